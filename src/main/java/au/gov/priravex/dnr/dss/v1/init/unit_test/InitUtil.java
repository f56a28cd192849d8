/*
 * Installs a GlobalManagerImpl as the framework's global manager and gives it a resource manager
 * loaded with the unit-test resource bundle. The other tests call this before using framework
 * services.
 */
package au.gov.priravex.dnr.dss.v1.init.unit_test;

import au.gov.priravex.dnr.dss.v1.framework.Framework;
import au.gov.priravex.dnr.dss.v1.framework.impl.GlobalManagerImpl;
import au.gov.priravex.dnr.dss.v1.framework.impl.ResourceManagerImpl;

public class InitUtil {


	public static void initFramework() {

		global = new GlobalManagerImpl();
		Framework.setGlobalManager(global);

		ResourceManagerImpl resources = new ResourceManagerImpl();
		resources.addResourceBundle("au.gov.priravex.dnr.dss.v1.init.unit_test.infra");
		global.setResourceManager(resources);
	}


	/**
	 * Holds the manager from the latest initFramework call and stays null until the first one.
	 */
	public static GlobalManagerImpl global;
}


// END
