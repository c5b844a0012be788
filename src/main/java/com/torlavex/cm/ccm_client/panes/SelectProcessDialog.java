/*
 * A modal Swing dialog that loads every process in the background, lists them by display name and,
 * for the chosen one, shows its diagram URL and process rules in a table. The constructor sets up
 * error routing and a placeholder "gathering" panel. showDialog builds a fresh dialog parented to
 * the nearest Dialog or Frame, adds the main and button panels, and blocks until the dialog is
 * disposed. The first background worker replaces the placeholder with the list. Each list
 * selection starts a second worker for the rules and records selectedProcess, which callers read
 * after showDialog returns OK_PRESSED.
 */
package com.torlavex.cm.ccm_client.panes;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.CcmClient;
import com.torlavex.cm.ccm_client.IconManager;
import com.torlavex.cm.ccm_client.components.ClientObjectView;
import com.torlavex.cm.ccm_client.components.ClientProcess;
import com.torlavex.cm.ccm_client.components.ClientProcessRule;
import com.torlavex.cm.ccm_client.components.ClientRelease;
import com.torlavex.cm.ccm_client.components.StatusLine;
import com.torlavex.cm.ccm_client.util.ErrorSupport;
import com.torlavex.cm.ccm_client.util.GuiTools;
import com.torlavex.cm.ccm_client.util.cache.ClientObjectCache;
import com.torlavex.cm.ccm_client.util.threadpool.CcmSwingWorker;
import com.torlavex.cm.ccm_client.util.tools.BrowserTool;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.objectapi.ControlledObject;
import com.torlavex.cm.objectapi.query.ProcessQuery;
import com.torlavex.cm.util.Factories;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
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
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.DefaultListModel;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.ListCellRenderer;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/*******************************************************************************
    FILE:         SelectProcessDialog.java

*******************************************************************************/
@Version("%full_filespec: SelectProcessDialog.java,23:java:J#1 %")
public class SelectProcessDialog implements ActionListener{

    private static final long serialVersionUID = 1L;
    /**
     * The two values showDialog can return, taken from returnValue after the modal dialog closes.
     */
    public static final int OK_PRESSED = 1;
    public static final int CANCEL_PRESSED = 0;

    /**
     * Starts as CANCEL_PRESSED, so Escape or any close other than the OK button reports cancel.
     */
    private int returnValue = CANCEL_PRESSED;
    /**
     * Returned by buildMainPanel. It first holds the busy placeholder from showAnimation; the
     * loading worker then empties it and adds the header and list panels.
     */
    private JPanel createPanel;
    /**
     * Built in buildMainPanel but only added to createPanel once the process list has loaded.
     */
    private JPanel headerPanel;
    /**
     * Created by the loading worker, so it stays null until the query has finished.
     */
    private JList processList;
    private JTextField urlField;
    private final StatusLine statusLine;
    private final ErrorSupport errorSupport;
    /**
     * Built in buildMainPanel before fillAllProcesses starts, because getProcessRulePanel and the
     * selection listener both use it later.
     */
    private ClientObjectView<ClientProcessRule> tableManager;
    private JDialog dialog;
    private JButton okButton;
    private JButton cancelButton;
    private JButton viewButton;
    private JLabel processRulesLabel;
    private final String releaseName;
    /**
     * Filled inside the loading worker's doInBackground and later searched by the list selection
     * listener by display name.
     */
    private Collection<ClientProcess> clientProcesses;
    /**
     * Set on every selection that matches a process, including the automatic selection of the
     * first entry, so it can be non-null even after Cancel.
     */
    private ClientProcess selectedProcess;


