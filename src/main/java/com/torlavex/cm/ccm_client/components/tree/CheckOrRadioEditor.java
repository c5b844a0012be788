package com.torlavex.cm.ccm_client.components.tree;

import com.torlavex.cm.annotations.Version;

import java.awt.Component;
import java.util.EventObject;

import javax.swing.JPanel;
import javax.swing.JTree;
import javax.swing.event.CellEditorListener;
import javax.swing.tree.TreeCellEditor;

/**
 * A tree cell editor created from the given wrapped tree cell editor.
 * Automatically adds cell editors (check boxes/radio buttons) to cells that are
 * tree nodes.
 */
@Version("%full_filespec: CheckOrRadioEditor.java,4:java:J#1 %")
public class CheckOrRadioEditor extends JPanel implements TreeCellEditor {

	private final TreeCellEditor cellEditor;

	/**
	 * 
	 * @param cellEditor
	 *            Wrapped cell editor allowing editors for check boxes and radio
	 *            buttons
	 */
	public CheckOrRadioEditor(TreeCellEditor cellEditor) {
		// Listeners and the editing lifecycle are all forwarded to this editor.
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
		// The root is compared by identity and gets the wrapped editor without a check box or
		// radio button.
		if (tree.getModel().getRoot() != value) {
			// Leaves get a radio button and non-leaf nodes a check box. This relies on the leaf
			// flag JTree passes in.
			if (leaf) {
				// A new RadioEditor on every call, wrapping the same shared editor, so listeners
				// added here still reach it.
				return new RadioEditor(cellEditor).getTreeCellEditorComponent(
						tree, value, isSelected, expanded, leaf, row);
			} else {
				// A new CheckEditor on every call, for the same reason.
				return new CheckEditor(cellEditor).getTreeCellEditorComponent(
						tree, value, isSelected, expanded, leaf, row);
			}
		}
		// If root node, ignore
		return cellEditor.getTreeCellEditorComponent(tree, value, isSelected,
				expanded, leaf, row);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see javax.swing.CellEditor#addCellEditorListener(javax.swing.event.CellEditorListener)
	 */
	public void addCellEditorListener(CellEditorListener cellEditorListener) {
		// Registered on the shared wrapped editor, which the per-call Radio and Check editors
		// forward to as well.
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
