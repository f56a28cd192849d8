package au.gov.priravex.dnr.dss.v1.init.commandline;

public interface ArgSource {

	public String nextArg();

	/**
	 * Index of the argument nextArg would return next. It equals getArgCount once all are
	 * consumed.
	 */
	public int getNextArgIndex();

	/* Usefull for the final ArgHandler in a CommandLine object. */
	public int getArgCount();

}


// END
