/*
 * One callback, changed, receiving a ScoreGraphEvent that carries only its source.
 */
package au.gov.priravex.dnr.dss.event;

import au.net.ixrorio.util.event.ChangeListener;

public interface ScoreGraphListener extends ChangeListener {
	public void changed(ScoreGraphEvent event);
}
