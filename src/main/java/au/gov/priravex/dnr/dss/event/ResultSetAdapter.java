/*
 * No-op ResultSetListener; a subclass overrides resultSetChanged to react.
 */
package au.gov.priravex.dnr.dss.event;

public class ResultSetAdapter implements ResultSetListener {
	public void resultSetChanged(ResultSetEvent event) {}
}
