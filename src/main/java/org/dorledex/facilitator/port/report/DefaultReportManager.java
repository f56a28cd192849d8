/*
 * Runs a report in the background and shows its progress in a non-modal status dialog. Each public
 * report method creates a new manager and calls doIt. doIt resets the per-run fields, builds the
 * status dialog and starts a thread that, in order, collects options, shows the dialog, creates a
 * numbered repository, asks the ReportHelper to generate the report, optionally opens the result
 * in a browser and shows success. The Status handed to the helper checks the shared
 * OperationStatus on every update, so closing the dialog or pressing its button cancels the run at
 * the helper's next status call. Any failure ends with its message in the dialog, and closeDown
 * disposes the dialog once the operation is finished.
 */
package org.dorledex.facilitator.port.report;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.net.URL;
import java.util.Properties;

import javax.swing.JDialog;
import javax.swing.WindowConstants;

import org.dorledex.facilitator.model.v1.Analysis;
import org.dorledex.facilitator.port.ui.option.MainOptionComponent;
import org.dorledex.facilitator.port.ui.option.OptionNode;
import org.dorledex.facilitator.port.util.OperationStatus;
import org.dorledex.facilitator.port.view.ProcessingUI;
import org.dorledex.facilitator.port.view.support.OkCancelPanel;
import org.dorledex.facilitator.port.view.support.TitlePanel;
import org.dorledex.facilitator.shared.browser.BrowserManager;
import org.dorledex.facilitator.shared.pref.UserPreferences;
import org.dorledex.facilitator.shared.report.RankingReportingSupport;
import org.dorledex.facilitator.shared.report.ReportManager;
import org.dorledex.facilitator.shared.report.ResultReportingSupport;
import org.dorledex.facilitator.shared.repository.DataRepository;
import org.dorledex.facilitator.shared.repository.RepositoryException;
import org.dorledex.facilitator.shared.resource.ResourceProvider;
import org.dorledex.facilitator.shared.singleton.Singleton;
import org.dorledex.facilitator.shared.soup.SoupUtil;
import org.dorledex.facilitator.shared.window.WindowUtil;
import org.dorledex.facilitator.ui.result.SortOrder;
import org.obnevex.log2.core.LogFactory;
import org.obnevex.log2.core.LogTools;
import org.obnevex.log2.core.Logger;

/**
 *  Implements a default report manager.    A default report manager uses the default mechanism to generate the reports.
 */
public class DefaultReportManager implements ReportManager
{
    /** True iff the user pressed OK (valid only after the user exits any options dialog). */
    boolean ok;

    /**
     * Owner of the options and status dialogs, set by doIt.
     */
    Frame _frame;

    /**
     * Properties passed to the helper; set by getOptions.
     */
    Properties _props;

    /**
     * Repository the report is written into; set by createRepository.
     */
    DataRepository _rep;

    /** This object holds the status of the chain of events leading to the reporting.    */
    OperationStatus _status;

    /** This dialog shows the progress of the reporting and its final outcome
    *   (ie. "Report successfully generated", or "Reporting failed, etc etc".
    */
    ProcessingUI _statusDialog;

