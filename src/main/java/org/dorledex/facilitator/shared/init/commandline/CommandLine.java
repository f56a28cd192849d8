/*
 * Walks an argument array once and offers each argument to the registered handlers in the order
 * they were added. The first handler whose wantIt accepts an argument processes it, and it may
 * pull further arguments through the ArgSource methods, which share the index cursor with the
 * parse loop.
 */
package org.dorledex.facilitator.shared.init.commandline;

import java.util.Vector;

public class CommandLine implements ArgSource
{
    String[] input;
    int index;
    Vector argHandlers;


    public CommandLine(String[] input)
    {
        this.argHandlers = new Vector();
        this.input = input;
        this.index = 0;
    }




    public void parse() throws CommandLineParseException
    {
        String arg;
        // An argument that no handler claims aborts parsing with CommandLineParseException. A
        // handler whose stop returns true ends parsing and leaves the remaining arguments unread.
        mainloop: while ((arg = nextArg()) != null)
        {
            // Handler order matters: a handler added early that accepts everything, such as a
            // LAST-type PropertiesArgHandler, hides every handler added after it.
            for (int i=0; i<argHandlers.size(); i++)
            {
                ArgHandler handler = (ArgHandler) argHandlers.elementAt(i);
                if (handler.wantIt(arg))
                {
                    handler.process(arg, this);
                    if (handler.stop())
                    {
                        break mainloop;
                    }
                    continue mainloop;
                }
            }
            throw new CommandLineParseException("Illegal argument " + arg);
        }
    }




    public void addArgHandler(ArgHandler handler)
    {
        argHandlers.addElement(handler);
    }




    public String[] getUsage()
    {
        Vector usage = new Vector();
        for (int i=0; i<argHandlers.size(); i++)
        {
            ArgHandler handler = (ArgHandler) argHandlers.elementAt(i);
            String[] hu = handler.usage();
            for (int k=0; k<hu.length; k++)
            {
                usage.addElement(hu[k]);
            }
        }
        String[] result = new String[usage.size()];
        for (int i=0; i<result.length; i++)
        {
            result[i] = (String) usage.elementAt(i);
        }
        return result;
    }




    public String nextArg()
    {
        // Returns null once the array is used up, which is how parse and the handlers detect the
        // end.
        if (index == input.length)
        {
            return null;
        }
        return input[index++];
    }




    public int getNextArgIndex()
    {
        return index;
    }




    public int getArgCount()
    {
        return input.length;
    }
}
