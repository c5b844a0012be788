package com.torlavex.cm.util.concurrent;

import com.torlavex.cm.annotations.Version;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * This class provide a shared thread pool executor (ExecutorService).
 * The number threads belongs to a thread pool executed at the same time is
 * never more than a number specified on the executor creation. But the actual
 * threads created would be shared with other SharedThreadPoolExecutor
 * instance. If a submit task exceeds the maximum number of threads an
 * executor can have, the submit tasks is put into a wait queue maintained by
 * the executor itself. Waiting tasks are executed as any running threads become
 * available.
 */
@Version("%full_filespec: SharedThreadPoolExecutor.java,3:java:J#1 %")
public class SharedThreadPoolExecutor implements ExecutorService {
    /**
     * All instances lease their threads from this one static cached pool, so an idle thread left
     * by one executor can be reused by another. The per-instance limit is enforced by
     * runningThreads, not by this pool.
     */
    private final static Executor sharedExecutor = Executors.newCachedThreadPool();

    private static Logger getLog() {
        return Logger.getLogger(SharedThreadPoolExecutor.class.getName());
    }

    private final long maxthreads;
    /**
     * This queue is also the lock that guards runningThreads and the monitor that awaitTermination
     * waits on.
     */
    private final LinkedList<Runnable> waitingTasks = new LinkedList<Runnable>();
    private final String threadName;
    private int runningThreads = 0;
    private boolean isShutdown = false;

    /**
     * The shared thread pool is represented by this class.
     * It has a maximum number of threads the executor can lease out at the same
     * time. If at any time the number of threads needed exceeds the maximum
     * thread value, the tasks given to execute is put on a wait queue. Any
     * tasks in the wait queue gets removed for execution when another thread
     * is freed.
     */
    public SharedThreadPoolExecutor(int maxThreads, String name) {
        if (maxThreads <= 0)
            throw new IllegalArgumentException("Illegal maxThread value: " + maxThreads);
        maxthreads = maxThreads;
        threadName = (name != null ? name : "");
    }

    private class SharedThreadPoolTaskWrapper implements Runnable {
        /**
         * The decrement happens under the same lock as the check in execute. So a task queued just
         * after the queue is seen empty is either taken here or starts a new wrapper; it is never
         * left behind.
         */
        private Runnable getNextTask() {
            synchronized (waitingTasks) {
                if (!waitingTasks.isEmpty())
                    return waitingTasks.remove();
                --runningThreads;
                // wake up threads blocked in awaitTermination
                waitingTasks.notifyAll();
                // The thread goes back to the shared pool and may next run another executor's
                // tasks, so its per-executor name is dropped.
                Thread.currentThread().setName("Shared thread pool - idle ");
                return null;
            }
        }

        public void run() {
            Thread.currentThread().setName("Shared thread pool - running " + threadName);
            getLog().log(Level.FINEST, "Starts a new thread for {0}", threadName);

            Runnable nextTask;
            // One wrapper runs queued tasks one after another until the queue is empty, so at most
            // maxthreads tasks of this executor run at once.
            while ((nextTask = getNextTask()) != null) {
                try {
                    getLog().log(Level.FINER, "Executing task {0}", nextTask);
                    nextTask.run();

                } catch (Throwable e) {
                    getLog().log(Level.WARNING, "Unhandled Exception", e);

                } finally {
                    getLog().log(Level.FINER, "Task {0} finished.", nextTask);
                }
            }
        }
    }

    public void execute(Runnable runnable) {
        synchronized (waitingTasks) {
            // The task is always queued first, even when a new wrapper is started. The wrapper
            // takes it from the queue, which keeps start order FIFO.
            waitingTasks.add(runnable);
            // At the limit, one of the running wrappers will take the task when its current one
            // finishes.
            if (runningThreads >= maxthreads)
                return;

            ++runningThreads;
            sharedExecutor.execute(new SharedThreadPoolTaskWrapper());
        }
    }

    public boolean isShutdown() {
        return isShutdown;
    }

    public boolean isTerminated() {
        return isShutdown && (runningThreads == 0);
    }

    public void shutdown() {
        synchronized (waitingTasks) {
            isShutdown = true;
            // wake up threads blocked in awaitTermination
            waitingTasks.notifyAll();
        }
    }

    public List<Runnable> shutdownNow() {
        shutdown();
        List<Runnable> tasks;
        synchronized (waitingTasks) {
            // Only tasks not yet started are returned; tasks already running carry on.
            tasks = new ArrayList<Runnable>(waitingTasks);
            waitingTasks.clear();
        }
        return tasks;
    }

    public boolean awaitTermination(long timeout, TimeUnit unit) throws InterruptedException {
        long now = System.currentTimeMillis();
        long stoptime = unit.toMillis(timeout);
        long remaining = stoptime;

        //again, system dependency; the time used here may be changed externally
        synchronized (waitingTasks) {
            // This loops because every idle wrapper calls notifyAll, and wait may also wake
            // without a notify.
            while (true) {
                if (isTerminated())
                    return true;

                // A timeout of 0 means no limit, since wait(0) blocks until notified.
                if (timeout == 0) {
                    waitingTasks.wait(remaining);
                } else {
                    // Example: a 5 second timeout with 2 seconds elapsed waits 3000 ms more.
                    remaining = stoptime - (System.currentTimeMillis() - now);
                    if (remaining <= 0)
                        return false;
                    waitingTasks.wait(remaining);
                }
            }
        }
    }

    public <T> Future<T> submit(Callable<T> callable) {
        InternalFuture<T> task = new InternalFuture<T>(callable);
        execute(task);
        return task;
    }

    public Future<?> submit(Runnable runnable) {
        return submit(runnable, null);
    }

    public <T> Future<T> submit(Runnable runnable, T result) {
        InternalFuture<T> task = new InternalFuture<T>(runnable, result);
        execute(task);
        return task;
    }

    public <T> List<Future<T>> invokeAll(Collection<? extends Callable<T>> tasks) throws InterruptedException {
        throw new UnsupportedOperationException("SharedThreadExecutor.invokeAll not yet implemented");
    }

    public <T> List<Future<T>> invokeAll(Collection<? extends Callable<T>> tasks, long timeout, TimeUnit unit) throws InterruptedException {
        throw new UnsupportedOperationException("SharedThreadExecutor.invokeAll not yet implemented");
    }

    public <T> T invokeAny(Collection<? extends Callable<T>> tasks) throws InterruptedException, ExecutionException {
        throw new UnsupportedOperationException("SharedThreadExecutor.invokeAny not yet implemented");
    }

    public <T> T invokeAny(Collection<? extends Callable<T>> tasks, long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
        throw new UnsupportedOperationException("SharedThreadExecutor.invokeAny not yet implemented");
    }

    /**
     * Subclassed so that cancelling also drops a not-yet-started task from the wait queue and does
     * not hold a slot until its turn. A task already taken from the queue is unaffected by the
     * remove.
     */
    private final class InternalFuture<V> extends FutureTask<V> {
        private InternalFuture(Callable<V> callable) {
            super(callable);
        }

        private InternalFuture(Runnable runnable, V result) {
            super(runnable, result);
        }

        public boolean cancel(boolean mayInterruptIfRunning) {
            synchronized (waitingTasks) {
                waitingTasks.remove(this);
            }
            return super.cancel(mayInterruptIfRunning);
        }

    }
}
