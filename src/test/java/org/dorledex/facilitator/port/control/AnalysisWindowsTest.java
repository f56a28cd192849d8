/*
 * Drives the stakeholder, criteria, alternative and issue windows through their buttons and checks
 * the model lists and issue they edit. Each test starts from a fresh, empty analysis. Every action
 * runs on the event dispatch thread through edt(). Dialogs opened by a click are found by polling
 * Window.getWindows, and their closing is awaited by polling isDisplayable, both for up to ten
 * seconds. The list tests follow one pattern: add items through the add dialog, check what was
 * stored, edit a selected row, move a row, then delete one and check that the item buttons turn
 * off.
 */
package org.dorledex.facilitator.port.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.nio.file.Files;

import javax.swing.AbstractButton;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.dorledex.facilitator.model.v1.Analysis;
import org.dorledex.facilitator.model.v1.Issue;
import org.dorledex.facilitator.model.v1.ModelFactory;
import org.dorledex.facilitator.model.v1.MutableBaseCriteria;
import org.dorledex.facilitator.model.v1.Stakeholder;
import org.dorledex.facilitator.model.v1.scoregraph.ScoreGraphFactory;
import org.dorledex.facilitator.port.view.AlternativeGUI;
import org.dorledex.facilitator.port.view.CriteriaGUI;
import org.dorledex.facilitator.port.view.IssueGUI;
import org.dorledex.facilitator.port.view.ListGUI;
import org.dorledex.facilitator.port.view.StakeholderGUI;
import org.dorledex.facilitator.port.view.button.CancelButton;
import org.dorledex.facilitator.port.view.button.OkButton;
import org.dorledex.facilitator.shared.init.Initialiser;
import org.dorledex.facilitator.shared.singleton.Singleton;
import org.dorledex.facilitator.shared.ui.toolbar.MemoryCollapsibleToolbar;
import org.dorledex.facilitator.util.collection.list.ListFactory;
import org.dorledex.facilitator.util.collection.list.MutableNotificationList;
import org.dorledex.facilitator.util.collection.matrix.FullyMutableMatrix;
import org.dorledex.facilitator.util.collection.matrix.MatrixFactory;
import org.dorledex.facilitator.util.description.Describable;
import org.dorledex.facilitator.util.description.DescribableFactory;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The issue, stakeholder, criteria and alternative windows, driven through their buttons as a user
 * would, on the controllers AnalysisController builds.
 */
public class AnalysisWindowsTest {

    /**
     * Rebuilt before every test, so no test sees items another test added.
     */
    Analysis analysis;

    @BeforeClass
    public static void init() throws Exception {
        // The home directory is set to a fresh temporary directory before the initialiser runs, so
        // any lookup based on the home directory points there.
        System.setProperty("user.home", Files.createTempDirectory("windows").toString());
        new Initialiser(new String[0]).init();
    }

    @Before
    public void newAnalysis() {
        // Empty alternative and criteria lists with a 0x0 matrix; the criteria test expects this
        // matrix to gain one column per criteria added through the window.
        Issue issue = ModelFactory.createIssue(DescribableFactory.createMutable("i", "the issue", "why"),
                ListFactory.createList(), ListFactory.createList(),
                (FullyMutableMatrix) MatrixFactory.createMatrix(0, 0));
        analysis = ModelFactory.createAnalysis(issue, ListFactory.createList(), ListFactory.createList());
    }

