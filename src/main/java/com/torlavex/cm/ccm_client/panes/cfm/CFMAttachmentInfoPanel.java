/*
 * Builds a Swing panel that lists the files to attach in a two-column table of path and
 * description, with a column of buttons beside it to add files, open the snapshot or
 * screen-recorder dialogs, view or play the selected row, and remove one or all rows. The enabled
 * state of the view/play, remove and remove-all buttons follows the table selection and every
 * table model change. addDefaultFilesToBeAttached seeds the table with local log files and, in one
 * context branch, fetches server logs on a background worker, adding them on the event thread and
 * remembering their parent directory. cleanupTemporaryFiles later empties the table and deletes
 * generated files under the application location, plus that directory. A custom focus policy and
 * Tab bindings move keyboard focus through the enabled buttons and the table, and a cell renderer
 * elides the middle of text too wide for its column.
 */
package com.torlavex.cm.ccm_client.panes.cfm;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.CcmClient;
import com.torlavex.cm.ccm_client.MessageManager;
import com.torlavex.cm.ccm_client.components.SortableTableHeaderRenderer;
import com.torlavex.cm.ccm_client.components.StripedTableCellRenderer;
import info.clearthought.layout.TableLayout;
import com.torlavex.cm.ccm_client.util.exceptions.CcmToolException;
import com.torlavex.cm.ccm_client.util.indicators.BusyIndicator;
import com.torlavex.cm.ccm_client.util.indicators.SimpleBusyIndicator;
import com.torlavex.cm.ccm_client.util.threadpool.CcmSwingWorker;
import com.torlavex.cm.ccm_client.util.tools.ViewTool;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.helper.LogFileInterval;
import com.torlavex.cm.util.Factories;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Insets;
import java.awt.KeyboardFocusManager;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.EventObject;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.LayoutFocusTraversalPolicy;
import javax.swing.RowSorter;
import javax.swing.SortOrder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.RowSorterEvent;
import javax.swing.event.RowSorterListener;
import javax.swing.event.TableModelEvent;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableRowSorter;
import javax.swing.text.JTextComponent;

@Version("%full_filespec: CFMAttachmentInfoPanel.java,J#11:java:BJ#1 %")
public class CFMAttachmentInfoPanel extends JPanel implements ActionListener {
    private static final long   serialVersionUID          = 1L;
    /**
     * Used both as the gap rows and column of the TableLayout and as the inner empty-border
     * insets.
     */
    private static final int    PIXEL_SIZE_FIVE           = 5;

    // Keystroke constants
    private static final String ON_TAB                    = "ON_TAB_PRESSED";
    /**
     * Keys shared by the table's input map and action map; they only need to be distinct from each
     * other and from the table's own bindings.
     */
    private static final String ON_SHIFT_TAB              = "ON_SHIFT_TAB_PRESSED";

    /**
     * The fixed log paths below are compared in cleanupTemporaryFiles, so a row holding one of
     * them is never deleted from disk there.
     */
    private final String        clientLogFilePath         = MessageManager.getLogFilePath() + File.separator
	    + MessageManager.getDefaultLogFileName();
    private final String        traceLogFilePath          = MessageManager.getLogFilePath() + File.separator + "synergy.log";
    private final String        ccmUiLogFilePath          = MessageManager.getLogFilePath() + File.separator + "ccm_ui.log";
    private final String        ccmEngLogFilePath         = MessageManager.getLogFilePath() + File.separator + "ccm_eng.log";
    /**
     * Added by addDefaultFilesToBeAttached only when the file exists on disk.
     */
    private final String        ccmServerLogFilePath      = MessageManager.getLogFilePath() + File.separator + "ccm_server.log";

    /**
     * Created in buildPanel before the table, because the table's tableChanged override uses them
     * and JTable already fires that method while it is being built.
     */
    private JButton             addFilesButton;
    private JButton             addSnapshotButton;
    private JButton             addVideoCaptureButton;
    private JButton             removeButton;
    private JButton             removeAllButton;
    private JButton             viewOrPlayButton;
    private JScrollPane         tableScrollPane;

