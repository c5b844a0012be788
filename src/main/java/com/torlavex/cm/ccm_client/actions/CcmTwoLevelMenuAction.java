/*
 * Groups a list of sub-actions under one parent action that shows as a submenu, as a context
 * submenu, or as a button that pops up a menu. Subclasses supply three lists (sub-actions, menu
 * components and context components), which the constructor stores. The add and remove methods
 * keep those lists, the popup and a text-keyed map of sub-actions in step. Clicks arrive through
 * actionPerformed, which finds the sub-action by the clicked item's current label. The parent is
 * enabled only when at least one sub-action reports shouldBeEnabled, and updateEnabled recomputes
 * this after every add and remove and on each shouldBeEnabled call.
 */
package com.torlavex.cm.ccm_client.actions;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.CcmClient;
import com.torlavex.cm.util.Factories;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.MissingResourceException;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JSeparator;
import javax.swing.KeyStroke;
import javax.swing.UIManager;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;

@Version("%full_filespec: CcmTwoLevelMenuAction.java,BJ#32:java:UJ#1 %")
public abstract class CcmTwoLevelMenuAction extends CcmAction {

	private static final long serialVersionUID = 1L;

	/**
	 * Sub-actions in menu order. addMenuItem inserts at the same position here and in both
	 * component lists, so indexes line up across the lists only while each sub-action has a
	 * component in each list.
	 */
	protected final List<CcmSubMenuAction>	subMenuActions;
	protected final List<JComponent>		menuSubMenuItems;
	/**
	 * Maps a menu item's current label to its sub-action. The "text" property listener keeps it
	 * current, and a later item with the same label replaces the earlier entry.
	 */
	protected final Map<String, CcmSubMenuAction> menuTextToActionMap;
	private final List<Component>			contextSubMenuItems;
	private final JPopupMenu				popup;
	/**
	 * Last computed parent state. It becomes true as soon as any sub-action reports
	 * shouldBeEnabled.
	 */
	private boolean 						parentActionEnabled;

	public CcmTwoLevelMenuAction() {
		// The three abstract getters run here, before any subclass field initializers, so
		// overrides cannot rely on subclass instance state.
		this.subMenuActions = Factories.arrayList(getSubMenuActions());
		this.menuSubMenuItems = Factories.arrayList(getMenuSubMenuItems());
		this.menuTextToActionMap = Factories.hashMap();
		this.contextSubMenuItems = Factories.arrayList(getContextSubMenuItems());
		this.popup = new JPopupMenu();
		// Listening to the look-and-feel defaults lets menu font changes reach propertyChange,
		// which then refreshes the popup's items.
		UIManager.getDefaults().addPropertyChangeListener(this);
		parentActionEnabled = false;
		// Set the enabled state of the parent action and all the sub actions
		for (CcmSubMenuAction ccmAction : this.subMenuActions) {
			if (ccmAction != null){
				Component mi = ccmAction.getMenuItem();
				if (mi instanceof JMenuItem) {
					// Tracking "text" lets propertyChange re-key menuTextToActionMap when the
					// label changes, so clicks still resolve to this sub-action.
					mi.addPropertyChangeListener("text", this);
					menuTextToActionMap.put(((JMenuItem)mi).getText(), ccmAction);
	
					if (ccmAction.shouldBeEnabled()) {
						// If the menu item action should be enabled, then the parent menu
						// item should be enabled as well.
						parentActionEnabled = true;
					}
					// The item's enabled and visible flags both follow shouldBeVisible here, while
					// the parent's own state follows shouldBeEnabled.
					mi.setEnabled(ccmAction.shouldBeVisible());
					mi.setVisible(ccmAction.shouldBeVisible());
				}
			}
		}

		for (JComponent menuItem : this.menuSubMenuItems) {
			this.popup.add(menuItem);
			// Items that are not BasicActionMenuItem get this class as their listener, so their
			// clicks route through actionPerformed and the text map.
			if (! (menuItem instanceof BasicActionMenuItem) && menuItem instanceof JMenuItem) {
				((JMenuItem)menuItem).addActionListener(this);
			}
		}
		setEnabled(parentActionEnabled);
		// Client-wide property changes also go to propertyChange, which dispatches on the property
		// name.
		CcmClient.addPropertyChangeListener(this);
	}

	/**
	 * Uses the sub-action's own menu item as both the menu entry and the context entry.
	 */
	public void addMenuItem(int position, CcmSubMenuAction action){
		JComponent menuItem = action.getMenuItem();
		addMenuItem(position, action, menuItem, menuItem);
	}

