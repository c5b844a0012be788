/*
 * Decides from the current selection whether a merge is possible, then runs the merge on
 * background workers. shouldBeEnabled inspects the selection and stores the outcome in mergeType.
 * An object merge covers two versions of one object, a project conflict, or a parallels-pane
 * object with its ObjectToMergeWith; a conflict merge covers work area conflicts. actionPerformed
 * later dispatches on that stored value, so it depends on shouldBeEnabled having run for the same
 * selection. Object merges check each type against the shared MergeTool and queue a CcmMerge job,
 * while conflict merges run a WorkAreaChangeWorker that merges the files and removes them from
 * their pane.
 */
package com.torlavex.cm.ccm_client.actions;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.PaneManager;
import com.torlavex.cm.ccm_client.CcmClient;
import com.torlavex.cm.ccm_client.components.ClientCmObject;
import com.torlavex.cm.ccm_client.components.ClientDirectory;
import com.torlavex.cm.ccm_client.components.ClientProject;
import com.torlavex.cm.ccm_client.components.ClientProjectConflict;
import com.torlavex.cm.ccm_client.components.ClientTask;
import com.torlavex.cm.ccm_client.components.ClientVersionedObject;
import com.torlavex.cm.ccm_client.components.ClientWorkAreaConflict;
import com.torlavex.cm.ccm_client.panes.WorkAreaConflictsPane;
import com.torlavex.cm.ccm_client.util.BusyIndicatorFactory;
import com.torlavex.cm.ccm_client.util.CcmClientErrorDef;
import com.torlavex.cm.ccm_client.util.CcmMerge;
import com.torlavex.cm.ccm_client.util.CcmSelection;
import com.torlavex.cm.ccm_client.util.CcmSelectionSet;
import com.torlavex.cm.ccm_client.util.ErrorSupport;
import com.torlavex.cm.ccm_client.util.GuiTools;
import com.torlavex.cm.ccm_client.util.indicators.BusyIndicator;
import com.torlavex.cm.ccm_client.util.listeners.ErrorListener;
import com.torlavex.cm.ccm_client.util.listeners.ToolListener;
import com.torlavex.cm.ccm_client.util.threadpool.CcmSwingWorker;
import com.torlavex.cm.ccm_client.util.threadpool.ThreadPool;
import com.torlavex.cm.ccm_client.util.tools.MergeTool;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.objectapi.update.ConflictType;
import com.torlavex.cm.util.Factories;
import com.torlavex.cm.util.WorkAreaConflictType;

import java.awt.event.ActionEvent;
import java.util.Collection;
import java.util.Iterator;
import java.util.Set;

import javax.swing.JButton;
import javax.swing.JComponent;

/**
 * An action class for merging versioned objects.
 */
@Version("%full_filespec: MergeAction.java,BJ#81:java:J#1 %")
public class MergeAction extends CcmAction {
    private static final long serialVersionUID = 1L;
    /**
     * When mergeType has this value, no merge has been determined to be possible
     */
    public static final int MERGE_TYPE_UNDETERMINED = 0;
    /**
     * When mergeType has this value then the selected objects in the
     * ClientSelectionSet are versioned objects of the same kind that
     * can be merged.
     */
    public static final int MERGE_TYPE_OBJECT = 1;
    /**
     * When mergeType has this value then the selected objects in the
     * ClientSelectionSet are one or more work area conflicts when
     * the merge may be possible on work area conflicts.
     */
    public static final int MERGE_TYPE_CONFLICT = 2;
    /**
     * Shared by every merge this action starts; it decides which object types, in binary or ASCII
     * form, can be merged, and it holds the listeners added through addMergeListener.
     */
    private final MergeTool mergeTool = new MergeTool();
    /**
     * Written by shouldBeEnabled and the logic helpers it calls, and read by the worker in
     * actionPerformed to choose between object and conflict merging.
     */
    private int mergeType = MERGE_TYPE_UNDETERMINED;
    /**
     * The value 2 selects the conflict interface: shouldBeEnabled then skips every object check,
     * so only a conflict merge can be enabled.
     */
    private final int mergeInterface;

    /**
     * Default constructor when Merge is over an object
     */
    public MergeAction() {
        // Sets no NAME, SHORT_DESCRIPTION or MESSAGE values here; mergeObjectLogic and
        // mergeConflictLogic write MESSAGE once a merge type is found.
        mergeInterface = 0;
    }

