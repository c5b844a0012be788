package com.torlavex.cm.ccm_client.components;

import com.torlavex.cm.annotations.Version;

import java.awt.Point;
import java.awt.Window;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.TooManyListenersException;

import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

/**
 * Drag and drop support for a <code>JTabbedPane</code>.  A tab gets selected after dragging over it for
 * <code>HOVER_TIME</code> milliseconds.
 */
@Version(value = { "%full_filespec: DnDTabbedPane.java,4:java:J#1 %" })
public class DnDTabbedPane extends JTabbedPane implements DropTargetListener
{
  /**
   * Time spent hovering over a tab before it gets selected.
   */
  private static final int HOVER_TIME = 1000;

  /**
   * Last tab we were hovering over.  -1 if not hovering.
   */
  private int lastTab = -1;

  /**
   * Timer that selects the last tab hovered over.
   */
  private Timer timerHover;

  /**
   * Flag showing whether we have installed our own DND listener
   */
  private boolean maintainingOwnDropTarget = false;

  /**
   *
   * @see javax.swing.JTabbedPane#JTabbedPane(int, int)
   */
  public DnDTabbedPane(int tabPlacement, int tabLayoutPolicy)
  {
    // The drop target is set up before the timer, so the listener is registered even though the
    // timer is still null.
    super(tabPlacement,tabLayoutPolicy);

    DropTarget dt = this.getDropTarget();

    if (dt != null)
    {
      try
      {
        dt.addDropTargetListener(this);
      }
      catch (TooManyListenersException e)
      {
        // Unlike the other drop targets, this one allows moves. Because the flag is set, drags are
        // still rejected in every handler, while hovering still switches tabs.
        new DropTarget(this, java.awt.dnd.DnDConstants.ACTION_MOVE, this);
        this.maintainingOwnDropTarget = true;
      }
    }
    else
    {
      new DropTarget(this, java.awt.dnd.DnDConstants.ACTION_MOVE, this);
      this.maintainingOwnDropTarget = true;
    }

    // Fires once, HOVER_TIME after the last tab change, and selects that tab unless the pointer is
    // off every tab (-1).
    timerHover = new Timer(HOVER_TIME, new ActionListener()
    {
      @Override
      public void actionPerformed(ActionEvent e)
      {
        if (lastTab >= 0)
          DnDTabbedPane.this.setSelectedIndex(lastTab);
      }
    });

    // A single shot selects the tab once. Repeating would reselect it every second while hovering.
    timerHover.setRepeats(false);

  }

  /**
   * Default constructor, create with <code>JTabbedPane.TOP, JTabbedPane.WRAP_TAB_LAYOUT</code>
   *
   * @see javax.swing.JTabbedPane#JTabbedPane()
   */
  public DnDTabbedPane()
  {
    this(JTabbedPane.TOP, JTabbedPane.WRAP_TAB_LAYOUT);
  }

  /**
   * Creates a tabbedpane with the specified tab placement, chooses JTabbedPane.WRAP_TAB_LAYOUT for
   * tabLayoutPolicy
   *
   * @see javax.swing.JTabbedPane#JTabbedPane(int)
   */
  public DnDTabbedPane(int tabPlacement)
  {
    this(tabPlacement, JTabbedPane.WRAP_TAB_LAYOUT);
  }

  /* (non-Javadoc)
   * @see java.awt.dnd.DropTargetListener#drop(java.awt.dnd.DropTargetDropEvent)
   */
  @Override
  public void drop(DropTargetDropEvent dtde)
  {
    //Only reject drops if we've installed our own listener
    if (DnDTabbedPane.this.maintainingOwnDropTarget)
    {
      dtde.rejectDrop();
    }
  }

  /* (non-Javadoc)
   * @see java.awt.dnd.DropTargetListener#dragEnter(java.awt.dnd.DropTargetDragEvent)
   */
  @Override
  public void dragEnter(DropTargetDragEvent dtde)
  {
    Window w = SwingUtilities.getWindowAncestor(DnDTabbedPane.this);

    if (w != null)
    {
      if (!w.isActive())
      {
        w.toFront();
        // Focus moves here only when the window had to be raised. An already active window keeps
        // its focus owner.
        this.requestFocus();
      }
    }

    //Only reject drops if we've installed our own listener
    if (DnDTabbedPane.this.maintainingOwnDropTarget)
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
    //Don't need to do anything
  }

  /* (non-Javadoc)
   * @see java.awt.dnd.DropTargetListener#dragOver(java.awt.dnd.DropTargetDragEvent)
   */
  @Override
  public void dragOver(DropTargetDragEvent dtde)
  {
    Window w = SwingUtilities.getWindowAncestor(DnDTabbedPane.this);

    if (w != null)
    {
      if (!w.isActive())
      {
        w.toFront();
        this.requestFocus();
      }
    }

    Point p = dtde.getLocation();
    // tabForCoordinate returns -1 when the point is not on a tab. That clears the pending
    // selection, because the timer skips negative indexes.
    int tab = this.getUI().tabForCoordinate(this, p.x, p.y);

    // Only a change of tab restarts the timer. For example, entering tab 2 at 0 ms selects it at
    // 1000 ms, but moving to tab 3 at 600 ms selects tab 3 at 1600 ms instead.
    if (tab != lastTab)
    {
      lastTab = tab;
      timerHover.restart();
    }

    //Only reject drops if we've installed our own listener
    if (DnDTabbedPane.this.maintainingOwnDropTarget)
    {
      // Rejection happens after the hover tracking, so tabs still switch while the drop itself is
      // refused.
      dtde.rejectDrag();
    }
  }

  /* (non-Javadoc)
   * @see java.awt.dnd.DropTargetListener#dropActionChanged(java.awt.dnd.DropTargetDragEvent)
   */
  @Override
  public void dropActionChanged(DropTargetDragEvent dtde)
  {
    //Only reject drops if we've installed our own listener
    if (DnDTabbedPane.this.maintainingOwnDropTarget)
    {
      dtde.rejectDrag();
    }
  }

}
