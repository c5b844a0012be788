package com.torlavex.cm.ccm_client.actions;

import com.sun.java.swing.plaf.windows.WindowsMenuItemUI;
import com.torlavex.cm.annotations.Version;

import java.awt.Graphics;
import java.beans.PropertyChangeEvent;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.UIManager;
import javax.swing.plaf.MenuItemUI;

@Version({"%full_filespec: BasicActionMenuItem.java,9:java:J#1 %"})
public class BasicActionMenuItem
    extends ActionMenuItem
{

  /**
   * Constructor
   * 
   * @param theAction The action to which the menu item will trigger.
   */
  public BasicActionMenuItem(Action theAction) {
    super(theAction);
    setText((String)theAction.getValue(Action.NAME));
  }

  /**
   * Called when the underlying action changes.
   * 
   * Called as some of the properties of the action change 
   * (such as updated image, better text).
   * 
   * @param evt The fired PropertyChangeEvent
   */
  public void propertyChange(PropertyChangeEvent evt) {
    String propName = evt.getPropertyName();
    if (propName.equals(Action.NAME)) {
      setText((String)evt.getNewValue());
    } else if (propName.equals(Action.SMALL_ICON)) {
      setIcon((Icon)evt.getNewValue());
    } else {
      super.propertyChange(evt);
    }
  }
  
  /*
   * The Windows menu item UI caches its accelerator font, so it is
   * replaced with a UI that can refresh that font from the current
   * look and feel.
   */
  public void setUI(MenuItemUI ui) {
      // Only the Windows UI is replaced. Any other UI is installed unchanged.
      if (ui instanceof WindowsMenuItemUI) {
          ui = new FontUpdatableWindowsMenuItemUI();
      }
      super.setUI(ui);
  }
  
  /*
   * See setUI() above for more info.
   */
  protected void paintComponent(Graphics g) {
      // The accelerator font is refreshed before every paint, so a look-and-feel change appears
      // without reinstalling the UI.
      if (ui instanceof FontUpdatableWindowsMenuItemUI) {
          ((FontUpdatableWindowsMenuItemUI)ui).updateAcceleratorFont();
      }
      super.paintComponent(g);
  }

  /*
   * See setUI() above for more info.
   */
  private static class FontUpdatableWindowsMenuItemUI extends WindowsMenuItemUI {
      private void updateAcceleratorFont() {
          // Reads the font from UIManager each time instead of keeping the value captured when the
          // UI was installed.
          acceleratorFont = UIManager.getFont("MenuItem.acceleratorFont");
      }
  }

}
