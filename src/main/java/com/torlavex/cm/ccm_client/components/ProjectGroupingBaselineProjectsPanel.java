package com.torlavex.cm.ccm_client.components;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.CcmClient;
import com.torlavex.cm.ccm_client.panes.SelectBaselineDialog;
import com.torlavex.cm.ccm_client.panes.SelectDialog;
import com.torlavex.cm.ccm_client.panes.worktabs.elements.ProjectGroupingPaneElements;
import com.torlavex.cm.ccm_client.util.BusyIndicatorFactory;
import com.torlavex.cm.ccm_client.util.ErrorSupport;
import com.torlavex.cm.ccm_client.util.GuiTools;
import com.torlavex.cm.ccm_client.util.indicators.BusyIndicator;
import com.torlavex.cm.ccm_client.util.threadpool.CcmSwingWorker;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.util.Cleanable;
import com.torlavex.cm.util.Factories;
import com.torlavex.cm.util.GenericsUtils;

import java.awt.BorderLayout;
import java.awt.Point;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DnDConstants;
import java.text.MessageFormat;
import java.util.Collection;

import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSplitPane;

/**
 * Shows the baseline of a project grouping at the top and, below it, a split between the projects
 * that were copied and those that were not. Nothing is loaded until the panel is first shown.
 * After that it listens to the grouping's baselines association manager and refreshes all three
 * tables in two phases: fetch the data, then update the display.
 */
