/*
 * Opens a RankingEditor in a window as a manual visual check. main sets up the framework, fills
 * the two static fields through createRanking, hands both to the editor's setModel and shows the
 * editor in a frame. createRanking must run before setModel, since until then both statics are
 * null. Each call replaces both statics with new objects.
 */
package org.dorledex.facilitator.ui.ranking.test;

import javax.swing.JFrame;

import org.dorledex.facilitator.model.v1.BaseCriteria;
import org.dorledex.facilitator.model.v1.CompositeCriteria;
import org.dorledex.facilitator.model.v1.ModelFactory;
import org.dorledex.facilitator.model.v1.scoregraph.ScoreGraph;
import org.dorledex.facilitator.model.v1.scoregraph.ScoreGraphFactory;
import org.dorledex.facilitator.shared.init.test.InitUtil;
import org.dorledex.facilitator.ui.ranking.RankingEditor;
import org.dorledex.facilitator.util.collection.list.ListFactory;
import org.dorledex.facilitator.util.collection.list.MutableNotificationList;
import org.dorledex.facilitator.util.collection.tree.MutableNode;
import org.dorledex.facilitator.util.collection.tree.MutableRankingNode;
import org.dorledex.facilitator.util.collection.tree.TreeFactory;
import org.dorledex.facilitator.util.description.DescribableFactory;
import org.obnevex.log2.core.LogFactory;
import org.obnevex.log2.core.LogTools;
import org.obnevex.log2.core.Logger;

public class RankingEditorTest
{
   /**
    * Root of the test tree; the same node is passed to setModel twice.
    */
   static MutableRankingNode    _ranking;
   /**
    * The 20 base criteria in creation order; leaves of both tree levels point at these same
    * objects.
    */
   static MutableNotificationList _cri;

   public static void main(String[] args)
   {
      InitUtil.initFramework(
         new String[] { "org.dorledex.facilitator.ui.ranking.ranking" },
         new String[] { "org/dorledex/facilitator/ui/ranking" } );

      LogTools.trace(logger, 25, "Starting test...");

      RankingEditor editor = new RankingEditor();

      createRanking();
      
      editor.setModel(_ranking, _ranking, _cri);

      JFrame f = new JFrame("RANKING EDITOR TEST");
      f.setContentPane(editor.getUIComponent());
      // The width follows the editor's preferred width and the height is fixed at 500.
      f.setSize(editor.getUIComponent().getPreferredSize().width, 500);
      f.show();

      LogTools.trace(logger, 25, "... test complete");
   }
   
   /**
    * Builds 20 criteria, a root with one leaf per criterion, and a nested ranking node holding
    * leaves for the same 20 criteria. The root ends with 21 children: 20 leaves, then the nested
    * node.
    */
   public static void createRanking()
   {
      int baseCriCount = 20;
      
      _cri = ListFactory.createList();

      for(int j = 0; j < baseCriCount; j++)
      {
         // Even indexes get a DESIRABLE_RANGE score graph and odd ones MORE_IS_WORSE. For j = 3
         // the criterion is named "Criteria 3" with the strings "cm ^3" and "3000" and the bounds
         // 0.0 and 1000.0.
         ScoreGraph sg = j%2 == 0 ?
            ScoreGraphFactory.getScoreGraph(ScoreGraphFactory.DESIRABLE_RANGE) :
            ScoreGraphFactory.getScoreGraph(ScoreGraphFactory.MORE_IS_WORSE);
         
         BaseCriteria baseCri =
            ModelFactory.createBaseCriteria(
               DescribableFactory.createImmutable(
                  "", "Criteria " + j, ""),
                  0.0, 1000.0, "cm ^" + j, Integer.toString(j * 1000), sg);

         _cri.addElement(baseCri);
      }
      
      _ranking = TreeFactory.createRankingNode();
      
      for (int j = 0; j < baseCriCount; j++)
      {
         MutableNode leaf = TreeFactory.createLeaf();

         // The cast holds because the list was filled only with BaseCriteria in the loop above.
         BaseCriteria bc = (BaseCriteria) _cri.elementAt(j);

         leaf.setAttributeObject(bc);

         _ranking.addNode(leaf);
      }

      CompositeCriteria ccri =
         ModelFactory.createCompositeCriteria(
            DescribableFactory.createImmutable(
               "", "Multiple Dudes", "" ));

      MutableRankingNode rnode = TreeFactory.createRankingNode();

      // The nested node is described by a composite criterion, while its children are plain
      // leaves.
      rnode.setAttributeObject(ccri);
      
      // Each criterion gets a second leaf here, so it appears once at each tree level.
      for (int j = 0; j < baseCriCount; j++)
      {
         MutableNode leaf = TreeFactory.createLeaf();

         BaseCriteria bc = (BaseCriteria) _cri.elementAt(j);

         leaf.setAttributeObject(bc);

         rnode.addNode(leaf);
      }

      _ranking.addNode(rnode);
   }

   private static final Logger logger =
      LogFactory.getLogger();
}
