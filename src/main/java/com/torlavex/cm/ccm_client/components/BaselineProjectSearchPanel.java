package com.torlavex.cm.ccm_client.components;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.CcmClient;
import com.torlavex.cm.ccm_client.CcmFrame;
import com.torlavex.cm.ccm_client.models.ModelFactory;
import com.torlavex.cm.ccm_client.models.ReleaseSelectionComboBoxModel;
import com.torlavex.cm.ccm_client.panes.CcmPane;
import com.torlavex.cm.ccm_client.panes.SelectBaselineDialog;
import com.torlavex.cm.ccm_client.panes.SelectDialog;
import com.torlavex.cm.ccm_client.util.CollectionDataEvent;
import com.torlavex.cm.ccm_client.util.CollectionDataListener;
import com.torlavex.cm.ccm_client.util.ErrorSupport;
import com.torlavex.cm.ccm_client.util.GuiTools;
import com.torlavex.cm.ccm_client.util.cache.ClientObjectCache;
import com.torlavex.cm.ccm_client.util.indicators.BusyIndicator;
import com.torlavex.cm.ccm_client.util.query.QueryHelper;
import com.torlavex.cm.ccm_client.util.query.QueryType;
import com.torlavex.cm.ccm_client.util.threadpool.CcmSwingWorker;
import com.torlavex.cm.ccm_client.util.threadpool.SwingHelper;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.eventservices.CcmObjectEvent;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.query.QueryClause;
import com.torlavex.cm.objectapi.update.Baseline;
import com.torlavex.cm.objectapi.update.GenericProcessRule;
import com.torlavex.cm.objectapi.update.ProcessRule;
import com.torlavex.cm.objectapi.update.Purpose;
import com.torlavex.cm.objectapi.update.ReleaseSpecificProcessRule;
import com.torlavex.cm.objectapi.update.command.GenericProcessRuleModifyCmd;
import com.torlavex.cm.objectapi.update.command.ReleaseSpecificProcessRuleModifyCmd;
import com.torlavex.cm.util.Factories;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.beans.PropertyChangeEvent;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.ButtonGroup;
import javax.swing.ButtonModel;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextArea;
import javax.swing.JToggleButton;
import javax.swing.MutableComboBoxModel;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;

/**
 * Support the creation/modification of the configuration selection 
 * related properties of a process rule.
 * 
 */
@Version("%full_filespec: BaselineProjectSearchPanel.java,42:java:J#1 %")
public final class BaselineProjectSearchPanel extends ChangeableComponent 
{
	public static final String MAY_BE_SAVED_PROPERTY_NAME = "MayBeSaved";
	public static final String REFRESH_PROPERTY_NAME = "Refresh";
	
	private static final long serialVersionUID=1L;
	
	/**
	 * Associated process rule, or <code>null</code> if dealing with 
	 * generic process rules.
	 */
	private final ClientProcessRule processRule;

	/** 
	 * Owner pane information.
	 */
	private Context context;
	
	/**
	 * Listeners that should be notified when the value of this component
	 * has changed.
	 */
	private final Collection<javax.swing.event.ChangeListener> changeListeners
		= new CopyOnWriteArrayList<javax.swing.event.ChangeListener>();
	
	/**
	 * Instance sent as the event source when firing change events.
	 */
	private final ChangeEvent changeEvent = new ChangeEvent(this);
	
	private final transient ItemListener elementChangedListener = new ElementChangedListener();
	private final transient ActionListener comboBoxActionListener 
		= new ComboBoxActionListener();
	private final ReleaseAndPurposeModel releaseAndPurposeSelection;

	/**
	 * Releases that a user may match on for finding baseline projects.
	 */
	private final List<String> releaseKeywords;
	
	/**
	 * Purposes that have been defined in the project database.
	 */
	private final transient Collection<DisplayPurpose> purposeValues
		= Factories.arrayList();

	/*
	 * GUI Components.
	 */
	private final ButtonModel latestButtonModel;
	private final ButtonModel specifiedButtonModel;
	private final ButtonModel projectGroupingButtonModel;
	private final JComboBox latestCombo;
	private final JButton specifyButton;
	private final JComponent baselineSelectionEditor;
	private final JLabel releaseAndPurposeLabel;
	private final JLabel versionMatchingLabel;
	private final JTextArea versionMatchingField;

	/**
	 *  Baseline component for specifying the baseline when this panel is
	 *  used for release specific process rules.
	 */
	private final JButton selectBaselineButton;
	private AssociationManager<ClientBaseline> specifiedBaselineModel;
	private InternalCollectionDataListener internalCollectionListener;
	
	/** The project's release */
	private String release;
	
	private boolean modified;

	/**
	 * **True** if the data stored for this instance may be
	 * stored in the associated process rule.
	 */
	private boolean mayBeSaved;

	/**
	 * **True** while the GUI controls are being filled from the database;
	 * no change events are fired to listeners during that time.
	 */
	private boolean updatingFromDatabase;
	
	/**
	 * Value loaded from the process rule, restored when changes are discarded.
	 */
	private volatile ProcessRule.BaselineSearchMode originalBaselineSearchMode;
	
	/**
	 * Value loaded from the process rule, restored when changes are discarded.
	 */
	private volatile List<ProcessRule.SearchOrderItem> originalSearchOrder;
	
	/**
	 * Value loaded from the process rule, restored when changes are discarded.
	 */
	private volatile String originalVersionMatch;
	
	// display indices
	private static final int ANY_PURPOSE_INDEX = 0;
	private static final String PURPOSE_ANY = "Any";

	// releaseKeywords indices
	private static final int RELEASE_KEYWORD_INDEX = 0;
	private static final int BASELINE_RELEASE_KEYWORD_INDEX = 1;

	// latestCombo indices
	private static final int LATEST_BASELINE_INDEX = 0;
	private static final int LATEST_STATIC_INDEX = 1;
	private static final int LATEST_STATIC_OR_BUILD_MANAGEMENT_INDEX = 2;

	/**
	 * Constructor in the case that no process rule is being created, 
	 * so that saveProperties should never be called.
	 */
	private BaselineProjectSearchPanel(Context config) 
	{
		// No process rule is given, so mayBeSaved is never true for release-specific rules and
		// saveProperties is not expected to be called.
		this (config, null);
	}
	
	/**
	 * Construct a component appropriate for the given process rule.
	 * Data for the process rule will be extracted asynchronously as part
	 * of the process of preparing for the display of this component.  
	 * Note that updating this component's fields must be done on the 
	 * EventDispatch thread.
	 * 
	 * @param processRule Process rule whose data should be associated
	 * with this instance.  <code>null</code> if dealing with generic
	 * process rules.
	 */
	private BaselineProjectSearchPanel(Context config, ClientProcessRule processRule) 
	{
		// All controls are created here and must only be touched on the event dispatch thread.
		GuiTools.assertEventDispatchThread();
		
		this.processRule = processRule;
		this.context = config;
		
		// Listen for property changes from the process rule.
		if (this.processRule != null) {
			// Lets propertyChange react when the process rule reports it was modified.
			this.processRule.addPropertyChangeListener(this);
		}

		// Create controls
		latestButtonModel = new JToggleButton.ToggleButtonModel();
		specifiedButtonModel = new JToggleButton.ToggleButtonModel();
		projectGroupingButtonModel = new JToggleButton.ToggleButtonModel();
		latestCombo = createLatestComboBox();
		specifyButton = new JButton();
		releaseKeywords = createReleaseKeywords();
		releaseAndPurposeSelection = new ReleaseAndPurposeModel();
		baselineSelectionEditor = new TelescopingList(this.releaseAndPurposeSelection, true);
		releaseAndPurposeLabel = new JLabel();
		versionMatchingLabel = new JLabel();
		versionMatchingField = new SingleLineTextArea();
		selectBaselineButton = GuiTools.createBrowseButton();
	}		

