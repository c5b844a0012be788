package com.torlavex.cm.ccm_client.components;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.external.SlidePanel.CompositeIcon;
import com.torlavex.cm.ccm_client.external.SlidePanel.VTextIcon;
import com.torlavex.cm.ccm_client.util.CcmFonts;
import com.torlavex.cm.ccm_client.util.GuiTools;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.text.MessageFormat;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JToggleButton;

/**
 *  Expand/Collapse slide button implementation.
 */
@Version("%full_filespec: SlideControl.java,15:java:J#1 %")
public class SlideControl extends JToggleButton implements ActionListener {

  private static final long serialVersionUID = 1L;

  /**
   * Action event sent when the dock button is pushed.
   */
  public static final String DOCK_ACTION = "SlideControl.dock.action";

  /**
   * Action event sent when the undock button is pushed.
   */
  public static final String UNDOCK_ACTION = "SlideControl.undock.action";

  /**
   * Slide panel was requested to be opened.
   */
  public static final String OPEN_ACTION = "SlideControl.open.action";

  /**
   * Slide panel was requested to be closed.
   */
  public static final String CLOSE_ACTION = "SlideControl.close.action";

  /**
   * Close all button is pushed.
   */
  public static final String CLOSE_ALL_ACTION = "SlideControl.close_all.action";

  private static final String SHOW_EXPLORER_TEMPLATE = GuiTools.getLabel("ExplorerPaneShowExplorer");
  private static final String HIDE_EXPLORER_TEMPLATE = GuiTools.getLabel("ExplorerPaneHideExplorer");

  /**
   * Do not rotate the title for this button.
   */
  public static final int ROTATE_NONE = 0;

  /**
   * Rotate the title to the left, for this button.
   */
  public static final int ROTATE_LEFT = 1;

  /**
   * Rotate the title to the right, for this button.
   */
  public static final int ROTATE_RIGHT = 2;

  private SlidePanel slidePanel;
  private String title;
  private Icon normalIcon;
  private int rotation;
  private String showTooltip;
  private String hideTooltip;
  private int hotKeyCode;
  private int hotKeyModifiers;

  /**
   * Returns true if this control's hot key was typed.
   * @param e KeyEvent that may contain the hot key
   * @return true if this control's hot key was typed
   */
  public boolean isHotKeyTyped(KeyEvent e) {
    // This uses getModifiers, so hotKeyModifiers must be old-style InputEvent masks and match
    // exactly. Any extra modifier held prevents a match.
    return e.getKeyCode() == hotKeyCode && e.getModifiers() == hotKeyModifiers;
  }

  /**
   * Constructor.  The rotation parameter can be ROTATE_NONE, ROTATE_LEFT or ROTATE_RIGHT.
   * If the title is rotated, it is drawn as part of the button icon.
   * @param slidePanel panel controlled by this button
   * @param icon displayed on the button
   * @param title shown in tooltip and on the button
   * @param rotation ROTATE_NONE, ROTATE_LEFT or ROTATE_RIGHT
   * @param hotKeyCode hot key that this button can activate/deactivate
   * @param hotKeyModifiers modifiers of the hot key
   */
  public SlideControl(
    SlidePanel slidePanel,
    Icon icon,
    String title,
    int rotation,
    int hotKeyCode,
    int hotKeyModifiers
    ) {

    super();
    // The custom model is set first, so every press and release goes through its setPressed.
    this.setModel(new SlideControlButtonModel());
    this.setBackground(Color.lightGray);
    this.setOpaque(false);
    this.setFocusPainted(false);
    this.slidePanel = slidePanel;
    this.rotation = rotation;
    this.hotKeyCode = hotKeyCode;
    this.hotKeyModifiers = hotKeyModifiers;
    setText(icon, title);
    Object[] params = new Object[]{title};
    MessageFormat showFormat = new MessageFormat(SHOW_EXPLORER_TEMPLATE);
    MessageFormat hideFormat = new MessageFormat(HIDE_EXPLORER_TEMPLATE);
    showTooltip = showFormat.format(params);
    hideTooltip = hideFormat.format(params);
    // Start with the show tooltip, since the panel is taken to be closed at first.
    updateTooltip(true);
    // Registered last, so the button hears the panel's state changes and forwards its commands.
    slidePanel.addActionListener(this);
  }

  private void updateTooltip(boolean showing) {
    setToolTipText(showing ? showTooltip : hideTooltip);
  }

  public void updateUI() {
    super.updateUI();
    // getFont always returns the standard font, so the font is announced again after a UI change.
    firePropertyChange("font", null, getFont());
    // Set after super.updateUI, which installs the look-and-feel border.
    setBorder(BorderFactory.createEmptyBorder(4, 4, 0, 4));
  }

  private void setText(Icon icon, String title) {
    this.title = title;
    if (rotation == ROTATE_NONE) {
      normalIcon = icon;
      super.setText(this.title);
    } else {
      // A rotated title is drawn inside the icon, so no button text is set.
      Icon vText = buildIcon();
      normalIcon = new CompositeIcon(icon, vText);
    }
    setIcon(normalIcon);
  }

  private Icon buildIcon() {
    if (rotation == ROTATE_RIGHT) {
      return new VTextIcon(this, title, 4);
    } else if (rotation == ROTATE_LEFT){
      return new VTextIcon(this, title, 2);
    }
    // Reached only for rotation values other than the three constants.
    return new VTextIcon(this, title, 1);
  }

  public Font getFont() {
    return CcmFonts.getNormFont();
  }

  /**
   * @return the associated slide panel.
   */
  public SlidePanel getControlledPanel() {
    return slidePanel;
  }

  /**
   * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
   */
  public void actionPerformed(ActionEvent ae) {
    String commandString = ae.getActionCommand();
    if (commandString.equals(DOCK_ACTION) ||
        commandString.equals(UNDOCK_ACTION) ||
        commandString.equals(CLOSE_ALL_ACTION) ||
        commandString.equals(CLOSE_ACTION) ||
        commandString.equals(OPEN_ACTION)) {
      // Commands are re-sent with this button as the source, so listeners see the control rather
      // than the panel.
      fireActionPerformed(
        new ActionEvent(
          this,
          -1,
          commandString
        )
      );
    } else if (ae.getSource() == slidePanel) {
      // Only the closed state restores the show tooltip; any other panel command shows the hide
      // tooltip.
      updateTooltip(commandString == "SlidePanel.state_closed");
      if (commandString == "SlidePanel.state_closed") {
        getModel().setSelected(false); 
      } else if (commandString == "SlidePanel.state_opened") {
        getModel().setSelected(true); 
      }
    }
  }

  /**
   * setPressed never calls the superclass, so a press never toggles the selection itself. The
   * selection follows only the panel's opened and closed events.
   */
  private class SlideControlButtonModel extends ToggleButtonModel {
    private static final long serialVersionUID = 1L;

    public void setPressed(boolean state) {
      if(!state) {
        if (isArmed()) {
          // Unselected means the panel is closed, so a release asks to open it.
          boolean opening = !getModel().isSelected();
          String commandString = opening ? OPEN_ACTION : CLOSE_ACTION;
          fireActionPerformed(
            new ActionEvent(
              SlideControl.this,
              -1,
              commandString
            )
          );
        } else if (!getModel().isSelected()) {
          //Released without being armed while deselected:
          //request closing the panel.
          fireActionPerformed(
            new ActionEvent(
              SlideControl.this,
              -1,
              CLOSE_ACTION
            )
          );
        }
      }
    }
  }
}
