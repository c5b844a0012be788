package com.torlavex.cm.ccm_client.panes;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.components.BooleanRenderer;
import com.torlavex.cm.ccm_client.components.ClientObjectViewPanel;
import com.torlavex.cm.ccm_client.components.MiniActionButton;
import com.torlavex.cm.ccm_client.components.SortableTableHeaderRenderer;
import com.torlavex.cm.ccm_client.components.StripedTableCellRenderer;
import com.torlavex.cm.ccm_client.components.tree.ReleaseFavorites;
import com.torlavex.cm.ccm_client.components.tree.ReleaseTree;
import com.torlavex.cm.ccm_client.panes.options.OptionsDialog;
import com.torlavex.cm.ccm_client.panes.options.OptionsItem;
import com.torlavex.cm.ccm_client.util.GuiTools;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.util.GenericsUtils;

import java.awt.AlphaComposite;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.SystemColor;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DragGestureEvent;
import java.awt.dnd.DragGestureListener;
import java.awt.dnd.DragSource;
import java.awt.dnd.DragSourceAdapter;
import java.awt.dnd.DragSourceDragEvent;
import java.awt.dnd.DragSourceDropEvent;
import java.awt.dnd.DragSourceEvent;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.util.Enumeration;

import javax.swing.AbstractAction;
import javax.swing.BoxLayout;
import javax.swing.FocusManager;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.JViewport;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.RowSorter;
import javax.swing.SortOrder;
import javax.swing.SpinnerNumberModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.RowSorterEvent;
import javax.swing.event.RowSorterListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableRowSorter;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreeSelectionModel;

/**
 * Options item for the release favorites: a table with the current favorites,
 * a release tree to add favorites from, and a spinner for the maximum number
 * of release favorites.
 */

@Version("%full_filespec: ReleaseFavoritesOptionsPanel.java,11:java:BJ#1 %")
public class ReleaseFavoritesOptionsPanel extends JPanel implements OptionsItem, ListSelectionListener, TreeSelectionListener, RowSorterListener, MouseListener {

    private static final long serialVersionUID = 1560983949388404732L;

    /**
     * The order matters: index 0 must be the Permanent column and index 1 the release name, as the
     * model, the renderers and validateHit all assume.
     */
    private static final String[] COLUMN_HEADERS = { GuiTools.getLabel("Permanent"), GuiTools.getLabel("ReleaseName") };

    // ReleaseFavorites component object, wrapper around the Release Favorites data
    private final ReleaseFavorites releaseFavorites;

    // Release Tree
    private ReleaseTree releaseTree;

    // Table for Release favorites list
    private JTable releaseFavoritesTable;

    // A viewport for the current Release favorites list table
    private JViewport favoritesViewPort;

    // A viewport for the current Release tree
    private JViewport releaseTreeViewPort;

    // Listener for Drag and Drop for Favorite releses
    private ReleaseFavoritesOptionsPanel.FavoritesDnDListener favoritesDnDListener;

    private JSpinner countSpinner;

    // reference to the main options dialog:
    private final OptionsDialog optionsDialog;

    /**
     * Set by the first edit and cleared by save or discard; while set, further edits take no new
     * backup.
     */
    private boolean hasChanges;
    private boolean hasDataGathered;

    // Button adding the selected tree release to the favorites
    private MiniActionButton addButton;

    // Button removing the selected favorites
    private MiniActionButton removeButton;

    private JPanel miniButtonsPanel;

    /**
     * Ghost image state, set in createGhostImage and read while a drag paints and erases the
     * ghost.
     */
    private Point imageOffset;
    private JLabel label;
    private BufferedImage imgGhost;
    private Rectangle imageBounds;

    // Flag that indicates where the Drag-and-Drop item started from, to
    // control whether the Drag-and-Drop should be allowed, or not.
    private boolean dragStartedFromTree;
    private boolean dragStartedFromFavorites;

    // Support only String drag and drop flavors
    private final DataFlavor[] dataFlavor = new DataFlavor[] { DataFlavor.stringFlavor };

    /**
     * Shared by the remove button and the Delete key on the table.
     */
    private final ActionListener removeButtonAction = new AbstractAction() {
        private static final long serialVersionUID = 1L;

        public void actionPerformed(ActionEvent e) {
            removeSelectedFavorites();
            // after remove, go back to table
            releaseFavoritesTable.requestFocus();
        }
    };

    /**
     * Shared by the add button, Enter and Space on the tree, and double clicks on the tree.
     */
    private final ActionListener addButtonAction = new AbstractAction() {
        private static final long serialVersionUID = 1L;

        public void actionPerformed(ActionEvent e) {
            // Clean the messages in the status line:
            optionsDialog.getErrorSupport().clearStatusLines();

            // Only a single selected leaf is added, under its string form; folders and empty
            // selections are ignored.
            if (releaseTree.getSelectionCount() == 1) {
                Object lastPathComp = releaseTree.getLastSelectedPathComponent();
                if (lastPathComp instanceof TreeNode) {
                    TreeNode selectedNode = (TreeNode) lastPathComp;
                    if (selectedNode.isLeaf()) {
                        addPermanentFavorite(selectedNode.toString());
                        // after the add to favourites, we go back to the releases tree
                        releaseTree.requestFocus();
                    }
                }
            }
        }
    };
    

