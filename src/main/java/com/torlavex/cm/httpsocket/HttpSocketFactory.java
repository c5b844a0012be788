package com.torlavex.cm.httpsocket;

import com.torlavex.cm.annotations.Version;

import java.io.IOException;
import java.net.URL;

/**
 * Factory for the HTTP sockets.
 */
@Version("%full_filespec: HttpSocketFactory.java,3:java:J#1 %")
public abstract class HttpSocketFactory {
    /**
     * The private constructor allows no instances or outside subclasses; only the static methods
     * are used.
     */
    private HttpSocketFactory() {
    }

    /**
     * Interface to implement for java.net.ServerSockets to handle connection
     * requests.
     */
    public interface ConnectRequestHandler {
        /**
         * Handles a connection request from another process.
         * 
         * @param serverSocket accepted socket.
         */
        public void doConnect(HttpSocket serverSocket);
    }

    /**
     * Connection events.
     * 
     * In case there were some kind of event that is monitored for the
     * communication.
     */
    public enum Events {
        /**
         * Type used to identify the event where no remote contact can be initiated.
         */
        NO_RESPONSE,
        /**
         * We reconnected after a NO_RESPONSE.
         */
        RECONNECTED,
        /**
         * Fires when loss of communication is above the limit specified.
         */
        CONN_CLOSED
    }
    
    /**
     * Make a HTTP connection to the specified HTTP server.
     * 
     * @param httpURL
     *            e.g. http://server:80/HTTPSocket
     * @return new http socket ready for reading and writing streams.
     * @throws IOException
     *             if some IO errors occur (e.g. no such server).
     */
    public static HttpSocket connect(URL httpURL) throws IOException {
        // Each call opens a new client socket; no reuse happens here.
        return new HttpClientSocketImpl(httpURL, 0);
    }

    /**
     * Start accepting connections from a remote CM server to the local port
     * multiplexer.
     * 
     * @param listener - handler for connect requests.
     * @throws IOException - there is already a listener active.
     */
    public static void acceptConnections(
            ConnectRequestHandler listener) throws IOException {
        // Every listener uses port 0, so only one can be set at a time; another call fails until
        // rejectConnections runs.
        HttpServerSocketImpl.listen(0, listener);
    }

    /**
     * Stop accepting new connections from remote CM Servers.
     */
    public static void rejectConnections() {
        // Only the listener is removed; sockets that are already open stay open.
        HttpServerSocketImpl.stopListen(0);
    }
}
