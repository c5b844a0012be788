/*
 * Provides a client-side byte-stream socket carried over HTTP POST requests to one server URL. The
 * constructor does a connect handshake that swaps socket ids and starting sequence numbers, may
 * set a transmit speed limit, and then starts one sending thread and one polling thread. Bytes
 * written to the output stream go into sendPipe. The sender reads them, keeps them in the send
 * window under a running sequence number, and posts them as data packages. Data packages returned
 * to either thread go through put, which trims the send window by the acknowledgement and writes
 * bytes in sequence order into recvPipe, holding back any that arrive early. A failed request
 * marks the socket disconnected and turns on resending, and connection events go to the monitor
 * through an executor.
 */
package com.torlavex.cm.httpsocket;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmFileException;
import com.torlavex.cm.jrfc.CcmJRFCException;
import com.torlavex.cm.jrfc.router.CcmRouterAttributeNames;
import com.torlavex.cm.jrfc.router.CcmRouterFactory;
import com.torlavex.cm.jrfc.types.Acc_String;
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
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.LinkedList;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executor;
import java.util.concurrent.Semaphore;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

@Version( "%full_filespec: HttpClientSocketImpl.java,19.1.1:java:J#1 %" )
class HttpClientSocketImpl implements HttpSocket
{
    /**
     * Capacity in bytes (5,000,000) of both pipes and the send window, and the largest amount the
     * sender reads from sendPipe for one data package.
     */
    static final int MAX_PACKAGE_SIZE = 5*1000*1000;
    /**
     * Number of sending threads and of polling threads started; the semaphore below holds twice
     * this many permits.
     */
    private static final int PARALLEL_REQUESTS = 1;
    private final URL serverURL;
    private final String localSocketId;
    private final String remoteSocketId;
    private final ByteStreamPipe sendPipe;
    private final ByteStreamPipe recvPipe;
    /**
     * Each sending thread holds one permit for its whole life, and close needs every permit before
     * it posts its close request, so that request waits until no sender still holds its permit.
     */
    private final Semaphore sendingThreadToken = new Semaphore(2 * PARALLEL_REQUESTS); // it needs to release a lock after timeout.
    /**
     * Event callbacks run here rather than on the network threads, so a slow listener does not
     * hold up sending or polling.
     */
    private final Executor eventExecutor = new SharedThreadPoolExecutor(1, "HttpClientSocket event notification thread");
    private EventMonitor<HttpSocket, HttpSocketFactory.Events> monitor;
    private boolean closed = false;
    /**
     * Sequence number given to the next new byte read from sendPipe; it grows by the size of each
     * new data package.
     */
    private volatile long nextSentSeqNum;
    /**
     * Holds bytes that were sent but not yet acknowledged: put removes them by ack number, and
     * flush mode reads them back to send again.
     */
    private final SendWindow sendWindow;
    /**
     * Set when the connection is lost; while set, the sender resends from the send window instead
     * of reading new bytes, and it clears the flag once the window returns no data.
     */
    private boolean flushSendWindow = false;
    /**
     * Sent in every data and poll package while disconnected, and cleared on the first successful
     * response.
     */
    private boolean askResent = false;
    private boolean connected = false;
    /**
     * In milliseconds after lostConnectionTime; 0 means the threads never give up and close the
     * socket on their own.
     */
    private int lostConnectionTimeout = 0;
    private long lostConnectionTime;
    /**
     * Default of 2000 ms, replaced by whatever getLostConnectionRetryDelay reads from its file.
     */
    private long lostConnectionRetryDelay = 2000;
    /**
     * Earliest time in milliseconds at which the next paced send may start; used only when
     * txLimitPerSec is not 0.
     */
    private long nextAvailableTxTime = 0;
    private int txLimitPerSec = 0;
    /**
     * Sequence number of the next byte to write into recvPipe. It is first set from the server's
     * connect reply and goes out as the acknowledgement in every data and poll package.
     */
    private volatile long expectRcvSeqNum; // is accessed when put in receive window.
    /**
     * Kept in ascending sequence order with at most one package per sequence number; see
     * saveOutOfOrderPackage.
     */
    private final LinkedList<HttpSocketPkg.DataPkg> outOfOrderPackages = new LinkedList<HttpSocketPkg.DataPkg>();
    private boolean tls2Enabled;

