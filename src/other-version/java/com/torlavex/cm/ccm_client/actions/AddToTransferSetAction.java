/*
 * Adds the selected objects to one or more transfer sets that the user picks in a
 * SelectTransferSet dialog. The action is enabled only for users with the DCM manager privilege,
 * and only when every selected object's class is in an allowed list. actionPerformed picks a
 * parent component and busy indicator, collects the selection, and calls addObjectsToTransferSet.
 * That method shows the dialog and, if transfer sets were chosen, runs addTransferSets on a
 * background worker, which builds and executes one add-members command per transfer set.
 */
package com.torlavex.cm.ccm_client.actions;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.CcmClient;
import com.torlavex.cm.ccm_client.components.ClientBaseline;
import com.torlavex.cm.ccm_client.components.ClientDirectory;
import com.torlavex.cm.ccm_client.components.ClientFolder;
import com.torlavex.cm.ccm_client.components.ClientFolderTemplate;
import com.torlavex.cm.ccm_client.components.ClientObject;
import com.torlavex.cm.ccm_client.components.ClientProcessRule;
import com.torlavex.cm.ccm_client.components.ClientProject;
import com.torlavex.cm.ccm_client.components.ClientTask;
import com.torlavex.cm.ccm_client.components.ClientTransferSet;
import com.torlavex.cm.ccm_client.components.ClientVersionedMakefile;
import com.torlavex.cm.ccm_client.components.ClientVersionedObject;
import com.torlavex.cm.ccm_client.panes.CcmPane;
import com.torlavex.cm.ccm_client.panes.SelectTransferSet;
import com.torlavex.cm.ccm_client.panes.options.GeneralOptions;
import com.torlavex.cm.ccm_client.util.BusyIndicatorFactory;
import com.torlavex.cm.ccm_client.util.CcmSelection;
import com.torlavex.cm.ccm_client.util.CcmSelectionSet;
import com.torlavex.cm.ccm_client.util.ErrorSupport;
import com.torlavex.cm.ccm_client.util.exceptions.PaneDoesNotExistException;
import com.torlavex.cm.ccm_client.util.indicators.BusyIndicator;
import com.torlavex.cm.ccm_client.util.threadpool.CcmSwingWorker;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.objectapi.dcm.command.TransferSetAddMembersCmd;
import com.torlavex.cm.util.Factories;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;

import javax.swing.SwingUtilities;

@Version("%full_filespec: AddToTransferSetAction.java,4:java:J#1 %")
public class AddToTransferSetAction extends CcmAction {
	private static final long serialVersionUID = 1L;
	/**
	 * Matching uses contains(getClass()), so only these exact classes qualify; a subclass of a
	 * listed type is rejected unless it is listed too.
	 */
	private static final Collection<Class<?>> VALID_TRANSFER_SET_MEMBER_TYPES = Collections.unmodifiableCollection(Arrays.asList(new Class<?>[] {
			ClientVersionedObject.class, ClientTask.class, ClientProject.class, ClientDirectory.class, ClientFolder.class, ClientFolderTemplate.class,
			ClientVersionedMakefile.class, ClientProcessRule.class, ClientBaseline.class }));

	/**
	 * The privilege is evaluated once, when the instance is created, and drives enabling,
	 * privilege checks and visibility. A failure while checking counts as no privilege.
	 */
	private final boolean hasDcmPrivilege = userHasDcmPrivilege();

	@Override
	public boolean shouldBeEnabled() {
		CcmSelectionSet selection = CcmClient.getCcmSelectionSet();

		// An empty selection disables the action, because the type loop below would otherwise
		// return true.
		if (!hasDcmPrivilege || selection.isEmpty()) {
			return false;
		}

		for (CcmSelection sel : selection) {
			if (!VALID_TRANSFER_SET_MEMBER_TYPES.contains(sel.getObject().getClass()))
				return false;
		}
		return true;
	}

