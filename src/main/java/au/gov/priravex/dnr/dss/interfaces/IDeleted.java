/*
 * Callback receiving the deleted item as an untyped Object.
 */
package au.gov.priravex.dnr.dss.interfaces;

public interface IDeleted{
	void deleted(Object item);
}
