/*
 * Keeps a ranking tree consistent with a list of base criteria by listening both to the list and
 * to each criterion in it. The default implementation stores the list and the tree, builds two
 * listener adapters, and only then registers them, because registration hands those adapter
 * objects to the list and to every criterion already present. List events go to handlers that
 * re-point nodes, prune nodes or simply subscribe to a new criterion. A change on a single
 * criterion re-assigns that criterion to the tree nodes that hold it. All criteria share one
 * change-listener instance, so hooking and unhooking always act on that same object.
 */
package org.dorledex.facilitator.model.v1;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.dorledex.facilitator.util.collection.list.ListEvent;
import org.dorledex.facilitator.util.collection.list.ListListener;
import org.dorledex.facilitator.util.collection.list.NotificationList;
import org.dorledex.facilitator.util.collection.tree.MutableNode;
import org.dorledex.facilitator.util.collection.tree.MutableRankingNode;
import org.dorledex.facilitator.util.collection.tree.RankingNode;
import org.dorledex.facilitator.util.collection.tree.TreeUtil;
import org.obnevex.log2.core.LogFactory;
import org.obnevex.log2.core.LogTools;
import org.obnevex.log2.core.Logger;

interface IssueRanking {

    /**
     * Returns the tree passed to the factory; the listeners edit that same object in place, so
     * callers see pruned or re-pointed nodes through it.
     */
    RankingNode getRanking();

    static class Factory {

        /**
         * Listeners are registered during construction, so baseCriteria must not be null and every
         * element it already holds must be a BaseCriteria, or the cast in registerListeners
         * throws.
         */
        static IssueRanking create(NotificationList baseCriteria, MutableRankingNode ranking) {
            return new Default(baseCriteria, ranking);
        }

        private static class Default implements IssueRanking {

            private Default(NotificationList baseCriteria, MutableRankingNode ranking) {
                init(baseCriteria, ranking);
            }

            @Override
            public RankingNode getRanking() {
                return ranking;
            }

            private NotificationList baseCriteria;
            private MutableRankingNode ranking;

            private void init(NotificationList baseCriteria, MutableRankingNode ranking) {
                this.baseCriteria = baseCriteria;
                this.ranking = ranking;
                // registerListeners passes these adapter fields, which stay null until
                // createLocalAdapters has run, so this order must be kept.
                createLocalAdapters();
                registerListeners();
            }

            /**
             * Each adapter is created once per instance; the same change adapter object is added
             * to and removed from every criterion.
             */
            private ListListener adapterBaseCriteriaList;
            private ChangeListener adapterBaseCriteria;

            private void createLocalAdapters() {

                /*
                 * Changes made from perspective of BaseCriteria list.
                 */
                adapterBaseCriteriaList = new ListListener() {
                    @Override
                    public void listChanged(ListEvent ev) {
                        LogTools.trace(logger, 25, "Event received by base criteria list event adapter.");
                        // ITEM_ADDED and ITEM_INSERTED are both treated as an addition.
                        switch (ev.type) {
                            case ListEvent.ITEM_ADDED:
                            case ListEvent.ITEM_INSERTED:
                                LogTools.trace(logger, 25,
                                        "IssueRanking.[criteria list listener] - ITEM_ADDED / ITEM_INSERTED");
                                handleBaseCriteriaAdded(ev);
                                break;
                            case ListEvent.ITEM_DELETED:
                                handleBaseCriteriaDeleted(ev);
                                LogTools.trace(logger, 25, "IssueRanking.[criteria list listener] - ITEM_DELETED");
                                break;
                            case ListEvent.ITEM_REPLACED:
                                LogTools.trace(logger, 25, "IssueRanking.[criteria list listener] - ITEM_REPLACED");
                                handleBaseCriteriaReplaced(ev);
                                break;
                            // Moves need no tree update because every handler finds nodes by the
                            // criterion object itself, not by its position in the list.
                            case ListEvent.ITEM_MOVED_UP:
                                LogTools.trace(logger, 25,
                                        "IssueRanking.[criteria list listener] - ITEM_MOVED_UP - Do nothing.");
                                // Do nothing.
                                break;
                            case ListEvent.ITEM_MOVED_DOWN:
                                LogTools.trace(logger, 25,
                                        "IssueRanking.[criteria list listener] - ITEM_MOVED_DOWN - Do nothing.");
                                // Do nothing.
                                break;
                            // Any other event type is only logged as a warning; the tree and the
                            // listeners are left as they are.
                            default:
                                LogTools.warn(logger, "IssueRanking.[criteria list listener] - "
                                        + "Uncatered for list event type - " + ev.type);
                                break;
                        }
                    }
                };

                /*
                 * Changes to a baseCriteria get sent to the base criteria
                 * change listener adapter for handling.
                 */
                adapterBaseCriteria = new ChangeListener() {
                    @Override
                    public void stateChanged(ChangeEvent ev) {
                        // The cast to BaseCriteria holds because this adapter is only ever added
                        // to objects already cast to BaseCriteria.
                        handleBaseCriteriaDetailsChanged((BaseCriteria) ev.getSource());
                    }
                };
            }

            private void registerListeners() {
                // The list listener is added first, then one is added to each criterion already in
                // the list; criteria added later are hooked by handleBaseCriteriaAdded, and an
                // empty list only gets the list listener.
                baseCriteria.addListListener(adapterBaseCriteriaList);
                Enumeration criteria = baseCriteria.elements();
                while (criteria.hasMoreElements()) {
                    BaseCriteria cri = (BaseCriteria) criteria.nextElement();
                    LogTools.trace(logger, 25, "IssueRanking.registerListeners(HOOKING UP TO Criteria(" + cri + ")");
                    cri.addChangeListener(adapterBaseCriteria);
                }
            }

