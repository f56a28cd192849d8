/*
 * No-op ScoreGraphListener; a subclass overrides changed to react.
 */
package au.gov.priravex.dnr.dss.event;

public class ScoreGraphAdapter implements ScoreGraphListener {
	public void changed(ScoreGraphEvent event) {}
}
