/*
 * Panel that wraps a word-wrapping JTextArea in a scroll pane that scrolls only vertically, so the
 * text reads like a field that grows downward. Disabling keeps the text area enabled but
 * read-only, switches to the inactive UIManager background and replaces paste with a beep.
 * customizeUI reapplies the font, border, opacity and enabled state after each look-and-feel
 * change.
 */
package com.torlavex.cm.ccm_client.components;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.util.CcmColors;
import com.torlavex.cm.ccm_client.util.GuiTools;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.KeyboardFocusManager;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.text.DefaultEditorKit;
import javax.swing.text.Document;
import javax.swing.text.TextAction;

/**
 * A text area incorporating a JScrollPane and behaving as if it were a single
 * line text field. This class takes its background colors from the current UI.
 */
@Version("%full_filespec: PropertyTextArea.java,2:java:J#1 %")
public class PropertyTextArea extends JPanel
{
	private static final long serialVersionUID = 1L;
	private static final String BACKGROUND_PROPERTY = "TextField.background";
	private static final String DISABLED_BACKGROUND_PROPERTY = "TextField.inactiveBackground";
	
	/**
	 * Its updateUI reapplies the disabled text color that a look-and-feel change resets, and
	 * tracking the viewport width makes lines wrap at the visible width instead of scrolling
	 * sideways.
	 */
	private final JTextArea textField = new JTextArea()
	{
		@Override public void updateUI()
		{
			super.updateUI();
			setDisabledTextColor(CcmColors.getUneditableTextFieldColor());
		}
		
		@Override public boolean getScrollableTracksViewportWidth() { return(true); }
	};
	/**
	 * Font set through setFont, kept so customizeUI can restore it after a look-and-feel change.
	 */
	private Font explicitFont;
	
	public PropertyTextArea(Document document)
	{
		super(new BorderLayout());
		final JScrollPane scrollPane = new JScrollPane(textField,
			JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
			JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		scrollPane.setViewportBorder(GuiTools.getAttributeFieldPaddingBorder());
		setViewportSizeConstraints(scrollPane);
		add(scrollPane, BorderLayout.CENTER);
		customizeUI();
		// Resets the focus keys to the manager's defaults, so Tab moves focus as in a one-line
		// field instead of inserting a tab.
		setKeyboardFocusSupport(textField);
        textField.setLineWrap(true);
        textField.setWrapStyleWord(true);
		textField.setDocument(document);
		// The whole initial text starts selected.
		textField.selectAll();
    }
	
	public void setEnabled(boolean enabled)
	{
		// The state is only reapplied on a real change; super.setEnabled then records the new
		// value.
		if (isEnabled() != enabled)
			updateEnabledState(enabled);
		super.setEnabled(enabled);
	}
	
	public void setFont(Font font)
	{
		// JPanel's constructor can call this before the field initializers run, while textField is
		// still null.
		if(textField != null) {
			explicitFont = font;
			textField.setFont(explicitFont);
		}
	}
	
	public void setBorder(Border border)
	{
		// The border is set on the child scroll pane, not on this panel.
		final Component[] components = getComponents();
		for (int i = 0; i < components.length; i++)
			if (components[i] instanceof JComponent)
				((JComponent)components[i]).setBorder(border);
	}
	
	private void updateEnabledState(boolean enabled)
	{
		textField.setEnabled(true);  // stays enabled; only editability follows the state
		textField.setEditable(enabled);
		setBackground(getBackgroundColor(enabled));
		textField.setBackground(getBackgroundColor(enabled));
		textField.setForeground(getForegroundColor(enabled));

    	TextAction pasteAction;
    	if (enabled)
    		pasteAction = new DefaultEditorKit.PasteAction();
    	else
    		pasteAction = new DefaultEditorKit.BeepAction();  // disable pasting when inactive
		// Replacing the map entry under the paste action's name redirects the paste key binding
		// without touching the input map.
		textField.getActionMap().put("paste-from-clipboard", pasteAction);
	}
	
	public void updateUI()
	{
		super.updateUI();

		// Same null guard: JPanel's constructor calls updateUI before textField is assigned.
		if(textField != null) {
			customizeUI();
		}
	}
	
	private void customizeUI()
	{
		if (explicitFont != null)
			textField.setFont(explicitFont);
		
		textField.setBorder(BorderFactory.createEmptyBorder());
		// The direct children, here only the scroll pane, stop painting their own background.
		final Component[] components = getComponents();
		for (int i = 0; i < components.length; i++)
			if (components[i] instanceof JComponent)
				((JComponent)components[i]).setOpaque(false);
		updateEnabledState(isEnabled());
	}
	
	private static Color getBackgroundColor(boolean enabled)
	{
		// UIManager returns null when the key is missing, and setBackground(null) then falls back
		// to the parent's background.
		return UIManager.getColor(enabled ? BACKGROUND_PROPERTY : DISABLED_BACKGROUND_PROPERTY);
	}
	
	private static Color getForegroundColor(boolean enabled)
	{
		return enabled ? CcmColors.getEditableTextFieldColor() : CcmColors.getUneditableTextFieldColor();
	}
	
	private static void setKeyboardFocusSupport(Component component)
	{
        KeyboardFocusManager manager = KeyboardFocusManager.getCurrentKeyboardFocusManager();
        component.setFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS, manager.getDefaultFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS));
        component.setFocusTraversalKeys(KeyboardFocusManager.BACKWARD_TRAVERSAL_KEYS, manager.getDefaultFocusTraversalKeys(KeyboardFocusManager.BACKWARD_TRAVERSAL_KEYS));
        component.setFocusTraversalKeys(KeyboardFocusManager.UP_CYCLE_TRAVERSAL_KEYS, manager.getDefaultFocusTraversalKeys(KeyboardFocusManager.UP_CYCLE_TRAVERSAL_KEYS));
        component.setFocusTraversalKeys(KeyboardFocusManager.DOWN_CYCLE_TRAVERSAL_KEYS, manager.getDefaultFocusTraversalKeys(KeyboardFocusManager.DOWN_CYCLE_TRAVERSAL_KEYS));
    }
    
    private static void setViewportSizeConstraints(JScrollPane scrollPane)
    {
    	// Minimum scroll pane size is taken from a one-character text field.
    	JComponent textField = new JTextField("X");
    	GuiTools.setPropertyTextComponentBorder(textField);
    	scrollPane.setMinimumSize(textField.getSize());
    }
}
