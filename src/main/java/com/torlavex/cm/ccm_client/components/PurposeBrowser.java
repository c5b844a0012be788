/*
 * A modal dialog that lists the project's purposes in a sortable two-column table (name and
 * used-for status) and keeps a pending set of edits until the user applies them. Each table row is
 * a string-keyed map: rows holding a purpose object under the purpose key are existing purposes,
 * and rows without one were added in the dialog. Loading and applying run on CcmSwingWorker
 * background threads, with a combined busy indicator that swaps the table card for a loading
 * animation. Row inserts and table notifications happen on the event dispatch thread. Applying
 * deletes the queued purposes, renames existing rows whose name changed, creates the new rows,
 * then reloads the table from the cache and restores the previous sort.
 */
package com.torlavex.cm.ccm_client.components;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.CcmClient;
import com.torlavex.cm.ccm_client.IconManager;
import com.torlavex.cm.ccm_client.util.BusyIndicatorFactory;
import com.torlavex.cm.ccm_client.util.ErrorSupport;
import com.torlavex.cm.ccm_client.util.GuiTools;
import com.torlavex.cm.ccm_client.util.indicators.BusyIndicator;
import com.torlavex.cm.ccm_client.util.threadpool.CcmSwingWorker;
import com.torlavex.cm.ccm_client.util.threadpool.SwingHelper;
import com.torlavex.cm.ccm_client.util.threadpool.ThreadPool;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.objectapi.update.Purpose;
import com.torlavex.cm.resource.bundles.CcmActivityResourceBundle;
import com.torlavex.cm.util.Factories;
import com.torlavex.cm.util.GenericsUtils;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.text.MessageFormat;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.DefaultCellEditor;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.RowSorter.SortKey;
import javax.swing.SortOrder;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;
import javax.swing.event.RowSorterEvent;
import javax.swing.event.RowSorterListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableRowSorter;
import javax.swing.text.JTextComponent;

/**
 * Class which provides the Purposes editing dialog
 */
