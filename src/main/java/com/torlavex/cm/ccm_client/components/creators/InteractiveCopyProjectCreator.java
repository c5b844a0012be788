/*
 * Runs a dialog that copies projects from exactly one source, a project, a baseline or a project
 * grouping, fixed by which constructor is used. Each constructor stores its source and calls
 * initialSetup, whose background worker reads the source's release and, for a project, whether it
 * has subprojects, then populates the controls on the Swing thread. When subprojects are copied,
 * the dialog can switch to a versions table whose per-project versions go into copyVersionsMap, or
 * to a query builder whose results are cached in queryResults with a marked-for-copy flag.
 * performCreate then builds one copy action for the source and mode and runs it through
 * copyProjects, which fills copiedProjects even when only the member update failed.
 */
package com.torlavex.cm.ccm_client.components.creators;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.PaneManager;
import com.torlavex.cm.ccm_client.CcmClient;
import com.torlavex.cm.ccm_client.components.BasicObjectView;
import com.torlavex.cm.ccm_client.components.ClientBaseline;
import com.torlavex.cm.ccm_client.components.ClientObjectWithProperties;
import com.torlavex.cm.ccm_client.components.ClientProject;
import com.torlavex.cm.ccm_client.components.ClientProjectGrouping;
import com.torlavex.cm.ccm_client.components.MultiKeyComboBoxSelectionManager;
import com.torlavex.cm.ccm_client.components.QueryCallbackInterface;
import com.torlavex.cm.ccm_client.components.ReleaseSelectionComboBox;
import com.torlavex.cm.ccm_client.components.TextFieldWithDefault;
import com.torlavex.cm.ccm_client.components.query.InteractiveProjectQueryEditor;
import com.torlavex.cm.ccm_client.components.query.InteractiveQueryEditor;
import com.torlavex.cm.ccm_client.models.ModelFactory;
import com.torlavex.cm.ccm_client.models.ReleaseSelectionComboBoxModel;
import com.torlavex.cm.ccm_client.panes.ProgressDialog;
import com.torlavex.cm.ccm_client.panes.SelectDialog;
import com.torlavex.cm.ccm_client.util.ComboBoxes;
import com.torlavex.cm.ccm_client.util.ErrorSupport;
import com.torlavex.cm.ccm_client.util.GuiTools;
import com.torlavex.cm.ccm_client.util.PerformanceMonitor;
import com.torlavex.cm.ccm_client.util.cache.ClientObjectCache;
import com.torlavex.cm.ccm_client.util.exceptions.MissingValueException;
import com.torlavex.cm.ccm_client.util.query.QueryHelper;
import com.torlavex.cm.ccm_client.util.query.QueryType;
import com.torlavex.cm.ccm_client.util.threadpool.CcmSwingWorker;
import com.torlavex.cm.ccm_client.util.threadpool.SwingHelper;
import com.torlavex.cm.commons.StringUtils;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.objectapi.exception.ProjectMultipleCopySucceededButUpdateMembersException;
import com.torlavex.cm.objectapi.exception.ProjectSingleCopySucceededButUpdateMembersException;
import com.torlavex.cm.objectapi.query.QueryClause;
import com.torlavex.cm.objectapi.workarea.DefaultWorkAreaPath;
import com.torlavex.cm.util.CcmCallable;
import com.torlavex.cm.util.Factories;
import com.torlavex.cm.util.GenericsUtils;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.io.File;
import java.io.IOException;
import java.text.MessageFormat;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import javax.swing.AbstractAction;
import javax.swing.Box;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

/**
 * InteractiveCopyProjectCreator represents a dialog which is used to copy a
 * project. The methods described in this class should be called by any class
 * wishing to display a Copy Project dialog.
 */
@Version("%full_filespec: InteractiveCopyProjectCreator.java,BJ#79:java:UJ#1 %")
public class InteractiveCopyProjectCreator extends InteractiveProjectCreator implements QueryCallbackInterface {

	/**
	 * Sole initial item of the release combo; getRelease turns it into null, and setPurposeValues
	 * turns null back into originalReleaseValue.
	 */
	public static final String USE_ORIGINALS_VALUE = GuiTools.getLabel("UseOriginalsValue");
	/**
	 * Placeholder shown in versionField; while it is in use, getVersion and getDefaultCopyVersion
	 * return "" instead of the field text.
	 */
	public static final String USE_DEFAULT_VALUE = GuiTools.getLabel("CopyProjectDialogVersionDefault");
	/**
	 * Placeholder for the work area path field; getWorkareaPath returns null when the field text
	 * equals it.
	 */
	public static final String USE_NO_WORKAREA = GuiTools.getLabel("CopyProjectDialogWorkareaDefault");
	/**
	 * Property key stored on every cached query result; hasMarkedProjects, getSelectedProjects and
	 * shouldOKButtonBeEnabled all read it to decide what gets copied.
	 */
	public static final String MARKED_FOR_COPY_ATTR = "%marked_for_copy";
	private static final long serialVersionUID = 1L;
	private static final String EXPAND_DIALOG_ICON_PATH = "/com/torlavex/cm/resource/images/expandDialogIcon.gif";
	private static final String PERFORM_QUERY_ICON_PATH = "/com/torlavex/cm/resource/images/perform_query.gif";
	/**
	 * MessageFormat templates in which each doubled single quote becomes one literal quote, so an
	 * argument p yields recursive_is_member_of('p','none'); prepareAndExecuteQuery picks one
	 * template according to the copy source.
	 */
	private static final String PROJECT_QUERY_TEMPLATE = "recursive_is_member_of(''{0}'','none')";
	private static final String BASELINE_QUERY_TEMPLATE = "is_project_in_baseline_of(''{0}'')";
	private static final String PROJECTGROUPING_QUERY_TEMPLATE = "has_project_grouping(''{0}'')";
	/**
	 * Cleared and refilled by each copyProjects call; getCopiedProjects exposes it read-only.
	 */
	private final Collection<ClientProject> copiedProjects = Factories.arrayList();
	/**
	 * Non-null only when the project constructor was used; baselineToCopy and
	 * projectGroupingToCopy are likewise set only by their own constructors.
	 */
	private final ClientProject projectToCopy;
	/**
	 * Passed unchanged to the project checkOut calls and may be null.
	 */
	private final ClientProject contextProject;
	/**
	 * Written on the background thread by getOriginalValues and used as the fallback release when
	 * none is chosen or given.
	 */
	private String originalReleaseValue;
	private final JPanel createPanel = new JPanel(new GridBagLayout());
	private final JPanel queryPanel = new JPanel(new BorderLayout());
	private final JLabel versionLabel = new JLabel(GuiTools.getFormattedLabel("VersionLabel"));

