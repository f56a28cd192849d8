/*
 * Wires a CellMapperUI panel to a CellMapperController and treats the pair as one unit.
 * getInstance builds the UI, gives it to a new controller and makes that controller the panel's
 * graph provider. Model and selection calls are passed on to the controller, which pushes the
 * results into the UI.
 */
package au.gov.priravex.dnr.dss.v1.matrix;

import au.gov.priravex.dnr.dss.model.Matrix;
import au.net.ixrorio.util.NotificationList;

import org.obnevex.log2.core.LogFactory;
import org.obnevex.log2.core.LogTools;
import org.obnevex.log2.core.Logger;

public class CellMapperComponent
{
	// Properties.
	CellMapperUI _cellMapperUI = null;
	CellMapperController _cellMapperController = null;

	public void setModel( Matrix m, NotificationList cri, NotificationList alt )
	{
		LogTools.trace(logger,25,"CellMapperComponent.setModel().");
		_cellMapperController.setModel( m, cri, alt );
	}

	public void setSelectedCell( int row, int col )
	{
		_cellMapperController.setSelectedCell( row, col );
	}

	protected void setUI( CellMapperUI ui )
	{
		_cellMapperUI = ui;
	}

	public CellMapperUI getUIComponent()
	{
		return _cellMapperUI;
	}

	protected void setController( CellMapperController c )
	{
		_cellMapperController = c;
	}

	public CellMapperController getController()
	{
		return _cellMapperController;
	}

	public static CellMapperComponent getInstance()
	{
		CellMapperUI ui = new CellMapperUI();
		CellMapperController controller = new CellMapperController( ui );
		// The controller is built first so it can be handed back to the panel, which then asks it
		// for graph images.
		ui.setGraphProvider( controller );
		CellMapperComponent mapper = new CellMapperComponent();
		mapper.setUI( ui );
		mapper.setController( controller );
		return mapper;
	}


	private static final Logger logger = LogFactory.getLogger();
}
