package com.torlavex.cm.ccm_client.actions;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.CcmClient;
import com.torlavex.cm.ccm_client.components.ClientTask;
import com.torlavex.cm.ccm_client.util.CcmSelection;
import com.torlavex.cm.ccm_client.util.CcmSelectionSet;

/**
 * Performs a copy of a task from the context menu.
 *
 */
@Version("%full_filespec: CopyTaskFromContextAction.java,3:java:J#1 %")
public class CopyTaskFromContextAction extends CopyProjectAction
{
	/**
	 * com.torlavex.cm.ccm_client.actions.CopyTaskFromContextAction  explicit serialVersionUID
	 * <br>
	 * Maintain the same serialVersionUID value for a particular class 
	 * for serialization and deserialization to happen properly.
	 */
	public static final long serialVersionUID = 1L;

	/**
	 * The constructor for this class.
	 */
	public CopyTaskFromContextAction()
	{
		super();
		// The action starts disabled, and shouldBeEnabled then decides whether it is offered for
		// the current selection.
		setEnabled(false);
	}
	
	/**
	 * When the menu is accessed, this method determines whether the action
	 * should be available.
	 * The action is available only when exactly one task is selected.
	 * @return a boolean value specifying whether the action is currently enabled
	 */
	@Override
	public boolean shouldBeEnabled()
	{
		CcmSelectionSet ccmSelectionSet = CcmClient.getCcmSelectionSet();
		CcmSelection[] ccmSelections = ccmSelectionSet.toArray();

		// The length test runs first, so an empty selection never reaches index 0. There is no
		// privilege check and no menu text change here.
		if ((ccmSelections.length != 1) || (!(ccmSelections[0].getObject() instanceof ClientTask))) {
			return ( false );
			
		}
		return ( true );
	}
	
	/**
	 * Method that returns whether this action is selection sensitive or not. 
	 * For action having this method returns true as its enabled or disabled depending on selections in SelectionSets.
	 * @return boolean indicating whether this action is based on the SelectionSet
	 */
	@Override
	public boolean isEnableSelectionSensitive()
	{
		return ( true );
	}
}
