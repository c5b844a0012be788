package com.torlavex.cm.ccm_client.actions;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.CcmClient;
import com.torlavex.cm.ccm_client.components.SlidePanelPane;
import com.torlavex.cm.ccm_client.panes.CcmPane;
import com.torlavex.cm.ccm_client.panes.DeveloperWorkbench;
import com.torlavex.cm.ccm_client.util.exceptions.PaneDoesNotExistException;

import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.util.ResourceBundle;

import javax.swing.JMenuItem;

@Version("%full_filespec: ShowExplorerSubMenuAction.java,6:java:J#1 %")
/**
 * The subitem action for the "View -> Explorer" menu
 */
public class ShowExplorerSubMenuAction extends CcmSubMenuAction implements SlidePanelPane.SlidePanelActionListener  {

	public static final long serialVersionUID =1L;
	
	/**
	 * The uid of the targeted pane.
	 */
	private int explorerID;
  /**
   * The "dock/undock" item in all the individual submenu items.
   */
  private DockUndockExplorerSubMenuAction dockUndockExplorer;
  /**
   * The "undock all explorers" item in all the individual submenu items.
   */
  private UndockAllExplorersSubMenuAction undockAllExplorers;

  /**
   * Constructs a new ShowExplorerSubMenuAction. The menu text and menu mnemonic are read from the provided resource bundle
   * using the supplied resource key.
   * @param bundle The resource bundle {@link ResourceBundle ResourceBundle} that will be used to read the menu data from.
   * @param resourceKey The resource key. It should only specify the part of the resource key that specifies the prefix for the menu text and menu mnemonic keys.
   * @param targetUid The uid of the targeted pane.
   * @param dockUndockExplorer The "dock/undock" item in all the individual submenu items.
   * @param undockAllExplorers The "undock all explorers" item in all the individual submenu items.
   */
  public ShowExplorerSubMenuAction(
      ResourceBundle bundle, 
      String resourceKey,
      int targetUid,
      DockUndockExplorerSubMenuAction dockUndockExplorer,
      UndockAllExplorersSubMenuAction undockAllExplorers) {
    
    super(bundle, resourceKey, true);
    this.explorerID = targetUid;
    this.dockUndockExplorer = dockUndockExplorer;
    this.undockAllExplorers = undockAllExplorers;

    // initially this item is always enabled
    setEnabled(true);
  }
  
  /**
    * @brief Called when the JMenuItem is selected. The selected explorer is made visible.
    */
  public void actionPerformed(ActionEvent e) {
    // Requires the pane manager to be a DeveloperWorkbench. Otherwise this cast throws
    // ClassCastException.
    SlidePanelPane slidePane = ((DeveloperWorkbench)CcmClient.getPaneManager()).getSlidePanelPane();
    try {
      CcmPane pane = CcmClient.getPaneManager().getPane(explorerID);
      // Clicking the pane's slide control opens the pane the same way a user click would. Focus
      // moves to the pane afterwards.
      slidePane.getSlideControl(slidePane.getSlidePanel(pane)).doClick(); 
      pane.setFocus();
    } catch(PaneDoesNotExistException exc) {
      // A missing pane is only written to stderr. Nothing is shown to the user.
      System.err.println(exc.getMessage());
      exc.printErrorStack();    
    }
  }

  public boolean shouldBeEnabled() {
    // Always enabled, regardless of the selection.
    return true;
  }
  
  public void propertyChange(PropertyChangeEvent evt) {
    // property changes are not handled by this item
  }

    /**
     * Determine if the Components ID matches this action. If so, update this item's 
     * selected state and event-forward to menu-action for side-sensitive state-
     * machine.
     * 
     * @param sae
     */
    public void slideActionPerformed(
            SlidePanelPane.SlidePanelActionEvent sae) {
        // 
        // Get current component and match with the ID from the contructor
        //
        CcmPane activeComponent = 
            (CcmPane)sae.getSlidePanel().getContent();
        // The identity is compared with the decimal string of the uid; for example, uid 12 matches
        // identity "12". Events for other panes are ignored.
        if (activeComponent.getIdentity().equals(String.valueOf(explorerID))) {
            //
            // Match! Change state of the pane
            //
            boolean state;
            String command = sae.getActionCommand();
            // The item is checked while its pane is docked or opened. Every other command,
            // including undocked and closed, clears it.
            if (command.equals("SlidePanelActionEvent.docked") ||
                command.equals("SlidePanelActionEvent.opened")) {
                state = true;
            } else {
                state = false;
            }
            ((JMenuItem)getMenuItem()).setSelected(state);
            //  
            // Forward and emulate Selection set notifications
            //           
            if (command.equals("SlidePanelActionEvent.docked")) {
                // Docked and undocked only affect the undock-all item, while opened and closed
                // update both shared items. Any other command changes only the checked state.
                undockAllExplorers.explorerDocked();
            } else if (command.equals("SlidePanelActionEvent.undocked")) {
                undockAllExplorers.explorerUndocked();
            } else if (command.equals("SlidePanelActionEvent.opened")) {
                dockUndockExplorer.explorerOpened();
                undockAllExplorers.explorerOpened();
            } else if (command.equals("SlidePanelActionEvent.closed")) {
                dockUndockExplorer.explorerClosed();
                undockAllExplorers.explorerClosed();
            }
        }
    }

}
