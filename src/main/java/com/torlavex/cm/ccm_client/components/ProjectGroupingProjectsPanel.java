/*
 * Shows the projects associated with a project grouping in a table that loads later, and lets the
 * user add projects with a mini button or by drag-and-drop. The table's rows and association
 * manager both come from the grouping held as the panel's subject. The add button opens a project
 * selection dialog that accepts only modifiable projects, then adds the chosen ones in a
 * background worker. A drop is accepted only as a move of project objects onto a modifiable
 * grouping. If any dropped project's status differs from the grouping's, the user must confirm
 * before the whole drag set is handed to the pane elements' paste.
 */
package com.torlavex.cm.ccm_client.components;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.CcmClient;
import com.torlavex.cm.ccm_client.panes.SelectDialog;
import com.torlavex.cm.ccm_client.panes.SelectProjectDialog;
import com.torlavex.cm.ccm_client.panes.worktabs.elements.ProjectGroupingPaneElements;
import com.torlavex.cm.ccm_client.util.ErrorSupport;
import com.torlavex.cm.ccm_client.util.GuiTools;
import com.torlavex.cm.ccm_client.util.indicators.BusyIndicator;
import com.torlavex.cm.ccm_client.util.threadpool.CcmSwingWorker;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.util.Cleanable;
import com.torlavex.cm.util.Factories;

import java.awt.Point;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DnDConstants;
import java.awt.event.ActionEvent;
import java.text.MessageFormat;
import java.util.Collection;
import java.util.List;

import javax.swing.JOptionPane;

/**
 * A panel that will display projects associated with a project group.
 */
@Version("%full_filespec: ProjectGroupingProjectsPanel.java,4:java:J#1 %")
public class ProjectGroupingProjectsPanel extends DeferredShowTablePanel<ClientProject> implements Cleanable
{
    private static final long serialVersionUID = 1L;

    /**
     * Supplies the grouping, the context pane with its status line, the selection pane id and the
     * paste operation used by drops.
     */
    private final ProjectGroupingPaneElements projectGroupingElements;
    /**
     * Handed to the background worker that adds projects chosen in the dialog.
     */
    private final BusyIndicator busyIndicator;

    public ProjectGroupingProjectsPanel(ProjectGroupingPaneElements projectGroupingElements, String tableSelectionLabel,
            BusyIndicator busyIndicator)
    {
        // The grouping becomes the panel's subject, and every later cast of subjectOfPanel to
        // ClientProjectGrouping relies on this.
        super(
                projectGroupingElements.getClientObject(),
                 "ProjectGroupingProjects",
                 null,
                 null,
                 new DeferredShowTablePanel.Context(projectGroupingElements.getContextPane(), projectGroupingElements.getSelectionPaneId())
             );

        this.projectGroupingElements = projectGroupingElements;
        this.busyIndicator = busyIndicator;
        addMiniButton(null, "/com/torlavex/cm/resource/images/query_add_editor.gif",
                "ProjectGroupingPropertiesAddProjectLabel", "ProjectGroupingPropertiesAddProjectLabel");
        // The same label key is both the button's lookup key and the action command matched in
        // performTableButtonAction. The button's enabled state reflects whether the grouping was
        // modifiable when the panel was built.
        getMiniButton("ProjectGroupingPropertiesAddProjectLabel")
                .setEnabled(((ClientProjectGrouping)subjectOfPanel).isModifiable());
     }

    public BusyIndicator getBusyIndicator()
    {
        return busyIndicator;
    }

    protected AssociationManager<?> getAssociationManager()
    {
        // Only valid while the subject is a ClientProjectGrouping, as set up in the constructor.
        return ((ClientProjectGrouping)subjectOfPanel).getAssociatedProjectsManager();
    }

    protected Collection<ClientProject> getObjectsToBeDisplayed() throws CcmException
    {
        // Fetches the grouping's current associated projects as the table rows; a CcmException
        // propagates to the caller.
        return ((ClientProjectGrouping)subjectOfPanel).getAssociatedProjects();
    }

    protected String getDeferredOperationMessage()
    {
        return GuiTools.getLabel("ProjectGroupingPropertiesProjectQueryMessage");
    }

