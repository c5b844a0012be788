/*
 * Shows a modal Swing dialog that lists the objects picked for deletion, lets the user narrow the
 * choice, and deletes the chosen ones on a worker thread. The type of the first selected object
 * picks one inner DeletionStrategy. That strategy supplies the prompt and the table view, turns
 * the selected rows into a delete command, and runs any follow-up work. The constructor builds an
 * empty view, and populateFromSelection then removes duplicate selections and fills the view in
 * the same order as the deleteSelections array, so view row indices index that array. Pressing
 * Delete records the selected rows and the subprojects checkbox state, closes the dialog and
 * starts a CcmSwingWorker: queries and baselines are deleted one at a time through
 * deleteSelection, and every other type goes through one ControlledObjectDeleteCmd with a progress
 * dialog. The dialog also saves its size in client preferences and restores it on the next
 * opening.
 */
package com.torlavex.cm.ccm_client.panes;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.CcmClient;
import com.torlavex.cm.ccm_client.MessageManager;
import com.torlavex.cm.ccm_client.components.AssociationManager;
import com.torlavex.cm.ccm_client.components.BasicObjectView;
import com.torlavex.cm.ccm_client.components.ClientBaseline;
import com.torlavex.cm.ccm_client.components.ClientCmObject;
import com.torlavex.cm.ccm_client.components.ClientDcmDatabaseDefinition;
import com.torlavex.cm.ccm_client.components.ClientDirectory;
import com.torlavex.cm.ccm_client.components.ClientFolder;
import com.torlavex.cm.ccm_client.components.ClientFolderTemplate;
import com.torlavex.cm.ccm_client.components.ClientObject;
import com.torlavex.cm.ccm_client.components.ClientProcess;
import com.torlavex.cm.ccm_client.components.ClientProcessRule;
import com.torlavex.cm.ccm_client.components.ClientProject;
import com.torlavex.cm.ccm_client.components.ClientProjectGrouping;
import com.torlavex.cm.ccm_client.components.ClientRelease;
import com.torlavex.cm.ccm_client.components.ClientTask;
import com.torlavex.cm.ccm_client.components.ClientTransferSet;
import com.torlavex.cm.ccm_client.components.ClientVersionedObject;
import com.torlavex.cm.ccm_client.components.ProjectViewModel;
import com.torlavex.cm.ccm_client.components.StatusLine;
import com.torlavex.cm.ccm_client.components.query.SavedQueryView;
import com.torlavex.cm.ccm_client.components.tree.ReleaseFavorites;
import com.torlavex.cm.ccm_client.util.CcmClientErrorDef;
import com.torlavex.cm.ccm_client.util.CcmSelection;
import com.torlavex.cm.ccm_client.util.CcmSelectionSet;
import com.torlavex.cm.ccm_client.util.ClientMessageListener;
import com.torlavex.cm.ccm_client.util.ClientUtils;
import com.torlavex.cm.ccm_client.util.ErrorSupport;
import com.torlavex.cm.ccm_client.util.GuiTools;
import com.torlavex.cm.ccm_client.util.PerformanceMonitor;
import com.torlavex.cm.ccm_client.util.cache.ClientObjectCache;
import com.torlavex.cm.ccm_client.util.exceptions.PaneDoesNotExistException;
import com.torlavex.cm.ccm_client.util.query.QueryHelper;
import com.torlavex.cm.ccm_client.util.threadpool.CcmSwingWorker;
import com.torlavex.cm.ccm_client.util.threadpool.SwingHelper;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.eventservices.CcmObjectEvent;
import com.torlavex.cm.objectapi.CmObject;
import com.torlavex.cm.objectapi.Project;
import com.torlavex.cm.objectapi.VersionedObject;
import com.torlavex.cm.objectapi.command.ControlledObjectDeleteCmd;
import com.torlavex.cm.util.Cleanable;
import com.torlavex.cm.util.Factories;
import com.torlavex.cm.util.GenericsUtils;
import com.torlavex.cm.util.JavaUtils;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.KeyEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

/**
 * The dialog is its own PropertyChangeListener for selection changes in the strategy's view, its
 * own ComponentListener to save its size, and the ActionListener for the Delete button.
 */
@Version("%full_filespec: DeleteDialog.java,109:java:J#1 %")
public class DeleteDialog extends JDialog implements PropertyChangeListener, ComponentListener, ActionListener
{
    /** Standard serialVersionUID
     */
    private static final long serialVersionUID = 1L;

    // Padding between components.
    private static final int  COMPONENT_PAD = 5;

    /**
     * Placed below the content panel; it shows errors reported through myErrorSupport while the
     * dialog is open.
     */
    private final StatusLine statusLine;
    /**
     * Error channel for the dialog's own views; the constructor routes it both to statusLine and
     * to the client message manager.
     */
    private final ErrorSupport myErrorSupport;
    /**
     * Given to the delete worker, which keeps running after this dialog has been disposed.
     */
    private final ErrorSupport topLevelErrorSupport;

    /**
     * Chosen once in the constructor and never replaced; the prompt, the object view, the selected
     * rows and the delete command all go through it.
     */
    private final DeletionStrategy<?> deletionStrategy;
    private JButton deleteButton;
    /**
     * Shared by the Cancel button and the Escape key binding; dispose also makes the strategy
     * clean up its views.
     */
    private final Action cancelButtonAction = new AbstractAction() {
        private static final long serialVersionUID = 1L;
        @Override
        public void actionPerformed(ActionEvent e)
        {
            dispose();
        }
    };

    /**
     * Grid rows used: 0 for the prompt, 1 for the object view, 3 for the buttons and, when shown,
     * the subprojects checkbox; row 2 stays empty.
     */
    private final JPanel contentPanel = new JPanel(new GridBagLayout());
    /**
     * Set by the strategy's checkObjectsToDelete; deleteSubprojectsButton exists only when this is
     * true, so code that touches the checkbox checks this flag first.
     */
    private boolean canDeleteSubprojects;
    private JCheckBox deleteSubprojectsButton;

    /**
     * One selection per distinct object, in the order used to fill the view, so a view row index
     * is also an index into this array.
     */
    private CcmSelection[] deleteSelections;
    /**
     * Rows chosen when Delete was pressed; read by the worker and by the strategies' command
     * builders, then set to null in updateInterface.
     */
    private int[] selectedIndices;
    /**
     * State of the subprojects checkbox, read on the event thread when Delete is pressed. The
     * strategies read it on the worker thread.
     */
    private boolean deletingSubprojects;
    /**
     * Selections as given to the constructor, possibly holding the same object more than once;
     * populateFromSelection reduces them to deleteSelections.
     */
    private final Collection<CcmSelection> candidateSelections;
    /**
     * Controlled objects queued by deleteFloatingObject;
     * ObjectDeletionStrategy.deleteFloatingObjects deletes them all in one call.
     */
    private final List<VersionedObject> deleteVOList = Factories.arrayList();
    /**
     * Versioned objects that carry both directory and project context, added by deleteSelection
     * and deleted group by group in ObjectDeletionStrategy.deleteFloatingObjects.
     */
    private final transient VersionedObjectContextList objectsInContext;

