/*
 * Provides a Swing action that either merges selected versioned objects or resolves selected
 * work-area conflicts by merging their conflicting files. shouldBeEnabled inspects the current
 * selection set and stores in mergeType which kind of merge applies. actionPerformed then runs the
 * matching path in a background worker, so it does nothing useful unless shouldBeEnabled ran first
 * on the same selection. Object merges check that each side is supported by the shared MergeTool
 * and hand a CcmMerge to a background runner. Conflict merges collect the selected conflicts and
 * run a WorkAreaChangeWorker, which builds a resolve command and removes the conflicts from their
 * pane on success.
 */
package com.torlavex.cm.ccm_client.actions;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.CcmClient;
import com.torlavex.cm.ccm_client.components.ClientCmObject;
import com.torlavex.cm.ccm_client.components.ClientDirectory;
import com.torlavex.cm.ccm_client.components.ClientProject;
import com.torlavex.cm.ccm_client.components.ClientProjectConflict;
import com.torlavex.cm.ccm_client.components.ClientTask;
import com.torlavex.cm.ccm_client.components.ClientVersionedObject;
import com.torlavex.cm.ccm_client.components.ClientWorkAreaConflict;
import com.torlavex.cm.ccm_client.panes.CcmPane;
import com.torlavex.cm.ccm_client.panes.WorkAreaConflictsPane;
import com.torlavex.cm.ccm_client.util.BusyIndicatorFactory;
import com.torlavex.cm.ccm_client.util.CcmClientErrorDef;
import com.torlavex.cm.ccm_client.util.CcmMerge;
import com.torlavex.cm.ccm_client.util.CcmSelection;
import com.torlavex.cm.ccm_client.util.CcmSelectionSet;
import com.torlavex.cm.ccm_client.util.ErrorSupport;
import com.torlavex.cm.ccm_client.util.GuiTools;
import com.torlavex.cm.ccm_client.util.indicators.BusyIndicator;
import com.torlavex.cm.ccm_client.util.listeners.ErrorListener;
import com.torlavex.cm.ccm_client.util.listeners.ToolListener;
import com.torlavex.cm.ccm_client.util.threadpool.CcmSwingWorker;
import com.torlavex.cm.ccm_client.util.threadpool.SwingHelper;
import com.torlavex.cm.ccm_client.util.tools.MergeTool;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.objectapi.command.WorkAreaConflictResolutionStrategy;
import com.torlavex.cm.objectapi.command.WorkAreaConflictResolveCmd;
import com.torlavex.cm.objectapi.exception.ParallelsOnSyncWorkAreaException;
import com.torlavex.cm.objectapi.update.ConflictType;
import com.torlavex.cm.util.Factories;
import com.torlavex.cm.util.WorkAreaConflictType;

import java.awt.event.ActionEvent;
import java.util.Collection;
import java.util.Iterator;
import java.util.Set;

import javax.swing.JButton;
import javax.swing.JComponent;

@Version("%full_filespec: MergeAction.java,93:java:J#1 %")
public class MergeAction extends CcmAction {
	
	private static final long serialVersionUID = 1L;
	/**
	 * Undetermined merge type state
	 */
	public static final int MERGE_TYPE_UNDETERMINED = 0;
	/**
	 * Merge object
	 */
	public static final int MERGE_TYPE_OBJECT = 1;
	/**
	 * Merge conflict
	 */
	public static final int MERGE_TYPE_CONFLICT = 2;
	
	/**
	 * One tool per action instance, shared by every CcmMerge this action creates; listeners added
	 * through addMergeListener attach here.
	 */
	private final MergeTool mergeTool = new MergeTool();
	/**
	 * Written by shouldBeEnabled and the logic methods it calls, and read by the worker in
	 * actionPerformed; it is reset to undetermined at the start of each enablement check.
	 */
	private int mergeType = MERGE_TYPE_UNDETERMINED;
	/**
	 * Fixed at construction; MERGE_TYPE_CONFLICT makes shouldBeEnabled skip all object-merge
	 * checks and also selects the conflict labels.
	 */
	private final int mergeInterface;

