/*
 * Table cell renderer counterpart of ExpandableCellEditor. It wraps another renderer and, for a
 * HierarchicalTable using a HierarchicalTableModel, adds a tree border or a 14-pixel left inset in
 * the expandable column. For an expanded row it returns the rendered component pinned to the top
 * of a transparent, null-layout panel whose height also covers the row's child panel.
 */
package com.torlavex.cm.ccm_client.components.hierarchicaltable;

import com.torlavex.cm.annotations.Version;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.table.TableCellRenderer;

@Version("%full_filespec: ExpandableCellRenderer.java,4:java:J#1 %")
public class ExpandableCellRenderer implements TableCellRenderer {
	
	/**
	 * Must be set before rendering; HierarchicalTable.getCellRenderer rebinds its shared instance
	 * on every call.
	 */
	private TableCellRenderer defaultRenderer;
	
	public void setDefaultRenderer(TableCellRenderer defaultRenderer){
		this.defaultRenderer = defaultRenderer;
	}

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value,
			boolean isSelected, boolean hasFocus, int row, int column) {
		Component renderer = defaultRenderer.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
		if(!(table instanceof HierarchicalTable)) return renderer;
		
		HierarchicalTable hierarchicalTable = (HierarchicalTable)table;
		if(!hierarchicalTable.getIsHierarchicalTable()) return renderer;
		
		// Wrapping another instance of this class would decorate the same component twice, so the
		// inner result is returned unchanged.
		if((defaultRenderer instanceof ExpandableCellRenderer)) return renderer;
		
		if (!(table.getModel() instanceof HierarchicalTableModel))return renderer;
		
		HierarchicalTableModel model = (HierarchicalTableModel) table.getModel();
		
		if(model.isHierarchical(row)){
			if (column==hierarchicalTable.getExpandableColumn()){
				
					((JComponent)renderer).setBorder(new CompoundBorder(
			    			new TreeBorder(hierarchicalTable.isExpanded(row), hierarchicalTable.getBackground()),
			    			((JComponent)renderer).getBorder()));
				
			}
		}else{	        			
			if(column==hierarchicalTable.getExpandableColumn()){
				((JComponent)renderer).setBorder(new CompoundBorder(((JComponent)renderer).getBorder(),new EmptyBorder(0, 14,0, 0)));
			}
			
			
			
		}
		
		if ( hierarchicalTable.isExpanded(row)){
			JPanel renderer2 = new JPanel();
				Dimension d1 = renderer2.getPreferredSize();           			           			
        		// Height is raised to the table's default row height; with 16-pixel rows and a
        		// 120-pixel child, this yields a 136-pixel panel.
        		if ( d1.height < hierarchicalTable.getRowHeight()){
        			d1.height =  hierarchicalTable.getRowHeight();
        		}
        		Dimension d=  new Dimension(d1.width, d1.height);
        		d.width =  hierarchicalTable.getColumnModel().getColumn(column).getWidth();
        		if(hierarchicalTable.getChildAtRow(row)!=null){
        			d.height = d.height +  ((JComponent)hierarchicalTable.getChildAtRow(row)).getPreferredSize().height;
        		}
        		renderer2.setPreferredSize(d);
        		renderer2.setBorder(null);
        		renderer2.setLayout(null);
        		renderer2.setOpaque(false);
        		
        		// Only the top strip of default row height shows cell content; the remainder stays
        		// transparent over the child panel.
        		renderer.setBounds(0,0, d.width, d1.height);
        		renderer2.add(renderer);
        		return renderer2;
			
			
		}
		return renderer;
	}

}
