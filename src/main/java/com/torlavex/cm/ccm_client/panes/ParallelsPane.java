package com.torlavex.cm.ccm_client.panes;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.PaneManager;
import com.torlavex.cm.ccm_client.CcmClient;
import com.torlavex.cm.ccm_client.CcmFrame;
import com.torlavex.cm.ccm_client.actions.CompleteTaskAction;
import com.torlavex.cm.ccm_client.actions.MergeAction;
import com.torlavex.cm.ccm_client.actions.ShowPropertiesAction;
import com.torlavex.cm.ccm_client.actions.UnknownActionException;
import com.torlavex.cm.ccm_client.components.BasicObjectView;
import com.torlavex.cm.ccm_client.components.CcmToolBar;
import com.torlavex.cm.ccm_client.components.ClientCmObject;
import com.torlavex.cm.ccm_client.components.ClientObject;
import com.torlavex.cm.ccm_client.components.ClientObjectView;
import com.torlavex.cm.ccm_client.components.ClientTask;
import com.torlavex.cm.ccm_client.components.ClientVersionedObject;
import com.torlavex.cm.ccm_client.components.DialogMenu;
import com.torlavex.cm.ccm_client.components.DialogTitleMenuItem;
import com.torlavex.cm.ccm_client.components.ObjectConflictsListModel;
import com.torlavex.cm.ccm_client.components.StatusLine;
import com.torlavex.cm.ccm_client.util.BusyIndicatorFactory;
import com.torlavex.cm.ccm_client.util.CcmActionSet;
import com.torlavex.cm.ccm_client.util.CcmSelection;
import com.torlavex.cm.ccm_client.util.ErrorSupport;
import com.torlavex.cm.ccm_client.util.GuiTools;
import com.torlavex.cm.ccm_client.util.events.ClientObjectEventListener;
import com.torlavex.cm.ccm_client.util.events.EventUtilities;
import com.torlavex.cm.ccm_client.util.events.MergeEvent;
import com.torlavex.cm.ccm_client.util.events.SelectionEvent;
import com.torlavex.cm.ccm_client.util.exceptions.MenuDoesNotExistException;
import com.torlavex.cm.ccm_client.util.indicators.BusyIndicator;
import com.torlavex.cm.ccm_client.util.listeners.SelectionListener;
import com.torlavex.cm.ccm_client.util.listeners.ToolListener;
import com.torlavex.cm.ccm_client.util.threadpool.CcmSwingWorker;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.eventservices.CcmObjectEvent;
import com.torlavex.cm.objectapi.exception.MissingAttributeException;
import com.torlavex.cm.objectapi.exception.ServerResourceException;
import com.torlavex.cm.util.Factories;
import com.torlavex.cm.util.GenericsUtils;
import com.torlavex.cm.util.JavaUtils;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.beans.PropertyChangeEvent;
import java.text.MessageFormat;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ListSelectionListener;

/** ParallelsPane - Swing based CM pane listing objects with parallel versions and their merge candidates. */

@Version("%full_filespec: ParallelsPane.java,BJ#42:java:UJ#1 %")
public class ParallelsPane extends CcmPane implements ActionListener {

  /** Context key under which the object selected in the parallels list is stored
    * for the "Merge Candidates" table. */
  public static final String OBJECT_TO_MERGE_WITH_SELECTION = "ObjectToMergeWith";
  
  private static final long serialVersionUID = 1L;

  public static final int MODE_DEFAULT = 0;
  public static final int MODE_COMPLETE = 1;
  public static final int MODE_CHECK_IN = 2;
  private static final String TOOLBAR_ACTIONS_DEFAULT = "CompareAction|MergeAction|-|ShowPropertiesAction|ShowHistoryAction|-|HelpTopicsAction";

  private static ParallelsFrame frame;
  private static ParallelsPane pane;
  private static Boolean frameSync = Boolean.FALSE;
  private int mode = MODE_DEFAULT;
  private JPanel buttonPanel;
  private JPanel bottomPanel;
  private JButton okButton;
  private JButton cancelButton;
  private ParallelPanel parallelPanel;
  private Collection<? extends ClientObject> paneObject;
  private CcmToolBar toolBar;

  /**
   * The combined indicator is shared by the complete-task workers of this pane.
   */
  private final BusyIndicator busyIndicator = BusyIndicatorFactory.get(BusyIndicatorFactory.get(this), CcmClient.getPaneManager().getBusyIndicator());

  private final Action cancelAction = new AbstractAction(){
    private static final long serialVersionUID = 1L;
    {putValue(NAME, GuiTools.getLabel("CancelButtonLabel")); setEnabled(true);}
    public void actionPerformed(ActionEvent e) { ParallelsPane.this.selectionFrame.dispose(); }
  };
  
  /** Shows the specified collection in a Parallels frame.
    * @param paneObject A collection of objects with parallels.
    * The parameter may not be null or empty.
    * @return the non null ParallelsPane instance in the frame. */
  public static ParallelsPane showInFrame(final Collection<? extends ClientObject> paneObject){
      GuiTools.assertEventDispatchThread();
      assert paneObject != null : "ParallelsPane.showInFrame called with null paneObject";
      assert !paneObject.isEmpty() : "ParallelsPane.showInFrame called with empty collection";
      // Only one parallels frame exists at a time. A later call reuses it and replaces its objects
      // rather than opening a second window.
      synchronized(frameSync){
        if (frame == null) {
            // create a new ParallelsFrame and ParallelsPane
            frame = new ParallelsFrame();
            pane = new ParallelsPane(frame,paneObject);      
            pane.build();
            frame.getContentPane().add(pane);
            frame.setPaneObject(paneObject);            
            frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
            // Add an entry for the parallels dialog on the dialog menu.
            try {
                DialogMenu currentDialogMenu = CcmClient.getPaneManager().getDialogMenu();
                DialogTitleMenuItem currentMenuItem = new DialogTitleMenuItem(frame,currentDialogMenu,PaneManager.PARALLELS_PANE);
                currentDialogMenu.add(currentMenuItem);
            } catch (MenuDoesNotExistException me) {
                CcmClient.getMessageManager().reportError(me);
            }
        } else {  
            // reuse the existing frame for the new objects
            pane.paneObject = paneObject;
            frame.setPaneObject(paneObject);
        }
        // Both branches clear the list and table. The caller is expected to fill them through
        // populateObjects on the returned pane.
        pane.clear();
        frame.show();
        return pane;
      }
  }
  
