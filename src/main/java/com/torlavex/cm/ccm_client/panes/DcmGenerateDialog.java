/*
 * Builds a Swing dialog where the user picks a database definition, a transfer set and a
 * since-time, sees that definition's settings read-only, and then runs a DCM generate command or
 * opens a preview for that choice. populateData loads, on a background worker, each database
 * definition valid for generate together with its transfer sets into the shared map, then refills
 * the database combo. Selecting a database refreshes the configuration panel and the transfer-set
 * combo, and selecting a transfer set refreshes the summary email and the list of generate times.
 * The static frame keeps a single dialog until cleanupPane clears it, and the isClosed flag stops
 * late worker results from touching a closed dialog.
 */
package com.torlavex.cm.ccm_client.panes;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.CcmClient;
import com.torlavex.cm.ccm_client.actions.ShowPropertiesAction;
import com.torlavex.cm.ccm_client.actions.UnknownActionException;
import com.torlavex.cm.ccm_client.components.ClientCmObject;
import com.torlavex.cm.ccm_client.components.ClientDcmDatabaseDefinition;
import com.torlavex.cm.ccm_client.components.ClientObject;
import com.torlavex.cm.ccm_client.components.ClientTransferSet;
import com.torlavex.cm.ccm_client.components.StatusLine;
import com.torlavex.cm.ccm_client.components.creators.InteractiveTaskCreator;
import com.torlavex.cm.ccm_client.util.CcmActionSet;
import com.torlavex.cm.ccm_client.util.GuiTools;
import com.torlavex.cm.ccm_client.util.cache.ClientObjectCache;
import com.torlavex.cm.ccm_client.util.query.QueryHelper;
import com.torlavex.cm.ccm_client.util.query.QueryType;
import com.torlavex.cm.ccm_client.util.threadpool.CcmSwingWorker;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.objectapi.dcm.DcmDatabaseInformation;
import com.torlavex.cm.objectapi.dcm.DcmUtils;
import com.torlavex.cm.objectapi.dcm.command.DcmGenerateCmd;
import com.torlavex.cm.objectapi.query.QueryClause;
import com.torlavex.cm.util.Factories;
import com.torlavex.cm.util.JavaUtils;
import com.torlavex.cm.util.event.MessageListener;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.UIManager;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;

/**
 * UI for DCM generate.
 * 
 */
@Version("%full_filespec: DcmGenerateDialog.java,8:java:J#1 %")
public class DcmGenerateDialog extends CcmPane
{
    /**
     * Shows the localized transfer mode of the selected database; updateGenerateConfigurationPane
     * sets it from the transfer_mode attribute.
     */
    private JLabel lblModeValue;
    /**
     * Starts as "-" and is replaced by the compression label variant chosen from the zip attribute
     * on each configuration load.
     */
    private JLabel lblDataCompression;

    /**
     * Starts as "-" and is replaced by the automatic-receive label variant chosen from the
     * auto_receive and receive_async attributes.
     */
    private JLabel lblPerformAutomaticReceive;
    /**
     * Read-only text fields filled from the selected database definition and transfer set; none of
     * them is read back when generating or previewing.
     */
    private JTextField txtTansferPath;
    private JTextField txtHost;
    private JTextField txtDatabsePath;
    private JTextField txtUsing;
    private JTextField txtPlatform;
    private JTextField txtccmHome;
    private JTextField txtSendSummary;
    /**
     * comboDbId and comboTransferset hold ComboBoxObject wrappers. comboGenerateTime holds Date
     * values followed by two label strings, which getSelectedTime turns back into dates.
     */
    private JComboBox comboDbId;
    private JComboBox comboTransferset;
    private JComboBox comboGenerateTime;
    /**
     * Enabled only when the selected database has automatic receive; its enabled state decides
     * whether performGenerate passes the no-wait choice to the command.
     */
    private JCheckBox chckbxWaitForReceive;
    private JButton btnEditTransferSet;
    private JButton btnEditDbId;
    private JButton btnBroweTransferSet;
    private JButton btnGenerate;
    private JButton btnPreview;
    private JButton btnCancel;
    private JButton btnRefresh;
    private JButton btnBrowseDbId;
    /**
     * One listener is shared by every button and picks its action by comparing the event source
     * with each button field.
     */
    private ButtonActionListener actionListener = new ButtonActionListener();
    /**
     * Maps each database definition valid for generate to the transfer sets used with it. It is
     * rebuilt by each populateData run and read by updateTransfersetField to fill the transfer-set
     * combo.
     */
    private Map<ComboBoxObject, List<ComboBoxObject>> map;

    /**
     * Set by cleanupPane. Worker callbacks and the generate-time lookup check it and return early
     * so that they leave a closed dialog untouched.
     */
    private boolean isClosed = false;

    /**
     * Passed as the attribute list to the database definition query in populateData. It includes
     * every attribute that updateGenerateConfigurationPane reads from a definition.
     */
    private static final Set<String> dbidAttributeNames;

    static
    {
        // A hash set, so the order of the names has no effect; it is wrapped as unmodifiable
        // before being shared.
        Set<String> names = Factories.hashSet();
        names.add("admin_info");
        names.add("receive_async");
        names.add("auto_receive");
        names.add("ccm_home");
        names.add("zip");
        names.add("db_id");
        names.add("db_path");
        names.add("description");
        names.add("host");
        names.add("location");
        names.add("os");
        names.add("transfer_mode");
        names.add("xfer_path");
        names.add("wait");

        dbidAttributeNames = Collections.unmodifiableSet(names);
    }

    /**
     * These values are passed as the second argument to GuiTools.getLabel to pick a variant of the
     * compression and automatic-receive labels.
     */
    private static int DISABLED = 0;
    private static int ENABLED = 1;
    private static int ENABLED_IN_BG = 2;
    /**
     * Static, so it holds the one open dialog for the client session; null means showDialog must
     * build a new one.
     */
    private static JFrame frame;

    /**
     * Private so that only showDialog creates instances. The components are built before the frame
     * is shown, and populateData runs last so that its worker finds the combos already in place.
     */
    private DcmGenerateDialog()
    {
        super("dcm_generate");
        frameTitle = GuiTools.getLabel("DCM_GENERATE_DIALOG_TITLE");

        build();
        // frame is assigned before the resize listener is added, because the listener reads the
        // static field rather than a local variable.
        frame = showInFrameRelativeToFocusedFrame();
        frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
        frame.addComponentListener(new ComponentAdapter()
        {
            @Override
            public void componentResized(ComponentEvent e)
            {
                // Only the width follows the user's drag; the height snaps back to the preferred
                // height. Dragging to 800x900 with a preferred height of 420 leaves the window at
                // 800x420.
                frame.setSize(frame.getSize().width, frame.getPreferredSize().height);
            }
        });

        populateData();
    }

    /**
     * Opens the DCM Generate Dialog. Creates a singleton instance of the DCM Generate Dialog if
     * this method is called for the first time for this client session.
     */
    public static void showDialog()
    {
        // frame is null on the first call and after cleanupPane. The constructor assigns frame as
        // a side effect, so listenToWindow receives the new window.
        if (frame == null)
        {
            new DcmGenerateDialog().listenToWindow(frame);
        }
        // An existing dialog is only made visible and raised; its data is not reloaded here.
        frame.setVisible(true);
        frame.toFront();
    }

    /**
     * Sets isClosed first so that workers still running skip their UI updates. Clearing frame
     * makes the next showDialog build a fresh dialog, and clearing map drops the cached
     * definitions and transfer sets.
     */
    @Override
    public void cleanupPane()
    {
        isClosed = true;
        frame = null;
        if (map != null)
        {
            map.clear();
        }
        super.cleanupPane();
    }