	@Override
	public void actionPerformed(ActionEvent theEvent) {
		Component parent = null;
		BusyIndicator busyIndicator = null;

		// The parent is the nearest CcmPane containing the event source, or else the source
		// itself. If the source is not a Component, pane 4 from the pane manager is used, or null
		// when that pane does not exist.
		if (theEvent.getSource() instanceof Component) {
			Container ancestor = SwingUtilities.getAncestorOfClass(CcmPane.class, (Component) theEvent.getSource());
			if (ancestor == null) {
				parent = (Component) theEvent.getSource();
			} else {
				parent = ancestor;
			}
		} else {
			try {
				parent = CcmClient.getPaneManager().getPane(4);
			} catch (PaneDoesNotExistException e) {
				parent = null;
			}
		}

		// A pane's own busy indicator is used when the parent is a CcmPane; otherwise the factory
		// default is used.
		if (parent instanceof CcmPane) {
			busyIndicator = ((CcmPane) parent).getBusyIndicator();
		} else {
			busyIndicator = BusyIndicatorFactory.get();
		}

		ErrorSupport errSupport_g = new ErrorSupport();
		errSupport_g.addErrorListener(CcmClient.getMessageManager());
		errSupport_g.addSelectionSetErrorListeners();

		// Every selection is cast to ClientObject without a check, and objects are collected in
		// the selection set's iteration order.
		Collection<ClientObject> selectedObjects = Factories.arrayList();
		for (CcmSelection selection : CcmClient.getCcmSelectionSet()) {
			selectedObjects.add((ClientObject) selection.getObject());
		}

		addObjectsToTransferSet(parent, busyIndicator, errSupport_g, selectedObjects);
	}

	@Override
	public boolean isAllowedByPrivileges() {
		return hasDcmPrivilege;
	}

	@Override
	public boolean shouldBeVisible() {
		// Visibility also requires the general option for showing transfer sets, while enabling
		// depends only on the privilege and the selection.
		return hasDcmPrivilege && GeneralOptions.showTransferSets();
	}

	/**
	 * Public and static so that other callers can pass their own objects, parent and indicator.
	 * Work proceeds only when showDialog returns 1.
	 */
	public static void addObjectsToTransferSet(Component parent, BusyIndicator busyIndicator, ErrorSupport errSupport_g, final Collection<? extends ClientObject> selectedObjects) {
		SelectTransferSet selectTransferSet = new SelectTransferSet();
		if (selectTransferSet.showDialog(parent, selectedObjects) == 1) {
			final Collection<ClientTransferSet> selectedTransferSets = selectTransferSet.getSelectedObjects();
			final boolean includeHistory = selectTransferSet.isIncludeHistorySelected();

			// Choosing no transfer set ends the call without starting a worker.
			if (!selectedTransferSets.isEmpty()) {
				// Add the objects to the selected transfer sets in the background.
				new CcmSwingWorker<Void>(busyIndicator, errSupport_g) {
					@Override
					protected Void doInBackground() throws CcmException {
						addTransferSets(selectedObjects, selectedTransferSets, includeHistory);
						return null;
					}
				}.execute();
			}
		}
	}

	/**
	 * Each transfer set gets its own command built from all the objects. When includeHistory is
	 * set, only versioned objects are added with history; for example, a task and a versioned
	 * object become addMember and addHistoryMember respectively. refreshTransferSets runs after
	 * each execute, so three sets cause three refreshes. If a command throws, the remaining sets
	 * are skipped and the exception propagates out of doInBackground.
	 */
	private static void addTransferSets(Collection<? extends ClientObject> selectedObjects, Collection<ClientTransferSet> selectedTransferSets, boolean includeHistory) throws CcmException {
		for (ClientTransferSet theTransferSet : selectedTransferSets) {
			TransferSetAddMembersCmd cmd = theTransferSet.getControlledObject().getTransferSetAddMembersCmd(CcmClient.getContext());

			for (ClientObject object : selectedObjects) {
				if (includeHistory && object instanceof ClientVersionedObject) {
					cmd.addHistoryMember(((ClientVersionedObject) object).getControlledObject());
				} else
					cmd.addMember(object.getControlledObject());
			}

			cmd.execute();
			ClientTransferSet.refreshTransferSets(selectedObjects);
		}
	}

	/**
	 * A failed privilege query is reported through a new ErrorSupport to the message manager and
	 * treated as no privilege.
	 */
	private static boolean userHasDcmPrivilege() {
		try {
			return CcmClient.hasDcmManagerPrivilege();
		} catch (CcmException e) {
			ErrorSupport errSupport_g = new ErrorSupport();
			errSupport_g.addErrorListener(CcmClient.getMessageManager());
			errSupport_g.reportError(e);
			return false;
		}
	}

}
