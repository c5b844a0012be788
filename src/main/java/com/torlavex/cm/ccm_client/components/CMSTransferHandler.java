/*
 * A base for components that act as both drag source and drop target for the same set of actions.
 * Subclasses decide, through canPerformAction and executeDrop, what may be dropped at a point and
 * how the drop is done. On the target side, each enter, move and action change accepts or rejects
 * the drag at the pointer. On the source side, the cursor shows copy, move or no-drop. The dropped
 * data is read from the shared drag set that CcmClient holds, not from the drop event, and the
 * source clears that set when its drag ends.
 */
package com.torlavex.cm.ccm_client.components;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.CcmClient;

import java.awt.Point;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DragGestureListener;
import java.awt.dnd.DragSource;
import java.awt.dnd.DragSourceDragEvent;
import java.awt.dnd.DragSourceDropEvent;
import java.awt.dnd.DragSourceEvent;
import java.awt.dnd.DragSourceListener;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetListener;
import java.io.Serializable;

import javax.swing.JComponent;

@Version("%full_filespec: CMSTransferHandler.java,11:java:J#1 %")
public abstract class CMSTransferHandler
    implements DragGestureListener, DragSourceListener, DropTargetListener,
               CMSTransferable.Droppable, Serializable {

    private final JComponent dndComponent;
    private final DragSource dragSource = new DragSource();
    /**
     * The same action mask is used by the gesture recognizer and by the drop target.
     */
    private final int originalActions;

    /**
     * Neither the recognizer nor the DropTarget is kept in a field; the DropTarget attaches itself
     * to the component.
     */
    protected CMSTransferHandler (JComponent dndComponent, int originalActions) {
        this.dndComponent = dndComponent;
        this.originalActions = originalActions;
        dragSource.createDefaultDragGestureRecognizer(this.dndComponent,
            originalActions, this);
        new DropTarget(this.dndComponent, originalActions, this);
    }

    /**
     * Clears the shared set after every drag from this source, whether the drop succeeded or not.
     */
    public void dragDropEnd (DragSourceDropEvent dsde) {
        CcmClient.getCMSDragSet().clear();
    }

    public void dragEnter (DragSourceDragEvent dsde) {
        setCursorForInternalDrag(dsde);
    }

    public void dragEnter (DropTargetDragEvent dtde) {
        handleInternalDropTarget(dtde);
    }

    public void dragExit (DragSourceEvent dse) {
        dse.getDragSourceContext().setCursor(DragSource.DefaultMoveNoDrop);
    }

    public void dragOver (DragSourceDragEvent dsde) {
        setCursorForInternalDrag(dsde);
    }

    public void dragOver (DropTargetDragEvent dtde) {
        handleInternalDropTarget(dtde);
    }

    /**
     * A drop is accepted only after executeDrop succeeds. An action that is not allowed, an empty
     * drag set, or a failed execution each rejects the drop and completes it as failed.
     */
    public void drop (DropTargetDropEvent dtde) {
        int dropAction = dtde.getDropAction();
        Point currentPoint = dtde.getLocation();
        if (!canPerformAction(dropAction, currentPoint)) {
            dtde.rejectDrop();
            dtde.dropComplete(false);
            return;
        }
        Transferable tr = CcmClient.getCMSDragSet().getTransferable();
        if (tr == null) {
            dtde.rejectDrop();
            dtde.dropComplete(false);
            return;
        }
        boolean executeOk = executeDrop(dropAction, currentPoint, tr);
        if (executeOk) {
            dtde.acceptDrop(dropAction);
            dtde.dropComplete(true);
        } else {
            dtde.rejectDrop();
            dtde.dropComplete(false);
        }
    }

    public void dropActionChanged (DragSourceDragEvent dsde) {
        setCursorForInternalDrag(dsde);
    }

    public void dropActionChanged (DropTargetDragEvent dtde) {
        handleInternalDropTarget(dtde);
    }

    protected JComponent getDnDComponent () {
        return this.dndComponent;
    }

    protected DragSource getDragSource () {
        return this.dragSource;
    }

    protected int getOriginalActions () {
        return this.originalActions;
    }

    /**
     * The point is in the target component's coordinates, and the drag is accepted with the action
     * the user chose.
     */
    private void handleInternalDropTarget (DropTargetDragEvent dtde) {
        Point currentPoint = dtde.getLocation();// from the drop targets point of view.
        int dropAction = dtde.getDropAction();
        boolean canDrop = canPerformAction(dropAction, currentPoint);
        if (canDrop) {
            dtde.acceptDrag(dropAction);
        } else {
            dtde.rejectDrag();
        }
    }

    /**
     * Only a plain copy or move action gets a drop cursor; any other value, such as a link, none
     * or a combined mask, shows the no-drop cursor.
     */
    private void setCursorForInternalDrag (DragSourceDragEvent dsde) {
        int action = dsde.getDropAction();
        if (action == DnDConstants.ACTION_COPY) {
            dsde.getDragSourceContext().setCursor(DragSource.DefaultCopyDrop);
        } else if (action == DnDConstants.ACTION_MOVE) {
            dsde.getDragSourceContext().setCursor(DragSource.DefaultMoveDrop);
        } else {
            dsde.getDragSourceContext().setCursor(DragSource.DefaultMoveNoDrop);
        }
    }
}
