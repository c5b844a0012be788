package com.torlavex.cm.service.util;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.service.ServiceAlreadyExistException;
import com.torlavex.cm.service.ServiceContainer;
import com.torlavex.cm.service.ServiceCreateException;
import com.torlavex.cm.service.ServiceException;
import com.torlavex.cm.service.ServiceLocator;
import com.torlavex.cm.service.ServiceNotFoundException;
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
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Implementation of {@link RemotePipeFactory.RemoteReadablePipe} interface
 */
@Version("%full_filespec: RemoteReadablePipeImpl.java,8:java:J#1 %")
class RemoteReadablePipeImpl implements RemotePipeFactory.RemoteReadablePipe {

    /**
     * Service through which the receiving side controls a {@link RemoteReadablePipeImpl}
     */
    static interface RemotePipeSenderService {
        /**
         * Set the receiver service to the instance of {@link RemoteWritablePipeImpl}
         * 
         * @param pipeId
         *              The instance of {@link RemoteWritablePipeImpl} identifier
         * @param remotePipeReceiverservice
         *              An instance of remote pipe receiver
         */
        void setReceiver(String pipeId, RemoteWritablePipeImpl.RemotePipeReceiverService remotePipeReceiverservice)
                throws IOException;

        /**
         * Updates the shared buffer <i>acked</i>
         * 
         * @param pipeId
         *              The instance of {@link RemoteWritablePipeImpl} identifier
         * @param ack
         *              New data which consumed by {@link RemoteWritablePipeImpl}
         */
        void asyncAck(final String pipeId, long ack);

        /**
         * Closes {@link RemoteReadablePipeImpl}, specified by pipeID
         * 
         * @param pipeId
         *              The remote pipe identifier
         */
        void close(String pipeId);
    }

    /** Lock guarding the creation of the shared sender service */
    private static Object serviceCreationLock = new Object();

    private static RemotePipeSenderService senderService = null;

    /**
     * Implementation of  {@link RemotePipeFactory.RemoteReadAgent} interface
     *
     */
    private static final class RemoteReadAgentImpl extends RemotePipeFactory.RemoteReadAgent implements Serializable {
        /** Serial Version Id */
        private static final long serialVersionUID = 1L;
        /**     The remote pipe sender service             */
        @com.torlavex.cm.annotations.SuppressWarnings(value = "Se", justification = "RemotePipeSenderService is an object get from service lookup")
        private final RemotePipeSenderService sender;
        /**     The pipe identifier            */
        private final String pipeId;
        /**     The size of queue         */
        private final int queueSize;
        /**     Local input stream        */
        private transient InputStream localInputStream = null;

        /**
         * Creates a new instance of {@link RemoteReadAgentImpl}
         * 
         * @param pipeId
         *          The RemoteReadAgentImpl identifier
         * @param bufferSize 
         *          The size of shared queue buffer
         * @param localInputStream
         *          The Local input stream
         * @throws ServiceAlreadyExistException
         * @throws ServiceCreateException
         * @throws ServiceNotFoundException                                               
         */
        private RemoteReadAgentImpl(final String pipeId, final int bufferSize, final InputStream localInputStream)
                throws ServiceAlreadyExistException, ServiceCreateException, ServiceNotFoundException {
            synchronized (serviceCreationLock) {
                if (RemoteReadablePipeImpl.senderService == null) {
                    final String serviceName = ServiceContainer.getContainer().getContainerId()
                            + SenderServiceImpl.class.getName();
                    ServiceContainer.getContainer().addService(SenderServiceImpl.class, RemotePipeSenderService.class,
                            "1", serviceName);
                    RemoteReadablePipeImpl.senderService = (RemotePipeSenderService) ServiceLocator
                            .locateServiceByName(serviceName, "1");
                }
            }
            this.pipeId = pipeId;
            this.queueSize = bufferSize;
            this.sender = RemoteReadablePipeImpl.senderService;
            this.localInputStream = localInputStream;
        }

