/*
 * Creates a fix task for an existing task. shouldBeEnabled turns the action on only when exactly
 * one object is selected and it is a ClientTask that reports itself fixable. actionPerformed (from
 * a toolbar button or the selection) or createFixTask (from other code) stores the target in the
 * inherited selectedObject and then starts the parent's CreateTaskWorker. The overridden default
 * and creator hooks below all read selectedObject, so it has to be set before the worker runs.
 */
package com.torlavex.cm.ccm_client.actions;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.PaneManager;
import com.torlavex.cm.ccm_client.CcmClient;
import com.torlavex.cm.ccm_client.components.ClientChangeRequest;
import com.torlavex.cm.ccm_client.components.ClientObject;
import com.torlavex.cm.ccm_client.components.ClientTask;
import com.torlavex.cm.ccm_client.components.creators.InteractiveFixTaskCreator;
import com.torlavex.cm.ccm_client.components.creators.InteractiveTaskCreator;
import com.torlavex.cm.ccm_client.panes.CcmPane;
import com.torlavex.cm.ccm_client.util.CcmSelectionSet;
import com.torlavex.cm.ccm_client.util.ErrorSupport;
import com.torlavex.cm.ccm_client.util.GuiTools;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.util.Factories;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.text.MessageFormat;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import javax.swing.JMenuItem;

/**
 * Handles the creation of a fix task for a selected task.
 */
@Version("%full_filespec: CreateFixTaskAction.java,BJ#29:java:UJ#1 %")
public class CreateFixTaskAction extends CreateTaskAction {
    private static final long serialVersionUID = 1L;

    /**
     * Construct disabled until a fixable task is selected.
     */
    public CreateFixTaskAction() {
        // Starts disabled, so the action stays unusable until shouldBeEnabled has accepted a
        // selection.
        setEnabled(false);
    }

    @Override
    public boolean isEnableSelectionSensitive() {
        // Marks the enabled state as dependent on the current selection, which is what
        // shouldBeEnabled inspects.
        return true;
    }

    @Override
    public boolean shouldBeEnabled() {
        boolean result = false;
        CcmSelectionSet selections = CcmClient.getCcmSelectionSet();
        // Zero or several selected objects leave result false, so a multi-selection never enables
        // the action.
        if (selections.size() == 1) {
            Object obj = selections.toArray()[0].getObject();
            if (obj instanceof ClientTask) {
                try {
                    result = ((ClientTask) obj).isFixable();
                } catch (CcmException ex) {
                    // A failed fixability check is reported and result stays false, so errors
                    // disable the action rather than enable it.
                    errorSupport.reportError(ex);
                }
            }
        }
        return result;
    }

    @Override
    protected CreateTaskProperties getDefaultProperties() throws CcmException {
        // Starts from a fresh CreateTaskProperties instead of any stored values.
        return new CreateTaskProperties();
    }

    @Override
    protected InteractiveTaskCreator getTaskCreator(CreateTaskProperties properties) {
        // The cast means selectedObject must be a ClientTask by the time the creator is built.
        // Null properties leave the creator's own values in place. Description and resolver are
        // always set, even when null.
        InteractiveFixTaskCreator result = new InteractiveFixTaskCreator((ClientTask) selectedObject);
        if (properties.getSynopsis() != null) {
            result.setSynopsis(properties.getSynopsis());
        }
        if (properties.getRelease() != null) {
            result.setRelease(properties.getRelease());
        }
        result.setDescription(properties.getDescription());
        // The resolver comes from the selected task's "resolver" attribute, not from properties.
        result.setResolver(getDefaultResolver());
        if (properties.getCRId() != null) {
            result.setCRId(properties.getCRId());
        }
        if (properties.getPriority() != null) {
            result.setPriority(properties.getPriority());
        }
        if (properties.getSubSystem() != null) {
            result.setSubSystem(properties.getSubSystem());
        }
        if (properties.getPlatform() != null) {
            result.setPlatform(properties.getPlatform());
        }

        return result;
    }

    @Override
    protected String computeDefaultSynopsis() throws CcmException {
        String clientTask = ((ClientTask) selectedObject).getDisplayName();
        // The label pattern receives the task's display name as argument {0}. For a pattern "Fix
        // {0}" and display name "t1", the synopsis is "Fix t1".
        return MessageFormat.format(GuiTools.getLabel("NewFixTaskSynopsis"), clientTask);
    }

    @Override
    protected String getDefaultRelease() throws CcmException {
        String taskRelease = ((ClientTask) selectedObject).getRelease();
        // Reuses the original task's release only if the DB cache still lists it as active. A null
        // or inactive release falls back to the parent's default.
        if (taskRelease != null && CcmClient.getDBCache().getActiveReleases().contains(taskRelease)) {
            return taskRelease;
        } else {
            return super.getDefaultRelease();
        }
    }

