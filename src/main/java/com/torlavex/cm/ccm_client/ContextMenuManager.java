package com.torlavex.cm.ccm_client;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.actions.BasicActionMenu;
import com.torlavex.cm.ccm_client.actions.CcmAction;
import com.torlavex.cm.ccm_client.actions.UnknownActionException;
import com.torlavex.cm.ccm_client.components.JPopupMenuPlus;
import com.torlavex.cm.ccm_client.util.CcmActionSet;
import com.torlavex.cm.ccm_client.util.CcmPluginManager;
import com.torlavex.cm.ccm_client.util.GuiTools;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JSeparator;
import javax.swing.KeyStroke;

/**
 * The class responsible for building and showing the Content Menu.
 * 
 * The need for this class arises from the fact that only the actions allowed
 * should be shown in the menu, and from the fact that some actions might change
 * their name (content) when invoked (eg. browse/edit). The class works by
 * listening to the Property Change events produced by components that are
 * registered for it, and implements the PropertyChangeListener interface. When
 * an event occurs, it knows where to look for the triggering action, removes it
 * from the existing menu, and places the new component exactly where the action
 * was, nothing else is changed and no unnecessary iteration is done. Each item
 * is placed in a vector (this allows index access) and the listener keep track
 * of where each component should be.
 * 
 */

