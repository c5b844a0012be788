/*
 * Backs the "Refresh" toolbar button. Its actionPerformed is empty, so triggering the action runs
 * no code here; it passes false to the base constructor.
 */
package com.torlavex.cm.ccm_client.actions;

import com.torlavex.cm.annotations.Version;

import java.awt.event.ActionEvent;

/**
 * Action for the "Refresh" tool bar button.
 */

@Version("%full_filespec: RefreshBaselineAndTasksToolbarAction.java,J#9:java:UJ#1 %")
public class RefreshBaselineAndTasksToolbarAction
	extends
		CcmActionNoSelectionListeners
{
	public static final long serialVersionUID = 1L;

	public RefreshBaselineAndTasksToolbarAction()
	{
		super(false);
	}
	
	
	public void actionPerformed(ActionEvent actionEvent)
	{
		// intentionally empty
	}
	
}
