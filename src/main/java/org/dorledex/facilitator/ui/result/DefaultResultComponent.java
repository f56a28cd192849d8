/*
 * Result view with a ranking tree on the left of a split pane and, on the right, a card layout
 * that switches between a bar graph panel and a polar graph panel. Selecting a node in the ranking
 * passes that node's ResultNode to both graphs, together with a selection model kept per node. The
 * toolbar's ascending toggle and sort-by combo build a SortOrder that is broadcast to sort-order
 * listeners, the bar graph panel among them; setOrder instead updates the controls and the bar
 * graph directly. Snapshot and raw-data methods expose the current graphs and ranking for
 * reporting.
 */
package org.dorledex.facilitator.ui.result;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Component;
import java.awt.Frame;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.JToggleButton;
import javax.swing.SwingUtilities;

import org.dorledex.facilitator.model.v1.ResultNode;
import org.dorledex.facilitator.model.v1.Run;
import org.dorledex.facilitator.shared.button.ButtonProvider;
import org.dorledex.facilitator.shared.printer.Printer;
import org.dorledex.facilitator.shared.report.ResultItem;
import org.dorledex.facilitator.shared.resource.ResourceProvider;
import org.dorledex.facilitator.shared.singleton.Singleton;
import org.dorledex.facilitator.shared.ui.toolbar.MemoryCollapsibleToolbar;
import org.dorledex.facilitator.ui.ranking.RankingComponent;
import org.dorledex.facilitator.ui.ranking.event.NodeSelectionEvent;
import org.dorledex.facilitator.ui.ranking.event.NodeSelectionListener;
import org.dorledex.facilitator.util.collection.tree.Node;
import org.dorledex.facilitator.util.collection.tree.RankingNode;
import org.obnevex.log2.core.LogFactory;
import org.obnevex.log2.core.LogTools;
import org.obnevex.log2.core.Logger;
import org.obnevex.nursery.event.EventGenerator;

//--------------------------------------------------------------------------
// Class: DefaultResultComponent
//--------------------------------------------------------------------------

