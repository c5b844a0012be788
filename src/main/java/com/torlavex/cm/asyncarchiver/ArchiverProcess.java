package com.torlavex.cm.asyncarchiver;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.sessionmgr.ServerSessionManager;
import com.torlavex.cm.util.JavaUtils;

import java.util.Collection;
import java.util.concurrent.TimeUnit;

/**
 * This is used for managing/controlling the archivers (and their queue of
 * requests) and the archive converters.
 */
@Version("%full_filespec: ArchiverProcess.java,6:java:J#2 %")
public final class ArchiverProcess {
    /**
     * Created eagerly with the class, so get() always returns this same instance and no locking is
     * needed.
     */
    private static final ArchiverProcess SINGLETON = new ArchiverProcess();

    private ServerSessionManager sessionManager;
    private String serverHost;
    private int serverPort;

    private ArchiverProcess() {
    }

    public void setSessionManager(ServerSessionManager sessionManager) {
        JavaUtils.verifyRequiredParameter(sessionManager, "value");
        this.sessionManager = sessionManager;
    }

    public void setServerInfo(String serverHost, int serverPort) {
        this.serverHost = serverHost;
        this.serverPort = serverPort;
    }

    /* Starts up the archiving subsystem. If there is an error, throws CcmException. */
    public void start() throws CcmException {
        // The archiver is created before the converter. Call setSessionManager and setServerInfo
        // first, or these receive null and 0.
        createArchiver();
        createConverter();
    }

    /* Shuts down the archiving subsystem.
     * @throw InterruptedException    if interrupted while waiting for shutting down.
     */
    public void stop() throws InterruptedException {
        // Archivers are shut down before converters. If this call is interrupted, the converters
        // are not shut down.
        shutdownAll();
        shutdownAllConverters();
    }

    /* Starts up the archivers if they aren't already started. */
    public void restart() {
        AsynchronousArchiver.getInstance().startupArchivers();
    }

    /* Starts converting the given database. */
    public void startConverter(String database) {
        ArchiveConverter.getInstance().convertDatabase(database);
    }

    /* Stops the converter for the given database without waiting. */
    public void stopConverter(String database) {
        try {
            // A zero timeout means the call does not wait for the converter to finish.
            ArchiveConverter.getInstance().shutdownConverter(database, 0L, TimeUnit.MILLISECONDS);
        }
        catch (InterruptedException ex) {
            // Nothing to do, shutting down converter anyways.
        }
    }

    private void createArchiver() throws CcmException {
        AsynchronousArchiver.create(sessionManager, serverHost, serverPort);
    }

    private void createConverter() {
        ArchiveConverter.create(sessionManager);
    }

    private void shutdownAll() throws InterruptedException {
        AsynchronousArchiver.getInstance().shutdownAll();
    }

    private void shutdownAllConverters() throws InterruptedException {
        ArchiveConverter.getInstance().shutdownAll();
    }

    
    /* Returns databases that have been registered. */
    public Collection<String> getDatabases() {
        // Database names come from the archiver's status, not from the converter.
        return AsynchronousArchiver.getInstance().getStatus().getDatabases();
    }

    /* Used to get the singleton for the archiver process. */
    public static ArchiverProcess get() {
        return SINGLETON;
    }
}
