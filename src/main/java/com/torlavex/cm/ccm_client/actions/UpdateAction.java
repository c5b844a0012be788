/*
 * Builds the two-level Update menu of the client, whose items update a project's members (with or
 * without subprojects), update project groupings or folder contents, refresh a grouping's baseline
 * and tasks, and undo the last update. The protected performUpdate reads the single selection and
 * resolves it to an Updatable plus an optional directory. It also records or consumes an entry in
 * updateList, then hands off to the public performUpdate. That method builds the update or undo
 * command and runs it through a ClientUpdate, with a progress dialog that can stop it. Completion
 * or cancellation returns through an anonymous callback that notifies registered listeners, closes
 * the dialog, reports status and recomputes enablement.
 */
package com.torlavex.cm.ccm_client.actions;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.PaneManager;
import com.torlavex.cm.ccm_client.CcmClient;
import com.torlavex.cm.ccm_client.PreferencesManager;
import com.torlavex.cm.ccm_client.components.ClientCmObject;
import com.torlavex.cm.ccm_client.components.ClientDirectory;
import com.torlavex.cm.ccm_client.components.ClientFolder;
import com.torlavex.cm.ccm_client.components.ClientProject;
import com.torlavex.cm.ccm_client.components.ClientProjectGrouping;
import com.torlavex.cm.ccm_client.components.ClientUpdate;
import com.torlavex.cm.ccm_client.components.StatusLine;
import com.torlavex.cm.ccm_client.components.UpdateCallbackInterface;
import com.torlavex.cm.ccm_client.panes.ProgressDialog;
import com.torlavex.cm.ccm_client.util.BusyIndicatorFactory;
import com.torlavex.cm.ccm_client.util.CcmActionSet;
import com.torlavex.cm.ccm_client.util.CcmSelection;
import com.torlavex.cm.ccm_client.util.ErrorSupport;
import com.torlavex.cm.ccm_client.util.GuiTools;
import com.torlavex.cm.ccm_client.util.PerformanceMonitor;
import com.torlavex.cm.ccm_client.util.exceptions.PaneDoesNotExistException;
import com.torlavex.cm.ccm_client.util.indicators.BusyIndicator;
import com.torlavex.cm.ccm_client.util.threadpool.CcmSwingWorker;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.objectapi.Directory;
import com.torlavex.cm.objectapi.command.Stoppable;
import com.torlavex.cm.objectapi.command.UpdateCmd;
import com.torlavex.cm.resource.bundles.CcmActivityResourceBundle;
import com.torlavex.cm.util.Factories;
import com.torlavex.cm.util.GenericsUtils;
import com.torlavex.cm.util.JavaUtils;
import com.torlavex.cm.util.event.MessageListener;

import java.awt.Component;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.text.MessageFormat;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import javax.swing.JComponent;
import javax.swing.JSeparator;

/**
 * Update action.
 */
@Version("%full_filespec: UpdateAction.java,BJ#31:java:UJ#2 %")
public class UpdateAction extends CcmTwoLevelMenuAction {

	/** Serial version UID for this class, used for serialization. */
	private static final long serialVersionUID = 1L;

	/**
	 * Submenu actions are created and stored by getSubMenuActions and read by getMenuSubMenuItems,
	 * so they stay null until getSubMenuActions has run.
	 */
	private CcmSubMenuAction updateMembers;
	private CcmSubMenuAction updateMembersAndSubprojects;
	private CcmSubMenuAction updateProjects;
	private CcmSubMenuAction updateProjectsAndSubprojects;
	private CcmSubMenuAction undoUpdate;
	private CcmSubMenuAction updateFolderContents;
	private CcmSubMenuAction updateBaselineAndTasks;

	/**
	 * Last update done per updatable, remembered so that it can be undone.
	 */
	private final Map<Updatable, UpdateListEntry> updateList = Factories.hashMap();

	/**
	 * Listeners are told when any update finishes or is canceled. Access is synchronized on this
	 * collection, and notification iterates over a copy, so a listener may add or remove itself
	 * while being notified.
	 */
	private final Collection<UpdateCallbackInterface> updateCallbackListeners = Factories.arrayList();

	/**
	 * Update members of project.
	 */
	private class UpdateSubMenuAction extends CcmSubMenuAction {

