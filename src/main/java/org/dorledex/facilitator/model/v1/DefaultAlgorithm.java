package org.dorledex.facilitator.model.v1;

import java.util.Arrays;

import org.dorledex.facilitator.util.collection.matrix.Matrix;
import org.dorledex.facilitator.util.collection.matrix.MatrixLocation;
import org.dorledex.facilitator.util.collection.tree.MutableNode;
import org.dorledex.facilitator.util.collection.tree.MutableRankingNode;
import org.dorledex.facilitator.util.collection.tree.Node;
import org.dorledex.facilitator.util.collection.tree.RankingNode;
import org.dorledex.facilitator.util.collection.tree.TreeFactory;
import org.dorledex.facilitator.util.job.JobEvent;
import org.dorledex.facilitator.util.job.JobListener;
import org.dorledex.facilitator.util.usable.UsabilityEvent;
import org.dorledex.facilitator.util.usable.UsabilityListener;
import org.obnevex.log2.core.LogFactory;
import org.obnevex.log2.core.LogTools;
import org.obnevex.log2.core.Logger;
import org.obnevex.nursery.event.EventGenerator;

/**
 * The ranking computation (the rule of the older MathsEngine). A leaf scores each alternative by
 * the goodness of its cell value; a ranking node with clusters of sizes n0..nk averages the minima
 * and maxima of its first n0+..+nc children for each cluster c, and keeps the least of the minimum
 * averages and the greatest of the maximum averages.
 */
class DefaultAlgorithm implements Algorithm {

   /**
    * These fields are set by init and read by run without checks, so init must come first.
    */
   RankingNode _ranking = null;
   Matrix _matrix = null;
   Alternative[] _altList = null;
   BaseCriteria[] _criList = null;
   MutableRankingNode _results = null;

   /**
    * Each instance has its own generators, so listeners belong to one algorithm.
    */
   private final EventGenerator jobG = EventGenerator.Factory.create(JobListener.class, JobEvent.class);
   private final EventGenerator usabilityG = EventGenerator.Factory.create(UsabilityListener.class, UsabilityEvent.class);

   public void init(RankingNode ranking, Matrix matrix, Alternative[] alternatives, BaseCriteria[] baseCriteria) {
      LogTools.trace(logger, 25, "DefaultAlgorithm.init()");
      _ranking = ranking;
      _matrix = matrix;
      _altList = alternatives;
      _criList = baseCriteria;
   }

   public void addJobListener(JobListener listener) {
      jobG.addListener(listener);
   }

   public void addUsabilityListener(UsabilityListener listener) {
      usabilityG.addListener(listener);
   }

   public RankingNode getResult() {
      return _results;
   }

   /**
    *	Entry point for performing the calculations.
    **/
   public void run() {
      // STARTED is fired before any work, even when the run later stops on an empty cell.
      setStatusMessage("Initialising result tree...", JobEvent.STARTED);
      // The result tree is a copy of the ranking's shape and clusters, so that rankNode can walk
      // both trees in step, child i of one matching child i of the other. Until the end its
      // attributes hold one ResultEntry per alternative.
      MutableRankingNode results = TreeFactory.copy(_ranking, false);
      // Every node, leaf or not, needs its array before rankNode writes into it.
      createResultVectors(results);
      for (int i = 0; i < _altList.length; i++) {
         setStatusMessage("Processing alternative: " + _altList[i].getLongDescription(), JobEvent.CHANGED_STATE);
         // The run stops at the first alternative with an empty cell. Earlier alternatives are
         // discarded, and no COMPLETED event is fired.
         if (!rankNode(i, _ranking, results)) {
            usabilityG.fireEvent(new UsabilityEvent(this, false));
            return;
         }
      }
      // This only runs after all alternatives, because each ResultNode is built from the full
      // array.
      createResultNodes(_ranking, results);
      // The result is published only on success, so a failed run leaves getResult as it was.
      _results = results;
      setStatusMessage("Processing completed successfully.", JobEvent.COMPLETED);
   }

   /**
    * Yield gives other threads a turn between the steps of the job.
    */
   protected void setStatusMessage(String message, int status) {
      jobG.fireEvent(new JobEvent(this, status, message));
      Thread.yield();
   }

   /*
      Computes the min/max result of one alternative at the given node, recursing
      through all nodes below it in the ranking tree. False when a cell is empty.
   */

