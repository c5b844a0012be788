package com.torlavex.cm.ccm_client.panes;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.CcmClient;
import com.torlavex.cm.ccm_client.CcmFrame;
import com.torlavex.cm.ccm_client.ContextMenuManager;
import com.torlavex.cm.ccm_client.actions.UnknownActionException;
import com.torlavex.cm.ccm_client.components.ChooseObjectView;
import com.torlavex.cm.ccm_client.components.ClientObject;
import com.torlavex.cm.ccm_client.components.ClientObjectWithProperties;
import com.torlavex.cm.ccm_client.components.IconListCellRenderer;
import com.torlavex.cm.ccm_client.components.IconListEntry;
import com.torlavex.cm.ccm_client.components.QueryCallbackInterface;
import com.torlavex.cm.ccm_client.components.StatusLine;
import com.torlavex.cm.ccm_client.components.query.InteractiveQueryEditor;
import com.torlavex.cm.ccm_client.util.BusyIndicatorFactory;
import com.torlavex.cm.ccm_client.util.CcmActionSet;
import com.torlavex.cm.ccm_client.util.ComboBoxes;
import com.torlavex.cm.ccm_client.util.ErrorSupport;
import com.torlavex.cm.ccm_client.util.GuiTools;
import com.torlavex.cm.ccm_client.util.exceptions.MissingValueException;
import com.torlavex.cm.ccm_client.util.query.QueryHelper;
import com.torlavex.cm.ccm_client.util.query.QueryType;
import com.torlavex.cm.ccm_client.util.threadpool.CcmSwingWorker;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.util.Factories;
import com.torlavex.cm.util.GenericsUtils;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.HeadlessException;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.Serializable;
import java.text.MessageFormat;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.JTextArea;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;
import javax.swing.border.SoftBevelBorder;

/**
 * <p>
 * The SelectDialog class serves as a modal dialog for allowing a user to select object(s) with a
 * query builder.
 * </p>
 */
@Version("%full_filespec: SelectDialog.java,BJ#77:java:UJ#1 %")
public class SelectDialog<T extends ClientObject> implements ActionListener, PropertyChangeListener, QueryCallbackInterface, Serializable {

  private static final long serialVersionUID = 1L;

  private static final int BUTTON_GAP = 5;

  private final StatusLine statusLine = new StatusLine();

  /** The error interface to be used for displaying error messages. */
  private final ErrorSupport errorSupport = new ErrorSupport();

  /** The top level dialog. */
  private Window dialog;

  /** The type of query we are performing. */
  private final Collection<QueryType> queryType = Factories.treeSet();

  /** MULTIPLE or SINGLE. */
  private SelectionMode selectionMode;

  /** The preference key that is used to store dialog's horizontal size. */
  private String widthUserPreferenceKey;

  /** The preference key that is used to store dialog's vertical size. */
  private String heightUserPreferenceKey;

  /** OK_PRESSED or CANCEL_PRESSED. */
  private int returnValue = CANCEL_PRESSED;

  /**
   * Modifier keys held when the selection was confirmed.
   */
  private int modifiers;

  /**
   * A query condition that every query the dialog runs must also meet; null for none.
   */
  private String addonQueryString;

  /** The list of selected objects. */
  private final List<T> selectedObjects = Factories.arrayList();

  /** A button to manually perform the currently selected query. */
  private final JButton doQueryButton = new JButton();

  /** All queries available for choosing in the GUI. */
  private final List<QueryHelper> queryChooserQueries = Factories.arrayList();

  /** The queryChooser combo box. */
  private JComboBox queryChooser;

  /** Maps a query to the associated query editor. */
  private final Map<QueryType, InteractiveQueryEditor<?>> queryEditor = Factories.hashMap();

  /** The query editor currently displayed in the dialog. */
  private InteractiveQueryEditor<?> displayedQueryEditor;

  /** The 'Ok' button. */
  private JButton okButton;

  /** The 'Cancel' button. */
  private JButton cancelButton;

  /** The action buttons available. */
  protected final Collection<JButton> actionButtons = Factories.arrayList();

  /** The panel where the query editors appear. */
  private final JComponent queryEditorPanel = new JPanel(new GridLayout());

  /** Whether or not to automatically execute a query when its parameters change. */
  private boolean autoExecuteQuery;

  /** The view where the objects selected will be displayed, selected, and etc. */
  private ChooseObjectView<T> chooseObjectView;

  /** The query currently being executed. */
  private QueryHelper query;

  private boolean isChangeRequestData;

  private static final String QUERY_ATTRIBUTE_NAME = "%query";

  private static final String PERFORM_QUERY_ICON_PATH = "/com/torlavex/cm/resource/images/perform_query.gif";

  public static final int CANCEL_PRESSED = 0;

  public static final int OK_PRESSED = 1;

  public static final int ERROR_OCCURRED = -1;

  public enum SelectionMode {
    SINGLE, MULTIPLE
  }

  public enum EditorDisplayMode {
    SHOW_EDITOR, NO_EDITOR
  }

  public enum StartQueryMode {
    RUN_QUERY, WAIT_QUERY
  }

  public SelectDialog() {
    this(false);
  }

  /**
   * SelectDialog constructor.
   * 
   * @param isChangeRequestData Boolean to indicate data being displayed from Change Requests
   */
  public SelectDialog(final boolean isChangeRequestData) {
    GuiTools.assertEventDispatchThread();
    this.isChangeRequestData = isChangeRequestData;

    // Errors go both to the dialog's own status line and to the client-wide message manager. The
    // latter is detached when showDialog ends.
    errorSupport.addErrorListener(statusLine);
    errorSupport.addErrorListener(CcmClient.getMessageManager());
  }

  /**
   * Returns the status line for the dialog.
   * 
   * @return the status line for the dialog
   */
  protected StatusLine getStatusLine() {
    return statusLine;
  }

