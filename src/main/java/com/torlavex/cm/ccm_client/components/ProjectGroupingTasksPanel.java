/*
 * Shows a project grouping's tasks in a vertical split pane. The top table lists saved tasks
 * marked used and removed tasks marked unused, with a button that re-adds every removed task. The
 * bottom table lists added tasks, with add and remove mini buttons and drag-and-drop. The three
 * association managers are fetched, and ChangeHandler is registered on them, only the first time
 * the panel becomes visible; a background worker then loads them, and ChangeHandler refreshes both
 * tables when the data changes. cleanup detaches the handler, cleans both tables and saves the
 * divider position that the constructor reads back.
 */
package com.torlavex.cm.ccm_client.components;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.CcmClient;
import com.torlavex.cm.ccm_client.actions.CutAction;
import com.torlavex.cm.ccm_client.actions.UnknownActionException;
import com.torlavex.cm.ccm_client.components.hierarchicaltable.TreeBorder;
import com.torlavex.cm.ccm_client.panes.SelectDialog;
import com.torlavex.cm.ccm_client.panes.SelectTaskDialog;
import com.torlavex.cm.ccm_client.panes.worktabs.elements.ProjectGroupingPaneElements;
import com.torlavex.cm.ccm_client.util.BusyIndicatorFactory;
import com.torlavex.cm.ccm_client.util.CcmActionSet;
import com.torlavex.cm.ccm_client.util.ClientUtils;
import com.torlavex.cm.ccm_client.util.CollectionDataEvent;
import com.torlavex.cm.ccm_client.util.CollectionDataListener;
import com.torlavex.cm.ccm_client.util.ErrorSupport;
import com.torlavex.cm.ccm_client.util.GuiTools;
import com.torlavex.cm.ccm_client.util.indicators.BusyIndicator;
import com.torlavex.cm.ccm_client.util.query.QueryHelper;
import com.torlavex.cm.ccm_client.util.query.QueryType;
import com.torlavex.cm.ccm_client.util.threadpool.CcmSwingWorker;
import com.torlavex.cm.commons.StringUtils;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.util.Cleanable;
import com.torlavex.cm.util.Factories;
import com.torlavex.cm.util.GenericsUtils;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.datatransfer.Transferable;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.text.MessageFormat;
import java.util.Collection;

import javax.swing.Icon;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.table.TableCellRenderer;

/**
 * Project grouping pane/tasks page panel.
 */
@Version("%full_filespec: ProjectGroupingTasksPanel.java,BJ#5:java:J#1 %")
public class ProjectGroupingTasksPanel extends JPanel implements Cleanable { 

  private static final long serialVersionUID = 1L;

  /**
   * Fallback column list for the saved tasks view, handed to ClientObjectView together with the
   * configured attribute keys; it starts with the %isused check box column that the click handling
   * looks for.
   */
  private static final String FALLBACK_ATTRIBUTES_SAVED_TASKS =
      ClientUtils.createAttributeNameList(
          "%isused",
          "%task_id",
          "task_synopsis");

  /**
   * Fallback column list for the added tasks view, used in the same way as the saved tasks list
   * but without the %isused column.
   */
  private static final String FALLBACK_ATTRIBUTES_ADDED_TASKS =
      ClientUtils.createAttributeNameList(
          "%task_id",
          "priority",
          "task_synopsis",
          "%relate_create_time");
  
  private final ProjectGroupingPaneElements projectGroupingElements;

  /**
   * Guards the one-time setup in setVisible. It is set before the worker starts, so a second
   * setVisible(true) neither registers the change handler again nor reloads the managers.
   */
  private boolean operationPerformed;

  /**
   * The three managers stay null until the panel is first shown, which is why cleanup checks each
   * of them for null.
   */
  private AssociationManager<?> addedTasksAssociationManager;

  private AssociationManager<?> savedTasksAssociationManager;

  private AssociationManager<?> removedTasksAssociationManager;

