package com.torlavex.cm.ccm_client.components.tree;

import com.torlavex.cm.annotations.Version;

import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JRadioButton;
import javax.swing.JTree;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeWillExpandListener;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.ExpandVetoException;
import javax.swing.tree.TreeCellEditor;
import javax.swing.tree.TreeCellRenderer;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreeSelectionModel;

/**
 * JTree extension that shows Checkbox or Radio button if parent is being
 * disabled then all its children should be shown as disabled.
 */
@Version("%full_filespec: CheckBoxRadioButtonTree.java,10:java:J#1 %")
public class CheckBoxRadioButtonTree extends JTree implements MouseListener,
		TreeWillExpandListener {

	/**
	 * False by default: expanding or collapsing then leaves children alone. mouseClicked disables
	 * children on uncheck regardless of this flag.
	 */
	protected boolean disableChildrenOnParentUncheck;

	/**
	 * Constructor
	 * 
	 */
	public CheckBoxRadioButtonTree() {
		addMouseListener(this);
		addTreeWillExpandListener(this);
		// Every constructor initialises this client property to false; nothing in this class reads
		// it.
		putClientProperty(VALUE_CHECKED, false);
	}

	/**
	 * Constructor
	 * 
	 * @param model set a simple tree model
	 */
	public CheckBoxRadioButtonTree(final TreeModel model) {
		super(model);
		addMouseListener(this);
		addTreeWillExpandListener(this);
		putClientProperty(VALUE_CHECKED, false);
	}

	
	/**
	 * Constructor
	 * 
	 * @param node
	 *            use a decorated tree node
	 * @param asksAllowChildren
	 *            If allow children for leaf or not
	 */
	public CheckBoxRadioButtonTree(final BooleanDecoratedTreeNode node,
			final boolean asksAllowChildren) {
		super(node, asksAllowChildren);
		addMouseListener(this);
		addTreeWillExpandListener(this);
		putClientProperty(VALUE_CHECKED, false);
	}

	/**
	 * Constructor
	 * 
	 * @param model
	 *            root node with check support
	 */
	public CheckBoxRadioButtonTree(final BooleanDecoratedTreeNode model) {
		super(model);
		addMouseListener(this);
		addTreeWillExpandListener(this);
		putClientProperty(VALUE_CHECKED, false);
	}

	/**
	 * @return true for parent being disabled children should be disabled
	 */
	public boolean getDisableChildrenOnParentUncheck() {
		return disableChildrenOnParentUncheck;
	}

	/**
	 * Set behavior of nodes being disabled if parent is unchecked
	 * @param val True if child nodes should be disabled
	 */
	public void setDisableChildrenOnParentUncheck(boolean val) {
		this.disableChildrenOnParentUncheck = val;
	}

	/**
	 * validate lays the tree out again for the new model.
	 */
	public void setModel(TreeModel model) {
		super.setModel(model);

		this.validate();
	}

	/**
	 * Any renderer passed in is wrapped, so passing one that is already a CheckOrRadioRenderer
	 * wraps it twice.
	 */
	public void setCellRenderer(TreeCellRenderer cellRenderer) {
		super.setCellRenderer(new CheckOrRadioRenderer(cellRenderer));
	}

	/**
	 * Wrapped the same way as the renderer; pass the plain editor.
	 */
	public void setCellEditor(TreeCellEditor cellEdit) {
		super.setCellEditor(new CheckOrRadioEditor(cellEdit));
	}
  
	/**
	 * Utility method that will remove internal mouse listener.  
	 */
	public void removeInternelMouseListener() {
		removeMouseListener(this);
	}
	
	/**
	 * Main functionality for toggling checks and radio buttons.
	 */
	public void mouseClicked(final MouseEvent event) {
		// Do not react on mouse clicks if tree is disabled
		if (!isEnabled()) {
			return;
		}
		final int x = event.getX();
		final int y = event.getY();

		// -1 unless the point lies inside a displayed cell, so x is never left of the row start
		// below.
		final int row = getRowForLocation(x, y);

		if (row >= 0) {
			final Rectangle r = getRowBounds(row);
			// The button area spans from the row start to the width of a radio button
			JRadioButton rb = new JRadioButton();
			Dimension d = rb.getPreferredSize();

			int offset = 3; // Left margin excluded from the button area

			final boolean xInRangeMax = x < (r.getX() + d.width);
			// The active area runs from the row start to the start plus a radio button's preferred
			// width. For example, a row at x = 40 with a 20 pixel button reacts to x from 40 to
			// 59. The offset only matters for rows starting at x 3 or less.
			if (x > offset && xInRangeMax) {
				// checkbox enabled
				final BooleanDecoratedTreeNode curNode = (BooleanDecoratedTreeNode) getPathForRow(
						row).getLastPathComponent();

				// The root is compared by identity and never gets a control.
				if (getModel().getRoot() == curNode) {
					// Root node do not have check boxes
					return;
				}

				if (curNode.isEnabled()) {
					// A leaf acts as a radio button: clicking it always checks it, never unchecks
					// it, and also checks its parent. The parent must be a
					// BooleanDecoratedTreeNode.
					if (curNode.isLeaf()) {
						// Radio button
						curNode.setChecked(true);
						((BooleanDecoratedTreeNode) curNode.getParent())
								.setChecked(true);
					} else {
						// Checkbox
						curNode.setChecked(!curNode.isChecked());
					}

					// Change the nodes data
					((DefaultTreeModel) getModel()).nodeChanged(curNode);

					// Toggling the Radio buttons
					if (curNode.isLeaf() && curNode.getSiblingCount() > 0) {
						// Despite the name, this is the clicked leaf's parent. Every other child
						// of it is unchecked, non-leaf siblings included.
						final TreeNode root = curNode.getParent();
						for (int i = 0; i < root.getChildCount(); i++) {
							final BooleanDecoratedTreeNode bdn = ((BooleanDecoratedTreeNode) root
									.getChildAt(i));
							if (bdn.equals(curNode) == false) {
								bdn.setChecked(false);
							}
						}
					} else if (curNode.isChecked()) {
						// Only a checked non-leaf reaches this loop, because a leaf has no
						// children. It re-enables direct children only.
						for (int i = 0; i < curNode.getChildCount(); i++) {
							((BooleanDecoratedTreeNode) curNode.getChildAt(i))
									.setEnabled(true);
						}
					}

					// Unchecking a parent disables only its direct children; grandchildren keep
					// their enabled state.
					if (curNode.isLeaf() == false && !curNode.isChecked()) {
						// Disable all children nodes
						for (int i = 0; i < curNode.getChildCount(); i++) {
							((BooleanDecoratedTreeNode) curNode.getChildAt(i))
									.setEnabled(false);
						}
					}
					// Lays the tree out again after the check state changes.
					revalidate();
				} // else not enabled -> no change
			} // click outside the button area
		}
	}

	public void mouseEntered(MouseEvent arg0) {

	}

	public void mouseExited(MouseEvent arg0) {

	}

	public void mousePressed(MouseEvent arg0) {

	}

	public void mouseReleased(MouseEvent arg0) {

	}

	/**
	 * Collapsing an unchecked non-root parent disables its direct children when the flag is set.
	 * It never vetoes.
	 */
	public void treeWillCollapse(TreeExpansionEvent expansionEvent)
			throws ExpandVetoException {
		final BooleanDecoratedTreeNode curNode = (BooleanDecoratedTreeNode) expansionEvent
				.getPath().getLastPathComponent();

		if (disableChildrenOnParentUncheck && !curNode.isLeaf()
				&& !curNode.isChecked() && getModel().getRoot() != curNode) {
			// Disable all children nodes
			for (int i = 0; i < curNode.getChildCount(); i++) {
				BooleanDecoratedTreeNode lastNode = ((BooleanDecoratedTreeNode) curNode
						.getChildAt(i));
				lastNode.setEnabled(false);
			}
		}
	}

	/**
	 * Same rule as collapse, applied before expansion so the children first appear disabled. It
	 * never vetoes.
	 */
	public void treeWillExpand(TreeExpansionEvent expansionEvent)
			throws ExpandVetoException {
		final BooleanDecoratedTreeNode curNode = (BooleanDecoratedTreeNode) expansionEvent
				.getPath().getLastPathComponent();

		if (disableChildrenOnParentUncheck && !curNode.isLeaf()
				&& !curNode.isChecked() && getModel().getRoot() != curNode) {
			// Disable all children nodes
			for (int i = 0; i < curNode.getChildCount(); i++) {
				BooleanDecoratedTreeNode lastNode = ((BooleanDecoratedTreeNode) curNode
						.getChildAt(i));
				lastNode.setEnabled(false);
			}
		}
	}

	public TreeSelectionModel getSelectionModel() {
		return selectionModel;
	}

	/**
	 * Client property key set to false by every constructor.
	 */
	public static final String VALUE_CHECKED = "valueChecked";

}
