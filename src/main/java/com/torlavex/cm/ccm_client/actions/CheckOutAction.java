package com.torlavex.cm.ccm_client.actions;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.PaneManager;
import com.torlavex.cm.ccm_client.CcmClient;
import com.torlavex.cm.ccm_client.components.ClientDirectory;
import com.torlavex.cm.ccm_client.components.ClientProject;
import com.torlavex.cm.ccm_client.components.ClientTask;
import com.torlavex.cm.ccm_client.components.ClientVersionedObject;
import com.torlavex.cm.ccm_client.components.StatusLine;
import com.torlavex.cm.ccm_client.panes.ConfirmParallelsDialog;
import com.torlavex.cm.ccm_client.util.CcmClientErrorDef;
import com.torlavex.cm.ccm_client.util.CcmSelection;
import com.torlavex.cm.ccm_client.util.CcmSelectionSet;
import com.torlavex.cm.ccm_client.util.ErrorSupport;
import com.torlavex.cm.ccm_client.util.GuiTools;
import com.torlavex.cm.ccm_client.util.PerformanceMonitor;
import com.torlavex.cm.ccm_client.util.threadpool.CcmSwingWorker;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.util.Factories;

import java.awt.event.ActionEvent;
import java.text.MessageFormat;
import java.util.Collection;
import java.util.Collections;
import java.util.Map;

import javax.swing.tree.TreePath;

/** 
 * Holds the action to check out CCM objects from projects in the project pane. 
 *
 */
@Version("%full_filespec: CheckOutAction.java,BJ#59:java:J#1 %")
public class CheckOutAction extends CcmAction {
	
	private static final long serialVersionUID = 1L;

	/**
	 * Worker that checks out the collected objects, grouped by their
	 * project and container.
	 */
	private static class CheckOutActionWorker extends CcmSwingWorker<Boolean> {
		/**
		 * Objects are grouped by project and container, and each group becomes one checkout call.
		 */
		final Map<CheckoutContext, Collection<ClientVersionedObject>> checkoutSelections;		
		final Collection<StatusLine> statusLines;

		public CheckOutActionWorker(Map<CheckoutContext, Collection<ClientVersionedObject>> checkoutSelections) {
			// The status lines are read from the selection set here, before the constructor clears
			// it below.
			super(CcmClient.getPaneManager().getBusyIndicator(), getErrorThreadSupport(StatusLine.getFromSelectionSet()));			
			this.checkoutSelections = checkoutSelections;		
			// Must run on the event thread, since the constructor reads and clears the selection
			// set and sets status text.
			GuiTools.assertEventDispatchThread();
			// The count is taken before clear(). Moving clear() above this line would make the
			// count 0.
			String message = GuiTools.getNotification("CHECKING_OUT_OBJECTS", CcmClient.getCcmSelectionSet().size());
			statusLines = Collections.unmodifiableCollection(StatusLine.getFromSelectionSet());
			for ( StatusLine statusLine : statusLines ) {
				statusLine.setStatusLineText(message);
			}
			// Once cleared here, the selection set stays empty while the checkout runs, so
			// shouldBeEnabled returns false.
			CcmClient.getCcmSelectionSet().clear();		
		}		
		
		private static ErrorSupport getErrorThreadSupport(Collection<StatusLine> statusLinesSet) {
			ErrorSupport errorThreadSupport = new ErrorSupport();
			errorThreadSupport.addErrorListener(CcmClient.getMessageManager());
			// this will add all the status lines instead
			errorThreadSupport.addErrorListeners(statusLinesSet);	
			return errorThreadSupport;
		}

