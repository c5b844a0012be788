package com.torlavex.cm.asyncarchiver;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.errorapi.CcmFileException;
import com.torlavex.cm.errorapi.CcmIOException;
import com.torlavex.cm.jrfc.RFC_Argument;
import com.torlavex.cm.jrfc.router.DatabaseUtilsFactory;
import com.torlavex.cm.jrfc.types.Acc_Boolean;
import com.torlavex.cm.jrfc.types.Acc_Integer;
import com.torlavex.cm.jrfc.types.Acc_StringArray;
import com.torlavex.cm.servicesenv.ServerProperties;
import com.torlavex.cm.sessionmgr.CcmSession;
import com.torlavex.cm.sessionmgr.CcmSessionMgrErrorDef;
import com.torlavex.cm.sessionmgr.ServerSessionManager;
import com.torlavex.cm.util.Factories;
import com.torlavex.cm.util.JavaUtils;

import java.io.File;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * This manages the conversion of an old style DCM archive to the new style.  This class contains a "main loop"
 * per database that repeatedly calls the ACcent layer to perform the conversion, polling at an adjustable rate
 * while the ACcent layer reports that the converter may not run.  It continues to do this until the archive is
 * completely converted or the converter is shut down.
 * <p>
 * The archive converter loop is started when a client explicitly requests conversion of a database.
 */
@Version("%full_filespec: ArchiveConverter.java,21:java:J#1 %")
public class ArchiveConverter
{
    private static final String CCM_DELTA = "ccm_delta";
    private static final String OK_TO_RUN = "ok_to_run_archiver";
    private static final String ARCHIVE_FIX = "archive_fix";
    private static final String ARCHIVE_CONVERT = "archive_convert";
    private static final String GET_UNCONVERTABLE = "get_unconvertable";

    private static final String CONVERTER_CHUNK_SIZE = "archive.converter.chunk.size";
    private static final String OK_TO_CONVERT_POLL = "archive.converter.poll";

    private static final int DEFAULT_CONVERTER_CHUNK_SIZE = 2000;
    private static final long DEFAULT_OK_TO_CONVERT_POLL_SECS = 300;

    private static final long SHUTDOWN_WAIT_MILLIS = 100;

    private static ArchiveConverter singleton;

    private final ServerSessionManager sessionManager;
    private final long okToConvertPollSecs;

    private final ConcurrentMap<String, Thread> converterThreads = Factories.concurrentMap();
    private final Collection<String> shutdownConverters = Collections.synchronizedCollection(Factories.<String>hashSet());
    private final ConcurrentMap<String, Status> converterStatus = Factories.concurrentMap();

    private final ChangeListener dbChangeListener = new DatabaseChangeListener();

    // This is a singleton - do *not* make this constructor public
    private ArchiveConverter(ServerSessionManager sessionManager)
    {
        JavaUtils.verifyRequiredParameter(sessionManager, "sessionManager");
        this.sessionManager = sessionManager;
        this.okToConvertPollSecs = getOkToConvertPollTimeSecs();

        DatabaseUtilsFactory.getDatabaseUtils().addDatabaseChangeListener(dbChangeListener);
    }

    /**
     * Shuts down all converter worker threads, waiting until they have all stopped.
     * @throws InterruptedException if interrupted while waiting
     */
    public void shutdownAll() throws InterruptedException
    {
        shutdownConverters.addAll(converterThreads.keySet());

        for (String database : converterThreads.keySet())
            shutdownConverter(database, 0, TimeUnit.MILLISECONDS);

        while (!converterThreads.isEmpty())
        {
            for (String database : converterThreads.keySet())
                shutdownConverter(database, SHUTDOWN_WAIT_MILLIS, TimeUnit.MILLISECONDS);
        }
        getLog().info("Archiver process shut down.");
    }

    /**
     * Requests the converter for a database to shut down and waits up to the given time for it to stop.
     * @param database the database
     * @param timeout the maximum time to wait
     * @param unit the unit of the timeout
     * @throws InterruptedException if interrupted while waiting
     */
    public void shutdownConverter(String database, long timeout, TimeUnit unit) throws InterruptedException
    {
        shutdownConverters.add(database);
        Thread thread = converterThreads.get(database);
        if (thread != null)
        {
            thread.interrupt();
            unit.timedJoin(thread, timeout);
            if (!thread.isAlive())
                shutdownConverters.remove(database);
        }
        else
            shutdownConverters.remove(database);
    }

