/*
 * Empty RunListener; override either callback to handle just that change.
 */
package au.gov.priravex.dnr.dss.event;

public class RunAdapter implements RunListener {
	public void changedDescription (RunEvent event) {}
	public void changedComment (RunEvent event) {}
}
