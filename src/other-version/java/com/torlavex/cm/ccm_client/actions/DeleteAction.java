/*
 * Decides whether the Delete command is enabled for the current selection set and, when it runs,
 * opens a DeleteDialog over the selections. shouldBeEnabled first checks each selection against a
 * rule chosen by the pane code in its "selectionPane" context. It then sorts the selected objects
 * by type, refuses mixtures of unlike types, and finally refuses a selection where a tree path and
 * one of its ancestors are both selected. The per-pane rules mostly ask the object whether it is
 * deletable, with extra conditions for baselines, queries and projects. Every check asserts that
 * it runs on the Swing event dispatch thread.
 */
package com.torlavex.cm.ccm_client.actions;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.CcmClient;
import com.torlavex.cm.ccm_client.components.ClientBaseline;
import com.torlavex.cm.ccm_client.components.ClientChangeRequest;
import com.torlavex.cm.ccm_client.components.ClientCmObject;
import com.torlavex.cm.ccm_client.components.ClientDcmDatabaseDefinition;
import com.torlavex.cm.ccm_client.components.ClientFolder;
import com.torlavex.cm.ccm_client.components.ClientFolderTemplate;
import com.torlavex.cm.ccm_client.components.ClientObject;
import com.torlavex.cm.ccm_client.components.ClientProcess;
import com.torlavex.cm.ccm_client.components.ClientProcessRule;
import com.torlavex.cm.ccm_client.components.ClientProject;
import com.torlavex.cm.ccm_client.components.ClientProjectGrouping;
import com.torlavex.cm.ccm_client.components.ClientRelease;
import com.torlavex.cm.ccm_client.components.ClientTask;
import com.torlavex.cm.ccm_client.components.ClientTransferSet;
import com.torlavex.cm.ccm_client.components.ClientVersionedObject;
import com.torlavex.cm.ccm_client.components.StatusLine;
import com.torlavex.cm.ccm_client.panes.DeleteDialog;
import com.torlavex.cm.ccm_client.util.CcmSelection;
import com.torlavex.cm.ccm_client.util.CcmSelectionSet;
import com.torlavex.cm.ccm_client.util.ErrorSupport;
import com.torlavex.cm.ccm_client.util.GuiTools;
import com.torlavex.cm.ccm_client.util.exceptions.PaneDoesNotExistException;
import com.torlavex.cm.ccm_client.util.query.QueryHelper;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.util.Factories;

import java.awt.event.ActionEvent;
import java.util.Collection;

import javax.swing.tree.TreePath;

@Version("%full_filespec: DeleteAction.java,82:java:J#1 %")
public class DeleteAction extends CcmAction {

	private static final long	serialVersionUID	= 1L;

	public DeleteAction() {

	}

	/**
	 * Builds an ErrorSupport that forwards to the message manager and to the selection-set error
	 * listeners, then shows a DeleteDialog parented on the focused frame and filled from the
	 * selections before it becomes visible.
	 */
	@SuppressWarnings("synthetic-access")
	public void actionPerformed(ActionEvent e) {
		Collection<CcmSelection> selections = CcmClient.getCcmSelectionSet().getCopyOfSelections();
		ErrorSupport errorSupport = new ErrorSupport();
		errorSupport.addErrorListener(CcmClient.getMessageManager());
		errorSupport.addSelectionSetErrorListeners();
		try {
			// Clearing the status line can throw when its pane does not exist; the error is
			// reported, but the dialog is still shown.
			StatusLine.clearFromSelectionSet();
		} catch (PaneDoesNotExistException e1) {
			errorSupport.reportError(e1);
		}
		DeleteDialog dlg = new DeleteDialog(GuiTools.getFocusFrame(), selections, errorSupport);
		dlg.populateFromSelection();
		dlg.setVisible(true);
	}

