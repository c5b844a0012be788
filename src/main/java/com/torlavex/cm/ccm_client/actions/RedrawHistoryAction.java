package com.torlavex.cm.ccm_client.actions;

import com.torlavex.cm.annotations.Version;

import java.awt.event.ActionEvent;

/**
 * Action for the Tool Bar Button for Redrawing the History Pane view.
 * The actionPerformed function does nothing.
 */
@Version("%full_filespec: RedrawHistoryAction.java,J#11:java:UJ#1 %")
public class RedrawHistoryAction
	extends
		CcmActionNoSelectionListeners
{
	public static final long serialVersionUID = 1L;
	
	
	/**
	 * Passes true to the base constructor, unlike the Refresh toolbar action, which passes false.
	 */
	public RedrawHistoryAction()
	{
		super(true);
	}
	
	
	public void actionPerformed(ActionEvent actionEvent)
	{
		// intentionally empty
	}

}
