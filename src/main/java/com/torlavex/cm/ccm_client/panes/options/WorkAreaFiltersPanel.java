package com.torlavex.cm.ccm_client.panes.options;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.CcmClient;
import com.torlavex.cm.ccm_client.PreferencesManager;
import com.torlavex.cm.ccm_client.actions.SyncAction;
import com.torlavex.cm.ccm_client.actions.UnknownActionException;
import com.torlavex.cm.ccm_client.util.CcmActionSet;
import com.torlavex.cm.ccm_client.util.GuiTools;
import com.torlavex.cm.errorapi.CcmException;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.List;
import java.util.StringTokenizer;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.border.EmptyBorder;

/**
 * Panel that allows the user to modify options in the Preferences dialog
 * related to work area filters
 **/
@Version("%full_filespec: WorkAreaFiltersPanel.java,20:java:J#1 %")
class WorkAreaFiltersPanel extends JPanel
    implements OptionsItem, KeyListener, ActionListener
{
    private JTextArea databaseDefaultsTextArea;
    private JScrollPane defaultsScrollPane;

    private JTextArea myPatternsTextArea;
    private JScrollPane myPatternsScrollPane;

    private JButton useDefaultsButton;

    private OptionsDialog optionsDialog;

    private boolean dataGathered = false;
    private boolean hasChanges = false;

    private String[] systemFileFilters;
    private String myPatterns;

    /**
     * Creates a new subpanel to be placed within the options dialog.
     *
     * @param optionsDialog the dialog containing this panel
     **/
    WorkAreaFiltersPanel(final OptionsDialog optionsDialog)
    {
        super(new BorderLayout());

        this.optionsDialog = optionsDialog;

        JPanel panel = new JPanel(new GridBagLayout());

        GridBagConstraints c = new GridBagConstraints();
        JLabel descLabel =
            new JLabel(GuiTools.getLabel("WAFiltersOptionsDescLabel"));
        c.gridx = 0;
        c.gridy = 0;
        c.gridwidth = 1;
        c.gridheight = 1;
        c.weightx = 100;
        c.weighty = 0;
        c.insets = new Insets(0, 0, 5, 0);
        c.anchor = GridBagConstraints.WEST;
        c.fill = GridBagConstraints.HORIZONTAL;
        panel.add(descLabel, c);

        JLabel databaseDefaultsLabel =
            new JLabel(GuiTools.getLabel("WAFiltersOptionsDBDefaultsLabel"));
        c.gridx = 0;
        c.gridy = 1;
        c.gridwidth = 1;
        c.gridheight = 1;
        c.weightx = 0;
        c.weighty = 0;
        c.insets = new Insets(0, 0, 0, 0);
        c.anchor = GridBagConstraints.WEST;
        c.fill = GridBagConstraints.HORIZONTAL;
        panel.add(databaseDefaultsLabel, c);

        databaseDefaultsTextArea = new JTextArea();
        // The database defaults are shown read-only and have no key listener, so only the personal
        // patterns area can mark changes.
        databaseDefaultsTextArea.setEditable(false);
        databaseDefaultsTextArea.setRows(6);
        defaultsScrollPane = new JScrollPane(databaseDefaultsTextArea);
        defaultsScrollPane.setHorizontalScrollBarPolicy(
            JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        defaultsScrollPane.setVerticalScrollBarPolicy(
            JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
        c.gridx = 0;
        c.gridy = 2;
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.gridheight = 1;
        c.weightx = 100;
        // Both scroll panes carry weighty 100, so they split extra height equally. Rows 3 to 7 are
        // empty and take no space.
        c.weighty = 100;
        c.insets = new Insets(0, 0, 0, 0);
        c.anchor = GridBagConstraints.WEST;
        c.fill = GridBagConstraints.BOTH;
        panel.add(defaultsScrollPane, c);

        JLabel myPatternsLabel =
            new JLabel(GuiTools.getLabel("WAFiltersOptionsMYPatternsLabel"));
        c.gridx = 0;
        c.gridy = 8;
        c.gridwidth = 1;
        c.gridheight = 1;
        c.weightx = 0;
        c.weighty = 0;
        c.insets = new Insets(5, 0, 0, 0);
        c.anchor = GridBagConstraints.WEST;
        c.fill = GridBagConstraints.HORIZONTAL;
        panel.add(myPatternsLabel, c);

        myPatternsTextArea = new JTextArea();
        myPatternsTextArea.setRows(6);
        myPatternsTextArea.addKeyListener(this);
        myPatternsScrollPane = new JScrollPane(myPatternsTextArea);
        myPatternsScrollPane.setHorizontalScrollBarPolicy(
            JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        myPatternsScrollPane.setVerticalScrollBarPolicy(
            JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
        c.gridx = 0;
        c.gridy = 9;
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.gridheight = GridBagConstraints.REMAINDER;
        c.weightx = 100;
        c.weighty = 100;
        c.insets = new Insets(0, 0, 0, 0);
        c.anchor = GridBagConstraints.WEST;
        c.fill = GridBagConstraints.BOTH;
        panel.add(myPatternsScrollPane, c);

        add(panel, BorderLayout.CENTER);

        // Button panel
        JPanel bottomPanel = new JPanel(new BorderLayout());
        useDefaultsButton = new JButton(
            GuiTools.getLabel("UseDefaultsButtonLabel"));
        useDefaultsButton.addActionListener(this);
        bottomPanel.add(useDefaultsButton, BorderLayout.WEST);
        bottomPanel.setBorder(new EmptyBorder(5, 0, 0, 0));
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
            return (CcmActionSet.getAction(
                SyncAction.class).getOptionName());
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
        // Save the new my patterns value
        myPatterns = myPatternsTextArea.getText();

        // An empty text area removes the preference entirely rather than storing an empty string.
        if (myPatterns.length() <= 0)
        {
            PreferencesManager.getInstance().removePreference(
                "db.file_patterns",
                "activecm.filters");
        }
        else
        {
            // Each line of the text area becomes one pattern. StringTokenizer skips empty tokens,
            // so blank lines are dropped: "*.o\n\n*.class\n" is saved as "*.o|*.class".
            StringTokenizer tok = new StringTokenizer(myPatterns, "\n");

            StringBuffer patterns = new StringBuffer();

            // Guards the first nextToken, which would throw when there are no tokens. The first
            // pattern is appended without a leading separator.
            if (tok.countTokens() > 0)
                patterns.append(tok.nextToken());

            while (tok.hasMoreTokens())
            {
                patterns.append("|");
                patterns.append(tok.nextToken());
            }

            PreferencesManager.getInstance().setPreference(
                "db.file_patterns",
                patterns.toString(), "activecm.filters");
        }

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
        // Runs once per panel. Unlike saveChanges, it does not reset hasChanges.
        if (!dataGathered)
        {
            // Get system file filters
            List systemFileFiltersList =
                CcmClient.getCmRoot().databaseUtils().getSystemFileFilters(CcmClient.getContext());

            // Copy into array
            systemFileFilters = new String[systemFileFiltersList.size()];
            // The presized array is filled in place. toArray throws ArrayStoreException if the
            // list holds anything other than Strings.
            systemFileFilters = (String[]) systemFileFiltersList.toArray(
                systemFileFilters);

            // Get my file filters
            myPatterns = PreferencesManager.getInstance().getPreference(
                "db.file_patterns",
                "activecm.filters");

            dataGathered = true;
        }
    }

    /**
     * Populates the GUI from data gathered from the backend
     **/
    public void populate()
    {
        // Clear database defaults text area
        databaseDefaultsTextArea.setText("");
        // Null until gatherData has run.
        if (systemFileFilters != null)
        {
            // Populate text area
            for (int i = 0; i < systemFileFilters.length; i++)
            {
                databaseDefaultsTextArea.append(systemFileFilters[i] + "\n");
            }
        }

        // Clear my patterns text area
        myPatternsTextArea.setText("");
        // Null when the preference has never been set, which leaves the area empty.
        if (myPatterns != null)
        {
            // Populate text area
            StringTokenizer tok = new StringTokenizer(myPatterns, "|");

            while (tok.hasMoreTokens())
                myPatternsTextArea.append(tok.nextToken() + "\n");
        }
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
     * Event handler for the my patterns text area.
     *
     * @param event contains various information about a key action
     **/
    public void keyPressed(KeyEvent event)
    {
    }

    /**
     * Event handler for the my patterns text area.
     *
     * @param event contains various information about a key action
     **/
    public void keyReleased(KeyEvent event)
    {
        // Any key release in the patterns area enables Apply, even one that does not alter the
        // text, such as an arrow key.
        optionsDialog.enableApply(this);
        hasChanges = true;
    }

    /**
     * Event handler for the my patterns text area.
     *
     * @param event contains various information about a key action
     **/
    public void keyTyped(KeyEvent event)
    {
    }

    /**
     * Event handler for the use defaults button.
     *
     * @param event contains information about the button
     **/
    public void actionPerformed(ActionEvent event)
    {
        // Use Defaults means no personal patterns, so the area is cleared. Apply is enabled only
        // when the area had text, and saving then removes the preference.
        if (myPatternsTextArea.getText().length() > 0)
        {
            myPatternsTextArea.setText("");
            optionsDialog.enableApply(this);
            hasChanges = true;
        }
    }
}
