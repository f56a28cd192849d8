/*
 * No-op RankingListener; a subclass overrides rankingChanged to react.
 */
package au.gov.priravex.dnr.dss.event;

public class RankingAdapter implements RankingListener {
	public void rankingChanged(RankingEvent event) {}
}