    //
    // Sets all the values from the Database Definition and the Transfer Set onto the UI.
    //
    public void populateData()
    {
        // The worker queries definitions and transfer sets in doInBackground, and updateInterface
        // then swaps the database combo's model. Each call rebuilds map from scratch.
        CcmSwingWorker<Collection<ComboBoxObject>> worker = new CcmSwingWorker<Collection<ComboBoxObject>>(
                getBusyIndicator(), getErrorSupport())
        {
            @Override
            protected Collection<ComboBoxObject> doInBackground() throws CcmException
            {
                // DBIDs that are valid for DCM Generate.
                Collection<String> validIDs = CcmClient.getDBCache().getValidGenerateDCMIds();

                //Query the results, and then sort out according to the above list.
                List results = CcmClient.getCmRoot().queryUtils()
                        .getDcmDatabaseDefinitionQuery().execute(CcmClient.getContext(),
                        dbidAttributeNames);
                // Converts the raw query results into cached client objects so that attribute
                // reads later in the dialog use the attributes fetched by this query.
                List<ClientDcmDatabaseDefinition> dbidDefs = ClientObjectCache.getClientObjects(
                        ClientDcmDatabaseDefinition.class, results);
                // A LinkedHashMap keeps query order, so the database combo lists definitions in
                // the order the query returned them; the capacity is sized from the valid-ID
                // count.
                map = new LinkedHashMap<ComboBoxObject, List<ComboBoxObject>>(validIDs.size());

                for (ClientDcmDatabaseDefinition dbidDef : dbidDefs)
                {
                    // Example: if the query returns A, B and C and the valid generate IDs are {A,
                    // C}, then map ends up with keys A and C only.
                    String dbid = dbidDef.getDbID();

                    // Only show DBID's which are valid for DCM Generate mode.
                    if (!validIDs.contains(dbid))
                    {
                        continue;
                    }

                    ComboBoxObject dbdef = new ComboBoxObject(dbidDef);
                    // Fetches tset_name and email for each transfer set; updateSummaryEmail later
                    // reads email from these objects.
                    List transferSets = CcmClient.getCmRoot().transferSetUtils().getTransferSetsUsedWithDatabase(CcmClient.getContext(), dbid,
                            Arrays.asList("tset_name", "email"));
                    map.put(dbdef, getComboBoxObject(ClientObjectCache.getClientObjects(
                            ClientTransferSet.class, transferSets)));
                }
                // The returned key set is a view of map, so its order matches the LinkedHashMap
                // insertion order.
                return map.keySet();
            }

            @Override
            protected void updateInterface(Collection<ComboBoxObject> result)
            {
                // Returns if the dialog was closed while the query ran.
                if (isClosed)
                {
                    return;
                }

                // The old selection is kept so it can be restored. ComboBoxObject.equals compares
                // the wrapped client objects, so a new wrapper for the same definition matches the
                // old one.
                ComboBoxObject selectedItem = (ComboBoxObject) comboDbId.getSelectedItem();

                // Once this is called, the current combo-box is nuked and recreated.
                Object resultArray[] = result.toArray();
                // A DefaultComboBoxModel built from a non-empty array selects its first element.
                // Replacing the model does not run the overridden selectedItemChanged, so the two
                // update calls below refresh the dependent fields explicitly.
                comboDbId.setModel(new DefaultComboBoxModel<Object>(resultArray));
                // When the earlier database is no longer in the list, the first entry stays
                // selected; when the list is empty, nothing is selected and the dependent fields
                // are cleared.
                if (selectedItem != null)
                {
                    for (Object object : resultArray)
                    {
                        if (selectedItem.equals(object))
                        {
                            ((DefaultComboBoxModel<?>) comboDbId.getModel())
                                    .setSelectedItem(object);
                            break;
                        }
                    }
                }
                // Both updates read the current selection, so they must run after the selection
                // has been restored.
                updateGenerateConfigurationPane();
                updateTransfersetField();
            }
        };
        worker.execute();
    }

    //
    // Updates all the information that needs to be updated when the DBID is changed.
    //
    private void updateTransfersetField()
    {
        // Runs when the database selection changes, and after each populateData run.
        ComboBoxObject db_id = (ComboBoxObject) comboDbId.getSelectedItem();
        // If previous transfer set is in new mapping, its selected.
        Object selectedTS = comboTransferset.getSelectedItem();
        ComboBoxObject mapSelectedTS = null;

        // Emptying the transfer-set combo fires its selectedItemChanged with no selection, so
        // updateGeneratedTimeField returns early and the summary field is cleared before the
        // refill.
        comboTransferset.removeAllItems();
        comboGenerateTime.removeAllItems();

        // A database with no entry in map, or an empty list, leaves both combos empty. In that
        // case enableButtonStatus disables Generate and Preview.
        List<ComboBoxObject> previousTS = map.get(db_id);
        if (previousTS == null || previousTS.isEmpty())
        {
            txtSendSummary.setText("");
            btnEditTransferSet.setEnabled(false);
            enableButtonStatus();
        }
        else
        {
            btnEditTransferSet.setEnabled(true);
            for (ComboBoxObject ts : map.get(db_id))
            {
                // Adding the first item to an empty DefaultComboBoxModel selects it, which loads
                // generate times for that item. Example: with ts2 selected before and a new list
                // [ts1, ts2], ts1 is selected first and ts2 is restored below.
                comboTransferset.addItem(ts);
                if (selectedTS != null && selectedTS.equals(ts))
                {
                    mapSelectedTS = ts;
                }
            }
            if (mapSelectedTS != null)
            {
                ((DefaultComboBoxModel<?>) comboTransferset.getModel())
                        .setSelectedItem(mapSelectedTS);
            }
            // Called explicitly because restoring a selection equal to the current item fires no
            // change.
            updateSummaryEmail();
        }
    }

    /**
     * Copies the selected transfer set's email attribute into the summary field. No selection or a
     * null email gives an empty field, and a read error is reported while the old text is kept.
     */
    private void updateSummaryEmail()
    {
        if (comboTransferset.getModel().getSelectedItem() == null)
        {
            txtSendSummary.setText("");
        }
        else if (comboTransferset.getModel().getSelectedItem() instanceof ComboBoxObject)
        {
            ClientObject clientObject = ((ComboBoxObject) comboTransferset.getModel().getSelectedItem()).clientObject;
            try
            {
                Object o = ((ClientTransferSet) clientObject).getAttributeValue("email");
                if (o != null)
                {
                    txtSendSummary.setText(o.toString());
                }
                else
                {
                    txtSendSummary.setText("");
                }
            }
            catch (CcmException e)
            {
                getErrorSupport().reportError(e);
            }
        }
    }

    //
    // Updates all the information that needs to be updated when the Tranfer-Set is changed.
    //
    private void updateGeneratedTimeField(ComboBoxObject transferset)
    {
        // A null transfer set or database leaves the generate-time combo as it is;
        // updateTransfersetField has already emptied it.
        if (transferset == null)
            return;
        ComboBoxObject db_id = (ComboBoxObject) comboDbId.getSelectedItem();
        if (db_id == null)
            return;
        try
        {
            // Runs synchronously on the thread that changed the selection. The transfer set's
            // display name from ComboBoxObject.toString is passed as its name.
            Collection<?> generateTimes = CcmClient.getCmRoot().dcmUtils().getGenerateTimes(CcmClient.getContext(),
                    ((ClientDcmDatabaseDefinition) db_id.getClientObject()).getDbID(),
                    transferset.toString());
            // Checked after the remote call, because the dialog may have been closed while the
            // call ran.
            if (isClosed)
                return;
            // The new model selects the first date. With no dates, the first addItem selects the
            // "never" label. Example: times [d1, d2] give [d1, d2, never, current] with d1
            // selected, and an empty list gives [never, current] with never selected.
            comboGenerateTime.setModel(new DefaultComboBoxModel<Object>(generateTimes.toArray()));
            comboGenerateTime.addItem(GuiTools.getLabel("DCM_GENERATE_TIME_NEVER_VALUE"));
            comboGenerateTime.addItem(GuiTools.getLabel("DCM_GENERATE_TIME_CURRENT_VALUE"));

            // A generate-time entry is always selected at this point, so the buttons depend only
            // on the other two combos.
            enableButtonStatus();
        }
        catch (CcmException e)
        {
            getErrorSupport().reportError(e);
        }
    }

    /**
     * Stacks the main pane above the bottom pane; the main pane's fields must exist before any
     * populate or update method runs.
     */
    private void build()
    {
        Container contentPane = getContentPane();
        contentPane.setLayout(new BoxLayout(contentPane, BoxLayout.Y_AXIS));

        contentPane.add(buildMainPane());
        contentPane.add(buildBottomPane());
    }

