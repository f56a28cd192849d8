/*
 * Contract for a handler that claims an argument, consumes it and its values from the ArgSource,
 * and may halt parsing.
 */
package au.gov.priravex.dnr.dss.v1.init.commandline;

public interface ArgHandler {

	public boolean wantIt(String argument);

	public void process(String argument, ArgSource argu) throws CommandLineParseException;

	public boolean stop();

	public String[] usage();

}


// END
