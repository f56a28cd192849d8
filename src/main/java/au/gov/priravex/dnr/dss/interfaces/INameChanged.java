/*
 * Callback told that a name changed, receiving the parent as an Object.
 */
package au.gov.priravex.dnr.dss.interfaces;

public interface INameChanged{
	void nameChanged( Object parent);
}
