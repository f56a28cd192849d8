/*
 * Chooses and builds the data repository that report output is written to, based on boolean
 * selector properties read from the shared resource provider. create reads both selectors and
 * hands off to one private builder. Each builder reads its own location properties and throws
 * RepositoryException with code 500 when a required value is null or empty. The logger and
 * resources are static fields shared by all calls.
 */
package org.dorledex.facilitator.port.report;

import org.dorledex.facilitator.shared.repository.DataRepository;
import org.dorledex.facilitator.shared.repository.RepositoryException;
import org.dorledex.facilitator.shared.repository.file.DirectoryRepository;
import org.dorledex.facilitator.shared.repository.ftp.FTPRepository;
import org.dorledex.facilitator.shared.resource.ResourceProvider;
import org.dorledex.facilitator.shared.singleton.Singleton;
import org.obnevex.log2.core.LogFactory;
import org.obnevex.log2.core.LogTools;
import org.obnevex.log2.core.Logger;

/**
 *  Creates repository objects for use in reporting mechanisms.
 *  Depending on configuration, this class creates either a
 *  DirectoryRepository or an FTPRepository.
 *
 */
public class RepositoryFactory {

    /**
     *  Creates a new repository object based upon the configured
     *  reporting mechanism.
     *
     *  @return An appropriate <code>DataRepository</code> object.
     *  @exception RepositoryException if a problem occurs creating the
     *             repository object
     *
     */
    public static DataRepository create() throws RepositoryException {
        // Both selectors default to false when the property is absent, so an application with
        // neither property set reaches the exception in the final branch.
        boolean fileMechanism = resources.getBooleanProperty("dss.report.option.selector.file", false);
        boolean ftpMechanism = resources.getBooleanProperty("dss.report.option.selector.ftp", false);

        // FILE takes precedence over FTP when both are configured.
        if (fileMechanism) {  	
            return createFileRep();
        } else if (ftpMechanism) {
            return createFtpRep();
        } else {
            throw new RepositoryException(500, "At least on of the FILE/FTP mechanisms must be configured.");
        }
    }

    private static DataRepository createFileRep() throws RepositoryException {
        LogTools.trace(logger, 25, "Attempting to create a \"file\" repository.");
        String reportLoc = resources.getProperty("dss.report.loc");
        // A null location and an empty location are both rejected; any other string, including one
        // of only spaces, is passed to DirectoryRepository.
        if ((reportLoc != null) && (!reportLoc.equals("")) ) {
            DataRepository repository = new DirectoryRepository( reportLoc, true );
            // validate is called before the repository is returned, so any RepositoryException it
            // raises propagates out of create instead of surfacing later while the report is
            // written.
            repository.validate();     
            return repository;
        } else {
            // The message is looked up in the resource bundle, with a built-in English fallback.
            throw new RepositoryException( 500,
                resources.getProperty("dss.gui.report.failed.report.location.null",
                "REPORT LOCATION IS EMPTY.") );
        }
    }

    private static DataRepository createFtpRep() throws RepositoryException {
        LogTools.trace(logger, 25, "Attempting to create a \"ftp\" repository.");
        String host = resources.getProperty("dss.report.option.ftp.loc.host");
        String username = resources.getProperty("dss.report.option.ftp.loc.username");
        String password = resources.getProperty("dss.report.option.ftp.loc.password");
        String path = resources.getProperty("dss.report.option.ftp.loc.path");

        // Host is checked first, then username, then password, so only the first missing value is
        // reported.
        if ((host == null) || (host.equals(""))  ) {
            throw new RepositoryException(500, "You must provide an FTP host");
        } else if ((username == null) || (username.equals(""))  ) {
            throw new RepositoryException(500, "You must provide an FTP username");
        }

        if ((password == null) || (password.equals(""))  ) {
            throw new RepositoryException(500, "You must provide an FTP password");
        }

        // A missing path is normalised to an empty string, so FTPRepository receives an empty path
        // rather than null.
        if ((path == null) || (path.equals("")) ) {
            path = "";
        }
        
        DataRepository repository = new FTPRepository( host, username, password, path );
        return repository;
    }

    /**
     *  Application logger
     */
    private static final Logger logger = LogFactory.getLogger();

    /**
     *  Application resource bundle
     */
    private static final ResourceProvider resources = org.dorledex.facilitator.shared.singleton.Singleton.Factory.getInstance().getResourceProvider();
}
