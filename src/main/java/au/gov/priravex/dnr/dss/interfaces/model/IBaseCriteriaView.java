package au.gov.priravex.dnr.dss.interfaces.model;

/**
 * Interface definition for a read-only view of a BaseCriteria object.
 *
 *
 */
public interface IBaseCriteriaView
{
	/**
	 * Assign a description to a base criteria.
	 *
	 * @param String the description of the base criteria.
	 */
	public void setDescription(String name);

	/**
	 * Return the description of the base criteria.
	 *
	 * @return String the description of the base criteria.
	 */
	public String getDescription();

	/**
	 * Assign a short description to a base criteria.
	 *
	 * @param String the short description of the base criteria.
	 */
	public void setShortDescription(String shortname);

	/**
	 * Return the short description of the base criteria.
	 *
	 * @return String the description of the base criteria.
	 */
	public String getShortDescription();

	/**
	 * Assign a comment to a base criteria.
	 *
	 * @param String the comment of the base criteria.
	 */
	public void setComment(String comment);

	/**
	 * Return the comment of the base criteria.
	 *
	 * @return String the comment of the base criteria.
	 */
	public String getComment();

	/**
	 * Assign a measurement units definition to a base criteria.
	 *
	 * @param String the measurement units of the base criteria.
	 */
	public void setMeasurementUnits(String units);

	/**
	 * Return the measurement units of the base criteria.
	 *
	 * @return String the measurement units of the base criteria.
	 */
	public String getMeasurementUnits();

	/**
	 * Assign a measurement quantity definition to a base criteria.
	 *
	 * @param String the measurement quantity of the base criteria.
	 */
	public void setMeasurementQuantity(String quantity);

	/**
	 * Return the measurement quantity of the base criteria.
	 *
	 * @return String the measurement quantity of the base criteria.
	 */
	public String getMeasurementQuantity();

	/**
	 * Assign the minimum X value of the base criteria.
	 *
	 * @param double the minimum X value of the base criteria.
	 */
	public void setXmin(double xmin);

	/**
	 * Return the minimum X value of the base criteria.
	 *
	 * @return double the minimum X value of the base criteria.
	 */
	public double getXmin();

	/**
	 * Assign the maximum X value of the base criteria.
	 *
	 * @param double the maximum X value of the base criteria.
	 */
	public void setXmax(double xmax);

	/**
	 * Return the maximum X value of the base criteria.
	 *
	 * @return double the maximum X value of the base criteria.
	 */
	public double getXmax();
}
