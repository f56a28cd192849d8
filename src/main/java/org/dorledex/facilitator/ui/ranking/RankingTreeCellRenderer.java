/*
 * Draws each node of the ranking tree with an icon chosen by its ranking type, and hands the node
 * being dragged to a second renderer with its own colours. Swing calls
 * getTreeCellRendererComponent for each row. The superclass first sets text, colours and the
 * default icon. The drag source then goes to the second renderer; the root gets rootIcon, and
 * other nodes get the icon for the type the RankingNodeTypeProvider reports. A top level instance
 * builds the second renderer in init and passes the provider on to it, so both pick icons the same
 * way.
 */
package org.dorledex.facilitator.ui.ranking;

import java.awt.Color;
import java.awt.Component;
import java.util.MissingResourceException;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellRenderer;

import org.dorledex.facilitator.shared.resource.ResourceProvider;
import org.dorledex.facilitator.shared.singleton.Singleton;
import org.obnevex.log2.core.LogFactory;
import org.obnevex.log2.core.LogTools;
import org.obnevex.log2.core.Logger;

class RankingTreeCellRenderer extends DefaultTreeCellRenderer
{
   /**
    * Stays null until setRankingNodeTypeProvider is called; while null, every AdapterNode keeps
    * the superclass icon.
    */
   RankingNodeTypeProvider _nodeTypeProvider;
   /**
    * The five icons are loaded in init; one whose image resource is missing stays null, and that
    * null is still passed to setIcon.
    */
   Icon                    rootIcon;
   Icon                    singleIcon;
   Icon                    betweenIcon;
   Icon                    topIcon;
   Icon                    bottomIcon;

   /**
    * Matched against the rendered value by identity (==), not equals, and only read on a top level
    * renderer.
    */
   Object                  _dragSrcNode   = null;
   RankingTreeCellRenderer _dragRenderer;

   // True for the renderer that draws the drag source node.  A top level
   // renderer (delegate == false) hands the drag source node over to such a
   // renderer, which uses its own drag source colours.
   boolean                 delegate       = false;

   /**
    * Builds a top level renderer; delegate still holds its initial false, so init also builds the
    * drag renderer.
    */
   RankingTreeCellRenderer()
   {
      super();

      init();
   }

   public RankingTreeCellRenderer(boolean delegate)
   {
      super();

      if (delegate == false)
         throw new IllegalArgumentException("delegate must be set to true.");

      // Set before init so this renderer does not build a drag renderer of its own.
      this.delegate = delegate;

      init();

      // Only the non-selection colours change, so a selected drag source keeps the superclass
      // selection colours; missing properties give white text on black.
      setTextNonSelectionColor(resources.getColorProperty(
         "dss.gui.ranking.tree.dragsrc.selectionforeground", Color.white));
      setBackgroundNonSelectionColor(resources.getColorProperty(
         "dss.gui.ranking.tree.dragsrc.selectionbackground", Color.black));

   }

   /**
    * Each icon has its own try block, so one missing image logs a warning and leaves only that
    * field null.
    */
   void init()
   {
      try
      {
         rootIcon = new ImageIcon(resources.getSystemResource("image/ranking/root.gif"));
      } catch (MissingResourceException ex)
      {
         LogTools.warn(logger,
            "RankingTreeCellRenderer.<init> - " +
            "\"image/ranking/root.gif\" resource not found.");
      }

      try
      {
         singleIcon =
            new ImageIcon(resources.getSystemResource("image/ranking/single.gif"));
      } catch (MissingResourceException ex)
      {
         LogTools.warn(logger,
            "RankingTreeCellRenderer.<init> - \"image/ranking/single.gif\" " +
            "resource not found.");
      }

      try
      {
         betweenIcon =
            new ImageIcon(resources.getSystemResource("image/ranking/between.gif"));
      } catch (MissingResourceException ex)
      {
         LogTools.warn(logger,
            "RankingTreeCellRenderer.<init> - \"image/ranking/between.gif\" " +
            "resource not found.");
      }

      try
      {
         topIcon = new ImageIcon(resources.getSystemResource("image/ranking/top.gif"));
      } catch (MissingResourceException ex)
      {
         LogTools.warn(logger,
            "RankingTreeCellRenderer.<init> - \"image/ranking/top.gif\" " +
            "resource not found.");
      }

      try
      {
         bottomIcon =
            new ImageIcon(resources.getSystemResource("image/ranking/bottom.gif"));
      } catch (MissingResourceException ex)
      {
         LogTools.warn(logger,
            "RankingTreeCellRenderer.<init> - \"image/ranking/bottom.gif\" " +
            "resource not found.");
      }

      // The drag renderer runs init too; without this guard each new renderer would build another
      // one without end.
      if (delegate == false)
         _dragRenderer = new RankingTreeCellRenderer(true);
   }

