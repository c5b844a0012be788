package com.torlavex.cm.util.io;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.util.concurrent.SharedThreadPoolExecutor;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.util.Date;
import java.util.LinkedList;
import java.util.concurrent.Executor;
import java.util.logging.Logger;

/**
 * Pipe for exchanging data between a writing and a reading thread.
 * Written data is buffered up to <code>bufferSize</code> bytes; writers block
 * while more data is outstanding. After the pipe is closed, reading returns
 * end-of-data (or throws the exception set by <code>setReadException</code>)
 * and writing throws IOException.
 * Optional handlers are notified asynchronously when data arrives or is removed.
 */
@Version("%full_filespec: ByteStreamPipe.java,8:java:J#1 %")
public class ByteStreamPipe
{
    /**
     * Queue of input data, used to communicate data between private and
     * communications "readers" and "writers" (threads).
     * <br/>
     * A LinkedList is used, and blocks are concatenated for consumption.
     */
    final private LinkedList<DataBlock> queue = new LinkedList<DataBlock>();
    /** Maximum capacity to buffer: 0 means writing blocks. */
    private volatile int bufferSize;
    
    /** Sequence of number of next byte to read. */
    private volatile int nextReadSeqNum = 0;
    /** Sequence of number of next byte to write. */
    private volatile int nextWriteSeqNum = 0;

    /** True if writing ended, i.e. InputStream.read() returns -1. */
    private volatile boolean closed = false;
    

    final private OutputStream ostream;
    final private InputStream istream;
    private IOException readException = null;

    private EventMonitor<ByteStreamPipe, DataArriveEvent> dataArrivedHandler;

    
    /** Thread executor that executes the data arrive notification. */
    private Executor arriveHandlerExecutor = 
        new SharedThreadPoolExecutor(1,"Data Arrive Notifier Thread");
    
    private EventMonitor<ByteStreamPipe, DataRemoveEvent> dataRemovedHandler;
    
    /** Thread executor that executes the data removed notification. */
	private Executor removeHandlerExecutor = 
	    new SharedThreadPoolExecutor(1,"Data Removed Notifier Thread");
    
    /**
     * Initializes a
     * {@link ByteStreamPipe} with capacity <code>bufferSize</code> bytes.
     * Streams can be individually accessed with getInputStream and
     * getOutputStream.
     * If bufferSize is appropriately set, the use of byte arrays or ByteBuffer
     * is probably more suitable, as the streams introduce additional copying
     * and thus decreased performance.
     *
     * @param bufferSize maximum capacity for buffering; b={@code 0} means writing blocks
     */
    public ByteStreamPipe(int bufferSize)
    {
        this.bufferSize = bufferSize;

        /* Output stream */
        ostream = new OutputStream()
        {
            private byte [] oneByteBuf = new byte[1];
            
            @Override public void write(int b)
            throws IOException
            {
                // Reusing the one-byte array is fine because each DataBlock copies its bytes when
                // created.
                oneByteBuf[0] = (byte)b;
                write(oneByteBuf, 0, 1);
            }
            
            @Override public void write(byte[] b)
              throws IOException
              {write(b, 0, b.length);}
            
            // Stream writes have no timeout (0), so they wait until the reader makes room or the
            // pipe closes.
            @Override public void write(byte[] b,int off, int len)
              throws IOException
              {ByteStreamPipe.this.write(b, off, len, 0);}
            
            @Override public void flush()
              throws IOException
              {ByteStreamPipe.this.flush();}

            @Override public void close()
            {ByteStreamPipe.this.close();}
        };

        /* Input stream */
        istream = new InputStream()
        {
            private final byte[] oneByteBuf = new byte[1];
            
            @Override public int available()
              throws IOException
            {
                int a = ByteStreamPipe.this.available();
                // At end of data this method reports end of stream by throwing, not by returning
                // 0. It throws the read exception if one was set.
                if((a == 0) && ByteStreamPipe.this.closed) {
                    if(readException != null)
                        throw readException;
                    else throw new IOException("end-of-stream");
                }
                return a;
            }
            
            @Override public void close()
            {ByteStreamPipe.this.close();}

            @Override public int read()
              throws IOException
            {
                // Masking maps the byte to 0..255, so -1 stays reserved for end of stream.
                if(read(oneByteBuf,0,1) == -1)
                    return -1;
                else return oneByteBuf[0] & 0xFF;
            }
                
            @Override public int read(byte[] b)
              throws IOException
              {return read(b,0,b.length);}
            
            @Override public int read(byte[] b, int off, int len)
              throws IOException
              {
                    try {return ByteStreamPipe.this.read(b,off,len,0);}
                    catch(InterruptedException xi) {throw new IOException(xi.getMessage());}
              }
        };
    }//end(constructor)
    
