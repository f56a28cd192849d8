/*
 * A JPanel set non-opaque so its container's background shows through.
 */
package au.gov.priravex.dnr.dss.view.swing;

import javax.swing.JPanel;

public class SwingPanel extends JPanel
{
    public SwingPanel()      
    {
        super();
        setOpaque(false);
    }
}