    /**
     * Construct a MergeAction of mergeInterface type
     *
     * @param mergeInterface type of interace for action
     */
    public MergeAction(int mergeInterface) {
        this.mergeInterface = mergeInterface;
        // Any value other than 2 gets the object keys, so the label, tooltip and status message
        // are read from the resource bundle under the matching suffix.
        final String nameKeySuffix;
        final String shortDescKeySuffix;
        final String messageKeySuffix;
        // 2 is the conflict interface
        if (mergeInterface == 2) {
            nameKeySuffix = "NAME_CONFLICT";
            shortDescKeySuffix = "SHORT_DESCRIPTION_CONFLICT";
            messageKeySuffix = "MESSAGE_CONFLICT";
        } else {
            nameKeySuffix = "NAME_OBJECT";
            shortDescKeySuffix = "SHORT_DESCRIPTION_OBJECT";
            messageKeySuffix = "MESSAGE_OBJECT";
        }
        putValue(NAME, resourceBundle.getString(nameKeySuffix));
        putValue(SHORT_DESCRIPTION, resourceBundle.getString(shortDescKeySuffix));
        // MESSAGE is the status text shown when a conflict merge starts; the logic methods
        // overwrite it whenever they decide a merge type.
        putValue("MESSAGE", resourceBundle.getString(messageKeySuffix));
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // Stops before any merge work when getCurrentTask returns no task.
        ClientTask milestone = CcmClient.getCurrentTask(true,errorSupport);
        if (milestone == null) {
            return;
        }
        // Each invocation replaces errorSupport with a new one reporting to the message manager
        // and the selection set's listeners; the workers and CcmMerge jobs started from here use
        // this instance.
        errorSupport=new ErrorSupport();
        errorSupport.addErrorListener(CcmClient.getMessageManager());
        errorSupport.addSelectionSetErrorListeners();
        // The merge runs off the event dispatch thread under the pane manager's busy indicator; an
        // undetermined mergeType makes the worker do nothing.
        new CcmSwingWorker<Void>(CcmClient.getPaneManager().getBusyIndicator(), errorSupport) {

            @Override
            public Void doInBackground() throws CcmException {
                if (mergeType == MERGE_TYPE_OBJECT) {
                    mergeObjectsFromSelection();
                } else if (mergeType == MERGE_TYPE_CONFLICT) {
                    mergeConflictsFromSelection();
                }
                return null;
            }
        }.execute();
    }

    /**
     * Merge performAction method that takes an object and an other objectInConflict object and a task.
     *
     * @param objectWithConflict the first object to merge
     * @param objectInConflict the second object to merge
     * @param task the task for the merge
     * @param forceMerge passed on to the merge
     * @throws com.torlavex.cm.errorapi.CcmException
     *
     */
    public void performAction(ClientVersionedObject objectWithConflict, ClientVersionedObject objectInConflict, ClientTask task, boolean forceMerge) throws CcmException {        
        // must be called from a background thread
        GuiTools.assertNotEventDispatchThread();

        // Runs the merge in the calling background thread, unlike mergeObjects, which queues a
        // CcmMerge on the thread pool; no type support check is made first.
        CcmMerge merge = new CcmMerge(mergeTool, objectWithConflict, objectInConflict, errorSupport, task);
        merge.performMerge(forceMerge);
    }

