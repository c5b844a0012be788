/*
 * Runs one background worker thread per database served by this host and port; each worker asks
 * the ccm_delta module through an admin session whether archiving may run, then calls its
 * async_archiver routine. After two consecutive calls archive nothing, the worker switches to
 * polling flag-file timestamps. The single instance is built by create, whose constructor reads
 * poll timings from server properties, registers the archive request handlers with the router,
 * subscribes to database changes and starts the workers. Threads live in a concurrent map keyed by
 * database root, a shared shutdown set tells a worker to leave its loop, and an idle set guarded
 * by a lock and condition lets callers wait for idleness. At startup each worker also repairs
 * archives left half-updated, using lock files and .old/.new siblings.
 */
package com.torlavex.cm.asyncarchiver;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.errorapi.CcmFileException;
import com.torlavex.cm.errorapi.CcmIOException;
import com.torlavex.cm.jrfc.RFC_Address;
import com.torlavex.cm.jrfc.RFC_Argument;
import com.torlavex.cm.jrfc.router.CcmRouter;
import com.torlavex.cm.jrfc.router.DatabaseInfo;
import com.torlavex.cm.jrfc.router.DatabaseUtilsFactory;
import com.torlavex.cm.jrfc.types.Acc_Boolean;
import com.torlavex.cm.jrfc.types.Acc_String;
import com.torlavex.cm.jrfc.utils.RequestManager;
import com.torlavex.cm.servicesenv.ServerProperties;
import com.torlavex.cm.sessionmgr.CcmSession;
import com.torlavex.cm.sessionmgr.CcmSessionMgrErrorDef;
import com.torlavex.cm.sessionmgr.ServerSessionManager;
import com.torlavex.cm.util.Factories;
import com.torlavex.cm.util.IOUtils;
import com.torlavex.cm.util.JavaUtils;
import com.torlavex.cm.util.RegexFilenameFilter;

import java.io.File;
import java.io.FilenameFilter;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.Collection;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

@Version("%full_filespec: AsynchronousArchiver.java,23:java:J#1 %")
public final class AsynchronousArchiver {

    /**
     * Module name for both session calls and also the name of the archive subdirectory under
     * ARCHIVE_BASE.
     */
    private static final String CCM_DELTA = "ccm_delta";
    private static final String ASYNC_ARCHIVER = "async_archiver";
    private static final String OK_TO_RUN = "ok_to_run_archiver";
    static final String ARCHIVE_BASE = "/st_root/archive";
    static final String CCM_DELTA_ARCHIVE = CCM_DELTA;
    /**
     * These paths are resolved against each database root, e.g. new File("/db1",
     * ARCHIVER_REQUIRED_FILE) gives /db1/st_root/archive/ccm_delta/info/archive_needed.
     */
    private static final String CCM_DELTA_ARCHIVE_BASE = ARCHIVE_BASE + "/" + CCM_DELTA_ARCHIVE;
    static final String FLAG_FILE_BASE = CCM_DELTA_ARCHIVE_BASE + "/info";
    private static final String ARCHIVER_REQUIRED_FILE = FLAG_FILE_BASE + "/archive_needed";
    private static final String ARCHIVER_QUERIED_FILE = FLAG_FILE_BASE + "/archive_queried";
    /**
     * Group 1 captures the archive base name, e.g. "a.arc.lock" yields "a.arc".
     */
    private static final Pattern LOCK_FILE_PATTERN = Pattern.compile("(.*)\\.lock");
    private static final String OLD_ARCHIVE_FILE_SUFFIX = ".old";
    private static final String NEW_ARCHIVE_FILE_SUFFIX = ".new";
    private static final String ASYNCHRONOUS_ARCHIVE_QUERY_POLL = "asynchronous.archive.query.poll";
    private static final String ARCHIVE_REQUIRED_POLL = "asynchronous.archive.required.poll";
    private static final String ASYNCHRONOUS_ARCHIVE_STARTUP_DELAY = "asynchronous.archive.startup.delay";
    /**
     * Per-thread join wait in each pass of shutdownAll's retry loop.
     */
    private static final long SHUTDOWN_WAIT_MILLIS = 100;
    /**
     * Default seconds between archive calls; it is also the default startup delay, via
     * getArchiveStartupDelayTimeSecs.
     */
    private static final long DEFAULT_ARCHIVE_LOOP_DELAY_SECS = 300;
    private static final long DEFAULT_ARCHIVE_REQUIRED_POLL_SECS = 60;
    /**
     * Written only by create, under the class lock that getInstance also takes.
     */
    private static AsynchronousArchiver singleton;

