/*
 * Compares two folder templates in a dialog with a single attribute tab, and returns null from
 * buildToolBar in place of a toolbar. getAttributeComponents builds read-only groups for one
 * template: name and owner, dates, a database-id group when DCM is initialized, and the template's
 * properties, including its task query. createQueryStringAttrInfo fills a value model with the
 * template's query string for display.
 */
package com.torlavex.cm.ccm_client.panes.compare;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.CcmClient;
import com.torlavex.cm.ccm_client.components.AttributeGroup;
import com.torlavex.cm.ccm_client.components.ClientFolderTemplate;
import com.torlavex.cm.ccm_client.components.ClientObject;
import com.torlavex.cm.ccm_client.models.ModelFactory;
import com.torlavex.cm.ccm_client.models.ObjectAttributeValueModel;
import com.torlavex.cm.ccm_client.models.ValueModel;
import com.torlavex.cm.ccm_client.panes.worktabs.elements.FolderTemplatePaneElements;
import com.torlavex.cm.ccm_client.util.AttributeInfoFactory;
import com.torlavex.cm.ccm_client.util.GuiTools;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.util.Factories;

import java.awt.Component;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

@Version("%full_filespec: FolderTemplateComparePane.java,26:java:J#1 %")
public class FolderTemplateComparePane extends AbstractComparePane<ClientFolderTemplate> {
    private static final long serialVersionUID = 1L;

    public FolderTemplateComparePane(ClientFolderTemplate firstObject,
            ClientFolderTemplate secondObject) {
        super("FolderTemplateCompareTitle", firstObject, secondObject);
    }

    @Override
    protected Collection<Component> buildTabs() {
        // This pane has exactly one tab, so it uses an immutable one-element collection.
        return Collections.<Component> singleton(new CompareAttributePanel());
    }

    /**
     * Returns null where the base expects a toolbar component.
     */
    @Override
    protected Component buildToolBar() {
        return null;
    }

    @Override
    protected List<AttributeGroup> getAttributeComponents(ClientFolderTemplate folderTemplate) {
        // This must be called on the event dispatch thread.
        GuiTools.assertEventDispatchThread();

        List<AttributeGroup> groups = Factories.arrayList();

        {
            String label = GuiTools.getLabel("PropertiesBasicGroupLabel");
            List<AttributeGroup.AttributeInfo> aInfo = Factories.arrayList();

            // The name uses a multi-line, Uneditable field.
            aInfo.add(AttributeInfoFactory.createMultiLineEditAttrInfo(folderTemplate,
                    "name", "NameLabel", ModelFactory.Editability.Uneditable));

            aInfo.add(AttributeInfoFactory.getOwnerAttrInfo(folderTemplate));

            groups.add(new AttributeGroup(label, aInfo));
        }

        {
            String label = GuiTools.getLabel("PropertiesDateGroupLabel");
            List<AttributeGroup.AttributeInfo> aInfo = Factories.arrayList();
            aInfo.add(AttributeInfoFactory.getCreationTimeAttrInfo(folderTemplate));
            aInfo.add(AttributeInfoFactory.getModifyTimeAttrInfo(folderTemplate));

            // The same split as in the folder compare pane applies: with DCM initialized the date
            // group is added here and the add after the if stores the database-id group. This
            // gives four groups with DCM and three without it.
            if (CcmClient.isDCMInitialized()) {
                groups.add(new AttributeGroup(label, aInfo));
                label = GuiTools.getLabel("PropertiesDCMGroupLabel");
                aInfo = Factories.arrayList();
                aInfo.add(AttributeInfoFactory.createDbIdAttrInfo(folderTemplate,
                        "created_in", "CreatedInLabel"));
                aInfo.add(AttributeInfoFactory.createDbIdAttrInfo(folderTemplate,
                        "local_to", "LocalToLabel"));
            }

            groups.add(new AttributeGroup(label, aInfo));
        }

        {
            // Query properties tab
            String label = GuiTools.getLabel("FolderTemplatePropertiesTabLabel");
            List<AttributeGroup.AttributeInfo> aInfo = Factories.arrayList();
            aInfo.add(AttributeInfoFactory.createMultiLineEditAttrInfo(folderTemplate,
                    "description", "FolderDescriptionLabel",
                    ModelFactory.Editability.Uneditable));
            aInfo.add(FolderTemplatePaneElements.getModifiableByAttributeInfo(folderTemplate,
                    ModelFactory.Editability.Uneditable));
            aInfo.add(FolderTemplatePaneElements.getAddTasksInfoTextDisplay(folderTemplate));
            // The query entry is null if reading the task query failed.
            aInfo.add(createQueryStringAttrInfo(folderTemplate, "task_query",
                    "FolderCompareQueryString"));
            groups.add(new AttributeGroup(label, aInfo));
        }

        return groups;
    }

    /**
     * Works like the folder version but accepts ClientFolderTemplate. Any other object gets an
     * empty query string, and a CcmException is reported and leads to a null return.
     */
    private AttributeGroup.AttributeInfo createQueryStringAttrInfo(ClientObject object,
            String attributeName, String labelCodeKey) {
        String dataTypeName = "string";
        String qryStr = "";

        try {
            if (object instanceof ClientFolderTemplate) {
                ClientFolderTemplate folder = (ClientFolderTemplate) object;
                qryStr = folder.getTaskQuery().getQueryString();
            }
        } catch (CcmException e) {
            getErrorSupport().reportError(e);
            return null;
        }

        // The model is pre-filled with the fetched query string before it is handed to the
        // factory.
        ValueModel model = new ObjectAttributeValueModel(object, attributeName);
        model.setValue(qryStr);
        return AttributeInfoFactory.createQueryStringAttrInfo(object, attributeName,
                dataTypeName, labelCodeKey, model);
    }

    /**
     * The dialog height, width and toolbar keys sit under the ccm.foldertemplatecompare prefix.
     */
    @Override
    protected String getHeightPreferenceKey() {
        return "ccm.foldertemplatecompare.dialog.height";
    }

    @Override
    protected String getToolBarActionPreferenceKey() {
        return "ccm.foldertemplatecompare.toolbar";
    }

    @Override
    protected String getWidthPreferenceKey() {
        return "ccm.foldertemplatecompare.dialog.width";
    }

}
