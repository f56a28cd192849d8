package au.gov.priravex.dnr.dss.interfaces.model;

/**
 * Defines a read-only view of a score graph.
 *
 *
 */
public interface IScoreGraphView
{
	/*
	 * Return the description of the score graph.
	 *
	 * @return String the description of the score graph.
	 */
	public String getDescription();
}
