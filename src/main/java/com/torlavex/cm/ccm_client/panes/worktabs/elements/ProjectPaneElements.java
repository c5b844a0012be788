/*
 * Builds the project view as tabbed pages: member tree, attributes, hierarchy tree and work area,
 * plus transfer sets and security when their conditions hold. The instance registers with the
 * ProjectTabGroup on construction and unregisters on cleanup, and both trees share the group's
 * table-header mouse listener. Pastes try transfer sets first and otherwise go to the member tree
 * built in build(). The constructor, build, cleanup, getProjectPanel and pasteEnabled assert they
 * run on the Swing event thread.
 */
package com.torlavex.cm.ccm_client.panes.worktabs.elements;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.PaneManager;
import com.torlavex.cm.ccm_client.CcmClient;
import com.torlavex.cm.ccm_client.components.CMSTransferable;
import com.torlavex.cm.ccm_client.components.ClientProject;
import com.torlavex.cm.ccm_client.components.DeferredShowTablePanel;
import com.torlavex.cm.ccm_client.components.ObjectAttributePanel;
import com.torlavex.cm.ccm_client.components.ProjectPanel;
import com.torlavex.cm.ccm_client.components.ProjectTabGroup;
import com.torlavex.cm.ccm_client.components.SecurityPanel;
import com.torlavex.cm.ccm_client.components.TransferSetsInfoPanel;
import com.torlavex.cm.ccm_client.components.WorkareaPanel;
import com.torlavex.cm.ccm_client.panes.options.GeneralOptions;
import com.torlavex.cm.ccm_client.util.GuiTools;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.objectapi.CmRootImpl;
import com.torlavex.cm.util.Cleanable;

import java.awt.BorderLayout;
import java.awt.Container;
import java.util.Collection;

import javax.swing.JComponent;
import javax.swing.JPanel;

