package org.dorledex.facilitator.shared.soup;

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

import org.dorledex.facilitator.shared.resource.ResourceProvider;
import org.dorledex.facilitator.shared.singleton.Singleton;
import org.obnevex.log2.core.LogFactory;
import org.obnevex.log2.core.LogTools;
import org.obnevex.log2.core.Logger;

/**
 * Utils for the Facilitator Client.
 * 
 */
public class SoupUtil
{

    /**
     * Returns the String representing the given Throwable's stack trace.
     * @param t The Throwable for which to return the stack trace
     * @return The String representing the given Throwable's stack trace.
     */
    public static String exceptionStackTraceToString(Throwable t)
    {
        StringWriter sw = new StringWriter();
        PrintWriter ew = new PrintWriter(sw);
        
        t.printStackTrace(ew);
        // Closing flushes the PrintWriter into the StringWriter before it is read.
        ew.close();
        
        return sw.toString();
    }
    
    /**
     * Returns an array of Strings, the given message split by the given linewidth
     * and NOT broken in the middle of a word.
     * @param msg the message to split.
     * @param width the line width.
     * @return an array of message lines to display, not broken
     * in the middle of a word.
     */
    public static String[] getLines(String msg, int width)
    {
        Vector lines = new Vector();
        
        // Delimiters are returned as tokens, so spaces and line ends reach the loop one at a time.
        StringTokenizer t = new StringTokenizer(msg, " \n\r", true);
        StringBuffer b = new StringBuffer();
        int len = 0;
        boolean overflowNewline = false;
        while (t.hasMoreTokens()) // this insures no EMPTY Strings get printed
        {
            // Width is checked before the next token is taken, so a line can run past width by one
            // token. With width 10, "hello world foo" gives "hello world" (11 chars) and then
            // "foo". A single word longer than width stays whole on its own line.
            if (len > width)
            {
                lines.addElement(b.toString());
                len = 0;
                b = new StringBuffer();
                overflowNewline = true;
                // No token is consumed here, so the token that would have followed is read on the
                // next pass.
                continue;
            }
            
            String s = t.nextToken();
            
            // ignore leading delims
            if (len == 0 && s.equals(" "))
                continue;
                
            // if natural line end
            if (s.equals("\n") || s.equals("\r"))
            {
                // A line end arriving just after an overflow break is dropped, so no empty line is
                // produced. Each of '\r' and '\n' ends a line on its own, so "\r\n" yields an
                // extra line holding one space.
                if (!overflowNewline)
                {
                    b.append(" ");
                    lines.addElement(b.toString());
                    len = 0;
                    b = new StringBuffer();
                }
                overflowNewline = false;
            }
            else
            {
                        
                // append the token
                b.append(s);
                len += s.length();
                overflowNewline = false;
            }
        }
        
        // This keeps trailing text that has no closing line end. An empty message returns an empty
        // array.
        if (len != 0)
            lines.addElement(b.toString());
        
        String [] result = new String[lines.size()];
        for (int i = 0; i < lines.size(); i++)
        {
            result[i] = (String)lines.elementAt(i);
        }

        return result;
    }

    /** Reference Frame */
    public static Frame refFrame = null;
    
    /**
     * Returns the reference frame.
     * @return the reference frame.
     */
    public static Frame getReferenceFrame()
    {
        // The frame is created once, cached in the public field, and sized to the whole screen at
        // the origin. It is never made visible here.
        if (refFrame != null)
            return refFrame;
            
        refFrame = new Frame("Reference Frame");
        refFrame.pack();
        refFrame.setSize(Toolkit.getDefaultToolkit().getScreenSize());
        refFrame.setLocation(0, 0);
        return refFrame;
    }
    
    /**
     * Returns a Properties containing merges of the given
     * Properties objects.  The leftmost
     * Properties take priority over ones on the right.
     * @return a Properties containing merges of the given
     * Properties objects.
     */
    public static Properties mergeProperties(Properties[] props)
    {
        int len = props.length;
        Properties prop = new Properties();
        
        // process right to left so that earlier entries override later ones
        for (int i = len - 1; i >= 0; i --)
        {
            // A null element throws NullPointerException. propertyNames includes each input's
            // defaults, which are flattened into the result. For example, {a=1} and {a=2,b=3}
            // merge to {a=1,b=3}.
            Properties p = props[i];
            Enumeration en = p.propertyNames();
            while (en.hasMoreElements())
            {
                String name = (String)en.nextElement();
                prop.put(name, p.getProperty(name));
            }
        }
        
        return prop;
    }
    
