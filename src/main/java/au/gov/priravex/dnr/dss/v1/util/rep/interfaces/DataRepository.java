package au.gov.priravex.dnr.dss.v1.util.rep.interfaces;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * Notes - A stash is "a safe place for storing something".  
 * A trough is "a long, narrow, shallow open receptacle, as one holding feed or water for cattle".
 *
 * When providing a name to a store, repository or trough method, ensure that the name provided is
 * valid.  It must be:
 * 
 * <li> At least one character;
 * <li> No longer than 16 characters;
 * <li> reserved characters (such as %, / and @) are not permitted;
 * <li> SYSTEM is reserved by Read 
 * 
 * Methods in this class throw a RepositoryException when a problem
 * occurs.
 * 
 * All streams will be properly closed after usage.
 * 
 * Streams passed into stores must be kept open by the caller until this
 * method returns.
 */

public interface DataRepository
{
	/** 
	 * Get the URL of this repository.
	 * During a validation, all repositories in the URL heirarchy are checked.
	 *
	 * If this repository has parent (ie, this repository is contained in another 
	 * repository) then the URL format should look like:
	 * <pre>read://parentrepository/childrepository</pre>
	 * where 'parentrepository' is the name of the parent repository and 
	 * 'childrepository' is the name of the child repository.
	 * <p>If the repository is not a child repository, then its URL format should be:
 	 * <pre>read://repository</pre>
 	 * where 'repository' is the name of the repository
 	 *
	 * @return The URL of this repository.
	 */
	 
	URL getURL() throws RepositoryException;
	
	/**
	 * Create a store within this repository with the specified name. The returned
	 * OutputStream is a stream that will write to a new storea called 'name' 
	 * within this repository or this trough. name must be unique in this repository.
	 * If a store or repository with the same name already exists, then an exception is thrown. 
	 * 
	 * @param name The name of the stash to create, you must call stash.close()
	 *        when you are finished or else the stash will not be saved.
	 * @exception RepositoryException Thrown if the name is invalid, or 
	 *            if there was a problem and the stash couldn't be created.
	 */
	 
	OutputStream createStore(String name) throws RepositoryException;
	
	/**
	 * Open a stash called name to be read.
	 * 
	 * @param name The name of the stash to open.
	 * @exception RepositoryException Thrown if the stash does not exist, 
	 *            or could not be opened.
	 */
	 
	InputStream openStore(String name) throws RepositoryException;
	
	/**
	 * Create a child repository under this repository. The returned repository is 
	 * the new repository.
	 * If a store or repository with the same name already exists, then an exception is thrown. 
	 * 
	 * @param name The name of the repository to create.
	 * @exception RepositoryException Thrown if the name is invalid, or 
	 *            if the new repository couldn't be created, or 
	 *            if a store or repository with the same name already exists.
	 */

	DataRepository createRepository(String name) throws RepositoryException;

	/**
	 * Get a child repository of this repository.
	 * 
	 * @param name The name of the repository to get.
	 * @exception RepositoryException Thrown if the repository does not exist, or
	 *            if an error occurred getting the repository
	 */

	DataRepository getRepository(String name) throws RepositoryException;

	/**
	 * Validates the repository.  An exception is thrown if there are any problems found.
	 * 
	 * @exception RepositoryException Thrown when a problem is found.
	 */
	
	void validate() throws RepositoryException;

	/**
	 * Test whether this repository is valid already, without causing any
	 * checksums or headers to be validated.
	 * 
	 * @return true If the repository is already valid.
	 */
	
	boolean isValid();

	/**
	 * Return an array of Strings which represent all the "stash" names, as
	 * passed in to createStore().
	 * <p>
	 * Note that the array is a temporary array.  To save garbage collection
	 * problems, caching of this array should be frowned upon.
	 *
	 * @return a String[] of stash names
	 */
	
	String[] getContentList() throws RepositoryException;	
}
