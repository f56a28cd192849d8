package org.dorledex.facilitator.model.v1;

/**
 * A criterion made of the criteria ranked below it.
 */
public interface CompositeCriteria extends Criteria {
}