    /**
     * Handles the selections that shouldBeEnabled accepted as MERGE_TYPE_OBJECT. Two versions are
     * merged in iteration order; a single project conflict is merged against its object with
     * conflict; a single parallels-pane object is merged with its ObjectToMergeWith. Any other
     * size does nothing.
     */
    private void mergeObjectsFromSelection() throws CcmException {
        // handles a selection of size 1 or 2
        final CcmSelectionSet selection = CcmClient.getCcmSelectionSet();
        if (selection.size() == 2) {
            Iterator iter = CcmClient.getCcmSelectionSet().iterator();
            final CcmSelection selection1 = (CcmSelection)iter.next();
            final CcmSelection selection2 = (CcmSelection)iter.next();
            final ClientVersionedObject obj1 = (ClientVersionedObject) selection1.getObject();
            final ClientVersionedObject obj2 = (ClientVersionedObject) selection2.getObject();
            // The first selected version becomes the first merge object; mergeObjects checks both
            // types before anything is queued.
            mergeObjects(CcmClient.getCurrentTask(), obj1, obj2);
        } else if (selection.size() == 1) {
            final CcmSelection selection1 = selection.iterator().next();
            final Object clientObj = selection1.getObject();
            if (clientObj instanceof ClientProjectConflict) {
                final ClientProjectConflict conflict = (ClientProjectConflict) clientObj;
                final ClientVersionedObject oic = conflict.getObjectInConflict();

                // owc is null until the relative path to the object has been computed.
                final ClientVersionedObject owc = conflict.getObjectWithConflict();
                // the path to the conflicting object has to be computed first
                if (owc == null) {
                    // Computes the path in a further worker that has no busy indicator, then
                    // merges once the conflict yields an object with conflict; the object in
                    // conflict is passed as the working-directory side.
                    new CcmSwingWorker<Void>(errorSupport) {

                        @Override
                        protected Void doInBackground() throws CcmException {
                            conflict.computeRelativePathToObject();
                            if (conflict.getObjectWithConflict() != null) {
                                mergeParallelObjects(oic, conflict.getObjectWithConflict());
                            } else {
                                assert false : "Path to conflict undetermined";
                            }
                            return null;
                        }
                    }.execute();
                }
                else
                {
                    // With both sides known, the object with conflict goes first and the object in
                    // conflict second, and no branch-level ordering is applied.
                    mergeObjects(CcmClient.getCurrentTask(),owc, oic);
                }
            } else {
                // check for parallel task case where object to merge with was provided
                if (((Integer) selection1.getContext("selectionPane")).intValue() == PaneManager.PARALLELS_PANE) {
                    // The ObjectToMergeWith context is the working-directory side and the selected
                    // object is the task side when mergeParallelObjects chooses the merge
                    // direction.
                    final ClientVersionedObject objectToMergeWith = (ClientVersionedObject) selection1.getContext("ObjectToMergeWith");
                    mergeParallelObjects(objectToMergeWith,(ClientVersionedObject)clientObj);
                }
            }
        }
    }

    /**
     * Checks each object's type and binary flag against the merge tool. The first unsupported
     * object throws MERGE_NOT_SUPPORTED naming that object and its binary or ASCII label, so
     * nothing is queued.
     */
    private void mergeObjects(ClientTask task, ClientVersionedObject clientObj1, ClientVersionedObject clientObj2) throws CcmException {
        final boolean toBinary1 = clientObj1.isSourceBinary();
        if (!mergeTool.supportedType(clientObj1.getType(), toBinary1)) {
            // Picks the label shown in the error; for example, a binary source object reports the
            // SourceTypeBinary label.
            final String typeResName = toBinary1 ? "SourceTypeBinary" : "SourceTypeAscii";
            final String typeResDisplay = GuiTools.getLabel(typeResName);
            CcmError error = new CcmError(
                    CcmClientErrorDef.MERGE_NOT_SUPPORTED, 
                    new String[]{clientObj1.getDisplayName()},
                    new String[]{clientObj1.getDisplayName(), typeResDisplay},
                    null);
            throw new CcmException(error);
        }
        final boolean toBinary2 = clientObj2.isSourceBinary();
        if (!mergeTool.supportedType(clientObj2.getType(), toBinary2)) {
            final String typeResName = toBinary2 ? "SourceTypeBinary" : "SourceTypeAscii";
            final String typeResDisplay = GuiTools.getLabel(typeResName);
            CcmError error = new CcmError(
                    CcmClientErrorDef.MERGE_NOT_SUPPORTED,
                    new String[]{clientObj2.getDisplayName()},
                    new String[]{clientObj2.getDisplayName(), typeResDisplay},
                    null);
            throw new CcmException(error);
        }
        // The merge runs on the shared thread pool, so this method returns before the merge
        // completes.
        final CcmMerge jobRunner = new CcmMerge(mergeTool, clientObj1, clientObj2, errorSupport, task);
        ThreadPool.instance().execute(jobRunner);
    }

    /**
     * Orders the pair by branch level. If compareBranchLevel returns -1, the working-directory
     * object is merged from and the task object into; for 0 or above the roles swap.
     */
    private void mergeParallelObjects(ClientVersionedObject workDirObject, ClientVersionedObject taskObject) throws CcmException {
        ClientVersionedObject fromObject,toObject;
        try {
            if (workDirObject.compareBranchLevel(taskObject) < 0) {
                fromObject = workDirObject;
                toObject = taskObject;
            } else {
                fromObject = taskObject;
                toObject = workDirObject;
            }
        }
        catch(NumberFormatException nfe) {
            // not branches, presume we just want to merge them
            fromObject = workDirObject;
            toObject = taskObject;
        }
        mergeObjects(CcmClient.getCurrentTask(), fromObject, toObject);
    }

