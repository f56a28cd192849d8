/*
 * Declares a source whose ranking view can be taken as an image.
 */
package org.dorledex.facilitator.shared.report;

import java.awt.Image;

public interface RankingReportingSupport
{
  public Image getRankingSnapshot();
}
