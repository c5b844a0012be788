package com.torlavex.cm.ccm_client.panes;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.CcmClient;
import com.torlavex.cm.ccm_client.CcmFrame;
import com.torlavex.cm.ccm_client.components.BlankClientObject;
import com.torlavex.cm.ccm_client.components.CcmClientToolTipSupport;
import com.torlavex.cm.ccm_client.components.ClientCmObject;
import com.torlavex.cm.ccm_client.components.ClientObject;
import com.torlavex.cm.ccm_client.components.ClientProjectConflict;
import com.torlavex.cm.ccm_client.components.ClientProjectGrouping;
import com.torlavex.cm.ccm_client.panes.explorer.ExplorerModel;
import com.torlavex.cm.ccm_client.util.CcmColors;
import com.torlavex.cm.ccm_client.util.CcmSelection;
import com.torlavex.cm.ccm_client.util.CcmSelectionSet;
import com.torlavex.cm.ccm_client.util.GuiTools;
import com.torlavex.cm.ccm_client.util.events.SelectionEvent;
import com.torlavex.cm.ccm_client.util.listeners.SelectionListener;
import com.torlavex.cm.ccm_client.util.query.QueryHelper;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.util.Factories;
import com.torlavex.cm.util.JavaUtils;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

/**
 * SelectionMonitorPane allows displaying and monitoring selections and
 * clipboard contents as they change.
 */
@Version("%full_filespec: SelectionMonitorPane.java,11:java:J#1 %")
public class SelectionMonitorPane extends CcmFrame implements TreeModelListener {

  /**
   * Selections and clipboard are shown in one tree model that follows the global CcmSelectionSet.
   */
  private static final long serialVersionUID = 1L;

  private final JTree tree;

  private final SelectionTreeModel model = new SelectionTreeModel();

  /** Set when closing the window removed the listeners; show() adds them again. */
  private boolean detached;

