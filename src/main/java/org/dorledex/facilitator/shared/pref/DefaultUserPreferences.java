package org.dorledex.facilitator.shared.pref;

import java.awt.Frame;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

import javax.swing.JOptionPane;

import org.dorledex.facilitator.shared.resource.ConfigurableResourceProvider;
import org.dorledex.facilitator.shared.resource.ResourceProvider;
import org.dorledex.facilitator.shared.singleton.Singleton;
import org.dorledex.facilitator.shared.soup.SoupUtil;
import org.obnevex.log2.core.LogFactory;
import org.obnevex.log2.core.LogTools;
import org.obnevex.log2.core.Logger;

public class DefaultUserPreferences implements UserPreferences {

	/**
	 * User properties as loaded from the file plus everything set since.
	 */
	Properties	_prop;

	/** true when the user properties file could not be accessed */
	boolean		outOfLuck = false;

	/** resource provider used for accessing properties */
	ConfigurableResourceProvider crp;

	/**
	 * directory and file holding the user properties
	 */
	File		propDir = null;
	File		propFile = null;
	String		propFilename;

	/** AWT Frame to use as a parent frame for error messages */
	Frame		frame;
	Frame		intFrame;

	/** text wrap size */
	protected int maxCharsPerLine = 30;

	protected String userPropertiesFilename;

	protected DefaultUserPreferences(File propDir) {
		// Falls back to "dss.properties" when dss.user.properties is not set.
		localInit(propDir, resources.getProperty(
					"dss.user.properties", "dss.properties"));
	}

	protected DefaultUserPreferences(File propDir, String propFilename) {
		localInit(propDir, propFilename);
	}

	private void localInit(File propDir, String propFilename) {
		intFrame = SoupUtil.getReferenceFrame();

		LogTools.trace(
			logger, 25,
			"UserPropertiesManagerImpl.<init>");

		// Always replaces the field's initial 30; 20 applies when the property is absent.
		maxCharsPerLine = resources.getIntProperty(
			"dss.dialog.lines.max.width", 20);

		this.propDir = propDir;
		this.propFilename = propFilename;

		_prop = new Properties();
	}

	public void setResourceConfiguror(ConfigurableResourceProvider crp) {
		this.crp = crp;
	}

	/**
	 * setResourceConfiguror must be called first; crp is used here without a null check.
	 */
	public void init() {
		LogTools.trace(logger, 25,
			"UserPropertiesManagerImpl.init() - START");

		/**
		 * assume failure until the properties have been loaded
		 */
		outOfLuck = true;

		/**
		 * it will start by looking for an existing properties
		 * file specification
		 */
		propFile = new File(propDir, propFilename);

		// An empty "runtime" set is registered first because firstTimePropertiesCreate, through
		// setProperties, reads crp.getProperties("runtime").
		crp.addProperties("runtime", PropertiesPriority.RUNTIME,
			new Properties());

		/** check if file exists */
		try {
			if (!propFile.exists()) {
				LogTools.trace(
					logger, 25,
					"UserPropertiesManagerImpl.init() - "+
					"User properties file ("+
					propFile.getAbsolutePath()+") does not exist.");
				// This writes the file through setProperties, so the read below can find it.
				firstTimePropertiesCreate();
			} else if (!propFile.isFile()) {
				// A directory or other non-file at this path ends init with outOfLuck still true.
				noGo("Not a file.");
				return;
			}
		} catch(java.lang.SecurityException ex) {
			noGo(ex.getMessage());
			return;
		}

		LogTools.trace(logger, 25,
			"UserPropertiesManagerImpl.init() - "+
			"Properties file "+ propFile.getAbsolutePath() +
			" looks ok.  Now lets try reading the properties in.");

		/** try reading the properties in */
		try {
			FileInputStream in = new FileInputStream(propFile);
			_prop.load(in);
			in.close();
		} catch(java.io.IOException ioex) {
			noGo(ioex.getMessage());
			return;
		}

		// The "initial" properties and the user file are combined and replace the empty "runtime"
		// set; RUNTIME (5000) outranks INITIAL (2000).
		Properties runtimeProp = SoupUtil.mergeProperties(
			new Properties[]{
				crp.getProperties("initial"),
				_prop
			});

		crp.addProperties(
			"runtime", PropertiesPriority.RUNTIME, runtimeProp);

		/** it seems all's well */
		outOfLuck = false;

		LogTools.trace(logger, 25,
			"UserPropertiesManagerImpl.init() - COMPLETE");

	}

	/** creates the initial user properties when no file exists yet */
	protected void firstTimePropertiesCreate() {
		Properties p = new Properties();

		String reportLoc = crp.getProperty("dss.report.loc");
		// A missing or empty dss.report.loc falls back to dss.save.loc as an absolute path;
		// dss.save.loc must then be set, since new File(null) throws NullPointerException.
		if (reportLoc == null || reportLoc.equals("")) {
			LogTools.trace(logger, 25,
				"UserPropertiesManagerImpl."+
				"firstTimePropertiesCreate() - "+
				"dss.report.loc not provided;"+
				" initialising from dss.save.loc");
			String saveLoc = crp.getProperty("dss.save.loc");
			reportLoc = new File(saveLoc).getAbsolutePath();
		}
		p.put("dss.report.loc", reportLoc);

		LogTools.trace(
			logger, 25,
			"UserPropertiesManagerImpl."+
			"firstTimePropertiesCreate() - "+
			"dss.report.loc=" +
			p.getProperty("dss.report.loc"));

		setProperties(p, frame);
	}