		/**
		 * Selects which selection enables the item: true means a project grouping, false means a
		 * project or a directory inside one. Only shouldBeEnabled reads it; actionPerformed runs
		 * the same update either way.
		 */
		private final boolean isForProjectGrouping;
		private final boolean recursive;

		public UpdateSubMenuAction(final ResourceBundle bundle, final String commandString,
				final boolean isForProjectGrouping, final boolean recursive) {
			super(bundle, commandString);
			this.isForProjectGrouping = isForProjectGrouping;
			this.recursive = recursive;
		}

		public void actionPerformed(final ActionEvent ignored) {
			// Always a normal update; the recursive flag comes from the constructor, so the
			// "UpdateMembersAndSubprojects" item passes true.
			UpdateAction.this.performUpdate(false, recursive);
		}

		public boolean shouldBeEnabled() {
			boolean result = false;
			// Empty or multiple selections leave result false, so the item is enabled only for
			// exactly one selected object.
			if (CcmClient.getCcmSelectionSet().size() == 1) {
				final CcmSelection sel = CcmClient.getCcmSelectionSet().iterator().next();
				final Object obj = sel.getObject();
				if (isForProjectGrouping) {
					if (obj instanceof ClientProjectGrouping) {
						final ClientProjectGrouping projectGrouping = (ClientProjectGrouping) obj;
						result = projectGrouping.isModifiable();
					}
				} else {
					if (obj instanceof ClientProject) {
						// Only enabled for modifiable projects.
						final ClientProject clientProject = (ClientProject) obj;
						result = clientProject.isModifiable();
					} else if (obj instanceof ClientDirectory) {
						// Could be an update action on the project-of-interest
						// or an update action on a subproject. The important
						// part to check is the project-of-interest.
						final ClientProject clientProject = (ClientProject) sel.getContext("selectionProject");
						// The project comes from the "selectionProject" context of the directory
						// selection; a missing context gives null and disables the item.
						result = clientProject != null && clientProject.isModifiable();
					}
				}
			}

			return result;
		}

		public void propertyChange(final PropertyChangeEvent event) {
			final String propertyName = event.getPropertyName();
			// Only selection changes recompute enablement; other property names are ignored.
			if (propertyName.equals("selection")) { //$NON-NLS-1$
				setEnabled(shouldBeEnabled());
			}
		}

	}

	private class UndoUpdateSubMenuAction extends CcmSubMenuAction {

		public UndoUpdateSubMenuAction(final ResourceBundle bundle, final String commandString) {
			super(bundle, commandString);
		}

		public void actionPerformed(final ActionEvent ignored) {
			// Undo passes recursive false here, but performUpdate replaces it with the flag stored
			// when the update was recorded.
			UpdateAction.this.performUpdate(true, false);
		}

		public boolean shouldBeEnabled() {
			boolean result = false;
			if (CcmClient.getCcmSelectionSet().size() == 1) {
				final CcmSelection sel = CcmClient.getCcmSelectionSet().iterator().next();
				final Object obj = sel.getObject();
				if (obj instanceof ClientProject) {
					final ClientProject project = (ClientProject) obj;
					// Undo on a project needs a remembered entry whose directory is null, meaning
					// the last update covered the whole project. For example, after updating
					// directory D of project P, selecting P itself leaves undo disabled.
					if (project.isModifiable() && updateList.containsKey(project)) {
						final UpdateListEntry updateListEntry = updateList.get(project);
						result = updateListEntry.getDirectory() == null;
					}
				} else if (obj instanceof ClientDirectory) {
					final ClientProject project = (ClientProject) sel.getContext("selectionProject");
					if (project != null && project.isModifiable() && updateList.containsKey(project)) {
						final UpdateListEntry updateListEntry = updateList.get(project);
						final Directory directory = ((ClientDirectory) obj).getControlledObject();
						// For a directory, the remembered directory must equal the selected one
						// (null-safe), so undo targets exactly what the last update touched.
						result = JavaUtils.nullSafeEquals(updateListEntry.getDirectory(), directory);
					}
				} else if (obj instanceof ClientProjectGrouping) {
					final ClientProjectGrouping projectGrouping = (ClientProjectGrouping) obj;
					// For a grouping only the presence of an entry is checked, not its directory.
					if (projectGrouping.isModifiable() && updateList.containsKey(obj)) {
						result = true;
					}
				}
			}

			return result;
		}

