/*
 * Brings the query pane to the front. shouldBeEnabled always returns true and enablement ignores
 * the selection; a "ClientContext" property change enables the action only when the new context is
 * non-null.
 */
package com.torlavex.cm.ccm_client.actions;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.PaneManager;
import com.torlavex.cm.ccm_client.CcmClient;

import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;

@Version("%full_filespec: QueryPaneAction.java,24:java:J#1 %")
public class QueryPaneAction
	extends
		CcmAction
{
	
	private static final long serialVersionUID = 1L;


	public QueryPaneAction()
	{
		super(true);
	}
	
	
	public void actionPerformed(ActionEvent actionEvent)
	{
		CcmClient.getPaneManager().showPane(PaneManager.QUERY_PANE);
	}
	
	
	public boolean shouldBeEnabled()
	{
		return true;
	}
	
	public boolean isEnableSelectionSensitive()
	{
		return false;
	}
	
		
	public void propertyChange(PropertyChangeEvent pce)
	{
		// Property changes under any other name leave the enabled state as it is.
		if (pce.getPropertyName().equals("ClientContext"))
		{
			this.setEnabled((pce.getNewValue() == null) ? false : true);			
		}
	}

}
