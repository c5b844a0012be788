/*
 * Table model that holds its rows as an ordered list of objects, with columns taken from an
 * attribute column model. Rows are replaced with setObjects and read by model index, and most
 * accessors assert the event dispatch thread. The hierarchy queries take view rows and turn them
 * into model rows through an optional row sorter. The date-column list is filled from outside, by
 * BasicObjectRowSorter's wrapper, and read by BasicObjectRowComparator.
 */
package com.torlavex.cm.ccm_client.components;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.components.hierarchicaltable.HierarchicalTableModel;
import com.torlavex.cm.ccm_client.util.ErrorSupport;
import com.torlavex.cm.ccm_client.util.GuiTools;
import com.torlavex.cm.util.Cleanable;
import com.torlavex.cm.util.Factories;

import java.awt.Component;
import java.security.InvalidParameterException;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.ListIterator;

import javax.swing.RowSorter;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableModel;

@Version("%full_filespec: BasicObjectTableModel.java,J#17:java:UJ#1 %")
public abstract class BasicObjectTableModel<T> extends AbstractTableModel implements HierarchicalTableModel, Cleanable {
	private static final long serialVersionUID = 1L;

	protected final AttributeTableColumnModel columnModel;
	protected final ErrorSupport errorSupport;
	/**
	 * Row list; a list index is the model row index.
	 */
	private final List<T> objects= Factories.arrayList();
	/**
	 * Column names known to hold dates, handed out as the live mutable list.
	 */
	protected final List<String> dateTypeAttrNames= Factories.arrayList();
	/**
	 * Used only to map view rows to model rows; when null, view and model indices are treated as
	 * equal.
	 */
	private RowSorter<TableModel> rowSorter;

	public BasicObjectTableModel(AttributeTableColumnModel columnModel, ErrorSupport errorSupport) {
		// A null column model fails at once, because the column methods below call it with no null
		// check.
		if (columnModel == null) {
			throw new InvalidParameterException("columnModel cannot be null");
		}
		this.columnModel= columnModel;
		this.errorSupport= errorSupport;
	}

	@Override
	public int getColumnCount() {
		return columnModel.getAllAttributes().size();
	}

	/**
	 * The attribute name returned here is the key the sorter and comparator use to look up date
	 * columns and sort types.
	 */
	@Override
	public String getColumnName(int column) {
		return columnModel.getAttributeNameForModelIndex(column);
	}

	@Override
	public void cleanup() {
		objects.clear();
	}

	/**
	 * Replaces existing objects assigned to this model with the given ones (may be null)
	 */
	public void setObjects(Collection<? extends T> value) {
		GuiTools.assertEventDispatchThread();
		// The given elements are added to the internal list rather than kept as a collection, so
		// later changes to the passed collection do not alter the rows; null just leaves the model
		// empty.
		objects.clear();
		if (value != null) {
			objects.addAll(value);
		}
		fireTableDataChanged();
	}

	public List<String> getDateTypeAttrNames() {
		return dateTypeAttrNames;
	}

	@Override
	public int getRowCount() {
		return objects.size();
	}

	/**
	 * The row is a model index; it is not converted through the row sorter.
	 */
	public T getObjectAt(int row) {
		GuiTools.assertEventDispatchThread();
		return objects.get(row);
	}
	
	/**
	 * Returns a new List containing the objects at the given rows.
	 */
	public List<T> getObjectsAt(int[] rows) {
		GuiTools.assertEventDispatchThread();
		List<T> result= Factories.arrayList();
		// Each index yields one entry in the same order, so a repeated index gives a repeated
		// object; an index out of range throws from List.get.
		for (int row: rows) {
			result.add(objects.get(row));
		}

		return result;
	}

	/**
	 * Returns a List containing all objects.
	 * The returned list is an unmodifiable view of the objects of the model.
	 */
	public List<T> getAllObjects() {
		GuiTools.assertEventDispatchThread();
		// The view follows later changes such as setObjects, so callers that need a fixed snapshot
		// must copy it.
		return Collections.unmodifiableList(objects);
	}

	public void setRowSorter(RowSorter<TableModel> rowSorter) {
		this.rowSorter= rowSorter;
	}

	/**
	 * Example: with rows sorted in reverse over 10 model rows, view row 0 becomes model row 9.
	 */
	private int convertToModelRowIfNecessary(int viewRow) {
		int rowToUse= viewRow;
		if (rowSorter != null) {
			rowToUse= rowSorter.convertRowIndexToModel(viewRow);
		}
		return rowToUse;
	}

	// rows are view indices and get converted to model indices
	public boolean hasChild(int row) {
		if (this instanceof ClientObjectWithPropertiesTableModel) {
			return isHierarchicalType(((ClientObjectWithPropertiesTableModel)this).getClientObjectAt(convertToModelRowIfNecessary(row)));
		}
		return false;
	}

	public boolean isHierarchical(int row) {
		if (this instanceof ClientObjectWithPropertiesTableModel) {
			return isHierarchicalType(((ClientObjectWithPropertiesTableModel)this).getClientObjectAt(convertToModelRowIfNecessary(row)));
		}
		return false;
	}

	// rows are view indices and get converted to model indices
	public Object getChildValueAt(int row) {
		if (this instanceof ClientObjectWithPropertiesTableModel) {
			return ((ClientObjectWithPropertiesTableModel)this).getClientObjectAt(convertToModelRowIfNecessary(row));
		}		
		return null;
	}

	public boolean isExpandable(int row) {
		if (this instanceof ClientObjectWithPropertiesTableModel) {
			return isHierarchicalType(((ClientObjectWithPropertiesTableModel)this).getClientObjectAt(convertToModelRowIfNecessary(row)));
		}
		return false;
	}

	public Component getChildComponentAt(int row) {
		return null;
	}

	protected T getRowObject(int index) {
		return objects.get(index);
	}
	
	/**
	 * Inserts at a model index and fires no table event itself.
	 */
	protected void addRowObject(int index, T object) {
		GuiTools.assertEventDispatchThread();
		objects.add(index, object);
	}

	/**
	 * Uses equals and returns -1 when the value is absent.
	 */
	protected int indexOfRowObject(Object value) {
		return objects.indexOf(value);
	}

	/**
	 * Removals or replacements made through this iterator change the rows directly.
	 */
	protected ListIterator<T> getRowIterator() {
		return objects.listIterator();
	}
	
	protected Iterable<T> getRowIterable() {
		return objects;
	}

	// we consider only folders, folder templates, change requests and tasks as hierarchical
	private boolean isHierarchicalType(Object value) {
		// Any other object, null included, is not hierarchical.
		return value instanceof ClientTask || value instanceof ClientFolder || value instanceof ClientChangeRequest || value instanceof ClientFolderTemplate;
	}
}
