/*
 * Runs the full Initialiser on the program arguments and prints every resource property with the
 * "dss." prefix. Before init(), it can centre an AWT frame on screen and hand it to the
 * initialiser. When changeTest is set, it adds three properties through the shared
 * UserPreferences, passing the frame, and prints the "dss." properties again so the two listings
 * can be compared. The run always ends with System.exit(1).
 */
package org.dorledex.facilitator.shared.init.test;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Toolkit;
import java.util.Properties;

import org.dorledex.facilitator.shared.init.Initialiser;
import org.dorledex.facilitator.shared.pref.UserPreferences;
import org.dorledex.facilitator.shared.resource.ResourceProvider;
import org.dorledex.facilitator.shared.singleton.Singleton;
import org.obnevex.log2.core.LogFactory;
import org.obnevex.log2.core.LogTools;
import org.obnevex.log2.core.Logger;

/**
 * Just a test for the full intialiser class.
 */
public class InitialiserTest {

	/** whether to run the user preferences change test */
	static boolean changeTest = true;

	public static void main(String[] args) {

		boolean referenceFrame = true;


		Initialiser init = new Initialiser(args);

		System.out.println("Starting test...");

		Frame f = null;
		if (referenceFrame) {
			final int WIDTH = 200;
			final int HEIGHT = 200;
			f = new Frame("HI THERE");
			f.setSize(WIDTH, HEIGHT);
			Dimension screenSize =
			Toolkit.getDefaultToolkit().getScreenSize();
			// Example: on a 1920x1080 screen, the 200x200 frame is placed at (960-100, 540-100) =
			// (860, 440).
			f.setLocation( (screenSize.width / 2) - (WIDTH / 2),
					(screenSize.height / 2) - (HEIGHT / 2));
			f.show();
			// The frame is handed over before init() so that it is already set during
			// initialisation.
			init.setFrame(f);
		}

		init.init();

		System.out.println();
		System.out.println();
		System.out.println();
		LogTools.trace(
			logger, 25, "ALL PROPERTIES");

		ResourceProvider
		resources = Singleton.Factory.getInstance().getResourceProvider();

		Properties prop = resources.getPropertiesWithPrefix("dss.");
		System.out.println(prop);

if (changeTest) {
	LogTools.trace(
			logger, 25, "Change test...");

			UserPreferences up =
			Singleton.Factory.getInstance().getUserPreferences();
			Properties p = up.getProperties();

			// Of the three keys, only dss.prop1 has the "dss." prefix, so it is the only one that
			// can appear in the second listing.
			p.put("the.yahoo.property", "-------- YAHOO --------");
			p.put("test.prop1", "--------- CHANGED ---------");
			p.put("dss.prop1", "--------- DSS PROP 1 ---------");

			up.setProperties(p, f);

	LogTools.trace(
			logger, 25, "Change test complete.");

	LogTools.trace(
		logger, 25, "ALL CHANGED PROPERTIES");

			prop = resources.getPropertiesWithPrefix("dss.");
			System.out.println(prop);
}

		LogTools.trace(
			logger, 25, "... ending test.");

		// The explicit exit is needed because the shown Frame keeps the AWT event thread running,
		// and without it the JVM would not stop.
		System.exit(1);
	}

	private final static Logger logger = LogFactory.getLogger();

}
