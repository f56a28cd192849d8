package org.dorledex.facilitator.shared.pref;

import java.awt.Frame;
import java.util.Properties;

public interface UserPreferences {

	public Properties getProperties();

	/**
	 * set properties will merge the properties with those which
	 * are already set.
	 */
	public void setProperties(Properties p, Frame frame);

	/**
	 * Stores a single entry, in effect a one-key setProperties call.
	 */
	public void setProperty(String name, Object value, Frame frame);

}
