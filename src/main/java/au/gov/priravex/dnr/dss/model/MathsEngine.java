/*
 * Runs the ranking calculation on its own low-priority thread. run first builds a result tree that
 * mirrors the ranking tree, with each node holding one ResultInformation per alternative, then
 * walks the ranking tree once per alternative to fill in min and max scores. Leaves read a matrix
 * cell and convert it through the criterion's scoring function. The cell's row is the
 * alternative's index and its column is the criterion's index in the criteria list. Inner nodes
 * combine their children's results cluster by cluster. Progress goes out through a status message
 * and an optional notifier, and the finished tree is read back with getResults.
 */
package au.gov.priravex.dnr.dss.model;

import au.gov.priravex.dnr.dss.interfaces.IUpdate;
import au.gov.priravex.dnr.dss.model.ranking.Leaf;
import au.gov.priravex.dnr.dss.model.ranking.Node;
import au.gov.priravex.dnr.dss.model.ranking.RankingNode;
import au.gov.priravex.dnr.dss.model.support.ResultInformation;
import au.gov.priravex.dnr.dss.v1.util.dss.CanonicalDescriptionUtil;
import au.net.ixrorio.util.NotificationList;

import java.util.Vector;

import org.obnevex.log2.core.LogFactory;
import org.obnevex.log2.core.LogTools;
import org.obnevex.log2.core.Logger;

public class MathsEngine implements Runnable {
   /**
    * Root of the result tree built by run. It is null until run starts and is filled in place
    * while alternatives are processed, so a reader may see partial values.
    */
   RankingNode _results = null;
   DynamicRanking _ranking = null;
   Matrix _matrix = null;
   NotificationList _criList = null;
   NotificationList _altList = null;
   /**
    * Created in the constructor but not started. start must be called once, since a Java thread
    * cannot be started twice.
    */
   Thread _thread = null;
   String _statusMessage = null;
   IUpdate _statusNotifier = null;

   public MathsEngine(DynamicRanking ranking, Matrix matrix, NotificationList criList, NotificationList altList) {
      LogTools.trace(logger, 25, "MathsEngine.constructor()");
      _ranking = ranking;
      _matrix = matrix;
      _criList = criList;
      _altList = altList;

      _thread = new Thread(this, "MATHEMATICAL ENGINE");
      // Minimum priority, together with the yield in setStatusMessage, gives other threads, such
      // as one polling the status, room to run during the calculation.
      _thread.setPriority(Thread.MIN_PRIORITY);
   }

   public void setNotifier(IUpdate statusNotifier) {
      _statusNotifier = statusNotifier;
   }

   public RankingNode getResults() {
      return _results;
   }

   public void start() {
      _thread.start();
   }

   /**
   	*	Entry point for performing the calculations.
    **/
   public void run() {
      setStatusMessage("Initialising result tree...", 3);
      // The result tree is built before any ranking, so every node already holds one
      // ResultInformation per alternative for rankNode to fill.
      _results = (RankingNode)createResultNode(_ranking.getRoot());
      for (int i = 0; i < _altList.size(); i++) {
         Alternative alt = (Alternative)_altList.elementAt(i);
         String altDescription = CanonicalDescriptionUtil.getUndisputedDescription(alt, alt);
         setStatusMessage("Processing alternative: " + altDescription, 3);
         // The loop index is both the alternative's row in the matrix and its slot in each result
         // node's vector.
         rankNode(i, _ranking.getRoot(), _results);
      }
      setStatusMessage("Processing completed successfully.", 1);
   }

   public void stop() {
      // Halts the worker thread with Thread.stop, so the result tree may be left partly filled.
      _thread.stop();
   }

   public String getStatusMessage() {
      return _statusMessage;
   }

   protected void setStatusMessage(String message, int status) {
      _statusMessage = message;
      // The notifier receives only the status code; the text itself is available through
      // getStatusMessage.
      if (_statusNotifier != null) _statusNotifier.processingUpdate(status);
      Thread.yield();
   }

   /*
      Computes the min/max result of one alternative at the given node, recursing
      through all nodes below it in the ranking tree.
   */

