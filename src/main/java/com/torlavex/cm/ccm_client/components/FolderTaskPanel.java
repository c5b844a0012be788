/*
 * Builds the task section of a folder's property pane, where the folder's tasks are either listed
 * by hand or found by a stored task query, and keeps it in step with the folder. The folder's
 * add_tasks_manually value picks which of two cards is shown, through a listener on that
 * attribute's display model. In the query card, a query editor edits the folder's task_query
 * value, and the two query buttons run it in a background QueryWorker whose results fill their own
 * table. The folder's current tasks fill the manual and associated-tasks tables once, on first
 * showing. Saving acts only for manual folders, marking the folder not query-based after an
 * optional template-break warning, and cleanup detaches the listeners and tables registered here.
 */
package com.torlavex.cm.ccm_client.components;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.PaneManager;
import com.torlavex.cm.ccm_client.CcmClient;
import com.torlavex.cm.ccm_client.actions.CutAction;
import com.torlavex.cm.ccm_client.actions.UnknownActionException;
import com.torlavex.cm.ccm_client.components.query.AttributeEntry;
import com.torlavex.cm.ccm_client.components.query.AttributeValueEditor;
import com.torlavex.cm.ccm_client.components.query.InteractiveTaskQueryEditor;
import com.torlavex.cm.ccm_client.components.query.QueryCreatorPanel;
import com.torlavex.cm.ccm_client.components.query.QueryEditor;
import com.torlavex.cm.ccm_client.components.query.QueryWorker;
import com.torlavex.cm.ccm_client.models.ValueModel;
import com.torlavex.cm.ccm_client.panes.SelectDialog;
import com.torlavex.cm.ccm_client.panes.SelectSavedQueryDialog;
import com.torlavex.cm.ccm_client.panes.SelectTaskDialog;
import com.torlavex.cm.ccm_client.panes.worktabs.elements.FolderPaneElements;
import com.torlavex.cm.ccm_client.util.AttributeInfoFactory;
import com.torlavex.cm.ccm_client.util.BusyIndicatorFactory;
import com.torlavex.cm.ccm_client.util.CcmActionSet;
import com.torlavex.cm.ccm_client.util.CcmClientErrorDef;
import com.torlavex.cm.ccm_client.util.CcmSelection;
import com.torlavex.cm.ccm_client.util.CcmSelectionSet;
import com.torlavex.cm.ccm_client.util.ClientUtils;
import com.torlavex.cm.ccm_client.util.ErrorSupport;
import com.torlavex.cm.ccm_client.util.GuiTools;
import com.torlavex.cm.ccm_client.util.ValueDataEvent;
import com.torlavex.cm.ccm_client.util.ValueDataListener;
import com.torlavex.cm.ccm_client.util.events.EventUtilities;
import com.torlavex.cm.ccm_client.util.indicators.BusyIndicator;
import com.torlavex.cm.ccm_client.util.indicators.DisabledBusyIndicator;
import com.torlavex.cm.ccm_client.util.query.QueryHelper;
import com.torlavex.cm.ccm_client.util.query.QueryType;
import com.torlavex.cm.ccm_client.util.threadpool.CcmSwingWorker;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.eventservices.CcmObjectEvent;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.Task;
import com.torlavex.cm.objectapi.query.Query;
import com.torlavex.cm.objectapi.update.command.FolderModifyCmd;
import com.torlavex.cm.util.Cleanable;
import com.torlavex.cm.util.Factories;
import com.torlavex.cm.util.GenericsUtils;
import com.torlavex.cm.util.JavaUtils;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Point;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.IOException;
import java.text.MessageFormat;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

@Version(value = "%full_filespec: FolderTaskPanel.java,BJ#20:java:J#1 %")
public class FolderTaskPanel extends ChangeablePanel implements ActionListener, Cleanable
{
    private static final long serialVersionUID = 1L;

    private static final String PERFORM_QUERY_ICON_PATH = "/com/torlavex/cm/resource/images/perform_query.gif";
    private static final int MINIMUM_TABLE_HEIGHT = 200;
    private static final int MINIMUM_QUERY_EDITOR_HEIGHT = 100;
    /**
     * Columns used by every task table here when no stored column preference applies: task id,
     * priority and synopsis.
     */
    private static final String FALLBACK_ATTRIBUTES = ClientUtils.createAttributeNameList("%task_id", "priority", "task_synopsis");
    /**
     * The card names must match exactly between each addCard/add call and the matching show call,
     * or CardLayout silently shows nothing new.
     */
    private static final String QUERY_CARD_NAME = "UsingQueryCard";
    private static final String MANUAL_CARD_NAME = "ManualCard";
    private static final String QUERYBASED_RESULTS_CARD = "QueryBasedResultsCard";
    private static final String QUERYBASED_ASSOCIATED_TASKS_CARD = "QueryBasedAssociatedTasksCard";
    

