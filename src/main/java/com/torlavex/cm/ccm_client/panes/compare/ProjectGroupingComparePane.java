/*
 * Shows a side-by-side comparison of a project grouping with either a second project grouping or a
 * baseline. It does this as three tabs: an attribute panel plus nested panels comparing the
 * projects and the tasks of the two objects. The runtime type of the inherited secondObject
 * decides several things through instanceof checks: which preference keys hold dialog size and
 * column sets, which attribute rows appear, and which comparison call runs. Both nested panels
 * cast the first object to ClientProjectGrouping, which holds because both constructors take a
 * grouping first. Tab building and attribute building assert that they run on the Swing event
 * dispatch thread.
 */
package com.torlavex.cm.ccm_client.panes.compare;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.PaneManager;
import com.torlavex.cm.ccm_client.CcmClient;
import com.torlavex.cm.ccm_client.CcmFrame;
import com.torlavex.cm.ccm_client.components.AttributeGroup;
import com.torlavex.cm.ccm_client.components.ClientBaseline;
import com.torlavex.cm.ccm_client.components.ClientCmObject;
import com.torlavex.cm.ccm_client.components.ClientProject;
import com.torlavex.cm.ccm_client.components.ClientProjectGrouping;
import com.torlavex.cm.ccm_client.components.ClientTask;
import com.torlavex.cm.ccm_client.models.ModelFactory;
import com.torlavex.cm.ccm_client.panes.CcmPane;
import com.torlavex.cm.ccm_client.panes.worktabs.elements.ProjectGroupingPaneElements;
import com.torlavex.cm.ccm_client.util.AttributeInfoFactory;
import com.torlavex.cm.ccm_client.util.GuiTools;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.objectapi.Project;
import com.torlavex.cm.objectapi.helper.Comparison;
import com.torlavex.cm.util.Factories;

import java.awt.Component;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import javax.swing.SwingUtilities;

@Version("%full_filespec: ProjectGroupingComparePane.java,12:java:J#1 %")
public class ProjectGroupingComparePane extends AbstractComparePane<ClientCmObject> {

	
	private static final long serialVersionUID = 1L;


	public ProjectGroupingComparePane(final ClientProjectGrouping projectGrouping1, final ClientProjectGrouping projectGrouping2) {
		super("ProjectGroupingCompareTitle", projectGrouping1, projectGrouping2);
	}
	
	/**
	 * The baseline variant passes a different key, and every later branch recognises this case by
	 * secondObject being a ClientBaseline.
	 */
	public ProjectGroupingComparePane(final ClientProjectGrouping projectGrouping, final ClientBaseline baseline) {
		super("ProjectGroupingBaselineCompareTitle", projectGrouping, baseline);
	}


	/**
	 * Builds the tabs in a fixed order: attributes, then projects, then tasks. Both nested panels
	 * get this pane as parent and call build() in their own constructors, so their contents are
	 * produced while this list is assembled.
	 */
	@Override
	protected Collection<Component> buildTabs() {
		GuiTools.assertEventDispatchThread();
		
		final Collection<Component> panels = Factories.arrayList();
		
		panels.add(new CompareAttributePanel());
		panels.add(new ProjectsComparePanel(firstObject, secondObject, this));
		panels.add(new TasksComparePanel(firstObject, secondObject, this));
		
		return panels;
	}


	/**
	 * The toolbar key is shared by both comparison kinds, unlike the size keys below.
	 */
	@Override
	protected String getToolBarActionPreferenceKey() {
		return "ccm.projectgroupingcompare.toolbar";
	}


	/**
	 * Separate keys let the baseline dialog keep a width apart from the grouping-to-grouping
	 * dialog; any second object that is not a ClientBaseline uses the grouping key.
	 */
	@Override
	protected String getWidthPreferenceKey() {
		if (secondObject instanceof ClientBaseline) {
			return "ccm.projectgroupingbaselinecompare.dialog.width";
		} else {
			return "ccm.projectgroupingcompare.dialog.width";
		}
	}


