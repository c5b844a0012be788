/*
 * Presents an options page with one checkbox for whether required tasks are added. The checkbox is
 * backed by a stored setting and its default, both read through the project grouping utilities.
 * gatherData reads both values once, getPanel builds the checkbox and a Use Defaults button once
 * and caches the panel, and populate copies the stored value into the checkbox with change
 * tracking paused. Later item events set hasChanges and ask the dialog to enable Apply, and
 * saveChanges writes the checkbox state back and records it as the new stored value. getPanel must
 * run before populate, saveChanges or the button handler, since the checkbox field stays null
 * until then.
 */
package com.torlavex.cm.ccm_client.panes.options;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.CcmClient;
import com.torlavex.cm.ccm_client.actions.AddToProjectGroupingAction;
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

@Version("%full_filespec: AddTaskOptions.java,6:java:J#1 %")
public class AddTaskOptions implements OptionsItem, ItemListener, ActionListener {

    /**
     * Owning dialog; item events call its enableApply so the Apply control reflects edits on this
     * page.
     */
    private OptionsDialog optionsDialog;
    private boolean dataGathered;
    private boolean hasChanges;
    /**
     * Stays false until populate has loaded the checkbox, so item events caused by loading values
     * are not counted as user edits.
     */
    private boolean listenForChanges;
    /**
     * Value last read from or written to the store; populate, and so discardChanges, put the
     * checkbox back to it.
     */
    private boolean originalAddRquiredTasksValue;
    /**
     * Default read alongside the stored value; the Use Defaults button applies it to the checkbox.
     */
    private boolean defaultAddRequiredTasksValue;

    private JPanel contentPanel;
    private JCheckBox addRequiredTasksCheckBox = null;

    private JButton useDefaultsButton;

    //------------------------------------------------------------ AddTaskOptions

    public AddTaskOptions(OptionsDialog optionsDialog) {
        this.optionsDialog = optionsDialog;
    }

    //------------------------------------------------------------ implements OptionsItem

    public String getName() {
        // Takes the page name from the registered action's option name; if the action lookup
        // fails, the stack trace is printed and toString text is used so the page still has a
        // label.
        try {
            return CcmActionSet.getAction(AddToProjectGroupingAction.class).getOptionName();
        } catch (UnknownActionException e) {
            e.printStackTrace();
            return toString();
        }
    }

    public boolean hasChanges() {
        return hasChanges;
    }

    public boolean hasDataBeenGathered() {
        return dataGathered;
    }

    public void populate() {
        // Paused so the setSelected call below does not reach itemStateChanged and mark the page
        // changed.
        listenForChanges = false;
        addRequiredTasksCheckBox.setSelected(originalAddRquiredTasksValue);
        listenForChanges = true;
    }

    public void gatherData() throws CcmException {
        // Both values are read once; later calls keep the cached values, and nothing in this class
        // clears dataGathered.
        if (!dataGathered) {
            originalAddRquiredTasksValue =
                CcmClient.getCmRoot().projectGroupingUtils()
                    .isIncludeRequiredTasks(CcmClient.getContext());
            defaultAddRequiredTasksValue =
                CcmClient.getCmRoot().projectGroupingUtils()
                    .isIncludeRequiredTasksDefault(CcmClient.getContext());
            dataGathered = true;
        }
    }

    public void saveChanges() throws CcmException {
        // Skipped when no edit was recorded; after writing, the checkbox state becomes the new
        // original so a later discard restores the saved value, not the one first read.
        if (hasChanges()) {
            CcmClient.getCmRoot().projectGroupingUtils().setIncludeRequiredTasks(
                CcmClient.getContext(),
                addRequiredTasksCheckBox.isSelected());
            originalAddRquiredTasksValue = addRequiredTasksCheckBox.isSelected();
        }
    }

    public void discardChanges() {
        populate();
    }

    public Component getPanel() {
        // The panel is built once and cached, so repeated calls return the same components and
        // listeners are not added twice.
        if (contentPanel != null) {
            return contentPanel;
        }

        JPanel optionsPanel = new JPanel(new GridBagLayout());
        GridBagConstraints constraints = new GridBagConstraints();
        addRequiredTasksCheckBox = new JCheckBox(GuiTools.getLabel("AddTaskOptionsOptionsAddRequiredTasks"));
        addRequiredTasksCheckBox.addItemListener(this);
        constraints.anchor = GridBagConstraints.WEST;
        constraints.gridx = 0;
        constraints.gridy = 0;
        constraints.gridwidth = 1;
        constraints.gridheight = 1;
        constraints.weightx = 100;
        constraints.weighty = 0;
        optionsPanel.add(addRequiredTasksCheckBox, constraints);

        constraints.gridx = 0;
        // Glue in a lower row with weighty 100 takes all spare height, keeping the checkbox at the
        // top-left; the constraints object is reused, so values set above carry over unless reset
        // here.
        constraints.gridy = 2;
        constraints.weightx = 100;
        constraints.weighty = 100;
        constraints.gridheight = GridBagConstraints.REMAINDER;
        constraints.gridwidth = GridBagConstraints.REMAINDER;
        optionsPanel.add(Box.createVerticalGlue(), constraints);

        contentPanel = new JPanel(new BorderLayout());
        contentPanel.add(optionsPanel, BorderLayout.CENTER);

        JPanel buttonPanel = new JPanel(new BorderLayout());
        useDefaultsButton = new JButton(GuiTools.getLabel("UseDefaultsButtonLabel"));
        useDefaultsButton.addActionListener(this);
        buttonPanel.add(useDefaultsButton, BorderLayout.WEST);
        contentPanel.add(buttonPanel, BorderLayout.SOUTH);

        return contentPanel;
    }

    //------------------------------------------------------------ implements ItemListener

    public void itemStateChanged(ItemEvent itemEvent) {
        // Only edits after populate count; each one marks the page changed and enables Apply.
        if (listenForChanges) {
            optionsDialog.enableApply(this);
            hasChanges = true;
        }
    }

    //------------------------------------------------------------ implements ActionListener

    public void actionPerformed(ActionEvent actionEvent) {
        // A selection change fires itemStateChanged, which marks the page changed; if the checkbox
        // already shows the default, Swing fires no item event and nothing is marked.
        addRequiredTasksCheckBox.setSelected(defaultAddRequiredTasksValue);
    }
}