    // Runs the report on a separate thread: get the options, show the status dialog,
    // create the repository, generate the report and finally target the browser.
    //
    synchronized void doIt(final ReportHelper helper,Frame frame)
    {
        LogTools.info(logger,"DefaultReportManager.doIt("+helper.getName()+") - START");
        // These fields belong to one run: each report gets a manager of its own, so a report asked
        // for while another is open does not take over its status or dialog.
        _frame = frame;
        _props = null;
        _rep = null;
        _status = new OperationStatus();
        initStatusDialog();
        // The work runs off the calling thread, so doIt returns at once; both the modal options
        // dialog and closeDown's wait block this thread instead.
        Thread reportThread = new Thread(new Runnable()
        {
            public void run()
            {
                try
                {
                    getOptions(helper);
                    _status.setStarted();
                    openWindows();
                    createRepository(helper);
                    URL result = helper.generateReport(_rep,createStatusMonitor(),_props);
                    targetBrowser(result);
                    showOk(result);
                }
                catch (ReportCancelledException rcex)
                {
                    LogTools.info(logger,"DefaultReportManager.doIt("+helper.getName()+") - REPORT CANCELLED: "+rcex.getMessage());
                    showFailed(rcex.getMessage());
                    // The return still runs the finally block, so closeDown happens on every path
                    // out of run.
                    return;
                }
                catch (ReportFailedException rfex)
                {
                    LogTools.warn(logger,"DefaultReportManager.doIt("+helper.getName()+") - REPORT FAILED: "+rfex.getMessage());
                    showFailed(rfex.getMessage());
                    return;
                }
                catch (Throwable t)
                {
                    // Any other Throwable is logged and shown as a failure; closeDown still runs from finally.
                    LogTools.error(logger,"OOPS",t);
                    showFailed(t.toString());
                }
                finally
                {
                    LogTools.info(logger,"DefaultReportManager.doIt() - Into the finally.");
                    closeDown();
                }
            }
        },"REPORT THREAD");
        reportThread.start();
    }

    Status createStatusMonitor()
    {
        // Cancellation is polled, not pushed: the flag set by the dialog listeners is checked only
        // when the helper next reports status, and it then surfaces as the
        // ReportCancelledException caught in doIt.
        return new Status()
        {
            public void setStatus(String status) throws ReportCancelledException
            {
                if (_status.isCancelled())
                {
                    throw new ReportCancelledException("User cancelled.");
                }
                _statusDialog.setStatus(status);
                LogTools.trace(logger,25,"DefaultReportManager.[setStatus] - status="+status);
            }
        };
    }

