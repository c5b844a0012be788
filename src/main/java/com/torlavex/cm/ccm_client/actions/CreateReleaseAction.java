/*
 * Opens the release creation dialog for users with build-manager privilege, with the focus frame
 * as its parent.
 */
package com.torlavex.cm.ccm_client.actions;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.CcmClient;
import com.torlavex.cm.ccm_client.components.creators.InteractiveReleaseCreator;
import com.torlavex.cm.ccm_client.util.GuiTools;
import com.torlavex.cm.ccm_client.util.PerformanceMonitor;
import com.torlavex.cm.errorapi.CcmException;

import java.awt.Frame;
import java.awt.event.ActionEvent;

/**
 * An action that brings up an interactive dialog for the creation
 * of new releases.
 *
 */
@Version("%full_filespec: CreateReleaseAction.java,12:java:J#1 %")
public class CreateReleaseAction extends CcmActionNoSelectionListeners
{
	private static final long serialVersionUID = 1L;
	
	/**
	 * A CcmException while checking the privilege is reported, and the action is then not allowed.
	 */
	public boolean isAllowedByPrivileges()
	{
		try
		{
			return CcmClient.getDBCache().hasBuildManagerPrivilege(); 
		}
		catch (CcmException ex)
		{
			errorSupport.reportError(ex);
		}
		return false;
	}
	
	public void actionPerformed(ActionEvent e)
	{
		Frame focusFrame = GuiTools.getFocusFrame();
		// Timing is taken only when the monitor is enabled and covers only the showDialog call;
		// the same key must be used to start and to stop the timer.
		if (PerformanceMonitor.isEnabled())
			PerformanceMonitor.startTimer("SHOW_CREATE_RELEASE_DIALOG");
		InteractiveReleaseCreator creater =  new InteractiveReleaseCreator(errorSupport);
        creater.showDialog(focusFrame);
		if (PerformanceMonitor.isEnabled())
			PerformanceMonitor.stopTimer("SHOW_CREATE_RELEASE_DIALOG");
	}
}
