package com.torlavex.cm.ccm_client.actions;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.CcmClient;
import com.torlavex.cm.ccm_client.components.ClientRelease;
import com.torlavex.cm.ccm_client.panes.SelectDialog;
import com.torlavex.cm.ccm_client.panes.SelectReleaseDialog;
import com.torlavex.cm.ccm_client.util.CcmSelection;
import com.torlavex.cm.ccm_client.util.ClientUtils;
import com.torlavex.cm.ccm_client.util.GuiTools;
import com.torlavex.cm.ccm_client.util.listeners.EmptyListener;
import com.torlavex.cm.ccm_client.util.query.QueryHelper;
import com.torlavex.cm.ccm_client.util.query.QueryType;

import java.awt.event.ActionEvent;

/**
 * Lets a user select an release from the database and adds this release to the
 * selection set. It finally invokes a Copy action (obviously on the selection
 * set).
 * 
 */
@Version("%full_filespec: SelectAndCopyReleaseAction.java,1:java:J#1 %")
public class SelectAndCopyReleaseAction extends CopyReleaseFromContextAction {

  private static final long serialVersionUID = 1L;

  /*
   * (non-Javadoc)
   * 
   * @see
   * com.torlavex.cm.ccm_client.actions.CopyReleaseFromContextAction#actionPerformed(java.awt
   * .event.ActionEvent)
   */
  @Override
  public void actionPerformed(ActionEvent e) {

    String dialogTitle = GuiTools.getLabel("SelectReleaseDialogTitle");
    String reason = GuiTools.getLabel("SelectReleaseDialogForCopyReasonLabel");
    SelectReleaseDialog selItem = new SelectReleaseDialog();
    // Opens the release dialog on the "All Releases" query, waiting for the user to run it, with
    // single selection. The keys name where attribute lists, column sizes and dialog size are
    // kept, with column sizes stored per database.
    int status = selItem.showDialog(GuiTools.getFocusFrame(), dialogTitle, reason,
        QueryType.RELEASE_QUERY, QueryHelper.get("All Releases"),
        SelectDialog.StartQueryMode.WAIT_QUERY, null, SelectDialog.SelectionMode.SINGLE,
        "ccm.selectrelease.attributes.all",
        ClientRelease.DEFAULT_AVAILABLE_DISPLAY_ATTRIBUTES,
        "ccm.selectrelease.attributes.dcm",
        "ccm.selectrelease.attributes.default",
        ClientUtils.createAttributeNameList("%release_name", "active", "baseline_release", "create_time", "modify_time"), "db.user.selectrelease.attributes",
        "db.user.selectrelease.additionalproperties",
        "user.selectrelease.column.sizes." + CcmClient.getDatabaseName(),
        "ccm.selectrelease.dialog.width", "ccm.selectrelease.dialog.height");

    // Only a dialog result of OK_PRESSED selects the chosen release and runs the copy.
    if (status == SelectDialog.OK_PRESSED) {
    	CcmClient.getCcmSelectionSet().setSelection(new CcmSelection(selItem.getSelectedObject()), EmptyListener.INSTANCE);
    	super.actionPerformed(e);
    	// Cleared afterwards so the chosen release does not stay behind as the selection.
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
