/*
 * Builds the property view for a project grouping as four tabbed pages: attributes, projects,
 * baseline projects and tasks. Each page sends its property changes to the superclass's shared
 * change listener. The same object is a paste target. pasteEnabled judges a drop from the paste
 * type and the kinds of the dropped objects, and paste then adds tasks or projects to the grouping
 * on a background worker. Baseline refresh also runs on such a worker. Static helpers build
 * attribute descriptors (label key, editor, required indicator, difference indicator, cleaner) for
 * auto-refresh, process rules and baselines.
 */
package com.torlavex.cm.ccm_client.panes.worktabs.elements;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.components.AssociatedObjectDisplay;
import com.torlavex.cm.ccm_client.components.AssociationManager;
import com.torlavex.cm.ccm_client.components.AttributeGroup;
import com.torlavex.cm.ccm_client.components.CMSTransferable;
import com.torlavex.cm.ccm_client.components.ClientObject;
import com.torlavex.cm.ccm_client.components.ClientProject;
import com.torlavex.cm.ccm_client.components.ClientProjectGrouping;
import com.torlavex.cm.ccm_client.components.ClientTask;
import com.torlavex.cm.ccm_client.components.ObjectIdOrderedListModel;
import com.torlavex.cm.ccm_client.components.ProjectGroupingAttributePanel;
import com.torlavex.cm.ccm_client.components.ProjectGroupingBaselineProjectsPanel;
import com.torlavex.cm.ccm_client.components.ProjectGroupingProjectsPanel;
import com.torlavex.cm.ccm_client.components.ProjectGroupingTasksPanel;
import com.torlavex.cm.ccm_client.models.ModelFactory;
import com.torlavex.cm.ccm_client.models.ValueModel;
import com.torlavex.cm.ccm_client.util.CleanableWrappers;
import com.torlavex.cm.ccm_client.util.GuiTools;
import com.torlavex.cm.ccm_client.util.threadpool.CcmSwingWorker;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.util.GenericsUtils;

import java.util.Collection;
import java.util.Map;

import javax.swing.JCheckBox;

/**
 * A panel containing a property panel and other information about a {@link ClientProjectGrouping}.
 */