    private final ServerSessionManager sessionManager;
    private final String serverHost;
    private final int serverPort;
    /**
     * Live worker per database root; a worker's finally removes its entry only while the entry
     * still maps to that same thread.
     */
    private final ConcurrentMap<String, Thread> archiverThreads;
    /**
     * Databases whose workers have been told to stop; written from worker, listener and caller
     * threads, and read by each worker's loop condition.
     */
    private final Collection<String> shutdownArchivers;
    /**
     * Plain set, so every access goes through idleArchiversLock.
     */
    private final Collection<String> idleArchivers;
    private final Lock idleArchiversLock;
    /**
     * Signalled by markArchiverIdle and awaited in waitForArchiverIdle.
     */
    private final Condition idleArchiversAdded;
    private final long archiveQueryPollSecs;
    private final long archiveStartupDelaySecs;
    private final long archiveRequiredPollSecs;
    private final ChangeListener dbChangeListener;

    private AsynchronousArchiver(ServerSessionManager sessionManager, String serverHost, int serverPort) throws CcmException {
        this.archiverThreads = Factories.concurrentMap();
        this.shutdownArchivers = Collections.synchronizedCollection(Factories.<String>hashSet());
        this.idleArchivers = Factories.hashSet();
        this.idleArchiversLock = new ReentrantLock();
        this.idleArchiversAdded = idleArchiversLock.newCondition();
        this.dbChangeListener = new DatabaseChangeListener();
        JavaUtils.verifyRequiredParameter(sessionManager, "sessionManager");
        JavaUtils.verifyRequiredParameter(serverHost, "serverHost");
        this.sessionManager = sessionManager;
        this.serverHost = serverHost;
        this.serverPort = serverPort;
        // The startup delay defaults to the query poll interval, so the poll value has to be read
        // first.
        this.archiveQueryPollSecs = getArchiveQueryPollTimeSecs();
        this.archiveStartupDelaySecs = getArchiveStartupDelayTimeSecs(this.archiveQueryPollSecs);
        this.archiveRequiredPollSecs = getArchiveRequiredPollTimeSecs();
        setupRequestHandlers();
        DatabaseUtilsFactory.getDatabaseUtils().addDatabaseChangeListener(this.dbChangeListener);
        // Workers start last, after host and port are set, because getDatabases filters databases
        // by them.
        startupArchivers();
        getLog().fine("Archiver process started");
    }

    /**
     * Shuts down all async archiver threads.  This method will block
     * until all of the archiver threads have shut down.
     */
    public void shutdownAll() throws InterruptedException {
        // Every current database is flagged before any interrupt, so each woken worker sees its
        // flag when it re-checks its loop.
        shutdownArchivers.addAll(archiverThreads.keySet());
        for (String database : archiverThreads.keySet()) {
            // The first pass interrupts every worker without waiting, so they wind down in
            // parallel rather than one after another.
            shutdownArchiver(database, 0, TimeUnit.MILLISECONDS);
        }
        // Workers remove their own map entries when they end, so this loop repeats 100 ms joins
        // until the map is empty.
        while (!archiverThreads.isEmpty()) {
            for (String database : archiverThreads.keySet()) {
                shutdownArchiver(database, SHUTDOWN_WAIT_MILLIS, TimeUnit.MILLISECONDS);
            }
        }
        getLog().fine("Archiver process shut down.");
    }

