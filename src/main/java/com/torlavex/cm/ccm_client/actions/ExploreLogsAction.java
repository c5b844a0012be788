/*
 * Opens the edit tool on the client's log file path; the action is always enabled and ignores the
 * selection.
 */
package com.torlavex.cm.ccm_client.actions;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.CcmClient;
import com.torlavex.cm.ccm_client.MessageManager;
import com.torlavex.cm.ccm_client.util.exceptions.CcmToolException;
import com.torlavex.cm.ccm_client.util.tools.EditTool;

import java.awt.event.ActionEvent;
import java.io.File;

/**
 * When the user selects to explore the logs, we try and open up a tool for the log file path.
 */
@Version("%full_filespec: ExploreLogsAction.java,4:java:J#1 %")
public class ExploreLogsAction extends CcmActionNoSelectionListeners {
	private static final long serialVersionUID = 1L;
	final private transient EditTool editTool;

	public ExploreLogsAction() {
		editTool = new EditTool();
		super.errorSupport.addErrorListener(CcmClient.getMessageManager());
		// The pane manager may not exist yet when this is built, so the status line listens for
		// errors only if it does.
		if (CcmClient.getPaneManager() != null) {
			super.errorSupport.addErrorListener(CcmClient.getPaneManager().getStatusLine());
		}
	}

	@Override
	public boolean shouldBeEnabled() {
		return true;
	}

	@Override
	public void actionPerformed(ActionEvent evt) {
		try {
			File dir = new File(MessageManager.getLogFilePath());
			// The path is made absolute before it reaches the tool, and tool failures go to the
			// listeners set up in the constructor.
			editTool.editAsync(dir.getAbsolutePath(), "project", false);
		} catch (CcmToolException ce) {
			super.errorSupport.reportError(ce);
		}
	}

}
