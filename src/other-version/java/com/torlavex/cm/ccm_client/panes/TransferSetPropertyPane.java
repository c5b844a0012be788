/*
 * Shows transfer set properties by building TransferSetPaneElements for the object and fixing the
 * dialog's default width and the preference key for its stored width.
 */
package com.torlavex.cm.ccm_client.panes;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.components.ClientTransferSet;
import com.torlavex.cm.ccm_client.panes.worktabs.elements.TransferSetPaneElements;

@Version("%full_filespec: TransferSetPropertyPane.java,2:java:J#1 %")
public class TransferSetPropertyPane extends PropertyPane<ClientTransferSet, TransferSetPaneElements>
{

	public TransferSetPropertyPane(final ClientTransferSet obj)
	{
		super(new TransferSetPaneElements(obj, 309));
		// The elements are created in the super call, so they can only be built once it returns.
		propertyElements.build(new PropertyPaneContext());
	}
	

	@Override
	public int getDefaultDialogWidth()
	{
		// Width used when the user has no stored width.
		return 400;
	}

	@Override
	public String getWidthUserPreferenceKey()
	{
		// Preference key under which the user's width is kept.
		return "user.transfersetpane.width";
	}
}//end TransferSetPropertyPane
