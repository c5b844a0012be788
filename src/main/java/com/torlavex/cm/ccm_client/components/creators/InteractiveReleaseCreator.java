/*
 * Builds a Swing dialog panel in which the user composes a release name from an editable component
 * combo, a delimiter and a release text field, then picks a baseline release, a description, a
 * parallel check mode, process rules and, when the database has DCM enabled, a DCM transfer flag.
 * Each text edit, combo selection and button press ends in updateGuiStates, which reruns the OK
 * rules in shouldOKButtonBeEnabled and shows the failing reason on the status line. When OK is
 * pressed, performCreate runs off the event dispatch thread and builds either a ReleaseCreateCmd
 * or a ReleaseCopyCmd, filling it through doSetReleaseValues. That method reads Swing state back
 * through SwingHelper.submit. Loading components, reading a copy source and expanding processes
 * all run in CcmSwingWorker instances, whose updateInterface applies the results on the event
 * thread.
 */
package com.torlavex.cm.ccm_client.components.creators;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.PaneManager;
import com.torlavex.cm.ccm_client.CcmClient;
import com.torlavex.cm.ccm_client.components.CMSTransferable;
import com.torlavex.cm.ccm_client.components.ClientObject;
import com.torlavex.cm.ccm_client.components.ClientObjectView;
import com.torlavex.cm.ccm_client.components.ClientProcess;
import com.torlavex.cm.ccm_client.components.ClientProcessRule;
import com.torlavex.cm.ccm_client.components.ClientRelease;
import com.torlavex.cm.ccm_client.components.ComboHelpAdapter;
import com.torlavex.cm.ccm_client.components.MultiLineTextArea;
import com.torlavex.cm.ccm_client.components.QueryCallbackInterface;
import com.torlavex.cm.ccm_client.components.ReleaseSelectionComboBox;
import com.torlavex.cm.ccm_client.components.TextDocument;
import com.torlavex.cm.ccm_client.components.TextFieldWithDefaultSize;
import info.clearthought.layout.TableLayout;
import com.torlavex.cm.ccm_client.models.ModelFactory;
import com.torlavex.cm.ccm_client.models.ReleaseSelectionComboBoxModel;
import com.torlavex.cm.ccm_client.panes.SelectProcessDialog;
import com.torlavex.cm.ccm_client.util.CcmClientErrorDef;
import com.torlavex.cm.ccm_client.util.CcmSelection;
import com.torlavex.cm.ccm_client.util.ErrorSupport;
import com.torlavex.cm.ccm_client.util.FilterDocument;
import com.torlavex.cm.ccm_client.util.GuiTools;
import com.torlavex.cm.ccm_client.util.PerformanceMonitor;
import com.torlavex.cm.ccm_client.util.cache.ClientObjectCache;
import com.torlavex.cm.ccm_client.util.threadpool.CcmSwingWorker;
import com.torlavex.cm.ccm_client.util.threadpool.SwingHelper;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.objectapi.CmRootImpl;
import com.torlavex.cm.objectapi.update.ProcessRule;
import com.torlavex.cm.objectapi.update.Release;
import com.torlavex.cm.objectapi.update.command.ReleaseCopyCmd;
import com.torlavex.cm.objectapi.update.command.ReleaseCreateCmd;
import com.torlavex.cm.util.EmptyRunnable;
import com.torlavex.cm.util.Factories;
import com.torlavex.cm.util.GenericsUtils;
import com.torlavex.cm.util.JavaUtils;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Point;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseEvent;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

import javax.swing.BorderFactory;
import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.JTextComponent;

/**
 * Allows users to create or copy releases.
 */
@Version("%full_filespec: InteractiveReleaseCreator.java,91:java:J#2 %")
public class InteractiveReleaseCreator extends InteractiveCreator implements QueryCallbackInterface {
  private static final long serialVersionUID = 1L;
  /**
   * Placeholder entry that means "nothing chosen" in the baseline and component combos. Code
   * compares against it with equals instead of testing for null.
   */
  public static final String unsetAttributeIndicator = GuiTools.getLabel("UnsetAttributeIndicator");
  private static final String RELEASE_DELIMITER = CcmClient.getReleaseDelimiter();
  /**
   * Limit for the release text. It sizes the field and, through isReleaseTextTooLong, disables OK
   * once the text has more than 32 characters.
   */
  private static final int COMPONENT_RELEASE_MAX_LENGTH = 32;
  /**
   * Limit for the typed component name. It sizes the editor's TextDocument and is checked in
   * isComponentNameTooLong.
   */
  private static final int COMPONENT_NAME_MAX_LENGTH = 64;
  /**
   * TableLayout treats sizes of 1 or more as absolute pixels, so each odd row in buildCreatePanel
   * is a 3 pixel gap.
   */
  private static final double COMPONENT_VERTICAL_GAP = 3;

  private final TextFieldWithDefaultSize componentReleaseText;

  private final JPanel copyCreatePanel = new JPanel();

  /**
   * The description of the component.
   */
  private final MultiLineTextArea componentDescription = new MultiLineTextArea(true);

  /**
   * The parallelVersionObject is a combobox with the values for parallel check
   * in's and check out's.
   */
  private final JComboBox parallelVersionObject = new JComboBox(getParallelRestrictionsComboBoxModel());

  /**
   * The select process button.
   */
  private final JButton selectProcessButton = new JButton(GuiTools.getLabel("SelectProcessLabel"));

  /**
   * The remove button.
   */
  private final JButton removeProcessButton = new JButton(GuiTools.getLabel("RemoveButtonLabel"));

  /**
   * The dcm checkbox.
   */
  private final JCheckBox dcmTransferCheck = new JCheckBox(GuiTools.getLabel("AllowDCMTransferLabel"), true);

  /**
   * Holds the component names shown in the editable component combo.
   */
  private final DefaultComboBoxModel componentValuesModel = new DefaultComboBoxModel();

  /**
   * This combo box will contain the baseline releases.
   */
  private ReleaseSelectionComboBox baselineReleaseCombo;

  /**
   * True only when the copy constructor is used. In that case performCreate always copies from the
   * baseline, and buildCreatePanel does not preset the baseline to the unset entry.
   */
  private final boolean copyFunction;

  /**
   * The created release.
   */
  protected ClientRelease createdRelease;

