/*
 * Opens an external edit tool on the file-system directory behind each selected project, or behind
 * each selected directory that has a selecting project. actionPerformed clears selection-set
 * messages from the status line, copies the current selections and hands them, with a new
 * per-click ErrorSupport, to a background worker, so selection changes after the click do not
 * affect the job. The worker resolves a path for each object and opens the tool only when that
 * path is an existing directory. It reports failures one selection at a time and carries on with
 * the rest.
 */
package com.torlavex.cm.ccm_client.actions;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.PaneManager;
import com.torlavex.cm.ccm_client.CcmClient;
import com.torlavex.cm.ccm_client.components.ClientDirectory;
import com.torlavex.cm.ccm_client.components.ClientProject;
import com.torlavex.cm.ccm_client.components.ClientVersionedObject;
import com.torlavex.cm.ccm_client.components.StatusLine;
import com.torlavex.cm.ccm_client.util.CcmClientErrorDef;
import com.torlavex.cm.ccm_client.util.CcmSelection;
import com.torlavex.cm.ccm_client.util.ErrorSupport;
import com.torlavex.cm.ccm_client.util.exceptions.PaneDoesNotExistException;
import com.torlavex.cm.ccm_client.util.threadpool.TempCcmSwingWorker;
import com.torlavex.cm.ccm_client.util.tools.EditTool;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.errorapi.CcmException;

import java.awt.event.ActionEvent;
import java.io.File;
import java.util.Collection;
import java.util.Collections;

/**
 * When the user selects to explore, we try and open up a tool for the object.
 * 
 */
@Version("%full_filespec: ExploreAction.java,J#35:java:UJ#1 %")
public class ExploreAction extends CcmAction {

	private static final long serialVersionUID = 1L;

	/**
	 * Created once per action and shared by every worker this action starts.
	 */
	final private transient EditTool editTool;

	public ExploreAction() {
		editTool = new EditTool();
	}

	@Override
	public void actionPerformed(ActionEvent evt) {
		// A new ErrorSupport per click, wired to the message manager and the selection-set
		// listeners, lets the worker report errors after this method has returned.
		ErrorSupport threadErrorSupport = new ErrorSupport();
		threadErrorSupport.addErrorListener(CcmClient.getMessageManager());
		threadErrorSupport.addSelectionSetErrorListeners();

		try {
			StatusLine.clearFromSelectionSet(); // dont keep messages around about removed objects
		} catch (PaneDoesNotExistException e) {
			// A missing status-line pane is only reported; the explore still goes ahead.
			threadErrorSupport.reportError(e);
		}

		Collection<CcmSelection> copyOfSelections = CcmClient.getCcmSelectionSet().getCopyOfSelections();
		// The worker loops over this copy, not over the live selection set.
		ExploreActionWorker worker = new ExploreActionWorker(editTool, threadErrorSupport, copyOfSelections);
		worker.execute();
	}

	@Override
	public boolean shouldBeEnabled() {
		if (CcmClient.getCcmSelectionSet().isEmpty()) {
			return false;
		} else {
			boolean enable = false;
			// Any selection that is neither a project nor a directory with a selectionProject
			// context returns false at once, so the result is true only when every selection
			// qualifies; a project plus a directory lacking that context gives false.
			for (final CcmSelection selection : CcmClient.getCcmSelectionSet()) {
				final Object selectedObject = selection.getObject();
				if (selectedObject instanceof ClientProject) {
					enable = true;
				} else if (selectedObject instanceof ClientDirectory) {
					final Object sP = selection.getContext("selectionProject");
					if (sP != null) {
						enable = true;
					} else {
						// we don't allow exploring directories that are not imported into a project
						return false;
					}
				} else {
					// only allow projects and directories
					return false;
				}
			}
			return enable;
		}
	}

	private final static class ExploreActionWorker extends TempCcmSwingWorker<Void> {
		private final EditTool editTool;
		private final ErrorSupport threadErrorSupport;
		private final Collection<CcmSelection> selections;

		public ExploreActionWorker(EditTool editTool, ErrorSupport threadErrorSupport,
				Collection<CcmSelection> selections) {
			super(CcmClient.getPaneManager().getBusyIndicator());
			this.editTool = editTool;
			this.threadErrorSupport = threadErrorSupport;
			this.selections = selections;
		}

		@Override
		public Void doInBackground() {
			for (CcmSelection selection : selections) {
				final Object object = selection.getObject();
				if (!(object instanceof ClientVersionedObject)) {
					continue;
				}

				final ClientVersionedObject cvo = (ClientVersionedObject) object;
				final Object selectionPane = selection.getContext("selectionPane");
				ClientProject selectionProject = null;

				// the selection project is only taken from the project pane
				if (selectionPane != null && ((Integer) selectionPane) == PaneManager.PROJECT_PANE) {
					final Object objSelectionProject = selection.getContext("selectionProject");
					// A non-project value in this context is ignored and leaves selectionProject
					// null for getSourcePath.
					if (objSelectionProject != null && objSelectionProject instanceof ClientProject) {
						selectionProject = (ClientProject) objSelectionProject;
					}
				}

				try {
					String path;
					if (cvo instanceof ClientProject) {
						Collections.emptyList();
						// A project's own path is its root directory's source path within that
						// project, falling back to the work area path when it has no root
						// directory.
						ClientDirectory rootDir = ((ClientProject) cvo).getRootDir();
						if (rootDir == null) {
							path = ((ClientProject) cvo).getWorkAreaPath();
						} else {
							path = rootDir.getSourcePath((ClientProject) cvo);
						}
					} else {
						path = cvo.getSourcePath(selectionProject);
					}
					// Only projects and directories reach the edit tool; other versioned objects
					// end here once their path is resolved.
					if (cvo instanceof ClientProject || cvo instanceof ClientDirectory) {
						File newFile = new File(path);
						// A path that is missing or names a plain file becomes a
						// WORK_AREA_NOT_FOUND error, caught just below.
						if (newFile.isDirectory()) {
							editTool.editAsync(path, cvo.getType(), false);
						} else {
							CcmError ccmError = new CcmError(CcmClientErrorDef.WORK_AREA_NOT_FOUND);
							throw new CcmException(ccmError);
						}
					}
				} catch (CcmException e) {
					// Reporting and moving on means one bad selection does not stop the others.
					this.threadErrorSupport.reportError(e);
				}

			}
			return null;
		}
	}
}
