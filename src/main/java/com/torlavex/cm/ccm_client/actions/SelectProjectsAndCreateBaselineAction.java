/*
 * Lets the user pick one or more projects and passes them to the inherited baseline creation
 * through the client's selection set. The dialog subclass refuses a chosen set when any project in
 * it cannot be added to a baseline. The dialog uses a plain project query in WAIT_QUERY mode
 * rather than a named query. Once it returns 1, the chosen projects become the selection for the
 * duration of super.actionPerformed and are cleared afterwards.
 */
package com.torlavex.cm.ccm_client.actions;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.CcmClient;
import com.torlavex.cm.ccm_client.components.ClientProject;
import com.torlavex.cm.ccm_client.panes.SelectDialog;
import com.torlavex.cm.ccm_client.panes.SelectProjectDialog;
import com.torlavex.cm.ccm_client.util.CcmSelection;
import com.torlavex.cm.ccm_client.util.GuiTools;
import com.torlavex.cm.ccm_client.util.listeners.EmptyListener;
import com.torlavex.cm.ccm_client.util.query.QueryHelper;
import com.torlavex.cm.ccm_client.util.query.QueryType;
import com.torlavex.cm.errorapi.CcmException;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

@Version("%full_filespec: SelectProjectsAndCreateBaselineAction.java,1:java:J#1 %")
public class SelectProjectsAndCreateBaselineAction extends CreateBaselineAction
{
    /**
     * Uses Java Serialization to store/load an object of this type a
     * file/stream. May need to modify this number when the serialization
     * format of this class changes.
     */
    private static final long serialVersionUID = 1L ;

    public void actionPerformed (ActionEvent actionEvent)
    {
        SelectProjectDialog myDialog = new SelectProjectDialog() {
            private static final long serialVersionUID = 1L ;

            // Returns false at the first project that fails the check. A thrown CcmException is
            // reported and that project is let through. So if P1 fails the check the result is
            // false, and if P1 throws and P2 passes it is true. An empty collection returns true.
            protected boolean objectsAreEligibleForSelection(Collection<? extends ClientProject> projects) {
                for(ClientProject p : projects) {
                    try {
                        if (!p.canBeAddedToBaseline()) {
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
                GuiTools.getLabel("SelectProjectForNewBaselineReasonLabel"),
                new QueryHelper(QueryType.PROJECT_QUERY),
                SelectDialog.StartQueryMode.WAIT_QUERY,
                null,
                SelectDialog.SelectionMode.MULTIPLE
        ) == 1) {
            List<CcmSelection> myChoices = new ArrayList<CcmSelection>() ;
            // Each chosen project gets its own CcmSelection, in the order getSelectedObjects
            // yields them.
            for(ClientProject p : myDialog.getSelectedObjects()) {
                myChoices.add(new CcmSelection(p)) ;
            }
            CcmClient.getCcmSelectionSet().setSelections(myChoices, EmptyListener.INSTANCE) ;
            super.actionPerformed(actionEvent) ;
            CcmClient.getCcmSelectionSet().clear() ;
        }
    }

    public boolean shouldBeEnabled() {
        return false ;
    }
}
