/*
 * Draws a tree row as a radio button left of the component from a wrapped renderer, reading the
 * checked and enabled state from the row's BooleanDecoratedTreeNode and matching backgrounds so
 * the row looks like one cell.
 */
package com.torlavex.cm.ccm_client.components.tree;

import com.torlavex.cm.annotations.Version;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTree;
import javax.swing.tree.TreeCellRenderer;

@Version("%full_filespec: RadioRenderer.java,6:java:J#1 %")
public class RadioRenderer
    extends JPanel
    implements TreeCellRenderer
{

    private final TreeCellRenderer renderer;

    public RadioRenderer(TreeCellRenderer renderer)
    {
        this.renderer = renderer;
    }

    public Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected, boolean expanded, boolean leaf,
            int row, boolean hasFocus)
    {
        Component result =
            renderer.getTreeCellRendererComponent(tree, value, selected, expanded, leaf, row, hasFocus);

        JRadioButton check = new JRadioButton("", false);
        // Rows with no path keep an unselected, enabled button; otherwise the last path component
        // must be a BooleanDecoratedTreeNode.
        if (tree.getPathForRow(row) != null)
        {
            BooleanDecoratedTreeNode node =
                (BooleanDecoratedTreeNode) tree.getPathForRow(row).getPathComponent(
                    tree.getPathForRow(row).getPathCount() - 1);
            check.setSelected(node.isChecked());
            check.setEnabled(node.isEnabled());
        }
        setBackground(result.getBackground());
        check.setBackground(result.getBackground());

        this.setLayout(new BorderLayout());
        this.add(check, BorderLayout.WEST);
        this.add(result, BorderLayout.CENTER);
        // The same panel instance is returned for every row.
        return this;
    }
}
