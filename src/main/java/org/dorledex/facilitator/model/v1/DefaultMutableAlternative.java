package org.dorledex.facilitator.model.v1;

import org.dorledex.facilitator.util.description.DefaultMutableDescribable;

/**
 * An alternative: only its description.
 */
class DefaultMutableAlternative extends DefaultMutableDescribable implements MutableAlternative {
}
