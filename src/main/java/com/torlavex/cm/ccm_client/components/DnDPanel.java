/*
 * Passes each of the five drop-target callbacks straight on to a listener fixed at construction,
 * calling GuiTools.assertEventDispatchThread before each hand-off. Whether a drag is accepted or
 * rejected is left entirely to the wrapped listener. The constructor creates no DropTarget, so
 * events arrive only once this panel is registered as a listener.
 */
package com.torlavex.cm.ccm_client.components;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.util.GuiTools;

import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;

import javax.swing.JPanel;

/**
 * This class implements a JPanel that forwards drop target events to another listener.
 */
@Version(value = { "%full_filespec: DnDPanel.java,3:java:J#1 %" })
public class DnDPanel extends JPanel implements DropTargetListener
{
   /**
    * Component to target DnD onto
    */
   private final DropTargetListener dragTarget;

   /**
    * @param component listener that receives the forwarded DnD events
    */
   public DnDPanel(DropTargetListener component)
   {
      // Final and unchecked, so a null listener makes every later callback throw
      // NullPointerException.
      dragTarget = component;

      GuiTools.assertEventDispatchThread();

   }

   @Override
   public void dragEnter(DropTargetDragEvent dtde)
   {
      GuiTools.assertEventDispatchThread();
      
      // The event is passed on unchanged, so the wrapped listener must accept or reject it itself.
      dragTarget.dragEnter(dtde);
   }

   @Override
   public void dragExit(DropTargetEvent dte)
   {
      GuiTools.assertEventDispatchThread();

      dragTarget.dragExit(dte);
   }

   @Override
   public void dragOver(DropTargetDragEvent dtde)
   {
      GuiTools.assertEventDispatchThread();
      
      dragTarget.dragOver(dtde);
   }

   @Override
   public void drop(DropTargetDropEvent dtde)
   {
      GuiTools.assertEventDispatchThread();
      
      dragTarget.drop(dtde);
   }

   @Override
   public void dropActionChanged(DropTargetDragEvent dtde)
   {
      
      GuiTools.assertEventDispatchThread();
      
      dragTarget.dropActionChanged(dtde);
   }
   
   
}
