package au.gov.priravex.dnr.dss.model;

import au.gov.priravex.dnr.dss.event.BaseCriteriaAdapter;
import au.gov.priravex.dnr.dss.event.BaseCriteriaEvent;
import au.gov.priravex.dnr.dss.event.RankingEvent;
import au.gov.priravex.dnr.dss.event.RankingListener;
import au.gov.priravex.dnr.dss.model.ranking.EventHandlingRankingNode;
import au.gov.priravex.dnr.dss.model.ranking.Leaf;
import au.gov.priravex.dnr.dss.model.ranking.Node;
import au.gov.priravex.dnr.dss.model.ranking.RankingNode;
import au.net.ixrorio.util.NotificationList;
import au.net.ixrorio.util.event.ListAdapter;
import au.net.ixrorio.util.event.ListEvent;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Enumeration;
import java.util.Vector;

import org.obnevex.log2.core.LogFactory;
import org.obnevex.log2.core.LogTools;
import org.obnevex.log2.core.Logger;

/**
 * A ranking tree under a root named "RANKING" whose leaves carry base criteria as attribute
 * objects. It keeps those leaves in step with the criteria list and passes ranking events on to
 * its own listeners.
 */
public class DynamicRanking implements Serializable, RankingListener
{
  /* member attributes */
  NotificationList _criList;         /* holds the base (not composite) criteria for all criteria */
  /**
   * Transient, so it is rebuilt by registerListeners after reading rather than stored.
   */
  transient BaseCriteriaAdapter _adapterBaseCriteria;
  private RankingNode _root;

  /* these methods ensure that the listeners are hooked up again
   * after deserialization.
   */
  private void writeObject(ObjectOutputStream out) throws IOException
  {
    out.defaultWriteObject();
  }

  /**
   * The constructor is skipped during deserialization. registerListeners recreates the adapter and
   * hooks the criteria list and every criterion again.
   */
  private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException
  {
    /* read in the data normally */
    in.defaultReadObject();

    /* manually re-register the criteria listeners */
    registerListeners();
  }


  /* constructors */
  public DynamicRanking(NotificationList criList)
  {
    LogTools.trace(logger, 25, "DynamicRanking.constructor()");


    /* save the arguments */
    _criList = criList;

    /* create some data structures */
    _root = new EventHandlingRankingNode(null, this);
    _root.setName("RANKING");

    /* hook up our listeners */
    registerListeners();
  }

  /* public operations */
  public RankingNode getRoot()
  {
    return _root;
  }


  /* protected operations */
  protected void createLocalAdapters()
  {
    /* these adapters forward criteria description changes to the ranking */
    _adapterBaseCriteria = new BaseCriteriaAdapter()
    {
      @Override
      public void changedShortDescription(BaseCriteriaEvent e)
      {
        LogTools.trace(logger, 25, "DynamicRanking.createLocalAdapters() [base criteria adapter] - changedShortDescription()");
        handleBaseCriteriaShortDescriptionChanged(e);
      }
      @Override
      public void changedDescription(BaseCriteriaEvent e)
      {
        LogTools.trace(logger, 25, "DynamicRanking.createLocalAdapters() [base criteria adapter] - changedDescription()");
        // A change to the long description takes the same path as a change to the short one.
        handleBaseCriteriaShortDescriptionChanged(e);
      }
    };
  }


