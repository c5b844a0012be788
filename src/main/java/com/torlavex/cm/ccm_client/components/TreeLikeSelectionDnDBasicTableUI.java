package com.torlavex.cm.ccm_client.components;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.util.ErrorSupport;
import com.torlavex.cm.ccm_client.util.GuiTools;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;

import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.plaf.basic.BasicTreeUI;
import javax.swing.tree.TreePath;

/**
 * A DnDBasicTableUI implementation that makes a table's row selection work
 * like the row selection of a JTree.
 * <p>
 * When the user presses the mouse on a row that is already selected, the
 * selection is not changed right away; it is changed when the mouse is
 * released instead.  This keeps a multiple selection intact so that it can
 * be dragged.  A press on the expand control of a selected row toggles the
 * expanded state of that row.
 * <p>
 * The expand/collapse handling is delegated to a BasicTreeUI installed on
 * the tree passed to {@link #setTree(JTree, ErrorSupport)}.
 */
@Version("%full_filespec: TreeLikeSelectionDnDBasicTableUI.java,1:java:J#1 %")
class TreeLikeSelectionDnDBasicTableUI extends DnDBasicTableUI {
  
  /**
   * The ErrorSupport instance for reporting errors
   */
  private ErrorSupport errorSupport;

  /**
   * TreeLikeSelectionMouseInputHandler instance
   */
  private TreeLikeSelectionMouseInputHandler treeLikeSelectionMouseInputHandler;
  
  /**
   * Creates a new TreeLikeSelectionMouseInputHandler
   * 
   * @see com.torlavex.cm.ccm_client.components.DnDBasicTableUI
   */
  @Override
  protected MouseInputHandler getNewMouseInputHandler() {
    // Created once and reused, so the handler the table uses is the same instance that setTree
    // later gives the tree to.
    if (treeLikeSelectionMouseInputHandler == null) {
      treeLikeSelectionMouseInputHandler = new TreeLikeSelectionMouseInputHandler();
    }
    return treeLikeSelectionMouseInputHandler;
  }
  
  /**
   * Called to set the tree whose expand/collapse behavior is used
   * 
   * @param tree the tree whose expand state is toggled.
   * @param errorSupport the ErrorSupport instance for reporting errors when
   * opening an object.
   */
  void setTree(JTree tree, ErrorSupport errorSupport) {
    // Kept for mouseClicked, which passes it on when a leaf row holding a versioned object is
    // opened.
    this.errorSupport = errorSupport;
    ((TreeLikeSelectionMouseInputHandler)getNewMouseInputHandler()).setTree(tree);
  }

  // ------------------------------------------------------------------
  // PRIVATE HELPER CLASSES
  //

