/*
 * Relays each data-arrival event from an HTTP socket to a monitor, reporting it against a
 * connection rather than the socket, then closes the connection handler if the socket has closed;
 * a failed close is logged as a warning instead of thrown.
 */
package com.torlavex.cm.httpsocket;

import com.torlavex.cm.errorapi.CcmIOException;
import com.torlavex.cm.service.spi.Connection;
import com.torlavex.cm.util.io.DataArriveEvent;
import com.torlavex.cm.util.io.EventMonitor;

import java.util.logging.Level;

/**
 * Forwards data arrival events to the connection's monitor and closes the
 * connection once the socket has been closed.
 */
class DataArriveMonitor implements EventMonitor<HttpSocket, DataArriveEvent> {

        /**
         * Untyped monitor, so it can take the Connection as the event source in place of the
         * HttpSocket.
         */
        final EventMonitor monitor;
        final Connection connection;
        final HttpRemote.ConnectionHandler connectionHandler;

        DataArriveMonitor(HttpRemote.ConnectionHandler connectionHandler, EventMonitor monitor,
                Connection connection) {
            this.connectionHandler = connectionHandler;
            this.monitor = monitor;
            this.connection = connection;
        }

        @Override
        public void occured(HttpSocket socket, DataArriveEvent event) {
            // Forwarding comes before the closed check, so the monitor still sees an event that
            // arrives as the socket closes.
            monitor.occured(connection, event);
            if (socket.isClosed() == true) {
                try {
                    connectionHandler.close();
                } catch (CcmIOException ex) {
                    HttpRemote.getLog().log(Level.WARNING, "Connection close failed!", ex);
                }
            }
        }
    }
