package org.dorledex.facilitator.port.control.support;

import java.awt.Window;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.Enumeration;
import java.util.Hashtable;

import org.dorledex.facilitator.port.general.IEnabler;
import org.obnevex.log2.core.LogFactory;
import org.obnevex.log2.core.LogTools;
import org.obnevex.log2.core.Logger;

/**
 * Class to ensure that related windows are dismissed at the same
 * time. They are registered with the object instance. When one is 
 * closed, the WindowGroupCloser ensures that all are closed.
 */
public class WindowGroupCloser implements WindowListener {
  /**
   * Maps each registered window to a Boolean that becomes true once it is closed or disposed.
   */
  Hashtable _windows = new Hashtable();
  IEnabler _enabler = null;
  boolean doneClose = false;
  
    
  /**
   * Create a WindowGroupCloser. Add the windows to be affected using 
   * the addWindow method.
   */
  public WindowGroupCloser() {}

  /**
   * Store a reference to the window for later closure.
   */
  public void addWindow(Window w) {
    _windows.put(w,new Boolean(false));
    w.addWindowListener(this);
  }

  /**
   * Register a reference to an object that implements the
   * <CODE>IEnabler</CODE> interface. It is enabled once the
   * window group has been closed.
   * 
   * @param enabler An object that implements the 
   * <CODE>IEnabler</CODE> interface.
   */
  public void setEnabler(IEnabler enabler) {
    _enabler = enabler;
  }

  /**
   * Allow calling objects to ascertain the status of this object.
   */
  public boolean isClosed() {
    return (doneClose);
  }
  
  /**
   * Dispose every registered window not yet closed, then, if
   * _enabler is not null, enable it.
   */
  protected void doClose() {
    LogTools.trace(logger,25,"WindowGroupCloser.doClose()");
    // put only replaces the value of a key already present, so the key enumeration is not
    // disturbed.
    Enumeration e = _windows.keys();
    while (e.hasMoreElements()) {
      Window w = (Window)e.nextElement();
      boolean closed = ((Boolean)_windows.get(w)).booleanValue();
      if (!closed) {
        w.dispose();
        _windows.put(w,new Boolean(true));
      }
    }
    // The enabler is switched on only after every window has been disposed.
    if (_enabler != null) {
      _enabler.setEnabled(true);
    }
  }
 
  /**
   * Synchronized so the check and set of doneClose happen together; only the first event from a
   * registered window closes the group.
   */
  protected synchronized void shouldWeClose(WindowEvent e) {
    Window w = e.getWindow();
    int id = e.getID();
    if (_windows.get(w) == null) {
      LogTools.trace(logger,25,"Window not in list of registered windows; ignoring!");
      return;
    }
    // A window reported closed is marked so doClose does not dispose it again; a window only
    // reported closing is left unmarked and is disposed with the rest.
    if (id == WindowEvent.WINDOW_CLOSED) {
      _windows.put(w,new Boolean(true));
    }
    // Later events still update the flags above but never close the group a second time.
    if (doneClose) return;
    doClose();
    doneClose = true;
  }

   public void windowClosed(WindowEvent e) {
     shouldWeClose(e);
   }
   
   public void windowClosing(WindowEvent e) {
     shouldWeClose(e);
   }
   
   public void windowActivated(WindowEvent e) {}
   public void windowDeactivated(WindowEvent e) {}
   public void windowDeiconified(WindowEvent e) {}
   public void windowIconified(WindowEvent e) {}
   public void windowOpened(WindowEvent e) {}

   private static final Logger   logger = LogFactory.getLogger();
}
