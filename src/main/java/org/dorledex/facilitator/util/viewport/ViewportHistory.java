package org.dorledex.facilitator.util.viewport;

import java.util.ArrayList;
import java.util.List;

/**
 * The viewports a view has shown, as in a browser's history: it starts on the whole range,
 * back and forward move through it, and appending drops whatever lay ahead of the current one.
 */
public class ViewportHistory {

  private List ports = new ArrayList();
  /**
   * current always indexes an element of ports, and the list is never empty.
   */
  private int current;

  public ViewportHistory() {
    ports.add(new Viewport());
    current = 0;
  }

  public Viewport getCurrentViewport() {
    return (Viewport)ports.get(current);
  }

  public boolean canGoBack() {
    return current > 0;
  }

  public boolean canGoForward() {
    return current < ports.size() - 1;
  }

  /**
   * Steps back, staying on the first viewport, and returns the viewport now current.
   */
  public Viewport back() {
    if (canGoBack()) {
      current--;
    }
    return getCurrentViewport();
  }

  /**
   * Steps forward, staying on the last viewport, and returns the viewport now current.
   */
  public Viewport forward() {
    if (canGoForward()) {
      current++;
    }
    return getCurrentViewport();
  }

  /**
   * Makes port the current viewport, after the current one; the viewports ahead are dropped.
   */
  public void append(Viewport port) {
    // With five viewports and current at 1, entries 2 to 4 are removed, and port then becomes
    // entry 2.
    while (ports.size() > current + 1) {
      ports.remove(ports.size() - 1);
    }
    ports.add(port);
    current++;
  }
}