    private final FolderPaneElements folderPaneElements;
    /**
     * Supplies the owning pane (context.owner), used for the status line, warning dialogs and
     * table selection context.
     */
    private final transient DeferredShowTablePanel.Context context;
    /**
     * Shared by buildMainPanel and TaskAssociationTypeListener, which flips between the manual and
     * query cards on it.
     */
    private final CardLayout cardLayout = new CardLayout();
    private ClientObjectView<ClientTask> manualTasksTable;
    private ClientObjectView<ClientTask> associatedTasksTable;
    private JButton copyQueryButton;
    private JButton doQueryButton;
    /**
     * Holds the query results table; it is distinct from associatedTasksTable, which shows the
     * folder's current tasks in the query card.
     */
    private ClientObjectView<ClientTask> tableManager;
    private AssociatedTasksPanel associatedTasksViewPanel;
    private CardPanel queryResultsPanel;
	private QueryEditor<Task> editorKit;
	/**
	 * Set once the first showing has started loading the folder's tasks, so later showings do not
	 * fetch again.
	 */
	private boolean operationPerformed;
	private AddedTasksPanel addedTasksPanel;
	/**
	 * Remembers a confirmed template-break warning so it is not asked twice; saveProperties resets
	 * it at the end of each save.
	 */
	private boolean userAcceptedTemplateBreak;
	/**
	 * Kept so cleanup can remove it from the add_tasks_manually model it was added to.
	 */
	private ValueDataListener associationModelListener;

    public FolderTaskPanel(FolderPaneElements folderPaneElements, DeferredShowTablePanel.Context context)
    {
    	// The error support comes from the pane elements, so errors from this panel and its tables
    	// go to the same place as the rest of the pane.
    	super(folderPaneElements.getErrorSupport());
        this.folderPaneElements = folderPaneElements;
        this.context = context;
        setLayout(new BorderLayout());
        // Building the panel here also creates all tables and the query editor, so every table
        // field and editorKit is non-null once the constructor returns.
        JComponent component = buildMainPanel();
        component.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        add(component, BorderLayout.CENTER);
    }
    
    @Override
	public void actionPerformed(ActionEvent event)
    {
		// The results card is shown before the source is checked, so it replaces the
		// associated-tasks table even if the saved-query dialog is then cancelled.
		showQueryBasedQueryResultsTable();
		
		if (event.getSource().equals(copyQueryButton))
		{
			SelectSavedQueryDialog savedQueryDialog = new SelectSavedQueryDialog() 
			{
				private static final long serialVersionUID = 1L;

				@Override
				public void propertyChange(PropertyChangeEvent event)
				{
					// Only a "selection" change is handled here: OK is enabled for exactly one
					// selected query, since only the first selected query is used below.
					if (event.getPropertyName().equals("selection"))
					{
						CcmSelectionSet selectionSet = (CcmSelectionSet)event.getSource();
						boolean isOneSelected = selectionSet.size() == 1;
						okButton.setEnabled(isOneSelected);
					}
					else
					{
						super.propertyChange(event);
					}
				}
			};
			
			// Limits the dialog to task queries, so the chosen QueryHelper fits the task query
			// built by setFolderQuery.
			Collection<QueryType> queryTypes = Factories.arrayList();
			queryTypes.add(QueryType.TASK_QUERY);
			// A return of OK_PRESSED means the dialog was confirmed. The chosen query replaces the folder's
			// task_query value and runs at once.
			if (savedQueryDialog.showDialog(this, GuiTools.getLabel("AddSavedQueryDialogTitle"), queryTypes) == SelectSavedQueryDialog.OK_PRESSED)
			{
				setFolderQuery(savedQueryDialog.getSelectedQueries().iterator().next());
				performQuery();
			}
		}
		else if (event.getSource() == doQueryButton)
		{
			performQuery();
		}
    }

	private ClientFolder getClientObject()
	{
		return folderPaneElements.getClientObject();
	}

    public JPanel buildMainPanel()
    {
        JPanel mainPanel = new JPanel(new GridBagLayout());
        GridBagConstraints c = new GridBagConstraints();
        JLabel addTaskLabel = new JLabel(GuiTools.getFormattedLabel("AddTaskLabel"));
        // LINE_START keeps the label, strut and add-tasks control left-aligned; the control ends
        // the first grid row through REMAINDER.
        c.anchor = GridBagConstraints.LINE_START;
        mainPanel.add(addTaskLabel, c);
        mainPanel.add(Box.createHorizontalStrut(2), c);
        AttributeGroup.AttributeInfo addTasksInfo = AttributeInfoFactory.getAddTasksInfo(getClientObject());
        c.gridwidth = GridBagConstraints.REMAINDER;
        mainPanel.add(addTasksInfo.getComponent(), c);
        c.gridwidth = GridBagConstraints.REMAINDER;
        // The card panel takes all spare width and height, so the table inside it grows with the
        // pane.
        c.weightx = 1;
        c.weighty = 1;
        c.fill = GridBagConstraints.BOTH;
        JPanel cardPanel = new JPanel(cardLayout);
        cardPanel.add(getManualTasksPanel(), MANUAL_CARD_NAME);
        cardPanel.add(getQueryTasksPanel(), QUERY_CARD_NAME);
		mainPanel.add(cardPanel, c);
        // add_tasks_manually decides the card: true shows the manual table, false or unset shows
        // the query card.
        ValueModel taskAssocationModel = getClientObject().getAttributeDisplayModel("add_tasks_manually");
        associationModelListener = new TaskAssociationTypeListener(taskAssocationModel, cardPanel);
        taskAssocationModel.addValueDataListener(associationModelListener);
        // Called once by hand with a null event so the initial card matches the current value; the
        // listener ignores the event argument.
        associationModelListener.valueChanged(null);
        return mainPanel;
    }

