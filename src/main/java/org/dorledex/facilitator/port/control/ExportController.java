package org.dorledex.facilitator.port.control;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Properties;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.WindowConstants;

import org.dorledex.facilitator.model.v1.Alternative;
import org.dorledex.facilitator.model.v1.Analysis;
import org.dorledex.facilitator.model.v1.BaseCriteria;
import org.dorledex.facilitator.model.v1.Cell;
import org.dorledex.facilitator.model.v1.Issue;
import org.dorledex.facilitator.port.control.support.FileChooserFactory;
import org.dorledex.facilitator.port.control.support.FileChooserUtil;
import org.dorledex.facilitator.port.ui.option.MainOptionComponent;
import org.dorledex.facilitator.port.ui.option.OptionNode;
import org.dorledex.facilitator.port.ui.option.comp.OptionFactory;
import org.dorledex.facilitator.port.util.OperationStatus;
import org.dorledex.facilitator.port.view.ProcessingUI;
import org.dorledex.facilitator.port.view.support.OkCancelPanel;
import org.dorledex.facilitator.port.view.support.TitlePanel;
import org.dorledex.facilitator.shared.resource.ResourceProvider;
import org.dorledex.facilitator.shared.singleton.Singleton;
import org.dorledex.facilitator.shared.soup.SoupUtil;
import org.dorledex.facilitator.shared.window.WindowUtil;
import org.dorledex.facilitator.util.collection.list.NotificationList;
import org.dorledex.facilitator.util.collection.matrix.Matrix;
import org.dorledex.facilitator.util.collection.matrix.MatrixLocation;
import org.dorledex.facilitator.util.ui.SmarterDialog;
import org.obnevex.log2.core.LogFactory;
import org.obnevex.log2.core.LogTools;
import org.obnevex.log2.core.Logger;

/**
 * ExportController controls the export operation.
 */
public class ExportController {

   /**
    * ExportCancelledException will be thrown by methods to indicate
    * that the user has cancelled the export operation at some point
    * during the export process.
    */
   private static class ExportCancelledException extends Exception {
      ExportCancelledException (String msg) {
         super (msg);
      }
   }

   /**
    * ExportFailedException will be thrown by methods to indicate that
    * the export operation could not be completed for some reason.
    */
   private static class ExportFailedException extends Exception {
      ExportFailedException (String msg) {
         super (msg);
      }
   }


   private static final Logger logger = LogFactory.getLogger();
   private static final ResourceProvider resources = Singleton.Factory.getInstance().getResourceProvider();


   Frame _frame = null;
   Analysis _analysis = null;


   Matrix _matrix = null;
   NotificationList _cri = null;
   NotificationList _alt = null;


   /**
    * Replaced on every doExport call. The dialog listeners read this field when they fire, so they
    * always act on the current export's status.
    */
   OperationStatus _status;

   Properties props;
   /**
    * Set only by the option dialog's OK and Cancel buttons, and read by getOptions once the dialog
    * has returned.
    */
   boolean ok;
   ProcessingUI _statusDialog;
   /**
    * Holds the result of doExport: the written file, or null after a cancel or failure.
    */
   File exportFile;

   BufferedWriter _writer = null;

   String delimiter;


   /**
    * Read from the merged options in exportIt. They decide whether there is a header row and a
    * leading name column.
    */
   boolean _exportCri;
   boolean _exportAlt;


    /**
     * The constructor uses the parent Frame context as well as the analysis
     * object that is to be exported.
     */
   public ExportController (Frame frame, Analysis analysis) {
      _frame = frame;
      _analysis = analysis;

      Issue issue = analysis.getIssue();

      // These are read once, here; a later change to the issue's active matrix, criteria or
      // alternatives is not seen by this controller.
      _matrix = issue.getActiveMatrix();
      _cri = issue.getActiveBaseCriteria();
      _alt = issue.getActiveAlternatives();
    }


    /**
     * Initialize the status dialog UI.
     */
   void initStatusDialog () {

      // Create the status dialog.
      _statusDialog = new ProcessingUI (_frame, resources.getProperty ("dss.gui.export.status.title", "EXPORT STATUS"), false);
      _statusDialog.setBanner (resources.getProperty ("dss.gui.export.status.banner", "EXPORT STATUS"));
      _statusDialog.setStatus (resources.getProperty ("dss.gui.export.status.exporting", "EXPORTING..."));
      _statusDialog.setDefaultCloseOperation (WindowConstants.DISPOSE_ON_CLOSE);
      _statusDialog.pack();

      // Add listener to DO SOMETHING when the window is closed.
      _statusDialog.addWindowListener (new WindowAdapter() {
         // Closing the status window counts as a cancel, which checkCancel in exportIt notices at
         // the next cell or row.
         public void windowClosed (WindowEvent ev) {
            LogTools.trace (logger, 25, "ExportController.[_statusDialog].windowClosed().");
            _status.setCancelled();
         }
      });

      // Every press of the status button reports a cancel, whatever label showOk or showFailed has
      // given it.
      _statusDialog.setButtonListener (new ActionListener() {
         public void actionPerformed (ActionEvent ev) {
            LogTools.trace (logger, 25, "ExportController.[_statusDialog].actionPerformed().");
            _status.setCancelled();
         }
      });
   }


