package com.torlavex.cm.ccm_client.util;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.util.Factories;

import java.util.List;

@Version("%full_filespec: TaskScheduler.java,8:java:J#1 %")
/**
 * The task scheduler will handle scheduled tasks. Tasks must implement the scheduled tasks and 
 * indicate when they should run and how often.
 */
public class TaskScheduler {

    public final static int AT_SHUTDOWN = 0; // Run at CCM/Client shutdown
    public final static int DELAYED = 1; // Run after a delay, once
    public final static int FIXED_INTERVAL = 2; // Run at a fixed interval
    
    /**
     * Only shutdown tasks are stored. The list is also the lock for adding tasks and for running
     * them.
     */
    private final List<ScheduledTask> shutdownTasks = Factories.arrayList();

    /**
     * Schedules a task.
     * @param task The task.
     * @param TaskType The type of task. At the moment only {@link #AT_SHUTDOWN} is supported.
     */
    public void scheduleTask(ScheduledTask task, int TaskType){
        switch(TaskType){
            case AT_SHUTDOWN:
                synchronized(shutdownTasks) {
                    // A task that is already scheduled is not added again, so it runs once per
                    // shutdown. The check uses the task's equals.
                    if(!shutdownTasks.contains(task)) {
                        shutdownTasks.add(task);
                    }
                }
                break;
            // DELAYED and FIXED_INTERVAL are declared but rejected, so callers must pass
            // AT_SHUTDOWN.
            case DELAYED:
                throw new IllegalArgumentException("Unsupported task type");
            case FIXED_INTERVAL:
                throw new IllegalArgumentException("Unsupported task type");
            default:
                throw new IllegalArgumentException("Unknown task type");
        }
    }

    /**
     * Handles scheduled tasks related to client shutdown.
     */
    public void handleShutdown(){
        // Tasks run in the order they were scheduled, on the calling thread, with the list locked.
        // A scheduleTask call from another thread waits until all tasks have run.
        synchronized(shutdownTasks){
            for(ScheduledTask st : shutdownTasks){
                st.doTask();
            }
        }
    }
}
