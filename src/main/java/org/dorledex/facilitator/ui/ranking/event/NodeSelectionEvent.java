/*
 * Event that keeps its source plus a flag, returned by getUIGenerated, set by whoever creates it.
 */
package org.dorledex.facilitator.ui.ranking.event;

import java.util.EventObject;

public class NodeSelectionEvent extends EventObject
{
   boolean uiGenerated;

   public NodeSelectionEvent(Object source, boolean uiSelectionEvent)
   {
      super(source);
      uiGenerated = uiSelectionEvent;
   }

   public boolean getUIGenerated()
   {
      return uiGenerated;
   }
}