		public void propertyChange(final PropertyChangeEvent event) {
			final String propertyName = event.getPropertyName();
			if (propertyName.equals("selection")) { //$NON-NLS-1$
				setEnabled(shouldBeEnabled());
			}
		}

	}

	private class UpdateContentsAction extends CcmSubMenuAction {

		public UpdateContentsAction(final ResourceBundle bundle, final String commandString) {
			super(bundle, commandString);
		}

		public void actionPerformed(final ActionEvent ignored) {
			// Takes the first selected object; while the item is enabled, shouldBeEnabled
			// guarantees there is exactly one. The "selectionPane" context picks which pane's busy
			// indicator is used.
			final CcmSelection sel = CcmClient.getCcmSelectionSet().toArray()[0];
			final Object object = sel.getObject();
			if (object instanceof ClientFolder) {
				final ClientFolder folder = (ClientFolder) object;
				final int paneID = ((Integer) sel.getContext("selectionPane")).intValue();
				updateFolderContents(CcmClient.getPaneManager().getBusyIndicator(paneID), folder);
			}
		}

		public boolean shouldBeEnabled() {
			boolean result = false;
			if (CcmClient.getCcmSelectionSet().size() == 1) {
				final CcmSelection sel = CcmClient.getCcmSelectionSet().iterator().next();
				final Object obj = sel.getObject();
				if (obj instanceof ClientFolder) {
					final ClientFolder folder = (ClientFolder) obj;
					try {
						// Enabled only for a modifiable folder whose tasks are not populated
						// manually; if that check throws, the error is reported and the item is
						// disabled.
						result = folder.isModifiable() && !folder.areTasksPopulatedManually();
					} catch (final CcmException e) {
						createErrorSupport().reportError(e);
						return false;
					}
				}
			}

			return result;
		}

		public void propertyChange(final PropertyChangeEvent event) {
			final String propertyName = event.getPropertyName();
			if (propertyName.equals("selection")) { //$NON-NLS-1$
				setEnabled(shouldBeEnabled());
			}
		}

		public void updateFolderContents(BusyIndicator busy, final ClientFolder clientFolder) {
			// Runs the folder's update-contents command in the background. doInBackground returns
			// the folder name, which updateInterface formats into the "updateFolder" activity
			// message.
			final CcmSwingWorker<String> swingWorker =
				new CcmSwingWorker<String>(busy, createErrorSupport()) {
					public String doInBackground() throws CcmException {
						clientFolder.getControlledObject().getFolderModifyCmd(CcmClient.getContext()).updateContents()
								.execute();
						return clientFolder.getName();
					}

					public void updateInterface(final String name) {
						final ResourceBundle bundle = CcmClient.getBundleManager().getBundle(
								CcmActivityResourceBundle.class);
						final String pattern = bundle.getString("updateFolder");
						CcmClient.getActivitySupport().fireActivityReport(MessageFormat.format(pattern, name),
								UpdateAction.this);
					}
				};
			swingWorker.execute();
		}

	}

	/**
	 * The dialog doubles as the MessageListener handed to the update command, so each message the
	 * command sends becomes the dialog's progress text.
	 */
	private static class UpdateProgressDialog extends ProgressDialog implements
			MessageListener {

		public UpdateProgressDialog(Frame owner) {
			super(owner);
		}

		/**
		 * Callback from Update command to display progress
		 */
		public void messageReceived(String aMessage) {
			this.setProgressText(aMessage);
		}
	}

	/**
	 * Remembers the last update of one Updatable for undo: the directory it targeted (null when
	 * the whole project or grouping was updated) and whether it included subprojects.
	 */
	private static class UpdateListEntry {

		private final Directory container;
		private final boolean wasRecursive;

		public UpdateListEntry(final Directory container,
				final boolean wasRecursive) {
			super();
			this.container = container;
			this.wasRecursive = wasRecursive;
		}

		public Directory getDirectory() {
			return container;
		}

		public boolean wasRecursive() {
			return wasRecursive;
		}

	}

	/**
	 * Anything that can produce update and undo-update commands. A selected project or grouping,
	 * or the "selectionProject" context of a selected directory, is cast to this type.
	 */
	public static interface Updatable {

		public UpdateCmd getUpdateMembersCommand(final Directory container, final boolean recursive,
				final boolean doVerboseMessages, final boolean allowReplaceSubproject, MessageListener listener);

