package com.torlavex.cm.ccm_client.util.threadpool;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.CcmClientExceptionHandler;

import java.lang.reflect.InvocationTargetException;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

import javax.swing.SwingUtilities;

/**
 * Functions to make it easier to work with Swing.
 */
@Version("%full_filespec: SwingHelper.java,5:java:J#1 %")
public final class SwingHelper {
    /**
     * Throwing here also blocks instantiation through reflection.
     */
    private SwingHelper() {
        throw new IllegalStateException("Do not create instances of " + getClass().getName());
    }

    /**
     * A null or checked throwable makes this return normally. Only a RuntimeException or an Error
     * is rethrown, with its trace extended by the current thread's frames.
     */
    public static void throwIfUnchecked(Throwable error) {
        if (error instanceof RuntimeException)
            throw wrapExceptionForThread((RuntimeException)error);
        if (error instanceof Error)
            throw wrapExceptionForThread((Error)error);
    }

    /**
     * <p>Executes the runnable on the Swing event handling thread, waiting for completion. If the runnable
     * throws a RuntimeException or an Error, it is re-thrown; any other exception is handled by
     * {@link CcmClientExceptionHandler}.</p>
     * <p>
     * <b>Notice!</b> DO NOT call into a long-running operation on the SWING event handling thread
     * because it will make the code completely unresponsive!
     * <p>
     * <b>Warning!</b> This method blocks waiting for the Swing Event Dispatch Thread to execute
     * the runnable. It is likely that no other Swing updates (such as repaint) will occur in this
     * period, so do not try to pump the event loop to refresh the screen while this is active.
     * <p>
     * <b>Warning!</b> This function may not be used while synchronized. The synchronization may result in a
     * deadlock. If you need this functionality, use {@link #getFromEventThread(Callable)}
     *
     * @param runnable the runnable, to run on the event-handling thread.
     * @see #getFromEventThread
     */
    public static void doUpdate(Runnable runnable) {
        // invokeAndWait itself throws an Error when called on the event dispatch thread, so this
        // must run on another thread.
        try {
            SwingUtilities.invokeAndWait(runnable);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            // A RuntimeException is rethrown with the caller's frames appended, and an Error is
            // rethrown unchanged. Any other cause goes to the handler, and the method returns
            // normally.
            if (cause instanceof RuntimeException)
                throw wrapExceptionForThread((RuntimeException) cause);
            else if (cause instanceof Error)
                throw (Error) cause;
            new CcmClientExceptionHandler().handle(e.getCause());
        } catch (InterruptedException e) {
            // Interruption is ignored.
        }
    }

    /**
     * Callable variation of {@link javax.swing.SwingUtilities#invokeAndWait(Runnable)}. Note: to avoid deadlocks, this function must be called
     * outside of a synchronized block. See Warning in {@link SwingUtilities#invokeAndWait(Runnable)}.
     *
     * @param <T>
     *            the type to return.
     * @param callable
     *            the function to call. This will be called on the event dispatch thread. It should not be called from that thread.
     * @return whatever <code>callable.call()</code> returns.
     * @throws ExecutionException
     *            if <code>callable.call()</code> throws an exception, it is wrapped and thrown on the calling thread, not the Event
     *            Dispatch Thread.
     */
    public static <T> T getFromEventThread(Callable<T> callable) throws ExecutionException {
        // FutureTask catches whatever the callable throws, so invokeAndWait normally completes and
        // the failure comes out of get() as an ExecutionException.
        try {
            FutureTask<T> futureTask = new FutureTask<T>(callable);
            SwingUtilities.invokeAndWait(futureTask);
            return futureTask.get();
        } catch (InterruptedException e) {
            // An interrupt while waiting becomes an AssertionError rather than a checked
            // exception.
            throw new AssertionError("Unexpected interrupt of task");
        } catch (InvocationTargetException e) {
            throw new ExecutionException(e.getCause());
        } 
    }

