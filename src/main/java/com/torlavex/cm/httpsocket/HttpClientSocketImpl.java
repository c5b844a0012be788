/*
 * Implements a client-side byte-stream socket carried over HTTP POST requests to one server URL.
 * The constructor performs a connect handshake that exchanges socket ids and starting sequence
 * numbers, then starts one sending thread and one polling thread. The sending thread turns
 * send-pipe bytes into sequenced data packages and keeps them in a send window until the server
 * acknowledges them. Both threads pass any data package received in reply to put, which reorders
 * data by sequence number and writes it into the receive pipe. Loss and recovery of the connection
 * are tracked in shared flags and reported as events through a single notification executor.
 */
package com.torlavex.cm.httpsocket;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmFileException;
import com.torlavex.cm.servicesenv.ServerProperties;
import com.torlavex.cm.util.concurrent.SharedThreadPoolExecutor;
import com.torlavex.cm.util.io.ByteStreamPipe;
import com.torlavex.cm.util.io.DataArriveEvent;
import com.torlavex.cm.util.io.EventMonitor;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.ByteBuffer;
import java.util.LinkedList;
import java.util.UUID;
import java.util.concurrent.Executor;
import java.util.concurrent.Semaphore;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

@Version("%full_filespec: HttpClientSocketImpl.java,16:java:J#1 %")
class HttpClientSocketImpl implements HttpSocket {

	/**
	 * Upper bound on bytes per data package; it also sizes both pipes and the send window.
	 */
	static final int MAX_PACKAGE_SIZE = 5000000;
	/**
	 * Number of sending and polling threads started; the semaphore holds twice this many permits,
	 * so close can take them all only while no sending thread holds one.
	 */
	private static final int PARALLEL_REQUESTS = 1;
	/**
	 * Installed on HTTPS connections; it delegates each check to the JVM default verifier as read
	 * at verification time.
	 */
	private static HostnameVerifier dummyHostVerifier = new HostnameVerifier() {

		@Override
		public boolean verify(String hostname, SSLSession session) {
			return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
		}

	};

	private final URL serverURL;
	private final String localSocketId;
	private final String remoteSocketId;
	private final ByteStreamPipe sendPipe;
	private final ByteStreamPipe recvPipe;
	/**
	 * Each sending thread holds one permit while it runs; close acquires every permit before
	 * posting the close package, so that request cannot overlap a data request.
	 */
	private final Semaphore sendingThreadToken = new Semaphore(PARALLEL_REQUESTS * 2);
	/**
	 * One worker thread, so monitor callbacks run in submission order and off the I/O threads.
	 */
	private final Executor eventExecutor = new SharedThreadPoolExecutor(1, "HttpClientSocket event notification thread");

	private EventMonitor<HttpSocket, HttpSocketFactory.Events> monitor;
	private boolean closed = false;

	/**
	 * Sequence number that the next new byte read from the send pipe will carry; it grows by the
	 * byte count of each chunk.
	 */
	private volatile long nextSentSeqNum;
	private final SendWindow sendWindow;
	/**
	 * Set when the connection is lost; while true, the sending thread resends segments from the
	 * send window instead of reading new data.
	 */
	private boolean flushSendWindow = false;
	/**
	 * Sent in every data and poll package while disconnected; cleared on reconnect.
	 */
	private boolean askResent = false;

	private boolean connected = false;
	/**
	 * Milliseconds allowed after connection loss before the socket closes itself; zero disables
	 * the limit.
	 */
	private int lostConnectionTimeout = 0;
	private long lostConnectionTime;

	/**
	 * Sequence number of the next byte expected from the server; sent as the acknowledgement in
	 * each outgoing package.
	 */
	private volatile long expectRcvSeqNum;
	/**
	 * Packages that start beyond expectRcvSeqNum, kept sorted by sequence number until the gap
	 * before them is filled.
	 */
	private final LinkedList<HttpSocketPkg.DataPkg> outOfOrderPackages = new LinkedList<HttpSocketPkg.DataPkg>();

