/*
 * Lays a title banner, a scrolling public list and an OK/Cancel panel out in a BorderLayout; the
 * dialog holds no data of its own and only passes button listeners on.
 */
package org.dorledex.facilitator.port.view;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.event.ActionListener;

import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

import org.dorledex.facilitator.port.view.support.OkCancelPanel;
import org.dorledex.facilitator.port.view.support.TitlePanel;
import org.dorledex.facilitator.shared.resource.ResourceProvider;
import org.dorledex.facilitator.shared.singleton.Singleton;
import org.dorledex.facilitator.util.ui.SmarterDialog;

/**
 * The dialog that picks base criteria: its caller fills the list and reads the selection when OK
 * is pressed. Several criteria may be selected at once.
 */
public class CriteriaSelectorGUI extends SmarterDialog implements ISetOkCancelListeners
{
    public JList _list = new JList();

    public CriteriaSelectorGUI(Frame frame, String title, boolean modal)
    {
        super(frame, title, modal);
        // Multiple-interval selection lets the user pick separate, non-adjacent entries, not just
        // one contiguous range.
        _list.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(new TitlePanel(resources.getProperty("dss.gui.ranking.editor.base.banner", "SELECT BASE CRITERIA")), BorderLayout.NORTH);
        getContentPane().add(new JScrollPane(_list), BorderLayout.CENTER);
        // _okcancel is declared further down, but as an instance field initializer it is set
        // before this constructor body runs, so it is not null here.
        getContentPane().add(_okcancel, BorderLayout.SOUTH);
    }

    public void setOkButtonListener(ActionListener e)
    {
        // Each call adds another listener; none is ever removed.
        _okcancel.getOkButton().addActionListener(e);
    }

    public void setCancelButtonListener(ActionListener e)
    {
        _okcancel.getCancelButton().addActionListener(e);
    }

    OkCancelPanel _okcancel = new OkCancelPanel();

    /**
     * Static, so the provider is fetched when the class loads, before the constructor reads the
     * banner text from it.
     */
    private final static ResourceProvider resources = Singleton.Factory.getInstance().getResourceProvider();
}
