/*
 * Builds a Swing dialog that compares two process rules side by side, with an attribute tab and a
 * tab comparing their tasks in folders and folder templates. The constructor classifies the pair
 * as both release-specific, both generic, or mixed, and that kind decides which attribute rows
 * appear and how the task panel is configured. getAttributeComponents builds the attribute groups
 * for one rule, and the baseline search order row is labelled from the first rule, falling back to
 * the second. The task tab merges the folder and folder-template comparisons into one Comparison.
 * The constructor, buildTabs and getAttributeComponents assert they run on the event dispatch
 * thread.
 */
package com.torlavex.cm.ccm_client.panes.compare;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.PaneManager;
import com.torlavex.cm.ccm_client.CcmClient;
import com.torlavex.cm.ccm_client.CcmFrame;
import com.torlavex.cm.ccm_client.components.AssociatedObjectDisplay;
import com.torlavex.cm.ccm_client.components.AttributeGroup;
import com.torlavex.cm.ccm_client.components.ClientObject;
import com.torlavex.cm.ccm_client.components.ClientProcessRule;
import com.torlavex.cm.ccm_client.components.ClientTask;
import com.torlavex.cm.ccm_client.components.ObjectIdOrderedListModel;
import com.torlavex.cm.ccm_client.components.PropertyTextField;
import com.torlavex.cm.ccm_client.models.ModelFactory;
import com.torlavex.cm.ccm_client.models.ObjectAttributeValueModel;
import com.torlavex.cm.ccm_client.models.RemappingModel;
import com.torlavex.cm.ccm_client.panes.worktabs.elements.ProcessRulePaneElements;
import com.torlavex.cm.ccm_client.util.AttributeInfoFactory;
import com.torlavex.cm.ccm_client.util.CleanableWrappers;
import com.torlavex.cm.ccm_client.util.ClientUtils;
import com.torlavex.cm.ccm_client.util.GuiTools;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.objectapi.helper.Comparison;
import com.torlavex.cm.objectapi.update.ProcessRule;
import com.torlavex.cm.objectapi.update.ProcessRuleUtils;
import com.torlavex.cm.util.Factories;

import java.awt.Component;
import java.awt.Insets;
import java.text.MessageFormat;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import javax.swing.JComponent;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.text.Document;

@Version("%full_filespec: ProcessRuleComparePane.java,22:java:J#1 %")
public class ProcessRuleComparePane extends AbstractComparePane<ClientProcessRule> {

    /**
     * ReleaseSpecific when both rules are release-specific, Generic when neither is, Mixed when
     * exactly one is.
     */
    private enum DialogKind {
        ReleaseSpecific, Generic, Mixed
    }

    private static final long serialVersionUID = 1L;

    /**
     * Column set returned by getFallbackDefaultAttributes for the task tables; a subset of the
     * available columns below.
     */
    private static final String FOLDER_COMPARE_FALLBACK_ATTRIBUTES = ClientUtils.createAttributeNameList("displayname",
        "owner");
    /**
     * Full column set returned by getFallbackAllAttributes.
     */
    private static final String FOLDER_COMPARE_AVAILABLE_DISPLAY_ATTRIBUTES = ClientUtils.createAttributeNameList("displayname",
        "description", "owner", "writable_by");

    /**
     * Fixed in the constructor and never changed; read by getAttributeComponents,
     * getFindUsingDetailLabelKey and the FolderComparePanel constructor.
     */
    private final DialogKind dialogKind;

    public ProcessRuleComparePane(ClientProcessRule leftProcessRule, ClientProcessRule rightProcessRule) {
        super("ProcessruleCompareTitle", leftProcessRule, rightProcessRule);
        // Java requires the super call first, so this thread check runs only after the superclass
        // constructor has finished.
        GuiTools.assertEventDispatchThread();
        // Example: a release-specific left rule with a generic right rule gives Mixed, as does the
        // reverse.
        if (leftProcessRule.isReleaseSpecificRule()) {
            dialogKind = rightProcessRule.isReleaseSpecificRule() ? DialogKind.ReleaseSpecific : DialogKind.Mixed;
        } else {
            dialogKind = rightProcessRule.isReleaseSpecificRule() ? DialogKind.Mixed : DialogKind.Generic;
        }
    }

