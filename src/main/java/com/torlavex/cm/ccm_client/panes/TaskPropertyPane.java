package com.torlavex.cm.ccm_client.panes;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.PaneManager;
import com.torlavex.cm.ccm_client.CcmClient;
import com.torlavex.cm.ccm_client.actions.CompleteTaskAction;
import com.torlavex.cm.ccm_client.actions.UnknownActionException;
import com.torlavex.cm.ccm_client.components.CMSTransferable;
import com.torlavex.cm.ccm_client.components.ClientTask;
import com.torlavex.cm.ccm_client.panes.worktabs.elements.TaskPaneElements;
import com.torlavex.cm.ccm_client.util.CcmActionSet;
import com.torlavex.cm.ccm_client.util.ErrorSupport;
import com.torlavex.cm.ccm_client.util.GuiTools;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.eventservices.CcmObjectEvent;
import com.torlavex.cm.objectapi.exception.ServerResourceException;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.EventQueue;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Collection;
import java.util.Map;

import javax.swing.AbstractButton;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

@Version("%full_filespec: TaskPropertyPane.java,139:java:J#1 %")
public class TaskPropertyPane extends PropertyPane<ClientTask,TaskPaneElements>
						implements CMSTransferable.Pastable {
	private static final long serialVersionUID = 1L;
	
	public static final int MODE_COMPLETE = 1;
	private static final String COMPLETE_TASK_FROM_TOOLBAR_ACTION_NAME = "CompleteTaskFromToolbarAction";
	
	private AbstractButton completeTaskToolbarButton;

	private final ActionListener myToolbarActionListener = new ToolbarActionListener();

	/**
	 * Registers the elements' listener on the shared CompleteTaskAction. cleanup removes it again,
	 * so the two calls must stay paired or the listener outlives the pane.
	 */
	public TaskPropertyPane(ClientTask task) {
		super(new TaskPaneElements(task, PaneManager.TASK_PROPERTY_PANE));
		propertyElements.build(new PropertyPaneContext());
		try {
			CcmActionSet.getAction(CompleteTaskAction.class).addActionListener(propertyElements.getActionListener());
		} catch (UnknownActionException e) {
			getErrorSupport().reportError(e);
		}
		// The boolean returned by performAdditionalOkAction is discarded by this Runnable.
		propertyElements.setAdditionalOkAction(new Runnable() {
			public void run() {
				performAdditionalOkAction();
			}
		});
	}

	@Override
	protected void addPanes() {
		getContentPane().add(titleBar, BorderLayout.NORTH);

		// The button is enabled and given a listener only when the task is modifiable. Otherwise
		// it stays as the toolbar created it.
		completeTaskToolbarButton = titleBar.getButtonForAction(COMPLETE_TASK_FROM_TOOLBAR_ACTION_NAME);
		if (completeTaskToolbarButton != null) {
			if (getClientObject().isModifiable()) {
				completeTaskToolbarButton.setEnabled(true);
				completeTaskToolbarButton.addActionListener(myToolbarActionListener);
			}
		}

		// Tabs are added in the order getPageEntries returns them, with each entry's key as the
		// tab label.
		for (Map.Entry<String, Component> entry : propertyElements.getPageEntries()) {
			tabPane.addTab(entry.getKey(), entry.getValue());
		}
	}
	/*
	 * Set the mode of the dialog.
	 * 0 : Edit mode
	 * 1 : Complete task mode
	 * 
	 * @see com.torlavex.cm.ccm_client.panes.PropertyPane#setMode(int)
	 */
	public void setMode(int mode) {
		super.setMode(mode);
		// Reselect after every mode change so that complete mode opens on the first tab with a
		// missing attribute.
		selectDefaultTab();
	}

	/*
	 * @see com.torlavex.cm.ccm_client.panes.CcmPane#getDefaultDialogWidth()
	 */
	@Override
	public int getDefaultDialogWidth() {
		return 400;
	}

	/*
	 * @see com.torlavex.cm.ccm_client.panes.PropertyPane#getWidthUserPreferenceKey()
	 */
	@Override
	public String getWidthUserPreferenceKey() {
		return "user.taskpane.width";
	}

	/*
	 * @see com.torlavex.cm.ccm_client.panes.PropertyPane#getToolbarActionsKey()
	 */
	@Override
	public String getToolbarActionsKey() {
		return "ccm.taskpane.toolbar";
	}

	public ClientTask getTask() {
		return this.getClientObject();
	}

	/*
	 * @see com.torlavex.cm.ccm_client.panes.PropertyPane#cleanup()
	 */
	@Override
	public void cleanup() {
		// Removing the listener is harmless even if addPanes never added it, since Swing ignores
		// listeners that are not registered. Nulling the field makes updateData skip the button
		// afterwards.
		if (completeTaskToolbarButton != null) {
			completeTaskToolbarButton.removeActionListener(myToolbarActionListener);
			completeTaskToolbarButton = null;
		}
		try {
			CcmActionSet.getAction(CompleteTaskAction.class).removeActionListener(propertyElements.getActionListener());
		} catch (UnknownActionException e) {
			getErrorSupport().reportError(e);
		}
		super.cleanup();
	}

	/*
	 * Update the complete task toolbar button and the mode when the task is no longer modifiable.
	 * 
	 * @see com.torlavex.cm.ccm_client.util.events.ClientObjectEventListener#updateData(com.torlavex.cm.eventservices.CcmObjectEvent)
	 */
	public void updateData(final CcmObjectEvent event) throws ServerResourceException {
		// This runs off the event dispatch thread, so every Swing change below is posted with
		// invokeLater.
		GuiTools.assertNotEventDispatchThread();
		// If the task is no longer modifiable then disable the complete task button
		if (!getTask().isModifiable() && completeTaskToolbarButton != null && completeTaskToolbarButton.isEnabled()) {
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					completeTaskToolbarButton.setEnabled(false);
				}
			});
		}
		
		// If we have the task in completion mode and the task is not modifiable anymore
		// change mode of the task window to editable mode
		if ( getMode() == MODE_COMPLETE && !getTask().isModifiable()) {
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					// 0 is edit mode. setMode calls selectDefaultTab, which asserts that it runs
					// on the event dispatch thread.
					setMode(0);
					setOkButtonLabel(null);
				}
			});		
		}
		super.updateData(event);
	}

	/*
	 * The method will cleanup the pane when it is closing.
	 */
	public void listenToWindow(JFrame frame) {
		super.listenToWindow(frame);
		// Clean up when the window is closed
		frame.addWindowListener(new WindowAdapter() {
			public void windowClosed(WindowEvent e) {
				cleanup();
			}
		});
	}
	
	/**
	 * Run when the ok button is pressed.
	 * It will perform an action if in Complete task mode
	 */	
	protected boolean performAdditionalOkAction() {
		// If the mode is not Complete task return...
		if ( getMode() != MODE_COMPLETE) 
			return true;

		// Errors from completing the task go to a fresh ErrorSupport that feeds the client message
		// manager. Only a CcmException from getting or running the action is reported on this
		// pane, and only then is false returned.
		try {
			CompleteTaskAction action = CcmActionSet.getAction(CompleteTaskAction.class);
			ErrorSupport errorSupport = new ErrorSupport();
			errorSupport.addErrorListener(CcmClient.getMessageManager());
			action.performAction(getTask(), CcmClient.getPaneManager(), errorSupport, false);
			return true;
		} catch (CcmException ex) {
			getErrorSupport().reportError(ex);		
			return false;
		}
	}

	/*
	 * Select tab when switching modes.
	 * 
	 * @see com.torlavex.cm.ccm_client.panes.PropertyPane#selectDefaultTab()
	 */
	@Override
	protected void selectDefaultTab() {
		assert EventQueue.isDispatchThread() : "TaskPropertiesPane.selectDefaultTab() must be called on event dispatch thread.";
		// tabPane may still be null here, and then nothing is selected.
		if (getMode() == MODE_COMPLETE && tabPane != null) 
			tabPane.selectFirstTabWithMissingAttribute();
	}	
	
	
	/**
	 * Handle action calls from the complete task toolbar button.
	 * 
	 * @param e the calling action 
	 */
	private void performAction(ActionEvent e) {
		if (e.getSource() == completeTaskToolbarButton ) {
			try {
				// Pending edits are applied first so the completion works on the values shown. If
				// applying them throws, the task is not completed.
				propertyElements.applyChanges();
				CcmActionSet.getAction(CompleteTaskAction.class).performAction(getClientObject(), selectionFrame, getErrorSupport(), false);
			} catch (CcmException ex) {
				getErrorSupport().reportError(ex);
			}
		} 
	}

	
	// CMSTransferable.Pastable implementation
	
	public boolean pasteEnabled(Object destination, String flavor, Collection<?> sourceObjects) {
		return propertyElements.pasteEnabled(destination, flavor, sourceObjects);
	}
	
	public void paste(Object destination, String flavor, Collection<?> sourceObjects) throws CcmException {
		propertyElements.paste(destination, flavor, sourceObjects);
	}

	private class ToolbarActionListener implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			performAction(e);
		}
	}

}
