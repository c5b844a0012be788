package com.torlavex.cm.ccm_client.panes;

import com.torlavex.cm.annotations.Version;

import java.awt.Cursor;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JScrollPane;

/**
 * A helper class to drag view in the history pane.
 */
@Version ("%full_filespec: HistoryViewPanHandler.java,2:java:BJ#1 %")
public class HistoryViewPanHandler extends MouseAdapter 
{
	/** The scroll pane. */
	private final JScrollPane scrollPane;
	
	/** The old X value of the mouse; -1 when no drag is active. */
	private int oldX = -1;

	/** The old Y value of the mouse; -1 when no drag is active. */
	private int oldY = -1;
	
	/** The horizontal scroll bar value at press time. */
	private int oldHorizontalThumbValue = 0;
	
	/** The vertical scroll bar value at press time. */
	private int oldVerticalThumbValue = 0;
	
	/**
	 * Creates a history view visual mover.
	 * @param scrollPane The scroll pane.
	 */
	public HistoryViewPanHandler(JScrollPane scrollPane) {
		this.scrollPane = scrollPane;
	}
		
	/**
	 * Handles the drag of the mouse.
	 * @param event The event.
	 */
	@Override
	public void mouseDragged(MouseEvent event) {
		// The value -1 means no left-button press is active, so drags from other buttons do
		// nothing.
		if (this.oldX == -1 || this.oldY == -1) {
			return;
		}
			
		// Offsets are measured from the press point in screen coordinates, not from the previous
		// event, so scrolling the view cannot shift the reference point.
		final int dx;
		if (event.getXOnScreen() == this.oldX) {
			dx = 0;
		}
		else {
			dx = Math.abs(event.getXOnScreen() - this.oldX);
		}
		final int dy;
		if (event.getYOnScreen() == this.oldY) {
			dy = 0;
		}
		else {
			dy = Math.abs(event.getYOnScreen() - this.oldY);
		}		
		
		// change scroll bars for the two components
		this.scrollPane.getHorizontalScrollBar().setValue(this.oldHorizontalThumbValue + 
				(event.getXOnScreen() > this.oldX ? -dx : dx));
		// The sign is reversed so the content follows the mouse. Example: press at x=200 with the
		// horizontal value at 50, then drag to x=230, and the value becomes 50 - 30 = 20.
		this.scrollPane.getVerticalScrollBar().setValue(this.oldVerticalThumbValue +
				(event.getYOnScreen() > this.oldY ? -dy : dy));
	}
	
	/**
	 * Saves the press position.
	 * @param event The event.
	 */
	@Override
	public void mousePressed(MouseEvent event) {
		if (event.getButton() != MouseEvent.BUTTON1) {
			return;
		}
		this.oldX = event.getXOnScreen();
		this.oldY = event.getYOnScreen();
	
		// Thumb values saved at press time are the base for every drag offset until release.
		this.oldHorizontalThumbValue = this.scrollPane.getHorizontalScrollBar().getValue();
		this.oldVerticalThumbValue = this.scrollPane.getVerticalScrollBar().getValue();
		this.scrollPane.setCursor(Cursor.getPredefinedCursor(Cursor.MOVE_CURSOR));
	}
	
	/**
	 * Ends the drag and restores the cursor.
	 * @param event The event.
	 */
	@Override
	public void mouseReleased(MouseEvent event) {
		// Releasing another button leaves a left-button drag in progress.
		if (event.getButton() != MouseEvent.BUTTON1) {
			return;
		}

		this.oldX = -1;
		this.oldY = -1;	
	
		this.scrollPane.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
	}		
}