    /**
     * Shuts down a single database archiver, leaving the async archiver process intact.
     * 
     * @param database database root to shut down.
     * @param howLongToWait
     *            how long to wait (in units) before returning; zero means don't wait at all
     * @param unit the unit that <tt>howLongToWait</tt> is expressed in
     */
    public void shutdownArchiver(String database, long howLongToWait, TimeUnit unit) throws InterruptedException {
        // The flag goes in before the interrupt so the woken worker's loop condition sees it. If
        // the thread outlives the wait, the worker's own finally block clears the flag later; with
        // no thread left it is cleared here.
        shutdownArchivers.add(database);
        Thread thread = archiverThreads.get(database);
        if (thread != null) {
            thread.interrupt();
            // TimeUnit.timedJoin does nothing for a zero or negative timeout, so zero really means
            // no wait, unlike Thread.join(0), which waits forever.
            unit.timedJoin(thread, howLongToWait);
            if (! thread.isAlive()) {
                shutdownArchivers.remove(database);
            }
        } else {
            shutdownArchivers.remove(database);
        }
    }

    /**
     * Snapshot of the databases that have a thread, including ones already told to stop.
     */
    public Status getStatus() {
        return new Status(archiverThreads.keySet());
    }

    /**
     * Returns once the database's worker is idle (during its startup delay or while polling flag
     * files); if it is never marked idle, the caller waits until interrupted.
     */
    public void waitForArchiverIdle(String database) throws InterruptedException {
        idleArchiversLock.lock();
        try {
            // The loop re-checks after every wakeup, because signalAll wakes waiters for every
            // database and wakeups may be spurious.
            while (! idleArchivers.contains(database)) {
                getLog().finest("Waiting until archiver for " + database + " becomes idle");
                idleArchiversAdded.await();
            }
        } finally {
            idleArchiversLock.unlock();
        }
    }

    public boolean isActive(String database) {
        // Reports false as soon as a stop is requested, even while the thread is still running.
        return archiverThreads.containsKey(database) && ! shutdownArchivers.contains(database);
    }

    private static void setupRequestHandler(Map<String, RFC_Address> requestAddressMap, ArchiverRequestHandler handler,
            RequestManager.RequestExecutorFactory executorFactory) throws CcmException {
        final String requestName = handler.getRequestName();
        // Registers the handler under its request name and records the address that comes back,
        // for the router tags below.
        requestAddressMap.put(requestName, RequestManager.setExecutor(requestName, handler, executorFactory));
    }

    // only called from the constructor
    private void setupRequestHandlers() throws CcmException {
        Map<String, RFC_Address> requestAddressMap = Factories.hashMap();
        ArchiveObjectRequestHandler archiveObjectHandler = new ArchiveObjectRequestHandler();
        ArchiveDeleteRequestHandler archiveDeleteHandler = new ArchiveDeleteRequestHandler();
        ArchiveListRequestHandler archiveListHandler = new ArchiveListRequestHandler();
        ArchiveShowRequestHandler archiveShowHandler = new ArchiveShowRequestHandler();
        ArchiveExtractRequestHandler archiveExtractHandler = new ArchiveExtractRequestHandler();
        // Extract requests get the cached pool; the other four share the fixed-size pool.
        setupRequestHandler(requestAddressMap, archiveObjectHandler, ExecutorFactory.getCommonExecutorFactory());
        setupRequestHandler(requestAddressMap, archiveDeleteHandler, ExecutorFactory.getCommonExecutorFactory());
        setupRequestHandler(requestAddressMap, archiveListHandler, ExecutorFactory.getCommonExecutorFactory());
        setupRequestHandler(requestAddressMap, archiveShowHandler, ExecutorFactory.getCommonExecutorFactory());
        setupRequestHandler(requestAddressMap, archiveExtractHandler, ExecutorFactory.getExtractExecutorFactory());

        // Tag the process with its name and each request name with its address.
        CcmRouter ccmRouter = CcmRouter.getCcmRouter();
        // The process attribute is the simple class name, "AsynchronousArchiver".
        ccmRouter.setProcessAttribute(new Acc_String(this.getClass().getSimpleName()));
        Map<Acc_String, Acc_String> attributeTags = Factories.hashMap();
        for (Map.Entry<String, RFC_Address> entry : requestAddressMap.entrySet()) {
            attributeTags.put(new Acc_String(entry.getKey()), new Acc_String(entry.getValue().toString()));
        }
        ccmRouter.setAttributes(attributeTags);
    }