  /**
   * Wrapper model for CcmSelectionSet that uses a TreeModel to display
   * selections and clipboard contents.
   */
  private static class SelectionTreeModel extends DefaultTreeModel implements
      SelectionListener, CcmSelectionSet.SelectionClipboardListener, PropertyChangeListener {

    private static final long serialVersionUID = 1L;

    private final Collection<CcmSelection> selections = new Vector<CcmSelection>();

    private final DefaultMutableTreeNode selectionsNode, clipboardNode;

    /**
     * Registers this model with the global CcmSelectionSet for selection, property and clipboard
     * changes, so the set holds a reference to it until each listener is removed.
     */
    public SelectionTreeModel() {
      super(new DefaultMutableTreeNode("Selection Set"));
      CcmSelectionSet set = CcmClient.getCcmSelectionSet();
      set.addSelectionListener(this);
      set.addPropertyChangeListener(this);
      set.addSelectionClipboardListener(this);
      selectionsNode = new DefaultMutableTreeNode("Selections");
      clipboardNode = new DefaultMutableTreeNode("Clipboard");
      ((DefaultMutableTreeNode) this.root).add(selectionsNode);
      ((DefaultMutableTreeNode) this.root).add(clipboardNode);
    }

    /**
     * Fills the selections and clipboard subtrees with the current selections
     * and clipboard contents.
     */
    public void refresh() {
      updateSelections();
      updateClipboard();
    }

    /**
     * Updates the selections subtree in response to a change in the selections
     * set.
     */
    public void selectionAdded(SelectionEvent se) {
      updateSelections();
    }

    /**
     * Updates the selections subtree in response to a change in the selections
     * set.
     */
    public void selectionSet(SelectionEvent se) {
      updateSelections();
    }

    /**
     * Updates the selections subtree in response to a change in the selections
     * set.
     */
    public void propertyChange(PropertyChangeEvent evt) {
      // Only the "selection" property triggers an update; all other property names are ignored.
      if (evt.getPropertyName().equals("selection"))
        updateSelections();
    }

    /**
     * Updates the selections subtree in response to a change in the selections
     * set.
     */
    private void updateSelections() {
      // synchronize actual selection set with local copy
      Collection newSelections = CcmClient.getCcmSelectionSet()
          .getCopyOfSelections();

      // remove after deselection
      int childCount = selectionsNode.getChildCount();
      List removeIdxs = Factories.arrayList();
      List<Object> removeObjects = Factories.arrayList();
      // Walks children from last to first so removing index i does not shift the indices still to
      // be checked. Inserting at position 0 keeps the collected indices ascending, as
      // nodesWereRemoved expects.
      for (int i = childCount - 1; i >= 0; i--) {
        TreeNode node = selectionsNode.getChildAt(i);
        // remove selection nodes that have been removed and any
        // 'no selections' node
        if (node instanceof SelectionNode
            && !newSelections.contains(((SelectionNode) node).getUserObject())
            || node instanceof NoSelectionsNode) {
          // Nodes are detached before nodesWereRemoved is called, because the notification reports
          // a removal that has already happened.
          selectionsNode.remove(i);
          removeIdxs.add(0, Integer.valueOf(i));
          removeObjects.add(0, node);
        }
      }

      // notify model only if there was something to remove
      if (removeIdxs.size() > 0)
        this.nodesWereRemoved(selectionsNode, getIntArray(removeIdxs),
            removeObjects.toArray(new Object[removeObjects.size()]));

      // add after selection
      List addedIdx = Factories.arrayList();
      for (Iterator iter = newSelections.iterator(); iter.hasNext();) {
        CcmSelection selection = (CcmSelection) iter.next();
        // Compares against the previous snapshot, not the tree, so only new selections are added.
        // They are appended at the end: with 2 children left and 1 new selection, the new index is
        // 2.
        if (!selections.contains(selection)) {
          selectionsNode.add(new SelectionNode(selection));
          addedIdx.add(Integer.valueOf(selectionsNode.getChildCount() - 1));
        }
      }

      // 'no selections' node if none added
      if (selectionsNode.getChildCount() == 0) {
        // The placeholder was always removed above, so at most one 'No selections' node exists,
        // and it sits at index 0.
        selectionsNode.add(new NoSelectionsNode());
        addedIdx.add(Integer.valueOf(0));
      }

      // notify model only if something was added
      if (!addedIdx.isEmpty())
        this.nodesWereInserted(selectionsNode, getIntArray(addedIdx));

      // sync the copy
      selections.clear();
      // The snapshot is replaced only after the add step, which needs the old contents to tell
      // which selections are new.
      selections.addAll(newSelections);
    }

    /**
     * Handles changes to clipboard contents.
     */
    public void clipboardContentsChanged() {
      updateClipboard();
    }

    /**
     * Updates the clipboard subtree in response to changed clipboard contents.
     */
    private void updateClipboard() {
      // Unlike selections, the clipboard subtree is rebuilt from scratch on every change.
      Collection clipboard = CcmClient.getCcmSelectionSet().getFromClipboard();

      // remove all existing nodes
      int childCount = clipboardNode.getChildCount();
      List<Integer> removeIdxs = Factories.arrayList();
      List<TreeNode> removeObjects = Factories.arrayList();
      for (int i = childCount - 1; i >= 0; i--) {
        TreeNode node = clipboardNode.getChildAt(i);
        clipboardNode.remove(i);
        removeIdxs.add(0, Integer.valueOf(i));
        removeObjects.add(0, node);
      }

      // notify model only if there was something to remove
      if (!removeIdxs.isEmpty())
        this.nodesWereRemoved(clipboardNode, getIntArray(removeIdxs),
            JavaUtils.toArray(Object.class, removeObjects));

      // add clipboard contents
      List<Integer> addedIdx = Factories.arrayList();
      for (Iterator iter = clipboard.iterator(); iter.hasNext();) {
        CcmSelection selection = (CcmSelection) iter.next();
        clipboardNode.add(new SelectionNode(selection));
        addedIdx.add(Integer.valueOf(clipboardNode.getChildCount() - 1));
      }

      // 'no selections' node if none added
      if (clipboardNode.getChildCount() == 0) {
        clipboardNode.add(new NoSelectionsNode());
        addedIdx.add(Integer.valueOf(0));

      }

      // notify model only if there is something to add
      if (!addedIdx.isEmpty())
        this.nodesWereInserted(clipboardNode, getIntArray(addedIdx));
    }
  }