	/**
	 * Pipes and window exist before connect runs, and the threads start only after connect returns
	 * a remote id; if connect throws, no thread starts.
	 */
	HttpClientSocketImpl(final URL serverURL, int connectionTimeout) throws IOException {
		this.serverURL = serverURL;
		this.localSocketId = UUID.randomUUID().toString();
		this.recvPipe = new ByteStreamPipe(MAX_PACKAGE_SIZE);
		this.sendPipe = new ByteStreamPipe(MAX_PACKAGE_SIZE);
		// The send window starts at the same number, so its offsets match the sequence numbers
		// carried in packages.
		this.nextSentSeqNum = 13579;
		this.sendWindow = new SendWindow(this.nextSentSeqNum, MAX_PACKAGE_SIZE);
		this.remoteSocketId = connect(this.nextSentSeqNum, connectionTimeout);
		this.connected = true; // successfully connected

		startSend();
		startReceive();
	}

	@SuppressWarnings("resource")
	private static byte[] readAll(InputStream inputStream) {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		try {
			byte[] buf = new byte[1000];
			for (int len = inputStream.read(buf); len > 0; len = inputStream.read(buf)) {
				bos.write(buf, 0, len);
			}
			inputStream.close();
			bos.flush();
		} catch (IOException e) {
			getLog().log(Level.INFO, "Exception in readAll", e);
		}
		return bos.toByteArray();
	}

	/**
	 * The server must answer with a ConnectPkg, whose start number initialises expectRcvSeqNum and
	 * whose sender id becomes the remote id; a reply of any other type ends in IOException.
	 */
	private String connect(long startSeqNum, int connectionTimeout) throws IOException {
		HttpSocketPkg.ConnectPkg connectPkg = new HttpSocketPkg.ConnectPkg(startSeqNum, localSocketId, connectionTimeout);
		HttpSocketPkg responsePkg = sendHTTPRequest(connectPkg, 5000);
		if (responsePkg instanceof HttpSocketPkg.ConnectPkg) {
			HttpSocketPkg.ConnectPkg pkg = (HttpSocketPkg.ConnectPkg) responsePkg;
			expectRcvSeqNum = (pkg.getStartSeqNum());
			return pkg.getSenderSocketId();
		}
		throw new IOException("Connection failed");
	}

	/**
	 * Each call opens a fresh connection, posts one serialized package and parses one package from
	 * the body; status 400 or above becomes an IOException whose message is the error body. The
	 * connection is disconnected on every path.
	 */
	private HttpSocketPkg sendHTTPRequest(HttpSocketPkg pkg, int timeoutMs) throws IOException {

		HttpURLConnection connection = (HttpURLConnection) serverURL.openConnection();
		if (connection instanceof HttpsURLConnection) {
			((HttpsURLConnection) connection).setHostnameVerifier(dummyHostVerifier);
		}
		try {
			final Logger log = getLog();
			if (log.isLoggable(Level.FINE)) {
				log.log(Level.FINE, "-> " + pkg);
			}

			connection.setRequestProperty("Content-Type", "application/octet-stream");
			connection.setDoOutput(true);
			connection.setDoInput(true);
			connection.setRequestMethod("POST");
			// For polls the caller passes the poll wait plus 30 s, so the server can hold the
			// request open.
			connection.setReadTimeout(timeoutMs);
			final OutputStream outputStream = connection.getOutputStream();
			pkg.write(outputStream);
			outputStream.flush();
			outputStream.close();
			final int responseCode = connection.getResponseCode();
			if (responseCode >= 400) {
				InputStream errorStream = connection.getErrorStream();
				byte[] errorMsg = errorStream == null ? new byte[0] : readAll(errorStream);
				throw new IOException(new String(errorMsg));
			}
			InputStream inputStream = connection.getInputStream();
			HttpSocketPkg responsePkg = HttpSocketPkg.read(inputStream);
			// Drains any body bytes left after the package.
			readAll(inputStream);
			if (log.isLoggable(Level.FINE)) {
				log.log(Level.FINE, "<- " + responsePkg);
			}
			return responsePkg;
		} finally {
			connection.disconnect();
		}
	}

