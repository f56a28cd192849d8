/*
 * Builds the stakeholder section of a report from an analysis. configure must run first: it stores
 * the stream manager, status sink and properties, and it fills two parallel vectors, one of
 * display names and one of rendered Stakeholder components, where index i refers to the same
 * stakeholder in both. The other methods read those vectors. They can render the names as a plain
 * list or as links, write one HTML file per stakeholder, or nest every component into a single
 * table. The link targets and the written files are both named by getIndexHTML(i) through the same
 * manager, so each link matches its file.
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
import org.dorledex.facilitator.shared.repository.RepositoryException;
import org.dorledex.facilitator.shared.soup.SoupUtil;
import org.dorledex.facilitator.util.collection.list.NotificationList;
import org.obnevex.log2.core.LogFactory;
import org.obnevex.log2.core.Logger;

public class StakeholderList
{
    /**
     * Long descriptions, in list order; the position of each one is its file index.
     */
    Vector _names = new Vector();
    /**
     * Configured Stakeholder containers, kept in the same order as _names.
     */
    Vector _htmlComponent = new Vector();
    NotificationList stakeholders;
    StreamManager sm;
    Status status;
    Properties props;

    public StakeholderList( Analysis analysis )
    {
        stakeholders = analysis.getStakeholders();
    }

    public void configure( StreamManager sm, Status status, Properties props )
        throws ReportFailedException,ReportCancelledException,
               IOException,RepositoryException
    {
        // These are kept because the later methods need the manager and properties but take no
        // parameters.
        this.sm = sm;
        this.status = status;
        this.props = props;

        Stakeholder stake;
        String desc;
        // Neither vector is cleared, so a second configure call appends a second set of entries.
        for ( int i=0; i<stakeholders.size(); i++ )
        {
            org.dorledex.facilitator.model.v1.Stakeholder s = (org.dorledex.facilitator.model.v1.Stakeholder)stakeholders.elementAt(i);
            desc = s.getLongDescription();
            _names.addElement( desc );
            // The status message gets the stakeholder's name substituted as argument {0};
            // setStatus may throw ReportCancelledException, which stops the loop partway.
            status.setStatus( SoupUtil.populateWithArgs(SoupUtil.getProperty("dss.gui.report.analysis.status.creating.stakeholders.individual",props,"CREATING STAKEHOLDER {0}..."),new String[]{desc}) );
            stake = new Stakeholder( s );
            // Each stakeholder gets a child manager named by its index; with StreamManagerImpl and
            // a parent prefix "report", stakeholder 2 gets the prefix "report.2".
            stake.configure( sm.createNewManager(new Integer(i).toString()), status, props );
            _htmlComponent.addElement( stake );
        }
    }

    /**
     * Unlinked list: a heading, then one name per line inside a dir area.
     */
    public Component getStaticList()
    {
        Container cont = new Container();
        Area dir = new Area();
            dir.setTag( "dir" );
            Text text;
            for ( int i=0; i<_names.size(); i++ )
            {
                text = new Text( (String)_names.elementAt(i) );
                dir.add( text );
                dir.add( new LineBreak() );
            }
        cont.add( new Paragraph() );
        cont.add( ReportConfig.getInstance().createHeading( SoupUtil.getProperty("dss.report.html.stakeholder.list.heading",props,"STAKEHOLDERS") ) );
        cont.add( dir );
        return cont;
    }

    public Component getLinkedList()
    {
        Container cont = new Container();
        Area dir = new Area();
            dir.setTag( "dir" );
            Text text;
            Link link;
            String url;
            for ( int i=0; i<_names.size(); i++ )
            {
                // The URL is built from the same store name that buildIndividualHTMLFiles later
                // passes to createStorePW, so the link points at that file.
                url = sm.getRelativeURL(ReportConfig.getInstance().getIndexHTML(i));
                text = new Text((String)_names.elementAt(i));
                link = new Link( url, text );
                dir.add( link );
                dir.add( new LineBreak() );
            }
        cont.add( new Paragraph() );
        cont.add( ReportConfig.getInstance().createHeading( SoupUtil.getProperty("dss.report.html.stakeholder.list.heading",props,"STAKEHOLDERS") ) );
        cont.add( dir );
        return cont;
    }

    /**
     * Writes one document per stakeholder, with the configured component as its body and the name
     * as its title argument.
     */
    public void buildIndividualHTMLFiles()
        throws RepositoryException,IOException
    {
        Document doc;
        PrintWriter pw;
        for ( int i=0; i<_names.size(); i++ )
        {
            doc = ReportConfig.getInstance().createDocument(
                SoupUtil.getProperty("dss.report.html.stakeholder.heading",props,"STAKEHOLDER"),
                (String)_names.elementAt(i),
                (Container)_htmlComponent.elementAt(i) );
            pw = sm.createStorePW( ReportConfig.getInstance().getIndexHTML(i) );
            doc.show( pw );
            // Closing flushes each file before the next one is opened.
            pw.close();
        }
    }

    /**
     * Puts every component in one bordered table, one row per stakeholder, with a subheading
     * naming it, for output as a single page.
     */
    public Component buildFlatComponent()
    {
        Container cont = new Container();
        Area dir = new Area();
            dir.setTag( "dir" );
            Table table;
            TableRow row;
            Cell cell;
            table = new Table();
            table.setBorder( 1 );
            for ( int i=0; i<_names.size(); i++ )
            {
                row = new TableRow();
                    cell = new Cell();
                        cell.add( ReportConfig.getInstance().createSubHeading( (String)_names.elementAt(i) ) );
                        cell.add( new Paragraph() );
                        cell.add( (Container)_htmlComponent.elementAt(i) );
                    row.add( cell );
                table.add( row );
            }
            dir.add( table );
        cont.add( dir );
        return cont;
    }

    private static final Logger logger = LogFactory.getLogger();
}
