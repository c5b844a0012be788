/*
 * Offers a command that is enabled only while the client's selection is non-empty and every
 * selected object is a ClientTask. When triggered, a background worker joins the selected task IDs
 * into one space-separated string. The worker's interface step then shows the query pane and runs
 * an object query whose single "%fortasks" clause carries that string.
 */
package com.torlavex.cm.ccm_client.actions;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.PaneManager;
import com.torlavex.cm.ccm_client.CcmClient;
import com.torlavex.cm.ccm_client.components.ClientTask;
import com.torlavex.cm.ccm_client.panes.QueryPane;
import com.torlavex.cm.ccm_client.util.BusyIndicatorFactory;
import com.torlavex.cm.ccm_client.util.CcmSelection;
import com.torlavex.cm.ccm_client.util.CcmSelectionSet;
import com.torlavex.cm.ccm_client.util.exceptions.PaneDoesNotExistException;
import com.torlavex.cm.ccm_client.util.query.QueryHelper;
import com.torlavex.cm.ccm_client.util.query.QueryType;
import com.torlavex.cm.ccm_client.util.threadpool.CcmSwingWorker;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.objectapi.query.QueryClause;
import com.torlavex.cm.util.Factories;

import java.awt.event.ActionEvent;
import java.util.Collection;
import java.util.List;

@Version("%full_filespec: FindTaskObjectsAction.java,2:java:J#1 %")
public class FindTaskObjectsAction extends CcmAction {

	public FindTaskObjectsAction() {
		super();
		// Registers with the client to receive property change notifications.
		CcmClient.addPropertyChangeListener(this);
	}
	
	/* (non-Javadoc)
	 * @see com.torlavex.cm.ccm_client.actions.CcmAction#shouldBeEnabled()
	 */
	@Override
	public boolean shouldBeEnabled() {
		boolean result = false;
		CcmSelectionSet ccmSelectionSet = CcmClient.getCcmSelectionSet();
		// An empty selection leaves the result false, so the action stays disabled.
		if (ccmSelectionSet.size() > 0) {
			// assume it's true, then set to false if we find a selection that isn't ClientTask.
			result = true;
			// The loop does not stop early, but a single non-task selection is enough to leave the
			// result false.
			for (CcmSelection selection: ccmSelectionSet.getCopyOfSelections()) {
				if (!(selection.getObject() instanceof ClientTask)) {
					result = false;
				}
			}
		}
		return result;
	}
	
	/* (non-Javadoc)
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	@Override
	public void actionPerformed(ActionEvent arg0) {
		new CcmSwingWorker<String>(BusyIndicatorFactory.get(), getErrorSupport()){

			@Override
			public String doInBackground() throws CcmException {
				StringBuffer buffOfTaskIds = new StringBuffer();
				boolean firstTask = true;
				// The selection is read again when the action runs, and non-task objects are
				// skipped, so the string can be empty if no tasks remain selected.
				Collection<CcmSelection> selections = CcmClient.getCcmSelectionSet().getCopyOfSelections();
				for (CcmSelection selection: selections) {
					if (selection.getObject() instanceof ClientTask) {
						// A space goes before every ID except the first, so tasks 12 and 40 give
						// "12 40".
						if (!firstTask) buffOfTaskIds.append(" ");
						firstTask = false;
						buffOfTaskIds.append(((ClientTask)selection.getObject()).getTaskID());
					}
				}
				
				return buffOfTaskIds.toString();
			}

			@Override
			protected void updateInterface(String strTasks) {
				CcmClient.getPaneManager().showPane(PaneManager.QUERY_PANE);
				try {
					final QueryPane pane = (QueryPane)(CcmClient.getPaneManager().getPane(PaneManager.QUERY_PANE));
					
					List<QueryClause> qClauses = Factories.<QueryClause>arrayList();
					qClauses.add(new QueryClause("%fortasks", strTasks));
					pane.executeQuery(new QueryHelper("", QueryType.OBJECT_QUERY, "", qClauses));
				}
				catch (PaneDoesNotExistException pdee) {
					// A missing query pane is reported through the action's error support rather
					// than thrown out of the worker.
					getErrorSupport().reportError(pdee);
				}
			}
			
		}.execute();
	}
}
