/*
 * A popup menu that resets every item to the normal font each time it is shown. Whenever it is
 * hidden, including the hide at the start of show, it also closes the open popup of any
 * BasicActionMenu item, so submenus do not stay on screen.
 */
package com.torlavex.cm.ccm_client.components;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.actions.BasicActionMenu;
import com.torlavex.cm.ccm_client.util.CcmFonts;

import java.awt.Component;
import java.awt.IllegalComponentStateException;

import javax.swing.JPopupMenu;
import javax.swing.MenuElement;

/**
 * This class is used for creating an enhanced JPopupMenu that contains BasicActionMenu
 */
@Version("%full_filespec: JPopupMenuPlus.java,12:ascii:J#1 %")
public class JPopupMenuPlus extends JPopupMenu {
	private static final long serialVersionUID = 1L;

	@Override
	public void show(Component component, int x, int y) {
		/* Apply the normal font to all items instead of inherited fonts */
		setVisible(false);
		MenuElement[] items = getSubElements();
		for (MenuElement element : items) {
			element.getComponent().setFont(CcmFonts.getNormFont());
		}
		try {
			// An IllegalComponentStateException here is ignored, and pack still runs after it.
			super.show(component, x, y);
		} catch (IllegalComponentStateException e) {

		}
		pack();
	}
	
	@Override
	public void setVisible(boolean setting) {
		super.setVisible(setting);
		if (!setting) {
			MenuElement[] items = this.getSubElements();
			for (int i = 0; i < items.length; i++) {
				if (items[i] instanceof BasicActionMenu) {
					JPopupMenu menu = ((BasicActionMenu) items[i]).getPopupMenu();
					// Only direct BasicActionMenu children are checked; deeper nesting is left to
					// those menus themselves.
					if (menu.isVisible()) {
						menu.setVisible(false);
					}
				}
			}
		}
	}
}
