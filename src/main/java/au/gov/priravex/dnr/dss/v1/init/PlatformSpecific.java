/*
 * Derives the application's identity and path settings from a Properties object and writes them
 * back into it. initProperties resolves the user name, home, working directory and install
 * directory in that order. Each comes from its dss.* key or a fallback key, and each step stores
 * its result before the next one reads it. It then sets the retarded.os flag from os.name and uses
 * that flag to build dss.repository.loc when it is not supplied, and dss.save.loc always.
 * getInstructions returns help text for the same keys, kept apart from the logic that applies
 * them.
 */
package au.gov.priravex.dnr.dss.v1.init;

import java.io.File;
import java.util.Properties;

import org.obnevex.log2.core.LogFactory;
import org.obnevex.log2.core.LogTools;
import org.obnevex.log2.core.Logger;

/** This class is used to generate various properties which are dependant upon
 *  the underlying operating system.  i.e. data saving locations differ depending
 *  upon whether or not the underlying OS is stupid or not.
 */
public class PlatformSpecific
{
    /**
     * Reads and updates prop in place, so later code sees the dss.* keys it writes. os.name must
     * be present, since its value is used directly. Properties is a Hashtable, so if a key and all
     * its fallbacks are absent, put receives null and throws NullPointerException.
     */
    public static void initProperties(Properties prop)
    {
        String userName, userHome, userDir, installDir, 
                osName, repositoryLocation, repositoryExtension, repositoryBase,
                saveLocation, notRetarded;
        File tmpDir, tmpPath;
        boolean retardedOS;
 
        userName = prop.getProperty("dss.user.name");
        if (userName == null)
        {
            LogTools.trace(logger, 25, "PlatformSpecific.init() - dss.user.name not set; using user.name property.");
            userName = prop.getProperty("user.name");
        }
        prop.put("dss.user.name", userName);
        LogTools.trace(logger, 25, "PlatformSpecific.init() - dss.user.name=" + prop.getProperty("dss.user.name"));

        userHome = prop.getProperty("dss.user.home");
        if (userHome == null)
        {
            LogTools.trace(logger, 25, "PlatformSpecific.init() - dss.user.home not set; using user.home property.");
            userHome = prop.getProperty("user.home");
        }
        prop.put("dss.user.home", userHome);
        LogTools.trace(logger, 25, "PlatformSpecific.init() - dss.user.home=" + prop.getProperty("dss.user.home"));

        userDir = prop.getProperty("dss.user.dir");
        if (userDir == null)
        {
            LogTools.trace(logger, 25, "PlatformSpecific.init() - dss.user.dir not set; using user.dir property.");
            userDir = prop.getProperty("user.dir");
        }
        // dss.user.dir must be stored before the install-directory step, whose last fallback reads
        // it back from prop rather than from userDir.
        prop.put("dss.user.dir",  userDir);
        LogTools.trace(logger, 25, "PlatformSpecific.init() - dss.user.dir="  + prop.getProperty("dss.user.dir"));

        // Lookup order is dss.install.dir, install.dir, install.root, then the dss.user.dir value
        // just stored; the first non-null value wins, and an empty string counts as set.
        installDir = prop.getProperty("dss.install.dir");
        if (installDir == null)
        {
            LogTools.trace(logger, 25, "PlatformSpecific.init() - dss.install.dir not set; attempting to use install.dir property.");
            installDir = prop.getProperty("install.dir");
            if (installDir == null)
            {
                LogTools.trace(logger, 25, "PlatformSpecific.init() - install.dir not set; attempting to use install.root property.");
                installDir = prop.getProperty("install.root");
                if (installDir == null)
                {
                    LogTools.trace(logger, 25, "PlatformSpecific.init() - install.root not set; using dss.user.dir property.");
                    installDir = prop.getProperty("dss.user.dir");
                }
            }
        }
        prop.put("dss.install.dir", installDir);
        LogTools.trace(logger, 25, "PlatformSpecific.init() - dss.install.dir=" + prop.getProperty("dss.install.dir"));

        osName = prop.getProperty("os.name");
        LogTools.trace(logger, 25, "PlatformSpecific.init() - os.name=" + osName);

        // Case-sensitive substring match: any os.name containing "Windows" sets the flag, while
        // "windows" or "Linux" leaves it false.
        retardedOS = (osName.indexOf("Windows") != -1);
        
        notRetarded = prop.getProperty("not.retarded");
        // Boolean.valueOf is true only for "true" in any letter case, so "yes" or "1" changes
        // nothing; this override can only clear the flag, never set it.
        if (notRetarded != null && Boolean.valueOf(notRetarded).booleanValue())
        {
            retardedOS = false;
            LogTools.trace(logger, 25, "PlatformSpecific.init() - Overridden so as not to behave like a retarded OS.");
        }

        // Stored as the text "true" or "false", so other code can read the decision from prop.
        prop.put("retarded.os", (new Boolean(retardedOS)).toString());
        LogTools.trace(logger, 25, "PlatformSpecific.init() - retarded.os=" + prop.getProperty("retarded.os"));
        
        repositoryLocation = prop.getProperty("dss.repository.loc");
        // A supplied dss.repository.loc skips the whole derivation and is written back unchanged
        // at the put below.
        if (repositoryLocation == null)
        {
            LogTools.trace(logger, 25, "PlatformSpecific.init() - dss.repository.loc does not exist; creating...");
            
            repositoryExtension = prop.getProperty("dss.repository.ext");
            // The default extension is retardedOSext ("Users") when the flag is set and OSext
            // (".dss") otherwise, unless dss.repository.ext overrides it.
            if (repositoryExtension == null) repositoryExtension = (retardedOS ? 
                                              retardedOSext : OSext);
            else LogTools.trace(logger, 25, "PlatformSpecific.init() - dss.repository.ext specified; using it.");
            LogTools.trace(logger, 25, "PlatformSpecific.init() - Repository extension = " + repositoryExtension);
                                    
            repositoryBase = prop.getProperty("dss.repository.base");
            // The default base is installDir when the flag is set and userHome otherwise; the
            // chosen extension is written back as dss.repository.ext only on this defaulted path.
            if (repositoryBase == null) 
            {
                repositoryBase = (retardedOS ? installDir : userHome);
                prop.put("dss.repository.ext", repositoryExtension);
            }
            else LogTools.trace(logger, 25, "PlatformSpecific.init() - dss.repository.base specified; using it.");
            LogTools.trace(logger, 25, "PlatformSpecific.init() - Repository base = " + repositoryBase);
        
            if (retardedOS)
            {
                tmpPath = new File(repositoryBase);
                tmpPath = new File(tmpPath, repositoryExtension);
                tmpPath = new File(tmpPath, userName);
                repositoryLocation = tmpPath.toString();
            }
            else
            {
                tmpPath = new File(repositoryBase);
                tmpPath = new File(tmpPath, repositoryExtension);
                repositoryLocation = tmpPath.toString();
            }
        }

        prop.put("dss.repository.loc", repositoryLocation);
        LogTools.trace(logger, 25, "PlatformSpecific.init() - dss.repository.loc=" + prop.getProperty("dss.repository.loc"));

        // Climbs getParent until it returns null, leaving the top of installDir, so C:\App\dss
        // gives C:\. For a relative path such as app\dss the loop stops at app. Without the flag,
        // the save location is dss.user.dir.
        if (retardedOS)
        {
            tmpDir = new File(installDir);
            while (tmpDir.getParent() != null) tmpDir = new File(tmpDir.getParent());
            saveLocation = tmpDir.toString();
        }
        else saveLocation = prop.getProperty("dss.user.dir");

        // dss.save.loc is always overwritten here, even if the caller set it, unlike
        // dss.repository.loc.
        prop.put("dss.save.loc", saveLocation);
        LogTools.trace(logger, 25, "PlatformSpecific.init() - dss.save.loc=" + prop.getProperty("dss.save.loc"));

        // Summary of each resolved value, read back from prop rather than from the locals, so it
        // shows exactly what later code will see.
        LogTools.trace(logger, 25, "PlatformSpecific.init() - FINAL dss.user.name=" + prop.getProperty("dss.user.name"));
        LogTools.trace(logger, 25, "PlatformSpecific.init() - FINAL dss.user.home=" + prop.getProperty("dss.user.home"));
        LogTools.trace(logger, 25, "PlatformSpecific.init() - FINAL dss.user.dir=" + prop.getProperty("dss.user.dir"));
        LogTools.trace(logger, 25, "PlatformSpecific.init() - FINAL dss.install.dir=" + prop.getProperty("dss.install.dir"));
        LogTools.trace(logger, 25, "PlatformSpecific.init() - FINAL dss.repository.loc=" + prop.getProperty("dss.repository.loc"));
        LogTools.trace(logger, 25, "PlatformSpecific.init() - FINAL dss.save.loc=" + prop.getProperty("dss.save.loc"));
    } 

