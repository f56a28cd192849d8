package org.dorledex.facilitator.port.control.support;

import java.io.File;

import javax.swing.filechooser.FileFilter;

import org.obnevex.log2.core.LogFactory;
import org.obnevex.log2.core.LogTools;
import org.obnevex.log2.core.Logger;

/**
 * Utility class to centralise some ugly code that makes the 
 * control centre a better place to work in.
 */
public class FileChooserUtil {
  // We do have to have one...
  private static final Logger   logger = LogFactory.getLogger();

  /**
   * Make sure the file carries the extension of the given filter,
   * appending it when it is missing.
   * 
   * @param file The <CODE>File</CODE> object to make use of. 
   * @param filter The <CODE>FileFilter</CODE> to check this file against.
   * @return The file, with the filter's extension appended if required.
   */
  public static File applyFilter(File file, FileFilter filter) {
    File resultFile = file;
    // Only a SimpleFileFilter supplies an extension; for any other filter, including the
    // accept-all one, the file is returned unchanged.
    if (filter instanceof SimpleFileFilter) {
      LogTools.trace(logger,25,
        "FileChooserUtil.applyFilter() - File filter processing.  Proposed save file="
        +file.getAbsolutePath()
      );
      SimpleFileFilter sfilter = (SimpleFileFilter) filter;
      String ext  = sfilter.getExtension();
      LogTools.trace(logger,25,
        "FileChooserUtil.applyFilter() - File filter processing for extension="+ext
      );
      String sFile = file.getName();
      String sDir  = file.getParent();
      LogTools.trace(logger,25,
        "FileChooserUtil.applyFilter() - File filter processing, filename="+sFile
        +", directory="+sDir+"."
      );
      // Compares the last ext.length()+1 characters with "."+ext, ignoring case. With ext "csv",
      // "Data.CSV" is kept and "data" becomes "data.csv". A name shorter than the suffix gives a
      // negative offset, which never matches, so "a" becomes "a.csv".
      if (!sFile.regionMatches(true, sFile.length()-(ext.length()+1), new String("."+ext), 0, ext.length()+1)) {
        LogTools.trace(logger,25,
          "FileChooserUtil.applyFilter() - File filter processing, filename="+sFile+
          " does not have extension \"."+ext+"\"; appending it."
        );
        sFile = new String(sFile+"."+ext);
        // A null parent makes this the same as new File(sFile), so a bare file name stays
        // relative.
        resultFile = new File(sDir,sFile);
      } else {
        LogTools.trace(logger,25,
      	  "FileChooserUtil.applyFilter() - File filter processing.  Proposed file already has correct extension.  "
          +file.getAbsolutePath()
      	);
      }
    }
    LogTools.trace(
      logger,25,
      "FileChooserUtil.applyFilter() - File filter processing.  Processed save file="
      +resultFile.getAbsolutePath()
    );
    return resultFile;
  }
}
