/*
 * Toggles a project grouping's auto-refresh flag through a checkbox action. shouldBeEnabled works
 * on the single selected ClientProjectGrouping: it enables the action if the grouping is
 * modifiable and syncs the checkbox to the grouping's current flag. actionPerformed rechecks the
 * selection and flips the flag on a CcmSwingWorker that uses a busy indicator and the action's
 * error support.
 */
package com.torlavex.cm.ccm_client.actions;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.CcmClient;
import com.torlavex.cm.ccm_client.components.ClientProjectGrouping;
import com.torlavex.cm.ccm_client.util.BusyIndicatorFactory;
import com.torlavex.cm.ccm_client.util.CcmSelection;
import com.torlavex.cm.ccm_client.util.threadpool.CcmSwingWorker;
import com.torlavex.cm.errorapi.CcmException;

import java.awt.event.ActionEvent;

/**
 * 
 * Action for setting ClientProjectGrouping Auto Refresh field
 * 
 */

@Version("%full_filespec: SetProjectGroupingAutoRefreshAction.java,J#19:java:UJ#1 %")
public class SetProjectGroupingAutoRefreshAction extends CcmAction {

	private static final long serialVersionUID = 1L;
    
	public SetProjectGroupingAutoRefreshAction() {
		super();
		useCheckbox = true;
	}
	
	@Override
	public boolean shouldBeEnabled() {
		boolean shouldBeEnabled = false;
		CcmSelection[] ccmSelections = CcmClient.getCcmSelectionSet().toArray();
		if (ccmSelections.length == 1) {
				Object selectedObject = ccmSelections[0].getObject();
				if (selectedObject instanceof ClientProjectGrouping) {
					ClientProjectGrouping clientProjectGrouping = (ClientProjectGrouping) selectedObject;
					shouldBeEnabled = clientProjectGrouping.isModifiable();
					// setSelected runs as a side effect of the enablement check, so the checkbox
					// mirrors the grouping's flag each time enablement is evaluated.
					setSelected(clientProjectGrouping.isAutoRefresh());
				}
		}
		return shouldBeEnabled;
	}

    @Override
    public boolean canComponentChange() {
    	return true;
    }

    @Override
    public void actionPerformed (ActionEvent e) {
    	CcmSelection[] ccmSelections = CcmClient.getCcmSelectionSet().toArray();
		if (ccmSelections.length == 1) {
				Object selectedObject = ccmSelections[0].getObject();
				if (selectedObject instanceof ClientProjectGrouping) {
					final ClientProjectGrouping clientProjectGrouping = (ClientProjectGrouping) selectedObject;
					if (clientProjectGrouping.isModifiable()) {
						// The value is read on the calling thread before the worker starts, and
						// the worker writes its negation: true becomes false and false becomes
						// true.
						final boolean originalValue = clientProjectGrouping.isAutoRefresh();
						// A CcmException from setAutoRefresh is declared by doInBackground and
						// handed to the worker along with the action's error support.
						final CcmSwingWorker<Void> worker = new  CcmSwingWorker<Void>(BusyIndicatorFactory
								.get(), getErrorSupport()) {

							@Override
							public Void doInBackground() throws CcmException {
								clientProjectGrouping.setAutoRefresh(!originalValue);
								return null;
							}
							
						};
						worker.execute();
					}
				}
		}
    } 
}
