/*
 * Builds the property view for a project grouping as a single general pane with three groups. The
 * basic group shows the owner. The update group shows read-only release and purpose, an optional
 * associated process rule, and the auto-refresh checkbox. The date group shows creation, modify
 * and last-refresh times. The relation properties point selections at the object property pane.
 * The process-rule entry is added only when the releases-explorer preference is on or the user has
 * build manager privilege.
 */
package com.torlavex.cm.ccm_client.components;

import com.torlavex.cm.ccm_client.PaneManager;
import com.torlavex.cm.ccm_client.CcmClient;
import com.torlavex.cm.ccm_client.CcmFrame;
import com.torlavex.cm.ccm_client.models.ModelFactory;
import com.torlavex.cm.ccm_client.panes.worktabs.elements.ProjectGroupingPaneElements;
import com.torlavex.cm.ccm_client.panes.worktabs.elements.PropertyPaneElements;
import com.torlavex.cm.ccm_client.util.AttributeInfoFactory;
import com.torlavex.cm.ccm_client.util.GuiTools;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.util.Factories;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import javax.swing.JCheckBox;
import javax.swing.SwingUtilities;

public class ProjectGroupingAttributePanel extends AttributePanel
{
	private static final long serialVersionUID = 1L;

	/**
	 * Supplies the error support and the context pane used for the relation properties.
	 */
	private final PropertyPaneElements.ContextOwner owner;
	
	public ProjectGroupingAttributePanel(ClientProjectGrouping projectGrouping, PropertyPaneElements.ContextOwner contextOwner)
	{
		super(projectGrouping, contextOwner.getErrorSupport());
		
		owner = contextOwner;
	}
	
	public ClientProjectGrouping getClientObject()
	{
		return (ClientProjectGrouping) super.getClientObject();
	}

	@Override
	protected void addPanes()
	{
		addAttributePane(new GeneralAttributePane());
	}

	@Override
	protected Collection<String> getAttributesUsedByPanel() {
		return Arrays.asList(
				"create_time", "modify_time",
				"auto_refresh_baseline_and_tasks",
				"release", "purpose",
				"refresh_time");
	}

	private class GeneralAttributePane extends AttributePane
	{
		protected List<AttributeGroup> getAttributeComponents()
		{
			// Must run on the event dispatch thread, because it builds Swing components.
			GuiTools.assertEventDispatchThread();
			
			List<AttributeGroup> attrGroups = Factories.arrayList();
			
			Map<String, Object> relationProps = Factories.hashMap();
			// The selection pane is fixed to the object property pane rather than being passed in.
			relationProps.put("selectionPane", PaneManager.OBJECT_PROPERTY_PANE);
			relationProps.put("selectionPaneInstance", owner.getContextPane());
			relationProps.put("selectionPaneSubject", getClientObject());
			// The "selectionFrame" entry is added only when the context pane has a CcmFrame
			// ancestor.
			CcmFrame frame = (CcmFrame) SwingUtilities.getAncestorOfClass(CcmFrame.class, owner.getContextPane());
			if (frame != null)
				relationProps.put("selectionFrame", frame);
			
			String labelBasicSection = GuiTools.getLabel("PropertiesBasicGroupLabel");
			List<AttributeGroup.AttributeInfo> infoList = Factories.arrayList();
			infoList.add(AttributeInfoFactory.getOwnerAttrInfo(getClientObject()));
			attrGroups.add(new AttributeGroup(labelBasicSection, infoList));
			
			String labelUpdateGroup = GuiTools.getLabel("PropertiesUpdateGroupLabel");
			infoList = Factories.arrayList();
			infoList.add(AttributeInfoFactory.createSingleLineEditAttrInfo(getClientObject(), "release", "ObjectReleaseLabel", ModelFactory.Editability.Uneditable));
			infoList.add(AttributeInfoFactory.createSingleLineEditAttrInfo(getClientObject(), "purpose", "PurposeLabel", ModelFactory.Editability.Uneditable));
			// Show the associated process rule only if the releases explorer is enabled or the user has build manager privilege.
			boolean isBuildManager = false;
			// If the privilege lookup throws, the error is reported and the flag stays false. The
			// pane is still built.
			try  {
				isBuildManager = CcmClient.hasBuildManagerPrivilege();
			} catch (CcmException e){
				getErrorSupport().reportError(e);
			}
			// The preference defaults to false. If it is unset and the privilege check failed or
			// returned false, no process-rule row appears.
			if (CcmClient.getBooleanPreference("db.user.options.showreleasesexplorer", false) || isBuildManager == true)
			{
				infoList.add(ProjectGroupingPaneElements.getAssociatedProcessRuleInfo(getClientObject(), relationProps));
			}
			AttributeGroup.AttributeInfo autoRefreshAttrInfo = ProjectGroupingPaneElements.getAutoRefreshAttrInfo(getClientObject());
			infoList.add(autoRefreshAttrInfo);
			// This cast requires the auto-refresh info's component to be a JCheckBox. The two
			// label keys give the descriptive text for its on and off states.
			GuiTools.setDescriptiveLabelForPropertyCheckBox((JCheckBox) autoRefreshAttrInfo.getComponent(), "AutoUpdateBaselineAndTasksOnDescription", "AutoUpdateBaselineAndTasksOffDescription");
			attrGroups.add(new AttributeGroup(labelUpdateGroup, infoList));
			
			String labelDateGroup = GuiTools.getLabel("PropertiesDateGroupLabel");
			infoList = Factories.arrayList();
			infoList.add(AttributeInfoFactory.getCreationTimeAttrInfo(getClientObject()));
			infoList.add(AttributeInfoFactory.getModifyTimeAttrInfo(getClientObject()));
			// Shows refresh_time as a date under the last-update label, after the creation and
			// modify times.
			infoList.add(AttributeInfoFactory.createDateAttrInfo(getClientObject(), "refresh_time", "LastUpdateDateLabel"));
			attrGroups.add(new AttributeGroup(labelDateGroup, infoList));
			
			return attrGroups;
		}
	}
}
