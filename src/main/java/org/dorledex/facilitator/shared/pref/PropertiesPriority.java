package org.dorledex.facilitator.shared.pref;

/**
 * utility interface defining precedence of properties in properties
 * merge operations.  The properties with higher priority override any
 * properties with the same name/key.
 */
public interface PropertiesPriority {

	/** runtime properties, overriding all other properties */
	public final static int RUNTIME = 5000;

	/**
	 * initial property info
	 */
	public final static int INITIAL = 2000;

}
