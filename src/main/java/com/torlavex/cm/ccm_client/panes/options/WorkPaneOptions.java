/*
 * Backs an options page for four work pane settings: colored ledger lines, maximum number of work
 * tabs, maximum tab title length, and which explorer selections open a work tab. gatherData runs
 * off the event dispatch thread and reads, for each setting, a site default (ccm.* key) and a user
 * value (user.* key) into fields guarded by this object's monitor. populate then copies the user
 * values into the widgets on the event dispatch thread, so getPanel must have built the widgets
 * first. Widget listeners enable Apply only while listenForChanges is set. saveChanges writes or
 * removes user keys, schedules a pane refresh, and re-reads everything.
 */
package com.torlavex.cm.ccm_client.panes.options;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.CcmClient;
import com.torlavex.cm.ccm_client.util.GuiTools;
import com.torlavex.cm.errorapi.CcmException;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Arrays;

import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Work pane options.
 */
@Version("%full_filespec: WorkPaneOptions.java,8:java:J#1 %")
public class WorkPaneOptions implements OptionsItem, ItemListener, ChangeListener, ActionListener
{
    /**
     * Kept as a String because it is passed straight to getPreference as the fallback text.
     */
    public static final String DEFAULT_USE_COLORED_LINES = "true";
    public static final int DEFAULT_MAX_TITLE_LENGTH = 20;
    /**
     * Upper bound of the title length spinner, whose range is 1 to this value.
     */
    private static final int MAX_MAX_TITLE_LENGTH = 99;

    public static final int DEFAULT_MAX_WORK_TABS = 10;
    private static final int MAX_MAX_WORK_TABS = 20;

    /**
     * Used both as the default choice and as the fallback when the stored choice name matches no
     * constant.
     */
    public static final ShowFromExplorerSelection DEFAULT_SHOW_WORK_TAB_CHOICE =
        ShowFromExplorerSelection.Projects;

    /**
     * The order here is the order shown in the combo box.
     */
    private static final ShowFromExplorerSelection[] SHOW_WORK_TAB_CHOICES =
    {
        ShowFromExplorerSelection.Projects,
        ShowFromExplorerSelection.ProjectsAndTasks,
        ShowFromExplorerSelection.All
    };

    /**
     * Receives enableApply calls on edits and a refreshDialog call after a save.
     */
    private OptionsDialog optionsDialog;

    /**
     * Written on a worker thread and read on the event dispatch thread, hence volatile; while
     * true, gatherData skips re-reading preferences.
     */
    private volatile boolean dataGathered;
    private volatile boolean hasChanges;
    /**
     * False while populate sets widget values, so those programmatic changes are not counted as
     * user edits.
     */
    private volatile boolean listenForChanges;

    /**
     * Each default field holds the site value and each original field holds the user value, which
     * falls back to the default when unset; all are guarded by synchronized (this).
     */
    private boolean defaultUseColorLedgerLines;
    private boolean originalUseColorLedgerLines;
    private int defaultNumberOfTabs;
    private int originalNumberOfTabs;
    private int defaultMaxTitleLength;
    private int originalMaxTitleLength;
    private ShowFromExplorerSelection defaultShowTabChoice;
    private ShowFromExplorerSelection originalShowTabChoice;

    private JPanel contentPanel;
    private JCheckBox useColorLedgerLinesCheckBox;
    private JSpinner numberOfTabsSpinner;
    private JSpinner maxTitleLengthSpinner;
    /**
     * Built in the field initializer, so the combo box created later in getPanel shares this model
     * and reads its selection from it.
     */
    private final ComboBoxModel showWorkTabsChoices = fillWorkTabsChoices();
    private JButton useDefaultsButton;

    /**
     * Create the options.
     */
    public WorkPaneOptions(OptionsDialog optionsDialog)
    {
        GuiTools.assertEventDispatchThread();
        
        this.optionsDialog = optionsDialog;
    }

    /**
     * @see com.torlavex.cm.ccm_client.panes.options.OptionsItem#getName()
     */
    public String getName()
    {
        GuiTools.assertEventDispatchThread();

        return GuiTools.getLabel("WorkPaneOptionsOptionsName");
    }

    /**
     * @see com.torlavex.cm.ccm_client.panes.options.OptionsItem#hasChanges()
     */
    public boolean hasChanges()
    {
        return hasChanges;
    }

    /**
     * @see com.torlavex.cm.ccm_client.panes.options.OptionsItem#hasDataBeenGathered()
     */
    public boolean hasDataBeenGathered()
    {
        GuiTools.assertEventDispatchThread();
        
        return dataGathered;
    }

