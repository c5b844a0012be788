/*
 * Shows a collection of row objects in a sortable, optionally hierarchical Swing table and
 * forwards row selection to a CcmSelectionSet. Constructors resolve "|"-separated attribute lists,
 * either passed in or read from client preferences, and then call initialize. initialize builds
 * the AttributeTableColumnModel and the DisplayedPropertiesPopup, applies saved column widths,
 * calls buildTable, and lays out a card panel that swaps between the table and two
 * progress-animation cards. Data enters through setObjects and its wrappers, and selection leaves
 * through valueChanged and mousePressed. Header clicks keep the sortKeys list, the row sorter and
 * the header icons in step. Column changes fire DISPLAYED_ATTRIBUTES, ADDITIONAL_ATTRIBUTES and
 * COLUMN_SIZE property events, which the preference-driven constructor writes back to client
 * preferences.
 */
package com.torlavex.cm.ccm_client.components;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.PaneManager;
import com.torlavex.cm.ccm_client.CcmClient;
import com.torlavex.cm.ccm_client.IconManager;
import com.torlavex.cm.ccm_client.components.hierarchicaltable.HierarchicalTable;
import com.torlavex.cm.ccm_client.components.hierarchicaltable.HierarchicalTableComponentFactory;
import com.torlavex.cm.ccm_client.components.hierarchicaltable.TreeLikeHierarchicalPanel;
import com.torlavex.cm.ccm_client.util.CcmClientErrorDef;
import com.torlavex.cm.ccm_client.util.CcmSelection;
import com.torlavex.cm.ccm_client.util.CcmSelectionSet;
import com.torlavex.cm.ccm_client.util.CleanableWrappers;
import com.torlavex.cm.ccm_client.util.ClientUtils;
import com.torlavex.cm.ccm_client.util.ErrorSupport;
import com.torlavex.cm.ccm_client.util.GuiTools;
import com.torlavex.cm.ccm_client.util.events.SelectionEvent;
import com.torlavex.cm.ccm_client.util.indicators.BusyIndicator;
import com.torlavex.cm.ccm_client.util.listeners.SelectionListener;
import com.torlavex.cm.ccm_client.util.threadpool.SwingHelper;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.util.Cleanable;
import com.torlavex.cm.util.Factories;
import com.torlavex.cm.util.GenericsUtils;
import com.torlavex.cm.util.JavaUtils;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Font;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DragGestureEvent;
import java.awt.dnd.DragSource;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.DefaultListSelectionModel;
import javax.swing.FocusManager;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JViewport;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.RowSorter.SortKey;
import javax.swing.SortOrder;
import javax.swing.SwingUtilities;
import javax.swing.TransferHandler;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.MouseInputListener;
import javax.swing.event.TableColumnModelListener;
import javax.swing.plaf.TableHeaderUI;
import javax.swing.plaf.TableUI;
import javax.swing.plaf.basic.BasicButtonUI;
import javax.swing.plaf.basic.BasicTableHeaderUI;
import javax.swing.plaf.basic.BasicTableUI;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;
import javax.swing.table.TableRowSorter;

/**
 * Generic panel over row objects of type T. It acts as its own mouse listener for the table and
 * header, list-selection listener for the table, selection listener for its own CcmSelectionSet,
 * and listener for the displayed-properties popup.
 */
