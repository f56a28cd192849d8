/*
 * Single method taking an untyped Object item.
 */
package au.gov.priravex.dnr.dss.interfaces;

public interface ISetInternalAttributes {
	public void setInternalAttributes(Object item);
}
