/*
 * Shows the same ranking tree in two RankingComponent windows at once as a manual visual check.
 * main sets up the framework, builds the tree once with createRanking and passes that single
 * object to both components. Both frames are 200 by 500. createRanking returns the tree and also
 * leaves the criteria list and one chosen criterion in static fields. Each call overwrites those
 * statics.
 */
package org.dorledex.facilitator.ui.ranking.test;

import javax.swing.JFrame;

import org.dorledex.facilitator.model.v1.BaseCriteria;
import org.dorledex.facilitator.model.v1.CompositeCriteria;
import org.dorledex.facilitator.model.v1.ModelFactory;
import org.dorledex.facilitator.model.v1.scoregraph.ScoreGraph;
import org.dorledex.facilitator.model.v1.scoregraph.ScoreGraphFactory;
import org.dorledex.facilitator.shared.init.test.InitUtil;
import org.dorledex.facilitator.ui.ranking.RankingComponent;
import org.dorledex.facilitator.util.collection.list.ListFactory;
import org.dorledex.facilitator.util.collection.list.MutableNotificationList;
import org.dorledex.facilitator.util.collection.tree.MutableNode;
import org.dorledex.facilitator.util.collection.tree.MutableRankingNode;
import org.dorledex.facilitator.util.collection.tree.TreeFactory;
import org.dorledex.facilitator.util.description.DescribableFactory;
import org.obnevex.log2.core.LogFactory;
import org.obnevex.log2.core.LogTools;
import org.obnevex.log2.core.Logger;

public class RankingTest
{
   /**
    * Holds the criterion built at j == 5, named "Criteria 5".
    */
   static BaseCriteria       changeCri;
   /**
    * The 20 base criteria in creation order; every leaf in the tree points at one of these
    * objects.
    */
   static MutableNotificationList cri;
   public static void main(String[] args)
   {
      InitUtil.initFramework(
         new String[] { "org.dorledex.facilitator.ui.ranking.ranking" },
         new String[] { "org/dorledex/facilitator/ui/ranking" } );

      LogTools.trace(logger, 25, "Starting test...");

      RankingComponent comp = RankingComponent.createInstance();

      MutableRankingNode ranking = createRanking();

      // The same node is passed as both setModel arguments.
      comp.setModel(ranking, ranking);

      JFrame f = new JFrame("The trusty visual test.");
      f.setContentPane(comp.getUIComponent());
      f.setSize(200, 500);
      f.show();

      // The second component is given the very same ranking object, not a copy built by another
      // createRanking call.
      RankingComponent anothercomp = RankingComponent.createInstance();

      anothercomp.setModel(ranking, ranking);

      JFrame f2 = new JFrame("Hey bro!");
      f2.setContentPane(anothercomp.getUIComponent());
      f2.setSize(200, 500);
      f2.show();

      LogTools.trace(logger, 25, "... test complete");
   }

   /**
    * The root ends with 21 children: one leaf for each of the 20 criteria, then a nested ranking
    * node. The nested node holds a second leaf for each criterion.
    */
   public static MutableRankingNode createRanking()
   {
      int baseCriCount = 20;

      cri = ListFactory.createList();

      for(int j = 0; j < baseCriCount; j++)
      {
         // Even indexes get a DESIRABLE_RANGE score graph and odd ones MORE_IS_WORSE. For j = 5
         // the criterion is "Criteria 5" with the strings "cm ^5" and "5000".
         ScoreGraph sg = j%2 == 0 ?
            ScoreGraphFactory.getScoreGraph(ScoreGraphFactory.DESIRABLE_RANGE) :
            ScoreGraphFactory.getScoreGraph(ScoreGraphFactory.MORE_IS_WORSE);

         BaseCriteria baseCri =
            ModelFactory.createBaseCriteria(
               DescribableFactory.createImmutable(
                  "", "Criteria " + j, ""),
                  0.0, 1000.0, "cm ^" + j, Integer.toString(j * 1000), sg);

         cri.addElement(baseCri);

         if (j == 5)
            changeCri = baseCri;
      }

      MutableRankingNode ranking = TreeFactory.createRankingNode();

      for (int j = 0; j < baseCriCount; j++)
      {
         MutableNode leaf = TreeFactory.createLeaf();

         // The cast holds because the list was filled only with BaseCriteria above.
         BaseCriteria bc = (BaseCriteria) cri.elementAt(j);

         leaf.setAttributeObject(bc);

         ranking.addNode(leaf);
      }

      CompositeCriteria ccri =
         ModelFactory.createCompositeCriteria(
            DescribableFactory.createImmutable(
               "", "Multiple Dudes", "" ));

      MutableRankingNode rnode = TreeFactory.createRankingNode();

      // The composite criterion describes the nested node, while its children stay plain leaves.
      rnode.setAttributeObject(ccri);

      for (int j = 0; j < baseCriCount; j++)
      {
         MutableNode leaf = TreeFactory.createLeaf();

         BaseCriteria bc = (BaseCriteria) cri.elementAt(j);

         leaf.setAttributeObject(bc);

         rnode.addNode(leaf);
      }

      // Added after the 20 leaves, so the nested node is the last child of the root.
      ranking.addNode(rnode);

      return ranking;
   }

   private static final Logger logger =
      LogFactory.getLogger();
}
