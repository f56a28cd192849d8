package org.dorledex.facilitator.port.control;

import java.awt.Frame;

import javax.swing.JOptionPane;

import org.dorledex.facilitator.model.v1.Analysis;
import org.dorledex.facilitator.model.v1.Cycle;
import org.dorledex.facilitator.model.v1.Issue;
import org.dorledex.facilitator.model.v1.ModelFactory;
import org.dorledex.facilitator.shared.resource.ResourceProvider;
import org.dorledex.facilitator.shared.singleton.Singleton;
import org.dorledex.facilitator.util.collection.list.NotificationList;
import org.dorledex.facilitator.util.collection.tree.MutableNode;
import org.dorledex.facilitator.util.collection.tree.MutableRankingNode;
import org.dorledex.facilitator.util.collection.tree.TreeFactory;
import org.dorledex.facilitator.util.description.DescribableFactory;
import org.obnevex.log2.core.LogFactory;
import org.obnevex.log2.core.LogTools;
import org.obnevex.log2.core.Logger;

/**
 * Sets the cycle of an analysis: a cycle on the issue's alternatives, base criteria and matrix,
 * with a ranking that holds a leaf for each base criteria in list order. The new cycle goes first
 * in the analysis's cycle list, where the ranking editor and the runs read it; earlier cycles stay
 * behind it.
 */
public class CycleController
{
	public CycleController(Frame frame, Analysis analysis)
	{
		_frame = frame;
		_analysis = analysis;
	}

	/**
	 * Makes the new cycle, once the user agrees to put an existing one aside. False leaves the
	 * analysis as it was.
	 */
	public boolean proceed()
	{
		LogTools.trace(logger, 25, "CycleController.proceed()");

		// The dialog is shown only when a cycle already exists; the && stops the question for an
		// analysis with no cycles, which always goes ahead.
		if (_analysis.getCycles().size() != 0 && !okToReplace())
		{
			LogTools.trace(logger, 25, "CycleController.proceed() - Keeping the current cycle.");
			return false;
		}

		Issue issue = _analysis.getIssue();
		// This one list becomes both the ranking's leaves and the cycle's criteria, so leaf order
		// matches the criteria order.
		NotificationList criteria = issue.getActiveBaseCriteria();

		// The top level node stands for the act of ranking, as in converted analyses.
		MutableRankingNode ranking = TreeFactory.createRankingNode();
		ranking.setAttributeObject(ModelFactory.createCompositeCriteria(
			DescribableFactory.createMutable("", "RANKING", "The top level of the importance order")));
		// With no active base criteria the ranking is just the top node with no leaves, and the
		// cycle is still made.
		for (int i = 0; i < criteria.size(); i++)
		{
			MutableNode leaf = TreeFactory.createLeaf();
			leaf.setAttributeObject(criteria.elementAt(i));
			ranking.addNode(leaf);
		}

		Cycle cycle = ModelFactory.createCycle(
			DescribableFactory.createMutable("", "Cycle", ""),
			issue.getActiveAlternatives(),
			criteria,
			issue.getActiveMatrix(),
			ranking);

		// Index 0 puts the new cycle ahead of the others; earlier cycles move back one place and
		// none is removed.
		_analysis.getCycles().insertElementAt(cycle, 0);
		LogTools.trace(logger, 25, "CycleController.proceed() - New cycle set with " + criteria.size() + " base criteria.");
		return true;
	}

	/**
	 * Asks whether a new cycle, with a new ranking and no runs, may take the current one's place.
	 */
	boolean okToReplace()
	{
		int option = JOptionPane.showConfirmDialog(
			_frame,
			resources.getProperty("dss.gui.cycle.replace.query", "START A NEW CYCLE, WITH A NEW RANKING AND NO RUNS?"),
			resources.getProperty("dss.gui.cycle.replace.title", "SET CYCLE"),
			JOptionPane.YES_NO_OPTION);
		// Closing the dialog without choosing gives CLOSED_OPTION, which counts as No.
		return option == JOptionPane.YES_OPTION;
	}

	Frame		_frame = null;		// The frame the question is shown over.
	Analysis	_analysis = null;	// The analysis whose cycle is set.

	private static final Logger logger = LogFactory.getLogger();
	private static final ResourceProvider resources = Singleton.Factory.getInstance().getResourceProvider();
}