    /** Notifies the data arrive event to the handler. */
    private void notifyDataArriveHandler(){
    	// Handlers run on a one-thread executor, so notifications arrive in order. They also run
    	// off the caller's thread, which may hold the queue lock.
    	if(dataArrivedHandler != null){
    		arriveHandlerExecutor.execute(new Runnable(){
				@Override
				public void run() {
					if(dataArrivedHandler != null && available() >= 0){
						dataArrivedHandler.occured(ByteStreamPipe.this, new DataArriveEvent());
					}
				}
    		});
    	}
    }
    
    /** Notifies the data removed event to the handler. */
    private void notifyDataRemoveHandler(){
    	if(dataRemovedHandler != null){
    		removeHandlerExecutor.execute(new Runnable(){
				@Override
				public void run() {
					if(dataRemovedHandler != null){
						dataRemovedHandler.occured(ByteStreamPipe.this, new DataRemoveEvent());
					}
				}
    		});
    	}
    }
    
    /** Return the number of bytes written but not yet read. */
    private int available()
    {int a = (nextWriteSeqNum - nextReadSeqNum);
     // Both counters wrap the same way on int overflow, so their difference still gives the
     // outstanding byte count.
     if(a < 0) return -a;
     else return a;
    }

    /**
     * Implementation of <code>OutputStream.flush()</code>.
     */
    private void flush()
    throws IOException
    {synchronized(queue){
     // Flush returns only once the reader has consumed everything written. It fails if the pipe
     // closes with data still outstanding.
     while(nextReadSeqNum != nextWriteSeqNum){
        if(closed) throw new IOException("Pipe closed");
        try{queue.wait();}
        catch(InterruptedException x) {throw new IOException("Interrupted");}
     }//end while(outstances)
    }//end synchronized
    }//end method

    /**
     * Implementation of <code>OutputStream.write(byte[], int, int)</code>.
     */
    public final void write(byte[] b, int off, int len, long timeout) throws IOException
    {
        long begin = System.currentTimeMillis();
        
        synchronized (queue) {
            // With bufferSize 0 the writer blocks before queuing anything, until setBufferSize
            // makes room, the pipe closes or the timeout expires. Interrupts are ignored here.
            while (bufferSize == 0) {
                if (closed) {
                    throw new IOException("Pipe closed");
                }

                try
                {
                    // Under thrash conditions, there may be more wakes
                    // than getBuffered() == 0
                    // Hence the while rather than if(pipe full)..wait()
                    long adjustedTimeout = ((timeout == 0) ? 0 : (timeout - (System.currentTimeMillis() - begin)));
                    // The timeout covers the whole call, not each wait. Example: timeout 5000 with
                    // 1200 ms elapsed waits 3800 ms.
                    if ((timeout != 0) && (adjustedTimeout <= 0))
                    {
                        throw new IOException("Write timeout");
                    }

                    queue.wait(adjustedTimeout);
                }
                catch (InterruptedException x)
                {
                    // Continue the loop to attempt "write"; may
                    // succeed immediately.
                }
            }

            // buffer available ...
            if (closed) {
                throw new IOException("Pipe closed");
            }

            // The block is queued before waiting, so outstanding data may briefly exceed
            // bufferSize. Example: bufferSize 100 with 30 outstanding and a 120 byte write leaves
            // 150 outstanding, and the writer waits until the reader takes 50.
            queue.add(new DataBlock(b, off, len));
            nextWriteSeqNum += len;
            int writePos = nextWriteSeqNum;
            queue.notifyAll();//notify data arrive
            notifyDataArriveHandler();

            boolean slow = false;
            // wait until the outstanding data fits into the buffer size. If the reader
            // makes no progress for too long, log a warning and keep waiting.
            while ((writePos - nextReadSeqNum) > bufferSize) {
                try {
                    int lastReadPos = nextReadSeqNum;

                    if (closed) {
                        throw new IOException("Pipe closed");
                    }
                    
                    long adjustedTimeout = ((timeout == 0) ? 0 : (timeout - (System.currentTimeMillis() - begin)));
                    if ((timeout != 0) && (adjustedTimeout <= 0))
                    {
                        throw new IOException("Write timeout");
                    }
                    
                    // Without a timeout, the writer waits in 10 second slices so a stalled reader
                    // can be logged.
                    queue.wait(adjustedTimeout == 0 ? 10 * 1000 : adjustedTimeout);	//wait for a max of 10 seconds before issuing a warning log.
                    
                    // Logged once per stall; the flag resets when the reader moves again.
                    if (lastReadPos == nextReadSeqNum && timeout == 0 && !slow && (System.currentTimeMillis() - begin) > 10 * 1000)
                    {
                        slow = true;
                        Logger.getLogger(getClass().getName()).info("Pipe (" + this + "): pending too long on write ...");
                    }
                    else if (slow && lastReadPos != nextReadSeqNum)
                    {
                        slow = false;
                        Logger.getLogger(getClass().getName()).info("Pipe (" + this + "): resumed.");
                    }
                }
                catch (InterruptedException x)
                {
                    // Ignore; continue wait.
                }
            }
        }
    }//end method(write)

