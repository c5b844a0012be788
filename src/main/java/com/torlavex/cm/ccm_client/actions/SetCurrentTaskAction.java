/*
 * Makes the single selected task the client's current task. shouldBeEnabled admits a ClientTask
 * that is not already current, is modifiable and is assigned to the current user. actionPerformed
 * attaches the selection set's error listeners for the duration of the call, clears selection-set
 * status messages and sets the task. It times the whole operation when the performance monitor is
 * on.
 */
package com.torlavex.cm.ccm_client.actions;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.CcmClient;
import com.torlavex.cm.ccm_client.components.ClientTask;
import com.torlavex.cm.ccm_client.components.StatusLine;
import com.torlavex.cm.ccm_client.util.CcmSelection;
import com.torlavex.cm.ccm_client.util.CcmSelectionSet;
import com.torlavex.cm.ccm_client.util.ClientErrorUtil;
import com.torlavex.cm.ccm_client.util.PerformanceMonitor;
import com.torlavex.cm.ccm_client.util.exceptions.PaneDoesNotExistException;
import com.torlavex.cm.errorapi.CcmException;

import java.awt.event.ActionEvent;
import java.util.Collection;
import java.util.Collections;

@Version("%full_filespec: SetCurrentTaskAction.java,22:java:J#1 %")
public class SetCurrentTaskAction extends CcmAction {

	private static final long serialVersionUID = 1L;

	@Override
	public void actionPerformed(ActionEvent event) {
		// Start and stop share the SET_CURRENT_TASK key and are both guarded by isEnabled, so the
		// timer brackets the whole method body.
		if(PerformanceMonitor.isEnabled()){
			PerformanceMonitor.startTimer("SET_CURRENT_TASK"); //$NON-NLS-1$
		}
		
		if (CcmClient.getCcmSelectionSet().size() == 1) {
			CcmSelection selection = CcmClient.getCcmSelectionSet()
					.iterator().next();
			
			if (selection.getObject() instanceof ClientTask) {
				Collection errorListeners;
				try {
					errorListeners = ClientErrorUtil.getErrorListenersForSelectionSet();
					errorSupport.addErrorListeners(errorListeners);
					StatusLine.clearFromSelectionSet();
				} catch (PaneDoesNotExistException e) {
					// An empty set keeps the finally block's removeErrorListeners call valid when
					// listener lookup fails.
					errorListeners = Collections.emptySet();
					errorSupport.reportError(e);
				}
				try {
					CcmClient.setCurrentTask((ClientTask) selection.getObject());
				} catch (CcmException e) {
					errorSupport.reportError(e);
				} finally {
					errorSupport.removeErrorListeners(errorListeners);
				}
			}
		}
		if(PerformanceMonitor.isEnabled()) {
			PerformanceMonitor.stopTimer("SET_CURRENT_TASK"); //$NON-NLS-1$
		}
	}

	@Override
	public boolean shouldBeEnabled() {
		CcmSelectionSet selectionSet = CcmClient.getCcmSelectionSet();
		if (selectionSet.size() != 1)
			return false;
		Object selectedObject = selectionSet.iterator().next().getObject();
		if (selectedObject instanceof ClientTask) {
			ClientTask task = (ClientTask) selectedObject;
			try {
				// Uses an identity comparison, so only the very object held as current task counts
				// as current. A CcmException from any of these checks disables the action.
				return task != CcmClient.getCurrentTask()
						&& task.isModifiable() && task.isAssignedToCurrentUser();
			} catch (CcmException e) {
				return false;
			}
		} else {
			return false;
		}
	}

}
