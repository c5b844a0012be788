/*
 * A combo box of purpose names that reloads its entries whenever the shared DB cache reports a
 * choices refresh or update. Both listener callbacks read the release selected in a separate
 * combo, fetch that release's purposes for the current user in a background worker, and then
 * rebuild the shared model sorted by name. A previous selection is restored when it still appears.
 */
package com.torlavex.cm.ccm_client.components.creators;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.CcmClient;
import com.torlavex.cm.ccm_client.util.ComboBoxes;
import com.torlavex.cm.ccm_client.util.ErrorSupport;
import com.torlavex.cm.ccm_client.util.events.ChoicesUpdatedEvent;
import com.torlavex.cm.ccm_client.util.indicators.BusyIndicator;
import com.torlavex.cm.ccm_client.util.listeners.ChoicesListener;
import com.torlavex.cm.ccm_client.util.threadpool.CcmSwingWorker;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.objectapi.update.Purpose;
import com.torlavex.cm.util.Factories;

import java.util.Collection;
import java.util.Collections;
import java.util.List;

import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;

/**
 * Used when we want the choices in a combo to respond to choices updates.
 **/
@Version("%full_filespec: ChoiceUpdateComboBox.java,J#3:java:BJ#1 %")
public class ChoiceUpdateComboBox extends JComboBox implements ChoicesListener {
	private static final long serialVersionUID = 1L;

	private DefaultComboBoxModel purposeChoices;
	private JComboBox releaseCombo;
	private BusyIndicator busyIndicator;
	private ErrorSupport errorSupport;

	public ChoiceUpdateComboBox(ComboBoxModel model, JComboBox releaseCombo, BusyIndicator busyIndicator,
			ErrorSupport errorSupport) {
		super(model);
		// The model must be a DefaultComboBoxModel, or this cast throws during construction.
		purposeChoices = (DefaultComboBoxModel) model;
		this.releaseCombo = releaseCombo;
		this.busyIndicator = busyIndicator;
		this.errorSupport = errorSupport;
		// Registering here means each choices event from the cache triggers a reload for this
		// instance.
		CcmClient.getDBCache().addChoicesListener(this);
	}

	public void refreshChoices(ChoicesUpdatedEvent evt) {
		getCurrentChoices();
	}

	public void updateChoices(ChoicesUpdatedEvent evt) {
		getCurrentChoices();
	}

	protected String getRelease() {
		return (String) releaseCombo.getSelectedItem();
	}

	private void getCurrentChoices() {
		// Read before the worker starts, so the background fetch uses the release selected at
		// request time, which may be null.
		final String release = getRelease();

		new CcmSwingWorker<Collection<String>>(busyIndicator, errorSupport) {
			@SuppressWarnings("unchecked")
			protected Collection<String> doInBackground() throws CcmException {
				Collection<Purpose> purposesForReleaseForUser = (Collection<Purpose>) CcmClient.getCmRoot()
						.purposeUtils().getPurposesForReleaseForUser(CcmClient.getContext(), release);
				Collection<String> collection = Factories.arrayList();
				for (Purpose purpose : purposesForReleaseForUser) {
					collection.add(purpose.getName());
				}
				return collection;
			}

			protected void updateInterface(Collection<String> collection) {
				// Saved first because removeAllElements clears the selection.
				String selectedItem = (String) purposeChoices.getSelectedItem();

				purposeChoices.removeAllElements();

				List<String> list = Factories.arrayList(collection);
				Collections.sort(list);
				ComboBoxes.addAllToComboBox(purposeChoices, list);

				// If "B" was selected and the new sorted list still holds "B", it is reselected;
				// otherwise, with no release selected and a non-empty list, the first sorted name
				// is chosen.
				if (selectedItem != null && purposeChoices.getIndexOf(selectedItem) >= 0) {
					ChoiceUpdateComboBox.this.setSelectedItem(selectedItem);
				} else if (ChoiceUpdateComboBox.this.getRelease() == null && purposeChoices.getSize() > 0) {
					ChoiceUpdateComboBox.this.setSelectedItem(purposeChoices.getElementAt(0));
				}
			}
		}.execute();
	}
}
