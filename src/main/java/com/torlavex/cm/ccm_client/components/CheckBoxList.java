package com.torlavex.cm.ccm_client.components;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.util.GuiTools;
import com.torlavex.cm.util.Factories;
import com.torlavex.cm.util.JavaUtils;

import java.awt.Component;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.BitSet;
import java.util.Collection;

import javax.swing.AbstractCellEditor;
import javax.swing.DefaultListModel;
import javax.swing.JCheckBox;
import javax.swing.JTable;
import javax.swing.ListModel;
import javax.swing.UIManager;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

/**
 * This component holds a list of elements rendered with the standard
 * JCheckBox component.
 * 
 * @see #setChoices(java.util.Collection)
 * @see #getChosenElements()
 * @see #setChosenElements(java.util.Collection)
 */
@Version("%full_filespec: CheckBoxList.java,20:java:J#1 %")
public final class CheckBoxList extends JTable
{
	/**
	 * Defeat "Implements Serializable without serialVersionUID" warning.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * The list model that holds the whole bunch of <i>choices</i>.
	 */
	private final DefaultListModel listModel = new DefaultListModel();

	/**
	 * The list model associated with chosen elements. If a bit is set, then
	 * the corresponding element in model is {@linkplain #getChosenElements()
	 * chosen}.
	 */
	private BitSet chosenEntries = new BitSet();
	
	/**
	 * A list of listeners that will be notified about selection changes.
	 * 
	 * @see #addChangeListener(javax.swing.event.ChangeListener)
	 * @see #removeChangeListener(javax.swing.event.ChangeListener)
	 */
	private final Collection<ChangeListener> listeners = Factories.hashSet();

	/**
	 * Read by the table model for every cell; false unless the public constructor sets it.
	 */
	private boolean isCellEditable;

	/**
	 * Sets up the model, renderer and editor.
	 */
	private CheckBoxList()
	{
		// The chosen state lives in chosenEntries, indexed by row, and is separate from JTable's
		// row selection.
		setModel(new ListTableModel());
		setDefaultRenderer(Object.class, new CheckBoxListCellRenderer());
		// No header for the single unnamed column.
		setTableHeader(null);
		setShowGrid(false);
		
		TableCellEditor editor = new CheckBoxListCellEditor();
		setDefaultEditor(Object.class, editor);
		// Fires on both stop and cancel, even when no bit changed. setValueAt fires separately
		// when a bit does change.
		editor.addCellEditorListener(new CellEditorListener()
		{
			public void editingCanceled(ChangeEvent e)
			{
				fireStateChanged();
			}

			public void editingStopped(ChangeEvent e)
			{
				fireStateChanged();
			}
		});
	}

	/**
	 * Creates a new CheckBoxList.
	 */
	public CheckBoxList(boolean isCellEditable)
	{
		this();

		this.isCellEditable = isCellEditable;
	}
	
	/**
	 * Adds a listener that will be triggered when the selection has been
	 * changed.
	 * 
	 * @param listener the listener
	 */
	public void addChangeListener(ChangeListener listener)
	{
		synchronized (this.listeners) {
			// A hash set, so adding the same listener twice registers it once, and notification
			// order is unspecified.
			this.listeners.add(listener);
		}
	}
	
	/**
	 * Removes a listener that would have been previously added via
	 * {@link #addChangeListener(javax.swing.event.ChangeListener)}.
	 * 
	 * @param listener the listener
	 */
	public void removeChangeListener(ChangeListener listener)
	{
		synchronized (this.listeners) {
			this.listeners.remove(listener);
		}
	}
	
	/**
	 * Notify listeners about a change.
	 */
	private void fireStateChanged()
	{
		ChangeEvent e = new ChangeEvent(this);
		Collection<ChangeListener> clone;
		synchronized (this.listeners) {
			// Listeners run on a copy outside the lock, so one may add or remove listeners while
			// being notified.
			clone = Factories.arrayList(this.listeners);
		}
		
		for (ChangeListener listener : clone) {
			listener.stateChanged(e);
		}
	}

