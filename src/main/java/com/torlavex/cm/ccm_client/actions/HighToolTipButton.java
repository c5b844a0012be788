package com.torlavex.cm.ccm_client.actions;

import com.torlavex.cm.annotations.Version;

import java.awt.Point;
import java.awt.event.MouseEvent;

import javax.swing.Action;

/**
 * A button whose tool tip is shown above and to the right of the mouse.
 */
@Version("%full_filespec: HighToolTipButton.java,7:java:J#1 %")
class HighToolTipButton extends BasicActionButton {


	/**
	 * Required for serialization.
	 */
	public static final long serialVersionUID	= 1L;

	/**
	 * Instantiates a new high tool tip button.
	 *
	 * @param action The action used to create the button.
	 */
	public HighToolTipButton(Action action) {
		super(action);
	}

	/**
	 * Get the location of the tool tip for the button.
	 * 
	 * @param event The event that caused the tooltip to be displayed.
	 * 
	 * @return The point to be displayed as the tooltip location.
	 */
	@Override
	public Point getToolTipLocation(MouseEvent event)  {
		// Places the tip 10 pixels right of and above the pointer, since Swing's y grows downward;
		// a pointer at (50, 40) gives (60, 30).
		return new Point(event.getX()+10, event.getY()-10);
	}
}
