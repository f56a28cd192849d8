/*
 * Paired setter and query for a boolean dirty flag.
 */
package au.gov.priravex.dnr.dss.interfaces;

public interface IDirty{
	void setDirty(boolean isDirty);
	boolean isDirty();
}
