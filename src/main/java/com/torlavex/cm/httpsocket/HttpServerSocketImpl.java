package com.torlavex.cm.httpsocket;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.util.Factories;
import com.torlavex.cm.util.io.ByteStreamPipe;
import com.torlavex.cm.util.io.DataArriveEvent;
import com.torlavex.cm.util.io.EventMonitor;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.util.LinkedList;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantLock;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * This Socket implementation serves as a virtual server socket. A Synergy 
 * client or internal port uses methods from this class as if it were a 
 * Socket while another thread is sending / receiving all the HTTP traffic 
 * from / to a remote location.
 */
@Version("%full_filespec: HttpServerSocketImpl.java,8:java:J#1 %")
public final class HttpServerSocketImpl implements HttpSocket
{
    private static final ConcurrentMap<Integer, HttpSocketFactory.ConnectRequestHandler> listeners = Factories.concurrentMap();
    private static final Map<String, HttpServerSocketImpl> openSockets = Factories.concurrentMap();
    
    /**
     * Max wait time for receive.
     */
    private static final int MAXWAITTIME = 300000;
    /**
     * Size in bytes of both pipes and the send window, and the most data one package can carry.
     */
    private static final int SERVER_SOCKET_BUFFER_SIZE = 5000000;
    
    final private String clientSocketId; //socket id of client.
    final private String serverSocketId; //socket id of server (me)

    final private ByteStreamPipe sendPipe; //all data written to this pipe should be forwarded to the CMServer
    final private ByteStreamPipe recvPipe; //all data read from the CM Server should be written to the recvPipe
    
    // Lock sendSeqNum so that we get called in the same order as our nextSentSeqNum.
    final private ReentrantLock sendSeqNumUpdateLock = new ReentrantLock();
    /**
     * Starts at a fixed value; the peer learns it from the connect reply.
     */
    private volatile long nextSentSeqNum;
    final private SendWindow sendWindow;
    private boolean flushSendWindow = false; 
    /**
     * Sequence numbers count bytes, not packages: each delivered byte advances this by one.
     */
    private volatile long expectRcvSeqNum;
    /**
     * Kept sorted by ascending sequence number with at most one package per number; only touched
     * while holding the recvOutputStream monitor.
     */
    final private LinkedList<HttpSocketPkg.DataPkg> outOfOrderPackages = new LinkedList<HttpSocketPkg.DataPkg>();

    private HttpServerSocketImpl(String clientSocketId, long expectRcvSeqNum)
    {
        this.clientSocketId = clientSocketId;
        this.serverSocketId = UUID.randomUUID().toString();
        recvPipe = new ByteStreamPipe(SERVER_SOCKET_BUFFER_SIZE);
        sendPipe = new ByteStreamPipe(SERVER_SOCKET_BUFFER_SIZE);
        this.expectRcvSeqNum = expectRcvSeqNum;
        this.nextSentSeqNum = 24680;
        this.sendWindow = new SendWindow(nextSentSeqNum, SERVER_SOCKET_BUFFER_SIZE);
        
        openSockets.put(this.serverSocketId, this);
    }

    private static HttpServerSocketImpl getSocket(final String socketId)
    {
        return openSockets.get(socketId);
    }

    /**
     * Called by the Port-multiplexer thread to perform a connection.
     * 
     * @param req - connect request holding the caller's socket id, start sequence number and port
     * @return new HttpSocketPKg response
     */
    private static HttpSocketPkg doConnect(HttpSocketPkg.ConnectPkg req)
    {
    	HttpSocketFactory.ConnectRequestHandler listener = listeners.get(Integer.valueOf(req.getServerPort()));
        
        if (listener != null)
        {
            HttpServerSocketImpl serverSocketImpl = new HttpServerSocketImpl(req.getSenderSocketId(), req.getStartSeqNum());
            listener.doConnect(serverSocketImpl);
            // The handler may already have closed the socket during doConnect, which removes it
            // from openSockets; in that case the connect is rejected.
            if (getSocket(serverSocketImpl.getSocketId()) != null)
            {
                return new HttpSocketPkg.ConnectPkg(serverSocketImpl.nextSentSeqNum, serverSocketImpl.getSocketId(), 0);
            }
        }
        
        return new HttpSocketPkg.ClosePkg("Connection Rejected", "");
    }

    /**
     * Called by the Port-multiplexer thread to close the connection.
     * 
     * @param serverSocketId - socket id of the callee
     * @return the new HttpSocketPkg to return.
     */
    private static HttpSocketPkg doClose(String serverSocketId)
    {
        final HttpServerSocketImpl socket = getSocket(serverSocketId);
        // An unknown or already closed id still gets a ClosePkg, so closing twice does no harm.
        if (socket != null)
            socket.close();
        
        return new HttpSocketPkg.ClosePkg("Connection Closed", "");
    }

