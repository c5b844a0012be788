package com.torlavex.cm.util;

import com.torlavex.cm.annotations.Version;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.concurrent.Callable;

/**
 * Manages and propagates the context of a synergy task so that it can be
 * executed from multiple threads.
 * 
 */
@Version("%full_filespec: SynergyContextManager.java,6:java:J#1 %")
public class SynergyContextManager {

    private static ThreadLocal<Map<String, Object>> localContext = new ThreadLocal<Map<String, Object>>() {
        protected synchronized Map<String, Object> initialValue() {
            return new HashMap<String, Object>();
        }
    };

    private SynergyContextManager() {
        super();
    }

    public static <U> U getContext(Class<U> clazz) {
        return clazz.cast(localContext.get().get(clazz.getName()));
    }

    /**
     * Collects every stored context assignable to clazz and skips the rest. The result is empty,
     * never null, when nothing matches, and equal objects collapse into one entry.
     */
    public static <U> Collection<U> getSubClassContexts(Class<U> clazz) {
        Collection<U> returnValues = new HashSet<U>();
        for (Object object : localContext.get().values()) {
            if (clazz.isInstance(object)) {
                returnValues.add(clazz.cast(object));
            }
        }
        return returnValues;
    }

    /**
     * Runs the runnable and propagates the current context to the runnable.
     * 
     * @param contextObject the context object
     * @param runnable the object to run
     */
    public static void run(Object contextObject, final Runnable runnable) {
        run(contextObject, new Callable<Object>() {
            public Object call() {
                runnable.run();
                return null;
            };
        });
    }

    /**
     * Runs the callable and propagates the current context to the callable.
     * 
     * @param contextObject the context object
     * @param callable the object to run
     */
    public static <V> V run(Object contextObject, final Callable<V> callable) {
        return run(contextObject, new SynergyCallable1<V, RuntimeException>() {
            public V call() throws RuntimeException {
                try {
                    return callable.call();
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            };
        });
    }

    /**
     * Runs the callable and propagates the current context to the callable.
     * 
     * @param contextObject the context object
     * @param callable the object to run
     */
    public static <V, E1 extends Exception> V run(Object contextObject,
            final SynergyCallable1<V, E1> callable) throws E1 {
        return run(contextObject, new SynergyCallable2<V, E1, E1>() {
            public V call() throws E1 {
                return callable.call();
            };
        });
    }

    /**
     * Runs the callable and propagates the current context to the callable.
     * 
     * @param contextObject the context object
     * @param callable the object to run
     */
    public static <V, E1 extends Exception, E2 extends Exception> V run(Object contextObject,
            SynergyCallable2<V, E1, E2> callable) throws E1, E2 {
        Map<String, Object> map = localContext.get();
        try {
            localContext.set(new HashMap<String, Object>(map));
            localContext.get().put(contextObject.getClass().getName(), contextObject);
            return callable.call();
        } finally {
            localContext.set(map);
        }
    }

    /**
     * Creates a new runnable that propagates the context current at creation
     * time when run is called.
     * 
     * @param runnable the object to delegate run() to.
     * @return the new runnable.
     */
    public static Runnable createRunnable(final Runnable runnable) {
        return new SynergyRunnable(runnable);
    }

    /**
     * Creates a new ContextExecutor object that can be used to execute
     * objects using the current context.
     * 
     * @return the new ContextExecutor
     */
    public static ContextExecutor createExecutor() {
        return new ContextExecutor();
    }

    /**
     * Like createExecutor, plus the extra contexts, each keyed by its runtime class name and
     * replacing a captured context of the same class. A null collection adds nothing.
     */
    public static ContextExecutor createExecutorWithExtraContexts(Collection<?> extraContexts) {
        ContextExecutor executor = new ContextExecutor();
        if (extraContexts != null) {
            for (Object item : extraContexts) {
                executor.context.put(item.getClass().getName(), item);
            }
        }
        return executor;
    }

    public static class ContextExecutor {

        private final Map<String, Object> context = new HashMap<String, Object>();

        private ContextExecutor() {
            super();
            context.putAll(localContext.get());
        }

        public void execute(final Runnable runnable) {
            execute(new Callable<Object>() {
                public Object call() {
                    runnable.run();
                    return null;
                }
            });
        }

        public <V> V execute(final Callable<V> callable) {
            return execute(new SynergyCallable2<V, RuntimeException, RuntimeException>() {
                public V call() {
                    try {
                        return callable.call();
                    } catch (Exception e) {
                        throw new RuntimeException(e);
                    }
                };
            });
        }

        public <V, E1 extends Exception> V execute(final SynergyCallable1<V, E1> callable) throws E1 {
            return execute(new SynergyCallable2<V, E1, E1>() {
                public V call() throws E1 {
                    return callable.call();
                };
            });
        }

        public <V, E1 extends Exception, E2 extends Exception> V execute(
                SynergyCallable2<V, E1, E2> callable) throws E1, E2 {
            Map<String, Object> map = localContext.get();
            localContext.set(context);
            try {
                return callable.call();
            } finally {
                localContext.set(map);
            }
        }
    }

    private static class SynergyRunnable implements Runnable {

        private final ContextExecutor executor;
        private final Runnable runnable;

        private SynergyRunnable(Runnable runnable) {
            super();
            this.runnable = runnable;
            executor = SynergyContextManager.createExecutor();
        }

        public final void run() {
            executor.execute(runnable);
        }
    }
}
