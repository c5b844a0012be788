/*
 * Wraps another table cell editor, forwarding every editing call to it, and decorates the
 * component that editor returns when the table is a hierarchical HierarchicalTable backed by a
 * HierarchicalTableModel. In the expandable column, hierarchical rows get a tree border drawn
 * outside their existing border, and other rows get a 14-pixel left inset. For an expanded row,
 * the component is placed at the top of a transparent panel tall enough to also cover the child
 * panel the table shows beneath that row.
 */
package com.torlavex.cm.ccm_client.components.hierarchicaltable;

import com.torlavex.cm.annotations.Version;

import java.awt.Component;
import java.awt.Dimension;
import java.util.EventObject;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.event.CellEditorListener;
import javax.swing.table.TableCellEditor;

@Version("%full_filespec: ExpandableCellEditor.java,3:java:J#1 %")
public class ExpandableCellEditor implements TableCellEditor {
	
	/**
	 * Every method dereferences this, so setDefaultEditor must run before the editor is used.
	 */
	private TableCellEditor defaultEditor;
	
	public void setDefaultEditor(TableCellEditor defaultEditor){
		this.defaultEditor = defaultEditor;
	}

	@Override
	public Component getTableCellEditorComponent(JTable table, Object value,
			boolean isSelected, int row, int column) {
		
		// Fetched first so that each early return below hands back the undecorated component.
		Component editorComponent =  defaultEditor.getTableCellEditorComponent(table, value, isSelected, row, column);
		if(!(table instanceof HierarchicalTable)) return editorComponent;
		
		HierarchicalTable hierarchicalTable = (HierarchicalTable)table;
		if(!hierarchicalTable.getIsHierarchicalTable()) return editorComponent;
		
		// Wrapping another instance of this class would add the borders twice, so the inner
		// instance's result is returned as is.
		if((defaultEditor instanceof ExpandableCellEditor)) return editorComponent;
		
		if (!(table.getModel() instanceof HierarchicalTableModel))return editorComponent;
		
		HierarchicalTableModel model = (HierarchicalTableModel) table.getModel();
		
		if(model.isHierarchical(row)){
			if (column==hierarchicalTable.getExpandableColumn()){
				
					((JComponent)editorComponent).setBorder(new CompoundBorder(
			    			new TreeBorder(hierarchicalTable.isExpanded(row), hierarchicalTable.getBackground()),
			    			((JComponent)editorComponent).getBorder()));
				
			}
		}else{	        			
			// Non-hierarchical rows are shifted right by 14 pixels, the width of the handle area
			// that HierarchicalTable.mousePressed checks, so their text sits right of that area
			// too.
			if(column==hierarchicalTable.getExpandableColumn()){
				((JComponent)editorComponent).setBorder(new CompoundBorder(((JComponent)editorComponent).getBorder(),new EmptyBorder(0, 14,0, 0)));
			}		
			
		}
		
		if ( hierarchicalTable.isExpanded(row)){
			
				JPanel renderer = new JPanel();
				Dimension d1 = renderer.getPreferredSize();           			           			
        		// The wrapper is at least one default row tall; for example, a panel preferred
        		// height of 10 with a row height of 16 gives 16.
        		if ( d1.height < hierarchicalTable.getRowHeight()){
        			d1.height =  hierarchicalTable.getRowHeight();
        		}
        		Dimension d=  new Dimension(d1.width, d1.height);
        		d.width =  hierarchicalTable.getColumnModel().getColumn(column).getWidth();
        		if(hierarchicalTable.getChildAtRow(row)!=null){
        			// Adds the child panel's height, so with a 120-pixel child and 16-pixel rows
        			// the wrapper becomes 136 tall.
        			d.height = d.height +  ((JComponent)hierarchicalTable.getChildAtRow(row)).getPreferredSize().height;
        		}
        		renderer.setPreferredSize(d);
        		renderer.setBorder(null);
        		renderer.setLayout(null);
        		renderer.setOpaque(false);
        		
        		// The null layout keeps these bounds, so the editor fills only the top strip of
        		// default row height, and the rest of the transparent wrapper leaves the child
        		// panel visible.
        		editorComponent.setBounds(0,0, d.width, d1.height);
        		renderer.add(editorComponent);
        		return renderer;
			
			
		}
		return editorComponent;		
	}
	
	

	/**
	 * This and the remaining methods only forward to the wrapped editor, so values and listeners
	 * belong to whichever editor is bound at the time of the call.
	 */
	@Override
	public Object getCellEditorValue() {
		return defaultEditor.getCellEditorValue();
	}

	@Override
	public boolean isCellEditable(EventObject anEvent) {
		return defaultEditor.isCellEditable(anEvent);
	}

	@Override
	public boolean shouldSelectCell(EventObject anEvent) {
		return defaultEditor.shouldSelectCell(anEvent);
	}

	@Override
	public boolean stopCellEditing() {
		return defaultEditor.stopCellEditing();
	}

	@Override
	public void cancelCellEditing() {
		defaultEditor.cancelCellEditing();
	}

	@Override
	public void addCellEditorListener(CellEditorListener l) {
		defaultEditor.addCellEditorListener(l);
	}

	@Override
	public void removeCellEditorListener(CellEditorListener l) {
		defaultEditor.removeCellEditorListener(l);
	}

}