    /**
     * Created on first use and then reused, so later opens start in the directory last browsed.
     */
    private JFileChooser        fileChooser;
    /**
     * The two dialogs and the player are constructed on the first click and only made visible
     * again on later clicks.
     */
    private SnapshotConfigDialog snapshotConfigDialog;
    private CFMScreenRecorder   screenRecorder;
    private CFMVideoPlayer      videoPlayer;

    private JTable              cfmTable;
    private final CFMClient     cfmClient;
    private final BusyIndicator busyIndicator;

    /**
     * Parent directory of the first fetched server log; set by addServerLogFiles and deleted, then
     * cleared, by cleanupTemporaryFiles.
     */
    private String              httpModeTempLogDir;

    public CFMAttachmentInfoPanel(CFMClient parent) {
	this.cfmClient = parent;
	buildPanel();
	// Assigned after buildPanel; only the background worker in addDefaultFilesToBeAttached uses
	// it.
	this.busyIndicator = new SimpleBusyIndicator(cfmClient);

    }

    public void buildPanel() {
	// Column 0 holds the buttons, column 1 is a 5-pixel gap and column 2 fills with the table; the
	// 12 rows are six preferred button rows separated by 5-pixel gaps, then a fill row that takes
	// the leftover height.
	double[][] size = { { TableLayout.PREFERRED, PIXEL_SIZE_FIVE, TableLayout.FILL }, {
		// @formatter:off
		TableLayout.PREFERRED,
		PIXEL_SIZE_FIVE,
		TableLayout.PREFERRED,
		PIXEL_SIZE_FIVE,
		TableLayout.PREFERRED,
		PIXEL_SIZE_FIVE,
		TableLayout.PREFERRED,
		PIXEL_SIZE_FIVE,
		TableLayout.PREFERRED,
		PIXEL_SIZE_FIVE,
		TableLayout.PREFERRED,
		TableLayout.FILL
		// @formatter:on
	} };

	setLayout(new TableLayout(size));

	// Set up buttons
	addFilesButton = new JButton(CFMTools.getLabel("CfmAdddFilesButtonLabel"));
	addFilesButton.setToolTipText(CFMTools.getLabel("CfmAddFilesButtonTooltipLabel"));
	addFilesButton.addActionListener(this);

	this.addSnapshotButton = new JButton(CFMTools.getLabel("CfmAddSnapshotButtonLabel"));
	addSnapshotButton.setToolTipText(CFMTools.getLabel("CfmAddSnapshotButtonTooltipLabel"));
	addSnapshotButton.addActionListener(this);

	this.addVideoCaptureButton = new JButton(CFMTools.getLabel("CfmAddVideoCaptureButtonLabel"));
	addVideoCaptureButton.setToolTipText(CFMTools.getLabel("CfmAddVideoCaptureButtonTooltipLabel"));
	addVideoCaptureButton.addActionListener(this);

	this.viewOrPlayButton = new JButton(CFMTools.getLabel("CfmViewPlayButtonLabel"));
	viewOrPlayButton.setToolTipText(CFMTools.getLabel("CfmPlayViewButtonTooltipLabel"));
	// Starts disabled because the table starts with no selection; the selection listener enables
	// it later.
	viewOrPlayButton.setEnabled(false);
	viewOrPlayButton.addActionListener(this);

	this.removeButton = new JButton(CFMTools.getLabel("CfmRemoveButtonLabel"));
	removeButton.setToolTipText(CFMTools.getLabel("CfmRemoveButtonTooltipLabel"));
	removeButton.addActionListener(this);
	removeButton.setEnabled(false);

	this.removeAllButton = new JButton(CFMTools.getLabel("CfmRemoveAllButtonLabel"));
	removeAllButton.setToolTipText(CFMTools.getLabel("CfmRemoveAllButtonTooltipLabel"));
	removeAllButton.addActionListener(this);
	// Disabled until a row exists; the tableChanged override keeps it matched to the row count.
	removeAllButton.setEnabled(false);

	// Set up Table
	this.cfmTable = new JTable() {
	    private static final long serialVersionUID = 1L;

	    @Override
	    public boolean editCellAt(int row, int column, EventObject e) {
		// Mouse events only start editing on a double click
		if (e instanceof MouseEvent) {
		    // A single click only selects; a double click edits. Non-mouse triggers, including the
		    // null event of the two-argument editCellAt, keep the default behaviour.
		    if (((MouseEvent) e).getClickCount() == 2) {
			// Allow cell editing
			return super.editCellAt(row, column, e);
		    }
		    // Otherwise disallow cell editing
		    return false;
		} else {
		    return super.editCellAt(row, column, e);
		}
	    }

	    @Override
	    public void tableChanged(TableModelEvent e) {
		// Keep the button states in sync with the table contents
		if (this.getSelectedRowCount() <= 0) {
		    removeButton.setEnabled(false);
		    viewOrPlayButton.setEnabled(false);
		}
		removeAllButton.setEnabled(this.getRowCount() > 0);
		super.tableChanged(e);
	    }

	};

	// Listeners are attached before setTableBehavior, which installs the model, columns and row
	// sorter.
	cfmTable.addMouseListener(new CFMTabaleMouseAdapter());
	cfmTable.getSelectionModel().addListSelectionListener(new CFMTableListSelectionListener());
	setTableBehavior();
	this.tableScrollPane = new JScrollPane(cfmTable, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
	    JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
	tableScrollPane.setPreferredSize(new Dimension(200, 200));
	tableScrollPane.getViewport().setBackground(Color.WHITE);

	// Add to JPane
	add(addFilesButton, "0, 0");
	add(addSnapshotButton, "0, 2");
	add(addVideoCaptureButton, "0, 4");
	add(viewOrPlayButton, "0, 6");
	add(removeButton, "0, 8");
	add(removeAllButton, "0, 10");
	// The table spans column 2 from row 0 through the final fill row 11, so it is as tall as all
	// the buttons together.
	add(tableScrollPane, "2, 0, 2, 11");

	this.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(CFMTools
	    .getLabel("CfmAttachmentInfoGroupLabel")), BorderFactory.createEmptyBorder(0, PIXEL_SIZE_FIVE,
	    PIXEL_SIZE_FIVE, PIXEL_SIZE_FIVE)));

