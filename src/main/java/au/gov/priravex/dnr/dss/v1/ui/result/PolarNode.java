/*
 * A toggle button drawn as a disc that stands for one PolarAlternative, and clicking it writes the
 * button's selected state back into that alternative. Colours and diameter come from Settings
 * objects, and every change to either rebuilds the unselected, selected/pressed and rollover disc
 * icons. No icons exist until setColours has been called. The preferred size is a square of the
 * diameter, and getCentre reports the midpoint in parent coordinates.
 */
package au.gov.priravex.dnr.dss.v1.ui.result;

import au.gov.priravex.dnr.dss.v1.util.DiscIcon;
import au.gov.priravex.dnr.dss.v1.view.graph.Settings;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Icon;
import javax.swing.JToggleButton;

final class PolarNode extends JToggleButton implements ActionListener {
   PolarAlternative alt;
   int diam;
   Settings colours;

   public PolarNode (PolarAlternative alt, int diam)
   {
      this.alt = alt;
      setToolTipText (alt.toString ());
      // The starting toggle state mirrors the alternative, so the disc appears already selected if
      // the alternative is.
      setSelected (alt.isSelected ());
      setBorderPainted (false);
      setOpaque (false);
      // Colours are still null here, so setIcons returns early; the icons are first built by
      // setColours.
      setDiameter (diam);
      setRolloverEnabled (true);
      setContentAreaFilled (false);
      getAccessibleContext ().setAccessibleName (alt.getName ());
      addActionListener (this);
   }

   /** clear all the action listeners by working through the listener list */

   public void clearActionListeners ()
   {
      // The array alternates listener classes and listener instances; only the instances pass the
      // instanceof test. This node is also removed, so afterwards clicks stop updating the
      // alternative.
      Object [] listeners = listenerList.getListenerList ();

      for (int i = 0; i < listeners.length; i ++)
         if (listeners [i] instanceof ActionListener)
            removeActionListener ((ActionListener) listeners [i]);
   }

   public boolean isFocusTraversable() {
      return false;
   }

   public void actionPerformed(ActionEvent evt) { alt.setSelected(isSelected()); }

   public PolarAlternative getAlternative() { return alt; }

   public void setColours(Settings colours) {
      this.colours = colours;
      setBackground(colours.getColour("background"));
      setIcons();
   }

   public void setAppearance (Settings appearance) { setDiameter (appearance.getInt ("diameter")); }

   public void setDiameter(int diam) {
      this.diam = diam;
      setIcons();
   }

   void setIcons() {
      if (colours == null)
         return;

      Icon unselected = new DiscIcon(colours.getColour("unselected"), diam);
      setIcon(unselected);
      Icon selected = new DiscIcon(colours.getColour("selected"), diam);
      setSelectedIcon(selected);
      setPressedIcon(selected);
      Icon rollover = new DiscIcon(colours.getColour("rollover"), diam);
      setRolloverIcon(rollover);
      revalidate();
      repaint();
   }

   /** return the centre of this thing */

   public Point getCentre()
   {
      Point p = getLocation();
      Dimension sz = getSize();
      // For example, location (10, 20) and size 8×8 give a centre of (14, 24).
      return new Point(p.x + sz.width / 2, p.y + sz.height / 2);
   }

   public Dimension getPreferredSize() { return new Dimension(diam, diam); }
}
