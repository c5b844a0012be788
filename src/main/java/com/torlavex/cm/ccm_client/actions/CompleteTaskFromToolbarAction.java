/*
 * Defines an action that is constructed disabled through super(false) and whose actionPerformed
 * returns without doing anything with the event it receives.
 */
package com.torlavex.cm.ccm_client.actions;

import com.torlavex.cm.annotations.Version;

import java.awt.event.ActionEvent;

@Version("%full_filespec: CompleteTaskFromToolbarAction.java,J#10:java:UJ#1 %")
public class CompleteTaskFromToolbarAction extends CcmActionNoSelectionListeners {
    /**
     * Named serial str
     */
    public static final long serialVersionUID = 1L;

    public CompleteTaskFromToolbarAction() {
        super(false);
    }

    @Override
    public void actionPerformed(final ActionEvent e) {
    }
}
