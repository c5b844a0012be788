package com.torlavex.cm.ccm_client.components;

import com.torlavex.cm.annotations.Version;

import java.awt.Dimension;
import java.awt.Window;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;
import java.util.TooManyListenersException;

import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

/**
 * This class implements a drop target text area whose preferred width is zero, so that
 * its width follows its container.
 * <p>
 * Note that this will work properly in a JViewport but may not in other containers.
 */
@Version(value = { "%full_filespec: DnDFlowableTextArea.java,J#8:java:UJ#1 %" })
public class DnDFlowableTextArea extends JTextArea implements DropTargetListener
{
  public static final String DENY_WIDTH_TRACKING_PROPERTY_NAME = "denyWidthTracking";

  /**
   * Flag showing whether we have installed our own DND listener
   */
  private boolean maintainingOwnDropTarget = false;

  // Either joins the existing drop target as its listener, or installs a target that allows no
  // actions and rejects every drag.
  public DnDFlowableTextArea()
  {
    super();

    DropTarget dt = this.getDropTarget();

    if (dt != null)
    {
      try
      {
        dt.addDropTargetListener(this);
      }
      catch (TooManyListenersException e)
      {
        // DropTarget keeps one listener, so a second add throws. The new target replaces the old
        // one, and the flag switches on rejection.
        new DropTarget(this, java.awt.dnd.DnDConstants.ACTION_NONE, this);
        this.maintainingOwnDropTarget = true;
      }
    }
    else
    {
      new DropTarget(this, java.awt.dnd.DnDConstants.ACTION_NONE, this);
      this.maintainingOwnDropTarget = true;
    }
  }

  /**
   * Handles DnD activity of various types by raising our containing window
   * to the top and ensuring that we're focused.
   *
   * @param e The event (dragging of some type) that occurred
   */
  private void doDragEvent(DropTargetDragEvent e)
  {
    // The window is null until the area is placed in a window, so only a real, inactive window is
    // raised.
    Window w = SwingUtilities.getWindowAncestor(this);

    if (w != null)
    {
      if (!w.isActive())
        w.toFront();
    }

    // Focus moves to the area on every enter and over event, even when the drag is then rejected.
    this.requestFocus();

    //Only reject drops if we've installed our own listener
    if (this.maintainingOwnDropTarget)
    {
      e.rejectDrag();
    }
  }

  /* (non-Javadoc)
   * @see java.awt.dnd.DropTargetListener#dragEnter(java.awt.dnd.DropTargetDragEvent)
   */
  @Override
  public void dragEnter(DropTargetDragEvent dtde)
  {
    // Enter and over share one path, so raising, focusing and rejecting stay the same for both.
    this.doDragEvent(dtde);
  }

  /* (non-Javadoc)
   * @see java.awt.dnd.DropTargetListener#dragExit(java.awt.dnd.DropTargetEvent)
   */
  @Override
  public void dragExit(DropTargetEvent dte)
  {
    //Don't need to do anything for drag exit
  }

  /* (non-Javadoc)
   * @see java.awt.dnd.DropTargetListener#dragOver(java.awt.dnd.DropTargetDragEvent)
   */
  @Override
  public void dragOver(DropTargetDragEvent dtde)
  {
    this.doDragEvent(dtde);
  }

  /* (non-Javadoc)
   * @see java.awt.dnd.DropTargetListener#drop(java.awt.dnd.DropTargetDropEvent)
   */
  @Override
  public void drop(DropTargetDropEvent dtde)
  {
    //Only reject drops if we've installed our own listener
    if (this.maintainingOwnDropTarget)
    {
      dtde.rejectDrop();
    }
  }

  /* (non-Javadoc)
   * @see java.awt.dnd.DropTargetListener#dropActionChanged(java.awt.dnd.DropTargetDragEvent)
   */
  @Override
  public void dropActionChanged(DropTargetDragEvent dtde)
  {
    //Only reject drops if we've installed our own listener
    if (this.maintainingOwnDropTarget)
    {
      dtde.rejectDrag();
    }
  }

  /**
   * Returns a 0-pixel wide Dimension where the height is the minimum size.
   *
   * @see javax.swing.JComponent#getPreferredSize()
   */
  @Override
  public Dimension getPreferredSize()
  {
    // Height comes from the minimum size and width is forced to 0. For example, a minimum of
    // 120x48 gives a preferred size of 0x48, so a width-tracking viewport decides the width.
    Dimension d = this.getMinimumSize();

    d.width = 0;

    return d;
  }
}
