package com.torlavex.cm.ccm_client.components;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.CcmClient;
import com.torlavex.cm.ccm_client.panes.CcmPane;
import com.torlavex.cm.ccm_client.util.BusyIndicatorFactory;
import com.torlavex.cm.ccm_client.util.CcmClientErrorDef;
import com.torlavex.cm.ccm_client.util.CcmSelection;
import com.torlavex.cm.ccm_client.util.ClientUtils;
import com.torlavex.cm.ccm_client.util.ErrorSupport;
import com.torlavex.cm.ccm_client.util.GuiTools;
import com.torlavex.cm.ccm_client.util.indicators.BusyIndicator;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.util.Cleanable;
import com.torlavex.cm.util.Factories;
import com.torlavex.cm.util.GenericsUtils;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Point;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.RowSorter;
import javax.swing.table.TableModel;

/**
 *  A class designed to group several components associated with an
 *  ClientObjectView into a panel that is easy to place in other widgets
 *  needing that component such as the main panels for selection panes or
 *  in a panel by object property dialogs.
 */
@Version("%full_filespec: ClientObjectViewPanel.java,27:java:J#1 %")
public abstract class ClientObjectViewPanel<T>
	extends JPanel
	implements
		AssociationListener,
		ActionListener,
		CMSTransferable.Droppable,
		Cleanable
{
    /**
     * These are classpath resource paths, resolved with getResource in addMiniButton.
     */
    public final static String MINI_ADD_BUTTON		= "/com/torlavex/cm/resource/images/query_add_editor.gif";
    public final static String MINI_REMOVE_BUTTON	= "/com/torlavex/cm/resource/images/query_remove_editor.gif";
    
	private final String						tableID;
	protected AssociationManager<?>				associationManager;
	
	private final JButton						tableButton;
	private final JLabel						tableLabel;
	
	/**
	 * This collection is filled by worker threads and read on the event thread. Every access
	 * synchronizes on the collection itself.
	 */
	protected final Collection<T>				tableObjects 			= Factories.<T>arrayList();
	
	private ClientObjectView<T>					clientObjectView;
	protected final ClientObject				subjectOfPanel;
	
	private final MiniButtonPanel				mainPanel				= new MiniButtonPanel();
	/**
	 * Buttons are keyed by their Action, or by their action command when they have no Action. A
	 * later button with the same key replaces the map entry, but both buttons stay in miniButtons.
	 */
	private final Map<Object, JButton>			miniButtonActionMap 	= Factories.<Object,JButton>hashMap();
	private final List<JButton>					miniButtons 			= Factories.<JButton>arrayList();
	
	private final DeferredShowTablePanel.Context context;
	
	
	/**
	 *  Construct a panel with a client object view and optionally a label and a
	 *  button immediately above it.  The label is created with the default text
	 *  of the specified table name parameter while the button is created with the
	 *  default text of the specified button name parameter. If a null value
	 *  is specified for either of these two parameters, then the corresponding
	 *  label and/or button will not be created; a button requires a label.
	 *  The label will always precede the button if both are present and they
	 *  will be separated by 2 pixels of spacing, followed by a vertical strut
	 *  that separates them from the client object view.
	 */
	public ClientObjectViewPanel(ClientObject subject, String tableName, DeferredShowTablePanel.Context context)
	{
		this(subject, tableName, null, null, context);
	}
	

	public ClientObjectViewPanel(ClientObject subject, String id, String tableName, String buttonName, DeferredShowTablePanel.Context context)
	{
		super(new BorderLayout());

		this.tableID = id;
		this.context = context;
		this.subjectOfPanel = subject;
	
		// This runs before any subclass field is initialized, so a createClientObjectView override
		// must not rely on subclass fields. getErrorSupport reads context, so context must be
		// assigned above this line.
		clientObjectView = createClientObjectView(getErrorSupport());
		// canPerformAction reads "selectionPaneInstance" back from dragged selections to reject
		// drops coming from this same pane.
		clientObjectView.setContext("selectionPane", context.selectionPaneId);
		clientObjectView.setContext("selectionPaneInstance", context.owner);
		clientObjectView.setContext("selectionPaneSubject", subject);
		clientObjectView.setContext("TABLE_KEY", id);

		//  if a label or button is specified, construct it in the panel
		JComponent firstComponent = new JPanel(new GridBagLayout());
		firstComponent.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));  //  top, left, bottom, right
		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.anchor = GridBagConstraints.LINE_END;
		gridBagConstraints.gridwidth = GridBagConstraints.REMAINDER;  //	end row
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.weightx = 1;
		if (tableName != null) {
			tableLabel = new JLabel(tableName);
			if (buttonName != null) {
				// The button gets its own copy of the constraints. The shared object is modified
				// further down for the main panel, and the button must not stretch horizontally.
				GridBagConstraints tableButtonConstraints = (GridBagConstraints)gridBagConstraints.clone();
				tableButtonConstraints.fill = GridBagConstraints.NONE;
				tableButton = new JButton(buttonName);
				// The button starts disabled. Only setEnableTableButton turns it on.
				tableButton.setEnabled(false);
				tableButton.addActionListener(this);
				// The label and strut use default constraints, so they do not end the row and the
				// button follows on the same line.
				firstComponent.add(tableLabel);
				firstComponent.add(Box.createHorizontalStrut(2));
				firstComponent.add(tableButton, tableButtonConstraints);
			}
			else {
				tableButton = null;
				firstComponent.add(tableLabel, gridBagConstraints);
			}
			// This strut ends the header row and separates it from the table below.
			firstComponent.add(Box.createVerticalStrut(2), gridBagConstraints);
		}
		else {
			tableLabel = null;
			tableButton = null;
			// When assertions are off, a button name without a table name is silently ignored.
			assert (buttonName == null) : "table button without table title";
		}
		
		// add panel for client table view to first component
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		// The table takes all extra vertical and horizontal space in the panel.
		gridBagConstraints.weighty = 1;
		firstComponent.add(mainPanel, gridBagConstraints);
		
		mainPanel.setMainPanel(clientObjectView);
		
		add(firstComponent, BorderLayout.CENTER);
		
		
		
		// Paste menu items report to this panel, so they arrive through actionPerformed.
		mainPanel.addPasteMenuHandler(subject, this, context);
	}
	
	
	public boolean addMiniButton(Action action, String iconURL, String actionCommand, String tipKey) 
	{
		// iconURL must name an existing classpath resource. If getResource returns null, the
		// ImageIcon constructor throws instead of returning false. This method never returns
		// false.
		addMiniButton(action, new ImageIcon(ClientObjectViewPanel.class.getResource(iconURL)), actionCommand, GuiTools.getLabel(tipKey));
		return true;
	}
	
	
    public void addMiniButton(Action action, Icon icon, String actionCommand, String hint){
		// The button is tagged with the table ID and the owning pane's hash code.
		MiniActionButton button = new MiniActionButton(getTableID(), getContext().owner.hashCode());
        if (action != null) {
            button.setAction(action);
        }
        button.setIcon(icon);
        button.setActionCommand(actionCommand);
		// The panel listens to every mini button, so clicks also reach
		// performTableButtonAction(ActionEvent), even when an Action is set.
		button.addActionListener(this);
        button.setToolTipText(hint);

		Object key = action;
		if (key == null)
			key = actionCommand;
		miniButtonActionMap.put(key, button);
		miniButtons.add(button);
		mainPanel.setButtons(miniButtons);
    }
	
	
	public JButton getMiniButton(Object key)
	{
		if (miniButtonActionMap != null)
			return miniButtonActionMap.get(key);
		else
			return null;
	}
	
	
	/**
	 *  Return a reference to the ClientTableView contained in this panel, which
	 *  would contain the main client object information.
	 */
	public final ClientObjectView<T> getClientObjectView()
	{
		return clientObjectView;
	}
	
	
	/**
	 *  Respond to the case where the user has pressed the button or an item from 
	 *  Paste menu
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
		// There is no else here. The table button runs both handlers, while mini buttons and paste
		// items reach only the event version.
		if (e.getSource() == tableButton)
			performTableButtonAction();
		performTableButtonAction(e);
	}
	
	
	/**
	 *  Allow drops unless a dragged selection comes from the pane owning this panel.
	 */
	@Override
	public boolean canPerformAction(int action, Point where) 
	{
        // With no drag in progress there is nothing to drop.
        Transferable selectionSet = CcmClient.getCMSDragSet().getTransferable();
		if (selectionSet == null)
			return false;
        try {
			// A drop is refused if any one dragged selection came from the pane that owns this
			// panel.
			for (CcmSelection selection : GenericsUtils.checkedCollectionCast(CcmSelection.class, (Collection<?>)selectionSet.getTransferData(CMSTransferable.SELECTION_FLAVOR)))
				if 
				(
					((CcmPane)selection.getContext("selectionPaneInstance"))
					.equals
					(
						context.owner
					)
				)
					return false;
		}
		catch (UnsupportedFlavorException e) {
			// Flavor and IO failures are reported, and then the method falls through and allows
			// the drop.
			CcmError error = new CcmError(CcmClientErrorDef.INTERNAL_ERROR, "UnsupportedFlavorException (" +  e.getMessage() + ") -- Internal error", "Error: Failed canPerformAction in " + getClass().getName(), null);
			getErrorSupport().reportError(new CcmException(error));
		}
		catch (IOException e) {
			CcmError error = new CcmError(CcmClientErrorDef.INTERNAL_ERROR, "IOException -- Internal error", "Error: Failed canPerformAction in " + getClass().getName(), null);
			getErrorSupport().reportError(new CcmException(error));
		}
		return true;
	}
	
	
	/**
	 *  Return the busy indicator used by this views primary table.
	 */
	public BusyIndicator getBusyIndicator() {
		return clientObjectView.getBusyIndicator();
	}

	
	/**
	 *  Fetch the client object data to be shown in this table, which is normally
	 *  associated with that defined by the client objects attribute contained in
	 *  the getClientObject method.
	 */
	public void fetchData()
		throws CcmException
	{
		// This must run off the event thread, because getObjectsToBeDisplayed may block on the
		// server.
		GuiTools.assertNotEventDispatchThread();
		
		//  get the data and update the table
		clientObjectView.setProgressText(getDeferredOperationMessage());
		// The manager is fetched again on every call, and this panel registers as its listener
		// each time.
		associationManager = getAssociationManager();
		if (associationManager != null) {
			//  listen for association changes on the subject of this table
			associationManager.addAssociationListener(this);
		}
		Collection<T> newTableObjects = getObjectsToBeDisplayed();
		// The contents are swapped under the lock so updateAssociationDisplay never sees a
		// half-filled collection. If the fetch above throws, the old contents stay.
		synchronized (tableObjects) {
			tableObjects.clear();
			tableObjects.addAll(newTableObjects);
		}
	}


	/**
	 *  Subclass implements to return the association manager whose changes
	 *  this panel listens to, or null if there is none.
	 */
	protected abstract AssociationManager<?> getAssociationManager();


	/**
	 *  Returns the message key identifying the tooltip shown to the user when the given task is performed while a mandatory related object
	 *  is missing.
	 *  Shall be implemented by the concrete task.
	 * 
	 *  @return a tooltip key, or null if there is no such mandatory related object
	 */
	public String getMissingMandatoryRelatedObjectTooltipKey() {
		return null;
	}
	

	/**
	 *  Subclass can implement to get the data that should be loaded
	 *  within a busy indicator via the getBusyIndicator method.
	 */
	protected abstract Collection<T> getObjectsToBeDisplayed()
		throws CcmException;



	public String getTableID() {
		return tableID;
	}


	/**
	 * Returns whe Selection Pane main table is mandatory in the pane layout
	 * 
	 * @return true or false if table is mandatory
	 */
	public boolean isMandatory() {
		return false;
	}
	
	
	/**
	 *  Update the tables data when an associate has been changed.
	 */
	@Override
	public void updateAssociationData()
	{
		// This is called off the event thread. The reload runs under the table's busy indicator.
		GuiTools.assertNotEventDispatchThread();
		
		//  update the data in the children
		clientObjectView.setProgressText(getDeferredOperationMessage());
		BusyIndicatorFactory.run(
			clientObjectView.getBusyIndicator(),
			new Runnable()
			{
				@Override
				public void run()
				{
					try {
						Collection<T> newTableObjects = getObjectsToBeDisplayed();
						synchronized (tableObjects) {
							tableObjects.clear();
							tableObjects.addAll(newTableObjects);
						}
					}
					catch (CcmException e) {
						// On failure the error is reported and the table keeps its previous
						// objects.
						getErrorSupport().reportError(e);
					}
				}
			}
		);
	}
	

	/**
	 *  Update the child table display when the associate has been updated and
	 *  (presumably) all the necessary data has been collected.
	 */
	@Override
	public void updateAssociationDisplay()
	{
		// The lock is held while displaying so a concurrent reload cannot change the collection
		// mid-display.
		GuiTools.assertEventDispatchThread();
		
		synchronized (tableObjects) {
			clientObjectView.displayObjects(tableObjects);
		}
	}
	

	
	
	/**
	 *  Expose the object in the panel (mostly for convenience in the associate manager
	 *  tables).
	 */
	protected ClientObject getClientObject()
	{
		return subjectOfPanel;
	}
	
	
	/**
	 *  Create a client object view used a table in this panel.
	 */
	protected abstract ClientObjectView<T> createClientObjectView(ErrorSupport errorSupport);
	

	/**
	 *  Message to show when the main table is being deferred loaded in base class
	 *  customers must subclass with a message appropriate to the panel.
	 */
	protected abstract String getDeferredOperationMessage();
	
	
	/**
	 *  Obtain a pointer to the primary error support used for components using this
	 *  panels.
	 */
	protected ErrorSupport getErrorSupport()
	{
		// This needs context.owner to be set. It is already used from the constructor, through
		// createClientObjectView.
		return context.owner.getErrorSupport();
	}

		
	/**
	 *  Method to identify the target of a drop based on the location
	 *  of the drop relative to the data shown in the views
	 *  (primary) table.  Subclasses can override this.
	 */
	protected ClientObject getTarget(Point dropPoint, boolean subjectTargetOnly)
	{
		if (!subjectTargetOnly) {
			// rowAtPoint returns -1 when the point is below the last row or outside the table.
			// That case falls through to the subject.
			int dropRow = clientObjectView.getTable().rowAtPoint(dropPoint);
			if (dropRow >= 0) {
				TableModel		tableModel = clientObjectView.getTable().getModel();
				RowSorter<?> 	rowSorter = clientObjectView.getTable().getRowSorter();
				if (rowSorter != null) {
					// View and model indexes differ once sorted. For example, with a descending
					// sort over five rows, view row 0 is model row 4.
					dropRow = rowSorter.convertRowIndexToModel(dropRow);
				}
				// Only this model type can map a row to a client object. Any other model falls
				// back to the subject.
				if (tableModel instanceof ClientObjectWithPropertiesTableModel) {
					@SuppressWarnings("rawtypes")
					ClientObjectWithPropertiesTableModel clientObjectWithPropertiesModel = (ClientObjectWithPropertiesTableModel)tableModel;
					return clientObjectWithPropertiesModel.getClientObjectAt(dropRow);
				}
			}
		}
		// The subject is the target when subjectTargetOnly is set, when no row is hit, or when the
		// model cannot resolve the row.
		return subjectOfPanel;
	}
	

	/**
	 *  Perform an action when the table button is clicked.
	 */
	protected void performTableButtonAction()
	{
	}
	
	
	/**
	 *  Perform an action for any action event received by this panel,
	 *  given the ActionEvent.
	 */
	protected void performTableButtonAction(ActionEvent e)
	{
	}
	
	
	/**
	 *    Enable or disable the button associated with the client table view currently
	 *  contained on the panel, if there is one.
	 */
	public void setEnableTableButton(boolean enable)
	{
		if (tableButton != null)
			tableButton.setEnabled(enable);
	}

	
	/**
	 *  Change the default text displayed in the label associated with the
	 *  table contained in this panel.  This must be called on the GUI thread.
	 */
	protected void setTableLabelText(String labelText)
	{
		GuiTools.assertEventDispatchThread();
		if (tableLabel != null)
			tableLabel.setText(labelText);
	}

	public DeferredShowTablePanel.Context getContext() {
		return context;
	}

	/**
	 *  Finally remove the components used by this panel.
	 */
	@Override
	public void cleanup()
	{
		GuiTools.assertEventDispatchThread();
		
		// This replaces this view's entry in the global selection set with null before the table
		// is torn down.
		CcmClient.getCcmSelectionSet().addSelection(null, clientObjectView);
		if (associationManager != null) {
			// The listener is detached so the manager stops calling into a disposed panel. The
			// field is nulled so a second cleanup skips this step.
			associationManager.removeAssociationListener(this);
			associationManager = null;
		}
		clientObjectView.removeTable();
		
		// cleanup objectview children
		Component[] comps = clientObjectView.getComponents();
		// Child components are cleaned before the view itself.
		for (int i = 0; i < comps.length; i++) {
			Component comp = comps[i];
			ClientUtils.cleanupComponents(comp);
		}
		clientObjectView.cleanup();
		
		mainPanel.cleanup();
	}
	
}