    private Component buildBottomPane()
    {
        // The buttons sit on the east side, with the status line spanning the bottom beneath them.
        JPanel subPanel = new JPanel(new BorderLayout(2, 2));

        // The grid has four cells but gets three buttons, so one cell stays empty.
        JPanel bottomPanel = new JPanel(new GridLayout(1, 4, 2, 2));
        bottomPanel.setBorder(BorderFactory.createEmptyBorder(0, 0, 5, 5));
        btnGenerate = new JButton(GuiTools.getLabel("DCM_GENERATE_BUTTON_LABEL"));
        btnGenerate.addActionListener(actionListener);
        bottomPanel.add(btnGenerate);
        btnPreview = new JButton(GuiTools.getLabel("DCM_GENERATE_PREVIEW_BUTTON_LABEL"));
        btnPreview.addActionListener(actionListener);
        bottomPanel.add(btnPreview);
        btnCancel = new JButton(GuiTools.getLabel("CancelButtonLabel"));
        btnCancel.addActionListener(actionListener);
        bottomPanel.add(btnCancel);

        subPanel.add(bottomPanel, BorderLayout.EAST);

        // The status line is created here; the button actions and performGenerate clear it or
        // write to it.
        setStatusLine(new StatusLine());
        subPanel.add(getStatusLine(), BorderLayout.SOUTH);
        return subPanel;
    }

    //
    // *********************************************************************************************
    // Button Actions
    // *********************************************************************************************
    //

    private void performGeneratePreview(final ClientDcmDatabaseDefinition database,
            final ClientTransferSet transferSet)
    {
        // Opens the preview pane for the chosen database, transfer set and since-time, with this
        // pane as its parent. Unlike performGenerate, no worker or progress dialog is involved.
        getStatusLine().statusLineClear();
        final DcmGeneratePreviewPane preview = new DcmGeneratePreviewPane(this, database, transferSet,
                getSelectedTime());
        preview.show();
    }

    /**
     * Turns the generate-time selection into a date: a Date entry is returned as is, the "never"
     * label maps to DcmUtils.SINCE_NEVER, and the "current" label maps to the time of the call.
     * Any other value throws.
     */
    private Date getSelectedTime()
    {
        Object o = comboGenerateTime.getSelectedItem();

        if (o instanceof Date)
        {
            return (Date) o;
        }
        else if (o.equals(GuiTools.getLabel("DCM_GENERATE_TIME_NEVER_VALUE")))
        {
            return DcmUtils.SINCE_NEVER;
        }
        else if (o.equals(GuiTools.getLabel("DCM_GENERATE_TIME_CURRENT_VALUE")))
        {
            // Taken when this method runs; in performGenerate that happens on the worker just
            // before the command starts.
            return new Date();
        }
        else
        {
            throw new IllegalArgumentException("Invalid timestamp for last generated time: " + o);
        }
    }

    /**
     * Builds and runs the generate command on a worker while a progress dialog listens to its
     * messages and progress. When the command finishes, the dialog closes, the status line reports
     * completion and populateData reloads the lists.
     */
    private void performGenerate(final ClientDcmDatabaseDefinition database,
            final ClientTransferSet transferSet)
    {
        getStatusLine().statusLineClear();
        final DcmGenerateProgressDialog progressDialog = new DcmGenerateProgressDialog();
        // The progress dialog is created and labelled before the worker starts, so the command can
        // attach it as a listener.
        progressDialog.setOperationText(GuiTools.getLabel("DCM_GENARATE_OPRATION_TEXT"));
        getStatusLine().statusLineClear();
        CcmSwingWorker<Void> worker = new CcmSwingWorker<Void>(getBusyIndicator(), getErrorSupport())
        {
            @Override
            protected Void doInBackground() throws CcmException
            {
                // The command is keyed by the database ID and the transfer set's name, not its
                // display name.
                DcmGenerateCmd command = CcmClient.getCmRoot().dcmUtils().getDcmGenerateCmd(CcmClient.getContext(), database.getDbID(),
                        transferSet.getName());
                command.setSinceLastGenerateTime(getSelectedTime());
                // The wait-for-receive choice applies only with automatic receive; without it the
                // check box is disabled and still holds the state of an earlier database.
                if (chckbxWaitForReceive.isEnabled())
                {
                    command.setNoWait(!chckbxWaitForReceive.isSelected());
                }
                // The progress dialog shows each command message as its progress text, through
                // messageReceived.
                command.addMessageListener(progressDialog);
                command.addProgressListener(progressDialog);
                // Hands the running command to the progress dialog so the dialog can act on it
                // while it runs.
                progressDialog.setCommandToStop(command);
                command.execute();
                // Starts a fresh populateData worker after the command, so the definitions,
                // transfer sets and generate times reflect the new generate.
                populateData();
                return null;
            }

            @Override
            protected void updateInterface()
            {
                // The no-argument callback disposes the progress dialog.
                progressDialog.dispose();
            }

            @Override
            protected void updateInterface(Void result)
            {
                // The result callback shows the completion message on the status line.
                updateStatuesCompleted();
            }
        };
        // The worker starts before the progress dialog is shown.
        worker.execute();
        progressDialog.showDialog();
    }

    //
    // *********************************************************************************************
    // Component Builders
    // *********************************************************************************************
    //