    /**
     * Constructor
     */
    public ReleaseFavoritesOptionsPanel(OptionsDialog optionsDialog) {
        this.optionsDialog = optionsDialog;

        // Every edit on this panel goes straight into this object; discardChanges reads the
        // preferences back into it.
        releaseFavorites = ReleaseFavorites.getReleaseFavoritesObject();
    }

    void buildPanel() {
        setLayout(new GridBagLayout());
        GridBagConstraints gbc = new GridBagConstraints();

        // The tree and table selection listeners use addButton and removeButton, which exist only
        // once addMiniButtons has run, so no selection change may happen before that.
        getReleaseTree();

        JScrollPane releaseTreeScrollPane = new JScrollPane(releaseTree);
        JLabel releaseTreeLabel = new JLabel(GuiTools.getFormattedLabel("ReleaseTreeLabel"));

        JPanel releaseTreePanel = new JPanel(new BorderLayout());
        releaseTreeViewPort = releaseTreeScrollPane.getViewport();
        releaseTreePanel.add(releaseTreeLabel, BorderLayout.NORTH);
        releaseTreePanel.add(releaseTreeScrollPane);

        getReleaseFavoritesTable();
        miniButtonsPanel = new JPanel();
        miniButtonsPanel.setLayout(new BoxLayout(miniButtonsPanel, BoxLayout.Y_AXIS));
        miniButtonsPanel.add(new JLabel(" "));

        addMiniButtons(miniButtonsPanel);

        JScrollPane releaseFavoritesScrollPane = new JScrollPane();
        releaseFavoritesScrollPane.setViewportView(releaseFavoritesTable);

        // Add the transferable target for the favorites area:
        favoritesViewPort = releaseFavoritesScrollPane.getViewport();
        // White fill so the empty viewport area below the rows matches the table.
        favoritesViewPort.setBackground(Color.WHITE);
        // The drop target is the viewport rather than the table, so drops on the empty area below
        // the last row, or on an empty table, are still accepted.
        new DropTarget(releaseFavoritesScrollPane.getViewport(), getFavoritesDnDListener());

        JLabel favoritesLabel = new JLabel(GuiTools.getFormattedLabel("ReleaseFavorites"));
        JPanel favoritesPanel = new JPanel(new BorderLayout());
        favoritesPanel.add(favoritesLabel, BorderLayout.NORTH);
        favoritesPanel.add(releaseFavoritesScrollPane);

        getFavoritesNumberSpinner();
        JPanel spinnerPanel = new JPanel();
        spinnerPanel.setLayout(new BoxLayout(spinnerPanel, BoxLayout.X_AXIS));
        spinnerPanel.add(new JLabel(GuiTools.getFormattedLabel("MaxNoOfReleaseFavoritesLabel")));
        spinnerPanel.add(countSpinner);

        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.gridwidth = 1;
        gbc.gridheight = 1;
        // The favorites and the tree both have weight 100, so extra space is split evenly between
        // them, while the buttons column keeps its preferred size.
        gbc.weightx = 100;
        gbc.weighty = 100;
        gbc.insets = new Insets(5, 2, 2, 2);
        gbc.anchor = GridBagConstraints.WEST;
        gbc.fill = GridBagConstraints.BOTH;
        add(favoritesPanel, gbc);

        gbc.gridx = 1;
        gbc.gridy = 0;
        gbc.gridwidth = 1;
        gbc.gridheight = 1;
        gbc.weightx = 0;
        gbc.weighty = 0;
        gbc.insets = new Insets(5, 2, 2, 2);
        gbc.anchor = GridBagConstraints.NORTH;
        gbc.fill = GridBagConstraints.NORTH;
        add(miniButtonsPanel, gbc);

        gbc.gridx = 2;
        gbc.gridy = 0;
        gbc.gridwidth = 1;
        gbc.gridheight = 1;
        gbc.weightx = 100;
        gbc.weighty = 100;
        gbc.insets = new Insets(5, 2, 2, 5);
        gbc.anchor = GridBagConstraints.EAST;
        gbc.fill = GridBagConstraints.BOTH;
        add(releaseTreePanel, gbc);

        gbc.gridx = 0;
        gbc.gridy = GridBagConstraints.RELATIVE;
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        gbc.gridheight = 1;
        gbc.weightx = 0;
        gbc.weighty = 0;
        gbc.insets = new Insets(2, 2, 5, 5);
        gbc.anchor = GridBagConstraints.WEST;
        gbc.fill = GridBagConstraints.NONE;
        add(spinnerPanel, gbc);

    }

    // Initialize the table for release favorites (with custom columns)
    private void getReleaseFavoritesTable() {
        releaseFavoritesTable = new JTable();
        ListSelectionModel lsm = releaseFavoritesTable.getSelectionModel();
        lsm.addListSelectionListener(this);
        releaseFavoritesTable.setSelectionModel(lsm);
        releaseFavoritesTable.setAutoCreateRowSorter(true);

        // set custom columns:
        releaseFavoritesTable.setAutoCreateColumnsFromModel(false);
        releaseFavoritesTable.setShowVerticalLines(false);
        releaseFavoritesTable.setShowHorizontalLines(false);
        releaseFavoritesTable.setShowGrid(false);
        releaseFavoritesTable.setIntercellSpacing(new Dimension(0, 0));
        releaseFavoritesTable.setAutoResizeMode(JTable.AUTO_RESIZE_LAST_COLUMN);

        releaseFavoritesTable.addMouseListener(this);

        // (*) We set the proper actions - when the DEL key is hit, the
        // remove from favorites is called: (*)
        releaseFavoritesTable.registerKeyboardAction(removeButtonAction, KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, 0),
                JComponent.WHEN_FOCUSED);