    @Override
    protected String getDefaultCRId() throws CcmException {
        // A CR id is proposed only when the change server is enabled. It is the first change
        // request in the associated collection's iteration order. An empty collection gives null,
        // which getTaskCreator then skips.
        if (CcmClient.getContext().isChangeServerEnabled()) {
            ClientTask t = (ClientTask) selectedObject;
            Collection c = t.getAssociatedChangeRequests();
            if (!c.isEmpty()) {
                ClientChangeRequest cr = (ClientChangeRequest) c.iterator().next();
                return cr.getDisplayName();
            }
        }

        return null;
    }

    /**
     * @param event generates the task
     */
    @Override
    public void actionPerformed(ActionEvent event) {
        CcmPane toolBarPane = null;
        try {
            // If the task toolbar pane can't be fetched, the error is reported and the action
            // continues without a toolbar status line.
            toolBarPane = CcmClient.getPaneManager().getPane(PaneManager.TASKTOOLBAR_PANE);
        } catch (CcmException e) {
            // A failed pane lookup is reported and toolBarPane stays null, so the status-line
            // steps below are skipped.
            errorSupport.reportError(e);
        }
        // The flag keeps the status line from being registered as an error listener more than once
        // across repeated invocations.
        if (!addedToolbarErrorListener && toolBarPane != null) {
            errorSupport.addErrorListener(toolBarPane.getStatusLine());
            addedToolbarErrorListener = true;
        }

        // A toolbar button carries a List whose element at index 1 is the target object. The
        // asserts only run when assertions are enabled.
        if (event.getSource() instanceof BasicActionButton) {
            // invoked from toolbar.
            Object actionData = ((BasicActionButton) event.getSource()).getData();
            assert actionData != null : "CreateFixTaskAction: button has null data";
            assert actionData instanceof List : "CreateFixTaskAction: button data is not a List";

            List list = (List) actionData;
            assert list.size() >= 2 : "CreateFixTaskAction: button data List has less than 2 elements";
            selectedObject = list.get(1);
            assert selectedObject instanceof ClientObject : "CreateFixTaskAction: button data element 2 is not a ClientObject";
        } else {
            CcmSelectionSet selections = CcmClient.getCcmSelectionSet();
            // With no selection the method returns before any worker is created. The assert makes
            // this fail loudly when assertions are on.
            if (selections.isEmpty()) {
                assert false : "CreateFixTaskAction invoked without any selection";
                return;
            }
            // Only the first selected object is used.
            selectedObject = selections.toArray()[0].getObject();
        }

        // Clear the toolbar status line
        if (toolBarPane != null)
            toolBarPane.getStatusLine().statusLineClear();
        // The event source must be a Component. For a menu item, the focused frame is used as the
        // worker's parent instead.
        Component attachedTo = (Component) event.getSource();
        if (attachedTo instanceof JMenuItem) {
            attachedTo = GuiTools.getFocusFrame();
        }
        CreateTaskWorker worker = new CreateTaskAction.CreateTaskWorker(attachedTo, errorSupport);
        worker.execute();
    }

    /**
     * Create fix task for the given ClientTask or ClientChangeRequest
     * 
     * @param attachedTo UI component associated with this request
     * @param errorSupport used to report any errors
     * @param object ClientTask or ClientChangeRequest to fix
     */
    public void createFixTask(Component attachedTo, ErrorSupport errorSupport, ClientObject object) {
        // Anything other than a ClientTask or ClientChangeRequest is rejected with a message and
        // no worker is started. This includes null, since instanceof is false for null.
        if (object instanceof ClientTask || object instanceof ClientChangeRequest) {
            selectedObject = object;
        } else {
            errorSupport.showMessage("Illegal clientObject passed to CreateFixTaskAction.createFixTask, not "
                    + "a ClientTask or ClientChangeRequest");
            return;
        }
        CreateTaskWorker worker = new CreateTaskAction.CreateTaskWorker(attachedTo, errorSupport);
        worker.execute();
    }

    public String getDefaultResolver() {
        String resolver = null;
        try {
            // Requires selectedObject to be a ClientTask. On a lookup error the error is reported
            // and null is returned.
            resolver = (String) ((ClientTask)selectedObject).getAttributeValue("resolver");
        } catch (CcmException e) {
            errorSupport.reportError(e);
        }
        
        return resolver;
    }
    
    @Override
    protected Map<String, String> getDefaultAttributeValues(Collection<String> attributeNames) throws CcmException {
        // Copies the requested names into a new list and appends "resolver", so the parent also
        // fetches the resolver default without the caller's collection being changed. A name
        // already present simply appears twice in the list.
        List<String> names = Factories.arrayList();
        names.addAll(attributeNames);
        names.add("resolver");
        return super.getDefaultAttributeValues(names);
    }
}