	private final JLabel workareaPathLabel = new JLabel(GuiTools.getFormattedLabel("WAPathOptionsTabName"));
	/**
	 * The simpleVersionPanel and complexVersionPanel JPanels are used for layout.
	 * Only one is displayed at a time.
	 */
	private final JPanel simpleVersionPanel = new JPanel(new BorderLayout(5, 0));
	private final JPanel complexVersionPanel = new JPanel(new BorderLayout(5, 0));
	private final JPanel copySubProjectsPanel = new JPanel(new BorderLayout(5, 0));
	/**
	 * The versionField is used if Copy Subprojects is unchecked.
	 */
	private final TextFieldWithDefault versionField = new TextFieldWithDefault(USE_DEFAULT_VALUE);

	private final TextFieldWithDefault workAreapathField = new TextFieldWithDefault(USE_NO_WORKAREA);
	private final JButton browsePathButton = new JButton(GuiTools.getLabel("WaBrowseButton"));
	/**
	 * The specifyVersionsButton invokes the display of a table showing all the
	 * subprojects that will be copied, enabling the user to specify the version
	 * that will be assigned to each.
	 */
	private final JButton specifyVersionsButton = new JButton(new ImageIcon(InteractiveCopyProjectCreator.class.getResource(EXPAND_DIALOG_ICON_PATH)));
	private final JButton showQueryBuilderButton = new JButton(new ImageIcon(InteractiveCopyProjectCreator.class.getResource(EXPAND_DIALOG_ICON_PATH)));
	/**
	 * Track whether each expand button currently sits in its panel, so addOrRemoveExpandButtons
	 * adds or removes each one only once.
	 */
	private boolean specifyVersionsDisplayed;
	private boolean showQueryBuilderDisplayed;
	private final JLabel subprojectsLabel = new JLabel(GuiTools.getFormattedLabel("CopyProjectDialogSubprojectsLabel"));
	private final CopySubprojectChoices copySubprojects = new CopySubprojectChoices();
	private final JCheckBox updateNewProjects = new JCheckBox(GuiTools.getLabel("UpdateNewProjectsCheckboxLabel"), true);
	private VersionsObjectViewCreator.VersionsObjectView versionsObjectView;
	private ChooseSubProjectsView chooseSubProjectsView;
	/**
	 * Only returned by getVersionInfo in this class.
	 */
	private final List<String> versionInfo = Factories.arrayList();
	/**
	 * Maps a project name root to the version the user typed for it; cleared when the versions
	 * table opens and passed to every checkout call.
	 */
	private final Map<String, String> copyVersionsMap = Factories.hashMap();
	/**
	 * Set by prepareAndExecuteQuery; the query callbacks read its results and clear its execution
	 * state.
	 */
	private QueryHelper query;
	private InteractiveQueryEditor<?> queryEditor;
	private final JButton doQueryButton = new JButton();
	/**
	 * The query results are cached here while the dialog is active, each with
	 * the property telling whether the user has marked it for copying.
	 */
	private final List<ClientObjectWithProperties<ClientProject>> queryResults = Factories.arrayList();
	/**
	 * Not final because getOriginalValues sets it on the worker thread; it reads false until that
	 * background step has run.
	 */
	private boolean invokedFromProject;
	private final boolean invokedFromBaseline;
	private final boolean invokedFromProjectGrouping;
	/**
	 * Set to true by switchToQueryBuilder and never reset here; performCreate uses it to choose
	 * between the two project checkout calls.
	 */
	private boolean queryBuilderMode;
	private final ClientProjectGrouping projectGroupingToCopy;
	private final ClientBaseline baselineToCopy;

	public InteractiveCopyProjectCreator(ClientProjectGrouping projectGrouping, String defaultRelease, String defaultPurpose,
			ErrorSupport errorSupport) {
		// All three constructors pass the same dialog width property key and a null second
		// argument to the superclass.
		super("ccm.copy.project.dialog.width", null, defaultRelease, defaultPurpose, errorSupport);
		// The source must be non-null, because getOriginalValues and the query and copy code
		// dereference it without further checks.
		if (projectGrouping == null) {
			throw new IllegalArgumentException("Parameter projectGrouping must not be null.");
		}
		projectToCopy = null;
		contextProject = null;
		baselineToCopy = null;
		projectGroupingToCopy = projectGrouping;
		invokedFromBaseline = false;
		invokedFromProjectGrouping = true;
		// Called last, so every final field is assigned before the background worker reads it.
		initialSetup(defaultRelease);
	}

	public InteractiveCopyProjectCreator(ClientBaseline baseline, String defaultRelease, String defaultPurpose, ErrorSupport errorSupport) {
		super("ccm.copy.project.dialog.width", null, defaultRelease, defaultPurpose, errorSupport);
		if (baseline == null) {
			throw new IllegalArgumentException("Parameter baseline must not be null.");
		}
		projectToCopy = null;
		contextProject = null;
		baselineToCopy = baseline;
		projectGroupingToCopy = null;
		invokedFromBaseline = true;
		invokedFromProjectGrouping = false;
		initialSetup(defaultRelease);
	}

	public InteractiveCopyProjectCreator(ClientProject project, ClientProject contextProject, String defaultRelease, String defaultPurpose,
			ErrorSupport errorSupport) {
		super("ccm.copy.project.dialog.width", null, defaultRelease, defaultPurpose, errorSupport);
		if (project == null) {
			throw new IllegalArgumentException("Parameter project must not be null.");
		}
		projectToCopy = project;
		this.contextProject = contextProject;
		baselineToCopy = null;
		projectGroupingToCopy = null;
		invokedFromBaseline = false;
		invokedFromProjectGrouping = false;
		initialSetup(defaultRelease);
	}

	/**
	 * Perform prefetch for the dialog. In the background, fetch the release of
	 * the originating object and, for a project, ask whether it has subprojects;
	 * then populate the dialog controls accordingly.
	 */
	private void initialSetup(final String release) {
		// Warnings are routed to the status line before the worker starts, so errors from the
		// background fetch are shown there.
		getWarningSupport().addErrorListener(getStatusLine());
		new CcmSwingWorker<Boolean>(getBusyIndicator(), getWarningSupport()) {

			@Override
			protected Boolean doInBackground() throws CcmException {
				// Must run first: it sets invokedFromProject, which the following test reads.
				getOriginalValues();
				if (invokedFromProject && (projectToCopy != null)) {
					// Only a project source asks about subprojects; baseline and grouping sources
					// report false here and are handled by their flags in populateControls.
					return projectToCopy.hasSubProjects();
				}
				return false;
			}

			@Override
			protected void updateInterface(Boolean hasSubprojects) {
				// Runs on the Swing thread after doInBackground, so control changes happen there;
				// the Boolean is unboxed inside populateControls.
				populateControls(release, hasSubprojects);
			}
		}.execute();
	}

