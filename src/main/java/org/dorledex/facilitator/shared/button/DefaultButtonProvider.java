package org.dorledex.facilitator.shared.button;

import java.awt.Insets;
import java.net.URL;
import java.util.Hashtable;

import javax.swing.AbstractButton;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;

import org.dorledex.facilitator.shared.resource.ResourceProvider;
import org.dorledex.facilitator.shared.singleton.Singleton;
import org.obnevex.log2.core.LogFactory;
import org.obnevex.log2.core.LogTools;
import org.obnevex.log2.core.Logger;

/** Button creation class intended to create the button as a collection of
	pieces.  Described here is one example of a Resource file content.

<pre>
	mybutton.class=javax.swing.JButton
	mybutton.package=/org/proj/buttons[/foo]
	mybutton.imageprefix=button_foo[_prefix]
	mybutton.label=Button Label
	mybutton.mnemonic=b
	mybutton.tooltip=This is the button tooltip
</pre>

<TABLE border=width="100%">
<CAPTION><EM>Format of button resource file - (_prefix and _foo are optional).</EM></CAPTION>
<TR><TH>Property Key/Example</TH><TH>Description</TH></TR>
<TR><TD>button.default.package</TD>
<TD>The package to use if no package specified on a specific button.</TD></TR>
<TR><TD>button.default.class</TD><TD>The class to use if no class specified.</TD></TR>
<TR><TD>[keyname].class</TD>
<TD>The full classname of the class to instantiate.</TD></TR>
<TR><TD>[keyname].package</TD>
<TD>Target package specifier for this button.</TD></TR>
<TR><TD>[keyname].imageprefix</TD>
<TD>Part of the name of the image to load.</TD></TR>
<TR><TD>[keyname].label</TD>
<TD>The button name.</TD></TR>
<TR><TD>[keyname].mnemonic</TD>
<TD>The key press needed to activate button.</TD></TR>
<TR><TD>[keyname].tooltip</TD>
<TD>The button tooltip.</TD></TR>
</TABLE>

	<p>This class accepts 2 optional configuration properties:</p>
	<p>If property <EM>button.default.package</EM> is not set, an
	   empty string used.</p>
	<p>If property <EM>button.default.class</EM> is not set, JButton
	   used.</p>

	<p>The image location is built as package + '/' + imageprefix + '_' +
	   state + '.' + suffix.  The state has one of the values normal,
	   rollover, pressed, disabled or selected.  The suffixes gif and jpg
	   are looked for in that order.  If no image can be found, that image
	   is not set.  If the normal image is found, the label text is
	   cleared.</p>

@see ButtonProvider
@see AbstractButton
*/
public class DefaultButtonProvider implements ButtonProvider
{
	Hashtable buttons;
	String defaultPackage;
	Class defaultClass;
    public static final String URLseparator = "/";
	public static final String propertySeparator = ".";
	public static final String fileSuffixSeparator = ".";

/**
@param propnm Prefix to buttons key name.
*/
public AbstractButton createButton( String propnm )
{
	LogTools.trace( logger, 25,
		"ButtonFactoryImpl.createButton(" + propnm + ")" );
	// always use a new button as assigned properties may change
	return grabMyGrapesAndRockWithThem( propnm );
}

/**
 * A missing or unloadable button.default.class leaves JButton as the default class; it is not
 * checked to be a button.
 */
protected DefaultButtonProvider()
{
	buttons = new Hashtable();

	defaultPackage = resources.getProperty("button.default.package");

	LogTools.trace( logger, 25,
		"ButtonFactoryImpl.constructor() - Default button resource package set to " +
		defaultPackage + ".");

	// Ultimate fall back
	LogTools.trace( logger, 25,
		"ButtonFactoryImpl.constructor() - Setting default class to javax.swing.JButton.");

	defaultClass = javax.swing.JButton.class;

	String classname = null;
	try
	{
		classname = resources.getProperty("button.default.class",true);
		if(classname != null)
		{
			try
			{
				defaultClass = Class.forName(classname);
				LogTools.trace( logger, 25,
					"ButtonFactoryImpl.constructor() - Default class overridden by properties to " +
					classname + ".");
			}
			catch(ClassNotFoundException e)
			{
				LogTools.trace( logger, 25,
					"ButtonFactoryImpl.constructor() - Class " + classname + " not found.");
			}
		}
	}
	catch(java.util.MissingResourceException ex)
	{
		LogTools.trace( logger, 25,
			"ButtonFactoryImpl.constructor() - Default override button.default.class not found.");

		// ultimate fallback
	}
}

/**
 * Never returns null: every failure falls back to a JButton or to the default class, and a missing
 * image prefix still yields a button, labelled "???".
 */
private AbstractButton grabMyGrapesAndRockWithThem( String propnm )
{
	Class buttonclass = defaultClass;
	// When a class is named, s holds that name for the log messages; otherwise it is set to
	// "javax.swing.JButton" even if the default class differs.
	String s = getProperty( propnm, CLASS );

	if(s != null)
	{
		try
		{
			buttonclass = Class.forName(s);
			LogTools.trace( logger, 25,
				"ButtonFactoryImpl.createButton() - Overriding class to " + s + ".");
		}
		catch(ClassNotFoundException e){ /* Just fall back to default */}
	}
	else
		s = "javax.swing.JButton";

	// A class that is found but is not a button is replaced by the default class, which itself is
	// not checked here.
	if( ! AbstractButton.class.isAssignableFrom( buttonclass ) )
	{
		LogTools.trace( logger, 25,
			"ButtonFactoryImpl.createButton() - Class " + s +
			" cannot be cast to AbstractButton.  Using default instead.");
		buttonclass = defaultClass;
	}

	Object o = null;

	try
	{
		o = buttonclass.newInstance();

		LogTools.trace( logger, 25,
			"ButtonFactoryImpl.createButton() - Successfully instantiated button class " +
			s + ".");
	}
	catch( InstantiationException e )
	{
		LogTools.trace( logger, 25,
			"ButtonFactoryImpl.createButton() - InstantiationException instantiating button class " +
			s + ".  Reason: " + e.getMessage() );
	}
	catch( IllegalAccessException e )
	{
		LogTools.trace( logger, 25,
			"ButtonFactoryImpl.createButton() - IllegalAccessException instantiating button class " +
			s + ".  Reason: " + e.getMessage() );
	}

	// Instantiation failures leave o null; a plain JButton is then the last fallback.
	if( o == null )
	{
		LogTools.trace( logger, 25,
			"ButtonFactoryImpl.createButton() - Using the bare bones default class JButton.");

		o = new JButton();
	}

	AbstractButton b;

	try
	{
		b = (AbstractButton) o;
	}
	catch( ClassCastException e )
	{
		LogTools.trace( logger, 25,
			"ButtonFactoryImpl.createButton() - Failed to cast instance of " +
			s + " to a javax.swing.AbstractButton.");

		b = new JButton();
	}

	// if we get this label, we know something didn't get set... This is a
	// Button Instantiation dud.
	b.setText( badButton );
	setDefaults( b );

	// continue on, properties may set this right yet.
	String resourcePackage = defaultPackage == null ? "":defaultPackage;
	// Check for package override
	String override = getProperty( propnm, RES_PKG );
	if( override != null )
	{
		resourcePackage = override;
	}

	LogTools.trace( logger, 25,
		"ButtonFactoryImpl.createButton() - Resource package is <" +
		resourcePackage + ">");

	String imageValue = getProperty( propnm, RES_IMAGES );

	// Without an image prefix, label, tooltip and mnemonic are skipped too, so the button keeps
	// "???".
	if( imageValue == null )
	{
		LogTools.trace( logger, 25,
			"ButtonFactoryImpl.createButton() - Property <" + propnm + 
			propertySeparator + RES_IMAGES + "> not found.  Using a dud button.");

		return b;
	}

	// For example, package "/org/proj/buttons" and prefix "help" give "/org/proj/buttons/help",
	// and the normal image is then looked up as ".../help_normal.gif", then ".jpg".
	String buttonResource = resourcePackage + URLseparator + imageValue;

	Icon icon = getIcon( buttonResource, NORMAL );

	// Only the normal image clears the text; a label property set below still overrides it.
	if( icon != null )
	{	// not ready for images unless basic provided.
		b.setIcon( icon );
		b.setText("");
	}
	
    icon = getIcon( buttonResource, ROLLOVER );

    if( icon != null )
    {
		LogTools.trace( logger, 25,
			"ButtonFactoryImpl.createButton() - Property <" + propnm + 
			propertySeparator + RES_IMAGES + "> ROLLOVER - b.setRolloverEnabled(true)."
			);

        b.setRolloverIcon( icon );
        b.setRolloverEnabled( true );
    }

    icon = getIcon( buttonResource, PRESSED );

    if( icon != null )
        b.setPressedIcon( icon );

    icon = getIcon( buttonResource, DISABLED );

    if( icon != null )
        b.setDisabledIcon( icon );

    icon = getIcon( buttonResource, SELECTED );

    if( icon != null )
    {
        b.setSelectedIcon( icon );
    }

	String label = getProperty( propnm, LABEL );
	
	if( label != null )
	{
		b.setText( label );
	}

	String tooltip = getProperty( propnm, TOOLTIP );

	if( tooltip != null )
	{
		b.setToolTipText( tooltip );
	}

	String mnemonic = getProperty( propnm, MNEMONIC );

	// Only the first character of the mnemonic is used; an empty value is ignored.
	if( mnemonic != null && mnemonic.length() > 0 )
	{
		b.setMnemonic( new Character( mnemonic.charAt(0)).charValue() );
	}

	return b;
}

/**
 * Gives every button a flat look: text under the icon, with no border, fill, focus ring or margin.
 */
protected void setDefaults( AbstractButton b )
{
	b.setHorizontalTextPosition( AbstractButton.CENTER );
	b.setVerticalTextPosition( AbstractButton.BOTTOM );
	b.setBorderPainted( false );
	b.setContentAreaFilled( false );
	b.setFocusPainted( false );
	b.setMargin( new Insets( 0, 0, 0, 0 ) );
}

/**
 * Builds the key as prefix + "." + name, e.g. "button.help.label"; returns null when it is absent.
 */
private String getProperty( String propnm, String property )
{
	String prop = propnm + propertySeparator + property;

	LogTools.trace( logger, 25,
		"ButtonFactoryImpl.getProperty(" + prop + ")" );

	return resources.getProperty(prop);
}

/**
 * The first suffix that resolves wins, so a gif hides a jpg of the same name; a null state leaves
 * the name ending in "_".
 */
protected Icon getIcon( String buttonResource, String ext )
{
	for(int i=0;i < fileTypes.length; ++i)
	{
		String loc = buttonResource + resourceJoiner +
			( ext == null ? "" : ext ) + fileSuffixSeparator + fileTypes[i];
		try
		{
			URL url = resources.getSystemResource( loc );

			return new ImageIcon(url);
		}
		catch(java.util.MissingResourceException ex)
		{
			LogTools.trace( logger, 10,
				"ButtonFactoryImpl.getIcon(" + loc + ") not found :(");
		}
	}

	return null;
}

/**
 * The order here sets lookup priority.
 */
protected static String[] fileTypes = {"gif","jpg"};

static final String DEFAULT_PACKAGE = "button.default.package";
static final String DEFAULT_CLASS = "button.default.class";

String CLASS = "class";
String LABEL = "label";
String TOOLTIP = "tooltip";
String MNEMONIC = "mnemonic";
String RES_PKG = "package";
String RES_IMAGES = "imageprefix";

String NORMAL = "normal";
String ROLLOVER = "rollover";
String PRESSED = "pressed";
String DISABLED = "disabled";
String SELECTED = "selected";

private static String badButton="???";
protected static String resourceJoiner = "_";

private static final Logger logger = LogFactory.getLogger();
private static final ResourceProvider resources =
	Singleton.Factory.getInstance().getResourceProvider();
} // end class definition