    /**
     * Must run on the event thread with at least one selection. It builds the layout and an empty
     * object view only; populateFromSelection fills the view afterwards.
     */
    public DeleteDialog(Frame frame, Collection<CcmSelection> selectedObjects, ErrorSupport topLevelErrorSupport)
    {
        super(frame, true);
        GuiTools.assertEventDispatchThread();
        assert !selectedObjects.isEmpty() : "DeleteAction should not have invoked the delete dialog with no objects selected";
        candidateSelections = Factories.arrayList(selectedObjects);
        this.topLevelErrorSupport = topLevelErrorSupport;
        this.objectsInContext = new VersionedObjectContextList();

        // The type of the first selected object decides the deletion strategy.
        Iterator<CcmSelection> itr = candidateSelections.iterator();
        // The instanceof checks below run in order and the first match wins, so a mixed selection
        // is handled by the strategy for the first element's type.
        Object selected = itr.next().getObject();

        if (selected instanceof QueryHelper)
        {
            deletionStrategy = new QueryDeletionStrategy();
        }
        else if (selected instanceof ClientBaseline)
        {
            deletionStrategy = new BaselineDeletionStrategy();
        }
        else if (selected instanceof ClientProjectGrouping)
        {
            deletionStrategy = new ProjectGroupingDeletionStrategy();
        }
        else if (selected instanceof ClientTask)
        {
            deletionStrategy = new TaskDeletionStrategy();
        }
        else if (selected instanceof ClientFolder)
        {
            deletionStrategy = new FolderDeletionStrategy();
        }
        else if (selected instanceof ClientFolderTemplate)
        {
            deletionStrategy = new FolderTemplateDeletionStrategy();
        }
        else if (selected instanceof ClientRelease)
        {
            deletionStrategy = new ReleaseDeletionStrategy();
        }
        else if (selected instanceof ClientProcess)
        {
            deletionStrategy = new ProcessDeletionStrategy();
        }
        else if (selected instanceof ClientProcessRule)
        {
            deletionStrategy = new ProcessRuleDeletionStrategy();
        }
        else if (selected instanceof ClientDcmDatabaseDefinition)
        {
            deletionStrategy = new DcmDatabaseDefinitionDeletionStrategy();
        }
        else if (selected instanceof ClientTransferSet)
        {
            deletionStrategy = new TransferSetDeletionStrategy();
        }        
        else
        {
            // No specific type matched, so getAppropriateStrategy looks at every selection to
            // choose between project deletion and general object deletion.
            deletionStrategy = getAppropriateStrategy(candidateSelections);
        }

        statusLine = new StatusLine();
        myErrorSupport = new ErrorSupport();
        // Errors from the dialog's views appear both in its own status line and through the client
        // message manager.
        myErrorSupport.addErrorListener(statusLine);
        myErrorSupport.addErrorListener(CcmClient.getMessageManager());
        setTitle(GuiTools.getLabel("DeleteDialogTitleLabel"));

        // Establish the layout.

        getContentPane().setLayout(new BorderLayout());

        // buildContentPanel asks deletionStrategy for the prompt and the view, so the strategy has
        // to be chosen before this call.
        JPanel controlPanel = buildContentPanel();
        getContentPane().add(controlPanel, BorderLayout.CENTER);
        getContentPane().add(statusLine, BorderLayout.SOUTH);

        // Try to set window size to user's last value.

        setSize(500, 300);
        // Both values are written by componentResized as decimal strings; both must be present and
        // non-empty before they replace the 500 x 300 default.
        String widthValue = CcmClient.getPreference("ccm.delete.window.width");
        String heightValue = CcmClient.getPreference("ccm.delete.window.height");
        if ((widthValue != null) && (widthValue.length() > 0)
            && (heightValue != null) && (heightValue.length() > 0))
        {
            try
            {
                int width = Integer.parseInt(widthValue);
                int height = Integer.parseInt(heightValue);
                // For example "640" and "480" give a 640 x 480 dialog, while a value such as
                // "640px" throws NumberFormatException and keeps 500 x 300.
                setSize(new Dimension(width, height));
            }
            catch (NumberFormatException nfe)
            {
                // Ignore and leave the frame at its default size.
            }
        }

        // Center the frame.

        centerFrame(frame);

        // Add listener for component resize.

        addComponentListener(this);
    }

    /**
     * Returns ProjectDeletionStrategy only when every selection holds a ClientProject; the first
     * non-project ends the scan. For example [project, project] gives project deletion and
     * [project, file] gives object deletion.
     */
    private DeletionStrategy<?> getAppropriateStrategy(Collection<CcmSelection> selectionList)
    {
        for (CcmSelection sel : selectionList)
        {
            if (!(sel.getObject() instanceof ClientProject))
            {
                // This is not a project, so use the appropriate deletion strategy
                return new ObjectDeletionStrategy();
            }
        }

        // All the objects are projects ... use the appropriate deletion strategy.
        return new ProjectDeletionStrategy();
    }

    /**
     * Must run on the event thread after construction. It keys a map by the selected object so
     * each object appears once, then tells the strategy which objects are present before filling
     * the view, because checkObjectsToDelete sets canDeleteSubprojects, which decides whether the
     * checkbox is added.
     */
    public void populateFromSelection()
    {
        GuiTools.assertEventDispatchThread();
        Map<Object, CcmSelection> selMap = Factories.hashMap();
        for (CcmSelection sel : candidateSelections)
        {
            Object selectedObj = sel.getObject();

            // A later selection of an object already seen replaces the kept one only when it came
            // from pane 4. For example, selections of one object from panes 2 and 4 keep the pane
            // 4 one in either order, while two from pane 2 keep the first.
            if (!selMap.containsKey(sel.getObject()))
            {
                selMap.put(selectedObj, sel);
            }
            else
            {
                // The selected object has already been added; prefer the
                // selection coming from pane 4.
                Object paneObj = sel.getContext("selectionPane");
                if (paneObj != null && ((Integer)paneObj).intValue() == 4)
                {
                    // prefer this context
                    selMap.put(selectedObj, sel);
                }
            }
        }

        // The array follows the map's iteration order; selObjs is built in that same order, which
        // is what lets the worker use view row indices directly on deleteSelections.
        deleteSelections = new CcmSelection[selMap.size()];
        deleteSelections = (CcmSelection[])selMap.values().toArray(deleteSelections);
        List<Object> selObjs = Factories.arrayList();
        for (CcmSelection sel : deleteSelections)
        {
            selObjs.add(sel.getObject());
        }
        deletionStrategy.checkObjectsToDelete(selObjs);
        // The checkbox is added before the view is filled, using the flag that
        // checkObjectsToDelete has just set.
        if (canDeleteSubprojects)
        {
            displayCanDeleteSubprojectsOption();
        }
        deletionStrategy.populateControlWithObjectsToDelete(selObjs);
    }

    /**
     * Lays out the prompt, the strategy's view and the buttons in a single GridBag column. One
     * constraints object is reused, and each block resets every field it relies on.
     */
    private JPanel buildContentPanel()
    {
        int row = 0; // will be incremented anytime a new component is added to
                     // the panel
        GridBagConstraints c = new GridBagConstraints();

        // Build the prompt text.

        JTextArea promptLabel = new JTextArea(deletionStrategy.getPromptLabel());
        // A text area is used so the prompt wraps at word boundaries; clearing opacity and focus
        // and using the default cursor makes it read like a label.
        promptLabel.setOpaque(false);
        promptLabel.setFocusable(false);
        promptLabel.setLineWrap(true);
        promptLabel.setWrapStyleWord(true);
        promptLabel.setCursor(Cursor.getDefaultCursor());
        c.gridx = 0;
        c.gridy = row++;
        c.gridwidth = 1;
        c.gridheight = 1;
        c.weightx = 0.0;
        c.weighty = 0.0;
        c.insets = new Insets(COMPONENT_PAD, COMPONENT_PAD, COMPONENT_PAD, COMPONENT_PAD);
        c.anchor = GridBagConstraints.WEST;
        c.fill = GridBagConstraints.BOTH;
        contentPanel.add(promptLabel, c);

        // Build the list of objects that can be deleted.

        c.gridx = 0;
        c.gridy = row++;
        c.gridwidth = 1;
        c.gridheight = 1;
        // Only the object view gets weight 1.0, so it takes all extra space when the dialog grows.
        c.weightx = 1.0;
        c.weighty = 1.0;
        c.insets = new Insets(COMPONENT_PAD, COMPONENT_PAD, 0, COMPONENT_PAD);
        c.anchor = GridBagConstraints.CENTER;
        c.fill = GridBagConstraints.BOTH;
        // The strategy adds its own view to contentPanel with these constraints.
        deletionStrategy.buildObjectView(c);
        // Skips row 2, so the buttons land on row 3, the same row
        // displayCanDeleteSubprojectsOption uses.
        ++row;

        // Build the buttons panel.

        JPanel buttonPanel = new JPanel(new GridLayout(1, 2, COMPONENT_PAD, 0));
        deleteButton = new JButton(GuiTools.getLabel("DeleteDialogDeleteButton"));
        buttonPanel.add(deleteButton);
        // The dialog itself handles Delete in actionPerformed.
        deleteButton.addActionListener(this);

        JButton cancelButton = new JButton(GuiTools.getLabel("DeleteDialogCancelButton"));
        buttonPanel.add(cancelButton);
        cancelButton.addActionListener(cancelButtonAction);

        // Cancel is the default button, so pressing Enter closes the dialog instead of deleting.
        this.getRootPane().setDefaultButton(cancelButton);
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
        // Escape runs the same cancel action whenever focus is anywhere inside the dialog.
        this.getRootPane().registerKeyboardAction(cancelButtonAction, "Exit",
            escapeKeyStroke, JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);

        c.gridx = 0;
        c.gridy = row++;
        c.gridwidth = 1;
        c.gridheight = 1;
        c.weightx = 0.0;
        c.weighty = 0.0;
        c.insets = new Insets(COMPONENT_PAD, COMPONENT_PAD, COMPONENT_PAD, COMPONENT_PAD);
        // Anchored east so the buttons sit at the right of row 3, leaving the left side for the
        // subprojects checkbox.
        c.anchor = GridBagConstraints.EAST;
        c.fill = GridBagConstraints.NONE;
        contentPanel.add(buttonPanel, c);

        return contentPanel;
    }

