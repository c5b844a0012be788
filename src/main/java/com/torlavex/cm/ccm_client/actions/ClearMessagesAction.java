/*
 * Clears a message text area from a context-menu item or toolbar button. toContextComponent and
 * toToolBarComponent wrap the target component in a private menu item or button subclass that
 * stores it. actionPerformed then reads the event source to recover that component and clears it,
 * using setText for a JTextComponent or clear() for a SimpleTextArea.
 */
package com.torlavex.cm.ccm_client.actions;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.components.SimpleTextArea;

import java.awt.event.ActionEvent;

import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.text.JTextComponent;

@Version("%full_filespec: ClearMessagesAction.java,15:java:J#1 %")
public class ClearMessagesAction extends CcmActionNoSelectionListeners {
	/**
     * Attribute for objects in this package that implement java.io.Serializable interface
     */
    public static final long serialVersionUID = 1L;
		
	/**
	 * The target comes only from the event source, so this works only when fired by a component
	 * built by the two factory methods below.
	 */
	public void actionPerformed(ActionEvent e) {
		JComponent textComponent = null;
		Object source = e.getSource();
		if ( source instanceof ClearMessagesMenuItem ) {
			textComponent = ((ClearMessagesMenuItem)source).getTextComponent();
		} else if ( source instanceof ClearMessagesButton ) {
			textComponent = ((ClearMessagesButton)source).getTextComponent();
		} else {
			assert false : "ClearMessagesAction.actionPerformed event source class invalid";
			return;
		}
		// A JTextComponent is checked first; any other class trips the assertion and, with
		// assertions disabled, is left unchanged.
		if ( textComponent instanceof JTextComponent ) {
			((JTextComponent)textComponent).setText("");
		} else if ( textComponent instanceof SimpleTextArea ) {
			((SimpleTextArea)textComponent).clear();
		} else {
			assert false : "ClearMessagesAction.actionPerformed: Invalid textComponent class "+ textComponent.getClass().getName();
		}
	}

	public JComponent toContextComponent(JComponent component) {
		ActionMenuItem menuItem = new ClearMessagesMenuItem(this, component);
		// MENU_TEXT, when set on the action, replaces the menu item's label.
		if ( getValue("MENU_TEXT") != null ) {
			menuItem.setText((String)getValue("MENU_TEXT"));
		}
		return menuItem;
	}

	public JComponent toToolBarComponent(JComponent component) {
		JButton toolbarButton = new ClearMessagesButton(this, component);
		// Null text leaves the toolbar button without a label.
		toolbarButton.setText(null);
		return toolbarButton;
	}

	private static class ClearMessagesMenuItem extends BasicActionMenuItem {
		JComponent textComponent = null;
		
		public ClearMessagesMenuItem(Action action, JComponent textComponent) {
			super(action);
			this.textComponent = textComponent;
		}
		
		public JComponent getTextComponent() {
			return this.textComponent;
		}
	}
	
	private static class ClearMessagesButton extends BasicActionButton {
		JComponent textComponent = null;
		
		public ClearMessagesButton(Action action, JComponent textComponent) {
			super(action);
			this.textComponent = textComponent;
		}
		
		public JComponent getTextComponent() {
			return this.textComponent;
		}
	}
}
