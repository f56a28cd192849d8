/*
 * Serializable container for the root RankingNode of a result tree. The root stays null until
 * setResult is called, and getResult returns whatever root was last set.
 */
package au.gov.priravex.dnr.dss.model;

import au.gov.priravex.dnr.dss.model.ranking.RankingNode;

import java.io.Serializable;

import org.obnevex.log2.core.LogFactory;
import org.obnevex.log2.core.LogTools;
import org.obnevex.log2.core.Logger;

public class ResultSet implements Serializable {
   private static final long serialVersionUID = -7571330809116317228L;

   public ResultSet() {
      LogTools.trace(logger, 25, "ResultSet.constructor()");
   }

   public void setResult(RankingNode root) {
   	_root = root;
   }

   public RankingNode getResult() {
   	return _root;
   }

   /* VARIABLES */

   private RankingNode _root = null;

   /* LOGGER */

   private static final Logger logger = LogFactory.getLogger();
}