	@SuppressWarnings("unused")
    public MergeAction() {
		super();
		// The no-arg form sets no NAME, description or MESSAGE values, and its enablement check
		// considers object merges as well as conflicts.
		mergeInterface = MERGE_TYPE_UNDETERMINED;
	}

	@SuppressWarnings("unused")
	public MergeAction(int aMergeInterface) {
		super();
		mergeInterface = aMergeInterface;
		String name_key;
		String desc_key;
		String menu_key;
		// Any value other than MERGE_TYPE_CONFLICT, including undetermined, gets the object
		// labels.
		if (mergeInterface == MERGE_TYPE_CONFLICT) {
		    name_key = "NAME_CONFLICT";
		    desc_key = "SHORT_DESCRIPTION_CONFLICT";
		    menu_key = "MESSAGE_CONFLICT";
		} else {
		    name_key = "NAME_OBJECT";
		    desc_key = "SHORT_DESCRIPTION_OBJECT";
		    menu_key = "MESSAGE_OBJECT";
		}
		putValue(NAME, resourceBundle.getString(name_key));
		putValue(SHORT_DESCRIPTION, resourceBundle.getString(desc_key));
		putValue("MESSAGE", resourceBundle.getString(menu_key));
	}

	public void actionPerformed(ActionEvent evt) {
		// Each invocation builds a new ErrorSupport wired to the message manager and the
		// selection-set listeners; CcmMerge instances created during this run report through it.
		errorSupport = new ErrorSupport();
		errorSupport.addErrorListener(CcmClient.getMessageManager());
		errorSupport.addSelectionSetErrorListeners();
		CcmSwingWorker<Void> worker = 
		    new CcmSwingWorker<Void>(CcmClient.getPaneManager().getBusyIndicator(), errorSupport) {
			@Override
            public Void doInBackground() throws CcmException {
				// Dispatches on the mergeType left by the last shouldBeEnabled call; when it is
				// still undetermined the worker returns null without doing anything.
				if (mergeType == MERGE_TYPE_OBJECT) {
					mergeObjectsFromSelection();
				}
				else if (mergeType == MERGE_TYPE_CONFLICT) {
					mergeConflictsFromSelection();
				}
				return null;
			}
		};
		worker.execute();
	}
	
	public void performAction(
	        ClientVersionedObject toVo, ClientVersionedObject fromVo,  
	        ClientTask task, boolean interactive) throws CcmException {
	    // Runs the merge synchronously on the calling thread, so callers must already be off the
	    // event dispatch thread; errors go to whatever errorSupport currently holds.
	    GuiTools.assertNotEventDispatchThread();
		CcmMerge ccmMerge = new CcmMerge(mergeTool, toVo, fromVo,  
		        errorSupport, task);
		ccmMerge.performMerge(interactive);
	}
	
