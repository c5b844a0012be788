package com.torlavex.cm.ccm_client.actions;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.PaneManager;
import com.torlavex.cm.ccm_client.CcmClient;
import com.torlavex.cm.ccm_client.components.ClientChangeRequest;
import com.torlavex.cm.ccm_client.components.ClientObject;
import com.torlavex.cm.ccm_client.components.ClientTask;
import com.torlavex.cm.ccm_client.components.creators.InteractiveTaskCreator;
import com.torlavex.cm.ccm_client.panes.CcmPane;
import com.torlavex.cm.ccm_client.panes.WorkPane;
import com.torlavex.cm.ccm_client.panes.explorer.TaskExplorerPane;
import com.torlavex.cm.ccm_client.remote.ClientCommunicationException;
import com.torlavex.cm.ccm_client.remote.CompletionNotifier;
import com.torlavex.cm.ccm_client.util.BusyIndicatorFactory;
import com.torlavex.cm.ccm_client.util.CcmClientErrorDef;
import com.torlavex.cm.ccm_client.util.CcmSelectionSet;
import com.torlavex.cm.ccm_client.util.ErrorSupport;
import com.torlavex.cm.ccm_client.util.GuiTools;
import com.torlavex.cm.ccm_client.util.exceptions.PaneDoesNotExistException;
import com.torlavex.cm.ccm_client.util.indicators.BusyIndicator;
import com.torlavex.cm.ccm_client.util.threadpool.CcmSwingWorker;
import com.torlavex.cm.ccm_client.util.threadpool.SwingHelper;
import com.torlavex.cm.ccm_client.util.threadpool.ThreadPool;
import com.torlavex.cm.client_util.CcmBranding;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.objectapi.helper.Attribute;
import com.torlavex.cm.resource.bundles.CcmActivityResourceBundle;
import com.torlavex.cm.util.Cleanable;
import com.torlavex.cm.util.EmptyRunnable;
import com.torlavex.cm.util.Factories;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.rmi.RemoteException;
import java.text.MessageFormat;
import java.util.Arrays;
import java.util.Collection;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.concurrent.Callable;

import javax.swing.JButton;
import javax.swing.SwingUtilities;

/**
 * Allows the user to create a new task. Prompts the user using the Interactive
 * Task Creator.
 */
@Version("%full_filespec: CreateTaskAction.java,98:java:J#1 %")
public class CreateTaskAction extends CcmAction {

	/**
	 * This is the value used to say "Any".
	 */
	private static final String ANY_VALUE = "Any";

	private static final long serialVersionUID = 1L;

	/**
	 * The selected object that was used to select this task action.
	 */
	protected Object selectedObject;

	/**
	 * True if a listener was added to attach errors to the CcmStatusLine for a
	 * toolbar component.
	 */
	protected boolean addedToolbarErrorListener;

	public CreateTaskAction() {
		super(true);
	}

	/**
	 * Always enabled.
	 * {@inheritDoc}
	 */
	@Override
	public boolean shouldBeEnabled() {
		return true;
	}

	/**
	 * Always return false, needs to be completely independent and not get
	 * disabled.
	 */
	@Override
	public boolean isEnableSelectionSensitive() {
		return false;
	}

	/**
	 * Must run off the event dispatch thread, because building the properties looks up the default
	 * release, which asserts the same rule.
	 */
	protected CreateTaskProperties getDefaultProperties() throws CcmException {
		GuiTools.assertNotEventDispatchThread();
		return new CreateTaskProperties();
	}

