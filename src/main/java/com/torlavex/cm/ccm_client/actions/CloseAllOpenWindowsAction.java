/*
 * Closes every open dialog listed in the client's dialog menu and keeps this action's enabled
 * state in step with that menu. Both actionPerformed and shouldBeEnabled register the action as a
 * listener for menuContentChanged events. Later changes to the menu then call propertyChange,
 * which recomputes enablement.
 */
package com.torlavex.cm.ccm_client.actions;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.CcmClient;
import com.torlavex.cm.ccm_client.components.DialogMenu;
import com.torlavex.cm.ccm_client.components.DialogTitleMenuItem;
import com.torlavex.cm.ccm_client.util.exceptions.MenuDoesNotExistException;

import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.util.List;

@Version("%full_filespec: CloseAllOpenWindowsAction.java,3:java:J#1 %")
public class CloseAllOpenWindowsAction extends CcmAction {

    /**
     * Attribute for objects in this package that implement java.io.Serializable
     * interface
     */
    private static final long serialVersionUID = 1L;

    /**
     * The action this class represents is the CloseAll Dialogs
     * 
     * @param event
     */
    public void actionPerformed(ActionEvent event) {
        try {
            DialogMenu dialogMenu = CcmClient.getPaneManager().getDialogMenu();
            // Removing before adding keeps the action registered only once, however often this
            // runs.
            dialogMenu.removePropertyChangeListener("menuContentChanged", this);
            dialogMenu.addPropertyChangeListener("menuContentChanged", this);
            if(dialogMenu.getOpenWindowCount() > 0) {
                // Walking from the last index down keeps the remaining indexes valid even if
                // disposing a dialog removes its item from this list.
                List dialogMenuItems = dialogMenu.getOpenWindowMenuItems();
                // close in reverse
                for(int i=dialogMenuItems.size()-1; i>=0; i--) {
                    ((DialogTitleMenuItem)dialogMenuItems.get(i)).getDialog().dispose();
                }
            }
        } catch(MenuDoesNotExistException mndEx) {}
    }

    /**
     * Check that the action should be enabled.
     * 
     * @return true if this action should be enabled, false otherwise.
     * @see com.torlavex.cm.ccm_client.actions.CcmAction#shouldBeEnabled()
     */
    @Override
    public boolean shouldBeEnabled() {
        try {
            DialogMenu dialogMenu = CcmClient.getPaneManager().getDialogMenu();
            dialogMenu.removePropertyChangeListener("menuContentChanged", this);
            dialogMenu.addPropertyChangeListener("menuContentChanged", this);
            // The action is enabled only while at least one dialog is open; a missing menu
            // disables it.
            return(dialogMenu.getOpenWindowCount() > 0);
        } catch(MenuDoesNotExistException mndEx) {
            return(false);
        }
    }

    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        // Other property names go to the superclass handling.
        if(evt.getPropertyName().equals("menuContentChanged")) {
            setEnabled(shouldBeEnabled());
        } else {
            super.propertyChange(evt);
        }
    }
}
