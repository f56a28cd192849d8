package org.dorledex.facilitator.port.control.support;

import java.util.Properties;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileFilter;

import org.dorledex.facilitator.shared.resource.ResourceProvider;
import org.dorledex.facilitator.shared.singleton.Singleton;
import org.dorledex.facilitator.shared.soup.SoupUtil;
import org.obnevex.log2.core.LogFactory;
import org.obnevex.log2.core.LogTools;
import org.obnevex.log2.core.Logger;

/**
 * A factory to produce file chooser dialogs for the various
 * file operations requiring them.
 *
 * @see java.io.File, javax.swing.JFileChooser, org.dorledex.facilitator.port.control.support.FileChooserFactory
 */
public class FileChooserFactory {
  /** Constant used to request chooser for open/save operations */
  public static final int OPEN_SAVE = 0;
  /** Constant used to request chooser for report (output HTML file) operations. */
  public static final int REPORT    = 1;
  /** Constant used to request chooser for import (matrix CSV) operations. */
  public static final int MATRIX_IMPORT    = 2;
  /** Constant used to request chooser for export (matrix CSV) operations. */
  public static final int MATRIX_EXPORT    = 3;
  
  // Choosers.
  static JFileChooser _saveChooser 			= null;
  static JFileChooser _reportChooser 		= null;
  static JFileChooser _importMatrixChooser	= null;
  static JFileChooser _exportMatrixChooser	= null;
  
  // A handy way of indexing the choosers by constant numbers.
  static JFileChooser[] _choosers =
    {_saveChooser, _reportChooser, _importMatrixChooser, _exportMatrixChooser};

  // Properties passed to the last getInstance call.
  static Properties     _props;
   
  /**
   * Get the file chooser of the indicated type and install the file
   * selection filters required.
   *
   * @param chooser Integer constant for the file chooser required.
   * @return JFileChooser JFileChooser configured as requested and ready to use.
   * Properties file specified properties read with the SoupUtil methods.
   */
  public static JFileChooser getInstance(int chooser) {
	  // Uses the full property set of the shared resource provider, which is fetched once when the
	  // class loads.
	  return getInstance(chooser,resources.getAllProperties());
  }

  /**
   * Get the file chooser of the indicated type and install the file
   * selection filters required.
   *
   * @param chooser Integer constant for the file chooser required.
   * @return JFileChooser JFileChooser configured as requested and ready to use.
   * @param properties Properties table to use for reading properties with
   * the SoupUtil methods instead of instantiated default Properties.
   */
  public static JFileChooser getInstance(int chooser,Properties properties) {
  	// Kept as the properties of the last getInstance call.
  	_props = properties;
    // Only OPEN_SAVE, MATRIX_IMPORT and MATRIX_EXPORT are accepted; REPORT and any other value
    // throw IllegalArgumentException.
    switch (chooser) {
      case OPEN_SAVE:
      case MATRIX_IMPORT:
      case MATRIX_EXPORT:
        return createChooser(chooser,properties);
      default:
        throw new IllegalArgumentException("FileChooserFactory.getInstance("+chooser+") unsupported.");
    }
  }

  /*
   * Create the requested file chooser and add the appropriate filters
   * defined in the main properties file using the SoupUtil methods.
   */
  public static JFileChooser createChooser(int chooser,Properties props) {
	// A new chooser is built on every call and stored in the slot indexed by the constant, so
	// chooser must be 0 to 3; a larger value fails here with ArrayIndexOutOfBoundsException before
	// the switch is reached.
	JFileChooser fc = _choosers[chooser] = new JFileChooser();
  	fc.setMultiSelectionEnabled(false);
    fc.setFileHidingEnabled(false);
    
    switch (chooser) {
      case OPEN_SAVE:
    	configureOpenSaveChooser(fc,props);
        break;
      case MATRIX_IMPORT:
      	configureImportMatrixChooser(fc,props);
        break;
      case MATRIX_EXPORT:
      	configureExportMatrixChooser(fc,props);
        break;
      default:
    	throw new IllegalArgumentException("FileChooserFactory.createChooser("+chooser+") unsupported.");
    }
  	return fc;
  }

  /*
   * Configure the chooser returned to support the standard open/save
   * DSS file operations.
   */
  public static void configureOpenSaveChooser(JFileChooser fc, Properties props) {
	fc.setFileSelectionMode(JFileChooser.FILES_ONLY);
	String[] ext = {
    	SoupUtil.getProperty("dss.file.chooser.ext.dss",props,"dss")
    };
    // Extension and description fall back to "dss" and the default text when the properties are
    // absent.
    FileFilter ff = new SimpleFileFilter(ext,
  	  SoupUtil.getProperty("dss.file.chooser.ext.dss.text",props,"DECISION SUPPORT SYSTEM (*.DSS)")
  	);
    fc.addChoosableFileFilter(ff);
    // Added and then selected, so DSS files are shown first while the accept-all filter stays in
    // the list.
    fc.setFileFilter(ff);    	
  }

