package au.gov.priravex.dnr.dss.v1.ranking;

import au.gov.priravex.dnr.dss.v1.framework.Framework;
import au.gov.priravex.dnr.dss.v1.framework.interfaces.ResourceManager;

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

import org.obnevex.log2.core.LogFactory;
import org.obnevex.log2.core.LogTools;
import org.obnevex.log2.core.Logger;

/**
 * The drop layer used to perform drag and drop operations on tree nodes.
 */
class DragAndDropLayer extends JPanel implements MouseListener, MouseMotionListener
{
      private static final Logger logger = LogFactory.getLogger();
      ResourceManager resources = Framework.getGlobalManager().getResourceManager();
      /**
       * This is a non-opaque layer over the tree. Mouse events reach this layer, are forwarded to
       * the tree in tree coordinates, and drag tracking is added on top.
       */
      JTree _jtree;

      RankingTreeCellRenderer _rhsRenderer = null;
      RankingTreeCellRenderer _lhsRenderer = null;
      Color _dragBoxColor;
      NodeMoveHandler _nmh;
      DoubleClickHandler _dch;
      NodeTypeProvider _nodeType;

      /**
       * Mirrors whether the listeners are attached, so enableLayer never adds them twice or
       * removes them when absent.
       */
      boolean _enabled = false;

      //
      //  Constructor
      //

      DragAndDropLayer(JTree jtree)
      {
            _jtree = jtree;
            setVisible(true);
            // Not opaque, so the tree underneath stays visible.
            setOpaque(false);

            _dragBoxColor = resources.getColorProperty("dss.gui.ranking.dnd.box.color", Color.gray);
      }

      //
      //  Properties
      //

      public void enableLayer(boolean enable)
      {
            LogTools.trace(logger, 25, "DragAndDropLayer.enableLayer(" + enable + ")");
            // Only a change of state does work; a repeated call with the same value changes
            // nothing.
            if (_enabled && !enable)
            {
                  LogTools.trace(logger, 25, "DragAndDropLayer.enableLayer(" + enable + ") - disable.");
                  deregisterListeners();
                  _enabled = enable;
                  return;
            }

            if (!_enabled && enable)
            {
                  LogTools.trace(logger, 25, "DragAndDropLayer.enableLayer(" + enable + ") - enable.");
                  registerListeners();
                  _enabled = enable;
                  return;
            }

            LogTools.trace(logger, 25, "DragAndDropLayer.enableLayer(" + enable 
                  + ") - No need to do anything.");
      } 

      public void setRHSRenderer(RankingTreeCellRenderer renderer)
      {
            _rhsRenderer = renderer;
      }

      public void setLHSRenderer(RankingTreeCellRenderer renderer)
      {
            _lhsRenderer = renderer;
      }

      public void setDoubleClickHandler(DoubleClickHandler dch)
      {
            _dch = dch;
      }

      public void setNodeMoveHandler(NodeMoveHandler nmh)
      {
            _nmh = nmh;
      } 

      public void setNodeTypeProvider(NodeTypeProvider nodeType)
      {
            _nodeType = nodeType;
      }

      //
      //  Our implementation
      //

      protected void registerListeners()
      {
            addMouseListener(this);
            addMouseMotionListener(this);
      } 

      protected void deregisterListeners()
      {
            removeMouseListener(this);
            removeMouseMotionListener(this);
      } 

      //
      //  Mouse listeners
      //

      /** 
       * Double clicks are swallowed here; single presses are passed on to the tree and recorded.
       */
      public void mousePressed(MouseEvent ev)
      {
            int clicks = ev.getClickCount();
            LogTools.trace(logger, 25, "DragAndDropLayer.mousePressed(" + clicks + ")");
            // The second press of a double click calls the handler.
            if (clicks == 2)
                  doubleClick(ev);
            // Presses with a count of 2 or more are not forwarded and start no drag, so the tree's
            // own double-click handling, such as expanding a node, does not run.
            if (clicks >= 2)
            {
                  LogTools.trace(logger, 25, "DragAndDropLayer.mousePressed(" + clicks + ") - Consuming event.  Yummy!");
                  return;
            } 
            redispatchEvent(ev);
            recordPress(ev);
      } 

      public void mouseReleased(MouseEvent ev)
      {
            int clicks = ev.getClickCount();
            LogTools.trace(logger, 25, "DragAndDropLayer.mouseRelease(" + clicks + ")");
            // A release is always forwarded, even after a swallowed double-click press.
            redispatchEvent(ev);
            recordRelease(ev);
      } 

      public void mouseDragged(MouseEvent ev)
      {
            LogTools.trace(logger, 25, "DragAndDropLayer.mouseDragged()");
            redispatchEvent(ev);
            doDragWork(ev);
      } 

