/*
 * Compares the single selected object with a second object that the user picks. The kind of object
 * selected decides which dialog opens and which query fills it. When the user confirms the dialog,
 * the selected object and the chosen one are passed to CompareAction on a later event-dispatch
 * turn, with the wait cursor shown meanwhile. shouldBeEnabled accepts the same single-selection
 * cases that actionPerformed handles, so the action is enabled only when a dialog exists for the
 * selection. The nested dialog lists the flat version history of a versioned object.
 */
package com.torlavex.cm.ccm_client.actions;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.CcmClient;
import com.torlavex.cm.ccm_client.components.ChooseObjectView;
import com.torlavex.cm.ccm_client.components.ClientBaseline;
import com.torlavex.cm.ccm_client.components.ClientFolder;
import com.torlavex.cm.ccm_client.components.ClientFolderTemplate;
import com.torlavex.cm.ccm_client.components.ClientObject;
import com.torlavex.cm.ccm_client.components.ClientProcessRule;
import com.torlavex.cm.ccm_client.components.ClientProjectGrouping;
import com.torlavex.cm.ccm_client.components.ClientVersionedObject;
import com.torlavex.cm.ccm_client.components.StatusLine;
import com.torlavex.cm.ccm_client.panes.SelectBaselineDialog;
import com.torlavex.cm.ccm_client.panes.SelectDialog;
import com.torlavex.cm.ccm_client.panes.SelectFolderDialog;
import com.torlavex.cm.ccm_client.panes.SelectFolderTemplateDialog;
import com.torlavex.cm.ccm_client.panes.SelectObjectVersionDialog;
import com.torlavex.cm.ccm_client.panes.SelectProcessRuleDialog;
import com.torlavex.cm.ccm_client.panes.SelectProjectGroupingDialog;
import com.torlavex.cm.ccm_client.util.CcmActionSet;
import com.torlavex.cm.ccm_client.util.CcmSelection;
import com.torlavex.cm.ccm_client.util.CcmSelectionSet;
import com.torlavex.cm.ccm_client.util.ClientUtils;
import com.torlavex.cm.ccm_client.util.ErrorSupport;
import com.torlavex.cm.ccm_client.util.GuiTools;
import com.torlavex.cm.ccm_client.util.exceptions.PaneDoesNotExistException;
import com.torlavex.cm.ccm_client.util.query.QueryHelper;
import com.torlavex.cm.ccm_client.util.query.QueryType;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.objectapi.query.QueryClause;
import com.torlavex.cm.util.Factories;

import java.awt.event.ActionEvent;
import java.text.MessageFormat;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import javax.swing.SwingUtilities;

@Version("%full_filespec: CompareWithAction.java,BJ#33:java:J#1 %")
public class CompareWithAction extends CcmAction {
    private static final long serialVersionUID = 1L;

    /**
     * Names a saved query preference that supplies the candidate list for the folder template
     * dialog.
     */
    private static final String ALL_BUILD_MANAGER_TEMPLATES_NAME = "All Build Management Folder Templates";
    public static final Object PARENT_KEY = new Object();
    public static final Object CLIENT_OBJECT_KEY = new Object();

    @Override
    public void actionPerformed(ActionEvent event) {
        // Replaces the inherited errorSupport on every run, so errors from this run go to the
        // client's message manager and the selection-set listeners; the deferred compare also
        // reads this field.
        errorSupport = new ErrorSupport();
        errorSupport.addErrorListener(CcmClient.getMessageManager());
        errorSupport.addSelectionSetErrorListeners();
        try {
            // Clears the status line before the dialog opens; a missing pane is only reported and
            // does not stop the action.
            StatusLine.clearFromSelectionSet();
        } catch (PaneDoesNotExistException exc) {
            errorSupport.reportError(exc);
        }

        CcmSelectionSet ccmSelectionSet = CcmClient.getCcmSelectionSet();
        // Any selection other than exactly one object does nothing, which matches shouldBeEnabled.
        if (ccmSelectionSet.size() == 1) {

            CcmSelection selectedObject = null;
            // Reads the first element while holding the set's own lock, so other code that
            // synchronizes on the same set cannot change it during the read.
            synchronized (ccmSelectionSet) {
                selectedObject = ccmSelectionSet.iterator().next();
            }

            if (selectedObject != null) {
                performActionOnSelection(selectedObject);
            }
        }
    }