    @Test
    public void stakeholdersAreAddedEditedMovedAndDeleted() throws Exception {
        MutableNotificationList list = analysis.getStakeholders();
        // The frame is cast to ListGUI to reach its list and buttons.
        ListGUI gui = (ListGUI) new StakeholdersController(list).getFrame();
        for (String name : new String[] {"Ann", "Bob"}) {
            // Each pass opens the add dialog, fills every field on the event thread, and presses
            // OK.
            StakeholderGUI d = open(gui._addbutton, StakeholderGUI.class);
            edt(() -> {
                d.setDescription(name);
                d.setOrganisation("Org " + name);
                d.setEmail(name + "@example.org");
                d.setURL("http://127.0.0.1/" + name);
                d.setComment("met " + name);
            });
            press(d, OkButton.class);
        }
        // An empty description adds nothing and leaves no row selected.
        press(open(gui._addbutton, StakeholderGUI.class), OkButton.class);
        assertEquals("[Ann, Bob]", names(list));
        // With no row selected, edit and delete must both be disabled.
        edt(() -> assertFalse(gui._editbutton.isEnabled() || gui._deletebutton.isEnabled()));
        Stakeholder ann = (Stakeholder) list.elementAt(0);
        assertEquals("Org Ann|Ann@example.org|http://127.0.0.1/Ann|met Ann",
                ann.getOrganisation() + "|" + ann.getEmail() + "|" + ann.getURL() + "|" + ann.getComment());

        // Cancel leaves the stakeholder as it was.
        select(gui, 1);
        // The edit dialog opens showing the selected stakeholder's stored values.
        StakeholderGUI d = open(gui._editbutton, StakeholderGUI.class);
        assertEquals("Org Bob", d.getOrganisation());
        edt(() -> d.setOrganisation("changed"));
        press(d, CancelButton.class);
        // After Cancel the row is selected again, and the second edit dialog still shows the old
        // organisation.
        select(gui, 1);
        StakeholderGUI e = open(gui._editbutton, StakeholderGUI.class);
        assertEquals("Org Bob", e.getOrganisation());
        edt(() -> {
            e.setDescription("Bobby");
            // Text that is not a URL replaces the earlier URL with null, as the asserts below
            // show.
            e.setURL("not a url");
        });
        press(e, OkButton.class);
        Stakeholder bob = (Stakeholder) list.elementAt(1);
        assertEquals("Bobby", bob.getLongDescription());
        assertEquals(null, bob.getURL());

        // Bobby's row is still selected after the edit, so moving up puts it first.
        edt(gui._moveupbutton::doClick);
        assertEquals("[Bobby, Ann]", names(list));
        // Index 1 is now Ann.
        delete(gui, list, 1);
        assertEquals("[Bobby]", names(list));
        edt(gui::dispose);
    }

    @Test
    public void criteriaTakeUnitsRangeAndScoreGraph() throws Exception {
        MutableNotificationList list = analysis.getIssue().getActiveBaseCriteria();
        ListGUI gui = (ListGUI) new CriteriaController(list).getFrame();
        for (String name : new String[] {"cost", "area"}) {
            CriteriaGUI d = open(gui._addbutton, CriteriaGUI.class);
            edt(() -> {
                d.setDescription(name);
                d.setMeasurementUnits("$" + name);
                d.setMeasurementQuantity("amount of " + name);
                d.setXmin(-2.5);
                d.setXmax(40);
                // Combo index 4 gives DESIRABLE_RANGE, as asserted below; later, index 1 gives
                // MORE_IS_WORSE.
                d._scoregraphcombo.setSelectedIndex(4);
            });
            press(d, OkButton.class);
        }
        assertEquals("[cost, area]", names(list));
        // The issue's matrix follows the criteria added through the window.
        waitFor(() -> analysis.getIssue().getActiveMatrix().getColumnCount() == 2);
        MutableBaseCriteria cost = (MutableBaseCriteria) list.elementAt(0);
        // Units, quantity and range come through unchanged, the range as doubles.
        assertEquals("$cost|amount of cost|-2.5|40.0", cost.getUnits() + "|" + cost.getQuantity() + "|"
                + cost.getXmin() + "|" + cost.getXmax());
        assertSame(ScoreGraphFactory.getScoreGraph(ScoreGraphFactory.DESIRABLE_RANGE), cost.getScoreGraph());

        // The editor shows the criteria's values.
        select(gui, 0);
        CriteriaGUI e = open(gui._editbutton, CriteriaGUI.class);
        assertEquals("cost|$cost|-2.5|40.0", e.getDescription() + "|" + e.getMeasurementUnits() + "|"
                + e.getXmin() + "|" + e.getXmax());
        // Only the score graph changes here, and the edit must replace it on the same criteria
        // object.
        edt(() -> e._scoregraphcombo.setSelectedIndex(1));
        press(e, OkButton.class);
        assertSame(ScoreGraphFactory.getScoreGraph(ScoreGraphFactory.MORE_IS_WORSE), cost.getScoreGraph());

        // cost, row 0, is still selected after its edit, so moving down swaps it with area.
        edt(gui._movedownbutton::doClick);
        assertEquals("[area, cost]", names(list));
        delete(gui, list, 0);
        assertEquals("[cost]", names(list));
        // Deleting a criteria shrinks the issue's matrix back to one column.
        waitFor(() -> analysis.getIssue().getActiveMatrix().getColumnCount() == 1);
        edt(gui::dispose);
    }

