/*
 * Gives each context its own RFC endpoint, or one shared endpoint when there is no context, that
 * accepts TCP connections and UDP datagrams on the same port. It keeps a table of live connections
 * keyed by remote address. Incoming request packages are dispatched by module name to registered
 * callables on a shared pool. Adding the first callable starts the TCP and UDP listener threads,
 * and until then nothing is accepted. Shutdown notifies the registered listeners in their own
 * contexts, then stops listening, closes every connection and shuts down the pool.
 */
package com.torlavex.cm.jrfc;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmConnectException;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.errorapi.CcmIOException;
import com.torlavex.cm.errorapi.CcmIllegalAddressException;
import com.torlavex.cm.servicesenv.ServerProperties;
import com.torlavex.cm.util.Factories;
import com.torlavex.cm.util.LogWriterImpl;
import com.torlavex.cm.util.SynergyContextManager;
import com.torlavex.cm.util.concurrent.SharedThreadPoolExecutor;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Date;
import java.util.IdentityHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * The connection manager manages a shared thread pool, a server socket and a UDP socket.
 */

@Version("%full_filespec: RFC_ConnectionManager.java,52:java:J#1 %")
public final class RFC_ConnectionManager {

	/**
	 * Receive buffer size for one UDP datagram; DatagramSocket.receive discards any bytes of a
	 * longer datagram beyond this length.
	 */
	private static final int DATAGRAM_PACKET_LENGTH = 2048;

	private static final String LISTENER_THREAD_NAME = "JRFC Connection Manager Socket Listener Thread";
	private static final String UDP_LISTENER_THREAD_NAME = "JRFC Connection Manager UDP Socket Listener Thread";

	private static Logger logger = Logger.getLogger(RFC_ConnectionManager.class.getPackage().getName());	

	static Logger getLog() {
		return logger;
	}

	/**
	 * Shared manager used only when the caller has no RFC_Environment context; it is created
	 * lazily and never cleared here.
	 */
	private static RFC_ConnectionManager defaultConnectionManager;

	/** Returns the RFC_ConnectionManager of the current context, or the shared default one if there is no context. */
	public static synchronized RFC_ConnectionManager getDefaultConnectionManager() throws CcmJRFCException {
		// The class lock keeps two callers from creating two managers, whether the result is
		// stored in the static field or on the context's environment.
		RFC_Environment env = SynergyContextManager.getContext(RFC_Environment.class);
		if (env == null) {
			if (defaultConnectionManager == null) {
				defaultConnectionManager = createConnectionManager();
			}
			return defaultConnectionManager;
		}
		else {
			if (env.getConnectionManager() == null) 
				env.setConnectionManager(createConnectionManager());
			return env.getConnectionManager();
		}
	}


	/**
	 * Address failures and connect failures from the constructor are both reported as
	 * INVALID_DEFAULT_SERVER, with the original exception kept as the cause.
	 */
	private static RFC_ConnectionManager createConnectionManager() throws CcmJRFCException {
		try {
			return new RFC_ConnectionManager();
		}
		catch (CcmIllegalAddressException e) {
			CcmError error = new CcmError(CcmJRFCErrorDef.INVALID_DEFAULT_SERVER);
			throw new CcmJRFCException(error, e);
		}
		catch (CcmConnectException e) {
			CcmError error = new CcmError(CcmJRFCErrorDef.INVALID_DEFAULT_SERVER);
			throw new CcmJRFCException(error, e);
		}
	}

	/**
	 * Callables keyed by module name and guarded by locking the map itself; a later callable with
	 * the same module name replaces the earlier one.
	 */
	private final Map<String, RFC_Callable> callables = Factories.hashMap();
	/**
	 * At most one connection per remote address, guarded by locking the map itself.
	 */
	private final Map<RFC_Address, RFC_Connection> connectionTable = Factories.hashMap();

	private final ServerSocket listenSocket;
	private final DatagramSocket udpSocket; 
	private final RFC_Address myAddr;

	// Thread pool for processing incoming RFC requests and queuing/asynch replies.
	private final ExecutorService threadPool = new SharedThreadPoolExecutor(30, "RFC request");

	/**
	 * Set by ready() under the instance lock; it stays null until the first callable is added, and
	 * shutdown() checks for that.
	 */
	private ListenThread listenThread;
	private boolean started = false;

