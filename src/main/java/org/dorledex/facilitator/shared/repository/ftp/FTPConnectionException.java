package org.dorledex.facilitator.shared.repository.ftp;

/**
 * This exception should only be thrown by the FTPConnection class.
 * Any times when this exception is thrown when the connection
 * should be operable the FTPConnection logic will try and connect
 * only once. This is used to decide to throw the exception
 * to higher levels or throw an internal exception and retry with
 * fresh connection. This exception simply indicates that there
 * was an error with the connection to the server, not with the
 * file on the server.
 */
public class FTPConnectionException extends Exception {

  /**
   * Marks a failure of the connection itself, not of a file on the server. FTPConnection catches
   * it and retries once on a fresh connection before passing on a RepositoryException.
   */
  public FTPConnectionException() { super(); }
  public FTPConnectionException(String message) { super(message); }

} //EOC FTPConnectionException
