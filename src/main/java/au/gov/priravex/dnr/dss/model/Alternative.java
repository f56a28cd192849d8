package au.gov.priravex.dnr.dss.model;

import au.gov.priravex.dnr.dss.event.AlternativeEvent;
import au.gov.priravex.dnr.dss.event.AlternativeListener;
import au.gov.priravex.dnr.dss.interfaces.model.IDescription;
import au.gov.priravex.dnr.dss.interfaces.model.IShortDescription;

import java.io.Serializable;
import java.util.Vector;

import org.obnevex.log2.core.LogFactory;
import org.obnevex.log2.core.LogTools;
import org.obnevex.log2.core.Logger;

/**
 * An alternative represents a choice available to a stakeholder
 * in resolving an issue.   A set of alternatives each with a set of
 * measured values on predetermined criteria allows an issue to be
 * evaluated for decision making.
 * 
 * @see IAlternative
 * 
 */
public class Alternative implements Serializable, IDescription, IShortDescription, IAlternative
{
	/*========================================================================*
		Constants
	 *========================================================================*/
	
	/** 
	 * The maximum length of the short description.  This limitation ensures that the 
	 * length of the short description never exceeds this value.   The value is used
	 * in the {@link #setShortDescription(String)} method. 
	 */
	public final static int MAX_SHORT_DESCRIPTION_LENGTH = 15;

	/*========================================================================
		Change type identifiers

		They are used by the notification methods to let listeners know
		which type of change has occurred. 
	 *========================================================================*/
	protected final static int CHANGED_DESCRIPTION 			= 0x00;
	/**
	 * Each value selects one listener method in notifyListeners. A value not handled there
	 * notifies nobody, so keep the constants and the switch in step.
	 */
	protected final static int CHANGED_SHORTDESCRIPTION 	= 0x01;
	protected final static int CHANGED_COMMENT				= 0x02;


	/*========================================================================
		Constructors
	 *========================================================================*/

	/**
	 * Create and initialise an alternative with no description.
	 */
	public Alternative()
	{
		// Fields start null, so getShortDescription and getComment return null until they are set.
		this(null);
	}

	/**
	 * Create and initialise an alternative to have the description provided.
	 *
	 * @param description A description for the alternative
	 */
	public Alternative(String description) 
	{
		LogTools.trace(logger, 25, "Alternative.constructor(" + description + ")");
		// Assigned directly, so construction fires no change event.
		_description = description;
	}
	
	/*========================================================================
		Public Methods to get, set values.
	 *========================================================================*/

	/**
	 * Assign a description to an alternative.
	 *
	 * @param String the description of the alternative.
	 */
	public void setDescription(String description)
 	{
		LogTools.trace(logger, 25, "Alternative.setDescription(" + description + ")");
		_description = description;
		// Notifies even when the new value equals the old one.
		notifyListeners(new AlternativeEvent(this),CHANGED_DESCRIPTION);
	}

	/**
	 * Return the description of the alternative.
	 *
	 * @return String the description of the alternative.
	 */
	public String getDescription()
	{
		return _description;
	}

	/**
	 * Assign a short description to an alternative.  The length of the description
	 * assigned will not exceed MAX_SHORT_DESCRIPTION_LENGTH characters.
	 *
	 * @param String the short description of the alternative.
	 */
	public void setShortDescription(String shortDescription)
 	{
		LogTools.trace(logger, 25, "Alternative.setShortDescription(" + shortDescription + ")");
		// A null argument throws NullPointerException here, before anything changes. Example: a
		// 20-character string keeps its first 15 characters.
		if (shortDescription.length() > MAX_SHORT_DESCRIPTION_LENGTH)
			_shortDescription = shortDescription.substring(0,MAX_SHORT_DESCRIPTION_LENGTH);
		else
			_shortDescription = shortDescription;
		notifyListeners(new AlternativeEvent(this),CHANGED_SHORTDESCRIPTION);
	}

