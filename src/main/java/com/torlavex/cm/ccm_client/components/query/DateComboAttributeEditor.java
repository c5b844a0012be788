/*
 * Builds a date query clause from three choices: a relation (after, during, before), a date type
 * (a fixed date, a range, or a relative period), and, where needed, one or two dates. Picking a
 * relation rebuilds the date-type list from an index table, keeping a parallel list of query
 * templates and resource names. Picking a date type swaps the single-date box, the start/end range
 * panel, or nothing into the center. getQueryString fills the chosen template with the attribute
 * name and US-formatted dates. getValue and setValue store the state as a "|"-separated string of
 * resource names and dates.
 */
package com.torlavex.cm.ccm_client.components.query;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.components.tree.DateComboBox;
import com.torlavex.cm.ccm_client.util.CcmFonts;
import com.torlavex.cm.ccm_client.util.ComboBoxes;
import com.torlavex.cm.ccm_client.util.GuiTools;
import com.torlavex.cm.ccm_client.util.exceptions.MissingValueException;
import com.torlavex.cm.util.Factories;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.text.DateFormat;
import java.text.MessageFormat;
import java.text.ParseException;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import javax.swing.BorderFactory;
import javax.swing.ComboBoxEditor;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.ListCellRenderer;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import pv.jfcx.JPVDateLong;

/**
 * Attribute editor for a date valued attribute.
 */
@Version("%full_filespec: DateComboAttributeEditor.java,BJ#14:java:J#1 %")
public class DateComboAttributeEditor extends AttributeValueEditor implements ActionListener {

    /**
     * Order must match QUERIES: the relation chooser's index picks both the row of QUERIES and the
     * row of the index table.
     */
    private static final String[] RELATION_RESOURCE_NAMES = {"QueryDateAfter", "QueryDateDuring",
            "QueryDateBefore",};

    /**
     * Column order shared by every query array and index table row; position 0 is a single date
     * and 1 a range, which actionPerformed and getQueryString rely on.
     */
    private static final String[] DATETYPE_RESOURCE_NAMES = {"QueryDateDate", "QueryDateRange",
            "QueryDateToday", "QueryDateYesterday", "QueryDateTomorrow", "QueryDateThisWeek",
            "QueryDateLastWeek", "QueryDateLast7Days", "QueryDateLast14Days", "QueryDateThisMonth",
            "QueryDateLastMonth", "QueryDateLast30Days", "QueryDateThisYear",};

    /**
     * Each "before" template takes the start of the period; the '' pairs become single quotes in
     * MessageFormat, so {0}<time(''{1} 00:00:00'') yields attr<time('D 00:00:00').
     */
    private static final String[] BEFOREQUERIES = {"{0}<time(''{1} 00:00:00'')",
            "{0}<time(''{1} 00:00:00'')", "{0}<time(''%today_begin'')", "{0}<time(''-1:00:00:00'')",
            "{0}<time(''+1:00:00:00'')", "{0}<time(''%this_week_begin'')",
            "{0}<time(''%last_week_begin'')", "{0}<time(''-7:00:00:00'')",
            "{0}<time(''-14:00:00:00'')", "{0}<time(''%this_month_begin'')",
            "{0}<time(''%last_month_begin'')", "{0}<time(''-30:00:00:00'')",
            "{0}<time(''%this_year_begin'')",};

