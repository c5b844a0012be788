/*
 * Toggles a link between two selected versioned objects, offering to create the link or to remove
 * it depending on whether one is already recorded. shouldBeEnabled applies the same pane and
 * release checks as AddLinkAction and also renames the action with one of three labels that
 * readBundleData stores as action values. actionPerformed recomputes whether a link exists, runs
 * addLink or removeLink on a background worker, and then reports CreatedLink or DeletedLink.
 */
package com.torlavex.cm.ccm_client.actions;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.CcmClient;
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

import java.awt.event.ActionEvent;
import java.text.MessageFormat;
import java.util.Iterator;
import java.util.ResourceBundle;

import javax.swing.Action;

@Version("%full_filespec: AddRemoveLinkAction.java,3:java:J#1 %")
public class AddRemoveLinkAction extends CcmAction {

	@Override
	public boolean shouldBeEnabled() {
		// The name is reset to the disabled label first, so every path that returns false leaves
		// that label; only the two true branches below replace it.
		putValue(Action.NAME, getValue("DISABLED_NAME"));

		CcmSelectionSet selectionSet = CcmClient.getCcmSelectionSet();

		if (selectionSet.size() != 2)
			return false;

		Iterator<CcmSelection> iter = selectionSet.getCopyOfSelections().iterator();
		CcmSelection selection1 = iter.next();
		CcmSelection selection2 = iter.next();

		if (!CcmSelectionSet.selectedOnSamePane(2, selection1, selection2) || !CcmSelectionSet.selectedOnSamePaneInstance(selection1, selection2))
			return false;

		if (AddLinkAction.objectsAreReleases(selection1, selection2))
			return false;

		// Despite its name, this flag is true when a link is already recorded in the selection
		// history, which selects the unlink path.
		boolean enabled = AddLinkAction.linkBetweenObjects(selection1, selection2);

		if (!(selection1.getObject() instanceof ClientVersionedObject) || !(selection2.getObject() instanceof ClientVersionedObject))
			return false;

		final ClientVersionedObject o1 = (ClientVersionedObject) selection1.getObject();
		final ClientVersionedObject o2 = (ClientVersionedObject) selection2.getObject();

		// Case trace: with no link and canAddLink true, the label becomes ENABLE_LINK_NAME; with a
		// link and canRemoveLink true, it becomes ENABLE_UNLINK_NAME; in every other case the
		// method returns false under DISABLED_NAME.
		try {
			if (enabled == false && o1.canAddLink(o2)) {
				putValue(Action.NAME, getValue("ENABLE_LINK_NAME"));
				return true;
			} else if (enabled == true && o1.canRemoveLink(o2)) {
				putValue(Action.NAME, getValue("ENABLE_UNLINK_NAME"));
				return true;
			} else {
				return false;
			}
		} catch (CcmException e) {
			// A failed capability check is shown to the user and disables the action, keeping the
			// disabled label set above.
			ClientErrorUtil.showErrorSomewhere(e);
			return false;
		}
	}

	@Override
	public void actionPerformed(ActionEvent theEvent) {
		CcmSelectionSet selectionSet = CcmClient.getCcmSelectionSet();

		// Invocation checks only the count and the versioned types. It does not repeat the pane or
		// release checks and relies on the enable state for those.
		if (selectionSet.size() != 2)
			return;

		Iterator<CcmSelection> iter = selectionSet.getCopyOfSelections().iterator();
		CcmSelection selection1 = iter.next();
		CcmSelection selection2 = iter.next();

		if (!(selection1.getObject() instanceof ClientVersionedObject) || !(selection2.getObject() instanceof ClientVersionedObject))
			return;

		final ClientVersionedObject o1 = (ClientVersionedObject) selection1.getObject();
		final ClientVersionedObject o2 = (ClientVersionedObject) selection2.getObject();

		ErrorSupport errSupport_g = new ErrorSupport();
		errSupport_g.addErrorListener(CcmClient.getMessageManager());
		errSupport_g.addSelectionSetErrorListeners();

		// Determine if we are creating or deleting a link
		final boolean isCreating = AddLinkAction.linkBetweenObjects(selection1, selection2) ? false : true;

		// isCreating is fixed before the worker starts, so the background branch and the report
		// message always agree even if the selection changes meanwhile.
		new CcmSwingWorker<Void>(BusyIndicatorFactory.get(), errSupport_g) {
			@Override
			public Void doInBackground() throws CcmException {
				if (isCreating) {
					o1.getControlledObject().addLink(CcmClient.getContext(), o2.getControlledObject());
				} else {
					o1.getControlledObject().removeLink(CcmClient.getContext(), o2.getControlledObject());
				}

				return null;
			}

			@Override
			public void updateInterface() {
				ActivitySupport activity = CcmClient.getActivitySupport();
				ResourceBundle bundle = CcmClient.getBundleManager().getBundle(CcmActivityResourceBundle.class);
				// Both patterns receive the same two arguments: display names when available,
				// otherwise object IDs.
				String pattern = isCreating ? bundle.getString("CreatedLink") : bundle.getString("DeletedLink");

				try {
					activity.fireActivityReport(MessageFormat.format(pattern, o1.getDisplayName(), o2.getDisplayName()), AddRemoveLinkAction.this);
				} catch (CcmException e) {
					activity.fireActivityReport(MessageFormat.format(pattern, o1.getObjectID(), o2.getObjectID()), AddRemoveLinkAction.this);
				}
			}
		}.execute();

	}

	/**
	 * Stores the three labels as action values under their bundle keys before delegating to the
	 * superclass; shouldBeEnabled reads them back with getValue.
	 */
	@Override
	protected void readBundleData() {
		putValue("DISABLED_NAME", resourceBundle.getString("DISABLED_NAME"));
		putValue("ENABLE_LINK_NAME", resourceBundle.getString("ENABLE_LINK_NAME"));
		putValue("ENABLE_UNLINK_NAME", resourceBundle.getString("ENABLE_UNLINK_NAME"));

		super.readBundleData();
	}
}
