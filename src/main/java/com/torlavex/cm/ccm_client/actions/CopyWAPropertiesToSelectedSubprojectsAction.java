/*
 * Lets the user choose subprojects of a context project and copy that project's work area
 * properties onto them. actionPerformed finds the context project from the action command and
 * narrows the dialog's query to its recursive members. A background worker then builds the
 * starting query, after which the multi-select dialog is shown. On confirmation,
 * saveQueryAndProperties runs a second worker. It stores the displayed query on the context
 * project and executes a set-work-area-properties command limited to the chosen projects.
 * createDefaultQuery reuses that stored query on later runs, or falls back to a single catch-all
 * clause.
 */
package com.torlavex.cm.ccm_client.actions;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.CcmClient;
import com.torlavex.cm.ccm_client.components.ClientProject;
import com.torlavex.cm.ccm_client.panes.SelectDialog;
import com.torlavex.cm.ccm_client.panes.SelectProjectDialog;
import com.torlavex.cm.ccm_client.util.BusyIndicatorFactory;
import com.torlavex.cm.ccm_client.util.ClientErrorUtil;
import com.torlavex.cm.ccm_client.util.ClientMessageListener;
import com.torlavex.cm.ccm_client.util.GuiTools;
import com.torlavex.cm.ccm_client.util.cache.ClientObjectCache;
import com.torlavex.cm.ccm_client.util.exceptions.MissingValueException;
import com.torlavex.cm.ccm_client.util.query.QueryHelper;
import com.torlavex.cm.ccm_client.util.query.QueryType;
import com.torlavex.cm.ccm_client.util.threadpool.CcmSwingWorker;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.objectapi.command.ProjectSetWorkAreaPropertiesCmd;
import com.torlavex.cm.objectapi.query.ProjectQuery;
import com.torlavex.cm.objectapi.query.QueryClause;
import com.torlavex.cm.util.Factories;
import com.torlavex.cm.util.GenericsUtils;

import java.awt.event.ActionEvent;
import java.text.MessageFormat;
import java.util.Collection;
import java.util.List;

@Version("%full_filespec: CopyWAPropertiesToSelectedSubprojectsAction.java,6:java:J#1 %")
public class CopyWAPropertiesToSelectedSubprojectsAction extends CcmActionNoSelectionListeners {

    private static final long serialVersionUID = 1L;

    @Override
    public void actionPerformed(ActionEvent e) {
        final SelectProjectDialog selectProjectDialog = new SelectProjectDialog();
        // The action command must hold the numeric id of a cached object, and the cast assumes
        // that object is a ClientProject; a non-numeric command throws NumberFormatException.
        final ClientProject contextProject = (ClientProject)ClientObjectCache.lookupClientObject(Integer.parseInt(e.getActionCommand()));
        try {
            // The doubled single quotes are MessageFormat escapes that yield literal quotes around
            // the object spec. If reading the spec fails, the error is reported and the dialog
            // still opens, just without this add-on clause.
            selectProjectDialog.setAddonQueryString(MessageFormat.format("recursive_is_member_of(''{0}'','none')", contextProject.getObjectSpec()));
        } catch (CcmException ex) {
            getErrorSupport().reportError(ex);
        }
        // The stored query is read in doInBackground, and its result is handed to updateInterface,
        // which shows the dialog.
        CcmSwingWorker<QueryHelper> createQuery = new CcmSwingWorker<QueryHelper>(BusyIndicatorFactory.get()) {
            protected QueryHelper doInBackground() throws Exception {
                return createDefaultQuery(contextProject);
            };
            protected void updateInterface(QueryHelper defaultQueryHelper) {
            // Only a return value of 1 is treated as confirmation; any other result leaves every
            // project untouched. The dialog first runs the default query and allows several
            // projects to be selected.
            if (selectProjectDialog.showDialog(CcmClient.getPaneManager(), GuiTools.getLabel("SelectProjectForCopyingWaProps"),
                    defaultQueryHelper, SelectDialog.StartQueryMode.RUN_QUERY,
                            null, SelectDialog.SelectionMode.MULTIPLE) == 1) {
                Collection<ClientProject> clientProjects =
                    GenericsUtils.uncheckedCast(selectProjectDialog.getSelectedObjects());
                try {
                    // The query as last displayed in the dialog, including any user edits, is what
                    // gets saved, so createDefaultQuery offers it the next time. A
                    // MissingValueException abandons the copy without any message.
                    saveQueryAndProperties(contextProject, clientProjects, selectProjectDialog.getDisplayedQuery());
                } catch (MissingValueException ex) {
                    // something should be displayed maybe
                    return;
                }

            } 
            
            };
        };
        createQuery.execute();
        
    }

    /**
     * The selected projects and query are captured as finals so the background worker can use them
     * after the dialog has closed.
     */
    protected void saveQueryAndProperties(final ClientProject contextProject, final Collection<ClientProject> clientProjects, final QueryHelper updatedQueryHelper) {
        
        CcmSwingWorker<Void> updateWA = new CcmSwingWorker<Void>(BusyIndicatorFactory.get()) {

            @Override
            protected Void doInBackground() throws CcmException {
                
                List projData = Factories.arrayList();
                ProjectQuery projectQuery = CcmClient.getCmRoot().queryUtils().getProjectQuery();
                projectQuery.setQueryClauses(updatedQueryHelper.getQueryClauses());
                projectQuery.setQueryString(updatedQueryHelper.getQueryString());
                // The query is stored before the command is built, so a CcmException here stops
                // the properties from being copied at all.
                contextProject.getControlledObject().setGUIWorkAreaSubprojectQuery(CcmClient.getContext(), projectQuery);
                for (ClientProject clientProject : clientProjects) {
                    projData.add(clientProject.getControlledObject());
                }
                // The command starts from the context project's own work area properties. The
                // SELECTED_PROJECTS scope, together with the list, applies them only to the chosen
                // projects, and messages are reported against the context project.
                ProjectSetWorkAreaPropertiesCmd cmd = 
                    contextProject.getControlledObject()
                            .getProjectSetWorkAreaPropertiesCmd(CcmClient.getContext(), contextProject.getWorkAreaProperties());
                cmd.setSubprojectScope(ProjectSetWorkAreaPropertiesCmd.ProjectScope.SELECTED_PROJECTS);
                cmd.setSubprojectList(projData);
                cmd.addMessageListener(new ClientMessageListener(contextProject));
                cmd.execute();
                return null;
            }
            @Override
            protected void updateInterfaceOnError(Throwable t)
            {
                ClientErrorUtil.showErrorSomewhere((CcmException)t);
            }
        };
    
        updateWA.execute();
    }

    private QueryHelper createDefaultQuery(ClientProject contextProject) {
        try {
            // A null result and any CcmException both fall through to the default query below, and
            // the exception is swallowed.
            ProjectQuery wASubprojectQuery = contextProject.getControlledObject().getGUIWorkAreaSubprojectQuery(CcmClient.getContext());
            if (wASubprojectQuery != null) {
                QueryHelper rval = new QueryHelper(QueryType.PROJECT_QUERY);
                rval.setQueryClauses(wASubprojectQuery.getQueryClauses());
                rval.setQueryString(wASubprojectQuery.getQueryString());
                return rval;
            }
        } catch (CcmException ex) {
        }
        QueryHelper rval = new QueryHelper(QueryType.PROJECT_QUERY);
        List<QueryClause> clauseList = Factories.arrayList();
        // The fallback is a single clause named %all with an empty value.
        clauseList.add(new QueryClause("%all", ""));
        rval.setQueryClauses(clauseList);
        return rval;
    }
}
