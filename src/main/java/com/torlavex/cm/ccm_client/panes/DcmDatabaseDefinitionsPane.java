/*
 * Shows one shared window that lists database definitions loaded by a background server query.
 * ShowDcmdefinistions builds the frame and this pane on its first call and keeps the frame in a
 * static field. Later calls re-show that same frame until cleanupPane clears the field. The
 * constructor builds the status line, the column-configurable table and the buttons, then starts
 * populateTable; the refresh button reruns the same load. Each definition is wrapped with computed
 * properties, including a %database_name label, before the table displays it. A single listener
 * handles the New, Refresh and Cancel buttons.
 */
package com.torlavex.cm.ccm_client.panes;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.CcmClient;
import com.torlavex.cm.ccm_client.CcmFrame;
import com.torlavex.cm.ccm_client.actions.HelpTopicsAction;
import com.torlavex.cm.ccm_client.actions.UnknownActionException;
import com.torlavex.cm.ccm_client.components.BasicObjectView;
import com.torlavex.cm.ccm_client.components.ClientDcmDatabaseDefinition;
import com.torlavex.cm.ccm_client.components.ClientObjectView;
import com.torlavex.cm.ccm_client.components.ClientObjectWithProperties;
import com.torlavex.cm.ccm_client.components.StatusLine;
import com.torlavex.cm.ccm_client.components.creators.InteractiveDatabaseDefinitionCreator;
import com.torlavex.cm.ccm_client.components.creators.InteractiveProcessCreator;
import com.torlavex.cm.ccm_client.util.CcmActionSet;
import com.torlavex.cm.ccm_client.util.ClientUtils;
import com.torlavex.cm.ccm_client.util.GuiTools;
import com.torlavex.cm.ccm_client.util.cache.ClientObjectCache;
import com.torlavex.cm.ccm_client.util.threadpool.CcmSwingWorker;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.util.Factories;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

/**
 * A "Database Definitions" pane.
 */
@Version("%full_filespec: DcmDatabaseDefinitionsPane.java,6:java:J#1 %")
public class DcmDatabaseDefinitionsPane extends CcmPane {

    /**
     * One frame shared by every call to ShowDcmdefinistions; static so repeated calls reuse the
     * same window, and reset to null by cleanupPane so the next call builds a new one.
     */
    private static CcmFrame showDbidFrame = null;
    /**
     * Attribute names requested by the query in populateTable; db_id and description feed the
     * %database_name label, and the rest back the displayed columns.
     */
    private static List<String> requiredAttributes = Arrays.asList("db_id", "description","db_path","location","admin_info");
    /**
     * Table rows pair each definition with a map of extra properties computed on the client, such
     * as %database_name.
     */
    private final BasicObjectView<ClientObjectWithProperties<ClientDcmDatabaseDefinition>> dcmDefinitions;

    /**
     * One listener instance serves all the buttons and tells them apart by comparing the event
     * source with the button fields.
     */
    private final DcmDefinistionActionListener definistionActionListener = new DcmDefinistionActionListener();

    private JButton btnNew;
    private JButton btnCancel;
    private JButton btnHelp;
    private JButton btnRefresh;

    /**
     * Create a new Database Definitions pane.
     *
     * @param parent the parent frame
     * @param modal whether the pane should be modal.
     */
    private DcmDatabaseDefinitionsPane(JFrame parent, boolean modal) {
        super("show_dbids");
        this.listenToWindow(parent);
        getContentPane().setLayout(new BorderLayout());

        StatusLine statusLine = new StatusLine();
        setStatusLine(statusLine);
        getContentPane().add(statusLine, BorderLayout.SOUTH);

        // The available and default column lists come from the two helpers below; the view must
        // exist before buildMainPane, which places it in the layout.
        dcmDefinitions = new ClientObjectView<ClientObjectWithProperties<ClientDcmDatabaseDefinition>>(
                "ccm.showpane.dcm.dbdefinition.attributes.all",
                getAvailableAttributeList(),
                "ccm.showpane.dcm.dbdefinition.attributes.dcm",
                "ccm.showpane.dcm.dbdefinition.attributes.default",
                getDefaultAttributeList(),
                "db.user.showpane.dcm.dbdefinition.attributes",
                "db.user.showpane.dcm.dbdefinition.additionalproperties",
                "user.showpane.dcm.dbdefinition.column.sizes",
                false,
                errorSupport);

        getContentPane().add(buildMainPane(), BorderLayout.CENTER);
        // Loading starts only after the view is in place, because the worker's updateInterface
        // writes into dcmDefinitions.
        populateTable();

    }

