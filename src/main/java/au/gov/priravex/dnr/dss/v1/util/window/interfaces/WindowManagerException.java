package au.gov.priravex.dnr.dss.v1.util.window.interfaces;

/**
 * Checked exception thrown by WindowManager operations that cannot be carried out.
 */
public class WindowManagerException extends Exception
  {

  /**
   * Creates the exception with the given message.
   * @param msg The exception text
   */
  public WindowManagerException(String msg)
    {
    // The message is the only detail carried.
    super(msg);
    }
  }
