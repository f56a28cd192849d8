package org.dorledex.facilitator.model.v1;

import org.dorledex.facilitator.util.description.DefaultMutableDescribable;

/**
 * A composite criterion: only its description; its parts are the ranking nodes below it.
 */
class DefaultMutableCompositeCriteria extends DefaultMutableDescribable implements MutableCompositeCriteria {
}