    /**
     * Builds the entire upper part of the Dialog pane.
     */
    private Component buildMainPane()
    {

        // The upper panel holds the selection rows and the configuration panel; buildMainPane
        // returns it to build.
        JPanel upperPanel = new JPanel();
        upperPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
        contentPane.add(upperPanel, BorderLayout.NORTH);

        GridBagLayout upperPanelLayout = new GridBagLayout();
        // Four columns, with only column 1 (the combos) taking extra width. Five rows, with only
        // row 4 (the configuration panel) taking extra height.
        upperPanelLayout.columnWidths = new int[]
        {
            0, 0, 0, 0
        };
        upperPanelLayout.rowHeights = new int[]
        {
            0, 0, 0, 0, 0
        };
        upperPanelLayout.columnWeights = new double[]
        {
            0.0, 1.0, 0.0, 0.0
        };
        upperPanelLayout.rowWeights = new double[]
        {
            0.0, 0.0, 0.0, 0.0, 1.0
        };
        upperPanel.setLayout(upperPanelLayout);

        // Database ID stuff
        {
            final JLabel lblDatabaseid = new JLabel(GuiTools.getFormattedLabel("DCM_DATABASE_ID_LABEL"));
            GridBagConstraints lblDatabaseidConstraints = new GridBagConstraints();
            lblDatabaseidConstraints.anchor = GridBagConstraints.WEST;
            lblDatabaseidConstraints.insets = new Insets(0, 0, 5, 5);
            lblDatabaseidConstraints.gridx = 0;
            lblDatabaseidConstraints.gridy = 0;
            upperPanel.add(lblDatabaseid, lblDatabaseidConstraints);
        }
        {
            // The override updates the configuration panel and the transfer-set combo before super
            // notifies item listeners, so any listener sees the new dependent values.
            comboDbId = new JComboBox()
            {
                @Override
                protected void selectedItemChanged()
                {
                    updateGenerateConfigurationPane();
                    updateTransfersetField();
                    super.selectedItemChanged();
                }
            };
            GridBagConstraints comboDbIdConstraints = new GridBagConstraints();
            comboDbIdConstraints.insets = new Insets(0, 0, 5, 5);
            comboDbIdConstraints.fill = GridBagConstraints.HORIZONTAL;
            comboDbIdConstraints.gridx = 1;
            comboDbIdConstraints.gridy = 0;
            upperPanel.add(comboDbId, comboDbIdConstraints);
        }
        //Browse db button
        {
            // The icon is loaded as a classpath resource through InteractiveTaskCreator's class.
            ImageIcon browseImage = new ImageIcon(InteractiveTaskCreator.class.getResource("/com/torlavex/cm/resource/images/smallStartQuery.gif"));
            btnBrowseDbId = new JButton(browseImage);
            btnBrowseDbId.setMargin(new Insets(1, 1, 1, 1));
            btnBrowseDbId.addActionListener(actionListener);
            GridBagConstraints gbc_btnBroseDb = new GridBagConstraints();
            gbc_btnBroseDb.insets = new Insets(0, 0, 5, 5);
            gbc_btnBroseDb.gridx = 2;
            gbc_btnBroseDb.gridy = 0;
            upperPanel.add(btnBrowseDbId, gbc_btnBroseDb);
        }
        // buttonEditDbId
        {
            ImageIcon editIcon = new ImageIcon(InteractiveTaskCreator.class.getResource("/com/torlavex/cm/resource/images/dbidPropertiesIcon.png"));
            btnEditDbId = new JButton(editIcon);
            btnEditDbId.setMargin(new Insets(1, 1, 1, 1));
            GridBagConstraints gbc_btnEditDbId = new GridBagConstraints();
            gbc_btnEditDbId.insets = new Insets(0, 0, 5, 0);
            gbc_btnEditDbId.gridx = 3;
            gbc_btnEditDbId.gridy = 0;
            upperPanel.add(btnEditDbId, gbc_btnEditDbId);
            btnEditDbId.addActionListener(actionListener);
        }

        // Transfer set stuff
        {
            final JLabel lblObjectTransfer = new JLabel(GuiTools.getFormattedLabel("ObjectTransferSetLabel"));
            GridBagConstraints lblObjectTransferConstraints = new GridBagConstraints();
            lblObjectTransferConstraints.anchor = GridBagConstraints.WEST;
            lblObjectTransferConstraints.insets = new Insets(0, 0, 5, 5);
            lblObjectTransferConstraints.gridx = 0;
            lblObjectTransferConstraints.gridy = 1;
            upperPanel.add(lblObjectTransfer, lblObjectTransferConstraints);
        }
        {
            // A change of transfer set refreshes the summary email and then the generate-time list
            // for the newly selected wrapper.
            comboTransferset = new JComboBox()
            {
                @Override
                protected void selectedItemChanged()
                {
                    updateSummaryEmail();
                    updateGeneratedTimeField((ComboBoxObject) comboTransferset.getSelectedItem());
                    super.selectedItemChanged();
                }
            };
            GridBagConstraints comboOjbectTransferConstraints = new GridBagConstraints();
            comboOjbectTransferConstraints.fill = GridBagConstraints.HORIZONTAL;
            comboOjbectTransferConstraints.insets = new Insets(0, 0, 5, 5);
            comboOjbectTransferConstraints.gridx = 1;
            comboOjbectTransferConstraints.gridy = 1;
            upperPanel.add(comboTransferset, comboOjbectTransferConstraints);
        }
        //browser button for transferset
        {
            ImageIcon browseImage = new ImageIcon(InteractiveTaskCreator.class.getResource("/com/torlavex/cm/resource/images/smallStartQuery.gif"));
            btnBroweTransferSet = new JButton(browseImage);
            btnBroweTransferSet.setMargin(new Insets(1, 1, 1, 1));
            btnBroweTransferSet.addActionListener(actionListener);
            GridBagConstraints gbc_btnBroseTransferSet = new GridBagConstraints();
            gbc_btnBroseTransferSet.insets = new Insets(0, 0, 5, 5);
            gbc_btnBroseTransferSet.gridx = 2;
            gbc_btnBroseTransferSet.gridy = 1;
            upperPanel.add(btnBroweTransferSet, gbc_btnBroseTransferSet);
        }
        // button edit transfer set button
        {
            ImageIcon editIcon = new ImageIcon(InteractiveTaskCreator.class.getResource("/com/torlavex/cm/resource/images/transferSetPropertiesIcon.png"));
            btnEditTransferSet = new JButton(editIcon);
            btnEditTransferSet.setMargin(new Insets(1, 1, 1, 1));
            GridBagConstraints button = new GridBagConstraints();
            button.insets = new Insets(0, 0, 5, 0);
            button.gridx = 3;
            button.gridy = 1;
            upperPanel.add(btnEditTransferSet, button);
            btnEditTransferSet.addActionListener(actionListener);
        }

        // Last generate time
        {
            final JLabel lblLastGenerateTime = new JLabel(GuiTools.getFormattedLabel("DCM_GENERATE_LAST_GENERATE_TIME_LABEL"));
            GridBagConstraints lblLastGenerateTimeConstraints = new GridBagConstraints();
            lblLastGenerateTimeConstraints.anchor = GridBagConstraints.WEST;
            lblLastGenerateTimeConstraints.insets = new Insets(0, 0, 5, 5);
            lblLastGenerateTimeConstraints.gridx = 0;
            lblLastGenerateTimeConstraints.gridy = 2;
            upperPanel.add(lblLastGenerateTime, lblLastGenerateTimeConstraints);

            // A plain combo with no hooks; only getSelectedTime and enableButtonStatus read its
            // selection.
            comboGenerateTime = new JComboBox();
            GridBagConstraints comboLastGenerateTimeConstraints = new GridBagConstraints();

            comboLastGenerateTimeConstraints.fill = GridBagConstraints.HORIZONTAL;
            comboLastGenerateTimeConstraints.insets = new Insets(0, 0, 5, 5);
            comboLastGenerateTimeConstraints.gridx = 1;
            comboLastGenerateTimeConstraints.gridy = 2;
            upperPanel.add(comboGenerateTime, comboLastGenerateTimeConstraints);
        }
        // Wait-for-receive check box
        {
            // updateGenerateConfigurationPane sets both the enabled state and the initial
            // selection of this check box from the definition's attributes.
            chckbxWaitForReceive = new JCheckBox(GuiTools.getLabel("DCM_GENERATE_RECEIVE_LOCK_LABEL"));
            GridBagConstraints chckbxWaitForReceiveConstraints = new GridBagConstraints();
            chckbxWaitForReceiveConstraints.gridwidth = 3;
            chckbxWaitForReceiveConstraints.anchor = GridBagConstraints.WEST;
            chckbxWaitForReceiveConstraints.insets = new Insets(0, 0, 5, 5);
            chckbxWaitForReceiveConstraints.gridx = 1;
            chckbxWaitForReceiveConstraints.gridy = 3;
            upperPanel.add(chckbxWaitForReceive, chckbxWaitForReceiveConstraints);
        }
        //
        // Database Configuration
        //
        JPanel databaseConfigPanel = new JPanel();
        {
            databaseConfigPanel.setBorder(new TitledBorder(GuiTools.getLabel("DCM_GENERATE_CONFIGURATION_LABEL")));
            GridBagConstraints databaseConfigPanelConstraints = new GridBagConstraints();
            // Spans all four columns of row 4 and fills both directions, so it takes the panel's
            // extra space.
            databaseConfigPanelConstraints.gridwidth = 4;
            databaseConfigPanelConstraints.fill = GridBagConstraints.BOTH;
            databaseConfigPanelConstraints.gridx = 0;
            databaseConfigPanelConstraints.gridy = 4;
            upperPanel.add(databaseConfigPanel, databaseConfigPanelConstraints);

            // Two real columns plus a zero-width trailing column and row whose Double.MIN_VALUE
            // weight absorbs leftover space.
            GridBagLayout databasePanelLayout = new GridBagLayout();
            databasePanelLayout.columnWidths = new int[]
            {
                0, 0, 0
            };
            databasePanelLayout.rowHeights = new int[]
            {
                0, 0, 0, 0, 0, 0, 0, 0, 0
            };
            databasePanelLayout.columnWeights = new double[]
            {
                0.0, 1.0, Double.MIN_VALUE
            };
            databasePanelLayout.rowWeights = new double[]
            {
                0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, Double.MIN_VALUE
            };
            databaseConfigPanel.setLayout(databasePanelLayout);

            final JLabel lblTransferMode = new JLabel(GuiTools.getFormattedLabel("DCM_TRANSFER_MODE_LABEL"));
            GridBagConstraints lblTransferModeConstraints = new GridBagConstraints();
            lblTransferModeConstraints.anchor = GridBagConstraints.WEST;
            lblTransferModeConstraints.insets = new Insets(5, 5, 5, 5);
            lblTransferModeConstraints.gridx = 0;
            lblTransferModeConstraints.gridy = 0;
            databaseConfigPanel.add(lblTransferMode, lblTransferModeConstraints);
        }
        {

            // The mode value and the refresh button share one row; the horizontal glue pushes the
            // button to the right edge.
            lblModeValue = new JLabel();
            // Horizontal box holding the mode value and a refresh button
            JPanel vBox = new JPanel();
            vBox.setLayout(new BoxLayout(vBox, BoxLayout.X_AXIS));
            vBox.add(lblModeValue);
            vBox.add(Box.createHorizontalGlue());
            ImageIcon refreshIcon = new ImageIcon(InteractiveTaskCreator.class.getResource("/com/torlavex/cm/resource/images/refreshExplorer.gif"));
            btnRefresh = new JButton(refreshIcon);
            btnRefresh.setMargin(new Insets(1, 1, 1, 1));
            btnRefresh.setToolTipText(GuiTools.getLabel("RefreshButton"));
            btnRefresh.addActionListener(actionListener);
            vBox.add(btnRefresh);

            GridBagConstraints lblTransferModeValueConstraints = new GridBagConstraints();
            lblTransferModeValueConstraints.insets = new Insets(0, 0, 5, 5);
            lblTransferModeValueConstraints.anchor = GridBagConstraints.WEST;
            lblTransferModeValueConstraints.fill = GridBagConstraints.HORIZONTAL;
            lblTransferModeValueConstraints.gridx = 1;
            lblTransferModeValueConstraints.gridy = 0;
            databaseConfigPanel.add(vBox, lblTransferModeValueConstraints);
        }
        {
            final JLabel lblDatabasePath = new JLabel(GuiTools.getFormattedLabel("DCM_DATABASE_PATH_LABEL"));
            GridBagConstraints lblDatabasePathConstraints = new GridBagConstraints();
            lblDatabasePathConstraints.anchor = GridBagConstraints.WEST;
            lblDatabasePathConstraints.insets = new Insets(0, 5, 5, 5);
            lblDatabasePathConstraints.gridx = 0;
            lblDatabasePathConstraints.gridy = 1;
            databaseConfigPanel.add(lblDatabasePath, lblDatabasePathConstraints);
        }
        {
            txtDatabsePath = new JTextField();
            txtDatabsePath.setEditable(false);
            // The read-only fields use the button background colour to set them apart from
            // editable input.
            txtDatabsePath.setBackground(UIManager.getColor("Button.background"));
            GridBagConstraints databasePathTxtConstraints = new GridBagConstraints();
            databasePathTxtConstraints.insets = new Insets(0, 0, 5, 5);
            databasePathTxtConstraints.fill = GridBagConstraints.HORIZONTAL;
            databasePathTxtConstraints.gridx = 1;
            databasePathTxtConstraints.gridy = 1;
            databaseConfigPanel.add(txtDatabsePath, databasePathTxtConstraints);
            txtDatabsePath.setColumns(10);
        }
        {
            // Sits in column 1 of row 2 with no caption in column 0; its own label text carries
            // the meaning.
            lblDataCompression = new JLabel("-");
            GridBagConstraints dataCompressionLblConstraints = new GridBagConstraints();
            dataCompressionLblConstraints.anchor = GridBagConstraints.WEST;
            dataCompressionLblConstraints.insets = new Insets(0, 0, 5, 0);
            dataCompressionLblConstraints.gridx = 1;
            dataCompressionLblConstraints.gridy = 2;
            databaseConfigPanel.add(lblDataCompression, dataCompressionLblConstraints);
        }
        {
            final JLabel lblTransferPath = new JLabel(GuiTools.getFormattedLabel("DCM_TRANSFER_PATH_LABEL"));
            GridBagConstraints lblTransferPathConstraints = new GridBagConstraints();
            lblTransferPathConstraints.anchor = GridBagConstraints.WEST;
            lblTransferPathConstraints.insets = new Insets(0, 5, 5, 5);
            lblTransferPathConstraints.gridx = 0;
            lblTransferPathConstraints.gridy = 3;
            databaseConfigPanel.add(lblTransferPath, lblTransferPathConstraints);
        }
        {
            txtTansferPath = new JTextField();
            txtTansferPath.setEditable(false);
            txtTansferPath.setBackground(UIManager.getColor("Button.background"));
            GridBagConstraints txtTransferPathConstraints = new GridBagConstraints();
            txtTransferPathConstraints.insets = new Insets(0, 0, 5, 5);
            txtTransferPathConstraints.fill = GridBagConstraints.HORIZONTAL;
            txtTransferPathConstraints.gridx = 1;
            txtTransferPathConstraints.gridy = 3;
            databaseConfigPanel.add(txtTansferPath, txtTransferPathConstraints);
            txtTansferPath.setColumns(10);
        }
        {
            // Row 4 holds "using", host and platform side by side; the value columns 1, 3 and 5
            // share the extra width equally.
            JPanel subPanel = new JPanel();
            GridBagConstraints subPanelConstraints = new GridBagConstraints();
            subPanelConstraints.fill = GridBagConstraints.HORIZONTAL;
            subPanelConstraints.insets = new Insets(0, 0, 5, 5);
            subPanelConstraints.gridx = 1;
            subPanelConstraints.gridy = 4;
            databaseConfigPanel.add(subPanel, subPanelConstraints);
            GridBagLayout gbl_subPanel = new GridBagLayout();
            gbl_subPanel.columnWidths = new int[]
            {
                0, 0, 0, 0, 0, 0
            };
            gbl_subPanel.rowHeights = new int[]
            {
                0, 0
            };
            gbl_subPanel.columnWeights = new double[]
            {
                0.0, 1.0, 0.0, 1.0, 0.0, 1.0
            };
            gbl_subPanel.rowWeights = new double[]
            {
                1.0, Double.MIN_VALUE
            };
            subPanel.setLayout(gbl_subPanel);

            final JLabel lblUsing = new JLabel(GuiTools.getFormattedLabel("DCM_GENERATE_USING_LABEL"));
            GridBagConstraints lblUsingConstraints = new GridBagConstraints();
            lblUsingConstraints.anchor = GridBagConstraints.EAST;
            lblUsingConstraints.insets = new Insets(0, 0, 0, 5);
            lblUsingConstraints.gridx = 0;
            lblUsingConstraints.gridy = 0;
            subPanel.add(lblUsing, lblUsingConstraints);

            txtUsing = new JTextField();
            txtUsing.setEditable(false);
            txtUsing.setBackground(UIManager.getColor("Button.background"));
            GridBagConstraints txtUsingConstraints = new GridBagConstraints();
            txtUsingConstraints.insets = new Insets(0, 0, 0, 5);
            txtUsingConstraints.fill = GridBagConstraints.HORIZONTAL;
            txtUsingConstraints.gridx = 1;
            txtUsingConstraints.gridy = 0;
            subPanel.add(txtUsing, txtUsingConstraints);
            txtUsing.setColumns(10);

            final JLabel lblHostname = new JLabel(GuiTools.getFormattedLabel("DCM_HOSTNAME_LABEL"));
            GridBagConstraints lblHostnameConstraints = new GridBagConstraints();
            lblHostnameConstraints.anchor = GridBagConstraints.EAST;
            lblHostnameConstraints.insets = new Insets(0, 0, 0, 5);
            lblHostnameConstraints.gridx = 2;
            lblHostnameConstraints.gridy = 0;
            subPanel.add(lblHostname, lblHostnameConstraints);

            txtHost = new JTextField();
            txtHost.setEditable(false);
            txtHost.setBackground(UIManager.getColor("Button.background"));
            GridBagConstraints txtHostNameConstraints = new GridBagConstraints();
            txtHostNameConstraints.insets = new Insets(0, 0, 0, 5);
            txtHostNameConstraints.fill = GridBagConstraints.HORIZONTAL;
            txtHostNameConstraints.gridx = 3;
            txtHostNameConstraints.gridy = 0;
            subPanel.add(txtHost, txtHostNameConstraints);
            txtHost.setColumns(10);

            final JLabel lblPlatform = new JLabel(GuiTools.getFormattedLabel("DCM_PLATFORM_LABEL"));
            GridBagConstraints lblPlatformConstraints = new GridBagConstraints();
            lblPlatformConstraints.anchor = GridBagConstraints.EAST;
            lblPlatformConstraints.insets = new Insets(0, 0, 0, 5);
            lblPlatformConstraints.gridx = 4;
            lblPlatformConstraints.gridy = 0;
            subPanel.add(lblPlatform, lblPlatformConstraints);

            txtPlatform = new JTextField();
            txtPlatform.setEditable(false);
            txtPlatform.setBackground(UIManager.getColor("Button.background"));
            GridBagConstraints txtPlatformConstraints = new GridBagConstraints();
            txtPlatformConstraints.fill = GridBagConstraints.HORIZONTAL;
            txtPlatformConstraints.gridx = 5;
            txtPlatformConstraints.gridy = 0;
            subPanel.add(txtPlatform, txtPlatformConstraints);
            txtPlatform.setColumns(10);
        }
        {
            final JLabel lblCcmHome = new JLabel(GuiTools.getFormattedLabel("DCM_CCM_HOME_LABEL"));
            GridBagConstraints lblCcmHomeConstraints = new GridBagConstraints();
            lblCcmHomeConstraints.anchor = GridBagConstraints.WEST;
            lblCcmHomeConstraints.insets = new Insets(0, 5, 5, 5);
            lblCcmHomeConstraints.gridx = 0;
            lblCcmHomeConstraints.gridy = 5;
            databaseConfigPanel.add(lblCcmHome, lblCcmHomeConstraints);
        }
        {
            txtccmHome = new JTextField();
            txtccmHome.setEditable(false);
            txtccmHome.setBackground(UIManager.getColor("Button.background"));
            GridBagConstraints txtCcmHomeConstraints = new GridBagConstraints();
            txtCcmHomeConstraints.insets = new Insets(0, 0, 5, 5);
            txtCcmHomeConstraints.fill = GridBagConstraints.HORIZONTAL;
            txtCcmHomeConstraints.gridx = 1;
            txtCcmHomeConstraints.gridy = 5;
            databaseConfigPanel.add(txtccmHome, txtCcmHomeConstraints);
            txtccmHome.setColumns(10);
        }
        {
            // Column 1 of row 6, again with no caption; updateGenerateConfigurationPane fills its
            // text.
            lblPerformAutomaticReceive = new JLabel("-");
            GridBagConstraints performAutoReceiveConstrains = new GridBagConstraints();
            performAutoReceiveConstrains.anchor = GridBagConstraints.WEST;
            performAutoReceiveConstrains.insets = new Insets(0, 0, 5, 0);
            performAutoReceiveConstrains.gridx = 1;
            performAutoReceiveConstrains.gridy = 6;
            databaseConfigPanel.add(lblPerformAutomaticReceive, performAutoReceiveConstrains);
        }
        {
            // The summary row uses a zero bottom inset because it is the last row of the panel.
            final JLabel lblSendSummary = new JLabel(GuiTools.getFormattedLabel("DCM_GENERATE_SEND_SUMMARY_LABEL"));
            GridBagConstraints lblSendSummaryConstraints = new GridBagConstraints();
            lblSendSummaryConstraints.anchor = GridBagConstraints.WEST;
            lblSendSummaryConstraints.insets = new Insets(0, 5, 0, 5);
            lblSendSummaryConstraints.gridx = 0;
            lblSendSummaryConstraints.gridy = 7;
            databaseConfigPanel.add(lblSendSummary, lblSendSummaryConstraints);

            txtSendSummary = new JTextField();
            txtSendSummary.setEditable(false);
            txtSendSummary.setBackground(UIManager.getColor("Button.background"));
            GridBagConstraints txtSendSummaryConstraints = new GridBagConstraints();
            txtSendSummaryConstraints.insets = new Insets(0, 0, 5, 5);
            txtSendSummaryConstraints.fill = GridBagConstraints.HORIZONTAL;
            txtSendSummaryConstraints.gridx = 1;
            txtSendSummaryConstraints.gridy = 7;
            databaseConfigPanel.add(txtSendSummary, txtSendSummaryConstraints);
            txtSendSummary.setColumns(10);
        }

        return upperPanel;
    }

