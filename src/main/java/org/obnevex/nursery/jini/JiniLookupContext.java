package org.obnevex.nursery.jini;

import net.jini.core.discovery.LookupLocator;
import net.jini.core.lookup.ServiceTemplate;
import net.jini.lease.LeaseRenewalManager;
import net.jini.lookup.ServiceItemFilter;

/**
 * A JiniLookupContext defines the required information to 
 * complete a lookup request to a Jini registrar.
 *  
 */
public interface JiniLookupContext
{
	
	/**
	 * The group name (or names if there are multiple groups) we
	 * wish to request for the lookup request.
	 * 
	 * @return The groups that this request is predicated on.
	 */
	public String[] getGroups();
	
	/**
	 * The list of LookupLocators used to directly request
	 * a unicast LookupDiscovery endpoint.
	 * 
	 * @return The lookup locators that this request is predicated
	 * on. 
	 */
	public LookupLocator[] getLocators();
	
	/**
	 * Retrieves the Jini ServiceTemplate that describes the lookup
	 * we wish to perform.
	 * 
	 * @return The Jini ServiceTemplate defining this LookupRequest.
	 */
	public ServiceTemplate getTemplate();
	
	/**
	 * Extra filter for service items that match the template.
	 */
	public ServiceItemFilter getItemFilter();
	
	/**
	 * Lease renewal manager used for leases obtained by the lookup.
	 */
	public LeaseRenewalManager getLeaseRenewalManager();
	
}
