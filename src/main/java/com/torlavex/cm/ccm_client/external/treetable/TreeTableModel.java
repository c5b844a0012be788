package com.torlavex.cm.ccm_client.external.treetable;

import com.torlavex.cm.annotations.Version;

import javax.swing.tree.TreeModel;

/**
 * A TreeTableModel summarizes additionals what a javax.swing.tree.TreeModel does.
 * It is used as model in the TreeTable component.
 */

@Version("%full_filespec: TreeTableModel.java,11:java:J#3 %")
public interface TreeTableModel extends TreeModel {

	/**
	 * Returns the number of columns used in the table.
	 * @return the number of columns used in the table.
	 */
	public int getColumnCount();

	/**
	 * Returns the name for <code>column</code>.
	 * @param column the column to get the name for.
	 * @return the name for <code>column</code>.
	 */
	public String getColumnName(int column);

	/**
	 * Returns the class for <code>column</code>.
	 * @param column the column to get the class for.
	 * @return the class for <code>column</code>.
	 */
	public Class<?> getColumnClass(int column);

	/**
	 * Returns the value to be displayed for node <code>node</code>, at column number <code>column</code>.
	 * @param node the node whose value is to be queried.
	 * @param column the column whose value is to be queried.
	 * @return the value to be displayed for node <code>node</code>, at column number <code>column</code>.
	 */
	public Object getValueAt(Object node, int column);

	/**
	 * Indicates whether the value for node <code>node</code> is cellEditable or not, at column number.
	 * <code>column</code>? Note that as per JTreeTable duplication of JTree's cell
	 * editing support, this method should return false for the column
	 * that has the tree, and probably true for all the other columns.
	 * If you wish to have a column editable use something similar to
	 * <code>
	 * return column != getHierarchialColumn();
	 * </code>
	 * @param node the node that is being interrogated.
	 * @param column the column of the specified node being interrogated.
	 * @return true if the value for node <code>node</code> is cellEditable, else false.
	 */
	public boolean isCellEditable(Object node, int column);

	/**
	 * Sets the value for node <code>node</code>, at column number <code>column</code>.
	 * @param aValue the new value.
	 * @param node the node that is being interrogated.
	 * @param column the column of the specified node being interrogated.
	 */
	void setValueAt(Object aValue, Object node, int column);

}
