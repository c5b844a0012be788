/*
 * Swing panel that edits a transfer set's membership settings and shows its current members in a
 * table view. The constructor builds the members view, a row with the indirect-members check box,
 * an out-of-date label and an update button, and include/exclude panels whose controls are bound
 * to the transfer set's attributes. The first paint schedules a single initial load, and
 * afterwards the shared Handler sends button and check-box actions to updateDisplayedMembers,
 * which fetches members in a background worker. The Handler also shows or hides the out-of-date
 * label as the "recompute_needed" attribute changes. Objects dragged in from other panes are added
 * as members through a background add-members command, and the isUpdatingTable flag blocks drops
 * while a member load is running.
 */
package com.torlavex.cm.ccm_client.components;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.CcmClient;
import com.torlavex.cm.ccm_client.models.ValueModel;
import com.torlavex.cm.ccm_client.panes.CcmPane;
import com.torlavex.cm.ccm_client.panes.SelectTransferSet;
import com.torlavex.cm.ccm_client.util.AttributeInfoFactory;
import com.torlavex.cm.ccm_client.util.BusyIndicatorFactory;
import com.torlavex.cm.ccm_client.util.CcmClientErrorDef;
import com.torlavex.cm.ccm_client.util.CcmSelection;
import com.torlavex.cm.ccm_client.util.CleanableWrappers;
import com.torlavex.cm.ccm_client.util.ClientUtils;
import com.torlavex.cm.ccm_client.util.ErrorSupport;
import com.torlavex.cm.ccm_client.util.GuiTools;
import com.torlavex.cm.ccm_client.util.ValueDataEvent;
import com.torlavex.cm.ccm_client.util.ValueDataListener;
import com.torlavex.cm.ccm_client.util.indicators.BusyIndicator;
import com.torlavex.cm.ccm_client.util.indicators.DisabledBusyIndicator;
import com.torlavex.cm.ccm_client.util.threadpool.CcmSwingWorker;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.objectapi.ControlledObject;
import com.torlavex.cm.objectapi.VersionedObject;
import com.torlavex.cm.objectapi.dcm.command.TransferSetAddMembersCmd;
import com.torlavex.cm.util.Cleanable;
import com.torlavex.cm.util.Factories;
import com.torlavex.cm.util.GenericsUtils;
import com.torlavex.cm.util.JavaUtils;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;

/**
 * Listener registrations made while building are undone through addCleanable, so the model and
 * combo box listeners live only as long as the panel's cleanup.
 */
@Version("%full_filespec: TransferSetMembersPanel.java,13:java:J#1 %")
public class TransferSetMembersPanel extends CleanableChangeablePanel{

    /**
     * The transfer set whose attributes the controls edit and whose members the view lists; it is
     * also passed to the inner view, which keeps its own reference.
     */
    private final ClientTransferSet clientTransferSet;

    /**
     * Table of members; its busy indicator is combined with the button and check box while a load
     * runs.
     */
    private final TransfersetMembersView membersDisplay;

    /**
     * The override ignores a request to enable while the transfer set is not modifiable, so a busy
     * indicator that re-enables the button afterwards still leaves it disabled for such sets.
     */
    private final JButton updateButton = new JButton(GuiTools.getLabel("TsetUpdateMembersLabel")) {
        @Override
        public void setEnabled(boolean enabled) {
            super.setEnabled(clientTransferSet.isModifiable() ? enabled : false);
        }
    };
    /**
     * the value of this check box, controls whether to display indirect members or not
     * 
     */
    private final JCheckBox chekbxShowIndiect = new JCheckBox(GuiTools.getLabel("TSET_SHOW_INDIRECT_MEMBERS_LABEL")) {
        // Same rule as the update button: a non-modifiable transfer set pins this check box
        // disabled whatever value is requested.
        @Override
        public void setEnabled(boolean enabled) {
            super.setEnabled(clientTransferSet.isModifiable() ? enabled : false);
        }
    };
    