    /**
     * @see com.torlavex.cm.ccm_client.panes.options.OptionsItem#populate()
     */
    public void populate()
    {
        GuiTools.assertEventDispatchThread();
        
        // Switched off first so that the listeners ignore the widget updates below.
        listenForChanges = false;
        boolean useColorLedgerLines;
        int numberOfTabs;
        int maxTitleLength;
        ShowFromExplorerSelection showTabChoice;
        // Snapshot taken under the lock because gatherData writes these fields on another thread.
        synchronized (this)
        {
            useColorLedgerLines = originalUseColorLedgerLines;
            numberOfTabs = originalNumberOfTabs;
            maxTitleLength = originalMaxTitleLength;
            showTabChoice = originalShowTabChoice;
        }
        populate(useColorLedgerLines, numberOfTabs, maxTitleLength, showTabChoice);
        listenForChanges = true;
    }
    
    /**
     * Dereferences the widgets directly, so getPanel must have run first.
     */
    private void populate(
        boolean useColorLedgerLines, int numberOfTabs, int maxTitleLength, 
        ShowFromExplorerSelection showTabChoice)
    {
        GuiTools.assertEventDispatchThread();
        
        useColorLedgerLinesCheckBox.setSelected(useColorLedgerLines);
        numberOfTabsSpinner.setValue(numberOfTabs);
        maxTitleLengthSpinner.setValue(maxTitleLength);
        showWorkTabsChoices.setSelectedItem(showTabChoice);
    }

    /**
     * @see com.torlavex.cm.ccm_client.panes.options.OptionsItem#gatherData()
     */
    public void gatherData() throws CcmException
    {
        GuiTools.assertNotEventDispatchThread();

        // Example: if ccm.projectpane.tabs.max is unset, the default becomes 10; if
        // user.projectpane.tabs.max is also unset, the original becomes 10 too. A stored value
        // that is not numeric makes parseInt throw NumberFormatException out of this method.
        if (!dataGathered)
        {
            synchronized (this)
            {
                defaultNumberOfTabs = Integer.parseInt(
                    CcmClient.getPreference("ccm.projectpane.tabs.max", null, 
                        String.valueOf(DEFAULT_MAX_WORK_TABS)));
                originalNumberOfTabs = Integer.parseInt(
                    CcmClient.getPreference("user.projectpane.tabs.max", null, 
                    Integer.toString(defaultNumberOfTabs)));
                defaultMaxTitleLength = Integer.parseInt(
                    CcmClient.getPreference("ccm.workpane.title.length.max", null, 
                        String.valueOf(DEFAULT_MAX_TITLE_LENGTH)));
                originalMaxTitleLength = Integer.parseInt(
                    CcmClient.getPreference("user.workpane.title.length.max", null, 
                    Integer.toString(defaultMaxTitleLength)));
                // Boolean.valueOf gives true only for "true", in any case, so any other stored
                // text reads as false.
                defaultUseColorLedgerLines = Boolean.valueOf(
                    CcmClient.getPreference("ccm.projectpane.use.colored.lines", null, 
                        DEFAULT_USE_COLORED_LINES));
                originalUseColorLedgerLines = Boolean.valueOf(
                    CcmClient.getPreference("user.projectpane.use.colored.lines", null, 
                        Boolean.toString(defaultUseColorLedgerLines)));
                // This setting has no site-level key, so its default is always the constant.
                defaultShowTabChoice = DEFAULT_SHOW_WORK_TAB_CHOICE;
                try
                {
                    originalShowTabChoice = ShowFromExplorerSelection.valueOf(
                        CcmClient.getPreference("user.workpane.showworktab.choice", null, 
                            defaultShowTabChoice.name()));
                }
                catch (IllegalArgumentException e)
                {
                    originalShowTabChoice = defaultShowTabChoice;
                }
            }
            // Set after the lock is released. hasChanges is cleared because the stored values are
            // now the baseline.
            dataGathered = true;
            hasChanges = false;
        }
    }

