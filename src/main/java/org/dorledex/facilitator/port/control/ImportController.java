/*
 * Imports a delimited text file into the active criteria, alternatives and score matrix of an
 * analysis's issue, with a console and a status dialog showing progress. doImport runs the steps
 * in a fixed order: an options dialog, a file chooser, opening the windows, opening the file,
 * reading it line by line through processLine, then showing the result. closeDown always runs
 * last, waiting on the shared OperationStatus before it disposes the windows and closes the
 * reader. A user cancel and a failure are two private checked exceptions: a cancel ends quietly,
 * while a failure is shown in the console and the status dialog. The per-import counters and flags
 * are instance fields reset in importIt, so processLine depends on being called once per line, in
 * file order.
 */
package org.dorledex.facilitator.port.control;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Properties;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.WindowConstants;

import org.dorledex.facilitator.model.v1.Analysis;
import org.dorledex.facilitator.model.v1.Issue;
import org.dorledex.facilitator.model.v1.ModelFactory;
import org.dorledex.facilitator.model.v1.MutableAlternative;
import org.dorledex.facilitator.model.v1.MutableBaseCriteria;
import org.dorledex.facilitator.model.v1.MutableCell;
import org.dorledex.facilitator.model.v1.scoregraph.ScoreGraphFactory;
import org.dorledex.facilitator.port.control.support.FileChooserFactory;
import org.dorledex.facilitator.port.control.support.FileChooserUtil;
import org.dorledex.facilitator.port.control.support.LocalTokenizer;
import org.dorledex.facilitator.port.ui.option.MainOptionComponent;
import org.dorledex.facilitator.port.ui.option.OptionNode;
import org.dorledex.facilitator.port.ui.option.comp.OptionFactory;
import org.dorledex.facilitator.port.util.OperationStatus;
import org.dorledex.facilitator.port.view.Console;
import org.dorledex.facilitator.port.view.ProcessingUI;
import org.dorledex.facilitator.port.view.support.OkCancelPanel;
import org.dorledex.facilitator.port.view.support.TitlePanel;
import org.dorledex.facilitator.shared.resource.ResourceProvider;
import org.dorledex.facilitator.shared.singleton.Singleton;
import org.dorledex.facilitator.shared.soup.SoupUtil;
import org.dorledex.facilitator.shared.window.WindowUtil;
import org.dorledex.facilitator.util.collection.list.MutableNotificationList;
import org.dorledex.facilitator.util.collection.matrix.ContentMutableMatrix;
import org.dorledex.facilitator.util.collection.matrix.MatrixLocation;
import org.dorledex.facilitator.util.description.DescribableFactory;
import org.dorledex.facilitator.util.ui.SmarterDialog;
import org.obnevex.log2.core.LogFactory;
import org.obnevex.log2.core.LogTools;
import org.obnevex.log2.core.Logger;

public class ImportController {

	/**
	 * The target collections are captured once in the constructor, and every import writes into
	 * these same objects.
	 */
	Frame _frame = null;
	Analysis _analysis = null;
	ContentMutableMatrix _matrix = null;
	MutableNotificationList _cri = null;
	MutableNotificationList _alt = null;

	Console _console;

	OperationStatus _status;

	/**
	 * Holds the application-wide properties, then the merged set once the options dialog is
	 * accepted; later steps read the delimiter, the import flags and overwrite from here.
	 */
	Properties props;
	/**
	 * Set only by the options dialog's OK and Cancel buttons and read by getOptions once the
	 * dialog is no longer showing.
	 */
	boolean ok;

	ProcessingUI _statusDialog;

	File importFile;
	/**
	 * Stays null until openFile succeeds, which lets closeDown tell whether there is a reader to
	 * close.
	 */
	BufferedReader _reader = null;
	String delimiter;
	String note;

	boolean _importCri;
	boolean _importAlt;

	/**
	 * Chooses whether new rows and columns start at index 0, reusing existing entries, or after
	 * the existing entries.
	 */
	boolean _overwrite;

	/**
	 * These are the first criterion and alternative indices written to. With overwrite off and 3
	 * existing criteria, the first imported criterion lands at index 3.
	 */
	int _startCriIndex;
	int _startAltIndex;

	/**
	 * _criCount is the expected number of data columns, taken from the header or else from the
	 * first data row; _altCount is the number of data rows processed so far.
	 */
	int _criCount;
	int _altCount;

