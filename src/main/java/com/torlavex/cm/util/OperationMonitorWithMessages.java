package com.torlavex.cm.util;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmIOException;

import java.io.InputStream;

/**
 * An operation monitor that, in addition to monitoring for completion,
 * allows for retrieval of messages as incrementally as they would
 * otherwise appear in stdout.
 */
@Version("%full_filespec: OperationMonitorWithMessages.java,9:java:J#1 %")
public interface OperationMonitorWithMessages extends OperationMonitor {
    /**
     * Returns an InputStream that contains all messages sent by the
     * server so far.
     * @return An InputStream that contains all messages sent by the
     * server so far.
     * @throws CcmIOException if an I/O error has occurred.
     */
    InputStream getMessagesAsStream() throws CcmIOException;
}
