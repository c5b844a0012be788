package com.torlavex.cm.ccm_client.components;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.CcmClient;
import com.torlavex.cm.ccm_client.PaneManager;
import com.torlavex.cm.ccm_client.util.GuiTools;
import com.torlavex.cm.ccm_client.util.SingletonMouseAdapter;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.KeyboardFocusManager;
import java.io.Serializable;

/**
 * Class that shows a waiting cursor on a glass pane.
 */
@Version("%full_filespec: BusyWindowDecorator.java,18:java:J#1 %")
public class BusyWindowDecorator implements Serializable {
	/**
	 * Busy calls nest: the glass pane stays up until each true call has been matched by a false
	 * call.
	 */
	private static final long serialVersionUID = 1L;
	private final Component glassPane;
	private final Component focusedComponentWhileBusy;
	private Component lastFocusComponent;
	private boolean isBusy;
	/**
	 * Number of unmatched busy calls. It is never left below zero.
	 */
	private int counter;

	/**
	 * Creates a decorator for the given glass pane.
	 * @param theGlassPane the component that masks the input to the application while a busy action is running
	 * @param theFocusedComponentWhileBusy the component that should hold focus when a busy action is running
	 */
	public BusyWindowDecorator(Component theGlassPane, Component theFocusedComponentWhileBusy) {
		this.glassPane= theGlassPane;
		this.focusedComponentWhileBusy= theFocusedComponentWhileBusy;
	}
	
	/**
	 * Shows or hides the wait cursor on the glass pane of the window decorator parameterized with
	 * this instance. The first caller calling with isBusy = <code>true</code> will make the cursor
	 * visible. Subsequent calls with isBusy = <code>true</code> are counted.
	 * The glass pane is not hidden until there were as many calls with isBusy = <code>false</code>
	 * as with isBusy = <code>true</code>.
	 * Note that this method must be run on the event dispatch thread.
	 * 
	 * @param isBusy <code>true</code> if we are busy
	 */
	public void showWaitCursor(boolean isBusy) {
		GuiTools.assertEventDispatchThread();
		// This reflects the last call, not the counter. After true, true, false it reads false
		// while the glass pane is still visible.
		this.isBusy= isBusy;
		if (isBusy) {
			counter++;
			glassPane.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
			glassPane.addMouseListener(SingletonMouseAdapter.getInstance());
			glassPane.setVisible(true);
			// Recorded on every busy call, so after nested calls it holds the focus owner at the
			// time of the latest one.
			lastFocusComponent= CcmClient.getPaneManager().getFocusOwner();
			
			// move focus to the focus component while busy
			if (focusedComponentWhileBusy != null) {
				focusedComponentWhileBusy.requestFocus();
			}
			
			KeyboardFocusManager focusManager= KeyboardFocusManager.getCurrentKeyboardFocusManager();
			// Focus traversal is locked only when the restricted focus manager is installed.
			if (focusManager instanceof PaneManager.RestrictedKeyboardFocusManager) {
				// move focus to the glass pane and keep it from traversing away
				glassPane.requestFocusInWindow();
				((PaneManager.RestrictedKeyboardFocusManager)focusManager).disallowFocusTraversal(glassPane);
			}
		} else {
			counter--;
			// Extra false calls clamp the counter at zero, so the next true call shows the pane
			// again.
			if (counter <= 0) {
				counter= 0;
				glassPane.setVisible(false);
				KeyboardFocusManager focusManager= KeyboardFocusManager.getCurrentKeyboardFocusManager();
				if (focusManager instanceof PaneManager.RestrictedKeyboardFocusManager) {
					((PaneManager.RestrictedKeyboardFocusManager)focusManager).allowFocusTraversal(glassPane);
				}

				// only restore focus to the former component if the focus
				// component while busy still has the focus
				if (lastFocusComponent != null && (focusedComponentWhileBusy == null || focusedComponentWhileBusy.hasFocus())) {
					lastFocusComponent.requestFocus();
				}
			}
		}
	}

	/**
	 * Returns the state of the window: <code>true</code> if the window is
	 * currently busy, <code>false</code> otherwise.
	 * @return <code>true</code> if the window is currently busy,
	 *         <code>false</code> otherwise
	 */
	public boolean isBusy() {
		return isBusy;
	}
}
