/*
 * Tracks the total size of the cache repository and enforces an optional size limit given in
 * megabytes. One shared instance owns a Timer that periodically rescans the repository tree and
 * logs its size and usage. Between scans, the file receiver calls verifyRepositorySpace before
 * copying and then adds each stored file's size to the same running total. Log output goes to a
 * per-server rotating file when a host and port can be found, and to the package logger otherwise.
 */
package com.torlavex.cm.cacheservice.server;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.cacheservice.util.CcmCacheServerSizeLimitException;
import com.torlavex.cm.errorapi.CcmFileException;
import com.torlavex.cm.util.CacheServerProperties;

import java.io.File;
import java.net.URI;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;
import java.util.logging.FileHandler;
import java.util.logging.Formatter;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

@Version("%full_filespec: CacheServerSizeMonitor.java,2:java:J#1 %")
public class CacheServerSizeMonitor {

    /**
     * Created by the first getInstance call; later calls return it and ignore their configuration
     * argument.
     */
    private static CacheServerSizeMonitor CACHE_SERVER_SIZE_MONITOR;

    private static final int MEGABYTE = (1024 * 1024);

    /**
     * Thread that runs the size task; once stopMonitor cancels it, this Timer cannot schedule
     * again.
     */
    private final Timer timer = new Timer("CacheServerSizeMonitorThread");

    private final CacheServerSizeTask timerTask;

    private final CacheServerConfiguration cacheConfig;

    private Logger logger;

    private boolean isStarted;

    private CacheServerSizeMonitor(CacheServerConfiguration cacheConfig) {
        this.cacheConfig = cacheConfig;
        timerTask = new CacheServerSizeTask(cacheConfig.getRepositoryRoot());
        try {
            logger = new CacheSizeMonitorLogger();
        } catch (Exception exp) {
            logger = Logger.getLogger(CacheServerSizeMonitor.class.getPackage().getName());
            logger.severe("Unable to initialize CacheServerSizeMonitor log. " + exp.getMessage() + ". Continue with the default logger.");
        }
    }

    public static CacheServerSizeMonitor getInstance(CacheServerConfiguration cacheConfig) {
        if (CACHE_SERVER_SIZE_MONITOR == null) {
            CACHE_SERVER_SIZE_MONITOR = new CacheServerSizeMonitor(cacheConfig);
        }
        return CACHE_SERVER_SIZE_MONITOR;
    }

    public void startMonitor() {
        if (!isStarted) {
            // Configured minutes become the period in milliseconds, so 30 gives 1800000; a delay
            // of 0 runs the first scan immediately.
            long timer = cacheConfig.getCacheSizeMonitorTimer() * 60000L;
            this.timer.schedule(timerTask, 0, timer);
            logger.info("Repository size monitor started. [Timer: " + cacheConfig.getCacheSizeMonitorTimer() + "min.]");
            // A limit of -1, or any negative value, disables limit reporting here and every limit
            // check below.
            if (cacheConfig.getCacheSizeLimit() > -1) {
                logger.info("Repository size limit enabled. [Size limit: " + cacheConfig.getCacheSizeLimit() + "MB.]");
            }
            isStarted = true;
            return;
        }
        logger.info("Repository size monitor is already running.");
    }

    public void stopMonitor() {
        if (isStarted) {
            this.timer.cancel();
            logger.info("Stopped repository size monitor.");
            return;
        }
        logger.info("Repository size monitor is not running.");
    }

    public long getRepositorySize() {
        return (timerTask.getSize());
    }

    /**
     * This method will use the params passed to add the file size for the
     * recently copied file.
     * 
     * @param size
     */
    public void addFileSize(long size) {
        timerTask.addFileSize(size);
    }

    /**
     * This method will verify the params passed; if the verification is
     * successful then method returns normally, otherwise it throws an exception.
     * 
     * @param size
     * @throws CcmCacheServerSizeLimitException exception will be thrown if
     *         repository is full.
     */
    public void verifyRepositorySpace(long size) throws CcmCacheServerSizeLimitException {
        // With the limit disabled the method returns at once. A zero limit refuses every file
        // under the ERROR report type and only logs under any other type.
        if (cacheConfig.getCacheSizeLimit() > -1) {
            if (cacheConfig.getCacheSizeLimit() == 0) {
                logger.severe("Repository size limit is 0MB.");
                if (cacheConfig.getCacheSizeLimitErrorReportType() == CacheServerConfiguration.CacheSizeLimitErrorReport.ERROR) {
                    throw new CcmCacheServerSizeLimitException("Repository size limit is 0MB.");
                }
                return;
            }
            // Example: a 100 MB limit, a tracked total of 99 MB and an incoming 2 MB file give 101
            // MB, which exceeds 104857600 bytes. Usage is 101 * 100 / 100 = 101%, so ERROR mode
            // throws, and any other mode logs warnings and lets the copy go ahead.
            long totalRepoSize = timerTask.getSize() + size;
            if (totalRepoSize > (cacheConfig.getCacheSizeLimit() * MEGABYTE)) {
                long repoSizeinMB = totalRepoSize / MEGABYTE;
                // Integer division truncates, so a total just over the limit reports 100% rather
                // than a fraction above it.
                long usagePercent = ((repoSizeinMB * 100) / cacheConfig.getCacheSizeLimit());
                if (usagePercent >= 100) {
                    if (cacheConfig.getCacheSizeLimitErrorReportType() == CacheServerConfiguration.CacheSizeLimitErrorReport.ERROR) {
                        logger.warning("Repository size crossed");
                        logger.severe("Repository usage :" + usagePercent + "%. Unable to copy files into cache repository.");
                        throw new CcmCacheServerSizeLimitException(usagePercent + "% of Repository usage.");
                    } else {
                        logger.warning("Repository size crossed the size limit:" + repoSizeinMB + "MB.");
                        logger.warning("Repository usage :" + usagePercent + "%.");
                    }
                }
            }
        }
    }