	/**
	 * Stays true until the first data row is done, because that row can set the column count and
	 * add placeholder criteria.
	 */
	boolean _firstAltRow;

	/**
	 * Set for ignored extra values and for short rows, and decides whether showOk waits for the
	 * user.
	 */
	boolean _warning;

	/** Constructor. */
	public ImportController(Frame frame, Analysis analysis) {
		// Only references are kept here; nothing is read from the file until doImport.
		_frame = frame;
		_analysis = analysis;
		Issue issue = analysis.getIssue();
		_matrix = issue.getActiveMatrix();
		_cri = issue.getActiveBaseCriteria();
		_alt = issue.getActiveAlternatives();
	}

	/**
	 * The console is built and packed but stays hidden until openWindows, showOk or showFailed
	 * shows it.
	 */
	void initConsole() {
		_console = new Console(resources.getProperty("dss.gui.import.console.title", "IMPORT CONSOLE"), resources.getProperty("dss.gui.import.console.banner",
				"IMPORT STATUS INFORMATION"), new Dimension(resources.getIntProperty("dss.gui.import.console.textarea.width", 40), resources.getIntProperty(
				"dss.gui.import.console.textarea.heigth", 15)));
		_console.pack();
	}

	/**
	 * Both listeners mark the shared status cancelled. During the import this makes the next
	 * checkCancel throw; after showOk or showFailed the button has become an OK button, and
	 * pressing it or closing the window releases the wait in closeDown.
	 */
	void initStatusDialog() {
		_statusDialog = new ProcessingUI(_frame, resources.getProperty("dss.gui.import.status.title", "IMPORT STATUS"), false);
		_statusDialog.setBanner(resources.getProperty("dss.gui.import.status.banner", "IMPORT STATUS"));
		_statusDialog.setStatus(resources.getProperty("dss.gui.import.status.importing", "IMPORTING"));
		_statusDialog.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		_statusDialog.pack();
		_statusDialog.addWindowListener(new WindowAdapter() {
			public void windowClosed(WindowEvent ev) {
				LogTools.trace(logger, 25, "ImportController.[_statusDialog].windowClosed().");
				_status.setCancelled();
			}
		});
		_statusDialog.setButtonListener(new ActionListener() {
			public void actionPerformed(ActionEvent ev) {
				LogTools.trace(logger, 25, "ImportController.[_statusDialog].actionPerformed().");
				_status.setCancelled();
			}
		});
	}

	/**
	 * Returns the imported file, or null when the user cancels or the import fails. On a failure
	 * the target collections keep whatever rows were already written before the error.
	 */
	public File doImport(File dir) {

		LogTools.trace(logger, 25, "ImportController.doImport() - dir=" + dir.getAbsolutePath());
		// A fresh status and reader on every call, so the checks in closeDown see only this
		// import.
		_status = new OperationStatus();
		_reader = null;

		initConsole();
		initStatusDialog();

		try {
			// Each step either returns normally or throws one of the two private exceptions, so a
			// later step never runs after an earlier one stops.
			getOptions();
			chooseFile(dir);
			openWindows();
			openFile();
			importIt();
			showOk();
		} catch (ImportCancelledException icex) {
			LogTools.trace(logger, 25, "ImportController.doImport() - Operation cancelled.  Reason: " + icex.getMessage());
			importFile = null;
		} catch (ImportFailedException ifex) {
			showFailed(ifex.getMessage());
			importFile = null;
		} finally {
			// Runs on success, cancel and failure alike, so the windows are always disposed and an
			// opened file is always closed.
			closeDown();
		}
		LogTools.trace(logger, 25, "ImportController.doImport() - Import successful.");
		return importFile;
	}

	/**
	 * The console appears here only if the merged dss.datatransfer.console property is true; the
	 * status dialog is always shown.
	 */
	void openWindows() {
		WindowUtil.setLocationRelativeToCenter(_console, _frame);
		boolean show = SoupUtil.getBooleanProperty("dss.datatransfer.console", props, false);
		LogTools.trace(logger, 25, "ImportController.showConsole() - show=" + show);
		if (show)
			_console.setVisible(true);
		WindowUtil.setLocationRelativeToCenter(_statusDialog, _frame);
		_statusDialog.setVisible(true);
	}