    /**
     * Each "during" template bounds the attribute on both sides; the range entry uses {1} as start
     * day and {2} as end day.
     */
    private static final String[] DURINGQUERIES = {
     /*date*/"{0}>=time(''{1} 00:00:00'') and {0}<=time(''{1} 23:59:59'')",
     /*range*/"{0}>=time(''{1} 00:00:00'') and {0}<=time(''{2} 23:59:59'')",
     /*today*/"{0}>=time(''%today_begin'') and {0}<=time(''%today_end'')",
     /*yesterday*/"{0}>=time(''-1:00:00:00'') and {0}<=time(''-0:0:0:0'')",
     /*tomorrow*/"{0}>=time(''+1:00:00:00'') and {0}<=time(''+1:23:59:59'')",
     /*this week*/"{0}>=time(''%this_week_begin'') and {0}<=time(''%this_week_end'')",
     /*last week*/"{0}>=time(''%last_week_begin'') and {0}<=time(''%last_week_end'')",
     /*last 7 days*/"{0}>=time(''-7:0:00:00'') and {0}<=time(''+0:23:59:59'')",
     /*last 14 days*/"{0}>=time(''-14:00:00:00'') and {0}<=time(''+0:23:59:59'')",
     /*this month*/"{0}>=time(''%this_month_begin'') and {0}<=time(''%this_month_end'')",
     /*last month*/"{0}>=time(''%last_month_begin'') and {0}<=time(''%last_month_end'')",
     /*last 30 days*/"{0}>=time(''-30:00:00:00'') and {0}<=time(''+0:23:59:59'')",
     /*this year*/ "{0}>=time(''%this_year_begin'') and {0}<=time(''%this_year_end'')",};

    /**
     * Each "after" template compares against the end of the period, so a value later on the given
     * day does not match.
     */
    private static final String[] AFTERQUERIES = {"{0}>time(''{1} 23:59:59'')",
            "{0}>time(''{1} 23:59:59'')", "{0}>time(''%today_end'')", "{0}>time(''-1:23:59:59'')",
            "{0}>time(''+1:23:59:59'')", "{0}>time(''%this_week_end'')",
            "{0}>time(''%last_week_end'')", "{0}>time(''+0:23:59:59'')",
            "{0}>time(''+0:23:59:59'')", "{0}>time(''%this_month_end'')",
            "{0}>time(''%last_month_end'')", "{0}>time(''+0:23:59:59'')",
            "{0}>time(''%this_year_end'')",};

    /**
     * Indexed by relation position: 0 after, 1 during, 2 before.
     */
    private static final String[][] QUERIES = {AFTERQUERIES, DURINGQUERIES, BEFOREQUERIES};

    /**
     * One row per relation listing the date-type indexes offered; only the "during" row contains
     * 1, so a range is offered only with "during".
     */
    private static final int[][] PAST_AND_FUTURE_INDEXES = 
        {    
            {0, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12},
            {0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12},
            {0, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12}
        };
    
    /**
     * Past-only variant: "after" offers just date, yesterday, last week and last month; "during"
     * omits tomorrow; "before" omits range and tomorrow.
     */
    private static final int[][] PAST_INDEXES = 
        {    
            {0, 3, 6, 10},
            {0, 1, 2, 3, 5, 6, 7, 8, 9, 10, 11, 12},
            {0, 2, 3, 5, 6, 7, 8, 9, 10, 11, 12}
        };
    
    private final JComboBox relationChooser;

    private final JPanel datePanel;

    private final JComboBox dateTypeChooser;

    private final DateComboBox dateValueField;
    private final DateComboBox startDateValueField;
    private final DateComboBox endDateValueField;
    private final JPanel rangeDatePanel;

    /**
     * The component currently in the center of datePanel: the single-date box, the range panel, or
     * null for relative types.
     */
    private JComponent valueField;

    private final boolean pastTenseOnly;
    
    /**
     * Either PAST_INDEXES or PAST_AND_FUTURE_INDEXES, fixed by the constructor flag.
     */
    private int[][] dateChooserIndexes;
    
    /**
     * Both lists run parallel to the items of dateTypeChooser, so a chooser position indexes the
     * template and resource name directly.
     */
    private final List<String> dateChooserQueries = Factories.arrayList();
    private final List<String> dateChooserResourceNames = Factories.arrayList();

    /**
     * Constructor
     * offers only past date types
     * @param attributeName Attribute name.
     */
    public DateComboAttributeEditor(final String attributeName) {
        this(attributeName, true);  
    }
    