    @Override
    protected Collection<Component> buildTabs() {
        GuiTools.assertEventDispatchThread();
        // Tabs are returned in insertion order: attributes first, then tasks.
        Collection<Component> tabs = Factories.arrayList();
        tabs.add(new CompareAttributePanel());
        tabs.add(new FolderComparePanel());
        return tabs;
    }

    @Override
    protected List<AttributeGroup> getAttributeComponents(final ClientProcessRule clientObject) {
        GuiTools.assertEventDispatchThread();
        // Row choices depend only on dialogKind, the DCM state and the pair of rules, not on which
        // side clientObject is, so both sides get the same rows and can line up.
        List<AttributeGroup> result = Factories.arrayList();
        // Each AssociatedObjectDisplay receives these parameters, which name this compare pane and
        // the rule it shows.
        Map<String, Object> attributeGroupInitParameters = Factories.hashMap();
        attributeGroupInitParameters.put("selectionPane", PaneManager.COMPARE_DIALOGS);
        attributeGroupInitParameters.put("selectionPaneInstance", this);
        attributeGroupInitParameters.put("selectionPaneSubject", clientObject);
        // The frame entry is added only when this pane already sits inside a CcmFrame; otherwise
        // the key is left out of the map.
        Object ancestor = SwingUtilities.getAncestorOfClass(CcmFrame.class, this);
        if (ancestor != null) {
            attributeGroupInitParameters.put("selectionFrame", ancestor);
        }

        String label = GuiTools.getLabel("PropertiesBasicGroupLabel");
        List<AttributeGroup.AttributeInfo> infoList = Factories.arrayList();
        // Display Name.
        infoList.add(AttributeInfoFactory.getDisplayNameAttrInfo(clientObject));
        // Description.
        infoList.add(AttributeInfoFactory.createMultiLineEditAttrInfo(clientObject, "description", "DescriptionLabel",
            ModelFactory.Editability.Uneditable));
        infoList.add(AttributeInfoFactory.getOwnerAttrInfo(clientObject));
        result.add(new AttributeGroup(label, infoList));

        label = GuiTools.getLabel("PropertiesUpdateGroupLabel");
        infoList = Factories.arrayList();
        // Release.
        if (dialogKind == DialogKind.ReleaseSpecific) {
            ObjectIdOrderedListModel releases = new ObjectIdOrderedListModel(clientObject.getReleaseAssociationManager());
            AssociatedObjectDisplay associatedObjectDisplay = new AssociatedObjectDisplay(releases, attributeGroupInitParameters);
            // The difference indicator is built from the release association manager rather than
            // from the list model shown.
            infoList.add(new AttributeGroup.AttributeInfo("ObjectReleaseLabel", associatedObjectDisplay,
                AttributeGroup.AttributeInfo.createAlwaysUnrequiredIndicator(), new AttributeGroup.CollectionModelDifferenceIndicatorFactory(clientObject
                    .getReleaseAssociationManager())));

        }
        // Purpose.
        infoList.add(AttributeInfoFactory.createSingleLineEditAttrInfo(clientObject, "purpose", "PurposeLabel",
            ModelFactory.Editability.Uneditable));
        // Created From.
        if (dialogKind == DialogKind.ReleaseSpecific) {
            // Created-from rows follow the same rule as releases: shown only when both rules are
            // release-specific.
            ObjectIdOrderedListModel rules = new ObjectIdOrderedListModel(clientObject.getCreatedFromAssociationManager());
            AssociatedObjectDisplay associatedObjectDisplay = new AssociatedObjectDisplay(rules, attributeGroupInitParameters);
            infoList.add(new AttributeGroup.AttributeInfo("ProcessRulePropertiesCreatedFromLabel", associatedObjectDisplay,
                AttributeGroup.AttributeInfo.createAlwaysUnrequiredIndicator(), new AttributeGroup.CollectionModelDifferenceIndicatorFactory(clientObject
                    .getCreatedFromAssociationManager())));
        }
        result.add(new AttributeGroup(label, infoList));

        label = GuiTools.getLabel("PropertiesDateGroupLabel");
        infoList = Factories.arrayList();
        // Date Created.
        infoList.add(AttributeInfoFactory.getCreationTimeAttrInfo(clientObject));

        // Date Modified.
        infoList.add(AttributeInfoFactory.getModifyTimeAttrInfo(clientObject));
        // With DCM, the date group is added here and a new DCM group is started, which the add
        // below then stores. Without DCM, that add stores the date group, so the date group is
        // added exactly once either way.
        if (CcmClient.isDCMInitialized()) {
            result.add(new AttributeGroup(label, infoList));
            label = GuiTools.getLabel("PropertiesDCMGroupLabel");
            infoList = Factories.arrayList();
            // Modifiable in.
            infoList.add(createDcmModifiableInUneditableAttrInfo(clientObject, "modifiable_in", "ModifiableInLabel"));
        }
        result.add(new AttributeGroup(label, infoList));

        // **************************** Baseline projects *******************************
        label = GuiTools.getLabel("PropertiesBaselineProjectsGroupLabel");
        infoList = Factories.arrayList();
        // Baseline search mode
        infoList.add(ProcessRulePaneElements.getBaselineSelectionMode(clientObject));
        // Baseline search order
        try {
            // The key comes from the first rule, and the second is consulted only if the first
            // gives null. Because firstObject and secondObject are used rather than clientObject,
            // both sides get the same row or neither does.
            String detailKey = getFindUsingDetailLabelKey(firstObject);
            if (detailKey == null) {
                detailKey = getFindUsingDetailLabelKey(secondObject);
            }
            if (detailKey != null) {
                // The remapper ignores the model value and formats clientObject's search order
                // each time it is asked.
                infoList.add(AttributeInfoFactory.createMappedTextAttrInfo(clientObject, "%baseline_search_order", "text",
                    new RemappingModel.Remapper() {
                        @Override
                        public Object remap(Object modelValue) {
                            return getBaselineSearchOrder(clientObject);
                        }
                    }, detailKey));
            }
        } catch (CcmException e) {
            // On failure the error is reported and the group is still added, possibly without the
            // search order row.
            getErrorSupport().reportError(e);
        }
        result.add(new AttributeGroup(label, infoList));

        return result;
    }

