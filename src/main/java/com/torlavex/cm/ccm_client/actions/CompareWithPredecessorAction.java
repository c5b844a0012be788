/*
 * Runs the "compare with predecessor" command for the current selection, choosing a comparison by
 * the type of each selected object. Versioned objects go to a background
 * CompareWithPredecessorActionWorker. Project groupings are compared with their first associated
 * baseline, and process rules with the generic rule they were created from; both of these go
 * through CompareAction. The worker finds the comparison partner in doInBackground. It either
 * builds compare panes, which updateInterface opens in frames and adds to the dialog menu, or
 * calls the CompareTool directly. shouldBeEnabled sets the menu label for the selected type and
 * uses the same CompareTool to check file types.
 */
package com.torlavex.cm.ccm_client.actions;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.PaneManager;
import com.torlavex.cm.ccm_client.CcmClient;
import com.torlavex.cm.ccm_client.components.ClientBaseline;
import com.torlavex.cm.ccm_client.components.ClientDirectory;
import com.torlavex.cm.ccm_client.components.ClientProcessRule;
import com.torlavex.cm.ccm_client.components.ClientProject;
import com.torlavex.cm.ccm_client.components.ClientProjectGrouping;
import com.torlavex.cm.ccm_client.components.ClientVersionedObject;
import com.torlavex.cm.ccm_client.components.DialogTitleMenuItem;
import com.torlavex.cm.ccm_client.components.StatusLine;
import com.torlavex.cm.ccm_client.panes.CcmPane;
import com.torlavex.cm.ccm_client.panes.compare.DirectoryComparePane;
import com.torlavex.cm.ccm_client.panes.compare.ProjectComparePane;
import com.torlavex.cm.ccm_client.util.CcmActionSet;
import com.torlavex.cm.ccm_client.util.CcmClientErrorDef;
import com.torlavex.cm.ccm_client.util.CcmSelection;
import com.torlavex.cm.ccm_client.util.ErrorSupport;
import com.torlavex.cm.ccm_client.util.GuiTools;
import com.torlavex.cm.ccm_client.util.cache.ClientObjectCache;
import com.torlavex.cm.ccm_client.util.exceptions.MenuDoesNotExistException;
import com.torlavex.cm.ccm_client.util.exceptions.PaneDoesNotExistException;
import com.torlavex.cm.ccm_client.util.threadpool.CcmSwingWorker;
import com.torlavex.cm.ccm_client.util.tools.CompareTool;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.objectapi.update.GenericProcessRule;
import com.torlavex.cm.objectapi.update.ReleaseSpecificProcessRule;
import com.torlavex.cm.util.Factories;

import java.awt.event.ActionEvent;
import java.util.Collection;
import java.util.Collections;

import javax.swing.JFrame;

@Version("%full_filespec: CompareWithPredecessorAction.java,71:java:J#1 %")
public class CompareWithPredecessorAction extends CcmAction {

    private static final long serialVersionUID = 1L;

    /**
     * Shared by every worker started from actionPerformed and used by shouldBeEnabled for type
     * checks; performAction replaces it with a new instance. Being transient, it is excluded from
     * serialization.
     */
    private transient CompareTool compareTool = new CompareTool();

