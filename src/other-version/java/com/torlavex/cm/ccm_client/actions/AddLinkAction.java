/*
 * Adds a link from one selected versioned object to another. shouldBeEnabled allows this only when
 * exactly two objects are selected on the same pane instance, neither is a release, no link
 * between them is already recorded in the selection history, and the first object says it can link
 * to the second. actionPerformed reads the selection again and creates the link on a
 * CcmSwingWorker, then posts an activity report. The static helpers objectsAreReleases and
 * linkBetweenObjects are shared with AddRemoveLinkAction.
 */
package com.torlavex.cm.ccm_client.actions;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.CcmClient;
import com.torlavex.cm.ccm_client.components.ClientObject;
import com.torlavex.cm.ccm_client.components.ClientRelease;
import com.torlavex.cm.ccm_client.components.ClientVersionedObject;
import com.torlavex.cm.ccm_client.util.ActivitySupport;
import com.torlavex.cm.ccm_client.util.BusyIndicatorFactory;
import com.torlavex.cm.ccm_client.util.CcmSelection;
import com.torlavex.cm.ccm_client.util.CcmSelectionSet;
import com.torlavex.cm.ccm_client.util.ClientErrorUtil;
import com.torlavex.cm.ccm_client.util.ErrorSupport;
import com.torlavex.cm.ccm_client.util.threadpool.CcmSwingWorker;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.resource.bundles.CcmActivityResourceBundle;
import com.torlavex.cm.util.GenericsUtils;

import java.awt.event.ActionEvent;
import java.text.MessageFormat;
import java.util.Iterator;
import java.util.List;
import java.util.ResourceBundle;

@Version("%full_filespec: AddLinkAction.java,3:java:J#1 %")
public class AddLinkAction extends CcmAction {

	@Override
	public boolean shouldBeEnabled() {

		CcmSelectionSet selectionSet = CcmClient.getCcmSelectionSet();

		if (selectionSet.size() != 2)
			return false;

		// The iteration order of this copy decides which object is the link source (selection1)
		// and which is the target (selection2), because canAddLink and addLink are called on the
		// first object only.
		Iterator<CcmSelection> iter = selectionSet.getCopyOfSelections().iterator();
		CcmSelection selection1 = iter.next();
		CcmSelection selection2 = iter.next();

		// Both selections must pass the same-pane check and also belong to the same pane instance,
		// so two objects taken from separate copies of the same pane never enable the action.
		if (!CcmSelectionSet.selectedOnSamePane(2, selection1, selection2) || !CcmSelectionSet.selectedOnSamePaneInstance(selection1, selection2))
			return false;

		if (objectsAreReleases(selection1, selection2))
			return false;

		// An existing link in either direction recorded in the history disables the action, and
		// the server check below is skipped.
		if (linkBetweenObjects(selection1, selection2))
			return false;

		final ClientVersionedObject o1 = (ClientVersionedObject) selection1.getObject();
		final ClientVersionedObject o2 = (ClientVersionedObject) selection2.getObject();

		// If the capability check throws, the error is shown to the user and the method falls
		// through to return false, leaving the action disabled.
		try {
			if (o1.canAddLink(o2))
				return true;
		} catch (CcmException e) {
			ClientErrorUtil.showErrorSomewhere(e);
		}

		return false;
	}

	@Override
	public void actionPerformed(ActionEvent theEvent) {
		CcmSelectionSet selectionSet = CcmClient.getCcmSelectionSet();

		// The count and the types are checked again at invocation, and the method returns without
		// doing anything if they no longer fit.
		if (selectionSet.size() != 2)
			return;

		Iterator<CcmSelection> iter = selectionSet.getCopyOfSelections().iterator();
		CcmSelection selection1 = iter.next();
		CcmSelection selection2 = iter.next();

		if (!(selection1.getObject() instanceof ClientVersionedObject) || !(selection2.getObject() instanceof ClientVersionedObject))
			return;

		final ClientVersionedObject o1 = (ClientVersionedObject) selection1.getObject();
		final ClientVersionedObject o2 = (ClientVersionedObject) selection2.getObject();

		// Errors thrown by the background work go to the message manager and to the selection
		// set's error listeners.
		ErrorSupport errSupport_g = new ErrorSupport();
		errSupport_g.addErrorListener(CcmClient.getMessageManager());
		errSupport_g.addSelectionSetErrorListeners();

		// The link is created from o1's controlled object to o2's in doInBackground, and
		// updateInterface then reports it under this action.
		new CcmSwingWorker<Void>(BusyIndicatorFactory.get(), errSupport_g) {
			@Override
			public Void doInBackground() throws CcmException {
				o1.getControlledObject().addLink(CcmClient.getContext(), o2.getControlledObject());
				return null;
			}

			@Override
			public void updateInterface() {
				ActivitySupport activity = CcmClient.getActivitySupport();
				ResourceBundle bundle = CcmClient.getBundleManager().getBundle(CcmActivityResourceBundle.class);
				// The CreatedLink pattern takes two arguments. If reading a display name throws,
				// the same message is built from the two object IDs instead.
				try {
					activity.fireActivityReport(MessageFormat.format(bundle.getString("CreatedLink"), o1.getDisplayName(), o2.getDisplayName()),
							AddLinkAction.this);
				} catch (CcmException e) {
					activity.fireActivityReport(MessageFormat.format(bundle.getString("CreatedLink"), o1.getObjectID(), o2.getObjectID()),
							AddLinkAction.this);
				}
			}
		}.execute();

	}

	/**
	 * True when either object is a ClientRelease. Both selections are cast to ClientObject, so a
	 * selection holding any other type throws ClassCastException.
	 */
	public static boolean objectsAreReleases(CcmSelection selection1, CcmSelection selection2) {
		ClientObject o1 = (ClientObject) selection1.getObject();
		ClientObject o2 = (ClientObject) selection2.getObject();

		return ((o1 instanceof ClientRelease) || (o2 instanceof ClientRelease));
	}

	/**
	 * Reports whether selection2's object ID appears in the selectionHistoryChildren or
	 * selectionHistoryParents list attached to selection1. For example, if the children list is
	 * [12, 40] and oid2 is 40, the result is true. A missing list is skipped, and the lists of
	 * selection2 are never consulted.
	 */
	public static boolean linkBetweenObjects(CcmSelection selection1, CcmSelection selection2) {
		Integer oid2 = ((ClientObject) selection2.getObject()).getObjectID();

		if (selection1.getContext("selectionHistoryChildren") != null) {
			List<Integer> children = GenericsUtils.checkedListCast(Integer.class, (List<?>) selection1.getContext("selectionHistoryChildren"));
			for (Integer objectID : children) {
				if (objectID.equals(oid2)) {
					return true;
				}
			}
		}

		if (selection1.getContext("selectionHistoryParents") != null) {
			List<Integer> parents = GenericsUtils.checkedListCast(Integer.class, (List<?>) selection1.getContext("selectionHistoryParents"));
			for (Integer objectID : parents) {
				if (objectID.equals(oid2)) {
					return true;
				}
			}
		}

		return false;
	}
}
