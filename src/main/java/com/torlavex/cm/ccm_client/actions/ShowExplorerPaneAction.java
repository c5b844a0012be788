package com.torlavex.cm.ccm_client.actions;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.util.Factories;

import java.awt.Component;
import java.util.List;
import java.util.Map;

import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.JSeparator;

@Version("%full_filespec: ShowExplorerPaneAction.java,10:java:J#1 %")
/**
 * The submenu action for the "View -> Explorer" menu
 * 
 * Maintains an item for each registred CCM explorer pane.
 */
public class ShowExplorerPaneAction extends CcmTwoLevelMenuAction {

  private static final long serialVersionUID = 1L;
  
  /**
   * Number of items in the submenu.
   */
  private int submenuActionCount = 0;
  /**
   * Created lazily and shared by every explorer item. Because the field is transient, the getter
   * recreates it on first use after deserialization.
   */
  private transient DockUndockExplorerSubMenuAction dockUndockExplorer;
  private transient UndockAllExplorersSubMenuAction undockAllExplorers;
  /**
   * Maps each pane uid to its menu item so that removeMenuItem can find it. Adding the same uid
   * again replaces the mapping.
   */
  private Map<Integer, JComponent> paneToMenuItemMap;

  /**
   * Constructs a new <code>ShowExplorerPaneAction</code>.
   */
  public ShowExplorerPaneAction() {
    super();
    paneToMenuItemMap = Factories.hashMap();
  }
  
  private void putResourceValue(String key) {
    putValue(key, resourceBundle.getObject(key));
  }
  
  /**
   * Copies every explorer menu text and mnemonic from the bundle into this action's values. A
   * missing key makes ResourceBundle.getObject throw MissingResourceException.
   */
  protected void readBundleData() {
    super.readBundleData();
    
    putResourceValue("ShowProjectsExplorer.MENU_TEXT");
    putResourceValue("ShowProjectsExplorer.MNEMONIC");
    putResourceValue("ShowTasksExplorer.MENU_TEXT");
    putResourceValue("ShowTasksExplorer.MNEMONIC");
    putResourceValue("ShowChangeRequestsExplorer.MENU_TEXT");
    putResourceValue("ShowChangeRequestsExplorer.MNEMONIC");
    putResourceValue("ShowBaselineExplorer.MENU_TEXT");
    putResourceValue("ShowBaselineExplorer.MNEMONIC");
    putResourceValue("ShowReleasesExplorer.MENU_TEXT");
    putResourceValue("ShowReleasesExplorer.MNEMONIC");
    putResourceValue("DockUndockExplorer.MENU_TEXT");
    putResourceValue("DockUndockExplorer.MNEMONIC");
    putResourceValue("DockExplorer.MENU_TEXT");
    putResourceValue("UndockExplorer.MENU_TEXT");
    putResourceValue("UndockAllExplorers.MENU_TEXT");
    putResourceValue("UndockAllExplorers.MNEMONIC");
  }
  
  private DockUndockExplorerSubMenuAction getDockUndockExplorerSubMenuAction() {
    if (dockUndockExplorer == null) {
      dockUndockExplorer = new DockUndockExplorerSubMenuAction(resourceBundle);
    }
    return dockUndockExplorer;
  }
  
  private UndockAllExplorersSubMenuAction getUndockAllExplorersSubMenuAction() {
    if (undockAllExplorers == null) {
      undockAllExplorers = new UndockAllExplorersSubMenuAction(resourceBundle);  
    }
    return undockAllExplorers;
  }

  /**
   * Adds a menu item to the submenu.
   * 
   * @param resourceKey The resource key. 
   * Looks for "<code>resourceKey.MENU_TEXT</code>" in the bundle.
   * 
   * @param targetUid The targeted pane uid.
   * 
   * @return THe CcmSubMenuAction for the new item
   */
  public CcmSubMenuAction addMenuItem(String resourceKey, int targetUid) {
    // Create the submenu and its items
    final ShowExplorerSubMenuAction action = new ShowExplorerSubMenuAction(
        resourceBundle,
        resourceKey,
        targetUid,
        getDockUndockExplorerSubMenuAction(),
        getUndockAllExplorersSubMenuAction());
    // The running count is the insertion index, so items appear in the order they were added. For
    // example, after three adds the next item goes at index 3.
    addMenuItem(submenuActionCount++, action, action.getMenuItem(), null);
    
    // Save children in the appropriate maps
    paneToMenuItemMap.put(targetUid, action.getMenuItem());
    
    return action;
  }
  
  /**
   * Removes a menu item from the submenu.
   * 
   * @param targetPaneUID The uid of the targeted pane.  
   */
  public void removeMenuItem(int targetPaneUID) {
    
    // Unknown uids are ignored, so the count is decremented only for items that were actually
    // added.
    if (paneToMenuItemMap.containsKey(targetPaneUID)) {
      final JComponent item = paneToMenuItemMap.get(targetPaneUID);
      removeMenuItem((JMenuItem)item);
      
      submenuActionCount--;
      
      paneToMenuItemMap.remove(targetPaneUID);
    }
  }
  
  /*
   * (non-Javadoc)
   * @see com.torlavex.cm.ccm_client.actions.CcmTwoLevelMenuAction#getSubMenuActions()
   */
  protected List<CcmSubMenuAction> getSubMenuActions() {
    // Returns both shared sub-actions, creating them on the first call.
    final List<CcmSubMenuAction> actions = Factories.arrayList();
    actions.add(getDockUndockExplorerSubMenuAction());
    actions.add(getUndockAllExplorersSubMenuAction());
    return actions;
  }
  
  /*
   * (non-Javadoc)
   * @see com.torlavex.cm.ccm_client.actions.CcmTwoLevelMenuAction#getMenuSubMenuItems()
   */
  protected List<JComponent> getMenuSubMenuItems() {  
    final List<JComponent> menuItems = Factories.arrayList();;
    // The separator comes first, so the dock/undock and undock-all entries sit below the
    // per-explorer items in the menu-bar submenu.
    menuItems.add(new JSeparator());
    menuItems.add(getDockUndockExplorerSubMenuAction().getMenuItem());
    menuItems.add(getUndockAllExplorersSubMenuAction().getMenuItem());
    return menuItems;
  }

  /*
   * (non-Javadoc)
   * @see com.torlavex.cm.ccm_client.actions.CcmTwoLevelMenuAction#getContextSubMenuItems()
   */
  protected List<Component> getContextSubMenuItems() {
    // The context menu gets no extra items, only a new empty list.
    return Factories.arrayList();
  }
}