    /**
     * @see com.torlavex.cm.ccm_client.panes.options.OptionsItem#saveChanges()
     */
    public void saveChanges() throws CcmException
    {
        GuiTools.assertNotEventDispatchThread();
        
        synchronized (this)
        {
            // If the widget equals the site default, the user key is removed so the setting
            // follows the site default. Otherwise the key is written only when the value differs
            // from the stored user value. Example: with default 10 and original 12, a spinner
            // value of 10 removes the key, 15 writes "15", and 12 leaves it alone.
            if (defaultNumberOfTabs == ((SpinnerNumberModel)numberOfTabsSpinner.getModel()).
                getNumber().intValue())
            {
                CcmClient.removePreference("user.projectpane.tabs.max");
            }
            else if (originalNumberOfTabs != ((SpinnerNumberModel)numberOfTabsSpinner.getModel()).
                getNumber().intValue())
            {
                CcmClient.setPreference("user.projectpane.tabs.max", 
                    ((SpinnerNumberModel)numberOfTabsSpinner.getModel()).
                    getNumber().toString());
            }
            if (defaultMaxTitleLength == ((SpinnerNumberModel)maxTitleLengthSpinner.getModel()).
                getNumber().intValue())
            {
                CcmClient.removePreference("user.workpane.title.length.max");
            }
            else if (originalMaxTitleLength != ((SpinnerNumberModel)maxTitleLengthSpinner.getModel()).
                getNumber().intValue())
            {
                CcmClient.setPreference("user.workpane.title.length.max", 
                    ((SpinnerNumberModel)maxTitleLengthSpinner.getModel()).
                    getNumber().toString());
            }
            // Same remove-or-write rule, applied to the checkbox.
            if (defaultUseColorLedgerLines == useColorLedgerLinesCheckBox.isSelected())
            {
                CcmClient.removePreference("user.projectpane.use.colored.lines");
            }
            else if (originalUseColorLedgerLines != useColorLedgerLinesCheckBox.isSelected())
            {
                CcmClient.setPreference("user.projectpane.use.colored.lines", 
                    Boolean.toString(useColorLedgerLinesCheckBox.isSelected()));
            }
            // Same rule for the tab choice, compared by enum equality and stored by constant name.
            if (defaultShowTabChoice.equals(showWorkTabsChoices.getSelectedItem()))
            {
                CcmClient.removePreference("user.workpane.showworktab.choice");
            }
            else if (!originalShowTabChoice.equals(showWorkTabsChoices.getSelectedItem()))
            {
                CcmClient.setPreference("user.workpane.showworktab.choice", 
                    ((ShowFromExplorerSelection)showWorkTabsChoices.getSelectedItem()).
                    name());
            }
        }
        // Deferred to the event dispatch thread because it touches panes and the dialog.
        SwingUtilities.invokeLater(new Runnable()
        {
            public void run()
            {
                CcmClient.getPaneManager().refreshPanes();
                optionsDialog.refreshDialog();
            }
        });
        // Cleared so that gatherData really re-reads, making the just-saved values the originals
        // for the next save comparison. It also resets hasChanges.
        dataGathered = false;
        gatherData();
    }

    /**
     * @see com.torlavex.cm.ccm_client.panes.options.OptionsItem#discardChanges()
     */
    public void discardChanges()
    {
        GuiTools.assertEventDispatchThread();
        
        // Reverts the widgets to the user values last gathered, with listening suppressed.
        populate();
    }

    /**
     * @see java.awt.event.ItemListener#itemStateChanged(java.awt.event.ItemEvent)
     */
    public void itemStateChanged(ItemEvent event)
    {
        GuiTools.assertEventDispatchThread();
        
        // Checkbox changes caused by populate arrive while this is false and are ignored.
        if (listenForChanges)
        {
            optionsDialog.enableApply(this);
            hasChanges = true;
        }
    }

    /**
     * @see javax.swing.event.ChangeListener#stateChanged(javax.swing.event.ChangeEvent)
     */
    public void stateChanged(ChangeEvent event)
    {
        GuiTools.assertEventDispatchThread();
        
        // Shared with the combo box's action listener, so spinner and combo edits follow the same
        // path.
        checkChanges();
    }

    private void checkChanges()
    {
        GuiTools.assertEventDispatchThread();
        
        if (listenForChanges)
        {
            optionsDialog.enableApply(this);
            hasChanges = true;
        }
    }

    /**
     * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
     */
    public void actionPerformed(ActionEvent event)
    {
        // Only the defaults button is registered here. Listening stays on, so the widget changes
        // this causes enable Apply and set hasChanges, letting Apply save the defaults (which
        // removes the user keys).
        if (event.getSource().equals(useDefaultsButton))
        {
            boolean useColorLedgerLines;
            int numberOfTabs;
            int maxTitleLength;
            ShowFromExplorerSelection showTabChoice;
            synchronized (this)
            {
                useColorLedgerLines = defaultUseColorLedgerLines;
                numberOfTabs = defaultNumberOfTabs;
                maxTitleLength = defaultMaxTitleLength;
                showTabChoice = defaultShowTabChoice;
            }
            populate(useColorLedgerLines, numberOfTabs, maxTitleLength, showTabChoice);
        }
    }
    
