package org.dorledex.facilitator.shared.init;

import org.dorledex.facilitator.shared.repository.RepositoryException;

/**
 * A repository check or creation that failed on a directory; the type says why (see
 * RepositoryException) and the directory says where.
 */
public class DirectoryRepositoryException extends RepositoryException
{
  String directory;

  public DirectoryRepositoryException(int type, String directory)
  {
    super(type);
    this.directory = directory;
  }

  public String getDirectory()
  {
    return directory;
  }

  /** The sentence DirectoryRepository.buildMessage makes of this failure. */
  public String getMessage()
  {
    // The message is built from the type and the directory on every call, because the constructor
    // sets no message on the superclass.
    return DirectoryRepository.buildMessage(this);
  }
}