	/**
	 * Returns false for an empty selection set, for any selection its pane rule refuses, for an
	 * object of an unlisted type, for a mix of types, or when a tree node and its ancestor are
	 * both selected. A CcmException from a pane rule is reported and also yields false.
	 */
	public boolean shouldBeEnabled() {
		GuiTools.assertEventDispatchThread();
		CcmSelectionSet selectionSet = CcmClient.getCcmSelectionSet();
		if (!selectionSet.isEmpty()) {
			Collection<CcmSelection> selections = selectionSet.getCopyOfSelections();
			try {
				// One counter per object category; the mix check below only needs to know which
				// counters are nonzero.
				int taskCount = 0;
				int versionCount = 0;
				int baselineCnt = 0;
				int groupingCnt = 0;
				int queryCnt = 0;
				int folderCnt = 0;
				int dcmDbDefCnt = 0;
				int transferSetCnt =  0;
				int folderTemplCnt = 0;
				int releaseCnt = 0;
				int processCnt = 0;
				int processRuleCnt = 0;
				for (CcmSelection s : selections) {
					// A selection without a pane code gets Integer.MIN_VALUE, which matches no
					// pane in getEnabledState and so disables the action.
					int pane = s.getContextInt("selectionPane", Integer.MIN_VALUE);
					if (!getEnabledState(pane, s)) {
						return false;
					}
					Object o = s.getObject();
					// The tests run in order, so an object is counted only under the first type it
					// matches; for example, the task test runs before the versioned-object test.
					if (o instanceof QueryHelper) {
						queryCnt++;
					} else if (o instanceof ClientBaseline) {
						baselineCnt++;
					} else if (o instanceof ClientProjectGrouping) {
						groupingCnt++;
					} else if (o instanceof ClientTask) {
						taskCount++;
					} else if (o instanceof ClientVersionedObject) {
						versionCount++;
					} else if (o instanceof ClientFolder) {
						folderCnt++;
					} else if (o instanceof ClientFolderTemplate) {
						folderTemplCnt++;
					} else if (o instanceof ClientRelease) {
						releaseCnt++;
					} else if (o instanceof ClientProcess) {
						processCnt++;
					} else if (o instanceof ClientProcessRule) {
						processRuleCnt++;
					} else if (o instanceof ClientDcmDatabaseDefinition) {
						dcmDbDefCnt++;
					} else if (o instanceof ClientTransferSet) {
						transferSetCnt++;
					} else {
						// logic not aware of object class, do not enable.
						return false;
					}
				}
				// mixed selections of unlike object types are not allowed
				if (((versionCount > 0) && ((taskCount + groupingCnt + baselineCnt + queryCnt + folderCnt + dcmDbDefCnt + transferSetCnt + folderTemplCnt + releaseCnt + processCnt + processRuleCnt) > 0))
						|| ((taskCount > 0) && ((versionCount + groupingCnt + baselineCnt + queryCnt + folderCnt + dcmDbDefCnt + transferSetCnt + folderTemplCnt + releaseCnt + processCnt + processRuleCnt) > 0))
						|| ((groupingCnt > 0) && ((versionCount + taskCount + baselineCnt + queryCnt + folderCnt + dcmDbDefCnt + transferSetCnt + folderTemplCnt + releaseCnt + processCnt + processRuleCnt) > 0))
						|| ((baselineCnt > 0) && ((versionCount + taskCount + groupingCnt + queryCnt + folderCnt + dcmDbDefCnt + transferSetCnt + folderTemplCnt + releaseCnt + processCnt + processRuleCnt) > 0))
						|| ((queryCnt > 0) && ((versionCount + taskCount + groupingCnt + baselineCnt + folderCnt + dcmDbDefCnt + transferSetCnt + folderTemplCnt + releaseCnt + processCnt + processRuleCnt) > 0))
						|| ((folderCnt > 0) && ((queryCnt + versionCount + taskCount + groupingCnt + baselineCnt + dcmDbDefCnt + transferSetCnt + folderTemplCnt + releaseCnt + processCnt + processRuleCnt) > 0))
						|| ((folderTemplCnt > 0) && ((queryCnt + versionCount + taskCount + groupingCnt + dcmDbDefCnt + transferSetCnt + folderCnt + baselineCnt + releaseCnt + processCnt + processRuleCnt) > 0))
						|| ((releaseCnt > 0) && ((queryCnt + versionCount + taskCount + groupingCnt + dcmDbDefCnt + transferSetCnt + baselineCnt + folderCnt + folderTemplCnt + processCnt + processRuleCnt) > 0))
						|| ((processCnt > 0) && ((queryCnt + versionCount + taskCount + groupingCnt + dcmDbDefCnt + transferSetCnt + baselineCnt + folderCnt + folderTemplCnt + releaseCnt + processRuleCnt) > 0))
						|| ((processRuleCnt > 0) && ((queryCnt + versionCount + taskCount + groupingCnt + dcmDbDefCnt + transferSetCnt + baselineCnt + folderCnt + folderTemplCnt + releaseCnt + processCnt) > 0))
						|| ((dcmDbDefCnt > 0) && ((queryCnt + versionCount + taskCount + groupingCnt + processRuleCnt + transferSetCnt + baselineCnt + folderCnt + folderTemplCnt + releaseCnt + processCnt) > 0))
						|| ((transferSetCnt > 0) && ((queryCnt + versionCount + taskCount + groupingCnt + processRuleCnt + dcmDbDefCnt + baselineCnt + folderCnt + folderTemplCnt + releaseCnt + processCnt) > 0))) {
					// Reached when at least two counters are nonzero. Two tasks and one folder
					// give taskCount 2 with the rest summing to 1, so the task clause is true;
					// three queries alone make every clause false.
					return false;
				}
				// Only a single-type selection gets here, and it is still refused if one tree
				// selection is an ancestor of another.
				return !isParentOfSelectionSelected(selections);
			} catch (CcmException e) {
				// This is the errorSupport field, not the local in actionPerformed; after
				// reporting, control falls through to return false.
				errorSupport.reportError(e);
			}
		}

		return false;
	}

