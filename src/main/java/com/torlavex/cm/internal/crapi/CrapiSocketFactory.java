package com.torlavex.cm.internal.crapi;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.crapi.ChangeRequestToolSecurityException;
import com.torlavex.cm.crapi.TimeoutException;
import com.torlavex.cm.errorapi.CcmError;

import java.io.IOException;
import java.net.Socket;
import java.net.UnknownHostException;
import java.security.SecureRandom;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLParameters;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;

/**
 * Creates plain or secure sockets to the change request tool, giving up after
 * a timeout if the connection cannot be made in time.
 */

@Version( "%full_filespec: CrapiSocketFactory.java,15:java:J#1 %" )
public abstract class CrapiSocketFactory
{
  public static final SocketType STANDARD_SOCKET = new SocketType();
  public static final SocketType SECURE_SOCKET = new SocketType();

  public static final class SocketType
  {
    /**
     * The first instance gets Integer.MIN_VALUE and the second gets MIN_VALUE + 1.
     */
    private static int socketTypeIdSeed = Integer.MIN_VALUE;
    private final int socketTypeId;

    private SocketType()
    {
      this.socketTypeId = socketTypeIdSeed++;  // unsynchronized sort of okay
    }

    public String toString()
    {
      return getClass().getName() + "(" + socketTypeId + ")";
    }

    public boolean equals( Object o )
    {
      if( o instanceof SocketType )
      {
        // Equality is by id alone, so only a type equal to SECURE_SOCKET gets an SSL socket and
        // every other type gets a plain one.
        return this.socketTypeId == ((SocketType) o).socketTypeId;
      }
      return false;
    }

    public int hashCode()
    {
      return socketTypeId * 31;
    }
  }

  /**
   * Opens a socket when run, so that it can be done on a daemon thread and
   * the caller can stop waiting after a timeout.  Note: there is no way to
   * abort the socket creation itself.
   */
  private static final class SocketRequest implements Runnable
  {
    /**
     * Shared by all requests. It is built on the first secure request and reused after that.
     */
    private static javax.net.ssl.SSLSocketFactory secureSocketFactory = null;

    private Socket requestedSocket;
    private SocketType type;
    private boolean gotSocket;
    private boolean abandoned = false;
    private String host;
    private int port;

    /**
     * Set when run() failed; the exception is kept in e.
     */
    private boolean gotException = false;
    private Exception e;

    SocketRequest( SocketType type, String host, int port )
    {
      this.gotSocket = false;
      this.type = type;
      this.host = host;
      this.port = port;
    }

    /*
     * run() only tries once.  Callers then ask getSocket(), which throws
     * if the socket wasn't set.
     */
    public void run()
    {
      try
      {
        if ( type.equals( SECURE_SOCKET ) )
        {
          SSLSocket sslSocket = (SSLSocket) getSecureSocketFactory().createSocket( host, port );
          SSLParameters sslParameters = sslSocket.getSSLParameters();
          sslParameters.setEndpointIdentificationAlgorithm( "HTTPS" );
          sslSocket.setSSLParameters( sslParameters );
          this.requestedSocket = sslSocket;
        }
        else
        {
          this.requestedSocket = new Socket( host, port );
        }
        synchronized ( this )
        {
          // Nobody waits for the socket any more, so it is closed instead of handed over.
          if ( abandoned )
          {
            this.requestedSocket.close();
            return;
          }
          gotSocket = true;
        }
      }
      catch( RuntimeException e )
      {
        // An unchecked exception ends the worker without setting either flag, so getSocket reports
        // it as a timeout.
        throw e;
      }
      catch( Exception e )
      {
        // Checked failures are kept, including the security exception from building the SSL
        // factory, so getSocket can rethrow them on the caller's thread.
        this.gotException = true;
        this.e = e;
      }
    }

