/*
 * A compare pane for two baselines that builds an attribute tab plus one tab per kind of related
 * item: projects, objects, tasks, and change requests when the change server is enabled.
 * getAttributeComponents supplies the read-only attribute groups shown for a baseline. Each nested
 * panel runs its own ClientBaseline comparison, asking for that item type's minimum attribute
 * names. It also names the preference and user-setting keys, and the fallback attribute lists,
 * that the ComparePanel superclass uses. Tab building and attribute lookup assert the Swing event
 * dispatch thread.
 */
package com.torlavex.cm.ccm_client.panes.compare;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.CcmClient;
import com.torlavex.cm.ccm_client.components.AttributeGroup;
import com.torlavex.cm.ccm_client.components.ClientBaseline;
import com.torlavex.cm.ccm_client.components.ClientChangeRequest;
import com.torlavex.cm.ccm_client.components.ClientProject;
import com.torlavex.cm.ccm_client.components.ClientTask;
import com.torlavex.cm.ccm_client.components.ClientVersionedObject;
import com.torlavex.cm.ccm_client.models.ModelFactory;
import com.torlavex.cm.ccm_client.panes.CcmPane;
import com.torlavex.cm.ccm_client.util.AttributeInfoFactory;
import com.torlavex.cm.ccm_client.util.GuiTools;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.objectapi.Project;
import com.torlavex.cm.objectapi.helper.Comparison;
import com.torlavex.cm.util.Factories;

import java.awt.Component;
import java.util.Collection;
import java.util.List;

@Version("%full_filespec: BaselineComparePane.java,56:java:J#1 %")
public class BaselineComparePane extends AbstractComparePane<ClientBaseline>
{
    private static final long serialVersionUID = 1L;

    /** @param firstBaseline the first ClientBaseline to compare
     * @param secondBaseline the second ClientBaseline to compare */
    public BaselineComparePane(ClientBaseline firstBaseline, ClientBaseline secondBaseline)
    {
        // The first argument is a label key for the pane title; the two baselines become the
        // inherited firstObject and secondObject used when the tabs are built.
        super("BaselineCompareTitle", firstBaseline, secondBaseline);
    }

    /**
     * Tabs are appended in the order shown below: attributes, projects, objects, tasks, then the
     * optional change-request tab.
     */
    protected Collection<Component> buildTabs()
    {
        GuiTools.assertEventDispatchThread();
        Collection<Component> tabs = Factories.arrayList();

        tabs.add(new CompareAttributePanel());
        // Every comparison tab receives both baselines plus this pane, which gives it access to
        // pane services such as the status line.
        tabs.add(new ProjectsComparePanel(firstObject, secondObject, this));
        tabs.add(new ObjectsComparePanel(firstObject, secondObject, this));
        tabs.add(new TasksComparePanel(firstObject, secondObject, this));
        
        // Only when the client context reports the change server as enabled does a fifth tab for
        // change requests get added; otherwise the list holds four tabs.
        if (CcmClient.getContext().isChangeServerEnabled())
            tabs.add(new ChangeRequestsComparePanel(firstObject, secondObject, this));
        
        return tabs;
    }

    /**
     * Builds three labelled groups for one baseline: basic (name, build, owner, status,
     * description), update (release, purpose) and date (creation time). Every entry is created
     * with Editability.Uneditable, so nothing in the compare view can be edited.
     */
    protected List<AttributeGroup> getAttributeComponents(ClientBaseline baseline)
    {
        GuiTools.assertEventDispatchThread();
        List<AttributeGroup> groups = Factories.arrayList();
        String basicLabel = GuiTools.getLabel("PropertiesBasicGroupLabel");

        // A raw List holding the attribute-info objects returned by AttributeInfoFactory, later
        // passed to the AttributeGroup constructor.
        List basicAttributes = Factories.arrayList();
        basicAttributes.add(AttributeInfoFactory.getNameAttrInfo(baseline));
        basicAttributes.add(AttributeInfoFactory.
            createSingleLineEditAttrInfo(baseline, "build",
            "BuildLabel", ModelFactory.Editability.Uneditable));
        basicAttributes.add(AttributeInfoFactory.
            createSingleLineEditAttrInfo(baseline, "owner",
            "CreatorLabel", ModelFactory.Editability.Uneditable));
        basicAttributes.add(AttributeInfoFactory.
            createSingleLineEditAttrInfo(baseline, "status",
            "StatusLabel", ModelFactory.Editability.Uneditable));
        // Description is the only multi-line entry; the rest are single-line fields keyed by
        // attribute name with a label key.
        basicAttributes.add(AttributeInfoFactory.
            createMultiLineEditAttrInfo(baseline, "description",
            "BaselinePropertiesDescriptionTabLabel", ModelFactory.Editability.Uneditable));
        
        groups.add(new AttributeGroup(basicLabel, basicAttributes));

        String updateLabel = GuiTools.getLabel("PropertiesUpdateGroupLabel");
        List updateAttributes = Factories.arrayList();
        updateAttributes.add(AttributeInfoFactory.
            createSingleLineEditAttrInfo(baseline, "release",
            "ObjectReleaseLabel", ModelFactory.Editability.Uneditable));
        updateAttributes.add(AttributeInfoFactory.
            createSingleLineEditAttrInfo(baseline, "purpose",
            "PurposeLabel", ModelFactory.Editability.Uneditable));

        groups.add(new AttributeGroup(updateLabel, updateAttributes));

        String dateLabel = GuiTools.getLabel("PropertiesDateGroupLabel");

        List dateAttributes = Factories.arrayList();
        dateAttributes.add(AttributeInfoFactory.getCreationTimeAttrInfo(baseline));

        groups.add(new AttributeGroup(dateLabel, dateAttributes));
        
        return groups;
    }

