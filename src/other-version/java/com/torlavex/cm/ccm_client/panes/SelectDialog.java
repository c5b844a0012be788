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
import com.torlavex.cm.commons.StringUtils;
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
import java.awt.event.ContainerAdapter;
import java.awt.event.ContainerEvent;
import java.awt.event.ContainerListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.Serializable;
import java.text.MessageFormat;
import java.util.Arrays;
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
import javax.swing.border.SoftBevelBorder;

/**
 * Dialog for selecting objects including all visual components
 *
 * Provides also method to show a dialog.
 */
@Version("%full_filespec: SelectDialog.java,J#82:java:UJ#1 %")
public class SelectDialog<T extends ClientObject>
    implements ActionListener,
               PropertyChangeListener,
               QueryCallbackInterface,
               Serializable {

   /**
    * Return value if cancel button has been pressed.
    */
   public static final int CANCEL_PRESSED = 0;

   /**
    * Return value if OK button has been pressed.
    */
   public static final int OK_PRESSED = 1;

   /**
    * Return value, if an error occurred.
    */
   public static final int ERROR_OCCURRED = - 1;

   private static final long serialVersionUID = 1L;

   /**
    * Height/width of gap between buttons.
    */
   private static final int BUTTON_GAP = 5;
   
   /**
    * Query attribute name, do not change!
    */
   private static final String QUERY_ATTRIBUTE_NAME = "%query";
   
   /**
    * File path for query icon in SELECT dialogs
    */
   private static final String PERFORM_QUERY_ICON_PATH = "/com/torlavex/cm/resource/images/perform_query.gif";

   /**
    * The status line of the dialog.
    */
   private final StatusLine statusLine = new StatusLine();

   private final ErrorSupport errorSupport = new ErrorSupport();
   
   /**
    * The encapsulating dialog window.
    */
   private Window dialog;

   /**
    * Types of queries to display and execute in this dialog (all with same
    * object type). Must be initialized at {@link #showDialog} time.
    */
   private final Collection<QueryType> queryType = Factories.treeSet();

   /**
    * Selection mode for table. Must be initialized at {@link #showDialog}
    * time.
    */
   private SelectionMode selectionMode;

   /**
    * The user preference key to get and set the width of this dialog
    * (see {@link CcmClient#setPreference} and {@link CcmClient#getPreference}).
    * Must be initialized at {@link #showDialog} time. May be null.
    */
   private String widthUserPreferenceKey;

   /**
    * The user preference key to get and set the height of this dialog
    * (see {@link CcmClient#setPreference} and {@link CcmClient#getPreference}).
    * Must be initialized at {@link #showDialog} time. May be null.
    */
   private String heightUserPreferenceKey;

   /**
    * Return value. Set to {@link #CANCEL_PRESSED},{@link #OK_PRESSED} or
    * {@link #ERROR_OCCURRED}.
    */
   private int returnValue = CANCEL_PRESSED;

   /**
    * Objects selected (if OK button pressed).
    */
   private final List<T> selectedObjects = Factories.arrayList();

   /**
    * Button for performing queries.
    */
   private final JButton doQueryButton = new JButton();

   /**
    * Default queries of each query type and saved queries for choosing.
    * Always matches with {@link #queryChooser}, and index into this list
    * is index of item in {@link #queryChooser}.
    */
   private final List<QueryHelper> queryChooserQueries = Factories.arrayList();

   /**
    * Combo box for choosing queries and executing them. Corresponding
    * queries held in {@link #queryChooserQueries}.
    */
   private JComboBox queryChooser;

   /**
    * All query editors for displaying and executing queries, by query type.
    * Filled only if the query editor is to be displayed.
    */
   private final Map<QueryType, InteractiveQueryEditor<?>> queryEditor = Factories.hashMap();

   /**
    * Query editor currently being displayed in this dialog, or null if none.
    */
   private InteractiveQueryEditor<?> displayedQueryEditor;

   /**
    * OK button.
    */
   private JButton okButton;

   /**
    * Cancel button.
    */
   private JButton cancelButton;

   /**
    * Action modifiers of the last event handled by actionPerformed.
    */
   private int actionModifiers;

   /**
    * Action buttons for user defined actions in the actions area
    * of the dialog.
    */
   protected final Collection<JButton> actionButtons = Factories.arrayList();

   /**
    * The panel holding the query editor, if any.
    */
   private final JComponent queryEditorPanel = new JPanel(new GridLayout());

   /**
    * If true, a query is executed automatically if a named query is
    * selected in the combo-box.
    */
   private boolean autoExecuteQuery;

   /**
    * Chooser for selecting an object.
    */
   private ChooseObjectView<T> chooseObjectView;

   /**
    * The query currently being executed or already executed.
    */
   private QueryHelper query;

   /**
    * If true, select is running in context of an change request.
    */
   private boolean isChangeRequestData;
   
   private String addonQueryString;
   
   /**
    * KeyListener for executing Query when Enter is pressed in focused component.
    */
   private KeyListener doQueryKeyListener=new KeyAdapter() {
      public void keyTyped(KeyEvent e) {
         // Enter typed inside query editor components runs the query, the same as the query
         // button. Focus moves to the button first.
         if(e.getKeyChar() == KeyEvent.VK_ENTER && doQueryButton.isEnabled()) {
            doQueryButton.requestFocus();
            executeQuery();
         }
      }
   };
   
   /**
    * ContainerListener for responding constantly to newly added components
    * and removing KeyListener from all comps of removed container. 
    */
   private ContainerListener containerListern=new ContainerAdapter() {

      // New children inside a watched container get the listeners too, so editor parts created
      // later also react to Enter.
      public void componentAdded(ContainerEvent e) {
         // add KeyListener and ContainerListener on new component
         addKeyAndContainerListenerRecursively(e.getChild());
      }

      public void componentRemoved(ContainerEvent e) {
         // remove KeyListener and ContainerListener
         removeKeyAndContainerListenerRecursively(e.getChild());
      }
   };
   
   /**
    * Action-Callback-Interface for performing actions on selected Objects (such as view
    * the properties of selected Exemplars).
    *
    */
   public interface SelectObjectListener {
      void selectObjectsAndDispose(Collection<? extends ClientObject> ai_objects);
   }

   
   /**
    * Interface abstracting methods on JDialog and JFrame required by SelectDialog
    */
   public interface SelectWindow {
      
      JRootPane getRootPane();

      void setDefaultCloseOperation(int ai_operation);

      Component getGlassPane();

      Container getContentPane();
   }
   
   
   /**
    * Selection mode for table. For <code>SINGLE</code> exactly one entry
    * must be selected. For <code>MULTIPLE</code> at least one or more entries
    * can be selected.
    *
    */
   public enum SelectionMode {
      SINGLE, MULTIPLE;
   }
   
   
   /**
    * Whether the query editor is displayed in the dialog.
   */
   public enum EditorDisplayMode {
      
      /**
       * Query editor is displayed
       */
      SHOW_EDITOR,
      
      /**
       * Query editor is not displayed.
       */
      NO_EDITOR;
   }
   
   
   /**
    * Indicates mode of query editing within the select dialog.
    * In Mode {@link StartQueryMode#WAIT_QUERY} the query string will
    * exceute only if the user has selected the query button.
    * In Mode {@link StartQueryMode#RUN_QUERY} the query string will execute
    * automatically. This query mode can be used if the input param
    * query string should be executed and the result should be presented in
    * the select dialog.  
    * 
    */
   public enum StartQueryMode { 
      
      /**
       * Automatically run query defined by query/editor mode.
       */
      RUN_QUERY, 
      
      /**
       * Only manually run query defined by query/editor mode.
       */
      WAIT_QUERY;
   }
   
   
   /**
    * Constructor for objects of type <code>SelectDialog</code>.
    */
   public SelectDialog() {
      this(false);
   }
   
   /**
    * Constructor for objects of type <code>SelectDialog</code>.
    *
    * @param ab_queryIsChangeRequest
    *          If true, select is running in context of an change request.
    */
   public SelectDialog(boolean ab_queryIsChangeRequest) {
      // The constructor must run on the event dispatch thread. Errors go both to the dialog's
      // status line and to the client's message manager.
      GuiTools.assertEventDispatchThread();
      isChangeRequestData = ab_queryIsChangeRequest;
      errorSupport.addErrorListener(statusLine);
      errorSupport.addErrorListener(CcmClient.getMessageManager());
   }
   
   
   /**
    * @return statusLine
    */
   protected StatusLine getStatusLine() {
      return statusLine;
   }
   
   
   /**
    * @return {@link #addonQueryString}
    */
   public String getAddonQueryString() {
      return addonQueryString;
   }
   
   
   /**
    * @param apc_queryString sets {@link #addonQueryString}
    */
   public void setAddonQueryString(String apc_queryString) {
      addonQueryString = apc_queryString;
   }
   
   
   /**
    * Show the dialog for ONE specific query.
    * @param component the component to center the dialog at.
    * @param title the title of the dialog window.
    * @param text the message of the dialog or null if no message is
    *       necessary.
    * @param type the query type to execute in the dialog.
    * @param queryDisplayMode whether to display the query editor in the
    *       dialog
    * @param query a query that is displayed and/or executed in the dialog,
    *       may differ from <code>type</code>
    * @param queryRunMode indicates mode of query execution, i.e.
    *       if query should run automatically or has to wait for user input
    *       to run
    * @param actionNames actionNames for actions, separated by '|'.
    * @param selectionMode selection mode for selection dialog.
    * @param optionalObjects optional set of objects to be initially displayed
    *       in the dialog.
    * @param attributeNameListC1 passed to the object view
    * @param attributeNameListC2 passed to the object view
    * @param attributeNameListC3 passed to the object view
    * @param attributeNameListC4 passed to the object view
    * @param labelIdList1 passed to the object view
    * @param labelIdList2 passed to the object view
    * @param labelIdList3 passed to the object view
    * @param labelIdList4 passed to the object view
    * @param as_widthUserPreferenceKey (widthUserPreferenceKey) see {@link #widthUserPreferenceKey}
    * @param as_heightUserPreferenceKey (heightUserPreferenceKey) see {@link #heightUserPreferenceKey}
    * @return the return value of the dialog. Possible values are
    *         {@link #OK_PRESSED}, {@link #CANCEL_PRESSED} or
    *         {@link #ERROR_OCCURRED}
    */
   public int showDialog(Component component, String title, String text, QueryType type,
                         EditorDisplayMode queryDisplayMode, QueryHelper query,
                         StartQueryMode queryRunMode, String actionNames, SelectionMode selectionMode,
                         Collection<? extends T> optionalObjects, String attributeNameListC1,
                         String attributeNameListC2, String attributeNameListC3,
                         String attributeNameListC4, String labelIdList1, String labelIdList2,
                         String labelIdList3, String labelIdList4,
                         String as_widthUserPreferenceKey, String as_heightUserPreferenceKey) {

      // A single query type is wrapped as a one-element collection.
      return showDialog(component, title, text, Collections.singleton(type), queryDisplayMode,
                        query, queryRunMode, actionNames, selectionMode, optionalObjects,
                        attributeNameListC1, attributeNameListC2, attributeNameListC3, attributeNameListC4,
                        labelIdList1, labelIdList2, labelIdList3, labelIdList4,
                        as_widthUserPreferenceKey, as_heightUserPreferenceKey);
   }
   
   
   /**
    * Show the dialog for SEVERAL different queries.
    * 
    * @param component the component to center the dialog at
    * @param title the title of the dialog window
    * @param text the message of the dialog or null if no message is
    *       necessary
    * @param queryTypes the query types to execute in the dialog;
    *       all retrurn the same type of objects
    * @param queryDisplayMode whether to display the query editor in the
    *       dialog
    * @param query a query that is displayed and/or executed in the dialog,
    *       may differ from <code>type</code>
    * @param queryRunMode indicates mode of query execution, i.e.
    *       if query should run automatically or has to wait for user input
    *       to run
    * @param actionNames actionNames for actions, separated by '|'.
    * @param selectionMode selection mode for selection dialog.
    * @param optionalObjects optional set of objects to be initially displayed
    *       in the dialog.
    * @param attributeNameListC1 passed to the object view
    * @param attributeNameListC2 passed to the object view
    * @param attributeNameListC3 passed to the object view
    * @param attributeNameListC4 passed to the object view
    * @param labelIdList1 passed to the object view
    * @param labelIdList2 passed to the object view
    * @param labelIdList3 passed to the object view
    * @param labelIdList4 passed to the object view
    * @param as_widthUserPreferenceKey (widthUserPreferenceKey) see {@link #widthUserPreferenceKey}
    * @param as_heightUserPreferenceKey (heightUserPreferenceKey) see {@link #heightUserPreferenceKey}
    * @return the return value of the dialog. Possible values are
    *         {@link #OK_PRESSED}, {@link #CANCEL_PRESSED} or
    *         {@link #ERROR_OCCURRED}
    */
   public int showDialog(Component component, String title, String text,
                         Collection<QueryType> queryTypes,
                         EditorDisplayMode queryDisplayMode, QueryHelper query,
                         StartQueryMode queryRunMode, String actionNames, SelectionMode selectionMode,
                         Collection<? extends T> optionalObjects, String attributeNameListC1,
                         String attributeNameListC2, String attributeNameListC3,
                         String attributeNameListC4, String labelIdList1, String labelIdList2,
                         String labelIdList3, String labelIdList4, String as_widthUserPreferenceKey,
                         String as_heightUserPreferenceKey) {
      GuiTools.assertEventDispatchThread();
      this.selectionMode = selectionMode;
      widthUserPreferenceKey = as_widthUserPreferenceKey;
      heightUserPreferenceKey = as_heightUserPreferenceKey;
      // queryType is a sorted set, so the chooser's default entries follow its sort order, not the
      // order of queryTypes. Everything built from it later depends on this field being filled
      // first.
      queryType.clear();
      queryType.addAll(queryTypes);
      // initialize query editor (only if display is wanted on ALL queries)
      if (queryDisplayMode == EditorDisplayMode.SHOW_EDITOR) {
         for (QueryType qt : queryTypes) {
            // Editors exist only in SHOW_EDITOR mode. With NO_EDITOR the map stays empty, and
            // selecting a default query shows no editor.
            queryEditor.put(qt, qt.getQueryEditor(getErrorSupport()));
            // Enter typed anywhere inside the editor then starts the query.
            addKeyAndContainerListenerRecursively(queryEditor.get(qt));
         }
      }
      // create dialog. In cleanupFrame/cleanupDialog these things
      // are cleaned up again.
      if (component == null) {
         dialog = new SelectJFrame(title) {
            public void cleanupFrame() {
               super.cleanupFrame();
               chooseObjectView.removeTable();
            }
            public void windowClosing(WindowEvent e) {
               cleanupObjectListeners();
            }
         };
      } else {
         // getAncestorOfClass returns null if the component is not inside a frame. The dialog then
         // has no owner frame.
         Frame frame = (component instanceof Frame) ? (Frame) component :
                        (Frame) SwingUtilities.getAncestorOfClass(Frame.class, component);
         // The dialog is modal, so dialog.setVisible below blocks until it closes and showDialog
         // returns the final value. Only this branch makes setVisible wait.
         dialog = new SelectJDialog(frame, title, true) {
            public void cleanupDialog() {
               GuiTools.assertEventDispatchThread();
               super.cleanupDialog();
               chooseObjectView.removeTable();
            }
            // This override does not call super, so closing via the title bar runs only
            // cleanupObjectListeners. cleanupDialog is reached through windowClosed after the
            // dialog is disposed.
            public void windowClosing(WindowEvent e) {
               cleanupObjectListeners();
            }
            // Lets an action close the dialog with a result. The objects are copied as the
            // selection and the return value becomes OK_PRESSED.
            public void selectObjectsAndDispose(Collection<? extends ClientObject> aC_objects) {
               setReturnValue(OK_PRESSED);
               List<T> selectedObjects = GenericsUtils.uncheckedCast(aC_objects);
               setSelectedObjects(selectedObjects);
               dispose();
            }
         };
      }
      // Every resize is stored under the two preference keys, and getSize reads these when the
      // dialog is built next time.
      dialog.addComponentListener(new ComponentAdapter() {
         public void componentResized(ComponentEvent evt) {
            GuiTools.assertEventDispatchThread();
            CcmClient.setPreference(widthUserPreferenceKey,
                                    Integer.toString(dialog.getWidth()));
            CcmClient.setPreference(heightUserPreferenceKey,
                                    Integer.toString(dialog.getHeight()));
         }
      });
      // set the boundaries of the object
      Dimension dim = getSize();
      if (dim != null) {
         dialog.setSize(dim);
      }
      // center relative to the given component
      dialog.setLocationRelativeTo(component);      
      // content panel
      JComponent contentPanel = buildContentPanel(text, queryDisplayMode, attributeNameListC1,
                                                  attributeNameListC2, attributeNameListC3,
                                                  attributeNameListC4, labelIdList1, labelIdList2,
                                                  labelIdList3, labelIdList4);
      // two row panel
      JComponent twoRowPanel = new JPanel(new BorderLayout());
      // button panel
      twoRowPanel.add(buildButtonPanel(actionNames), BorderLayout.AFTER_LINE_ENDS);
      JComponent expansionPanel = createExpansionPanel();
      // add content panel, optional expansion panel
      // and button panel to all panel
      GridBagConstraints gridBagConstraintsCp = new GridBagConstraints();
      // Each REMAINDER row takes the full width. Only the content panel has weight, so it alone
      // takes extra space when resized. The buttons stay at the line end.
      gridBagConstraintsCp.gridwidth = GridBagConstraints.REMAINDER;
      gridBagConstraintsCp.fill = GridBagConstraints.BOTH;
      gridBagConstraintsCp.weightx = 1;
      gridBagConstraintsCp.weighty = 1;
      GridBagConstraints gridBagConstraintsEp = new GridBagConstraints();
      gridBagConstraintsEp.gridwidth = GridBagConstraints.REMAINDER;
      gridBagConstraintsEp.anchor = GridBagConstraints.LINE_START;
      gridBagConstraintsEp.insets.top = 2;
      GridBagConstraints gridBagConstraintsTrp = new GridBagConstraints();
      gridBagConstraintsTrp.gridwidth = GridBagConstraints.REMAINDER;
      gridBagConstraintsTrp.anchor = GridBagConstraints.LINE_END;
      gridBagConstraintsTrp.insets.top = 5;
      JComponent allPanel = new JPanel(new GridBagLayout());
      allPanel.add(contentPanel, gridBagConstraintsCp);
      if (expansionPanel != null) {
         allPanel.add(expansionPanel, gridBagConstraintsEp);
      }
      allPanel.add(twoRowPanel, gridBagConstraintsTrp);
      allPanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
      Container contentPane = ((SelectWindow)dialog).getContentPane();
      contentPane.setLayout(new BorderLayout());
      contentPane.add(allPanel, BorderLayout.CENTER);
      contentPane.add(buildStatusBar(), BorderLayout.PAGE_END);
      // register Escape action on the root pane
      AbstractAction escKeyAction = new AbstractAction() {
         // Escape leaves returnValue unchanged, which is CANCEL_PRESSED unless something set it
         // before.
         public void actionPerformed(ActionEvent e) {
            dispose();
         }
      };
      ((SelectWindow)dialog).getRootPane().registerKeyboardAction(escKeyAction, "Exit",
                              KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0),
                              JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
      // register Enter action on the root pane (call doQuery)
      AbstractAction enterKeyAction = new AbstractAction() {
         // Enter runs the query only while the query button is enabled, that is, while no query is
         // running.
         public void actionPerformed(ActionEvent e) {
            if (doQueryButton.isEnabled()) {
               doQueryButton.requestFocus();
               executeQuery();
            }
         }
      };
      ((SelectWindow)dialog).getRootPane().registerKeyboardAction(enterKeyAction, "Query",
                              KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0),
                              JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
      // initially set query editor to first one
      if (!queryEditor.isEmpty()) {
         // With an editor shown, the editor of the chooser's selected entry is set up before any
         // input query is applied.
         setQueryEditor(queryEditor.get(queryChooserQueries.get(queryChooser.getSelectedIndex()).getQueryType()));
      }
      // execute input query if it is valid
      // default query editor is registered before
      if (query != null && queryTypes.contains(query.getQueryType())) {
         // do not execute query automatically when the chooser selection
         // is changed below
         autoExecuteQuery = false;
         // add query to queryChooser if not already done
         if (queryChooser != null) {
            // After this call a named query leaves displayedQueryEditor null, so the editor check
            // below is skipped and the query is executed as stored.
            queryChooser.setSelectedIndex(addQueryToChooser(query));
         }
         // display query if possible, use default query helper else
         boolean executeFlag = true;
         if (displayedQueryEditor != null) {
            // A query the editor cannot show is not executed; the status line names it instead.
            if (!displayedQueryEditor.setQuery(query)) {
               String statusLineMsg = MessageFormat.format(GuiTools.getNotification("QUERY_CANNOT_BE_DISPLAYED"),
                                                           query.getQueryName());               
               // query cannot be display, message in status line
               statusLine.setStatusLineText(statusLineMsg);
               executeFlag = false;
            } else {
               // query display successfully.
               statusLine.statusLineClear();
            }
         }
         // execute query
         if (executeFlag && queryRunMode == StartQueryMode.RUN_QUERY) {
            List<?> queryClauses = query.getQueryClauses();
            // A query counts as runnable if it has a query string or at least one clause.
            if (query.getQueryString().length() > 0
                || queryClauses != null && !queryClauses.isEmpty()) {
               // query is valid (query string or query clauses are used)
               // if query is not editable => it replaces the selected entry of queryChooserQueries
               if (queryDisplayMode == EditorDisplayMode.NO_EDITOR) {
                  queryChooserQueries.set(queryChooser.getSelectedIndex(), query);
               }
               // finally: execute
               executeQuery();
            }
         }
      }
      // display the optionalObjects
      if (optionalObjects != null && !optionalObjects.isEmpty()) {
         // The status text uses the result template of the type inferred from the objects, filled
         // with their count.
         chooseObjectView.displayObjects(optionalObjects);
         String statusLineMsg = MessageFormat.format(QueryHelper.getResultTemplate(QueryType.inferQueryType(optionalObjects)),
                                                     optionalObjects.size());
         statusLine.setStatusLineText(statusLineMsg);
      }
      // from now on: execute query if a named query is selected
      autoExecuteQuery = true;
      // register as property change listener for CCM queries
      CcmClient.addPropertyChangeListener(SelectDialog.this);
      // customize the dialog again before showing for extending classes
      customizeDialogBeforeShow();
      // finally: show dialog
      dialog.setVisible(true);
      // now deregister as CCM property change listener
      CcmClient.removePropertyChangeListener(SelectDialog.this);
      // clean up error support
      errorSupport.removeErrorListener(CcmClient.getMessageManager());
      return returnValue;
   }
   
   
   /**
    * Show the dialog for ONE specific query.
    * @param c the component to center the dialog at
    * @param title the title of the dialog window
    * @param dialogMsg the message of the dialog or null if no message is
    *       necessary
    * @param queryType the query type to execute in the SelectDialog
    * @param query a query that is displayed and/or executed in the dialog,
    *       may differ from <code>type</code>
    * @param queryDisplayMode indicates mode of query execution, i.e.
    *       if query should run automatically or has to wait for user input
    *       to run
    * @param actionNames actionNames for actions, separated by '|'.
    * @param selectionMode selection mode for selection dialog
    * @param attributeNameListC1 passed to the object view
    * @param attributeNameListC2 passed to the object view
    * @param attributeNameListC3 passed to the object view
    * @param attributeNameListC4 passed to the object view
    * @param labelIdList1 passed to the object view
    * @param labelIdList2 passed to the object view
    * @param labelIdList3 passed to the object view
    * @param labelIdList4 passed to the object view
    * @param as_widthUserPreferenceKey (widthUserPreferenceKey) see {@link #widthUserPreferenceKey}
    * @param as_heightUserPreferenceKey (heightUserPreferenceKey) see {@link #heightUserPreferenceKey}
    * @return the return value of the dialog. Possible values are
    *         {@link #OK_PRESSED}, {@link #CANCEL_PRESSED} or
    *         {@link #ERROR_OCCURRED}
    */
   public int showDialog(Component c, String title, String dialogMsg,
                         QueryType queryType, QueryHelper query,
                         StartQueryMode queryDisplayMode, String actionNames, 
                         SelectionMode selectionMode, String attributeNameListC1,
                         String attributeNameListC2, String attributeNameListC3,
                         String attributeNameListC4, String labelIdList1,
                         String labelIdList2, String labelIdList3, String labelIdList4,
                         String as_widthUserPreferenceKey,
                         String as_heightUserPreferenceKey) {
      // SHOW_EDITOR with no initial objects; its StartQueryMode argument becomes the run mode.
      return showDialog(c, title, dialogMsg, queryType, EditorDisplayMode.SHOW_EDITOR, query,
                        queryDisplayMode, actionNames, selectionMode, null,
                        attributeNameListC1, attributeNameListC2, attributeNameListC3,
                        attributeNameListC4, labelIdList1, labelIdList2,
                        labelIdList3, labelIdList4, as_widthUserPreferenceKey, as_heightUserPreferenceKey);
   }
   
   /**
    * Show the dialog for ONE specific query.
    * @param c the component to center the dialog at
    * @param title the title of the dialog window
    * @param dialogMsg the message of the dialog or null if no message is
    *       necessary
    * @param queryType the query type to execute in the SelectDialog
    * @param actionNames actionNames for actions, separated by '|'.
    * @param selectionMode selection mode for selection dialog
    * @param optionalObjects optional set of objects to be initially displayed
    *       in the dialog.
    * @param attributeNameListC1 passed to the object view
    * @param attributeNameListC2 passed to the object view
    * @param attributeNameListC3 passed to the object view
    * @param attributeNameListC4 passed to the object view
    * @param labelIdList1 passed to the object view
    * @param labelIdList2 passed to the object view
    * @param labelIdList3 passed to the object view
    * @param labelIdList4 passed to the object view
    * @param as_widthUserPreferenceKey (widthUserPreferenceKey) see {@link #widthUserPreferenceKey}
    * @param as_heightUserPreferenceKey (heightUserPreferenceKey) see {@link #heightUserPreferenceKey}
    * @return the return value of the dialog. Possible values are
    *         {@link #OK_PRESSED}, {@link #CANCEL_PRESSED} or
    *         {@link #ERROR_OCCURRED}
    */   
   public int showDialog(Component c, String title, String dialogMsg,
                         QueryType queryType, String actionNames, 
                         SelectionMode selectionMode,
                         Collection<? extends T> optionalObjects, String attributeNameListC1,
                         String attributeNameListC2, String attributeNameListC3,
                         String attributeNameListC4, String labelIdList1,
                         String labelIdList2, String labelIdList3, String labelIdList4,
                         String as_widthUserPreferenceKey,
                         String as_heightUserPreferenceKey) {
      // NO_EDITOR with no initial query and WAIT_QUERY, so at first only the given objects are
      // shown.
      return showDialog(c, title, dialogMsg, queryType, EditorDisplayMode.NO_EDITOR, null,
                        StartQueryMode.WAIT_QUERY, actionNames, selectionMode, optionalObjects,
                        attributeNameListC1, attributeNameListC2, attributeNameListC3,
                        attributeNameListC4, labelIdList1, labelIdList2,
                        labelIdList3, labelIdList4, as_widthUserPreferenceKey, as_heightUserPreferenceKey);   
   }
   
   
   /**
    * @return {@link #dialog}
    */
   public Window getDialog() {
      return dialog;
   }
  
   
   /**
    * Build the content panel of the dialog.
    *
    * @param as_dialogMsg the dialog message of the dialog (may be null)
    * @param aE_queryDisplayMode Indicates whether the queryEditor should be
    *                            displayed
    * @return the content panel.
    */
   private JComponent buildContentPanel(String as_dialogMsg,
                              EditorDisplayMode aE_queryDisplayMode,
                              String attributeNameListC1,
                              String attributeNameListC2, String attributeNameListC3,
                              String attributeNameListC4, String labelIdList1,
                              String labelIdList2, String labelIdList3, String labelIdList4) {
      GuiTools.assertEventDispatchThread();

      // create grid bag layouts
      GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
      gridBagConstraints1.gridwidth = GridBagConstraints.REMAINDER;
      gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
      gridBagConstraints1.weightx = 1.0;

      // A copy of the first constraints with extra vertical weight, so the object view fills the
      // remaining height.
      GridBagConstraints gridBagConstraints2 = (GridBagConstraints)gridBagConstraints1.clone();
      gridBagConstraints2.fill = GridBagConstraints.BOTH;
      gridBagConstraints2.weightx = 1.0;
      gridBagConstraints2.weighty = 1.0;

      // build panel
      JComponent contentPanel = new JPanel(new GridBagLayout());

      // add message
      if (as_dialogMsg != null) {
         JTextArea textArea = new JTextArea(as_dialogMsg);
         textArea.setEditable(false);
         textArea.setBorder(BorderFactory.createEmptyBorder());
         textArea.setBackground(contentPanel.getBackground());
         contentPanel.add(textArea, gridBagConstraints1);
         contentPanel.add(Box.createVerticalStrut(2), gridBagConstraints1);
      }

      // build the query chooser for the content panel
      buildQueryChooser();

      if (aE_queryDisplayMode == EditorDisplayMode.SHOW_EDITOR) {
         // add doQuery button
         doQueryButton.setIcon(new ImageIcon(SelectDialog.class.getResource(PERFORM_QUERY_ICON_PATH)));
         doQueryButton.setToolTipText(GuiTools.getLabel("QueryButtonTooltip"));
         doQueryButton.addActionListener(this);
         GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
         gridBagConstraints3.fill = GridBagConstraints.HORIZONTAL;
         gridBagConstraints3.weightx = 1.0;
         GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
         gridBagConstraints4.gridwidth = GridBagConstraints.REMAINDER;
         gridBagConstraints4.anchor = GridBagConstraints.PAGE_END;
         // query options and doQuery button
         JLabel queryOptionsLabel = new JLabel(GuiTools.getLabel("QueryOptions"));
         // The mnemonic label object must be a Character, or this cast fails.
         queryOptionsLabel.setDisplayedMnemonic(((Character)GuiTools.getLabelObject("QueryOptionsMnemonic")).charValue());
         queryOptionsLabel.setLabelFor(queryChooser);
         contentPanel.add(queryOptionsLabel);
         contentPanel.add(Box.createHorizontalStrut(2));
         contentPanel.add(queryChooser);
         contentPanel.add(Box.createGlue(), gridBagConstraints3);
         contentPanel.add(doQueryButton, gridBagConstraints4);
         contentPanel.add(Box.createVerticalStrut(2), gridBagConstraints1);
         contentPanel.add(Box.createGlue());
         contentPanel.add(Box.createGlue());
         // add the query editor
         contentPanel.add(queryEditorPanel, gridBagConstraints1);
         contentPanel.add(Box.createVerticalStrut(5), gridBagConstraints1);
      }

      // add choose object view
      chooseObjectView = createChooseObjectView(attributeNameListC1, attributeNameListC2, 
                                                attributeNameListC3, attributeNameListC4, 
                                                labelIdList1, labelIdList2, labelIdList3, labelIdList4, 
                                                isChangeRequestData, errorSupport, selectionMode);
      chooseObjectView.addActionListener(this);
      chooseObjectView.getCcmSelectionSet().addPropertyChangeListener(this);
      chooseObjectView.useHierarchicalView(false);
      contentPanel.add(chooseObjectView, gridBagConstraints2);

      return contentPanel;
   }
   
   
   /**
    * Overwrite this method to construct custom ChooseObjectView
    * 
    * @param attributeNameListC1
    * @param attributeNameListC2
    * @param attributeNameListC3
    * @param attributeNameListC4
    * @param labelIdList1
    * @param labelIdList2
    * @param labelIdList3
    * @param labelIdList4
    * @param isChangeRequestData 
    * @param errorSupport 
    * @param selectionMode 
    * @return ChooseObjectView<T>
    */
   protected ChooseObjectView<T> createChooseObjectView(String attributeNameListC1,
         String attributeNameListC2, String attributeNameListC3,
         String attributeNameListC4, String labelIdList1, String labelIdList2,
         String labelIdList3, String labelIdList4,
         boolean isChangeRequestData, ErrorSupport errorSupport,
         SelectionMode selectionMode) {
      GuiTools.assertEventDispatchThread();
      return new ChooseObjectView<T>(attributeNameListC1, attributeNameListC2, attributeNameListC3, 
                                      attributeNameListC4, labelIdList1, labelIdList2, labelIdList3, 
                                      labelIdList4, isChangeRequestData, errorSupport, selectionMode) {

         @Override
         protected String getDisplayNameForAttribute(String as_attributeName) {
            // Names go through adjustAttributeName before the display name is looked up, so
            // subclasses can map column attributes.
            return super.getDisplayNameForAttribute(adjustAttributeName(as_attributeName));
         }
      };
   }
   
   
   /**
    * @return null or expansion panel. {@link #createExpansionPanel()}
    * implemented in extending class.
    */
   protected JComponent createExpansionPanel() {
      // A non-null panel is placed between the content and the buttons.
      return null;
   }
   

   /**
    * Returns the name unchanged by default. Subclasses map attribute names before their display
    * names are looked up.
    */
   protected String adjustAttributeName(String as_attributeName) {
      return as_attributeName;
   }
   
   
   /**
    * Builds the query combo box. Sets {@link #queryChooser}.
    */
   private void buildQueryChooser() {
      GuiTools.assertEventDispatchThread();
      // create combo box
      queryChooser = new JComboBox();
      // set the number of visible rows as found in the user properties
      ComboBoxes.setComboMaxRowCount(queryChooser, QUERY_ATTRIBUTE_NAME);
      
      queryChooser.setEditable(false);
      queryChooser.setRenderer(new IconListCellRenderer());

      // add a default query for each query type
      for (QueryType qt : queryType) {
         queryChooser.addItem(qt.getListEntry());
         queryChooserQueries.add(new QueryHelper(qt));
      }
      // add the saved queries of the same query root type.
      for (QueryHelper q : QueryHelper.getSavedQueries()) {
         // check if query root type in list
         if (queryType.contains(q.getQueryType())) {
            queryChooser.addItem(new IconListEntry(QueryHelper.getIcon(q.getQueryType(), q.isShared()),
                                                   q.getQueryName()));
            // A clone is stored, so running or editing the chosen entry works on the clone rather
            // than on the saved query list's object.
            queryChooserQueries.add(q.clone());
         }
      }

      // add listener, will listen to selection of a query
      queryChooser.addActionListener(this);
   }
   

   /**
    * Set the Query (and Editor) in the SelectDialog.
    * Each given queryTypes in the select dialog
    * have a reserved entry in the {@link #queryChooserQueries} where
    * each entry represents a QueryHelper instance for the {@link #queryType}.
    * This method will check at which position the given query will be shown
    * and updates the query array accordingly.
    * If the query is anonymous, the entry for that type will be set. If the
    * query is not anonymous a new entry for that query is created.
    * Method assumes, that the given query has a corresponding {@link QueryType}
    * in {@link#queryType}.
    * 
    * @param query defines the Query, whichQueryType must be part of {@link #queryType}
    * @return position in {@link #queryChooserQueries} where the query is shown.
    */
   private int addQueryToChooser(QueryHelper query) {
      GuiTools.assertEventDispatchThread();
      // Lookup rule: a named query matches the entry with the same name, and an anonymous one
      // matches the first entry of its type. Default entries are added first, so an anonymous
      // query maps to its type's default. Example: with types A and B and one saved query S of
      // type A, the list is [A default, B default, S]. An anonymous B query returns 1, and a new
      // query named X is appended and returns 3.
      int index = 0;
      for (index = 0; index < queryChooserQueries.size(); index++) {
         String queryName = query.getQueryName();
         QueryType queryType = query.getQueryType();
         QueryHelper q = queryChooserQueries.get(index);
         /**
          * + no query name (both): must have same resulttype
          * + same query name (both): must have same name
          */
         if ((queryName.length() > 0 && query.hasSameName(q)) ||
             (queryName.length() == 0 && queryType == q.getQueryType())) {
            return index;
         }
      }
      // add query which was not found
      queryChooser.addItem(new IconListEntry(query.getIcon(), query.getQueryName()));
      queryChooserQueries.add(query.clone());
      return queryChooserQueries.size() - 1;
   }
   
   
   /**
    * Build the button panel of the dialog.
    *
    * @param as_actionNames action names defining the actions, separated by
    *                       '|'.
    *
    *  This argument may be null.
    * @return the button panel.
    */
   private JComponent buildButtonPanel(String as_actionNames) {

      if (as_actionNames != null && as_actionNames.length() > 0) {
         // build array with action names
         String[] actionNameArray = as_actionNames.split("\\|");
         // create action buttons
         for (String actionName : actionNameArray) {
            try {
               // create the button to add to the button list
               JButton button = (JButton)CcmActionSet.getAction(actionName).toWindowComponent();
               actionButtons.add(button);
            } catch (UnknownActionException ex) {
               ex.printErrorStack();
            }
         }
      }
      // create button panel
      JComponent buttonPanel = new JPanel(new GridLayout(1, 0, BUTTON_GAP, 0));
      // create and add the OK button
      okButton = new JButton(GuiTools.getLabel("OkButtonLabel"));
      // OK stays disabled until setOkButtonForSelection finds a valid selection.
      okButton.setEnabled(false);
      okButton.addActionListener(this);
      buttonPanel.add(okButton);
      // set root button which is activated when enter is pressed
      ((SelectWindow)dialog).getRootPane().setDefaultButton(okButton);
      // add the action buttons
      for (JButton actionButton : actionButtons) {
         buttonPanel.add(actionButton);
      }
      // create and add cancel button
      cancelButton = new JButton(GuiTools.getLabel("CancelButtonLabel"));
      cancelButton.setEnabled(true);
      cancelButton.addActionListener(this);
      buttonPanel.add(cancelButton);

      return buttonPanel;
   }

   /**
    * Build the status bar holding the status line.
    *
    * @return the status bar..
    */
   private JComponent buildStatusBar() {

      // set border for status line
      statusLine.setBorder(BorderFactory.createCompoundBorder(new SoftBevelBorder(SoftBevelBorder.LOWERED),
                                                              BorderFactory.createEmptyBorder(0,0,0,0)));
      // create and add status line to panel
      JComponent statusLinePanel = new JPanel(new GridLayout());
      statusLinePanel.setBorder(BorderFactory.createEmptyBorder(0, 0, 1, 0));
      statusLinePanel.add(statusLine);
      return statusLinePanel;
   }
   
   /**
    * Set a new query component in the dialog.
    *
    * @param q a new query component or null if no query is shown
    */
   private void setQueryEditor(InteractiveQueryEditor<?> q) {
      GuiTools.assertEventDispatchThread();
      // The panel is emptied only if something was shown. Setting the editor already displayed
      // leaves the panel untouched.
      if (q == null) {
         if (displayedQueryEditor != null) {
            // remove component
            queryEditorPanel.removeAll();
            queryEditorPanel.revalidate();
         }
      } else if (displayedQueryEditor == null || !displayedQueryEditor.equals(q)) {
         // add query component to editor panel
         queryEditorPanel.removeAll();
         queryEditorPanel.add(q);
         queryEditorPanel.revalidate();
      }
      displayedQueryEditor = q;
   }

   /**
    * Customize the dialog before showing. Extending classes may override
    * this method; the dialog has an initialized content pane when it is
    * called.
    */
   protected void customizeDialogBeforeShow() {
      GuiTools.assertEventDispatchThread();
   }

   /**
    * Return the size of the dialog (is used to set the dialogs size).
    *
    * @return the size of the dialog (is used to set the dialogs size).
    */
   private Dimension getSize() {
      GuiTools.assertEventDispatchThread();
      // Defaults of 500 by 300 apply when a key has no stored value or the value is not a number.
      // Stored values are used without any range check.
      int width = 500;
      int height = 300;

      String widthString = CcmClient.getPreference(widthUserPreferenceKey);
      if (widthString != null) {
         try {
            width = Integer.parseInt(widthString);
         } catch (NumberFormatException noFormat) {
            // keep default width
         }
      }
      String heightString = CcmClient.getPreference(heightUserPreferenceKey);
      if (heightString != null) {
         try {
            height = Integer.parseInt(heightString);
         } catch (NumberFormatException noFormat) {
            // keep default height
         }
      }
      return new Dimension(width, height);
   }

   /**
    * @return {@link #selectedObjects}, unmodifiable list of selected objects
    */
   public List<T> getSelectedObjects() {
      GuiTools.assertEventDispatchThread();
      // The list cannot be changed through this view, but it reflects later changes made by the
      // dialog.
      return Collections.unmodifiableList(selectedObjects);
   }
   
   
   /**
    * @return {@link #actionModifiers}
    */
   public int getModifiers() {
      return actionModifiers;
   }

   
   /**
    * @return  the first element of {@link #selectedObjects}
    * or null if the list is empty.
    * If {@link SelectionMode} for this dialog is not <code>SINGLE</code>
    * the first element will be returned without additional
    * error printing or exception.
    */
   public T getSelectedObject() {
      GuiTools.assertEventDispatchThread();
      if (selectedObjects.isEmpty()) {
         return null;
      }
      // In MULTIPLE mode this is simply the first object of the selection.
      return selectedObjects.iterator().next();
   }
   
   
   /**
    * @return An ErrorSupport instance, which manages error-handling for 
    *         errors related to UI and this dialog. Can be used to forward
    *         errors and to set properties on corresponding UI elements. 
    */
   protected ErrorSupport getErrorSupport() {
      return errorSupport;
   }
   
   
   /**
    * @param ac_SelectedObjects set {@link #selectedObjects}
    */
   protected void setSelectedObjects(List<T> ac_SelectedObjects) {
      GuiTools.assertEventDispatchThread();
      selectedObjects.clear();
      selectedObjects.addAll(ac_SelectedObjects);
   }

   
   /**
    * @param ai_returnValue set {@link #returnValue}
    */
   protected void setReturnValue(int ai_returnValue) {
      GuiTools.assertEventDispatchThread();
      returnValue = ai_returnValue;
   }
   
   
   /**
    * @return true if dialog visible
    */
   public boolean isVisible() {
      GuiTools.assertEventDispatchThread();
      if (actionButtons == null) {
         return false;
      }
      // Only meaningful after showDialog has created the window.
      return dialog.isVisible();
   }


   /**
    * Dispose of the dialog
    */
   protected void dispose() {
      GuiTools.assertEventDispatchThread();
      
      if (dialog != null) {
         // A null dialog means showDialog has not built the window yet, so there is nothing to
         // dispose.
         dialog.dispose();
      }
   }
   
   
   /**
    * Set all action buttons enabled or not
    * (see {@link #actionButtons}).
    *
    * @param ab_enabled if true enable the buttons,
    *                     disable them otherwise.
    */
   private void enableActionButtons(boolean ab_enabled) {
      GuiTools.assertEventDispatchThread();
      // enable buttons
      for (JButton button : actionButtons) {
         button.setEnabled(ab_enabled);
      }
   }
   
   
   /**
    * Method performing actual execution of query from queryChooser.
    * In case a query is currently beaing displayed, attempts to 
    * load that query from the editor. In case the editor doesn't
    * return a valid query, an error message is shown in the status line.
    * In case the query is valid, sets up the {@link QueryHelper} with
    * the Query and starts it asynchronously.
    */
   private void executeQuery() {
      
      GuiTools.assertEventDispatchThread();
      
      // get the query to execute
      query = queryChooserQueries.get(queryChooser.getSelectedIndex());
      
      // Query Editor showing => query definition is read from Editor
      if (displayedQueryEditor != null) {
         try {
            // query execution from displayed query editor
            query = displayedQueryEditor.getQuery();
         } catch (MissingValueException mve) {
            String message = GuiTools.getNotification("QUERY_MISSING_VALUE");
            statusLine.setStatusLineText(MessageFormat.format(message, mve.getMessage()));
            return;
         }
      }
      
      // add additional query string if defined for this SelectDialog
      if (!StringUtils.isNullOrBlank(addonQueryString)) {
         String queryStr = query.getQueryString();
         // don't add the query String if it already was added
         if (!queryStr.contains(addonQueryString)) {
            if (!StringUtils.isNullOrBlank(queryStr)) {
               queryStr += " and ";
            }
            // getQueryString must not be null here either, because contains is called on it.
            query.setQueryString(queryStr + addonQueryString);
         }
      }
      // clear the table
      chooseObjectView.clear();
      statusLine.statusLineClear();
      // set up query callback properties and start query
      try {
         // The displayed columns are passed so the query fetches these attributes for the table.
         Collection<String> cui_attributes = chooseObjectView.getColumnModel().getDisplayedAttributes();
         query.setupExecute(cui_attributes, this, errorSupport);
      } catch (CcmException e) {
         errorSupport.reportError(e);
         return;
      }
      // disable cancel and ok button
      okButton.setEnabled(false);
      cancelButton.setEnabled(false);
      // disable doQuery button
      doQueryButton.setEnabled(false);
      // disable all action buttons
      enableActionButtons(false);
      // show status line text
      String statusMsg = GuiTools.getNotification("QUERY_START");
      statusLine.setStatusLineText(statusMsg);
      // enable stop command
      chooseObjectView.setProgressText(MessageFormat.format(GuiTools.getLabel("QueryFinding"), query.getReturnType()));
      Object stopLabel = GuiTools.getLabel("QueryStopButton");
      chooseObjectView.setStopCommandLabel((String)stopLabel);
      chooseObjectView.showStopCommand();
      // The listener reads the field at click time, so Stop always cancels the query that is
      // current then.
      chooseObjectView.addStopCommandListener(new ActionListener() {
         public void actionPerformed(ActionEvent evt) {
            query.cancelExecute();
         }
      });
      // disable query chooser
      queryChooser.setEnabled(false);
      // disable query editors
      for (InteractiveQueryEditor editor : queryEditor.values()) {
         editor.setEnabled(false); 
      }
      // disable query editor
      if (displayedQueryEditor != null) {
         displayedQueryEditor.setEnabled(false);
      }
      // show busy indicator
      chooseObjectView.getBusyIndicator().setBusy(true);
      // start the query
      query.startExecute();
   } 
   
   
   /**
    * Called off the event dispatch thread, so overrides may do slow or server work. Return false
    * to keep OK disabled for this selection.
    */
   protected boolean objectsAreEligibleForSelection (Collection<? extends T> ac_objects) throws CcmException {
      GuiTools.assertNotEventDispatchThread();
      // may be overridden by subclasses
      return true;
   }
   
   
   /**
    * Disable or enable the OK button depending on the state of the selection. 
    * Always called in Event Dispatch Thread (for input parameter of anonymous
    * class {@link CcmSwingWorker}).
    */
   private void setOkButtonForSelection() {

      GuiTools.assertEventDispatchThread();
      // The list is captured as final so the background worker checks exactly this selection.
      final List<T> mySelectedObjects = chooseObjectView.getSelectedObjects();
      // OK rule: an empty selection always disables OK. Any mode other than MULTIPLE, including a
      // null mode, needs exactly one object. Otherwise eligibility is decided in the background,
      // and OK keeps its previous state until that check ends.
      if (mySelectedObjects.isEmpty() ||
          (selectionMode != SelectionMode.MULTIPLE && mySelectedObjects.size() != 1)) {
          okButton.setEnabled(false);
      } else {
         
         /**
          * check eligibility of objects in mySelectedObjects in background.
          */
         new CcmSwingWorker<Boolean>(BusyIndicatorFactory.get(), getErrorSupport()) {
            @Override   
            public Boolean doInBackground() throws CcmException {
               return objectsAreEligibleForSelection(mySelectedObjects);
            }

            @Override
            public void updateInterface(Boolean result) {
               // enable OK button in case objects in selection are eligible
               okButton.setEnabled(result);
            }
         }.execute();
      }
   }


   
   /**
    * Requests the query string from the displayed QueryEditor.
    * In Case no query Editor is defined, the {@link #getQuery()} method
    * should be preferred.
    * 
    * @return query last successfully queried from the Query Dialog
    * @throws MissingValueException in case the query editor contains invalid data 
    */
   public QueryHelper getDisplayedQuery() throws MissingValueException {
      // Valid only while a query editor is displayed; otherwise displayedQueryEditor is null and
      // this call fails.
      return displayedQueryEditor.getQuery();
   }
   
   
   /**
    * @return {@link #query}
    */
   public QueryHelper getQuery() {
      return query;
   }


   public void actionPerformed (ActionEvent evt) {
      GuiTools.assertEventDispatchThread();
      // get the event source and process the event
      actionModifiers = evt.getModifiers();

      Object eventSource = evt.getSource();
      // Cancel is checked first. A double click in the object view counts as OK only while the OK
      // button is enabled, so the same selection rule applies to both.
      if (eventSource.equals(cancelButton)) {
         // cancel button pressed
         dialog.dispose();
      } else if ((okButton.isEnabled()) && 
                 (eventSource.equals(okButton) || eventSource.equals(chooseObjectView))) {
         // ok button pressed or entry double clicked
         selectedObjects.clear();
         
         // retrieve the objects to return, unwrapping objects with properties
         Collection<Object> objectsToBeReturnedToCaller = Factories.arrayList();
         // Objects carrying properties are unwrapped, so callers get the bare client objects.
         // These are assumed to be of type T.
         for (ClientObject ccmObject : chooseObjectView.getSelectedObjects()) {
            if (ccmObject instanceof ClientObjectWithProperties) {
               objectsToBeReturnedToCaller.add(((ClientObjectWithProperties)ccmObject).getClientObject());
            } else {
               objectsToBeReturnedToCaller.add(ccmObject);               
            }
         }
         // uncheckedCast to return type of method because compiler does not do this in this case
         Collection<T> t_objectsToBeReturnedToCaller = GenericsUtils.uncheckedCast(objectsToBeReturnedToCaller);

         // add all selected ccm objects
         selectedObjects.addAll(t_objectsToBeReturnedToCaller);
         // The return value is set before dispose so that a modal showDialog, which resumes after
         // the window closes, returns OK_PRESSED.
         returnValue = OK_PRESSED;

         dialog.dispose();

      } else if (eventSource.equals(queryChooser)) {
         // query chooser changed. Change the query editor first.
         int queryChooserIndex = queryChooser.getSelectedIndex();
         query = queryChooserQueries.get(queryChooserIndex);

         // check if query is name
         String queryName = query.getQueryName();
         // A null or empty name marks a default query. It gets its type's editor, which is null
         // when no editors were built. Named queries hide the editor and run only when
         // auto-execution is on.
         boolean queryIsAnonymous = (queryName == null || queryName.length() == 0);
         // set query editor if query is anonymous
         if (queryIsAnonymous) {
            // default query selected
            setQueryEditor(queryEditor.get(query.getQueryType()));
         } else {
            // saved or internal query selected
            setQueryEditor(null);
         }
         // clear table for the new query
         chooseObjectView.clear();
         // execute a named query, only if auto execution is desired.
         // See {@link #autoExecuteQuery} for explanation
         if (autoExecuteQuery && !queryIsAnonymous) {
            executeQuery();
         }
      } else if (eventSource.equals(doQueryButton)) {
         // execute the query - in Event Dispatch Thread
         executeQuery();
      }
   }


   public void propertyChange(PropertyChangeEvent apc_propChangeEvent) {
      GuiTools.assertEventDispatchThread();
      // react only to selection events
      if (apc_propChangeEvent.getPropertyName().equals("selection")) {
         setOkButtonForSelection();
      }
   }

   
   /**
    * Is notified in all cases, when an query is confirmed to the client and
    * is called independently of the reponse status. May be invoked from any
    * thread; the work is done in the event dispatch thread.
    */
   public void queryCallback() {
      // Query results may arrive on any thread. The Swing work is always moved to the event
      // dispatch thread.
      if (!SwingUtilities.isEventDispatchThread()) {
         SwingUtilities.invokeLater(new Runnable() {
            public void run() {
               performQueryCallback();
            }
         });
      } else {
         performQueryCallback();
      }
   }
   
   
   /**
    * Actual implementation of {@link #queryCallback()}. Invoked in
    * event dispatch thread only.
    */
   private void performQueryCallback() {

      GuiTools.assertEventDispatchThread();
      
      // check if the query has been executed successfully, display status.
      Collection<T> tCollection = GenericsUtils.uncheckedCast(query.getResults());
      // Null results leave the status line as it was and empty the view. An empty result shows its
      // status and an empty view.
      if (tCollection != null) {
         String result = query.getResultStatus();
         statusLine.setStatusLineText(result);
      }
      // display table
      if (tCollection != null && !tCollection.isEmpty()) {
         chooseObjectView.displayObjects(tCollection);
      } else {
         // reset the view to an empty state
         chooseObjectView.clear();
      }

      // clear query
      query.clearExecute();

      // enable query chooser
      queryChooser.setEnabled(true);
      // enable query editors
      for (InteractiveQueryEditor editor : queryEditor.values()) {
         editor.setEnabled(true); 
      }
      // enable displayed query editor
      if (displayedQueryEditor != null) {
         displayedQueryEditor.setEnabled(true);
      }
      
      // stop the busy indicator
      chooseObjectView.getBusyIndicator().setBusy(false);
      
      // set focus to query editor (if displayed) or to table:
      if (displayedQueryEditor != null) {
         displayedQueryEditor.requestFocus();
      } else {
         chooseObjectView.requestFocus();
      }
      // enable the OK button depending on the selection
      setOkButtonForSelection();

      // enable cancel button
      cancelButton.setEnabled(true);
      // enable doQuery button
      doQueryButton.setEnabled(true);
      // enable actions
      enableActionButtons(true);      
   }

   
   /**
    * Is notified only if the query execution has been sent to the client
    * and was cancelled by the user by pressing the stop button in the
    * table.
    * May be invoked from any thread; the work is done in the event
    * dispatch thread.
    */
   public void queryCancel() {
      if (!SwingUtilities.isEventDispatchThread()) {
         SwingUtilities.invokeLater(new Runnable() {
            public void run() {
               performQueryCancel();
            }
         });
      } else {
         performQueryCancel();
      }
   }
   
   
   /**
    * Actual implementation of {@link #queryCancel()}. Invoked in 
    * event dispatch thread only.
    */
   private void performQueryCancel() {

      GuiTools.assertEventDispatchThread();
      
      // A cancelled query leaves the table contents as they are and only restores the controls.
      String queryStopped = GuiTools.getNotification("QUERY_STOPPED");
      statusLine.setStatusLineText(queryStopped);

      // clear query
      query.clearExecute();

      // enable query chooser
      queryChooser.setEnabled(true);
      // enable query editors
      for (InteractiveQueryEditor editor : queryEditor.values()) {
         editor.setEnabled(true); 
      }
      // enable displayed query editor
      if (displayedQueryEditor != null) {
         displayedQueryEditor.setEnabled(true);
      }
      
      // stop the busy indicator
      chooseObjectView.getBusyIndicator().setBusy(false);

      // enable the OK button depending on the selection
      setOkButtonForSelection();

      // enable cancel button
      cancelButton.setEnabled(true);
      // enable doQuery button
      doQueryButton.setEnabled(true);
      // enable actions
      enableActionButtons(true);      
   }


   /**
    * Cleanup object listeners when dialog closed via title bar.
    */
   protected void cleanupObjectListeners() {
      // Called when the window is closed via its title bar; it empties the object view.
      if (chooseObjectView != null) {
         chooseObjectView.clear();
      }
   }


   /**
    * {@link JDialog} for the select dialog.
    *
    */
   private static class SelectJDialog extends JDialog
       implements WindowListener, SelectWindow, SelectObjectListener {
      private static final long serialVersionUID = 1L;
      
      public SelectJDialog(Frame frame, String title, boolean modal)
          throws HeadlessException {
         super(frame, title, modal);
         GuiTools.assertEventDispatchThread();
         // Closing the dialog disposes it.
         setDefaultCloseOperation(DISPOSE_ON_CLOSE);
         // listen to my windows
         addWindowListener(this);
      }
      
      /**
       * Hook for cleaning up the dialog when it is closed.
       */
      public void cleanupDialog() {
         GuiTools.assertEventDispatchThread();
      }
      
      /**
       * Hides the main client's context menu so it does not stay open over the dialog.
       */
      public void windowActivated(WindowEvent evt) {
         GuiTools.assertEventDispatchThread();
         ContextMenuManager cmm = CcmClient.getContextMenuManager();
         if (cmm != null) {
            cmm.hideContextMenu();
         }
      }
      public void windowClosed(WindowEvent evt) {
         GuiTools.assertEventDispatchThread();
         // clean up all listeners to guarantee no memory leak
         evt.getWindow().removeWindowListener(this);
         cleanupDialog();
      }
      public void windowClosing(WindowEvent evt) {
         GuiTools.assertEventDispatchThread();
         // Windows that ignore closing keep their listener and skip cleanup.
         if (!CcmFrame.windowIgnoresClose(evt.getWindow())) {
            evt.getWindow().removeWindowListener(this);
            cleanupDialog();
         }
      }
      
      public void windowDeactivated(WindowEvent evt) {
      }
      public void windowDeiconified(WindowEvent evt) {
      }
      public void windowIconified(WindowEvent evt) {
      }
      public void windowOpened(WindowEvent evt) {
      }

      public void selectObjectsAndDispose(Collection<? extends ClientObject> ai_objects) {
         // overridden where needed
      }
   }
   
   
   /**
    * Frame for the select dialog.
    *
    */
   public static class SelectJFrame extends CcmFrame implements SelectWindow {
      private static final long serialVersionUID = 1L;

      public SelectJFrame(String as_title) {
         super(as_title);
         GuiTools.assertEventDispatchThread();
         // Closing the frame disposes it.
         setDefaultCloseOperation(DISPOSE_ON_CLOSE);
      }
      
      /**
       * Hook for cleaning up the dialog.
       */
      public void cleanupDialog() {
         GuiTools.assertEventDispatchThread();
      }
   }
   
   
   /**
    * Add {@link KeyListener} {@link #doQueryKeyListener} to given {@link Component comp}
    * and all its children if any and {@link ContainerListener} {@link #containerListern}
    * to all {@link Container}s. Recursive algorithm.
    * 
    * @param comp {@link #addKeyAndContainerListenerRecursively(Component)} is applied to.
    */
   private void addKeyAndContainerListenerRecursively(Component comp) {
      
      // add keyListener only if it does not aleady contain listener
      if (!Arrays.asList(comp.getKeyListeners()).contains(doQueryKeyListener)) {
         comp.addKeyListener(doQueryKeyListener);
      }
      
      // add containerListener and recursively all keyListener to all child
      // components of container if any
      if (comp instanceof Container) {
         Container cont = (Container) comp;
         
         // add only if it does not aleady contain listener
         if (!Arrays.asList(cont.getContainerListeners()).contains(containerListern)) {
            cont.addContainerListener(containerListern);   
         }
         
         Component[] childComps = cont.getComponents();
         for (Component childComp : childComps) {
            addKeyAndContainerListenerRecursively(childComp);
         }
      }
   }
   
   
   /**
    * Remove {@link #doQueryKeyListener} and {@link #containerListern} from the
    * given component and all its children if any, recursively.
    * 
    * @param comp parent container where all keyListeners should be removed from
    */
   private void removeKeyAndContainerListenerRecursively(Component comp) {   
      
      // remove this keyListener from component
      comp.removeKeyListener(doQueryKeyListener);
      
      // if component is container then remove the containerListener and recursive call
      if (comp instanceof Container) {
         Container cont = (Container) comp;
         cont.removeContainerListener(containerListern);
         Component[] childComps = cont.getComponents();
         for (Component childComp : childComps) {
            removeKeyAndContainerListenerRecursively(childComp);
         }
      }
   }
}
