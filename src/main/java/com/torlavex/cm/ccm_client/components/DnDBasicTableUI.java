/*
 * Replaces the table's mouse handling with a handler that records, for each press, whether Control
 * was held, whether the pressed row was already selected, and whether the press qualified for the
 * lost-release check. Presses on an already selected row reach the base handler only for single or
 * Control clicks, drags are ignored, and each release resets the per-press flags. The base UI
 * calls createMouseInputListener during installation to store the handler that fireMouseReleased,
 * isControlDown and isLostMouseReleasedEventArmed read, so those methods need the UI installed
 * first.
 */
package com.torlavex.cm.ccm_client.components;

import com.torlavex.cm.annotations.Version;

import java.awt.Point;
import java.awt.event.MouseEvent;

import javax.swing.CellEditor;
import javax.swing.JComponent;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.event.MouseInputListener;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicTableUI;

@Version("%full_filespec: DnDBasicTableUI.java,14:java:J#1 %")
// Table UI that keeps necessary low level information up to date so that
// drag & drop and multiple row selection works better
public class DnDBasicTableUI extends BasicTableUI
{

	public static ComponentUI createUI(JComponent c)
	{
		return new DnDBasicTableUI();
	}

	@Override
	protected MouseInputListener createMouseInputListener()
	{
		mouseInputHandler = getNewMouseInputHandler();
		return mouseInputHandler;
	}

	protected MouseInputHandler getNewMouseInputHandler()
	{
		return new MouseInputHandler(); //use custom inner handler
	}

	public class MouseInputHandler extends BasicTableUI.MouseInputHandler
	{

		private boolean lostMouseReleasedEventArmed, selectedBeforePressed, controlDown;

		public MouseInputHandler()
		{
			super();
		}

		public boolean isControlDown()
		{
			return this.controlDown;
		}

		public boolean isLostMouseReleasedEventArmed()
		{
			return this.lostMouseReleasedEventArmed;
		}

		public boolean wasSelectedBeforePressed()
		{
			return this.selectedBeforePressed;
		}

		/**
		 * Drags are never forwarded, so moving with the button held does not change the selection
		 * through the base handler.
		 */
		@Override
		public void mouseDragged(MouseEvent arg0)
		{
			// NOTE: do nothing
		}

		@Override
		public void mousePressed(MouseEvent arg0)
		{
			controlDown = arg0.isControlDown();
			int row = table.rowAtPoint(arg0.getPoint());
			// rowAtPoint gives -1 outside any row and isRowSelected(-1) is false, so a press below
			// the last row takes the unselected path.
			selectedBeforePressed = table.isRowSelected(row);

			if (!selectedBeforePressed)
			{
				Point p = arg0.getPoint();
				// Check for "Lost mouse release events" on the current
				// mousePressed event.
				if (!arg0.isConsumed()
						&& (SwingUtilities.isLeftMouseButton(arg0) || !table.isEnabled())
						&& table.columnAtPoint(p) != -1 && table.rowAtPoint(p) != -1)
				{
					CellEditor editor = table.getCellEditor();
					// Armed only for an unconsumed left-button press (or any press on a disabled
					// table) over a cell, when there is no editor or the editor agrees to select
					// the cell.
					lostMouseReleasedEventArmed = ((editor == null) || editor
							.shouldSelectCell(arg0));
				}
				super.mousePressed(arg0);
			} else
			{
				// On an already selected row, only a double click without Control is withheld from
				// the base handler.
				if (arg0.getClickCount() < 2 || controlDown)
				{
					super.mousePressed(arg0);
				}
			}
		}

		@Override
		public void mouseReleased(MouseEvent arg0)
		{
			controlDown = arg0.isControlDown();
			// Releases of a double click are not forwarded either, matching the withheld press.
			if (arg0.getClickCount() < 2)
			{
				super.mouseReleased(arg0);
			}
			lostMouseReleasedEventArmed = false;
			selectedBeforePressed = false;
		}
	}

	public void fireMouseReleased(MouseEvent event)
	{
		// A replayed release is forwarded only when the pressed row was not selected before the
		// press; otherwise it is dropped.
		if (!mouseInputHandler.wasSelectedBeforePressed())
		{
			mouseInputHandler.mouseReleased(event);
		}
	}

	private DnDBasicTableUI.MouseInputHandler mouseInputHandler;

	public boolean isLostMouseReleasedEventArmed()
	{
		return mouseInputHandler.isLostMouseReleasedEventArmed();
	}

	public boolean isControlDown()
	{
		return mouseInputHandler.isControlDown();
	}

	/**
	 * Installs defaults and applies the look and feel's row height to the table.
	 */
	@Override
	protected void installDefaults()
	{
		super.installDefaults();
		// The look and feel must supply an Integer under Table.rowHeight, since the value is
		// unboxed directly; the row height is set only when it differs.
		int h = (Integer) (UIManager.get("Table.rowHeight"));
		if (table.getRowHeight() != h)
		{
			table.setRowHeight(h);
		}
	}

}