    /**
     * Returns a new array on each call, since the initializer runs every time. The text is
     * separate from initProperties and must be edited by hand when the fallbacks or defaults
     * change.
     */
    public static String[] getInstructions()
    {
        String[] s = {  
                        "Properties used by the application:",
                        "",
                        "  dss.repository.loc",
                        "",
                        "    This property represents a directory the application should use to",
                        "    save configuration information about the application.  Under a unix",
                        "    system the default is 'user.home'/.dss.  Under Windoze it is",
                        "    'install.dir'\\Users\\'user.name'",
                        "",
                        "  dss.save.loc",
                        "",
                        "    This property represents the initial directory for saving and",
                        "    loading application files.",
                        "",
                        "  dss.user.name",
                        "",
                        "    The user name.",
                        "",
                        "  dss.user.home",
                        "",
                        "    The user home directory.",
                        "",
                        "  dss.user.dir",
                        "",
                        "    The user directory.  This will usually be the directory from which",
                        "    the application is started (although it can be overridden).",
                        "",
                        "  dss.install.dir",
                        "",
                        "    The directory containing the installation of the application.",
                        "    This is used later on for accessing help files.",
                        "",
                        "Overriding the above options on the command line will also override any",
                        "setting of them in the option logic code.",
                        "",
                        "There are a number of properties which if overridden on the command line",
                        "will alter the behaviour of the initialisation of the above",
                        "properties (only if the \"dss.\" properties themselves have not been",
                        "overridden!):",
                        "",
                        "  install.dir",
                        "",
                        "    Changes where the application thinks it was installed.",
                        "",
                        "  install.root",
                        "",
                        "    Same as install.dir, however install.dir is given priority if it",
                        "    exists.",
                        "",
                        "  not.retarded",
                        "",
                        "    Forces the code logic to treat the operating system as NOT retarded",
                        "    even though it may be.",
                        "",
                        "  dss.repository.base",
                        "",
                        "    Changes the repository base.  On unix systems this will be the",
                        "    user's home directory.  Under a retarded OS it will be the",
                        "    application installation directory.",
                        "",
                        "  dss.repository.ext",
                        "",
                        "    Changes the repository extension.  On unix systems this defaults to",
                        "    \'.dss\'. Under a retarded OS it defaults to \'Users\'."
                    };
    
        return s;
    }

    /**
     * Non-final and package-visible, so code in this package can change either default before
     * initProperties reads it.
     */
    static String retardedOSext = "Users";
    static String OSext = ".dss";
    private static final Logger logger = LogFactory.getLogger();
}