  /**
   * The inner class that gives this UI its distinctive behavior
   */
  private class TreeLikeSelectionMouseInputHandler extends
      MouseInputHandler {
    
    /**
     * The PublicTreeUI instance we delegate to for toggling expand/collapsed
     * state
     */
    private final PublicTreeUI publicTreeUI = new PublicTreeUI();
    
    /**
     * True if the selection should be changed when the mouse is released
     */
    private boolean shouldSelectOnReleased;
    
    /**
     * Creates a new TreeLikeSelectionMouseInputHandler
     */
    public TreeLikeSelectionMouseInputHandler() {
      super();
    }
    
    /**
     * @return true if click is in expand control area (and so we actually
     * changed expand state)
     */
    private boolean checkForClickInExpandControl(MouseEvent event) {
      JTree tree = publicTreeUI.getTree();
      if (tree != null && tree.isEnabled()) {
        // If the tree is editing and is set to stop edits on interaction, a refused stop leaves
        // the expand state untouched.
        if(tree.getUI().isEditing(tree)
           && tree.getInvokesStopCellEditing()
           && !tree.getUI().stopEditing(tree)) {
          return false;
        }
        if(tree.isRequestFocusEnabled()) {
          tree.requestFocus();
        }
        // The closest path exists even for a point below the last row, so the height check below
        // rejects such clicks.
        TreePath path = tree.getClosestPathForLocation(event.getX(), event.getY());
        if(path != null) {
          Rectangle pathBounds = tree.getPathBounds(path);
          if(event.getY() > pathBounds.y + pathBounds.height) {
            // click outside the bounds of the closest row
            return false;
          }
          // Only the left button can toggle an expand control; other buttons fall through to
          // false.
          if (SwingUtilities.isLeftMouseButton(event)) {
            return publicTreeUI.publicCheckForClickInExpandControl(path,
                event.getX(), event.getY());
          }
        }
      }
      return false;
    }
    
    /** 
     * Toggle expanded state if this was a toggle event.
     */
    @Override
    public void mouseClicked(MouseEvent event) {
      super.mouseClicked(event);
      // BasicTreeUI counts a left click as a toggle when its click count equals the tree's toggle
      // click count.
      if(publicTreeUI.publicIsToggleEvent(event)) {
        JTree tree = publicTreeUI.getTree();
        if (tree != null && tree.isEnabled()) {
          TreePath path = tree.getPathForLocation(event.getX(), event.getY());
          if(path != null) {
            // Every node in the tree must be a HierarchyNode; any other node type throws
            // ClassCastException here.
            HierarchyNode node = (HierarchyNode)path.getLastPathComponent();
            if (node.getAllowsChildren()) {
              publicTreeUI.publicToggleExpandState(path);
            } else {
              // This is not an item with children, so open the item if it
              // is a versioned object.
              HierarchyObject hierarchyObject = node.getUserObject();
              if (hierarchyObject != null && hierarchyObject.getClientVersionedObject() != null) {
                GuiTools.handleDoubleClick(hierarchyObject.getClientVersionedObject(), errorSupport);
              }
            }
          }
        }
      }
    }
    
    /** 
     * Invoked when a mouse button has been pressed on a component.
     */
    @Override
    public void mousePressed(MouseEvent event) {
      if (SwingUtilities.isLeftMouseButton(event)) {
        // If the row is already selected, the press either toggles the
        // expand control or the selection is deferred until mouse release,
        // so that a multiple selection can still be dragged.
        int rowPressed = table.rowAtPoint(event.getPoint());
        // rowAtPoint gives -1 outside all rows; isRowSelected(-1) is false, so such presses take
        // the unselected branch.
        if (table.isRowSelected(rowPressed)) {
            
          // A press on a selected row's expand control toggles it at once. Any other press on a
          // selected row keeps the multiple selection for dragging.
          shouldSelectOnReleased =
              !checkForClickInExpandControl(event);
          
          if (!shouldSelectOnReleased) {
            // the press toggled the expand control
            event.consume();
            
            return;
          }
        } else {
          // Reset so a flag left over from an earlier press cannot make this release change the
          // selection.
          shouldSelectOnReleased = false;
        }

        if (shouldSelectOnReleased) {
          // the selection is changed on release
          event.consume();
          return;
        }
      }
      // Non-left presses and presses on unselected rows get the table's normal press handling.
      super.mousePressed(event);
    }
    
    /**
     * Selects the row/column if the selection change was "selected on release".
     */
    @Override
    public void mouseReleased(MouseEvent event) {
      // The flag is only cleared by the next left press, so it still holds for any non-left
      // release until then.
      if (shouldSelectOnReleased) {
        // select is attained by sending a "changeSelection" command
        if (SwingUtilities.isLeftMouseButton(event)) {
          Point pressPoint = event.getPoint();
          // The release location is used, so the row chosen is the one under the pointer at
          // release.
          int pressRow = table.rowAtPoint(pressPoint);
          int pressCol = table.columnAtPoint(pressPoint);
          // Control toggles the row and shift extends the selection, as in JTable.changeSelection.
          table.changeSelection(pressRow, pressCol, event.isControlDown(),
              event.isShiftDown());
        }
      }
      super.mouseReleased(event);
    }
    
    /**
     * Assign the tree for this UI
     */
    public void setTree(JTree tree) {
      publicTreeUI.init(tree);
    }
  }
  
  /**
   * Exposes protected members of BasicTreeUI so that the mouse handler can
   * use them
   */
  private static class PublicTreeUI extends BasicTreeUI {
    
    /**
     * Returns the tree
     */
    public JTree getTree() {
      return tree;
    }
    
    /**
     * Perform preparation and install default stuff
     */
    public void init(JTree tree) {
      this.tree = tree;
      // Only these install steps run and this UI is never set on the tree. They load the icons and
      // indents that the expand-control hit test measures against.
      this.prepareForUIInstall();
      // Install the defaults
      this.installDefaults();
    }
    
    /**
     * Must wrap the protected version
     */
    public boolean publicCheckForClickInExpandControl(TreePath path, int x, int y) {
      // Asserts only run with assertions enabled; otherwise a missing tree fails inside
      // BasicTreeUI.
      assert(this.tree != null) : "publicCheckForClickInExpandControl called before setting the tree";
      if (isLocationInExpandControl(path, x, y)) {
        // The click is handled here, so the caller must not also pass it on as a selection press.
        handleExpandControlClick(path, x, y);
        return true;
      } else {
        return false;
      }
    }
    
    /**
     * Must wrap the protected version
     */
    public boolean publicIsToggleEvent(MouseEvent event) {
      assert(this.tree != null) : "publicIsToggleEvent called before setting the tree";
      return super.isToggleEvent(event);
    }
    
    /**
     * Must wrap the protected version
     */
    public void publicToggleExpandState(TreePath path) {
      assert(this.tree != null) : "publicToggleExpandState called before setting the tree";
      super.toggleExpandState(path);
    }
    
  }
}