    /**
     * Internal implementation of <code>InputStream.read(byte[],int,int)</code>
     * nio,
     * having the same return conventions as {@link read(int,long)}:
     * it may return either a the given buffer or a new buffer.
     *
     * @param buf where data shall be stored, or {@code null} if to be allocated
     * @param maxlen maximum number of bytes to read
     * @param timeout in milliseconds; the value -1 means returning whatever is available
     * @return a buffer filled with up to maxlen bytes, or {@code null} at end of data
     */
    private ByteBuffer read(final ByteBuffer buf, final int maxlen, final long timeout)
    throws InterruptedException,IOException
    {long now = new Date().getTime();
     long remaining = timeout;

     synchronized(queue)
     {
         // Wait until data is available.

         while(nextReadSeqNum == nextWriteSeqNum) {
             if(closed)
                 if(readException==null) return null; // end-of-data (legal)
                 else throw readException; // premature end-of-data (error)
             else if((timeout == -1) || (remaining < 0) ) // return whatever we have
                 if(buf != null) return buf; // don't bother allocating
                 else return ByteBuffer.allocate(0); //safest: don't throw exception
             else {
                 // A timeout of 0 waits until notified, with no limit.
                 queue.wait(remaining);
                 if( timeout > 0 ) {
                    remaining -= (new Date().getTime() - now);
                    // A remaining time of exactly 0 would make wait(0) block forever, so it is
                    // turned into -1 to return.
                    if(remaining == 0) remaining = -1; // return
                 }
             }
         }

         // We have data, limit length
         ByteBuffer outbuf;
         // A caller-supplied buffer is filled up to its free space. Otherwise the buffer is sized
         // min(available, maxlen).
         if(buf != null)
             outbuf = buf;
         else {
             int datalen = available();
             if(datalen > maxlen) datalen = maxlen;
             outbuf = ByteBuffer.allocate(datalen);
         }
         int remainingToCopy = (outbuf.limit() - outbuf.position());
           // !!! Could be optimized to avoid copying, but then have to deal
           // with possible semantics of incomplete messages.
           // E.g. needs to _not_ align blocks, and also need to deal
           // with reassembly of smaller blocks (less than 1 record).
         while(             // buffer non-empty and bytes to be copied left
           (nextReadSeqNum != nextWriteSeqNum) &&
           (remainingToCopy > 0)
           ) {
           DataBlock chunk = queue.getFirst();
           // A partly read block stays at the head with its position advanced. An exhausted block
           // left there yields 0 bytes on the next pass and is then removed.
           int bytesRead = chunk.read(outbuf, remainingToCopy);
           assert bytesRead >= 0;
           remainingToCopy -= bytesRead;
           nextReadSeqNum += bytesRead;
           if(remainingToCopy > 0) // inner block fullread
              queue.remove();
	       }//end while
	     
         // Wakes writers waiting for buffer space and flush callers.
         queue.notifyAll();//notify buffer removed
         notifyDataRemoveHandler();
         // Return data
         if(buf == null) outbuf.position(0);
         return outbuf;
     }//end synchronized
    }//end method(read nio)

    /**
     * Version of <code>read(ByteBuffer, int, long)</code> that
     * returns the data in a (fresh) ByteBuffer.
     *
     * @param maxlen maximum number of bytes to read
     * @param timeout in milliseconds; the value -1 means returning whatever is available
     * @return a buffer filled with up to maxlen bytes
     * @throws IOException at end of data or if a read exception was set
     */
    public ByteBuffer read(int maxlen, long timeout)
    throws InterruptedException,IOException
    {ByteBuffer nullbuf = read(null, maxlen, timeout);
     // The public variant reports end of data by throwing, not by returning null.
     if(nullbuf == null)
         throw new IOException("end-of-data");
     else return nullbuf;
    }

