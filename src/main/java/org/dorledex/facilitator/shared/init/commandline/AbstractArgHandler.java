/*
 * Base ArgHandler that claims no argument, does nothing in process, never stops parsing and
 * returns a settable usage text. Subclasses override only the methods they need.
 */
package org.dorledex.facilitator.shared.init.commandline;

public abstract class AbstractArgHandler implements ArgHandler
{
    String[] usage = new String[0];

    public void setUsageString(String s)
    {
        setUsageString(new String[] { s });
    }




    public void setUsageString(String[] s)
    {
        usage = s;
    }




    public boolean wantIt(String arg)
    {
        return false;
    }
    public void process(String arg, ArgSource source) throws CommandLineParseException
    {
        // Do nothing.
    }
    public boolean stop()
    {
        return false;
    }
    public String[] usage()
    {
        return usage;
    }

}