	/**
	 * Keeps the list sorted. Example: with entries 100 and 300, inserting 200 stops at index 1 and
	 * goes before 300. For an equal number the copy with more remaining bytes is kept. Comparison
	 * by subtraction keeps the order correct across long overflow.
	 */
	private void saveOutOfOrderPackage(HttpSocketPkg.DataPkg dataPkg) {
		long seqNum = dataPkg.getSeqNum();
		int i = 0;
		for (HttpSocketPkg.DataPkg pkg : this.outOfOrderPackages) {
			if (pkg.getSeqNum() - seqNum > 0) {
				this.outOfOrderPackages.add(i, dataPkg);
				break;
			}
			if (pkg.getSeqNum() == seqNum) {
				if (dataPkg.getData().remaining() > pkg.getData().remaining()) {
					this.outOfOrderPackages.set(i, dataPkg);
				}
				break;
			}
			++i;
		}
		// Only reached with i equal to size when the loop found no later or equal entry; an insert
		// or a replacement leaves i below size.
		if (i == this.outOfOrderPackages.size()) {
			this.outOfOrderPackages.addLast(dataPkg);
		}
	}

	private void put(HttpSocketPkg.DataPkg pkg) throws IOException {
		long ack = pkg.getAckNum();
		// The acknowledgement frees sent bytes from the window even when the package carries no
		// data.
		this.sendWindow.remove(ack);
		if (pkg.getData() != null && pkg.getData().remaining() != 0) {
			OutputStream pipeOut = this.recvPipe.getOutputStream();
			// Holding the pipe's output stream serializes put calls from both threads and guards
			// outOfOrderPackages and expectRcvSeqNum.
			synchronized (pipeOut) {
				long seqNum = pkg.getSeqNum();
				if (seqNum - this.expectRcvSeqNum > 0) {
					saveOutOfOrderPackage(pkg);
					return;
				}
				ByteBuffer data = pkg.getData();
				// Counts only the bytes not yet delivered. Example: expecting 1000, a package at
				// 900 with 300 bytes gives length 200, and the offset skips its first 100 bytes. A
				// package wholly before 1000 gives length of zero or less and is dropped as a
				// duplicate.
				int length = (int) (seqNum + data.remaining() - this.expectRcvSeqNum);
				if (length <= 0) {
					return;
				}
				int offset = data.arrayOffset() + data.position() + data.remaining() - length;
				try {
					pipeOut.write(data.array(), offset, length);
					this.expectRcvSeqNum += length;
				} catch (IOException e) {
					// The failure is recorded on the pipe for its reader, then rethrown, which
					// ends the calling thread's loop.
					this.recvPipe.setReadException(e);
					throw e;
				}

				// Delivers saved packages that now start at or before the expected number,
				// trimming overlap the same way; stops at the first gap.
				while (!this.outOfOrderPackages.isEmpty()) {
					seqNum = this.outOfOrderPackages.getFirst().getSeqNum();
					if (seqNum - this.expectRcvSeqNum > 0) {
						break;
					}
					pkg = this.outOfOrderPackages.remove();
					data = pkg.getData();
					length = (int) (seqNum + data.remaining() - this.expectRcvSeqNum);
					if (length <= 0) {
						continue;
					}
					offset = data.arrayOffset() + data.position() + data.remaining() - length;
					try {
						pipeOut.write(data.array(), offset, length);
						this.expectRcvSeqNum += length;
					} catch (IOException e) {
						this.recvPipe.setReadException(e);
						throw e;
					}
				}

				// Wakes one thread waiting on the output stream's monitor after new data is
				// written.
				pipeOut.notify();
			}
		}
	}

