/*
 * Opens a single shared dialog listing work-area conflicts for a project grouping, reusing the
 * frame and pane across calls until the frame is cleaned up. The static fields hold that frame,
 * its pane and the names put into the title; the frame's cleanupFrame override clears the frame
 * and pane so the next call builds new ones. The pane adds a project attribute to the queried
 * columns but keeps it out of the column menu, and before work with a task it can warn when the
 * task's release differs from the grouping's.
 */
package com.torlavex.cm.ccm_client.panes;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.CcmClient;
import com.torlavex.cm.ccm_client.CcmFrame;
import com.torlavex.cm.ccm_client.components.ClientProjectGrouping;
import com.torlavex.cm.ccm_client.components.ClientTask;
import com.torlavex.cm.ccm_client.components.DialogTitleMenuItem;
import com.torlavex.cm.ccm_client.util.ClientUtils;
import com.torlavex.cm.ccm_client.util.ErrorSupport;
import com.torlavex.cm.ccm_client.util.GuiTools;
import com.torlavex.cm.ccm_client.util.PerformanceMonitor;
import com.torlavex.cm.ccm_client.util.exceptions.MenuDoesNotExistException;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.resource.bundles.CcmNotificationResourceBundle;

import java.text.MessageFormat;
import java.util.ResourceBundle;

import javax.swing.JOptionPane;
import javax.swing.WindowConstants;

@Version("%full_filespec: ProjectGroupingWorkAreaConflictsPane.java,J#7:java:BJ#1 %")
public class ProjectGroupingWorkAreaConflictsPane extends WorkAreaConflictsPane {
  private static final long serialVersionUID = 1L;
  /**
   * Static state shared by every call; frame and pane are created and replaced only while holding
   * the frameSync lock.
   */
  private static ProjectGroupingWorkAreaConflictsPane pane;
  private static WorkAreaConflictsFrame frame;
  /**
   * Both title placeholders come from these names, kept from the last call whose display-name
   * lookup succeeded.
   */
  private static String displayName = "";
  private static String contextProjectDisplayName ="";
  
  public ProjectGroupingWorkAreaConflictsPane(CcmFrame frame,
                                              ClientProjectGrouping projectGrouping,
                                              boolean recurse) {
    // Only stores the inherited settings; build() must run afterwards, as
    // showInFrameForProjectGrouping does, before the pane is used.
    super.selectionFrame = frame;
    super.workAreaProjectGrouping = projectGrouping;
    super.recurse = recurse;
  }
  
  public static ProjectGroupingWorkAreaConflictsPane showInFrameForProjectGrouping(ClientProjectGrouping projectGrouping, 
                                                                                   boolean recurse) {
    // Must be called on the event dispatch thread because it creates and shows Swing windows.
    GuiTools.assertEventDispatchThread();
    assert projectGrouping != null : "ProjectGroupingWorkAreaConflictsPane.showInFrameForProjectGrouping" +
        "called with null syncObject";

    try {
      if (projectGrouping != null) {
        displayName = projectGrouping.getDisplayName();
        contextProjectDisplayName = projectGrouping.getDisplayName();
        
      }
    } catch (CcmException e) {
      // On failure the previous names stay in the title and the dialog still opens.
      CcmClient.getMessageManager().reportError(e);
    }    
    // One frame and pane are shared by all calls, and cleanupFrame clears both so the next call
    // builds new ones. An existing frame keeps its pane, which takes the new grouping and recurse
    // flag before the title is refreshed.
    synchronized (frameSync) {
      if (frame == null) {
        frame = new WorkAreaConflictsFrame() {
          private static final long serialVersionUID = 1L;

          protected void cleanupFrame() {
            super.cleanupFrame();
            frame = null;
            pane = null;
          }
        };
        pane = new ProjectGroupingWorkAreaConflictsPane(frame, projectGrouping, recurse);
        pane.build();
        frame.getContentPane().add(pane);

        // Run after the frame exists, since the title is set directly on it.
        getTitleForDialog(recurse);
        frame.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        try {
          DialogTitleMenuItem menuItem =
              new DialogTitleMenuItem(frame, CcmClient.getPaneManager().getDialogMenu(),
                                      101);
          CcmClient.getPaneManager().getDialogMenu().add(menuItem);
        } catch (MenuDoesNotExistException e) {
          CcmClient.getMessageManager().reportError(e);
        }
      } else {
        pane.workAreaProjectGrouping = projectGrouping;
        pane.recurse = recurse;
        getTitleForDialog(recurse);
      }
    }
    // Every call, new or reused, clears the previous results and any active filter before showing
    // the frame.
    pane.clear();
    pane.cancelFilter();
    frame.show();
    return pane;
  }
  
	private static void getTitleForDialog(boolean recurse) {
		if(recurse) {
		frame.setTitle(MessageFormat.format(GuiTools.getLabel("WorkAreaConflictsProjectGroupingRecurseTitle"), 
                                            displayName, contextProjectDisplayName));
		}
		else {
			frame.setTitle(MessageFormat.format(GuiTools.getLabel("WorkAreaConflictsProjectGroupingTitle"), 
                                                displayName, contextProjectDisplayName));
		}
	}

	protected boolean isColumnNameRequiredInMenu(String columnName) {
    // The project column is always part of the attribute list, so it is kept out of the optional
    // column menu.
    return super.isColumnNameRequiredInMenu(columnName) && !columnName.equals("project");
  }
  
	protected String getAttributeNameList() {
		return ClientUtils.createAttributeNameList(super.getAttributeNameList(),
                                               "project");
	}
  
  public boolean optionallyCheckMatchingTaskRelease(ClientTask task, ErrorSupport errSupport) {
    String warnAboutReleaseDifferences =
        CcmClient.getPreference("user.warn.about.release.differences");
    // Boolean.valueOf yields true only for "true" in any case, so any other set value turns the
    // warning off, while a missing preference leaves it on.
    if ((warnAboutReleaseDifferences != null) && !Boolean.valueOf(warnAboutReleaseDifferences).booleanValue()) {
      return true;
    }
    try {
      String taskRelease = task.getRelease();
      // A task with no release is accepted without a prompt.
      if (taskRelease == null) {
        return true;
      }
      String pgRelease = workAreaProjectGrouping.getRelease();
      if (pgRelease == null || !pgRelease.equals(taskRelease)) {
        ResourceBundle bundle = CcmClient.getBundleManager().getBundle(CcmNotificationResourceBundle.class);
        String message = bundle.getString("ReleaseMismatchWarning");
        String title = bundle.getString("ReleaseMismatchTitle");
        // The timer is paused while the modal warning waits, so time the user spends deciding is
        // not measured.
        PerformanceMonitor.pauseTimer();
        int control =
            JOptionPane.showOptionDialog(CcmClient.getPaneManager(), message, title, JOptionPane.OK_CANCEL_OPTION,
                                         JOptionPane.WARNING_MESSAGE, null, null, null);
        PerformanceMonitor.continueTimer();
        // Only OK proceeds; Cancel or closing the dialog returns false.
        return control == JOptionPane.OK_OPTION;
      }
    } catch (CcmException e) {
      // A failure while reading either release is reported and treated as a refusal.
      errSupport.reportError(e);
      return false;
    }
    return true;
  }
}
