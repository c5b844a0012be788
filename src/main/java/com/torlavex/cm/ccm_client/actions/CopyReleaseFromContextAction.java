package com.torlavex.cm.ccm_client.actions;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.CcmClient;
import com.torlavex.cm.ccm_client.components.ClientRelease;
import com.torlavex.cm.ccm_client.util.CcmSelection;
import com.torlavex.cm.ccm_client.util.CcmSelectionSet;

/**
 * Performs a copy of a Release from the context menu.
 *
 */
@Version("%full_filespec: CopyReleaseFromContextAction.java,6:java:J#1 %")
public class CopyReleaseFromContextAction extends CopyProjectAction
{
	/**
	 * com.torlavex.cm.ccm_client.actions.CopyReleaseFromContextAction  explicit serialVersionUID
	 * <br>
	 * Maintain the same serialVersionUID value for a particular class
	 * for serialization and deserialization to happen properly.
	 */
	public static final long serialVersionUID = 1L;

	/**
	 * The constructor for this class.
	 */
	public CopyReleaseFromContextAction()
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
		// Without build manager privilege the action stays disabled, whatever is selected.
		if (!hasBuildManagerPrivilege())
			return ( false );
		// Indicate based on the type of object in the CcmSelectionSet
		CcmSelectionSet ccmSelectionSet = CcmClient.getCcmSelectionSet();
		CcmSelection[] ccmSelections = ccmSelectionSet.toArray();
		// Only a single selection qualifies, so an empty set or several releases leave it
		// disabled.
		if (ccmSelections.length == 1)
		{
			Object obj = ccmSelections[0].getObject();
			if (obj instanceof ClientRelease )
			{
				// The menu text is refreshed only on the enabling path.
				putValue("MENU_TEXT", resourceBundle.getString("MENU_TEXT"));
				return ( true );
			}
				
		}
		return ( false );
	}
	
	/**
	 * Method that returns whether this action is selection sensitive or not. 
	 * For action having this method returns true as its enabled or disabled depending on selections in SelectionSets.
	 * 
	 * @return boolean indicating whether this action is based on the SelectionSet
	 */
	@Override
	public boolean isEnableSelectionSensitive()
	{
		return ( true );
	}
}
