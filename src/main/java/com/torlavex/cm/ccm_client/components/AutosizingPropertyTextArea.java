/*
 * Wraps a multi-line text area on a shared Document in a panel, adding the area's holder component
 * at the centre and keeping its colours, editability and paste action in step with the panel's
 * enabled state. When disabled, the text stays selectable but can't be edited and paste only
 * beeps. Fonts set on the panel are stored and reapplied after a look-and-feel change via
 * updateUI. Standard focus traversal keys are installed so keyboard focus can leave the area.
 */
package com.torlavex.cm.ccm_client.components;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.util.CcmColors;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.KeyboardFocusManager;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.text.DefaultEditorKit;
import javax.swing.text.Document;
import javax.swing.text.TextAction;

@Version("%full_filespec: AutosizingPropertyTextArea.java,1:java:BJ#1 %")
public class AutosizingPropertyTextArea extends JPanel {

  private static final long serialVersionUID = 1L;

  private static final String BACKGROUND_PROPERTY = "TextField.background";
  private static final String DISABLED_BACKGROUND_PROPERTY = "TextField.inactiveBackground";
  
  private final MultiLineTextArea textField;
  /**
   * Last font set on the panel, reapplied by customizeUI; null until setFont is called after
   * construction.
   */
  private Font explicitFont;

  public AutosizingPropertyTextArea(Document doc) {
    super(new BorderLayout());
    textField = new MultiLineTextArea(5, true);
    textField.setDocument(doc);
    add(textField.getHolder(), BorderLayout.CENTER);
    customizeUI();
    setKeyboardFocusSupport(textField);
    // Selects the initial text in the shared document.
    textField.selectAll();
  }

  @Override
  public void setEnabled(boolean enabled) {
    // Updates the text area only when the state changes; the constructor has already applied the
    // current state through customizeUI.
    if (isEnabled() != enabled)
      updateEnabledState(enabled);
    super.setEnabled(enabled);
  }

  /**
   * Sets the specified font object as the one in use.
   */
  @Override
  public void setFont(Font font) {
    // Note: field may be null if method is called by constructor
    if (textField != null) {
      explicitFont = font; // store the font so it can be applied again if the L&F should be changed
      textField.setFont(explicitFont);
    }
  }

  @Override
  public void setBorder(Border border) {
    // Passes the border to the panel's child components instead of the panel itself.
    for (Component c : getComponents()) {
      if (c instanceof JComponent)
        ((JComponent)c).setBorder(border);
    }
  }

  private void updateEnabledState(boolean enabled) {
    // Keeps the area enabled even for a disabled panel so text can still be selected and copied;
    // editability is what carries the state.
    textField.setEnabled(true); // allows to select text even if disabled
    textField.setEditable(enabled);
    setBackground(getBackgroundColor(enabled));
    textField.setBackground(getBackgroundColor(enabled));
    textField.setForeground(getForegroundColor(enabled));
    TextAction pasteAction;
    if (enabled)
      pasteAction = new DefaultEditorKit.PasteAction();
    else
      pasteAction = new DefaultEditorKit.BeepAction();
    // Replaces the paste binding in the area's action map, so a paste in a disabled panel beeps
    // instead of inserting text.
    textField.getActionMap().put(DefaultEditorKit.pasteAction, pasteAction);
  }

  @Override
  public void updateUI() {
    super.updateUI();
    // JPanel's constructor calls updateUI before textField is assigned, so the field is null on
    // that first call.
    if (textField != null) { // note: may be null after calling super.updateUI()
      customizeUI();
    }
  }

  private void customizeUI() {
    if (explicitFont != null)
      textField.setFont(explicitFont);
    // Clears the area's border and makes the children transparent so the panel's background, set
    // from the state, shows through.
    textField.setBorder(BorderFactory.createEmptyBorder());
    for (Component component : getComponents()) {
      if (component instanceof JComponent)
        ((JComponent)component).setOpaque(false);
    }
    updateEnabledState(isEnabled());
  }

  private static Color getBackgroundColor(boolean enabled) {
    // Reads the enabled or inactive text field background from the current look and feel.
    return UIManager.getColor(enabled ? BACKGROUND_PROPERTY : DISABLED_BACKGROUND_PROPERTY);
  }

  /**
   * Returns the foreground color of the text component.
   *
   * @return the foreground color
   */
  private static Color getForegroundColor(boolean enabled) {
    return enabled ? CcmColors.getEditableTextFieldColor() : CcmColors.getUneditableTextFieldColor();
  }

  /**
   * Installs the focus manager's default traversal key sets on the component so keys such as Tab
   * move focus out of the area.
   */
  private static void setKeyboardFocusSupport(Component component) {
    KeyboardFocusManager kfm = KeyboardFocusManager.getCurrentKeyboardFocusManager();
    component.setFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS, kfm.getDefaultFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS));
    component.setFocusTraversalKeys(KeyboardFocusManager.BACKWARD_TRAVERSAL_KEYS, kfm.getDefaultFocusTraversalKeys(KeyboardFocusManager.BACKWARD_TRAVERSAL_KEYS));
    component.setFocusTraversalKeys(KeyboardFocusManager.UP_CYCLE_TRAVERSAL_KEYS, kfm.getDefaultFocusTraversalKeys(KeyboardFocusManager.UP_CYCLE_TRAVERSAL_KEYS));
    component.setFocusTraversalKeys(KeyboardFocusManager.DOWN_CYCLE_TRAVERSAL_KEYS, kfm.getDefaultFocusTraversalKeys(KeyboardFocusManager.DOWN_CYCLE_TRAVERSAL_KEYS));
  }

}
