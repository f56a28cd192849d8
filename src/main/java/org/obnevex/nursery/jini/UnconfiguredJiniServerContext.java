package org.obnevex.nursery.jini;

import net.jini.core.discovery.LookupLocator;
import net.jini.core.entry.Entry;

/**
 * A default server context indicating that the JiniServerContext
 * has not been wired up correctly to the server that is using it.
 * It supplies the default groups, locators and attributes.
 */
public class UnconfiguredJiniServerContext implements JiniServerContext
{
	/**
	 * The same array instances are returned on every call and shared by all instances of this
	 * class.
	 */
	public static final String[] UNCONFIGED_GROUPS = new String[] { "" };
	public static final LookupLocator[] UNCONFIGED_LOCATORS = 
		new LookupLocator[0];
	public static final Entry[] UNCONFIGED_ATTRIBUTES = new Entry[0];
	
	public String[] getGroups()
	{
		return UNCONFIGED_GROUPS;
	}

	public LookupLocator[] getLocators()
	{
		return UNCONFIGED_LOCATORS;
	}

	public Entry[] getAttributes()
	{
		return UNCONFIGED_ATTRIBUTES;
	}

}