    /**
     * Called by the Port-multiplexer thread to handle receiving data from the client.
     * 
     * @param req - request to handle
     * @return the receipt as a HttpSocketPkg.
     */
    private static HttpSocketPkg doReceive(HttpSocketPkg.DataPkg req)
    {
        final HttpServerSocketImpl socket = getSocket(req.getReceiverSocketId());
        
        // If we don't have the socket open, we should return a close-pkg instead
        if (socket == null)
            return doClose(req.getReceiverSocketId());
        
        try
        {
        	// Update the sendWindow. This data is confirmed received.
        	socket.sendWindow.remove(req.getAckNum());
        	
            if (req.isSyncRequest())
            {
                socket.flushSendWindow = true;
            }
            
            socket.put(req);
            // A negative wait makes tryLock return at once, so when another request holds the lock
            // this reply is an empty DataPkg rather than a wait.
            return socket.get(-1);
        }
        catch (IOException e)
        {
            getLog().log(Level.FINE, "Exception writing to socket", e);
        }
        
        return doClose(req.getReceiverSocketId());
    }

    /**
     * Called by the Port-multiplexer thread to handle polling by the client.
     * 
     * @param req - the PollPkg to be handled.
     * @return the response to this polling attempt. 
     */
    private static HttpSocketPkg doPoll(HttpSocketPkg.PollPkg req)
    {
        String socketId = req.getReceiverSocketId();
        
        // Set the wait time to MAX if maxWaitTime exceeds this wait time
        final long waitTime = Math.min(req.getMaxWaitTime(), HttpServerSocketImpl.MAXWAITTIME);
        
        // Retrieve the socket.
        final HttpServerSocketImpl socket = getSocket(socketId);
        
        // If we don't have the socket open, we should return a close-pkg instead
        if (socket == null)
            return doClose(socketId);
        
        // Perform the poll request.
        try
        {
        	// Acknowledged data is removed from the sendWindow.
            socket.sendWindow.remove(req.getAckNum());

            if (req.isSyncRequest())
            {
                socket.flushSendWindow = true;
            }

            return socket.get(waitTime);
        }
        catch (IOException e)
        {
            getLog().log(Level.FINE, "Exception reading from socket", e);
        }
        
        // If all else fails, return close-pkg instead.
        return doClose(socketId);
    }

    static HttpSocketPkg processPkg(HttpSocketPkg pkg)
    {
        // Handle the API.
        if (pkg instanceof HttpSocketPkg.ConnectPkg)
            return doConnect((HttpSocketPkg.ConnectPkg) pkg);
        else if (pkg instanceof HttpSocketPkg.ClosePkg)
            return doClose((((HttpSocketPkg.ClosePkg) pkg).getReceiverSocketId()));
        else if (pkg instanceof HttpSocketPkg.DataPkg)
            return doReceive((HttpSocketPkg.DataPkg) pkg);
        else if (pkg instanceof HttpSocketPkg.PollPkg)
            return doPoll((HttpSocketPkg.PollPkg) pkg);
        
        throw new IllegalArgumentException("Unkown package: " + pkg);   
    }
    
    /**
     * <p>
     * Put a new connection request handler for the specified port. Using multiple listeners -
     * specifying the same port multiple times - for the same port is not possible
     * </p>
     * @param port the port to listen for connection requests
     * @param listener the ConnectRequestHandler that handles incoming requests
     */
     static void listen(int port, HttpSocketFactory.ConnectRequestHandler listener) throws IOException
     {
         // putIfAbsent makes check and register one atomic step, so two callers cannot both own a
         // port.
         final HttpSocketFactory.ConnectRequestHandler previousListener = listeners.putIfAbsent(Integer.valueOf(port), listener);  

         if (previousListener != null)
             throw new IOException("Port in use. [previous=" + previousListener + "]");

         getLog().fine("Listener on " + port + " has been set.");
     }

     /**
      * <p>
      * Stop listening to the specified port. If there is no listener for the port,
      * nothing happens.
      * </p>
      * @param port the port to listen for connection requests
      */
     static void stopListen(int port)
     {
         listeners.remove(Integer.valueOf(port));
         getLog().fine("Listener on " + port + " has been removed.");
     }
    
