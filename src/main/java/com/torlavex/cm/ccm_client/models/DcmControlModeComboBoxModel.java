/*
 * Shows a DcmControlMode attribute value as readable text in a custom popup combo box.
 * selectCurrentValue, run by the base class on every attribute change, passes values that are not
 * modes through unchanged. For a mode it starts a background worker to look up a database id or
 * description and then sets a formatted label as the selection. Locally controlled modes show this
 * database's id; other modes show the controlling database with its description, the bare id, or a
 * waiting text when control is being accepted.
 */
package com.torlavex.cm.ccm_client.models;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.CcmClient;
import com.torlavex.cm.ccm_client.util.GuiTools;
import com.torlavex.cm.ccm_client.util.cache.DcmDatabaseDefinitionCache;
import com.torlavex.cm.ccm_client.util.indicators.BusyIndicator;
import com.torlavex.cm.ccm_client.util.threadpool.CcmSwingWorker;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.objectapi.dcm.DcmControlMode;
import com.torlavex.cm.util.JavaUtils;

@Version("%full_filespec: DcmControlModeComboBoxModel.java,4:java:J#1 %")
public class DcmControlModeComboBoxModel extends AbstractCustomPopupComboBoxModel {
	private final BusyIndicator busyIndicator;

	public DcmControlModeComboBoxModel(ValueModel attributeValueModel, BusyIndicator busyIndicator) {
		super(attributeValueModel);
		this.busyIndicator = busyIndicator;
	}

	@Override
	protected void selectCurrentValue() {
		Object value = getAttributeValueModel().getValue();
		if (value instanceof DcmControlMode) {
			createDisplayValue((DcmControlMode) value);
		} else {
			setSelectedItem(value);
		}
	}

	private void createDisplayValue(final DcmControlMode mode) {
		if (mode.isLocallyControlled()) {
			// The selection changes only when the worker finishes, so until then the previous
			// display value stays selected.
			new CcmSwingWorker<String>(busyIndicator) {
				@Override
				protected String doInBackground() throws CcmException {
					return CcmClient.getDBCache().getDCMid();
				}

				@Override
				protected void updateInterface(String result) {
					setSelectedItem(GuiTools.getLabel("DCM_DATABASE_ID_FORMAT", result, GuiTools.getLabel("DCM_THIS_DATABASE")));
				}
			}.execute();
		} else {
			new CcmSwingWorker<String>(busyIndicator) {
				@Override
				protected String doInBackground() throws CcmException {
					return getDatabaseDescription(mode.getDatabaseId());
				}

				@Override
				protected void updateInterface(String result) {
					updateDisplayValue(mode, result);
				}
			}.execute();
		}
	}

	private void updateDisplayValue(DcmControlMode mode, String description) {
		String msgKey;
		// While control is being accepted the waiting text is shown, whatever description was
		// found.
		if (mode.isAcceptControl()) {
			msgKey = "DcmControlledModifiableComboboxWaitingTextLabel";
		} else {
			// The description equals the id only when no description was found. In that case the
			// id is shown as it is.
			if (description.equals(mode.getDatabaseId())) {
				setSelectedItem(mode.getDatabaseId());
				return;
			}
			msgKey = "DCM_DATABASE_ID_FORMAT";
		}

		setSelectedItem(GuiTools.getLabel(msgKey, mode.getDatabaseId(), description));
	}

	private static String getDatabaseDescription(String dbid) throws CcmException {
		// For this database's own id the this-database label is used as the description, so the
		// display becomes the id followed by that label.
		if (CcmClient.getDBCache().getDCMid().equals(dbid)) {
			return GuiTools.getLabel("DCM_THIS_DATABASE");
		}

		String description = DcmDatabaseDefinitionCache.getInstance().getDescriptionForDCMid(dbid);
		// An empty description falls back to the id itself; for example, an id with no description
		// returns that same id, and updateDisplayValue then selects the bare id.
		if (JavaUtils.isEmpty(description)) {
			return dbid;
		}
		return description;
	}
}
