package org.dorledex.facilitator.port.view.support;

import javax.swing.JMenuItem;

import org.dorledex.facilitator.port.general.IEnabler;

/**
 * EnableMenuItem implements IEnabler.
 *
 * @see org.dorledex.facilitator.port.general.IEnabler
 */
public class EnableMenuItem extends JMenuItem implements IEnabler
{
}