	/**
	 * Register a listener to receive a notification when the
	 * value of this component changes.
	 * 
	 * @param listener  Notification recipient to add.
	 */
	public void addChangeListener(javax.swing.event.ChangeListener listener)
	{
		changeListeners.add(listener);
	}

	public void discardChanges()
	{
		GuiTools.assertEventDispatchThread();
		
		setBaselineSearchMode(originalBaselineSearchMode);
		setBaselineSearchOrder(originalSearchOrder);
		setVersionMatchString(originalVersionMatch);
		updateEnabledStates();
		if (this.specifiedBaselineModel != null)
		{
			this.specifiedBaselineModel.revert();
		}

		// Must stay last: the setters above change button and combo selections, whose listeners
		// call fireChangeEvent and mark the panel modified again, so clearing the flag earlier
		// would be undone.
		setModified(false);
	}

	public void displayCurrentValue()
	{
		// No component has current value vs. modified
	}

	/**
	 * Set GUI settings to look like the passed-in process rule.
	 * 
	 * @param existingProcessRule  Process rule from which to fetch values.
	 * If <code>null</code>, defaults are set. 
	 */
	public void fillControls(final ClientProcessRule existingProcessRule)
	{		
		// Only the database reads run in doInBackground; all control updates happen in
		// updateInterface, since the setters assert the event dispatch thread.
		new CcmSwingWorker<Void>(getBusyIndicator(), getErrorSupport()) {
			
			private final Collection<DisplayPurpose> allDisplayPurposes
				= Factories.arrayList();
			
			private boolean modifiable;
			
			public Void doInBackground() throws CcmException {
				ClientSessionContext context = CcmClient.getContext();
				for(Purpose purpose : CcmClient.getDBCache().getAllProjectPurposes())
				{
					allDisplayPurposes.add(new DisplayPurpose(purpose));
				}
				
				if(existingProcessRule == null)
					getDefaultValues();
				else
					getExistingValues(context);
				
				// Remember the release of the associated process rule.
				BaselineProjectSearchPanel.this.release = 
					(processRule != null) ? processRule.getRelease() : null;
				
				return null;
			}
			
			public void updateInterface(Void ignored) {
				
				// Purposes must be in place before setBaselineSearchOrder, because each new
				// selector fills its purpose combo from purposeValues and matches the stored
				// purpose names against it.
				purposeValues.clear();
				purposeValues.addAll(allDisplayPurposes);
				
				// While set, fireChangeEvent does not mark the panel modified or notify change
				// listeners; it only fires the Refresh property. Filling the controls from the
				// database therefore never counts as a user edit.
				updatingFromDatabase = true;
				
				// reset with stored baseline selection data
				setBaselineSearchMode(originalBaselineSearchMode);
				setBaselineSearchOrder(originalSearchOrder);
				setVersionMatchString(originalVersionMatch);
				
				updatingFromDatabase = false; 
				
				// set the modifiable state of all GUI values 
				setModifiable(modifiable);    
				updateEnabledStates();
			}

			private void getDefaultValues()
			{
				originalBaselineSearchMode = ProcessRule.BaselineSearchMode.LatestBaseline;
				originalVersionMatch = "";
				List<ProcessRule.SearchOrderItem> searchOrder = Factories.arrayList();
	    		
				// Default search order is the release keyword with the first known purpose,
				// then the baseline release keyword with any purpose.  If the database has
				// no purposes defined, only the second entry is added.
				if (!allDisplayPurposes.isEmpty()) {
					searchOrder.add(new ProcessRule.SearchOrderItem(releaseKeywords.get(RELEASE_KEYWORD_INDEX), 
							allDisplayPurposes.iterator().next().displayName));
				}
				searchOrder.add(new ProcessRule.SearchOrderItem(releaseKeywords.get(BASELINE_RELEASE_KEYWORD_INDEX), 
						PURPOSE_ANY));
				BaselineProjectSearchPanel.this.originalSearchOrder = searchOrder;
				
				// modification rights are always set when adding an item
				modifiable = true;
			}
			
			private void getExistingValues(ClientSessionContext context)
				throws CcmException
			{
				ProcessRule rule = existingProcessRule.getControlledObject();
				originalBaselineSearchMode = rule.getBaselineSearchMode(context);
				originalSearchOrder = rule.getBaselineSearchOrder(context);
				originalVersionMatch = rule.getVersionMatchString(context);
				
				modifiable = existingProcessRule.isAttributeModifiable("baseline_selection_mode");
			}
		}.execute();
	}
	
	public ProcessRule.BaselineSearchMode getBaselineSearchMode()
	{
		GuiTools.assertEventDispatchThread();
		
		if (this.specifiedButtonModel.isSelected())
		{
			return ProcessRule.BaselineSearchMode.DefinedOnProcessRule;
		}
		if (this.projectGroupingButtonModel.isSelected())
		{
			return ProcessRule.BaselineSearchMode.DefinedOnProjectGrouping;
		}
		
		// anything else is a latest combo.
		switch (latestCombo.getSelectedIndex()) {
			case LATEST_BASELINE_INDEX:
				return ProcessRule.BaselineSearchMode.LatestBaseline;
			case LATEST_STATIC_INDEX:
				return ProcessRule.BaselineSearchMode.LatestStaticProjects;
			case LATEST_STATIC_OR_BUILD_MANAGEMENT_INDEX:
				return ProcessRule.BaselineSearchMode.LatestStaticOrBuildManagementProjects;
		}
		
		// shouldn't happen.
		return null; 
	}

	public List<ProcessRule.SearchOrderItem> getSearchOrder()
	{
		GuiTools.assertEventDispatchThread();

		List<ProcessRule.SearchOrderItem> searchOrder = Factories.arrayList();
		for (ReleaseAndPurposeSelector selector : this.releaseAndPurposeSelection) {
			searchOrder.add(selector.getSearchOrderItem());
		}
		
		return searchOrder;
	}

	public String getVersionMatchString()
	{
		GuiTools.assertEventDispatchThread();
		
		return versionMatchingField.getText();
	}

	/**
	 * Returns whether or not this component may be saved.
	 * 
	 * This is not related to whether or not it is modified.
	 *  
	 * @return **True** if the data of this panel may be saved to the
	 * associated process rule.
	 */
	public boolean isOkToSave()
	{
		return this.mayBeSaved;
	}

