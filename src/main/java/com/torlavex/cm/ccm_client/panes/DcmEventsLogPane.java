/*
 * Shows a Swing pane that fetches the DCM event log from the client's cm root, filters it by a
 * database id and a transfer set picked in two combo boxes, and prints a text summary of the
 * selected entry below the table. The constructor calls populateValues, which loads the full log
 * and both combo models on a background worker. The refresh button reruns the load through
 * populateEvents. Combo changes refilter the cached full log (dcmEventsLog) into
 * dcmCurrentEventsLog, which the table selection listener indexes by model row. Selecting a row
 * fetches that event's summary, and the view messages button fetches, caches and opens the event's
 * message file. One frame is shared through the static showEventsLogFrame, which cleanupPane
 * resets.
 */
package com.torlavex.cm.ccm_client.panes;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.CcmClient;
import com.torlavex.cm.ccm_client.CcmFrame;
import com.torlavex.cm.ccm_client.actions.HelpTopicsAction;
import com.torlavex.cm.ccm_client.actions.UnknownActionException;
import com.torlavex.cm.ccm_client.components.AttributeTableColumnModel;
import com.torlavex.cm.ccm_client.components.BasicObjectTableModel;
import com.torlavex.cm.ccm_client.components.BasicObjectView;
import com.torlavex.cm.ccm_client.components.StatusLine;
import com.torlavex.cm.ccm_client.components.creators.InteractiveProcessCreator;
import com.torlavex.cm.ccm_client.util.CcmActionSet;
import com.torlavex.cm.ccm_client.util.ClientUtils;
import com.torlavex.cm.ccm_client.util.DeleteFileTask;
import com.torlavex.cm.ccm_client.util.ErrorSupport;
import com.torlavex.cm.ccm_client.util.GuiTools;
import com.torlavex.cm.ccm_client.util.TextFile;
import com.torlavex.cm.ccm_client.util.exceptions.CcmToolException;
import com.torlavex.cm.ccm_client.util.threadpool.CcmSwingWorker;
import com.torlavex.cm.ccm_client.util.tools.ViewTool;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.objectapi.dcm.DcmEventLogEntry;
import com.torlavex.cm.util.Factories;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowEvent;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.ListSelectionModel;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * The pane keeps its filter state in selectedDatabase and selectedTset. Its data lives in two
 * lists: the full fetched log and the rows now displayed. Background workers fill these lists, and
 * their updateInterface steps write the results into the Swing components.
 */
@Version("%full_filespec: DcmEventsLogPane.java,9:java:J#1 %")
public class DcmEventsLogPane extends CcmPane
{
    /**
     * Database id the current filter was built from. The combo listener compares against it so
     * that only a real change starts a refilter. It stays null until the first load completes.
     */
    private String selectedDatabase;

    /**
     * Transfer set name the current filter was built from, or the select-all label. It is null
     * until the first load completes.
     */
    private String selectedTset;

    /**
     * Event number whose summary is shown, with -1 for none. Every path that clears the table
     * resets it to -1, so selecting an event with the same number afterwards still fetches a new
     * summary.
     */
    private int selectedEventNumber = -1;

    /**
     * One listener instance is shared by the view messages, close and help buttons, and it tells
     * them apart by the event source.
     */
    private final EventLogActionListener eventLogActionListener = new EventLogActionListener();

    /**
     * The column names are the localized labels themselves. For that reason
     * getDisplayNameForAttribute returns the name unchanged, and EventLogTableModel picks a cell
     * value by comparing the column name with these same labels.
     */
    private static final String ATTRIBUTE_SPEC = ClientUtils.createAttributeNameList(
                    GuiTools.getLabel("DCM_EVENT_LOG_ID_LABEL"), GuiTools.getLabel("DCM_EVENT_LOG_TIME_LABEL"),
                    GuiTools.getLabel("DCM_EVENT_LOG_TYPE_LABEL"), GuiTools.getLabel("DCM_EVENT_LOG_STATUS_LABEL"),
                    GuiTools.getLabel("DCM_EVENT_LOG_DBID_LABEL"), GuiTools.getLabel("DCM_EVENT_LOG_TSET_LABEL"));

    private BasicObjectView<DcmEventLogEntry> eventLogView;

    /**
     * Distinct database ids taken from the fetched log, plus the select-all label. The set removes
     * duplicates before the ids are sorted into the combo model. Only the refresh button empties
     * it.
     */
    private Set<String> dcmDbIDs = Factories.hashSet();

    /**
     * Distinct non-empty transfer set names from the fetched log, plus the select-all label,
     * gathered the same way as the database ids.
     */
    private Set<String> tsetIDs = Factories.hashSet();

    /**
     * Message files fetched per event number and not yet viewed. An entry is removed once its file
     * has been shown, so the next request fetches the file again.
     */
    private Map<Integer, File> eventMessageMap = Factories.hashMap();

    /**
     * Unfiltered log from the last fetch. Combo changes filter this list in memory and do not
     * query the server again.
     */
    private List<DcmEventLogEntry> dcmEventsLog = Factories.arrayList();

