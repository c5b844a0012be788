/*
 * Renders tree rows whose values are HierarchyNode. Each row gets the node's icon for its expanded
 * state, a GuiTools decoration, italics for empty binding sites and an opaque background. Selected
 * rows use the selection colours. Even rows use the even colour, and odd rows use either the odd
 * colour or the root project's ledger colour, depending on preferences. A drag-and-drop row set
 * through the DnDSelectionSupport methods is drawn as selected while enabled. paint clips the cell
 * to an optional column width.
 */
package com.torlavex.cm.ccm_client.components;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.CcmClient;
import com.torlavex.cm.ccm_client.util.CcmColors;
import com.torlavex.cm.ccm_client.util.CcmFonts;
import com.torlavex.cm.ccm_client.util.GuiTools;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.JLabel;
import javax.swing.JTree;
import javax.swing.plaf.ColorUIResource;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.TreeModel;

/**
 * A normal renderer is provided for the JTree and is overridden the 
 * standard way. Behaviour is changed for:
 * 
 *   - Rendered items with italic font (empty binding nodes)
 *   - Alternate color rows
 */
@Version("%full_filespec: CustomBasicRenderer.java,11:java:J#1 %")
class CustomBasicRenderer extends DefaultTreeCellRenderer implements DnDSelectionSupport {
	private static final long serialVersionUID = 1L;
	/**
	 * A value of -1 means no column limit, and paint leaves the bounds alone.
	 */
	private int columnWidth = -1;
    
    /** Row for which a DnD selection is shown */
    private int dndSelectionRow = -1;

    /** True if the DnD selection mechanism is active */
    private boolean dndSelectionEnabled;

    public void setColumnWidth(int width) {
        columnWidth = width;
    }

    public void paint(Graphics g) {
        Rectangle rectangle = getBounds();
        if (columnWidth != -1) {
            // Example: with x = 20, width 100 and column 80, the width becomes 60. A cell starting
            // past the column gets width 0.
            if (rectangle.x + rectangle.width > columnWidth) {
                rectangle.width = columnWidth - rectangle.x;
                if (rectangle.width < 0) {
                    rectangle.width = 0;
                }
                setBounds(rectangle);
            }
        }
        
        super.paint(g);
    }

    // implements javax.swing.tree.TreeCellRenderer
    public Component getTreeCellRendererComponent(JTree tree, 
                                                  Object value, 
                                                  boolean selected, 
                                                  boolean expanded,
                                                  boolean leaf, 
                                                  int row, 
                                                  boolean hasFocus)
    {
        // support for DnD selection
        boolean sel = selected;
        if (dndSelectionEnabled) {
            // The drag row is drawn as selected alongside the tree's own selection. Row -1 matches
            // no row.
            sel |= (row == dndSelectionRow);
        }
        
        // The adjusted flag goes to the superclass too, so its selection handling agrees with the
        // colours chosen below.
        Component c = super.getTreeCellRendererComponent(tree,
                                                         value,
                                                         sel,                                                         
                                                         expanded,
                                                         leaf,
                                                         row,
                                                         hasFocus);
        if (value instanceof HierarchyNode) {
            HierarchyNode node = (HierarchyNode)value;

            // decoration
            if (c instanceof JLabel) {
                JLabel lb = (JLabel)c;
                lb.setIcon(node.getUserObject().getIcon(expanded));
                GuiTools.decorator(lb, node.isModifiable());

                if (node.getUserObject().isEmptyBindingSite()) {
                    lb.setFont(CcmFonts.getNormItalicFont());
                }

                // Made opaque so that the background chosen below is actually filled.
                lb.setOpaque(true);
                Color color;
                if (sel) {
                    color = CcmColors.getSelectionBackgroundColor();
                    // A ColorUIResource is copied into a plain Color, because Swing look-and-feel
                    // updates replace only properties that are null or UIResource values.
                    if (color instanceof ColorUIResource) {
                        color = new Color(color.getRGB());
                    }
                    lb.setForeground(CcmColors.getSelectionForegroundColor());
                } else {
                    // Even rows (0, 2, 4, and so on) always get the even colour; only odd rows
                    // depend on the preferences below.
                    if (row % 2 == 0) {
                        // EVEN
                        color = CcmColors.getTableRowEvenColor();
                    } else {
                        // ODD
                        if (CcmClient.getBooleanPreference("user.projectpane.use.colored.lines",
                            CcmClient.getBooleanPreference("ccm.projectpane.use.colored.lines",
                                                           true))) {
                            // Get the color from the ledger
                            TreeModel model = tree.getModel();
                            // The ledger colour comes from the root's first child, so the model's
                            // root must have a HierarchyNode child at index 0.
                            ClientVersionedObject rootObject = ((HierarchyNode)model.getChild(model.getRoot(), 0)).getClientVersionedObject();
                            if (rootObject instanceof ClientProject) {
                                ClientProject project = (ClientProject)rootObject;
                                color = project.getLedgerColor();
                            } else {
                                color = CcmColors.getTableRowOddColor();
                            }
                        } else {
                            color = CcmColors.getTableRowOddColor();
                        }
                    }
                }
                // The background is set on every branch, because one renderer component is reused
                // for all rows.
                lb.setBackground(color);
            }
        }
        return c;
    }
    
    
    ///////////////////////////////////////////////////////////////////////////
    ///////////////////////// DnDSelectionSupport ////////////////////////////
    /////////////////////////////////////////////////////////////////////////

    /**
     * Switch the DnD selection mechanism on or off
     * @param flag true to switch it on, false to switch it off
     */
    public void enableDnDSelection(boolean flag) {

        // clear the last selection
        dndSelectionRow = -1;
        // Clearing the row first means a row from an earlier drag is never shown when the
        // mechanism is switched on again.
        this.dndSelectionEnabled = flag;
    }

    /**
     * Show the update row with a DnD selection
     * @param userData the row to be updated
     */
    public void setDnDSelection(Object userData) {

        // row to show as selected
        dndSelectionRow = ((Integer)userData).intValue();
    }
}
