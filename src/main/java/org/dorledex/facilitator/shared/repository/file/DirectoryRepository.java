package org.dorledex.facilitator.shared.repository.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;

import org.dorledex.facilitator.shared.init.DirectoryRepositoryException;
import org.dorledex.facilitator.shared.repository.DataRepository;
import org.dorledex.facilitator.shared.repository.RepositoryException;
import org.obnevex.log2.core.LogFactory;
import org.obnevex.log2.core.LogTools;
import org.obnevex.log2.core.Logger;

/**
 * A data repository in a directory of the file system: stores are files in it and
 * sub-repositories are directories in it.  The checks and the directory creation are those of
 * the application's own repository directory.
 */
public class DirectoryRepository extends org.dorledex.facilitator.shared.init.DirectoryRepository
  implements DataRepository
{
  /** Whether validate creates the directory when it does not exist yet. */
  boolean create;

  /**
   * With create false, which is how every sub-repository here is made, validate only checks and
   * never creates.
   */
  public DirectoryRepository(String location, boolean create)
  {
    super(location);
    this.create = create;
  }

  public URL getURL() throws RepositoryException
  {
    // Without the closing "/" of a directory, as the report classes add the separator themselves.
    String url = dir.getAbsoluteFile().toURI().toString();
    // toURI ends the path with "/" only for an existing directory, so the ending has to be tested,
    // as in "file:/data/repo/" becoming "file:/data/repo".
    if (url.endsWith("/"))
      url = url.substring(0, url.length() - 1);
    try
    {
      return new URL(url);
    }
    catch (MalformedURLException ex)
    {
      throw new RepositoryException(3000, ex.getMessage());
    }
  }

  public OutputStream createStore(String contentSource) throws RepositoryException
  {
    // The file is created or truncated, and a store that cannot be opened fails with code 500.
    File store = new File(dir, contentSource);
    LogTools.trace(logger, 25, "DirectoryRepository.createStore() - " + store);
    try
    {
      return new FileOutputStream(store);
    }
    catch (FileNotFoundException ex)
    {
      throw new RepositoryException(500, ex.getMessage());
    }
  }

  public InputStream openStore(String contentSource) throws RepositoryException
  {
    try
    {
      // A missing store fails with code 500, as a failed create does. The caller closes the stream
      // it gets back.
      return new FileInputStream(new File(dir, contentSource));
    }
    catch (FileNotFoundException ex)
    {
      throw new RepositoryException(500, ex.getMessage());
    }
  }

  /** Creates the named directory in this one; it fails when the directory already exists. */
  public DataRepository createRepository(String contentSource) throws RepositoryException
  {
    // createDirectory throws ALREADY_EXISTS for an existing name, so this never hands back an
    // existing repository.
    createDirectory(contentSource);
    return new DirectoryRepository(new File(dir, contentSource).getPath(), false);
  }

  public DataRepository getRepository(String contentSource) throws RepositoryException
  {
    // The new repository is validated at once, so a missing directory fails here and not on first
    // use.
    DirectoryRepository repository = new DirectoryRepository(new File(dir, contentSource).getPath(), false);
    repository.validate();
    return repository;
  }

  public void validate() throws DirectoryRepositoryException
  {
    // mkdirs is tried only for a missing directory, and if it fails, super.validate reports why.
    if (create && !dir.exists() && dir.mkdirs())
      LogTools.trace(logger, 25, "DirectoryRepository.validate() - Created " + dir);
    super.validate();
  }

  public String[] getContentList() throws RepositoryException
  {
    validate();
    // validate runs first, so a missing or unreadable directory throws instead of list returning
    // null.
    return dir.list();
  }

  private static final Logger logger = LogFactory.getLogger();
}