    /**
     * Rows currently handed to the view, in the same order. The selection listener reads this list
     * by model row, so it must be replaced together with every displayObjects call.
     */
    private List<DcmEventLogEntry> dcmCurrentEventsLog = Factories.arrayList();

    /**
     * Entry behind the selected table row, resolved through dcmCurrentEventsLog.
     */
    private DcmEventLogEntry selectedDcmEventLogEntry;

    /**
     * Shared frame. It is non-null while a frame exists, so ShowDcmEventsLog reuses that frame
     * instead of building a second one.
     */
    private static CcmFrame showEventsLogFrame = null;

    /** Text area to show the event information */
    JTextArea taEventInformations = new JTextArea(8, 40);

    /**
     * Created in getFilterPanel. Its model is replaced wholesale by populateValues and
     * populateEvents.
     */
    private JComboBox cbTransferSet;

    private JComboBox cbDatabase;

    private JTable eventLogTable;

    /**
     * Disabled until a row is selected, and disabled again whenever the table is cleared.
     */
    private JButton btnViewMessages;

    private JButton btnClose;

    /**
     * Stays null when the help action cannot be found.
     */
    private JButton btnHelp;

    private JButton btnRefresh;

    /**
     * Construct a new <code>{@link DcmEventsLogPane}</code>.
     * @param modal
     *            - should the containing frame be modal?
     * @param parentFrame
     *            - the frame containing this pane
     */
    private DcmEventsLogPane(JFrame parentFrame, boolean modal) {
        super("show_eventslog");

        listenToWindow(parentFrame);

        getContentPane().setLayout(new BorderLayout());

        // The status line is installed before any listener or worker can report errors into it.
        StatusLine statusLine = new StatusLine();
        setStatusLine(statusLine);
        JPanel panelSouth = new JPanel(new BorderLayout());
        // The buttons panel is built here, before getFilterPanel. The filter listeners call
        // btnViewMessages.setEnabled, so the button must already exist when they fire.
        panelSouth.add(getButtonsPanel(), BorderLayout.EAST);
        panelSouth.add(statusLine, BorderLayout.SOUTH);
        getContentPane().add(panelSouth, BorderLayout.SOUTH);

        // The view is an anonymous subclass that overrides three hooks: column display names, the
        // table model, and its own selection callback. The selection callback is emptied, and the
        // listener added below on the table's selection model handles selection instead.
        eventLogView = new BasicObjectView<DcmEventLogEntry>("", DcmEventsLogPane.ATTRIBUTE_SPEC, "", "",
                        DcmEventsLogPane.ATTRIBUTE_SPEC, "db.user.dcm.eventlog.attributes", null,
                        "user.dcm.eventlog.column.sizes", false, errorSupport) {
            /**
             * Gets the screen name for the attribute.
             * @param fieldName
             *            - the attribute name whose screen name is sought
             * @return the desired screen name
             */
            @Override
            protected String getDisplayNameForAttribute(String fieldName)
            {
                // Column names are already display labels, so no lookup is needed.
                return fieldName;
            }

            /**
             * Creates the table model that will be used to model the table containing the result set.
             * @param theColumnModel
             *            - the column model that will be associated with this table.
             * @param theErrorSupport
             *            - the error support object that can be used to control how errors are processed.
             * @return the desired table model
             */
            @Override
            protected BasicObjectTableModel<DcmEventLogEntry> createTableModel(AttributeTableColumnModel theColumnModel,
                            ErrorSupport theErrorSupport)
            {
                // The returned model maps each label column to a getter of DcmEventLogEntry.
                return new EventLogTableModel(theColumnModel, theErrorSupport);
            }

            /**
             * Invoked when selection value changes in the table.
             * @param event
             *            - the list selection event
             */
            @Override
            public void valueChanged(ListSelectionEvent event)
            {
            }
        };

        eventLogTable = eventLogView.getTable();
        // Single selection lets exactly one entry drive the summary area.
        eventLogTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

        eventLogTable.getSelectionModel().addListSelectionListener(new ListSelectionListener() {

            // Show the details of the event selected in the list
            public void valueChanged(ListSelectionEvent event)
            {

                // getSelectedRow returns -1 when nothing is selected, for example right after the
                // view is cleared. In that case the previous summary is left alone.
                int selectedRow = eventLogTable.getSelectedRow();
                if (selectedRow >= 0) {
                    // Look up the entry selected in the list and update the event information
                    int modelIndex = eventLogTable.convertRowIndexToModel(selectedRow);
                    
                    // The view row is converted to a model row because the table may be sorted.
                    // For example, if view row 0 shows model row 3, the entry is taken from
                    // dcmCurrentEventsLog.get(3).
                    selectedDcmEventLogEntry = (modelIndex < 0) ? null : dcmCurrentEventsLog.get(modelIndex);
                    // The entry is stored first because updateSelectedObjectDetails reads it.
                    updateSelectedObjectDetails();
                }

            }
        });

        JPanel filterPanel = getFilterPanel();
        JPanel centerPanel = getCenterPanel();

        getContentPane().add(filterPanel, BorderLayout.NORTH);
        getContentPane().add(centerPanel, BorderLayout.CENTER);

        // Starts the first asynchronous load. The constructor returns before any data arrives, and
        // the table and combos stay empty until the worker's updateInterface runs.
        populateValues();

    }

