/*
 * Runs the tasks of many independent, bounded pools on one static cached thread pool. Each
 * instance queues its tasks in a ScheduledTasks list, and execute starts
 * SharedThreadPoolTaskWrapper workers on the shared executor, up to maxthreads of them; each
 * worker drains the queue and exits once it finds it empty. When the base limit is reached, a pool
 * with extra starvation threads starts a wait period that may add workers, up to maxthreads +
 * maxStarvationThreads. A pool with no room left registers with the single static flow checker,
 * which logs starvation. Counters and flags are changed while holding the waitingTasks monitor,
 * which awaitTermination also waits on.
 */
package com.torlavex.cm.util.concurrent;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.logging.LoggingContext;
import com.torlavex.cm.util.Factories;
import com.torlavex.cm.util.SynergyContextManager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.logging.Level;
import java.util.logging.Logger;

@Version(value = "%full_filespec: SharedThreadPoolExecutor.java,8:java:J#1 %")
public class SharedThreadPoolExecutor implements ExecutorService {

  /**
   * Milliseconds that both the head task's age and the time since the last task start must exceed
   * before checkStarvation logs.
   */
  private static final long STARVATION_WARNING_TIME = 30000;
  /**
   * Shared by every instance: all workers and starvation-wait runnables run here, so idle threads
   * are reused across pools.
   */
  private static final Executor sharedExecutor = Executors.newCachedThreadPool();

  // the flow control will create a thread. Let's make it a static to have only one flow control for all thread executors.
  private static final ThreadPoolFlowChecker flowChecker = new ThreadPoolFlowChecker();

  private final long maxthreads;
  /**
   * Extra workers allowed above maxthreads; with 0, as the two-argument constructor passes,
   * execute never enters the starvation branch.
   */
  private final long maxStarvationThreads;
  private final long starvationWaitPeriod;
  private final int starvationThreadIncreaseCount;

  private final String threadName;
  private final ScheduledTasks waitingTasks = new ScheduledTasks();
  /**
   * Wrappers handed to sharedExecutor that have not yet exited. It is incremented before the
   * hand-off, so a concurrent execute already sees the slot as taken.
   */
  private int runningThreads = 0;
  private boolean isShutdown = false;
  /**
   * Set whenever a wrapper takes a task; both the starvation wait period and checkStarvation
   * measure from it.
   */
  private long lastExecTime = System.currentTimeMillis();
  /**
   * Keeps at most one starvation-wait runnable per pool.
   */
  private boolean inStarvationThreadWaitPeriod = false;

  /**
   * When true, execute queues SynergyContextManager.createRunnable(run) in place of the caller's
   * runnable.
   */
  private boolean inheritCurrentContext = false;

  public SharedThreadPoolExecutor(int maxThreads, String name) {
    this(maxThreads, 0, 0, 0, name);
  }

  /**
   * Only maxThreads is validated (it must be positive); a null name becomes an empty string, and
   * the starvation settings are stored unchecked.
   */
  public SharedThreadPoolExecutor(int maxThreads,
                                  int maxStarvationThreads,
                                  int starvationThreadIncreaseCount,
                                  long starvationWaitPeriod,
                                  String name) {
    if (maxThreads <= 0) {
      throw new IllegalArgumentException("Illegal maxThread value: " + maxThreads);
    }
    this.maxthreads = maxThreads;
    this.threadName = name != null ? name : "";
    this.maxStarvationThreads = maxStarvationThreads;
    this.starvationThreadIncreaseCount = starvationThreadIncreaseCount;
    this.starvationWaitPeriod = starvationWaitPeriod;
  }

  private static Logger getLog() {
    return Logger.getLogger(SharedThreadPoolExecutor.class.getName());
  }

  /**
   * Returns whether tasks are still queued, which the flow checker uses to decide whether to check
   * this pool again. Example: head task queued 40 s ago and last start 35 s ago logs; if a task
   * started 10 s ago, nothing is logged but true is still returned.
   */
  private boolean checkStarvation() {
    synchronized (waitingTasks) {
      long currentTime = System.currentTimeMillis();
      TaskInfo taskInfo = waitingTasks.getNextTaskInfo();
      if (taskInfo != null &&
          (currentTime - taskInfo.createTime) > STARVATION_WARNING_TIME &&
          (currentTime - lastExecTime) > STARVATION_WARNING_TIME) {
        getLog().log(Level.FINE, "Thread starvation: thread pool {0} does not execute new tasks since {1}", new String[]{threadName, new Date(lastExecTime).toString()});
      }
      return taskInfo != null;
    }
  }