		@Override
		public Boolean doInBackground() {
			boolean causedError = false;
			// A failing group is reported and the remaining groups are still tried. The result is
			// true if any group failed.
			for ( Map.Entry<CheckoutContext, Collection<ClientVersionedObject>> entry : checkoutSelections.entrySet() ) {
				CheckoutContext context = entry.getKey();
				Collection<ClientVersionedObject> selections = entry.getValue();
				try {
					// A single object is checked out with the project only; the container is
					// passed only on the bulk path.
					if ( selections.size() == 1 ) {
						selections.iterator().next().checkout(context.project);
					} else {
						ClientVersionedObject.checkout(selections, context.project, context.container);
					}
				} catch ( CcmException e ) {
					causedError = true;
					getErrorSupport().reportError(e);
				}								
			}
			return causedError;
		}
		
		/**
		 * @see com.torlavex.cm.ccm_client.util.threadpool.CcmSwingWorker#updateInterface(T)
		 */
		@Override
		public void updateInterface(Boolean error) {
			CcmClient.getEventHandler().flushEvents();
			// Status lines are cleared only when every group succeeded, so a failure leaves them
			// as they are.
			if ( !error ) {
				for ( StatusLine statusLine : statusLines ) {
					statusLine.statusLineClear();
				}			
			}
			// Stops the timer started in actionPerformed.
			if(PerformanceMonitor.isEnabled()) {
				PerformanceMonitor.stopTimer("CHECKOUT");
			}																
		}		
	}
	/**
	 * Execute the checkout command.
	 * 
	 * @param e
	 *            the action event generated from a menu or toolbar selection.
	 * @see java.awt.event.ActionListener#actionPerformed(ActionEvent)
	 */
	public void actionPerformed(ActionEvent e) {
		if(PerformanceMonitor.isEnabled()) {
			PerformanceMonitor.startTimer("CHECKOUT", true);
        }
		CcmSelectionSet selectionSet = CcmClient.getCcmSelectionSet();												
		// Starts true, so an empty selection set counts as product-only and skips the task check.
		boolean productOnlyCheckOuts = true;
		for (CcmSelection selection : selectionSet) {
			// The cast relies on shouldBeEnabled, which accepts only ClientVersionedObject
			// selections.
			ClientVersionedObject selectedObject = (ClientVersionedObject)selection.getObject();
			try {				
				// On a CcmException the flag keeps its previous value and the loop goes on. The
				// loop stops at the first non-product.
				productOnlyCheckOuts = selectedObject.isProduct();
				if ( !productOnlyCheckOuts ) {
					break;
				}
			} catch ( CcmException ce ) {
				CcmClient.getMessageManager().reportError(ce);				
				ce.printStackTrace();				
			}
		}		
		if ( !productOnlyCheckOuts ) {			
			// Only non-product checkouts need a current task and a matching release. Returning
			// here leaves the selection set untouched.
			final ClientTask currentTask = CcmClient.getCurrentTask(true, errorSupport);
			if ( currentTask == null ) 
				return;						
			Collection<ClientProject> modifiableProjects = CcmClient.getCcmSelectionSet().getContextProjects(false);			
			if ( !currentTask.optionallyCheckMatchingRelease(modifiableProjects, errorSupport) )				
				return;
		}
		getCheckOutSelectionsAndCheckOut();
	}	
	
