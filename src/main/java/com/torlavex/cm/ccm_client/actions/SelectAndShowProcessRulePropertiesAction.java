package com.torlavex.cm.ccm_client.actions;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.CcmClient;
import com.torlavex.cm.ccm_client.components.ClientProcessRule;
import com.torlavex.cm.ccm_client.panes.SelectDialog;
import com.torlavex.cm.ccm_client.panes.SelectProcessRuleDialog;
import com.torlavex.cm.ccm_client.util.CcmSelection;
import com.torlavex.cm.ccm_client.util.ClientUtils;
import com.torlavex.cm.ccm_client.util.GuiTools;
import com.torlavex.cm.ccm_client.util.listeners.EmptyListener;
import com.torlavex.cm.ccm_client.util.query.QueryHelper;
import com.torlavex.cm.ccm_client.util.query.QueryType;

import java.awt.event.ActionEvent;

/**
 * Lets a user select a processrule from the database and adds this processrule to the
 * selection set. It finally invokes a ShowPropertiesAction (obviously on the selection
 * set).
 * 
 */
@Version("%full_filespec: SelectAndShowProcessRulePropertiesAction.java,1:java:J#1 %")
public class SelectAndShowProcessRulePropertiesAction extends ShowPropertiesAction {

	private static final long serialVersionUID = 1L;

	/* (non-Javadoc)
	 * @see com.torlavex.cm.ccm_client.actions.ShowPropertiesAction#actionPerformed(java.awt.event.ActionEvent)
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
		
	    // Cleared before the dialog so old messages are not shown with this action's results.
	    CcmClient.getPaneManager().getStatusLine().statusLineClear();
		
	    String dialogTitle = GuiTools.getLabel("SelectprocessruleDialogTitle");
	    String reason = GuiTools.getLabel("SelectProcessruleShowPropertiesReasonLabel");
	    SelectProcessRuleDialog selItem = new SelectProcessRuleDialog();
	    // Opens the process rule dialog with the editor shown and a new process rule query,
	    // waiting for the user to run it, with single selection. The keys name where attribute
	    // lists, column sizes and dialog size are kept, with column sizes stored per database.
	    int status = selItem.showDialog(
	    		GuiTools.getFocusFrame(), 
	    		dialogTitle, 
	    		reason, 
	    		QueryType.PROCESS_RULE_QUERY,
	    		SelectDialog.EditorDisplayMode.SHOW_EDITOR, 
	    		new QueryHelper(QueryType.PROCESS_RULE_QUERY), 
	    		SelectDialog.StartQueryMode.WAIT_QUERY, 
	    		null, 
	    		SelectDialog.SelectionMode.SINGLE, 
	    		null,
	    		"ccm.selectprocessrule.addrelease.attributes.all",
	    		ClientProcessRule.DEFAULT_AVAILABLE_DISPLAY_ATTRIBUTES,
	    		"ccm.selectprocessrule.addrelease.attributes.dcm",
	    		"ccm.selectprocessrule.addrelease.attributes.default",
	    		ClientUtils.createAttributeNameList("displayname", "purpose", "release"),
	    		"db.user.selectprocessrule.addrelease.attributes",
	    		"db.user.selectprocessrule.additionalproperties",
	    		"user.selectprocessrule.column.sizes." + CcmClient.getDatabaseName(),
	    		"ccm.selectprocessrule.dialog.width", 
	    		"ccm.selectprocessrule.dialog.height");

	    // Only a dialog result of OK_PRESSED selects the chosen rule and shows its properties. The
	    // inherited action reads the selection set, so it is set first and cleared afterwards.
	    if (status == SelectDialog.OK_PRESSED) {
	    	CcmClient.getCcmSelectionSet().setSelection(
	    			new CcmSelection(selItem.getSelectedObject()), EmptyListener.INSTANCE);
	    	super.actionPerformed(e);
	    	CcmClient.getCcmSelectionSet().clear();
	    }
	}
	
	/**
	 * Never enabled by the selection set.
	 */
	@Override
	public boolean shouldBeEnabled() {
		return false;
	}

}