    /**
     * Throws IOException when the handshake or the speed-limit request fails, and in that case no
     * thread has been started yet.
     */
    HttpClientSocketImpl(URL serverURL, int connectOption) throws IOException
    {
        this.serverURL = serverURL;
        // The id prefix is built from whichever router attributes are present, each followed by a
        // colon; if the router cannot be reached the prefix is "-:".
        String debugID = "";
        try {
            Map attrs = CcmRouterFactory.getCcmRouter().getAttributes();
            if (attrs.containsKey(CcmRouterAttributeNames.USER_ATTR))
                debugID += ((Acc_String)attrs.get(CcmRouterAttributeNames.USER_ATTR)).getValue() + ":";
            if (attrs.containsKey(CcmRouterAttributeNames.PROCESS_ATTR))
                debugID += ((Acc_String) attrs.get(CcmRouterAttributeNames.PROCESS_ATTR)).getValue() + ":";
            if (attrs.containsKey(CcmRouterAttributeNames.RFC_ADDRESS_ATTR))
                debugID += ((Acc_String) attrs.get(CcmRouterAttributeNames.RFC_ADDRESS_ATTR)).getValue() + ":";
        }
        catch (CcmJRFCException e2)
        {
            debugID = "-:";
        }

        // Enabled only when java.version starts with "1.6" and the environment variable equals
        // "true" in any letter case.
        this.tls2Enabled = System.getProperty("java.version").startsWith("1.6") &&
            "true".equalsIgnoreCase(System.getenv("CCM_JRE6_TLS2_ENABLE"));
        if (tls2Enabled)
            getLog().config("Enabled TLSv1.2 with JRE version 1.6");
        // For example, when only the process attribute "p1" is present, the id is "p1:" followed
        // by a random UUID.
        localSocketId = debugID + UUID.randomUUID().toString();
        recvPipe = new ByteStreamPipe(MAX_PACKAGE_SIZE);
        sendPipe = new ByteStreamPipe(MAX_PACKAGE_SIZE);
        // The same starting number seeds the send window and goes into the connect request, so
        // both ends agree on where the first byte sits.
        nextSentSeqNum = 13579;
        sendWindow = new SendWindow(nextSentSeqNum, MAX_PACKAGE_SIZE);
        // Must come before setTxSpeedLimit, because that request uses remoteSocketId.
        remoteSocketId = connect(nextSentSeqNum, connectOption);
        connected = true;
        // A system property wins over the environment variable. A value that is not an integer
        // makes Integer.parseInt throw, and the constructor fails.
        String txLimitInBytesPerSec = System.getProperty("CCM_HTTP_TX_SPEED_LIMIT");
        if (txLimitInBytesPerSec == null)
            txLimitInBytesPerSec = System.getenv("CCM_HTTP_TX_SPEED_LIMIT");
        if (txLimitInBytesPerSec != null)
        {
            setTxSpeedLimit(Integer.parseInt(txLimitInBytesPerSec));
            getLog().info("Set maximum network bandwidth for this session to " + txLimitInBytesPerSec + " bytes per second.");
        }
        // The threads start last, once the ids and expectRcvSeqNum are set and the pipes exist.
        startSend();
        startReceive();
    }

    /**
     * Reads until read returns 0 or less, then closes the stream. On an IOException it logs and
     * returns the bytes gathered so far, so it never throws.
     */
    private static byte[] readAll(InputStream is)
    {
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        try
        {
            byte[] buffer = new byte[1000];
            for (int read = is.read(buffer); 0 < read; read = is.read(buffer))
            {
                os.write(buffer, 0, read);
            }
            is.close();
            os.flush();
        }
        catch (IOException e)
        {
            getLog().log(Level.INFO, "Exception in readAll", e);
        }
        return os.toByteArray();
    }

