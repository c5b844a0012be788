package com.torlavex.cm.ccm_client.actions;

import com.torlavex.cm.annotations.Version;

/**
 * Creates a fix task from a context menu; enabled from the start.
 */
@Version("%full_filespec: CreateFixTaskFromContextAction.java,4:java:J#1 %")
public class CreateFixTaskFromContextAction extends CreateFixTaskAction {
    public static final long serialVersionUID = 1L;
    
    public CreateFixTaskFromContextAction() {
        super();
        // Unlike the parent, which starts disabled, this starts enabled.
        setEnabled(true);
    }
    
    @Override
    public boolean isEnableSelectionSensitive() {
        return true;
    }
    
}
