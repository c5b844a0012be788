package com.torlavex.cm.service.util;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.service.ServiceAlreadyExistException;
import com.torlavex.cm.service.ServiceContainer;
import com.torlavex.cm.service.ServiceCreateException;
import com.torlavex.cm.service.ServiceException;
import com.torlavex.cm.service.ServiceLocator;
import com.torlavex.cm.service.ServiceNotFoundException;
import com.torlavex.cm.service.util.RemotePipeFactory.RemoteWritablePipe;
import com.torlavex.cm.service.util.RemotePipeFactory.RemoteWriteAgent;
import com.torlavex.cm.service.util.RemoteReadablePipeImpl.RemotePipeSenderService;
import com.torlavex.cm.util.io.ByteStreamPipe;
import com.torlavex.cm.util.io.DataRemoveEvent;
import com.torlavex.cm.util.io.EventMonitor;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.rmi.server.UID;
import java.util.Hashtable;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * A writable pipe used by a reciever; implements the inputstream and registers pipes.
 * 
 */
@Version("%full_filespec: RemoteWritablePipeImpl.java,13:java:J#1 %")
class RemoteWritablePipeImpl implements RemotePipeFactory.RemoteWritablePipe
{

    /**
     * receiver servce interface
     */
    interface RemotePipeReceiverService
    {
        /**
         * Sets Sender for a pipe and the sender is used to send acknoledgement back to sender when
         * the receiver is consuming inputStream
         * 
         * @param pipeId - Unique Id of the pipe
         * @param service - sender service api to send data to sender
         * @throws IOException
         */
        void setSender(String pipeId, RemotePipeSenderService service) throws IOException;

        /**
         * Sends data from reader to this receiver which will write to writable pipe to be consumed
         * by the RemoteWriter
         * 
         * @param pipeId - unique Id of this pipe
         * @param seqNum - the sequence number of this data block
         * @param data - data to be sent
         * @throws IOException
         */
        void asyncReceive(String pipeId, long seqNum, byte[] data) throws IOException;

        /**
         * To close the pipe
         * 
         * @param pipeId - the pipeId
         * @param lastReceiveExpected - total number of bytes expected when the pipe is complete
         */
        void close(String pipeId, long lastReceiveExpected);
    }

    /**
     * Serializable agent handed to the sending side. The receiver service reference travels with
     * it, while outPipe is transient and rebuilt in readObject on whichever side deserializes it.
     */
    private static class RemoteWriteAgentImpl extends RemoteWriteAgent implements Serializable
    {
        private static final long serialVersionUID = 1L;
        @com.torlavex.cm.annotations.SuppressWarnings(value = "Se", justification = "RemotePipeReceiverService is an object get from service lookup")
        private final RemotePipeReceiverService receiver;
        private final String pipeId;
        private final int queueSize;
        private transient ByteStreamPipe outPipe;

        /**
         * Creates a writer for pipe on receiver
         * 
         * @param pipeId - the pipe Id
         * @param queueSize - the size of the queue
         * @param outPipe - writable pipe on receiver
         * @throws ServiceAlreadyExistException
         * @throws ServiceCreateException
         * @throws ServiceNotFoundException
         */
        RemoteWriteAgentImpl(String pipeId, int queueSize, ByteStreamPipe outPipe) throws ServiceAlreadyExistException, ServiceCreateException,
                ServiceNotFoundException
        {
            // Register the receiver service once per container
            synchronized (serviceCreationLock)
            {
                // One receiver service is shared by every pipe in this container. It is registered
                // lazily under the lock so that concurrent first pipes cannot register it twice.
                if (receiverService == null)
                {

                    String id = ServiceContainer.getContainer().getContainerId().toString();
                    // The name is prefixed by the container id so that each container registers
                    // and looks up its own receiver service.
                    String serviceName = id + ReceiverServiceImpl.class.getName();
                    ServiceContainer.getContainer().addService(ReceiverServiceImpl.class, RemotePipeReceiverService.class, "1", serviceName);
                    receiverService = (RemotePipeReceiverService) ServiceLocator.locateServiceByName(serviceName, "1");
                }
            }
            this.pipeId = pipeId;
            this.queueSize = queueSize;
            // Every agent created in this container carries the same static receiver service;
            // calls are routed back to the pipe by pipeId.
            this.receiver = receiverService;
            this.outPipe = outPipe;
        }

