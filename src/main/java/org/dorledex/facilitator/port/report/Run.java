package org.dorledex.facilitator.port.report;

import Acme.JPM.Encoders.GifEncoder;

import java.awt.Image;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.text.DecimalFormat;
import java.util.Properties;

import org.dorledex.facilitator.shared.report.ResultItem;
import org.dorledex.facilitator.shared.report.ResultReportingSupport;
import org.dorledex.facilitator.shared.repository.RepositoryException;
import org.dorledex.facilitator.shared.resource.ResourceProvider;
import org.dorledex.facilitator.shared.singleton.Singleton;
import org.dorledex.facilitator.shared.soup.SoupUtil;
import org.obnevex.log2.core.LogFactory;
import org.obnevex.log2.core.LogTools;
import org.obnevex.log2.core.Logger;

/**
 *  A Run encompasses all the pieces of the total result set.  In
 *  particular, Run contains all the generated HTML components
 *  that need to be shown on the screen or written into a stream
 *  for an HTML file.
 *
 */
public class Run extends msys.net.html.Container {

   /** 
    *  Creates a <code>Run</code> with the specified input result
    *  reporting objects.
    *  
    *  @param result the input result data to report upon
    *
    */   
    public Run(ResultReportingSupport result) {
       this.result = result;
       // Starts with a placeholder description, so a run whose description is never set still
       // shows text in headings and status messages.
       description = resources.getProperty("dss.gui.report.result.null.description","---------------"); 
    }

   /**
    *  Allows a comment for the results report to be input by the user
    *  to be added to the output HTML.
    *
    *  @param comment the user-supplied comment for the result set
    *
    */    
    public void setComment(String comment) {
      this.comment = comment;
    }

   /**
    *  Allows a descrption for the results report to be input by the user
    *  to be added to the output HTML.
    *
    *  @param description the user-supplied description for the result set
    *
    */    
    public void setDescription(String description) {
      this.description = description;
    }
    
   /**
    *  Specifies the validity of this run.  An invalid run gets a
    *  notice added to its output.
    *
    *  @param valid the validity of this run
    *
    */
    public void setValid(boolean valid) {
      this.valid = valid;
    }
  
