package org.dorledex.facilitator.shared.repository;

/**
 * Checked exception of a data repository: an int code says why it failed and the message says
 * what happened.  The directory codes are those of the repository checks; the other codes are the
 * repositories' own (500 a failed connection or store, 1500 a repository that already exists, 1600
 * a refused command, 3000 a malformed location).
 */
public class RepositoryException extends Exception
{
  /**
   * Holds the value given to the constructor. It is not checked against the constants.
   */
  int type;

  /**
   * Codes 100 to 105 are the directory codes, and DirectoryRepository.buildMessage has a sentence
   * for each of them.
   */
  public static final int DIRECTORY_DOES_NOT_EXIST = 100;
  public static final int DIRECTORY_READ_ACCESS_DENIED = 101;
  public static final int DIRECTORY_IS_A_FILE = 102;
  public static final int CANNOT_READ_DIRECTORY = 103;
  public static final int CANNOT_WRITE_DIRECTORY = 104;
  public static final int ALREADY_EXISTS = 105;

  /**
   * This constructor sets no message, so getMessage is null unless a subclass supplies one, as
   * DirectoryRepositoryException does.
   */
  public RepositoryException(int type)
  {
    this.type = type;
  }

  public RepositoryException(int type, String message)
  {
    super(message);
    this.type = type;
  }

  public int getType()
  {
    return type;
  }
}