   /**
    * The doExport() method must be fed a File object that represents
    * the CURRENT DIRECTORY for the JFileChooser.
    */
   public File doExport (java.io.File dir) {
      // dir must not be null, because it is dereferenced here before any dialog opens.
      LogTools.trace (logger, 25, "ExportController.doExport() - dir=" + dir.getAbsolutePath());

      //
      // Instantiate a new OperationStatus object...
      //
      _status = new OperationStatus();
      // Reset so that closeDown never closes a writer left over from an earlier export on this
      // controller.
      _writer = null;


      // Initialize the status dialog.
      initStatusDialog();


      // Do the export...
      try {

         // Open options dialog, etc...
         getOptions();
         // Each step needs the one before it. chooseFile and exportIt read the props that
         // getOptions built. The status dialog opens only once a file is chosen. openFile writes
         // to exportFile.
         chooseFile (dir);
         openWindows();
         openFile();


         // Export the file...
         exportIt();


         // Show the status dialog...
         showOk();
      }

      // If the process was cancelled, set status, etc.
      catch (ExportCancelledException icex) {
         LogTools.trace (logger, 25, "ExportController.doExport() - Operation cancelled.  Reason: " + icex.getMessage());
         // A cancel shows no message, and the caller gets null instead of a file.
         exportFile = null;
          }

      // If the export failed for some reason,
      catch (ExportFailedException efex) {
         showFailed (efex.getMessage());
         // The reason is shown in the status dialog, and the caller gets null.
         exportFile = null;
          }

      // In all cases, do this at the end...
      finally {
         // Runs on every path, so the writer is closed even when writing failed part way.
         closeDown();
      }

      LogTools.trace (logger, 25, "ExportController.doExport() - Export successful.");
      return exportFile;
   }

   /**
    * Open the dialog(s) so that the user can interact.
    */
   void openWindows() {
      // Position the status dialog in the center of the screen...
      WindowUtil.setLocationRelativeToCenter (_statusDialog, _frame);
      // Display the status dialog.
      _statusDialog.setVisible (true);
   }

   /**
    * This is just the cleanup logic when the dialog is done.
    */
   void closeDown() {
      // At this point, operation is complete...
      // Wait for Swing events to catch up and the status to change...
      // Then dispose of the dialog...
      // Then go about our business...
      LogTools.trace (logger, 25, "ExportController.closeDown() - About to wait for finish.");
      // Waits on the status first, so the dialog is disposed only after the export has reached its
      // final state.
      _status.waitForFinish();
      LogTools.trace (logger, 25, "ExportController.closeDown() - Finished; close things down.");
      _statusDialog.dispose();

      // Null when the export stopped before openFile, for example on a cancel in the options
      // dialog.
      if (_writer != null) {
         LogTools.trace (logger, 25, "ExportController.closeDown() - Closing output file.");
         try {
            // Closing also flushes the BufferedWriter, so the last buffered rows reach the file
            // only here. A failure is only logged and does not change what doExport returns.
            _writer.close();
         }
         catch (java.io.IOException ioex) {
            LogTools.warn (logger, "ExportController.closeDown() - Exception occurred closing output file.  Reason: " + ioex.getMessage());
         }
      }
   }


    /**
     * Show that the operation has completed successfully and we can go home.
     */
    void showOk() {
      String msg = resources.getProperty ("dss.gui.export.status.ok", "EXPORT SUCCESSFUL.");
      _statusDialog.setStatus (msg);
      _statusDialog.setToOkButton ();
      _statusDialog.toFront();
      // Marked completed last, after the dialog already shows the success text.
      _status.setCompleted();
    }

    /**
     * Show that the operation has failed.
     */
    void showFailed (String msg) {
          // A failure before the export started, such as choosing a directory, still shows the
          // dialog and waits for its OK.
          if (!_statusDialog.isVisible()) openWindows();
          _status.setStarted();
          // The reason carried by ExportFailedException fills the {0} slot of the message.
          _statusDialog.setStatus (SoupUtil.populateWithArgs (resources.getProperty ("dss.gui.export.status.failed", "EXPORT FAILED.  REASON: {0}"), new String[] {msg}));
          _statusDialog.setError (true);
          _statusDialog.setToOkButton ();
          _statusDialog.toFront();
    }


