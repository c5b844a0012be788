/*
 * Lets the user pick one column of a JTable from a popup and narrow the table's rows with a
 * regular-expression RowFilter on the sorter, based on the value typed or chosen in a field beside
 * the button. After a column is chosen, setFilterValues scans the model for that column's distinct
 * values. Up to ten values fill an editable combo box, and more than ten swap in a free-text
 * field. Edits in either field reach applyFilterValue, which turns the text into a regex and
 * installs or clears the sorter's filter. Model changes rebuild the value list, and column width
 * changes resize the field. The ignoreFilterValueChanges flag is raised while items are rebuilt,
 * so action events fired by those programmatic edits are not applied as filters.
 */
package com.torlavex.cm.ccm_client.components;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.components.query.QueryComboBox;
import com.torlavex.cm.ccm_client.util.GuiTools;
import com.torlavex.cm.util.Factories;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.regex.PatternSyntaxException;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.RowFilter;
import javax.swing.border.EmptyBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;
import javax.swing.table.TableRowSorter;

@Version("%full_filespec: TableFilterManager.java,BJ#17:java:UJ#1 %")
public class TableFilterManager extends JPanel implements ActionListener, TableModelListener {
    
    /**
     * Menu label for the popup entry that calls cancelFilter; it is only added while a column is
     * selected.
     */
    private static final String TURN_OFF_FILTERING = GuiTools.getLabel("TurnOffFiltering");
    /**
     * Placeholder meaning "no filter": it is item 0 of the combo and the default text of the text
     * field, and applyFilterValue maps it to no filter.
     */
    private static final String FILTER_OFF = GuiTools.getLabel("FilterOff");
    private final JTable table;
    private final TableModel wrappedTableModel;
    /**
     * Model index, not view index, of the filtered column, or -1 when none is selected; the popup
     * compares its items against it.
     */
    private int filterColumn = -1;
    /**
     * Kept together with the listener below so setFilterColumn can detach the width listener from
     * the previous column.
     */
    private TableColumn filterTableColumn;
    private PropertyChangeListener tableColumnPropertyChangeListener;
    private final JButton filterButton;
    private final QueryComboBox filterValueComboBox;
    private final TextFieldWithDefault filterValueTextField;
    /**
     * Whichever of the two value fields is currently in the center of innerPanel; code compares it
     * by identity with each field to decide which one to read or reset.
     */
    private JComponent filterValueField;
    private final JPanel innerPanel;
    private boolean ignoreFilterValueChanges;
    private final StatusLine statusLine;
    
    /**
     * Create a new column filter manager (i.e. initiate filtering and manage UI components) for the specified table and model and report
     * invalid filter values in the given status line.
     * 
     * @param table The table to manage filtering for
     * @param model The model for the table
     * @param statusLine a status line instance to message user
     * @param i unused
     */
    public TableFilterManager(final JTable table, TableModel model, StatusLine statusLine, int i) {
        super();
        this.table = table;
        wrappedTableModel = model;
        this.statusLine = statusLine;
        // Any model change goes to tableChanged, which rebuilds the distinct-value list for the
        // filtered column.
        wrappedTableModel.addTableModelListener(this);
        setLayout(new BorderLayout());
        setBorder(new EmptyBorder(2, 0, 2, 2));
        innerPanel = new JPanel(new BorderLayout());

        // Every keystroke in either field's document calls applyFilterValue directly, so the
        // filter follows typing without waiting for Enter; this path does not go through
        // actionPerformed's checks.
        DocumentListener filterDocumentListener = new DocumentListener() {
            @Override
            public void insertUpdate(DocumentEvent e) {
                applyFilterValue();
            }

            @Override
            public void removeUpdate(DocumentEvent e) {
                applyFilterValue();
            }

            @Override
            public void changedUpdate(DocumentEvent e) {
                applyFilterValue();
            }
        };

        filterValueComboBox = new QueryComboBox();
        GuiTools.setComboMaxRowCount(filterValueComboBox, "%filter");
        filterValueComboBox.setEditable(true);
        // Stays disabled until a column is chosen; setFilterValues enables the active field.
        filterValueComboBox.setEnabled(false);
        filterValueComboBox.addActionListener(this);
        Component comp = filterValueComboBox.getEditor().getEditorComponent();
        // The document listener can only be attached when the combo's editor is a JTextField, so
        // typing updates the filter only for that kind of editor.
        if(comp instanceof JTextField) {
            ((JTextField)comp).getDocument().addDocumentListener(filterDocumentListener);
        }
        
        filterValueTextField = new TextFieldWithDefault(FILTER_OFF);
        filterValueTextField.setEnabled(false);
        filterValueTextField.addActionListener(this);
        filterValueTextField.getDocument().addDocumentListener(filterDocumentListener);
        
        // Runs before filterButton is assigned; it is safe here because filterColumn is still -1,
        // so the icon and column code that could touch the button is skipped. It also puts the
        // combo in the center and clears any row filter already on the sorter.
        cancelFilter();
        ImageIcon filterIcon = new ImageIcon(TableFilterManager.class.getResource("/com/torlavex/cm/resource/images/selectFilter.gif"));
        filterButton = new JButton(filterIcon);
        filterButton.setMargin(new Insets(0, 0, 0, 0));
        filterButton.setToolTipText(GuiTools.getLabel("FilterButtonTooltip"));
        filterButton.addActionListener(this);
        // The button sits at the east edge of innerPanel, and the active value field is later
        // placed in the center.
        innerPanel.add(filterButton, BorderLayout.EAST);
        add(innerPanel, BorderLayout.EAST);
    }