	/**
	 * Branches on selection size: two objects merge directly, three merge the first pair found on
	 * one project pane, and one handles a project conflict or a parallel-pane entry; any other
	 * size does nothing.
	 */
	private void mergeObjectsFromSelection() throws CcmException {
	    CcmSelectionSet ccmSelectionSet = CcmClient.getCcmSelectionSet();
		
		if (ccmSelectionSet.size() == 2) {
			//only 2 objects to merge
			Iterator<CcmSelection> iterator = CcmClient.getCcmSelectionSet().iterator();
			CcmSelection obj = iterator.next();
			CcmSelection otherObj = iterator.next();
			// The casts rely on shouldBeEnabled having accepted both selections as versioned
			// objects; the first in iteration order becomes the merge target.
			ClientVersionedObject cObj = (ClientVersionedObject)obj.getObject();
			ClientVersionedObject cOtherObj = (ClientVersionedObject)otherObj.getObject(); 
			mergeObjects(CcmClient.getCurrentTask(), cObj, cOtherObj);
		} 
		else if (ccmSelectionSet.size() == 3) {
			//3 objects to merge, merge 2, at the time, if they belong to the same project
			Iterator<CcmSelection> iterator = CcmClient.getCcmSelectionSet().iterator();
			CcmSelection obj1 = iterator.next();
			CcmSelection obj2 = iterator.next();
			CcmSelection obj3 = iterator.next();
			
			//check if objects from same project
			if (selectedOnSamePane(2, obj1,obj2,obj3))
			    return;
			if (selectedOnSamePane(2,obj1,obj2 )) { 
				// Example: obj1 and obj2 on project pane A, obj3 on pane B, so obj1 is the target
				// and obj2 the source.
				mergeObjects(CcmClient.getCurrentTask(), (ClientVersionedObject) obj1.getObject(), (ClientVersionedObject) obj2.getObject());
			} else if (selectedOnSamePane(2,obj2, obj3)) { 
				mergeObjects(CcmClient.getCurrentTask(), (ClientVersionedObject) obj2.getObject(), (ClientVersionedObject) obj3.getObject());
			} else if (selectedOnSamePane(2,obj1, obj3)) { 
				mergeObjects(CcmClient.getCurrentTask(), (ClientVersionedObject) obj1.getObject(), (ClientVersionedObject) obj3.getObject());
			} 
		}
		else if (ccmSelectionSet.size() == 1) {
			//Could be in parallel conflict state
			CcmSelection obj = ccmSelectionSet.iterator().next();
			Object  objectToCheck = obj.getObject();
			if (objectToCheck instanceof ClientProjectConflict) {
				final ClientProjectConflict conflict = (ClientProjectConflict) objectToCheck;
				final ClientVersionedObject objectInConflict = conflict.getObjectInConflict();
				ClientVersionedObject objectWithConflict = conflict.getObjectWithConflict();
				// The partner object is not yet known, so a nested worker computes the relative
				// path first and only then merges, keeping that lookup off the event thread.
				if (objectWithConflict == null) {
					//determine this
					CcmSwingWorker<Void> worker = new CcmSwingWorker<Void>(BusyIndicatorFactory.get(),errorSupport) {
						@Override
                        protected Void doInBackground() throws CcmException {
							conflict.computeRelativePathToObject();
							if (conflict.getObjectWithConflict() != null) {
								mergeParallelObjects(objectInConflict, conflict.getObjectWithConflict());
							} else {
								assert false : "Path to conflict undetermined";
							}
							return null;
						}
					};
					worker.execute();
				} else {
					// Here the object with the conflict is the target and the object in conflict
					// is the source.
					mergeObjects(CcmClient.getCurrentTask(),objectWithConflict, objectInConflict);
				}
			} else if (((Integer)obj.getContext("selectionPane")).intValue() == 100) {
				ClientVersionedObject cObj = (ClientVersionedObject) obj.getContext("ObjectToMergeWith");
				ClientVersionedObject parallel = (ClientVersionedObject) obj.getObject();
				mergeParallelObjects(cObj, parallel);
			}
		}
	}
	
