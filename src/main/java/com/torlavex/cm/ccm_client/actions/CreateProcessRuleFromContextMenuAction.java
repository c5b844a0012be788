/*
 * Context-menu variant of process-rule creation that is enabled only when exactly one object is
 * selected and that object is a modifiable ClientProcess, so postCreate will attach the new rule
 * to it.
 */
package com.torlavex.cm.ccm_client.actions;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.CcmClient;
import com.torlavex.cm.ccm_client.components.ClientProcess;
import com.torlavex.cm.ccm_client.util.CcmSelection;

@Version("%full_filespec: CreateProcessRuleFromContextMenuAction.java,2:java:BJ#1 %")
public class CreateProcessRuleFromContextMenuAction extends CreateProcessRuleAction
{
	private static final long serialVersionUID = 1L;
	
	public boolean isEnableSelectionSensitive()
	{
		return true;
	}
	
	public boolean shouldBeEnabled()
	{
		CcmSelection ccmSelections[] = CcmClient.getCcmSelectionSet().toArray();
		if (ccmSelections.length == 1)
		{
			Object selectedObject = ccmSelections[0].getObject();
			if (selectedObject instanceof ClientProcess)
			{
				// Any other selection count or type disables the action.
				return ((ClientProcess)selectedObject).isModifiable();
			}
		}
		return false;
	}
}