  /**
   * Cell renderer for SelectionMonitorPane's JTree.
   */
  private class SelectionTreeCellRenderer extends DefaultTreeCellRenderer
      implements CcmClientToolTipSupport {

    private static final long serialVersionUID = 1L;

    public SelectionTreeCellRenderer() {
      super();
    }

    /**
     * Called by JTree to render a row.
     */
    @Override
    public Component getTreeCellRendererComponent(JTree tree, Object value,
        boolean selected, boolean expanded, boolean leaf, int row,
        boolean hasFocus) {
      // DefaultTreeCellRenderer returns itself, so component and this are the same label; the
      // extra component.setText calls set the same text again.
      JLabel component = (JLabel) super.getTreeCellRendererComponent(tree,
          value, selected, expanded, leaf, row, hasFocus);

      Object userObject = ((DefaultMutableTreeNode) value).getUserObject();
      // Selections are unwrapped so a selection is drawn like the object it holds. Plain string
      // nodes match no branch below and keep the text set by super.
      if (userObject instanceof CcmSelection)
        userObject = ((CcmSelection) userObject).getObject();

      // Colours are reapplied on every render, so changes in CcmColors show on the next repaint.
      this.setBackgroundSelectionColor(CcmColors
          .getSelectionBackgroundColor());
      this
          .setBorderSelectionColor(CcmColors
              .getSelectionBackgroundColor());
      this.setTextSelectionColor(CcmColors.getSelectionForegroundColor());

      if (userObject instanceof ClientObject) {
        try {
          setIcon(userObject instanceof BlankClientObject ? null
              : ((ClientObject) userObject).getIcon());
          String displayName = (userObject instanceof BlankClientObject) ? "BlankClientObject"
              : ((ClientObject) userObject).getFullName();
          setText(displayName);
          component.setText(displayName);
        } catch (CcmException e) {
          // If the lookup fails, the row keeps the text super derived from the node.
          CcmClient.getMessageManager().reportError(e);
        }
        // Decoration is skipped for selected rows so the selection colours stay. Conflicts at the
        // branch below are decorated even when selected.
        if (!selected)
          GuiTools.decorator(this, ((ClientObject) userObject).isModifiable());
      } else if (userObject instanceof QueryHelper) {
        setIcon(((QueryHelper) userObject).getIcon());
        String name = ((QueryHelper) userObject).getQueryName();
        setText(name);
        component.setText(name);
        if (!selected)
          GuiTools.decorator(this, ((QueryHelper) userObject).isEditable());
      } else if (userObject instanceof ClientProjectGrouping) {
        setIcon(((ClientProjectGrouping) userObject).getIcon());
        if (!selected)
          GuiTools.decorator(this, ((ClientProjectGrouping) userObject)
              .isModifiable());
      } else if (userObject instanceof ClientProjectConflict) {
        setIcon(null);
        setText("Conflict: "
            + ((ClientProjectConflict) userObject).getConflictDescription());
        GuiTools.decorator(this, true);
      } else if (userObject instanceof JLabel) {
        setIcon(((JLabel) userObject).getIcon());
        setText(((JLabel) userObject).getText());
        component.setText(((JLabel) userObject).getText());
        if (!selected)
          setForeground(((JLabel) userObject).getForeground());
      } else if (userObject instanceof ExplorerModel.GroupNode) {
        setIcon(null);
        setText(userObject.toString());
      } else
        setIcon(null);

      // The tooltip always mirrors the final row text.
      setToolTipText(getText());

      return component;
    }

    /**
     * Text starts after the left inset, plus the icon and gap when an icon is set. For example,
     * inset 2, icon 16 and gap 4 give x = 22.
     */
    public Point getTextOffset() {
      Insets insets = getInsets();
      int x = insets.left;
      int y = insets.bottom;
      Icon icon = getIcon();
      if (icon != null)
        x += icon.getIconWidth() + getIconTextGap();
      return new Point(x, y);
    }

    public Font getFont() {
      return super.getFont();
    }

    /**
     * selected is the state from the most recent getTreeCellRendererComponent call.
     */
    public Color getTextBackgroundColor() {
      if (selected)
        return getBackgroundSelectionColor();
      else
        return getBackgroundNonSelectionColor();
    }

    public Color getTextForegroundColor() {
      return getForeground();
    }

    /**
     * Called by JTree to render node with closed and unselected icon.
     */
    @Override
    public Icon getClosedIcon() {
      return getTypeIcon(super.getClosedIcon());
    }

    /**
     * Called by JTree to render node with leaf and unselected icon.
     */
    @Override
    public Icon getLeafIcon() {
      return getTypeIcon(super.getLeafIcon());
    }

    /**
     * Called by JTree to render node with open and selected icon.
     */
    @Override
    public Icon getOpenIcon() {
      return getTypeIcon(super.getOpenIcon());
    }

    /**
     * Returns correct icon, given default DefaultTreeCellRenderer's default
     * icon.
     */
    private Icon getTypeIcon(Icon defaultIcon) {
      // find selected path and use icon from user object
      TreePath selection = tree.getSelectionPath();
      // Falls back to the default icon when nothing is selected or the selected node holds no
      // QueryHelper.
      if (selection != null) {
        Object lastPathComp = ((DefaultMutableTreeNode) selection
            .getLastPathComponent()).getUserObject();
        if (lastPathComp instanceof QueryHelper)
          return ((QueryHelper) lastPathComp).getIcon();
      }
      return defaultIcon;
    }
  }