  /** Gets the currently displayed pane with the specified parallels objects field.
    * @return the pane, or null if it is not currently displayed. */
  public static ParallelsPane getPane(final Collection<? extends ClientObject> paneObjects){
      synchronized(frameSync){
          // The pane is returned only while the frame is open and its objects are equal to the
          // given collection. Otherwise the result is null.
          return frame == null? null : pane.paneObject.equals(paneObjects)? pane : null;
      }
  }
  
  public ParallelsPane(CcmFrame frame, final Collection<? extends ClientObject> paneObject) {
      super("parallels");
      this.paneObject = paneObject;      
      listenToWindow(frame);
  }

  @Override
  public void cleanupPane() {
    super.cleanupPane();
    clear();
    parallelPanel.tablePanel.removeTable();
    // The toolbar is nulled after cleanup, so a repeated cleanup skips it.
    if (toolBar != null) {
      toolBar.cleanup();
      toolBar = null;
    }
  }
  
  @Override
  public void listenToWindow(JFrame newParentFrame) {
    // Closing disposes the frame rather than hiding it, so the frame's cleanup runs.
    newParentFrame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
    super.listenToWindow(newParentFrame);
  }

  public void build() {
    // Build status line
    StatusLine statusLine = new StatusLine();
    setStatusLine(statusLine);

    // Get the content pane so actions get added to it. 
    this.contentPane = this.getContentPane();
    this.contentPane.setLayout(new BorderLayout(0,0));    
    
    // Add toolbar
    toolBar = buildToolBar();
    contentPane.add(toolBar, BorderLayout.NORTH);

    // Build center panel (parallels list and merge candidates)
    parallelPanel = new ParallelPanel();
    parallelPanel.constructComponent();
    contentPane.add(parallelPanel,BorderLayout.CENTER);

    // Add status line
    bottomPanel  = new JPanel( new BorderLayout() );
    bottomPanel.add(statusLine, BorderLayout.SOUTH); 
    contentPane.add(bottomPanel, BorderLayout.SOUTH);
    
    // Set properties
    this.putClientProperty("HelpTopic","Parallels_Dialog");
    
    // Add key bindings
    this.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT ).put(
        KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE,0), 
        GuiTools.getLabel("CancelButtonLabel"));
    // The same localized label is the key in both the input map and the action map, so the two
    // keys must match for Escape to reach cancelAction.
    this.getActionMap().put(
        GuiTools.getLabel("CancelButtonLabel"), 
        cancelAction );
  }

  private CcmToolBar buildToolBar() {
    CcmToolBar newToolBar = new CcmToolBar();
    // The preference uses the same format as the default: action names separated by "|", with "-"
    // for a separator.
    String toolBarActions = CcmClient.getPreference("ccm.parallelpane.toolbar");
    if (toolBarActions == null)
      toolBarActions = TOOLBAR_ACTIONS_DEFAULT;
    try {
      newToolBar.addActions(toolBarActions, "Parallels_Dialog", this);
    } catch (UnknownActionException ex) {
      this.getErrorSupport().reportError(ex);
    }
    // The close button's command, "CcmToolBar.close.action", is handled in actionPerformed and
    // disposes the frame.
    newToolBar.addCloseButton(this);
    return newToolBar;
  }
  
  /** Sets the default, complete task or check in mode for displaying buttons. */
  public void setMode(int newMode){    
    if (mode != newMode) {
        // The button panel is built lazily the first time a non-default mode is set, and it is
        // kept afterwards. Whenever mode is not MODE_DEFAULT, buttonPanel and okButton exist.
        if ((newMode != MODE_DEFAULT) && (buttonPanel == null)){
            buttonPanel = new JPanel(new GridLayout(1,2,5,0));
            buttonPanel.setBorder(new EmptyBorder(5,5,5,5));
            okButton = new JButton(GuiTools.getLabel("OkButtonLabel"));
            okButton.addActionListener(this);
            cancelButton = new JButton(GuiTools.getLabel("CancelButtonLabel"));
            cancelButton.addActionListener(this);
            buttonPanel.add(okButton);
            okButton.setEnabled(true);
            buttonPanel.add(cancelButton);
            cancelButton.setEnabled(true);
        }      
        mode = newMode;
        if (mode == MODE_COMPLETE){
            okButton.setText(GuiTools.getLabel("TaskCompleteButtonLabel"));
        } else if (mode == MODE_CHECK_IN){
            okButton.setText(GuiTools.getLabel("ObjectCheckinButtonLabel"));
        }
        if (mode == MODE_DEFAULT) {
            // This branch is only reached when leaving a non-default mode, so buttonPanel is
            // already built. The OK button text is left as it was.
            bottomPanel.remove(buttonPanel);
        } else {
            bottomPanel.add(buttonPanel, BorderLayout.EAST);
        }
    }
  }

  public void populateObjects(final Map<? extends ClientObject,Collection<ClientObject>> objects){
      parallelPanel.populateObjects(objects);
  }

  public void clear(){
      parallelPanel.clear();
  }

  @Override
  public void setFocus(){
      parallelPanel.requestFocus();
  }

  /** @see ActionListener#actionPerformed */
  @SuppressWarnings("unchecked")
