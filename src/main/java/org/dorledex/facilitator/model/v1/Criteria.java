package org.dorledex.facilitator.model.v1;

import org.dorledex.facilitator.util.description.Describable;

/**
 * A criterion of a ranking: a base criterion or a composite of criteria.
 */
public interface Criteria extends Describable {
}
