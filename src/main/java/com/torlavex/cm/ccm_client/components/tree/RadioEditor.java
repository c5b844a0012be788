/*
 * Edits a tree row as a radio button placed left of the component from a wrapped TreeCellEditor,
 * with the button showing the checked and enabled state of the row's BooleanDecoratedTreeNode.
 * Every CellEditor call, from listener registration to stopping and cancelling, is passed straight
 * to the wrapped editor, so editing rules and the resulting value come from it.
 */
package com.torlavex.cm.ccm_client.components.tree;

import com.torlavex.cm.annotations.Version;

import java.awt.BorderLayout;
import java.awt.Component;
import java.util.EventObject;

import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTree;
import javax.swing.event.CellEditorListener;
import javax.swing.tree.TreeCellEditor;

@Version("%full_filespec: RadioEditor.java,4:java:J#1 %")
public class RadioEditor extends JPanel implements TreeCellEditor
{
    /**
     * Supplies the edited component and answers every editing call.
     */
    private final TreeCellEditor cellEditor;

    public RadioEditor(TreeCellEditor cellEditor)
    {
        this.cellEditor = cellEditor;
    }

    @Override
    public Component getTreeCellEditorComponent(JTree tree, Object value,
            boolean selected, boolean expanded, boolean leaf, int row)
    {
        Component result =
                cellEditor.getTreeCellEditorComponent(tree, value, selected, expanded,
                        leaf, row);

        JRadioButton check = new JRadioButton("", false);
        // A row without a path leaves the button unselected and enabled; otherwise the path's last
        // component must be a BooleanDecoratedTreeNode, or the cast fails.
        if (tree.getPathForRow(row) != null)
        {
            BooleanDecoratedTreeNode node = (BooleanDecoratedTreeNode) tree
                    .getPathForRow(row).getPathComponent(
                            tree.getPathForRow(row).getPathCount() - 1);
            check.setSelected(node.isChecked());
            check.setEnabled(node.isEnabled());
        }
        this.setBackground(result.getBackground());
        check.setBackground(result.getBackground());

        this.setLayout(new BorderLayout());
        this.add(check, BorderLayout.WEST);
        this.add(result, BorderLayout.CENTER);
        // Unlike the renderers, the editor panel also takes the tree's enabled state.
        this.setEnabled(tree.isEnabled());
        return this;
    }

    @Override
    public void addCellEditorListener(CellEditorListener l)
    {
        cellEditor.addCellEditorListener(l);

    }

    @Override
    public void cancelCellEditing()
    {
        cellEditor.cancelCellEditing();
    }

    @Override
    public Object getCellEditorValue()
    {
        // The value comes from the wrapped editor alone; the radio button's state is not part of
        // it.
        return cellEditor.getCellEditorValue();
    }

    @Override
    public boolean isCellEditable(EventObject anEvent)
    {
        return cellEditor.isCellEditable(anEvent);
    }

    @Override
    public void removeCellEditorListener(CellEditorListener l)
    {
        cellEditor.removeCellEditorListener(l);
    }

    @Override
    public boolean shouldSelectCell(EventObject anEvent)
    {
        return cellEditor.shouldSelectCell(anEvent);
    }

    @Override
    public boolean stopCellEditing()
    {
        return cellEditor.stopCellEditing();
    }
}
