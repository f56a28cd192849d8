/*
 * Single method accepting a status string.
 */
package au.gov.priravex.dnr.dss.interfaces;

public interface IStatus {
	void setStatus(String st);
}