    public int getFilterColumn() {
        return filterColumn;
    }

    /**
     * Sets the filter column and listens for width changes of that table column so the filter field size matches the column width.
     * 
     * @param column model index of the column to filter, -1 for none
     */
    private void setFilterColumn(final int column) {
        // Reselecting the same column does nothing, so its listener is not attached twice.
        if (column != filterColumn) {
            if (tableColumnPropertyChangeListener != null && filterTableColumn != null) {
                filterTableColumn.removePropertyChangeListener(tableColumnPropertyChangeListener);
            }
            tableColumnPropertyChangeListener = null;
            // Sizes the field from the new column argument, because filterColumn still holds the
            // old value at this point.
            setFilterValueSize(column);
                filterColumn = column;
            if (column >= 0) { // Not "Turn Off Filtering", -1 for no filter column selected.
                TableColumnModel colModel = table.getColumnModel();
                // A model column with no view column (for example a hidden one) gets no width
                // listener, and the listener field stays null.
                int viewColumn = table.convertColumnIndexToView(column);
                if (viewColumn >= 0) {
                    filterTableColumn = colModel.getColumn(viewColumn);
                    tableColumnPropertyChangeListener = new PropertyChangeListener() {
                        @Override
                        public void propertyChange(PropertyChangeEvent evt) {
                            // Only width changes matter, so other column property events are
                            // ignored.
                            if (evt.getPropertyName().equals("width")) {
                                // Reads the field rather than the captured argument, so it always
                                // sizes for the current filter column.
                                setFilterValueSize(filterColumn);
                            }
                        }
                    };
                    filterTableColumn.addPropertyChangeListener(tableColumnPropertyChangeListener);
                }
            }
        }
    }

    /**
     * Sets the value fields' preferred width to the filter column's width, capped by the table
     * width minus the button and a margin, and never below 100. Example: table 600, button 24,
     * column 50 gives max 566 and width 100; column 700 gives 566. Because the lower bound is
     * applied last, a table of width 80 still yields 100.
     */
    public void setFilterValueSize(int column) {
        // Used when no column is selected or the column is not in the view.
        int width = 100;
        // If the button is not yet laid out, its width is 0.
        int maxWidth = table.getWidth() - filterButton.getWidth() - 10; // Allow small 5 pixel margin on table left and right.
        if (column >= 0) {
            TableColumnModel colModel = table.getColumnModel();
            int viewColumn = table.convertColumnIndexToView(column);
            if (viewColumn >= 0) {
                TableColumn tableColumn = colModel.getColumn(viewColumn);
                width = tableColumn.getWidth();
            }
        }
        if (width > maxWidth) {
            width = maxWidth;
        }
        if (width < 100) {
            width = 100;
        }
        // Only the preferred width changes; each field keeps its own preferred height.
        filterValueComboBox.setPreferredSize(new Dimension(width, filterValueComboBox.getPreferredSize().height));
        filterValueTextField.setPreferredSize(new Dimension(width, filterValueTextField.getPreferredSize().height));
        filterValueComboBox.revalidate();
        filterValueComboBox.repaint();
        filterValueTextField.revalidate();
        filterValueTextField.repaint();
        revalidate();
        repaint();
    }