   /**
    * On a top level renderer the provider is also passed to the drag renderer, so the dragged node
    * gets the same type icon.
    */
   public void setRankingNodeTypeProvider(RankingNodeTypeProvider typeProvider)
   {
      LogTools.trace(
         logger, 25,
         "RankingTreeCellRenderer.setRankingNodeTypeProvider() - typeProvider");

      _nodeTypeProvider = typeProvider;

      if (delegate == false)
         _dragRenderer.setRankingNodeTypeProvider(typeProvider);
   }

   public void setDragSource(Object srcNode)
   {
      LogTools.trace(logger, 25,
         "RankingTreeCellRenderer.setDragSource()");

      _dragSrcNode = srcNode;
   }

   public Component getTreeCellRendererComponent(
      JTree tree,
      Object value,
      boolean sel,
      boolean expanded,
      boolean leaf,
      int row,
      boolean hasFocus)
   {
      // Runs first so text, colours and the default icon are set; setIcon below then changes only
      // the icon of this same component.
      Component c = super.getTreeCellRendererComponent(
         tree, value, sel, expanded, leaf, row, hasFocus);

      LogTools.trace(logger, 25,
         "RankingTreeCellRenderer.getTreeCellRendererComponent() - value is a " +
         value.getClass().getName());

      // If we are drawing the current drag source then let the drag
      // renderer draw it.
      if (delegate == false && value == _dragSrcNode)
      {
         LogTools.trace(logger, 25,
            "RankingTreeCellRenderer.getTreeCellRendererComponent() - " +
            "This node is the drag source.  Use the delegate.");

         // The delegate repeats the superclass step with its own colours and then the same icon
         // choice; its delegate flag skips this branch.
         return
            _dragRenderer.getTreeCellRendererComponent(
               tree, value, sel, expanded, leaf, row, hasFocus);
      }

      // Node classes other than AdapterNode keep the superclass rendering.
      if (!(value instanceof AdapterNode))
         return c;

      AdapterNode node = (AdapterNode) value;

      if (_nodeTypeProvider == null)
      {
         LogTools.info(logger,
            "RankingTreeCellRenderer.getTreeCellRendererComponent() - " +
            "The object which tells us the node type has not yet " +
            "been initialised.");

         return c;
      }

      // Checked before the provider, so the root always gets rootIcon.
      if (node.isRoot())
      {
         LogTools.trace(logger, 25,
            "RankingTreeCellRenderer.getTreeCellRendererComponent() - " +
            "Icon set to ROOT");

         setIcon(rootIcon);
         return c;
      }

      // Any other type matches no case and keeps the superclass icon.
      switch (_nodeTypeProvider.getRankingType(node))
      {
         // A SINGLE node has its default icon replaced by singleIcon; the other three cases swap
         // in their own icon the same way.
         case RankingConstants.SINGLE:
         {
            LogTools.trace(logger, 25,
               "RankingTreeCellRenderer.getTreeCellRendererComponent() - " +
               "Icon set to SINGLE");

            setIcon(singleIcon);
            break;
         }
         case RankingConstants.BETWEEN:
         {
            LogTools.trace(logger, 25,
               "RankingTreeCellRenderer.getTreeCellRendererComponent() - " +
               "Icon set to BETWEEN");

            setIcon(betweenIcon);
            break;
         }
         case RankingConstants.TOP:
         {
            LogTools.trace(logger, 25,
               "RankingTreeCellRenderer.getTreeCellRendererComponent() - " +
               "Icon set to TOP");

            setIcon(topIcon);
            break;
         }
         case RankingConstants.BOTTOM:
         {
            LogTools.trace(logger, 25,
               "RankingTreeCellRenderer.getTreeCellRendererComponent() - " +
               "Icon set to BOTTOM");

            setIcon(bottomIcon);
            break;
         }
      }
      return c;
   }

// Statics

   private final static Logger
      logger = LogFactory.getLogger();

   // Source of the icons and colours.
   private final static ResourceProvider
      resources = Singleton.Factory.getInstance().getResourceProvider();
}