    @Test
    public void alternativesAreAddedEditedMovedAndDeleted() throws Exception {
        MutableNotificationList list = analysis.getIssue().getActiveAlternatives();
        ListGUI gui = (ListGUI) new AlternativesController(list).getFrame();
        for (String name : new String[] {"dam", "weir"}) {
            AlternativeGUI d = open(gui._addbutton, AlternativeGUI.class);
            edt(() -> {
                d.setDescription(name);
                d.setComment("build a " + name);
            });
            press(d, OkButton.class);
        }
        select(gui, 0);
        AlternativeGUI e = open(gui._editbutton, AlternativeGUI.class);
        // The edit dialog shows the comment typed when the item was added.
        assertEquals("build a dam", e.getComment());
        edt(() -> e.setDescription("big dam"));
        press(e, OkButton.class);
        assertEquals("[big dam, weir]", names(list));
        // Changing only the description leaves the comment as it was.
        assertEquals("build a dam", ((Describable) list.elementAt(0)).getComment());

        edt(gui._movedownbutton::doClick);
        assertEquals("[weir, big dam]", names(list));
        delete(gui, list, 1);
        assertEquals("[weir]", names(list));
        edt(gui::dispose);
    }

    @Test
    public void aListWindowRemembersItsToolbarState() throws Exception {
        // The resource key under which the alternatives window's toolbar state is stored.
        String key = "dss.gui.list.alternative.collapsible.toolbar.main.open";
        JFrame first = new AlternativesController(ListFactory.createList()).getFrame();
        // Closing the first window's toolbar stores false under the key, and a second window of
        // the same kind then starts closed.
        edt(() -> toolbar(first).setOpenState(false));
        assertEquals("false", Singleton.Factory.getInstance().getResourceProvider().getProperty(key));
        JFrame second = new AlternativesController(ListFactory.createList()).getFrame();
        assertFalse(toolbar(second).getOpenState());
        // Opening it again stores the open state, so windows made later start open.
        edt(() -> toolbar(second).setOpenState(true));
    }

    /** The window's first toolbar, the one with the item buttons. */
    static MemoryCollapsibleToolbar toolbar(Container c) {
        // Searches the component tree depth-first and returns the first toolbar found in component
        // order, or null if there is none.
        for (Component k : c.getComponents()) {
            if (k instanceof MemoryCollapsibleToolbar)
                return (MemoryCollapsibleToolbar) k;
            if (k instanceof Container && toolbar((Container) k) != null)
                return toolbar((Container) k);
        }
        return null;
    }