    void startupArchiver(String database) {
        // The thread is built before the map check; if the database already has a worker,
        // putIfAbsent returns it and this thread is dropped unstarted, so repeat calls start
        // nothing.
        final Thread thread = new Thread(getArchiverWorker(database));
        thread.setName("Archiver for " + database);
        if (archiverThreads.putIfAbsent(database, thread) == null) {
            thread.start();
            getLog().fine("Started archiver for " + database);
        }
    }

    public void startupArchivers() {
        // Also reached through checkDatabasesChanged whenever the database list changes.
        for (String database : getDatabases()) {
            startupArchiver(database);
        }
    }

    private CcmSession getSession(String database) throws CcmException {
        getLog().finest("Allocating ACcent session");
        // Each call allocates a fresh session; both callers free it in a finally block.
        return sessionManager.allocSessionForAdminUser(database);
    }

    private boolean callACcentArchiver(String database) {
        try {
            CcmSession session = getSession(database);
            try {
                getLog().finest("Calling ACcent async archiver");
                // The boolean result is what the worker treats as "something was archived"; any
                // session error yields false instead.
                return session.callAccent(CCM_DELTA, ASYNC_ARCHIVER, new RFC_Argument[] {}, true,
                        Acc_Boolean.getRfcType()).getValue();
            } finally {
                session.free();
            }
        } catch (CcmException e) {
            logSessionError(database, e);
            return false;
        }
    }

    private boolean okToRunArchiver(String database) {
        try {
            CcmSession session = getSession(database);
            try {
                getLog().finest("Calling ACcent ok_to_run");
                // A session error gives false, so the worker skips the archive call for that
                // round.
                return session.callAccent(CCM_DELTA, OK_TO_RUN, new RFC_Argument[] {}, true, Acc_Boolean.getRfcType())
                        .getValue();
            } finally {
                session.free();
            }
        } catch (CcmException e) {
            logSessionError(database, e);
            return false;
        }
    }

    private void logSessionError(String database, CcmException e) {
        CcmError topError = e.getTopError();
        // A protected database is an expected condition, so it is logged at info only.
        if (topError != null && topError.getErrorID() == CcmSessionMgrErrorDef.DATABASE_PROTECTED.getErrorID()) {
            getLog().info(database + " is protected, archiver not run");
        } else if (! getDatabases().contains(database)) {
            final String message = String.format("Database %s removed from server%n%s",
                    database, e.getErrorStackAsString());
            getLog().log(Level.FINE, message, e);
            new Thread() {
                public void run() {
                    checkDatabasesChanged();
                }
            }.start();
        } else {
            final String message = String.format("Error allocating session for %s%n%s",
                    database, e.getErrorStackAsString());
            getLog().log(Level.SEVERE, message, e);
        }
    }

    /**
     * Whether archiverWorker returns or throws, the finally clears the shutdown flag and the map
     * entry, so a later startupArchiver for the same database can start a new thread.
     */
    private Runnable getArchiverWorker(final String database) {
        return new Runnable() {
            @Override
            public void run() {
                try {
                    archiverWorker(database);
                    getLog().fine("Archiver for " + database + " has shut down");
                } catch (Throwable e) {
                    getLog().log(Level.WARNING, "Archive worker thread failed", e);
                    JavaUtils.throwUncheckedExceptions(e);
                } finally {
                    shutdownArchivers.remove(database);
                    // The two-argument remove only drops the entry if it still maps to this
                    // thread.
                    archiverThreads.remove(database, Thread.currentThread());
                }
            }
        };
    }