  // Set in createReleasePanel
  private JTextComponent componentsNameEditor;

  /**
   * Holds all the component names that exist in the database.
   */
  private final Collection<String> originalComponentsList = Factories.arrayList();

  /**
   * @see ProcessRuleClientObjectView
   */
  private final ClientObjectView<ClientProcessRule> tableManager;

  // The dialog layout is decided by database DCM option
  /**
   * Remember the database DCM enabled status for this session.
   */
  private final boolean databaseIsDcmEnabled;

  /**
   * Holds release-specific text about why the OK button should be disabled.
   */
  private String okDisabledReason;

  /**
   * Used as initial parameter in case this dialog is used for copy functions.
   */
  private ClientRelease sourceReleaseForCopy;

  /**
   * Shared by the component combo and both process buttons. It tells them apart by event source,
   * and events from the combo only trigger updateGuiStates.
   */
  private final ActionListener myActionListener;

  /**
   * Fills the component part of the name from the chosen baseline, or clears the name fields when
   * the baseline is set back to the unset entry.
   */
  private final ItemListener releaseComboItemListener;

  {
    // Instance initializers run after the superclass constructor and before the constructor
    // bodies, so these final fields exist before buildMainPanel is called from the shared
    // constructor.
    tableManager = new ProcessRuleClientObjectView("ccm.attributes.copy.create.release.all",
        ClientRelease.DEFAULT_AVAILABLE_DISPLAY_ATTRIBUTES,
        "ccm.attributes.copy.create.release.dcm",
        "ccm.attributes.copy.create.release.attributes.default",
        "name|purpose",
        "db.user.releasecreator.process.attributes",
        "db.user.releasecreator.process.additionalproperties",
        "user.releasecreator.process.column.sizes",
        false);
    
    // The field is created here because buildCreatePanel and createReleasePanel attach listeners
    // to it and place it.
    componentReleaseText = new TextFieldWithDefaultSize(GuiTools.getLabel("ClientReleaseCompitle"), COMPONENT_RELEASE_MAX_LENGTH);

    myActionListener = createActionListener();

    releaseComboItemListener = createItemListener();

  }

  /**
   * Construct a release creator.
   * @param el the error support facility of the parent panel.
   */
  public InteractiveReleaseCreator(ErrorSupport el) {
    // Create mode. No source release is kept, so copyRelease always looks up the baseline by name.
    this(false, el);
  }

  /**
   * Construct a release copy dialog.
   * <p>
   * The effect of this constructor is that the fields of the dialog
   * is initialized with the values from the release to be copied.
   * @param sourceReleaseForCopy the release object that is to be copied.
   * @param el the error support facility of the parent panel.
   */
  public InteractiveReleaseCreator(ClientRelease sourceReleaseForCopy, ErrorSupport el) {
    // The shared constructor runs first and calls buildMainPanel. The controls must exist by the
    // time the worker started by fillControlsFromRelease reaches updateInterface.
    this(true, el);
    // copyRelease compares the baseline name with this release's display name, so it can use the
    // source object directly instead of looking it up.
    this.sourceReleaseForCopy = sourceReleaseForCopy;
    fillControlsFromRelease(sourceReleaseForCopy);
  }

  // Shared constructor; the public ones select create or copy mode.
  private InteractiveReleaseCreator(boolean copyFunction, ErrorSupport el) {
    super("ccm.create.release.dialog.width",
        "ccm.create.release.dialog.height",
        el,
        "Create_Release_Dialog");
    this.copyFunction = copyFunction;
    // Read once per dialog. It decides whether the DCM checkbox is added and whether
    // isDcmValueSelected and setCheckBoxControl look at it.
    this.databaseIsDcmEnabled = CcmClient.isDCMInitialized();
    this.buildMainPanel();
  }

