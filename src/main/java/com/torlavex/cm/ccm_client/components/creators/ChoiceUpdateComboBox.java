/*
 * Keeps a combo box of purpose names in step with the release chosen in another combo box. The
 * constructor registers the box as a choices listener on the client's DB cache. A refresh or
 * update event starts a background worker that fetches the purposes for the selected release and
 * the current user and turns them into names. Back on the interface side, the worker rebuilds the
 * shared model and keeps the previous selection when it is still offered.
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

import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;

/**
 * Class used to keep the choices of a JComboBox up to date
 */
@Version("%full_filespec: ChoiceUpdateComboBox.java,1:java:BJ#1 %")
public class ChoiceUpdateComboBox extends JComboBox implements ChoicesListener {

   	/** Version Id for serializable class. */
	private static final long serialVersionUID = 1L;

	private DefaultComboBoxModel purposeChoices;
	private JComboBox releaseCombo;
	private BusyIndicator busyIndicator;
	private ErrorSupport errorSupport;
	
   public ChoiceUpdateComboBox(ComboBoxModel choiceModel, JComboBox comboBox, 
			   BusyIndicator busyIndicator, ErrorSupport errorSupport) {
      super(choiceModel);
      // The model must be a DefaultComboBoxModel, because the refresh step clears and refills it
      // through this field; any other model type fails this cast.
      purposeChoices = (DefaultComboBoxModel)choiceModel;
      this.releaseCombo = comboBox;
      this.busyIndicator = busyIndicator;
      this.errorSupport = errorSupport;
      CcmClient.getDBCache().addChoicesListener(this);
   }
   
   @Override
	public void refreshChoices(ChoicesUpdatedEvent event) {
		getCurrentChoices();
	}

	@Override
	public void updateChoices(ChoicesUpdatedEvent event) {
		getCurrentChoices();
	}
	   
   private String getRelease() {
	   return (String)releaseCombo.getSelectedItem();
   }
   
   private void getCurrentChoices() {
	   // The release is read once, before the worker starts, and is captured as final so the
	   // background query uses the selection at the time of the event.
	   final String release = getRelease();
	   new CcmSwingWorker<Collection<String>>(busyIndicator, errorSupport) {

		@Override
		protected Collection<String> doInBackground() throws CcmException {
			Collection<Purpose> purposes = CcmClient.getCmRoot().purposeUtils().getPurposesForReleaseForUser(CcmClient.getContext(), release);
			Collection<String> purposeNames = Factories.arrayList();
			for (Purpose purpose: purposes) {
				purposeNames.add(purpose.getName());
			}
			return purposeNames;
		}

		@Override
		protected void updateInterface(Collection<String> result) {
			// The selection is saved before clearing, because removeAllElements drops it.
			String currentPurpose = (String)purposeChoices.getSelectedItem();
			purposeChoices.removeAllElements();
			ComboBoxes.addAllToComboBox(purposeChoices, result);
			// If the old purpose is still in the new list, it is reselected. Otherwise, and only
			// when no release is chosen, the first purpose is selected. With a release chosen and
			// the old purpose gone, this code leaves the selection alone.
			if (currentPurpose != null && purposeChoices.getIndexOf(currentPurpose) >= 0) {
				ChoiceUpdateComboBox.this.setSelectedItem(currentPurpose);
			} else if (getRelease() == null && purposeChoices.getSize() > 0){
				ChoiceUpdateComboBox.this.setSelectedItem(purposeChoices.getElementAt(0));
			}
		}
		   
	   }.execute();
   }
   
   }