class DefaultResultComponent
    extends JPanel
    implements ResultComponent {

    //==================
    // Constants
    //==================

    private static final String BAR = "bar";
    private static final String POLAR = "polar";

    //==================
    // Fields
    //==================

    private Node node;
    private Run run;

    private RankingComponent ranking;
    private PolarGraphPanel polarGraph;
    private BarGraphPanel barGraph;
    private CardLayout graphSwitcher;
    private JPanel graphPanel;
    private AlternativeSelectionModel selectionModel;

    private MemoryCollapsibleToolbar toolBar;
    private JToggleButton chooseGraphTypes;
    private JToggleButton ascending;
    private JComboBox sortBy;
    private SortOrder currentSortOrder;

    /**
     * Maps each ranking Node to its own AlternativeSelectionModel so that selections are kept when
     * moving between nodes; it is assigned at the end of the constructor.
     */
    private Map selectionModels;

    private JSplitPane splitter;

    /**
     * Dispatches SortOrderEvents to the listeners added through addSortOrderListener.
     */
    private EventGenerator sortG =
        EventGenerator.Factory.create(
            SortOrderListener.class, SortOrderEvent.class);

    //==================
    // Constructors
    //==================

    DefaultResultComponent() {

        super(new BorderLayout(0, 0));

        toolBar = new MemoryCollapsibleToolbar(
            (Frame)SwingUtilities.getWindowAncestor(this), true);
        add("North", toolBar);

        chooseGraphTypes =
            (JToggleButton)buttons.createButton("button.result.polar");
        chooseGraphTypes.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent ev) {
                changeGraphTypes();
            }
        });
        toolBar.add(chooseGraphTypes);

        ascending =
            (JToggleButton)buttons.createButton("button.result.sort.ascending");
        toolBar.add(ascending);

        toolBar.add(
            new JLabel(resources.getProperty("button.result.sortby", "SORT BY:")));
        sortBy = new JComboBox(SortOrder.SORT_BYS);
        toolBar.add(sortBy);

        JButton report = (JButton)buttons.createButton("button.result.report");
        report.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent ev) {
                // Uses the Run given to setRun for the report's description and comment.
                Singleton.Factory.getInstance().getReportManager().reportResult(
                    DefaultResultComponent.this, run.getLongDescription(), run.getComment(),
                    (Frame)SwingUtilities.getWindowAncestor(DefaultResultComponent.this));
            }
        });
        toolBar.add(report);

        ascending.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent ev) {
                setSortOrder();
            }
        });

        sortBy.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent ev) {
                setSortOrder();
            }
        });

        splitter = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT);
        add("Center", splitter);

        ranking = RankingComponent.createInstance();

        ranking.addNodeSelectionListener(new NodeSelectionListener() {
            public void nodeSelection(NodeSelectionEvent ev) {
                setNode((Node)ev.getSource());
            }
        });
        splitter.add(ranking.getUIComponent(), "left");
        // The divider starts at the ranking's preferred width, so the tree gets the space it asks
        // for.
        splitter.setDividerLocation(
            ranking.getUIComponent().getPreferredSize().width);

        selectionModel = new AlternativeSelectionModel();

        // The CardLayout is both stored in graphSwitcher and used as the panel's layout, so show()
        // can later flip cards by the BAR and POLAR names.
        graphPanel = new JPanel(graphSwitcher = new CardLayout());

        JPanel barPanel = new JPanel(new BorderLayout(0, 0));
        barPanel.add((barGraph = new BarGraphPanel(SortOrder.DEFAULT_SORT_ORDER)), "Center");
        // Only the bar graph listens for sort orders; the polar graph is not registered.
        addSortOrderListener(barGraph);
        graphPanel.add(BAR, barPanel);


        JPanel polarPanel = new JPanel(new BorderLayout(0, 0));
        polarPanel.add((polarGraph = new PolarGraphPanel()), "Center");
        graphPanel.add(POLAR, polarPanel);

        // The bar graph is shown first; changeGraphTypes shows the polar card only while the
        // toggle is selected.
        graphSwitcher.show(graphPanel, BAR);

        splitter.add(graphPanel, "right");

        // Brings the toolbar controls and the bar graph in line with the default order; setOrder
        // does not touch selectionModels, which is assigned only afterwards.
        setOrder(SortOrder.DEFAULT_SORT_ORDER);

        selectionModels =
            Collections.synchronizedMap(new HashMap());
    }

    //==================
    // Methods
    //==================

    //
    // Misc
    //

    private AlternativeSelectionModel getSelectionModel(final Node node) {
        // The check and the insert happen under the map's lock, so two callers asking for the same
        // node get one shared model.
        synchronized (selectionModels) {
            AlternativeSelectionModel sm = (AlternativeSelectionModel)selectionModels.get(node);
            if (sm == null) {
                sm = new AlternativeSelectionModel();
                selectionModels.put(node, sm);
            }
            return sm;
        }
    }

    private void changeGraphTypes() {
        String type = (chooseGraphTypes.isSelected()) ? POLAR : BAR;
        graphSwitcher.show(graphPanel, type);
        revalidate();
    }

    private void setNode(final Node node) {
        this.node = node;

        ResultNode resultNode = (ResultNode)node.getAttributeObject();

        AlternativeSelectionModel sm = getSelectionModel(node);

        polarGraph.setModel(resultNode, sm);
        barGraph.setModel(resultNode, sm);
    }

    private void setSortOrder() {
        // The first argument is the descending flag, the inverse of the ascending toggle. The
        // event fires only if the order differs from currentSortOrder, so control events that
        // change nothing are ignored.
        SortOrder newSO = new SortOrder(
                !ascending.isSelected(), (String)sortBy.getSelectedItem());
        if (!newSO.equals(currentSortOrder)) {
            currentSortOrder = newSO;
            sortG.fireEvent(new SortOrderEvent(this, newSO));
        }
    }

    //
    // ResultComponent methods
    //

    @Override
    public void setRun(final Run run) {
        this.run = run;
        setModel(run.getResult());
    }

    @Override
    public void setModel(final RankingNode model) {
        // The ranking tree gets the whole model, and that same model node becomes the one shown in
        // the graphs.
        ranking.setModel(model);
        setNode(model);
    }

    @Override
    public SortOrder getOrder() {
        return currentSortOrder;
    }

    @Override
    public void setOrder(final SortOrder order) {
        SortOrder newOrder;
        if (order == null) {
            newOrder = SortOrder.DEFAULT_SORT_ORDER;
        } else {
            newOrder = order;
        }
        currentSortOrder = newOrder;
        // The toggle is out of step when isDescending equals the toggle's selected state; for
        // example, a descending order with the toggle on turns the toggle off.
        if (currentSortOrder.isDescending() == ascending.isSelected()) {
            ascending.setSelected(!currentSortOrder.isDescending());
        }
        // setSelectedItem makes the combo fire an ActionEvent, which calls setSortOrder. By then
        // the toggle is already updated and currentSortOrder already set, so the order rebuilt
        // from the controls is compared against the new order.
        if (!((String)sortBy.getSelectedItem()).equals(newOrder.getSortOrder())) {
            sortBy.setSelectedItem(newOrder.getSortOrder());
        }
        // The bar graph is told directly rather than through sortG, so other sort-order listeners
        // do not hear orders set this way.
        barGraph.orderChanged(new SortOrderEvent(this, newOrder));
    }

    @Override
    public Component getUIComponent() {
        return this;
    }

    @Override
    public void setFrame(final Frame frame) {
        // No frame is needed here; the call is only logged.
        LogTools.info(logger, "setFrame() - NOT NEEDED.");
    }

    @Override
    public Image getBarGraphSnapshot() {
        return barGraph.getImage();
    }

    @Override
    public Image getPolarGraphSnapshot() {
        return polarGraph.getImage();
    }

    @Override
    public ResultItem[] getRawResultData() {
        // One item per entry, in the bar graph's current sorted order. Each anonymous item reads
        // its entry only when asked, so its values come from the entry at call time.
        ResultNode.ResultEntry[] sorted = barGraph.getSortedResults();
        ResultItem[] results = new ResultItem[sorted.length];
        for (int i = 0; i < results.length; i++) {
            final ResultNode.ResultEntry entry = sorted[i];
            results[i] = new ResultItem() {
                @Override
                public String getName() {
                    return entry.getAlternative().getLongDescription();
                }
                @Override
                public double getMin() {
                    return entry.getResult().getMin();
                }
                @Override
                public double getMax() {
                    return entry.getResult().getMax();
                }
            };
        }
        return results;
    }

    @Override
    public Image getRankingSnapshot() {
        JComponent ui = ranking.getUIComponent();
        // Renders the ranking's UI component to an image through Printer.
        return Printer.getImageFromComponent(ui);
    }

    @Override
    public void addSortOrderListener(final SortOrderListener list) {
        sortG.addListener(list);
    }

    @Override
    public void removeSortOrderListener(final SortOrderListener list) {
        sortG.removeListener(list);
    }

    //==================
    // Static References
    //==================

    private static final ButtonProvider buttons =
        Singleton.Factory.getInstance().getButtonProvider();
    private static final Logger logger = LogFactory.getLogger();
    private static final ResourceProvider resources =
        Singleton.Factory.getInstance().getResourceProvider();

} // DefaultResultComponent
