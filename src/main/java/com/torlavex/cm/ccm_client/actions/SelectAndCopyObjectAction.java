package com.torlavex.cm.ccm_client.actions;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.CcmClient;
import com.torlavex.cm.ccm_client.panes.SelectDialog;
import com.torlavex.cm.ccm_client.panes.SelectObjectDialog;
import com.torlavex.cm.ccm_client.util.CcmSelection;
import com.torlavex.cm.ccm_client.util.GuiTools;
import com.torlavex.cm.ccm_client.util.listeners.EmptyListener;

import java.awt.event.ActionEvent;

/**
 * Lets a user select an object from the database and adds this object to the
 * selection set. It finally invokes a Copy action (obviously on the selection
 * set).
 * 
 */
@Version("%full_filespec: SelectAndCopyObjectAction.java,1:java:J#1 %")
public class SelectAndCopyObjectAction extends CopyAction {

  private static final long serialVersionUID = 1L;

  /*
   * (non-Javadoc)
   * 
   * @see com.torlavex.cm.ccm_client.actions.CcmAction#shouldBeEnabled()
   */
  @Override
  public boolean shouldBeEnabled() {
    // Never enabled by the selection set; the object to copy comes from the dialog instead.
    return false;
  }

  /*
   * (non-Javadoc)
   * 
   * @see
   * com.torlavex.cm.ccm_client.actions.CopyAction#actionPerformed(java.awt
   * .event.ActionEvent)
   */
  @Override
  public void actionPerformed(ActionEvent e) {
    CcmClient.getPaneManager().getStatusLine().statusLineClear();

    String dialogTitle = GuiTools.getLabel("SelectAndCopyObjectReasonLabel");
    SelectObjectDialog selObjDialog = new SelectObjectDialog();
    int status = selObjDialog.showDialog(GuiTools.getFocusFrame(), dialogTitle, null,
        SelectDialog.StartQueryMode.RUN_QUERY, null, SelectDialog.SelectionMode.SINGLE);

    // Only a dialog result of OK_PRESSED replaces the selection and runs the copy. Any other result does
    // nothing.
    if (status == SelectDialog.OK_PRESSED) {
      // The inherited copy acts on the selection set, so the chosen object must be put there
      // first.
      CcmClient.getCcmSelectionSet().setSelection(
          new CcmSelection(selObjDialog.getSelectedObject()), EmptyListener.INSTANCE);

      // Report errors of the copy on the status line.
      this.errorSupport.addErrorListener(CcmClient.getPaneManager().getStatusLine());

      super.actionPerformed(e);
    }
  }

}