    /**
     * nothingToArchive remembers whether the previous archive call found nothing. Trace: call 1
     * returns false, so nothingToArchive becomes true; call 2 also returns false while it is true,
     * so waitForArchiveRequest is set and the next round polls flag files instead of sleeping. Any
     * call that archives something resets the count.
     */
    private void archiverWorker(String database) {
        boolean nothingToArchive = false;
        boolean waitForArchiveRequest = false;
        try {
            // Idle during the startup delay, so waitForArchiverIdle callers can proceed; the
            // finally marks it active however the delay ends.
            markArchiverIdle(database);
            JavaUtils.delay(archiveStartupDelaySecs, TimeUnit.SECONDS);
        } finally {
            markArchiverActive(database);
        }
        // Recovery is skipped if a stop was requested during the delay.
        if (! shutdownArchivers.contains(database)) {
            startupRecovery(database);
        }
        while (! shutdownArchivers.contains(database)) {
            try {
                if (waitForArchiveRequest) {
                    getLog().finest("Waiting for archive request for " + database);
                    waitForArchiveRequest(database);
                    waitForArchiveRequest = false;
                } else {
                    // Minimum time in seconds between archive requests for ACcent processing
                    getLog().finest("Waiting " + archiveQueryPollSecs + " seconds before next query on " + database);
                    // shutdownArchiver's interrupt breaks this sleep, which leads to the continue
                    // below.
                    TimeUnit.SECONDS.sleep(archiveQueryPollSecs);
                }
            } catch (InterruptedException e) {
                continue; // Interrupted, e.g. on shutdown; the loop condition decides whether to stop.
            }
            if (okToRunArchiver(database)) {
                boolean somethingArchived = callACcentArchiver(database);
                if (! somethingArchived && nothingToArchive) {
                    getLog().fine("Nothing to archive for " + database);
                    waitForArchiveRequest = true;
                }
                // Example: after one empty call nothingToArchive is true; one successful call sets
                // it back to false.
                nothingToArchive = ! somethingArchived;
            } else {
                // A refusal to run resets the count, so two empty calls in a row with no refusal
                // between them are needed before flag polling starts.
                nothingToArchive = false;
            }
        }
    }

    private void startupRecovery(String database) {
        // Scans database/st_root/archive/ccm_delta and every directory below it.
        recoverTree(new File(database, CCM_DELTA_ARCHIVE_BASE));
    }

    /**
     * Depth-first walk: each lock file is repaired where it is found, and each subdirectory is
     * then walked in turn.
     */
    private void recoverTree(File directory) {
        for (File file : IOUtils.listFiles(directory)) {
            if (LOCK_FILE_PATTERN.matcher(file.getName()).matches()) {
                performRecovery(file);
            }
            if (file.isDirectory()) {
                recoverTree(file);
            }
        }
    }