	private void startSend() {
		for (int i = 0; i < PARALLEL_REQUESTS; i++) {
			Thread sendThread = new Thread(new Runnable() {

				@Override
				public void run() {
					// One permit per running sending thread; the finally block returns it.
					sendingThreadToken.acquireUninterruptibly();
					try {
						while (true) {
							long seqNum;
							ByteBuffer data;
							// The lock makes window reads, sequence assignment and window
							// additions one step with respect to other users of this stream.
							synchronized (sendPipe.getInputStream()) {
								if (flushSendWindow) {
									// Resend mode takes up to 10000 bytes from the window per
									// request; an empty segment ends resend mode.
									SendWindow.SequencedSegment sequencedSegment = sendWindow.read(1000 * 10);
									if (sequencedSegment.getData().remaining() == 0) {
										flushSendWindow = false;
										continue;
									}
									seqNum = sequencedSegment.getSeqNum();
									data = sequencedSegment.getData();
								} else {
									seqNum = nextSentSeqNum;
									int spaceLeft = 0;
									try {
										// Retries until the window reports room, capped at
										// MAX_PACKAGE_SIZE; a closed send pipe ends the thread.
										while (spaceLeft == 0) {
											if (sendPipe.isClosed()) {
												return;
											}
											spaceLeft = Math.min(sendWindow.getAvailableSpace(1000), MAX_PACKAGE_SIZE);
										}
									} catch (InterruptedException e) {
										continue;
									}
									try {
										data = sendPipe.read(spaceLeft, 0);
									} catch (IOException e) {
										if (sendPipe.isClosed()) {
											return;
										}
										throw e;
									} catch (InterruptedException e) {
										e.printStackTrace();
										continue;
									}
									// seqNum was captured before this increment, so the package
									// carries the number of its first byte.
									nextSentSeqNum += data.remaining();

									// The chunk stays in the window until acknowledged, so a
									// failed request can be replayed in resend mode.
									sendWindow.add(data);
								}
							}
							HttpSocketPkg responsePkg;
							try {
								final HttpSocketPkg.DataPkg dataPkg = new HttpSocketPkg.DataPkg(localSocketId, remoteSocketId, seqNum, expectRcvSeqNum,
										data, askResent);
								if (getLog().isLoggable(Level.FINER)) {
									getLog().log(Level.FINER, "[Sending thread] Sending ...");
								}
								// A data reply may carry server data and an acknowledgement,
								// handled by put below.
								responsePkg = sendHTTPRequest(dataPkg, 30000);
								if (getLog().isLoggable(Level.FINER)) {
									getLog().log(Level.FINER, "[Sending thread] Received.");
								}
							} catch (IOException e) {
								// Only the first failure records the time, marks the socket
								// disconnected, sets the send pipe's buffer size to zero, switches
								// to resend mode and sends NO_RESPONSE; later failures only test
								// the lost-connection timeout.
								if (connected) {
									getLog().log(Level.INFO, "Lost connection with the server.");
									lostConnectionTime = System.currentTimeMillis();
									connected = false;
									sendPipe.setBufferSize(0);
									medium: { // flush the send window
										flushSendWindow = true;
										askResent = true;
									}
									sendEvent(HttpSocketFactory.Events.NO_RESPONSE);
								} else {
									// Expires once now passes lostConnectionTime plus the timeout.
									// Example: lost at 10000 with timeout 5000, the first failure
									// after 15000 closes the socket.
									if (lostConnectionTimeout != 0
											&& System.currentTimeMillis() - (lostConnectionTime + lostConnectionTimeout) > 0) {
										// close needs every permit, so this thread gives its own
										// back and retakes it afterwards so the outer finally
										// release stays balanced.
										sendingThreadToken.release();
										try {
											HttpClientSocketImpl.this.close();
										} finally {
											sendingThreadToken.acquireUninterruptibly();
										}
										return;
									}
								}
								// Retry delay in milliseconds; -1 means retry at once. A number in
								// etc/HttpRetryWaitTime under the home directory sets it; up to
								// 100 bytes are read and trimmed, and any read or parse failure
								// leaves -1.
								long sleepTime = -1;

								try {
									File configFile = new File(ServerProperties.getInstance().getCcmHome(), "etc" + File.separatorChar
											+ "HttpRetryWaitTime");
									if (configFile.exists()) {
										FileInputStream inputStream = new FileInputStream(configFile);
										byte[] buffer = new byte[100];
										int len = inputStream.read(buffer);
										sleepTime = Long.parseLong(new String(buffer, 0, Math.max(len, 0)).trim());
										inputStream.close();
									}
								} catch (CcmFileException e1) {
									getLog().log(Level.INFO, "Get HttpRetryWaitTime failed", e1);
								} catch (NumberFormatException e1) {
									getLog().log(Level.INFO, "Get HttpRetryWaitTime failed", e1);
								} catch (IOException e1) {
									getLog().log(Level.INFO, "Get HttpRetryWaitTime failed", e1);
								}
								if (sleepTime >= 0) {
									getLog().log(Level.INFO, "Sleep {0} ms before retry HTTP Requests ...", sleepTime);
									try {
										Thread.currentThread().sleep(sleepTime);
									} catch (InterruptedException e1) {
										getLog().log(Level.INFO, "Interrupted", e1);
										e1.printStackTrace();
									}
								}
								// The chunk just sent is already in the window, so it is resent
								// once resend mode replays the window.
								continue;
							}
							// Any successful response counts as reconnection: buffer size
							// restored, askResent cleared, RECONNECTED sent; resend mode continues
							// until the window read comes back empty.
							if (!connected) {
								getLog().log(Level.INFO, "Reconnected with the server.");
								connected = true;
								sendPipe.setBufferSize(MAX_PACKAGE_SIZE);
								askResent = false;
								sendEvent(HttpSocketFactory.Events.RECONNECTED);
							}
							// The server ended the session.
							if (responsePkg instanceof HttpSocketPkg.ClosePkg) {
								// close() needs all tokens, so give back the one held by this thread
								sendingThreadToken.release();
								try {
									HttpClientSocketImpl.this.close();
								} finally {
									sendingThreadToken.acquireUninterruptibly();
								}
								return;
							} else if (responsePkg instanceof HttpSocketPkg.DataPkg) {
								put((HttpSocketPkg.DataPkg) responsePkg);
							}
						}
					} catch (IOException e) {
						getLog().log(Level.INFO, "Exception in send", e);
					} finally {
						sendingThreadToken.release();
					}
				}
			}, "HttpSocketSendingThread");
			sendThread.setDaemon(true);
			sendThread.start();
		}
	}

