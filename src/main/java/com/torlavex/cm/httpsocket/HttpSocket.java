package com.torlavex.cm.httpsocket;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.util.io.DataArriveEvent;
import com.torlavex.cm.util.io.EventMonitor;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Defines methods for HTTP socket.
 */
@Version("%full_filespec: HttpSocket.java,4:java:J#1 %")
public interface HttpSocket
{
    /**
     * Close this http socket.
     * 
     * Stops polling, and sets up an indication to the server that this socket (and associated http connection) will be closed.
     * 
     * @throws IOException
     */
    public void close() throws IOException;

    /**
     * Returns a Java InputStream for reading data from the socket.
     * 
     * @return InputStream for reading data from the socket.
     * @throws IOException
     */
    public InputStream getInputStream() throws IOException;

    /**
     * Returns a Java OutputStream for writing data to the socket.
     * 
     * @return OutputStream for writing data to the socket.
     * @throws IOException
     */
    public OutputStream getOutputStream() throws IOException;

    /**
     * Set up a monitor for notifications about data arriving.
     * 
     * @param monitor
     *            a monitor for notifications about data arriving.
     */
    public void setDataArriveHandler(EventMonitor<HttpSocket, DataArriveEvent> monitor);
    
    /**
     * Tests if the socket is closed.
     * 
     * @return true if the socket is closed, and false otherwise.
     */
    public boolean isClosed();
    
    /**
     * Set the time for Lost Communication.
     * 
     * If the client fail to have any communication with the server in the milliseconds specified by the
     * parameter then the socket is considered lost at which point the monitor will be notified by
     * the Events.NO_RESPONSE type as well as the socket being closed.
     * 
     * @param millisecondsToTimeout after which time to consider the line dead.
     */
    public void setLostCommunicationTimeout(int millisecondsToTimeout);
    
    /**
     * Set up a monitor for COMM events.
     * 
     * @param monitor for Comm events.
     */
    public void setMonitor(EventMonitor<HttpSocket,HttpSocketFactory.Events> monitor);
}
