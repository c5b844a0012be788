/*
 * Lets the user pick one project in a single-selection dialog, then runs the inherited update on
 * it. An anonymous dialog subclass adds a checkbox as its expansion panel and stores it in this
 * action's field. Its state is read after the dialog closes and passed on as the
 * include-subprojects flag. Unless the action command marks a launch from the dev page, the
 * project query is narrowed to projects with status prep. The chosen project sits in the client's
 * selection set only while performUpdate runs.
 */
package com.torlavex.cm.ccm_client.actions;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.CcmClient;
import com.torlavex.cm.ccm_client.panes.SelectDialog;
import com.torlavex.cm.ccm_client.panes.SelectProjectDialog;
import com.torlavex.cm.ccm_client.util.CcmSelection;
import com.torlavex.cm.ccm_client.util.GuiTools;
import com.torlavex.cm.ccm_client.util.listeners.EmptyListener;
import com.torlavex.cm.ccm_client.util.query.QueryHelper;
import com.torlavex.cm.ccm_client.util.query.QueryType;
import com.torlavex.cm.objectapi.query.QueryClause;
import com.torlavex.cm.util.Factories;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.util.Collections;
import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.JComponent;

@Version("%full_filespec: SelectAndUpdateProjectAction.java,2:java:J#1 %")
public class SelectAndUpdateProjectAction extends UpdateAction
{
    /**
     * Uses Java Serialization to store/load an object of this type a
     * file/stream. May need to modify this number when the serialization
     * format of this class changes.
     */
    private static final long serialVersionUID = 1L ;

    /**
     * Replaced each time the dialog builds its expansion panel, and read only after the dialog has
     * returned 1.
     */
    private JCheckBox includeSubProject;

    public void actionPerformed (ActionEvent actionEvent)
    {
        CcmClient.getPaneManager().getStatusLine().statusLineClear() ;
        SelectProjectDialog myDialog = new SelectProjectDialog() {
            private static final long serialVersionUID = 1L ;
            protected JComponent createExpansionPanel() {
                // A fresh, unchecked box on every run, so a choice made in an earlier dialog never
                // carries over.
                includeSubProject = new JCheckBox(GuiTools.getLabel("SelectProjectGroupingIncludeSubprojectsLabel"), false);
                return includeSubProject;
            }
        };

        QueryHelper helper = new QueryHelper(QueryType.PROJECT_QUERY);
        // Dev-page launches keep the unrestricted project query; any other launch gets the single
        // clause status = prep.
        if (!HelpTopicsAction.isActionFromDevPage(actionEvent.getActionCommand()))	{
            List qrs =  Factories.arrayList();
            qrs.add(new QueryClause("status", "=", "prep"));
            helper.setQueryClauses(qrs);
        }

        if (myDialog.showDialog(
                GuiTools.getFocusFrame(),
                GuiTools.getLabel("SelectProjectToUpdateReasonLabel"),
                helper,
                SelectDialog.StartQueryMode.WAIT_QUERY,
                null,
                SelectDialog.SelectionMode.SINGLE
        ) == 1) {
            CcmClient.getCcmSelectionSet().setSelection(new CcmSelection(myDialog.getSelectedObject()), EmptyListener.INSTANCE) ;
            // The checkbox state becomes the second argument; the first is always false here.
            performUpdate(false, includeSubProject.isSelected());
            CcmClient.getCcmSelectionSet().clear() ;
        }
    }

    /**
     * Empty, like the other menu hooks below, so this action offers no sub-entries of its own.
     */
    protected List<JComponent> getMenuSubMenuItems() {
        return Collections.emptyList();
    }

    public boolean shouldBeEnabled() {
        return false ;
    }

    @Override
    protected List<CcmSubMenuAction> getSubMenuActions() {
        return Collections.emptyList();
    }

    @Override
    protected List<Component> getContextSubMenuItems() {
        return Collections.emptyList();
    }

}