	/**
	 * Query if user has made changes that differ from the original value.
	 *  
	 * @return **True** if the user has changed this tab's fields since they were filled.
	 */
	public boolean isModified()
	{
		return modified;
	}

	/**
	 * Query the projects that match this panel's GUI settings.
	 * Note that this query will perform the search on the server, so this 
	 * method must not be called on the event dispatch thread.
	 * 
	 * Action will not be performed if {@link #mayBeSaved} is **false**.
	 * 
	 * @return Projects found by searching for configurations that
	 * consist of the GUI settings and rules.
	 * @throws CcmException On communication errors.
	 */
	public Collection<ClientProject> queryForProjects() throws CcmException
	{
		GuiTools.assertNotEventDispatchThread();

		if (!this.mayBeSaved)
		{
			assert mayBeSaved : "Called saveProperties when not permissible.";
			return Collections.emptyList();
		}
		assert this.processRule != null; // should be true if mayBeSaved set.
		
		// Nothing to return if the process rule isn't release-specific
		if(!processRule.isReleaseSpecificRule()) {
			return Collections.<ClientProject>emptyList();
		}
		
		// The getters assert the event dispatch thread, while this method asserts the opposite, so
		// each GUI value is read through SwingHelper.submit.
		final ProcessRule.BaselineSearchMode selectionMode = SwingHelper.submit(new Callable<ProcessRule.BaselineSearchMode>() {
			public ProcessRule.BaselineSearchMode call() {
				return BaselineProjectSearchPanel.this.getBaselineSearchMode();
			}
		});
		// If no new value has been set, just return what we have.
		if(!hasValueChanged() || selectionMode == ProcessRule.BaselineSearchMode.LatestBaseline) {
			return processRule.getBaselineProjects();
		}
		
		final List<ProcessRule.SearchOrderItem> searchOrder = 
			SwingHelper.submit(new Callable<List<ProcessRule.SearchOrderItem>>() {
				public List<ProcessRule.SearchOrderItem> call() {
					return getSearchOrder();
				}
			});
		final String versionMatch = 
			SwingHelper.submit(new Callable<String>() {
				public String call() {
					return getVersionMatchString();
				}
			});
		
		ReleaseSpecificProcessRuleModifyCmd cmd =
			((ReleaseSpecificProcessRule)processRule.getControlledObject()).
				getReleaseSpecificProcessRuleModifyCmd(CcmClient.getContext());
		cmd.setBaselineSearchMode(selectionMode);
		cmd.setSearchOrder(searchOrder);
		cmd.setVersionMatchString(versionMatch);
		Baseline baseline = 
			SwingHelper.submit(new Callable<Baseline>() {
				public Baseline call() {
					return getBaseline();
				}
			});
		if(baseline != null) {
			cmd.setBaseline(baseline);
		}
		// The command only evaluates the matching projects here; execute is never called, so
		// nothing is written to the process rule.
		Collection matchingProjects = cmd.getBaselineProjects();
		
		return ClientObjectCache.getClientObjects(
				ClientProject.class, matchingProjects);
	}

	/**
	 * Remove a notification listener for this object's value.
	 * 
	 * @param listener  Notification recipient to remove.
	 */
	public void removeChangeListener(javax.swing.event.ChangeListener listener)
	{
		changeListeners.remove(listener);
	}

	public void saveProperties() throws CcmException
	{
		GuiTools.assertNotEventDispatchThread();

		assert mayBeSaved : "Called saveProperties when not permissible.";
		assert this.processRule != null; // should be true if mayBeSaved set.

		final ProcessRule.BaselineSearchMode selectionMode = SwingHelper.submit(new Callable<ProcessRule.BaselineSearchMode>() {
			public ProcessRule.BaselineSearchMode call() {
				return BaselineProjectSearchPanel.this.getBaselineSearchMode();
			}
		});
		final List<ProcessRule.SearchOrderItem> searchOrder = 
			SwingHelper.submit(new Callable<List<ProcessRule.SearchOrderItem>>() {
				public List<ProcessRule.SearchOrderItem> call() {
					return getSearchOrder();
				}
			});
		final String versionMatch = 
			SwingHelper.submit(new Callable<String>() {
				public String call() {
					return getVersionMatchString();
				}
			});
		
		// Only release-specific rules carry a specific baseline; generic rules save just the mode,
		// order and version match.
		if(processRule.isReleaseSpecificRule()) {
			ReleaseSpecificProcessRuleModifyCmd cmd =
				((ReleaseSpecificProcessRule)processRule.getControlledObject()).
					getReleaseSpecificProcessRuleModifyCmd(CcmClient.getContext());
			
			cmd.setBaselineSearchMode(selectionMode);
			cmd.setSearchOrder(searchOrder);
			cmd.setVersionMatchString(versionMatch);
			Baseline baseline = 
				SwingHelper.submit(new Callable<Baseline>() {
					public Baseline call() {
						return getBaseline();
					}
				});
			if(baseline != null) {
				cmd.setBaseline(baseline);
			}
			cmd.execute();
		} else {
			GenericProcessRuleModifyCmd cmd =
				((GenericProcessRule)processRule.getControlledObject()).
					getGenericProcessRuleModifyCmd(CcmClient.getContext());
			cmd.setBaselineSearchMode(selectionMode);
			cmd.setSearchOrder(searchOrder);
			cmd.setVersionMatchString(versionMatch);
			cmd.execute();
		}

		// The originals are replaced only after the command has run, so a later discardChanges
		// reverts to the saved values. If execute throws, the previous originals are kept.
		this.originalBaselineSearchMode = selectionMode;
		this.originalSearchOrder = searchOrder;
		this.originalVersionMatch = versionMatch;
		
		// The process rule is modified by this operation.
		// Associated views and ccm_client controller should change.
		processRule.firePropertyChange(
				"ClientObject.modified", true, false);
		
		// The GUI has the same data as the database.
		setModified(false);
	}

	public void setBaselineSearchOrder(List<? extends ProcessRule.SearchOrderItem> searchOrder)
	{
		GuiTools.assertEventDispatchThread();

		// The list is rebuilt in the stored order. An empty searchOrder leaves it empty, unless
		// the latest-baseline mode is selected, in which case the fixup adds one default entry.
		releaseAndPurposeSelection.clear();
		int index = 0;
		for (ProcessRule.SearchOrderItem item : searchOrder)
		{
			ReleaseAndPurposeSelector selector = new ReleaseAndPurposeSelector(item);
			releaseAndPurposeSelection.insertElementAt(index++, selector);
		}
		fixupEmptyLatestBaselineSearchOrder();
	}

	public void setVersionMatchString(String versionMatchString)
	{
		GuiTools.assertEventDispatchThread();
		
		versionMatchingField.setText(versionMatchString);
	}

	public void updateCurrentValue(CcmObjectEvent newProcessRuleEvent) throws CcmException 
	{
		fillControls(processRule);
	}

