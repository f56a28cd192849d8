/*
 * Initialises the framework, builds a DirectoryRepository on a fixed absolute path, reports
 * whether it is valid and then tries to create a subdirectory, printing success or the reason for
 * failure.
 */
package au.gov.priravex.dnr.dss.v1.init.unit_test;

import au.gov.priravex.dnr.dss.v1.init.DirectoryRepository;
import au.gov.priravex.dnr.dss.v1.init.DirectoryRepositoryException;
import au.gov.priravex.dnr.dss.v1.init.RepositoryException;

import org.obnevex.log2.core.LogFactory;
import org.obnevex.log2.core.LogTools;
import org.obnevex.log2.core.Logger;

public class DirectoryRepositoryTest {


	public static void main(String[] args) {

		InitUtil.initFramework();

		DirectoryRepository rep = new DirectoryRepository(dir);

		boolean valid = rep.isValid();
		System.out.println("isValid()=" + valid);

		LogTools.trace(logger, 25, "... test complete");

		// Exits with status 1 before any creation attempt when the repository is not valid.
		if ( valid == false )  System.exit(1);

		try {
			rep.createDirectory(newdir);
			System.out.println("Creation of directory " + newdir + " succeeded.");
		}
		catch (RepositoryException rex) {
			// The cast assumes each RepositoryException thrown here is a
			// DirectoryRepositoryException; any other subtype raises ClassCastException.
			String s =  DirectoryRepository.buildMessage((DirectoryRepositoryException)rex);
			System.out.println("Creation of directory " + newdir + " failed.  Reason: " + s);
		}
	}


	private final static Logger logger = LogFactory.getLogger();

	static String dir =	"/storm/home/someuser/work/projects/au/gov/priravex/dnr/dss/" +
						"prototype/code/v1/init/unit_test";

	static String newdir = "newDirectory";


}


// EOF
