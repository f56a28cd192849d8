/*
 * Marks an alternative in the model package; it adds nothing to IAlternativeView.
 */
package au.gov.priravex.dnr.dss.model;

import au.gov.priravex.dnr.dss.interfaces.model.IAlternativeView;

public interface IAlternative extends IAlternativeView
{
}
