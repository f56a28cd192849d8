package org.dorledex.facilitator.shared.repository.ftp;

import java.io.BufferedReader;
import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.MalformedURLException;
import java.net.Socket;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.StringTokenizer;

import org.dorledex.facilitator.shared.repository.RepositoryException;
import org.obnevex.log2.core.LogFactory;
import org.obnevex.log2.core.LogTools;
import org.obnevex.log2.core.Logger;

/**
 * This class represents a FTP connection
 */
public class FTPConnection
{
  /**
   * FTP reply codes compared against the first three characters of each reply line.
   */
  private static final int TRANSFER_COMPLETE              = 226;
  private static final int LOGIN_INCORRECT               = 530;
  private static final int BAD_COMMAND                      = 550;
  private static final int DIRECTORY_EXISTS        = 521;
  private static final int STOR_PERMISSION_DENIED = 553;

  private PrintStream ftpPrintStream;
  private BufferedReader ftpBufferedReader;
  private boolean connected = false;
  private String pasvHost;
  private int pasvPort;
  private String host;
  private int port = 21;
  private String username;
  private String password;
  private URL url;
  /**
   * Set after a STOR is sent and before its data is written. The next read first skips reply lines
   * until 226, so the pending transfer's replies are not taken as the answer to a new command.
   */
  private boolean storPendingReply = false;
  private  String reply;
  private int replyCode;
  /**
   * id only tells instances apart in the log. nextID is bumped without synchronization.
   */
  private int id = nextID++;

  /**
   * Constructor used for creating a connection and then
   * going off and creating some repositories, a specific
   * file and then the connection can be converted to the
   * specific stream.
   *
   */
  public FTPConnection(String host,
          String username, String password, String filename)
          throws RepositoryException
  {
    this.host = host;
    this.username = username;
    this.password = password;

    String fileExt = filename == null ? "" : "/" + filename;

    try
    {
      url = new URL("ftp://" + host + fileExt);
    }
    catch (MalformedURLException e)
    {
      throw new RepositoryException(3000, e.getMessage());
    }
    // As in the URL constructor: a host given as "host:port" connects to that port.
    this.host = url.getHost();
    if (url.getPort() > 0) port = url.getPort();

    LogTools.trace(logger,25, toString()+": URL="+url);
  } //EOM FTPConnection


  /**
   * Constructor used for creating a new store (stream) to do something with.
   * Should only be used once and the createStore method should be called once.
   *
   * @param url The URL to connect to.
   */
  public FTPConnection(URL url, String username, String password)
  {
    this.url = url;
    this.host = url.getHost();
    // getPort is -1 when the URL names no port, so 21 is kept in that case.
    if (url.getPort() > 0) port = url.getPort();
    this.username = username;
    this.password = password;
  } //EOM FTPConnection


  /**
   * Get the URL of the connection.
   */
  public URL getURL()
  {
      return url;
  }


  /**
   * Creates an output stream.
   */
  public OutputStream createStore(String name)
          throws RepositoryException
  {
    // Each store gets its own new connection. The returned stream ties up that connection's data
    // transfer, so it cannot be shared; closing the stream quits that connection.
    FTPConnection newConn = new FTPConnection(url, username, password);
    return newConn.doCreateStore(name);
  }


  /**
   * Performs createStore on an existing connection.
   */
  private OutputStream doCreateStore(String name)
          throws RepositoryException
  {
    OutputStream os = null;
    try
    {
      os = createFTPStore(name);
    }
    catch (FTPConnectionException first)
    {
      // A connection failure gets exactly one retry. RepositoryException is not caught and goes
      // straight out.
      try
      {
        os = createFTPStore(name);
      }
      catch (FTPConnectionException second)
      {
        throw new RepositoryException(500, second.getMessage());
      }
    }

    return os;
  } //EOM doCreateStore


  /**
   * Creates an output stream.
   */
  private OutputStream createFTPStore(String name)
          throws RepositoryException, FTPConnectionException
  {
    if (url == null)
    {
      throw new RepositoryException(3000, "URL is undefined");
    }

      if (!connected)
      {
        connect();
      }

    // testPermission stores a small test file under the same name, which the real STOR that
    // follows then replaces.
    testPermission(name);

    pasv();

    write("STOR " + name);
    // The STOR's closing 226 arrives only after the caller closes the returned stream, so it is
    // drained by the next read.
    storPendingReply = true;

    OutputStream store = null;
    try
    {
      final Socket s = new Socket(pasvHost, pasvPort);
      // Closing the store ends the transfer, sends QUIT, reads the transfer's 226 and the QUIT's
      // reply, and closes the control connection that createStore opened for this store alone.
      store = new FilterOutputStream(s.getOutputStream())
      {
        public void write(byte[] b, int off, int len) throws IOException
        {
          out.write(b, off, len);
        }

        public void close() throws IOException
        {
          if (s.isClosed())
          {
            return;
          }
          super.close();
          try
          {
            FTPConnection.this.write("QUIT");
            read();
          }
          catch (Exception e)
          {
            throw new IOException(e.getMessage());
          }
          finally
          {
            ftpPrintStream.close();
          }
        }
      };
    }
    catch (UnknownHostException e)
    {
      throw new RepositoryException(500, e.getMessage());
    }
    catch (IOException e)
    {
      // No 226 will follow this STOR, so the connection is dropped and the retry reconnects.
      storPendingReply = false;
      connected = false;
      throw new FTPConnectionException("Cannot connect to ftp server on " + host);
    }

    return store;
  } //EOM createFTPStore


