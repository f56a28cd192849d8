package au.gov.priravex.dnr.dss.view.support;

import java.awt.Component;
import java.awt.Point;

/** A useful class to keep some of the positioning logic */
public class PositionComponentDecorator {
    static final Point _defaultOffset = new Point(40,40);
    Component _reference = null; // The window we are referencing to
    Component _source = null; // The dialog we are positioning
    Point _offset = null; // The desired offset
    
    public PositionComponentDecorator(Component source, Component reference) {
        this(source,reference,_defaultOffset);
    }

    public PositionComponentDecorator(Component source, Component reference, Point offset) {
        _reference = reference;
        _source = source;
        _offset = offset;
    }

    /**
     * Moves source to reference's screen position plus the offset. For example, a frame at
     * (200,100) with the default offset gives (240,140). The reference must be showing on screen.
     */
    public void setLocation() {
        java.awt.Point loc = _reference.getLocationOnScreen();
        _source.setLocation(loc.x+_offset.x,loc.y+_offset.y);
    }
}