        /**
         * Runs on the deserializing side. It reuses the local readable pipe with this pipeId if
         * one exists; otherwise it creates one with the same queue size and registers it with the
         * carried receiver.
         */
        private void readObject(ObjectInputStream aInputStream) throws IOException, ClassNotFoundException
        {
            aInputStream.defaultReadObject();
            try
            {
                this.outPipe = RemotePipeFactory.getRemoteReadablePipe(pipeId).getSenderPipe();
            }
            catch (IOException e)
            {
                try
                {
                    // This will happen if the sender doesn't have this as local pipe
                    RemoteReadablePipeImpl readable = new RemoteReadablePipeImpl(pipeId, queueSize);
                    readable.registerWithReceiver(receiver);
                    outPipe = readable.getSenderPipe();
                }
                catch (ServiceException e1)
                {
                    // On failure outPipe stays null, so getOutputStream and write report the
                    // failure as an IOException rather than a NullPointerException.
                    e1.printStackTrace();
                    this.outPipe = null;
                }

            }
        }

        @Override
        public OutputStream getOutputStream() throws IOException
        {
            if (outPipe != null)
            {
                return outPipe.getOutputStream();
            }
            else
            {
                throw new IOException("Failed to create a local writer");
            }
        }

        @Override
        public void write(byte[] data, int off, int len, long seqNum) throws IOException
        {
            if (outPipe != null)
            {
                outPipe.write(data, off, len, seqNum);
            }
            else
            {
                throw new IOException("Failed to create a local writer");
            }
        }

        /**
         * Client side receiver service implementation ., sent from client side
         * 
         */
        public static class ReceiverServiceImpl implements RemotePipeReceiverService
        {

            /**
             * One instance serves all pipes in the container and dispatches each call by pipeId.
             * The cast assumes the pipe registered under that id is a RemoteWritablePipeImpl.
             */
            @Override
            public void asyncReceive(String pipeId, long seqNum, byte[] data) throws IOException
            {
                // Redirect the call to the real instance of pipe
                RemoteWritablePipe pipe = RemotePipeFactory.getRemoteWritablePipe(pipeId);
                RemoteWritablePipeImpl writePipe = (RemoteWritablePipeImpl) pipe;
                writePipe.receive(seqNum, data);
            }

            @Override
            public void close(String pipeId, long lastReceiveExpected)
            {
                // close returns nothing to the caller, so an IOException from the lookup is
                // dropped here.
                try
                {
                    // Redirect the call to the real instance of pipe
                    RemoteWritablePipe pipe = RemotePipeFactory.getRemoteWritablePipe(pipeId);
                    RemoteWritablePipeImpl writePipe = (RemoteWritablePipeImpl) pipe;
                    writePipe.close(lastReceiveExpected);
                }
                catch (IOException e)
                {
                    // ignore since getRemoteWritablePipe throws
                }

            }

            @Override
            public void setSender(String pipeId, RemotePipeSenderService service) throws IOException
            {
                // Redirect the call to the real instance of pipe
                RemoteWritablePipe pipe = RemotePipeFactory.getRemoteWritablePipe(pipeId);
                RemoteWritablePipeImpl writePipe = (RemoteWritablePipeImpl) pipe;

                writePipe.setSender(service);
            }
        }
    }

    // logger
    private final Logger logger = Logger.getLogger(RemotePipeFactory.RemoteWritablePipe.class.getName());

    // Unique Id for the pipe
    private final String pipeId;

    // service creation lock
    private static Object serviceCreationLock = new Object();
    // The static instance of the receive service
    private static RemotePipeReceiverService receiverService = null;

    // capacity of the pipe
    private final int capacity;
    // The pipe with receive to put data which will be read by client
    private final ByteStreamPipe receiverPipe;
    // Acknowlegment variables
    private volatile long receivedTotal = 0L;
    /**
     * -1 means no close has been requested yet; receivedTotal starts at 0 and only grows, so it
     * can never match -1.
     */
    private volatile long lastReceiveExpected = -1;
    /**
     * Total bytes consumed by the reader at the time of the last ack sent.
     */
    private long lastAck = 0;
    private long lastAckTime = System.currentTimeMillis();
    // The agent that is used to talk to the sender using a acknoledgement mechanism
    private RemotePipeSenderService sender = null;
    // Boolean to see if the sender is closed
    private boolean senderClosed = false;

    private final RemoteWriteAgentImpl remoteWriteAgent;

    /**
     * Blocks that arrived ahead of receivedTotal, keyed by their byte offset. They are not counted
     * against capacity until they are written to receiverPipe.
     */
    private final Hashtable<Long, byte[]> outOfOrderData = new Hashtable<Long, byte[]>();

    RemoteWritablePipeImpl(int capacity) throws ServiceCreateException, ServiceAlreadyExistException, ServiceNotFoundException
    {
        this(null, capacity);
    }