    /**
     * Removes the saved conversion data for a database.
     * @param database the database from which to remove data
     */
    public void removeConversionData(String database)
    {
        getLog().fine("Removing conversion data for " + database);
        try
        {
            DatabaseUtilsFactory.getDatabaseUtils().removeArchiveConversionState(database);
            converterStatus.remove(database);
        }
        catch (CcmIOException ex)
        {
            getLog().log(Level.SEVERE, "Failed to remove conversion data", ex);
        }
    }

    /**
     * Starts a converter worker thread for the database, which calls the ACcent layer to perform the actual conversion.
     * @param database the database
     */
    public void convertDatabase(String database)
    {
        // If the async archiver is not yet started, start it up
        if (!AsynchronousArchiver.getInstance().isActive(database))
            AsynchronousArchiver.getInstance().startupArchiver(database);

        Thread thread = new Thread(getConverterWorker(database));
        thread.setName("Converter for " + database);
        if (converterThreads.putIfAbsent(database, thread) == null)
        {
            thread.start();
            getLog().info("Started converter for " + database);
        }
    }

    /**
     * Checks if there is an active converter thread for a specific database.
     * @param database the database
     * @return true if the converter thread is active for the database; false otherwise
     */
    public boolean isActive(String database)
    {
        return converterThreads.containsKey(database) && !shutdownConverters.contains(database);
    }

    /**
     * Checks if the converter thread has been requested to shut down.
     * @param database the database
     * @return true if the converter thread has been requested to shut down; false otherwise
     */
    public boolean isStopping(String database)
    {
        return shutdownConverters.contains(database);
    }

    /**
     * Gets a snapshot of the status of a conversion.
     * @param database the database
     */
    public Status getConversionStatus(String database)
    {
        Status status = getSavedStatus(database);
        if (status == null)
            return new Status();
        else
        {
            synchronized (status)
            {
                return new Status(status.getTotalObjectsToConvert(), status.getRemainingObjects(), status.hasError());
            }
        }
    }

    /**
     * Gets a list of objects that are not able to be converted.
     * @param database the database
     */
    public Collection<String> getUnconvertableObjects(String database)
    {
        return callACcentGetUnconvertableObjects(database);
    }

    private Runnable getConverterWorker(final String database)
    {
        return new Runnable()
        {
            @Override
            public void run()
            {
                try
                {
                    conversionWorker(database);
                    getLog().fine("Converter for " + database + " has shut down");
                }
                catch (Throwable ex)
                {
                    getLog().log(Level.WARNING, "Converter worker thread failed", ex);
                    JavaUtils.throwUncheckedExceptions(ex);
                }
                finally
                {
                    shutdownConverters.remove(database);
                    converterThreads.remove(database, Thread.currentThread());
                    converterStatus.remove(database);
                }
            }
        };
    }

    private void conversionWorker(String database)
    {
        while (!shutdownConverters.contains(database))
        {
            try
            {
                if (!okToRunConverter(database))
                {
                    TimeUnit.SECONDS.sleep(okToConvertPollSecs);
                    continue;
                }

                int remainingObjects = callACcentConverter(database);
                updateStatus(database, remainingObjects);

                // > 0 means work was done but not finished, so we have to continue; otherwise we terminate
                if (remainingObjects > 0)
                {
                    getLog().finest("Remaining objects for " + database + " = " + remainingObjects);
                    // This checks to see if we have either been signaled to shut down or interrupted
                    if (!shutdownConverters.contains(database) && !Thread.interrupted())
                         AsynchronousArchiver.getInstance().waitForArchiverIdle(database);
                }
                else
                {
                    getLog().info("Converter for " + database + " is done (" + remainingObjects + ')');
                    break;
                }
            }
            catch (InterruptedException ex)
            {
                // just catch the exception - the shutdown flag decides whether the loop ends
            }
        }
    }

    private void updateStatus(String database, int remainingObjects)
    {
        Status status = getSavedStatus(database);
        String dbState;

        synchronized (status)
        {
            status.hasError = remainingObjects < 0;

            if (!status.hasError())
            {
                if (status.totalObjectsToConvert == Status.UNSTARTED)
                    status.totalObjectsToConvert = remainingObjects;

                status.remainingObjects = remainingObjects;
                status.totalObjectsToConvert = Math.max(status.totalObjectsToConvert, remainingObjects);
            }

            // Stored as "total|remaining|hasError".
            dbState = status.getTotalObjectsToConvert() + "|" + status.getRemainingObjects() + "|" + status.hasError();
        }

        try
        {
            getLog().finest("Updating conversion state for " + database + ": " + dbState);
            DatabaseUtilsFactory.getDatabaseUtils().setArchiveConversionState(database, dbState);
        }
        catch (CcmIOException ex)
        {
            getLog().log(Level.SEVERE, "Failed to update saved state", ex);
        }
    }

