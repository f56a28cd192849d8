/*
 * Extends the ranking source with bar and polar graph images and raw result items.
 */
package org.dorledex.facilitator.shared.report;

import java.awt.Image;

public interface ResultReportingSupport extends RankingReportingSupport
{
  public Image getBarGraphSnapshot();
  public Image getPolarGraphSnapshot();
  public ResultItem[] getRawResultData();
}
