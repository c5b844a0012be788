/*
 * Builds the property pages shown for a release: an attribute page, a process-rule page, a
 * transfer-sets page when DCM is initialized and the option is on, and a security page when that
 * option is on and groups exist. The editing pages report through the pane's change listener, so
 * edits made in any of them reach the enclosing pane. Paste checks and paste actions are passed to
 * TransferSetsInfoPanel's static helpers. The static factories at the end bind a checkbox to one
 * boolean release attribute. The inner GeneralAttributePane uses them to build its groups.
 * Building must happen on the event dispatch thread.
 */
package com.torlavex.cm.ccm_client.panes.worktabs.elements;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.PaneManager;
import com.torlavex.cm.ccm_client.CcmClient;
import com.torlavex.cm.ccm_client.components.AttributeGroup;
import com.torlavex.cm.ccm_client.components.AttributePanel;
import com.torlavex.cm.ccm_client.components.CMSTransferable;
import com.torlavex.cm.ccm_client.components.ClientObject;
import com.torlavex.cm.ccm_client.components.ClientRelease;
import com.torlavex.cm.ccm_client.components.DeferredShowTablePanel;
import com.torlavex.cm.ccm_client.components.DnDJCheckBox;
import com.torlavex.cm.ccm_client.components.ReleaseProcessRulePanel;
import com.torlavex.cm.ccm_client.components.SecurityPanel;
import com.torlavex.cm.ccm_client.components.TransferSetsInfoPanel;
import com.torlavex.cm.ccm_client.models.ModelFactory;
import com.torlavex.cm.ccm_client.models.ValueModel;
import com.torlavex.cm.ccm_client.panes.options.GeneralOptions;
import com.torlavex.cm.ccm_client.util.AttributeInfoFactory;
import com.torlavex.cm.ccm_client.util.CleanableWrappers;
import com.torlavex.cm.ccm_client.util.ErrorSupport;
import com.torlavex.cm.ccm_client.util.GuiTools;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.objectapi.CmRootImpl;
import com.torlavex.cm.util.Factories;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JComponent;

@Version("%full_filespec: ReleasePaneElements.java,81:java:J#1 %")
public class ReleasePaneElements extends PropertyPaneElements<ClientRelease> implements CMSTransferable.Pastable
{
	private static final long serialVersionUID = 1L;

	public ReleasePaneElements(ClientRelease clobj, int uniqNo)
	{
		super(clobj, uniqNo);
	}

	/**
	 * An empty string, so this pane names no toolbar.
	 */
	@Override
	public String getToolBar()
	{
		return "";
	}

	@Override
	public String getHelpTopic()
	{
		return "Release_Properties_Panel";
	}
	
	/**
	 * Pages are added in a fixed order: properties, process rules, then the optional transfer-sets
	 * and security pages. super.build runs before any page is added.
	 */
	@Override
	public void build(ContextOwner cto)
	{
		GuiTools.assertEventDispatchThread();

		super.build(cto);
		
		// One context object is shared by the rule panel and the transfer-sets panel, both tied to
		// RELEASE_PROPERTY_PANE.
		DeferredShowTablePanel.Context context = new DeferredShowTablePanel.Context( getContextPane(), PaneManager.RELEASE_PROPERTY_PANE );
		ReleaseAttributePanel attributeCompositePanel;
		// The attribute panel is built and given the change listener before it is added as a page.
		attributeCompositePanel = new ReleaseAttributePanel(getClientObject(), getErrorSupport());
		attributeCompositePanel.build();
		attributeCompositePanel.addPropertyChangeListener(getMyChangeEventListener());
		addPage(GuiTools.getLabel("PropertiesLabel"), attributeCompositePanel);
		
		ReleaseProcessRulePanel rulePanel = new ReleaseProcessRulePanel(getClientObject(), context, getErrorSupport());
		rulePanel.setBorder(BorderFactory.createEmptyBorder(5,5,5,5));
		rulePanel.addPropertyChangeListener(getMyChangeEventListener());
		addPage(GuiTools.getLabel("ProcessRulesLabel"), rulePanel);
		
		// Both checks must pass. Without DCM, the transfer-sets option is not read at all.
		if(CcmClient.isDCMInitialized())
		{
			if(GeneralOptions.showTransferSets())
			{
				TransferSetsInfoPanel transfersetPanel = new TransferSetsInfoPanel(getClientObject(), context, getErrorSupport());
				addPage(GuiTools.getLabel("TransferSetsLabel"), transfersetPanel);
			}
		}
			
		// Short-circuit evaluation means the server is asked for groups only when the security
		// option is on. An empty group list or a failed query leaves the page out.
		if(showSecurityPane() && areGroupsLoaded())
		{
			JComponent panel = SecurityPanel.create( getClientObject(), getErrorSupport(), "rolderPropertiesModifyCheckoutlabel", "rolderRestrictPropertiesModifyCheckoutlabel");
			panel.addPropertyChangeListener( getMyChangeEventListener() );
			addPage(GuiTools.getLabel("SecurityLabel"), panel);
		}
	}

