package au.gov.priravex.dnr.dss.interfaces.model;

/**
 * Interface definition for a view of an Alternative object.
 *
 *
 */
public interface IAlternativeView
{
	/**
	 * Assign a description to an alternative.
	 *
	 * @param String the description of the alternative.
	 */
	public void setDescription(String name);

	/**
	 * Return the description of the alternative.
	 *
	 * @return String the description of the alternative.
	 */
	public String getDescription();

	/**
	 * Assign a short description to an alternative.
	 *
	 * @param String the short description of the alternative.
	 */
	public void setShortDescription(String shortName);

	/**
	 * Return the short description of the alternative.
	 *
	 * @return String the short description of the alternative.
	 */
	public String getShortDescription();

	/**
	 * Assign a comment to this alternative.
	 *
	 * @param String the comment for this alternative.
	 */
	public void setComment(String comment);

	/**
	 * Return the comment associated with this alternative.
	 *
	 * @return String the comment for this alternative.
	 */
	public String getComment();
	
}
