package com.torlavex.cm.ccm_client.actions;

import com.torlavex.cm.ccm_client.panes.cfm.CFMClient;

import java.awt.event.ActionEvent;

/**
 * The action used to launch CFM.
 */
public class LaunchCFMAction
    extends CcmActionNoSelectionListeners
{
    private CFMClient cfmClient;
    
    /** The error report if any. */
    private String exceptionReport;
    
    /**
     * Called when the action is fired.
     * @param event the object describing the event that occurred.
     */
    @Override
    public void actionPerformed(final ActionEvent event)
    {
        // The client is created on first use and reused afterwards.
        if (cfmClient == null)
        {
            cfmClient = new CFMClient(false);
        }
        
        // A pending report is passed on only when the window is not already visible.
        if ((exceptionReport != null) && 
            !cfmClient.isVisible())
        {
            cfmClient.setExceptionReport(exceptionReport);
            exceptionReport = ""; //only report the error once.
        }
        
        cfmClient.setVisible(true);
    }
    
    /**
     * Stores a report for the next time this action opens a hidden window.
     */
    public void setExceptionReport(String report)
    {
        this.exceptionReport = report;
    }
}
