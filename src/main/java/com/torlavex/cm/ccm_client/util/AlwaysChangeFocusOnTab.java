package com.torlavex.cm.ccm_client.util;

import com.torlavex.cm.annotations.Version;

import java.awt.event.InputEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * This KeyAdapter is added to a component to always move forward or backward focus 
 * when pressing TAB or SHIFT + TAB, instead of inserting a TAB character.
 */
@Version("%full_filespec: AlwaysChangeFocusOnTab.java,1:java:J#1 %")
public final class AlwaysChangeFocusOnTab extends KeyAdapter {
  /* (non-Javadoc)
   * @see java.awt.event.KeyAdapter#keyPressed(java.awt.event.KeyEvent)
   */
  public void keyPressed(KeyEvent kEvt) {
  	if (kEvt.getKeyCode() == KeyEvent.VK_TAB) {
  	  // Only the Shift bit is tested, so Tab with Shift plus other modifiers, such as Ctrl, still
  	  // moves focus backward.
  	  if ((kEvt.getModifiersEx() & InputEvent.SHIFT_DOWN_MASK) == InputEvent.SHIFT_DOWN_MASK) {
  	  	kEvt.getComponent().transferFocusBackward();
  	  } else {
  	  	kEvt.getComponent().transferFocus();
  	  }
  	  kEvt.consume();
	}
  }
}
