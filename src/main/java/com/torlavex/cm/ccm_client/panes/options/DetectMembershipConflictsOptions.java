package com.torlavex.cm.ccm_client.panes.options;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.CcmClient;
import com.torlavex.cm.ccm_client.actions.DetectMembershipConflictsAction;
import com.torlavex.cm.ccm_client.actions.UnknownActionException;
import com.torlavex.cm.ccm_client.util.CcmActionSet;
import com.torlavex.cm.ccm_client.util.GuiTools;
import com.torlavex.cm.errorapi.CcmException;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JPanel;

/**
 * Options for detecting membership conflicts
 */
@Version("%full_filespec: DetectMembershipConflictsOptions.java,8:java:J#1 %")
public class DetectMembershipConflictsOptions implements OptionsItem, ItemListener, ActionListener
{
    private OptionsDialog optionsDialog;          // Reference to dialog
    private boolean dataGathered;                 // True once the data has been gathered
    private boolean hasChanges;                   // True when changes have been made
    private boolean listenForChanges;             // True if we're listening for changes
    private boolean originalDeepConflictDetectionValue;
    private boolean defaultDeepConflictDetectionValue;
    private JPanel contentPanel;                  // The content panel
    private JCheckBox performDeepConflictDetectionCheckBox = null;
    private JButton useDefaultsButton;            // Use defaults button

    /**
     * DetectMembershipConflictsOptions constructor
     * @param optionsDialog the options dialog
     */
    public DetectMembershipConflictsOptions(OptionsDialog optionsDialog)
    {
        // Save reference to options dialog
        this.optionsDialog = optionsDialog;
    }

    /**
     * Retrieve the name of the option
     * @return <code>String</code>
     */
    public String getName()
    {
        try
        {
            // The option name comes from the registered DetectMembershipConflictsAction, so this
            // page is titled the same as that action.
            return CcmActionSet.getAction(DetectMembershipConflictsAction.class).getOptionName();
        }
        catch (UnknownActionException e)
        {
            // If the action is not registered, the object's default string is used as the name
            // rather than failing.
            e.printStackTrace();
            return this.toString();
        }
    }//getName()


    /** 
     * Has this option's data been changed?
     * @return <code>boolean</code> True if data has been changed
     */
    public boolean hasChanges()
    {
        return hasChanges;
    }

    /**
     * Has this option's data been gathered?
     * @return <code>boolean</code> True if data has been gathered
     */
    public boolean hasDataBeenGathered()
    {
        // Stays true once set, so gatherData queries the database at most once per instance.
        return dataGathered;
    }

    /**
     * Populate the option's panel with data
     */
    public void populate()
    {
        // Disable listeners while populating values
        listenForChanges = false;

        // Deep conflict detection [y/n]
        performDeepConflictDetectionCheckBox.setSelected(originalDeepConflictDetectionValue);

        // Enable listeners
        listenForChanges = true;
    }

    /**
     * Gather the option data
     * @throws <code>CcmException</code>
     */
    public void gatherData() throws CcmException
    {
        if (!dataGathered)
        {
            // Both values are read from the database for the current client context.
            originalDeepConflictDetectionValue = CcmClient.getCmRoot().databaseUtils().isDeepConflictDetection( CcmClient.getContext() );
            defaultDeepConflictDetectionValue = CcmClient.getCmRoot().databaseUtils().isDeepConflictDetectionDefault( CcmClient.getContext() );
            // Flag that we have the data!
            dataGathered = true;
        }
    }

    /**
     * Save all changes to the option data
     * @throws <code>CcmException</code>
     */
    public void saveChanges() throws CcmException
    {
        if (hasChanges())
        {
            // Writes the check box state only when the user has changed something.
            CcmClient.getCmRoot().databaseUtils().setDeepConflictDetection( CcmClient.getContext()
                       , performDeepConflictDetectionCheckBox.isSelected() );
            // Records the saved value so that a later discardChanges restores what was saved, not
            // what was first read.
            originalDeepConflictDetectionValue = performDeepConflictDetectionCheckBox.isSelected();
        }
    }

    /**
     * Discard any changes made to the option
     */
    public void discardChanges()
    {
        populate();
    }

    // ItemListener interface
    public void itemStateChanged(ItemEvent event)
    {
        if (listenForChanges)
        {
            // Only fires while listening, so only user clicks and the defaults button mark this
            // page dirty.
            optionsDialog.enableApply(this);
            hasChanges = true;
        }
    }

    // ActionListener interface
    public void actionPerformed(ActionEvent event)
    {
        // JCheckBox fires an ItemEvent only when its state really changes. If the default equals
        // the current state, nothing is flagged and Apply is not enabled.
        performDeepConflictDetectionCheckBox.setSelected(defaultDeepConflictDetectionValue);
    }

    /**
     * Retrieve the panel (GUI container) for this option
     * @return <code>Component</code> The panel
     */
    public Component getPanel()
    {
        // The panel is built once and reused on every later call.
        if (contentPanel != null)
        {
            return contentPanel;
        }

        JPanel outerPanel = new JPanel(new GridBagLayout());

        GridBagConstraints gbc = new GridBagConstraints();

        performDeepConflictDetectionCheckBox = new JCheckBox(GuiTools.getLabel("DetectMembershipConflictsOptionsPerformDeepConflictDetection"));
        performDeepConflictDetectionCheckBox.addItemListener( this );
        
        gbc.anchor = GridBagConstraints.WEST;
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.gridwidth = 1;
        gbc.gridheight = 1;
        gbc.weightx = 100;
        gbc.weighty = 0;
        outerPanel.add(performDeepConflictDetectionCheckBox, gbc);

        gbc.gridx = 0;
        // Row 1 is left empty. The glue takes all spare height (weighty 100) and pushes the check
        // box to the top-left.
        gbc.gridy = 2;
        gbc.weightx = 100;
        gbc.weighty = 100;
        gbc.gridheight = GridBagConstraints.REMAINDER;
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        outerPanel.add( Box.createVerticalGlue(), gbc );

        // Create final content panel
        contentPanel = new JPanel(new BorderLayout());
        contentPanel.add(outerPanel, BorderLayout.CENTER);
        
        // Create button panel
        JPanel buttonPanel = new JPanel(new BorderLayout());

        // Use defaults
        useDefaultsButton = new JButton(GuiTools.getLabel("UseDefaultsButtonLabel"));
        useDefaultsButton.addActionListener(this);
        buttonPanel.add(useDefaultsButton, BorderLayout.WEST);
            
        // Add button panel at the bottom
        contentPanel.add(buttonPanel, BorderLayout.SOUTH);

        return contentPanel;
    }
}//DetectMembershipConflictsOptions
