package com.torlavex.cm.ccm_client.components;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.util.CcmColors;
import com.torlavex.cm.ccm_client.util.GuiTools;

import java.awt.BorderLayout;
import java.awt.Color;

import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.UIManager;
import javax.swing.text.DefaultEditorKit;
import javax.swing.text.Document;
import javax.swing.text.JTextComponent;
import javax.swing.text.TextAction;

/**
 * Text panel intended for use in property sheets.
 * 
 * 
 */
@Version("%full_filespec: PropertyTextField.java,1:java:J#1 %")
public class PropertyTextField extends JPanel {
	private static final long serialVersionUID = 1L;
	private static final String BACKGROUND_PROPERTY = "TextField.background";
	private static final String DISABLED_BACKGROUND_PROPERTY = "TextField.inactiveBackground";
	/**
	 * The disabled text color is set again after every look-and-feel update, because installing
	 * new UI defaults replaces it.
	 */
	private final JTextComponent textField = new JTextField() {
		@Override
		public void updateUI() {
			super.updateUI();
			setDisabledTextColor(CcmColors.getUneditableTextFieldColor());
		}
	};

	/**
	 * Constructor.
	 * 
	 * @param document
	 *            the document for the wrapped text component
	 */
	public PropertyTextField(Document document) {
		super(new BorderLayout());
		GuiTools.setPropertyTextComponentBorder(textField);
		updateEnabledState(isEnabled());
		add(textField, BorderLayout.CENTER);
		textField.setDocument(document);
		textField.selectAll();
	}

	/**
	 * Enables or disables the text. Changes the background color in accordance with the input.
	 * 
	 * @param enabled
	 *            enables text if set to <code>true</code>, otherwise disables it
	 */
	@Override
	public void setEnabled(boolean enabled) {
		// The inner field is restyled only on an actual change; the panel's own enabled state is
		// set either way.
		if (isEnabled() != enabled) {
			updateEnabledState(enabled);
		}
		super.setEnabled(enabled);
	}

	private void updateEnabledState(boolean enabled) {
		// The inner field always stays enabled. Read-only state is shown by making it non-editable
		// and recoloring it, so its text can still be selected.
		textField.setEnabled(true);
		textField.setEditable(enabled);
		textField.setBackground(getBackgroundColor(enabled));
		textField.setForeground(getForegroundColor(enabled));
		TextAction action;
		if (enabled) {
			action = new DefaultEditorKit.PasteAction();
		} else {
			action = new DefaultEditorKit.BeepAction();
		}
		// The paste key binding is swapped on each change: a beep while read-only, a real paste
		// action while editable.
		textField.getActionMap().put("paste-from-clipboard", action);
	}

	/**
	 * Causes this panel to update its UI from the current <code>LookAndFeel</code>.
	 */
	@Override
	public void updateUI() {
		super.updateUI();
		// JPanel's constructor calls updateUI before field initializers run, so textField is still
		// null on that first call.
		if (textField != null) {
			updateEnabledState(isEnabled());
		}
	}

	private static Color getBackgroundColor(boolean enabled) {
		return UIManager.getColor(enabled ? BACKGROUND_PROPERTY : DISABLED_BACKGROUND_PROPERTY);
	}

	private static Color getForegroundColor(boolean enabled) {
		return enabled ? CcmColors.getEditableTextFieldColor() : CcmColors.getUneditableTextFieldColor();
	}
}
