package com.torlavex.cm.ccm_client.actions;

import com.torlavex.cm.annotations.Version;

import java.awt.event.ActionEvent;

/**
 * Action for increasing the history font size; it currently does nothing.
 */
@Version("%full_filespec: IncreaseHistoryFontSizeAction.java,1:java:BJ#1 %")
public class IncreaseHistoryFontSizeAction
    extends CcmActionNoSelectionListeners
{
    private static final long   serialVersionUID    = 1L;
    
    /**
     * actionPerformed is empty, so firing this action changes nothing.
     */
    public IncreaseHistoryFontSizeAction()
    {
        super(true);
    }

    /** Does nothing.
     * @param event
     *      The action event that triggered the method.
     */
    @Override
    public void actionPerformed(final ActionEvent event) 
    {
   }
}
