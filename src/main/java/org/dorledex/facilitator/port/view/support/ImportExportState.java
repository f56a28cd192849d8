package org.dorledex.facilitator.port.view.support;

/**
 * ImportExportState is a trivial state class for the import/export dialogs.
 * 
 */
public class ImportExportState
{
	/**
	 * Returns <code>ImportExportState</code> with the options set false.
	 */
	public ImportExportState()
	{}
	
    /**
     * Every option starts false; the dialogs set and read these fields directly.
     */
    public boolean tab = false;
    public boolean comma = false;
    public boolean fullname = false;
    public boolean alternatives = false; 
    public boolean criteria = false;
}