    /**
     * Waits at most 5 s for the reply; any reply other than a connect package counts as failure.
     */
    private String connect(long seqNum, int connectOption) throws IOException
    {
        HttpSocketPkg rsp = sendHTTPRequest(new HttpSocketPkg.ConnectPkg(seqNum, localSocketId, connectOption), 5000);
        if (rsp instanceof HttpSocketPkg.ConnectPkg)
        {
            HttpSocketPkg.ConnectPkg pkg = (HttpSocketPkg.ConnectPkg) rsp;
            expectRcvSeqNum = pkg.getStartSeqNum();
            // no other package has been sent.
            return pkg.getSenderSocketId();
        }
        throw new IOException("Connection failed");
    }

    /**
     * Sets txLimitPerSec only after the server confirms with an option package, so local pacing
     * begins only once the server has accepted the limit.
     */
    private void setTxSpeedLimit(int limitInBytesPerSec) throws IOException
    {
        HttpSocketPkg rsp = sendHTTPRequest(new HttpSocketPkg.OptionPkg(localSocketId, remoteSocketId, new HttpSocketPkg.TxSpeedLimitOption(limitInBytesPerSec)), 5000);
        if (rsp instanceof HttpSocketPkg.OptionPkg)
        {
            txLimitPerSec = limitInBytesPerSec;
            return;
        }
        throw new IOException("Set transfer limit failed");
    }

    /**
     * Opens a new connection for each call, posts one serialized package, parses exactly one
     * package from the reply, and disconnects in the finally block whatever the outcome.
     */
    private HttpSocketPkg sendHTTPRequest(HttpSocketPkg pkg, int timeout) throws IOException
    {
        HttpURLConnection connection = (HttpURLConnection) serverURL.openConnection();
        // Only HTTPS connections with tls2Enabled get their own SSLContext. Any
        // GeneralSecurityException is wrapped in an IOException, so callers treat it like a
        // network failure.
        if (connection instanceof HttpsURLConnection)
        {
            if (tls2Enabled)
            {
                try {
                    SSLContext ctx = SSLContext.getInstance("SSL_TLSv2");
                    ctx.init(null, null, SecureRandom.getInstance("SHA2DRBG"));
                    ((HttpsURLConnection)connection).setSSLSocketFactory(ctx.getSocketFactory());
                } catch(GeneralSecurityException ex) {
                    throw new IOException(ex);
                }
            }
        }
        try
        {
            if (getLog().isLoggable(Level.FINE)) getLog().log(Level.FINE, "-> " + pkg);
            connection.setRequestProperty("Content-Type", "application/octet-stream");
            connection.setDoOutput(true);
            connection.setDoInput(true);
            connection.setRequestMethod("POST");
            // Only the read timeout is set. Pollers pass pollTimeout + 30000, so a poll with a -1
            // server timeout waits 29999 ms.
            connection.setReadTimeout(timeout);
            OutputStream os = connection.getOutputStream();
            pkg.write(os);
            os.flush();
            os.close();
            HttpSocketPkg rsp;
            // getErrorStream can return null, so an empty message is used then; otherwise the
            // error body becomes the exception text.
            if (connection.getResponseCode() >= 400) // input stream throws an exception.
            {
                InputStream es = connection.getErrorStream();
                byte[] sink = es == null ? new byte[0] : readAll(es);
                throw new IOException(new String(sink));
            }
            else
            {
                InputStream is = connection.getInputStream();
                // Only the first package in the body is used; the rest is drained below.
                rsp = HttpSocketPkg.read(is);
                // for safety
                readAll(is);
            }
            if (getLog().isLoggable(Level.FINE)) getLog().log(Level.FINE, "<- " + rsp);
            return rsp;
        }
        finally
        {
            connection.disconnect();
        }
    }