   /**
    *  Initializes the HTML components this instance shall hold and manage.
    * 
    *  @param sm the manager of output destinations
    *  @param status the status container to provide report progress for
    *  @param props the report configuration information
    *  @exception ReportFailedException when a failure occurs when producing
    *  the report output
    *  @exception ReportCancelledException when this report has terminated
    *  because of a user-initiated cancel operation 
    *  @exception IOException when an I/O exception occurs
    *  @exception RepositoryException when an repository exception occurs
    *
    */
    public void configure(StreamManager sm, Status status, Properties props) throws ReportFailedException, ReportCancelledException, IOException, RepositoryException {
    
      // Should we report upon particular parts?
      boolean doRanking = SoupUtil.getBooleanProperty("dss.report.result.ranking", props, false);
      // Each section is off unless its property is present and true, so an empty props yields only
      // the validity notice and comment.
      boolean doBarGraph = SoupUtil.getBooleanProperty("dss.report.result.bar", props, false);
      boolean doRawGraph = SoupUtil.getBooleanProperty("dss.report.result.raw", props, false);
      boolean doPolarGraph = SoupUtil.getBooleanProperty("dss.report.result.polar", props, false);
      
      ReportConfig rc = ReportConfig.getInstance();
      
      //***** 
      //  Check results' validity
      //***** 
            
      if (!valid) {
        
        // The invalid notice is added first, so it appears above every other section of the run.
        this.add(ReportConfig.getInstance().runInvalid());
      
      }

      //***** 
      //  Process any comment
      //***** 
      
      if ((comment != null) && ((!comment.equals("")))) {
      
        // Enclose it in a dir tag
        msys.net.html.Area dir = new msys.net.html.Area();
        // The comment goes inside a dir area; the pre area created next is never added to the
        // output.
        dir.setTag("dir");

        msys.net.html.Area pre = new msys.net.html.Area();
        pre.setTag("pre");
        
        // Insert comment into the dir tag
        msys.net.html.LiteralText lt = new msys.net.html.LiteralText(comment);
        dir.add( lt  );
        
        // Transfer to HTML object
        this.add( new msys.net.html.Paragraph() );                
        this.add(ReportConfig.getInstance().createSubHeading(SoupUtil.getProperty("dss.report.html.run.comment.heading", props, "COMMENT")));
        this.add( dir );
                
      }
      
      //*****
      //  Report upon ranking information
      //***** 
      
      if (doRanking) {      
          // The ranking receives this run's description, so set it before configure() is called.
          Ranking ranking = new Ranking(result);
          ranking.setDescription(this.description);
          ranking.configure(sm, status, props);
          this.add(ranking);
      }
                
      //***** 
      //  Bar graph
      //***** 
      
      if (doBarGraph) {
      
        this.add( new msys.net.html.Paragraph() );                
        this.add(ReportConfig.getInstance().createSubHeading(SoupUtil.getProperty("dss.report.html.run.bar.heading", props, "BAR GRAPH")));
      
        // On a null result the heading has already been added, and the method returns immediately,
        // so no later sections (polar, raw) are produced either.
        if (result == null) {
          LogTools.warn(logger, "Run.configure() - The "
            + "result reporting reference (for bar graph use) is null.  "
            + "This should never happen.");
          return;
        }
        status.setStatus(SoupUtil.populateWithArgs(SoupUtil.getProperty("dss.gui.report.analysis.status.creating.bargraph", props, "CREATING BAR GRAPH [{0}]..."), new String[] { description } ));
        
        // The GIF store must be created through sm before getRelativeURL(os) is called, because
        // only streams made by sm can be resolved to a URL.
        OutputStream os = sm.createStoreOS( rc.getNameGIF(SoupUtil.getProperty("dss.report.html.run.bar.prefix", props, "BARGRAPH")));

        // Get the image and create encoder
        Image image = result.getBarGraphSnapshot();
        GifEncoder encoder = new GifEncoder(image, os);
        
        // This is the line that does all the work
        encoder.encode();
        
        // Put session relative URL into the image tag
        // in the resulting HTML
        msys.net.html.Image image2 = new msys.net.html.Image(sm.getRelativeURL(os));
        this.add(image2);        
        // The stream is closed only on success; if encode() throws, os is left open for the
        // caller's stream manager to deal with.
        os.close();            
      }
      
      //*****
      //  Polar graph
      //*****       
      if (doPolarGraph) {
      
        this.add(new msys.net.html.Paragraph());                
        this.add(ReportConfig.getInstance().createSubHeading(SoupUtil.getProperty("dss.report.html.run.polar.heading", props, "POLAR GRAPH")));
        if (result == null) {
          LogTools.warn(logger, "Run.configure() - The "
            + "result reporting reference (for polar graph use) is null.  "
            + "This should never happen.");
          return;        
        }
        status.setStatus(SoupUtil.populateWithArgs(SoupUtil.getProperty("dss.gui.report.analysis.status.creating.polargraph", props, "CREATING POLAR GRAPH [{0}]..."), new String[] { description } ));
        
        // Create an output stream for the encoder
        OutputStream os = sm.createStoreOS( rc.getNameGIF(SoupUtil.getProperty("dss.report.html.run.polar.prefix", props, "POLARGRAPH")));
        
        // Get the image and create encoder
        Image image = result.getPolarGraphSnapshot();
        GifEncoder encoder = new GifEncoder(image, os);
        
        // This is the line that does all the work
        encoder.encode();
        
        // Put session relative URL into the image tag
        // in the resulting HTML
        msys.net.html.Image image2 = new msys.net.html.Image(sm.getRelativeURL(os));
        this.add(image2);   
        os.close();            

      }      
      
      //*****
      //  Raw result data
      //*****       
      if (doRawGraph) {
        // RawResult is built before the null check, and its constructor calls
        // result.getRawResultData(), so a null result fails here rather than reaching the warning
        // below.
        RawResult raw = new RawResult(result);
        
        this.add(new msys.net.html.Paragraph());                
        this.add(ReportConfig.getInstance().createSubHeading(SoupUtil.getProperty("dss.report.html.run.raw.heading", props, "RAW RESULT DATA")));
        if (result == null) {
          LogTools.warn(logger, "Run.configure() - The "
            + "result reporting reference (for raw result data use) is null.  "
            + "This should never happen.");
          return;        
        } 

        // Check for what formats we're supposed to do
        boolean comma = SoupUtil.getBooleanProperty("dss.report.result.raw.csv", props, false); 
        boolean tab = SoupUtil.getBooleanProperty("dss.report.result.raw.tab", props, false);       
            
        // CSV Data Transfer
        if (comma) {
          // CSV and TAB files share the same name prefix and differ only by extension.
          PrintWriter pw = sm.createStorePW(SoupUtil.getProperty("dss.report.html.run.raw.prefix", props, "RAWDATA") + ".csv");
          raw.writeCSVStream(pw);
          this.add(new msys.net.html.Link(sm.getRelativeURL(pw), SoupUtil.getProperty("dss.report.html.run.raw.csv.link", props, "RAW DATA AS (.CSV) COMMA DELIMITED DATA.")));          
          this.add(new msys.net.html.Paragraph());                
          pw.close();
        }
        
        // TAB Data Transfer
        if (tab) {
          PrintWriter pw = sm.createStorePW(SoupUtil.getProperty("dss.report.html.run.raw.prefix", props, "RAWDATA") + ".tab");
          raw.writeTABStream(pw);
          this.add(new msys.net.html.Link(sm.getRelativeURL(pw), SoupUtil.getProperty("dss.report.html.run.raw.tab.link", props, "RAW DATA AS (.TAB) TAB DELIMITED DATA.")));          
          this.add(new msys.net.html.Paragraph());                
          pw.close();
        }        
                
        // This status message is sent after the data files are already written.
        status.setStatus(SoupUtil.populateWithArgs(SoupUtil.getProperty("dss.gui.report.analysis.status.creating.rawdata", props, "CREATING RAW RESULT DATA [{0}]..."), new String[] { description } ));
        
        this.add( raw.createRawHTMLComponent() );
        
      }      
    
    }
    
