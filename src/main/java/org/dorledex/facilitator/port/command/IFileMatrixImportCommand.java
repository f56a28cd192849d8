package org.dorledex.facilitator.port.command;

/**
 * Interface definition for the "File/Matrix Import" action.
 *
 *
 */
public interface IFileMatrixImportCommand
{
	/**
	 * Define the "File/Matrix Import" action for the "File/MatrixImport" UI component.
	 */
	public void fileMatrixImport();
}
