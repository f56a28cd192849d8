/*
 * An alternative to be ranked: a Describable that adds nothing.
 */
package org.dorledex.facilitator.model.v1;

import org.dorledex.facilitator.util.description.Describable;

public interface Alternative extends Describable {
}
