/*
 * Cycle owns the criteria, alternatives, stakeholders and runs lists, a Matrix over the criteria
 * and alternatives, and a DynamicRanking over the criteria. It listens to these parts and turns
 * their events into two flags: dirty, and whether the runs are still valid. Matrix content or
 * structure changes set dirty and mark the runs invalid. Adding a run marks them valid again. Each
 * change of the runs-valid flag is sent to CycleListeners as a CycleEvent of type 2 for valid or 1
 * for invalid. registerListeners runs in the constructor and again after deserialization.
 */
package au.gov.priravex.dnr.dss.model;

import au.gov.priravex.dnr.dss.event.CycleEvent;
import au.gov.priravex.dnr.dss.event.CycleListener;
import au.gov.priravex.dnr.dss.event.RankingEvent;
import au.gov.priravex.dnr.dss.event.RankingListener;
import au.gov.priravex.dnr.dss.v1.util.MatrixModelEvent;
import au.gov.priravex.dnr.dss.v1.util.MatrixModelListener;
import au.net.ixrorio.util.NotificationList;
import au.net.ixrorio.util.event.ListAdapter;
import au.net.ixrorio.util.event.ListEvent;
import au.net.ixrorio.util.event.ListListener;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Vector;

import org.obnevex.log2.core.LogFactory;
import org.obnevex.log2.core.LogTools;
import org.obnevex.log2.core.Logger;

public class Cycle implements Serializable, MatrixModelListener, ListListener
{
  /* member attributes */
  private NotificationList _criteria;
  private NotificationList _alternatives;
  private NotificationList _stakeholders;
  private Matrix _matrix;
  private NotificationList _runs;
  private DynamicRanking _ranking;

  /* serialization version */
  private static final long serialVersionUID = 7560193638825946675L;

  private void writeObject(ObjectOutputStream out) throws IOException
  {
    /* perform the default serialization for all non-transient, non-static members */
    out.defaultWriteObject();
  }

  /**
   * Field initializers do not run for a deserialized Serializable class, so _dirty comes back
   * false and _listeners null. registerListeners must be called again here so the restored parts
   * notify this cycle.
   */
  private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException
  {
    /* read in the data normally */
    in.defaultReadObject();

    /* manually register as a matrix, stakeholders and run list listener */
    registerListeners();
  }

  /**
   * Both fields are static, so every Cycle shares the same prefix and starting run number.
   */
  static String _runPrefix = "Unnamed RUN";
  static int baseRunID = 1;

  /* state attributes */
  int nextRunID;
  /**
   * Starts true for a new cycle; being transient, it is not saved.
   */
  transient boolean _dirty = true;
  boolean _runsValid = true;

  /* public constructors */
  public Cycle()
  {
    LogTools.trace(logger, 25, "Cycle.constructor()");
    /* create the data structures */
    _criteria = new NotificationList();
    _alternatives = new NotificationList();
    _stakeholders = new NotificationList();
    // The matrix is built over the same list objects this cycle holds, not copies of them.
    _matrix = new Matrix(_criteria, _alternatives);
    _runs = new NotificationList();

    /* create the ranking with the list of base criteria */
    _ranking = new DynamicRanking(_criteria);

    /* set the next run ID to the base run ID */
    nextRunID = baseRunID;

    /* register as a matrix, stakeholders and run list listener */
    registerListeners();
  }

  /* business operations */
  public void deleteRuns()
  {
    LogTools.trace(logger, 25, "Cycle.deleteRuns()");

    // Removes from the front until the list is empty; each removal fires a run list event that
    // sets dirty.
    while (_runs.size() != 0)
    {
      _runs.removeElementAt(0);
    }
  }

  public void addRun(Run run)
  {
    LogTools.trace(logger, 25, "Cycle.addRun()");
    
    /* add the run to the run list */
    _runs.addElement(run);

    // Always reports the runs as valid and fires a type 2 event, even if they were valid already.
    setRunsValid(true);
  }

  /* getters */
  public NotificationList getCriteriaList()
  {
    return _criteria;
  }
  public NotificationList getAlternativesList()
  {
    return _alternatives;
  }
  public NotificationList getStakeholdersList()
  {
    return _stakeholders;
  }
  public Matrix getMatrix()
  {
    return _matrix;
  }
  public NotificationList getRuns()
  {
    return _runs;
  }
  public DynamicRanking getRanking()
  {
    return _ranking;
  }