    /**
     * Preference keys for the dialog height, width and toolbar, all under the
     * "ccm.baselinecompare" prefix so they stay separate from other compare dialogs.
     */
    protected String getHeightPreferenceKey()
    {
        return "ccm.baselinecompare.dialog.height";
    }

    protected String getToolBarActionPreferenceKey()
    {
        return "ccm.baselinecompare.toolbar";
    }

    protected String getWidthPreferenceKey()
    {
        return "ccm.baselinecompare.dialog.width";
    }
    
    /**
     * The only panel here that also overrides the common-attribute keys and their fallbacks; the
     * other three panels supply only the general attribute keys.
     */
    private static final class ChangeRequestsComparePanel extends ComparePanel<ClientBaseline, ClientBaseline>
    {
        public ChangeRequestsComparePanel(ClientBaseline firstBaseline, ClientBaseline secondBaseline, CcmPane pane)
        {
            // The two boolean flags differ per panel: projects and objects pass true, false; tasks
            // pass false, false; this panel passes false, true.
            super(firstBaseline, secondBaseline, pane, false, true);
            build();
            setName(GuiTools.getLabel("ChangeRequestsLabel"));
            // Attaches a filter manager to the owning pane's status line with the value 25; no
            // other panel in this file adds one.
            addFilterManager(pane.getStatusLine(), 25);
        }

        protected String getAllAttributesKey()
        {
            return "ccm.baselinecompare.changerequests.attributes.all";
        }

        protected String getAllCommonAttributesKey()
        {
            return "ccm.baselinecompare.changerequests.common.attributes.all";
        }

        protected String getCommonItemsTabLabelKey()
        {
            return "BaselineCompareCommonLabel";
        }

        protected Comparison<?, ?> getComparison() throws CcmException
        {
            // Asks ClientBaseline to compare the change requests of both baselines, requesting
            // only the change request's minimum attribute names.
            return ClientBaseline.compareChangeRequests(getFirstObject(), getSecondObject(), ClientChangeRequest.getMinimumAttributeNames());
        }

        protected String getDcmAttributesKey()
        {
            return "ccm.baselinecompare.changerequests.attributes.dcm";
        }

        protected String getDefaultAttributesKey()
        {
            return "ccm.baselinecompare.changerequests.attributes.default";
        }

        protected String getDefaultCommonAttributesKey()
        {
            return "ccm.baselinecompare.changerequests.common.attributes.default";
        }

        /**
         * Used when no stored setting exists for the full list of selectable attributes; the class
         * constant from ClientChangeRequest supplies it.
         */
        protected String getFallbackAllAttributes()
        {
            return ClientChangeRequest.DEFAULT_AVAILABLE_DISPLAY_ATTRIBUTES;
        }

        /**
         * Fallback attribute lists are pipe-separated names. All three fallbacks in this panel
         * return the same list, so common and default columns start out identical.
         */
        protected String getFallbackAllCommonAttributes()
        {
            return "%change_request_id|problem_synopsis|%included";
        }

        protected String getFallbackCommonDefaultAttributes()
        {
            return "%change_request_id|problem_synopsis|%included";
        }

        protected String getFallbackDefaultAttributes()
        {
            return "%change_request_id|problem_synopsis|%included";
        }

        protected String getUniqueItemsTabLabelKey()
        {
            return "BaselineCompareUniqueLabel";
        }

        /**
         * Keys beginning with "db.user." name stored attribute and property choices, while the
         * column-size keys below begin with "user." instead.
         */
        protected String getUserObjectAdditionalPropertiesCommonKey()
        {
            return "db.user.baselinecompare.changerequests.common.additionalproperties";
        }

        protected String getUserObjectAttributesCommonKey()
        {
            return "db.user.baselinecompare.changerequests.common.attributes";
        }

