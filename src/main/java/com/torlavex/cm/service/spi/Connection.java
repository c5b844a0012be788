package com.torlavex.cm.service.spi;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.util.io.DataArriveEvent;
import com.torlavex.cm.util.io.EventMonitor;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Defines the methods an individual network connection must expose to the SPI framework in order for it to be used for
 * data interchange
 */
@Version("%full_filespec: Connection.java,2:java:J#1 %")
public interface Connection {

    /**
     * Returns an object that can be used to marshal and read the incoming data from a connected peer.
     * 
     * @return Returns the input stream for reading data from the connected peer.
     * @throws IOException
     *             if the input stream could not be obtained
     */
    InputStream getInputStream() throws IOException;

    /**
     * Returns an object that can be used to marshal and send data to the connected peer
     * 
     * @return Returns the output stream for sending data to the connected peer.
     * @throws IOException
     *             if the output stream could not be obtained
     */
    OutputStream getOutputStream() throws IOException;

    /**
     * Establishes an event notification mechanism that permits the SPI framework to know when to read incoming data
     * from a connected peer.
     * <p>
     * A <tt>setDataArriveHandler</tt> method is called once to establish the mechanism by which new data from a
     * connected peer is arrived to the local peer. The implementation of <tt>setDataArriveHandler</tt> will keep the
     * reference of the {@link EventMonitor event notification handler} provided by the underlying SPI implementation.
     * <p>
     * Whenever a block of new data has arrived from the connected peer and can be read from the
     * <a href="#getInputStream()">input stream</a> for this connection, the <tt>occured</tt> method of the event
     * notification handler must be called by the SPI implementation, regardless any previous invocation result.
     * <p>
     * When the underlying connection is closed for any reason, the SPI implementation must clear the event notification
     * handler reference by calling this method with <tt>null</tt> as the parameter.
     * 
     * @param handler
     *            The event notification handler that must be called when new data has arrived and can be read from the
     *            <tt>InputStream</tt> returned by {@link #getInputStream()} from this connection
     */

    void setDataArriveHandler(EventMonitor<Connection, DataArriveEvent> handler);

}