	/**
	 * Ask the (non-null) originating object what its release is.
	 * @throws CcmException
	 */
	private void getOriginalValues() throws CcmException {
		// A project source is recognised by its non-null field; the baseline and grouping sources
		// use the final flags set by their constructors.
		if (projectToCopy != null) {
			invokedFromProject = true;
			originalReleaseValue = projectToCopy.getRelease();
		}
		if (invokedFromBaseline) {
			originalReleaseValue = baselineToCopy.getRelease();
		}
		else if (invokedFromProjectGrouping) {
			originalReleaseValue = projectGroupingToCopy.getRelease();
		}
	}

	/**
	 * Adjust the dialog elements for the selected original item. Set up the copy
	 * subprojects choices. If it's a project which has no subprojects, hide that
	 * part of the dialog.
	 * @param release
	 *            - the preset release value
	 * @param hasSubprojects
	 *            - whether the project to be copied has subprojects
	 */
	private void populateControls(String release, Boolean hasSubprojects) {
		// An explicit release wins over the source's release; with release null and an original
		// release value r, r is used.
		String initRelease = (release == null) ? originalReleaseValue : release;
		String projectComponent = null;
		if (initRelease != null) {
			// The component is the text before the first release delimiter; if the delimiter were
			// '/', "comp/2.0" would give "comp", and a release without the delimiter leaves
			// projectComponent null.
			int index = initRelease.indexOf(CcmClient.getReleaseDelimiter());
			if (index >= 0) {
				projectComponent = initRelease.substring(0, index);
			}
		}
		copySubprojects.setupChoices(initRelease, projectComponent);
		// A project without subprojects hides the subprojects row, forces the None choice and
		// switches the checkbox label to its singular form.
		if (!hasSubprojects) {
			subprojectsLabel.setVisible(false);
			copySubProjectsPanel.setVisible(false);
			copySubprojects.setSelectionToNone();
			updateNewProjects.setText(GuiTools.getLabel("UpdateNewProjectCheckboxLabel"));
		}
		// Entered for a project with subprojects, and always for baseline or grouping sources.
		if (hasSubprojects || !invokedFromProject) {
			if (copySubprojects.copySubprojects() || !invokedFromProject) {
				specifyVersionsButton.setToolTipText(GuiTools.getLabel("SpecifyVersionsTooltipText"));
				simpleVersionPanel.add(specifyVersionsButton, "After");
				// Makes the button square with the combo's height: a 30x20 preferred size next to
				// a 24-pixel-high combo becomes 24x24, because width takes 24 and height is raised
				// to match.
				Dimension size = specifyVersionsButton.getPreferredSize();
				size.width = copySubprojects.getPreferredSize().height;
				if (size.height < size.width) {
					size.height = size.width;
				}
				specifyVersionsButton.setPreferredSize(size);
				specifyVersionsButton.setMaximumSize(size);
				specifyVersionsDisplayed = true;
			}
			// The query builder button and the listener that adds or removes the expand buttons
			// exist only for project sources whose current choice copies subprojects.
			if (copySubprojects.copySubprojects() && invokedFromProject) {
				showQueryBuilderButton.setToolTipText(GuiTools.getLabel("SpecifyVersionsTooltipText"));
				copySubProjectsPanel.add(showQueryBuilderButton, "After");
				showQueryBuilderDisplayed = true;
				Dimension size = showQueryBuilderButton.getPreferredSize();
				size.width = copySubprojects.getPreferredSize().height;
				size.height = Math.max(size.height, size.width);
				showQueryBuilderButton.setPreferredSize(size);
				showQueryBuilderButton.setMaximumSize(size);
				copySubprojects.addActionListener(new ActionListener() {

					@Override
					public void actionPerformed(ActionEvent ae) {
						addOrRemoveExpandButtons();
					}

				});
				showQueryBuilderButton.addActionListener(new ActionListener() {

					@Override
					public void actionPerformed(ActionEvent ae) {
						switchToQueryBuilder();
					}
				});
			}
			// This listener is registered whenever the outer branch runs, even when the button
			// itself was not added above.
			specifyVersionsButton.addActionListener(new ActionListener() {

				@Override
				public void actionPerformed(ActionEvent ae) {
					switchToVersionsTable();
				}
			});
		}
		// Baseline and grouping sources select copy-all and go straight to the query builder,
		// since their projects can only be picked from query results.
		if (invokedFromBaseline) {
			copySubprojects.setSelectedItem(copySubprojects.getCopyAllChoice());
			switchToQueryBuilder();
		}
		if (invokedFromProjectGrouping) {
			copySubprojects.setSelectedItem(copySubprojects.getCopyAllChoice());
			switchToQueryBuilder();
		}
	}

	/**
	 * Listeners on the Release value and Purpose combo boxes which handle reactions
	 * to user operations:
	 * <ol>
	 * <li>If the "Use originals" release is selected, load the purpose choices of
	 * the original release; if another release is selected, mark the purpose
	 * choices for fetching and clear the selected purpose.
	 * <li>If a change in the purpose choices has resulted in a valid selection,
	 * clear the status line.
	 * <li>Typing in the release editor clears the selected purpose.
	 * <li>If a purpose fetch is pending, fetch the purpose choice list as soon as
	 * the Purpose combo box gains focus.
	 * <li>Whatever item change has resulted, update the enabled state of the OK
	 * button.
	 * </ol>
	 */
	private void addListeners() {
		ItemListener choiceListener = new ItemListener() {

			@Override
			public void itemStateChanged(ItemEvent ie) {
				// Only SELECTED events from the release combo are handled, so each release change
				// is processed once and not a second time for the deselected item.
				if ((ie.getSource() == releaseCombo) && (ie.getStateChange() == ItemEvent.SELECTED)) {
					// A null release means the "Use originals" item is selected; setPurposeValues
					// then loads purposes for the original release at once.
					if (getRelease() == null) {
						setPurposeValues(getRelease(), null);
					}
					else {
						// For any other release the purpose fetch is deferred until the purpose
						// combo gains focus, and the old purpose is cleared because it may not
						// apply.
						fetchPurposes = true;
						purposeCombo.setSelectedItem(null);
					}
				}
				if (ie.getSource() == purposeCombo) {
					if (purposeCombo.getSelectedItem() != null) {
						// Showing an empty message clears any earlier warning once a purpose is
						// selected.
						getStatusLine().showMessage("");
					}
				}
				// Every item event from either combo recomputes whether OK is allowed.
				setOkButtonEnabled(shouldOKButtonBeEnabled());
			}
		};
		// Besides this item listener, any key released in the release editor clears the purpose,
		// because typed text may name a different release.
		releaseCombo.addItemListener(choiceListener);
		((JTextComponent) releaseCombo.getEditor().getEditorComponent()).addKeyListener(new KeyAdapter() {

			@Override
			public void keyReleased(KeyEvent ke) {
				purposeCombo.setSelectedItem(null);
			}
		});
		FocusAdapter purposeFocusListener = new FocusAdapter() {

			@Override
			public void focusGained(FocusEvent fe) {
				// fetchPurposes was set by the release listener above when a non-original release
				// was chosen.
				if (fetchPurposes) {
					setPurposeValues(getRelease(), null);
				}
			}
		};
		purposeCombo.addItemListener(choiceListener);
		purposeCombo.addFocusListener(purposeFocusListener);
	}

