package com.torlavex.cm.ccm_client.components;

import com.torlavex.cm.annotations.Version;

import java.awt.Window;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;
import java.util.TooManyListenersException;

import javax.swing.SwingUtilities;

/**
 * This class implements a Drop Target MultiLineTextArea component, initially set to
 * one row.
 */
@Version(value = { "%full_filespec: DnDMultiLineTextArea.java,6:java:J#1 %" })
public class DnDMultiLineTextArea extends MultiLineTextArea
                               implements DropTargetListener
{
  private static final long serialVersionUID = 1L;

  /**
   * Flag showing whether we have installed our own DND listener
   */
  private boolean maintainingOwnDropTarget = false;

  // Every constructor calls initDnD after super, so the drop target and the single row are set
  // last.
  public DnDMultiLineTextArea(boolean wrap)
  {
    super(wrap);
    initDnD();
  }

  // initDnD resets rows to 1, so new DnDMultiLineTextArea(5, 40) ends up with 1 row and 40
  // columns.
  public DnDMultiLineTextArea(int rows, int columns)
  {
    super(rows, columns);
    initDnD();
  }

  public DnDMultiLineTextArea(int rows, boolean wrap)
  {
    super(rows, wrap);
    initDnD();
  }

  /**
   * @param initTxt initial text to be displayed in this area
   * @param attrName name of the attribute corresponding to this text area
   */
  public DnDMultiLineTextArea(String initTxt, String attrName)
  {

    super(initTxt, attrName);
    initDnD();
  }

/**
 * Registers this component as a drop target listener and sets it to one row.
 */
public void initDnD()
{
  // The existing drop target is kept when possible, so this class only adds a listener to it.
  DropTarget dt = getDropTarget();

  if (dt != null)
  {
    try
    {
      // AWT's DropTarget accepts a single listener and throws TooManyListenersException if one is
      // already set. A second call to initDnD on our own target takes that path again.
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
    new DropTarget(this, java.awt.dnd.DnDConstants.ACTION_NONE, this);
    this.maintainingOwnDropTarget = true;
  }

  // This overrides any row count passed to the constructor.
  setRows(1);
}

  /* (non-Javadoc)
   * @see java.awt.dnd.DropTargetListener#dragEnter(java.awt.dnd.DropTargetDragEvent)
   */
  @Override
  public void dragEnter(DropTargetDragEvent dtde)
  {
    // The window is null while the area is not in a window. Otherwise an inactive window is
    // brought forward during the drag.
    Window w = SwingUtilities.getWindowAncestor(DnDMultiLineTextArea.this);

    if (w != null)
    {
      if (!w.isActive())
        w.toFront();
    }

    // Focus follows the drag onto the area, even when the drag is then rejected.
    requestFocus();

    // Only reject drops if we've installed our own listener
    if (this.maintainingOwnDropTarget)
    {
      dtde.rejectDrag();
    }
  }

  /* (non-Javadoc)
   * @see java.awt.dnd.DropTargetListener#dragExit(java.awt.dnd.DropTargetEvent)
   */
  @Override
  public void dragExit(DropTargetEvent dte)
  {
    // Don't need to do anything for drag exit
  }

  /* (non-Javadoc)
   * @see java.awt.dnd.DropTargetListener#dragOver(java.awt.dnd.DropTargetDragEvent)
   */
  @Override
  public void dragOver(DropTargetDragEvent dtde)
  {
    Window w = SwingUtilities.getWindowAncestor(DnDMultiLineTextArea.this);

    if (w != null)
    {
      if (!w.isActive())
        w.toFront();
    }

    requestFocus();

    // Only reject drops if we've installed our own listener
    if (this.maintainingOwnDropTarget)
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
    // Only reject drops if we've installed our own listener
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
    // Only reject drops if we've installed our own listener
    if (this.maintainingOwnDropTarget)
    {
      dtde.rejectDrag();
    }
  }
}
