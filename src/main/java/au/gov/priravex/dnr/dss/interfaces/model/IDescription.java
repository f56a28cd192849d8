package au.gov.priravex.dnr.dss.interfaces.model;

/**
 * Defines an interface that all objects that have a description should implement.
 * Objects that implement this interface support the setting and getting of a
 * descriptive text string.
 *
 */
public interface IDescription
{
	/**
	 * Assign a description to an object so that the object can be described in
	 * English.  A suitable description allows the object to be recognised and
	 * identifiable to the application user.
	 *
	 * @param String a the descriptive text to identify the object.
	 */
	public void setDescription(String name);

	/**
	 * Return the description of the object so that the object can be recognised
	 * and identified by the application user.
	 *
	 * @return String the descriptive text to identify this object.
	 */
	public String getDescription();

}
