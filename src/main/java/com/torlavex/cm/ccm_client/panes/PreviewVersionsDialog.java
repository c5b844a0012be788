/*
 * Runs a modal dialog where the user edits a baseline version template and previews the new
 * versions it would produce for the baseline criteria held by the owning CreateBaselinePane. It
 * also shows which projects and products would receive each version. show() builds the widgets,
 * then populateDialog() loads the initial template and a first preview on a background worker. The
 * Preview button or Enter repeats the query, and PreviewVersionListModel groups the results by
 * version; the list selection drives the table beside it. OK hands the template back to the pane
 * and can store it as the default, while Cancel or closing the window leaves the pane unchanged.
 * Window size and divider position are kept as preferences and restored by the next show().
 */
package com.torlavex.cm.ccm_client.panes;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.CcmClient;
import com.torlavex.cm.ccm_client.components.BasicObjectView;
import com.torlavex.cm.ccm_client.components.BusyWindowDecorator;
import com.torlavex.cm.ccm_client.components.ClientBaseline;
import com.torlavex.cm.ccm_client.components.ClientProject;
import com.torlavex.cm.ccm_client.components.ClientVersionedObject;
import com.torlavex.cm.ccm_client.components.KeywordBuilderTemplate;
import com.torlavex.cm.ccm_client.components.StatusLine;
import com.torlavex.cm.ccm_client.panes.options.BaselineCreationOptions;
import com.torlavex.cm.ccm_client.util.BusyIndicatorFactory;
import com.torlavex.cm.ccm_client.util.ErrorSupport;
import com.torlavex.cm.ccm_client.util.GuiTools;
import com.torlavex.cm.ccm_client.util.PerformanceMonitor;
import com.torlavex.cm.ccm_client.util.cache.ClientObjectCache;
import com.torlavex.cm.ccm_client.util.indicators.BusyIndicator;
import com.torlavex.cm.ccm_client.util.threadpool.CcmSwingWorker;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.objectapi.helper.VersionPreview;
import com.torlavex.cm.util.Factories;
import com.torlavex.cm.util.event.MessageListener;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Collection;
import java.util.Collections;
import java.util.Map;

import javax.swing.AbstractListModel;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Widget fields stay null until show() calls buildPanel(). The dialog registers itself as listener
 * for buttons, list selection, template edits, divider moves and the preview call's messages, so
 * none of those callbacks may run before then.
 */
@SuppressWarnings("serial")
@Version("%full_filespec: PreviewVersionsDialog.java,29:java:J#1 %")
public class PreviewVersionsDialog implements ActionListener, ListSelectionListener, DocumentListener, MessageListener, PropertyChangeListener
{
    //----------------------------------------------------- Constants
    
    private final static int DIVIDER_LOCATION_DEFAULT = 200;
    /**
     * Divider width in pixels. The 200 above is only the fallback passed to getIntPreference for
     * the divider location.
     */
    private final static int DIVIDER_SIZE = 8;
    
    //---------------------------------------------------- Variables
    
    private static Collection<String> versionKeywords = BaselineCreationOptions.getVersionTemplateKeywords();
    
    /**
     * Table of the projects and products that would get the selected new version; it is display
     * only, with row selection turned off.
     */
    private BasicObjectView<Object> tablePanel;
    /**
     * Lists the distinct potential versions from PreviewVersionListModel, one selectable at a
     * time.
     */
    private JList newVersionsList;
    /**
     * The template the dialog started from, or the one last saved as default. It is null until
     * getInitialVersionTemplate() loads it, and enableButtons() and the close check compare the
     * builder text against it.
     */
    private String initialVersionTemplate;
    /**
     * Supplies the baseline criteria for every preview and receives the chosen template on OK; it
     * is also the dialog's owner lookup and position anchor.
     */
    private final CreateBaselinePane createBaselinePane;
    private JPanel fromProjectsAndProductsPanel;
    private KeywordBuilderTemplate versionTemplateBuilder;
    private JButton saveButton;
    private JButton previewButton;
    private JButton okButton;
    private JButton cancelButton;
    /**
     * Receives errors through errorSupport, and progress or warning text from the preview workers.
     */
    private final StatusLine statusLine;
    private final ErrorSupport errorSupport;
    /**
     * Created anew by each show().
     */
    private JDialog dialog;
    /**
     * Starts as a plain indicator. show() replaces it with one that decorates the dialog's glass
     * pane and status line before any worker is created.
     */
    private BusyIndicator busyDecorator = BusyIndicatorFactory.get();
    
