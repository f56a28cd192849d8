/*
 * Initialises the framework, logs each platform instruction line returned by PlatformSpecific,
 * then hands it a Properties built by DSSUtil from the system properties alone. Output goes
 * through the trace logger at level 25 rather than standard output.
 */
package au.gov.priravex.dnr.dss.v1.init.unit_test;

import au.gov.priravex.dnr.dss.v1.init.PlatformSpecific;
import au.gov.priravex.dnr.dss.v1.util.DSSUtil;

import java.util.Properties;

import org.obnevex.log2.core.LogFactory;
import org.obnevex.log2.core.LogTools;
import org.obnevex.log2.core.Logger;

public class PlatformSpecificTest {


	public static void main(String[] args) {

		// Sets up the global manager and its resources before any PlatformSpecific call is made.
		InitUtil.initFramework();

		LogTools.trace(logger, 25, "Starting test...");

		LogTools.trace(logger, 25, "Instructions...");
		String[] instructions = PlatformSpecific.getInstructions();
		for ( int i=0; i<instructions.length; i++ ) {
			LogTools.trace(logger, 25, instructions[i]);
		}
		Properties prop = DSSUtil.mergeProperties(new Properties[] {System.getProperties()});
		PlatformSpecific.initProperties(prop);

		LogTools.trace(logger, 25, "Test complete.");
	}


	private final static Logger logger = LogFactory.getLogger();


}


// END
