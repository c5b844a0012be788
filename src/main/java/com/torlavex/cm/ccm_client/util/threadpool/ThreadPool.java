package com.torlavex.cm.ccm_client.util.threadpool;

import com.torlavex.cm.annotations.Version;

import java.text.MessageFormat;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

@Version("%full_filespec: ThreadPool.java,12:java:J#1 %")
public final class ThreadPool {

	/**
	 * The shared pool is created when the class loads and is never shut down. Its daemon threads
	 * do not keep the JVM alive.
	 */
	private static ThreadPool singleton = new ThreadPool();

	private final ExecutorService service;

	private ThreadPool() {
		service = Executors.newCachedThreadPool(new ThreadPoolFactory());
	}

	public static ThreadPool instance() {
		return singleton;
	}

	public static ExecutorService service() {
		return instance().service;
	}

	/**
	 * Create a service to execute work using threads allocated with thread names based upon the given name format. The caller is responsible for
	 * shutting down the execution service once it has completed or has been abandoned.
	 * 
	 * @param name
	 *            {@link MessageFormat} compatible string used to name threads created for the calling worker.
	 * @return the execution service to which the calling worker can submit tasks.
	 */
	public static ExecutorService service(String name) {
		// Every call creates a separate pool with its own counter, so thread numbering restarts at
		// 1.
		return Executors.newCachedThreadPool(new ThreadPoolFactory(name));
	}

	public void execute(Runnable task) {
		service.execute(task);
	}

	/**
	 * This will execute {@code command} as a Task in the relating Thread-Pool. The executed Method will run in set Thread-Priority.
	 * Directly after executing the Method, the Thread-Priority is set back to its previous value.
	 * 
	 * @param command
	 *            {@link Runnable} The Method that will be executed
	 * @param priority
	 *            The Thread-Priority with that the method will be executed
	 */
	public void execute(final Runnable command, final int priority) {
		// Pool threads are reused, so the original priority is restored in finally. Otherwise a
		// later task would inherit the changed priority. An out-of-range priority makes
		// setPriority throw inside the try, and the restore still runs.
		execute(new Runnable() {
			public void run() {
				int defaultPriority = Thread.currentThread().getPriority();
				try {
					Thread.currentThread().setPriority(priority);
					command.run();
				} finally {
					Thread.currentThread().setPriority(defaultPriority);
				}
			}
		});
	}

	private static class ThreadPoolFactory implements ThreadFactory {

		private volatile int threadsAllocated;
		private final String threadNameFormat;

		public ThreadPoolFactory() {
			this("ccm_client thread pool #{0}");
		}

		public ThreadPoolFactory(String nameFormat) {
			threadNameFormat = nameFormat;
		}
		
		public Thread newThread(Runnable command) {
			// The counter is pre-incremented, so the first thread is #1. With the default format,
			// the third thread is "ccm_client thread pool #3". MessageFormat groups digits by
			// locale, so the thousandth thread may be "#1,000".
			String name = MessageFormat.format(threadNameFormat, ++threadsAllocated);
			Thread t = new Thread(command, name);
			// A new Thread inherits its creator's daemon flag and priority. Both are fixed here,
			// so pool threads stay daemon and at normal priority regardless of the submitting
			// thread.
			t.setDaemon(true);
			t.setPriority(Thread.NORM_PRIORITY);
			return t;
		}
	}

}