    public void actionPerformed(ActionEvent e) {

        // One ErrorSupport per invocation, shared by all workers started in the loop below, so
        // their errors reach both the message manager and the selection-set listeners.
        ErrorSupport errorSupport = new ErrorSupport();
        errorSupport.addErrorListener(CcmClient.getMessageManager());
        errorSupport.addSelectionSetErrorListeners();
        try {
            // Clears stale status text before new comparisons start; a failure here is only
            // reported and does not stop the comparisons.
            StatusLine.clearFromSelectionSet();
        } catch (PaneDoesNotExistException e2) {
            errorSupport.reportError(e2);
        }

        // Each selected item is handled on its own and starts its own background worker. Items of
        // any type not matched below are skipped without a message.
        for (final CcmSelection ccmSelection : CcmClient.getCcmSelectionSet()) {
            final Object selectedObject = ccmSelection.getObject();
            // The project the object was selected in; it is passed through the worker to
            // compareTool.compare.
            final ClientProject selectionProject = (ClientProject) ccmSelection.getContext("selectionProject");

            if (selectedObject instanceof ClientVersionedObject) {

                final CompareWithPredecessorActionWorker compareWithPredecessorActionWorker;
                compareWithPredecessorActionWorker =
                    new CompareWithPredecessorActionWorker((ClientVersionedObject) selectedObject, selectionProject, compareTool,
                        errorSupport);

                compareWithPredecessorActionWorker.execute();

            } else if (selectedObject instanceof ClientProjectGrouping) {
                CcmSwingWorker<Void> swingWorker =
                    new CcmSwingWorker<Void>(CcmClient.getPaneManager().getBusyIndicator(), errorSupport) {
                        @Override
                        public Void doInBackground() throws CcmException {
                            final ClientProjectGrouping projectGrouping = (ClientProjectGrouping) selectedObject;
                            Collection<ClientBaseline> associatedBaselines = projectGrouping.getAssociatedBaselines();

                            // A grouping with no baseline has nothing to compare against, so this
                            // worker ends with NO_ASSOCIATED_BASELINE, naming the grouping.
                            if (associatedBaselines.isEmpty()) {
                                CcmError ccmError = new CcmError(CcmClientErrorDef.NO_ASSOCIATED_BASELINE, null, new String[] { projectGrouping
                                    .getDisplayName() }, null);
                                throw new CcmException(ccmError);
                            }

                            // Only the first baseline in the collection's iteration order is used;
                            // with several baselines the others are ignored.
                            ClientBaseline associatedBaseline = associatedBaselines.iterator().next();
                            CcmAction action = CcmActionSet.getAction(CompareAction.class);
                            ((CompareAction) action).performAction(projectGrouping, associatedBaseline, errorSupport);

                            return null;
                        }
                    };
                swingWorker.execute();
            } else if (selectedObject instanceof ClientProcessRule) {
                CcmSwingWorker<Void> swingWorker =
                    new CcmSwingWorker<Void>(CcmClient.getPaneManager().getBusyIndicator(), errorSupport) {
                        @Override
                        public Void doInBackground() throws CcmException {
                            final ClientProcessRule processRule = (ClientProcessRule) selectedObject;
                            // Assumes the rule's controlled object is release-specific.
                            // shouldBeEnabled enables the action for a process rule only when
                            // isReleaseSpecificRule is true, but this branch does not check it
                            // again.
                            final ReleaseSpecificProcessRule rsProcessRule = (ReleaseSpecificProcessRule) processRule.getControlledObject();
                            GenericProcessRule genericProcessRule =
                                rsProcessRule.getGenericProcessRuleCreatedFrom(CcmClient.getContext(), ClientProcessRule
                                    .getMinimumAttributeNames());

                            // A release-specific rule not created from a generic rule has no
                            // predecessor rule, so this worker ends with
                            // NO_ASSOCIATED_GENERIC_PROCESS_RULE.
                            if (genericProcessRule == null) {
                                CcmError ccmError =
                                    new CcmError(CcmClientErrorDef.NO_ASSOCIATED_GENERIC_PROCESS_RULE, null,
                                        processRule.getDisplayName(), null);
                                throw new CcmException(ccmError);
                            }

                            // Wraps the generic rule as a client object through the cache so
                            // CompareAction can compare the release-specific rule with it.
                            ClientProcessRule predProcessRule =
                                ClientObjectCache.getClientObject(ClientProcessRule.class, genericProcessRule);
                            CcmAction action = CcmActionSet.getAction(CompareAction.class);
                            ((CompareAction) action).performAction(processRule, predProcessRule, errorSupport);
                            return null;
                        }
                    };
                swingWorker.execute();
            }
        }
    }

    /**
     * Programmatic entry point for a single object. It installs a fresh CompareTool in the shared
     * field, so later menu runs and enablement checks use it. Unlike actionPerformed, it adds no
     * selection-set error listeners and does not clear the status line.
     */
    public void performAction(ClientVersionedObject selectedObject, ClientProject selectionProject) {
        compareTool = new CompareTool();
        ErrorSupport errorSupport = new ErrorSupport();
        errorSupport.addErrorListener(CcmClient.getMessageManager());

        final CompareWithPredecessorActionWorker compareWithPredecessorActionWorker;
        compareWithPredecessorActionWorker = new CompareWithPredecessorActionWorker(selectedObject, selectionProject, compareTool, errorSupport);
        compareWithPredecessorActionWorker.execute();
    }

