package com.torlavex.cm.ccm_client.panes.options;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.CcmClient;
import com.torlavex.cm.ccm_client.actions.CcmAction;
import com.torlavex.cm.ccm_client.actions.HelpTopicsAction;
import com.torlavex.cm.ccm_client.actions.UnknownActionException;
import com.torlavex.cm.ccm_client.components.BusyWindowDecorator;
import com.torlavex.cm.ccm_client.components.StatusLine;
import com.torlavex.cm.ccm_client.panes.ReleaseFavoritesOptionsPanel;
import com.torlavex.cm.ccm_client.util.BusyIndicatorFactory;
import com.torlavex.cm.ccm_client.util.CcmActionSet;
import com.torlavex.cm.ccm_client.util.ErrorSupport;
import com.torlavex.cm.ccm_client.util.GuiTools;
import com.torlavex.cm.ccm_client.util.indicators.BusyIndicator;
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
import javax.swing.WindowConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Defines the dialog for Options.
 */
@Version("%full_filespec: OptionsDialog.java,BJ#25:java:J#1 %")
public class OptionsDialog implements ActionListener, ChangeListener, Serializable {

    private static final long serialVersionUID = 1;

    // Declarations
    /**
     * List of options for Actions.
     **/
    private final List<OptionsItem> actionOptions = Factories.arrayList();

    /**
     * List of options for View.
     **/
    private final List<OptionsItem> viewOptions = Factories.arrayList();

    /**
     * Tabbed pane.
     **/
    private final JTabbedPane tabbedPane = new JTabbedPane();

    /**
     * OK Button at bottom of dialog.
     **/
    private final JButton okButton = new JButton(GuiTools.getLabel("OptionsDialogOKButton"));

    /**
     * Cancel button at bottom of dialog.
     **/
    private final JButton cancelButton = new JButton(GuiTools.getLabel("OptionsDialogCancelButton"));

    /**
     * Apply button at bottom of dialog.
     **/
    private final JButton applyButton = new JButton(GuiTools.getLabel("OptionsDialogApplyButton"));

    /**
     * Help button at bottom of dialog.
     **/
    private JButton helpButton;

    /**
     * Status line.
     **/
    private final StatusLine statusLine = new StatusLine();

    /**
     * Error support.
     **/
    private final ErrorSupport errorSupport = new ErrorSupport();

    /**
     * Options dialog.
     **/
    private JDialog dialog;

    /**
     * Busy indicator.
     **/
    private BusyIndicator busyIndicator;

    /**
     * Options item that has its apply button enabled.
     **/
    private transient OptionsItem itemWithChanges;

    /**
     * Boolean flag indicating we should listen to changes
     **/
    private volatile boolean listenForChanges;

    /**
     * Set when the window is closed with a save pending; the dialog closes once the save succeeds.
     **/
    private transient boolean closeAfterSave;

    private TabContentPanel viewTabContentPanel;

    private TabContentPanel actionsTabContentPanel;

    public OptionsDialog() {

        // Errors go to the client message manager from construction on. The status line is
        // registered later in buildPanel.
        errorSupport.addErrorListener(CcmClient.getMessageManager());

        // Actions tab items

        actionOptions.add(new AddTaskOptions(this));
        actionOptions.add(new WorkAreaPathPanel(this));

        // Baseline creation options are offered only to build managers. If the privilege check
        // itself fails, the error is reported, that item is left out and the other items are still
        // added.
        try {
            if (CcmClient.hasBuildManagerPrivilege()) {

                final BaselineCreationOptions baseInits = new BaselineCreationOptions(this);
                actionOptions.add(baseInits);
            }
        } catch (CcmException exc) {
            errorSupport.reportError(exc);
        }

        final DetectMembershipConflictsOptions detectMemConf = new DetectMembershipConflictsOptions(
                this);
        actionOptions.add(detectMemConf);
        actionOptions.add(new WorkAreaFiltersPanel(this));
        actionOptions.add(new UpdateOptionsPanel(this));

        // View tab items
        viewOptions.add(new GeneralOptions(this));
        viewOptions.add(new FontOptions(this));
        viewOptions.add(new ColorOptions(this));
        viewOptions.add(new WorkPaneOptions(this));
        viewOptions.add(new ReleaseFavoritesOptionsPanel(this));

    }

