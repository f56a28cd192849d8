/*
 * Wraps an AboutGUI dialog built over the given frame and disposes it when its OK button is
 * clicked. The constructor never shows the dialog, so callers get it through getDialog and display
 * it themselves.
 */
package org.dorledex.facilitator.port.control;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JDialog;

import org.dorledex.facilitator.port.view.AboutGUI;
import org.obnevex.log2.core.LogFactory;
import org.obnevex.log2.core.LogTools;
import org.obnevex.log2.core.Logger;

public class HelpAboutController {

   private static final Logger logger = LogFactory.getLogger();

   AboutGUI _gui = null;


   public HelpAboutController (Frame frame) {
      LogTools.trace (logger, 25, "HelpAboutController.contstructor()");
      _gui = new AboutGUI (frame, "ABOUT", true);
      // Registering here, after _gui is assigned, matters because registerListeners reads
      // _buttonOk from that dialog.
      registerListeners();
   }


   public JDialog getDialog() {
      return _gui;
   }


   protected void close() {
      LogTools.trace (logger, 25, "HelpAboutController.close()");
      _gui.dispose();
   }


   protected void registerListeners() {

      _gui._buttonOk.addActionListener (new ActionListener() {
         public void actionPerformed ( ActionEvent e ) {
            LogTools.trace (logger, 25, "HelpAboutController.OK_BUTTON_CLICKED()");
            close();
         }

      });

   }


}