    /**
     * This method exhibits an options dialog so that the user can configure
     * how the export process will work.
     *
     * @throws ExportCancelledException if the user cancels the options dialog
     */
    void getOptions()
    throws ExportCancelledException {
      LogTools.trace (logger, 25, "ExportController.getOptions() - START");

      //
      // Setup the options dialog.
      //
        final JDialog d = new SmarterDialog (_frame, resources.getProperty ("dss.gui.export.options.title", "EXPORT OPTIONS"), true);
      Container content = d.getContentPane();


      //
      // Get the options component view and assign the options model:
      //
      OptionNode options = OptionFactory.createOption (
         _frame,
         3300,
         true
      );

      // All resource properties seed the option view and stay the base layer of the merge below.
      props = resources.getAllProperties();
      options.init (props);

      MainOptionComponent comp = new MainOptionComponent();
      comp.setModel (options);


      //
      // Load up the content panel...
      //
      TitlePanel banner = new TitlePanel (resources.getProperty ("dss.gui.export.options.banner", "SELECT EXPORT OPTIONS"));
      OkCancelPanel okcancel = new OkCancelPanel();

      content.setLayout (new BorderLayout());
      content.add (banner, BorderLayout.NORTH);
      content.add (comp.getUIComponent(), BorderLayout.CENTER);
      content.add (okcancel, BorderLayout.SOUTH);


      //
      // Add listeners...
      //
      okcancel.getOkButton().addActionListener (new ActionListener() {
         public void actionPerformed (ActionEvent aev) {
            ok =true;
            d.setVisible (false);
         }
      });

      okcancel.getCancelButton().addActionListener (new ActionListener() {
         public void actionPerformed (ActionEvent aev) {
            ok = false;
            d.setVisible (false);
         }
      });


      //
      // Show the window for the user to configure export options.
      //
         d.pack();
      WindowUtil.setLocationRelativeToCenter (d, _frame);
      d.setVisible (true);
         // ok was set by a button before the dialog was hidden. The dialog is disposed on both
         // paths before ok is checked.
         d.dispose();


      //
      // If the user pressed cancel, throw an exception.
      //
      if (!ok) throw new ExportCancelledException (
         "User chose cancel at option configuration"
      );


      //
      // Otherwise, get options and load up properties...
      //
      LogTools.trace (logger, 25, "ExportController.getOptions() - Merging properties.");
      // The values chosen in the dialog are placed ahead of the resource properties, and the
      // result replaces props for the rest of the export.
      props = SoupUtil.mergeProperties (
         new Properties[] {options.getProperties(), props}
      );
   }