    /**
     * Adds an unchecked checkbox on row 3, anchored west and indented 10 pixels (2 x
     * COMPONENT_PAD), sharing the row with the east-anchored button panel. It is only called when
     * canDeleteSubprojects is true.
     */
    private void displayCanDeleteSubprojectsOption()
    {
        GuiTools.assertEventDispatchThread();
        deleteSubprojectsButton = new JCheckBox(GuiTools.getLabel("DeleteDialogSubprojectsLabel"), false);
        // The mnemonic resource is cast to Character, so it must hold a character value.
        deleteSubprojectsButton.setMnemonic(((Character)GuiTools.getLabelObject("DeleteDialogSubprojectsMnem")).charValue());
        GridBagConstraints c = new GridBagConstraints();
        c.gridx = 0;
        c.gridy = 3;
        c.gridwidth = 1;
        c.gridheight = 1;
        c.weightx = 0.0;
        c.weighty = 0.0;
        c.insets = new Insets(0, 2 * COMPONENT_PAD, 0, COMPONENT_PAD);
        c.anchor = GridBagConstraints.WEST;
        c.fill = GridBagConstraints.NONE;
        contentPanel.add(deleteSubprojectsButton, c);
    }

    /**
     * Shared helper the strategies use to build their table. The view reports errors through
     * myErrorSupport, and the dialog listens to its selection set so propertyChange can enable
     * Delete and the checkbox; hierarchical display is turned off.
     */
    private <T> BasicObjectView<T> buildObjectView(String availableKey,
        String availableValue, String dcmKey, String defaultKey,
        String defaultValue, String userKey, String propKey, String sizesKey)
    {
        GuiTools.assertEventDispatchThread();
        BasicObjectView<T> bov = new BasicObjectView<T>(availableKey, availableValue, dcmKey,
            defaultKey, defaultValue, userKey, propKey, sizesKey, false, myErrorSupport);
        bov.getCcmSelectionSet().addPropertyChangeListener(this);
        bov.useHierarchicalView(false);
        return bov;
    }

    /**
     * Runs on Cancel and Escape, and from actionPerformed before the worker starts. Strategy
     * cleanup removes the view tables first, so anything the worker needs from the views must be
     * read before this call.
     */
    @Override
    public void dispose()
    {
        GuiTools.assertEventDispatchThread();
        deletionStrategy.cleanup();
        super.dispose();
    }

    // Delete button: close the dialog and delete the selected objects in the background.
    @Override
    public void actionPerformed(ActionEvent ae)
    {
        GuiTools.assertEventDispatchThread();
        // Must be read before dispose, because cleanup removes the strategy's views.
        selectedIndices = deletionStrategy.getSelectedIndices();

        // The Delete button is enabled only while the view's selection is non-empty, so the else
        // branch is not expected to run.
        if (selectedIndices != null && selectedIndices.length > 0)
        {
            statusLine.statusLineClear();
            // For example 3 selected rows in a task deletion give DELETING_OBJECTS_MSG filled with
            // 3 and the task type label.
            String objMsg = GuiTools.getNotification("DELETING_OBJECTS_MSG",
                    Integer.valueOf(selectedIndices.length), deletionStrategy.getObjectTypeName());
            
            // Captured in a final local so the worker's updateInterface can clear the same status
            // lines later.
            final Collection<StatusLine> statusLines = Collections.unmodifiableCollection(StatusLine.getFromSelectionSet());
            for (StatusLine sl : statusLines) {
                sl.setStatusLineText(objMsg);
            }
            CcmClient.getCcmSelectionSet().clear();
            // Start the delete timer.
            if (PerformanceMonitor.isEnabled())
            {
                // Stopped in updateInterface, or cancelled when the worker catches a CcmException.
                PerformanceMonitor.startTimer("DELETE", true);
            }

            // isDeletingSubprojects asserts the event thread, so the checkbox state is copied here
            // for the worker to use.
            deletingSubprojects = isDeletingSubprojects();
            // Close the DeleteDialog before we start processing the delete operation
            dispose();

            // The worker is given the pane manager's busy indicator and topLevelErrorSupport,
            // since this dialog is already disposed when it runs.
            CcmSwingWorker<Boolean> deleteWorker = new CcmSwingWorker<Boolean>(
                CcmClient.getPaneManager().getBusyIndicator(), topLevelErrorSupport)
            {
                // Set only on the command path; stays null when queries or baselines are deleted
                // one by one.
                private ProgressDialog progress;

                @Override
                public Boolean doInBackground() throws CcmException
                {
                    boolean result = false;
                    try
                    {
                        if (selectedIndices.length > 0)
                        {
                            // Queries and baselines are deleted one by one; all other
                            // types are deleted with a single delete command.
                            if ((deletionStrategy instanceof QueryDeletionStrategy) || (deletionStrategy instanceof BaselineDeletionStrategy))
                            {                            
                                // Delete the selected objects.

                                for (int selectedObjIndex : selectedIndices)
                                {
                                    // Each call dispatches on the object's type; the first
                                    // exception stops the loop, and later selections are not
                                    // deleted.
                                    deleteSelection(deleteSelections[selectedObjIndex]);
                                }
                            }
                            else
                            {
                                // Project deletions also post a message listing the project names
                                // before the command runs.
                                if(deletionStrategy instanceof ProjectDeletionStrategy)
                                {
                                    StringBuilder msgBuf = new StringBuilder("Deleting project(s)...[");
                                    for (int selectedObjIndex : selectedIndices)
                                    {
                                        // Compares index values, so the first index in the array
                                        // gets no leading comma; for rows {2, 0} holding P2 and P0
                                        // the message ends with "[P2, P0]".
                                        if(selectedObjIndex != selectedIndices[0])
                                        {
                                            msgBuf.append(", ");
                                        }
                                        ClientProject clientProj = (ClientProject) deleteSelections[selectedObjIndex].getObject();
                                        msgBuf.append(clientProj.getDisplayName());                                        
                                    }
                                    msgBuf.append("]");
                                    MessageManager.getInstance().showMessage(msgBuf.toString());
                                }
                                // All the other deletions delete 1 or more CmObjects
                                progress = createProgressDialog();
                                // Listener built around this worker and attached to the command
                                // below.
                                ClientMessageListener messageListener = new ClientMessageListener(this);
                                progress.setOperationText(GuiTools.getNotification("DELETING_OBJECTS_MSG",
                                        Integer.valueOf(selectedIndices.length), deletionStrategy.getObjectTypeName()));
                                // The strategy builds the command from selectedIndices and
                                // deleteSelections; subclasses add scope, force, task or grouping
                                // settings.
                                ControlledObjectDeleteCmd delCmd = deletionStrategy.getControlledObjectDeleteCmd();
                                delCmd.addMessageListener(messageListener);
                                delCmd.addProgressListener(progress);
                                // Hands the command to the progress dialog as the one it can stop.
                                progress.setCommandToStop(delCmd);
                                // Runs on the worker thread; done and the DCM cache step run only
                                // if execute returns normally.
                                delCmd.execute();
                                deletionStrategy.done();
                                if (deletionStrategy instanceof DcmDatabaseDefinitionDeletionStrategy)
                                {
                                    // Invalidate all DCM ids, as the removed database
                                    // definitions are not tracked individually.
                                    CcmClient.getDBCache().invalidateDCMIds(true, true, true);
                                }
                            }
                        }

                        // Delete floating objects after CM object deletion is done.
                        
                        deletionStrategy.deleteFloatingObjects(deletingSubprojects);
                    }
                    catch (CcmException ce)
                    {
                        result = true;
                        // Failure path: the progress dialog is closed and the delete timer
                        // cancelled before the exception is rethrown to the worker.
                        if (progress != null)
                        {
                            progress.dispose();
                        }
                        if (PerformanceMonitor.isEnabled())
                        {
                            PerformanceMonitor.cancelTimer("DELETE");
                        }
                        throw ce;
                    }
                    
                    return result;
                }

                // Final step of the worker: disposes the progress dialog if one was made, stops
                // the delete timer and releases the selected indices.
                @Override
                public void updateInterface(Boolean success)
                {
                    if (!success)
                    {
                        for (StatusLine sl : statusLines) {
                            sl.statusLineClear();
                        }
                    }
                    if (progress != null)
                    {
                        progress.dispose();
                    }
                    if (PerformanceMonitor.isEnabled())
                    {
                        PerformanceMonitor.stopTimer("DELETE");
                    }
                    // clean up
                    selectedIndices = null;
                }

            };
            
            deleteWorker.execute();
        }
        else
        {
            assert false : "Enable logic failed to prevent deleting w/o a selection";
        }
    }

