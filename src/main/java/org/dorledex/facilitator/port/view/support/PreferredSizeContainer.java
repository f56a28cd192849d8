/*
 * AWT container whose preferred size, once set, is a fixed stored dimension, and whose minimum
 * size always equals its preferred size. When no dimension is stored, the preferred size falls
 * back to the container's computed size.
 */
package org.dorledex.facilitator.port.view.support;

import java.awt.Container;
import java.awt.Dimension;

public class PreferredSizeContainer extends Container
{
    Dimension _size = null;

    public PreferredSizeContainer()
    {
    }

    public PreferredSizeContainer(Dimension d)
    {
        setPreferredSize(d);
    }

    /**
     * Stores the dimension only in this class's field and does not call the superclass setter;
     * passing null restores the computed size.
     */
    public void setPreferredSize(Dimension d)
    {
        _size = d;
    }

    public Dimension getPreferredSize()
    {
        if(_size == null)
        {
            return(super.getPreferredSize());
        }

        return(_size);
    }

    public Dimension getMinimumSize()
    {
        return(getPreferredSize());
    }
}
