/*
 * Helpers that build an Initialiser with an empty argument array and run init(). One overload sets
 * resource bundles and bases before init().
 */
package org.dorledex.facilitator.shared.init.test;

import org.dorledex.facilitator.shared.init.Initialiser;

public class InitUtil {

	public InitUtil() { }

	public static void initFramework() {
		Initialiser init = new Initialiser(new String[]{});
		init.init();
	}

	public static void initFramework(String[] bundles, String[] bases) {
		/** initialise the framework with the given resources */
		Initialiser init = new Initialiser(new String[]{});
		init.setResourceBundles(bundles);
		init.setResourceBases(bases);
		init.init();
	}

}