    /**
     * Fired by the selection set of the strategy's view. Delete is enabled only while at least one
     * row is selected, and the subprojects checkbox only while a ClientProject is among the
     * selected rows.
     */
    @Override
    public void propertyChange(PropertyChangeEvent propertyChangeEvent)
    {
        String name = propertyChangeEvent.getPropertyName();
        if (name.equals("selection"))
        {
            // Check the selections for project objects and update
            // the state of the 'delete subprojects' checkbox.

            CcmSelectionSet selectionSet = (CcmSelectionSet)propertyChangeEvent.getSource();
            boolean state = !selectionSet.isEmpty();
            deleteButton.setEnabled(state);

            // Update the 'delete subprojects' checkbox.

            if (canDeleteSubprojects)
            {
                boolean isProjectSelected = false;
                // Stops at the first project; for example rows [file, project, file] enable the
                // box after two checks.
                CcmSelection[] selections = selectionSet.toArray();
                for (CcmSelection selection : selections)
                {
                    Object controlObj = selection.getObject();
                    if (controlObj instanceof ClientProject)
                    {
                        isProjectSelected = true;
                        break;
                    }
                }

                // The enabled state is only set when it differs from the current one.
                if (deleteSubprojectsButton.isEnabled() != isProjectSelected)
                {
                    deleteSubprojectsButton.setEnabled(isProjectSelected);
                }
            }
        }
    }

    // Center this frame within the given parent frame.

    private void centerFrame(Frame parentFrame)
    {
        // Centers on the parent: a 1000 x 800 parent at (100, 50) and a 500 x 300 dialog give x =
        // 500 - 250 + 100 = 350 and y = 400 - 150 + 50 = 300.
        Dimension psize = parentFrame.getSize();
        Point ppos = parentFrame.getLocation();
        Dimension dsize = this.getSize();
        int x = psize.width / 2 - dsize.width / 2 + ppos.x;
        int y = psize.height / 2 - dsize.height / 2 + ppos.y;
        // Clamped to 0 so the dialog never starts above or left of the origin; a 400-wide parent
        // at x = 0 with a 500-wide dialog gives 200 - 250 = -50, stored as 0.
        if (y < 0)
        {
            y = 0;
        }
        if (x < 0)
        {
            x = 0;
        }
        this.setLocation(x, y);
    }

    // Component adapters

    @Override
    public void componentResized(ComponentEvent componentEvent)
    {
        // Each resize of this dialog overwrites the two preferences the constructor reads on the
        // next opening.
        if (componentEvent.getSource() == this)
        {
            CcmClient.setPreference("ccm.delete.window.width",
                Integer.toString((int)getSize().getWidth()));
            CcmClient.setPreference("ccm.delete.window.height",
                Integer.toString((int)getSize().getHeight()));
        }
    }

    /**
     * No action; present only to satisfy ComponentListener, as are componentMoved and
     * componentShown.
     */
    @Override
    public void componentHidden(ComponentEvent arg0)
    {
    }

    @Override
    public void componentMoved(ComponentEvent arg0)
    {
    }

    @Override
    public void componentShown(ComponentEvent arg0)
    {
    }

    /**
     * Event thread only. Returns false when canDeleteSubprojects is false, which is also when the
     * checkbox does not exist.
     */
    private boolean isDeletingSubprojects()
    {
        GuiTools.assertEventDispatchThread();
        if (canDeleteSubprojects)
        {
            return deleteSubprojectsButton.isSelected();
        }
        return false;
    }

    /**
     * Deletes or queues one selection by the runtime type of its object. The checks run in order,
     * so ClientProject is matched before ClientTask and ClientVersionedObject; throws for any
     * other type.
     */
    private void deleteSelection(CcmSelection ccmSel) throws CcmException
    {
        // Called on a worker thread, never on the event dispatch thread.

        GuiTools.assertNotEventDispatchThread();

        Object o = ccmSel.getObject();

        if (o instanceof QueryHelper)
        {
            deleteQuery(o);
        }
        else if (o instanceof ClientBaseline)
        {
            deleteBaseline(o);
        }
        else if (o instanceof ClientProjectGrouping)
        {
            deleteClientProjectGrouping(o);
        }
        else if (o instanceof ClientFolder)
        {
            deleteFolder(o);
        }
        else if (o instanceof ClientFolderTemplate)
        {
            deleteFolderTemplate(o);
        }
        else if (o instanceof ClientRelease)
        {
            deleteRelease(o);
        }
        else if (o instanceof ClientProcess)
        {
            deleteProcess(o);
        }
        else if (o instanceof ClientProcessRule)
        {
            deleteProcessRule(o);
        }
        else if (o instanceof ClientProject)
        {        
            deleteProject(o);
        }
        else if (o instanceof ClientTask)
        {
            // The pane number comes from the selection's context; a selection from pane 6 must be
            // the current task.
            int pane = ((Integer)ccmSel.getContext("selectionPane")).intValue();
            assert (pane != 6)
                    || o.equals(CcmClient.getCurrentTask()) : "Selection from task toolbar must be the current task";
            deleteCmObject(o);
        }
        else if (o instanceof ClientVersionedObject)
        {
            // If the selection has a directory and project context, add the
            // object to the deletion list for that project; otherwise handle
            // it as a floating object.

            ClientDirectory dirContext = (ClientDirectory)ccmSel.getContext("selectionContainer");
            // Both contexts must be present for the object to go into objectsInContext; otherwise
            // it is only queued in deleteVOList.
            ClientProject projContext = (ClientProject)ccmSel.getContext("selectionProject");
            if (dirContext != null && projContext != null)
            {
                objectsInContext.add((ClientVersionedObject)o, dirContext, projContext);
            }
            else
            {
                deleteFloatingObject(o);
            }
        }
        else
        {
            // An unsupported type cancels the delete timer and throws PaneDoesNotExistException
            // with INTERNAL_ERROR, naming the pane and the object.
            if (PerformanceMonitor.isEnabled())
            {
                PerformanceMonitor.cancelTimer("DELETE");
            }

            int pane = ((Integer)ccmSel.getContext("selectionPane")).intValue();
            String[] args = new String[1];
            // For pane 9 the argument reads "Pane #9 unknown -- Internal error".
            args[0] = "Pane #"
                      + pane
                      + " unknown -- Internal error";

            String[] detail = new String[1];
            detail[0] = "Error: Object "
                        + o
                        + " not a valid type for deletion\n"
                        + getClass().getName();
            CcmError error = new CcmError(CcmClientErrorDef.INTERNAL_ERROR, args, detail, null);
            throw new PaneDoesNotExistException(error);
        }
    }

    /**
     * QueryHelper.delete reports failure by returning false; that becomes a CcmException carrying
     * the query name, which ends the worker's per-selection loop.
     */
    private void deleteQuery(Object o) throws CcmException
    {
        GuiTools.assertNotEventDispatchThread();
        QueryHelper qu = (QueryHelper) o;

        if (!qu.delete())
        {
            String[] detail = new String[1];
            detail[0] = qu.getQueryName();
            CcmError error = new CcmError(CcmClientErrorDef.SAVED_QUERY_COULD_NOT_BE_DELETED, null, detail, null);
            throw new CcmException(error);
        }
    }

    /**
     * The baseline is marked for deletion through markForDeletion rather than deleted through a
     * command.
     */
    private void deleteBaseline(Object o) throws CcmException
    {
        GuiTools.assertNotEventDispatchThread();
        ClientBaseline baseline = (ClientBaseline) o;

        baseline.markForDeletion();
    }

    /**
     * Deletes through the folder's own deleteObject; like every per-selection delete here, it must
     * run off the event thread.
     */
    private void deleteFolder(Object o) throws CcmException
    {
        GuiTools.assertNotEventDispatchThread();
        ClientFolder clientFolder = (ClientFolder)o;

        clientFolder.deleteObject();
    }

    /**
     * Same pattern as deleteFolder, for folder templates.
     */
    private void deleteFolderTemplate(Object o) throws CcmException
    {
        GuiTools.assertNotEventDispatchThread();
        ClientFolderTemplate clientFolderTemplate = (ClientFolderTemplate)o;

        clientFolderTemplate.deleteObject();
    }

    /**
     * Reads the display name before deleteObject so it is at hand for the active-release cache and
     * favorites updates that follow; if deleteObject throws, neither update runs.
     */
    private void deleteRelease(Object o) throws CcmException
    {
        GuiTools.assertNotEventDispatchThread();
        ClientRelease clientRelease = (ClientRelease)o;
        String releaseName = clientRelease.getDisplayName();

        clientRelease.deleteObject();
        // Remove the deleted release from the list of active releases
        CcmClient.getDBCache().removeActiveRelease(releaseName);
        
        // Remove the deleted release from the release tree "Favorites".
        ReleaseFavorites.getReleaseFavoritesObject().releaseDeleted(releaseName);
    }

