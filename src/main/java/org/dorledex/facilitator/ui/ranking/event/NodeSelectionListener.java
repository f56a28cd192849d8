/*
 * Callback through which node selection events reach registered listeners.
 */
package org.dorledex.facilitator.ui.ranking.event;

public interface NodeSelectionListener
{
   public void nodeSelection(NodeSelectionEvent ev);
}