		public UpdateCmd getUndoUpdateMembersCommand(final Directory container, final boolean recursive,
				final boolean doVerboseMessages, final boolean allowReplaceSubproject, MessageListener listener);

	}

	/**
	 * Creates the seven submenu actions and stores each in its field; getMenuSubMenuItems depends
	 * on this having run first.
	 */
	protected List<CcmSubMenuAction> getSubMenuActions() {
		final List<CcmSubMenuAction> subActions = Factories.arrayList();
		updateMembers =
				new UpdateSubMenuAction(resourceBundle, "UpdateMembers", false, false);
		subActions.add(updateMembers);
		updateMembersAndSubprojects =
				new UpdateSubMenuAction(resourceBundle, "UpdateMembersAndSubprojects", false,
						true);
		subActions.add(updateMembersAndSubprojects);
		updateProjects = new UpdateSubMenuAction(resourceBundle, "UpdateProjects", true, false);
		subActions.add(updateProjects);
		updateProjectsAndSubprojects =
				new UpdateSubMenuAction(resourceBundle, "UpdateProjectsAndSubprojects", true,
						true);
		subActions.add(updateProjectsAndSubprojects);
		updateFolderContents = new UpdateContentsAction(resourceBundle, "UpdateFolder");
		subActions.add(updateFolderContents);
		updateBaselineAndTasks =
				new RefreshProjectGroupingBaselineAndTasksAction(resourceBundle, "UpdateBaselineAndTasks");
		subActions.add(updateBaselineAndTasks);
		undoUpdate = new UndoUpdateSubMenuAction(resourceBundle, "UndoUpdate");
		subActions.add(undoUpdate);
		return subActions;
	}

	/**
	 * The order here sets the menu layout: six update items, a separator, then undo.
	 */
	protected List<JComponent> getMenuSubMenuItems() {
		final List<JComponent> result = Factories.arrayList();
		result.add(updateMembers.getMenuItem());
		result.add(updateMembersAndSubprojects.getMenuItem());
		result.add(updateProjects.getMenuItem());
		result.add(updateProjectsAndSubprojects.getMenuItem());
		result.add(updateFolderContents.getMenuItem());
		result.add(updateBaselineAndTasks.getMenuItem());
		result.add(new JSeparator());
		result.add(undoUpdate.getMenuItem());
		return result;
	}

	protected List<Component> getContextSubMenuItems() {
		// The context menu reuses the same items, cast to Component.
		return GenericsUtils.cast(Component.class, getMenuSubMenuItems());
	}

	public boolean canComponentChange() {
		return true;
	}

	public void addUpdateCallback(UpdateCallbackInterface uci) {
		synchronized(updateCallbackListeners) {
			updateCallbackListeners.add(uci);
		}
	}

	public void removeUpdateCallback(UpdateCallbackInterface uci) {
		synchronized(updateCallbackListeners) {
			updateCallbackListeners.remove(uci);
		}
	}

	/**
	 * Perform update function.
	 * 
	 * @param undo
	 *            - true if this an undo update action, false if normal update.
	 * @param recursive
	 *            - true if the action involves subprojects.
	 */
	protected void performUpdate(final boolean undo, final boolean recursive) {
		if (PerformanceMonitor.isEnabled()) {
			PerformanceMonitor.startTimer("UPDATE", true);
		}

		// Only the first selected object is used; the submenu items are enabled only when exactly
		// one object is selected.
		final CcmSelection sel = CcmClient.getCcmSelectionSet().toArray()[0];
		final Object object = sel.getObject();
		final Updatable updatable;
		final Directory container;
		boolean isRecursive;
		// A directory resolves to its enclosing project as the Updatable, with the directory as
		// container. A project or grouping is itself the Updatable, with a null container meaning
		// all of it.
		if (object instanceof ClientDirectory) {
			updatable = (Updatable) sel.getContext("selectionProject");
			container = ((ClientDirectory) object).getControlledObject();
			isRecursive = recursive;
		} else if (object instanceof Updatable) {
			updatable = (Updatable) object;
			container = null;
			isRecursive = recursive;
		} else {
			// Any other type stops here; with assertions disabled it simply returns without
			// updating.
			assert false : "UpdateAction.performUpdate: Selected object is not of a supported type";
			return;
		}

		if (undo) {
			// The remembered entry must target the same container as the selection. Its recursive
			// flag then overrides the caller's, and removing it allows only one undo per update.
			// For example, after updating P with subprojects, undo on P runs recursively even
			// though the undo item passed false.
			final UpdateListEntry ule = updateList.get(updatable);
			if (!JavaUtils.nullSafeEquals(ule.getDirectory(), container)) {
				assert false : "UpdateAction.performUpdate: Undo action is on different directory in project than previous Update for the same project";
				return;
			}

			isRecursive = ule.wasRecursive();
			updateList.remove(updatable);
		} else {
			// Either add this directory to our updateList, or replace the
			// directory that was there.
			updateList.put(updatable, new UpdateListEntry(container, isRecursive));
		}

		// Each run gets a fresh ErrorSupport routed to the message manager, the selection
		// listeners and the work pane status line.
		performUpdate(undo, updatable, container, isRecursive, createErrorSupport(), sel);
	}

