package au.gov.priravex.dnr.dss.v1.ui.pref.interfaces;

import java.util.Properties;

/**
 *  I am implemented by nodes in the option tree, or any other object which
 *  is capable of storing preferred state.
 *
 */
public interface PreferenceContainer
{
    /** Load preferences from the specified container into this GUI state.
     *  @param pref Properties */
    public void init( Properties pref );

    /** Store these preferences into the specified container.
     *  @param pref Properties */
    public void store( Properties pref );
}