   /**
    * These methods control the process of selecting the file to which
    * the available analysis data will be written.  Once the chooseFile()
    * method returns, exportFile is set to the selected File; otherwise
    * an exception is thrown.
    *
    * @param dir the directory the file chooser starts in
    * @throws ExportCancelledException if the user cancels
    * @throws ExportFailedException if no usable file was selected
    */
   void chooseFile (File dir)
   throws ExportCancelledException, ExportFailedException {
      JFileChooser chooser;

      // Create an instance of the JFileChooser class.
      chooser = FileChooserFactory.getInstance (3, props);

      // Set the JFileChooser to point to the current working directory.  (Well, the directory the user requested to export to, actually.)
      chooser.setCurrentDirectory (dir);
      // Rescan so that the listing shows the directory as it is now.
      chooser.rescanCurrentDirectory();

      // Open the choose dialog...
      int choice = chooser.showDialog (_frame, null);

      // Based on the choice...
      File chooserFile;
      File chooserDir;
      switch (choice) {

         // A file was selected...
         case JFileChooser.APPROVE_OPTION:
            LogTools.trace (logger, 25, "ExportController.chooseFile() - APPROVED.");
            chooserFile = chooser.getSelectedFile();
            chooserDir = chooser.getCurrentDirectory();
            LogTools.trace (logger, 25, "ExportController.chooseFile() - chooserFile=" + chooserFile);
            LogTools.trace (logger, 25, "ExportController.chooseFile() - chooserDir=" + chooserDir);

            if (chooserFile == null) {
               LogTools.warn (logger, "ExportController.chooseFile() - Null file specified.");
               throw new ExportFailedException (resources.getProperty ("dss.gui.export.failed.file.is.null", "SELECTED FILE IS NULL"));
            }

                    // Apply any filters that we might be using.
                    chooserFile = FileChooserUtil.applyFilter (chooserFile, chooser.getFileFilter());

            // If the selected file is actually a directory, complain!
            if (chooserFile.isDirectory()) {
               LogTools.trace (logger, 25, "ExportController.chooseFile() - chooser.getSelectedFile() is a directory, not a file - BAIL.");
               throw new ExportFailedException (resources.getProperty ("dss.gui.export.failed.file.is.directory", "CANNOT EXPORT A DIRECTORY"));
            }

            // From here on the filtered file is used, so the directory and overwrite checks apply
            // to it and not to the name the chooser returned.
            LogTools.trace (logger, 25, "ExportController.chooseFile() - File to load (after filter has been applied) is " + chooserFile);

            // Check for overwrite if the file already exists.
            if (chooserFile.exists()) {
               if (!okToOverwrite (chooserFile)) {
                  // Declining to overwrite is a cancel, not a failure, so no error is shown.
                  throw new ExportCancelledException ("User chose cancel at overwrite (file=" + chooserFile);
               }
            }

            // Finally, assign export file...
            this.exportFile = chooserFile;
            LogTools.trace (logger, 25, "ExportController.chooseFile() - Finally we've got it: " + exportFile.getAbsolutePath());
            break;

         // User selected CANCEL...
         case JFileChooser.CANCEL_OPTION:
            LogTools.trace (logger, 25, "ExportController.chooseFile() - CANCELLED.");
            throw new ExportCancelledException ("User chose cancel at option on file chooser");

         // Other option - shouldn't ever happen.
         default:
            // This branch covers JFileChooser.ERROR_OPTION, which the chooser also returns when
            // its dialog is dismissed. It is handled as a cancel.
            LogTools.warn (logger, "ExportController.chooseFile() - Unexpected choice from JFileChooser.showDialog(); " + choice);
            throw new ExportCancelledException ("Unknown option on file chooser.  Code is cancelling.");
      }

   }

   /**
    * The okToOverwrite() method is called when the user has specified
    * an extant file for export.  In that situation, presumably we need
    * to ask the user whether it's "OK" to overwrite the file; we
    * determine that in this method.
    *
    * @param file the existing file
    * @return true if the file may be overwritten
    */
   boolean okToOverwrite (File file) {
      JOptionPane overwriteOptionPane = new JOptionPane();

      overwriteOptionPane.setMessageType (JOptionPane.QUESTION_MESSAGE);
      overwriteOptionPane.setOptionType (JOptionPane.YES_NO_OPTION);

      String message = resources.getProperty ("dss.gui.export.file.overwrite.query.prefix", "OVERWRITE FILE ") + file.getAbsolutePath() + resources.getProperty ("dss.gui.export.file.overwrite.query.suffix", "?");
      int option = JOptionPane.showConfirmDialog (
         _frame,
         message,
         resources.getProperty ("dss.gui.export.file.overwrite.query.title", "OVERWRITE VERIFICATION"),
         JOptionPane.YES_NO_OPTION
      );

      switch (option) {
         case JOptionPane.YES_OPTION:
            LogTools.trace (logger, 25, "ExportController.okToOverwrite() - YES, overwrite.");
            return true;

         case JOptionPane.NO_OPTION:
            LogTools.trace (logger, 25, "ExportController.okToOverwrite() - NO, don't overwrite.");
            return false;

         // showConfirmDialog returns CLOSED_OPTION when its window is closed, and that ends up
         // here as a refusal.
         default:
            LogTools.warn (logger, "ExportController.okToOverwrite() - Unexpected option; don't overwrite.");
            return false;
      }
   }

   /**
    * Open the file for writing.
    *
    * @throws ExportFailedException if the file cannot be opened
    */
   void openFile()
   throws ExportFailedException {
      FileWriter mainfile = null;

      // Open the file for writing, using a FileWriter.
      try {
         // FileWriter truncates an existing file and writes in the platform default character
         // encoding.
         mainfile = new FileWriter (exportFile);
      }
      catch (IOException ex) {
         // The message carries both the path and the underlying reason.
         throw new ExportFailedException (SoupUtil.populateWithArgs (resources.getProperty ("dss.gui.export.failed.cannot.open.file",
            "CANNOT OPEN FILE ({0}).  Reason: {1}"), 
            new String[] {exportFile.getAbsolutePath(), ex.getMessage()}));
      }

      // Wrap the FileWriter in a BufferedWriter...
      _writer = new BufferedWriter (mainfile);
   }

