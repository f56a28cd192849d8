/*
 * Single method turning something on or off via a boolean.
 */
package au.gov.priravex.dnr.dss.interfaces;

public interface IEnabler{
	void setEnabled(boolean enable);
}