            /**
             * One of the base criteria has changed. Update all
             * nodes in the Issue ranking tree that reference this
             * criteria.
             *
             * @param cri The base criteria that has changed
             */
            private void handleBaseCriteriaDetailsChanged(BaseCriteria cri) {
                List nodeList = new ArrayList();
                LogTools.trace(logger, 25, "IssueMatrix.handleBaseCriteriaDetailsChanged(cri=" + cri + ")");
                // Collects into nodeList the ranking nodes that TreeUtil reports as holding cri.
                TreeUtil.getNodesContainingAttribute(ranking, cri, nodeList);
                LogTools.trace(logger, 25, "IssueMatrix.handleBaseCriteriaDetailsChanged() - "
                        + nodeList.size() + " nodes found.");
                // Replace the attribute Object of each node with the new one.
                for (int i = 0; i < nodeList.size(); i++) {
                    MutableNode leaf = (MutableNode) nodeList.get(i);
                    // The node gets back the very object that fired the event; re-setting it is
                    // the only update this class makes to nodes when a criterion's details change.
                    leaf.setAttributeObject(cri);
                }
            }

            /**
             * Handle the replacement of a base criteria with another.
             */
            private void handleBaseCriteriaReplaced(ListEvent ev) {
                BaseCriteria newBC = (BaseCriteria) ev.element;
                BaseCriteria oldBC = (BaseCriteria) ev.oldElement;
                LogTools.trace(logger, 25, "IssueMatrix.handleBaseCriteriaReplaced(newBC=" + newBC
                        + ",oldBC=" + oldBC + ")");
                List nodeList = new ArrayList();
                // Nodes are looked up by the old criterion, since that is what the tree still
                // holds at this point. For example, if A is replaced by B, every node holding A is
                // set to B, and then A stops notifying this adapter while B starts.
                TreeUtil.getNodesContainingAttribute(ranking, oldBC, nodeList);
                LogTools.trace(logger, 25, "IssueMatrix.handleBaseCriteriaReplaced() - "
                        + nodeList.size() + " nodes found.");
                // Replace the attribute object of each node with the new one.
                for (int i = 0; i < nodeList.size(); i++) {
                    MutableNode leaf = (MutableNode) nodeList.get(i);
                    leaf.setAttributeObject(newBC);
                }
                // Unhook this listener from the old base criteria.
                // Hook up to the new one.
                LogTools.trace(logger, 25, "IssueMatrix.handleBaseCriteriaReplaced(UNHOOKING FROM Criteria(" + oldBC + ")");
                oldBC.removeChangeListener(adapterBaseCriteria);
                LogTools.trace(logger, 25, "IssueMatrix.handleBaseCriteriaReplaced(HOOKING UP TO Criteria(" + newBC + ")");
                newBC.addChangeListener(adapterBaseCriteria);
            }

            /**
             * The BaseCriteria has been deleted from the issue.
             * Remove all leaf nodes in the tree that reference this object.
             *
             * @param ev The list event
             */
            private void handleBaseCriteriaDeleted(ListEvent ev) {
                BaseCriteria cri = (BaseCriteria) ev.element;
                LogTools.trace(logger, 25, "IssueMatrix.handleBaseCriteriaDeleted(" + cri + ")");
                List nodeList = new ArrayList();
                // The whole match list is built before any node is removed, so the lookup sees the
                // tree as it was before the deletion.
                TreeUtil.getNodesContainingAttribute(ranking, cri, nodeList);
                LogTools.trace(logger, 25, "IssueMatrix.handleBaseCriteriaDeleted() - "
                        + nodeList.size() + " nodes found.");
                // Remove each leaf node from the tree.
                for (int i = 0; i < nodeList.size(); i++) {
                    // Each found node is detached from its parent, which must be a MutableNode for
                    // the cast to succeed.
                    MutableNode leaf = (MutableNode) nodeList.get(i);

                    // Remove this node from its parents child array.
                    ((MutableNode) leaf.getParent()).removeNode(leaf);
                }
                LogTools.trace(logger, 25, "IssueMatrix.handleBaseCriteriaReplaced(UNHOOKING FROM Criteria(" + cri + ")");
                // Once removed, this criterion no longer notifies the shared change adapter.
                cri.removeChangeListener(adapterBaseCriteria);
            }

            /**
             * A new BaseCriteria has been added to the model.
             * All we need to do is hook up to new BaseCriteria so that
             * we get Change events from it.
             *
             * @param ev The ListEvent
             */
            private void handleBaseCriteriaAdded(ListEvent ev) {
                // ev.element must be a BaseCriteria; any other type fails at this cast before a
                // listener is added.
                BaseCriteria cri = (BaseCriteria) ev.element;
                LogTools.trace(logger, 25, "IssueMatrix.handleBaseCriteriaAdded(" + cri + ")");
                LogTools.trace(logger, 25, "IssueMatrix.[criteria list listener] - ITEM_INSERTED or ITEM_ADDED.");
                LogTools.trace(logger, 25, "IssueMatrix.[criteria list listener] - (HOOKING UP TO Criteria(" + cri + ")");
                cri.addChangeListener(adapterBaseCriteria);
            }

            /**
             * Shared by all instances and used by every trace and warning above.
             */
            private final static Logger logger =
                    LogFactory.getLogger();

        }

    }

}
