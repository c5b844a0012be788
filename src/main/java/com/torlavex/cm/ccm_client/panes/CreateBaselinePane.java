/*
 * Swing pane that collects the fields for a new baseline (name, description, build, release,
 * purpose, initial state and included projects) and creates it on a worker thread. Projects reach
 * the table through three selection dialogs, drag and drop, or paste; groupings and baselines are
 * expanded into projects, and subprojects are added, before the result is merged into the table.
 * The purpose list depends on the chosen release. After a release change it is refetched lazily,
 * when the purpose combo gains focus. The OK button's state is recomputed after every change to
 * name, release, purpose or the project list. A successful create refreshes the project explorer
 * and closes the window, while a failure leaves it open.
 */
package com.torlavex.cm.ccm_client.panes;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.PaneManager;
import com.torlavex.cm.ccm_client.CcmClient;
import com.torlavex.cm.ccm_client.actions.HelpTopicsAction;
import com.torlavex.cm.ccm_client.actions.PreviewVersionsAction;
import com.torlavex.cm.ccm_client.actions.UnknownActionException;
import com.torlavex.cm.ccm_client.components.CMSTransferable;
import com.torlavex.cm.ccm_client.components.ClientBaseline;
import com.torlavex.cm.ccm_client.components.ClientObjectView;
import com.torlavex.cm.ccm_client.components.ClientProject;
import com.torlavex.cm.ccm_client.components.ClientProjectGrouping;
import com.torlavex.cm.ccm_client.components.MultiLineTextArea;
import com.torlavex.cm.ccm_client.components.ReleaseSelectionComboBox;
import com.torlavex.cm.ccm_client.components.StatusLine;
import com.torlavex.cm.ccm_client.components.creators.ChoiceUpdateComboBox;
import com.torlavex.cm.ccm_client.components.creators.PurposeFetchBusyIndicator;
import com.torlavex.cm.ccm_client.models.ModelFactory;
import com.torlavex.cm.ccm_client.models.ReleaseSelectionComboBoxModel;
import com.torlavex.cm.ccm_client.panes.explorer.ProjectExplorerPane;
import com.torlavex.cm.ccm_client.util.CcmActionSet;
import com.torlavex.cm.ccm_client.util.CcmSelection;
import com.torlavex.cm.ccm_client.util.ComboBoxes;
import com.torlavex.cm.ccm_client.util.FilterDocument;
import com.torlavex.cm.ccm_client.util.GuiTools;
import com.torlavex.cm.ccm_client.util.LimitedCharacterTextDocument;
import com.torlavex.cm.ccm_client.util.PerformanceMonitor;
import com.torlavex.cm.ccm_client.util.events.SelectionEvent;
import com.torlavex.cm.ccm_client.util.exceptions.PaneDoesNotExistException;
import com.torlavex.cm.ccm_client.util.listeners.SelectionListener;
import com.torlavex.cm.ccm_client.util.query.QueryHelper;
import com.torlavex.cm.ccm_client.util.query.QueryType;
import com.torlavex.cm.ccm_client.util.threadpool.CcmSwingWorker;
import com.torlavex.cm.ccm_client.util.threadpool.SwingHelper;
import com.torlavex.cm.commons.StringUtils;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.objectapi.query.QueryClause;
import com.torlavex.cm.objectapi.update.Baseline;
import com.torlavex.cm.objectapi.update.Purpose;
import com.torlavex.cm.resource.bundles.CcmActivityResourceBundle;
import com.torlavex.cm.resource.bundles.CcmNotificationResourceBundle;
import com.torlavex.cm.util.Factories;
import com.torlavex.cm.util.GenericsUtils;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DnDConstants;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.io.Serializable;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Set;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.JTextComponent;

/**
 * Dialog pane that listens to its own buttons and check boxes and accepts project, grouping and
 * baseline objects by drop or paste.
 */
