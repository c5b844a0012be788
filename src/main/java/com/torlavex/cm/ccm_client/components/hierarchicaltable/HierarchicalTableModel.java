/*
 * Adds to the Swing TableModel queries for whether a row has a child, which columns are
 * hierarchical or expandable, and child values and components by position.
 */
package com.torlavex.cm.ccm_client.components.hierarchicaltable;

import com.torlavex.cm.annotations.Version;

import java.awt.Component;

import javax.swing.table.TableModel;

@Version("%full_filespec: HierarchicalTableModel.java,3:java:J#1 %")
public interface HierarchicalTableModel extends TableModel {
	public boolean hasChild(int row);

	public boolean isHierarchical(int col);

	public Object getChildValueAt(int position);

	public Component getChildComponentAt(int colPos);

	public boolean isExpandable(int col);
}