    /**
     * Constructor
     * @param attributeName Attribute name.
     * @param pastTenseOnly <code>true</code> to offer only past date types.
     */
    public DateComboAttributeEditor(final String attributeName, boolean pastTenseOnly) {
        // Operators list is null because the operator control is hidden and the relation chooser
        // plays that role; the value is always mandatory.
        super(attributeName, null, true);
        
        setOperatorVisibe(false);
        
        this.pastTenseOnly = pastTenseOnly;
        
        if (this.pastTenseOnly) {
            dateChooserIndexes = PAST_INDEXES;
        } else {
            dateChooserIndexes = PAST_AND_FUTURE_INDEXES;
        }

        setLayout(new BorderLayout());

        final Collection<String> relationalChoices = Factories.arrayList();
        for (final String resourceName : RELATION_RESOURCE_NAMES) {
            relationalChoices.add(GuiTools.getLabel(resourceName));
        }
        final DefaultComboBoxModel relationModel = new DefaultComboBoxModel();
        ComboBoxes.addAllToComboBox(relationModel, relationalChoices);
        relationChooser = new QueryComboBox(relationModel);
        ComboBoxes.setComboMaxRowCount(relationChooser, "%query");
        add(relationChooser, BorderLayout.WEST);

        datePanel = new JPanel();
        datePanel.setLayout(new BorderLayout());
        add(datePanel, BorderLayout.CENTER);
        dateTypeChooser = new QueryComboBox();
        ComboBoxes.setComboMaxRowCount(dateTypeChooser, "%query");
        datePanel.add(dateTypeChooser, BorderLayout.WEST);

        //  Check that the JPVDateLongPlus class is on the classpath.
        try {
            // A missing class only prints a stack trace; construction goes on.
            Class.forName("pv.jfcx.JPVDateLongPlus");
        } catch (final ClassNotFoundException ex) {
            ex.printStackTrace();
        }

        dateValueField = createDateComboBox();
        dateValueField.setEnabled(true);
        // Starts on the current date.
        dateValueField.setSelectedItem(new Date());
        datePanel.add(dateValueField, BorderLayout.CENTER);
        valueField = dateValueField;

        startDateValueField = createDateComboBox();
        startDateValueField.setEnabled(true);
        // One Date is shared as the start, the end and the end's lower limit, so the initial range
        // is a single valid day.
        final Date startDate = new Date();
        startDateValueField.setSelectedItem(startDate);
        startDateValueField.addActionListener(this);
        // Losing focus also re-checks the range, for edits that fire no action event.
        startDateValueField.addFocusListener(new FocusAdapter() {
            public void focusLost(final FocusEvent evt) {
                DateComboAttributeEditor.this.processStartDateChange();
            }
        });

        endDateValueField = createDateComboBox();
        endDateValueField.setEnabled(true);

        endDateValueField.setSelectedItem(startDate);
        // The end box cannot go below the start date.
        endDateValueField.setLowerLimit(startDate);

        rangeDatePanel = new JPanel();
        rangeDatePanel.setLayout(new GridLayout(1, 2));
        rangeDatePanel.add(startDateValueField);
        rangeDatePanel.add(endDateValueField);

        // Fills the date types for relation 0 before the action listeners are added, so this first
        // fill does not reach actionPerformed.
        setupDateTypes(0);

        relationChooser.addActionListener(this);
        dateTypeChooser.addActionListener(this);

        // add the current date as an item of each date box and select it
        dateValueField.addItem(dateValueField.getSelectedItem());
        // All three boxes receive the date box's current item, so they start on the same day.
        dateValueField.setSelectedItem(dateValueField.getSelectedItem());
        startDateValueField.addItem(dateValueField.getSelectedItem());
        startDateValueField.setSelectedItem(dateValueField.getSelectedItem());
        endDateValueField.addItem(dateValueField.getSelectedItem());
        endDateValueField.setSelectedItem(dateValueField.getSelectedItem());

        // Change notifications are registered last, so the setup above does not report changes.
        dateValueField.addActionListener(getFireChangeOnActionListener());
        startDateValueField.addActionListener(getFireChangeOnActionListener());
        endDateValueField.addActionListener(getFireChangeOnActionListener());
        relationChooser.addActionListener(getFireChangeOnActionListener());
        relationChooser.addItemListener(getFireChangeOnItemListener());
        dateTypeChooser.addActionListener(getFireChangeOnActionListener());
        dateTypeChooser.addItemListener(getFireChangeOnItemListener());
    }
    