    /**
     * Shows the options dialog. If component is an instance or a subclass of Frame, the dialogs will
     * use this frame to make itself modal to. If not, they will check the ancestors until a frame
     * is found and use this to make itself modal to.
     *
     * @param component Used to find a frame to have the dialog modal to
     */
    public void show(Component component) {
        // The frame is null when component is null or has no Frame ancestor, and the dialog then
        // has no owner frame.
        Frame frame = (component instanceof Frame) ? (Frame) component
                : (Frame) SwingUtilities.getAncestorOfClass(Frame.class, component);

        dialog = new MyDialog(frame, GuiTools.getLabel("OptionsDialogTitle"), true);
        // Windows are closed only through the listener below. The dialog closes when
        // promptForChanges returns Yes or No and stays open on Cancel. On Yes with pending changes
        // the save runs on a worker and the dialog is disposed once it has succeeded.
        dialog.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        dialog.addWindowListener(new WindowAdapter() {

            public void windowClosing(WindowEvent we) {
                // promptForChanges returns YES_OPTION when Apply is disabled, so a dialog without
                // pending changes closes at once.
                boolean hadChanges = isApplyEnabled();
                int choice = promptForChanges(null);
                if (choice == JOptionPane.YES_OPTION && hadChanges) {
                    closeAfterSave = true;
                } else if (choice != JOptionPane.CANCEL_OPTION) {
                    dialog.dispose();
                }
            }
        });

        // Built for each new dialog. It covers the dialog's glass pane and reports through the
        // status line while a worker runs.
        busyIndicator = BusyIndicatorFactory
                .get(new BusyWindowDecorator(dialog.getRootPane().getGlassPane(), statusLine));

        // buildPanel creates the tab content panels that showOptionsItem looks up, so it must run
        // before any item is selected.
        dialog.setContentPane(buildPanel());
        dialog.getRootPane().setDefaultButton(okButton);

        // Tab changes made while building the panel are ignored until this point, because the
        // field starts out false.
        listenForChanges = true;

        // Ctrl+D anywhere in the dialog turns on client debug mode.
        KeyStroke ks = KeyStroke.getKeyStroke(KeyEvent.VK_D, InputEvent.CTRL_DOWN_MASK);
        dialog.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(ks, "debug");
        dialog.getRootPane().getActionMap().put("debug", new AbstractAction() {

            public void actionPerformed(ActionEvent ae) {
                CcmClient.setDebug(true);
            }
        });

        // Do not save changes when pressing Esc key:
        dialog.getRootPane().registerKeyboardAction(new ActionListener() {

            public void actionPerformed(ActionEvent ae) {
                // Escape discards changes of the currently showing item only and closes without
                // asking.
                discardChanges();
            }
        }, KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);

        dialog.pack();
        dialog.setLocationRelativeTo(component);
        dialog.setVisible(true);
    }

    /**
     * Shows the options dialog for the configurable arguments of the given action type. If
     * component is an instance or a subclass of Frame, the dialogs will use this frame to make
     * itself modal to. If not, they will check the ancestors until a frame is found and use this to
     * make itself modal to.
     *
     * @param component Used to find a frame to have the dialog modal to
     * @param actionType Used to determine the right configurable arguments to show.
     */
    public void showOptionsForAction(Component component, Class<? extends CcmAction> actionType) {

        // Figure out which action the caller wants to see options for.
        final CcmAction caller;
        try {
            caller = CcmActionSet.getAction(actionType);
        } catch (UnknownActionException uae) {
            uae.printStackTrace();
            return;
        }
        // Find the option item based on caller's name.
        OptionsItem nItem = null;
        final String name = caller.getOptionName();
        // No break, so the last item whose name matches wins. Only action items are searched, so
        // view items cannot be opened this way.
        for (OptionsItem item : actionOptions) {
            if (item.getName().equals(name)) {
                nItem = item;
            }
        }
        // Checked only when assertions are enabled.
        assert actionType != null && nItem != null :
            "Options for the action "+ name + " were not found in the OptionsDialog";

        Frame frame = (component instanceof Frame) ? (Frame) component
                : (Frame) SwingUtilities.getAncestorOfClass(Frame.class, component);

        dialog = new MyDialog(frame, GuiTools.getLabel("OptionsDialogTitle"), true);
        dialog.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        dialog.addWindowListener(new WindowAdapter() {

            public void windowClosing(WindowEvent we) {
                boolean hadChanges = isApplyEnabled();
                int choice = promptForChanges(null);
                if (choice == JOptionPane.YES_OPTION && hadChanges) {
                    closeAfterSave = true;
                } else if (choice != JOptionPane.CANCEL_OPTION) {
                    dialog.dispose();
                }
            }
        });

        busyIndicator = BusyIndicatorFactory
                .get(new BusyWindowDecorator(dialog.getRootPane().getGlassPane(), statusLine));

        dialog.setContentPane(buildPanel());
        dialog.getRootPane().setDefaultButton(okButton);

        // This leaves listenForChanges true, so it also ends the build phase as in show.
        showOptionsItem(actionsTabContentPanel, nItem);

        dialog.pack();
        dialog.setLocationRelativeTo(component);
        dialog.setVisible(true);
    }