	/**
	 * Chooses the key by the same test as the width key, so width and height are stored as a pair
	 * per comparison kind.
	 */
	@Override
	protected String getHeightPreferenceKey() {
		if (secondObject instanceof ClientBaseline) {
			return "ccm.projectgroupingbaselinecompare.dialog.height";
		} else {
			return "ccm.projectgroupingcompare.dialog.height";
		}
	}


	/**
	 * Returns three groups (basic, update and date) for one side of the comparison, called with
	 * forObject set to the object that side shows. The rows added depend on the type of
	 * secondObject, not of forObject, so both sides of one dialog get the same set of rows apart
	 * from the forObject test below.
	 */
	@Override
	protected List<AttributeGroup> getAttributeComponents(ClientCmObject forObject) {
		GuiTools.assertEventDispatchThread();

		final List<AttributeGroup> attrComponents = Factories.arrayList();
		
		// displayEnv tells the grouping-specific attribute builders which pane, pane instance and
		// subject they appear in; only the process rule and baselines entries receive it.
		final Map<String, Object> displayEnv = Factories.hashMap();
		displayEnv.put("selectionPane", PaneManager.COMPARE_DIALOGS);
		displayEnv.put("selectionPaneInstance", this);
		displayEnv.put("selectionPaneSubject", forObject);
		// The frame is null when the pane is not inside a CcmFrame, and then the selectionFrame
		// key is simply absent.
		final CcmFrame frame = (CcmFrame)SwingUtilities.getAncestorOfClass(CcmFrame.class, this);
		if (frame != null) {
			displayEnv.put("selectionFrame", frame);
		}
		
		// basic group
		final String basicGroupLabel = GuiTools.getLabel("PropertiesBasicGroupLabel");
		final List basicAttributes = Factories.arrayList();
		basicAttributes.add(AttributeInfoFactory.getDisplayNameAttrInfo(forObject));
		basicAttributes.add(AttributeInfoFactory.getOwnerAttrInfo(forObject));
		attrComponents.add(new AttributeGroup(basicGroupLabel, basicAttributes));
		
		// update group
		final String updateGroupLabel = GuiTools.getLabel("PropertiesUpdateGroupLabel");
		final List updateAttributes = Factories.arrayList();
		updateAttributes.add(AttributeInfoFactory.createSingleLineEditAttrInfo(forObject, "release", "ObjectReleaseLabel", ModelFactory.Editability.Uneditable));
		updateAttributes.add(AttributeInfoFactory.createSingleLineEditAttrInfo(forObject, "purpose", "PurposeLabel", ModelFactory.Editability.Uneditable));
		
		// If the privilege lookup throws, the error is reported and isBuildManager stays false, so
		// the process rule row then depends on the preference alone.
		boolean isBuildManager = false;
		try {
			isBuildManager = CcmClient.hasBuildManagerPrivilege();
		} catch (CcmException e) {
			getErrorSupport().reportError(e);
		}
		// Because secondObject is tested, in a grouping-to-baseline comparison even the first
		// grouping's side omits these rows; the forObject test guards the cast below.
		if ((secondObject instanceof ClientProjectGrouping) && (forObject instanceof ClientProjectGrouping)) {
			final ClientProjectGrouping projectGrouping = ((ClientProjectGrouping)forObject);
			// The process rule row appears when the user preference is on or the user holds build
			// manager privilege; the preference defaults to false.
			if ( CcmClient.getBooleanPreference("db.user.options.showreleasesexplorer", false) ||
 				 isBuildManager) {
				updateAttributes.add(ProjectGroupingPaneElements.getAssociatedProcessRuleInfo(projectGrouping, displayEnv));
			}
			updateAttributes.add(ProjectGroupingPaneElements.getAutoRefreshAttrInfo(projectGrouping));
			updateAttributes.add(ProjectGroupingPaneElements.getAssociatedBaselinesInfo(projectGrouping, displayEnv));
		}
		
		
		attrComponents.add(new AttributeGroup(updateGroupLabel, updateAttributes));
		
		// date group
		final String dateGroupLabel = GuiTools.getLabel("PropertiesDateGroupLabel");
		final List dateAttributes = Factories.arrayList();
		dateAttributes.add(AttributeInfoFactory.getCreationTimeAttrInfo(forObject));
		
		// Modify time and last refresh time are listed only when comparing two groupings; a
		// baseline comparison shows creation time alone.
		if (secondObject instanceof ClientProjectGrouping) {
			dateAttributes.add(AttributeInfoFactory.getModifyTimeAttrInfo(forObject));
			dateAttributes.add(AttributeInfoFactory.createSingleLineEditAttrInfo(forObject, "refresh_time", "LastUpdateDateLabel", ModelFactory.Editability.Uneditable));
		}
		attrComponents.add(new AttributeGroup(dateGroupLabel, dateAttributes));
		
		return attrComponents;
	}
	

	
	/**
	 * Compares the projects the two objects contain, with common and unique items under tab labels
	 * shared with the tasks panel. Each key getter picks a baseline or grouping key by the runtime
	 * type of the second object.
	 */
	private static class ProjectsComparePanel extends ComparePanel<ClientCmObject, ClientCmObject> {

		
		public ProjectsComparePanel(ClientCmObject project, ClientCmObject otherProject, CcmPane parentPane) {
			// The projects panel passes true as the first flag where the tasks panel passes false,
			// and it alone clears needsInnerTabs, doing so before build() runs.
			super(project, otherProject, parentPane, true, false);
			needsInnerTabs = false;
			
			setName(GuiTools.getLabel("ProjectsLabel"));
			
			build();
		}


