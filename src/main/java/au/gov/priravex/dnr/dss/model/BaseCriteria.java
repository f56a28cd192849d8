package au.gov.priravex.dnr.dss.model;

import au.gov.priravex.dnr.dss.event.BaseCriteriaEvent;
import au.gov.priravex.dnr.dss.event.BaseCriteriaListener;
import au.gov.priravex.dnr.dss.event.ScoreGraphEvent;
import au.gov.priravex.dnr.dss.event.ScoreGraphListener;
import au.gov.priravex.dnr.dss.interfaces.model.IDescription;
import au.gov.priravex.dnr.dss.interfaces.model.IShortDescription;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Vector;

import org.obnevex.log2.core.LogFactory;
import org.obnevex.log2.core.LogTools;
import org.obnevex.log2.core.Logger;

/**
 * The baseCriteria object represents a criteria that is used to assess
 * the performance of alternatives in an issue.
 * 
 * <p>The score graph of the baseCriteria contains the information required
 * to determine how an alternative will perform for a given measure.
 * @see Alternative
 * 
 */
public class BaseCriteria implements Serializable, IDescription, IShortDescription, IBaseCriteria, ScoreGraphListener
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
     * Each type selects one listener method in notifyListeners. A new type needs a case there, or
     * it notifies nobody.
     */
    protected final static int CHANGED_SHORTDESCRIPTION 	= 0x01;
    protected final static int CHANGED_COMMENT				= 0x02;
    /**
     * Units and quantity share this type, so listeners cannot tell which of the two changed.
     */
    protected final static int CHANGED_MEASUREMENT			= 0x03;
    /**
     * Raised by both setXmin and setXmax.
     */
    protected final static int CHANGED_XAXIS				= 0x04;
    /**
     * Raised both when the graph is replaced and when its contents change.
     */
    protected final static int CHANGED_SCOREGRAPH			= 0x05;

    /*========================================================================*
	    Overwritten Serialisation Methods
     *========================================================================*/


    private void writeObject(ObjectOutputStream out) throws IOException
    {
        // _listeners is transient and is not written, so registrations on this criteria are not
        // saved. The score graph field is written with it.
        out.defaultWriteObject();
    }

    private void readObject(ObjectInputStream in)
            throws IOException, ClassNotFoundException
    {
        // Must come before the re-attach so that _graph holds the restored graph. _listeners stays
        // null until it is first used.
        in.defaultReadObject();

        // re-attach to the score graph after deserialisation
        if (_graph!=null)
			_graph.addScoreGraphListener(this);
    }

    /*========================================================================*
	    Constructors
     *========================================================================*/

	 /**
	  * Create and initialise a base criteria with no description.
	  */
	 public BaseCriteria()
	 {
		 // Passes null to setDescription, so the description starts null. There are no listeners
		 // yet to notify.
		 this(null);
	 }

    /**
     * Create and initialise a base criteria to have the description provided.
     *
     * @param description A description for the base criteria
     */
    public BaseCriteria(String description)
    {
		LogTools.trace(logger, 25, "BaseCriteria.constructor(" + description + ")");
		// These setters are public and overridable, so a subclass override runs before that
		// subclass's own fields are initialised.
		setDescription(description);
		// Each criteria gets its own score graph, so _graph is non-null after construction and
		// getValue can rely on it.
		setScoreGraph(new ScoreGraph());
    }

    /*========================================================================*
	    Public Methods to get, set values.
     *========================================================================*/

     /**
     * Assign a description to a base criteria.
     *
     * @param String the description of the base criteria.
     */
    public void setDescription(String description)
    {
		LogTools.trace(logger, 25, "BaseCriteria.setDescription(" + description + ")");

		_description = description;
		notifyListeners(new BaseCriteriaEvent(this),CHANGED_DESCRIPTION);
    }

    /**
     * Return the description of the base criteria.
     *
     * @return String the description of the base criteria.
     */
    public String getDescription()
    {
        return _description;
    }

    /**
     * Assign a short description to a base criteria.  The length of the description
     * assigned will not exceed MAX_SHORT_DESCRIPTION_LENGTH characters.
     *
     * @param String the short description of the base criteria.
     */
    public void setShortDescription(String shortDescription)
    {
		LogTools.trace(logger, 25, "BaseCriteria.setShortDescription(" + shortDescription + ")");
		// Null throws NullPointerException before any change. Example: "Water quality index" (19
		// characters) is stored as "Water quality i" (15).
		if (shortDescription.length() > MAX_SHORT_DESCRIPTION_LENGTH)
			_shortDescription = shortDescription.substring(0,MAX_SHORT_DESCRIPTION_LENGTH);
		else
			_shortDescription = shortDescription;
		notifyListeners(new BaseCriteriaEvent(this),CHANGED_SHORTDESCRIPTION);
    }

    /**
     * Return the short description of the base criteria.
     *
     * @return String the description of the base criteria.
     */
    public String getShortDescription()
    {
        return _shortDescription;
    }


    /**
     * Assign a comment to a base criteria.
     *
     * @param String the comment of the base criteria.
     */
    public void setComment(String comment)
    {
	    LogTools.trace(logger, 25, "BaseCriteria.setComment(" + comment + ")");
	    _comment = comment;
    	notifyListeners(new BaseCriteriaEvent(this),CHANGED_COMMENT);
    }

    /**
     * Return the comment of the base criteria.
     *
     * @return String the comment of the base criteria.
     */
    public String getComment()
    {
        return _comment;
    }

    /**
     * Assign a measurement units definition to a base criteria.
     *
     * @param String the measurement units of the base criteria.
     */
    public void setMeasurementUnits(String units)
    {
		LogTools.trace(logger, 25, "BaseCriteria.setMeasurementUnits(" + units + ")");
	    _units = units;
	    notifyListeners(new BaseCriteriaEvent(this),CHANGED_MEASUREMENT);
    }

    /**
     * Return the measurement units of the base criteria.
     *
     * @return String the measurement units of the base criteria.
     */
    public String getMeasurementUnits()
    {
        return _units;
    }

    /**
     * Assign a measurement quantity definition to a base criteria.
     *
     * @param String the measurement quantity of the base criteria.
     */
    public void setMeasurementQuantity(String quantity)
    {
	    LogTools.trace(logger, 25, "BaseCriteria.setMeasurementQuantity(" + quantity + ")");

	    _quantity = quantity;
	    notifyListeners(new BaseCriteriaEvent(this),CHANGED_MEASUREMENT);
    }

    /**
     * Return the measurement quantity of the base criteria.
     *
     * @return String the measurement quantity of the base criteria.
     */
    public String getMeasurementQuantity()
    {
        return _quantity;
    }

	/**
	 * Assign the minimum X value of the base criteria.
	 *
	 * @param double the minimum X value of the base criteria.
	 */
	public void setXmin(double xmin)
	{
		LogTools.trace(logger, 25, "BaseCriteria.setXmin(" + xmin + ")");

		// XMIN is not checked against XMAX. Callers must keep XMIN below XMAX, because
		// getNormalisedXValue divides by their difference.
		_xmin = xmin;
		notifyListeners(new BaseCriteriaEvent(this),CHANGED_XAXIS);
	}

	/**
	 * Return the minimum X value of the base criteria.
	 *
	 * @return double the minimum X value of the base criteria.
	 */
	public double getXmin()
	{
		return _xmin;
	}

	/**
	 * Assign the maximum X value of the base criteria.
	 *
	 * @param double the maximum X value of the base criteria.
	 */
	public void setXmax(double xmax)
	{
		LogTools.trace(logger, 25, "BaseCriteria.setXmax(" + xmax + ")");

		// Changing one bound at a time can pass through XMIN >= XMAX. Each step notifies listeners
		// with that intermediate pair.
		_xmax = xmax;
		notifyListeners(new BaseCriteriaEvent(this),CHANGED_XAXIS);
	}

	/**
	 * Return the maximum X value of the base criteria.
	 *
	 * @return double the maximum X value of the base criteria.
	 */
	public double getXmax()
	{
		return _xmax;
	}

    /**
     * Assign a score graph to a base criteria.
     *
     * @param ScoreGraph the score graph of the base criteria.
     */
    public void setScoreGraph(ScoreGraph graph)
    {

	    // A null graph throws NullPointerException here, before the old graph is detached.
	    LogTools.trace(logger, 25, "BaseCriteria.setScoreGraph(" + graph.getDescription() + ")");

        // Detach from the old graph so its later changes are no longer relayed to this criteria's
        // listeners.
        if (_graph!=null)
			_graph.removeScoreGraphListener(this);
        _graph = graph;
        _graph.addScoreGraphListener(this);

        // Uses the same event type as changed(), so listeners see a replacement as a score graph
        // change.
        notifyListeners(new BaseCriteriaEvent(this),CHANGED_SCOREGRAPH);
    }

	/**
	 * Return the plot value for a given x score between the XMIN and XMAX
	 * range of the criteria.  The x value is first normalised into the
	 * 0-1 range (x-XMIN)/(XMAX-XMIN) and the score graph value for that
	 * normalised value is returned.
	 *
	 * @param x the current x axis value to calculate the y axis value for.
	 * @return the calculated value as designated by the score graph.
	 */
	public double getValue(double x)
	{
		LogTools.trace(logger, 25, "BaseCriteria.getValue(x=" + x + ")");
		// get the value that score graph must determine
		double raw = getNormalisedXValue(x);

		LogTools.trace(logger, 25, "BaseCriteria.getValue(normalised value=" + raw + ")");

		// The graph receives the normalised 0..1 value, never the raw x.
		return _graph.getValue(raw);
	}

	/**
	 * Return a value between zero and one based upon the value of the
	 * x value in the range XMIN to XMAX.  The value is normalised against
	 * the XMIN value so that 0 is returned if the x value is less than
	 * this minimum.  Similarly, the value is normalised against the XMAX value
	 * so that 1 is returned if the x value is greater than the maximum.
	 * Any other x value inside the XMAX and XMIN range is normalised to fit
	 * inside the range 0 to 1.
	 *
	 * @param x the x value to be normalised.
	 * @return a number between 0 and 1 which is normalised so that the value of x
	 * is between the XMIN and XMAX range.  A value of x which is less than XMIN
	 * is normalised to 0. A value of x which is greater than XMAX is normalised
	 * to 1.
	 */
	public double getNormalisedXValue(double x)
	{
		// check bounds first before going off and normalising
		if ( x<_xmin || x>_xmax )
			LogTools.warn(logger, "BaseCriteria.getNormalisedXValue() - Warning - value(" +
					x + ") is outside XMIN(" + _xmin + ")/XMAX(" + _xmax + ").");

		// Clip the value to the range XMIN to XMAX so the
		// result lies between 0 and 1.
		x = (x<_xmin ? _xmin : x);
		// An out-of-range x is only logged, then clipped, never rejected. A NaN x fails every
		// comparison and passes through unlogged, giving NaN.
		x = (x>_xmax ? _xmax : x);

		// Example: with XMIN 10 and XMAX 50, x=20 gives (20-10)/(50-10) = 0.25, x=60 clips to 50
		// and gives 1.0, and x=5 gives 0.0. Equal bounds give 0/0, which is NaN.
		return ((x-_xmin)/(_xmax-_xmin));
	}

    /**
     * Return the score graph of a base criteria.
     *
     * @return ScoreGraph the score graph of the base criteria.
     */
    public ScoreGraph getScoreGraph()
    {
        // Returns the held graph itself, so callers share it with this criteria.
        return _graph;
    }


    /**
     * The score graph for this base criteria has changed.  This method implements
     * the ScoreGraphListener interface changed method of the subordinate score
     * graph and notifies any classes that are interested in the base criteria that
     * their score graph has changed.
     *
     */
    public void changed(ScoreGraphEvent e)
    {
        LogTools.trace(logger, 25, "BaseCriteria.change(SCOREGRAPH CHANGED)");

		// Relays only the change type. The graph event e is not passed on.
		notifyListeners(new BaseCriteriaEvent(this),CHANGED_SCOREGRAPH);
    }

    /*========================================================================
	    Event notification methods
     *========================================================================*/

    /**
     * Add a change listener to this object.  When changes to this object occur
     * these listeners will be notified so that they can respond to any changes.
     *
     * @param l The listener who wishes to be notified of any changes to
     * base criteria object.
     */
    public synchronized void addBaseCriteriaListener(BaseCriteriaListener l)
    {
        // The list is transient, so it is also null after deserialisation. Creating it lazily
        // covers that case.
        if (_listeners==null)
            _listeners = new Vector<>();
        // Duplicates are kept and notified once per registration.
        _listeners.addElement(l);
    }

    /**
     * Remove a change listener from this object.  When changes to this
     * object occur the attached listeners will be notified so that
     * they can respond to any changes.  After the removal of a listener
     * no further notifications to that listener are made.
     *
     * @param l The listener who no longer wishes to be notified of any changes to
     * base criteria object.
     */
    public synchronized void removeBaseCriteriaListener(BaseCriteriaListener l)
    {
        if (_listeners==null)
            _listeners = new Vector<>();
        // Removes the first occurrence only. A listener that was never added is ignored.
        _listeners.removeElement(l);
    }

    /**
     * Inform all the listeners that the data has been modified.
     *
     * @param change_type The type of the difference detected
     */
    protected void notifyListeners(BaseCriteriaEvent e, int change_type)
    {
        Vector<?> list; // Copy of listeners

        if (_listeners==null)
        {
            _listeners = new Vector<>();
        }
        // This is synchronized to prevent other threads from fiddling with the list at
        // an inappropriate time.
        synchronized (this)
        {
    	   // Callbacks iterate this snapshot outside the lock, so listeners may add or remove
    	   // listeners without affecting the current pass.
    	   list = (Vector<?>)_listeners.clone();
        }

        // A listener that throws stops the remaining notifications. The exception propagates to
        // the setter's caller after the field is already set.
        for (int i=0; i<list.size(); i++)
        {
            switch(change_type)
            {
                case CHANGED_DESCRIPTION:
                	((BaseCriteriaListener) list.elementAt(i)).changedDescription(e);
	                    break;
                case CHANGED_SHORTDESCRIPTION:
                	((BaseCriteriaListener) list.elementAt(i)).changedShortDescription(e);
                    break;
                case CHANGED_COMMENT:
                	((BaseCriteriaListener) list.elementAt(i)).changedComment(e);
                    break;
                case CHANGED_MEASUREMENT:
                	((BaseCriteriaListener) list.elementAt(i)).changedMeasurement(e);
                    break;
                case CHANGED_XAXIS:
                	((BaseCriteriaListener) list.elementAt(i)).changedXaxis(e);
                    break;
                case CHANGED_SCOREGRAPH:
                    ((BaseCriteriaListener) list.elementAt(i)).changedScoreGraph(e);
                    break;
            }
        }
    }

    /*========================================================================
	    Private Attributes
     *========================================================================*/

    /*
 	   Description string used to let user know what the base criteria is
     */
    private String _description = null;

    /*
    Short description string used where brief text is required to
    display the base criteria
    */
    private String _shortDescription = null;

    /*
    Comment used to let the user know what this base criteria is
     */
    private String _comment = null;

    /*
    Measurement units of the base criteria
     */
    private String _units = "";

    /*
    Measurement quantity of the base criteria
     */
    private String _quantity = "";

	/*
    XMIN and XMAX of the x-axis for the base criteria
     */
	private double _xmin = 0;
	/**
	 * With these defaults the normalised value is x itself, clipped to 0..1.
	 */
	private double _xmax = 1;

    /* Score graph that show the translation of the criteria
	 */
    private ScoreGraph _graph = null;

    /* Listener list. */
    private transient Vector<BaseCriteriaListener> _listeners = null;

    /**
     * Changing it stops previously saved criteria from deserialising.
     */
    private static final long serialVersionUID = -6785822248810206323L;


    private static final Logger logger = LogFactory.getLogger();
}
