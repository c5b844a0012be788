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

/**
 * This class provides factories for a {@code Socket} or {@code SSLSocket}.
 * Use {@code newSocket} to construct a {@code Socket} object that is connected to
 * the specified host.
 */
@Version("%full_filespec: CrapiSocketFactory.java,BJ#12:java:J#1 %")
public abstract class CrapiSocketFactory
{
	/**
	 * No instances exist; the class is used only through its static members.
	 */
	private CrapiSocketFactory()
	{
	}
	
	/**
	 * This type specifies whether to create plain socket or secure (SSL) socket.
	 */
	public static final class SocketType
	{
	    /**
	     * With the private constructor only the two constants exist. STANDARD_SOCKET gets
	     * Integer.MIN_VALUE and SECURE_SOCKET gets MIN_VALUE + 1.
	     */
	    private static int socketTypeIdSeed = Integer.MIN_VALUE;
	    private final int socketTypeId;
	    private SocketType()
	    {
	        socketTypeId = socketTypeIdSeed++;
	    }
	    public String toString()
	    {
	        return getClass().getName() + '(' + socketTypeId + ')';
	    }

	    public boolean equals(Object obj)
	    {
	        if (obj instanceof SocketType)
	        {
	            return socketTypeId == ((SocketType)obj).socketTypeId;
	        }
	        return false;
	    }

	    public int hashCode()
	    {
	        // This agrees with equals, since both use only the id. The product wraps, e.g.
	        // MIN_VALUE * 31 is MIN_VALUE again.
	        return socketTypeId * 31;
	    }
	}
	
	// The instance represents the kind of socket that we want to create.
	public static final SocketType STANDARD_SOCKET = new SocketType();
	public static final SocketType SECURE_SOCKET = new SocketType();
	
	/**
	 * This method creates a {@code Socket} or {@code SSLSocket} connected to the
	 * specified host.
	 * 
	 * @param socketType specifies whether to create a plain {@code Socket} or a secure
	 * {@code SSLSocket} object. See the two constants defined in this class.
	 * 
	 * @param timeoutMillis this method will terminate prematurely if it takes
	 * longer than this value (measured in milliseconds) to create and configure
	 * a connected {@code Socket} object.
	 * 
	 * @throws TimeoutException if the request takes too long
	 * 
	 * @throws UnknownHostException if the client could not obtain
	 * the requested host address.
	 * 
	 * @throws IOException if there is a problem reported by one of the
	 * 	{@code Socket} methods.
	 * 
	 * @throws ChangeRequestToolSecurityException if there is a problem creating the {@code SSLSocket}.
	 */
	public static Socket newSocket(final SocketType socketType,
            final String host, final int port, final int timeoutMillis)
        throws
            TimeoutException,
            IOException,
            ChangeRequestToolSecurityException
    {
    	// The connect runs on its own thread so the caller can bound the wait with join. As a
    	// daemon, a stuck connect does not hold the JVM open.
    	final SocketRequest socketRequest = new SocketRequest(socketType, host, port);
    	final Thread requester = new Thread(socketRequest);
    	requester.setDaemon(true);
    	requester.start();

    	// An interrupted wait is reported as a timeout.
    	try
    	{
    		// Per Thread.join, a timeoutMillis of 0 waits without limit, and setSoTimeout(0)
    		// likewise means no read timeout. A negative value makes join throw
    		// IllegalArgumentException.
    		requester.join(timeoutMillis);
    	} catch (InterruptedException e)
    	{
    		socketRequest.abandon();
    		throw new TimeoutException("Socket request for " + host + ":" + port + 
    				" timed out.");
    	}
    	
    	final Socket socket;
    	// If neither flag has been set by the time this runs, getSocket throws TimeoutException.
    	socket = socketRequest.getSocket();
    	// The same limit then applies to every blocking read on the socket.
    	socket.setSoTimeout(timeoutMillis);
        
        return socket;
    }
    
    /**
     * An object that is used to obtain a socket.
     */
    private static class SocketRequest implements Runnable
    {
        private boolean gotException = false;
        private Exception e;    
        private Socket requestedSocket;
        private static SSLSocketFactory secureSocketFactory;
    	private SocketType type;
    	private boolean gotSocket;
    	private boolean abandoned = false;
    	private String host;
    	private int port;
    
    	SocketRequest(final SocketType type, final String host, final int port)
    	{
    		super();
    		gotSocket = false;
    		this.type = type;
    		this.host = host;
    		this.port = port;
    	}
    
    	public void run()
	    {
	        try
	        {
	        	// Anything other than SECURE_SOCKET, including STANDARD_SOCKET, gets a plain
	        	// socket.
	        	if (type.equals(SECURE_SOCKET))
	        	{
	        		final SSLSocketFactory factory = 
	        			getSecureSocketFactory();
	                requestedSocket = factory.createSocket(
	                		host, port);
	                final SSLSocket sslSocket = (SSLSocket) requestedSocket;
	                final SSLParameters params = sslSocket.getSSLParameters();
	                params.setEndpointIdentificationAlgorithm("HTTPS");
	                sslSocket.setSSLParameters(params);
	        	} else
	        	{
	                requestedSocket = new Socket(host, port);
	        	}
	            synchronized (this)
	            {
	                if (abandoned)
	                {
	                    requestedSocket.close();
	                    return;
	                }
	                gotSocket = true;
	            }
	        } catch(RuntimeException e)
	        {
	            throw e;
	        } catch(Exception e)
	        {
	            gotException = true;
	            this.e = e;
	        }
	    }
        
        SSLSocketFactory getSecureSocketFactory()
        	throws ChangeRequestToolSecurityException
        {
        	// The factory is created on the first secure request and then shared by all requests
        	// through the static field.
        	if (secureSocketFactory == null)
        	{
        		try
        		{
	                // Use the platform's default trust managers
	                final SSLContext sc = SSLContext.getInstance("SSL");
	                // Null key managers send no client certificate, and null trust managers use
	                // the platform defaults.
	                sc.init(null, null, new SecureRandom());
	                secureSocketFactory = sc.getSocketFactory();
        		} catch (RuntimeException e)
        		{
        			throw e;
        		} catch (Exception e)
        		{
        			throw new ChangeRequestToolSecurityException(
        					new CcmError(
    						CrapiCcmErrorDefs.changeRequestSecurity,
    						new String[]
    						{
    								"IBM Rational Change"
    						},
    						new String[]
    						{
    								e.getMessage()
    						},
    						null));
        		}
        	}
        	return secureSocketFactory;
        }
        
        private synchronized void abandon()
        {
            abandoned = true;
            if (gotSocket)
            {
                try
                {
                    requestedSocket.close();
                } catch (IOException e)
                {
                    // Nothing more can be done with a socket nobody will use.
                }
            }
        }
        
        synchronized Socket getSocket()
        	throws TimeoutException,
        		IOException,
        		ChangeRequestToolSecurityException
        {
            if (gotException)
            {
                if(e instanceof UnknownHostException)
                {
                    throw (UnknownHostException)e;
                }
                if (e instanceof IOException)
                {
                	throw (IOException)e;
                }
                if(e instanceof ChangeRequestToolSecurityException)
                {
                	throw (ChangeRequestToolSecurityException)e;
                }
                // Any other checked failure becomes an IOException carrying only its message.
                throw new IOException(e.getMessage());
            }
            if (gotSocket)
            {
                return requestedSocket;
            }
            abandoned = true;
            throw new TimeoutException("Socket request for " + host + ":" + port + 
            		" timed out.");
        }    
    }
}