    private DateComboBox createDateComboBox() {
        // Each box gets a renderer and an editor that show dates in the GUI locale and normal
        // font.
        final DateComboBox dateBox = DateComboBox.create();
        
        dateBox.setRenderer(new ListCellRenderer() {
            public Component getListCellRendererComponent(JList list, Object value, int index,
                    boolean isSelected, boolean cellHasFocus) {
                // Items are cast to Date, so every item added to these boxes must be a Date.
                final CcmJPVDateLong cjpvdl = new CcmJPVDateLong((Date) value);
                cjpvdl.setFont(CcmFonts.getNormFont());
                cjpvdl.updateLocale(GuiTools.getLocale());
                return cjpvdl;
            }

        });
        
        // The editor has its own instance, separate from those built by the renderer.
        final CcmJPVDateLong cjpvdl = new CcmJPVDateLong();
        cjpvdl.setFont(CcmFonts.getNormFont());
        cjpvdl.updateLocale(GuiTools.getLocale());
        dateBox.setEditor(new DateEditor(cjpvdl));
        
        return dateBox;
    }

    @Override
    public void updateUI() {
        super.updateUI();
        // The null checks cover calls that come before the constructor has assigned these fields;
        // boxes swapped out of datePanel are refreshed here explicitly as well.
        if (dateValueField != null) {
            SwingUtilities.updateComponentTreeUI(dateValueField);
        }
        if (startDateValueField != null) {
            SwingUtilities.updateComponentTreeUI(startDateValueField);
        }
        if (endDateValueField != null) {
            SwingUtilities.updateComponentTreeUI(endDateValueField);
        }
    }

    private void setupDateTypes(final int chooserIndex) {
        // The selection is remembered by label so it can be restored after the list is rebuilt,
        // where that label still exists.
        final String oldDateType = (String) dateTypeChooser.getSelectedItem();
        dateTypeChooser.removeAllItems();

        dateChooserQueries.clear();
        dateChooserResourceNames.clear();

        // Example: relation 1 with past-and-future indexes gives position 4 the date type 5 (this
        // week) and the template DURINGQUERIES[5].
        for (final int dateIndex : dateChooserIndexes[chooserIndex]) {
            final String res = DATETYPE_RESOURCE_NAMES[dateIndex];
            dateTypeChooser.addItem(GuiTools.getLabel(res));
            dateChooserQueries.add(QUERIES[chooserIndex][dateIndex]);
            dateChooserResourceNames.add(res);
        }

        if (oldDateType != null) {
            dateTypeChooser.setSelectedItem(oldDateType);
        }
    }

    private void processStartDateChange() {
        // If the start moves past the end, the end is moved to the start before the new lower
        // limit is set, so the range never inverts.
        final Date start = startDateValueField.getSelectedItem();
        final Date end = endDateValueField.getSelectedItem();
        if (start.after(end)) {
            endDateValueField.setSelectedItem(start);
        }
        endDateValueField.setLowerLimit(start);
    }

    public void actionPerformed(final ActionEvent evt) {
        final Object eventObj = evt.getSource();
        if (eventObj == relationChooser) {
            // The relation index picks the row of both the index table and QUERIES.
            setupDateTypes(relationChooser.getSelectedIndex());
        } else if (eventObj == dateTypeChooser) {
            final int selectedIndex = dateTypeChooser.getSelectedIndex();
            // Position 0 shows the single-date box, replacing the range panel if it is shown.
            if (selectedIndex == 0) {
                if (valueField == rangeDatePanel) {
                    datePanel.remove(valueField);
                    valueField = null;
                }
                if (valueField == null) {
                    datePanel.add(dateValueField, BorderLayout.CENTER);
                    valueField = dateValueField;
                }
            } else if ((selectedIndex == 1) && (relationChooser.getSelectedIndex() == 1)) {
                if (valueField == dateValueField) {
                    datePanel.remove(valueField);
                    valueField = null;
                }
                if (valueField == null) {
                    datePanel.add(rangeDatePanel, BorderLayout.CENTER);
                    valueField = rangeDatePanel;
                    // The enclosing frame is repainted as well after the larger range panel is
                    // added.
                    final Frame theFrame =
                            (Frame) SwingUtilities.getAncestorOfClass(Frame.class, this);
                    if (theFrame != null) {
                        theFrame.repaint();
                    }
                }
            } else if (valueField != null) {
                // Relative types need no date input, so the center is left empty.
                datePanel.remove(valueField);
                valueField = null;
            }
            datePanel.revalidate();
            datePanel.repaint();
        } else if (eventObj == startDateValueField) {
            processStartDateChange();
        }
    }

