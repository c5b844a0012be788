package com.torlavex.cm.ccm_client.components.creators;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.components.StatusLine;
import com.torlavex.cm.ccm_client.util.GuiTools;
import com.torlavex.cm.ccm_client.util.indicators.BusyIndicator;

import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JComboBox;

/**
 * The PurposeFetchBusyIndicator class is an implementation of
 * BusyIndicator that sets the busy state for the purpose fetch
 * of a ProjectEditorPanel.
 */
@Version("%full_filespec: PurposeFetchBusyIndicator.java,1:java:BJ#1 %")
public class PurposeFetchBusyIndicator implements BusyIndicator
{
    // The action corresponding to the "OK" action.
    private Action okAction;

    // The button corresponding to the "OK" action.
    private JButton okButton;

    /**
     * The components for which the busy state should be modified
     */
    private final JComboBox purposeComboBox;
    /**
     * Each constructor sets exactly one of okAction and okButton; the other stays null.
     */
    private final StatusLine statusLine;

    
    /**
     * Construct an instance of PurposeFetchBusyIndicator with
     * the components whose state should change when busy.
     *
     * @param okAction
     * @param purposeComboBox
     * @param statusLine
     */
    public PurposeFetchBusyIndicator(final Action okAction,
                                   final JComboBox purposeComboBox,
                                   final StatusLine statusLine)
    {
        this.okAction = okAction; 
        this.purposeComboBox = purposeComboBox;
        this.statusLine = statusLine;
    }
    
    /**
     * Overloaded version that works with a JButton for JDialogs
     * @param okButton
     * @param purposeComboBox
     * @param statusLine
     */
    public PurposeFetchBusyIndicator(final JButton okButton,
                                   final JComboBox purposeComboBox,
                                   final StatusLine statusLine)
    {
        this.okButton = okButton; 
        this.purposeComboBox = purposeComboBox;
        this.statusLine = statusLine;
    }

    /**
     * {@inheritDoc}
     *
     * If the <code>isBusy</code> parameter is true, the status line message
     * and the state for the supplied control are set accordingly.
     */
    public void setBusy(final boolean isBusy)
    {
        // OK is disabled in both branches, so setBusy never enables it. Once the fetch ends, the
        // combo box is cleared, enabled and focused so the user can pick a purpose.
        if (isBusy)
        {
            // okAction takes precedence when present. Otherwise okButton is used, so it must be
            // non-null when the instance was built with the JButton constructor.
            if (okAction != null)
            {
                okAction.setEnabled(false);            
            }
            else
            {
                okButton.setEnabled(false);
            }
            purposeComboBox.setEnabled(false);
            statusLine.showMessage(GuiTools.getLabel("CreateProjectPurposeFetchMessage"));
        }
        else
        {
            statusLine.showMessage(GuiTools.getLabel("CreateProjectSelectReleaseMessage"));
            // Clearing the selection means no purpose left over from before the fetch stays
            // selected.
            purposeComboBox.setSelectedItem(null);
            purposeComboBox.setEnabled(true);
            purposeComboBox.requestFocus();
            if (okAction != null)
            {
                okAction.setEnabled(false);            
            }
            else
            {
                okButton.setEnabled(false);
            }   
        }
    }
}