        protected String getUserObjectAttributesDifferentKey()
        {
            return "db.user.baselinecompare.changerequests.different.attributes";
        }

        protected String getUserObjectCommonColumnSizesKey()
        {
            return "user.baselinecompare.changerequests.common.column.sizes";
        }

        protected String getUserObjectDifferentAdditionalPropertiesKey()
        {
            return "db.user.baselinecompare.changerequests.different.additionalproperties";
        }

        /**
         * Left and right column sizes are stored under separate keys, so each side of the
         * comparison keeps its own widths.
         */
        protected String getUserObjectLeftColumnSizesKey()
        {
            return "user.baselinecompare.changerequests.left.column.sizes";
        }

        protected String getUserObjectRightColumnSizesKey()
        {
            return "user.baselinecompare.changerequests.right.column.sizes";
        }
    }
    
    /**
     * Unlike the other nested panels this one is not declared final.
     */
    private static class ObjectsComparePanel extends ComparePanel<ClientBaseline, ClientBaseline>
    {
        private static final long serialVersionUID = 1L;

        public ObjectsComparePanel(ClientBaseline firstBaseline, ClientBaseline secondBaseline, CcmPane pane)
        {
            // Sets the tab name before calling build; the change-request panel does these two
            // steps the other way round.
            super(firstBaseline, secondBaseline, pane, true, false);
            setName(GuiTools.getLabel("ObjectsLabel"));
            build();
        }

        protected String getAllAttributesKey()
        {
            return "ccm.baselinecompare.objects.attributes.all";
        }

        protected String getCommonItemsTabLabelKey()
        {
            return "BaselineCompareCommonLabel";
        }

        protected Comparison<?, ?> getComparison() throws CcmException
        {
            // Object membership is compared with compareMembers, using the versioned object's
            // minimum attribute names.
            return ClientBaseline.compareMembers(getFirstObject(), getSecondObject(), ClientVersionedObject.getMinimumAttributeNames());
        }

        protected String getDcmAttributesKey()
        {
            return "ccm.baselinecompare.objects.attributes.dcm";
        }

        protected String getDefaultAttributesKey()
        {
            return "ccm.baselinecompare.objects.attributes.default";
        }

        protected String getFallbackAllAttributes()
        {
            return ClientVersionedObject.DEFAULT_AVAILABLE_DISPLAY_ATTRIBUTES;
        }

        /**
         * Five columns are shown when no stored default exists: name, version, status, owner and
         * release.
         */
        protected String getFallbackDefaultAttributes()
        {
            return "name|version|status|owner|release";
        }

        protected String getUniqueItemsTabLabelKey()
        {
            return "BaselineCompareUniqueLabel";
        }

        protected String getUserObjectAdditionalPropertiesCommonKey()
        {
            return "db.user.baselinecompare.objects.common.additionalproperties";
        }

        /**
         * These getters return the user-setting keys where the chosen columns and extra properties
         * for the common and different views are kept.
         */
        protected String getUserObjectAttributesCommonKey()
        {
            return "db.user.baselinecompare.objects.common.attributes";
        }

        protected String getUserObjectAttributesDifferentKey()
        {
            return "db.user.baselinecompare.objects.different.attributes";
        }

        protected String getUserObjectCommonColumnSizesKey()
        {
            return "user.baselinecompare.objects.common.column.sizes";
        }

        protected String getUserObjectDifferentAdditionalPropertiesKey()
        {
            return "db.user.baselinecompare.objects.different.additionalproperties";
        }

        protected String getUserObjectLeftColumnSizesKey()
        {
            return "user.baselinecompare.objects.left.column.sizes";
        }

        protected String getUserObjectRightColumnSizesKey()
        {
            return "user.baselinecompare.objects.right.column.sizes";
        }
    }
    
    /**
     * Identical in structure to the objects panel, except that it compares projects and uses its
     * own key names.
     */
    private static final class ProjectsComparePanel extends ComparePanel<ClientBaseline, ClientBaseline>
    {
        private static final long serialVersionUID = 1L;

        public ProjectsComparePanel(ClientBaseline firstBaseline,
            ClientBaseline secondBaseline, CcmPane pane)
        {
            super(firstBaseline, secondBaseline, pane, true, false);
            setName(GuiTools.getLabel("ProjectsLabel"));
            build();
        }

        protected String getAllAttributesKey()
        {
            return "ccm.baselinecompare.projects.attributes.all";
        }

        protected String getCommonItemsTabLabelKey()
        {
            return "BaselineCompareCommonLabel";
        }

        /**
         * Unlike the other panels, this override declares a concrete Comparison<Project, Project>
         * result type instead of wildcards.
         */
        protected Comparison<Project, Project> getComparison() throws CcmException
        {
            return ClientBaseline.compareProjects(getFirstObject(), getSecondObject(), ClientProject.getMinimumAttributeNames());
        }

