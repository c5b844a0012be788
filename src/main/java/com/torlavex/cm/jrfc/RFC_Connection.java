/*
 * Holds one socket to a remote RFC endpoint. An outgoing connection tries each IP address of the
 * remote address through the SOCKS proxy and then sends a connect package; an accepted socket is
 * only wrapped. Either way a listener thread then reads packages and passes requests to the
 * connection manager. Writes are serialized on the output stream, and a read failure notifies the
 * registered callbacks through their executors and then drops them.
 */
package com.torlavex.cm.jrfc;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.errorapi.CcmIOException;
import com.torlavex.cm.errorapi.CcmIllegalFormatException;
import com.torlavex.cm.util.SynergyContextManager;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.Socket;
import java.util.IdentityHashMap;
import java.util.Map;

@Version("%full_filespec: RFC_Connection.java,15:java:J#1 %")
class RFC_Connection {
	private Object messageIdLock = new Object();

	private int messageId = 1;

	private final Socket sock;

	private final OutputStream toServer;

	private final RFC_PackageReader reader;

	private final RFC_ConnectionManager connectionManager;

	private final RFC_Address localAddr;

	private RFC_Address remoteAddr;

	/**
	 * Keyed by callback identity, so two equal but distinct callbacks are kept apart; each is
	 * paired with the executor created when it was added, which later runs its failure report.
	 */
	private final Map<RFC_ConnectionCallback, SynergyContextManager.ContextExecutor> monitors = new IdentityHashMap<RFC_ConnectionCallback, SynergyContextManager.ContextExecutor>();

	private boolean alive = true;

	/**
	 * Report that the connection has failed to the connection callbacks who have been added. After they have been notified 
	 * the callbacks will be removed.
	 * 
	 * @param ex the exception describing the failure
	 */
	private synchronized void reportSocketFailure(final Exception ex) {
		alive = false;
		// Each callback's report is handed to its own executor, and exceptions from execute are
		// swallowed so one bad callback cannot stop the rest from being notified.
		for (final Map.Entry<RFC_ConnectionCallback, SynergyContextManager.ContextExecutor> callbackEntry : monitors.entrySet()) {
			try {
				callbackEntry.getValue().execute(new Runnable() {
					public void run() {
						callbackEntry.getKey().reportConnectionFailure(RFC_Connection.this.getRemoteAddr(), ex);
					}
				});
			} catch (Exception e) {}
		}
		// Clearing after notification means each callback hears about a failure at most once and
		// must be added again on a new connection.
		monitors.clear();
	}
	
	/**
	 * Add a connection callback to be notified if the connection fails.
	 *  
	 * @param callback the callback to be added
	 */
	synchronized void addMonitor(RFC_ConnectionCallback callback) {
		monitors.put(callback, SynergyContextManager.createExecutor());
	}

	/**
	 * Remove a callback added by {@link #addMonitor(RFC_ConnectionCallback)}
	 * 
	 * @param callback the callback to be removed.
	 */
	synchronized void removeMonitor(RFC_ConnectionCallback callback) { 
		monitors.remove(callback); 
	}

	/**
	 * See if the connection is still alive. I.e. if we haven't yet encountered any
	 * failure while reading or writing to the connection.
	 * 
	 * @return <code>true</code> if no failure has yet to be noticed.
	 */
	boolean isAlive() { 
		// A failure seen by the reader also marks the connection dead, even if no waitPackage call
		// has reported it yet.
		if (!reader.getSinOkay()) {
			alive = false;
		}
		return alive; 
	}

	RFC_Address getRemoteAddr() {
		return remoteAddr;
	}

	RFC_Address getLocalAddr() {
		return localAddr;
	}

	int nextRequestId() {
		synchronized (messageIdLock) {
			// Bit 16 is always set, so the id is never 0: from 1 the first id is 2|0x10000 =
			// 65538, the next is 65539. Past Integer.MAX_VALUE the sum wraps negative but stays
			// nonzero.
			messageId = ((messageId + 1) | 0x00010000);
			return messageId;
		}
	}

	/**
	 * Waits for the package with the given id. If reading fails, the
	 * registered connection callbacks are notified.
	 */
	RFC_Package waitPackage(int id)	throws CcmIOException, CcmIllegalFormatException {
		try {
			return reader.waitFor(id);
		} catch (CcmIOException ex) {
			// Callbacks are notified before the exception reaches the caller.
			reportSocketFailure(ex);
			throw ex;
		}
	}


