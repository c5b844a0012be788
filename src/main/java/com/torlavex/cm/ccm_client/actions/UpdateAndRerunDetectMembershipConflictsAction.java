package com.torlavex.cm.ccm_client.actions;

import com.torlavex.cm.annotations.Version;

import java.awt.event.ActionEvent;

@Version("%full_filespec: UpdateAndRerunDetectMembershipConflictsAction.java,J#8:java:UJ#1 %")
public class UpdateAndRerunDetectMembershipConflictsAction extends
		CcmActionNoSelectionListeners {

	/**
	 * Serial version UID for this class, used for serialization.
	 */
	public final static long serialVersionUID = 1L;

	/**
	 * Constructor.
	 */
	public UpdateAndRerunDetectMembershipConflictsAction() {
		// Passes false to the superclass constructor. This action registers no selection
		// listeners, and its actionPerformed has no effect.
		super(false);
	}

	/**
	 * Perform the action. Does nothing.
	 * 
	 * @param ignore
	 *            -- the ActionEvent. Ignored.
	 */
	public void actionPerformed(ActionEvent ignore) {
	}
}