  /**
   * Invoke the query chooser dialog.
   * 
   * @param parent the parent component for this dialog
   * @param dialogTitle the title of the dialog
   * @param message the message to display to the user
   * @param queryType the type of query to display
   * @param displayMode whether or not to display the query editor
   * @param queryHelper the query to initially display in the dialog
   * @param startQueryMode the RUN_QUERY or WAIT_QUERY
   * @param actions a list of action command names that are associated with buttons. Buttons will
   *          appear in the dialog in the order given in the list.
   * @param selectionMode SINGLE for a single-select table, MULTIPLE for multiple.
   * @param objectList a list of objects to display in the dialog.
   * @param beginSearchMessage the message to display in the table before the search is performed
   * @param noResultsFoundMessage the message to display after a search has failed
   * @param resultTemplateMessage the template message to display for the search results
   * @param attributeFilteredName the attribute name to search for given the filtering method
   * @param attributeFilteredValue the attribute value to search for given the filtering method
   * @param comparatorMode the comparison method used for filtered attributes
   * @param multipleFilteringAttributeNames a list of attribute names to search for
   * @param multipleFilteringAttributeValues a list of attribute values to search for
   * @param widthUserPreferenceKey the user preference key for the dialog's width
   * @param heightUserPreferenceKey the user preference key for the dialog's height
   * @return OK_PRESSED if Ok button was clicked, CANCEL_PRESSED if dialog canceled
   */
  public int showDialog(final Component parent, final String dialogTitle, final String message, final QueryType queryType,
                        final EditorDisplayMode displayMode, final QueryHelper queryHelper, final StartQueryMode startQueryMode,
                        final String actions, final SelectionMode selectionMode, final Collection<? extends T> objectList,
                        final String beginSearchMessage, final String noResultsFoundMessage, final String resultTemplateMessage,
                        final String attributeFilteredName, final String attributeFilteredValue, final String comparatorMode,
                        final String multipleFilteringAttributeNames, final String multipleFilteringAttributeValues,
                        final String widthUserPreferenceKey, final String heightUserPreferenceKey) {
    // Wraps the single type in a one-element collection and delegates.
    return showDialog(parent, dialogTitle, message, (Collection<QueryType>)Collections.singleton(queryType), displayMode, queryHelper,
                      startQueryMode, actions, selectionMode, objectList, beginSearchMessage, noResultsFoundMessage,
                      resultTemplateMessage, attributeFilteredName, attributeFilteredValue, comparatorMode,
                      multipleFilteringAttributeNames, multipleFilteringAttributeValues, widthUserPreferenceKey,
                      heightUserPreferenceKey);
  }

