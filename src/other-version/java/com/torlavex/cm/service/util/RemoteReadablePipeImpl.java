/*
 * Sends bytes written into a local ByteStreamPipe to a remote receiver in sequence-numbered
 * chunks, with a credit window so that at most capacity bytes are sent but not yet acknowledged.
 * Each data-arrival event, receiver registration and acknowledgement calls sendMore, which reads
 * what the window allows and pushes it through the receiver's asyncReceive; once the local pipe is
 * closed and drained it tells the receiver to close. The serializable read agent carries the pipe
 * id and a shared sender service to the far side, where deserialization attaches a local reader
 * that reports back through that service. Pipes are registered in RemotePipeFactory by id so
 * service calls can reach them, and a shared timer pings peers that have been silent too long,
 * closing pipes whose peer does not answer.
 */
package com.torlavex.cm.service.util;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.service.ServiceAlreadyExistException;
import com.torlavex.cm.service.ServiceContainer;
import com.torlavex.cm.service.ServiceCreateException;
import com.torlavex.cm.service.ServiceException;
import com.torlavex.cm.service.ServiceLocator;
import com.torlavex.cm.service.ServiceNotFoundException;
import com.torlavex.cm.util.IOUtils;
import com.torlavex.cm.util.concurrent.SharedThreadPoolExecutor;
import com.torlavex.cm.util.io.ByteStreamPipe;
import com.torlavex.cm.util.io.DataArriveEvent;
import com.torlavex.cm.util.io.EventMonitor;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.nio.ByteBuffer;
import java.rmi.server.UID;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.Executor;
import java.util.logging.Level;
import java.util.logging.Logger;

@Version("%full_filespec: RemoteReadablePipeImpl.java,13:java:J#1 %")
class RemoteReadablePipeImpl implements RemotePipeFactory.RemoteReadablePipe {
    
    /**
     * Guards the one-time creation of senderService, which all pipes' agents share.
     */
    private static final Object serviceCreationLock = new Object();

    /**
     * Set by the first RemoteReadAgentImpl constructed and reused by every later one.
     */
    private static RemotePipeSenderService senderService = null;
    
    private static final Logger logger = Logger
        .getLogger(RemoteReadablePipeImpl.class.getName());

    /**
     * One timer serves all pipes; the true flag makes its thread a daemon, so it does not keep the
     * JVM alive.
     */
    private static final Timer keepAliveTimer =
        new Timer("RemoteReadablePipe clean up timer", true);

    private static boolean keepAliveTimerStarted = false;
    
    /**
     * Five minutes in milliseconds, used both as the timer period and as the silence threshold
     * before a ping.
     */
    private static final long KEEP_ALIVE_CHECK_INTERVAL = 300000L;
    
    private final String pipeId;
    
    private final ByteStreamPipe senderPipe;
    
    private final int capacity;
    
    /**
     * Sequence number of the next byte to send; lastSent minus acked is the number of bytes in
     * flight.
     */
    private volatile long lastSent;

    /**
     * Highest sequence the receiver has acknowledged; only ever raised, under ackUpdateLock.
     */
    private volatile long acked;
    
    private final Object ackUpdateLock = new Object();
    
    private volatile RemoteWritablePipeImpl.RemotePipeReceiverService receiver = null;

    /**
     * Set when the close notice is decided, so the receiver is told to close at most once.
     */
    private volatile boolean receiverClosed = false;
    
    private final RemoteReadAgentImpl remoteReadAgent;

    /**
     * Refreshed by registration, ack, close and each successful ping; the keep-alive task compares
     * it with the current time.
     */
    private volatile long lastContactTime = System.currentTimeMillis();
    
    /**
     * True while a keep-alive check for this pipe is queued or running, so the timer does not
     * queue a second one.
     */
    private volatile boolean runningKeepAlive = false;
    
    /**
     * Calls the far receiver makes back into this end, addressed by pipe id; SenderServiceImpl
     * routes each one to the registered pipe.
     */
    static interface RemotePipeSenderService {
        public void setReceiver(final String pipeId,
                                final RemoteWritablePipeImpl.RemotePipeReceiverService receiver)
            throws IOException;
        
        public void asyncAck(final String pipeId, final long ackSequence);
        
        public void close(final String pipeId);

        public String getStatus(final String pipeId, int detailLevel)
            throws IOException;
    }

    RemoteReadablePipeImpl(int capacity)
        throws ServiceCreateException, ServiceAlreadyExistException,
        ServiceNotFoundException {
        this(null, capacity);
    }
    