    /**
     * Runs the query through a CcmSwingWorker: doInBackground fetches and wraps the definitions,
     * and updateInterface hands the finished list to the view. It runs once at construction and
     * again on each Refresh click.
     */
    private void populateTable(){
        CcmSwingWorker<List<ClientObjectWithProperties<ClientDcmDatabaseDefinition>>> getDatabaseQueryWorker = new CcmSwingWorker<List<ClientObjectWithProperties<ClientDcmDatabaseDefinition>>>(
                getBusyIndicator(), errorSupport) {

            @Override
            protected List<ClientObjectWithProperties<ClientDcmDatabaseDefinition>> doInBackground() throws CcmException {
                List<ClientObjectWithProperties<ClientDcmDatabaseDefinition>> definitionsList = Factories.arrayList();
                // The raw query results are converted through the client object cache into
                // ClientDcmDatabaseDefinition instances below.
                List objects = CcmClient.getCmRoot().queryUtils().getDcmDatabaseDefinitionQuery().execute(CcmClient.getContext(),requiredAttributes);
                List<ClientDcmDatabaseDefinition> clientDatabases = ClientObjectCache.getClientObjects(ClientDcmDatabaseDefinition.class, objects);
                Iterator<ClientDcmDatabaseDefinition> i = clientDatabases.iterator();
                while (i.hasNext()) {
                    ClientDcmDatabaseDefinition dcmDatabaseDefinition = i.next();
                    Map<String, Object> defaultProperties = Factories.hashMap();
                    // %database_name is not a server attribute; it is formatted for each row from
                    // the id and description through the ExportedForDatabaseLabelFormat label, and
                    // it is the first column in both attribute lists.
                    defaultProperties.put("%database_name", GuiTools.getLabel("ExportedForDatabaseLabelFormat"
                                    , dcmDatabaseDefinition.getDbID(),dcmDatabaseDefinition.getDescription()));
                    defaultProperties.put("selectionPane", Integer.valueOf(506));
                    definitionsList.add(new ClientObjectWithProperties<ClientDcmDatabaseDefinition>(dcmDatabaseDefinition, defaultProperties));
                }
                return definitionsList;
            }

            @Override
            protected void updateInterface(List<ClientObjectWithProperties<ClientDcmDatabaseDefinition>> definitions) {
                dcmDefinitions.displayObjects(definitions);
            }
        };
        getDatabaseQueryWorker.execute();
    }

    /**
     * Columns shown at first; all of them also appear in getAvailableAttributeList.
     */
    private String getDefaultAttributeList() {
        return ClientUtils.createAttributeNameList("%database_name", "db_path", "location", "admin_info");
    }

    /**
     * Every column the user may choose; hidden and generate_allowed are offered here but are not
     * in the default list.
     */
    private String getAvailableAttributeList() {
        return ClientUtils.createAttributeNameList(
                "%database_name", "db_path", "location", "admin_info", "hidden", "generate_allowed");
    }


