/*
 * Table cell renderer that shows a check box next to an empty label and stamps each cell with
 * selection or alternating row colors. A drag-and-drop row set through DnDSelectionSupport is
 * painted as selected while that support is on. Property change events other than text changes are
 * dropped, and the panel stops being opaque when its background matches the opaque table behind
 * it.
 */
package com.torlavex.cm.ccm_client.components;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.util.CcmColors;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

@Version("%full_filespec: BooleanRenderer.java,6:java:J#1 %")
public class BooleanRenderer extends JPanel implements TableCellRenderer, DnDSelectionSupport {
	private static final long serialVersionUID = 1L;
	private static final String TEXT_PROPERTY_NAME = "text";

	private final JLabel label;
	private final JCheckBox check;
	private boolean dndSelectionEnabled;
	/**
	 * -1 means no drag-and-drop row.
	 */
	private int dndSelectionRow= -1;

	/**
	 * The enabled state set here holds only until the first render, which sets it again from the
	 * cell value.
	 */
	public BooleanRenderer(boolean enableCheckBox) {
	    super();
	    setLayout(new BorderLayout());
	    this.check= new JCheckBox();
	    check.setEnabled(enableCheckBox);
	    this.label= new JLabel(" ");
	    add(check, BorderLayout.WEST);
	    add(label, BorderLayout.CENTER);
    }
	
	// =====================================================================================
	// JPanel...
	// =====================================================================================
	@Override
	public Dimension getPreferredSize() {
		Dimension result;
		Dimension checkDim= check.getPreferredSize();
		Dimension labelDim= label.getPreferredSize();
		// Widths add because the parts sit side by side; height is the taller part, for example a
		// box 20x18 with a label 4x16 gives 24x18.
		result= new Dimension(checkDim.width + labelDim.width, Math.max(checkDim.height, labelDim.height));
		return result;
	}
	
	// =====================================================================================
	// TableCellRenderer...
	// =====================================================================================
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row,
            int column) {
		// determine whether rendered as selected row
		boolean selected= isSelected; 
		if (dndSelectionEnabled) {
			// Example: during a drag over row 4, row 4 is drawn as selected even if the table has
			// not selected it.
			selected|= (row == dndSelectionRow);
		}
		
		// set font colors
		if (selected) {
			setForeground(table.getSelectionForeground());
			check.setForeground(table.getSelectionForeground());
			label.setForeground(table.getSelectionForeground());
		} else {
			setForeground(table.getForeground());
			check.setForeground(table.getForeground());
			label.setForeground(table.getForeground());
		}
		
		// set background colors
		Color bg;
		if (selected) {
			bg= table.getSelectionBackground();
		} else {
			// alternate background colors for even and odd rows
			if (row % 2 == 0) {
				bg= CcmColors.getTableRowEvenColor();					
			} else {
				bg= CcmColors.getTableRowOddColor();
			}
		}
		setBackground(bg);
		// The panel and both children are made opaque so the chosen background is painted across
		// the whole cell.
		setOpaque(true);
		
		// don't forget the panel's inner components
		check.setBackground(bg);
		check.setOpaque(true);
		label.setBackground(bg);
		label.setOpaque(true);
		
		// no borders to bother us, please
		setBorder(BorderFactory.createEmptyBorder());

		// set visible elements
		check.setEnabled(value instanceof Boolean);
		check.setSelected((value instanceof Boolean) && (Boolean) value);

		return this;
	}
		
	// =====================================================================================
	// JComponent...
	// =====================================================================================
	@Override
    public boolean isOpaque() {
        Color back= getBackground();
        // The renderer's parent is expected to be the cell renderer pane, so its parent should be
        // the table.
        Component p= getParent();
        if (p != null) {
            p= p.getParent();
        }
        
        // p should now be the JTable.
        boolean colorMatch= back != null && p != null && back.equals(p.getBackground()) && p.isOpaque();
        // When the background equals the opaque table's background, the panel reports itself
        // non-opaque and the table's paint shows through.
        return !colorMatch && super.isOpaque();
    }

	@Override
    protected void firePropertyChange(String propertyName, Object oldValue, Object newValue) {
        // only changes of the text property are fired
        if (propertyName.equals(TEXT_PROPERTY_NAME)) {
            super.firePropertyChange(propertyName, oldValue, newValue);
        }
    }

    /*
     * Overridden to fire no boolean property changes.
     */
    @Override
    public void firePropertyChange(String propertyName, boolean oldValue, boolean newValue) {
        // Do nothing
    }
	
	// =====================================================================================
	// DnDSelectionSupport...
	// =====================================================================================
    public void enableDnDSelection(boolean enable) {
        // Enabling or disabling clears any stored drag row, so a row from an earlier drag is not
        // drawn as selected again.
        this.dndSelectionRow= -1;
        dndSelectionEnabled= enable;
    }

    public void setDnDSelection(Object selection) {
        // The selection must be an Integer row index; another type throws ClassCastException and
        // null throws NullPointerException on unboxing.
        this.dndSelectionRow= (Integer) selection;
    }

}
