/*
 * Builds a two-level menu that mirrors the work pane's tabs. It has one item per open tab that
 * selects that tab, plus three fixed items linked to the close-current, close-all-but-current and
 * close-all tab actions, followed by a separator. The constructor adds items for tabs already open
 * and subscribes to the work pane. propertyChange then adds or removes items as tabs come and go,
 * and on add, remove or selection asks the linked close actions to refresh their state. Each tab
 * item listens to its tab so title, tooltip and icon changes show in the menu.
 */
package com.torlavex.cm.ccm_client.actions;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.PaneManager;
import com.torlavex.cm.ccm_client.CcmClient;
import com.torlavex.cm.ccm_client.components.CcmTab;
import com.torlavex.cm.ccm_client.panes.WorkPane;
import com.torlavex.cm.ccm_client.util.CcmActionSet;
import com.torlavex.cm.ccm_client.util.exceptions.PaneDoesNotExistException;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.JSeparator;
import javax.swing.JTabbedPane;

@Version("%full_filespec: ShowWorkPaneAction.java,6:java:J#1 %")
public class ShowWorkPaneAction extends CcmTwoLevelMenuAction {

	private static final long serialVersionUID = 1L;

	/**
	 * Created lazily by the getter below; the field stays null until first requested, and stays
	 * null if the action lookup fails.
	 */
	private transient CcmSubMenuActionLinkedToAction closeCurrentProject;

	private transient CcmSubMenuActionLinkedToAction closeAllProjectsButCurrent;

	private transient CcmSubMenuActionLinkedToAction closeAllProjects;

	public ShowWorkPaneAction() {
		try {
			// If the work pane does not exist, no listener or items are set up and the failure is
			// only reported.
			WorkPane workPane = (WorkPane) CcmClient.getPaneManager().getPane(PaneManager.WORK_PANE);
			workPane.addTabListener(this);
			// Adds items for tabs that were open before this action subscribed, since tab-added
			// events only cover later tabs.
			int countVisibleProjects = workPane.getTabCount();
			for (int i = 0; i < countVisibleProjects; i++) {
				this.addMenuItem(workPane.getTabAtIndex(i));
			}
			// Refreshes the close actions so their state matches the tabs just added.
			updateActions();
		} catch (PaneDoesNotExistException e) {
			errorSupport.reportError(e);
		}
	}

	private CcmSubMenuActionLinkedToAction getCloseCurrentProjectSubMenuAction() {
		// When the lookup throws, the error is reported, null is returned and the next call tries
		// again.
		if (this.closeCurrentProject == null) {
			try {
				this.closeCurrentProject = new CcmSubMenuActionLinkedToAction(CcmActionSet
						.getAction(CloseCurrentWorkPaneTabAction.class));
			} catch (UnknownActionException e) {
				errorSupport.reportError(e);
			}
		}
		return this.closeCurrentProject;
	}

	private CcmSubMenuActionLinkedToAction getCloseAllProjectsButCurrentSubMenuAction() {
		if (this.closeAllProjectsButCurrent == null) {
			try {
				this.closeAllProjectsButCurrent = new CcmSubMenuActionLinkedToAction(
						CcmActionSet.getAction(CloseAllButCurrentWorkPaneTabAction.class));
			} catch (UnknownActionException e) {
				errorSupport.reportError(e);
			}
		}
		return this.closeAllProjectsButCurrent;
	}

	private CcmSubMenuActionLinkedToAction getCloseAllProjectsSubMenuAction() {
		if (this.closeAllProjects == null) {
			try {
				this.closeAllProjects = new CcmSubMenuActionLinkedToAction(CcmActionSet
						.getAction(CloseAllWorkPaneTabsAction.class));
			} catch (UnknownActionException e) {
				errorSupport.reportError(e);
			}
		}
		return this.closeAllProjects;
	}

	private class SelectTabSubMenuAction extends CcmSubMenuAction implements CcmTab.StatusChangedListener {

		private final CcmTab subject;

		public SelectTabSubMenuAction(final CcmTab subject) {
			super(subject.getTitle(),null, subject.getIcon(), false);
			this.subject = subject;
			setEnabled(true);
			// The tab keeps a reference to this item until cleanup removes the listener, so the
			// two calls must stay paired.
			this.subject.addStatusChangedListener(this);
		}

		@Override
		public void cleanup() {
			this.subject.removeStatusChangedListener(this);
		}

		@Override
		public boolean shouldBeEnabled() {
			return true;
		}

		@Override
		public void propertyChange(PropertyChangeEvent evt) {
		}

