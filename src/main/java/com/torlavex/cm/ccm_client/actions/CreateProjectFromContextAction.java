/*
 * Starts project creation from a selected project grouping and uses the grouping's release and
 * purpose as the dialog's defaults.
 */
package com.torlavex.cm.ccm_client.actions;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.CcmClient;
import com.torlavex.cm.ccm_client.components.ClientProjectGrouping;
import com.torlavex.cm.ccm_client.util.CcmSelection;
import com.torlavex.cm.ccm_client.util.CcmSelectionSet;
import com.torlavex.cm.errorapi.CcmException;

import java.awt.event.ActionEvent;

/**
 * An action that brings up an interactive dialog for the creation
 * of new projects. 
 *	
 */
@Version("%full_filespec: CreateProjectFromContextAction.java,20:java:J#1 %")
public class CreateProjectFromContextAction extends CreateProjectAction
{
	public static final long serialVersionUID = 1L;
	
	public boolean isEnableSelectionSensitive()
	{
		return true;
	}

	/**
	 * Enabled only for exactly one selection that is a ClientProjectGrouping.
	 */
	public boolean shouldBeEnabled()
	{
		boolean result = false;
		{
			CcmSelectionSet selectionSet = CcmClient.getCcmSelectionSet();
			if( selectionSet.size() == 1 )
			{
				CcmSelection selection = selectionSet.toArray()[0];
				result = ( selection.getObject() instanceof ClientProjectGrouping );
			}
		}
		
		return result;
	}

	public void actionPerformed(ActionEvent e)
	{
		CcmSelectionSet selectionSet = CcmClient.getCcmSelectionSet();
		String release = null;
		String purposeName = null;

		if( selectionSet.size() == 1 )
		{
			CcmSelection selection = selectionSet.toArray()[0];
			Object o = selection.getObject();			
			if( o instanceof ClientProjectGrouping )
			{
				// If either getter throws, the error is dropped and the values read so far are
				// kept; for example, a release read before getPurposeName fails is still used with
				// a null purpose.
				try 
				{
					ClientProjectGrouping cpg = (ClientProjectGrouping)o;
					release = cpg.getRelease();
					purposeName = cpg.getPurposeName();
				} catch (CcmException ex) {
				}
			}
		}
		
		try
		{
			// Null values fall back to createProject's own defaults, such as the current task's
			// release.
			createProject(release,purposeName);
		}
		catch (CcmException ex)
		{
		}
	}
}
