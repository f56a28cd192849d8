/*
 * Composite criteria with an editable description, as built by
 * ModelFactory.createCompositeCriteria.
 */
package org.dorledex.facilitator.model.v1;

import org.dorledex.facilitator.util.description.MutableDescribable;

public interface MutableCompositeCriteria extends CompositeCriteria, MutableDescribable {

}