    private Status getSavedStatus(String database)
    {
        Status status = converterStatus.get(database);
        if (status != null)
            return status;

        // We have to put a new Status object in the status cache and this introduces a potential race
        // condition for concurrent access to the status for any one database; we simply retrieve the
        // value again after (atomically) inserting a new value to avoid multiple Status objects for
        // the same database.
        Status newStatus = new Status();
        try
        {
            String dbState = DatabaseUtilsFactory.getDatabaseUtils().getArchiveConversionState(database);
            String[] counts = (dbState == null) ? new String[0] : dbState.split("\\|");
            if (counts.length == 3)
            {
                getLog().finest("Retrieved conversion state for " + database + ": " + dbState);
                newStatus = new Status(JavaUtils.exceptionSafeParseLong(counts[0], 0), JavaUtils.exceptionSafeParseLong(counts[1], 0), JavaUtils.asBoolean(counts[2]));
            }
        }
        catch (CcmIOException ex)
        {
            getLog().log(Level.WARNING, "Failed to read saved status", ex);
        }
        converterStatus.putIfAbsent(database, newStatus);
        return converterStatus.get(database);
    }

    private boolean okToRunConverter(String database)
    {
        try
        {
            CcmSession session = getSession(database);
            try
            {
                getLog().finest("Calling ACcent ok_to_run");
                Acc_Boolean okToConvert = session.callAccent(CCM_DELTA, OK_TO_RUN, new RFC_Argument[0], true, Acc_Boolean.getRfcType());
                return okToConvert.getValue();
            }
            finally
            {
                session.free();
            }
        }
        catch (CcmException ex)
        {
            CcmError error = ex.getTopError();
            if (error != null && error.getErrorID() == CcmSessionMgrErrorDef.DATABASE_PROTECTED.getErrorID())
                getLog().info(database + " is protected, converter not run");
            else
                getLog().log(Level.SEVERE, "Error allocating session", ex);
        }
        return false;
    }

    private int callACcentConverter(String database)
    {
        try
        {
            int chunkSize;
            CcmSession session = getSession(database);
            try
            {
                // Archive conversion is done in batches - the number of objects that the ACcent layer converts
                // at a time is determined by a server property.  The first call, before any status is known,
                // passes 0 instead of the chunk size.
                Status status = getConversionStatus(database);
                chunkSize = status.getTotalObjectsToConvert() == Status.UNSTARTED ? 0 : getConverterChunkSize();

                getLog().finest("Calling ACcent archive converter for " + database);
                Acc_Integer result = session.callAccent(ARCHIVE_FIX, ARCHIVE_CONVERT, new RFC_Argument[]{ new Acc_Integer(chunkSize) }, true, Acc_Integer.getRfcType());
                getLog().finest("ACcent archive converter returned " + result.getValue() + " for " + database);
            
                return result.getValue();
            }
            finally
            {
                session.free();
            }
        }
        catch (CcmException ex)
        {
            getLog().log(Level.SEVERE, "Error calling ACcent layer", ex);
        }

        // An error occurred attempting to call archive conversion, so return a flag value indicating this
        return -1;
    }

    private Collection<String> callACcentGetUnconvertableObjects(String database)
    {
        try
        {
            CcmSession session = getSession(database);
            try
            {
                getLog().finest("Calling ACcent get_unconvertable for " + database);
                Acc_StringArray list = session.callAccent(ARCHIVE_FIX, GET_UNCONVERTABLE, new RFC_Argument[0], true, Acc_StringArray.RFC_TYPE);
                return Arrays.asList(list.getValue());
            }
            finally
            {
                session.free();
            }
        }
        catch (CcmException ex)
        {
            getLog().log(Level.SEVERE, "Error calling ACcent layer", ex);
        }
        return Collections.emptySet();
    }

    private int getConverterChunkSize()
    {
        int chunkSize = getServerPropertyInt(CONVERTER_CHUNK_SIZE, DEFAULT_CONVERTER_CHUNK_SIZE);
        getLog().finest("Converter chunk size = " + chunkSize);
        return chunkSize;
    }