@Version("%full_filespec: ContextMenuManager.java,BJ#39:java:J#1 %")
public class ContextMenuManager implements PropertyChangeListener, Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * Static, so it is shared by every manager: building one menu hides any other manager's open
	 * menu, and isContextMenuShown reports menus of all managers.
	 */
	private static JPopupMenu lastContextMenu = null;

	// List where all the menu items reside. The reference to a
	// component is saved along with it's associated action, so the
	// listener doesn't need to look for it.
	private List<ContextMenuItem> fullMenu;
	// Keeps reference to the components that can change, to speed up
	// searches when a replacement is needed
	private final Map<CcmAction, Integer> changeableComponents = new HashMap<CcmAction, Integer>();

	// The following are hardcoded characters for recognition in the
	// propertiesfile. they are not configurable since they are a fixed part
	// of the parse requirement.
	private final static char SEPARATOR_TAG = '-';
	private final static char PROPERTY_DELIMITER_TAG = '|';

	// Public methods

	// Constructor
	public ContextMenuManager(String contextMenuPreferenceName) {
		createContextMenu(contextMenuPreferenceName);
		CcmClient.getCcmSelectionSet().addPropertyChangeListener(this);
	}

	// Builds the menu and shows it at the position of the mouse event.
	public JPopupMenu showContextMenu(MouseEvent e) {
		JPopupMenu contextMenu;
		if (e.getSource() instanceof Component) {
			((Component) e.getSource()).requestFocus();
		}
		contextMenu = buildContextMenu();
		if (contextMenu != null)
			contextMenu.show(e.getComponent(), e.getX(), e.getY());
		return contextMenu;
	}

	public JPopupMenu showContextMenu(ActionEvent e) {
		JPopupMenu contextMenu;
		Component targetComponent = (Component) e.getSource();
		contextMenu = buildContextMenu();
		if (contextMenu != null)
			contextMenu.show(targetComponent, 0,
					targetComponent.getHeight());
		return contextMenu;
	}

	public JPopupMenu showContextMenu(JFrame parentWindow) {
		JPopupMenu contextMenu;
		contextMenu = buildContextMenu();
		if (contextMenu != null)
			contextMenu.show(parentWindow, parentWindow.getWidth() / 2 - 50,
					parentWindow.getHeight() / 2 - 20);
		return contextMenu;
	}

	public void hideContextMenu() {
		if (lastContextMenu != null) {
			lastContextMenu.setVisible(false);
			lastContextMenu = null;
		}
	}

	/**
	 * The menu is rebuilt from fullMenu on every call, so enabled and visible state is read at the
	 * time the menu is shown.
	 */
	public JPopupMenu buildContextMenu() {
		if (lastContextMenu != null && lastContextMenu.isVisible()) {
			lastContextMenu.setVisible(false);
		}
		JPopupMenu contextMenu = new JPopupMenuPlus() {
			private static final long serialVersionUID = 1L;

			public void setVisible(boolean b) {
				boolean oldVisible = this.isVisible();
				super.setVisible(b);
				if (oldVisible == true && b == false) {
					// The menu is being closed, so the last menu is cleared.
					if (lastContextMenu != null) {
						lastContextMenu.removeAll();
					}
					lastContextMenu = null;
				}
			}
		};
		// This must come after the previous popup is hidden above. That popup's setVisible(false)
		// sets lastContextMenu to null, which would otherwise wipe this new reference.
		lastContextMenu = contextMenu;
		// if boolean lastWasSeparator=true, we are at the beginning of a
		// group.
		// It should then not begin with a separator.
		// In this case, if the first item was a separator, it is ignored
		// and lastWasSeparator stays true.
		boolean lastWasSeparator = true;

		for (ContextMenuItem currentMenuObject : fullMenu) {
			// Any separators are moved into the menu in the right place.
			// It is ignored if the previous was also a separator or
			// the first item.
			// Any prior edge separator are removed after insertion.
			if (currentMenuObject.isSeparator()) {
				if (!lastWasSeparator) {
					contextMenu.addSeparator();
					lastWasSeparator = true;
				}
			} else {
				CcmAction associatedAction = currentMenuObject.getAction();
				if (associatedAction != null && associatedAction.isEnabled()) {
					// The menu item is only shown if it is enabled and
					// visible.
					if (associatedAction.shouldBeVisible() == true) {
						JComponent menuItem = currentMenuObject.getMenuItem();
						// Verify that is not a formerly used browse/edit
						// object that must be refreshed.
						if (menuItem instanceof BasicActionMenu) {
							// The old menu is unregistered from the action before a fresh
							// component takes its place, so each build leaves one listener per
							// action.
							associatedAction
									.removePropertyChangeListener((BasicActionMenu) menuItem);
							menuItem = associatedAction.toContextComponent();
							currentMenuObject.setMenuItem(menuItem);
						}
						contextMenu.add(menuItem);
						lastWasSeparator = false;
					}
				}
			}
		}

		// If the last item was a separator, we remove it to avoid edge
		// separators.
		if (lastWasSeparator) {
			// The trailing separator is reached only when the final added component was a
			// separator, or when nothing was added at all.
			int componentCount = contextMenu.getComponentCount();
			if (componentCount > 0) {
				contextMenu.remove(componentCount - 1);
			}
		}

		// If there are no operations available for the selection, we include
		// at least something.
		if (contextMenu.getComponentCount() == 0) {
			JMenuItem menuItem = new JMenuItem(GuiTools
					.getLabel("ContextMenuNoOperationsAvailable"));
			menuItem.setEnabled(false);
			contextMenu.add(menuItem);
		}

		// Verify if there are some left over edge separators - we cannot
		// have at the start or end of a menu. (notice the reverse loop!)
		for (int i = contextMenu.getComponentCount() - 1; i >= 0; i--) {
			if ((i == 0 || i == contextMenu.getComponentCount() - 1)
					&& contextMenu.getComponent(i) instanceof JSeparator)
				contextMenu.remove(contextMenu.getComponent(i));
		}

		return contextMenu;
	}

	// Create structure for the menu. Actions are linked with their menu
	// component. One fullMenu-vector represents the whole context menu.
	private void createContextMenu(String preferenceString) {
		changeableComponents.clear();
		fullMenu = new Vector<ContextMenuItem>(35, 5);
		// Read the property list for the actions to be included in the
		// menu.
		// Unknown actions are skipped.
		try {
			// Entries are separated by '|' and trimmed, and "-" marks a separator. For example,
			// "A|-|B" gives A, separator, B. Unknown actions, and actions not operational in this
			// OS or not allowed by privileges, are dropped. Separators are kept here and pruned
			// when the menu is built.
			String contextMenuActions = CcmClient
					.getPreference(preferenceString)
					+ CcmPluginManager.CONTEXT_MENU_PLUGINS_APPEND_STRING;
			if (contextMenuActions == null)
				contextMenuActions = "";
			StringTokenizer st = new StringTokenizer(contextMenuActions, String
					.valueOf(ContextMenuManager.PROPERTY_DELIMITER_TAG));
			ContextMenuItem componentInfo;
			CcmAction associatedAction = null;
			JComponent targetComponent = null;
			while (st.hasMoreTokens()) {
				componentInfo = null;
				String currentElement = st.nextToken().trim();
				// Put the menu items in the list. We add them in the order
				// they should be placed in the list, and if a separator is
				// needed, it also gets added. The dynamic context menu will
				// remove them at build time if it is not allowed.
				if (currentElement.equals(String
						.valueOf(ContextMenuManager.SEPARATOR_TAG))) {
					componentInfo = new ContextMenuItem(true);
				} else {
					try {
						associatedAction = CcmActionSet
								.getAction(currentElement);
						if (!(associatedAction.isOperationalInOS())
								|| !(associatedAction
										.isAllowedByPrivileges())) {
							continue; // The action is not allowed, so we
							// continue with the next property item.
						}
						targetComponent = associatedAction
								.toContextComponent();
						componentInfo = new ContextMenuItem(associatedAction,
								targetComponent);
						if (associatedAction.canComponentChange()) {
							associatedAction.addPropertyChangeListener(this);
							// The index is the list size before the add below, which is the
							// position this item takes. Entries are only appended here and
							// replaced in place in propertyChange, so the stored index stays
							// valid.
							changeableComponents.put(associatedAction, fullMenu
									.size());
						}
						// Add the accelerator to the dictionary if needed
						KeyStroke c = (KeyStroke) associatedAction
								.getValue("ACCELERATOR");
						if (c != null) {
							GuiTools.addAccelerator(c, currentElement);
						}
					} catch (UnknownActionException e) {
					}
				}
				if (componentInfo != null) {
					fullMenu.add(componentInfo);
				}
			}
		} catch (NullPointerException e) {
			System.err
					.println("Program error: Missing context menu specification: ccm.context.menu");
			e.printStackTrace();
			System.exit(1);
		}

	}

	/**********************************************************************
	 * If a CcmAction starts operating on an object, or has no focus on an
	 * instance, another representative component is shown along with the
	 * accompanying property changes. These are processed here. When the
	 * selection becomes empty, the menu is hidden.
	 **********************************************************************/
	public void propertyChange(PropertyChangeEvent propertyChange) {
		if (propertyChange.getPropertyName().equals("REPLACE_MENU_ENTRY")) {
			CcmAction sourceAction = (CcmAction) propertyChange.getSource();
			// Remove then add at the same index, so every other entry keeps the position recorded
			// for it. Only actions registered as changeable above have an index in the map.
			int targetComponentIndex = changeableComponents
					.get(sourceAction).intValue();
			fullMenu.remove(targetComponentIndex);
			fullMenu.add(targetComponentIndex, new ContextMenuItem(
					sourceAction, sourceAction.toContextComponent()));
		} else if (propertyChange.getPropertyName().equals("selection")
				&& CcmClient.getCcmSelectionSet().isEmpty()) {
			hideContextMenu();
		}
	}

	/**********************************************************************
	 * A private class to represent the components to add. If it is a separator,
	 * it only consists of the boolean. This is to place the separators in the
	 * list since separators cannot be associated with an action. The boolean
	 * marks the element as a separator.
	 **********************************************************************/
	private static class ContextMenuItem {
		private CcmAction action = null;

		private JComponent menuItem = null;

		private boolean isSeparator = false;

		// Constructor for component+action
		protected ContextMenuItem(CcmAction action, JComponent menuItem) {
			this.action = action;
			this.menuItem = menuItem;
		}

		// Constructor for separator
		protected ContextMenuItem(boolean isSeparator) {
			this.isSeparator = isSeparator;
		}

		// Getters.
		protected CcmAction getAction() {
			return action;
		}

		protected JComponent getMenuItem() {
			return menuItem;
		}

		protected void setMenuItem(JComponent menuItem) {
			this.menuItem = menuItem;
		}

		protected boolean isSeparator() {
			return isSeparator;
		}
	}

	/**
	 * True from a build until that popup closes or hideContextMenu runs, for any manager.
	 */
	public boolean isContextMenuShown() {
		return lastContextMenu != null;
	}
}