    /**
     * Sets the tab content panel and option item showing in the dialog.
     *
     * @param tabContentPanel The panel to show.
     * @param item The item show.
     */
    public void showOptionsItem(TabContentPanel tabContentPanel, OptionsItem item) {
        // Suppresses the tab-change prompt while the selection is changed from code. It is turned
        // back on at the end.
        listenForChanges = false;
        TabContentPanel toShow = tabContentPanel;
        // A null panel means the tab is found by membership: action items are searched first, then
        // view items, using equals.
        if (tabContentPanel == null) {
            for (OptionsItem option : actionOptions) {
                if (option.equals(item)) {
                    toShow = actionsTabContentPanel;
                }
            }
            if (toShow == null) {
                for (OptionsItem option : viewOptions) {
                    if (option.equals(item)) {
                        toShow = viewTabContentPanel;
                    }
                }
            }
        }
        if (toShow != null) {
            // The change event this fires is ignored because listenForChanges is false.
            tabbedPane.setSelectedComponent(toShow);
            toShow.selectOption(item);
        }
        assert toShow != null : "Unable to determine tab to show given OptionsItem: "
            + item.getName();
        listenForChanges = true;
    }

    /**
     * Hook method to call to report an error.
     *
     * @param exc The thrown exception.
     */
    public void reportError(CcmException exc) {
        errorSupport.reportError(exc);
    }

    /**
     * Gets the error support.
     *
     * @return Error support.
     */
    public ErrorSupport getErrorSupport() {
        return errorSupport;
    }

    /**
     * Gets the busy indicator.
     *
     * @return The busy indicator.
     */
    public BusyIndicator getBusyIndicator() {
        return busyIndicator;
    }

    /**
     * Embeds components in dialog
     */
    private JPanel buildPanel() {

        // New panels are built on every call. The fields keep them so that showOptionsItem can
        // pick a tab by item.
        viewTabContentPanel = new TabContentPanel(viewOptions);
        actionsTabContentPanel = new TabContentPanel(actionOptions);

        // Setup tabbed pane
        tabbedPane.add(GuiTools.getLabel("OptionsDialogCategoryView"), viewTabContentPanel);
        tabbedPane.add(GuiTools.getLabel("OptionsDialogCategoryActions"), actionsTabContentPanel);
        // The listener is added after the tabs, so selecting the first tab while adding them does
        // not prompt.
        tabbedPane.addChangeListener(this);

        // Set default buttons - tabbed pane already set before
        okButton.addActionListener(this);
        cancelButton.addActionListener(this);
        applyButton.addActionListener(this);
        // Apply starts disabled. Only enableApply turns it on, and it is turned off after a
        // successful save or a discard.
        applyButton.setEnabled(false);

        // Create help button.
        try {
            // If the help action is unknown the dialog has no help button. The error is only
            // printed.
            helpButton = (JButton) CcmActionSet.getAction(HelpTopicsAction.class).toWindowComponent();
            helpButton.putClientProperty("HelpTopic", "Options_Dialog");
        } catch (UnknownActionException uae) {
            System.err.println(uae.getMessage());
            uae.printStackTrace();
        }

        // Layout buttons
        JPanel buttonPanel = new JPanel(new GridLayout(1, 0, 5, 0));
        buttonPanel.add(okButton);
        buttonPanel.add(cancelButton);
        buttonPanel.add(applyButton);
        if (helpButton != null) {
            buttonPanel.add(helpButton);
        }

        // Register status line with error support object.
        errorSupport.addErrorListener(statusLine);

        // Assemble panel for dialog
        JPanel dlgPanel = new JPanel(new GridBagLayout());
        GridBagConstraints gbConst = new GridBagConstraints();
        // Row 0 holds the tabbed pane, which takes all extra space. Row 1 holds the buttons at
        // natural size on the right. Row 2 holds the status line, stretched across the width.
        gbConst.gridx = 0;
        gbConst.gridy = 0;
        gbConst.gridwidth = 1;
        gbConst.gridheight = 1;
        gbConst.weightx = 100;
        gbConst.weighty = 100;
        gbConst.insets = new Insets(0, 0, 0, 0);
        gbConst.anchor = GridBagConstraints.CENTER;
        gbConst.fill = GridBagConstraints.BOTH;
        dlgPanel.add(tabbedPane, gbConst);
        gbConst.gridx = 0;
        gbConst.gridy = 1;
        gbConst.gridwidth = 1;
        gbConst.gridheight = 1;
        gbConst.weightx = 0;
        gbConst.weighty = 0;
        gbConst.insets = new Insets(3, 5, 5, 5);
        gbConst.anchor = GridBagConstraints.EAST;
        gbConst.fill = GridBagConstraints.NONE;
        dlgPanel.add(buttonPanel, gbConst);
        gbConst.gridx = 0;
        gbConst.gridy = 2;
        gbConst.gridwidth = 1;
        gbConst.gridheight = 1;
        gbConst.weightx = 0;
        gbConst.weighty = 0;
        gbConst.insets = new Insets(0, 0, 0, 0);
        gbConst.anchor = GridBagConstraints.EAST;
        gbConst.fill = GridBagConstraints.HORIZONTAL;
        dlgPanel.add(statusLine, gbConst);

        return dlgPanel;
    }