    /**
     * @param pipeId - the pipe Id
     * @param capacity - the capacity of the pipe (and of the queue on each side).
     * @throws ServiceCreateException
     * @throws ServiceAlreadyExistException
     * @throws ServiceNotFoundException
     */
    RemoteWritablePipeImpl(String pipeId, int capacity) throws ServiceCreateException, ServiceAlreadyExistException, ServiceNotFoundException
    {
        this.capacity = capacity;
        if (pipeId == null)
        {
            // With no id given, a fresh UID string makes the pipe id unique.
            this.pipeId = new UID().toString();
        }
        else
        {
            this.pipeId = pipeId;
        }
        logger.log(Level.FINE, "Opening pipe - {0}", this.pipeId);

        receiverPipe = new ByteStreamPipe(capacity);
        // Each time the reader consumes data, the sender is acked so it can send more. Before a
        // sender is set, consumption produces no ack.
        receiverPipe.setDataRemoveHandler(new EventMonitor<ByteStreamPipe, DataRemoveEvent>()
        {

            @Override
            public void occured(ByteStreamPipe pipe, DataRemoveEvent event)
            {
                logger.log(Level.FINE, " data was read {0}", RemoteWritablePipeImpl.this.pipeId);
                if (sender != null)
                {
                    sendAck();
                }

            }

        });
        // Built after receiverPipe because the agent wraps it. Capacity is passed as queueSize so
        // a readable pipe created on the other side gets the same size.
        this.remoteWriteAgent = new RemoteWriteAgentImpl(this.pipeId, capacity, this.receiverPipe);
        // Registered last, so ReceiverServiceImpl can only find this pipe once it is fully built.
        RemotePipeFactory.addPipe(this);
        logger.log(Level.FINE, "Pipe opened - {0}", this.pipeId);
    }

    /**
     * The ack is cumulative: bytes consumed = receivedTotal - bytes still unread. For example,
     * 1000 received with 300 unread gives an ack of 700.
     */
    private void sendAck()
    {
        boolean closed = false;
        // Send an ack back to sender if there was data written to
        // receiver's stream output stream and there was some data consumed
        // by the clients
        synchronized (this)
        {
            if (!receiverPipe.isClosed())
            {
                int bytesAvailable;
                try
                {
                    bytesAvailable = receiverPipe.getInputStream().available();
                }
                catch (IOException e1)
                {
                    // This will not happen
                    bytesAvailable = 0;
                }
                long totalReceived = receivedTotal - bytesAvailable;
                if (lastAck == totalReceived)
                {
                    return;
                }
                else
                {
                    long now = System.currentTimeMillis();
                    // Throttle: ack only when the pipe is drained, when at least 20% of capacity
                    // was consumed since the last ack, or when 10 ms have passed. With capacity
                    // 4096 the threshold is 819.2 bytes.
                    if ((bytesAvailable == 0) || (totalReceived - lastAck >= capacity * .2) || ((now - lastAckTime) >= 10))
                    {
                        lastAck = totalReceived;
                        lastAckTime = now;
                    }
                    else
                    {
                        // This will reduce the number of acks being sent
                        return;
                    }
                }
                if (logger.isLoggable(Level.FINER))
                {
                    Object[] args =
                    { lastAck, pipeId };
                    logger.log(Level.FINER, "Send ack - {0}, pipeid = {1}", args);
                }
                sender.asyncAck(this.pipeId, lastAck);
            }
            else
            // Close called but pipe has not been cleaned yet..
            {
                // The pipe is already closed. senderClosed makes sure the sender is told only
                // once, and the call to it happens after the lock is released.
                if (!senderClosed)
                {
                    closed = true;
                    senderClosed = true;
                }
            }
        }
        // Notify the sender that the pipe is closed
        if (closed)
            sender.close(pipeId);

    }