    /**
     * Walks the list to the first entry with a greater sequence number and inserts before it; an
     * entry with the same number is replaced only when the new package carries more bytes. With
     * entries 100 and 300, a package at 200 goes in at index 1, and a longer package at 300
     * replaces the old one.
     */
    private void saveOutOfOrderPackage(HttpSocketPkg.DataPkg pkg)
    {
        long seqNum = pkg.getSeqNum();
        int i = 0;
        for (HttpSocketPkg.DataPkg p : outOfOrderPackages)
        {
            // Comparing the difference with 0 keeps the order right even if sequence numbers wrap
            // past Long.MAX_VALUE.
            long offset = p.getSeqNum() - seqNum;
            if (offset > 0)
            {
                outOfOrderPackages.add(i, pkg);
                return;
            }
            else if (p.getSeqNum() == seqNum)
            {
                if (pkg.getData().remaining() > p.getData().remaining())
                    outOfOrderPackages.set(i, pkg);
                return;
            }
            ++i;
        }
        outOfOrderPackages.addLast(pkg);
    }

    private void put(HttpSocketPkg.DataPkg pkg) throws IOException
    {
        // The acknowledgement is applied before the empty-data check, because packages with no
        // data still confirm sent bytes.
        sendWindow.remove(pkg.getAckNum());
        if (pkg.getData() == null || pkg.getData().remaining() == 0)
            return;
        // Synchronizing on recvPipe's output stream makes the sending and polling threads write
        // and advance expectRcvSeqNum one at a time.
        OutputStream os = recvPipe.getOutputStream();
        synchronized (os)
        {
            long seqNum = pkg.getSeqNum();
            // A package that starts past the next expected byte would leave a gap, so it is held
            // until the missing bytes arrive.
            if ((seqNum - expectRcvSeqNum) > 0)
            {
                saveOutOfOrderPackage(pkg);
                return;
            }
            ByteBuffer data = pkg.getData();
            // Counts only the bytes not yet delivered. With expectRcvSeqNum at 1000 and a package
            // at 900 holding 300 bytes, n is 200 and the offset skips its first 100 bytes. When n
            // is 0 or less the package is an old duplicate and is dropped.
            int n = (int)( seqNum + data.remaining() - expectRcvSeqNum);  // length from the expected position.
            if (n <= 0) return;
            // Depends on the buffer having a backing array, since data.array() is written
            // directly.
            int offset = data.arrayOffset() + data.position() + (data.remaining() - n); // n <= data.remaining() here.
            try
            {
                os.write(data.array(), offset, n);
                expectRcvSeqNum += n;
            }
            catch (IOException e)
            {
                // Records the failure on the pipe so readers of the input stream see it, then
                // rethrows, which ends the calling thread's loop.
                recvPipe.setReadException(e);
                throw e;
            }
            // Delivers held packages that now start at or before the expected byte; those lying
            // wholly behind it are dropped by the continue.
            for (; !outOfOrderPackages.isEmpty() && (outOfOrderPackages.getFirst().getSeqNum() - expectRcvSeqNum) <= 0;)
            {
                HttpSocketPkg.DataPkg p = outOfOrderPackages.removeFirst();
                seqNum = p.getSeqNum();
                data = p.getData();
                n = (int) (seqNum + data.remaining() - expectRcvSeqNum);
                if (n <= 0) continue;
                offset = data.arrayOffset() + data.position() + (data.remaining() - n);
                try
                {
                    os.write(data.array(), offset, n);
                    expectRcvSeqNum += n;
                }
                catch (IOException e)
                {
                    recvPipe.setReadException(e);
                    throw e;
                }
            }
            // Wakes one thread waiting on the output stream's monitor once the new bytes are
            // written.
            os.notify();
        }
    }

    /**
     * With a speed limit in place, no single request carries more than one second's worth of
     * bytes.
     */
    private int getMaxTxSize(int maxInBytes)
    {
        if (txLimitPerSec == 0)
            return maxInBytes;
        else
            return Math.min(maxInBytes, txLimitPerSec);
    }

