/*
 * Opens the selected objects in the work pane. shouldBeEnabled decides the mode: a single
 * selection whose context reports relative path information enables open-to-path. Otherwise a
 * single selection of a supported type is accepted, unless it is the subject the work pane already
 * shows. actionPerformed reads the mode from the shared actAsOpenToPath field, so it depends on
 * shouldBeEnabled having run against the current selection. It then shows the object along its
 * path, or each selected object, and brings the work pane forward, with selection-set error
 * listeners attached for the call.
 */
package com.torlavex.cm.ccm_client.actions;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.PaneManager;
import com.torlavex.cm.ccm_client.CcmClient;
import com.torlavex.cm.ccm_client.components.ClientBaseline;
import com.torlavex.cm.ccm_client.components.ClientFolder;
import com.torlavex.cm.ccm_client.components.ClientFolderTemplate;
import com.torlavex.cm.ccm_client.components.ClientProcess;
import com.torlavex.cm.ccm_client.components.ClientProcessRule;
import com.torlavex.cm.ccm_client.components.ClientProject;
import com.torlavex.cm.ccm_client.components.ClientProjectGrouping;
import com.torlavex.cm.ccm_client.components.ClientRelease;
import com.torlavex.cm.ccm_client.components.ClientTask;
import com.torlavex.cm.ccm_client.components.ClientTransferSet;
import com.torlavex.cm.ccm_client.components.ClientVersionedObject;
import com.torlavex.cm.ccm_client.components.RelativePathAttribute;
import com.torlavex.cm.ccm_client.components.StatusLine;
import com.torlavex.cm.ccm_client.panes.WorkPane;
import com.torlavex.cm.ccm_client.panes.worktabs.elements.TransferSetPaneElements;
import com.torlavex.cm.ccm_client.util.CcmSelection;
import com.torlavex.cm.ccm_client.util.CcmSelectionSet;
import com.torlavex.cm.ccm_client.util.ClientErrorUtil;
import com.torlavex.cm.ccm_client.util.exceptions.PaneDoesNotExistException;
import com.torlavex.cm.ccm_client.util.listeners.EmptyListener;
import com.torlavex.cm.util.Factories;

import java.awt.event.ActionEvent;
import java.util.Collection;
import java.util.List;

@Version("%full_filespec: ShowAction.java,37:java:J#1 %")
public class ShowAction extends CcmAction {
	
	private static final long serialVersionUID = 1L;

	/**
	 * Written by shouldBeEnabled for single selections and read by actionPerformed; it keeps its
	 * last value when the selection size is not one.
	 */
	private boolean actAsOpenToPath = true;