    /**
     * A null pipeId is replaced by a fresh UID string; the data-arrival handler ties every write
     * into the local pipe to an attempt to send.
     */
    RemoteReadablePipeImpl(String pipeId, int capacity)
        throws ServiceCreateException, ServiceAlreadyExistException,
        ServiceNotFoundException {
        this.capacity = capacity;
        if (pipeId == null) {
            this.pipeId = new UID().toString();
        } else {
            this.pipeId = pipeId;
        }

        this.senderPipe = new ByteStreamPipe(capacity);
        senderPipe.setDataArriveHandler(
            new EventMonitor<ByteStreamPipe, DataArriveEvent>() {
                public void occured(ByteStreamPipe s, DataArriveEvent e) {
                    sendMore();
                }
            });

        remoteReadAgent =
            new RemoteReadAgentImpl(this.pipeId, capacity,
                                    senderPipe.getInputStream());
        // Makes the pipe reachable by id for SenderServiceImpl and for the keep-alive task.
        RemotePipeFactory.addPipe(this);
        
        //setup the clean up timer
        synchronized (keepAliveTimer) {
            // Only the first pipe constructed starts the timer; its first check runs five minutes
            // after scheduling, then every five minutes.
            if (!keepAliveTimerStarted) {
                keepAliveTimer.schedule(new KeepAliveTimer(),
                                        KEEP_ALIVE_CHECK_INTERVAL,
                                        KEEP_ALIVE_CHECK_INTERVAL);
                keepAliveTimerStarted = true;
            }
        }
    }

    /**
     * Only pipes with a receiver are pinged; a failed ping closes the local pipe and removes it
     * from the factory without notifying the receiver.
     */
    private void checkAlive() {
        if (receiver != null) {
            try {
                receiver.ping(pipeId);
                lastContactTime = System.currentTimeMillis();
            } catch (Exception e) {
                logger.log(
                    Level.WARNING,
                    "Client does not response to the keep alive calls. Remote pipe aborted.",
                    e.getMessage());
                logger.log(Level.FINE, "Exception stack trace", e);
                close();
            }
        }
    }
    
    /**
     * Sends at most one chunk per call under the pipe's monitor; later chunks are triggered by the
     * next data arrival or ack, which calls back in here.
     */
    private void sendMore() {
        boolean dataAvailble = false;
        boolean clientReceiverClosed = false;
        synchronized (this) {
            try {
                try {
                    dataAvailble =
                        senderPipe.getInputStream().available() > 0;
                } catch (IOException e) {
                    logger.log(Level.FINEST, "read failed.", e);
                }
                if (receiver != null && dataAvailble) {
                    // Free window capped at 1000000 bytes per chunk: with capacity 65536, lastSent
                    // 100000 and acked 80000, 20000 bytes are in flight and the chunk is at most
                    // 45536 bytes.
                    int bufferSize =
                        Math.min(capacity - (int) (lastSent - acked),
                                 1000000);
                    // Window full: nothing is sent now, and the receiver's next ack reopens it
                    // through ack.
                    if (bufferSize <= 0)
                        return;
                    ByteBuffer b;
                    try {
                        b = senderPipe.read(bufferSize, 0L);
                    } catch (InterruptedException e) {
                        logger.log(Level.WARNING, "read interrupted.", e);
                        return;
                    }
                    int offset = b.arrayOffset() + b.position();
                    int len = b.remaining();
                    byte[] buffer = b.array();
                    // asyncReceive takes a whole array, so a buffer that is a slice of a larger
                    // backing array is copied into one of exactly len bytes.
                    if (offset != 0 || len != buffer.length) {
                        byte[] buf = new byte[len];
                        System.arraycopy(buffer, offset, buf, 0, len);
                        buffer = buf;
                    }
                    // The sequence is the stream offset of the chunk's first byte: a 500-byte
                    // chunk sent at seq 0 moves lastSent to 500 for the next chunk.
                    long seq = lastSent;
                    if (logger.isLoggable(Level.FINEST))
                        logger.log(Level.FINEST,
                                   "send data pipeId = {0}, seq = {1}, length = {2}",
                                   new Object[] { pipeId, seq, buffer.length });
                    receiver.asyncReceive(pipeId, seq, buffer);
                    lastSent += len;
                } else if (receiver != null && senderPipe.isClosed() &&
                           !receiverClosed) {
                    // Local pipe closed and fully drained: the flag is set here, and the notice is
                    // sent after the monitor is released.
                    clientReceiverClosed = true;
                    receiverClosed = true;
                }
            } catch (IOException e) {
                e.printStackTrace();
                // A failed read or send closes the local pipe and unregisters it.
                senderPipe.close();
                RemotePipeFactory.removePipe(this);
            }
        }

        // Runs outside synchronized(this), passing lastSent, the total number of bytes sent, with
        // the close call.
        if (clientReceiverClosed) {
            receiver.close(pipeId, lastSent);
            RemotePipeFactory.removePipe(this);
        }
    }