@Version("%full_filespec: BasicObjectView.java,152:java:J#1 %")
public class BasicObjectView<T> extends JPanel implements MouseListener,
    ListSelectionListener, SelectionListener, DisplayedPropertiesPopup.DisplayedPropertiesPopupListener,
    Cleanable {

  /**
   * Property names fired through pceListeners; the two attribute properties carry "|"-separated
   * attribute names.
   */
  public static final String DISPLAYED_ATTRIBUTES = "displayed_attributes";
  public static final String ADDITIONAL_ATTRIBUTES = "additional_attributes";
  /**
   * Carries "name,width" pairs joined by "|", the same format initialize parses back from the
   * column-size preference.
   */
  public static final String COLUMN_SIZE = "column_size";

  /**
   * Built in initialize with the menu-eligible attributes; a subclass can replace it through
   * setDisplayedPropertiesPopup.
   */
  private DisplayedPropertiesPopup displayedPropertiesPopup;
  /**
   * When false, valueChanged does not push table selection into the selection set; it is switched
   * off around programmatic selection changes so they do not echo back.
   */
  private boolean propagateSelections = true;
  /**
   * Created in buildTable over the table model and re-bound to the model whenever additional
   * properties are added or removed.
   */
  private TableRowSorter<TableModel> tableRowSorter;

  // Listeners
  private final PropertyChangeSupport pceListeners;

  private final ErrorSupport errorSupport;

  /**
   * Selects the change-request sort-type lookup in getSortOrderForEnumerations and is passed to
   * every row comparator.
   */
  private final boolean isChangeRequestData;
  /**
   * Governs whether the additional-properties string is parsed in initialize and is handed to the
   * popup.
   */
  private final boolean userCanAddProperties;

  private static final long serialVersionUID = 1L;
  /**
   * Created at field initialization so initialize and buildTable can configure it; the instance
   * never changes afterwards.
   */
  private final HierarchicalTable table = new BasicObjectViewTable();
  private final JScrollPane scrollPane = new JScrollPane();
  private final JPanel objectViewPanel = new JPanel(new BorderLayout());
  /**
   * Key/value pairs copied into the context of every CcmSelection that buildSelectionSetItems
   * produces; setContext rejects null keys and values.
   */
  private final Map<String, Object> context = Factories.hashMap();

  /**
   * This view registers itself on the set in initialize, so selections set from elsewhere clear
   * the table selection through selectionSet.
   */
  private final CcmSelectionSet selectionSet = new CcmSelectionSet();

  /**
   * Holds three cards, the table scroll pane and the large and small animation panels, keyed by
   * the three strings below.
   */
  private final CardPanel cardPanel = new CardPanel();
  private static final String SHOW_DATA = "Show Data";
  private static final String SHOW_ANIMATION = "Show Animation";
  private static final String SHOW_SMALL_ANIMATION = "Show Small Animation";

  /**
   * The large card stacks label, icon and stop button vertically, centred horizontally by glue on
   * both sides.
   */
  private final Box animVertAlignPanel = Box.createVerticalBox();
  private final Box animHorizAlignPanel = Box.createHorizontalBox();
  /**
   * The small card puts the icon and a 20x20 stop button side by side under the label, for views
   * too short for the large card.
   */
  private final Box smallAnimPanel = Box.createVerticalBox();
  private final Box smallAnimHorizAlignPanel = Box.createHorizontalBox();
  private final Icon animIcon = IconManager.getInstance().getIcon(16);
  private final JComponent animation = new JLabel(animIcon);
  private final Icon animIconSmall = IconManager.getInstance().getIcon(17);
  private final JLabel animationSmall = new JLabel(animIconSmall);
  private final Icon animStopIcon = IconManager.getInstance().getIcon(18);
  private final JLabel animLabel = new JLabel();
  private final JLabel animLabelSmall = new JLabel();
  private final JButton animButton = new JButton();
  private final JButton animButtonSmall = new JButton(animStopIcon);
  /**
   * Sort keys in priority order, mirrored into the row sorter; a key's index is the rank drawn on
   * its header icon. Header clicks keep at most three keys here.
   */
  private final List<SortKey> sortKeys = Factories.arrayList();
  private AttributeTableColumnModel columnModel;
  /**
   * Set by valueChanged and cleared by mousePressed, so a table press can tell whether the
   * selection listener already pushed the selection.
   */
  private boolean tableClickHandled;
  /**
   * Gates header-click sorting; setAllowSorting(false) also cancels the current sort.
   */
  private boolean allowSort = true;
  private BasicObjectViewTransferHandler transferHandler;
  private TableFilterManager tableFilterManager;
  /**
   * When false, showProgress and hideProgress do nothing. Turning it off while an animation card
   * is showing leaves that card visible.
   */
  private boolean progressAnimationEnabled = true;
  /**
   * While true, setObjects turns hierarchical mode off for row types that cannot have children;
   * useHierarchicalView clears it so the caller's choice sticks.
   */
  private boolean automaticHierarchyManagement = true;

  /**
   * Builds from explicit attribute strings and lets the user add properties.
   */
  public BasicObjectView(final String attributes, final String additionalAttributes,
      final String displayedAttributes, final String columnSizes, final ErrorSupport errorSupport,
      final boolean isChangeRequestData) {
    this(attributes, additionalAttributes, displayedAttributes, columnSizes, errorSupport,
        isChangeRequestData, true);
  }

  /**
   * Builds from explicit "|"-separated strings; columnSizes uses "name,width" entries. No
   * preference listener is attached, so column changes reach only listeners the caller registers.
   * Drag and drop allows move and copy.
   */
  public BasicObjectView(final String attributes, final String additionalAttributes,
      final String displayedAttributes, final String columnSizes, final ErrorSupport errorSupport,
      final boolean isChangeRequestData, final boolean userCanAddProperties) {
    super(new BorderLayout());
    this.isChangeRequestData = isChangeRequestData;
    this.errorSupport = errorSupport;
    this.userCanAddProperties = userCanAddProperties;
    pceListeners = new PropertyChangeSupport(this);
    initialize(attributes, additionalAttributes, displayedAttributes, columnSizes,
        DnDConstants.ACTION_MOVE | DnDConstants.ACTION_COPY);
  }

  /**
   * Preference-driven form that allows both move and copy for drag and drop.
   */
  public BasicObjectView(final String defaultAttributeListPreferenceKey,
      final String defaultAttributes, final String changeRequestAttributeListPreferenceKey,
      final String displayedAttributeDefaultListPreferenceKey,
      final String displayedAttributeDefaultList, final String displayedAttributePreferenceKey,
      final String additionalPropertyPreferenceKey, final String columnSizePreferenceKey,
      final boolean isChangeRequestData, final ErrorSupport errorSupport) {
    this(defaultAttributeListPreferenceKey, defaultAttributes,
        changeRequestAttributeListPreferenceKey, displayedAttributeDefaultListPreferenceKey,
        displayedAttributeDefaultList, displayedAttributePreferenceKey,
        additionalPropertyPreferenceKey, columnSizePreferenceKey, isChangeRequestData,
        errorSupport, DnDConstants.ACTION_MOVE | DnDConstants.ACTION_COPY);
  }

  /**
   * Resolves each attribute list from client preferences, falling back to the given defaults, then
   * registers a listener that writes later column changes back under the same keys. Additional
   * properties are allowed only when their preference key is non-null.
   */
  public BasicObjectView(final String defaultAttributeListPreferenceKey,
      final String defaultAttributes, final String changeRequestAttributeListPreferenceKey,
      final String displayedAttributeDefaultListPreferenceKey,
      final String displayedAttributeDefaultList, final String displayedAttributePreferenceKey,
      final String additionalPropertyPreferenceKey, final String columnSizePreferenceKey,
      final boolean isChangeRequestData, final ErrorSupport errorSupport, final int dndActions) {
    super(new BorderLayout());
    this.errorSupport = errorSupport;
    this.isChangeRequestData = isChangeRequestData;
    this.userCanAddProperties = additionalPropertyPreferenceKey != null;
    pceListeners = new PropertyChangeSupport(this);

    // If preference not found for attribute list check if recursive parent key has one and use that
    // otherwise use local default
    String preferenceAttributeList = GuiTools
        .getAttributePreferenceRecursive(defaultAttributeListPreferenceKey);
    // An empty result from the recursive lookup means no preference was found, so the local
    // default list is used.
    if (preferenceAttributeList.isEmpty()) {
      preferenceAttributeList = defaultAttributes;
    }

    // If change request database is initialized then look up change request attribute list
    // preference and attach it to the base preference list
    if (CcmClient.isDCMInitialized() && changeRequestAttributeListPreferenceKey != null) {
      final String changeRequestAttributes = GuiTools
          .getAttributePreferenceRecursive(changeRequestAttributeListPreferenceKey);
      if (!changeRequestAttributes.isEmpty()) {
        preferenceAttributeList += "|" + changeRequestAttributes;
      }
    }

    // A stored user preference wins even when it is empty; only a missing one (null) falls back to
    // the recursive default and then the literal default.
    String displayedList = CcmClient.getPreference(displayedAttributePreferenceKey);
    if (displayedList == null) {
      displayedList = GuiTools
          .getAttributePreferenceRecursive(displayedAttributeDefaultListPreferenceKey);
      if (displayedList.isEmpty()) {
        displayedList = displayedAttributeDefaultList;
      }
    }

    // Without an additional-property key nothing is read, and initialize skips the additional
    // list.
    final String additionalAttributePreference = additionalPropertyPreferenceKey == null ? null : CcmClient
        .getPreference(additionalPropertyPreferenceKey);

    // Column sizes are stored per database: the key is suffixed with "." and the database name.
    // The listener writes under this same composed key.
    final String columnSizePref = columnSizePreferenceKey + "." + CcmClient.getDatabaseName();
    initialize(preferenceAttributeList, additionalAttributePreference, displayedList, CcmClient
        .getPreference(columnSizePref), dndActions);
    // Goes to the overridden addPropertyChangeListener, so the listener receives the
    // DISPLAYED_ATTRIBUTES, ADDITIONAL_ATTRIBUTES and COLUMN_SIZE events from
    // firePreferenceChange.
    addPropertyChangeListener(new BasicObjectViewPropertyChangeListener(
        displayedAttributePreferenceKey, additionalPropertyPreferenceKey, columnSizePref));
  }

  /**
   * cleanup is called to cleanup any resources held by objects in this object's containment tree.
   * Once this method is called, the result of further interaction with this object is not defined.
   * This object instance is no longer usable.
   */
  @Override
  public void cleanup() {
    // Releases the table model first, then drops the column model reference, so later calls that
    // use columnModel will fail.
    JavaUtils.performCleanup(table.getModel());
    columnModel = null;

    // Each direct child, including a filter manager if one was added, gets its own component
    // cleanup.
    final Component[] components = this.getComponents();
    for (final Component component : components) {
      ClientUtils.cleanupComponents(component);
    }

    removeMouseListener(this);
  }

  protected ErrorSupport getErrorSupport() {
    return errorSupport;
  }

  @SuppressWarnings("unchecked")
  public BasicObjectTableModel<T> getTableModel() {
    // The cast relies on the model being the one buildTable installed from createTableModel.
    return (BasicObjectTableModel<T>) GenericsUtils.uncheckedCast(table.getModel());
  }

  /**
   * Order matters here: the column model and popup must exist before attributes are added, widths
   * are applied before the preference listener is attached so setup fires no preference events,
   * and buildTable needs the finished column model.
   */
  private void initialize(final String attributeNames, final String additionalProperties,
      final String displayedAttributeNames, final String columnWidthPreference, final int dndActions) {
    setOpaque(true);
    add(objectViewPanel, BorderLayout.CENTER);

    // Anonymous subclass that routes display names and default renderers to the view's overridable
    // hooks, so subclasses can change them without replacing the column model.
    columnModel = new AttributeTableColumnModel() {
      @Override
      protected String getDisplayNameForAttribute(final String attributeName) {
        return BasicObjectView.this.getDisplayNameForAttribute(attributeName);
      }

      @Override
      protected TableCellRenderer getDefaultTableCellRendererForColumn(final int modelIndex,
          final String attributeName) {
        return BasicObjectView.this.getTableCellRenderer(modelIndex, attributeName);
      }
    };

    displayedPropertiesPopup = new DisplayedPropertiesPopup(this, userCanAddProperties);
    displayedPropertiesPopup.addDisplayedPropertiesPopupListener(this);

    // Every base attribute becomes a required, hidden column. It is listed in the popup only when
    // isColumnInMenu accepts its model index, which by default excludes index 0.
    final StringTokenizer attributeTokenizer = new StringTokenizer(attributeNames, "|");
    while (attributeTokenizer.hasMoreTokens()) {
      final String attribute = attributeTokenizer.nextToken();
      columnModel.addAttribute(attribute, Selectability.REQUIRED, Visibility.HIDDEN);
      if (isColumnInMenu(columnModel.getModelIndexForAttributeName(attribute), attribute)) {
        displayedPropertiesPopup.addAttribute(attribute, Selectability.REQUIRED, Visibility.HIDDEN);
      }
    }

    // Additional properties are parsed only when the user may add properties; they become
    // optional, hidden columns and are listed in the popup under the same menu test.
    if (additionalProperties != null && userCanAddProperties) {
      final StringTokenizer additionalPropertiesTokenizer = new StringTokenizer(additionalProperties,
          "|");
      while (additionalPropertiesTokenizer.hasMoreTokens()) {
        final String property = additionalPropertiesTokenizer.nextToken();
        columnModel.addAttribute(property, Selectability.OPTIONAL, Visibility.HIDDEN);
        if (isColumnInMenu(columnModel.getModelIndexForAttributeName(property), property)) {
          displayedPropertiesPopup.addAttribute(property, Selectability.OPTIONAL, Visibility.HIDDEN);
        }
      }
    }

    // Displayed names are shown in list order. Names the column model does not know (index below
    // 0) are skipped, so a stale preference cannot break construction.
    final StringTokenizer displayedAttributesTokenizer = new StringTokenizer(displayedAttributeNames,
        "|");
    for (int i = 0, c = displayedAttributesTokenizer.countTokens(); i < c; i++) {
      final String property = displayedAttributesTokenizer.nextToken();
      if (columnModel.getModelIndexForAttributeName(property) >= 0) {
        columnModel.showAttribute(property);
        displayedPropertiesPopup.setDisplayed(property, true);
      }
    }

    // The columns are actually displayed before size preferences are set
    // Show all hidden columns that are not in the menu and, if any, ignore the size preferences
    String columnWidths = columnWidthPreference;
    // An attribute kept out of the menu cannot be shown by the user, so it is forced visible.
    // Because that changes the displayed set compared with the one the widths were saved for, the
    // saved widths are dropped.
    for (final String attribute : columnModel.getAllAttributes()) {
      if (!isColumnInMenu(columnModel.getModelIndexForAttributeName(attribute), attribute)) {
        if (!columnModel.isAttributeDisplayed(attribute)) {
          columnModel.showAttribute(attribute);
          columnWidths = null;
        }
      }
    }

    // Each "name,width" entry must have both parts and an integer width, or parsing throws out of
    // the constructor. Widths apply only when the saved names equal the displayed set exactly. For
    // example, "icon,20|name,150" is applied only while exactly icon and name are displayed, and
    // is ignored entirely once owner is also shown.
    if (columnWidths != null) {
      final StringTokenizer columnWidthTockenizer = new StringTokenizer(columnWidths, "|");
      final Map<String, Integer> nameToWidthMap = Factories.hashMap();
      final Collection<String> displayedAttributeSet = Factories.hashSet();
      while (columnWidthTockenizer.hasMoreTokens()) {
        final String nextAttribute = columnWidthTockenizer.nextToken();
        final StringTokenizer nameAndWidthTokenizer = new StringTokenizer(nextAttribute, ",");
        final String attributeName = nameAndWidthTokenizer.nextToken();
        final String attributeWidth = nameAndWidthTokenizer.nextToken();
        nameToWidthMap.put(attributeName, Integer.valueOf(attributeWidth));
        displayedAttributeSet.add(attributeName);
      }

      final Collection<String> currentDisplayedAttributeNames = columnModel.getDisplayedAttributes();
      final Collection<String> currentDisplayedAttributeSet = Factories.hashSet();
      currentDisplayedAttributeSet.addAll(currentDisplayedAttributeNames);
      if (currentDisplayedAttributeSet.equals(displayedAttributeSet)) {
        for (final Map.Entry<String, Integer> entry : nameToWidthMap.entrySet()) {
          final Integer width = entry.getValue();
          final String attributeName = entry.getKey();
          final TableColumn column = columnModel.getTableColumnForAttribute(attributeName);
          column.setPreferredWidth(width.intValue());
        }
      }
    }
    // A zero margin matches the zero intercell spacing set in buildTable.
    columnModel.setColumnMargin(0);
    // Registered after the initial show calls, so only later column additions and removals fire
    // preference changes.
    columnModel.addColumnModelListener(new PreferenceColumnModelListener());

    // Lets selectionSet clear the table whenever the set is replaced from outside.
    getCcmSelectionSet().addSelectionListener(this);

    // initialize table
    buildTable(dndActions);

    scrollPane.getViewport().setView(table);
    scrollPane.getViewport().setBackground(Color.WHITE);

    animation.setBackground(Color.WHITE);
    animation.setAlignmentX(0.5f);
    // The large card's label is bold and two points larger than the default label font.
    animLabel.setFont(new Font(animLabel.getFont().getName(), Font.BOLD,
        animLabel.getFont().getSize() + 2));
    animLabel.setAlignmentX(0.5f);
    animButton.setVisible(false);
    animButton.setAlignmentX(0.5f);

    animVertAlignPanel.setBackground(Color.WHITE);
    animVertAlignPanel.add(animLabel);
    // Fixed 15-pixel gaps separate label, animation and stop button in the large card.
    animVertAlignPanel.add(Box.createRigidArea(new Dimension(0, 15)));
    animVertAlignPanel.add(animation);
    animVertAlignPanel.add(Box.createRigidArea(new Dimension(0, 15)));
    animVertAlignPanel.add(animButton);

    animHorizAlignPanel.setBackground(Color.WHITE);
    animHorizAlignPanel.setBorder(BorderFactory.createLineBorder(getForeground()));
    animHorizAlignPanel.add(Box.createHorizontalGlue());
    animHorizAlignPanel.add(animVertAlignPanel);
    animHorizAlignPanel.add(Box.createHorizontalGlue());

    // smallAnimPanel components
    animButtonSmall.setPreferredSize(new Dimension(20, 20));
    animButtonSmall.setMaximumSize(new Dimension(20, 20));
    animButtonSmall.setMinimumSize(new Dimension(20, 20));
    animButtonSmall.setBorderPainted(false);
    animButtonSmall.setUI(new BasicButtonUI());
    animButtonSmall.setOpaque(false);
    animButtonSmall.setVisible(false);
    animationSmall.setBackground(Color.WHITE);
    animLabelSmall.setAlignmentX(0.5f);

    // smallAnimPanel
    smallAnimHorizAlignPanel.setBackground(Color.WHITE);
    smallAnimHorizAlignPanel.add(Box.createHorizontalGlue());
    smallAnimHorizAlignPanel.add(animationSmall);
    smallAnimHorizAlignPanel.add(Box.createRigidArea(new Dimension(3, 0)));
    smallAnimHorizAlignPanel.add(animButtonSmall);
    smallAnimHorizAlignPanel.add(Box.createHorizontalGlue());

    // smallAnimPanel
    smallAnimPanel.setBackground(Color.WHITE);
    smallAnimPanel.setBorder(BorderFactory.createLineBorder(getForeground()));
    smallAnimPanel.add(Box.createVerticalGlue());
    smallAnimPanel.add(animLabelSmall);
    smallAnimPanel.add(Box.createRigidArea(new Dimension(3, 0)));
    smallAnimPanel.add(smallAnimHorizAlignPanel);
    smallAnimPanel.add(Box.createVerticalGlue());

    cardPanel.setBackground(Color.WHITE);
    cardPanel.addCard(scrollPane, SHOW_DATA);
    cardPanel.addCard(animHorizAlignPanel, SHOW_ANIMATION);
    cardPanel.addCard(smallAnimPanel, SHOW_SMALL_ANIMATION);

    // The table card is shown first; showProgress and hideProgress switch cards later.
    cardPanel.showCard(SHOW_DATA);
    // A zero preferred size stops the cards from inflating the layout; getPreferredSize then
    // enforces a minimum height.
    cardPanel.setPreferredSize(new Dimension());
    objectViewPanel.add(cardPanel, BorderLayout.CENTER);
  }

  // User can disable the progress animation.
  public void setProgressAnimationEnabled(final boolean animEnabled) {
    progressAnimationEnabled = animEnabled;
  }

  public boolean isProgressAnimationEnabled() {
    return progressAnimationEnabled;
  }

  /**
   * Calls from other threads are re-posted to the event thread and return at once. Both labels get
   * the text so either card shows it.
   */
  public void setProgressText(final String text) {
    if (!EventQueue.isDispatchThread()) {
      SwingUtilities.invokeLater(new Runnable() {
        public void run() {
          setProgressText(text);
        }
      });
      return;
    }
    animLabel.setText(text);
    animLabelSmall.setText(text);
  }

  /**
   * Shows both stop buttons; unlike the text setters, this does not move itself onto the event
   * thread.
   */
  public void showStopCommand() {
    animButton.setVisible(true);
    animButtonSmall.setVisible(true);
  }

  public void setStopCommandLabel(final String text) {
    if (!EventQueue.isDispatchThread()) {
      SwingUtilities.invokeLater(new Runnable() {
        public void run() {
          setStopCommandLabel(text);
        }
      });
      return;
    }
    animButton.setText(text);
    animButtonSmall.setToolTipText(text);
  }

  /**
   * The command string reaches listeners added through addStopCommandListener from either button.
   */
  public void setStopActionCommand(final String command) {
    animButton.setActionCommand(command);
    animButtonSmall.setActionCommand(command);
  }

  public void hideStopCommand() {
    animButton.setVisible(false);
    animButtonSmall.setVisible(false);
  }

  /**
   * One listener is attached to both buttons, so it hears a stop click from whichever card is
   * visible.
   */
  public void addStopCommandListener(final ActionListener listener) {
    animButton.addActionListener(listener);
    animButtonSmall.addActionListener(listener);
  }

  public void removeStopCommandListener(final ActionListener listener) {
    animButton.removeActionListener(listener);
    animButtonSmall.removeActionListener(listener);
  }

  /**
   * Picks the large card when the table area, minus three rows, is taller than the icon plus label
   * (plus button if visible), and the small card otherwise. For example, with a 200-pixel pane and
   * 16-pixel rows 152 is left; with a 32-pixel icon, 20-pixel label and 25-pixel button it needs
   * 77, so the large card shows. With an 80-pixel pane only 32 is left, so the small card shows.
   */
  private void showProgress() {
    if (progressAnimationEnabled && cardPanel != null) {
      // Validating the window first makes the component heights read below current.
      if (getTopLevelAncestor() != null) {
        getTopLevelAncestor().validate();
      }

      final int unused = scrollPane.getHeight() - table.getRowHeight() * 3;

      final int buttonSize = animButton.getHeight();
      final int labelSize = animLabel.getHeight();
      int fetchingSize = animIcon.getIconHeight() + labelSize;
      if (animButton.isVisible()) {
        fetchingSize += buttonSize;
      }

      if (unused > fetchingSize) {
        cardPanel.showCard(SHOW_ANIMATION);
      } else {
        cardPanel.showCard(SHOW_SMALL_ANIMATION);
      }
    }
  }

  /**
   * Returns a new indicator on each call. setBusy may be called from any thread; off the event
   * thread it blocks in invokeAndWait until the card switch is done.
   */
  public BusyIndicator getBusyIndicator() {
    final class BasicObjectViewBusyIndicator implements BusyIndicator {
      @Override
      public void setBusy(final boolean value) {
        if (!SwingUtilities.isEventDispatchThread()) {
          try {
            SwingUtilities.invokeAndWait(new Runnable() {
              @Override
              public void run() {
                setBusy(value);
              }
            });
          } catch (final InterruptedException e) {
            // When the waiting thread is interrupted, the stack trace is printed and the card is
            // not switched.
            e.printStackTrace();
          } catch (final InvocationTargetException e) {
            // Unchecked exceptions thrown on the event thread are rethrown to the caller.
            SwingHelper.throwIfUnchecked(e.getCause());
            assert false : "There should be no checked exceptions here";
          }
          return;
        }

        GuiTools.assertEventDispatchThread();
        if (value) {
          showProgress();
        } else {
          hideProgress();
        }
      }
    }
    return new BasicObjectViewBusyIndicator();
  }

  // Cancel progress animation.
  private void hideProgress() {
    if (progressAnimationEnabled && cardPanel != null) {
      cardPanel.showCard(SHOW_DATA);
    }
  }

  /**
   * Hook that allows subclasses to do additional actions to reverse sorting and filtering when
   * attributes are added or removed from the displayed attributes.
   */
  protected void cancelSortingAndFilteringForAttribute(final String attributeToRemove) {
    final int removedModelIndex = columnModel.getModelIndexForAttributeName(attributeToRemove);

    if (table.getRowSorter() != null) {
      removeSortKeyForColumn(columnModel.getModelIndexForAttributeName(attributeToRemove));
    }

    // Even if the row sorter is null, we still need to cancel any active filters with the filter
    // attribute.
    if (tableFilterManager != null && tableFilterManager.getFilterColumn() == removedModelIndex) {
      tableFilterManager.cancelFilter();
    }
  }

  /**
   * Hook to allow subclasses to adjust the name displayed for the attribute.
   *
   * @param attributeName
   * @return display name
   */
  protected String getDisplayNameForAttribute(final String attributeName) {
    // Default display name lookup; the column model's anonymous subclass calls this hook for every
    // column header.
    return GuiTools.getDisplayNameForAttribute(attributeName);
  }

  /**
   * track the table filter manager so we can cancel the filter when columns are added or removed
   */
  public void addFilterManager(final StatusLine statusLine, final int filterColumnIndex) {
    tableFilterManager = new TableFilterManager(table, getTableModel(), statusLine, filterColumnIndex);
    this.add(tableFilterManager, BorderLayout.NORTH);
  }

  /**
   * cancel the table filter
   */
  public void cancelFilter() {
    if (tableFilterManager != null) {
      tableFilterManager.cancelFilter();
    }

  }

  public boolean isColumnDisplayed(final String columnName) {
    return columnModel.isAttributeDisplayed(columnName);
  }

  /**
   * Ignores columns that are not displayed. It gives the sorter a single key, sets the header icon
   * and replaces rank 0 in sortKeys while leaving any lower-ranked entries in the list, then
   * re-sorts.
   */
  public void setSortColumn(final String columnName, final boolean ascending) {
    if (!isColumnDisplayed(columnName)) {
      return;
    }
    if (getTable().getRowSorter() != null) {
      clearAllSortIcons();
    }

    if (getTable().getRowSorter() != null) {
      final TableColumn column = columnModel.getTableColumnForAttribute(columnName);
      final SortOrder initialOrder = ascending ? SortOrder.ASCENDING : SortOrder.DESCENDING;
      final SortKey key = new SortKey(column.getModelIndex(), initialOrder);
      getTable().getRowSorter().setSortKeys(Collections.singletonList(key));
      (((SortableTableHeaderRenderer) column.getHeaderRenderer())).setSortIcon(ascending ? SortOrder.ASCENDING
          : SortOrder.DESCENDING);

      if (sortKeys.isEmpty()) {
        sortKeys.add(key);
      } else {
        sortKeys.set(0, key);
      }
      ((TableRowSorter<?>) getTable().getRowSorter()).sort();
    }
  }

  // Method used to control which renderer table column should use
  protected TableCellRenderer getTableCellRenderer(final int modelIndex, final String attributeName) {
    TableCellRenderer renderer = null;
    switch (modelIndex) {
    case 0:
      renderer = new IconCellRenderer();
      break;

    default:
      renderer = new StripedTableCellRenderer();
      break;
    }
    return renderer;
  }

  /**
   * Test a certain column to see if its properties should be included in the displayed attributes
   * menu.
   *
   * @param columnModelIndex - The table column model index of the column in question. What is
   *          referred to as the viewIndex in the column model when the table is actually visible.
   * @param attributeName - unused
   * @return by default, all columns other than the first are included
   */
  protected boolean isColumnInMenu(final int columnModelIndex, final String attributeName) {
    // initialize uses this test both for popup membership and to force non-menu columns visible.
    return columnModelIndex > 0;
  }

  /** Force the pane to be at least high enough to display the table without scrolling. */
  @Override
  public Dimension getPreferredSize() {
    // The minimum height is one row plus the header plus the scroll pane's top and bottom insets;
    // for example 16 + 20 + 1 + 1 gives 38.
    Dimension prefSize = super.getPreferredSize();
    final Insets insets = scrollPane.getInsets();
    final int minimumHeight = table.getRowHeight() + table.getTableHeader().getHeight() + insets.top
        + insets.bottom;
    if (prefSize.height < minimumHeight) {
      prefSize = new Dimension(prefSize.width, minimumHeight);
    }
    return prefSize;
  }

  /**
   * Column additions and removals change both the displayed list and the widths, so both
   * preferences are fired. Moves and resizes are reported by the header mouse handler on release
   * instead.
   */
  private class PreferenceColumnModelListener implements TableColumnModelListener {

    private PreferenceColumnModelListener() {
      // default constructor
    }

    @Override
    public void columnAdded(final javax.swing.event.TableColumnModelEvent e) {
      firePreferenceChange(BasicObjectView.DISPLAYED_ATTRIBUTES);
      firePreferenceChange(BasicObjectView.COLUMN_SIZE);
    }

    @Override
    public void columnRemoved(final javax.swing.event.TableColumnModelEvent e) {
      firePreferenceChange(BasicObjectView.DISPLAYED_ATTRIBUTES);
      firePreferenceChange(BasicObjectView.COLUMN_SIZE);

    }

    @Override
    public void columnMoved(final javax.swing.event.TableColumnModelEvent e) {
      // NO OP
    }

    @Override
    public void columnMarginChanged(final javax.swing.event.ChangeEvent e) {
      // NO OP

    }

    @Override
    public void columnSelectionChanged(final javax.swing.event.ListSelectionEvent e) {
      // NO OP
    }
  }

  /** Watch for changes to the column size so we can update the preferences. */
  private class ColumnWatcherBasicTableHeaderUI extends BasicTableHeaderUI implements Serializable {
    private static final long serialVersionUID = 1L;

    @Override
    protected MouseInputListener createMouseInputListener() {
      return new ColumnWatcherMouseInputHandler();
    }

    /**
     * Records on press which column is being resized or dragged and compares on release. With
     * column reordering allowed, the basic header UI marks the pressed column as dragged even on a
     * plain click, so a click that leaves the column in place falls through to sorting.
     */
    private class ColumnWatcherMouseInputHandler extends BasicTableHeaderUI.MouseInputHandler {
      private boolean resizeFlag;
      private boolean moveFlag;
      private int initialColumnIndex;
      private int initialColumnSize;
      private TableColumn targetColumn;

      @Override
      public void mousePressed(final MouseEvent e) {
        super.mousePressed(e);
        // Resizing is checked first; a press on a column border resizes rather than drags.
        if (header.getResizingColumn() != null) {
          targetColumn = header.getResizingColumn();
          initialColumnSize = targetColumn.getWidth();
          resizeFlag = true;
        } else if (header.getDraggedColumn() != null) {
          targetColumn = header.getDraggedColumn();
          initialColumnIndex = header.getColumnModel().getColumnIndex(targetColumn.getIdentifier());
          moveFlag = true;
        }
      }

      @Override
      public void mouseReleased(final MouseEvent e) {
        super.mouseReleased(e);
        if (resizeFlag) {
          // A width preference is fired only when the release actually changed the width.
          if (targetColumn.getWidth() != initialColumnSize) {
            firePreferenceChange(COLUMN_SIZE);
          }
          resizeFlag = false;
        } else if (moveFlag) {
          final TableColumnModel tableColumnModel = header.getColumnModel();
          // A changed position changes the displayed attribute order, so DISPLAYED_ATTRIBUTES is
          // fired instead of sorting.
          if (tableColumnModel.getColumnIndex(targetColumn.getIdentifier()) != initialColumnIndex) {
            firePreferenceChange(DISPLAYED_ATTRIBUTES);
            moveFlag = false;
          } else {
            // Sorting responds only to single, non-popup clicks while sorting is allowed and the
            // click hits a column.
            if (allowSort && !e.isPopupTrigger() && e.getClickCount() == 1) {
              final int mouseClickTableColumnViewIndex = table.columnAtPoint(e.getPoint());
              if (mouseClickTableColumnViewIndex >= 0) {
                final int clickedColumnModelIndex = table.convertColumnIndexToModel(mouseClickTableColumnViewIndex);
                if (getTable().getRowSorter() != null) {
                  if (((TableRowSorter<?>) getTable().getRowSorter()).isSortable(clickedColumnModelIndex)) {
                    // A rank of 0 or more means the clicked column is already a sort key.
                    final int sortedColumnRank = getSortedColumnRank(clickedColumnModelIndex);
                    if (sortedColumnRank >= 0) {
                      // Clicking a sorted column flips its order. With keys [(2,ASC),(5,DESC)], a
                      // click on 5 gives [(5,ASC)]; a control-click on 5 gives [(2,ASC),(5,ASC)].
                      final SortOrder startOrder = sortKeys.get(sortedColumnRank).getSortOrder() == SortOrder.ASCENDING ? SortOrder.DESCENDING
                          : SortOrder.ASCENDING;
                      final SortKey sortKey = new SortKey(clickedColumnModelIndex, startOrder);
                      // If the control key is pressed, allow multi-sort by
                      // updating, or creating a new one
                      if (e.isControlDown() && sortKeys.size() <= 3) {
                        sortKeys.set(sortedColumnRank, sortKey);
                      } else {
                        clearAllSortIcons();
                        sortKeys.clear();
                        sortKeys.add(sortKey);
                      }

                    } else {
                      // A new column starts ascending. With no keys it becomes the only key; with
                      // one or two keys and control held it is appended. With three keys and
                      // control it replaces the third, whose icon is cleared first. In every other
                      // case it becomes the only key.
                      final SortKey defaultSortKey = createDefaultSortKeyForColumn(clickedColumnModelIndex);

                      final boolean noSorting = sortKeys.isEmpty();
                      final boolean onePriNoCtrl = sortKeys.size() == 1 && e.isControlDown();
                      final boolean onePriCtrl = sortKeys.size() == 2 && e.isControlDown();
                      final boolean twoPriCtrl = sortKeys.size() == 3 && e.isControlDown();

                      if (noSorting) {
                        sortKeys.add(defaultSortKey);
                      } else if (onePriNoCtrl) {
                        sortKeys.add(defaultSortKey);
                      } else if (onePriCtrl) {
                        sortKeys.add(defaultSortKey);
                      } else if (twoPriCtrl) {
                        setSortIconForColumn(sortKeys.get(2).getColumn(), SortOrder.UNSORTED, 0);
                        sortKeys.set(2, defaultSortKey);
                      } else {
                        clearAllSortIcons();
                        sortKeys.clear();
                        sortKeys.add(defaultSortKey);
                      }
                    }
                    try {
                      // Keys the sorter rejects are ignored, and the sort is still run explicitly
                      // so the new order shows.
                      tableRowSorter.setSortKeys(sortKeys);
                    } catch (final IllegalArgumentException ignore) {
                      // invalid sort keys are ignored
                    }
                    // Need to sort() to invoke sorting when a sortable column is selected.
                    tableRowSorter.sort();
                  } else {
                    // A click on an unsortable column empties the rank list; the sorter's own keys
                    // are left as they were.
                    sortKeys.clear();
                  }
                  // An empty addSelections call is sent to the selection set from this view while
                  // propagation is off, so selection events raised by the re-sort are not
                  // forwarded.
                  setPropagateSelections(false);
                  getCcmSelectionSet().addSelections((Collection<CcmSelection>) null, BasicObjectView.this);
                  setPropagateSelections(true);
                  // Redraws every key's icon with its rank from sortKeys.
                  setSortIcons();
                }
              }
            }
          }
        }
      }

      /**
       * Left empty so the basic header UI's own click handling does not toggle the sorter; sorting
       * happens only in mouseReleased.
       */
      @Override
      public void mouseClicked(final MouseEvent e) {
      }

    }
  }

  /**
   * Draws the icon with the enumeration adjustment applied and the given rank.
   */
  private void setSortIconForColumn(final int columnModelIndex, final SortOrder order, final int sortedColumnRank) {
    final TableColumn column = columnModel.getTableColumnForModelIndex(columnModelIndex);
    ((SortableTableHeaderRenderer) column.getHeaderRenderer()).setSortIcon(getSortOrderForEnumerations(order,
        columnModelIndex), sortedColumnRank);
  }

  /**
   * Ranks are drawn in list order starting at 0, so the primary key shows rank 0.
   */
  private void setSortIcons() {
    int sortedColumnRank = 0;
    for (final SortKey key : sortKeys) {
      final TableColumn column = columnModel.getTableColumnForModelIndex(key.getColumn());
      ((SortableTableHeaderRenderer) column.getHeaderRenderer()).setSortIcon(getSortOrderForEnumerations(key
          .getSortOrder(), key.getColumn()), sortedColumnRank++);
    }
  }

  /**
   * For enumeration sort types the icon direction is flipped: ASCENDING shows as DESCENDING and
   * back; UNSORTED and every other sort type pass through unchanged. Only the icon changes, never
   * the sorter's key.
   */
  private SortOrder getSortOrderForEnumerations(final SortOrder sortOrder, final int columnModelIndex) {
    SortOrder newSortOrder = sortOrder;

    final String attributeName = getTableModel().getColumnName(columnModelIndex);

    final SortTypeManager.SortType sortType = isChangeRequestData ? SortTypeManager
        .getSortTypeForCRAttribute(attributeName) : SortTypeManager.getSortTypeForAttribute(attributeName);

    if (sortType.equals(SortTypeManager.SortType.ENUMERATION_SORT_UNDEFINED_HIGH)
        || sortType.equals(SortTypeManager.SortType.ENUMERATION_SORT_UNDEFINED_LOW)) {
      if (sortOrder.equals(SortOrder.ASCENDING)) {
        newSortOrder = SortOrder.DESCENDING;
      } else if (sortOrder.equals(SortOrder.DESCENDING)) {
        newSortOrder = SortOrder.ASCENDING;
      }

    }

    return newSortOrder;
  }

  /**
   * Linear search of sortKeys; returns -1 when the column is not sorted.
   */
  private int getSortedColumnRank(final int sortedColumnModelIndex) {
    int index = 0;
    for (final SortKey key : sortKeys) {
      if (key.getColumn() == sortedColumnModelIndex) {
        return index;
      }
      index++;
    }
    return -1;
  }

  /**
   * Columns that are no longer in the column model return null and are skipped.
   */
  private void clearAllSortIcons() {
    for (final SortKey key : sortKeys) {
      final TableColumn column = columnModel.getTableColumnForModelIndex(key.getColumn());
      if (column != null) {
        ((SortableTableHeaderRenderer) column.getHeaderRenderer()).setSortIcon(SortOrder.UNSORTED);
      }
    }

  }

  private SortKey createDefaultSortKeyForColumn(final int columnModelIndex) {
    return new SortKey(columnModelIndex, SortOrder.ASCENDING);
  }

  /**
   * Removes the column's key and redraws the remaining ranks; the sorter's keys are not updated
   * here.
   */
  private void removeSortKeyForColumn(final int columnModelColIndex) {
    final int sortedColumnRank = getSortedColumnRank(columnModelColIndex);
    if (sortedColumnRank >= 0) {
      sortKeys.remove(sortedColumnRank);
    }
    setSortIcons();
  }

  /**
   * The old value is always null, so PropertyChangeSupport delivers every event with a non-null
   * new value. COLUMN_SIZE lists columns in view order with their current widths, for example
   * "icon,20|name,150", the format initialize reads back.
   */
  private void firePreferenceChange(final String property) {
    if (property.equals(DISPLAYED_ATTRIBUTES)) {
      final String newValue = ClientUtils.createAttributeNameList(columnModel.getDisplayedAttributes());
      pceListeners.firePropertyChange(property, null, newValue);
    } else if (property.equals(ADDITIONAL_ATTRIBUTES)) {
      final String newValue = ClientUtils.createAttributeNameList(columnModel.getAdditionalProperties());
      pceListeners.firePropertyChange(property, null, newValue);
    } else if (property.equals(COLUMN_SIZE)) {
      final StringBuilder newValue = new StringBuilder();
      String delimiter = "";
      for (int i = 0; i < columnModel.getColumnCount(); i++) {
        final TableColumn column = columnModel.getColumn(i);
        final String attributeName = columnModel.getAttributeNameForModelIndex(column.getModelIndex());
        newValue.append(delimiter);
        newValue.append(attributeName);
        newValue.append(",");
        newValue.append(column.getWidth());
        delimiter = "|";
      }
      pceListeners.firePropertyChange(property, null, newValue.toString());
    }
  }

  /**
   * Routes to pceListeners, so listeners registered here get only the events fired by
   * firePreferenceChange, not the component's own bound-property events.
   */
  @Override
  public synchronized void addPropertyChangeListener(final PropertyChangeListener listener) {
    pceListeners.addPropertyChangeListener(listener);
  }

  @Override
  public synchronized void removePropertyChangeListener(final PropertyChangeListener listener) {
    pceListeners.removePropertyChangeListener(listener);
  }

  /**
   * Delegates to the handler created in buildTable; this must not be called before construction
   * finishes.
   */
  public void enableDndSelection(final boolean value) {
    transferHandler.enableDndSelection(value);
  }

  /**
   * Starts drags from the table and receives drops over the whole view through its own DropTarget.
   * Drop decisions are delegated to the nearest droppable parent container, and the row under the
   * cursor is highlighted through renderers that implement DnDSelectionSupport.
   */
  private class BasicObjectViewTransferHandler extends CMSTransferHandler {
    private static final long serialVersionUID = 1L;
    private boolean dndSelectionEnabled;
    /**
     * The last highlighted view row, or -1 when none is highlighted.
     */
    private int lastRow = -1;

    protected BasicObjectViewTransferHandler(final int dndActions) {
      super(BasicObjectView.this.getTable(), dndActions);
      new DropTarget(BasicObjectView.this, dndActions, this);
    }

    @Override
    public void dragGestureRecognized(final DragGestureEvent dge) {
      // Only left-button gestures start a drag.
      final InputEvent inputEvent = dge.getTriggerEvent();
      if (inputEvent instanceof MouseEvent) {
        // Ignore all but left mouse button
        final int buttonNumber = ((MouseEvent) inputEvent).getButton();
        if (buttonNumber != MouseEvent.BUTTON1) {
          return;
        }
      }
      final JTable table = (JTable) getDnDComponent();
      final TableModel model = table.getModel();
      final int[] rows = table.getSelectedRows();
      if (table.getRowSorter() != null) {
        for (int i = 0; i < rows.length; i++) {
          rows[i] = getTable().convertRowIndexToModel(rows[i]);
        }
      }

      // Only the properties model starts a drag, using the global drag set's transferable, a
      // no-drop move cursor and a zero offset; no transferable means no drag. Other
      // BasicObjectTableModel subclasses start nothing, and any other model is reported as an
      // internal error.
      if (model instanceof ClientObjectWithPropertiesTableModel) {
        final Transferable t = CcmClient.getCMSDragSet().getTransferableFromSelectionSet();
        if (t != null) {
          getDragSource().startDrag(dge, DragSource.DefaultMoveNoDrop, null, new Point(0, 0), t, this);
        }
      } else if (!(model instanceof BasicObjectTableModel)) {
        final CcmError err = new CcmError(CcmClientErrorDef.INTERNAL_ERROR, "Unknown model [" + model.getClass()
            + "] -- Internal error", "Error: Unknown model type [" + model.getClass() + "] returned in "
            + getClass().getName(), null);
        getErrorSupport().reportError(new CcmException(err));
      }
    }

    @Override
    public void dragExit(final DropTargetEvent dte) {
      clearLastDnDSelection();
    }

    @Override
    public boolean canPerformAction(final int action, final Point location) {
      // Without a droppable parent container, no drop action is accepted.
      final CMSTransferable.Droppable parentContainer = CMSTransferable.getDroppableParentContainer(table);
      if (parentContainer != null) {
        return parentContainer.canPerformAction(action, location);
      } else {
        return false;
      }
    }

    @Override
    public boolean executeDrop(final int action, final Point location, final Transferable transferable) {
      final CMSTransferable.Droppable parentContainer = CMSTransferable.getDroppableParentContainer(table);
      if (parentContainer != null) {
        return parentContainer.executeDrop(action, location, transferable);
      } else {
        return false;
      }
    }

    /**
     * Turns on highlighting for one renderer per distinct renderer class found in the row under
     * the cursor, then lets the base class handle the enter.
     */
    @Override
    public void dragEnter(final DropTargetDragEvent dtde) {
      final Point location = dtde.getLocation();

      final int row = table.rowAtPoint(location);
      final int columnCount = table.getColumnCount();
      final Map<Class<? extends TableCellRenderer>, DnDSelectionSupport> rendererClazzes = new HashMap<Class<? extends TableCellRenderer>, DnDSelectionSupport>();
      for (int column = 0; column < columnCount; ++column) {
        final TableCellRenderer tableCellRenderer = table.getCellRenderer(row, column);
        if (tableCellRenderer instanceof DnDSelectionSupport) {
          if (!rendererClazzes.containsKey(tableCellRenderer.getClass())) {
            rendererClazzes.put(tableCellRenderer.getClass(), (DnDSelectionSupport) tableCellRenderer);
          }
        }
      }

      for (final DnDSelectionSupport dndSelectionSupport : rendererClazzes.values()) {
        dndSelectionSupport.enableDnDSelection(true);
        repaintForDnDSelection(dtde);
      }
      super.dragEnter(dtde);
    }

    /**
     * The bounds span the whole table width at the row's height, so repainting them covers every
     * column.
     */
    private Rectangle getTableRowBounds(final int row) {
      final Rectangle rowCellBounds = table.getCellRect(row, 0, true);
      final int tableWidth = table.getWidth();
      return new Rectangle(rowCellBounds.x, rowCellBounds.y, tableWidth, rowCellBounds.height);
    }

    public void enableDndSelection(final boolean value) {
      dndSelectionEnabled = value;
    }

    /**
     * Only while highlighting is enabled, tells each renderer which row is under the cursor and
     * repaints the old row and the new one. For example, moving from row 3 to row 5 repaints both
     * and sets lastRow to 5.
     */
    private void repaintForDnDSelection(final DropTargetDragEvent dge) {
      if (dndSelectionEnabled) {
        final Point location = dge.getLocation();
        final int row = table.rowAtPoint(location);
        final int columnCount = table.getColumnCount();
        final Map<Class<? extends TableCellRenderer>, DnDSelectionSupport> rendererClazzes = Factories.hashMap();
        for (int column = 0; column < columnCount; ++column) {
          final TableCellRenderer tableCellRenderer = table.getCellRenderer(row, column);
          if (tableCellRenderer instanceof DnDSelectionSupport) {
            if (!rendererClazzes.containsKey(tableCellRenderer.getClass())) {
              rendererClazzes.put(tableCellRenderer.getClass(), (DnDSelectionSupport) tableCellRenderer);
            }
          }
        }

        for (final DnDSelectionSupport dndSelectionSupport : rendererClazzes.values()) {
          dndSelectionSupport.setDnDSelection(row);
          if (lastRow != -1 && lastRow != row) {
            final Rectangle bounds = getTableRowBounds(lastRow);
            if (bounds != null) {
              table.repaint(bounds);
            }
          }
          table.repaint(getTableRowBounds(row));
          lastRow = row;
        }
      }
    }

    @Override
    public void dragOver(final DropTargetDragEvent dtde) {
      // An inactive window under a drag is brought to front and the view requests focus, so the
      // drop target becomes visible.
      final Window window = SwingUtilities.getWindowAncestor(BasicObjectView.this);
      if (window != null && !window.isActive()) {
        window.toFront();
        requestFocus();
      }

      repaintForDnDSelection(dtde);
      super.dragOver(dtde);
    }

    @Override
    public void dropActionChanged(final DropTargetDragEvent dtde) {
      repaintForDnDSelection(dtde);
      super.dropActionChanged(dtde);
    }

    @Override
    public void drop(final DropTargetDropEvent dtde) {
      // The highlight is cleared before the drop is handled so the target row is not left painted.
      clearLastDnDSelection();
      super.drop(dtde);
    }

    /**
     * Looks renderers up with row -1, turns highlighting off on each distinct renderer class,
     * repaints the last row and resets lastRow.
     */
    private void clearLastDnDSelection() {
      final int columnCount = table.getColumnCount();
      final Map<Class<? extends TableCellRenderer>, DnDSelectionSupport> rendererClazzes = Factories.hashMap();
      for (int column = 0; column < columnCount; ++column) {
        final TableCellRenderer tableCellRenderer = table.getCellRenderer(-1, column);
        if (tableCellRenderer instanceof DnDSelectionSupport) {
          if (!rendererClazzes.containsKey(tableCellRenderer.getClass())) {
            rendererClazzes.put(tableCellRenderer.getClass(), (DnDSelectionSupport) tableCellRenderer);
          }
        }
      }

      for (final DnDSelectionSupport dndSelectionSupport : rendererClazzes.values()) {
        dndSelectionSupport.enableDnDSelection(false);
      }

      if (lastRow != -1) {
        final Rectangle bounds = getTableRowBounds(lastRow);
        if (bounds != null) {
          table.repaint(bounds);
        }
        lastRow = -1;
      }
    }

  }

  /**
   * Hook for the table model; by default it is the properties model, which decides whether
   * dragGestureRecognized starts a drag.
   */
  @SuppressWarnings("unchecked")
  protected BasicObjectTableModel<T> createTableModel(final AttributeTableColumnModel attributeTableColumnModel,
      final ErrorSupport errorSupport) {
    return (BasicObjectTableModel<T>) GenericsUtils.uncheckedCast(new ClientObjectWithPropertiesTableModel<>(
        attributeTableColumnModel, errorSupport));
  }

  /**
   * Replaces any BasicTableHeaderUI, including look-and-feel subclasses, with the watcher UI and
   * keeps other UIs unchanged; width tracking and header sorting depend on that replacement.
   */
  private class ColumnWatcherTableHeader extends JTableHeader {
    private static final long serialVersionUID = 1L;

    @Override
    public void setUI(final TableHeaderUI tableHeaderUI) {
      TableHeaderUI tableHeaderUIWrapper;
      if (tableHeaderUI instanceof BasicTableHeaderUI) {
        tableHeaderUIWrapper = new ColumnWatcherBasicTableHeaderUI();
      } else {
        tableHeaderUIWrapper = tableHeaderUI;
      }

      super.setUI(tableHeaderUIWrapper);
    }
  }

  /**
   * Static, so it holds no reference to the view. The one-pixel preferred viewport size leaves
   * sizing to the surrounding layout.
   */
  private static class BasicObjectViewTable extends HierarchicalTable {
    private static final long serialVersionUID = 1L;

    public BasicObjectViewTable() {
      super();
      setPreferredScrollableViewportSize(new Dimension(1, 1));
      GuiTools.copyFixedAccelerators(getInputMap(), getActionMap());
    }

    @Override
    protected ListSelectionModel createDefaultSelectionModel() {
      // Because adjusting is never set, listeners such as valueChanged treat each intermediate
      // change during a drag-select as final.
      return new DefaultListSelectionModel() {
        @Override
        public void setValueIsAdjusting(final boolean val) {
          // Prevents any double-clicking from dislodging table selection
        }
      };
    }

    @Override
    public void setUI(final TableUI tableUI) {
      TableUI tableUIWrapper;
      // Swapping in DnDBasicTableUI lets valueChanged ask whether control was held during the
      // selection.
      if (tableUI instanceof BasicTableUI) {
        tableUIWrapper = new DnDBasicTableUI();
      } else {
        tableUIWrapper = tableUI;
      }

      super.setUI(tableUIWrapper);
    }

    // In "AUTO_RESIZE_LAST_COLUMN" mode, when there isn't enough room to show all the columns,
    // the right most columns are shrunk down to their header width, and the column where the rest
    // fits is resized to fill in the remaining space.
    @Override
    public void sizeColumnsToFit(final int resizingColumn) {
      // The custom fit runs only for a whole-table refit (-1) in last-column mode. buildTable sets
      // subsequent-columns mode, so this branch runs only if the mode is changed later.
      if (resizingColumn == -1 && getAutoResizeMode() == AUTO_RESIZE_LAST_COLUMN) {
        adjustRightColumnsToFit();
      } else {
        super.sizeColumnsToFit(resizingColumn);
      }
    }

    /**
     * Resets each column to its preferred width, then walks from the right, shrinking each column
     * to the smaller of its width and its header text width until the remaining left columns plus
     * the shrunk ones fit. The column where that happens fills the leftover. With widths
     * [100,100,100], header widths [30,40,50] and a 200-pixel view, the result is [100,50,50]. If
     * nothing fits, every column shrinks to its header width.
     */
    private void adjustRightColumnsToFit() {
      TableColumn column;
      TableColumnModel tableColumnModel = getColumnModel();
      int columnCount = tableColumnModel.getColumnCount();
      int totalPreferredWidth = 0;
      int index = 0;
      for (index = 0; index < columnCount; index++) {
        column = tableColumnModel.getColumn(index);
        // reset the width to preferred width so we know the real full table width
        column.setWidth(column.getPreferredWidth());
        totalPreferredWidth += column.getWidth();
      }
      int viewWidth = getWidth();
      int tempTotal = totalPreferredWidth;
      int nLeftTotal = 0;

      for (index = columnCount - 1; index >= 0; index--) {
        column = tableColumnModel.getColumn(index);
        String header = column.getHeaderValue().toString();
        int headerWidth = this.getTableHeader().getFontMetrics(this.getTableHeader().getFont())
            .stringWidth(header);
        int makeWidth = Math.min(column.getWidth(), headerWidth);
        tempTotal -= column.getWidth();
        if (tempTotal + makeWidth + nLeftTotal <= viewWidth) {
          column.setWidth(viewWidth - (tempTotal + nLeftTotal));
          break;
        } else {
          column.setWidth(makeWidth);
        }
        nLeftTotal += makeWidth;
      }
    }

    @Override
    public void scrollRectToVisible(final Rectangle aRect) {
      // Uses the static helper so scrolling targets the nearest viewport ancestor.
      BasicObjectView.scrollRectToVisible(this, aRect);
    }
  }

  /**
   * Scrolls the nearest JViewport ancestor of the component so that the rectangle, given in the
   * component's coordinates, becomes visible.
   */
  private static void scrollRectToVisible(final Component component, final Rectangle aRect) {
    // Sums the offsets of the component and each ancestor below the viewport, shifts the rectangle
    // into viewport coordinates, scrolls, then shifts it back so the caller's rectangle ends
    // unchanged. Nothing happens without a viewport ancestor.
    int dx = component.getX();
    int dy = component.getY();
    Component p;

    for (p = component.getParent(); p != null; p = p.getParent()) {
      if (p instanceof JViewport) {
        break;
      } else {
        final Rectangle bounds = p.getBounds();
        dx += bounds.x;
        dy += bounds.y;
      }
    }

    if (p != null) {
      aRect.x += dx;
      aRect.y += dy;

      ((JComponent) p).scrollRectToVisible(aRect);

      aRect.x -= dx;
      aRect.y -= dy;
    }
  }

  /**
   * Sets up the table, its model, row sorter, listeners and drag and drop support.
   *
   * @param dndActions the drag and drop actions to support
   */
  private void buildTable(final int dndActions) {
    // The column model must be set before the model, because automatic column creation is off. The
    // sorter needs the model, comparators need the sorter, and the initial setSortColumn needs
    // everything installed.
    table.setShowVerticalLines(false);
    table.setShowHorizontalLines(false);
    table.setShowGrid(false);
    table.setAutoCreateColumnsFromModel(false);
    table.setTableHeader(new ColumnWatcherTableHeader());

    // Real drag and drop runs through this handler's DragSource and DropTarget. The table's Swing
    // TransferHandler is a dummy that offers move and copy and refuses every import.
    transferHandler = new BasicObjectViewTransferHandler(dndActions);

    table.setDragEnabled(true);
    table.setTransferHandler(new DummyTransferHandler());

    // Set the inter-cell spacing to 0
    table.setIntercellSpacing(new Dimension(0, 0));
    final BasicObjectTableModel<T> model = createTableModel(columnModel, getErrorSupport());
    table.setColumnModel(columnModel);
    table.setModel(model);
    tableRowSorter = new BasicObjectRowSorter(model);
    table.setRowSorter(tableRowSorter);
    // One comparator is installed per model column, built with the change-request flag.
    setComparators();
    getTableModel().setRowSorter(tableRowSorter);

    // Rows are re-sorted when model data changes.
    tableRowSorter.setSortsOnUpdates(true);
    // Set Interactive behaviors of the table rows.
    // Sorting is triggered only on ColumnHeader click handled by our own routine.
    table.setAutoCreateRowSorter(false);
    // Sorts by model column 0 ascending. setSortColumn returns early when that column is hidden,
    // but initialize forces it visible under the default menu test.
    setSortColumn(columnModel.getAttributeNameForModelIndex(0), true);

    // add ListSelectionListener and MouseListener
    table.getSelectionModel().addListSelectionListener(this);
    // The view listens on both header and table; handlePopup opens the attribute menu only for
    // header events.
    table.getTableHeader().addMouseListener(this);
    table.addMouseListener(this);
    setTableBehavior(table);

    // Subsequent-columns mode means sizeColumnsToFit uses the standard JTable behaviour, not
    // adjustRightColumnsToFit.
    table.setAutoResizeMode(JTable.AUTO_RESIZE_SUBSEQUENT_COLUMNS);

    // Adjust all the preferred widths once the mouse has been released so that the column
    // preference will be set correctly.
    table.getTableHeader().addMouseListener(new MouseAdapter() {
      private boolean resizingFlag;

      @Override
      public void mousePressed(final MouseEvent e) {
        // Only presses on a column border set the flag, so plain header clicks leave preferred
        // widths alone.
        if (((JTableHeader) e.getSource()).getResizingColumn() != null) {
          resizingFlag = true;
        }
      }

      @Override
      public void mouseReleased(final MouseEvent e) {
        if (resizingFlag) {
          TableColumn column;
          for (Enumeration<TableColumn> iter = GenericsUtils.uncheckedCast(table.getColumnModel().getColumns()); iter
              .hasMoreElements();) {
            column = iter.nextElement();
            // Copying current widths into preferred widths keeps user sizes through later refits,
            // which start from preferred widths.
            column.setPreferredWidth(column.getWidth());
          }

          resizingFlag = false;
        }
      }
    });

    // child rows show the objects associated with tasks, folders and change requests,
    // with the table's background and without scroll pane borders
    table.setComponentFactory(new HierarchicalTableComponentFactory() {

      /**
       * Creates a <code>TaskAssociatedObjectsView</code> with background set to the table's
       * background and border set to null. Inserts <code>TaskAssociatedObjectsView</code> into a
       * <code>JScrollPane</code> with border set to null and use this hierarchical panel as the
       * child component. All associated actions and selections propagate to the containing
       * application.
       *
       * @param table
       * @param rowElement
       * @param row
       * @return
       */
      @Override
      public Component createChildComponent(final HierarchicalTable table, final Object rowElement, final int row) {
        // Rows must be ClientObject instances. Tasks, folders and change requests each get an
        // associated-objects view inside a borderless scroll pane in a tree-like panel, and any
        // other type gets no child. Data is fetched after the view is wired to its scroll pane.
        final ClientObject clientObject = (ClientObject) rowElement;
        if (clientObject instanceof ClientTask) {
          final ClientTask clientTask = (ClientTask) clientObject;
          final TaskAssociatedObjectsView taskAssociatedObjectsView = new TaskAssociatedObjectsView(clientTask,
              getErrorSupport(), BasicObjectView.this);
          final JScrollPane scrollPane = new JScrollPane(taskAssociatedObjectsView);
          taskAssociatedObjectsView.setContainingScrollPane(scrollPane);
          taskAssociatedObjectsView.setBorder(null);
          taskAssociatedObjectsView.getTable().setBorder(null);
          scrollPane.setBorder(null);
          final TreeLikeHierarchicalPanel tree = new TreeLikeHierarchicalPanel(scrollPane);
          tree.setAutoAdjustWidth(true);
          tree.setBackground(table.getBackground());
          taskAssociatedObjectsView.fetchData();
          return tree;
        } else if (clientObject instanceof ClientFolder) {
          final ClientFolder clientFolder = (ClientFolder) clientObject;
          final FolderAssociatedTasksView folderAssociatedTasksView = new FolderAssociatedTasksView(
              clientFolder, getErrorSupport(), BasicObjectView.this);
          final JScrollPane scrollPane = new JScrollPane(folderAssociatedTasksView);
          folderAssociatedTasksView.setContainingScrollPane(scrollPane);
          folderAssociatedTasksView.setBorder(null);
          folderAssociatedTasksView.getTable().setBorder(null);
          scrollPane.setBorder(null);
          final TreeLikeHierarchicalPanel tree = new TreeLikeHierarchicalPanel(scrollPane);
          tree.setAutoAdjustWidth(true);
          tree.setBackground(table.getBackground());
          folderAssociatedTasksView.fetchData();
          return tree;
        } else if (clientObject instanceof ClientChangeRequest) {
          final ClientChangeRequest clientChangeRequest = (ClientChangeRequest) clientObject;
          final CRAssociatedTasksView crAssociatedTasksView = new CRAssociatedTasksView(clientChangeRequest,
              getErrorSupport(), BasicObjectView.this);
          final JScrollPane scrollPane = new JScrollPane(crAssociatedTasksView);
          crAssociatedTasksView.setContainingScrollPane(scrollPane);
          crAssociatedTasksView.setBorder(null);
          crAssociatedTasksView.getTable().setBorder(null);
          scrollPane.setBorder(null);
          final TreeLikeHierarchicalPanel tree = new TreeLikeHierarchicalPanel(scrollPane);
          tree.setAutoAdjustWidth(true);
          tree.setBackground(table.getBackground());
          crAssociatedTasksView.fetchData();
          return tree;
        } else {
          return null;
        }
      }

      /**
       * Performs all the necessary cleanup for the <code>BasicObjectView</code> that is placed in
       * the <code>JScrollPane</code>. Removes all children components inside the
       * <code>JScrollPane</code>.
       */
      @Override
      public void destroyChildComponent(final HierarchicalTable table, final Component c, final int row) {
        // Expects the child panel's first component to be the scroll pane. A BasicObjectView
        // inside it has its association managers cleaned up and its rows cleared before the panel
        // is emptied.
        if (c instanceof Container) {
          final Component containedComponent = ((Container) c).getComponent(0);
          if (containedComponent instanceof JScrollPane) {
            final JScrollPane scrollPane = (JScrollPane) containedComponent;
            if (scrollPane.getViewport().getView() instanceof BasicObjectView<?>) {
              final ClientObjectView view = (ClientObjectView) scrollPane.getViewport().getView();
              view.cleanupAssociationManagers();
              view.clear();
            }
          }
          ((Container) c).removeAll();
        }
      }

    });

    table.addFocusListener(new FocusAdapter() {
      @Override
      public void focusGained(final FocusEvent e) {
        // Focus that does not come from window activation or an unknown cause restores a selection
        // range from the lowest to the highest selected row, or row 0 when nothing is selected.
        // For example, rows 2 and 5 become the interval 2 to 5.
        if (e instanceof FocusEvent) {
          final FocusEvent causedFocusEvent = e;
          if (table.getRowCount() > 0 && !causedFocusEvent.getCause().equals(FocusEvent.Cause.ACTIVATION)
              && !causedFocusEvent.getCause().equals(FocusEvent.Cause.UNKNOWN)) {
            int min = table.getSelectionModel().getMinSelectionIndex();
            int max = table.getSelectionModel().getMaxSelectionIndex();
            if (min == -1) {
              min = max = 0;
            }
            table.getSelectionModel().setSelectionInterval(min, max);
          }
        }
      }
    });
  }

  private void setComparators() {
    // Uses the model's current column count, so it is re-run after columns are added or removed.
    for (int i = 0; i < getTableModel().getColumnCount(); i++) {
      final BasicObjectRowComparator rowComparator = new BasicObjectRowComparator(isChangeRequestData,
          getTableModel(), i);
      tableRowSorter.setComparator(i, rowComparator);
    }
  }

  public void removeTable() {

    // The view's own set is finished and emptied only when getCcmSelectionSet still returns it.
    if (getCcmSelectionSet() == selectionSet) {
      selectionSet.finish();
      selectionSet.addSelections(null, this);
    }

    // The listeners are detached before the empty selection is pushed and the model is cleaned, so
    // teardown does not re-enter valueChanged.
    table.removeMouseListener(this);
    table.getTableHeader().removeMouseListener(this);
    table.getSelectionModel().removeListSelectionListener(this);

    getCcmSelectionSet().addSelections((Collection<CcmSelection>) null, this);
    JavaUtils.performCleanup(CleanableWrappers.makeValueCleaner(columnModel));
    JavaUtils.performCleanup(getTableModel());
    displayedPropertiesPopup.cleanup();
    clear();
  }

  /**
   * Sets up keyboard behavior for the given table.
   *
   * @param aTable the table
   */
  @SuppressWarnings("serial")
  protected void setTableBehavior(final JTable aTable) {
    // Tab and Shift-Tab move focus out of the table instead of between cells. Only an exact Shift
    // modifier goes backward; any other combination goes forward.
    final AbstractAction tabAction = new AbstractAction() {
      @Override
      public void actionPerformed(final ActionEvent e) {
        final FocusManager lFocusManager = FocusManager.getCurrentManager();
        if (lFocusManager == null) {
          return;
        }
        final int mod = e.getModifiers();
        if (mod == ActionEvent.SHIFT_MASK) {
          lFocusManager.focusPreviousComponent(aTable);
        } else {
          lFocusManager.focusNextComponent(aTable);
        }
      }
    };
    aTable.registerKeyboardAction(tabAction, "Tab", KeyStroke.getKeyStroke(KeyEvent.VK_TAB, 0),
        JComponent.WHEN_FOCUSED);
    aTable.registerKeyboardAction(tabAction, "Shift Tab", KeyStroke.getKeyStroke(KeyEvent.VK_TAB,
        KeyEvent.SHIFT_MASK), JComponent.WHEN_FOCUSED);
    // Bind ENTER key to execute the default button action
    // this is so default actions can be 'tied' to the in-list editor
    aTable.registerKeyboardAction(new AbstractAction() {
      @Override
      public void actionPerformed(final ActionEvent e) {
        final JButton defaultButton = getRootPane().getDefaultButton();
        if (defaultButton != null) {
          defaultButton.doClick(200);
        }
      }
    }, "Enter", KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0),
        JComponent.WHEN_FOCUSED);
  }

  /** Returns the AttributeTableColumnModel used by this object. */
  public AttributeTableColumnModel getColumnModel() {
    return columnModel;
  }

  /** Returns the HierarchicalTable used by this object. */
  public JTable getTable() {
    return table;
  }

  /** Returns the index of the column by which we are currently sorted. */
  public int getSortColumn() {
    // Returns -1 without a sorter and 0 when there are no keys, which cannot be told apart from
    // sorting by model column 0.
    if (getTable().getRowSorter() == null) {
      return -1;
    }
    if (!getTable().getRowSorter().getSortKeys().isEmpty()) {
      return getTable().getRowSorter().getSortKeys().get(0).getColumn();
    }
    return 0;
  }

  /** Returns the current sort order for the table. */
  public SortOrder getSortOrder() {
    // Reports UNSORTED both without a sorter and with an empty key list.
    if (getTable().getRowSorter() == null) {
      return SortOrder.UNSORTED;
    }
    if (getTable().getRowSorter().getSortKeys().isEmpty()) {
      return SortOrder.UNSORTED;
    }
    return getTable().getRowSorter().getSortKeys().get(0).getSortOrder();
  }

  /** Returns the JScrollPane used by this object. */
  public JScrollPane getScrollPane() {
    return scrollPane;
  }

  /**
   * Context values will be added to provided selections by the buildSelectionSetItems method.
   *
   * @param key
   * @param value
   */
  public void setContext(final String key, final Object value) {
    // A later value for the same key replaces the earlier one.
    if (key == null) {
      throw new IllegalArgumentException(("Argument key cannot be null"));
    }

    if (value == null) {
      throw new IllegalArgumentException(("Argument value cannot be null"));
    }

    context.put(key, value);
  }

  public Object getContext(final String key) {
    return context.get(key);
  }

  @SuppressWarnings("unchecked")
  protected void addSelectionSetItems() {
    // Adds to the current selection; valueChanged uses this for control-clicks.
    getCcmSelectionSet().addSelections(buildSelectionSetItems(getSelectedObjects()), this);
  }

  @SuppressWarnings("unchecked")
  protected void setSelectionSetItems() {
    // Replaces the current selection; this is the default path for plain clicks.
    getCcmSelectionSet().setSelections(buildSelectionSetItems(getSelectedObjects()), this);
  }

  @SuppressWarnings("unchecked")
  protected Collection<CcmSelection> buildSelectionSetItems(final List<?> selectionsList) {

    // A null list yields an empty set.
    if (selectionsList == null) {
      return Collections.emptySet();
    }

    final Collection<CcmSelection> selectionPayload = Factories.arrayList();
    for (final Object genericRowObject : selectionsList) {
      // Properties rows are unwrapped to their client object, and each row property becomes a
      // selection context entry. View context is applied afterwards, so a context key that matches
      // a row property overwrites it.
      if (genericRowObject instanceof ClientObjectWithProperties) {
        final ClientObjectWithProperties rowObjectWithProperties = (ClientObjectWithProperties) genericRowObject;
        final CcmSelection selection = new CcmSelection(rowObjectWithProperties.getClientObject());
        selectionPayload.add(selection);
        for (final String key : (Collection<String>) rowObjectWithProperties.getProperties()) {
          final Object property = rowObjectWithProperties.getProperty(key);
          selection.setContext(key, property);
        }
      } else {
        selectionPayload.add(new CcmSelection(genericRowObject));
      }
    }
    final Collection<Map.Entry<String, Object>> contexts = context.entrySet();
    for (final CcmSelection selection : selectionPayload) {
      for (final Map.Entry<String, Object> contextEntry : contexts) {
        selection.setContext(contextEntry.getKey(), contextEntry.getValue());
      }
    }
    return selectionPayload;
  }

  public CcmSelectionSet getCcmSelectionSet() {
    return selectionSet;
  }

  // Begin ListSelectionListener interface implementation
  @Override
  public void valueChanged(final ListSelectionEvent event) {
    // Control is read from the DnD table UI; any other UI counts as no control. The handled flag
    // is set even when propagation is off.
    if (propagateSelections) {
      final TableUI tableUI = getTable().getUI();
      final boolean ctrl = tableUI instanceof DnDBasicTableUI && ((DnDBasicTableUI) tableUI).isControlDown();
      if (ctrl) {
        addSelectionSetItems();
      } else {
        setSelectionSetItems();
      }
    }
    tableClickHandled = true;
  }

  // Begin MouseListener interface implementation
  @Override
  public void mouseEntered(final MouseEvent pEvent) {
  }

  @Override
  public void mouseExited(final MouseEvent pEvent) {
  }

  @Override
  public void mousePressed(final MouseEvent pEvent) {
    // Presses on the table that did not trigger valueChanged since the last press left the
    // selection unchanged, so a left press pushes the current selection again.
    if (pEvent.getComponent().equals(getTable())) {
      if (!tableClickHandled && (pEvent.getModifiers() & InputEvent.BUTTON1_MASK) != 0) {
        setSelectionSetItems();
      }
      tableClickHandled = false;
      // A double click resolves the view row to its model row and passes that row's object to
      // handleDoubleClick; a click below the last row does nothing.
      if (!pEvent.isPopupTrigger() && pEvent.getClickCount() == 2) {
        final Point point = pEvent.getPoint();
        final int viewRow = getTable().rowAtPoint(point);
        if (viewRow >= 0) {
          final int row = getTable().convertRowIndexToModel(viewRow);
          handleDoubleClick(getTableModel().getObjectAt(row));
        }
      }
    }
    // Popup triggers are checked on press, release and click, because which event carries the
    // trigger depends on the platform.
    if (pEvent.isPopupTrigger()) {
      handlePopup(pEvent);
    }
  }

  // subclasses can override this method to handle double mouse click event on a table row
  public void handleDoubleClick(final Object object) {
    // Default does nothing; subclasses override it.
    return;
  }

  @Override
  public void mouseReleased(final MouseEvent pEvent) {
    if (pEvent.isPopupTrigger()) {
      handlePopup(pEvent);
    }
  }

  @Override
  public void mouseClicked(final MouseEvent pEvent) {
    if (pEvent.isPopupTrigger()) {
      handlePopup(pEvent);
    }
  }

  protected void handlePopup(final MouseEvent pEvent) {
    // The attribute menu opens only over the header and only when it has entries.
    if (pEvent.getComponent() == table.getTableHeader() && displayedPropertiesPopup.getComponentCount() > 0) {
      displayedPropertiesPopup.show(pEvent.getComponent(), pEvent.getX(), pEvent.getY());
    }
  }

  public void setAllowSorting(final boolean allow) {
    // Disabling cancels the current primary sort before clearing the flag.
    if (!allow) {
      cancelSorting();
    }
    allowSort = allow;
  }

  public void cancelSorting() {
    // Replaces the sorter's keys with a single UNSORTED key on the former primary column and
    // clears its icon; the sortKeys list is left unchanged.
    if (getTable().getRowSorter() != null && !getTable().getRowSorter().getSortKeys().isEmpty()) {
      final int column = getTable().getRowSorter().getSortKeys().get(0).getColumn();
      final TableColumn c = columnModel.getTableColumnForModelIndex(column);
      final SortKey key = new SortKey(c.getModelIndex(), SortOrder.UNSORTED);
      getTable().getRowSorter().setSortKeys(Collections.singletonList(key));

      ((SortableTableHeaderRenderer) c.getHeaderRenderer()).setSortIcon(SortOrder.UNSORTED);
      getTable().getTableHeader().repaint();
    }
  }

  protected void setSelectionMode(final int selectionMode) {
    getTable().getSelectionModel().setSelectionMode(selectionMode);
  }

  /**
   * Returns a list of the selected objects.
   *
   * @return List of selected objects.
   */
  public List<T> getSelectedObjects() {
    // Objects come back in the order of the selected view rows, resolved to model rows; no
    // selection yields an empty list.
    final int[] rows = getSelectedIndices();
    if (rows.length == 0) {
      return Collections.emptyList();
    }
    return getTableModel().getObjectsAt(rows);
  }

  public List<T> getRowObjects(final int[] rows) {
    if (rows.length == 0) {
      return Collections.emptyList();
    }
    return getTableModel().getObjectsAt(rows);
  }

  // viewIndex -> modelIndex
  public int[] getSelectedIndices() {
    // Converts each selected view index to its model index through the row sorter.
    final int[] viewRows = table.getSelectedRows();
    final int[] modelRows = new int[viewRows.length];

    for (int i = 0; i < viewRows.length; i++) {
      modelRows[i] = getTable().convertRowIndexToModel(viewRows[i]);
    }
    return modelRows;
  }

  public List<T> getRowObjects() {
    return getTableModel().getAllObjects();
  }

  // viewIndex -> modelIndex
  public int getModelRowIndex(final int viewIndex) {
    return getTable().convertRowIndexToModel(viewIndex);
  }

  /**
   * The index is a view row. When that row is not fully visible, the viewport jumps so the row's
   * top-left corner is at the viewport origin.
   */
  public void addRowSelection(final int index) {
    getTable().addRowSelectionInterval(index, index);
    // make the table scroll to the selected row if it isn't visible
    final Rectangle cellRect = table.getCellRect(index, 0, true);
    if (!scrollPane.getViewport().getViewRect().contains(cellRect)) {
      scrollPane.getViewport().setViewPosition(cellRect.getLocation());
    }
  }

  @Override
  public void selectionSet(final SelectionEvent event) {
    if (table != null && table.getRowCount() > 0) {
      propagateSelections = false;
      table.clearSelection();
      propagateSelections = true;
    }
  }

  @Override
  public void selectionAdded(final SelectionEvent event) {
  }

  @Deprecated
  public void displayObjects(final T[] data) {
    setObjects(Arrays.asList(data));
  }

  /* Displays objects. */
  public void displayObjects(final Collection<? extends T> data) {
    // The data is copied into a new list; null is passed through to setObjects.
    setObjects(data != null ? Factories.arrayList(data) : null);
  }

  /** Common code for display and displayObjects methods. */
  public void setObjects(final Collection<? extends T> data) {
    // The first row's object decides hierarchy, using the unwrapped client object for the
    // properties model. Only non-hierarchy types turn hierarchy off, and setObjects never turns it
    // back on. Empty data leaves the mode unchanged.
    assert (getTableModel() != null);
    if (getTableModel() != null) {
      getTableModel().setObjects(data);

      if (getTableModel().getRowCount() > 0) {
        Object element;
        if (getTableModel() instanceof ClientObjectWithPropertiesTableModel) {
          element = ((ClientObjectWithPropertiesTableModel<?>) getTableModel()).getClientObjectAt(0);
        } else {
          element = getTableModel().getObjectAt(0);
        }
        if (automaticHierarchyManagement && !isHierarchyType(element)) {
          table.setIsHierarchicalTable(false);
        }
      }
    }
  }

  /**
   * Tasks, folders and change requests have child views; folder templates count only on the
   * process-rule panes.
   */
  private boolean isHierarchyType(final Object element) {
    boolean isHierarchy = false;
    isHierarchy |= element instanceof ClientTask;
    isHierarchy |= element instanceof ClientFolder;
    isHierarchy |= element instanceof ClientChangeRequest;

    // special case for rules associated with process rule: folder template
    isHierarchy |= element instanceof ClientFolderTemplate && isProcessRulePane();
    return isHierarchy;
  }

  private boolean isProcessRulePane() {
    // special case for rules associated with process rule: folder template
    boolean isProcessRulePane = false;
    try {
      // The "selectionPane" context must be an Integer matching one of the two process-rule pane
      // constants; any other type is ignored.
      final Object value = getContext("selectionPane");
      if (value != null) {
        final int context = (Integer) value;
        isProcessRulePane |= context == PaneManager.PROCESS_RULE_PROPERTY_PANE;
        isProcessRulePane |= context == PaneManager.PROCESS_RULE_WORK_TAB;
      }
    } catch (final ClassCastException cce) {
    }
    return isProcessRulePane;
  }

  /** Sets whether to use the hierarchical view or not. */
  public void useHierarchicalView(final boolean flag) {
    // Explicit calls stop setObjects from overriding the mode afterwards.
    automaticHierarchyManagement = false;
    table.setIsHierarchicalTable(flag);
  }

  public void clear() {
    // Clearing uses the same path as loading, so hierarchy is unaffected.
    setObjects(Collections.<T> emptyList());
  }

  @Override
  public void propertiesAdded(final Collection<String> names) {
    // Adds columns, fires both preferences, then re-binds the sorter to the model and rebuilds
    // comparators for the new column count.
    columnModel.addAdditionalProperties(names);
    firePreferenceChange(ADDITIONAL_ATTRIBUTES);
    firePreferenceChange(DISPLAYED_ATTRIBUTES);
    tableRowSorter.setModel(getTableModel());
    getTableModel().setRowSorter(tableRowSorter);
    setComparators();
  }

  @Override
  public void propertiesRemoved(final Collection<String> names) {
    // Sorting and filtering are cancelled before removal, while each name still resolves to a
    // model index.
    for (final String name : names) {
      cancelSortingAndFilteringForAttribute(name);
    }

    columnModel.removeAdditionalProperties(names);
    firePreferenceChange(ADDITIONAL_ATTRIBUTES);
    firePreferenceChange(DISPLAYED_ATTRIBUTES);
    tableRowSorter.setModel(getTableModel());
    getTableModel().setRowSorter(tableRowSorter);
    setComparators();
  }

  @Override
  public void displayedChange(final String property, final boolean displayed) {
    // Hiding cancels sort and filter, hides the column and drops its rank. In both cases the
    // columns are refit with -1 and the displayed list is fired.
    if (displayed) {
      columnModel.showAttribute(property);
    } else {
      cancelSortingAndFilteringForAttribute(property);
      columnModel.hideAttribute(property);
      removeSortKeyForColumn(columnModel.getModelIndexForAttributeName(property));
    }
    getTable().sizeColumnsToFit(-1);
    firePreferenceChange(DISPLAYED_ATTRIBUTES);
  }

  protected void setDisplayedPropertiesPopup(final DisplayedPropertiesPopup displayedPropertiesPopup) {
    this.displayedPropertiesPopup = displayedPropertiesPopup;
  }

  protected DisplayedPropertiesPopup getDisplayedPropertiesPopup() {
    return displayedPropertiesPopup;
  }

  /**
   * Subclasses turn propagation off around programmatic selection changes and must turn it back on
   * afterwards.
   */
  protected void setPropagateSelections(final boolean propagate) {
    this.propagateSelections = propagate;
  }

  protected boolean isPropagateSelections() {
    return propagateSelections;
  }
  /**
   * Writes each preference event into client preferences under the key given for that property.
   * Property names it does not know are ignored.
   */
  private static final class BasicObjectViewPropertyChangeListener implements PropertyChangeListener {
    private final String displayedAttributesUserPreferenceKey;
    private final String additionalPropertiesUserPreferenceKey;
    private final String columnSizesUserPreferenceKey;

    public BasicObjectViewPropertyChangeListener(final String displayedAttributesUserPreferenceKey,
        final String additionalPropertiesUserPreferenceKey, final String columnSizesUserPreferenceKey) {
      this.displayedAttributesUserPreferenceKey = displayedAttributesUserPreferenceKey;
      this.additionalPropertiesUserPreferenceKey = additionalPropertiesUserPreferenceKey;
      this.columnSizesUserPreferenceKey = columnSizesUserPreferenceKey;
    }

    public void propertyChange(final PropertyChangeEvent evt) {
      final String name = evt.getPropertyName();
      // Every value fired by firePreferenceChange is a String.
      final String value = (String) evt.getNewValue();
      if (name.equals(DISPLAYED_ATTRIBUTES)) {
        CcmClient.setPreference(displayedAttributesUserPreferenceKey, value);
      } else if (name.equals(ADDITIONAL_ATTRIBUTES)) {
        CcmClient.setPreference(additionalPropertiesUserPreferenceKey, value);
      } else if (name.equals(COLUMN_SIZE)) {
        CcmClient.setPreference(columnSizesUserPreferenceKey, value);
      }
    }
  }

  /**
   * Advertises move and copy as source actions but refuses every import, so drops on the table go
   * through the view's own DropTarget.
   */
  private static final class DummyTransferHandler extends TransferHandler {
    private static final long serialVersionUID = 1L;

    @Override
    public int getSourceActions(final JComponent component) {
      return TransferHandler.MOVE | TransferHandler.COPY;
    }

    @Override
    public boolean canImport(final JComponent component, final DataFlavor[] flavors) {
      return false;
    }

  }
}