	@Override
	public boolean shouldBeEnabled() {
		boolean shouldBeEnabled = false;
		CcmSelection[] ccmSelections = CcmClient.getCcmSelectionSet().toArray();
		if (ccmSelections.length == 1) {
			CcmSelection ccmSelection = ccmSelections[0];
			// Defaults to false when the selection has no hasRelativePathInfo entry; a true value
			// enables the action at once, skipping the type checks below.
			actAsOpenToPath = ccmSelection.getContextBoolean("hasRelativePathInfo", false); //$NON-NLS-1$
			shouldBeEnabled = actAsOpenToPath;
			if (!shouldBeEnabled) {
				Object selectedObject = ccmSelection.getObject();
				// Do not allow user to open the WorkPane for itself.
				if ((ccmSelection.getContextInt("selectionPane", Integer.MIN_VALUE) == PaneManager.WORK_PANE)) { //$NON-NLS-1$
					try {
						WorkPane workPane = (WorkPane) CcmClient.getPaneManager().getPane(PaneManager.WORK_PANE);
						Object selectedTabsSubject = workPane.getSelectedTabsSubject();
						// This check uses equals, while the EmptyListener check below compares the
						// pane subject by identity.
						if (selectedObject.equals(selectedTabsSubject)) {
							return false;
						}
					} catch (PaneDoesNotExistException e) {
						//	Allow the action to be enabled
					}
				}
				if (ccmSelection.getSelectionListener() instanceof EmptyListener) {
					//	Don't enable if the selection and the subject are the same
					if (selectedObject == ccmSelection.getContext("selectionPaneSubject")) { //$NON-NLS-1$
						//	Don't enable if the pane is the Work Pane
						if (ccmSelection.getContext("selectionPaneInstance") instanceof WorkPane) { //$NON-NLS-1$
							return false;
						}
					}
				}
				// Each listed type enables the action and any other type leaves it disabled;
				// transfer sets depend on whether their properties pane is available.
				if (selectedObject instanceof ClientTask) {
					shouldBeEnabled = true;
				} else if (selectedObject instanceof ClientProjectGrouping) {
					shouldBeEnabled = true;
				} else if (selectedObject instanceof ClientBaseline) {
					shouldBeEnabled = true;
				} else if (selectedObject instanceof ClientProject) {
					shouldBeEnabled = true;
				} else if (selectedObject instanceof ClientFolder) {
					shouldBeEnabled = true;
				} else if (selectedObject instanceof ClientFolderTemplate) {
					shouldBeEnabled = true;
				} else if (selectedObject instanceof ClientRelease) {
					shouldBeEnabled = true;
				} else if (selectedObject instanceof ClientProcess) {
					shouldBeEnabled = true;
				} else if (selectedObject instanceof ClientProcessRule) {
					shouldBeEnabled = true;
				} else if (selectedObject instanceof ClientTransferSet) {
					shouldBeEnabled = TransferSetPaneElements.isTransferSetPropertiesAvailable();
				}
			}
		}
		return shouldBeEnabled;
	}

	@Override
	public void actionPerformed(final ActionEvent e) {
		
		// Created before the try so the finally block always has a collection to remove, even if
		// listener lookup throws.
		Collection errorListeners = Factories.arrayList();
		
        try {
            errorListeners.addAll(ClientErrorUtil.getErrorListenersForSelectionSet());
            errorSupport.addErrorListeners(errorListeners);
            StatusLine.clearFromSelectionSet();
            
    		WorkPane workPane = (WorkPane) CcmClient.getPaneManager().getPane(PaneManager.WORK_PANE);
    		CcmSelectionSet ccmSelectionSet = CcmClient.getCcmSelectionSet();
    		if (actAsOpenToPath) {
    			// A single selection with relative path information is opened to that path.
    			CcmSelection ccmSelection = ccmSelectionSet.iterator().next();
    			// The casts assume the open-to-path selection is a ClientProject carrying a
    			// RelativePathAttribute under %relative_path.
    			ClientProject clientProject = (ClientProject) ccmSelection.getObject();
    			RelativePathAttribute relativePathAttribute = (RelativePathAttribute) ccmSelection.getContext("%relative_path"); //$NON-NLS-1$
    			List pathObjects = relativePathAttribute.getPathObjects();
    			ClientVersionedObject terminalObject = relativePathAttribute.getToObject();
    			// In this branch the pane is shown before navigating through the path to the
    			// terminal object; the other branch shows each object first and the pane
    			// afterwards.
    			CcmClient.getPaneManager().showPane(PaneManager.WORK_PANE);
    			workPane.showObject(clientProject, pathObjects, terminalObject);
    		} else {
    			// Without path information the selected objects are just opened.
    			CcmSelection[] ccmSelections = ccmSelectionSet.toArray();
    			for (int i = 0; i < ccmSelections.length; i++) {
    				workPane.showObject(ccmSelections[i].getObject());
    			}
    			CcmClient.getPaneManager().showPane(PaneManager.WORK_PANE);
    		}
        } catch (PaneDoesNotExistException pdne) {
        	// A missing work pane is reported through errorSupport, and finally then detaches the
        	// listeners added for this call.
        	errorSupport.reportError(pdne);
        } finally {
        	errorSupport.removeErrorListeners(errorListeners);
        }
		
	}

}
