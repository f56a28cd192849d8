/*
 * Initialises the framework, then builds a DirectoryRepository over a fixed relative path and
 * prints whether it is valid. Only when it is valid does it try to create a subdirectory, printing
 * either success or the built failure message.
 */
package org.dorledex.facilitator.shared.init.test;

import org.dorledex.facilitator.shared.init.DirectoryRepository;
import org.dorledex.facilitator.shared.init.DirectoryRepositoryException;
import org.dorledex.facilitator.shared.repository.RepositoryException;
import org.obnevex.log2.core.LogFactory;
import org.obnevex.log2.core.LogTools;
import org.obnevex.log2.core.Logger;

public class DirectoryRepositoryTest {

	static String dir = "org/dorledex/facilitator/util/shared/init/";
	static String newdir = "newDirectory";

	public static void main(String[] args) {

		/** initialise the framework */
		InitUtil.initFramework();

		DirectoryRepository rep = new DirectoryRepository(dir);
		boolean valid = rep.isValid();
		System.out.println("isValid()="+valid);

		LogTools.trace(logger, 25, "... test complete");

		// An invalid repository ends the run with status 1 before any directory creation is
		// attempted.
		if (!valid) System.exit(1);

		try {
			rep.createDirectory(newdir);
			System.out.println("Creation of directory "+newdir+" succeeded.");
		} catch(RepositoryException rex) {
			// The cast requires the caught RepositoryException to be a
			// DirectoryRepositoryException.
			System.out.println("Creation of directory "+newdir
					+" failed.  Reason: "+
					DirectoryRepository.buildMessage(
						(DirectoryRepositoryException)rex));
		}
	}

	/**
	 * As a static final field, it is set when the class loads, so main can use it although it is
	 * declared later.
	 */
	private final static Logger logger = LogFactory.getLogger();

}
