package org.dorledex.facilitator.port.view;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionListener;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import org.dorledex.facilitator.port.view.button.AddButton;
import org.dorledex.facilitator.port.view.button.DeleteButton;
import org.dorledex.facilitator.port.view.button.EditButton;
import org.dorledex.facilitator.port.view.button.MoveDownButton;
import org.dorledex.facilitator.port.view.button.MoveUpButton;
import org.dorledex.facilitator.port.view.support.AppList;
import org.dorledex.facilitator.port.view.support.TitlePanel;
import org.dorledex.facilitator.shared.button.ButtonProvider;
import org.dorledex.facilitator.shared.resource.ResourceProvider;
import org.dorledex.facilitator.shared.singleton.Singleton;
import org.dorledex.facilitator.shared.ui.toolbar.CollapsibleToolbar;
import org.dorledex.facilitator.shared.ui.toolbar.MemoryCollapsibleToolbar;
import org.dorledex.facilitator.util.ui.SmarterFrame;
import org.obnevex.log2.core.LogFactory;
import org.obnevex.log2.core.LogTools;
import org.obnevex.log2.core.Logger;

/**
 * The window of a list of items (stakeholders, base criteria, alternatives): a banner, a toolbar
 * with the add, edit, delete and move buttons, an auxiliary toolbar with the report and help
 * buttons, and the list. The ListController owning it wires the buttons and the list through the
 * public fields. It keeps the frame's default HIDE_ON_CLOSE, since the same window is shown again.
 */
public class ListGUI extends SmarterFrame
{
    /**
     * These fields are public so the owning controller can wire the list and buttons directly.
     */
    public JList _list;
    public JButton _addbutton;
    public JButton _deletebutton;
    public JButton _editbutton;
    public JButton _moveupbutton;
    public JButton _movedownbutton;

    TitlePanel _title;
    MemoryCollapsibleToolbar _toolbar;
    MemoryCollapsibleToolbar _auxtoolbar;
    AbstractButton _reportbutton;
    JPanel _helpButtonContainer;
    JScrollPane _scroller;

    public ListGUI()
    {
        initGUI();
    }

    /** Build and assemble the components of the window. */
    protected void initGUI()
    {
        _title = new TitlePanel();

        // Open states follow the property names set later by the controller.
        _toolbar = new MemoryCollapsibleToolbar(this, true);
        _auxtoolbar = new MemoryCollapsibleToolbar(this, false);

        _addbutton = new AddButton();
        _editbutton = new EditButton();
        _deletebutton = new DeleteButton();
        _moveupbutton = new MoveUpButton();
        _movedownbutton = new MoveDownButton();

        _toolbar.add(_addbutton);
        _toolbar.add(_editbutton);
        _toolbar.add(_deletebutton);
        _toolbar.add(_moveupbutton);
        _toolbar.add(_movedownbutton);

        // The report button is built by the button provider from its key, while the list buttons
        // are their own classes.
        _reportbutton = buttons.createButton("button.report");
        // This empty holder keeps the help button's place in the toolbar, so setHelpButton can
        // swap buttons without rebuilding the toolbar.
        _helpButtonContainer = new JPanel();
        _helpButtonContainer.setLayout(new BorderLayout());
        _auxtoolbar.add(_reportbutton, CollapsibleToolbar.RIGHT);
        _auxtoolbar.add(_helpButtonContainer, CollapsibleToolbar.RIGHT);

        _list = new AppList();
        _scroller = new JScrollPane(_list);
        int sx = resources.getIntProperty("dss.gui.list.scroller.width", 300);
        int sy = resources.getIntProperty("dss.gui.list.scroller.height", 250);
        _scroller.setPreferredSize(new Dimension(sx, sy));

        // The title and both toolbars are stacked above the list, which takes the extra space.
        JPanel north = new JPanel();
        GridBagLayout gridbag = new GridBagLayout();
        GridBagConstraints c = new GridBagConstraints();
        north.setLayout(gridbag);
        c.gridx = 0;
        // BOTH with weightx 1.0 stretches the title and toolbars to the full width. weighty stays
        // 0, and the panel sits NORTH, so it keeps its preferred height.
        c.fill = GridBagConstraints.BOTH;
        c.weightx = 1.0;
        // One column; each gridy below stacks the next part under the previous.
        c.gridy = 0;
        gridbag.setConstraints(_title, c);
        c.gridy = 1;
        gridbag.setConstraints(_toolbar, c);
        c.gridy = 2;
        gridbag.setConstraints(_auxtoolbar, c);
        north.add(_title);
        north.add(_toolbar);
        north.add(_auxtoolbar);

        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(north, BorderLayout.NORTH);
        getContentPane().add(_scroller, BorderLayout.CENTER);
    }

    /** Set the banner text above the list. */
    public void setDescriptionLabel(String description)
    {
        _title.setText(description);
    }

    /**
     * Name the property that keeps the main toolbar's open state.
     * @param propName The property name.
     * @param fallbackOpenState The open state when the property has no value.
     */
    public void setToolbarStateProperty(String propName, boolean fallbackOpenState)
    {
        LogTools.trace(logger, 25, "ListGUI.setToolbarStateProperty(" + propName + "," + fallbackOpenState + ")");
        // This passes the name to the toolbar, which keeps the open state under it. The fallback
        // applies while the property has no value.
        _toolbar.setPropertyName(propName, fallbackOpenState);
    }

    /**
     * Name the property that keeps the auxiliary toolbar's open state.
     * @param propName The property name.
     * @param fallbackOpenState The open state when the property has no value.
     */
    public void setAuxToolbarStateProperty(String propName, boolean fallbackOpenState)
    {
        LogTools.trace(logger, 25, "ListGUI.setAuxToolbarStateProperty(" + propName + "," + fallbackOpenState + ")");
        _auxtoolbar.setPropertyName(propName, fallbackOpenState);
    }

    /** Set a listener for the report button. */
    public void setReportButtonListener(ActionListener listener)
    {
        // Each call adds a listener, so repeated calls make one press run all of them.
        _reportbutton.addActionListener(listener);
    }

    /** Put the help button into the auxiliary toolbar, replacing any earlier one. */
    public void setHelpButton(AbstractButton button)
    {
        // removeAll first, so at most one help button sits in the holder. Passing the same button
        // again just puts it back.
        _helpButtonContainer.removeAll();
        _helpButtonContainer.add(button, BorderLayout.CENTER);
    }

    private static final Logger logger = LogFactory.getLogger();
    /**
     * These are static, so the Singleton must exist before this class loads.
     */
    private static final ResourceProvider resources = Singleton.Factory.getInstance().getResourceProvider();
    private static final ButtonProvider buttons = Singleton.Factory.getInstance().getButtonProvider();
}
