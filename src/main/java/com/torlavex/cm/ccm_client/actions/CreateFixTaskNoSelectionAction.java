package com.torlavex.cm.ccm_client.actions;

import com.torlavex.cm.annotations.Version;

/**
 * Handles the creation of a new fix task.
 */
@Version("%full_filespec: CreateFixTaskNoSelectionAction.java,J#7:java:UJ#1 %")
public class CreateFixTaskNoSelectionAction extends CreateFixTaskAction {
    public static final long serialVersionUID = 1L;
    
    /**
     * Construct for no selection
     */
    public CreateFixTaskNoSelectionAction() {
        // The implicit parent constructor runs first and disables the action; this re-enables it.
        setEnabled(true);
    }
    
    @Override
    public boolean isEnableSelectionSensitive() {
        // Unlike the parent, this is not selection sensitive.
        return false;
    }
    
}
