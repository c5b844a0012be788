/*
 * Provides the thread pools that run archive request handlers: a shared fixed-size pool, sized
 * from a server property with a default of 10, and an unbounded cached pool used for extract
 * requests. Both pools are created when the class is initialised, and getExecutor hands back the
 * same pool for every request address.
 */
package com.torlavex.cm.asyncarchiver;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmFileException;
import com.torlavex.cm.jrfc.RFC_Address;
import com.torlavex.cm.jrfc.utils.RequestManager;
import com.torlavex.cm.servicesenv.ServerProperties;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

@Version("%full_filespec: ExecutorFactory.java,3:java:J#1 %")
final class ExecutorFactory implements RequestManager.RequestExecutorFactory {

    private static final int DEFAULT_MAX_THREADS = 10;
    private static final String MAX_THREADS_PROPERTY = "asynchronous.archive.threads.max";
    /**
     * The pool size is read once at class initialisation; a property-file error falls back to 10
     * threads.
     */
    private static final ExecutorFactory commonExecutorFactory =
            new ExecutorFactory(Executors.newFixedThreadPool(getMaxRequestThreads(), ArchiverThreadFactory.get()));
    /**
     * The cached pool grows as needed, so extract requests never take threads from the fixed pool.
     */
    private static final ExecutorFactory extractExecutorFactory =
            new ExecutorFactory(Executors.newCachedThreadPool(ArchiverThreadFactory.get()));

    private final ExecutorService threadPool;

    private ExecutorFactory(ExecutorService threadPool) {
        this.threadPool = threadPool;
    }

    @Override
    public Executor getExecutor(RFC_Address requestServer) {
        // The request address is ignored; every request from one factory shares its single pool.
        return threadPool;
    }

    public static RequestManager.RequestExecutorFactory getCommonExecutorFactory() {
        return commonExecutorFactory;
    }

    public static RequestManager.RequestExecutorFactory getExtractExecutorFactory() {
        return extractExecutorFactory;
    }

    private static int getMaxRequestThreads() {
        try {
            return ServerProperties.getInstance().getIntProperty(MAX_THREADS_PROPERTY, DEFAULT_MAX_THREADS);
        } catch (CcmFileException e) {
            return DEFAULT_MAX_THREADS;
        }
    }
}