    /**
     * For each file starting with the lock's base name and ending ".old", the ".old" is stripped
     * to get the archive name. E.g. lock "a.arc.lock" and "a.arc.old" give archive "a.arc" and
     * temp "a.arc.new". A temp file, if present, is renamed over the archive, which must then
     * exist. Any failure returns early and leaves the lock for the next startup.
     */
    private void performRecovery(File lockFile) {
        // Get the base name of the archive file
        Matcher lockFileMatch = LOCK_FILE_PATTERN.matcher(lockFile.getName());
        if (! lockFileMatch.matches()) {
            // Callers pass only names already matched by LOCK_FILE_PATTERN, so this guard only
            // rejects other input.
            throw new IllegalArgumentException();
        }
        getLog().finer("Recovering from incomplete update of " + lockFile);
        File lockFileDir = lockFile.getParentFile();
        final String lockFileBase = lockFileMatch.group(1);
        // Find the archive files
        FilenameFilter oldFiles =
                new RegexFilenameFilter(Pattern.quote(lockFileBase) + ".*" + Pattern.quote(OLD_ARCHIVE_FILE_SUFFIX));
        for (File oldFile : lockFileDir.listFiles(oldFiles)) {
            String newArchiveName = oldFile.getName().substring(0,
                    oldFile.getName().length() - OLD_ARCHIVE_FILE_SUFFIX.length());
            File newArchiveFile = new File(lockFileDir, newArchiveName);
            File tempArchiveFile = new File(lockFileDir, newArchiveName + NEW_ARCHIVE_FILE_SUFFIX);
            // If archive may be incomplete and a temp file is available to complete
            // that archive, then replace the incomplete archive with the complete archive.
            if (tempArchiveFile.exists()) {
                // renameTo reports failure by returning false; returning here keeps the lock file,
                // so recovery is tried again on the next startup.
                if (! tempArchiveFile.renameTo(newArchiveFile)) {
                    getLog().severe("Failed to recover archive file " + newArchiveFile);
                    return;
                }
                getLog().finer("Recovery: Completing archive update for " + newArchiveFile.getName());
            }
            if (! newArchiveFile.exists()) {
                // Leave the lock file in place if the archive file is missing, so as not to
                // compound an irreparably broken situation.
                getLog().severe("Missing archive file " + newArchiveFile);
                return;
            }
        }
        // Reached only when every .old file checks out; with no .old files present, the lock is
        // deleted straight away.
        if (! lockFile.delete()) {
            // The OLD_ARCHIVE_FILE_SUFFIX and NEW_ARCHIVE_FILE_SUFFIX files are not deleted here.
            getLog().warning("Cannot unlock archive file " + lockFile);
        }
    }

    /**
     * The worker counts as idle while it polls; an interrupt from shutdown escapes the sleep, and
     * the finally still marks the worker active.
     */
    private void waitForArchiveRequest(String database) throws InterruptedException {
        markArchiverIdle(database);
        try {
            long archiveCheckSeconds = archiveRequiredPollSecs;
            // The check runs before the first sleep, so a request already pending returns at once.
            while (! archiverRequested(database)) {
                TimeUnit.SECONDS.sleep(archiveCheckSeconds);
            }
        } finally {
            markArchiverActive(database);
        }
    }

    private void markArchiverIdle(String database) {
        idleArchiversLock.lock();
        try {
            // Signalling before the add is fine, because woken waiters cannot re-check until this
            // lock is released.
            idleArchiversAdded.signalAll();
            idleArchivers.add(database);
        } finally {
            idleArchiversLock.unlock();
        }
    }

    private void markArchiverActive(String database) {
        idleArchiversLock.lock();
        try {
            idleArchivers.remove(database);
        } finally {
            idleArchiversLock.unlock();
        }
    }

    /**
     * Returns true if the database's archive-needed flag file was modified later than its
     * archive-queried flag file, i.e. archiving activity has been requested.
     */
    private boolean archiverRequested(String database) {
        // File.lastModified gives 0 for a missing file, so a missing archive_needed file never
        // counts as a request, while archive_needed at 5000 against a missing archive_queried (0)
        // does.
        return getRequiredTime(database) > getQueriedTime(database);
    }

    private long getRequiredTime(String database) {
        return new File(database, ARCHIVER_REQUIRED_FILE).lastModified();
    }

    private long getQueriedTime(String database) {
        return new File(database, ARCHIVER_QUERIED_FILE).lastModified();
    }

    Collection<String> getDatabases() {
        // A fresh set is built on every call; after a read error it holds only what was gathered
        // before the error, and checkDatabasesChanged treats that as the current list.
        Collection<String> databases = Factories.hashSet();
        try {
            for (DatabaseInfo databaseInfo : DatabaseUtilsFactory.getDatabaseUtils().getActiveDatabases()) {
                if (isDatabaseForThisServer(databaseInfo)) {
                    databases.add(databaseInfo.getDatabase());
                }
            }
        } catch (CcmIOException e) {
            getLog().log(Level.WARNING, "Error reading active databases", e);
        }
        getLog().finest("Databases for this server: " + databases);
        return databases;
    }