  /**
   * Invoke the query chooser dialog.
   * 
   * @param parent the parent component for this dialog
   * @param dialogTitle the title of the dialog
   * @param message the message to display to the user
   * @param queryTypes a set of query types that can be displayed to the user in the query chooser.
   *          The order of iteration is preserved, so the first element in the set will be the
   *          initially selected query type.
   * @param displayMode whether or not to display the query editor
   * @param queryHelper the query to initially display in the dialog
   * @param startQueryMode the RUN_QUERY or WAIT_QUERY
   * @param actions a list of action command names that are associated with buttons. Buttons will
   *          appear in the dialog in the order given in the list.
   * @param selectionMode SINGLE for a single-select table, MULTIPLE for multiple.
   * @param objectList a list of objects to display in the dialog.
   * @param beginSearchMessage the message to display in the table before the search is performed
   * @param noResultsFoundMessage the message to display after a search has failed
   * @param resultTemplateMessage the template message to display for the search results
   * @param attributeFilteredName the attribute name to search for given the filtering method
   * @param attributeFilteredValue the attribute value to search for given the filtering method
   * @param comparatorMode the comparison method used for filtered attributes
   * @param multipleFilteringAttributeNames a list of attribute names to search for
   * @param multipleFilteringAttributeValues a list of attribute values to search for
   * @param widthUserPreferenceKey the user preference key for the dialog's width
   * @param heightUserPreferenceKey the user preference key for the dialog's height
   * @return OK_PRESSED if Ok button was clicked, CANCEL_PRESSED if dialog canceled
   */
  public int showDialog(final Component parent, final String dialogTitle, final String message,
                        final Collection<QueryType> queryTypes, final EditorDisplayMode displayMode,
                        final QueryHelper queryHelper, final StartQueryMode startQueryMode, final String actions,
                        final SelectionMode selectionMode, final Collection<? extends T> objectList,
                        final String beginSearchMessage, final String noResultsFoundMessage,
                        final String resultTemplateMessage, final String attributeFilteredName,
                        final String attributeFilteredValue, final String comparatorMode,
                        final String multipleFilteringAttributeNames, final String multipleFilteringAttributeValues,
                        final String widthUserPreferenceKey, final String heightUserPreferenceKey) {

    GuiTools.assertEventDispatchThread();
    this.selectionMode = selectionMode;
    this.widthUserPreferenceKey = widthUserPreferenceKey;
    this.heightUserPreferenceKey = heightUserPreferenceKey;

    queryType.clear();
    queryType.addAll(queryTypes);

    // Editors exist only in SHOW_EDITOR mode. In NO_EDITOR mode the map stays empty,
    // displayedQueryEditor stays null, and executeQuery uses the chooser entry.
    if (displayMode == EditorDisplayMode.SHOW_EDITOR) {
      for (final QueryType qt : queryTypes) {
        queryEditor.put(qt, qt.getQueryEditor(getErrorSupport()));
      }
    }

    // Without a parent a frame is used instead. A frame is not modal, so setVisible below returns
    // at once and the result reflects the state at that moment.
    if (parent == null) {
      dialog = new SelectJFrame(dialogTitle) {
        @Override
        public void cleanupFrame() {
          super.cleanupFrame();
          chooseObjectView.removeTable();
        }

        @Override
        public void windowClosing(final WindowEvent e) {
          cleanupObjectListeners();
        }
      };
    }
    else {
      // The owner is the parent itself if it is a Frame, otherwise its enclosing Frame. When
      // neither exists, the owner is null and Swing falls back to a shared hidden owner.
      final Frame f = parent instanceof Frame ? (Frame)parent : (Frame)SwingUtilities.getAncestorOfClass(Frame.class, parent);
      // The dialog is modal, so setVisible below blocks until the dialog is disposed. Everything
      // after it runs only once the user has closed the dialog.
      dialog = new SelectJDialog(f, dialogTitle, true) {
        @Override
        public void cleanupDialog() {
          GuiTools.assertEventDispatchThread();
          super.cleanupDialog();
          chooseObjectView.removeTable();
        }

        // This replaces the listener method inherited from SelectJDialog entirely. On closing,
        // only the table contents are cleared; cleanupDialog runs later from windowClosed.
        @Override
        public void windowClosing(final WindowEvent e) {
          cleanupObjectListeners();
        }

        // Another view can end the selection through this path, bypassing the Ok button and its
        // eligibility check. The return value is set before dispose so that the blocked setVisible
        // call returns OK_PRESSED. The objects are stored as given; ClientObjectWithProperties
        // entries are not unwrapped here as they are in actionPerformed.
        @Override
        public void selectObjectsAndDispose(final Collection<? extends ClientObject> objects) {
          setReturnValue(OK_PRESSED);
          final List<T> selectedObjectList = (List<T>)GenericsUtils.uncheckedCast(objects);
          setSelectedObjects(selectedObjectList);
          dispose();
        }

      };
    }

    // Every resize is written to the two preference keys, so the next dialog opened with the same
    // keys starts at this size.
    dialog.addComponentListener(new ComponentAdapter() {
      @Override
      public void componentResized(final ComponentEvent ce) {
        GuiTools.assertEventDispatchThread();
        CcmClient.setPreference(SelectDialog.this.widthUserPreferenceKey, Integer.toString(dialog.getWidth()));
        CcmClient.setPreference(SelectDialog.this.heightUserPreferenceKey, Integer.toString(dialog.getHeight()));
      }
    });

    // getSize never returns null. It falls back to 500 x 300 when a preference is absent or not a
    // number.
    final Dimension size = getSize();
    if (size != null) {
      dialog.setSize(size);
    }
    // Placed after sizing, so centring uses the final size. A null parent centres the window on
    // the screen.
    dialog.setLocationRelativeTo(parent);

    // Build the main content panel
    final JComponent contentPanel = buildContentPanel(message, displayMode, beginSearchMessage, noResultsFoundMessage,
                                                      resultTemplateMessage, attributeFilteredName, attributeFilteredValue,
                                                      comparatorMode, multipleFilteringAttributeNames,
                                                      multipleFilteringAttributeValues);

    // Build the OK/Cancel button panel
    final JComponent outerButtonPanel = new JPanel(new BorderLayout());
    // This must run after the dialog window exists, because the Ok button is registered as the
    // default button on the dialog's root pane.
    final JComponent buttonPanel = buildButtonPanel(actions);
    outerButtonPanel.add(buttonPanel, BorderLayout.LINE_END);

    // Create the panel the holds the expansion panel, if there is one
    final JComponent expansionPanel = createExpansionPanel();

    // Start laying out the dialog
    final GridBagConstraints contentPanelGBC = new GridBagConstraints();
    // Each panel takes its own full row. Only the content panel grows, in both directions.
    contentPanelGBC.gridwidth = GridBagConstraints.REMAINDER;
    contentPanelGBC.fill = GridBagConstraints.BOTH;
    contentPanelGBC.weightx = 1.0;
    contentPanelGBC.weighty = 1.0;

    final GridBagConstraints expansionPanelGBC = new GridBagConstraints();
    expansionPanelGBC.gridwidth = GridBagConstraints.REMAINDER;
    // The expansion panel sits at the leading edge, 2 pixels below the content. The button panel
    // sits at the trailing edge, BUTTON_GAP pixels below.
    expansionPanelGBC.anchor = GridBagConstraints.LINE_START;
    expansionPanelGBC.insets.top = 2;

    final GridBagConstraints outerButtonPanelGBC = new GridBagConstraints();
    outerButtonPanelGBC.gridwidth = GridBagConstraints.REMAINDER;
    outerButtonPanelGBC.anchor = GridBagConstraints.LINE_END;
    outerButtonPanelGBC.insets.top = BUTTON_GAP;

    final JComponent outerPanel = new JPanel(new GridBagLayout());
    outerPanel.add(contentPanel, contentPanelGBC);
    if (expansionPanel != null) {
      outerPanel.add(expansionPanel, expansionPanelGBC);
    }
    outerPanel.add(outerButtonPanel, outerButtonPanelGBC);
    outerPanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));

    // The cast holds because both window classes created above implement SelectWindow; Window
    // itself has no content pane.
    final Container rootPanel = ((SelectWindow)dialog).getContentPane();
    rootPanel.setLayout(new BorderLayout());
    rootPanel.add(outerPanel, BorderLayout.CENTER);
    rootPanel.add(buildStatusBar(), BorderLayout.PAGE_END);

    // Add an escape-key mapping for closing the dialog
    final AbstractAction exitAction = new AbstractAction() {
      @Override
      public void actionPerformed(final ActionEvent e) {
        dispose();
      }
    };
    ((SelectWindow)dialog).getRootPane().registerKeyboardAction(exitAction, "Exit",
                                                                KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0),
                                                                JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);

    // Set the default query editor to be displayed
    if (!queryEditor.isEmpty()) {
      // Shows the editor of the entry selected in the chooser; a later selection can replace it.
      setQueryEditor(queryEditor.get(queryChooserQueries.get(queryChooser.getSelectedIndex()).getQueryType()));
    }

    // Set the initial query parameters when the dialog is first loaded
    if (queryHelper != null && queryTypes.contains(queryHelper.getQueryType())) {
      // Auto-execution is turned off while the initial query is applied. Selecting the chooser
      // entry at the next step fires actionPerformed, which would otherwise run a named query
      // straight away. It is turned back on after the initial setup.
      autoExecuteQuery = false;

      if (queryChooser != null) {
        final int queryHandle = addQueryToChooser(queryHelper);
        // If the index changes, the resulting action event can swap or remove the displayed
        // editor. A named query hides the editor, so displayedQueryEditor below reflects the
        // selected entry.
        queryChooser.setSelectedIndex(queryHandle);
      }

      boolean okToExecuteQuery = true;
      if (displayedQueryEditor != null) {
        // A false result means the editor cannot show this query. The query name is reported and
        // the query is not run.
        if (!displayedQueryEditor.setQuery(queryHelper)) {
          final String displayMessage = MessageFormat.format(GuiTools.getNotification("QUERY_CANNOT_BE_DISPLAYED"), queryHelper.getQueryName());
          statusLine.setStatusLineText(displayMessage);
          okToExecuteQuery = false;
        }
        else {
          statusLine.statusLineClear();
        }
      }

      if ((okToExecuteQuery) && (startQueryMode == StartQueryMode.RUN_QUERY)) {
        final List<?> queryClauses = queryHelper.getQueryClauses();
        // An empty query, with no query string and no clauses, is never executed, even in
        // RUN_QUERY mode.
        if (queryHelper.getQueryString().length() >0 || (queryClauses != null && !queryClauses.isEmpty())) {
          // Without a query editor, the query replaces the selected entry of the chooser queries
          if (displayMode == EditorDisplayMode.NO_EDITOR) {
            queryChooserQueries.set(queryChooser.getSelectedIndex(), queryHelper);
          }
          executeQuery();
        }
      }
    }

    // Display the list of objects in the dialog table if there are any
    if ((objectList != null) && (!objectList.isEmpty())) {
      // The count fills the {0} placeholder of the template for the inferred type; for example, 3
      // objects give the template text with 3 in place of {0}.
      chooseObjectView.displayObjects(objectList);

      final String template = QueryHelper.getResultTemplate(QueryType.inferQueryType(objectList));
      final String displayMessage = MessageFormat.format(template, objectList.size());
      statusLine.setStatusLineText(displayMessage);
    }

    autoExecuteQuery = true;

    // The dialog listens to client property changes only while it is shown. For the modal dialog,
    // the listener is removed once the user has closed it.
    CcmClient.addPropertyChangeListener(this);
    customizeDialogBeforeShow();
    dialog.setVisible(true);
    CcmClient.removePropertyChangeListener(this);
    // Only the message manager is detached; the status line stays an error listener.
    errorSupport.removeErrorListener(CcmClient.getMessageManager());

    // OK_PRESSED is set by the Ok path or by selectObjectsAndDispose. Otherwise the value keeps
    // CANCEL_PRESSED, unless a subclass has called setReturnValue.
    return returnValue;
  }

  /**
   * Invoke the query chooser dialog.
   * 
   * @param parent the parent component for this dialog
   * @param dialogTitle the title of the dialog
   * @param message the message to display to the user
   * @param queryType the type of query to display
   * @param queryHelper the query to initially display in the dialog
   * @param actions a list of action command names that are associated with buttons. Buttons will
   *          appear in the dialog in the order given in the list.
   * @param selectionMode SINGLE for a single-select table, MULTIPLE for multiple.
   * @param beginSearchMessage the message to display in the table before the search is performed
   * @param noResultsFoundMessage the message to display after a search has failed
   * @param resultTemplateMessage the template message to display for the search results
   * @param attributeFilteredName the attribute name to search for given the filtering method
   * @param attributeFilteredValue the attribute value to search for given the filtering method
   * @param comparatorMode the comparison method used for filtered attributes
   * @param multipleFilteringAttributeNames a list of attribute names to search for
   * @param multipleFilteringAttributeValues a list of attribute values to search for
   * @param widthUserPreferenceKey the user preference key for the dialog's width
   * @param heightUserPreferenceKey the user preference key for the dialog's height
   * @return OK_PRESSED if Ok button was clicked, CANCEL_PRESSED if dialog canceled
   */
  public int showDialog(final Component parent, final String dialogTitle, final String message,
                        final QueryType queryType, final QueryHelper queryHelper, final StartQueryMode startQueryMode,
                        final String actions, final SelectionMode selectionMode, final String beginSearchMessage,
                        final String noResultsFoundMessage, final String resultTemplateMessage,
                        final String attributeFilteredName, final String attributeFilteredValue,
                        final String comparatorMode, final String multipleFilteringAttributeNames,
                        final String multipleFilteringAttributeValues, final String widthUserPreferenceKey,
                        final String heightUserPreferenceKey) {
    return showDialog(parent, dialogTitle, message, queryType, EditorDisplayMode.SHOW_EDITOR, queryHelper, startQueryMode,
                      actions, selectionMode, null, beginSearchMessage, noResultsFoundMessage, resultTemplateMessage,
                      attributeFilteredName, attributeFilteredValue, comparatorMode, multipleFilteringAttributeNames,
                      multipleFilteringAttributeValues, widthUserPreferenceKey, heightUserPreferenceKey);
  }

  /**
   * Invoke the object-chooser dialog.
   * 
   * @param parent the parent component for this dialog
   * @param dialogTitle the title of the dialog
   * @param message the message to display to the user
   * @param queryType the type of query to display
   * @param actions a list of command names that are associated with buttons. The buttons will
   *          appear in the dialog in the order given in the list.
   * @param selectionMode SINGLE for a single-select table, MULTIPLE for multiple.
   * @param objectList a list of objects to display in the dialog.
   * @param beginSearchMessage the message to display in the table before the search is performed
   * @param noResultsFoundMessage the message to display after a search has failed
   * @param resultTemplateMessage the template message to display for the search results
   * @param attributeFilteredName the attribute name to search for given the filtering method
   * @param attributeFilteredValue the attribute value to search for given the filtering method
   * @param comparatorMode the comparison method used for filtered attributes
   * @param multipleFilteringAttributeNames a list of attribute names to search for
   * @param multipleFilteringAttributeValues a list of attribute values to search for
   * @param widthUserPreferenceKey the user preference key for the dialog's width
   * @param heightUserPreferenceKey the user preference key for the dialog's height
   */
  public int showDialog(final Component parent, final String dialogTitle, final String message,
                        final QueryType queryType, final String actions, final SelectionMode selectionMode,
                        final Collection<? extends T> objectList, final String beginSearchMessage,
                        final String noResultsFoundMessage, final String resultTemplateMessage,
                        final String attributeFilteredName, final String attributeFilteredValue,
                        final String comparatorMode, final String multipleFilteringAttributeNames,
                        final String multipleFilteringAttributeValues, final String widthUserPreferenceKey,
                        final String heightUserPreferenceKey) {
    return showDialog(parent, dialogTitle, message, queryType, EditorDisplayMode.NO_EDITOR, null, StartQueryMode.WAIT_QUERY,
                      actions, selectionMode, objectList, beginSearchMessage, noResultsFoundMessage, resultTemplateMessage,
                      attributeFilteredName, attributeFilteredValue, comparatorMode, multipleFilteringAttributeNames,
                      multipleFilteringAttributeValues, widthUserPreferenceKey, heightUserPreferenceKey);
  }

  public Window getDialog() {
    return dialog;
  }

  /**
   * Builds a panel that contains a queryChooser, queryEditor, and table.
   * 
   * @param beginSearchMessage the message to display in the table before the search is performed
   * @param noResultsFoundMessage the message to display after a search has failed
   * @param resultTemplateMessage the template message to display for the search results
   * @param attributeFilteredName the attribute name to search for given the filtering method
   * @param attributeFilteredValue the attribute value to search for given the filtering method
   * @param comparatorMode the comparison method used for filtered attributes
   * @param multipleFilteringAttributeNames a list of attribute names to search for
   * @param multipleFilteringAttributeValues a list of attribute values to search for
   * @return a content panel
   */
  private JComponent buildContentPanel(final String message, final EditorDisplayMode displayMode,
                                       final String beginSearchMessage, final String noResultsFoundMessage,
                                       final String resultTemplateMessage, final String attributeFilteredName,
                                       final String attributeFilteredValue, final String comparatorMode,
                                       final String multipleFilteringAttributeNames,
                                       final String multipleFilteringAttributeValues) {

    GuiTools.assertEventDispatchThread();

    final JComponent inputQueryPanel = new JPanel(new GridBagLayout());
    final GridBagConstraints labelGBC = new GridBagConstraints();
    labelGBC.gridwidth = GridBagConstraints.REMAINDER;
    labelGBC.fill = GridBagConstraints.HORIZONTAL;
    labelGBC.weightx = 1;

    // The clone keeps the full-row gridwidth but also grows vertically, so the object table takes
    // the spare height.
    final GridBagConstraints expandingGBC = (GridBagConstraints)labelGBC.clone();
    expandingGBC.fill = GridBagConstraints.BOTH;
    expandingGBC.weightx = 1;
    expandingGBC.weighty = 1;

    // Display a message describing the dialog to the user
    if (message != null) {
      // A read-only text area with the panel's background looks like a label but can hold several
      // lines. Line wrapping is off, so lines break only at newline characters.
      final JTextArea textArea = new JTextArea(message);
      textArea.setEditable(false);
      textArea.setBorder(BorderFactory.createEmptyBorder());
      textArea.setBackground(inputQueryPanel.getBackground());
      inputQueryPanel.add(textArea, labelGBC);
      inputQueryPanel.add(Box.createVerticalStrut(2), labelGBC);
    }

    // Display the query chooser and the optional button for performing the query
    buildQueryChooser();
    if (displayMode == EditorDisplayMode.SHOW_EDITOR) {
      doQueryButton.setIcon(new ImageIcon(SelectDialog.class.getResource(PERFORM_QUERY_ICON_PATH)));
      doQueryButton.setToolTipText(GuiTools.getLabel("QueryButtonTooltip"));
      doQueryButton.addActionListener(this);

      final GridBagConstraints horizontallyExpandingGBC = new GridBagConstraints();
      horizontallyExpandingGBC.fill = GridBagConstraints.HORIZONTAL;
      horizontallyExpandingGBC.weightx = 1;

      final GridBagConstraints endLabelGBC = new GridBagConstraints();
      endLabelGBC.gridwidth = GridBagConstraints.REMAINDER;
      endLabelGBC.anchor = GridBagConstraints.PAGE_END;


      // One row: a label, a 2 pixel gap, the chooser, glue that takes the spare width, and the
      // query button closing the row.
      inputQueryPanel.add(new JLabel(GuiTools.getLabel("QueryOptions")));
      inputQueryPanel.add(Box.createHorizontalStrut(2));
      inputQueryPanel.add(queryChooser);
      inputQueryPanel.add(Box.createGlue(), horizontallyExpandingGBC);
      inputQueryPanel.add(doQueryButton, endLabelGBC);

      // Display the query editor (if any)
      inputQueryPanel.add(Box.createVerticalStrut(2), labelGBC);
      inputQueryPanel.add(Box.createGlue());
      inputQueryPanel.add(Box.createGlue());
      inputQueryPanel.add(queryEditorPanel, labelGBC);
      inputQueryPanel.add(Box.createVerticalStrut(5), labelGBC);
    }

    // Display the list of matching objects in a table
    chooseObjectView = createChooseObjectView(beginSearchMessage, noResultsFoundMessage, resultTemplateMessage,
                                              attributeFilteredName, attributeFilteredValue, comparatorMode,
                                              multipleFilteringAttributeNames, multipleFilteringAttributeValues,
                                              isChangeRequestData, errorSupport, selectionMode);
    chooseObjectView.addActionListener(this);
    // Selection changes arrive as "selection" property events and re-evaluate the Ok button.
    chooseObjectView.getCcmSelectionSet().addPropertyChangeListener(this);
    chooseObjectView.useHierarchicalView(false);

    inputQueryPanel.add(chooseObjectView, expandingGBC);
    return inputQueryPanel;
  }

  /**
   * Creates the view where objects will be selected from.
   * 
   * @param beginSearchMessage the message to display in the table before the search is performed
   * @param noResultsFoundMessage the message to display after a search has failed
   * @param resultTemplateMessage the template message to display for the search results
   * @param attributeFilteredName the attribute name to search for given the filtering method
   * @param attributeFilteredValue the attribute value to search for given the filtering method
   * @param comparatorMode the comparison method used for filtered attributes
   * @param multipleFilteringAttributeNames a list of attribute names to search for
   * @param multipleFilteringAttributeValues a list of attribute values to search for
   * @return the view where objects can be selected
   */
  protected ChooseObjectView<T> createChooseObjectView(final String beginSearchMessage,
                                                       final String noResultsFoundMessage,
                                                       final String resultTemplateMessage,
                                                       final String attributeFilteredName,
                                                       final String attributeFilteredValue,
                                                       final String comparatorMode,
                                                       final String multipleFilteringAttributeNames,
                                                       final String multipleFilteringAttributeValues,
                                                       final boolean isChangeRequestData,
                                                       final ErrorSupport errorSupport,
                                                       final SelectionMode selectionMode) {
    GuiTools.assertEventDispatchThread();
    return new ChooseObjectView<T>(beginSearchMessage, noResultsFoundMessage, resultTemplateMessage, attributeFilteredName,
                               attributeFilteredValue, comparatorMode, multipleFilteringAttributeNames,
                               multipleFilteringAttributeValues, isChangeRequestData, errorSupport, selectionMode) {
      @Override
      protected String getDisplayNameForAttribute(final String attribute) {
        // Column headings go through adjustAttributeName, so subclasses can rename attributes
        // without replacing the view.
        return super.getDisplayNameForAttribute(adjustAttributeName(attribute));
      }
    };
  }

  /**
   * Creates a panel that appears below the query editor and table for displaying additional
   * information.
   * 
   * @return the expansion panel
   */
  protected JComponent createExpansionPanel() {
    return null;
  }

  /**
   * Should be overridden to adjust the display name of the given attribute.
   * 
   * @param name the original attribute name
   * @return the adjusted attribute name
   */
  protected String adjustAttributeName(final String name) {
    return name;
  }

  /**
   * Build the dropdown query chooser component.
   */
  private void buildQueryChooser() {
    GuiTools.assertEventDispatchThread();
    queryChooser = new JComboBox();

    ComboBoxes.setComboMaxRowCount(queryChooser, QUERY_ATTRIBUTE_NAME);
    queryChooser.setEditable(false);
    queryChooser.setRenderer(new IconListCellRenderer());

    // There needs to be an entry in the combo box for each QueryType
    for (final QueryType qt : queryType) {
      queryChooser.addItem(qt.getListEntry());
      queryChooserQueries.add(new QueryHelper(qt));
    }

    // Only saved queries of an offered type are listed. A clone is stored rather than the saved
    // instance itself.
    for (final QueryHelper qh : QueryHelper.getSavedQueries()) {
      if (queryType.contains(qh.getQueryType())) {
        queryChooser.addItem(new IconListEntry(QueryHelper.getIcon(qh.getQueryType(), qh.isShared()), qh.getQueryName()));
        queryChooserQueries.add(qh.clone());
      }
    }

    // The listener is added only after the combo box is filled, because adding the first item to
    // an empty JComboBox selects it and fires an action event, which would otherwise reach
    // actionPerformed before the dialog is built.
    queryChooser.addActionListener(this);
  }

  /**
   * Given a query, find a matching query in the queryChooser, adding the query to the chooser if
   * none matches.
   * 
   * @param query the query to search for
   * @return the index of the query in the queryChooser
   */
  private int addQueryToChooser(final QueryHelper query) {
    GuiTools.assertEventDispatchThread();

    // A named query matches an entry with the same name. An unnamed query matches the first entry
    // of its type, which is the built-in per-type entry because those come first. The query name
    // must not be null.
    for (int i = 0; i < queryChooserQueries.size(); ++i) {
      final String name1 = query.getQueryName();
      final QueryType qt1 = query.getQueryType();
      final QueryHelper selectedQuery = queryChooserQueries.get(i);

      if ((name1.length() > 0) && (query.hasSameName(selectedQuery))) {
        return i;
      }
      else if ((name1.length() == 0) && (qt1 == selectedQuery.getQueryType())) {
        return i;
      }
    }

    // If the query wasn't found, add a new query to the chooser
    queryChooser.addItem(new IconListEntry(query.getIcon(), query.getQueryName()));
    queryChooserQueries.add(query.clone());
    return queryChooserQueries.size() - 1;
  }

  /**
   * Create a button panel from an additional array of action names, plus the default 'Ok' and
   * 'Cancel' buttons.
   * 
   * @param actionNames a list of action names
   * @return the 'Ok' and 'Cancel' button panel
   */
  private JComponent buildButtonPanel(final String actionNames) {

    // Add additional buttons to the dialog
    if ((actionNames != null) && (actionNames.length() > 0)) {
      // Action names are separated by '|'; for example "A|B" yields two buttons in that order. An
      // unknown name is logged and skipped, so the remaining buttons still appear.
      for (final String commandName : actionNames.split("\\|")) {
        try {
          final JButton button = (JButton)CcmActionSet.getAction(commandName).toWindowComponent();
          actionButtons.add(button);
        }
        catch (final UnknownActionException uae) {
          uae.printErrorStack();
        }
      }
    }

    // Build the 'Ok' and 'Cancel' button panel
    final JComponent buttonPanel = new JPanel(new GridLayout(1, 0, BUTTON_GAP, 0));

    okButton = new JButton(GuiTools.getLabel("OkButtonLabel"));
    // Ok starts disabled and becomes enabled only through setOkButtonForSelection.
    okButton.setEnabled(false);
    okButton.addActionListener(this);
    buttonPanel.add(okButton);
    ((SelectWindow)dialog).getRootPane().setDefaultButton(okButton);

    for (final JButton button : actionButtons) {
      buttonPanel.add(button);
    }

    cancelButton = new JButton(GuiTools.getLabel("CancelButtonLabel"));
    cancelButton.setEnabled(true);
    cancelButton.addActionListener(this);
    buttonPanel.add(cancelButton);
    return buttonPanel;
  }

  private JComponent buildStatusBar() {
    statusLine.setBorder(BorderFactory.createCompoundBorder(new SoftBevelBorder(SoftBevelBorder.LOWERED),
                                                            BorderFactory.createEmptyBorder(0, 0, 0, 0)));

    final JComponent statusBar = new JPanel(new GridLayout());
    statusBar.setBorder(BorderFactory.createEmptyBorder(0, 0, 1, 0));
    statusBar.add(statusLine);
    return statusBar;
  }

  /**
   * Causes the given query editor to be displayed.
   */
  private void setQueryEditor(final InteractiveQueryEditor<?> queryEditor) {
    GuiTools.assertEventDispatchThread();

    if (queryEditor == null) {
      if (displayedQueryEditor != null) {
        queryEditorPanel.removeAll();
        queryEditorPanel.revalidate();
      }
    }
    else {
      // The same editor is not removed and added again; the field is always updated, including to
      // null.
      if (displayedQueryEditor == null || (!displayedQueryEditor.equals(queryEditor))) {
        queryEditorPanel.removeAll();
        queryEditorPanel.add(queryEditor);
        queryEditorPanel.revalidate();
      }
    }
    displayedQueryEditor = queryEditor;
  }

  /**
   * This method is called before dialog becomes visible. It allows subclasses to customize the
   * dialog before it is SHOWN.
   */
  protected void customizeDialogBeforeShow() {
    GuiTools.assertEventDispatchThread();
  }

  /**
   * Change the dialog size based on the user preferences.
   * 
   * @return the preferred size for the dialog
   */
  private Dimension getSize() {
    GuiTools.assertEventDispatchThread();
    final int DEFAULT_WIDTH = 500;
    final int DEFAULT_HEIGHT = 300;
    int width = DEFAULT_WIDTH;
    int height = DEFAULT_HEIGHT;

    // No range check is made. A stored "640" gives a width of 640, while a non-numeric value such
    // as "abc" keeps the default of 500.
    final String widthString = CcmClient.getPreference(widthUserPreferenceKey);
    if (widthString != null) {
      try {
        width = Integer.parseInt(widthString);
      }
      catch (final NumberFormatException nfe) {
      }
    }

    final String heightString = CcmClient.getPreference(heightUserPreferenceKey);
    if (heightString != null) {
      try {
        height = Integer.parseInt(heightString);
      }
      catch (final NumberFormatException nfe) {
      }
    }
    return new Dimension(width, height);
  }

  /**
   * Returns a list of objects that have been selected in the dialog.
   * 
   * @return a list of selected objects
   */
  public List<T> getSelectedObjects() {
    GuiTools.assertEventDispatchThread();
    // A read-only view over the internal list, so later changes to the selection show through it.
    return Collections.unmodifiableList(selectedObjects);
  }

  /**
   * Get the object that has been selected in the dialog (in SINGLE selection mode).
   * 
   * @return the selected object
   */
  /**
   * @param addon a query condition that every query of the dialog must also meet, e.g.
   *        "recursive_is_member_of('p-1:project:1','none')"; null for none
   */
  public void setAddonQueryString(final String addon) {
    addonQueryString = addon;
  }

  /**
   * @return the query the dialog shows: the one built from the displayed editor, else the one
   *         chosen, without the add-on condition
   * @throws MissingValueException if the displayed editor lacks a value
   */
  public QueryHelper getDisplayedQuery() throws MissingValueException {
    GuiTools.assertEventDispatchThread();
    if (displayedQueryEditor != null) {
      return displayedQueryEditor.getQuery();
    }
    return queryChooserQueries.get(queryChooser.getSelectedIndex());
  }

  /**
   * @return the modifier keys (ActionEvent masks) held when the selection was confirmed
   */
  public int getModifiers() {
    return modifiers;
  }

  public T getSelectedObject() {
    GuiTools.assertEventDispatchThread();
    // Returns the first selected object, or null when nothing was selected or the dialog was
    // cancelled.
    if (selectedObjects.isEmpty()) {
      return null;
    }
    return selectedObjects.iterator().next();
  }

  /**
   * Gets the error support for the dialog.
   * 
   * @return the error support object
   */
  protected ErrorSupport getErrorSupport() {
    return errorSupport;
  }

  /**
   * Sets the selected objects for the dialog.
   * 
   * @param objects the list of selected objects
   */
  protected void setSelectedObjects(final List<T> objects) {
    GuiTools.assertEventDispatchThread();
    selectedObjects.clear();
    selectedObjects.addAll(objects);
  }

  /**
   * Sets the return value to one of OK_PRESSED, CANCEL_PRESSED, or ERROR_OCCURRED.
   * 
   * @param newValue the new return value
   */
  protected void setReturnValue(final int newValue) {
    // Lets subclasses report ERROR_OCCURRED, which no path in this class sets.
    GuiTools.assertEventDispatchThread();
    returnValue = newValue;
  }

  /**
   * Indicates whether the dialog box is visible.
   * 
   * @return true if visible, false otherwise
   */
  public boolean isVisible() {
    GuiTools.assertEventDispatchThread();
    if (actionButtons == null) {
      return false;
    }
    return dialog.isVisible();
  }

  /** Default dispose. */
  protected void dispose() {
    GuiTools.assertEventDispatchThread();
    // Guards calls made before showDialog has created the window.
    if (dialog != null) {
      dialog.dispose();
    }
  }

  /**
   * Enables or disables all the action buttons in the dialog.
   * 
   * @param enable true to enable all buttons, false to disable.
   */
  private void enableActionButtons(final boolean enable) {
    GuiTools.assertEventDispatchThread();
    for (final JButton button : actionButtons) {
      button.setEnabled(enable);
    }
  }

  /**
   * Execute the selected query. If a query editor is associated with the selected query, then
   * extract the query parameters from that query editor. Otherwise use the query that is selected
   * in the queryChooser.
   */
  private void executeQuery() {
    GuiTools.assertEventDispatchThread();

    // The chooser entry is the default query. A displayed editor replaces it with the query built
    // from the editor's fields, so a named query only runs as saved when no editor is shown.
    query = queryChooserQueries.get(queryChooser.getSelectedIndex());
    if (displayedQueryEditor != null) {
      try {
        query = displayedQueryEditor.getQuery();
      }
      catch (final MissingValueException mve) {
        final String messageFormat = GuiTools.getNotification("QUERY_MISSING_VALUE");
        final String message = MessageFormat.format(messageFormat, mve.getMessage());
        statusLine.setStatusLineText(message);
        return;
      }
    }

    // The add-on condition narrows a copy, so the chooser's and editor's queries stay as shown.
    if (addonQueryString != null) {
      query = query.clone();
      query.setQueryString("(" + query.getQueryString() + ") and " + addonQueryString);
    }

    // Clear out any old query results
    chooseObjectView.clear();
    statusLine.statusLineClear();
    try {
      final Collection<String> attributes = chooseObjectView.getColumnModel().getDisplayedAttributes();
      // The displayed columns are passed so the results carry those attributes. This dialog is the
      // callback that receives queryCallback or queryCancel.
      query.setupExecute(attributes, this, errorSupport);
    }
    catch (final CcmException ccme) {
      errorSupport.reportError(ccme);
      return;
    }

    // Disable all controls while the query is running
    okButton.setEnabled(false);
    cancelButton.setEnabled(false);
    doQueryButton.setEnabled(false);
    enableActionButtons(false);

    statusLine.setStatusLineText(GuiTools.getNotification("QUERY_START"));
    chooseObjectView.setProgressText(MessageFormat.format(GuiTools.getLabel("QueryFinding"), query.getReturnType()));

    // Setup the 'STOP' button to interrupt the query when it is running
    chooseObjectView.setStopCommandLabel(GuiTools.getLabel("QueryStopButton"));
    chooseObjectView.showStopCommand();
    chooseObjectView.addStopCommandListener(new ActionListener() {
      @Override
      public void actionPerformed(final ActionEvent e) {
        // The stop listener reads the query field at click time rather than keeping the query it
        // was registered for.
        query.cancelExecute();
      }
    });

    // The query cannot be changed while the query is running
    queryChooser.setEnabled(false);
    // Every editor is disabled, not just the displayed one, so switching editors cannot re-enable
    // input mid-query.
    for (final InteractiveQueryEditor<?> queryEditor : queryEditor.values()) {
      queryEditor.setEnabled(false);
    }
    if (displayedQueryEditor != null) {
      displayedQueryEditor.setEnabled(false);
    }

    // Enable the busy indicator
    chooseObjectView.getBusyIndicator().setBusy(true);

    // Perform the query
    query.startExecute();
  }

  /**
   * This allows subclasses to prevent an object from being selected in the dialog box. If an error
   * occurs while executed the subclass implementation should throw a CcmException. This is called
   * from setOkButtonForSelection().
   * 
   * @param objectsSelected the set of selected objects
   * @return true if objectsSelected are eligible for selection, false otherwise
   */
  protected boolean objectsAreEligibleForSelection(final Collection<? extends T> objectsSelected) throws CcmException {
    // Runs on a background worker thread, never on the event dispatch thread. Overrides must not
    // touch Swing components. Returning false keeps the Ok button disabled; throwing a
    // CcmException reports the error through the dialog's error support.
    GuiTools.assertNotEventDispatchThread();
    return true;
  }

  /**
   * Enable the Ok button for object (or objects) selection.
   */
  private void setOkButtonForSelection() {
    GuiTools.assertEventDispatchThread();

    final List<T> mySelectedObjects = chooseObjectView.getSelectedObjects();
    // In SINGLE mode exactly one selected object is required; in MULTIPLE mode any non-empty
    // selection qualifies. The eligibility check is asynchronous, so the Ok button keeps its
    // previous state until the worker finishes.
    if (!mySelectedObjects.isEmpty() &&
        (selectionMode == SelectionMode.MULTIPLE || mySelectedObjects.size() == 1)) {

      new CcmSwingWorker<Boolean>(BusyIndicatorFactory.get(), getErrorSupport()) {
        @Override
        public Boolean doInBackground() throws CcmException {
          return objectsAreEligibleForSelection(mySelectedObjects);
        }

        @Override
        public void updateInterface(final Boolean result) {
          okButton.setEnabled(result);
        }
      }.execute();
    }
    else {
      okButton.setEnabled(false);
    }
  }

  /**
   * Handle actions received from the dropdown, the 'Do Query' button, the choose objects view, 'Ok'
   * button and 'Cancel' button.
   * 
   * @param ae the event that was received
   */
  @Override
  public void actionPerformed(final ActionEvent ae) {
    GuiTools.assertEventDispatchThread();
    final Object source = ae.getSource();

    // Cancel disposes without touching the return value.
    if (source.equals(cancelButton)) {
      dialog.dispose();
    }
    // An action from the choose objects view is handled like the 'Ok' button.
    else if (okButton.isEnabled() &&
             ((source.equals(okButton)) || (source.equals(chooseObjectView)))) {
      selectedObjects.clear();
      final Collection<Object> cList = Factories.arrayList();
      // ClientObjectWithProperties entries are replaced by the client object they hold, so callers
      // receive the underlying objects rather than the table wrappers.
      for (final ClientObject obj : chooseObjectView.getSelectedObjects()) {
        if ((Object)obj instanceof ClientObjectWithProperties) {
          final ClientObjectWithProperties objWithProps = (ClientObjectWithProperties)(Object)obj;
          cList.add(objWithProps.getClientObject());
        }
        else {
          cList.add(obj);
        }
      }
      final Collection<? extends T> properColObj = (Collection<? extends T>)GenericsUtils.uncheckedCast(cList);
      selectedObjects.addAll(properColObj);
      modifiers = ae.getModifiers();
      returnValue = OK_PRESSED;
      dialog.dispose();
    }
    else if (source.equals(queryChooser)) {
      // Extract the query information from the query chooser
      final int selectedQueryIndex = queryChooser.getSelectedIndex();
      query = queryChooserQueries.get(selectedQueryIndex);

      // Display the correct query editor depending on what query is now being shown
      final String queryName = query.getQueryName();
      // A non-empty name marks a named (saved or supplied) query. Such a query hides the editor
      // and runs immediately when auto-execution is on. The unnamed per-type entries show their
      // editor and wait for the query button.
      final boolean builtInQuerySelected = (queryName != null) && (queryName.length() > 0);
      setQueryEditor(builtInQuerySelected ? null : queryEditor.get(query.getQueryType()));
      chooseObjectView.clear();

      // If auto-execute was set, then execute the query when it is changed
      if (autoExecuteQuery && builtInQuerySelected) {
        executeQuery();
      }
    }
    else if (source.equals(doQueryButton)) {
      executeQuery();
    }
  }

  /**
   * Receives events from both the view's selection set and the client properties; only "selection"
   * events are acted on.
   */
  public void propertyChange(final PropertyChangeEvent e) {
    GuiTools.assertEventDispatchThread();
    if (e.getPropertyName().equals("selection")) {
      setOkButtonForSelection();
    }
  }

  /**
   * This method is called when the query was completed.
   */
  public void queryCallback() {
    // The query can complete on a worker thread. The result handling is therefore moved onto the
    // event dispatch thread, or run directly when already there.
    if (!SwingUtilities.isEventDispatchThread()) {
      SwingUtilities.invokeLater(new Runnable() {
        public void run() {
          performQueryCallback();
        }
      });
      return;
    }
    performQueryCallback();
  }

  private void performQueryCallback() {
    GuiTools.assertEventDispatchThread();
    final Collection results = (Collection)GenericsUtils.uncheckedCast(query.getResults());

    final boolean gotResults = (results != null) && (!results.isEmpty());

    // Show the status of the query results
    if (results != null) {
      final String mesg = query.getResultStatus();
      statusLine.setStatusLineText(mesg);
    }

    if (gotResults) {
      chooseObjectView.displayObjects(results);
    }
    else {
      chooseObjectView.clear();
    }

    // Cleanup from the query that we performed
    query.clearExecute();

    // Enable or disable the query chooser and query editor
    queryChooser.setEnabled(true);
    for (final InteractiveQueryEditor<?> qe : queryEditor.values()) {
      qe.setEnabled(true);
    }
    if (displayedQueryEditor != null) {
      displayedQueryEditor.setEnabled(true);
    }

    // Disable the busy indicator
    chooseObjectView.getBusyIndicator().setBusy(false);

    // Decide if we can press the Ok button
    setOkButtonForSelection();

    // Re-enable the controls
    cancelButton.setEnabled(true);
    doQueryButton.setEnabled(true);
    enableActionButtons(true);
  }

  /**
   * This method is called when the query was canceled.
   */
  public void queryCancel() {
    // The same thread hop as in queryCallback applies here.
    if (!SwingUtilities.isEventDispatchThread()) {
      SwingUtilities.invokeLater(new Runnable() {
        public void run() {
          performQueryCancel();
        }
      });
      return;
    }
    performQueryCancel();
  }

  /**
   * The table was cleared when the query started and is not refilled here, so a stopped query
   * shows no results.
   */
  private void performQueryCancel() {
    GuiTools.assertEventDispatchThread();
    final String mesg = GuiTools.getNotification("QUERY_STOPPED");
    statusLine.setStatusLineText(mesg);

    // Cleanup from the query that we stopped
    query.clearExecute();

    // Enable or disable the query chooser and query editor
    queryChooser.setEnabled(true);
    for (final InteractiveQueryEditor<?> qe : queryEditor.values()) {
      qe.setEnabled(true);
    }
    if (displayedQueryEditor != null) {
      displayedQueryEditor.setEnabled(true);
    }

    // Disable the busy indicator
    chooseObjectView.getBusyIndicator().setBusy(false);

    // Decide if we can press the Ok button
    setOkButtonForSelection();

    // Re-enable the controls
    cancelButton.setEnabled(true);
    doQueryButton.setEnabled(true);
    enableActionButtons(true);
  }

  /**
   * Cleans up listeners/threads associated with the dialog.
   */
  protected void cleanupObjectListeners() {
    // Clears the table contents when the window is closing.
    if (chooseObjectView != null) {
      chooseObjectView.clear();
    }
  }

  /**
   * Allow the user to select objects from another view.
   */
  public interface SelectObjectListener {
    /**
     * Implemented by the dialog window so another view can hand over a selection and close it.
     */
    void selectObjectsAndDispose(Collection<? extends ClientObject> objects);
  }

  /**
   * The components common with JFrames and JDialogs.
   */
  public interface SelectWindow {
    JRootPane getRootPane();

    Container getContentPane();

    void setDefaultCloseOperation(int operation);

    Component getGlassPane();
  }

  /** A frame for the select dialog. */
  public static class SelectJFrame extends CcmFrame implements SelectWindow {

    private static final long serialVersionUID = 1L;

    public SelectJFrame(final String title) {
      super(title);
      GuiTools.assertEventDispatchThread();
      // Closing the frame disposes it rather than hiding it.
      setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
    }

    /**
     * Hook for subclasses; the anonymous frame in showDialog overrides cleanupFrame instead.
     */
    public void cleanupDialog() {
      GuiTools.assertEventDispatchThread();
    }
  }

  /** A dialog for the select dialog. */
  private static class SelectJDialog extends JDialog implements WindowListener, SelectWindow, SelectObjectListener {

    private static final long serialVersionUID = 1L;

    public SelectJDialog(final Frame owner, final String title, final boolean modal) throws HeadlessException {
      super(owner, title, modal);
      GuiTools.assertEventDispatchThread();
      // Closing the dialog disposes it rather than hiding it.
      setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
      // The dialog listens to its own window events to clean up on close.
      this.addWindowListener(this);
    }

    public void cleanupDialog() {
      GuiTools.assertEventDispatchThread();
    }

    /**
     * Any open context menu is hidden when the dialog gains focus.
     */
    public void windowActivated(final WindowEvent e) {
      GuiTools.assertEventDispatchThread();
      final ContextMenuManager cmm = CcmClient.getContextMenuManager();
      if (cmm != null) {
        cmm.hideContextMenu();
      }
    }

    public void windowClosed(final WindowEvent e) {
      GuiTools.assertEventDispatchThread();
      final Window w = e.getWindow();
      // The listener is removed before cleanup so that no further events reach a closed dialog.
      w.removeWindowListener(this);
      cleanupDialog();
    }

    public void windowClosing(final WindowEvent e) {
      GuiTools.assertEventDispatchThread();
      final Window w = e.getWindow();
      // Windows that ignore close requests keep their listener and skip cleanup.
      if (!CcmFrame.windowIgnoresClose(w)) {
        w.removeWindowListener(this);
        cleanupDialog();
      }
    }

    public void windowDeactivated(final WindowEvent e) {}

    public void windowDeiconified(final WindowEvent e) {}

    public void windowIconified(final WindowEvent e) {}

    public void windowOpened(final WindowEvent e) {}

    /**
     * Does nothing here; the dialog created in showDialog overrides it.
     */
    public void selectObjectsAndDispose(final Collection<? extends ClientObject> objects) {}
  }
}