    /**
     * Spaces out sends to match the limit. With 1000 bytes/s and 500 bytes sent at t=0,
     * nextAvailableTxTime becomes 500. A 500-byte call at t=200 then waits 300 ms and moves it to
     * 1000. Waiting on this object's monitor releases it while waiting, and an interrupt reaches
     * the caller.
     */
    private void updateTxRecord(int sent) throws InterruptedException
    {
        if (txLimitPerSec != 0)
        {
            synchronized (this)
            {
                long now = System.currentTimeMillis();
                if (now < nextAvailableTxTime)
                {
                    long wait = nextAvailableTxTime - now;
                    nextAvailableTxTime += (long) sent * 1000 / txLimitPerSec;
                    wait(wait);
                }
                else
                    nextAvailableTxTime = now + (long) sent * 1000 / txLimitPerSec;
            }
            if (sent > 0)
                getLog().fine("Flow Control: Sending " + sent + " bytes ...");
        }
    }

    /**
     * Reads the file on every call, so changes apply to the next retry. It parses up to 100
     * trimmed bytes as milliseconds. A missing file, an empty or unparsable file, or an unknown
     * home directory leaves the last value in place. A negative value makes callers retry without
     * sleeping.
     */
    private long getLostConnectionRetryDelay()
    {
        File cfgFile;
        try {
            cfgFile = new File(ServerProperties.getInstance().getCcmHome(), "etc" + File.separatorChar + "HttpRetryWaitTime");
        } catch (CcmFileException e) {
            getLog().log(Level.INFO, "Get HttpRetryWaitTime failed", e);
            return lostConnectionRetryDelay;
        }
        try
        {
            if (cfgFile.exists())
            {
                FileInputStream fis = new FileInputStream(cfgFile);
                try
                {
                    byte[] buf = new byte[100];
                    int n = fis.read(buf);
                    // For an empty file read returns -1, which Math.max turns into an empty
                    // string; parsing that fails and is logged below.
                    long delay = Long.parseLong(new String(buf, 0, Math.max(n, 0)).trim());
                    if (delay != lostConnectionRetryDelay)
                    {
                        lostConnectionRetryDelay = delay;
                        getLog().log(Level.INFO, "Lost connect retry delay is set to {0} ms.", delay);
                    }
                }
                finally
                {
                    fis.close();
                }
            }
        }
        catch (IOException e)
        {
            getLog().log(Level.INFO, "Failed to read file " + cfgFile.getAbsolutePath(), e);
        }
        catch (NumberFormatException e)
        {
            getLog().log(Level.INFO, "Failed to read file " + cfgFile.getAbsolutePath(), e);
        }
        // we are ignoring race condition.
        return lostConnectionRetryDelay;
    }

