/*
 * Builds the property pane for a transfer set as four pages: an attribute form, a member list, and
 * two query pages, one for change requests and one for releases. build runs the superclass build,
 * then creates each page with its make helper and registers it with addPage in that order. Each
 * query page stacks a QueryEditor in a scroll pane, a ClientObjectView result table and a "keep
 * previous results" check box bound to a transfer set attribute. The inner EditorInformation
 * classes connect each QueryEditor to the transfer set's stored query attribute and to the
 * interactive change request or release editors. Static helpers supply the email-policy and
 * export-directory attribute infos and a system-property availability check.
 */
package com.torlavex.cm.ccm_client.panes.worktabs.elements;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.CcmClient;
import com.torlavex.cm.ccm_client.components.AttributeGroup;
import com.torlavex.cm.ccm_client.components.AttributePanel;
import com.torlavex.cm.ccm_client.components.ChangeablePanel;
import com.torlavex.cm.ccm_client.components.CleanableChangeablePanel;
import com.torlavex.cm.ccm_client.components.ClientChangeRequest;
import com.torlavex.cm.ccm_client.components.ClientObjectView;
import com.torlavex.cm.ccm_client.components.ClientRelease;
import com.torlavex.cm.ccm_client.components.ClientTransferSet;
import com.torlavex.cm.ccm_client.components.TransferSetMembersPanel;
import com.torlavex.cm.ccm_client.components.query.AttributeEntry;
import com.torlavex.cm.ccm_client.components.query.AttributeValueEditor;
import com.torlavex.cm.ccm_client.components.query.InteractiveChangeRequestQueryEditor;
import com.torlavex.cm.ccm_client.components.query.InteractiveReleaseQueryEditor;
import com.torlavex.cm.ccm_client.components.query.QueryCreatorPanel;
import com.torlavex.cm.ccm_client.components.query.QueryEditor;
import com.torlavex.cm.ccm_client.models.ModelFactory;
import com.torlavex.cm.ccm_client.models.ValueModel;
import com.torlavex.cm.ccm_client.util.AttributeInfoFactory;
import com.torlavex.cm.ccm_client.util.ClientUtils;
import com.torlavex.cm.ccm_client.util.ErrorSupport;
import com.torlavex.cm.ccm_client.util.GuiTools;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.objectapi.query.Query;
import com.torlavex.cm.util.Factories;
import com.torlavex.cm.util.JavaUtils;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

@Version("%full_filespec: TransferSetPaneElements.java,4:java:J#1 %")
public class TransferSetPaneElements extends PropertyPaneElements<ClientTransferSet> {
    /**
     * System property whose value isTransferSetPropertiesAvailable converts with
     * JavaUtils.asBoolean.
     */
    private static final String TRANSFER_SET_AVAILABILITY_SYSTEM_PROPERTY_NAME = "com.torlavex.cm.ccm_client.transferset.available";
    /**
     * Absolute classpath path; the leading slash makes Class.getResource resolve it from the
     * classpath root rather than relative to QueryCreatorPanel's package.
     */
    private static final String PERFORM_QUERY_ICON_PATH = "/com/torlavex/cm/resource/images/perform_query.gif";

    /**
     * Minimum pixel height given to the query editor scroll pane, so GridBagLayout cannot shrink
     * the editor to nothing when the page is short.
     */
    private static final int MINIMUM_QUERY_EDITOR_HEIGHT = 100;

    public TransferSetPaneElements(ClientTransferSet transferSet, int index) {
        super(transferSet, index);
    }

    @Override
    public void build(PropertyPaneElements.ContextOwner contextOwner) {
        super.build(contextOwner);

        // build is called on the attribute panel before it is added as a page, and the change
        // listener lets edits in the form reach this element's change handling.
        AttributePanel properties = makeAttributePanel(getClientObject(), getErrorSupport());
        properties.build();
        properties.addPropertyChangeListener(getMyChangeEventListener());
        // Pages appear in the order addPage is called: properties, members, change request query,
        // release query.
        addPage(GuiTools.getLabel("PropertiesLabel"), properties);

        JComponent members = makeMembersPanel(getClientObject(), getErrorSupport());
        members.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        addPage(GuiTools.getLabel("MembersLabel"), members);

        JComponent changeRequestQuery = makeChangeRequestQueryPanel(getClientObject(), getErrorSupport());
        changeRequestQuery.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        addPage(GuiTools.getLabel("TsetCrQueryLabel"), changeRequestQuery);

        JComponent releaseQuery = makeReleaseQueryPanel(getClientObject(), getErrorSupport());
        releaseQuery.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        addPage(GuiTools.getLabel("TsetReleaseQueryLabel"), releaseQuery);
    }