    /**
     * One instance handles both action events and recompute_needed value changes; it is created at
     * field initialization so buildPanel can register it.
     */
    private final Handler eventHandler = new Handler();

    /**
     * Set once doInitialization has run, whether or not a load was started, so later paints never
     * schedule another initial load.
     */
    private boolean initialized;

    /**
     * True from the start of a member load until its results are displayed; canPerformAction
     * refuses drops while it is set.
     */
    private boolean isUpdatingTable;

    /**
     * The members view must exist before buildPanel, because buildPanel adds it as the first,
     * vertically growing row.
     */
    public TransferSetMembersPanel(ClientTransferSet clientTransferSet, ErrorSupport errorSupport, CcmPane pane) {
        super(errorSupport);

        this.clientTransferSet = clientTransferSet;
        this.membersDisplay = new TransfersetMembersView(this.clientTransferSet, errorSupport, pane);

        buildPanel(clientTransferSet);
    }

    @Override
    public void paint(Graphics g) {
        super.paint(g);

        if (!initialized)
        {
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    doInitialization();
                }
            });
        }
    }

    private void doInitialization() {
        if (initialized)
            return;

        // Because the update button is forced disabled for a non-modifiable set, such sets get no
        // automatic load. The initial load neither recomputes nor asks for indirect members,
        // matching the check box's initial unselected state.
        if (updateButton.isEnabled())
            updateDisplayedMembers(false,false);

        initialized = true;
    }

    /**
     * Lays the panel out as a single column: the members view takes all spare height and each
     * later row only stretches horizontally.
     */
    private void buildPanel(ClientTransferSet clientTransferSet) {

        // Check box on the left, glue pushing the out-of-date label and the update button to the
        // right edge, with a 2-pixel gap between them.
        Box showIndirectMemeber = Box.createHorizontalBox();

        showIndirectMemeber.add(chekbxShowIndiect);
        showIndirectMemeber.add(Box.createHorizontalGlue());
        // Creating the label also registers the Handler on the recompute_needed model and gives
        // the Handler the label.
        showIndirectMemeber.add(createMembersOutOfDateLabel());
        showIndirectMemeber.add(Box.createRigidArea(new Dimension(2, 0)));
        showIndirectMemeber.add(updateButton);

        JComponent includePanel = makeIncludeMembersPanel();
        JComponent excludePanel = makeExcludeMembersPanel();


        setLayout(new GridBagLayout());
        GridBagConstraints gbc = new GridBagConstraints();
        // REMAINDER puts every added component on its own row.
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.weightx = 1D;
        gbc.weighty = 0D;

        // A clone of the shared constraints with fill BOTH and weighty 1, so only the members view
        // absorbs extra vertical space.
        GridBagConstraints gbcWeightY = (GridBagConstraints) gbc.clone();
        gbcWeightY.fill = GridBagConstraints.BOTH;
        gbcWeightY.weighty = 1D;
        add(membersDisplay, gbcWeightY);
        add(Box.createVerticalStrut(2), gbc);
        add(showIndirectMemeber, gbc);
        add(Box.createVerticalStrut(2), gbc);
        add(includePanel, gbc);
        add(Box.createVerticalStrut(2), gbc);
        add(excludePanel, gbc);

        // Both controls share one listener; Handler.actionPerformed tells them apart by event
        // source.
        updateButton.addActionListener(eventHandler);
        chekbxShowIndiect.addActionListener(eventHandler);

    }

    /**
     * Vertical box with the two include-related attribute check boxes under a titled border.
     */
    private JComponent makeIncludeMembersPanel() {

        JComponent box = Box.createVerticalBox();
        box.setBorder(new TitledBorder(GuiTools.getLabel("TsetIncludeLabel")));

        AttributeGroup.AttributeInfo associatedBaseline = createCheckBoxAttrInfo("include_baselines", "TsetAssociatedBaselineLabel");
        AttributeGroup.AttributeInfo useProjectUpdatePropertiesAttr = createCheckBoxAttrInfo("fully_expand_rp",
                                                                              "TsetUseProjectUpdatePropertiesLabel");
        box.add(associatedBaseline.getComponent());
        box.add(useProjectUpdatePropertiesAttr.getComponent());

        return box;
    }

    /**
     * The attribute check box is created with an empty label and its text is then set from the GUI
     * label key. The left border inset is replaced with 5 pixels while the top, bottom and right
     * insets are kept.
     */
    private AttributeGroup.AttributeInfo createCheckBoxAttrInfo(String attrName, String guiLabelKey) {
        AttributeGroup.AttributeInfo attr = AttributeInfoFactory.createCheckBoxAttrInfo(clientTransferSet, attrName, "");

        AbstractButton includeBaselineAttrComp = (AbstractButton) attr.getComponent();
        includeBaselineAttrComp.setBorder(new EmptyBorder(includeBaselineAttrComp.getInsets().top, 5,
                                                          includeBaselineAttrComp.getInsets().bottom,
                                                          includeBaselineAttrComp.getInsets().right));
        includeBaselineAttrComp.setText(GuiTools.getLabel(guiLabelKey));
        return attr;
    }

    /**
     * Two-row grid: the labels sit right-aligned in column 0 and the controls in column 1, which
     * takes all extra width through its column weight of 1.0.
     */
    private JComponent makeExcludeMembersPanel() {
        JPanel excludeMemberPanel = new JPanel();
        excludeMemberPanel.setBorder(new TitledBorder(null, GuiTools.getLabel("TsetExcludeLabel"), TitledBorder.LEADING,
                                                      TitledBorder.TOP, null, null));
        GridBagLayout gbl_excludeMemberPanel = new GridBagLayout();
        gbl_excludeMemberPanel.columnWidths = new int[] { 0, 0, 0 };
        gbl_excludeMemberPanel.rowHeights = new int[] { 0, 0, 0 };
        gbl_excludeMemberPanel.columnWeights = new double[] { 0.0, 1.0, Double.MIN_VALUE };
        gbl_excludeMemberPanel.rowWeights = new double[] { 0.0, 0.0, Double.MIN_VALUE };
        excludeMemberPanel.setLayout(gbl_excludeMemberPanel);

        JLabel lblExcludeGeneralObjects = new JLabel(GuiTools.getFormattedLabel("TSET_EXCLUDE_OBJECTS_LABEL"));
        GridBagConstraints gbc_lblExcludeGeneralObjects = new GridBagConstraints();
        gbc_lblExcludeGeneralObjects.anchor = GridBagConstraints.EAST;
        gbc_lblExcludeGeneralObjects.insets = new Insets(0, 0, 5, 5);
        gbc_lblExcludeGeneralObjects.gridx = 0;
        gbc_lblExcludeGeneralObjects.gridy = 0;
        excludeMemberPanel.add(lblExcludeGeneralObjects, gbc_lblExcludeGeneralObjects);

        // The five exclude attribute check boxes are not added to the panel themselves; they are
        // gathered as entries of one multi-select combo box.
        List<JCheckBox> excludeGeneralCheckBoxes = Factories.arrayList();
        final AttributeGroup.AttributeInfo excludeProducts = createCheckBoxAttrInfo("exclude_products",
                                                                     "TsetExcludeGeneralProductsLabel");
        final AttributeGroup.AttributeInfo excludeUnCompleted = createCheckBoxAttrInfo("%exclude_noncompleted_tasks",
                                                                        "TsetExcludeGeneralNoncompletedTasksLabel");
        final AttributeGroup.AttributeInfo excludeImportedObjects = createCheckBoxAttrInfo("exclude_foreign",
                                                                            "TsetExcludeGeneralImportedObjectsLabel");
        final AttributeGroup.AttributeInfo excludeTypeDefintions = createCheckBoxAttrInfo("exclude_typedefs",
                                                                           "TsetExcludeTypeDefinitionsLabel");
        final AttributeGroup.AttributeInfo excludeDbInfo = createCheckBoxAttrInfo("exclude_db_info", "TsetExcludeGeneralDatabaseInfoLabel");

        excludeGeneralCheckBoxes.add((JCheckBox) excludeProducts.getComponent());
        excludeGeneralCheckBoxes.add((JCheckBox) excludeUnCompleted.getComponent());
        excludeGeneralCheckBoxes.add((JCheckBox) excludeImportedObjects.getComponent());
        excludeGeneralCheckBoxes.add((JCheckBox) excludeTypeDefintions.getComponent());
        excludeGeneralCheckBoxes.add((JCheckBox) excludeDbInfo.getComponent());

        MultiSelectCheckComboBox msCheckCmbExcludeGeneral = new MultiSelectCheckComboBox(excludeGeneralCheckBoxes, false);
        GridBagConstraints gbc_msCheckCmbExcludeGeneral = new GridBagConstraints();
        gbc_msCheckCmbExcludeGeneral.insets = new Insets(0, 0, 5, 0);
        gbc_msCheckCmbExcludeGeneral.fill = GridBagConstraints.HORIZONTAL;
        gbc_msCheckCmbExcludeGeneral.gridx = 1;
        gbc_msCheckCmbExcludeGeneral.gridy = 0;
        excludeMemberPanel.add(msCheckCmbExcludeGeneral, gbc_msCheckCmbExcludeGeneral);

        JLabel lblExcludeTypes = new JLabel(GuiTools.getFormattedLabel("TSET_EXCLUDE_TYPES_LABEL"));
        GridBagConstraints gbc_lblExcludeTypes = new GridBagConstraints();
        gbc_lblExcludeTypes.insets = new Insets(0, 0, 0, 5);
        gbc_lblExcludeTypes.anchor = GridBagConstraints.EAST;
        gbc_lblExcludeTypes.gridx = 0;
        gbc_lblExcludeTypes.gridy = 1;
        excludeMemberPanel.add(lblExcludeTypes, gbc_lblExcludeTypes);

        // Second row: a multi-select combo box bound to the exclude_types attribute, with its
        // entries filled in asynchronously.
        AttributeGroup.AttributeInfo excludeTypesEnumValueModels = createComboBoxAttrInfo(clientTransferSet,
                                                                                          "exclude_types",
                                                                                          "text");
        GridBagConstraints gbc_cmbBoxExcludeTypes = new GridBagConstraints();
        gbc_cmbBoxExcludeTypes.fill = GridBagConstraints.HORIZONTAL;
        gbc_cmbBoxExcludeTypes.gridx = 1;
        gbc_cmbBoxExcludeTypes.gridy = 1;
        excludeMemberPanel.add(excludeTypesEnumValueModels.getComponent(), gbc_cmbBoxExcludeTypes);
        return excludeMemberPanel;
    }
    /**
     * Sets the attribute's type, creates an empty multi-select combo box, then loads the active
     * types from the DB cache in a worker whose busy indicator disables the box. When the types
     * arrive, the box and the attribute's display model are synchronized in both directions: model
     * changes replace the selection, and selection changes write the selected items back to the
     * model.
     */
    private AttributeGroup.AttributeInfo createComboBoxAttrInfo(final ClientObject clientObject, final String attrName,
                                                 String attributeType) {

        clientObject.setAttributeType(attrName, attributeType);
        final MultiSelectCheckComboBox component = new MultiSelectCheckComboBox(true);
        final ValueModel model = clientObject.getAttributeDisplayModel(attrName);

        new CcmSwingWorker<Collection<String>>(new DisabledBusyIndicator(component), getErrorSupport()) {

            @Override
            protected Collection<String> doInBackground() throws CcmException {
                return CcmClient.getDBCache().getActiveTypes();
            }

            @Override
            protected void updateInterface(Collection<String> activeNonAbstractTypes) {

                // Items must be set before any selection is applied, or the selected values would
                // have no matching entries.
                component.setItems(activeNonAbstractTypes);

                final ValueDataListener dataListener = new ValueDataListener() {
                    public void valueChanged(ValueDataEvent event) {
                        Collection<String> addPolicies = GenericsUtils.uncheckedCast(event.getChangedValue());

                        component.setSelectedItems(addPolicies);
                    }
                };

                final MultiSelectCheckComboBox.SelectionChangedListener selectionChangedListener = new MultiSelectCheckComboBox.SelectionChangedListener() {
                    public void selectionChanged(int startIndex) {
                        model.setValue(component.getSelectedItems());
                    }
                };
                model.addValueDataListener(dataListener);
                // A null or non-collection model value leaves the box with no selection.
                if (model.getValue() instanceof Collection) {
                    Collection<String> selectedAddPolicies = GenericsUtils.uncheckedCast(model.getValue());
                    component.setSelectedItems(selectedAddPolicies);
                }
                // The selection listener is added only after the initial selection is applied, so
                // applying the stored value does not write it straight back into the model.
                component.addSelectionChangedListener(selectionChangedListener);

                // Both listeners are created only inside this callback, so the cleanup is
                // registered here rather than when the method returns.
                addCleanable(new Cleanable() {
                    public void cleanup() {
                        model.removeValueDataListener(dataListener);
                        component.removeSelectionChangedListener(selectionChangedListener);
                    }
                });
            }

        }.execute();

        // Enablement is applied right away, before the background load has finished.
        ClientObject.setEnabledIfModifiable(component, clientObject, attrName);

        // Wraps the box with a required indicator, a difference indicator driven by the same
        // display model, and a cleaner for the combo box's own model.
        return new AttributeGroup.AttributeInfo(attrName, component,AttributeGroup.AttributeInfo.createRequiredIndicator(clientObject,
                                                                                            attrName),
                                 new AttributeGroup.ValueModelDifferenceIndicatorFactory(model),
                                 CleanableWrappers.makeValueCleaner(component.getModel()));

    }

    /**
     * performRecompute is true only for the update button, which asks the transfer set to
     * recompute its members before they are queried. getIndirectMembers follows the check box. The
     * combined busy indicator disables the button and the check box and marks the view busy while
     * the worker runs.
     */
    private void updateDisplayedMembers(final boolean performRecompute,final boolean getIndirectMembers) {
        BusyIndicator mainBusyIndicator = BusyIndicatorFactory
                                                              .get(new DisabledBusyIndicator(updateButton),
                                                                   new DisabledBusyIndicator(chekbxShowIndiect),
                                                                   membersDisplay.getBusyIndicator());

        isUpdatingTable = true;

        new CcmSwingWorker<Collection<ClientObjectWithProperties<ClientObject>>>(mainBusyIndicator) {

            protected Collection<ClientObjectWithProperties<ClientObject>> doInBackground() throws CcmException {
                if (performRecompute) {
                    // Progress text is updated from the background thread before each long step:
                    // first the recompute, then the member query.
                    membersDisplay.setProgressText(GuiTools.getLabel("TSET_UPDATE_MEMBERS_MESSAGE"));
                    clientTransferSet.recomputeMembers();
                }
                membersDisplay.setProgressText(GuiTools.getLabel("TsetMembersQueryMessage"));
                return clientTransferSet.getMembers(getIndirectMembers);
            }

            protected void updateInterface(Collection<ClientObjectWithProperties<ClientObject>> members) {
                membersDisplay.displayObjects(members);
                // The flag is cleared only in updateInterface, once the results have been placed
                // in the table.
                isUpdatingTable = false;
            }
        }.execute();
    }

    /**
     * The label's visibility follows the recompute_needed display model: it is set from the
     * model's current value here and then kept up to date by Handler.valueChanged.
     */
    private JLabel createMembersOutOfDateLabel() {
        final ValueModel recomputeNeededModel = clientTransferSet.getAttributeDisplayModel("recompute_needed");
        recomputeNeededModel.addValueDataListener(eventHandler);
        addCleanable(new Cleanable() {
            public void cleanup() {
                recomputeNeededModel.removeValueDataListener(eventHandler);
            }
        });

        JLabel outOfDateLabel = new JLabel(GuiTools.getLabel("TsetMembersOutOfDateLabel")) {
            @Override
            public void updateUI() {
                // Reapplying italics in updateUI keeps the style when the look and feel changes,
                // since super.updateUI can reset the font.
                super.updateUI();
                setFont(getFont().deriveFont(Font.ITALIC));
            }
        };
        // JavaUtils.asBoolean turns the model value into the initial visibility.
        outOfDateLabel.setVisible(JavaUtils.asBoolean(recomputeNeededModel.getValue()));
        eventHandler.setOutOfDateLabel(outOfDateLabel);
        return outOfDateLabel;
    }

    /**
     * The label is supplied through setOutOfDateLabel after the Handler has already been
     * registered on the model.
     */
    private final class Handler implements ActionListener, ValueDataListener {

        private JLabel outOfDateLabel;

        /**
         * The update button recomputes and reloads, while the check box only reloads; both pass
         * the check box's current state as the indirect-members flag.
         */
        public void actionPerformed(ActionEvent e) {
            if (e.getSource().equals(updateButton)) {
                updateDisplayedMembers(true, chekbxShowIndiect.isSelected());
            }
            else if (e.getSource().equals(chekbxShowIndiect)) {
                updateDisplayedMembers(false, chekbxShowIndiect.isSelected());
            }
        }

        public void valueChanged(ValueDataEvent event) {
            // The null check covers value events that arrive before setOutOfDateLabel has run,
            // because registration happens first in createMembersOutOfDateLabel.
            if (outOfDateLabel != null) {
                boolean recomputeNeeded = JavaUtils.asBoolean(event.getChangedValue());
                // The label is shown or hidden and the layout revalidated only when visibility
                // actually changes, so repeated identical values cause no relayout.
                if (recomputeNeeded != outOfDateLabel.isVisible()) {
                    outOfDateLabel.setVisible(recomputeNeeded);
                    validate();
                }
            }
        }

        protected void setOutOfDateLabel(JLabel outOfDateLabel) {
            this.outOfDateLabel = outOfDateLabel;
        }
    }

    /**
     * DEFAULT_AVAILABLE_DISPLAY_ATTRIBUTES is a "|"-separated list; the bar is escaped because
     * String.split takes a regular expression. For example "a|b" becomes [a, b], then %member_type
     * and %member_since are appended before the list is rebuilt into one attribute-name string.
     */
    private static String getAvailableMembershipAttributes() {
        Collection<String> availableDisplayAttrs = Factories.arrayList(Arrays
                                                                             .asList(ClientVersionedObject.DEFAULT_AVAILABLE_DISPLAY_ATTRIBUTES
                                                                                                                                              .split("\\|")));

        availableDisplayAttrs.add("%member_type");
        availableDisplayAttrs.add("%member_since");

        return ClientUtils.createAttributeNameList(availableDisplayAttrs);
    }

    /**
     * Member table that also accepts drops; the outer panel's isUpdatingTable and
     * updateDisplayedMembers are used from inside it.
     */
    private class TransfersetMembersView extends
            ClientObjectView<ClientObjectWithProperties<ClientObject>>
            implements CMSTransferable.Droppable {

        private final ClientTransferSet clientTransferSet;

        public TransfersetMembersView(ClientTransferSet clientTransferSet, ErrorSupport errorSupport,CcmPane pane) {
            // The argument after the attribute lists configures the view; the default columns
            // shown are tset_name, cvtype, %member_type and modify_time.
            super("ccm.transfersetpropertypane.member.attributes.all",
                  getAvailableMembershipAttributes(),
                  "ccm.transfersetpropertypane.member.attributes.dcm",
                  "ccm.transfersetpropertypane.member.attributes.default",
                  ClientUtils.createAttributeNameList("tset_name", "cvtype", "%member_type", "modify_time"),
                  "db.user.transfersetpane.member.attributes",
                  "db.user.transfersetpane.member.additionalproperties",
                  "user.transfersetpane.member.column.sizes",
                  false,errorSupport);
            this.clientTransferSet = clientTransferSet;
            
            // context used to tell drags from other panes apart from drags within this one
            setContext("selectionPaneInstance",pane);
            setContext("selectionPaneSubject", clientTransferSet);
            // canPerformAction compares this "selectionPane" value with the one carried by each
            // dragged selection.
            setContext("selectionPane", 309);

            useHierarchicalView(false);
        }

        /**
         * Accepts a drop only when no load is in progress, the transfer set is modifiable and a
         * drag set exists. The selections are then scanned in order: a selection whose pane id
         * differs from this view's returns true if its object is one of the listed client types,
         * and the scan moves on otherwise. A selection with a missing or equal pane id ends the
         * scan, so the drop is refused. For example, [folder from another pane] is accepted, but
         * [row from this view, task from another pane] is refused at the first entry.
         */
        public boolean canPerformAction(int action, Point cursorLocation) {
            GuiTools.assertEventDispatchThread();

            if (isUpdatingTable)
                return false;
            
            if (!clientTransferSet.isModifiable())
            	return false;
           
            Transferable transferable = CcmClient.getCMSDragSet().getTransferable();
            if (transferable == null)
                return false;

            try {
                for (CcmSelection cmSelection : getSelections(transferable)) {

                    Object sourcePaneId = cmSelection.getContext("selectionPane");
                    Object targetPaneId = this.getContext("selectionPane");
                    if (sourcePaneId != null && targetPaneId != null && !sourcePaneId.equals(targetPaneId)) {
                    	Object selectObject = cmSelection.getObject();
                    	if(selectObject instanceof ClientBaseline || selectObject instanceof ClientTask || selectObject instanceof ClientProject ||
                    	   selectObject instanceof ClientFolder || selectObject instanceof ClientFolderTemplate ||
                    	   selectObject instanceof ClientVersionedObject || selectObject instanceof ClientProcessRule)
                    		return true;
                    	continue;
                    }
                    break;
                }
            }
            catch (CcmException ex) {
               // A failure to read the drag data is reported and the drop is refused.
               getErrorSupport().reportError(ex);            	
            }
            return false;
        }

        /**
         * Reads the drag's selection flavor and checks that each element is a CcmSelection. An
         * unsupported flavor or an I/O failure is turned into a CcmException carrying an internal
         * error, so callers handle a single exception type.
         */
        private Collection<CcmSelection> getSelections(Transferable transferable) throws CcmException {
            try {
                return GenericsUtils.checkedCollectionCast(CcmSelection.class,
                                                           (Collection<CcmSelection>) transferable
                                                                                                  .getTransferData(CMSTransferable.SELECTION_FLAVOR));
            }
            catch (UnsupportedFlavorException ufe) {
                CcmError ccmError = new CcmError(CcmClientErrorDef.INTERNAL_ERROR, "UnsupportedFlavorException ("
                                                                                   + ufe.getMessage()
                                                                                   + ") -- Internal error",
                                                 "Error: Failed getSelections in "
                                                         + TaskAssociatedObjectsView.class.getName(), null);
                throw new CcmException(ccmError);
            }
            catch (IOException ioe) {
                CcmError ccmError = new CcmError(CcmClientErrorDef.INTERNAL_ERROR, "IOException -- Internal error",
                                                 "Error: Failed getSelections in "
                                                         + TaskAssociatedObjectsView.class.getName(), null);
                throw new CcmException(ccmError);
            }
        }

        /**
         * Every dropped object is cast to ClientObject and handed to performPaste. The method
         * returns false even when the paste starts, because the add runs asynchronously and the
         * table is refreshed when it completes.
         */
        public boolean executeDrop(int action, Point cursorLocation, Transferable transferable) {
            try {
                Collection<CcmSelection> cmSelections = getSelections(transferable);
                Collection<ClientObject> sourceObjects = Factories.arrayList();

                for (CcmSelection cmSelection : cmSelections) {
                    ClientObject clientObject = (ClientObject) cmSelection.getObject();
                    sourceObjects.add(clientObject);
                }
                performPaste(sourceObjects);
            }
            catch (CcmException ex) {
                getErrorSupport().reportError(ex);
            }
            return false;
        }

        /**
         * The include-history question is asked only when at least one dropped object is a
         * ClientVersionedObject. History is included only if the user presses OK with the box
         * checked; Cancel or closing the dialog abandons the whole paste.
         */
        private void performPaste(final Collection<ClientObject> sourceObjects) {
            GuiTools.assertEventDispatchThread();
            
            boolean showHistoryCheckBox = false;
            boolean includeHistoryFinal = false;
            
            // if any version objects selected. ask whether to copy history.
            for (ClientObject clientObject : sourceObjects) {
                if (clientObject instanceof ClientVersionedObject){
                    showHistoryCheckBox = true;
                    break;
                }
            }

            if (showHistoryCheckBox) {
                String title = GuiTools.getLabel("PasteTransfersetHistoryOptionTitle");
                JCheckBox includeHistory = SelectTransferSet.createIncludeHistoryCheckBox();
                try {
                    // The check box defaults to the database's add-history setting, and to checked
                    // if that setting cannot be read.
                    includeHistory.setSelected(CcmClient.getDBCache().isDefaultAddHistoryToTransferSet());
                }
                catch (CcmException e) {
                    includeHistory.setSelected(true);
                }
                int option = JOptionPane.showConfirmDialog(null, includeHistory, title, JOptionPane.OK_CANCEL_OPTION,
                                                           JOptionPane.QUESTION_MESSAGE);
                if (option == JOptionPane.CANCEL_OPTION || option == JOptionPane.CLOSED_OPTION) {
                    return;
                }
                else if (option == JOptionPane.OK_OPTION && includeHistory.isSelected()) {
                    includeHistoryFinal = true;
                }
            }

            // A final copy is needed so the anonymous worker below can capture the decision.
            final boolean includeHistoryFinal1 = includeHistoryFinal;
            
            new CcmSwingWorker<Void>(getBusyIndicator(), getErrorSupport()) {

                // Every dropped object becomes a member. When history is requested, the versioned
                // ones are also listed as history members, and the command is then executed once
                // for the whole batch.
                public Void doInBackground() throws CcmException {

                    TransferSetAddMembersCmd addMemberCmd = clientTransferSet
                                                                                                                     .getControlledObject()
                                                                                                                     .getTransferSetAddMembersCmd(CcmClient
                                                                                                                                                                              .getContext());
                    Collection<ControlledObject> members = Factories.arrayList();
                    Collection<VersionedObject> historyMembers = Factories.arrayList();
                    for (ClientObject source : sourceObjects) {
                        ControlledObject member =  source.getControlledObject();
                        members.add(member);
                        if (includeHistoryFinal1 && member instanceof VersionedObject)
                            historyMembers.add((VersionedObject) member);
                    }
                    addMemberCmd.addMembers(members);
                    if (includeHistoryFinal1)
                        addMemberCmd.addHistoryMembers(historyMembers);

                    addMemberCmd.execute();
                    return null;
                }

                protected void updateInterface(Void result) {
                    // Transfer sets related to the dropped objects are refreshed, then the table
                    // reloads without a recompute, keeping the current indirect-members choice.
                    ClientTransferSet.refreshTransferSets(sourceObjects);
                    updateDisplayedMembers(false,chekbxShowIndiect.isSelected());
                }
            }.execute();
        }
    }
}
