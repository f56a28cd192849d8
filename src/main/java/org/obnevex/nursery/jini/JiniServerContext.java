/*
 * Supplies the groups, locators and attributes a Jini service registers under.
 */
package org.obnevex.nursery.jini;

import net.jini.core.discovery.LookupLocator;
import net.jini.core.entry.Entry;

public interface JiniServerContext
{
	public String[] getGroups();

	public LookupLocator[] getLocators();

	public Entry[] getAttributes();

}