     private void saveOutOfOrderPackage(HttpSocketPkg.DataPkg pkg)
     {
         long pkgSeqNum = pkg.getSeqNum();
         
         int i=0;
         for (HttpSocketPkg.DataPkg current : outOfOrderPackages)
         {
             // The difference is compared with zero rather than comparing values directly, so
             // order survives long overflow: with current = Long.MIN_VALUE and pkg =
             // Long.MAX_VALUE the difference is 1, and current sorts after pkg.
             if (current.getSeqNum() - pkgSeqNum > 0)
             {
                 outOfOrderPackages.add(i, pkg);
                 return;
             }
             
             if (current.getSeqNum() == pkgSeqNum)
             {
                 // For a duplicate start number the longer package is kept, since it covers at
                 // least the same bytes.
                 if (pkg.getData().remaining() > current.getData().remaining())
                 {
                     outOfOrderPackages.set(i, pkg);
                 }
                 return;
             }
             
             ++i;
         }
         
         // pkgSeqNum is larger than everything.
         outOfOrderPackages.addLast(pkg);
     }
     
     // Must only be invoked by a single thread at a time.
     private void put(HttpSocketPkg.DataPkg pkg) throws IOException
     {
         // Packages with no payload, such as pure acknowledgements, deliver nothing.
         if (pkg.getData() == null || pkg.getData().remaining() == 0)
             return;
         
         final OutputStream recvOutputStream = recvPipe.getOutputStream();
         
         // The expected number and the out-of-order list change together under this monitor, and
         // the notify at the end wakes threads waiting on it.
         synchronized(recvOutputStream)   // Yes, all of it.
         {
             long pkgSeqNum = pkg.getSeqNum();
             if ((pkgSeqNum - expectRcvSeqNum) > 0) // is it in order?
             {
                 saveOutOfOrderPackage(pkg);
                 return;
             }
             
             ByteBuffer buf = pkg.getData();
             // Counts only the bytes not yet delivered: with expectRcvSeqNum 1000 and a package at
             // 900 holding 300 bytes, numBytes is 200 and offset skips the first 100.
             int numBytes = (int) (pkgSeqNum + buf.remaining() - expectRcvSeqNum);

             if (numBytes <= 0) 
             {
                 return; // Already received this message.
             }
             
             // Indexes the backing array, so package data must be an array-backed ByteBuffer.
             int offset = buf.arrayOffset() + buf.position() + (buf.remaining()-numBytes);
             try
             {
            	 recvOutputStream.write(buf.array(), offset, numBytes);
            	 expectRcvSeqNum += numBytes;
             }
             catch (IOException e)
             {
                 // The failure is also stored in the pipe so the reading side sees it.
                 recvPipe.setReadException(e);
                 throw e;
             }
             
             // Queued packages that now start at or before the expected number are drained in
             // order; ones that are fully overlapped are dropped.
             while ( !outOfOrderPackages.isEmpty() && 
                     (outOfOrderPackages.getFirst().getSeqNum() - expectRcvSeqNum <= 0))
             {
                 pkg = outOfOrderPackages.remove();

                 pkgSeqNum = pkg.getSeqNum();
                 buf = pkg.getData();
                 
                 numBytes = (int) (pkgSeqNum + buf.remaining() - expectRcvSeqNum);
                 
                 if (numBytes <= 0) 
                 {
                     continue; 
                 }
                 
                 offset = buf.arrayOffset() + buf.position() + (buf.remaining()-numBytes);
                 try
                 {
                	 recvOutputStream.write(buf.array(), offset, numBytes);
                	 expectRcvSeqNum += numBytes;
                 }
                 catch (IOException e)
                 {
                     recvPipe.setReadException(e);
                     throw e;
                 }
             }
             
             recvOutputStream.notify();
         }
     }
     
     private static long getRemainingTime(long start, long maxWaitTime)
     {
		if (maxWaitTime <= 0)
			return maxWaitTime;

		long rv = maxWaitTime - (System.currentTimeMillis() - start);
		
		// An elapsed wait time is reported as -1 rather than 0
		if ( rv <= 0 )
			rv = -1;
		
		return rv;
     }
     
