/*
 * AWT container whose preferred and minimum sizes can be fixed to a given Dimension. A null size
 * falls back to the layout's own size.
 */
package au.gov.priravex.dnr.dss.view.support;

import java.awt.Container;
import java.awt.Dimension;

public class PreferredSizeContainer extends Container {
    
    Dimension _size = null;
    
    public PreferredSizeContainer() { super(); }

    public PreferredSizeContainer(Dimension d) { 
	super();
	setPreferredSize(d);
    }

    /**
     * Only stores the size, and does not pass it to the superclass. getPreferredSize() below is
     * what reports it.
     */
    public void 	setPreferredSize(Dimension d) {
	_size=d;
    }

    public Dimension getPreferredSize() {
	if (_size == null) return super.getPreferredSize();
	return _size;
    }

    /**
     * Minimum equals preferred, so a layout that honours minimums will not shrink the container
     * below the fixed size.
     */
    public Dimension getMinimumSize() { return this.getPreferredSize(); }
    
}
