package com.torlavex.cm.ccm_client.util.threadpool;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.CcmClientExceptionHandler;
import com.torlavex.cm.ccm_client.util.BusyIndicatorFactory;
import com.torlavex.cm.ccm_client.util.GuiTools;
import com.torlavex.cm.ccm_client.util.indicators.BusyIndicator;
import com.torlavex.cm.util.GenericsUtils;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

import javax.swing.SwingUtilities;

/**
 * SwingWorker that also takes care of error handling and showing an busy-indicator. So errors
 * won't break the continuation of the work.
 *
 * @param <T>
 *            the result type returned by the doInBackground method.
 */
@Version("%full_filespec: TempCcmSwingWorker.java,4:java:J#1 %")
public abstract class TempCcmSwingWorker<T> {

	/**
	 * the name of the thread.
	 */
	protected String threadName;

	/**
	 * This is assigned only by execute(), so get() requires execute() to have run first. Each
	 * execute() replaces it.
	 */
	private FutureTask<T> result;

	private final BusyIndicator busyIndicator;

	public TempCcmSwingWorker() {
		this(null);
	}

	public TempCcmSwingWorker(BusyIndicator indicator) {
		busyIndicator = indicator == null ? BusyIndicatorFactory.get() : indicator;
	}

	/**
	 * An explicit threadName wins. Otherwise, anonymous subclasses are walked out to the nearest
	 * named enclosing class, so Outer$1$1 becomes Outer.
	 */
	private String getName() {
		if (threadName != null)
			return threadName;
		Class<?> clazz = getClass();
		while (clazz.isAnonymousClass())
			clazz = clazz.getEnclosingClass();
		return clazz.getName();
	}

	/**
	 * Unlike a RuntimeException, an Error from the runnable is not rethrown. It goes to the
	 * exception handler like a checked exception.
	 */
	public static void doUpdate(Runnable runnable) {
		try {
			SwingUtilities.invokeAndWait(runnable);
		} catch (InvocationTargetException e) {
			Throwable cause = e.getCause();
			if (cause instanceof RuntimeException)
				throw wrapExceptionForThread((RuntimeException) cause);
			new CcmClientExceptionHandler().handle(e.getCause());
		} catch (InterruptedException e) {
			// Interruption is ignored.
		}
	}

	@SuppressWarnings("unchecked")
	private static <T extends Throwable> T wrapExceptionForThread(T root) {
		Class<? extends Throwable> type = GenericsUtils.uncheckedCast(root.getClass());
		try {
			Constructor<? extends Throwable> c = type.getConstructor(String.class, Throwable.class);
			return (T) c.newInstance(root.getMessage(), root);
		} catch (NoSuchMethodException e) {
			// fall back to the (Throwable) constructor
		} catch (RuntimeException e) {
			return root;
		} catch (Exception e) {
			return root;
		}
		try {
			Constructor<? extends Throwable> c = type.getConstructor(Throwable.class);
			return (T) c.newInstance(root);
		} catch (NoSuchMethodException e) {
			return root;
		} catch (RuntimeException e) {
			return root;
		} catch (Exception e) {
			return root;
		}
	}

	/**
	 * Callable variation of {@link SwingUtilities#invokeAndWait(Runnable)}.
	 * 
	 * @param callable
	 *            the function to call. This will be called on the event dispatch thread. It should not be called from that thread.
	 * @return whatever <code>callable.call()</code> returns.
	 * @throws RuntimeException
	 *             if <code>callable.call()</code> throws and exception, it will be rethrown, but on the calling thread, not the Event
	 *             Dispatch Thread.
	 */
	public static <T> T submit(Callable<T> callable) {
		try {
			return submitImpl(callable);
		} catch (RuntimeException e) {
			throw e;
		} catch (InterruptedException e) {
			// Not sure what to do here
		} catch (Throwable e) {
			new CcmClientExceptionHandler().handle(e);
		}
		return null;
	}

	/**
	 * Callable variation of {@link SwingUtilities#invokeAndWait(Runnable)}.
	 * 
	 * @param callable
	 *            the function to call. This will be called on the event dispatch thread. It should not be called from that thread.
	 * @param exceptionType
	 *            a class object that represents the expected exception type.
	 * @return whatever <code>callable.call()</code> returns, or null if it threw a checked exception.
	 * @throws RuntimeException
	 *             if <code>callable.call()</code> throws a runtime exception, it will be rethrown, but on the calling thread, not the
	 *             Event Dispatch Thread. Other exceptions are handled by {@link CcmClientExceptionHandler}.
	 */
	public static <T, E extends Exception> T submit(Callable<T> callable, Class<E> exceptionType) throws E {
		try {
			return submitImpl(callable);
		} catch (RuntimeException e) {
			throw e;
		} catch (Throwable e) {
			new CcmClientExceptionHandler().handle(e);
		}
		return null;
	}

	private static <T> T submitImpl(Callable<T> callable) throws Throwable {
		FutureTask<T> futureTask = new FutureTask<T>(callable);
		doUpdate(futureTask);
		try {
			return futureTask.get();
		} catch (RuntimeException e) {
			throw wrapExceptionForThread(e);
		} catch (InterruptedException e) {
			throw e;
		} catch (ExecutionException e) {
			throw wrapExceptionForThread(e.getCause());
		}
	}

	/**
	 * Override this abstract method to execute the work that you want to run asynchronously. You can use the returned value to update
	 * the GUI with after this method returns.
	 */
	public abstract T doInBackground();

	/**
	 * Overriding implementation should be called for proper functioning of subclass(es).
	 */
	public void done() {
		GuiTools.assertEventDispatchThread();
	}

	/**
	 * This blocks until the background work has finished. It returns null after an interrupt, with
	 * the interrupt flag restored, and also when the work failed.
	 */
	public T get() {
		try {
			return result.get();
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		} catch (ExecutionException e) {
			new CcmClientExceptionHandler().handle(e.getCause());
		}
		return null;
	}

	/**
	 * Each call starts a new dedicated thread rather than using ThreadPool.
	 */
	public void execute() {
		final Runnable doFinished = new Runnable() {
			public void run() {
				// Busy is cleared before done() runs, so an exception from done() cannot leave the
				// indicator stuck busy.
				busyIndicator.setBusy(false);
				try {
					done();
				} catch (Exception e) {
					new CcmClientExceptionHandler().handle(e);
				}
			}
		};
		Callable<T> action = new Callable<T>() {
			public T call() {
				try {
					return doInBackground();
				} catch (Throwable e) {
					new CcmClientExceptionHandler().handle(e);
					return null;
				} finally {
					// Don't use doUpdate() since we know we're not running on the GUI thread.
					SwingUtilities.invokeLater(doFinished);
				}
			}
		};
		result = new FutureTask<T>(action);
		Thread t = new Thread(result, getName());
		// Busy is set before start(), so doFinished cannot clear it before it has been set.
		busyIndicator.setBusy(true);
		t.start();
	}

}