	/**
	 * Maps the pane code to that pane's rule. The tests run top to bottom and the first match
	 * returns, several codes share one rule, and any unlisted code returns false. Only
	 * projectExplorerPaneDeleteEnabled lets a CcmException escape; the other rules catch and
	 * report it themselves.
	 */
	private boolean getEnabledState(int pane, CcmSelection s) throws CcmException {
		GuiTools.assertEventDispatchThread();
		if (pane == 200) {
			return projectExplorerPaneDeleteEnabled(s);
		}
		if (pane == 4) {
			return projectPaneDeleteEnabled(s);
		}
		if (pane == 2) {
			return historyPaneDeleteEnabled(s);
		}
		if (pane == 6) {
			return taskToolbarDeleteEnabled(s);
		}
		if (pane == 201) {
			return taskExplorerPaneDeleteEnabled(s);
		}
		if (pane == 202) {
			return crExplorerPaneDeleteEnabled(s);
		}
		if (pane == 203) {
			return releasesExplorerPaneDeleteEnabled(s);
		}
		if (pane == 300 || pane == 600) {
			return taskPropertiesPaneDeleteEnabled(s);
		}
		if (pane == 301) {
			return objectPropertiesPaneDeleteEnabled(s);
		}
		if (pane == 303 || pane == 603) {
			return baselinePropertiesPaneDeleteEnabled(s);
		}
		if (pane == 302 || pane == 601) {
			return projectGroupingPropertiesPaneDeleteEnabled(s);
		}
		if (pane == 3) {
			return queryPaneDeleteEnabled(s);
		}
		if (pane == 304 || pane == 604) {
			return folderPropertiesPaneDeleteEnabled(s);
		}
		if (pane == 305 || pane == 605) {
			return folderTemplatePropertiesPaneDeleteEnabled(s);
		}
		if (pane == 306 || pane == 606) {
			return processPropertiesPaneDeleteEnabled(s);
		}
		if (pane == 307 || pane == 607 || pane == 701) {
			return processRulePropertiesPaneDeleteEnabled(s);
		}
		if (pane == 308 || pane == 608 || pane == 203) {
			return releasePropertiesPaneDeleteEnabled(s);
		}
		if (pane == 310 || pane == 700 || pane == 506) {
			return dcmDatabaseDefinitionPaneDeleteEnabled(s);
		}
		if (pane == 309 || pane == 609) {
			return transferSetPaneDeleteEnabled(s);
		}
		return false;
	}