  /*
   * Configure the chooser returned to support the import matrix file operations,
   * conditioned upon whether import is enabled or not.
   */
  public static void configureImportMatrixChooser(JFileChooser fc, Properties props) {
  	// Dialog text and the enable flags below come from props. With neither flag
  	// true no filter is added, and only the default accept-all filter remains.
  	fc.setFileSelectionMode(JFileChooser.FILES_ONLY);
	fc.setDialogTitle(
		SoupUtil.getProperty("dss.file.chooser.import.title",props,"*** IMPORT MATRIX ***")
	);
	fc.setDialogType(JFileChooser.OPEN_DIALOG);
	fc.setFileSelectionMode(JFileChooser.FILES_ONLY);
	fc.setApproveButtonText(
		SoupUtil.getProperty("dss.file.chooser.import.approve.button",props,"IMPORT FROM")
	);
	// Comma delimited filter.
	if (SoupUtil.getBooleanProperty("dss.datatransfer.import.csv",props,false)) {
	  LogTools.trace(
	  	logger,25,
	  	"FileChooserFactory.configureImportMatrixChooser() - Add \"*.csv\" filter."
	  );
	  String[] ext = {
	    SoupUtil.getProperty("dss.file.chooser.ext.comma",props,"csv")
	  };
	  FileFilter ff = new SimpleFileFilter(ext,
		SoupUtil.getProperty("dss.file.chooser.ext.comma.text",props,"COMMA DELIMITED (*.CSV)")
	  );
	  fc.addChoosableFileFilter(ff);
	  fc.setFileFilter(ff);
	}
	// Tab delimited filter.
	if (SoupUtil.getBooleanProperty("dss.datatransfer.import.tab",props,false)) {
	  LogTools.trace(
	  	logger,25,
	  	"FileChooserFactory.configureImportMatrixChooser() - Add \"*.tab\" filter."
	  );
	  String[] ext = {
	    SoupUtil.getProperty("dss.file.chooser.ext.tab",props,"tab")
	  };
	  FileFilter ff = new SimpleFileFilter(ext,
		SoupUtil.getProperty("dss.file.chooser.ext.tab.text",props,"TAB DELIMITED (*.TAB)")
	  );
	  // When both flags are true the tab filter is selected last and so becomes the active one;
	  // the comma filter stays in the list.
	  fc.addChoosableFileFilter(ff);
	  fc.setFileFilter(ff);
    }
  }

  /*
   * Configure the chooser returned to support the export matrix file operations,
   * conditioned upon whether export is enabled or not.
   */
  public static void configureExportMatrixChooser(JFileChooser fc, Properties props) {
  	// Same rules as the import chooser: flags and text from props, and the tab filter
  	// wins the selection when both are enabled.
  	fc.setFileSelectionMode(JFileChooser.FILES_ONLY);
	fc.setDialogTitle(
		SoupUtil.getProperty("dss.file.chooser.export.title",props,"*** EXPORT MATRIX ***")
	);
	fc.setDialogType(JFileChooser.SAVE_DIALOG);
	fc.setFileSelectionMode(JFileChooser.FILES_ONLY);
	fc.setApproveButtonText(
		SoupUtil.getProperty("dss.file.chooser.export.approve.button",props,"EXPORT TO")
	);
	// Comma delimited filter.
	if (SoupUtil.getBooleanProperty("dss.datatransfer.export.csv",props,false)) {
	  LogTools.trace(
	  	logger,25,
	  	"FileChooserFactory.configureExportMatrixChooser() - Add \"*.csv\" filter."
	  );
	  String[] ext = {
	    SoupUtil.getProperty("dss.file.chooser.ext.comma",props,"csv")
	  };
	  FileFilter ff = new SimpleFileFilter(ext,
		SoupUtil.getProperty("dss.file.chooser.ext.comma.text",props,"COMMA DELIMITED (*.CSV)")
	  );
	  fc.addChoosableFileFilter(ff);
	  fc.setFileFilter(ff);
	}
	// Tab delimited filter.
	if (SoupUtil.getBooleanProperty("dss.datatransfer.export.tab",props,false)) {
	  LogTools.trace(
	  	logger,25,
	  	"FileChooserFactory.configureExportMatrixChooser() - Add \"*.tab\" filter."
	  );
	  String[] ext = {
	    SoupUtil.getProperty("dss.file.chooser.ext.tab",props,"tab")
	  };
	  FileFilter ff = new SimpleFileFilter(ext,
		SoupUtil.getProperty("dss.file.chooser.ext.tab.text",props,"TAB DELIMITED (*.TAB)")
	  );
	  fc.addChoosableFileFilter(ff);
	  fc.setFileFilter(ff);
	}
  }


  // We do have to have one...
  private static final Logger   logger = LogFactory.getLogger();
  // Supplies the default properties.
  private static final ResourceProvider resources = Singleton.Factory.getInstance().getResourceProvider();
}