    /**
     * Write the analysis data to the export file, using the field delimiter
     * selected in the export options.
     *
     * @throws ExportFailedException if no delimiter is defined or writing fails
     * @throws ExportCancelledException if the user cancels
     */
    void exportIt()
    throws ExportFailedException, ExportCancelledException {
      LogTools.trace (logger, 25, "ExportController.exportIt() - START");


      // Determine what delimiter to use during the export process...
      delimiter = null;
      // If both csv and tab are set, tab wins because it is checked second. With neither set, the
      // export fails before anything is written.
      if (SoupUtil.getBooleanProperty ("dss.datatransfer.export.csv", props, false)) delimiter = resources.getProperty ("dss.datatransfer.comma", ",");
      if (SoupUtil.getBooleanProperty ("dss.datatransfer.export.tab", props, false)) delimiter = resources.getProperty ("dss.datatransfer.tab", "\t");

      // Complain if no field delimiter has been defined...
      if (delimiter == null) throw new ExportFailedException (resources.getProperty ("dss.gui.export.failed.no.delimiter", "NO DELIMITER DEFINED"));
      LogTools.trace (logger, 25, "ExportController.exportIt() - Delimiter=(" + delimiter + ")");


      // Determine what we're going to export -- criteria, alternatives.
      _exportCri = SoupUtil.getBooleanProperty ("dss.datatransfer.export.cri", props , false);
      _exportAlt = SoupUtil.getBooleanProperty ("dss.datatransfer.export.alt", props , false);
      LogTools.trace (logger, 25, "ExportController.ExportIt() - Export criteria=" + _exportCri + ", Export alternatives=" + _exportAlt);


      // Marked started only once a delimiter is known.
      _status.setStarted();

      // Taken from the resources, with \n as the fallback.
      String lineseparator = resources.getProperty ("line.separator", "\n");

      try {

         boolean first = true;

         // When we write out the result at the end, criteria should be named
         // column headers.  If the "export criteria" flag is on, then write out
         // the criteria names in the header row.
         if (_exportCri) {
            // Header row. With the name column on, the row starts with a delimiter so the names
            // sit above the data columns: criteria A and B give ",A,B", and without the name
            // column they give "A,B". With no criteria, the row is a bare line separator.
            for (int i = 0; i < _cri.size(); i++) {
               // Cancellation is checked before each header cell, each row and each data cell, so
               // a cancel stops the export within one cell.
               checkCancel();

               if (!first || _exportAlt) _writer.write (delimiter);
               BaseCriteria cri = (BaseCriteria)_cri.elementAt (i);

               String name;

               name = cri.getLongDescription();
               _writer.write (name);
               first = false;
            }


            // Write EOL...
            _writer.write (lineseparator);
         }

         // Main loop for the export process.
         for (int altIndex = 0; altIndex < _alt.size(); altIndex++) {
            // At the start of each line, set the "first" flag.
            first = true;

            checkCancel();

                // If the "export alternative" flag is on, then write the alternative name at
            // the start of each line.
            if (_exportAlt) {
               Alternative alt = (Alternative)_alt.elementAt (altIndex);
               String name;

               name = alt.getLongDescription();

               _writer.write (name);
               first = false;
            }

            // Write out the data for the current row...
            for (int criIndex = 0; criIndex < _cri.size(); criIndex++) {
               checkCancel();

               if (!first) _writer.write (delimiter);
               // Matrix rows are alternatives and columns are criteria, both in the order of the
               // active lists.
               Cell cell = (Cell)_matrix.get (new MatrixLocation (altIndex, criIndex));

               // Double.toString sets the text, so 0.5 is written as "0.5" and 0.0001 as "1.0E-4". An
               // empty cell gives an empty field.
               if (cell != null) _writer.write (Double.toString (cell.getValue()));

               first = false;
            }

            // That's the end of the line!
            _writer.write (lineseparator);
         }
      }

      // If an I/O error occurred, fail the export.
      catch (IOException ex) {
            // Rows already written stay in the file, and closeDown still closes it.
            throw new ExportFailedException (SoupUtil.populateWithArgs (resources.getProperty ("dss.gui.export.failed.io.error", "AN ERROR OCCURRED WRITING THE EXPORT FILE.  REASON: {0}"), new String[] {ex.getMessage()}));
      }

      LogTools.trace (logger, 25, "ExportController.exportIt() - END");
    }

    /**
     * The checkCancel() method will verify the status to see if the user has
     * requested a cancellation.  By calling checkCancel() repeatedly through
     * the process we enable the user to stop things at any point.
     */
    void checkCancel()
    throws ExportCancelledException {
      if (_status.isCancelled()) throw new ExportCancelledException ("Status object indicated a cancellation has occurred.");
    }

}
