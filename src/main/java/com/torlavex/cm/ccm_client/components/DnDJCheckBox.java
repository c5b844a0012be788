package com.torlavex.cm.ccm_client.components;

import com.torlavex.cm.annotations.Version;

import java.awt.Window;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;
import java.util.TooManyListenersException;

import javax.swing.JCheckBox;
import javax.swing.SwingUtilities;

/**
 * This class implements a Drop Target JCheckBox component.
 */
@Version(value = { "%full_filespec: DnDJCheckBox.java,J#6:java:UJ#1 %" })
public class DnDJCheckBox extends JCheckBox implements DropTargetListener
{
  /**
   * Flag showing whether we have installed our own DND listener
   */
  private boolean maintainingOwnDropTarget = false;

  /**
   * Default constructor
   */
  public DnDJCheckBox()
  {
    super();

    // The existing drop target is kept when possible, so this class only adds a listener to it.
    DropTarget dt = this.getDropTarget();

    if (dt != null)
    {
      try
      {
        // AWT's DropTarget accepts a single listener and throws TooManyListenersException if one
        // is already set.
        dt.addDropTargetListener(this);
      }
      catch (TooManyListenersException e)
      {
        // Installs a drop target that allows no actions and replaces the existing one. Setting the
        // flag makes every handler reject.
        new DropTarget(this, java.awt.dnd.DnDConstants.ACTION_NONE, this);
        this.maintainingOwnDropTarget = true;
      }
    }
    else
    {
      // With no drop target, the checkbox gets its own, rejecting one.
      new DropTarget(this, java.awt.dnd.DnDConstants.ACTION_NONE, this);
      this.maintainingOwnDropTarget = true;
    }
  }

  /* (non-Javadoc)
   * @see java.awt.dnd.DropTargetListener#dragEnter(java.awt.dnd.DropTargetDragEvent)
   */
  @Override
  public void dragEnter(DropTargetDragEvent dtde)
  {
    // The window is null while the checkbox is not in a window. Otherwise an inactive window is
    // brought forward during the drag.
    Window w = SwingUtilities.getWindowAncestor(DnDJCheckBox.this);

    if (w != null)
    {
      if (!w.isActive())
        w.toFront();
    }

    //Only reject drops if we've installed our own listener
    if (DnDJCheckBox.this.maintainingOwnDropTarget)
    {
      // Drags are refused only when this class owns the drop target. A shared target keeps its own
      // decision.
      dtde.rejectDrag();
    }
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
    Window w = SwingUtilities.getWindowAncestor(DnDJCheckBox.this);

    if (w != null)
    {
      if (!w.isActive())
        w.toFront();
    }

    //Only reject drops if we've installed our own listener
    if (DnDJCheckBox.this.maintainingOwnDropTarget)
    {
      dtde.rejectDrag();
    }
  }

  /* (non-Javadoc)
   * @see java.awt.dnd.DropTargetListener#drop(java.awt.dnd.DropTargetDropEvent)
   */
  @Override
  public void drop(DropTargetDropEvent dtde)
  {
    //Only reject drops if we've installed our own listener
    if (DnDJCheckBox.this.maintainingOwnDropTarget)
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
    if (DnDJCheckBox.this.maintainingOwnDropTarget)
    {
      dtde.rejectDrag();
    }
  }
}
