package com.torlavex.cm.ccm_client.actions;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.PaneManager;
import com.torlavex.cm.ccm_client.CcmClient;
import com.torlavex.cm.ccm_client.PreferencesManager;
import com.torlavex.cm.ccm_client.components.CMSTransferable;
import com.torlavex.cm.ccm_client.components.ClientChangeRequest;
import com.torlavex.cm.ccm_client.components.ClientCmObject;
import com.torlavex.cm.ccm_client.components.ClientObject;
import com.torlavex.cm.ccm_client.components.ClientProjectGrouping;
import com.torlavex.cm.ccm_client.components.ClientTask;
import com.torlavex.cm.ccm_client.components.ClientVersionedObject;
import com.torlavex.cm.ccm_client.panes.CcmPane;
import com.torlavex.cm.ccm_client.panes.CreateBaselinePane;
import com.torlavex.cm.ccm_client.util.BusyIndicatorFactory;
import com.torlavex.cm.ccm_client.util.CcmSelection;
import com.torlavex.cm.ccm_client.util.CcmSelectionSet;
import com.torlavex.cm.ccm_client.util.ErrorSupport;
import com.torlavex.cm.ccm_client.util.GuiTools;
import com.torlavex.cm.ccm_client.util.PerformanceMonitor;
import com.torlavex.cm.ccm_client.util.indicators.BusyIndicator;
import com.torlavex.cm.ccm_client.util.threadpool.CcmSwingWorker;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.util.Factories;

import java.awt.event.ActionEvent;
import java.text.MessageFormat;
import java.util.Collection;
import java.util.Iterator;

