/*
 * Previews and then performs a database generate in two background steps, each shown with its own
 * progress dialog. The constructor builds a dialog and at once runs a preview command; its result
 * lists the controlled objects, shows their count and enables the Generate button. The preview
 * also returns a DcmGenerateFromPreviewCmd that is kept in a field. Pressing Generate runs that
 * stored command, then refreshes the parent generate dialog and closes this one. show disables the
 * parent while the preview is open, and cleanupPane re-enables the parent's window.
 */
package com.torlavex.cm.ccm_client.panes;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.CcmClient;
import com.torlavex.cm.ccm_client.components.ClientDcmDatabaseDefinition;
import com.torlavex.cm.ccm_client.components.ClientObject;
import com.torlavex.cm.ccm_client.components.ClientObjectView;
import com.torlavex.cm.ccm_client.components.ClientTransferSet;
import com.torlavex.cm.ccm_client.components.StatusLine;
import com.torlavex.cm.ccm_client.util.ClientUtils;
import com.torlavex.cm.ccm_client.util.GuiTools;
import com.torlavex.cm.ccm_client.util.cache.ClientObjectCache;
import com.torlavex.cm.ccm_client.util.threadpool.CcmSwingWorker;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.objectapi.dcm.command.DcmGenerateFromPreviewCmd;
import com.torlavex.cm.objectapi.dcm.command.DcmGeneratePreviewCmd;
import com.torlavex.cm.util.event.MessageListener;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Date;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

/**
 * Preview pane showing the objects that would get exported if a generate where
 * to be performed with the data in this preview generate.
 *
 */
@Version("%full_filespec: DcmGeneratePreviewPane.java,4:java:J#1 %")
public class DcmGeneratePreviewPane extends CcmPane {

	/**
	 * Owning generate dialog: disabled while this preview is open, and reloaded after a generate
	 * succeeds.
	 */
	private final DcmGenerateDialog parent;
	private final JDialog dialog;
	private final ClientDcmDatabaseDefinition clientDcmDatabaseDefinition;
	private final ClientTransferSet clientTransferSet;
	/**
	 * Passed to the preview command as its since-last-generate time.
	 */
	private final Date generateTime;
	/**
	 * A new progress dialog is made for each step, preview and generate, and kept here so the
	 * worker can attach listeners and the stop command to it.
	 */
	private DcmGenerateProgressDialog progressDialog;
	private ClientObjectView<ClientObject> table;
	private JLabel lblTotalNumberObjectsValue;
	/**
	 * Written by the preview worker and run by performGenerateFromPreview; null until a preview
	 * succeeds.
	 */
	private DcmGenerateFromPreviewCmd generateFromPreviewCmd;
	/**
	 * Columns shown at first; all of them also appear in DEFAULT_ALL_AVAILABLE_DISPLAY_ATTRIBUTES.
	 */
	private final String DEFAULT_AVAILABLE_DISPLAY_ATTRIBUTES = ClientUtils.createAttributeNameList(
	        "displayname", "cvtype", "create_time", "modify_time");

	private final String DEFAULT_ALL_AVAILABLE_DISPLAY_ATTRIBUTES = ClientUtils.createAttributeNameList(
     "displayname",
     "cvtype",
     "create_time",
     "modify_time",
     "version",
	    "status",
	    "subsystem",
	    "owner",
	    "release",
	    "platform",
     "task",
     "is_product",
     "baseline");
    private JButton btnGenerateFromPreview;

