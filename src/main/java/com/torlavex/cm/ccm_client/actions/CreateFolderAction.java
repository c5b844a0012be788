/*
 * Creates a new folder through an interactive dialog. The dialog is preset with a modifiable-by
 * label chosen by build-manager privilege and a synopsis that includes the current username. When
 * the dialog reports creation, the callback fires an activity report. If the action came from a
 * button while objects were selected, the callback also associates those tasks with the new folder
 * and hides the window containing the button.
 */
package com.torlavex.cm.ccm_client.actions;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.CcmClient;
import com.torlavex.cm.ccm_client.components.ClientFolder;
import com.torlavex.cm.ccm_client.components.ClientTask;
import com.torlavex.cm.ccm_client.components.creators.InteractiveFolderCreator;
import com.torlavex.cm.ccm_client.util.ActivitySupport;
import com.torlavex.cm.ccm_client.util.CcmClientErrorDef;
import com.torlavex.cm.ccm_client.util.CcmSelectionSet;
import com.torlavex.cm.ccm_client.util.GuiTools;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.objectapi.update.Folder;
import com.torlavex.cm.resource.bundles.CcmActivityResourceBundle;
import com.torlavex.cm.util.Factories;

import java.awt.Container;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.text.MessageFormat;
import java.util.Collection;

import javax.swing.JButton;
import javax.swing.SwingUtilities;

/**
 * Handle the creation of a new folder
 * 
 */
@Version("%full_filespec: CreateFolderAction.java,BJ#16:java:J#1 %")
public class CreateFolderAction extends CcmActionNoSelectionListeners {
	private final static long serialVersionUID = 1;
	
	/**
	 * @return true always
	 */
	@Override
	public boolean shouldBeEnabled() {
		return true;
	}

	protected InteractiveFolderCreator getFolderCreator() throws CcmException {
		InteractiveFolderCreator folderCreator = new InteractiveFolderCreator(errorSupport);

		if (CcmClient.hasBuildManagerPrivilege()) {
			// The label key is the prefix joined to the enum constant's string form, so build
			// managers and owners get different modifiable-by text.
			folderCreator.setModifiableBy(GuiTools.getLabel("FolderModifiableByMode" + Folder.ModifiableByMode.BuildManager));
		} else {
			folderCreator.setModifiableBy(GuiTools.getLabel("FolderModifiableByMode" + Folder.ModifiableByMode.Owner));
		}
		
		// The synopsis pattern is filled with the session username as argument {0}.
		folderCreator.setSynopsis(MessageFormat.format(GuiTools.getLabel("NewFolderSynopsis"), CcmClient.getContext().getUsername()));
		
		return folderCreator;
	}

	/**
	 * Reports the created folder by display name. Errors are reported here and not rethrown, so
	 * the task association in the callback still runs afterwards.
	 */
	private void onCreate(InteractiveFolderCreator creator) {
        try {
            ActivitySupport supp = CcmClient.getActivitySupport();
            ClientFolder cf = creator.getFolder();
            String msg = MessageFormat.format(CcmClient.getBundleManager().getBundle(CcmActivityResourceBundle.class).getString(
            "CreatedFolder"), cf.getDisplayName());
            supp.fireActivityReport(msg, this);
        } catch (CcmException ex) {
            errorSupport.reportError(ex);
        }
    }
    
	@Override
	public void actionPerformed(ActionEvent e) {
		Container comp = null;
		final Collection tasks;
        CcmSelectionSet currentSelection = CcmClient.getCcmSelectionSet();
		Collection clientTasks = null;
		
		// For a button, the dialog's parent is its nearest Dialog ancestor, or else its Frame.
		// Every selected object is cast to ClientTask, so the selection must hold only tasks.
		if (e.getSource() instanceof JButton) {
			comp = SwingUtilities.getAncestorOfClass(Dialog.class, (JButton) e.getSource());
			if (comp == null) {
				comp = SwingUtilities.getAncestorOfClass(Frame.class, (JButton) e.getSource());
			}
			if (!currentSelection.isEmpty()) {
				clientTasks = Factories.arrayList();
				for (int i=0; i<currentSelection.toArray().length; i++) 
					clientTasks.add((ClientTask) currentSelection.toArray()[i].getObject());
			}
		} else {
			// Other sources use the focused frame and collect no tasks, so the callback skips
			// association.
			comp = GuiTools.getFocusFrame();
		}

		final InteractiveFolderCreator folderCreator;
		try {
			folderCreator = getFolderCreator();
			// Final copies are needed because the anonymous Runnable can only capture effectively
			// final locals.
			tasks = clientTasks;
			final Container finalComp = comp;

			folderCreator.showDialog(comp, new Runnable() {
				@Override
				public void run() {
					try {
						onCreate(folderCreator);
						 if (tasks != null) {
							 folderCreator.setShowOnWorkPane(false);
							 // Tasks can be attached only to a folder whose tasks are populated
							 // manually. Otherwise the thrown error is reported and the window
							 // stays visible.
							 if(!folderCreator.getFolder().areTasksPopulatedManually())
							    throw new CcmException(new CcmError(CcmClientErrorDef.CANNOT_ADD_TASKS_TO_QUERYBASED_FOLDER));
			                 folderCreator.getFolder().associateTasks(tasks);
			                 // Hides the window that held the button once the tasks have been
			                 // associated.
			                 finalComp.setVisible(false);
			             }
					} catch (CcmException ex) {
						errorSupport.reportError(ex);
					}
				}
			});
		} catch (CcmException ex) {
			// If building the creator fails, the error is reported and no dialog is shown.
			errorSupport.reportError(ex);
		}
	}
}