        /**
         * Reads this object from the specified stream
         * @param ois
         *          An Instance of {@link ObjectInputStream}
         * @throws IOException
         *          If reading from local Input stream is failed
         * @throws ClassNotFoundException
         */
        private void readObject(ObjectInputStream ois) throws IOException, ClassNotFoundException {
            ois.defaultReadObject();
            try {
                this.localInputStream = RemotePipeFactory.getRemoteWritablePipe(this.pipeId).getInputStream();
            } catch (IOException ie) {
                try {
                    final RemoteWritablePipeImpl remoteWritablePipe = new RemoteWritablePipeImpl(this.pipeId,
                                                                                                      this.queueSize);
                    remoteWritablePipe.registerWithSender(this.sender);
                    this.localInputStream = remoteWritablePipe.getInputStream();
                } catch (ServiceException se) {
                    se.printStackTrace();
                    this.localInputStream = null;
                }
            }
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public InputStream getInputStream() throws IOException {
            if (this.localInputStream != null) {
                return this.localInputStream;
            }
            throw new IOException("Failed to create a local reader");
        }

        /**
         * Implementation of  {@link RemotePipeSenderService} interface
         *
         */
        public static class SenderServiceImpl implements RemotePipeSenderService {

            /**
             * Set the receiver service to the instance of {@link RemoteWritablePipeImpl}
             * 
             * @param pipeId
             *              The instance of {@link RemoteWritablePipeImpl} identifier
             * @param remotePipeReceiverservice
             *              An instance of remote pipe receiver
             */
            @Override
            public void setReceiver(final String pipeId,
                    final RemoteWritablePipeImpl.RemotePipeReceiverService remotePipeReceiverservice)
                    throws IOException {
                logger.log(Level.FINEST, "setReceiver pipeId = {0}", pipeId);
                RemotePipeFactory.getRemoteReadablePipe(pipeId).setReceiver(remotePipeReceiverservice);
            }

            /**
             * Updates the shared buffer <i>acked</i>
             * 
             * @param pipeId
             *              The instance of {@link RemoteWritablePipeImpl} identifier
             * @param ack
             *              New data which consumed by {@link RemoteWritablePipeImpl}
             */
            @Override
            public void asyncAck(final String pipeId, final long ack) {
                if (logger.isLoggable(Level.FINEST)) {
                    logger.log(Level.FINEST, "asyncAck pipeId = {0}, ack = {1}", new Object[] {pipeId, ack});
                }
                try {
                    RemotePipeFactory.getRemoteReadablePipe(pipeId).ack(ack);
                } catch (IOException ie) {
                    // the pipe is already closed
                }
            }

            /**
             * Closes {@link RemoteReadablePipeImpl}, specified by pipeID
             * 
             * @param pipeId
             *              The remote pipe identifier
             */
            @Override
            public void close(final String pipeId) {
                logger.log(Level.FINEST, "remote close pipeId = {0}", pipeId);
                try {
                    RemotePipeFactory.getRemoteReadablePipe(pipeId).close();
                } catch (IOException ie) {
                    // the pipe is already closed
                }
            }
        }
    }

    /**
     * The internal logger of <tt>RemoteReadablePipeImpl</tt> objects.
     */

    private static final Logger logger = Logger.getLogger(RemoteReadablePipeImpl.class.getName());
    /**         The pipe identifier */
    private final String pipeId;
    /**         ByteStream is a data arraive, a simple producer/consumer implementation using a byte buffer and methods that
     *          use synchronized(this) to coordinate
     */
    private final ByteStreamPipe senderPipe;
    /**         The capacity of sharing buffer */
    private final int capacity;
    /**
     * The sequenceNumber for the message that will be sent in the next outgoing Send Request RemoteWritablePipeImpl
     * over the network the various RemoteWritablePipeImpls share one socket connection to RemoteReadablePipeImpl.
     */
    private volatile long lastSent = 0L;

    /**
     * The sequence number for the last ACK received by the RemoteWritablePipeImpl
     */
    private volatile long acked = 0L;

    /**     A lock for updating the acked             */
    private final Object ackUpdateLock = new Object();

    /**     Stores the reference to the <i>RemotePipeReceiverService</i>              */
    private RemoteWritablePipeImpl.RemotePipeReceiverService receiver = null;

    /**   This flag will be set only once by <i>receiver</i> thread  */
    private volatile boolean receiverClosed = false;

    /** Remote object of <tt>RemoteReadablePipeImpl</tt>  */
    private final RemoteReadAgentImpl remoteReadAgent;

    /**
     * Creates a new instance of {@link RemoteReadablePipeImpl}
     * 
     * @param bufferSize 
     * @throws ServiceAlreadyExistException
     * @throws ServiceCreateException
     * @throws ServiceNotFoundException                                               
     */
    RemoteReadablePipeImpl(final int bufferSize) throws ServiceCreateException, ServiceAlreadyExistException,
            ServiceNotFoundException {
        this(null, bufferSize);
    }

    /**
     * Creates a new instance of {@link RemoteReadablePipeImpl}
     * 
     * @param pipeId
     *          The RemoteReadablePipeImpl identifier
     * @param bufferSize 
     *          The size of shared queue buffer
     * @throws ServiceAlreadyExistException
     * @throws ServiceCreateException
     * @throws ServiceNotFoundException                                               
     */
    RemoteReadablePipeImpl(final String pipeId, final int bufferSize) throws ServiceCreateException, 
    ServiceAlreadyExistException, 
    ServiceNotFoundException {
        this.capacity = bufferSize;
        if (pipeId == null) {
            this.pipeId = new UID().toString();
        } else {
            this.pipeId = pipeId;
        }
        this.senderPipe = new ByteStreamPipe(capacity);

        this.senderPipe.setDataArriveHandler(new EventMonitor<ByteStreamPipe, DataArriveEvent>() {

            @Override
            public void occured(ByteStreamPipe target, DataArriveEvent event) {
                sendMore();
            }
        });
        this.remoteReadAgent = new RemoteReadAgentImpl(this.pipeId, bufferSize, this.senderPipe.getInputStream());
        RemotePipeFactory.addPipe(this);
    }