  private void startStarvationThreadWaitPeriod() {
    synchronized (waitingTasks) {
      if (inStarvationThreadWaitPeriod) {
        return;
      }
      getLog().log(Level.FINE, "Start starvation wait waiting period for {0}.", threadName);
      inStarvationThreadWaitPeriod = true;
      sharedExecutor.execute(new Runnable() {
        @Override
        public void run() {
          try {
            // wait for starvationWaitPeriod using runnable's time
            long wait = starvationWaitPeriod;
            while (true) {
              if (wait > 0) {
                try {
                  Thread.sleep(wait);
                } catch (InterruptedException ex) {
                  // ignore
                }
              }

              synchronized (waitingTasks) {
                // recalculate the wait time
                wait = starvationWaitPeriod - (System.currentTimeMillis() - lastExecTime);
                if (wait > 0) {
                  // a task was started recently, keep waiting
                  continue;
                }

                int numTasks = waitingTasks.size();
                if (numTasks == 0) {
                  // we are done!
                  inStarvationThreadWaitPeriod = false;
                  return;
                }

                // if we still have tasks pending, start new threads.
                int numNewThreads = Math.min(numTasks, starvationThreadIncreaseCount);
                int i;
                for (i = 0; i < numNewThreads &&
                    runningThreads < maxthreads + maxStarvationThreads;
                    i++) {
                  runningThreads++;
                  sharedExecutor.execute(new SharedThreadPoolTaskWrapper());
                }
                getLog().log(Level.INFO, "Add threads {0} - {1} for {2} thread pool.",
                    new Object[]{runningThreads - i,
                      runningThreads,
                      threadName});

                // if we have used all extra threads for the starvation (running + pending) or we 
                // don't have enough tasks to use them remember we don't want to increase the number of
                // extra starvation threads s we exit and wait for the next free thread
                if (runningThreads >= maxthreads + maxStarvationThreads ||
                    numTasks <= i) {
                  inStarvationThreadWaitPeriod = false;
                  return;
                }

                // otherwise wait a full period again
                wait = starvationWaitPeriod;
              }
            }
          } catch (Throwable t) {
            // Clearing the flag lets a later execute start a fresh wait period after a failure.
            getLog().log(Level.SEVERE, "Unexpected exception during starvation wait period.", t);
            synchronized (waitingTasks) {
              inStarvationThreadWaitPeriod = false;
            }
          }
        }
      });
    }
  }

  /**
   * Worker that runs queued tasks one after another on a shared thread and gives up its slot in
   * runningThreads when the queue is empty.
   */
  private final class SharedThreadPoolTaskWrapper implements Runnable {
    private Runnable getNextTask() {
      // Taking a task and decrementing happen under the same lock as execute's add and check. A
      // queued task is therefore either picked up by a live wrapper or makes execute start a new
      // one.
      synchronized (waitingTasks) {
        Runnable run = waitingTasks.removeFirst();
        if (run == null) {
          runningThreads--;
          // wake up threads waiting in awaitTermination
          waitingTasks.notifyAll();
          // Reaching maxthreads on exit means the last extra worker added above the base limit has
          // just finished.
          if (runningThreads == maxthreads) {
            getLog().log(Level.FINE, "All starvation threads are terminated for {0}.", threadName);
          }
          // The thread goes back to the shared pool, so it drops this pool's name.
          Thread.currentThread().setName("Shared thread pool - idle ");
        } else {
          lastExecTime = System.currentTimeMillis();
        }
        return run;
      }
    }

    @Override
    public void run() {
      Thread.currentThread().setName("Shared thread pool - running " + threadName);
      getLog().log(Level.FINEST, "Starts a new thread for {0}", threadName);
      Runnable r;
      while ((r = getNextTask()) != null) {
        try {
          // Virtual IDs cycle through 100000..999999: after 999999 is handed out, the counter is
          // reset so the next task gets 100000.
          int vid = nextThreadId.getAndIncrement();
          if (vid == MAX_VIRTUAL_THREAD_ID) {
            nextThreadId.set(INIT_VIRTUAL_THREAD_ID);
          }
          // set the virtual thread id used for logging
          LoggingContext.setVirtualThreadId(vid);

          getLog().log(Level.FINER, "Executing task {0}", r);
          // Any Throwable is caught and logged, so a failing task neither ends the wrapper nor
          // leaves runningThreads counting a dead worker.
          r.run();
        } catch (Throwable t) {
          getLog().log(Level.WARNING, "Unhandled Exception: " + t.getMessage());
          getLog().log(Level.FINE, "Exception stack trace", t);
        } finally {
          getLog().log(Level.FINER, "Task {0} finished.", r);
          // Reset after every task, so a thread returned to the shared pool does not keep this
          // pool's ID.
          LoggingContext.setVirtualThreadId(-1);
        }
      }
    }
  }