	/**
	 * Long-polls while the receive pipe is open. The poll wait is 30000 ms while connected and -1
	 * while disconnected, which gives a read timeout of 29999 ms.
	 */
	private void startReceive() {
		for (int i = 0; i < PARALLEL_REQUESTS; i++) {
			Thread sendThread = new Thread(new Runnable() {

				@Override
				public void run() {
					try {
						while (!recvPipe.isClosed()) {
							HttpSocketPkg responsePkg;
							try {
								int pollTimeout;
								if (connected) {
									pollTimeout = 30000;
								} else {
									// close closes the receive pipe, so continue ends the loop.
									if (lostConnectionTimeout != 0
											&& System.currentTimeMillis() - (lostConnectionTime + lostConnectionTimeout) > 0) {
										close();
										continue;
									}
									pollTimeout = -1;
								}
								final HttpSocketPkg.PollPkg pollPkg = new HttpSocketPkg.PollPkg(localSocketId, remoteSocketId, expectRcvSeqNum, askResent,
										pollTimeout);
								if (getLog().isLoggable(Level.FINER)) {
									getLog().log(Level.FINER, "[Polling thread] Send ...");
								}
								responsePkg = sendHTTPRequest(pollPkg, pollTimeout + 30000);
								if (getLog().isLoggable(Level.FINER)) {
									getLog().log(Level.FINER, "[Polling thread] Received.");
								}
							} catch (IOException e) {
								// Same loss handling as the sending thread, but with no retry
								// delay; the timeout is tested at the top of the next pass.
								if (connected) {
									getLog().log(Level.INFO, "Lost connection with the server.");
									lostConnectionTime = System.currentTimeMillis();
									connected = false;
									sendPipe.setBufferSize(0);
									medium: { // flush the send window
										flushSendWindow = true;
										askResent = true;
									}
									sendEvent(HttpSocketFactory.Events.NO_RESPONSE);
								}
								continue;
							}
							if (!connected) {
								getLog().log(Level.INFO, "Reconnected with the server.");
								connected = true;
								sendPipe.setBufferSize(MAX_PACKAGE_SIZE);
								askResent = false;
								sendEvent(HttpSocketFactory.Events.RECONNECTED);
							}
							// The polling thread holds no permit, so it can call close directly.
							if (responsePkg instanceof HttpSocketPkg.ClosePkg) {
								close();
								return;
							} else if (responsePkg instanceof HttpSocketPkg.DataPkg) {
								put((HttpSocketPkg.DataPkg) responsePkg);
							}
						}
					} catch (IOException e) {
						getLog().log(Level.INFO, "Exception in request", e);
					}
				}
			}, "HttpSocketRecievingThread");
			sendThread.setDaemon(true);
			sendThread.start();
		}
	}