    /**
     * Fetches a new summary only when the selected event number differs from the one already
     * shown. This way, repeated selection events for the same row do not start extra workers. Any
     * selection also enables the view messages button.
     */
    private void updateSelectedObjectDetails()
    {
        if (selectedEventNumber != selectedDcmEventLogEntry.getEventNumber()) {
            selectedEventNumber = selectedDcmEventLogEntry.getEventNumber();
            taEventInformations.setText("");
            getStatusLine().statusLineClear();
            btnViewMessages.setEnabled(true);
            populateEventSummary();
        }
    }

    /**
     * Starts a background fetch of the summary file for selectedEventNumber. The field is read
     * when the worker runs, so the number used is whichever was selected last.
     */
    private void populateEventSummary()
    {
        new CcmSwingWorker<File>(getBusyIndicator(), errorSupport) {
            @Override
            protected File doInBackground() throws CcmException
            {

                // The server writes the summary to a file and returns it. The text is read on the
                // event thread in updateInterface.
                final File eventResultSet = CcmClient.getCmRoot().dcmUtils().getEventSummary(
                                CcmClient.getContext(), selectedEventNumber);
                return eventResultSet;
            }



            @Override
            protected void updateInterface(File eventResultSetFile)
            {
                try {
                    // If no file exists, the text area stays blank, since
                    // updateSelectedObjectDetails cleared it before this fetch.
                    if (eventResultSetFile.exists()) {
                        final TextFile file = new TextFile(eventResultSetFile);
                        // Each line gets a newline appended, so the text shown ends with a
                        // trailing newline.
                        StringBuffer output = new StringBuffer("");
                        for (String line : file) {
                            output.append(line+"\n");
                        }
                        taEventInformations.setText(output.toString());
                        // The temporary file is deleted only after its text is copied. An
                        // IOException while reading skips the deletion and reports the message on
                        // the status line.
                        eventResultSetFile.delete();
                    }
                } catch (IOException e) {
                  getStatusLine().reportError(e.getMessage());
                }
            }

        }.execute();

    }

