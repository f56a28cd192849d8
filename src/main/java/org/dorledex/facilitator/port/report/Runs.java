package org.dorledex.facilitator.port.report;

import java.awt.Frame;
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
import org.dorledex.facilitator.ui.result.ResultComponent;
import org.dorledex.facilitator.ui.result.SortOrder;
import org.dorledex.facilitator.util.collection.list.ListFactory;
import org.dorledex.facilitator.util.collection.list.NotificationList;
import org.obnevex.log2.core.LogFactory;
import org.obnevex.log2.core.LogTools;
import org.obnevex.log2.core.Logger;

/** 
 *  This class is responsible for calling out to the report generation
 *  code for each run, as well as providing two different orientions
 *  for a full result set: flat and linked.  The flat orientation 
 *  places the HTML data for all the runs below a single index.html
 *  file.  The linked orientation places the HTML data for each
 *  run beneath its own page and independently referenced URL File.
 *
 */
public class Runs {

   /** 
    *  Creates a <code>Runs</code> with the specified input result
    *  reporting objects.
    *  
    *  @param analysis the analysis we're reporting upon.
    *  @param sortOrder the last user-configured sort order, may be null
    *  
    */      
    public Runs(Analysis analysis, SortOrder sortOrder) {
        // Only the first cycle is reported; an analysis with no cycles has no runs.
        runs = ListFactory.createList();
        if (analysis.getCycles().size() != 0) {
        Cycle cycle = (Cycle)analysis.getCycles().elementAt(0);
        runs = cycle.getRuns();
        }
        _valid = true;
        // Validity is fixed at true, so the invalid notices in the list builders are never added.
        LogTools.warn(logger, "The determination of the validity of the runs has been compromised in the move to 1.3.  Validity is now assumed to be true always.");
        this.sortOrder = sortOrder;    

        // A single shared frame and result component are used for
        // all reports rather than creating a new one each time.
        if (frame == null) {
            // Frame and component are static and created once, then reused by every Runs instance;
            // later sort orders and models overwrite earlier ones.
            frame = new Frame();
        }
        if (resultComponent == null) {
            resultComponent = ResultComponent.Factory.create();
            resultComponent.setFrame(frame);       
            frame.add(resultComponent.getUIComponent()); 
        }  
        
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
     *  @exception RepositoryException when a repository exception occurs
     *
     */  
    public void configure(StreamManager sm, Status status, Properties props) throws ReportFailedException, ReportCancelledException, IOException, RepositoryException {
        
        this.sm = sm;
        this.status = status;
        this.props = props;
                
        // Create a run object for each individual run in the analysis
        for (int i = 0; i < runs.size(); i++) {
            org.dorledex.facilitator.model.v1.Run r = (org.dorledex.facilitator.model.v1.Run)runs.elementAt(i);
            String desc = r.getLongDescription(); 
            // Names and HTML components are appended in the same iteration, so index i refers to
            // the same run in both vectors.
            _names.addElement( r.getLongDescription() );
            
            status.setStatus(SoupUtil.populateWithArgs(
              SoupUtil.getProperty("dss.gui.report.analysis.status.creating.runs.individual", props, "CREATING RUN [{0}]..."),
              new String[] { desc }));        
            
            // Lay out the frame so the result component can render
            frame.pack();
            // The shared component takes this run's model before Run is built, so the graph
            // snapshots taken inside run.configure reflect this run.
            resultComponent.setModel(r.getResult());
            LogTools.trace(logger, 25, "Runs.configure() - Sort order [order=" + sortOrder + "]");
            boolean useLastSort = SoupUtil.getBooleanProperty("dss.report.result.use.last.sort.order", props, false);
            LogTools.trace(logger, 25, "Runs.configure() - Use last sort order preference = " + useLastSort);
            if (useLastSort) {
                LogTools.trace(logger, 25, "Runs.configure() - Use last sort order preference is set.");
                if (sortOrder != null) {
                    // The saved order is applied only when the preference is set and an order
                    // exists; otherwise the component keeps whatever order it last had.
                    resultComponent.setOrder(sortOrder);                
                }
            }
                        
            Run run = new Run(resultComponent);
            run.setComment(r.getComment());
            run.setDescription(desc);
            run.setValid(_valid);
            // Each run gets its own sub-manager named by its index ("0", "1", ...), so file names
            // repeated across runs do not collide.
            run.configure(sm.createNewManager((new Integer(i)).toString()), status, props);
            _htmlComponent.addElement(run);
            
        }
        
    }
    
    
   /** 
    *  Creates and returns an HTML Component containing a *static* list
    *  of the corresponding run names (specifally, a "dir" area 
    *  that contains one <code>msys.net.html.LineBreak</code>'d 
    *  <code>msys.net.html.Text</code> component for each run name).
    *
    *  @return the static list HTML component
    *
    */      
    public Component getStaticList() {
      Container cont = new Container();
      Area dir = new Area();
      dir.setTag("dir");
      for (int i = 0; i < _names.size(); i++) {
        Text text = new Text((String)_names.elementAt(i));
        dir.add(text);
        dir.add(new LineBreak());
      }     
      cont.add(new Paragraph());
      cont.add(ReportConfig.getInstance().createHeading(SoupUtil.getProperty("dss.report.html.runs.list.heading", props, "RUNS")));
      
      if (!_valid) {
        cont.add(ReportConfig.getInstance().runsInvalid());
      
      }
      
      cont.add(dir);
      return cont;
    }

   /** 
    *  Creates and returns an HTML Component containing a *linked* list
    *  of the corresponding run names (specifally, a "dir" area 
    *  that contains one <code>msys.net.html.LineBreak</code>'d 
    *  <code>msys.net.html.Link</code> component for each run name).
    *  <br><br>
    *  A instance corresponding method, <code>buildIndividualHTMLFiles</code>, 
    *  must be executed for any such links to be active.
    *  <br><br>
    *  The URL used to represent the link to each file is relative to the
    *  context of the stream manager used to generate the output filename of the
    *  corresponding files.
    *
    *  @return the linked list HTML component
    *
    */          
    public Component getLinkedList() {
      Container cont = new Container();
      Area dir = new Area();
      dir.setTag("dir");
      for (int i = 0; i < _names.size(); i++) {
        // The link targets the per-index file name that buildIndividualHTMLFiles writes, so both
        // must use getIndexHTML with the same index.
        String url = sm.getRelativeURL(ReportConfig.getInstance().getIndexHTML(i));       
        Text text = new Text((String)_names.elementAt(i));
        Link link = new Link(url,text);
        dir.add(link);
        dir.add(new LineBreak());
      } 
      cont.add(new Paragraph());
      cont.add(ReportConfig.getInstance().createHeading(SoupUtil.getProperty("dss.report.html.runs.list.heading", props, "RUNS")));
      
      if (!_valid) {
        cont.add(ReportConfig.getInstance().runsInvalid());
      }
              
      cont.add(dir);     
      return cont;
    }
   /** 
    *  Creates a single HTML documents corresponding to each run name in
    *  this class.  (Specifally, with a page title and page header that
    *  corresponds to the run name and followed immediately by the HTML
    *  data representing the data contained in the run.
    *
    *  @exception RepositoryException if a problem occurs when creating the 
    *             underlying output storage streams
    *  @exception IOException if a problem occurs when writing the HTML out 
    *             to the appropriate output string
    *
    */      
    public void buildIndividualHTMLFiles() throws RepositoryException, IOException {
      // Requires configure() to have run, since it reads props, sm and the per-run components it
      // filled.
      for (int i = 0; i < _names.size(); i++) {
        Document doc = ReportConfig.getInstance().createDocument(
          SoupUtil.getProperty("dss.report.html.run.heading", props, "RUN"), 
          (String)_names.elementAt(i),
          (Container)_htmlComponent.elementAt(i));
        PrintWriter pw = sm.createStorePW(ReportConfig.getInstance().getIndexHTML(i));
        doc.show(pw);
        pw.close();
      }
    }
    
   /** 
    *  Creates a single HTML components that consists of a "dir" area
    *  containing one <code>msys.net.html.Table</code> that contains a number of
    *  <code>msys.net.html.TableRow</code>, one per run.  Each TableRow contains 
    *  a single <code>msys.net.html.Cell</code> containing a sub heading
    *  with the run name, followed by the HTML data for the run. 
    *
    *  @return the flat list HTML component
    *
    */      
    public Component buildFlatComponent() {
      
      //DIR
      //-TABLE BORDER1                   
      // -TABLEROW
      //  -CELL
      //   -SUBHEADING
      //   -COMPONENT RUN
      // -TABLEROW
      //  -CELL
      //   -SUBHEADING
      //   -COMPONENT RUN
      
      Container cont = new Container();
      Area dir = new Area();
      dir.setTag("dir");
      Table table = new Table();
      table.setBorder(1);
      for (int i = 0; i < _names.size(); i++) {
        
        TableRow row = new TableRow();
        Cell cell = new Cell();
        cell.add(ReportConfig.getInstance().createSubHeading((String)_names.elementAt(i)));        
        cell.add(new Paragraph());        
        // Each Run component is placed directly into this table, so don't call buildFlatComponent
        // and buildIndividualHTMLFiles for the same instance.
        cell.add((Container)_htmlComponent.elementAt(i));
        row.add(cell);
        table.add(row);
      }
      dir.add(table);
      cont.add(dir);
      return cont;
    }

   /**
    *  Our application logger
    */   
    private static final Logger logger = LogFactory.getLogger();

   /**
    *  All the names of the runs this object compiles data for.
    */    
    Vector _names = new Vector();
    
   /**
    *  All the generated HTML components, one per run.
    */    
    Vector _htmlComponent = new Vector();
    
   /**
    *  The valid flag for the set of runs this object compiles data for.
    */    
    boolean _valid;
    
    /**
     *  The runs held by this instance
     */
    
    NotificationList runs;
    
   /**
    *  The property configuration information
    */    
    Properties props;
    
   /**
    *  The destination for report output generation
    */     
    StreamManager sm;

   /**
    *  The vehicle for reporting the progress of this run holding object
    */        
    Status status;
    
    /**
     *  The last user-configured sort order this instance is 
     *  synchronized with
     */
    
    SortOrder sortOrder;
    
    /**
     *  The frame for the enclosed ResultComponent
     */
    
    static Frame frame = null;
     
    /**
     *  The shared result presentation object used for every run.
     */

    static ResultComponent resultComponent = null;

}