	protected Frame getFrame() {
		// An explicitly set frame wins over the reference frame from SoupUtil.
		return (frame == null)?intFrame:frame;
	}

	/**
	 * set the default frame for error messages
	 */
	public void setFrame(Frame frame) {
		this.frame = frame;
	}

	void noGo(String message) {
		// A null frame makes JOptionPane use its default parent frame.
		JOptionPane.showMessageDialog(
			frame,
			SoupUtil.getLines(
				"Unable to access user properties file:"+
				"\n\n" +
				propFile.getAbsolutePath() +
				"\n\nReason: "+message+"\n\n" +
				"Any changes to your user properties "+
				"will not be recorded across sessions.",
				maxCharsPerLine),
				"WARNING", JOptionPane.WARNING_MESSAGE);

		outOfLuck = true;
	}

	void cancel() {
		LogTools.info(logger,
			"UserPropertiesManagerImpl.cancel() - Exiting application.");
		// Exits with status 1.
		System.exit(1);
	}

	/**
	 * return an exact clone of the currently set properties
	 */
	public Properties getProperties() {
		return SoupUtil.mergeProperties(
			new Properties[]{_prop});
	}

	/**
	 * set properties will merge the properties with those which
	 * are already set.
	 */
	public void setProperties(Properties props, Frame frame) {

		// The merged result replaces _prop before anything is written.
		_prop = SoupUtil.mergeProperties(
			new Properties[]{props, _prop});

		boolean renamed = false;

		// For example dss.properties is backed up as dss.properties.tmp in the same directory.
		File tmpFile = new File(
			propFile.getParent(), propFile.getName() + ".tmp");

		/**
		 * try to rename the property file to a tmp property file
		 */
		if (propFile.exists() && ! tmpFile.exists()) {
			renamed = propFile.renameTo(tmpFile);
			if (renamed) {
				LogTools.trace(
					logger, 25,
					"UserPropertiesManagerImpl.setProperties - "+
					"User properties file ("+
					propFile.getAbsolutePath() +
					") successfully renamed to ("+
					tmpFile +").");
			} else {
				LogTools.warn(
					logger,
					"UserPropertiesManagerImpl.setProperties - "+
					"Failed rename of user properties file ("+
					propFile.getAbsolutePath() +") to ("+
					tmpFile +").");
			}
		}

		/**
		 * store new properties
		 */
		try {
			// Creates or truncates the properties file.
			FileOutputStream out = new FileOutputStream(propFile);
			_prop.store(out, "DSS Application - user properties "+
					"(auto generated)");
			out.close();
		} catch(java.io.IOException ioex) {
			if (renamed) {
				// keep the previous file: put it back, or leave the tmp copy in place
				renamed = false;
				propFile.delete();
				tmpFile.renameTo(propFile);
			}
			noGo(ioex.getMessage());
		}

		/**
		 * try to delete the tmp property file (which exists by virtue
		 * of the fact that it was renamed)
		 */
		if (renamed) {
			LogTools.trace(
				logger, 25,
				"UserPropertiesManagerImpl.setProperties - "+
				"Attempting to remove tmp file ("+
				tmpFile +").");
			if (tmpFile.delete()) {
				LogTools.trace(
					logger, 25,
					"UserPropertiesManagerImpl.setProperties - "+
					"Successfully removed tmp file ("+
					tmpFile +").");
			} else {
				LogTools.warn(
					logger,
					"UserPropertiesManagerImpl.setProperties - "+
					"Failed to remove tmp file ("+
					tmpFile +").");
			}
		}

		LogTools.trace(
			logger, 25,
			"UserPropertiesManagerImpl.setProperties - "+
			"Merging new properties with \"runtime\" properties.");

			// The saved properties are combined with the current "runtime" set, which is then
			// replaced under the same name.
			Properties runtimeProp = SoupUtil.mergeProperties(
					new Properties[]{
					_prop,
					crp.getProperties("runtime")
					});

		crp.addProperties("runtime", PropertiesPriority.RUNTIME,
			runtimeProp);

		LogTools.trace(
			logger, 25,
			"UserPropertiesManagerImpl.setProperties - "+
			"Merged properties="+
			runtimeProp);

	}

	public void setProperty(String name, Object value, Frame frame) {
		Properties p = getProperties();
		// Values are stored as strings; a null value throws NullPointerException here.
		p.put(name, value.toString());
		setProperties(p, frame);
	}

	private final static Logger logger = LogFactory.getLogger();

	private final static ResourceProvider resources =
		Singleton.Factory.getInstance().getResourceProvider();

}