  /**
   * Tests permissions by attempting to store a test file.
   * Success is determined based on whether the store attempt returns an error reply.
   *
   * @param name The name of the file to be store.
   */
  private void testPermission(String name) throws RepositoryException, FTPConnectionException
  {
    pasv();

    write("TYPE I");
    read();

    // The 150 preliminary reply is read only after the data is sent and the socket closed. A
    // refused STOR answers 553 at that point instead.
    write("STOR " + name);

    OutputStream store = null;
    try
    {
      Socket s = new Socket(pasvHost, pasvPort);
      store = s.getOutputStream();
      PrintStream ps = new PrintStream(store);
      ps.print("Testing file permissions");
      ps.close();

      // Now read the reply.
      read();
      if (replyCode == STOR_PERMISSION_DENIED)
      {
        throw new RepositoryException(500, reply.substring(4));
      }

      // Now read the second reply
      read();
    }
    catch (UnknownHostException e)
    {
      throw new RepositoryException(500, e.getMessage());
    }
    catch (IOException e)
    {
      throw new FTPConnectionException("Cannot connect to ftp server on " + host);
    }
  } //EOM testPermission


  /**
   * Creates an FTPRepository.
   * Fails if one already exists.
   */
  public FTPRepository createRepository(URL url)
          throws RepositoryException
  {
    FTPRepository ftp = null;
    try
    {
      ftp = createFTPRepository(url);
    }
    catch (FTPConnectionException first)
    {
      // One chance, then toss the baby out with the bath water.
      try
      {
        ftp = createFTPRepository(url);
      }
      catch (FTPConnectionException second)
      {
        throw new RepositoryException(500, second.getMessage());
      }
    }

    return ftp;
  } //EOM createRepository


  /**
   * Creates an FTPRepository.
   * Fails if one already exists.
   */
  private FTPRepository createFTPRepository(URL url)
          throws RepositoryException, FTPConnectionException
  {

    String file = url.getFile();
    // MKD runs in the directory login changed to, so the path is made relative to this
    // connection's path; otherwise only the leading "/" is dropped. An empty path would make
    // substring throw here.
    String dir = this.url.getFile().endsWith("/") ? this.url.getFile() : this.url.getFile() + "/";
    file = file.startsWith(dir) ? file.substring(dir.length()) : file.substring(1, file.length());
    LogTools.trace(logger,25, new StringBuilder()
      .append(toString())
      .append(": ")
      .append("createFTPRepository(url=")
      .append(url)
      .append(") - url.getFile()=")
      .append(url.getFile())
      .append(", actual file=")
      .append(file)
      .toString()
    );

    write("MKD " + file);
    read();

    if (replyCode == DIRECTORY_EXISTS)
    {
        LogTools.warn(logger,
          new StringBuilder()
          .append(toString())
          .append(": ")
          .append("Repository already exists (url=")
          .append(url)
          .toString()
        );
      // The repository already exists
      throw new RepositoryException(1500, reply.substring(4));
    }
    else if (replyCode == BAD_COMMAND)
    {
        LogTools.warn(logger,
          new StringBuilder()
          .append(toString())
          .append(": ")
          .append("Bad command trying to create ftp repository (url=")
          .append(url)
          .toString()
        );
      throw new RepositoryException(1600, reply.substring(4));
    }

    // Return an FTP repository
    return new FTPRepository(url, username, password);
  } //EOM createFTPRepository