	/**
	 * Takes an already resolved Updatable and leaves updateList untouched, so a call that comes
	 * straight here records nothing to undo. It must be called on the event dispatch thread.
	 */
	public void performUpdate(final boolean undo, final Updatable updatable,
			final Directory container, final boolean isRecursive,
			final ErrorSupport errorSupport, final CcmSelection sel) {
		GuiTools.assertEventDispatchThread();

		if (PerformanceMonitor.isEnabled()) {
			PerformanceMonitor.startTimer("UPDATE", true);
		}

		final UpdateProgressDialog progress = new UpdateProgressDialog(CcmClient.getMessageFrame());

		final UpdateCmd updateMembersCmd;
		if (undo) {
			// Preferences are read at this moment, so a changed preference applies to the next
			// update.
			updateMembersCmd = updatable.getUndoUpdateMembersCommand(container, isRecursive, doVerboseMessages(), allowReplaceSubprojects(), progress);
		} else {
			updateMembersCmd = updatable.getUpdateMembersCommand(container, isRecursive, doVerboseMessages(), allowReplaceSubprojects(), progress);
		}
		// Disables the whole Update action for the duration of the run; the completion and cancel
		// handlers set it again from shouldBeEnabled.
		setEnabled(false);

		// A single indicator spans both the work pane and the project explorer pane.
		BusyIndicator busyIndicator =
			BusyIndicatorFactory.get(CcmClient.getPaneManager().getBusyIndicator(PaneManager.WORK_PANE),
				CcmClient.getPaneManager().getBusyIndicator(PaneManager.PROJECT_EXPLORER_PANE));

		// The callback captures the dialog, undo flag, recursion, error support and selection, so
		// the handlers know what ran.
		final UpdateCallbackInterface ci = new UpdateCallbackInterface() {
			@Override
			public void updateCallback(final boolean hasErrors) {
				doUpdateCallback(hasErrors, progress, undo, isRecursive, errorSupport, sel);
			}

			@Override
			public void updateCancel(final boolean canceled) {
				doUpdateCancel(canceled, progress, undo, isRecursive, errorSupport);
			}
		};

		final ClientUpdate clientUpdate =
			new ClientUpdate(busyIndicator, updateMembersCmd, ci, errorSupport);
		// The update starts here; the remaining steps post the in-progress message, refresh the
		// selection and then show the dialog.
		clientUpdate.execute();

		final String progressMessage;
		if (undo) {
			progressMessage = GuiTools.getNotification("UndoUpdateInProgress");
		} else {
			progressMessage = GuiTools.getNotification("UpdateInProgress");
		}
		errorSupport.showMessage(progressMessage);
		CcmClient.getMessageManager().view();
		CcmClient.getMessageFrame().gotoEnd();
		CcmClient.getCcmSelectionSet().refresh();
		progress.setOperationText(progressMessage);
		// The dialog's stop control cancels the ClientUpdate, passing true, and always reports
		// success.
		progress.setCommandToStop(new Stoppable() {

			@Override
			public boolean stop() {
				if (clientUpdate != null) {
					clientUpdate.cancel(true);
				}

				return true;
			}
		});
		progress.showDialog(false);
	}

