/*
 * Initialises the framework and logs each line returned by PlatformSpecific.getInstructions. It
 * then passes PlatformSpecific.initProperties a Properties object produced by merging the JVM
 * system properties alone.
 */
package org.dorledex.facilitator.shared.init.test;

import java.util.Properties;

import org.dorledex.facilitator.shared.init.PlatformSpecific;
import org.dorledex.facilitator.shared.soup.SoupUtil;
import org.obnevex.log2.core.LogFactory;
import org.obnevex.log2.core.LogTools;
import org.obnevex.log2.core.Logger;

public class PlatformSpecificTest {

	public static void main(String[] args) {

		/** initialise the framework */
		InitUtil.initFramework();

		LogTools.trace(logger, 25, "Starting test...");

		LogTools.trace(logger, 25, "Instructions...");
		String[] instructions = PlatformSpecific.getInstructions();
		// An empty instructions array logs nothing between the "Instructions..." heading and the
		// property step.
		for (int i = 0; i < instructions.length; ++i) {
			LogTools.trace(logger, 25, instructions[i]);
		}

		Properties prop = SoupUtil.mergeProperties(
				new Properties[]{ System.getProperties() });

		PlatformSpecific.initProperties(prop);

		LogTools.trace(logger, 25, "Test complete.");
	}

	private final static Logger logger = LogFactory.getLogger();

}