    /**
	 * Construct the Pane with the provided data.
	 */
	public DcmGeneratePreviewPane(DcmGenerateDialog parent, ClientDcmDatabaseDefinition clientDcmDatabaseDefinition,
			ClientTransferSet clientTransferSet, Date generateTime) {
		super("dcm_generate_preview");
		this.parent = parent;

		// The preview dialog is owned by the parent's window.
		dialog = new JDialog(parent.getWindow(), GuiTools.getLabel("DCM_GENERATE_PREVIEW_DIALOG_TITLE"));

		// build must run before populateData, because the preview worker's updateInterface writes
		// to the label, table and button that build creates.
		this.build();
        dialog.setContentPane(this.contentPane);
        // These are assigned before populateData because the background preview reads them.
        this.clientDcmDatabaseDefinition = clientDcmDatabaseDefinition;
        this.clientTransferSet = clientTransferSet;
        this.generateTime = generateTime;
        dialog.addWindowListener(this);
        populateData();
	}

	/*
	 * (non-Javadoc)
	 * @see com.torlavex.cm.ccm_client.panes.CcmPane#cleanupPane()
	 */
	@Override
	public void cleanupPane() {
		// Undoes the disabling done in show, returning input to the generate dialog.
		parent.getWindow().setEnabled(true);
		super.cleanupPane();
	}

	/**
	 * Perform the generate from this preview.
	 */
	private void performGenerateFromPreview() {
	    progressDialog = new DcmGenerateProgressDialog(dialog);
        progressDialog.setOperationText(GuiTools.getLabel("DCM_GENARATE_OPRATION_TEXT"));
        getStatusLine().statusLineClear();
        // execute the generate (using the generate cmd from the preview).
        CcmSwingWorker<Void> generate = new CcmSwingWorker<Void> (getBusyIndicator(), getErrorSupport()) {
            @Override
            protected Void doInBackground() throws CcmException {
                // The listeners are attached inside the worker so the running command's messages
                // and progress reach the dialog; setCommandToStop lets the dialog's stop control
                // target this command.
                generateFromPreviewCmd.addMessageListener(progressDialog);
                generateFromPreviewCmd.addProgressListener(progressDialog);
                progressDialog.setCommandToStop(generateFromPreviewCmd);
                generateFromPreviewCmd.execute();
                return null;
            }

            @Override
            protected void updateInterface(Void results) {
                // On success the parent reloads its data and status, and then the preview closes.
                parent.populateData();
                parent.updateStatuesCompleted();
                // close this dialog.
                dialog.dispose();
            }

            @Override
            protected void updateInterface() {
                // Closes this step's progress dialog.
                progressDialog.dispose();
            }
        };
        generate.execute();
        progressDialog.showDialog(true);
	}

	/**
	 * Populate the objects and the generate from preview data, using a worker
	 * thread and a progress dialog with message updates.
	 */
	private void populateData() {
	    progressDialog = new DcmGenerateProgressDialog(dialog);
        progressDialog.setOperationText(GuiTools.getLabel("DCM_GENERATE_PRFORM_PREVIEW_MESSAGE"));
        // execute preview in background thread and update ui on completion.
        CcmSwingWorker <List<ClientObject>> preview = new CcmSwingWorker<List<ClientObject>> (getBusyIndicator(), getErrorSupport()) {
            @Override
            protected List<ClientObject> doInBackground() throws CcmException {
                // The preview is keyed by the database id and the transfer set name.
                DcmGeneratePreviewCmd previewCmd = CcmClient.getCmRoot().dcmUtils().getDcmGeneratePreviewCmd(CcmClient.getContext(),
                        clientDcmDatabaseDefinition.getDbID(), clientTransferSet.getName());
                previewCmd.setSinceLastGenerateTime(generateTime);
                progressDialog.setCommandToStop(previewCmd);
                // Executing the preview returns the command that performs the real generate; it is
                // kept for the Generate button, and its controlled objects become the table rows.
                generateFromPreviewCmd = previewCmd.execute();
                return ClientObjectCache.getClientObjects(ClientObject.class, generateFromPreviewCmd.getControlledObjects());

            }

            @Override
            protected void updateInterface(List<ClientObject> results) {
                // Shows the row count as text, so a preview of 12 objects shows "12".
                lblTotalNumberObjectsValue.setText("" + results.size());
                table.setObjects(results);
                // Generate becomes available only once a preview has produced its command.
                btnGenerateFromPreview.setEnabled(true);
            }

            @Override
            protected void updateInterface() {
                progressDialog.dispose();
                // If the preview never assigned the command, the button stays disabled, so
                // performGenerateFromPreview never runs with a null command.
                if (generateFromPreviewCmd == null) {
                    btnGenerateFromPreview.setEnabled(false);
                }
            }
        };
        preview.execute();
        progressDialog.showDialog();
	}

