package au.gov.priravex.dnr.dss.v1.ui.result;

import au.gov.priravex.dnr.dss.v1.framework.Framework;
import au.gov.priravex.dnr.dss.v1.framework.interfaces.ButtonFactory;
import au.gov.priravex.dnr.dss.v1.util.comp.MemoryCollapsibleToolbar;
import au.gov.priravex.dnr.dss.v1.view.graph.GraphProperties;
import au.gov.priravex.dnr.dss.v1.view.graph.ResultModel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.util.Properties;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.border.LineBorder;

/**
 * Toolbar with history and selection buttons plus a range label, above a layered pane that stacks
 * the rubber rectangle over the PolarGraph.
 */
public final class PolarGraphPanel
	extends JPanel
	implements ViewportListener
{
	MemoryCollapsibleToolbar toolBar;
	JLayeredPane layeredPane;
	public PolarGraph polarGraph;
	RubberRectPanel rubberPanel;
	JButton forward, back, select, deselect;
	ResultModel model;
	ViewportHistory history;
	JLabel selection;
	String currentPort;

	public PolarGraphPanel (Properties props)
	{
		setLayout (new BorderLayout (4, 4));

		toolBar = new MemoryCollapsibleToolbar(
			"dss.gui.result.collapsible.toolbar.polargraph.open", null, true);
		add ("North", toolBar);

		//back button

		back = (JButton)buttons.createButton (
			"button.result.view.polar.backward");
		back.addActionListener (new ActionListener ()
			{ public void actionPerformed (ActionEvent evt) { back (); } });
		toolBar.add (back);

		//forward button

		forward = (JButton)buttons.createButton (
			"button.result.view.polar.forward");
		forward.addActionListener (new ActionListener ()
			{ public void actionPerformed (ActionEvent evt) { forward (); } });
		toolBar.add (forward);

		//select all button

		select = (JButton)buttons.createButton (
			"button.result.view.polar.select");
		select.addActionListener (new ActionListener ()
			{
				public void actionPerformed (ActionEvent evt)
				{
					selectAll ();
				}
			});
		toolBar.add (select);

		//deselect all button

		deselect = (JButton)buttons.createButton (
			"button.result.view.polar.deselect");
		deselect.addActionListener (new ActionListener ()
			{
				public void actionPerformed (ActionEvent evt)
				{
					deselectAll ();
				}
			});
		toolBar.add (deselect);

		//a prettyprinter for the current selection

		JPanel fill = new JPanel ();
		// Placeholder text only; showCurrentViewport replaces it at the end of the constructor.
		selection = new JLabel ("(XX.XX, XX.XX) - (XX.XX, XX.XX)", SwingConstants.CENTER);
		selection.setFont (new Font ("serif", Font.BOLD, 14));
		selection.setForeground (Color.black);
		fill.setLayout (new BorderLayout ());
		fill.add (selection, BorderLayout.CENTER);
		toolBar.add (fill);

		//the layered pane for the graph and the trailing rectangle

		layeredPane = new JLayeredPane ()
			{
				// The graph and rubber panel overlap, so Swing must not assume non-overlapping
				// children and skip repainting one of them.
				public boolean isOptimizedDrawingEnabled ()
				{
					return false;
				}
			};
		// DRAG_LAYER sits above DEFAULT_LAYER, so the rectangle is drawn over the graph.
		layeredPane.add (polarGraph = new PolarGraph (props), JLayeredPane.DEFAULT_LAYER);
		layeredPane.add (rubberPanel = new RubberRectPanel (), JLayeredPane.DRAG_LAYER);
		rubberPanel.setLowerLayer (polarGraph);
		polarGraph.setBorder (LineBorder.createBlackLineBorder ());

		//a panel in which we place the PolarGraph

		JPanel p1 = new JPanel(new PolarGraphLayout (10));
		p1.setBorder(LineBorder.createBlackLineBorder ());
		p1.add(layeredPane);
		add("Center", p1);

		//now register for resize events on the layered pane

		layeredPane.addComponentListener (new ComponentAdapter ()
			{
				public void componentResized (ComponentEvent evt)
				{
					fillLayeredPane ();
				}
			});

		//add a tooltip fiddler to the PolarGraph so that user can mouse over the points

		polarGraph.addMouseListener (new TooltipFiddler ());

		//set the appearance from the settings

		setState(new GraphProperties(props));

		//create the history/bookkeeping object and set the current viewport

		history = new ViewportHistory ();
		// The graph starts on the history's current viewport so the label, graph and buttons all
		// agree.
		polarGraph.setViewport (history.getCurrentViewport ());

		showCurrentViewport ();
	}

	void showCurrentViewport()
	{
		currentPort = history.getCurrentViewport ().getRangeString ();
		selection.setText (currentPort);
		selection.repaint ();
	}

	/**
	 * The rectangle listener is added here and dropped in removeNotify, so it is only wired while
	 * the panel is displayed.
	 */
	public void addNotify ()
	{
		super.addNotify ();
		fillLayeredPane ();
		rubberPanel.addRectangleListener (polarGraph);
		polarGraph.addViewportListener (this);
		fixHistoryButtons ();
	}

	/**
	 * Only reachable while fixHistoryButtons has back enabled; the buttons are refreshed after
	 * every move.
	 */
	void back ()
	{
		polarGraph.setViewport (history.back ());
		showCurrentViewport ();
		fixHistoryButtons ();
		layeredPane.repaint ();
	}

	void forward ()
	{
		polarGraph.setViewport (history.forward ());
		showCurrentViewport ();
		fixHistoryButtons ();
		layeredPane.repaint ();
	}

	void selectAll ()
	{
		polarGraph.selectAllSelected (true);
	}

	void deselectAll ()
	{
		polarGraph.selectAllSelected (false);
	}

	void fixHistoryButtons ()
	{
		forward.setEnabled (history.canGoForward ());
		back.setEnabled (history.canGoBack ());
	}

	//implement ViewportListener

	public void viewportChanged (Object source, Viewport vp, boolean complete)
	{
		selection.setText (vp.getRangeString ());

		if (complete) {
			rubberPanel.cancel ();
			history.append (vp);
			fixHistoryButtons ();
			showCurrentViewport ();
		}
	}

	/**
	 * Puts back the label text for the history's current viewport after a dragged preview.
	 */
	public void viewportChangeCancelled ()
	{
		showCurrentViewport ();
	}

	//break tether

	public void removeNotify ()
	{
		rubberPanel.removeRectangleListener (polarGraph);
		super.removeNotify ();
	}

	//make sure the PolarGraph and rubber panel are properly sized

	void fillLayeredPane ()
	{
		//get the maximum interior rectangle

		Rectangle bounds = layeredPane.getBounds ();
		Border b = layeredPane.getBorder ();
		Insets is = new Insets (0, 0, 0, 0);

		if (b != null)
			is = b.getBorderInsets (layeredPane);

		bounds.width = bounds.width - is.left - is.right;
		bounds.height = bounds.height - is.top - is.bottom;
		bounds.x = is.left;
		bounds.y = is.top;

		//update ourselves, the PolarGraph and the RubberRectPanel

		polarGraph.setBounds (bounds);
		rubberPanel.setBounds (bounds);
		revalidate ();
	}

	/** set the state of the graph to match the settings */

	public void setState(GraphProperties properties)
	{
		// Graph and rubber panel share the same colour settings.
		polarGraph.setColours(properties.polarColours);
		polarGraph.setAppearance(properties.polarAppearance);
		rubberPanel.setColours(properties.polarColours);
	}

	/** set the result set model that is being displayed */

	public void setModel(ResultModel model)
	{
		this.model = model;
		polarGraph.setModel(model);
		layeredPane.repaint();
	}

	public ResultModel getModel()
	{
		return this.model;
	}

	/** get an image of this polar graph panel */

	public Image getImage()
	{
		return polarGraph.getImage();
	}

	/**
	 * Field initialisers run before the constructor body, so this is set before the buttons are
	 * created.
	 */
	ButtonFactory buttons = Framework.getGlobalManager().getButtonFactory();
} // PolarGraphPanel