	/**
	 * Return the short description of the alternative.
	 *
	 * @return String the short description of the alternative.
	 */
	public String getShortDescription()
	{
		return _shortDescription;
	}


	/**
	 * Assign a comment to this alternative.
	 *
	 * @param String the comment for this alternative.
	 */
	public void setComment(String comment)
 	{
		LogTools.trace(logger, 25, "Alternative.setComments(" + comment + ")");
		_comment = comment;
		notifyListeners(new AlternativeEvent(this),CHANGED_COMMENT);
	}

	/**
	 * Return the comment associated with this alternative.
	 *
	 * @return String the comment for this alternative.
	 */
	public String getComment()
	{
		return _comment;
	}

	/*========================================================================
		Event notification methods
	 *========================================================================*/

	/**
	 * Add a change listener to this object.  When changes to this object occur 
	 * these listeners will be notified so that they can respond to any changes.
	 *
	 * @param l The listener who wishes to be notified of any changes to
	 * alternative object.
	 */
	public synchronized void addAlternativeListener(AlternativeListener l)
	{
		// The list is transient, so it is null after deserialisation as well as before the first
		// add. Creating it lazily covers both cases.
		if (_listeners==null)
			_listeners = new Vector<>();
		// Duplicates are kept, so a listener added twice is called twice per change.
		_listeners.addElement(l);
	}

	/**
	 * Remove a change listener from this object.  When changes to this
	 * object occur the attached listeners will be notified so that
	 * they can respond to any changes.  After the removal of a listener
	 * no further notifications to that listener are made.
	 *
	 * @param l The listener who no longer wishes to be notified of any changes to
	 * alternative object.
	 */
	public synchronized void removeAlternativeListener(AlternativeListener l)
	{
		if (_listeners==null)
			_listeners = new Vector<>();
		// Removes the first occurrence only. Removing a listener that was never added does
		// nothing.
		_listeners.removeElement(l);
	}

	/**
	 * Inform all the listeners that the data has been modified.
	 *
	 * @param change_type The type of the difference detected
	 */
	protected void notifyListeners(AlternativeEvent e, int change_type)
	{
		Vector<?> list;	// Copy of listeners 
		
		if (_listeners==null)
		{
			_listeners = new Vector<>();
		}
	    // This is synchronized to prevent other threads from fiddling with the list at
        // an inappropriate time.
		synchronized (this)
		{
	        // Iterating a snapshot lets listeners add or remove listeners during a callback
	        // without affecting this pass. The callbacks run outside the lock.
	        list = (Vector<?>)_listeners.clone();
		}
		
		// A listener that throws stops the remaining notifications. The exception reaches the
		// setter's caller after the field has already been assigned.
		for (int i=0; i<list.size(); i++)
		{
			switch(change_type)
			{
				case CHANGED_DESCRIPTION:
					((AlternativeListener) list.elementAt(i)).changedDescription(e);
					break;
				case CHANGED_SHORTDESCRIPTION:
					((AlternativeListener) list.elementAt(i)).changedShortDescription(e);
					break;
				case CHANGED_COMMENT:
					((AlternativeListener) list.elementAt(i)).changedComment(e);
					break;
			}
		}
	}
	
	/*========================================================================
		Private Attributes
	 *========================================================================*/

	/*
	Description string used to let user know what the alternative is 
	*/
	private String _description = null;

	/*
	Short description string used where brief text is required to 
	display the alternative 
	*/
	private String _shortDescription = null;

	/* 
	Comment string used to let user know what the alternative is 
	*/
	private String _comment = null;

	/* Listener list. */
	private transient Vector<AlternativeListener> _listeners = null;

	/**
	 * Changing it stops previously saved alternatives from deserialising.
	 */
	private static final long serialVersionUID = 1107539076705675440L;


	private static final Logger logger = LogFactory.getLogger();
}
