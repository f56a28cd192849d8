package org.dorledex.facilitator.port.command;

/**
 * Interface definition for the "File/Matrix Export" action.
 *
 *
 */
public interface IFileMatrixExportCommand
{
	/**
	 * Define the "File/Matrix Export" action for the "File/MatrixExport" UI component.
	 */
	public void fileMatrixExport();
}
