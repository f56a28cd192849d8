package org.dorledex.facilitator.util.viewport;

/**
 * Told when the viewport of a zoomable view changes: while a new one is being chosen
 * (complete false) and once it is chosen (complete true), or when the choice is cancelled.
 */
public interface ViewportListener
{
  void viewportChanged(Object source, Viewport port, boolean complete);

  /**
   * Called when the choice ends without a new viewport.
   */
  void viewportChangeCancelled();
}
