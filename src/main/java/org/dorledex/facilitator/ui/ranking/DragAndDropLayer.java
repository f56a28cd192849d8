/*
 * A see-through panel laid over a JTree catches mouse events, forwards them to the tree in tree
 * coordinates, and tracks a drag-and-drop of one tree row. A press records the source path and
 * where inside the row it was grabbed. Each drag moves an outline box, selects the nearest row,
 * and installs the left-side or right-side renderer. A release reports destination, side and
 * source to the NodeMoveHandler, then restores the tree's renderer. The listeners are attached
 * only between enableLayer(true) and enableLayer(false). The NodeTypeProvider is used without a
 * null check on every press over a row.
 */
package org.dorledex.facilitator.ui.ranking;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

import javax.swing.JPanel;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.TreeCellRenderer;
import javax.swing.tree.TreePath;

import org.dorledex.facilitator.shared.resource.ResourceProvider;
import org.dorledex.facilitator.shared.singleton.Singleton;
import org.obnevex.log2.core.LogFactory;
import org.obnevex.log2.core.LogTools;
import org.obnevex.log2.core.Logger;

/**
 * A transparent JPanel laid over a JTree that provides drag-n-drop services
 * for the tree underneath.  Mouse events are forwarded to the tree.
 */

class
DragAndDropLayer
	extends JPanel
	implements MouseListener, MouseMotionListener
	{
		private static final Logger logger = LogFactory.getLogger();
		private static final ResourceProvider resources = Singleton.Factory.getInstance().getResourceProvider();

		/**
		 * All event coordinates are converted into this tree's space before row lookups.
		 */
		JTree _jtree;
		/**
		 * Either renderer may stay null. setDragSource calls are then skipped, but setCellRenderer
		 * still receives the value during a drag.
		 */
		RankingTreeCellRenderer _rhsRenderer = null;
		RankingTreeCellRenderer _lhsRenderer = null;
		Color _dragBoxColor;
		NodeMoveHandler _nmh;
		DoubleClickHandler _dch;
		NodeTypeProvider _nodeType;
		/**
		 * Records whether this layer is registered as its own listener.
		 */
		boolean _enabled = false;

		DragAndDropLayer(JTree jtree) {
			_jtree = jtree;
			setVisible(true);
			setOpaque(false);
			_dragBoxColor = resources.getColorProperty("dss.gui.ranking.dnd.box.color", Color.gray);
		}

		public void enableLayer(boolean enable) {
			LogTools.trace(logger, 25, "DragAndDropLayer.enableLayer(" + enable + ")");
			// Only a change of state touches registration. Calling enable(true) twice would
			// otherwise add the listener twice, and every event would be handled twice.
			if (_enabled && !enable) {
				LogTools.trace(logger, 25, "DragAndDropLayer.enableLayer(" + enable + ") - disable.");
				deregisterListeners();
				_enabled = enable;
			} else if (!_enabled && enable) {
				LogTools.trace(logger, 25, "DragAndDropLayer.enableLayer(" + enable + ") - enable.");
				registerListeners();
				_enabled = enable;
			} else {
				LogTools.trace(logger, 25, "DragAndDropLayer.enableLayer(" + enable + ") - No need to do anything.");
			}
		}

		/**
		 * Renderer used while the drop position is on the right hand side of a node.
		 */
		public void setRHSRenderer(RankingTreeCellRenderer renderer) {
			_rhsRenderer = renderer;
		}

		public void setLHSRenderer(RankingTreeCellRenderer renderer) {
			_lhsRenderer = renderer;
		}

		public void setDoubleClickHandler(DoubleClickHandler dch) {
			_dch = dch;
		}

		public void setNodeMoveHandler(NodeMoveHandler nmh) {
			_nmh = nmh;
		}

		public void setNodeTypeProvider(NodeTypeProvider nodeType) {
			_nodeType = nodeType;
		}

		protected void registerListeners() {
			addMouseListener(this);
			addMouseMotionListener(this);
		}

		protected void deregisterListeners() {
			removeMouseListener(this);
			removeMouseMotionListener(this);
		}

		/**
		 * Double clicks go to the double click handler and are consumed; single
		 * presses are forwarded to the tree and may start a drag.
		 */
		public void mousePressed(MouseEvent ev) {
			int clicks = ev.getClickCount();
			LogTools.trace(logger, 25, "DragAndDropLayer.mousePressed(" + clicks + ")");

			// Exactly two clicks go to the double-click handler. Two or more are consumed without
			// reaching the tree or starting a drag, so a triple click does nothing.
			if (clicks == 2) {
				doubleClick(ev);
			}

			if (clicks >= 2) {
				LogTools.trace(logger, 25, "DragAndDropLayer.mousePressed(" + clicks + ") - Consuming event.  Yummy!");
				return;
			}

			// The press is forwarded before recordPress, so the tree handles it as it would
			// without the layer.
			redispatchEvent(ev);

			recordPress(ev);
		}

		public void mouseReleased(MouseEvent ev) {
			int clicks = ev.getClickCount();
			LogTools.trace(logger, 25, "DragAndDropLayer.mouseRelease(" + clicks + ")");

			// Every release is forwarded, including releases after a consumed double click.
			// recordRelease then returns at once when no source path was recorded.
			redispatchEvent(ev);

			recordRelease(ev);
		}

		public void mouseDragged(MouseEvent ev) {
			LogTools.trace(logger, 25, "DragAndDropLayer.mouseDragged()");

			redispatchEvent(ev);

			doDragWork(ev);
		}

		public void mouseClicked(MouseEvent ev) {}
		public void mouseEntered(MouseEvent ev) {}
		public void mouseExited(MouseEvent ev) {}
		public void mouseMoved(MouseEvent ev) {}

		void doubleClick(MouseEvent ev) {
			LogTools.trace(logger, 25, "DragAndDropLayer.doubleClick()");

			// The conversion is needed because the layer's coordinates need not share the tree's
			// origin.
			MouseEvent treeEvent = SwingUtilities.convertMouseEvent(this, ev, _jtree);
			TreePath path = _jtree.getPathForLocation(treeEvent.getX(), treeEvent.getY());

			// The path is null when the double click lands outside every row.
			if (path != null && _dch != null) {
				LogTools.trace(logger, 25, "DragAndDropLayer.doubleClick() - Notifying double click handler.");
				_dch.doubleClicked(path);
			}
		}

		// drag state
		Rectangle _dragRect = null;
		/**
		 * The offset from the source row's top-left corner to the press point keeps the box in the
		 * same place under the pointer during a drag.
		 */
		Point _pinOffset = null;
		TreePath _srcPath = null;
		/**
		 * false after a press and true after the first drag event. This separates a plain click
		 * from a drop.
		 */
		boolean _dragged;
		/**
		 * Saved on press and restored on release, because dragging swaps the tree's renderer.
		 */
		TreeCellRenderer _normalRenderer = null;

		public boolean isDragInProgress() {
			return _dragged;
		}

		/**
		 * Records the pressed path as the drag source, along with its bounds.
		 * The root node (type 12) can't be dragged.
		 */
		void recordPress(MouseEvent ev) {
			MouseEvent treeEvent = SwingUtilities.convertMouseEvent(this, ev, _jtree);
			_srcPath = _jtree.getPathForLocation(treeEvent.getX(), treeEvent.getY());
			LogTools.trace(logger, 25, "DragAndDropLayer.recordPress() - PATH=" + _srcPath);
			// A press outside every row records no source, so doDragWork and recordRelease then do
			// nothing until the next press.
			if (_srcPath == null) {
				return;
			}

			if (_nodeType.getType(_srcPath) == RankingConstants.ROOT) {
				LogTools.trace(logger, 25, "DragAndDropLayer.recordPress() - You can't drag the root node.");
				_srcPath = null;
				return;
			}

			_dragRect = _jtree.getPathBounds(_srcPath);
			LogTools.trace(logger, 25, "DragAndDropLayer.recordPress() - node bounds=" + _dragRect);

			// For example, row bounds at x=40, y=60 with a press at (55, 68) give a pin offset of
			// (15, 8).
			_pinOffset = new Point(treeEvent.getX() - _dragRect.x, treeEvent.getY() - _dragRect.y);

			LogTools.trace(logger, 25, "DragAndDropLayer.recordPress() - pin offset=" + _pinOffset);

			_normalRenderer = _jtree.getCellRenderer();

			if (_lhsRenderer != null) {
				// Both side renderers learn which node is being dragged.
				_lhsRenderer.setDragSource(_srcPath.getLastPathComponent());
			}
			if (_rhsRenderer != null) {
				_rhsRenderer.setDragSource(_srcPath.getLastPathComponent());
			}
			_dragged = false;
		}

		/**
		 * Moves the drag box and picks the renderer for the side of the node
		 * under the mouse.
		 */
		void doDragWork(MouseEvent ev) {
			if (_srcPath == null) {
				return;
			}

			MouseEvent treeEvent = SwingUtilities.convertMouseEvent(this, ev, _jtree);
			// With offset (15, 8) and the pointer at (100, 90), the box moves to (85, 82) and
			// keeps the source row's size.
			Rectangle newRect = getNewDragRect(treeEvent);

			LogTools.trace(logger, 25, "DragAndDropLayer.doDragWork() - last rect=" + _dragRect);
			LogTools.trace(logger, 25, "DragAndDropLayer.doDragWork() - new rect=" + newRect);

			// The union is taken before _dragRect is replaced, so the repaint covers both the old
			// and the new box and erases the old outline.
			Rectangle unionRect = getRepaintArea(newRect);

			LogTools.trace(logger, 25, "DragAndDropLayer.doDragWork() - union=" + unionRect);

			_dragRect = newRect;

			// Unlike getPathForLocation, this returns the nearest row even when the pointer is
			// between rows or below the last one.
			TreePath dstPath = _jtree.getClosestPathForLocation(treeEvent.getX(), treeEvent.getY());
			if (dstPath != null) {
				_jtree.setSelectionPath(dstPath);
				Rectangle r = _jtree.getPathBounds(dstPath);
				// The left side means the pointer is left of the row's start. For a row starting
				// at x=40, a pointer at x=30 gives true.
				boolean lhs = treeEvent.getX() < r.x;
				// a leaf never takes the left side, the root never the right
				if (lhs && _nodeType.getType(dstPath) == RankingConstants.LEAF) {
					lhs = false;
				} else if (!lhs && _nodeType.getType(dstPath) == RankingConstants.ROOT) {
					lhs = true;
				}
				// The renderer is chosen again on every drag event, so it follows the pointer
				// across sides.
				_jtree.setCellRenderer(lhs ? _lhsRenderer : _rhsRenderer);
			}

			_dragged = true;
			repaint(unionRect);
		}

		/**
		 * Finishes a drag, informs the node move handler and restores the
		 * normal renderer.
		 */
		void recordRelease(MouseEvent ev) {
			if (_srcPath == null) {
				return;
			}

			MouseEvent treeEvent = SwingUtilities.convertMouseEvent(this, ev, _jtree);
			Rectangle newRect = getNewDragRect(treeEvent);
			getRepaintArea(newRect);

			TreePath dstPath = _jtree.getClosestPathForLocation(treeEvent.getX(), treeEvent.getY());

			// A move is reported only after at least one drag event, so a plain click on a row
			// never triggers one.
			if (_dragged && dstPath != null) {
				LogTools.trace(logger, 25, "DragAndDropLayer.recordRelease() - Destination path is not null.");
				if (_nmh != null) {
					LogTools.trace(logger, 25, "DragAndDropLayer.recordRelease() - Informing node move handler.");

					Rectangle r = _jtree.getPathBounds(dstPath);
					// The side is worked out again from the release point with the same leaf and
					// root rules, so the reported side matches where the button came up.
					boolean lhs = treeEvent.getX() < r.x;
					// a leaf never takes the left side, the root never the right
					if (lhs && _nodeType.getType(dstPath) == RankingConstants.LEAF) {
						lhs = false;
					} else if (!lhs && _nodeType.getType(dstPath) == RankingConstants.ROOT) {
						lhs = true;
					}

					_nmh.nodeMoved(dstPath, lhs, _srcPath);
				}
			}

			// Drag state is reset whether or not a move was reported, and the whole layer is
			// repainted so no box outline is left.
			_dragged = false;
			_srcPath = null;
			if (_lhsRenderer != null) {
				_lhsRenderer.setDragSource(null);
			}
			if (_rhsRenderer != null) {
				_rhsRenderer.setDragSource(null);
			}
			_jtree.setCellRenderer(_normalRenderer);
			repaint();
		}

		/**
		 * Depends on _pinOffset and _dragRect from a press that recorded a source. Both callers
		 * check _srcPath first.
		 */
		Rectangle getNewDragRect(MouseEvent ev) {
			return new Rectangle(
				ev.getX() - _pinOffset.x,
				ev.getY() - _pinOffset.y,
				_dragRect.width,
				_dragRect.height);
		}

		/**
		 * Union of the current drag rectangle and the new one.
		 */
		Rectangle getRepaintArea(Rectangle newRect) {
			// computeUnion writes into its rectangle argument, so a copy keeps newRect itself
			// unchanged.
			Rectangle unionRect = new Rectangle(newRect);
			return SwingUtilities.computeUnion(
				_dragRect.x,
				_dragRect.y,
				_dragRect.width,
				_dragRect.height,
				unionRect);
		}

		/**
		 * Forwards the event to the tree underneath.
		 */
		void redispatchEvent(MouseEvent ev) {
			MouseEvent newEv = SwingUtilities.convertMouseEvent(this, ev, _jtree);
			_jtree.dispatchEvent(newEv);
		}

		/**
		 * Even though this is a panel, we're in charge of painting the drag box
		 */
		public void paintComponent(Graphics g) {
			// The panel is not opaque and paints nothing else, so the tree shows through. The box
			// appears only once a drag is under way.
			if (_srcPath != null && _dragged) {
				LogTools.trace(logger, 25, "DragAndDropLayer.paintComponent() - Hey, I should paint!");
				g.setColor(Color.blue);
				// width - 1 and height - 1 are used because drawRect covers one pixel more than
				// the given width and height.
				g.drawRect(_dragRect.x, _dragRect.y, _dragRect.width - 1, _dragRect.height - 1);
			}
		}
	}
