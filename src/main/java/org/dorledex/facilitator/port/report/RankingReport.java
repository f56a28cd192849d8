/*
 * Writes the ranking editor's report as a single index page whose body is a Ranking section.
 * generateReport keeps the same steps as the analysis report: one stream manager closed in
 * finally, and the page written to the default store. Its URL is built by
 * AnalysisReport.generateURL while the writer is still open. Input/output and repository failures
 * are turned into a ReportFailedException with a localized message.
 */
package org.dorledex.facilitator.port.report;

import java.awt.Frame;
import java.io.IOException;
import java.io.PrintWriter;
import java.net.URL;
import java.util.Properties;

import msys.net.html.Document;

import org.dorledex.facilitator.port.ui.option.OptionNode;
import org.dorledex.facilitator.shared.report.RankingReportingSupport;
import org.dorledex.facilitator.shared.repository.DataRepository;
import org.dorledex.facilitator.shared.repository.RepositoryException;
import org.dorledex.facilitator.shared.resource.ResourceProvider;
import org.dorledex.facilitator.shared.singleton.Singleton;
import org.dorledex.facilitator.shared.soup.SoupUtil;
import org.obnevex.log2.core.LogFactory;
import org.obnevex.log2.core.Logger;

/**
 *  The report of the ranking editor: one page showing the ranking tree.  It has no options.
 */
public class RankingReport implements ReportHelper
{
    RankingReportingSupport ranking;

    Frame frame;

    RankingReport(RankingReportingSupport ranking,Frame frame)
    {
        this.ranking = ranking;
        this.frame = frame;
    }

    public String getName()
    {
        return resources.getProperty("dss.report.type.ranking.name","RANKING");
    }

    public OptionNode getOptions()
    {
        return null;
    }

    public OptionNode getSelectedOptionNode()
    {
        return null;
    }

    public URL generateReport(DataRepository rep,Status status,Properties props)
        throws ReportFailedException,ReportCancelledException
    {
        StreamManagerImpl sm = new StreamManagerImpl(rep,null);
        try
        {
            // The heading, RANKING by default, is used both as the page subtitle and as the
            // section's description in its status message, so with the default page title the page
            // is named REPORT - RANKING.
            String heading = SoupUtil.getProperty("dss.report.html.ranking.heading",props,"RANKING");
            Ranking tree = new Ranking(ranking);
            tree.setDescription(heading);
            // configure writes the snapshot GIF through sm before the page that refers to it is
            // written.
            tree.configure(sm,status,props);
            Document doc = ReportConfig.getInstance().createDocument(ReportConfig.pageTitle,heading,tree);
            PrintWriter pw = sm.createStorePW(resources.getProperty("dss.gui.report.store.default","index.html"));
            doc.show(pw);
            URL result = AnalysisReport.generateURL(rep,sm,pw);
            pw.close();
            return result;
        }
        catch (IOException ioex)
        {
            // As in AnalysisReport, only the exception's message is carried over, as argument {0}.
            throw new ReportFailedException(SoupUtil.populateWithArgs(
                resources.getProperty("dss.gui.report.failed.io.exception","AN I/O EXCEPTION OCCURRED.  REASON {0}"),
                new String[] { ioex.getMessage() }));
        }
        catch (RepositoryException rex)
        {
            throw new ReportFailedException(SoupUtil.populateWithArgs(
                resources.getProperty("dss.gui.report.failed.repository.exception","A REPOSITORY EXCEPTION OCCURRED.  REASON {0}"),
                new String[] { rex.getMessage() }));
        }
        finally
        {
            sm.close();
        }
    }

    private final static Logger logger = LogFactory.getLogger();

    private final static ResourceProvider resources = Singleton.Factory.getInstance().getResourceProvider();
}
