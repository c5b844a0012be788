/*
 * Creates a fix task from an existing task by reusing the CreateTaskAction flow and overriding its
 * default-value hooks with data from the selected task. The action is enabled only when the
 * selection holds exactly one task that reports itself fixable. actionPerformed sets the inherited
 * selectedObject from the clicked button's data or the first selection entry, then starts a
 * CreateTaskWorker; createFixTask does the same for an object it is given. The hooks read the
 * selected task to supply the synopsis, release, change request ID and resolver, and
 * getTaskCreator copies the non-null properties onto a fix-task creator.
 */
package com.torlavex.cm.ccm_client.actions;

import com.torlavex.cm.annotations.Version;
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
 * CreateFixTaskAction
 */
@Version("%full_filespec: CreateFixTaskAction.java,J#31:java:UJ#1 %")
public class CreateFixTaskAction extends CreateTaskAction {
    /** Specifies the version of serialization. */
    private static final long serialVersionUID = 1L;

    /**
     * create
     */
    public CreateFixTaskAction() {
        super();

        // Starts disabled. Because the action is selection sensitive, shouldBeEnabled decides
        // later as the selection changes.
        setEnabled(false);
    }

    /** {@inheritDoc} */
    @Override
    public boolean isEnableSelectionSensitive() {
        return true;
    }

    /** {@inheritDoc} */
    @Override
    public boolean shouldBeEnabled() {
        boolean result = false;
        CcmSelectionSet selectionSetter = CcmClient.getCcmSelectionSet();

        // Zero or several selected elements leave the result false. An isFixable failure is
        // reported and also leaves it false.
        if (selectionSetter.size() == 1) {
            //
            // Check that any selected objects are tasks. This
            // action is only enabled when a single task is
            // selected in the selection set.
            //
            Object clientSelectedObject =
                    selectionSetter.toArray()[0].getObject();

            if (clientSelectedObject instanceof ClientTask) {
                try {
                    result = ((ClientTask) clientSelectedObject).isFixable();
                } catch (CcmException e) {
                    errorSupport.reportError(e);
                }
            }
        }

        return result;
    }

    @Override
    protected CreateTaskProperties getDefaultProperties() throws CcmException {
        // Returns a new properties object with nothing preset here.
        return new CreateTaskProperties();
    }

    @Override
    protected InteractiveTaskCreator getTaskCreator(
            CreateTaskProperties properties) {
        // Requires selectedObject to be a ClientTask.
        InteractiveFixTaskCreator interactiveTaskCreator =
                new InteractiveFixTaskCreator((ClientTask) selectedObject);

        // Set some well known values.
        if (properties.getSynopsis() != null) {
            interactiveTaskCreator.setSynopsis(properties.getSynopsis());
        }

        if (properties.getRelease() != null) {
            interactiveTaskCreator.setRelease(properties.getRelease());
        }

        // Description and resolver are set even when null. The other fields are set only when
        // non-null, otherwise keeping the creator's own values.
        interactiveTaskCreator.setDescription(properties.getDescription());

        // The resolver comes from the selected task's resolver attribute, not from the properties.
        interactiveTaskCreator.setResolver(getDefaultResolver());

        if (properties.getCRId() != null) {
            interactiveTaskCreator.setCRId(properties.getCRId());
        }

        if (properties.getPriority() != null) {
            interactiveTaskCreator.setPriority(properties.getPriority());
        }

        if (properties.getSubSystem() != null) {
            interactiveTaskCreator.setSubSystem(properties.getSubSystem());
        }

        if (properties.getPlatform() != null) {
            interactiveTaskCreator.setPlatform(properties.getPlatform());
        }

        return interactiveTaskCreator;
    }

    @Override
    protected String computeDefaultSynopsis() throws CcmException {
        // The label pattern receives the selected task's display name as argument 0.
        return MessageFormat.format(GuiTools.getLabel("NewFixTaskSynopsis"),
                new Object[] { ((ClientTask) selectedObject).getDisplayName() });
    }

    /**
     * Returns the default release
     *
     * @return the release of the selected task if it is active, otherwise the
     *         inherited default
     */
    @Override
    protected String getDefaultRelease() throws CcmException {
        String release = ((ClientTask) selectedObject).getRelease();

        // The task's own release is used only if it appears among the active releases. A null or
        // inactive release falls back to the inherited default.
        if ((release != null)
                && CcmClient.getDBCache().getActiveReleases().contains(release)) {
            return release;
        } else {
            return super.getDefaultRelease();
        }
    }

