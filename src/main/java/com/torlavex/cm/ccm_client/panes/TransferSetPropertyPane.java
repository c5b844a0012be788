/*
 * Property dialog for a transfer set. The constructor wraps the object in TransferSetPaneElements
 * tagged with the transfer-set pane constant and builds its pages, and the overrides set a default
 * width of 400 and the key under which the user's width is stored.
 */
package com.torlavex.cm.ccm_client.panes;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.PaneManager;
import com.torlavex.cm.ccm_client.components.ClientTransferSet;
import com.torlavex.cm.ccm_client.panes.worktabs.elements.TransferSetPaneElements;

/**
 * Pane to show all properties of a ClientTransferSet Object
 *
 */
@Version("%full_filespec: TransferSetPropertyPane.java,1:java:J#1 %")
public class TransferSetPropertyPane extends PropertyPane<ClientTransferSet,TransferSetPaneElements> {

	public TransferSetPropertyPane(ClientTransferSet transferSet) {
		super(new TransferSetPaneElements(transferSet, PaneManager.TRANSFER_SET_PROPERTY_PANE));
		propertyElements.build(new PropertyPaneContext());
	}

	public int getDefaultDialogWidth() {
		return 400;
	}

	public String getWidthUserPreferenceKey() {
		// Differs from the task pane's key, so each dialog type remembers its own width.
		return "user.transfersetpane.width"; // $NON-NLS-1$
	}

}
