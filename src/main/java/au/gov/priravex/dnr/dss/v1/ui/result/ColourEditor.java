/*
 * Shows one colour as a swatch with a Change button that opens a modal JColorChooser dialog owned
 * by the given frame. When the dialog closes, the chooser's colour becomes the editor's colour,
 * the swatch is repainted, and an ActionEvent goes to every registered listener. getColour returns
 * the current colour for listeners to read.
 */
package au.gov.priravex.dnr.dss.v1.ui.result;

import au.gov.priravex.dnr.dss.v1.view.graph.Settings;

import friendless.awt.HCodeLayout;

import java.awt.Color;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;

import org.dorledex.facilitator.shared.resource.ResourceProvider;
import org.dorledex.facilitator.shared.singleton.Singleton;
import org.dorledex.facilitator.shared.soup.SoupUtil;
import org.obnevex.log2.core.LogFactory;
import org.obnevex.log2.core.Logger;

public class ColourEditor extends JPanel {

  Frame frame;
  String name;
  JPanel colourPanel;
  JButton change;
  Color c;

  Vector listeners;
  
  public ColourEditor(String key, Settings colours, Frame frame) {
    this.frame = frame;
    name = name;
    // The starting colour is read once from the settings; later changes in that Settings object do
    // not update this editor.
    c = colours.getColour(key);
    setBorder(new EmptyBorder(0,8,0,8));
    setLayout(new HCodeLayout("f",4));
    setForeground(Color.black);
    listeners = new Vector();
    add("x", colourPanel = new JPanel());
    colourPanel.setBackground(c);
    colourPanel.setBorder(LineBorder.createBlackLineBorder());
    add("", change = new JButton(resources.getProperty("dss.gui.result.view.text.change", "CHANGE")));
    change.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        changeColour();
      }
    });
    change.setToolTipText(SoupUtil.populateWithArgs(resources.getProperty("dss.gui.result.view.text.change.colour.tooltip", "CHANGE COLOUR FOR {0}"),
            new String[] {colours.getSettingName(key)}));
    
  }
  /**
   * The dialog is modal, so show() blocks until it closes. The colour is then read from the
   * chooser and the event fires on every close, whether or not a different colour was picked.
   */
  protected void changeColour() {
    JColorChooser choosePanel = new JColorChooser(c);
    JDialog chooser = JColorChooser.createDialog(frame, name, true, choosePanel, null,null);
    chooser.show();
    c = choosePanel.getColor();
    colourPanel.setBackground(c);
    repaint();
    fire(new ActionEvent(this, 0, "colour changed"));
  }
  
  public void addActionListener(ActionListener listener) {
    listeners.addElement(listener);
  }
  
  public void removeActionListener(ActionListener listener) {
    listeners.removeElement(listener);
  }
  
  /**
   * Listeners run in order of addition. The Vector's own lock is held, so add and remove from
   * other threads wait until dispatch ends; a listener added during dispatch is reached in the
   * same pass because the size is read each step.
   */
  public void fire(ActionEvent evt) {
    if(listeners==null) return;
    synchronized(listeners) {
      for(int i=0; i<listeners.size(); i++) {
        ActionListener listener = (ActionListener)listeners.elementAt(i);
        listener.actionPerformed(evt);
      }
    }
  }
  
  public Color getColour() {return c;}
  private static final Logger logger = LogFactory.getLogger();
  ResourceProvider resources = Singleton.Factory.getInstance().getResourceProvider();

}