    //
    // Update the various fields on the Configuration Pane. This is mostly done when a different DB ID definition is selected.
    //
    private void updateGenerateConfigurationPane()
    {
        // With no database selected, the edit and browse buttons are disabled and the fields keep
        // their old values. Otherwise the attributes are read on a worker and written to the
        // fields.
        Object databaseDef = comboDbId.getSelectedItem();

        if (databaseDef == null)
        {
            btnEditDbId.setEnabled(false);
            btnBroweTransferSet.setEnabled(false);
            return;
        }
        else
        {
            final ClientDcmDatabaseDefinition database = (ClientDcmDatabaseDefinition) (((ComboBoxObject) databaseDef).clientObject);
            btnEditDbId.setEnabled(true);
            btnBroweTransferSet.setEnabled(true);

            CcmSwingWorker<List<Object>> worker = new CcmSwingWorker<List<Object>>(getBusyIndicator(),
                    getErrorSupport())
            {
                @Override
                protected List<Object> doInBackground() throws CcmException
                {
                    // Exactly ten values are added, always in the same order: mode, db path,
                    // transfer path, host, platform, ccm home, zip, auto receive, receive async
                    // and wait. updateInterface reads them back in that order.
                    List<Object> result = Factories.arrayList();

                    result.add(getStringAttributeValue(database, "transfer_mode"));
                    result.add(getStringAttributeValue(database, "db_path"));
                    result.add(getStringAttributeValue(database, "xfer_path"));
                    result.add(getStringAttributeValue(database, "host"));

                    // An empty os value is passed through unchanged; otherwise it is replaced by
                    // its localized text from the platform mapping.
                    String plaformAttr = getStringAttributeValue(database, "os");

                    if (JavaUtils.isEmpty(plaformAttr))
                    {
                        result.add(plaformAttr);
                    }
                    else
                    {
                        Map<String, String> platformmapping = ClientDcmDatabaseDefinition.getPlatformLocalizationMapping();
                        result.add(platformmapping.get(plaformAttr));
                    }
                    result.add(getStringAttributeValue(database, "ccm_home"));
                    // These are Boolean values from getBooleanAttributeValue, so a missing
                    // attribute reads as false.
                    result.add(getBooleanAttributeValue(database, "zip"));
                    result.add(getBooleanAttributeValue(database, "auto_receive"));
                    result.add(getBooleanAttributeValue(database, "receive_async"));
                    result.add(getBooleanAttributeValue(database, "wait"));
                    return result;
                }

                @Override
                protected void updateInterface(List<Object> result)
                {
                    String useingHost = "", platform = "";
                    boolean faultTollerant = false;
                    boolean asyncronous = false;

                    Iterator<Object> iterator = result.iterator();
                    // Each iterator.next() consumes one entry of the list built in doInBackground,
                    // so the reads must stay in the same order as the adds.
                    String mode = iterator.next().toString();
                    // The raw mode is both parsed to the enum for the switch and looked up in the
                    // localization map for display.
                    DcmDatabaseInformation.TransferMode transferMode = DcmDatabaseInformation.TransferMode.valueOfAttribute(mode);
                    Map<String, String> modeMapping = ClientDcmDatabaseDefinition.getTransferModeLocalizationMapping();
                    String modeValue = modeMapping.get(mode);
                    lblModeValue.setText(modeValue);
                    txtDatabsePath.setText(iterator.next().toString());
                    txtTansferPath.setText(iterator.next().toString());
                    // REMOTE_COPY, FTP and USER_DEFINED show mode, host and platform. Every other
                    // mode still consumes the host and platform entries to keep the iterator
                    // aligned, and blanks those fields.
                    switch (transferMode)
                    {
                    case REMOTE_COPY:
                    case FTP:
                    case USER_DEFINED:
                        txtUsing.setText(modeValue);
                        useingHost = iterator.next().toString();
                        platform = iterator.next().toString();
                        txtHost.setText(useingHost);
                        txtPlatform.setText(platform);
                        break;

                    default:
                        useingHost = iterator.next().toString();
                        platform = iterator.next().toString();
                        txtUsing.setText("");
                        txtHost.setText("");
                        txtPlatform.setText("");
                        break;
                    }
                    // Sixth entry: ccm_home.
                    txtccmHome.setText(iterator.next().toString());
                    Object dataCompress = iterator.next();
                    // The zip flag picks the ENABLED or DISABLED variant of the compression label.
                    if (dataCompress instanceof Boolean && (Boolean) dataCompress)
                    {
                        lblDataCompression.setText(GuiTools.getLabel("DCM_GENERATE_COMPRESSION_LABEL", ENABLED));
                    }
                    else
                    {
                        lblDataCompression.setText(GuiTools.getLabel("DCM_GENERATE_COMPRESSION_LABEL", DISABLED));
                    }
                    // The auto_receive and receive_async entries are both consumed before either
                    // is tested.
                    Object performAutoReceive = iterator.next();
                    Object receiveInBG = iterator.next();
                    if (performAutoReceive instanceof Boolean && ((Boolean) performAutoReceive))
                    {
                        faultTollerant = true;
                    }
                    if (receiveInBG instanceof Boolean && ((Boolean) receiveInBG))
                    {
                        asyncronous = true;
                    }
                    // With automatic receive on, mode, host and platform are shown whatever the
                    // transfer mode, and the tenth entry, wait, is read only here to preset the
                    // check box.
                    if (faultTollerant)
                    {
                        txtUsing.setText(modeValue);
                        txtHost.setText(useingHost);
                        txtPlatform.setText(platform);
                        chckbxWaitForReceive.setEnabled(true);
                        Object wait = iterator.next();
                        if (wait instanceof Boolean && ((Boolean) wait))
                        {
                            chckbxWaitForReceive.setSelected(true);
                        }
                        else
                        {
                            chckbxWaitForReceive.setSelected(false);
                        }
                        if (asyncronous)
                        {
                            // Background receive selects the ENABLED_IN_BG label variant;
                            // otherwise ENABLED is used.
                            lblPerformAutomaticReceive.setText(GuiTools.getLabel("DCM_GENERATE_AUTO_RECEIVE_LABEL", ENABLED_IN_BG));
                        }
                        else
                        {
                            lblPerformAutomaticReceive.setText(GuiTools.getLabel("DCM_GENERATE_AUTO_RECEIVE_LABEL", ENABLED));
                        }
                    }
                    else
                    {
                        // The check box keeps whatever selection it had, and performGenerate
                        // ignores it while it is disabled.
                        chckbxWaitForReceive.setEnabled(false);
                        lblPerformAutomaticReceive.setText(GuiTools.getLabel("DCM_GENERATE_AUTO_RECEIVE_LABEL", DISABLED));
                    }
                }
            };
            worker.execute();
        }
    }

