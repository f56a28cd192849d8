/*
 * Maps one command-line option to entries in a Properties object, and the type decides how. FLAG
 * stores true, SINGLE stores the next argument once, MULTI stores each next argument under a
 * numbered name, and LAST takes any argument it is offered. The option matches a main and an
 * optional alternative spelling, case-insensitively unless setIgnoreCase(false) is called. Entries
 * go under propName, which defaults to commandline and can be changed with setPropertyName.
 */
package org.dorledex.facilitator.shared.init.commandline;

import java.util.Properties;

public class PropertiesArgHandler extends AbstractArgHandler
{
    public static final int FLAG = 1;
    public static final int SINGLE = 2;
    public static final int MULTI = 3;
    public static final int LAST = 4;

    int type;
    Properties props;
    String main;
    String alt;
    String propName = "commandline";
    boolean ignoreCase = true;
    /**
     * Counts the values stored so far: SINGLE uses it to reject a repeat, and MULTI uses it as the
     * name suffix.
     */
    int count = 0;

    public PropertiesArgHandler(int type, Properties props, String main)
    {
        this(type, props, main, null);
    }
    public PropertiesArgHandler(int type, Properties props, String main, String alt)
    {
        this.type = type;
        this.props = props;
        this.main = main;
        this.alt = alt;
        if (type != FLAG && type != SINGLE && type != MULTI && type != LAST)
        {
            throw new IllegalArgumentException("Illegal value for type.");
        }
    }




    public void setPropertyName(String name)
    {
        this.propName = name;
    }




    public void setIgnoreCase(boolean ignore)
    {
        this.ignoreCase = ignore;
    }




    public boolean wantIt(String arg)
    {
        // LAST claims every argument it is offered, so it must be added after all other handlers.
        if (type == LAST)
            return true;
        if (localWantIt(arg, main))
            return true;
        if (localWantIt(arg, alt))
            return true;
        return false;
    }




    public void process(String arg, ArgSource source) throws CommandLineParseException
    {
        if (type == LAST)
        {
            // LAST accepts only the final argument. With three arguments, consuming the third
            // leaves the index at 3, equal to the count, so it is stored; an earlier argument
            // leaves arguments behind and fails.
            if (source.getNextArgIndex() < source.getArgCount())
            {
                throw new CommandLineParseException("No handler for argument " + arg);
            }
            props.put(propName, arg);
        }
        else if (type == FLAG)
        {
            props.put(propName, new Boolean(true).toString());
        }
        else if (type == SINGLE)
        {
            if (count != 0)
            {
                throw new CommandLineParseException("Duplicate argument (" + arg + ")");
            }
            String extra = source.nextArg();
            if (extra == null)
            {
                throw new CommandLineParseException("Expected a value associated with argument (" + arg + ")");
            }
            props.put(propName, extra);
            count++;
        }
        else if (type == MULTI)
        {
            String extra = source.nextArg();
            if (extra == null)
            {
                throw new CommandLineParseException("Expected a value associated with argument (" + arg + ")");
            }
            // With the default name, the values land under commandline0, commandline1 and so on.
            props.put(propName+count, extra);
            count++;
        }
    }




    public boolean stop()
    {
        return false;
    }




    /**
     * A null spelling never matches, which lets the alternative name be left out.
     */
    boolean localWantIt(String arg, String compareWith)
    {
        if (compareWith == null)
            return false;

        if (!ignoreCase)
        {
            if (!arg.equals(compareWith))
                return false;
        }
        else
        {
            if (!arg.equalsIgnoreCase(compareWith))
                return false;
        }
        return true;
    }
}
