/*
 * Shows the client's current task in a toolbar strip and lets the user act on it, pick another
 * task, or attach objects to it by paste or drop. The constructor builds the layout and registers
 * with the client event handler, with client property changes and with the auto-hide preference,
 * then displays the current task. showTask is the only place that assigns the held task; it moves
 * object-user and event-listener registration from the old task to the new one and swaps between
 * the task menu and the red no-task label. Pasted or dropped versioned objects are associated with
 * the held task, and change requests are related to it, on a background worker.
 */
package com.torlavex.cm.ccm_client.panes;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.PaneManager;
import com.torlavex.cm.ccm_client.CcmClient;
import com.torlavex.cm.ccm_client.PreferencesManager;
import com.torlavex.cm.ccm_client.actions.UnknownActionException;
import com.torlavex.cm.ccm_client.components.CMSTransferHandler;
import com.torlavex.cm.ccm_client.components.CMSTransferable;
import com.torlavex.cm.ccm_client.components.CcmToolBar;
import com.torlavex.cm.ccm_client.components.ClientChangeRequest;
import com.torlavex.cm.ccm_client.components.ClientTask;
import com.torlavex.cm.ccm_client.components.ClientVersionedObject;
import com.torlavex.cm.ccm_client.components.ObjectButtonMenu;
import com.torlavex.cm.ccm_client.panes.options.GeneralOptions;
import com.torlavex.cm.ccm_client.util.CcmClientErrorDef;
import com.torlavex.cm.ccm_client.util.CcmFonts;
import com.torlavex.cm.ccm_client.util.GuiTools;
import com.torlavex.cm.ccm_client.util.events.ClientObjectEventHandler;
import com.torlavex.cm.ccm_client.util.events.ClientObjectEventListener;
import com.torlavex.cm.ccm_client.util.events.EventUtilities;
import com.torlavex.cm.ccm_client.util.events.SelectionEvent;
import com.torlavex.cm.ccm_client.util.listeners.SelectionListener;
import com.torlavex.cm.ccm_client.util.threadpool.CcmSwingWorker;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.eventservices.CcmObjectEvent;
import com.torlavex.cm.objectapi.exception.ServerResourceException;
import com.torlavex.cm.resource.bundles.CcmLabelResourceBundle;
import com.torlavex.cm.util.Factories;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Window;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DragGestureEvent;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.IOException;
import java.text.MessageFormat;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.ResourceBundle;
import java.util.Set;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * Toolbar which displays the currentTask
 *
 */