	public void addMenuItem(int position, CcmSubMenuAction action, JComponent menuItem, Component contextMenuItem) {
		// Position -1 appends to every list and to the popup. Any other value inserts at that
		// index in each list, so it must lie within 0..size of each list, or the list insert
		// throws IndexOutOfBoundsException.
		if (position == -1){
			this.subMenuActions.add(action);
			if (menuItem != null)
				this.menuSubMenuItems.add(menuItem);
			if (contextMenuItem != null)
				this.contextSubMenuItems.add(contextMenuItem);
			this.popup.add(menuItem);
		}
		else{
			this.subMenuActions.add(position, action);
			if (menuItem != null)
				this.menuSubMenuItems.add(position, menuItem);
			if (contextMenuItem != null)
				this.contextSubMenuItems.add(position, contextMenuItem);
			this.popup.insert(menuItem, position);
		}

		if (menuItem instanceof AbstractButton) {
			((AbstractButton)menuItem).addActionListener(this);
		}

		if (action != null) {
			Component mi = action.getMenuItem();
			if (mi instanceof JMenuItem) {
				JMenuItem jMenuItem = (JMenuItem)mi;
				// Refreshing the UI makes the item pick up the current look-and-feel defaults,
				// such as the menu font.
				jMenuItem.updateUI();
				mi.addPropertyChangeListener("text", this);
				menuTextToActionMap.put(jMenuItem.getText(), action);
	
				if (action.shouldBeEnabled()) {
					parentActionEnabled = true;
					this.setEnabled(parentActionEnabled);
				}
			}
		}
		// Recomputes every sub-action's state, so the parent stays enabled only if some sub-action
		// is still enabled.
		updateEnabled();
	}

	/**
	 * Removes every sub-action together with its popup entry, listeners and map entry. The parent
	 * ends disabled because updateEnabled then finds an empty list.
	 */
	public void removeMenuItems() {
		// Use an Iterator so that entries can be removed while iterating.
		Iterator<CcmSubMenuAction> itr = this.subMenuActions.iterator();
		while (itr.hasNext()) {
			CcmSubMenuAction action = itr.next();
			Component menuItem = action.getMenuItem();
			popup.remove(menuItem);
			if (menuItem instanceof AbstractButton) {
				((AbstractButton) menuItem).removeActionListener(this);
			}
			if (menuItem instanceof JMenuItem) {
				menuItem.removePropertyChangeListener("text", this);
				menuTextToActionMap.remove(((JMenuItem)menuItem).getText());
			}
			itr.remove();
			menuSubMenuItems.remove(menuItem);
			contextSubMenuItems.remove(menuItem);
		}
		updateEnabled();
	}

	/**
	 * Removes the first sub-action whose item label equals itemName and calls its cleanup. When no
	 * label matches, nothing is removed, but enabled states are still recomputed.
	 */
	public void removeMenuItem(String itemName) {
		for (CcmSubMenuAction action : this.subMenuActions) {
			JComponent component = action.getMenuItem();
			if (component instanceof JMenuItem) {
				JMenuItem mi = (JMenuItem)component;
				String text = mi.getText();
				if (text.equals(itemName)) {
					mi.removeActionListener(this);
					mi.removePropertyChangeListener("text", this);
					menuTextToActionMap.remove(text);
					this.subMenuActions.remove(action);
					this.popup.remove(mi);
					this.menuSubMenuItems.remove(mi);
					this.contextSubMenuItems.remove(mi);
					action.cleanup();
					// Leaving the loop right after removing from subMenuActions avoids a
					// ConcurrentModificationException from the for-each iterator.
					break;
				}
			}
		}
		updateEnabled();
	}

	/**
	 * Works like the text-only overload, but the item's action command must also be non-null and
	 * equal actionCommand, which tells apart items that share a label.
	 */
	public void removeMenuItem(String itemName, String actionCommand) {
		for (CcmSubMenuAction action : this.subMenuActions) {
			JComponent component = action.getMenuItem();
			if (component instanceof JMenuItem) {
				JMenuItem mi = (JMenuItem)component;
				String text = mi.getText();
				if (text.equals(itemName) && mi.getActionCommand() != null && mi.getActionCommand().equals(actionCommand)) {
					mi.removeActionListener(this);
					mi.removePropertyChangeListener("text", this);
					menuTextToActionMap.remove(text);
					this.subMenuActions.remove(action);
					this.popup.remove(mi);
					this.menuSubMenuItems.remove(mi);
					this.contextSubMenuItems.remove(mi);
					action.cleanup();
					break;
				}
			}
		}
		updateEnabled();
	}

