/*
 * Builds a v1 Analysis from a deserialised old-model Analysis, carrying its one cycle over as a
 * single issue and a single cycle. doConvert first rebuilds the base criteria, alternatives,
 * stakeholders, matrix and ranking tree, then builds the issue and the cycle from these, and last
 * turns each old run into a run on the new cycle. Criteria and alternatives are matched between
 * the models by position: the new lists keep the old order, so an index found in an old list picks
 * the matching new element. Any element or name it can't place raises ConversionException.
 */
package org.dorledex.facilitator.model.v1.convert;

import au.gov.priravex.dnr.dss.interfaces.model.IDescription;
import au.gov.priravex.dnr.dss.interfaces.model.IShortDescription;
import au.gov.priravex.dnr.dss.model.BaseCriteria;
import au.gov.priravex.dnr.dss.model.Cell;
import au.gov.priravex.dnr.dss.model.CompositeCriteria;
import au.gov.priravex.dnr.dss.model.Cycle;
import au.gov.priravex.dnr.dss.model.DynamicRanking;
import au.gov.priravex.dnr.dss.model.Matrix;
import au.gov.priravex.dnr.dss.model.ResultSet;
import au.gov.priravex.dnr.dss.model.Run;
import au.gov.priravex.dnr.dss.model.Stakeholder;
import au.gov.priravex.dnr.dss.model.ranking.RankingNode;
import au.gov.priravex.dnr.dss.model.support.ResultInformation;
import au.net.ixrorio.util.NotificationList;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Enumeration;
import java.util.Vector;

import org.dorledex.facilitator.model.util.ConversionException;
import org.dorledex.facilitator.model.v1.Alternative;
import org.dorledex.facilitator.model.v1.Analysis;
import org.dorledex.facilitator.model.v1.Criteria;
import org.dorledex.facilitator.model.v1.Issue;
import org.dorledex.facilitator.model.v1.ModelFactory;
import org.dorledex.facilitator.model.v1.MutableCompositeCriteria;
import org.dorledex.facilitator.model.v1.ResultNode;
import org.dorledex.facilitator.model.v1.scoregraph.ScoreGraph;
import org.dorledex.facilitator.model.v1.scoregraph.ScoreGraphFactory;
import org.dorledex.facilitator.util.collection.list.ListFactory;
import org.dorledex.facilitator.util.collection.list.MutableNotificationList;
import org.dorledex.facilitator.util.collection.matrix.FullyMutableMatrix;
import org.dorledex.facilitator.util.collection.matrix.MatrixFactory;
import org.dorledex.facilitator.util.collection.matrix.MatrixLocation;
import org.dorledex.facilitator.util.collection.tree.MutableNode;
import org.dorledex.facilitator.util.collection.tree.MutableRankingNode;
import org.dorledex.facilitator.util.collection.tree.Node;
import org.dorledex.facilitator.util.collection.tree.TreeFactory;
import org.dorledex.facilitator.util.description.DescribableFactory;
import org.obnevex.log2.core.LogFactory;
import org.obnevex.log2.core.LogTools;
import org.obnevex.log2.core.Logger;

/**
 * Holds no instance state, only the shared logger and score graph constants, so one instance can
 * convert several analyses in turn.
 */