   protected boolean rankNode(int altno, Node ranking, Node result) {

      // This alternative's entry goes at index altno; other alternatives' entries are left
      // untouched.
      ResultNode.ResultEntry[] info = (ResultNode.ResultEntry[])result.getAttributeObject();
      Alternative alt = _altList[altno];

      if (ranking.isLeaf()) {
         // Leaf node, get the matrix value for this cell and normalise on scoring function.
         BaseCriteria criteria = ((BaseCriteria)ranking.getAttributeObject());
         // The column is found by equals in _criList, so that list must be in matrix column order.
         int column = Arrays.asList(_criList).indexOf(criteria);
         int row = altno;
         Cell cell = (Cell)_matrix.get(new MatrixLocation(row, column));
         // An empty cell has no value to score, so the job stops there.
         if (cell == null) {
            errorCellEmpty(row, column);
            return false;
         }
         // Goodness clips values outside the x range to its ends before scoring.
         double normalised = criteria.goodness(cell.getValue());
         // LHS, RHS of result node are equal as we are on a leaf.
         info[altno] = ModelFactory.createResultEntry(alt, ModelFactory.createResult(normalised, normalised));

         LogTools.trace(logger, 25, "DefaultAlgorithm.rankNode(" + alt.getLongDescription() + ")");
         return true;  // <<-- FINISH
      } else {
         // Ranking node is not leaf.
         RankingNode parentRanking = (RankingNode)ranking;
         RankingNode parentResult = (RankingNode)result;

         // Process all the children.
         for (int i = 0; i < parentRanking.getNodeCount(); i++)
            if (!rankNode(altno, parentRanking.getNodeAt(i), parentResult.getNodeAt(i))) return false;

         // Start at opposite extremes so the first cluster sets both bounds. With no clusters the
         // node keeps min 1 and max 0.
         double vmin = 1;
         double vmax = 0;

         // Calculate minimum/maximum values.
         int denominator = 0;
         // Cluster sizes accumulate, so cluster c averages the first n0+...+nc children.
         for (int c = 0; c < parentRanking.getClusterCount(); c++) {
            // Example: sizes 2 and 1, children minima 0.2, 0.6 and 0.7. Cluster 0 averages
            // (0.2+0.6)/2 = 0.4 and cluster 1 averages 1.5/3 = 0.5, so vmin = 0.4. With maxima
            // 0.3, 0.9 and 0.3 the averages are 0.6 and 0.5, so vmax = 0.6.
            denominator += parentRanking.getNodesInCluster(c);
            double nvmin = 0;
            double nvmax = 0;
            for (int d = 0; d < denominator; d++) {
               // This reads the entry the recursion above just wrote, so the children must be
               // ranked before this loop.
               ResultNode.Result child = ((ResultNode.ResultEntry[])parentResult.getNodeAt(d).getAttributeObject())[altno].getResult();
               // Each term is weighted by 1/denominator, so each sum is the plain average of the
               // first denominator children.
               nvmin += (1/(double)denominator)*child.getMin();
               nvmax += (1/(double)denominator)*child.getMax();
            }
            vmin = (nvmin < vmin) ? nvmin : vmin;
            vmax = (nvmax > vmax) ? nvmax : vmax;
         }

         // Asign processed values.
         info[altno] = ModelFactory.createResultEntry(alt, ModelFactory.createResult(vmin, vmax));

         LogTools.trace(logger, 25, "DefaultAlgorithm.rankNode(" + alt.getLongDescription() + ") min = " + vmin + ", max = " + vmax);
         return true;  // <<-- FINISH.
      }
   }

   /**
    * Gives every node of the result tree an array with room for one entry per alternative.
    */
   protected void createResultVectors(Node node) {
      ((MutableNode)node).setAttributeObject(new ResultNode.ResultEntry[_altList.length]);
      // Entries start null and are filled only by rankNode, one alternative at a time.
      for (int i = 0; i < node.getNodeCount(); i++) createResultVectors(node.getNodeAt(i));
   }

   /**
    * Replaces each array by a ResultNode for the criteria of the matching ranking node.
    */
   protected void createResultNodes(Node ranking, Node result) {
      // After this pass the attributes are ResultNodes, not arrays, so rankNode cannot run on this
      // tree again.
      for (int i = 0; i < ranking.getNodeCount(); i++) createResultNodes(ranking.getNodeAt(i), result.getNodeAt(i));
      ResultNode.ResultEntry[] entries = (ResultNode.ResultEntry[])result.getAttributeObject();
      ((MutableNode)result).setAttributeObject(ModelFactory.createResultNode((Criteria)ranking.getAttributeObject(), entries));
   }

   protected void errorCellEmpty(int row, int column) {
      // row and column index _altList and _criList directly, so both must be in matrix order.
      String altdesc = _altList[row].getLongDescription();
      String cridesc = _criList[column].getLongDescription();
      // This is sent only as CHANGED_STATE; run signals the failure through the UsabilityEvent it
      // fires next.
      setStatusMessage("Error: Empty cell, alternative \"" + altdesc + "\", base criteria \"" + cridesc + "\".", JobEvent.CHANGED_STATE);
   }

   private static final Logger logger = LogFactory.getLogger();
}