  /**
   * Writes the PASV command.
   */
  private void pasv()
          throws RepositoryException, FTPConnectionException
  {
    write("PASV");
    read();

    int openParenIndex = reply.indexOf('(');
    int closeParenIndex = reply.indexOf(')', openParenIndex);
    String passive = reply.substring(openParenIndex + 1, closeParenIndex);

    String[] parts = new String[5];
    StringTokenizer tokenizer = new StringTokenizer(passive, ",");

    pasvHost = tokenizer.nextToken() + "." + tokenizer.nextToken() + "." + tokenizer.nextToken() + "." + tokenizer.nextToken();
    pasvPort = 256 * Integer.parseInt(tokenizer.nextToken()) + Integer.parseInt(tokenizer.nextToken());
    LogTools.trace(logger,25, new StringBuilder()
      .append(toString())
      .append(": ")
      .append("pasvHost=")
      .append(pasvHost)
      .append(", pasvPort=")
      .append(pasvPort)
      .toString()
    );
  } //EOM pasv


  /**
   * Sends a command, connecting first if needed.
   */
  private void write(String command)
          throws RepositoryException, FTPConnectionException
  {
    // Keep the password out of the log.
    String logged = command.startsWith("PASS ") ? "PASS ****" : command;
    LogTools.trace(logger,15, new StringBuilder()
      .append(toString())
      .append(": ")
      .append("write(cmd=")
      .append(logged)
      .append(")")
      .toString()
    );

    if (!connected)
    {
        connect();
    }

    ftpPrintStream.println(command);
  } //EOM write


  /**
   * Reads a reply, first draining any pending STOR replies.
   */
  private void read()
          throws RepositoryException, FTPConnectionException
  {
    try
    {
      // Any reply lines left over from an unfinished STOR are skipped until 226, and only then is
      // the reply to the current command read.
      if (storPendingReply)
      {
        while (storPendingReply)
        {
          readReply();
          if (replyCode == TRANSFER_COMPLETE)
          {
            storPendingReply = false;
          }
        }
      }
      readReply();
      return;
    }
    catch (IOException e)
    {
      // An I/O failure marks the connection as down, so the next write reconnects. Callers see
      // FTPConnectionException and may retry once.
      reply = null;
      connected = false;
      throw new FTPConnectionException("Cannot connect to ftp server on " + host);
    }
  } //EOM read


  /**
   * Reads a reply.
   * Utility method used by other read methods.
   */
  private void readReply()
          throws IOException
  {
    // The first line is kept as the reply; the remaining lines of a multi-line reply are skipped.
    // End of stream is reported as an IOException.
    reply = ftpBufferedReader.readLine();
    if (reply == null)
    {
      throw new IOException("Control connection closed by " + host);
    }
    LogTools.trace(logger,25, new StringBuilder()
      .append(toString())
      .append(": ")
      .append("readReply() - reply=")
      .append(reply)
      .toString()
    );
    replyCode = Integer.parseInt(reply.substring(0, 3));
    if (reply.length() > 3 && reply.charAt(3) == '-')
    {
      String end = reply.substring(0, 3) + " ";
      String line = reply;
      while (!line.startsWith(end))
      {
        line = ftpBufferedReader.readLine();
        if (line == null)
        {
          throw new IOException("Control connection closed by " + host);
        }
      }
    }
  } //EOM readReply


  /**
   * Opens the control connection and logs in.
   */
  void connect()
          throws RepositoryException, FTPConnectionException
  {
    Socket s;
    try
    {
      s = new Socket(host, port);
      ftpBufferedReader = new BufferedReader(new InputStreamReader(s.getInputStream()));
      ftpPrintStream = new PrintStream(s.getOutputStream());
      // connected is set before login. This lets login's write calls go through without
      // reconnecting in a loop.
      connected = true;
    }
    catch (UnknownHostException e)
    {
      System.out.println(e);
      throw new RepositoryException(500, "Unknown host:" + e.getMessage());
    }
    catch (IOException e)
    {
      throw new FTPConnectionException("Cannot connect to ftp server on " + host);
    }
    login();

  } //EOM connect


  /**
   * Logs in and changes to the directory of the URL.
   */
   private void login()
           throws RepositoryException, FTPConnectionException
   {
    // Login
    read();
    write("USER " + username);

    read();
    write("PASS " + password);

    read();
    if (replyCode == LOGIN_INCORRECT)
    {
      throw new RepositoryException(500, "Login to FTP server incorrect");
    }

    String file = url.getFile();
    if (file != null && file.length() > 0)
    {
      // The leading "/" is removed, so the CWD is relative to the login directory. An empty path
      // sends "CWD " with no argument.
      file = file.substring(1, file.length());
    }
    write("CWD " + file);

    read();
    if (replyCode == BAD_COMMAND)
    {
      throw new RepositoryException(500, url.getFile() + " does not exist on server or permission denied");
    }

   } //EOM login


  public String toString()
  {
    return "FTPConnection["+id+"]("+url+")";
  }


  private static int nextID = 1;

  private static final Logger logger = LogFactory.getLogger();
} //EOC FTPConnection
