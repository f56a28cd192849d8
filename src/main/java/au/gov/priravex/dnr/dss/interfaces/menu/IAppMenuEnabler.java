package au.gov.priravex.dnr.dss.interfaces.menu;

import au.gov.priravex.dnr.dss.interfaces.IEnabler;

/** 
 * This interface provides access to all the enablers that control the behaviour 
 * and visibility of the items on the File menu.
 *
 * @see IEnabler
 *
 */
public interface IAppMenuEnabler
{
	/**
	 * One enabler per File menu command, each matching the command its getter names.
	 */
	public IEnabler	getFileNewEnabler();

	public IEnabler	getFileOpenEnabler();		
	
	public IEnabler	getFileCloseEnabler();
	
	public IEnabler	getFileSaveEnabler();
	
	public IEnabler	getFileSaveAsEnabler();
	
	public IEnabler	getFileReportEnabler();
	
	public IEnabler	getFileExitEnabler();
}
