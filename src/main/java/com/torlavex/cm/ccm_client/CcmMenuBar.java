/*
 * Builds the menu bar from preference strings and keeps some of its entries replaceable. The
 * "ccm.menubar" preference lists the top-level menus, separated by '|', each optionally written as
 * name:mnemonic. Each "ccm.menu.<name>" preference lists that menu's action names, with '-'
 * standing for a separator. Actions that can change their component are recorded with their
 * position in their menu, so propertyChange can swap the entry in place. Plugin components are
 * then inserted at configured positions, and the recorded positions after each insertion point are
 * moved to match.
 */
package com.torlavex.cm.ccm_client;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.actions.BasicActionMenu;
import com.torlavex.cm.ccm_client.actions.CcmAction;
import com.torlavex.cm.ccm_client.actions.CcmPluginAction;
import com.torlavex.cm.ccm_client.actions.UnknownActionException;
import com.torlavex.cm.ccm_client.components.DialogMenu;
import com.torlavex.cm.ccm_client.components.FindMenu;
import com.torlavex.cm.ccm_client.util.CcmActionSet;
import com.torlavex.cm.ccm_client.util.CcmPluginManager;
import com.torlavex.cm.ccm_client.util.GuiTools;
import com.torlavex.cm.util.Factories;

import java.awt.Component;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.StringTokenizer;

import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JPopupMenu;
import javax.swing.JSeparator;
import javax.swing.KeyStroke;
import javax.swing.MenuElement;

/**
 * Displays a menu bar for the user and listens for property changes of the actions
 * whose menu entries may be replaced.
 */
@Version("%full_filespec: CcmMenuBar.java,BJ#25:java:J#1 %")
public class CcmMenuBar extends JMenuBar implements PropertyChangeListener {

    private static final long          serialVersionUID       = 1;
    private static final String        MENU_KEY               = "menu";
    private static final Object        MENUORDER_KEY          = "menuorder";
    private static final char          MNUMONIC_TAG           = ':';
    private static final char          SEPARATOR_TAG          = '-';
    private static final char          PROPERTY_DELIMITER_TAG = '|';

    /**
     * Top-level menus in the order they were created; plugin placement indexes into this list and
     * getMenu searches it.
     */
    private final List<JMenu>            menus            = Factories.arrayList();
    /**
     * Keyed by action, so an action listed in two menus keeps only the position recorded last.
     */
    private final Map<CcmAction, ComponentInfo> changeableComponents = Factories.hashMap();

    /**
     * Creates a new <code>CcmMenuBar</code>.
     */
    public CcmMenuBar() {
        setBorderPainted(false);
        createMenus();
    }