	/*
	 * (non-Javadoc)
	 * @see com.torlavex.cm.ccm_client.panes.CcmPane#show()
	 */
	@Override
	public void show() {
		// Blocks input to the parent while the preview is open; cleanupPane re-enables it.
		parent.setEnabled(false);
		dialog.setSize(400,300);
	    dialog.setLocationRelativeTo(parent);
	    dialog.setVisible(true);
	}

	/**
	 * Build the pane before displaying it.
	 */
	private void build() {
	    // Layout: the object count at the top, the table in the center, and the buttons with the
	    // status line at the bottom.
	    contentPane.setLayout(new BorderLayout(5,5));
	    // add the preview info.
	    JPanel pre = new JPanel(new FlowLayout(FlowLayout.LEFT, 2, 2));
	    pre.setBorder(new EmptyBorder(5, 5, 5, 5));
	    JLabel lbl = new JLabel(GuiTools.getFormattedLabel("DCM_GENERATE_PREVIEW_TOTAL_OBJECTS_LABEL"));
	    lblTotalNumberObjectsValue = new JLabel("0");
	    pre.add(lbl);
	    pre.add(lblTotalNumberObjectsValue);
	    contentPane.add(pre, BorderLayout.NORTH);
	    // add the table.
	    table = new ClientObjectView<ClientObject>(
	        DEFAULT_ALL_AVAILABLE_DISPLAY_ATTRIBUTES,
	        "",
	        DEFAULT_AVAILABLE_DISPLAY_ATTRIBUTES,
	        "",
	        getErrorSupport());
	    table.setBorder(new EmptyBorder(0, 5, 0, 5));
	    // Objects are listed flat rather than as a hierarchy.
	    table.useHierarchicalView(false);
	    contentPane.add(table, BorderLayout.CENTER);
	    // add the buttons.
        JPanel buttonHolder = new JPanel();
	    buttonHolder.setLayout(new BorderLayout(2,2));
	    JPanel buttonPanel = new JPanel();
		buttonHolder.add(buttonPanel, BorderLayout.EAST);
		btnGenerateFromPreview = new JButton(GuiTools.getLabel("DCM_GENERATE_FROM_PREVIEW_BUTTON_LABEL"));
		// Stays disabled until the preview worker enables it.
		btnGenerateFromPreview.setEnabled(false);
		btnGenerateFromPreview.addActionListener(new ActionListener() {
		    public void actionPerformed(ActionEvent ae) {
		        performGenerateFromPreview();
		    }
		});
        buttonPanel.add(btnGenerateFromPreview);
		JButton cancel = new JButton(GuiTools.getLabel("CancelButtonLabel"));
		cancel.addActionListener(new ActionListener() {
		    public void actionPerformed(ActionEvent ae) {
		        // Cancel only disposes the dialog; nothing is generated.
		        dialog.dispose();
		    }
		});
		buttonPanel.add(cancel);
		setStatusLine(new StatusLine());
		buttonHolder.add(getStatusLine(), BorderLayout.SOUTH);
        contentPane.add(buttonHolder, BorderLayout.SOUTH);
	}

	/**
	 * Progress dialog with messaging listening.
	 */
    private static class DcmGenerateProgressDialog extends ProgressDialog implements MessageListener {
        DcmGenerateProgressDialog(JDialog parent) { super(parent); }

        public void messageReceived(String message) {
            setProgressText(message);
        }
    }
}
