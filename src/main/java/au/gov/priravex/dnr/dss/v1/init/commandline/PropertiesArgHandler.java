package au.gov.priravex.dnr.dss.v1.init.commandline;

import java.util.Properties;

public class PropertiesArgHandler extends AbstractArgHandler {



	/** Indicates that an argument will set a flag (represented by boolean true).*/
	public static final int FLAG    = 1;
	/** Indicates that an argument will set a single attribute, eg -foo 49*/
	public static final int SINGLE  = 2;
	/** Indicates that an argument will set multiple attributes, eg -foo 49 77 101*/
	public static final int MULTI   = 3;
	/** Indicates that the final argument, whatever it is, will be placed into the property.  Used for arguments not specifically handled elsewhere, so typically should be used for arguments to the "open" command.*/
	public static final int LAST    = 4;



	public PropertiesArgHandler(int type, Properties props, String main) {
		this(type, props, main, null);
	}


	/**
	 * type must be one of the four constants, or this throws. A null main or alt matches nothing.
	 */
	public PropertiesArgHandler(int type, Properties props, String main, String alt) {
		this.type = type; this.props = props; this.main = main; this.alt = alt;
		if ( type != FLAG && type != SINGLE && type != MULTI && type != LAST ) {
			throw new IllegalArgumentException ("Illegal value for type.");
		}
	}


	public void setPropertyName(String name) {
		propName = name;
	}

	public void setIgnoreCase(boolean ignore) {
		ignoreCase = ignore;
	}


	public boolean wantIt(String argument) {

	 	// LAST wants every argument, so it must be added after all other handlers or it hides
	 	// them.
	 	if ( type == LAST ) return true;

		if ( localWantIt(argument, main) ) return true;
		if ( localWantIt(argument, alt)  ) return true;
		return false;
	}



	public void process(String argument, ArgSource argSource) throws CommandLineParseException {

	 	if ( type == LAST ) {
			// Only the very last argument may be taken.
			if ( argSource.getNextArgIndex()  < argSource.getArgCount() ) {
				throw new CommandLineParseException ("No handler for argument " + argument);
			}
			props.put(propName, argument);
			return;
		}

		// Set flag - it must appear at least once to be be set.
	 	if ( type == FLAG ) {
	 		// Stores the string "true". Repeating the flag just rewrites it.
	 		props.put(propName, new Boolean(true).toString());
			return;
		}

		if ( type == SINGLE ) {
			// count only grows, so a second use of the option under either name is rejected.
			if ( count != 0 ) {
	 			throw new CommandLineParseException ("Duplicate argument (" + argument + ")");
	 		}
			String extra = argSource.nextArg();
			if ( extra == null ) {
		 		throw new CommandLineParseException ("Expected a value associated with argument (" + argument + ")");
			}
			props.put(propName, extra);
			count++;
			return;
		}

		if ( type == MULTI ) {
			String extra = argSource.nextArg();
			if ( extra == null ) {
		 		throw new CommandLineParseException ("Expected a value associated with argument (" + argument + ")");
			}
			// Each occurrence takes one value under a numbered key. For example, "-c a -c b" sets
			// commandline0=a and commandline1=b.
			props.put(propName+count, extra);
			count++;
			return;
		}
	}


	public boolean stop() {
		return false;
	}


	boolean localWantIt(String argument, String wantIt) {

		if ( wantIt == null ) return false;
		// Without ignoreCase an exact match is required, and that match then also passes the
		// case-insensitive test.
		if ( ! ignoreCase && ! argument.equals(wantIt) ) return false;
		if ( ! argument.equalsIgnoreCase(wantIt) ) return false;
		return true;
	}



	int type;
	Properties props;

	String main;
	String alt;

	String propName = "commandline";
    boolean ignoreCase = true;

	/**
	 * Values stored so far. It is at most 1 for SINGLE and the next key suffix for MULTI.
	 */
	int count = 0;
}


// END