    /**
     * This method determines if the Find using layout element should be shown and how to label it.
     * 
     * @param subject the rule to use for configuration.
     * @return the label key to use for the element. If <code>null</code> is returned, the element
     *         should be omitted.
     * @throws CcmException iff an error occurs retrieving the subject information.
     */
    private String getFindUsingDetailLabelKey(ClientProcessRule subject) throws CcmException {
        final String labelKey;
        // Example: DefinedOnProcessRule gives null in a Generic dialog and the specific-baseline
        // label in ReleaseSpecific or Mixed dialogs. DefinedOnProjectGrouping always gives null.
        switch (subject.getBaselineSearchMode()) {
            case LatestBaseline:
                labelKey = "ProcessRulePropertiesSearchOrderLabel";//$NON-NLS-1$
                break;
            case DefinedOnProcessRule:
                if (dialogKind == DialogKind.Generic) {
                    labelKey = null;
                } else {
                    labelKey = "ProcessRulePropertiesSpecificBaselineLabel";//$NON-NLS-1$
                }
                break;
            case DefinedOnProjectGrouping:
                labelKey = null;
                break;
            case LatestStaticProjects:
            case LatestStaticOrBuildManagementProjects:
                // For static-project modes an empty search order selects the projects-with label;
                // one or more items select the search order label.
                if (subject.getBaselineSearchOrder().isEmpty()) {
                    labelKey = "ProcessRulePropertiesProjectsWithLabel";//$NON-NLS-1$
                } else {
                    labelKey = "ProcessRulePropertiesSearchOrderLabel";//$NON-NLS-1$
                }
                break;
            default:
                // Any search mode not listed above ends the build with an IllegalStateException.
                throw new IllegalStateException("Unexpected search mode: " + firstObject.getBaselineSearchMode().name());//$NON-NLS-1$
        }
        return labelKey;
    }

    private AttributeGroup.AttributeInfo createDcmModifiableInUneditableAttrInfo(ClientObject clientObj, String attribFullName, String labelKey) {
        // The value model is shared by the displayed document and the difference indicator, so
        // both read the same attribute of clientObj.
        ObjectAttributeValueModel valueModel = new ObjectAttributeValueModel(clientObj, attribFullName);
        Document doc = ModelFactory.dbIdDisplayDocumentForValue(valueModel);
        JComponent field = new PropertyTextField(doc);
        // Disabled so the modifiable-in value can be seen in the compare view but not edited.
        field.setEnabled(false);
        // Changed DCM State.
        return new AttributeGroup.AttributeInfo(labelKey, field, AttributeGroup.AttributeInfo.createRequiredIndicator(clientObj, attribFullName),
            new AttributeGroup.ValueModelDifferenceIndicatorFactory(valueModel), CleanableWrappers.makeValueCleaner(doc));
    }

