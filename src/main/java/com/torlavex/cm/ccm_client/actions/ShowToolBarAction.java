/*
 * Provides a two-level menu with one checkable item per toolbar passed to registerToolBar. Each
 * item toggles its toolbar, and its check mark follows the toolbar component's shown and hidden
 * events. The overrides below supply no fixed submenu items or actions.
 */
package com.torlavex.cm.ccm_client.actions;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.util.Factories;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.beans.PropertyChangeEvent;
import java.util.Collections;
import java.util.List;

import javax.swing.JComponent;

@Version("%full_filespec: ShowToolBarAction.java,2:java:J#1 %")
public class ShowToolBarAction extends CcmTwoLevelMenuAction {
	public static final String CURRENT_TASK_TOOL_BAR_PREFIX="CurrentTask";
	
	public interface ToolBar {
		String getToolBarPrefix();
		void toggleToolBarVisible();
		Component getToolBarComponent();
	}
	
	private class SelectToolBarAction extends CcmSubMenuAction {
		private final ToolBar toolBar;
		public SelectToolBarAction(final ToolBar toolBar) {
			super(ShowToolBarAction.this.resourceBundle, toolBar.getToolBarPrefix(), true);
			this.toolBar = toolBar;
			// Keeps the check mark in step even when the toolbar is shown or hidden by something
			// other than this menu item.
			toolBar.getToolBarComponent().addComponentListener(new ComponentAdapter() {
				@Override
				public void componentHidden(ComponentEvent e) {
					setSelected(false);
				}
				
				@Override
				public void componentShown(ComponentEvent e) {
					setSelected(true);
				}
			});
			// Sets the initial state from current visibility, since no event is fired for the
			// state the component already has.
			setSelected(toolBar.getToolBarComponent().isVisible());
		}

		@Override
		public boolean shouldBeEnabled() {
			return true;
		}

		@Override
		public void actionPerformed(ActionEvent e) {
			// Only toggles the toolbar; the check mark updates through the component listener once
			// the visibility actually changes.
			toolBar.toggleToolBarVisible();
		}

		@Override
		public void propertyChange(PropertyChangeEvent evt) {
		}
		
	}
	
	public void registerToolBar(final ToolBar toolBar) {
		addMenuItem(-1, new SelectToolBarAction(toolBar) );
	}

	@Override
	protected List<Component> getContextSubMenuItems() {
		return Collections.emptyList();
	}

	@Override
	protected List<JComponent> getMenuSubMenuItems() {
		// Returns a new list on each call rather than a shared immutable one.
		return Factories.<JComponent>arrayList();
	}

	@Override
	protected List<CcmSubMenuAction> getSubMenuActions() {
		return Factories.<CcmSubMenuAction>arrayList();
	}
}