    /*
     * (non-Javadoc)
     * @see com.torlavex.cm.ccm_client.components.query.AttributeValueEditor#getQueryString()
     */
    @Override public String getQueryString() throws MissingValueException {
        final int selectedIndex = dateTypeChooser.getSelectedIndex();
        String date1 = null;
        String date2 = null;
        // Position 0 fills {1} from the single box; position 1 fills {1} and {2} from the range
        // boxes; other positions leave both null, and their templates do not use them.
        if (selectedIndex == 0) {
            date1 = getDateString(dateValueField.getSelectedItem());
            // An empty string means no date is selected; focus moves to that box and the query is
            // refused.
            if (date1.isEmpty()) {
                dateValueField.requestFocus();
                throw new MissingValueException();
            }
        } else if (selectedIndex == 1) {
            date1 = getDateString(startDateValueField.getSelectedItem());
            if (date1.isEmpty()) {
                startDateValueField.requestFocus();
                throw new MissingValueException();
            }
            date2 = getDateString(endDateValueField.getSelectedItem());
            if (date2.isEmpty()) {
                endDateValueField.requestFocus();
                throw new MissingValueException();
            }
        }
        // Example: "during" with the single-date type D on attribute A gives A>=time('D 00:00:00')
        // and A<=time('D 23:59:59').
        return MessageFormat.format(dateChooserQueries.get(selectedIndex), getAttrName(), date1,
                date2);
    }

    /*
     * (non-Javadoc)
     * @see com.torlavex.cm.ccm_client.components.query.AttributeValueEditor#getValue()
     */
    @Override public String getValue() {
        final int selectedIndex = dateTypeChooser.getSelectedIndex();
        // Format is relation name|date type name, then one date for position 0 or start|end for
        // position 1, for example QueryDateDuring|QueryDateRange|S|E.
        String ret = RELATION_RESOURCE_NAMES[relationChooser.getSelectedIndex()] + '|'
                + dateChooserResourceNames.get(selectedIndex);
        if (selectedIndex == 0) {
            ret +=
                    '|' + getDateString(dateValueField.getSelectedItem());
        } else if (selectedIndex == 1) {
            ret +=
                    '|' + getDateString(startDateValueField.getSelectedItem()) + '|'
                            + getDateString(endDateValueField.getSelectedItem());
        }
        return ret;
    }

    /**
     * Returns "" for null, which callers treat as missing.
     */
    private String getDateString(final Object dateObj) {
        final Date date = (Date) dateObj;
        if (date == null) {
            return "";
        }
        // Full style in a fixed US locale, independent of the GUI locale, so setValue can parse
        // the stored string with the same format.
        return DateFormat.getDateInstance(DateFormat.FULL, Locale.US).format(date).trim(); 
    }

