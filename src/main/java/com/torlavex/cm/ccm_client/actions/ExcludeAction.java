/*
 * Excludes a single task chosen in the selection set. shouldBeEnabled allows it only when exactly
 * one selection is held, that selection is a ClientTask, and isExcludable returns true. A
 * CcmException from that check is reported and leaves the action disabled. actionPerformed runs
 * the exclusion in a CcmSwingWorker and, once it is done, posts an activity report naming the task
 * ID.
 */
package com.torlavex.cm.ccm_client.actions;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.CcmClient;
import com.torlavex.cm.ccm_client.components.ClientTask;
import com.torlavex.cm.ccm_client.util.CcmSelection;
import com.torlavex.cm.ccm_client.util.CcmSelectionSet;
import com.torlavex.cm.ccm_client.util.ErrorSupport;
import com.torlavex.cm.ccm_client.util.threadpool.CcmSwingWorker;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.resource.bundles.CcmActivityResourceBundle;

import java.awt.event.ActionEvent;
import java.text.MessageFormat;

@Version(value = "%full_filespec: ExcludeAction.java,J#16:java:UJ#1 %")
public class ExcludeAction extends CcmAction
{
  private static final long serialVersionUID = 1L;

  @Override
  public boolean shouldBeEnabled()
  {
    boolean enabled = false;
    final CcmSelectionSet selectionset = CcmClient.getCcmSelectionSet();
    if (selectionset.size() == 1)
    {
      final CcmSelection selection = selectionset.toArray()[0];
      final Object value = selection.getObject();
      if (value instanceof ClientTask)
      {
        final ClientTask task = (ClientTask)value;
        try
        {
          enabled = task.isExcludable();
        }
        catch (final CcmException e)
        {
          this.errorSupport.reportError(e);
        }
      }
    }
    return enabled;
  }


  @Override
  public void actionPerformed(final ActionEvent e)
  {
    final CcmSelectionSet selectionset = CcmClient.getCcmSelectionSet();
    // Guards the toArray()[0] access below; the size is not checked again here, so with several
    // selections the first one is used.
    if (selectionset.isEmpty())
    {
      return;
    }

    final CcmSelection selection = selectionset.toArray()[0];
    final Object value = selection.getObject();

    // This ErrorSupport, wired to the message manager and the selection-set listeners, is given to
    // the worker.
    final ErrorSupport threadErrorSupport = new ErrorSupport();
    threadErrorSupport.addErrorListener(CcmClient.getMessageManager());
    threadErrorSupport.addSelectionSetErrorListeners();

    if (value instanceof ClientTask)
    {
      final ClientTask selectedTask = (ClientTask)value;
      final CcmSwingWorker<String> addDefectArrangeWorker = new CcmSwingWorker<String>(threadErrorSupport)
      {
        @Override
        public String doInBackground() throws CcmException
        {
          // The ID is read only after exclude() returns and is passed on to updateInterface.
          selectedTask.exclude();
          return selectedTask.getTaskID();
        }

        @Override
        public void updateInterface(final String taskID)
        {
          // Fills the ExcludedTask pattern with the task ID and reports it as coming from this
          // action.
          CcmClient.getActivitySupport().fireActivityReport(
              MessageFormat.format(
                  CcmClient.getBundleManager().getBundle(CcmActivityResourceBundle.class).getString("ExcludedTask"),
                  taskID), ExcludeAction.this);
        }
      };
      addDefectArrangeWorker.execute();
    }
  }
}