    /**
     * Returns the next package to send to the client. The returned package
     * contains the next sequence number and a reference to the data.
     * 
     * @param maxWaitTime
     *            Maximum amount of time to wait in milliseconds for data; with
     *            zero the lock is awaited without a time limit.
     * @return the next HttpSocketPkg to send to the client
     * @throws IOException
     */
    private HttpSocketPkg get(final long maxWaitTime) throws IOException
    {
        final long start = System.currentTimeMillis();
        try
        {
	        // Zero blocks until the lock is free; a negative value is raised to 0 so tryLock does
	        // not wait.
	        if (maxWaitTime == 0)
	        {
	            sendSeqNumUpdateLock.lock();
	        }
	        else if (!sendSeqNumUpdateLock.tryLock(Math.max(maxWaitTime, 0), TimeUnit.MILLISECONDS))
	        {
	            // The lock is busy: an empty package with the current numbers is sent and no data
	            // is consumed.
	            return new HttpSocketPkg.DataPkg(serverSocketId, 
	                                             clientSocketId, 
	                                             nextSentSeqNum, 
	                                             expectRcvSeqNum, 
	                                             null, 
	                                             false);
	        }
        }
        catch(InterruptedException e)
        {
            getLog().fine("Interrupted");
            // Some error occurred, send an empty package to go back as quickly as possible
            return new HttpSocketPkg.DataPkg(serverSocketId, 
                    clientSocketId, 
                    nextSentSeqNum, 
                    expectRcvSeqNum, 
                    null, 
                    false);
        }
        
        try
        {
        	// Notify our peer, flush our window.
            if (flushSendWindow)
            {
            	// After a sync request all unacknowledged data is sent again from its first
            	// sequence number; only once the window is empty is the flag cleared and new data
            	// read.
            	SendWindow.SequencedSegment seg = sendWindow.read(SERVER_SOCKET_BUFFER_SIZE);
            	if (seg.getData().remaining() != 0)
            	{
                    HttpSocketPkg.DataPkg result = new HttpSocketPkg.DataPkg(serverSocketId, 
                            clientSocketId, 
                            seg.getSeqNum(), 
                            expectRcvSeqNum, 
                            seg.getData(), 
                            false);
					return result;
            	}
            	else
            		flushSendWindow = false;
            }

            long t = getRemainingTime(start, maxWaitTime);
            
            // Only read enough data to fill the remote buffer.
            int canWrite = Math.min(sendWindow.getAvailableSpace(t), SERVER_SOCKET_BUFFER_SIZE);
        	
            // Recomputed after waiting for window space so the whole call stays within
            // maxWaitTime.
            t = getRemainingTime(start, maxWaitTime);
            ByteBuffer data = sendPipe.read(canWrite, t);
            
            HttpSocketPkg.DataPkg package_ = new HttpSocketPkg.DataPkg(serverSocketId, 
                    clientSocketId, 
                    nextSentSeqNum, 
                    expectRcvSeqNum, 
                    data, 
                    false);

            // The package carries the number of its first byte, so the counter moves only after it
            // is built; the data is kept in the window until acknowledged.
            nextSentSeqNum += data.remaining();
            sendWindow.add(data);

            return package_;
        }
        catch(InterruptedException e)
        {
            getLog().fine("Interrupted");
            // As above: an empty package goes back as quickly as possible.
            return new HttpSocketPkg.DataPkg(serverSocketId, 
                    clientSocketId, 
                    nextSentSeqNum, 
                    expectRcvSeqNum, 
                    null, 
                    false);
        }
        finally
        {
            sendSeqNumUpdateLock.unlock();
        }
    }

    String getSocketId()
    {
        return serverSocketId;
    }

    /**
     * One line per open client connection: the socket ids and the sequence numbers.
     */
    public static String dump()
    {
        if (openSockets.isEmpty())
            return "No client connections\n";
        StringBuilder result = new StringBuilder();
        for (HttpServerSocketImpl socket : openSockets.values())
        {
            result.append("Client connection: ").append(socket.serverSocketId)
                  .append(" client socket: ").append(socket.clientSocketId)
                  .append(" next sent seq: ").append(socket.nextSentSeqNum)
                  .append(" expected recv seq: ").append(socket.expectRcvSeqNum)
                  .append('\n');
        }
        return result.toString();
    }
    
    @Override
    public void close()
    {
        recvPipe.close();
        sendPipe.close();
        // Removal from openSockets makes later requests for this id get a ClosePkg.
        openSockets.remove(serverSocketId);
    }

    @Override
    public boolean isClosed()
    {
        return sendPipe.isClosed();
    }

    @Override
    public InputStream getInputStream()
    {
        return recvPipe.getInputStream();
    }

    @Override
    public OutputStream getOutputStream()
    {
        return sendPipe.getOutputStream();
    }

    @Override
    public void setDataArriveHandler(final EventMonitor<HttpSocket, DataArriveEvent> handler)
    {
        this.recvPipe.setDataArriveHandler(new EventMonitor<ByteStreamPipe, DataArriveEvent>() {
            @Override
            public void occured(ByteStreamPipe source, DataArriveEvent type)
            {
                handler.occured(HttpServerSocketImpl.this, type);
            }
        });
    }

    @Override
    public String toString()
    {
        return "HttpServerSocketImpl[" + serverSocketId + "]";
    }

    private static Logger getLog()
    {
        return Logger.getLogger(HttpServerSocketImpl.class.getName());
    }

    @Override
    public void setMonitor(EventMonitor<HttpSocket,HttpSocketFactory.Events> monitor)
    {
        throw new UnsupportedOperationException("HttpServerSocketImpl.setMonitor not yet implemented");
    }

    @Override
    public void setLostCommunicationTimeout(int millisecondsToTimeout)
    {
        throw new UnsupportedOperationException("HttpServerSocketImpl.setLostCommunicationTimeout not yet implemented");
    }
}