    /**
     * Enables the apply changes button.
     *
     * @param initsWithChanges The option item that has unsaved changes
     */
    public void enableApply(OptionsItem initsWithChanges) {
        applyButton.setEnabled(true);
        // Only one item is tracked, and a later call replaces the earlier one. The unsaved-changes
        // prompt names this item.
        itemWithChanges = initsWithChanges;
    }

    /**
     * Returns true if apply button is enabled. False otherwise.
     *
     * @return True if apply button is enabled. False otherwise.
     */
    public boolean isApplyEnabled() {
        if (applyButton == null) {
            return false;
        } else {
            return applyButton.isEnabled();
        }
    }

    /**
     * Listens for action events from declared buttons and calls corresponding methods based on the
     * action event.
     *
     * @param actionEvent An action event fired by a button.
     */
    public void actionPerformed(ActionEvent actionEvent) {
        // Clears the previous message before each button action.
        statusLine.statusLineClear();

        if (actionEvent.getSource() == okButton) {
            // OK saves the showing item of the selected tab and closes only if the save succeeds.
            saveChanges(true);
        } else if (actionEvent.getSource() == cancelButton) {
            discardChanges();
        } else if (actionEvent.getSource() == applyButton) {
            saveChanges(false);
        } else if (actionEvent.getSource() == helpButton) {
        }
    }

    /**
     * Implementation of <code>ChangeListener</code> interface to respond to a state change on the
     * tabbed pane.
     *
     */
    public void stateChanged(ChangeEvent changeEvent) {
        // Only user tab switches prompt; switches made from code run with the flag off.
        if (changeEvent.getSource() == tabbedPane && listenForChanges) {
            promptForChanges(null);
        }
    }

    /**
     * Asks about the pending item when Apply is enabled and returns the answer, or YES_OPTION when
     * nothing is pending. intendedTab is where the item is shown again if the background save
     * fails; null means find its tab.
     */
    private int promptForChanges(TabContentPanel intendedTab) {

        int response = JOptionPane.YES_OPTION;
        if (isApplyEnabled()) {
            response = JOptionPane
                    .showConfirmDialog(dialog, GuiTools.getNotification(
                            "OptionsHaveChangedWarning", itemWithChanges.getName()),
                            GuiTools.getLabel("OptionsUnsavedChangesTitle"),
                            JOptionPane.YES_NO_CANCEL_OPTION);
            // Closing the confirm box without a choice counts as Cancel.
            if (response == JOptionPane.CLOSED_OPTION) {
                response = JOptionPane.CANCEL_OPTION;
            }
            // Captured now because itemWithChanges may be replaced before the worker runs.
            final OptionsItem item = itemWithChanges;
            switch (response) {
                case JOptionPane.YES_OPTION:
                    new CcmSwingWorker<Void>(busyIndicator, errorSupport) {

                        @Override
                        public Void doInBackground() throws CcmException {
                            // Changes are checked again on the worker before saving.
                            if (item.hasChanges()) {
                                item.saveChanges();
                            }
                            return null;
                        }

                        @Override
                        protected void updateInterface(Void result) {
                            applyButton.setEnabled(false);
                            if (closeAfterSave) {
                                dialog.dispose();
                            }
                        }

                        @Override
                        protected void updateInterfaceOnError(Throwable thrown) {
                            closeAfterSave = false;
                            super.updateInterfaceOnError(thrown);
                            // After a failed save the changed item is selected again so the error
                            // is seen next to its values.
                            showOptionsItem(intendedTab, item);
                        }
                    }.execute();
                    break;
                case JOptionPane.NO_OPTION:
                    applyButton.setEnabled(false);
                    item.discardChanges();
                    break;
                case JOptionPane.CANCEL_OPTION:
                    // Cancel moves the selection back to the changed item, undoing the tab or list
                    // switch. No new prompt follows, because the flags are off during the
                    // reselect.
                    showOptionsItem(null, item);
                    break;
                default:
                    // Any other result raises.
                    throw new RuntimeException("Unexpected choice: " + response);
            }
        }
        return response;
    }

