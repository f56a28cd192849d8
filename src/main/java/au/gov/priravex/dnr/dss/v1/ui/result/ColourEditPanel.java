/*
 * Builds a two-column editor for every Color-valued entry of a Settings object: names with
 * description tooltips on the left, one ColourEditor per entry on the right. Each editor writes
 * its chosen colour back into that same Settings object through a ColourChangeListener. setModel
 * may be called again and replaces the previous columns.
 */
package au.gov.priravex.dnr.dss.v1.ui.result;

import au.gov.priravex.dnr.dss.v1.view.graph.Settings;

import friendless.awt.HCodeLayout;

import java.awt.Color;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

public class ColourEditPanel extends JPanel {
  
  protected Settings colours;
  protected Frame frame;
  
  JPanel labels = null;
  JPanel choosers = null;
  
  public ColourEditPanel() {
    setBorder(new EmptyBorder(4,4,4,0));
    setLayout(new HCodeLayout("f", 4));
    setForeground(Color.black);
  }
  public void setFrame(Frame frame) {
    this.frame = frame;
  }
  /**
   * Earlier columns are removed so a repeated call does not stack rows. Only keys whose setting
   * class is Color get a row, in the order Settings.keys returns them. Example: three colour keys
   * give two three-row grids.
   */
  public void setModel(Settings colours) {
    this.colours = colours;
    if(labels!=null) remove(labels);
    if(choosers!=null) remove(choosers);
    Vector keys = new Vector();
    Enumeration e = colours.keys();
    while(e.hasMoreElements()) {
      String key = (String)e.nextElement();
      if(Color.class.equals(colours.getSettingClass(key))) keys.addElement(key);
    }
    String key;
    int i;
    int numColours = keys.size();
    labels = new JPanel(new GridLayout(numColours,1,4,4)); 
    choosers = new JPanel(new GridLayout(numColours,1,4,4)); 
    JLabel[] ls = new JLabel[numColours];
    // Both loops walk the same key list, so label i and editor i describe the same setting, which
    // setLabelFor relies on.
    for(i=0;i<numColours;i++) {
      key = (String)keys.elementAt(i);
      labels.add(ls[i] = new JLabel(colours.getSettingName(key)));
      ls[i].setToolTipText(colours.getSettingDescription(key));
    }
    ColourEditor[] ces = new ColourEditor[numColours];
    for(i=0;i<numColours;i++) {
      key = (String)keys.elementAt(i);
      // The current frame is passed in here, so setFrame must come before setModel to give the
      // colour dialogs an owner.
      choosers.add(ces[i] = new ColourEditor(key, colours,frame));
      ces[i].addActionListener(new ColourChangeListener(key, colours));
      ls[i].setLabelFor(ces[i]);
      ces[i].setToolTipText(colours.getSettingDescription(key));
    }
    add("",labels);
    add("x",choosers);
    // Rows can be replaced while the panel is showing, so layout is redone and the panel
    // repainted.
    this.invalidate();
    this.validate();
    this.repaint();
  }
  
  static class ColourChangeListener implements ActionListener {
    String key;
    Settings colours;
    public ColourChangeListener(String key, Settings colours) {
      this.key = key;
      this.colours = colours;
    }
    /**
     * The source is cast to ColourEditor, so this listener belongs only on ColourEditor instances.
     */
    public void actionPerformed(ActionEvent evt) {
      ColourEditor source = (ColourEditor)evt.getSource();
      colours.setSetting(key, source.getColour());
    }
  }
}