  protected void registerListeners()
  {
    /* for criteria-based events */
    createLocalAdapters();


    /* use a single criteria adapter for registration with all of the
       base criteria. this ensures that tree is kept valid regardless
       of what's in the criteria list */
    BaseCriteriaAdapter baseCriteriaAdapter = _adapterBaseCriteria;

    /* hook onto the criteria list */
    LogTools.trace(logger, 25,
      "DynamicRanking.registerListeners(HOOKING UP TO THE Base Criteria List)");
    _criList.addListListener(new ListAdapter()
    {
      /* keep the ranking in step with changes in the criteria list */
      @Override
      public void listChanged(ListEvent e)
      {
        switch (e.getType())
        {
          // Insert and add only hook up the adapter. No leaf is created, so a new criterion enters
          // the tree only when it is placed there by other code.
          case ListEvent.ITEM_ADDED:
          case ListEvent.ITEM_INSERTED:
          {
            LogTools.trace(logger, 25,
              "DynamicRanking.[criteria list listener] - ITEM_INSERTED or ITEM_ADDED.");
            BaseCriteria newCriteria = (BaseCriteria)e.getElement();
            LogTools.trace(logger, 25,
              "DynamicRanking.[criteria list listener] - (HOOKING UP TO Criteria(" + newCriteria.getDescription() + ")");
            // Uses the adapter captured at registration, while replace and delete use the field.
            // These are the same object unless createLocalAdapters runs again.
            newCriteria.addBaseCriteriaListener(baseCriteriaAdapter);
            break;
          }
          case ListEvent.ITEM_DELETED:
          {
            LogTools.trace(logger, 25,
              "DynamicRanking.[criteria list listener] - ITEM_DELETED");
            handleBaseCriteriaDeleted(e);
            break;
          }
          case ListEvent.ITEM_REPLACED:
          {
            LogTools.trace(logger, 25,
              "DynamicRanking.[criteria list listener] - ITEM_REPLACED");
            handleBaseCriteriaReplaced(e);
            break;
          }
          // Moves leave the set of criteria unchanged, so the tree needs no update.
          case ListEvent.ITEM_MOVED_UP:
          {
            LogTools.trace(logger, 25,
              "DynamicRanking.[criteria list listener] - ITEM_MOVED_UP; doing nothing.");
            /* ignore the event */
            break;
          }
          case ListEvent.ITEM_MOVED_DOWN:
          {
            LogTools.trace(logger, 25,
              "DynamicRanking.[criteria list listener] - ITEM_MOVED_DOWN; doing nothing.");
            /* ignore the event */
            break;
          }
          default:
          {
            LogTools.warn(logger,
              "DynamicRanking.[criteria list listener] - Uncatered for list event type - " + e.getType());
            break;
          }
        }
      }
    });


    /* go through each base criteria and add the ranking as a listener */
    for (Enumeration criteria = _criList.elements(); criteria.hasMoreElements(); )
    {
      BaseCriteria cri = (BaseCriteria)criteria.nextElement();
      LogTools.trace(logger, 25,
        "DynamicRanking.registerListeners(HOOKING UP TO Criteria(" + cri.getDescription() + ")");
      cri.addBaseCriteriaListener(_adapterBaseCriteria);
    }
  }

  /**
   * The criteria object itself is unchanged. Setting it again on each matching leaf is how the
   * leaves receive the new text.
   */
  protected void handleBaseCriteriaShortDescriptionChanged(BaseCriteriaEvent e)
  {
    /* minimise the amount of work we do when the short description of a
       criteria has been changed. simply update all of the ranking nodes
       with the changed criteria.
    */

    /* create the vector */
    Vector nodes = new Vector();

    /* get the base criteria */
    BaseCriteria criteria = (BaseCriteria)e.getSource();
    LogTools.trace(logger, 25,
      "DynamicRanking.handleBaseCriteriaShortDescriptionChanged(shortDesc=" +
       criteria.getShortDescription() + ",desc=" +  criteria.getDescription() + ")");

    /* _root is a special case. it's not actually a criteria ranking node */
    this.getNodesContainingBaseCriteria(criteria, _root, nodes);
    LogTools.trace(logger, 25, "DynamicRanking.handleBaseCriteriaShortDescriptionChanged() - " + nodes.size() + " nodes found.");

    /* go through and set the new criteria */
    for (int i = 0; i < nodes.size(); i++)
    {
      Leaf leaf = (Leaf)nodes.elementAt(i);
      leaf.setAttributeObject(criteria);
    }
  }

