/*
 * Removes the link between two selected versioned objects. shouldBeEnabled requires exactly two
 * selections on the same pane type and pane instance that are not projects or releases and are
 * already linked, then asks the first object whether the link may be removed. actionPerformed
 * checks the selection again, removes the link in a background worker, and then reports the
 * deletion as an activity.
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

/**
 * Enabled when: two linked objects are selected on the same pane, they are
 * not projects or releases, and the link may be removed.
 * 
 * Performs: Relationship remove.
 */
@Version("%full_filespec: RemoveLinkAction.java,2:java:J#1 %")
public class RemoveLinkAction extends CcmAction {

	@Override
	public boolean shouldBeEnabled() {
		CcmSelectionSet ss = CcmClient.getCcmSelectionSet();
		if (ss.size() != 2) {
			return false;
		}

		// If both elements in the set are projects/releases, return false.
		Iterator i = ss.getCopyOfSelections().iterator();
		// The size check above means both next() calls find an element.
		CcmSelection s1 = (CcmSelection) i.next();
		CcmSelection s2 = (CcmSelection) i.next();

		// the related objects must come from the same pane type
		if (!CcmSelectionSet.selectedOnSamePane(2, s1, s2) || !CcmSelectionSet.selectedOnSamePaneInstance(s1, s2)) {
			return false;
		}

		if (AddLinkAction.objectsAreProjectsOrReleases(s1, s2)
				|| !AddLinkAction.linkBetweenObjects(s1, s2)) {
			return false;
		}

		ClientVersionedObject o1 = (ClientVersionedObject) s1.getObject();
		ClientVersionedObject o2 = (ClientVersionedObject) s2.getObject();

		try {
			// The first object decides; asking o2.canRemoveLink(o1) is a different call whose
			// answer the code does not use.
			return o1.canRemoveLink(o2);
		} catch (CcmException e) {
			// A failed permission check shows the error and falls through, so the action stays
			// disabled.
			ClientErrorUtil.showErrorSomewhere(e);
		}

		return false;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		CcmSelectionSet ss = CcmClient.getCcmSelectionSet();
		// The selection is checked again here instead of relying on the enabled state.
		if (ss.size() != 2) {
			return;
		}

		// Get the selected objects; only versioned objects can be unlinked.
		Iterator i = ss.getCopyOfSelections().iterator();
		CcmSelection s1 = (CcmSelection) i.next();
		CcmSelection s2 = (CcmSelection) i.next();

		// A non-versioned object in the selection makes the action do nothing.
		if (!(s1.getObject() instanceof ClientVersionedObject) || !(s2.getObject() instanceof ClientVersionedObject)) {
			return;
		}
		
		final ClientVersionedObject o1 = (ClientVersionedObject) s1.getObject();
		final ClientVersionedObject o2 = (ClientVersionedObject) s2.getObject();

		// The worker gets this error support, so a CcmException from the removal goes to the
		// message manager and the selection set's error listeners.
		final ErrorSupport errorSupport = new ErrorSupport();
		errorSupport.addErrorListener(CcmClient.getMessageManager());
		errorSupport.addSelectionSetErrorListeners();
		CcmSwingWorker<Void> worker = new CcmSwingWorker<Void>(BusyIndicatorFactory.get(), errorSupport) {

			public Void doInBackground() throws CcmException {
				// The link is removed from the first object's controlled object toward the
				// second's, in the current client context.
				o1.getControlledObject().removeLink(CcmClient.getContext(), o2.getControlledObject());
				return null;
			}

			public void updateInterface() {
				final ActivitySupport activitySupport = CcmClient.getActivitySupport();
				ResourceBundle bundle = CcmClient.getBundleManager().getBundle(CcmActivityResourceBundle.class);
				try {
					// Fills the DeletedLink pattern with both display names.
					activitySupport.fireActivityReport(MessageFormat.format(bundle
							.getString("DeletedLink"), o1.getDisplayName(),
							o2.getDisplayName()), RemoveLinkAction.this);
				} catch (final CcmException ex) {
					// If reading a display name throws, the same pattern is filled with the two
					// numeric object IDs instead.
					activitySupport.fireActivityReport(MessageFormat.format(bundle
							.getString("DeletedLink"), Integer.valueOf(o1
							.getObjectID()), Integer.valueOf(o2.getObjectID())), RemoveLinkAction.this);
				}
			}
			
		};
		worker.execute();
	}
}