	/**
	 * Defines the elements this component should show.
	 * 
	 * @param choices the elements to be shown in this component
	 * @see #getChosenElements()
	 * @see #setChosenElements(java.util.Collection)
	 */
	public void setChoices(Collection<?> choices)
	{
		this.listModel.clear();
		// Duplicate choices become separate rows. A null collection throws.
		for (Object element : choices) {
			this.listModel.addElement(element);
		}
		
		// Replacing the bit set drops every earlier choice, and no change event is fired. The size
		// is only a capacity hint.
		this.chosenEntries = new BitSet(choices.size());
	}

	/**
	 * Returns the list of elements that were {@linkplain
	 * #setChosenElements(java.util.Collection) set} as <i>chosen</i>,
	 * 
	 * @return the chosen elements
	 * @see #setChoices(java.util.Collection)
	 * @see #setChosenElements(java.util.Collection)
	 */
	public Collection<Object> getChosenElements()
	{
		GuiTools.assertEventDispatchThread();
		
		Collection<Object> result = Factories.arrayList(this.chosenEntries.cardinality());
		// Walks set bits in ascending order, so results follow row order.
		for (int i = this.chosenEntries.nextSetBit(0); i >= 0; i = this.chosenEntries.nextSetBit(i + 1)) {
			result.add(this.listModel.get(i));
		}
		
		return result;
	}

	/**
	 * Defines the set of elements that are to be considered <i>chosen</i> by
	 * this component.
	 * 
	 * @param chosenElements the elements that are to be chosen
	 * @see #setChoices(java.util.Collection)
	 * @see #getChosenElements()
	 */
	public void setChosenElements(Collection<?> chosenElements)
	{
		// Kept so the check below can tell whether anything changed.
		BitSet oldBitSet = (BitSet) this.chosenEntries.clone();
		
		this.chosenEntries.clear();
		for (int i = 0, size = this.listModel.getSize(); i < size; i += 1) {
			// Matching uses equals through contains. Elements not among the choices are ignored,
			// and all equal rows are chosen.
			if (chosenElements.contains(this.listModel.get(i))) {
				this.chosenEntries.set(i);
			}
		}
		
		// Listeners and the table are notified only when the chosen set differs.
		if (!this.chosenEntries.equals(oldBitSet)) {
			fireStateChanged();
			fireTableDataChanged();
		}
	}
	
	/**
	 * Clear the selection.
	 */
	public void clearChoices()
	{
		// With nothing chosen, there is nothing to repaint or report.
		if (this.chosenEntries.isEmpty()) {
			return;
		}
		
		this.chosenEntries.clear();
		fireTableDataChanged();
		
		fireStateChanged();
	}
	
	/**
	 * This will display this list's data.
	 */
	public void fireTableDataChanged()
	{
		((ListTableModel) getModel()).fireTableDataChanged();
	}

	/**
	 * Gets the list's underlying list model.
	 * 
	 * @return the list model behind this list
	 */
	public ListModel getListModel()
	{
		return this.listModel;
	}

	/**
	 * Delegates to the owning CheckBoxList's list model.
	 */
	private final class ListTableModel extends AbstractTableModel
	{
		/**
		 * Creates a new ListTableModel.
		 */
		private ListTableModel()
		{
			CheckBoxList.this.listModel.addListDataListener(new ListDataListener()
			{
				public void contentsChanged(ListDataEvent e)
				{
					ListTableModel.this.fireTableDataChanged();
				}

				public void intervalAdded(ListDataEvent e)
				{
					// ListDataEvent and the table row events both use inclusive index ranges, so
					// the indices pass through unchanged.
					ListTableModel.this.fireTableRowsInserted(e.getIndex0(), e.getIndex1());
				}

				public void intervalRemoved(ListDataEvent e)
				{
					ListTableModel.this.fireTableRowsDeleted(e.getIndex0(), e.getIndex1());
				}
			});
		}

		/**
		 * Always {@code 1}.
		 * 
		 * @return {@code 1}
		 */
		public int getColumnCount()
		{
			return 1;
		}

		/**
		 * Gets the number of rows in this list.
		 * 
		 * @return the number of rows
		 */
		public int getRowCount()
		{
			return CheckBoxList.this.listModel.getSize();
		}

		public Object getValueAt(int rowIndex, int columnIndex)
		{
			// The cell value is the element itself; its tick mark comes from chosenEntries in the
			// renderer.
			return CheckBoxList.this.listModel.get(rowIndex);
		}