    /** 
     * Returns a new Properties object with the given prefix removed
     * from all properties in the given Properties file which contain 
     * the prefix followed by a '.' followed by at least one letter.
     * @param props The Properties from which to extract the sub properties.
     * @param prefix The prefix for the sub properties.
     * @return a new Properties object with the given prefix removed
     * from all properties in the given Properties file which contain 
     * the prefix followed by a '.' followed by at least one letter.
     */
    public static Properties getSubProperties(Properties props, String prefix)
    {
        Properties np = new Properties();
        
        Enumeration en = props.propertyNames();
        while (en.hasMoreElements())
        {
            String prop = (String)en.nextElement();
            
            // Only the prefix itself is matched. The one character after it is dropped whatever it
            // is, and keys no longer than prefix plus one are skipped. With prefix "dss",
            // "dss.a.b" becomes "a.b".
            if (prop.startsWith(prefix))
            {
                // watch for trailing values (no '.' after prefix)
                if (prop.length() <= prefix.length() + 1)
                    continue; 
                
                np.put(new String(prop.substring(prefix.length() + 1, prop.length())), 
                                props.getProperty(prop));
            }
            
        }
        return np;
    }
    
    /**
     * Returns a String [] of values of properties with names appended
     * by an increasing index starting at 0, up to, but not including
     * the first one encountered which is not CURRENTLY available in
     * the given Properties object. Returned is a String [] containing
     * the values of the found properties.
     * @param prop The Properties object from which to extract the properties.
     * @param prefix The prefix for the property names to extract.
     * @return a String [] of values of properties with names appended
     * by an increasing index starting at 0, up to, but not including
     * the first one encountered which is not CURRENTLY available in
     * the given Properties object. Returned is a String [] containing
     * the values of the found properties.
     */
    public static String[] getIndexedProperties(Properties prop, String prefix)
    {
        Vector v = new Vector();
        
        int i = 0;
        while (true)
        {
            String propName = new String(prefix + i);
            String p = prop.getProperty(propName);
            // The scan stops at the first gap. Given "p0", "p1" and "p3", only two values come
            // back. If "p0" is absent, the array is empty.
            if (p == null)
                break;
                
            v.addElement(p);
            i++;
        }
        
        String[] props = new String[v.size()];
        for (int i1 = 0; i1 < props.length; i1++)
            props[i1] = (String)v.elementAt(i1);
            
        return props;
    }
    
    /**
     * Making this side-effect free:
     *  - use mkdir on parts of the given path from left-to-right
     * Premises:
     *  - path prefix already exists and is a dir
     * Work:
     *  - mkdir all path parts which don't already exist
     *  - if a path part already exists and is not a directory, will return false
     *  - if a path part will not be made due to write protection, 
     *    will return false
     * Side Effects:
     *  - returns true (to indicate DONE); path all exists
     *  - returns false (to indicate NOT DONE); path does not exist 
     *    (at least partially)
     * @param dir the File representing the directories to make.
     * @return true if the directories were made or already existed;
     * false if they could not be made.
     */
    public static boolean mkdirRecursive(File dir)
    {
        // collect paths in vector from bottom to top
        Vector pathbits = new Vector();
        
        File tmp = dir;
        do
        {
            // Each parent is inserted at the front, so the root comes first and directories are
            // made top-down.
            pathbits.insertElementAt(tmp, 0);
            // get the parent path bit
            String parent = tmp.getParent();
            // getParent returns null at the root, which ends the walk.
            tmp = (parent == null) ? null : new File(parent);
        }
        while (tmp != null);
        
        Enumeration en = pathbits.elements();
        while (en.hasMoreElements())
        {
            File d = (File)en.nextElement();
            // A path part that exists as a plain file gives false. Directories made before any
            // false return are left in place.
            if (d.exists())
            {
                if (d.isDirectory()) 
                    continue;
                else 
                    return false;
            }
            else if (!d.mkdir()) 
                return false;
        }
        
        return true;
    }
    
    /**
     * Shows a Dialog with an OK option and the given message
     * using the given System-assigned options.
     * @param frame the dialog parent frame
     * @param msg the message
     */
    public static void showMessageDialog(Frame frame, Object msg)
    {
        showMessageDialog(frame, msg, "NOTE", JOptionPane.INFORMATION_MESSAGE);
    }
    