	public void removeMenuItem(JMenuItem menuItem) {
		removeMenuItem((JComponent)menuItem);
	}

	public void removeMenuItem(JSeparator separator) {
		removeMenuItem((JComponent)separator);
	}

	/**
	 * Matches by component equality rather than by label, so separators, which carry no text, can
	 * be removed as well.
	 */
	private void removeMenuItem(JComponent component) {
		for (CcmSubMenuAction action : this.subMenuActions) {
			JComponent subComponent = action.getMenuItem();
			if (subComponent.equals(component)) {
				if (component instanceof AbstractButton) {
					((AbstractButton) component).removeActionListener(this);
				}

				if (subComponent instanceof JMenuItem) {
					component.removePropertyChangeListener("text", this);
					menuTextToActionMap.remove(((JMenuItem)component).getText());
				}

				this.subMenuActions.remove(action);
				this.popup.remove(component);
				this.menuSubMenuItems.remove(component);
				this.contextSubMenuItems.remove(component);
				break;
			}
		}
		updateEnabled();
	}

	/**
	 * Pushes each sub-action's shouldBeEnabled into its enabled flag and enables the parent if any
	 * one is true. With no sub-actions the parent is disabled.
	 */
	private void updateEnabled(){
		parentActionEnabled = false;
		for (CcmSubMenuAction action : this.subMenuActions) {
			boolean subMenuActionEnabled = action.shouldBeEnabled();
			action.setEnabled(subMenuActionEnabled);
			if (subMenuActionEnabled) {
				parentActionEnabled = true;
			}
		}
		setEnabled(parentActionEnabled);

	}

	protected abstract List<CcmSubMenuAction> getSubMenuActions();
	protected abstract List<JComponent>       getMenuSubMenuItems();
	protected abstract List<Component>        getContextSubMenuItems();

	@Override
	public boolean shouldBeEnabled() {
		updateEnabled();
		return parentActionEnabled;
	}

	@Override
	public void propertyChange(PropertyChangeEvent e) {
		String eventName = e.getPropertyName();
		// Re-applies shouldBeVisible to both context and menu items, looking up each sub-action by
		// the item's current label. Items with no map entry keep their visibility.
		if (eventName.equals("DevloperMenuChanged")){
			if (contextSubMenuItems != null){
				for (Component contextSubMenuItem : contextSubMenuItems) {
					if (contextSubMenuItem instanceof JMenuItem){
						JMenuItem cMenuItem = (JMenuItem) contextSubMenuItem;
						CcmSubMenuAction ccmAction = menuTextToActionMap.get(cMenuItem.getText());
						if (ccmAction != null){
							cMenuItem.setVisible(ccmAction.shouldBeVisible());
						}
					}
				}
				for (JComponent subMenuItem : menuSubMenuItems) {
					if (subMenuItem instanceof JMenuItem){
						JMenuItem menuItem = (JMenuItem) subMenuItem;
						CcmSubMenuAction ccmAction = menuTextToActionMap.get(menuItem.getText());
						if (ccmAction != null){
							menuItem.setVisible(ccmAction.shouldBeVisible());
						}
					}
				}
			}
		}
		else if (e.getSource() instanceof JMenuItem && eventName.equals("text")) {
			String oldValue = (String) e.getOldValue();
			String newValue = (String) e.getNewValue();
			// Moves the entry from the old label to the new one. If the old label had no entry,
			// the new label maps to null.
			this.menuTextToActionMap.put(newValue, menuTextToActionMap.get(oldValue));
			this.menuTextToActionMap.remove(oldValue);
		}
		else if (eventName.equals("selection")) {
			// Each sub-action receives the selection event before it is asked shouldBeEnabled, so
			// its answer reflects the new selection.
			this.parentActionEnabled = false;
			for (CcmSubMenuAction action : this.subMenuActions) {
				if (action != null){
					action.propertyChange(e);
					if (action.shouldBeEnabled()) {
						this.parentActionEnabled = true;
					}
				}
			}
			this.setEnabled(parentActionEnabled);
		}
		else if (eventName.equals("MenuItem.font") || eventName.equals("CheckBoxMenuItem.font")) {
			// When the menu font keys change in the UI defaults, updateUI makes each popup item
			// pick up the new font.
			for (Component component : this.popup.getComponents()) {
				if (component instanceof JMenuItem) {
					((JMenuItem)component).updateUI();
				}
			}
		}
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		Object o = e.getSource();
		// A BasicActionButton press opens the popup directly below the button, at x 0 and y equal
		// to the button's height, for example y 24 for a 24-pixel-high button.
		if (o instanceof BasicActionButton) {
			BasicActionButton button = (BasicActionButton)e.getSource();
			this.popup.show(button, 0, button.getSize().height);
		}
		else if (o instanceof JMenuItem) {
			String text = ((JMenuItem)o).getText();
			// Dispatch goes by the clicked item's current label, so renamed items still resolve
			// through the re-keyed map.
			if (this.menuTextToActionMap.containsKey(text)) {
				CcmSubMenuAction subAction = this.menuTextToActionMap.get(text);
				subAction.actionPerformed(e);
			}
		}
	}

