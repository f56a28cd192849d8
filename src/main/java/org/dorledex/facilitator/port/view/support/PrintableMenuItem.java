package org.dorledex.facilitator.port.view.support;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenuItem;

import org.dorledex.facilitator.port.general.IPrintable;

/**
 * A "Print" menu item that prints the supplied IPrintable when selected.
 *
 */
public class PrintableMenuItem extends JMenuItem
{

	IPrintable _printer = null;
	/**
	 * Constructs an <code>PrintableMenuItem</code> instance.
	 * @param aPrinter
	 *               The object to be printed.  
	 */
	public PrintableMenuItem(IPrintable aPrinter) {
		_printer = aPrinter;
		this.setText("Print");
		// A null printer leaves the item visible but with no listener, so it does nothing.
		if(_printer == null) {
			return;
		}
		this.addActionListener(new Printer());
	}

	class Printer implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			if(_printer != null) {
				_printer.print();
			}
		}
	}
}
