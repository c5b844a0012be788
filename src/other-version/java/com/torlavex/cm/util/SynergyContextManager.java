/*
 * Keeps a per-thread set of context objects, keyed by each object's runtime class name, so that
 * code deep in a call can look them up without having them passed down. The run overloads each
 * wrap their task and hand it to the next, ending in the two-exception form, which adds one object
 * to a copy of the thread's map for the task's duration. ContextExecutor and SynergyRunnable take
 * a snapshot of the creating thread's map and install it on whichever thread later executes the
 * task. The previous map is always restored in a finally block, so nested calls unwind in order.
 */
package com.torlavex.cm.util;

import com.torlavex.cm.annotations.Version;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.logging.Level;
import java.util.logging.Logger;

@Version("%full_filespec: SynergyContextManager.java,8:java:J#1 %")
public final class SynergyContextManager {

    @com.torlavex.cm.annotations.SuppressWarnings(value = "SIC", justification = "Making this a named inner class is of no benefit here")
    private static ThreadLocal<Map<String, Object>> localContext = new ThreadLocal<Map<String, Object>>() {
        @Override
        protected synchronized Map<String, Object> initialValue() {
            return new HashMap<String, Object>();
        }
    };
    private static Logger logger = Logger.getLogger(SynergyContextManager.class.getName());

    private SynergyContextManager() {
    }

    public static <U> U getContext(Class<U> c) {
        // Matches only the exact class name, so a subclass instance stored under its own name is
        // not found here; an absent entry returns null.
        return c.cast(localContext.get().get(c.getName()));
    }

    /**
     * Scans every stored value and keeps those that are instances of c, including subclasses;
     * values that fail the cast are skipped, and the set drops duplicates by equals.
     */
    public static <U> Collection<U> getSubClassContexts(Class<U> c) {
        Collection<U> returnValues = new HashSet<U>();
        for (Object object : localContext.get().values()) {
            try {
                returnValues.add(c.cast(object));
            } catch (ClassCastException e) {
                //ignore casting exceptions; this isn't neccessarily a bad thing
            }
        }
        return returnValues;
    }

    @com.torlavex.cm.annotations.SuppressWarnings(value = "SIC", justification = "Making this a named inner class is of no benefit here")
    public static void run(Object thisContext, final Runnable runnable) {
        try {
            // The Callable wrapper declares no checked exceptions and the runnable cannot throw
            // any, so unchecked exceptions pass straight through and the catch below only
            // satisfies the compiler.
            run(thisContext, new Callable<Object>() {
                @Override
                public Object call() {
                    runnable.run();;
                    return null;
                }
            });
        } catch (ExecutionException e) {
            //The runtime will never throw the cause.
            logger.log(Level.WARNING, "Unexpected exception", e);
            throw new RuntimeException(e);
        }
    }

    public static <V> V run(Object thisContext, final Callable<V> callable) throws ExecutionException {
        return run(thisContext, new SynergyCallable1<V, ExecutionException>() {
            @Override
            public V call() throws ExecutionException {
                try {
                    // Errors are not caught here and propagate unchanged.
                    return callable.call();
                //Unchecked exceptions are passed along as they are; checked exceptions
                //are wrapped in an ExecutionException.
                } catch( RuntimeException e ) {
                    throw e;
                } catch (Exception e) {
                    throw new ExecutionException(e);
                }
            }
        });
    }

    public static <V, E1 extends Exception> V run(Object thisContext, final SynergyCallable1<V, E1> callable) throws E1 {
        return run(thisContext, new SynergyCallable2<V, E1, E1>() {
            @Override
            public V call() throws E1 {
                return callable.call();
            }
        });
    }

    public static <V, E1 extends Exception, E2 extends Exception> V run(Object thisContext, SynergyCallable2<V, E1, E2> callable) throws E1, E2 {

        Map<String, Object> previousContext = localContext.get();
        // If the thread already has {A: a} and thisContext is b of class B, the task sees {A: a,
        // B: b}; once it returns, the thread is back to {A: a}.
        Map<String, Object> newContext = new HashMap<String, Object>(previousContext);
        try {
            // work on a copy so that a shared executor context is never modified
            newContext.put(thisContext.getClass().getName(), thisContext);
            localContext.set(newContext);
            return callable.call();
        } finally {
            localContext.set(previousContext);
        }
    }

    public static Runnable createRunnable(final Runnable r) {
        // Contexts are captured now, on the calling thread, not when the returned runnable runs.
        return new SynergyRunnable(r);
    }

    public static ContextExecutor createExecutor() {
        return new ContextExecutor();
    }

    public static ContextExecutor createExecutorWithExtraContexts(Collection<?> extraContexts) {
        // Extra items are added after the caller's map is copied, so they replace any entry of the
        // same class.
        return new ContextExecutor(extraContexts);
    }

    public static class ContextExecutor {

        /**
         * Written only by the constructors; execute installs this same map instance on each thread
         * that uses the executor.
         */
        private final Map<String, Object> context = new HashMap<String, Object>();

        private ContextExecutor() {
            context.putAll(localContext.get());
        }

        private ContextExecutor(Collection<?> extraContexts) {
            this();
            // A null collection adds nothing extra.
            if (extraContexts != null) {
                for (Object item : extraContexts) {
                    context.put(item.getClass().getName(), item);
                }
            }
        }

        public void execute(final Runnable runnable) {
            try {
                execute(new Callable<Object>() {
                    @Override
                    public Object call() {
                        runnable.run();;
                        return null;
                    }
                });
            } catch (ExecutionException e) {
                //The runtime will never throw the cause.
                logger.log(Level.WARNING, "Unexpected exception", e);
                throw new RuntimeException(e);
            }
        }

        public <V> V execute(final Callable<V> callable) throws ExecutionException {
            // E2 is fixed to RuntimeException, so in practice only ExecutionException is declared.
            return execute(new SynergyCallable2<V, ExecutionException, RuntimeException>() {
                @Override
                public V call() throws ExecutionException {
                    try {
                        return callable.call();
                    } catch( RuntimeException e ) {
                        throw e;
                    } catch (Exception ex) {
                        throw new ExecutionException(ex);
                    }
                }
            });
        }

        public <V, E1 extends Exception> V execute(final SynergyCallable1<V, E1> callable) throws E1 {
            return execute(new SynergyCallable2<V, E1, E1> () {
                @Override
                public V call() throws E1 {
                    return callable.call();
                }
            });
        }

        public <V, E1 extends Exception, E2 extends Exception> V execute(SynergyCallable2<V, E1, E2> callable) throws E1, E2 {
            Map<String, Object> previousContext = localContext.get();
            // The executor's map replaces the caller's entries rather than merging with them; the
            // caller's map returns in the finally block.
            localContext.set(context);
            try {
                return callable.call();
            } finally {
                localContext.set(previousContext);
            }
        }
    }

    private static class SynergyRunnable implements Runnable {

        private final ContextExecutor executor;
        private final Runnable runnable;

        private SynergyRunnable(Runnable runnable) {
            this.runnable = runnable;
            // Building the executor here captures the constructing thread's contexts, which run()
            // then installs on the thread that runs it.
            this.executor = createExecutor();
        }

        @Override
        public final void run() {
            executor.execute(runnable);
        }
    }
}
