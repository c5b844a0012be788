/*
 * Shows the client's context menu for the current selection. The action is enabled only while the
 * selection set is non-empty. When it runs, it takes the first selection and looks for a CcmFrame,
 * first in the selection's stored context and otherwise as the ancestor frame of a pane. If no
 * frame is found, it reports an error and stops; otherwise it passes the frame to the context menu
 * manager.
 */
package com.torlavex.cm.ccm_client.actions;

import com.sun.java.swing.plaf.windows.WindowsLookAndFeel;
import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.PaneManager;
import com.torlavex.cm.ccm_client.CcmClient;
import com.torlavex.cm.ccm_client.CcmFrame;
import com.torlavex.cm.ccm_client.panes.CcmPane;
import com.torlavex.cm.ccm_client.util.CcmClientErrorDef;
import com.torlavex.cm.ccm_client.util.CcmSelection;
import com.torlavex.cm.ccm_client.util.CcmSelectionSet;
import com.torlavex.cm.ccm_client.util.exceptions.PaneDoesNotExistException;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.errorapi.CcmException;

import java.awt.event.ActionEvent;

import javax.swing.LookAndFeel;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

@Version("%full_filespec: ShowContextMenuAction.java,BJ#9:java:UJ#1 %")
/**
	ActionListener for the "Show context menu" action.
	
*/
public class ShowContextMenuAction extends CcmAction {

  private static final long serialVersionUID =1L;
	
  public boolean shouldBeEnabled(){
		
		return !CcmClient.getCcmSelectionSet().isEmpty();
	}
	
	public void actionPerformed(ActionEvent event){
		
		CcmSelectionSet selectionSet = CcmClient.getCcmSelectionSet();
		// Only the first selection is used, and this relies on shouldBeEnabled keeping the action
		// disabled while the set is empty, since next() on an empty iterator throws
		// NoSuchElementException.
		CcmSelection selection = selectionSet.iterator().next();
		
		CcmFrame frame = (CcmFrame)selection.getContext("selectionFrame");
      
    // if frame is null... try to get last selection PaneInstance
    if (frame == null) {
      // Fallback order is the frame stored with the selection, then the selection's pane, then
      // the work pane from the pane manager.
      CcmPane pane = (CcmPane)selection.getContext("selectionPaneInstance");
      if (pane == null) {
        try {
          // If the work pane is not registered, the error is reported and no menu is shown.
          pane = CcmClient.getPaneManager().getPane(PaneManager.WORK_PANE);
        }
        catch (PaneDoesNotExistException e) {
            errorSupport.reportError(e);
            return;
        }
      }
      // get parent frame
      frame = (CcmFrame) SwingUtilities.getAncestorOfClass(CcmFrame.class,pane);
      // A pane that is not inside any CcmFrame yields null here, which is reported as an internal
      // error instead of showing a menu.
      if (frame == null) {
        CcmError error = new CcmError(CcmClientErrorDef.INTERNAL_ERROR, 
                                      new String[]{"Could not identify frame for selection"},
                                      new String[]{"Error: Could not identify frame for selection"},
                                      null); 
        CcmException exc = new CcmException(error);
        errorSupport.reportError(exc);
        return;
      }
    }
        
    // make mnemonics visible under the Windows look and feel
    LookAndFeel look = UIManager.getLookAndFeel();
    if (look instanceof WindowsLookAndFeel) {
      WindowsLookAndFeel.setMnemonicHidden(false);
    }
    
    
    // On every path that reaches this call, frame is non-null.
    CcmClient.getContextMenuManager().showContextMenu(frame);
	}
}
