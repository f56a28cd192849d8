/*
 * Holds a stakeholder's organisation, email and URL beside the inherited description. Each setter
 * stores the new value before calling the inherited fireChange with that field's key, so a getter
 * called from a listener already returns the new value.
 */
package org.dorledex.facilitator.model.v1;

import java.net.URL;
import java.util.Objects;

import org.dorledex.facilitator.util.description.DefaultMutableDescribable;

/**
 * A stakeholder; a change of a contact detail is announced under its field name.
 */
class DefaultMutableStakeholder extends DefaultMutableDescribable implements MutableStakeholder {

    private String organisation;
    private String email;
    private URL url;

    public String getOrganisation() {
        return organisation;
    }

    public String getEmail() {
        return email;
    }

    public URL getURL() {
        return url;
    }

    public void setOrganisation(String organisation) {
        // Objects.equals accepts null on either side and treats two nulls as equal, so setting an
        // unchanged value, including clearing an empty field, notifies no one.
        if (Objects.equals(this.organisation, organisation)) {
            return;
        }
        this.organisation = organisation;
        fireChange(new String[] {STAKEHOLDER_ORGANISATION});
    }

    public void setEmail(String email) {
        if (Objects.equals(this.email, email)) {
            return;
        }
        this.email = email;
        fireChange(new String[] {STAKEHOLDER_EMAIL});
    }

    public void setURL(URL url) {
        if (url == this.url) {
            return;
        }
        this.url = url;
        fireChange(new String[] {STAKEHOLDER_URL});
    }
}