  private final JSplitPane splitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT);

  private final ClientObjectViewPanel<?> savedTasksPanel;

  private final ClientObjectViewPanel<?> addedTasksPanel;

  /**
   * One handler is shared by all three managers; membershipChanged tells them apart by the event
   * source.
   */
  private final ChangeHandler changeHandler = new ChangeHandler();

  /**
   * Constructor sets up the look of the panel, creates the objects for dealing with the table,
   * sorter, etc.
   */
  public ProjectGroupingTasksPanel(ProjectGroupingPaneElements projectGroupingElements) {
    super(new BorderLayout());

    this.projectGroupingElements = projectGroupingElements;

    String useAllSavedTasksLabel = GuiTools.getLabel("ProjectGroupingPropertiesUseAllLabel");
    // The title is built with a count of 0 here; SavedTasksView.displayObjects replaces it with
    // the real count of removed tasks.
    String savedTasksTableLabel = GuiTools.getLabel("ProjectGroupingPropertiesSavedTasksLabel", Integer.valueOf(0));
    savedTasksPanel = new SavedTasksPanel(projectGroupingElements, savedTasksTableLabel, useAllSavedTasksLabel);
    // Makes the saved tasks rows two pixels taller than the table's current row height.
    savedTasksPanel.getClientObjectView().getTable().setRowHeight(savedTasksPanel.getClientObjectView().getTable().getRowHeight() + 2);
    splitPane.setTopComponent(savedTasksPanel);

    addedTasksPanel = new AddedTasksPanel(projectGroupingElements, GuiTools.getLabel("ProjectGroupingPropertiesAddedTasksTableTitle"));
    splitPane.setBottomComponent(addedTasksPanel);

    splitPane.setOneTouchExpandable(true);
    splitPane.setBorder(null);

    // CHECKSTYLE:OFF
    int position = 0;
    // Restores the divider position saved by cleanup. A blank or missing value keeps the split
    // pane's default. A value such as "250" places the divider at 250 pixels, and a non-numeric
    // value such as "abc" falls back to a half-and-half split.
    String pos = CcmClient.getPreference("user.projectgroupingpane.tasks.dividerlocation");
    if (!StringUtils.isNullOrBlank(pos)) {
      try {
        position = Integer.parseInt(pos);
        splitPane.setDividerLocation(position);
      } catch (NumberFormatException e) {
        splitPane.setDividerLocation(0.5);
      }
    }
    // CHECKSTYLE:ON

    add(splitPane, BorderLayout.CENTER);
  }

  private ClientProjectGrouping getClientObject() {
    return projectGroupingElements.getClientObject();
  }

  private ErrorSupport getErrorSupport() {
    return projectGroupingElements.getErrorSupport();
  }
  
  private BusyIndicator getBusyIndicator() {
    return projectGroupingElements.getWaitingElement();
  }

  @Override
  public void setVisible(boolean visible) {
    super.setVisible(visible);
    // Only the first time the panel is shown does it fetch the managers, register the handler and
    // start loading.
    if (visible && !operationPerformed) {
      ProjectGroupingTasksPanel.this.projectGroupingElements.getContextPane().getStatusLine().showMessage(
          GuiTools.getLabel("ProjectGroupingPropertiesAddedTasksQueryMessage"));

      // The managers are taken from the current client object of the pane elements.
      addedTasksAssociationManager = getClientObject().getAssociatedAddedTasksManager();
      savedTasksAssociationManager = getClientObject().getAssociatedSavedTasksManager();
      removedTasksAssociationManager = getClientObject().getAssociatedRemovedTasksManager();

      addedTasksAssociationManager.addCollectionDataListener(changeHandler);
      savedTasksAssociationManager.addCollectionDataListener(changeHandler);
      removedTasksAssociationManager.addCollectionDataListener(changeHandler);

      // Set of association data is initiated in background thread and the result will be delivered via callbacks
      // (CollectionDataListener) to Swing thread.
      operationPerformed = true;
      // The worker touches each manager's associated objects off the event thread in the order
      // added, saved, removed, and discards the results. When it finishes, it clears the status
      // message shown above and makes both tables visible.
      new CcmSwingWorker<Void>(BusyIndicatorFactory.get(), getErrorSupport()) {
        @Override
        public Void doInBackground() throws CcmException {
          addedTasksAssociationManager.getAssociatedObjects();
          savedTasksAssociationManager.getAssociatedObjects();
          removedTasksAssociationManager.getAssociatedObjects();
          return null;
        }

        @Override
        public void updateInterface(Void result) {
          projectGroupingElements.getContextPane().getStatusLine().statusLineClear();
          addedTasksPanel.setVisible(true);
          savedTasksPanel.setVisible(true);
        }
      }.execute();
    }
  }

  /**
   * Just before we go away, remove ourselves as a listener from the association managers, clean up
   * the table panels and store the divider location.
   */
  @Override
  public void cleanup() {
    // Each manager is checked for null because cleanup can run before the panel was ever made
    // visible.
    if (addedTasksAssociationManager != null) {
      addedTasksAssociationManager.removeCollectionDataListener(changeHandler);
    }
    if (savedTasksAssociationManager != null) {
      savedTasksAssociationManager.removeCollectionDataListener(changeHandler);
    }
    if (removedTasksAssociationManager != null) {
      removedTasksAssociationManager.removeCollectionDataListener(changeHandler);
    }

    // Both tables are cleaned after the listeners are removed, so no change event reaches a table
    // that has already been cleaned.
    addedTasksPanel.cleanup();
    savedTasksPanel.cleanup();
    
    // Saves the divider position in pixels as a decimal string, the format the constructor parses.
    CcmClient.setPreference(
        "user.projectgroupingpane.tasks.dividerlocation",
        Integer.toString(splitPane.getDividerLocation()));
  }


  /**
   * Reloads the data of both tables. ChangeHandler calls this from a background worker, not from
   * the event thread.
   */
  private void doUpdateAssociationData() {
    savedTasksPanel.updateAssociationData();
    addedTasksPanel.updateAssociationData();
  }

  /**
   * Redraws both tables from the data they already hold; ChangeHandler calls this on the event
   * thread.
   */
  private void doUpdateAssociationDisplay() {
    savedTasksPanel.updateAssociationDisplay();
    addedTasksPanel.updateAssociationDisplay();
  }

  /**
   * Top table: merges the saved tasks and the removed tasks into one list of property-wrapped
   * tasks, with %isused telling them apart.
   */
  private static class SavedTasksPanel extends DeferredShowTablePanel<ClientObjectWithProperties<ClientTask>> { 
  
    private static final long serialVersionUID = 1L;

    private final ProjectGroupingPaneElements projectGroupingElements;

    public SavedTasksPanel(ProjectGroupingPaneElements projectGroupingElements, String tableTitleText, String tableButtonLabel) {
      super(projectGroupingElements.getClientObject(), "ProjectGroupingSavedTasks", tableTitleText, tableButtonLabel,
          new DeferredShowTablePanel.Context(projectGroupingElements.getContextPane(), projectGroupingElements.getSelectionPaneId()));
      this.projectGroupingElements = projectGroupingElements;
    }

    @Override
    protected ClientProjectGrouping getClientObject() {
      return projectGroupingElements.getClientObject();
    }
    
    @Override
    protected AssociationManager<?> getAssociationManager() {
      // Uses subjectOfPanel, the client object given to the superclass constructor, rather than
      // the getClientObject override.
      return ((ClientProjectGrouping) subjectOfPanel).getAssociatedSavedTasksManager();
    }
    
    @Override
    protected Collection<ClientObjectWithProperties<ClientTask>> getObjectsToBeDisplayed() throws CcmException {
      // Fetching the associations may block, so this must run off the event dispatch thread, and
      // the assertion enforces that.
      GuiTools.assertNotEventDispatchThread();
      ClientProjectGrouping clientObject = (ClientProjectGrouping) subjectOfPanel;
      Collection<ClientObjectWithProperties<ClientTask>> tasks = Factories.arrayList();

      Collection<ClientObjectWithProperties<ClientTask>> savedTasks =
          (Collection<ClientObjectWithProperties<ClientTask>>) (Object) clientObject.getAssociatedSavedTasks();

      Collection<ClientTask> removedTasks = (Collection<ClientTask>)(Object) clientObject.getAssociatedRemovedTasks();

      // add used tasks before unused tasks.
      for (ClientObjectWithProperties<ClientTask> task : savedTasks) {
        // Saved tasks are tagged with %isused true, which the check box column shows as ticked.
        task.addProperty("%isused", Boolean.TRUE);
        tasks.add(task);
      }

      // Add unused tasks
      for (ClientTask clientTask : removedTasks) {
        ClientObjectWithProperties<ClientTask> task = new ClientObjectWithProperties<ClientTask>(clientTask);
        task.addProperty("%isused", Boolean.FALSE);

        // contains relies on ClientObjectWithProperties equality, so whether a removed task that
        // is also saved shows up twice depends on how that class compares its objects.
        if (!tasks.contains(task)) {
          tasks.add(task);
        }
      }

      return tasks;
    }

    @Override
    protected String getDeferredOperationMessage() {
      // A null message is returned, so no deferred-operation text is supplied for this table.
      return null;
    }

    @Override
    protected ClientObjectView<ClientObjectWithProperties<ClientTask>> createClientObjectView(ErrorSupport errorSupport) {
      // The available attributes are the default task display attributes with %isused in front, so
      // the check box column can always be offered.
      SavedTasksView clientObjectView = new SavedTasksView(
          "ccm.projectgroupingpane.savedtask.attributes.all",
          ClientUtils.createAttributeNameList("%isused", ClientTask.DEFAULT_AVAILABLE_DISPLAY_ATTRIBUTES),
          "ccm.projectgroupingpane.savedtask.attributes.dcm",
          "ccm.projectgroupingpane.savedtask.attributes.default",
          FALLBACK_ATTRIBUTES_SAVED_TASKS,
          "db.user.projectgroupingpane.savedtask.attributes",
          "db.user.projectgroupingpane.savedtask.additionalproperties",
          "user.projectgroupingpane.savedtask.column.sizes",
          false,
          errorSupport);
      // The table starts sorted on the task id column.
      clientObjectView.setSortColumn("%task_id", true);
      return clientObjectView;
    }

    @Override
    protected void performTableButtonAction() {
      // Handles the "use all" table button by calling addAllRemovedTasks in the background. The
      // worker does not redraw the table itself; the displayed rows change only through the
      // managers' change events.
      final ClientProjectGrouping clientPg = (ClientProjectGrouping) subjectOfPanel;
      new CcmSwingWorker<Void>(BusyIndicatorFactory.get(), getErrorSupport()) {
        @Override
        public Void doInBackground() throws CcmException {
          clientPg.addAllRemovedTasks();
          return null;
        }
      }.execute();
    }

    @Override    
    public boolean canPerformAction(int index, Point pt) {
      return false;
    }

    @Override    
    public boolean executeDrop(int index, Point pt, Transferable transferable) {
      return false;
    }

    /**
     * View for the saved tasks table: it adds task icons to the id column, a check box renderer
     * for %isused, a count of unused tasks in the title, and clicks on the check box that add or
     * remove a task.
     */
    private final class SavedTasksView extends ClientObjectView<ClientObjectWithProperties<ClientTask>> {
      private static final long serialVersionUID = 1L;

      private SavedTasksView(String defAttrKey, String availableAttrKey, String addAttrKey, String initialAttrKey,
          String fallbackAttributeString, String userAttrPrefKey, String additionalPropertiesKey, String columnSizesKey,
          boolean cellSelection, ErrorSupport errorSupport) {
        super(defAttrKey, availableAttrKey, addAttrKey, initialAttrKey, fallbackAttributeString, userAttrPrefKey,
            additionalPropertiesKey, columnSizesKey, cellSelection, errorSupport);
      }

      @Override
      protected BasicObjectTableModel<ClientObjectWithProperties<ClientTask>> createTableModel(
          AttributeTableColumnModel columnModelForTable, ErrorSupport errorSupport) {
        // A null column model is rejected at once, because the anonymous model below reads
        // attribute names from it for every cell.
        if (columnModelForTable == null) {
          throw new IllegalArgumentException("Value of columnModelForTable must not be null");
        }
        // For the %task_id column the raw value is wrapped in a ComparableJLabel that carries the
        // task's icon. The row index is used directly against getAllObjects, so it must be a model
        // row; every other column returns the undecorated value.
        return new ClientObjectWithPropertiesTableModel<ClientTask>(columnModelForTable, errorSupport) {
          @Override
          public Object getValueAt(int row, int column) {
            String attributeName = columnModel.getAttributeNameForModelIndex(column);
            Object value = getNonDecoratedValueAt(row, column);
            if (attributeName.equals("%task_id")) {
              Icon icon = ((ClientTask) ((ClientObjectWithProperties<?>) getAllObjects().get(row)).getClientObject()).getIcon();
              value = new ComparableJLabel(value.toString(), icon, SwingConstants.LEFT);
            }
            return value;
          }
        };
      }

      @Override
      public ClientObjectWithPropertiesTableModel<ClientTask> getTableModel() {
        return (ClientObjectWithPropertiesTableModel<ClientTask>) super.getTableModel();
      }

      @Override
      protected TableCellRenderer getTableCellRenderer(int columnModelIndex, String attributeName) {
        // Pairs with the model: IconCellRenderer draws the label built for %task_id,
        // BooleanRenderer draws the %isused flag, and every other column is striped text.
        if (attributeName.equals("%task_id")) {
          return new IconCellRenderer();
        } else if (attributeName.equals("%isused")) {
          return new BooleanRenderer(true);
        }
        return new StripedTableCellRenderer();
      }

      @Override
      protected boolean isColumnInMenu(int columnModelIndex, String attributeName) {
        // The id and check box columns are left out of the column menu, so the user cannot hide
        // them.
        return ! ( attributeName.equals("%task_id") || attributeName.equals("%isused") );
      }

      /**
       * After the rows are shown, the title and the "use all" button are refreshed. For example,
       * with 3 removed tasks the label is formatted with 3 and the button is enabled; with 0 it is
       * disabled.
       */
      @Override
      public void displayObjects(Collection<? extends ClientObjectWithProperties<ClientTask>> objects) {
        super.displayObjects(objects);

        // The button is shown if there are unused tasks.
        int unusedTasksCount = getUnusedTasksCount();
        String text = MessageFormat.format(GuiTools.getLabel("ProjectGroupingPropertiesSavedTasksLabel"), unusedTasksCount);
        setTableLabelText(text);

        setEnableTableButton((unusedTasksCount > 0));
      }

      /**
       * Counts the grouping's removed tasks, not the rows flagged false in the table. If reading
       * them fails, the error is reported and 0 is returned, which disables the button.
       */
      private int getUnusedTasksCount() {
        ClientProjectGrouping clientProjectGrouping = projectGroupingElements.getClientObject();
        int removedTasks = 0;
        try {
          removedTasks = clientProjectGrouping.getAssociatedRemovedTasks().size();
        } catch (CcmException e) {
          getErrorSupport().reportError(e);
        }
        return removedTasks;
      }

      @Override
      public void mouseClicked(MouseEvent e) {
        super.mouseClicked(e);
        // Reacts only to left clicks that the superclass left unconsumed and that are not popup
        // triggers.
        if (SwingUtilities.isLeftMouseButton(e) && !e.isConsumed() && !e.isPopupTrigger()) {
          leftButtonClicked(e);
        }
      }

      /**
       * Mouse button 1 (left mouse button).
       */
      private void leftButtonClicked(MouseEvent e) {
        // Clicks change nothing while the project grouping cannot be modified.
        if (!SavedTasksPanel.this.getClientObject().isModifiable()) {
          return;
        }
        if (e.getComponent().equals(getTable())) {
          if (e.getClickCount() == 1) { 
            Point p = e.getPoint();
            int rowIndex = getTable().rowAtPoint(p);
            int columnIndex = getTable().columnAtPoint(p);

            // Hit test for the check box drawn in the cell. For example, with the cell starting at
            // x=100 in a view column other than 0 and a check box 20 pixels wide, startX is 103
            // and endX is 120, so only clicks with x from 104 to 119 count. In view column 0 the
            // tree border's left inset moves both bounds to the right.
            int startX = getTable().getCellRect(rowIndex, columnIndex, false).x + 3;
            if (columnIndex == 0) {
              startX += new TreeBorder(false, null).getBorderInsets(null).left;
            }

            Dimension pref = new JCheckBox().getPreferredSize();
            int endX = startX + pref.width - 3;

            // rowAtPoint and columnAtPoint return -1 outside the table, so those points are
            // rejected here even though a rectangle was already computed for them.
            if (p.x > startX && p.x < endX && rowIndex >= 0 && columnIndex >= 0) {
              // Converts the view column to its model index before looking up the attribute, so
              // reordered columns still map to %isused.
              int column = getColumnModel().getColumn(columnIndex).getModelIndex();
              String columnAttr = getColumnModel().getAttributeNameForModelIndex(column);

              if (columnAttr.equals("%isused")) {
                isUsedColumnClicked(rowIndex, column);
              }
            }
          }
        }
      }

      /**
       * Converts the view row to a model row, reads the current flag and flips it in the
       * background: a used task is removed and an unused task is added. A null flag does nothing,
       * and the redraw follows from the managers' change events.
       */
      private void isUsedColumnClicked(int rowIndex, final int column) {
        int modelRow = getTable().convertRowIndexToModel(rowIndex);
        final ClientTask clientTask = getTableModel().getClientObjectAt(modelRow);
        final Boolean used = (Boolean) getTableModel().getValueAt(modelRow, column);
        if (used == null) {
          return;
        }
        new CcmSwingWorker<Void>(BusyIndicatorFactory.get(), getErrorSupport()) {
          @Override
          public Void doInBackground() throws CcmException {
            if (used) {
              SavedTasksPanel.this.getClientObject().removeTask(clientTask);
            } else {
              SavedTasksPanel.this.getClientObject().addTask(clientTask);
            }
            return null;
          }
        }.execute();
      }
    }
  }

  /**
   * Bottom table: shows the grouping's added tasks, lets the user pick more tasks in a dialog, and
   * accepts drops of tasks.
   */
  private static class AddedTasksPanel extends DeferredShowTablePanel<ClientTask> implements Cleanable {
    private static final long serialVersionUID = 1L;

    private final ProjectGroupingPaneElements projectGroupingElements;

    public AddedTasksPanel(ProjectGroupingPaneElements projectGroupingElements, String tableTitleText) {
      super(projectGroupingElements.getClientObject(), "ProjectGroupingAddedTasks", tableTitleText, null,
          new DeferredShowTablePanel.Context(projectGroupingElements.getContextPane(), projectGroupingElements.getSelectionPaneId()));

      this.projectGroupingElements = projectGroupingElements;
      
      // The add button is identified by its label key, which performTableButtonAction later
      // compares with the action command. The remove button is bound to CutAction. Both are
      // enabled only if the grouping is modifiable when the panel is built.
      addMiniButton(null, "/com/torlavex/cm/resource/images/query_add_editor.gif", "ProjectGroupingPropertiesAddTaskLabel",
          "ProjectGroupingPropertiesAddTaskLabel");
      getMiniButton("ProjectGroupingPropertiesAddTaskLabel").setEnabled(getClientObject().isModifiable());
      try {
        addMiniButton(CcmActionSet.getAction(CutAction.class), "/com/torlavex/cm/resource/images/query_remove_editor.gif",
            "FolderRemoveObject", "FolderRemoveObject");
        getMiniButton(CcmActionSet.getAction(CutAction.class)).setEnabled(getClientObject().isModifiable());
      } catch (UnknownActionException e) {
        // If CutAction is not registered, the error is reported and the panel is left without a
        // remove button.
        getErrorSupport().reportError(e);
      }
    }

    @Override
    protected ClientProjectGrouping getClientObject() {
      return this.projectGroupingElements.getClientObject();
    }

    @Override
    protected AssociationManager<?> getAssociationManager() {
      return getClientObject().getAssociatedAddedTasksManager();
    }

    @Override
    protected Collection<ClientTask> getObjectsToBeDisplayed() throws CcmException {
      return (Collection<ClientTask>) GenericsUtils.uncheckedCast(getClientObject().getAssociatedAddedTasks());
    }

    @Override
    protected String getDeferredOperationMessage() {
      return null;
    }

    @Override
    protected void performTableButtonAction(ActionEvent actionEvent) {
      String actionCommand = actionEvent.getActionCommand();
      // Only the add button's command is handled here; any other command is ignored.
      if (actionCommand.equals("ProjectGroupingPropertiesAddTaskLabel")) {
        // The dialog accepts any set of selected tasks.
        SelectTaskDialog dialog = new SelectTaskDialog() {
          @Override
          protected boolean objectsAreEligibleForSelection(Collection<? extends ClientTask> selectedTasksList) {
            return true;
          }
        };
        QueryHelper queryHelper = new QueryHelper("", QueryType.TASK_QUERY, "", null);
        String title = GuiTools.getLabel("SelectTaskDialogTitle");
        final ClientProjectGrouping myClientProjectGrouping = (ClientProjectGrouping) subjectOfPanel;
        String reason = null;
        // If the grouping's display name cannot be read, the error is reported and the reason text
        // is built with an empty name instead.
        try {
          reason = GuiTools.getLabel("SelectTaskDialogPGReasonLabel", myClientProjectGrouping.getDisplayName());
        } catch (CcmException e) {
          getErrorSupport().reportError(e);
          reason = GuiTools.getLabel("SelectTaskDialogPGReasonLabel", "");
        }

        // The dialog allows multiple selection; tasks are added only when OK was pressed.
        int returnVal = dialog.showDialog(projectGroupingElements.getContextPane(), title, reason, queryHelper,
            SelectDialog.StartQueryMode.WAIT_QUERY, null, SelectDialog.SelectionMode.MULTIPLE);

        if (returnVal == SelectDialog.OK_PRESSED) { 
          @SuppressWarnings("unchecked")
          final Collection<ClientTask> selectedClientTasks = (Collection<ClientTask>)(Object)dialog.getSelectedObjects();
          // All selected tasks are passed to addTasks in one background call; the table updates
          // through the added-tasks manager's events.
          new CcmSwingWorker<Void>(BusyIndicatorFactory.get(), getErrorSupport()) {
            @Override
            public Void doInBackground() throws CcmException {
              myClientProjectGrouping.addTasks(selectedClientTasks);
              return null;
            }
          }.execute();
        }
      }
    }

    @Override
    protected ClientObjectView<ClientTask> createClientObjectView(ErrorSupport errorSupport) {
      return new ClientObjectView<ClientTask>(
          "ccm.projectgroupingpane.addedtask.attributes.all",
          ClientTask.DEFAULT_AVAILABLE_DISPLAY_ATTRIBUTES, 
          "ccm.projectgroupingpane.addedtask.attributes.dcm",
          "ccm.projectgroupingpane.addedtask.attributes.default",
          FALLBACK_ATTRIBUTES_ADDED_TASKS,
          "db.user.projectgroupingpane.addedtask.attributes",
          "db.user.projectgroupingpane.addedtask.additionalproperties",
          "user.projectgroupingpane.addedtask.column.sizes",
          false,
          errorSupport);
    }

    /**
     * A drop is allowed only if the superclass allows it, the grouping is modifiable, and the drag
     * set is non-empty and holds only ClientTask objects. For example, a drag set with one task
     * and one project is refused.
     */
    @Override
    public boolean canPerformAction(int index, Point pt) {
      if (!super.canPerformAction(index, pt)) {
        return false;
      }
      if (!getClientObject().isModifiable()) {
        return false;
      }

      final Collection<?> sourceRows = CcmClient.getCMSDragSet().getSourceObjects();
      if (sourceRows.isEmpty()) {
        return false;
      }
      for (Object clientObject : sourceRows) {
        if (!(clientObject instanceof ClientTask)) {
          return false;
        }
      }
      return true;
    }

    @Override
    public boolean executeDrop(int tableID, Point pt, Transferable trans) {
      // Clears the status line, then pastes the dragged objects into this table through the pane
      // elements, using the panel's own getTableID(). A CcmException is reported and the drop
      // returns false.
      projectGroupingElements.getContextPane().getStatusLine().statusLineClear();

      Collection sourceRows = CcmClient.getCMSDragSet().getSourceObjects();

      try {
        projectGroupingElements.paste(getClientObject(), getTableID(), sourceRows);
      } catch (CcmException ex) {
        getErrorSupport().reportError(ex);
        return false;
      }

      return true;
    }
  }

  /**
   * Receives the change events of all three managers and keeps both tables in step with them.
   */
  private final class ChangeHandler implements CollectionDataListener {
    @Override
    public void elementChanged(CollectionDataEvent collectionDataEvent) {
      // A changed element only needs a redraw, because the set of rows is the same.
      doUpdateAssociationDisplay();
    }

    @Override
    public void membershipChanged(CollectionDataEvent collectionDataEvent) {
      // added tasks only need a redraw, other changes reload the association data first
      if (collectionDataEvent.getSource().equals(addedTasksAssociationManager)) {
        doUpdateAssociationDisplay();
      } else {
        // The reload runs in the background and the redraw follows on the event thread. This
        // worker uses the pane's waiting element as its busy indicator.
        new CcmSwingWorker<Void>(getBusyIndicator()) {
          @Override
          protected Void doInBackground() { 
            doUpdateAssociationData();
            return null;
          }

          @Override
          protected void updateInterface() { 
            doUpdateAssociationDisplay();
          }
        }.execute();
      }
    }
  }
}
