/*
 * Decorates a delegate tree cell editor by placing a check box to the left of the delegate's
 * editing component inside this panel. The box only mirrors the node's checked and enabled flags.
 * Every CellEditor call, including the edited value, is forwarded unchanged to the delegate, so
 * the box's state is not part of the edit result. CheckOrRadioEditor builds a new instance for
 * each non-leaf, non-root cell it edits.
 */
package com.torlavex.cm.ccm_client.components.tree;

import com.torlavex.cm.annotations.Version;

import java.awt.BorderLayout;
import java.awt.Component;
import java.util.EventObject;

import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JTree;
import javax.swing.event.CellEditorListener;
import javax.swing.tree.TreeCellEditor;

/**
 * Tree cell editor that shows a check box next to the wrapped editor's
 * component.
 */
@Version("%full_filespec: CheckEditor.java,4:java:J#1 %")
public class CheckEditor extends JPanel implements TreeCellEditor {
	private final TreeCellEditor cellEditor;

	/**
	 * Constructor
	 * 
	 * @param cellEditor
	 *            CellEditor to be encapsulated
	 */
	public CheckEditor(TreeCellEditor cellEditor) {
		this.cellEditor = cellEditor;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see javax.swing.tree.TreeCellEditor#getTreeCellEditorComponent(javax.swing.JTree,
	 *      java.lang.Object, boolean, boolean, boolean, int)
	 */
	public Component getTreeCellEditorComponent(JTree tree, Object value,
			boolean isSelected, boolean expanded, boolean leaf, int row) {
		// The delegate is asked first because its component supplies the background that both the
		// panel and the check box copy.
		Component editor = cellEditor.getTreeCellEditorComponent(tree, value,
				isSelected, expanded, leaf, row);

		JCheckBox check = new JCheckBox("", false);

		// getPathForRow returns null for a row that is not visible; the box then stays unchecked
		// and enabled. Otherwise the node must be a BooleanDecoratedTreeNode, or the cast fails.
		if (tree.getPathForRow(row) != null) {
			BooleanDecoratedTreeNode curNode = (BooleanDecoratedTreeNode) tree
					.getPathForRow(row).getLastPathComponent();
			check.setSelected(curNode.isChecked());
			check.setEnabled(curNode.isEnabled());
		}

		this.setBackground(editor.getBackground());
		check.setBackground(editor.getBackground());

		this.setLayout(new BorderLayout());
		this.add(check, BorderLayout.WEST);
		this.add(editor, BorderLayout.CENTER);

		// A disabled tree disables the panel as well, whatever the node's own enabled flag is.
		this.setEnabled(tree.isEnabled());

		return this;

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see javax.swing.CellEditor#addCellEditorListener(javax.swing.event.CellEditorListener)
	 */
	public void addCellEditorListener(CellEditorListener cellEditorListener) {
		cellEditor.addCellEditorListener(cellEditorListener);

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see javax.swing.CellEditor#cancelCellEditing()
	 */
	public void cancelCellEditing() {
		cellEditor.cancelCellEditing();

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see javax.swing.CellEditor#getCellEditorValue()
	 */
	public Object getCellEditorValue() {
		// The value comes only from the delegate; the checked state is changed elsewhere, by the
		// tree's own mouse handling.
		return cellEditor.getCellEditorValue();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see javax.swing.CellEditor#isCellEditable(java.util.EventObject)
	 */
	public boolean isCellEditable(EventObject event) {
		return cellEditor.isCellEditable(event);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see javax.swing.CellEditor#removeCellEditorListener(javax.swing.event.CellEditorListener)
	 */
	public void removeCellEditorListener(CellEditorListener cellEditorListener) {
		cellEditor.removeCellEditorListener(cellEditorListener);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see javax.swing.CellEditor#shouldSelectCell(java.util.EventObject)
	 */
	public boolean shouldSelectCell(EventObject event) {
		return cellEditor.shouldSelectCell(event);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see javax.swing.CellEditor#stopCellEditing()
	 */
	public boolean stopCellEditing() {
		return cellEditor.stopCellEditing();
	}

}
