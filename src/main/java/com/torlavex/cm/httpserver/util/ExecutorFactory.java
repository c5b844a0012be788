package com.torlavex.cm.httpserver.util;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmFileException;
import com.torlavex.cm.jrfc.RFC_Address;
import com.torlavex.cm.jrfc.utils.RequestManager;
import com.torlavex.cm.servicesenv.ServerProperties;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Factory which is used to retrieve common executors.
 */
@Version("%full_filespec: ExecutorFactory.java,1:java:J#2 %")
final class ExecutorFactory 
implements RequestManager.RequestExecutorFactory {
	
	/**
	 * Used when MAX_THREADS_PROPERTY is unset or the server properties cannot be read.
	 */
	private static final int DEFAULT_MAX_THREADS = 10;
	private static final String MAX_THREADS_PROPERTY = "database.utilities.threads.max";
	/**
	 * One fixed pool is built at class load and shared by every handler. At most that many
	 * requests run at once; others wait in the pool's queue.
	 */
	private static final ExecutorFactory COMMON_EXECUTOR_FACTORY = 
		new ExecutorFactory(Executors.newFixedThreadPool(getMaxRequestThreads(), getThreadFactory()));
	
	private final ExecutorService threadPool;

	private ExecutorFactory(ExecutorService threadPool) {
		this.threadPool = threadPool;
	}

	@Override
	public Executor getExecutor(RFC_Address handler) {
		return threadPool;
	}
	
	public static RequestManager.RequestExecutorFactory getExecutorFactory() {
		return COMMON_EXECUTOR_FACTORY;
	}

	/**
	 * Get the maximum number of threads to be used by the executors
	 * 
	 * @return The maximum number threads
	 */
	private static int getMaxRequestThreads() {
		try {
			return ServerProperties.getInstance().getIntProperty(MAX_THREADS_PROPERTY, DEFAULT_MAX_THREADS);
		} catch ( CcmFileException e ) {
			return DEFAULT_MAX_THREADS;
		}
	}

	/**
	 * Gets a factory which creates threads which are named  "Database utilties thread nnn"
	 * 
	 * @return The thread factory.
	 */
	private static ThreadFactory getThreadFactory() {
		return DatabaseUtilitiesThreadFactory.SINGLETON;
	}

	/**
	 * A thread factory which creates named threads.
	 */
	static final class DatabaseUtilitiesThreadFactory
	implements ThreadFactory {
		
		static final ThreadFactory SINGLETON = new DatabaseUtilitiesThreadFactory();
		
		private final AtomicInteger threadCount = new AtomicInteger();
		
		private DatabaseUtilitiesThreadFactory() // use SINGLETON
		{}
		
		@Override
		public Thread newThread(Runnable r) {
			// Numbering starts at 1 and never repeats within the process.
			return new Thread(r, "Database utilties thread " + threadCount.incrementAndGet());
		}
	}
	
}