		public boolean isCellEditable(int rowIndex, int columnIndex)
		{
			return CheckBoxList.this.isCellEditable;
		}

		public void setValueAt(Object value, int rowIndex, int columnIndex)
		{
			boolean oldValue = CheckBoxList.this.chosenEntries.get(rowIndex);
			// The value comes from the editor's getCellEditorValue, a Boolean.
			boolean newValue = JavaUtils.asBoolean(value);
			
			// Events fire only when the row's bit flips.
			if (oldValue != newValue) {
				CheckBoxList.this.chosenEntries.set(rowIndex, newValue);
				fireTableCellUpdated(rowIndex, columnIndex);
				fireStateChanged();
			}
		}
	}

	/**
	 * Table editor that delegates to a cell renderer.
	 */
	private final class CheckBoxListCellEditor extends AbstractCellEditor implements TableCellEditor, ActionListener
	{
		/**
		 * A separate renderer instance, so the editing check box shares no state with the one
		 * painting other cells.
		 */
		private final CheckBoxListCellRenderer editor = new CheckBoxListCellRenderer();
		
		/**
		 * Create a new instance of CheckBoxListCellEditor
		 */
		public CheckBoxListCellEditor()
		{
			super();
			
			this.editor.addActionListener(this);
		}

		/**
		 * Delegates to the {@link #editor}.
		 */
		public Component getTableCellEditorComponent(
				JTable table,
				Object value,
				boolean isSelected,
				int row,
				int column)
		{
			// Passes true as hasFocus, so the cell being edited gets the selection colours.
			return this.editor.getTableCellRendererComponent(table, value, isSelected, true, row, column);
		}

		public Object getCellEditorValue()
		{
			// The check box state becomes the new cell value, which JTable hands to setValueAt
			// when editing stops.
			return Boolean.valueOf(this.editor.isSelected());
		}

		/**
		 * This method ensures that changes are stored immediately.
		 */
		public void actionPerformed(ActionEvent event)
		{
			// Every toggle commits at once, without the user having to leave the cell.
			stopCellEditing();
		}
	}

	/**
	 * Renders a check box.
	 */
	private final class CheckBoxListCellRenderer extends JCheckBox implements TableCellRenderer {
		/**
		 * Reason: Java serialization.
		 */
		private static final long serialVersionUID = 1L;
		
		/**
		 * Prepare this renderer for the state specified via {@code
		 * isSelected}.
		 * 
		 * @param isSelected whether this renderer should show a <i>focused</i>
		 *        state ({@code true}) or not ({@code false}).
		 */
		private void setColors(boolean isSelected)
		{
			if (isSelected) {
				setForeground(CheckBoxList.this.getSelectionForeground());
				setBackground(CheckBoxList.this.getSelectionBackground());
			}
			else {
				setForeground(UIManager.getColor("List.foreground"));
				setBackground(CheckBoxList.this.getBackground());
			}
		}
		
		/**
		 * Render the given {@code value}.
		 * 
		 * @param value the <i>object</i> to be rendered
		 */
		public Component getTableCellRendererComponent(
				JTable table,
				Object value,
				boolean isSelected,
				boolean hasFocus,
				int row,
				int column)
		{
			setSelected(CheckBoxList.this.chosenEntries.get(row));
			setText(JavaUtils.nullSafeToString(value));
			// Colours follow hasFocus, not the isSelected argument.
			setColors(hasFocus);
			
			return this;
		}

		/**
		 * Not public - Implemented for Performance Reasons only.
		 */
		public void firePropertyChange(String propertyName, boolean oldValue, boolean newValue)
		{
		}

		/**
		 * Not public - Implemented for Performance Reasons only.
		 */
		public void invalidate()
		{
		}

		/**
		 * Not public - Implemented for Performance Reasons only.
		 */
		public void repaint()
		{
		}

		/**
		 * Not public - Implemented for Performance Reasons only.
		 */
		public void repaint(Rectangle r)
		{
		}

		/**
		 * Not public - Implemented for Performance Reasons only.
		 */
		public void repaint(long time, int x, int y, int w, int h)
		{
		}

		/**
		 * Not public - Implemented for Performance Reasons only.
		 */
		public void revalidate()
		{
		}

		/**
		 * Not public - Implemented for Performance Reasons only.
		 */
		public void validate()
		{
		}
	}
}
