package com.torlavex.cm.ccm_client.actions;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.PaneManager;
import com.torlavex.cm.ccm_client.CcmClient;
import com.torlavex.cm.ccm_client.panes.SelectDialog;
import com.torlavex.cm.ccm_client.panes.SelectProjectDialog;
import com.torlavex.cm.ccm_client.panes.WorkPane;
import com.torlavex.cm.ccm_client.util.CcmSelection;
import com.torlavex.cm.ccm_client.util.GuiTools;
import com.torlavex.cm.ccm_client.util.exceptions.PaneDoesNotExistException;
import com.torlavex.cm.ccm_client.util.listeners.EmptyListener;
import com.torlavex.cm.ccm_client.util.query.QueryHelper;

import java.awt.event.ActionEvent;

@Version("%full_filespec: SelectAndShowProjectAction.java,1:java:J#1 %")
public class SelectAndShowProjectAction extends CcmAction
{
    /**
     * Uses Java Serialization to store/load an object of this type a
     * file/stream. May need to modify this number when the serialization
     * format of this class changes.
     */
    private static final long serialVersionUID = 1L ;

    /**
     * Lets the user pick one project from the "My Projects" query, shows it in the work pane and
     * brings that pane forward. Only a dialog result of 1 goes on; any other result leaves the
     * selection set untouched.
     */
    public void actionPerformed (ActionEvent actionEvent)
    {
        CcmClient.getPaneManager().getStatusLine().statusLineClear() ;
        SelectProjectDialog myDialog = new SelectProjectDialog() ;
        if (myDialog.showDialog(
                GuiTools.getFocusFrame(),
                GuiTools.getLabel("SelectAndShowProjectReasonLabel"),
                QueryHelper.get("My Projects"),
                SelectDialog.StartQueryMode.RUN_QUERY,
                null,
                SelectDialog.SelectionMode.SINGLE
        ) == 1) {
            // running the action in the SingleSelectDialog is okay,
            // but we don't support multi-selection, so we simply set the
            // selection of the CcmClient.getCcmSelectionSet() to the
            // single selected object of the dialog.
            CcmClient.getCcmSelectionSet().setSelection(new CcmSelection(myDialog.getSelectedObject()), EmptyListener.INSTANCE) ;
            // A failed pane lookup is reported, but the pane is still shown and the selection
            // still cleared below.
            try {
                ((WorkPane)CcmClient.getPaneManager().getPane(PaneManager.WORK_PANE)).showObject(myDialog.getSelectedObject()) ;
            }
            catch(PaneDoesNotExistException pdne) {
                getErrorSupport().reportError(pdne) ;
            }

            CcmClient.getPaneManager().showPane(PaneManager.WORK_PANE) ;
            // The selection set holds the dialog's choice only while this action runs.
            CcmClient.getCcmSelectionSet().clear() ;
        }
    }

    /**
     * Always disabled.
     */
    public boolean shouldBeEnabled() {
        return false ;
    }
}
