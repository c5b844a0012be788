package com.torlavex.cm.ccm_client.actions;

import com.torlavex.cm.annotations.Version;

import java.awt.event.ActionEvent;

/**
 * Used as a root menu for debugging actions.
 */
@Version("%full_filespec: DebugAction.java,J#11:java:UJ#1 %")
public class DebugAction extends CcmActionNoSelectionListeners
{
	public static final long serialVersionUID = 1L;

	/**
	 * The body is empty; the action serves only as the root of the debugging menu.
	 */
	public void actionPerformed(ActionEvent e)
	{
	}
}
