/*
 * Action that asks the pane manager's query pane to edit a query without naming one, whereas
 * EditAction passes the single selected query to editQuery.
 */
package com.torlavex.cm.ccm_client.actions;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.PaneManager;
import com.torlavex.cm.ccm_client.CcmClient;
import com.torlavex.cm.ccm_client.panes.QueryPane;
import com.torlavex.cm.ccm_client.util.exceptions.PaneDoesNotExistException;

import java.awt.event.ActionEvent;

@Version(value = "%full_filespec: EditQueryAction.java,J#12:java:UJ#1 %")
public class EditQueryAction extends CcmActionNoSelectionListeners
{
  public static final long serialVersionUID = 1L;

  public EditQueryAction()
  {
    super(false);
  }

  @Override
  public void actionPerformed(final ActionEvent e)
  {
    // Opens editing in the query pane; if that pane does not exist the error is reported
    // instead.
    try
    {
      ((QueryPane)CcmClient.getPaneManager().getPane(PaneManager.QUERY_PANE)).editQuery();
    }
    catch (final PaneDoesNotExistException ex)
    {
      // The failure goes to the errorSupport inherited from the action base class, and the action
      // then does nothing else.
      this.errorSupport.reportError(ex);
    }
  }
}