    /**
     * Builds one grid bag row with the database label, database combo, transfer set label,
     * transfer set combo and refresh button in columns 0 to 4. The column weights 0.10 and 0.35
     * give most of the extra width to the transfer set combo. The panel is wrapped in a container
     * with an empty border for padding.
     */
    private JPanel getFilterPanel()
    {
        JPanel filterPanel = new JPanel();
        GridBagLayout gbl_filterPanel = new GridBagLayout();
        gbl_filterPanel.columnWidths = new int[] {0, 0, 0, 0, 0};
        gbl_filterPanel.rowHeights = new int[] {0, 0, 0};
        gbl_filterPanel.columnWeights = new double[] {0.0, 0.10, 0.0, 0.35};
        gbl_filterPanel.rowWeights = new double[] {0.0, 0.0, Double.MIN_VALUE};
        filterPanel.setLayout(gbl_filterPanel);

        JLabel lblDatabase = new JLabel(GuiTools.getLabel("DCM_EVENT_LOG_DATABASE_LABEL"));
        GridBagConstraints gbc_lblDatabase = new GridBagConstraints();
        gbc_lblDatabase.insets = new Insets(0, 0, 5, 5);
        gbc_lblDatabase.gridx = 0;
        gbc_lblDatabase.gridy = 0;
        filterPanel.add(lblDatabase, gbc_lblDatabase);

        cbDatabase = new JComboBox();
        GridBagConstraints gbc_cbDatabase = new GridBagConstraints();
        gbc_cbDatabase.insets = new Insets(0, 0, 5, 5);
        gbc_cbDatabase.fill = GridBagConstraints.HORIZONTAL;
        gbc_cbDatabase.gridx = 1;
        gbc_cbDatabase.gridy = 0;
        filterPanel.add(cbDatabase, gbc_cbDatabase);
        cbDatabase.addItemListener(new ItemListener() {

            @Override
            public void itemStateChanged(ItemEvent itemEvent)
            {
                // A combo change fires two item events, a deselect and then a select, and
                // getSelectedItem already returns the new item for both. The first event updates
                // selectedDatabase, so the second finds no change and does nothing.
                if (!cbDatabase.getSelectedItem().equals(selectedDatabase)) {
                    selectedDatabase = (String) cbDatabase.getSelectedItem();
                    // The table, status, summary and message button are reset before refiltering,
                    // so no stale selection stays tied to rows that are about to be replaced.
                    eventLogView.clear();
                    getStatusLine().statusLineClear();
                    taEventInformations.setText("");
                    selectedEventNumber = -1;
                    btnViewMessages.setEnabled(false);
                    populateDbChangeValues();
                }
            }
        });

        JLabel lblTransferset = new JLabel(GuiTools.getLabel("DCM_EVENT_LOG_TSET_LABEL"));
        GridBagConstraints gbc_lblTransferset = new GridBagConstraints();
        gbc_lblTransferset.insets = new Insets(0, 0, 5, 5);
        gbc_lblTransferset.anchor = GridBagConstraints.EAST;
        gbc_lblTransferset.gridx = 2;
        gbc_lblTransferset.gridy = 0;
        filterPanel.add(lblTransferset, gbc_lblTransferset);

        cbTransferSet = new JComboBox();
        GridBagConstraints gbc_cbTransferSet = new GridBagConstraints();
        gbc_cbTransferSet.insets = new Insets(0, 0, 5, 5);
        gbc_cbTransferSet.fill = GridBagConstraints.HORIZONTAL;
        gbc_cbTransferSet.gridx = 3;
        gbc_cbTransferSet.gridy = 0;
        filterPanel.add(cbTransferSet, gbc_cbTransferSet);
        cbTransferSet.addItemListener(new ItemListener() {

            @Override
            public void itemStateChanged(ItemEvent itemEvent)
            {
                // The transfer set listener refilters when either selection differs from the
                // stored state. It records only the transfer set itself.
                if (!cbDatabase.getSelectedItem().equals(selectedDatabase)
                                || !cbTransferSet.getSelectedItem().equals(selectedTset)) {
                    selectedTset = (String) cbTransferSet.getSelectedItem();
                    eventLogView.clear();
                    getStatusLine().statusLineClear();
                    taEventInformations.setText("");
                    selectedEventNumber = -1;
                    btnViewMessages.setEnabled(false);
                    populateTsetChangeValues();
                }
            }
        });
        
        // The icon uses an absolute resource path, so the class given here serves only as the
        // resource loader.
        this.btnRefresh = new JButton(new ImageIcon(InteractiveProcessCreator.class.getResource("/com/torlavex/cm/resource/images/refreshExplorer.gif")));
        btnRefresh.setMargin(new Insets(1, 1, 2, 1));
        btnRefresh.setToolTipText(GuiTools.getLabel("RefreshButton"));
        GridBagConstraints gbc_btnRefresh = new GridBagConstraints();
        gbc_btnRefresh.gridx = 4;
        gbc_btnRefresh.gridy = 0;
        filterPanel.add(btnRefresh, gbc_btnRefresh);
        btnRefresh.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e)
            {
                // Refresh empties both id sets before refetching, so ids missing from the new log
                // drop out of the combos. It keeps selectedDatabase and selectedTset, which lets
                // populateEvents restore the same filter.
                eventLogView.clear();
                dcmDbIDs.clear();
                tsetIDs.clear();
                getStatusLine().statusLineClear();
                taEventInformations.setText("");
                selectedEventNumber = -1;
                btnViewMessages.setEnabled(false);
                populateEvents();
            }
        });
        
        filterPanel.setBorder( BorderFactory.createTitledBorder(GuiTools.getLabel("DCM_EVENT_LOG_FILTER_LABEL")));

        JPanel filterPanelContainer = new JPanel(new BorderLayout());
        filterPanelContainer.add(filterPanel, BorderLayout.CENTER);

        // Padding around the titled filter border.
        Border emtpyBorderFilter = new EmptyBorder(5, 5, 2, 5);
        filterPanelContainer.setBorder(emtpyBorderFilter);

        return filterPanelContainer;
    }

    /**
     * Splits the center into two equal-height rows: the event table on top and the scrollable
     * summary text below.
     */
    private JPanel getCenterPanel()
    {
        JPanel centerPanel = new JPanel();
        centerPanel.setLayout(new GridLayout(2, 1));

        JPanel gridPanel = new JPanel();
        gridPanel.setLayout(new GridLayout(1, 1));
        gridPanel.add(eventLogView);
        gridPanel.setBorder(BorderFactory.createTitledBorder(GuiTools.getLabel("DCM_EVENT_LOG_EVENTS_LABEL")));

        JPanel infoTextAreaPane = new JPanel();
        infoTextAreaPane.setLayout(new GridLayout(1, 1));
        JScrollPane scrlInformations = new JScrollPane(taEventInformations);
        scrlInformations.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        // The vertical scroll bar is always present, so its appearance does not change the text
        // area's width between events.
        scrlInformations.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);

        infoTextAreaPane.add(scrlInformations);
        infoTextAreaPane.setBorder(BorderFactory.createTitledBorder(GuiTools
                        .getLabel("DCM_EVENT_LOG_EVENT_INFORMATIONS_LABEL")));

        centerPanel.add(gridPanel);
        centerPanel.add(infoTextAreaPane);

        Border emtpyBorder = new EmptyBorder(2, 5, 2, 5);
        centerPanel.setBorder(emtpyBorder);

        return centerPanel;
    }

    /**
     * An eleven-column grid bag with the message and cancel buttons in columns 7 and 8. The
     * padding border is applied before the panel is returned.
     */
    private JPanel getButtonsPanel()
    {

        JPanel bottomPanel = new JPanel();
        GridBagLayout gbl_bottomPanel = new GridBagLayout();
        gbl_bottomPanel.columnWidths = new int[] {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
        gbl_bottomPanel.rowHeights = new int[] {0, 0};
        gbl_bottomPanel.columnWeights = new double[] {0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, Double.MIN_VALUE};
        gbl_bottomPanel.rowWeights = new double[] {0.0, Double.MIN_VALUE};
        bottomPanel.setLayout(gbl_bottomPanel);

        this.btnViewMessages = new JButton(GuiTools.getLabel("DCM_EVENT_LOG_VIEW_MESSAGES_LABEL"));
        // There is no selected event yet, so there are no messages to view.
        btnViewMessages.setEnabled(false);
        btnViewMessages.addActionListener(eventLogActionListener);
        GridBagConstraints gbc_btnViewMessages = new GridBagConstraints();
        gbc_btnViewMessages.insets = new Insets(0, 0, 0, 5);
        gbc_btnViewMessages.gridx = 7;
        gbc_btnViewMessages.gridy = 0;
        bottomPanel.add(btnViewMessages, gbc_btnViewMessages);

         this.btnClose = new JButton(GuiTools.getLabel("CancelButtonLabel"));
        btnClose.addActionListener(eventLogActionListener);
        GridBagConstraints gbc_btnClose = new GridBagConstraints();
        gbc_btnClose.insets = new Insets(0, 0, 0, 5);
        gbc_btnClose.gridx = 8;
        gbc_btnClose.gridy = 0;
        bottomPanel.add(btnClose, gbc_btnClose);

        try {
            // The help button comes from the shared help action. The HelpTopic client property
            // names the help page it opens.
            this.btnHelp = (JButton) CcmActionSet.getAction(HelpTopicsAction.class).toWindowComponent(this);
            btnHelp.putClientProperty("HelpTopic", "Dcm_Show_Events_Log_Dialog");
            btnHelp.addActionListener(eventLogActionListener);
        }
        catch (UnknownActionException e) {
            System.err.println(e.getMessage());
            e.printStackTrace();

        }

        Border emtpyBorderButtons = new EmptyBorder(2, 5, 2, 5);
        bottomPanel.setBorder(emtpyBorderButtons);

        return bottomPanel;
    }

    /**
     * Filters the cached full log in the background. An entry is kept when its database id equals
     * the selected one, or the database selection is the select-all label, and the same test
     * passes for the transfer set. For example, with database "A" and transfer set select-all,
     * every entry whose id is "A" is kept.
     */
    private void populateTsetChangeValues()
    {

        new CcmSwingWorker<List<DcmEventLogEntry>>(getBusyIndicator(), this.errorSupport) {

            @Override
            protected List<DcmEventLogEntry> doInBackground() throws CcmException
            {
                final List<DcmEventLogEntry> logEventList = Factories.arrayList();
                for (DcmEventLogEntry entry : dcmEventsLog) {
                    // Both selections are null until the first load finishes, and in that case
                    // nothing is kept and the table shows no rows.
                    if (selectedTset != null && selectedDatabase != null) {
                        if ((selectedDatabase.equals(entry.getDcmDatabaseId()) || selectedDatabase
                                        .equals(GuiTools.getLabel("SelectAllValuesIndicator")))
                                        && (selectedTset.equals(entry.getTransferSetName()) || selectedTset
                                                        .equals(GuiTools.getLabel("SelectAllValuesIndicator")))) {
                            logEventList.add(entry);
                        }
                    }
                }
                return logEventList;

            }



            @Override
            protected void updateInterface(List<DcmEventLogEntry> list)
            {
                // The lookup list is replaced on the event thread just before the rows are
                // displayed, so a selection made after the update resolves against the new rows.
                dcmCurrentEventsLog.clear();
                dcmCurrentEventsLog.addAll(list);
                eventLogView.displayObjects(list);
            }
        }.execute();

    }

    /**
     * Runs the same filter as populateTsetChangeValues after a database change, reading both
     * stored selections at the time the worker runs.
     */
    private void populateDbChangeValues()
    {

        new CcmSwingWorker<List<DcmEventLogEntry>>(getBusyIndicator(), this.errorSupport) {

            @Override
            protected List<DcmEventLogEntry> doInBackground() throws CcmException
            {

                final List<DcmEventLogEntry> logEventList = Factories.arrayList();
                for (DcmEventLogEntry entry : dcmEventsLog) {
                    if (selectedTset != null && selectedDatabase != null) {
                        if ((selectedDatabase.equals(entry.getDcmDatabaseId()) || selectedDatabase
                                        .equals(GuiTools.getLabel("SelectAllValuesIndicator")))
                                        && (selectedTset.equals(entry.getTransferSetName()) || selectedTset
                                                        .equals(GuiTools.getLabel("SelectAllValuesIndicator")))) {
                            logEventList.add(entry);
                        }
                    }
                }
                return logEventList;

            }



            @Override
            protected void updateInterface(List<DcmEventLogEntry> list)
            {
                dcmCurrentEventsLog.clear();
                dcmCurrentEventsLog.addAll(list);
                eventLogView.displayObjects(list);
            }
        }.execute();

    }



    /**
     * Refetches the full log, rebuilds both combo models and either restores the previous filter
     * or falls back to select-all. The models are built off the event thread and installed in
     * updateInterface.
     */
    private void populateEvents()
    {

        new CcmSwingWorker<List<DcmEventLogEntry>>(getBusyIndicator(), this.errorSupport) {

            private DefaultComboBoxModel dcmDbModel;

            private DefaultComboBoxModel dcmTsetModel;

            @Override
            protected List<DcmEventLogEntry> doInBackground() throws CcmException
            {

                dcmEventsLog = CcmClient.getCmRoot().dcmUtils().getDcmEventLogEntries(CcmClient.getContext(), null,
                                null);
                // The select-all label is placed in both sets so that the contains checks below
                // succeed when select-all is the stored selection.
                dcmDbIDs.add(GuiTools.getLabel("SelectAllValuesIndicator"));
                tsetIDs.add(GuiTools.getLabel("SelectAllValuesIndicator"));
                for (final DcmEventLogEntry entry : dcmEventsLog) {
                    dcmDbIDs.add(entry.getDcmDatabaseId());
                    // Entries with a null or empty transfer set name add no combo item. They are
                    // still listed when the transfer set filter is select-all.
                    if (entry.getTransferSetName() != null && !entry.getTransferSetName().isEmpty()) {
                        tsetIDs.add(entry.getTransferSetName());
                    }
                }

                // The label is removed, the ids are sorted and the label is reinserted at index 0,
                // so select-all always comes first. For example, the set {db2, label, db1} becomes
                // [label, db1, db2].
                final List<String> sortedDbIdList = new ArrayList<String>(dcmDbIDs);

                sortedDbIdList.remove(GuiTools.getLabel("SelectAllValuesIndicator"));
                Collections.sort(sortedDbIdList);
                sortedDbIdList.add(0, GuiTools.getLabel("SelectAllValuesIndicator"));

                dcmDbModel = new DefaultComboBoxModel(sortedDbIdList.toArray());

                final List<String> sortedTsetIdList = new ArrayList<String>(tsetIDs);

                sortedTsetIdList.remove(GuiTools.getLabel("SelectAllValuesIndicator"));
                Collections.sort(sortedTsetIdList);
                sortedTsetIdList.add(0, GuiTools.getLabel("SelectAllValuesIndicator"));

                dcmTsetModel = new DefaultComboBoxModel(sortedTsetIdList.toArray());

                // The previous filter is restored only if both selections still appear in the
                // fresh log. A null selection fails the check and falls through to select-all.
                if (dcmDbIDs.contains(selectedDatabase) && tsetIDs.contains(selectedTset)) {
                    final List<DcmEventLogEntry> listToReturn = Factories.arrayList();
                    dcmDbModel.setSelectedItem(selectedDatabase);
                    dcmTsetModel.setSelectedItem(selectedTset);
                    for (DcmEventLogEntry eventEntry : dcmEventsLog) {
                        if ((selectedDatabase.equals(eventEntry.getDcmDatabaseId()) || selectedDatabase
                                        .equals(GuiTools.getLabel("SelectAllValuesIndicator")))
                                        && (selectedTset.equals(eventEntry.getTransferSetName()) || selectedTset
                                                        .equals(GuiTools.getLabel("SelectAllValuesIndicator")))) {
                            listToReturn.add(eventEntry);
                        }
                    }
                    return listToReturn;
                }
                else {
                    // Falling back to select-all in both models means the whole log is shown.
                    dcmDbModel.setSelectedItem(GuiTools.getLabel("SelectAllValuesIndicator"));
                    dcmTsetModel.setSelectedItem(GuiTools.getLabel("SelectAllValuesIndicator"));
                    return dcmEventsLog;
                }
            }



            @Override
            protected void updateInterface(List<DcmEventLogEntry> list)
            {
                // The stored selections are set before the models, so the combo listeners see no
                // change and start no filtering of their own.
                selectedDatabase = (String) dcmDbModel.getSelectedItem();
                selectedTset = (String) dcmTsetModel.getSelectedItem();
                cbDatabase.setModel(dcmDbModel);
                cbTransferSet.setModel(dcmTsetModel);
                // Keep the selection lookup in step with the displayed rows
                dcmCurrentEventsLog.clear();
                dcmCurrentEventsLog.addAll(list);
                eventLogView.displayObjects(list);
            }
        }.execute();
    }


    /**
     * Performs the initial load. It builds the same sorted combo models as populateEvents but
     * always starts on select-all and displays the full log.
     */
    private void populateValues()
    {

        new CcmSwingWorker<List<DcmEventLogEntry>>(getBusyIndicator(), this.errorSupport) {

            private DefaultComboBoxModel dcmDbModel;

            private DefaultComboBoxModel dcmTsetModel;

            @Override
            protected List<DcmEventLogEntry> doInBackground() throws CcmException
            {

                dcmEventsLog = CcmClient.getCmRoot().dcmUtils().getDcmEventLogEntries(CcmClient.getContext(), null,
                                null);
                dcmDbIDs.add(GuiTools.getLabel("SelectAllValuesIndicator"));
                tsetIDs.add(GuiTools.getLabel("SelectAllValuesIndicator"));
                for (final DcmEventLogEntry entry : dcmEventsLog) {
                    dcmDbIDs.add(entry.getDcmDatabaseId());
                    if (entry.getTransferSetName() != null && !entry.getTransferSetName().isEmpty()) {
                        tsetIDs.add(entry.getTransferSetName());
                    }
                }

                final List<String> sortedDbIdList = new ArrayList<String>(dcmDbIDs);

                sortedDbIdList.remove(GuiTools.getLabel("SelectAllValuesIndicator"));
                Collections.sort(sortedDbIdList);
                sortedDbIdList.add(0, GuiTools.getLabel("SelectAllValuesIndicator"));

                dcmDbModel = new DefaultComboBoxModel(sortedDbIdList.toArray());

                final List<String> sortedTsetIdList = new ArrayList<String>(tsetIDs);

                sortedTsetIdList.remove(GuiTools.getLabel("SelectAllValuesIndicator"));
                Collections.sort(sortedTsetIdList);
                sortedTsetIdList.add(0, GuiTools.getLabel("SelectAllValuesIndicator"));

                dcmTsetModel = new DefaultComboBoxModel(sortedTsetIdList.toArray());
                return dcmEventsLog;
            }



            @Override
            protected void updateInterface(List<DcmEventLogEntry> list)
            {
                // The stored selections are written before the combos are touched. The item
                // listeners then compare equal when setSelectedItem fires, and so they start no
                // filtering of their own.
                selectedDatabase = GuiTools.getLabel("SelectAllValuesIndicator");
                selectedTset = GuiTools.getLabel("SelectAllValuesIndicator");
                cbDatabase.setModel(dcmDbModel);
                cbDatabase.setSelectedItem(GuiTools.getLabel("SelectAllValuesIndicator"));
                cbTransferSet.setModel(dcmTsetModel);
                cbTransferSet.setSelectedItem(GuiTools.getLabel("SelectAllValuesIndicator"));
                // The lookup list is replaced with the full log, so it matches the rows about to
                // be displayed.
                dcmCurrentEventsLog.clear();
                dcmCurrentEventsLog.addAll(list);
                eventLogView.displayObjects(list);
            }
        }.execute();
    }


    /**
     * Builds the frame and pane on the first call, or after cleanupPane has cleared the static
     * field. Later calls only recentre and show the existing frame, so its filters and rows are
     * kept.
     */
    public static void ShowDcmEventsLog()
    {

        if (showEventsLogFrame == null) {

            showEventsLogFrame = new CcmFrame(GuiTools.getLabel("DCM_SHOW_EVENTS_LOG_DIALOG_TITLE"));
            DcmEventsLogPane eventLogPane = new DcmEventsLogPane(showEventsLogFrame, false);
            showEventsLogFrame.setContentPane(eventLogPane);
            showEventsLogFrame.setSize(new Dimension(600, 400));
            // Closing disposes the frame, and cleanupPane then drops the static reference so the
            // next call builds a new frame.
            showEventsLogFrame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);

        }
        showEventsLogFrame.setLocationRelativeTo(GuiTools.getFocusFrame());
        showEventsLogFrame.setVisible(true);

    }
    
    /**
     * Handles the view messages and close buttons. Clicks on the help button match neither branch
     * and do nothing here.
     */
    class EventLogActionListener implements ActionListener
    {

        @Override
        public void actionPerformed(ActionEvent actionEvent)
        {
            if (actionEvent.getSource() == btnViewMessages) {

                showEventMessages();

            }
            else if (actionEvent.getSource() == btnClose) {

                Window window = getWindow();
                // The closing event is dispatched before dispose so that window listeners run
                // their close handling, which is where cleanupPane is reached.
                window.dispatchEvent(new WindowEvent(window, WindowEvent.WINDOW_CLOSING));
                window.dispose();

            }
            

        }
    }
    /**
     * Fetches the message file for selectedEventNumber in the background, reusing a cached file
     * when present. It then rewrites the file with platform line endings, opens it as ASCII text,
     * and schedules the file's deletion.
     */
    private void showEventMessages()
    {

        new CcmSwingWorker<File>(getBusyIndicator(), this.errorSupport) {

            @Override
            protected File doInBackground() throws CcmException
            {
                // Message files are cached per event number until viewed; the entry is dropped
                // when its file is deleted. When nothing comes back, null is returned and
                // updateInterface shows nothing.
                File eventMessageFile = eventMessageMap.get(selectedEventNumber);
                if (eventMessageFile == null) {
                    eventMessageFile = CcmClient.getCmRoot().dcmUtils().getEventMessages(CcmClient.getContext(),
                                    selectedEventNumber);
                    if (eventMessageFile == null) {
                        return null;
                    }
                    
                    // Only non-null files are cached, so a failed fetch is retried on the next
                    // click.
                    eventMessageMap.put(selectedEventNumber, eventMessageFile);
                }

                return eventMessageFile;
            }



            @Override
            protected void updateInterface(File messageFile)
            {
                ViewTool viewTool = new ViewTool();
                try {
                if (messageFile != null) {
                    try {
                        final TextFile file = new TextFile(messageFile);
                        StringBuffer output = new StringBuffer("");
                        for (String line : file) {
                            output.append(line+"\n");
                        }
                        // The text read in is written back line by line through
                        // BufferedWriter.newLine, so each line ends with the platform separator.
                        // split drops trailing empty strings, so any blank lines at the end of the
                        // file are not rewritten.
                        final BufferedWriter writer = new BufferedWriter(new FileWriter(messageFile));
                        final String[] splitString = output.toString().split("\n");
                        for (String line : splitString) {
                            writer.write(line);
                            writer.newLine();
                        }
                        writer.close();
                    } catch (IOException ioe) {
                        // A read or write failure is only printed, and the file is still opened in
                        // its current state.
                        System.err.println(ioe.getMessage());
                        ioe.printStackTrace();
                    }
                    
                        // The file is shown as plain text, its cache entry is dropped, and its
                        // deletion is handed to the task scheduler with a delay of zero.
                        viewTool.view(messageFile.getPath(), Arrays.asList("ascii"), false);
                        // Removes the mapping whose value is this file, so the next request
                        // fetches a new file.
                        eventMessageMap.values().remove(messageFile);
                        DeleteFileTask deleteDeltaTask = new DeleteFileTask(messageFile);
                        // Deletion is handed to the client's task scheduler with a delay of zero
                        // rather than done on the event thread.
                        CcmClient.getTaskScheduler().scheduleTask(deleteDeltaTask, 0);
                     
                }
                } catch (CcmToolException cte) {
                    // If view throws, the cache removal and deletion above are skipped, so the
                    // file stays cached for the next click.
                    System.err.println(cte.getMessage());
                    cte.printStackTrace();
                }
            }

        }.execute();

    }
    
    /**
     * Cleans up the pane. This should be called just before the frame is disposed of for various reasons.
     */
    @Override
    public void cleanupPane()
    {
        // The static frame is cleared, and the view cleaned up, only when this pane sits in the
        // shared frame.
        super.cleanupPane();
        if (getWindow() == showEventsLogFrame) {
            showEventsLogFrame = null;
            eventLogView.cleanup();
        }
    }

    /**
     * Supplies cell values by matching each column's attribute name against the same labels that
     * make up ATTRIBUTE_SPEC.
     */
    private static class EventLogTableModel extends BasicObjectTableModel<DcmEventLogEntry>
    {
        private static final long serialVersionUID = 1L;

        /**
         * Instantiate a new
         * <code>{@link com.torlavex.cm.ccm_client.panes.DcmEventsLogPane.EventLogTableModel}</code>.
         * @param theColumnModel
         *                       - the column model associated with the table
         * @param theErrorSupport
         *                        - error support object for handling errors.
         */
        public EventLogTableModel(AttributeTableColumnModel theColumnModel, ErrorSupport theErrorSupport)
        {
            super(theColumnModel, theErrorSupport);
        }

        /**
         * returns the data value for a given row and column.
         * @param row
         *            - the desired row
         * @param column
         *            - the desired column
         * @return the data value for the row and column.
         */
        @Override
        public Object getValueAt(int row, int column)
        {
            // The column model returns the label the column was created with, which is then
            // compared against each known label in turn.
            String columnName = this.columnModel.getAttributeNameForModelIndex(column);
            DcmEventLogEntry entry = getRowObject(row);
            if (columnName.equals(GuiTools.getLabel("DCM_EVENT_LOG_ID_LABEL"))) {
                return entry.getEventNumber();
            }
            else if (columnName.equals(GuiTools.getLabel("DCM_EVENT_LOG_STATUS_LABEL"))) {
                return entry.getStatus();
            }
            else if (columnName.equals(GuiTools.getLabel("DCM_EVENT_LOG_TIME_LABEL"))) {
                return entry.getEventTime();
            }
            else if (columnName.equals(GuiTools.getLabel("DCM_EVENT_LOG_TYPE_LABEL"))) {
                return entry.getEventType();
            }
            else if (columnName.equals(GuiTools.getLabel("DCM_EVENT_LOG_DBID_LABEL"))) {
                return entry.getDcmDatabaseId();
            }
            else if (columnName.equals(GuiTools.getLabel("DCM_EVENT_LOG_TSET_LABEL"))) {
                return entry.getTransferSetName();
            }

            // A column matching no known label shows an empty string.
            return "";
        }

    }

}
