package com.torlavex.cm.ccm_client.panes.worktabs;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.PaneManager;
import com.torlavex.cm.ccm_client.components.CMSTransferable;
import com.torlavex.cm.ccm_client.components.ClientTask;
import com.torlavex.cm.ccm_client.panes.worktabs.elements.TaskPaneElements;
import com.torlavex.cm.ccm_client.util.ErrorSupport;
import com.torlavex.cm.errorapi.CcmException;

import java.util.Collection;

/**
 * Work pane tab for a task. It accepts pastes, and the task pane elements decide on and carry out
 * every paste.
 */
@Version("%full_filespec: TaskTab.java,9:java:J#1 %")
public class TaskTab extends ObjectInfoTab<ClientTask, TaskPaneElements> implements CMSTransferable.Pastable {

    /** serial version UID */
    private static final long serialVersionUID = 1L;

    /**
     * Creates a tab for task objects.
     * 
     * @param task Task objects whose pane is to be created
     * @param errorSupport Handler for error messages
     */
    public TaskTab(ClientTask task, ErrorSupport errorSupport) {
        // The task and number are passed unchanged to the pane elements.
        super(new TaskPaneElements(task, PaneManager.TASK_WORK_TAB), errorSupport);
    }
    
    /**
     * {@inheritDoc}
     * @see com.torlavex.cm.ccm_client.components.CcmTab#getHelpTopic()
     */
    public String getHelpTopic() {
        return "Task_Properties_Panel";
    }

    /**
     * {@inheritDoc}
     * @see Pastable#pasteEnabled(Object, String, Collection)
     */
    public boolean pasteEnabled(Object location, String operation, Collection<?> selectedObjects) {
        // Forwarded to the elements, in the same way as paste().
        return getPropertyElements().pasteEnabled(location, operation, selectedObjects);
    }

    /**
     * {@inheritDoc}
     * @see Pastable#paste(Object, String, Collection)
     */
    public void paste(Object location, String operation, Collection<?> selectedObjects) throws CcmException {
        getPropertyElements().paste(location, operation, selectedObjects);
    }

}
