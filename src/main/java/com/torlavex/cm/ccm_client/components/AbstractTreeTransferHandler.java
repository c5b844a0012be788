package com.torlavex.cm.ccm_client.components;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.CcmClient;
import com.torlavex.cm.ccm_client.util.CcmColors;
import com.torlavex.cm.util.GenericsUtils;

import java.awt.Component;
import java.awt.Container;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DragGestureEvent;
import java.awt.dnd.DragGestureListener;
import java.awt.dnd.DragGestureRecognizer;
import java.awt.dnd.DragSource;
import java.awt.dnd.DragSourceDragEvent;
import java.awt.dnd.DragSourceDropEvent;
import java.awt.dnd.DragSourceEvent;
import java.awt.dnd.DragSourceListener;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.io.IOException;
import java.util.Collection;
import java.util.List;

import javax.swing.JApplet;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.JTree;
import javax.swing.JWindow;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeCellRenderer;
import javax.swing.tree.TreePath;

@Version("%full_filespec: AbstractTreeTransferHandler.java,22:java:J#1 %")
public abstract class AbstractTreeTransferHandler
       implements DragGestureListener, DragSourceListener, DropTargetListener
{
    /*
     * Custom drag and drop DataFlavor
     */
    public static final DataFlavor TREEPATH_FLAVOR = new DataFlavor(TreePath.class, "TreePath");

    /*
     *  The possible drop positions
     */
    protected static final int DROP_BEFORE = 0;
    /**
     * These are the values stored in dropPosition and returned by getDropPosition.
     */
    protected static final int DROP_ON = 1;
    protected static final int DROP_AFTER = 2;

    /**
     * Represents data that can be dragged.
     */
    public static interface DragSet
    {
        public Transferable getTransferable();
        public void clear();
    }

    /*
     *  Properties of the drag and drop components
     */
    private final JTree tree;
    private final DragSource dragSource;
    private final DragSet dragSet;
    private final DragGestureRecognizer dragGestureRecognizer;
    private final int originalActions;
    private final JLabel cueLabel;
    private int dropPosition;
    /**
     * This is static, so every handler shares it. The most recent setDragPane call decides where
     * all cue labels are placed.
     */
    private static JLayeredPane dragPane;


    private boolean drawImage;

    /**
     * Creates a new drag-and-drop tree transfer handler.
     * @param tree the tree that will handle the drag
     * @param originalActions the original actions to support
     * @param drawImage Show a cue line at the drop position during the drag operation if {@code true}
     *                  The cue will not be drawn if there is no top-level
     *                  component available (i.e., the tree is not displayed),
     *                  or if the top-level component is not a JWindow, JFrame or JApplet.
     * @param dragSet the set of items to be dragged
     */
    protected AbstractTreeTransferHandler(JTree tree, int originalActions, boolean drawImage, DragSet dragSet)
    {
        this.tree = tree;
        this.dragSet = dragSet;
        this.drawImage = drawImage;
        this.originalActions = originalActions;
        this.dragSource = new DragSource();
        this.dragGestureRecognizer = dragSource.createDefaultDragGestureRecognizer(tree, originalActions,this);
        cueLabel = new JLabel();
        cueLabel.setOpaque(true);
        // The DropTarget registers itself with the tree, so no reference needs to be kept.
        new DropTarget(tree, originalActions, this);
    }

    /**
     * Execute a drop operation.
     * @param action The action to execute
     * @param transferable The transferable containing the items being dropped
     * @param tree The jtree being dropped on
     * @param source The data being dropped
     * @param targetNode The node where the drop is performed
     * @return {@code true} if the transfer was successful.
     */
    public abstract boolean executeDrop(final int action, final Transferable transferable, final JTree tree, final Collection<?> source, final DefaultMutableTreeNode targetNode);

    /**
     * Notification sent when a drop completes.  This can be used by
     * {@code AbstractTreeTransferHandler} subclasses to clean up resources
     * which were used during the drop operation.
     */
    public abstract void dropThreadCompleted();

    /**
     * Get the items being dropped.  This should be overridden by subclasses to
     * provide access to the collection of data being dragged.
     * @return the collection of source items
     */
    public abstract Collection<?> getSourceObjects();

    /**
     * Checks whether the action can be performed on the target node.  A drop
     * onto one of the dragged paths or onto the parent of one of them is refused.
     *
     * @param action -
     *         the action to be performed
     * @param targetNode -
     *         the selected tree node
     * @param dataFlavors all supported data flavors for the transfer object
     *
     * @return <code>true</code> if the action can be performed - <code>false</code> if not
     */
    public boolean canPerformAction(int action, DefaultMutableTreeNode targetNode, List<? extends DataFlavor> dataFlavors)
    {
        Transferable transferable = dragSet.getTransferable();
        if (transferable == null)
        {
            return false;
        }
        if (transferable.isDataFlavorSupported(TREEPATH_FLAVOR))
        {
            try
            {
                // Transfer data under TREEPATH_FLAVOR must be a Collection of TreePath. The match
                // below uses reference identity on tree nodes.
                Collection<TreePath> sources = GenericsUtils.checkedCollectionCast(TreePath.class, (Collection<?>) transferable.getTransferData(TREEPATH_FLAVOR));
                for (TreePath sourcePath : sources)
                {
                    TreePath parentPath = sourcePath.getParentPath();
                    // A drop onto a dragged node, or onto its current parent, is refused because
                    // it would not move anything.
                    if (sourcePath.getLastPathComponent() == targetNode || (parentPath != null && parentPath.getLastPathComponent() == targetNode))
                    {
                        return false;
                    }
                }
                return true;
            }
            catch (UnsupportedFlavorException e)
            {
                // should not happen
                e.printStackTrace();
            }
            catch (IOException e)
            {
                // should not happen
                e.printStackTrace();
            }
        }
        // Without TREEPATH_FLAVOR, and after a caught exception, the drop is allowed.
        return true;
    }

    /**
     * Override in a subclass to change the supported actions for an operation.
     * By default, the actions for a drag or drop operation are the same as
     * the original actions set in the constructor.
     *
     * @param originalActions the original actions set in the constructor
     * @param dragAction the current drag action.  This can be one adopted by the cursor
     *               or the user manually triggers one.
     * @return the actions to install
     */
    protected int getValidActions(int originalActions, int dragAction)
    {
        return originalActions;
    }

    /*
     * DragGestureListener
     */
    /**
     * @see DragGestureListener#dragGestureRecognized(java.awt.dnd.DragGestureEvent)
     */
    final public void dragGestureRecognized(DragGestureEvent e)
    {
        InputEvent inputEvent = e.getTriggerEvent();
        if (inputEvent instanceof MouseEvent)
        {
            MouseEvent mouseEvent = (MouseEvent) inputEvent;
            // Only mouse triggers are filtered. A trigger that is not a MouseEvent passes through.
            if (mouseEvent.getButton() != MouseEvent.BUTTON1)
            {
                // only drags involving the left mouse button are valid
                return;
            }
        }
        int validActions = getValidActions(originalActions, e.getDragAction());
        // The source actions are recomputed for every gesture, so getValidActions overrides take
        // effect per drag.
        dragGestureRecognizer.setSourceActions(validActions);
        cueLabel.setBackground(CcmColors.getTableRowOddColor().darker());

        // The transferable handed to the drag comes from CcmClient's drag set. canPerformAction
        // and drop read this handler's dragSet instead.
        Transferable transferable = CcmClient.getCMSDragSet().getTransferableFromSelectionSet();
        TreePath[] paths = tree.getSelectionPaths();
        // The gesture is ignored unless there is something to transfer and at least one selected
        // row.
        if(transferable != null && paths != null)
        {
            dragSource.startDrag(e, DragSource.DefaultMoveNoDrop, null, new Point(0, 0), transferable, this);
            if(drawImage)
            {
                // position the cue at the first selected path
                paintCueLine(tree.getPathBounds(paths[0]).getLocation(), e.getComponent());
                // If the top-level ancestor is missing or is not a JWindow, JFrame or JApplet,
                // drawImage becomes false. The cue then stays off for the rest of this handler's
                // life.
                drawImage = setDragPane(tree.getTopLevelAncestor(), cueLabel);
            }
        }

    }

    /**
     * Sets the drag pane in which the label will appear
     * @param c  component on which the drag and drop occurs.
     *           If this is not a JWindow, a JApplet, or a JFrame, it is ignored
     * @param label the label to set on the drag pane
     * @return {@code false} if the drag pane could not be set
     */
    private static boolean setDragPane(Container c, JLabel label)
    {
        if (c == null)
        {
            return false;
        }
        Container ancestor = c;
        if (ancestor instanceof JWindow)
        {
            dragPane = ((JWindow) ancestor).getLayeredPane();
            dragPane.add(label, JLayeredPane.DRAG_LAYER);
        }
        else if (ancestor instanceof JFrame)
        {
            dragPane = ((JFrame) ancestor).getLayeredPane();
            dragPane.add(label, JLayeredPane.DRAG_LAYER);
        }
        else if (ancestor instanceof JApplet)
        {
            dragPane = ((JApplet) ancestor).getLayeredPane();
            dragPane.add(label, JLayeredPane.DRAG_LAYER);
        }
        else
        {
            return false;  // abort, since we can't handle whatever it is
        }

        label.setVisible(false);
        return true;
    }


    /**
     * Gets the drop position
     * @return the drop position, one of {@link #DROP_AFTER},
     * {@link #DROP_BEFORE}, or {@link #DROP_ON}
     */
    protected int getDropPosition()
    {
        return dropPosition;
    }

    /**
     * The cue is a 2-pixel bar as wide as the visible area. On the last row, a point below the
     * middle moves it to the row's bottom edge, so "after the last row" is visible. It is hidden
     * for DROP_ON.
     */
    private synchronized void paintCueLine(Point p, Component c)
    {
        Rectangle r = tree.getVisibleRect();
        cueLabel.setBounds(0, 0, r.width, 2);

        // Paint the cue
        TreePath path = tree.getClosestPathForLocation(p.x, p.y);
        Rectangle pathBounds = tree.getPathBounds(path);
        int yTranslation = 0;
        if (tree.getRowForPath(path) == tree.getRowCount() - 1)
        {
            if (p.y > pathBounds.y + pathBounds.height / 2)
                yTranslation = pathBounds.height;
        }

        cueLabel.setVisible(dropPosition != DROP_ON);

        if (dropPosition != DROP_ON)
        {
            cueLabel.setVisible(true);
            // The position is converted from the event component into dragPane coordinates,
            // because the label lives in the layered pane and not in the tree.
            Point convPt = SwingUtilities.convertPoint(c, new Point(0, pathBounds.y + yTranslation), dragPane);
            cueLabel.setLocation(convPt.x, convPt.y);
        }
    }

    /*
     * DragSourceListener
     */
    /**
     * @see DragSourceListener#dragDropEnd(DragSourceDropEvent)
     */
    public void dragDropEnd(DragSourceDropEvent dsde)
    {
        // The drag set is cleared whether or not the drop succeeded, so the next drag starts
        // empty.
        dragSet.clear();

        // hide the drag pane
        if (drawImage)
        {
            // The cue label is removed only if the drag pane was set up, and the area is repainted
            // so no stray bar remains.
            if (dragPane != null)
            {
                dragPane.remove(cueLabel);
                dragPane.repaint(cueLabel.getBounds());
            }
        }
    }


    /**
     * @see  DragSourceListener#dragEnter(DragSourceDragEvent)
     */
    final public void dragEnter(DragSourceDragEvent e)
    {
        setCursorForInternalDrag(e);
    }

    /**
     * @see  DragSourceListener#dragOver(DragSourceDragEvent)
     */
    final public void dragOver(DragSourceDragEvent e)
    {
        setCursorForInternalDrag(e);
    }


    /**
     * @see DragSourceListener#dropActionChanged(DragSourceDragEvent)
     */
    final public void dropActionChanged(DragSourceDragEvent e)
    {
        setCursorForInternalDrag(e);
    }
    /**
     * @see DragSourceListener#dragExit(DragSourceEvent)
     */
    final public void dragExit(DragSourceEvent e)
    {
        e.getDragSourceContext().setCursor(DragSource.DefaultMoveNoDrop);
    }

    private void setCursorForInternalDrag(DragSourceDragEvent e)
    {
        int action = e.getDropAction();
        // ACTION_COPY_OR_MOVE, ACTION_LINK and ACTION_NONE all fall to the no-drop cursor.
        if(action == DnDConstants.ACTION_COPY)
            e.getDragSourceContext().setCursor(DragSource.DefaultCopyDrop);
        else if(action == DnDConstants.ACTION_MOVE)
            e.getDragSourceContext().setCursor(DragSource.DefaultMoveDrop);
        else
            e.getDragSourceContext().setCursor(DragSource.DefaultMoveNoDrop);
    }

    /*
     * DropTargetListener
     */
    /**
     * @see DropTargetListener#dragEnter(DropTargetDragEvent)
     */
    final public void dragEnter(DropTargetDragEvent e)
    {
        TreeCellRenderer renderer = tree.getCellRenderer();
        // Highlighting is switched on for the duration of the drag over this tree and switched off
        // again in dragExit and drop.
        if(renderer instanceof DnDSelectionSupport) {
            ((DnDSelectionSupport)renderer).enableDnDSelection(true);
        }
        handleInternalDropTarget(e);
    }

    /**
     * @see DropTargetListener#dragOver(DropTargetDragEvent)
     */
    public void dragOver(DropTargetDragEvent e)
    {
        handleInternalDropTarget(e);
    }


    /**
     * @see DropTargetListener#dropActionChanged(DropTargetDragEvent)
     */
    final public void dropActionChanged(DropTargetDragEvent e)
    {
        handleInternalDropTarget(e);
    }


    /**
     * @see DropTargetListener#dragExit(DropTargetEvent)
     */
    final public void dragExit(DropTargetEvent e)
    {
        cueLabel.setVisible(false);

        TreeCellRenderer renderer = tree.getCellRenderer();
        if(renderer instanceof DnDSelectionSupport) {
            ((DnDSelectionSupport)renderer).enableDnDSelection(false);
            if(lastPath!=null) {
                Rectangle rect = tree.getPathBounds(lastPath);
                if(rect!=null) {
                    tree.repaint(rect);
                }
            }
        }
    }

    private TreePath lastPath = null;
    private void handleInternalDropTarget(DropTargetDragEvent e)
    {
        Point p = e.getLocation();
        TreePath path = tree.getPathForLocation(p.x, p.y);
        if (path != null)
        {
            Point pt = updateDropPosition(p);

            TreeCellRenderer renderer = tree.getCellRenderer();

            if(renderer instanceof DnDSelectionSupport) {
                ((DnDSelectionSupport)renderer).setDnDSelection(new Integer(tree.getRowForPath(path)));
            }

            // The previous row is repainted only when it differs (reference comparison) to erase
            // its highlight. The current row is always repainted.
            if(lastPath!=null&&lastPath!=path) {
                Rectangle rect = tree.getPathBounds(lastPath);
                if(rect!=null) {
                    tree.repaint(rect);
                }
            }
            tree.repaint(tree.getPathBounds(path));

            // lastPath is remembered so dragExit and drop can erase the highlight they leave
            // behind.
            lastPath = path;

            int action = e.getDropAction();
            if (canPerformAction(action, (DefaultMutableTreeNode) path.getLastPathComponent(), e.getCurrentDataFlavorsAsList()))
            {
                // If dropping onto a sibling of the dragged node, show the cue line and refuse a drop on the node itself
                Transferable transferable = dragSet.getTransferable();
                // canPerformAction returns false for a null transferable, so it is non-null here
                // unless dragSet changed in between.
                if (transferable.isDataFlavorSupported(AbstractTreeTransferHandler.TREEPATH_FLAVOR))
                {
                    try
                    {
                        // Only the first dragged path is compared. A source that shares the
                        // target's parent counts as a sibling move.
                        TreePath sourceNodePath = GenericsUtils.checkedListCast(TreePath.class, (List) transferable.getTransferData(AbstractTreeTransferHandler.TREEPATH_FLAVOR)).get(0);
                        Object sourceNode = sourceNodePath.getLastPathComponent();
                        if(sourceNode instanceof DefaultMutableTreeNode && path.getParentPath() != null &&
                           ((DefaultMutableTreeNode)sourceNode).getParent() ==  path.getParentPath().getLastPathComponent())
                        {
                            if(drawImage)
                            {
                                paintCueLine(pt, ((DropTarget)e.getSource()).getComponent());
                            }
                            if(renderer instanceof DnDSelectionSupport) {
                                ((DnDSelectionSupport)renderer).setDnDSelection(new Integer(-1));
                            }
                            // Among siblings only reordering is allowed: DROP_BEFORE and
                            // DROP_AFTER are accepted, and DROP_ON is rejected.
                            if(dropPosition == DROP_ON)
                            {
                                e.rejectDrag();
                                return;
                            }
                        }
                    }
                    catch (UnsupportedFlavorException err)
                    {
                        // should not happen
                        err.printStackTrace();
                    }
                    catch (IOException err)
                    {
                        // should not happen
                        err.printStackTrace();
                    }
                }
                e.acceptDrag(action);
            }
            else
            {
                e.rejectDrag();
                if (renderer instanceof DnDSelectionSupport)
                {
                    ((DnDSelectionSupport)renderer).setDnDSelection(new Integer(-1));
                    tree.repaint();
                }
            }
        }
        else
        {   // if not over a valid TreePath
            cueLabel.setVisible(false);
            e.rejectDrag();
            TreeCellRenderer renderer = tree.getCellRenderer();
            if(renderer instanceof DnDSelectionSupport) {
                ((DnDSelectionSupport)renderer).setDnDSelection(new Integer(-1));
                tree.repaint();
            }
        }
    }


    /**
     * @see DropTargetListener#drop(DropTargetDropEvent)
     */
    final public void drop(DropTargetDropEvent e)
    {
        TreeCellRenderer renderer = tree.getCellRenderer();
        if(renderer instanceof DnDSelectionSupport) {
            ((DnDSelectionSupport)renderer).enableDnDSelection(false);
            if(lastPath!=null) {
                Rectangle rect = tree.getPathBounds(lastPath);
                if(rect!=null) {
                    tree.repaint(rect);
                }
            }
        }

        int action = e.getDropAction();

        // Get the drop node from the event location.
        Point p = e.getLocation();
        TreePath path = tree.getPathForLocation(p.x, p.y);

        if (path != null)
        {
            // Set the selection path to the drop node - if it's not, drags will set the selected rows, but
            // drops won't
            tree.setSelectionPath(path);
            DefaultMutableTreeNode targetNode = (DefaultMutableTreeNode) path.getLastPathComponent();

            Transferable transferable = dragSet.getTransferable();

            if (transferable != null)
            {
                Collection uplData = getSourceObjects();
                boolean success;
                try
                {
                    success = executeDrop(action, transferable, tree, uplData, targetNode);
                    if (success)
                    {
                        e.acceptDrop(action);
                    }
                    else
                    {
                        e.rejectDrop();
                    }
                    e.dropComplete(success);
                }
                finally
                {
                    // Cleanup runs even if executeDrop throws.
                    dropThreadCompleted();
                }
                // Return here so the rejection below is not sent a second time.
                return;
            }
        }
        else
        {
            // A drop outside any row clears the selection before it is rejected.
            tree.setSelectionPath(null);
        }
        // if data is null, or path is invalid
        e.rejectDrop();
        e.dropComplete(false);
    }

    /**
     * Returns the tree-coordinate point where the cue belongs and sets dropPosition as a side
     * effect. Outside any row it always yields DROP_ON and a copy of the location.
     */
    private Point updateDropPosition(Point location)
    {
        Point pt = new Point(location) ;
        int row = tree.getRowForLocation(pt.x, pt.y);
        Point result;
        if (row != -1)
        {
            Rectangle bounds = tree.getRowBounds(row);
            int relY = pt.y - bounds.y;
            int height = bounds.height;
            // The row is split into thirds. For example, with height 18, relY 0-5 is DROP_BEFORE,
            // 6-12 is DROP_ON, and 13-17 is DROP_AFTER. Only the lower third depends on depth.
            if (relY < (height / 3))
            {
                dropPosition = DROP_BEFORE;
                // This overwrites the caller's Point with (-1,-1) for DROP_BEFORE and DROP_AFTER.
                // The returned point is what carries the cue position.
                location.setLocation(-1, -1);
                result = new Point(0, bounds.y);
            }
            else if (relY > (height * 2 / 3))
            {
                // A path count of 2 means the row is a direct child of the root. Only those rows
                // get DROP_AFTER; deeper rows treat the lower third as DROP_ON.
                if(tree.getPathForRow(row).getPathCount() == 2)
                {
                    dropPosition = DROP_AFTER;
                    location.setLocation(-1, -1);
                    result = new Point(0, bounds.y + bounds.height);
                }
                else
                {
                    dropPosition = DROP_ON;
                    result = new Point(0, bounds.y + bounds.height / 2);
                }
            }
            else
            {
                dropPosition = DROP_ON;
                result = new Point(0, bounds.y + bounds.height / 2);
            }
        }
        else
        {
            dropPosition = DROP_ON;
            result = pt;
        }
        return result;
    }
}