	private void getCheckOutSelectionsAndCheckOut() {				
		CcmSwingWorker<Void> worker = new CcmSwingWorker<Void>(
							CcmClient.getPaneManager().getBusyIndicator(),
							errorSupport) {
			private final Map<ClientVersionedObject, ClientVersionedObject[]> parallelObjects = Factories.hashMap();
			private final Map<CheckoutContext, Collection<ClientVersionedObject>> checkOutObjectsMap = Factories.hashMap();
			
			// Runs off the event thread. It collects the groups and the parallels but checks
			// nothing out yet.
			public Void doInBackground() {	
				// although all selections are only from a single table pane, each could be from a different project
				// therefore, we need to split the checkouts by project
				for (CcmSelection selection : CcmClient.getCcmSelectionSet().toArray() ) {					 											
					Object selectedObject = selection.getObject();					
					if ( selectedObject instanceof ClientVersionedObject ) {						
						Integer paneType = (Integer)selection.getContext("selectionPane");						
						// Selections from other panes, or without a project, are skipped silently.
						if ( paneType != null && paneType.intValue() == PaneManager.PROJECT_PANE ) {
							ClientProject project = (ClientProject)selection.getContext("selectionProject");
							if ( project != null ) { // only checkout using a project
								ClientVersionedObject object = (ClientVersionedObject)selectedObject;
								try { 																						
									ClientDirectory container = (ClientDirectory)selection.getContext("selectionContainer");
									// An object whose parallels lookup throws is reported and left
									// out of the checkout.
									ClientVersionedObject[] parallels = object.getParallelsForCheckOut(
												project,
												CcmClient.getCurrentTask());
									if ( parallels != null && parallels.length > 0 ) {
										parallelObjects.put(object, parallels);
									}
									// there may be different checkouts for the same project/dir combo.
									// create the key which holds both types
									CheckoutContext key = new CheckoutContext(project,container);
									// get cached collection of checkouts									
									Collection<ClientVersionedObject> checkOutObjects = 
															checkOutObjectsMap.get(key);									
									if ( checkOutObjects == null ) {
										checkOutObjects = Factories.arrayList();
										checkOutObjectsMap.put(key, checkOutObjects);
									}								
									checkOutObjects.add((ClientVersionedObject)selection.getObject());
									
								} catch ( CcmException e ) {									
									getErrorSupport().reportError(e);
								}
							}
						}
					} else {
						CcmError error = new CcmError(CcmClientErrorDef.INTERNAL_ERROR,
								new String[]{"CheckOut of non-VersionedObject -- Internal error"},
								new String[]{"Error: CheckOutAction performed on non-VersionedObject"},
								null);
						getErrorSupport().reportError(new CcmException(error));				
					}
				}
				return null;
			}	
			// Runs on the event thread, which the dialog and the CheckOutActionWorker constructor
			// both require.
			public void updateInterface(Void results) {
				if ( !parallelObjects.isEmpty() ) {
					ConfirmParallelsDialog dlg = null;
					try {
						String title, message;
						// This counts the objects that have parallels, not all selected objects.
						if ( parallelObjects.size() > 1 ) { // multiple objects selected
							title = CheckOutAction.this.resourceBundle.getString("PARALLELS_TITLE");
							message = CheckOutAction.this.resourceBundle.getString("PARALLELS_MESSAGE");						
						} else {
							ClientVersionedObject object = parallelObjects.keySet().iterator().next();
							title = MessageFormat.format(
											CheckOutAction.this.resourceBundle.getString("PARALLEL_TITLE"), 
											object.getDisplayName());
							message = CheckOutAction.this.resourceBundle.getString("PARALLEL_MESSAGE");
						}
						dlg = new ConfirmParallelsDialog(
							CcmClient.getPaneManager(), 
							parallelObjects, 
							title, 
							message);				
						// Any result other than RESPONSE_CONTINUE empties the map. The worker below then checks
						// out nothing but still clears the selection set.
						if ( dlg.showDialog() != ConfirmParallelsDialog.RESPONSE_CONTINUE ) {
							checkOutObjectsMap.clear();
						}
					} catch ( CcmException ce ) {
						// If building the dialog fails, the map is kept and the checkout goes
						// ahead.
						getErrorSupport().reportError(ce);
					} finally {
						if ( dlg != null ) {
							// The dialog is disposed whether it was shown or an exception was
							// thrown.
							dlg.dispose();
						}
					}			
				} 
				// proceed with checkout (nothing is left to check out if the parallels were not confirmed)		
				new CheckOutActionWorker(checkOutObjectsMap).execute();									
			}
		};	
		worker.execute();
	}		