	/**
	 * Locking on the stream keeps packages written by different threads from interleaving.
	 */
	void sendPackageNoDelay(RFC_Package rfcp) throws CcmIOException {
		synchronized (toServer) {
			rfcp.write(toServer);
		}
	}



	void sendPackage(RFC_Package pkg) throws CcmIOException{
		// In delay mode every package but the connect package is sent from a new thread, so a
		// write error there is only printed and never reaches the caller.
		if(RFC_ConnectionManager.IsThereRFCDelay()&& pkg.getType()!= RFC_Package.RFC_CONNECT){
			Thread t=new Thread(SynergyContextManager.createRunnable(new Runnable(){
				public void run() {
					RFC_ConnectionManager.AddRFCDelay("send ["+(++delayCnt)+"] "+(pkg.getType()== RFC_Package.RFC_REQUEST?pkg.getModuleName()+":"+pkg.getFunctionName():"REPLAY"));
					try{
						sendPackageNoDelay(pkg);
					}catch(CcmIOException e){
						System.out.println("Error -- DelayedThread write failed!!");
					}
				}

			}));
			t.start();
		}else{
			sendPackageNoDelay(pkg);
		}
	}

	private static int delayCnt=0;
	/**
	 * The socket is closed before the stream, and IOExceptions from either close are ignored.
	 */
	void close() {
		try {
			if (sock != null) {
				sock.close();
			}
		} catch (IOException e) {
		}
		try {
			toServer.close();
		} catch (IOException e) {
		}
	}

	private void listen() {
		Runnable listener = new Runnable() {
			public void run() {

				RFC_Package rfcp = null;
				while (true) {
					try {
						// Uses id 0, which nextRequestId never returns; packages that are not
						// requests are skipped by this loop.
						rfcp = waitPackage(0);
					} catch (CcmIOException e) {
						// A read error removes this connection from the manager and ends the
						// listener thread.
						connectionManager.removeConnection(RFC_Connection.this);
						return;
					}
					if (rfcp.getType() == RFC_Package.RFC_REQUEST) {
						connectionManager.executeRequest(RFC_Connection.this, rfcp);
					}
				}
			}
		};
		new Thread(SynergyContextManager.createRunnable(listener), "JRFC listener thread for " + localAddr + "/" + remoteAddr).start();
	}

	RFC_Connection(RFC_ConnectionManager connectionManager, RFC_Address remoteAddr, RFC_Address localAddr, SocksProxy socksProxy) throws CcmIOException {
		try {
			this.connectionManager = connectionManager;
			int port = remoteAddr.getPort();
			IOException ioException=null;
			Socket socket=null;
			// Addresses are tried in order and the first success wins; if all fail, the last
			// IOException is rethrown.
			for(int i=0;i<remoteAddr.getIpAddresses().length;i++){
				try {
					socket = socksProxy.connect(InetAddress.getByName(remoteAddr.getIpAddresses()[i]), port);
				} catch (IOException e) {
					ioException=e;
					continue;
				}
				break;
			}
			if(socket==null) {
				throw ioException;
			}
			sock =socket;			
			reader = new RFC_PackageReader(sock.getInputStream());
			toServer = sock.getOutputStream();
			this.localAddr = localAddr;
			this.remoteAddr = remoteAddr;
			// The connect package is sent before the listener starts.
			sendPackage(RFC_Package.getConnectPackage(getLocalAddr()));
			listen();
		} catch (IOException e) {
			throw new CcmIOException(new CcmError(CcmJRFCErrorDef.CcmIOError, new String[]{e.toString()}, new String[]{ e.getMessage()}, null), e);
		}
	}

	/**
	 * Wraps an already connected socket, so no connect package is sent.
	 */
	RFC_Connection(RFC_ConnectionManager connectionManager, RFC_Address remoteAddr, RFC_Address localAddr,Socket s) throws CcmIOException {
		this.connectionManager=connectionManager;
		this.remoteAddr=remoteAddr;
		this.localAddr=localAddr;
		this.sock=s;
		try{
			reader = new RFC_PackageReader(sock.getInputStream());
			toServer = sock.getOutputStream();
			listen();
		}catch(IOException e) {
			throw new CcmIOException(new CcmError(CcmJRFCErrorDef.CcmIOError, new String[] {"Socket connection error."}, null, null), e);
		}
	}

}
