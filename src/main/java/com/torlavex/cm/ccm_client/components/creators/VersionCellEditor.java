package com.torlavex.cm.ccm_client.components.creators;

import com.torlavex.cm.annotations.Version;

import java.awt.Component;

import javax.swing.DefaultCellEditor;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

/**
 * Editor of the version column of the copy project dialog's version table: a text field that
 * starts with the whole version selected, so typing replaces it.
 */
@Version("%full_filespec: VersionCellEditor.java,1:java:J#1 %")
public class VersionCellEditor extends DefaultCellEditor {

	private static final long serialVersionUID = 1L;

	public VersionCellEditor() {
		super(new JTextField());
		setClickCountToStart(2);
	}

	@Override
	public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row,
			int column) {
		// The cell may show a label; the editor takes its text.
		Object text = value instanceof JLabel ? ((JLabel) value).getText() : value;
		final JTextField field =
			(JTextField) super.getTableCellEditorComponent(table, text, isSelected, row, column);
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				field.selectAll();
			}
		});
		return field;
	}
}