    /**
     * Merges all selected work area conflicts in one worker and skips selections that are not
     * conflicts. The pane instance comes from the first selection's context; an empty selection
     * does nothing.
     */
    private void mergeConflictsFromSelection() {
        final CcmSelection selections[] = CcmClient.getCcmSelectionSet().toArray();
        if (selections.length > 0) {
            final WorkAreaConflictsPane workAreaConflictsPane = (WorkAreaConflictsPane)
                    selections[0].getContext("selectionPaneInstance");
            final String msg = (String) getValue("MESSAGE");
            // The MESSAGE text is shown on the pane's status line and reported as activity before
            // the work starts; updateInterface clears the status line afterwards.
            workAreaConflictsPane.getStatusLine().setStatusLineText(msg);
            CcmClient.reportActivity(msg, this);
            // This local ErrorSupport shadows the field and also feeds the pane's status line, so
            // this merge's errors appear there as well as in the message manager.
            final ErrorSupport errorSupport = new ErrorSupport();
            errorSupport.addErrorListener(CcmClient.getMessageManager());
            errorSupport.addErrorListener(workAreaConflictsPane.getStatusLine());
            // This list only decides which conflicts are removed from the pane after success; the
            // worker rebuilds its merge set from the live selection.
            final Collection<ClientWorkAreaConflict> workAreaConflicts = Factories.arrayList();
            for (CcmSelection selection : selections) {
                final Object obj = selection.getObject();
                if (obj instanceof ClientWorkAreaConflict) {
                    workAreaConflicts.add((ClientWorkAreaConflict) obj);
                }
            }
            final WorkAreaChangeWorker workerJob = new WorkAreaChangeWorker(BusyIndicatorFactory.get(workAreaConflictsPane), workAreaConflicts, workAreaConflictsPane, errorSupport);
            workerJob.execute();
        }
    }

    /**
     * Merges the selected work area conflicts in the background and, when the merge reports
     * success, removes them from the conflicts pane.
     */
    private class WorkAreaChangeWorker extends CcmSwingWorker<Boolean> {
        private final WorkAreaConflictsPane conflictsPane;
        private final Collection<ClientWorkAreaConflict> conflicts;

        public WorkAreaChangeWorker(BusyIndicator busyIndicator, Collection<? extends ClientWorkAreaConflict> conflicts, WorkAreaConflictsPane conflictsPane, ErrorSupport errorSupport) {
            super(busyIndicator, errorSupport);
            this.conflicts = Factories.arrayList(conflicts);
            this.conflictsPane = conflictsPane;
        }

        @Override
        public Boolean doInBackground() throws CcmException {
            // Re-reads the selection set rather than using the conflicts field, and gathers
            // conflicts in a set so that a conflict selected twice is merged once.
            final Set<ClientWorkAreaConflict> conflictsToMerge = Factories.hashSet();
            final CcmSelectionSet selection = CcmClient.getCcmSelectionSet();
            for (CcmSelection ccmSelection : selection) {
                final Object obj = ccmSelection.getObject();
                if (obj instanceof ClientWorkAreaConflict) {
                    // Only versioned objects in conflict are type-checked; conflicts whose object
                    // is of another kind are added without a check.
                    final ClientCmObject cco = ((ClientWorkAreaConflict) obj).getObjectInConflict();
                    if (cco instanceof ClientVersionedObject) {
                        final ClientVersionedObject cvo = (ClientVersionedObject) cco;
                        final boolean toBinary = cvo.isSourceBinary();
                        if (!mergeTool.supportedType(cvo.getType(), toBinary)) {
                            final String resourceName = toBinary ? "SourceTypeBinary" : "SourceTypeAscii";
                            final String typeName = GuiTools.getLabel(resourceName);
                            CcmError error = new CcmError(
                                    CcmClientErrorDef.MERGE_NOT_SUPPORTED,
                                    new String[]{cvo.getDisplayName()},
                                    new String[]{cvo.getDisplayName(), typeName},
                                    null);
                            // One unsupported object aborts the whole batch before any file is
                            // merged.
                            throw new CcmException(error);
                        }
                    }
                    conflictsToMerge.add((ClientWorkAreaConflict) obj);
                }
            }
            // The value returned by mergeConflictingFiles decides in updateInterface whether the
            // conflicts are removed.
            return ClientWorkAreaConflict.mergeConflictingFiles(conflictsPane, conflictsToMerge, getErrorSupport());
        }