    /**
     *    Create the status dialog for this instance.
     *    Configure the banner and status message.
     *    Add the status listeners.
     */
    void initStatusDialog()
    {
        _statusDialog = new ProcessingUI(_frame,resources.getProperty("dss.gui.report.status.title","REPORT STATUS"),false);
        _statusDialog.setBanner(resources.getProperty("dss.gui.report.status.banner","REPORT STATUS"));
        _statusDialog.setStatus(resources.getProperty("dss.gui.report.status.reporting","GENERATING REPORT..."));
        // Disposing on close makes windowClosed fire, and that listener is what turns closing the
        // dialog into a cancel.
        _statusDialog.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        _statusDialog.pack();
        _statusDialog.addWindowListener(new WindowAdapter()
        {
            public void windowClosed(WindowEvent ev)
            {
                LogTools.trace(logger,25,"DefaultReportManager.[_statusDialog].windowClosed().");
                _status.setCancelled();
            }
        });
        _statusDialog.setButtonListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent ev)
            {
                LogTools.trace(logger,25,"DefaultReportManager.[_statusDialog].actionPerformed().");
                _status.setCancelled();
            }
        });
    }

    void getOptions(final ReportHelper helper) throws ReportCancelledException
    {
        // Resource properties are the base; when the helper has no option tree they are used
        // unchanged.
        Properties props = resources.getAllProperties();
        // intialise the options and the window used to get the user option settings.
        //
        OptionNode options = helper.getOptions();
        if (options==null)
        {
            _props = props;
            return;
        }
        final JDialog d = new JDialog(_frame,resources.getProperty("dss.gui.report.options.title","REPORT OPTIONS"),true);
        Container content = d.getContentPane();
        final MainOptionComponent comp = new MainOptionComponent();
        comp.setModel(options);
        comp.setSelectedNode(helper.getSelectedOptionNode());
        options.init(props);

        // Show the options.    If ok is pressed, then read the properties out.
        //
        final TitlePanel banner = new TitlePanel(resources.getProperty("dss.gui.report.options.banner","SELECT REPORT OPTIONS"));
        OkCancelPanel okcancel = new OkCancelPanel();
        content.setLayout(new BorderLayout());
        content.add(banner,BorderLayout.NORTH);
        content.add(comp.getUIComponent(),BorderLayout.CENTER);
        content.add(okcancel,BorderLayout.SOUTH);
        // Both buttons only record the choice and hide the dialog; hiding it ends the blocking
        // modal show below.
        okcancel.getOkButton().addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent aev)
            {
                ok = true;
                d.setVisible(false);
            }
        });
        okcancel.getCancelButton().addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent aev)
            {
                ok = false;
                d.setVisible(false);
            }
        });
        d.pack();
        WindowUtil.setLocationRelativeToCenter(d,_frame);
        // ok is reset before showing, so closing the dialog from its frame, which touches neither
        // button, counts as cancel.
        ok = false;
        // Blocks this thread until OK or Cancel hides the modal dialog.
        d.show();
        d.dispose();
        // Test to see if we've been cancelled.    If we are so be it.
        //
        if (!ok)
        {
            throw new ReportCancelledException("User chose cancel at option configuration");
        }
        LogTools.trace(logger,25,"DefaultReportManager.getOptions() - Merging properties.");
        // The options' properties are listed ahead of the resource properties in the merge.
        props = SoupUtil.mergeProperties(new Properties[]{options.getProperties(),props});
        _props = props;
    }

    /** Creates the default repository. */
    void createRepository(ReportHelper helper) throws ReportFailedException
    {
        DataRepository repository = null;
        try
        {
            // Any failure here, checked or not, becomes a ReportFailedException carrying the
            // cause's message.
            repository = RepositoryFactory.create();
        }
        catch (RepositoryException ex)
        {
            throw new ReportFailedException("Could not create repository: "+ex.getMessage());
        }
        catch (Throwable t)
        {
            throw new ReportFailedException("Could not create repository: "+t.getMessage());
        }
        // Prepare to create the repository.
        //
        String name = helper.getName();
        // Repository names are the helper name plus an index: with the defaults and a helper named
        // Analysis, attempts run from Analysis1000 up to Analysis1249.
        int startIndex = resources.getIntProperty("dss.report.generate.next.index",1000);
        LogTools.trace(logger,25,"DefaultReportManager.createRepository() - next.index="+startIndex);
        int tryCount = resources.getIntProperty("dss.report.repository.generate.retry",250);
        int count = 0;
        LogTools.trace(logger,25,"DefaultReportManager.createRepository() - retry count is "+tryCount);
        // i advances only inside the body, exactly once per attempt.
        for (int i=startIndex; i<startIndex+tryCount; )
        {
            String repName = new String(name+new Integer(i).toString());
            LogTools.trace(logger,25,"DefaultReportManager.createRepository() - Attempting to create repository ("+repName+")");
            try
            {
                _rep = repository.createRepository(repName);
                // increment the index and update in the properties.
                UserPreferences up = Singleton.Factory.getInstance().getUserPreferences();
                // The stored next index is one past the name that succeeded: if Analysis1000 fails
                // and Analysis1001 works, 1002 is saved to the user preferences, so the next
                // report starts there.
                ++i;
                LogTools.trace(logger,25,"DefaultReportManager.createRepository() - increment report index to "+i);
                up.setProperty("dss.report.generate.next.index",new Integer(i).toString(),_frame);
                break;
            }
            catch (RepositoryException rex)
            {
                LogTools.info(logger,"DefaultReportManager.createRepository() - Failed; creating repository (" + repName
                    + ").  Reason: "+rex.getMessage());
                ++count;
                // count rises in step with i, so this throw comes on the last attempt in range.
                if (count>=tryCount)
                {
                    throw new ReportFailedException(SoupUtil.populateWithArgs(
                        resources.getProperty("dss.gui.report.failed.repository.generate.retry",
                        "COULD NOT CREATE REPORT REPOSITORY AFTER {0} ATTEMPTS."),new String[] { new Integer(tryCount).toString() }));
                }
                ++i;
            }
        }
        LogTools.trace(logger,25,"DefaultReportManager.createRepository() - repository successfully created.");
    }

    void targetBrowser(URL url) throws ReportFailedException
    {
        String urlText = url.toExternalForm();
        LogTools.trace(logger,25,"DefaultReportManager.targetBrowser(" + urlText + ")");
        // Opening a browser is off unless the resource property is true; the URL is still logged
        // either way.
        boolean target = resources.getBooleanProperty("dss.report.target.browser",false);
        if (!target)
        {
            return;
        }
        LogTools.trace(logger,25,"DefaultReportManager.targetBrowser() - About to target browser with (" + urlText + ")");
        _statusDialog.setStatus(resources.getProperty("dss.gui.report.status.browser","REPORT GENERATED.  TARGETTING BROWSER..."));

        // browser is looked up once, when the class loads.
        if (browser==null)
        {
            System.out.println("AAARGH");
            throw new ReportFailedException("No browser manager available.");
        }
        browser.showURL(url);
        LogTools.trace(logger,25,"DefaultReportManager.targetBrowser() - Completed targetting browser.");
    }

    void openWindows()
    {
        WindowUtil.setLocationRelativeToCenter(_statusDialog,_frame);
        _statusDialog.show();
    }

    /**
     *  Waits for the operation to finish, then disposes the status dialog.    This function blocks,
     *  so call from a non-GUI thread.
     */
    void closeDown()
    {
        LogTools.trace(logger,25,"DefaultReportManager.closeDown() - About to wait for finish.");
        // Blocks until the OperationStatus reports finished; doIt calls this from the report
        // thread, never the event thread.
        _status.waitForFinish();
        LogTools.trace(logger,25,"DefaultReportManager.closeDown() - Finished; close things down.");
        _statusDialog.dispose();
    }

    void showFailed(String msg)
    {
        // The message fills {0}; for example, "User cancelled." is shown as REPORT FAILED.
        // REASON: User cancelled.
        _statusDialog.setStatus(SoupUtil.populateWithArgs(
            resources.getProperty("dss.gui.report.status.failed","REPORT FAILED.  REASON: {0}"),
            new String[]{msg}));
        LogTools.trace(logger,25,"DefaultReportManager.showFailed() - msg="+msg);
        _statusDialog.setError(true);
        _statusDialog.setToOkButton();
        _statusDialog.toFront();
    }

    void showOk(URL result)
    {
        // The URL is passed as {0}, but the default text has no placeholder, so the URL appears
        // only if the configured message includes one.
        String msg = SoupUtil.populateWithArgs(
            resources.getProperty("dss.gui.report.status.ok","REPORT SUCCESSFULLY GENERATED."),
            new String[]{result.toExternalForm()});
        LogTools.trace(logger,25,"DefaultReportManager.showOk() - msg="+msg);
        _statusDialog.setStatus(msg);
        _statusDialog.setToOkButton();
        _statusDialog.toFront();
    }

    public void reportAnalysis(Analysis analysis,Object sortOrder,Frame frame)
    {
        // sortOrder must be a SortOrder, or the cast throws ClassCastException; a fresh manager
        // keeps this instance's fields out of the run.
        new DefaultReportManager().doIt(new AnalysisReport(analysis,(SortOrder)sortOrder,frame),frame);
    }

    public void reportRanking(RankingReportingSupport ranking,Frame frame)
    {
        new DefaultReportManager().doIt(new RankingReport(ranking,frame),frame);
    }

    public void reportResult(ResultReportingSupport resultReporter,String desc,String comment,Frame frame)
    {
        new DefaultReportManager().doIt(new ResultReport(resultReporter,desc,comment,frame),frame);
    }

    private final static Logger logger = LogFactory.getLogger();

    /**
     * Both static lookups happen once, when the class loads.
     */
    private final static ResourceProvider resources = Singleton.Factory.getInstance().getResourceProvider();

    private final static BrowserManager browser = Singleton.Factory.getInstance().getBrowserManager();
}