	/**
	 * Must run on the event dispatch thread, since it builds a dialog component. Only the
	 * synopsis, description, release, resolver and CR id are copied into the creator.
	 */
	protected InteractiveTaskCreator getTaskCreator(CreateTaskProperties properties) {
		GuiTools.assertEventDispatchThread();
		InteractiveTaskCreator creator = new InteractiveTaskCreator();
		creator.setSynopsis(properties.getSynopsis());
		creator.setDescription(properties.getDescription());
		creator.setRelease(properties.getRelease());
		creator.setResolver(properties.getResolver());

		creator.setCRId(properties.getCRId());
		return creator;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
		// Make sure that the create task failures go to the tool bar as well.
		CcmPane pane = null;
		// If the pane lookup fails, the error is reported and both status-line steps below are
		// skipped because pane stays null.
		try {
			pane = CcmClient.getPaneManager().getPane(PaneManager.TASKTOOLBAR_PANE);
		}
		catch (CcmException exc) {
			errorSupport.reportError(exc);
		}
		// The flag makes sure the status line is registered only once per action instance, however
		// often the action fires.
		if (!addedToolbarErrorListener && (pane != null)) {
			errorSupport.addErrorListener(pane.getStatusLine());
			addedToolbarErrorListener = true;
		}

		if (pane != null) {
			pane.getStatusLine().statusLineClear();
		}

		// Grab a handle on the selection set.
		// Only save the selection if it is not coming from the toolbar
		final CcmSelectionSet ccmSelectionSet = CcmClient.getCcmSelectionSet();
		// A toolbar button gets no selection-based defaults. Otherwise only the first selected
		// object is kept, even when several are selected.
		if (ccmSelectionSet.isEmpty() || (e.getSource() instanceof ActionButton)) {
			selectedObject = null;
		}
		else {
			selectedObject = ccmSelectionSet.toArray()[0].getObject();
		}

		Container parent;

		// For a button, the nearest enclosing Dialog is preferred over the Frame, and parent may
		// still end up null. Other sources use the focused frame.
		if (e.getSource() instanceof JButton) {
			// Check for parent dialog or frame
			parent = SwingUtilities.getAncestorOfClass(Dialog.class, (JButton) e.getSource());
			if (parent == null) {
				parent = SwingUtilities.getAncestorOfClass(Frame.class, (JButton) e.getSource());
			}
		}
		else {
			parent = GuiTools.getFocusFrame();
		}
		// Defaults are computed in the worker's background step, and the dialog is opened
		// afterwards in updateInterface.
		new CreateTaskWorker(parent, errorSupport).execute();
	}

	/**
	 * Must be called on the event dispatch thread, and it always returns null. When the dialog
	 * closes, the notifier is called on the thread pool. It gets the created task's controlled
	 * object, or null if no task was made. The dialog has no parent and an empty completion
	 * callback, so postCreate does not run on this path.
	 */
	public Object performAction(
			final String defaultRelease,
			final CompletionNotifier notifier,
			final BusyIndicator indicator,
			final ErrorSupport myErrorSupport) {
		GuiTools.assertEventDispatchThread();
		CcmSwingWorker<CreateTaskProperties> worker = new CcmSwingWorker<CreateTaskProperties>(indicator, myErrorSupport) {

			@Override
			public CreateTaskProperties doInBackground() throws CcmException {
				return new CreateTaskProperties(defaultRelease);
			}

			@Override
			protected void updateInterface(CreateTaskProperties properties) {
				final InteractiveTaskCreator taskCreator = getTaskCreator(properties);
				// The window listener is added after showDialog, because getDialog is used to
				// reach the window.
				taskCreator.showDialog(null, EmptyRunnable.instance);
				taskCreator.getDialog().addWindowListener(GuiTools.createCleanupOnCloseListener(new Cleanable() {

					public void cleanup() {
						if (notifier != null) {
							ThreadPool.instance().execute(new Runnable() {

								public void run() {
									try {
										// A RemoteException from the notifier is reported through
										// the caller's error support rather than the action's own.
										notifier.completed(taskCreator.getTask() != null ? taskCreator.getTask()
												.getControlledObject() : null);
									}
									catch (RemoteException ex) {
										myErrorSupport.reportError(new ClientCommunicationException(new CcmError(
												CcmClientErrorDef.CCM_CLIENT_REMOTE_EXCEPTION, CcmBranding.getProductName(),
												CcmBranding.getProductName(), null), ex));
									}
								}
							});
						}
					}
				}));
			}
		};
		worker.execute();
		return null;
	}

	/**
	 * Determine the appropriate default task synopsis. If a change request is
	 * selected, its problem synopsis is used. Otherwise the synopsis is built
	 * from the "NewTaskSynopsis" label with the username filled in for "{0}".
	 *
	 * @return The default task synopsis.
	 */
	protected String computeDefaultSynopsis() throws CcmException {
		// Try to inherit the problem synopsis if a CR is selected.
		String probSynopsis;
		if (selectedObject instanceof ClientChangeRequest) {
			try {
				probSynopsis = (String) ((ClientChangeRequest) selectedObject).getAttributeValue("problem_synopsis");
				if (probSynopsis != null) {
					return probSynopsis;
				}
			}
			catch (CcmException e) {
				errorSupport.reportError(e);
			}
		}
		// Else compute a default synopsis from the label
		return MessageFormat.format(GuiTools.getLabel("NewTaskSynopsis"), CcmClient.getContext().getUsername());
	}