	/**
	 * Actually display the dialog.
	 * @param comp
	 *            - the parent component for the dialog
	 */
	@Override
	public void showDialog(Component comp, Runnable onOk) {
		showDialog(comp, GuiTools.getLabel("CopyProjectDialogTitle"), onOk);
	}

	/**
	 * Build the panel holding the release, purpose, subprojects, version and work
	 * area path controls, and the update new projects checkbox.
	 */
	@Override
	protected JPanel buildCreatePanel() {
		// Three constraint sets are used: labels at the row start, fields that fill the rest of
		// the row, and full-width rows for the query and versions panels.
		GridBagConstraints labelConstr = new GridBagConstraints();
		labelConstr.anchor = GridBagConstraints.BASELINE_LEADING;
		labelConstr.insets = new Insets(5, 5, 0, 5);
		GridBagConstraints fieldConstr = new GridBagConstraints();
		fieldConstr.anchor = GridBagConstraints.BASELINE;
		fieldConstr.gridwidth = GridBagConstraints.REMAINDER;
		fieldConstr.fill = GridBagConstraints.HORIZONTAL;
		fieldConstr.insets = new Insets(5, 0, 0, 5);
		fieldConstr.weightx = 1.0;
		GridBagConstraints queryConstr = new GridBagConstraints();
		queryConstr.anchor = GridBagConstraints.BASELINE;
		queryConstr.gridwidth = GridBagConstraints.REMAINDER;
		queryConstr.fill = GridBagConstraints.HORIZONTAL;
		queryConstr.insets = new Insets(2, 5, 0, 5);
		queryConstr.weightx = 1.0;
		HideComboPopupFocusListener focusListener = new HideComboPopupFocusListener();
		JLabel releaseLabel = new JLabel(GuiTools.getFormattedLabel("ForReleaseLabel"));
		createPanel.add(releaseLabel, labelConstr);
		// The model starts with only the "Use originals" choice and accepts any release.
		List<String> choices = Collections.singletonList(USE_ORIGINALS_VALUE);
		ReleaseSelectionComboBoxModel model = new ReleaseSelectionComboBoxModel(choices, ModelFactory.ReleaseRestriction.AllowAnyRelease);
		releaseCombo = new ReleaseSelectionComboBox(model);
		setRelease(defaultRelease != null ? defaultRelease : USE_ORIGINALS_VALUE);
		createPanel.add(releaseCombo, fieldConstr);
		JLabel purposeLabel = new JLabel(GuiTools.getFormattedLabel("ForPurposeLabel"));
		// Rows after the first use a smaller top inset.
		labelConstr.insets = new Insets(2, 5, 0, 5);
		createPanel.add(purposeLabel, labelConstr);
		purposeCombo = new ChoiceUpdateComboBox(purposeChoices, releaseCombo, purposeFetchBusyIndicator, getWarningSupport());
		purposeCombo.setKeySelectionManager(new MultiKeyComboBoxSelectionManager());
		ComboBoxes.setComboMaxRowCount(purposeCombo, "purpose");
		fieldConstr.insets = new Insets(2, 0, 0, 5);
		createPanel.add(purposeCombo, fieldConstr);
		purposeCombo.addFocusListener(focusListener);
		if (defaultPurpose != null) {
			setPurpose(defaultPurpose);
		}
		// Purposes are loaded for the starting release, with "Use originals" mapped to the
		// original release by the override of setPurposeValues.
		setPurposeValues(getRelease(), null);
		// Listeners are attached only after the initial release and purpose are set, so setting
		// those values does not trigger them.
		addListeners();
		createPanel.add(subprojectsLabel, labelConstr);
		ComboBoxes.setComboMaxRowCount(copySubprojects, "%copysubprojects");
		copySubProjectsPanel.add(copySubprojects, "Center");
		createPanel.add(copySubProjectsPanel, fieldConstr);
		// Switches between the singular and plural version label as the subprojects choice
		// changes.
		copySubprojects.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent ae) {
				versionLabel.setText(GuiTools.getFormattedLabel(copySubprojects.copySubprojects() ? "VersionsLabel" : "VersionLabel"));
			}
		});
		// Added hidden; switchToQueryBuilder fills it and makes it visible.
		createPanel.add(queryPanel, queryConstr);
		queryPanel.setVisible(false);
		createPanel.add(versionLabel, labelConstr);
		versionLabel.setLabelFor(simpleVersionPanel);
		simpleVersionPanel.add(versionField, "Center");
		createPanel.add(simpleVersionPanel, fieldConstr);
		// Stays hidden until switchToVersionsTable puts the versions table into it.
		createPanel.add(complexVersionPanel, queryConstr);
		complexVersionPanel.setVisible(false);
		// Clearing the default flag makes the path text count as a real value rather than a
		// placeholder.
		workAreapathField.setDefault(false);
		// If the default work area path cannot be read, the error goes to warning support and the
		// rest of the panel is still built.
		try {
			DefaultWorkAreaPath defWapath = new DefaultWorkAreaPath(CcmClient.getContext());
			workAreapathField.setText(defWapath.getDefaultWorkAreaPath());
		}
		catch (CcmException e) {
			getWarningSupport().reportError(e);
		}
		browsePathButton.setToolTipText(GuiTools.getLabel("WaBrowseButtonTooltip"));
		Dimension size = browsePathButton.getPreferredSize();
		size.width = copySubprojects.getPreferredSize().height;
		size.height = Math.max(size.height, size.width);
		browsePathButton.setPreferredSize(size);
		browsePathButton.setMaximumSize(size);
		browsePathButton.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent ae) {
				browsePath();
			}
		});
		JPanel wapathPanel = new JPanel(new BorderLayout(5, 0));
		wapathPanel.add(workAreapathField, "Center");
		wapathPanel.add(browsePathButton, "After");
		createPanel.add(workareaPathLabel, labelConstr);
		createPanel.add(wapathPanel, fieldConstr);
		// The final row places the checkbox at the line start without stretching it.
		fieldConstr.insets = new Insets(2, 5, 0, 5);
		fieldConstr.anchor = GridBagConstraints.LINE_START;
		fieldConstr.fill = GridBagConstraints.NONE;
		createPanel.add(updateNewProjects, fieldConstr);
		return createPanel;
	}

	private void browsePath() {
		// The appended "." makes the chooser open inside the directory named in the field, since
		// the chooser shows the parent of the selected file.
		File curfile = new File(workAreapathField.getText() + File.separator + ".");
		JFileChooser chooser = new JFileChooser();
		chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
		chooser.setApproveButtonToolTipText(GuiTools.getLabel("WaBrowserApproveButtonTooltip"));
		chooser.setSelectedFile(curfile);
		int res = chooser.showDialog(browsePathButton, GuiTools.getLabel("WaBrowserApproveButton"));
		if (res == JFileChooser.APPROVE_OPTION) {
			File selected = chooser.getSelectedFile();
			String path;
			// A selection that is not a directory is ignored and the field keeps its text.
			if (selected.isDirectory()) {
				path = selected.getAbsolutePath();
				// The canonical path resolves links and "." parts; if that fails, the absolute
				// path is kept.
				try {
					path = selected.getCanonicalPath();
				}
				catch (IOException e) {
					// keep the absolute path
				}
				// Ensures the path ends with a separator, so "/home/u/wa" becomes "/home/u/wa/".
				if (!path.endsWith(File.separator)) {
					path = path + File.separator;
				}
				workAreapathField.setText(path);
				workAreapathField.setDefault(false);
			}
		}
	}

	/**
	 * Add or remove the expand buttons (specifyVersionsButton and
	 * showQueryBuilderButton), depending on whether the Copy Subprojects choice
	 * selects subprojects or not.
	 */
	private void addOrRemoveExpandButtons() {
		// Uses the same condition as populateControls; it is true for baseline and grouping
		// sources, so their buttons are never removed.
		if (copySubprojects.copySubprojects() || !invokedFromProject) {
			if (!specifyVersionsDisplayed) {
				simpleVersionPanel.add(specifyVersionsButton, "East");
				// revalidate and repaint are needed because components are added or removed after
				// the panel was laid out.
				createPanel.revalidate();
				createPanel.repaint();
				specifyVersionsDisplayed = true;
			}
			if (!showQueryBuilderDisplayed) {
				copySubProjectsPanel.add(showQueryBuilderButton, "East");
				createPanel.revalidate();
				createPanel.repaint();
				showQueryBuilderDisplayed = true;
			}
		}
		else {
			if (specifyVersionsDisplayed) {
				simpleVersionPanel.remove(specifyVersionsButton);
				createPanel.revalidate();
				createPanel.repaint();
				specifyVersionsDisplayed = false;
			}
			if (showQueryBuilderDisplayed) {
				copySubProjectsPanel.remove(showQueryBuilderButton);
				createPanel.revalidate();
				createPanel.repaint();
				showQueryBuilderDisplayed = false;
			}

		}
	}

	/**
	 * Switch the display to show a table of the subprojects of the project to be
	 * copied, and their versions, with an editable Version column.
	 */
	private void switchToVersionsTable() {
		// Cleared so versions typed in an earlier table are not reused with the new one.
		copyVersionsMap.clear();
		versionsObjectView = new VersionsObjectViewCreator(copyVersionsMap, getWarningSupport()).createVersionsObjectView();
		final JTable table = versionsObjectView.getTable();
		VersionCellEditor editor = new VersionCellEditor();
		table.setCellEditor(editor);
		// Column 1 is the editable version column; both the table-wide editor and the column
		// editor are set to the same instance.
		table.getColumnModel().getColumn(1).setCellEditor(editor);
		table.setSurrendersFocusOnKeystroke(true);
		table.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		KeyStroke enterKey = KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0);
		// Enter starts editing the version cell of the selected row instead of doing the table's
		// default Enter action; with no selection it does nothing.
		table.getInputMap().put(enterKey, "enter");
		table.getActionMap().put("enter", new AbstractAction() {

			@Override
			public void actionPerformed(ActionEvent ae) {
				int ixRow = table.getSelectedRow();
				if (ixRow >= 0) {
					table.changeSelection(ixRow, 1, false, false);
					table.editCellAt(ixRow, 1);
				}
			}
		});
		// The plain version field is replaced by the label and the table in the complex panel.
		createPanel.remove(simpleVersionPanel);
		versionLabel.setLabelFor(versionsObjectView);
		complexVersionPanel.add(versionLabel, "Before");
		complexVersionPanel.add(versionsObjectView, "Last");
		complexVersionPanel.setVisible(true);
		createPanel.invalidate();
		// Guarded because this can run before the dialog exists.
		if (getDialog() != null) {
			getDialog().validate();
		}
		// From now on the table is refreshed each time the subprojects choice changes.
		copySubprojects.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent ae) {
				refreshVersionsTable(false);
			}
		});
		refreshVersionsTable(true);
	}

	/**
	 * Replace the subprojects choice with a query editor and a view for choosing
	 * the subprojects to copy, and run the initial query.
	 */
	private void switchToQueryBuilder() {
		// Records the mode so that performCreate later copies the selected query results.
		queryBuilderMode = true;
		queryEditor = new InteractiveProjectQueryEditor(getErrorSupport());
		// The starting query follows the current subprojects choice, as built by
		// createDefaultQuery.
		queryEditor.setQuery(createDefaultQuery());
		doQueryButton.setIcon(new ImageIcon(SelectDialog.class.getResource(PERFORM_QUERY_ICON_PATH)));
		doQueryButton.setToolTipText(GuiTools.getLabel("QueryButtonTooltip"));
		chooseSubProjectsView = new ChooseSubProjectsView(this);
		chooseSubProjectsView.setSortColumn("name", true);
		chooseSubProjectsView.setContext("selectionPane", PaneManager.COPY_PROJECT_PANE);
		chooseSubProjectsView.setContext("selectionPaneInstance", getSelectionPane(503));
		chooseSubProjectsView.getTable().getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		// The subprojects combo row is removed, because the query and its result list replace it.
		createPanel.remove(subprojectsLabel);
		createPanel.remove(copySubProjectsPanel);
		JPanel leftPanel = new JPanel(new BorderLayout());
		JPanel queryLabelPanel = new JPanel(new BorderLayout());
		queryLabelPanel.add(new JLabel(GuiTools.getLabel("CopyProjectDialogProjectsLabel"), SwingConstants.LEFT), "Center");
		queryLabelPanel.add(doQueryButton, "East");
		leftPanel.add(queryLabelPanel, "North");
		leftPanel.add(Box.createHorizontalStrut(15), "West");
		leftPanel.add(queryEditor, "Center");
		leftPanel.add(Box.createVerticalStrut(5), "South");
		queryPanel.add(leftPanel, "North");
		queryPanel.add(chooseSubProjectsView, "Center");
		queryPanel.setVisible(true);
		if (getDialog() != null) {
			getDialog().validate();
		}
		doQueryButton.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent ae) {
				prepareAndExecuteQuery();
			}
		});
		// The dialog is laid out again whenever the query editor changes size.
		queryEditor.addComponentListener(new ComponentAdapter() {

			@Override
			public void componentResized(ComponentEvent e) {
				getDialog().validate();
			}
		});
		// The initial query runs at once, so the list is filled as soon as the mode opens.
		prepareAndExecuteQuery();
	}

	/**
	 * Get the query from the query editor, restrict it to the projects of the
	 * originating project, baseline or project grouping, and execute it.
	 */
	private void prepareAndExecuteQuery() {
		try {
			// getQuery can throw MissingValueException when a clause lacks a value; it is caught
			// at the end and shown on the status line.
			query = queryEditor.getQuery();
			QueryClause subprojClause = null;
			String queryStr = query.getQueryString();
			try {
				// Projects are identified by display name, baselines and groupings by object spec.
				String template, obspec;
				if (invokedFromBaseline) {
					template = BASELINE_QUERY_TEMPLATE;
					obspec = baselineToCopy.getObjectSpec();
				}
				else if (invokedFromProjectGrouping) {
					template = PROJECTGROUPING_QUERY_TEMPLATE;
					obspec = projectGroupingToCopy.getObjectSpec();
				}
				else {
					template = PROJECT_QUERY_TEMPLATE;
					obspec = projectToCopy.getDisplayName();
				}
				// With the baseline template and object spec s, the clause is
				// is_project_in_baseline_of('s').
				String clauseText = MessageFormat.format(template, obspec);
				subprojClause = new QueryClause("%custom", clauseText);
				// A non-blank user query is joined as "userQuery and clause"; a blank one is
				// replaced by the clause alone.
				if (!StringUtils.isNullOrBlank(queryStr)) {
					queryStr = queryStr + " and " + clauseText;
				}
				else {
					queryStr = clauseText;
				}
			}
			catch (CcmException e) {
				getWarningSupport().reportError(e);
			}
			List<QueryClause> queryClauses = query.getQueryClauses();
			if (subprojClause != null) {
				// The clause list and the query string are updated together, so both describe the
				// same restricted query.
				queryClauses.add(subprojClause);
				query.setQueryClauses(queryClauses);
				query.setQueryString(queryStr);
			}
			executeQuery();
		}
		catch (MissingValueException e) {
			setStatusLineText(MessageFormat.format(GuiTools.getNotification("QUERY_MISSING_VALUE"), e.getMessage()));
		}
	}

	/**
	 * Create an initial query to search for subprojects, based on the "filter
	 * subprojects" choice made in the dialog: add a query clause filtering by the
	 * original release or component, or one matching all projects.
	 * @return the fully-populated query
	 */
	private QueryHelper createDefaultQuery() {
		QueryHelper initialQuery = new QueryHelper(QueryType.PROJECT_QUERY);
		List<QueryClause> qclauses = Factories.arrayList();
		// Baseline and grouping sources always start with the match-all clause; project sources
		// follow the subprojects choice.
		if (invokedFromBaseline || invokedFromProjectGrouping || copySubprojects.copyAllSubprojects()) {
			qclauses.add(new QueryClause("%all", ""));
		}
		else if (copySubprojects.copySameReleaseSubprojects()) {
			qclauses.add(new QueryClause("release", "=", originalReleaseValue));
		}
		else if (copySubprojects.copySameComponentSubprojects()) {
			// The local copy shadows the field; a release without the delimiter adds no clause,
			// leaving the clause list empty.
			String originalReleaseValue = this.originalReleaseValue;
			int index = originalReleaseValue.indexOf(CcmClient.getReleaseDelimiter());
			String component = null;
			if (index >= 0) {
				component = originalReleaseValue.substring(0, index);
			}
			if (component != null) {
				qclauses.add(new QueryClause("%component", "=", component));
			}
		}

		initialQuery.setQueryClauses(qclauses);
		return initialQuery;
	}

	private void executeQuery() {
		GuiTools.assertEventDispatchThread();
		// Old results and rows are cleared first, so a failed or cancelled run does not leave
		// stale entries.
		queryResults.clear();
	    this.chooseSubProjectsView.clear();
	    getStatusLine().statusLineClear();
	    Collection<String> displayedAttrs;
	    try
	    {
	      // Only the attributes of the displayed columns are requested, and this object is passed
	      // as the callback that later receives queryCallback or queryCancel.
	      displayedAttrs = this.chooseSubProjectsView.getColumnModel().getDisplayedAttributes();
	      this.query.setupExecute(displayedAttrs, this, getWarningSupport());
	    }
	    catch (CcmException e)
	    {
	      getWarningSupport().reportError(e);
	      return;
	    }
	    // The query button, editor and versions table are disabled until performQueryCallback or
	    // performQueryCancel re-enables them.
	    this.doQueryButton.setEnabled(false);
	    setStatusLineText(GuiTools.getNotification("QUERY_START"));
	    this.chooseSubProjectsView.setProgressText(MessageFormat.format(GuiTools.getLabel("QueryFinding"), new Object[] { this.query.getReturnType() }));
	    this.chooseSubProjectsView.setStopCommandLabel(GuiTools.getLabel("QueryStopButton"));
	    this.chooseSubProjectsView.showStopCommand();
	    // The stop command cancels the running query; a new listener is added on each execution.
	    this.chooseSubProjectsView.addStopCommandListener(new ActionListener()
	    {
	      public void actionPerformed(ActionEvent ae)
	      {
	    	  InteractiveCopyProjectCreator.this.query.cancelExecute();
	      }
	    });
	    if (this.queryEditor != null) {
	      this.queryEditor.setEnabled(false);
	    }
	    if (this.versionsObjectView != null) {
	      this.versionsObjectView.setEnabled(false);
	    }
	    this.chooseSubProjectsView.getBusyIndicator().setBusy(true);
	    // Results come back through queryCallback or queryCancel, which may be called off the
	    // Swing thread and therefore hand their work to it.
	    this.query.startExecute();
	}

	/**
	 * The query has completed (and may or may not have returned results). If it
	 * returned results, cache those results and load them into the table;
	 * enable/disable dialog controls as appropriate.
	 */
	@Override
	public void queryCallback() {
		// Called off the Swing thread, it reposts itself with invokeLater and returns, so
		// performQueryCallback always runs on the Swing thread.
		if (!SwingUtilities.isEventDispatchThread()) {
			SwingUtilities.invokeLater(new Runnable() {

				@Override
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
		// The raw results are cast to a collection of ClientProject through a checked cast.
		Collection<ClientProject> returned = GenericsUtils.checkedCollectionCast(ClientProject.class, query.getResults());
		// The result status is shown only when the query produced a result collection, even an
		// empty one.
		if (returned != null) {
			setStatusLineText(query.getResultStatus());
		}
		// Non-empty results are cached with every project marked, then displayed; otherwise the
		// view is cleared.
		if ((returned != null) && !returned.isEmpty()) {
			setQueryResults(returned);
			chooseSubProjectsView.displayObjects(queryResults);
		}
		else {
			chooseSubProjectsView.clear();
		}
		// Execution state is cleared before the controls are re-enabled for the next run.
		query.clearExecute();
		if (queryEditor != null) {
			queryEditor.setEnabled(true);
		}
		if (versionsObjectView != null) {
			versionsObjectView.setEnabled(true);
			// The versions table is refreshed because the set of projects may have changed.
			refreshVersionsTable(false);
		}
		setOkButtonStatus();
		chooseSubProjectsView.getBusyIndicator().setBusy(false);
		cancelAction.setEnabled(true);
		doQueryButton.setEnabled(true);
		getDialog().validate();
	}

	/**
	 * Store the results of the query in queryResults as ClientObjectWithProperties
	 * objects containing a project and the "marked-for-copy" property.
	 * @param queryResults
	 */
	private void setQueryResults(Collection<? extends ClientProject> queryResults) {
		// Every project starts marked for copy; the user can unmark entries in the view.
		this.queryResults.clear();
		for (ClientProject clientProject : queryResults) {
			ClientObjectWithProperties<ClientProject> cowp = new ClientObjectWithProperties<ClientProject>(clientProject);
			cowp.addProperty(MARKED_FOR_COPY_ATTR, Boolean.TRUE);
			this.queryResults.add(cowp);
		}
	}

	/**
	 * The query has been cancelled. Enable/disable dialog controls as
	 * appropriate.
	 */
	@Override
	public void queryCancel() {
		// Uses the same thread hand-off as queryCallback.
		if (!SwingUtilities.isEventDispatchThread()) {
			SwingUtilities.invokeLater(new Runnable() {

				@Override
				public void run() {
					performQueryCancel();
				}
			});
			return;
		}
		performQueryCancel();
	}

	private void performQueryCancel() {
		GuiTools.assertEventDispatchThread();
		// Unlike a completed query, cancelling leaves the cleared result list and view as they are
		// and only restores the controls.
		setStatusLineText(GuiTools.getNotification("QUERY_STOPPED"));
		query.clearExecute();
		if (queryEditor != null) {
			queryEditor.setEnabled(true);
		}
		if (versionsObjectView != null) {
			versionsObjectView.setEnabled(true);
			refreshVersionsTable(false);
		}
		setOkButtonStatus();
		chooseSubProjectsView.getBusyIndicator().setBusy(false);
		cancelAction.setEnabled(true);
		doQueryButton.setEnabled(true);
	}


	/**
	 * A per-project version from copyVersionsMap wins; if it is missing or empty, the version
	 * field text is used, or "" while the field shows its placeholder.
	 */
	public String getDefaultCopyVersion(String nameRoot) {
		String version = copyVersionsMap.get(nameRoot);
		if (version == null || version.isEmpty()) {
			version = versionField.isUsingDefault() ? "" : versionField.getText();
		}
		return version;
	}

	public boolean hasMarkedProjects() {
		for (ClientObjectWithProperties<ClientProject> cowp : queryResults) {
			// An entry without the property counts as unmarked.
			if ((cowp.getProperty(MARKED_FOR_COPY_ATTR) != null) && (Boolean) cowp.getProperty(MARKED_FOR_COPY_ATTR)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * The status text is set at once; the worker refreshes the table later.
	 */
	public void refreshVersionsTable(final boolean performInit) {
		getStatusLine().setStatusLineText(GuiTools.getNotification("GETTING_PROJECT_VERSIONS"));
		new RefreshVersionsWorker(this, performInit).execute();
	}

	@Override
	protected boolean shouldOKButtonBeEnabled() {
		// Reads the editor text rather than the selected item, so a release typed but not yet
		// committed counts.
		JTextComponent comp = (JTextComponent) releaseCombo.getEditor().getEditorComponent();
		boolean foundMarkedProject = true;
		// A project source never blocks OK here; baseline and grouping sources need at least one
		// marked result, and count as having none before the query view exists.
		if (!invokedFromProject) {
			foundMarkedProject = false;
			if (chooseSubProjectsView != null) {
				for (ClientObjectWithProperties<ClientProject> project : queryResults) {
					if ((project.getProperty(MARKED_FOR_COPY_ATTR) != null) && (Boolean) project.getProperty(MARKED_FOR_COPY_ATTR)) {
						foundMarkedProject = true;
						break;
					}
				}
			}
		}
		// OK needs release text that is non-empty and not the unset indicator, a selected purpose,
		// and, for non-project sources, a marked project.
		return (comp.getText() != null) && !comp.getText().equals("") && !comp.getText().equals(GuiTools.getLabelObject("UnsetAttributeIndicator"))
				&& (purposeChoices.getSelectedItem() != null) && foundMarkedProject;
	}

	@Override
	protected void setPurposeValues(String release, String filter) {
		// A null release, meaning "Use originals", is mapped to the source's release before
		// purposes are fetched.
		release = release == null ? originalReleaseValue : release;
		super.setPurposeValues(release, filter);
	}

	private List<ClientProject> getSelectedProjects() {
		List<ClientProject> copyProjects = Factories.arrayList();
		for (ClientObjectWithProperties<ClientProject> cowp : queryResults) {
			// Unboxes the flag directly; setQueryResults gives every cached entry this property.
			if ((Boolean) cowp.getProperty(MARKED_FOR_COPY_ATTR)) {
				copyProjects.add(cowp.getClientObject());
			}
		}
		return copyProjects;
	}

	private ProgressDialog createProgressDialog() {
		// The dialog is shown later on the Swing thread, because performCreate runs off it.
		final ProgressDialog dialog = ProgressDialog.create(getDialog());
		dialog.setOperationText(GuiTools.getNotification("CopyingProject"));
		SwingUtilities.invokeLater(new Runnable() {

			@Override
			public void run() {
				dialog.showDialog();
			}
		});
		return dialog;
	}

	@Override
	public String getRelease() {
		// Off the Swing thread, this method reruns itself on that thread through
		// SwingHelper.submit and returns the result.
		if (!SwingUtilities.isEventDispatchThread()) {
			return SwingHelper.submit(new Callable<String>() {

				@Override
				public String call() {
					return getRelease();
				}
			});
		}
		String release = super.getRelease();
		// Callers receive null rather than the "Use originals" label.
		if (release.equals(USE_ORIGINALS_VALUE)) {
			release = null;
		}
		return release;
	}

	private String getWorkareaPath() {
		String wapath = workAreapathField.getText();
		if (wapath.equals(USE_NO_WORKAREA)) {
			wapath = null;
		}
		return wapath;
	}

	private Object copyProjects(CcmCallable<Collection<ClientProject>> action) {
		// Must run off the Swing thread, because the copy call blocks until it finishes.
		GuiTools.assertNotEventDispatchThread();
		copiedProjects.clear();
		setStatusLineText(GuiTools.getNotification("CopyingProject"));
		if (PerformanceMonitor.isEnabled()) {
			PerformanceMonitor.startTimer("COPY_PROJECT");
		}
		getWarningSupport().clearStatusLines();
		try {
			copiedProjects.addAll(action.call());
		}
		catch (CcmException e) {
			// These exceptions mean the copy itself succeeded but the member update failed; the
			// error is reported as a warning and the new projects are looked up in the cache so
			// that getCopiedProjects still lists them.
			if ((e instanceof ProjectSingleCopySucceededButUpdateMembersException) || (e instanceof ProjectMultipleCopySucceededButUpdateMembersException)) {
				getWarningSupport().reportError(e);
				try {
					if (e instanceof ProjectSingleCopySucceededButUpdateMembersException) {
						ProjectSingleCopySucceededButUpdateMembersException pe = (ProjectSingleCopySucceededButUpdateMembersException) e;
						ClientProject project = ClientObjectCache.getClientObject(ClientProject.class, pe.getNewProject());
						copiedProjects.add(project);
					}
					else {
						ProjectMultipleCopySucceededButUpdateMembersException pe = (ProjectMultipleCopySucceededButUpdateMembersException) e;
						List<ClientProject> projects = ClientObjectCache.getClientObjects(ClientProject.class, pe.getNewProjects());
						copiedProjects.addAll(projects);
					}
				}
				catch (CcmException f) {
					// A failed cache lookup is reported through the message manager, and the
					// projects already collected are still returned.
					CcmClient.getMessageManager().reportError(f);
				}
			}
			else {
				// Any other failure is reported and null is returned in place of the collection.
				getErrorSupport().reportError(e);
				return null;
			}
		}
		finally {
			// The timer is stopped in the finally block, so it stops on every path, including the
			// early null return.
			if (PerformanceMonitor.isEnabled()) {
				PerformanceMonitor.stopTimer("COPY_PROJECT");
			}
		}
		// Returns the field collection itself, not a copy.
		return copiedProjects;
	}

	/**
	 * Copy a project from the currently selected copy origin.
	 * @return a collection of copied projects
	 */
	@Override
	protected Object performCreate() {
		// The progress dialog is created before the copy and handed to each checkout call as its
		// progress sink.
		final ProgressDialog progress = createProgressDialog();
		// Purpose and release are read once, before the action runs; getRelease hands its work to
		// the Swing thread when needed.
		final String purpose = getPurpose();
		final String release = getRelease();
		CcmCallable<Collection<ClientProject>> copyAction;
		// The branches are tried in order: baseline, project grouping, project in query builder
		// mode, then a plain project copy.
		if (invokedFromBaseline) {
			copyAction = new CcmCallable<Collection<ClientProject>>() {

				@Override
				public Collection<ClientProject> call() throws CcmException {
					// Copies only the marked query results, with per-project versions and the
					// default version.
					return baselineToCopy.checkOutProjects(CcmClient.getContext(), getSelectedProjects(), "", purpose, release, null, copyVersionsMap,
							getVersion(), getWorkareaPath(), updateNewProjects.isSelected(), progress);
				}
			};
		}
		else if (invokedFromProjectGrouping) {
			copyAction = new CcmCallable<Collection<ClientProject>>() {

				@Override
				public Collection<ClientProject> call() throws CcmException {
					return projectGroupingToCopy.checkOutProjects(CcmClient.getContext(), getSelectedProjects(), "", purpose, release, null, copyVersionsMap,
							getVersion(), getWorkareaPath(), updateNewProjects.isSelected(), progress);
				}
			};
		}
		else if (queryBuilderMode) {
			// A project source in query builder mode copies the marked subprojects picked by the
			// query.
			copyAction = new CcmCallable<Collection<ClientProject>>() {

				@Override
				public Collection<ClientProject> call() throws CcmException {
					return projectToCopy.checkOut(CcmClient.getContext(), projectToCopy, getSelectedProjects(), "", purpose, release, null, copyVersionsMap,
							getVersion(), updateNewProjects.isSelected(), contextProject, getWorkareaPath(), progress);
				}
			};
		}
		else {
			// The plain project copy returns a single project wrapped as a singleton collection;
			// the subprojects flags come straight from the combo choice.
			copyAction = new CcmCallable<Collection<ClientProject>>() {

				@Override
				public Collection<ClientProject> call() throws CcmException {
					return Collections.singleton(projectToCopy.checkOut(CcmClient.getContext(), projectToCopy, "", purpose, release, null, copyVersionsMap, getVersion(),
							copySubprojects.copySubprojects(), copySubprojects.copySameReleaseSubprojects(), copySubprojects.copySameComponentSubprojects(),
							updateNewProjects.isSelected(), contextProject, getWorkareaPath(), progress));
				}
			};
		}
		try {
			return copyProjects(copyAction);
		}
		finally {
			// The progress dialog is disposed on the Swing thread whether the copy succeeded or
			// threw.
			SwingUtilities.invokeLater(new Runnable() {

				@Override
				public void run() {
					progress.dispose();
				}
			});
		}
	}

	/**
	 * A null version is ignored and the field keeps its current text.
	 */
	public void setVersion(String version) {
		if (version != null) {
			versionField.setText(version);
		}
	}

	/**
	 * Returns "" while the placeholder is in use, so the placeholder text is never passed as a
	 * version.
	 */
	public String getVersion() {
		if (versionField.isUsingDefault()) {
			return "";
		}
		return versionField.getText();
	}

	/**
	 * Read-only view over copiedProjects, which the next copyProjects call clears and refills.
	 */
	public Collection<ClientProject> getCopiedProjects() {
		return Collections.unmodifiableCollection(copiedProjects);
	}

	public boolean isCopySubprojectsSelected() {
		return copySubprojects.copySubprojects();
	}

	@Override
	protected void cleanupObjectListeners() {
		super.cleanupObjectListeners();
		if (chooseSubProjectsView != null) {
			chooseSubProjectsView.clear();
		}
	}

	/**
	 * Returns the live list, so marks changed through it are seen by getSelectedProjects and the
	 * OK check.
	 */
	public List<ClientObjectWithProperties<ClientProject>> getQueryResults() {
		return queryResults;
	}

	public BasicObjectView<Object> getVersionsObjectView() {
		return versionsObjectView;
	}

	public void setOkButtonStatus() {
		setOkButtonEnabled(shouldOKButtonBeEnabled());
	}

	/**
	 * Reads false until the background setup has recognised a project source.
	 */
	public boolean isInvokedFromProject() {
		return invokedFromProject;
	}

	public boolean isInvokedFromProjectGrouping() {
		return invokedFromProjectGrouping;
	}

	public boolean isInvokedFromBaseline() {
		return invokedFromBaseline;
	}

	public List<String> getVersionInfo() {
		return versionInfo;
	}

	public Map<String, String> getCopyVersionsMap() {
		return copyVersionsMap;
	}

	public ClientProject getProjectToCopy() {
		return projectToCopy;
	}

	public ClientBaseline getBaselineToCopy() {
		return baselineToCopy;
	}

	public ClientProjectGrouping getProjectGroupingToCopy() {
		return projectGroupingToCopy;
	}

	public CopySubprojectChoices getCopySubprojects() {
		return copySubprojects;
	}

	public String getOriginalReleaseValue() {
		return originalReleaseValue;
	}


	/**
	 * True after switchToQueryBuilder has run for this dialog.
	 */
	public boolean isQueryBuilderMode() {
		return queryBuilderMode;
	}


}
