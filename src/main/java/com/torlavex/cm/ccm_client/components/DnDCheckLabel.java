package com.torlavex.cm.ccm_client.components;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.util.CcmColors;

import java.awt.BorderLayout;
import java.awt.Window;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;
import java.util.TooManyListenersException;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * This class implements a Drop Target component.
 * <p>
 * Convenience class to implement a JCheckBox with an accompanying JLabel.  Enabling/disabling
 * the component also changes the color of the label to make it correspond with what a
 * standard JCheckBox(label) looks like when it's enabled/disabled.
 */
@Version(value = { "%full_filespec: DnDCheckLabel.java,J#5:java:UJ#1 %" })
public class DnDCheckLabel extends JPanel implements DropTargetListener
{
  /**
   * the checkbox
   */
  private JCheckBox checkBox;

  /**
   * the label associated with the checkbox
   */
  private JLabel checkLabel;

  /**
   * Flag showing whether we have installed our own DND listener
   */
  private boolean maintainingOwnDropTarget = false;

  /**
   * Default constructor.
   */
  public DnDCheckLabel()
  {
    // BorderLayout gives the checkbox its preferred width on the left and gives the label the rest
    // of the panel's width.
    super(new BorderLayout());

    this.checkBox = new JCheckBox();
    this.add(this.checkBox, BorderLayout.WEST);

    this.checkLabel = new JLabel();
    this.add(this.checkLabel, BorderLayout.CENTER);

    // An existing drop target is reused, so this listener is only added beside whatever handles
    // drops there already.
    DropTarget dt = this.getDropTarget();

    if (dt != null)
    {
      try
      {
        // AWT's DropTarget holds a single listener and throws TooManyListenersException when one
        // is already registered.
        dt.addDropTargetListener(this);
      }
      catch (TooManyListenersException e)
      {
        // Replaces the panel's drop target with one that allows no actions and reports to this
        // listener. The flag then makes every handler reject.
        new DropTarget(this, java.awt.dnd.DnDConstants.ACTION_NONE, this);
        this.maintainingOwnDropTarget = true;
      }
    }
    else
    {
      // With no drop target yet, the panel installs its own, which rejects everything.
      new DropTarget(this, java.awt.dnd.DnDConstants.ACTION_NONE, this);
      this.maintainingOwnDropTarget = true;
    }
  }

  /**
   * Returns the JCheckBox this item is wrapping
   *
   * @return the JCheckBox this item is wrapping
   */
  public JCheckBox getCheckBox()
  {
    return this.checkBox;
  }

  /**
   * Returns the label associated with the JCheckBox for this item
   *
   * @return the label associated with the JCheckBox for this item
   */
  public JLabel getCheckLabel()
  {
    return this.checkLabel;
  }

  /**
   * Overridden to enable or disable the checkbox, updating the displayed color of the label
   * in the process to reflect what the usual JCheckBox object would do.
   */
  @Override
  public void setEnabled( boolean _toggle )
  {
    // Only the child components change state. The panel's own enabled flag is left untouched.
    this.checkBox.setEnabled(_toggle);
    // The label has no enabled look of its own, so its colour is switched to match a checkbox's
    // greyed or normal text.
    this.checkLabel.setForeground( _toggle ? CcmColors.getEditableTextFieldColor() : CcmColors.getUneditableTextFieldColor() );
  }

  /* (non-Javadoc)
   * @see java.awt.dnd.DropTargetListener#dragEnter(java.awt.dnd.DropTargetDragEvent)
   */
  @Override
  public void dragEnter(DropTargetDragEvent dtde)
  {
    // The window is null while the panel is not yet added to a window. Raising an inactive window
    // brings it forward while the user drags over it.
    Window w = SwingUtilities.getWindowAncestor(DnDCheckLabel.this);

    if (w != null)
    {
      if (!w.isActive())
        w.toFront();
    }

    //Only reject drops if we've installed our own listener
    if (DnDCheckLabel.this.maintainingOwnDropTarget)
    {
      // Without this, a drag over a target that allows no actions would still not be refused
      // explicitly.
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
    Window w = SwingUtilities.getWindowAncestor(DnDCheckLabel.this);

    if (w != null)
    {
      if (!w.isActive())
        w.toFront();
    }

    //Only reject drops if we've installed our own listener
    if (DnDCheckLabel.this.maintainingOwnDropTarget)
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
    if (DnDCheckLabel.this.maintainingOwnDropTarget)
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
    if (DnDCheckLabel.this.maintainingOwnDropTarget)
    {
      dtde.rejectDrag();
    }
  }
}