	/**
	 * The drop action is not forwarded here, although pasteEnabled passes it to the check.
	 */
	public void paste(Object _object, String _dropAction, Collection<?> _dragSource) throws CcmException
	{
	    TransferSetsInfoPanel.pasteTransferSets(_object, _dragSource);
	}

	public boolean pasteEnabled(Object _object, String _dropAction, Collection<?> _dragSource)
	{
		return TransferSetsInfoPanel.canPasteTransferSets(_object, _dropAction, _dragSource);
	}
	
	private boolean showSecurityPane()
	{
		// The user setting, else the site setting, as the options page saves them.
		return GeneralOptions.showSecurityPane();
	}
	
	/**
	 * True only when the group query succeeds and returns at least one group. A CcmException is
	 * reported through the error support and yields false.
	 */
	private boolean areGroupsLoaded()
	{
		boolean res = false;
		Collection<?> avaliableGroups;
			try
			{
			avaliableGroups = CmRootImpl.getInstance().securityUtils().getAllAvailableGroups(CcmClient.getContext());
			if(!avaliableGroups.isEmpty()) res = true;
			}
			catch (CcmException e)
			{
				getErrorSupport().reportError(e);
			}
		return res;
	}

	/**
	 * If the display name cannot be read, the error is reported and only the label followed by a
	 * space is returned.
	 */
	@Override
	public String getObjectLabel()
	{
		String name = "";
		try
		{
			name = getClientObject().getDisplayName();
		}
		catch(CcmException e)
		{
			getErrorSupport().reportError(e);
		}
		return GuiTools.getLabel("ObjectReleaseLabel") + " " + name;
	}

	/**
	 * Attribute page for a release, made of a custom-attribute pane and a general pane.
	 */
	private static class ReleaseAttributePanel extends AttributePanel
	{
		private static final long serialVersionUID = 1L;
		
		/**
		 * Typed reference that the nested pane passes to the static checkbox factories of the
		 * outer class.
		 */
		private final ClientRelease clientRelease;
		
		public ReleaseAttributePanel(ClientRelease clobj, ErrorSupport errorSupport)
		{
			super(clobj, errorSupport);
			clientRelease = clobj;
			GuiTools.assertEventDispatchThread();
		}
		
		/**
		 * Narrows the return type. The constructor always hands a ClientRelease to the superclass.
		 */
		@Override
		public final ClientRelease getClientObject()
		{
			return (ClientRelease)super.getClientObject();
		}
		
		/**
		 * The custom pane is added before the general pane.
		 */
		@Override
		protected void addPanes()
		{
			GuiTools.assertEventDispatchThread();
			
			addAttributePane(new CustomAttributePane());
			addAttributePane(new GeneralAttributePane());
		}
		
		/**
		 * Names of the attributes this panel covers, returned as a fixed-size list from
		 * Arrays.asList, so callers cannot add or remove entries.
		 */
		@Override
		protected Collection<String> getAttributesUsedByPanel()
		{
			final String[] strings = { 
					"create_time",
					"created_in",
					"modify_time",
					"description",
					"baseline_release",
					"%release_name",
					"%parallel_restrictions" };
			return Arrays.asList(strings);
		}

