package au.gov.priravex.dnr.dss.v1.init.commandline;

import java.util.Vector;

public class CommandLine implements ArgSource {


	public CommandLine(String[] commandLine) {
		this.input = commandLine;
		this.index = 0;
	}


	public void parse() throws CommandLineParseException {
		
		// For each argument ...
		String argUp;
		// Handlers are tried in the order added, and the first that wants an argument takes it. An
		// argument no handler wants aborts the whole parse.
		NextArg:
		while ( (argUp = nextArg()) != null ) {

			// ... compare against each ArgHandler ...
			for ( int i=0; i< argHandlers.size(); i++ ) {
				
				// process may pull its values from this same source, so the loop resumes after
				// whatever it consumed.
				ArgHandler ah = (ArgHandler)argHandlers.elementAt(i);
				// ...until it's "wanted" (found) ...
				if ( ah.wantIt(argUp) ) {
					// ... then process the argument.
					ah.process(argUp, this);
					// Check if user wants to stop parsing.
					if ( ah.stop() ) return;
					// Process next argument.
					continue NextArg;
				}
			}
			// If i gets here then no handler handled the arg; exception.
			throw new CommandLineParseException ("Illegal argument " + argUp);
		}

		// All done.
	}


	public void addArgHandler(ArgHandler handler) {
		argHandlers.addElement(handler);
	}


	public String[] getUsage() {
		
		Vector usage = new Vector();

		// For each ArgHandler ...
		for ( int i=0; i< argHandlers.size(); i++ ) {
				
			ArgHandler ah = (ArgHandler)argHandlers.elementAt(i);
			String [] hu = ah.usage();
			// For each usage element ...
			for ( int k=0; k<hu.length; k++ ) {
				usage.addElement(hu[k]);
			}
		}

		// Transfer to String[] and return.
		String [] result = new String[usage.size()];
		for ( int i=0; i<result.length; i++ ) {
			result[i] = (String)usage.elementAt(i);
		}
		return result;
	}


	public String nextArg() {
		// Returns null once every argument is read, which ends parse.
		if ( index == input.length ) return null;
		return input [ index++ ];
	}




	public int getNextArgIndex() {
		return index;
	}


	public int getArgCount() {
		return input.length;
	}


	Vector argHandlers = new Vector();
	String[] input;
	/**
	 * Index of the next unread argument, from 0 up to input.length.
	 */
	int index;
}


// END