    /**
     * Requires exactly one selected item. Projects, groupings and release-specific process rules
     * are always enabled, each with its own label. A process rule that is not release-specific
     * keeps its previous label and falls through to the versioned-object check. Every other type
     * gets the predecessor label and is enabled only when it is a versioned object whose type the
     * CompareTool supports.
     */
    public boolean shouldBeEnabled() {
        if (CcmClient.getCcmSelectionSet().size() != 1) {
            return false;
        }
        Object o = CcmClient.getCcmSelectionSet().iterator().next().getObject();
        if (o instanceof ClientProject) {
            putValue("Name", resourceBundle.getString("NameBaselineProject"));
            putValue("ShortDescription", resourceBundle.getString("ShortDescriptionBaselineProject"));
            return true;
        } else if (o instanceof ClientProjectGrouping) {
            putValue("Name", resourceBundle.getString("NameBaseline"));
            putValue("ShortDescription", resourceBundle.getString("ShortDescriptionBaseline"));
            return true;
        } else if (o instanceof ClientProcessRule) {
            ClientProcessRule clientProcessRule = (ClientProcessRule) o;
            if (clientProcessRule.isReleaseSpecificRule()) {
                putValue("Name", resourceBundle.getString("NameProcessruleFromProcess"));
                putValue("ShortDescription", resourceBundle.getString("ShortDescriptionProcessruleFromProcess"));
                return true;
            }
        } else {
            putValue("Name", resourceBundle.getString("NamePredecessor"));
            putValue("ShortDescription", resourceBundle.getString("ShortDescriptionPredecessor"));
        }
        if (o instanceof ClientVersionedObject) {
            ClientVersionedObject obj = (ClientVersionedObject) o;
            String type;
            try {
                type = obj.getType();
            } catch (CcmException ce) {
                // Uses the action's inherited errorSupport, not a per-run one; the action is
                // disabled when the type cannot be read.
                errorSupport.reportError(ce);
                return false;
            }
            // Binary versus ASCII is not known here, so the type counts as supported if either
            // mode is. The worker checks again with the object's actual mode.
            if (compareTool.supportedType(type, false) || compareTool.supportedType(type, true)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Finds the comparison partners off the UI thread and returns the panes to open; comparisons
     * that need no pane are started inside doInBackground.
     */
    private static final class CompareWithPredecessorActionWorker extends CcmSwingWorker<Collection<CcmPane>> {

        private final CompareTool compareTool;
        private final ClientVersionedObject selectedObject;

        private final ClientProject project;

        public CompareWithPredecessorActionWorker(ClientVersionedObject selectedObject, ClientProject project, CompareTool compareTool,
            ErrorSupport errorSupport) {
            super(CcmClient.getPaneManager().getBusyIndicator(), errorSupport);
            this.selectedObject = selectedObject;
            this.project = project;
            this.compareTool = compareTool;
        }

        @Override
        public Collection<CcmPane> doInBackground() throws CcmException {
            Collection<ClientVersionedObject> predecessors;
            // Filled only for projects and reused when the ProjectComparePane is built.
            ClientProject selectedObjectBaselineProject = null;

            if (selectedObject instanceof ClientProject) {
                selectedObjectBaselineProject = ((ClientProject) selectedObject).getAssociatedBaselineProject();
                if (selectedObjectBaselineProject == null) {
                    CcmError ccmError =
                        new CcmError(CcmClientErrorDef.NO_BASELINE_PROJECT, null, selectedObject.getDisplayName(), null);
                    throw new CcmException(ccmError);
                }
                // Projects compare against their baseline project, not predecessors; the empty set
                // keeps the later branches from iterating anything.
                predecessors = Collections.emptySet();
            } else {
                predecessors = selectedObject.getPredecessors();
                // Any non-project object without predecessors fails as a whole with
                // NO_PREDECESSOR, and no message or pane is shown.
                if (predecessors.isEmpty()) {
                    CcmError ccmError =
                        new CcmError(CcmClientErrorDef.NO_PREDECESSOR, null, selectedObject.getDisplayName(), null);
                    throw new CcmException(ccmError);
                }
            }

            final String startingStatusMessage = GuiTools.getNotification("StartingCompareStatus");
            final Collection<CcmPane> panesToShow;
            // Turned off when any predecessor is skipped, so the final status clear does not
            // overwrite that error.
            boolean allOk = true;
            if (selectedObject instanceof ClientProject) {
                getErrorSupport().showMessage(startingStatusMessage);
                panesToShow = Collections.<CcmPane> singleton(new ProjectComparePane((ClientProject) selectedObject,
                    selectedObjectBaselineProject));
            } else if (selectedObject instanceof ClientDirectory) {
                // if directory pass in predecessors for comparison.
                getErrorSupport().showMessage(startingStatusMessage);
                // One pane per predecessor: a directory with two predecessors opens two compare
                // frames. Each predecessor is cast to ClientDirectory.
                panesToShow = Factories.<CcmPane> arrayList();
                for (ClientVersionedObject predecessor : predecessors) {
                    panesToShow.add((new DirectoryComparePane((ClientDirectory) selectedObject, (ClientDirectory) predecessor)));
                }
            } else {
                // For files no pane is returned; each comparison is started through
                // compareTool.compare in the loop below.
                panesToShow = Collections.emptySet();
                boolean isBinary = selectedObject.isSourceBinary();
                // The selected object must be supported in its actual mode (binary or ASCII), or
                // the whole run fails with COMPARE_NOT_SUPPORTED. That error names the object and
                // the mode label.
                if (!compareTool.supportedType(selectedObject.getType(), isBinary)) {
                    String type;
                    if (isBinary) {
                        type = GuiTools.getLabel("SourceTypeBinary");
                    } else {
                        type = GuiTools.getLabel("SourceTypeAscii");
                    }
                    CcmError ccmError =
                        new CcmError(CcmClientErrorDef.COMPARE_NOT_SUPPORTED, new String[] { selectedObject.getDisplayName() }, new String[] {
                            selectedObject.getDisplayName(), type }, null);
                    throw new CcmException(ccmError);
                }

                // The starting message appears only after the selected object has passed the type
                // check.
                getErrorSupport().showMessage(startingStatusMessage);

                for (ClientVersionedObject predecessor : predecessors) {
                    boolean isPredecessorBinary = predecessor.isSourceBinary();
                    // Unlike the selected object, an unsupported predecessor is only reported, and
                    // the loop moves on to the rest. With two predecessors of which one is
                    // unsupported, one comparison runs, one error is shown, and the status message
                    // is kept.
                    if (!compareTool.supportedType(predecessor.getType(), isPredecessorBinary)) {
                        String type;
                        if (isPredecessorBinary) {
                            type = GuiTools.getLabel("SourceTypeBinary");
                        } else {
                            type = GuiTools.getLabel("SourceTypeAscii");
                        }
                        CcmError ccmError =
                            new CcmError(CcmClientErrorDef.COMPARE_NOT_SUPPORTED, new String[] { predecessor.getDisplayName() }, new String[] {
                                predecessor.getDisplayName(), type }, null);
                        getErrorSupport().reportError(new CcmException(ccmError));
                        allOk = false;
                        continue;
                    }
                    // Predecessor is passed first and the selected object third, along with the
                    // project the selection came from.
                    compareTool.compare(predecessor, null, selectedObject, project);
                }
            }

            if (allOk) {
                // Replaces the starting message with a blank only when every comparison could be
                // started.
                getErrorSupport().showMessage(" ");
            }
            return panesToShow;
        }

        @Override
        protected void updateInterface(Collection<CcmPane> panesToShow) {
            for (CcmPane newPane : panesToShow) {
                JFrame frame = newPane.showInFrame();
                try {
                    CcmClient.getPaneManager().getDialogMenu().add(
                        new DialogTitleMenuItem(frame, CcmClient.getPaneManager().getDialogMenu(),
                            PaneManager.COMPARE_DIALOGS));
                } catch (MenuDoesNotExistException ee) {
                    System.err.println("Could not find dialog menu with value given in CompareWithPredecessorAction");
                }
            }
        }
    }
}
