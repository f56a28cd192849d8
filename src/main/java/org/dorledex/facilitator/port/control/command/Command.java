/*
 * Abstract base for ICommand implementations; only subclasses can create instances.
 */
package org.dorledex.facilitator.port.control.command;

import org.dorledex.facilitator.port.command.ICommand;

/**
 * Command base.
 */

public abstract class Command implements ICommand 
{

    protected Command()
    {
    }
}
