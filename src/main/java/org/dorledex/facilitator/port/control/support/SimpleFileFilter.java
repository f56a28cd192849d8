package org.dorledex.facilitator.port.control.support;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * A file chooser filter accepting directories and the files whose names end in one of the given
 * extensions, ignoring case.
 */
public class SimpleFileFilter extends FileFilter {
  String[] extensions;
  String   description;

  /**
   * @param extensions the extensions accepted, without the dot; the first is the one
   * <code>getExtension()</code> gives
   * @param description the description the chooser shows
   */
  public SimpleFileFilter(String[] extensions, String description) {
    this.extensions  = extensions;
    this.description = description;
  }

  public boolean accept(File f) {
    // Directories are always accepted so the chooser can still open them.
    if (f.isDirectory()) {
      return true;
    }
    String name = f.getName().toLowerCase();
    for (int i = 0; i < extensions.length; i++) {
      // The dot is part of the match: with extension "txt", "NOTES.TXT" is accepted but "mytxt" is
      // not.
      if (name.endsWith("." + extensions[i].toLowerCase())) {
        return true;
      }
    }
    return false;
  }

  public String getDescription() {
    return description;
  }

  /**
   * The extension a file saved through this filter is given.
   */
  public String getExtension() {
    // Needs at least one extension in the array.
    return extensions[0];
  }
}
