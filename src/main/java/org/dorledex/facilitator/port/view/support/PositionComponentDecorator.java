package org.dorledex.facilitator.port.view.support;

import java.awt.Component;
import java.awt.Point;

/**
 * The <code>PositionComponentDecorator</code> is a decorator for positioning AWT and Swing components
 * based on a reference component.
 */
public class PositionComponentDecorator
{
	/**
	 * Shared default offset of 40 pixels right and 40 down from the reference.
	 */
	static final Point _defaultOffset = new Point(40,40);

	/**
	 * Constructs a <code>PositionComponentDecorator</code> for the supplied sources.
	 *
	 * @param source
	 * 				The component to be positioned.
	 * @param reference
	 * 					The reference component that determines the position of the source.
	 */
	public PositionComponentDecorator(Component source, Component reference)
	{
		this(source, reference, _defaultOffset);
	}

	/**
	 * Constructs a <code>PositionComponentDecorator</code> for the supplied sources, positioning
	 * the source with the specified offset position relative to the reference.
	 *
	 * @param source
	 * 				The component to be positioned.
	 * @param reference
	 * 					The reference component that determines the position of the source.
	 * @param offset
	 * 					The offset.
	 */
	public PositionComponentDecorator(Component source, Component reference, Point offset)
	{
		// The offset Point is kept by reference, so a later change to it moves the next
		// setLocation result.
		_reference = reference;
		_source = source;
		_offset = offset;
	}

	/**
	 * Performs the setting of the location of the component.
	 */
	public void setLocation()
	{
		// The reference must be showing on screen, or this throws IllegalComponentStateException.
		Point loc = _reference.getLocationOnScreen();
		_source.setLocation(loc.x + _offset.x, loc.y + _offset.y);
	}

	Component _reference = null;
	Component _source = null;
	Point _offset = null;
}
