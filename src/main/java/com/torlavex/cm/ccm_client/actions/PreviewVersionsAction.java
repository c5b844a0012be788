package com.torlavex.cm.ccm_client.actions;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.panes.CreateBaselinePane;
import com.torlavex.cm.ccm_client.panes.PreviewVersionsDialog;

import java.awt.event.ActionEvent;

/**
 * Shows the PreviewVersionsDialog for the CreateBaselinePane carried by the
 * source button.
 */
@Version("%full_filespec: PreviewVersionsAction.java,5:java:J#1 %")
public class PreviewVersionsAction
	extends
		CcmActionNoSelectionListeners
{
	public static final long serialVersionUID = 1L;
	

	public void actionPerformed(ActionEvent actionEvent)
	{
		// The source button carries the Pane the dialog is attached to
		BasicActionButton sourceButton = (BasicActionButton)actionEvent.getSource();
		// The source must be a BasicActionButton whose data is a CreateBaselinePane; anything else
		// fails with a ClassCastException.
		CreateBaselinePane attachToPane = (CreateBaselinePane)sourceButton.getData();

		PreviewVersionsDialog profileDialog = new PreviewVersionsDialog(
				this.errorSupport,
				attachToPane);
		
		profileDialog.show();
	}
	
}
