/*
 * Creates a subproject in a selected directory of a project shown in the work pane.
 * shouldBeEnabled limits the action to one such directory whose project is modifiable.
 * actionPerformed then needs a current task and a passing release check before it opens the
 * subproject dialog with a default name built from the username.
 */
package com.torlavex.cm.ccm_client.actions;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.PaneManager;
import com.torlavex.cm.ccm_client.CcmClient;
import com.torlavex.cm.ccm_client.components.ClientDirectory;
import com.torlavex.cm.ccm_client.components.ClientProject;
import com.torlavex.cm.ccm_client.components.ClientTask;
import com.torlavex.cm.ccm_client.components.creators.InteractiveFileCreator;
import com.torlavex.cm.ccm_client.components.creators.InteractiveSubprojectCreator;
import com.torlavex.cm.ccm_client.util.CcmSelection;
import com.torlavex.cm.ccm_client.util.CcmSelectionSet;
import com.torlavex.cm.ccm_client.util.GuiTools;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.util.EmptyRunnable;

import java.awt.event.ActionEvent;
import java.text.MessageFormat;
import java.util.Collection;

/**
 * An action that brings up an interactive dialog for the creation
 * of new subprojects.
 *
 */
@Version("%full_filespec: CreateSubprojectAction.java,9:java:J#1 %")
public class CreateSubprojectAction extends CcmAction
{
	private static final long serialVersionUID = 1L;
	
	/**
	 * Enabled only for a single directory selected in the work pane that is modifiable or
	 * derivable, inside a modifiable project context.
	 */
	public boolean shouldBeEnabled()
	{
		CcmSelectionSet ccmSelections = CcmClient.getCcmSelectionSet();
		if(ccmSelections.size() == 1)
		{
			CcmSelection selection = ccmSelections.toArray()[0];
			
			// only selections made in the work pane
			if(selection.getContextInt("selectionPane", Integer.MIN_VALUE) != PaneManager.WORK_PANE)
				return false;
			
			// The project context may be absent, and a null context keeps the action disabled
			// below.
			ClientProject context = (ClientProject)selection.getContext("selectionProject");
			
			boolean valid = selection.getObject() instanceof ClientDirectory;
			
			if(valid)
			{
				try
				{
					ClientDirectory dir = (ClientDirectory)selection.getObject();
					// A directory that is not modifiable still qualifies if it is derivable.
					valid = dir.isModifiable() ? true : dir.isDerivable();
				}
				catch (CcmException ex)
				{
					errorSupport.reportError(ex);
				}
			}
	
			return (context != null) && (context.isModifiable()) && valid;
		}
		return false;
	}
	
	public void actionPerformed(ActionEvent e)
	{
		ClientTask task = CcmClient.getCurrentTask(true, errorSupport);
		if (task == null)
			return;
		
		
		ClientProject parentProject = null;
		ClientDirectory parentDir = null;
		
		// The first selection is taken as the parent directory, along with its project context;
		// this relies on the enable rule, since any other object type would make the cast throw
		// ClassCastException.
		CcmSelection[] ccmSelections = CcmClient.getCcmSelectionSet().toArray();
		if(ccmSelections != null && ccmSelections.length > 0)
		{
			parentDir = (ClientDirectory)ccmSelections[0].getObject();
			parentProject = (ClientProject) ccmSelections[0].getContext("selectionProject");
		}
		
		Collection<ClientProject> contextProjects = CcmClient.getCcmSelectionSet().getContextProjects(false/*orphans in sandbox*/);
		// A false result cancels creation before any dialog appears.
		boolean ok = task.optionallyCheckMatchingRelease(contextProjects, errorSupport);
		if( !ok )
			return;
		
		// The parent project and directory are both null if nothing is selected.
		InteractiveFileCreator creator = new InteractiveSubprojectCreator(parentProject, parentDir, errorSupport);

		creator.setName(MessageFormat.format(
				GuiTools.getLabel("NewSubprojectName"), CcmClient.getContext().getUsername()));
		// EmptyRunnable means nothing runs here after creation, so this action reports no
		// activity.
		creator.showDialog(null,EmptyRunnable.instance);
	}
}
