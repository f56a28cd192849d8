package org.dorledex.facilitator.port.general;

/**
 * Methods implemented by classes able to control the enabling of
 * top level application menu items.
 *
 * @see org.dorledex.facilitator.port.general.IMenuEnabler
 * @see org.dorledex.facilitator.port.general.IEnabler
 */
public interface IAppMenuEnabler {
  /**
   * Each getter returns the enabler for one File menu item.
   */
  IEnabler getFileNewEnabler();
  IEnabler getFileOpenEnabler();
  IEnabler getFileCloseEnabler();
  IEnabler getFileSaveEnabler();
  IEnabler getFileSaveAsEnabler();
  IEnabler getFileReportEnabler();
  IEnabler getFileExitEnabler();
}
