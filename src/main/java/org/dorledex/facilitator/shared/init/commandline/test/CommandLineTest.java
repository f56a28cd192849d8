/*
 * Builds a CommandLine over the program arguments and registers a series of PropertiesArgHandler
 * objects, each pairing a long and short option name with a property name. Every handler is given
 * the same props object, which is printed once parse() returns. All handlers are added before
 * parse() is called, and a parse failure prints the error message in place of the properties.
 */
package org.dorledex.facilitator.shared.init.commandline.test;

import java.util.Properties;

import org.dorledex.facilitator.shared.init.commandline.CommandLine;
import org.dorledex.facilitator.shared.init.commandline.CommandLineParseException;
import org.dorledex.facilitator.shared.init.commandline.PropertiesArgHandler;

public class CommandLineTest {
	public static void main(String[] args) {

		System.out.println("Starting test...");

		Properties props = new Properties();

		CommandLine cl = new CommandLine(args);

		// One variable is reused for every handler. Each instance is passed to addArgHandler
		// before the variable is reassigned, so reassigning it loses nothing already registered.
		PropertiesArgHandler handler;

		handler = new PropertiesArgHandler(
			1, props, "--log-debug", "-d");
		// The property name is set before the handler is added, so it is in place by the time
		// parse() runs.
		handler.setPropertyName("dss.commandline.log.debug");
		cl.addArgHandler(handler);

		handler = new PropertiesArgHandler(
			1, props, "--log-info", "-i");
		handler.setPropertyName("dss.commandline.log.info");
		cl.addArgHandler(handler);

		handler = new PropertiesArgHandler(
			1, props, "--disable-log-warn", "-W");
		handler.setPropertyName("dss.commandline.log.warn.disable");
		cl.addArgHandler(handler);

		handler = new PropertiesArgHandler(
			3, props, "--log-category", "-c");
		handler.setPropertyName("dss.commandline.log.category");
		cl.addArgHandler(handler);

		handler = new PropertiesArgHandler(
			1, props, "--log-use-timestamp", "-t");
		handler.setPropertyName("dss.commandline.log.timestamp");
		cl.addArgHandler(handler);

		handler = new PropertiesArgHandler(
			3, props, "--log-category", "-c");
		handler.setPropertyName("dss.commandline.log.category");
		cl.addArgHandler(handler);

		handler = new PropertiesArgHandler(
			2, props, "--log-file", "-f");
		handler.setPropertyName("dss.commandline.log.file");
		cl.addArgHandler(handler);

		handler = new PropertiesArgHandler(
			2, props, "--help-remote-url", "-r");
		handler.setPropertyName("dss.commandline.help.remote.url");
		cl.addArgHandler(handler);

		handler = new PropertiesArgHandler(
			1, props, "--help", "-h");
		handler.setPropertyName("dss.commandline.help");
		cl.addArgHandler(handler);

		handler = new PropertiesArgHandler(
			1, props, "--disable-log-to-stdout", "-Z");
		handler.setPropertyName("dss.commandline.log.stdout.disable");
		cl.addArgHandler(handler);

		/** handler will match un-named args */
		handler = new PropertiesArgHandler(
			4, props, null, null);
		handler.setPropertyName("dss.commandline.open.file");
		cl.addArgHandler(handler);

		// Whether parse succeeds or throws CommandLineParseException, control reaches the final
		// "test complete" line.
		try {
			cl.parse();
			System.out.println("PROPERTIES: "+props.toString());
		} catch(CommandLineParseException ex) {
			System.out.println("Error parsing command line: "+ex.getMessage());
		}

		System.out.println("...test complete.");

	}
}
