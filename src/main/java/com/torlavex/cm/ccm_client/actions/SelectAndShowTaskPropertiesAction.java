package com.torlavex.cm.ccm_client.actions;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.CcmClient;
import com.torlavex.cm.ccm_client.panes.SelectDialog;
import com.torlavex.cm.ccm_client.panes.SelectTaskDialog;
import com.torlavex.cm.ccm_client.util.CcmSelection;
import com.torlavex.cm.ccm_client.util.GuiTools;
import com.torlavex.cm.ccm_client.util.listeners.EmptyListener;
import com.torlavex.cm.ccm_client.util.query.QueryHelper;

import java.awt.event.ActionEvent;

@Version("%full_filespec: SelectAndShowTaskPropertiesAction.java,1:java:J#1 %")
public class SelectAndShowTaskPropertiesAction extends ShowPropertiesAction
{
    /**
     * Uses Java Serialization to store/load an object of this type a
     * file/stream. May need to modify this number when the serialization
     * format of this class changes.
     */
    private static final long serialVersionUID = 1L ;

    /**
     * Picks one task from the "My Assigned Tasks" query and runs the inherited show-properties
     * step on it through the shared selection set, which is emptied afterwards. Nothing happens
     * unless the dialog returns 1.
     */
    public void actionPerformed (ActionEvent actionEvent)
    {
        CcmClient.getPaneManager().getStatusLine().statusLineClear() ;
        SelectTaskDialog myDialog = new SelectTaskDialog() ;
        // This dialog takes a title label ahead of the reason label.
        if (myDialog.showDialog(
                GuiTools.getFocusFrame(),
                GuiTools.getLabel("SelectTaskDialogTitle"),
                GuiTools.getLabel("SelectTaskShowPropertiesReasonLabel"),
                QueryHelper.get("My Assigned Tasks"),
                SelectDialog.StartQueryMode.RUN_QUERY,
                CreateTaskAction.class.getSimpleName(),
                SelectDialog.SelectionMode.SINGLE
        ) == 1) {
            // running the action in the SingleSelectDialog is okay,
            // but we don't support multi-selection, so we simply set the
            // selection of the CcmClient.getCcmSelectionSet() to the
            // single selected object of the dialog.
            CcmClient.getCcmSelectionSet().setSelection(new CcmSelection(myDialog.getSelectedObject()), EmptyListener.INSTANCE) ;
            // Modifiers come from the dialog rather than the original event; source, id and
            // command are kept.
            super.actionPerformed(new ActionEvent(actionEvent.getSource(), actionEvent.getID(), actionEvent.getActionCommand(), myDialog.getModifiers())) ;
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