    /**
     * The column's header renderer must be a SortableTableHeaderRenderer, because the cast fails
     * for any other renderer. A column that is not in the view is skipped.
     */
    private void setFilterIcon(int column, boolean isFiltered) {
        TableColumnModel columnModel = table.getColumnModel(); 
        int viewColumn = table.convertColumnIndexToView(column);
        if (viewColumn >= 0) {
            TableColumn tableColumn = columnModel.getColumn(viewColumn);
            ((SortableTableHeaderRenderer) tableColumn.getHeaderRenderer()).setFilterIcon(isFiltered);
            table.getTableHeader().repaint();
        }
    }

    public void cancelFilter() {
        // Set so that action events fired by removeAllItems and addItem below are not applied as
        // filters.
        ignoreFilterValueChanges = true;
        if(filterColumn >= 0) {
            // The icon must be cleared first, because setFilterColumn(-1) overwrites filterColumn
            // and the old column would be lost.
            setFilterIcon(filterColumn, false); // Current filter icon position
            setFilterColumn(-1);
        }
        filterValueComboBox.removeAllItems();
        filterValueComboBox.addItem(FILTER_OFF);
        filterValueComboBox.setEnabled(false);
        // Swaps out the text field if it is active, so the combo is always the shown field after a
        // cancel.
        if(filterValueField != null) {
            innerPanel.remove(filterValueField);
            filterValueField = null;
        }
        innerPanel.add(filterValueComboBox, BorderLayout.CENTER);
        validate();
        filterValueField = filterValueComboBox;

        // The cast assumes any row sorter on the table is a TableRowSorter.
        if (table.getRowSorter() != null) {
            @SuppressWarnings("unchecked")
            TableRowSorter<TableModel> sorter = (TableRowSorter<TableModel>) table.getRowSorter();
            if (sorter.getRowFilter() != null)
                sorter.setRowFilter(null);
        }
        ignoreFilterValueChanges = false;
    }
    
    /**
     * Backslash-escapes the listed regex metacharacters so the text matches literally. Example:
     * "a.b(c)" becomes "a\.b\(c\)". An empty string becomes "^$", which only matches an empty
     * cell.
     */
    private String escapeRegularExpressionMetaCharacters(String str) {
        if (str.length() == 0) { // Special case for empty string
            return "^$";
        }

        StringBuffer escaped = new StringBuffer(str.length() * 2);
        for(int i = 0; i < str.length(); i++) {
            char ch = str.charAt(i);
            switch (ch) {
            case '\\':
            case '^':
            case '$':
            case '.':
            case '[':
            case ']':
            case '?':
            case '*':
            case '+':
            case '(':
            case ')':
                escaped.append('\\');
                escaped.append(ch);
                break;
            default:
                escaped.append(ch);
            }
        }
        return escaped.toString();
    }
    