		@Override
		public void actionPerformed(ActionEvent e) {
			try {
				((WorkPane) CcmClient.getPaneManager().getPane(PaneManager.WORK_PANE)).selectWorkTab(((JMenuItem) getMenuItem()).getText());
			} catch (PaneDoesNotExistException e1) {
				ShowWorkPaneAction.this.errorSupport.reportError(e1);
			}
		}

		@Override
		public void titleChanged(CcmTab tab, String title) {
			{
				// The title is applied only when the built component is a JMenuItem; other
				// component types are left unchanged.
				JComponent menuItem = getMenuItem();
				if (menuItem instanceof JMenuItem)
					((JMenuItem) menuItem).setText(title);
			}
		}

		@Override
		public void toolTipChanged(CcmTab tab, String tip) {
			{
				JComponent menuItem = getMenuItem();
				if (menuItem instanceof JMenuItem)
					((JMenuItem) menuItem).setToolTipText(tip);
			}
		}

		@Override
		public void iconChanged(CcmTab tab, Icon icon) {
			{
				JComponent menuItem = getMenuItem();
				if (menuItem instanceof JMenuItem)
					((JMenuItem) menuItem).setIcon(icon);
			}
		}

		@Override
		public void extraIconChanged(CcmTab tab, Icon icon) {
			// Not managed.
		}

		@Override
		public void tabClosed(CcmTab tab) {
			// Not managed.
		}

	}

	private CcmSubMenuAction addMenuItem(CcmTab subject) {
		SelectTabSubMenuAction newAction = new SelectTabSubMenuAction(subject);
		// Appends the item and its menu component as a new entry.
		addMenuItem(-1, newAction, newAction.getMenuItem(), null);
		return newAction;
	}

	@Override
	public void propertyChange(PropertyChangeEvent evt) {
		// Only events from a JTabbedPane are handled as tab events; all others go to the base
		// class.
		if (evt.getSource() instanceof JTabbedPane) {
			final String propertyName = evt.getPropertyName();
			if (propertyName.equals("ProjectPaneTabAdded")) {
				// The new value is the index of the added tab in the work pane. For example, an
				// index of 2 adds an item for the third tab.
				int index = (Integer) evt.getNewValue();
				try {
					addMenuItem(((WorkPane) CcmClient.getPaneManager().getPane(PaneManager.WORK_PANE)).getTabAtIndex(index));
					updateActions();
				} catch (PaneDoesNotExistException e) {
					errorSupport.reportError(e);
				}
			} else if (propertyName.equals("ProjectPaneTabRemoved")) {
				// For a removal the new value is the tab's name, which is the key used to drop the
				// matching menu item.
				String tabName = (String) evt.getNewValue();
				removeMenuItem(tabName);
				updateActions();
			} else if (propertyName.equals("ProjectPaneTabSelected")) {
				updateActions();
			}
		} else
			super.propertyChange(evt);
	}

	/**
	 * Walks the three fixed linked items and calls updateAction on each whose action is a
	 * WorkPaneTabAction; the per-tab items are not linked items and are skipped.
	 */
	private void updateActions() {
		List<CcmSubMenuAction> subMenuActions = getSubMenuActions();
		for (CcmSubMenuAction ccmSubMenuAction : subMenuActions) {
			if (ccmSubMenuAction instanceof CcmSubMenuActionLinkedToAction) {
				CcmAction action = ((CcmSubMenuActionLinkedToAction) ccmSubMenuAction).getAction();
				if (action instanceof WorkPane.WorkPaneTabAction)
					((WorkPane.WorkPaneTabAction) action).updateAction();
			}
		}
	}

	@Override
	protected List<CcmSubMenuAction> getSubMenuActions() {
		// A new list is built on each call, but the elements are the lazily created instances, so
		// updateActions reaches the same actions the menu shows.
		List<CcmSubMenuAction> list = new ArrayList<CcmSubMenuAction>();
		list.add(getCloseCurrentProjectSubMenuAction());
		list.add(getCloseAllProjectsButCurrentSubMenuAction());
		list.add(getCloseAllProjectsSubMenuAction());
		return list;
	}

	@Override
	protected List<JComponent> getMenuSubMenuItems() {
		List<JComponent> list = new ArrayList<JComponent>();
		list.add(getCloseCurrentProjectSubMenuAction().getMenuItem());
		list.add(getCloseAllProjectsButCurrentSubMenuAction().getMenuItem());
		list.add(getCloseAllProjectsSubMenuAction().getMenuItem());
		// The fixed close items come first and the list ends with a separator.
		list.add(new JSeparator());
		return list;
	}

	@Override
	protected List<Component> getContextSubMenuItems() {
		return Collections.emptyList();
	}

}
