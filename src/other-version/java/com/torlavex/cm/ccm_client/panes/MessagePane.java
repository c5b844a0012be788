package com.torlavex.cm.ccm_client.panes;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.CcmClient;
import com.torlavex.cm.ccm_client.actions.ClearMessagesAction;
import com.torlavex.cm.ccm_client.actions.SaveMessagesAction;
import com.torlavex.cm.ccm_client.actions.UnknownActionException;
import com.torlavex.cm.ccm_client.components.SimpleTextArea;
import com.torlavex.cm.ccm_client.util.CcmActionSet;
import com.torlavex.cm.ccm_client.util.CcmFonts;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JPopupMenu;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JViewport;
import javax.swing.Timer;

/**
 * a pane the shows the messages to the user. The messages are text data
 * appended by the message infrastructure. There is currently no control over
 * when messages are appended to the end of the text
 */
@Version("%full_filespec: MessagePane.java,25:java:J#1 %")
public final class MessagePane extends CcmPane {
	private static final long serialVersionUID = 1L;
	private final SimpleTextArea text;
	private final JScrollBar scrollbar;
	private final JViewport viewport;
	private final JPopupMenu saveClearMenu;
	private final Timer swingTimer;
	private final StringBuilder messageBuffer = new StringBuilder();

	/**
	 * create a new message pane
	 */
	public MessagePane() {
		super("message");

		getContentPane().setLayout(new BorderLayout());

		this.text = new SimpleTextArea() {
			@Override
			public void updateUI() {
				super.updateUI();
				// A look-and-feel change resets the font, so the fixed font is applied again.
				this.setFont(CcmFonts.getNormFixedFont());
			}
		};

		this.text.setFont(CcmFonts.getNormFixedFont());
		this.text.setLineWrap(true);
		this.text.setWrapStyleWord(true);

		// The defaults apply when a preference is missing or not a whole number.
		int maximum = 2000000;
		String preference = CcmClient.getPreference("ccm.messageview.text.maximum");
		if (preference != null) {
			try {
				maximum = Integer.parseInt(preference);
			}
			catch (NumberFormatException ex) {
			}
		}
		int trimTo = 1000000;
		String trimToPreference = CcmClient.getPreference("ccm.messageview.text.trimto");
		if (trimToPreference != null) {
			try {
				trimTo = Integer.parseInt(trimToPreference);
			}
			catch (NumberFormatException ex) {
			}
		}
		this.text.setMaximumTextSize(maximum, trimTo);

		JScrollPane scroll = new JScrollPane(this.text);
		scroll.setBorder(null);

		this.viewport = scroll.getViewport();
		this.viewport.setBackground(Color.white);

		this.scrollbar = scroll.getVerticalScrollBar();
		getContentPane().add(scroll, BorderLayout.CENTER);

		// build our popup menu for the text
		this.saveClearMenu = new JPopupMenu();
		// getAction fails before anything is added, so an unknown action leaves the menu empty.
		try {
			SaveMessagesAction saveAction = CcmActionSet
				.getAction(SaveMessagesAction.class);
			ClearMessagesAction clearAction = CcmActionSet
				.getAction(ClearMessagesAction.class);
			this.saveClearMenu.add(clearAction.toContextComponent(this.text));
			this.saveClearMenu.add(saveAction.toContextComponent(this.text));
		}
		catch (UnknownActionException ex) {
		}
		// add mouse listeners to the text and scroll
		MouseAdapter popupListener = new MouseAdapter() {
			// Which mouse event is the popup trigger differs by platform, so press, click and
			// release all check it.
			public void mousePressed(MouseEvent e) {
				if (e.isPopupTrigger()) {
					MessagePane.this.saveClearMenu.show(e.getComponent(), e.getX(), e
						.getY());
				}
			}

			public void mouseClicked(MouseEvent e) {
				if (e.isPopupTrigger()) {
					MessagePane.this.saveClearMenu.show(e.getComponent(), e.getX(), e
						.getY());
				}
			}

			public void mouseReleased(MouseEvent e) {
				if (e.isPopupTrigger()) {
					MessagePane.this.saveClearMenu.show(e.getComponent(), e.getX(), e
						.getY());
				}
			}
		};
		this.text.addMouseListener(popupListener);
		scroll.addMouseListener(popupListener);

		// use a timer to add buffered text to the messagebox, so that
		// appending shares CPU with the main app instead of running flat out
		// trying to keep up.

		swingTimer = new Timer(200, new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Runs on the event dispatch thread, which unbufferedAppend needs. Draining and
				// clearing under the same lock as append keeps text added meanwhile from being
				// lost or shown twice.
				synchronized (MessagePane.this.messageBuffer) {
					if (MessagePane.this.messageBuffer.length() > 0) {
						MessagePane.this.unbufferedAppend(MessagePane.this.messageBuffer.toString());
						MessagePane.this.messageBuffer.setLength(0);
					}
				}
			}
		});
		// One-shot, so the timer stops after each flush; append restarts it when the buffer goes
		// from empty to non-empty.
		this.swingTimer.setRepeats(false);
	}

	/**
	 * append text to the message pane immediately. Assumes that runs on the dispatch tread
	 * 
	 * @param text
	 *            the text to append
	 */
	public void unbufferedAppend(String text) {
		this.text.append(text);
	}

	/**
	 * append text to the message pane
	 * 
	 * @param text
	 *            the text to append, including newlines
	 */
	public void append(String text) {
		// use string buffer to build up text and only output at 1/5 seconds
		// intervals
		synchronized (this.messageBuffer) {
			// The first append into an empty buffer starts the one-shot timer. Later appends
			// within the 200 ms window only join the buffer, so at most one flush is pending.
			boolean startThread = this.messageBuffer.length() == 0;
			this.messageBuffer.append(text);
			if (startThread) {
				this.swingTimer.start();
			}
		}
	}

	/**
	 * this method takes a string and appends it, followed by a newline, to
	 * the message pane.
	 */
	public void appendln(String text) {
		this.append(text + "\n");
	}

	/**
	 * get the entire text of the text area.
	 */
	public String getMessagePaneText() {
		return this.text.getText();
	}

	/**
	 * scroll to the bottom of the message pane
	 * 
	 */
	public void gotoEnd() {
		this.scrollbar.setValue(this.scrollbar.getMaximum());
	}
}