        @Override
        public void updateInterface(Boolean result) {
            // The status line is cleared whatever the result, and conflicts stay in the pane when
            // the merge reports false.
            conflictsPane.getStatusLine().statusLineClear();
            if (result) {
                conflictsPane.removeConflicts(conflicts, false);
            }
        }

    }

    @Override
    public boolean shouldBeEnabled() {
        // Resets first so a type left from a previous selection cannot enable the action; the
        // checks below can only set a type, and an exception returns it to undetermined.
        mergeType = MERGE_TYPE_UNDETERMINED;
        try {
            final CcmSelectionSet selections = CcmClient.getCcmSelectionSet();
            // 2 is the conflict interface
            if (mergeInterface != 2) {
                // For two selections, neither a work area conflict: if both come from the
                // parallels pane, the one carrying ObjectToMergeWith is checked, trying the second
                // first. Otherwise both must be versioned objects with the same name, type and
                // instance.
                if (selections.size() == 2) {
                    final Iterator iter = selections.iterator();
                    final CcmSelection selection1 = (CcmSelection)iter.next();
                    final CcmSelection selection2 = (CcmSelection)iter.next();
                    if (!(selection1.getObject() instanceof ClientWorkAreaConflict) && !(selection2.getObject() instanceof ClientWorkAreaConflict)) {
                        // Integer.MIN_VALUE is the fallback when a selection has no selectionPane
                        // context.
                        if (selection1.getContextInt("selectionPane", Integer.MIN_VALUE) == PaneManager.PARALLELS_PANE &&
                                selection2.getContextInt("selectionPane", Integer.MIN_VALUE)  == PaneManager.PARALLELS_PANE) {
                            if (selection2.getContext("ObjectToMergeWith") != null) {
                                mergeParallelConflictLogic(selection2);
                            }
                            else
                            {
                                mergeParallelConflictLogic(selection1);
                            }
                        }
                        else
                        {
                            if (selection1.getObject() instanceof ClientVersionedObject && selection2.getObject() instanceof ClientVersionedObject)
                            {
                                mergeObjectLogic((ClientVersionedObject) selection1.getObject(), (ClientVersionedObject) selection2.getObject());
                            }
                        }
                    }
                } else if (selections.size() == 1) {
                    // A single selection can be a project conflict or a parallels-pane object with
                    // its ObjectToMergeWith.
                    final CcmSelection selection1 = selections.iterator().next();
                    mergeParallelConflictLogic(selection1);
                }
            }
            // Conflict merging is tried only when no object merge was found, the selection is not
            // empty and is70Context is false; for the conflict interface this is the only check.
            if (mergeType == MERGE_TYPE_UNDETERMINED) {
                if (!selections.isEmpty() && !CcmClient.getContext().is70Context()) {
                    mergeConflictLogic(selections);
                }
            }
        }
        catch(CcmException e)
        {
            mergeType = MERGE_TYPE_UNDETERMINED;
            // The error is reported and the action stays disabled.
            errorSupport.reportError(e);
        }
        return mergeType != MERGE_TYPE_UNDETERMINED;
    }

    /**
     * Enables an object merge when obj1 is not a project, both objects pass canMerge (obj2 may be
     * null) and they share name, type and instance. Directories qualify without a type check;
     * other objects need a type the merge tool supports in binary or ASCII form. A null obj1 fails
     * canMerge, so no type is set.
     */
    private void mergeObjectLogic(ClientVersionedObject obj1, ClientVersionedObject obj2) throws CcmException {
        if (!(obj1 instanceof ClientProject) && canMerge(obj1) && (canMerge(obj2) || obj2 == null) && sameObject(obj1,obj2)) {
            if (obj1 instanceof ClientDirectory) {
                mergeType = MERGE_TYPE_OBJECT;
                putValue("MESSAGE", resourceBundle.getString("MESSAGE_OBJECT"));
            } else if (mergeTool.supportedType(obj1.getType(), false) || mergeTool.supportedType(obj1.getType(), true)) {
                mergeType = MERGE_TYPE_OBJECT;
                putValue("MESSAGE", resourceBundle.getString("MESSAGE_OBJECT"));
            }
        }
    }