        // the binding for all controls (radio and checbox) is the space key, so we use it
        // also for selection/deselection of permanent favorites
        releaseFavoritesTable.registerKeyboardAction(new AbstractAction() {

            private static final long serialVersionUID = 1L;

            public void actionPerformed(ActionEvent e) {
                if (releaseFavoritesTable.getSelectedRow() != -1) {
                    // The view row is converted to a model row because sorting can reorder the
                    // view. Column 0 is passed so that only the Permanent cell is refreshed.
                    updateIsPermanent(releaseFavoritesTable.convertRowIndexToModel(releaseFavoritesTable.getSelectedRow()), 0);
                }
            };

        }, KeyStroke.getKeyStroke(KeyEvent.VK_SPACE, 0), JComponent.WHEN_FOCUSED);

        // create the model:
        TableColumnModel constructColumnModel = new DefaultTableColumnModel();
        for (int i = 0; i < COLUMN_HEADERS.length; i++) {
            // The model index equals the header position: 0 is Permanent and 1 is ReleaseName, the
            // same order getValueAt uses.
            TableColumn newXTableColumn = new TableColumn(i);

            // Set the header value name for the column:
            newXTableColumn.setHeaderValue(COLUMN_HEADERS[i]);
            newXTableColumn.setHeaderRenderer(new SortableTableHeaderRenderer());

            if (i == 0) { // Permanent column is shown as a checkbox
                newXTableColumn.setCellRenderer(new BooleanRenderer(true));
            } else {
                newXTableColumn.setCellRenderer(new StripedTableCellRenderer());
            }

            constructColumnModel.addColumn(newXTableColumn);
        }

        ReleaseFavoritesDefaultTableModel model = new ReleaseFavoritesDefaultTableModel();
        // Automatic column creation is off, so the custom columns and their renderers survive
        // setModel and every fireTableStructureChanged call; with it on, those calls would rebuild
        // plain columns.
        releaseFavoritesTable.setColumnModel(constructColumnModel);
        releaseFavoritesTable.setModel(model);
        // With autoCreateRowSorter on, setModel installs a fresh TableRowSorter, so the listener
        // is attached only after the model is set; a listener added earlier would sit on a sorter
        // that is no longer in use.
        releaseFavoritesTable.getRowSorter().addRowSorterListener(this);
        ((TableRowSorter) GenericsUtils.uncheckedCast(releaseFavoritesTable.getRowSorter())).setModel(model);

        // add a keyboard listener to allow easier navigation:
        setDefaultTableBehavior();

