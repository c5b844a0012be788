package com.torlavex.cm.ccm_client.panes;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.PaneManager;
import com.torlavex.cm.ccm_client.CcmClient;
import com.torlavex.cm.ccm_client.CcmFrame;
import com.torlavex.cm.ccm_client.components.ClientProjectGrouping;
import com.torlavex.cm.ccm_client.components.DialogTitleMenuItem;
import com.torlavex.cm.ccm_client.util.ClientUtils;
import com.torlavex.cm.ccm_client.util.GuiTools;
import com.torlavex.cm.ccm_client.util.exceptions.MenuDoesNotExistException;
import com.torlavex.cm.errorapi.CcmException;

import java.text.MessageFormat;

/**
 * Displays work area conflicts for a project group.
 */
@Version("%full_filespec: ProjectGroupingWorkAreaConflictsPane.java,5:java:BJ#1 %")
public class ProjectGroupingWorkAreaConflictsPane extends WorkAreaConflictsPane
{
	private static final long serialVersionUID = 1L;

	/**
	 * One frame and one pane are shared by all project groupings. cleanupFrame clears both, so the
	 * next call builds new ones.
	 */
	private static ProjectGroupingWorkAreaConflictsPane pane;
	private static WorkAreaConflictsFrame frame;

	/**
	 * Set on each call before the title is built. If getDisplayName throws, the values from the
	 * previous call are kept.
	 */
	private static String displayName = "";
	private static String contextProjectDisplayName = "";

	/**
	 * Create a work area conflicts pane for the given project grouping.
	 */
	public ProjectGroupingWorkAreaConflictsPane(CcmFrame frame, ClientProjectGrouping object, boolean recurse)
	{
		super();
		this.selectionFrame = frame;
		this.workAreaProjectGrouping = object;
		this.recurse = recurse;
	}

	/**
	 * Show the work area conflicts pane for the project grouping in the shared frame.
	 *
	 * @return Pane being viewed.
	 */
	public static ProjectGroupingWorkAreaConflictsPane showInFrameForProjectGrouping(ClientProjectGrouping syncObject, boolean recurse)
	{
		GuiTools.assertEventDispatchThread();
		assert syncObject != null : "ProjectGroupingWorkAreaConflictsPane.showInFrameForProjectGroupingcalled with null syncObject";
		try
		{
			if (syncObject != null)
			{
				displayName = syncObject.getDisplayName();
				contextProjectDisplayName = syncObject.getDisplayName();
			}
		}
		catch (CcmException e)
		{
			CcmClient.getMessageManager().reportError(e);
		}
		
		// Guards creation of the shared frame so that only one is built.
		synchronized (frameSync)
		{
			if (frame == null)
			{
				frame = new WorkAreaConflictsFrame()
				{
					private static final long serialVersionUID = 1L;
					protected void cleanupFrame()
					{
						super.cleanupFrame();
						ProjectGroupingWorkAreaConflictsPane.frame = null;
						ProjectGroupingWorkAreaConflictsPane.pane = null;
					}
				};
				// The pane takes the syncObject and recurse values from the call that created it.
				// Later calls reuse it, set those values again, retitle it, clear it and reset its filter.
				pane = new ProjectGroupingWorkAreaConflictsPane(frame, syncObject, recurse);
				pane.build();
				frame.getContentPane().add(pane);
				getTitleForDialog(recurse);
				frame.setDefaultCloseOperation(CcmFrame.DISPOSE_ON_CLOSE);

				try
				{
					// Add a menu item for this frame to the dialog menu
					DialogTitleMenuItem dtmi = new DialogTitleMenuItem(frame, CcmClient.getPaneManager().getDialogMenu(), PaneManager.WORK_AREA_CONFLICTS_PANE);
					CcmClient.getPaneManager().getDialogMenu().add(dtmi);
				}
				catch (MenuDoesNotExistException e)
				{
					CcmClient.getMessageManager().reportError(e);
				}
			}
			else
			{
				pane.workAreaProjectGrouping = syncObject;
				pane.recurse = recurse;
				getTitleForDialog(recurse);
			}
		}
		// Every show starts with an empty pane and no active filter.
		pane.clear();
		pane.cancelFilter();
		frame.show();
		return pane;
	}


	// Sets the frame title depending on whether the conflicts are recursive
	private static void getTitleForDialog(boolean recurse)
	{
		if(recurse)
		{
			frame.setTitle(MessageFormat.format(GuiTools.getLabel("WorkAreaConflictsProjectGroupingRecurseTitle"), new Object[]{displayName , contextProjectDisplayName}));
		}
		else
		{
			frame.setTitle(MessageFormat.format(GuiTools.getLabel("WorkAreaConflictsProjectGroupingTitle"), new Object[]{displayName , contextProjectDisplayName}));
		}
	}


	protected boolean isColumnNameRequiredInMenu(String columnName)
	{
		if (super.isColumnNameRequiredInMenu(columnName))
		{
			// The project column is left out of the column menu, because getAttributeNameList
			// always includes it.
			if(! columnName.equals("project"))
			{
				return true;
			}
		}
		return false;
	}

	protected String getAttributeNameList()
	{
		// Adds "project" to the inherited attribute list so that each conflict row carries its
		// project.
		return ClientUtils.createAttributeNameList(super.getAttributeNameList(), "project");
	}



}
