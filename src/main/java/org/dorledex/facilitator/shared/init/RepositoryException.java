/*
 * Checked exception that carries an integer reason code for a repository directory problem, taken
 * from the constants 100 to 105. getType reads the code back, and no message text is set.
 */
package org.dorledex.facilitator.shared.init;

public class RepositoryException extends Exception
{
  int type;

  public static final int DIRECTORY_DOES_NOT_EXIST = 100;
  public static final int DIRECTORY_READ_ACCESS_DENIED = 101;
  public static final int DIRECTORY_IS_A_FILE = 102;
  public static final int CANNOT_READ_DIRECTORY = 103;
  public static final int CANNOT_WRITE_DIRECTORY = 104;
  public static final int ALREADY_EXISTS = 105;

  public RepositoryException(int type)
  {
    this.type = type;
  }

  public int getType()
  {
    return type;
  }
}
