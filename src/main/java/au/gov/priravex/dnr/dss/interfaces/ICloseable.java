/*
 * Single-method contract for objects that can be told to close.
 */
package au.gov.priravex.dnr.dss.interfaces;

public interface ICloseable {
	void close();
}
