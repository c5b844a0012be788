package com.torlavex.cm.ccm_client.actions;

import com.torlavex.cm.annotations.Version;

import java.awt.event.ActionEvent;

/**
 * Allows the user to decrease the font size used in the history pane
 */
@Version("%full_filespec: DecreaseHistoryFontSizeAction.java,1:java:BJ#1 %")
public class DecreaseHistoryFontSizeAction extends CcmActionNoSelectionListeners
{
	private static final long serialVersionUID = 1L;

	public DecreaseHistoryFontSizeAction()
	{
		super(true);
	}

	public void actionPerformed(ActionEvent event)
	{
	}

}
