/*
 * Makes a date field raise its inactive window while something is dragged over it. The constructor
 * first tries to register as a listener on the field's existing drop target. A DropTarget holds a
 * single listener, so if one is already present, or no target exists, it creates a DropTarget with
 * ACTION_NONE and this object as listener and sets maintainingOwnDropTarget. The drag and drop
 * callbacks reject only when that flag is set; when attached to the existing target they just
 * raise the window.
 */
package com.torlavex.cm.ccm_client.components;

import com.torlavex.cm.annotations.Version;

import java.awt.Window;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;
import java.util.TooManyListenersException;

import javax.swing.SwingUtilities;

@Version("%full_filespec: DnDCalendarDateField.java,1:java:J#1 %")
/**
 * Date field that brings its window to the front while something is dragged
 * over it and rejects drops on a drop target of its own.
 */
public class DnDCalendarDateField extends CalendarDateField implements DropTargetListener {
    private static final long serialVersionUID = 1L;
    
    /**
     * True when this field installed its own drop target; every drag and drop on the field is then
     * rejected.
     */
    private boolean maintainingOwnDropTarget;
    
    public DnDCalendarDateField() {
        DropTarget dropTarget = getDropTarget();
        if (dropTarget != null ) {
            try {
            	dropTarget.addDropTargetListener(this );
            } catch (TooManyListenersException e) {
            	// The new object is not kept because constructing a DropTarget for a component
            	// registers it on that component.
            	new DropTarget(this, DnDConstants.ACTION_NONE, this );
            	maintainingOwnDropTarget = true;
            }
        } else {
            // No drop target yet: install one that rejects all drops
            dropTarget = new DropTarget(this, DnDConstants.ACTION_NONE, this );
            maintainingOwnDropTarget = true;
        }
    }

	@Override
    public void dragEnter(DropTargetDragEvent event) {
        
        Window windowAncestor = SwingUtilities.getWindowAncestor(this);
        if (windowAncestor != null) {
            // toFront is called only while the window is inactive, so repeated dragOver events do
            // not keep reordering an already active window.
            if (!windowAncestor.isActive()) {
                windowAncestor.toFront();
            }
        }
        if (maintainingOwnDropTarget) {
            event.rejectDrag();
        }
    }
    
    @Override
    public void dragExit(DropTargetEvent event) {
    }

    @Override
    public void dragOver(DropTargetDragEvent event) {
        Window windowAncestor = SwingUtilities.getWindowAncestor(this);
        if (windowAncestor != null) {
            if (!windowAncestor.isActive()) {
                windowAncestor.toFront();
            }
        }
        if (maintainingOwnDropTarget) {
            event.rejectDrag();
        }
    }

    @Override
    public void drop(DropTargetDropEvent event) {
        // With the shared target this neither accepts nor rejects the drop.
        if (maintainingOwnDropTarget) {
            event.rejectDrop();
        }
        
    }

    @Override
    public void dropActionChanged(DropTargetDragEvent event) {
        if (maintainingOwnDropTarget) {
            event.rejectDrag();
        }
        
    }
}