    SSLSocketFactory getSecureSocketFactory() throws ChangeRequestToolSecurityException
    {
      if ( secureSocketFactory == null )
      {
        try
        {
          CrapiX509TrustManager trustManager = new CrapiX509TrustManager();

          TrustManager xm[] = new TrustManager[1];
          xm[0] = trustManager;

          SSLContext context = SSLContext.getInstance( "SSL" );
          context.init( null, xm, new SecureRandom() );
          secureSocketFactory = context.getSocketFactory();
        }
        catch ( RuntimeException runtimeException )
        {
          throw runtimeException;
        }
        catch ( Exception exception )
        {
          // Any checked failure while building the context ends up here. The factory stays null,
          // so the next secure request tries again.
          throw new ChangeRequestToolSecurityException(
            new CcmError( CrapiCcmErrorDefs.CHANGE_REQUEST_SECURITY,
              new String[] { "IBM Rational Change" },
              new String[] { exception.getMessage() }, null ) );
        }
      }
      return secureSocketFactory;
    }

    /**
     * @return The socket opened by run().
     * @throws TimeoutException if run() has neither produced a socket nor
     * failed with an exception.  Exceptions from run() are rethrown.
     */
    synchronized Socket getSocket()
      throws TimeoutException, IOException, ChangeRequestToolSecurityException
    {
      // The exception is checked first, because when one was caught no socket was assigned.
      if ( gotException )
      {
        if ( e instanceof UnknownHostException )
        {
          throw (UnknownHostException) e;
        }
        else if ( e instanceof IOException )
        {
          throw (IOException) e;
        }
        else if ( e instanceof ChangeRequestToolSecurityException )
        {
          throw (ChangeRequestToolSecurityException) e;
        }
        else
        {
          // Any other checked exception is reduced to an IOException that carries only its
          // message.
          throw new IOException( e.getMessage() );
        }
      }
      else if ( gotSocket )
      {
        return requestedSocket;
      }
      else
      {
        // Neither flag is set: the worker is still connecting, or it died with an unchecked
        // exception. A socket it opens later is closed by run().
        abandoned = true;
        throw new TimeoutException( "Socket request for " + host + ":"
            + port + " timed out." );
      }
    }

    /**
     * Called when the caller stops waiting: a socket opened already, or later by run(), is
     * closed.
     */
    synchronized void abandon()
    {
      abandoned = true;
      if ( gotSocket )
      {
        try
        {
          requestedSocket.close();
        }
        catch ( IOException e )
        {
          // Nothing more can be done with a socket nobody will use.
        }
      }
    }
  }

  private CrapiSocketFactory()
  {
  }

  /**
   * Gets a live socket from the host computer, port and timeout.
   * Secure or non-secure
   */
  public static Socket newSocket(
    SocketType socketType,
    String host,
    int port,
    int timeoutMillis )
    throws TimeoutException, IOException, ChangeRequestToolSecurityException
  {
    SocketRequest socketRequest = new SocketRequest( socketType, host, port );
    Thread thread = new Thread( socketRequest );
    // Daemon, so a connect that outlasts the timeout does not keep the JVM alive. The thread keeps
    // running after newSocket has returned.
    thread.setDaemon( true );
    thread.start();
    try
    {
      // Waits at most timeoutMillis. A value of 0 waits until the worker ends, and a negative
      // value makes join throw IllegalArgumentException.
      thread.join( timeoutMillis );
    }
    catch( InterruptedException e )
    {
      // An interrupt while waiting is reported to the caller as a timeout.
      socketRequest.abandon();
      throw new TimeoutException( "Socket request for " + host + ":" + port
          + " timed out." );
    }

    // Reads the outcome once join returns. If the worker finishes later, it closes the socket it
    // opens. The same timeoutMillis then becomes the read timeout, where 0 means
    // reads block without limit.
    Socket socket = socketRequest.getSocket();
    // Since successfully obtained a socket on an as yet,
    // unknown blocking operation, set the SO timeout just in case the 
    // consumer isn't yet dealing with this.
        socket.setSoTimeout( timeoutMillis );
    
    return socket;
  }
}