    //
    // Extract the specified attribute value from the given ClientDcmDatabaseDefinition object and return it as a String.
    //
    private String getStringAttributeValue(ClientDcmDatabaseDefinition definition, String attribute) throws CcmException
    {
        // A null attribute becomes "", so the callers can call toString and setText without null
        // checks.
        Object object = definition.getAttributeValue(attribute);
        if (object != null)
        {
            return object.toString();
        }
        return "";
    }

    //
    // Extract the specified attribute value from the given ClientDcmDatabaseDefinition object and return it as a Boolean.
    //
    private Boolean getBooleanAttributeValue(ClientDcmDatabaseDefinition definition,
            String attribute) throws CcmException
    {
        // A Boolean is returned as is and any other value is parsed from its text; null yields
        // false.
        Object object = definition.getAttributeValue(attribute);
        if (object != null)
        {
            if (object instanceof Boolean)
            {
                return (Boolean) object;
            }
            else
            {
                // Boolean.parseBoolean ignores case, so "TRUE" gives true, while "yes" or "1" give
                // false.
                return Boolean.parseBoolean(object.toString());
            }
        }
        return false;
    }

    //
    // Convert a list of generic ClientObjects to a list of ComboBoxObjects.
    //
    private List<ComboBoxObject> getComboBoxObject(List<? extends ClientObject> in)
    {
        // Wraps each client object in a new ComboBoxObject, keeping the input order.
        List<ComboBoxObject> returnList = Factories.arrayList();
        for (ClientObject item : in)
        {
            returnList.add(new ComboBoxObject(item));
        }
        return returnList;
    }