    /**
     * Sends unsent block of data to RemoteWritablePipeImpl
     */
    private void sendMore() {
        boolean shouldCloseReceiver = false;
        synchronized (this) {

            try {
                boolean remaining;
                try {
                    remaining = this.senderPipe.getInputStream().available() > 0;
                } catch (IOException ioe) {
                    logger.log(Level.FINEST, "read failed.", ioe);
                    remaining = false;
                }
                // check whether any more data can be sent to the queue
                if (this.receiver != null && remaining) {
                    // at most 1000000 bytes are sent per message
                    final int availableCount = Math.min(this.capacity - (int) (this.lastSent - this.acked),
                                                        1000000);
                    if (availableCount <= 0) {
                        return;
                    }
                    final ByteBuffer byteBuffer;
                    try {
                        byteBuffer = this.senderPipe.read(availableCount, 0L);
                    } catch (InterruptedException ie) {
                        logger.log(Level.WARNING, "read interrupted.", ie);
                        return;
                    }
                    // care is taken to avoid an extra array copy for the special case of
                    // a ByteBuffer wrapping (being backed by) an array holding the entire
                    // contents to be sent.
                    final int actualOffset = byteBuffer.arrayOffset() + byteBuffer.position();
                    final int actualLength = byteBuffer.remaining();
                    final byte array[] = byteBuffer.array();
                    final byte data[];
                    if (actualOffset == 0 && actualLength == array.length) {
                        data = array;
                    } else {
                        data = new byte[actualLength];
                        System.arraycopy(array, actualOffset, data, 0, actualLength);
                    }
                    final long msgSent = this.lastSent;

                    if (logger.isLoggable(Level.FINEST)) {
                        logger.log(Level.FINEST, "send data pipeId = {0}, seq = {1}, length = {2}", new Object[] {
                                this.pipeId, msgSent, data.length});
                    }
                    this.receiver.asyncReceive(this.pipeId, msgSent, data);
                    this.lastSent += actualLength;
                } else if ((this.receiver != null) && this.senderPipe.isClosed() && !this.receiverClosed) {
                    // Set shouldCloseReceiver to true for sending message to receiver
                    shouldCloseReceiver = true;
                    this.receiverClosed = true;
                }
            } catch (IOException e) {
                e.printStackTrace();
                this.senderPipe.close();
                RemotePipeFactory.removePipe(this);
            }
        }
        if (shouldCloseReceiver) {
            this.receiver.close(this.pipeId, this.lastSent);
            RemotePipeFactory.removePipe(this);
        }
    }

    /**
     * Set the receiver service to the instance of {@link RemoteWritablePipeImpl}
     * 
     * @param newReceiver
     *              An instance of remote pipe receiver
     */
    private void setReceiver(final RemoteWritablePipeImpl.RemotePipeReceiverService newReceiver) {
        this.receiver = newReceiver;
        sendMore();
    }

    /**
     * Updates the shared buffer <i>acked</i>
     * 
     * @param ack
     *              New data which consumed by {@link RemoteWritablePipeImpl}
     */
    private void ack(final long ack) {
        synchronized (this.ackUpdateLock) {
            if (ack > this.acked) {
                this.acked = ack;
            }
        }
        sendMore();
    }

    /**
     * Close this {@link RemoteReadablePipeImpl}
     */
    private void close() {
        this.senderPipe.close();
        RemotePipeFactory.removePipe(this);
    }

    /**
     * Registers target pipe with <i>remotePipeReceiverService</i>
     * 
     * @param remotePipeReceiverService
     *                  the service will be used to comunicate with RemoteWritablePipeImpl
     * @throws IOException
     */
    void registerWithReceiver(final RemoteWritablePipeImpl.RemotePipeReceiverService remotePipeReceiverService)
            throws IOException {
        this.receiver = remotePipeReceiverService;
        this.receiver.setSender(this.pipeId, this.remoteReadAgent.sender);
        sendMore();
    }

    /**
     * Returns the pipe identifier
     * 
     * @return Returns the pipe identifier
     */
    String getPipeId() {
        return this.pipeId;
    }

    /**
     * Returns the data arriver handler
     * 
     * @return Returns the data arriver handler
     */
    ByteStreamPipe getSenderPipe() {
        return this.senderPipe;
    }

    /**
     * Write data to the pipe's buffer. This data can be read in the associated {@link InputStream}
     */
    @Override
    public OutputStream getOutputStream() {
        return this.senderPipe.getOutputStream();
    }

    /**
     * provide remote agent of RemoteReadablePipeImpl
     */
    @Override
    public RemotePipeFactory.RemoteReadAgent getRemoteReadAgent() {
        return this.remoteReadAgent;
    }
}
