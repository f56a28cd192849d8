/*
 * Static helpers for the desktop UI: wrapping message text, reading typed values from Properties
 * with fallbacks, merging and slicing property sets, creating directory paths, showing option-pane
 * dialogs, and renaming a file to a numbered backup before it is rewritten. The logger and global
 * ResourceManager are static finals, so the first use of this class runs
 * Framework.getGlobalManager(). journalFile reads its settings from that shared ResourceManager,
 * getCascadingFrameOffset from the one passed in, and the other property helpers from a Properties
 * argument.
 */
package au.gov.priravex.dnr.dss.v1.util;

import au.gov.priravex.dnr.dss.v1.framework.Framework;
import au.gov.priravex.dnr.dss.v1.framework.interfaces.ResourceManager;
import au.gov.priravex.dnr.dss.v1.util.hack.ModalControllableJOptionPane;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Toolkit;
import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Enumeration;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

import org.obnevex.log2.core.LogFactory;
import org.obnevex.log2.core.LogTools;
import org.obnevex.log2.core.Logger;

/**
 * DSSUtil.java
 */
public class DSSUtil
{
	public DSSUtil()
	{
		super();
	}

	/**
	 * Captures the full printStackTrace output, including causes, as one string.
	 */
	public static String exceptionStackTraceToString(Throwable t)
	{
		StringWriter sw = new StringWriter();
		PrintWriter ew = new PrintWriter(sw);
		t.printStackTrace(ew);
		ew.close();

		return sw.toString();
	}

	public static String[] getLines(String msg, int width)
	{
		// breaks the message at the nearest space once a line exceeds
		// the width; line breaks in the message end the current line

		Vector lines = new Vector();

		// Delimiters are returned as tokens so spaces and line breaks can be handled one by one.
		StringTokenizer t = new StringTokenizer(msg, " \n\r", true);
		StringBuffer b = new StringBuffer();
		int len = 0;
		boolean overflowNewline = false;
		while (t.hasMoreTokens())
		{
			// A line is closed only once it already exceeds width, so lines can run past it; for
			// "aaa bbb ccc" with width 5 the tokens build "aaa bbb" (length 7), that line closes,
			// the next space is skipped and "ccc" becomes the second line.
			if (len > width)
			{
				lines.addElement(b.toString());
				len = 0;
				b = new StringBuffer();
				overflowNewline = true;
				continue;
			}

			String s = t.nextToken();
			if ((len == 0) && s.equals(" "))
				continue; // prevents leading spaces on next line

			// a newline directly after an overflow break is swallowed,
			// otherwise it ends the current line
			if (s.equals("\n") || s.equals("\r"))
			{
				if (overflowNewline)
				{
					overflowNewline = false;
				}
				else
				{
					// Lines ended by a line break keep one trailing space.
					b.append(" ");
					lines.addElement(b.toString());
					len = 0;
					b = new StringBuffer();
					overflowNewline = false;
				}
				continue;
			}

			// all else gets appended
			b.append(s);
			len += s.length();
			overflowNewline = false;
		}

		// A message ending in a line break adds no empty final line, since len is zero then.
		if (len != 0)
			lines.addElement(b.toString());

		String result[] = new String[lines.size()];
		for (int i = 0; i < lines.size(); i++)
			result[i] = (String) lines.elementAt(i);

		return result;
	}
	
	/**
	 * Public and cached, so callers can supply their own frame; once set, getReferenceFrame
	 * returns it instead of creating one.
	 */
	static public Frame refFrame = null;

	/**
	 * Lazily builds an invisible frame the size of the screen at the origin, for use as a dialog
	 * owner, and reuses it on later calls.
	 */
	static public Frame getReferenceFrame() {
		if (refFrame != null)
			return refFrame;

		refFrame = new Frame("Reference Frame");
		refFrame.pack();
		refFrame.setSize(Toolkit.getDefaultToolkit().getScreenSize());
		refFrame.setLocation(0, 0);

		return refFrame;
	}