	void closeDown() {
		LogTools.trace(logger, 25, "ImportController.closeDown() - About to wait for finish.");
		// The status dialog's button and its window close both mark _status cancelled; showOk
		// marks it completed when there were no warnings. The windows are disposed only after this
		// wait returns.
		_status.waitForFinish();
		LogTools.trace(logger, 25, "ImportController.closeDown() - Finished; close things down.");
		// Both windows are disposed even if they were never made visible, as when the user cancels
		// at the options dialog.
		_console.dispose();
		_statusDialog.dispose();
		if (_reader != null) {
			LogTools.trace(logger, 25, "ImportController.closeDown() - Closing input file.");
			try {
				_reader.close();
			} catch (IOException ioex) {
				LogTools.warn(logger, "ImportController.closeDown() - Exception occurred closing input file.  Reason: " + ioex.getMessage());
			}
		}
	}

	/**
	 * With warnings the console is forced visible, even if the console option was off, so the user
	 * can read the details.
	 */
	void showOk() {
		String statusMsg;
		if (_warning) {
			statusMsg = resources.getProperty("dss.gui.import.status.warning", "IMPORT SUCCESSFUL; BUT THERE WERE WARNINGS (SEE CONSOLE FOR DETAILS).");
			_console.setWarning();
			_console.setVisible(true);
		} else {
			statusMsg = resources.getProperty("dss.gui.import.status.ok", "IMPORTING SUCCESSFUL.");
		}
		_statusDialog.setStatus(statusMsg);
		_statusDialog.setToOkButton();
		_statusDialog.toFront();
		// With warnings the console and status stay up until the user presses OK.
		if (!_warning)
			_status.setCompleted();
	}

	/**
	 * Besides showing the message, this marks the status started and switches the dialog to its OK
	 * button, so closeDown waits until the user acknowledges the error.
	 */
	void showFailed(String msg) {
		// A failure before the import started, such as a missing file, still shows the dialog and
		// waits for its OK.
		if (!_statusDialog.isVisible())
			openWindows();
		_status.setStarted();
		_console.sendMessageLine(msg);
		_console.setError();
		_console.setVisible(true);
		_statusDialog.setError(true);
		_statusDialog.setStatus(resources.getProperty("dss.gui.import.status.failed", "AN IMPORTING ERROR OCCURRED."));
		_statusDialog.setToOkButton();
		_statusDialog.toFront();
	}