    /**
     * Each sender loops: it picks data to send, paces it, posts it, handles connection loss or a
     * server close, and passes any returned data package to put.
     */
    private void startSend()
    {
        for (int i = 0; i < PARALLEL_REQUESTS; ++i)
        {
            Thread persistantSender = new Thread(new Runnable()
            {
                public void run()
                {
                    sendingThreadToken.acquireUninterruptibly();
                    try
                    {
                        for (;;)
                        {
                            ByteBuffer dataToSend;
                            long sendSeqNum;
                            // Choosing the data, advancing nextSentSeqNum and adding to the send
                            // window all happen under this lock, so sequence numbers match window
                            // contents.
                            synchronized (sendPipe.getInputStream())
                            {
                                if (flushSendWindow)
                                {
                                    // if flushSendWindow, then data should not be lost.
                                    SendWindow.SequencedSegment seg = sendWindow.read(getMaxTxSize(10000));
                                    // An empty window read means everything unacknowledged has
                                    // been resent, so the loop goes back to reading new bytes.
                                    if (seg.getData().remaining() == 0)
                                    {
                                        flushSendWindow = false;
                                        continue;
                                    }
                                    sendSeqNum = seg.getSeqNum();
                                    dataToSend = seg.getData();
                                }
                                else
                                {
                                    sendSeqNum = nextSentSeqNum;
                                    int upperBound = 0;
                                    try
                                    {
                                        // Repeats until the window has room and the tx cap is
                                        // nonzero, and leaves the thread as soon as sendPipe is
                                        // closed.
                                        for (;upperBound == 0;) // wait for space in the send window
                                        {
                                            if (sendPipe.isClosed()) return;
                                            upperBound = Math.min(sendWindow.getAvailableSpace(1000L), getMaxTxSize(MAX_PACKAGE_SIZE));
                                        }
                                    }
                                    catch (InterruptedException e)
                                    {
                                        continue;
                                    }
                                    try
                                    {
                                        dataToSend = sendPipe.read(upperBound, 0);
                                    }
                                    catch (IOException e)
                                    {
                                        // An IOException after the pipe has closed ends the thread
                                        // quietly; any other goes to the outer catch, which logs
                                        // it and ends the thread.
                                        if (sendPipe.isClosed()) return;
                                        else throw e;
                                    }
                                    catch (InterruptedException e)
                                    {
                                        e.printStackTrace();
                                        continue;
                                    }
                                    // The data enters the window before it is posted, so it can
                                    // still be resent if the request fails.
                                    nextSentSeqNum += dataToSend.remaining();
                                    sendWindow.add(dataToSend);
                                }
                            }
                            HttpSocketPkg pkg;
                            try
                            {
                                try
                                {
                                    // An interrupt only skips the pacing wait; the package is
                                    // still sent.
                                    updateTxRecord(dataToSend.remaining());
                                }
                                catch (InterruptedException e)
                                {
                                    // proceed to send.
                                }
                                // Each data package also carries expectRcvSeqNum as the
                                // acknowledgement of received bytes.
                                HttpSocketPkg.DataPkg send = new HttpSocketPkg.DataPkg(localSocketId, remoteSocketId, sendSeqNum, expectRcvSeqNum, dataToSend, askResent);
                                if (getLog().isLoggable(Level.FINER)) getLog().log(Level.FINER, "[Sending thread] Sending ...");
                                pkg = sendHTTPRequest(send, 30000);
                                if (getLog().isLoggable(Level.FINER)) getLog().log(Level.FINER, "[Sending thread] Received.");
                            }
                            catch (IOException e)
                            {
                                // Only the first failure after being connected records the time,
                                // sets the send buffer size to 0, turns on resending and raises
                                // NO_RESPONSE.
                                if (connected)
                                {
                                    getLog().log(Level.INFO, "Lost connection with the server.");
                                    lostConnectionTime = System.currentTimeMillis();
                                    connected = false;
                                    sendPipe.setBufferSize(0);
                                    flushSendWindow = true;
                                    askResent = true;
                                    sendEvent(HttpSocketFactory.Events.NO_RESPONSE);
                                }
                                else if (lostConnectionTimeout != 0)
                                {
                                    // close needs every permit, so this thread releases its own
                                    // first and takes it back afterwards so the finally release
                                    // stays balanced.
                                    if (System.currentTimeMillis() - (lostConnectionTime + lostConnectionTimeout) > 0)
                                    {
                                        // give up sending, close connection
                                        sendingThreadToken.release();
                                        try
                                        {
                                            close();
                                        }
                                        finally
                                        {
                                            sendingThreadToken.acquireUninterruptibly();
                                        }
                                        return;
                                    }
                                }
                                // After the delay the loop starts over; in flush mode it resends
                                // from the window.
                                long retryDelay = getLostConnectionRetryDelay();
                                if (retryDelay >= 0)
                                {
                                    try
                                    {
                                        Thread.currentThread().sleep(retryDelay);
                                    }
                                    catch (InterruptedException ex)
                                    {
                                        getLog().log(Level.INFO, "Interrupted", ex);
                                        ex.printStackTrace();
                                    }
                                }
                                continue;
                            }
                            // The first successful response after a loss restores the buffer size,
                            // clears askResent and raises RECONNECTED.
                            if (!connected)
                            {
                                getLog().log(Level.INFO, "Reconnected with the server.");
                                connected = true;
                                sendPipe.setBufferSize(MAX_PACKAGE_SIZE);
                                askResent = false;
                                sendEvent(HttpSocketFactory.Events.RECONNECTED);
                            }
                            // A close package from the server closes this socket, with the same
                            // permit handling as the timeout case above.
                            if (pkg instanceof HttpSocketPkg.ClosePkg)
                            {
                                sendingThreadToken.release();
                                try
                                {
                                    close();
                                }
                                finally
                                {
                                    sendingThreadToken.acquireUninterruptibly();
                                }
                                return;
                            }
                            else if (pkg instanceof HttpSocketPkg.DataPkg)
                                put((HttpSocketPkg.DataPkg) pkg);
                        }
                    }
                    catch (IOException e)
                    {
                        getLog().log(Level.INFO, "Exception in send", e);
                    }
                    finally
                    {
                        sendingThreadToken.release();
                    }
                }
            }, "HttpSocketSendingThread");
            persistantSender.setDaemon(true);
            persistantSender.start();
        }
    }