  @Override
  public void execute(Runnable run) {
    synchronized (waitingTasks) {
      // The task is queued before any worker is started, so the new wrapper is sure to find it.
      // Below the base limit a wrapper starts; within the extra range, with no wait period
      // running, one begins; otherwise the flow checker watches the pool.
      waitingTasks.add(inheritCurrentContext ? SynergyContextManager.createRunnable(run) : run);
      if (runningThreads < maxthreads) {
        runningThreads++;
        sharedExecutor.execute(new SharedThreadPoolTaskWrapper());
      } else if (runningThreads < maxthreads + maxStarvationThreads &&
          !inStarvationThreadWaitPeriod) {
        startStarvationThreadWaitPeriod();
      } else {
        flowChecker.addToCheckList(this);
      }
    }
  }

  @Override
  public boolean isShutdown() {
    return isShutdown;
  }

  @Override
  public boolean isTerminated() {
    return isShutdown && runningThreads == 0;
  }

  /**
   * Only sets the flag and wakes awaitTermination. Queued and running tasks go on, and
   * isTerminated becomes true once every wrapper has exited.
   */
  @Override
  public void shutdown() {
    // no need to manage tasks
    synchronized (waitingTasks) {
      isShutdown = true;
      // wake up threads waiting in awaitTermination
      waitingTasks.notifyAll();
    }
  }

  @Override
  public List<Runnable> shutdownNow() {
    // cancel all tasks
    shutdown();
    // Drains the queue in FIFO order without interrupting running tasks; their wrappers then find
    // the queue empty and exit.
    return waitingTasks.removeAll();
  }

  @Override
  public boolean awaitTermination(long limit, TimeUnit tu) throws InterruptedException {
    long currentTime = System.currentTimeMillis();
    // limit 0 keeps wait at 0, and Object.wait(0) blocks until notified with no timeout; a
    // negative limit returns false on the first pass.
    long maxWaitTime = tu.toMillis(limit);
    // wait for limit MILLISECONDS
    long wait = maxWaitTime;
    synchronized (waitingTasks) {
      // Rechecked after each notify from shutdown or an exiting wrapper, and after spurious
      // wakeups.
      while (!isTerminated()) {
        if (limit != 0) {
          wait = maxWaitTime - (System.currentTimeMillis() - currentTime);
          if (wait <= 0) {
            return false;
          }
        }

        waitingTasks.wait(wait);
      }
    }

    return true;
  }

  @Override
  public <T> Future<T> submit(Callable<T> call) {
    // InternalFuture is queued so that cancel can also take the task out of the queue.
    InternalFuture<T> run = new InternalFuture<>(call);
    execute(run);
    return run;
  }

  @Override
  public Future<?> submit(Runnable run) {
    return submit(run, null);
  }

  @Override
  public <T> Future<T> submit(Runnable run, T t) {
    InternalFuture<T> futureTask = new InternalFuture<>(run, t);
    execute(futureTask);
    return futureTask;
  }

  @Override
  public <T> List<Future<T>> invokeAll(Collection<? extends Callable<T>> clctn) throws InterruptedException {
    throw new UnsupportedOperationException("SharedThreadExecutor.invokeAll not yet implemented");
  }

  @Override
  public <T> List<Future<T>> invokeAll(Collection<? extends Callable<T>> clctn, long l, TimeUnit tu) throws InterruptedException {
    throw new UnsupportedOperationException("SharedThreadExecutor.invokeAll not yet implemented");
  }

  @Override
  public <T> T invokeAny(Collection<? extends Callable<T>> clctn) throws InterruptedException, ExecutionException {
    throw new UnsupportedOperationException("SharedThreadExecutor.invokeAny not yet implemented");
  }

  @Override
  public <T> T invokeAny(Collection<? extends Callable<T>> clctn, long l, TimeUnit tu) throws InterruptedException, ExecutionException, TimeoutException {
    throw new UnsupportedOperationException("SharedThreadExecutor.invokeAny not yet implemented");
  }

  public boolean isInheritSynergyContext() {
    return inheritCurrentContext;
  }

  public void setInheritSynergyContext(boolean on) {
    this.inheritCurrentContext = on;
  }

  /**
   * FutureTask whose cancel first removes it from this pool's queue by identity. If a worker
   * already took it, remove finds nothing and FutureTask's own cancel decides the result.
   */
  private final class InternalFuture<V> extends FutureTask<V> {

    private InternalFuture(Callable<V> callable) {
      super(callable);
    }

    private InternalFuture(Runnable runnable, V result) {
      super(runnable, result);
    }