	void getOptions() throws ImportCancelledException {
		LogTools.trace(logger, 25, "ImportController.getOptions() - START");

		// The options come from an option tree built by OptionFactory and initialised from the
		// application-wide properties read just below.
		final JDialog d = new SmarterDialog(_frame, resources.getProperty("dss.gui.import.options.title", "IMPORT OPTIONS"), true);
		Container content = d.getContentPane();

		OptionNode options = OptionFactory.createOption(_frame, 3200, true);
		props = resources.getAllProperties(); // app wide stuff..
		options.init(props);

		MainOptionComponent comp = new MainOptionComponent();
		comp.setModel(options);

		TitlePanel banner = new TitlePanel(resources.getProperty("dss.gui.import.options.banner", "SELECT IMPORT OPTIONS"));
		OkCancelPanel okcancel = new OkCancelPanel();

		content.setLayout(new BorderLayout());
		content.add(banner, BorderLayout.NORTH);
		content.add(comp.getUIComponent(), BorderLayout.CENTER);
		content.add(okcancel, BorderLayout.SOUTH);

		okcancel.getOkButton().addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent aev) {
				ok = true;
				d.setVisible(false);
			}
		});

		okcancel.getCancelButton().addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent aev) {
				ok = false;
				d.setVisible(false);
			}
		});

		// The OK and Cancel buttons only hide the dialog; ok is read once setVisible returns, and
		// the dialog is disposed before that check.
		d.pack();
		WindowUtil.setLocationRelativeToCenter(d, _frame);
		d.setVisible(true);
		d.dispose();

		// By this point we have a new set of options, if the user hit OK.
		// Otherwise we should leave

		if (!ok)
			throw new ImportCancelledException("User chose cancel at option configuration");

		LogTools.trace(logger, 25, "ImportController.getOptions() - Merging properties.");
		// The dialog's own property set comes first in the array, ahead of the application-wide
		// properties it was built from.
		props = SoupUtil.mergeProperties(new Properties[] { options.getProperties(), props });
	}

	void chooseFile(File dir) throws ImportCancelledException, ImportFailedException {

		// The chooser is configured from the merged properties and opened in the given directory;
		// rescanning makes it list the directory's current contents.
		JFileChooser chooser = FileChooserFactory.getInstance(2, props);

		chooser.setCurrentDirectory(dir);
		chooser.rescanCurrentDirectory();

		int choice = chooser.showDialog(_frame, null);

		switch (choice) {
		case JFileChooser.APPROVE_OPTION:
			LogTools.trace(logger, 25, "ImportController.chooseFile() - APPROVED.");
			File chooserFile = chooser.getSelectedFile();
			File chooserDir = chooser.getCurrentDirectory();
			LogTools.trace(logger, 25, "ImportController.chooseFile() - chooserFile=" + chooserFile);
			LogTools.trace(logger, 25, "ImportController.chooseFile() - chooserDir=" + chooserDir);

			if (chooserFile == null) {
				LogTools.warn(logger, "ImportController.chooseFile() - Null file specified.");
				throw new ImportFailedException(resources.getProperty("dss.gui.import.failed.file.is.null", "SELECTED FILE IS NULL"));
			}
			// The file checked from here on is the one returned after the selected filter is
			// applied, not necessarily the one the user picked.
			chooserFile = FileChooserUtil.applyFilter(chooserFile, chooser.getFileFilter());

			// The checks run in order: directory, existence, then readability. Each failure
			// carries a message that is shown to the user, unlike a cancel.
			if (chooserFile.isDirectory()) {
				LogTools.trace(logger, 25, "ImportController.chooseFile() - chooser.getSelectedFile() is a directory, not a file - BAIL.");
				throw new ImportFailedException(resources.getProperty("dss.gui.import.failed.file.is.directory", "CANNOT IMPORT A DIRECTORY"));
			}

			LogTools.trace(logger, 25, "ImportController.chooseFile() - File to load (after filter has been applied) is " + chooserFile);

			if (!chooserFile.exists()) {
				throw new ImportFailedException(resources.getProperty("dss.gui.import.failed.file.exists.not", "FILE DOES NOT EXIST") + ": "
						+ chooserFile.getAbsolutePath());
			}
			if (!chooserFile.canRead()) {
				throw new ImportFailedException(resources.getProperty("dss.gui.import.failed.cannot.read.file", "CANNOT READ FILE") + ": "
						+ chooserFile.getAbsolutePath());
			}
			importFile = chooserFile;

			LogTools.trace(logger, 25, "ImportController.chooseFile() - Finally we've got it: " + importFile.getAbsolutePath());
			return; // All OK

		case JFileChooser.CANCEL_OPTION:
			LogTools.trace(logger, 25, "ImportController.chooseFile() - CANCELLED.");
			throw new ImportCancelledException("User chose cancel at option on file chooser");

		// JFileChooser reports ERROR_OPTION when the dialog is dismissed or an error occurs, and
		// that case ends up here, so it is treated as a cancel rather than a failure.
		default:
			LogTools.warn(logger, "ImportController.chooseFile() - Unexpected choice from JFileChooser.showDialog(); " + choice);
			throw new ImportCancelledException("Unknown option on file chooser.  Code is cancelling.");

		}
	}

	/**
	 * FileReader decodes the file with the platform's default charset. The reader is kept in a
	 * field so closeDown can close it even if the import later fails.
	 */
	void openFile() throws ImportFailedException {
		FileReader mainfile = null;
		try {
			mainfile = new FileReader(importFile);
		} catch (FileNotFoundException ex) {
			throw new ImportFailedException(SoupUtil.populateWithArgs(resources.getProperty("dss.gui.import.failed.file.not.found", "FILE NOT FOUND ({0})."),
					new String[] { importFile.getAbsolutePath() }));
		}
		_reader = new BufferedReader(mainfile);
	}

	void importIt() throws ImportFailedException, ImportCancelledException {
		LogTools.trace(logger, 25, "ImportController.importIt() - START");

		// If both CSV and tab are enabled, the tab check runs second and wins. If neither is
		// enabled, delimiter stays null and the import fails just below.
		delimiter = null;
		if (SoupUtil.getBooleanProperty("dss.datatransfer.import.csv", props, false)) {
			delimiter = resources.getProperty("dss.datatransfer.comma", ",");
			note = resources.getProperty("dss.gui.import.comma.message", "ATTEMPTING TO IMPORT COMMA SEPARATED INFORMATION");
		}
		if (SoupUtil.getBooleanProperty("dss.datatransfer.import.tab", props, false)) {
			delimiter = resources.getProperty("dss.datatransfer.tab", "\t");
			note = resources.getProperty("dss.gui.import.tab.message", "ATTEMPTING TO IMPORT TAB SEPARATED INFORMATION");
		}

		_console.sendMessageLine(note);

		if (delimiter == null)
			throw new ImportFailedException(resources.getProperty("dss.gui.import.failed.no.delimiter", "NO DELIMITER DEFINED"));

		LogTools.trace(logger, 25, "ImportController.importIt() - Delimiter=(" + delimiter + ")");

		_importCri = SoupUtil.getBooleanProperty("dss.datatransfer.import.cri", props, false);
		_importAlt = SoupUtil.getBooleanProperty("dss.datatransfer.import.alt", props, false);
		LogTools.trace(logger, 25, "ImportController.importIt() - Import criteria=" + _importCri + ", Import alternatives=" + _importAlt);
		_console.sendMessageLine(SoupUtil.populateWithArgs(resources.getProperty("dss.gui.import.message.cri", "CONFIG: IMPORT CRITERIA DESCRIPTIONS {0}"),
				new String[] { new Boolean(_importCri).toString() }));
		_console.sendMessageLine(SoupUtil.populateWithArgs(resources.getProperty("dss.gui.import.message.alt", "CONFIG: IMPORT ALTERNATIVE DESCRIPTIONS {0}"),
				new String[] { new Boolean(_importAlt).toString() }));

		_overwrite = SoupUtil.getBooleanProperty("dss.datatransfer.import.overwrite", props, false);
		LogTools.trace(logger, 25, "ImportController.importIt() - Overwrite=" + _overwrite);
		_console.sendMessageLine(SoupUtil.populateWithArgs(resources.getProperty("dss.gui.import.message.overwrite",
				"CONFIG: OVERWRITE EXISTING INFORMATION SET TO {0}"), new String[] { new Boolean(_overwrite).toString() }));

		// Overwrite restarts writing at index 0, so existing criteria and alternatives are updated
		// in place; otherwise writing starts right after the last existing entry.
		_startCriIndex = _overwrite ? 0 : _cri.size();
		_startAltIndex = _overwrite ? 0 : _alt.size();
		_criCount = 0;
		_altCount = 0;
		_firstAltRow = true;

		// Marked started only after the file is open and the options are read, just before the
		// first line is processed.
		_status.setStarted();

		// Keep processing lines from the input until there are no more.
		// and the status isn't cancelled.

		String line;
		int lineno = 0;

		_warning = false;

		try {

			// processLine gets the zero-based line number, and lineno is incremented after that
			// call. A cancel is checked once more after each line.
			while ((line = _reader.readLine()) != null) {
				LogTools.trace(logger, 25, "ImportController.importIt() - Processing line " + lineno + " : START");
				processLine(line, lineno++);
				checkCancel();
				LogTools.trace(logger, 25, "ImportController.importIt() - Processing line " + lineno + " : END");
			}

		} catch (java.io.IOException e) {
			// A read error becomes a failure, so it is shown in the console and status dialog
			// rather than ending silently.
			throw new ImportFailedException(resources.getProperty("dss.gui.import.failed.file.processing.error", "A FILE ERROR OCCURRED WHILE PROCESSING")
					+ importFile + ".  Reason: " + e.getMessage());
		}

		if (!_warning)
			_console.sendMessageLine(resources.getProperty("dss.gui.import.success.message", "IMPORT COMPLETED SUCCESSFULLY :)"));
		else
			_console.sendMessageLine(resources.getProperty("dss.gui.import.success.but.warning.message", "IMPORT COMPLETED SUCCESSFULLY; BUT THERE WERE WARNINGS."));

		LogTools.trace(logger, 25, "ImportController.importIt() - END");
	}

	protected void processLine(String line, int lineno) throws ImportFailedException, ImportCancelledException {
		LogTools.trace(logger, 25, "ImportController.processLine() - lineno=" + lineno);

		// Tokens are split on the chosen delimiter; the header check below relies on an empty
		// leading token when the line starts with the delimiter.
		LocalTokenizer lt = new LocalTokenizer(line, delimiter);
		Enumeration e = lt.getTokens();

		_console.sendMessageLine(SoupUtil.populateWithArgs(resources.getProperty("dss.gui.import.processing.line.details", "PROCESSING LINE NUMBER {0} - ({1})"),
				new String[] { new Integer(lineno + 1).toString(), line }));

		checkCancel(); // check if cancelled.

		if (lineno == 0 && _importCri) {
			// Process first line with criteria only.
			String token;

			_console.sendMessageLine(resources.getProperty("dss.gui.import.processing.line.contains.criteria", "THIS LINE CONTAINER CRITERIA."));

			if (!e.hasMoreElements()) {
				throw new ImportFailedException(
						resources.getProperty("dss.gui.import.processing.failed.first.line.no.elements", "EXPECTED AT LEAST SOMETHING ON THE FIRST LINE."));
			}

			// With alternatives also imported, the header's first column sits above the
			// alternative names, so it must be empty, as in ",Cost,Risk".
			if (_importAlt) { // check for a comma representing the alt tag, at least?
				token = (String) e.nextElement();
				if (!token.equals("")) {
					throw new ImportFailedException(resources.getProperty("dss.gui.import.processing.failed.first.line.no.comma.start",
							"EXPECTED FIRST CHARACTER TO BE A COMMA, AS IN ',criteria 1,criteria 2,...'."));
				}
			}

			if (!e.hasMoreElements()) {
				throw new ImportFailedException(resources.getProperty("dss.gui.import.processing.failed.first.line.no.criteria", "EXPECTED CRITERIA BUT DIDN'T GET ANY."));
			}

			while (e.hasMoreElements()) {
				// Each token waits 30 ms before it is handled, so a row of 10 tokens takes at
				// least 300 ms. An interrupt is only logged and the loop carries on.
				try{Thread.sleep(30);}catch(Exception ex){LogTools.trace(logger,25,"ImportController.processLine() - Waiting to process criteria.  Reason: "+ex.getMessage());}
				checkCancel(); // Check if cancelled.
				token = (String) e.nextElement();
				LogTools.trace(logger, 25, "ImportController.processLine() - LOC 1: lineno=" + lineno + ",_criCount=" + _criCount
						+ ",_startCriIndex=" + _startCriIndex + ",_cri.size()=" + _cri.size());
				MutableBaseCriteria cri;
				String msg;
				// Criteria that already exist at the target index get a new description; past the
				// end of the list, a new criterion with default limits is appended.
				if (_criCount + _startCriIndex < _cri.size()) {
					msg = resources.getProperty("dss.gui.import.processing.line.criteria.overwrite", "UPDATING CRITERIA");
					cri = (MutableBaseCriteria) _cri.elementAt(_criCount + _startCriIndex);
					cri.setLongDescription(token);
					_cri.setElementAt(cri, _criCount + _startCriIndex); // might not need this line, but can't be sure.
				} else {
					msg = resources.getProperty("dss.gui.import.processing.line.criteria.adding", "ADDING CRITERIA");
					cri = createBC();
					cri.setLongDescription(token);
					_cri.addElement(cri);
				}
				_console.sendMessageLine(msg
						+ SoupUtil.populateWithArgs(resources.getProperty("dss.gui.import.processing.line.criteria.details", ".  INDEX={0}, DESCRIPTION='{1}'."),
								new String[] { new Integer(_criCount + 1).toString(), cri.getLongDescription() }));
				// After the header loop, _criCount is the number of header criteria, which fixes
				// how many values each data row may hold.
				_criCount++;
			}
			_console.sendMessageLine(SoupUtil.populateWithArgs(resources.getProperty("dss.gui.import.processing.line.criteria.count", "{0} CRITERIA FOUND AND PROCESSED."),
					new String[] { new Integer(_criCount).toString() }));
		} else {
			// Process lines with data, first updating the matrix.

			_console.sendMessageLine(SoupUtil.populateWithArgs(resources.getProperty("dss.gui.import.processing.line.criteria.offset.start",
					"MATRIX CELLS WILL BE UPDATED STARTING AT CRITERIA INDEX {0}"), new String[] { new Integer(_startCriIndex + 1).toString() }));

			_console.sendMessageLine(resources.getProperty("dss.gui.import.processing.line.data", "THIS LINE CONTAINS DATA."));

			if (_importAlt)
				_console.sendMessageLine(resources.getProperty("dss.gui.import.processing.line.contains.alternative",
						"It should also contain an alternative description in the first column."));

			if (!e.hasMoreElements()) {
				throw new ImportFailedException(
						resources.getProperty("dss.gui.import.processing.failed.line.alt.no.elements", "EXPECTED AT LEAST SOMETHING ON THIS LINE."));
			}

			String token;
			// Without alternative import, the template name is used only if a new alternative has
			// to be added; an existing one keeps its description.
			if (_importAlt) {
				token = (String) e.nextElement(); // first column is the alternative description.
			} else {
				token = SoupUtil.populateWithArgs(resources.getProperty("dss.gui.import.processing.line.alternative.blank.template", "UNDEFINED ALTERNATIVE {0}"),
						new String[] { new Integer(_altCount + 1).toString() });
			}

			// Get an alternative to use.

			MutableAlternative alt;
			String msg;

			// The target alternative index is _startAltIndex plus the rows already processed. With
			// overwrite on and 2 existing alternatives, the third data row adds a new one.
			if (_altCount + _startAltIndex < _alt.size()) {
				// This is an overwrite
				alt = (MutableAlternative) _alt.elementAt(_altCount + _startAltIndex);
				if (_importAlt) {
					msg = resources.getProperty("dss.gui.import.processing.line.alternative.overwrite", "UPDATING ALTERNATIVE");
					alt.setLongDescription(token);
					_alt.setElementAt(alt, _altCount + _startAltIndex); // might not need this line
				} else {
					msg = resources.getProperty("dss.gui.import.processing.line.alternative.untouched", "ALTERNATIVE UNCHANGED");
				}

			} else {
				// This is an add
				msg = resources.getProperty("dss.gui.import.processing.line.alternative.adding", "ADDING ALTERNATIVE");
				alt = createAlt();
				alt.setLongDescription(token);
				_alt.addElement(alt);
			}

			_console.sendMessageLine(msg
					+ SoupUtil.populateWithArgs(resources.getProperty("dss.gui.import.processing.line.alternative.details", ".  INDEX={0}, DESCRIPTION='{1}'."),
							new String[] { new Integer(_altCount + 1).toString(), alt.getLongDescription() }));

			checkCancel(); // check status before we process the values

			// Now process each value for this alternative row.

			if (!e.hasMoreElements()) {
				throw new ImportFailedException(resources.getProperty("dss.gui.import.processing.failed.line.alt.no.data", "Expected to see some data, but there isn't any."));
			}

			int col = 0; // current column
			// col counts the values actually written to cells, so it is also the criterion offset
			// of the current value.
			while (e.hasMoreElements()) {

				try{Thread.sleep(30);}catch(Exception ex){LogTools.trace(logger,25,"ImportController.processLine() - Waiting to process alternative.  Reason: "+ex.getMessage());}
				checkCancel();

				// Get the next entry.
				token = (String) e.nextElement();

				// As && binds tighter than ||, every value is taken on the first data row when no
				// header was read, because that row decides the column count; otherwise only the
				// first _criCount values are taken and the rest are ignored with a warning.
				if (!_importCri && _firstAltRow || col < _criCount) {
					// First check if we need to add more criteria.
					if (_firstAltRow && !_importCri && _startCriIndex + col == _cri.size()) {
						MutableBaseCriteria cri = createBC();
						String newDesc = SoupUtil.populateWithArgs(resources.getProperty("dss.gui.import.processing.line.criteria.blank.template", "UNDEFINED CRITERIA {0}"),
								new String[] { new Integer(_startCriIndex + col + 1).toString() });
						cri.setLongDescription(newDesc);
						_cri.addElement(cri);
						_console.sendMessageLine(SoupUtil.populateWithArgs(resources.getProperty("dss.gui.import.processing.line.criteria.blank.template.message",
								"ADDING UNDERFINED CRITERIA {0}"), new String[] { cri.getLongDescription() }));
					}
					// Process this cell.
					int x = _startAltIndex + _altCount;
					int y = _startCriIndex + col;

					LogTools.trace(logger, 25, "ImportController.processLine() - lineno=" + lineno + ",_startCriIndex=" + _startCriIndex + ",col="
							+ col + ",_startAltIndex=" + _startAltIndex + ",_altCount=" + _altCount + ",line=(" + line + ")");
					MutableCell cell = (MutableCell) _matrix.get(new MatrixLocation(x, y));
					// A location with no cell yet gets a new cell at 0.0, which is stored before
					// the token is parsed.
					if (cell == null) {
						cell = ModelFactory.createCell(0.0);
						_matrix.set(new MatrixLocation(x, y), cell);
					}
					double d = 0.0;
					try {
						d = Double.valueOf(token).doubleValue();
					} catch (NumberFormatException ex) {
						throw new ImportFailedException(SoupUtil.populateWithArgs(
								resources.getProperty("dss.gui.import.processing.line.data.invalid.number", "'{0}' IS NOT A VALID NUMBER."),
								new String[] { token }));
					}
					// The value is set on the cell object in place, and touch is then called for
					// the same location.
					cell.setValue(d);
					_matrix.touch(new MatrixLocation(x, y));
					_console.sendMessageLine(SoupUtil.populateWithArgs(resources.getProperty("dss.gui.import.processing.line.data.matrix", "MATRIX({0},{1}) VALUE SET TO '{2}'."),
							new String[] { new Integer(x + 1).toString(), new Integer(y + 1).toString(), token }));
					col++;
				} else {
					_console.sendMessageLine(SoupUtil
							.populateWithArgs(resources.getProperty("dss.gui.import.processing.line.data.extra", "EXTRA DATA VALUE ({0}).  IGNORING."),
									new String[] { token }));
					_warning = true;
				}
			}

			// Here - more data processed, or maybe not enough
			if (_firstAltRow && !_importCri) {
				// Without a header, the number of values in the first data row becomes the column
				// count that later rows are checked against.
				_criCount = col;
				_console.sendMessageLine(SoupUtil.populateWithArgs(resources.getProperty("dss.gui.import.processing.line.data.count",
						"THE FIRST ROW CONTAINS {0} DATA ITEMS.  WE EXPECT THIS NUMBER FOR EACH ROW."), new String[] { new Integer(_criCount).toString() }));
			}
			// Extra values were already warned about in the loop, so only a row with fewer than
			// _criCount values reaches this warning. For example, with 3 criteria, "Y,1,2" gives
			// col 2. The first data row is never checked here.
			if (col != _criCount && !_firstAltRow) {
				_console.sendMessageLine(SoupUtil.populateWithArgs(resources.getProperty("dss.gui.import.processing.line.data.missing.values",
						"NOT ALL COLUMNS PROVIDED!  EXPECTED {0} VALUES BUT ONLY GOT {1}."), new String[] { new Integer(_criCount).toString(),
						new Integer(col).toString() }));
				_warning = true;
			}

			_altCount++; // update alt count.
			_firstAltRow = false;

		}
	}

	/**
	 * Called before each line, at the start of processLine and before each token, so a cancel
	 * takes effect at the next of these points.
	 */
	void checkCancel() throws ImportCancelledException {
		if (_status.isCancelled()) {
			throw new ImportCancelledException("Status object indicated a cancellation has occurred.");
		}
	}

	/**
	 * New criteria start with empty descriptions; the caller sets the long description right away.
	 */
	private MutableBaseCriteria createBC() {
		return ModelFactory.createBaseCriteria(DescribableFactory.createMutable("", "", ""), // name/
																								// short
																								// /
																								// long
																								// Description
				0.0, // lowerLimit,
				1.0, // upperLimit,
				"", // lowerBoundsString,
				"", // upperBoundsString,
				ScoreGraphFactory.getScoreGraph(ScoreGraphFactory.MORE_IS_BETTER)); // type
	}

	private MutableAlternative createAlt() {
		// The new alternative has empty descriptions until the caller sets the long one.
		return ModelFactory.createAlternative(DescribableFactory.createMutable("", "", ""));
	}

	/**
	 * Carries a message that showFailed displays to the user.
	 */
	private static class ImportFailedException extends Exception {
		ImportFailedException(String msg) {
			super(msg);
		}
	}

	/**
	 * Its message is only logged, and doImport returns null without showing an error.
	 */
	private static class ImportCancelledException extends Exception {
		ImportCancelledException(String msg) {
			super(msg);
		}
	}

	// globals
	private static final Logger logger = LogFactory.getLogger();
	/**
	 * The resource provider supplies every user-facing string, each with a built-in default text,
	 * as well as the property set read in getOptions.
	 */
	private static final ResourceProvider resources = Singleton.Factory.getInstance().getResourceProvider();
}