    /**
     * Deletes the process through its own deleteObject, off the event thread.
     */
    private void deleteProcess(Object o) throws CcmException
    {
        GuiTools.assertNotEventDispatchThread();
        ((ClientProcess)o).deleteObject();
    }

    /**
     * Deletes the process rule through its own deleteObject, off the event thread.
     */
    private void deleteProcessRule(Object o) throws CcmException
    {
        GuiTools.assertNotEventDispatchThread();
        ((ClientProcessRule)o).deleteObject();
    }

    /**
     * Creates the dialog on the calling thread but shows it later on the event thread through
     * invokeLater, so it returns at once and the command may start before the dialog is visible.
     */
    private ProgressDialog createProgressDialog()
    {
        final ProgressDialog progress = ProgressDialog.create(GuiTools.getFocusFrame());
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run()
            {
                progress.showDialog();
            }
        });
        return progress;
    }
    
    /**
     * Deletes one project with its own progress dialog. The subprojects choice is read on the
     * event thread through SwingHelper.getFromEventThread, because isDeletingSubprojects asserts
     * that thread.
     */
    private void deleteProject(Object o) throws CcmException
    {
        final ProgressDialog progress = createProgressDialog();

        progress.setOperationText(GuiTools.getNotification("DELETING_PROJECT", ((ClientProject)o).getName()));
        ClientMessageListener messageListener = new ClientMessageListener(this);
        ClientProject clientProj = (ClientProject)o;
        ControlledObjectDeleteCmd delCmd = clientProj.getControlledObject().getControlledObjectDeleteCmd(CcmClient.getContext());
        // Starts false; if the event-thread call fails, the cause goes to throwIfUnchecked, and if
        // that returns the scope keeps this false value.
        Boolean isDeleteSubprojects = false;
        try
        {
            isDeleteSubprojects = SwingHelper.getFromEventThread(new Callable<Boolean>() {
                @Override
                public Boolean call()
                {
                    return DeleteDialog.this.isDeletingSubprojects();
                }
            });
        }
        catch (ExecutionException ee)
        {
            SwingHelper.throwIfUnchecked(ee.getCause());
        }
        // convertToProjectDeleteScope gets false for its first flag and the subprojects choice for
        // its second.
        delCmd.setProjectDeleteScope(ControlledObjectDeleteCmd.ProjectDeleteScope.convertToProjectDeleteScope(false, isDeleteSubprojects));
        delCmd.addMessageListener(messageListener);
        delCmd.addProgressListener(progress);
        progress.setCommandToStop(delCmd);
        // The finally block disposes the progress dialog on the event thread whether execute
        // succeeds or throws; the catch only rethrows.
        try
        {
            delCmd.execute();
        }
        catch (CcmException cme)
        {
            throw cme;
        }
        finally
        {
            SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run()
                {
                    progress.dispose();
                }
            });
        }
    }

    /**
     * Hands the whole delete to the grouping's deleteWithProjects.
     */
    private void deleteClientProjectGrouping(Object o) throws CcmException
    {
        GuiTools.assertNotEventDispatchThread();
        ClientProjectGrouping clientProjGrouping = (ClientProjectGrouping)o;
        clientProjGrouping.deleteWithProjects();
    }

    /**
     * Deletes nothing by itself: it queues the controlled object, which
     * ObjectDeletionStrategy.deleteFloatingObjects deletes later in one call.
     */
    private void deleteFloatingObject(Object o) throws CcmException
    {
        GuiTools.assertNotEventDispatchThread();
        ClientVersionedObject clientVersionedObject = (ClientVersionedObject)o;
        deleteVOList.add(clientVersionedObject.getControlledObject());
    }

    private void deleteCmObject(Object o) throws CcmException
    {
        // Delete a CmObject such as a ClientTask; must not run on the event thread.

        GuiTools.assertNotEventDispatchThread();
        // The object must be a ClientCmObject for this cast to succeed.
        ClientCmObject clientCmObject = (ClientCmObject)o;
        clientCmObject.deleteObject();
    }

    /**
     * Per-type behavior of the dialog. Subclasses supply the prompt and build tablePanel, or
     * savedQueryView for queries, in buildObjectView; the defaults here fill, select and build the
     * delete command through tablePanel, mapping selectedIndices through deleteSelections.
     * checkObjectsToDelete, done and deleteFloatingObjects do nothing by default.
     */
    private abstract class DeletionStrategy<T> implements Cleanable
    {
        /**
         * Element class used by populateControlWithObjectsToDelete for its checked collection
         * cast.
         */
        protected final Class<T> instanceType;
        protected BasicObjectView<T> tablePanel;
        protected SavedQueryView savedQueryView;

        public DeletionStrategy(Class<T> instanceType)
        {
            this.instanceType = instanceType;
        }

        /**
         * Removes whichever view was built and nulls its field, so a second call does nothing.
         */
        @Override
        public void cleanup()
        {
            if (tablePanel != null)
            {
                tablePanel.removeTable();
                tablePanel = null;
            }
            if (savedQueryView != null)
            {
                savedQueryView.removeTable();
                savedQueryView = null;
            }
        }

        public void checkObjectsToDelete(Collection<?> objList)
        {
            // do nothing
        }

        /**
         * Leaves the view untouched for an empty list. Otherwise every row starts selected, so
         * pressing Delete at once deletes all listed objects.
         */
        public void populateControlWithObjectsToDelete(Collection<?> objList)
        {
            GuiTools.assertEventDispatchThread();
            if (objList.isEmpty())
            {
                return;
            }
            this.tablePanel.setObjects(GenericsUtils.checkedCollectionCast(instanceType, objList));
            if (this.tablePanel.getTable() != null)
            {
                this.tablePanel.getTable().selectAll();
            }
        }

        public abstract String getPromptLabel();

        public abstract void buildObjectView(Object constraints);

        /**
         * Row indices from tablePanel, used by the worker as indices into deleteSelections.
         */
        public int[] getSelectedIndices()
        {
            GuiTools.assertEventDispatchThread();
            return tablePanel.getSelectedIndices();
        }

        public void deleteFloatingObjects(boolean includingSubprojects) throws CcmException
        {
            // do nothing -- handle other objects in selection type specific subclasses.
        }

        /**
         * Builds one delete command for all selected objects; selectedIndices must already be set
         * by actionPerformed.
         */
        public ControlledObjectDeleteCmd getControlledObjectDeleteCmd() throws CcmException
        {
            return CcmClient.getCmRoot().controlledObjectUtils().getControlledObjectDeleteCmd(CcmClient.getContext(), this.getSelectedObjects());
        }

        /**
         * Maps each selected row to its controlled CM object in selectedIndices order; for rows
         * {0, 2} the result holds the controlled objects of deleteSelections[0] and [2]. Every
         * object reached must be a ClientCmObject.
         */
        public Collection<CmObject> getSelectedObjects() throws CcmException
        {
            Collection<CmObject> betterBeCMObj = Factories.arrayList();
            for (int selectedObjIndex : selectedIndices)
            {
                CcmSelection sel = DeleteDialog.this.deleteSelections[selectedObjIndex];
                ClientCmObject clientObj = (ClientCmObject)sel.getObject();
                betterBeCMObj.add(clientObj.getControlledObject());
            }
            return betterBeCMObj;
        }

        protected void done()
        {
            // do nothing
        }

        /**
         * Type label placed in DELETING_OBJECTS_MSG; subclasses override it with their own label.
         */
        protected String getObjectTypeName()
        {
            return "";
        }
    }

    /**
     * Used when every selection is a project; deletion goes through the single command path.
     */
    private class ProjectDeletionStrategy extends DeletionStrategy<ClientProject>
    {
        public ProjectDeletionStrategy()
        {
            super(ClientProject.class);
        }

        /**
         * Every row is a project, so the subprojects checkbox is always offered.
         */
        @Override
        public void checkObjectsToDelete(Collection<?> objList)
        {
            DeleteDialog.this.canDeleteSubprojects = true;
        }

        @Override
        public String getPromptLabel()
        {
            return GuiTools.getLabel("DeleteDialogObjectPromptLabel") + "\n"
                + GuiTools.getLabel("DeleteDialogObjectInfoLabel");
        }

        @Override
        public void buildObjectView(Object constraints)
        {
            this.tablePanel = DeleteDialog.this.buildObjectView(
                "ccm.deletedialog.object.attributes.all",
                ClientVersionedObject.DEFAULT_AVAILABLE_DISPLAY_ATTRIBUTES,
                "ccm.deletedialog.object.attributes.dcm",
                "ccm.deletedialog.object.attributes.default",
                "name|version|cvtype|status|owner",
                "db.user.deletedialog.object.attributes",
                "db.user.deletedialog.object.additionalproperties",
                "user.deletedialog.object.column.sizes");
            contentPanel.add(this.tablePanel, constraints);
        }
        
        @Override
        protected String getObjectTypeName()
        {
            return GuiTools.getLabel("ProjectText");
        }
        
        /**
         * Adds the project scope from deletingSubprojects, captured before the dialog closed, and
         * sets force on the command.
         */
        @Override
        public ControlledObjectDeleteCmd getControlledObjectDeleteCmd() throws CcmException
        {
            ControlledObjectDeleteCmd cmd = super.getControlledObjectDeleteCmd();
            cmd.setProjectDeleteScope(ControlledObjectDeleteCmd.ProjectDeleteScope.convertToProjectDeleteScope(false, deletingSubprojects));
            cmd.setForce(true);
            return cmd;
        }
    }

    /**
     * General strategy for versioned objects, possibly mixed with projects. For the command it
     * splits the selected rows into objects grouped by their project context and objects without
     * one.
     */
    private class ObjectDeletionStrategy extends DeletionStrategy<ClientVersionedObject>
    {
        /**
         * Filled by populateContextValuesForSelectedObjects and read again by done after the
         * command has run.
         */
        final Map<Project, Collection<VersionedObject>> selectedObjectsWithContext = Factories.hashMap();
        final Collection<CmObject> selectedObjectsWithoutContext = Factories.arrayList();
        
        public ObjectDeletionStrategy()
        {
            super(ClientVersionedObject.class);
        }

        /**
         * Offers the subprojects checkbox when any listed object is a project; for example [file,
         * project] sets the flag and [file, file] clears it.
         */
        @Override
        public void checkObjectsToDelete(Collection<?> objList)
        {
            DeleteDialog.this.canDeleteSubprojects = false;
            for (Object o : objList)
            {
                if (o instanceof ClientProject)
                {
                    DeleteDialog.this.canDeleteSubprojects = true;
                }
            }
        }

        @Override
        public String getPromptLabel()
        {
            return GuiTools.getLabel("DeleteDialogObjectPromptLabel") + "\n"
                + GuiTools.getLabel("DeleteDialogObjectInfoLabel");
        }

        @Override
        public void buildObjectView(Object constraints)
        {
            this.tablePanel = DeleteDialog.this.buildObjectView(
                "ccm.deletedialog.object.attributes.all",
                ClientVersionedObject.DEFAULT_AVAILABLE_DISPLAY_ATTRIBUTES,
                "ccm.deletedialog.object.attributes.dcm",
                "ccm.deletedialog.object.attributes.default",
                "name|version|cvtype|status|owner",
                "db.user.deletedialog.object.attributes",
                "db.user.deletedialog.object.additionalproperties",
                "user.deletedialog.object.column.sizes");
            contentPanel.add(this.tablePanel, constraints);
        }
        
        /**
         * Deletes queued objects without context in one call, then each directory-and-project
         * group from objectsInContext in its own call; both paths pass the subprojects choice.
         */
        @Override
        public void deleteFloatingObjects(boolean includingSubprojects) throws CcmException
        {
            GuiTools.assertNotEventDispatchThread();
            // Delete floating objects.

            if (!deleteVOList.isEmpty()) 
            {
                // objects not part of any project context
                ClientVersionedObject.delete(deleteVOList, includingSubprojects, true);
            }
            
            // Delete objects with project context.

            for (Iterator<?> objsItr = objectsInContext.iterator(); objsItr.hasNext();)
            {
                VersionedObjectContextList.VersionedObjectContext objCtx = (VersionedObjectContextList.VersionedObjectContext)objsItr.next();
                ClientVersionedObject.delete(objCtx.getVersionedObjects(), includingSubprojects);
            }
        }
        
        @Override
        protected String getObjectTypeName()
        {
            return GuiTools.getLabel("ObjectText");
        }
        
        /**
         * Returns at once. A separate thread waits 5000 ms, then reports delete events for the
         * deleted objects still found in the client object cache and refreshes their users;
         * objects not in the cache are skipped, and any exception ends the refresh silently.
         */
        @Override
        protected void done()
        {
            // After a delay, report delete events for the deleted objects and
            // refresh the models that use them.
            new Thread(new Runnable()
            {
                @Override
                public void run()
                {
                    try
                    {
                        // Build events (only for objects still found in the client object cache)
                        JavaUtils.delay(5000);
                        List<ClientObject> affectedObjs = Factories.arrayList();
                        List<CcmObjectEvent> evHeaders = Factories.arrayList();
                        for (Collection<VersionedObject> vos : selectedObjectsWithContext.values())
                        {
                            for (VersionedObject vo : vos)
                            {
                                // Only objects the client still has cached get an event and a
                                // refresh.
                                ClientObject clientObj = ClientObjectCache.lookupClientObject(vo.getObjectId());
                                if (clientObj != null)
                                {
                                    affectedObjs.add(clientObj);
                                    evHeaders.add(CcmObjectEvent.createDeleteEvent(Integer.valueOf(clientObj.getObjectID())));
                                }
                            }
                        }
                        for (CmObject obj : selectedObjectsWithoutContext)
                        {
                            ClientObject clientObj = ClientObjectCache.lookupClientObject(obj.getObjectId());
                            if (clientObj != null)
                            {
                                affectedObjs.add(clientObj);
                                // deleteEvent sent for every obj
                                evHeaders.add(CcmObjectEvent.createDeleteEvent(Integer.valueOf(clientObj.getObjectID())));
                            }
                        }
                        
                        // Report the events
                        CcmClient.getEventHandler().reportLocalEvents(evHeaders);
                        
                        // Each user of an affected object is refreshed: association managers
                        // reload their cache, and project view models get a multiple-bind event
                        // for their current project.
                        for (ClientObject clientObj : affectedObjs)
                        {
                            // refresh each user of this object

                            Iterator<?> it = clientObj.getUsers().iterator();
                            while (it.hasNext())
                            {
                                Object obj = it.next();
                                if (obj instanceof AssociationManager)
                                {
                                    ((AssociationManager)obj).refreshCache();
                                }
                                if (obj instanceof ProjectViewModel)
                                {
                                    ClientProject currProj = ((ProjectViewModel)obj).getCurrentProject();
                                    List<CcmObjectEvent> evs = Factories.<CcmObjectEvent>arrayList();
                                    evs.add(CcmObjectEvent.createMultipleBindEvent(Integer.valueOf(currProj.getObjectID())));    
                                    ((ProjectViewModel)obj).reportEvents(evs); 
                                }
                            }
                        }
                    }
                    catch (Exception e)
                    {
                        // Ignored.
                    }
                }
            }).start();
        }
        
        /**
         * Builds the command from the two grouped collections rather than a flat list, attaches
         * the current task if there is one, sets project scope only when a Project is among the
         * selected objects, and sets force.
         */
        @Override
        public ControlledObjectDeleteCmd getControlledObjectDeleteCmd() throws CcmException
        {
            boolean hasProjects = false;
            // getSelectedObjects is used here only to detect projects.
            for (CmObject obj : getSelectedObjects())
            {
                if (obj instanceof Project)
                {
                    hasProjects = true;
                    break; // no need to continue
                }
            }
            // Must come before the command build, which reads both collections.
            populateContextValuesForSelectedObjects();
            ControlledObjectDeleteCmd cmd = CcmClient.getCmRoot().controlledObjectUtils().
                    getControlledObjectDeleteCmd(CcmClient.getContext(),
                                                 selectedObjectsWithoutContext,
                                                 selectedObjectsWithContext);
            ClientTask currTask = CcmClient.getCurrentTask();
            // With no current task the command's task is set to null.
            cmd.setTask(currTask == null ? null : currTask.getControlledObject());
            if (hasProjects)
            {
                cmd.setProjectDeleteScope(ControlledObjectDeleteCmd.ProjectDeleteScope.convertToProjectDeleteScope(false, deletingSubprojects));
            }
            cmd.setForce(true);
            return cmd;
        }
        
        /**
         * Clears both collections first so repeated calls do not accumulate. Example: a and b in
         * project P plus t without context give {P: [a, b]} and [t]. Objects with context must be
         * ClientVersionedObjects.
         */
        public void populateContextValuesForSelectedObjects() throws CcmException
        {
            selectedObjectsWithContext.clear();
            selectedObjectsWithoutContext.clear();
            for (int selectedObjIndex : selectedIndices)
            {
                CcmSelection sel = DeleteDialog.this.deleteSelections[selectedObjIndex];
                if (sel.getSelectionProjectContext() != null)
                {
                    Project proj = sel.getSelectionProjectContext().getControlledObject();
                    if (!selectedObjectsWithContext.containsKey(proj))
                    {
                        // project not added to map
                        Collection<VersionedObject> betterBeVO = Factories.arrayList();
                        betterBeVO.add(((ClientVersionedObject)sel.getObject()).getControlledObject());
                        selectedObjectsWithContext.put(proj, betterBeVO);
                    }
                    else
                    {
                        // project already added to map
                        selectedObjectsWithContext.get(proj).add(((ClientVersionedObject)sel.getObject()).getControlledObject());
                    }
                }
                else
                {
                    selectedObjectsWithoutContext.add(((ClientCmObject)sel.getObject()).getControlledObject());
                }
            }
        }
    }

    /**
     * Task rows go through the shared single command built by the base
     * getControlledObjectDeleteCmd.
     */
    private class TaskDeletionStrategy extends DeletionStrategy<ClientTask>
    {
        public TaskDeletionStrategy()
        {
            super(ClientTask.class);
        }

        @Override
        public String getPromptLabel()
        {
            return GuiTools.getLabel("DeleteDialogTaskPromptLabel");
        }

        @Override
        public void buildObjectView(Object constraints)
        {
            // The default column list is a pipe-separated attribute list, here three columns.
            this.tablePanel = DeleteDialog.this.buildObjectView(
                "ccm.deletedialog.task.attributes.all",
                ClientTask.DEFAULT_AVAILABLE_DISPLAY_ATTRIBUTES,
                "ccm.deletedialog.task.attributes.dcm",
                "ccm.deletedialog.task.attributes.default",
                "%task_id|priority|task_synopsis",
                "db.user.deletedialog.task.attributes",
                "db.user.deletedialog.task.additionalproperties",
                "user.deletedialog.task.column.sizes");
            contentPanel.add(this.tablePanel, constraints);
        }
        
        @Override
        protected String getObjectTypeName()
        {
            return GuiTools.getLabel("TaskText");
        }
    }

    private class FolderDeletionStrategy extends DeletionStrategy<ClientFolder>
    {
        public FolderDeletionStrategy()
        {
            super(ClientFolder.class);
        }

        @Override
        public String getPromptLabel()
        {
            return GuiTools.getLabel("DeleteDialogFolderPromptLabel") + "\n"
                + GuiTools.getLabel("DeleteDialogFolderInfoLabel");
        }

        @Override
        public void buildObjectView(Object constraints)
        {
            this.tablePanel = DeleteDialog.this.buildObjectView(
                "ccm.deletedialog.folder.attributes.all",
                ClientFolder.DEFAULT_AVAILABLE_DISPLAY_ATTRIBUTES,
                "ccm.deletedialog.folder.attributes.dcm",
                "ccm.deletedialog.folder.attributes.default",
                "%folder_id|description|%modifiable_by",
                "db.user.deletedialog.folder.attributes",
                "db.user.deletedialog.folder.additionalproperties",
                "user.deletedialog.folder.column.sizes");
            contentPanel.add(this.tablePanel, constraints);
        }
        
        @Override
        protected String getObjectTypeName()
        {
            return GuiTools.getLabel("FolderText");
        }
    }

    private class FolderTemplateDeletionStrategy extends DeletionStrategy<ClientFolderTemplate>
    {
        public FolderTemplateDeletionStrategy()
        {
            super(ClientFolderTemplate.class);
        }

        @Override
        public String getPromptLabel()
        {
            return GuiTools.getLabel("DeleteDialogFolderTemplatePromptLabel") + "\n"
                    + GuiTools.getLabel("DeleteDialogFolderTemplateInfoLabel");
        }

        @Override
        public void buildObjectView(Object constraints)
        {
            this.tablePanel = DeleteDialog.this.buildObjectView(
                "ccm.deletedialog.foldertemplate.attributes.all",
                ClientFolderTemplate.DEFAULT_AVAILABLE_DISPLAY_ATTRIBUTES,
                "ccm.deletedialog.foldertemplate.attributes.dcm",
                "ccm.deletedialog.foldertemplate.attributes.default",
                "name|description|%folder_template_modifiable_by",
                "db.user.deletedialog.foldertemplate.attributes",
                "db.user.deletedialog.foldertemplate.additionalproperties",
                "user.deletedialog.foldertemplate.column.sizes");
            contentPanel.add(this.tablePanel, constraints);
        }
        
        @Override
        protected String getObjectTypeName()
        {
            return GuiTools.getLabel("FolderTemplateText");
        }
    }

    /**
     * Collects the names of the selected releases while the command is built, so done can remove
     * them from the active-release cache and the release favorites after execute.
     */
    private class ReleaseDeletionStrategy extends DeletionStrategy<ClientRelease>
    {
        /**
         * Filled by getSelectedObjects and read by done after the command has run.
         */
        private final Collection<String> selectedReleases = Factories.arrayList();
 
        public ReleaseDeletionStrategy()
        {
            super(ClientRelease.class);
        }

        @Override
        public String getPromptLabel()
        {
            return GuiTools.getLabel("DeleteDialogReleasePromptLabel") + "\n"
                    + GuiTools.getLabel("DeleteDialogReleaseInfoLabel");
        }

        @Override
        public void buildObjectView(Object constraints)
        {
            this.tablePanel = DeleteDialog.this.buildObjectView(
                "ccm.deletedialog.release.attributes.all",
                ClientRelease.DEFAULT_AVAILABLE_DISPLAY_ATTRIBUTES,
                "ccm.deletedialog.release.attributes.dcm",
                "ccm.deletedialog.release.attributes.default",
                "%release_name|description|owner|active|baseline|%parallel_restrictions|create_time|modify_time",
                "db.user.deletedialog.release.attributes",
                "db.user.deletedialog.release.additionalproperties",
                "user.deletedialog.release.column.sizes");
            contentPanel.add(this.tablePanel, constraints);
        }
        
        @Override
        protected void done()
        {
            // Remove the deleted releases from the list of active releases
            if(!selectedReleases.isEmpty()) 
            {
                for (String releaseName : selectedReleases)
                {
                    CcmClient.getDBCache().removeActiveRelease(releaseName);
                }
                ReleaseFavorites.getReleaseFavoritesObject().removeReleaseFavorites((List<String>)selectedReleases);
            }
        }
        
        @Override
        public Collection<CmObject> getSelectedObjects() throws CcmException
        {
            Collection<CmObject> betterBeCMObj = Factories.arrayList();
            for (int selectedObjIndex : selectedIndices)
            {
                CcmSelection sel = DeleteDialog.this.deleteSelections[selectedObjIndex];
                ClientCmObject clientObj = (ClientCmObject)sel.getObject();
                betterBeCMObj.add(clientObj.getControlledObject());
                // Besides the base mapping, records each release's display name for done.
                selectedReleases.add(((ClientRelease)sel.getObject()).getDisplayName());
            }
            return betterBeCMObj;
        }
        
        @Override
        public ControlledObjectDeleteCmd getControlledObjectDeleteCmd() throws CcmException
        {
            // Cleared first so only the names for this command are kept.
            selectedReleases.clear();
            return CcmClient.getCmRoot().controlledObjectUtils().getControlledObjectDeleteCmd(CcmClient.getContext(), getSelectedObjects());
        }

        @Override
        protected String getObjectTypeName()
        {
            return GuiTools.getLabel("ReleaseText");
        }
    }

    /**
     * Processes go through the shared single command path.
     */
    private class ProcessDeletionStrategy extends DeletionStrategy<ClientProcess>
    {
        public ProcessDeletionStrategy()
        {
            super(ClientProcess.class);
        }

        @Override
        public String getPromptLabel()
        {
            return GuiTools.getLabel("DeleteDialogProcessPromptLabel") + "\n"
                + GuiTools.getLabel("DeleteDialogProcessInfoLabel");
        }

        @Override
        public void buildObjectView(Object constraints)
        {
            this.tablePanel = DeleteDialog.this.buildObjectView(
                "ccm.deletedialog.process.attributes.all",
                ClientProcess.DEFAULT_AVAILABLE_DISPLAY_ATTRIBUTES,
                "ccm.deletedialog.process.attributes.dcm",
                "ccm.deletedialog.process.attributes.default",
                "name|owner|create_time|modify_time",
                "db.user.deletedialog.process.attributes",
                "db.user.deletedialog.process.additionalproperties",
                "user.deletedialog.process.column.sizes");
            contentPanel.add(this.tablePanel, constraints);
        }
        
        @Override
        protected String getObjectTypeName()
        {
            return GuiTools.getLabel("ProcessText");
        }
    }

    /**
     * Process rules go through the shared single command path.
     */
    private class ProcessRuleDeletionStrategy extends DeletionStrategy<ClientProcessRule>
    {
        public ProcessRuleDeletionStrategy()
        {
            super(ClientProcessRule.class);
        }

        @Override
        public String getPromptLabel()
        {
            return GuiTools.getLabel("DeleteDialogProcessRulePromptLabel") + "\n"
                + GuiTools.getLabel("DeleteDialogProcessRuleInfoLabel");
        }

        @Override
        public void buildObjectView(Object constraints)
        {
            this.tablePanel = DeleteDialog.this.buildObjectView(
                "ccm.deletedialog.processrule.attributes.all",
                ClientProcessRule.DEFAULT_AVAILABLE_DISPLAY_ATTRIBUTES,
                "ccm.deletedialog.processrule.attributes.dcm",
                "ccm.deletedialog.processrule.attributes.default",
                "name|purpose",
                "db.user.deletedialog.processrule.attributes",
                "db.user.deletedialog.processrule.additionalproperties",
                "user.deletedialog.processrule.column.sizes");
            contentPanel.add(this.tablePanel, constraints);
        }
        
        @Override
        protected String getObjectTypeName()
        {
            return GuiTools.getLabel("ProcessRuleText");
        }
    }
    
    /**
     * Its column lists are built in code; after its command runs the worker invalidates all DCM
     * ids.
     */
    private class DcmDatabaseDefinitionDeletionStrategy extends DeletionStrategy<ClientDcmDatabaseDefinition>
    {

        public DcmDatabaseDefinitionDeletionStrategy()
        {
            super(ClientDcmDatabaseDefinition.class);
        }

        @Override
        public String getPromptLabel()
        {
            return GuiTools.getLabel("DeleteDialogDatabaseDefinitionPromptLabel");
        }

        @Override
        protected String getObjectTypeName()
        {
            return GuiTools.getLabel("DatabaseDefinitionText");
        }

        @Override
        public void buildObjectView(Object constraints)
        {
            this.tablePanel = DeleteDialog.this.buildObjectView(
                "ccm.deletepane.dcm.dbdefinition.attributes.all",
                getAvailableAttributeList(),
                "ccm.deletepane.dcm.dbdefinition.attributes.dcm",
                "ccm.deletepane.dcm.dbdefinition.attributes.default",
                getDefaultAttributeList(),
                "db.user.deletepane.dcm.dbdefinition.attributes",
                "db.user.deletepane.dcm.dbdefinition.additionalproperties",
                "user.deletepane.dcm.dbdefinition.column.sizes");
            contentPanel.add(this.tablePanel, constraints);
        }
        
        /**
         * Four default columns; the available list adds hidden and generate_allowed.
         */
        private String getDefaultAttributeList()
        {
            return ClientUtils.createAttributeNameList("displayname",
                "db_path",
                "location",
                "admin_info");
        }
        
        private String getAvailableAttributeList()
        {
            return ClientUtils.createAttributeNameList("displayname", 
                                        "db_path",
                                        "location",
                                        "admin_info",
                                        "hidden",
                                        "generate_allowed");              
        }
    
    }
    
    /**
     * Passes the same attribute constant for both the available and the default columns.
     */
    private class TransferSetDeletionStrategy extends DeletionStrategy<ClientTransferSet>
    {
        public TransferSetDeletionStrategy()
        {
            super(ClientTransferSet.class);
        }

        @Override
        public String getPromptLabel()
        {
            return GuiTools.getLabel("DeleteDialogTransferSetPromptLabel");
        }

        @Override
        protected String getObjectTypeName()
        {
            return GuiTools.getLabel("TransferSetText");
        }
        
        @Override
        public void buildObjectView(Object constraints)
        {
            this.tablePanel = DeleteDialog.this.buildObjectView(
                "ccm.deletepane.transferset.attributes.all",
                ClientTransferSet.DEFAULT_AVAILABLE_DISPLAY_ATTRIBUTES,
                "ccm.deletepane.transferset.attributes.dcm",
                "ccm.deletepane.transferset.attributes.default",
                ClientTransferSet.DEFAULT_AVAILABLE_DISPLAY_ATTRIBUTES,
                "db.user.deletepane.transferset.attributes",
                "db.user.deletepane.transferset.additionalproperties",
                "user.deletepane.transferset.column.sizes");
            contentPanel.add(this.tablePanel, constraints);
        }
    }
    
    /**
     * Project groupings use the base command with one extra flag.
     */
    private class ProjectGroupingDeletionStrategy extends DeletionStrategy<ClientProjectGrouping>
    {
        public ProjectGroupingDeletionStrategy()
        {
            super(ClientProjectGrouping.class);
        }

        @Override
        public String getPromptLabel()
        {
            return GuiTools.getLabel("DeleteDialogProjectGroupingPromptLabel");
        }

        @Override
        public void buildObjectView(Object constraints)
        {
            this.tablePanel = DeleteDialog.this.buildObjectView(
                "ccm.deletedialog.projectgrouping.attributes.all",
                ClientProjectGrouping.DEFAULT_AVAILABLE_DISPLAY_ATTRIBUTES,
                "ccm.deletedialog.projectgrouping.attributes.dcm",
                "ccm.deletedialog.projectgrouping.attributes.default",
                "displayname|owner",
                "db.user.deletedialog.projectgrouping.attributes",
                "db.user.deletedialog.projectgrouping.additionalproperties",
                "user.deletedialog.projectgrouping.column.sizes");
            contentPanel.add(this.tablePanel, constraints);
        }
        
        @Override
        protected String getObjectTypeName()
        {
            return GuiTools.getLabel("ProjectGroupingText");
        }
        @Override
        public ControlledObjectDeleteCmd getControlledObjectDeleteCmd() throws CcmException
        {
            ControlledObjectDeleteCmd cmd = super.getControlledObjectDeleteCmd();
            // Asks the command to delete the grouping's members along with it.
            cmd.setDeleteMembersInProjectGrouping(true);
            return cmd;
        }
    }
    
    /**
     * Baselines skip the command path; the worker passes each one to deleteSelection, which marks
     * it for deletion.
     */
    private class BaselineDeletionStrategy extends DeletionStrategy<ClientBaseline>
    {
        public BaselineDeletionStrategy()
        {
            super(ClientBaseline.class);
        }

        @Override
        public String getPromptLabel()
        {
            return GuiTools.getLabel("DeleteDialogBaselinePromptLabel");
        }

        @Override
        public void buildObjectView(Object constraints)
        {
            this.tablePanel = DeleteDialog.this.buildObjectView(
                "ccm.deletedialog.baseline.attributes.all",
                ClientBaseline.DEFAULT_AVAILABLE_DISPLAY_ATTRIBUTES,
                "ccm.deletedialog.baseline.attributes.dcm",
                "ccm.deletedialog.baseline.attributes.default",
                "name|release|purpose",
                "db.user.deletedialog.baseline.attributes",
                "db.user.deletedialog.baseline.additionalproperties",
                "user.deletedialog.baseline.column.sizes");
            contentPanel.add(this.tablePanel, constraints);
        }
        
        @Override
        protected String getObjectTypeName()
        {
            return GuiTools.getLabel("BaselineText");
        }
    }

    /**
     * Uses savedQueryView instead of tablePanel, so it overrides filling, view building and
     * selection; the worker deletes each query through deleteSelection.
     */
    private class QueryDeletionStrategy extends DeletionStrategy<QueryHelper>
    {
        public QueryDeletionStrategy()
        {
            super(QueryHelper.class);
        }

        @Override
        public void populateControlWithObjectsToDelete(Collection<?> objList)
        {
            GuiTools.assertEventDispatchThread();
            if (objList.isEmpty())
            {
                return;
            }
            
            this.savedQueryView.setObjects(GenericsUtils.checkedCollectionCast(instanceType, objList));
            // All saved queries start selected, as in the base strategy.
            this.savedQueryView.getTable().selectAll();
        }

        @Override
        public String getPromptLabel()
        {
            return GuiTools.getLabel("DeleteDialogQueryPromptLabel");
        }

        @Override
        public void buildObjectView(Object constraints)
        {
            GuiTools.assertEventDispatchThread();
            // Built with a null argument; the dialog listens to its selection set so Delete is
            // enabled and disabled as for the other views.
            this.savedQueryView = new SavedQueryView(null);
            contentPanel.add(this.savedQueryView, constraints);
            this.savedQueryView.getCcmSelectionSet().addPropertyChangeListener(DeleteDialog.this);
        }

        @Override
        public int[] getSelectedIndices()
        {
            GuiTools.assertEventDispatchThread();
            return this.savedQueryView.getSelectedIndices();
        }
    }
}
