package au.gov.priravex.dnr.dss.v1.util.window.interfaces;

import java.awt.Window;

/**
 *
 * This interface is used by WindowManager#performAction() to perform an action on
 * windows managed by the WindowManager.
 */
public interface WindowAction {

  /**
   * Called once for each window the manager selects, so it should act only on the window passed
   * in.
   */
  public void performAction(Window w);
}
