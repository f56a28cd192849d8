package org.dorledex.facilitator.port.control;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JDialog;

import org.dorledex.facilitator.model.v1.Algorithm;
import org.dorledex.facilitator.model.v1.Analysis;
import org.dorledex.facilitator.model.v1.Cycle;
import org.dorledex.facilitator.model.v1.ModelFactory;
import org.dorledex.facilitator.model.v1.Run;
import org.dorledex.facilitator.port.view.ProcessingUI;
import org.dorledex.facilitator.shared.resource.ResourceProvider;
import org.dorledex.facilitator.shared.singleton.Singleton;
import org.dorledex.facilitator.util.description.DescribableFactory;
import org.dorledex.facilitator.util.job.JobEvent;
import org.dorledex.facilitator.util.job.JobListener;
import org.dorledex.facilitator.util.usable.UsabilityEvent;
import org.dorledex.facilitator.util.usable.UsabilityListener;
import org.obnevex.log2.core.LogFactory;
import org.obnevex.log2.core.LogTools;
import org.obnevex.log2.core.Logger;

/**
 * Runs the ranking algorithm on a background thread and shows its progress in a modal dialog. It
 * adds the resulting Run to the first cycle only when the algorithm completed and the dialog was
 * then closed.
 */
public class RunController implements JobListener, UsabilityListener
{
	public RunController(Frame frame, Analysis analysis)
	{
		_frame = frame;
		_analysis = analysis;
		_run = null;

		// Get properties.
		String title = resources.getProperty("dss.gui.run.analysis.title", "RUN ANALYSIS");
		String banner = resources.getProperty("dss.gui.run.analysis.banner", "ANALYSE RANKING");

		// Create progress GUI.
		_gui = new ProcessingUI(_frame, title, true);
		_gui.setBanner(banner);
		_gui.setButtonListener(new ActionListener() {
			public void actionPerformed(ActionEvent e)
			{
				close();
			}
		});
	}

	/**
	 * Perform any validation/other actions here, and return true (false if they want to terminate).
	 */
	public boolean proceed()
	{
		// Currently the run things belong to the first cycle.
		Cycle cycle = ((Cycle)_analysis.getCycles().elementAt(0));

		// Create algorithm to run with supplied Ranking.
		LogTools.trace(logger, 25, "Creating/Initialising algorithm.");
		_algorithm = Algorithm.Factory.create();
		_algorithm.init(cycle.getActiveRanking(), cycle.getMatrix(), cycle.getAlternatives(), cycle.getBaseCriteria());

		// Add ourselves as a JobListener.
		LogTools.trace(logger, 25, "Adding ourselves as a job listener to the algorithm.");
		// Listeners are added before the thread starts so no started or completed event is missed.
		// These callbacks arrive on the algorithm thread, not the Swing event thread.
		_algorithm.addJobListener(this);
		_algorithm.addUsabilityListener(this);

		// Thread and run.
		LogTools.trace(logger, 25, "Creating/Starting a thread to run the algorithm.");
		Thread runner = new Thread(_algorithm, "ALGORITHM RUNNER");
		runner.start();

		// Normal termination.
		return true;
	}

	/**
	 * Interface method - handle JobEvent.
	 * @param ev The JobEvent.
	 */
	public void jobChanged(JobEvent ev)
	{
		_gui.setStatus(ev.message);

		switch (ev.status)
		{
			case JobEvent.STARTED:
				LogTools.trace(logger, 25, "RunController.algorithm.JobEvent(STARTED)");
				break;
			case JobEvent.COMPLETED:
				LogTools.trace(logger, 25, "RunController.algorithm.JobEvent(COMPLETED)");

				// Convert button to OK.
				_complete = true;
				_gui.setToOkButton();
				// Clearing _cancelled makes the button close the dialog keep the result rather
				// than discard it.
				_cancelled = false;
				break;
			case JobEvent.CHANGED_STATE:
				LogTools.trace(logger, 25, "RunController.algorithm.JobEvent(CHANGED_STATE)");
				break;
		}
	}

	/**
	 * Interface.  Handle state of algorithm as it becomes unusable.
	 * @param ev The event.
	 */
	public void usabilityChanged(UsabilityEvent ev)
	{
		if (ev.isUsable())
			return;

		// Display error and convert button to OK.
		_gui.setError(true);
		_gui.setToOkButton();
		// An unusable algorithm also clears _cancelled, but _complete stays false, so close() only
		// logs a premature termination and creates no Run.
		_cancelled = false;
	}

	/**
	 * This returns null unless close() recorded a completed run.
	 */
	public Run getRun() { return _run; }

	public boolean complete() { return _complete;	}

	/**
	 * Returns dialog box instance.
	 */
	public JDialog getDialog() { return _gui; }

	/**
	 * Process the run.
	 */
	protected void close()
	{
		LogTools.trace(logger, 25, "RunController.close()");
		// With _cancelled still true (the button was pressed while the run was going), nothing is
		// recorded, and the algorithm thread is not stopped.
		if (!_cancelled)
		{
			if (_complete)
			{
				LogTools.trace(logger, 25, "RunController.close() - Run complete.  Adding new Run to Cycle run list.");

				// Sort out first cycle.
				Cycle cycle = ((Cycle)_analysis.getCycles().elementAt(0));
	 			// Add to first cycle.
				_run = ModelFactory.createRun(DescribableFactory.createImmutable("NEW RUN", "NEW RUN", ""), _algorithm.getResult(), cycle);
				cycle.getRuns().addElement(_run);
			}
			else
			{
				LogTools.trace(logger, 25, "RunController.close() - Run prematurely terminated.");
			}
		}
		_gui.dispose();
	}

	Algorithm		_algorithm = null;	// Algorithm to run.
	Frame			_frame = null;		// The frame to position progress dialog relative to.
	Analysis		_analysis = null;	// The analysis to run.
	ProcessingUI	_gui = null;		// Progress GUI.
	boolean			_complete = false;	// Has the algorithm completed?
	boolean			_cancelled = true;	// User terminated progress gui.
	Run				_run;				// The run created by this controller.

	// =============================================================================
	// Static/member variables.
	// =============================================================================

	private static final Logger logger = LogFactory.getLogger();

	// The resource collection from the singleton.
	private static final ResourceProvider resources = Singleton.Factory.getInstance().getResourceProvider();
}