    /**
     * Creates all the menus for the bar.
     */
    private void createMenus() {
        changeableComponents.clear();

        String mainMenu = CcmClient.getPreference("ccm.menubar");
        StringTokenizer menu_spec = new StringTokenizer(mainMenu, String.valueOf(PROPERTY_DELIMITER_TAG));
        while (menu_spec.hasMoreTokens()) {
            String menuText = menu_spec.nextToken().trim();
            // Default menu type; it closes any open BasicActionMenu sub-popups when its own popup
            // hides. The DialogMenu and FindMenu instances created below replace it, so this
            // anonymous override applies only to the other menus.
            JMenu menu = new JMenu() {
                private static final long serialVersionUID = 1L;

                @Override
                public void setPopupMenuVisible(boolean visible) {
                    super.setPopupMenuVisible(visible);
                    if (!visible) {
                        for (MenuElement m : this.getPopupMenu().getSubElements()) {
                            if (m instanceof BasicActionMenu) {
                                JPopupMenu jMenu = ((BasicActionMenu) m).getPopupMenu();
                                if (jMenu.isVisible())
                                    jMenu.setVisible(false);
                            }
                        }
                    }
                };
            };
            // For "File:F", the index is 4, so the mnemonic is 'F' and the text becomes "File".
            int mnemonicLocation = menuText.indexOf(MNUMONIC_TAG);
            if (mnemonicLocation == -1) {
                if (menuText.equals(CcmClient.getPreference("ccm.menubar.dialogMenu")))
                    menu = new DialogMenu();
                else if (menuText.equals(CcmClient.getPreference("ccm.menubar.findMenu")))
                    menu = new FindMenu();
				menu.setText(menuText);
            } else try {
                // "File:" has nothing after the colon, so charAt throws before the text is
                // trimmed. The menu is then added without text, and its items are looked up under
                // "ccm.menu.File:".
                char mnemonic = menuText.charAt(mnemonicLocation + 1);
                menuText = menuText.substring(0, mnemonicLocation);
                if (menuText.equals(CcmClient.getPreference("ccm.menubar.dialogMenu")))
                    menu = new DialogMenu();
                else if (menuText.equals(CcmClient.getPreference("ccm.menubar.findMenu")))
                    menu = new FindMenu();
                menu.setText(menuText);
                menu.setMnemonic(mnemonic);
            } catch (StringIndexOutOfBoundsException e) {
                System.err.println("Program error: Missing mnemonic in menu specification: ccm.menubar");
            }
            menus.add(menu);

            this.add(menu);
            // Item lookup uses the text without the mnemonic suffix, e.g. "ccm.menu.File".
            String menu_items = CcmClient.getPreference("ccm.menu." + menuText);
            if (menu_items != null) {
                StringTokenizer menu_item_spec = new StringTokenizer(menu_items, String.valueOf(PROPERTY_DELIMITER_TAG));
                while (menu_item_spec.hasMoreTokens()) {
                    String menu_item = menu_item_spec.nextToken().trim();
                    // Only a token that is exactly "-" becomes a separator; any other token is
                    // treated as an action name.
                    if (menu_item.equals(String.valueOf(SEPARATOR_TAG)))
                        menu.addSeparator();
                    else try {
                        // An unknown action name throws UnknownActionException, which the empty
                        // catch swallows, so that entry is skipped.
                        CcmAction action = CcmActionSet.getAction(menu_item);
                        // Actions not usable on this OS or not permitted get no menu entry,
                        // accelerator or recorded position.
                        if (action.isOperationalInOS() && action.isAllowedByPrivileges()) {
                            menu.add(action.toMenuComponent());

                            KeyStroke accelerated = (KeyStroke) action.getValue("ACCELERATOR");
                            if (accelerated != null)
                                GuiTools.addAccelerator(accelerated, menu_item);
                            if (action.canComponentChange()) {
                                action.addPropertyChangeListener(this);
                                // getItemCount() - 1 is the index of the component just added,
                                // separators included; after "Open|-|Save", Save is stored at
                                // index 2.
                                changeableComponents.put(action, new ComponentInfo(menu.getItemCount() - 1, menu));
                            }
                        }
                    } catch (UnknownActionException e) {
                    }
                }
            }

            // Saved queries are appended after all the configured items of the find menu.
            if(menu instanceof FindMenu)
				((FindMenu) menu).addSavedQueries();

			// Runs after the menu is fully populated, so each separator can see the item that
			// follows it.
			seperatorVisibleAction(menu);
        }
		
		// Plugins are placed only after all menus exist, because their 1-based menu numbers index
		// into the menus list.
		loadPluginActions();
        
    }

