/*
 * One callback receiving RankingEvents; getType tells added, removed and changed-state nodes
 * apart.
 */
package au.gov.priravex.dnr.dss.event;

import au.net.ixrorio.util.event.ChangeListener;

public interface RankingListener extends ChangeListener {
	public void rankingChanged(RankingEvent event);
}