	public String getDefaultSynopsis() throws CcmException {
		// The computed synopsis is an argument, so it is always evaluated, and any error in it is
		// reported, even when the preference is set.
		String preferSynopsis = CcmClient.getPreference("ccm.createtask.synopsis.default", null,
				computeDefaultSynopsis());
		return preferSynopsis;
	}

	public static String getDefaultDescription() {
		// With no preference set, the description defaults to an empty string.
		return CcmClient.getPreference("ccm.createtask.description.default", null, "");
	}

	/**
	 * Looks for the "release" attribute of the last selected context, and uses
	 * this as the basis for release data for task creation.
	 *
	 * @return The release.
	 */
	protected String getDefaultRelease() throws CcmException {
		GuiTools.assertNotEventDispatchThread();
		return SwingHelper.submit(new Callable<String>() {

			public String call() throws CcmException {
				// Check for a CR
				if (selectedObject instanceof ClientChangeRequest) {
					try {
						String release = (String) ((ClientChangeRequest) selectedObject).getAttributeValue("release");
						if (release != null) {
							return release;
						}
					}
					catch (CcmException e) {
						errorSupport.reportError(e);
					}
				}
				// Check for a current task
				if (CcmClient.getCurrentTask() != null) {
					try {
						// Whatever the current task returns, even null, is returned here without
						// trying the later steps.
						return CcmClient.getCurrentTask().getRelease();
					}
					catch (CcmException e) {
						errorSupport.reportError(e);
					}
				}

				// Finally use release context.
				try {
					ClientObject clientObject = ((WorkPane) CcmClient.getPaneManager().getPane(PaneManager.WORK_PANE))
							.getCurrentObject();
					// The current object may be missing or have no release
					Object releaseId = clientObject == null ? null : clientObject.getAttributeValue("release");
					// A release value that is not a String is ignored, and the lookup falls
					// through.
					if (releaseId instanceof String) {
						return (String) releaseId;
					}
				}
				catch (PaneDoesNotExistException e) {
					// ignore
				}

				// If no release choose the first active one.
				Collection<String> activeReleases = CcmClient.getDBCache().getActiveReleases();
				if (!activeReleases.isEmpty()) {
					return activeReleases.iterator().next();
				}
				return null;
			}
		});
	}

	/**
	 * Determines if the last selected object was a CR that allows task
	 * relationships and it was from this that the defualt CR id is obtained.
	 *
	 * @return The CR id, or <code>null</code> if there is no selection or if
	 *         the CR was unsuitable.
	 */
	protected String getDefaultCRId() throws CcmException {
		// Gives null when the selection is not a CR, when the CR cannot relate tasks, or when
		// reading it fails; a read failure is reported.
		if (selectedObject instanceof ClientChangeRequest) {
			try {
				ClientChangeRequest clientCR = (ClientChangeRequest) selectedObject;
				if (!clientCR.canRelateTask()) {
					return null;
				}
				return clientCR.getDisplayName();
			}
			catch (CcmException e) {
				errorSupport.reportError(e);
			}
		}
		return null;
	}

