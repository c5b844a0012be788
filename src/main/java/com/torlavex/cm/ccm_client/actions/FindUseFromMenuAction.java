package com.torlavex.cm.ccm_client.actions;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.util.Factories;

import java.awt.Component;
import java.util.List;
import java.util.MissingResourceException;

import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.JSeparator;
import javax.swing.KeyStroke;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;

/**
 * 
 * Contains the collection of actions that define the "Find Use From" menu.
 * 
 */
@Version("%full_filespec: FindUseFromMenuAction.java,BJ#14:java:UJ#1 %")
public class FindUseFromMenuAction extends CcmTwoLevelMenuAction {

    /**
     * A fixed serial version; change it only if serialized forms of this menu action are no longer
     * compatible.
     */
    private static final long serialVersionUID = 1L;
    private transient CcmSubMenuAction findUseInProjects;
    private transient CcmSubMenuAction findUseInBaselines;
    private transient CcmSubMenuAction findUseInProjectGroupings;
    private transient CcmSubMenuAction findUseInProcessRules;
    private transient CcmSubMenuAction findUseInFolders;
    /**
     * Starts empty, so shouldBeVisible returns false until getSubMenuActions has filled the list.
     */
    private List<CcmSubMenuAction> actions = Factories.arrayList();

    /**
     * Returns an ordered list of the actions to include in this composite
     * menu action
     * 
     * @return An ordered list of the actions to include in this composite
     *         menu action
     */
    @Override
    protected List<CcmSubMenuAction> getSubMenuActions() {
        // Each call replaces the list and all five fields with new instances. getMenuSubMenuItems
        // reads these fields, so this method must run first or that one fails on a null field.
        actions = Factories.arrayList();
        findUseInProjects = new FindUseInProjectsSubMenuAction(resourceBundle,
                "FindUseInProjects");
        actions.add(findUseInProjects);
        findUseInBaselines = new FindUseInBaselinesSubMenuAction(
                resourceBundle, "FindUseInBaselines");
        actions.add(findUseInBaselines);
        findUseInProjectGroupings = new FindUseInProjectGroupingsSubMenuAction(
                resourceBundle, "FindUseInProjectGroupings");
        actions.add(findUseInProjectGroupings);
        findUseInProcessRules = new FindUseInProcessRulesSubMenuAction(
                resourceBundle, "FindUseInProcessRules");
        actions.add(findUseInProcessRules);
        findUseInFolders = new FindUseInFoldersSubMenuAction(
                resourceBundle, "FindUseInFolders");
        actions.add(findUseInFolders);
        return actions;
    }

    /**
     * Returns an ordered list of JMenuItems corresponding to the actions that
     * define this composite menu action.
     * 
     * @return An ordered list of JMenuItems corresponding to the actions that
     *         define this composite menu action.
     */
    @Override
    protected List<JComponent> getMenuSubMenuItems() {
        // The menu order differs from the actions list: projects, project groupings, baselines,
        // folders, process rules. Keep the two in step only if that is meant.
        List<JComponent> list = Factories.arrayList();
        list.add(findUseInProjects.getMenuItem());
        list.add(findUseInProjectGroupings.getMenuItem());
        list.add(findUseInBaselines.getMenuItem());
        list.add(findUseInFolders.getMenuItem());
        list.add(findUseInProcessRules.getMenuItem());
        return list;
    }

    /**
     * This action should be visible if at least one of its sub-actions
     * should be visible and enabled.
     */
    @Override
    public boolean shouldBeVisible() {
        // A sub-action counts only when it is both enabled and visible. An empty actions list
        // gives false.
        for (CcmSubMenuAction action : actions) {
            if (action.shouldBeEnabled() && action.shouldBeVisible()) {
                return true;
            }
        }
        // None of its sub-actions should be visible and enabled.
        return false;
    }

    /**
     * Does not contain any sub-menu items for this menu.
     * 
     * @return An empty list.
     */
    @Override
    protected List<Component> getContextSubMenuItems() {
        return Factories.arrayList();

    }

    /**
     * Returns a custom JMenu that updates its items according to whether or
     * not each item should be visible
     * 
     * @return A custom JMenu that updates its items according to whether or
     *         not each item should be visible 
     */
    @Override
    public JComponent toMenuComponent() {
        final ActionMenu menu = new BasicActionMenu(this); 

        try {
          menu.setText(resourceBundle.getString("MENU_TEXT"));
          // Publishes the full, unfiltered item list once. Because it shares this try, a missing
          // MENU_TEXT also skips this initial update.
          firePropertyChange("UpdateMenuItems", null, 
              menuSubMenuItems.toArray(new JComponent[menuSubMenuItems.size()]));
        } catch (MissingResourceException mre) {
          System.err.println(mre.getMessage());
        }

        try {
          // The MNEMONIC resource must hold a Character. If the key is missing, the menu keeps no
          // mnemonic.
          menu.setMnemonic(((Character)resourceBundle.getObject("MNEMONIC")).charValue());
        } catch (MissingResourceException mre) {}

        try {
          // The ACCELERATOR resource must hold a KeyStroke. If the key is missing, no accelerator
          // is set.
          menu.setAccelerator((KeyStroke)resourceBundle.getObject("ACCELERATOR"));
        } catch (MissingResourceException mre) {}
          
        menu.addMenuListener(new MenuListener() {
            public  void menuCanceled(MenuEvent e) {
                ;
            }
            public void menuDeselected(MenuEvent e) {
                ;
            }

            // The visible items are rebuilt each time the menu opens, so they follow the current
            // selection.
            public void menuSelected(MenuEvent e) {
                List<JComponent> visibleMenuSubMenuItems = 
                    Factories.arrayList();
                for (JComponent item : menuSubMenuItems) {
                    
					// A separator is kept only after a visible item that is not itself a
					// separator. This drops leading and doubled separators.
					if (item instanceof JSeparator ) {
						final int count = visibleMenuSubMenuItems.size();
						if ((count  > 0) &&
                            ( ! (visibleMenuSubMenuItems.get(count - 1) instanceof JSeparator))) {
							visibleMenuSubMenuItems.add(item);
						}
					} else 	if (item instanceof JMenuItem) {
                        final JMenuItem menuItem = (JMenuItem) item;
                        // The action is looked up by the item's displayed text, so every item's
                        // text must be a key in menuTextToActionMap.
                        if (menuTextToActionMap.get(menuItem.getText()).shouldBeEnabled()
                            && 
                            menuTextToActionMap.get(menuItem.getText()).shouldBeVisible()
                            ) {
                            visibleMenuSubMenuItems.add(item);
                        }
                    }
                }
                // A trailing separator can remain when every item after it is hidden. For example,
                // A, separator, hidden B first gives A, separator, then just A.
                final int lastIndex = visibleMenuSubMenuItems.size() - 1;
                if ((lastIndex >= 0) &&
                    (visibleMenuSubMenuItems.get(lastIndex) instanceof JSeparator)) {
                    visibleMenuSubMenuItems.remove(lastIndex);
                }
                
                JComponent[] items = visibleMenuSubMenuItems.toArray(
                    new JComponent[visibleMenuSubMenuItems.size()]);

                // With a null old value the event fires on every opening, even when the items have
                // not changed.
                firePropertyChange("UpdateMenuItems", null, items);
            }
        });
        return menu;
    }
}