	/**
	 * Runs merge of 2 objects in the background
	 * @param currentTask
	 * @param objectToMergeTo
	 * @param objectToMergeFrom
	 * @throws CcmException
	 */
	private void mergeObjects(ClientTask currentTask, final ClientVersionedObject objectToMergeTo, final ClientVersionedObject objectToMergeFrom) throws CcmException {
		// Each side is validated separately; directories skip the type check, and any other
		// unsupported type throws MERGE_NOT_SUPPORTED naming the object and whether it is binary
		// or ASCII.
		boolean binary = objectToMergeTo.isSourceBinary();
		// check if object supported merge
		if (!(objectToMergeTo instanceof ClientDirectory) && !mergeTool.supportedType(objectToMergeTo.getSuperTypes(), binary)) {
			String sourceType = GuiTools.getLabel(binary ? "SourceTypeBinary" : "SourceTypeAscii");
			CcmError error = new CcmError(CcmClientErrorDef.MERGE_NOT_SUPPORTED, 
			        new String[] {objectToMergeTo.getDisplayName()}, 
			        new String[] {objectToMergeTo.getDisplayName() , sourceType}, null);
			throw new CcmException(error);
		}
		
		boolean binary2 = objectToMergeFrom.isSourceBinary();
		 // check if object supported merge
		if (!(objectToMergeFrom instanceof ClientDirectory) && !mergeTool.supportedType(objectToMergeFrom.getSuperTypes(), binary2)) {
			String sourceType = GuiTools.getLabel(binary2 ? "SourceTypeBinary" : "SourceTypeAscii");
			CcmError error = new CcmError(CcmClientErrorDef.MERGE_NOT_SUPPORTED, 
			        new String[] {objectToMergeFrom.getDisplayName()}, 
			        new String[] {objectToMergeFrom.getDisplayName() , sourceType}, null);
			throw new CcmException(error);
		}
		
		// The merge is handed to a background runner, so this method returns before the merge
		// finishes and later failures surface through errorSupport rather than as a thrown
		// exception.
		CcmMerge ccmMerge = new CcmMerge(mergeTool,objectToMergeTo, objectToMergeFrom, errorSupport, currentTask);
		SwingHelper.runInBackground(ccmMerge);
	}
	
	/**
	 * Merges objects in parallel conflict state
	 * @param cObj
	 * @param parallel
	 * @throws CcmException
	 */
	private void mergeParallelObjects(ClientVersionedObject cObj,
			ClientVersionedObject parallel) throws CcmException {
		//get latest in branch
		ClientVersionedObject l;
		ClientVersionedObject l2;
		try {
			// The object with the lower branch level becomes the target. Example: b = -1 merges
			// parallel into cObj, while b = 0 or 1 merges cObj into parallel.
			int b = cObj.compareBranchLevel(parallel);
			if (b < 0) {
				l = cObj;
				l2 = parallel;
			} else {
				l = parallel;
				l2 = cObj;
			}
		} catch (NumberFormatException e) {
			// When the branch levels cannot be compared numerically, cObj is used as the target by
			// default.
			l = cObj;
			l2 = parallel;
		} 
		mergeObjects(CcmClient.getCurrentTask(),l, l2);
	}

	@SuppressWarnings({ "unused"})
	private void mergeConflictsFromSelection() {
	    CcmSelection[] ccmSelection = CcmClient.getCcmSelectionSet().toArray();
		// An empty selection leaves the status line and activity report untouched.
		if (ccmSelection.length == 0) {
			return;
		}
		// The first selection's pane instance is assumed to be a WorkAreaConflictsPane; its status
		// line and busy indicator serve the whole batch.
		WorkAreaConflictsPane p = (WorkAreaConflictsPane) ccmSelection[0].getContext("selectionPaneInstance"); 
		String message = (String) getValue("MESSAGE");
		p.getStatusLine().setStatusLineText(message);
		CcmClient.reportActivity(message, MergeAction.this);
		
		// This local ErrorSupport shadows the field and reports to the message manager and the
		// pane's status line, but not to the selection-set listeners.
		ErrorSupport errorSupport = new ErrorSupport();
		errorSupport.addErrorListener(CcmClient.getMessageManager());
		errorSupport.addErrorListener(p.getStatusLine());

		Collection<ClientWorkAreaConflict> conflictCollection = Factories.arrayList();
		
		 // Selections that are not work-area conflicts are silently dropped from the batch.
		 for (CcmSelection selection : ccmSelection) {
         Object selectionObj = selection.getObject();
         if (selectionObj instanceof ClientWorkAreaConflict) {
             conflictCollection.add((ClientWorkAreaConflict)selectionObj);
         }
      }
		
	  WorkAreaChangeWorker worker = new WorkAreaChangeWorker(p.getBusyIndicator(), conflictCollection, 
	      p, errorSupport);
	  worker.execute();
	}
	