    private void performActionOnSelection(CcmSelection selectedObj) {
        // Must run on the event dispatch thread because it builds and shows Swing dialogs.
        GuiTools.assertEventDispatchThread();

        try {
            final ClientObject finalClientObject = (ClientObject) selectedObj.getObject();
            final ClientObject finalObjectSelected;
            // Holds the dialog's return code; only 1 leads to a comparison, and the fall-through
            // branch sets it to 0.
            int showDialog;

            // The type checks run in order and the first match wins, so an object matching several
            // of these types takes the earliest branch.
            if (finalClientObject instanceof ClientVersionedObject) {
                String title = GuiTools.getLabel("SelectObjectVersionDialogTitleLabel");

                // For a versioned object, the user picks one entry from that object's own history.
                SelectCompareWithDialog compareWithDialog = new SelectCompareWithDialog(finalClientObject);
                showDialog = compareWithDialog.showDialog(GuiTools.getFocusFrame(), title);
                finalObjectSelected = compareWithDialog.getSelectedVersion();
            } else if (finalClientObject instanceof ClientBaseline) {
                ClientBaseline finalBaseline = (ClientBaseline) finalClientObject;
                String release = finalBaseline.getRelease();
                String purpose = finalBaseline.getPurposeName();
                String name = finalBaseline.getDisplayName();

                // Restricts candidates to baselines that share the selected baseline's release and
                // purpose; for release R and purpose P, the query has exactly the clauses release
                // = R and purpose = P.
                List<QueryClause> baselineQueryClauseList = Factories.arrayList();
                baselineQueryClauseList.add(new QueryClause("release", "=", release));
                baselineQueryClauseList.add(new QueryClause("purpose", "=", purpose));
                QueryHelper queryHelper = new QueryHelper("", QueryType.BASELINE_QUERY, "", baselineQueryClauseList,
                                QueryType.OBJECT_QUERY, true, false);
                SelectBaselineDialog compareWithDialog = new SelectBaselineDialog();
                String title = GuiTools.getLabel("SelectBaselineDialogForCompareReasonLabel", name);
                showDialog = compareWithDialog.showDialog(GuiTools.getFocusFrame(), title, queryHelper,
                                SelectDialog.StartQueryMode.RUN_QUERY, null, SelectDialog.SelectionMode.SINGLE);
                finalObjectSelected = compareWithDialog.getSelectedBaseline();
            } else if (finalClientObject instanceof ClientFolder) {
                ClientFolder clientFolder = (ClientFolder) finalClientObject;
                String name = clientFolder.getFolderID();
                // The clause list is left empty, so the folder query has no constraints; the
                // folder ID is used only in the title.
                List<QueryClause> folderQueryClauseList = Factories.arrayList();
                QueryHelper queryHelper = new QueryHelper("", QueryType.FOLDER_QUERY, "", folderQueryClauseList,
                                QueryType.TASK_QUERY, true, false);
                SelectFolderDialog compareWithDialog = new SelectFolderDialog();
                String title = GuiTools.getLabel("SelectFolderDialogForCompareReasonLabel", name);
                showDialog = compareWithDialog.showDialog(GuiTools.getFocusFrame(), title, queryHelper,
                                SelectDialog.StartQueryMode.RUN_QUERY, null, null, false);
                finalObjectSelected = compareWithDialog.getSelectedObject();
            } else if (finalClientObject instanceof ClientFolderTemplate) {
                ClientFolderTemplate finalClientFolderTemplate = (ClientFolderTemplate) finalClientObject;
                String name = finalClientFolderTemplate.getDisplayName();

                // Folder template candidates come from a stored query looked up by name, not from
                // clauses built here.
                QueryHelper queryHelper = QueryHelper.getFromPreferenceValue(ALL_BUILD_MANAGER_TEMPLATES_NAME);
                SelectFolderTemplateDialog compareWithDialog = new SelectFolderTemplateDialog();
                String title = GuiTools.getLabel("SelectFolderTemplateDialogForCompareReasonLabel", name);
                showDialog = compareWithDialog
                                .showDialog(GuiTools.getFocusFrame(), title, queryHelper,
                                                SelectDialog.StartQueryMode.RUN_QUERY, null,
                                                SelectDialog.SelectionMode.SINGLE);
                finalObjectSelected = compareWithDialog.getSelectedObject();
            } else if (finalClientObject instanceof ClientProjectGrouping) {
                ClientProjectGrouping finalClientProjectGrouping = (ClientProjectGrouping) finalClientObject;
                String name = finalClientProjectGrouping.getDisplayName();
                // Queries both project groupings and baselines, so the user can compare against
                // either kind.
                List<QueryType> queryTypeList = Arrays.asList(QueryType.PROJECT_GROUPING_QUERY, QueryType.BASELINE_QUERY);
                SelectProjectGroupingDialog compareWithDialog = new SelectProjectGroupingDialog();
                String title = GuiTools.getLabel("SelectProjectGroupingBaselineDialogForCompareReasonLabel", name);
                showDialog = compareWithDialog.showDialog(GuiTools.getFocusFrame(), title, queryTypeList,
                                SelectDialog.StartQueryMode.RUN_QUERY, null, SelectDialog.SelectionMode.SINGLE);
                finalObjectSelected = compareWithDialog.getSelectedObject();
            } else if (finalClientObject instanceof ClientProcessRule) {
                ClientProcessRule finalClientProcessRule = (ClientProcessRule) finalClientObject;
                SelectProcessRuleDialog compareWithDialog = new SelectProcessRuleDialog();
                // The process rule dialog receives the rule itself and needs no title or query
                // from this method.
                showDialog = compareWithDialog.showDialog(GuiTools.getFocusFrame(), finalClientProcessRule);
                finalObjectSelected = compareWithDialog.getSelectedObject();
            } else {
                // Unsupported types leave showDialog at 0, so no comparison runs; with assertions
                // enabled, the assert throws an AssertionError that names the object.
                showDialog = 0;
                finalObjectSelected = null;
                assert false : "Invalid object in CompareWithAction: " + finalClientObject;
            }

            if (1 == showDialog) {
                // The wait cursor is turned on now, and the compare is queued with invokeLater so
                // the closed dialog and the cursor change are processed first; the cursor is
                // switched off after the compare or after an UnknownActionException.
                CcmClient.getPaneManager().showWaitCursor(true);
                SwingUtilities.invokeLater(new Runnable() {
                    public void run() {
                        try {
                            // The originally selected object goes first and the object chosen in
                            // the dialog goes second, together with this run's errorSupport.
                            CcmActionSet.getAction(CompareAction.class).performAction(finalClientObject,
                                            finalObjectSelected, errorSupport);
                        } catch (UnknownActionException exc) {
                            errorSupport.reportError(exc);
                        }
                        CcmClient.getPaneManager().showWaitCursor(false);
                    }
                });
            }
        } catch (CcmException exc) {
            // A CcmException raised while building or running any of the dialogs ends the action
            // with no comparison.
            errorSupport.reportError(exc);
        }
    }