    /**
     * The poller asks the server for pending data until recvPipe is closed. It holds no semaphore
     * permit, so close never waits for it.
     */
    private void startReceive()
    {
        for (int i = 0; i < PARALLEL_REQUESTS; ++i)
        {
            Thread persistantSender = new Thread(new Runnable()
            {
                public void run()
                {
                    try
                    {
                        while (!recvPipe.isClosed())
                        {
                            HttpSocketPkg pkg;
                            try
                            {
                                int pollTimeout;
                                // While connected the server is asked to hold a poll for 30000 ms
                                // and the read timeout is 60000 ms; while disconnected -1 is sent
                                // and the read timeout is 29999 ms.
                                if (connected)
                                {
                                    pollTimeout = 30000;
                                }
                                else if (lostConnectionTimeout != 0)
                                {
                                    // After close, the loop condition sees the closed recvPipe and
                                    // the thread ends.
                                    if (System.currentTimeMillis() - (lostConnectionTime + lostConnectionTimeout) > 0)
                                    {
                                        // give up polling, clean myself
                                        close();
                                        continue;
                                    }
                                    else
                                        pollTimeout = -1;
                                }
                                else
                                    pollTimeout = -1;
                                HttpSocketPkg.PollPkg send = new HttpSocketPkg.PollPkg(localSocketId, remoteSocketId, expectRcvSeqNum, askResent, pollTimeout);
                                if (getLog().isLoggable(Level.FINER)) getLog().log(Level.FINER, "[Polling thread] Send ...");
                                pkg = sendHTTPRequest(send, pollTimeout + 30000);
                                if (getLog().isLoggable(Level.FINER)) getLog().log(Level.FINER, "[Polling thread] Received.");
                            }
                            catch (IOException e)
                            {
                                // Unlike the sender, the poller checks the lost-connection timeout
                                // at the start of its next pass, not here.
                                if (connected)
                                {
                                    getLog().log(Level.INFO, "Lost connection with the server.");
                                    lostConnectionTime = System.currentTimeMillis();
                                    connected = false;
                                    sendPipe.setBufferSize(0);
                                    flushSendWindow = true;
                                    askResent = true;
                                    sendEvent(HttpSocketFactory.Events.NO_RESPONSE);
                                }
                                long retryDelay = getLostConnectionRetryDelay();
                                if (retryDelay >= 0)
                                {
                                    try
                                    {
                                        Thread.currentThread().sleep(retryDelay);
                                    }
                                    catch (InterruptedException ex)
                                    {
                                        getLog().log(Level.INFO, "Interrupted", ex);
                                        ex.printStackTrace();
                                    }
                                }
                                continue;
                            }
                            if (!connected)
                            {
                                getLog().log(Level.INFO, "Reconnected with the server.");
                                connected = true;
                                sendPipe.setBufferSize(MAX_PACKAGE_SIZE);
                                askResent = false;
                                sendEvent(HttpSocketFactory.Events.RECONNECTED);
                            }
                            if (pkg instanceof HttpSocketPkg.ClosePkg)
                            {
                                close();
                                return;
                            }
                            else if (pkg instanceof HttpSocketPkg.DataPkg)
                                put((HttpSocketPkg.DataPkg) pkg);
                        }
                    }
                    catch (IOException e)
                    {
                        getLog().log(Level.INFO, "Exception in request", e);
                    }
                }
            }, "HttpSocketRecievingThread");
            persistantSender.setDaemon(true);
            persistantSender.start();
        }
    }

