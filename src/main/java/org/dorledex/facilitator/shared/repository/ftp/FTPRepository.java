package org.dorledex.facilitator.shared.repository.ftp;

import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.MalformedURLException;
import java.net.URL;

import org.dorledex.facilitator.shared.repository.DataRepository;
import org.dorledex.facilitator.shared.repository.RepositoryException;
import org.obnevex.log2.core.LogFactory;
import org.obnevex.log2.core.LogTools;
import org.obnevex.log2.core.Logger;

public class FTPRepository implements DataRepository {
  private FTPConnection connection;
  private boolean valid = false;
  /**
   * Each instance takes the next value from the shared counter, which is not synchronized, so
   * instances created at the same time on several threads may share an id.
   */
  private int id = nextID++;

  /**
   * Creates a ftp repository.
   *
   * @param server server address
   * @param username user name to use to connect to server
   * @param password password to use to connect to server
   * @param file file to create
   */
  public FTPRepository(String server, String username, String password, String file) throws RepositoryException {
    this.connection = new FTPConnection(server, username, password, file);
  }

  /**
   * Creates a ftp repository.
   *
   * @param url URL to use as the repository
   * @param username user name to use to connect to server if URL does not contain user info
   * @param password password to use to connect to server if URL does not contain user info
   */
  public FTPRepository(URL url, String username, String password) {
    this.connection = new FTPConnection(url, username, password);
  }

  /**
   * Gets the URL associated with this repository.  This is search
   * space for determining file and repository locations.
   */
  public URL getURL() throws RepositoryException {
    return connection.getURL();
  }

  /**
   * Creates a store within the repository.
   *
   * @param store the name of the store
   * @returns an <code>OutputStream</code> for the new store
   */
  public OutputStream createStore(String store) throws RepositoryException {
    return connection.createStore(store);
  }

  /**
   * Opens a store from within the repository.  Not supported.
   *
   * @param store the name of the store
   */
  public InputStream openStore(String store) throws RepositoryException {
    // Reading is not offered through this repository; callers get an unchecked exception, not a
    // RepositoryException.
    throw new java.lang.UnsupportedOperationException();
  }

  /**
   * Creates a sub repository.
   *
   * @param subRepository name of the sub repository.
   * @returns a <code>DataRepository</code> representing new sub repository.
   */
  public DataRepository createRepository(String subrepository) throws RepositoryException {
    URL url = connection.getURL();
    try {
      // Resolved against the connection URL as a directory, so a relative name is appended to its
      // path while an absolute path such as "/home/x" replaces the whole path.
      url = new URL(url.getFile().endsWith("/") ? url : new URL(url + "/"), subrepository);
      LogTools.trace(logger,25,"connection.createRepository(url=" + url);
      return connection.createRepository(url);
    } catch (MalformedURLException e) {
      // A malformed sub repository name surfaces as a RepositoryException with code 3000 rather
      // than as the checked URL exception.
      throw new RepositoryException(3000,e.getMessage());
    }
  }

  /**
   * Gets a sub repository.  Not supported.
   *
   * @param subRepository name of the sub repository.
   */
  public DataRepository getRepository(String subrepository) throws RepositoryException {
    throw new java.lang.UnsupportedOperationException();
  }

  /**
   * Validates the repository.
   */
  public void validate() throws RepositoryException {
    // A failed first connect is retried once; only the second failure is reported, with code 500
    // and the second exception's message.
    try {
      connection.connect();
    } catch (FTPConnectionException e) {
      // second attempt before giving up
      try {
        connection.connect();
      } catch (FTPConnectionException ee) {
        throw new RepositoryException(500,ee.getMessage());
      }
    }
    // Only reached when one of the two connect attempts succeeded, so valid is never set after a
    // failed validation.
    valid = true;
  }

  /**
   * Determines the validity of a repository
   *
   * @returns true if repository is valid otherwise false
   */
  public boolean isValid() {
    // An invalid repository is validated lazily here, so calling isValid can open a network
    // connection, and after a failure every later call tries again.
    if (valid == false) {
      try {
        validate();
      } catch (RepositoryException e) {
        return false;
      }
    }
    return valid;
  }

  /**
   * Gets a list of stores in the repository.  Not supported.
   */
  public String[] getContentList() throws RepositoryException {
    throw new java.lang.UnsupportedOperationException();
  }

  /**
   * Manual exercise of the failure and success paths against a live server; each case catches its
   * own exception so later cases still run.
   */
  public static void main(String[] arg) {
    String username = "user";
    String password="password";
    String server = "ftpserver.example";
    FTPRepository ftp = null;
    PrintStream ps = null;

    try {
      System.out.println("Bad host");
      ftp = new FTPRepository("UNKOWN",username,password,null);
      ftp.validate();
    } catch (Exception e) {
      e.printStackTrace();
      System.out.println();
    }

    try {
      System.out.println("bad user name");
      ftp = new FTPRepository(server,"blah",password,null);
      ftp.validate();
    } catch (Exception e) {
      e.printStackTrace();
      System.out.println();
    }

    try {
      System.out.println("bad password");
      ftp = new FTPRepository(server,username,"blah",null);
      ftp.validate();
    } catch (Exception e) {
      e.printStackTrace();
      System.out.println();
    }

    try {
      System.out.println("directory exists");
      ftp = new FTPRepository(server,username,password,null);
      ftp.validate();
      ftp = (FTPRepository)ftp.createRepository("/home/jdoe/test");
    } catch (Exception e) {
      e.printStackTrace();
      System.out.println();
    }

    URL url;
    try {
      System.out.println("permission denied for directory");
      // Relies on ftp left by the previous case; if every earlier construction failed, ftp is null
      // and this case only prints the exception.
      url = new URL(ftp.getURL(),"/root");
      ftp = new FTPRepository(url,username,password);
      ftp.validate();
    } catch (Exception e) {
      e.printStackTrace();
      System.out.println();
    }

    try {
      System.out.println("permission denied for file creation");
      url = new URL(ftp.getURL(),"/");
      ftp = new FTPRepository(url,username,password);
      ps = new PrintStream(ftp.createStore("test.txt"));
      ps.close();
    } catch (Exception e) {
      e.printStackTrace();
      System.out.println();
    }

    try {
      System.out.println();
      System.out.println("write ~/test/test.txt");
      ftp = new FTPRepository(server,username,password,null);
      ftp.validate();
      url = new URL(ftp.getURL(),"/home/jdoe/test/");
      System.out.println();
      ftp = new FTPRepository(url,username,password);
      ps = new PrintStream(ftp.createStore("test.txt"));
      ps.println("testing successful");
      ps.println();
      ps.println("Even without closing the connection");
      ps.close();
      System.out.println("create ~/test/test and write ~/test/test/test.txt");
      ftp = (FTPRepository)ftp.createRepository("/home/jdoe/test/test");
      ps = new PrintStream(ftp.createStore("test.txt"));
      ps.println("testing successful");
      ps.println();
      ps.println("Even without closing the connection");
      ps.close();

    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  private static int nextID = 1;
  private static final Logger logger = LogFactory.getLogger();
}