    //----------------------------------------------------- Constructor
    
    public PreviewVersionsDialog(ErrorSupport errorSupport, CreateBaselinePane createBaselinePane)
    {
        this.createBaselinePane = createBaselinePane;
        this.errorSupport = errorSupport;
        this.statusLine = new StatusLine();
        // Errors reported through errorSupport go to the client's message manager and also to this
        // dialog's status line.
        errorSupport.addErrorListener(CcmClient.getMessageManager()); // report it to the dialog or main window
        errorSupport.addErrorListener(statusLine);
    }

    //------------------------------------------------------- Public
    
    /**
     * Build and show the modal dialog, which operates on the baseline criteria
     * of the create baseline pane.
     */
    public void show()
    {
        // The owner is looked up through the pane's component hierarchy; the result is null when
        // the pane is not inside a Frame.
        final Frame ancestorOfClass = (Frame) SwingUtilities.getAncestorOfClass(Frame.class, createBaselinePane);
        dialog = new JDialog(ancestorOfClass, GuiTools.getLabel("PreviewVersionsDialogTitle"), true);
        // Must be set before buildPanel() and populateDialog(), because each worker receives
        // busyDecorator when it is constructed.
        busyDecorator = BusyIndicatorFactory.get(new BusyWindowDecorator(dialog.getRootPane().getGlassPane(), statusLine));
        dialog.setContentPane(buildPanel());
        // Enter anywhere in the dialog presses OK, except in the template field, whose key
        // listener takes Enter to run a preview instead.
        dialog.getRootPane().setDefaultButton(okButton);
        // Each resize writes the current size to preferences, which the next show() reads back.
        dialog.addComponentListener(new ComponentAdapter() { // remember window size
            @Override
            public void componentResized(ComponentEvent event)
            {
                final JDialog source = (JDialog) event.getSource();
                CcmClient.setPreference("ccm.previewversions.window.width", Integer.toString(source.getWidth()));
                CcmClient.setPreference("ccm.previewversions.window.height", Integer.toString(source.getHeight()));
            }
        });
        // Closing is left to the window listener below, so the window only goes away when that
        // listener calls dispose().
        dialog.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
        dialog.addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e)
            {
                // If the initial template cannot be loaded, the error is reported and the dialog
                // stays open.
                try
                {
                    // pop up cancel/proceed warning if the version template has changed
                    if (!getInitialVersionTemplate().equals(versionTemplateBuilder.getTemplateValue()))
                    {
                        final String warning = GuiTools.getNotification("PreviewVersionsCloseWarning");
                        final String title = GuiTools.getNotification("VersionTemplateChangeTitle");
                        // Only OK disposes; Cancel or dismissing the warning keeps the dialog open
                        // with the edited template.
                        if (JOptionPane.showOptionDialog(e.getWindow(), warning, title, JOptionPane.OK_CANCEL_OPTION,
                                JOptionPane.WARNING_MESSAGE, null, null, null) == JOptionPane.OK_OPTION)
                            e.getWindow().dispose();
                    }
                    else e.getWindow().dispose();
                }
                catch (CcmException ce)
                {
                    errorSupport.reportError(ce);
                }
            }
        });
        // Runs asynchronously, so pack() and setVisible() don't wait for the first preview; the
        // list fills once the worker finishes.
        populateDialog();
        dialog.pack();
        // resurrect last size preference
        final String width = CcmClient.getPreference("ccm.previewversions.window.width");
        final String height = CcmClient.getPreference("ccm.previewversions.window.height");
        // pack() has already set the natural size, and a valid stored pair overrides it. Example:
        // stored width 640 and height 480 give a 640 x 480 dialog, while an empty or non-numeric
        // value keeps the packed size.
        if (width != null && width.length() > 0 && height != null && height.length() > 0)
        {
            try
            {
                final int x = Integer.parseInt(width);
                final int y = Integer.parseInt(height);
                dialog.setSize(new Dimension(x, y));
            }
            catch (NumberFormatException e)
            {
                // fall through, use default size
            }
        }
        dialog.setLocationRelativeTo(createBaselinePane);
        // The dialog is modal, so this call blocks until one of the dispose() calls hides it.
        dialog.setVisible(true);
    }
    
    //----------------------------------------------------- Private
    
    /**
     * Build the content panel of the dialog.
     */
    @SuppressWarnings("rawtypes")
    private JPanel buildPanel()
    {
        JPanel panel = new JPanel(new GridBagLayout());
        panel.setBorder(BorderFactory.createEmptyBorder(4, 4, 4, 4));
        // One constraints object is reused for every cell, so each cell resets the fields it
        // relies on. Row 0 holds the template field (all extra width), Save and Preview; row 1
        // holds the split pane across three columns (all extra height); row 2 holds OK/Cancel,
        // anchored east.
        GridBagConstraints g = new GridBagConstraints();
        // version template builder 
        g.gridx = 0;
        g.gridy = 0;
        g.gridwidth = 1;
        g.weightx = 100;
        g.weighty = 0;
        g.insets = new Insets(0, 0, 0, 0);
        g.fill = GridBagConstraints.HORIZONTAL;
        
        // The offered keywords come from the baseline creation options, loaded once when the class
        // is initialised.
        versionTemplateBuilder = new KeywordBuilderTemplate(
                versionKeywords,
                "/\\'\"*?[]@",
                GuiTools.getLabel("PreviewVersionsDialogTemplateLabel"));
        
        versionTemplateBuilder.setToolTipText(GuiTools.getLabel("PreviewVersionsDialogTemplateTooltip"));
        // Every edit runs enableButtons() through the three DocumentListener methods.
        versionTemplateBuilder.addDocumentListener(this);
        versionTemplateBuilder.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent e)
            {
                if (e.getKeyCode() == KeyEvent.VK_ENTER)
                {
                    statusLine.statusLineClear(); // if there are warnings, they don't correspond to this query
                    previewButton.doClick();
                    // Consuming the event keeps key bindings, including the dialog's default OK
                    // button, from also acting on this Enter.
                    e.consume();
                }
            }
        });
        panel.add(versionTemplateBuilder, g); 
        
        // Save version template button
        g.gridx = 1;
        g.gridy = 0;
        g.gridwidth = 1;
        g.weightx = 0;
        g.weighty = 0;
        g.insets = new Insets(0, 1, 0, 1);
        g.fill = GridBagConstraints.NONE;
        saveButton = new JButton(new ImageIcon(PreviewVersionsDialog.class.getResource("/com/torlavex/cm/resource/images/saveQuery.gif")));
        saveButton.setToolTipText(GuiTools.getLabel("PreviewVersionsDialogSaveTooltip"));
        saveButton.setMargin(new Insets(0, 1, 0, 0));
        saveButton.addActionListener(this);
        panel.add(saveButton, g);
        
        // "Preview" button
        g.gridx = 2;
        g.gridy = 0;
        g.gridwidth = 1;
        g.weightx = 0;
        g.weighty = 0;
        g.insets = new Insets(0, 0, 0, 0);
        g.fill = GridBagConstraints.NONE;
        previewButton = new JButton(GuiTools.getLabel("PreviewVersionsDialogPreviewButton"));
        previewButton.setMargin(new Insets(2, 4, 2, 3));
        previewButton.addActionListener(this);
        panel.add(previewButton, g);
        
        // new versions list
        final JPanel newVersionsPanel = new JPanel(new BorderLayout());
        final String newVersionsTitle = GuiTools.getLabel("PreviewVersionsDialogNewVersionsTitle");
        newVersionsPanel.add(new JLabel(" " + newVersionsTitle), BorderLayout.NORTH);
        // The selection listener refills the table whenever the chosen version changes.
        newVersionsList = new JList(new PreviewVersionListModel());
        newVersionsList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        newVersionsList.addListSelectionListener(this);
        newVersionsPanel.add(new JScrollPane(newVersionsList), BorderLayout.CENTER);
        
        // from projects and products table
        fromProjectsAndProductsPanel = new JPanel(new BorderLayout());
        final String fromProjectsAndProductsTitle = GuiTools.getLabel("PreviewVersionsDialogFromProjectsAndProductsTitle");
        fromProjectsAndProductsPanel.add(new JLabel(" " + fromProjectsAndProductsTitle), BorderLayout.NORTH);
        tablePanel = new BasicObjectView<Object>(
                "ccm.previewversions.attributes.all",
                ClientProject.DEFAULT_AVAILABLE_DISPLAY_ATTRIBUTES,
                "ccm.previewversions.attributes.dcm",
                "ccm.previewversions.attributes.default",
                "name|version",
                "db.user.previewversions.attributes",
                "db.user.previewversions.additionalproperties",
                "user.previewversions.column.sizes",
                false,
                errorSupport);
        tablePanel.getTable().setRowSelectionAllowed(false);
        fromProjectsAndProductsPanel.add(tablePanel, BorderLayout.CENTER);
        
        // split pane for new version list and table
        final JSplitPane splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, newVersionsPanel, fromProjectsAndProductsPanel);
        // The listener is added before the stored location is applied, so restoring it also fires
        // propertyChange and writes the same value back.
        splitPane.addPropertyChangeListener(JSplitPane.DIVIDER_LOCATION_PROPERTY, this);
        splitPane.setDividerLocation(CcmClient.getIntPreference("user.previewversions.dividerLocation", DIVIDER_LOCATION_DEFAULT));
        splitPane.setDividerSize(DIVIDER_SIZE);
        g.gridx = 0;
        g.gridy = 1;
        g.gridwidth = 3;
        g.weightx = 100;
        g.weighty = 100;
        g.insets = new Insets(2,0,0,0);
        g.fill = GridBagConstraints.BOTH;
        panel.add(splitPane, g);
        
        // Ok and cancel buttons
        okButton = new JButton(GuiTools.getLabel("OkButtonLabel"));
        okButton.addActionListener(this);
        cancelButton = new JButton(GuiTools.getLabel("CancelButtonLabel"));
        cancelButton.addActionListener(this);
        JPanel okCancel = new JPanel(new GridLayout(1, 2, 5, 0));
        okCancel.add(okButton);
        okCancel.add(cancelButton);

        // add to main panel, right-aligned and padded
        g.gridx = 0;
        g.gridy = 2;
        g.gridwidth = 3;
        g.weightx = 0;
        g.weighty = 0;
        g.insets = new Insets(5, 0, 0, 0);
        g.anchor = GridBagConstraints.EAST;
        g.fill = GridBagConstraints.NONE;
        panel.add(okCancel, g);
        
        // Add status line to bottom of panel
        final JPanel topPanel = new JPanel(new BorderLayout());
        topPanel.add(panel, BorderLayout.CENTER);
        topPanel.add(statusLine, BorderLayout.SOUTH);
        return topPanel;
    }

    /**
     * ActionListener interface method
     */
    @Override
    public void actionPerformed(ActionEvent e)
    {
        // Every button first clears old status text, so warnings from an earlier preview don't
        // linger.
        statusLine.statusLineClear();
        final Object source = e.getSource();
        if (source == saveButton)
        {
            saveAsDefault();
        }
        else if (source == okButton)
        {
            // Stays null if the stored default cannot be read; the error is reported and no save
            // prompt appears.
            String oldTemplate = null;
            try
            {
                oldTemplate = ClientBaseline.getVersionTemplate();
            }
            catch (CcmException e2)
            {
                errorSupport.reportError(e2);
            }
            // Asks whether to also store the edited template as the default. Whatever the answer,
            // the edited template goes back to the pane below.
            if (oldTemplate != null && !oldTemplate.equals(versionTemplateBuilder.getTemplateValue()))
            {
                String msg = GuiTools.getNotification("VersionTemplateChangeWarning");
                String title = GuiTools.getNotification("VersionTemplateChangeTitle");
                if (JOptionPane.showOptionDialog(dialog, msg, title, JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE, null, null, null) == JOptionPane.YES_OPTION)
                    saveAsDefault();
            }
            createBaselinePane.setBaselineVersionTemplate(versionTemplateBuilder.getTemplateValue());
            tablePanel.removeTable();
            // saveAsDefault() only starts a worker, so the save can complete after the dialog is
            // gone.
            dialog.dispose();
        }
        else if (source == cancelButton)
        {
            // Cancel leaves the pane's template as it was.
            tablePanel.removeTable();
            dialog.dispose();
        }
        else if (source == previewButton)
        {
            final String operationText = GuiTools.getNotification("GettingPreviewVersions");
            // The text is remembered so updateInterface clears it only if no warning replaced it
            // in the meantime.
            statusLine.setStatusLineText(operationText);
            new CcmSwingWorker<Collection<VersionPreview>>(busyDecorator, errorSupport) {
                
                @Override
                public Collection<VersionPreview> doInBackground()
                {
                    // The template text is read when the worker runs, off the event thread.
                    return getPreviewVersions(versionTemplateBuilder.getTemplateValue());
                }
                
                @Override
                public void updateInterface(Collection<VersionPreview> previewVersions)
                {
                    PreviewVersionListModel model = (PreviewVersionListModel) newVersionsList.getModel();
                    // The previous selection index is kept across the rebuild where it still fits.
                    int selected = newVersionsList.getSelectedIndex();
                    model.clear();
                    for (VersionPreview vp : previewVersions)
                    {
                        try
                        {
                            model.addVersionPreview(vp);
                        }
                        catch (CcmException e)
                        {
                            errorSupport.reportError(e);
                        }
                    }
                    model.allUpdated();
                    // Example: index 3 was selected and the new preview yields 2 versions, so 3 >
                    // 1 and the first version is chosen. With -1 the list stays unselected, and on
                    // an empty list JList ignores index 0.
                    if (selected > model.getSize() - 1) selected = 0;
                    newVersionsList.setSelectedIndex(selected);
                    // Called directly because keeping the same index need not fire a selection
                    // event, yet the objects behind that index may have changed.
                    refreshTable();
                    // A warning set by messageReceived() during the query has replaced the
                    // progress text, so it is left visible.
                    if (statusLine.getStatusLineText().equals(operationText))
                        statusLine.setStatusLineText("");
                }
            }.execute();
        }
    }
    
    /**
     * Get the preview versions for the provided template.
     */
    private Collection<VersionPreview> getPreviewVersions(String template)
    {
        // Must run on a worker thread. It combines every baseline criterion currently set in the
        // create baseline pane with the given template, and passes this dialog as listener for the
        // messages the preview produces.
        GuiTools.assertNotEventDispatchThread();
        if (PerformanceMonitor.isEnabled()) PerformanceMonitor.startTimer("GET_PREVIEW_VERSIONS_OPERATION");
        try
        {
            return ClientBaseline.previewVersions(
                    createBaselinePane.getBaselineProjects(),
                    createBaselinePane.getBaselineRelease(), 
                    createBaselinePane.getBaselinePurpose(),
                    createBaselinePane.getBaselineName(),
                    createBaselinePane.getBaselineInitialState(),
                    createBaselinePane.getBaselineBuildString(),
                    createBaselinePane.getBaselineScope(),
                    template,
                    this);
        }
        catch (CcmException e2)
        {
            // On failure the error goes to errorSupport and to the message manager, and the empty
            // list lets callers' update loops run without a special case.
            errorSupport.reportError(e2);
            CcmClient.getMessageManager().reportError(e2);
            return Collections.emptyList();
        }
        finally
        {
            // Stopped in finally so the timer also ends on the error path.
            if (PerformanceMonitor.isEnabled()) PerformanceMonitor.stopTimer("GET_PREVIEW_VERSIONS_OPERATION");
        }
    }
    
    /**
     * ListSelectionListener interface method
     */
    @Override
    public void valueChanged(ListSelectionEvent e)
    {
        refreshTable();
    }

    /**
     * refresh the bottom projects and products table using the version selected
     * in the new versions table
     */
    private void refreshTable()
    {
        final int version = newVersionsList.getSelectedIndex();
        final PreviewVersionListModel model = (PreviewVersionListModel) newVersionsList.getModel();
        // An index outside the model, such as -1 for no selection, shows an empty table instead of
        // failing.
        final Collection projectsAndProducts = 
            (version >= 0 && version < model.getSize()) ?
                    model.getProjects((String) model.getElementAt(version)) :
                        Collections.emptyList();
        tablePanel.displayObjects(projectsAndProducts);
    }
    
    /**
     * MessageListener interface method
     */
    @Override
    public void messageReceived(final String message)
    {
        // The preview call runs on a worker thread with this dialog as its listener, so the UI
        // updates are posted to the event thread.
        SwingUtilities.invokeLater(new Runnable() {
            /**
             * Runnable interface method
             */
            @Override
            public void run()
            {
                // Inside the Runnable, this is the Runnable itself, so the activity report names
                // it as source rather than the dialog.
                CcmClient.getActivitySupport().fireActivityReport(message, this);
                statusLine.setStatusLineText(GuiTools.getNotification("PreviewVersionsWarnings"));
                CcmClient.getMessageManager().view();
                // Brought back to front after the message view has been shown.
                dialog.toFront();
            }
        });
    }
    
    /**
     * DocumentListener interface method
     */
    @Override
    public void insertUpdate(DocumentEvent e)
    {
        enableButtons();
    }

    /**
     * DocumentListener interface method
     */
    @Override
    public void removeUpdate(DocumentEvent e)
    {
        enableButtons();
    }

    /**
     * DocumentListener interface method
     */
    @Override
    public void changedUpdate(DocumentEvent e)
    {
        enableButtons();
    }

    /**
     * Enable or disable the save and ok buttons.
     */
    private void enableButtons()
    {
        final String versionTemplate = versionTemplateBuilder.getTemplateValue();
        // Save needs a non-empty template that differs from the initial one, or any non-empty text
        // while the initial one is unknown. Example: with initial A, text A disables Save, AB
        // enables it, and empty text disables both Save and OK.
        final boolean changed = !versionTemplate.isEmpty() && (initialVersionTemplate == null || !initialVersionTemplate.equals(versionTemplate));
        saveButton.setEnabled(changed);
        okButton.setEnabled(versionTemplate.length() > 0);
    }
    
    /**
     * Lazy initialize and return the initial version template.
     * 
     * @throws CcmException
     */
    private String getInitialVersionTemplate() throws CcmException
    {
        // Called from the populate worker and from the window-closing check on the event thread.
        // The first load is cached here, and saveAsDefault() later overwrites it.
        if (initialVersionTemplate == null)
            initialVersionTemplate = createBaselinePane.getBaselineVersionTemplate();
        return initialVersionTemplate;
    }
    
    /**
     * Populate the dialog with the initial version template and the
     * preview versions it produces, selecting the first version.
     */
    private void populateDialog()
    {
        new CcmSwingWorker<Collection<VersionPreview>>(busyDecorator, errorSupport) {
            
            @Override
            public Collection<VersionPreview> doInBackground() throws CcmException
            {
                // Both the initial template and its preview are fetched off the event thread.
                return getPreviewVersions(getInitialVersionTemplate());
            }
            
            @Override
            public void updateInterface(Collection<VersionPreview> previewVersions)
            {
                // Setting the text fires document events; because it equals
                // initialVersionTemplate, enableButtons() leaves Save disabled.
                versionTemplateBuilder.setTemplateValue(initialVersionTemplate);
                // A null result leaves the list as it was.
                if (previewVersions != null)
                {
                    PreviewVersionListModel model = (PreviewVersionListModel) newVersionsList.getModel();
                    // clear() fires no event; allUpdated() below notifies the list once, after all
                    // previews are in.
                    model.clear();
                    for (VersionPreview vp : previewVersions)
                    {
                        try
                        {
                            model.addVersionPreview(vp);
                        }
                        catch (CcmException e)
                        {
                            errorSupport.reportError(e);
                        }
                    }
                    model.allUpdated();
                    // Selecting the first version fires valueChanged(), which fills the table; on
                    // an empty list JList ignores the index.
                    newVersionsList.setSelectedIndex(0);
                }
            }
        }.execute();
    }
    
    /**
     * Persist the version template currently in the builder as the new
     * default version template.
     */
    private void saveAsDefault()
    {
        new CcmSwingWorker<Void>(busyDecorator, errorSupport) {
            
            @Override
            public Void doInBackground() throws CcmException
            {
                final String s = versionTemplateBuilder.getTemplateValue();
                ClientBaseline.setVersionTemplate(s);
                // Set only after the store succeeds. Later close checks and enableButtons() then
                // compare against the saved template, so closing without further edits shows no
                // warning.
                initialVersionTemplate = s;
                return null;
            }
            
            @Override
            public void updateInterface(Void param)
            {
                saveButton.setEnabled(false);
            }
        }.execute();
    }

    /**
     * Save the split pane divider location to preferences on change.
     * @param event
     */
    @Override
    public void propertyChange(PropertyChangeEvent event)
    {
        // Each divider move is stored, so the next buildPanel() restores it.
        if (event.getPropertyName().equals(JSplitPane.DIVIDER_LOCATION_PROPERTY))
        {
            final Object source = event.getSource();
            if (source instanceof JSplitPane)
            {
                final JSplitPane pane = (JSplitPane) source;
                CcmClient.setPreference("user.previewversions.dividerLocation", Integer.toString(pane.getDividerLocation()));
            }
        }
    }
    
    //-------------------------------------------------------- Inner class
    
    /**
     * Maintain sorted map of version keys to corresponding collections of project objects
     */
    private static class PreviewVersionListModel extends AbstractListModel
    {
        private static final long serialVersionUID = 1L;
        /**
         * Keys are potential version strings, and each value lists the client objects whose
         * preview yields that version. List index i is the i-th key in the map's iteration order.
         */
        private final Map<String, Collection<Object>> map = Factories.treeMap();
        
        @Override
        public int getSize()
        {
            return map.keySet().size();
        }
        
        @Override
        public Object getElementAt(int index)
        {
            // Copies the key set to an array on each call, so one lookup costs time in proportion
            // to the number of versions.
            return map.keySet().toArray()[index];
        }
        
        public void clear()
        {
            map.clear();
        }
        
        public void addVersionPreview(VersionPreview vp) throws CcmException
        {
            final String version = vp.getPotentialVersion();
            final Collection<Object> projects;
            // Previews with the same potential version share one list. Example: previews for V1,
            // V2 and V1 give getSize() 2, with two objects under V1.
            if (map.containsKey(version)) projects = map.get(version);
            else projects = Factories.arrayList();
            // Each target is resolved through the client object cache as a ClientVersionedObject.
            // A failure here propagates, and the caller reports it and skips that preview.
            projects.add(ClientObjectCache.getClientObject(ClientVersionedObject.class, vp.getPreviewTarget()));
            map.put(version, projects);
        }

        public void allUpdated()
        {
            // Announces the whole range as changed, so callers add every preview first and call
            // this once.
            fireContentsChanged(this, 0, getSize() - 1);
        }

        public Collection<Object> getProjects(String version)
        {
            // Returns null for a version not in the map.
            return map.get(version);
        }
    }

    /**
     * Part of MessageListener; the dialog holds nothing to release here.
     */
    @Override
    public void close()
    {
    }

    @Override
    public void errorOccurred(CcmError error) {
    	// Errors from the preview's message source are wrapped and sent through errorSupport, so
    	// they reach the message manager and the status line.
    	errorSupport.reportError(new CcmException(error));
    }
    
}
