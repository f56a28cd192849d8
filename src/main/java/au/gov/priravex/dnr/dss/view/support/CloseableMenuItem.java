/*
 * "Close" menu item that calls close() on the given ICloseable when chosen. With a null closer it
 * is inert.
 */
package au.gov.priravex.dnr.dss.view.support;

import au.gov.priravex.dnr.dss.interfaces.ICloseable;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenuItem;

public class CloseableMenuItem extends JMenuItem {
    ICloseable _closer = null;

    public CloseableMenuItem(ICloseable closer) {
	super();
	_closer = closer;
	setText("Close");
	// With no closer, no listener is attached, so choosing the item does nothing.
	if (_closer==null) return;
	this.addActionListener(new Closer());
    }

    class Closer implements ActionListener {
	public void actionPerformed(ActionEvent e) {
	    if (_closer != null) { 
		_closer.close();
	    }	    
	}
    }
    
}
