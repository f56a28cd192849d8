package org.dorledex.facilitator.port.report;

import msys.net.html.Area;
import msys.net.html.Component;
import msys.net.html.Container;
import msys.net.html.Document;
import msys.net.html.LineBreak;
import msys.net.html.Text;

import org.dorledex.facilitator.shared.resource.ResourceProvider;
import org.dorledex.facilitator.shared.singleton.Singleton;

/**
 *  The look of the report pages and the names of their files: the page frame with its title and
 *  heading, the headings of the sections, the notices of invalid runs, and the names of the
 *  per-entry pages and of the images.
 */
public class ReportConfig
{
    /**
     * Must stay above pageTitle. Static fields are set in text order, so pageTitle would find this
     * field still null if it came first.
     */
    private static final ResourceProvider resources = Singleton.Factory.getInstance().getResourceProvider();

    /** The title every report page starts with. */
    public static String pageTitle = resources.getProperty("dss.report.html.page.title","REPORT");

    public static ReportConfig getInstance()
    {
        return instance;
    }

    /**
     *  A page titled title, with subtitle as its heading, holding body.
     */
    public Document createDocument(String title,String subtitle,Container body)
    {
        // For example, title "REPORT" and subtitle "ANALYSIS - Budget" give the window title
        // "REPORT - ANALYSIS - Budget".
        Document doc = new Document(title+" - "+subtitle);
        doc.add(createArea("h1",title));
        doc.add(createArea("h2",subtitle));
        doc.add(body);
        return doc;
    }

    public Component createHeading(String heading)
    {
        return createArea("h2",heading);
    }

    public Component createSubHeading(String heading)
    {
        return createArea("h3",heading);
    }

    /** The store name of the page of the index-th entry of a list. */
    public String getIndexHTML(int index)
    {
        // With the default prefix, index 3 gives "index3.html".
        return resources.getProperty("dss.report.html.index.prefix","index")+index+".html";
    }

    /** The store name of the image named name. */
    public String getNameGIF(String name)
    {
        return name+".gif";
    }

    /**
     *  Adds text to area line by line, with a line break between the lines.  A null text adds
     *  nothing.
     */
    public void multiLineToHTML(Area area,String text)
    {
        if (text==null)
        {
            return;
        }
        // "\r\n" is listed first so a Windows line end counts as one break, not two. The limit -1
        // keeps trailing empty lines, so "a\n" gives "a", a line break and an empty text.
        String[] lines = text.split("\r\n|\r|\n",-1);
        for (int i=0; i<lines.length; i++)
        {
            if (i>0)
            {
                area.add(new LineBreak());
            }
            area.add(new Text(lines[i]));
        }
    }

    public Component runInvalid()
    {
        return createArea("b",resources.getProperty("dss.report.html.run.invalid",
            "THIS RUN WAS MADE BEFORE THE ANALYSIS LAST CHANGED."));
    }

    public Component runsInvalid()
    {
        return createArea("b",resources.getProperty("dss.report.html.runs.invalid",
            "SOME RUNS WERE MADE BEFORE THE ANALYSIS LAST CHANGED."));
    }

    Area createArea(String tag,String text)
    {
        Area area = new Area();
        area.setTag(tag);
        area.add(new Text(text));
        return area;
    }

    /**
     * Created when the class loads, so getInstance never returns null.
     */
    private static final ReportConfig instance = new ReportConfig();
}