    @Override
    public boolean shouldBeEnabled() {
        boolean rc = false;

        CcmSelectionSet ccmSelectionSet = CcmClient.getCcmSelectionSet();
        if (ccmSelectionSet.size() == 1) {
            CcmSelection selectedObject = null;
            synchronized (ccmSelectionSet) {
                selectedObject = ccmSelectionSet.iterator().next();
            }
            if (selectedObject != null) {
                Object clientObject = selectedObject.getObject();
                if (clientObject instanceof ClientVersionedObject || clientObject instanceof ClientBaseline
                                || clientObject instanceof ClientFolder
                                || clientObject instanceof ClientFolderTemplate
                                || clientObject instanceof ClientProjectGrouping
                                || clientObject instanceof ClientProcessRule) {
                    rc = true;
                }
            }
        }

        return rc;
    }

    /**
     * A version picker that stores its window geometry, attribute lists and column sizes under
     * compare-with keys, and lists the versioned object's flat history.
     */
    private static class SelectCompareWithDialog extends SelectObjectVersionDialog {
        private static final long serialVersionUID = 1L;

        private final ClientObject object;

        public SelectCompareWithDialog(ClientObject object) throws CcmException {
            // The prompt substitutes the object's display name into the label pattern; the super
            // call must come first, so the type check follows it.
            super(MessageFormat.format(GuiTools.getLabel("SelectObjectVersionDialogPromptLabel"),
                            new Object[] { object.getDisplayName() }));

            // Throws IllegalArgumentException for any object outside the four listed types; in
            // this class it is only created from the versioned-object branch.
            if (!(object instanceof ClientVersionedObject || object instanceof ClientBaseline
                            || object instanceof ClientFolder || object instanceof ClientFolderTemplate)) {
                throw new IllegalArgumentException(
                                "SelectCompareWithDialog: arguments must be a ClientVersionedObject or ClientBaseline or ClientFolder or ClientFolderTemplate");
            }
            this.object = object;
        }

        /**
         * These four keys name the preferences that save the dialog's width, height and screen
         * position between uses.
         */
        @Override
        protected String getWindowWidthKey() {
            return "ccm.comparewith.window.width";
        }

        @Override
        protected String getWindowHeightKey() {
            return "ccm.comparewith.window.height";
        }

        @Override
        protected String getWindowLocationXKey() {
            return "ccm.comparewith.window.location.x";
        }

        @Override
        protected String getWindowLocationYKey() {
            return "ccm.comparewith.window.location.y";
        }

        @Override
        protected ChooseObjectView<ClientVersionedObject> createChooseObjectView(ErrorSupport errorSupport) {
            // The default columns are name, version, status and owner, and only one row can be
            // selected; the string keys name the preferences that hold the attribute lists,
            // additional properties and column sizes.
            return new ChooseObjectView<ClientVersionedObject>("ccm.comparewith.attributes.all",
                            ClientVersionedObject.DEFAULT_AVAILABLE_DISPLAY_ATTRIBUTES,
                            "ccm.comparewith.attributes.dcm", "ccm.comparewith.attributes.default",
                            ClientUtils.createAttributeNameList("name", "version", "status", "owner"),
                            "db.user.comparewith.attributes",
                            "db.user.comparewith.additionalproperties",
                            "user.comparewith.column.sizes", false, errorSupport, SelectDialog.SelectionMode.SINGLE);
        }

        @Override
        public Collection<ClientVersionedObject> getVersions() throws CcmException {
            // The cast holds because the dialog is created only for versioned objects; the whole
            // history, loaded with attributes, becomes the candidate list.
            ClientVersionedObject versionedObject = (ClientVersionedObject) object;
            return versionedObject.getFlatHistoryWithAttributes();
        }
    }

}