    public long getCacheServerRepositorySizeLimit() {
        return cacheConfig.getCacheSizeLimit();
    }

    /**
     * Holds the repository size in bytes. Each run replaces it with a fresh scan, so sizes added
     * since the last scan are dropped and the files now on disk are counted instead.
     */
    private class CacheServerSizeTask extends TimerTask {

        private long size;

        private String repositoryRoot;

        public CacheServerSizeTask(String repoRoot) {
            this.repositoryRoot = repoRoot;
        }

        public void addFileSize(long size) {
            this.size += size;
        }

        public void run() {
            size = folderSize(new File(repositoryRoot));
            long repoSizeinMB = size > 0 ? (size / MEGABYTE) : 0;
            logger.info("Repository size :" + repoSizeinMB + "MB.");
            /**
             * Repository usage will be logged only if the limit is enabled and
             * valid.
             */
            long limitInMB = getCacheServerRepositorySizeLimit();
            if (limitInMB > -1) {
                // A zero limit would divide by zero below, so it is reported and the run ends.
                if (limitInMB == 0) {
                    logger.severe("Repository size limit is 0MB.");
                    return;
                }
                // For example, 512 MB used against a 1024 MB limit gives 50%, which is logged at
                // info level; 100% or more is logged as a warning.
                long usagePercent = ((repoSizeinMB * 100) / limitInMB);
                // repository is not consumed completely. Report as normal
                // usage.
                if (usagePercent < 100) {
                    logger.info("Repository usage :" + usagePercent + "%.");
                    return;
                }
                logger.warning("Repository usage :" + usagePercent + "%.");

            }
        }

        public long getSize() {
            return size;
        }

        private long folderSize(File directory) {
            long length = 0;
            // listFiles returns null for an unreadable path or a non-directory, which counts as 0
            // bytes; every entry that is not a file is walked recursively.
            File[] files = directory.listFiles();
            if (files == null) {
                return length;
            }
            for (File file : files) {
                if (file.isFile()) {
                    length += file.length();
                } else {
                    length += folderSize(file);
                }
            }
            return length;
        }
    }

    /**
     * Logger that writes to <CCM home>/log/<host>_<port>_cachesize_usage.log, appending and
     * rotating across 5 files of up to 3 MB each.
     */
    private class CacheSizeMonitorLogger extends Logger {

        private final int serverPort;

        private final String serverHost;

        public CacheSizeMonitorLogger() throws Exception {
            super("CacheServerSizeMonitor", null);
            try {
                String ccmHome = CacheServerProperties.getInstance().getCcmHome();
                String urlPath = System.getenv("CMSERVER_URL");
                // Host and port come from the CMSERVER_URL environment variable when it is set.
                // Otherwise the jetty.port system property is required and the configured host
                // name is used; if that property is missing, an exception is thrown and the
                // monitor falls back to the package logger.
                if (urlPath != null) {
                    URI url = new URI(urlPath);
                    // URI.getPort returns -1 when the URL has no explicit port, and that -1 then
                    // appears in the log file name.
                    serverPort = url.getPort();
                    serverHost = url.getHost();
                } else {
                    String jettyPort = System.getProperty("jetty.port", null);
                    if (jettyPort == null) {
                        throw new Exception("Unknown server port number");
                    }
                    serverPort = Integer.parseInt(jettyPort);
                    serverHost = CacheServerProperties.getCcmHostName();
                }
                String currentLogName = serverHost + "_" + serverPort + "_cachesize_usage.log";
                File logFile = new File(new File(ccmHome, "log"), currentLogName);
                FileHandler fileHandler = new FileHandler(logFile.getAbsolutePath(), 3 * 1024 * 1024, 5, true);
                fileHandler.setFormatter(new Formatter() {

                    final String lineSeparator = System.getProperty("line.separator");

                    // Each record becomes one line: the date, the level, a colon and the message.
                    public String format(LogRecord record) {
                        StringBuilder sBuilder = new StringBuilder();
                        sBuilder.append(new Date(record.getMillis())).append(' ').append(record.getLevel()).append(':').append(' ').append(
                                record.getMessage()).append(lineSeparator);
                        return sBuilder.toString();
                    }
                });
                addHandler(fileHandler);
                // An optional system property overrides the level; an unknown level name makes
                // Level.parse throw, and the monitor falls back to the package logger.
                String logLevel = System.getProperty("CACHE_SERVER_SIZE_LOG_LEVEL", null);
                if (logLevel != null) {
                    this.setLevel(Level.parse(logLevel));
                }
            } catch (CcmFileException ccmFile) {
                throw new Exception("Unable to retrive CCM_HOME properties", ccmFile);
            }
        }
    }
}
