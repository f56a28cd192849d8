/*
 * Checked exception whose message describes why command-line parsing failed.
 */
package au.gov.priravex.dnr.dss.v1.init.commandline;

public class CommandLineParseException extends Exception {

	public CommandLineParseException(String message) {
		super(message);
	}

}


// END
