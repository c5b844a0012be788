package com.torlavex.cm.ccm_client.actions;

import com.torlavex.cm.annotations.Version;

import java.awt.event.ActionEvent;

/**
 * Action for "Re-run Membership Conflict Detection".
 */

@Version("%full_filespec: RerunMembershipConflictDetectionAction.java,J#8:java:UJ#1 %")
public class RerunMembershipConflictDetectionAction extends CcmActionNoSelectionListeners {
	/** Unique id for serialization. */
	public static final long serialVersionUID = 1L;
	
	/** Constructor. */
	public RerunMembershipConflictDetectionAction() {
		super(true);
	}

	@Override
	public void actionPerformed(ActionEvent event) {
		// This action performs no work itself.
	}
}
