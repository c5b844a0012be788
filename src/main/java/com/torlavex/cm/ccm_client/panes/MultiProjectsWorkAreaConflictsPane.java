/*
 * Shows one shared window that lists work-area conflicts across several projects, with an added
 * "project" attribute in the displayed data but not in the Options column menu. Static fields hold
 * the single frame and pane. The first call builds and registers them, and later calls reuse them
 * with new selections, projects and recurse flag. Closing the frame nulls both fields, so the next
 * call builds a fresh window.
 */
package com.torlavex.cm.ccm_client.panes;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.PaneManager;
import com.torlavex.cm.ccm_client.CcmClient;
import com.torlavex.cm.ccm_client.CcmFrame;
import com.torlavex.cm.ccm_client.components.DialogTitleMenuItem;
import com.torlavex.cm.ccm_client.util.CcmSelection;
import com.torlavex.cm.ccm_client.util.ClientUtils;
import com.torlavex.cm.ccm_client.util.GuiTools;
import com.torlavex.cm.ccm_client.util.exceptions.MenuDoesNotExistException;
import com.torlavex.cm.objectapi.Project;

import java.util.Collection;
import java.util.List;

import javax.swing.JFrame;

/**
 * Lists the work area conflicts of multiple projects.
 */
@Version("%full_filespec: MultiProjectsWorkAreaConflictsPane.java,4:java:BJ#1 %")
public class MultiProjectsWorkAreaConflictsPane extends WorkAreaConflictsPane {

	private static final long serialVersionUID = 1;

	/**
	 * Null while no window is open; read and replaced inside the frameSync block together with
	 * frame.
	 */
	private static MultiProjectsWorkAreaConflictsPane pane;

	private static WorkAreaConflictsFrame frame;

	/**
	 * Shows a window with a MultiProjectsWorkAreaConflictsPane, creating the window if
	 * necessary.
	 * 
	 * @param selections
	 *            Collection the action is performed on.
	 * @return MultiProjectsWorkAreaConflictsPane
	 */
	public static MultiProjectsWorkAreaConflictsPane showInFrame(
			Collection<CcmSelection> selections, List<Project> projectReferences, boolean recurse) {

		// Callers must be on the event dispatch thread, because the frame and pane are built and
		// shown here directly.
		GuiTools.assertEventDispatchThread();

		synchronized (frameSync) {
			if (frame == null) {

				frame = new WorkAreaConflictsFrame() {
					private static final long serialVersionUID = 1;

					/**
					 * The frame is closing so cleanup.
					 */
					protected void cleanupFrame() {
						super.cleanupFrame();
						// Clearing both statics on close makes the next showInFrame take the
						// creation branch instead of reusing a disposed frame.
						MultiProjectsWorkAreaConflictsPane.frame = null;
						MultiProjectsWorkAreaConflictsPane.pane = null;
					}
				};

				pane = new MultiProjectsWorkAreaConflictsPane(frame, projectReferences, recurse);

				// The pane is built before it is added to the frame's content pane.
				pane.build();

				frame.getContentPane().add(pane);

				getTitleForDialog(recurse);

				frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);

				try {
					// Registers the window in the dialog menu. If the menu is missing, the error
					// is reported and the window is still shown.
					DialogTitleMenuItem dialogMenuItem = new DialogTitleMenuItem(
							frame, CcmClient.getPaneManager().getDialogMenu (), PaneManager.WORK_AREA_CONFLICTS_PANE);
					CcmClient.getPaneManager().getDialogMenu ().add(dialogMenuItem);
				} catch (MenuDoesNotExistException e) {
					CcmClient.getMessageManager().reportError(e);
				}				
			} else {
				// Reuse path: the existing pane's state is replaced in place and the title is
				// refreshed for the new recurse flag.
				pane.setSelections(selections);
				pane.workAreaProjects = projectReferences;
				pane.recurse = recurse;
				getTitleForDialog(recurse);				
			}
		}
		
		// Runs on both paths, so every display starts with empty contents and no active filter.
		pane.clear();
		pane.cancelFilter ();

		frame.show();
		return pane;
	}

	/**
	 * Picks one of two label keys by recurse; frame must already be non-null.
	 */
	private static void getTitleForDialog(boolean recurse) {
		// Setting the title
		if (recurse) {
			frame.setTitle(GuiTools
					.getLabel("WorkAreaConflictsMultipleProjectsRecurseTitle"));
		} else {
			frame.setTitle(GuiTools
					.getLabel("WorkAreaConflictsMultipleProjectsTitle"));
		}
	}

	/**
	 * Determine which columns are required to be in the Options menu.
	 * 
	 * @param id
	 * @return
	 */
	protected boolean isColumnNameRequiredInMenu(String id) {
		// Keeps "project" out of the Options menu while other columns follow the parent's rule.
		return super.isColumnNameRequiredInMenu(id) && !id.equals("project");
	}

	/**
	 * Parent hook to add attributes to the display.
	 * 
	 * @return
	 */
	protected String getAttributeNameList() {
		// Adds "project" to the parent's attribute list so each conflict row shows which project
		// it belongs to.
		return ClientUtils.createAttributeNameList(super.getAttributeNameList(),
				"project");
	}

	/**
	 * Constructor for MultiProjectsWorkAreaConflictsPane.
	 */
	public MultiProjectsWorkAreaConflictsPane(CcmFrame selectionFrame,
			List<Project> projectReferences, boolean recurse) {
		// Only stores state; showInFrame calls build after construction.
		this.selectionFrame = selectionFrame;
		this.workAreaProjects = projectReferences;
		this.recurse = recurse;
	}
}
