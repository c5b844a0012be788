/*
 * Property panel for a folder template, adding a custom attribute pane and a general pane. The
 * general pane holds the editable name and the owner in a basic group and the creation and modify
 * times in a date group. Only when DCM is initialized does it add a third group with the
 * created_in and modifiable_in database ids.
 */
package com.torlavex.cm.ccm_client.components;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.CcmClient;
import com.torlavex.cm.ccm_client.models.ModelFactory;
import com.torlavex.cm.ccm_client.util.AttributeInfoFactory;
import com.torlavex.cm.ccm_client.util.ErrorSupport;
import com.torlavex.cm.ccm_client.util.GuiTools;
import com.torlavex.cm.util.Factories;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

@Version("%full_filespec: FolderTemplateAttributePanel.java,BJ#11:java:J#1 %")
public class FolderTemplateAttributePanel extends AttributePanel {
	private static final long serialVersionUID = 1L;

	public FolderTemplateAttributePanel(ClientFolderTemplate clientObject, ErrorSupport errorSupport) {
		super(clientObject, errorSupport);
	}

	/**
	 * The constructor accepts only a ClientFolderTemplate, which this cast relies on, and final
	 * keeps subclasses from changing it.
	 */
	@Override
	public final ClientFolderTemplate getClientObject() {
		return (ClientFolderTemplate) super.getClientObject();
	}

	@Override
	protected void addPanes() {
		GuiTools.assertEventDispatchThread();
		addAttributePane(new CustomAttributePane());
		addAttributePane(new GeneralAttributePane());
	}

	@Override
	protected Collection<String> getAttributesUsedByPanel() {
		// These six names cover the fields the general pane shows: name, owner, both times and
		// both database ids.
		return Arrays.asList(new String[] { "create_time", "created_in", "modifiable_in", "name", "modify_time", "owner" });
	}

	private class GeneralAttributePane extends AttributePane {
		@Override
		protected List<AttributeGroup> getAttributeComponents() {
			GuiTools.assertEventDispatchThread();

			List<AttributeGroup> allAttributes = Factories.arrayList();

			String groupName = GuiTools.getLabel("PropertiesBasicGroupLabel");
			List<AttributeGroup.AttributeInfo> attributes = Factories.arrayList();

			attributes.add(AttributeInfoFactory.createAutosizingMultiLineEditAttrInfo(getClientObject(), "name",
					"NameLabel", ModelFactory.Editability.Editable));

			attributes.add(AttributeInfoFactory.getOwnerAttrInfo(getClientObject()));

			allAttributes.add(new AttributeGroup(groupName, attributes));

			groupName = GuiTools.getLabel("PropertiesDateGroupLabel");
			attributes = Factories.arrayList();

			attributes.add(AttributeInfoFactory.getCreationTimeAttrInfo(getClientObject()));

			attributes.add(AttributeInfoFactory.getModifyTimeAttrInfo(getClientObject()));

			// Same group handling as the folder panel: without DCM the date group is added after
			// the if; with DCM it is added here, and the line after the if adds the DCM group.
			if (CcmClient.isDCMInitialized()) {
				allAttributes.add(new AttributeGroup(groupName, attributes));

				groupName = GuiTools.getLabel("PropertiesDCMGroupLabel");
				attributes = Factories.arrayList();

				attributes.add(AttributeInfoFactory.createDbIdAttrInfo(getClientObject(), "created_in", "CreatedInLabel"));

				attributes.add(AttributeInfoFactory.createDbIdAttrInfo(getClientObject(), "modifiable_in", "ModifiableInLabel"));
			}
			allAttributes.add(new AttributeGroup(groupName, attributes));

			return allAttributes;
		}
	}
}
