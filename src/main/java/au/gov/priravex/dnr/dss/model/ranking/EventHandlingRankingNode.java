/*
 * Sends ranking change events to a listener given at construction rather than up to the parent, as
 * the inherited Node behaviour does; otherwise it acts as an ordinary RankingNode.
 */
package au.gov.priravex.dnr.dss.model.ranking;

import au.gov.priravex.dnr.dss.event.RankingEvent;
import au.gov.priravex.dnr.dss.event.RankingListener;

import org.obnevex.log2.core.LogFactory;
import org.obnevex.log2.core.LogTools;
import org.obnevex.log2.core.Logger;

public class EventHandlingRankingNode extends RankingNode
{
	/**
	 * Serialisable version.
	 */
	private static final long serialVersionUID = -2990166336883165520L;

	public EventHandlingRankingNode(RankingNode parent, RankingListener listener)
	{
		super(parent);
		LogTools.trace(logger,25,"EventHandlingRankingNode.constructor()");
		
		_listener = listener;
	}

	public void rankingChanged(RankingEvent e)
	{
		// With no listener the event is logged and dropped, not passed to the parent.
		if (_listener == null)
		{
			LogTools.warn(logger,"EventHandlingRankingNode.rankingChanged(" +
				") - Listener is null.  Cannot pass on ranking change event.");
			return;
		}

		_listener.rankingChanged(e);
	}

	RankingListener _listener = null;
	private static final Logger logger = LogFactory.getLogger();
}