    private void saveChanges(final boolean dispose) {
        // The item is read on the event thread before the worker starts, from the tab selected
        // now.
        final OptionsItem item = ((TabContentPanel) tabbedPane.getSelectedComponent())
                .getShowingOption();
        new CcmSwingWorker<Void>(busyIndicator, errorSupport) {

            @Override
            public Void doInBackground() throws CcmException {
                if (item.hasChanges()) {
                    item.saveChanges();
                }
                return null;
            }

            @Override
            protected void updateInterface(Void result) {
                // Runs only after a successful save. On failure the error goes through
                // errorSupport and the dialog stays open.
                if (dispose) {
                    dialog.dispose();
                } else {
                    applyButton.setEnabled(false);
                }
            }
        }.execute();
    }

    private void discardChanges() {
        // Only the showing item of the selected tab is reset.
        final OptionsItem item = ((TabContentPanel) tabbedPane.getSelectedComponent())
                .getShowingOption();
        if (item.hasChanges()) {
            item.discardChanges();
        }
        dialog.dispose();
    }

    /**
     * Refreshes the dialog so that anything changed gets repainted properly
     *
     */
    public void refreshDialog() {
        dialog.repaint();
    }

    /**
     * Extended version of JDialog with a fixed preferred size.
     */
    private static class MyDialog extends JDialog {

        /**
         * Constructor.
         *
         * @param owner Owner of dialog.
         * @param title Title of dialog.
         * @param modal Modal flag.
         */
        MyDialog(Frame owner, String title, boolean modal) {
            super(owner, title, modal);
        }

        /**
         * Returns the prefered size of a dialog.
         */
        public Dimension getPreferredSize() {
            // Fixed preferred size, so pack() always gives 600 by 450 whatever the content.
            return new Dimension(600, 450);
        }
    }

    /**
     * Panel to show within the dialog.
     */
    private class TabContentPanel extends JPanel implements ListSelectionListener {

        /**
         * List of options.
         */
        private final JList optionsList;

        /**
         * Option panel.
         */
        private final JPanel optionPanel;

        /**
         * Flag that determines whether this component is listening for changes.
         */
        private boolean myListenForChanges;

        /**
         * Constructor.
         *
         * @param items The items to show in the panel.
         */
        TabContentPanel(List<? extends OptionsItem> items) {

            super(new BorderLayout());

            OptionsListModel model = new OptionsListModel(items);
            // Ctrl-clicks are dropped, so the user cannot toggle the current entry off or add a
            // second one; one selected entry is expected by getShowingOption.
            optionsList = new JList() {

                @Override
                protected void processMouseEvent(MouseEvent e) {
                    // Ignore mouse events while the Ctrl key is held down.
                    if ((e.getModifiersEx() & InputEvent.CTRL_DOWN_MASK) == 0) {
                        super.processMouseEvent(e);
                    }
                }
            };
            optionsList.setModel(model);
            optionsList.setCellRenderer(new OptionsCellRenderer());
            optionsList.addListSelectionListener(this);

            JScrollPane scrollPane = new JScrollPane(optionsList);

            JPanel westPanel = new JPanel(new BorderLayout());
            westPanel.add(scrollPane, BorderLayout.CENTER);
            westPanel.setBorder(new EmptyBorder(5, 5, 5, 0));

            add(westPanel, BorderLayout.WEST);

            optionPanel = new JPanel();
            optionPanel.setLayout(new CardLayout());
            optionPanel.setBorder(new EmptyBorder(5, 7, 5, 5));

            for (OptionsItem item : items) {
                // Cards are keyed by item name, and valueChanged shows them by name, so names must
                // be unique within a tab.
                optionPanel.add(item.getName(), item.getPanel());
            }

            add(optionPanel, BorderLayout.CENTER);

            // Runs while myListenForChanges is still false, so no prompt is shown. It triggers
            // lazy data gathering for the first item. On an empty list JList ignores this index.
            optionsList.setSelectedIndex(0);
            myListenForChanges = true;
        }