	/**
	 * Create an error support object, set where errors are routed.
	 */
	private ErrorSupport createErrorSupport() {
		// Errors go to the message manager and to the selection-set listeners. The status line is
		// cleared and the work pane's status line is added; if that pane is missing, the exception
		// is reported through this same object and it is still returned.
		ErrorSupport errorSupport = new ErrorSupport();
		errorSupport.addErrorListener(CcmClient.getMessageManager());
		errorSupport.addSelectionSetErrorListeners();

		try {
			StatusLine.clearFromSelectionSet();
			errorSupport.addErrorListener(CcmClient.getPaneManager().getPane(PaneManager.WORK_PANE)
					.getStatusLine());
		} catch (PaneDoesNotExistException e) {
			// Post this exception but continue
			errorSupport.reportError(e);
		}
		return errorSupport;
	}

	/**
	 * A missing preference yields defval; otherwise Boolean.valueOf gives true only for "true",
	 * ignoring case. For example, "yes" becomes false even when defval is true.
	 */
	private boolean getBooleanPreference(String prefname, boolean defval) {
		boolean result = defval;
		String val =
			PreferencesManager.getInstance().getPreference(prefname);
		if (val != null) {
			result = Boolean.valueOf(val).booleanValue();
		}

		return result;
	}

	/**
	 * Defaults: conflict detection off, subproject replacement on, verbose messages off.
	 */
	private boolean detectMembershipConflictsToo() {
		return getBooleanPreference("db.user.update.detectconflicts", false);
	}

	private boolean allowReplaceSubprojects() {
		return getBooleanPreference("db.user.update.replacesubprojects", true);
	}

	private boolean doVerboseMessages() {
		return getBooleanPreference("db.user.update.verbosemessages", false);
	}

	private void doUpdateCallback(boolean isError, UpdateProgressDialog progress, boolean undo, boolean isRecursive, ErrorSupport errorSupport, CcmSelection sel) {
		// Listeners are copied under the lock and notified outside it, so no listener call runs
		// while the lock is held.
		Collection<UpdateCallbackInterface> listeners = null;
		synchronized(updateCallbackListeners) {
			listeners = Factories.<UpdateCallbackInterface>arrayList(updateCallbackListeners);
		}
		
		for (UpdateCallbackInterface listener: listeners) {
			listener.updateCallback(isError);
		}

		// The dialog is closed whether or not the update had errors.
		progress.dispose();

		// On errors no completion message is shown. After a successful normal update, conflict
		// detection may follow, reusing the same recursion setting.
		if (!isError) {
			if (undo) {
				errorSupport.showMessage(GuiTools.getNotification("UndoUpdateCompleted"));
			} else {
				errorSupport.showMessage(GuiTools.getNotification("UpdateCompleted"));

				// Run the DetectMembershipConflictsAction, if specified by a
				// user preference.
				if (detectMembershipConflictsToo()) {
					try {
						// Conflict detection runs only when the selection is a project or
						// grouping; any other selected object skips it.
						final ClientCmObject clientObj = (ClientCmObject) sel.getObject();
						if (clientObj instanceof ClientProject || clientObj instanceof ClientProjectGrouping) {
							final DetectMembershipConflictsAction dmca = CcmActionSet.getAction(DetectMembershipConflictsAction.class);
							dmca.performAction(clientObj, isRecursive, false);
						}
					} catch (UnknownActionException uae) {
						this.errorSupport.reportError(uae);
					}
				}
			}
		}

		// Restores enablement from the current selection, ending the disabled state set when the
		// update started.
		setEnabled(shouldBeEnabled());
		if (PerformanceMonitor.isEnabled()) {
			PerformanceMonitor.stopTimer("UPDATE");
		}
	}

	private void doUpdateCancel(boolean isCanceled, UpdateProgressDialog progress, boolean undo, boolean isRecursive,
			ErrorSupport errorSupport) {
		Collection<UpdateCallbackInterface> listeners = null;
		synchronized(updateCallbackListeners) {
			listeners = Factories.<UpdateCallbackInterface>arrayList(updateCallbackListeners);
		}
		for (UpdateCallbackInterface listener : listeners) {
			listener.updateCancel(isCanceled);
		}

		progress.dispose();

		// The cancel message is shown whatever isCanceled says.
		if (undo) {
			errorSupport.showMessage(GuiTools.getNotification("UndoUpdateCanceled"));
		} else {
			errorSupport.showMessage(GuiTools.getNotification("UpdateCanceled"));
		}

		setEnabled(shouldBeEnabled());
		if (PerformanceMonitor.isEnabled()) {
			// The "UPDATE" timer is canceled here, whereas doUpdateCallback stops it.
			PerformanceMonitor.cancelTimer("UPDATE");
		}
	}

}