	private class WorkAreaChangeWorker extends CcmSwingWorker<Boolean> {
		private final WorkAreaConflictsPane p;
		private final Collection<ClientWorkAreaConflict> conflicts;
		/**
		 * Assigned only in doInBackground and read by updateInterfaceOnError to report parallels;
		 * it stays null if a failure occurs before the command is built.
		 */
		private WorkAreaConflictResolveCmd resolveCmd;
		
		public WorkAreaChangeWorker(BusyIndicator busyIndicator, Collection<? extends ClientWorkAreaConflict> conflicts, 
			WorkAreaConflictsPane p, ErrorSupport errorSupport) {
			super(busyIndicator, errorSupport);
			this.conflicts = Factories.arrayList(conflicts);
			this.p = p;
		}
		
		@Override
        public Boolean doInBackground() throws CcmException {
      		// Re-reads the live selection set rather than the constructor's list. Every conflict
      		// whose object is versioned must have a type supported by the merge tool, and the
      		// first unsupported one throws before any command is built.
      		Set<ClientWorkAreaConflict> parallelConflicts = Factories.hashSet();
      		Iterator<CcmSelection> member  = CcmClient.getCcmSelectionSet().iterator();
      		while (member.hasNext()) {
      			CcmSelection selection = member.next();
      			Object so = selection.getObject();
      			// check if object supported merge
      			if (so instanceof ClientWorkAreaConflict) {
      				ClientCmObject cCmObjectInConflict = ((ClientWorkAreaConflict)so).getObjectInConflict();
      				if (cCmObjectInConflict instanceof ClientVersionedObject) {
      					ClientVersionedObject vOinConflict = (ClientVersionedObject)cCmObjectInConflict;
      					boolean binary = vOinConflict.isSourceBinary();
      					 // check if object supported merge
      					if (!mergeTool.supportedType(vOinConflict.getSuperTypes(), binary)) {
      						String sourceType = GuiTools.getLabel(binary ? "SourceTypeBinary" : "SourceTypeAscii");
      						CcmError error = new CcmError(CcmClientErrorDef.MERGE_NOT_SUPPORTED, 
      						        new String[] {vOinConflict.getDisplayName()}, 
      						        new String[] {vOinConflict.getDisplayName() , sourceType}, null);
      						throw new CcmException(error);
      					}
      				}
      				parallelConflicts.add((ClientWorkAreaConflict)so);
      			}
   		   }
      		  // The command is built from the constructor's conflict list, while the merge itself
      		  // runs on the set gathered above.
      		  resolveCmd = ClientWorkAreaConflict.getWAConflictResolveCmd(conflicts, WorkAreaConflictResolutionStrategy.MERGE_CONFLICTING_FILES);
           
      		return ClientWorkAreaConflict.mergeConflictingFiles(parallelConflicts, resolveCmd, getErrorSupport());
      	}
	  
        @Override
		protected void updateInterfaceOnError(Throwable t) {
      	  // A parallels exception is not treated as a plain failure: reportParallels gets a
      	  // callback that routes its yes/no result into updateInterface, so the conflicts can
      	  // still be removed.
      	  if (t instanceof ParallelsOnSyncWorkAreaException) {
      		try {
      			ClientWorkAreaConflict.reportParallels(p, conflicts, resolveCmd, (ParallelsOnSyncWorkAreaException)t, getErrorSupport(), new ClientWorkAreaConflict.ReplyBack() {
      				@Override
                    public void callBack(Boolean ok) {
      					updateInterface(ok);
      				}
      			});
      		} catch (CcmException e) {
      			// A failure while reporting parallels is passed to error support instead of
      			// reaching the default error handling.
      			getErrorSupport().reportError(e);
      		}
      	  } else {
   	          super.updateInterfaceOnError(t);
      	  }
        }
        