	/**
	 * -1 means ccm.jrfc.delay has not been read yet; getRfcDelay() caches the value on first use.
	 */
	private static int rfcDelay = -1;

	//
	//  Clean up information...  Keep a map of listeners with correct per context executors
	//  so that when is shutdown we signal each listener with the correct context.
	private final Map<PropertyChangeListener, SynergyContextManager.ContextExecutor> shutdownListeners = 
		new IdentityHashMap<PropertyChangeListener, SynergyContextManager.ContextExecutor>();


	/**
	 * Construct a dispatcher which will listen on a random port.
	 */
	private RFC_ConnectionManager() throws CcmConnectException, CcmIllegalAddressException {
		// Create the listening socket
		try {
			// Port 0 lets the system pick a free port, with a backlog of 5; the UDP socket then
			// binds the same port number, so one address serves both protocols.
			listenSocket = new ServerSocket(0, 5);
			udpSocket = new DatagramSocket(listenSocket.getLocalPort());


			String host;
			InetAddress localIP = InetAddress.getLocalHost();

			try {
				// The configured host name wins, and the local host name is only a fallback, while
				// the IP part always comes from InetAddress.getLocalHost().
				host = ServerProperties.getCcmHostName();
			}
			catch (IOException e) {
				host = localIP.getHostName();
				getLog().log(Level.WARNING, "Failed to get local hostname from ServerProperties.getCcmHostName().", e);
			}

			myAddr = new RFC_Address(host + ":" + listenSocket.getLocalPort() + ":" + localIP.getHostAddress());
		}
		catch (IOException e) { 
			// Any socket or lookup failure, including one from getLocalHost(), surfaces as a
			// CcmConnectException.
			CcmError err = new CcmError(CcmJRFCErrorDef.CcmConnectError, new String[] {"Socket create error."}, null, null);
			throw new CcmConnectException(err, e);
		}
	}

	/**
	 * Starts the listeners on first use even when the module name is null; in that case the
	 * callable itself is not registered.
	 */
	void addCallable(RFC_Callable callable) {
		ready();
		if (callable.getModuleName() != null) {
			synchronized (callables) {
				callables.put(callable.getModuleName(), callable);
			}
		}
	}

	void addShutdownListener(PropertyChangeListener listener) {
		// The executor captures the caller's context so that shutdown() can notify this listener
		// in that context; because the map compares keys by identity, adding the same listener
		// again replaces its executor.
		shutdownListeners.put(listener, SynergyContextManager.createExecutor());
	}


	/**
	 * Queues the request on the pool and returns at once; conn is null for UDP requests, which are
	 * only passed here with message id 0, so no reply is attempted for them.
	 */
	void executeRequest(final RFC_Connection conn, final RFC_Package pkg) {
		Runnable r = new Runnable() {
			public void run () {
				if (pkg.getType() != RFC_Package.RFC_REQUEST) {
					return;
				}

				AddRFCDelay("received calls (" + pkg.getModuleName() + ":" + pkg.getFunctionName() + ")");

				RFC_Callable callable;

				synchronized (callables) {
					callable = callables.get(pkg.getModuleName());
				}

				RFC_Argument reply = null;

				// If no callable is registered for the module, or dispatch throws, reply stays
				// null and the reply package below is still built with a null argument.
				if (callable != null) {
					try {
						reply = callable.dispatch(pkg.getFunctionName(), pkg.getArgumentStream(), conn);
					}
					catch (Exception e) {
						LogWriterImpl.writeMessageToDefault("JRFC","A serviceThread caught an exception while dispatching a call." + pkg, e);
					}
				}

				// only send if requestor is waiting
				if (pkg.getMsgid() != 0 ) {
					try {
						// The reply carries the request's message id together with this manager's
						// address.
						RFC_Package rfcp= RFC_Package.getReplyPackage(pkg.getMsgid(), getAddress(), reply);

						// send the package back

						String moduleName= pkg.getModuleName();
						String functionName= pkg.getFunctionName();
						if (moduleName.startsWith("JRFC_SYNCREQUEST") && functionName.equals("putdata")) {
							conn.sendPackage(rfcp);
						}
						else {
							conn.sendPackage(rfcp);						
						}
					}
					catch(Exception e) {
						LogWriterImpl.writeMessageToDefault("JRFC","A serviceThread caught an exception while replying to a call. " + pkg, e); 
					}
				}
			}
		};

		threadPool.submit(SynergyContextManager.createRunnable(r));
	}

