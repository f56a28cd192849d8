/*
 * Drives an Initialiser with the program arguments, optionally giving it a centred AWT frame
 * first, then prints every resource property prefixed "dss.". When changeTest is set it also
 * writes three properties through the user properties manager and prints the "dss." properties
 * again.
 */
package au.gov.priravex.dnr.dss.v1.init.unit_test;

import au.gov.priravex.dnr.dss.v1.framework.Framework;
import au.gov.priravex.dnr.dss.v1.framework.interfaces.ResourceManager;
import au.gov.priravex.dnr.dss.v1.framework.interfaces.UserPropertiesManager;
import au.gov.priravex.dnr.dss.v1.init.Initialiser;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Toolkit;
import java.util.Properties;

import org.obnevex.log2.core.LogFactory;
import org.obnevex.log2.core.LogTools;
import org.obnevex.log2.core.Logger;

public class InitialiserTest {


	public static void main(String[] args) {

		// When false, no frame is built and f stays null, and that null is what later reaches
		// setFrame's absence and setProperties.
		boolean referenceFrame = true;

		Initialiser init = new Initialiser(args);
		System.out.println("Starting test...");

		Frame f = null;
		if ( referenceFrame ) {
			int WIDTH  = 200;
			int HEIGHT = 200;
			f = new Frame("HI THERE");
			f.setSize(WIDTH, HEIGHT);
			// Center the frame.
			Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
			// Centres the 200x200 frame; on a 1920x1080 screen its top-left corner lands at
			// 960-100=860, 540-100=440.
			f.setLocation(screenSize.width/2 - WIDTH/2, screenSize.height/2 - HEIGHT/2);
			f.show();
			init.setFrame(f);
		}

		// setFrame is called before init so the initialiser has the frame available during
		// initialisation.
		init.init();

		System.out.println();
		System.out.println();
		System.out.println();
		LogTools.trace(logger, 25, "ALL PROPERTIES");
		ResourceManager resources = Framework.getGlobalManager().getResourceManager();
		// Reads the properties back through the resource manager that the framework's global
		// manager holds after init.
		Properties prop = resources.getPropertiesWithPrefix("dss.");
		System.out.println(prop);

		if ( changeTest ) {
			LogTools.trace(logger, 25, "Change test...");
			UserPropertiesManager upm = Framework.getGlobalManager().getUserPropertiesManager();
			Properties p = upm.getProperties();
			p.put("the.yahoo.property", "-------- YAHOO --------");
			p.put("test.prop1", "--------- CHANGED ---------");
			p.put("dss.prop1", "--------- DSS PROP 1 ---------");
			// Passes the frame, possibly null, along with the edited properties.
			upm.setProperties(p, f);
			LogTools.trace(logger, 25, "Change test complete.");
			LogTools.trace(logger, 25, "ALL CHANGED PROPERTIES");
			prop = resources.getPropertiesWithPrefix("dss.");
			System.out.println(prop);
		}

		LogTools.trace(logger, 25, "... ending test.");
		// Exits with status 1 whatever the outcome; the explicit exit also ends the JVM, which the
		// shown AWT frame would otherwise keep running.
		System.exit(1);

	}


	private final static Logger logger = LogFactory.getLogger();


	static boolean changeTest = true;
}


// END
