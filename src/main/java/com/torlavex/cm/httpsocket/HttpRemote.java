package com.torlavex.cm.httpsocket;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.errorapi.CcmIOException;
import com.torlavex.cm.server.CcmServerErrorDef;
import com.torlavex.cm.service.ServiceContainer;
import com.torlavex.cm.service.ServiceLocator;
import com.torlavex.cm.service.spi.Connection;
import com.torlavex.cm.util.Factories;
import com.torlavex.cm.util.io.DataArriveEvent;
import com.torlavex.cm.util.io.EventMonitor;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.Map;
import java.util.logging.Logger;

@Version("%full_filespec: HttpRemote.java,6:java:J#1 %")
public final class HttpRemote
{
	/**
	 * Keyed by the address as given, so two spellings of one server give two connections.
	 */
	private static Map<URI, ConnectionHandler> currentConnections = Factories.<URI,ConnectionHandler>hashMap();
	
    private HttpRemote()
    {
        super();
        // Throwing here also stops instances created through reflection.
        throw new IllegalStateException("Do not create instances of " + getClass().getName());
    }

    /**
     * Connects to the server at the given address, reusing an open connection if there is one.
     * 
     * @param address The address of the server to connect to.
     * @return ConnectionHandler
     * @throws CcmIOException if the address is invalid or the connection fails
     */
	public static ConnectionHandler connect(String address) throws CcmIOException
    {
        final URI uri;
        final URL url;
		try
		{
			// The bare address is the cache key, and "/HTTPSocket" is appended only for the URL,
			// so both forms must parse; either failure is reported as SERVER_INVALID_ADDR.
			uri = new URI(address);
			url = new URL(address + "/HTTPSocket");
		}
		catch (URISyntaxException e)
		{
			CcmError ccmError = new CcmError(CcmServerErrorDef.SERVER_INVALID_ADDR, address, null, null);
	        throw new CcmIOException(ccmError, e);
		}
		catch (MalformedURLException e)
		{
			CcmError ccmError = new CcmError(CcmServerErrorDef.SERVER_INVALID_ADDR, address, null, null);
	        throw new CcmIOException(ccmError, e);
		}
		
		ConnectionHandler ch = currentConnections.get(uri);
		// A closed handler stays in the map until the put below replaces it, so a dead entry costs
		// one lookup and is then rebuilt.
		if (ch != null && !ch.isClosed())
		{
			getLog().info("Server already connected.");
			return ch;
		}
		
		try
		{
			// If the connect throws, nothing is cached and the next call tries again.
			ConnectionHandler cc = ConnectionHandler.createConnection(HttpSocketFactory.connect(url), address);
			currentConnections.put(uri, cc);
			return cc;
		}
		catch (IOException e)
		{
			CcmError ccmError = new CcmError(CcmServerErrorDef.SERVER_CONNECT_FAILURE, address, e.getMessage(), null);
	        throw new CcmIOException(ccmError, e);
		}
    }
    
    /**
     * <p>
     * Start listening for new connections to made from the CM server.
     * </p>
     * @throws IOException if a listener is already registered
     * 
     */
    public static void listen(ServiceContainer sc) throws IOException
    {
    	// Listens on port 0; a second call throws IOException while the first listener is still
    	// set.
    	HttpSocketFactory.acceptConnections(new HttpSocketFactory.ConnectRequestHandler()
		{
			@Override
			public void doConnect(final HttpSocket socket)
			{
				getLog().finest("Socket connected. (socket = " + socket + ")");

				// The connection is built on its own thread so doConnect returns at once; the
				// multiplexer sends the connect reply only after doConnect returns.
				Thread t = new Thread(new Runnable(){
					@Override
					public void run()
					{
						try
						{
							// Handlers created here are never added to currentConnections, so
							// connect() cannot reuse them.
							ConnectionHandler.createConnection(socket, "Unknown");
						}
						catch (IOException e)
						{
							e.printStackTrace();
						}
					}
				});
				t.start();
			}
		});
    }

    static Logger getLog()
	{
		return Logger.getLogger( HttpRemote.class.getName() );
	}
    
	public static final class ConnectionHandler
	{
		private final HttpSocket socket;
		private final Connection conn;
		private String serverURL;
		/**
		 * Wraps the socket in a Connection and registers it with the ServiceLocator.
		 * @param socket the underlying socket
		 * @param serverURL the address of the server
		 */
		private ConnectionHandler(final HttpSocket socket, String serverURL) throws IOException
		{
			this.socket = socket;
			this.serverURL = serverURL;
			
			conn = new Connection(){
				@Override
				public InputStream getInputStream() throws IOException
				{
					return socket.getInputStream();
				}
				
				@Override
				public OutputStream getOutputStream() throws IOException
				{
					return socket.getOutputStream();
				}

				@Override
				public void setDataArriveHandler(final EventMonitor<Connection, DataArriveEvent> monitor)
				{
					// Inside the EventMonitor below, "this" would be the monitor, so the
					// Connection is captured first and reported as the event source.
					final Connection myself = this;
					socket.setDataArriveHandler(new EventMonitor<HttpSocket, DataArriveEvent>(){
						@Override
						public void occured(HttpSocket source, DataArriveEvent type)
						{
							monitor.occured(myself, type);
						}});
				}
				
				@Override
				public String toString()
				{
					return "HttpRemoteConnection[socket=" + socket.toString() + "]";
				}
			};
			
			// Registration happens in the constructor, so every handler is known to ServiceLocator
			// as soon as it exists.
			ServiceLocator.addConnection(conn);
		}

		
		private static ConnectionHandler createConnection(final HttpSocket socket, String serverURL) throws IOException
		{
			return new ConnectionHandler(socket, serverURL);
		}
		
		/**
		 * Test if the connection to the server is closed
		 * @return true if the connection is closed 
		 */
		public boolean isClosed()
		{
			return socket.isClosed();
		}
		
		/**
		 * Unregister the connection and close the socket.
		 * 
		 * @throws CcmIOException 
		 */
		public void close() throws CcmIOException
		{
			// The connection is unregistered before the socket is closed, so it is removed even
			// when close fails.
			ServiceLocator.removeConnection(conn);
			try
			{
				this.socket.close();
			}
			catch (IOException e)
			{
		        CcmError ccmError = new CcmError(CcmServerErrorDef.SERVER_DISCONNECT_FAILURE, this.serverURL, null, null);
		        throw new CcmIOException(ccmError, e);
			}
		}
		
		/**
		 * @return the serverURL
		 */
		public String getServerURL()
		{
			return serverURL;
		}

		public void setLostCommunicationTimeout(int millisecondsToTimeout)
		{
			socket.setLostCommunicationTimeout(millisecondsToTimeout);
		}
		
		public void setMonitor(final EventMonitor<ConnectionHandler,HttpSocketFactory.Events> monitor)
		{
			socket.setMonitor(new EventMonitor<HttpSocket, HttpSocketFactory.Events>()
			{
				@Override
				public void occured(HttpSocket source, HttpSocketFactory.Events type)
				{
					monitor.occured(ConnectionHandler.this, type);
				}
			});
			
		}

	}
}