    /**
     * Clears and detaches the three task tables, then the association listener and the query
     * editor; the null checks allow cleanup after a partly failed build.
     */
    public void cleanup()
	{
    	removeAttributeChangeListeners();
        if (tableManager != null)
		{
			tableManager.clear();
			// Each view's cleanupAssociationManagers removes its owning panel from the folder's
			// associated-tasks manager, as overridden in the inner panels.
			tableManager.cleanupAssociationManagers();
			tableManager.removeTable();
		}
        if (manualTasksTable != null)
		{
			manualTasksTable.clear();
			manualTasksTable.cleanupAssociationManagers();
			manualTasksTable.removeTable();
		}
        if (associatedTasksTable != null)
		{
			associatedTasksTable.clear();
			associatedTasksTable.cleanupAssociationManagers();
			associatedTasksTable.removeTable();
		}
		if (associationModelListener != null)
		{
			ValueModel valueModel = getClientObject().getAttributeDisplayModel("add_tasks_manually");
			valueModel.removeValueDataListener(associationModelListener);
		}
		editorKit.cleanup();
	}

	/**
	 * This panel exposes no attribute components of its own to the change tracking in
	 * ChangeablePanel.
	 */
	public Collection<ChangeableComponent> getAllAttributes()
	{
		return Collections.emptySet();
	}

	public JPanel getManualTasksPanel()
	{
		// Replaces addedTasksPanel and manualTasksTable on each call, so it is meant to be called
		// once, from buildMainPanel.
		addedTasksPanel = new AddedTasksPanel(getClientObject(), folderPaneElements, context);
		manualTasksTable = addedTasksPanel.getClientObjectView();
		return addedTasksPanel;
	}