  /**
   * Default constructor.
   */
  public SelectionMonitorPane() {
    super();
    tree = new JTree(model);
    tree.setCellRenderer(new SelectionTreeCellRenderer());
    // The listener must be added before refresh so the initial insertions reach treeNodesInserted
    // and both subtrees get expanded.
    model.addTreeModelListener(this);
    model.refresh();
    JScrollPane scrollPane = new JScrollPane();
    scrollPane.getViewport().add(tree);

    this.setBackground(Color.WHITE);
    this.getContentPane().add(scrollPane);
    this.setSize(300, 300);
    this.setTitle("Selection Monitor");

    // Make sure that listener are cleaned up when the window is closed.
    this.addWindowListener(new WindowAdapter() {
      // Called from both closing and closed, so the detach happens whichever event is delivered.
      private void cleanup() {
        detached = true;
        model.removeTreeModelListener(SelectionMonitorPane.this);
        CcmSelectionSet set = CcmClient.getCcmSelectionSet();
        set.removeSelectionListener(model);
        set.removePropertyChangeListener(model);
        set.removeSelectionClipboardListener(model);
      }

      public void windowClosed(WindowEvent evt) {
        cleanup();
      }

      public void windowClosing(WindowEvent evt) {
        cleanup();
      }
    });
  }

  /**
   * Shows the window.
   */
  public void show() {
    // Restores an iconified window before showing it.
    setState(Frame.NORMAL);
    // A window shown again after it was closed listens again and catches up with the set.
    if (detached) {
      detached = false;
      model.addTreeModelListener(this);
      CcmSelectionSet set = CcmClient.getCcmSelectionSet();
      set.addSelectionListener(model);
      set.addPropertyChangeListener(model);
      set.addSelectionClipboardListener(model);
      model.refresh();
    }
    super.show();
  }

  public void treeNodesChanged(TreeModelEvent e) {
    // empty
  }

  public void treeNodesInserted(TreeModelEvent e) {
    final TreePath tp = e.getTreePath();
    // Expansion is deferred so it runs after every model listener, including the JTree itself, has
    // handled the insertion.
    SwingUtilities.invokeLater(new Runnable() {
      public void run() {
        tree.expandPath(tp);
      }
    });
  }

  public void treeNodesRemoved(TreeModelEvent e) {
    // empty
  }

  public void treeStructureChanged(TreeModelEvent e) {
    // empty
  }

  /**
   * Node to be displayed in selections subtree to indicate no selections found.
   */
  private static class NoSelectionsNode extends DefaultMutableTreeNode {

    private static final long serialVersionUID = 1L;

    public NoSelectionsNode() {
      super("No selections");
    }
  }

  /**
   * Node that's a generic container for items in selection set or clipboard.
   * It adds a 'toString' info sub-node showing what the selection's object's
   * toString returned. If the selection object has a non-empty context, it adds
   * sub-nodes showing context item names and values.
   */
  private static class SelectionNode extends DefaultMutableTreeNode {

    private static final long serialVersionUID = 1L;

    public SelectionNode(CcmSelection selection) {
      // The CcmSelection is the user object. updateSelections matches nodes by it, and the
      // renderer unwraps it.
      super(selection);

      // add toString node
      this.add(new DefaultMutableTreeNode("toString: "
          + selection.getObject().toString()));

      // add sub-nodes for context items, showing name and value
      Map context = selection.getContext();
      // The context must be non-null, and its keys must be Strings or the cast fails.
      for (Iterator iter = context.entrySet().iterator(); iter.hasNext();) {
        Map.Entry entry = (Map.Entry) iter.next();
        Object value = entry.getValue();
        String key = (String) entry.getKey();

        // when object is cm object, show display name instead
        try {
          // If the display name cannot be fetched, the raw value is shown through its toString.
          if (value instanceof ClientCmObject)
            value = ((ClientCmObject) value).getDisplayName();
        } catch (CcmException e) {
          // ignore
        }

        // add node, displaying key: value as node's text
        this.add(new DefaultMutableTreeNode(key + ": "
            + (value != null ? value : "null")));
      }
    }

    /**
     * Overrides isLeaf to return false if node's CcmSelection has a non-empty
     * context.
     */
    public boolean isLeaf() {
      return ((CcmSelection) userObject).getContext().size() == 0;
    }
  }

  /**
   * Converts list of integers into int[].
   */
  private static int[] getIntArray(List<Integer> intList) {
    // Copies in list order, so [3, 5] becomes {3, 5}.
    int[] intArr = new int[intList.size()];
    for (int i = 0; i < intList.size(); i++)
      intArr[i] = intList.get(i).intValue();
    return intArr;
  }
}
