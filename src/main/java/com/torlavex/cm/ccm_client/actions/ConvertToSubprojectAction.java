/*
 * Converts a single selected directory inside a project into a subproject. shouldBeEnabled allows
 * this only when exactly one item is selected in selection pane 4, the project is modifiable, and
 * the item is a directory other than the project's root that is modifiable or derivable.
 * actionPerformed then gets the current task and checks the release of the selected projects. It
 * opens an interactive creator dialog prefilled from the project's release, purpose and platform
 * and the directory's name.
 */
package com.torlavex.cm.ccm_client.actions;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.CcmClient;
import com.torlavex.cm.ccm_client.components.ClientDirectory;
import com.torlavex.cm.ccm_client.components.ClientProject;
import com.torlavex.cm.ccm_client.components.ClientTask;
import com.torlavex.cm.ccm_client.components.creators.InteractiveConvertToSubprojectCreator;
import com.torlavex.cm.ccm_client.util.CcmSelection;
import com.torlavex.cm.ccm_client.util.CcmSelectionSet;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.util.EmptyRunnable;

import java.awt.event.ActionEvent;

@Version("%full_filespec: ConvertToSubprojectAction.java,2:java:J#1 %")
public class ConvertToSubprojectAction extends CcmAction
{
	
	public boolean shouldBeEnabled() 
	{
		CcmSelectionSet selectionSet = CcmClient.getCcmSelectionSet();
	
		if (selectionSet.size() == 1) 
	
		{
			CcmSelection[] selectionArray = selectionSet.toArray();
			CcmSelection selection = selectionArray[0];

			// A missing pane context defaults to Integer.MIN_VALUE, so it can never match pane 4.
			if (selection.getContextInt("selectionPane", Integer.MIN_VALUE) == 4)
			{
                boolean value = false;
                ClientProject project = (ClientProject) selection.getContext("selectionProject");
                value = (selection.getObject() instanceof ClientDirectory);

                // Only enable if the item selected is a directory (not root)
                if (value && project != null)
                {
                    try {
                        ClientDirectory dir = (ClientDirectory)selection.getObject();
                        // dynamically check for root directory
                        if (project.getRootDir().equals(dir))
                        {
                            // The project's root directory itself can never be converted, so the
                            // action stays disabled for it.
                            return false;
                        }
                        
                        // A modifiable directory qualifies outright; otherwise whether it is
                        // derivable decides.
                        value = dir.isModifiable() ? true : dir.isDerivable();
                    }
                    catch (CcmException e) {
                        // After an error, value keeps its true instanceof result, so enablement
                        // then rests on the project alone.
                        errorSupport.reportError(e);
                    }
                }
			
				return  project != null && project.isModifiable() && value;
			}
		}
        
        return false;    
	}
    


	public void actionPerformed (ActionEvent anEvent)		
	{
		CcmSelectionSet selectionSet = CcmClient.getCcmSelectionSet();

		ClientTask task;

		task = CcmClient.getCurrentTask(true, errorSupport);
		// Without a current task nothing can be created, so the action ends silently.
		if (task == null)
			return;

        CcmSelection[] selectionArray = selectionSet.toArray();
        
        ClientDirectory selectedDir = null; 
		ClientProject project = null;

        // Only the first selection is used; shouldBeEnabled has already limited the set to one
        // directory.
        if (selectionArray != null && selectionArray.length > 0)
        {
            CcmSelection selection = selectionArray[0];

            selectedDir = (ClientDirectory)selection.getObject();
            project = (ClientProject)selection.getContext("selectionProject");
        }


		// A false result stops the action before any creator or dialog is built.
		if (!task.optionallyCheckMatchingRelease(CcmClient.getCcmSelectionSet().getContextProjects(false), 
				errorSupport))
			return;
		try {
			InteractiveConvertToSubprojectCreator interactiveConverttosubprojectCreator = 
				new InteractiveConvertToSubprojectCreator( task, project.getRelease(),
				project.getPurposeName(), project.getPlatform(), project, selectedDir, errorSupport);
			
			interactiveConverttosubprojectCreator.setupCreator();
			interactiveConverttosubprojectCreator.setName(selectedDir.getName());
			
			// The dialog is shown with no parent and a do-nothing completion callback.
			interactiveConverttosubprojectCreator.showDialog(
					null, EmptyRunnable.instance);
		}
		catch (CcmException e) {
			errorSupport.reportError(e);
		}
	}

}