    /**
     * Reached through SenderServiceImpl when the far end attaches; any data already buffered is
     * sent at once.
     */
    private void setReceiver(RemoteWritablePipeImpl.RemotePipeReceiverService receiver) {
        lastContactTime = System.currentTimeMillis();
        this.receiver = receiver;
        sendMore();
    }

    /**
     * Stale or duplicate acks are ignored: with acked at 5000, an ack of 3000 leaves it at 5000;
     * any ack counts as contact and retries sending.
     */
    private void ack(long sequence) {
        lastContactTime = System.currentTimeMillis();
        synchronized (ackUpdateLock) {
            if (sequence > acked)
                acked = sequence;
        }
        sendMore();
    }

    /**
     * Closes the local pipe and unregisters it; the receiver is not told from here.
     */
    private void close() {
        lastContactTime = System.currentTimeMillis();
        senderPipe.close();
        RemotePipeFactory.removePipe(this);
    }
    
    /**
     * Used when this end makes the link: it stores the receiver, hands it the shared sender
     * service so acks can come back, then sends buffered data.
     */
    void registerWithReceiver(RemoteWritablePipeImpl.RemotePipeReceiverService receiver) throws IOException {
        this.receiver = receiver;
        this.receiver.setSender(pipeId, remoteReadAgent.sender);
        sendMore();
    }
    
    String getPipeId() {
        return pipeId;
    }
    
    ByteStreamPipe getSenderPipe() {
        return senderPipe;
    }
    
    public OutputStream getOutputStream() {
        return senderPipe.getOutputStream();
    }
    
    public RemotePipeFactory.RemoteReadAgent getRemoteReadAgent() {
        return remoteReadAgent;
    }

    /**
     * The handle passed to the reading side; only pipeId, queueSize and the sender proxy are
     * serialized, and the reader stream is rebuilt on arrival.
     */
    private static final class RemoteReadAgentImpl extends RemotePipeFactory.RemoteReadAgent
        implements Serializable {
        
        private static final long serialVersionUID = 1L;

        @com.torlavex.cm.annotations.SuppressWarnings(value = "Se", justification = "RemotePipeSenderService is an object get from service lookup")
        private final RemotePipeSenderService sender;
        private final String pipeId;
        private final int queueSize;

        // local input stream
        private transient InputStream localInputStream = null;

        private RemoteReadAgentImpl(String pipeId, int queueSize,
                                    InputStream localInputStream)
            throws ServiceAlreadyExistException, ServiceCreateException,
            ServiceNotFoundException {
            // The first agent registers SenderServiceImpl in the container under the container id
            // plus the class name, version "1", then looks it up and caches the result for all
            // later agents.
            synchronized (serviceCreationLock) {
                if (RemoteReadablePipeImpl.senderService == null) {
                    String serviceName =
                        ServiceContainer.getContainer().getContainerId() +
                        SenderServiceImpl.class.getName();
                    ServiceContainer.getContainer().addService(SenderServiceImpl.class,
                                                               RemotePipeSenderService.class,
                                                               "1",
                                                               serviceName);
                    RemotePipeSenderService sender =
                        (RemotePipeSenderService) ServiceLocator.locateServiceByName(serviceName,
                                                                                     "1");
                    RemoteReadablePipeImpl.senderService = sender;
                }
            }
            this.pipeId = pipeId;
            this.queueSize = queueSize;
            this.sender = RemoteReadablePipeImpl.senderService;
            this.localInputStream = localInputStream;
        }

        /**
         * After deserialization, a writable pipe already registered in this process under the same
         * id supplies the stream; if that lookup throws IOException, a new one is created and
         * registered with the sender.
         */
        private void readObject(ObjectInputStream in) throws IOException,
            ClassNotFoundException {
            in.defaultReadObject();
            try {
                localInputStream =
                        RemotePipeFactory.getRemoteWritablePipe(pipeId).getInputStream();
            } catch (IOException e) {
                try {
                    RemoteWritablePipeImpl rwp =
                        new RemoteWritablePipeImpl(pipeId, queueSize);
                    rwp.registerWithSender(sender);
                    localInputStream = rwp.getInputStream();
                } catch (ServiceException e2) {
                    e2.printStackTrace();
                    // Left null, so getInputStream throws instead of returning a stream.
                    localInputStream = null;
                }
            }
        }

        public InputStream getInputStream() throws IOException {
            if (localInputStream != null)
                return localInputStream;
            throw new IOException("Failed to create a local reader");
        }

        /**
         * Each call finds the pipe by id in RemotePipeFactory; asyncAck and close log a failed
         * lookup at FINE, while setReceiver and getStatus pass the IOException to the caller.
         */
        public static class SenderServiceImpl
            implements RemotePipeSenderService {
            
            public SenderServiceImpl() {
            }

            public void setReceiver(String pipeId,
                                    RemoteWritablePipeImpl.RemotePipeReceiverService receiver)
                throws IOException {
                logger.log(Level.FINEST, "setReceiver pipeId = {0}", pipeId);
                RemotePipeFactory.getRemoteReadablePipe(pipeId).setReceiver(receiver);
            }
            
            public void asyncAck(String pipeId, long ackSequence) {
                if (logger.isLoggable(Level.FINEST))
                    logger.log(Level.FINEST,
                               "asyncAck pipeId = {0}, ack = {1}",
                               new Object[] { pipeId, ackSequence });
                try {
                    RemotePipeFactory.getRemoteReadablePipe(pipeId).ack(ackSequence);
                } catch (IOException e) {
                    logger.log(Level.FINE, "Error in ack", e);
                }
            }

            public void close(String pipeId) {
                logger.log(Level.FINEST, "remote close pipeId = {0}", pipeId);
                try {
                    RemotePipeFactory.getRemoteReadablePipe(pipeId).close();
                } catch (IOException e) {
                    logger.log(Level.FINE, "Error in close", e);
                }
            }

            public String getStatus(String pipeId, int detailLevel)
                throws IOException {
                logger.log(Level.FINEST, "remote close pipeId = {0}", pipeId);
                // Passes span false, so only this end's state is reported and no call is made back
                // to the receiver.
                return RemotePipeFactory.getRemoteReadablePipe(pipeId).getStatus(detailLevel,
                                                                                 false);
            }
        }
    }
    
