/*
 * Property panel for a folder, adding a custom attribute pane and a general pane. The general pane
 * puts description, owner, modifiable-by and associated templates in a basic group, and creation
 * and modify times in a date group. When DCM is initialized it adds a further group for the
 * created_in and local_to database ids. saveProperties runs off the event thread, saves only the
 * attributes that report a change, and then clears the panel's changed flag.
 */
package com.torlavex.cm.ccm_client.components;

import com.torlavex.cm.ccm_client.PaneManager;
import com.torlavex.cm.ccm_client.CcmClient;
import com.torlavex.cm.ccm_client.CcmFrame;
import com.torlavex.cm.ccm_client.models.ModelFactory;
import com.torlavex.cm.ccm_client.panes.worktabs.elements.FolderPaneElements;
import com.torlavex.cm.ccm_client.panes.worktabs.elements.PropertyPaneElements;
import com.torlavex.cm.ccm_client.util.AttributeInfoFactory;
import com.torlavex.cm.ccm_client.util.GuiTools;
import com.torlavex.cm.ccm_client.util.threadpool.SwingHelper;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.util.Factories;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import javax.swing.SwingUtilities;

public class FolderAttributePanel extends AttributePanel {
	private static final long serialVersionUID = 1L;

	/**
	 * Supplies the error support at construction, and the context pane used for the template
	 * list's selection context and for the frame lookup.
	 */
	private final transient PropertyPaneElements.ContextOwner owner;

	public FolderAttributePanel(ClientFolder clientObject, PropertyPaneElements.ContextOwner contextOwner) {
		super(clientObject, contextOwner.getErrorSupport());
		this.owner = contextOwner;
		GuiTools.assertEventDispatchThread();
	}

	@Override
	public ClientFolder getClientObject() {
		return (ClientFolder) super.getClientObject();
	}

	@Override
	protected void addPanes() {
		GuiTools.assertEventDispatchThread();
		addAttributePane(new CustomAttributePane());
		addAttributePane(new GeneralAttributePane());
	}

	@Override
	protected Collection<String> getAttributesUsedByPanel() {
		return Arrays.asList(new String[] { "create_time", "created_in", "description", "modify_time", "owner", "status",
				"local_to" });
	}

	/**
	 * Must run off the event thread. Each attribute's hasValueChanged is passed to
	 * SwingHelper.submit as a Callable, and its Boolean result decides whether that attribute is
	 * saved. The first CcmException is reported and returns false at once, which leaves later
	 * attributes unsaved and the changed flag set.
	 */
	@Override
	public boolean saveProperties() {
		GuiTools.assertNotEventDispatchThread();
		for (final ChangeableComponent attribute : getAllAttributes()) {
			if (SwingHelper.submit(new Callable<Boolean>() {
				@Override
				public Boolean call() {
					return attribute.hasValueChanged();
				}
			})) {
				try {
					attribute.saveProperties();
				} catch (CcmException exception) {
					getErrorSupport().reportError(exception);
					return false;
				}
			}
		}
		// The flag is cleared through invokeLater, so it is updated on the event thread, and only
		// after every changed attribute saved without error.
		SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run() {
				setChangedValueDetected(false);
			}
		});
		return true;
	}

	private class GeneralAttributePane extends AttributePane {
		@Override
		protected List<AttributeGroup> getAttributeComponents() {
			GuiTools.assertEventDispatchThread();

			List<AttributeGroup> allAttributes = Factories.arrayList();

			String groupName = GuiTools.getLabel("PropertiesBasicGroupLabel");
			List<AttributeGroup.AttributeInfo> attributes = Factories.arrayList();

			attributes.add(AttributeInfoFactory.createAutosizingMultiLineEditAttrInfo(getClientObject(), "description",
					"FolderDescriptionLabel", ModelFactory.Editability.Editable));

			attributes.add(AttributeInfoFactory.getOwnerAttrInfo(getClientObject()));

			attributes.add(FolderPaneElements.getModifiableByAttributeInfo(getClientObject(),
					ModelFactory.Editability.Editable));
			// Uses the same context keys as the folder views, so selections in the template list
			// name this property pane, its instance and this folder.
			Map<String, Object> context = Factories.hashMap();
			context.put("selectionPane", PaneManager.FOLDER_PROPERTY_PANE);
			context.put("selectionPaneInstance", owner.getContextPane());
			context.put("selectionPaneSubject", getClientObject());
			// The frame key is added only when the context pane sits inside a CcmFrame.
			CcmFrame contextFrame = (CcmFrame) SwingUtilities.getAncestorOfClass(CcmFrame.class, owner.getContextPane());
			if (contextFrame != null) {
				context.put("selectionFrame", contextFrame);
			}

			// The template list is a model over the folder's associated template manager; the same
			// manager feeds the difference indicator below.
			AssociatedObjectDisplay associatedObjectDisplay = new AssociatedObjectDisplay(
					new ObjectIdOrderedListModel(getClientObject().getAssociatedTemplateManager()), context);

			attributes.add(new AttributeGroup.AttributeInfo("FolderPropertiesTemplateLabel", associatedObjectDisplay,
					AttributeGroup.AttributeInfo.createAlwaysUnrequiredIndicator(),
					new AttributeGroup.CollectionModelDifferenceIndicatorFactory(getClientObject().getAssociatedTemplateManager())));

			allAttributes.add(new AttributeGroup(groupName, attributes));

			groupName = GuiTools.getLabel("PropertiesDateGroupLabel");
			attributes = Factories.arrayList();

			attributes.add(AttributeInfoFactory.getCreationTimeAttrInfo(getClientObject()));

			attributes.add(AttributeInfoFactory.getModifyTimeAttrInfo(getClientObject()));

			// Without DCM, the date group is still pending here and is added by the line after the
			// if; with DCM, it is added here, and that line adds the DCM group instead.
			if (CcmClient.isDCMInitialized()) {
				allAttributes.add(new AttributeGroup(groupName, attributes));

				groupName = GuiTools.getLabel("PropertiesDCMGroupLabel");
				attributes = Factories.arrayList();

				attributes.add(AttributeInfoFactory.createDbIdAttrInfo(getClientObject(), "created_in", "CreatedInLabel"));

				attributes.add(AttributeInfoFactory.createDbIdAttrInfo(getClientObject(), "local_to", "LocalToLabel"));
			}
			allAttributes.add(new AttributeGroup(groupName, attributes));

			return allAttributes;
		}
	}

}
