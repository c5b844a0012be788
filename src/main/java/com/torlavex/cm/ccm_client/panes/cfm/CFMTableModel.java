package com.torlavex.cm.ccm_client.panes.cfm;

import com.torlavex.cm.annotations.Version;

import java.util.Arrays;
import java.util.Vector;

import javax.swing.table.DefaultTableModel;

/**
 * Table model of the attachments of the Change Feedback Manager: one row per file, its path in
 * column 0 and its description in column 1. Only the description can be edited.
 */
@Version("%full_filespec: CFMTableModel.java,1:java:BJ#1 %")
public class CFMTableModel extends DefaultTableModel {

	private static final long serialVersionUID = 1L;

	/** The column of the descriptions. */
	private static final int DESCRIPTION_COLUMN = 1;

	/**
	 * An empty model.
	 *
	 * @param initialCapacity the number of rows room is made for
	 * @param columnNames the column headers
	 */
	public CFMTableModel(int initialCapacity, String[] columnNames) {
		super(new Vector<Vector<Object>>(initialCapacity), new Vector<Object>(Arrays.asList((Object[]) columnNames)));
	}

	@Override
	public boolean isCellEditable(int row, int column) {
		return column == DESCRIPTION_COLUMN;
	}

	@Override
	public Class<?> getColumnClass(int columnIndex) {
		return String.class;
	}
}