	/**
	 * Check that the action should be enabled.
	 * 
	 * @return true if this action should be enabled, false otherwise.
	 * @see com.torlavex.cm.ccm_client.actions.CcmAction#shouldBeEnabled()
	 */
	public boolean shouldBeEnabled() {
		GuiTools.assertEventDispatchThread();
		
		final CcmSelectionSet selectionSet = CcmClient.getCcmSelectionSet();
		// quick first check to see if there are any selections
		if ( selectionSet.isEmpty() ) {
			return false;
		} 				
		
		return projectPaneCheckOutEnabled(selectionSet.toArray());
	}
	
	/** checks the selections from the Product Structure pane and determines whether the
	 * 	check out action should be enabled
	 * @param selections - current selections
	 * @return whether the check out action should be enabled
	 */
	private boolean projectPaneCheckOutEnabled(CcmSelection [] selections) {
		GuiTools.assertEventDispatchThread();
		
		final Collection<TreePath> pathList = Factories.arrayList();
		// -1 means no path has been seen yet. The value ends as the smallest path count among the
		// selections.
		int leastCommonPathCount = -1;
		try {
			for (CcmSelection selection : selections) {
				final Integer paneType = (Integer)selection.getContext("selectionPane");				
				// if not a table pane selection, fail
        		if ( paneType == null || paneType.intValue() != PaneManager.PROJECT_PANE ) {
        			return false;
        		}
				ClientProject project = (ClientProject)selection.getContext("selectionProject");
				Object object = selection.getObject();
				// if not a versioned object, fail
        		if ( !(
					  object instanceof ClientVersionedObject && 
					  !(object instanceof ClientProject) 
					 )
				   ) {
        			return false;
        		}
			    ClientVersionedObject versionedObject = (ClientVersionedObject)object;
				if ( !versionedObject.isDerivable() ) {
					return false;
				}
				// if no project in this context, fail
            	if ( project == null ) {            		
            		return false;
            	}
            	// if the project is not modifiable, fail
            	if ( !project.isModifiable() ) {
            		return false;
            	}
            	TreePath treePath = (TreePath)selection.getContext("selectionPath");
            	int size = treePath.getPathCount();   		
            	if ( leastCommonPathCount == -1 || size < leastCommonPathCount ) {
            		leastCommonPathCount = size;
            	}
				pathList.add(treePath);
			} 
		} catch ( CcmException ce ) {
			errorSupport.reportError(ce);
			return false;
		}
		// the tree path var must be reset for each object:	
		for (TreePath treePathObject : pathList) {
			TreePath treePath = treePathObject;
			// Each path is walked up to the shortest depth. If one of its ancestors is itself
			// selected, the action is disabled. For example, with paths of counts 3 and 5, the
			// longer path is checked at counts 4 and 3.
			while( treePath.getPathCount() > leastCommonPathCount ) {
				treePath = treePath.getParentPath();
				if ( pathList.contains(treePath) ) {
					return false;
				}
			}		
		}
		return true;
	}
	

	/**
	 * Helper class to keep track of what context a check out operation
	 * will occur in - both the project and its container
	 *
	 */
	private static class CheckoutContext {
		private final ClientProject project;
		private final ClientDirectory container;
		
		public CheckoutContext(ClientProject project, ClientDirectory container) {
			this.project = project;
			this.container = container;
		}

		@Override
		public int hashCode() {
			// The hash is the sum of both hash codes, with a null field adding 0. This stays
			// consistent with equals, where null matches only null.
			int result = 0;
			if ( project != null ) {
				result += project.hashCode();
			}
			if ( container != null ) {
				result += container.hashCode();
			}
			return result;
		}
		
		@Override
		public boolean equals(Object object) {
			if ( object == null ) {
				return false;
			}
		    if ( object == this ) {
				return true;
			}
			// Requires an exact class match, so a subclass instance never equals a
			// CheckoutContext.
			if ( getClass() != object.getClass() ) {
				return false;
			}
			final CheckoutContext rhs = (CheckoutContext)object;			
			boolean equal = project != null ? project.equals(rhs.project) : rhs.project == null;
			if ( !equal ) {
				return false;
			}
			return container != null ? container.equals(rhs.container) : rhs.container == null;
		}
		
	}
}