    /***************************************************************************
        SelectProcessDialog()
    ***************************************************************************/
    public SelectProcessDialog(String releaseName) {
        this.releaseName = releaseName;
        statusLine = new StatusLine();
        errorSupport = new ErrorSupport();
        // Errors go both to the global message manager and to this dialog's status line;
        // cleanupTableManager removes both listeners again.
        errorSupport.addErrorListener(CcmClient.getMessageManager());
        errorSupport.addErrorListener(statusLine);

        // showDialog always assigns a new JDialog to this field before anything is shown, so this
        // instance's listener and layout do not carry over to the visible dialog.
        dialog = new JDialog(GuiTools.getFocusFrame(),
                GuiTools.getLabel( "SelectProcessDialogTitle" ),
                true /* modal */ );
        dialog.addComponentListener (
                new ComponentAdapter() {
                    @Override
                    public void componentResized(ComponentEvent e) {
                          // On resize the width the user chose is kept, the height snaps to the
                          // preferred height, and the width is stored as a preference that
                          // showDialog reads back next time.
                          SelectProcessDialog.this.packHeight();
                          CcmClient.setPreference(
                                  "select.process.dialog.width", 
                                  Integer.toString(SelectProcessDialog.this.dialog.getWidth()));
                    }
                });

        Container content = dialog.getContentPane();
        // Only builds createPanel; the placeholder is added to the visible dialog through
        // buildMainPanel.
        showAnimation();
        content.setLayout(new BorderLayout());
    }

    /**
     * Builds the placeholder shown while processes load: the help text above an icon, centered by
     * vertical glue in a black-bordered white box.
     */
    private void showAnimation(){

        createPanel = new JPanel(new BorderLayout());
        createPanel.setBackground(Color.white);

        Box vBox1 = Box.createVerticalBox();
        Box hBox1 = Box.createHorizontalBox();

        final Icon icon = IconManager.getInstance().getIcon( 17 );
        JLabel jl = new JLabel(icon);
        jl.setBackground(Color.WHITE);
        final JLabel jlText = new JLabel(
                GuiTools.getLabel("GatheringProcessHelpLabel") );
        jlText.setAlignmentX(Component.CENTER_ALIGNMENT);

        hBox1.setBackground(Color.WHITE);
        hBox1.add(jl);

        vBox1.setBackground(Color.WHITE);
        vBox1.setBorder(BorderFactory.createLineBorder(Color.black));
        vBox1.add(Box.createVerticalGlue());
        vBox1.add(jlText);
        vBox1.add(Box.createRigidArea(new Dimension(3,0)));
        vBox1.add(hBox1);
        vBox1.add(Box.createVerticalGlue());

        createPanel.add(vBox1);
    }


    /**
     * Must run on the event dispatch thread. Because the dialog is modal, setVisible blocks here
     * until OK, Cancel or Escape disposes it, and the stored returnValue is returned then.
     */
    public int showDialog( Component parentComponent ) {
        GuiTools.assertEventDispatchThread();

        // Uses the component itself if it is a Dialog, otherwise its nearest Dialog ancestor; only
        // when neither exists does the else branch look for a Frame the same way.
        Component parent_ = parentComponent instanceof Dialog
                ? parentComponent
                : SwingUtilities.getAncestorOfClass( Dialog.class, parentComponent );

        if (parent_ != null) {
            dialog = new JDialog(
                    (Dialog)parent_,
                    GuiTools.getLabel("SelectProcessDialogTitle"),
                    true /* modal */ ) {
                // OK, Cancel and Escape all close through dispose, so this override runs the
                // cleanup of the table and error listeners on each of those paths.
                @Override
	            public void dispose() {
                    cleanupTableManager();
                    super.dispose();
                }
            };
        }
        else {
            parent_ = parentComponent instanceof Frame
            ? parentComponent
            : SwingUtilities.getAncestorOfClass( Frame.class, parentComponent );

            dialog = new JDialog(
                (Frame)parent_,
                GuiTools.getLabel("SelectProcessDialogTitle"),
                true /* modal */ ) {
              @Override
		        public void dispose()
                {
                    cleanupTableManager();
                    super.dispose();
                }
            };
        }
        // Escape disposes without changing returnValue, so it reports CANCEL_PRESSED.
        dialog.getRootPane().registerKeyboardAction(
                new ActionListener() {
                    @Override
					public void actionPerformed(ActionEvent e) {
                            dialog.dispose();
                        }
                    },
                KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0),
                JComponent.WHEN_IN_FOCUSED_WINDOW
        );
        // Same resize handling as in the constructor, registered on the dialog that is actually
        // shown.
        dialog.addComponentListener (
                new ComponentAdapter () {
                    @Override
					public void componentResized(ComponentEvent e) {
                            SelectProcessDialog.this.packHeight();
                            CcmClient.setPreference(
                                "select.process.dialog.width", 
                                Integer.toString(SelectProcessDialog.this.dialog.getWidth()));
                        }
                    });