	/**
	 * Merges <code>Properties</code> objects.  If there are properties with the same
	 * key value, the one from the earliest object in the array takes precedence.
	 * @param props the Properties objects to merge
	 * @return the merged <code>Properties</code> object
	 */
	public static Properties mergeProperties(Properties[] props)
	{
		int len = props.length;
		
		Properties prop = new Properties();
		// Walks from the last set to the first so earlier sets overwrite later ones: with a=1 in
		// props[0] and a=2 in props[1] the result holds a=1. propertyNames also includes each
		// set's defaults.
		for(int i=len-1 ; i>=0 ; i--)
		{
			Properties p = props[i];
			Enumeration en = p.propertyNames();
			while(en.hasMoreElements()) 
			{
				String name = (String)en.nextElement();
				prop.put(name,p.getProperty(name));
			}
		}
		return prop;
	}
	
	
	/**
	 * Returns new properties holding the entries whose keys start with the prefix,
	 * keyed by the remainder after the prefix and one separator character.
	 */
	public static Properties getSubProperties(Properties props, String prefix)
	{
		Properties np = new Properties();
		Enumeration en = props.propertyNames();
		while(en.hasMoreElements())
		{
			String prop = (String)en.nextElement();
			if(!prop.startsWith(prefix))
				continue;
			// Keys equal to the prefix or only one character longer are skipped; for prefix
			// "dss.window" the key "dss.window.x" becomes "x", and the character after the prefix
			// is dropped whatever it is.
			if(prop.length()<=prefix.length()+1)
				continue;
			np.put(new String(prop.substring(prefix.length()+1,prop.length())), props.getProperty(prop));
		}
		return np;
	}
	
	/**
	 * Retrieves the values of the properties prefix0, prefix1, ... up to the
	 * first missing index.
	 * @param prop
	 * @param prefix
	 */
	public static String[] getIndexedProperties(Properties prop,String prefix)
	{
		Vector v = new Vector();
		int i = 0;
		
		// Stops at the first missing index, so with p0, p1 and p3 defined only two values are
		// returned.
		while(true)
		{
			String propName = new String(prefix+i);
			String p = prop.getProperty(propName);
			if(p==null)
				break;
			v.addElement(p);
			i++;
		}
		
		String[] props = new String[v.size()];
		for(i=0; i<props.length;i++)
			props[i] = (String)v.elementAt(i);
		
		return props;
	}

	
	
	/**
	 * Ensure directory exists including path to it
	 * @param dir
	 * @return false if a path element is not a directory or could not be created
	 */
	public static boolean mkdirRecursive(File dir)
	{
		Vector pathbits = new Vector();
		File tmp = dir;
		// Collects the path root first by walking getParent, so /a/b/c yields /, /a, /a/b, /a/b/c
		// and a relative x/y yields x, x/y.
		do
		{
			pathbits.insertElementAt(tmp, 0);
			String parent = tmp.getParent();
			tmp = (parent == null ? null : new File(parent));
		}
		while (tmp != null);

		Enumeration en = pathbits.elements();
		while (en.hasMoreElements())
		{
			File d = (File) en.nextElement();
			// Each element must already be a directory or be created now; the first failure stops
			// the walk, leaving earlier created directories in place.
			if (d.exists())
			{
				if (!d.isDirectory())
					return false;
			}
			else
			{
				if (!d.mkdir())
					return false;
			}
		}
		return true; // winner
	}
	public static void showMessageDialog(Frame frame, Object msg)
	{
		// Defaults to the title "NOTE", an information icon and a modal dialog.
		showMessageDialog(frame, msg, "NOTE", JOptionPane.INFORMATION_MESSAGE);
	}
	
	
	public static void showMessageDialog(Frame frame, Object msg, String title, int type)
	{
		showMessageDialog(frame, msg, title, type, true);
	}
	public static void showMessageDialog(Frame frame, Object msg, String title, int type, boolean modal)
	{
		ModalControllableJOptionPane pane = new ModalControllableJOptionPane(msg, type);
		JDialog dialog = pane.createDialog(frame, title, modal);
		// For a modal dialog this call returns only after the dialog is closed.
		dialog.show();
	}
	
