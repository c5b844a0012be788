/*
 * Compares two folders in a dialog with an attribute tab and a tasks tab. getAttributeComponents
 * builds read-only attribute groups for one folder: basic properties, dates, a database-id group
 * when DCM is initialized, and the folder's task query. TasksComparePanel supplies its
 * ComparePanel base with the comparison of the two folders' tasks, together with the fixed keys
 * under which its attribute lists, additional properties and column sizes are looked up.
 */
package com.torlavex.cm.ccm_client.panes.compare;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.CcmClient;
import com.torlavex.cm.ccm_client.components.AttributeGroup;
import com.torlavex.cm.ccm_client.components.CMSTransferable;
import com.torlavex.cm.ccm_client.components.ClientFolder;
import com.torlavex.cm.ccm_client.components.ClientObject;
import com.torlavex.cm.ccm_client.components.ClientTask;
import com.torlavex.cm.ccm_client.models.ModelFactory;
import com.torlavex.cm.ccm_client.models.ObjectAttributeValueModel;
import com.torlavex.cm.ccm_client.models.ValueModel;
import com.torlavex.cm.ccm_client.panes.CcmPane;
import com.torlavex.cm.ccm_client.panes.worktabs.elements.FolderPaneElements;
import com.torlavex.cm.ccm_client.util.AttributeInfoFactory;
import com.torlavex.cm.ccm_client.util.GuiTools;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.objectapi.helper.Comparison;
import com.torlavex.cm.util.Cleanable;
import com.torlavex.cm.util.Factories;

import java.awt.Component;
import java.awt.Point;
import java.awt.datatransfer.Transferable;
import java.util.Collection;
import java.util.List;

