/*
 * Default ArgHandler that claims no argument, does nothing when asked to process one and never
 * stops parsing. Subclasses override wantIt and process, and usage returns whatever array
 * setUsageString last stored, which is empty by default.
 */
package au.gov.priravex.dnr.dss.v1.init.commandline;

public abstract class AbstractArgHandler implements ArgHandler {

	
	public AbstractArgHandler() {
	}

	
	public void setUsageString(String usageLine) {
		setUsageString(new String[] {usageLine});
	}


	public void setUsageString(String[] usageLine) {
		this.usage = usageLine;
	}

	
	public boolean wantIt(String argument) {
		return false;
	}


	public void process(String argument, ArgSource argSource) throws CommandLineParseException {
		// nothing doing
	}


	public boolean stop() {
		return false;
	}


	public String[] usage() {
		return this.usage;
	}

	
	String[] usage = new String[] {};
	 
}


// END