      /** This handler does not support single or double click events */
      public void mouseClicked(MouseEvent ev)
      {
      }

      public void mouseEntered(MouseEvent ev)
      {
      }

      public void mouseExited(MouseEvent ev)
      {
      }

      public void mouseMoved(MouseEvent ev)
      {
      }

      //
      //  Our implementation
      //

      void doubleClick(MouseEvent ev)
      {
            LogTools.trace(logger, 25, "DragAndDropLayer.doubleClick()");
            // The layer and the tree may have different origins, so the point is converted before
            // the tree lookup.
            MouseEvent treeEvent = SwingUtilities.convertMouseEvent(this, ev, _jtree);
            TreePath path = _jtree.getPathForLocation(treeEvent.getX(), treeEvent.getY());
            if (path != null && _dch != null)
            {
                  LogTools.trace(logger, 25, "DragAndDropLayer.doubleClick() - Notifying double click handler.");
                  _dch.doubleClicked(path);
            }
      } 

      //
      //  Drag and drop stuff
      //

      Rectangle _dragRect = null;
      /**
       * Drag state is set by recordPress and cleared by recordRelease. _srcPath stays non-null
       * only from a valid press until the release.
       */
      Point _pinOffset = null;
      TreePath _srcPath = null;
      boolean _dragged;

      /**
       * The tree's renderer before the drag, put back on release.
       */
      TreeCellRenderer _normalRenderer = null;

      /**
       * For use by the tree's cell renderer to determine whether a given node is being dragged or not.
       */
      public boolean isDragInProgress()
      {
            return _dragged;
      } 

      /** drag-n-drop related - record the mouse press for future reference */
      void recordPress(MouseEvent ev)
      {
            MouseEvent treeEvent = SwingUtilities.convertMouseEvent(this, ev, _jtree);
            _srcPath = _jtree.getPathForLocation(treeEvent.getX(), treeEvent.getY());

            LogTools.trace(logger, 25, "DragAndDropLayer.recordPress() - PATH=" + _srcPath);

            // A press on empty space starts no drag.
            if (_srcPath == null)
                  return ;
            // 12 is the root node type
            if (_nodeType.getType(_srcPath) == 12)
            {
                  LogTools.trace(logger, 25, "DragAndDropLayer.recordPress() - You can't drag the root node.");
                  _srcPath = null;
                  return ;
            }

            // Calculate the (pin) offset on the node itself
            _dragRect = _jtree.getPathBounds(_srcPath);
            LogTools.trace(logger, 25, "DragAndDropLayer.recordPress() - node bounds=" + _dragRect);
            // For example, node bounds at (40, 100) and a press at (55, 108) give an offset of
            // (15, 8). The box then follows the pointer minus (15, 8).
            _pinOffset = new Point(treeEvent.getX() - _dragRect.x, treeEvent.getY() - _dragRect.y);
            LogTools.trace(logger, 25, "DragAndDropLayer.recordPress() - pin offset=" + _pinOffset);

            // Save the current cell renderer so we can restore it later
            _normalRenderer = _jtree.getCellRenderer();

            if (_lhsRenderer != null )
                  _lhsRenderer.setDragSource(_srcPath.getLastPathComponent());
            if (_rhsRenderer != null)
                  _rhsRenderer.setDragSource(_srcPath.getLastPathComponent());
            // Stays false until the first drag event, so a press and release without motion moves
            // nothing.
            _dragged = false;
      } 

      /** drag-n-drop related - handle mouse dragged operation */
      void doDragWork(MouseEvent ev)
      {
            // Drags that follow a press on empty space or on the root are ignored.
            if (_srcPath == null)
                  return ;

            // Convert from layer co-ord's to tree co-ord's for tree specific work
            MouseEvent treeEvent = SwingUtilities.convertMouseEvent(this, ev, _jtree);

            // If necessary, draw the DND graphics representation from the last point to the current point.
            Rectangle newRect = getNewDragRect(treeEvent);

            LogTools.trace(logger, 25, "DragAndDropLayer.doDragWork() - last rect=" + _dragRect);
            LogTools.trace(logger, 25, "DragAndDropLayer.doDragWork() - new rect=" + newRect);

            // Repaint the union of the old and new rects.
            Rectangle unionRect = getRepaintArea(newRect);

            LogTools.trace(logger, 25, "DragAndDropLayer.doDragWork() - union=" + unionRect);

            // Save the new rect as the old rect
            _dragRect = newRect;

            // Set the drop area highlight according to the current position of the mouse pointer
            TreePath newPath = _jtree.getClosestPathForLocation(treeEvent.getX(), treeEvent.getY());
            if (newPath != null)
            {
                  // The selection marks the current drop target.
                  _jtree.setSelectionPath(newPath);
                  Rectangle r = _jtree.getPathBounds(newPath);

                  // Leaves (10) can't take the left side, the root (12) can't take the right side
                  boolean lhs = treeEvent.getX() < r.x;
                  if (lhs)
                  {
                        if (_nodeType.getType(newPath) == 10)
                        {
                              lhs = false;
                        }
                  }
                  else
                  {
                        if (_nodeType.getType(newPath) == 12)
                        {
                              lhs = true;
                        }
                  }
                  // The renderer shows the chosen side; the original is saved in _normalRenderer.
                  _jtree.setCellRenderer(lhs ? _lhsRenderer : _rhsRenderer);
            }

            // Marks that motion happened, so the release reports a move and paintComponent draws
            // the box.
            _dragged = true;      

            // Repainting the union of old and new rectangles erases the old box and draws the new
            // one in one pass.
            repaint(unionRect);
      } 

