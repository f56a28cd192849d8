package org.dorledex.facilitator.port.report;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.Properties;

import msys.net.html.Document;

import org.dorledex.facilitator.shared.report.ResultReportingSupport;
import org.dorledex.facilitator.shared.repository.RepositoryException;
import org.dorledex.facilitator.shared.soup.SoupUtil;
import org.obnevex.log2.core.LogFactory;
import org.obnevex.log2.core.Logger;

/**
 *  Implementation of HTML report generation for result information.  It
 *  uses a structured and specified path system to generate a basic webpage
 *  format for results reporting.
 *
 */
public class ResultReporter implements Reporter { 

  /**
   *  Creates a reporter for delivery engine result information.
   *
   *  @param result the container of the results information.  This is
   *                 our input or "model"
   *  @param description the description of the result set
   *  @param comment the user-supplied comment about this result set
   */
  public ResultReporter(ResultReportingSupport result, String description, String comment) {
    this.result = result;
    this.description = description;
    this.comment = comment;      
  }
    
  /**
   *  @see Reporter#report
   */
  public void report(PrintWriter pw, StreamManager sm, Status status, Properties props) 
    throws ReportCancelledException, ReportFailedException, RepositoryException, IOException {
     
    
    // Let user know we're starting report
    status.setStatus(SoupUtil.getProperty("dss.gui.report.result.status.started", props, "START RESULT REPORTING..."));

    // This class handles the particulars of getting the name,
    // location, path information needed to be honored.     
    rc = ReportConfig.getInstance();
    
    // Create our model - essentially a handler of all the result
    //                    reporting "stuff"...
    Run run = new Run(result);  
    // Description and comment must be set before configure(), because configure reads them while
    // building the HTML.
    run.setDescription(description);
    run.setComment(comment);       
    // configure() writes graph and raw-data files through sm, so the stores exist before the index
    // document that links to them is shown.
    run.configure(sm, status, props);

    // Subtitle reflecting the current result set
    String subtitle = SoupUtil.populateWithArgs(SoupUtil.getProperty("dss.report.html.result.heading", props, "RESULT - {0}"),
       new String[] { description } );
       
    // Create the document
    Document doc = rc.createDocument(ReportConfig.pageTitle, subtitle, run);
    
    // Transfer the document to the prescribed location
    doc.show(pw);
   
  }
 
  /**
   *  Application logger
   */
  private static final Logger logger = LogFactory.getLogger();      
    
  /**
   *  The data or "model".  Sometimes referred to as a "run".
   */
  ResultReportingSupport result = null;

  /**
   *  The description of this result set.
   */
  String description;

  /**
   *  The users' comment about this result set.
   */
  String comment;
  
  /**
   *  The configuration information for the HTML component this
   *  class creates.
   */
  ReportConfig rc;
  
}
