/*
 * Checked exception whose message tells which resource lookup failed.
 */
package au.gov.priravex.dnr.dss.misc.exception;

public class ResourceNotFoundException extends Exception
{

	public ResourceNotFoundException(String info)
	{
		super(info);
	}

}