    //
    // *********************************************************************************************
    // JComboBox Objects
    // *********************************************************************************************
    //
    private class ComboBoxObject
    {
        /**
         * The wrapper exists so the combos display names through toString and compare entries by
         * the wrapped client object.
         */
        private final ClientObject clientObject;

        ComboBoxObject(ClientObject clientObject)
        {
            this.clientObject = clientObject;
        }

        /**
         * Callers cast the result to ClientDcmDatabaseDefinition or ClientTransferSet according to
         * the combo it came from.
         */
        public ClientObject getClientObject()
        {
            return clientObject;
        }

        /**
         * Two wrappers are equal when their client objects are equal; this is what lets the browse
         * and restore code find an existing entry.
         */
        @Override
        public boolean equals(Object obj)
        {
            if (obj instanceof ComboBoxObject)
            {
                return clientObject.equals(((ComboBoxObject) obj).clientObject);
            }
            // Any object that is not a wrapper falls back to identity, so comparing with a label
            // string such as "never" gives false.
            return super.equals(obj);
        }

        /**
         * Supplies the text the combos display. It is also the transfer-set name passed to
         * getGenerateTimes.
         */
        @Override
        public String toString()
        {
            try
            {
                return clientObject.getDisplayName();
            }
            catch (CcmException e)
            {
                getErrorSupport().reportError(e);
                // If the display name cannot be read, the error is reported and "cv = " followed
                // by the object ID is shown instead.
                return "cv = " + clientObject.getObjectID();
            }
        }

    }

    //
    // *********************************************************************************************
    // Operation Progress Dialog
    // *********************************************************************************************
    //
    private static class DcmGenerateProgressDialog extends ProgressDialog implements MessageListener
    {
        /**
         * Receives messages from the running generate command and shows each one as the current
         * progress text.
         */
        @Override
        public void messageReceived(String message)
        {
            setProgressText(message);
        }
    }

    //
    // *********************************************************************************************
    // Button Listeners
    // *********************************************************************************************
    //
    private class ButtonActionListener implements ActionListener
    {