    /**
     * Collects the filter column's values as strings in row order and stops as soon as an eleventh
     * distinct value appears. Ten or fewer values fill the combo, and more switch to the text
     * field. The current user value is carried over either way.
     */
    private void setFilterValues() {
        ignoreFilterValueChanges = true;
        boolean tooManyDistinctValues = false;
        List<String> distinctValues = Factories.arrayList();
        for (int rowNum = 0; rowNum < wrappedTableModel.getRowCount(); rowNum++) {
            Object value;
            // For this model type the raw, undecorated value is read, so the list holds the data
            // rather than its display form.
            if(wrappedTableModel instanceof SimpleRetrieveTableModel) {
                value = ((SimpleRetrieveTableModel) wrappedTableModel).getNonDecoratedValueAt(rowNum, filterColumn);
            } else {
                value = wrappedTableModel.getValueAt(rowNum,  filterColumn);
            }
            String valueStr;
            if (value == null) {
                valueStr = "";
            } else if (value instanceof Date) {
                // Dates use the table's own date format, so a chosen value matches how the cell is
                // rendered.
                valueStr = GuiTools.getTableDateFormat().format((Date)value);
            } else if (value instanceof String) {
                valueStr = (String)value;
            } else {
                valueStr = value.toString();
            }
            // Converts the empty string to "^$", which applyFilterValue passes through unchanged
            // as an anchored regex that matches only empty cells.
            if (valueStr.length() == 0) { // Special case for empty string - we interpret it to mean column must be empty.
                valueStr = "^$";
            } else if (valueStr.indexOf('^') == 0) { // Some kind of regular expression, so escape it.
                valueStr = escapeRegularExpressionMetaCharacters(valueStr);
            }
            if (!distinctValues.contains(valueStr)) {
                distinctValues.add(valueStr);
                // The loop stops at 11 distinct values; for example, a column with 11 or more
                // different values always uses the text field.
                if (distinctValues.size() > 10) {
                    tooManyDistinctValues = true;
                    break;
                }
            }
        }
        
        String lastFilterValue = null;
        if(filterValueField != null) {
            // Index 0 is FILTER_OFF, so only an index above 0 counts as a real earlier choice.
            if(filterValueField == filterValueComboBox && filterValueComboBox.getSelectedIndex() > 0) {
                lastFilterValue = (String) filterValueComboBox.getSelectedItem();
            } else if(filterValueField == filterValueTextField && !filterValueTextField.isUsingDefault()) {
                lastFilterValue = filterValueTextField.getText();
            }
        }
        
        if (tooManyDistinctValues) {
            if(filterValueField == filterValueComboBox) {
                innerPanel.remove(filterValueComboBox);
                innerPanel.add(filterValueTextField, BorderLayout.CENTER);
                filterValueField = filterValueTextField;
                validate();
            }
            // With no earlier value, the text field goes back to showing its default, which
            // applyFilterValue treats as no filter.
            if (lastFilterValue == null) {
                filterValueTextField.setDefault(true);
                filterValueTextField.setText(filterValueTextField.getDefaultValue());
            } else {
                filterValueTextField.setDefault(false);
                filterValueTextField.setText(lastFilterValue);
            }
        } else {
            if(filterValueField == filterValueTextField) {
                innerPanel.remove(filterValueTextField);
                innerPanel.add(filterValueComboBox, BorderLayout.CENTER);
                filterValueField = filterValueComboBox;
                validate();
            }
            filterValueComboBox.removeAllItems();
            filterValueComboBox.addItem(FILTER_OFF);
            // Keeps the user's value in the list even if it no longer occurs in the data, so the
            // selection survives the rebuild.
            if(lastFilterValue != null && !distinctValues.contains(lastFilterValue)) {
                distinctValues.add(lastFilterValue);
            }
            String[] sortedValues = distinctValues.toArray(new String[distinctValues.size()]);
            // Sorted in natural String order; FILTER_OFF was added first and stays at index 0.
            Arrays.sort(sortedValues);
            for(int i = 0; i < sortedValues.length; i++) {
                filterValueComboBox.addItem(sortedValues[i]);
            }
            if(lastFilterValue != null) {
                filterValueComboBox.setSelectedItem(lastFilterValue);
            }
        }
        // filterValueField is non-null here, because cancelFilter always leaves one field set.
        filterValueField.setEnabled(true);
        ignoreFilterValueChanges = false;
    }
    
    /**
     * Used before switching columns, so the old value is not applied to the new column. Setting
     * index 0 or empty text makes applyFilterValue clear the sorter's filter.
     */
    private void setFilterOffValue() {
        if(filterValueField == filterValueComboBox) {
            filterValueComboBox.setSelectedIndex(0);
        } else if(filterValueField == filterValueTextField) {
            filterValueTextField.setText("");
        }
    }
    
    /**
     * Reads the active field and builds a regex. Text without a leading '^' is escaped and
     * prefixed with ".*", and text not ending in '$' gets ".*" appended. Example: "ab.c" becomes
     * ".*ab\.c.*", "^ab" becomes "^ab.*", and "^$" stays "^$". Null, empty, FILTER_OFF, or no
     * selected column clears the filter instead.
     */
    private void applyFilterValue() {
        try {
            String filterValue = null;
            if (filterValueField == filterValueComboBox) {
                // The editor text is read because, in an editable combo, typed text is not yet the
                // selected item.
                Component comp = filterValueComboBox.getEditor().getEditorComponent();
                if (comp instanceof JTextField) {
                    filterValue = ((JTextField) comp).getText();
                } else {
                    filterValue = (String) filterValueComboBox.getSelectedItem();
                }
                if(filterValue.equals(FILTER_OFF)) {
                    filterValue = null;
                }
            } else if(filterValueField == filterValueTextField) { 
                if(filterValueTextField.isUsingDefault()) {
                    filterValue = null;
                } else {    
                    filterValue = filterValueTextField.getText();
                }
            }
            // Empty text, the placeholder, or no selected column all remove the row filter rather
            // than filtering for an empty value.
            if (filterValue == null || filterValue.length() == 0 || filterColumn == -1) {
                cancelTableFilter();
            } else {
                if (filterValue.indexOf('^') != 0) {
                    filterValue = ".*" + escapeRegularExpressionMetaCharacters(filterValue);
                }
                if (filterValue.lastIndexOf('$') != filterValue.length() - 1) {
                    filterValue = filterValue + ".*";
                }
                setTableFilter(filterColumn, filterValue);
            }
            if(statusLine != null) {
                statusLine.statusLineClear();
            }
        } catch (PatternSyntaxException e) {
            if(statusLine != null) {
                statusLine.setStatusLineText(GuiTools.getNotification("InvalidFilterValue"));
            }
        }
    }

