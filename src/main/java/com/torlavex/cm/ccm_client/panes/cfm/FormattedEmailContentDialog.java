package com.torlavex.cm.ccm_client.panes.cfm;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.IconManager;
import info.clearthought.layout.TableLayout;

import java.awt.BorderLayout;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

/**
 * Dialog showing the formatted email content
 * 
 */
@Version("%full_filespec: FormattedEmailContentDialog.java,2.1.5:java:BJ#1 %")
public class FormattedEmailContentDialog extends JFrame {

	/**
	 * This is used both for the gap rows of the table layout and for the empty border insets.
	 */
	public static final int PIXEL_SIZE_FIVE = 5;

	// gui controls
	private JLabel toLabel;
	private JTextArea headerLabelTextArea;
	private JLabel subjectLabel;
	private JLabel bodylabel;
	private JLabel attachmentLabel;
	private JTextField toTextFiled;
	private JTextField subjectTextFiled;
	private JTextArea bodyTextArea;
	private JTextField attachmentTextField;
	private JScrollPane bodyTextAreaScrollpane;

	/**
	 * Creates the dialog showing the given email content.
	 * 
	 * @param recepient
	 *            recipient email id
	 * @param subject
	 *            subject of email
	 * @param body
	 *            body of email
	 * @param attachment
	 *            attachment
	 */
	public FormattedEmailContentDialog(final String recepient, final String subject, final String body, final String attachment) {
		// Every control field is assigned here. The setters below are only usable because
		// construction builds the panel first.
		this.buildFormattedEmailContentDialogPanel(recepient, subject, body, attachment);

		// Add the listener.
		this.addWindowListener(new WindowAdapter() {
			
			@Override
			public void windowClosing(WindowEvent e) {
				// Closing only hides the frame, so the same instance can be filled again through
				// the setters and shown again.
				FormattedEmailContentDialog.this.setVisible(false);
			}
		});
	}
	

	/**
	 * This is default constructor for FormattedEmailContentDialog.
	 */
	public FormattedEmailContentDialog() {
		// Empty strings give blank fields, to be filled later through the setters.
		this("", "", "", ""); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
	}

	/**
	 * Sets the recipient of the email
	 * 
	 * @param recipient
	 *            Recipient of the email
	 */
	public void setRecepient(final String recipient) {
		this.toTextFiled.setText(recipient);
	}

	/**
	 * Sets email subject
	 * 
	 * @param subject
	 *            email's subject
	 */
	public void setSubject(final String subject) {
		this.subjectTextFiled.setText(subject);
	}

	/**
	 * Sets email body
	 * 
	 * @param body
	 *            email body
	 */
	public void setBody(final String body) {
		this.bodyTextArea.setText(body);
	}

	/**
	 * Sets the attachment zip file
	 * 
	 * @param attachment
	 *            attachment zip file
	 */
	public void setAttachment(final String attachment) {
		this.attachmentTextField.setText(attachment);
	}