    /**
     * seqNum is the byte offset of the block in the stream, so a block is in order only when
     * seqNum equals receivedTotal. For example, with receivedTotal 0, a block at offset 100 (50
     * bytes) is held. When the block at offset 0 (100 bytes) arrives it is written, then the held
     * block follows, leaving receivedTotal at 150.
     */
    private void receive(long seqNum, byte[] data) throws IOException
    {
        try
        {
            synchronized (this)
            {
                if (logger.isLoggable(Level.FINER))
                {
                    Object[] args =
                    { seqNum, data.length, pipeId };
                    logger.log(Level.FINER, "Received - seqNum = {0}, length = {1}, pipeid = {2}", args);
                }
                // If data came out of sequence put it in hashtable
                // so that if data is received it can be merged later
                if (seqNum != receivedTotal)
                {
                    logger.log(Level.FINER, " putting seqNum={0} into outOfOrderData table...", seqNum);
                    // A second block with the same seqNum replaces the earlier one.
                    outOfOrderData.put(Long.valueOf(seqNum), data);

                    // Todo - May want to put a notification to let sender
                    // slow down.
                    return;
                }
                // Verify that the total amount available in the output pipe with the amount being
                // received is <= to capacity of the queue. If it is greater.. then throw a serious
                // exception.
                if (((capacity - receiverPipe.getInputStream().available()) < data.length))
                {
                    // Free space is capacity minus unread bytes. With capacity 1000 and 800
                    // unread, a 300-byte block fails here instead of being written.
                    logger.log(Level.SEVERE, "Amount of data being received is greater than capacity, capacity={0}, receiverPipe.getInputStream().available()={1}, data.length={2}", new Object[]{capacity,
                        receiverPipe.getInputStream().available(), data.length});
                    throw new IOException("Severe Error: Amount of data bytes being received from sender is greater than capacity to be read.");
                }
                receiverPipe.getOutputStream().write(data);

                // update the number of bytes received
                this.receivedTotal += data.length;
                // Check out of order buffer to see if more items can be
                // written to the reecieve pipe right away
                while (outOfOrderData.containsKey(receivedTotal))
                {
                    logger.log(Level.FINER, " found seqNum={0} in outOfOrderData table...", this.receivedTotal);
                    byte[] b = outOfOrderData.get(receivedTotal);
                    long oldReceived = receivedTotal;
                    
                    // Verify that the total amount available in the output pipe with the amount being
                    // received is <= to capacity of the queue. If it is greater.. then throw a serious
                    // exception.
                    if (((capacity - receiverPipe.getInputStream().available()) < b.length))
                    {
                        logger.log(Level.SEVERE, "Amount of data being received is greater than capacity in out of order table, capacity={0}, receiverPipe.getInputStream().available()={1}, savedData.length={2}", new Object[]{capacity,
                            receiverPipe.getInputStream().available(), b.length});
                        throw new IOException("Severe Error: Amount of data bytes being received from sender in out of order table is greater than capacity to be read.");
                    }
                    // Removed only after its size check passes, so a failing block stays in the
                    // table while the pipe is unregistered.
                    outOfOrderData.remove(this.receivedTotal);
                    receiverPipe.getOutputStream().write(b);
                    this.receivedTotal += b.length;
                    
                    logger.log(Level.FINER, " removed seqNum={0} from outOfOrderData table...and new receivedTotal ={1}", new Object[] { oldReceived, this.receivedTotal });
                }
            }
            // Completes a close that arrived before all data. close(expected) stored the total,
            // and the last block reaching it closes the pipe.
            if (receivedTotal == lastReceiveExpected)
            {
                close(lastReceiveExpected);
            }
        }
        catch (IOException e)
        {
            // Remove pipe in case of failure or if close has failed
            RemotePipeFactory.removePipe(this);
            // Any IOException, including a capacity overflow, unregisters the pipe before being
            // rethrown.
            throw e;
        }
    }

    /**
     * lastReceiveExpected is the total byte count the sender sent. If all of it has arrived, the
     * pipe closes now; otherwise the total is kept and receive closes the pipe when receivedTotal
     * reaches it. Closing and unregistering happen outside the lock.
     */
    private void close(long lastReceiveExpected)
    {
        boolean closePipe = false;
        synchronized (this)
        {
            if (lastReceiveExpected == receivedTotal)
            {
                closePipe = true;
            }
            else
            {
                this.lastReceiveExpected = lastReceiveExpected;
            }
        }
        if (closePipe)
        {
            logger.log(Level.FINE, "Pipe closed - {0}", pipeId);
            receiverPipe.close();
            RemotePipeFactory.removePipe(this);
        }
    }

    private void setSender(RemotePipeSenderService sender)
    {
        logger.log(Level.FINER, "Get sender - pipeid = {0}", pipeId);
        this.sender = sender;
    }

    /**
     * Register with sender
     * 
     * @param sender - sender send block
     * @throws IOException
     */
    void registerWithSender(RemotePipeSenderService sender) throws IOException
    {
        // Keep the sender and register this pipe's receiver with it
        this.sender = sender;
        // The sender gets the container-wide receiver service, not this pipe, and addresses this
        // pipe by pipeId.
        this.sender.setReceiver(pipeId, this.remoteWriteAgent.receiver);

    }

    String getPipeId()
    {
        return pipeId;
    }

    @Override
    public InputStream getInputStream()
    {
        return receiverPipe.getInputStream();
    }

    @Override
    public RemoteWriteAgent getRemoteWriteAgent()
    {
        return remoteWriteAgent;
    }

}
