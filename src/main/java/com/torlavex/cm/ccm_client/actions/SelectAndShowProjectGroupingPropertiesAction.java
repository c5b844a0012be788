package com.torlavex.cm.ccm_client.actions;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.CcmClient;
import com.torlavex.cm.ccm_client.panes.SelectDialog;
import com.torlavex.cm.ccm_client.panes.SelectProjectGroupingDialog;
import com.torlavex.cm.ccm_client.util.CcmSelection;
import com.torlavex.cm.ccm_client.util.GuiTools;
import com.torlavex.cm.ccm_client.util.listeners.EmptyListener;
import com.torlavex.cm.ccm_client.util.query.QueryHelper;

import java.awt.event.ActionEvent;

@Version("%full_filespec: SelectAndShowProjectGroupingPropertiesAction.java,1:java:J#1 %")
public class SelectAndShowProjectGroupingPropertiesAction extends ShowPropertiesAction
{
    /**
     * Uses Java Serialization to store/load an object of this type a
     * file/stream. May need to modify this number when the serialization
     * format of this class changes.
     */
    private static final long serialVersionUID = 1L ;

    /**
     * Picks one project grouping from the "Build Management Project Groupings" query and hands it
     * to the inherited show-properties step through the shared selection set, which is emptied
     * afterwards. Nothing happens unless the dialog returns 1.
     */
    public void actionPerformed (ActionEvent actionEvent)
    {
        CcmClient.getPaneManager().getStatusLine().statusLineClear() ;
        SelectProjectGroupingDialog myDialog = new SelectProjectGroupingDialog() ;
        if (myDialog.showDialog(
                GuiTools.getFocusFrame(),
                GuiTools.getLabel("SelectProjectGroupingShowPropertiesReasonLabel"),
                QueryHelper.get("Build Management Project Groupings"),
                SelectDialog.StartQueryMode.RUN_QUERY,
                null,
                SelectDialog.SelectionMode.SINGLE
        ) == 1) {
            // running the action in the SingleSelectDialog is okay,
            // but we don't support multi-selection, so we simply set the
            // selection of the CcmClient.getCcmSelectionSet() to the
            // single selected object of the dialog.
            CcmClient.getCcmSelectionSet().setSelection(new CcmSelection(myDialog.getSelectedObject()), EmptyListener.INSTANCE) ;
            // The forwarded event keeps the source, id and command of the original but takes its
            // modifiers from the dialog, so keys held when confirming the dialog reach the
            // inherited step.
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
