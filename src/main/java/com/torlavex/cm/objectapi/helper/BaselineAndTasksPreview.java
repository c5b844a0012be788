package com.torlavex.cm.objectapi.helper;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.objectapi.Task;
import com.torlavex.cm.objectapi.update.Baseline;

import java.io.Serializable;
import java.util.List;

/**
 * This class holds the information of a baseline that is selected to be applied and its associated tasks for a product or a project.
 * 
 *
 */
@Version ("%full_filespec: BaselineAndTasksPreview.java,2:java:BJ#1 %")
public class BaselineAndTasksPreview implements Serializable {

    private static final long serialVersionUID = 1L;

    private Baseline baseline;
    private List<Task> tasks;

    // Both references are stored as given, without copying or null checks, so later changes to the
    // caller's list show through getTasks.
    public BaselineAndTasksPreview(Baseline baseline, List<Task> tasks) {
        this.baseline = baseline;
        this.tasks = tasks;
    }

    /**
     * @return the baseline
     */
    public Baseline getBaseline() {
        return baseline;
    }

    /**
     * @return the tasks
     */
    public List<Task> getTasks() {
        return tasks;
    }
}
