package org.dorledex.facilitator.port.report;

import java.awt.Frame;
import java.io.IOException;
import java.io.PrintWriter;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Properties;

import org.dorledex.facilitator.port.ui.option.OptionNode;
import org.dorledex.facilitator.port.ui.option.comp.OptionFactory;
import org.dorledex.facilitator.shared.report.ResultReportingSupport;
import org.dorledex.facilitator.shared.repository.DataRepository;
import org.dorledex.facilitator.shared.repository.RepositoryException;
import org.dorledex.facilitator.shared.resource.ResourceProvider;
import org.dorledex.facilitator.shared.singleton.Singleton;
import org.dorledex.facilitator.shared.soup.SoupUtil;
import org.obnevex.log2.core.LogFactory;
import org.obnevex.log2.core.LogTools;
import org.obnevex.log2.core.Logger;

/**  
 *  The DSS implementation of the results reporting facility.
 *
 */
public class ResultReport implements ReportHelper {
  
  /**
   *  Creates a result reporting request-and-response system.
   *
   *  @param result the <code> ResultReportingSupport</code> implementation that
   *                 encompasses the result set to report upon
   *  @param description the description of this result set
   *  @param comment the user-supplied comment about this result set
   *  @param frame the Frame this report request-and-response system shall be 
   *                used within
   */
  ResultReport(ResultReportingSupport result, String description, String comment, Frame frame) {
    this.result = result;
    this.frame = frame;
    this.description = description;
    this.comment = comment;
    // The option tree is built once per report and returned by both getOptions and
    // getSelectedOptionNode, so the two always refer to the same node.
    this.onode = OptionFactory.createOption(frame, 2300, true); 
  } 
    
  /**
   *  @see ReportHelper#getName
   *  @return the name of the type of report option in this instance as
   *           configured in the application resource bundle.
   */
  public String getName() {
    return resources.getProperty("dss.report.type.result.name", "RESULT");
  } 
   
  /**
   *  @see ReportHelper#getOptions
   *  @return the root of the options tree available for this type of report.
   */
  public OptionNode getOptions() {    
    return onode;
  } 

  /**
   *  @see ReportHelper#getSelectedOptionNode
   *  @return the one and only OptionNode in this implementation. 
   */
  public OptionNode getSelectedOptionNode() {
    return onode;
  } 
  
  /**
   *  @see ReportHelper#generateReport 
   *
   *  @param rep the destination data repository
   *  @param status an implementation of the status container this report system
   *          knows about
   *  @param props the report configuration information
   *  @return the URL to the generated index file for this report
   */
  public URL generateReport(DataRepository rep, Status status, Properties props) 
    throws ReportFailedException, ReportCancelledException {

    // The stream manager is created before the try so that every exit path below, normal or
    // failing, can close it.
    StreamManagerImpl sm = new StreamManagerImpl(rep,null);
  
    try {
      
      // CRITICAL TO REMEMBER WHEN YOU WANT TO LOOK UP A URL
      // OF ANY TYPE HERE FOR A REPORT NODE (INCLUDING STUFF  
      // BENEATH A GRAPH OBJECT, ETC), YOU MUST PREVIOUSLY
      // HAVE CREATED AN AVENUE FOR IT FROM STREAMMANAGER.
    
      // This is the index page for the results report
      PrintWriter pw = sm.createStorePW(resources.getProperty("dss.gui.report.store.default", "index.html"));
  
      // Direct the reporter to write output to the prescribed path
      ResultReporter rr = new ResultReporter(this.result,this.description, this.comment);
      // The reporter writes the index page through pw; the URL can only be resolved afterwards
      // because the stream manager knows pw's relative path only once pw was created through it.
      rr.report(pw, sm, status, props);

      // The URL is built before sm.close(), since it asks the stream manager for pw's relative
      // path.
      URL result = generateURL(rep, sm, pw);                    

      return result;
    
    } catch (IOException ioex) {
      // I/O and repository failures both surface as ReportFailedException carrying the original
      // message.
      throw new ReportFailedException(
        SoupUtil.populateWithArgs(
          resources.getProperty("dss.gui.report.failed.io.exception", "AN I/O EXCEPTION OCCURRED.  REASON {0}"),
          new String[] { ioex.getMessage() } ) );
    } catch (RepositoryException rex) {
      throw new ReportFailedException(
        SoupUtil.populateWithArgs(
          resources.getProperty("dss.gui.report.failed.repository.exception", 
          "A REPOSITORY EXCEPTION OCCURRED.  REASON {0}"),
          new String[] { rex.getMessage() } ) );
    } finally {
      // Every exit, cancellation and runtime errors included, releases partially written stores.
      sm.close();
    }
  }
    
  /** 
   *  Pulls out the repository URL and the stream manager's relative path
   *  for the index file and puts them together into a single URL, e.g.
   *
   *  <code>file:/foo/bar</code> to <code>file:/foo/bar/BAZ</code>  
   *
   */
  URL generateURL(DataRepository rep, StreamManager sm, PrintWriter pw)
    throws RepositoryException, ReportFailedException {
  
    // The repository URL supplies protocol, host and base path; the
    // StreamManager supplies the path of the index file relative to it.
    URL url = rep.getURL();       
          
    try {
      // Only protocol, host and file are copied, so any port in the repository URL is dropped;
      // e.g. file:/foo/bar plus "/" plus "index.html" gives file:/foo/bar/index.html.
      URL result = new URL( url.getProtocol(), url.getHost(), 
        url.getFile() + resources.getProperty("dss.url.separator", "/") 
                 + sm.getRelativeURL(pw));
      LogTools.trace(logger, 25, "ResultReport.generateURL() - url=" + result.toExternalForm());
      return result;
    } catch (MalformedURLException mex) {
      // A malformed combination is reported as a report failure, so callers only need to handle
      // ReportFailedException.
      throw new ReportFailedException( "Could not generate URL.");
    }
  }

  /**
   *  Application logger
   */
  private static final Logger logger = LogFactory.getLogger();      
  
  /**
   *  Application resource bundle
   */
  private static final ResourceProvider resources = Singleton.Factory.getInstance().getResourceProvider();
 
     /**
      *  The result reporting support object.  This is essentially our input object.
      *  It contains our data/model and informs our reporter classes what to
      *  report upon. 
      */
  ResultReportingSupport result;

  /**
   *  The users' description of this result set.
   */
  String description;

  /**
   *  The users' comment about this result set.
   */
  String comment;
  
  /**
   *  The option tree for this report.
   */
  OptionNode onode;

  /**
   *  The parent Frame to assist any helper dialogs in assuming the same
   *  visual configuration of the application as a whole.
   */
  Frame frame;
      
}