    /**
     * Every run scans all registered readable pipes and queues a ping for each one silent longer
     * than the check interval.
     */
    private static class KeepAliveTimer extends TimerTask {

        private Executor executor =
            new SharedThreadPoolExecutor(200, "RemoteReadbalePipe KeepAlive thread");
        
        @Override
        public void run() {

            long now = System.currentTimeMillis();

            for (final RemoteReadablePipeImpl keepAlivePipe : RemotePipeFactory.getRemoteReadablePipes()) {
                // The runningKeepAlive flag keeps a slow ping from being queued again on the next
                // tick.
                if (now - keepAlivePipe.lastContactTime > KEEP_ALIVE_CHECK_INTERVAL &&
                    !keepAlivePipe.runningKeepAlive) {
                    keepAlivePipe.runningKeepAlive = true;
                    // Pings run on the pool rather than the timer thread; the flag is cleared
                    // whether or not the ping closed the pipe.
                    executor.execute(new Runnable() {
                        public void run() {
                            keepAlivePipe.checkAlive();
                            keepAlivePipe.runningKeepAlive = false;
                        }
                    });
                }
            }
        }
    }

    /**
     * Builds a multi-line report of id, capacity, open state, buffered bytes, sequence counters
     * and last contact; with span true it also appends the receiver's own report, or a note if no
     * peer is attached or the query fails.
     */
    private String getStatus(int detailLevel, boolean span) {
        StringBuffer result = new StringBuffer();
        result.append("Pipe id: " + pipeId + ", buffer size: " +
                      capacity + "\n");
        result.append("  status: " +
                      ((senderPipe.isClosed()) ? "sender end closed," : "sender end open\n"));
        try {
            result.append("  data in send buffer: " +
                          senderPipe.getInputStream().available() + " bytes\n");
        } catch (IOException e) {
            result.append("  data in send buffer: unknown\n");
            result.append(IOUtils.getStackTrace(e));
        }

        result.append("  last sent: " + lastSent + ", last acked: " + acked +
                      ", last contact at: " + new Date(lastContactTime) +
                      "\n");
        if (span) {
            if (receiver != null) {
                try {
                    String peerStats = receiver.getStatus(pipeId, detailLevel);
                    result.append("Peer status:\n").append(peerStats);
                } catch (IOException e) {
                    result.append("Can not get peer status\n");
                    result.append(IOUtils.getStackTrace(e));
                }
            } else {
                result.append("Peer not connected\n");
            }
        }
        return result.toString();
    }

    /**
     * Local callers get the full report including the peer's status.
     */
    public String getStatus(int detailLevel) {
        return getStatus(detailLevel, true);
    }
}
