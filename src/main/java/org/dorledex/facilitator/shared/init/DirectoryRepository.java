/*
 * Checks and extends one directory of the file system. validate runs its checks in a fixed order,
 * existence, being a directory, readability and writability, and throws a
 * DirectoryRepositoryException naming the first failure; isValid turns that into a boolean and
 * logs the reason at trace level. createDirectory makes a new directory under this one, and
 * buildMessage turns any exception's code and directory into the sentence that
 * DirectoryRepositoryException.getMessage returns. The dir field is protected so the
 * file-repository subclass works on the same directory.
 */
package org.dorledex.facilitator.shared.init;

import java.io.File;

import org.dorledex.facilitator.shared.repository.RepositoryException;

import org.obnevex.log2.core.LogFactory;
import org.obnevex.log2.core.LogTools;
import org.obnevex.log2.core.Logger;

/**
 * A directory the application keeps its files in: checks that it can be used and creates
 * directories in it.
 */
public class DirectoryRepository
{
  /**
   * May be relative, in which case every check resolves it against the working directory; the
   * constructor neither checks nor creates it.
   */
  protected File dir;

  public DirectoryRepository(String location)
  {
    dir = new File(location);
  }

  /** Whether the directory exists and can be read and written. */
  public boolean isValid()
  {
    try
    {
      validate();
      return true;
    }
    catch (DirectoryRepositoryException ex)
    {
      // A failed check is logged only at trace level; callers that need to report it do so
      // themselves.
      LogTools.trace(logger, 25, "DirectoryRepository.isValid() - " + buildMessage(ex));
      return false;
    }
  }

  public void validate() throws DirectoryRepositoryException
  {
    // The order matters: a missing directory fails here as DIRECTORY_DOES_NOT_EXIST instead of
    // failing one of the later checks.
    if (!dir.exists())
      throw new DirectoryRepositoryException(RepositoryException.DIRECTORY_DOES_NOT_EXIST, dir.getPath());
    if (!dir.isDirectory())
      throw new DirectoryRepositoryException(RepositoryException.DIRECTORY_IS_A_FILE, dir.getPath());
    if (!dir.canRead())
      throw new DirectoryRepositoryException(RepositoryException.DIRECTORY_READ_ACCESS_DENIED, dir.getPath());
    if (!dir.canWrite())
      throw new DirectoryRepositoryException(RepositoryException.CANNOT_WRITE_DIRECTORY, dir.getPath());
  }

  /**
   * Creates the named directory in this one, with any missing directories on the way.
   */
  public void createDirectory(String name) throws RepositoryException
  {
    File created = new File(dir, name);
    // Any existing entry is refused, even a usable directory; this check also has to come first
    // because mkdirs returns false for an existing path, which would otherwise be reported as
    // CANNOT_WRITE_DIRECTORY.
    if (created.exists())
      throw new DirectoryRepositoryException(RepositoryException.ALREADY_EXISTS, created.getPath());
    if (!created.mkdirs())
      throw new DirectoryRepositoryException(RepositoryException.CANNOT_WRITE_DIRECTORY, created.getPath());
    LogTools.trace(logger, 25, "DirectoryRepository.createDirectory() - Created " + created);
  }

  /** A sentence saying what went wrong with which directory. */
  public static String buildMessage(DirectoryRepositoryException ex)
  {
    String reason;
    switch (ex.getType())
    {
      case RepositoryException.DIRECTORY_DOES_NOT_EXIST: reason = "does not exist"; break;
      case RepositoryException.DIRECTORY_READ_ACCESS_DENIED: reason = "cannot be read (access denied)"; break;
      case RepositoryException.DIRECTORY_IS_A_FILE: reason = "is a file, not a directory"; break;
      case RepositoryException.CANNOT_READ_DIRECTORY: reason = "cannot be read"; break;
      case RepositoryException.CANNOT_WRITE_DIRECTORY: reason = "cannot be written"; break;
      case RepositoryException.ALREADY_EXISTS: reason = "already exists"; break;
      // Codes without a sentence, such as 500, end up as "failed (500)".
      default: reason = "failed (" + ex.getType() + ")";
    }
    // For example type 100 on directory "repo" gives "Directory repo does not exist.".
    return "Directory " + ex.getDirectory() + " " + reason + ".";
  }

  private static final Logger logger = LogFactory.getLogger();
}