@Version("%full_filespec: ProjectGroupingPaneElements.java,49:java:J#1 %")
public class ProjectGroupingPaneElements extends PropertyPaneElements<ClientProjectGrouping>
    implements CMSTransferable.Pastable
{
    private final static long serialVersionUID = 1L;
    
    /**
     * Construct an object to build up a collection of components that describe the given project grouping.
     *
     * @param clientProjectGrouping The object with which to associate this collection of components.
     * @param status Status code passed on to the superclass.
     */
    public ProjectGroupingPaneElements(ClientProjectGrouping clientProjectGrouping, int status)
    {
        super(clientProjectGrouping, status);
    }
    
    @Override
    public void build(ContextOwner contextOwner)
    {
        // The superclass setup runs before any page is added here.
        super.build(contextOwner);
        
        // add the attribute panel:
        ProjectGroupingAttributePanel attributePanel = new ProjectGroupingAttributePanel(getClientObject(), contextOwner);
        attributePanel.build();
        // Each panel gets the same getMyChangeEventListener instance, so an edit on any of the
        // four pages reaches one listener.
        attributePanel.addPropertyChangeListener(getMyChangeEventListener());
        addPage(GuiTools.getLabel("PropertiesLabel"), attributePanel);
        
        // add the projects panel:
        ProjectGroupingProjectsPanel projectsPanel = new ProjectGroupingProjectsPanel(
            this,
            GuiTools.getLabel("ProjectGroupingPropertiesAddProjectLabel"),
            getWaitingElement());
        projectsPanel.addPropertyChangeListener(getMyChangeEventListener());
        addPage(GuiTools.getLabel("ProjectGroupingPropertiesProjectsTabLabel"), projectsPanel);
        
        // Unlike the projects panel, this one takes no add-label; both share the waiting element.
        ProjectGroupingBaselineProjectsPanel baselineProjectsPanel = new ProjectGroupingBaselineProjectsPanel(
            this,
            getWaitingElement());
        baselineProjectsPanel.addPropertyChangeListener(getMyChangeEventListener());
        addPage(GuiTools.getLabel("ProjectGroupingPropertiesBaselineProjectsTabLabel"), baselineProjectsPanel);

        ProjectGroupingTasksPanel tasksPanel = new ProjectGroupingTasksPanel(this);
        tasksPanel.addPropertyChangeListener(getMyChangeEventListener());
        addPage(GuiTools.getLabel("TasksLabel"), tasksPanel);
    }
    
    @Override
    public String getToolBar()
    {
        return "ccm.projectgroupingpane.toolbar";
    }
    
    @Override
    public String getHelpTopic()
    {
        return "Project_Grouping_Properties_Panel";
    }
    
    /**
     * Refresh baseline and tasks for the current group in the background, if it is modifiable.
     */
    public void refreshBaseline()
    {
        final ClientProjectGrouping clientProjectGrouping = getClientObject();
        // An unmodifiable grouping is skipped quietly: no worker starts and nothing is reported.
        if (clientProjectGrouping.isModifiable())
        {
            // The waiting element and error support go to the worker along with the background
            // task, keeping the refresh off the event thread.
            new CcmSwingWorker<Void>(getWaitingElement(), getErrorSupport())
            {
                @Override
                public Void doInBackground() throws CcmException
                {
                    clientProjectGrouping.refreshBaselineAndTasks();
                    // Void worker, so there is no result to hand back.
                    return null;
                }
            }.execute();
        }
    }
    
    
    @Override
    public boolean pasteEnabled(final Object target, final String pasteType,
                                final Collection<?> pasteObjects)
    {
        // Starts false, so any of these makes it false: an empty paste, an unmodifiable grouping,
        // a target that is not a ClientProjectGrouping, or an unmatched non-null paste type.
        boolean pastable = false;
        if ( !pasteObjects.isEmpty() )
        {
            ClientObject projectGrouping = getClientObject();
            if (projectGrouping.isModifiable())
            {
                if (target instanceof ClientProjectGrouping)
                {
                    // A project paste needs every object to be a ClientProject that is itself
                    // modifiable. For example, two modifiable projects followed by a read-only one
                    // give false when the loop reaches the third.
                    if (pasteType != null && pasteType.equals("ProjectGroupingProjects"))
                    {
                        pastable = true;
                        for (Object obj : pasteObjects)
                        {
                            if ( !(obj instanceof ClientProject) || !((ClientProject)obj).isModifiable() )
                            {
                                pastable = false;
                                break;
                            }
                        }
                    }
                    else if (pasteType == null || pasteType.equals("ProjectGroupingAddedTasks"))
                    {
                        pastable = true;
                        for (Object obj: pasteObjects)
                        {
                            if (!(obj instanceof ClientTask))
                            {
                                pastable = false;
                                break;
                            }
                        }
                    }
                }
            }
        }
        return pastable;
    }
    
    @Override
    public void paste(Object target, String pasteType, Collection<?> pasteObjects) throws CcmException
    {
        // The final local lets the anonymous worker capture the collection. It refers to the same
        // collection object.
        final Collection<?> pasteObjectsCpy = pasteObjects;
        new CcmSwingWorker<Void>(getWaitingElement(), getErrorSupport())
        {
            @Override
            public Void doInBackground() throws CcmException
            {
                ClientProjectGrouping projectGrouping = ProjectGroupingPaneElements.this.getClientObject();
                // Modifiability is read again at the moment the worker runs, not taken from the
                // earlier pasteEnabled check.
                if (projectGrouping.isModifiable())
                {
                    // Only the first element chooses the branch. If it is a ClientTask, the whole
                    // collection goes to addTasks. Otherwise the whole collection goes to
                    // addProjects, each through checkedCollectionCast to the typed collection.
                    if (pasteObjectsCpy.iterator().next() instanceof ClientTask)
                    {
                        projectGrouping.addTasks(
                            GenericsUtils.checkedCollectionCast(ClientTask.class, pasteObjectsCpy));
                    }
                    else
                    {
                        projectGrouping.addProjects(
                            GenericsUtils.checkedCollectionCast(ClientProject.class, pasteObjectsCpy));
                    }
                }
                return null;
            }
        }.execute();
    }
    
    /**
     * Builds the row for the auto_refresh_baseline_and_tasks attribute: a checkbox bound to the
     * grouping's display model, enabled through setEnabledIfModifiable, never marked required, and
     * paired with a difference indicator and a model cleaner for the box.
     */
    public static AttributeGroup.AttributeInfo getAutoRefreshAttrInfo(
        ClientProjectGrouping clientObject)
    {
        final JCheckBox autoUpdateBox = new JCheckBox();
        GuiTools.setPropertyCheckBoxBorder(autoUpdateBox);

        // This one ValueModel feeds both the checkbox's toggle model and the difference indicator
        // below.
        ValueModel autoUpdateModel = clientObject.getAttributeDisplayModel("auto_refresh_baseline_and_tasks");
        autoUpdateBox.setModel(ModelFactory.toggleButtonModelForValue(autoUpdateModel));
        ClientObject.setEnabledIfModifiable(autoUpdateBox, clientObject, "auto_refresh_baseline_and_tasks");
        return new AttributeGroup.AttributeInfo(
            "AutoUpdateBaselineAndTasksLabel", autoUpdateBox,
            AttributeGroup.AttributeInfo.createAlwaysUnrequiredIndicator(),
            new AttributeGroup.ValueModelDifferenceIndicatorFactory(autoUpdateModel),
            CleanableWrappers.makeModelCleaner(autoUpdateBox) );
    }
    
    /**
     * The association manager backs both the ObjectIdOrderedListModel shown in the display and the
     * collection difference indicator. extraAttributes is passed straight to the display.
     */
    public static AttributeGroup.AttributeInfo getAssociatedProcessRuleInfo(
        ClientProjectGrouping clientObject, Map<String, Object> extraAttributes)
    {
        AssociationManager associatedProcessRuleManager = clientObject.getAssociatedProcessRuleManager();
        AssociatedObjectDisplay processRuleDisplay = new AssociatedObjectDisplay(
            new ObjectIdOrderedListModel(associatedProcessRuleManager), extraAttributes);
        
        return new AttributeGroup.AttributeInfo("ProcessRuleLabel", processRuleDisplay,
            AttributeGroup.AttributeInfo.createAlwaysUnrequiredIndicator(),
            new AttributeGroup.CollectionModelDifferenceIndicatorFactory(associatedProcessRuleManager),
            CleanableWrappers.makeModelCleaner(processRuleDisplay) );
    }
    
    /**
     * Same construction as the process rule row, but over the baselines association manager and
     * under the baseline label key.
     */
    public static AttributeGroup.AttributeInfo getAssociatedBaselinesInfo(
        ClientProjectGrouping clientObject, Map<String, Object> extraAttributes)
    {
        AssociationManager associatedBaselinesManager = clientObject.getAssociatedBaselinesManager();
        AssociatedObjectDisplay processRuleDisplay = new AssociatedObjectDisplay(
            new ObjectIdOrderedListModel(associatedBaselinesManager), extraAttributes );
        
        return new AttributeGroup.AttributeInfo("ProjectGroupingPropertiesBaselineLabel", processRuleDisplay,
            AttributeGroup.AttributeInfo.createAlwaysUnrequiredIndicator(),
            new AttributeGroup.CollectionModelDifferenceIndicatorFactory(associatedBaselinesManager),
            CleanableWrappers.makeModelCleaner(processRuleDisplay) );
    }
}
