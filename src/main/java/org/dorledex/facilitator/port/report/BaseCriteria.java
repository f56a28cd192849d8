/*
 * Builds the HTML block for one base criterion: a centred table whose rows hold the criterion's
 * long description, its comment and its score graph. The score graph row nests a second table with
 * the rendered graph image on top, the x minimum and maximum below it at left and right, and a
 * units label last. Labels, colours, image size, border and padding come from the given
 * properties, with built-in defaults when a key is absent. The graph is encoded as a GIF into a
 * stream from the StreamManager, and the image tag points at that stream's relative URL.
 */
package org.dorledex.facilitator.port.report;

import Acme.JPM.Encoders.GifEncoder;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Image;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Properties;

import msys.net.html.Area;
import msys.net.html.Cell;
import msys.net.html.Center;
import msys.net.html.Container;
import msys.net.html.Table;
import msys.net.html.TableRow;
import msys.net.html.Text;

import org.dorledex.facilitator.shared.repository.RepositoryException;
import org.dorledex.facilitator.shared.soup.SoupUtil;
import org.dorledex.facilitator.ui.scoregraph.ScoreGraphUtil;
import org.obnevex.log2.core.LogFactory;
import org.obnevex.log2.core.Logger;

/**
 *  This is a top level container for rendering an individual criteria.
 */
public class BaseCriteria extends Container
{
    /**
     * The model criterion being rendered, fixed by the constructor; written fully qualified
     * because it shares this class's simple name.
     */
    org.dorledex.facilitator.model.v1.BaseCriteria baseCriteria;

    public BaseCriteria(org.dorledex.facilitator.model.v1.BaseCriteria baseCriteria)
    {
        this.baseCriteria = baseCriteria;
    }

    /** Configure the contents of this container from the criteria given in the constructor.
    *   The score graph image is written as a GIF through the stream manager.
    */
    public void configure(StreamManager sm, Status status, Properties props) throws ReportFailedException, ReportCancelledException,
            IOException, RepositoryException
    {
        // Used below only to name the GIF stream.
        ReportConfig rc = ReportConfig.getInstance();

        // Build the content.
        //
        Center center = new Center();
        {
            Table table = new Table();
            {
                // Border off and padding 20 unless the properties say otherwise.
                table.setBordered(SoupUtil.getBooleanProperty("dss.report.html.criteria.table.border",props,false));
                table.setCellPadding(SoupUtil.getIntProperty("dss.report.html.criteria.table.cellpadding",props,20));
                TableRow row = new TableRow();
                Area bold = new Area();
                bold.setTag("b");
                // Each row is a bold label cell followed by a value cell; the label text is a
                // property, so reports can be relabelled without code changes.
                bold.add(new Text(SoupUtil.getProperty("dss.report.html.criteria.description",props,"DESCRIPTION")));
                Cell cell = new Cell(bold);
                row.add(cell);
                cell = new Cell(baseCriteria.getLongDescription());
                row.add(cell);
                table.add(row);

                row = new TableRow();
                bold = new Area();
                bold.setTag("b");
                bold.add(new Text(SoupUtil.getProperty("dss.report.html.criteria.comment",props,"COMMENT")));
                cell = new Cell(bold);
                row.add(cell);
                Area code = new Area();
                code.setTag("code");
                // The comment is not added as a single Text; ReportConfig.multiLineToHTML fills
                // the code area with it.
                ReportConfig.getInstance().multiLineToHTML(code,baseCriteria.getComment());
                cell = new Cell(code);
                row.add(cell);
                table.add(row);

                row = new TableRow();
                bold = new Area();
                bold.setTag("b");
                bold.add(new Text(SoupUtil.getProperty("dss.report.html.criteria.scoregraph",props,"SCORE GRAPH")));
                cell = new Cell(bold);
                row.add(cell);
                {
                    // Nested two-column table: the image row and the units row span both columns,
                    // and the middle row splits them 50/50 between xmin and xmax.
                    Table sctable = new Table();
                    {
                        TableRow scrow = new TableRow();
                        {
                            Color fg = SoupUtil.getColorProperty("dss.report.html.criteria.scoregraph.fg.colour",props,Color.blue);
                            Color bg = SoupUtil.getColorProperty("dss.report.html.criteria.scoregraph.bg.colour",props,Color.white);
                            // With no properties set, the graph is blue on white at 100 by 100.
                            Dimension size = SoupUtil.getDimensionProperty("dss.report.html.criteria.scoregraph.size",props,new Dimension(100,100));
                            // ReportConfig names the stream from the prefix; CriteriaList gives
                            // each criterion its own manager, so the same prefix does not clash
                            // between criteria.
                            OutputStream os = sm.createStoreOS(rc.getNameGIF(SoupUtil.getProperty("dss.report.html.criteria.scoregraph.prefix",props,"SCOREGRAPH")));
                            Image image = ScoreGraphUtil.getImage(baseCriteria.getScoreGraph(),size,fg,bg);
                            GifEncoder encoder = new GifEncoder(image,os);
                            encoder.encode();
                            // The relative URL comes from the stream manager for this very stream,
                            // so the img tag points at the file just encoded.
                            cell = new Cell(new msys.net.html.Image(sm.getRelativeURL(os)));
                            os.close();
                            cell.setColumnspan(2);
                            cell.setHorizontalAlignment(Cell.CENTER);
                            scrow.add(cell);
                        }
                        sctable.add(scrow);

                        scrow = new TableRow();
                        {
                            // Bounds print through Double.toString, so an xmin of 0 and an xmax of
                            // 100 show as 0.0 and 100.0.
                            cell = new Cell(Double.toString(baseCriteria.getXmin()));
                            cell.setWidthPercent(50);
                            cell.setHorizontalAlignment(Cell.LEFT);
                            scrow.add(cell);
                            cell = new Cell(Double.toString(baseCriteria.getXmax()));
                            cell.setWidthPercent(50);
                            cell.setHorizontalAlignment(Cell.RIGHT);
                            scrow.add(cell);
                        }
                        sctable.add(scrow);

                        scrow = new TableRow();
                        {
                            Area scbold = new Area();
                            scbold.setTag("b");
                            scbold.add(new Text("x"));
                            cell = new Cell();
                            cell.setHorizontalAlignment(Cell.CENTER);
                            // With units "kg" and quantity "mass", the cell reads kg (x mass),
                            // with the x in bold.
                            cell.add(new Text(baseCriteria.getUnits() + " ("));
                            cell.add(scbold);
                            cell.add(new Text(" " + baseCriteria.getQuantity() + ")"));
                            cell.setColumnspan(2);
                            scrow.add(cell);
                        }
                        // Inner padding defaults to 10; the inner border is always 1, whatever the
                        // outer table's border setting.
                        sctable.setCellPadding(SoupUtil.getIntProperty("dss.report.html.criteria.scoregraph.table"+
                            ".cellpadding",props,10));
                        sctable.setBorder(1);
                        sctable.add(scrow);
                    }
                    cell = new Cell();
                    cell.add(sctable);
                }
                row.add(cell);
                table.add(row);
            }
            center.add(table);
        }
        // Each call adds another centred block to this container, so a second configure on the
        // same instance would render the criterion twice.
        add(center);
    }

    private final static Logger logger = LogFactory.getLogger();
}
