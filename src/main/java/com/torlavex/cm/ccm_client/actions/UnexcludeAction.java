/*
 * Unexcludes a single selected task. shouldBeEnabled requires exactly one selected item that is a
 * ClientTask reporting itself unexcludable. actionPerformed runs the unexclude on a background
 * worker and afterwards sends an activity report that names the task id.
 */
package com.torlavex.cm.ccm_client.actions;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.CcmClient;
import com.torlavex.cm.ccm_client.components.ClientTask;
import com.torlavex.cm.ccm_client.util.CcmSelectionSet;
import com.torlavex.cm.ccm_client.util.ErrorSupport;
import com.torlavex.cm.ccm_client.util.threadpool.CcmSwingWorker;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.resource.bundles.CcmActivityResourceBundle;

import java.awt.event.ActionEvent;
import java.text.MessageFormat;

/**
 * Unexclude the selected task.
 */
@Version( "%full_filespec: UnexcludeAction.java,J#16:java:UJ#1 %")
public class UnexcludeAction extends CcmAction {

	private static final long serialVersionUID = 1L;

	public UnexcludeAction( ) {
		super();
	}

	public boolean shouldBeEnabled( ) {
		boolean result = false;

		CcmSelectionSet selectionSet = CcmClient.getCcmSelectionSet();
		// Any selection size other than one leaves the result false; an error from the check is
		// reported and also leaves it false.
		if (selectionSet.size() == 1) {
			Object obj = selectionSet.toArray()[0].getObject();
			if (obj instanceof ClientTask) {
				ClientTask task = (ClientTask) obj;
				try {
					result = task.isUnexcludable();
				} catch (CcmException cce) {
					errorSupport.reportError(cce);
				}
			}
		}

		return result;
	}

	public void actionPerformed(ActionEvent e) {

		// Get the current selection set:
		CcmSelectionSet selectionSet = CcmClient.getCcmSelectionSet();

		// Only an empty selection is rejected here; with several items selected the first one is
		// used.
		if (selectionSet.isEmpty()) {
			return;
		}

		// A separate error support sends background errors to the message manager and the
		// selection-set listeners.
		ErrorSupport bgErrorSupport = new ErrorSupport();
		bgErrorSupport.addErrorListener(CcmClient.getMessageManager());
		bgErrorSupport.addSelectionSetErrorListeners();

		Object obj = selectionSet.toArray()[0].getObject();

		if (obj instanceof ClientTask) {
			final ClientTask selectedTask = (ClientTask) obj;

			/*
			 * Unexclude the task in the background, then report its task id back to the user:
			 */
			new CcmSwingWorker<String>(bgErrorSupport) {

				@Override
				public String doInBackground( ) throws CcmException {
					selectedTask.unexclude();
					// The id is fetched only after unexclude returns, so a failed unexclude
					// reports no task; the returned id becomes updateInterface's argument.
					return selectedTask.getTaskID();
				}

				@Override
				public void updateInterface( String taskid ) {
					// MessageFormat puts the task id into the first placeholder of the bundle's
					// UnexcludedTask pattern.
					CcmClient.getActivitySupport().fireActivityReport(
						MessageFormat.format(CcmClient.getBundleManager().getBundle(
							CcmActivityResourceBundle.class).getString("UnexcludedTask"), taskid),
						UnexcludeAction.this);
				}
			}.execute();
		}
	}
}