    protected void performTableButtonAction(ActionEvent ae)
    {
        // Only the add-project command is handled; any other command does nothing.
        String actionCommand = ae.getActionCommand();
        if (actionCommand.equals("ProjectGroupingPropertiesAddProjectLabel")) {
            SelectProjectDialog selectProjectDialog = new SelectProjectDialog()
            {
                private static final long serialVersionUID = 1L;

                @Override
                protected boolean objectsAreEligibleForSelection(Collection<? extends ClientProject> selectedObjects)
                {
                    // Selection is refused as soon as one project is not modifiable. An empty
                    // selection passes the loop and returns true.
                    for (ClientProject project : selectedObjects) {
                        if (project.isModifiable() == false) {
                            return false;
                        }
                    }
                    return true;
                }
            };
            String contextString;
            try {
                // A failure to read the display name is reported and an empty context is used, so
                // the dialog still opens.
                contextString = subjectOfPanel.getDisplayName();
            } catch (CcmException ce) {
                getErrorSupport().reportError(ce);
                contextString = "";
            }
            final String label = GuiTools.getLabel("SelectProjectForPGReasonLabel", contextString);
            int exitCode = selectProjectDialog.showDialog(this, label);
            // Only an exit code of OK_PRESSED goes on to add projects. Any other code leaves the grouping
            // unchanged.
            if (exitCode == SelectDialog.OK_PRESSED) {
                final ClientProjectGrouping clientProjectGrouping = (ClientProjectGrouping) subjectOfPanel;
                final List<ClientProject> projects = selectProjectDialog.getSelectedObjects();
                // Modifiability is checked again after the dialog closes. If the grouping is no
                // longer modifiable, the selection is dropped without a message.
                if (clientProjectGrouping.isModifiable()) {
                    // addProjects runs off the event thread; failures are passed to the panel's
                    // error support rather than thrown here.
                    new CcmSwingWorker<Void>(getBusyIndicator(), getErrorSupport())
                    {
                        @Override
                        public Void doInBackground() throws CcmException
                        {
                            clientProjectGrouping.addProjects(projects);
                            return null;
                        }
                    }.execute();
                }
            }
        }
    }

    protected ClientObjectView<ClientProject> createClientObjectView(ErrorSupport errorSupport)
    {
        return new ClientObjectView<ClientProject>(
                "ccm.projectgroupingpane.project.attributes.all",
                ClientProject.DEFAULT_AVAILABLE_DISPLAY_ATTRIBUTES,
                "ccm.projectgroupingpane.project.attributes.dcm",
                "ccm.projectgroupingpane.project.attributes.default",
                "name|version|owner",
                "db.user.projectgroupingpane.project.attributes",
                "db.user.projectgroupingpane.project.additionalproperties",
                "user.projectgroupingpane.project.column.sizes",
                false,
                errorSupport);
    }

    @Override
    public boolean canPerformAction(int action, Point pt)
    {
        // The superclass must allow the drop first. After that only ACTION_MOVE can succeed, so
        // copy and link drops are refused.
        if (!super.canPerformAction(action, pt)) {
            return false;
        }
        if (action == DnDConstants.ACTION_MOVE) {
            // Reads the objects from the client's global drag set, not from the transferable. An
            // empty set, an unmodifiable grouping, or any object that is not a ClientProject
            // refuses the drop.
            Collection<ClientObject> dndCoList = CcmClient.getCMSDragSet().getSourceObjects();
            if (dndCoList.isEmpty()) {
                return false;
            }
            if (!subjectOfPanel.isModifiable()) {
                return false;
            }
            for (ClientObject dndObject : dndCoList) {
                if (!(dndObject instanceof ClientProject)) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean executeDrop(int action, Point p, Transferable t)
    {

        // Clears the status line before any message from this drop can appear.
        projectGroupingElements.getContextPane().getStatusLine().statusLineClear();

        Collection<ClientObject> dndCoList = CcmClient.getCMSDragSet().getSourceObjects();

        Collection<ClientProject> validList = Factories.arrayList();
        try {
            String statusToInherit = ((ClientProjectGrouping) subjectOfPanel).getStatus();
            for (ClientObject dndObject : dndCoList) {
                // The cast assumes canPerformAction has already limited the drag set to projects.
                ClientProject projectOfChoice = (ClientProject) dndObject;
                // collect projects whose status differs from the project grouping
                if (!projectOfChoice.getStatus().equals(statusToInherit)) {
                    validList.add(projectOfChoice);
                }
            }

            //  if status different than project grouping, display dialog to confirm addition
            if (!validList.isEmpty()) {

                String message;
                String title = GuiTools.getLabel("ProjectChangeStatusTitle");
                Object[] arguments;
                // With three differing projects, the plural message gets the grouping status and
                // then the names, each on a new line. With one project, the singular message gets
                // the name first and the status second.
                if (validList.size() > 1) {
                    StringBuilder sb = new StringBuilder();
                    for (ClientProject project : validList) {
                        sb.append("\n");
                        sb.append(project.getDisplayName());
                    }
                    message = GuiTools.getLabel("ProjectChangeStatusMessagePlural");
                    arguments = new Object[] {statusToInherit, sb.toString()};
                } else {
                    message = GuiTools.getLabel("ProjectChangeStatusMessageSingular");
                    arguments = new Object[] {validList.iterator().next().getDisplayName(), statusToInherit};
                }

                message = MessageFormat.format(message, arguments);

                int retVal = JOptionPane.showConfirmDialog(projectGroupingElements.getContextPane(), message, title, JOptionPane.OK_CANCEL_OPTION);
                // Cancelling still returns true, so the drop counts as handled even though nothing
                // is pasted; false is returned only after a CcmException.
                if (retVal != JOptionPane.OK_OPTION) {
                    return true;
                }

            }
            // perform operation
            projectGroupingElements.paste(projectGroupingElements.getClientObject(), getTableID(), dndCoList);
            return true;
        } catch (CcmException e) {
            getErrorSupport().reportError(e);
            return false;
        }
    }

}