   /**
    *  Helper class to create simple HTML output for raw result data.
    *
    */     
    static private class RawResult {
      
      ResultItem[] items;      
      /**
       * The separator comes from the resource bundle, with "\n" used when it is absent.
       */
      String lineseparator = resources.getProperty("line.separator", "\n");
      String spacer = "  ";      
      DecimalFormat formatter;
      String comma, tab;      
      public RawResult(ResultReportingSupport result) {
        items = result.getRawResultData();
        formatter = new DecimalFormat();
        // Exactly two fraction digits and at most one integer digit: 0.456 prints "0.46", and 12.5
        // prints "2.50" because the higher digits are truncated.
        formatter.setMaximumFractionDigits(2);
        formatter.setMinimumFractionDigits(2);
        formatter.setMaximumIntegerDigits(1);
        formatter.setMinimumIntegerDigits(1);     
        comma = resources.getProperty("dss.datatransfer.comma", ",");
        tab = resources.getProperty("dss.datatransfer.tab", "\t");  
      }

      
     /**
      *  Creates an HTML component that is suitable for direct inclusion into
      *  a report body.
      *
      *  @return An HTML component with pre-formatted text from the raw result
      *  data.
      */
      public msys.net.html.Component createRawHTMLComponent() {
            
        msys.net.html.Area pre = new msys.net.html.Area();
        pre.setTag("pre");
        StringBuffer buf = new StringBuffer();
        
        // Get the maximum width of any name
        int maxlen = 0;
        // The first pass finds the longest name so the min and max columns line up; with no items
        // the output is empty.
        for (int i = 0; i < items.length; i++) {
          int newlen = items[i].getName().length();     
          maxlen = maxlen < newlen ? newlen : maxlen;
        }
        
        // Output all the result items
        for (int i = 0; i < items.length; i++) {
        
          // The separator goes between lines only, so there is no trailing line break.
          if (i != 0) buf.append(lineseparator);
          String name = items[i].getName();
          buf.append(name);
          buf.append(spacer);
          
          // Pad in name
          for (int j = 0; j < maxlen - name.length(); j++) {
            buf.append(" ");
          }
         
          // Format min max
          buf.append(formatter.format(items[i].getMin()));
          buf.append(spacer);
          buf.append(formatter.format(items[i].getMax()));
          
        }
        
        pre.add(new msys.net.html.LiteralText(buf.toString()));        
        return pre;        
      }
      
      public void writeCSVStream(PrintWriter pw) {
        writeStream(pw, comma);
      }
      public void writeTABStream(PrintWriter pw) {
        writeStream(pw, tab);
      }
      
      /**
       * Writes one line per item as name, min, max; names are written unquoted, so a delimiter
       * inside a name would split that field.
       */
      void writeStream(PrintWriter pw, String delimiter) {
          for (int i = 0; i < items.length; i++) {
            pw.print(items[i].getName());
            pw.print(delimiter);             
            pw.print(formatter.format(items[i].getMin()));
            pw.print(delimiter);             
            pw.print(formatter.format(items[i].getMax()));
            pw.println();           
          }
      }    
      
      /**
       * Our application logger...
       */
      private static final Logger logger = LogFactory.getLogger();      
        
      /**
       *  Application resource bundle.
       */
      private static final ResourceProvider resources = Singleton.Factory.getInstance().getResourceProvider();    
        
    }
   
  /**
   * Our application logger...
   */
  private static final Logger logger = LogFactory.getLogger();
  
  /**
   *  Application resource bundle
   */
  private static final ResourceProvider resources = Singleton.Factory.getInstance().getResourceProvider();
    
  /**
   *  The container of the results information.  This is
   *  our input or "model".
   */
  ResultReportingSupport result;
  
  /**
   *  The user supplied description of the result set.
   */
  String description;
  
  /**
   *  The user supplied comment for the result set.
   */
  String comment;  

  /**
   *  Specifies the validity of this run.
   */
  boolean valid = true;
  
}