    /**
     * Internal implementation of <code>InputStream.read(byte[],int,int)</code>.
     *
     * @param buf buffer where data will be stored
     * @param off offset in buf
     * @param len maximum number of bytes to read
     * @param timeout in milliseconds; the value -1 means returning whatever is available
     * @return the number of bytes read, or -1 at end of data
     */
    public int read(final byte[] buf, final int off, final int len, final long timeout)
    throws InterruptedException,IOException
    {
        ByteBuffer outbuf = read(ByteBuffer.wrap(buf,off,len), len, timeout);
        if(outbuf==null)
            return -1;
        else return (outbuf.position() - off);
    }

    /**
     * Access to the stream for reading from this pipe.
     *
     * @return the stream for reading data
     */
    public InputStream getInputStream(){return istream;}

    /**
     * Access to the stream for writing data into this pipe.
     *
     * @return the stream for writing data
     */
    public OutputStream getOutputStream(){return ostream;}

    /**
     * @return number of free spaces in bytes
     */
    public int getAvailableSpaces()
    {
        if (closed)
        {
            return -1;
        }
        // Returns -1 when closed. The result is clamped at 0 because a write queues its block
        // before waiting, so outstanding data can exceed bufferSize.
        int free = bufferSize - available();
        if (free < 0)
            return 0;
        return free;
    }
    /**
     * Close the pipe, releasing the monitor on the reading thread.
     */
    public void close()
    {
        if (!closed) {
            // The flag is set before notifying, so every woken reader, writer and flush sees the
            // closed state.
            closed = true;
            synchronized (queue) {
                queue.notifyAll();
            }
            // Handlers are also notified on close so they can observe the end of the stream.
            notifyDataArriveHandler();//notify data arrive when close
            notifyDataRemoveHandler();//notify data removed when close
        }
    }
  
  /**
   * set the exception to be thrown to the reader and close the pipe
   * @param e the exception
   */
  public void setReadException(IOException e)  
  {
    // The exception is set before closing, so a reader woken by close throws it instead of
    // returning end of data.
    this.readException = e;
    close();
  }

  /**
   * @return true, if the pipe is closed.
   */
  public boolean isClosed()
  {
    return closed;
  }
  
  /**
   * Set event monitor for the handling of the data arrive event.
   * @param handler - the monitor of the event data arrive.
   */
  public void setDataArriveHandler(EventMonitor<ByteStreamPipe,DataArriveEvent> handler){
	  dataArrivedHandler = handler;
	  if(dataArrivedHandler != null){
		  // A new handler is notified at once, so it sees data that was queued before it was set.
		  notifyDataArriveHandler();//notify the new handler right away
	  }
  }
  
  /**
   * Set event monitor for the handling of the data remove event.
   * @param handler - the monitor of the event DataRemoveEvent
   */
  public void setDataRemoveHandler(EventMonitor<ByteStreamPipe,DataRemoveEvent> handler){
	  dataRemovedHandler = handler;
	  if(dataRemovedHandler != null){
		  notifyDataRemoveHandler();//notify the new handler right away
	  }	  
  }
  
  /**
   * Get the buffer size.
   * @return the target buffer size.
   */
  public int getBufferSize(){
      return bufferSize;
  }
  
    /**
   * sets the buffer size
     * @param nbuf the new buffer size in bytes (use {@code 0} to disable buffering).
     */
  public void setBufferSize(int nbuf){
      if(nbuf < 0){throw new IllegalArgumentException("Illegal buffer size: "+nbuf);}
      synchronized(queue){
	 bufferSize = nbuf;
	 // Wakes writers blocked on a zero buffer or on outstanding data so they re-check against the
	 // new size.
	 queue.notifyAll();
      }
  }

    /**
     * Data block is a block of a contiguous chunk of bytes, copied at the
     * time of creation.
     */
    final private static class DataBlock
    {
        private final byte[] data;
        private int pos = 0;

        /**
         * Initializes the given instance of DataBlock.
         * @param b a reference to the byte buffer containing bytes to be read
         * @param off index of first byte to read in data
         * @param len number of bytes to copy
         */
        private DataBlock(byte[] b, int off, int len)
        {
            data = new byte[len];
            // The bytes are copied so the caller may reuse its array as soon as write returns.
            System.arraycopy(b, off, data, 0, len);
        }

        /** Copy data to b, until end of data or bytes == maxlen. */
        private int read(ByteBuffer b, int maxlen)
        {
            int available = (data.length - pos);
            if(available > maxlen) available = maxlen;
            b.put(data, pos, available);
            pos += available;
            return available;
        }
    }//end class
    
}
