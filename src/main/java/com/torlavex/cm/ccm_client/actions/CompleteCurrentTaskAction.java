/*
 * Completes the client's current task by passing it to CompleteTaskAction, with errors routed to
 * the task toolbar's status line. The action is enabled only while a current task exists and is
 * modifiable. It re-evaluates that state when the client fires a "CurrentTask" property change.
 */
package com.torlavex.cm.ccm_client.actions;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.PaneManager;
import com.torlavex.cm.ccm_client.CcmClient;
import com.torlavex.cm.ccm_client.components.ClientTask;
import com.torlavex.cm.ccm_client.components.StatusLine;
import com.torlavex.cm.ccm_client.util.CcmActionSet;
import com.torlavex.cm.ccm_client.util.GuiTools;
import com.torlavex.cm.ccm_client.util.exceptions.PaneDoesNotExistException;
import com.torlavex.cm.errorapi.CcmException;

import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;

@Version("%full_filespec: CompleteCurrentTaskAction.java,26:java:J#1 %")
public class CompleteCurrentTaskAction extends CcmActionNoSelectionListeners {

	private static final long serialVersionUID = 1L;

	public CompleteCurrentTaskAction() {
		super(false);
		// Sets the initial state now, since the listener below only reacts to later changes.
		setEnabled(shouldBeEnabled());
		CcmClient.addPropertyChangeListener(this);
	}

	public void actionPerformed(ActionEvent e) {
		ClientTask ct = CcmClient.getCurrentTask();
		// The current task may have changed since enablement was computed; with none, the action
		// does nothing.
		if (ct == null) {
			return;
		} else {
			StatusLine statusLine;
			try {
				// Errors are shown on the task toolbar's cleared status line. If that pane is
				// missing, the error is reported and no completion is attempted.
				statusLine = CcmClient.getPaneManager().getPane(PaneManager.TASKTOOLBAR_PANE).getStatusLine();
				statusLine.statusLineClear();
				errorSupport.addErrorListener(statusLine);
			} catch (PaneDoesNotExistException ee1) {
				errorSupport.reportError(ee1);
				return;
			}
		}
		
		// Call CompleteTaskAction to deal with complete task.
			
		try {
			CompleteTaskAction completeTaskAction = CcmActionSet.getAction(CompleteTaskAction.class);
			// The focused frame is passed to CompleteTaskAction along with this action's
			// errorSupport, so failures it throws are reported below.
			completeTaskAction.performAction(ct, GuiTools.getFocusFrame(), errorSupport, false);
		} catch (CcmException e1) {
			errorSupport.reportError(e1);
		}
	}

	public void propertyChange(PropertyChangeEvent evt) {
		// Other property changes are ignored; only a change of current task can change enablement.
		if (evt.getPropertyName().equals("CurrentTask")) {
			setEnabled(shouldBeEnabled());		
		}
	}

	@Override
	public boolean shouldBeEnabled() {
		ClientTask ct = CcmClient.getCurrentTask();
		return ct != null && ct.isModifiable();
	}
}