        /**
         * Selects the corresponding {@link OptionsItem} in the {@link JList} of options.
         *
         * @param item The item to show in the panel.
         */
        public void selectOption(OptionsItem item) {
            myListenForChanges = false;
            optionsList.setSelectedValue(item, true);
            myListenForChanges = true;
        }

        /**
         * Listens for changes to the selected value in the list of options.
         *
         * @param listSelectionEvent Selection observed in the list of options.
         */
        public void valueChanged(ListSelectionEvent listSelectionEvent) {

            // Intermediate events, such as those during a mouse drag, are skipped.
            if (!listSelectionEvent.getValueIsAdjusting()) {

                // The selection has already moved when this prompt appears. Cancel moves it back.
                if (isApplyEnabled() && myListenForChanges) {
                    promptForChanges(TabContentPanel.this);
                }

                if (optionsList.getSelectedValue() != null) {
                    final OptionsItem itemSelected = (OptionsItem) optionsList.getSelectedValue();

                    // Data is gathered at most once per item, on a worker. The card is shown at
                    // once and is filled by populate on the event thread afterwards.
                    if (!itemSelected.hasDataBeenGathered()) {
                        new CcmSwingWorker<Void>(busyIndicator, errorSupport) {

                            @Override
                            public Void doInBackground() throws CcmException {
                                itemSelected.gatherData();
                                return null;
                            }

                            @Override
                            protected void updateInterface(Void result) {
                                itemSelected.populate();
                                // Focus goes back to the list after the panel is filled.
                                optionsList.requestFocus();
                            }
                        }.execute();
                    }
                    ((CardLayout) optionPanel.getLayout())
                            .show(optionPanel, itemSelected.getName());
                }
            }
        }

        /**
         * Gets the showing option.
         *
         * @return The option showing.
         */
        public OptionsItem getShowingOption() {
            // Null only when nothing is selected.
            return (OptionsItem) optionsList.getSelectedValue();
        }

        /**
         * Options list model.
         */
        private class OptionsListModel extends AbstractListModel {

            /**
             * List of option items.
             */
            private final List<Object> optionItems;

            /**
             * Constructor.
             *
             * @param coll Collection of optional items.
             */
            public OptionsListModel(Collection<?> coll) {
                optionItems = Factories.arrayList(coll);
            }

            /**
             * Returns the number of items in the list.
             *
             * @return The number of items in the list.
             */
            public int getSize() {
                return optionItems.size();
            }

            /**
             * Return the item at a given index.
             *
             * @param ti The index of the item.
             * @return The item at the given index.
             */
            public Object getElementAt(int ti) {
                return optionItems.get(ti);
            }
        }

        /**
         * Cell renderer for option list.
         */
        private class OptionsCellRenderer extends DefaultListCellRenderer {

            /**
             * Returns the default list renderer component.
             *
             * @param list JList used as the base class.
             * @param value Value from list used to display.
             * @param listIndex Index in list.
             * @param isSelected Set if list value is selected.
             * @param cellHasFocus Flag indicating that the cell has the focus.
             */
            public Component getListCellRendererComponent(JList list, Object value, int listIndex,
                    boolean isSelected, boolean cellHasFocus) {

                JLabel renderer = (JLabel) super.getListCellRendererComponent(list, value,
                        listIndex, isSelected, cellHasFocus);
                // The list shows getName instead of toString.
                renderer.setText(((OptionsItem) value).getName());
                renderer.setBorder(new EmptyBorder(0, 5, 0, 5));
                return renderer;
            }
        }

    }

    /**
     * @return the dialog window.
     */
    public Component getParent() {
        return dialog;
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
        // optionsItem must not be null. An item without changes clears the stored item even if
        // another item was the one with changes.
        if (optionsItem.hasChanges()) {
            applyButton.setEnabled(true);
            itemWithChanges = optionsItem;
        } else {
            applyButton.setEnabled(false);
            itemWithChanges = null;

        }
    }
}
