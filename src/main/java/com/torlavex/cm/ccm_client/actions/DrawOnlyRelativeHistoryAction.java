/*
 * Declares a toggle action, built without selection listeners, whose actionPerformed does nothing
 * when invoked.
 */
package com.torlavex.cm.ccm_client.actions;

import com.torlavex.cm.annotations.Version;

import java.awt.event.ActionEvent;

@Version(value = "%full_filespec: DrawOnlyRelativeHistoryAction.java,1:java:BJ#1 %")
public class DrawOnlyRelativeHistoryAction extends CcmActionNoSelectionListeners
{
  private static final long serialVersionUID = 1L;

  /**
   * Default Constructor
   */
  public DrawOnlyRelativeHistoryAction()
  {
    super(true);
    // Marking it as a toggle is the only behaviour this class configures.
    setToggleAction(true);
  }

  /* (non-Javadoc)
   * @see com.torlavex.cm.ccm_client.actions.CcmAction#actionPerformed(java.awt.event.ActionEvent)
   */
  @Override
  public void actionPerformed(ActionEvent e)
  {
  }
}