	/**
	 * Build the panel showing the email content.
	 * 
	 * @param recepient
	 *            recipient email id
	 * @param subject
	 *            subject of email
	 * @param body
	 *            body of email
	 * @param attachment
	 *            attachment
	 * 
	 * @return JPanel with the email content
	 */
	private JPanel buildFormattedEmailContentDialogPanel(final String recepient, final String subject, final String body, final String attachment) {
		// setting the layout
		double size[][] = { { TableLayout.PREFERRED, TableLayout.FILL }, { TableLayout.PREFERRED, PIXEL_SIZE_FIVE, TableLayout.PREFERRED, PIXEL_SIZE_FIVE, TableLayout.FILL, PIXEL_SIZE_FIVE, TableLayout.PREFERRED } };

		// configure the panels
		JPanel fromPanel = new JPanel();
		// There are two columns: labels at preferred width and fields filling the rest. The rows
		// are To, gap, Subject, gap, Body (which takes the spare height), gap, Attachment. Only
		// even rows hold components.
		fromPanel.setLayout(new TableLayout(size));

		this.toLabel = new JLabel(CFMTools.getFormattedLabel("MailToLabel"), JLabel.RIGHT); //$NON-NLS-1$
		// This text area stands in for a wrapping label. It is disabled and non-opaque and uses
		// the label's font. Its disabled text colour is set to the label colour so the text is not
		// greyed out.
		this.headerLabelTextArea = new JTextArea(CFMTools.getLabel("HeaderLabel")); //$NON-NLS-1$
		this.headerLabelTextArea.setEditable(false);
		this.headerLabelTextArea.setEnabled(false);
		this.headerLabelTextArea.setLineWrap(true);
		this.headerLabelTextArea.setWrapStyleWord(true);
		this.headerLabelTextArea.setDisabledTextColor(this.toLabel.getForeground());
		this.headerLabelTextArea.setOpaque(false);
		this.headerLabelTextArea.setFont(this.toLabel.getFont());
		this.toTextFiled = new JTextField(recepient);
		this.toTextFiled.setEditable(false);

		this.subjectLabel = new JLabel(CFMTools.getFormattedLabel("MailSubjectLabel"), JLabel.RIGHT); //$NON-NLS-1$
		this.subjectTextFiled = new JTextField(subject);
		this.subjectTextFiled.setEditable(false);

		this.bodylabel = new JLabel(CFMTools.getFormattedLabel("MailBodyLabel"), JLabel.RIGHT); //$NON-NLS-1$
		this.bodylabel.setVerticalAlignment(SwingConstants.TOP);
		this.bodyTextArea = new JTextArea(body);
		this.bodyTextArea.setEditable(false);
		// Only the body scrolls, in both directions, because it is the one unbounded field.
		this.bodyTextAreaScrollpane = new JScrollPane(this.bodyTextArea, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);

		this.attachmentLabel = new JLabel(CFMTools.getFormattedLabel("MailAttachmentLabel"), JLabel.RIGHT); //$NON-NLS-1$
		this.attachmentTextField = new JTextField(attachment);
		this.attachmentTextField.setEditable(false);

		// Constraints read "column, row", and the rows must be the even ones from the size table
		// above.
		fromPanel.add(this.toLabel, "0, 0"); //$NON-NLS-1$
		fromPanel.add(this.toTextFiled, "1, 0"); //$NON-NLS-1$

		fromPanel.add(this.subjectLabel, "0, 2"); //$NON-NLS-1$
		fromPanel.add(this.subjectTextFiled, "1, 2"); //$NON-NLS-1$

		fromPanel.add(this.bodylabel, "0, 4"); //$NON-NLS-1$
		fromPanel.add(this.bodyTextAreaScrollpane, "1, 4"); //$NON-NLS-1$

		fromPanel.add(this.attachmentLabel, "0, 6"); //$NON-NLS-1$
		fromPanel.add(this.attachmentTextField, "1, 6"); //$NON-NLS-1$

		fromPanel.setBorder(BorderFactory.createEmptyBorder(PIXEL_SIZE_FIVE, PIXEL_SIZE_FIVE, PIXEL_SIZE_FIVE, PIXEL_SIZE_FIVE));
		this.headerLabelTextArea.setBorder(BorderFactory.createEmptyBorder(PIXEL_SIZE_FIVE, PIXEL_SIZE_FIVE, 0, PIXEL_SIZE_FIVE));
		this.getContentPane().add(fromPanel, BorderLayout.CENTER);
		// The header text sits above the table, so its border has no bottom inset; the table's own
		// top border supplies that gap.
		this.getContentPane().add(this.headerLabelTextArea, BorderLayout.NORTH);

		this.setTitle(CFMTools.getLabel("FormattedEmailContenttitle")); //$NON-NLS-1$
		this.setSize(460, 550);
		this.setIconImages(IconManager.getInstance().getSynergyFrameIcons());
		return fromPanel;
	}

}