@Version("%full_filespec: PurposeBrowser.java,BJ#39:java:J#1 %")
public class PurposeBrowser extends SaveSizeDialog
    implements ActionListener, ListSelectionListener, PropertyChangeListener, RowSorterListener
{
    private static final long serialVersionUID = 1L;

    /**
     * Icon for the remove mini button; the add button's icon path is given inline in buildDialog.
     */
    private static final String REMOVE_EDITOR_ICON_PATH = "/com/torlavex/cm/resource/images/query_remove_editor.gif";
    
    /**
     * Identifier passed, together with this dialog's hash code, to both mini action buttons.
     */
    private static final String PURPOSE_TABLE_ID = "PurposesTable";

    /**
     * Action commands set on the buttons and matched by string equality in actionPerformed.
     */
    private static final String OK_COMMAND = "okCommand";
    private static final String ADD_COMMAND = "addCommand";
    private static final String REMOVE_COMMAND = "removeCommand";
    private static final String CANCEL_COMMAND = "cancelCommand";
    private static final String APPLY_COMMAND = "applyCommand";
    
    /**
     * Member status stored on rows made by createRow; it is the four-letter text, not a null
     * reference, and createNewlyAddedPurposes does not read it, deriving member status from the
     * used-for label instead.
     */
    private static final String DEFAULT_MEMBER_STATUS = "null";

    // Indexes into table, map keys...
    //
    private static final String STATUS_COLUMN = "status";
    /**
     * Map keys for each row; their position in PURPOSE_TABLE_COLUMN_NAMES is the model column
     * index.
     */
    private static final String MEMBER_STATUS_COLUMN = "member_status";
    private static final String PURPOSE_COLUMN = "purpose";
    private static final String RENAMEABLE_COLUMN = "renameable";
    private static final String DELETEABLE_COLUMN = "deleteable";
    private static final String NAME_COLUMN = "name";
    private static final String USED_FOR_COLUMN = "used_for";
    
    private static final String ANIMATION_CARD_NAME = "animation";
    private static final String TABLE_CARD_NAME = "table";

    /**
     * Fixes the model column order: name is 0, used-for is 1, then status 2, member status 3,
     * purpose 4, renameable 5 and deletable 6. Only columns 0 and 1 get a TableColumn in
     * buildDialog, so the others are hidden data read by index, for example
     * indexOf(DELETEABLE_COLUMN) gives 6.
     */
    private static final List<String> PURPOSE_TABLE_COLUMN_NAMES =
        Collections.unmodifiableList(Arrays.asList(
            NAME_COLUMN,
            USED_FOR_COLUMN,
            STATUS_COLUMN,
            MEMBER_STATUS_COLUMN,
            PURPOSE_COLUMN,
            RENAMEABLE_COLUMN,
            DELETEABLE_COLUMN));

    /**
     * Shows apply progress text and receives error reports, and is also handed to the glass pane
     * busy decorator.
     */
    private final StatusLine statusLine = new StatusLine();
    private MiniActionButton removeButton;
    private JButton applyButton;
    private JButton cancelButton;
    private JButton okButton;
    private JTable table;
    private PurposesTableModel purposesTableModel;
    /**
     * Replaced in buildDialog by an indicator over the glass pane; this first value is only used
     * until then.
     */
    private BusyIndicator busyIndicator = BusyIndicatorFactory.get();

    /**
     * Busy indicator whose only effect is to switch between the animation card and the table card;
     * it is combined with busyIndicator for both loading and applying.
     */
    private final BusyIndicator animatedIndicator = new BusyIndicator()
    {
        public void setBusy(boolean busy)
        {
            showAnimation(busy);
        }
    };

    private ErrorSupport errorSupport;

    /**
     * Existing purposes the user removed from the table and confirmed; they are deleted only on
     * apply, copied when apply starts and cleared in the apply worker's updateInterface.
     */
    private final Collection<Purpose> purposesToDelete = Factories.arrayList();
    private final JScrollPane pane = new JScrollPane();
    private final JPanel contentPanel = new JPanel(new BorderLayout());
    /**
     * Holds two cards, the scrolled table and the loading animation, switched by showAnimation.
     */
    private final CardPanel contents = new CardPanel();
    /**
     * Toggled to the opposite visibility of the animation card by showAnimation.
     */
    private final Box miniButtonPanel = Box.createVerticalBox();
    private JPanel animationPanel;

    /**
     * Base constructor for PurposeBrowser
     */
    public PurposeBrowser(Frame frame)
    {
        // Passes the owning frame, a null title that buildDialog replaces, modal true, and the two
        // size property keys to SaveSizeDialog.
        super(frame, null, true, 
            "ccm.create.purpose.dialog.width", 
            "ccm.create.purpose.dialog.height");

        // Runs after the superclass constructor because it uses the glass pane, content pane and
        // root pane created there.
        buildDialog();
    }

    /**
     * Builds the controls of the dialog and sets properties for display.
     */
    @SuppressWarnings("serial")
    private void buildDialog()
    {
        setTitle(GuiTools.getLabel("CreatePurposesDialogTitle"));
        
        // Only a Frame parent gets its icons set; any other parent, or none, is left alone.
        if (getParent() instanceof Frame)
            ((Frame) getParent()).setIconImages(IconManager.getInstance().getSynergyFrameIcons());

        // Must be built before the add-button worker below, which is constructed with this
        // indicator.
        busyIndicator = BusyIndicatorFactory.get(
            new BusyWindowDecorator(getGlassPane(), statusLine));

        // Errors from every worker in this dialog go to both the status line and the client's
        // message manager.
        errorSupport = new ErrorSupport();
        errorSupport.addErrorListener(statusLine);
        errorSupport.addErrorListener(CcmClient.getMessageManager());

        MiniActionButton addButton =
            new MiniActionButton(PURPOSE_TABLE_ID, hashCode());

        addButton.setActionCommand(ADD_COMMAND);
        addButton.setIcon(new ImageIcon(PurposeBrowser.class
            .getResource("/com/torlavex/cm/resource/images/query_add_editor.gif")));
        addButton.setMargin(new Insets(0, 0, 0, 0));
        addButton.addActionListener(this);
        // Asks the server in the background whether the current context may create purposes; the
        // add button's enabled state is set only when that answer returns on the UI thread.
        new CcmSwingWorker<Boolean>(busyIndicator, errorSupport)
        {
            public Boolean doInBackground() throws CcmException
            {
                return CcmClient.getCmRoot().
                    purposeUtils().canCreate(CcmClient.getContext());                    
            }

            public void updateInterface(Boolean canCreate)
            {
                addButton.setEnabled(canCreate);
            }
        }.execute();
        addButton.setToolTipText(GuiTools.getNotification("PurposeAddToolTip"));

        // Starts disabled; valueChanged enables it only when the selected row's deletable flag is
        // true.
        removeButton = new MiniActionButton(PURPOSE_TABLE_ID, hashCode());
        removeButton.setActionCommand(REMOVE_COMMAND);
        removeButton.setIcon(new ImageIcon(PurposeBrowser.class.getResource(REMOVE_EDITOR_ICON_PATH)));
        removeButton.setMargin(new Insets(0, 0, 0, 0));
        removeButton.addActionListener(this);
        removeButton.setEnabled(false);
        removeButton.setToolTipText(GuiTools.getNotification("PurposeRemoveToolTip"));

        Box box = Box.createVerticalBox();
        box.setBorder(BorderFactory.createEmptyBorder(0, 3, 5, 0));
        box.add(addButton);
        box.add(Box.createVerticalStrut(3));
        box.add(removeButton);

        contentPanel.add(box, BorderLayout.EAST);

        // Set the table model and behaviour
        //
        table = new JTable()
        {
            // Chooses an editor by looking up the column index in PURPOSE_TABLE_COLUMN_NAMES:
            // index 1 (used-for) gets a status combo box, index 0 (name) gets a text field editor,
            // anything else the default.
            public TableCellEditor getCellEditor(int row, int column)
            {
                if (PURPOSE_TABLE_COLUMN_NAMES.get(column).equals(USED_FOR_COLUMN))
                {
                    // A new combo box editor is built on every call rather than cached.
                    return new PurposeStatusCellEditor();
                }
                else if (PURPOSE_TABLE_COLUMN_NAMES.get(column).equals(NAME_COLUMN))
                {
                    // The name editor's text field reports each keystroke as a property change to
                    // this dialog, which enables OK and Apply.
                    final DefaultCellEditor editor =
                        new DefaultCellEditor(new UnclearableTextField());
                    editor.getComponent().addPropertyChangeListener(
                        "AttributeValueEditor.valueChange", PurposeBrowser.this);

                    // Stopping editing on focus loss commits the typed name into the model, so a
                    // click on OK or Apply picks it up when applyChanges reads the rows.
                    editor.getComponent().addFocusListener(new FocusAdapter()
                    {
                        @Override
                        public void focusLost(final FocusEvent event)
                        {
                            editor.stopCellEditing();
                        }
                    });

                    return editor;
                }

                return super.getCellEditor(row, column);
            }
        };
        
        // The listener is attached before setTableBehavior changes the selection mode; setting the
        // same model back keeps that listener.
        ListSelectionModel selectionModel = table.getSelectionModel();
        selectionModel.addListSelectionListener(this);
        setTableBehavior();
        table.setSelectionModel(selectionModel);

        // Set table columns and column headers
        //
        String columnNames[] =
        {
            GuiTools.getLabel(PURPOSE_COLUMN),
            GuiTools.getLabel("PurposeUsedForLabel")
        };

        // A hand-built column model with only the name and used-for columns, mapped to model
        // columns 0 and 1. It survives setModel below only because setTableBehavior has already
        // turned off automatic column creation.
        TableColumnModel tableColumnModel = new DefaultTableColumnModel();

        for (int columnNumber = 0; columnNumber < columnNames.length; columnNumber++)
        {
            TableColumn tableColumn = new TableColumn(columnNumber);
            tableColumn.setHeaderValue(columnNames[columnNumber]);
            tableColumn.setHeaderRenderer(new SortableTableHeaderRenderer());
            tableColumn.setCellRenderer(new StripedTableCellRenderer());

            tableColumnModel.addColumn(tableColumn);
        }

        // Constructing the model immediately starts the background load through populateModel.
        purposesTableModel = new PurposesTableModel();
        table.setColumnModel(tableColumnModel);
        table.setIntercellSpacing(new Dimension(0, 0));
        table.setModel(purposesTableModel);

        pane.setViewportView(table);
        pane.getViewport().setBackground(Color.WHITE);
        // The table card is added first; the animation card is added later and the table card is
        // shown at the end of construction.
        contents.addCard(pane, TABLE_CARD_NAME);

        contentPanel.setBorder(new EmptyBorder(5, 5, 0, 5));
        contentPanel.add(contents, BorderLayout.CENTER);

        JPanel southPanel = new JPanel(new BorderLayout());

        JPanel panel = new JPanel(new GridLayout(1, 2, 5, 0));
        panel.setBorder(new EmptyBorder(5, 5, 5, 5));

        okButton = new JButton(GuiTools.getLabel("OkButtonLabel"));
        okButton.setEnabled(false);
        okButton.setActionCommand(OK_COMMAND);
        okButton.addActionListener(this);
        panel.add(okButton);

        cancelButton = new JButton(GuiTools.getLabel("CancelButtonLabel"));
        cancelButton.setEnabled(true);
        cancelButton.setActionCommand(CANCEL_COMMAND);
        cancelButton.addActionListener(this);
        panel.add(cancelButton);

        applyButton = new JButton(GuiTools.getLabel("ApplyButtonLabel"));
        applyButton.setEnabled(false);
        applyButton.setActionCommand(APPLY_COMMAND);
        applyButton.addActionListener(this);
        panel.add(applyButton);

        southPanel.add(panel, BorderLayout.EAST);

        JPanel statusPanel = new JPanel(new BorderLayout());
        statusPanel.setLayout(new BoxLayout(statusPanel, BoxLayout.X_AXIS));
        statusPanel.setBorder(BorderFactory.createEmptyBorder());
        statusPanel.add(statusLine);

        southPanel.add(statusPanel, BorderLayout.SOUTH);

        getContentPane().add(contentPanel, BorderLayout.CENTER);
        getContentPane().add(southPanel, BorderLayout.SOUTH);

        // Pressing Enter in the dialog triggers OK.
        getRootPane().setDefaultButton(okButton);

        animationPanel = createAnimationPanel();
        contents.addCard(animationPanel, ANIMATION_CARD_NAME);

        contents.showCard(TABLE_CARD_NAME);

        // The sorter is created for the model already set above; the listener keeps header sort
        // icons in step with the sort keys.
        table.setAutoCreateRowSorter(true);
        table.getRowSorter().addRowSorterListener(this);

        // Sets the purposes model on the sorter through an unchecked cast to the raw
        // TableRowSorter type.
        GenericsUtils.
            <TableRowSorter>uncheckedCast(
                table.getRowSorter()).setModel(purposesTableModel);
    }

    /**
     * Creates the animation and loading message
     * @return the animation component
     */
    private JPanel createAnimationPanel()
    {
        // Builds a white panel with the loading message above the animated icon, with vertical
        // glue above and below keeping the pair vertically centered.
        JPanel animationPanel = new JPanel(new BorderLayout());
        animationPanel.setBackground(Color.white);

        Box box = Box.createVerticalBox();
        Box box1 = Box.createHorizontalBox();
        Icon animation = IconManager.getInstance().getIcon(17);

        JLabel animationLabel = new JLabel(animation);
        animationLabel.setBackground(Color.WHITE);

        JLabel loadingMessage = new JLabel(GuiTools.getLabel("PurposeDialogLoadingPurposes"));
        loadingMessage.setAlignmentX(Component.CENTER_ALIGNMENT);

        box1.setBackground(Color.WHITE);
        box1.add(animationLabel);

        box.setBackground(Color.WHITE);
        box.setBorder(BorderFactory.createLineBorder(this.getForeground()));
        box.add(Box.createVerticalGlue());
        box.add(loadingMessage);
        box.add(Box.createRigidArea(new Dimension(3, 0)));
        box.add(box1);
        box.add(Box.createVerticalGlue());

        animationPanel.add(box);

        return animationPanel;
    }

    /**
     * Sets up the animation
     * @param showAnimation true to show the animation
     */
    private void showAnimation(boolean showAnimation)
    {
        // Called through animatedIndicator, so the busy indicator must invoke it on the event
        // dispatch thread.
        GuiTools.assertEventDispatchThread();

        contents.showCard(showAnimation ? ANIMATION_CARD_NAME : TABLE_CARD_NAME);
        miniButtonPanel.setVisible(!showAnimation);
    }

    /**
     * Sets the table to do single selection only and draw no grid lines
     */
    private void setTableBehavior()
    {
        // With automatic column creation off, setting the seven-column model does not replace the
        // two-column view built in buildDialog.
        table.setAutoCreateColumnsFromModel(false);
        table.setShowVerticalLines(false);
        table.setShowHorizontalLines(false);
        table.setShowGrid(false);
        table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        table.setAutoResizeMode(JTable.AUTO_RESIZE_LAST_COLUMN);
    }

    /**
     * A new row has no purpose key, so getNewPurposes picks it up, isCellEditable allows both
     * visible cells to be edited, and remove drops it without a prompt. Used-for holds the display
     * label for the working status while status holds the raw value.
     */
    private Map<String, Object> createRow()
    {
        Map<String, Object> row = Factories.hashMap();
        row.put(NAME_COLUMN, GuiTools.getLabel("NewPurpose"));
        row.put(USED_FOR_COLUMN, GuiTools.getLabel("working"));
        row.put(STATUS_COLUMN, "working");
        row.put(MEMBER_STATUS_COLUMN, DEFAULT_MEMBER_STATUS);
        row.put(RENAMEABLE_COLUMN, Boolean.TRUE);
        row.put(DELETEABLE_COLUMN, Boolean.TRUE);

        return row;
    }

    /**
     * Helper method to delete removed purpose objects.
     * 
     * @param purposesToBeDeleted Collection of purposes to be deleted.
     */
    private void 
        deleteRemovedPurposes(Collection<Purpose> purposesToBeDeleted)
        throws CcmException
    {
        // Each deletion is a server call, so this must run off the event dispatch thread; the
        // activity report for a purpose is fired before its delete.
        GuiTools.assertNotEventDispatchThread();

        ResourceBundle bundle = 
            CcmClient.getBundleManager().
                getBundle(CcmActivityResourceBundle.class);

        for (Purpose purpose : purposesToBeDeleted)
        {            
            CcmClient.getActivitySupport().fireActivityReport(
                MessageFormat.format(
                    bundle.getString("DeletedPurpose"), purpose.getName()), this);                   

            // An exception here stops the remaining deletions and propagates to applyChanges,
            // whose finally block still reloads the table.
            purpose.delete(CcmClient.getContext());
        }
    }

    /**
     * Helper method which creates new purpose objects.
     * 
     * @param newPurposes Collection of purpose data maps to be created.
     */
    private void 
        createNewlyAddedPurposes(Collection<Map<String, Object>> newPurposes)
        throws CcmException
    {
        GuiTools.assertNotEventDispatchThread();

        ResourceBundle bundle = CcmClient.getBundleManager().
            getBundle(CcmActivityResourceBundle.class);

        for (Map<String, Object> row : newPurposes)
        {
            // Used-for holds the label chosen in the combo box; getMemberStatusValue turns it back
            // into a raw value, so the label for shared becomes shared, and an unknown label
            // becomes an empty string.
            String name = (String)row.get(NAME_COLUMN);
            String usedFor = (String)row.get(USED_FOR_COLUMN);
            // New purposes are always created with a null description.
            String description = null;
            String memberStatus = getMemberStatusValue(usedFor);

            CcmClient.getCmRoot().purposeUtils().
                createPurpose(CcmClient.getContext(),
                    name, description, memberStatus);

            CcmClient.getActivitySupport().fireActivityReport(
                MessageFormat.format(
                    bundle.getString("CreatedPurpose"), name), this);
        }
    }

    /**
     * Helper method to modify the renamed purposes.
     * 
     * @param existingPurposes Collection of existing purpose data maps.
     */
    private void 
        modifyRenamedPurposes(Collection<Map<String, Object>> existingPurposes)
        throws CcmException
    {
        GuiTools.assertNotEventDispatchThread();

        ResourceBundle bundle = 
            CcmClient.getBundleManager().
                getBundle(CcmActivityResourceBundle.class);        

        for (Map<String, Object> row : existingPurposes)
        {
            Purpose purpose = (Purpose)row.get(PURPOSE_COLUMN);
            String oldName = purpose.getName();
            String newName = (String)row.get(NAME_COLUMN);

            // Only rows whose name text differs from the purpose's current name are renamed; the
            // activity report names the purpose by its old name.
            if (!oldName.equals(newName))
            {
                CcmClient.getDBCache().
                    renamePurpose(CcmClient.getContext(),
                        purpose, (String)row.get(NAME_COLUMN));

                CcmClient.getActivitySupport().fireActivityReport(
                    MessageFormat.format(
                        bundle.getString("RenamedPurpose"), oldName), this);            
            }
        }
    }

    /**
     * Applies the changes based on what the user has added, edited, or deleted
     */
    @SuppressWarnings("unchecked")
    private void applyChanges(final boolean closeOnCompletion)
    {
        // Runs on the event dispatch thread and snapshots the new rows, existing rows and a copy
        // of the delete queue before the background work starts. The row lists hold the same map
        // objects as the model.
        GuiTools.assertEventDispatchThread();

        statusLine.setStatusLineText(GuiTools.getNotification("ApplyingChanges"));
        final Collection<Map<String, Object>> existingPurposes = purposesTableModel.getExistingPurposes(); 
        final Collection<Map<String, Object>> newPurposes = purposesTableModel.getNewPurposes();
        final Collection<Purpose> purposesToBeDeleted = Factories.arrayList(this.purposesToDelete);
        
        // Current sort keys are saved and cleared before the reload and set again in
        // updateInterface, so the user's sort order returns after the rows are rebuilt.
        final List<SortKey> prevSortKeys;
        if (table.getRowSorter() != null)
        {
            prevSortKeys = 
                (List<SortKey>)table.getRowSorter().getSortKeys();
            table.getRowSorter().setSortKeys(null);
        }
        else
            prevSortKeys = null;

        // The combined indicator shows the glass pane busy state and the animation card while the
        // changes are sent.
        new CcmSwingWorker<Void>(
                BusyIndicatorFactory.get(busyIndicator, 
                    animatedIndicator), errorSupport)
        {
            public Void doInBackground() throws CcmException
            {
                // Steps run in the order delete, rename, create; an exception in one skips the
                // later steps.
                try
                {
                    deleteRemovedPurposes(purposesToBeDeleted);
                    modifyRenamedPurposes(existingPurposes);
                    createNewlyAddedPurposes(newPurposes);
                }
                finally
                {
                    // Always reload so the table matches the database
                    //
                    purposesTableModel.refreshPurposes();
                }
                return null;
            }

            public void updateInterface(Void value)
            {
                // Reached after the background work completes; it empties the delete queue,
                // repaints the table, restores the sort and closes the dialog if OK started the
                // apply.
                PurposeBrowser.this.purposesToDelete.clear();
                PurposeBrowser.this.purposesTableModel.fireTableDataChanged();

                statusLine.setStatusLineText(GuiTools.getNotification("ChangesApplied"));
                
                if (prevSortKeys != null)
                    table.getRowSorter().setSortKeys(prevSortKeys);
                
                if (closeOnCompletion)
                    dispose();
            }
        }.execute();
    }

    /**
     * Method for which actions performed event are valid.
     * This method gets the action, programmatically gets the action command string, and
     * decides which part of logic to execute.
     * @param actionEvent
     *            contains the event propagated from AWT.
     */
    public void actionPerformed(final ActionEvent actionEvent)
    {
        // Dispatches on the action command string set on each button.
        String actionCommand = actionEvent.getActionCommand();

        if (actionCommand.equals(CANCEL_COMMAND))
        {
            dispose();
        }
        else if (actionCommand.equals(APPLY_COMMAND))
        {
            applyChanges(false);
        }
        else if (actionCommand.equals(OK_COMMAND))
        {
            // OK applies and then closes only when Apply is enabled, meaning an add, rename edit
            // or confirmed removal has happened; otherwise it just closes.
            if (applyButton.isEnabled())
                applyChanges(true);
            else
                dispose();
        }
        else if (actionCommand.equals(ADD_COMMAND))
        {
            // The new row is appended at the end of the model and marks the dialog as changed.
            purposesTableModel.addRow(createRow());

            okButton.setEnabled(true);
            applyButton.setEnabled(true);

            // The sorter may place the new row anywhere, so its model index is converted: with
            // three existing rows the new model index is 3, and the view index is wherever its
            // default name sorts.
            int rowToEdit = table.getRowSorter().convertRowIndexToView(
                purposesTableModel.getRowCount() - 1);
            // Model index 0 is used directly as the view column, which works because view column 0
            // shows model column 0.
            int columnToEdit = PURPOSE_TABLE_COLUMN_NAMES.indexOf(NAME_COLUMN);

            // Edit the newly added row
            //
            table.editCellAt(rowToEdit, columnToEdit);
            // The name editor's text field is selected in full and focused so typing replaces the
            // default name.
            Component component = table.getEditorComponent();
            table.scrollRectToVisible(component.getBounds());
            if (component instanceof JTextComponent)
                 ((JTextComponent)component).selectAll();
            component.requestFocusInWindow();
        }
        else if (actionCommand.equals(REMOVE_COMMAND))
        {
            // The view selection is converted to a model index before reading the hidden purpose
            // column.
            int selectedRow = table.getSelectedRow();

            if (selectedRow >= 0)
            {
                int modelIndex = table.convertRowIndexToModel(selectedRow);
                int columnIndex = PURPOSE_TABLE_COLUMN_NAMES.indexOf(PURPOSE_COLUMN);
                Purpose purpose = (Purpose)purposesTableModel.getValueAt(modelIndex, columnIndex);

                // A row with no purpose was never saved, so it is dropped with no prompt and
                // nothing is queued for deletion.
                if (purpose == null)
                {
                    purposesTableModel.removeRow(modelIndex);
                }
                else if (JOptionPane.showConfirmDialog(this,
                    GuiTools.getNotification("PurposeDialogDeletePromptMessage", purpose.getName()),
                    GuiTools.getLabel("DeletePromptTitleLabel"),
                    JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE) == JOptionPane.YES_OPTION)
                {
                    // A confirmed removal of an existing purpose is queued for deletion on apply
                    // and removed from the table now.
                    okButton.setEnabled(true);
                    applyButton.setEnabled(true);

                    purposesToDelete.add(purpose);
                    purposesTableModel.removeRow(modelIndex);
                }
            }
        }
    }

    /**
     * @return A new ESC-closable root pane
     */
    @Override
	protected JRootPane createRootPane()
    {
        // Escape closes the dialog from any focused component in the window, discarding pending
        // changes like Cancel.
        final KeyStroke escapeKey = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
        final JRootPane rootPane = new JRootPane();
        rootPane.registerKeyboardAction(new ActionListener()
        {
            public void actionPerformed(final ActionEvent actionEvent)
            {
                dispose();
            }
        }, escapeKey, JComponent.WHEN_IN_FOCUSED_WINDOW);

        return rootPane;
    }

    /**
     * Sets the sort icon to display in the active column header
     * based on the sort order and column number specified
     * @param columnNumber
     *            contains the column number of the active column
     * @param sortOrder
     *            contains the sort order to show
     */
    private void setSortIcon(int columnNumber, SortOrder sortOrder)
    {
        // When any sort key exists every header is reset to unsorted first, so only one column
        // shows a sort icon; the cast holds because buildDialog gives every column a
        // SortableTableHeaderRenderer.
        if (table.getRowSorter() != null)
        {
            if (!table.getRowSorter().getSortKeys().isEmpty())
            {
                for (Enumeration<TableColumn> e =
                        table.getColumnModel().getColumns(); e.hasMoreElements();)
                {
                    TableColumn tableColumn = e.nextElement();
                    ((SortableTableHeaderRenderer)tableColumn.getHeaderRenderer()).
                         setSortIcon(SortOrder.UNSORTED);
                }
            }

            TableColumn tableColumn = table.getColumnModel().getColumn(columnNumber);
            ((SortableTableHeaderRenderer)tableColumn.getHeaderRenderer()).
                 setSortIcon(sortOrder);
        }
    }

    /**
     * Method which is used to track the selected row in the Create
     * Purpose Dialog.  This method enables or disables the remove
     * button on the Create Purpose Dialog based on whether or not the
     * selected row in the table is removable.
     *
     * @param event contains the event propagated from AWT.
     */
    public void valueChanged(ListSelectionEvent event)
    {
        // Remove stays disabled with no selection; otherwise the hidden deletable flag decides,
        // which is true for rows added in the dialog.
        boolean deleteable = false;
        int selectedRow = table.getSelectedRow();

        if (selectedRow >= 0)
        {
            int modelIndex = table.convertRowIndexToModel(selectedRow);
            int columnIndex = PURPOSE_TABLE_COLUMN_NAMES.indexOf(DELETEABLE_COLUMN);
            // Reads the deletable flag from the row map through the model, unboxing the stored
            // Boolean.
            deleteable =
                (Boolean)purposesTableModel.getValueAt(modelIndex, columnIndex);
        }

        removeButton.setEnabled(deleteable);
    }

    /**
     * Enables the apply button on property changes within the dialog
     * @param event
     */
    public void propertyChange(PropertyChangeEvent event)
    {
        // Only the name editor's value-change property enables the buttons; other property changes
        // are ignored.
        if (event.getPropertyName().equals("AttributeValueEditor.valueChange"))
        {
            applyButton.setEnabled(true);
            okButton.setEnabled(true);
        }
    }

    /**
     * Method that creates an instantiation of the PurposeBrowser,
     * and makes it visible on the screen.
     */
    public static void showBrowser(Component component)
    {
        // Uses the component itself if it is a Frame, else its nearest Frame ancestor, which may
        // be null.
        Frame frame = component instanceof Frame ?
            (Frame)component :
            (Frame)SwingUtilities.getAncestorOfClass(Frame.class, component);

        // The dialog is modal, so setVisible returns only after it is closed.
        new PurposeBrowser(frame).setVisible(true);
    }

    /**
     * Helper method which takes the raw status value and returns the
     * dialog label used to represent it.
     * @param status
     * @return the corresponding dialog label
     */
    private static String getStatusDisplayValue(String status)
    {
        String statusValue;

        // Maps a raw status to its display label, for example working to the label for working;
        // any other status gives an empty string. It is the inverse of getMemberStatusValue.
        if (status.equals("prep"))
           statusValue = GuiTools.getLabel("prep");
        else if (status.equals("working"))
           statusValue = GuiTools.getLabel("working");
        else if (status.equals("shared"))
            statusValue = GuiTools.getLabel("shared");
        else if (status.equals("visible"))
            statusValue = GuiTools.getLabel("visible");
        else
            statusValue = "";

        return statusValue;
    }

    /**
     * Helper method which takes the dialog status label and returns
     * the corresponding raw status value.
     * @param labelValue
     * @return the corresponding raw status value
     */
    private static String getMemberStatusValue(String labelValue)
    {
        String memberStatusValue;

        // Compares against the same labels the combo box offers, so a selected label maps back to
        // its raw status.
        if (labelValue.equals(GuiTools.getLabel("prep")))
            memberStatusValue = "prep";
        else if (labelValue.equals(GuiTools.getLabel("working")))
            memberStatusValue = "working";
        else if (labelValue.equals(GuiTools.getLabel("shared")))
            memberStatusValue = "shared";
        else if (labelValue.equals(GuiTools.getLabel("visible")))
            memberStatusValue = "visible";
        else
            memberStatusValue = "";

        return memberStatusValue;
    }

    /**
     * A text field that refuses blank text: setText ignores null or blank input, and getText
     * returns the trimmed text or, when the field is blank, the last non-blank value given to
     * setText. If the cell started as Build and the user clears it, the edit commits Build.
     */
    private final class UnclearableTextField extends JTextField implements DocumentListener
    {
        private static final long serialVersionUID = 1L;

        /**
         * Changes only through setText, not through typing, so it keeps the value the editor was
         * started with.
         */
        private volatile String value = "";

        public UnclearableTextField()
        {
            getDocument().addDocumentListener(this);
        }

        public void setText(final String value)
        {
            // Blank or null input leaves both the stored value and the shown text unchanged.
            if (value != null && !value.trim().equals(""))
            {
                this.value = value;
                super.setText(value);
            }
        }

        public String getText()
        {
            String text = super.getText();

            if (text == null || text.trim().equals(""))
                return this.value;

            return text.trim();
        }

        public void changedUpdate(final DocumentEvent event)
        {
            fireChangeEvent();
        }

        public void insertUpdate(final DocumentEvent event)
        {
            fireChangeEvent();
        }

        public void removeUpdate(final DocumentEvent event)
        {
            fireChangeEvent();
        }

        /**
         * Every document change posts a property change to run later on the event dispatch thread,
         * after the document mutation has finished. The old and new values differ, so each post
         * reaches listeners of that property.
         */
        private void fireChangeEvent()
        {
            SwingUtilities.invokeLater(new Runnable()
            {
                public void run()
                {
                    UnclearableTextField.this.firePropertyChange("AttributeValueEditor.valueChange", false, true);
                }
            });
        }
    }

    /**
     * Combo box editor for the used-for column offering the four status labels; editing starts on
     * a double click. Picking an item commits through DefaultCellEditor, while cancelling the
     * popup or losing focus discards the edit.
     */
    private class PurposeStatusCellEditor extends DefaultCellEditor
    {
        private static final long serialVersionUID = 1L;

        private final JComboBox comboBox;

        public PurposeStatusCellEditor()
        {
            super(new JComboBox());
            setClickCountToStart(2);

            comboBox = (JComboBox)getComponent();
            comboBox.addItem(GuiTools.getLabel("prep"));
            comboBox.addItem(GuiTools.getLabel("working"));
            comboBox.addItem(GuiTools.getLabel("shared"));
            comboBox.addItem(GuiTools.getLabel("visible"));

            comboBox.addPopupMenuListener(new PopupMenuListener()
            {
                public void popupMenuWillBecomeInvisible(PopupMenuEvent popupMenuEvent)
                {
                }

                public void popupMenuWillBecomeVisible(PopupMenuEvent popupMenuEvent)
                {
                }

                public void popupMenuCanceled(PopupMenuEvent popupMenuEvent)
                {
                    cancelCellEditing();
                }
            });

            comboBox.addFocusListener(new FocusAdapter()
            {
                public void focusLost(final FocusEvent focusEvent)
                {
                    cancelCellEditing();
                }
            });
        }

        public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column)
        {
            // Refreshes the combo box's look and feel each time editing starts, and passes the
            // dialog's own table to the superclass.
            SwingUtilities.updateComponentTreeUI(comboBox);
            return super.getTableCellEditorComponent(PurposeBrowser.this.table, value, isSelected, row, column);
        }
    }

    /**
     * Table model for PurposesTable object
     */
    private class PurposesTableModel extends AbstractTableModel
    {
        private static final long serialVersionUID = 1L;

        /**
         * Row maps in model order, so a list index is the model row index; rows are added and
         * removed on the event dispatch thread but cleared by refreshPurposes on a background
         * thread.
         */
        private final List<Map<String, Object>> rowMap = Factories.arrayList();

        public PurposesTableModel()
        {
            populateModel();
        }

        /**
         * Rows without a purpose are editable in every column; an existing row allows only its
         * name to be edited, and only when its renameable flag is true.
         */
        public boolean isCellEditable(int row, int column)
        {
            
            boolean editable;

            if (getValueAt(row,
                PURPOSE_TABLE_COLUMN_NAMES.indexOf(PURPOSE_COLUMN)) == null)
            {
                editable = true;
            }
            else if (PURPOSE_TABLE_COLUMN_NAMES.get(column).equals(NAME_COLUMN))
            {
                editable = (Boolean)getValueAt(row,
                    PURPOSE_TABLE_COLUMN_NAMES.indexOf(RENAMEABLE_COLUMN));
            }
            else
            {
                editable = false;
            }

            return editable;
        }

        /**
         * Clears the rows and reloads all project purposes from the cache,
         * adding a row for each one.
         */
        public void refreshPurposes()
        {
            // Invalidates the cached purposes before reading, so the rows reflect the server. Each
            // row is built here and queued for insertion on the event dispatch thread, and errors
            // are reported rather than thrown.
            GuiTools.assertNotEventDispatchThread();
            
            try
            {
                rowMap.clear();

                CcmClient.getDBCache().invalidateAllPurposes();

                Collection<Purpose> purposes = 
                    CcmClient.getDBCache().getAllProjectPurposes();

                for (Purpose purpose : purposes)
                {
                    createRowForPurpose(purpose);
                }
            }
            catch (CcmException ce)
            {
                errorSupport.reportError(ce);
            }
       }

        /**
         * Loads the rows in the background, then sorts ascending on model column 0, the name.
         */
        private void populateModel()
        {
            new CcmSwingWorker<Void>(
                    BusyIndicatorFactory.get(
                        PurposeBrowser.this.busyIndicator, 
                            animatedIndicator), errorSupport)
            {
                public Void doInBackground()
                {
                    refreshPurposes();
                    return null;
                }

                @Override
                protected void updateInterface()
                {
                    if (table.getRowSorter() != null)
                    {
                        table.getRowSorter().setSortKeys(
                            Collections.singletonList(
                                new SortKey(0, SortOrder.ASCENDING)));
                    }
                }
            }.execute();
        }

        /**
         * Builds the row map off the event dispatch thread, because it makes server calls, then
         * hands the insertion to SwingHelper.doUpdate, whose runnable calls addRow, which asserts
         * it runs on the event dispatch thread.
         */
        private void createRowForPurpose(final Purpose purpose)
            throws CcmException
        {
            GuiTools.assertNotEventDispatchThread();
            
            final Map<String, Object> result = makeDataMapForPurpose(purpose);

            SwingHelper.doUpdate(new Runnable()
            {
                public void run()
                {
                    addRow(result);
                }
            });
        }

        /**
         * Used-for gets the display label of the status while the status key keeps the raw value;
         * storing the purpose object marks the row as existing.
         */
        private Map<String, Object> makeDataMapForPurpose(final Purpose purpose)
            throws CcmException
        {
            GuiTools.assertNotEventDispatchThread();

            final Map<String, Object> result = Factories.hashMap();
            result.put(NAME_COLUMN, purpose.getName());
            result.put(USED_FOR_COLUMN, getStatusDisplayValue(purpose.getStatus()));
            result.put(STATUS_COLUMN, purpose.getStatus());
            result.put(MEMBER_STATUS_COLUMN, purpose.getMemberStatus());
            result.put(PURPOSE_COLUMN, purpose);            
            result.put(RENAMEABLE_COLUMN, purpose.canRename(CcmClient.getContext()));
            result.put(DELETEABLE_COLUMN, purpose.isDeletable(CcmClient.getContext()));
            
            return result;
        }

        /**
         * Returns the row maps without a purpose key, the same map objects held by the model.
         */
        public Collection<Map<String, Object>> getNewPurposes()
        {
            GuiTools.assertEventDispatchThread();

            final Collection<Map<String, Object>> result = Factories.arrayList();

            for (final Map<String, Object> row : rowMap)
            {
                if (!row.containsKey(PURPOSE_COLUMN))
                    result.add(row);
            }

            return result;
        }

        @SuppressWarnings("unchecked")
        public Collection<Map<String, Object>> getExistingPurposes()
        {
            // Returns the row maps that carry a purpose key, including any whose name was edited.
            GuiTools.assertEventDispatchThread();

            final Collection<Map<String, Object>> result = Factories.arrayList();

            for (final Map<String, Object> row : rowMap)
            {
                if (row.containsKey(PURPOSE_COLUMN))
                    result.add(row);
            }

            return result;
         }

        public void addRow(final Map<String, Object> row)
        {
            GuiTools.assertEventDispatchThread();

            // The new row's index is the old size, so with four rows the inserted row is index 4.
            final int lastRow = rowMap.size();
            rowMap.add(row);
            fireTableRowsInserted(lastRow, lastRow);
        }

        /**
         * Has no thread check; the callers in actionPerformed run on the event dispatch thread.
         */
        public void removeRow(final int row)
        {
            rowMap.remove(row);
            fireTableRowsDeleted(row, row);
        }

        /**
         * This method creates a row for a purpose and adds it to the PurposesTable on the CreatePurposeDialog.
         *
         * @param purpose purpose to be added.
         */
        public void addPurpose(final Purpose purpose)
        {
            GuiTools.assertEventDispatchThread();

            // Builds the row on the shared thread pool and reports any CcmException through
            // errorSupport.
            ThreadPool.service().execute(new Runnable()
            {
                public void run()
                {
                    try
                    {
                        createRowForPurpose(purpose);
                    }
                    catch (CcmException ce)
                    {
                        errorSupport.reportError(ce);
                    }
                }
            });
        }

        /**
         * Method which is used to return the purpose at the
         * specified row.
         * @param rowIndex
         *            the row index of the required purpose
         * @return the Purpose at the rowIndex position.
         */
        public Purpose getPurposeAtRow(final int rowIndex)
        {
            GuiTools.assertEventDispatchThread();

            // Returns null for rows added in the dialog, which have no purpose entry.
            return (Purpose)rowMap.get(rowIndex).get(PURPOSE_COLUMN);
        }

        /**
         * @see javax.swing.table.TableModel#getRowCount()
         * @return number of rows in table
         */
        public int getRowCount()
        {
            GuiTools.assertEventDispatchThread();

            return rowMap.size();
        }

        /**
         * @see javax.swing.table.TableModel#getColumnCount()
         * @return number of columns in table
         */
        public int getColumnCount()
        {
            return PURPOSE_TABLE_COLUMN_NAMES.size();
        }

        /**
         * @see javax.swing.table.TableModel#getValueAt(int, int)
         * @param rowIndex
         * @param columnIndex
         * @return table cell represented by rowIndex and columnIndex
         */
        public Object getValueAt(final int rowIndex, final int columnIndex)
        {
            // Returns null past the last row, as it does for a missing key such as a new row's
            // purpose.
            if (rowIndex >= getRowCount())
                return null;

            return rowMap.get(rowIndex).get(
                PURPOSE_TABLE_COLUMN_NAMES.get(columnIndex));
        }

        /**
         * Updates the value of data table
         * @param aValue
         * @param rowIndex
         * @param columnIndex
         */
        public void setValueAt(final Object aValue, final int rowIndex, final int columnIndex)
        {
            // Stores the edited value under the column's key; for used-for this is the combo
            // label, which createNewlyAddedPurposes later turns back into a raw status.
            rowMap.get(rowIndex).put(
                PURPOSE_TABLE_COLUMN_NAMES.get(columnIndex), aValue);
        }
    }

    /**
     * Uses the first sort key, the primary one, to set the header sort icons.
     */
    public void sorterChanged(RowSorterEvent event)
    {
        if ((table.getRowSorter() != null) && 
            (!table.getRowSorter().getSortKeys().isEmpty()))
        {
            SortKey sortKey = 
                table.getRowSorter().getSortKeys().iterator().next();
            setSortIcon(sortKey.getColumn(), sortKey.getSortOrder());        
        }
    }
}
