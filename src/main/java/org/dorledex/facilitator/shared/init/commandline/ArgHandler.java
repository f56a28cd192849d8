/*
 * Contract for one command-line option: CommandLine calls wantIt, then process if wantIt returned
 * true, then checks stop.
 */
package org.dorledex.facilitator.shared.init.commandline;

public interface ArgHandler
{
    public boolean wantIt(String arg);
    public void process(String arg, ArgSource source) throws CommandLineParseException;
    public boolean stop();
    /** Returns info about usages. */
    public String[] usage();
}
