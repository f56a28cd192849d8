package au.gov.priravex.dnr.dss.interfaces.model;

/**
 * View interface of an Analysis object.
 *
 *
 */
public interface IAnalysisView
{
	/**
	 * Assign a description to an analysis.
	 *
	 * @param String the description of the analysis.
	 */
	public void setDescription(String name);

	/**
	 * Return the description of the analysis.
	 *
	 * @return String the description of the analysis.
	 */
	public String getDescription();

	/**
	 * Assign a comment to an analysis.
	 *
	 * @param String the comment of the analysis.
	 */
	public void setComment(String comment);

	/**
	 * Return the comment of the analysis.
	 *
	 * @return String the comment of the analysis.
	 */
	public String getComment();

}
