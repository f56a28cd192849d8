/*
 * Builds the application's dss.* settings in a Properties object. Any value already set under a
 * dss. name is kept, and otherwise a standard Java property or a computed default is used.
 * initProperties resolves the values in a fixed order because later ones depend on earlier ones:
 * user name, home and working directory first, then the install directory, then the Windows check,
 * and last the repository and save locations built from them. Each result is written back into the
 * same Properties object and traced through the class logger. getInstructions returns help text
 * that describes these properties.
 */
package org.dorledex.facilitator.shared.init;

import java.io.File;
import java.util.Properties;

import org.obnevex.log2.core.LogFactory;
import org.obnevex.log2.core.LogTools;
import org.obnevex.log2.core.Logger;

public class PlatformSpecific
{
  /** This is used if the OS is a retarded type, such as one owned
      and operated by Microsoft. */
  static String retardedOSext = "Users";
  /** This is used if the OS is a normy non-retarded one. */
  static String OSext = ".dss";

  /** Fills in the dss.* properties from the given properties, falling
      back to the standard system properties where they are not set. */
  public static void initProperties(Properties prop)
  {
    // Each dss.* value follows the same pattern: an explicit setting wins, and otherwise the
    // matching standard property is copied. Properties is a Hashtable, so put throws
    // NullPointerException when both are missing; user.name must therefore exist when
    // dss.user.name is not given.
    String userName = prop.getProperty("dss.user.name");
    if (userName == null)
    {
      LogTools.trace(logger, 25,
                     "PlatformSpecific.init() - dss.user.name not set; " +
                     "using user.name property.");
      userName = prop.getProperty("user.name");
    }
    prop.put("dss.user.name", userName);
    LogTools.trace(logger, 25,
                   "PlatformSpecific.init() - dss.user.name=" +
                   prop.getProperty("dss.user.name"));


    String userHome = prop.getProperty("dss.user.home");
    if (userHome == null)
    {
      LogTools.trace(logger, 25,
                     "PlatformSpecific.init() - dss.user.home not set; " +
                     "using user.home property.");
      userHome = prop.getProperty("user.home");
    }
    prop.put("dss.user.home", userHome);
    LogTools.trace(logger, 25,
                   "PlatformSpecific.init() - dss.user.home=" +
                   prop.getProperty("dss.user.home"));


    String userDir = prop.getProperty("dss.user.dir");
    if (userDir == null)
    {
      LogTools.trace(logger, 25,
                     "PlatformSpecific.init() - dss.user.dir not set; " +
                     "using user.dir property.");
      userDir = prop.getProperty("user.dir");
    }
    prop.put("dss.user.dir", userDir);
    LogTools.trace(logger, 25,
                   "PlatformSpecific.init() - dss.user.dir=" +
                   prop.getProperty("dss.user.dir"));


    // The install directory tries dss.install.dir, then install.dir, then install.root, and last
    // the resolved working directory. So a run with none of them set treats the start directory as
    // the install location.
    String installDir = prop.getProperty("dss.install.dir");
    if (installDir == null)
    {
      LogTools.trace(logger, 25,
                     "PlatformSpecific.init() - dss.install.dir not set; " +
                     "attempting to use install.dir property.");
      installDir = prop.getProperty("install.dir");
      if (installDir == null)
      {
        LogTools.trace(logger, 25,
                       "PlatformSpecific.init() - install.dir not set; " +
                       "attempting to use install.root property.");
        installDir = prop.getProperty("install.root");
        if (installDir == null)
        {
          LogTools.trace(logger, 25,
                         "PlatformSpecific.init() - install.root not set; " +
                         "using dss.user.dir property.");
          // This reads the value stored above rather than user.dir, so an explicit dss.user.dir
          // also decides this fallback.
          installDir = prop.getProperty("dss.user.dir");
        }
      }
    }
    prop.put("dss.install.dir", installDir);
    LogTools.trace(logger, 25,
                   "PlatformSpecific.init() - dss.install.dir=" +
                   prop.getProperty("dss.install.dir"));

    // os.name must be present, because indexOf is called on it right after.
    String osName = prop.getProperty("os.name");
    LogTools.trace(logger, 25,
                   "PlatformSpecific.init() - os.name=" + osName);
    // The flag comes from a plain substring test, so any os.name containing Windows, for example
    // Windows 10, sets it.
    boolean retardedOS = osName.indexOf("Windows") != -1;
    String notRetarded = prop.getProperty("not.retarded");
    // Boolean.valueOf treats only "true", in any letter case, as true, so not.retarded=yes leaves
    // the Windows detection in force.
    if ((notRetarded != null) && (Boolean.valueOf(notRetarded).booleanValue()))
    {
      retardedOS = false;
      LogTools.trace(logger, 25, "PlatformSpecific.init() - " +
                     "Overridden so as not to behave like a retarded OS.");
    }
    // retarded.os is stored as the string true or false for later readers. The steps below use the
    // local retardedOS flag instead.
    prop.put("retarded.os", new Boolean(retardedOS).toString());
    LogTools.trace(logger, 25,
                   "PlatformSpecific.init() - retarded.os=" +
                   prop.getProperty("retarded.os"));


    // A preset dss.repository.loc skips the whole derivation below, so dss.repository.base and
    // dss.repository.ext have no effect once it is given.
    String repositoryLocation = prop.getProperty("dss.repository.loc");
    if (repositoryLocation == null)
    {
      LogTools.trace(logger, 25,
                     "PlatformSpecific.init() - dss.repository.loc does " +
                     "not exist; creating...");
      String repositoryExtension = prop.getProperty("dss.repository.ext");
      if (repositoryExtension == null)
      {
        // The default extension is Users when the retardedOS flag is set and .dss otherwise.
        repositoryExtension = retardedOS ? retardedOSext : OSext;
      }
      else
      {
        LogTools.trace(logger, 25,
                       "PlatformSpecific.init() - dss.repository.ext " +
                       "specified; using it.");
      }
      LogTools.trace(logger, 25,
                     "PlatformSpecific.init() - Repository extension = " +
                     repositoryExtension);
      String repositoryBase = prop.getProperty("dss.repository.base");
      if (repositoryBase == null)
      {
        // The default base differs by platform: the resolved install directory when the flag is
        // set, and the resolved home directory otherwise.
        if (retardedOS)
        {
          repositoryBase = installDir;
        }
        else
        {
          repositoryBase = userHome;
        }
        prop.put("dss.repository.ext", repositoryExtension);
      }
      else
      {
        LogTools.trace(logger, 25,
                       "PlatformSpecific.init() - dss.repository.base " +
                       "specified; using it.");
      }
      LogTools.trace(logger, 25,
                     "PlatformSpecific.init() - Repository base = " +
                     repositoryBase);
      // With the flag set, base C:\App and extension Users give C:\App\Users\<user name>, one
      // folder per user name. Without it, base /home/u and .dss give /home/u/.dss.
      if (retardedOS)
      {
        // File(parent, child) joins the two parts with the platform separator.
        File tmpPath = new File(repositoryBase);
        tmpPath = new File(tmpPath, repositoryExtension);
        tmpPath = new File(tmpPath, userName);
        repositoryLocation = tmpPath.toString();
      }
      else
      {
        File tmpPath = new File(repositoryBase);
        tmpPath = new File(tmpPath, repositoryExtension);
        repositoryLocation = tmpPath.toString();
      }
    }
    prop.put("dss.repository.loc", repositoryLocation);
    LogTools.trace(logger, 25,
                   "PlatformSpecific.init() - dss.repository.loc=" +
                   prop.getProperty("dss.repository.loc"));


    // With the flag set, the save location is the root of the install path, because the loop
    // climbs getParent until none is left: C:\Program Files\App becomes C:\. A relative install
    // path such as a/b stops at its first component, a.
    String saveLocation;
    if (retardedOS)
    {
      File tmpDir = new File(installDir);
      while (tmpDir.getParent() != null)
      {
        tmpDir = new File(tmpDir.getParent());
      } // while
      saveLocation = tmpDir.toString();
    }
    else
    {
      // Otherwise files are saved and loaded from the resolved working directory.
      saveLocation = prop.getProperty("dss.user.dir");
    } // if
    prop.put("dss.save.loc", saveLocation);
    LogTools.trace(logger, 25,
                   "PlatformSpecific.init() - dss.save.loc=" +
                   prop.getProperty("dss.save.loc"));
    // The FINAL trace lines repeat the resolved values in one block after all defaults are
    // settled.
    LogTools.trace(logger, 25,
                   "PlatformSpecific.init() - FINAL dss.user.name=" +
                   prop.getProperty("dss.user.name"));
    LogTools.trace(logger, 25,
                   "PlatformSpecific.init() - FINAL dss.user.home=" +
                   prop.getProperty("dss.user.home"));
    LogTools.trace(logger, 25,
                   "PlatformSpecific.init() - FINAL dss.user.dir=" +
                   prop.getProperty("dss.user.dir"));
    LogTools.trace(logger, 25,
                   "PlatformSpecific.init() - FINAL dss.install.dir=" +
                   prop.getProperty("dss.install.dir"));
    LogTools.trace(logger, 25,
                   "PlatformSpecific.init() - FINAL dss.repository.loc=" +
                   prop.getProperty("dss.repository.loc"));
    LogTools.trace(logger, 25,
                   "PlatformSpecific.init() - FINAL dss.save.loc=" +
                   prop.getProperty("dss.save.loc"));
  } // initProperties()




  /**
   * Returns fixed help text. initProperties does not read it, so a change to a default there needs
   * a matching edit here.
   */
  public static String[] getInstructions()
  {
    return new String[]
    {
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
      "    '.dss'. Under a retarded OS it defaults to 'Users'."
    };
  } // getInstructions()




  /** Logger for this class. */
  private static final Logger logger = LogFactory.getLogger();


} // class PlatformSpecific
