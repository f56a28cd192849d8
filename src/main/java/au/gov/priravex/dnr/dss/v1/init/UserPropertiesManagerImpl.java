/*
 * Keeps the user's own settings in a properties file, holds them in _prop, and feeds them into the
 * "runtime" property set of a ResourceManagerConfiguror at priority 5000. setResourceConfiguror
 * must be called before init, since init and setProperties both use rc. init creates the file on
 * first run, loads it, and registers it merged with the "initial" set. setProperties merges new
 * values, rewrites the file behind a .tmp backup and refreshes the runtime set. Failures show a
 * warning dialog and set outOfLuck, and the session continues on in-memory values.
 */
package au.gov.priravex.dnr.dss.v1.init;

import au.gov.priravex.dnr.dss.v1.framework.Framework;
import au.gov.priravex.dnr.dss.v1.framework.interfaces.ResourceManager;
import au.gov.priravex.dnr.dss.v1.framework.interfaces.ResourceManagerConfiguror;
import au.gov.priravex.dnr.dss.v1.framework.interfaces.UserPropertiesManager;
import au.gov.priravex.dnr.dss.v1.util.DSSUtil;

import java.awt.Frame;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

import javax.swing.JOptionPane;

import org.obnevex.log2.core.LogFactory;
import org.obnevex.log2.core.LogTools;
import org.obnevex.log2.core.Logger;

/**  An implementation of the <code>UserPropertiesManager</code> interface
 *   attempting to place user properties into a file under the users directory.
 */
public class UserPropertiesManagerImpl implements UserPropertiesManager
{
    public UserPropertiesManagerImpl(File propDir)
    {
        // resources is assigned by its field initializer, which runs before this constructor body,
        // so it can be read here.
        localInit(propDir, resources.getProperty("dss.user.properties", "dss.properties"));
    }

    public UserPropertiesManagerImpl(File propDir, String propFilename)
    {
        localInit(propDir, propFilename);
    }

    private void localInit(File propDir, String propFilename)
    {
        intFrame = DSSUtil.getReferenceFrame();
        LogTools.trace(logger, 25, "UserPropertiesManagerImpl.<init>");
        // Defaults to 20 when the key is absent, replacing the field's starting value of 30.
        maxCharsPerLine = resources.getIntProperty("dss.dialog.lines.max.width", 20);
        this.propDir = propDir;
        this.propFilename = propFilename;
        _prop = new Properties();
    }

    public void setResourceConfiguror(ResourceManagerConfiguror rc)
    {
        this.rc = rc;
    }

    public void init()
    {
        LogTools.trace(logger, 25, "UserPropertiesManagerImpl.init() - START");
        FileInputStream in;
        Properties runtimeProp;

        // Set at the start and cleared only at the last step, so every early return leaves it
        // true.
        outOfLuck = true;
        propFile = new File(propDir, propFilename);
        // An empty runtime set is registered first because the first-run path reaches
        // setProperties, which reads the runtime set back from rc.
        rc.addProperties("runtime", 5000, new Properties()); //make it exist
        try
        {
            // On first run, firstTimePropertiesCreate writes the file through setProperties, and
            // control then falls through to load that new file.
            if (!propFile.exists())
            {
                LogTools.trace(logger, 25, "UserPropertiesManagerImpl.init() - " +
                              "User properties file (" + propFile.getAbsolutePath() + ") does not exist.");

                firstTimePropertiesCreate();
            }
            else if (!propFile.isFile())
            {
                noGo("Not a file.");
                return;
            }
        }
        catch (SecurityException ex)
        {
            // exists and isFile can throw SecurityException when access is refused; noGo reports
            // it and leaves outOfLuck true.
            noGo(ex.getMessage());
            return;
        }

        LogTools.trace(logger, 25, "UserPropertiesManagerImpl.init() - " +
                              "Properties file " + propFile.getAbsolutePath() + " looks ok.  Now lets " +
                              "try reading the properties in.");
        try
        {
            in = new FileInputStream(propFile);
            _prop.load(in);
            in.close();
        }
        catch (IOException ioex)
        {
            noGo(ioex.getMessage());
            return;
        }
        // Combines the "initial" set with the file values and registers the result under "runtime"
        // at the same priority as the empty placeholder.
        runtimeProp = DSSUtil.mergeProperties(new Properties[]{rc.getProperties("initial"), _prop});
        rc.addProperties("runtime", 5000, runtimeProp);

        outOfLuck = false;
        LogTools.trace(logger, 25, "UserPropertiesManagerImpl.init() - COMPLETE");
    }

    /**
     * If dss.report.loc is absent or empty, it is taken from dss.save.loc made absolute against
     * the process working directory, so a relative "reports" becomes that directory plus reports.
     */
    protected void firstTimePropertiesCreate()
    {
        Properties p = new Properties();
        String reportLoc = resources.getProperty("dss.report.loc"),
               saveLoc;

        if (reportLoc == null || reportLoc.equals(""))
        {
            LogTools.trace(logger, 25, "UserPropertiesManagerImpl.firstTimePropertiesCreate() - " +
                              "dss.report.loc not provided; initialising from dss.save.loc");
            saveLoc = resources.getProperty("dss.save.loc");
            reportLoc = new File(saveLoc).getAbsolutePath();
        }

        p.put("dss.report.loc", reportLoc);
        LogTools.trace(logger, 25, "UserPropertiesManagerImpl.firstTimePropertiesCreate() - " +
                              "dss.report.loc=" + p.getProperty("dss.report.loc"));

        setProperties(p, frame);
    }

