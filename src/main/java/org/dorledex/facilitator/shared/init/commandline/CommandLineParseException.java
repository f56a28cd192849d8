/*
 * Checked exception whose message names the argument that could not be parsed.
 */
package org.dorledex.facilitator.shared.init.commandline;

public class CommandLineParseException extends Exception
{
    public CommandLineParseException(String msg)
    {
        super(msg);
    }
}