	public RFC_Address getAddress() {
		return myAddr;
	}

	/**
	 * A cached connection is reused only while it is alive; otherwise a new outgoing connection,
	 * optionally through the SOCKS proxy, replaces the stale entry. Check and create both run
	 * under the table lock, so concurrent callers for one address get the same connection.
	 */
	RFC_Connection getConnection(RFC_Address addr, SocksProxy socksProxy) throws CcmIOException {
		synchronized (connectionTable) {
			RFC_Connection rfcc = connectionTable.get(addr);
			if (rfcc != null && rfcc.isAlive()) {
				return rfcc;
			}
			else {
				rfcc = new RFC_Connection(this, addr, myAddr, socksProxy);
				addConnection(rfcc);
				return rfcc;
			}
		}
	}

	/**
	 * Removes by the connection's remote address, so it drops whatever entry is currently stored
	 * for that address.
	 */
	void removeConnection(RFC_Connection rfcc) {
		synchronized (connectionTable) {
			connectionTable.remove(rfcc.getRemoteAddr());
		}
	}

	/**
	 * The assertions run only when the JVM has assertions enabled; without them, any existing
	 * entry for addr is replaced.
	 */
	public void addConnectionToEsdSession(RFC_Address addr, Socket socket) throws CcmIOException {
		assert !connectionTable.containsKey(addr) : "Already created RFC connection to " + addr;
		assert !socket.isClosed() : "Tried to create new RFC connection on closed socket";
		addConnection(new RFC_Connection(this, addr, getAddress(), socket));
	}

	/**
	 * Each listener is notified through its stored executor, so delivery happens in that
	 * listener's own context rather than necessarily on this thread.
	 */
	synchronized void shutdown() {
		//
		//  signal the context listeners 
		final PropertyChangeEvent me = new PropertyChangeEvent(this, "RFCKernelShutdown", Boolean.FALSE, Boolean.TRUE);

		for (final Map.Entry<PropertyChangeListener, SynergyContextManager.ContextExecutor> e : shutdownListeners.entrySet()) {
			// Execute in listener context
			e.getValue().execute(new Runnable() {					
				public void run() {
					e.getKey().propertyChange(me);
				}
			});
		}

		if (listenThread != null) {
			// Closing the server socket unblocks the pending accept() in ListenThread, and closing
			// the UDP socket does the same for receive().
			listenThread.terminate();
		}
		udpSocket.close();
		closeAllConnections();
		threadPool.shutdown();
	}

	private void addConnection(final RFC_Connection rfcc) {
		synchronized (connectionTable) {
			connectionTable.put(rfcc.getRemoteAddr(), rfcc);
		}
	}

	private void closeAllConnections() {
		synchronized (connectionTable) {
			for (RFC_Connection rfcc : connectionTable.values()) {
				rfcc.close();
			}
			// Every connection is closed before the table is cleared, all under the table lock.
			connectionTable.clear();
		}
	}

	/**
	 * Synchronized, with the started flag, so each manager starts its two listener threads only
	 * once.
	 */
	private synchronized void ready() { 	
		if (!started) {
			listenThread = new ListenThread(this);
			new Thread(SynergyContextManager.createRunnable(listenThread), LISTENER_THREAD_NAME + " for " + myAddr).start();
			new Thread(SynergyContextManager.createRunnable(new UDPListenThread()), UDP_LISTENER_THREAD_NAME + " for " + myAddr).start();
			started = true;
		}
	}

	/**
	 * This is the ListenThread code.
	 */

	private final class ListenThread implements Runnable {
		private static final int MAX_RETRIES = 20;
		private final RFC_ConnectionManager connectionManager;

		private ListenThread(RFC_ConnectionManager connectionManager) {
			this.connectionManager = connectionManager;
		}

