package com.torlavex.cm.ccm_client.actions;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.CcmClient;
import com.torlavex.cm.ccm_client.components.ClientChangeRequest;
import com.torlavex.cm.ccm_client.util.CcmSelectionSet;
import com.torlavex.cm.errorapi.CcmException;

/**
 * Allows the user to create a new task and relate it to any selected CR in the
 * context.
 */
@Version("%full_filespec: CreateTaskFromContextAction.java,19:java:J#1 %")
public class CreateTaskFromContextAction extends CreateTaskAction {

	public static final String SCCS_ID = "@(#) %full_filespec: CreateTaskFromContextAction.java,19:java:J#1 %";

	/**
	 * {@inheritDoc}
	 */
	@Override
	public boolean shouldBeEnabled() {
		// Only enable the action if there is exactly one selected object and it
		// is a CR,
		// otherwise disable the action
		boolean enableAction = false;
		// The action is enabled only when exactly one object is selected, it is a CR, and it can
		// relate tasks. A failed check is reported and leaves the action disabled.
		CcmSelectionSet selectionSet = CcmClient.getCcmSelectionSet();
		if (selectionSet.size() == 1) {
			Object selected = selectionSet.toArray()[0].getObject();
			if (selected instanceof ClientChangeRequest) {
				try {
					enableAction = ((ClientChangeRequest) selected).canRelateTask();
				}
				catch (CcmException e) {
					errorSupport.reportError(e);
				}
			}
		}
		return enableAction;
	}

	/**
	 * Unlike the parent, enablement follows the selection, so it is re-evaluated when the
	 * selection changes.
	 */
	public boolean isEnableSelectionSensitive() {
		return true;
	}

	/**
	 * Looks for the "release" attribute of the last selected context, and uses
	 * this as the basis for release data for task creation.
	 * 
	 * @return The release.
	 */
	protected String getDefaultRelease() throws CcmException {
		// Check for a CR
		if (selectedObject instanceof ClientChangeRequest) {
			try {
				String release = (String) ((ClientChangeRequest) selectedObject).getAttributeValue("release");
				if (release != null) {
					return release;
				}
			}
			catch (CcmException e) {
				errorSupport.reportError(e);
			}
		}
		return super.getDefaultRelease();
	}

	/**
	 * Determines if the last selected object was a CR and uses this value as
	 * the default CR id.
	 * 
	 * @return The CR id, or <code>null</code> if there is no selection.
	 */
	protected String getDefaultCRId() throws CcmException {
		// Unlike the parent, this does not check canRelateTask. If the display name read fails,
		// the parent's lookup is tried and may report its own error.
		if (selectedObject instanceof ClientChangeRequest) {
			try {
				return ((ClientChangeRequest) selectedObject).getDisplayName();
			}
			catch (CcmException e) {
				errorSupport.reportError(e);
			}
		}
		return super.getDefaultCRId();
	}
}
