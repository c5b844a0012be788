/*
 * Lets the user pick one or more project groupings and hands them to the inherited baseline
 * creation as the client's selection. The dialog subclass rejects a chosen set when any grouping
 * in it reports that it cannot be added to a baseline. After the dialog returns 1, each chosen
 * grouping is wrapped in a CcmSelection and the whole list replaces the selection set. The parent
 * action then runs with the original event, and the selection set is cleared again.
 */
package com.torlavex.cm.ccm_client.actions;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.CcmClient;
import com.torlavex.cm.ccm_client.components.ClientProjectGrouping;
import com.torlavex.cm.ccm_client.panes.SelectDialog;
import com.torlavex.cm.ccm_client.panes.SelectProjectGroupingDialog;
import com.torlavex.cm.ccm_client.util.CcmSelection;
import com.torlavex.cm.ccm_client.util.GuiTools;
import com.torlavex.cm.ccm_client.util.listeners.EmptyListener;
import com.torlavex.cm.ccm_client.util.query.QueryHelper;
import com.torlavex.cm.errorapi.CcmException;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

@Version("%full_filespec: SelectProjectGroupingsAndCreateBaselineAction.java,1:java:J#1 %")
public class SelectProjectGroupingsAndCreateBaselineAction extends CreateBaselineAction
{
    /**
     * Uses Java Serialization to store/load an object of this type a
     * file/stream. May need to modify this number when the serialization
     * format of this class changes.
     */
    private static final long serialVersionUID = 1L ;

    public void actionPerformed (ActionEvent actionEvent)
    {
        SelectProjectGroupingDialog myDialog = new SelectProjectGroupingDialog() {
            private static final long serialVersionUID = 1L ;

            // Returns false at the first grouping that cannot join a baseline. A CcmException is
            // reported and that grouping counts as eligible, so the loop goes on; an empty set
            // returns true. For example, groupings A (ok), B (throws) and C (ok) give true with
            // one error reported.
            protected boolean objectsAreEligibleForSelection(Collection<? extends ClientProjectGrouping> pgs) {
                for(ClientProjectGrouping pg: pgs) {
                    try {
                        if (!pg.canBeAddedToBaseline()) {
                            return false ;
                        }
                    }
                    catch(CcmException ce) {
                        getErrorSupport().reportError(ce) ;
                    }
                }
                return true ;
            }
        } ;
        if (myDialog.showDialog(
                GuiTools.getFocusFrame(),
                GuiTools.getLabel("SelectProjectGroupingForNewBaselineReasonLabel"),
                QueryHelper.get("Build Management Project Groupings"),
                SelectDialog.StartQueryMode.RUN_QUERY,
                null,
                SelectDialog.SelectionMode.MULTIPLE
        ) == 1) {
            List<CcmSelection> myChoices = new ArrayList<CcmSelection>() ;
            for(ClientProjectGrouping pg : myDialog.getSelectedObjects()) {
                myChoices.add(new CcmSelection(pg)) ;
            }
            // Set before super.actionPerformed and cleared after it, so the groupings stay
            // selected only while the baseline action runs.
            CcmClient.getCcmSelectionSet().setSelections(myChoices, EmptyListener.INSTANCE) ;
            super.actionPerformed(actionEvent) ;
            CcmClient.getCcmSelectionSet().clear() ;
        }
    }

    public boolean shouldBeEnabled() {
        return false ;
    }
}