    /**
     * Shows a Dialog with the given type of option and the given message
     * using the given System-assigned options.
     * @param frame the dialog parent frame
     * @param msg the message
     * @param title the Dialog title
     * @param option the System-determined option to show
     */
    public static void showMessageDialog(Frame frame, Object msg, 
                                            String title, int option)
    {
        showMessageDialog(frame, msg, title, option, true);
    }
   /**
     * Shows a Dialog with the given type of option and the given message
     * using the given System-assigned options.
     * @param frame the dialog parent frame
     * @param msg the message
     * @param title the Dialog title
     * @param option the System-determined option to show
     * @param modal is the Dialog modal
     */
   public static void showMessageDialog(Frame frame, Object msg, 
                                            String title, int option, boolean modal)
    {
        ModalControllableJOptionPane pane = new ModalControllableJOptionPane(msg, option);
        JDialog dialog = pane.createDialog(frame, title, modal);
        dialog.show();        
    }
  
  
    /**
     * Calculates JFrame cascading offset relative to a space (i.e. desktop)
     * and returns the calculated position for the frame.  The frame is 
     * destined to be placed at the calculated position.
     * @param resources ResourceProvide with access to properties.
     * @return The calculated frame offset.
     */
    public static Point getCascadingFrameOffset(ResourceProvider resources)
    {
        // Both offsets default to 0, which means no cascading when the properties are unset. The
        // result is an offset, not an absolute position.
        int x = resources.getIntProperty("dss.window.frame.cascade.offset.x", 0);
        int y = resources.getIntProperty("dss.window.frame.cascade.offset.y", 0);   
        Point offset = new Point(x, y);
        return offset;            
    }                                      

    public static String getProperty(String propName, Properties props, String fallback)
    {
        String propVal = null;
        propVal = props.getProperty(propName);
        return (propVal == null) ? fallback : propVal;
    }

    public static boolean getBooleanProperty(String propName, Properties props, boolean fallback)
    {
        String propVal = null;
        propVal = props.getProperty(propName);
        if (propVal == null)
            return fallback;

        // Only "true", in any case, gives true. Any other text, such as "yes" or "1", gives false
        // rather than the fallback.
        if (propVal.equalsIgnoreCase(Boolean.TRUE.toString()))
            return true;

        return false;
    }

