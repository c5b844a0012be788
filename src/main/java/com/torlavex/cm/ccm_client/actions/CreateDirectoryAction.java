/*
 * Lets the user create a new directory under a directory picked in the project pane.
 * shouldBeEnabled reads the global selection set and allows only one modifiable or derivable
 * directory inside a modifiable project. actionPerformed reads that same selection and needs a
 * current task that passes the release check. It then hands the directory and its project to an
 * InteractiveDirectoryCreator, whose dialog does the creation.
 */
package com.torlavex.cm.ccm_client.actions;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.PaneManager;
import com.torlavex.cm.ccm_client.CcmClient;
import com.torlavex.cm.ccm_client.components.ClientDirectory;
import com.torlavex.cm.ccm_client.components.ClientProject;
import com.torlavex.cm.ccm_client.components.ClientTask;
import com.torlavex.cm.ccm_client.components.creators.InteractiveDirectoryCreator;
import com.torlavex.cm.ccm_client.components.creators.InteractiveFileCreator;
import com.torlavex.cm.ccm_client.util.CcmSelection;
import com.torlavex.cm.ccm_client.util.CcmSelectionSet;
import com.torlavex.cm.ccm_client.util.GuiTools;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.util.EmptyRunnable;

import java.awt.event.ActionEvent;

@Version("%full_filespec: CreateDirectoryAction.java,8:java:J#1 %")
public class CreateDirectoryAction extends CcmAction {
    
    private static final long serialVersionUID = 1L;
    
    @Override
    public boolean shouldBeEnabled() {
        CcmSelectionSet selections = CcmClient.getCcmSelectionSet();
        // Enabled only for exactly one selection, made in the project pane,
        // on a ClientDirectory.
        if (selections.size() == 1) {
            // The set holds exactly one element here, so index 0 is the only selection.
            Object[] sels = selections.toArray();
            CcmSelection selection = (CcmSelection) sels[0];
            
            // A selection with no "selectionPane" context yields null and falls through to false.
            Integer selectionType = (Integer) selection.getContext("selectionPane");
            if (selectionType != null && selectionType.intValue() == PaneManager.PROJECT_PANE) {
                ClientProject contextProject = (ClientProject) selection.getContext("selectionProject");
                boolean isCorrectObject = selection.getObject() instanceof ClientDirectory;
                
                if (isCorrectObject) {
                    try {
                        ClientDirectory directory = (ClientDirectory) selection.getObject();
                        // A modifiable directory qualifies at once; otherwise the directory counts
                        // only if it is derivable.
                        isCorrectObject = directory.isModifiable() ? true : directory.isDerivable();
                    } catch (CcmException e) {
                        errorSupport.reportError(e);
                    }
                }

                // The context project and the directory must both pass, so a directory inside a
                // non-modifiable project leaves the action disabled.
                return contextProject != null && contextProject.isModifiable() && isCorrectObject;
            }
        }
        return false;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        CcmSelectionSet selections = CcmClient.getCcmSelectionSet();
        // Nothing can be created without a current task, so the action stops here.
        ClientTask task = CcmClient.getCurrentTask(true, errorSupport);
        if (task == null) {
            return;
        }
        
        Object[] sels = selections.toArray();
        ClientDirectory contextDirectory = null;
        ClientProject contextProject = null;
        if (sels != null && sels.length > 0) {
            CcmSelection selection = (CcmSelection) sels[0];
            // These casts rely on the selection shape that shouldBeEnabled requires; with an empty
            // set both stay null.
            contextDirectory = (ClientDirectory) selection.getObject();
            contextProject = (ClientProject) selection.getContext("selectionProject");
        }
        
        // The release check is given the selection set's context projects; a false result cancels
        // before any dialog opens.
        if (!task.optionallyCheckMatchingRelease(CcmClient.getCcmSelectionSet().getContextProjects(false),
                errorSupport)) {
            return;
        }
        
        InteractiveFileCreator dirCreator = new InteractiveDirectoryCreator(CcmClient.getCurrentTask(), contextProject, contextDirectory);
        // The creator starts with the localized default directory name.
        dirCreator.setName(GuiTools.getLabel("NewDirectoryName"));
        
        dirCreator.showDialog(null, EmptyRunnable.instance);
    }
}