	tableScrollPane.setViewportView(cfmTable);
	cfmTable.setShowVerticalLines(false);
	cfmTable.setShowHorizontalLines(false);
	cfmTable.setShowGrid(false);

	// The first and last arguments are passed to the default layout policy once traversal leaves
	// the listed components; the array order is the Tab order.
	setFocusTraversalPolicy(new CFMFocusTraversalPolicy(this.addFilesButton, removeAllButton, new JComponent[] {
		// @formatter:off
		this.addFilesButton,
		this.addSnapshotButton,
		this.addVideoCaptureButton,
		this.viewOrPlayButton,
		this.removeButton,
		this.removeAllButton,
		cfmTable
		// @formatter:on
	}));
	// Lets this panel supply the policy without becoming a focus cycle root, so Tab can still
	// leave it.
	setFocusTraversalPolicyProvider(true);
	// Without these bindings Tab inside a JTable moves between cells instead of moving focus.
	setTableKeyBoardAction();
	cfmTable.addFocusListener(new CFMFocusAdapter());
    }

    // Button Action Listener
    @Override
    public void actionPerformed(ActionEvent e) {
	// Sources are compared by identity; each button matches exactly one branch, so the mix of if
	// and else-if runs only one action.
	Object obj = e.getSource();
	if (obj == this.addFilesButton) {
	    addFilesButtonAction();
	}
	if (obj == addSnapshotButton) {
	    addSnapShotButtonAction();
	}
	if (obj == addVideoCaptureButton) {
	    addVideoCaptureButtonAction();
	}
	if (obj == viewOrPlayButton) {
	    viewPlayButtonAction();
	} else if (obj == removeButton) {
	    removeButtonAction();
	} else if (obj == removeAllButton) {
	    removeAllButtonAction();
	}
    }

    /**
     * Acts only when exactly one row is selected; the view index is converted to a model index
     * because sorting can reorder rows, and column 0 holds the path. Paths ending in .cfmv go to
     * the video player, created on first use with the file name and afterwards reused through
     * openVideo; anything else goes to ViewTool, and a CcmToolException from it shows no message.
     */
    public void viewPlayButtonAction() {
	if (cfmTable.getSelectedRowCount() == 1) {
	    int row = cfmTable.convertRowIndexToModel(cfmTable.getSelectedRow());
	    String fileName = (String) cfmTable.getModel().getValueAt(row, 0);
	    ViewTool viewTool = new ViewTool();
	    if (fileName.endsWith(".cfmv")) {
		if (this.videoPlayer == null) {
		    this.videoPlayer = new CFMVideoPlayer(false, fileName);
		    this.videoPlayer.setParent(this.cfmClient);
		} else {
		    this.videoPlayer.setVisible(true);
		    this.videoPlayer.openVideo(fileName);
		}
	    } else {
		try {
		    viewTool.view(fileName, "", false);
		} catch (CcmToolException e1) {
		    // Do nothing.
		}
	    }
	}

    }

    /**
     * First click constructs the recorder with this client as parent; later clicks only show it
     * again.
     */
    private void addVideoCaptureButtonAction() {
	if (this.screenRecorder == null) {
	    this.screenRecorder = new CFMScreenRecorder(false);
	    this.screenRecorder.setParent(this.cfmClient);

	} else {
	    this.screenRecorder.setVisible(true);
	}

    }

    private void addSnapShotButtonAction() {
	if (this.snapshotConfigDialog == null) {
	    this.snapshotConfigDialog = new SnapshotConfigDialog(this.cfmClient);
	} else {
	    this.snapshotConfigDialog.setVisible(true);
	}
    }

    /**
     * Multi-selection and files-only mode are reset on each open; every chosen file becomes one
     * row with the default description, and cancelling adds nothing.
     */
    private void addFilesButtonAction() {
	if (this.fileChooser == null) {
	    this.fileChooser = new JFileChooser();
	}
	fileChooser.setMultiSelectionEnabled(true);
	fileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
	int ret = this.fileChooser.showOpenDialog(this.cfmClient);
	if (ret == JFileChooser.APPROVE_OPTION) {
	    File[] files = fileChooser.getSelectedFiles();

	    for (File selectedFile : files) {
		this.addTableEntry(selectedFile.getAbsolutePath(), CFMTools.getLabel("ItemDescriptionDefaultLabel"));
	    }
	}

    }

    public void addTableEntry(String absolutePath, String string) {
	// The cast requires the table model to be the CFMTableModel installed by setTableBehavior; the
	// second value fills the description column.
	Object[] row = { absolutePath, string };
	((CFMTableModel) cfmTable.getModel()).addRow(row);
    }

    private void removeButtonAction() {
	// Selected view indices come back in ascending order, so removal runs from the highest down;
	// each index is converted to a model index just before its removal. With view rows 1 and 3
	// selected, row 3 goes first, so row 1 still names the same entry.
	int[] selectedRows = cfmTable.getSelectedRows();
	DefaultTableModel model = (DefaultTableModel) cfmTable.getModel();
	for (int i = selectedRows.length - 1; i >= 0; i--) {
	    int rowIndex = selectedRows[i];
	    model.removeRow(cfmTable.convertRowIndexToModel(rowIndex));
	}

    }

    private void removeAllButtonAction() {
	// Only a YES answer clears the table; every row is removed, from the last index down.
	int ret = JOptionPane.showConfirmDialog(this, CFMTools.getLabel("CfmRemoveFilesConfirmationLabel"), CFMTools
	    .getLabel("CfmFileDeleteConfirmationTitleLabel"), JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE);
	if (ret == JOptionPane.YES_OPTION) {
	    for (int i = cfmTable.getRowCount() - 1; i >= 0; i--) {
		((DefaultTableModel) cfmTable.getModel()).removeRow(i);
	    }
	}

    }

    /**
     * The client and trace logs are always added. When a context exists and is70Context is false,
     * the UI and engine logs follow, plus the server log if it is on disk; otherwise, including
     * when there is no context, server logs are fetched in the background, and with no context
     * that fetch yields an empty list and adds nothing.
     */
    public void addDefaultFilesToBeAttached() {
	addTableEntry(this.clientLogFilePath, CFMTools.getLabel("ClientLogFileDescription"));
	addTableEntry(traceLogFilePath, CFMTools.getLabel("LoggingOutputFileDescription"));
	if (CcmClient.getContext() != null && !CcmClient.getContext().is70Context()) {
	    addTableEntry(ccmUiLogFilePath, CFMTools.getLabel("ClientUiLogFileDescription"));
	    addTableEntry(ccmEngLogFilePath, CFMTools.getLabel("ClientEngineLogFileDescription"));
	    if (ccmServerLogFilePath != null && new File(ccmServerLogFilePath).exists()) {
		addTableEntry(ccmServerLogFilePath, CFMTools.getLabel("ServerLogFileDescription"));
	    }
	} else {
	    // Fetch the server logs in the background
	    this.cfmClient.setStatus(CFMTools.getLabel("CfmGetServerLogStatusLabel"));
	    new CcmSwingWorker<List<File>>(busyIndicator) {
		@Override
		protected List<File> doInBackground() throws Exception {
		    return CFMAttachmentInfoPanel.this.getServerLogs();
		}

		@Override
		protected void updateInterface() {
		    CFMAttachmentInfoPanel.this.cfmClient.setStatus(" ");
		}

		// The rows are added on the event thread, which owns the table model and its sorter.
		@Override
		protected void updateInterface(List<File> logs) {
		    CFMAttachmentInfoPanel.this.addServerLogFiles(logs);
		}
	    }.execute();
	}
    }

    private void addServerLogFiles(List<File> logs) {
	// A null or empty list adds no rows and leaves httpModeTempLogDir unchanged.
	if (logs != null && !logs.isEmpty()) {
	    for (File sl : logs) {
		addTableEntry(sl.getAbsolutePath(), CFMTools.getLabel("ServerLogFileDescription"));
	    }
	    // Only the first file's parent is kept, so all fetched logs are treated as sharing one
	    // directory.
	    this.httpModeTempLogDir = logs.iterator().next().getParent();
	}
    }

    private List<File> getServerLogs() {
	// Starts as an empty list so the caller gets a list even when there is no context or the
	// request throws.
	List<File> logs = Factories.arrayList();
	try {
	    if (CcmClient.getContext() != null) {
		// Requests the debug logs of the last 12 hours, written under the client log directory.
		logs = CcmClient.getContext()
		    .getDebugLogs(new File(MessageManager.getLogFilePath()), LogFileInterval.INTERVAL_12_HOURS);
	    }
	} catch (ServerCommunicationException ex) {
	    // Don't bother
	} catch (BusinessLogicException exB) {
	    // Again, don't bother
	}
	return logs;
    }

    /**
     * Works on the table's current selection, not on the point clicked; the two-argument
     * editCellAt passes a null event, so the table's double-click rule does not block it. The
     * editor is cast to a text component so its text can be fully selected.
     */
    private class CFMTabaleMouseAdapter extends MouseAdapter {
	@Override
	public void mousePressed(MouseEvent evt) {
	    int row = cfmTable.getSelectedRow();
	    int column = cfmTable.getSelectedColumn();
	    if (evt.getClickCount() == 2) {
		if (cfmTable.editCellAt(row, column)) {
		    // Set focus and select all text in the new editor
		    Component comp = cfmTable.getEditorComponent();
		    comp.requestFocusInWindow();
		    ((JTextComponent) comp).selectAll();
		}
	    }

	    // A double click in the path column also opens the selected file, the same as the
	    // view/play button.
	    if (evt.getClickCount() == 2
		&& cfmTable.getColumnName(column).equals(CFMTools.getLabel("CfmFilePathLabel"))) {
		viewPlayButtonAction();
	    }
	}

    }

    /**
     * The model is installed first, then replaced as column source by a hand-built column model
     * whose columns carry sortable header renderers and eliding cell renderers.
     */
    public void setTableBehavior() {

	String[] headerLabels = {
		// @formatter:off
		CFMTools.getLabel("CfmFilePathLabel"),
		CFMTools.getLabel("CfmDescriptionLabel")
		// @formatter:on
	};

	// Create model
	CFMTableModel tableModel = new CFMTableModel(10, headerLabels);

	// Set columnModel to table
	TableColumnModel columnModel = new DefaultTableColumnModel();
	for (int i = 0; i < headerLabels.length; i++) {
	    TableColumn column = new TableColumn(i);
	    column.setHeaderValue(headerLabels[i]);
	    column.setHeaderRenderer(new SortableTableHeaderRenderer());
	    column.setCellRenderer(new CFMTableCellRenderer());
	    columnModel.addColumn(column);
	}

	// Set the model to the component
	cfmTable.setModel(tableModel);

	cfmTable.setColumnModel(columnModel);

	// Add a "sortability" feature
	cfmTable.setAutoCreateRowSorter(true);

	// Turned off so later structure events from the model do not rebuild the columns and drop the
	// custom renderers.
	cfmTable.setAutoCreateColumnsFromModel(false);
	cfmTable.setAutoResizeMode(JTable.AUTO_RESIZE_LAST_COLUMN);

	// A TableRowSorter exists at this point because enabling auto-creation builds one for the
	// current model; the listener reflects the primary sort key in the header icons.
	cfmTable.getRowSorter().addRowSorterListener(new RowSorterListener() {
	    @Override
	    public void sorterChanged(RowSorterEvent e) {
		if (CFMAttachmentInfoPanel.this.cfmTable.getRowSorter() != null
		    && !CFMAttachmentInfoPanel.this.cfmTable.getRowSorter().getSortKeys().isEmpty()) {
		    RowSorter.SortKey sortKey = CFMAttachmentInfoPanel.this.cfmTable.getRowSorter().getSortKeys()
			.iterator().next();
		    setSortIcon(sortKey.getColumn(), sortKey.getSortOrder());
		}
	    }

	});

	// Assign model to TableRowSorter
	((TableRowSorter) cfmTable.getRowSorter()).setModel(tableModel);
    }

    /**
     * Clears the icon on every header when sort keys exist, then sets the given column's order;
     * the casts require each header renderer to be the SortableTableHeaderRenderer set in
     * setTableBehavior.
     */
    private void setSortIcon(int column, SortOrder order) {

	// Return if not sorted
	if (cfmTable.getRowSorter() == null) {
	    return;
	}
	// Set all sort icons to unsorted
	if (!cfmTable.getRowSorter().getSortKeys().isEmpty()) {
	    for (Enumeration<TableColumn> columns = cfmTable.getColumnModel().getColumns(); columns.hasMoreElements();) {
		TableColumn col = columns.nextElement();
		SortableTableHeaderRenderer renderer = (SortableTableHeaderRenderer) col.getHeaderRenderer();
		renderer.setSortIcon(SortOrder.UNSORTED);
	    }
	}

	// Set sort icon
	SortableTableHeaderRenderer renderer = (SortableTableHeaderRenderer) cfmTable.getColumnModel().getColumn(column)
	    .getHeaderRenderer();
	renderer.setSortIcon(order);

    }

    /**
     * Both actions hand focus to the keyboard focus manager, which consults the traversal policy
     * installed in buildPanel.
     */
    public void setTableKeyBoardAction() {
	AbstractAction onTabPressed = new AbstractAction() {
	    private static final long serialVersionUID = 1L;

	    @Override
	    public void actionPerformed(ActionEvent evt) {
		KeyboardFocusManager.getCurrentKeyboardFocusManager().focusNextComponent();
	    }
	};

	cfmTable.getInputMap(JComponent.WHEN_FOCUSED).put(
	    KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_TAB, 0), ON_TAB);
	cfmTable.getActionMap().put(ON_TAB, onTabPressed);

	AbstractAction onShiftTabPressed = new AbstractAction() {
	    private static final long serialVersionUID = 1L;

	    @Override
	    public void actionPerformed(ActionEvent evt) {
		KeyboardFocusManager.getCurrentKeyboardFocusManager().focusPreviousComponent();
	    }
	};

	cfmTable.getInputMap(JComponent.WHEN_FOCUSED).put(
	    KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_TAB, java.awt.event.KeyEvent.SHIFT_DOWN_MASK), ON_SHIFT_TAB);
	cfmTable.getActionMap().put(ON_SHIFT_TAB, onShiftTabPressed);
    }

    private class CFMTableListSelectionListener implements ListSelectionListener {
	@Override
	public void valueChanged(ListSelectionEvent e) {
	    // View/play needs exactly one row and remove needs at least one; with two rows selected,
	    // remove is enabled and view/play is disabled.
	    if (cfmTable.getSelectedRowCount() == 1) {
		viewOrPlayButton.setEnabled(true);
	    } else {
		viewOrPlayButton.setEnabled(false);
	    }

	    if (cfmTable.getSelectedRowCount() >= 1) {
		removeButton.setEnabled(true);
	    } else {
		removeButton.setEnabled(false);
	    }
	}

    }

    private class CFMFocusAdapter extends FocusAdapter {
	@Override
	public void focusGained(FocusEvent e) {
	    // On focus the selection collapses to a single row: the lowest selected row, or row 0 when
	    // none is selected; with rows 2 and 5 selected, only row 2 stays selected. An empty table
	    // is left alone.
	    if (cfmTable.getRowCount() > 0) {
		int selectedRow = cfmTable.getSelectedRow();
		if (selectedRow == -1) {
		    selectedRow = 0;
		}
		cfmTable.getSelectionModel().setSelectionInterval(selectedRow, selectedRow);
	    }
	}

    }

    protected JTable getCfmTable() {
	return this.cfmTable;
    }

    protected void cleanupTemporaryFiles() {
	// Each row is removed from the table whatever its path, but only a path outside the fixed log
	// files and under the application location is deleted from disk; a snapshot saved there is
	// deleted, while a user file elsewhere only leaves the list.
	for (int i = cfmTable.getRowCount() - 1; i >= 0; i--) {
	    String value = (String) cfmTable.getModel().getValueAt(i, 0);
	    if (!clientLogFilePath.equals(value) && !traceLogFilePath.equals(value) && !ccmUiLogFilePath.equals(value)
		&& !ccmEngLogFilePath.equals(value) && !ccmServerLogFilePath.equals(value)
		&& value.startsWith(CFMClient.DEFAULT_APP_LOCATION)) {
		(new File((String) cfmTable.getModel().getValueAt(i, 0))).delete();
	    }
	    ((DefaultTableModel) cfmTable.getModel()).removeRow(i);
	}

	// HTTP mode temp files
	if (this.httpModeTempLogDir != null) {
	    (new File(httpModeTempLogDir)).delete();
	    // Cleared so a second call does not try the same directory again.
	    this.httpModeTempLogDir = null;
	}
    }

    /**
     * Traversal walks componentList in order and skips disabled entries by recursing on them;
     * leaving the list, or starting from a component not in it, defers to the default layout
     * policy from the last or first component. With view/play and remove disabled, Tab from the
     * video-capture button lands on remove-all, or on the table if remove-all is disabled too.
     */
    private class CFMFocusTraversalPolicy extends LayoutFocusTraversalPolicy {
	private static final long serialVersionUID = 1L;
	private final List<Component> componentList;
	private final Component      firstComponent;
	private final Component      lastComponent;

	public CFMFocusTraversalPolicy(Component first, Component last, Component[] components) {
	    componentList = Arrays.asList(components);
	    firstComponent = first;
	    lastComponent = last;

	    if (components.length > 0) {
		// Do nothing.
	    } else {
		// An empty array is rejected, since the first and last lookups index the list.
		throw new IllegalArgumentException("Illegal Arguments");
	    }
	}

	@Override
	public Component getComponentAfter(Container focusCycleRoot, Component current) {
	    Component component;
	    int index = componentList.indexOf(current);
	    if (index == -1 || index == componentList.size() - 1) {
		component = super.getComponentAfter(focusCycleRoot, lastComponent);
	    } else {
		index++;
		if (componentList.get(index).isEnabled()) {
		    component = componentList.get(index);
		} else {
		    component = getComponentAfter(focusCycleRoot, componentList.get(index));
		}
	    }
	    return component;
	}

	@Override
	public Component getComponentBefore(Container focusCycleRoot, Component current) {
	    Component component;
	    int index = componentList.indexOf(current);
	    if (index == -1 || index == 0) {
		component = super.getComponentBefore(focusCycleRoot, firstComponent);
	    } else {
		index--;
		if (componentList.get(index).isEnabled()) {
		    component = componentList.get(index);
		} else {
		    component = getComponentBefore(focusCycleRoot, componentList.get(index));
		}
	    }
	    return component;
	}

	@Override
	public Component getFirstComponent(Container focusCycleRoot) {
	    // Returned whether or not it is enabled.
	    return componentList.get(0);
	}

	@Override
	public Component getLastComponent(Container focusCycleRoot) {
	    return componentList.get(componentList.size() - 1);
	}
    }

    private class CFMTableCellRenderer extends StripedTableCellRenderer {

	private static final long serialVersionUID = 1L;

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
	    int row, int column) {
	    super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
	    // Available width is the column width minus intercell spacing and the renderer border's
	    // left and right insets.
	    int colWidth = (int) (table.getColumnModel().getColumn(column).getWidth() - table.getIntercellSpacing()
		.getWidth());
	    Insets insets = this.getBorder().getBorderInsets(this);
	    colWidth -= insets.left + insets.right;
	    String text = this.getText();
	    FontMetrics fm = this.getFontMetrics(this.getFont());
	    // Elide the middle of texts that do not fit into the column
	    if (fm.stringWidth(text) > colWidth) {
		int avg = fm.stringWidth("...");
		int fIndx = 0;
		int lIndx = text.length() - 1;
		while (true) {
		    // Characters are taken in pairs from both ends, added to the width of the ellipsis,
		    // until the total exceeds the column; that pair is dropped. With a 9-pixel ellipsis,
		    // 5-pixel characters and a 30-pixel column, totals run 19, 29, then 39, so two leading
		    // and two trailing characters remain around the ellipsis.
		    avg += fm.charWidth(text.charAt(fIndx)) + fm.charWidth(text.charAt(lIndx));
		    if (avg > colWidth) {
			setText(text.substring(0, fIndx) + "..." + text.substring(lIndx + 1));
			return this;
		    }
		    fIndx++;
		    lIndx--;
		}
	    }
	    return this;
	}
    }

}