  /**
   * Lays out a two-column grid with labels in column 0 and controls in column 1. Rows 0, 2, 4, 6
   * and 8 hold baseline, name, description, parallel mode and the process buttons. Row 10 is the
   * FILL row, so the process rule table absorbs any extra height. Row 12 holds the DCM checkbox
   * and stays empty when DCM is off.
   */
  @Override
  protected JPanel buildCreatePanel() {
    // Column sizes first, then row sizes; odd rows are vertical gaps.
    double[][] columnIndex = { { TableLayout.PREFERRED, TableLayout.FILL },
        { TableLayout.PREFERRED, COMPONENT_VERTICAL_GAP //
            , TableLayout.PREFERRED, COMPONENT_VERTICAL_GAP //
            , TableLayout.PREFERRED, COMPONENT_VERTICAL_GAP //
            , TableLayout.PREFERRED, COMPONENT_VERTICAL_GAP //
            , TableLayout.PREFERRED, COMPONENT_VERTICAL_GAP //
            , TableLayout.FILL, COMPONENT_VERTICAL_GAP //
            , TableLayout.PREFERRED } };

    TableLayout layout = new TableLayout(columnIndex);
    copyCreatePanel.setLayout(layout);
    // Insets of 5 pixels on top, left and right, and none at the bottom.
    copyCreatePanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 0, 5));

    // Create the baseline release combo and add a listener to it.

    ReleaseSelectionComboBoxModel baselineModel = new ReleaseSelectionComboBoxModel(
        Collections.singletonList(unsetAttributeIndicator),
        ModelFactory.ReleaseRestriction.AllowAnyRelease);

    // The model puts the unset indicator in front of the release list and allows any release, so
    // the baseline can be left unset.
    baselineReleaseCombo = new ReleaseSelectionComboBox(baselineModel);

    JLabel baselineReleaseLabel = new JLabel(GuiTools.getFormattedLabel("BaselineReleaseLabel"));
    copyCreatePanel.add(baselineReleaseLabel, "0, 0");
    // The listener is attached before the preset below, so that preset reaches
    // releaseComboItemListener whenever it changes the selection.
    baselineReleaseCombo.addItemListener(releaseComboItemListener);

    // In copy mode the baseline comes from the source release through fillControlsFromRelease
    // instead.
    if (!copyFunction) {
      baselineReleaseCombo.setSelectedItem(GuiTools.getLabel("UnsetAttributeIndicator"));
    }

    copyCreatePanel.add(baselineReleaseCombo, "1, 0");

    // now we add the label for the complete name
    JLabel completeReleaseLabel = new JLabel(GuiTools.getFormattedLabel("NameLabel"));
    copyCreatePanel.add(completeReleaseLabel, "0, 2");

    // Assemble and add the release name
    JPanel releasePanel = createReleasePanel();
    copyCreatePanel.add(releasePanel, "1, 2");

    // Add the component description label
    JLabel componentDescriptionLabel = new JLabel(GuiTools.getFormattedLabel("FolderDescriptionLabel"));
    copyCreatePanel.add(componentDescriptionLabel, "0, 4");

    // remove tabs from description area
    componentDescription.setDocument(new FilterDocument("\t", " "));
    JScrollPane scrollpane = componentDescription.getHolder();
    copyCreatePanel.add(scrollpane, "1, 4");

    // Add the parallel versions label and name
    JLabel parallelVersionsLabel = new JLabel(GuiTools.getFormattedLabel("ParallelVersionsLabel"));
    copyCreatePanel.add(parallelVersionsLabel, "0, 6");
    copyCreatePanel.add(parallelVersionObject, "1, 6");

    // Add the process rules label, then button and list...
    JLabel processRuleLabel = new JLabel(GuiTools.getFormattedLabel("ProcessRulesLabel"));
    copyCreatePanel.add(processRuleLabel, "0, 8");
    JPanel buttonArea = createProcessButtonPanel();
    copyCreatePanel.add(buttonArea, "1, 8");

    tableManager.getTable().setRowSelectionAllowed(true);
    tableManager.setContext("selectionPane", PaneManager.CREATE_RELEASE_PANE);
    tableManager.setContext("selectionPaneInstance", getSelectionPane(502));

    // Spans columns 0 through 1 in the FILL row, so the table takes the full width.
    copyCreatePanel.add(tableManager, "0, 10, 1, 10");

    if (databaseIsDcmEnabled) {
      copyCreatePanel.add(dcmTransferCheck, "0, 12, 1, 12");
    }
    // Initialize the component/version combo
    populateComponentsCombo();

    // One listener instance serves both documents, so any edit to the release text or the typed
    // component name recomputes the OK state.
    UpdateGuiOnDocumentChange guesModifier = new UpdateGuiOnDocumentChange();

    componentReleaseText.getDocument().addDocumentListener(guesModifier);
    // It must be attached to the TextDocument that createReleasePanel installed. Replacing that
    // document afterwards would lose this listener.
    componentsNameEditor.getDocument().addDocumentListener(guesModifier);

    return copyCreatePanel;
  }

  /**
   * Construct the release to be created.
   * @return the resulting object, that is, the release object that was created.
   */
  @Override
  protected Object performCreate() throws CcmException {
    // Must run off the event dispatch thread, because doSetReleaseValues and getProcessRules wait
    // on Swing work through SwingHelper.submit.
    GuiTools.assertNotEventDispatchThread();

    String componentName = "";
    String componentReleaseName = "";

    try {
      // create-release/copy-release
      String componentStr = (String) componentValuesModel.getSelectedItem();
      // A missing selection and the unset entry both count as no component.
      componentName = componentStr == null || componentStr.equals(unsetAttributeIndicator) ? "" : componentStr;

      componentReleaseName = componentReleaseText.getText();

      // assemble the full name (component + version)
      String fullName = componentName.trim();
      // Example: component "editor", delimiter D and release text " 1.0 " give "editor" + D +
      // "1.0". An empty component gives just "1.0", with no leading delimiter.
      if (!JavaUtils.isEmpty(fullName)) {
        fullName += RELEASE_DELIMITER;
      }
      fullName += componentReleaseName.trim();

      // Copy mode never builds from scratch. The release is always derived from the currently
      // selected baseline.
      if (copyFunction) // init with source attr
      { // copy-release------------------------------------------------
        createdRelease = ClientRelease.createCopyRelease(copyRelease(getBaselineRelease(), fullName), getReleaseName());
      } else { // create-release----------------------------------------------
        // A typed name that is not in originalComponentsList, or no name at all, starts a fresh
        // release. shouldOKButtonBeEnabled does not require a baseline on this path.
        if (isNewComponent()) { // it is new compont, we initialize everything.
          if (componentName != null && (componentName.trim().length() == 0 || componentName.equals(GuiTools.getLabel("UnsetAttributeIndicator")))) {
            String releaseText = componentReleaseText.getText();
            fullName = releaseText.trim();
          }
          createdRelease = ClientRelease.createCopyRelease(createRelease(fullName), getReleaseName());

        } else { // adde new rls: copy rls
          // The component already exists, so the new release is copied from the baseline.
          // shouldOKButtonBeEnabled has already required a baseline here.
          createdRelease = ClientRelease.createCopyRelease(copyRelease(getBaselineRelease(), fullName), getReleaseName());
        }

      }
      // Only a non-null result is added to the cache's active releases, under the trimmed full
      // name.
      if (createdRelease != null) {
        CcmClient.getDBCache().addActiveRelease(fullName);
      }

    } catch (CcmException ex) {
      getErrorSupport().reportError(ex);
      CcmClient.getMessageManager().reportError(ex);
      return null;
    }

    return createdRelease;
  }

  /**
   * Copies every dialog setting onto the command. It is called from off the event thread for both
   * create and copy, since ReleaseCopyCmd is passed here as a ReleaseCreateCmd.
   */
  private void doSetReleaseValues(ReleaseCreateCmd releaseCreateCmd) {
    GuiTools.assertNotEventDispatchThread();

    // The combo is read on the event thread through SwingHelper.submit, and this thread uses the
    // returned label.
    String parallelControl = SwingHelper.submit(new Callable<String>() {
      public String call() {
        return parallelVersionObject.getSelectedItem().toString();
      }
    });

    Release.ParallelCheckMode parallelMode;

    // The selected label is mapped back to a mode. The combo only ever holds the three labels from
    // getParallelRestrictionsComboBoxModel, so the final branch asserts the third.
    if (parallelControl.equals(GuiTools.getLabel("AllowBothParallelCheckOutAndCheckIn"))) {
      parallelMode = Release.ParallelCheckMode.CheckInAndCheckOut;
    } else if (parallelControl.equals(GuiTools.getLabel("AllowParallelCheckOut,ButDisallowParallelCheckIn"))) {
      parallelMode = Release.ParallelCheckMode.CheckOutOnly;
    } else {
      assert parallelControl.equals(GuiTools.getLabel("DisallowBothParallelCheckOutAndCheckIn"));
      parallelMode = Release.ParallelCheckMode.Neither;
    }

    // The baseline is only set on the command when a real release is chosen. The unset entry
    // leaves the command's own baseline untouched.
    if (baselineReleaseCombo.getSelectedItem() != null && !baselineReleaseCombo.getSelectedItem().toString().equals(GuiTools.getLabel("UnsetAttributeIndicator"))) {
      releaseCreateCmd.setBaseline(baselineReleaseCombo.getSelectedItem().toString());
    }
    // The setters chain on the returned command. The manager is the current user, the release is
    // always active, and the DCM flag is false whenever DCM is off.
    releaseCreateCmd.setDescription(componentDescription.getText()).
        setAllowDcmTransfers(isDcmValueSelected()).
        setManager(CcmClient.getContext().getUsername()).
        setActive(true).
        setValidProcessRules(getProcessRules()).
        setParallelCheckMode(parallelMode);
  }

  /**
   * Resolves the baseline name to a Release, asks it for a copy command named fullName, and fills
   * that command from the dialog. The status line shows a message before and after.
   */
  private ReleaseCreateCmd copyRelease(String baselineReleaseString, String fullName) throws CcmException {
    GuiTools.assertNotEventDispatchThread();
    getStatusLine().setStatusLineText(GuiTools.getNotification("CopiyingRelease"));
    ReleaseCopyCmd releaseCopyCmd = null;

    Release baselineRelease = null;

    // When the baseline still names the copy source, the source's controlled object is reused and
    // no lookup by name is needed.
    if (sourceReleaseForCopy != null && baselineReleaseString.equals(sourceReleaseForCopy.getDisplayName())) {
      baselineRelease = sourceReleaseForCopy.getControlledObject();
    } else {
      baselineRelease = CmRootImpl.getInstance().releaseUtils().getReleaseForReleaseName(CcmClient.getContext(), baselineReleaseString, null);
      // An unknown baseline name becomes REQUESTED_RELEASE_NOT_FOUND, with the name passed as both
      // message arguments. performCreate catches and reports it.
      if (baselineRelease == null) {
        String[] baseReleaseAry = { baselineReleaseString };
        CcmError err = new CcmError(CcmClientErrorDef.REQUESTED_RELEASE_NOT_FOUND, baseReleaseAry, baseReleaseAry, null);
        CcmException ex = new CcmException(err);
        throw ex;
      }
    }

    releaseCopyCmd = baselineRelease.getReleaseCopyCmd(CcmClient.getContext(), fullName);
    doSetReleaseValues(releaseCopyCmd);

    getStatusLine().setStatusLineText(GuiTools.getNotification("CopyingReleaseMessage"));

    return releaseCopyCmd;
  }

  /**
   * Builds a create command for a new release from the release utilities, then fills it the same
   * way as a copy.
   */
  private ReleaseCreateCmd createRelease(String fullName) throws CcmException {
    GuiTools.assertNotEventDispatchThread();
    getStatusLine().setStatusLineText(GuiTools.getNotification("CREATING RELEASE"));

    ReleaseCreateCmd releaseCreateCmd = CmRootImpl.getInstance().releaseUtils().getReleaseCreateCmd(CcmClient.getContext(), fullName);
    doSetReleaseValues(releaseCreateCmd);

    return releaseCreateCmd;
  }

  /**
   * Required by QueryCallbackInterface. This dialog has nothing to do when a query completes.
   */
  public void queryCallback() {
  }

  /**
   * Cancel query operation. When called outside the event dispatch thread,
   * the call is re-dispatched onto it.
   */
  public void queryCancel() {
    if (!SwingUtilities.isEventDispatchThread()) {
      SwingUtilities.invokeLater(new Runnable() {
        public void run() {
          queryCancel();
        }
      });
      return;
    }
    // The "QUERY" timer is only touched when performance monitoring is on.
    if (PerformanceMonitor.isEnabled()) {
      PerformanceMonitor.cancelTimer("QUERY");
    }
    String queryStopped = GuiTools.getNotification("QUERY_STOPPED");
    getStatusLine().setStatusLineText(queryStopped);
  }

  /**
   * Whether the release part of the name is empty or still shows its default text.
   */
  private boolean isComponentReleaseUnset() {
    String componentReleaseStr = componentReleaseText.getText();
    // A field that still shows its default text counts as empty, just as zero-length text does.
    return componentReleaseStr.length() == 0 || componentReleaseStr.equals(componentReleaseText.getDefaultValue());
  }

  /**
   * Determine whether the OK button should be enabled, that is, whether all
   * necessary fields have been set.
   * @return true if the OK button should be enabled.
   */
  @Override
  protected final boolean shouldOKButtonBeEnabled() {
    // The result is written to okDisabledReason as a side effect, and updateGuiStates reads it
    // right after the call. Later checks overwrite earlier reasons. For example, an existing
    // component with no baseline gives noBaseLineReleaseFound, but 40 characters of release text
    // replace that with ReleaseTextMaxCharMessage.
    GuiTools.assertEventDispatchThread();
    okDisabledReason = null;
    // isNewComponent returns false before createReleasePanel has run, so early calls take the
    // existing-component branch and require a baseline.
    if (isNewComponent()) {
      if (isComponentReleaseUnset()) {
        okDisabledReason = GuiTools.getNotification("noReleaseTextFound");
      }
    } else {
      // getBaselineRelease maps a null selection to the unset indicator, so this equals check also
      // covers no selection.
      if (getBaselineRelease().equals(unsetAttributeIndicator)) {
        okDisabledReason = GuiTools.getNotification("noBaseLineReleaseFound");
      } else if (isComponentReleaseUnset()) {
        okDisabledReason = GuiTools.getNotification("noReleaseTextFound");
      }
    }

    if (isReleaseTextTooLong() || isComponentNameTooLong()) {
      okDisabledReason = GuiTools.getNotification("ReleaseTextMaxCharMessage");
    }

    return okDisabledReason == null;
  }

  /**
   * Display the dialog.
   * @param parent the dialog parent window.
   */
  public void showDialog(Component parent) {
    GuiTools.assertEventDispatchThread();
    // EmptyRunnable means nothing extra runs on the superclass callback.
    super.showDialog(parent, GuiTools.getLabel("CreateRelease"), EmptyRunnable.instance);
  }

  /**
   * Creates the panel for the release name: an editable component combo,
   * the release delimiter and the release text field.
   * @return the release name panel
   */
  private JPanel createReleasePanel() {
    JPanel releasePanel = new JPanel();

    // Three columns: the combo, the delimiter label at its preferred width, and the release text.
    // TableLayout splits the leftover width between the two FILL columns.
    double[][] columnIndex = { { TableLayout.FILL, TableLayout.PREFERRED, TableLayout.FILL },
        { TableLayout.FILL } };

    TableLayout layout = new TableLayout(columnIndex);
    releasePanel.setLayout(layout);

    JComboBox componentCombo = new JComboBox(componentValuesModel);
    // Editable, so the user can type a component that is not in the list. isNewComponent then
    // treats it as new.
    componentCombo.setEditable(true);
    componentCombo.addActionListener(myActionListener);

    ComboHelpAdapter.installComboHelpAdapter(componentCombo,
        unsetAttributeIndicator,
        GuiTools.getLabel("ClientReleaseComponentName"),
        Color.LIGHT_GRAY);

    // Prevent the combo box from resizing when something long is added to it,
    // such an entry and the editor becomes much too long
    componentCombo.setPrototypeDisplayValue("***************************************");

    // The editor component of an editable JComboBox is a text field. Replacing its document with a
    // TextDocument caps typed names at 64 characters.
    componentsNameEditor = (JTextComponent) componentCombo.getEditor().getEditorComponent();
    componentsNameEditor.setDocument(new TextDocument(COMPONENT_NAME_MAX_LENGTH));

    // Selecting everything on focus lets typing replace the current component name instead of
    // appending to it.
    componentsNameEditor.addFocusListener(new FocusAdapter() {
      @Override
      public void focusGained(FocusEvent e) {
        componentsNameEditor.selectAll();
      }
    });

    JLabel deliter = new JLabel(RELEASE_DELIMITER);
    deliter.setBorder(BorderFactory.createEmptyBorder(0, 3, 0, 3));

    componentReleaseText.addFocusListener(new FocusAdapter() {
      @Override
      public void focusGained(FocusEvent e) {
        // Leaves the default state as soon as the user enters the field.
        componentReleaseText.setDefault(false);
      }
    });

    releasePanel.add(componentCombo, "0, 0");
    releasePanel.add(deliter, "1, 0");
    releasePanel.add(componentReleaseText, "2, 0");

    return releasePanel;
  }

  /**
   * Create a panel with the Remove and Select buttons in it.
   * @return the panel.
   */
  private JPanel createProcessButtonPanel() {
    GuiTools.assertEventDispatchThread();
    JPanel labelPlusButtonsPanel = new JPanel(new FlowLayout(FlowLayout.TRAILING, 5, 0));

    selectProcessButton.addActionListener(myActionListener);

    labelPlusButtonsPanel.add(selectProcessButton);

    removeProcessButton.addActionListener(myActionListener);
    // Starts disabled. mouseClicked enables it once a row is selected, and fillControlsFromRelease
    // enables it when the copy source has rules.
    removeProcessButton.setEnabled(false);
    labelPlusButtonsPanel.add(removeProcessButton);

    return labelPlusButtonsPanel;
  }

  private ActionListener createActionListener() {
    return new ActionListener() {
      public void actionPerformed(ActionEvent event) {
        GuiTools.assertEventDispatchThread();
        if (event.getSource().equals(selectProcessButton)) {
          // The process dialog is seeded with the release name as it currently stands.
          SelectProcessDialog selectProcessDialog = new SelectProcessDialog(getReleaseName());

          if (selectProcessDialog.showDialog(copyCreatePanel) == SelectProcessDialog.OK_PRESSED) {
            ClientProcess selectedProcess = selectProcessDialog.getSelectedProcess();
            // The selected process is read before the dialog's selection is cleared, because the
            // clear would otherwise lose it.
            selectProcessDialog.clearSelectedProcess();

            // Loads the process's rules in the background and replaces the table contents.
            fillAllProcessRules(selectedProcess);
          }
        } else if (event.getSource().equals(removeProcessButton)) {
          // Keeps every row that is not selected and redisplays the rest. Remove is then disabled,
          // since no selection is left.
          Collection<ClientProcessRule> availableProcessRules = Factories.arrayList();

          availableProcessRules.addAll(tableManager.getRowObjects());
          availableProcessRules.removeAll(tableManager.getSelectedObjects());
          tableManager.displayObjects(availableProcessRules);
          removeProcessButton.setEnabled(false);
        }

        // Runs for both buttons and for combo actions, keeping the OK button and status line
        // current.
        updateGuiStates();
      }
    };
  }

  private ItemListener createItemListener() {
    return new ItemListener() {
      public void itemStateChanged(ItemEvent event) {
        int state = event.getStateChange();

        // Changing the selection also fires a DESELECTED event for the old item. Only the newly
        // selected item is acted on.
        if (state == ItemEvent.SELECTED) {
          String baselineStr = getBaselineRelease();
          if (baselineStr.equals(unsetAttributeIndicator)) {
            // Back to unset: the component selection and release text are cleared, so the name has
            // to be entered again.
            componentValuesModel.setSelectedItem(null);
            componentReleaseText.setText("");
          } else {
            setReleaseNameValues(baselineStr.toString());
          }
        }
      }
    };
  }

  private ComboBoxModel getParallelRestrictionsComboBoxModel() {
    DefaultComboBoxModel model = new DefaultComboBoxModel();

    // DefaultComboBoxModel selects the first element added, so new releases default to allowing
    // parallel check out but not check in.
    model.addElement(GuiTools.getLabel("AllowParallelCheckOut,ButDisallowParallelCheckIn"));
    model.addElement(GuiTools.getLabel("AllowBothParallelCheckOutAndCheckIn"));
    model.addElement(GuiTools.getLabel("DisallowBothParallelCheckOutAndCheckIn"));

    return model;
  }

  /**
   * Appends in iteration order without removing duplicates. Callers rely on this for the
   * placeholder and the loaded component list.
   */
  private static void addAllToModel(DefaultComboBoxModel model, Collection<? extends Object> newElements) {
    for (Object element : newElements) {
      model.addElement(element);
    }
  }

  private void populateComponentsCombo() {
    GuiTools.assertEventDispatchThread();
    // A loading placeholder is shown until the worker finishes. updateInterface removes it
    // afterwards.
    addAllToModel(componentValuesModel, Collections.singletonList(GuiTools.getLabel("LoadingComponents")));

    new CcmSwingWorker<Collection<String>>(getBusyIndicator()) {
      @Override
      public Collection<String> doInBackground() throws CcmException {
        // The list is rebuilt from scratch, with the unset indicator first and then every
        // component from the database cache. isNewComponent treats names outside this list as new.
        originalComponentsList.clear();
        originalComponentsList.add(unsetAttributeIndicator);
        originalComponentsList.addAll(CcmClient.getDBCache().getAllComponents());
        return originalComponentsList;
      }

      @Override
      public void updateInterface(Collection<String> newComponents) {
        // Components are appended after the placeholder, and the placeholder is removed only then,
        // so the combo never looks empty in between.
        addAllToModel(componentValuesModel, newComponents);
        componentValuesModel.removeElement(GuiTools.getLabel("LoadingComponents"));
        getStatusLine().setStatusLineText(GuiTools.getNotification("noReleaseTextFound"));
      }
    }.execute();
  }

  /**
   * Selects the component part of a baseline name. Example: "editor" + D + "2.0" selects "editor".
   * A name with no delimiter, or one that starts with it (index 0), selects the unset entry. The
   * release text is not taken from the baseline.
   */
  private void setReleaseNameValues(String baselineRelease) {
    GuiTools.assertEventDispatchThread();
    // Find the component
    int delimiterIndex = baselineRelease.indexOf(RELEASE_DELIMITER);
    if (delimiterIndex > 0) {
      String component = baselineRelease.substring(0, delimiterIndex);
      componentValuesModel.setSelectedItem(component);
    } else {
      componentValuesModel.setSelectedItem(GuiTools.getLabel("UnsetAttributeIndicator"));
    }

    // Only non-empty text is checked. The field is marked default when its text equals the default
    // value.
    if (componentReleaseText.getText().length() > 0) {
      componentReleaseText.setDefault(componentReleaseText.getText().equals(componentReleaseText.getDefaultValue()));
    }

    updateGuiStates();
  }

  /**
   * Set the field values from the release. This is done in the situation of
   * a copy operation.
   * <p>
   * This is done in two stages since user interface values can only be set
   * in the event dispatch thread.
   * @param sourceRls release object from which the field values are to be
   * taken.
   */
  private void fillControlsFromRelease(ClientRelease sourceRls) {
    GuiTools.assertEventDispatchThread();
    // Reads the source release in the background. The worker fields below carry the results to
    // updateInterface on the event thread.
    new CcmSwingWorker<String>(getBusyIndicator(), getErrorSupport()) {
      private boolean dcmAllowed;

      private String description;

      private String baselineName;

      private Release.ParallelCheckMode parallelMode;
      
      private Collection<ClientProcessRule> processRules;

      @Override
      public String doInBackground() throws CcmException {
        String componentReleaseStr = sourceRls.getDisplayName();    
        Release rls = sourceRls.getControlledObject();  
            
        // Find the component name in componentReleaseStr.
        String component = "";
        // Keeps the component prefix together with the delimiter. Example: display name "editor" +
        // D + "1.0" gives "editor" + D. A name with no delimiter gives "".
        int index = componentReleaseStr.indexOf(RELEASE_DELIMITER);
        if (index > 0) {
          component = componentReleaseStr.substring(0, index);
          component = component + RELEASE_DELIMITER;
        }
        
        // The copy command is only used here to read the source's attributes. The name passed is
        // the component prefix.
        ReleaseCopyCmd releaseCopyCmd = rls.getReleaseCopyCmd(CcmClient.getContext(), component);
        description = releaseCopyCmd.getDescription();
        baselineName = releaseCopyCmd.getBaseline();
        parallelMode = releaseCopyCmd.getParallelCheckMode();
        processRules = convertToClientProcessRule(releaseCopyCmd.getValidProcessRules());
        dcmAllowed = releaseCopyCmd.isAllowDcmTransfers();
         
        return component;
      }
      @Override
      public void updateInterface(String component) {
        if (description != null) {
          componentDescription.setText(description);
        }
        if (baselineName != null) {
          // Setting the baseline fires releaseComboItemListener, which can change the component
          // selection. The component is therefore set afterwards, further below.
          setBaselineRelease(baselineName);
        }
        // Moves the parallel combo to the label that matches the source mode. This is the inverse
        // of the mapping in doSetReleaseValues.
        switch (parallelMode) {
          case Neither:
            parallelVersionObject.setSelectedItem(GuiTools.getLabel("DisallowBothParallelCheckOutAndCheckIn"));
            break;
          case CheckOutOnly:
            parallelVersionObject.setSelectedItem(GuiTools.getLabel("AllowParallelCheckOut,ButDisallowParallelCheckIn"));
            break;
          case CheckInAndCheckOut:
            parallelVersionObject.setSelectedItem(GuiTools.getLabel("AllowBothParallelCheckOutAndCheckIn"));
            break;
          default:
            assert false : "Unhandled parallel mode value";
            break;
        }
        
        // An empty rule list leaves the table and the remove button as they are.
        if (!processRules.isEmpty()) {
          tableManager.displayObjects(processRules);
          if (!removeProcessButton.isEnabled()) {
            removeProcessButton.setEnabled(true);
          }
        }

        // The component string from doInBackground ends with the delimiter, so any non-empty one
        // has an index of 0 or more and is cut back to the bare name. "" selects the unset entry.
        int delimiterIndex = component.indexOf(RELEASE_DELIMITER);
        if (delimiterIndex >= 0) {
          component = component.substring(0, delimiterIndex);
          componentValuesModel.setSelectedItem(component);
        } else {
          componentValuesModel.setSelectedItem(GuiTools.getLabel("UnsetAttributeIndicator"));
        }

        componentReleaseText.setDefault(componentReleaseText.getText().equals(componentReleaseText.getDefaultValue()));
        // The field leaves its default state before updateGuiStates rechecks OK.
        componentReleaseText.setDefault(false);

        // Has no effect when DCM is off, because the checkbox is not in the layout.
        setCheckBoxControl(dcmAllowed);
        // now let's check the ok button.
        updateGuiStates();

        // the text filed can be empty
        if (componentReleaseText.getText().length() > 0) {
          componentReleaseText.setDefault(componentReleaseText.getText().equals(componentReleaseText.getDefaultValue()));
        }
      };
    }.execute();
  }

  private void setCheckBoxControl(boolean value) {
    // The checkbox is only in the layout when DCM is enabled, so its state is left alone
    // otherwise.
    if (databaseIsDcmEnabled) {
      dcmTransferCheck.setSelected(value);
    }
  }

  /**
   * If DCM is initialized this field reflects if it is checked or not.
   * @return whether DCM transfers are selected; false if DCM is not enabled.
   */
  protected boolean isDcmValueSelected() {
    if (databaseIsDcmEnabled) {
      return dcmTransferCheck.isSelected();
    } else {
      return false;
    }
  }

  private void updateGuiStates() {
    GuiTools.assertEventDispatchThread();
    // This is the only place the OK button and its status message are kept in sync.
    // okDisabledReason was filled by the call just made.
    boolean okValue = shouldOKButtonBeEnabled();
    if (!okValue) {
      getStatusLine().setStatusLineText(okDisabledReason);
    } else {
      getStatusLine().statusLineClear();
    }
    setOkButtonEnabled(okValue);
  }

  protected String getDescription() {
    return componentDescription.getText();
  }

  protected Release.ParallelCheckMode getParallelCheckMode() {
    // The comparison ignores case. Any label other than the first two falls through to Neither.
    if (parallelVersionObject.getSelectedItem().toString().equalsIgnoreCase(GuiTools.getLabel("AllowBothParallelCheckOutAndCheckIn"))) {
      return Release.ParallelCheckMode.CheckInAndCheckOut;
    } else if (parallelVersionObject.getSelectedItem().toString().equalsIgnoreCase(GuiTools.getLabel("AllowParallelCheckOut,ButDisallowParallelCheckIn"))) {
      return Release.ParallelCheckMode.CheckOutOnly;
    } else {
      return Release.ParallelCheckMode.Neither;
    }
  }

  /**
   * Is the current name of the directory/component a new one. Or an existing
   * one?
   */
  private boolean isNewComponent() {
    // Before createReleasePanel runs there is no editor yet, so the component is treated as
    // existing.
    if (componentsNameEditor == null) {
      // We're still initializing
      return false;
    }
    // Uses the typed editor text, not the model's selected item, so a name that is being typed
    // counts immediately.
    String componentName = componentsNameEditor.getText();
    if (componentName.equals(unsetAttributeIndicator)) {
      return true;
    }

    if (componentName.length() == 0) {
      return true;
    }

    // Until populateComponentsCombo finishes, the list may be empty and any typed name counts as
    // new.
    return !originalComponentsList.contains(componentName);
  }

  private boolean isReleaseTextTooLong() {
    String releaseText = componentReleaseText.getText();
    return releaseText.length() > COMPONENT_RELEASE_MAX_LENGTH;
  }

  private boolean isComponentNameTooLong() {
    if (componentsNameEditor == null) { // We're still initializing
      return false;
    }
    String componentName = componentsNameEditor.getText();
    return componentName.length() > COMPONENT_NAME_MAX_LENGTH;
  }

  /**
   * The full name of the release: component, release delimiter and release text.
   */
  protected String getReleaseName() {
    // Example: component "editor" and text "1.0" give "editor" + D + "1.0". A null, blank or unset
    // component gives just "1.0". The text is not trimmed here, unlike the fullName in
    // performCreate.
    String releaseText = "";

    String comp = (String) componentValuesModel.getSelectedItem();

    if (comp != null) {
      releaseText = componentReleaseText.getText();
      releaseText = comp + RELEASE_DELIMITER + releaseText;
      if (comp.trim().length() == 0 || comp.equals(unsetAttributeIndicator)) {
        releaseText = componentReleaseText.getText();
      }
    } else {
      releaseText = componentReleaseText.getText();
    }

    return releaseText;
  }

  /**
   * Called from doSetReleaseValues off the event thread, so the table rows are fetched through
   * SwingHelper.submit. Each row is unwrapped to its ProcessRule in table order.
   */
  protected Collection<ProcessRule> getProcessRules() {
    Collection<ClientProcessRule> clientProcessRules = new ArrayList<ClientProcessRule>();
    Collection<ProcessRule> processRules = new ArrayList<ProcessRule>();

    clientProcessRules.addAll(SwingHelper.submit(new Callable<List<ClientProcessRule>>() {
      public List<ClientProcessRule> call() {
        return tableManager.getRowObjects();
      }
    }));
    for (ClientProcessRule clientProcessRule : clientProcessRules) {
      processRules.add(clientProcessRule.getControlledObject());
    }
    return processRules;
  }

  /**
   * Wraps each ProcessRule in its cached ClientProcessRule. The first CcmException is reported and
   * the rules converted before it are returned.
   */
  private Collection<ClientProcessRule> convertToClientProcessRule(Collection<? extends ProcessRule> processRules) {
    Collection<ClientProcessRule> clientProcessRules = Factories.arrayList();
    try {
      for (ProcessRule processRule : processRules) {
        clientProcessRules.add(ClientObjectCache.getClientObject(ClientProcessRule.class, processRule));
      }
    } catch (CcmException e) {
      getErrorSupport().reportError(e);
    }
    return clientProcessRules;
  }

  /**
   * Replaces the table contents with the process's rules. A drop onto the table merges instead.
   */
  private void fillAllProcessRules(final ClientProcess clientProcess) {
    new CcmSwingWorker<Collection<ClientProcessRule>>(getBusyIndicator(), getErrorSupport()) {
      @Override
      public Collection<ClientProcessRule> doInBackground() throws CcmException {
        return clientProcess.getProcessRules();
      }

      @Override
      public void updateInterface(Collection<ClientProcessRule> processRules) {
        tableManager.clear();
        tableManager.displayObjects(processRules);
      }
    }.execute();
  }

  public void setBaselineRelease(String baseline) {
    // Fires releaseComboItemListener whenever the selection actually changes.
    baselineReleaseCombo.setSelectedItem(baseline);
  }

  public String getBaselineRelease() {
    String baseline;
    // A null selection is reported as the unset indicator, so callers can compare with equals
    // without checking for null.
    if (baselineReleaseCombo.getSelectedItem() == null) {
      baseline = unsetAttributeIndicator;
    } else {
      baseline = (String) baselineReleaseCombo.getSelectedItem();
    }
    return baseline;
  }

  @Override
  protected void cleanupObjectListeners() {
    super.cleanupObjectListeners();
    // Clears and detaches the rule table, then cleans up the release text field after the
    // superclass cleanup.
    if (tableManager != null) {
      tableManager.clear();
      tableManager.removeTable();
    }
    componentReleaseText.cleanup();
  }

  /**
   * Routes insert, remove and attribute changes alike to updateGuiStates.
   */
  private final class UpdateGuiOnDocumentChange implements DocumentListener {
    public void changedUpdate(DocumentEvent e) {
      updateGuiStates();
    }

    public void insertUpdate(DocumentEvent e) {
      updateGuiStates();
    }

    public void removeUpdate(DocumentEvent e) {
      updateGuiStates();
    }
  }

  /**
   * View for the process rules of this release creator dialog.
   */
  private class ProcessRuleClientObjectView extends ClientObjectView<ClientProcessRule> implements CMSTransferable.Droppable
  {
    /**
     * Drop target for the rule table. It accepts processes and process rules dragged within the
     * client and adds their rules to the rows already shown.
     */
    private static final long serialVersionUID = 1L;

    public ProcessRuleClientObjectView(String allKey, String displayAttributes, String dcmKey, String defaultAttributesKey,
        String nameColumns, String attributesKey, String additionalPropertiesKey,
        String columnSizesKey, boolean dcmAttributes) {
      super(allKey, displayAttributes, dcmKey, defaultAttributesKey, nameColumns, attributesKey, additionalPropertiesKey,
          columnSizesKey, dcmAttributes, InteractiveReleaseCreator.this.getErrorSupport());
    }

    @Override
    public boolean canPerformAction(int action, Point location) {
      GuiTools.assertEventDispatchThread();
      // Acceptance is decided from the client-wide drag set. The action and location are not used.
      Transferable transferable = CcmClient.getCMSDragSet().getTransferable();
      if (transferable == null) {
        return false;
      }
      try {
        // Only the first selection decides whether the drop is accepted.
        Collection<CcmSelection> selections = getSelections(transferable);
        for (CcmSelection selection : selections) {
          ClientObject clientObject = (ClientObject) selection.getObject();
          return clientObject instanceof ClientProcess || clientObject instanceof ClientProcessRule;
        }
        return false; // nothing selected
      } catch (CcmException e) {
        getErrorSupport().reportError(e);
        return false;
      }
    }

    private Collection<CcmSelection> getSelections(Transferable transferable) throws CcmException {
      try {
        // Reads the selection flavor and checks every element against CcmSelection. Flavor and I/O
        // failures become INTERNAL_ERROR exceptions for the callers to report.
        return GenericsUtils.checkedCollectionCast(CcmSelection.class, (Collection<?>) transferable.getTransferData(CMSTransferable.SELECTION_FLAVOR));
      } catch (UnsupportedFlavorException e) {
        CcmError error = new CcmError(CcmClientErrorDef.INTERNAL_ERROR, "UnsupportedFlavorException (" + e.getMessage() + ") -- Internal error", "Error: Failed getSelections in "
            + InteractiveReleaseCreator.class.getName(), null);
        throw new CcmException(error);
      } catch (IOException e) {
        CcmError error = new CcmError(CcmClientErrorDef.INTERNAL_ERROR, "IOException -- Internal error", "Error: Failed getSelections in "
            + InteractiveReleaseCreator.class.getName(), null);
        throw new CcmException(error);
      }
    }

    @Override
    public boolean executeDrop(int action, Point location, Transferable transferable) {
      GuiTools.assertEventDispatchThread();
      // Rechecks acceptance only when assertions are enabled.
      assert this.canPerformAction(action, location);
      try {
        // The selections are read on the event thread. Only expanding processes into their rules
        // runs in the background.
        final Collection<CcmSelection> selections = getSelections(transferable);
        new CcmSwingWorker<Collection<ClientProcessRule>>(getBusyIndicator(), getErrorSupport()) {
          @Override
          public Collection<ClientProcessRule> doInBackground() throws CcmException {
            Collection<ClientProcessRule> processRules = Factories.arrayList();
            for (CcmSelection selection : selections) {
              // A process contributes all of its rules, a rule contributes itself, and any other
              // object is skipped.
              if (selection.getObject() instanceof ClientProcess) {
                for (ClientProcessRule devLoopRule : ((ClientProcess) selection.getObject()).getProcessRules()) {
                  processRules.add(devLoopRule);
                }
              } else if (selection.getObject() instanceof ClientProcessRule) {
                processRules.add((ClientProcessRule) selection.getObject());
              }
            }
            return processRules;
          }

          @Override
          public void updateInterface(Collection<ClientProcessRule> processRules) {
            // The current rows and the dropped rules are merged through a hash set, so a rule
            // dropped twice shows once. The set does not keep row order.
            Set<ClientProcessRule> rules = Factories.hashSet();
            rules.addAll(ProcessRuleClientObjectView.this.getRowObjects());
            rules.addAll(processRules);
            tableManager.displayObjects(rules);
          }
        }.execute();

      } catch (CcmException e) {
        getErrorSupport().reportError(e);
      }
      // The result is true whenever the method returns. Failures surface through the error
      // support.
      return true;
    }

    @Override
    public Dimension getPreferredSize() {
      // if the CcmProcessRules panel is originally too small,
      // it will not appear regardless if there are availableProcessRules in
      // it.
      Dimension dimension = super.getPreferredSize();
      // A preferred height below 86 is raised to 150. Example: 60 becomes 150, while 200 stays
      // 200.
      return new Dimension(dimension.width, dimension.height < 86 ? 150 : dimension.height);
    }

    @Override
    public void mouseClicked(MouseEvent event) {
      super.mouseClicked(event);
      // After each click, remove is enabled exactly when a row is selected.
      if (this.getTable().getSelectedRow() < 0) {
        removeProcessButton.setEnabled(false);
      } else {
        removeProcessButton.setEnabled(true);
      }
    }
  }
}
