package com.torlavex.cm.ccm_client.actions;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.CcmClient;
import com.torlavex.cm.ccm_client.components.ClientProcess;
import com.torlavex.cm.ccm_client.util.CcmSelection;
import com.torlavex.cm.ccm_client.util.CcmSelectionSet;

@Version("%full_filespec: CopyProcessFromContextAction.java,4:java:J#1 %")
public class CopyProcessFromContextAction extends CopyProjectAction
{
	/**
	 * com.torlavex.cm.ccm_client.actions.CopyProcessFromContextAction  explicit serialVersionUID
	 * <br>
	 * Maintain the same serialVersionUID value for a particular class
	 * for serialization and deserialization to happen properly.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * The constructor for this class.
	 */
	public CopyProcessFromContextAction()
	{
		super();
		// The action starts disabled, and shouldBeEnabled then decides whether it is offered for
		// the current selection.
		setEnabled(false);
	}

	/**
	 * When the menu is accessed, this method determines whether the action
	 * should be available.
	 * @return a boolean value specifying whether the action is currently enabled
	 */
	@Override
	public boolean shouldBeEnabled()
	{
		// The privilege check comes before the selection is read.
		if (!hasBuildManagerPrivilege())
			return false;
		CcmSelectionSet ccmSelectionSet = CcmClient.getCcmSelectionSet();
		CcmSelection[] ccmSelections = ccmSelectionSet.toArray();

		// Exactly one selected object, and it must be a ClientProcess.
		if ((ccmSelections.length == 1))
		{
			Object obj = ccmSelections[0].getObject();
			if ((obj instanceof ClientProcess))
			{
				// The menu text is refreshed from the bundle each time the action is enabled.
				putValue("MENU_TEXT", resourceBundle.getString("MENU_TEXT"));
				return true;
			}
		}
		return false;
	}

	/**
	 * @return whether this action is selection sensitive or not. 
	 * Returns true as its enabled or disabled depending on selections in SelectionSets.
	 */
	@Override
	public boolean isEnableSelectionSensitive()
	{
		return true;
	}
}