        @Override
        public void updateInterface(Boolean ok) {
            // The status text set in mergeConflictsFromSelection is cleared whatever the outcome;
            // conflicts leave the pane only when the result is true.
            p.getStatusLine().statusLineClear();
            if (!ok) {
            	return;
            }

        	p.removeConflicts(conflicts, false);
        }
	}

	@Override
    public boolean shouldBeEnabled() {
		// Clearing first means a stale result from an earlier selection can never enable the
		// action; it returns true only if one of the logic methods below sets a type.
		mergeType = MERGE_TYPE_UNDETERMINED;
		try {
		    CcmSelectionSet set = CcmClient.getCcmSelectionSet();
			if (mergeInterface != MERGE_TYPE_CONFLICT) {
				if (set.size() == 2) {
					Iterator<CcmSelection> iterator = set.iterator();
					CcmSelection obj = iterator.next();
					CcmSelection otherObj = iterator.next();
					// Two-item selections containing a work-area conflict are left to the conflict
					// fallback at the end.
					if (obj.getObject() instanceof ClientWorkAreaConflict 
							|| otherObj.getObject() instanceof ClientWorkAreaConflict) {
						//no support
					} else if (selectedOnSamePane(100,obj,otherObj)) { 
						// The entry carrying "ObjectToMergeWith" is checked, and the second
						// selection is preferred when both carry it.
						if (otherObj.getContext("ObjectToMergeWith") != null) {
							mergeParallelConflictLogic(otherObj);
						} else {
							mergeParallelConflictLogic(obj);
						}
					} else if (obj.getObject() instanceof ClientVersionedObject 
							&& otherObj.getObject() instanceof ClientVersionedObject) {
						// Two items from pane code 4 with the same non-null "selectionProject"
						// disable the action outright, and the conflict fallback is skipped.
						if (obj.getContextInt("selectionPane", Integer.MIN_VALUE) == 4
								&& otherObj.getContextInt("selectionPane", Integer.MIN_VALUE) == 4) {
							Object project = obj.getContext("selectionProject");
							if (project != null) {
								if (project.equals(otherObj.getContext("selectionProject"))) {
									//hovers on same project can not merge
									return false;
								}
							}
						}
						// If either item comes from project pane code 2, both must come from the
						// same pane-2 instance; otherwise mergeType stays undetermined.
						if (obj.getContextInt("selectionPane", Integer.MIN_VALUE) == 2 
								|| otherObj.getContextInt("selectionPane", Integer.MIN_VALUE) == 2) {
							if (selectedOnSamePane(2,obj,otherObj)) {
							// Both nodes selected from ProjectPane!
								mergeObjectLogic((ClientVersionedObject) obj.getObject(), (ClientVersionedObject) otherObj.getObject());
							}
						} else {
							//legal
							mergeObjectLogic((ClientVersionedObject) obj.getObject(), (ClientVersionedObject) otherObj.getObject());
						}
					}
				} else if (set.size() == 3) {
					Iterator<CcmSelection> iterator = set.iterator();
					CcmSelection obj1 = iterator.next();
					CcmSelection obj2 = iterator.next();
					CcmSelection obj3 = iterator.next();
					//check if objects from same project
					if (selectedOnSamePane(2,obj1,obj2,obj3)) {
					    return false;
					}
					//3 objects, check which ones in same project
					if (obj1.getObject() instanceof ClientWorkAreaConflict 
						|| obj2.getObject() instanceof ClientWorkAreaConflict 
						|| obj3.getObject() instanceof ClientWorkAreaConflict) {
						//no support
					} else if (obj1.getObject() instanceof ClientVersionedObject 
							&& obj2.getObject() instanceof ClientVersionedObject 
							&& obj3.getObject() instanceof ClientVersionedObject){
						if (selectedOnSamePane(2,obj1,obj2)){
							mergeObjectLogic((ClientVersionedObject) obj1.getObject(), (ClientVersionedObject) obj2.getObject());
						} else if (selectedOnSamePane(2, obj2, obj3)) {
							mergeObjectLogic((ClientVersionedObject) obj2.getObject(), (ClientVersionedObject) obj3.getObject());
						} else if (selectedOnSamePane(2, obj1, obj3)) { 
							mergeObjectLogic((ClientVersionedObject) obj1.getObject(), (ClientVersionedObject) obj3.getObject());
						} 
					}	
				} else if (set.size() == 1) {
					mergeParallelConflictLogic(set.iterator().next());
				}
			}
		    // When no object merge applied to a non-empty selection outside the 70 context, the
		    // selection is checked as a batch of work-area conflicts; with mergeInterface set to
		    // MERGE_TYPE_CONFLICT this is the only path.
		    if (mergeType == MERGE_TYPE_UNDETERMINED && !set.isEmpty() && !CcmClient.getContext().is70Context())
		        // Not parallel development, do conflict logic if still no go 
			    mergeConflictLogic(set);
		} catch (CcmException e) {
			// Any check that throws leaves the action disabled and reports through the field
			// errorSupport.
			mergeType = MERGE_TYPE_UNDETERMINED;
			errorSupport.reportError(e);
		}
		return mergeType != MERGE_TYPE_UNDETERMINED;
	}
	
