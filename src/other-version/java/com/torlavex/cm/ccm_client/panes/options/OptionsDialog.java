/*
 * Shows a modal settings window with three tabs (View, Actions and CR), each pairing a list of
 * OptionsItem entries with a card panel that shows the selected item's editor. The constructor
 * builds the items, show or showOptionsForAction builds the window and tabs, and cleanUpAndDispose
 * tears them down at most once. The Apply button's enabled state, together with itemWithChanges,
 * records the one item with unsaved edits. Switching tab or list entry, or closing the window,
 * asks the user to save, discard or cancel. Saving, and gathering an item's data the first time it
 * is selected, run on CcmSwingWorker tasks that report through the shared busy indicator and
 * errorSupport.
 */
package com.torlavex.cm.ccm_client.panes.options;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.CcmClient;
import com.torlavex.cm.ccm_client.actions.CcmAction;
import com.torlavex.cm.ccm_client.actions.HelpTopicsAction;
import com.torlavex.cm.ccm_client.actions.UnknownActionException;
import com.torlavex.cm.ccm_client.components.BusyWindowDecorator;
import com.torlavex.cm.ccm_client.components.StatusLine;
import com.torlavex.cm.ccm_client.util.BusyIndicatorFactory;
import com.torlavex.cm.ccm_client.util.CcmActionSet;
import com.torlavex.cm.ccm_client.util.ErrorSupport;
import com.torlavex.cm.ccm_client.util.GuiTools;
import com.torlavex.cm.ccm_client.util.indicators.BusyIndicator;
import com.torlavex.cm.ccm_client.util.indicators.SimpleBusyIndicator;
import com.torlavex.cm.ccm_client.util.threadpool.CcmSwingWorker;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.util.Factories;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.Serializable;
import java.util.Collection;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.AbstractListModel;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Dialog for the user to view or change various configuration settings, such as
 * fonts, colors, and update filters in the Work Area.
 */