		private class GeneralAttributePane extends AttributePane
		{
			private GeneralAttributePane()
			{
				super();
			}
			
			/**
			 * Without DCM this returns three groups: basic, update and date. With DCM it returns
			 * four, because the date group is added early and the variables are reused for the DCM
			 * group, which the final add then appends.
			 */
			@Override
			protected List<AttributeGroup> getAttributeComponents()
			{
				GuiTools.assertEventDispatchThread();

				List<AttributeGroup> list = Factories.arrayList();

				String basicGroupName = GuiTools.getLabel("PropertiesBasicGroupLabel");
				List<AttributeGroup.AttributeInfo> basicAttributes = Factories.arrayList();
				// The release name is shown as a single line that cannot be edited here.
				basicAttributes.add(AttributeInfoFactory.createSingleLineEditAttrInfo(getClientObject(), "%release_name", "text", "NameLabel", ModelFactory.Editability.Uneditable));
				basicAttributes.add(AttributeInfoFactory.createAutosizingMultiLineEditAttrInfo(getClientObject(),
																							   "description",
																							   "FolderDescriptionLabel",
																							   ModelFactory.Editability.Editable));
				basicAttributes.add(AttributeInfoFactory.getOwnerAttrInfo(getClientObject()));		//Owner
				basicAttributes.add(ReleasePaneElements.getIsActiveAttrInfo(clientRelease));			//Active
				list.add(new AttributeGroup(basicGroupName, basicAttributes));
				
				String updateGroupName = GuiTools.getLabel("BaselinePropertiesUpdateGroupLabel");
				List<AttributeGroup.AttributeInfo> updateAttributes = Factories.arrayList();
				// The baseline release may be cleared, and any release may be chosen.
				updateAttributes.add(AttributeInfoFactory.createReleaseSelectionAttrInfo(getClientObject(),
						"baseline_release",
						"BaselineReleaseLabel", ModelFactory.DeleteAbility.Deleteable,
						ModelFactory.ReleaseRestriction.AllowAnyRelease));
				// Parallel restrictions use a combo box with localized display values and cannot
				// be cleared.
				updateAttributes.add(AttributeInfoFactory.createComboBoxAttrInfo(getClientObject(),
							 "%parallel_restrictions",
							 "string",
							 ClientRelease.getParallelCheckModelLocalizationMapping(),
							 ModelFactory.DeleteAbility.Undeleteable,
							 "ParallelVersionsLabel"));
					
				// The info is kept so its component can be cast to JCheckBox and given on/off
				// descriptive labels. This relies on getIsCreateComponentTasks building a
				// JCheckBox.
				AttributeGroup.AttributeInfo res = getIsCreateComponentTasks(clientRelease);
				updateAttributes.add(res);
				
				GuiTools.setDescriptiveLabelForPropertyCheckBox(
						(JCheckBox) res.getComponent(),
						"AutoCreateComponentTasksDuringBaselineCreationOn",
						"AutoCreateComponentTasksDuringBaselineCreationOff");
				
				list.add(new AttributeGroup(updateGroupName, updateAttributes));
				String dateGroupName = GuiTools.getLabel("PropertiesDateGroupLabel");
				List<AttributeGroup.AttributeInfo> dateAttributes = Factories.arrayList();
				dateAttributes.add(AttributeInfoFactory.getCreationTimeAttrInfo(getClientObject()));
				dateAttributes.add(AttributeInfoFactory.getModifyTimeAttrInfo(getClientObject()));
				if(CcmClient.isDCMInitialized())
				{
					list.add(new AttributeGroup(dateGroupName, dateAttributes));
					dateGroupName = GuiTools.getLabel("PropertiesDCMGroupLabel");
					dateAttributes = Factories.arrayList();
					dateAttributes.add(AttributeInfoFactory.createDbIdAttrInfo(getClientObject(), "created_in", "CreatedInLabel"));		//DB ID
					dateAttributes.add(AttributeInfoFactory.getDcmModifiableInAttrInfo(getClientObject()));	//DCM Modifiable in
					dateAttributes.add(ReleasePaneElements.getAllowDcmAttrInfo(clientRelease));
				}
				list.add(new AttributeGroup(dateGroupName, dateAttributes));
				return list;
			}
		}
	}

