/*
 * Makes a table sorter see date cells as text in the table's date format, so sorting works on the
 * same strings the comparator handles. The constructor and setModel both wrap the default model
 * wrapper in a decorating wrapper. Each time the sorter reads a Date from a BasicObjectTableModel,
 * that column's name is added to the model's date-column list; BasicObjectRowComparator uses that
 * list to parse the strings back into dates.
 */
package com.torlavex.cm.ccm_client.components;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.util.GuiTools;

import java.util.Date;

import javax.swing.table.TableModel;
import javax.swing.table.TableRowSorter;

@Version("%full_filespec: BasicObjectRowSorter.java,J#2:java:BJ#1 %")
public class BasicObjectRowSorter extends TableRowSorter<TableModel> {
	public BasicObjectRowSorter(TableModel model) {
		super(model);
		ModelWrapper<TableModel, Integer> modelWrapper= getModelWrapper();
		setModelWrapper(new BasicObjectModelWrapper(modelWrapper));
	}

	/**
	 * The superclass installs a fresh default wrapper for the new model, so without wrapping it
	 * again here the date handling would be lost after a model change.
	 */
	public void setModel(TableModel model) {
		super.setModel(model);
		ModelWrapper<TableModel, Integer> modelWrapper= getModelWrapper();
		setModelWrapper(new BasicObjectModelWrapper(modelWrapper));
	}

	private static class BasicObjectModelWrapper extends ModelWrapper<TableModel, Integer> {
		ModelWrapper<TableModel, Integer> modelWrapper;
		
		public BasicObjectModelWrapper(ModelWrapper<TableModel, Integer> modelWrapper) {
			this.modelWrapper = modelWrapper;			
		}

		public int getColumnCount() {
			return modelWrapper.getColumnCount();
		}

		public Integer getIdentifier(int index) {
			return modelWrapper.getIdentifier(index);
		}

		public TableModel getModel() {
			return modelWrapper.getModel();
		}

		public int getRowCount() {
			return modelWrapper.getRowCount();
		}

		/**
		 * Only non-null Date values from a BasicObjectTableModel are changed; any other value
		 * passes through as read from the wrapped wrapper.
		 */
		public Object getValueAt(int row, int column) {
			Object obj= modelWrapper.getValueAt(row, column);
			if (getModel() instanceof BasicObjectTableModel && obj != null && obj instanceof Date) {
				BasicObjectTableModel<?> model= (BasicObjectTableModel<?>)getModel();
				// The check keeps the list free of duplicates, since this runs for every date cell
				// the sorter reads.
				if (!model.getDateTypeAttrNames().contains(model.getColumnName(column))) {
					model.getDateTypeAttrNames().add(model.getColumnName(column));
				}
				obj= GuiTools.getTableDateFormat().format((Date)obj);
			}
			return obj;	
		}		
	}
}