    private static long getArchiveQueryPollTimeSecs() {
        long timeSecs = getServerPropertyLong(ASYNCHRONOUS_ARCHIVE_QUERY_POLL, DEFAULT_ARCHIVE_LOOP_DELAY_SECS);
        getLog().finest("Archiver query poll = " + timeSecs + " sec.");
        return timeSecs;
    }

    private static long getArchiveStartupDelayTimeSecs(long archiveQueryPollSecs) {
        // With no properties set, both the startup delay and the query poll come to 300 seconds.
        long timeSecs = getServerPropertyLong(ASYNCHRONOUS_ARCHIVE_STARTUP_DELAY, archiveQueryPollSecs);
        getLog().finest("Archiver startup delay = " + timeSecs + " sec.");
        return timeSecs;
    }

    private static long getArchiveRequiredPollTimeSecs() {
        long timeSecs = getServerPropertyLong(ARCHIVE_REQUIRED_POLL, DEFAULT_ARCHIVE_REQUIRED_POLL_SECS);
        getLog().finest("Archiver required poll = " + timeSecs + " sec.");
        return timeSecs;
    }

    private static long getServerPropertyLong(String propertyName, long defaultValue) {
        try {
            // Any property-file error falls back to the given default, after logging at SEVERE.
            return ServerProperties.getInstance().getLongProperty(propertyName, defaultValue);
        } catch (CcmFileException e) {
            getLog().log(Level.SEVERE, "Failure reading server properties", e);
            return defaultValue;
        }
    }

    static AsynchronousArchiver create(ServerSessionManager sessionManager, String serverHost, int serverPort) throws CcmException {
        // The class lock makes create and getInstance agree on the instance; a second create
        // throws even after the first succeeded.
        synchronized (AsynchronousArchiver.class) {
            if (singleton != null) {
                throw new IllegalStateException("Only one AsynchronousArchiver instance may be created");
            }
            singleton = new AsynchronousArchiver(sessionManager, serverHost, serverPort);
            return singleton;
        }
    }

    public static AsynchronousArchiver getInstance() {
        synchronized (AsynchronousArchiver.class) {
            if (singleton == null) {
                throw new IllegalStateException("AsynchronousArchiver is not yet created");
            }
            return singleton;
        }
    }

    private boolean isDatabaseForThisServer(DatabaseInfo databaseInfo) {
        URI uri;
        try {
            uri = new URI(databaseInfo.getServer());
        } catch (URISyntaxException e) {
            return false;
        }
        String host = uri.getHost();
        int port = uri.getPort();
        return serverHost.equals(host) && serverPort == port;
    }

    private final class DatabaseChangeListener implements ChangeListener {
        @Override
        public void stateChanged(ChangeEvent event) {
            // Runs on whichever thread delivers the change event.
            checkDatabasesChanged();
        }
    }

    /**
     * Stops, without waiting, the workers whose database is no longer listed, then calls
     * startupArchiver for every listed database. A database whose worker is still shutting down
     * keeps its map entry, so no second thread is started for it.
     */
    private void checkDatabasesChanged() {
        Collection<String> databases = getDatabases();
        for (String database : archiverThreads.keySet()) {
            if (! databases.contains(database)) {
                try {
                    shutdownArchiver(database, 0, TimeUnit.MILLISECONDS);
                } catch (InterruptedException e) {
                    // Ignore, because there is nothing to wait for.
                }
            }
        }
        for (String database : databases) {
            startupArchiver(database);
        }
    }

    private static Logger getLog() {
        return Logger.getLogger(AsynchronousArchiver.class.getName());
    }

    public static final class Status {
        private final Collection<String> databases;

        Status(Collection<String> databases) {
            // Copies the names at construction, so later worker changes do not show in this
            // object.
            this.databases = Collections.unmodifiableCollection(Factories.arrayList(databases));
        }

        /**
         * @return the databases
         */
        public Collection<String> getDatabases() {
            return databases;
        }
    }
}