	/**
	 * Check merge logic
	 * @param obj
	 * @param otherObj
	 * @throws CcmException
	 */
	private void mergeObjectLogic(ClientVersionedObject obj,
			ClientVersionedObject otherObj) throws CcmException {
		// A project or an object that cannot be merged on the first side stops the check with
		// mergeType unchanged.
		if (obj instanceof ClientProject || !canMerge(obj)) {
			return;
		}
		// A null second side is accepted. A directory on the first side needs a directory or null
		// on the second, but a non-directory first side accepts anything mergeable.
		if (otherObj == null || canMerge(otherObj)) {
			if (obj instanceof ClientDirectory) {
				if (otherObj != null && !(otherObj instanceof ClientDirectory)) {
					return;
				}
				mergeType = MERGE_TYPE_OBJECT;
				putValue("MESSAGE", resourceBundle.getString("MESSAGE_OBJECT"));
			} else {
				mergeType = MERGE_TYPE_OBJECT;
				putValue("MESSAGE", resourceBundle.getString("MESSAGE_OBJECT"));
			} 
		} 
	}
	
	private void mergeParallelConflictLogic(CcmSelection selection) throws CcmException {
		if (selection.getObject() instanceof ClientProjectConflict) {
			ClientProjectConflict conflict = (ClientProjectConflict) selection.getObject();
			if (conflict.getCategory() == ConflictType.ConflictCategory.PARALLEL_CHANGES) {
				ClientVersionedObject objectInConflict = conflict.getObjectInConflict();
				if (objectInConflict != null) {
					// A parallel-change conflict is checked with the same object on both sides,
					// which is enough to decide whether the merge is allowed.
					mergeObjectLogic(objectInConflict, objectInConflict);
				}
			}
			 
		}else if (selection.getContextInt("selectionPane", Integer.MIN_VALUE) == 100) {
			ClientVersionedObject cObj = (ClientVersionedObject) selection.getContext("ObjectToMergeWith");
			ClientVersionedObject parallel = (ClientVersionedObject) selection.getObject();
			mergeObjectLogic(cObj, parallel);
		}
	}
	
	/**
	 * A modifiable object must be able to check in, and an unmodifiable one must be static; null
	 * is never mergeable.
	 */
	private boolean canMerge(ClientVersionedObject obj) throws CcmException {
		if (obj == null) {
			return false;
		}
		if (obj.isModifiable()) {
			return obj.canCheckIn();
		} 
		return obj.isStatic();
	}
	
