/*
 * Renders one stakeholder record as an HTML fragment. configure builds a centred two-column table,
 * with bold labels on the left and the record's fields on the right, and adds it to this
 * container. The label texts, the table border and the cell padding are read from the supplied
 * properties, and each lookup passes a fallback value as its last argument. The component stays
 * empty until configure is called.
 */
package org.dorledex.facilitator.port.report;

import java.io.IOException;
import java.util.Properties;

import msys.net.html.Area;
import msys.net.html.Cell;
import msys.net.html.Center;
import msys.net.html.Container;
import msys.net.html.Link;
import msys.net.html.Table;
import msys.net.html.TableRow;
import msys.net.html.Text;

import org.dorledex.facilitator.shared.repository.RepositoryException;
import org.dorledex.facilitator.shared.soup.SoupUtil;
import org.obnevex.log2.core.LogFactory;
import org.obnevex.log2.core.Logger;

public class Stakeholder extends Container
{
    /**
     * Model record whose fields fill the table; it is held from construction until configure reads
     * it.
     */
    org.dorledex.facilitator.model.v1.Stakeholder s;

    public Stakeholder( org.dorledex.facilitator.model.v1.Stakeholder s )
    {
        this.s = s;
    }

    /**
     * Each call appends another centred table to this container, because nothing is cleared first,
     * so calling it twice shows the stakeholder twice.
     */
    public void configure( StreamManager sm, Status status, Properties props )
        throws ReportFailedException,ReportCancelledException,
               IOException,RepositoryException
    {
        Center center = new Center();

            TableRow r;
            Cell c;
            Area bold;
            Link link;

        // Create the table, with borders and cellpadding.
        Table table = new Table();
        // When these keys are absent, the border falls back to off and the padding to 20.
        table.setBordered( SoupUtil.getBooleanProperty("dss.report.html.stakeholder.table.border",props,false) );
        table.setCellPadding( SoupUtil.getIntProperty("dss.report.html.stakeholder.table.cellpadding",props,20) );

            // Every row follows one pattern: a fresh bold Area holding the label, wrapped in a
            // cell, and then a cell holding the value.
            r = new TableRow();
                bold = new Area();
                    bold.setTag( "b" );
                    bold.add( new Text(SoupUtil.getProperty("dss.report.html.stakeholder.name",props,"NAME")) );
                c = new Cell( bold );
                r.add( c );
                // The name row shows the long description, the same text StakeholderList uses as
                // the entry's name.
                c = new Cell( s.getLongDescription() );
                r.add( c );
            table.add( r );

            r = new TableRow();
                bold = new Area();
                    bold.setTag( "b" );
                    bold.add( new Text(SoupUtil.getProperty("dss.report.html.stakeholder.org",props,"ORGANISATION")) );
                c = new Cell( bold );
                r.add( c );
                c = new Cell( s.getOrganisation() );
                r.add( c );
            table.add( r );

            r = new TableRow();
                bold = new Area();
                    bold.setTag( "b" );
                    bold.add( new Text(SoupUtil.getProperty("dss.report.html.stakeholder.email",props,"EMAIL ADDRESS")) );
                c = new Cell( bold );
                r.add( c );
                // The address serves as both the mailto target and the visible link text.
                link = new Link( "mailto:"+s.getEmail(), s.getEmail() );
                c = new Cell( link );
                r.add( c );
            table.add( r );

            r = new TableRow();
                bold = new Area();
                    bold.setTag( "b" );
                    bold.add( new Text(SoupUtil.getProperty("dss.report.html.stakeholder.url",props,"URL")) );
                c = new Cell( bold );
                r.add( c );
                // Without a URL the row keeps only its label cell, so it is one cell shorter than
                // the other rows.
                if ( s.getURL() != null )
                {
                    link = new Link( s.getURL().toString(), s.getURL().toString() );
                    c = new Cell( link );
                    r.add( c );
                }
            table.add( r );

            r = new TableRow();
                bold = new Area();
                    bold.setTag( "b" );
                    bold.add( new Text(SoupUtil.getProperty("dss.report.html.stakeholder.comment",props,"COMMENT")) );
                c = new Cell( bold );
                r.add( c );
                // The comment text goes through the shared ReportConfig converter into a
                // code-tagged area rather than straight into a cell as text.
                Area code = new Area();
                    code.setTag( "code" );
                    ReportConfig.getInstance().multiLineToHTML( code, s.getComment() );
                c = new Cell( code );
                r.add( c );
            table.add( r );

        center.add( table );

        // Only the centre wrapper is added here; the table sits inside it.
        this.add( center );
    }

    private static final Logger logger = LogFactory.getLogger();
}
