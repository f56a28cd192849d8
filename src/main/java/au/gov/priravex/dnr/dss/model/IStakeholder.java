/*
 * Marks a stakeholder in the model package; it adds nothing to IStakeholderView.
 */
package au.gov.priravex.dnr.dss.model;

import au.gov.priravex.dnr.dss.interfaces.model.IStakeholderView;

public interface IStakeholder extends IStakeholderView
{
}
