/*
 * Describes one tree change. The source is the affected child, parent is the node whose children
 * changed, and index is the child's flat position there.
 */
package org.dorledex.facilitator.util.collection.tree;

import java.util.EventObject;

public class TreeEvent extends EventObject {

	public static final int NODE_ADDED = 1;
	public static final int NODE_REMOVED = 2;
	public static final int NODE_TOGGLED = 3;
	public static final int NODE_ATTRIBUTE_REPLACED = 4;
	public final int type;
	public final int index;
	public final Node parent;
	
	public TreeEvent(Node source, int type, Node parent, int index) {
		super(source);
		this.type = type;
		this.parent = parent;
		this.index = index;
	}

	/**
	 * Maps the type code to a short label, or UNKNOWN for any other value; source is the
	 * EventObject field.
	 */
	public String toString() {
		String sType = null;
		switch(type) {
			case NODE_ADDED: sType = "ADDED"; break;
			case NODE_REMOVED: sType = "REMOVED"; break;
			case NODE_TOGGLED: sType = "TOGGLED"; break;
			case NODE_ATTRIBUTE_REPLACED: sType = "ATTR_REPLACED"; break;
			default: sType = "UNKNOWN"; break;
		}
		return "TreeEvent[source=" + source + ",type=" + sType + ",parent=" + parent + ",index=" + index + "]";
	}

}