  protected void handleBaseCriteriaReplaced(ListEvent e)
  {
    LogTools.trace(logger, 25,
      "DynamicRanking.handleBaseCriteriaReplaced(" + ((BaseCriteria)e.getElement()).getShortDescription() + ")");

    /* make a vector for the nodes */
    Vector nodes = new Vector();

    /* get the two base criteria */
    BaseCriteria oldCriteria = (BaseCriteria)e.getOldElement();
    BaseCriteria newCriteria = (BaseCriteria)e.getElement();

    /* change the nodes that hold the old base criteria to hold the new
       base criteria */
    this.getNodesContainingBaseCriteria(oldCriteria, _root, nodes);
    LogTools.trace(logger, 25, "DynamicRanking.handleBaseCriteriaReplaced() - " + nodes.size() + " nodes found.");

    /* go through and set the new criteria */
    for (int i = 0; i < nodes.size(); i++)
    {
      Leaf leaf = (Leaf)nodes.elementAt(i);
      leaf.setAttributeObject(newCriteria);
    }

    /* update the listeners */
    LogTools.trace(logger, 25,
      "DynamicRanking.handleBaseCriteriaReplaced(UNHOOKING FROM Criteria(" + oldCriteria.getDescription() + ")");
    // Unhooks the old criteria first, so it no longer reaches the tree once the leaves hold the
    // new one.
    oldCriteria.removeBaseCriteriaListener(_adapterBaseCriteria);
    LogTools.trace(logger, 25,
      "DynamicRanking.handleBaseCriteriaReplaced(HOOKING UP TO Criteria(" + newCriteria.getDescription() + ")");
    newCriteria.addBaseCriteriaListener(_adapterBaseCriteria);
  }

  protected void handleBaseCriteriaDeleted(ListEvent e)
  {
    LogTools.trace(logger, 25,
      "DynamicRanking.handleBaseCriteriaDeleted(" + ((BaseCriteria)e.getElement()).getShortDescription() + ")");

    /* make a vector for the nodes */
    Vector nodes = new Vector();

    /* get the base criteria */
    BaseCriteria criteria = (BaseCriteria)e.getElement();


    /* get the nodes and delete them one by one */
    getNodesContainingBaseCriteria(criteria, _root, nodes);
    LogTools.trace(logger, 25, "DynamicRanking.handleBaseCriteriaDeleted() - " + nodes.size() + " nodes found.");

    /* go through and remove the leaves */
    for (int i = 0; i < nodes.size(); i++)
    {
      Leaf leaf = (Leaf)nodes.elementAt(i);
      leaf.remove();
    }

    /* no longer interested in notifications from this criteria */
    LogTools.trace(logger, 25,
      "DynamicRanking.handleBaseCriteriaReplaced(UNHOOKING FROM Criteria(" + criteria.getDescription() + ")");
    criteria.removeBaseCriteriaListener(_adapterBaseCriteria);
  }


  /* private operations */
  private void getNodesContainingBaseCriteria(BaseCriteria criteria,
                                              RankingNode node, Vector found)
  {
    for (int i = 0; i < node.getNodeCount(); i++)
    {
      /* examine this node in the model */
      Node newNode = node.getNodeAt(i);

      /* does the node have the specified base criteria as it's attribute object
         and if so, add it to the list of found nodes */
      if (newNode.getAttributeObject().equals(criteria))
      {
        found.addElement(newNode);
      }

      /* if the node is a rankingnode then recurse down this branch to pick
         up any relevant entries there */
      if (!newNode.isLeaf())
      {
        // Non-leaf nodes are matched as well as searched, so a branch whose attribute object
        // equals the criteria is collected too.
        getNodesContainingBaseCriteria(criteria, (RankingNode)newNode, found);
      }
    }
  }

  /**
   * Tree events are passed on unchanged. Cycle, for example, uses them to mark itself dirty.
   */
  public void rankingChanged(RankingEvent e)
  {
    LogTools.trace(logger, 25, "DynamicRanking.rankingChanged() - Event type = " + e.getType());
    
    notifyListeners(e);
  }
  
  /* listener methods */
  public synchronized void addRankingListener(RankingListener l)
  {
    if (_listeners == null)
    {
      _listeners = new Vector();
    }
    _listeners.addElement(l);
  }

  public synchronized void removeRankingListener(RankingListener l)
  {
    if (_listeners == null)
    {
      _listeners = new Vector();
    }
    _listeners.removeElement(l);
  }
  
  protected void notifyListeners(RankingEvent event)
  {
    if (_listeners == null)
    {
      _listeners = new Vector();
    }
    Vector list;
    
    // Snapshot under the lock, so listener callbacks run unlocked and may change the listener list
    // safely.
    synchronized (this)
    {
      list = (Vector)_listeners.clone();
    }
    for (int i = 0; i < list.size(); i++)
    {
      ((RankingListener)list.elementAt(i)).rankingChanged(event);
    }
  }
  
  /* attributes */
  private transient Vector _listeners = null;

  /* logger */
  private static final Logger logger = LogFactory.getLogger();

  /* serialization version */
  private static final long serialVersionUID = 5619350189478676598L;
}
