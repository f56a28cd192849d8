/*
 * Declares one named result entry with a minimum and a maximum value.
 */
package org.dorledex.facilitator.shared.report;

public interface ResultItem
{
  public String getName();
  public double getMin();
  public double getMax();
}
