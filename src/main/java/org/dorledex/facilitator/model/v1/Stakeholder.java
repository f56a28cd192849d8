/*
 * Read-only stakeholder contact details with getters for organisation, email and URL, plus string
 * constants naming those three properties.
 */
package org.dorledex.facilitator.model.v1;

import java.net.URL;

import org.dorledex.facilitator.util.description.Describable;

public interface Stakeholder extends Describable {

    String STAKEHOLDER_ORGANISATION = "organisation";
    String STAKEHOLDER_EMAIL = "email";
    String STAKEHOLDER_URL = "url";


    String getOrganisation();

    String getEmail();

    URL getURL();
}
