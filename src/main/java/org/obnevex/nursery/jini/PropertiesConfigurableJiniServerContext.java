/*
 * Turns properties into the groups, locators and attribute entries of a Jini server context,
 * falling back to a default context for anything not set. setConfiguration merges the incoming
 * properties with the stored ones and keeps only keys under the jini.server.context prefix.
 * internalConfigure then evaluates each value as a BeanShell expression into a typed array. Until
 * a value is configured its field stays null, and the getters ask the default context instead.
 */
package org.obnevex.nursery.jini;

import bsh.Interpreter;

import java.util.Properties;

import net.jini.core.discovery.LookupLocator;
import net.jini.core.entry.Entry;

import org.obnevex.log2.core.LogFactory;
import org.obnevex.log2.core.LogTools;
import org.obnevex.log2.core.Logger;
import org.obnevex.nursery.properties.PropertiesConfigurable;
import org.obnevex.nursery.properties.PropertiesUtil;

public class PropertiesConfigurableJiniServerContext
	implements JiniServerContext, PropertiesConfigurable
{
	public static final String JINI_SERVER_CONTEXT_PREFIX =
		"jini.server.context";
		
	public static final String KEY_GROUPS = "groups";
	public static final String KEY_LOCATORS = "locators";
	public static final String KEY_ATTRIBUTES = "attributes";
		
	/**
	 * These stay null until internalConfigure evaluates the matching property; null is what
	 * triggers the fallback in the getters.
	 */
	String[] groups;
	LookupLocator[] locators;
	Entry[] attributes;
	Properties config = new Properties();
	/**
	 * One interpreter serves every call, so imports and variables from earlier evaluations stay
	 * visible to later specs.
	 */
	Interpreter interpreter;
	JiniServerContext defContext;
	

	private static final String IMPORT_LOCATOR_PACKAGE = 
		"import net.jini.core.discovery.LookupLocator";
	
	private static final String IMPORT_ENTRY_PACKAGE = 
		"import net.jini.core.entry.Entry";

	/**
	 * defContext may be null; unconfigured values then come back as null from the getters.
	 */
	public PropertiesConfigurableJiniServerContext(JiniServerContext defContext)
	{
		this.defContext = defContext;
		interpreter = new Interpreter();
	}

	/**
	 * @see org.obnevex.nursery.jini.JiniServerContext#getGroups()
	 */
	public String[] getGroups()
	{
		// A value that was configured wins, even an empty array. Otherwise the default context is
		// asked; with no default context the result is null. The other two getters follow the same
		// rule.
		return (groups != null || defContext == null) ? groups : defContext.getGroups();
	}

	/**
	 * @see org.obnevex.nursery.jini.JiniServerContext#getLocators()
	 */
	public LookupLocator[] getLocators()
	{
		return (locators != null || defContext == null) ? locators : defContext.getLocators();
	}

	/**
	 * @see org.obnevex.nursery.jini.JiniServerContext#getAttributes()
	 */
	public Entry[] getAttributes()
	{
		return (attributes != null || defContext == null) ? attributes : defContext.getAttributes();
	}

	/**
	 * @see org.obnevex.nursery.properties.PropertiesConfigurable#getConfiguration()
	 */
	public Properties getConfiguration()
	{
		return PropertiesUtil.mergeProperties(config, null);
	}

	/**
	 * @see org.obnevex.nursery.properties.PropertiesConfigurable#
	 *  setConfiguration(java.util.Properties, java.util.Properties)
	 */
	public void setConfiguration(Properties props, Properties overrides)
	{
		// Merge with the current configuration.
		props = PropertiesUtil.mergeProperties(props, config);
		// And of course properties always overide defaults.
		props = PropertiesUtil.overrideProperties(props, overrides);
		// Storing the merged result lets a later call build on it instead of starting over.
		config = props;
		
		// Some config properties that we want to interpret are in the form
		// of JINI_SERVER_CONTEXT_PREFIX.  I.e.
		//
		// jini.server.context.groups = new String[] { "my.group.name" }
		//
		Properties local = PropertiesUtil.removePrefixFromKeys(
			PropertiesUtil.extractPropertiesWithPrefix(props, 
				JINI_SERVER_CONTEXT_PREFIX), 
			JINI_SERVER_CONTEXT_PREFIX
			);

		// Only the prefixed subset, with the prefix stripped, reaches internalConfigure. This is
		// why it looks up bare keys such as groups.
		internalConfigure(local);
	}

	/**
	 * @see org.obnevex.nursery.properties.PropertiesConfigurable#getDefaultConfiguration()
	 */
	public Properties getDefaultConfiguration()
	{
		return new Properties();
	}


	/**
	 * This is the "doer" bit...here we do "stuff" i.e. change
	 * properties into live objects for this object to use.
	 */
	protected void internalConfigure(Properties props)
	{
		String groupsSpec = props.getProperty(KEY_GROUPS);
		String locatorsSpec = props.getProperty(KEY_LOCATORS);
		String attributesSpec = props.getProperty(KEY_ATTRIBUTES);
		
		if (groupsSpec != null)
		{
			try
			{
				// The spec is code, for example new String[] { "my.group.name" }. A result of
				// another type fails the cast, which is caught below.
				groups = (String[]) interpreter.eval(groupsSpec);
			} 
			catch(Throwable t)
			{
				LogTools.warn(logger, "Could not interpret JINI groups property "
					+ KEY_GROUPS + "=" + groupsSpec + ". "
					+ " Try (" + JINI_SERVER_CONTEXT_PREFIX
					+ "." + KEY_GROUPS
					+ "= new String[] { \"\" }) as a starting point.", t);
				// Returning here leaves locators and attributes unevaluated for this call and
				// skips the logging. Groups keep whatever value they had before.
				return;
			}

		}
		if (locatorsSpec != null)
		{
			try
			{
				// The import runs first so the spec can write LookupLocator without its package
				// name.
				interpreter.eval(IMPORT_LOCATOR_PACKAGE);
				locators = (LookupLocator[]) interpreter.eval(locatorsSpec);
				
			} 
			catch(Throwable t)
			{
				LogTools.warn(logger, "Could not interpret JINI locators property "
					+ KEY_LOCATORS + "=" + locatorsSpec + ". "
					+ " Try (" + JINI_SERVER_CONTEXT_PREFIX
					+ "." + KEY_LOCATORS
					+ "= new LookupLocator[0]) as a starting point.", t);
				// As with groups, a failure stops the call, and attributes are not evaluated.
				return;
			}
								
		}
		if (attributesSpec != null)
		{
			try
			{
				interpreter.eval(IMPORT_ENTRY_PACKAGE);
				attributes = (Entry[]) interpreter.eval(attributesSpec);
			} 
			catch(Throwable t)
			{
				LogTools.warn(logger, "Could not interpret JINI entries property "
					+ KEY_ATTRIBUTES + "=" + attributesSpec + ". "
					+ " Try (" + JINI_SERVER_CONTEXT_PREFIX
					+ "." + KEY_ATTRIBUTES
					+ "= new Entry[0]) as a starting point.", t);

				return;
			}

		}
		// Each configured array is logged element by element at trace level 20.
		StringBuffer sb;
		
		// Values not configured so far are still null and are not logged.
		if (groups != null)
		{
			sb = new StringBuffer();
			for(int i = 0; i < groups.length; i++)
			{
				sb.append(" groups[" + i + "]=" + groups[i]);
			}
			LogTools.trace(logger, 20, "groups.length=" + groups.length 
				+ ":" + sb.toString());
		}
			
		if (locators != null)
		{
			sb = new StringBuffer();
			for(int i = 0; i < locators.length; i++)
			{
				sb.append(" locators[" + i + "]=" + locators[i]);
			}
			LogTools.trace(logger, 20, "locators.length=" + locators.length 
				+ ":" + sb.toString());
		}
		
		if (attributes != null)
		{
			sb = new StringBuffer();
			for(int i = 0; i < attributes.length; i++)
			{
				sb.append(" attributes[" + i + "]=" + attributes[i]);
			}
			LogTools.trace(logger, 20, "attributes.length=" + attributes.length 
				+ ":" + sb.toString());
		}
			
	}
	
	
	/**
	 * Shared by all instances.
	 */
	private static Logger logger = LogFactory.getLogger();
}