	/**
	 * Retrieves a map of the default values for the specified attributes. These
	 * are retrieved and computed as follows:
	 * <ul>
	 * <li>The selected object is a ClientTask then this simply looks up the
	 * attribute values and uses those.
	 * <li>Otherwise, null is assigned as the default value.
	 * </ul>
	 * 
	 * @param attrNames
	 *            The names of the attributes whose default values are needed,
	 *            cannot be <code>null</code>.
	 * @return The mapping of the attribute names to the default value. If an
	 *         attribute is found to not be supported, then it will not be
	 *         returned in the map.
	 *
	 * @throws CcmException
	 *             If an error occurred retrieving the attribute information.
	 *             <b>NOTE: This will NOT throw an exception if one of the
	 *             attributes is missing on the object type.</b>
	 */
	protected Map<String, String> getDefaultAttributeValues(Collection<String> attrNames) throws CcmException {
		// Only a selected ClientTask supplies values. Any other selection gives an empty map, so
		// every get on it returns null.
		Map<String, String> attrValueMap = Factories.hashMap();

		// Check if the selected object is a ClientTask or not.
		if (selectedObject != null && selectedObject instanceof ClientTask) {
			ClientTask selectedTask = (ClientTask) selectedObject;

			// The attributes are fetched in one call before they are read one by one.
			selectedTask.fetchAttributes(attrNames);

			for (String attrName : attrNames) {
				Attribute attribute = selectedTask.getAttribute(attrName);

				// If we didn't get an attribute for the name, it is an invalid
				// attr name.
				if (attribute != null) {
					// The assert is only checked when assertions are enabled. The cast below
					// expects String values either way.
					assert attribute.getType().equals("string") || attribute.getType().equals("upstring") : attrName
							+ " is not a string type.  It was: " + attribute.getType();
					Object value = attribute.getValue();

					// We map "ANY" labels here, they really mean null for
					// CCMI.
					if (ANY_VALUE.equals(value)) {
						attrValueMap.put(attrName, null);
					}
					else {
						attrValueMap.put(attrName, (String) value);
					}
				}
			}
		}
		return attrValueMap;
	}

	/**
	 * Display the created task in the appropriate tree (if possible).
	 *
	 * @param creator
	 *            The task creator dialog (with the successful task id).
	 * @param la_errorSupport
	 *            The location of the errorSupport where an errors are
	 *            displayed.
	 */
	private void postCreate(InteractiveTaskCreator creator, ErrorSupport la_errorSupport) {
		// Runs on the event dispatch thread after the dialog reports a successful creation.
		GuiTools.assertEventDispatchThread();
		ClientTask task = creator.getTask();
		try {
			ResourceBundle activityBundle = CcmClient.getBundleManager().getBundle(CcmActivityResourceBundle.class);

			String message = MessageFormat.format(activityBundle.getString("CreatedTask"), task.getDisplayName());
			CcmClient.getActivitySupport().fireActivityReport(message, this);

			// Only set the current task if we are resolver
			if (creator.getResolver().equals(CcmClient.getContext().getUsername()) && task.isModifiable()) {
				CcmClient.setCurrentTask(task);
			}

			// Update the task explorer if the user is the resolver.
			if (creator.getResolver().equals(CcmClient.getContext().getUsername())) {
				TaskExplorerPane explorerPane = (TaskExplorerPane) CcmClient.getPaneManager().getPane(PaneManager.TASK_EXPLORER_PANE);
				explorerPane.refreshSavedQueriesAfterTaskCreated();
			}
		}
		catch (CcmException ex) {
			la_errorSupport.reportError(ex);
		}
	}

	/**
	 * This is a tuple class that contains all of the default properties for why
	 * a new task was created.
	 */
	protected class CreateTaskProperties {

		/**
		 * The default synopsis.
		 */
		private final String synopsis;

		/**
		 * The default description of the task.
		 */
		private final String description;

		/**
		 * The default release to perform the task.
		 */
		private final String release;

		/**
		 * The default resolver for the task.
		 */
		private final String resolver;

		/**
		 * The default priority for the task.
		 */
		private final String priority;

		/**
		 * The default subsystem for the task.
		 */
		private final String subsystem;

		/**
		 * The default platform for the task.
		 */
		private final String platform;

		/**
		 * The default CRId.
		 */
		private final String crId;

		/**
		 * Construct the task properties using the default release as the
		 * default.
		 * 
		 * @throws CcmException
		 *             If the default properties cannot be constructed.
		 */
		public CreateTaskProperties() throws CcmException {
			// The default release is looked up here first. The two-argument constructor looks it
			// up again only if this result is null or blank.
			this(getDefaultRelease());
		}