    private JComponent buildMainPane() {
        JPanel pnlContents = new JPanel(new BorderLayout(5, 5));
        pnlContents.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));

        pnlContents.add(dcmDefinitions, BorderLayout.CENTER);
        pnlContents.add(buildButtonPane(), BorderLayout.SOUTH);
        return pnlContents;
    }


    private JComponent buildButtonPane() {
        JPanel mainButtonPanel = new JPanel(new BorderLayout());

        // Except for refresh, the buttons share the same panel.
        JPanel buttonPane = new JPanel(new GridLayout(1, 2, 5, 0));
        buttonPane.setBorder(new EmptyBorder(0, 4, 5, 4));

        btnNew = new JButton(GuiTools.getLabel("NewButtonLabel"));
        btnNew.setEnabled(true);
        btnNew.addActionListener(definistionActionListener);
        buttonPane.add(btnNew);


        btnCancel = new JButton(GuiTools.getLabel("CancelButtonLabel"));
        btnCancel.addActionListener(definistionActionListener);
        buttonPane.add(btnCancel);

        // The help button comes from the shared action set and carries this dialog's help topic;
        // if the action is unknown the error is printed, btnHelp stays null and building
        // continues.
        try {
            btnHelp = (JButton) CcmActionSet.getAction(HelpTopicsAction.class).toWindowComponent(this);
            btnHelp.putClientProperty("HelpTopic", "Dcm_Show_Database_Definitions_Dialog");
            btnHelp.addActionListener(definistionActionListener);
        } catch (UnknownActionException e) {
            System.err.println(e.getMessage());
            e.printStackTrace();
        }
        mainButtonPanel.add(buttonPane, BorderLayout.EAST);

        JPanel refreshButtonPanel = new JPanel(new GridLayout(1, 1, 5, 0));
        refreshButtonPanel.setBorder(new EmptyBorder(0, 4, 5, 4));

        // The leading slash makes the path absolute on the classpath, so the package of the class
        // used to load it does not matter.
        String filePath = "/com/torlavex/cm/resource/images/" + "refreshExplorer.gif";
        btnRefresh = new JButton(new ImageIcon(InteractiveProcessCreator.class.getResource(filePath)));
        btnRefresh.setEnabled(true);
        btnRefresh.setMargin(new Insets(1, 1, 1, 1));
        btnRefresh.setToolTipText(GuiTools.getLabel("RefreshButton"));
        btnRefresh.addActionListener(definistionActionListener);
        refreshButtonPanel.add(btnRefresh);
        // Refresh sits alone on the left (WEST), and the New/Cancel group sits on the right
        // (EAST).
        mainButtonPanel.add(refreshButtonPanel, BorderLayout.WEST);

        return mainButtonPanel;

    }

    /**
     * Create and show Database Definitions
     */
    public static void ShowDcmdefinistions() {

        // Builds the frame only on the first call or after cleanupPane has cleared the field;
        // otherwise it only re-centers and re-shows the existing frame.
        if (showDbidFrame == null) {
            showDbidFrame = new CcmFrame(GuiTools.getLabel("DCM_SHOW_DATABASE_DEFINITION_DIALOG_TITLE"));
            // The pane is handed its own frame so it can listen to that window's events.
            showDbidFrame.setContentPane(new DcmDatabaseDefinitionsPane(showDbidFrame, false));
            showDbidFrame.setSize(new Dimension(600, 300));
            showDbidFrame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
        }
        // Re-centered on whichever frame has focus each time it is shown, even when the frame is
        // reused.
        showDbidFrame.setLocationRelativeTo(GuiTools.getFocusFrame());
        showDbidFrame.setVisible(true);
    }

    /**
     * ActionListener for Database Definitions Pane.
     */
    class DcmDefinistionActionListener implements ActionListener {

        public void actionPerformed(ActionEvent e) {

            if (e.getSource() == btnNew){
                // Opens a separate creation dialog that shares this pane's error support and is
                // placed relative to the focused frame.
                InteractiveDatabaseDefinitionCreator newDbDefinition = new InteractiveDatabaseDefinitionCreator(getErrorSupport());
                newDbDefinition.showDialog(GuiTools.getFocusFrame());
            }else if (e.getSource() == btnRefresh){
                // Reruns the full query and passes the new list to the table.
                populateTable();
            }else if (e.getSource() == btnCancel){
                // WINDOW_CLOSING is sent first so window listeners react as if the user had closed
                // the window; dispose then releases it.
                Window me = getWindow();
                me.dispatchEvent(new WindowEvent(me, WindowEvent.WINDOW_CLOSING));
                me.dispose();
            }
        }
    }

    /*
     * (non-Javadoc)
     * @see com.torlavex.cm.ccm_client.panes.CcmPane#cleanupPane()
     */
    @Override
    public void cleanupPane() {
        super.cleanupPane();
        // Only the shared frame clears the static field and releases the table, so a pane shown in
        // another window leaves the shared frame untouched.
        if ( getWindow() == showDbidFrame){
            showDbidFrame = null;
            dcmDefinitions.cleanup();
        }
    }


}
