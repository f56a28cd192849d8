/*
 * Sequential view of the arguments, which lets a handler consume the values that follow its
 * option.
 */
package org.dorledex.facilitator.shared.init.commandline;

public interface ArgSource
{
    public String nextArg();
    public int getNextArgIndex();
    public int getArgCount();
}