    private void setTableFilter(int column, String filterValue) {
        @SuppressWarnings("unchecked")
        TableRowSorter<TableModel> sorter = (TableRowSorter<TableModel>) table.getRowSorter();
        if (sorter != null) {
            // The filter uses the model column index, and a row passes when the regex matches
            // anywhere in that cell's string value.
            sorter.setRowFilter(RowFilter.regexFilter(filterValue, column));
        }
    }
    
    private void cancelTableFilter() {
        @SuppressWarnings("unchecked")
        TableRowSorter<TableModel> sorter = (TableRowSorter<TableModel>) table.getRowSorter();
        if (sorter != null) {
            sorter.setRowFilter(null);
        }
    }
    
    /**
     * Handles the filter button, the popup items, and Enter or selection in the value field.
     * ColumnCheckBoxMenuItem must be tested before JMenuItem because it is a subclass; otherwise
     * choosing a column would cancel filtering.
     */
    public void actionPerformed(ActionEvent evt) {
        Object o = evt.getSource();
        if (o == filterButton) {
            JPopupMenu popup = new JPopupMenu();
            if (filterColumn >= 0) { 
                JMenuItem item = new JMenuItem(TURN_OFF_FILTERING);
                item.addActionListener(this);
                popup.add(item);
            }
            TableColumnModel colModel = table.getColumnModel();
            // Lists columns in view order but stores each item's model index, so the choice still
            // holds if columns are reordered.
            for (int column = 0; column < table.getColumnCount(); column++) {
                int modelColumn = table.convertColumnIndexToModel(column);
                // The cast assumes every header value is a String.
                String colDisplayName = (String) colModel.getColumn(column).getHeaderValue();
                ColumnCheckBoxMenuItem item = new ColumnCheckBoxMenuItem(colDisplayName, modelColumn);
                item.setSelected(modelColumn == filterColumn);
                item.addActionListener(this);
                popup.add(item);
            }
            popup.show(filterButton, 0,  filterButton.getHeight());
        } else if (o instanceof ColumnCheckBoxMenuItem) {
            ColumnCheckBoxMenuItem item = (ColumnCheckBoxMenuItem) o;
            // The order matters: clear the old icon, reset the field while the old column is still
            // set, switch the column, mark the new header, and then rebuild the value list for the
            // new column.
            if(filterColumn >= 0) {
                setFilterIcon(filterColumn, false); // Turn off filter icon in previously selected filtering column
            }
            setFilterOffValue();
            setFilterColumn(item.getModelColumn());
            setFilterIcon(filterColumn, true); // Now turn on filtering icon in this column
            setFilterValues();
        } else if (o instanceof JMenuItem) { // Turn off filtering
            cancelFilter();
        } else if (o == filterValueField &&  filterColumn >= 0 && !ignoreFilterValueChanges) { // Value changed in filter field or text.
            applyFilterValue();
        }
    }

    // TableModelListener interface
    
    public void tableChanged(TableModelEvent e) {
        // Update value filter to reflect current set of data values in filtered column.
        if (filterColumn >= 0) {
            // Without this rebuild, the combo would keep offering values from before the model
            // changed.
            setFilterValues();
        }
    }
    
    /**
     * A column menu entry that carries the model index of its column, so actionPerformed can
     * switch to it.
     */
    private static class ColumnCheckBoxMenuItem extends JCheckBoxMenuItem {
        private final int modelColumn;

        public ColumnCheckBoxMenuItem(String label, int modelColumn) {
            super(label);
            this.modelColumn = modelColumn;
        }

        public int getModelColumn() {
            return modelColumn;
        }
    }
    
}
