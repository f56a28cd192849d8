/*
 * "Print" menu item that calls print() on the given IPrintable when chosen. With a null printer it
 * is inert.
 */
package au.gov.priravex.dnr.dss.view.support;

import au.gov.priravex.dnr.dss.interfaces.IPrintable;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenuItem;

public class PrintableMenuItem extends JMenuItem {
    IPrintable _printer = null;

    public PrintableMenuItem(IPrintable printer) {
	super();
	_printer = printer;
	setText("Print");
	// With no printer, no listener is attached, so choosing the item does nothing.
	if (_printer==null) return;
	this.addActionListener(new Printer());
    }

    class Printer implements ActionListener {
	public void actionPerformed(ActionEvent e) {
	    if (_printer != null) { 
		_printer.print();
	    }	    
	}
    }
    
}