        // add the drag source (DATA ITEM FROM releaseFavoritesList )
        DragSource.getDefaultDragSource().createDefaultDragGestureRecognizer(releaseFavoritesTable, DnDConstants.ACTION_COPY, getFavoritesDnDListener());

    }// end of getReleaseFavoritesTable()

    private void setDefaultTableBehavior() {

        releaseFavoritesTable.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent e) {
                // if we already have entries, make sure one row is selected
                if (releaseFavoritesTable.getRowCount() > 0) {
                    int selectedIndex = releaseFavoritesTable.getSelectedRow();
                    // if nothing is selected, set the selection on the first (defaut) element:
                    selectedIndex = selectedIndex == -1 ? 0 : selectedIndex;
                    releaseFavoritesTable.getSelectionModel().setSelectionInterval(selectedIndex, selectedIndex);
                }
            }
        });

        // Register keyboard keys for the TAB and Shift-TAB bindings, for releaseFavoritesTable
        // so that the focus moves out of the table.

        AbstractAction tabAction = new AbstractAction() {
            private static final long serialVersionUID = 1L;

            public void actionPerformed(ActionEvent e) {
                FocusManager fm = FocusManager.getCurrentManager();
                if (fm != null) {
                    // Get the next or prev focusable depending of Shift modifier:
                    if (e.getModifiers() == ActionEvent.SHIFT_MASK) {
                        fm.focusPreviousComponent(releaseFavoritesTable);
                    } else {
                        fm.focusNextComponent(releaseFavoritesTable);
                    }
                }
            }
        };

        // These bindings replace the table's own Tab handling, which would move between cells and
        // so keep the focus inside the table.
        releaseFavoritesTable.registerKeyboardAction(tabAction, "Tab", KeyStroke.getKeyStroke(KeyEvent.VK_TAB, 0),
                JComponent.WHEN_FOCUSED);

        releaseFavoritesTable.registerKeyboardAction(tabAction, "Shift Tab", KeyStroke.getKeyStroke(KeyEvent.VK_TAB,
                KeyEvent.SHIFT_MASK), JComponent.WHEN_FOCUSED);
    }

    private FavoritesDnDListener getFavoritesDnDListener() {
        if (favoritesDnDListener == null) {
            favoritesDnDListener = new FavoritesDnDListener();
        }

        return favoritesDnDListener;
    }

    // Initialize the ReleaseTree component
    private void getReleaseTree() {
        releaseTree = (ReleaseTree) ReleaseTree.createReleaseTreeForOptionsDialog();
        releaseTree.setFocusable(true);
        // Single selection matches the add action, which acts only when exactly one node is
        // selected.
        releaseTree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
        releaseTree.getSelectionModel().addTreeSelectionListener(this);
        releaseTree.addMouseListener(this);

        // enter key press and SPACE key press on the tree should trigger the add to
        // favorites action:
        releaseTree.registerKeyboardAction(addButtonAction, KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0),
                JComponent.WHEN_FOCUSED);
        // Space on the tree adds the selected release, while Space on the table toggles Permanent.
        releaseTree.registerKeyboardAction(addButtonAction, KeyStroke.getKeyStroke(KeyEvent.VK_SPACE, 0),
                JComponent.WHEN_FOCUSED);

        ReleaseTreeDnDListener releaseTreeDnDListener = new ReleaseTreeDnDListener();
        DragSource.getDefaultDragSource().createDefaultDragGestureRecognizer(releaseTree, DnDConstants.ACTION_COPY, releaseTreeDnDListener);
        new DropTarget(releaseTree, releaseTreeDnDListener);
    }

    // Creates the spinner for selecting the max number of release favorites to hold
    private void getFavoritesNumberSpinner() {
        // The minimum is the number of permanent favorites, so the maximum can never go below the
        // favorites that are kept anyway. SpinnerNumberModel throws IllegalArgumentException if
        // the stored value is outside that minimum and maximum.
        SpinnerNumberModel model = new SpinnerNumberModel(releaseFavorites.getValueOfMaxReleaseFavorites(),
        		releaseFavorites.getCountOfPermanentFavorites(),
                releaseFavorites.getMaxLimitOnFavoritesStorage(), 1);

        countSpinner = new JSpinner(model) {

            private static final long serialVersionUID = 1L;

            // In case the user reaches the lower limit, we announce it via the status line of the 
            // options dialog:
            public Object getPreviousValue() {
            	Number previousValue = (Number) super.getPreviousValue();
            	// The superclass returns null at the minimum; only then is the limit message
            	// shown, and not while the value is 0.
            	if (((Number) this.getValue()).intValue() != 0 && previousValue == null) {
	                // Get the options dialog ErrorSupport for setting the new message
                    optionsDialog.getErrorSupport().showMessage(GuiTools.getLabel("FavoritesLowerLimitReached"));
            	}
            	return previousValue;
            }
        };
        // This fires for programmatic changes too, such as setValue in
        // updateFavoritesNumberSpinner, so those also count as changes and enable Apply.
        model.addChangeListener(new ChangeListener() {
			public void stateChanged(ChangeEvent e) {
				optionsDialog.getErrorSupport().clearStatusLines();
				favoritesChanged();
			}
		});
    }// end of getFavoritesNumberSpinner()

    
    // Table model with the Permanent and ReleaseName columns
    // Permanent is a boolean data type
    // ReleaseName is a simple String 
    class ReleaseFavoritesDefaultTableModel extends DefaultTableModel {

        private static final long serialVersionUID = 1L;

        /**
         * The model keeps no rows of its own and reads releaseFavorites on every call, so after
         * the favorites change a fire call is the only way to make the table show the new state.
         */
        public int getRowCount() {
            return releaseFavorites.getCountOfVisibleReleaseFavorites();
        }

        public Object getValueAt(int row, int column) {
            if (column == 0) {
            	// is Permanent -  a boolean
                return releaseFavorites.isPermanent(row);
            } else {
                return releaseFavorites.getRelease(row);
            }
        }

        public int getColumnCount() {
            return COLUMN_HEADERS.length;
        }

        public String getColumnName(int columnIndex) {
            return COLUMN_HEADERS[columnIndex];
        }
     
        // edition not allowed on table
        public boolean isCellEditable(int row, int column) {
            return false;
        }
    }// end of ReleaseFavoritesDefaultTableModel class

    // Check to see if there is a "hit" on the Permanent checkbox
    // A click on the checkbox toggles the permanent state of the favorite
    private void validateHit(java.awt.Point p) {
        int row = getTable().rowAtPoint(p);
        int col = getTable().columnAtPoint(p);
        int left = getTable().getCellRect(row, col, false).x + 3;
        // The hit zone starts 3 pixels into the cell and is about one checkbox wide. For a cell at
        // x 0 and a checkbox 20 wide, only clicks with 3 < x < 20 toggle.
        int right = left + (new JCheckBox()).getPreferredSize().width - 3;
        if ((p.x > left) && (p.x < right)) {
            if ((row >= 0) && (col >= 0)) {
                int columnModelIndex = (getTable().getColumnModel().getColumn(col)).getModelIndex();
                int modelRow = getTable().convertRowIndexToModel(row);
                // Header strings are compared, so this matches column 0 by its label; it holds
                // while the two labels differ.
                if (COLUMN_HEADERS[columnModelIndex].equals(COLUMN_HEADERS[0])) {
                    updateIsPermanent(modelRow, columnModelIndex);
                }
            }
        }
    }// end of validateHit()

    private void updateIsPermanent(int modelRow, int columnModelIndex) {
        // toggle the permanent state
        boolean isPermanent = !((Boolean) getTable().getModel().getValueAt(modelRow, 0));
        
        favoritesChanged();
        // update data
        releaseFavorites.updateReleaseFavorites((String) getTable().getModel().getValueAt(modelRow, 1), isPermanent);
        ((DefaultTableModel) releaseFavoritesTable.getModel()).fireTableCellUpdated(modelRow, columnModelIndex);
        updateFavoritesNumberSpinner();
    }// end of updateIsPermanent()

    private JTable getTable() {
        return releaseFavoritesTable;
    }// end of getTable()

    // Add any icon buttons to this
    private void addMiniButtons(JPanel buttonPanel) {
        addButton = new MiniActionButton("ReleaseFavorites", hashCode());
        addButton.setActionCommand("Add");
        addButton.addActionListener(addButtonAction);
        addButton.setIcon(new ImageIcon(ClientObjectViewPanel.class.getResource("/com/torlavex/cm/resource/images/query_add_editor.gif")));
        // Both buttons start disabled and are enabled by the tree and table selection listeners.
        addButton.setEnabled(false);
        buttonPanel.add(addButton);

        removeButton = new MiniActionButton("ReleaseFavorites", hashCode());
        removeButton.setActionCommand("Remove");
        removeButton.addActionListener(removeButtonAction);
        removeButton.setIcon(new ImageIcon(ClientObjectViewPanel.class.getResource("/com/torlavex/cm/resource/images/query_remove_editor.gif")));
        removeButton.setEnabled(false);
        buttonPanel.add(removeButton);

    }// end of addMiniButtons()

    private int getCounterValue() {
        SpinnerNumberModel optionsEntry = (SpinnerNumberModel) countSpinner.getModel();
        return optionsEntry.getNumber().intValue();
    }

    // Implements OptionsItem Methods

    public void saveChanges() {
        // The maximum is copied from the spinner into releaseFavorites before saving, so the
        // spinner value is saved too.
        if (hasChanges()) {
            //set value of max release favorites
        	releaseFavorites.setValueOfMaxReleaseFavorites(getCounterValue());
        	releaseFavorites.savePreferences();
            hasChanges = false;
        }
    }

    /**
     * Rereads the saved preferences and rebuilds the table from them, dropping every edit since
     * the last save.
     */
    public void discardChanges() {
        hasChanges = false;
        releaseFavorites.readPreferences();
        // reset the table
        ((DefaultTableModel) releaseFavoritesTable.getModel()).fireTableStructureChanged();
    }// end of discardChanges()

    // gather the Release Favorites from the preferences
    public void gatherData() throws CcmException {
        // Favorites are read from the preferences only the first time; later calls keep any edits
        // that have not been saved.
        if (!hasDataGathered) {
        	releaseFavorites.readPreferences();
            hasDataGathered = true;
        }// end if not hasDataGathered
    }// end if gatherData()

    /**
     * Every call runs buildPanel and adds a new set of components.
     */
    public Component getPanel() {
        buildPanel();
        return this;
    }// end of getPanel()

    public boolean hasChanges() {
        return hasChanges;
    }// end of hasChanges()

    /**
     * The backup is taken only on the first change after a save or discard. Callers have to run
     * this before they change the favorites, or the backup already holds the change and
     * discardChanges cannot undo it.
     */
    private void favoritesChanged() {
        if (!hasChanges) {
            //backup the current list of release favorites, to enable the discardChanged() if necessary
        	releaseFavorites.backupReleaseFavorites();
            hasChanges = true;
            optionsDialog.enableApply(this);
        }
    }// end of favoritesChanged()

    public boolean hasDataBeenGathered() {
        return hasDataGathered;
    }// end of hasDataBeenGathered()

    public void populate() {
    }

    // Return the Panel Name for the "Favorites" category
    public String getName() {
        return GuiTools.getLabel("ReleaseFavorites");
    }// end of getName()

    /**
     * ListSelectionListener interface
     * 
     * @see javax.swing.event.ListSelectionListener#valueChanged(javax.swing.event.ListSelectionEvent)
     */
    public void valueChanged(ListSelectionEvent event) {
        // enable remove button when item(s) selected
        removeButton.setEnabled((releaseFavoritesTable.getSelectedRow() != -1));

    }// end of valueChanged(ListSelectionEvent)

    /* TREE SELECTION CHANGED LISTENER */
    public void valueChanged(TreeSelectionEvent event) {
        // Starts disabled and is enabled only for an addable leaf, so clearing the selection
        // disables it.
        Object lastPathComp = releaseTree.getLastSelectedPathComponent();
        addButton.setEnabled(false);
        if (lastPathComp instanceof TreeNode) {
            DefaultMutableTreeNode selectedNode = (DefaultMutableTreeNode) lastPathComp;

            // only leafs are added
            if (!selectedNode.getUserObject().equals(ReleaseTree.NO_RESUTS_LABEL) && ((TreeNode) lastPathComp).isLeaf()) {
                addButton.setEnabled(true);
            }
        }// end if last Path Component
    }

    /* TABLE ROW SORTER LISTENER */
    public void sorterChanged(RowSorterEvent event) {
        // Only the first sort key is shown with a sort icon.
        if ((releaseFavoritesTable.getRowSorter() != null) && (!releaseFavoritesTable.getRowSorter().getSortKeys().isEmpty())) {
            RowSorter.SortKey sortKey = (RowSorter.SortKey) releaseFavoritesTable.getRowSorter().getSortKeys().iterator().next();
            setSortIcon(sortKey.getColumn(), sortKey.getSortOrder());
        }
    }

    // Shows the sort icon (Ascending, Descending) on the header of the sorted column
    private void setSortIcon(int column, SortOrder sortOrder) {
        if (releaseFavoritesTable.getRowSorter() != null) {

            // All column icons are reset to UNSORTED before the sorted column gets its icon, so
            // only one header shows a direction.
            if (!releaseFavoritesTable.getRowSorter().getSortKeys().isEmpty()) {
                // reset the sort icon to UNSORTED for all columns
                Enumeration cols = releaseFavoritesTable.getColumnModel().getColumns();
                while (cols.hasMoreElements()) {
                    TableColumn col = (TableColumn) cols.nextElement();
                    ((SortableTableHeaderRenderer) col.getHeaderRenderer()).setSortIcon(SortOrder.UNSORTED);
                }
            }

            TableColumn col = releaseFavoritesTable.getColumnModel().getColumn(column);
            ((SortableTableHeaderRenderer) col.getHeaderRenderer()).setSortIcon(sortOrder);
        }
    }// end of setSortIcon(int, SortOrder)

    public void mousePressed(MouseEvent arg0) {
    }

    public void mouseReleased(MouseEvent arg0) {
    }

    // manage double click for "add to permanent favorites" and
    // check of mouse location for toggling the permanent state of a favorite:
    public void mouseClicked(MouseEvent e) {

        // (*) only the left button is handled:
        if (e.getButton() == MouseEvent.BUTTON1) {
            Component source = e.getComponent();

            // if we have a click in the table area, we test if the 
            // click hit a favorite box (to set add/remove permanent) (*)
            if (source == getTable() && e.getClickCount() == 1) {
               
                // click is on favorites table => we test for toggle add / remove from permanent favorites
                validateHit(e.getPoint());
            }

            // (*) if we have two clicks on the tree list of releases => we get the double click to add to favorites:
            else if (source == releaseTree) {
                if (e.getClickCount() == 2) {
                    // doClick does nothing while the button is disabled, so a double click on a
                    // folder adds nothing. The action checks for a leaf again anyway.
                    addButton.doClick();
                }
            }
        }
    }// end of mouseClicked(MouseEvent)

    public void mouseEntered(MouseEvent arg0) {
    }

    public void mouseExited(MouseEvent arg0) {
    }

    /**
     * Add the favourites to permanent selection
     * 
     * @param release
     */
    private void addPermanentFavorite(String release) {
        // Called before the add so the backup still holds the list without the new release.
        favoritesChanged();
        releaseFavorites.addToPermanentReleaseFavorites(release);
        // Update of the table must be immediate after the add/selection
        ((DefaultTableModel) releaseFavoritesTable.getModel()).fireTableStructureChanged();
       
        updateFavoritesNumberSpinner();
    }

    /**
     * Update the limits and value of the favorites number spinner
     * depending on changes in the number of favorites 
     */
    private void updateFavoritesNumberSpinner() {
        // (*) The spinner must be updated - with a new minimum if we have
        // changed the number of permanent favorites (on Add or removal from permanent favorites
        int newMin = releaseFavorites.getCountOfPermanentFavorites();
        ((SpinnerNumberModel) countSpinner.getModel()).setMinimum(new Integer(newMin));
        
        ((SpinnerNumberModel) countSpinner.getModel()).setMaximum(releaseFavorites.getMaxLimitOnFavoritesStorage());
        
        // if the current counter value is lower than the our new minimum => update to a value which is correct (= minimum)
        if (getCounterValue() <= newMin) {
            countSpinner.setValue(new Integer(newMin));
        }
    }// end of updateFavoritesNumberSpinner()
    
    /**
     * Removes all selected favorites from the list
     */
    private void removeSelectedFavorites() {
        if (releaseFavoritesTable.getSelectedRowCount() > 0) {
            favoritesChanged();

            int[] selectedRows = releaseFavoritesTable.getSelectedRows();

            // resolve the release names first, the view rows may be sorted differently than the model
            String[] releases = new String[selectedRows.length];
            // The release names are all read before anything is removed, because each removal
            // shifts the model rows and would leave the remaining view indexes pointing at other
            // favorites.
            for (int i = selectedRows.length - 1; i >= 0; i--) {
                releases[i] = (String) releaseFavoritesTable.getModel().getValueAt(
                        releaseFavoritesTable.convertRowIndexToModel(selectedRows[i]), 1);
            }
            for (String release : releases) {
                releaseFavorites.removeReleaseFavorite(release);
            }
            ((DefaultTableModel) releaseFavoritesTable.getModel()).fireTableStructureChanged();
            
            // update the minimum allowed vale for the number of permanent favorites:
            int newMin = releaseFavorites.getCountOfPermanentFavorites();
            ((SpinnerNumberModel) countSpinner.getModel()).setMinimum(new Integer(newMin));
        }
    }

