/*
 * Declares three report calls, for an analysis, a result and a ranking, each given a parent frame.
 */
package org.dorledex.facilitator.shared.report;

import java.awt.Frame;

import org.dorledex.facilitator.model.v1.Analysis;

public interface ReportManager
{
  public void reportAnalysis(Analysis source, Object criteria, Frame parent);
  public void reportResult(ResultReportingSupport source, String comment, String heading, Frame parent);
  public void reportRanking(RankingReportingSupport source, Frame parent);
}
