/*
 * A dialog with a banner at the top, a two-row grid of description field and wrapping comment area
 * in the middle, and an OK/Cancel panel at the bottom. The caller fills the fields with
 * setDescription and setComment, registers the OK and Cancel listeners, and reads the text back
 * with the getters, typically from the OK listener. The dialog keeps no copy of the values and
 * checks nothing; the getters return whatever the fields hold at the time of the call.
 */
package org.dorledex.facilitator.port.view;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionListener;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import org.dorledex.facilitator.port.view.support.OkCancelPanel;
import org.dorledex.facilitator.port.view.support.TitlePanel;
import org.dorledex.facilitator.shared.resource.ResourceProvider;
import org.dorledex.facilitator.shared.singleton.Singleton;
import org.dorledex.facilitator.util.ui.SmarterDialog;

/**
 * The dialog that edits the description and comment of a run.
 */
public class RunPropertiesGUI extends SmarterDialog implements ISetOkCancelListeners
{
    public RunPropertiesGUI(Frame frame, String title, boolean modal)
    {
        super(frame, title, modal);

        // Wrapping at word boundaries keeps long comments inside the 250-pixel width, so they
        // never need horizontal scrolling.
        _inputComment.setLineWrap(true);
        _inputComment.setWrapStyleWord(true);
        JScrollPane scroller = new JScrollPane(_inputComment);
        // The comment area's size is fixed here rather than read from properties.
        scroller.setPreferredSize(new Dimension(250, 100));

        JPanel fields = new JPanel(new GridBagLayout());
        GridBagConstraints c = new GridBagConstraints();
        // One constraints object serves every cell; each add stores its own copy of the
        // constraints as they stand, so changing c afterwards only affects the cells added later.
        c.insets = new Insets(10, 10, 10, 10);
        c.anchor = GridBagConstraints.WEST;
        fields.add(new JLabel(resources.getProperty("dss.gui.run.properties.description", "DESCRIPTION")), c);
        // Labels go in column 0 and inputs in column 1.
        c.gridx = 1;
        fields.add(_inputDescription, c);
        c.gridx = 0;
        c.gridy = 1;
        fields.add(new JLabel(resources.getProperty("dss.gui.run.properties.comment", "COMMENTS")), c);
        c.gridx = 1;
        // Only the comment cell carries weight, so when the dialog is larger than its preferred
        // size all the extra width and height go to the comment row and column.
        c.weightx = 1.0;
        c.weighty = 1.0;
        fields.add(scroller, c);

        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(new TitlePanel(resources.getProperty("dss.gui.run.properties.banner", "RUN PROPERTIES")), BorderLayout.NORTH);
        getContentPane().add(fields, BorderLayout.CENTER);
        getContentPane().add(_okcancel, BorderLayout.SOUTH);
    }

    public void setOkButtonListener(ActionListener e)
    {
        // Adds to any listeners already on the button; it does not replace them.
        _okcancel.getOkButton().addActionListener(e);
    }

    public void setCancelButtonListener(ActionListener e)
    {
        _okcancel.getCancelButton().addActionListener(e);
    }

    public void setDescription(String description)
    {
        _inputDescription.setText(description);
    }

    public String getDescription()
    {
        // Read straight from the field, so it reflects any edits made since setDescription.
        return _inputDescription.getText();
    }

    public void setComment(String comment)
    {
        _inputComment.setText(comment);
    }

    public String getComment()
    {
        // Line wrapping is only visual: the text returned holds just the line breaks the user
        // typed.
        return _inputComment.getText();
    }

    JTextField _inputDescription = new JTextField(20);
    JTextArea _inputComment = new JTextArea();
    OkCancelPanel _okcancel = new OkCancelPanel();

    private final static ResourceProvider resources = Singleton.Factory.getInstance().getResourceProvider();
}
