/*
 * Lets the user edit the description and comment of an analysis's issue in an IssueGUI frame. The
 * constructor loads both values from the issue into the GUI and wires the OK and Cancel buttons;
 * the caller gets the frame through getFrame and shows it. OK copies the edited text back into the
 * issue and then closes through the cancel path, so Cancel only disposes the frame and leaves the
 * issue as it was.
 */
package org.dorledex.facilitator.port.control;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JFrame;

import org.dorledex.facilitator.model.v1.Analysis;
import org.dorledex.facilitator.port.view.IssueGUI;
import org.dorledex.facilitator.shared.resource.ResourceProvider;
import org.dorledex.facilitator.shared.singleton.Singleton;
import org.obnevex.log2.core.LogFactory;
import org.obnevex.log2.core.LogTools;
import org.obnevex.log2.core.Logger;

public class IssueController {

   private static final Logger logger = LogFactory.getLogger();
   private static final ResourceProvider resources = Singleton.Factory.getInstance().getResourceProvider();

   Analysis _analysis = null;

   IssueGUI _gui = null;


   public IssueController (Analysis analysis) {
      _analysis = analysis;

      _gui = new IssueGUI (resources.getProperty ("dss.gui.issue.editor.title", "ISSUE EDITOR"));

      _gui.setOkButtonListener (new ActionListener() {
         public void actionPerformed (ActionEvent e) {
            doOk();
         }
      });

      _gui.setCancelButtonListener (new ActionListener() {
         public void actionPerformed (ActionEvent e) {
            doCancel();
         }
      });

      // The issue is read once here, so changes made to it elsewhere while the editor is open do
      // not appear in the fields.
      _gui.setDescription (_analysis.getIssue().getLongDescription());
      _gui.setComment (_analysis.getIssue().getComment());
   }


   public JFrame getFrame() {
      return _gui;
   }


   protected void doOk() {
      LogTools.trace (logger, 25, "IssueController.doOk()");

      // Transfer back any relevant changes in the model.
      String desc = _gui.getDescription();
      LogTools.trace (logger, 25, "IssueController.doOk() - GUI says description is (" + desc + ")");

      // The trace after this line re-reads the issue so the log shows the value actually stored,
      // not just what the GUI returned.
      _analysis.getIssue().setLongDescription (desc);
      LogTools.trace (logger, 25, "IssueController.doOk() - Analyis now says description is (" + _analysis.getIssue().getLongDescription() + ")");

      _analysis.getIssue().setComment (_gui.getComment());

      // Call cancel behavior to dispose of things.
      doCancel();
   }


   /**
    * Disposing is the only cleanup; it is shared by OK and Cancel, and the issue itself is never
    * touched here.
    */
   protected void doCancel() {
      LogTools.trace (logger, 25, "IssueController.doCancel()");
      _gui.dispose();
   }


}
