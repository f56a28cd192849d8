package org.dorledex.facilitator.ui.matrix;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.LayoutManager;
import java.awt.Point;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import javax.swing.JViewport;
import javax.swing.SwingUtilities;

import org.obnevex.log2.core.LogFactory;
import org.obnevex.log2.core.LogTools;
import org.obnevex.log2.core.Logger;

/**
 * Lays out the row heading viewport beside the main table's scroll pane so that its rows line up
 * with the table's: each child gets the container's width and the vertical place and height of
 * the main table's viewport (below the column headings, above any horizontal scroll bar). The
 * container is laid out again whenever that viewport moves or changes size.
 */
public class RowAlignmentLayoutManager
implements LayoutManager
{
	MatrixComponent.MoreOpenScrollPane _scroller;
	JViewport _viewport;
	/**
	 * Set by the first layoutContainer call. Until then viewport changes cause no relayout.
	 */
	Container _parent = null;
	
	public RowAlignmentLayoutManager(MatrixComponent.MoreOpenScrollPane scroller, JViewport viewport)
	{
		_scroller = scroller;
		_viewport = viewport;
		// The viewport shrinks when a horizontal scroll bar appears and moves when the column
		// heading height changes, so both events trigger a realignment.
		_viewport.addComponentListener(new ComponentAdapter()
		{
			public void componentResized(ComponentEvent ev)
			{
				realign();
			}
			
			public void componentMoved(ComponentEvent ev)
			{
				realign();
			}
		});
	}
	
	void realign()
	{
		if (_parent != null)
		{
			// invalidate comes first, because validate lays out only a container that is invalid.
			_parent.invalidate();
			_parent.validate();
			_parent.repaint();
		}
	}
	
	/**
	 * Children are read from the parent at layout time, so nothing is recorded here.
	 */
	public void addLayoutComponent(String name, Component comp)
	{
	}
	
	public void removeLayoutComponent(Component comp)
	{
	}
	
	/**
	 * As wide as the widest child wants, as high as the scroll pane wants.
	 */
	public Dimension preferredLayoutSize(Container parent)
	{
		int width = 0;
		for (int i = 0; i < parent.getComponentCount(); i++)
		{
			width = Math.max(width, parent.getComponent(i).getPreferredSize().width);
		}
		return new Dimension(width, _scroller.getPreferredSize().height);
	}
	
	/**
	 * Nothing, so the split pane divider can close the row headings completely.
	 */
	public Dimension minimumLayoutSize(Container parent)
	{
		return new Dimension(0, 0);
	}
	
	public void layoutContainer(Container parent)
	{
		_parent = parent;
		// The viewport's top, in the container's coordinates. Both sit in the same split pane, so
		// this is the height of the column headings plus the scroll pane's inset.
		Point p = SwingUtilities.convertPoint(_scroller, _viewport.getLocation(), parent);
		int y = p.y;
		int height = _viewport.getHeight();
		LogTools.trace(logger,25,"RowAlignmentLayoutManager.layoutContainer() - y="+y+",height="+height);
		for (int i = 0; i < parent.getComponentCount(); i++)
		{
			// Every child gets the same bounds, so its own preferred width has no effect on its
			// placement.
			parent.getComponent(i).setBounds(0, y, parent.getWidth(), height);
		}
	}
	
	/**
	 * The normal logging module.
	 */
	private static final Logger logger = LogFactory.getLogger();
}
