/*
 * Callback taking an int update code; three code constants are defined.
 */
package au.gov.priravex.dnr.dss.interfaces;

public interface IUpdate {
	int COMPLETED              =1;
	int FAILED                 =2;
	int CHANGED_STATE          =3;
	void processingUpdate(int updateCode);
	
}