        // Falls back to 300 when no width is stored or the stored text is not an integer; for
        // "abc" the NumberFormatException is swallowed and 300 stays.
        int width = 300;

        String prop_width = CcmClient.getPreference("select.process.dialog.width");

        if (prop_width != null) {
            try {
                width = Integer.parseInt(prop_width);
            }
            catch(NumberFormatException nfe) { }
        }


        Container content = dialog.getContentPane();

        content.setLayout(new BorderLayout());
        // buildMainPanel runs first because it creates tableManager and starts the loading worker;
        // that worker's results arrive later, by which time buildBottomPanel has created okButton,
        // which the selection listener enables.
        content.add( buildMainPanel(), BorderLayout.NORTH);
        content.add( buildBottomPanel(), BorderLayout.SOUTH);

        // The starting height of 200 is provisional; once the list loads the dialog is packed and
        // widened to at least 600.
        dialog.setSize( new Dimension( width, 200 ) );

        dialog.setLocationRelativeTo(parent_);
        dialog.setVisible(true);

        return returnValue;
    }


    /**
     * Picks the header text: a generic reason when releaseName equals the localized
     * "ClientReleaseCompitle" label, otherwise a release-specific text formatted with the name.
     * releaseName must not be null, since equals is called on it.
     */
    private JPanel buildMainPanel() {

        headerPanel = new JPanel(new GridBagLayout());

        GridBagConstraints c = new GridBagConstraints();
        String label = releaseName.equals(GuiTools.getLabel("ClientReleaseCompitle"))
                ? GuiTools.getLabel( "SelectProcessDialogReasonLabel")
                : GuiTools.getLabel( "SelectProcessDialogReleaseReasonLabel", releaseName);
        JLabel jl = new JLabel( label );

        c.gridx = 0;
        c.gridy = 0;
        c.gridwidth = 1;
        c.weightx = 1;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.anchor = GridBagConstraints.EAST;
        c.insets = new Insets(5, 5, 0, 5);
        headerPanel.add(jl, c);

        // Created here rather than in getProcessRulePanel because the selection listener also
        // writes to both of them.
        processRulesLabel = new JLabel();
        urlField = new JTextField();
        
        // Property and preference keys for the rule table's columns, with "name|purpose" as the
        // default columns and false for singleObject.
        tableManager = buildObjectView(
                "ccm.selectprocess.attributes.all",
                ClientRelease.DEFAULT_AVAILABLE_DISPLAY_ATTRIBUTES,
                "ccm.selectprocess.attributes.dcm",
                "ccm.selectprocess.attributes.default",
                "name|purpose",
                "db.user.selectprocess.attributes",
                "db.user.selectprocess.additionalproperties",
                "user.selectprocess.column.sizes",
                false
        );
        // Returns at once; the panel handed back still shows the placeholder until the worker
        // completes.
        fillAllProcesses();
        
        return createPanel;
    }



    /**
     * Loads all processes in two phases: the background part queries and converts them and
     * collects display names; updateInterface builds the list, wires selection and rebuilds
     * createPanel.
     */
    private void fillAllProcesses() {
        new CcmSwingWorker<Collection<String>>(errorSupport) {
                @Override
                public Collection<String> doInBackground() throws CcmException {
                    Collection<String> processNames = Factories.arrayList();

                    ProcessQuery query = CcmClient.getCmRoot().queryUtils().getProcessQuery();
                    query.setQueryString("");

                    // Fetches only the minimum attribute set for each process; the result is a raw
                    // List.
                    List clientProcessList = query.execute(CcmClient.getContext(), ClientProcess.getMinimumAttributeNames());
                    // Copies the results, then maps each one to a cached ClientProcess, keeping
                    // the query order.
                    clientProcesses = convertToClientProcesses(getControlledObjects(clientProcessList));

                   // Names are collected in the same order as clientProcesses. The selection
                   // listener matches by name rather than by position, so duplicate names are all
                   // matched.
                   for(Iterator <ClientProcess> it = clientProcesses.iterator(); it.hasNext(); ){
                        ClientProcess cp = it.next();
                        processNames.add(cp.getDisplayName());
                    }
                   return processNames;
                }
                @Override
                protected void updateInterface(Collection<String> processNames) {
                    DefaultListModel listModel = new DefaultListModel();
                    for(String name: processNames){
                            listModel.addElement(name);
                    }
                    // Mouse events with Ctrl held are dropped, so a Ctrl-click cannot clear the
                    // single selection and leave no process chosen.
                    processList = new JList(listModel){
                            @Override
							protected void processMouseEvent(java.awt.event.MouseEvent e) {
                              // ignore mouseEvents with CTRL
                            if ( (e.getModifiersEx() & java.awt.event.InputEvent.CTRL_DOWN_MASK) == 0 ) {
                                    super.processMouseEvent(e);
                            }
                        };
                    };
                    processList.setCellRenderer(new MyCellRenderer());
                    processList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

                    // On every selection change this enables OK and scans all processes for the
                    // selected name; each match updates the rules label and URL field, starts a
                    // rule-loading worker and becomes selectedProcess, so with duplicate names the
                    // last match is kept.
                    processList.addListSelectionListener(
                            new ListSelectionListener() {
                                @Override
								public void valueChanged(ListSelectionEvent arg0) {
                                     okButton.setEnabled(true);
                                    for(Iterator <ClientProcess> it = clientProcesses.iterator(); it.hasNext(); ){
                                        ClientProcess clientProcess = it.next();
                                        try {
                                            if(clientProcess.getDisplayName().equals(((JList) arg0.getSource()).getSelectedValue().toString())){
                                                processRulesLabel.setText(GuiTools.getFormattedLabel( "SelectProcessDialogProcessRuleLabel", processList.getSelectedValue().toString()));
                                                urlField.setText(clientProcess.getDiagramURL());
                                                // Each selection starts its own worker, and the
                                                // table's busy indicator is shown while
                                                // getProcessRules runs.
                                                new CcmSwingWorker<Collection<ClientProcessRule>>(tableManager.getBusyIndicator(), errorSupport) {
                                                            @Override
                                                            public Collection<ClientProcessRule> doInBackground() throws CcmException {
                                                                return clientProcess.getProcessRules();
                                                            }
                                                            @Override
                                                            protected void updateInterface(
                                                                    Collection<ClientProcessRule> processRuleList) {
                                                                tableManager.displayObjects(processRuleList);
                                                            }
                                                        }.execute();
                                                // Recorded immediately, before its rules have
                                                // finished loading.
                                                selectedProcess = clientProcess;
                                            }

                                        } catch (CcmException e) {
                                            // A failure for one process is reported and the scan
                                            // continues with the next.
                                            errorSupport.reportError( e );
                                        }
                                   }
                                }
                            }
                    );
                    // Selecting the first entry fires the listener right away, so OK is enabled
                    // and the first process's rules load without user action; on an empty list
                    // nothing is selected and OK stays disabled.
                    processList.setSelectedIndex(0);

                    // Drops the placeholder content before the real panels are added.
                    createPanel.removeAll();

                    JScrollPane processScroll = new JScrollPane(processList);
                    JPanel listPanel = new JPanel(new BorderLayout());
                    listPanel.add(processScroll, BorderLayout.CENTER);
                    listPanel.setBorder(new EmptyBorder(5,5,5,5));

                    JPanel mainPanel = new JPanel(new BorderLayout());
                    mainPanel.add(listPanel,    BorderLayout.WEST);
                    mainPanel.add(getProcessRulePanel(), BorderLayout.CENTER);

                    createPanel.add(headerPanel, BorderLayout.NORTH);
                    createPanel.add(mainPanel, BorderLayout.CENTER);
                    // After relayout the dialog is packed and widened to at least 600; for
                    // example, a packed width of 450 becomes 600 at the packed height. The resize
                    // this causes fires the listener, which stores the new width.
                    createPanel.getTopLevelAncestor().validate();
                    dialog.pack();
                    if(dialog.getWidth()<600)
                        dialog.setSize(new Dimension(600, dialog.getHeight()));
                }
            }.execute();
    }

    /*
     * This panel will contain JTable with the rules
     * and Panel with the url text box and view button
     */
    private JPanel getProcessRulePanel(){

        // Lays out the URL label with the field and View button on one row, the rules label below,
        // and the rule table taking the remaining rows.
        JPanel p = new JPanel(new GridBagLayout());

        final GridBagConstraints labelConstraints = new GridBagConstraints();
        labelConstraints.anchor = GridBagConstraints.LINE_START;
        labelConstraints.insets = new Insets( 5, 1, 8, 5 );

        final GridBagConstraints textFieldConstraints = new GridBagConstraints();
        textFieldConstraints.gridwidth = GridBagConstraints.REMAINDER;
        textFieldConstraints.weightx = 1.0;
        textFieldConstraints.anchor = GridBagConstraints.LINE_START;
        textFieldConstraints.fill = GridBagConstraints.HORIZONTAL;
        textFieldConstraints.insets = new Insets( 2, 0, 2, 5 );

        final GridBagConstraints textAreaConstraints = new GridBagConstraints();
        textAreaConstraints.gridwidth = GridBagConstraints.REMAINDER;
        textAreaConstraints.weightx = 1.0;
        textAreaConstraints.anchor = GridBagConstraints.LINE_START;
        textAreaConstraints.fill = GridBagConstraints.HORIZONTAL;
        textAreaConstraints.insets = new Insets( 0, 1, 0, 2 );

        JLabel urlLabel = new JLabel(GuiTools.getFormattedLabel("ProcessDiagramURLLabel" ));
        // Read-only: the field only shows the selected process's diagram URL.
        urlField.setEditable(false);

        viewButton = new JButton(GuiTools.getLabel("OptionsDialogCategoryView" ));
        viewButton.setEnabled(true);
        viewButton.setMargin( new Insets( 0, 5, 0, 5 ));
        // Opens the field's text in a browser. Text that does not parse as a URL, empty text
        // included, puts the exception message in the status line. A success clears the status
        // line, and a CcmException goes through errorSupport.
        viewButton.addActionListener(new ActionListener(){
            @Override
			public void actionPerformed(ActionEvent arg0) {
                try {
                    URL url = new URL(urlField.getText());
                    BrowserTool browserTool = new BrowserTool();
                    browserTool.openURL(url);
                    statusLine.setStatusLineText("");
                } catch (CcmException me) {
                    errorSupport.reportError(me);
                }catch (MalformedURLException e) {
                    statusLine.setStatusLineText(e.getMessage());
                }
            }
        });

        BorderLayout borderLayout = new BorderLayout();
        borderLayout.setHgap(3);
        JPanel subPanel = new JPanel(borderLayout);
        subPanel.add(urlField, BorderLayout.CENTER);
        subPanel.add(viewButton, BorderLayout.AFTER_LINE_ENDS);

        urlLabel.setLabelFor(urlField);

        p.add(urlLabel, labelConstraints );
        p.add(subPanel, textFieldConstraints );
        p.add(processRulesLabel, textAreaConstraints);

        GridBagConstraints c = new GridBagConstraints();

        c.gridwidth     = GridBagConstraints.REMAINDER;
        c.gridheight    = GridBagConstraints.REMAINDER;
        c.weightx = 1.0;
        c.anchor = GridBagConstraints.LINE_START;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.insets = new Insets( 2, 0, 5, 5 );

        p.add(tableManager, c);

        return p;
    }
    // Renders each entry of the processList field with the process icon
    private static class MyCellRenderer extends JLabel implements ListCellRenderer {
      /**
       * One JLabel is reused for every cell, so each call resets text, icon, colors, font and
       * border; otherwise values from the previous cell would remain.
       */
      @Override
	public Component getListCellRendererComponent(
                                           JList list,
                                           Object value,         // value to display
                                           int index,            // cell index
                                           boolean isSelected,   // is the cell selected
                                           boolean cellHasFocus) // the list and the cell have the focus
      {
          setText( value.toString() );
          setIcon( IconManager.getInstance().getIcon( 13 ) );

          if (isSelected) {
              setBackground(list.getSelectionBackground());
              setForeground(list.getSelectionForeground());
          }
          else {
              setBackground(list.getBackground());
              setForeground(list.getForeground());
          }
          setEnabled(list.isEnabled());
          setFont(list.getFont());
          // JLabel is not opaque by default, and its background color is only painted when it is
          // opaque.
          setOpaque(true);
          setBorder(new EmptyBorder(2,5,0,5));
          return this;
      }
    }


    /**
     * Looks up or creates the cached ClientProcess for each process, preserving order; a
     * CcmException from the cache stops the conversion and propagates out of the worker.
     */
    private Collection<ClientProcess> convertToClientProcesses(Collection<? extends com.torlavex.cm.objectapi.update.Process> processList) throws CcmException{
        Collection<ClientProcess> clientProcesses = new java.util.ArrayList<ClientProcess>();
        for(Iterator<? extends com.torlavex.cm.objectapi.update.Process> it = processList.iterator(); it.hasNext();){
            ClientProcess cp = ClientObjectCache.getClientObject(ClientProcess.class, it.next());
            clientProcesses.add(cp);
        }
        return clientProcesses;
    }

    /**
     * Copies the given objects into a new collection.
     */
    private <T extends ControlledObject> Collection<T>
    getControlledObjects( Collection<T> sourceObjects ) {
        // Sized to the source so the copy never has to grow.
        Collection<T> objs = new java.util.ArrayList<T>(sourceObjects.size());

        for (ControlledObject co : sourceObjects) {
            objs.add((T)co);
        }
        return objs;
    }


    /**
     * Wraps ClientObjectView with overrides for this dialog: a minimum useful height, no press
     * handling, and a popup only on the table header. Must be called on the event dispatch thread.
     */
    private ClientObjectView<ClientProcessRule> buildObjectView(
            String                      allProperties,
            String                      availableProperties,
            String                      dcmProperties,
            String                      defaultProperties,
            String                      defaultColumns,
            String                      userPropertiesKey,
            String                      userAdditionalPropertiesKey,
            String                      userColumnSizesKey,
            boolean                     singleObject ){

        GuiTools.assertEventDispatchThread();

        ClientObjectView<ClientProcessRule> manager = new ClientObjectView<ClientProcessRule>(
            allProperties,
            availableProperties,
            dcmProperties,
            defaultProperties,
            defaultColumns,
            userPropertiesKey,
            userAdditionalPropertiesKey,
            userColumnSizesKey,
            singleObject,
            errorSupport ) {

          private static final long serialVersionUID = 1L;

          @Override
          public Dimension getPreferredSize() {
              final Dimension d = super.getPreferredSize();
              // Heights under 86 are raised to 150; for example, 60 becomes 150, while 86 and 120
              // stay as they are.
              return new Dimension(d.width, d.height < 86 ? 150 : d.height);
          }

          // This empty override replaces whatever the base view does on a mouse press.
          @Override
          public void mousePressed(MouseEvent event) {
          }

          @Override
          protected void handlePopup(MouseEvent e) {
               // The column-properties popup opens only from the table header, and only when it
               // has entries.
               if (e.getComponent() ==  getTable().getTableHeader()){
                   if (getDisplayedPropertiesPopup().getComponentCount() > 0) {
                       getDisplayedPropertiesPopup().show(e.getComponent(), e.getX(), e.getY());
                   }
               }
          }

        };

        // The table only displays rules; the process choice comes from the list.
        manager.getTable().setRowSelectionAllowed(false);
        return manager;
    }



    /**
     * Builds OK and Cancel side by side above the status line. OK starts disabled until the list
     * has a selection.
     */
    private JPanel buildBottomPanel() {

        final JPanel buttonPanel = new JPanel( new BorderLayout() );

        final JPanel mainButtonPanel = new JPanel( new GridLayout( 1, 2, 5, 0 ) );
        mainButtonPanel.setBorder( new EmptyBorder( 0, 5, 5, 5 ) );

        okButton = new JButton( GuiTools.getLabel( "OkButtonLabel" ) );
        okButton.setEnabled( false);
        okButton.addActionListener( this );
        mainButtonPanel.add( okButton );

        // As the default button, OK responds to Enter, but only after the selection listener has
        // enabled it.
        dialog.getRootPane().setDefaultButton( okButton );

        cancelButton = new JButton( GuiTools.getLabel( "CancelButtonLabel" ) );
        cancelButton.setEnabled( true );
        cancelButton.addActionListener( this );
        mainButtonPanel.add( cancelButton );


        buttonPanel.add( mainButtonPanel, BorderLayout.EAST );

        // StatusLine
        buttonPanel.add(statusLine, BorderLayout.SOUTH);
        return buttonPanel;
    }

    /**
     * Keeps the current width and sets the height to the preferred height; for example, 700x200
     * with a preferred height of 420 becomes 700x420. A second call then changes nothing, so the
     * resize listener does not keep firing.
     */
    public void packHeight(){
        final Dimension dialogSize = dialog.getSize();
        final Dimension prefSize = dialog.getPreferredSize();
        dialogSize.setSize( dialogSize.getWidth(), prefSize.getHeight() );
        dialog.setSize( dialogSize );
    }


    /**
     * Both buttons share this handler; each sets returnValue before disposing, so showDialog
     * returns the matching constant. Other sources are ignored.
     */
    @Override
	public void actionPerformed(ActionEvent e) {

        Object source = e.getSource();
        if (source == okButton) {
            returnValue = OK_PRESSED;
            dialog.dispose();
        }
        else if (source == cancelButton) {
            returnValue = CANCEL_PRESSED;
            dialog.dispose();
        }
    }


    /**
     * Called from the overridden dispose. It detaches the two error listeners added in the
     * constructor and clears and removes the rule table.
     */
    private void cleanupTableManager() {

        errorSupport.removeErrorListener(statusLine);
        errorSupport.removeErrorListener(CcmClient.getMessageManager());

        if (tableManager != null) {
            tableManager.clear();
            tableManager.removeTable();
        }
    }

    /**
     * @return the selectedProcess
     */
    public ClientProcess getSelectedProcess() {
        // Meaningful after showDialog returns OK_PRESSED. It may also be non-null after a cancel,
        // because the first entry is selected automatically.
        return selectedProcess;
    }

    /**
     * Empties the loaded process collection and forgets the selection. The collection is still
     * null if loading never finished, hence the check.
     */
    public void clearSelectedProcess(){
        if(clientProcesses != null)
            clientProcesses.clear();
        selectedProcess = null;
    }
}
