package au.gov.priravex.dnr.dss.interfaces.model;

/**
 * Defines an interface that any object that wished to have a short description of it's
 * purpose should implement.  A short description is used when the text of the description
 * are too long for the context in which they are used.
 *
 * Short description should not exceed
 * {@link au.gov.priravex.dnr.dss.model.BaseCriteria#MAX_SHORT_DESCRIPTION_LENGTH} characters.
 *
 */
public interface IShortDescription
{
	/**
	 * Assign a short description to an object so that the object can be described in
	 * a small amount of English.  A suitable description allows the object to be recognised and
	 * identifiable to the application user.
	 *
	 * @param String a short descriptive text to identify the object.
	 */
	public void setShortDescription(String shortName);

	/**
	 * Return the short description of the object so that the object can be recognised
	 * and identified by the application user.
	 *
	 * @return String a short descriptive text to identify the object.
	 */
	public String getShortDescription();

}