   protected void rankNode(int altno, Node ranking, Node result) {

      // Result nodes mirror ranking nodes one for one, so result is the copy of ranking, and its
      // vector entry at altno belongs to this alternative.
      ResultInformation info = (ResultInformation)((Vector)result.getAttributeObject()).elementAt(altno);

      if (ranking.isLeaf()) {
         // Leaf node, get the matrix value for this cell and normalise on scoring function.
         BaseCriteria criteria = ((BaseCriteria)ranking.getAttributeObject());
         // Columns follow the order of the criteria list and rows the order of the alternatives
         // list, which Matrix keeps aligned as the lists change.
         int column = _criList.indexOf(criteria);
         int row = altno;
         Cell cell = _matrix.getCell(row, column);
         // An empty cell is reported through the status message with status 2.
         if (cell.isEmpty()) errorCellEmpty(row, column);
         double normalised = criteria.getValue(cell.getValue());
         // LHS, RHS of result node are equal as we are on a leaf.
         info.setMin(normalised);
         info.setMax(normalised);
         Alternative alt = (Alternative)_altList.elementAt(altno);
         info.setAlternativeName(CanonicalDescriptionUtil.getUndisputedDescription(alt, alt));

         LogTools.trace(logger, 25, "AnalysisAlgorithm.rankNode(" + CanonicalDescriptionUtil.getUndisputedDescription(alt, alt) + ")");
         return;  // <<-- FINISH
      } else {
         // Ranking node is not leaf.
         RankingNode parentRanking = (RankingNode)ranking;
         RankingNode parentResult = (RankingNode)result;

         // Process all the children.
         for (int i = 0; i < parentRanking.getNodeCount(); i++)
            rankNode(altno, parentRanking.getNodeAt(i), parentResult.getNodeAt(i));

         // This child vector is notational, it makes the cluster code easier to write.
         Vector child = new Vector();
         // Children were ranked just above, so their entries for this alternative are final.
         // Result children are in the same order as ranking children because createResultNode adds
         // them in that order.
         for (int i = 0; i < parentResult.getNodeCount(); i++) {
            child.addElement(((Vector)parentResult.getNodeAt(i).getAttributeObject()).elementAt(altno));
         }

         // vmin starts at 1 and vmax at 0, so for scores between 0 and 1 the first cluster average
         // replaces both.
         double vmin = 1;
         double vmax = 0;

         // Calculate minimum/maximum values.
         int denominator = 0;
         // denominator grows by each cluster's size and is never reset, so pass c averages the
         // first denominator children, that is clusters 0 to c taken together. The smallest and
         // largest of these averages become the node's min and max. For example, clusters of sizes
         // 1 and 2 with child mins 0.2, 0.6 and 0.8 give averages 0.2 and 0.533, so vmin is 0.2.
         for (int c = 0; c < parentRanking.getClusterCount(); c++) {
            denominator += parentRanking.getNodesInCluster(c);
            double nvmin = 0;
            double nvmax = 0;
            for (int d = 0; d < denominator; d++) {
               nvmin += (1/(double)denominator)*((ResultInformation)child.elementAt(d)).getMin();
               nvmax += (1/(double)denominator)*((ResultInformation)child.elementAt(d)).getMax();
            }
            vmin = (nvmin < vmin) ? nvmin : vmin;
            vmax = (nvmax > vmax) ? nvmax : vmax;
         }

         // Asign processed values.
         info.setMin(vmin);
         info.setMax(vmax);
         Alternative alt = (Alternative)_altList.elementAt(altno);
         info.setAlternativeName(CanonicalDescriptionUtil.getUndisputedDescription(alt, alt));

         LogTools.trace(logger, 25, "AnalysisAlgorithm.rankNode(" + CanonicalDescriptionUtil.getUndisputedDescription(alt, alt) + ", " + parentRanking.getName() + ") min = " + vmin + ", max = " + vmax);
         return;  // <<-- FINISH.
      }
   }

   /**
    * Copies the shape of the ranking tree using fresh Leaf and RankingNode objects whose attribute
    * is a new result vector. The source tree is only read.
    */
   protected Node createResultNode(Node node) {
      Node newNode = null;
      if (node.isLeaf()) {
         newNode = (Node)new Leaf(null);
      } else {
         RankingNode rankingNode = (RankingNode)node;
         RankingNode newRankingNode = new RankingNode(null);
         newNode = (Node)newRankingNode;
         for (int i = 0; i < rankingNode.getNodeCount(); i++) {
            Node newChild = createResultNode(rankingNode.getNodeAt(i));
            newRankingNode.addNode(newChild);
            int status = rankingNode.getNodeStatus(rankingNode.getNodeAt(i));
            // Children whose status in the source is 3 or 4 are toggled on the copy, so the copy
            // carries that status over.
            if ((status == 4) || (status == 3)) {
               newRankingNode.toggleNode(newChild);
            }
         }
      }

      /* Set the attributes to a Vector holding one ResultInformation item for each alternative. */
      newNode.setAttributeObject(createResultVector());

      String nodeName = node.getName();
      // A node with no name takes one from its attribute object: a base criterion's description or
      // a composite criterion's short description. Anything else gets UNSURE and a warning.
      if ((nodeName == null) || (nodeName.equals(""))) {
      	// Bit of a hack, but I don't know any better.
      	Object o = node.getAttributeObject();
      	if (o instanceof BaseCriteria) {
      		BaseCriteria bc = (BaseCriteria)o;
      		nodeName = CanonicalDescriptionUtil.getUndisputedDescription(bc, bc);
      	} else if (o instanceof CompositeCriteria) {
      		CompositeCriteria cc = (CompositeCriteria)o;
      		nodeName = cc.getShortDescription();
      	} else {
      		LogTools.warn(logger, "MathsEngine.createResultNode() - Expected node.getAttributeObject() to be a BaseCriteria/CompositeCriteria but it is not.  Instead it is a " + o.getClass().getName());
      		nodeName = "UNSURE";
      	}
      }
      newNode.setName(nodeName);
      return newNode;
   }

   protected Vector createResultVector() {
      Vector result = new Vector();
      // Entries are indexed by position in the alternatives list, so the vector's size matches
      // that list at the time the tree is built.
      for (int i = 0; i < _altList.size(); i++) result.addElement(new ResultInformation());
      return result;
   }

   protected void errorCellEmpty(int row, int column) {
      Alternative alt = (Alternative)_altList.elementAt(row);
      BaseCriteria cri = (BaseCriteria)_criList.elementAt(column);
      String altdesc = CanonicalDescriptionUtil.getUndisputedDescription(alt, alt);
      String cridesc = CanonicalDescriptionUtil.getUndisputedDescription(cri, cri);
      // Reports through the status message with status 2; no exception is raised.
      setStatusMessage("Error: Empty cell, alternative \"" + altdesc + "\", base criteria \"" + cridesc + "\".", 2);
   }

   private static final Logger logger = LogFactory.getLogger();
}
