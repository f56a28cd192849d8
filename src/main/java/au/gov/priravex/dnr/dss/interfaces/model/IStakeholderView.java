package au.gov.priravex.dnr.dss.interfaces.model;

import java.awt.Image;

/**
 * Interface definition for a read-only view of a Stakeholder object.
 *
 *
 */
public interface IStakeholderView
{
	/**
	 * Assign a description to a stakeholder.
	 *
	 * @param String the description of the stakeholder.
	 */
	public void setDescription(String description);

	/**
	 * Return the description of the stakeholder.
	 *
	 * @return String the description of the stakeholder.
	 */
	public String getDescription();

	/**
	 * Assign an organisation to a stakeholder.
	 *
	 * @param String the organisation of the stakeholder.
	 */
	public void setOrganisation(String organisation);

	/**
	 * Return the organisation of the stakeholder.
	 *
	 * @return String the organisation of the stakeholder.
	 */
	public String getOrganisation();

	/**
	 * Assign an email address to a stakeholder.
	 *
	 * @param String the email address of the stakeholder.
	 */
	public void setEmail(String email);

	/**
	 * Return the email address of the stakeholder.
	 *
	 * @return String the email address of the stakeholder.
	 */
	public String getEmail();

	/**
	 * Assign a URL address to a stakeholder.
	 *
	 * @param String the URL address of the stakeholder.
	 */
	public void setURL(String URL);

	/**
	 * Return the URL address of the stakeholder.
	 *
	 * @return String the URL address of the stakeholder.
	 */
	public String getURL();

	/**
	 * Assign a comment to a stakeholder.
	 *
	 * @param String the comment of the stakeholder.
	 */
	public void setComment(String comment);

	/**
	 * Return the comment of the stakeholder.
	 *
	 * @return String the comment of the stakeholder.
	 */
	public String getComment();

	/**
	 * Assign a image(photo) to a stakeholder.
	 *
	 * @param Image the image(photo) of the stakeholder.
	 */
	public void setImage(Image image);

	/**
	 * Return the image(photo) of the stakeholder.
	 *
	 * @return Image the image(photo) of the stakeholder.
	 */
	public Image getImage();

}