  /* misc. operations */
  public synchronized String getNextRunID()
  {
    // With nextRunID at 1 this returns "Unnamed RUN 1" and leaves the counter at 2. The method is
    // synchronized so two callers cannot get the same number.
    String result = new String(_runPrefix + " " + (nextRunID++));
    LogTools.trace(logger, 25, "Cycle.getNextRunID(" + result + ")");
    return result;
  }

  /**
   * Each call adds another set of listeners to the stakeholders, matrix, runs and ranking. Any
   * ranking change sets dirty.
   */
  public void registerListeners()
  {
    /* register as a stakeholder listener */
    _stakeholders.addListListener(this);

    /* register as a matrix listener */
    _matrix.addModelListener(this);
    
    /* register as a run list listener */
    _runs.addListListener(new ListAdapter()
    {
      @Override
      public void listChanged(ListEvent e)
      {
        runListChanged(e);
      }
    });
    
    /* register a ranking listener */
    _ranking.addRankingListener(new RankingListener()
    {
      public void rankingChanged(RankingEvent e)
      {
        setDirty(true);
      }
    });
  }
  
  public void runListChanged(ListEvent e)
  {
    LogTools.trace(logger, 25, "Cycle.runListChanged()");
    
    // Only these four event types dirty the cycle; other types, such as moves, leave the flag as
    // it is.
    if (e.getType() == ListEvent.ITEM_ADDED ||
        e.getType() == ListEvent.ITEM_DELETED ||
        e.getType() == ListEvent.ITEM_REPLACED ||
        e.getType() == ListEvent.ITEM_INSERTED)
    {
      LogTools.trace(logger, 25, "Cycle.runListChanged() - Cycle dirtied by run list action.");
      setDirty(true);
    }
  }
  
  /**
   * This is called for stakeholder list events, and it sets dirty for every event type.
   */
  public void listChanged(ListEvent e)
  {
    LogTools.trace(logger, 25, "Cycle.listChanged() - Means a stakeholder changed.");
    setDirty(true);
  }

  /**
   * Any change to matrix content invalidates the runs and fires a type 1 event.
   */
  public void modelContentChanged(MatrixModelEvent e)
  {
    LogTools.trace(logger, 25, "Cycle.modelContentChanged()");
    setDirty(true);
    setRunsValid(false);
  }
  public void modelStructureChanged(MatrixModelEvent e)
  {
    LogTools.trace(logger, 25, "Cycle.modelStructureChanged()");
    setDirty(true);
    setRunsValid(false);
  }

  public void setDirty(boolean state)
  {
    LogTools.trace(logger, 25, "Cycle.setDirty(" + state + ")");
    _dirty = state;
  }
  
  public boolean isDirty()
  {
    return _dirty;
  }
  
  /**
   * Listeners are told on every call, even when the state does not change.
   */
  public void setRunsValid(boolean state)
  {
    LogTools.trace(logger, 25, "Cycle.setRunsValid(" + state + ")");
    _runsValid = state;
    
    /* notify listeners */
    notifyListeners(new CycleEvent(this, state ? 2 : 1));
  }
  
  public boolean runsValid()
  {
    boolean valid = _runsValid;
    LogTools.trace(logger, 25, "Cycle.runsValid(" + valid + ")");
    return valid;
  }
  
  public int getRunCount()
  {
    return _runs.size();
  }

  /* listener methods */
  public synchronized void addCycleListener(CycleListener l)
  {
    // Created on demand, since the transient field is null after deserialization.
    if (_listeners == null)
    {
      _listeners = new Vector<CycleListener>();
    }
    _listeners.addElement(l);
  }

  public synchronized void removeCycleListener(CycleListener l)
  {
    if (_listeners == null)
    {
      _listeners = new Vector<CycleListener>();
    }
    _listeners.removeElement(l);
  }
  
  protected void notifyListeners(CycleEvent event)
  {
    if (_listeners == null)
    {
      _listeners = new Vector<CycleListener>();
    }
    Vector list;
    synchronized (this)
    {
      // The copy is taken under the lock so listeners can add or remove themselves during the
      // loop. The callbacks then run outside the lock.
      list = (Vector)_listeners.clone();
    }
    for (int i = 0; i < list.size(); i++)
    {
      ((CycleListener)list.elementAt(i)).runsStatusChanged(event);
    }
  }
  
  /* attributes */
  private transient Vector _listeners = null;
  
  /* logger */
  private static final Logger logger = LogFactory.getLogger();
}