// Methods to enable the DnD operations from the Releases tree to the Favorites table
// Also part of that is the favorites table DnD to the releases tree (removal
// from the favorites)
       
    private class ReleaseTreeDnDListener implements DragGestureListener, DropTargetListener {

        public void dragGestureRecognized(DragGestureEvent event) {
            final JTree tree = ((JTree) event.getComponent());
            // The drag uses the selected node, not the node under the pointer at the start of the
            // drag.
            Object selRow = tree.getLastSelectedPathComponent();
            if (selRow != null) {
                final TreeNode selection = (TreeNode) selRow;
                if (selection.isLeaf()) { // only leafs can be dragged from the tree
                	// (*) Set the flag for dragStartedFromTree to TRUE, so that a drop
                    // back onto the tree itself is rejected
                    dragStartedFromTree = true;
                    // The renderer component is cast to JLabel; a renderer that returns anything
                    // else throws ClassCastException here.
                    JLabel defaultObj = (JLabel) tree.getCellRenderer().getTreeCellRendererComponent(tree, selRow, false, tree.isExpanded(tree.getSelectionPath()), true, 0, false);
                    createGhostImage(selection.toString(), defaultObj.getIcon(), event.getDragOrigin(), tree.getPathBounds(tree.getSelectionPath()));

                    event.startDrag(DragSource.DefaultCopyDrop, new Transferable() {
                        public Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException, IOException {
                            return selection;
                        }

                        public DataFlavor[] getTransferDataFlavors() {
                            return dataFlavor;
                        }

                        public boolean isDataFlavorSupported(DataFlavor flavor) {
                            // Every flavor is reported as supported, and getTransferData returns
                            // the same object whatever flavor is asked for.
                            return true;
                        }
                    }, new CustomDragSourceAdapter());
                }
            }
        }

        public void dragEnter(DropTargetDragEvent event) {
        }

        public void dragExit(DropTargetEvent event) {

        }

        public void dragOver(DropTargetDragEvent event) {
            paintGhostImage(event.getLocation(), releaseTree);

        }

        public void drop(DropTargetDropEvent event) {
            // Erases the ghost before the drop is handled.
            paintImmediately(imageBounds);

            // Check if we don't drop in the same component (if yes, then we don't allow
            // the Dnd, it must be inserted only in the other component)
            if (dragStartedFromTree) {
                dragStartedFromTree = false;
                event.rejectDrop();
                return;
            }

            // Real Drop - remove the dragged release from the favorites
            Transferable tr = event.getTransferable();
            event.acceptDrop(DnDConstants.ACTION_COPY);

            try {
                // The cast expects a String, which is what a drag from the favorites table
                // carries. A drop on the tree that started in the tree is rejected above.
                String release = (String) tr.getTransferData(dataFlavor[0]);
                favoritesChanged();
                releaseFavorites.removeReleaseFavorite(release);
                ((DefaultTableModel) releaseFavoritesTable.getModel()).fireTableStructureChanged();

            } catch (UnsupportedFlavorException ufe) {
            } catch (IOException ioe) {
            }

            event.dropComplete(true);
        }

        public void dropActionChanged(DropTargetDragEvent event) {
        }
    }

    private class FavoritesDnDListener implements DropTargetListener, DragGestureListener {

        public void dragEnter(DropTargetDragEvent event) {
        }

        public void dragExit(DropTargetEvent event) {
        }

        public void dragOver(DropTargetDragEvent event) {
            paintGhostImage(event.getLocation(), releaseFavoritesTable);
        }

        public void drop(DropTargetDropEvent event) {
            // Erases the ghost before the drop is handled.
            paintImmediately(imageBounds);

            // Check if we don't drop in the same component (if yes, then we don't allow
            // the DnD, it must be inserted only in the other component)
            if (dragStartedFromFavorites) {
                dragStartedFromFavorites = false;
                event.rejectDrop();
                return;
            }

            // Clean the messages in the status line:
            optionsDialog.getErrorSupport().clearStatusLines();

            Transferable tr = event.getTransferable();
            event.acceptDrop(DnDConstants.ACTION_COPY);

            try {
                // toString is used because a drag from the tree carries the TreeNode itself, and
                // its string form is the release name. A drag from the favorites table carries the
                // name as a String.
                Object baseObject = tr.getTransferData(dataFlavor[0]);
                addPermanentFavorite(baseObject.toString());

            } catch (UnsupportedFlavorException ufe) {
            } catch (IOException ioe) {
            }

            event.dropComplete(true);

        }

        public void dropActionChanged(DropTargetDragEvent dtde) {
        }

        public void dragGestureRecognized(DragGestureEvent event) {
            final JTable table = (JTable) event.getComponent();
            // Only the first selected row is dragged, even when more rows are selected.
            int selRow = table.getSelectedRow();

            if (selRow != -1) {
                dragStartedFromFavorites = true;

                final String release = (String) table.getModel().getValueAt(
                        table.convertRowIndexToModel(table.getSelectedRow()), 1);
                Rectangle cellBounds = table.getCellRect(table.getSelectedRow(), table.getSelectedColumn(), true);

                createGhostImage(release, null, event.getDragOrigin(), cellBounds);

                event.startDrag(DragSource.DefaultMoveDrop, new Transferable() {
                    public Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException, IOException {
                        return release;
                    }

                    public DataFlavor[] getTransferDataFlavors() {
                        return dataFlavor;
                    }

                    public boolean isDataFlavorSupported(DataFlavor flavor) {
                        return true;
                    }
                }, new CustomDragSourceAdapter());

            }

        }
    }

    private class CustomDragSourceAdapter extends DragSourceAdapter {
        /**
         * Both flags are cleared at the end of every drag, accepted, rejected or dropped outside,
         * so the next drag starts without a stale origin.
         */
        public void dragDropEnd(DragSourceDropEvent event) {
            dragStartedFromFavorites = false;
            dragStartedFromTree = false;
            paintImmediately(imageBounds.getBounds());
        }

        public void dragEnter(DragSourceDragEvent event) {
            Point loc = event.getLocation();

            // getLocationOnScreen returns a new Point, so it can be turned in place into
            // coordinates local to the component.
            Point loc2 = releaseTree.getLocationOnScreen();
            loc2.x = loc.x - loc2.x;
            loc2.y = loc.y - loc2.y;

            Point loc3 = favoritesViewPort.getLocationOnScreen();
            loc3.x = loc.x - loc3.x;
            loc3.y = loc.y - loc3.y;

            if (releaseTree.contains(loc2) || favoritesViewPort.contains(loc3)) {
                // Cursor feedback in the Source component
                if (dragStartedFromFavorites) {
                    event.getDragSourceContext().setCursor(DragSource.DefaultMoveDrop);
                } else {
                    event.getDragSourceContext().setCursor(DragSource.DefaultCopyDrop);
                }
            }

        }

        public void dragExit(DragSourceEvent event) {
            paintImmediately(imageBounds.getBounds());

            if (dragStartedFromFavorites) {
                event.getDragSourceContext().setCursor(DragSource.DefaultMoveNoDrop);
            } else {
                event.getDragSourceContext().setCursor(DragSource.DefaultCopyNoDrop);
            }
        }
    }

    private void createGhostImage(String label2, Icon icon, Point dragOrigin, Rectangle cellBounds) {
        if (icon != null) {
            label = new JLabel(label2, icon, JLabel.LEFT);
        } else {
            label = new JLabel(label2);
        }

        Rectangle bounds = cellBounds;

        // With a Graphics available, the ghost is sized from the text bounds plus icon and gap.
        // For text 80 wide, a 16 pixel icon and a gap of 4 that is 100. Without one, the given
        // cell bounds are used.
        if ((this.getGraphics() != null)) {
            bounds = this.getGraphics().getFontMetrics().getStringBounds(label2, this.getGraphics()).getBounds();
            if (icon != null) {
                bounds.width = bounds.width + icon.getIconWidth() + label.getIconTextGap();
            }

        }

        // Offset for where to paint the item
        imageOffset = new Point();
        // Bounds of the image
        imageBounds = bounds;

        imageOffset.setLocation(dragOrigin.x - bounds.x, dragOrigin.y - bounds.y);

        label.setSize((int) bounds.getWidth(), (int) bounds.getHeight());

        imgGhost = new BufferedImage((int) bounds.getWidth(), (int) bounds.getHeight(), BufferedImage.TYPE_INT_ARGB_PRE);

        Graphics2D g2 = imgGhost.createGraphics();

        // ghostImage is a rendering of a component on a buffered image:
        g2.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC, .5f));
        label.paint(g2);

        // apply the alpha(transparency) mask:
        g2.setComposite(AlphaComposite.getInstance(AlphaComposite.DST_OVER, .5f));
        g2.setPaint(new GradientPaint(0, 0, SystemColor.controlShadow, imgGhost.getWidth(), 0, new Color(255, 255, 255, 0)));
        g2.fillRect(0, 0, imgGhost.getWidth(), imgGhost.getHeight());

        g2.dispose();
    }

    private void paintGhostImage(Point location, Component component) {

        Graphics2D g2 = (Graphics2D) this.getGraphics();

        // Repaints the area of the last ghost to erase it before the ghost is drawn at its new
        // spot.
        paintImmediately(imageBounds.getBounds());

        // Calculate the position for showing the image
        if (component == releaseTree) {
            // Locations over the tree are relative to the tree, so they are moved right past the
            // table, the buttons column and a 10 pixel gap to land roughly in this panel's
            // coordinates. For a table 300 wide and buttons 30 wide, x moves by 340.
            location.x = location.x + releaseFavoritesTable.getWidth() + miniButtonsPanel.getWidth() + 10;
            Point p = releaseTreeViewPort.getMousePosition(true);
            if (p != null) {
                location.y = p.y;
            }

        }
        if (component == releaseFavoritesTable) {
            // Moves the point down by the header height so the ghost lines up with the rows below
            // the header.
            location.y = location.y + releaseFavoritesTable.getTableHeader().getHeight();
        }

        // Image for the source of Dnd
        imageBounds.setRect(location.x + 3, location.y + 8, imgGhost.getWidth(), imgGhost.getHeight());
        g2.drawImage(imgGhost, AffineTransform.getTranslateInstance(imageBounds.getX(), imageBounds.getY()), null);
    }

}// end of class ReleaseFavoritesOptionsPanel