@Version("%full_filespec: TaskToolBar.java,65:java:J#1 %")
public class TaskToolBar extends ToolBarPane implements
						PropertyChangeListener,
						SelectionListener,
  						ClientObjectEventListener,
  						CMSTransferable.Pastable, CMSTransferable.Droppable
{
	private static final long serialVersionUID = 1L;

    /**
     * Used only when the "ccm.currenttask.toolbar" preference read in the constructor returns
     * null; action names are separated by '|'.
     */
    private static final String TOOLBAR_ACTIONS_DEFAULT = "CreateTaskAction|CompleteCurrentTaskAction|ShowCurrentTaskPropertiesAction";

    /**
     * Null means no current task; assigned only in showTask, which keeps the object-user and
     * listener registrations matched to this value.
     */
    private ClientTask task;

    /**
     * Must be assigned before the constructor calls showTask, which uses it to subscribe to the
     * held task's object events.
     */
    private final transient ClientObjectEventHandler eventHandler;
	
	/**
	 * Shown only while no task is held; showTask keeps it and taskMenu mutually exclusive.
	 */
	private final JLabel noTaskDisplayLabel = new JLabel(GuiTools.getLabel("NoTaskLabel"));
	private final ObjectButtonMenu taskMenu = new ObjectButtonMenu(null);

	public TaskToolBar() {
		super("task_toolbar");
		GuiTools.assertEventDispatchThread();
		putClientProperty("JToolBar.isRollover", Boolean.TRUE); // $NON-NLS-1$
		
        ResourceBundle labelBundle = CcmClient.getBundleManager().getBundle(CcmLabelResourceBundle.class);
        // LABEL_FORMAT is a MessageFormat pattern, and the CurrentTaskLabel text is substituted as
        // its single argument to form the bold context label.
        String boldLabelFormat = labelBundle.getString("LABEL_FORMAT");
		CcmFonts.CcmFontBoldLabel contextLabel = new CcmFonts.CcmFontBoldLabel(
				MessageFormat.format(boldLabelFormat, labelBundle.getString("CurrentTaskLabel")));
        noTaskDisplayLabel.setForeground(Color.RED);
        
        taskMenu.setContext("selectionPaneInstance", this);
        taskMenu.setContext("selectionPane", PaneManager.TASKTOOLBAR_PANE);
		
		CcmToolBar leftActionToolbar = new CcmToolBar();
		String actionNames = CcmClient.getPreference("ccm.currenttask.toolbar");
		if (actionNames == null) {
			actionNames = TOOLBAR_ACTIONS_DEFAULT;
		}
		// The trailing "|-" entry is appended after the configured names whether they came from
		// the preference or from the default.
		actionNames = actionNames + "|-";
		try {
			// A bad action name is reported, but the rest of the toolbar is still built.
			leftActionToolbar.addActions(actionNames , null, this);
		} catch (UnknownActionException e) {
			getErrorSupport().reportError(e);
		}
		final JButton select = new JButton(GuiTools.getLabel("SelectCurrentTaskLabel"));
		select.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent actionevent) {
				performSelectCurrentTask();
			}
		});
		
		JPanel panel = new JPanel(new GridBagLayout());
		
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.anchor = GridBagConstraints.LINE_START;
		gbc.insets = new Insets(2, 5, 2, 5); // external padding
		
		// GridBagConstraints.clone copies the insets too, so zeroing gbcHor's left inset below
		// leaves gbc unchanged.
		GridBagConstraints gbcHor = (GridBagConstraints) gbc.clone();
		gbcHor.fill = GridBagConstraints.HORIZONTAL;
		// A weight of 1 makes this column take all spare width, which pushes the select button to
		// the right edge.
		gbcHor.weightx = 1;
		gbcHor.insets.left = 0;
		
		GridBagConstraints gbcRight = new GridBagConstraints();
		gbcRight.anchor = GridBagConstraints.LINE_END;
		gbcRight.gridwidth = GridBagConstraints.REMAINDER;
		// Shares gbcHor's Insets object, so the select button also gets a left inset of 0.
		gbcRight.insets = gbcHor.insets;
		
		// Layout toolbar
		panel.add(leftActionToolbar, gbc);
		// GridBagLayout keeps its own copy of the constraints passed to add, so the action toolbar
		// keeps its left inset of 5 and only later components get 0.
		gbc.insets.left = 0;
		panel.add(contextLabel, gbc);
		// The label and the menu occupy adjacent cells, but GridBagLayout skips invisible
		// components, so only the visible one takes up space.
		panel.add(noTaskDisplayLabel, gbcHor);
		panel.add(taskMenu, gbcHor);
		panel.add(select, gbcRight);
		
		panel.setBorder(CcmPane.getTopCcmPaneBorder());
		getContentPane().add(panel);
		
		eventHandler = CcmClient.getEventHandler();
		eventHandler.addClientObjectEventListener(this);
		showTask(CcmClient.getCurrentTask());
		updateVisibility();
		// The handler is not stored in a field; it routes drag checks and drops back to
		// canPerformAction and executeDrop.
		new TaskToolbarTransferHandler(this, DnDConstants.ACTION_COPY);
		CcmClient.addPropertyChangeListener(this);
		PreferencesManager.getInstance().addPropertyChangeListener(
				"db.user.options.automaticallyhidetasktoolbar",
				new PreferencesChangeListener());
	}
	
	public String getToolBarPrefix() {
		return "CurrentTask";
	}

	public void propertyChange(PropertyChangeEvent pce) {
		if (pce.getPropertyName().equals("CurrentTask")) {
			// The new value may be null, which switches the toolbar to its no-task state.
			showTask((ClientTask)pce.getNewValue());
		}
	}

	/**
	 * Respond to CCMEvents
	 */
	public void reportEvents(Collection<CcmObjectEvent> events) {
		for (CcmObjectEvent evt : events) {
			// Events for objects this toolbar has not subscribed to are skipped; showTask
			// subscribes the held task.
			if (!eventHandler.isObjectListener(evt.getObjectID(), this)) { 
				continue;
			}
			if (EventUtilities.hasAttributeChanged(evt, "displayname") ||
					EventUtilities.hasAttributeChanged(evt, "%is_modifiable")) {
				// Calling showTask with the same task leaves the registrations untouched but
				// refreshes the menu, so a new display name or modifiable state is picked up.
				showTask(task);
			} else if (evt.isDeleteEvent()) {
				// Clearing the display also unregisters from the deleted task.
				showTask(null);
			}
		}
	}
	
	/**
	 * Intentionally empty: changes to the task are handled in reportEvents.
	 */
	public void updateData(CcmObjectEvent evt) throws ServerResourceException {
	}
	
	/*
	 * @see com.torlavex.cm.ccm_client.components.CMSTransferable.Pastable#pasteEnabled(java.lang.Object, java.lang.String, java.util.Collection)
	 */
	public boolean pasteEnabled(Object data, String flavor, Collection<?> sourceObjects) {
		// Every source must be a versioned object or a change request that can relate a task. An
		// empty collection returns true, while [versioned object, change request with
		// canRelateTask false] returns false. data and flavor are ignored, and no check is made
		// that a task is held.
		try {
			for (Iterator<?> sources = sourceObjects.iterator(); sources.hasNext();) {
				Object next = sources.next();
				if ( next instanceof ClientVersionedObject) { 
					continue;
				} else if (!(next instanceof ClientChangeRequest) || !((ClientChangeRequest) next).canRelateTask()) {
					return false;
				} 
			}
		} catch (CcmException ex) {
			getErrorSupport().reportError(ex);
			return false;
		}
		return true;		
	}
	
	public void paste(Object data, String flavor, Collection<?> sourceObjects) throws CcmException {
		// Non-matching objects are ignored when sorting the sources below.
		CcmClient.getPaneManager().getStatusLine().statusLineClear();
		final Collection<ClientVersionedObject> versionedObjects = Factories.arrayList();
		final Collection<ClientChangeRequest> changeRequests = Factories.arrayList();
		for(Iterator<?> sources = sourceObjects.iterator(); sources.hasNext();) {
			Object next = sources.next();
			if (next instanceof ClientVersionedObject) {
				versionedObjects.add((ClientVersionedObject) next);
			} else if (next instanceof ClientChangeRequest) {
				changeRequests.add((ClientChangeRequest) next);
			}
		}
		// Captured now so the worker uses the task held at paste time, even if the current task
		// changes before it runs; with no task the paste quietly does nothing.
		final ClientTask targetTask = task;
		if (targetTask == null) {
			return;
		}
		new CcmSwingWorker<Void>(CcmClient.getPaneManager().getBusyIndicator()) {
			@Override
			public Void doInBackground() throws CcmException {
				if (!versionedObjects.isEmpty()) {
					// The array is sized exactly, so toArray fills it rather than allocating a new
					// one.
					ClientVersionedObject[] vos = new ClientVersionedObject[versionedObjects.size()];
					targetTask.associateObjects(versionedObjects.toArray(vos));
				}
				if (!changeRequests.isEmpty()) {
					// Each change request is related to a one-element set holding just the target
					// task.
					Set<ClientTask> wrappedTask = Collections.singleton(
							targetTask);
					for(ClientChangeRequest cr : changeRequests) {
						cr.relateTasks(wrappedTask);
					}
				}
				return null;
			}
		}.execute();
	}

	/*
	 * @see com.torlavex.cm.ccm_client.components.CMSTransferable.Droppable#canPerformAction(int, java.awt.Point)
	 */
	public boolean canPerformAction(int action, Point point) {
		// Only copy drops are accepted. The check uses the client's global drag set rather than a
		// transferable, and passes null for data and flavor because pasteEnabled ignores them.
		return 
			action == DnDConstants.ACTION_COPY &&
			pasteEnabled(null, null, CcmClient.getCMSDragSet().getSourceObjects());
	}

	/*
	 * @see com.torlavex.cm.ccm_client.components.CMSTransferable.Droppable#executeDrop(int, java.awt.Point, java.awt.datatransfer.Transferable)
	 */
	public boolean executeDrop(int dropAction, Point point, Transferable data) {
		if (data.isDataFlavorSupported(CMSTransferable.OBJECT_FLAVOR)) {
			try {
				Collection<?> cs = (Collection<?>) data.getTransferData(CMSTransferable.OBJECT_FLAVOR);
				paste(null, null, cs);
				// True even when paste returned early because no task was held.
				return true;
			} catch (CcmException ex) {
				getErrorSupport().reportError(ex);
			} catch (UnsupportedFlavorException e) {
				// Flavor and I/O failures are wrapped as internal CcmErrors so they are reported
				// like other client errors; the drop then returns false.
				CcmError error = new CcmError(CcmClientErrorDef.INTERNAL_ERROR, "Unsupported data flavor:" + e.getMessage()+ " -- Internal error",   
						"Error: Failed trying to drop in " + getClass().getName(), null);
				getErrorSupport().reportError(new CcmException(error));
			} catch (IOException e) {
				CcmError error = new CcmError(CcmClientErrorDef.INTERNAL_ERROR, "IOException -- Internal error",  
						"Error: Failed trying to drop in " + getClass().getName(), null);
				getErrorSupport().reportError(new CcmException(error));
			}			
		}
		return false;
	}
	
	public void showTask(ClientTask task) {
		GuiTools.assertEventDispatchThread();
		// The old task is compared by identity, so it is released only when a different object, or
		// null, replaces it.
		if (this.task != null && this.task != task) {
			this.task.removeObjectUser(this);
			eventHandler.removeObjectFromListener(this, this.task);
		}
		
		// Re-passing the same task skips registration, which avoids adding a duplicate object user
		// or listener.
		if (this.task != task) { 
			this.task = task;
			if (this.task != null) {
				this.task.addObjectUser(this);
				eventHandler.addObjectToListener(this, this.task);
			}
		}

		// These updates run on every call, even when the task is unchanged, which reportEvents
		// relies on to refresh the display.
		taskMenu.setClientObject(this.task);
		taskMenu.setVisible(this.task != null);
		noTaskDisplayLabel.setVisible(this.task == null);
		
        updateVisibility();

		invalidate();
	}
	
	private void updateVisibility() {
		GuiTools.assertEventDispatchThread();
		// Visible if a task is held or auto-hide is off. For example, with no task and auto-hide
		// on, this is false and the bar hides.
		boolean wantVisible = task != null || !GeneralOptions.automaticallyHideTaskToolBar();
		if (isVisible() != wantVisible) {
			setVisible(wantVisible);
			// Revalidating the parent lets the surrounding layout take back or give up the bar's
			// space.
			if (getParent() != null) {
				getParent().validate();
			}
		}
	}

	/** 
	 *  Lets the user pick the current task from a dialog.
	 */
	private void performSelectCurrentTask() {
		GuiTools.assertEventDispatchThread();
		SelectTaskDialog std = new SelectTaskDialog();
		// The current task changes only when showDialog returns OK_PRESSED.
		if (std.showDialog(this) == SelectDialog.OK_PRESSED) {
			try {
				CcmClient.setCurrentTask(std.getSelectedTask());
			} catch (CcmException e) {
				getErrorSupport().reportError(e);
			} 
		}
	}
	
	public void selectionSet(SelectionEvent event) {
		// Not interested in selection changes.
	}

	public void selectionAdded(SelectionEvent event) {
		// Not interested in selection changes.
	}

	public void setFocus() {
		// This component does not accept focus
	}

	/**
	 * Separate from the toolbar's own propertyChange, which handles client properties rather than
	 * preference keys.
	 */
	private final class PreferencesChangeListener implements PropertyChangeListener {
		public void propertyChange(PropertyChangeEvent event) {
			if (event.getPropertyName().equals("db.user.options.automaticallyhidetasktoolbar")) {
				updateVisibility();
			}
		}
	}

	/**
	 * Delegates the drop decisions to the enclosing toolbar and ignores drag gestures started from
	 * it.
	 */
	private final class TaskToolbarTransferHandler extends CMSTransferHandler {
		private static final long serialVersionUID = 1L;

		public TaskToolbarTransferHandler(JComponent component, int action) {
            super(component, action);
        }

		@Override
        public boolean canPerformAction(int action, Point point) {
	        return TaskToolBar.this.canPerformAction(action, point);
        }

		@Override
        public boolean executeDrop(int action, Point point, Transferable data) {
	        return TaskToolBar.this.executeDrop(action, point, data);
        }

		@Override
        public void dragGestureRecognized(DragGestureEvent dge) {
			// Not interested
        }
		
		@Override
		public void dragExit(DropTargetEvent dte) {
			// Not interested.
		}

		@Override
        public void dragOver(DropTargetDragEvent dtde) {
			// When drag over a hidden tool bar for a modal dialog
			// Bring up the modal dialog and the tool bar on the front
			Window window = SwingUtilities.getWindowAncestor(TaskToolBar.this);
			if (window != null && !window.isActive()) {
				// If it is hidden behind a modal dialog, request the dialog on front
				window.toFront();
				// Request focus for the task toolbar
				TaskToolBar.this.requestFocus();
			} 
			// The default drag-over handling still runs after the window has been raised.
			super.dragOver(dtde);
        }
	}
	
}
