/*
 * Renders an analysis issue as a report section: a heading, then an indented block with the
 * issue's long description and, if present, its comment as preformatted text. The constructor
 * reads both texts once and treats empty strings as absent. A missing description is replaced by a
 * configurable default, while a missing comment simply leaves its block out.
 */
package org.dorledex.facilitator.port.report;

import java.util.Properties;

import msys.net.html.Area;
import msys.net.html.Container;
import msys.net.html.LiteralText;
import msys.net.html.Paragraph;

import org.dorledex.facilitator.model.v1.Analysis;
import org.dorledex.facilitator.shared.resource.ResourceProvider;
import org.dorledex.facilitator.shared.singleton.Singleton;
import org.dorledex.facilitator.shared.soup.SoupUtil;
import org.obnevex.log2.core.LogFactory;
import org.obnevex.log2.core.Logger;

/**
 *  A piece of html that displays the analysis Issue to a text html report.
 */
public class Issue extends Container
{
    String issueComment;
    String issueDescription;

    public Issue(Analysis analysis)
    {
        issueComment = analysis.getIssue().getComment();
        issueDescription = analysis.getIssue().getLongDescription();
        // Empty is folded into null, so configure needs only one test for an absent comment.
        if (issueComment!=null && issueComment.equals(""))
        {
            issueComment = null;
        }
        if (issueDescription!=null && issueDescription.equals(""))
        {
            issueDescription = null;
        }
        // For example, an issue whose description is "" shows NOT STATED. unless the resource
        // provider sets another text.
        issueDescription = issueDescription!=null?issueDescription:
            resources.getProperty("dss.report.html.issue.description.default","NOT STATED.");
    }

    public void configure(Properties props)
    {
        Area dir = new Area();
        dir.setTag("dir");
        LiteralText desc = new LiteralText(issueDescription);
        dir.add(desc);
        if (issueComment!=null)
        {
            Area code = new Area();
            code.setTag("pre");
            LiteralText ctext = new LiteralText(issueComment);
            code.add(ctext);
            dir.add(code);
        }
        add(new Paragraph());
        // The heading text comes from the report properties, not from the resource provider used
        // for the default description.
        add(ReportConfig.getInstance().createHeading(SoupUtil.getProperty("dss.report.html.issue.heading",props,"ISSUE")));
        add(dir);
    }

    private final static Logger logger = LogFactory.getLogger();
    private final static ResourceProvider resources = Singleton.Factory.getInstance().getResourceProvider();
}
