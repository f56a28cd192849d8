/*
 * Holds one run's result set, graph properties, description and comment, and tells registered
 * RunListener objects when the description or comment changes. Each of those two setters stores
 * the value, then calls notifyListeners with a type code that picks which listener method fires.
 * The listener list is transient, so after deserialization it is null, and every method that
 * touches it first recreates an empty Vector.
 */
package au.gov.priravex.dnr.dss.model;

import au.gov.priravex.dnr.dss.event.RunEvent;
import au.gov.priravex.dnr.dss.event.RunListener;
import au.gov.priravex.dnr.dss.v1.view.graph.GraphProperties;

import java.io.Serializable;
import java.util.Vector;

import org.obnevex.log2.core.LogFactory;
import org.obnevex.log2.core.LogTools;
import org.obnevex.log2.core.Logger;

public class Run implements Serializable
{
	private static final long serialVersionUID = 6490408211811180004L;

	/**
	 * These are the type codes passed to notifyListeners; any other value makes it call no
	 * listener method.
	 */
	protected static final int CHANGED_DESCRIPTION = 0;
	protected static final int CHANGED_COMMENT = 1;

	/**
	 * The _listeners initializer has already run when setDescription fires here, so this first
	 * notification reaches nobody.
	 */
	public Run(ResultSet rs,String description) {
		LogTools.trace(logger,25,"Run.constructor()");
		_resultset = rs;
		setDescription(description);
	}
	
	public ResultSet getResultSet() {
		return _resultset;
	}
	
	/**
	 * Replacing the graph properties raises no event; only description and comment changes notify
	 * listeners.
	 */
	public void setGraphProperties(GraphProperties state)  {
		LogTools.trace(logger,25,"Run.setResultGraphAttributes()");
		_resultGraphAttr = state;
	}
	
	public GraphProperties getGraphProperties() {
		LogTools.trace(logger,25,"Run.getResultGraphAttributes()");
		return _resultGraphAttr;
	}
	
	public void setDescription(String description) {
		LogTools.trace(logger,25,"Run.setDescription(" + description + ")");
		_description = description;
		notifyListeners(new RunEvent(this),CHANGED_DESCRIPTION);
	}
	
	public String getDescription() {
	 return _description;
	}
	
	public void setComment(String comment) {
		LogTools.trace(logger,25,"Run.setComments(" + comment + ")");
		_comment = comment;
		notifyListeners(new RunEvent(this),CHANGED_COMMENT);
	}
	
	public String getComment() {
	 return _comment;
	}
	
	/**
	 * Listeners Stuff
	 */
	public synchronized void addRunListener(RunListener l) {
		if (_listeners == null) _listeners = new Vector();
		// A listener added twice stays in the list twice and is called twice per change, while
		// removeRunListener drops only one occurrence.
		_listeners.addElement(l);
	}
	
	public synchronized void removeRunListener(RunListener l) {
		if (_listeners == null) _listeners = new Vector();
		_listeners.removeElement(l);
	}
	
	@SuppressWarnings("unchecked")
	protected void notifyListeners(RunEvent e,final int type) {
		if (_listeners == null) _listeners = new Vector();
		Vector list;
	
		// Copying under the lock and calling listeners outside it lets a listener add or remove
		// listeners during its callback without disturbing this loop.
		synchronized (this) {
		  list = (Vector) _listeners.clone(); 
		}
	
		for (int i = 0; i < list.size(); i++) {
			switch(type) {
				case CHANGED_DESCRIPTION:
					((RunListener) list.elementAt(i)).changedDescription(e);
					break;
				case CHANGED_COMMENT:
					((RunListener) list.elementAt(i)).changedComment(e);
					break;
			}
		}
	}

	/**
	 * Private stuff
	 */
	private ResultSet _resultset;
	private GraphProperties _resultGraphAttr = null;
	private String _description = null;
	private String _comment = null;
	
	/**
	 * Listeners stuff (for observers)
	 */
	private transient Vector _listeners = new Vector(); //RunListeners
	
	/**
	 *  Log manager
	 */
	private static final Logger logger = LogFactory.getLogger();

	
}