@Version("%full_filespec: ProjectPaneElements.java,20:java:J#1 %")
public class ProjectPaneElements extends PropertyPaneElements<ClientProject>
    implements CMSTransferable.Pastable, Cleanable
{
    private final static long serialVersionUID = 1L;
    
    // initialized in build()
    private ProjectPanel treeDisplay;
    
    /**
     * Transient, so it is left out of serialization. It is fixed at construction and used for
     * registration and for the header listener.
     */
    private final transient ProjectTabGroup tabGroup;
    /**
     * Given to both ProjectPanel instances, and returned by getProjectDisplayInformation until the
     * member tree exists.
     */
    private final String openDirectories;
    /**
     * Affects only the member tree; the hierarchy tree is always built with false.
     */
    private final boolean selectLastPathComponent;
    
    
    public ProjectPaneElements(ClientProject clientProject, String openDirectories,
                               boolean selectLastPathComponent, ProjectTabGroup tabGroup)
    {
        super(clientProject, PaneManager.PROJECT_PANE);
        GuiTools.assertEventDispatchThread();
        this.openDirectories = openDirectories;
        this.selectLastPathComponent = selectLastPathComponent;
        this.tabGroup = tabGroup;
        // Registration happens in the constructor, before build, so the tab group holds this pane
        // from creation; cleanup removes it again.
        tabGroup.registerOpenProject(this);
    }
    
    @Override
    public void cleanup()
    {
        GuiTools.assertEventDispatchThread();
        super.cleanup();
        // The superclass cleanup runs before this pane is unregistered from the tab group.
        tabGroup.unregisterOpenProject(this);
    }
    
    @Override
    public String getToolBar()
    {
        return "";
    }
    
    @Override
    public String getHelpTopic()
    {
        return "Project_Properties_Panel";
    }
    
    @Override
    public void build(ContextOwner contextOwner)
    {
        GuiTools.assertEventDispatchThread();
        super.build(contextOwner);
        
        // 1. members contained by this project:
        treeDisplay = new ProjectPanel(getClientObject(), openDirectories, selectLastPathComponent, tabGroup);
        // Both tree tables get the same header listener from the tab group.
        treeDisplay.getProjectTreeTable().getTableHeader().addMouseListener(tabGroup.getTableHeaderMouseListener());
        Container membersPanel = new JPanel(new BorderLayout());
        membersPanel.add(treeDisplay, BorderLayout.CENTER);
        
        addPage(GuiTools.getLabel("MembersLabel"), membersPanel);
        
        // 2. Project attributes:
        ObjectAttributePanel attributePanel = new ObjectAttributePanel(getClientObject(), contextOwner);
        attributePanel.build();
        attributePanel.addPropertyChangeListener(getMyChangeEventListener());
        addPage(GuiTools.getLabel("PropertiesLabel"), attributePanel);
        
        // 3. hierarchical project member list:
        ProjectPanel hierarchyTreeDisplay
            = new ProjectPanel(getClientObject(), openDirectories, false, tabGroup);
        hierarchyTreeDisplay.getProjectTreeTable().getTableHeader().addMouseListener(
            tabGroup.getTableHeaderMouseListener());
        // The hierarchy tree gets the visibility filter and is made visible here; the member tree
        // receives neither call.
        hierarchyTreeDisplay.setVisibilityFilter(true);
        hierarchyTreeDisplay.setVisible(true);
        Container hierarchyPanel = new JPanel(new BorderLayout());
        hierarchyPanel.add(hierarchyTreeDisplay, BorderLayout.CENTER);
        
        addPage(GuiTools.getLabel("HierarcyLabel"), hierarchyPanel);
        
        
        // 4. Project Workarea:
        JComponent workareaPanel = WorkareaPanel.create(getClientObject(), null, contextOwner);
        workareaPanel.addPropertyChangeListener(getMyChangeEventListener());
        addPage( GuiTools.getLabel("WorkAreaTabLabel"), workareaPanel );
        
        // 5. Transfer Sets:
        if (CcmClient.isDCMInitialized() && GeneralOptions.showTransferSets())
        {
            DeferredShowTablePanel.Context context = new DeferredShowTablePanel.Context( 
                getContextPane(), PaneManager.OBJECT_PROPERTY_PANE );
            TransferSetsInfoPanel transferSetsInfoPanel = new TransferSetsInfoPanel(getClientObject(), context, getErrorSupport());
            addPage( GuiTools.getLabel("TransferSetsLabel"), transferSetsInfoPanel );
        }                    
        
        // 6. Security
        if ( showSecurityPane() && areGroupsLoaded() )
        {
            JComponent securityPanel = SecurityPanel.create(getClientObject(), getErrorSupport(),
                    "projectPropertiesModifyCheckoutlabel", "ProjectRestrictPropertiesModifyCheckoutlabel"); 
            securityPanel.addPropertyChangeListener(getMyChangeEventListener());
            addPage( GuiTools.getLabel("SecurityLabel"), securityPanel );
        }
    }

    /**
     * Checks to see if the Security pane should be shown
     * @return <code>true</code> if the Security pane should be shown, otherwise <code>false</code>
     */
    private boolean showSecurityPane()
    {
        return GeneralOptions.showSecurityPane();
    }

    /**
     * Checks to see if any groups are available
     * @return <code>true</code> if groups have been loaded otherwise <code>false</code>
     */
    private boolean areGroupsLoaded()
    {
        boolean groupsLoaded = false;
        try
        {
            // True only when the lookup returns a non-empty collection of available groups.
            if ( !CmRootImpl.getInstance().securityUtils().getAllAvailableGroups(CcmClient.getContext()).isEmpty() )
            {
                groupsLoaded = true;
            }
        }
        catch (CcmException e)
        {
           // The failure is reported and the result stays false, so the security page is left out
           // rather than build failing.
           getErrorSupport().reportError(e);
        }
        return groupsLoaded;
    }
    
    public final ProjectPanel getProjectPanel()
    {
        GuiTools.assertEventDispatchThread();
        // Null until build has run, because treeDisplay is only assigned there.
        return treeDisplay;
    }
    
    public String getProjectDisplayInformation()
    {
        // Before build there is no tree, so the openDirectories string from the constructor is
        // returned.
        if (treeDisplay == null)
            return openDirectories;
        else
            return treeDisplay.getProjectDisplayInformation();
    }
    
    @Override
    public boolean pasteEnabled(final Object target, String pasteType,
                                final Collection<?> pasteObjects)
    {
        GuiTools.assertEventDispatchThread();
        // Short-circuits: the member tree is consulted only when transfer sets cannot be pasted.
        // That call needs build to have run so treeDisplay is set.
        return TransferSetsInfoPanel.canPasteTransferSets(target, pasteType, pasteObjects)
            || treeDisplay.pasteEnabled(target, pasteType, pasteObjects);
    }
    
    @Override
    public void paste(Object target, String pasteType, Collection<?> pasteObjects) throws CcmException
    {
        // The member tree receives the paste only when pasteTransferSets returns false.
        if (!TransferSetsInfoPanel.pasteTransferSets(target, pasteObjects))
            treeDisplay.paste(target, pasteType, pasteObjects);
    }
}
