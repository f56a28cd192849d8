package org.dorledex.facilitator.shared.ui.toolbar;

import java.awt.Frame;

import org.dorledex.facilitator.shared.pref.UserPreferences;
import org.dorledex.facilitator.shared.resource.ResourceProvider;
import org.dorledex.facilitator.shared.singleton.Singleton;
import org.obnevex.log2.core.LogFactory;
import org.obnevex.log2.core.LogTools;
import org.obnevex.log2.core.Logger;

/**
 * Ensures that a CollapsibleToolbar maintains the previous
 * state when opened/closed.
 */
public class MemoryCollapsibleToolbar extends CollapsibleToolbar {
  
  String propName;
  Frame frame;
  
  /**
   * Constructor.
   *
   * @param frame The frame that the toolbar will reside in.
   * @param fallbackOpenState Open state if no value is found.
   */
  public MemoryCollapsibleToolbar(Frame frame, boolean fallbackOpenState) {
    // With no property name the fallback state is used and state changes are not stored.
    this(null, frame, fallbackOpenState);
  } // end constructor
  
  /**
   * Constructor
   *
   * @param propName The property name.  If null, will use fallback open state.
   * @param frame The frame that the toolbar will reside in.
   * @param fallbackOpenState Open state if no value is found.
   */
  public MemoryCollapsibleToolbar(String propName, Frame frame, boolean fallbackOpenState) {
    this.frame = frame;
    setPropertyName(propName, fallbackOpenState);
  } // end constructor

  /**
   * Sets the property name used to store and retrieve the open state of the toolbar.
   *
   * @param propName The property name.  If null, will use fallback open state.
   * @param fallbackOpenState Open state if no value is found.
   */
  public void setPropertyName(String propName, boolean fallbackOpenState) {
    boolean open = fallbackOpenState;
    if(propName != null) {
      // A stored value overrides the fallback; the fallback still applies when the property is
      // absent.
      open = resources.getBooleanProperty(propName, fallbackOpenState);
    } // end if
    LogTools.trace(logger, 25, "MemoryCollapsibleToolbar.setPropertyName - open="+open);
    // This runs before propName is set. Any opened()/closed() fired by the state change therefore
    // sees the old name, null during construction, and stores nothing.
    setOpenState(open);
    this.propName = propName;
  } // end setPropertyName

  /**
   * Called when the toolbar is opened.  We record the state.
   */
  protected void opened() {
    LogTools.trace(logger, 25, "MemoryCollapsibleToolbar.opened()");
    // The stored value is the text "true" or "false", which getBooleanProperty reads back the next
    // time setPropertyName is called.
    setProperty(propName, Boolean.TRUE.toString(), frame);
  } // end opened
  
  /**
   * Called when the toolbar is closed.  We record the state.
   */
  protected void closed() {
    LogTools.trace(logger, 25, "MemoryCollapsibleToolbar.closed");
    setProperty(propName, Boolean.FALSE.toString(), frame);
  } // end closed
  
  void setProperty(String name, String value, Frame frame) {
    // Storing can be turned off with this property; it is on by default when the property is
    // absent.
    if(!resources.getBooleanProperty("dss.memory.toolbar.collapsible", true)) {
      LogTools.trace(logger, 25, "MemoryCollapsibleToolbar.setProperty() - Memory feature is currently disabled");
      return;
    } // end if
    // bail if no singleton
    if(prefs == null) {
      LogTools.trace(logger, 25, "MemoryCollapsibleToolbar.setProperty() - PREFS is null; bailing.");
      return;
    } // end if        

    // bail if null name
    if(propName == null) {
      LogTools.trace(logger, 25, "MemoryCollapsibleToolbar.setProperty() - Property name is null; bailing.");
      return;
    } // end if
    
    LogTools.trace(logger, 25, "MemoryCollapsibleToolbar.setProperty() - User properties manager setProperty("+propName+"="+value+")");
    prefs.setProperty(propName, value, frame);
  } // end setProperty
  
  private static final Logger logger = LogFactory.getLogger();
  private static ResourceProvider resources = Singleton.Factory.getInstance().getResourceProvider();
  private static UserPreferences prefs = Singleton.Factory.getInstance().getUserPreferences();
}