@Version("%full_filespec: FolderComparePane.java,34:java:J#1 %")
public class FolderComparePane extends AbstractComparePane<ClientFolder> implements
        Cleanable {

    private static final long serialVersionUID = 1L;

    public FolderComparePane(ClientFolder firstObject, ClientFolder secondObject) {
        super("FolderCompareTitle", firstObject, secondObject);
    }

    @Override
    protected Collection<Component> buildTabs() {
        Collection<Component> tabs = Factories.arrayList();
        // The attribute tab comes first, then the tasks tab, which receives this pane as its main
        // pane.
        tabs.add(new CompareAttributePanel());
        tabs.add(new TasksComparePanel(firstObject, secondObject, this));
        return tabs;
    }

    @Override
    protected List<AttributeGroup> getAttributeComponents(ClientFolder folder) {
        // This must be called on the event dispatch thread.
        GuiTools.assertEventDispatchThread();

        List<AttributeGroup> groups = Factories.arrayList();

        {
            String label = GuiTools.getLabel("PropertiesBasicGroupLabel");
            List<AttributeGroup.AttributeInfo> aInfo = Factories.arrayList();

            // Every field is built as Uneditable, and the displayname attribute is shown under the
            // FolderCompareId label.
            aInfo
                    .add(AttributeInfoFactory.createSingleLineEditAttrInfo(folder,
                            "displayname", "FolderCompareId",
                            ModelFactory.Editability.Uneditable));
            aInfo.add(AttributeInfoFactory.createMultiLineEditAttrInfo(folder,
                    "description", "FolderDescriptionLabel",
                    ModelFactory.Editability.Uneditable));
            aInfo.add(AttributeInfoFactory.getOwnerAttrInfo(folder));
            aInfo.add(FolderPaneElements.getModifiableByAttributeInfo(folder,
                    ModelFactory.Editability.Uneditable));
            groups.add(new AttributeGroup(label, aInfo));
        }

        {
            String label = GuiTools.getLabel("PropertiesDateGroupLabel");
            List<AttributeGroup.AttributeInfo> aInfo = Factories.arrayList();
            aInfo.add(AttributeInfoFactory.getCreationTimeAttrInfo(folder));
            aInfo.add(AttributeInfoFactory.getModifyTimeAttrInfo(folder));

            // With DCM initialized, the date group is added here and label and aInfo are switched
            // to a new database-id group, which the add after the if then stores. The result is
            // four groups with DCM (basic, dates, DCM, query) and three without it.
            if (CcmClient.isDCMInitialized()) {
                groups.add(new AttributeGroup(label, aInfo));
                label = GuiTools.getLabel("PropertiesDCMGroupLabel");
                aInfo = Factories.arrayList();
                aInfo.add(AttributeInfoFactory.createDbIdAttrInfo(folder,
                        "created_in", "CreatedInLabel"));
                aInfo.add(AttributeInfoFactory.createDbIdAttrInfo(folder,
                        "local_to", "LocalToLabel"));
            }

            groups.add(new AttributeGroup(label, aInfo));
        }

        {
            String label = GuiTools.getLabel("QueryTitle");
            List<AttributeGroup.AttributeInfo> aInfo = Factories.arrayList();
            aInfo.add(FolderPaneElements.getAddTasksInfoTextDisplay(folder));
            aInfo.add(createQueryStringAttrInfo(folder, "task_query",
                    "FolderCompareQueryString"));
            groups.add(new AttributeGroup(label, aInfo));
        }

        return groups;
    }

    /**
     * Reads the folder's task query string, places it in a value model bound to the named
     * attribute, and passes that model to the factory. An object that is not a ClientFolder gets
     * an empty string. A CcmException is reported and the method returns null.
     */
    private AttributeGroup.AttributeInfo createQueryStringAttrInfo(ClientObject object,
            String attributeName, String labelCodeKey) {
        String dataTypeName = "string";
        String qryStr = "";

        try {
            if (object instanceof ClientFolder) {
                ClientFolder folder = (ClientFolder) object;
                qryStr = folder.getTaskQuery().getQueryString();
            }
        } catch (CcmException e) {
            getErrorSupport().reportError(e);
            return null;
        }

        // The model is pre-filled with the fetched query string, so the display shows the folder's
        // current query.
        ValueModel model = new ObjectAttributeValueModel(object, attributeName);
        model.setValue(qryStr);
        return AttributeInfoFactory.createQueryStringAttrInfo(object, attributeName,
                dataTypeName, labelCodeKey, model);
    }

    /**
     * Compares the tasks of the two folders. The name is set before build() is called at the end
     * of the constructor.
     */
    private static final class TasksComparePanel extends
            ComparePanel<ClientFolder, ClientFolder> implements CMSTransferable.Droppable {

        public TasksComparePanel(ClientFolder firstObject, ClientFolder secondObject,
                CcmPane mainPane) {
            super(firstObject, secondObject, mainPane, false, false);
            setName(GuiTools.getLabel("TasksLabel"));
            build();
        }

        /**
         * canPerformAction returns true for every action and location, while executeDrop returns
         * false for every drop.
         */
        @Override
        public boolean canPerformAction(int action, Point location) {
            return true;
        }

        @Override
        public boolean executeDrop(int action, Point location, Transferable transferable) {
            return false;
        }

        @Override
        protected String getAllAttributesKey() {
            return "ccm.foldercompare.tasks.attributes.all";
        }

        @Override
        protected String getCommonItemsTabLabelKey() {
            return "FolderCompareCommonLabel";
        }

        /**
         * The comparison covers only the attributes named by
         * ClientTask.getMinimumAttributeNames(). A CcmException passes to the caller.
         */
        @Override
        protected Comparison<?, ?> getComparison() throws CcmException {
            return ClientFolder.compareTasks(getFirstObject(), getSecondObject(),
                    ClientTask.getMinimumAttributeNames());
        }

        @Override
        protected String getDcmAttributesKey() {
            return "ccm.foldercompare.tasks.attributes.dcm";
        }

        @Override
        protected String getDefaultAttributesKey() {
            return "ccm.foldercompare.tasks.attributes.default";
        }

        @Override
        protected String getFallbackAllAttributes() {
            return ClientTask.DEFAULT_AVAILABLE_DISPLAY_ATTRIBUTES;
        }

        /**
         * Two task attribute names separated by '|'.
         */
        @Override
        protected String getFallbackDefaultAttributes() {
            return "%task_id|task_synopsis";
        }

        @Override
        protected String getUniqueItemsTabLabelKey() {
            return "FolderCompareUniqueLabel";
        }

        /**
         * Each key getter returns a fixed string specific to folder task comparison, split by
         * common and different tables and by left and right column sizes.
         */
        @Override
        protected String getUserObjectAdditionalPropertiesCommonKey() {
            return "db.user.foldercompare.tasks.common.additionalproperties";
        }

        @Override
        protected String getUserObjectAttributesCommonKey() {
            return "db.user.foldercompare.tasks.common.attributes";
        }

        @Override
        protected String getUserObjectAttributesDifferentKey() {
            return "db.user.foldercompare.tasks.different.attributes";
        }

        @Override
        protected String getUserObjectCommonColumnSizesKey() {
            return "user.foldercompare.tasks.common.column.sizes";
        }

        @Override
        protected String getUserObjectDifferentAdditionalPropertiesKey() {
            return "db.user.foldercompare.tasks.different.additionalproperties";
        }

        @Override
        protected String getUserObjectLeftColumnSizesKey() {
            return "user.foldercompare.tasks.left.column.sizes";
        }

        @Override
        protected String getUserObjectRightColumnSizesKey() {
            return "user.foldercompare.tasks.right.column.sizes";
        }
    }

    /**
     * The dialog height, width and toolbar keys all sit under the ccm.foldercompare prefix.
     */
    @Override
    protected String getHeightPreferenceKey() {
        return "ccm.foldercompare.dialog.height";
    }

    @Override
    protected String getToolBarActionPreferenceKey() {
        return "ccm.foldercompare.toolbar";
    }

    @Override
    protected String getWidthPreferenceKey() {
        return "ccm.foldercompare.dialog.width";
    }
}