    /** {@inheritDoc} */
    @Override
    protected String getDefaultCRId() throws CcmException {
        // Returns null when the change server is off or when no associated change request matches.
        if (CcmClient.getContext().isChangeServerEnabled()) {
            Collection<ClientChangeRequest> crs =
                    ((ClientTask) selectedObject).getAssociatedChangeRequests();

            if (!crs.isEmpty()) {
                for (ClientChangeRequest cr : crs) {
                    // A change request of type _cr_ takes its tool from its tool attribute, and
                    // any other type counts as "cs". The first request whose tool equals the
                    // default CR tool name supplies the display name.
                    String type = "cs";

                    if (cr.getType().equals("_cr_")) {
                        type = cr.getAttributeValue("tool").toString();
                    }

                    if (type.equals(CcmClient.getContext().getDefaultCrToolName())) {
                        return cr.getDisplayName();
                    }
                }
            }
        }

        return null;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        CcmPane cp = null;

        try {
            // A pane lookup failure is reported and leaves cp null, which skips both the listener
            // registration and the status clearing below.
            cp = CcmClient.getPaneManager().getPane(6);
        } catch (CcmException e) {
            errorSupport.reportError(e);
        }

        // The inherited addedToolbarErrorListener flag makes the status line be added as a
        // listener only once across invocations.
        if (!addedToolbarErrorListener) {
            if (cp != null) {
                errorSupport.addErrorListener(cp.getStatusLine());
                addedToolbarErrorListener = true;
            }
        }

        // Determine which object is selected
        if (event.getSource() instanceof BasicActionButton) {
            // A button carries a List whose second element is the target object, and the
            // assertions check that shape.
            Object buttonData = ((BasicActionButton) event.getSource()).getData();

            assert buttonData != null : "CreateFixTaskAction: button has null data";
            assert buttonData instanceof List : "CreateFixTaskAction: button data is not a List";

            @SuppressWarnings("unchecked")
            List<Object> listData = (List<Object>) buttonData;

            assert listData.size() >= 2 : "CreateFixTaskAction: button data List has less than 2 elements";

            selectedObject = listData.get(1);

            assert selectedObject instanceof ClientObject : "CreateFixTaskAction: button data element 2 is not a ClientObject";
        } else {
            CcmSelectionSet selectionSetter = CcmClient.getCcmSelectionSet();

            // An empty selection returns without action; with assertions enabled it fails instead.
            if (selectionSetter.isEmpty()) {
                assert false : "CreateFixTaskAction invoked without any selection";
                return;
            }

            // Takes the first selected element; shouldBeEnabled normally guarantees it is the only
            // one.
            selectedObject = selectionSetter.toArray()[0].getObject();
        }

        // Clear the status line.
        if (cp != null) {
            ((cp.getStatusLine())).statusLineClear();
        }

        // Get source to set component location
        Component source = (Component) event.getSource();

        // Place dialog at the center of the main window and not at the top
        // left at 0,0 if source is a menu item
        if (source instanceof JMenuItem) {
            source = GuiTools.getFocusFrame();
        }

        // The inherited worker runs the task-creation flow, reading the selectedObject set above.
        new CreateTaskWorker(source, errorSupport).execute();
    }

    public void createFixTask(Component source, ErrorSupport errorSupport,
            ClientObject clientObject) {
        // Accepts only a task or a change request. Anything else, including null, shows a message
        // and starts nothing.
        if ((clientObject instanceof ClientTask)
                || (clientObject instanceof ClientChangeRequest)) {
            selectedObject = clientObject;
        } else {
            errorSupport.showMessage("Illegal clientObject passed to CreateFixTaskAction.createFixTask, not a ClientTask or ClientChangeRequest");
            return;
        }

        new CreateTaskWorker(source, errorSupport).execute();
    }

    /**
     * Returns the resolver of the selected task
     *
     * @return the resolver
     */
    public String getDefaultResolver() {
        String result = null;

        try {
            // A failed attribute read is reported and yields null, so the creator receives a null
            // resolver.
            result =
                    (String) ((ClientTask) selectedObject).getAttributeValue("resolver");
        } catch (CcmException e) {
            errorSupport.reportError(e);
        }

        return result;
    }

    @Override
    protected Map<String, String> getDefaultAttributeValues(
            Collection<String> additionalDefaultPropertiesHint)
            throws CcmException {
        // Copies the caller's hint into a new list and appends resolver, so the parent also
        // fetches that attribute while the hint collection stays unchanged.
        List<String> fields = Factories.<String> arrayList();

        fields.addAll(additionalDefaultPropertiesHint);
        fields.add("resolver");

        return super.getDefaultAttributeValues(fields);
    }

}