@Version("%full_filespec: OptionsDialog.java,35:java:J#1 %")
public class OptionsDialog implements ActionListener, ChangeListener, Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * Order here is the order of entries in the Actions tab list; showOptionsForAction also
     * searches this list by item name.
     */
    private final List<OptionsItem> actionOptions = Factories.arrayList();
    private final List<OptionsItem> viewOptions = Factories.arrayList();
    /**
     * Holds one item, so its tab shows that item's panel without a selection list.
     */
    private final List<OptionsItem> CrOptions = Factories.arrayList();

    private final JTabbedPane tabbedPane = new JTabbedPane();
    private final JButton okButton = new JButton(GuiTools.getLabel("OptionsDialogOKButton"));
    private final JButton cancelButton = new JButton(GuiTools.getLabel("OptionsDialogCancelButton"));
    private final JButton applyButton = new JButton(GuiTools.getLabel("OptionsDialogApplyButton"));
    /**
     * Stays null when HelpTopicsAction cannot be found, and the button row is then built without
     * it.
     */
    private JButton helpButton;
    private final StatusLine statusLine = new StatusLine();
    private final ErrorSupport errorSupport;
    private TabContentPanel viewTabContentPanel;
    private TabContentPanel actionsTabContentPanel;
    private TabContentPanel crToolTabContentPanel;
    private JDialog dialog;
    private BusyIndicator busyIndicator;
    /**
     * The item named in the unsaved-changes prompt and the one that prompt saves or discards; each
     * call to setEnableApply replaces it, so only the latest report counts.
     */
    private transient OptionsItem itemWithChanges;
    /**
     * Gates the tab-change prompt in stateChanged; it is false while showOptionsItem switches tabs
     * itself, so that switch does not prompt again.
     */
    private volatile boolean listenForChanges;
    
    /* so we do not double-dispose */
    private boolean isCalledDispose = false;

    /* set when the window is closed with a save pending; the dialog closes once the save succeeds */
    private transient boolean closeAfterSave = false;

    /**
     * Constructs an OptionsDialog.
     */
    public OptionsDialog() {
        errorSupport = new ErrorSupport();
        // The status line is added as a second listener later, in buildPanel, so errors reported
        // before the window exists reach only the message manager.
        errorSupport.addErrorListener(CcmClient.getMessageManager());
        actionOptions.add(new AddTaskOptions(this));
        actionOptions.add(new WorkAreaPathPanel(this));
        try {
            // The baseline item is offered only to users with build manager privilege; if the
            // check throws, the error is reported, the item is left out and the remaining items
            // are still added.
            if (CcmClient.hasBuildManagerPrivilege()) {
                actionOptions.add(new BaselineCreationOptions(this));
            }
        } catch (CcmException ce) {
            this.errorSupport.reportError(ce);
        }
        actionOptions.add(new DetectMembershipConflictsOptions(this));
        actionOptions.add(new WorkAreaFiltersPanel(this));
        actionOptions.add(new UpdateOptionsPanel(this));
        viewOptions.add(new GeneralOptions(this));
        viewOptions.add(new FontOptions(this));
        viewOptions.add(new ColorOptions(this));
        viewOptions.add(new WorkPaneOptions(this));
        viewOptions.add(new ReleaseFavoritesOptionsPanel(this));
        CrOptions.add(new CrTabContentPanel(this));
    }

    /**
     * Shows the options for the given window.
     * 
     * @param comp
     *            parent window for this dialog
     */
    public void show(Component comp) {
        // Uses comp itself when it is a Frame, otherwise its nearest Frame ancestor.
        Frame owner = comp instanceof Frame ? (Frame) comp : (Frame) SwingUtilities.getAncestorOfClass(Frame.class, comp);
        dialog = new MyDialog(owner, GuiTools.getLabel("OptionsDialogTitle"), true);
        // Closing the window does nothing by default, so the listener below alone decides whether
        // to prompt, wait for a save or close.
        dialog.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
        dialog.addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                // With no pending changes promptForChanges returns YES without asking, so
                // hadChanges is false and the dialog closes at once. With changes and Yes, the
                // save is asynchronous and closeAfterSave lets the worker close the dialog once
                // saving succeeds. No discards and closes, while Cancel or dismissing the prompt
                // keeps the dialog open.
                boolean hadChanges = isApplyEnabled();
                int choice = promptForChanges(null);
                if (choice == JOptionPane.YES_OPTION && hadChanges) {
                    closeAfterSave = true;
                } else if (choice != JOptionPane.CANCEL_OPTION) {
                    cleanUpAndDispose();
                }
            }
        });
        // A simple indicator over the whole dialog; showOptionsForAction instead decorates the
        // glass pane together with the status line.
        busyIndicator = new SimpleBusyIndicator(dialog);
        dialog.setContentPane(buildPanel());
        // Make OK button the default button
        dialog.getRootPane().setDefaultButton(okButton);
        // Set only after buildPanel, so adding the tabs cannot trigger a prompt.
        listenForChanges = true;
        // Ctrl+D anywhere in the focused window switches the client into debug mode.
        KeyStroke debugKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_D, InputEvent.CTRL_DOWN_MASK);
        dialog.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(debugKeyStroke, "debug");
        dialog.getRootPane().getActionMap().put("debug", new AbstractAction() {

            @Override
            public void actionPerformed(ActionEvent e) {
                CcmClient.setDebug(true);
            }
        });
        // Allow user to press Escape key to cancel
        dialog.getRootPane().registerKeyboardAction(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                discardChanges();
            }
        }, KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
        dialog.pack();
        dialog.setLocationRelativeTo(comp);
        // The dialog is modal, so this call blocks until cleanUpAndDispose disposes it.
        dialog.setVisible(true);
    }

    /**
     * Displays the dialog with the given action, and jumps to it in the
     * tabbedPane.
     * 
     * @param comp
     *            parent component for the dialog
     * @param actionClazz
     *            the class of the action to display
     */
    public void showOptionsForAction(Component comp, Class<? extends CcmAction> actionClazz) {

        CcmAction action;
        try {
            // If the action class is unknown, the stack trace is printed and no dialog is shown.
            action = CcmActionSet.getAction(actionClazz);
        } catch (UnknownActionException e) {
            e.printStackTrace();
            return;
        }
        OptionsItem optionsForAction = null;
        String actionOptionItemName = action.getOptionName();

        // Matches on display name; when several items share the name the last one wins, and when
        // none matches the result stays null.
        for (OptionsItem item : actionOptions) {
            if (item.getName().equals(actionOptionItemName)) {
                optionsForAction = item;
            }
        }
        assert ((actionClazz != null) && (optionsForAction != null)) : "Options for the action " + actionOptionItemName + " were not found in the OptionsDialog";

        Frame owner = comp instanceof Frame ? (Frame) comp : (Frame) SwingUtilities.getAncestorOfClass(Frame.class, comp);
        dialog = new MyDialog(owner, GuiTools.getLabel("OptionsDialogTitle"), true);
        dialog.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
        dialog.addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                boolean hadChanges = isApplyEnabled();
                int choice = promptForChanges(null);
                if (choice == JOptionPane.YES_OPTION && hadChanges) {
                    closeAfterSave = true;
                } else if (choice != JOptionPane.CANCEL_OPTION) {
                    cleanUpAndDispose();
                }
            }
        });
        // Unlike show, there is no Ctrl+D or Escape binding here, and listenForChanges is set to
        // true only by the showOptionsItem call below.
        busyIndicator = BusyIndicatorFactory.get(new BusyWindowDecorator(dialog.getRootPane().getGlassPane(), statusLine));
        dialog.setContentPane(buildPanel());
        // Make OK button the default button
        dialog.getRootPane().setDefaultButton(okButton);
        // The Actions tab is passed directly, so showOptionsItem does not search the lists.
        showOptionsItem(actionsTabContentPanel, optionsForAction);

        dialog.pack();
        dialog.setLocationRelativeTo(comp);
        dialog.setVisible(true);
    }

    /**
     * Show a particular OptionItem
     * 
     * @param tab
     *            - TabContentPanel with the OptionsItem
     * @param optionsItem
     *            - The OptionsItem to show
     */
    public void showOptionsItem(TabContentPanel tab, OptionsItem optionsItem) {
        // Selecting a tab fires stateChanged, which would otherwise prompt about pending changes
        // while this method is itself moving there.
        listenForChanges = false;
        TabContentPanel matchingTab = tab;
        // With no tab given, the lists are searched by equals in the order Actions, View, CR, and
        // the first list holding the item decides the tab.
        if (matchingTab == null) {
            for (OptionsItem option : actionOptions) {
                if (option.equals(optionsItem)) {
                    matchingTab = actionsTabContentPanel;
                }
            }
            if (matchingTab == null) {
                for (OptionsItem option : viewOptions) {
                    if (option.equals(optionsItem)) {
                        matchingTab = viewTabContentPanel;
                    }
                }
            }
            if (matchingTab == null) {
                for (OptionsItem option : CrOptions) {
                    if (option.equals(optionsItem)) {
                        matchingTab = crToolTabContentPanel;
                    }
                }
            }
        }
        if (matchingTab != null) {
            tabbedPane.setSelectedComponent(matchingTab);
            // selectOption also suppresses the tab panel's own selection prompt while it moves the
            // list selection.
            matchingTab.selectOption(optionsItem);
        }
        assert (matchingTab != null) : "Unable to determine tab to show given OptionsItem: " + optionsItem.getName();
        listenForChanges = true;
    }

    /**
     * Reports the given error to the errorSupport.
     * 
     * @param ce
     *            the error
     */
    public void reportError(CcmException ce) {
        errorSupport.reportError(ce);
    }

    /**
     * @return the error support for this dialog.
     */
    public ErrorSupport getErrorSupport() {
        return errorSupport;
    }

    /**
     * @return the busy indicator for this dialog.
     */
    public BusyIndicator getBusyIndicator() {
        return busyIndicator;
    }

    /**
     * 
     * @return JPanel
     */
    private JPanel buildPanel() {
        // Each call creates new tab panels and adds them to the shared tabbedPane; the first tab
        // added, View, becomes the selected one.
        viewTabContentPanel = new TabContentPanel(viewOptions);
        actionsTabContentPanel = new TabContentPanel(actionOptions);
        crToolTabContentPanel = new TabContentPanel(CrOptions);
        tabbedPane.add(GuiTools.getLabel("OptionsDialogCategoryView"), viewTabContentPanel);
        tabbedPane.add(GuiTools.getLabel("OptionsDialogCategoryActions"), actionsTabContentPanel);
        tabbedPane.add(GuiTools.getLabel("OptionsDialogCategoryCr"), crToolTabContentPanel);
        // Registered only after the tabs are added, so those additions do not reach stateChanged.
        tabbedPane.addChangeListener(this);

        okButton.addActionListener(this);
        cancelButton.addActionListener(this);
        applyButton.addActionListener(this);
        // Apply starts disabled; its enabled state is what isApplyEnabled reports as pending
        // changes.
        applyButton.setEnabled(false);
        try {
            // The help button is the HelpTopicsAction's own component, and the HelpTopic client
            // property names the topic it opens for this dialog.
            helpButton = (JButton) CcmActionSet.getAction(HelpTopicsAction.class).toWindowComponent();
                helpButton.putClientProperty("HelpTopic", "Options_Dialog");
        } catch (UnknownActionException e) {
            System.err.println(e.getMessage());
            e.printStackTrace();
        }
         // One row, as many columns as buttons, and 5 pixels between them, so all buttons get the
         // same width.
         JPanel buttonPanel = new JPanel(new GridLayout(1, 0, 5, 0));
        buttonPanel.add(okButton);
        buttonPanel.add(cancelButton);
        buttonPanel.add(applyButton);
        if (helpButton != null)
            buttonPanel.add(helpButton);
        errorSupport.addErrorListener(statusLine);
        JPanel basePanel = new JPanel(new GridBagLayout());
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.gridwidth = 1;
        gbc.gridheight = 1;
        // The tab row takes all extra space and fills it, the button row keeps its natural size
        // aligned right, and the status line below stretches only horizontally.
        gbc.weightx = 100;
        gbc.weighty = 100;
        gbc.insets =  new Insets(0, 0, 0, 0);
        gbc.anchor = GridBagConstraints.CENTER;
        gbc.fill = GridBagConstraints.BOTH;
        basePanel.add(tabbedPane,gbc);
        gbc.gridx = 0;
        gbc.gridy = 1; 
        gbc.gridwidth = 1;
        gbc.gridheight = 1;
        gbc.weightx = 0;
        gbc.weighty = 0;
        gbc.insets = new Insets(3, 5, 5, 5);
        gbc.anchor = GridBagConstraints.EAST;
        gbc.fill = GridBagConstraints.NONE;
        basePanel.add(buttonPanel, gbc);
        gbc.gridx = 0;
        gbc.gridy = 2;
        gbc.gridwidth = 1;
        gbc.gridheight = 1;
        gbc.weightx = 0;
        gbc.weighty = 0;
        gbc.insets = new Insets(0, 0, 0, 0);
        gbc.anchor = GridBagConstraints.EAST;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        basePanel.add(statusLine,gbc);
        return basePanel;
    }

    @Deprecated
    public void enableApply(final OptionsItem optionsItem) {
        // Unlike setEnableApply, this enables Apply without checking whether the item really has
        // changes.
        applyButton.setEnabled(true);
        itemWithChanges = optionsItem;

    }

    /**
     * This will be called to set the status of Apply Button.
     * <p>
     * This is called by an item which is targeted for modifications in the
     * Option dialog.
     * 
     * @param optionsItem
     *            If the item has changes to be saved, the Apply button is
     *            enabled and the item is stored for further actions;
     *            otherwise the Apply button is disabled and no item is
     *            stored.
     */
    public void setEnableApply(final OptionsItem optionsItem) {
        // If item A reports changes, Apply is enabled and A is stored; if item B then reports no
        // changes, Apply is disabled and nothing is stored.
        if (optionsItem.hasChanges()) {
            applyButton.setEnabled(true);
            itemWithChanges = optionsItem;
        } else {
            applyButton.setEnabled(false);
            itemWithChanges = null;

        }
    }

    /**
     * Verifies if the Apply Button is enabled, i.e. whether there are unsaved
     * changes.
     * 
     * @return boolean
     */
    public boolean isApplyEnabled() {
        // The enabled state of Apply stands for pending changes throughout this class.
        if (applyButton == null) {
            return false;
        } else {
            return applyButton.isEnabled();
        }
    }

    public void actionPerformed(ActionEvent e) {
        // Clears earlier messages so each button press starts with an empty status line.
        statusLine.statusLineClear();
        if (e.getSource() == okButton) {
            // OK saves the showing option and closes after a successful save, while Apply saves
            // and keeps the dialog open.
            saveChanges(true);
        } else if (e.getSource() == cancelButton) {
            discardChanges();
        } else if (e.getSource() == applyButton) {
            saveChanges(false);
        } else if (e.getSource() == helpButton) {
        }
    }

    public void stateChanged(ChangeEvent e) {
        // The value promptForChanges returns is not used here; on Cancel it already moves back to
        // the item with the changes.
        if (e.getSource() == tabbedPane && listenForChanges) {
            promptForChanges(null);
        }
    }

    /**
     * 
     * @param tab
     *            Temporary TabContentPanel to leave the tab and prompt for
     *            changes there
     * @return the option chosen by the user, or YES_OPTION if there were no
     *         changes to prompt for.
     */
    private int promptForChanges(final TabContentPanel tab) {
        // Starts at YES so that callers treat no pending changes the same as a confirmed save.
        int choice = JOptionPane.YES_OPTION;
        if (isApplyEnabled()) {
            //pops up a new dialog to allow discarding
            choice = JOptionPane.showConfirmDialog(dialog, GuiTools.getNotification("OptionsHaveChangedWarning", itemWithChanges.getName()), GuiTools.getLabel("OptionsUnsavedChangesTitle"),
                    JOptionPane.YES_NO_CANCEL_OPTION);
            // Dismissing the confirmation box without choosing counts as Cancel.
            if (choice == JOptionPane.CLOSED_OPTION) {
                choice = JOptionPane.CANCEL_OPTION;
            }
            // Captured so the worker and the cases below act on the item named in the prompt even
            // if itemWithChanges is replaced meanwhile.
            final OptionsItem item = itemWithChanges;
            switch (choice) {
                case JOptionPane.YES_OPTION:
                    // The save runs in the background and this method returns YES before it
                    // finishes; success and failure are handled in the callbacks below.
                    new CcmSwingWorker<Void>(busyIndicator, errorSupport) {

                        @Override
                        public Void doInBackground() throws CcmException {
                            if (item.hasChanges()) {
                                item.saveChanges();
                            }
                            return null;
                        }

                        @Override
                        protected void updateInterface(Void nothing) {
                            // On success the pending-changes state is cleared, and the dialog
                            // closes only when the save was started by closing the window.
                            applyButton.setEnabled(false);
                            if (closeAfterSave) {
                                cleanUpAndDispose();
                            }
                        }

                        @Override
                        protected void updateInterfaceOnError(Throwable e) {
                            // A failed save keeps the dialog open and shows the failing item
                            // again; tab is null when called from a tab switch or window close, so
                            // the item's tab is then found by search.
                            closeAfterSave = false;
                            super.updateInterfaceOnError(e);
                            showOptionsItem(tab, item);
                        }
                    }.execute();
                    break;
                case JOptionPane.NO_OPTION:
                    // No drops the edits and disables Apply; itemWithChanges keeps its old value.
                    applyButton.setEnabled(false);
                    item.discardChanges();
                    break;
                case JOptionPane.CANCEL_OPTION:
                    // Cancel returns the user to the item that still has changes, searching all
                    // tabs for it.
                    showOptionsItem(null, item);
                    break;
                default:
                    // Not reached in practice, since the confirmation box offers only Yes, No and
                    // Cancel, and closing it was mapped to Cancel above.
                    throw new RuntimeException("Unexpected choice: " + choice);
            }
        }
        return choice;
    }

    /**
     * Save changes of the current tab. Disable apply button; close if OK
     * pressed
     */
    private void saveChanges(final boolean dispose) {
        // Saves the option showing in the selected tab, which is read here and not taken from
        // itemWithChanges.
        final OptionsItem option = ((TabContentPanel) tabbedPane.getSelectedComponent()).getShowingOption();
        new CcmSwingWorker<Void>(busyIndicator, errorSupport) {
            @Override
            public Void doInBackground() throws CcmException {
                if (option.hasChanges()) {
                    option.saveChanges();
                }
                return null;
            }

            @Override
            protected void updateInterface(Void nothing) {
                // dispose is true for OK, which closes; Apply only clears the pending-changes
                // state.
                if (dispose) {
                    cleanUpAndDispose();
                } else {
                    applyButton.setEnabled(false);
                }
            }
        }.execute();
    }

    /**
     * Discard the changes of the showing option and close the dialog.
     */
    private void discardChanges() {
        // Discards without asking, then closes whether or not there were changes.
        OptionsItem showingOption = ((TabContentPanel) tabbedPane.getSelectedComponent()).getShowingOption();
        if (showingOption.hasChanges()) {
            showingOption.discardChanges();
        }
        cleanUpAndDispose();
    }

    public void refreshDialog() {
        // Needs dialog, which is set only by show or showOptionsForAction.
        dialog.repaint();
    }

    /**
     * Reports a fixed preferred size of 680 by 450, so pack() gives the dialog that size whatever
     * the content asks for.
     */
    private static class MyDialog extends JDialog {

        MyDialog(Frame owner, String title, boolean modal) {
            super(owner, title, modal);
        }

        @Override
        public Dimension getPreferredSize() {
            return new Dimension(680, 450);
        }
    }

    /**
     * One tab: a list of item names on the left and a CardLayout panel with each item's editor,
     * keyed by the item's name.
     */
    private class TabContentPanel extends JPanel implements ListSelectionListener {

        private JList optionsList;
        private final JPanel optionPanel;
        /**
         * False while the selection is changed from code, so valueChanged does not prompt then; it
         * stays false until the constructor finishes.
         */
        private boolean myListenForChanges;
        private OptionsListModel optionsModel;
        private OptionsCellRenderer cellRenderer;

        TabContentPanel(List<? extends OptionsItem> optionItems) {
            super(new BorderLayout());
            cellRenderer = new OptionsCellRenderer();
            optionsModel = new OptionsListModel(optionItems);
            // Mouse events with Ctrl held are dropped, so Ctrl-clicks neither add to nor clear the
            // list selection.
            optionsList = new JList() {

                @Override
                protected void processMouseEvent(MouseEvent e) {
                    // ignore mouse events while Ctrl is held down
                    if ((e.getModifiersEx() & InputEvent.CTRL_DOWN_MASK) == 0) {
                        super.processMouseEvent(e);
                    }
                }
            };
            optionsList.setModel(optionsModel);
            optionsList.setCellRenderer(cellRenderer);
            optionsList.addListSelectionListener(this);
            // With one item or none the list is not added, and the tab shows only the card panel.
            if (optionItems.size() > 1) {
                JScrollPane scrollPane = new JScrollPane(optionsList);
                JPanel listPanel = new JPanel(new BorderLayout());
                listPanel.add(scrollPane, BorderLayout.CENTER);
                listPanel.setBorder(new EmptyBorder(5, 5, 5, 0));
                add(listPanel, BorderLayout.WEST);
            }
            optionPanel = new JPanel();
            optionPanel.setLayout(new CardLayout());
            optionPanel.setBorder(new EmptyBorder(5, 7, 5, 5));
            for (OptionsItem option : optionItems) {
                // Cards are keyed by getName(), the same key valueChanged uses to show them, so
                // names should be distinct within a tab.
                optionPanel.add(option.getName(), option.getPanel());
            }
            add(optionPanel, BorderLayout.CENTER);
            // Selecting the first entry runs valueChanged while myListenForChanges is still false,
            // so no prompt appears and the first item's data gathering starts.
            optionsList.setSelectedIndex(0);
            myListenForChanges = true;
        }

        public void selectOption(OptionsItem optionsItem) {
            myListenForChanges = false;
            // The true argument also scrolls the list so the selected entry is visible.
            optionsList.setSelectedValue(optionsItem, true);
            myListenForChanges = true;
        }

        /**
         * Called whenever the value of the selection changes.
         * 
         * @param e
         *            the event that characterizes the change.
         */
        public void valueChanged(ListSelectionEvent e) {
            // Ignores intermediate events while a selection is still being adjusted, for example
            // during a mouse drag.
            if (!e.getValueIsAdjusting()) {
                // Asks about the previously edited item before moving on; passing this tab lets a
                // failed save return to this tab.
                if (isApplyEnabled() && myListenForChanges) {
                    promptForChanges(this);
                }
                if (optionsList.getSelectedValue() != null) {
                    final OptionsItem itemSelected = (OptionsItem) optionsList.getSelectedValue();
                    //gathers item if needed
                    if (!itemSelected.hasDataBeenGathered()) {
                        new CcmSwingWorker<Void>(busyIndicator, errorSupport) {

                            @Override
                            public Void doInBackground() throws CcmException {
                                itemSelected.gatherData();
                                return null;
                            }

                            @Override
                            protected void updateInterface(Void got) {
                                itemSelected.populate();
                            }
                        }.execute();
                    }
                    ((CardLayout) optionPanel.getLayout()).show(optionPanel, itemSelected.getName());
                }
            }
        }

        public OptionsItem getShowingOption() {
            // Returns null when nothing is selected in the list.
            return (OptionsItem) optionsList.getSelectedValue();
        }

        /**
         * OptionsListModel The model for the option items
         */
        private class OptionsListModel extends AbstractListModel {

            private final List<Object> optionItems;

            public OptionsListModel(Collection<?> optionItems) {
                this.optionItems = Factories.arrayList(optionItems);
            }

            public int getSize() {
                return optionItems.size();
            }

            public Object getElementAt(int i) {
                return optionItems.get(i);
            }
        }

        /**
         * OptionsCellRenderer Renderer of panel names
         */
        private class OptionsCellRenderer extends DefaultListCellRenderer {

            @Override
            public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
                // Reuses the default label for selection colours and sets its text to the item's
                // name with 5 pixels of padding on each side.
                JLabel label = (JLabel) super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
                label.setText(((OptionsItem) value).getName());
                label.setBorder(new EmptyBorder(0, 5, 0, 5));
                return label;
            }
        }

        /**
         * Releases the listener and the panels of this tab and sets its data
         * to null.
         */
        public void cleanup() {
            // After cleanup the list and model are gone, so this tab panel cannot be used again.
            optionsList.removeListSelectionListener(this);
            optionPanel.removeAll();
            optionsList = null;
            optionsModel = null;
            cellRenderer = null;
        }
    }

    /**
     * This closes the OptionsDialog's window, after removing listeners and
     * non-reusable item references.
     * 
     */
    private void cleanUpAndDispose() {
        // To avoid duplicated disposing
        if (isCalledDispose) {
            // A second call returns here, so listeners, items and the dialog are released only
            // once.
            return;
        }
        // Set before any teardown so that a call made during the teardown also returns early.
        isCalledDispose = true;
        // Listeners are removed first so no further tab or button events reach this dialog while
        // its items are released.
        tabbedPane.removeChangeListener(this);
        okButton.removeActionListener(this);
        cancelButton.removeActionListener(this);
        applyButton.removeActionListener(this);
        // Releases the View items first, then the Actions items.
        for (OptionsItem item : viewOptions) {
            item.cleanup();
        }
        for (OptionsItem item : actionOptions) {
            item.cleanup();
        }
        viewTabContentPanel.cleanup();
        actionsTabContentPanel.cleanup();
        viewTabContentPanel = null;
        actionsTabContentPanel = null;
        busyIndicator = null;
        // Disposing the modal dialog ends the blocking setVisible call in show or
        // showOptionsForAction.
        dialog.dispose();
    }

    /**
     * @return the dialog window.
     */
    public Component getParent() {
        // Returns the dialog window, which is null until show or showOptionsForAction has run.
        return dialog;
    }
}