		@Override
		protected String getAllAttributesKey() {
			if (getSecondObject() instanceof ClientBaseline) {
				return "ccm.projectgroupingbaselinecompare.projects.attributes.all";
			} else {
				return "ccm.projectgroupingcompare.projects.attributes.all";
			} 
		}

		
		@Override
		protected String getFallbackAllAttributes() {
			return ClientProject.DEFAULT_AVAILABLE_DISPLAY_ATTRIBUTES;
		}


		@Override
		protected String getDcmAttributesKey() {
			if (getSecondObject() instanceof ClientBaseline) {
				return "ccm.projectgroupingbaselinecompare.projects.attributes.dcm";
			} else {
				return "ccm.projectgroupingcompare.projects.attributes.dcm";
			} 
		}


		@Override
		protected String getDefaultAttributesKey() {
			if (getSecondObject() instanceof ClientBaseline) {
				return "ccm.projectgroupingbaselinecompare.projects.attributes.default";
			} else {
				return "ccm.projectgroupingcompare.projects.attributes.default";
			}
		}


		/**
		 * Pipe-separated attribute names: the fallback default columns are name, version and
		 * release.
		 */
		@Override
		protected String getFallbackDefaultAttributes() {
			return "name|version|release";
		}


		/**
		 * Both branches yield the same key, so user-chosen columns, added properties and column
		 * sizes in this and the following getters are shared by baseline and grouping comparisons.
		 */
		@Override
		protected String getUserObjectAttributesCommonKey() {
			if (getSecondObject() instanceof ClientBaseline) {
				return "db.user.projectgroupingcompare.projects.common.attributes";
			} else {
				return "db.user.projectgroupingcompare.projects.common.attributes";
			} 
		}


		@Override
		protected String getUserObjectAdditionalPropertiesCommonKey() {
			if (getSecondObject() instanceof ClientBaseline) {
				return "db.user.projectgroupingcompare.projects.common.additionalproperties";
			} else {
				return "db.user.projectgroupingcompare.projects.common.additionalproperties";
			} 
		}