	@Override
	public JComponent toMenuComponent() {
		ActionMenu m = new BasicActionMenu(this);
		try {
			// A missing MENU_TEXT is printed to standard error and the menu keeps the text it was
			// built with. The mnemonic and accelerator are optional and are skipped silently.
			m.setText(this.resourceBundle.getString("MENU_TEXT"));
		}
		catch (MissingResourceException e) {
			System.err.println(e.getMessage());
		}
		try {
			m.setMnemonic(((Character)this.resourceBundle.getObject("MNEMONIC")).charValue());
		}
		catch (MissingResourceException e) {
		}

		try {
			m.setAccelerator((KeyStroke)this.resourceBundle.getObject("ACCELERATOR"));
		}
		catch (MissingResourceException e) {
		}

		m.addMenuListener(
			new MenuListener() {

				public void menuCanceled(
					MenuEvent e) {
				}

				public void menuDeselected(
					MenuEvent e) {
				}

				public void menuSelected(
					MenuEvent e) {
					// Each time the menu opens, listeners receive a snapshot of all menu sub-items
					// through the "UpdateMenuItems" property change.
					JComponent[] items = menuSubMenuItems.toArray(new JComponent[menuSubMenuItems.size()]);
					firePropertyChange("UpdateMenuItems", null, items);
				}
			}
		);
		return m;
	}

	@Override
	public JComponent toContextComponent() {
		ActionMenu m = new BasicActionMenu(this);
		m.addMenuListener(
			new MenuListener() {

				public void menuCanceled(
					MenuEvent e) {
				}

				public void menuDeselected(
					MenuEvent e) {
				}

				public void menuSelected(
					MenuEvent e) {
					// Keeps enabled, visible items that have a known sub-action, and adds a
					// separator only after a non-separator. For example, [sep, A, sep, sep, B
					// disabled, sep] gives [A, sep], and dropping the trailing separator leaves
					// [A].
					List<Component> items = Factories.arrayList();
					for (Component component : contextSubMenuItems) {
						if (component instanceof JSeparator) {
							int size = items.size();
							if (size > 0) {
								Object o = items.get(size - 1);
								if (! (o instanceof JSeparator)) {
									items.add(component);
								}
							}
						}
						else if (component instanceof JMenuItem) {
							JMenuItem item = (JMenuItem)component;
							CcmSubMenuAction action = menuTextToActionMap.get(item.getText());
							if (item.isEnabled() && action != null && action.shouldBeEnabled() && action.shouldBeVisible()) {
								items.add(component);
							}
						}
					}

					// Drop a trailing separator
					int lastIndex = items.size() - 1;
					if ((lastIndex >= 0) && (items.get(lastIndex) instanceof JSeparator)) {
						items.remove(lastIndex);
					}
					JComponent[] itemArray = new JComponent[items.size()];
					items.toArray(itemArray);
					firePropertyChange("UpdateMenuItems", null, itemArray);
				}
			}
		);
		return m;
	}

	/**
	 * Re-keys the text map the same way a "text" change does. Both keys are cast to String, so a
	 * non-String key throws ClassCastException.
	 */
	public void replaceKeyForAction(Object oldKey, Object newKey) {
		String oldKeyString = (String)oldKey;
		String newKeyString = (String)newKey;
		this.menuTextToActionMap.put(newKeyString, this.menuTextToActionMap.get(oldKeyString));
		this.menuTextToActionMap.remove(oldKeyString);
	}

}