        protected String getDcmAttributesKey()
        {
            return "ccm.baselinecompare.projects.attributes.dcm";
        }

        protected String getDefaultAttributesKey()
        {
            return "ccm.baselinecompare.projects.attributes.default";
        }

        protected String getFallbackAllAttributes()
        {
            return ClientProject.DEFAULT_AVAILABLE_DISPLAY_ATTRIBUTES;
        }

        protected String getFallbackDefaultAttributes()
        {
            // The default project columns fall back to three names: name, version and release.
            return "name|version|release";
        }

        protected String getUniqueItemsTabLabelKey()
        {
            return "BaselineCompareUniqueLabel";
        }

        protected String getUserObjectAdditionalPropertiesCommonKey()
        {
            return "db.user.baselinecompare.projects.common.additionalproperties";
        }

        protected String getUserObjectAttributesCommonKey()
        {
            return "db.user.baselinecompare.projects.common.attributes";
        }

        protected String getUserObjectAttributesDifferentKey()
        {
            return "db.user.baselinecompare.projects.different.attributes";
        }

        /**
         * Column widths for the common, left and right views each get their own key under the
         * projects prefix.
         */
        protected String getUserObjectCommonColumnSizesKey()
        {
            return "user.baselinecompare.projects.common.column.sizes";
        }

        protected String getUserObjectDifferentAdditionalPropertiesKey()
        {
            return "db.user.baselinecompare.projects.different.additionalproperties";
        }

        protected String getUserObjectLeftColumnSizesKey()
        {
            return "user.baselinecompare.projects.left.column.sizes";
        }

        protected String getUserObjectRightColumnSizesKey()
        {
            return "user.baselinecompare.projects.right.column.sizes";
        }
    }
    
    /**
     * Compares the tasks of the two baselines; it is the only panel built with both constructor
     * flags false.
     */
    private static final class TasksComparePanel extends ComparePanel<ClientBaseline, ClientBaseline>
    {
        private static final long serialVersionUID = 1L;

        public TasksComparePanel(ClientBaseline firstBaseline, ClientBaseline secondBaseline, CcmPane pane)
        {
            super(firstBaseline, secondBaseline, pane, false, false);
            setName(GuiTools.getLabel("TasksLabel"));
            build();
        }

        protected String getAllAttributesKey()
        {
            return "ccm.baselinecompare.tasks.attributes.all";
        }

        protected String getCommonItemsTabLabelKey()
        {
            return "BaselineCompareCommonLabel";
        }

        protected Comparison<?, ?> getComparison() throws CcmException
        {
            // Task comparison requests only the minimum task attribute names from ClientTask.
            return ClientBaseline.compareTasks(getFirstObject(), getSecondObject(), ClientTask.getMinimumAttributeNames());
        }

        protected String getDcmAttributesKey()
        {
            return "ccm.baselinecompare.tasks.attributes.dcm";
        }

        protected String getDefaultAttributesKey()
        {
            return "ccm.baselinecompare.tasks.attributes.default";
        }

        protected String getFallbackAllAttributes()
        {
            return ClientTask.DEFAULT_AVAILABLE_DISPLAY_ATTRIBUTES;
        }

        protected String getFallbackDefaultAttributes()
        {
            // Falls back to two columns, a task identifier and its synopsis, when no default is
            // stored.
            return "%task_id|task_synopsis";
        }

        protected String getUniqueItemsTabLabelKey()
        {
            return "BaselineCompareUniqueLabel";
        }

        protected String getUserObjectAdditionalPropertiesCommonKey()
        {
            return "db.user.baselinecompare.tasks.common.additionalproperties";
        }

        /**
         * User-setting keys for tasks follow the same pattern as the other panels, differing only
         * in the "tasks" segment.
         */
        protected String getUserObjectAttributesCommonKey()
        {
            return "db.user.baselinecompare.tasks.common.attributes";
        }

        protected String getUserObjectAttributesDifferentKey()
        {
            return "db.user.baselinecompare.tasks.different.attributes";
        }

        protected String getUserObjectCommonColumnSizesKey()
        {
            return "user.baselinecompare.tasks.common.column.sizes";
        }

        protected String getUserObjectDifferentAdditionalPropertiesKey()
        {
            return "db.user.baselinecompare.tasks.different.additionalproperties";
        }

        /**
         * Left and right column widths for the task comparison are kept under separate keys, so
         * resizing one side does not change the other.
         */
        protected String getUserObjectLeftColumnSizesKey()
        {
            return "user.baselinecompare.tasks.left.column.sizes";
        }

        protected String getUserObjectRightColumnSizesKey()
        {
            return "user.baselinecompare.tasks.right.column.sizes";
        }
    }
}