      /** drag-n-drop related - handle mouse released operation */
      void recordRelease(MouseEvent ev)
      {
            if (_srcPath == null)
                  return ;

            // Convert from layer co-ord's to tree co-ord's for tree specific work
            MouseEvent treeEvent = SwingUtilities.convertMouseEvent(this, ev, _jtree);

            // Get the destination path.
            Rectangle newRect = getNewDragRect(treeEvent);
            getRepaintArea(newRect);
            TreePath dstPath = _jtree.getClosestPathForLocation(treeEvent.getX(), treeEvent.getY());

            // If the drag operation didn't start properly, or end properly in this case we abort
            if (_dragged && dstPath != null)
            {
                  LogTools.trace(logger, 25, "DragAndDropLayer.recordRelease() - Destination path is not null.");
                  if (_nmh != null)
                  {
                        LogTools.trace(logger, 25, "DragAndDropLayer.recordRelease() - Informing node move handler.");
                        Rectangle r = _jtree.getPathBounds(dstPath);
                        // These side rules must stay in step with doDragWork, so the reported side
                        // matches the last highlight.
                        boolean lhs = treeEvent.getX() < r.x;
                        if (lhs)
                        {
                              if (_nodeType.getType(dstPath) == 10)
                              {
                                    lhs = false;
                              }
                        }
                        else
                        {
                              if (_nodeType.getType(dstPath) == 12)
                              {
                                    lhs = true;
                              }
                        }
                        _nmh.nodeMoved(dstPath, lhs, _srcPath);
                  }
            }

            // Reset the stored state information
            _dragged = false;
            // Reset on every release, moved or not, so the next press starts clean.
            _srcPath = null;

            if (_lhsRenderer != null)
                  _lhsRenderer.setDragSource(null);
            if (_rhsRenderer != null)
                  _rhsRenderer.setDragSource(null);
            // Puts back the renderer saved in recordPress.
            _jtree.setCellRenderer(_normalRenderer);

            repaint();
      }

      Rectangle getNewDragRect(MouseEvent ev)
      {
            // Needs _pinOffset and _dragRect from recordPress; it is only reached while _srcPath
            // is non-null.
            return new Rectangle(
                  ev.getX() - _pinOffset.x,
                  ev.getY() - _pinOffset.y,
                  _dragRect.width,
                  _dragRect.height);
      } 

      Rectangle getRepaintArea(Rectangle newRect)
      {
            Rectangle unionRect = new Rectangle(newRect);

            return SwingUtilities.computeUnion(
                  _dragRect.x,  _dragRect.y,  _dragRect.width, _dragRect.height,
                  unionRect);
      }

      /**
       * Re-dispatch the specified mouse event to the tree.
       * Mouse events are converted to the tree's geometry prior to sending on.
       */
      void redispatchEvent(MouseEvent ev)
      {
            MouseEvent newEv = SwingUtilities.convertMouseEvent(this, ev, _jtree);
            _jtree.dispatchEvent(newEv);        
      } 

      //
      //  Keep the painters happy
      //

      public void paintComponent(Graphics g)
      {
            // If the drag operation is still in progress, then paint the drag box that represents the node
            // being moved.
            if (_srcPath != null && _dragged)
            {
                  LogTools.trace(logger, 25, "DragAndDropLayer.paintComponent() - Hey, I should paint!");
                  g.setColor(Color.blue);
                  // drawRect covers width + 1 by height + 1 pixels, so subtracting one keeps the
                  // outline inside the node's bounds.
                  g.drawRect(_dragRect.x, _dragRect.y, _dragRect.width - 1, _dragRect.height - 1);
            }
      } 

} // DragAndDropLayer
