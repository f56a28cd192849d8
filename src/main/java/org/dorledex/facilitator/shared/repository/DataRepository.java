/*
 * Declares a repository of named content: streams to write or read, child repositories, a content
 * list and a validity check.
 */
package org.dorledex.facilitator.shared.repository;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

public interface DataRepository
{
  public URL getURL() throws RepositoryException;

  public OutputStream createStore(String contentSource) throws RepositoryException;
  public InputStream openStore(String contentSource) throws RepositoryException;

  public DataRepository createRepository(String contentSource) throws RepositoryException;
  public DataRepository getRepository(String contentSource) throws RepositoryException;

  /**
   * validate signals failure by exception; isValid answers as a boolean.
   */
  public void validate() throws RepositoryException;
  public boolean isValid();

  public String[] getContentList() throws RepositoryException;
}