@Version("%full_filespec: CreateBaselinePane.java,BJ#68:java:J#1 %")
public class CreateBaselinePane extends CcmPane implements ActionListener, ItemListener, CMSTransferable.Droppable,
		CMSTransferable.Pastable
{
	private static final long	serialVersionUID		= 1L;

	private JButton				okButton;
	private JButton				cancelButton;
	private JButton				helpButton;

	/**
	 * Non-null only while performCreate() is running, which is how cleanupPane() tells an
	 * in-flight create from an idle pane.
	 */
	private transient ProgressDialog	progressDialog;

	/**
	 * Shared by every component inside the project table so that a popup trigger anywhere in the
	 * table opens the context menu.
	 */
	private ContextMenuHandler	contextMenuHandler;

	private JTextField			nameField;
	private MultiLineTextArea	descriptionField;
	private JTextField			buildField;
	private ReleaseSelectionComboBox	releaseCombo;
	private JComboBox			purposeCombo;

	private JCheckBox			publishBaseline;
	private JCheckBox			releaseBaseline;

	private JButton				addProjectButton;
	private JButton				addProjectGroupingButton;
	private JButton				addBaselineButton;

	private ClientObjectView<ClientProject> addedProjectsObjectView;

	private JButton				previewVersionsButton;

	/**
	 * Backing model of the purpose combo. setPurposeValues() clears and refills it after each
	 * fetch, and setComboBoxChoice() may add to it.
	 */
	private DefaultComboBoxModel purposeChoices;

	/**
	 * Explicit version template. While it is null, getBaselineVersionTemplate() falls back to the
	 * client default.
	 */
	private String				baselineVersionTemplate;

	/**
	 * Result of the last performCreate(). It is reset to null at the start of each attempt and
	 * stays null if creation throws.
	 */
	private ClientBaseline		clientBaseline;
	/**
	 * Closes a combo's open popup when the combo loses focus, so no list is left hanging over the
	 * dialog.
	 */
	private final transient FocusListener	hidePopupFocusListener;

	/**
	 * Built last in the constructor because it needs okButton and purposeCombo, which only exist
	 * once the panels are built. Purpose fetches use it to mark the dialog busy.
	 */
	private final PurposeFetchBusyIndicator purposeFetchBusyIndicator;

	/**
	 * Set true whenever the release selection changes and cleared when a purpose fetch completes.
	 * While it is true, focusing the purpose combo starts a new fetch.
	 */
	private boolean				fetchPurposes;

	public CreateBaselinePane(JFrame selectionFrame)
	{
		super("create_baseline");

		// Registers with the hosting frame. cleanupPane() later removes this registration before
		// disposing the frame.
		listenToWindow(selectionFrame);
		
		hidePopupFocusListener = new FocusAdapter()
	    {

			@Override
            public void focusLost(FocusEvent evt)
	        {
				Component origin = evt.getComponent();
				if (origin instanceof JComboBox)
				{
					((JComboBox)origin).hidePopup();
				}


            }
	    	
	    };		

		// The status line goes in the south slot and the form plus buttons fill the center. Most
		// listeners below clear its text on user input.
		StatusLine statusLine = new StatusLine();
		setStatusLine(statusLine);

		getContentPane().setLayout(new BorderLayout(0, 0));
		getContentPane().add(statusLine, BorderLayout.SOUTH);

		JPanel container = new JPanel(new BorderLayout());

		// buildCreatePanel() must run before the busy indicator is created, because it is what
		// creates purposeCombo, and buildBottomPanel() creates okButton.
		container.add(buildCreatePanel(), BorderLayout.CENTER);
		container.add(buildBottomPanel(), BorderLayout.SOUTH);

		getContentPane().add(container, BorderLayout.CENTER);
		
		purposeFetchBusyIndicator = new PurposeFetchBusyIndicator(okButton, purposeCombo, getStatusLine()); 
	}

	/**
	 * Synchronized because it is called from worker threads, such as the purpose fetch and
	 * subproject lookup, as well as from the event thread.
	 */
	public synchronized void reportError(CcmException exception)
	{
		getErrorSupport().reportError(exception);
	}

	@Override
	public void cleanupPane()
	{
		super.cleanupPane();

		// The view can still be null if construction failed before the create panel was built.
		if (addedProjectsObjectView != null)
		{
			addedProjectsObjectView.removeTable();
		}

		// A non-null progress dialog means performCreate() is still running;
		// stop its command instead of closing the frame here
		if (progressDialog != null)
			progressDialog.stopCommand();
		else
		{
			// Idle case: unregister first so that hiding and disposing the frame does not call
			// back into this pane.
			selectionFrame.removeWindowListener(this);
			selectionFrame.setVisible(false);
			selectionFrame.dispose();
		}
	}

	@Override
	public void setFocus()
	{
	}

	private JPanel buildBottomPanel()
	{
		JPanel controlPanel = new JPanel(new BorderLayout());

		try
		{
			// If the action is unknown, the error is reported and the preview button is simply
			// left out of the panel.
			previewVersionsButton = (JButton)CcmActionSet.getAction(PreviewVersionsAction.class).toWindowComponent(this);
			previewVersionsButton.setEnabled(true);
			JPanel p5 = new JPanel(new GridLayout(1, 3, 5, 0));
			p5.setBorder(new EmptyBorder(0, 4, 5, 4));
			p5.add(previewVersionsButton);
			controlPanel.add(p5, BorderLayout.WEST);
		}
		catch (UnknownActionException ex)
		{
			reportError(ex);
		}

		//build other buttons
		JPanel buttonPanel = new JPanel(new GridLayout(1, 3, 5, 0));
		buttonPanel.setBorder(new EmptyBorder(0, 4, 5, 4)); // top, left, bottom, right

		okButton = new JButton(GuiTools.getLabel("OkButtonLabel"));
		// Starts disabled. setOKButtonEnabledState() turns it on once name, release, purpose and
		// at least one project are all present.
		okButton.setEnabled(false);
		okButton.addActionListener(this);
		buttonPanel.add(okButton);

		cancelButton = new JButton(GuiTools.getLabel("CancelButtonLabel"));
		cancelButton.addActionListener(this);
		buttonPanel.add(cancelButton);

		try
		{
			// The help button comes from the shared action set. The client property tells that
			// action which topic to open.
			helpButton = (JButton)CcmActionSet.getAction(HelpTopicsAction.class).toWindowComponent(this);
			helpButton.putClientProperty("HelpTopic", "Create_Baseline_Dialog");
			helpButton.addActionListener(this);
			buttonPanel.add(helpButton);
		}
		catch (UnknownActionException e)
		{
			// A missing help action only leaves the help button out and is printed to standard
			// error, not shown to the user.
			System.err.println(e.getMessage());
			e.printStackTrace();
		}

		controlPanel.add(buttonPanel, BorderLayout.EAST);

		return controlPanel;
	}

	protected JPanel buildCreatePanel()
	{
		JPanel createPanel = new JPanel(new GridBagLayout());
		// A single constraints object is reused for every row: each label goes in column 0, and
		// its field takes column 1 through the end of the row, with gridy incremented per row.
		GridBagConstraints constraints = new GridBagConstraints();

		JLabel label = new JLabel(GuiTools.getFormattedLabel("NameLabel"));
		constraints.gridx = 0;
		constraints.gridy = 0;
		constraints.gridwidth = 1;
		constraints.weightx = 0.0;
		constraints.fill = GridBagConstraints.NONE;
		constraints.anchor = GridBagConstraints.WEST;

		constraints.insets = new Insets(5, 5, 0, 5);
		createPanel.add(label, constraints);

		String restrictedCharacters = "";
		try
		{
			// The characters that may not appear in a name come from the database cache. If that
			// lookup fails, the error is reported and the field is still built with the initial
			// value.
			restrictedCharacters = CcmClient.getDBCache().getRestrictedCharacters();
		}
		catch (CcmException e)
		{
			getErrorSupport().reportError(e);
		}
		// 154 is the name length limit enforced by JTextFieldRestricted.insertString().
		nameField = new JTextField(new JTextFieldRestricted(restrictedCharacters, 154), null, 0);
		// keyPressed clears stale status text and makes Enter submit. Submission still goes
		// through actionOKButton(), which checks whether the button is enabled.
		nameField.addKeyListener(new KeyAdapter()
		{
			@Override
            public void keyPressed(KeyEvent evt)
			{
				getStatusLine().setStatusLineText("");
				if (evt.getKeyCode() == KeyEvent.VK_ENTER)
				{
					actionOKButton();
				}
			}
		});
		constraints.gridx = 1;
		constraints.gridwidth = GridBagConstraints.REMAINDER;
		constraints.weightx = 100.0;
		constraints.fill = GridBagConstraints.HORIZONTAL;
		constraints.insets = new Insets(5, 0, 0, 5);
		createPanel.add(nameField, constraints);

		// The OK state is rechecked on key release rather than key press, because only by then has
		// the typed character reached the document.
		nameField.addKeyListener(new KeyAdapter()
		{
			@Override
            public void keyReleased(KeyEvent evt)
			{
				setOKButtonEnabledState();
			}
		});

		label = new JLabel(GuiTools.getFormattedLabel("DescriptionLabel"));
		constraints.gridx = 0;
		constraints.gridy += 1;
		constraints.gridwidth = 1;
		constraints.weightx = 0.0;
		constraints.fill = GridBagConstraints.NONE;
		constraints.anchor = GridBagConstraints.WEST;

		constraints.insets = new Insets(2, 5, 0, 5);
		createPanel.add(label, constraints);

		descriptionField = new MultiLineTextArea(false);
		descriptionField.addKeyListener(new KeyAdapter()
		{
			@Override
            public void keyPressed(KeyEvent evt)
			{
				getStatusLine().setStatusLineText("");
			}
		});

		constraints.gridx = 1;
		constraints.gridwidth = GridBagConstraints.REMAINDER;
		constraints.weightx = 100.0;
		constraints.fill = GridBagConstraints.HORIZONTAL;

		constraints.insets = new Insets(2, 0, 0, 5);
		createPanel.add(descriptionField.getHolder(), constraints);
		// The description text is held in a FilterDocument built with a tab and a space, in place
		// of the area's default document.
		descriptionField.setDocument(new FilterDocument("\t", " "));

		label = new JLabel(GuiTools.getFormattedLabel("BuildLabel"));
		constraints.gridx = 0;
		constraints.gridy += 1;
		constraints.gridwidth = 1;
		constraints.weightx = 0.0;
		constraints.fill = GridBagConstraints.NONE;
		constraints.anchor = GridBagConstraints.WEST;

		constraints.insets = new Insets(2, 5, 0, 5);
		createPanel.add(label, constraints);

		buildField = new JTextField();
		buildField.addKeyListener(new KeyAdapter()
		{
			@Override
            public void keyPressed(KeyEvent evt)
			{
				getStatusLine().setStatusLineText("");
				if (evt.getKeyCode() == KeyEvent.VK_ENTER)
				{
					actionOKButton();
				}
			}
		});
		constraints.gridx = 1;
		constraints.gridwidth = GridBagConstraints.REMAINDER;
		constraints.weightx = 100.0;
		constraints.fill = GridBagConstraints.HORIZONTAL;
		constraints.insets = new Insets(2, 0, 0, 5);
		createPanel.add(buildField, constraints);

		// release combo setup
		label = new JLabel(GuiTools.getFormattedLabel("ObjectReleaseLabel"));
		constraints.gridx = 0;
		constraints.gridy += 1;
		constraints.gridwidth = 1;
		constraints.weightx = 0.0;
		constraints.fill = GridBagConstraints.NONE;

		constraints.insets = new Insets(2, 5, 0, 5);
		createPanel.add(label, constraints);

		// don't add any listeners until we have finished initializing the list
		ReleaseSelectionComboBoxModel model = new ReleaseSelectionComboBoxModel(ModelFactory.ReleaseRestriction.AllowAnyRelease);
		// The model allows any release. Its item listener is attached only at the end of
		// buildCreatePanel(), so filling the list does not trigger purpose fetches.
		releaseCombo = new ReleaseSelectionComboBox(model);

		constraints.gridx = 1;
		constraints.gridwidth = GridBagConstraints.REMAINDER;
		constraints.fill = GridBagConstraints.HORIZONTAL;
		constraints.insets = new Insets(2, 0, 0, 5);
		constraints.weightx = 100.0;

		createPanel.add(releaseCombo, constraints);

		label = new JLabel(GuiTools.getFormattedLabel("PurposeLabel"));
		constraints.gridx = 0;
		constraints.gridy += 1;
		constraints.gridwidth = 1;
		constraints.weightx = 0.0;
		constraints.fill = GridBagConstraints.NONE;
		constraints.insets = new Insets(2, 5, 0, 5);

		createPanel.add(label, constraints);

		purposeChoices = new DefaultComboBoxModel();
		// The purpose combo is tied to the release combo and to the error support. It shares the
		// busy indicator field that setPurposeValues() also uses.
		purposeCombo = new ChoiceUpdateComboBox(purposeChoices, releaseCombo, purposeFetchBusyIndicator, getErrorSupport());

    	ComboBoxes.setComboMaxRowCount(purposeCombo, "purpose");
    	
		purposeCombo.addFocusListener(hidePopupFocusListener);

		constraints.gridx = 1;
		constraints.gridwidth = GridBagConstraints.REMAINDER;
		constraints.fill = GridBagConstraints.HORIZONTAL;
		constraints.weightx = 100.0;
		constraints.insets = new Insets(2, 0, 0, 5);

		createPanel.add(purposeCombo, constraints);

		label = new JLabel(GuiTools.getFormattedLabel("IncludedProjectsLabel"));
		constraints.gridx = 0;
		constraints.gridy += 1;
		constraints.gridwidth = 1;
		constraints.weightx = 0.0;
		constraints.anchor = GridBagConstraints.SOUTHWEST;
		constraints.fill = GridBagConstraints.NONE;
		constraints.insets = new Insets(2, 5, 0, 5);
		createPanel.add(label, constraints);

		addProjectButton = new JButton(GuiTools.getLabel("AddProjectButtonLabel"));
		addProjectButton.addActionListener(this);

		addProjectGroupingButton = new JButton(GuiTools.getLabel("AddProjectGroupingButtonLabel"));
		addProjectGroupingButton.addActionListener(this);

		addBaselineButton = new JButton(GuiTools.getLabel("AddBaselineButtonLabel"));
		addBaselineButton.addActionListener(this);

		JPanel p2 = new JPanel(new GridLayout(1, 3, 5, 0));
		p2.add(addProjectButton);
		p2.add(addProjectGroupingButton);
		p2.add(addBaselineButton);

		constraints.gridx = 1;
		constraints.gridwidth = 1;
		constraints.weightx = 0.0;
		constraints.anchor = GridBagConstraints.EAST;
		constraints.fill = GridBagConstraints.NONE;
		constraints.insets = new Insets(3, 0, 2, 5);
		createPanel.add(p2, constraints);

		// The string keys name the preferences that hold the available, default and per-user
		// columns and column sizes of the included-projects table, with name, version and release
		// as listed defaults.
		addedProjectsObjectView = new ClientObjectView<ClientProject>("ccm.createbaseline.project.attributes.all",
				ClientProject.DEFAULT_AVAILABLE_DISPLAY_ATTRIBUTES, "ccm.createbaseline.project.attributes.dcm",
				"ccm.createbaseline.project.attributes.default", "name|version|release",
				"db.user.createbaseline.project.attributes", "db.user.createbaseline.project.additionalproperties",
				"user.createbaseline.project.column.sizes", false, getErrorSupport());
		// The context entries let actions launched from this table find this pane, its instance
		// and its frame. The popup handler sets the same three keys.
		addedProjectsObjectView.setContext("selectionPane", Integer.valueOf(PaneManager.CREATE_BASELINE_PANE));
		addedProjectsObjectView.setContext("selectionPaneInstance", this);
		addedProjectsObjectView.setContext("selectionFrame", selectionFrame);

		JPanel projectsPanel = new JPanel(new BorderLayout());
		projectsPanel.add(addedProjectsObjectView, BorderLayout.CENTER);

		constraints.gridx = 0;
		constraints.gridy += 1;
		constraints.gridwidth = GridBagConstraints.REMAINDER;
		constraints.gridheight = 1;
		constraints.fill = GridBagConstraints.HORIZONTAL;
		constraints.weightx = 100.0;
		constraints.weighty = 100.0;
		constraints.insets = new Insets(0, 5, 0, 5);
		constraints.anchor = GridBagConstraints.CENTER;
		// The second fill assignment wins, so the project table stretches both ways. weighty 100
		// gives it the spare vertical space.
		constraints.fill = GridBagConstraints.BOTH;
		createPanel.add(projectsPanel, constraints);

		contextMenuHandler = new ContextMenuHandler();
		// Registered recursively so that mouse events on the table's child components, not only on
		// the outer view, reach the popup handler.
		GuiTools.addRecursiveMouseListener(addedProjectsObjectView, contextMenuHandler);

		publishBaseline = new JCheckBox(GuiTools.getLabel("PublishBaselineLabel"), false);
		publishBaseline.addItemListener(this);
		constraints.gridx = 0;
		constraints.gridy += 1;
		constraints.gridwidth = 2;
		constraints.gridheight = 1;
		constraints.weightx = 0.0;
		constraints.weighty = 0.0;
		constraints.insets = new Insets(0, 5, 0, 5);
		constraints.anchor = GridBagConstraints.WEST;
		constraints.fill = GridBagConstraints.NONE;
		createPanel.add(publishBaseline, constraints);

		releaseBaseline = new JCheckBox(GuiTools.getLabel("ReleaseBaselineLabel"), false);
		releaseBaseline.addItemListener(this);

		constraints.gridx = 0;
		constraints.gridy += 1;
		constraints.gridwidth = 2;
		constraints.gridheight = 1;
		constraints.weightx = 0.0;
		constraints.weighty = 0.0;
		constraints.insets = new Insets(0, 5, 0, 5);
		constraints.anchor = GridBagConstraints.WEST;
		constraints.fill = GridBagConstraints.NONE;
		createPanel.add(releaseBaseline, constraints);

		// Called last, once both combos exist, so their listeners see a fully built form.
		addListenersToReleaseAndPurposeCombos();

		return createPanel;
	}

	private void addListenersToReleaseAndPurposeCombos()
	{
		// A single listener serves both combos and checks the event source. Any item change, from
		// either combo, ends with a recheck of the OK button.
		ItemListener releaseAndPurposeListener = new ItemListener()
		{
			public void itemStateChanged(ItemEvent evt)
			{
				if (evt.getSource() == releaseCombo && evt.getStateChange() == ItemEvent.SELECTED)
				{
					// With no release, purposes are fetched at once. With a release, the current
					// purpose is cleared and the fetch is deferred until the purpose combo gains
					// focus.
					if (getBaselineRelease() == null)
					{
						fetchPurposes = true;
						setPurposeValues(getBaselineRelease(), null);
					}
					else
					{
						fetchPurposes = true;
						purposeCombo.setSelectedItem(null);
					}
				}

				// Choosing a non-null purpose clears any message, such as one shown while purposes
				// were being fetched.
				if (evt.getSource() == purposeCombo && purposeCombo.getSelectedItem() != null)
					getStatusLine().showMessage("");

				setOKButtonEnabledState();
			}

		};

		releaseCombo.addItemListener(releaseAndPurposeListener);
		purposeCombo.addItemListener(releaseAndPurposeListener);

		FocusAdapter purposeFocusListener = new FocusAdapter()
		{
			@Override
			public void focusGained(FocusEvent e)
			{
				// Lazy refetch: only after a release change has set fetchPurposes. Otherwise
				// focusing the combo leaves the loaded list alone.
				if (fetchPurposes)
					setPurposeValues(getBaselineRelease(), null);
			}
		};
		purposeCombo.addFocusListener(purposeFocusListener);

		// a keyboard edit in the editor part of the release combo box
		// clears the purpose selection
		((JTextComponent)releaseCombo.getEditor().getEditorComponent()).addKeyListener(new KeyAdapter()
		{
			@Override
			public void keyReleased(KeyEvent e)
			{
				// in order to be refreshed the combobox will lose its selection
				purposeCombo.setSelectedItem(null);
			}
		});
	}

	private void setPurposeValues(final String release, final String purpose)
	{
		// The selection is captured on the calling thread, before the list is cleared, so that it
		// can be restored after the refill.
		final String currentPurpose = (String)purposeChoices.getSelectedItem();

		new CcmSwingWorker<Collection<String>>(purposeFetchBusyIndicator, getErrorSupport())
		{
			@Override
			public Collection<String> doInBackground() throws CcmException
			{

				Collection<Purpose> tempChoices = Factories.arrayList();

				try
				{
					// A failed lookup is reported, and the worker then returns an empty list,
					// which leaves the purpose combo empty.
					tempChoices = CcmClient.getDBCache().getValidBaselinePurposes(release);
				}
				catch (CcmException ex)
				{
					CreateBaselinePane.this.reportError(ex);
				}

				Collection<String> tempNames = Factories.arrayList();
				for(Purpose buffer : tempChoices)
				{
					tempNames.add(buffer.getName());
				}
				return tempNames;
			}

			@Override
			protected void updateInterface(Collection<String> names)
			{
				// Runs on the event thread after the fetch. Names are sorted before refilling, for
				// example fetched [Testing, Integration] is shown as [Integration, Testing].
				purposeChoices.removeAllElements();

				List<String> sorted = Factories.arrayList(names);

				Collections.sort(sorted);

				ComboBoxes.addAllToComboBox(purposeChoices, sorted);

				// The previous purpose is kept if it is still valid for the new release. Failing
				// that, the first entry is chosen only when no release is selected, so a set
				// release leaves the purpose blank until the user picks one.
				if (currentPurpose != null && purposeChoices.getIndexOf(currentPurpose) >= 0)
					purposeCombo.setSelectedItem(currentPurpose);
				else if (getBaselineRelease() == null && purposeChoices.getSize() > 0)
					purposeCombo.setSelectedItem(purposeChoices.getElementAt(0));

				// Cleared only after a completed fetch, so a focus gain during a slow fetch can
				// start another.
				fetchPurposes = false;

			}

		}.execute();


	}

	protected void setOKButtonEnabledState()
	{
		// All four must hold. For example, a name, release and purpose with an empty project table
		// still leave OK disabled. A whitespace-only release counts as missing.
		boolean enabled = nameField.getText().length() > 0 && purposeCombo.getSelectedIndex() != -1
				&& getBaselineRelease() != null && !StringUtils.isNullOrBlank(getBaselineRelease()) && !addedProjectsObjectView.getRowObjects().isEmpty();

		// Guarded because keystrokes or combo events can call this before the bottom panel has
		// created the button.
		if (okButton != null)
			okButton.setEnabled(enabled);

	}

	protected void selectFirstField()
	{
		nameField.requestFocus();
		nameField.selectAll();
	}

	private void setPreviewVersionsButtonEnabledState()
	{
		boolean enabled = false;

		// Preview is enabled as soon as one non-static project is found. A project whose
		// isStatic() check throws is reported and does not enable the button, and the loop goes on
		// with the next one.
		for (ClientProject project : addedProjectsObjectView.getRowObjects())
		{
			try
			{
				if (!project.isStatic())
				{
					enabled = true;
					break;
				}
			}
			catch (CcmException e)
			{
				reportError(e);
			}
		}

		previewVersionsButton.setEnabled(enabled);
	}

	/**
	 * Runs on a worker thread from actionOKButton(). It returns the new baseline or null, and
	 * errors are reported rather than thrown.
	 */
	protected ClientBaseline performCreate()
	{
		clientBaseline = null;

		ResourceBundle bundle = CcmClient.getBundleManager().getBundle(CcmNotificationResourceBundle.class);

		getStatusLine().setStatusLineText(bundle.getString("CreatingBaseline"));
		if (PerformanceMonitor.isEnabled())
			PerformanceMonitor.startTimer("CREATE_BASELINE");

		// Assigning the field marks a create as in progress. A cleanupPane() call during this
		// window stops the command through the dialog instead of disposing the frame.
		progressDialog = ProgressDialog.create(this);
		progressDialog.setOperationText(bundle.getString("CreatingBaseline"));

		// show the progress dialog
		SwingUtilities.invokeLater(new Runnable()
		{
			public void run()
			{
				progressDialog.showDialog();
			}
		});

		try
		{
			// The release, purpose, name, state, build, scope and template are all read from the
			// form at this moment. The progress dialog is passed in so the command can report to
			// it and be stopped through it.
			clientBaseline = ClientBaseline.create(getBaselineProjects(), getBaselineRelease(), getBaselinePurpose(),
					getBaselineDescription(), getBaselineName(), getBaselineInitialState(),
					getBaselineBuildString(), getBaselineScope(), getBaselineVersionTemplate(), progressDialog);
		}
		catch (CcmException ex)
		{
			reportError(ex);
		}
		finally
		{
			// Disposed and nulled on both success and failure, so the pane goes back to idle and a
			// later cleanup closes the frame normally.
			progressDialog.dispose();
			progressDialog = null;
		}

		if (PerformanceMonitor.isEnabled())
			PerformanceMonitor.stopTimer("CREATE_BASELINE");

		return clientBaseline;
	}

	public ClientBaseline getBaseline()
	{
		return clientBaseline;
	}

	@SuppressWarnings("unchecked")
	private void setComboBoxChoice(DefaultComboBoxModel choiceModel, String choice)
	{
		// A null choice is ignored. A choice missing from the model is added first, so that
		// selecting it works. For example, presetting purpose X when the list holds only Y adds X
		// and selects it.
		if (choice != null)
		{
			if (choiceModel.getIndexOf(choice) < 0)
				purposeCombo.addItem(choice);

			choiceModel.setSelectedItem(choice);
		}
	}

	@SuppressWarnings("unchecked")
	private void actionOKButton()
	{
		// Enter in a text field also lands here, so honour the button state
		if (okButton.isEnabled())
		{
			new CcmSwingWorker<ClientBaseline>(getBusyIndicator())
			{
				@Override
				public ClientBaseline doInBackground()
				{
					return performCreate();
				}

				@Override
				protected void updateInterface(ClientBaseline baseline)
				{
					// refresh baselines node in project explorer
					try
					{
						// The explorer's saved baseline queries are refreshed whether or not
						// creation succeeded. If no explorer pane exists, only an error is
						// reported.
						ProjectExplorerPane projectExplorer = (ProjectExplorerPane)CcmClient.getPaneManager().getPane(
								PaneManager.PROJECT_EXPLORER_PANE);
						projectExplorer
								.refreshSavedQueriesFromPreferenceKey("ccm.explorer.project.refresh.baselines");
					}
					catch(PaneDoesNotExistException ex)
					{
						CreateBaselinePane.this.reportError(ex);
					}

					// On failure the dialog stays open with its values intact, so the user can
					// correct them and retry.
					if (baseline != null)
					{
						try
						{
							CcmClient.getActivitySupport().fireActivityReport(
									MessageFormat.format(CcmClient.getBundleManager().getBundle(
											CcmActivityResourceBundle.class).getString("CreatedBaseline"),
											baseline.getDisplayName()), CreateBaselinePane.this);
						}
						catch (CcmException ex)
						{
							CreateBaselinePane.this.reportError(ex);
						}
						// Dispatching WINDOW_CLOSING first lets the window's closing listeners
						// run, and the explicit dispose then closes it. Cancel uses the same
						// sequence.
						Window frame = CreateBaselinePane.this.getWindow();
						frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING));
						frame.dispose();
					}
				}
			}.execute();
		}
	}

	public void setBaselineName(String name)
	{
		if (name != null)
			nameField.setText(name);
	}

	public String getBaselineName()
	{
		return nameField.getText();
	}

	public void setBaselineDescription(String description)
	{
		if (description != null)
			descriptionField.setText(description);
	}

	private String getBaselineDescription()
	{
		return descriptionField.getText();
	}

	public void setBaselineBuild(String build)
	{
		if (build != null)
			buildField.setText(build);
	}

	public void setBaselineRelease(String releaseSpecification)
	{
		// Null is ignored so that presets can pass only the fields they know. The combo's item
		// listener then handles the purpose list.
		if (releaseSpecification != null)
			releaseCombo.setSelectedItem(releaseSpecification);
	}

	public String getBaselineRelease()
	{
		return (String)releaseCombo.getSelectedItem();
	}

	public void setBaselinePurpose(String purpose)
	{
		setComboBoxChoice(purposeChoices, purpose);
	}

	public String getBaselinePurpose()
	{
		return (String)purposeCombo.getSelectedItem();
	}

	private static class JTextFieldRestricted extends LimitedCharacterTextDocument
	{
		private static final long	serialVersionUID	= 1L;

		private final int			maxLength;

		JTextFieldRestricted(String restrictedCharacters, int limit)
		{
			super(restrictedCharacters);
			maxLength = limit;
		}

		/**
		 * insertString is overridden to restrict the number of characters input
		 * to the maximum length possible for a baseline name.
		 */
		@Override
		public void insertString(int offset, String str, AttributeSet a) throws BadLocationException
		{
			// An insert is accepted only if the whole string fits. For example, with 150
			// characters present, pasting 5 would make 155, more than 154, so nothing is inserted
			// and the toolkit beeps. A null string is ignored.
			if (str != null)
			{
				if ((getLength() + str.length()) <= maxLength)
				{
					super.insertString(offset, str, a);
				}
				else
				{
					Toolkit.getDefaultToolkit().beep();
				}
			}
		}
	}

	/**
	 * Adds the given projects plus their subprojects to the table. The subproject lookup runs on a
	 * worker thread against the currently selected release.
	 */
	public void addBaselineProjects(Collection<ClientProject> projects)
	{
		// Copied so that the background step can append subprojects without touching the caller's
		// collection.
		final ArrayList<ClientProject> allProjects = new ArrayList<ClientProject>(projects);

		new CcmSwingWorker<Object>(getBusyIndicator())
		{
			@Override
			public Object doInBackground()
			{
				try
				{
					// Subprojects from the same component are the default. The database
					// preference, which falls back to the user preference and then to false,
					// widens this to all subprojects.
					Baseline.ProjectScope scope = Baseline.ProjectScope.PROJECTS_AND_SAME_COMPONENT_SUBPROJECTS;

					if (CcmClient.getBooleanPreference("db.ccm.createbaseline.addallsubprojects", CcmClient
							.getBooleanPreference("ccm.createbaseline.addallsubprojects", false)))
						scope = Baseline.ProjectScope.PROJECTS_AND_ALL_SUBPROJECTS;

					Collection<ClientProject> subprojects = ClientProject.getBaselineSubprojects(projects, scope,
							getBaselineRelease());
					// If the lookup fails, the error is reported and only the directly given
					// projects are added.
					allProjects.addAll(subprojects);
				}
				catch (CcmException ex)
				{
					CreateBaselinePane.this.reportError(ex);
				}

				return allProjects;
			}

			@Override
			protected void updateInterface()
			{
				// Merged through a set with the rows already shown, so adding a project twice
				// leaves one row as far as ClientProject equality allows. Table order is not kept.
				Set<ClientProject> displayed = Factories.hashSet(addedProjectsObjectView.getRowObjects());
				displayed.addAll(allProjects);
				addedProjectsObjectView.displayObjects(displayed);

				// Both button states depend on the project list, so they are rechecked after every
				// change to it.
				setOKButtonEnabledState();
				setPreviewVersionsButtonEnabledState();
			}
		}.execute();
	}

	public Collection<ClientProject> getBaselineProjects()
	{
		return addedProjectsObjectView.getRowObjects();
	}

	public void setBaselineInitialState(String state)
	{
		// Any value other than these two strings, including null, clears both boxes.
		boolean publish = (state != null && state.equals("published_baseline"));
		boolean release = (state != null && state.equals("released"));

		// in the case of released also set the publish check; matches drop-down
		// functionality
		publishBaseline.setSelected(publish || release);
		releaseBaseline.setSelected(release);
	}

	public String getBaselineInitialState()
	{
		// Released takes precedence, because releasing forces the publish box on. Null means
		// neither box is checked.
		if (releaseBaseline.isSelected())
			return "released";

		if (publishBaseline.isSelected())
			return "published_baseline";

		return null;
	}

	public String getBaselineBuildString()
	{
		return buildField.getText();
	}

	public Baseline.ProjectScope getBaselineScope()
	{
		// only the projects themselves are baselined
		return Baseline.ProjectScope.PROJECTS_ONLY;
	}

	public String getBaselineVersionTemplate() throws CcmException
	{
		// Reading the default may contact the client and throw. That is why performCreate() calls
		// this inside its try block.
		return baselineVersionTemplate == null ? ClientBaseline.getVersionTemplate() : baselineVersionTemplate;
	}

	public void setBaselineVersionTemplate(String versionTemplate)
	{
		baselineVersionTemplate = versionTemplate;
	}

	public void itemStateChanged(ItemEvent e)
	{
		getStatusLine().setStatusLineText("");

		// Checking release forces publish on and locks it. Unchecking release unlocks publish but
		// leaves it checked.
		if (e.getSource() == releaseBaseline)
		{
			boolean enabling = (e.getStateChange() == ItemEvent.SELECTED);

			publishBaseline.setEnabled(!enabling);
			if (enabling)
				publishBaseline.setSelected(true);
		}
	}

	public void actionPerformed(ActionEvent e)
	{
		getStatusLine().setStatusLineText("");

		Object source = e.getSource();

		// Cancel closes the window without creating anything. The window closing triggers
		// cleanupPane(), which stops any create still in progress.
		if (e.getSource() == cancelButton)
		{
			Window frame = getWindow();
			frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING));
			frame.dispose();
		}
		else
		if (source == okButton)
		{
			actionOKButton();
		}
		else
			if (source == addProjectButton)
			{
				handleAddProject();
			}
			else
				if (source == addProjectGroupingButton)
				{
					handleAddProjectGrouping();
				}
				else
					if (source == addBaselineButton)
					{
						handleAddBaseline();
					}
	}

	@SuppressWarnings("unchecked")
	private void handleAddProject()
	{


		List<QueryClause> criteria = new ArrayList<QueryClause>();
		// Only projects in prep status, with the currently selected release and purpose, are
		// offered. The query runs as soon as the dialog opens, and more than one project can be
		// chosen.
		criteria.add(new QueryClause("status", "=", "prep"));
		criteria.add(new QueryClause("release", "=", getBaselineRelease()));
		criteria.add(new QueryClause("purpose", "=", getBaselinePurpose()));
		QueryHelper query = new QueryHelper("", QueryType.PROJECT_QUERY, "", criteria, QueryType.OBJECT_QUERY, false, false);

		SelectProjectDialog selectProjectDialog = new SelectProjectDialog()
		{

			private static final long	serialVersionUID	= 1L;

			@Override
            protected boolean objectsAreEligibleForSelection(Collection<? extends ClientProject> objects)
            {

				// The whole selection is rejected if any project is private. A project whose check
				// throws is reported and does not block the selection.
				for(ClientProject project : objects)
				{
					try
                    {
	                    if (project.isPrivate())
	                        return false;
                    }
                    catch (CcmException ex)
                    {
                    	CreateBaselinePane.this.reportError(ex);
                    }
				}

				return true;
            }

		};

		int result = selectProjectDialog.showDialog(this, GuiTools.getLabel("SelectProjectForNewBaselineReasonLabel"), query,
				SelectDialog.StartQueryMode.RUN_QUERY, null, SelectDialog.SelectionMode.MULTIPLE);

		if (result == SelectDialog.OK_PRESSED)
		{
			// The selected projects then go through addBaselineProjects(), which also adds their
			// subprojects.
			Collection<ClientProject> selectedProjects = GenericsUtils.uncheckedCast(selectProjectDialog.getSelectedObjects());
			addBaselineProjects(selectedProjects);
		}

	}

	@SuppressWarnings("unchecked")
	private void handleAddProjectGrouping()
	{
		List<QueryClause> criteria = new ArrayList<QueryClause>();
		// Groupings are filtered by release and purpose only, with no status condition.
		criteria.add(new QueryClause("release", "=", getBaselineRelease()));
		criteria.add(new QueryClause("purpose", "=", getBaselinePurpose()));
		QueryHelper query = new QueryHelper("", QueryType.PROJECT_GROUPING_QUERY, "", criteria, QueryType.OBJECT_QUERY, false,
				false);

		final SelectProjectGroupingDialog selectProjectGroupingDialog = new SelectProjectGroupingDialog();

		int result = selectProjectGroupingDialog.showDialog(this, GuiTools
				.getLabel("SelectProjectGroupingForNewBaselineReasonLabel"), query, SelectDialog.StartQueryMode.RUN_QUERY,
				null, SelectDialog.SelectionMode.MULTIPLE);

		if (result == SelectDialog.OK_PRESSED)
		{
			new CcmSwingWorker<Collection<ClientProject>>(getBusyIndicator())
			{

				@Override
				public Collection<ClientProject> doInBackground()
				{
					// Groupings are expanded to their associated projects away from the event
					// thread. One failure aborts the whole batch by returning null, so no projects
					// are added.
					Collection<ClientProject> allProjects = Factories.arrayList();

					for (ClientProjectGrouping projectGrouping : selectProjectGroupingDialog.getSelectedObjects())
					{
						try
						{
							final Collection<ClientProject> associatedProjects = GenericsUtils.uncheckedCast(projectGrouping
									.getAssociatedProjects());
							allProjects.addAll(associatedProjects);
						}
						catch (CcmException ex)
						{
							getErrorSupport().reportError(ex);
							return null;
						}
					}

					return allProjects;
				}

				@Override
				protected void updateInterface(Collection<ClientProject> allProjects)
				{
					if (allProjects != null)
					{
						// A second worker then adds subprojects, so a grouping's projects appear
						// only once both stages have finished.
						addBaselineProjects(allProjects);
					}
				}
			}.execute();
		}
	}

	@SuppressWarnings("unchecked")
	private void handleAddBaseline()
	{
		List<QueryClause> criteria = new ArrayList<QueryClause>();
		criteria.add(new QueryClause("release", "=", getBaselineRelease()));
		criteria.add(new QueryClause("purpose", "=", getBaselinePurpose()));
		QueryHelper query = new QueryHelper("", QueryType.BASELINE_QUERY, "", criteria, QueryType.BASELINE_QUERY, false,
				false);

		final SelectBaselineDialog selectBaselineDialog = new SelectBaselineDialog();

		int result = selectBaselineDialog.showDialog(this, GuiTools.getLabel("SelectBaselineForNewBaselineReasonLabel"),
				query, SelectDialog.StartQueryMode.RUN_QUERY, null, SelectDialog.SelectionMode.MULTIPLE);

		if (result == SelectDialog.OK_PRESSED)
		{
			new CcmSwingWorker<Collection<ClientProject>>(getBusyIndicator())
			{
				@Override
				public Collection<ClientProject> doInBackground()
				{
					Collection<ClientProject> allProjects = Factories.arrayList();
					// The fetch asks for the attributes of the table's currently displayed
					// columns.
					Collection<String> attributes = addedProjectsObjectView.getColumnModel().getDisplayedAttributes();
					for (ClientBaseline baseline : selectBaselineDialog.getSelectedObjects())
					{
						try
						{
							final Collection<ClientProject> baselineProjects = GenericsUtils.uncheckedCast(baseline
									.getBaselineProjects(attributes));
							allProjects.addAll(baselineProjects);
						}
						catch (CcmException ex)
						{
							getErrorSupport().reportError(ex);
							// As with groupings, a failure on any one baseline drops the whole
							// selection.
							return null;
						}
					}

					return allProjects;
				}

				@Override
				protected void updateInterface(Collection<ClientProject> allProjects)
				{
					if (allProjects != null)
					{
						addBaselineProjects(allProjects);
					}
				}
			}.execute();
		}
	}

	public boolean canPerformAction(int action, Point p)
	{
		// Moves are refused, so a drag from another view can only copy into this pane. Other
		// actions are judged by the client's drag set, not by the transferable.
		if (action == DnDConstants.ACTION_MOVE)
			return false;
		else
			return pasteEnabled(null, null, CcmClient.getCMSDragSet().getSourceObjects());
	}

	public boolean executeDrop(int action, Point p, Transferable t)
	{
		// Objects are read from the client drag set rather than from the transferable. When this
		// runs on the event thread, paste only schedules a worker, so true means the drop was
		// accepted, not that the projects were added.
		getStatusLine().statusLineClear();
		Collection<?> objects = CcmClient.getCMSDragSet().getSourceObjects();

		try
		{
			paste(null, null, objects);
			return true;
		}
		catch (CcmException ex)
		{
			reportError(ex);
			return false;
		}
	}

	@SuppressWarnings("unchecked")
	public void paste(final Object targetObject, final String targetTableID, final Collection<?> pasteObjects)
			throws CcmException
	{
		// On the event thread the method re-enters itself from a worker thread, so that grouping
		// expansion and baseline lookups do not block the interface.
		if (SwingUtilities.isEventDispatchThread())
		{
			new CcmSwingWorker<Void>(getBusyIndicator())
			{
				@Override
        		public Void doInBackground()
				{
					try
					{
						CreateBaselinePane.this.paste(targetObject, targetTableID, pasteObjects);
					}
					catch (CcmException ex)
					{
						getErrorSupport().reportError(ex);
					}

					return null;
				}

			}.execute();
		}
		else
		{
			getStatusLine().setStatusLineText("");

			Collection<String> attributes = addedProjectsObjectView.getColumnModel().getDisplayedAttributes();

			List<ClientProject> allproject = Factories.arrayList();

			// Projects are taken as they are, groupings are expanded to their associated projects,
			// and baselines to their projects with the displayed attributes. Other object types
			// are skipped, and a failed expansion is reported while the remaining objects are
			// still processed.
			for (Object object : pasteObjects)
			{
				if (object instanceof ClientProject)
				{
					allproject.add((ClientProject)object);
				}
				else
					if (object instanceof ClientProjectGrouping)
					{
						ClientProjectGrouping pg = (ClientProjectGrouping)object;
						try
						{
							allproject.addAll(GenericsUtils.uncheckedCast(pg.getAssociatedProjects()));
						}
						catch (CcmException ex)
						{
							reportError(ex);
						}
					}
					else
						if (object instanceof ClientBaseline)
						{
							ClientBaseline baseline = (ClientBaseline)object;
							try
							{
								allproject.addAll(GenericsUtils.uncheckedCast(baseline.getBaselineProjects(attributes)));
							}
							catch (CcmException ex)
							{
								reportError(ex);
							}
						}
			}

			// The subproject lookup and the merge into the table happen in addBaselineProjects(),
			// on yet another worker.
			addBaselineProjects(allproject);
		}
	}

	public boolean pasteEnabled(Object targetObject, String targetTableID, Collection<?> pasteObjects)
	{
		// Empty input, or any object that is not a project, grouping or baseline, disables paste.
		// For example, [project, baseline] is accepted, while [project, String] is refused.
		if (pasteObjects.isEmpty())
			return false;

		boolean valid = true;

		for (Object obj : pasteObjects)
		{
			boolean isValid = obj instanceof ClientProject;
			isValid |= obj instanceof ClientProjectGrouping;
			isValid |= obj instanceof ClientBaseline;

			if (!isValid)
				return false;
		}

		return valid;
	}

	public void cutProjects(final Collection<? extends ClientProject> clientProjectsToCut)
	{
		// Rebuilds the row list minus the cut projects, with the busy indicator set for the
		// duration, then redisplays it and rechecks the OK and preview buttons.
		SwingHelper.doUpdate(new Runnable()
		{
			public void run()
			{
				getStatusLine().setStatusLineText("");
				getBusyIndicator().setBusy(true);
				List<ClientProject> participants = new ArrayList<ClientProject>();
				participants.addAll(addedProjectsObjectView.getRowObjects());
				participants.removeAll(clientProjectsToCut);
				addedProjectsObjectView.displayObjects(participants);

				setOKButtonEnabledState();
				setPreviewVersionsButtonEnabledState();

				getBusyIndicator().setBusy(false);
			}
		});
	}

	/**
	 * Opens the client context menu for the project table. Because it also implements
	 * SelectionListener, it can act as the owner of the substitute selection it sets.
	 */
	private class ContextMenuHandler extends MouseAdapter implements SelectionListener, Serializable
	{
		private static final long	serialVersionUID	= 1L;

		@Override
		public void mouseClicked(MouseEvent evt)
		{
			// The popup trigger is checked on click, press and release because platforms differ on
			// which mouse event carries it.
			if (evt.isPopupTrigger())
				handlePopup(evt);
		}

		@Override
		public void mousePressed(MouseEvent evt)
		{
			if (evt.isPopupTrigger())
				handlePopup(evt);

		}

		@Override
		public void mouseReleased(MouseEvent evt)
		{
			if (evt.isPopupTrigger())
				handlePopup(evt);
		}

		private void handlePopup(MouseEvent evt)
		{
			// Fake out a selection set for the addedProjects table
			CcmClient.getCcmSelectionSet().clear();
			CcmSelection selection = new CcmSelection(0);
			selection.setContext("selectionPane", Integer.valueOf(PaneManager.CREATE_BASELINE_PANE));
			selection.setContext("selectionPaneInstance", CreateBaselinePane.this);
			selection.setContext("selectionFrame", selectionFrame);

			CcmClient.getCcmSelectionSet().setSelection(selection, this); // Determine applicability of context menu

			// Show the context menu
			CcmClient.getContextMenuManager().showContextMenu(evt);
		}

		/**
		 * No handling is needed for selection changes, since the selection set here is rebuilt on
		 * every popup.
		 */
		public void selectionSet(SelectionEvent e)
		{
		}

		public void selectionAdded(SelectionEvent e)
		{
		}
	}

}