		public void run() {		
			getLog().fine("Starting listener thread for RFC " + myAddr);
			// A successful connect resets retries to 0. Because of the pre-increment, the loop
			// ends after 19 consecutive failed or rejected attempts: retries goes 1..19 and the
			// check fails at 20.
			int retries = 0;
			try {
				// Gives up after MAX_RETRIES consecutive failed or rejected connections
				while (++retries < MAX_RETRIES) {
					try {
						Socket socket = listenSocket.accept();
						getLog().finest("Accepting connection " + socket);
						// The first package on a new socket must be a connect package; its address
						// becomes the key the connection is stored under.
						RFC_Package rfcp = RFC_Package.create(socket.getInputStream());
						if (rfcp.getType() != RFC_Package.RFC_CONNECT) {
							socket.close();
						}
						else {
							RFC_Connection rfcc = new RFC_Connection(connectionManager, rfcp.getAddr(), getAddress(), socket);
							addConnection(rfcc);
							retries = 0;
						}
					}
					catch (IOException e) {
						getLog().log(Level.FINER, "Error connecting", e);
					}
					catch (CcmIOException e) {
						getLog().log(Level.FINER, "Error connecting", e);						
					}
				}
			}
			finally {			
				getLog().fine("Stopping listener thread for RFC " + myAddr);
				try {
					// Once the loop ends, the manager accepts no further TCP connections.
					listenSocket.close();
				}
				catch (IOException e) {
				}
			}
		}

		void terminate() {			
			try {		
				listenSocket.close();
			}
			catch (Exception e) {
			}	
		}
	}

	/**
	 * This is the UDP LISTENING THREAD code.
	 */

	private class UDPListenThread implements Runnable {

		public void run() {
			try {
				DatagramPacket packet = new DatagramPacket(new byte[DATAGRAM_PACKET_LENGTH], DATAGRAM_PACKET_LENGTH);
				while (true) {
					// The length is reset before each receive because receive shrinks it to the
					// size of the previous datagram.
					packet.setLength(DATAGRAM_PACKET_LENGTH);
					udpSocket.receive(packet);
					RFC_Package rfcp;
					try {
						rfcp = RFC_Package.create(new ByteArrayInputStream(packet.getData()));
					}
					catch (Exception e) {
						LogWriterImpl.writeMessageToDefault("RFC_ConnectionManager", "Received bad udp message: " + new String(packet.getData()), e);
						continue;
					}
					// Only requests with message id 0 are run from UDP, since there is no
					// connection to reply on.
					if (rfcp.getType() == RFC_Package.RFC_REQUEST && rfcp.getMsgid() == 0) {
						executeRequest(null, rfcp);
					}
				}
			}
			catch (Exception e) {
				LogWriterImpl.writeMessageToDefault("JRFC", "SERIOUS ERROR!!!!!", e);
				LogWriterImpl.writeMessageToDefault("JRFC", "UDP listenThread caught an exception. No more packages will be read.", e);
			}
			finally {
				// After the loop stops, the UDP port stays closed, so no further datagrams are
				// read.
				udpSocket.close();
			}
		}
	}

	//
	// this method is here for us to be able to have response times
	// that simulate sites with larger than normal delay.
	// accomplished by setting the ccm.jrfc.delay property
	//
	static void AddRFCDelay(String trace) {
		try {
			// Sleeps for the configured number of milliseconds and prints the measured delay; an
			// interruption is printed but not rethrown, so the call still proceeds.
			if (getRfcDelay() !=0) {
				Date startTime = new java.util.Date();

				Thread.sleep(getRfcDelay());
				Date endTime = new java.util.Date();
				System.out.println("(" + endTime.getTime()+ ") Added " + (endTime.getTime()-startTime.getTime()) + "ms delay to "+ trace);
			}
		}catch(java.lang.InterruptedException ie) {
			System.out.println("Error -- (send) Sleeping thread interrupted!!");
		}
	}

	/**
	 * Can check for the RFC delay value to understand how to trace information...
	 */
	static boolean IsThereRFCDelay() {		
		return getRfcDelay() != 0;
	}

	/**
	 * A procedure for getting the default rfcDelay value.  This allows us to experiment
	 * performace with different levels of RFC overhead.  Usually there is no delay
	 */
	private static int getRfcDelay() {
		// Read only once: if the property is missing or reading it fails, the value is 0, which
		// disables the delay.
		if (rfcDelay == -1) {
			try {
				ServerProperties props = ServerProperties.getInstance();
				if (props.propertyExists("ccm.jrfc.delay")) {
					rfcDelay = (props.getIntProperty("ccm.jrfc.delay"));
				}
				else {
					rfcDelay = 0;
				}
			}
			catch (Exception e) {
				rfcDelay =0;
			}
		}	
		return rfcDelay;
	}

}
