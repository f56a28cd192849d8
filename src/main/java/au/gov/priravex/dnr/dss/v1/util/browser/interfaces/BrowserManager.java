package au.gov.priravex.dnr.dss.v1.util.browser.interfaces;

import java.net.URL;

/**
 * Shows one URL in a browser; the implementation decides which browser opens it.
 */
public interface BrowserManager
{
    /**
     *  Display a given URL in a browser
     */
    public void showURL(URL url);
}
