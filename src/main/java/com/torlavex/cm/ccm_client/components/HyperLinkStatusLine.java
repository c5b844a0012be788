/*
 * A status line that shows a hidden icon slot on the left, a message in the centre and a link
 * label on the right. reportError sets the centre text from the exception and turns the link label
 * into an HTML anchor built from the stored action's option name. It then shows the error icon and
 * starts flashing. The action constructor first runs the string constructor, which builds every
 * component, and only then stores the action that reportError reads.
 */
package com.torlavex.cm.ccm_client.components;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.actions.CcmAction;
import com.torlavex.cm.ccm_client.actions.UnknownActionException;
import com.torlavex.cm.errorapi.CcmException;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;

@Version("%full_filespec: HyperLinkStatusLine.java,13:java:J#1 %")
public class HyperLinkStatusLine extends StatusLine {

	/**
	 * This class is used for status lines that will contain an hyperlink
	 */
	private static final long serialVersionUID = 1L;

	private static final String HTML_TAG = "<html>", HTML_END_TAG = "</html>";
	/**
	 * These are concatenated in reportError around the action's option name: for an option named X
	 * the label text becomes <html><a href='SynergyAction|X'>link</a></html>.
	 */
	private static final String SYNERGY_ACTION = "<a href='SynergyAction|";

	private static final String END_HREF = "'>link</a>";
	/**
	 * Appended to the user message to keep the message text apart from the link label to its
	 * right.
	 */
	private static final String BLANK_TEXT = "   ";

	private JLabel linkLabel;
	private CcmAction linkAction;

	/**
	 * Constructor
	 * 
	 * @param linkAction
	 *            - CcmAction
	 */
	public HyperLinkStatusLine(CcmAction linkAction)
			throws UnknownActionException {
		// Runs build with a single-space message before linkAction is assigned. build never reads
		// linkAction, so assigning it afterwards is enough for reportError.
		this(" ");
		this.linkAction = linkAction;
	}

	public HyperLinkStatusLine(String message) {
		super();
		// message must be set before build, which hands it to the text label and to
		// setStatusLineText.
		this.message = message;
		build();
	}

	@Override
	protected void build() {
		setBorder(BorderFactory.createLoweredBevelBorder());
		setLayout(new BorderLayout());
		statusLineIcon = new JLabel();
		statusLineIcon.setVisible(false);
		statusLineIcon.setOpaque(false);

		statusLineText = new JLabel(message);
		statusLineText.setForeground(Color.black);
		statusLineText.setOpaque(false);

		// Created as a LinkLabel so reportError can cast the JLabel field back to LinkLabel. It
		// starts empty, so nothing shows on the right until an error is reported.
		linkLabel = new LinkLabel("");
		linkLabel.setForeground(Color.black);

		/* add spacing around the icon */
		JPanel panel = new JPanel(new BorderLayout());
		// The slot is sized to the error icon, so the west area keeps the same width whether the
		// icon is hidden or visible.
		panel.setPreferredSize(new Dimension(ERROR_ICON.getIconWidth(),
				ERROR_ICON.getIconHeight()));
		panel.add(statusLineIcon, BorderLayout.NORTH);
		panel.setOpaque(false);

		// build the statusLine panel
		add(panel, BorderLayout.WEST);
		add(statusLineText, BorderLayout.CENTER);
		add(linkLabel, BorderLayout.EAST);
		setStatusLineText(message);
	}

	@Override
	public void reportError(CcmException e) {
		String userMessage = getUserMessage(e);
		this.statusLineText.setText(userMessage + BLANK_TEXT);
		((LinkLabel) this.linkLabel).setLinkAction(this.linkAction);

		((LinkLabel) this.linkLabel).setText(HTML_TAG + SYNERGY_ACTION
				+ linkAction.getOptionName() + END_HREF + HTML_END_TAG);
		this.setStatusLineIcon(ERROR_ICON);
		this.setStatusLineIconVisible(true);
		startFlashThread();
	}
}