    @Override
    public String getHelpTopic() {
        return "Transfer_Set_Properties_Panel";
    }

    @Override
    public String getToolBar() {
        return "";
    }

    /**
     * Creates a new pane bound to the given panel on each call; the panel's addPanes override is
     * the only caller.
     */
    private AttributePanel.AttributePane makeAttributePane(AttributePanel ap) {
        return new TransferSetAttributePane(ap);
    }

    /**
     * Lays the page out in three rows: the label, a 2-pixel strut and the query button; then a
     * 2-pixel vertical strut; then the scroll pane. The button has no action listener here, so
     * whatever it triggers must be wired elsewhere.
     */
    private JComponent makeQueryEditorPanel(String labelName, QueryEditor<?> queryEditor) {
        final JLabel label = new JLabel(GuiTools.getLabel(labelName));

        final JButton queryButton = new JButton();
        // The icon loads from QueryCreatorPanel's class, so the image must sit on the same
        // classpath as that class.
        queryButton.setIcon(new ImageIcon(QueryCreatorPanel.class.getResource(TransferSetPaneElements.PERFORM_QUERY_ICON_PATH)));
        queryButton.setToolTipText(GuiTools.getLabel("QueryButtonTooltip"));
        // The enabled state is read once at build time, so a later change to isModifiable does not
        // update the button.
        queryButton.setEnabled(getClientObject().isModifiable());

        // Horizontal scrolling is turned off so the editor must fit the panel's width; only
        // vertical scrolling appears when it grows.
        final JScrollPane queryEditorPane = new JScrollPane(queryEditor,
                JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
                JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        // The 15-pixel left inset indents the editor under the label and button row.
        queryEditorPane.setBorder(BorderFactory.createEmptyBorder(0, 15, 0, 0));
        queryEditorPane.setMinimumSize(new Dimension(0, MINIMUM_QUERY_EDITOR_HEIGHT));

        // Default constraints keep the label and strut at preferred size on the same row.
        GridBagConstraints shortLeftGridBagConstraints = new GridBagConstraints();

        GridBagConstraints longLeftGridBagConstraints = new GridBagConstraints();
        longLeftGridBagConstraints.anchor = GridBagConstraints.FIRST_LINE_END;
        // REMAINDER makes the button, and then the vertical strut, the last cell of their rows, so
        // the next component starts a new row.
        longLeftGridBagConstraints.gridwidth = GridBagConstraints.REMAINDER;

        GridBagConstraints longGridBagConstraints = new GridBagConstraints();
        longGridBagConstraints.anchor = GridBagConstraints.PAGE_START;
        longGridBagConstraints.gridwidth = GridBagConstraints.REMAINDER;
        longGridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        // weightx 1.0 with HORIZONTAL fill makes the scroll pane take all spare width.
        longGridBagConstraints.weightx = 1.0;

        JPanel panel = new JPanel(new GridBagLayout());
        panel.add(label, shortLeftGridBagConstraints);
        panel.add(Box.createHorizontalStrut(2), shortLeftGridBagConstraints);
        panel.add(queryButton, longLeftGridBagConstraints);
        panel.add(Box.createVerticalStrut(2), longLeftGridBagConstraints);
        panel.add(queryEditorPane, longGridBagConstraints);

        return panel;
    }

    private JComponent makeChangeRequestQueryEditorPanel() {
        return makeQueryEditorPanel("TsetFindChangeRequestsLabel", new QueryEditor<>(new CRQueryEditorInfo()));
    }

    private JComponent makeReleaseQueryEditorPanel() {
        return makeQueryEditorPanel("TsetFindReleasesLabel", new QueryEditor<>(new ReleaseQueryEditorInfo()));
    }

    /**
     * Anonymous subclass that adds exactly one pane, TransferSetAttributePane, and names the
     * attributes the panel relies on.
     */
    private AttributePanel makeAttributePanel(ClientTransferSet data, ErrorSupport es) {
        return new AttributePanel(data, es) {
            @Override
            protected void addPanes() {
                addAttributePane(makeAttributePane(this));
            }

            @Override
            protected Collection<String> getAttributesUsedByPanel() {
                // TransferSetAttributePane passes tset_name, email, email_policy and generate_dir
                // by name; if a group gains an attribute, add its name to this list too.
                return Arrays.asList("tset_name", "owner", "email", "email_policy",
                        "generate_dir", "create_time", "modify_time");
            }
        };
    }

    private JComponent makeMembersPanel(final ClientTransferSet transferSet, ErrorSupport errorSupport) {
        return new TransferSetMembersPanel(transferSet, errorSupport);
    }

    private JComponent makeChangeRequestQueryPanel(final ClientTransferSet transferSet, ErrorSupport errorSupport) {
        JComponent queryEditor = makeChangeRequestQueryEditorPanel();

        // The arguments are preference keys for the available, dcm and default column sets, the
        // default columns displayname, problem_synopsis, severity and crstatus, and keys for
        // stored user columns, extra properties and column widths; the release page passes false
        // where this passes true.
        ClientObjectView view = new ClientObjectView<>("ccm.transfersetpropertypane.changerequest.attributes.all",
                ClientChangeRequest.DEFAULT_AVAILABLE_DISPLAY_ATTRIBUTES,
                "ccm.transfersetpropertypane.changerequest.attributes.dcm",
                "ccm.transfersetpropertypane.changerequest.attributes.default",
                ClientUtils.createAttributeNameList("displayname", "problem_synopsis", "severity", "crstatus"),
                "db.user.transfersetpane.changerequest.attributes",
                "db.user.transfersetpane.changerequest.additionalproperties",
                "user.transfersetpane.changerequest.column.sizes",
                true, getErrorSupport());

        JLabel keepPreviousResultsLabel = new JLabel(GuiTools.getLabel("IncludeAssociatedLabel"));

        // The check box is bound to the transfer set's cumulative_cr_scope attribute.
        AttributeGroup.AttributeInfo attrInfo = createKeepPreviousResultsAttrInfo("cumulative_cr_scope");

        JComponent attributeGroup = new JPanel(new GridBagLayout());

        GridBagConstraints allocationConstraints = new GridBagConstraints();
        allocationConstraints.gridwidth = GridBagConstraints.REMAINDER;
        allocationConstraints.fill = GridBagConstraints.HORIZONTAL;
        allocationConstraints.weightx = 1;

        // Cloning keeps REMAINDER and weightx but gives only the view BOTH fill and weighty 1. All
        // extra height therefore goes to the result table, and the editor, struts, label and check
        // box keep their preferred heights.
        GridBagConstraints expandingAllocationConstraints = (GridBagConstraints) allocationConstraints.clone();
        expandingAllocationConstraints.fill = GridBagConstraints.BOTH;
        expandingAllocationConstraints.weighty = 1;

        attributeGroup.add(queryEditor, allocationConstraints);
        attributeGroup.add(Box.createVerticalStrut(2), allocationConstraints);
        attributeGroup.add(view, expandingAllocationConstraints);
        attributeGroup.add(Box.createVerticalStrut(2), allocationConstraints);
        attributeGroup.add(keepPreviousResultsLabel, allocationConstraints);
        attributeGroup.add(Box.createVerticalStrut(2), allocationConstraints);
        attributeGroup.add(attrInfo.getComponent(), allocationConstraints);

        // A single-cell GridLayout makes the one child fill the whole panel; this page uses a
        // CleanableChangeablePanel while the release page uses a plain ChangeablePanel.
        CleanableChangeablePanel changeRequestPanel = new CleanableChangeablePanel(errorSupport);
        changeRequestPanel.setLayout(new GridLayout());
        changeRequestPanel.add(attributeGroup);

        return changeRequestPanel;
    }

    private JComponent makeReleaseQueryPanel(final ClientTransferSet transferSet, ErrorSupport errorSupport) {
        JComponent queryEditor = makeReleaseQueryEditorPanel();

        // Release columns default to name, description, owner and active, and the release
        // preference keys mirror those of the change request page.
        ClientObjectView view = new ClientObjectView<>("ccm.transfersetpropertypane.release.attributes.all",
                ClientRelease.DEFAULT_AVAILABLE_DISPLAY_ATTRIBUTES,
                "ccm.transfersetpropertypane.release.attributes.dcm",
                "ccm.transfersetpropertypane.release.attributes.default",
                ClientUtils.createAttributeNameList("name", "description", "owner", "active"),
                "db.user.transfersetpane.release.attributes",
                "db.user.transfersetpane.release.additionalproperties",
                "user.transfersetpane.release.column.sizes",
                false, getErrorSupport());

        JLabel keepPreviousResultsLabel = new JLabel(GuiTools.getLabel("IncludeAssociatedLabel"));

        // The check box is bound to the transfer set's cumulative_releases attribute.
        AttributeGroup.AttributeInfo attrInfo = createKeepPreviousResultsAttrInfo("cumulative_releases");

        JComponent attributeGroup = new JPanel(new GridBagLayout());

        GridBagConstraints allocationConstraints = new GridBagConstraints();
        allocationConstraints.gridwidth = GridBagConstraints.REMAINDER;
        allocationConstraints.fill = GridBagConstraints.HORIZONTAL;
        allocationConstraints.weightx = 1;

        GridBagConstraints expandingAllocationConstraints = (GridBagConstraints) allocationConstraints.clone();
        expandingAllocationConstraints.fill = GridBagConstraints.BOTH;
        expandingAllocationConstraints.weighty = 1;

        attributeGroup.add(queryEditor, allocationConstraints);
        attributeGroup.add(Box.createVerticalStrut(2), allocationConstraints);
        attributeGroup.add(view, expandingAllocationConstraints);
        attributeGroup.add(Box.createVerticalStrut(2), allocationConstraints);
        attributeGroup.add(keepPreviousResultsLabel, allocationConstraints);
        attributeGroup.add(Box.createVerticalStrut(2), allocationConstraints);
        attributeGroup.add(attrInfo.getComponent(), allocationConstraints);

        ChangeablePanel releasePanel = new ChangeablePanel(errorSupport);
        releasePanel.setLayout(new GridLayout());
        releasePanel.add(attributeGroup);

        return releasePanel;
    }

    /**
     * The factory gets an empty label key, and the check box's own text is set afterwards. The
     * cast assumes createCheckBoxAttrInfo returns a JCheckBox as its component and throws
     * ClassCastException otherwise.
     */
    private AttributeGroup.AttributeInfo createKeepPreviousResultsAttrInfo(String attributeName) {
        AttributeGroup.AttributeInfo attrInfo = AttributeInfoFactory.createCheckBoxAttrInfo(
                getClientObject(), attributeName, "");
        ((JCheckBox) attrInfo.getComponent()).setText(GuiTools.getLabel("KeepPreviousResultsLabel"));
        return attrInfo;
    }

    /**
     * Reads the property at every call, so it can be changed at runtime with System.setProperty.
     */
    public static boolean isTransferSetPropertiesAvailable() {
        return JavaUtils.asBoolean(System.getProperty(TRANSFER_SET_AVAILABILITY_SYSTEM_PROPERTY_NAME));
    }

    /**
     * An Editable request gives an undeletable combo box of localized email-policy choices. Any
     * other editability gives a read-only text field showing the mapped value. Both use the same
     * localization mapping and label key.
     */
    public static AttributeGroup.AttributeInfo getEmailPolicyAttributeInfo(ClientTransferSet set, ModelFactory.Editability editability) {
        if (editability == ModelFactory.Editability.Editable) {
            return AttributeInfoFactory.createComboBoxAttrInfo(set, "email_policy", "string",
                    ClientTransferSet.getGenerateEmailPolicyLocalizationMapping(),
                    ModelFactory.DeleteAbility.Undeleteable, "TsetGenerateEmailPolicyLabel");
        } else {
            return AttributeInfoFactory.createMappedTextAttrInfo(set, "email_policy",
                    ClientTransferSet.getGenerateEmailPolicyLocalizationMapping(), "TsetGenerateEmailPolicyLabel");
        }
    }

    /**
     * Editability is passed straight to the directory-selection factory, so the caller decides
     * whether the export directory can be edited.
     */
    public static AttributeGroup.AttributeInfo getGenerateDirAttributeInfo(ClientTransferSet set, ModelFactory.Editability editability) {
        return AttributeInfoFactory.createDirectorySelectionAttrInfo(set, "generate_dir", "TsetExportDirLabel", editability);
    }

    /**
     * AttributePane is an inner class of AttributePanel, so ap.super() supplies the enclosing
     * AttributePanel instance to its constructor.
     */
    private final class TransferSetAttributePane extends AttributePanel.AttributePane {
        public TransferSetAttributePane(AttributePanel ap) {
            ap.super();
        }

        @Override
        protected List<AttributeGroup> getAttributeComponents() {
            // Returns three groups in display order: basic, DCM and date. Each label key is the
            // prefix plus "GroupLabel", for example "PropertiesBasicGroupLabel".
            List<AttributeGroup> groups = Factories.arrayList();

            String groupPrefix = "PropertiesBasic";
            String groupPostfix = "GroupLabel";
            String groupName = groupPrefix + groupPostfix;
            List<AttributeGroup.AttributeInfo> attrs = Factories.arrayList();
            // Name and email are single-line text edits; owner uses the shared owner attribute
            // info.
            attrs.add(AttributeInfoFactory.createSingleLineEditAttrInfo(TransferSetPaneElements.this.getClientObject(), "tset_name", "NameLabel"));
            attrs.add(AttributeInfoFactory.getOwnerAttrInfo(TransferSetPaneElements.this.getClientObject()));
            attrs.add(AttributeInfoFactory.createSingleLineEditAttrInfo(TransferSetPaneElements.this.getClientObject(), "email", "TsetEmailLabel"));
            groups.add(new AttributeGroup(GuiTools.getLabel(groupName), attrs));

            groupPrefix = "PropertiesDCM";
            groupPostfix = "GroupLabel";
            groupName = groupPrefix + groupPostfix;
            attrs = Factories.arrayList();
            // Editable is hard-coded here, so this pane always shows the email policy as a combo
            // box and the export directory as an editable selection.
            attrs.add(getEmailPolicyAttributeInfo(TransferSetPaneElements.this.getClientObject(), ModelFactory.Editability.Editable));
            attrs.add(getGenerateDirAttributeInfo(TransferSetPaneElements.this.getClientObject(), ModelFactory.Editability.Editable));
            groups.add(new AttributeGroup(GuiTools.getLabel(groupName), attrs));

            groupPrefix = "PropertiesDate";
            groupPostfix = "GroupLabel";
            groupName = groupPrefix + groupPostfix;
            attrs = Factories.arrayList();
            // Creation and modification times come from shared factory helpers.
            attrs.add(AttributeInfoFactory.getCreationTimeAttrInfo(TransferSetPaneElements.this.getClientObject()));
            attrs.add(AttributeInfoFactory.getModifyTimeAttrInfo(TransferSetPaneElements.this.getClientObject()));
            groups.add(new AttributeGroup(GuiTools.getLabel(groupName), attrs));

            return groups;
        }
    }

    /**
     * Binds a QueryEditor to the transfer set's cr_query attribute and takes its attribute list
     * and value editors from InteractiveChangeRequestQueryEditor.
     */
    private class CRQueryEditorInfo implements QueryEditor.EditorInformation {
        @Override
        public ValueModel getQueryValueModel() {
            return getClientObject().getAttributeDisplayModel("cr_query");
        }

        @Override
        public List<AttributeEntry> createAttributeEntries() {
            return InteractiveChangeRequestQueryEditor.getAttributeEntries();
        }

        @Override
        public AttributeValueEditor createAttributeValueEditor(String attribute) {
            // Value editors report errors through the outer element's ErrorSupport, via the
            // getErrorSupport override below.
            return InteractiveChangeRequestQueryEditor.getAttributeValueEditor(attribute, getErrorSupport());
        }

        /**
         * Builds a fresh change request query from the client root and copies the clauses and
         * query string into it; a CcmException from the root or query utilities propagates to the
         * caller.
         */
        @Override
        public Query<?,?> copyQueryValue(Query<?,?> query) throws CcmException {
            Query newQuery = CcmClient.getCmRoot().queryUtils().getChangeRequestQuery();
            newQuery.setQueryClauses(query.getQueryClauses());
            newQuery.setQueryString(query.getQueryString());
            return newQuery;
        }

        @Override
        public ErrorSupport getErrorSupport() {
            // The outer class must be named explicitly because this method would otherwise call
            // itself.
            return TransferSetPaneElements.this.getErrorSupport();
        }
    }

    /**
     * Release counterpart of CRQueryEditorInfo, bound to the release_query attribute and to
     * InteractiveReleaseQueryEditor.
     */
    private class ReleaseQueryEditorInfo implements QueryEditor.EditorInformation {
        @Override
        public ValueModel getQueryValueModel() {
            return getClientObject().getAttributeDisplayModel("release_query");
        }

        @Override
        public List<AttributeEntry> createAttributeEntries() {
            return InteractiveReleaseQueryEditor.getAttributeEntries();
        }

        @Override
        public AttributeValueEditor createAttributeValueEditor(String attribute) {
            return InteractiveReleaseQueryEditor.getAttributeValueEditor(attribute, getErrorSupport());
        }

        /**
         * Same copy as the change request version, but the new query comes from getReleaseQuery.
         */
        @Override
        public Query<?,?> copyQueryValue(Query<?,?> query) throws CcmException {
            Query newQuery = CcmClient.getCmRoot().queryUtils().getReleaseQuery();
            newQuery.setQueryClauses(query.getQueryClauses());
            newQuery.setQueryString(query.getQueryString());
            return newQuery;
        }

        @Override
        public ErrorSupport getErrorSupport() {
            // Delegates to the outer element so both query editors share its ErrorSupport.
            return TransferSetPaneElements.this.getErrorSupport();
        }
    }
}