public class SerialisedModelConverter
  implements
    ModelConverter
{

  /* package */ SerialisedModelConverter()
  {
  }

  public Analysis convert(au.gov.priravex.dnr.dss.model.Analysis oldAnalysis)
    throws
      ConversionException
  {
    return doConvert(oldAnalysis);
  }

  Analysis doConvert(au.gov.priravex.dnr.dss.model.Analysis oldAnalysis)
    throws
      ConversionException
  {
    // Only the old analysis's cycle supplies content; the analysis itself gives just the issue's
    // description and comment.
    Cycle oldCycle = oldAnalysis.getCycle();
    NotificationList oldCriteria = oldCycle.getCriteriaList();
    NotificationList oldAlternatives = oldCycle.getAlternativesList();
    NotificationList oldStakeholders = oldCycle.getStakeholdersList();
    Matrix oldMatrix = oldCycle.getMatrix();
    DynamicRanking oldRanking = oldCycle.getRanking();
    NotificationList oldRuns = oldCycle.getRuns();

    // The criteria and alternatives lists must exist before the ranking and runs are converted,
    // because both look up new elements by the index of old ones.
    MutableNotificationList newCriteria = buildBaseCriteriaList(oldCriteria);
    MutableNotificationList newAlternatives = buildAlternativesList(oldAlternatives);
    MutableNotificationList newStakeholders = buildStakeholderList(oldStakeholders);
    FullyMutableMatrix newMatrix = buildMatrix(oldMatrix);
    MutableRankingNode newRanking = buildRanking(oldRanking,oldCriteria,newCriteria);

    LogTools.trace(logger,15,"About to build issue...");
    // The issue takes the old analysis description and comment, with an empty short description.
    Issue newIssue =
      ModelFactory.createIssue(
          DescribableFactory.createMutable(
            ""
           ,oldAnalysis.getDescription()
           ,oldAnalysis.getComment()
          )
        ,newAlternatives
        ,newCriteria
        ,newMatrix
      );
    LogTools.trace(logger,15,"...Issue built.");
    LogTools.trace(logger,15,"About to build cycle...");
    org.dorledex.facilitator.model.v1.Cycle newCycle =
      ModelFactory.createCycle(
          DescribableFactory.createMutable(
            ""
           ,"Single \"cycle\" from old facilitator model"
           ,""
          )
        ,newAlternatives
        ,newCriteria
        ,newMatrix
        ,newRanking
      );
    LogTools.trace(logger,15,"...Cycle built.");
    // Runs are converted only after the cycle exists, because buildTree reads the cycle's
    // alternatives and base criteria and each new run is created against it.
    buildRuns(newCycle,oldRuns,oldAlternatives,oldCriteria);
    MutableNotificationList newCycles = ListFactory.createList();
    newCycles.addElement(newCycle);
    Analysis newAnalysis =
      ModelFactory.createAnalysis(
          newIssue
        , newStakeholders
        , newCycles
      );
    return newAnalysis;
  }

  /**
   * Converts the old ranking tree through buildNode, then sets both descriptions of the root's
   * composite criterion to RANKING. For a root with no old attribute, buildNode already gave long
   * description RANKING and an empty short description, so this step fills in the short one; for a
   * root that had an attribute it replaces the copied descriptions.
   */
  private MutableRankingNode buildRanking(
      DynamicRanking oldRanking
     ,NotificationList oldCriteria
     ,MutableNotificationList newCriteria
    )
    throws
      ConversionException
  {
    LogTools.trace(logger,10,"Converting ranking...");
    // The casts assume the old root is not a leaf, so buildNode returns a ranking node whose
    // attribute is a composite criterion.
    MutableRankingNode ranking =
      (MutableRankingNode)buildNode(oldRanking.getRoot(),oldCriteria,newCriteria,"");
    MutableCompositeCriteria cc =
      (MutableCompositeCriteria)ranking.getAttributeObject();
    cc.setShortDescription("RANKING");
    cc.setLongDescription("RANKING");
    return ranking;
  }

  /**
   * Recursively copies one old ranking node and its children. A leaf is mapped to the new base
   * criterion at the same index its old criterion has in oldCriteria; an inner node gets a new
   * composite criterion and its children are added cluster by cluster. spacer only indents the
   * trace output, growing by two spaces per level.
   */
  private Node buildNode(
      au.gov.priravex.dnr.dss.model.ranking.Node oldNode
     ,NotificationList oldCriteria
     ,MutableNotificationList newCriteria
     ,String spacer
    )
    throws
      ConversionException
  {
    if ( oldNode.isLeaf() ) {
      MutableNode leaf = TreeFactory.createLeaf();
      Object oldCri = oldNode.getAttributeObject();
      LogTools.trace(logger,15,spacer+"Node is a leaf (attr="+((BaseCriteria)oldCri).getDescription()+")");
      int index = oldCriteria.indexOf(oldCri);
      // Example: an old criterion at position 2 of oldCriteria maps to element 2 of newCriteria,
      // since buildBaseCriteriaList keeps the order.
      Object newCri = newCriteria.elementAt(index);
      leaf.setAttributeObject(newCri);
      return leaf;
    } else {
      LogTools.trace(logger,15,spacer+"Node is a ranking node (oldNode="+oldNode+")");
      // Only a RankingNode exposes the cluster counts read below, so any other non-leaf stops the
      // conversion.
      if ( !(oldNode instanceof RankingNode) ) {
        throw new ConversionException("Expected node to be a ranking node, but it was not!");
      }
      RankingNode oldRankingNode = (RankingNode)oldNode;
      MutableRankingNode newNode = TreeFactory.createRankingNode();
      {
        Object attr = oldNode.getAttributeObject();
        if ( attr == null ) {
          // This is a top level node which represents the act of ranking
          // create a dummy
          newNode.setAttributeObject(
            ModelFactory.createCompositeCriteria(
              DescribableFactory.createMutable("","RANKING","The top level of the importance order")
            )
          );
        } else {
          // A non-null attribute is cast to CompositeCriteria; its short and long descriptions
          // carry over and its comment is left empty.
          CompositeCriteria oldCC = (CompositeCriteria)attr;
          newNode.setAttributeObject(
            ModelFactory.createCompositeCriteria(
              DescribableFactory.createMutable(
                 oldCC.getShortDescription()
                ,oldCC.getDescription()
                ,""
              )
            )
          );
        }
      }
      LogTools.trace(logger,15,spacer+"Clusters in node = "+oldRankingNode.getClusterCount());
      // index counts children across all clusters while n restarts in each cluster. Example with
      // clusters of sizes 2 and 1: child 0 is added untoggled, child 1 is added and toggled at
      // index 1, and child 2 starts the second cluster and is left untoggled.
      int index = 0;
      for (int c = 0; c < oldRankingNode.getClusterCount(); c++) {
        LogTools.trace(logger,15,spacer+"Clusters["+c+"]...");
        for (int n = 0; n < oldRankingNode.getNodesInCluster(c); n++) {
          au.gov.priravex.dnr.dss.model.ranking.Node oldChildNode = oldRankingNode.getNodeAt(index);
          // The child is added before toggleNodeAt is called, since the toggle refers to its
          // position in newNode.
          newNode.addNode(buildNode(oldChildNode,oldCriteria,newCriteria,spacer+"  "));
          if ( n != 0 ) {
            newNode.toggleNodeAt(index);
          }
          ++index;
        }
      }
      return newNode;
    }
  }

  /**
   * Converts each old run's result tree with buildTree and creates a v1 run for it against
   * newCycle. The run gets a null short description, and its description and comment come from the
   * old run.
   */
  public void buildRuns(
     org.dorledex.facilitator.model.v1.Cycle newCycle
     ,NotificationList oldRuns
     ,NotificationList oldAlternatives
     ,NotificationList oldCriteria
     ) throws ConversionException {
    LogTools.trace(logger,15,"buildRuns() - Old run count = "+oldRuns.size());
    LogTools.trace(logger,15,"buildRuns() - Old base criteria count = "+oldCriteria.size());
    LogTools.trace(logger,15,"buildRuns() - Old alternatives count = "+oldAlternatives.size());
    for (int r = 0; r < oldRuns.size(); r++) {
      LogTools.trace(logger,15,"Processing Run["+r+"]...");
      Run oldRun = (Run)oldRuns.elementAt(r);
      String desc = oldRun.getDescription();
      String comment = oldRun.getComment();
      LogTools.trace(logger,15,"Run["+r+"]: desc="+desc+",comment="+comment);
      ResultSet oldResultSet = oldRun.getResultSet();
      RankingNode ranking = oldResultSet.getResult();
      org.dorledex.facilitator.util.collection.tree.RankingNode newResultTree =
        (org.dorledex.facilitator.util.collection.tree.RankingNode)buildTree(ranking,oldAlternatives,oldCriteria,newCycle);
      LogTools.trace(logger,15,"Adding run to cycle.");
      ModelFactory.createRun(
           DescribableFactory.createMutable(null,desc,comment)
          ,newResultTree
          ,newCycle
          );
    }
  }
  /**
   * Each old node's attribute is a Vector of ResultInformation, one per alternative, and its name
   * names the criterion; buildResultNode turns both into the node's ResultNode. Leaves become leaf
   * nodes, and inner nodes become ranking nodes whose children are walked and toggled in the same
   * way as in buildNode.
   */
  Node buildTree(
      au.gov.priravex.dnr.dss.model.ranking.Node oldNode
     ,NotificationList oldAlternatives
     ,NotificationList oldCriteria
     ,org.dorledex.facilitator.model.v1.Cycle newCycle
    )
    throws
      ConversionException
  {
    // Called to process a Ranking tree from an old run.
    Vector resultVector = (Vector)oldNode.getAttributeObject();
    String criteriaName = oldNode.getName();
    ResultNode resultNode =
      buildResultNode(
          resultVector
         ,criteriaName
         ,oldAlternatives
         ,oldCriteria
         ,newCycle.getAlternatives()
         ,newCycle.getBaseCriteria()
         ,oldNode.isLeaf()
        );
    if ( oldNode.isLeaf() ) {
      MutableNode leaf = TreeFactory.createLeaf();
      leaf.setAttributeObject(resultNode);
      return leaf;
    } else {
      MutableRankingNode newNode = TreeFactory.createRankingNode();
      newNode.setAttributeObject(resultNode);
      int index = 0;
      RankingNode oldRankingNode = (RankingNode)oldNode;
      for (int c = 0; c < oldRankingNode.getClusterCount(); c++) {
        LogTools.trace(logger,15,"Clusters["+c+"]...");
        for (int n = 0; n < oldRankingNode.getNodesInCluster(c); n++) {
          au.gov.priravex.dnr.dss.model.ranking.Node oldChildNode = oldRankingNode.getNodeAt(index);
          newNode.addNode(buildTree(oldChildNode,oldAlternatives,oldCriteria,newCycle));
          if ( n != 0 ) {
            newNode.toggleNodeAt(index);
          }
          ++index;
        }
      }
      return newNode;
    }
  }

  /**
   * Builds one ResultNode from an old result vector. The vector must hold exactly one entry per
   * old alternative; each entry's alternative name is looked up in oldAlternatives, that index
   * picks the new alternative, and its min and max become the result. Entries follow the vector's
   * order, not the order of the alternatives list.
   */
  ResultNode buildResultNode(
      Vector resultVector
     ,String oldCriName
     ,NotificationList oldAlternatives
     ,NotificationList oldCriteria 
     ,Alternative[] newAlternatives
     ,org.dorledex.facilitator.model.v1.BaseCriteria[] newCriteria
     ,boolean isLeaf
    )
    throws
      ConversionException
  {
    if ( resultVector.size() != oldAlternatives.size() ) {
      throw new ConversionException("The result vector length (len="+resultVector.size()+" does not match the old alternatives list size (len="+oldAlternatives.size()+").");
    }
    ResultNode.ResultEntry[] entries = new ResultNode.ResultEntry[resultVector.size()];
    for (int i = 0; i < resultVector.size(); i++) {
      ResultInformation info = (ResultInformation)resultVector.elementAt(i);
      String oldAltName = info.getAlternativeName();
      double oldMin = info.getMin();
      double oldMax = info.getMax();
      // newAlternatives comes from the new cycle, which was built from lists in the old order, so
      // old and new indexes line up.
      int oldAltIndex = findIndex(oldAltName,oldAlternatives);
      if ( oldAltIndex == -1 ) {
        throw new ConversionException("Could not find alternative in old model alternatives list with description (desc=\""+oldAltName+")");
      }
      // Example: old alternatives [A, B] and a vector holding B with min 0.2 and max 0.4, then A
      // with min 0.5 and max 0.9, give entries[0] as the new alternative at index 1 with result
      // 0.2 to 0.4, and entries[1] as the one at index 0.
      entries[i] =
        ModelFactory.createResultEntry(
            newAlternatives[oldAltIndex]
          ,ModelFactory.createResult(oldMin,oldMax)
          );
    }
    Criteria newCri;
    // A leaf's name must match an old base criterion, and the new one at the same index is reused;
    // an inner node has no stored counterpart, so a new composite criterion named after it is
    // created.
    if ( isLeaf ) {
      int oldCriIndex = findIndex(oldCriName,oldCriteria);
      if ( oldCriIndex == -1 ) {
        throw new ConversionException("Could not find criteria in old model criteria list with description (desc=\""+oldCriName+")");
      }
      newCri = newCriteria[oldCriIndex];
    } else {
      newCri = ModelFactory.createCompositeCriteria(
        DescribableFactory.createMutable("",oldCriName,"")
        );
    }
    return ModelFactory.createResultNode(
         newCri
        ,entries
      );
  }
  /**
   * Returns the index of the first element whose long or short description equals desc, or -1.
   * Both are tested on each element before moving on, so an earlier element matching by short
   * description wins over a later one matching by long description. Null descriptions are skipped,
   * and a null desc never matches. Every element must implement both IDescription and
   * IShortDescription or the casts fail.
   */
  int findIndex(String desc,NotificationList list) {
    for (int i = 0; i < list.size(); i++) {
      Object oldObj = list.elementAt(i);
      String longDesc = ((IDescription)oldObj).getDescription();
      String shortDesc = ((IShortDescription)oldObj).getShortDescription();
      if ( longDesc != null ) {
        if ( longDesc.equals(desc) ) {
          return i;
        }
      }
      if ( shortDesc != null ) {
        if ( shortDesc.equals(desc) ) {
          return i;
        }
      }
    }
    // Not found
    return -1;
  }

  /**
   * Copies the old matrix cell by cell into a new matrix of the same size, keeping each value at
   * the same row and column. Empty old cells become null entries; all others are wrapped with
   * ModelFactory.createCell.
   */
  private FullyMutableMatrix buildMatrix(Matrix oldMatrix)
    throws
      ConversionException
  {
    LogTools.trace(logger,10,"Converting matrix...");
    int rows = oldMatrix.getRowCount();
    int columns = oldMatrix.getColumnCount();
    FullyMutableMatrix newMatrix = MatrixFactory.createMatrix(rows,columns);

    for (int r = 0; r < rows; r++) {
      for (int c = 0; c < columns; c++) {
        Cell oldCell = oldMatrix.getCell(r,c);
        if ( oldCell.isEmpty() ) {
          newMatrix.set(
              new MatrixLocation(r,c)
            , null
          );
        } else {
          newMatrix.set(
            new MatrixLocation(r,c)
           ,ModelFactory.createCell(
             oldCell.getValue()
            )
          );
        }
      }
    }

    return newMatrix;
  }

  /**
   * Converts each old base criterion, in list order, keeping its descriptions, comment, x range,
   * units, quantity and a score graph chosen by name. Any element that is not a BaseCriteria stops
   * the conversion. The order matters because buildNode and buildResultNode pick new criteria by
   * the old criterion's index.
   */
  private MutableNotificationList buildBaseCriteriaList(NotificationList oldCriList)
    throws
      ConversionException
  {
    LogTools.trace(logger,10,"Converting base criteria...");
    MutableNotificationList newCriList = ListFactory.createList();
    Enumeration en = oldCriList.elements();
    while ( en.hasMoreElements() ) {
      Object obj = en.nextElement();
      if ( !(obj instanceof BaseCriteria) ) {
        throw new ConversionException(
            "Expected object (classname="+obj.getClass().getName()+") to be an instance of "
            +BaseCriteria.class.getName()
            +"."
          );
      }

      BaseCriteria oldCri = (BaseCriteria)obj;
      au.gov.priravex.dnr.dss.model.ScoreGraph scoreGraph = oldCri.getScoreGraph();
      String sgName = scoreGraph.getDescription();
      // The old score graph's description must equal the display name of one of the six known
      // graphs.
      org.dorledex.facilitator.model.v1.scoregraph.ScoreGraph scoregraph = determineScoreGraph(sgName);
      org.dorledex.facilitator.model.v1.BaseCriteria newCri =
        ModelFactory.createBaseCriteria(
            DescribableFactory.createImmutable(
                oldCri.getShortDescription()
               ,oldCri.getDescription()
               ,oldCri.getComment()
            )
          , oldCri.getXmin()
          , oldCri.getXmax()
          , oldCri.getMeasurementUnits()
          , oldCri.getMeasurementQuantity()
          , scoregraph
        );
      newCriList.addElement(newCri);
    }

    return newCriList;
  }

  /**
   * Converts each old alternative in list order, keeping short description, description and
   * comment; buildResultNode relies on this order to pair old and new alternatives by index.
   */
  private MutableNotificationList buildAlternativesList(NotificationList oldAltList)
    throws
      ConversionException
  {
    LogTools.trace(logger,10,"Converting alternatives...");
    MutableNotificationList newAltList = ListFactory.createList();
    Enumeration en = oldAltList.elements();
    while ( en.hasMoreElements() ) {
      Object obj = en.nextElement();
      if ( !(obj instanceof au.gov.priravex.dnr.dss.model.Alternative) ) {
        throw new ConversionException(
            "Expected object (classname="+obj.getClass().getName()+") to be an instance of "
            +au.gov.priravex.dnr.dss.model.Alternative.class.getName()
            +"."
          );
      }

      au.gov.priravex.dnr.dss.model.Alternative oldAlt =
        (au.gov.priravex.dnr.dss.model.Alternative)obj;
      Alternative newAlt =
        ModelFactory.createAlternative(
            DescribableFactory.createImmutable(
                oldAlt.getShortDescription()
               ,oldAlt.getDescription()
               ,oldAlt.getComment()
            )
          );
      newAltList.addElement(newAlt);
    }

    return newAltList;
  }
  /**
   * Converts each old stakeholder in list order, copying descriptions, organisation and email. A
   * null or empty URL gives no URL; a malformed one is logged as a warning and also gives none,
   * without stopping the conversion.
   */
  private MutableNotificationList buildStakeholderList(NotificationList oldStakeList)
    throws
      ConversionException
  {
    LogTools.trace(logger,10,"Converting stakeholders...");
    MutableNotificationList newStakeList = ListFactory.createList();
    Enumeration en = oldStakeList.elements();
    while ( en.hasMoreElements() ) {
      Object obj = en.nextElement();
      if ( !(obj instanceof Stakeholder) ) {
        throw new ConversionException(
            "Expected object (classname="+obj.getClass().getName()+") to be an instance of "
            +Stakeholder.class.getName()
            +"."
          );
      }

      Stakeholder oldStake = (Stakeholder)obj;
      URL url = null;
      String urlOld = oldStake.getURL();
      if ( (urlOld != null) && (!urlOld.equals("")) ) {
        try {
          url = new URL (urlOld);
        } catch ( MalformedURLException ex ) {
          LogTools.warn(logger,"Failed to convert URL (url="+urlOld+") for stakeholder.");
        }
      }
      org.dorledex.facilitator.model.v1.Stakeholder newStake =
        ModelFactory.createStakeholder(
            DescribableFactory.createImmutable(
                 oldStake.getShortDescription()
                ,oldStake.getDescription()
                ,oldStake.getComment()
            )
          ,oldStake.getOrganisation()
          ,oldStake.getEmail()
          ,url
          );
      newStakeList.addElement(newStake);
    }

    return newStakeList;
  }



  /**
   * Shared score graph instances, fetched once when the class loads; determineScoreGraph returns
   * these same objects.
   */
  private static final ScoreGraph SG_MORE_IS_BETTER =
    ScoreGraphFactory.getScoreGraph(ScoreGraphFactory.MORE_IS_BETTER);
  private static final ScoreGraph SG_MORE_IS_WORSE =
    ScoreGraphFactory.getScoreGraph(ScoreGraphFactory.MORE_IS_WORSE);
  private static final ScoreGraph SG_MORE_IS_BETTER_LINEAR =
    ScoreGraphFactory.getScoreGraph(ScoreGraphFactory.MORE_IS_BETTER_LINEAR);
  private static final ScoreGraph SG_MORE_IS_WORSE_LINEAR =
    ScoreGraphFactory.getScoreGraph(ScoreGraphFactory.MORE_IS_WORSE_LINEAR);
  private static final ScoreGraph SG_DESIRABLE_RANGE =
    ScoreGraphFactory.getScoreGraph(ScoreGraphFactory.DESIRABLE_RANGE);
  private static final ScoreGraph SG_UNDESIRABLE_RANGE =
    ScoreGraphFactory.getScoreGraph(ScoreGraphFactory.UNDESIRABLE_RANGE);

  /**
   * Matches sgName exactly, case-sensitive, against the display names of the six graphs in a fixed
   * order and returns the first match. Example: a name equal to the display name of the
   * MORE_IS_WORSE graph returns SG_MORE_IS_WORSE. A name matching none raises ConversionException
   * carrying that name.
   */
  private ScoreGraph determineScoreGraph(String sgName)
    throws
      ConversionException
  {
    if ( sgName.equals(SG_MORE_IS_BETTER.getDisplayName()) ) {
      return SG_MORE_IS_BETTER;
    }
    if ( sgName.equals(SG_MORE_IS_WORSE.getDisplayName()) ) {
      return SG_MORE_IS_WORSE;
    }
    if ( sgName.equals(SG_MORE_IS_BETTER_LINEAR.getDisplayName()) ) {
      return SG_MORE_IS_BETTER_LINEAR;
    }
    if ( sgName.equals(SG_MORE_IS_WORSE_LINEAR.getDisplayName()) ) {
      return SG_MORE_IS_WORSE_LINEAR;
    }
    if ( sgName.equals(SG_DESIRABLE_RANGE.getDisplayName()) ) {
      return SG_DESIRABLE_RANGE;
    }
    if ( sgName.equals(SG_UNDESIRABLE_RANGE.getDisplayName()) ) {
      return SG_UNDESIRABLE_RANGE;
    }

    throw new ConversionException("Unsupported score graph (name="+sgName+")");
  }
  private static final Logger logger = LogFactory.getLogger();
}
