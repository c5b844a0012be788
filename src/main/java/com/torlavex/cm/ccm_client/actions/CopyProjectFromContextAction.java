/*
 * Enables a context-menu copy action only when exactly one project, baseline or project grouping
 * is selected, and sets the menu text and Name to match that kind. A project is enabled only if it
 * reports itself derivable. Baselines and groupings are enabled without further checks.
 */
package com.torlavex.cm.ccm_client.actions;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.CcmClient;
import com.torlavex.cm.ccm_client.components.ClientBaseline;
import com.torlavex.cm.ccm_client.components.ClientProject;
import com.torlavex.cm.ccm_client.components.ClientProjectGrouping;
import com.torlavex.cm.ccm_client.util.CcmSelection;
import com.torlavex.cm.ccm_client.util.CcmSelectionSet;
import com.torlavex.cm.errorapi.CcmException;

@Version("%full_filespec: CopyProjectFromContextAction.java,6:java:J#1 %")
public class CopyProjectFromContextAction extends CopyProjectAction
{
	public static final long serialVersionUID = 1L;

	/**
	 * Starts disabled whatever the current selection is.
	 */
	public CopyProjectFromContextAction()
	{
		setEnabled(false);
	}

	@Override
	public boolean shouldBeEnabled()
	{
		CcmSelectionSet ccmSelectionSet = CcmClient.getCcmSelectionSet();
		CcmSelection[] ccmSelections = ccmSelectionSet.toArray();
		// An empty selection or several selected objects fall through to false.
		if (ccmSelections.length == 1)
		{
			Object obj = ccmSelections[0].getObject();
			if ((obj instanceof ClientProject))
			{
				putValue("MENU_TEXT", resourceBundle.getString("MENU_TEXT"));
				putValue("Name", resourceBundle.getString("Name"));
				ClientProject clientProject = (ClientProject)obj;
				// Defaults to true, so if isDerivable throws, the error is reported and the action
				// still stays enabled.
				boolean enable = true;
				try
				{
					enable = clientProject.isDerivable();
				}
				catch (CcmException ce)
				{
					CcmClient.getMessageManager().reportError(ce);
				}
				return enable;
			}

			// A baseline selection reuses this action under its own label.
			if ((obj instanceof ClientBaseline))
			{
				putValue("MENU_TEXT", resourceBundle.getString("copyBaselineProjects"));
				putValue("Name", resourceBundle.getString("copyBaselineProjects"));
				return true;
			}

			if ((obj instanceof ClientProjectGrouping))
			{
				putValue("MENU_TEXT", resourceBundle.getString("copyProjectGroupingProjects"));
				putValue("Name", resourceBundle.getString("copyProjectGroupingProjects"));
				return true;
			}
		}
		// Any other selected type disables the action.
		return false;
	}

	@Override
	public boolean isEnableSelectionSensitive()
	{
		return true;
	}
}
