/*
 * Editable stakeholder; ModelFactory.createStakeholder fills organisation, email and URL through
 * these setters after the description.
 */
package org.dorledex.facilitator.model.v1;

import java.net.URL;

import org.dorledex.facilitator.util.description.MutableDescribable;

public interface MutableStakeholder extends Stakeholder, MutableDescribable {

    void setOrganisation(String organisation);

    void setEmail(String email);

    void setURL(URL url);
}
