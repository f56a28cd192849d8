/*
 * Runs CommandLine against the program arguments with a set of PropertiesArgHandlers that write
 * into one Properties object, then prints the resulting properties or the parse error. CommandLine
 * offers each argument to the handlers in the order they were added, and the first one whose
 * wantIt returns true processes it. Handlers ignore case by default, so "-D" is also matched by
 * the "-d" alias.
 */
package au.gov.priravex.dnr.dss.v1.init.commandline.unit_test;

import au.gov.priravex.dnr.dss.v1.init.commandline.CommandLine;
import au.gov.priravex.dnr.dss.v1.init.commandline.CommandLineParseException;
import au.gov.priravex.dnr.dss.v1.init.commandline.PropertiesArgHandler;

import java.util.Properties;

public class CommandLineTest {



	public static void main(String[] args) {
		
		System.out.println("Starting test...");

		Properties props = new Properties();
		CommandLine cl = new CommandLine(args);
		PropertiesArgHandler handler;


		handler = new PropertiesArgHandler(PropertiesArgHandler.FLAG, props, "--log-debug", "-d");
		handler.setPropertyName("dss.commandline.log.debug");
		cl.addArgHandler(handler);

		handler = new PropertiesArgHandler(PropertiesArgHandler.FLAG, props, "--log-info", "-i");
		handler.setPropertyName("dss.commandline.log.info");
		cl.addArgHandler(handler);

		handler = new PropertiesArgHandler(PropertiesArgHandler.FLAG, props, "--disable-log-warn", "-W");
		handler.setPropertyName("dss.commandline.log.warn.disable");
		cl.addArgHandler(handler);

		// MULTI stores each value under the property name plus a running count, so "-c net -c io"
		// yields dss.commandline.log.category0=net and dss.commandline.log.category1=io.
		handler = new PropertiesArgHandler(PropertiesArgHandler.MULTI, props, "--log-category", "-c");
		handler.setPropertyName("dss.commandline.log.category");
		cl.addArgHandler(handler);

		handler = new PropertiesArgHandler(PropertiesArgHandler.FLAG, props, "--log-use-timestamp", "-t");
		handler.setPropertyName("dss.commandline.log.timestamp");
		cl.addArgHandler(handler);

		handler = new PropertiesArgHandler(PropertiesArgHandler.MULTI, props, "--log-category", "-c");
		handler.setPropertyName("dss.commandline.log.category");
		cl.addArgHandler(handler);

		// SINGLE consumes the next argument as its value and throws if the option appears a second
		// time or has no value after it.
		handler = new PropertiesArgHandler(PropertiesArgHandler.SINGLE, props, "--log-file", "-f");
		handler.setPropertyName("dss.commandline.log.file");
		cl.addArgHandler(handler);

		handler = new PropertiesArgHandler(PropertiesArgHandler.SINGLE, props, "--help-remote-url", "-r");
		handler.setPropertyName("dss.commandline.help.remote.url");
		cl.addArgHandler(handler);

		handler = new PropertiesArgHandler(PropertiesArgHandler.FLAG, props, "--help", "-h");
		handler.setPropertyName("dss.commandline.help");
		cl.addArgHandler(handler);

		handler = new PropertiesArgHandler(PropertiesArgHandler.FLAG, props, "--disable-log-to-stdout", "-Z");
		handler.setPropertyName("dss.commandline.log.stdout.disable");
		cl.addArgHandler(handler);

		// LAST wants every argument, so it must be added after all other handlers. It accepts only
		// the final argument: with "-f out.log doc.xml", -f consumes out.log, doc.xml reaches this
		// handler with the next index 3 equal to the count 3, and is stored as
		// dss.commandline.open.file.
		handler = new PropertiesArgHandler(PropertiesArgHandler.LAST, props, null, null);
		handler.setPropertyName("dss.commandline.open.file");
		cl.addArgHandler(handler);


	    // An unmatched argument or a bad value stops parsing at the first error, so only the
	    // message is printed and the properties are not.
	    try {
 			cl.parse();
			System.out.println("PROPERTIES: " + props.toString());
		}
	    catch (CommandLineParseException ex) {
 			System.out.println("Error parsing command line: " + ex.getMessage());
		}

		System.out.println("...test complete.");
	}


}


// END
