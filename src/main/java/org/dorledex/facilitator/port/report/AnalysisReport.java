/*
 * Writes a whole analysis as linked HTML pages into a data repository and returns the URL of the
 * index page. generateReport first configures the issue and the stakeholder, criteria and run
 * sections. It gives each list a sub manager made from one shared stream manager under its own
 * name prefix. Then each list writes its individual pages, and last the index is assembled from
 * the issue and the three linked lists. Input/output and repository failures become a
 * ReportFailedException with a localized message. The static generateURL turns a written store
 * into a URL and is shared with the ranking report.
 */
package org.dorledex.facilitator.port.report;

import java.awt.Frame;
import java.io.IOException;
import java.io.PrintWriter;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Properties;

import msys.net.html.Container;
import msys.net.html.Document;

import org.dorledex.facilitator.model.v1.Analysis;
import org.dorledex.facilitator.port.ui.option.OptionNode;
import org.dorledex.facilitator.port.ui.option.comp.OptionFactory;
import org.dorledex.facilitator.shared.repository.DataRepository;
import org.dorledex.facilitator.shared.repository.RepositoryException;
import org.dorledex.facilitator.shared.resource.ResourceProvider;
import org.dorledex.facilitator.shared.singleton.Singleton;
import org.dorledex.facilitator.shared.soup.SoupUtil;
import org.dorledex.facilitator.ui.result.SortOrder;
import org.obnevex.log2.core.LogFactory;
import org.obnevex.log2.core.LogTools;
import org.obnevex.log2.core.Logger;

/**
 *  The report of a whole analysis: an index page with the issue and the linked lists of the
 *  stakeholders, the base criteria and the runs, and one page for each of them.  The run pages
 *  are result reports, so the options are those of the result report.
 */
public class AnalysisReport implements ReportHelper
{
    Analysis analysis;

    /** The last sort order the user chose in a result window; may be null. */
    SortOrder sortOrder;

    Frame frame;

    OptionNode onode;

    /**
     * The option node is made once per helper, so getOptions and getSelectedOptionNode hand out
     * the same object.
     */
    AnalysisReport(Analysis analysis,SortOrder sortOrder,Frame frame)
    {
        this.analysis = analysis;
        this.sortOrder = sortOrder;
        this.frame = frame;
        this.onode = OptionFactory.createOption(frame,2300,true);
    }

    public String getName()
    {
        return resources.getProperty("dss.report.type.analysis.name","ANALYSIS");
    }

    public OptionNode getOptions()
    {
        return onode;
    }

    public OptionNode getSelectedOptionNode()
    {
        return onode;
    }

    public URL generateReport(DataRepository rep,Status status,Properties props)
        throws ReportFailedException,ReportCancelledException
    {
        // One stream manager serves the whole report: the three sub managers and the index store
        // all come from it, and the finally block closes it whatever the outcome.
        StreamManagerImpl sm = new StreamManagerImpl(rep,null);
        try
        {
            status.setStatus(SoupUtil.getProperty("dss.gui.report.analysis.status.started",props,"START ANALYSIS REPORTING..."));
            ReportConfig rc = ReportConfig.getInstance();

            Issue issue = new Issue(analysis);
            issue.configure(props);
            StakeholderList stakeholders = new StakeholderList(analysis);
            // Each list is given a sub manager created with its own prefix, which is stakeholder,
            // criteria or run by default.
            stakeholders.configure(sm.createNewManager(SoupUtil.getProperty("dss.report.html.stakeholder.prefix",props,"stakeholder")),status,props);
            CriteriaList criteria = new CriteriaList(analysis);
            criteria.configure(sm.createNewManager(SoupUtil.getProperty("dss.report.html.criteria.prefix",props,"criteria")),status,props);
            Runs runs = new Runs(analysis,sortOrder);
            runs.configure(sm.createNewManager(SoupUtil.getProperty("dss.report.html.run.prefix",props,"run")),status,props);

            status.setStatus(SoupUtil.getProperty("dss.gui.report.analysis.status.pages",props,"WRITING PAGES..."));
            stakeholders.buildIndividualHTMLFiles();
            criteria.buildIndividualHTMLFiles();
            runs.buildIndividualHTMLFiles();

            // The index page: the issue, then the lists linking the pages written above.
            Container body = new Container();
            body.add(issue);
            body.add(stakeholders.getLinkedList());
            body.add(criteria.getLinkedList());
            body.add(runs.getLinkedList());
            // The heading pattern fills {0} with the issue's description: a description Budget
            // gives ANALYSIS - Budget, and with the default page title createDocument names the
            // page REPORT - ANALYSIS - Budget.
            String subtitle = SoupUtil.populateWithArgs(SoupUtil.getProperty("dss.report.html.analysis.heading",props,"ANALYSIS - {0}"),
                new String[] { issue.issueDescription });
            Document doc = rc.createDocument(ReportConfig.pageTitle,subtitle,body);
            PrintWriter pw = sm.createStorePW(resources.getProperty("dss.gui.report.store.default","index.html"));
            doc.show(pw);
            // The URL is taken before pw is closed, since generateURL asks the stream manager for
            // the relative URL of that writer.
            URL result = generateURL(rep,sm,pw);
            pw.close();
            return result;
        }
        catch (IOException ioex)
        {
            // Only the exception's message survives, as argument {0} of the localized text; the
            // exception itself is not attached.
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

    /**
     *  The URL of the store pw writes: the repository's URL with the store's name relative to it.
     */
    static URL generateURL(DataRepository rep,StreamManager sm,PrintWriter pw)
        throws RepositoryException,ReportFailedException
    {
        URL url = rep.getURL();
        try
        {
            URL result = new URL(url.getProtocol(),url.getHost(),url.getPort(),
                url.getFile()+resources.getProperty("dss.url.separator","/")+sm.getRelativeURL(pw));
            LogTools.trace(logger,25,"AnalysisReport.generateURL() - url="+result.toExternalForm());
            return result;
        }
        catch (MalformedURLException mex)
        {
            throw new ReportFailedException("Could not generate URL.");
        }
    }

    private final static Logger logger = LogFactory.getLogger();

    private final static ResourceProvider resources = Singleton.Factory.getInstance().getResourceProvider();
}