    /**
     * Lays out the query card: a header row with label and two buttons, the query editor in a
     * vertical-only scroll pane, and a results area holding two cards.
     */
    public JPanel getQueryTasksPanel()
	{
		GridBagConstraints westConstraints = new GridBagConstraints();
        westConstraints.anchor = GridBagConstraints.FIRST_LINE_START;
        
        GridBagConstraints midConstraints = new GridBagConstraints();
        midConstraints.anchor = GridBagConstraints.FIRST_LINE_START;

        GridBagConstraints eastConstraints = new GridBagConstraints();
        eastConstraints.anchor = GridBagConstraints.FIRST_LINE_END;
        // REMAINDER on the perform button ends the header row, so the strut, editor and results
        // below each take their own full-width row.
        eastConstraints.gridwidth = GridBagConstraints.REMAINDER;
        
        GridBagConstraints gridBagConstraints;
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.anchor = GridBagConstraints.PAGE_START;
        gridBagConstraints.gridwidth = GridBagConstraints.REMAINDER;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 1;
        
        // Copy of the full-width constraints that also fills and takes all spare height, used only
        // for the results area.
        GridBagConstraints blGridBagConstraints = (GridBagConstraints)gridBagConstraints.clone();
        blGridBagConstraints.fill = GridBagConstraints.BOTH;
        blGridBagConstraints.weighty = 1;
        
        JLabel findTasksLabel = new JLabel(GuiTools.getLabel("FindTasksLabel"));
        copyQueryButton = new JButton(GuiTools.getLabel("CopyQueryButtonLabel"));
        copyQueryButton.addActionListener(this);
        // Both query buttons start enabled only while the folder can be modified; reportEvents
        // updates them when the status changes.
        copyQueryButton.setEnabled(getClientObject().isModifiable());
        
        doQueryButton = new JButton();
        doQueryButton.setIcon(new ImageIcon(QueryCreatorPanel.class.getResource(PERFORM_QUERY_ICON_PATH)));
        doQueryButton.setToolTipText(GuiTools.getLabel("QueryButtonTooltip"));
        doQueryButton.addActionListener(this);
        doQueryButton.setEnabled(getClientObject().isModifiable());
        
        editorKit = new QueryEditor<Task>(new QueryEditorInfo());
        final JScrollPane scrollPane = new JScrollPane(editorKit, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
												   JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		scrollPane.setBorder(BorderFactory.createEmptyBorder(0,15,0,0));
		scrollPane.setMinimumSize(new Dimension(0, MINIMUM_QUERY_EDITOR_HEIGHT));
        queryResultsPanel = new CardPanel();

        tableManager = createQueryObjectView(getErrorSupport());
        // The selection context tells the query results table which pane and pane instance its
        // selections come from.
        tableManager.setContext("selectionPane", PaneManager.FOLDER_PROPERTY_PANE);
        tableManager.setContext("selectionPaneInstance", context.owner);
        associatedTasksViewPanel = new AssociatedTasksPanel(getClientObject(), context);
        associatedTasksTable = associatedTasksViewPanel.getClientObjectView();
        
        // The associated-tasks card is added first and is the card shown when the panel is built;
        // performing a query switches to the results card.
        queryResultsPanel.addCard(associatedTasksViewPanel.getClientObjectView(), QUERYBASED_ASSOCIATED_TASKS_CARD);
        queryResultsPanel.addCard(tableManager, QUERYBASED_RESULTS_CARD);

        JPanel queryTasksPanel = new JPanel(new GridBagLayout());
        queryTasksPanel.add(findTasksLabel, westConstraints);
        queryTasksPanel.add(Box.createHorizontalStrut(5), new GridBagConstraints());
        queryTasksPanel.add(copyQueryButton, midConstraints);
        queryTasksPanel.add(Box.createHorizontalStrut(2), new GridBagConstraints());
        queryTasksPanel.add(doQueryButton, eastConstraints);
        queryTasksPanel.add(Box.createVerticalStrut(2), gridBagConstraints);
        queryTasksPanel.add(scrollPane, gridBagConstraints);
		queryTasksPanel.add(Box.createVerticalStrut(5), gridBagConstraints);
		queryTasksPanel.add(queryResultsPanel, blGridBagConstraints);
        
        final JPanel queryPanel = queryTasksPanel;
        
        // Whenever the editor's content changes, the scroll pane is resized to its preferred size
        // and the panel laid out again, so added or removed clauses show without a manual resize.
        editorKit.addPropertyChangeListener("QueryEditor.editorChanged", new PropertyChangeListener()
		{
			public void propertyChange(PropertyChangeEvent event)
			{
				scrollPane.setSize(scrollPane.getPreferredSize());
                queryPanel.invalidate();
                queryPanel.doLayout();
			}
		});
        showQueryBasedAssociatedTasksTable();
        return queryPanel;
	}

	/**
	 * Must run on the event thread; returns the folder's current task_query value, which may be
	 * null if no query is set.
	 */
	private Query<ClientSessionContext, Task> getUpdatedQuery()
	{
		GuiTools.assertEventDispatchThread();
		return GenericsUtils.<Query<ClientSessionContext, Task>>uncheckedCast(getFolderQueryModel().getValue());
	}

	@Override
	public boolean saveProperties()
	{
		// Must run off the event thread, since executing the folder modify command may block.
		GuiTools.assertNotEventDispatchThread();
		
		try
		{
			// Only a manual folder is saved here; for a query-based folder this method only resets
			// the change flag.
			if (JavaUtils.asBoolean(getClientObject().getAttributeValue("add_tasks_manually")))
			{
				FolderModifyCmd folderModifyCommand = getFolderModifyCommand();
				folderModifyCommand.setQueryBased(false);
				
				// Starts at 0, which equals JOptionPane.YES_OPTION, so with no template break the
				// save goes ahead without asking.
				int result = 0;
				if (FolderPaneElements.modifyWillBreakFromFolderTemplate(folderModifyCommand, getErrorSupport()))
				{
					result = warnUserRegardingTemplateBreak();
				}
				
				// OK in the OK/Cancel warning returns 0, the same value as YES_OPTION, so a
				// confirmed warning also passes this check.
				if (result == JOptionPane.YES_OPTION)
				{
					// Builds and executes a fresh modify command rather than the one above, which
					// was only used to test for a template break.
					performOKActionForManualFolder();
				}
			}
		}
		catch (CcmException e)
		{
			getErrorSupport().reportError(e);
		}
		
		// Reset the changed flag on the EDT.
		SwingUtilities.invokeLater(new Runnable()
		{
			public void run()
			{
				setChangedValueDetected(false);
			}
		});
		// Clearing the flag here makes a later save ask again about breaking from the template.
		userAcceptedTemplateBreak = false;
		return true;
	}

	@Override
	public void setVisible(boolean show)
	{
		super.setVisible(show);
		// Loads the folder's tasks only on the first showing; the flag is set as soon as the
		// worker starts, not when it finishes.
		if (show && !operationPerformed)
		{
			context.owner.getStatusLine().showMessage(GuiTools.getLabel("FolderPropertiesTaskQueryMessage"));
			new CcmSwingWorker<Collection<ClientTask>>(
				BusyIndicatorFactory.get(tableManager.getBusyIndicator(), associatedTasksTable.getBusyIndicator()),
				getErrorSupport())
			{
				@Override
				public Collection<ClientTask> doInBackground() throws CcmException
				{
					return getClientObject().getTasks();
				}

				@Override
				public void updateInterface(Collection<ClientTask> tasks)
				{
					// The same task collection fills both the manual table and the
					// associated-tasks table in the query card.
					manualTasksTable.displayObjects(tasks);
					associatedTasksTable.displayObjects(tasks);
					context.owner.getStatusLine().showMessage("");
				}
			}.execute();
			operationPerformed = true;
		}
	}

	@Override
	public void reportEvents(Collection<CcmObjectEvent> events)
	{
		// Button states are refreshed on every event batch, since an event may change whether the
		// folder can be modified.
		super.reportEvents(events);
		if(addedTasksPanel != null)
		{
			try
			{
				addedTasksPanel.getMiniButton(CcmActionSet.getAction(CutAction.class)).setEnabled(getClientObject().isModifiable());
			}
			catch (UnknownActionException e)
			{
				getErrorSupport().reportError(e);
			}
			addedTasksPanel.getMiniButton("FolderAddTask").setEnabled(getClientObject().isModifiable());
		}
		for (CcmObjectEvent e : events)
		{
			// A status change can change modifiability, so the query buttons and the editor are
			// re-enabled or disabled to match.
			if (EventUtilities.hasAttributeChanged(e, "status"))
			{
				doQueryButton.setEnabled(getClientObject().isModifiable());
				copyQueryButton.setEnabled(getClientObject().isModifiable());
				editorKit.setEnabled(getClientObject().isModifiable());
			}
		}
	}

	/**
	 * Empties the query results table and the status line before a new query starts.
	 */
	private void clearCurrentResults()
	{
		tableManager.clear();
		context.owner.getStatusLine().setStatusLineText("");
	}

	/**
	 * Builds a new task query from the saved query's clauses and string and stores it as the
	 * folder's task_query value, which the query editor shows.
	 */
	private void setFolderQuery(QueryHelper queryHelper)
	{
		Query<ClientSessionContext,Task> query = createTaskQuery(getErrorSupport());
		query.setQueryClauses(queryHelper.getQueryClauses());
		query.setQueryString(queryHelper.getQueryString());
		getFolderQueryModel().setValue(query);
	}

	private ValueModel getFolderQueryModel()
	{
		return getClientObject().getAttributeDisplayModel("task_query");
	}
	
	private FolderModifyCmd getFolderModifyCommand()
	{
		// Each call asks the controlled folder for a modify command in the client's current
		// context.
		return getClientObject().getControlledObject().getFolderModifyCmd(CcmClient.getContext());
	}
	
	/**
	 * Returns YES_OPTION at once if the warning was already confirmed during this save; otherwise
	 * shows the warning and caches whether it was confirmed.
	 */
	private int warnUserRegardingTemplateBreak()
	{
		if (userAcceptedTemplateBreak)
		{
			return JOptionPane.YES_OPTION;
		}
		int result = JOptionPane.showOptionDialog(context.owner,
				 								  GuiTools.getLabel("WarningMessageForChangingFolders"),
				 								  GuiTools.getLabel("TitleWarningLabel"),
				 								  JOptionPane.OK_CANCEL_OPTION,
				 								  JOptionPane.WARNING_MESSAGE,
				 								  null, null, null);
		userAcceptedTemplateBreak = result == JOptionPane.YES_OPTION;
		return result;
	}
	private void performOKActionForManualFolder() throws CcmException
    {
    	FolderModifyCmd folderModifyCommand = getFolderModifyCommand();
    	folderModifyCommand.setQueryBased(false).execute();
    }
    
	private void performQuery()
    {
		performQuery(getUpdatedQuery());
    }

	/**
	 * Must run on the event thread; a null query, as when no task_query is set, does nothing.
	 */
	private void performQuery(Query<ClientSessionContext, Task> query)
	{
		GuiTools.assertEventDispatchThread();
		
		if (query == null)
		{
			return;
		}

		// While the query runs, the results table shows busy and the perform button and editor are
		// disabled, so a second query cannot start from them.
		BusyIndicator busyIndicator = BusyIndicatorFactory.get(
			tableManager.getBusyIndicator(),
			new DisabledBusyIndicator(doQueryButton),
			new DisabledBusyIndicator(editorKit));

		// The worker fetches the displayed columns plus the minimum task attributes, so the rows
		// can be shown without another fetch.
		Collection<String> attributeNames = Factories.arrayList();
		
		attributeNames.addAll(tableManager.getColumnModel().getDisplayedAttributes());
		attributeNames.addAll(ClientTask.getMinimumAttributeNames());
		
		final QueryWorker<Task,ClientTask> worker = new QueryWorker<Task,ClientTask>(
						ClientTask.class, query, attributeNames, busyIndicator, getErrorSupport())
		{
			@Override
			protected void updateInterface(Collection<ClientTask> queryResults)
			{
				tableManager.setObjects(queryResults);
			}
            @Override
			protected void updateInterfaceOnCancel()
			{
                context.owner.getStatusLine().setStatusLineText(GuiTools.getNotification("QUERY_STOPPED"));
			}
		};
		
		String progressText = MessageFormat.format(GuiTools.getLabel("QueryFinding"), QueryHelper.getResultTypeText(QueryType.TASK_QUERY)); 
		tableManager.setProgressText(progressText);
		tableManager.setStopCommandLabel(GuiTools.getLabel("QueryStopButton"));
		tableManager.showStopCommand();
		// The stop command cancels the worker with interruption; updateInterfaceOnCancel then
		// shows the query-stopped notice on the status line.
		tableManager.addStopCommandListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent event)
			{
				worker.cancel(true);
			}
		});
		// Results are cleared just before the worker starts, so the table never mixes old and new
		// results.
		clearCurrentResults();
		worker.execute();
	}
	
	
	/**
	 * Either returns a new task query or, on failure, reports the error and throws an
	 * AssertionError, so callers never get null.
	 */
	private static Query<ClientSessionContext, Task> createTaskQuery(ErrorSupport errorSupport)
	{
		try
		{
			return CcmClient.getCmRoot().queryUtils().getTaskQuery();
		}
		catch (CcmException e)
		{
			errorSupport.reportError(e);
			
			throw new AssertionError("Failed to create task query instance.");
		}
	}
	
	private void showQueryBasedAssociatedTasksTable()
	{
		queryResultsPanel.showCard(QUERYBASED_ASSOCIATED_TASKS_CARD);
	}
	
	private void showQueryBasedQueryResultsTable()
	{
		queryResultsPanel.showCard(QUERYBASED_RESULTS_CARD);
	}
	
	/**
	 * Builds the query results table with the same preference keys and fallback columns as the two
	 * inner panels' views, with row selection on and a 200-pixel minimum height.
	 */
	private static ClientObjectView<ClientTask> createQueryObjectView(ErrorSupport errorSupport)
	{
		ClientObjectView<ClientTask> objectView =
			new ClientObjectView<ClientTask>("ccm.folderpropertypane.tasks.attributes.all",
					ClientTask.DEFAULT_AVAILABLE_DISPLAY_ATTRIBUTES,
					"ccm.folderpropertypane.tasks.attributes.dcm",
					"ccm.folderpropertypane.tasks.attributes.default",
					FALLBACK_ATTRIBUTES,
					"db.user.folderproperty.task.attributes",
					"db.user.folderproperty.task.additionalproperties",
					"user.folderproperty.task.column.sizes",
					false, errorSupport);
		
		objectView.getTable().setRowSelectionAllowed(true);
		objectView.setMinimumSize(new Dimension(0, MINIMUM_TABLE_HEIGHT));
		return objectView;
	}
	
	/**
	 * Listens on the add_tasks_manually model and shows the manual card when its value reads as
	 * true and the query card otherwise.
	 */
	private final class TaskAssociationTypeListener implements ValueDataListener
	{
		private static final long serialVersionUID = 1L;
		
		private final ValueModel taskAssocationModel;
		private final Container cards;

		private TaskAssociationTypeListener(ValueModel taskAssocationModel, Container cards)
		{
			this.taskAssocationModel = taskAssocationModel;
			this.cards = cards;
		}

		public void valueChanged(ValueDataEvent event)
		{
			cardLayout.show(cards, JavaUtils.asBoolean(taskAssocationModel.getValue()) ? MANUAL_CARD_NAME : QUERY_CARD_NAME);
		}
	}
    
	/**
	 * Connects the query editor to the folder: it reads and writes the task_query model and uses
	 * the interactive task query editor's attributes and value editors.
	 */
	private class QueryEditorInfo implements QueryEditor.EditorInformation
	{
		private static final long serialVersionUID = 1L;

		public ValueModel getQueryValueModel()
		{
			return getFolderQueryModel();
		}

		public List<AttributeEntry> createAttributeEntries()
		{
			return InteractiveTaskQueryEditor.getAttributeEntries();
		}

		public AttributeValueEditor createAttributeValueEditor(String attributeName)
		{
			return InteractiveTaskQueryEditor.getAttributeValueEditor(attributeName, getErrorSupport(), 1);
		}

		/**
		 * Returns a new task query with the same clauses and query string; a failure to create the
		 * task query is thrown to the caller.
		 */
		public Query<?,?> copyQueryValue(Query<?,?> query) throws CcmException
		{
			Query<ClientSessionContext,Task> copy = CcmClient.getCmRoot().queryUtils().getTaskQuery();
			copy.setQueryClauses(query.getQueryClauses());
			copy.setQueryString(query.getQueryString());
			return copy;
		}

		public ErrorSupport getErrorSupport()
		{
			return FolderTaskPanel.this.getErrorSupport();
		}
	}

	/**
	 * Manual task list: shows the folder's tasks with add and cut mini buttons, and accepts
	 * dropped objects that the folder can paste.
	 */
	private static class AddedTasksPanel extends ClientObjectViewPanel<ClientTask>
	{
		private static final long serialVersionUID = 1L;
		private final FolderPaneElements folderPaneElements;

		public AddedTasksPanel(ClientFolder clientObject, FolderPaneElements folderPaneElements, DeferredShowTablePanel.Context context)
		{
			super(clientObject, "", null, null, context);
			this.folderPaneElements = folderPaneElements;
			// The add button has no action, so its click reaches performTableButtonAction through
			// its "FolderAddTask" command.
			addMiniButton(null,
						  "/com/torlavex/cm/resource/images/query_add_editor.gif",
						  "FolderAddTask",
						  "FolderAddTaskTooltip");
			try
			{
				addMiniButton(CcmActionSet.getAction(CutAction.class),
						  "/com/torlavex/cm/resource/images/query_remove_editor.gif",
						  "FolderRemoveObject",
						  "FolderRemoveTaskTooltip");
				getMiniButton(CcmActionSet.getAction(CutAction.class)).setEnabled(getClientObject().isModifiable());
			}
			catch (UnknownActionException e)
			{
				getErrorSupport().reportError(e);
			}
			getMiniButton("FolderAddTask").setEnabled(clientObject.isModifiable());
			// Loads the table's data in the background as soon as the panel is built.
			new CcmSwingWorker<Void>(getBusyIndicator(), getErrorSupport())
			{
				public Void doInBackground() throws CcmException
				{
					fetchData();
					return null;
				}
			}.execute();
		}

		/**
		 * Refuses a drop if the folder cannot be modified, the base class refuses, no drag data is
		 * present, any dragged object is not pasteable, or reading the selections fails; an empty
		 * selection is accepted.
		 */
		@Override
		public boolean canPerformAction(int actionType, Point location)
		{
			GuiTools.assertEventDispatchThread();
			
			if (!getClientObject().isModifiable())
			{
				return false;
			}
			if (!super.canPerformAction(actionType, location))
			{
				return false;
			}
			Transferable transferable = CcmClient.getCMSDragSet().getTransferable();
	
			// transferable may be null depending on the action, 
			// we can't do anything with it if it is null.
			//
			if (transferable == null)
			{
				return false;
			}
			try
			{
				for (CcmSelection selection : getSelections(transferable))
				{
					ClientObject clientObject = (ClientObject)selection.getObject();
					if (!getClientObject().isPasteable(clientObject))
					{
						return false;
					}
				}
		 		return true;
			}
			catch (CcmException e)
			{
				getErrorSupport().reportError(e);
				return false;
			}
		}

		public void cleanup()
		{
			getAssociationManager().removeAssociationListener(this);
		}

		public ClientFolder getClientObject()
		{
			return (ClientFolder)super.getClientObject();
		}

		/**
		 * Pastes the drag set's source objects, not the transferable argument, into the folder for
		 * this table; a paste error is reported and the drop refused.
		 */
		public boolean executeDrop(int actionType, Point location, Transferable transferable)
		{
			folderPaneElements.getContextPane().getStatusLine().statusLineClear();
			Collection<ClientObject> clientObjectsFromMultiSelect = CcmClient.getCMSDragSet().getSourceObjects();
			try
			{
				folderPaneElements.paste(getClientObject(), getTableID(), clientObjectsFromMultiSelect);
				return true;
			}
			catch (CcmException e)
			{
				getErrorSupport().reportError(e);
				return false;
			}
		}

		@Override
		protected AssociationManager<?> getAssociationManager()
		{
			return getClientObject().getAssociatedTasksManager();
		}

		@Override
		protected Collection<ClientTask> getObjectsToBeDisplayed() throws CcmException
		{
			return getClientObject().getTasks();
		}

		@Override
		protected ClientObjectView<ClientTask> createClientObjectView(ErrorSupport errorSupport)
		{
			ClientObjectView<ClientTask> objectView = new ClientObjectView<ClientTask>(
				"ccm.folderpropertypane.tasks.attributes.all",
				ClientTask.DEFAULT_AVAILABLE_DISPLAY_ATTRIBUTES,
				"ccm.folderpropertypane.tasks.attributes.dcm",
				"ccm.folderpropertypane.tasks.attributes.default",
				FALLBACK_ATTRIBUTES,
				"db.user.folderproperty.task.attributes",
				"db.user.folderproperty.task.additionalproperties",
				"user.folderproperty.task.column.sizes",
				false,
				errorSupport)
			{
				private static final long serialVersionUID = 1L;

				@Override
				public void cleanupAssociationManagers()
				{
					getAssociationManager().removeAssociationListener(AddedTasksPanel.this);
				}
			};
			
			return objectView;
		}

		@Override
		protected String getDeferredOperationMessage()
		{
			return GuiTools.getLabel("FolderPropertiesTaskQueryMessage");
		}

		@Override
		protected void performTableButtonAction(ActionEvent event)
		{
			GuiTools.assertEventDispatchThread();
			
			// Only the add command is handled here; other mini buttons, such as cut, act through
			// their own actions.
			if (event.getActionCommand().equals("FolderAddTask"))
			{
				class SelectTaskDialogForAddTask extends SelectTaskDialog
				{
					private static final long serialVersionUID = 1L;

					@Override
					protected boolean objectsAreEligibleForSelection(Collection<? extends ClientTask> tasks)
					{
						return true; // Any task may be selected.
					}
				}
				
				SelectTaskDialogForAddTask dialog = new SelectTaskDialogForAddTask();
				// An empty task query for the dialog, which with WAIT_QUERY waits for the user to
				// run it.
				QueryHelper query = new QueryHelper("", QueryType.TASK_QUERY, "", null);
				String title = GuiTools.getLabel("SelectTaskDialogTitle");
				
				// Stays empty if the folder ID cannot be read, so the dialog still opens after the
				// error is reported.
				String folderText = "";
				try 
				{
					folderText = MessageFormat.format(GuiTools.getLabel("SelectTaskDialogFolderLabel"), getClientObject().getFolderID());
				} 
				catch (CcmException e) 
				{
					getErrorSupport().reportError(e);
				}
				if (dialog.showDialog(this, title, folderText, query, SelectDialog.StartQueryMode.WAIT_QUERY, null, SelectDialog.SelectionMode.MULTIPLE) == SelectDialog.OK_PRESSED)
				{			
					final List<ClientTask> selectedTasks = dialog.getSelectedObjects();

					// Task Add is running in the background in its own thread.
					CcmSwingWorker<Void> swingWorker = new CcmSwingWorker<Void>(getBusyIndicator(), getErrorSupport())
					{
						@Override
						public Void doInBackground() throws CcmException
						{
							getClientObject().addTasksToFolder(selectedTasks);
							return null;
						}

						@Override
						protected void updateInterface()
						{
							try
							{
								// For example, three tasks added to a folder fill the status
								// message with 3 and the folder's display name.
								Object args[] = {selectedTasks.size(), getClientObject().getDisplayName()};
								String statusLineMsg = MessageFormat.format(GuiTools.getNotification("STATUS_MESSAGE_FOR_TASK_ADDED_FOLDER"), args);
								CcmClient.getPaneManager().getStatusLine().setStatusLineText(statusLineMsg);

								for (ClientTask task : selectedTasks)
								{
									Object[] logMsgParam = {task.getTaskID(), getClientObject().getDisplayName()};
									String messageManagerMsg = MessageFormat.format(GuiTools.getNotification("LOG_MESSAGE_FOR_TASK_ADDED_FOLDER"), logMsgParam);
									CcmClient.getMessageManager().writeMessage(messageManagerMsg);
								}
							}
							catch (CcmException e)
							{
								getErrorSupport().reportError(e);
							}
						}
					};
					swingWorker.execute();
                }
			}
		}

		/**
		 * Reads the dragged selections from the selection flavor and checks each element is a
		 * CcmSelection; flavor and I/O failures are turned into an internal-error CcmException.
		 */
		private Collection<CcmSelection> getSelections(Transferable t) throws CcmException 
		{
	        try 
	        {
	        	return GenericsUtils.<CcmSelection>checkedCollectionCast(CcmSelection.class, (Collection<?>)t.getTransferData(CMSTransferable.SELECTION_FLAVOR));
	        }
	        catch (UnsupportedFlavorException ufe)
	        {
	        	CcmError e = new CcmError(
					CcmClientErrorDef.INTERNAL_ERROR,
					("UnsupportedFlavorException (" + ufe.getMessage() + ") -- Internal error"),
					("Error: Failed getSelections in " + FolderPaneElements.class.getName()), null);
	            throw new CcmException(e);
	        }
	        catch (IOException ioe)
	        {
	        	CcmError e = new CcmError(
					CcmClientErrorDef.INTERNAL_ERROR,
					"IOException -- Internal error",
					("Error: Failed getSelections in " + FolderPaneElements.class.getName()), null);
	            throw new CcmException(e);
	        }
		}
	}
	
	/**
	 * Read-only view of the folder's current tasks in the query card: it loads its data in the
	 * background and refuses every drop.
	 */
	private static class AssociatedTasksPanel extends ClientObjectViewPanel<ClientTask>
	{
		private static final long serialVersionUID = 1L;

		public AssociatedTasksPanel(ClientFolder clientObject, DeferredShowTablePanel.Context context)
		{
			super(clientObject, "", null, null, context);
			new CcmSwingWorker<Void>(getBusyIndicator(), getErrorSupport())
			{
				public Void doInBackground() throws CcmException
				{
					fetchData();
					return null;
				}
			}.execute();
		}

		public void cleanup()
		{
			getAssociationManager().removeAssociationListener(this);
		}

		public ClientFolder getClientObject()
		{
			return (ClientFolder)super.getClientObject();
		}

		public boolean executeDrop(int actionType, Point location, Transferable transferable)
		{
			// Drops are never accepted here; tasks are added through the manual list.
			return false;
		}


		@Override
		protected AssociationManager<?> getAssociationManager()
		{
			return getClientObject().getAssociatedTasksManager();
		}

		@Override
		protected Collection<ClientTask> getObjectsToBeDisplayed() throws CcmException
		{
			return getClientObject().getTasks();
		}

		@Override
		protected ClientObjectView<ClientTask> createClientObjectView(ErrorSupport errorSupport)
		{
			ClientObjectView<ClientTask> objectView = new ClientObjectView<ClientTask>(
				"ccm.folderpropertypane.tasks.attributes.all",
				ClientTask.DEFAULT_AVAILABLE_DISPLAY_ATTRIBUTES,
				"ccm.folderpropertypane.tasks.attributes.dcm",
				"ccm.folderpropertypane.tasks.attributes.default",
				FALLBACK_ATTRIBUTES,
				"db.user.folderproperty.task.attributes",
				"db.user.folderproperty.task.additionalproperties",
				"user.folderproperty.task.column.sizes",
				false,
				errorSupport)
			{
				private static final long serialVersionUID = 1L;

				@Override
				public void cleanupAssociationManagers()
				{
					getAssociationManager().removeAssociationListener(AssociatedTasksPanel.this);
				}
			};
			
			return objectView;
		}

		@Override
		protected String getDeferredOperationMessage()
		{
			return GuiTools.getLabel("FolderPropertiesTaskQueryMessage");
		}
	}
}