	/**
	 * Looks only at selections from pane 4 that carry a "selectionPath" TreePath. Paths of length
	 * 2 (root, A) and 3 (root, A, B) give min 2; the first parent of the longer path is (root, A),
	 * which is in the list, so the result is true. Two sibling paths of equal length never enter
	 * the loop and give false.
	 */
	private boolean isParentOfSelectionSelected(Collection<CcmSelection> selections) {
		GuiTools.assertEventDispatchThread();
		Collection<TreePath> pathColl = Factories.arrayList();
		int min = -1;
		// build a list of tree selections
		for (CcmSelection s : selections) {
			// filter only the tree-view selections
			Integer selectionPane = (Integer) s.getContext("selectionPane");
			// The null check skips a selection without a pane code instead of failing on unboxing.
			if (selectionPane != null && selectionPane.intValue() == 4) { 
				TreePath path = (TreePath) s.getContext("selectionPath");
				if (path == null) {
					continue;
				}
				int count = path.getPathCount();
				// min starts at -1, so the first path always sets it, and it ends as the shortest
				// path length collected.
				if (min == -1 || count < min) {
					min = count;
				} 
				pathColl.add(path);
			}
		}
		// compare parent path to be sure it isn't duplicate of the child
		for (TreePath p : pathColl) {
			// Stopping at min is enough, because no listed path is shorter than min, so a higher
			// ancestor cannot be in the list. Reassigning p changes only the loop variable, not
			// the collection.
			while (p.getPathCount() > min) {
				p = p.getParentPath();
				// contains relies on TreePath.equals, which compares the path elements, so an
				// equal but separately built path still matches.
				if (pathColl.contains(p)) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Projects and groupings use their own isDeletable, and any other type stays false.
	 */
	private boolean projectExplorerPaneDeleteEnabled(CcmSelection s) throws CcmException {
		GuiTools.assertEventDispatchThread();
		Object o = s.getObject();
		boolean enabled = false;
		if (o instanceof ClientProject) {
			enabled = ((ClientProject)o).isDeletable();
		} else if (o instanceof ClientBaseline) {
			// A baseline needs canMarkForDeletion and build manager privilege from the DB cache;
			// the && skips the privilege lookup when marking is not allowed.
			enabled = ((ClientBaseline) o).canMarkForDeletion()
					&& CcmClient.getDBCache().hasBuildManagerPrivilege(); 
		} else if (o instanceof QueryHelper) {
			// A query is deletable only when it is editable and not marked as a favorite; the
			// later pane rules apply the same test.
			enabled = ((QueryHelper)o).isEditable() && !((QueryHelper)o).isFavorite();
		} else if (o instanceof ClientProjectGrouping) {
			enabled = ((ClientProjectGrouping)o).isDeletable();
		}
		return enabled;
	}

	/**
	 * Any deletable ClientCmObject qualifies, but if the selection carries a "selectionProject"
	 * context, that project must also be modifiable. Without a project context, only the object's
	 * own flag counts.
	 */
	private boolean projectPaneDeleteEnabled(CcmSelection s) {
		GuiTools.assertEventDispatchThread();
		boolean enabled = false;
		try {
			Object o = s.getObject();
			if (o instanceof ClientCmObject) {
				ClientCmObject cco = (ClientCmObject) o;
				ClientProject cp = (ClientProject) s.getContext("selectionProject");
				enabled = cco.isDeletable() && (cp == null || cp.isModifiable());
			} 
		} catch (CcmException e) {
			errorSupport.reportError(e);
		}
		return enabled;
	}

	/**
	 * Treats the selected object as a ClientCmObject and returns its isDeletable flag.
	 */
	private boolean historyPaneDeleteEnabled(CcmSelection s) {
		GuiTools.assertEventDispatchThread();
		boolean enabled = false;
		try {
			Object o = s.getObject();
			enabled = ((ClientCmObject) o).isDeletable();
		} catch (CcmException e) {
			errorSupport.reportError(e);
		}
		return enabled;
	}

	/**
	 * Ignores the selection and checks the client's current task instead; no current task means
	 * false.
	 */
	private boolean taskToolbarDeleteEnabled(CcmSelection s) {
		GuiTools.assertEventDispatchThread();
		boolean enabled = false;
		try {
			ClientTask task = CcmClient.getCurrentTask();
			enabled = task != null && task.isDeletable();
		} catch (CcmException e) {
			errorSupport.reportError(e);
		}
		return enabled;
	}

	/**
	 * Accepts tasks, versioned objects, queries and folders; any other type stays false.
	 */
	private boolean taskExplorerPaneDeleteEnabled(CcmSelection s) {
		GuiTools.assertEventDispatchThread();
		boolean enabled = false;
		try {
			Object o = s.getObject();
			if (o instanceof ClientTask) {
				enabled = ((ClientTask) o).isDeletable();
			} else if (o instanceof ClientVersionedObject) {
				enabled = ((ClientVersionedObject) o).isDeletable();
			} else if (o instanceof QueryHelper) {
				// TODO make these extend ClientCmObject ???
				enabled = ((QueryHelper) o).isEditable() && !((QueryHelper) o).isFavorite();
			} else if (o instanceof ClientFolder) { 
				enabled = ((ClientFolder) o).isDeletable();
			}
		} catch (CcmException e) {
			errorSupport.reportError(e);
		}
		return enabled;
	}

	/**
	 * Any ClientCmObject is judged by isDeletable, and queries by the editable and not-favorite
	 * test.
	 */
	private boolean releasesExplorerPaneDeleteEnabled(CcmSelection s) {
		GuiTools.assertEventDispatchThread();
		boolean enabled = false;
		try {
			Object o = s.getObject();
			if (o instanceof ClientCmObject) {
				enabled = ((ClientCmObject) o).isDeletable();
			} else if (o instanceof QueryHelper) {
				// TODO make these extend ClientCmObject ???
				enabled = ((QueryHelper) o).isEditable() && !((QueryHelper) o).isFavorite();
			}
		} catch (CcmException e) {
			errorSupport.reportError(e);
		}
		return enabled;
	}

	private boolean crExplorerPaneDeleteEnabled(CcmSelection s) {
		GuiTools.assertEventDispatchThread();
		boolean enabled = false;
		try {
			Object o = s.getObject();
			// change requests cannot be deleted from this pane
			if  (o instanceof ClientChangeRequest) { 
				enabled = false;
			} else if (o instanceof ClientTask) {
				enabled = ((ClientTask) o).isDeletable();
			} else if (o instanceof ClientVersionedObject) {
				enabled = ((ClientVersionedObject) o).isDeletable();
			} else if (o instanceof QueryHelper) {
				enabled = ((QueryHelper) o).isEditable() && !((QueryHelper) o).isFavorite();
			}
		} catch (CcmException e) {
			errorSupport.reportError(e);
		}
		return enabled;
	}

	/**
	 * A selection that is not a ClientObject returns false before the try; among client objects,
	 * only tasks and versioned objects can be enabled.
	 */
	private boolean taskPropertiesPaneDeleteEnabled(CcmSelection selection) {
		GuiTools.assertEventDispatchThread();
		if (!(selection.getObject() instanceof ClientObject)) {
			return false;
		}
		boolean enabled = false;
		try {
			ClientObject o = (ClientObject) selection.getObject();
			if (o instanceof ClientTask) {
				enabled = ((ClientTask) o).isDeletable();
			} else if (o instanceof ClientVersionedObject) {
				enabled = ((ClientVersionedObject) o).isDeletable();
			}
		} catch (CcmException e) {
			errorSupport.reportError(e);
		}
		return enabled;
	}

	private boolean objectPropertiesPaneDeleteEnabled(CcmSelection selection) {
		GuiTools.assertEventDispatchThread();
		if (!(selection.getObject() instanceof ClientObject)) {
			return false;
		}
		boolean enabled = false;
		try {
			enabled = ((ClientCmObject) selection.getObject()).isDeletable();
		} catch (CcmException e) {
			errorSupport.reportError(e);
		}
		return enabled;
	}

	/**
	 * Requires a deletable ClientCmObject and build manager privilege; the && chain stops at the
	 * first false, so the privilege is queried only for deletable objects.
	 */
	private boolean baselinePropertiesPaneDeleteEnabled(CcmSelection s) {
		GuiTools.assertEventDispatchThread();
		Object o = s.getObject();
		boolean enabled = false;
		try {
			enabled = (o instanceof ClientCmObject && ((ClientCmObject) o).isDeletable() && CcmClient.getDBCache().hasBuildManagerPrivilege()); 
		} catch (CcmException ex) {
			errorSupport.reportError(ex);
		}
		return enabled;
	}

	/**
	 * Covers tasks, baselines, projects and groupings, and baselines again need canMarkForDeletion
	 * plus build manager privilege.
	 */
	private boolean projectGroupingPropertiesPaneDeleteEnabled(CcmSelection selection) {
		GuiTools.assertEventDispatchThread();
		boolean enabled = false;
		try {
			Object o = selection.getObject();
			if (o instanceof ClientTask) {
				enabled = ((ClientTask) o).isDeletable();
			} else if (o instanceof ClientBaseline) {
				enabled = ((ClientBaseline) o).canMarkForDeletion()
						&& CcmClient.getDBCache().hasBuildManagerPrivilege(); 
			} else if (o instanceof ClientProject) {
				enabled = ((ClientProject) o).isDeletable();
			} else if (o instanceof ClientProjectGrouping) {
				enabled = ((ClientProjectGrouping) o).isDeletable();
			}
		} catch (CcmException e) {
			errorSupport.reportError(e);
		}
		return enabled;
	}

	/**
	 * The query pane accepts every category that shouldBeEnabled counts, each with its own
	 * deletable test; baselines again also need build manager privilege.
	 */
	private boolean queryPaneDeleteEnabled(CcmSelection s) {
		GuiTools.assertEventDispatchThread();
		boolean enabled = false;
		try {
			Object o = s.getObject();
			if (o instanceof ClientTask) {
				enabled = ((ClientTask) o).isDeletable();
			} else if (o instanceof ClientBaseline) {
				enabled = ((ClientBaseline) o).canMarkForDeletion()
						&& CcmClient.getDBCache().hasBuildManagerPrivilege(); 
			} else if (o instanceof ClientVersionedObject) {
				enabled = ((ClientVersionedObject) o).isDeletable();
			} else if (o instanceof QueryHelper) {
				// TODO make these extend ClientCmObject ???
				enabled = ((QueryHelper) o).isEditable() && !((QueryHelper) o).isFavorite();
			} else if (o instanceof ClientProjectGrouping) { 
				enabled = ((ClientProjectGrouping)o).isDeletable();
			} else if (o instanceof ClientFolder){
				enabled = ((ClientFolder)o).isDeletable();
			} else if (o instanceof ClientFolderTemplate){
				enabled = ((ClientFolderTemplate)o).isDeletable();
			} else if (o instanceof ClientRelease){
				enabled = ((ClientRelease)o).isDeletable();
			} else if (o instanceof ClientProcess){
				enabled = ((ClientProcess)o).isDeletable();
			} else if (o instanceof ClientProcessRule){
				enabled = ((ClientProcessRule)o).isDeletable();
			} else if (o instanceof ClientTransferSet){
				enabled = ((ClientTransferSet)o).isDeletable();
			} else if (o instanceof ClientDcmDatabaseDefinition){
				enabled = ((ClientDcmDatabaseDefinition)o).isDeletable();
			}
		} catch (CcmException e) {
			errorSupport.reportError(e);
		}
		return enabled;
	}

	/**
	 * Only folders and tasks can be enabled here; other client objects stay false.
	 */
	private boolean folderPropertiesPaneDeleteEnabled(CcmSelection s) {
		GuiTools.assertEventDispatchThread();
		if (!(s.getObject() instanceof ClientObject)) {
			return false;
		}
		boolean enabled = false;
		try {
			ClientObject o = (ClientObject) s.getObject();
			if (o instanceof ClientFolder) {
				enabled = ((ClientFolder)o).isDeletable();
			} else if (o instanceof ClientTask) {
				enabled = ((ClientTask)o).isDeletable();
			}
		} catch (CcmException e) {
			errorSupport.reportError(e);
		}
		return enabled;
	}

	/**
	 * Only folder templates and tasks can be enabled here; other client objects stay false.
	 */
	private boolean folderTemplatePropertiesPaneDeleteEnabled(CcmSelection s) {
		GuiTools.assertEventDispatchThread();
		if (!(s.getObject() instanceof ClientObject)) {
			return false;
		}
		boolean enabled = false;
		try {
			ClientObject o = (ClientObject) s.getObject();
			if (o instanceof ClientFolderTemplate) {
				enabled = ((ClientFolderTemplate)o).isDeletable();
			} else if (o instanceof ClientTask) {
				enabled = ((ClientTask)o).isDeletable();
			}
		} catch (CcmException e) {
			errorSupport.reportError(e);
		}
		return enabled;
	}
	
	/**
	 * Processes and process rules use their own isDeletable, and other types stay false.
	 */
	private boolean processPropertiesPaneDeleteEnabled(CcmSelection s) {
		GuiTools.assertEventDispatchThread();
		boolean enabled = false;
		try {
			ClientObject o = (ClientObject) s.getObject();
			if (o instanceof ClientProcess) {
				enabled = ((ClientProcess)o).isDeletable();
			} else if (o instanceof ClientProcessRule) {
				enabled = ((ClientProcessRule)o).isDeletable();
			}
		} catch (CcmException e) {
			errorSupport.reportError(e);
		}
		return enabled;
	}
	
	/**
	 * Any ClientCmObject except folder templates and folders, which are refused before isDeletable
	 * is asked.
	 */
	private boolean processRulePropertiesPaneDeleteEnabled(CcmSelection s) {
		GuiTools.assertEventDispatchThread();
		if (!(s.getObject() instanceof ClientCmObject)) {
			return false;
		}
		if (s.getObject() instanceof ClientFolderTemplate) {
			return false;
		}
		if (s.getObject() instanceof ClientFolder) {
			return false;
		}
		boolean enabled = false;
		try {
			enabled = ((ClientCmObject) s.getObject()).isDeletable();
		} catch (CcmException e) {
			errorSupport.reportError(e);
		}
		return enabled;
	}
	
	/**
	 * Only releases and process rules can be enabled here.
	 */
	private boolean releasePropertiesPaneDeleteEnabled(CcmSelection s) {
		GuiTools.assertEventDispatchThread();
		if (!(s.getObject() instanceof ClientObject)) {
			return false;
		}
		boolean enabled = false;
		try {
			ClientObject o = (ClientObject) s.getObject();
			if (o instanceof ClientRelease) {
				enabled = ((ClientRelease)o).isDeletable();
			} else if (o instanceof ClientProcessRule){
				enabled = ((ClientProcessRule)o).isDeletable();
			}
		} catch (CcmException e) {
			errorSupport.reportError(e);
		}
		return enabled;
	}

	/**
	 * Returns the definition's own deletable flag; a CcmException is reported and treated as not
	 * deletable.
	 */
	private boolean dcmDatabaseDefinitionPaneDeleteEnabled(CcmSelection s) {
		GuiTools.assertEventDispatchThread();
		if (!(s.getObject() instanceof ClientDcmDatabaseDefinition)) {
			return false;
		}
		try {
			return ((ClientDcmDatabaseDefinition) s.getObject()).isDeletable();
		} catch (CcmException e) {
			errorSupport.reportError(e);
			return false;
		}
	}

	/**
	 * Same pattern for transfer sets: any other type, or a failed isDeletable call, gives false.
	 */
	private boolean transferSetPaneDeleteEnabled(CcmSelection s) {
		GuiTools.assertEventDispatchThread();
		if (!(s.getObject() instanceof ClientTransferSet)) {
			return false;
		}
		try {
			return ((ClientTransferSet) s.getObject()).isDeletable();
		} catch (CcmException e) {
			errorSupport.reportError(e);
			return false;
		}		
	}

}
