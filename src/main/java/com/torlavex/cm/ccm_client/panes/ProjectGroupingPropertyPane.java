package com.torlavex.cm.ccm_client.panes;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.PaneManager;
import com.torlavex.cm.ccm_client.components.CMSTransferable;
import com.torlavex.cm.ccm_client.components.ClientProjectGrouping;
import com.torlavex.cm.ccm_client.panes.worktabs.elements.ProjectGroupingPaneElements;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.util.Cleanable;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Collection;
import java.util.Map;

import javax.swing.AbstractButton;

@Version("%full_filespec: ProjectGroupingPropertyPane.java,J#51:java:UJ#1 %")
public class ProjectGroupingPropertyPane extends PropertyPane<ClientProjectGrouping, ProjectGroupingPaneElements> implements Cleanable, CMSTransferable.Pastable
{
    private static final long serialVersionUID = 1L;

    public static final String PROJECT_GROUPING_PROJECTS_TABLE_ID = "ProjectGroupingProjects";
    public static final String PROJECT_GROUPING_BASELINE_PROJECTS_COPIED_TABLE_ID = "ProjectGroupingBaselineProjectsCopied";
    public static final String PROJECT_GROUPING_BASELINE_PROJECTS_NOT_COPIED_TABLE_ID = "ProjectGroupingBaselineProjectsNotCopied";
    public static final String PROJECT_GROUPING_ADDED_TASKS_TABLE_ID = "ProjectGroupingAddedTasks";
    public static final String PROJECT_GROUPING_BASELINE_TABLE_ID = "ProjectGroupingBaseline";
    public static final String PROJECT_GROUPING_SAVED_TASKS_TABLE_ID = "ProjectGroupingSavedTasks";

    private AbstractButton refreshBaselineAndTasksButton;

    /**
     * Create a Project Grouping property pane
     */
    public ProjectGroupingPropertyPane(final ClientProjectGrouping item)
    {
        super(new ProjectGroupingPaneElements(item, PaneManager.PROJECT_GROUPING_PROPERTY_PANE));
        // Builds the page components that addPanes and getToolbarActionsKey later read from
        // propertyElements.
        propertyElements.build(new PropertyPaneContext());

        // use a fixed height of 700
        Dimension dim = getSize();
        // Only the height is fixed. Setting 700 as the size, the minimum and the preferred size
        // keeps the pane from shrinking below it, while the width stays as getSize() reported.
        dim.height = 700;
        setSize(dim);
        setMinimumSize(dim);
        setPreferredSize(dim);
    }

	/**
	 * Add our component panes to this property pane.
	 */
	protected void addPanes()
	{
		getContentPane().add(titleBar, BorderLayout.NORTH);

		// If we have a refresh button and the object is modifiable, this dialog
		// performs the refresh action when this button is pressed.
        refreshBaselineAndTasksButton = titleBar.getButtonForAction("RefreshBaselineAndTasksToolbarAction");
        // For a grouping that is not modifiable, no listener is attached, so pressing the button
        // does nothing in this pane.
        if (refreshBaselineAndTasksButton != null && getClientObject().isModifiable()) {
        	refreshBaselineAndTasksButton.setEnabled(true);
        	refreshBaselineAndTasksButton.addActionListener(new SimpleActionListener());
        }

		// These are our tab panels
		for ( Map.Entry<String, Component> entry : propertyElements.getPageEntries() )
		{
			// Tabs appear in the order that getPageEntries returns them.
			tabPane.addTab( entry.getKey(), entry.getValue() );
		}

	}
	
	/*
	 * @see com.torlavex.cm.ccm_client.panes.PropertyPane#getDefaultDialogWidth()
	 */
    public int getDefaultDialogWidth()
    {
        // Width in pixels used by default for this pane.
        return 500;
    }
	
    /*
     * @see com.torlavex.cm.ccm_client.panes.PropertyPane#getWidthUserPreferenceKey()
     */
    public String getWidthUserPreferenceKey()
    {
        // Key under which this pane's width preference is stored. Changing it stops earlier saved
        // widths from being found.
        return "user.projectgroupingpane.width";
    }
    
    /*
     * @see com.torlavex.cm.ccm_client.panes.PropertyPane#getToolbarActionsKey()
     */
    public String getToolbarActionsKey()
    {
        return propertyElements.getToolBar();
    }

	/** Return the client object that we are viewing.</br>
	 * Not the real underlying object, but a client version that contains
	 * additional client-set fields. These need to be kept in sync with the real
	 * object.
	 */
	public ClientProjectGrouping getClientProjectGrouping()
	{
		return getClientObject();
	}

	private class SimpleActionListener implements ActionListener
	{
		/*
		 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
		 */
		public void actionPerformed(ActionEvent evt)
		{
			ProjectGroupingPropertyPane.this.performAction(evt);
		}
	}

	/**
	 * Refresh the baseline when the refresh button was pressed.
	 */
	private void performAction(final ActionEvent evt)
	{
        // Only the refresh button triggers a baseline refresh, since it is the only source this
        // listener is attached to.
        if( evt.getSource().equals(refreshBaselineAndTasksButton) )
        {
            propertyElements.refreshBaseline();
        }
	}

    /*
     * @see com.torlavex.cm.ccm_client.components.CMSTransferable.Pastable#paste(java.lang.Object, java.lang.String, java.util.Collection)
     */
    public void paste(final Object target, final String pasteFlavor, final Collection<?> items) throws CcmException
    {
        propertyElements.paste(target, pasteFlavor, items);
    }
    
    /*
     * @see com.torlavex.cm.ccm_client.components.CMSTransferable.Pastable#pasteEnabled(java.lang.Object, java.lang.String, java.util.Collection)
     */
    public boolean pasteEnabled(Object target, String pasteFlavor, Collection<?> items)
    {
        return propertyElements.pasteEnabled(target, pasteFlavor, items);
    }

}