@Version("%full_filespec: ProjectGroupingBaselineProjectsPanel.java,BJ#5:java:J#1 %")
public class ProjectGroupingBaselineProjectsPanel extends JPanel implements
		AssociationListener, Cleanable {

	private static final long serialVersionUID = 1L;
	
	private final ProjectGroupingPaneElements projectGroupingElements;
	/**
	 * Set once the data loading has been started on the first show.
	 */
	private boolean operationPerformed;
	/**
	 * Panel showing the baseline of the project grouping.
	 */
	private final BaselinePanel baselinePanel;
	/**
	 * A table panel of {@link com.torlavex.cm.ccm_client.dcm.ClientProject ClientProjects}
	 * for which a copy was made.
	 */
	private final BaselineProjectsCopiedPanel baselineProjectsCopiedPanel;
	/**
	 * A table panel of {@link com.torlavex.cm.ccm_client.dcm.ClientProject ClientProjects}
	 * for which a copy was not made.
	 */
	private final BaselineProjectsNotCopiedPanel baselineProjectsNotCopiedPanel;
	/**
	 * The current association manager of the baselines of the project grouping.
	 */
	private AssociationManager<?> baselinesAssociationManager;
	/**
	 * Collection of projects for which a copy was made.
	 */
	private Collection<ClientProject> projectsCopied;
	/**
	 * Collection of projects for which a copy was not made.
	 */
	private Collection<ClientProject> projectsNotCopied;

	private final BusyIndicator busyIndicator;

	/**
	 * Panel for the baseline of the project grouping.
	 */
	private class BaselinePanel extends DeferredShowTablePanel<ClientBaseline> {

		private static final long serialVersionUID = 1L;

		/**
		 * Constructor.
		 * 
		 * @param subjectOfPanel the project grouping that is the subject of this panel.
		 * @param label the label for the collection of baselines shown on the panel.
		 * @param tableLabel the label for the table of baselines shown in this
		 *            panel.
		 */
		public BaselinePanel(final ClientProjectGrouping subjectOfPanel, String label,
				String tableLabel) {
			super(subjectOfPanel, "ProjectGroupingSavedTasks", label, tableLabel,
					new DeferredShowTablePanel.Context(projectGroupingElements.getContextPane(),
							projectGroupingElements.getSelectionPaneId()));

			try {
				// The table button, used to select a baseline, is enabled only when the grouping
				// allows setting one. On error it is reported and the button keeps its default
				// state.
				setEnableTableButton(getClientObject().canSetBaseline());
			} catch (CcmException ex) {
				getErrorSupport().reportError(ex);
			}

		}

		/**
		 * Returns the {@link com.torlavex.cm.ccm_client.dcm.ClientProjectGrouping ClientProjectGrouping} that is the
		 * subject of this panel. This is just a type converting method.
		 * 
		 * @return The {@link com.torlavex.cm.ccm_client.dcm.ClientProjectGrouping ClientProjectGrouping} that is the
		 *         subject of this panel.
		 */
		protected ClientProjectGrouping getClientObject() {
			return (ClientProjectGrouping) super.getClientObject();
		}

		@Override
		public boolean canPerformAction(int action, Point point) {
			if (!super.canPerformAction(action, point))
				return false;

			// Baselines are accepted only as a copy drop. Only the first dragged object is
			// checked, because the grouping takes a single baseline.
			if (action == DnDConstants.ACTION_COPY) {
				final Collection<ClientObject> dragTargets = CcmClient.getCMSDragSet()
						.getSourceObjects();
				if (dragTargets.isEmpty() || !(dragTargets.iterator().next() instanceof ClientBaseline)) //only one baseline for a project...
					return false;
				if (!getClientObject().isModifiable()) //check to see if the projectGrouping is modifiable.
					return false;
				return true;
			}
			return false;
		}

		public boolean executeDrop(int action, Point point, Transferable transferable) {
			// The drag set is read here on the drop thread and captured by the worker, which reads
			// its first element later in the background.
			final Collection<ClientObject> dragTargets = CcmClient.getCMSDragSet()
					.getSourceObjects();
			final CcmSwingWorker<Void> worker = new CcmSwingWorker<Void>(busyIndicator,
					getErrorSupport()) {
				@Override
				public Void doInBackground() throws CcmException {
					// This relies on canPerformAction having accepted the drop, which ensured the
					// first object is a ClientBaseline.
					getClientObject().setBaseline(
							(ClientBaseline) dragTargets.iterator().next());
					return null;
				}
			};
			worker.execute();
			return false;
		}

		/**
		 * @return {@link AssociationManager} of the baselines of the project grouping
		 */
		@Override
		protected AssociationManager<?> getAssociationManager() {
			return (((ClientProjectGrouping) subjectOfPanel).getAssociatedBaselinesManager());
		}

		/**
		 * @return the baselines associated with the project grouping
		 */
		@Override
		protected Collection<ClientBaseline> getObjectsToBeDisplayed() throws CcmException {
			return (GenericsUtils.uncheckedCast(((ClientProjectGrouping) subjectOfPanel)
					.getAssociatedBaselines()));
		}

		/**
		 * @return null
		 */
		@Override
		protected String getDeferredOperationMessage() {
			return null;
		}

		/**
		 * Invokes a selection dialog to select a baseline for the project.
		 */
		@Override
		protected void performTableButtonAction() {
			try {
				// The dialog's choices are filtered by the grouping's release.
				String filter = getClientObject().getRelease();
				final SelectBaselineDialog dialog = new SelectBaselineDialog();
				final String explanation = GuiTools.getLabel("SelectBaselineDialogForPGReasonLabel",
						getClientObject().getDisplayName());
				// Only a dialog result of OK_PRESSED goes on to set the baseline. Any other result does
				// nothing.
				if (dialog.showDialog(projectGroupingElements.getContextPane(), explanation,
						filter) == SelectDialog.OK_PRESSED) {
					final ClientBaseline newBaseline = dialog.getSelectedBaseline();
					if (newBaseline != null) {
						// This worker uses the factory's busy indicator rather than the one passed
						// to the outer panel.
						final CcmSwingWorker<Void> worker = new CcmSwingWorker<Void>(
								BusyIndicatorFactory.get(), getErrorSupport()) {
							@Override
							public Void doInBackground() throws CcmException {
								getClientObject().setBaseline(newBaseline);
								return null;
							}
						};
						worker.execute();
					} else {
						System.err.println("Error in SelectBaselineDialog.  Null returned");
					}
				}
			} catch (CcmException ex) {
				getErrorSupport().reportError(ex);
			}
		}

		/**
		 * Creates an object view for the baseline table in Project Grouping.
		 * 
		 * @param errorSupport {@link ErrorSupport} to use for notifications from the
		 *            object view.
		 * @return an object view for the data.
		 */
		@Override
		protected ClientObjectView<ClientBaseline> createClientObjectView(ErrorSupport errorSupport) {
			return new ClientObjectView<ClientBaseline>(
					"ccm.projectgroupingpane.baseline.attributes.all",
					ClientBaseline.DEFAULT_AVAILABLE_DISPLAY_ATTRIBUTES,
					"ccm.projectgroupingpane.baseline.attributes.dcm",
					"ccm.projectgroupingpane.baseline.attributes.default", "name|release|purpose",
					"db.user.projectgroupingpane.baseline.attributes",
					"db.user.projectgroupingpane.baseline.additionalproperties",
					"user.projectgroupingpane.baseline.column.sizes", false, errorSupport);
		}
	}

	/**
	 * Panel for the projects for which a copy was made.
	 */
	private class BaselineProjectsCopiedPanel extends DeferredShowTablePanel<ClientProject>
			implements Cleanable {

		private static final long serialVersionUID = 1L;

		public BaselineProjectsCopiedPanel(ClientProjectGrouping subjectOfPanel, String title) {
			super(subjectOfPanel, "ProjectGroupingBaselineProjectsCopied", title, null,
					new DeferredShowTablePanel.Context(projectGroupingElements.getContextPane(),
							projectGroupingElements.getSelectionPaneId()));
		}

		/**
		 * @return null, this panel has no association manager
		 */
		@Override
		protected AssociationManager<?> getAssociationManager() {
			return (null);
		}

		
		@Override
		protected Collection<ClientProject> getObjectsToBeDisplayed() throws CcmException {
			return (GenericsUtils.uncheckedCast(((ClientProjectGrouping) subjectOfPanel)
					.getAssociatedBaselineProjectsCopied()));
		}

		/**
		 * @return null
		 */
		@Override
		protected String getDeferredOperationMessage() {
			return null;
		}

		/**
		 * Creates an object view for the baseline projects table in Project Grouping.
		 * 
		 * @param errorSupport {@link ErrorSupport} to use for notifications from the
		 *            object view.
		 * @return an object view for the data.
		 */
		@Override
		protected ClientObjectView<ClientProject> createClientObjectView(ErrorSupport errorSupport) {
			return new ClientObjectView<ClientProject>(
					"ccm.projectgroupingpane.project.attributes.all",
					ClientProject.DEFAULT_AVAILABLE_DISPLAY_ATTRIBUTES,
					"ccm.projectgroupingpane.project.attributes.dcm",
					"ccm.projectgroupingpane.project.attributes.default", "name|version|owner",
					"db.user.projectgroupingpane.project.attributes",
					"db.user.projectgroupingpane.project.additionalproperties",
					"user.projectgroupingpane.project.column.sizes", false, errorSupport);
		}

		/**
		 * Supports drag and drop of CM Synergy projects onto the table.
		 */
		@Override
		public boolean canPerformAction(int action, Point point) {
			if (!super.canPerformAction(action, point))
				return false;

			// Projects are accepted only as a move drop, and only if every dragged object is a
			// ClientProject. executeDrop casts each one without checking.
			if (action == DnDConstants.ACTION_MOVE) {
				final Collection<ClientObject> dragTargets = CcmClient.getCMSDragSet()
						.getSourceObjects();
				if (dragTargets.isEmpty())
					return false;
				if (!subjectOfPanel.isModifiable())
					return false;
				for (ClientObject dragTarget : dragTargets)
					if (!(dragTarget instanceof ClientProject))
						return false;
				return true;
			}
			return false;
		}

		/**
		 * Pastes the dropped projects into the project grouping. If the status of a
		 * dropped {@link ClientProject} differs from the status of the
		 * {@link ClientProjectGrouping}, the user is asked to confirm first.
		 * 
		 * @param selectedAction the selected action for the drop.
		 * @param point the location of the drop.
		 * @param transferable the data being dropped.
		 * @return false if an error occurred, otherwise true.
		 */
		@Override
		public boolean executeDrop(int selectedAction, Point point, Transferable transferable) {
			getErrorSupport().clearStatusLines();
			final Collection<ClientObject> dragTargets = CcmClient.getCMSDragSet()
					.getSourceObjects();
			// These are the dropped projects whose status differs from the grouping's status. If
			// this stays empty, the drop is pasted with no prompt.
			final Collection<ClientProject> changeStatusProjects = Factories.arrayList();
			try {
				// collect the projects whose status differs from the grouping's status
				final String ourStatus = ((ClientProjectGrouping) subjectOfPanel).getStatus();
				for (ClientObject o : dragTargets) {
					ClientProject p = (ClientProject) o;
					if (!p.getStatus().equals(ourStatus))
						changeStatusProjects.add(p);
				}
				
				if (!changeStatusProjects.isEmpty()) {
					String message = null;
					String titleLabel = null; 
						// The plural message gets {0} = grouping status, {1} = a newline-prefixed
						// name list. For projects a and b the list is "\na\nb". The singular
						// message gets {0} = project name, {1} = grouping status.
						if (changeStatusProjects.size() > 1) {
							String projects = "";
							for (ClientProject cp : changeStatusProjects) {
								projects = projects + "\n" + cp.getDisplayName();
							}
							message = GuiTools.getLabel("ProjectChangeStatusMessagePlural");
							message = MessageFormat.format(message, new Object[] { ourStatus, projects });
							titleLabel = GuiTools.getLabel("ProjectChangeStatusTitle");
						} else {
							message = GuiTools.getLabel("ProjectChangeStatusMessageSingular");
							message = MessageFormat.format(
									message,
									new Object[] { changeStatusProjects.iterator().next().getDisplayName(),
											ourStatus });
							titleLabel = GuiTools.getLabel("ProjectChangeStatusTitle");
						}
						if (JOptionPane.showConfirmDialog(projectGroupingElements.getContextPane(), message,
								titleLabel, JOptionPane.OK_CANCEL_OPTION) != JOptionPane.OK_OPTION) {
							// On cancel nothing is pasted. The method still returns true because
							// no error occurred.
							return true;
						}
				}
				// The whole drag set is pasted, including projects whose status already matches.
				projectGroupingElements.paste(getClientObject(), getTableID(), dragTargets);
			} catch (CcmException ex) {
				getErrorSupport().reportError(ex);
				return false;
			}
			return true;
		}
	}

	/**
	 * Panel for the projects for which a copy was not made.
	 */
	private class BaselineProjectsNotCopiedPanel extends DeferredShowTablePanel<ClientProject>
			implements Cleanable {

		private static final long serialVersionUID = 1L;

		/**
		 * Constructor.
		 * 
		 * @param title title of this panel
		 */
		public BaselineProjectsNotCopiedPanel(ClientProjectGrouping subjectOfPanel, String title) {
			super(subjectOfPanel, "ProjectGroupingBaselineProjectsNotCopied", title, null,
					new DeferredShowTablePanel.Context(projectGroupingElements.getContextPane(), projectGroupingElements.getSelectionPaneId()));
		}

		/**
		 * @return null, this panel has no association manager
		 */
		@Override
		protected AssociationManager<?> getAssociationManager() {
			return (null);
		}

		/**
		 * @return the projects for which a copy was not made
		 */
		@Override
		protected Collection<ClientProject> getObjectsToBeDisplayed() throws CcmException {
			ClientProjectGrouping subject = (ClientProjectGrouping)subjectOfPanel;
			return (GenericsUtils.checkedCollectionCast(ClientProject.class, subject.getAssociatedBaselineProjectsNotCopied()));
		}

		/**
		 * @return null
		 */
		@Override
		protected String getDeferredOperationMessage() {
			return null;
		}

		/**
		 * Creates an object view for the baseline projects table in Project
		 * Grouping.
		 * 
		 * @param errorSupport {@link ErrorSupport} to use for notifications from the
		 *            object view.
		 * @return an object view for the data.
		 */
		@Override
		protected ClientObjectView<ClientProject> createClientObjectView(ErrorSupport errorSupport) {
			return new ClientObjectView<ClientProject>(
					"ccm.projectgroupingpane.project.attributes.all",
					ClientProject.DEFAULT_AVAILABLE_DISPLAY_ATTRIBUTES,
					"ccm.projectgroupingpane.project.attributes.dcm",
					"ccm.projectgroupingpane.project.attributes.default", "name|version|owner",
					"db.user.projectgroupingpane.project.attributes",
					"db.user.projectgroupingpane.project.additionalproperties",
					"user.projectgroupingpane.project.column.sizes", false, errorSupport);
		}

		/**
		 * Supports drag and drop of CM Synergy projects onto the table.
		 */
		@Override
		public boolean canPerformAction(int action, Point point) {
			if (!super.canPerformAction(action, point))
				return (false);

			// As in the copied panel, only a move drop of ClientProjects onto a modifiable
			// grouping is accepted. executeDrop casts each dragged object.
			if (action == DnDConstants.ACTION_MOVE) {
				Collection<ClientObject> dragTargets = CcmClient.getCMSDragSet()
						.getSourceObjects();
				if (dragTargets.isEmpty())
					return (false);
				if (!subjectOfPanel.isModifiable())
					return (false);
				for (ClientObject dragTarget : dragTargets)
					if (!(dragTarget instanceof ClientProject))
						return (false);
				return (true);
			}
			return (false);
		}

		/**
		 * Pastes the dropped projects into the project grouping. If the status of a
		 * dropped {@link ClientProject} differs from the status of the
		 * {@link ClientProjectGrouping}, the user is asked to confirm first.
		 * 
		 * @param selectedAction the selected action for the drop.
		 * @param point the location of the drop.
		 * @param transferable the data being dropped.
		 * @return false if an error occurred, otherwise true.
		 */
		@Override
		public boolean executeDrop(int selectedAction, Point point, Transferable transferable) {
			getErrorSupport().clearStatusLines();
			final Collection<ClientObject> dragTargets = CcmClient.getCMSDragSet()
					.getSourceObjects();
			// These are the dropped projects whose status differs from the grouping's status. Only
			// these are named in the confirmation.
			final Collection<ClientProject> changeStatusProjects = Factories.arrayList();
			try {
				// collect the projects whose status differs from the grouping's status
				final String ourStatus = ((ClientProjectGrouping) subjectOfPanel).getStatus();
				for (ClientObject o : dragTargets) {
					ClientProject p = (ClientProject) o;
					if (!p.getStatus().equals(ourStatus))
						changeStatusProjects.add(p);
				}
				
				if (!changeStatusProjects.isEmpty()) {
					String message = null;
					String titleLabel = null; 
						// The plural message gets {0} = grouping status, {1} = newline-prefixed
						// names. The singular message gets {0} = project name, {1} = grouping
						// status.
						if (changeStatusProjects.size() > 1) {
							String projects = "";
							for (ClientProject cp : changeStatusProjects) {
								projects = projects + "\n" + cp.getDisplayName();
							}
							message = GuiTools.getLabel("ProjectChangeStatusMessagePlural");
							message = MessageFormat.format(message, new Object[] { ourStatus, projects });
							titleLabel = GuiTools.getLabel("ProjectChangeStatusTitle");
						} else {
							message = GuiTools.getLabel("ProjectChangeStatusMessageSingular");
							message = MessageFormat.format(
									message,
									new Object[] { changeStatusProjects.iterator().next().getDisplayName(),
											ourStatus });
							titleLabel = GuiTools.getLabel("ProjectChangeStatusTitle");
						}
						if (JOptionPane.showConfirmDialog(projectGroupingElements.getContextPane(), message,
								titleLabel, JOptionPane.OK_CANCEL_OPTION) != JOptionPane.OK_OPTION) {
							// On cancel nothing is pasted, and the result is still true because
							// nothing failed.
							return true;
						}
				}
				// All dragged projects are pasted, not just those that needed confirmation.
				projectGroupingElements.paste(getClientObject(), getTableID(), dragTargets);
			} catch (CcmException ex) {
				getErrorSupport().reportError(ex);
				return false;
			}
			return true;
		}
	}

	/**
	 * Constructor creates a panel for managing the baseline and the baseline projects
	 * of a project grouping.
	 * 
	 * @param panelElements the elements of the project grouping pane.
	 * @param newbusyIndicator the busy indicator used by background operations.
	 */
	
	public ProjectGroupingBaselineProjectsPanel(ProjectGroupingPaneElements panelElements, BusyIndicator newbusyIndicator) {
		super(new BorderLayout());
		// This must be assigned before any inner panel is built, because their constructors and
		// getClientObject() read projectGroupingElements.
		this.projectGroupingElements = panelElements;
		this.busyIndicator = newbusyIndicator;
		JSplitPane splitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT);
		splitPane.setBorder(null);
		splitPane.setOneTouchExpandable(true);
		// Together with the resize weight below, this keeps the copied and not-copied tables
		// sharing the split evenly as the panel grows or shrinks.
		splitPane.setDividerLocation(0.5);
		splitPane.setResizeWeight(0.5);
		final String baseLabel = GuiTools.getFormattedLabel("ProjectGroupingPropertiesBaselineLabel");
		final String tableLabel = GuiTools.getLabel("ProjectGroupingPropertiesSelectBaselineLabel");
		baselinePanel = new BaselinePanel(getClientObject(), baseLabel, tableLabel);
		// The baseline table stays at its preferred height in NORTH, and the split pane takes the
		// remaining space.
		super.add(baselinePanel, BorderLayout.NORTH);
		
		baselineProjectsCopiedPanel = new BaselineProjectsCopiedPanel(getClientObject(), GuiTools.getFormattedLabel("ProjectGroupingPropertiesBaselineProjectsCopiedLabel"));
		splitPane.setTopComponent(baselineProjectsCopiedPanel);
		baselineProjectsNotCopiedPanel = new BaselineProjectsNotCopiedPanel(getClientObject(), GuiTools.getFormattedLabel("ProjectGroupingPropertiesBaselineProjectsNotCopiedLabel"));
		splitPane.setBottomComponent(baselineProjectsNotCopiedPanel);

		super.add(splitPane, BorderLayout.CENTER);
	}

	private ClientProjectGrouping getClientObject() {
		return (projectGroupingElements.getClientObject());
	}

	/**
	 * Overridden to initiate the getting of the data in the baseline panels in a
	 * worker thread.
	 */
	@Override
	public void setVisible(boolean visible) {
		super.setVisible(visible);

		// The flag is set before the worker starts, so later show/hide cycles never start a second
		// load or register the listener twice.
		if (visible && !operationPerformed) {
			projectGroupingElements.getErrorSupport().showMessage(GuiTools.getLabel("ProjectGroupingPropertiesBaselineProjectsQueryMessage"));
			baselinesAssociationManager = getClientObject().getAssociatedBaselinesManager();
			operationPerformed = true;
			CcmSwingWorker<Void> worker = new CcmSwingWorker<Void>(busyIndicator, projectGroupingElements.getErrorSupport() ) {

				@Override
				public Void doInBackground() throws CcmException {
					// The manager may be null, in which case no listener is registered. The tables
					// are still made visible afterwards.
					if (baselinesAssociationManager != null)
						baselinesAssociationManager.addAssociationListener(ProjectGroupingBaselineProjectsPanel.this);
					return null;
				}

				/**
				 * Makes the association-based panel tables visible.
				 */
				@Override
				public void updateInterface(Void noResult) {
					// This clears the query message shown when the load started.
					getErrorSupport().clearStatusLines();
					baselinePanel.setVisible(true);
					baselineProjectsCopiedPanel.setVisible(true);
					baselineProjectsNotCopiedPanel.setVisible(true);
				}
			};
			worker.execute();

		}
	}

	/**
	 * Placeholder association listener that is not registered with any manager.
	 */
	private final AssociationListener nullAssociationListener = new AssociationAdaptor();

	/**
	 * Overridden to cleanup the component.
	 */
	public void cleanup() {
		// The manager is only set on the first show, so cleanup before that skips the listener
		// step and just cleans the child panels.
		if (baselinesAssociationManager != null)
			baselinesAssociationManager.removeAssociationListener(ProjectGroupingBaselineProjectsPanel.this);
		baselinePanel.cleanup();
		baselineProjectsCopiedPanel.cleanup();
		baselineProjectsNotCopiedPanel.cleanup();
	}

	/**
	 * Retrieves the latest assignment data to be displayed on the panel. The updated
	 * data is made available to {@link #updateAssociationDisplay} later.
	 */
	@Override
	public void updateAssociationData() {
		// The baseline panel fetches its own data. The two project collections are stored in
		// fields for updateAssociationDisplay.
		baselinePanel.updateAssociationData();
		try {
			projectsCopied = GenericsUtils.checkedCollectionCast(ClientProject.class,getClientObject().getAssociatedBaselineProjectsCopied());
			// If either call throws, the error is reported and that field keeps its previous
			// value. So the display can mix new copied data with old not-copied data, or show null
			// before any successful fetch.
			projectsNotCopied = GenericsUtils.checkedCollectionCast(ClientProject.class, getClientObject().getAssociatedBaselineProjectsNotCopied());
		} catch (CcmException ex) {
			projectGroupingElements.getErrorSupport().reportError(ex);
		}
	}

	/**
	 * Updates the displayed tables using the data made available from
	 * {@link #updateAssociationData}.
	 */
	@Override
	public void updateAssociationDisplay() {
		// This shows whatever the last updateAssociationData stored, so it must run after it.
		baselinePanel.updateAssociationDisplay();
		BaselineProjectsCopiedPanel copied = baselineProjectsCopiedPanel;
		copied.getClientObjectView().setObjects(projectsCopied);
		BaselineProjectsNotCopiedPanel notCopied = baselineProjectsNotCopiedPanel;
		notCopied.getClientObjectView().setObjects(projectsNotCopied);
	}
}
