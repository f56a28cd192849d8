package au.gov.priravex.dnr.dss.model;

import au.gov.priravex.dnr.dss.interfaces.IDirty;
import au.gov.priravex.dnr.dss.interfaces.model.IAnalysisView;

import java.io.Serializable;

import org.obnevex.log2.core.LogFactory;
import org.obnevex.log2.core.LogTools;
import org.obnevex.log2.core.Logger;

/**
 * The analysis class holds the information related to the analysis of an
 * issue.
 *
 * 
 */
public class Analysis  implements Serializable, IDirty, IAnalysisView
{
	/**
	 * Changing it stops previously saved analyses from deserialising.
	 */
	private static final long serialVersionUID = 7326671204223153822L;

	/**
	 * Creates and initialises the cycle of this analysis.
	 * 
	 */
	public Analysis()
	{
		LogTools.trace(logger, 25, "Analysis.constructor()");
		// The cycle is never null after construction, and isDirty and setDirty dereference it.
		_cycle = new Cycle();
	}

	public boolean isDirty()
	{
		// True if either this analysis or its cycle has unsaved changes.
		return _dirty || _cycle.isDirty();
	}

	public void setDirty(boolean state)
	{
		LogTools.trace(logger, 25, "Analysis.setDirty(" + state + ")");
		_dirty = state;
		// The same state is passed down to the cycle, so clearing here clears both.
		_cycle.setDirty(state);
	}

	/**
	 * Assign a description to an analysis.
	 *
	 * @param String the description of the analysis.
	 */
	public void setDescription(String description)
	{
		LogTools.trace(logger, 25, "Analysis.setDescription(" + description + ")");
		_description = description;
		// Marks the analysis dirty even when the value is unchanged.
		setDirty(true);
	}

	/**
	 * Return the description of the analysis.
	 *
	 * @return String the description of the analysis.
	 */
	public String getDescription()
	{
		return _description;
	}


	/**
	 * Assign a comment to an analysis.
	 *
	 * @param String the comment of the analysis.
	 */
	public void setComment(String comment)
	{
		LogTools.trace(logger, 25, "Analysis.setComment(" + comment + ")");
		_comment = comment;
		setDirty(true);
	}

	/**
	 * Return the comment of the analysis.
	 *
	 * @return String the comment of the analysis.
	 */
	public String getComment()
	{
		return _comment;
	}

	/**
	 * Return the cycle of this analysis.
	 *
	 * @return Cycle the cycle for this analysis.
	 */
	public Cycle getCycle()
	{
		return _cycle;
	}

	/**
	 * Transient, so a deserialised analysis starts with this flag false.
	 */
	transient boolean _dirty = false;

	/* String representation of analysis description */
	private String _description = "";

	/* String representation of analysis comment */
	private String _comment = null;

	/* Cycle of the analysis; its dirty state is tracked with this analysis */
	private Cycle _cycle;

	private static final Logger logger = LogFactory.getLogger();
}