    @Override
    public boolean cancel(boolean mayInterruptIfRunning) {
      waitingTasks.remove(this);
      return super.cancel(mayInterruptIfRunning);
    }

  }

  /**
   * Records the enqueue time that checkStarvation uses to measure the head task's age.
   */
  private static final class TaskInfo {
    private final Runnable runnable;
    private final long createTime;

    private TaskInfo(Runnable runnable) {
      this.runnable = runnable;
      this.createTime = System.currentTimeMillis();
    }

    @Override
    public String toString() {
      return runnable.toString() + ", created at: " + new Date(createTime).toString();
    }
  }

  /**
   * FIFO task queue synchronized on itself. Callers that already hold the waitingTasks monitor
   * re-enter the same lock.
   */
  private static final class ScheduledTasks {

    private final LinkedList<TaskInfo> taskList = new LinkedList<>();

    private synchronized int size() {
      return taskList.size();
    }

    private synchronized void add(Runnable run) {
      taskList.add(new TaskInfo(run));
    }

    private synchronized TaskInfo getNextTaskInfo() {
      if (taskList.isEmpty()) {
        return null;
      } else {
        return taskList.getFirst();
      }
    }

    private synchronized Runnable removeFirst() {
      if (!taskList.isEmpty()) {
        return taskList.removeFirst().runnable;
      }

      return null;
    }

    /**
     * Compares by reference and removes only the first match, returning null if there is none.
     */
    private synchronized Runnable remove(Runnable run) {
      for (int i = 0; i < taskList.size(); i++) {
        if (taskList.get(i).runnable == run) {
          return taskList.remove(i).runnable;
        }
      }

      return null;
    }

    private synchronized List<Runnable> removeAll() {
      List<Runnable> ret = new ArrayList<>();
      Iterator<TaskInfo> iter = taskList.iterator();
      while (iter.hasNext()) {
        ret.add(iter.next().runnable);
      }
      taskList.clear();
      return ret;
    }

  }

  /**
   * One daemon timer shared by all pools. Pools added to checkList are checked about 5 s after
   * scheduling, and those that still have queued tasks are carried into the next round.
   */
  private static final class ThreadPoolFlowChecker {

    private static final long FLOW_CONTROL_CHECK_INTERVAL = 5000;
    private final Timer flowControlTimer = new Timer("SharedThreadPool flow control timer", true);
    /**
     * Ensures at most one check task is pending on the timer.
     */
    private boolean alreadyScheduled = false;

    private Set<SharedThreadPoolExecutor> checkList = Factories.hashSet();

    private void scheduleCheckTask() {
      synchronized (checkList) {
        if (alreadyScheduled) {
          return;
        }
        alreadyScheduled = true;
        getLog().log(Level.FINE, "Schedule a thread pool starvation check.");
        flowControlTimer.schedule(new TimerTask() {
          @Override
          public void run() {
            // Copying and clearing under the lock lets checkStarvation run without holding
            // checkList, so both monitors are never held together. Pools registered during the
            // check go into the cleared set.
            SharedThreadPoolExecutor[] threadsToCheck;
            synchronized (checkList) {
              threadsToCheck = new SharedThreadPoolExecutor[checkList.size()];
              checkList.toArray(threadsToCheck);
              checkList.clear();
              getLog().log(Level.FINE, "Checking thread pool starvation ...");
            }

            Set<SharedThreadPoolExecutor> newCheckList = Factories.hashSet();
            for (SharedThreadPoolExecutor pool : threadsToCheck) {
              if (pool.checkStarvation()) {
                newCheckList.add(pool);
              }
            }

            synchronized (checkList) {
              getLog().log(Level.FINE, "Finished thread pool starvation check.");
              checkList.addAll(newCheckList);
              // Must be reset before rescheduling, otherwise scheduleCheckTask would return early
              // and the carried-over pools would never be checked.
              alreadyScheduled = false;
              if (!checkList.isEmpty()) {
                scheduleCheckTask();
              }
            }
          }
        }, FLOW_CONTROL_CHECK_INTERVAL);
      }
    }

    private void addToCheckList(SharedThreadPoolExecutor pool) {
      synchronized (checkList) {
        checkList.add(pool);
        scheduleCheckTask();
      }
    }
  }

  /**
   * Range of virtual thread IDs given to tasks for logging; -1 marks a thread with no task.
   */
  private static final int INIT_VIRTUAL_THREAD_ID = 100000;
  private static final int MAX_VIRTUAL_THREAD_ID = 999999;
  private static AtomicInteger nextThreadId = new AtomicInteger(INIT_VIRTUAL_THREAD_ID);
}