	@Override
	public void close() throws IOException {
		if (!closed) {
			sendEvent(HttpSocketFactory.Events.CONN_CLOSED);
		}
		closed = true;

		recvPipe.close();
		sendPipe.close();
		if (connected) {
			try {
				sendingThreadToken.acquire(PARALLEL_REQUESTS * 2);
			} catch (InterruptedException e) {
				throw new IOException("Interrupted acquiring lock for request", e);
			}
			try {
				sendHTTPRequest(new HttpSocketPkg.ClosePkg(localSocketId, remoteSocketId), 5000);
			} finally {
				sendingThreadToken.release(PARALLEL_REQUESTS * 2);
			}
		}
	}

	@Override
	public boolean isClosed() {
		return closed;
	}

	@Override
	public InputStream getInputStream() {
		return recvPipe.getInputStream();
	}

	@Override
	public OutputStream getOutputStream() {
		return sendPipe.getOutputStream();
	}

	@Override
	public void setDataArriveHandler(final EventMonitor<HttpSocket, DataArriveEvent> handler) {
		// Wraps the handler so it receives this socket rather than the pipe as event source.
		recvPipe.setDataArriveHandler(new EventMonitor<ByteStreamPipe, DataArriveEvent>() {

			@Override
			public void occured(ByteStreamPipe eventSource, DataArriveEvent event) {
				handler.occured(HttpClientSocketImpl.this, event);
			}
		});
	}

	@Override
	public String toString() {
		return "HttpClientSocketImpl[serverURL=" + serverURL + ";closed=" + closed + "]";
	}

	private static Logger getLog() {
		return Logger.getLogger(HttpClientSocketImpl.class.getName());
	}

	/**
	 * monitor is read when the task runs, so events queued before setMonitor still reach a later
	 * monitor; with none set they are dropped.
	 */
	private void sendEvent(final HttpSocketFactory.Events event) {
		eventExecutor.execute(new Runnable() {

			@Override
			public void run() {
				if (monitor != null) {
					monitor.occured(HttpClientSocketImpl.this, event);
				}
			}
		});
	}

	@Override
	public void setMonitor(EventMonitor<HttpSocket, HttpSocketFactory.Events> monitor) {
		this.monitor = monitor;
	}

	@Override
	public void setLostCommunicationTimeout(int timeout) {
		if (timeout < 0) {
			throw new IllegalArgumentException("Illegal timeout value: " + timeout);
		}
		this.lostConnectionTimeout = timeout;
		if (!connected && lostConnectionTimeout != 0 && System.currentTimeMillis() - (lostConnectionTime + lostConnectionTimeout) > 0) {
			try {
				close();
			} catch (IOException e) {
				getLog().log(Level.WARNING, "Failed to close connection.", e);
			}
		}
	}
}
