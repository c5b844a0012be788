package com.torlavex.cm.ccm_client.panes.options;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.CcmClient;
import com.torlavex.cm.ccm_client.PreferencesManager;
import com.torlavex.cm.ccm_client.actions.UnknownActionException;
import com.torlavex.cm.ccm_client.actions.UpdateAction;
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

import javax.swing.Action;
import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JPanel;

/**
 * Panel that allows the user to modify options in the Preferences dialog
 * related to the Update action
 **/
@Version("%full_filespec: UpdateOptionsPanel.java,19:java:J#1 %")
class UpdateOptionsPanel extends JPanel
    implements OptionsItem, ItemListener, ActionListener
{
    private JCheckBox allowSubprojectReplacementCheckBox;
    private JCheckBox showVerboseMessagesCheckBox;
    private JCheckBox detectMembershipConflictsCheckBox;
    private OptionsDialog optionsDialog;

    private JButton useDefaultsButton;

    private boolean dataGathered = false;
    private boolean hasChanges = false;
    private boolean listenForChanges = true;

    private boolean replacePreferenceValue;
    private boolean defaultReplacePreferenceValue;
    private boolean verbosePreferenceValue;
    private boolean defaultVerbosePreferenceValue;
    private boolean detectConflictsPreferenceValue;
    private boolean defaultDetectConflictsPreferenceValue;

    /**
     * Creates a new subpanel to be placed within the options dialog.
     **/
    UpdateOptionsPanel(final OptionsDialog optionsDialog)
    {
        // Checkbox grid goes in the centre and the Use Defaults button along the bottom edge.
        super(new BorderLayout());

        JPanel panel = new JPanel(new GridBagLayout());

        this.optionsDialog = optionsDialog;

        GridBagConstraints c = new GridBagConstraints();

        // Allow subproject replacement option
        allowSubprojectReplacementCheckBox =
            new JCheckBox(GuiTools
                              .getLabel("UpdateOptionsOptionsReplaceSubprojectsOptionLabel"));
        allowSubprojectReplacementCheckBox.addItemListener(this);

        // Show verbose messages option
        showVerboseMessagesCheckBox =
            new JCheckBox(GuiTools
                              .getLabel("UpdateOptionsOptionsVerboseOptionLabel"));
        showVerboseMessagesCheckBox.addItemListener(this);

        // Autodetect conflicts option
        detectMembershipConflictsCheckBox = new JCheckBox
            (GuiTools.getLabel
                 ("UpdateOptionsOptionsAutodetectConflictsOptionLabel"));
        detectMembershipConflictsCheckBox.addItemListener(this);

        /**
         * Layout with GridBagLayout...
         *
         * 1. allow subproject replacement option
         * 2. verbose messages option
         * 3. membership conflicts option
         * 4. glue
         **/

        // Allow subproject replacement option
        c.anchor = GridBagConstraints.WEST;
        // weightx with WEST anchor keeps each checkbox left-aligned as the panel widens.
        c.gridx = 0;
        c.gridy = 0;
        c.gridwidth = 1;
        c.gridheight = 1;
        c.weightx = 100;
        c.weighty = 0;
        panel.add(allowSubprojectReplacementCheckBox, c);

        // Verbose messages option
        c.anchor = GridBagConstraints.WEST;
        c.gridx = 0;
        c.gridy = 1;
        c.gridwidth = 1;
        c.gridheight = 1;
        c.weightx = 100;
        c.weighty = 0;
        panel.add(showVerboseMessagesCheckBox, c);

        // Membership conflicts option
        c.anchor = GridBagConstraints.WEST;
        c.gridx = 0;
        c.gridy = 2;
        c.gridwidth = 1;
        c.gridheight = 1;
        c.weightx = 100;
        c.weighty = 0;
        panel.add(detectMembershipConflictsCheckBox, c);

        // Glue
        c.gridx = 0;
        // Row 3 holds no component and takes no height. The glue row has the only nonzero weighty,
        // so it absorbs spare vertical space and the checkboxes stay at the top.
        c.gridy = 4;
        c.weightx = 100;
        c.weighty = 100;
        c.gridheight = GridBagConstraints.REMAINDER;
        c.gridwidth = GridBagConstraints.REMAINDER;
        panel.add(Box.createVerticalGlue(), c);

        add(panel, BorderLayout.CENTER);

        // Button panel
        JPanel bottomPanel = new JPanel(new BorderLayout());
        useDefaultsButton = new JButton(
            GuiTools.getLabel("UseDefaultsButtonLabel"));
        useDefaultsButton.addActionListener(this);
        bottomPanel.add(useDefaultsButton, BorderLayout.WEST);
        add(bottomPanel, BorderLayout.SOUTH);
    }

    /**
     * Returns the name of the options panel to be displayed in the tree
     *
     * @return the name of the panel to be displayed in the tree
     **/
    public String getName()
    {
        try
        {
            // Strips every "..." from the action name, so "Update..." is shown as "Update". Falls
            // back to "None" when the action is not registered.
            return ((String) CcmActionSet.getAction(UpdateAction.class).getValue(
                Action.NAME)).replaceAll("\\.\\.\\.", "");
        }
        catch (UnknownActionException e)
        {
            return "None";
        }
    }

    /**
     * Returns the GUI panel that will be displayed within the preferences
     * dialog.
     *
     * @return the GUI panel that will be displayed within the preferences
     *         dialog
     **/
    public Component getPanel()
    {
        return this;
    }

    /**
     * Saves changes made in the GUI to the backend and resets the flag
     * indicating that there are unsaved changes
     *
     * @throws CcmException if an error occurs within the CM Synergy API
     **/
    public void saveChanges()
        throws CcmException
    {
        // Save to preference values in case the user opens the preferences
        // dialog again
        replacePreferenceValue =
            allowSubprojectReplacementCheckBox.isSelected();
        verbosePreferenceValue = showVerboseMessagesCheckBox.isSelected();
        detectConflictsPreferenceValue = detectMembershipConflictsCheckBox.isSelected();

        // Every option is written each time, as "true" or "false", whether or not it changed.
        if (allowSubprojectReplacementCheckBox.isSelected())
            PreferencesManager.getInstance().setPreference(
                "db.user.update.replacesubprojects",
                Boolean.TRUE.toString());
        else

            PreferencesManager.getInstance().setPreference(
                "db.user.update.replacesubprojects",
                Boolean.FALSE.toString());

        if (showVerboseMessagesCheckBox.isSelected())
            PreferencesManager.getInstance().setPreference(
                "db.user.update.verbosemessages",
                Boolean.TRUE.toString());
        else
            PreferencesManager.getInstance().setPreference(
                "db.user.update.verbosemessages",
                Boolean.FALSE.toString());

        if (detectMembershipConflictsCheckBox.isSelected())
            PreferencesManager.getInstance().setPreference(
                "db.user.update.detectconflicts",
                Boolean.TRUE.toString());
        else
            PreferencesManager.getInstance().setPreference(
                "db.user.update.detectconflicts",
                Boolean.FALSE.toString());

        hasChanges = false;
    }

    /**
     * Repopulates the GUI from the gathered values
     **/
    public void discardChanges()
    {
        populate();
    }

    /**
     * Gathers data from the backend
     *
     * @throws CcmException if an error occurs within the CM Synergy API
     **/
    public void gatherData()
        throws CcmException
    {
        // Runs once per panel. Later calls keep the cached values, including the
        // replace-subprojects default read from the CM root, until the panel is recreated.
        if (!dataGathered)
        {
            // Get allow subproject replacement option
            defaultReplacePreferenceValue = CcmClient.getCmRoot()
                .projectGroupingUtils().isReplaceSubprojectsDefault(CcmClient.getContext());
            
            // An unset preference falls back to the default. Any stored text other than "true"
            // (ignoring case) reads as false.
            replacePreferenceValue =
                PreferencesManager.getInstance().getPreference(
                    "db.user.update.replacesubprojects") == null
                    ? defaultReplacePreferenceValue
                    : Boolean.valueOf(
                        PreferencesManager.getInstance().getPreference(
                            "db.user.update.replacesubprojects")).booleanValue();

            // Get show verbose messages option
            defaultVerbosePreferenceValue = false;

            verbosePreferenceValue =
                PreferencesManager.getInstance().getPreference(
                    "db.user.update.verbosemessages") == null
                    ? defaultVerbosePreferenceValue
                    : Boolean.valueOf(
                        PreferencesManager.getInstance().getPreference(
                            "db.user.update.verbosemessages")).
                        booleanValue();
			
			// Get detect conflicts option
            defaultDetectConflictsPreferenceValue = false;

            detectConflictsPreferenceValue =
                PreferencesManager.getInstance().getPreference(
                    "db.user.update.detectconflicts") == null
                    ? defaultDetectConflictsPreferenceValue
                    : Boolean.valueOf(
                        PreferencesManager.getInstance().getPreference(
                            "db.user.update.detectconflicts")).booleanValue();

			// Store the default when the preference is not set yet
			if (PreferencesManager.getInstance().getPreference("db.user.update.detectconflicts") == null)
			{
            	// Only the detect-conflicts default is written back when unset. The other two keys
            	// stay absent until saveChanges writes them.
            	PreferencesManager.getInstance().setPreference(
                	"db.user.update.detectconflicts",
                	Boolean.toString(defaultDetectConflictsPreferenceValue));
			}

            dataGathered = true;
            // Clears the flag because loading from the backend is not a user edit.
            hasChanges = false;
        }
    }

    /**
     * Populates the GUI from data gathered from the backend
     **/
    public void populate()
    {
        // setSelected fires ItemEvents when the state changes, so listening is switched off while
        // loading stored values. Otherwise populate would set hasChanges and enable Apply when
        // nothing was edited.
        listenForChanges = false;
        allowSubprojectReplacementCheckBox.setSelected(replacePreferenceValue);
        showVerboseMessagesCheckBox.setSelected(verbosePreferenceValue);
        detectMembershipConflictsCheckBox.setSelected(detectConflictsPreferenceValue);
        listenForChanges = true;
    }

    /**
     * Returns whether the user has changed any options
     *
     * @return whether the user has changed any options
     **/
    public boolean hasChanges()
    {
        return hasChanges;
    }

    /**
     * Returns whether any data has been gathered yet
     *
     * @return whether any data has been gathered yet
     **/
    public boolean hasDataBeenGathered()
    {
        return dataGathered;
    }

    /**
     * Event handler for the option checkboxes.
     *
     * @param event contains information about a change in status of a checkbox
     *        or combo box
     **/
    public void itemStateChanged(ItemEvent event)
    {
        if (listenForChanges)
        {
            // Any checkbox toggle made by the user enables Apply, even one that returns the box to
            // its saved state.
            optionsDialog.enableApply(this);
            hasChanges = true;
        }
    }

    /**
     * Event handler for the use defaults button.
     *
     * @param event contains information about the button
     **/
    public void actionPerformed(ActionEvent event)
    {
        // listenForChanges stays true here, so each checkbox that actually flips fires
        // itemStateChanged, which marks changes and enables Apply. If all three already match the
        // defaults, no event fires and Apply is left as it was.
        allowSubprojectReplacementCheckBox.setSelected(
            defaultReplacePreferenceValue);
        showVerboseMessagesCheckBox.setSelected(defaultVerbosePreferenceValue);
		detectMembershipConflictsCheckBox.setSelected(defaultDetectConflictsPreferenceValue);
    }
}