    @Test
    public void theIssueEditorSavesOnOkOnly() throws Exception {
        Issue issue = analysis.getIssue();
        // A one-element array carries the frame out of the lambda that runs on the event thread.
        JFrame[] f = new JFrame[1];
        edt(() -> {
            IssueController c = new IssueController(analysis);
            f[0] = c.getFrame();
            f[0].pack();
            f[0].setVisible(true);
            ((IssueGUI) f[0]).setDescription("a new issue");
            ((IssueGUI) f[0]).setComment("a new comment");
        });
        // Cancel must leave the issue's description and comment untouched.
        press(f[0], CancelButton.class);
        assertEquals("the issue|why", issue.getLongDescription() + "|" + issue.getComment());

        edt(() -> {
            IssueGUI g = (IssueGUI) new IssueController(analysis).getFrame();
            f[0] = g;
            // The reopened editor still shows the stored text, which confirms that Cancel wrote
            // nothing.
            assertEquals("the issue", g.getDescription());
            g.setDescription("a new issue");
            g.setComment("a new comment");
            g.pack();
            g.setVisible(true);
        });
        // OK copies both fields into the issue.
        press(f[0], OkButton.class);
        assertEquals("a new issue|a new comment", issue.getLongDescription() + "|" + issue.getComment());
    }

    // ---- driving the windows ----

    static void edt(Runnable r) throws Exception {
        // invokeAndWait runs the action on the event thread and returns only when it has finished;
        // an assertion failure inside it comes back wrapped in an InvocationTargetException.
        SwingUtilities.invokeAndWait(r);
    }

    /** Clicks the button and returns the item dialog it opens (on the controller's queue). */
    static <T extends Window> T open(AbstractButton b, Class<T> type) throws Exception {
        // The click runs on the event thread, but the dialog may appear later, so the windows are
        // polled every 20 ms for up to ten seconds and the first showing window of the requested
        // type is returned.
        edt(b::doClick);
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            for (Window w : Window.getWindows())
                if (type.isInstance(w) && w.isShowing())
                    return type.cast(w);
            Thread.sleep(20);
        }
        throw new AssertionError("no " + type.getSimpleName() + " was shown");
    }

    /** Presses the window's OK or Cancel button and waits until the window is gone. */
    static void press(Window w, Class<? extends AbstractButton> type) throws Exception {
        edt(() -> find(w, type).doClick());
        // A disposed window is no longer displayable, so this waits until the button's handler has
        // closed it.
        waitFor(() -> !w.isDisplayable());
    }

    static AbstractButton find(Container c, Class<? extends AbstractButton> type) {
        // Searches depth-first and returns the first button of the type, or null, in which case
        // doClick in press() throws.
        for (Component k : c.getComponents()) {
            if (type.isInstance(k))
                return (AbstractButton) k;
            if (k instanceof Container) {
                AbstractButton b = find((Container) k, type);
                if (b != null)
                    return b;
            }
        }
        return null;
    }

    static void select(ListGUI gui, int index) throws Exception {
        edt(() -> gui._list.setSelectedIndex(index));
    }

    static void delete(ListGUI gui, MutableNotificationList list, int index) throws Exception {
        // The deletion is awaited by watching the list shrink by one, not by a fixed delay.
        int size = list.size();
        select(gui, index);
        edt(gui._deletebutton::doClick);
        waitFor(() -> list.size() == size - 1);
        // Nothing is left selected, so the item buttons are off.
        edt(() -> assertFalse(gui._editbutton.isEnabled()));
    }

    static void waitFor(java.util.function.BooleanSupplier done) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        // The condition is checked off the event thread every 20 ms, and the test fails after ten
        // seconds.
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end)
                fail("timed out");
            Thread.sleep(20);
        }
    }

    static String names(MutableNotificationList list) {
        StringBuilder s = new StringBuilder("[");
        // Joins the long descriptions the way a List's toString does, for example [Ann, Bob].
        for (int i = 0; i < list.size(); i++)
            s.append(i > 0 ? ", " : "").append(((Describable) list.elementAt(i)).getLongDescription());
        return s.append("]").toString();
    }
}