    @Override
    protected String getToolBarActionPreferenceKey() {
        // Preference keys below store the toolbar choice and the dialog size for this compare
        // dialog.
        return "ccm.processrulecompare.toolbar"; //$NON-NLS-1$
    }

    @Override
    protected String getHeightPreferenceKey() {
        return "ccm.processrulecompare.dialog.height"; //$NON-NLS-1$
    }

    @Override
    protected String getWidthPreferenceKey() {
        return "ccm.processrulecompare.dialog.width"; //$NON-NLS-1$
    }

    /**
     * This class handles the comparison between two folders.
     */
    private final class FolderComparePanel extends ComparePanel<ClientProcessRule, ClientProcessRule> {
        private static final long serialVersionUID = 1L;

        /**
         * The last superclass argument is false only when both rules are release-specific, and
         * true for Generic and Mixed dialogs.
         */
        public FolderComparePanel() {
            super(firstObject, secondObject, ProcessRuleComparePane.this, false, false, dialogKind != DialogKind.ReleaseSpecific);
            setName(GuiTools.getLabel("TasksLabel")); //$NON-NLS-1$
            // build runs after the name is set, so the panel is built with its tab name already in
            // place.
            build();
        }

        @Override
        protected String getAllAttributesKey() {
            // These keys name the stored column sets; the fallbacks above are used through the
            // matching getFallback methods.
            return "ccm.processsrulecompare.folderorfoldertemplate.attributes.all"; //$NON-NLS-1$
        }

        @Override
        protected String getFallbackAllAttributes() {
            return FOLDER_COMPARE_AVAILABLE_DISPLAY_ATTRIBUTES;
        }

        @Override
        protected String getDcmAttributesKey() {
            return "ccm.processsrulecompare.folderorfoldertemplate.attributes.dcm"; //$NON-NLS-1$
        }

        @Override
        protected String getDefaultAttributesKey() {
            return "ccm.processsrulecompare.folderorfoldertemplate.attributes.default"; //$NON-NLS-1$
        }

        @Override
        protected String getFallbackDefaultAttributes() {
            return FOLDER_COMPARE_FALLBACK_ATTRIBUTES;
        }

        @Override
        protected String getCommonItemsTabLabelKey() {
            return "ProcessruleCompareCommonLabel"; //$NON-NLS-1$
        }

        @Override
        protected String getCommonItemsTableLabelKey() {
            return "ProcessruleCompareCommonTableLabel";
        }

        @Override
        protected String getUniqueItemsTabLabelKey() {
            return "ProcessruleCompareUniqueLabel"; //$NON-NLS-1$
        }

        @Override
        protected String getUserObjectAttributesCommonKey() {
            // Keys below persist the user's chosen attributes, additional properties and column
            // widths for the common, different, left and right tables.
            return "db.user.processrulecompare.tasks.common.attributes"; //$NON-NLS-1$
        }

        @Override
        protected String getUserObjectAdditionalPropertiesCommonKey() {
            return "db.user.processrulecompare.tasks.common.additionalproperties"; //$NON-NLS-1$
        }

        @Override
        protected String getUserObjectCommonColumnSizesKey() {
            return "user.processrulecompare.tasks.common.column.sizes"; //$NON-NLS-1$
        }

        @Override
        protected String getUserObjectAttributesDifferentKey() {
            return "db.user.processrulecompare.tasks.different.attributes"; //$NON-NLS-1$
        }

        @Override
        protected String getUserObjectDifferentAdditionalPropertiesKey() {
            return "db.user.processrulecompare.tasks.different.additionalproperties"; //$NON-NLS-1$
        }

        @Override
        protected String getUserObjectLeftColumnSizesKey() {
            return "user.processrulecompare.tasks.left.column.sizes"; //$NON-NLS-1$
        }

        @Override
        protected String getUserObjectRightColumnSizesKey() {
            return "user.processrulecompare.tasks.right.column.sizes"; //$NON-NLS-1$
        }

