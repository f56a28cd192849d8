/*
 * Event describing a node change with a type code (added, removed or changed state), a parent
 * object and an optional extra object, all fixed at construction.
 */
package au.gov.priravex.dnr.dss.event;

import au.net.ixrorio.util.event.ChangeEvent;

public class RankingEvent extends ChangeEvent {
	/**
	 * Three-argument form delegates with extra set to null.
	 */
	public RankingEvent(Object source, Object parent, int type) {
		this(source, parent, null, type);
	}

	public RankingEvent(Object source, Object parent, Object extra, int type) {
		super(source);
		_extra = extra;
		_type = type;
		_parent = parent;
	}

	public int getType() {return _type;}

	public Object getParent() {return _parent;}

	public Object getExtra() {return _extra;}

	/**
	 * Example: source A, parent P, no extra, type 1 gives "source=A,parent=P,extra=null,type=1".
	 */
	public String toString() {
		return new String("source=" + getSource() + ",parent=" + getParent() + ",extra=" + getExtra() + ",type=" + getType());
	}

	private Object _extra = null;
	private int _type = -1;
	private Object _parent = null;


	public static final int NODE_ADDED = 1;
	public static final int NODE_REMOVED = 2;
	public static final int NODE_CHANGED_STATE = 3;

}