    /*
     * (non-Javadoc)
     * @see com.torlavex.cm.ccm_client.components.query.AttributeValueEditor#setValue(java.lang.String)
     */
    @Override public void setValue(final String editValue) {
        // Full-style dates contain commas but no "|", so each date stays a single token.
        final String[] tokens = editValue.split("\\|");
        if (tokens.length >= 2) {
            final String relationStr = tokens[0];
            boolean found = false;
            for (int i = 0; i < RELATION_RESOURCE_NAMES.length; i++) {
                if (RELATION_RESOURCE_NAMES[i].equals(relationStr)) {
                    // Selecting the relation notifies actionPerformed, which rebuilds the date
                    // types, so the lookup below searches the names for this relation.
                    relationChooser.setSelectedIndex(i);
                    found = true;
                    break;
                }
            }
            if (found) {
                int typeIndex = 0;
                found = false;
                final String dateTypeStr = tokens[1];
                // An unknown date-type name leaves the current type selected; the date tokens are
                // still applied.
                for (int i = 0; i < dateChooserResourceNames.size(); i++) {
                    if (dateChooserResourceNames.get(i).equals(dateTypeStr)) {
                        dateTypeChooser.setSelectedIndex(i);
                        found = true;
                        break;
                    }
                }
                // Three tokens hold one date for the single box; four or more hold start and end
                // for the range boxes.
                if (tokens.length > 2) {
                    try {
                        final DateFormat formatter =
                                DateFormat.getDateInstance(DateFormat.FULL, Locale.US);
                        if (tokens.length == 3) {
                            final Date date = formatter.parse(tokens[2]);
                            dateValueField.setSelectedItem(date);
                            dateValueField.addItem(date);
                            dateValueField.setSelectedItem(date);
                        } else {
                            final Date start = formatter.parse(tokens[2]);
                            startDateValueField.setSelectedItem(start);
                            startDateValueField.setSelectedItem(start);
                            final Date end = formatter.parse(tokens[3]);
                            endDateValueField.setSelectedItem(end);
                            endDateValueField.setSelectedItem(end);
                        }
                    } catch (final ParseException ex) {
                        //  Ignore - if the date is poorly formatted, we don't set it
                    }
                }
            }
        }
    }

    /*
     * (non-Javadoc)
     * @see com.torlavex.cm.ccm_client.components.query.AttributeValueEditor#setFocus()
     */
    @Override public void setFocus() {
        // Focus goes to the relation chooser, the first control.
        relationChooser.requestFocus();
    }

    /*
     * (non-Javadoc)
     * @see com.torlavex.cm.ccm_client.components.query.AttributeValueEditor#setEnabled(boolean)
     */
    @Override public void setEnabled(final boolean enableIt) {
        // The three date boxes are set too, whether or not they are shown at the moment.
        relationChooser.setEnabled(enableIt);
        dateTypeChooser.setEnabled(enableIt);
        dateValueField.setEnabled(enableIt);
        startDateValueField.setEnabled(enableIt);
        endDateValueField.setEnabled(enableIt);
    }

    
    /**
     * Simple editor that is a delegation wrapper over date combo box editor. 
     */
    private static final class DateEditor implements ComboBoxEditor {
        /**
         * Wraps the date field so the combo box reads and writes Date objects through it.
         */
        private final JPVDateLong editorComponent;
        
        private DateEditor(final JPVDateLong editorComponent) {
            this.editorComponent = editorComponent;
        }

        /*
         * (non-Javadoc)
         * @see javax.swing.ComboBoxEditor#addActionListener(java.awt.event.ActionListener)
         */
        public void addActionListener(final ActionListener l) {
            editorComponent.addActionListener(l);
        }

        /*
         * (non-Javadoc)
         * @see javax.swing.ComboBoxEditor#getEditorComponent()
         */
        public Component getEditorComponent() {
            // Under the system look and feel the field's border is removed.
            if (UIManager.getLookAndFeel().getClass().getName().equals(
                    UIManager.getSystemLookAndFeelClassName())) {
                editorComponent.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
            }
            return editorComponent;
        }

        /*
         * (non-Javadoc)
         * @see javax.swing.ComboBoxEditor#getItem()
         */
        public Object getItem() {
            // Returns the field's Date, which the combo box takes as the item.
            return editorComponent.getDate();
        }

        /*
         * (non-Javadoc)
         * @see javax.swing.ComboBoxEditor#removeActionListener(java.awt.event.ActionListener)
         */
        public void removeActionListener(final ActionListener l) {
            editorComponent.removeActionListener(l);
        }

        /*
         * (non-Javadoc)
         * @see javax.swing.ComboBoxEditor#selectAll()
         */
        public void selectAll() {
            // Selects from 0 to the text length, which is all of the field's text.
            editorComponent.select(0, editorComponent.getText().length());
        }

        /*
         * (non-Javadoc)
         * @see javax.swing.ComboBoxEditor#setItem(java.lang.Object)
         */
        public void setItem(final Object anObject) {
            // Items must be Dates; any other type fails this cast.
            editorComponent.setDate((Date) anObject);
        }
    }
}