        /**
         * Exactly one branch runs per event, chosen by comparing the source with each button
         * field.
         */
        @Override
        public void actionPerformed(ActionEvent event)
        {
            if (event.getSource() == btnBrowseDbId) { // Browse for db_id.
                // The Select Dialog.
                ClientDcmDatabaseDefinition clientDcmDefinition = getDatabaseDefinitionFromSelectDialog();
                if (clientDcmDefinition == null) return;
                // The database chosen in the select dialog is wrapped so it can be compared with
                // the wrappers already in the combo.
                ComboBoxObject toSetIntheList = new ComboBoxObject(clientDcmDefinition);
                int number = comboDbId.getModel().getSize();
                // An empty combo gets the new entry, which is selected, and then populateData
                // reloads everything. The selection is kept only if the database is among the
                // valid definitions the reload returns.
                if (number == 0)
                {
                    comboDbId.addItem(toSetIntheList);
                    ((DefaultComboBoxModel<?>) comboDbId.getModel()).setSelectedItem(toSetIntheList);
                    populateData();
                }
                else
                {
                    // A linear search by equals; when the database is already listed, the code
                    // only selects it and returns, with no reload.
                    for (int i = 0; i < number; i++)
                    {
                        if (comboDbId.getModel().getElementAt(i).equals(toSetIntheList))
                        {
                            comboDbId.setSelectedIndex(i);
                            return;
                        }
                    }
                    // A database not yet listed is added, selected and followed by a full reload,
                    // as in the empty case.
                    comboDbId.addItem(toSetIntheList);
                    comboDbId.getModel().setSelectedItem(toSetIntheList);
                    populateData();
                }
            }
            else if (event.getSource() == btnEditDbId)
            {
                try
                {
                    // Opens the properties view for the selected database definition; this button
                    // is disabled while no database is selected.
                    CcmActionSet.getAction(ShowPropertiesAction.class).performAction((ClientCmObject) (((ComboBoxObject) comboDbId.getSelectedItem()).clientObject));
                }
                catch (UnknownActionException e)
                {
                    // If the properties action cannot be found, the message goes to the status
                    // line.
                    getStatusLine().showMessage(e.getMessage());
                }
            }
            else if (event.getSource() == btnBroweTransferSet)
            { //Browse for Transfer Set.
                // A transfer set chosen here is added only to the combo, not to map, so the next
                // change of database or reload replaces the list again.
                ClientTransferSet transferSet = getTransferSetFromSelectDialog();
                if (transferSet == null) return;
                ComboBoxObject toSetIntheList = new ComboBoxObject(transferSet);
                int number = comboTransferset.getModel().getSize();
                if (number == 0)
                {
                    comboTransferset.addItem(toSetIntheList);
                    comboTransferset.getModel().setSelectedItem(toSetIntheList);
                    // The edit button is enabled because a transfer set is now selected;
                    // updateTransfersetField may disable it again later.
                    btnEditTransferSet.setEnabled(true);
                }
                else
                {
                    for (int i = 0; i < number; i++)
                    {
                        if (comboTransferset.getModel().getElementAt(i).equals(toSetIntheList))
                        {
                            comboTransferset.setSelectedIndex(i);
                            return;
                        }
                    }
                    comboTransferset.addItem(toSetIntheList);
                    comboTransferset.getModel().setSelectedItem(toSetIntheList);
                    btnEditTransferSet.setEnabled(true);
                }
                // Refreshes the email explicitly as well, for the case where the chosen set was
                // already selected and no change fired.
                updateSummaryEmail();
            }
            else if (event.getSource() == btnEditTransferSet)
            {
                try
                {
                    // Nothing happens when no transfer set is selected; the return skips the rest
                    // of the branch.
                    if (comboTransferset.getSelectedItem() != null)
                    {
                        CcmActionSet.getAction(ShowPropertiesAction.class).performAction((ClientCmObject) (((ComboBoxObject) comboTransferset.getSelectedItem()).clientObject));
                    }
                    return;
                }
                catch (UnknownActionException e)
                {
                    getStatusLine().showMessage(e.getMessage());
                }
            }
            else if (event.getSource() == btnGenerate)
            {
                // Relies on enableButtonStatus having enabled Generate only when a database and a
                // transfer set are selected; both are unwrapped and cast for performGenerate.
                ComboBoxObject dbiObject = (ComboBoxObject) comboDbId.getSelectedItem();
                ComboBoxObject transferSetObj = (ComboBoxObject) comboTransferset.getSelectedItem();
                performGenerate((ClientDcmDatabaseDefinition) dbiObject.getClientObject(),
                        (ClientTransferSet) transferSetObj.getClientObject());
            }
            else if (event.getSource() == btnPreview)
            {
                // Uses the same selections as Generate, but opens the preview pane instead of
                // running the command.
                ComboBoxObject dbiObject = (ComboBoxObject) comboDbId.getSelectedItem();
                ComboBoxObject transferSetObj = (ComboBoxObject) comboTransferset.getSelectedItem();
                performGeneratePreview((ClientDcmDatabaseDefinition) dbiObject.getClientObject(),
                        (ClientTransferSet) transferSetObj.getClientObject());
            }
            else if (event.getSource() == btnCancel)
            {
                // Disposes the window and then runs cleanupPane, which resets the singleton state
                // for the next showDialog.
                frame.dispose();
                cleanupPane();
            }
            else if (event.getSource() == btnRefresh)
            {
                // Re-reads the selected database's attributes on a worker and re-reads the email.
                // The generate-time list is not reloaded.
                updateGenerateConfigurationPane();
                updateSummaryEmail();
            }

        }
    }

    //
    // Enable or disable buttons depending upon if mandatory fields have been selected.
    //
    private void enableButtonStatus()
    {
        // Generate and Preview need a selection in all three combos. It is called after the
        // transfer-set list is emptied and after each generate-time reload.
        boolean status = ((comboDbId.getSelectedItem() != null)
                && (comboTransferset.getSelectedItem() != null) && (comboGenerateTime.getSelectedItem() != null));
        btnGenerate.setEnabled(status);
        btnPreview.setEnabled(status);
    }

    //
    // *********************************************************************************************
    // Select Dialog
    // *********************************************************************************************
    //

    private ClientDcmDatabaseDefinition getDatabaseDefinitionFromSelectDialog()
    {
        // The Select Dialog.
        QueryHelper queryHelper = new QueryHelper(QueryType.DATABASE_DEFINITION_QUERY);
        // The select dialog opens with this single clause and runs the query at once (RUN_QUERY).
        QueryClause clause = new QueryClause("%all", "=", "");
        queryHelper.setQueryClauses(Arrays.asList(clause));

        String dialogTitle = GuiTools.getLabel("SelectDcmDefDialogTitle");

        // The override makes a selection eligible only when every chosen definition's DB ID is
        // among the valid generate IDs, the same rule populateData uses.
        SelectDialog<ClientDcmDatabaseDefinition> selectDB = new SelectDialog<ClientDcmDatabaseDefinition>()
        {
            @Override
            protected boolean objectsAreEligibleForSelection(
                    Collection<? extends ClientDcmDatabaseDefinition> objs) throws CcmException
            {
                for (ClientDcmDatabaseDefinition obj : objs)
                {
                    // The valid-ID list is fetched again for each object checked.
                    if (!CcmClient.getDBCache().getValidGenerateDCMIds().contains(obj.getDbID()))
                    {
                        return false;
                    }
                }
                return true;
            }
        };

        // Single selection mode; the string arguments are property keys for the attribute lists,
        // column sizes and dialog size, and the two constants give the available display
        // attributes.
        int result = selectDB.showDialog(this, dialogTitle, null,
                QueryType.DATABASE_DEFINITION_QUERY, queryHelper,
                SelectDialog.StartQueryMode.RUN_QUERY, null, SelectDialog.SelectionMode.SINGLE,
                "ccm.select.dcm_def.attributes.all",
                ClientDcmDatabaseDefinition.OBJECTVIEW_AVAILABLE_DISPLAY_ATTRIBUTES,
                "ccm.select.dcm_def.attributes.dcm",
                "ccm.select.dcm_def.attributes.default",
                ClientDcmDatabaseDefinition.DEFAULT_AVAILABLE_DISPLAY_ATTRIBUTES,
                "db.user.select.dcm_def.attributes",
                "db.user.select.dcm_def.additionalproperties",
                "user.select.dcm_def.column.sizes",
                "ccm.select.dcm_def.dialog.width",
                "ccm.select.dcm_def.dialog.height");

        // Returns the chosen definition on OK and null on any other result; the browse handler
        // then does nothing.
        if (result == SelectDialog.OK_PRESSED)
        {
            // Single selection mode, so only the first object is needed.
            return selectDB.getSelectedObjects().iterator().next();
        }
        else
        {
            return null;
        }
    }

    private ClientTransferSet getTransferSetFromSelectDialog()
    {
        // The Select Dialog.
        QueryHelper queryHelper = new QueryHelper(QueryType.TRANSFER_SET_QUERY);
        // Same query setup as for database definitions, but for transfer sets.
        QueryClause clause = new QueryClause("%all", "=", "");
        queryHelper.setQueryClauses(Arrays.asList(clause));
        String dialogTitle = GuiTools.getLabel("SelectTransfersetDialogTitle");
        // A plain SelectDialog with no eligibility override, so any transfer set can be picked,
        // including one not linked to the selected database.
        SelectDialog<ClientTransferSet> selectTransfer = new SelectDialog<ClientTransferSet>();
        int result = selectTransfer.showDialog(this, dialogTitle, null,
                QueryType.TRANSFER_SET_QUERY, queryHelper, SelectDialog.StartQueryMode.RUN_QUERY,
                null, SelectDialog.SelectionMode.SINGLE,
                "ccm.selecttranferset.addrelease.attributes.all",
                ClientTransferSet.DEFAULT_AVAILABLE_DISPLAY_ATTRIBUTES,
                "ccm.selecttranferset.addrelease.attributes.dcm",
                "ccm.selecttranferset.comparepr.attributes.default",
                ClientTransferSet.DEFAULT_AVAILABLE_DISPLAY_ATTRIBUTES,
                "db.user.selecttransferset.attributes",
                "db.user.selecttransferset.additionalproperties",
                "user.selecttransferset.column.sizes",
                "ccm.selecttransferset.dialog.width",
                "ccm.selecttransferset.dialog.height");
        // Returns the chosen transfer set on OK and null otherwise, which the browse handler
        // treats as a cancel.
        if (result == SelectDialog.OK_PRESSED)
        {
            // Single selection mode, so only the first object is needed.
            return selectTransfer.getSelectedObjects().iterator().next();
        }
        else
        {
            return null;
        }
    }

    //
    // *********************************************************************************************
    // Update Statues
    // *********************************************************************************************
    //
    public void updateStatuesCompleted()
    {
        // Called from performGenerate's result callback once the command has run.
        getStatusLine().showMessage(GuiTools.getLabel("DCM_GENERATE_COMPLETE_MESSAGE"));
    }
}