@Version("%full_filespec: PasteAction.java,91:java:J#1 %")
public class PasteAction
	extends
		CcmAction	
	implements 
		CcmSelectionSet.SelectionClipboardListener
{
	
	private static final long serialVersionUID = 1L;

	
	/**
	 * Registers with the shared selection set so that every clipboard change re-evaluates
	 * enablement through clipboardContentsChanged.
	 */
	public PasteAction()
	{
		super();
		
		CcmClient.getCcmSelectionSet().addSelectionClipboardListener(this);
	}
	
	
	public boolean canComponentChange()
	{
		return true;
	}
	
	
	public void actionPerformed(ActionEvent actionEvent)
	{
		if (PerformanceMonitor.isEnabled())
		{
			PerformanceMonitor.startTimer("PASTE", true);
		}
		
		Collection clipboard = CcmClient.getCcmSelectionSet().getFromClipboard();

		boolean isVObject = false;
		
		// Stops at the first versioned object, because a single one is enough to require the
		// current-task check below.
		for (Iterator iterator = clipboard.iterator(); iterator.hasNext();)
		{
			CcmSelection selection = (CcmSelection)iterator.next();

			if (selection.getObject() instanceof ClientVersionedObject)
			{
				isVObject = true;
				break;
			}
		}
		
		CcmSelectionSet selectionSet = CcmClient.getCcmSelectionSet();
		// The first selected item is the paste target, and the worker also receives it as its
		// context.
		CcmSelection selectionFrom = selectionSet.toArray()[0];
		
		/*
		 * If the clipboard contains versioned objects and a single selection is made
		 * in the project pane, the current task must be checked first. This task must be
		 * 'in sync' with the current context.
		 */
		if (isVObject 
			&& CcmClient.getCcmSelectionSet().size() == 1
			&& selectionFrom.getContextInt("selectionPane", Integer.MIN_VALUE) == PaneManager.PROJECT_PANE)
		{
			// Errors in this check go through the inherited errorSupport field, not through the
			// ErrorSupport created below for the worker.
			ClientTask currentTask = CcmClient.getCurrentTask(true, errorSupport);
			
			// With no current task, or a release mismatch below, nothing is pasted and no worker
			// is started.
			if (currentTask == null)
			{
				// if no current task then abandon the attempt to Paste
				return;
			}
			
			if ( ! currentTask.optionallyCheckMatchingRelease(
				CcmClient.getCcmSelectionSet().getContextProjects(false),
				errorSupport) )
			{
				// Potential release problem so abandon attempt to Paste
				return;
			}
		}

		// A fresh ErrorSupport for the worker sends background errors to the message manager and
		// to the selection-set listeners.
		ErrorSupport errorSupport = new ErrorSupport();
		errorSupport.addErrorListener(CcmClient.getMessageManager());
		errorSupport.addSelectionSetErrorListeners();

		new PasteActionWorker(selectionFrom, errorSupport, 
									selectionSet.getFromClipboard()).execute();
		
	}
	
	
	/**
	 * Private inner Class to perform the Paste action in a background thread.
	 */
	private class PasteActionWorker
		extends
			CcmSwingWorker<Void>
	{
		private final CcmSelection selection;
		private final Collection<CcmSelection> clipboardObjects;

		public PasteActionWorker(
				CcmSelection selection,
				ErrorSupport errorSupport,
				Collection<CcmSelection> clipboardObjs)
		{
			// The busy indicator depends on the target pane; see getActionWorkerBusyIndicator.
			super(PasteAction.getActionWorkerBusyIndicator(selection), errorSupport);
			this.selection = selection;
			this.clipboardObjects = clipboardObjs;
		}

		public Void doInBackground() throws CcmException
		{
			// If the include-required-tasks preference is on (default true) and the target is a
			// project grouping, announce that dependant tasks are being added. Only the first
			// clipboard item is tested for being a task.
			if(PreferencesManager.getInstance().getBooleanPreference("user.projectgrouping.usertask.includerequiredtasks", null, true) &&
					this.selection.getObject() instanceof ClientProjectGrouping) {
				Object firstClipboardObject = this.clipboardObjects.iterator().next();
				if(((CcmSelection)firstClipboardObject).getObject() instanceof ClientTask) {
					if(CcmClient.getPaneManager().getStatusLine() != null)
						CcmClient.getPaneManager().getStatusLine().showMessage(GuiTools.getNotification("AddingDependantTasks"));
					// For the project grouping property pane the target pane's own status line also gets
					// the message.
					if(this.selection.getContextInt("selectionPane", Integer.MIN_VALUE) == PaneManager.PROJECT_GROUPING_PROPERTY_PANE) {
						CcmPane pgp = (CcmPane) this.selection.getContext("selectionPaneInstance");
				    	pgp.getStatusLine().showMessage(GuiTools.getNotification("AddingDependantTasks"));
					}
				}
			}
			
			// Pastes only when the target pane is Pastable; otherwise the worker does nothing and
			// returns null.
			CcmPane paneInstance = (CcmPane)selection.getContext("selectionPaneInstance");

			if (paneInstance instanceof CMSTransferable.Pastable)
			{
				final CMSTransferable.Pastable pastable = (CMSTransferable.Pastable)paneInstance;
				
				StringBuilder objListBuffer = new StringBuilder();
				Object obj;
				
				// Builds the {0} argument of the MESSAGE text. Each CM object, change request or
				// project grouping adds a newline, a tab and its name, so A and B give
				// "\n\tA\n\tB". Other kinds are left out of the message but are still pasted
				// below.
				for (Iterator iterator = this.clipboardObjects.iterator(); iterator.hasNext();)
				{
					CcmSelection selection = (CcmSelection) iterator.next();
					
					obj = selection.getObject();
					
					if (obj instanceof ClientCmObject)
					{
						objListBuffer.append("\n\t");	
						objListBuffer.append(((ClientCmObject)obj).getDisplayName());
					}
					else if (obj instanceof ClientChangeRequest)
					{
						objListBuffer.append("\n\t");
						objListBuffer.append(((ClientChangeRequest)obj).getDisplayName());
					}
					else if(obj instanceof ClientProjectGrouping) {
						objListBuffer.append("\n\t");
						objListBuffer.append(((ClientProjectGrouping)obj).toString());
					}
				}
				
				CcmClient.reportActivity(
						MessageFormat.format(
							(String)PasteAction.this.getValue("MESSAGE"),
							objListBuffer.toString()),
						this);
				
				// If paste when in Create Baseline Pane context we don't want to use the
				// actual context (selection) Object, we want to use null
				Object selectedObject = (paneInstance instanceof CreateBaselinePane ?
										 null :
										 selection.getObject());
				
				// Capture TABLE_KEY for some cases
				String tableKey = (String)selection.getContext("TABLE_KEY");
		
				// Construct Collection of ClientObjects for paste method from the clipboard
				// SelectionSet
				Collection toPaste = Factories.arrayList();
				
				// Every clipboard object is passed on in clipboard order, whatever its kind.
				for (Iterator pasteIterator = this.clipboardObjects.iterator(); pasteIterator.hasNext();)
				{
					CcmSelection clipboardSelection = (CcmSelection)pasteIterator.next();
					Object objToPaste = clipboardSelection.getObject();
					
					toPaste.add((ClientObject)objToPaste);
				}
				
				pastable.paste(selectedObject, tableKey, toPaste);
			}
			
			return null;
		}
		
		/**
		 * Stops the paste timer and clears the status lines.
		 */
		public void updateInterface(Void unused)
		{
			if (PerformanceMonitor.isEnabled())
				PerformanceMonitor.stopTimer("PASTE");
			
			// Clears status lines under the same condition that set them in doInBackground, except
			// the task test, so they are cleared even when no task was pasted.
			if(PreferencesManager.getInstance().getBooleanPreference("user.projectgrouping.usertask.includerequiredtasks", null, true) &&
					this.selection.getObject() instanceof ClientProjectGrouping) {
				if(this.selection.getContextInt("selectionPane", Integer.MIN_VALUE) == PaneManager.PROJECT_GROUPING_PROPERTY_PANE) {
					CcmPane grcp = (CcmPane) this.selection.getContext("selectionPaneInstance");
					grcp.getStatusLine().statusLineClear();
				}
				CcmClient.getPaneManager().getStatusLine().statusLineClear();
			}
		}
	}
	
	public void clipboardContentsChanged()
	{
		// Don't check if the clipboard is ok, check if we think the menu item is
		// enabled
		this.setEnabled(this.shouldBeEnabled());
	}
	
	
	/**
	 * Enabled only for exactly one selection with something on the clipboard, in a Pastable pane
	 * whose pasteEnabled accepts the clipboard contents.
	 */
	public boolean shouldBeEnabled()
	{
		CcmSelectionSet selectionSet = CcmClient.getCcmSelectionSet();
		CcmSelection[] selections = selectionSet.toArray();
		
		boolean enabled = false;

		if (selections.length == 1 && selectionSet.selectionInClipboard())
		{
			CcmSelection selection = selections[0];

			CcmPane paneInstance = (CcmPane)selection.getContext("selectionPaneInstance");

			if (paneInstance instanceof CMSTransferable.Pastable)
			{
				CMSTransferable.Pastable pastable = (CMSTransferable.Pastable)paneInstance;

				// If paste when in Create Baseline Pane context we don't want to use the
				// actual context (selection) Object, we want to use null
				Object selectedObject = (paneInstance instanceof CreateBaselinePane ?
										 null :
										 selection.getObject());
				
				// Capture TABLE_KEY for some cases
				String tableKey = (paneInstance instanceof CreateBaselinePane ?
								   	null :
								   	(String)selection.getContext("TABLE_KEY"));

				// Construct Collection of objects for the paste check from the clipboard
				// SelectionSet
				Collection toPaste = Factories.arrayList();

				Collection vcSet = CcmClient.getCcmSelectionSet().getFromClipboard();

				for (Iterator pasteIterator = vcSet.iterator(); pasteIterator.hasNext();)
				{
					CcmSelection clipboardSelection = (CcmSelection)pasteIterator.next();

					Object objToPaste = clipboardSelection.getObject();

					toPaste.add(objToPaste);
				}

				// In a Create Baseline Pane both the target object and the table key are null
				// here, whereas the paste itself still passes the selection's TABLE_KEY.
				enabled = pastable.pasteEnabled(selectedObject, tableKey, toPaste);
				
			}
		}
		
		return enabled;
	}
	
	/**
	 * For the project grouping property pane the worker drives both the main busy indicator and
	 * that pane's own; otherwise it drives only the main one.
	 */
	private static BusyIndicator getActionWorkerBusyIndicator(final CcmSelection selection)
	{
		if(selection.getContextInt("selectionPane", Integer.MIN_VALUE) == PaneManager.PROJECT_GROUPING_PROPERTY_PANE) {
	    	CcmPane ppg = (CcmPane) selection.getContext("selectionPaneInstance");
	    	return BusyIndicatorFactory.get(CcmClient.getPaneManager().getBusyIndicator(), ppg.getBusyIndicator());
    	}
		return CcmClient.getPaneManager().getBusyIndicator();
	}
		
}
