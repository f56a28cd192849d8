/*
 * Ties one scoring function from ScoreGraphFunctionFactory to a graph and forwards getValue and
 * getDescription to it. Each setFunction call, including the one the constructor makes, sends a
 * ScoreGraphEvent to every registered ScoreGraphListener. The listener list is transient and
 * starts null, so each listener method creates an empty Vector before use, which also covers a
 * deserialized graph.
 */
package au.gov.priravex.dnr.dss.model;

import au.gov.priravex.dnr.dss.event.ScoreGraphEvent;
import au.gov.priravex.dnr.dss.event.ScoreGraphListener;
import au.gov.priravex.dnr.dss.model.factory.ScoreGraphFunction;
import au.gov.priravex.dnr.dss.model.factory.ScoreGraphFunctionFactory;

import java.io.Serializable;
import java.util.Vector;

import org.obnevex.log2.core.LogFactory;
import org.obnevex.log2.core.LogTools;
import org.obnevex.log2.core.Logger;

public class ScoreGraph implements Serializable,IScoreGraph
{
	private static final long serialVersionUID = -2452393323017346487L;

	public ScoreGraph() {
		// Uses the factory's MORE_IS_BETTER_LINEAR entry, and that instance is shared, so every
		// default graph points at the same function object.
		this(ScoreGraphFunctionFactory.getDefaultInstance());
	}

	public ScoreGraph(ScoreGraphFunction function) {
		// A null function throws here on getName, before setFunction is reached.
		LogTools.trace(logger,25,"ScoreGraph.constructor(" + function.getName() + ")");
		setFunction(function);
		LogTools.trace(logger,25,"ScoreGraph.constructor(Score function is <" + function.getName() + ">)");
	}
	
	/* (non-Javadoc)
	 * @see au.gov.priravex.dnr.dss.model.IScoreGraph#getDescription()
	 */
	public String getDescription() {
		return _function.getName();
	}
	
	/* (non-Javadoc)
	 * @see au.gov.priravex.dnr.dss.model.IScoreGraph#setFunction(au.gov.priravex.dnr.dss.model.factory.ScoreGraphFunction)
	 */
	public void setFunction(ScoreGraphFunction function) {
		LogTools.trace(logger,25,"ScoreGraph.setFunction()");
		// Null is accepted here; afterwards getValue and getDescription throw, while getFunction
		// logs an error and returns null.
		_function = function;
		notifyListeners(new ScoreGraphEvent(this));
	}

	/* (non-Javadoc)
	 * @see au.gov.priravex.dnr.dss.model.IScoreGraph#getValue(double)
	 */
	public double getValue(double x) {
		LogTools.trace(logger,25,"ScoreGraph.getValue(" + x + ")");
		return _function.getValue(x);
	}

	/* (non-Javadoc)
	 * @see au.gov.priravex.dnr.dss.model.IScoreGraph#getFunction()
	 */
	public ScoreGraphFunction getFunction() {
		LogTools.trace(logger,25,"ScoreGraph.getFunction()");
		if (_function == null) {
			LogTools.error(logger,"ScoreGraph.getFunction() - Null _function.  This is bad news.");
			return null;
		} else {
			return _function;
		}
	}
	
	/**
	 * Listeners Stuff
	 */
	public synchronized void addScoreGraphListener(ScoreGraphListener l) {
		if (_listeners == null) _listeners = new Vector();
		_listeners.addElement(l);
	}
	
	public synchronized void removeScoreGraphListener(ScoreGraphListener l) {
		if (_listeners == null) _listeners = new Vector();
		_listeners.removeElement(l);
	}
	
	protected void notifyListeners(ScoreGraphEvent e) {
		if (_listeners == null) _listeners = new Vector();
		Vector list;

		synchronized (this) {
		  // The copy is taken under the lock and the listeners run outside it, so a listener may
		  // add or remove listeners while it is being notified.
		  list = (Vector) _listeners.clone(); 
		}

		for (int i = 0; i < list.size(); i++) {
		  ((ScoreGraphListener) list.elementAt(i)).changed(e);
		}
	}
	
	/**
	 * Private Stuff
	 */
	private ScoreGraphFunction _function = null;
	
	/**
	 * Listeners stuff (for observers)
	 */
	private transient Vector _listeners = null;
	
	public static void main(String[] args) {
		
	}
	
	/**
	 * Log Manager
	 */
	private static final Logger logger = LogFactory.getLogger();
}
