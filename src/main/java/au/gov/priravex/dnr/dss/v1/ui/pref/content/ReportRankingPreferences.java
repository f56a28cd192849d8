package au.gov.priravex.dnr.dss.v1.ui.pref.content;


import java.util.Properties;

import org.dorledex.facilitator.shared.resource.ResourceProvider;
import org.dorledex.facilitator.shared.singleton.Singleton;
import org.obnevex.log2.core.LogFactory;
import org.obnevex.log2.core.Logger;

/**
 * I provide preferences associated with the printed or exported report
 * of a Ranking.
 *
 */
public class ReportRankingPreferences extends AbstractContentPanel
{
    private static final Logger logger = LogFactory.getLogger();
    /**
     * Hides the base class field of the same name; both are read at class load and need the Singleton
     * already installed.
     */
    static ResourceProvider resources = Singleton.Factory.getInstance().getResourceProvider();

    /** {@inheritDoc} */
    String getTitle() { return "Ranking"; }

    /** {@inheritDoc} */
    String getDescription() { return "Properties associated with reporting of a ranking"; }

    /** {@inheritDoc} */
    public void init( Properties pref )
    {
    }

    /** {@inheritDoc} */
    public void store( Properties pref )
    {
    }
}