    /**
     * @see com.torlavex.cm.ccm_client.panes.options.OptionsItem#getPanel()
     */
    public Component getPanel()
    {
        GuiTools.assertEventDispatchThread();
        
        // Built once; later calls return the same panel and keep the same widgets.
        if (contentPanel != null)
        {
            return contentPanel;
        }
        JPanel choiceArea = new JPanel(new GridBagLayout());

        GridBagConstraints gbc = new GridBagConstraints();
        gbc.anchor = GridBagConstraints.LINE_START;
        // REMAINDER gives each option its own row, left-aligned, with a 2-pixel gap below.
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        gbc.insets = new Insets(0, 0, 2, 0);

        useColorLedgerLinesCheckBox = 
            new JCheckBox(GuiTools.getLabel("WorkPaneOptionsOptionsLedgerLineColor"));
        useColorLedgerLinesCheckBox.addItemListener(this);
        choiceArea.add(useColorLedgerLinesCheckBox, gbc);

        // Starts at the built-in default within the range 1 to 20; populate later sets the
        // gathered value.
        numberOfTabsSpinner = new JSpinner(new SpinnerNumberModel(DEFAULT_MAX_WORK_TABS, 1,
            MAX_MAX_WORK_TABS, 1));
        numberOfTabsSpinner.addChangeListener(this);
        choiceArea.add(makeFormattedOption("WorkPaneOptionsOptionsMaxTabs", numberOfTabsSpinner), gbc);
        
        maxTitleLengthSpinner =
            new JSpinner(new SpinnerNumberModel(DEFAULT_MAX_TITLE_LENGTH, 1,
                MAX_MAX_TITLE_LENGTH, 1));
        maxTitleLengthSpinner.addChangeListener(this);
        choiceArea.add(makeFormattedOption("WorkPaneOptionsOptionsMaxTitleLength", 
            maxTitleLengthSpinner), gbc);
        
        // Selection changes fire action events, which go through checkChanges and so respect
        // listenForChanges.
        JComboBox showTabsCombo = new JComboBox(showWorkTabsChoices);
        showTabsCombo.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent ae)
            {
                checkChanges();
            }
        });
        choiceArea.add(makeFormattedOption("WorkPaneOptionsOptionsShowWhenSelected", showTabsCombo), gbc);

        // The options sit at the top of a left-hand panel, so they stay in the top-left corner,
        // and the defaults button is placed along the bottom edge.
        JPanel top = new JPanel(new BorderLayout());
        top.add(choiceArea, BorderLayout.PAGE_START);
        contentPanel = new JPanel(new BorderLayout());
        contentPanel.add(top, BorderLayout.LINE_START);
        
        JPanel bottom = new JPanel(new BorderLayout());
        useDefaultsButton = new JButton(GuiTools.getLabel("UseDefaultsButtonLabel"));
        useDefaultsButton.addActionListener(this);
        bottom.add(useDefaultsButton, BorderLayout.LINE_START);
        contentPanel.add(bottom, BorderLayout.PAGE_END);

        return contentPanel;
    }

    /**
     * Takes a help text label that has {0} in it, and turns it into a label,
     * component and label. The component will be placed between the two labels.
     */
    private Component makeFormattedOption(String optionLabelKey, Component component)
    {
        String localizedLabel = GuiTools.getLabel(optionLabelKey);
        // Example: "Show at most {0} tabs" gives "Show at most " and " tabs", and index + 3 skips
        // the three characters of "{0}". If the label has no "{0}", index is -1 and substring
        // throws StringIndexOutOfBoundsException.
        int index = localizedLabel.indexOf("{0}");
        String firstPart = localizedLabel.substring(0, index);
        String secondPart = localizedLabel.substring(index + 3);
        JPanel panel = new JPanel(new FlowLayout(FlowLayout.LEADING, 4, 0));
        // An empty part adds no label, so a placeholder at either end leaves the component at that
        // edge.
        if (firstPart.length() > 0)
        {
            panel.add(new JLabel(firstPart.trim()));
        }
        panel.add(component);
        if (secondPart.length() > 0)
        {
            panel.add(new JLabel(secondPart.trim()));
        }
        return panel;
    }
    
    /**
     * Static so that it can run in the field initializer before any instance state exists; items
     * keep the order of SHOW_WORK_TAB_CHOICES.
     */
    private static ComboBoxModel fillWorkTabsChoices()
    {
        DefaultComboBoxModel model = new DefaultComboBoxModel();
        GuiTools.addAllToComboBox(model, Arrays.asList(SHOW_WORK_TAB_CHOICES));
        return model;
    }
}