    /**
     * Enables a merge for one selection: a project conflict with parallel changes, or an object
     * from the parallels pane paired with its ObjectToMergeWith.
     */
    private void mergeParallelConflictLogic(CcmSelection obj1) throws CcmException {
        if (obj1.getObject() instanceof ClientProjectConflict) {
            final ClientProjectConflict conflict = (ClientProjectConflict) obj1.getObject();
            if (conflict.getCategory() == ConflictType.ConflictCategory.PARALLEL_CHANGES) {
                final ClientVersionedObject fromObj = conflict.getObjectInConflict();
                if (fromObj != null) {
                    // Passes the same object twice, so the check reduces to whether the object in
                    // conflict itself can be merged.
                    mergeObjectLogic(fromObj,fromObj);
                }
            }
        } else {
            if (obj1.getContextInt("selectionPane", Integer.MIN_VALUE) == PaneManager.PARALLELS_PANE) {
                // check for parallel task case where object to merge with was provided
                final ClientVersionedObject targetObject = (ClientVersionedObject) obj1.getContext("ObjectToMergeWith");
                // A null ObjectToMergeWith fails canMerge inside mergeObjectLogic and leaves the
                // type undetermined.
                mergeObjectLogic(targetObject, (ClientVersionedObject)obj1.getObject());
            }
        }
    }

    /**
     * A modifiable object must be able to check in, and a non-modifiable one must be static; null
     * gives false.
     */
    private boolean canMerge(ClientVersionedObject obj1) throws CcmException {
        return (obj1 != null && (obj1.isModifiable() ? obj1.canCheckIn() : obj1.isStatic()));
    }

    /**
     * A null second object counts as the same object, so single-object checks pass; otherwise
     * name, type and instance must all be equal.
     */
    private static boolean sameObject(ClientVersionedObject obj1, ClientVersionedObject obj2) throws CcmException {
        assert obj1 != null;
        if (obj2 == null) {
            return true;
        } else {
            return obj1.getName().equals(obj2.getName()) &&
                    obj1.getType().equals(obj2.getType()) &&
                    obj1.getInstance().equals(obj2.getInstance());
        }
    }

    /**
     * Every selection must be a work area conflict of type CHANGE_TO_MULTIPLE_OBJECTS that has an
     * object in conflict; the first one that is not stops the scan. For example, two such
     * conflicts plus one plain file give no conflict merge.
     */
    private void mergeConflictLogic(CcmSelectionSet selections) {
        final CcmSelection selectionArr[] = selections.toArray();
        for (CcmSelection selection : selectionArr) {
            if (!(selection.getObject() instanceof ClientWorkAreaConflict)) {
                mergeType = MERGE_TYPE_UNDETERMINED;
                return;
            }
            final ClientWorkAreaConflict conflict = (ClientWorkAreaConflict) selection.getObject();
            if (!conflict.getConflictType().equals(WorkAreaConflictType.CHANGE_TO_MULTIPLE_OBJECTS)) {
                mergeType = MERGE_TYPE_UNDETERMINED;
                return;
            }
            if(conflict.getObjectInConflict() == null)
            {
                mergeType = MERGE_TYPE_UNDETERMINED;
                return;
            }
        }
        mergeType = MERGE_TYPE_CONFLICT;
        putValue("MESSAGE", resourceBundle.getString("MESSAGE_CONFLICT"));
    }

    /**
     * Each of these factories wraps a new MergeAction for the given interface rather than this
     * instance, so every component keeps its own mergeType and labels.
     */
    public JComponent toToolBarComponent(int mergeInterface) {
        JButton button = new BasicActionButton(new MergeAction(mergeInterface));
        button.setText(null);
        return button;
    }

    public JComponent toHighTooltipToolBarComponent(int mergeInterface) {
        JButton button = new HighToolTipButton(new MergeAction(mergeInterface));
        button.setText(null);
        return button;
    }

    public JComponent toContextComponent(int mergeInterface) {
        ActionMenuItem menuItem = new BasicActionMenuItem(new MergeAction(mergeInterface));

        // Only this instance's MENU_TEXT, when set, overrides the new menu item's text.
        if (this.getValue("MENU_TEXT") != null) {
            menuItem.setText((String) getValue("MENU_TEXT"));
        }
        return menuItem;
    }

    /**
     * Registers on the current errorSupport instance, which actionPerformed replaces on each run.
     */
    public void addErrorListener(ErrorListener errorListener) {
        errorSupport.addErrorListener(errorListener);
    }

    public void removeErrorListener(ErrorListener errorListener) {
        errorSupport.removeErrorListener(errorListener);
    }

    /**
     * Listeners go on the shared MergeTool, so they are notified by every merge this action
     * starts.
     */
    public void addMergeListener(ToolListener toolListener) {
        mergeTool.addToolListener(toolListener);
    }

    public void removeMergeListener(ToolListener toolListener) {
        mergeTool.removeToolListener(toolListener);
    }
}