	@Override	
	protected JComponent createValueComponent() 
	{
		LabeledHorizontalRule horizontalRule = new LabeledHorizontalRule(
					GuiTools.getLabel("CreateProcessRuleFindBaselineLabel"));

		JPanel latestBarsPanel = new JPanel(new GridBagLayout());

		JRadioButton latestRadioButton = new JRadioButton(
					GuiTools.getLabel("CreateProcessRuleLatestLabel"));
		latestRadioButton.setMnemonic((Integer) GuiTools.getLabelObject("CreateProcessRuleLatestMnemonic"));
		
		try {
			latestRadioButton.setDisplayedMnemonicIndex((Integer) GuiTools.getLabelObject("CreateProcessRuleLatestMnemonicIndex"));
		}
		catch (IllegalArgumentException error) { /* don't underline mnemonic key */ }
		
		latestRadioButton.setModel(this.latestButtonModel);
		latestCombo.addActionListener(comboBoxActionListener);

		GridBagConstraints constraints = new GridBagConstraints();
		constraints.anchor = GridBagConstraints.LINE_START;
	
		GridBagConstraints glueConstraints = new GridBagConstraints();
			glueConstraints.gridwidth = GridBagConstraints.REMAINDER;
			glueConstraints.fill = GridBagConstraints.HORIZONTAL;
			glueConstraints.weightx = 1;
		latestBarsPanel.add(latestRadioButton, constraints);
		latestBarsPanel.add(latestCombo, constraints);
		latestBarsPanel.add(Box.createGlue(), glueConstraints);
		
		JPanel latestSearchOrderPanel = new JPanel(new GridBagLayout());
		releaseAndPurposeLabel.setText(
					GuiTools.getFormattedLabel("CreateProcessRuleWithReleaseAndPurposeLabel"));
		specifyButton.setText(GuiTools.getLabel("CreateProcessRuleSpecifyReleaseAndPurposeLabel"));
		specifyButton.setMnemonic(
					(Integer) GuiTools.getLabelObject("CreateProcessRuleSpecifyReleaseAndPurposeMnemonic"));
		specifyButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				performSpecifyButton();
			} });
		latestSearchOrderPanel.setBorder(
					BorderFactory.createEmptyBorder(0, getRadioButtonWidth(), 0, 0));
		constraints = new GridBagConstraints();
		constraints.anchor = GridBagConstraints.LINE_START;
		constraints.insets = new Insets(2, 0, 0, 2);
		latestSearchOrderPanel.add(releaseAndPurposeLabel, constraints);
		latestSearchOrderPanel.add(specifyButton, constraints);
		glueConstraints = (GridBagConstraints) constraints.clone();
			glueConstraints.gridwidth = GridBagConstraints.REMAINDER;
			glueConstraints.fill = GridBagConstraints.HORIZONTAL;
			glueConstraints.weightx = 1;
		latestSearchOrderPanel.add(Box.createGlue(), glueConstraints);
		glueConstraints = (GridBagConstraints) constraints.clone();
			glueConstraints.gridwidth = GridBagConstraints.REMAINDER;
			glueConstraints.fill = GridBagConstraints.BOTH;
			glueConstraints.weightx = 1;
			glueConstraints.weighty = 1;
		latestSearchOrderPanel.add(this.baselineSelectionEditor, glueConstraints);
		
		versionMatchingLabel.setText(
					GuiTools.getFormattedLabel("CreateProcessRuleWithVersionMatchingLabel"));
		versionMatchingLabel.setDisplayedMnemonic(
					(Integer) GuiTools.getLabelObject("CreateProcessRuleWithVersionMatchingLabelMnemonic"));
		glueConstraints = (GridBagConstraints) constraints.clone();
			glueConstraints.fill = GridBagConstraints.HORIZONTAL;
		glueConstraints.weightx = 1;
		latestSearchOrderPanel.add(versionMatchingLabel, constraints);
		versionMatchingField.setLineWrap(false);
		latestSearchOrderPanel.add(versionMatchingField, glueConstraints);
		glueConstraints.fill = GridBagConstraints.NONE;
		glueConstraints.weightx = 0;
		latestSearchOrderPanel.add(
				Box.createHorizontalStrut(getTelescopingListButtonsWidth()),
				glueConstraints);
		
		versionMatchingLabel.setLabelFor(versionMatchingField);
					
		JPanel processRuleBarsPanel = new JPanel(new GridBagLayout());
		JRadioButton ruleRadioButton = new JRadioButton();
		ruleRadioButton.setModel(this.specifiedButtonModel);
		
		constraints = new GridBagConstraints();
		constraints.anchor = GridBagConstraints.LINE_START;
		processRuleBarsPanel.add(ruleRadioButton, constraints);
		
		// Only release-specific rules get the specific-baseline display and browse button; generic
		// rules and new panels get a plain radio button and glue.
		if(processRule != null && processRule.isReleaseSpecificRule()) {
			ruleRadioButton.setText(
					GuiTools.getLabel("ProcessRuleFindBaselineUseSpecificBaselineLabel"));
			ruleRadioButton.setMnemonic(
					(Integer) GuiTools.getLabelObject("ProcessRuleFindBaselineUseSpecificBaselineLabelMnemonic"));
			
			try {
				ruleRadioButton.setDisplayedMnemonicIndex(
						(Integer) GuiTools.getLabelObject("ProcessRuleFindBaselineUseSpecificBaselineLabelMnemonicIndex"));
			}
			catch (IllegalArgumentException error) { /* don't underline mnemonic key */ }
			
			Map<String,Object> selectPaneParameters = Factories.hashMap();
			selectPaneParameters.put("selectionPane", context.selectionPaneId);
			selectPaneParameters.put("selectionPaneInstance", context.owner);
			selectPaneParameters.put("selectionPaneSubject", processRule);
			CcmFrame frame = (CcmFrame)SwingUtilities.getAncestorOfClass(CcmFrame.class, context.owner);
    		// The frame is passed only when the owner sits inside a CcmFrame.
    		if (frame != null)
    		{
    			selectPaneParameters.put("selectionFrame", frame);
    		}
			specifiedBaselineModel = processRule.getBaselineAssociationManager();
    		
    		AssociatedObjectDisplay baselineSelection = new AssociatedObjectDisplay(
    				new ObjectIdOrderedListModel(specifiedBaselineModel), 
    				selectPaneParameters);
    		
    		selectBaselineButton.addActionListener(
    				new ActionListener() {
    					public void actionPerformed(ActionEvent e) {
    						performBrowseBaselines();
    					}
    				});
			constraints = new GridBagConstraints();
			constraints.gridwidth = GridBagConstraints.RELATIVE;
			constraints.anchor = GridBagConstraints.LINE_START;
			constraints.fill = GridBagConstraints.BOTH;
			constraints.weightx = 1.0;
			constraints.insets = new Insets(0, 2, 0, 2);

			glueConstraints = new GridBagConstraints();
			glueConstraints.gridwidth = GridBagConstraints.REMAINDER;
			glueConstraints.anchor = GridBagConstraints.LINE_END;
			glueConstraints.fill = GridBagConstraints.VERTICAL;
			glueConstraints.insets = new Insets(0, 2, 0, 0);
			processRuleBarsPanel.add(baselineSelection, constraints);
			
			// Give the select baseline button the width of the telescoping list buttons.
			selectBaselineButton.setPreferredSize(new Dimension(getTelescopingListButtonsWidth(), 
							selectBaselineButton.getHeight()));
			processRuleBarsPanel.add(selectBaselineButton, glueConstraints);
		} else {	
			ruleRadioButton.setText(
					GuiTools.getLabel("CreateProcessRuleUseProcessRuleLabel"));
			ruleRadioButton.setMnemonic(
					(Integer) GuiTools.getLabelObject("CreateProcessRuleUseProcessRuleLabelMnemonic"));
			try {
				ruleRadioButton.setDisplayedMnemonicIndex((Integer) GuiTools.
						getLabelObject("CreateProcessRuleUseProcessRuleLabelMnemonicIndex"));
			}
			catch (IllegalArgumentException error) { /* don't underline mnemonic key */ }
			
			constraints = new GridBagConstraints();
			constraints.anchor = GridBagConstraints.LINE_START;
			constraints.gridwidth = GridBagConstraints.REMAINDER;
			constraints.fill = GridBagConstraints.HORIZONTAL;
			constraints.weightx = 1;
			processRuleBarsPanel.add(Box.createGlue(), constraints);
		}
		
		JRadioButton projectRadioButton = new JRadioButton(
				GuiTools.getLabel("CreateProcessRuleUseProjectGroupingLabel"));
		projectRadioButton.setMnemonic(
				(Integer) GuiTools.getLabelObject("CreateProcessRuleUseProjectGroupingLabelMnemonic"));
		try {
			projectRadioButton.setDisplayedMnemonicIndex((Integer) GuiTools.
					getLabelObject("CreateProcessRuleUseProjectGroupingLabelMnemonicIndex"));
		}
		catch (IllegalArgumentException error) { /* don't underline mnemonic key */ }
		projectRadioButton.setModel(this.projectGroupingButtonModel);
		
		ButtonGroup barSelector = new ButtonGroup();
		barSelector.add(latestRadioButton);
		barSelector.add(ruleRadioButton);
		barSelector.add(projectRadioButton);
		
		constraints = new GridBagConstraints();
		constraints.anchor = GridBagConstraints.LINE_START;
		constraints.gridwidth = GridBagConstraints.REMAINDER;
		constraints.fill = GridBagConstraints.HORIZONTAL;
		constraints.weightx = 1;
		constraints.insets = new Insets(0, 0, 2, 0);

		GridBagConstraints verticalCategoryConstraints = new GridBagConstraints();
			verticalCategoryConstraints.anchor = GridBagConstraints.LINE_START;
			verticalCategoryConstraints.insets = new Insets(2, 0, 0, 0);
			
		glueConstraints = new GridBagConstraints();
			glueConstraints.anchor = GridBagConstraints.LINE_START;
			glueConstraints.gridwidth = GridBagConstraints.REMAINDER;
			glueConstraints.fill = GridBagConstraints.HORIZONTAL;
			glueConstraints.weightx = 1;
			glueConstraints.insets = new Insets(2, 0, 0, 0);
		
		JPanel result = new ValuePanel();
		result.setLayout(new GridBagLayout());
		result.add(horizontalRule, constraints);
		result.add(latestBarsPanel, verticalCategoryConstraints);
		result.add(Box.createGlue(), glueConstraints);
		result.add(latestSearchOrderPanel, glueConstraints);
		result.add(processRuleBarsPanel, glueConstraints);
		result.add(projectRadioButton, verticalCategoryConstraints);
		result.add(Box.createGlue(), glueConstraints);
		
		// Default values for the controls
		this.latestButtonModel.setSelected(true);
		this.updateEnabledStates();
		
		// listeners
		this.releaseAndPurposeSelection.addListDataListener(new DataChangeListener());

		// Watch for changes to the "specific baseline" manager where it exists.
		this.latestButtonModel.addItemListener(elementChangedListener);
		this.specifiedButtonModel.addItemListener(elementChangedListener);
		this.projectGroupingButtonModel.addItemListener(elementChangedListener);
		if(specifiedBaselineModel != null) {
			internalCollectionListener = new InternalCollectionDataListener();
			specifiedBaselineModel.addCollectionDataListener(internalCollectionListener);
		}
		
		// Fill up the GUI with settings extracted from the process rule.
		fillControls(this.processRule);
		
		return result;
	}
	
	@Override    
	public void cleanup()
	{
		if(specifiedBaselineModel != null) {
			// Detaches only the listener added in createValueComponent; the process rule listener
			// from the constructor stays registered.
			specifiedBaselineModel.removeCollectionDataListener(internalCollectionListener);
		}
		this.context = null;
	}
	
	/**
	 * Returns whether the user has modified the fields of this panel.
	 */
	protected boolean hasValueChangedImpl() 
	{
		return modified;
	}
	
	/**
	 * Fire a change event to any registered listeners.
	 * A change event is interpreted as a "potential" change on the component.  HasChanged  
	 * may return **false**.
	 */
	private void fireChangeEvent()
	{
		// this is called based on listeners on the event dispatch thread.  Assert this.
		GuiTools.assertEventDispatchThread();
		
		// A user change marks this panel modified and notifies the listeners.
		if(!this.updatingFromDatabase) {
			setModified(true);
			for(javax.swing.event.ChangeListener listener : this.changeListeners)
			{
				listener.stateChanged(this.changeEvent);
			}
		} else {
			// The controls are being filled from the database: only request a refresh.
			firePropertyChange(REFRESH_PROPERTY_NAME, false, true);
		}
	}
	
	/**
	 * If "Latest Baseline" is selected, then at least one release search order
	 * item must exist.  If there isn't one, create it.
	 */
	private void fixupEmptyLatestBaselineSearchOrder()
	{
		// Index 0 is LATEST_BASELINE_INDEX. The latest-baseline search needs at least one
		// release-and-purpose entry, so an empty list gets a fresh default entry at the top.
		if(this.latestButtonModel.isSelected() && latestCombo.getSelectedIndex() == 0 &&
			this.releaseAndPurposeSelection.isEmpty()) {
			performSpecifyButton();
		}	
	}
	
	/** 
	 * Convenience method to return the baseline set for this panel, 
	 * or <code>null</code> if there isn't one.
	 * 
	 * @return The first specific baseline of this panel, or <code>null</code>.
	 */
	private Baseline getBaseline() {
		// specifiedBaselineModel is set only for release-specific rules in createValueComponent,
		// so this is called only on those paths. Only the first member is used; an empty set
		// yields null.
		Collection baselines 
			= specifiedBaselineModel.getMembers();
		if(baselines.isEmpty()) {
			return null;
		}
		ClientBaseline baseline = (ClientBaseline) baselines.iterator().next();
		return baseline.getControlledObject();
	}
	
	private BusyIndicator getBusyIndicator()
	{
		return context.busyIndicator;
	}
	
	private ErrorSupport getErrorSupport()
	{
		return context.errorSupport;
	}
	
	private String getProcessRuleDisplayName() 
	{
		assert (processRule != null) : "Attempt to select a baseline for a new generic process rule.";
		try {
			return processRule.getDisplayName();
		} catch (CcmException e) {
			getErrorSupport().reportError(e);
			// On failure the error is reported and a placeholder name is used, so the dialog still
			// opens.
			return "...";
		}
	}
	
	private int getRadioButtonWidth()
	{
		return 20;
	}
	
	private int getTelescopingListButtonsWidth()
	{
		return 37;
	}
	
	/**
	 * Someone has requested that we start a dialog to browse 
	 * baselines to use as the "specific" baseline for this 
	 * process rule.
	 */
	private void performBrowseBaselines()
	{
		GuiTools.assertEventDispatchThread();

		QueryHelper queryHelper = null;
		// For release-specific rules the dialog is limited to baselines of the rule's release and
		// runs that query at once. Otherwise no query is given and the dialog waits for one.
		if (processRule != null && processRule.isReleaseSpecificRule()) 
		{
				List<QueryClause> queryClauses = Factories.arrayList();
				queryClauses.add(new QueryClause("release", release));
				queryHelper = new QueryHelper("", QueryType.BASELINE_QUERY, "",
						queryClauses, QueryType.OBJECT_QUERY, true, false);
		}

		final SelectBaselineDialog dialog =  new SelectBaselineDialog();
		String reason = GuiTools.getLabel(
				"SelectBaselineDialogForPRReasonLabel", this.getProcessRuleDisplayName());

		if (dialog.showDialog(this, reason, queryHelper, 
				(queryHelper != null) ? SelectDialog.StartQueryMode.RUN_QUERY : SelectDialog.StartQueryMode.WAIT_QUERY,
				"", SelectDialog.SelectionMode.SINGLE) == SelectDialog.OK_PRESSED)
		{
			setSpecificBaseline(dialog.getSelectedBaseline());
			fireChangeEvent();
		}
	}
	
	/**
	 * Process rule has changed through user action.
	 */
	private void performSearchTypeModification()
	{
		// The fixup must run before the enabled states are computed, because the specify button
		// and the removal rule depend on whether the list is empty.
		fixupEmptyLatestBaselineSearchOrder();
		if(!releaseAndPurposeSelection.isEmpty()) {
			releaseAndPurposeSelection.refresh();
		}
		updateEnabledStates();
		fireChangeEvent();
	}
	
	/**
	 * Action of the "specify" button: add a new release-and-purpose 
	 * selector at the top of the list.
	 */
	private void performSpecifyButton()
	{
		// create an element at the top of the list.
		this.releaseAndPurposeSelection.createElementAt(0);
	}
	
	/**
	 * Fill the given combo model with the known purposes, preceded by "any purpose".
	 */
	private void populatePurposeModel(MutableComboBoxModel comboModel)
	{
		GuiTools.addAllToComboBox(comboModel, purposeValues);
		// The any-purpose entry goes first so that ANY_PURPOSE_INDEX selects it; its purpose is
		// null.
		comboModel.insertElementAt(DisplayPurpose.getAnyPurpose(),
				ANY_PURPOSE_INDEX);
	}

	/** 
	 * Set the support panel to have the given search mode.
	 * 
	 * @param mode
	 */
	private void setBaselineSearchMode(final ProcessRule.BaselineSearchMode mode)
	{
	    GuiTools.assertEventDispatchThread();
	    
	    // skip setting any values if the same.
	    if(getBaselineSearchMode() == mode) {
	        return;
	    }

	    switch(mode) {
		    case DefinedOnProcessRule:
		        this.specifiedButtonModel.setSelected(true);
		        break;

		    case DefinedOnProjectGrouping:
		        this.projectGroupingButtonModel.setSelected(true);
		        break;

		    case LatestBaseline:
		        this.latestButtonModel.setSelected(true);
		        latestCombo.setSelectedIndex(LATEST_BASELINE_INDEX);
		        fixupEmptyLatestBaselineSearchOrder();
		        break;

		    case LatestStaticOrBuildManagementProjects:
		        this.latestButtonModel.setSelected(true);
		        latestCombo.setSelectedIndex(LATEST_STATIC_OR_BUILD_MANAGEMENT_INDEX);
		        break;

		    case LatestStaticProjects:
		        this.latestButtonModel.setSelected(true);
		        latestCombo.setSelectedIndex(LATEST_STATIC_INDEX);
			    break;
			    
		    default:
		        // A null mode never reaches this line; the switch on a null enum throws
		        // NullPointerException first.
		        throw new IllegalArgumentException("Unexpected value for BaselineSearchMode: " + mode);
	    }
	}

	/**
	 * Change the state of this instance.
	 * 
	 * @param value **true** when this instance has changed since it was loaded
	 * from its process rule, **false** otherwise.
	 */
	private void setModified(final boolean value)
	{
		// saveProperties runs off the event dispatch thread, so the update is queued there and
		// this call returns without changing the flag.
		if(!SwingUtilities.isEventDispatchThread()) {
			// re-run on the event dispatch thread.
	    	SwingHelper.doUpdate(new Runnable() {
	    		public void run() {
	    			BaselineProjectSearchPanel.this.setModified(value);
	    		}
	    	});
	    	return;
		}
		GuiTools.assertEventDispatchThread();
		
		// ComponentValueChangedByUser is fired only on the change from false to true; clearing the
		// flag fires nothing.
		if (this.modified != value)
		{
			this.modified = value;
			if (this.modified)
			{
				// The old value is always false at this point.
				firePropertyChange("ComponentValueChangedByUser", !this.modified, this.modified);
			}
		}
	}
	
	/**
	 * Force this specific baseline into GUI and internal processing.
	 * 
	 * @param baseline
	 */
	private void setSpecificBaseline(ClientBaseline baseline) 
	{
	    // Replaces any earlier choice, so the set always holds at most one baseline.
	    this.specifiedBaselineModel.setMembers(Collections.singleton(baseline));
		updateEnabledStates();
	}

	/**
	 * Set the enable states of the major editing components based on various status.
	 */
	private void updateEnabledStates()
	{
		boolean modifiable = this.isModifiable();

		this.latestButtonModel.setEnabled(modifiable);
		this.specifiedButtonModel.setEnabled(modifiable);
		this.projectGroupingButtonModel.setEnabled(modifiable);

		this.latestCombo.setEnabled(modifiable && this.latestButtonModel.isSelected());
		this.releaseAndPurposeLabel.setEnabled(modifiable && this.latestButtonModel.isSelected());
		this.baselineSelectionEditor.setEnabled(modifiable && this.latestButtonModel.isSelected());
		// The specify button is shown only while the release-and-purpose list is empty, and
		// enabled only if "latest" is also selected.
		this.specifyButton.setVisible(modifiable && this.releaseAndPurposeSelection.isEmpty());
		this.specifyButton.setEnabled(modifiable && this.latestButtonModel.isSelected() &&
				this.releaseAndPurposeSelection.isEmpty());
		
		this.selectBaselineButton.setEnabled(modifiable && this.specifiedButtonModel.isSelected());
        
		// Is the version matching enabled?
		boolean latest = this.latestButtonModel.isSelected() && (this.latestCombo.getSelectedIndex() != LATEST_BASELINE_INDEX);
		this.versionMatchingLabel.setEnabled(modifiable && latest);
		this.versionMatchingField.setEnabled(modifiable && latest);
		
		
	    // A release specific rule may not be saved while a specific baseline
        // is requested but none has been chosen.
        boolean mayBeSaved;
        // Generic rules, and panels with no process rule, may always be saved. A release-specific
        // rule may not be saved while "use specific baseline" is selected and no baseline has been
        // chosen.
        if (this.processRule == null || !processRule.isReleaseSpecificRule()) 
        {
            mayBeSaved = true;
        }
        else
        {
            // Reading specifiedBaselineModel here requires that createValueComponent has already
            // run for this release-specific rule.
            mayBeSaved = this.specifiedButtonModel.isSelected() == false || this.specifiedBaselineModel.getMembers().isEmpty() == false;
        }
        // MayBeSaved is fired only when the computed value differs from the stored one.
        if (this.mayBeSaved != mayBeSaved) 
        {
            this.mayBeSaved = mayBeSaved;
            // Old and new values always differ here, so the property change event is delivered.
            firePropertyChange(MAY_BE_SAVED_PROPERTY_NAME, !mayBeSaved, mayBeSaved);
        }
	}
	

	public static BaselineProjectSearchPanel create(
										CcmPane container, 
										BusyIndicator busyIndicator,
										ErrorSupport errorSupport,
										int selectionPaneId,
										ClientProcessRule processRule)
	{
		BaselineProjectSearchPanel result = new BaselineProjectSearchPanel(
				new Context(container, busyIndicator, errorSupport, selectionPaneId), processRule);
		// build is called only after construction has finished, so all final fields exist before
		// any component is created.
		result.build();
		return result;
	}

	public static BaselineProjectSearchPanel create(Component owner,
			BusyIndicator busyIndicator, ErrorSupport errorSupport, int selectionPaneId)
	{
		BaselineProjectSearchPanel result = new BaselineProjectSearchPanel(
				new Context(owner, busyIndicator, errorSupport, selectionPaneId));
		result.build();
		return result;
	}

	/** Combo box listing the kinds of "latest" search. */
	private static JComboBox createLatestComboBox()
	{
		// Item order must match LATEST_BASELINE_INDEX, LATEST_STATIC_INDEX and
		// LATEST_STATIC_OR_BUILD_MANAGEMENT_INDEX, which getBaselineSearchMode and
		// setBaselineSearchMode use to translate indices to modes.
		return new JComboBox(new Object[] { 
				GuiTools.getLabel("CreateProcessRuleLatestComboBaselineItem"),
				GuiTools.getLabel("CreateProcessRuleLatestComboSaticProjectItem"),
				GuiTools.getLabel("CreateProcessRuleLatestComboBuildManagerProjectItem") } );
	}

	private static List<String> createReleaseKeywords()
	{
		List<String> keywords = Factories.arrayList();
		// Order must match RELEASE_KEYWORD_INDEX and BASELINE_RELEASE_KEYWORD_INDEX.
		keywords.add(GuiTools.getLabel("KeywordRelease"));
		keywords.add(GuiTools.getLabel("KeywordBaselineRelease"));
		return keywords;
	}
	
	/**
	 * Listen to some events for a process rule when its events change.
	 */
	public void propertyChange(PropertyChangeEvent e) 
	{
		// The flag is cleared directly, without firing MayBeSaved; the next updateEnabledStates
		// call recomputes it from the controls.
		if( e.getPropertyName().equals("ClientObject.modified")) {
			// The process rule has been modified.  Do not allow saving data.
			mayBeSaved = false;
		}
	}
	
	/**
	 * Release-and-purpose selectors
	 */
	private final class ReleaseAndPurposeSelector extends JPanel
	{
		private static final long serialVersionUID = 1L;
		
		private final ReleaseSelectionComboBoxModel releaseModel;
		private final MutableComboBoxModel purposeModel;

		/*
		 * Components
		 */
		private final JComboBox releaseCombo;
		private final JComboBox purposeCombo;
		
		public ReleaseAndPurposeSelector()
		{
			this.releaseModel = new ReleaseSelectionComboBoxModel(
							releaseKeywords, ModelFactory.ReleaseRestriction.AllowAnyRelease);
			this.purposeModel = new DefaultComboBoxModel();
			populatePurposeModel(purposeModel);
			
			setLayout(new GridBagLayout());
			GridBagConstraints constraints = new GridBagConstraints();
			constraints.fill = GridBagConstraints.HORIZONTAL;
			constraints.weightx = 0.4;
			this.releaseCombo = new ReleaseSelectionComboBox(releaseModel);
			add(this.releaseCombo, constraints);
			
			constraints.weightx = 0.6;
			constraints.insets = new Insets(0, 2, 0, 0);
			this.purposeCombo = new JComboBox(purposeModel);
			add(this.purposeCombo, constraints);
			
			// set default labels
			releaseModel.setSelectedItem(releaseKeywords.get(RELEASE_KEYWORD_INDEX));
			// Selects the any-purpose entry placed at ANY_PURPOSE_INDEX by populatePurposeModel.
			purposeModel.setSelectedItem(purposeModel.getElementAt(ANY_PURPOSE_INDEX));
			
			addListeners();
		}
		
		public ReleaseAndPurposeSelector(ProcessRule.SearchOrderItem searchOrderItem)
		{
			this.releaseModel = new ReleaseSelectionComboBoxModel(
							releaseKeywords, ModelFactory.ReleaseRestriction.AllowAnyRelease);
			this.purposeModel = new DefaultComboBoxModel();
			populatePurposeModel(purposeModel);
			
			setLayout(new GridBagLayout());
			GridBagConstraints constraints = new GridBagConstraints();
			constraints.fill = GridBagConstraints.HORIZONTAL;
			constraints.weightx = 0.4;
			this.releaseCombo = new ReleaseSelectionComboBox(releaseModel);
			add(this.releaseCombo, constraints);
			
			constraints.weightx = 0.6;
			constraints.insets = new Insets(0, 2, 0, 0);
			this.purposeCombo = new JComboBox(this.purposeModel);
			add(this.purposeCombo, constraints);
			
			// set labels from the search order item
			setRelease(searchOrderItem.getRelease());
			setPurpose(searchOrderItem.getPurpose());
			
			addListeners();
		}
		
		/**
		 * Add listeners for each combo model.
		 */
		private void addListeners()
		{
			releaseCombo.addActionListener(comboBoxActionListener);
			purposeCombo.addActionListener(comboBoxActionListener);
			
			// Generate proper events on key release actions as well.
			releaseCombo.getEditor()
							.getEditorComponent().addKeyListener(
				new KeyAdapter() {
					public void keyReleased(KeyEvent e) {
						fireChangeEvent();
					}
				}
			);
		}
		
		public Purpose getPurpose()
		{
			// Null for the any-purpose entry.
			return ((DisplayPurpose) purposeModel.getSelectedItem()).purpose;
		}
		
		public String getRelease()
		{
			return (String) releaseModel.getSelectedItem();
		}
		
		public ProcessRule.SearchOrderItem getSearchOrderItem() 
		{
			// A null purpose, the any-purpose entry, is stored under the fixed name "Any", not
			// under the displayed label.
			String purposeString = (getPurpose() == null) ? 
					PURPOSE_ANY : getPurpose().getName();
			
			return new ProcessRule.SearchOrderItem(getRelease(), purposeString);
		}
		
		/**
		 * Enable or disable this panel and its children.
		 */
		public void setEnabled(boolean enabled)
		{
			// Skips the work when the state is unchanged. Swing does not cascade enabled state
			// from a panel to its children, so the two combos are set explicitly below.
			if(enabled == isEnabled())
			{
				return;
			}
			
			super.setEnabled(enabled);
			Component [] components = getComponents();
			for(Component component : components) {
				component.setEnabled(enabled);
			}
		}
		
		public String toString()
		{
			return "Release='" + getRelease() + "', Purpose='" + getPurpose() + "'";
		}
		
		/**
		 * Select the purpose with the given name, or the "any" entry for "Any".
		 */
		private void setPurpose(String purposeName) 
		{
			// Every entry with a matching name is selected in turn, so with duplicate names the
			// last one wins. "Any" selects the any-purpose entry only when no defined purpose has
			// that name; any other unknown name leaves the selection unchanged.
			boolean found = false;
			for(DisplayPurpose purpose : purposeValues) {
				if(purposeName.equals(purpose.purpose.getName())) {
					// Matching compares the stored name with the purpose's own name, not with the
					// displayed text.
					purposeModel.setSelectedItem(purpose);
					found = true;
				}
			}
			if(!found && purposeName.equals(PURPOSE_ANY)) {
				purposeModel.setSelectedItem(purposeModel.getElementAt(ANY_PURPOSE_INDEX));
			}
		}
		
		private void setRelease(String release) 
		{
			releaseModel.setSelectedItem(release);
		}
	}
	
	/**
	 * Model for release and purpose table list entries..
	 */
	private final class ReleaseAndPurposeModel extends AbstractTelescopingListModel<ReleaseAndPurposeSelector>
	{
		private static final long serialVersionUID = 1L;
	
		/* 
		 * The last item may only be removed when the latest search is not
		 * for baselines.
		 */
		@Override
        public boolean isRemoveAllowed() 
		{
			// Keeps at least one entry while the latest-baseline search is selected. For the other
			// latest modes the list may become empty.
			return (this.getSize() > 1 ||  latestCombo.getSelectedIndex() != LATEST_BASELINE_INDEX);
		}
		
		/**
		 * Fire a "contents changed" notification for all entries,
		 * if any exist.
		 */
        public void refresh() 
        {
	        // Skipped when empty, because the last index would be -1.
	        if(this.getSize() > 0) {
	            this.fireContentsChanged(this, 0, this.getSize() - 1);
	        }
        }
    	
    	@Override
		protected ReleaseAndPurposeSelector createNewElement(int position) 
		{
			// The position does not affect the new entry.
			return new ReleaseAndPurposeSelector();
		}
	}
	
	/**
	 * Listener on model data to enable/disable components
	 * as appropriate when the model changes.
	 */
	private final class InternalCollectionDataListener implements CollectionDataListener 
	{
		/**
		 * Handle element update by simply recomputing panel states.
		 */
		public void elementChanged(CollectionDataEvent e) {
			// Adding or removing the specific baseline changes whether the rule may be saved.
			updateEnabledStates();
		}

		/**
		 * Handle membership change by simply recomputing panel states.
		 */
		public void membershipChanged(CollectionDataEvent e) {
			updateEnabledStates();
		}
	}
	
	/**
	 * Update the panel when a search type button changes and 
	 * focus the source component.
	 */
	private final class ElementChangedListener implements ItemListener
	{
		public void itemStateChanged(ItemEvent e) 
		{
			// Runs for both the deselected and the newly selected model of the radio group, so one
			// switch triggers it twice.
			performSearchTypeModification();
			if(e.getSource() instanceof JComponent) {
				((JComponent) e.getSource()).requestFocus();
			}
		}
	}
	
	/**
	 * A purpose with its display name; a null purpose stands for any purpose.
	 */
	private static final class DisplayPurpose
	{
		private final String displayName;
		private final Purpose purpose;
		
		public DisplayPurpose(Purpose purpose) 
		{
			// A null purpose stands for any purpose and shows the any-purpose label.
			this.displayName = (purpose != null) ? purpose.getName() : anyPurposeName();
			this.purpose = purpose; 
		}

		@Override
        public String toString()
        {
			return this.displayName;
		}
		
		/**
		 * Get default name for the "any" purpose.
		 */
		public static String anyPurposeName() 
		{
			return GuiTools.getLabel("AnyPurposeLabel");
		}
		
		/**
		 * Get an instance with the default display name and **null** value.
		 * 
		 * @return New instance for any purpose.
		 */
		public static DisplayPurpose getAnyPurpose() 
		{
			return new DisplayPurpose(null);
		}
	}
	
	/**
	 * Imply a change to the component's value when the release search order state
	 * definition changes.
	 */
	private class DataChangeListener implements ListDataListener
	{
        /**
         * Every list change recomputes the enabled states and then reports a potential change, in
         * that order, so listeners see up-to-date states.
         */
        public void contentsChanged(ListDataEvent e) 
        {
        	updatePanelState();
        }

        public void intervalAdded(ListDataEvent e)
        {
        	updatePanelState();
        }

        public void intervalRemoved(ListDataEvent e) 
        {
        	updatePanelState();
        }
        
        /**
         * Release or purpose state has changed in some way: 
         * request a redisplay and register a change.
         */
        private void updatePanelState()
        {
    		updateEnabledStates();
    		fireChangeEvent();
        }
	}

	private final class ComboBoxActionListener implements ActionListener
	{
		/**
		 * Release, purpose and latest-combo changes all go through the same path as a search type
		 * change.
		 */
		public void actionPerformed(ActionEvent e)
		{
			performSearchTypeModification();
		}
	}

	/**
	 * Value component that receives drag and drop events without acting on them.
	 */
	public static final class ValuePanel extends JPanel implements DropTargetListener
	{
		private static final long serialVersionUID = 1L;
		@Override
		public void dragEnter(DropTargetDragEvent dtde) { }
		@Override
		public void dragExit(DropTargetEvent dte) { }
		@Override
		public void dragOver(DropTargetDragEvent dtde) { }
		@Override
		public void drop(DropTargetDropEvent dtde) { }
		@Override
		public void dropActionChanged(DropTargetDragEvent dtde) { }
	}
	
	/**
	 * Owner details used for the busy indicator, error reporting and the baseline selection
	 * dialog; the panel drops its reference to it in cleanup.
	 */
	public static class Context
	{
		public final Component owner;
		public final BusyIndicator busyIndicator;
		public final ErrorSupport errorSupport;
		public final int selectionPaneId;
		
		public Context(Component owner, BusyIndicator busyIndicator,
				ErrorSupport errorSupport, int selectionPaneId) {
			this.owner = owner;
			this.busyIndicator = busyIndicator;
			this.errorSupport = errorSupport;
			this.selectionPaneId = selectionPaneId;
		}
	}
}
