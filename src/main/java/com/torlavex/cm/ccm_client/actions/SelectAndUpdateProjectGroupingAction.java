/*
 * Lets the user pick one project grouping in a single-selection dialog, then runs the inherited
 * update on it. The dialog subclass adds a checkbox as its expansion panel and keeps it in this
 * action's field. Its state is read after the dialog closes and passed to performUpdate as the
 * include-subprojects flag. The grouping list comes from a named query, chosen by where the action
 * was launched. The chosen grouping sits in the client's selection set only while the update runs.
 */
package com.torlavex.cm.ccm_client.actions;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.CcmClient;
import com.torlavex.cm.ccm_client.panes.SelectDialog;
import com.torlavex.cm.ccm_client.panes.SelectProjectGroupingDialog;
import com.torlavex.cm.ccm_client.util.CcmSelection;
import com.torlavex.cm.ccm_client.util.GuiTools;
import com.torlavex.cm.ccm_client.util.listeners.EmptyListener;
import com.torlavex.cm.ccm_client.util.query.QueryHelper;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.util.Collections;
import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.JComponent;

@Version("%full_filespec: SelectAndUpdateProjectGroupingAction.java,2:java:J#1 %")
public class SelectAndUpdateProjectGroupingAction extends UpdateAction
{
    /**
     * Uses Java Serialization to store/load an object of this type a
     * file/stream. May need to modify this number when the serialization
     * format of this class changes.
     */
    private static final long serialVersionUID = 1L ;

    /**
     * Replaced each time the dialog builds its expansion panel, and read once the dialog returns
     * 1.
     */
    private JCheckBox includeSubProject;

    public void actionPerformed (ActionEvent actionEvent)
    {
        CcmClient.getPaneManager().getStatusLine().statusLineClear() ;
        SelectProjectGroupingDialog myDialog = new SelectProjectGroupingDialog() {
            private static final long serialVersionUID = 1L ;
            protected JComponent createExpansionPanel() {
                includeSubProject = new JCheckBox(GuiTools.getLabel("SelectProjectGroupingIncludeSubprojectsLabel"), false);
                return includeSubProject;
            }
        };

        // Build Management groupings by default; a dev-page launch, recognised from the action
        // command, switches to My Project Groupings instead.
        QueryHelper helper = QueryHelper.get("Build Management Project Groupings");
        if (HelpTopicsAction.isActionFromDevPage(actionEvent.getActionCommand())) {
            helper = QueryHelper.get("My Project Groupings");
        }

        // Only a result of 1 goes on; any other result leaves the selection set as it was.
        if (myDialog.showDialog(
                GuiTools.getFocusFrame(),
                GuiTools.getLabel("SelectProjectGroupingToUpdateReasonLabel"),
                helper,
                SelectDialog.StartQueryMode.RUN_QUERY,
                null,
                SelectDialog.SelectionMode.SINGLE
        ) == 1) {
            CcmClient.getCcmSelectionSet().setSelection(new CcmSelection(myDialog.getSelectedObject()), EmptyListener.INSTANCE) ;
            performUpdate(false, includeSubProject.isSelected());
            CcmClient.getCcmSelectionSet().clear() ;
        }
    }

    /**
     * Empty, like the hooks below, so this action adds no submenu entries.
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