    /**
     * Raises CONN_CLOSED only on the first call. Closing both pipes makes both thread loops exit.
     * When connected it takes every permit, so it waits for the sender to let go of its permit,
     * then posts a close package with a 5 s timeout and releases the permits even if that request
     * fails.
     */
    public void close() throws IOException
    {
        if (!closed)
            sendEvent(HttpSocketFactory.Events.CONN_CLOSED);
        closed = true;
        recvPipe.close();
        sendPipe.close();
        if (connected)
        {
            try
            {
                sendingThreadToken.acquire(2 * PARALLEL_REQUESTS);
            }
            catch (InterruptedException e)
            {
                throw new IOException("Interrupted acquiring lock for request", e);
            }
            try
            {
                sendHTTPRequest(new HttpSocketPkg.ClosePkg(localSocketId, remoteSocketId), 5000);
            }
            finally
            {
                sendingThreadToken.release(2 * PARALLEL_REQUESTS);
            }
        }
    }

    public boolean isClosed()
    {
        return closed;
    }

    /**
     * Bytes that put delivers in order are read from here.
     */
    public InputStream getInputStream()
    { return recvPipe.getInputStream(); }

    /**
     * Bytes written here are picked up by the sending thread.
     */
    public OutputStream getOutputStream()
    { return sendPipe.getOutputStream(); }

    /**
     * Wraps the handler so it receives this socket instead of the internal pipe.
     */
    public void setDataArriveHandler(final EventMonitor<HttpSocket, DataArriveEvent> handler)
    {
        recvPipe.setDataArriveHandler(new EventMonitor<ByteStreamPipe, DataArriveEvent>() {
            public void occured(ByteStreamPipe t, DataArriveEvent event) {
                handler.occured(HttpClientSocketImpl.this, event);
            }
        });
    }

    @Override
    public String toString()
    {
        return "HttpClientSocketImpl[serverURL=" + serverURL + ";closed=" + closed + "]";
    }

    /**
     * Looks the logger up by class name on each call.
     */
    private static Logger getLog()
    {
        return Logger.getLogger(HttpClientSocketImpl.class.getName());
    }

    /**
     * The monitor is read when the task runs, so an event fires before setMonitor is called is
     * simply dropped.
     */
    private void sendEvent(final HttpSocketFactory.Events event)
    {
        eventExecutor.execute(new Runnable()
        {
            public void run()
            {
                if (monitor != null) monitor.occured(HttpClientSocketImpl.this, event);
            }
        });
    }

    public void setMonitor(EventMonitor<HttpSocket, HttpSocketFactory.Events> monitor)
    {
        this.monitor = monitor;
    }

    /**
     * Rejects negative values, and 0 turns the timeout off. If the socket is already disconnected
     * for longer than the new timeout it closes at once: a loss 10 s ago with a new value of 5000
     * closes now. A close failure is logged, not thrown.
     */
    public void setLostCommunicationTimeout(int timeoutInMilliSeconds)
    {
         if (timeoutInMilliSeconds < 0)
             throw new IllegalArgumentException("Illegal timeout value: " + timeoutInMilliSeconds);
         lostConnectionTimeout = timeoutInMilliSeconds;
         if (!connected && (lostConnectionTimeout != 0))
         {
             if (System.currentTimeMillis() - (lostConnectionTime + lostConnectionTimeout) > 0)
             {
                 try
                 {
                    close();
                 }
                 catch (IOException e)
                 {
                     getLog().log(Level.WARNING, "Failed to close connection.", e);
                 }
             }
         }
    }
}