	public static Point getCascadingFrameOffset(ResourceManager resources)
	{
		// A missing offset property gives 0, so windows then open without cascading.
		int x = resources.getIntProperty("dss.window.frame.cascade.offset.x", 0);
		int y = resources.getIntProperty("dss.window.frame.cascade.offset.y", 0);
		
		Point offset = new Point(x,y);
		
		return offset;
	}
	
	public static String getProperty(String propName, Properties props, String fallback)
	{
		String propVal = null;
		propVal=props.getProperty(propName);
		return (propVal == null ? fallback : propVal);
	}
	
	
	public static boolean getBooleanProperty(String propName, Properties props, boolean fallback)
	{
		String propVal = null;
		propVal=props.getProperty(propName);
		
		if (propVal==null)
			return fallback;
		
		// Only a case-insensitive "true" gives true; any other present value, such as "yes", gives
		// false rather than the fallback.
		if (propVal.equalsIgnoreCase(Boolean.TRUE.toString()))
			return true;

		return false;
	}
	
	
	/**
	 * NumberFormat exception will cause failover to fallback
	 * @param propName
	 * @param props
	 * @param fallback
	 * @return the property as an int, or fallback
	 */
	public static int getIntProperty(String propName, Properties props, int fallback)
	{
		String propVal = null;
		propVal=props.getProperty(propName);
		
		if (propVal==null)
			return fallback;
		
		try
		{
			// Parses decimal text, so "12" gives 12 while "12px" or " 12" fall back.
			return Integer.valueOf(propVal).intValue();
		}
		catch (NumberFormatException ex)
		{
			return fallback;
		}
	}
	
	
	public static Color getColorProperty(String propName, Properties props, Color fallback)
	{
		String propVal = null;
		propVal=props.getProperty(propName);
		
		if (propVal==null)
			return fallback;
		
		try
		{
			// The value is hexadecimal without a prefix: "FF0000" gives red, while "#FF0000" or
			// text too large for an int fall back. Color(int) keeps only the low 24 bits as RGB
			// and uses full opacity.
			int cval = Integer.valueOf(propVal,16).intValue();
		
			return new Color(cval);
		}
		catch (NumberFormatException ex)
		{
			return fallback;
		}
	}
	
	
	public static Dimension getDimensionProperty(String propName, Properties props, Dimension fallback)
	{
		String propVal = null;
		propVal=props.getProperty(propName);
		
		if (propVal==null)
			return fallback;
		
		Dimension dim = getDimensionFromProperty(propVal);
		return (dim==null ? fallback : dim);
	}
	
	
	/**
	 * Replaces each placeholder {i} in the message with the i-th argument, and returns
	 * the completed string.
	 * @param msg the reference string
	 * @param args the list of arguments to insert into the reference string
	 * @return the completed string
	 */
	public static String populateWithArgs(String msg, String[] args)
	{
		String text = msg;
		// Placeholders are replaced one index at a time and the scan resumes after the inserted
		// text, so an argument is not rescanned for its own index; with args {"{1}","z"}, "{0}"
		// becomes "{1}" in the first pass and then "z" in the second.
		for( int i = 0; i < args.length; i++ )
		{
			String param = new String("{" + new Integer(i).toString() + "}");
			int pos = 0;
			while( ( pos = text.indexOf(param, pos) ) != -1 )
			{
				text = new String( text.substring(0,pos) + args[i] +
									 text.substring(pos + param.length(), text.length()) );
				pos += String.valueOf(args[i]).length();
			}
		}
		return text;
	}
	
	
	public static Dimension getDimensionFromProperty(String prop)
	{
		if (prop==null)
			return null;
		
		// Expects the form "(width,height)", such as "(640,480)" for 640 by 480, using the first
		// parenthesis and comma found; spaces around the numbers cause a NumberFormatException and
		// so null.
		int posLHP = prop.indexOf("(");
		int posComma = prop.indexOf(",");
		int posRHP = prop.indexOf(")");
		
		if (posLHP == -1 || posComma == -1 || posRHP == -1)
			return null;
		
		try
		{
			if (posRHP > posComma && posComma > posLHP)
			{
				String widthString = prop.substring(posLHP+1,posComma);
				String heightString = prop.substring(posComma+1,posRHP);
				
				int width = Integer.valueOf(widthString).intValue();
				int height = Integer.valueOf(heightString).intValue();
				
				return new Dimension(width, height);
			}
			else
			{
				return null;
			}
		}
		catch (StringIndexOutOfBoundsException sex)
		{
			return null;
		}
		catch (NumberFormatException nex)
		{
			return null;
		}
		
	}
	
	
	/**
	 * Frees the file's path by renaming the existing file to name, separator and next number, then
	 * returns the same File so the caller can write afresh. If journalling is off, the file is
	 * absent or the parent cannot be listed, nothing is renamed.
	 */
	public static File journalFile(File file) throws IOException
	{
		
		
		boolean journalOn = resources.getBooleanProperty("dss.file.save.perform.journalling", true);
		
		if (!journalOn)
		{
			LogTools.trace(logger, 25, "DSSUtil.journalFile() - Journalling turned off.");
			return file;
		}
		
		LogTools.trace(logger, 25, "DSSUtil.journalFile(file=" + file.getAbsolutePath() + ")");
		
		if (!file.exists())
			return file;
		
		String parentName = file.getParent();
		
		// A relative name with no directory part, such as "x.dss", has no parent and is rejected
		// here.
		if (parentName == null)
		{
			throw new IOException(populateWithArgs(resources.getProperty("dss.file.journal.null.parent",
			                                                               "THE PROVIDED FILE {0} HAS NOT PARENT PATH"), new String[]{file.getAbsolutePath()}));
		}
		
		int baseIndex = resources.getIntProperty("dss.file.journal.base.index", 1);
		
		LogTools.trace(logger, 25, "DSSUtil.journalFile() - base index=" + baseIndex);
		
		File parent = new File(parentName);
		
		String [] dirlist = parent.list();
		
		if (dirlist == null)
			return file;
		
		String filename = file.getName();
		
		LogTools.trace(logger, 25, "DSSUtil.journalFile() - file name portion=" + filename);
		
		// Starting at baseIndex - 1 makes the first backup use baseIndex; with plan.dss_1 and
		// plan.dss_3 present and base 1, max becomes 3 and the file is renamed to plan.dss_4.
		int max = baseIndex - 1;
		
		String jname = new String(filename + resources.getProperty("dss.file.journal.separator", "_"));
		
		for (int i = 0; i < dirlist.length; i++)
		{
			String s = dirlist[i];
			
			if (s.startsWith(jname))
			{
				LogTools.trace(logger, 25, "DSSUtil.journalFile() - Potential candidate=" + s);
				
				// Suffixes that do not parse as integers, such as "bak", are ignored, and negative
				// ones never raise max.
				String num = s.substring(jname.length(),s.length());
				try
				{
					int val = Integer.parseInt(num);
					max = (val>max) ? (val) : max;
					
					LogTools.trace(logger, 25, "DSSUtil.journalFile() - max=" + max);
				}
				catch (NumberFormatException nfex)
				{
					// not a numbered journal file
				}
			}
		}
		
		++max;
		
		String journalName = jname + new Integer(max).toString();
		
		File journal = new File(parent,journalName);
		
		LogTools.trace(logger, 25, "DSSUtil.journalFile() - journalfile=" + journal.getAbsolutePath());
		
		// A failed rename leaves the original file in place and is reported with the file and
		// backup names.
		if (!file.renameTo(journal))
			throw new IOException(populateWithArgs(resources.getProperty("dss.file.journal.move.failed",
			                                                               "COULD NOT MOVE FILE {0} TO {1}"), new String[]{filename, journalName}));

		LogTools.trace(logger, 25, "DSSUtil.journalFile() - Journalling done.");		
		
		return file;
	}
	
	private final static Logger logger = LogFactory.getLogger();
	private final static ResourceManager resources = Framework.getGlobalManager().getResourceManager();
}