		@Override
		protected String getUserObjectCommonColumnSizesKey() {
			if (getSecondObject() instanceof ClientBaseline) {
				return "user.projectgroupingcompare.projects.common.column.sizes";
			} else {
				return "user.projectgroupingcompare.projects.common.column.sizes";
			} 
		}


		@Override
		protected String getUserObjectAttributesDifferentKey() {
			if (getSecondObject() instanceof ClientBaseline) {
				return "db.user.projectgroupingcompare.projects.different.attributes";
			} else {
				return "db.user.projectgroupingcompare.projects.different.attributes";
			} 
		}


		@Override
		protected String getUserObjectDifferentAdditionalPropertiesKey() {
			if (getSecondObject() instanceof ClientBaseline) {
				return "db.user.projectgroupingcompare.projects.different.additionalproperties";
			} else {
				return "db.user.projectgroupingcompare.projects.different.additionalproperties";
			} 
		}


		@Override
		protected String getUserObjectLeftColumnSizesKey() {
			if (getSecondObject() instanceof ClientBaseline) {
				return "user.projectgroupingcompare.projects.left.column.sizes";
			} else {
				return "user.projectgroupingcompare.projects.left.column.sizes";
			} 
		}


		@Override
		protected String getUserObjectRightColumnSizesKey() {
			if (getSecondObject() instanceof ClientBaseline) {
				return "user.projectgroupingcompare.projects.right.column.sizes";
			} else {
				return "user.projectgroupingcompare.projects.right.column.sizes";
			} 
		}


		/**
		 * Asks only for the minimal project attribute set. The first object is cast to a grouping,
		 * and the second to a baseline or a grouping according to its type.
		 */
		@Override
		protected Comparison<Project, Project> getComparison() throws CcmException {
			if (getSecondObject() instanceof ClientBaseline) {
				return ClientProjectGrouping.compareProjects( (ClientProjectGrouping)getFirstObject(), 
					   (ClientBaseline)getSecondObject(),
					   ClientProject.getMinimumAttributeNames() );
			} else {
				return ClientProjectGrouping.compareProjects( (ClientProjectGrouping)getFirstObject(), 
					   (ClientProjectGrouping)getSecondObject(),
					   ClientProject.getMinimumAttributeNames() );
			}
		}


		@Override
		protected String getCommonItemsTabLabelKey() {
			return "ProjectgroupingCompareCommonLabel";
		}


		@Override
		protected String getUniqueItemsTabLabelKey() {
			return "ProjectgroupingCompareUniqueLabel";
		}


	}


	
	/**
	 * Compares the tasks of the two objects, mirroring the projects panel with task keys and
	 * defaults, but leaves needsInnerTabs as the superclass sets it.
	 */
	private static class TasksComparePanel extends ComparePanel<ClientCmObject, ClientCmObject> {

		
		public TasksComparePanel(ClientCmObject project, ClientCmObject otherProject, CcmPane parentPane) {
			super(project, otherProject, parentPane, false, false);
			
			setName(GuiTools.getLabel("TasksLabel"));
			
			build();
		}


		@Override
		protected String getAllAttributesKey() {
			if (getSecondObject() instanceof ClientBaseline) {
				return "ccm.projectgroupingbaselinecompare.tasks.attributes.all";
			} else {
				return "ccm.projectgroupingcompare.tasks.attributes.all";
			} 
		}

		
		@Override
		protected String getFallbackAllAttributes() {
			return ClientTask.DEFAULT_AVAILABLE_DISPLAY_ATTRIBUTES;
		}


		@Override
		protected String getDcmAttributesKey() {
			if (getSecondObject() instanceof ClientBaseline) {
				return "ccm.projectgroupingbaselinecompare.tasks.attributes.dcm";
			} else {
				return "ccm.projectgroupingcompare.tasks.attributes.dcm";
			} 
		}


