/*
 * A frame that shows a list in a scroll pane with a column of five buttons at the top of its right
 * side, and does no work of its own: a controller reads and fills the list through getList and
 * gives each button its action through the set...Listener methods. The field initialisers run
 * before the constructor body, so the list and buttons already exist when the constructor lays
 * them out. The static resource provider is set when the class is first initialised, before any
 * instance field reads it for a button label.
 */
package org.dorledex.facilitator.port.view;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.WindowConstants;

import org.dorledex.facilitator.port.view.button.DeleteButton;
import org.dorledex.facilitator.port.view.button.MoveDownButton;
import org.dorledex.facilitator.port.view.button.MoveUpButton;
import org.dorledex.facilitator.port.view.support.AppList;
import org.dorledex.facilitator.shared.resource.ResourceProvider;
import org.dorledex.facilitator.shared.singleton.Singleton;
import org.dorledex.facilitator.util.ui.SmarterFrame;

/**
 * The window of the run list: the runs of a cycle, with buttons to show a run's results, edit its
 * properties, move it and delete it. Closing hides it, so it can be shown again.
 */
public class RunListGUI extends SmarterFrame
{
    /**
     * The list's visible area comes from "dss.gui.result.list.width" and
     * "dss.gui.result.list.height", 250 by 200 when unset; pack then sizes the window around that
     * area and the buttons.
     */
    public RunListGUI(String title)
    {
        super(title);
        // Hiding keeps the frame, its list contents and its listeners, so showing it again needs
        // no new wiring.
        setDefaultCloseOperation(WindowConstants.HIDE_ON_CLOSE);

        JScrollPane scroller = new JScrollPane(_list);
        // The size is set on the scroll pane rather than the list, so a longer list scrolls
        // instead of growing the window.
        scroller.setPreferredSize(new java.awt.Dimension(
                resources.getIntProperty("dss.gui.result.list.width", 250),
                resources.getIntProperty("dss.gui.result.list.height", 200)));

        // Zero rows with one column gives a single column of as many rows as buttons are added,
        // every button the same size, 5 pixels apart.
        JPanel buttons = new JPanel(new GridLayout(0, 1, 5, 5));
        buttons.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        buttons.add(_showbutton);
        buttons.add(_propertiesbutton);
        buttons.add(_moveupbutton);
        buttons.add(_movedownbutton);
        buttons.add(_deletebutton);
        // In the NORTH slot the button column keeps its natural height at the top instead of being
        // stretched down the whole window.
        JPanel east = new JPanel(new BorderLayout());
        east.add(buttons, BorderLayout.NORTH);

        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(scroller, BorderLayout.CENTER);
        getContentPane().add(east, BorderLayout.EAST);
        // Must come after every component is added, since it sizes the frame from their preferred
        // sizes.
        pack();
    }

    public JList getList()
    {
        return _list;
    }

    /**
     * This adds a listener rather than replacing one: calling it twice makes one click run both
     * listeners.
     */
    public void setShowButtonListener(ActionListener l)
    {
        _showbutton.addActionListener(l);
    }

    public void setPropertiesButtonListener(ActionListener l)
    {
        _propertiesbutton.addActionListener(l);
    }

    public void setMoveUpButtonListener(ActionListener l)
    {
        _moveupbutton.addActionListener(l);
    }

    public void setMoveDownButtonListener(ActionListener l)
    {
        _movedownbutton.addActionListener(l);
    }

    public void setDeleteButtonListener(ActionListener l)
    {
        _deletebutton.addActionListener(l);
    }

    JList _list = new AppList();
    JButton _showbutton = new JButton(resources.getProperty("dss.gui.result.list.show", "SHOW"));
    JButton _propertiesbutton = new JButton(resources.getProperty("dss.gui.result.list.properties", "PROPERTIES"));
    JButton _moveupbutton = new MoveUpButton();
    JButton _movedownbutton = new MoveDownButton();
    JButton _deletebutton = new DeleteButton();

    /**
     * Fetched once, when the class is initialised, so whatever provider the Singleton holds at
     * that moment serves every instance.
     */
    private static final ResourceProvider resources = Singleton.Factory.getInstance().getResourceProvider();
}