	/**
	 * The three static factories follow the same pattern. Each declares the attribute as boolean,
	 * fetches its display model, and wraps that model in a drag-and-drop checkbox. The difference
	 * indicator watches the same model, and the cleaner is tied to the checkbox.
	 */
	public static AttributeGroup.AttributeInfo getIsActiveAttrInfo(ClientRelease clobj)
	{
		// The boolean type is set before the display model is requested.
		clobj.setAttributeType("active", "boolean");
		
		ValueModel activeModel = clobj.getAttributeDisplayModel("active");
		JCheckBox checkBox = new DnDJCheckBox();
		// The toggle model sits on the value model, so checking the box changes the attribute
		// value and the difference indicator sees the change.
		checkBox.setModel(ModelFactory.toggleButtonModelForValue(activeModel));
		GuiTools.setPropertyCheckBoxBorder(checkBox);
		
		// The checkbox is enabled only when the release reports "active" as modifiable.
		ClientObject.setEnabledIfModifiable(checkBox, clobj, "active");
		
		// The attribute is never marked as required.
		return new AttributeGroup.AttributeInfo("ClientReleaseActive",
								 checkBox,
								 AttributeGroup.AttributeInfo.createAlwaysUnrequiredIndicator(),
								 new AttributeGroup.ValueModelDifferenceIndicatorFactory(activeModel),
								 CleanableWrappers.makeModelCleaner(checkBox));
	}
	
	/**
	 * Same pattern for "auto_create_component_tasks". The variable name activeModel is reused from
	 * the factory above.
	 */
	public static AttributeGroup.AttributeInfo getIsCreateComponentTasks(ClientRelease clobj)
	{
		clobj.setAttributeType("auto_create_component_tasks", "boolean");
		
		ValueModel activeModel = clobj.getAttributeDisplayModel("auto_create_component_tasks");
		JCheckBox checkBox = new DnDJCheckBox();
		checkBox.setModel(ModelFactory.toggleButtonModelForValue(activeModel));
		GuiTools.setPropertyCheckBoxBorder(checkBox);
		
		ClientObject.setEnabledIfModifiable(checkBox, clobj, "auto_create_component_tasks");
		
		return new AttributeGroup.AttributeInfo("CreateComponentTasks",
								 checkBox,
								 AttributeGroup.AttributeInfo.createAlwaysUnrequiredIndicator(),
								 new AttributeGroup.ValueModelDifferenceIndicatorFactory(activeModel),
								 CleanableWrappers.makeModelCleaner(checkBox));
	}
	
	/**
	 * Same pattern for "allow_dcm_transfer". The general pane uses it only in its DCM group.
	 */
	public static AttributeGroup.AttributeInfo getAllowDcmAttrInfo(ClientRelease clobj)
	{
		clobj.setAttributeType("allow_dcm_transfer", "boolean");
		
		ValueModel activeModel = clobj.getAttributeDisplayModel("allow_dcm_transfer");
		JCheckBox checkBox = new DnDJCheckBox();
		checkBox.setModel(ModelFactory.toggleButtonModelForValue(activeModel));
		GuiTools.setPropertyCheckBoxBorder(checkBox);
		
		ClientObject.setEnabledIfModifiable(checkBox, clobj, "allow_dcm_transfer");
		
		return new AttributeGroup.AttributeInfo("ReleasePropAllowDCMTransferLabel",
								 checkBox,
								 AttributeGroup.AttributeInfo.createAlwaysUnrequiredIndicator(),
								 new AttributeGroup.ValueModelDifferenceIndicatorFactory(activeModel),
								 CleanableWrappers.makeModelCleaner(checkBox));
	}
}