public void actionPerformed(ActionEvent e) { 
      // The toolbar close command and Cancel both dispose the frame. They are checked before the
      // OK button.
      if (e.getSource() == cancelButton || e.getActionCommand().equals("CcmToolBar.close.action")){
          selectionFrame.dispose();
          return;
      }
      if (e.getSource() == okButton){ 
          if (mode == MODE_COMPLETE){
              // MODE_COMPLETE assumes that the first pane object is a ClientTask.
              final ClientTask clientTask = (ClientTask)paneObject.iterator().next();
              // Query the server for the unexcludable fixed task in the background.
              (new CcmSwingWorker<ClientTask>(busyIndicator, ParallelsPane.this.getErrorSupport()){
                  @Override
                  public ClientTask doInBackground() throws CcmException {
                      return clientTask.getUnexcludableTaskFixedByThisTask();
                  }
                  @Override
                  public void updateInterface(ClientTask unexcludableFixingTask){
                      // only ask for the task to be excluded when this task really fixes some other tasks.
                      if(unexcludableFixingTask != null) {
                          ResourceBundle bundle;
                          try {
                              bundle = CcmClient.getBundleManager().getBundle("actions.CompleteTaskActionBundle");
                          } catch (MissingResourceException mre) {
                              // Without the bundle the task is not completed and no dialog is
                              // shown.
                              System.err.println(mre.getMessage());
                              return;
                          }
                          try{
                          final String confirmationMessageFormat = bundle.getString("CONFIRM_UNEXCLUDE_BAD_TASK_MESSAGE");
                          final String warningMessage = MessageFormat.format(confirmationMessageFormat, new Object[]{unexcludableFixingTask.getTaskID(), unexcludableFixingTask.getSynopsis()});
                          final Component parentComponent = null;
                          final int optionType = JOptionPane.YES_NO_CANCEL_OPTION;
                          final String title = bundle.getString("CONFIRM_TITLE");
          
                          // YES completes the task together with the fixed task, and NO completes
                          // it alone. CANCEL or closing the dialog completes nothing.
                          int n = JOptionPane.showConfirmDialog(parentComponent, warningMessage, title, optionType);
                          if (n == JOptionPane.YES_OPTION)
                              new CompleteTaskWorker(clientTask, unexcludableFixingTask, (Window)SwingUtilities.getAncestorOfClass(Window.class, ParallelsPane.this), ParallelsPane.this.getErrorSupport(), this).execute();
                          else if (n == JOptionPane.NO_OPTION)
                              new CompleteTaskWorker(clientTask, null, (Window)SwingUtilities.getAncestorOfClass(Window.class, ParallelsPane.this), ParallelsPane.this.getErrorSupport(), this).execute();
                          } catch (CcmException ex) {
                              ParallelsPane.this.getErrorSupport().reportError(ex);
                          }
                      } else
                          new CompleteTaskWorker(clientTask, null, (Window)SwingUtilities.getAncestorOfClass(Window.class, ParallelsPane.this), ParallelsPane.this.getErrorSupport(), this).execute();
                  }
              }).execute();
          } else
          if (mode == MODE_CHECK_IN){              
              new CheckInWorker().execute();
          } else {            
              assert false: "OK button pressed when parallels pane is in default mode";
          }
      }
  }

  public class CompleteTaskWorker extends CompleteTaskAction.CompleteTaskWorker {
      CompleteTaskWorker(   ClientTask clientTask
                          , ClientTask unexcludableFixingTask // may be null
                          , Window window
                          , ErrorSupport errorSupport
                          , Object requestor) {
          super(ParallelsPane.this.busyIndicator, clientTask, unexcludableFixingTask, window, errorSupport, requestor);
      }
      
      /** Clears the status line if the complete succeeded, and then either
        * closes the dialog or returns to default mode. */
      @Override
    public void updateInterface(Boolean completeSuccceeded){
        super.updateInterface(completeSuccceeded);
        if (completeSuccceeded){
              getStatusLine().statusLineClear();
              // if all conflicts are done or merged 
              if(parallelPanel.getParallelObjects().isEmpty()) {
                  // complete task and no objects left - time to close pane
                  selectionFrame.dispose();
              } else {
                  // go back to default mode, no complete task operation
                  setMode(ParallelsPane.MODE_DEFAULT);
              }
         }      
      }
  }

  /** Checks in the pane objects in the background and closes the dialog on success. */
  private class CheckInWorker extends CcmSwingWorker<Boolean>{

    public CheckInWorker(){
      super(BusyIndicatorFactory.get(ParallelsPane.this), ParallelsPane.this.getErrorSupport());
    }
    
    @Override
    public Boolean doInBackground() throws com.torlavex.cm.errorapi.CcmException{
      try {
        // A single object is checked in on its own. Several objects go through the batch checkin
        // in one call.
        if (paneObject.size() == 1) {
          ((ClientVersionedObject)paneObject.iterator().next()).checkin();
        } else {
          ClientVersionedObject.checkin(Collections.unmodifiableCollection(GenericsUtils.checkedCollectionCast(ClientVersionedObject.class, paneObject)));
        }
        return true;
      } catch (MissingAttributeException ex) {
        // Cannot check in since required attribute(s) are not filled in
        if (paneObject.size() == 1) {
          ClientVersionedObject object = (ClientVersionedObject)paneObject.iterator().next();
          // For a single object the properties dialog is opened, so the user can fill in the
          // required fields. With several objects the error is only reported.
          CcmActionSet.getAction(ShowPropertiesAction.class)
            .performAction(
              object, 
              GuiTools.getLabel("ObjectCheckinButtonLabel"), 
              2, 
              GuiTools.getNotification("SpecifyRequiredFieldsBeforeCheckingInObject"));
        } else {
          getErrorSupport().reportError(ex);
        }
        // Returning false keeps the dialog open.
        return false;
      }
    }
    
    /** Closes the dialog if the check in succeeded. */
    @Override
    public void updateInterface(Boolean checkInSucceeded){
      if (checkInSucceeded){
          // On failure the dialog stays open so the user can retry.
          selectionFrame.dispose();
      }      
    }
  }

  /**
   * The panel containing the parallel object list and the list of merge candidates for the
   * selected object
   */
  public class ParallelPanel extends javax.swing.JPanel implements java.beans.PropertyChangeListener, ToolListener{

    /** Size of split divider, in pixels. */
    private final static int DIVIDER_SIZE = 8;
    
    /**
     * The initial position of the divider (splitter) between the list of objects that have
     * parallels and the candidate objects in the dialog.
     */
    private final static int DIVIDER_LOCATION_DEFAULT = 200;

    /**
     * The list listing the objects that have parallels
     */
    private final ClientObjectList objectsWithParallelsList = new ClientObjectList();

    /**
     * The Map of active objects with the parallel objects for each object
     */
    private final Map<ClientObject,Collection<ClientObject>> parallelObjects = Factories.hashMap();
    
    /**
     * The panel containing the merge candidates
     */
    private final JPanel candidatesPanel = new JPanel(new BorderLayout());

    /**
     * The table listing the candidates for merging with the selected object in the object list.
     */
    private BasicObjectView<ClientVersionedObject> tablePanel;

    /** The label for the candidates panel title. */
    private final javax.swing.JLabel candidatesTitle = new javax.swing.JLabel("");

    /**
     * Constructor
     */
    public ParallelPanel() { }
    
    /**
     * Creates and sets up components in the panel
     */
    public void constructComponent(){
        setLayout(new java.awt.BorderLayout());
        
        // Set up objects with parallels list panel, where the objects are removed from when they
        // are merged or done so there are no more parallels left.
       
        javax.swing.JPanel panel = new javax.swing.JPanel(new java.awt.BorderLayout());
        
        javax.swing.JLabel parallelListLabel = new javax.swing.JLabel();

        parallelListLabel.setText(" " + GuiTools.getLabel("PARALLELS_TITLE_LABEL"));
        panel.add(parallelListLabel, java.awt.BorderLayout.NORTH);

        // Only one object can be selected at a time, which the candidates table relies on.
        objectsWithParallelsList.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
        objectsWithParallelsList.setCellRenderer(new FocuslessIconListCellRenderer());
        objectsWithParallelsList.addListSelectionListener(objectsWithParallelsList);
        objectsWithParallelsList.addSelectionListener(objectsWithParallelsList);
        objectsWithParallelsList.addMouseListener(objectsWithParallelsList);
        objectsWithParallelsList.setContext("selectionPane", PaneManager.PARALLELS_PANE);
        objectsWithParallelsList.setContext("selectionPaneInstance", ParallelsPane.this);
        // An empty model is installed so that every cast of getModel() to ObjectConflictsListModel
        // in clear, removeObjectWithParallels and the Tab handlers works before populateObjects is
        // first called.
        Map<ClientObject,Collection<ClientObject>> dummyActiveObjects = Factories.hashMap();
        ObjectConflictsListModel model = new ObjectConflictsListModel(dummyActiveObjects, getErrorSupport());
        objectsWithParallelsList.setModel(model);
        
        javax.swing.JScrollPane scrollPane = new javax.swing.JScrollPane(objectsWithParallelsList);
        panel.add(scrollPane, java.awt.BorderLayout.CENTER);

        // Set up merge candidates panel.
        setCandidatesTitle(GuiTools.getLabel("MERGE_CANDIDATES_TITLE_LABEL"));
        candidatesPanel.add(candidatesTitle, java.awt.BorderLayout.NORTH);
        tablePanel = new ClientObjectView<ClientVersionedObject>(
                                            "ccm.mergecandidates.attributes.all",
                                            ClientVersionedObject.DEFAULT_AVAILABLE_DISPLAY_ATTRIBUTES, 
                                            "ccm.mergecandidates.attributes.dcm", // attributes part of dcm
                                            "ccm.mergecandidates.attributes.default", // default list 
                                            "name|version|release|status",
                                            "db.user.mergecandidates.attributes", // selected attributes drawn from db.user
                                            "db.user.mergecandidates.additionalproperties", // selected addl props drawn from db.user
                                            "user.mergecandidates.column.sizes", false,
                                            ParallelsPane.this.getErrorSupport(),
                                            1){
            @Override
            protected void setTableBehavior(JTable table){
                // Tab key must navigate out of table
                table.setFocusTraversalKeysEnabled(false);
                table.getInputMap().put(KeyStroke.getKeyStroke(KeyEvent.VK_TAB,0),"Tab to parallels");
                table.getInputMap().put(KeyStroke.getKeyStroke(KeyEvent.VK_TAB,InputEvent.SHIFT_MASK),"Tab to parallels");
                table.getActionMap().put("Tab to parallels", new AbstractAction() {
                        public void actionPerformed(ActionEvent e){
                            ClientObjectList list = objectsWithParallelsList;
                            // The earlier selection is restored before focus moves, so the table
                            // keeps showing the same object's candidates.
                            list.selectPreviousSelectedObject();
                            list.requestFocus();
                        }
                    }
                );
            }
        };
        tablePanel.setContext("selectionPane", PaneManager.PARALLELS_PANE);
        tablePanel.setContext("selectionPaneInstance", ParallelsPane.this);
        candidatesPanel.add(tablePanel, java.awt.BorderLayout.CENTER);

        // Same rule as in the table: Tab and Shift-Tab move into the merge candidates table and
        // select its first row.
        objectsWithParallelsList.setFocusTraversalKeysEnabled(false);
        objectsWithParallelsList.getInputMap().put(KeyStroke.getKeyStroke(KeyEvent.VK_TAB,0),"Tab to merge candidates");
        objectsWithParallelsList.getInputMap().put(KeyStroke.getKeyStroke(KeyEvent.VK_TAB,InputEvent.SHIFT_MASK),"Tab to merge candidates");
        objectsWithParallelsList.getActionMap().put("Tab to merge candidates", new AbstractAction() {
                    public void actionPerformed(ActionEvent e){
                            tablePanel.getTable().requestFocus();
                            tablePanel.getTable().setRowSelectionInterval(0,0);
                    }
                }
            );
        
        // Set up split pane
        javax.swing.JSplitPane splitPane = new javax.swing.JSplitPane(javax.swing.JSplitPane.HORIZONTAL_SPLIT, panel,
            candidatesPanel);
        // The listener is registered before the stored location is applied, so the restored
        // position is also written back to the preference.
        splitPane.addPropertyChangeListener(javax.swing.JSplitPane.DIVIDER_LOCATION_PROPERTY, this);
        splitPane.setDividerLocation(CcmClient.getIntPreference("ccm.parallelsdialog.parallelsDividerLocation",
            DIVIDER_LOCATION_DEFAULT));
        splitPane.setDividerSize(DIVIDER_SIZE);
        this.add(splitPane, java.awt.BorderLayout.CENTER);
        
        // Add listeners of merge actions
        try {
            // If no MergeAction is registered, the list is simply not updated after merges.
            MergeAction mergeAction = CcmActionSet.getAction(MergeAction.class);
            mergeAction.addMergeListener(this);
        } catch (UnknownActionException ex) {}
        validate();
    }
    
    /**
     * Populates the parallel objects list and activates it
     * @param objects The map of the objects that have parallels
     * to the parallel objects for that object
     */   
    public void populateObjects(final Map<? extends ClientObject,Collection<ClientObject>> objects){
      
        // Clear panel.
        clear();        
        // The entries are copied into this panel's own map. That map is both the model's data and
        // the map returned by getParallelObjects.
        parallelObjects.clear();
        parallelObjects.putAll(objects);
                
        // Update status line message.
        final String status = MessageFormat.format(GuiTools.getLabel("PARALLEL_CONFLICTS_MSG"), Integer.valueOf(parallelObjects.size()));
        getStatusLine().setStatusLineText(status);

        ObjectConflictsListModel model = new ObjectConflictsListModel(parallelObjects, getErrorSupport());
        
        // Populate list
        objectsWithParallelsList.setModel(model);

        // Reset candidates title.
        setCandidatesTitle(GuiTools.getLabel("MERGE_CANDIDATES_TITLE_LABEL"));
        
        // Requestfocus and select first list item.
        if (!parallelObjects.isEmpty()){
            // Selecting index 0 fires valueChanged, which fills the candidates table for the first
            // object.
            objectsWithParallelsList.setSelectedIndex(0);
            objectsWithParallelsList.requestFocus();
        }
    }  
    
    /** Clears all table and list model data. */
    public void clear() {
        if (objectsWithParallelsList != null){
            objectsWithParallelsList.clear();
            tablePanel.clear();
            // A blank title keeps the label's height when no object is shown.
            setCandidatesTitle(" ");
        }
    }
    
    /** Removes the specified object from the list of parallels objects
      * if it is removed or merged. */
    public void removeObjectWithParallels(final ClientObject object){
        ObjectConflictsListModel model = (ObjectConflictsListModel)objectsWithParallelsList.getModel();
        if (model != null){
            // Objects are located by object ID. A result of -1 means the object is not listed.
            final int removeObjectIndex = model.locateElement(object.getObjectID());
            if (removeObjectIndex > -1){
              boolean remove = false;
              // Remember whether the removed row was the selected one, so that a neighbour is
              // selected afterwards. Clearing first fires valueChanged with index -1, which
              // returns without changing the table or the selection set.
              if ((objectsWithParallelsList.getSelectedIndex() == removeObjectIndex)){
                 remove = true;
                 objectsWithParallelsList.clearSelection();
              }
              model.removeElementAt(removeObjectIndex);
              parallelObjects.remove(object);
              // Clear the candidates table if it showed the removed object.
              if ((objectsWithParallelsList.getPreviousSelectedObject() != null) 
                  && (objectsWithParallelsList.getPreviousSelectedObject().equals(object)))
              {
                  tablePanel.clear();
                  setCandidatesTitle(GuiTools.getLabel("MERGE_CANDIDATES_TITLE_LABEL"));
              }
              // Reselect list if other objects remain after remove.
              if (remove){
                  // The neighbour is computed on the already shrunk model. Removing index 2 of 3
                  // leaves size 2, and 3 > 2 gives index 1. Removing index 0 of 3 keeps index 0.
                  // Removing the last item gives -1, so nothing is selected.
                  int newIndex = removeObjectIndex + 1 > model.getSize()?
                                     model.getSize() - 1: removeObjectIndex; 
                  if (newIndex >= 0 ){
                      objectsWithParallelsList.setSelectedIndex(newIndex);
                  }
              }
            }
        }
    }
          
    /** Sets the title of the candidates panel. */
    private void setCandidatesTitle(final String title){
        candidatesTitle.setText(" " + title);
        candidatesPanel.repaint();
    }
    
    /**
     * PropertyChange handler for the split pane. If the divider position has changed the
     * position is stored as preference value for use in subsequent sessions.
     *
     * @param event The PropertyChangeEvent to be handled.
     */
    public void propertyChange(PropertyChangeEvent event){
        if (event.getPropertyName().equals(javax.swing.JSplitPane.DIVIDER_LOCATION_PROPERTY)){
            Object source = event.getSource();
            if (source instanceof javax.swing.JSplitPane){
                CcmClient.setPreference("ccm.parallelsdialog.parallelsDividerLocation",
                    Integer.toString(((javax.swing.JSplitPane)source).getDividerLocation()));
            }
        }
    }
    
    /**
     * Action event handler, is called after Merge has been performed on two objects. If this
     * was successful the merged object is removed from the Objects with Parallels list.
     *
     * @param event The event is one of the action performed events generated for the CM
     * actions registered as tools in the tool dialog, i.e. Merge.
     */
    public void toolExecuted(final java.util.EventObject event){
        if (event instanceof MergeEvent){
            final MergeEvent actionEvent = (MergeEvent)event;
            if (actionEvent.hasSucceeded()){
                final ClientObject leftObject = actionEvent.getLeftObject();
                int leftObjectID = leftObject.getObjectID();
                final ClientObject rightObject = actionEvent.getRightObject();
                int rightObjectID = rightObject.getObjectID();
                ObjectConflictsListModel model = (ObjectConflictsListModel)objectsWithParallelsList.getModel();
                // Both merged objects are checked separately, because either or both may be
                // listed. An object is removed only if the other side of the merge is among its
                // own parallels, matched by object ID.
                if (model.locateElement(leftObjectID) > -1)
                    (new CcmSwingWorker<Collection<ClientObject>>(BusyIndicatorFactory.get()){

                        @Override
                        public Collection<ClientObject> doInBackground() {
                            return parallelObjects.get(leftObject);
                        }
                      
                        @Override
                        public void updateInterface(final Collection<ClientObject> parallels){
                            if (parallels != null){                           
                                for(Iterator<ClientObject> it = parallels.iterator(); it.hasNext();) {
                                    ClientObject parallel = it.next();
                                    // The objects are matched by object ID, not by equals.
                                    if (parallel.getObjectID() == rightObjectID) {
                                        // a pair is merged, take the left object from list 
                                        // it's parallel can be (or not) in the list
                                        removeObjectWithParallels(leftObject);
                                        break;
                                    }
                                }
                            }                    
                        }
                    }).execute();

                if (model.locateElement(rightObjectID) > -1) 
                    (new CcmSwingWorker<Collection<ClientObject>>(BusyIndicatorFactory.get()){

                        @Override
                        public Collection<ClientObject> doInBackground() {
                            return parallelObjects.get(rightObject);
                        }
                      
                        @Override
                        public void updateInterface(final Collection<ClientObject> parallels){
                            if (parallels != null){                           
                                for(Iterator<ClientObject> it = parallels.iterator(); it.hasNext();) {
                                    ClientObject parallel = it.next();
                                    if (parallel.getObjectID() == leftObjectID) {
                                        // a pair is merged, take the right object from list 
                                        // it's parallel can be (or not) in the list
                                        removeObjectWithParallels(rightObject);
                                        break;
                                    }
                                }
                            }                    
                        }
                    }).execute();
            }
        }
    }
    
    /** Gets the map of currently listed parallel objects.
      * Each key is a ClientObject, and each value is the collection of its parallel objects.
      * @return the non-null map, which may be empty if there are no parallel objects. */
    public Map<ClientObject,Collection<ClientObject>> getParallelObjects(){
        return parallelObjects;
    }
    
    /** List of objects with parallels, which feeds its selection into the selection set. */
    public final class ClientObjectList extends JList implements SelectionListener, ListSelectionListener, MouseListener{
      
      /** The last selected item. Used to identify if a selection is the next selection */
      private ClientObject previousSelectedClientObject;
      
      /** Indicates whether a CTRL key is pressed. Used for distinguishing adding a 
          new selection to an existing selection (Ctrl-pressed) or creating a new
          selection (Ctrl not pressed). */
      private boolean controlKeyActive;
      
      /**
       * Map to store objects representing context information needed to handle
       * the selection set.
       */
      private final Map<Object,Object> context = Factories.hashMap();
      
      /** Shows the merge candidates of a newly selected object and updates the selection set. */
      public void valueChanged(javax.swing.event.ListSelectionEvent e){
          int selectedIndex = getSelectedIndex();
          if (selectedIndex > -1){
            ObjectConflictsListModel model = (ObjectConflictsListModel)getModel();
            final ClientObject selectedClientObject = model.getObjectAt(selectedIndex);
            // This is a reference comparison. Reselecting the same object keeps the candidates
            // table as it is, but the selection set below is still updated.
            if (selectedClientObject != previousSelectedClientObject){
                setCandidatesTitle(MessageFormat.format(GuiTools.getLabel("MERGE_CANDIDATES_TITLE_FOR_LABEL"), 
                                                   new Object[] { model.getValue(selectedIndex) }));
                Collection<ClientVersionedObject> parallels = GenericsUtils.checkedCollectionCast(ClientVersionedObject.class, model.getParallelObjectsAt(selectedIndex));
                tablePanel.displayObjects(JavaUtils.toArray(ClientVersionedObject.class, parallels));
                previousSelectedClientObject = selectedClientObject;
                // The object whose candidates are shown is stored in the table context, so merge
                // actions on a table row know the other side.
                tablePanel.setContext(OBJECT_TO_MERGE_WITH_SELECTION, previousSelectedClientObject);
            }
            // controlKeyActive is set by mousePressed and is used for one selection change only.
            // With SINGLE_SELECTION both paths pass at most one object.
            if (controlKeyActive){
              addSelectionSetItems();
              // De-activate control key.
              controlKeyActive = false;
            }else{
              setSelectionSetItems();
            }
          }
      }
      
      /** Clears list model data. */
      public void clear(){
        if (getModel() != null){
          ((ObjectConflictsListModel)getModel()).clear();
        }
        // Resetting this makes the next selection rebuild the table, even when the same object is
        // selected again.
        previousSelectedClientObject = null;
      }
      
      public ClientObject getPreviousSelectedObject(){
          return previousSelectedClientObject;
      }
      
      /** Reselects the previously selected object, or the first item if it is not in the list. */
      public void selectPreviousSelectedObject(){
          // If the object is no longer listed, the first item is selected instead. On an empty
          // list JList ignores index 0.
          if (previousSelectedClientObject != null){
            ObjectConflictsListModel model = (ObjectConflictsListModel)getModel();
            for (int i = 0; i < model.getSize(); i++) {
              if (model.getObjectAt(i).equals(previousSelectedClientObject)){
                  setSelectedIndex(i);
                  return;
              }
            }
          }
          setSelectedIndex(0);
      }
      
      /**
       * Stores context information for use in the selection set handling.
       */
      public void setContext(final Object key, final Object value){
        context.put(key, value);
      }
      
      /**
       * Returns context information for use in the selection set handling.
       */
      public Object getContext(Object contextKey){
        return context.get(contextKey);
      }
      
      /**
       * Registers this list as a client to the selection set.
       * (Adds a SelectionListener which will be called when the selection set changed.)
       * 
       * @param object The instance of a class implementing the SelectionListener interface.
       */
      public void addSelectionListener(final SelectionListener object){
        CcmClient.getCcmSelectionSet().addSelectionListener(object);
      }
      
      /**
       * Event handler for a new selection set.
       * 
       * @param event The SelectionEvent to be handled.
       */
      public void selectionSet(final SelectionEvent event){
        // A new selection set removes the highlight from this list. The resulting valueChanged
        // with index -1 does nothing.
        clearSelection();
      }
      
      /**
       * Event handler for a added selection set items.
       * 
       * @param event the SelectionEvent to be handled.
       */
      public void selectionAdded(final SelectionEvent event){
        ;
      }
      public void mouseEntered(MouseEvent e){}
      public void mouseExited(MouseEvent e){}
      public void mouseClicked(MouseEvent e){}
      /**
       * The popup trigger is checked on both press and release, because platforms report it on
       * different events.
       */
      public void mousePressed(MouseEvent e){
        if (e.isControlDown())
            controlKeyActive = true;
        if (e.isPopupTrigger())
            handlePopup(e);
      }
      public void mouseReleased(MouseEvent e){
        if (e.isPopupTrigger())
            handlePopup(e);
      }
      
      protected void handlePopup(MouseEvent e){
        int locIndex = locationToIndex(e.getPoint());
        // A right-click outside every item shows no menu. A right-click on an unselected item
        // first selects it, so the menu acts on that item.
        if (locIndex >= 0) {
            if (!isSelectedIndex(locIndex)) {
                getSelectionModel().setSelectionInterval(locIndex,locIndex);
            }
            CcmClient.getContextMenuManager().showContextMenu(e);
        }
      }
      
      /**
       * Adds the selected items set in the selection set.
       * Used when pressing the Ctrl-key while selecting items.
       */
      protected void addSelectionSetItems(){
        final Collection<CcmSelection> ccmSelections = buildSelectionSetItems(this.getSelectedObjects());
        CcmClient.getCcmSelectionSet().addSelections(ccmSelections, this);
      }
      
      /**
       * Set the selected items set in the selection set. Used when selecting a single item.
       * Clears whatever items were added to the selection set and adds the item selected now.
       */
      protected void setSelectionSetItems(){
        final Collection<CcmSelection> ccmSelections = buildSelectionSetItems(this.getSelectedObjects());
        CcmClient.getCcmSelectionSet().setSelections(ccmSelections, this);
      }
      
      /**
       * Builds a collection for either adding to or reseting the complete selection set.
       * 
       * @param selObjects The array of objects that have been selected in the list.
       * 
       * @return a valid collection with item to set as a selection set.
       */
      protected Collection<CcmSelection> buildSelectionSetItems(Object [] selObjects){
        Collection<CcmSelection> ccmSelections = Factories.arrayList();
        String[] contextKeys = getContextKeys();
        // Each selection carries every context entry of the list, such as selectionPane and
        // selectionPaneInstance. No selected objects gives an empty collection.
        for (int i=0; i<selObjects.length; i++){
          CcmSelection ccmSel = new CcmSelection(selObjects[i]);
          ccmSelections.add(ccmSel);
          for (int j=0; j<contextKeys.length; j++){
            ccmSel.setContext(contextKeys[j], context.get(contextKeys[j]));
          }
        }
        return ccmSelections;
      }
      
      /**
       * Method to get all selected objects.
       *
       * @return Returns an array of the selected objects (it will be empty if no selection exist).
       */
      public ClientObject [] getSelectedObjects(){
        int[] selectedIndexArray = this.getSelectedIndices();
        if (selectedIndexArray.length > 0){
          ClientObject [] selObjects = new ClientObject[selectedIndexArray.length];
          for (int i=0; i<selectedIndexArray.length; i++)
            selObjects[i] = ((ObjectConflictsListModel)getModel()).getObjectAt(selectedIndexArray[i]);
          return selObjects;
        } else {
          return new ClientObject[0];
        }
      }
      
          /** Get all context keys.
           * 
           * @return A String array with the key names.
           */
          public String[] getContextKeys(){
            Object[] tmpKeys = context.keySet().toArray();
            String[] returnKeys = new String[tmpKeys.length];
            for (int i=0; i<tmpKeys.length; i++){
              // All context keys must be Strings. Any other key type fails this cast.
              returnKeys[i] = (String)tmpKeys[i];
            }
            return returnKeys;
          }
      
    }

  }
  
  /** Frame hosting the parallels pane. For a single shown object the title
    * follows that object's display name. */
  static class ParallelsFrame extends CcmFrame implements ClientObjectEventListener { 
      private ClientObject listenToClientObject;
      private String titleFormat;      
      
      public ParallelsFrame(){
          super();
          // The listener is added before setSize, so the restored size is itself saved again. Each
          // later resize overwrites the stored width and height.
          addComponentListener(new ComponentAdapter() {
              public void componentResized(ComponentEvent event){
                  CcmClient.setPreference("ccm.parallelsdialog.window.width", Integer.toString(getWidth()), null);
                  CcmClient.setPreference("ccm.parallelsdialog.window.height", Integer.toString(getHeight()), null);
              }
          });
          // Set window size.
          setSize(CcmClient.getIntPreference("ccm.parallelsdialog.window.width", 600), 
              CcmClient.getIntPreference("ccm.parallelsdialog.window.height", 350));
      }
      
      @Override
      public void show(){
          // Restore the frame if it is iconified.
          setState(java.awt.Frame.NORMAL);
          super.show();
      }
          
      protected void cleanupFrame(){
        super.cleanupFrame();
        // Stop listening for CcmObjectEvent
        stopListeningToClientObject();
        // Resetting the statics here lets the next showInFrame build a fresh frame and pane
        // instead of reusing a disposed one.
        synchronized(frameSync){
          frame = null;
          pane = null;
        }
      }
      
      /**
       * listenToClientObject is non-null exactly while this frame is registered. That makes
       * stopListeningToClientObject safe to call repeatedly.
       */
      private void startListeningToClientObject(ClientObject clientObject) {
          listenToClientObject = clientObject;
          CcmClient.getEventHandler().addClientObjectEventListener(this);
          CcmClient.getEventHandler().addObjectToListener(this, listenToClientObject);
      }
    
      private void stopListeningToClientObject(){
          if (listenToClientObject != null){
              CcmClient.getEventHandler().removeObjectFromListener(this, listenToClientObject);
              CcmClient.getEventHandler().removeClientObjectEventListener(this);
              listenToClientObject = null;
          }
      }
    
      /** Override so a property change can be fired. */
      @Override
      public void setTitle(String title){  
        String oldTitle = getTitle();
        super.setTitle(title);
        // The old and new titles are fired under WindowTitleProperty after the frame title has
        // been changed.
        firePropertyChange("WindowTitleProperty", oldTitle, title);
      }
    
      /** Sets the objects shown in this frame and updates the title.
        * For a single versioned object or task the title shows its display name
        * and is updated when the display name changes; for several objects a
        * general title is used.
        * @param paneObject - non-null collection of the shown objects.
        */
      public void setPaneObject(Collection<? extends ClientObject> paneObject){
          // stop listening to last object
          stopListeningToClientObject();
          
          // This is a validity test.
          if (paneObject == null){
              setTitle("");
              assert false: "ParallelsFrame.setPaneObject: null paneObject"; 
          } else if (paneObject.size() == 1){
              ClientObject clientObject = paneObject.iterator().next();
              if (clientObject instanceof ClientVersionedObject) {
                  // titleFormat must be set before setTitleToDisplayName, and it is reused later
                  // by reportEvents.
                  titleFormat = GuiTools.getLabel("ParallelsObjectTitle");
                  setTitleToDisplayName(clientObject);                  
                  startListeningToClientObject(clientObject);
              }
              else if (clientObject instanceof ClientTask) {
                  titleFormat = GuiTools.getLabel("ParallelsTaskTitle");
                  setTitleToDisplayName(clientObject);
                  startListeningToClientObject(clientObject);
              } else {
                  setTitle("");
                  assert false: "ParallelsFrame.setPaneObject: "
                                + "Invalid single object class " 
                                + clientObject.getClass().getName();
              }
          } else { // empty or input collection is large
              // An empty collection also gets the general title.
              titleFormat = GuiTools.getLabel("ParallelsMultipleObjectsTitle");
              setTitle(titleFormat);
          }
      }
    
      /** The object must be an instance of {@link ClientCmObject}. */
      private void setTitleToDisplayName(ClientObject clientObject){
        String objectDisplayName = "";
        try {
            // If getDisplayName fails, the error is reported and the title uses an empty display
            // name.
            objectDisplayName = ((ClientCmObject)clientObject).getDisplayName();
        }
        catch (CcmException ex){
            CcmClient.getMessageManager().reportError(ex);
        }
        setTitle(MessageFormat.format(titleFormat, objectDisplayName)); 
      }
    
      /** The title of the parallels frame has the objects displayName field.
        * If the reference objects displayName field changes, then the title needs
        * to be updated. */
      public void reportEvents(Collection<CcmObjectEvent> eventList){
        // Only the first display-name change in the batch is applied, then the loop stops, so
        // later events in the same batch are not examined. A delete event closes the frame.
        for (CcmObjectEvent event : eventList){
            if (event.isChangeEvent()){
                if (listenToClientObject != null) {
                    if (EventUtilities.hasAttributeChanged(event,"displayname")){
                      // only need to redisplay the label or title.
                      try {
                          String displayName = listenToClientObject.getDisplayName();
                          setTitle(MessageFormat.format(titleFormat, displayName));
                      } catch (CcmException ex){
                          CcmClient.getMessageManager().reportError(ex);
                      } 
                      break;
                    }
                }
            } else if (event.isDeleteEvent()){
                dispose();
            }
        }	
      }
    
      public void updateData(CcmObjectEvent event) throws ServerResourceException {}
      
  }
  
  /**
   * The class FocuslessIconListCellRenderer is a renderer for the cells in the objects with parallels list.
   * It renders cells without focus border and decorates non-selected items depending on
   * whether the object is modifiable.
   */
  private static final class FocuslessIconListCellRenderer extends javax.swing.DefaultListCellRenderer{

    /**
     * Renders the cell without the focus border.
     */
    public java.awt.Component getListCellRendererComponent(javax.swing.JList aList, Object value, int index, boolean isSelected, boolean CellHasFocus){
        javax.swing.JLabel renderer;
        if (value instanceof javax.swing.JLabel){
          // Focus is always passed as false, so no cell ever draws the focus border. Labels from
          // the model give their text and icon.
          renderer = (javax.swing.JLabel)(super.getListCellRendererComponent(aList, ((javax.swing.JLabel)value).getText(), index, isSelected, false));
          renderer.setIcon(((javax.swing.JLabel)value).getIcon());
          renderer.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
          // Only unselected rows are decorated, so the selection colours are not overridden.
          if ((aList.getModel() instanceof ObjectConflictsListModel) && (!isSelected)){
            GuiTools.decorator(renderer, ((ObjectConflictsListModel)aList.getModel()).getObjectAt(index).isModifiable());
          }
        }
        else{
          renderer = (javax.swing.JLabel)(super.getListCellRendererComponent(aList, value, index, isSelected, false));
        }
        // A fixed padding border replaces the default one on every cell.
        renderer.setBorder(new javax.swing.border.EmptyBorder(2,5,0,5));
        return renderer;
    }
      
  }
  
}
