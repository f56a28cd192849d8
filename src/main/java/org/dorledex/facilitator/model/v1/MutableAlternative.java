/*
 * Alternative with an editable description, as returned by ModelFactory.createAlternative.
 */
package org.dorledex.facilitator.model.v1;

import org.dorledex.facilitator.util.description.MutableDescribable;

public interface MutableAlternative extends Alternative, MutableDescribable {

}