	private void mergeConflictLogic(CcmSelectionSet set) {
	    // Every selection must be a CHANGE_TO_MULTIPLE_OBJECTS work-area conflict with a non-null
	    // object in conflict, and the first mismatch leaves the type undetermined.
	    for (CcmSelection selection : set.toArray()) {
            if (!(selection.getObject() instanceof ClientWorkAreaConflict)) {
                mergeType = MERGE_TYPE_UNDETERMINED;
                return;
            } 
            ClientWorkAreaConflict wac = (ClientWorkAreaConflict)selection.getObject();
            WorkAreaConflictType type = wac.getConflictType();
            if (!type.equals(WorkAreaConflictType.CHANGE_TO_MULTIPLE_OBJECTS)) {
                mergeType = MERGE_TYPE_UNDETERMINED;
                return;
            }
            if (wac.getObjectInConflict() == null) {
                mergeType = MERGE_TYPE_UNDETERMINED;
                return;
            }
        }
        // An empty set would reach here, but shouldBeEnabled only calls this method with a
        // non-empty selection.
        mergeType = MERGE_TYPE_CONFLICT;
        putValue("MESSAGE", resourceBundle.getString("MESSAGE_CONFLICT"));
    }
    
    public JComponent toToolBarComponent(int window) {
		// Each toolbar or menu component gets its own MergeAction built from the window argument,
		// so its mergeType and error state are separate from this instance.
		MergeAction action = new MergeAction(window);
		JButton btn = new BasicActionButton(action);
		// Clearing the text leaves an icon-only button.
		btn.setText(null);
		return btn;
	}
	
	public JComponent toHighTooltipToolBarComponent(int window) {
		JButton toolBarButton = new HighToolTipButton(new MergeAction(window));
		toolBarButton.setText(null);
		return toolBarButton;
	}
	
	@SuppressWarnings("unused")
    public JComponent toContextComponent(int window) {
		ActionMenuItem ami = new BasicActionMenuItem(new MergeAction(window));
		// The menu item takes this action's MENU_TEXT, not that of the new action it wraps.
		if (getValue("MENU_TEXT") != null) {
			ami.setText((String)getValue("MENU_TEXT"));
		}
		return ami;
	}
	
    public void addErrorListener(ErrorListener errorListener) {
        errorSupport.addErrorListener(errorListener);
    }
    
    public void removeErrorListener(ErrorListener errorListener) {
        errorSupport.removeErrorListener(errorListener);
    }
    
    public void addMergeListener(ToolListener listener) {
        mergeTool.addToolListener(listener);
    }
    
    public void removeMergeListener(ToolListener listener) {
        mergeTool.removeToolListener(listener);
        
    }

	@Override
    public boolean buttonShouldbeEnabled(Object source) {
		// Counts selections from another pane than source, plus those flagged
		// "SelectionObjectButtonMenu" on this pane.
		int count = 0;
		for (CcmSelection selection : CcmClient.getCcmSelectionSet()) {
			if ((CcmPane) selection.getContext("selectionPaneInstance") != source) {
				count++;
			} else if (selection.getContextBoolean("SelectionObjectButtonMenu", false)) {
				count++;
			}
		}
		
		if (count == 0) {
			return true;
		}
		// Example: three selections with one from another pane gives count 1 and enables; two
		// selections with one from elsewhere gives count 1 and disables.
		if (count == 1) {
			if (CcmClient.getCcmSelectionSet().size() == 3) {
				return true;
			}
		}
		return false;
	}
	
    private boolean selectedOnSamePane(int pane, CcmSelection... selections) {
        // First every selection must carry the given pane code. Example: codes 2 and 4 with pane 2
        // fail at the second selection.
        for (CcmSelection selection : selections) 
            if (selection.getContextInt("selectionPane", Integer.MIN_VALUE) != pane)
                return false;
        Object parent = null;
        for (CcmSelection selection : selections) {
            // The first non-null pane instance becomes the reference and later ones are compared
            // by identity; a null instance after that point fails the check.
            if (parent == null)
                parent = selection.getContext("selectionPaneInstance");
            if (parent != null && selection.getContext("selectionPaneInstance") != parent)
                return false;
        }
        // False when no selection had a pane instance, including when no selections are passed.
        return parent != null;
    }
}
