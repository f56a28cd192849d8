/*
 * Pairs a CellMapperUI panel with the CellMapperController that fills it. getInstance builds both,
 * passes the UI to the controller's constructor and hands the controller back to the UI as its
 * graph provider. setModel and setSelectedCell only forward to the controller.
 */
package org.dorledex.facilitator.ui.matrix;

import org.dorledex.facilitator.util.collection.list.NotificationList;
import org.dorledex.facilitator.util.collection.matrix.Matrix;
import org.obnevex.log2.core.LogFactory;
import org.obnevex.log2.core.LogTools;
import org.obnevex.log2.core.Logger;

public class CellMapperComponent
{
  public void setModel(Matrix matrix, NotificationList criteria, NotificationList alternatives)
  {
    LogTools.trace(logger, 25, "CellMapperComponent.setModel().");
    _cellMapperController.setModel(matrix, criteria, alternatives);
  }

  public void setSelectedCell(int row, int column)
  {
    _cellMapperController.setSelectedCell(row, column);
  }

  protected void setUI(CellMapperUI ui)
  {
    _cellMapperUI = ui;
  }

  public CellMapperUI getUIComponent()
  {
    return _cellMapperUI;
  }

  protected void setController(CellMapperController controller)
  {
    _cellMapperController = controller;
  }

  public CellMapperController getController()
  {
    return _cellMapperController;
  }

  public static CellMapperComponent getInstance()
  {
    // The UI must exist first because the controller's constructor takes its mapper panel and
    // draws the empty state into it.
    CellMapperUI ui = new CellMapperUI();
    CellMapperController controller = new CellMapperController(ui);
    ui.setGraphProvider(controller);
    CellMapperComponent mapper = new CellMapperComponent();
    mapper.setUI(ui);
    mapper.setController(controller);
    return mapper;
  }

  CellMapperUI _cellMapperUI = null;
  CellMapperController _cellMapperController = null;

  private static final Logger logger = LogFactory.getLogger();
}