    protected Frame getFrame()
    {
        // Falls back to the reference frame captured at construction when no frame has been set.
        return ((frame == null) ? intFrame : frame);
    }

    public void setFrame(java.awt.Frame frame)
    {
        this.frame = frame;
    }

    /**
     * Shows a modal warning parented on the frame field and marks the file unusable; propFile must
     * already be set, which init does before any call.
     */
    void noGo(String message)
    {
        JOptionPane.showMessageDialog(frame, DSSUtil.getLines(
                                      "Unable to access user properties file:\n\n" +
                                      propFile.getAbsolutePath() + "\n\nReason: " + message + "\n\n" +
                                      "Any changes to your user properties will not be " +
                                      "recorded across sessions.",
                                      maxCharsPerLine), "WARNING", JOptionPane.WARNING_MESSAGE);

        outOfLuck = true;
    }

    void cancel()
    {
        LogTools.info(logger, "UserPropertiesManagerImpl.cancel() - Exiting application.");
        System.exit(1);
    }

    public Properties getProperties()
    {
        // setProperty adds to this merged copy and passes it back through setProperties.
        return DSSUtil.mergeProperties(new Properties[]{_prop});
    }

    /**
     * Merges props into _prop first, so the in-memory values change even if the file write below
     * fails.
     */
    public void setProperties(Properties props, Frame frame)
    {
        FileOutputStream out;
        File tmpFile;
        boolean renamed=false;
        Properties runtimeProp;

        _prop = DSSUtil.mergeProperties(new Properties[]{props, _prop});

// The backup sits beside the file with .tmp appended, so dss.properties becomes
// dss.properties.tmp.
tmpFile = new File(propFile.getParent(),propFile.getName()+".tmp");
// When a .tmp file is already present, no backup is made and renamed stays false, so that file is
// neither restored nor removed below.
if (propFile.exists() && !tmpFile.exists()) {
	renamed = propFile.renameTo(tmpFile);
	if (renamed) LogTools.trace(logger,25,"UserPropertiesManagerImpl.setProperties - User properties file (" + propFile.getAbsolutePath() + ") successfully renamed to (" + tmpFile + ").");
	else LogTools.warn(logger,"UserPropertiesManagerImpl.setProperties - Failed rename of user properties file (" +propFile.getAbsolutePath() + ") to (" + tmpFile + ").");
}
try {
		out = new FileOutputStream(propFile);
		_prop.save(out, "DSS Application - user properties (auto generated)");
		out.close();
	} catch (IOException ioex)
	{
	    // Deletes the partial file and renames the backup back; clearing renamed stops the
	    // clean-up step from deleting anything afterwards.
	    if (renamed) {
	        propFile.delete();
	        tmpFile.renameTo(propFile);
	        renamed = false;
	    }
	    noGo(ioex.getMessage());
	}
// The backup is deleted only after a successful write; a failed save tries to put it back.
if (renamed) {
	LogTools.trace(logger,25,"UserPropertiesManagerImpl.setProperties - Attempting to remove tmp file (" + tmpFile + ").");
	if (tmpFile.delete()) LogTools.trace(logger,25,"UserPropertiesManagerImpl.setProperties - Successfully removed tmp file (" + tmpFile + ").");
	else LogTools.warn(logger,"UserPropertiesManagerImpl.setProperties - Failed to remove tmp file (" + tmpFile + ").");
}
		
        LogTools.trace(logger, 25, "UserPropertiesManagerImpl.setProperties - Merging new properties with " +
                              "\"runtime\" properties.");
        // Runs even after a failed write, so the current session sees the new values even though
        // they may not be saved.
        runtimeProp = DSSUtil.mergeProperties(new Properties[]{_prop, rc.getProperties("runtime")});
        rc.addProperties("runtime", 5000, runtimeProp);
        LogTools.trace(logger, 25, "UserPropertiesManagerImpl.setProperties - Merged properties=" + runtimeProp);
    }

    /**
     * value.toString() throws NullPointerException for a null value.
     */
    public void setProperty(String name, Object value, Frame frame)
    {
        Properties p = getProperties();
        p.put(name, value.toString());

        setProperties(p, frame);
    }

    Properties _prop;
    /**
     * Set true at the start of init and by noGo, and false only when init completes.
     */
    boolean outOfLuck = false;
    ResourceManagerConfiguror rc;
    File propDir = null, propFile = null;
    String propFilename;
    Frame frame, intFrame;
    protected int maxCharsPerLine = 30;
    protected String userPropertiesFilename;
    private static final Logger logger = LogFactory.getLogger();
    ResourceManager resources = Framework.getGlobalManager().getResourceManager();
}
