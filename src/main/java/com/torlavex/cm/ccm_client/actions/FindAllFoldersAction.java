/*
 * For a single selected folder template, runs a folder query in the query pane for folders that
 * use that template. The constructor subscribes to client property changes, and the developer-menu
 * event refreshes the enabled state and the saved menu component's visibility. actionPerformed
 * re-checks the selection, fetches the template's full name in a background worker and, in done,
 * shows the query pane and executes the query only when a name came back. Errors from either stage
 * go to a per-click ErrorSupport.
 */
package com.torlavex.cm.ccm_client.actions;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.PaneManager;
import com.torlavex.cm.ccm_client.CcmClient;
import com.torlavex.cm.ccm_client.components.ClientFolderTemplate;
import com.torlavex.cm.ccm_client.components.ClientObject;
import com.torlavex.cm.ccm_client.panes.QueryPane;
import com.torlavex.cm.ccm_client.util.CcmSelection;
import com.torlavex.cm.ccm_client.util.ErrorSupport;
import com.torlavex.cm.ccm_client.util.GuiTools;
import com.torlavex.cm.ccm_client.util.exceptions.PaneDoesNotExistException;
import com.torlavex.cm.ccm_client.util.query.QueryHelper;
import com.torlavex.cm.ccm_client.util.query.QueryType;
import com.torlavex.cm.ccm_client.util.threadpool.TempCcmSwingWorker;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.objectapi.access.UserPrivilege;
import com.torlavex.cm.objectapi.query.QueryClause;

import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.util.ArrayList;

import javax.swing.JComponent;

@Version("%full_filespec: FindAllFoldersAction.java,12:java:J#1 %")
public class FindAllFoldersAction extends CcmAction {

	/**
	 * Null until toMenuComponent runs; kept so later privilege changes can update the menu item's
	 * visibility.
	 */
	private JComponent component;

	public FindAllFoldersAction() {
		CcmClient.addPropertyChangeListener(this);
	}

	@Override
	public void propertyChange(PropertyChangeEvent evt) {
		String propertyName = evt.getPropertyName();
		// Only this event name, spelled as here, refreshes privileges; other events go to the
		// superclass.
		if (propertyName.equals("DevloperMenuChanged")) {
			setEnabled(isAllowedByPrivileges());
			final boolean isVisible = true;
			firePropertyChange("visible", !isVisible, isVisible);
			if (component != null) {
				component.setVisible(canBeShown());
			}

		} else {
			super.propertyChange(evt);
		}
	}

	@Override
	public boolean shouldBeEnabled() {
		boolean enable = false;
		// Enabled only for exactly one selection that is a folder template.
		if (CcmClient.getCcmSelectionSet().size() == 1) {
			CcmSelection next = CcmClient.getCcmSelectionSet().iterator().next();
			if (next.getObject() instanceof ClientFolderTemplate) {
				enable = true;
			}
		}
		return enable;
	}

	@Override
	public void actionPerformed(ActionEvent evt) {
		// The selection set is read afresh here, so the template type is checked again before any
		// work starts.
		ClientObject clientObject = (ClientObject) CcmClient.getCcmSelectionSet().iterator().next().getObject();
		if (!(clientObject instanceof ClientFolderTemplate)) {
			return;
		}

		final ErrorSupport threadErrorSupport = new ErrorSupport();
		threadErrorSupport.addErrorListener(CcmClient.getMessageManager());
		threadErrorSupport.addSelectionSetErrorListeners();

		TempCcmSwingWorker<String> worker = new TempCcmSwingWorker<String>() {

			@Override
			public String doInBackground() {
				// Stays null if the pane lookup or the name fetch fails, so done does nothing
				// more.
				String template_name = null;
				try {
					// The query pane is looked up first so a failure is reported before the name is
					// fetched.
					CcmClient.getPaneManager().getPane(PaneManager.QUERY_PANE);
					template_name = clientObject.getFullName();
				} catch (PaneDoesNotExistException e) {
					threadErrorSupport.reportError(e);
				} catch (CcmException e) {
					threadErrorSupport.reportError(e);
				}

				return template_name;
			}

			@Override
			public void done() {
				String template_name = get();

				if (template_name != null) {
					CcmClient.getPaneManager().showPane(PaneManager.QUERY_PANE);
					try {
						QueryPane queryPane = (QueryPane) CcmClient.getPaneManager().getPane(PaneManager.QUERY_PANE);
						// The name is quoted into the query text, so template T1 gives
						// has_folder_template('T1'); the clause list stays empty.
						String query = "has_folder_template(" + "'" + template_name + "'" + ")";
						queryPane.executeQuery(new QueryHelper("", QueryType.FOLDER_QUERY, query, new ArrayList<QueryClause>()));
					} catch (PaneDoesNotExistException e) {
						threadErrorSupport.reportError(e);
					}
				}
			}
		};
		worker.execute();
	}

	@Override
	public JComponent toMenuComponent() {
		component = super.toMenuComponent();
		component.setVisible(canBeShown());
		return component;
	}

	@Override
	public boolean canBeShown() {
		// Visibility is decided by GuiTools from the traditional build manager privilege and the
		// releases-explorer preference key, with errors going to this action's ErrorSupport.
		return GuiTools.getUserPermissionForPrivilegeAndPreferencekey(UserPrivilege.PRIVILEGE_TRADITIONAL_BUILD_MGR, "db.user.options.showreleasesexplorer", getErrorSupport());
	}
}