        private String selectLabelKeyForObject(ClientObject object) {
            String labelKey;
            // The cast assumes every object passed in is a ClientProcessRule; any other type
            // throws ClassCastException.
            if (((ClientProcessRule) object).isReleaseSpecificRule()) {
                labelKey = "ProcessruleCompareUniqueReleaseSpecificItemFormat";
            } else {
                labelKey = "ProcessruleCompareUniqueGenericItemFormat";
            }
            return labelKey;
        }

        @Override
        protected String getLabelForObject(ClientObject object) throws CcmException {
            // Formatting is nested. The rule's display name fills the release-specific or generic
            // pattern, and that text then fills LABEL_FORMAT.
            String label = MessageFormat.format(GuiTools.getLabel("LABEL_FORMAT"), MessageFormat.format(GuiTools
                .getLabel(selectLabelKeyForObject(object)), object.getDisplayName()));

            return label;
        }

        @Override
        protected Component getObjectLabel(WhichObject which) {
            // A JTextArea with null background and zero margin shows the label text; if reading
            // the label fails, the error is reported and the empty area is still returned.
            JTextArea label = new JTextArea();
            label.setBackground(null);
            label.setMargin(new Insets(0, 0, 0, 0));
            try {
                label.setText(getLabelForObject(getObject(which)));
            } catch (CcmException e) {
                ProcessRuleComparePane.this.getErrorSupport().reportError(e);
            }
            return label;
        }

        /**
         * Gets the comparison result of the folders and folder templates.
         * 
         * @throws CcmException if the comparison cannot be retrieved.
         */
        @Override
        protected Comparison<?, ?> getComparison() throws CcmException {
            // Tasks are fetched with the minimum task attribute names only. The folder and
            // folder-template results are merged so one set of tabs shows both.
            ProcessRuleUtils.ProcessRuleComparison comparison = ClientProcessRule.compareFolders(getFirstObject(), getSecondObject(),
                ClientTask.getMinimumAttributeNames());
            return compositeComparison(comparison.getFolderComparison(), comparison.getFolderTemplateComparison());
        }
    }

    /**
     * Gets a new composite comparison from others.
     * 
     * @param original the ones to combine.
     */
    private static Comparison<Object, Object> compositeComparison(Comparison<?, ?>... original) {
        // Lists are concatenated in argument order and duplicates are kept. Example: folder left
        // differences [a] and template left differences [b] give left [a, b].
        List<Object> left = Factories.arrayList();
        List<Object> right = Factories.arrayList();
        List<Object> similar = Factories.arrayList();
        for (Comparison<?, ?> comparison : original) {
            left.addAll(comparison.getLeftDifferences());
            right.addAll(comparison.getRightDifferences());
            similar.addAll(comparison.getSimilarities());
        }
        Comparison<Object, Object> result = new Comparison<Object, Object>(left, right, similar);
        return result;
    }

    /**
     * This method gets a string representing the given search order item for UI purposes.
     * 
     * @param item the item for which to get a display format.
     * @return a non-<code>null</code> string for the item.
     */
    private static String stringValueOf(ProcessRule.SearchOrderItem item) {
        // The release and purpose of the item fill the two slots of the format.
        String result = MessageFormat.format(GuiTools.getLabel("CompareProcessRuleSearchItemFormat"), item.getRelease(), item.getPurpose());//$NON-NLS-1$
        return result;
    }

    private Object getBaselineSearchOrder(ClientProcessRule clientObject) {
        // A null rule gives an empty string instead of reaching the search order call.
        if (clientObject == null) {
            return "";
        }
        List<ProcessRule.SearchOrderItem> items;
        try {
            items = clientObject.getBaselineSearchOrder();
            StringBuilder builder = new StringBuilder();
            String format = GuiTools.getLabel("NumberedValueFormat"); //$NON-NLS-1$
            // Numbering starts at 1 and every item ends with a newline. Example: two items give
            // lines numbered 1 and 2 plus a trailing newline; an empty list gives an empty string.
            int count = 0;
            for (ProcessRule.SearchOrderItem item : items) {
                ++count;
                builder.append(MessageFormat.format(format, count, stringValueOf(item)));
                builder.append("\n"); //$NON-NLS-1$
            }
            return builder.toString();
        } catch (CcmException e) {
            // A read failure is reported and shown as an empty value instead of being thrown out
            // of the remapper.
            getErrorSupport().reportError(e);
            return "";
        }
    }
}