    /**
     * Callable variation of {@link javax.swing.SwingUtilities#invokeAndWait(Runnable)}. Note: to avoid deadlocks, this function must
     * be called outside of a synchronized block. See Warning in {@link SwingUtilities#invokeAndWait(Runnable)}.<br/>
     * {@link RuntimeException}s are re-thrown, {@link InterruptedException}s are ignored and any other exception is handled by
     * {@link CcmClientExceptionHandler}. As such, this method is mostly handy for GUI functions.
     *
     * @param callable
     *            the function to call. This will be called on the event dispatch thread. It should not be called from that thread.
     * @return whatever <code>callable.call()</code> returns. could be null, if a exception has been thrown.
     */
    public static <T> T submit(Callable<T> callable) {
        // A null return means the call was interrupted or threw a checked exception that the
        // handler already processed.
        try {
            return submitImpl(callable);
        } catch (RuntimeException e) {
            throw e;
        } catch (InterruptedException e) {
            // Interruption is ignored.
        } catch (Throwable e) {
            new CcmClientExceptionHandler().handle(e);
        }
        return null;
    }

    /**
     * Callable variation of {@link javax.swing.SwingUtilities#invokeAndWait(Runnable)}. Note: to avoid deadlocks, this function must
     * be called outside of a synchronized block. See Warning in {@link SwingUtilities#invokeAndWait(Runnable)}.
     *
     * @param callable
     *            the function to call. This will be called on the event dispatch thread. It should not be called from that thread.
     * @param exceptionType
     *            a class object that represents the expected exception type.
     * @return whatever <code>callable.call()</code> returns.
     * @throws RuntimeException
     *            if <code>callable.call()</code> throws an exception, it will be rethrown, but on the calling thread, not the Event
     *            Dispatch Thread.
     * @throws E
     *            if <code>callable.call()</code> throws an exception of type {@code E} it will be rethrown, but on the calling thread,
     *            not the Event Dispatch Thread.
     */
    public static <T, E extends Exception> T submit(Callable<T> callable, Class<E> exceptionType) throws E {
        try {
            return submitImpl(callable);
        } catch (RuntimeException e) {
            throw e;
        } catch (Throwable e) {
            // An Error is rethrown as is; any other throwable that is not an E is wrapped in a
            // RuntimeException with the original as its cause.
            if (e instanceof Error)
                throw (Error) e;
            if (exceptionType.isInstance(e))
                throw exceptionType.cast(e);
            throw new RuntimeException(e);
        }
    }

    /**
     * doUpdate runs the task to completion on the event dispatch thread before get() is called.
     * The callable's own exception is unwrapped from ExecutionException and given the caller's
     * frames.
     */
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
     * Wraps an exception thrown on the swing event handler thread so that it appears to have also been thrown (partially) on the
     * current thread.<br>
     * We can't really wrap it, otherwise the caller of a GUI handler method would have to handle an exception which was never
     * possible (since GUIs don't throw checked exceptions). We'll just modify stack traces instead.
     */
    private static <T extends Throwable> T wrapExceptionForThread(T wrap) {
        StackTraceElement[] originalTrace = wrap.getStackTrace();
        StackTraceElement[] currentTrace = Thread.currentThread().getStackTrace();
        // Skip the getStackTrace() and wrapExceptionForThread() frames
        StackTraceElement[] mergedTrace = new StackTraceElement[originalTrace.length + currentTrace.length-2];
        // The original frames come first, then the caller's frames. For example, 5 original frames
        // and 12 current frames give a trace of 5 + 10 = 15.
        System.arraycopy(originalTrace, 0, mergedTrace, 0, originalTrace.length);
        System.arraycopy(currentTrace, 2, mergedTrace, originalTrace.length, currentTrace.length-2);
        // This mutates the given throwable in place and returns the same instance. Wrapping it
        // again appends the caller's frames a second time.
        wrap.setStackTrace(mergedTrace);
        return wrap;
    }
}