    public static int getIntProperty(String propName, Properties props, int fallback)
    {
        String propVal = null;
        propVal = props.getProperty(propName);
        if (propVal == null)
            return fallback;

        try
        {
            // Surrounding whitespace makes parsing fail, which returns the fallback.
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
        propVal = props.getProperty(propName);
        if (propVal == null)
            return fallback;

        try
        {
                            // The value is hex without a prefix, so "FF0000" is red. "#FF0000",
                            // "0xFF0000", or anything above 7FFFFFFF such as "FF000000" throws and
                            // returns the fallback. Color(int) ignores the top byte.
                            int cval = Integer.valueOf(propVal, /*radix*/16).intValue();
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
        propVal = props.getProperty(propName);
        if (propVal == null)
            return fallback;

        Dimension dim = getDimensionFromProperty(propVal);
        return (dim == null) ? fallback : dim;
    }

    public static String populateWithArgs(String msg, String[] args)
    {
        String str = msg;
        for (int i = 0; i < args.length; i++)
        {
            String param = new String("{" + new Integer(i).toString() + "}");
            int pos = 0;
            // The search goes on after the text just inserted, so args[i] may contain "{i}".
            // Placeholders inside an earlier argument are filled by later arguments.
            // "MOVE {0} TO {1}" with {"a","b"} gives "MOVE a TO b".
            while ((pos = str.indexOf(param, pos)) != -1)
            {
                // replace all instances of param id in str with args[i]
                str = new String(str.substring(0, pos) + args[i] + str.substring(pos + param.length(), str.length()));
                pos += String.valueOf(args[i]).length();
            }
        }

        return str;
    }

    public static Dimension getDimensionFromProperty(String prop)
    {
        if (prop == null)
            return null;

        // The first occurrence of each delimiter is used and any text outside the parentheses is
        // ignored. "(640,480)" gives 640x480, while "(640, 480)" fails on the space and returns
        // null.
        int posLHP = prop.indexOf("(");
        int posComma = prop.indexOf(",");
        int posRHP = prop.indexOf(")");

        // trap errors
        if ( (posLHP == -1) || (posComma == -1) || (posRHP == -1) ) // all delimeters must be present
            return null;
        if ( (posRHP <= posComma) || (posComma <= posLHP) ) // all delimeters must be in that order
            return null;

        try
        {
            // all delims in right order
            String widthString = prop.substring(posLHP + 1, posComma);
            String heightString = prop.substring(posComma + 1, posRHP);

            int width = Integer.valueOf(widthString).intValue();
            int height = Integer.valueOf(heightString).intValue();

            return new Dimension(width, height);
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
     * Takes a saved file from a previous run and renames it (journals it)
     * by appending {separator}x where x is an index one greater than the highest index present in the directory.
     * The initial value of x, result to return if there is no such index, is given by 
     * resource entry dss.file.journal.base.index.
     * The separator is given by resource entry dss.file.journal.separator.
     * @return The name of the file in a format ready to save under.
     */
    public static File journalFile(File file) throws IOException
    {
        boolean journalOn = resources.getBooleanProperty("dss.file.save.perform.journalling", true);
        if (!journalOn)
        {
                     LogTools.trace(logger, 25,  "journalFile() - Journalling turned off.");
            return file;
        }
                
        LogTools.trace(logger, 25, "journalFile(file=" + file.getAbsolutePath() + ")");
        
        // check for mising file
        if (!file.exists())
        {
            // nothing to journal
            return file;
        }

        String parentName = file.getParent();
        if (parentName == null)
        {
            throw new IOException(populateWithArgs(resources.getProperty("dss.file.journal.null.parent", "THE PROVIDED FILE {0} HAS NOT PARENT PATH"), new String[] {file.getAbsolutePath()}));
        }

        int baseIndex = resources.getIntProperty("dss.file.journal.base.index", /*deflt*/1);
                LogTools.trace(logger, 25, "journalFile() - base index=" + baseIndex);

        File parent = new File(parentName);

        // for all files in the directory, find the highest index
        String[] dirlist = parent.list();
        // list() returns null when the parent is not a readable directory. In that case the file
        // is returned without journalling.
        if (dirlist == null)
        {
            return file;
        }

        String filename = file.getName();
        
        LogTools.trace(logger, 25, "journalFile() - file name portion=" + filename);
        // Starting one below the base means the first journal gets exactly baseIndex.
        int max = baseIndex - 1;
        String jname = new String(filename+resources.getProperty("dss.file.journal.separator", "_")); // expecting name + separator + number
        for (int i = 0; i < dirlist.length; i++)
        {
            String s = dirlist[i];
            if (s.startsWith(jname))
            {
                LogTools.trace(logger, 25, "journalFile() - Potential candidate=" + s);
                String num = s.substring(jname.length(), s.length());
                try
                {
                    // Suffixes are parsed as integers, so "_02" counts as 2. Example: "model.xml"
                    // with separator "_" and base 1, in a directory holding model.xml_1 and
                    // model.xml_3, is renamed to model.xml_4. With neither present it becomes
                    // model.xml_1.
                    int val = Integer.parseInt(num);
                    max = (val > max) ? val : max;
                                        LogTools.trace(logger, 25, "journalFile() - max=" + max);
                }
                catch (NumberFormatException nfex)
                {
                    // not a journal index; skip it
                }
            }
        }

        max ++;
        String journalName = jname + new Integer(max).toString();
        File journal = new File(parent, journalName);
        LogTools.trace(logger, 25, "journalFile() - journalfile=" + journal.getAbsolutePath());
        // A failed rename throws, leaving the original file where it was.
        if (!file.renameTo(journal))
        {
            throw new IOException(populateWithArgs(resources.getProperty("dss.file.journal.move.failed", "COULD NOT MOVE FILE {0} TO {1}"), new String[] {filename, journalName}));
        }

        LogTools.trace(logger, 25, "journalFile() - Journalling done.");
        // The returned File keeps the original path, which no longer exists on disk, so the caller
        // can save a fresh copy under it.
        return file;
    }
    
    //################## PRIVATE LOCAL VARS ######################
        
    private static final Logger logger = LogFactory.getLogger();
    /**
     * This runs once, when SoupUtil loads. The Factory instance and its ResourceProvider must
     * already be set by then, or class loading fails with a NullPointerException. A provider
     * installed later is never seen here.
     */
    private static final ResourceProvider resources = Singleton.Factory.getInstance().getResourceProvider();

}