		@Override
		protected String getDefaultAttributesKey() {
			if (getSecondObject() instanceof ClientBaseline) {
				return "ccm.projectgroupingbaselinecompare.tasks.attributes.default";
			} else {
				return "ccm.projectgroupingcompare.tasks.attributes.default";
			}
		}


		/**
		 * Fallback default columns, separated by a pipe like the project list.
		 */
		@Override
		protected String getFallbackDefaultAttributes() {
			return "%task_id|task_synopsis";
		}


		@Override
		protected String getUserObjectAttributesCommonKey() {
			if (getSecondObject() instanceof ClientBaseline) {
				return "db.user.projectgroupingcompare.tasks.common.attributes";
			} else {
				return "db.user.projectgroupingcompare.tasks.common.attributes";
			} 
		}


		@Override
		protected String getUserObjectAdditionalPropertiesCommonKey() {
			if (getSecondObject() instanceof ClientBaseline) {
				return "db.user.projectgroupingcompare.tasks.common.additionalproperties";
			} else {
				return "db.user.projectgroupingcompare.tasks.common.additionalproperties";
			} 
		}


		@Override
		protected String getUserObjectCommonColumnSizesKey() {
			if (getSecondObject() instanceof ClientBaseline) {
				return "user.projectgroupingcompare.tasks.common.column.sizes";
			} else {
				return "user.projectgroupingcompare.tasks.common.column.sizes";
			} 
		}


		@Override
		protected String getUserObjectAttributesDifferentKey() {
			if (getSecondObject() instanceof ClientBaseline) {
				return "db.user.projectgroupingcompare.tasks.different.attributes";
			} else {
				return "db.user.projectgroupingcompare.tasks.different.attributes";
			} 
		}


		@Override
		protected String getUserObjectDifferentAdditionalPropertiesKey() {
			if (getSecondObject() instanceof ClientBaseline) {
				return "db.user.projectgroupingcompare.tasks.different.additionalproperties";
			} else {
				return "db.user.projectgroupingcompare.tasks.different.additionalproperties";
			} 
		}


		@Override
		protected String getUserObjectLeftColumnSizesKey() {
			if (getSecondObject() instanceof ClientBaseline) {
				return "user.projectgroupingcompare.tasks.left.column.sizes";
			} else {
				return "user.projectgroupingcompare.tasks.left.column.sizes";
			} 
		}


		@Override
		protected String getUserObjectRightColumnSizesKey() {
			if (getSecondObject() instanceof ClientBaseline) {
				return "user.projectgroupingcompare.tasks.right.column.sizes";
			} else {
				return "user.projectgroupingcompare.tasks.right.column.sizes";
			} 
		}


		/**
		 * Unlike the projects panel, this branches on ClientProjectGrouping first, so any second
		 * object that is not a grouping is cast to ClientBaseline. The wildcard return type leaves
		 * the compared element types to compareTasks.
		 */
		@Override
		protected Comparison<?, ?> getComparison() throws CcmException {
			if (getSecondObject() instanceof ClientProjectGrouping) {
				return ClientProjectGrouping.compareTasks( (ClientProjectGrouping)getFirstObject(), 
					   (ClientProjectGrouping)getSecondObject(),
					   ClientTask.getMinimumAttributeNames() );
			} else {
				return ClientProjectGrouping.compareTasks( (ClientProjectGrouping)getFirstObject(), 
					   (ClientBaseline)getSecondObject(),
					   ClientTask.getMinimumAttributeNames() );
			}
		}


		/**
		 * These tab label keys are the same ones the projects panel returns.
		 */
		@Override
		protected String getCommonItemsTabLabelKey() {
			return "ProjectgroupingCompareCommonLabel";
		}


		@Override
		protected String getUniqueItemsTabLabelKey() {
			return "ProjectgroupingCompareUniqueLabel";
		}


	}


	
}