    /**
     * Add plugin actions that are supposed to be on first level to top level menus.
     */
    private void loadPluginActions() {
        if (!"".equals(CcmPluginManager.TOP_MENU_PLUGINS_APPEND_STRING)) {
            // Drops the first character before tokenizing, so "|a|b" yields the action names "a"
            // and "b".
            String plugin_list = CcmPluginManager.TOP_MENU_PLUGINS_APPEND_STRING.substring(1);
            StringTokenizer pluginActions = new StringTokenizer(plugin_list, String.valueOf(PROPERTY_DELIMITER_TAG));

            while (pluginActions.hasMoreTokens()) {
                try {
                    CcmPluginAction plugin = (CcmPluginAction) CcmActionSet.getAction(pluginActions.nextToken());
                    // Only plugins with more than one menu component are placed here; the others
                    // add nothing in this loop.
                    if (plugin.getMenuComponentCount() > 1) {
                        Iterator menuCompIt = plugin.toMenuComponents().entrySet().iterator();
                        while (menuCompIt.hasNext()) {
                            Entry menuComp = (Entry) menuCompIt.next();
                            JComponent component = (JComponent) menuComp.getKey();
                            Map properties = (Map) menuComp.getValue();
                            // Property values are 1-based; they are not checked
                            // against the number of menus and entries.
                            int menuIndex = Integer.valueOf((String) properties.get(MENU_KEY)).intValue() - 1;
                            int orderIndex = Integer.valueOf((String) properties.get(MENUORDER_KEY)).intValue() - 1;
                            JMenu menu = menus.get(menuIndex);
                            if (menu != null) {
                                // In a menu with 5 components, menuorder "3" gives index 2, so the
                                // component is inserted there and recorded entries at index 2 or
                                // later move down one place. Menuorder "9" appends the component
                                // at the end, which leaves all recorded positions valid.
                                if (menu.getMenuComponentCount() > orderIndex) {
                                    menu.add((java.awt.Component) component, orderIndex);
                                    shiftChangeableIndices(menu, orderIndex);
                                } else
                                    menu.add((java.awt.Component) component);
                            }
                        }
                    }
                } catch (UnknownActionException e) {
                }
            }
        }

    }

    /**
     * Moves the stored positions of changeable entries in <code>menu</code> at or after
     * <code>fromIndex</code> one place down, after a component was inserted there.
     */
    private void shiftChangeableIndices(JMenu menu, int fromIndex) {
        // Entry.setValue replaces values without changing the map's structure, so it is allowed
        // while iterating.
        for (Entry<CcmAction, ComponentInfo> e : changeableComponents.entrySet()) {
            ComponentInfo info = e.getValue();
            if (info.topLevelMenu == menu && info.indexToMenuItem >= fromIndex)
                e.setValue(new ComponentInfo(info.indexToMenuItem + 1, menu));
        }
    }

    /**
     * Returns the <code>javax.swing.JMenu</code> identified by <code>name</code>.
     * @param name the menu's name as displayed by the menu bar.
     * @return the JMenu element, or <code>null</code> if the menu does not exist
     */
    public JMenu getMenu(String name) {
		// Compares the displayed text, which excludes the ":mnemonic" suffix; the first match
		// wins.
		Iterator<JMenu> iter = menus.iterator();
		while (iter.hasNext()) {
			JMenu menu = iter.next();
			if (menu.getText().equals(name))
				return menu;
		}
		
		return null; 
    }
	
	/** 
	* Sets Seperator visible or not based on array of menu and its component sequence
    * @param menu Parent Menu
    */
	public void seperatorVisibleAction(JMenu menu) {
	
		// For [Open, separator, hidden Save], the separator is hidden. A trailing separator keeps
		// its current visibility because no component follows it.
		Component prevComponent = null;
	    // Make each separator visible only if the menu item following it is visible
	    for (Component comp : menu.getMenuComponents()) {
	    	if (prevComponent != null && prevComponent instanceof JSeparator)
	        	prevComponent.setVisible(comp.isVisible());
			prevComponent = comp;
	    }
    }

    /**
     * Removes the component at the recorded index and inserts the action's new component at that
     * same index. This relies on the recorded indices staying current, which is why plugin
     * insertions shift them. Only actions registered in createMenus have this bar as a listener.
     */
    public void propertyChange(PropertyChangeEvent evt) {
        if (evt.getPropertyName().equals("REPLACE_MENU_ENTRY")) {
            CcmAction action = (CcmAction) evt.getSource();
            ComponentInfo info = changeableComponents.get(action);
            info.topLevelMenu.remove(info.indexToMenuItem);
            info.topLevelMenu.add(action.toMenuComponent(), info.indexToMenuItem);
        }
    }

    /**
     * Immutable record of a position; shiftChangeableIndices stores a new instance instead of
     * changing an existing one.
     */
    private static class ComponentInfo {
        private final int   indexToMenuItem;
        private final JMenu topLevelMenu;

        public ComponentInfo(int index, JMenu topMenu) {
            this.indexToMenuItem = index;
            this.topLevelMenu = topMenu;
        }
    }
}