		/**
		 * Construct the default task properties with the "defaultRelease" as
		 * the the release.
		 * 
		 * @param defaultRelease
		 *            The release to use as the default for the task.
		 * @throws CcmException
		 *             If the task properties cannot be constructed.
		 */
		public CreateTaskProperties(String defaultRelease) throws CcmException {
			// Runs off the event dispatch thread because the synopsis, release and attribute
			// lookups may query the server.
			GuiTools.assertNotEventDispatchThread();
			// get default synopsis
			synopsis = getDefaultSynopsis();

			// get default description
			description = getDefaultDescription();

			// if the given release is not blank, use it; otherwise use the
			// default release
			if (defaultRelease != null && !defaultRelease.trim().isEmpty()) {
				release = defaultRelease;
			}
			else {
				release = getDefaultRelease();
			}

			// get default resolver
			resolver = CcmClient.getContext().getUsername();

			// get default CRId
			crId = getDefaultCRId();

			// Get required defaults for the other ccmi specific attributes
			Collection<String> attrNames = Arrays.asList(new String[] { "priority", "task_subsys", "platform" });
			// Missing or "Any" attributes give null for priority, subsystem and platform.
			Map<String, String> attrDefaultsMap = getDefaultAttributeValues(attrNames);
			priority = attrDefaultsMap.get("priority");
			subsystem = attrDefaultsMap.get("task_subsys");
			platform = attrDefaultsMap.get("platform");
		}

		/**
		 * Retrieve the synopsis.
		 * 
		 * @return The synopsis.
		 */
		public String getSynopsis() {
			return synopsis;
		}

		/**
		 * Retrieve the description.
		 * 
		 * @return The description.
		 */
		public String getDescription() {
			return description;
		}

		/**
		 * Retrieve the release.
		 * 
		 * @return The release, may be <code>null</code>.
		 */
		public String getRelease() {
			return release;
		}

		/**
		 * Retrieve the resolver.
		 * 
		 * @return The resolver.
		 */
		public String getResolver() {
			return resolver;
		}

		/**
		 * Retrieve the CR id.
		 * 
		 * @return The CR id, may be <code>null</code>.
		 */
		public String getCRId() {
			return crId;
		}

		/**
		 * Retrieve the priority.
		 * 
		 * @return The priority, may be <code>null</code>.
		 */
		public String getPriority() {
			return priority;
		}

		/**
		 * Retrieve the subsystem.
		 * 
		 * @return The subsystem, may be <code>null</code>.
		 */
		public String getSubSystem() {
			return subsystem;
		}

		/**
		 * Retrieve the platform.
		 * 
		 * @return The platform, may be <code>null</code>.
		 */
		public String getPlatform() {
			return platform;
		}
	}

	/**
	 * The worker thread to construct the default task properties.
	 */
	protected class CreateTaskWorker extends CcmSwingWorker<CreateTaskProperties> {

		/**
		 * The parent to use for the task creation dialog.
		 */
		private final Component parent;

		/**
		 * The error support to throw error messages.
		 */
		private final ErrorSupport threadErrorSupport;

		/**
		 * Constructs the create task worker to create the properties.
		 * 
		 * @param parent
		 *            The parent to use for the task creation dialog, may be
		 *            <code>null</code>.
		 * @param threadErrorSupport
		 *            The error support to use for reporting errors for the
		 *            swing worker, may be <code>null</code>.
		 */
		public CreateTaskWorker(final Component parent, ErrorSupport threadErrorSupport) {
			// The busy indicator comes from the factory. errorSupport may be null here.
			super(BusyIndicatorFactory.get(), threadErrorSupport);
			this.parent = parent;
			this.threadErrorSupport = threadErrorSupport;
		}

		/**
		 * Construct the properties for the new task in the background.
		 * {@inheritDoc}
		 */
		@Override
		public CreateTaskProperties doInBackground() throws CcmException {
			// Task creation requires at least one active release.
			if (CcmClient.getDBCache().getActiveReleases().isEmpty()) {
				CcmError e = new CcmError(CcmClientErrorDef.NO_ACTIVE_RELEASES);
				throw new CcmException(e);
			}
			// Get the default properties within the background.
			return getDefaultProperties();
		}

		/**
		 * Create the interactive creator dialog.
		 * {@inheritDoc}
		 */
		@Override
		protected void updateInterface(CreateTaskProperties properties) {
			// Construct the task creator dialog.
			final InteractiveTaskCreator myCreator = getTaskCreator(properties);
			// postCreate runs only through this callback, which the creator invokes after the task
			// is created.
			myCreator.showDialog(parent, new Runnable() {

				/**
				 * Post creation window for the task.
				 * {@inheritDoc}
				 */
				public void run() {
					postCreate(myCreator, threadErrorSupport);
				}
			});
		}
	}
}
