package au.gov.priravex.dnr.dss.event;

/**
 * No-op implementation of every AlternativeListener method; subclass it and override only the
 * changes you care about.
 */
public class AlternativeAdapter implements AlternativeListener {
	/**
	 * Each method is empty, so a change event a subclass does not override is ignored.
	 */
	public void changedDescription (AlternativeEvent event) {}
	public void changedShortDescription (AlternativeEvent event) {}
	public void changedComment (AlternativeEvent event) {}
}
