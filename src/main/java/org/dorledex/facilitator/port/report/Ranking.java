/*
 * Builds the ranking section of a report page. configure adds a paragraph and a sub heading to
 * this container and reports progress with the description. It then writes the ranking snapshot as
 * a GIF into a new store and adds an image element pointing at that store's relative URL.
 * setDescription has to be called before configure for its value to appear in the status message.
 */
package org.dorledex.facilitator.port.report;

import Acme.JPM.Encoders.GifEncoder;

import java.awt.Image;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Properties;

import org.dorledex.facilitator.shared.report.RankingReportingSupport;
import org.dorledex.facilitator.shared.repository.RepositoryException;
import org.dorledex.facilitator.shared.soup.SoupUtil;
import org.obnevex.log2.core.LogFactory;
import org.obnevex.log2.core.Logger;

/**
 *  The ranking tree of the criteria as a piece of HTML: a sub heading and the snapshot of the
 *  tree, written as a GIF through the stream manager.
 */
public class Ranking extends msys.net.html.Container
{
    RankingReportingSupport ranking;

    /** Shown in the status messages. */
    String description;

    public Ranking(RankingReportingSupport ranking)
    {
        this.ranking = ranking;
    }

    public void setDescription(String description)
    {
        this.description = description;
    }

    public void configure(StreamManager sm, Status status, Properties props) throws ReportFailedException,
            ReportCancelledException, IOException, RepositoryException
    {
        this.add(new msys.net.html.Paragraph());
        this.add(ReportConfig.getInstance().createSubHeading(SoupUtil.getProperty("dss.report.html.run.ranking.heading",props,"RANKING")));
        status.setStatus(SoupUtil.populateWithArgs(SoupUtil.getProperty("dss.gui.report.analysis.status.creating.ranking",props,
            "CREATING RANKING [{0}]..."),new String[] { description }));

        // The store is named by the ranking prefix plus .gif, which is RANKING.gif by default; the
        // image element reads its relative URL before the stream is closed.
        OutputStream os = sm.createStoreOS(ReportConfig.getInstance().getNameGIF(
            SoupUtil.getProperty("dss.report.html.run.ranking.prefix",props,"RANKING")));
        Image image = ranking.getRankingSnapshot();
        GifEncoder encoder = new GifEncoder(image,os);
        encoder.encode();
        this.add(new msys.net.html.Image(sm.getRelativeURL(os)));
        os.close();
    }

    private final static Logger logger = LogFactory.getLogger();
}
