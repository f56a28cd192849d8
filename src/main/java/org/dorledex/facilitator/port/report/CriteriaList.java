/*
 * Turns the criteria of an analysis into HTML pieces for a report. The constructor fixes the
 * criteria array. configure must run next: it builds one BaseCriteria container per criterion and
 * records its long description, so that _names and _htmlComponent hold matching entries at the
 * same index. The later methods read those two vectors, plus the stream manager and properties
 * saved by configure. Two of them produce a heading and a list of names, one plain and one linking
 * each name to a per-criterion page; one writes those pages; and one embeds every container in a
 * single table.
 */
package org.dorledex.facilitator.port.report;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.Properties;
import java.util.Vector;

import msys.net.html.Area;
import msys.net.html.Cell;
import msys.net.html.Component;
import msys.net.html.Container;
import msys.net.html.Document;
import msys.net.html.LineBreak;
import msys.net.html.Link;
import msys.net.html.Paragraph;
import msys.net.html.Table;
import msys.net.html.TableRow;
import msys.net.html.Text;

import org.dorledex.facilitator.model.v1.Analysis;
import org.dorledex.facilitator.model.v1.Cycle;
import org.dorledex.facilitator.shared.repository.RepositoryException;
import org.dorledex.facilitator.shared.soup.SoupUtil;
import org.dorledex.facilitator.util.collection.list.NotificationList;
import org.obnevex.log2.core.LogFactory;
import org.obnevex.log2.core.Logger;

/**
 *  Render a list of criteria into HTML for a model Analysis.
 */
public class CriteriaList
{
    /**
     * Long descriptions, one per configured criterion, in criteria order.
     */
    Vector _names = new Vector();
    /**
     * BaseCriteria containers, index-aligned with _names.
     */
    Vector _htmlComponent = new Vector();
    org.dorledex.facilitator.model.v1.BaseCriteria[] criteria;
    StreamManager sm;
    Properties props;
    Status status;

    /**
     * With no cycles, the issue's active criteria are copied out of the NotificationList into an
     * array; otherwise the first cycle's array is used as returned.
     */
    public CriteriaList(Analysis analysis)
    {
        // Only the first cycle's criteria are reported; with no cycle yet, the issue's.
        if (analysis.getCycles().size() == 0)
        {
            NotificationList list = analysis.getIssue().getActiveBaseCriteria();
            criteria = new org.dorledex.facilitator.model.v1.BaseCriteria[list.size()];
            for (int i=0; i<criteria.length; i++)
                criteria[i] = (org.dorledex.facilitator.model.v1.BaseCriteria)list.elementAt(i);
            return;
        }
        Cycle cycle = (Cycle)analysis.getCycles().elementAt(0);
        criteria = cycle.getBaseCriteria();
    }

    public void configure(StreamManager sm, Status status, Properties props) throws ReportFailedException,
            ReportCancelledException, IOException, RepositoryException
    {
        // Kept for getLinkedList, buildIndividualHTMLFiles and the list headings, all of which run
        // after configure.
        this.sm = sm;
        this.props = props;
        this.status = status;
        ReportConfig.getInstance();

        for (int i=0; i<criteria.length; i++)
        {
            org.dorledex.facilitator.model.v1.BaseCriteria c = criteria[i];
            String desc = c.getLongDescription();
            _names.addElement(desc);
            // For a criterion described as Cost, the default text reads Creating base criteria
            // Cost...; setStatus may throw ReportCancelledException, which ends the loop with only
            // the earlier criteria configured.
            status.setStatus(SoupUtil.populateWithArgs(SoupUtil.getProperty("dss.gui.report.analysis.status.creating.criteria.individual",
                props,"Creating base criteria {0}..."),new String[] { desc }));
            org.dorledex.facilitator.port.report.BaseCriteria bc = new org.dorledex.facilitator.port.report.BaseCriteria(c);
            // Each criterion writes through a sub-manager named by its index, "0", "1" and so on,
            // so their score graph files stay apart.
            bc.configure(sm.createNewManager(new Integer(i).toString()),status,props);
            _htmlComponent.addElement(bc);
        }
    }

    /**
     * Lists the names without links; the heading text comes from the properties saved by
     * configure.
     */
    public Component getStaticList()
    {
        Container cont = new Container();

        Area dir = new Area();
        dir.setTag("dir");
        for (int i=0; i<_names.size(); i++)
        {
            Text t = new Text((String)_names.elementAt(i));
            dir.add(t);
            dir.add(new LineBreak());
        }
        cont.add(new Paragraph());
        cont.add(ReportConfig.getInstance().createHeading(SoupUtil.getProperty(
            "dss.report.html.criteria.list.heading",props,"BASE CRITERIA")));
        cont.add(dir);
        return cont;
    }

    public Component getLinkedList()
    {
        Container cont = new Container();
        Area dir = new Area();
        dir.setTag("dir");
        for (int i=0; i<_names.size(); i++)
        {
            // The target is the same getIndexHTML(i) name that buildIndividualHTMLFiles writes, so
            // the links resolve once those files exist.
            String url=sm.getRelativeURL(ReportConfig.getInstance().getIndexHTML(i));
            Text t = new Text((String)_names.elementAt(i));
            Link link = new Link(url,t);
            dir.add(link);
            dir.add(new LineBreak());
        }
        cont.add(new Paragraph());
        cont.add(ReportConfig.getInstance().createHeading(SoupUtil.getProperty(
            "dss.report.html.criteria.list.heading",props,"BASE CRITERIA")));
        cont.add(dir);
        return cont;
    }

    // Build the html files for the individual criteria.
    //
    public void buildIndividualHTMLFiles() throws RepositoryException, IOException
    {
        for (int i=0; i<_names.size(); i++)
        {
            // One page per criterion, titled with the criteria heading and the criterion's name,
            // with its container as the body.
            Document doc = ReportConfig.getInstance().createDocument(
                SoupUtil.getProperty("dss.report.html.criteria.heading",props,"BASE CRITERIA"),
                    (String)_names.elementAt(i),(Container)_htmlComponent.elementAt(i));
            PrintWriter pw = sm.createStorePW(ReportConfig.getInstance().getIndexHTML(i));
            doc.show(pw);
            pw.close();
        }
    }

    /**
     * Puts every criterion in one bordered table, one row each, holding a subheading, a paragraph
     * break and its container.
     */
    public Component buildFlatComponent()
    {
        Container cont = new Container();
        Area dir = new Area();
        dir.setTag("dir");
        Table table = new Table();
        table.setBorder(1);
        for (int i=0; i<_names.size(); i++)
        {
            TableRow row = new TableRow();
            Cell cell = new Cell();
            cell.add(ReportConfig.getInstance().createSubHeading((String)_names.elementAt(i)));
            cell.add(new Paragraph());
            cell.add((Container)_htmlComponent.elementAt(i));
            row.add(cell);
            table.add(row);
        }
        dir.add(table);
        cont.add(dir);
        return cont;
    }

    private final static Logger logger = LogFactory.getLogger();
}