    private long getOkToConvertPollTimeSecs()
    {
        long secs = getServerPropertyLong(OK_TO_CONVERT_POLL, DEFAULT_OK_TO_CONVERT_POLL_SECS);
        getLog().finest("Archiver required poll = " + secs + " sec.");
        return secs;
    }

    private CcmSession getSession(String database) throws CcmException
    {
        getLog().finest("Allocating ACcent session for " + database);
        CcmSession session = sessionManager.allocSessionForAdminUser(database);
        getLog().finest("Got ACcent session for " + database);
        return session;
    }

    private void checkIfDatabasesRemoved()
    {
        Collection<String> activeDatabases = AsynchronousArchiver.getInstance().getDatabases();

        // Shut down converter threads for databases that are no longer known to the async archiver
        for (String database : converterThreads.keySet())
        {
            if (!activeDatabases.contains(database))
            {
                getLog().fine("Database " + database + " removed during conversion");
                try { shutdownConverter(database, 0, TimeUnit.MILLISECONDS); } catch (InterruptedException ex) { /* Just shutdown */ }
            }
        }

        // Drop cached status for databases that are no longer known to the async archiver
        for (String database : converterStatus.keySet())
        {
            if (!activeDatabases.contains(database))
            {
                getLog().fine("Database " + database + " removed");
                converterStatus.remove(database);
            }
        }
    }

    private static Logger getLog()
    {
        return Logger.getLogger(ArchiveConverter.class.getName());
    }

    static ArchiveConverter create(ServerSessionManager sessionManager)
    {
        synchronized(ArchiveConverter.class)
        {
            if (singleton != null)
                throw new IllegalStateException("Only one ArchiveConverter instance may be created");
            singleton = new ArchiveConverter(sessionManager);
            return singleton;
        }
    }

    public static ArchiveConverter getInstance()
    {
        synchronized(ArchiveConverter.class)
        {
            if (singleton == null)
                throw new IllegalStateException("ArchiveConverter is not yet created");
            return singleton;
        }
    }

    // See if we need conversion.  First, if we have the file indicating conversion is needed, we do.
    // If we don't have this file, check to see if any directories (other than ccm_delta) exist under the
    // archive root.  If so, we have to run convert.
    public static boolean databaseRequiresConversion(String dbPath)
    {
        if (new File(dbPath + "/st_root/archive/ccm_delta/info", "conversion_needed").exists())
            return true;

        File[] children = new File(dbPath + "/st_root/archive").listFiles();
        if (children == null)
            return false;

        for (File child : children)
        {
            if (child.isDirectory() && !child.getName().equals(CCM_DELTA))
                return true;
        }
        return false;
    }

    private static int getServerPropertyInt(String propertyName, int defaultValue)
    {
        try
        {
            ServerProperties props = ServerProperties.getInstance();
            return props.getIntProperty(propertyName, defaultValue);
        }
        catch (CcmFileException ex)
        {
            getLog().log(Level.SEVERE, "Failure reading server properties", ex);
            return defaultValue;
        }
    }

    private static long getServerPropertyLong(String propertyName, long defaultValue)
    {
        try
        {
            ServerProperties props = ServerProperties.getInstance();
            return props.getLongProperty(propertyName, defaultValue);
        }
        catch (CcmFileException ex)
        {
            getLog().log(Level.SEVERE, "Failure reading server properties", ex);
            return defaultValue;
        }
    }

    private final class DatabaseChangeListener implements ChangeListener
    {
        @Override
        public void stateChanged(ChangeEvent ignore)
        {
            checkIfDatabasesRemoved();
        }
    }

    public static final class Status
    {
        public static final long UNSTARTED = -1;

        private long totalObjectsToConvert;
        private long remainingObjects;
        private boolean hasError;

        /** This is for creating a default status object that indicates no work done and no errors */
        Status()
        {
            this(UNSTARTED, 0, false); 
        }  

        Status(long totalObjectsToConvert, long remainingObjects, boolean hasError)
        {
            this.totalObjectsToConvert = totalObjectsToConvert;
            this.remainingObjects = remainingObjects;
            this.hasError = hasError;
        }

        public long getTotalObjectsToConvert()
        {
            return totalObjectsToConvert;
        }

        public long getRemainingObjects()
        {
            return remainingObjects;
        }

        public boolean hasError()
        {
            return hasError;
        }

        public boolean isCompleted()
        {
            return UNSTARTED != totalObjectsToConvert && remainingObjects == 0;
        }
    }
}
