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
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JViewport;
import javax.swing.Timer;

/**
 * 
 * Message "pane" allowing the user to view the messages that
 * have been displayed. This is a Frame that the user can view
 * and maximize/minimize.
 * 
 */

@Version("%full_filespec: MessagePane.java,23:java:J#1 %")
public final class MessagePane extends CcmPane {

	public static final long serialVersionUID = 1;

	/**
	 * Field text.
	 */
	private SimpleTextArea text;

	/**
	 * Field scrollbar.
	 */
	private JScrollBar scrollbar;

	/**
	 * Field viewport.
	 */
	private JViewport viewport;

	/**
	 * Last known position of the caret.
	 */
	private Point lastCaretPosition = null;

	/**
	 * Popup menu of save messages and clear messages.
	 */
	private JPopupMenu saveClearMenu;

	/**
	 * Save messages menu item.
	 */
	private JMenuItem saveMessagesMenuItem;

	/**
	 * Clear messages menu item.
	 */
	private JMenuItem clearMessagesMenuItem;
	
	/**
	 * SwingTimer handles the append buffer draining.
	 */
	private Timer swingTimer;
	
	/**
	 * Contains messages that have not yet been placed into the view.
	 */
	private StringBuffer messageBuffer;
	
	/**
	 * Constructor for MessagePane.
	 */
	public MessagePane() {
		super("message");
		messageBuffer = new StringBuffer();
		getContentPane().setLayout(new BorderLayout());

		text = new SimpleTextArea() {

			/**
			 * When the user changes the UI/Look&Feel, we need to reset the font
			 */
			@Override
			public void updateUI() {
				// The new look and feel installs its own font, so the fixed font must be set after
				// super.updateUI.
				super.updateUI();

				setFont(CcmFonts.getNormFixedFont());
			}
		};

		text.setFont(CcmFonts.getNormFixedFont());
		text.setLineWrap(true);
		text.setWrapStyleWord(true);

		// Maximum size of the MessagePane's documen model 
		int maxSize = 2000000; 
		// A missing or non-numeric preference keeps the default. No range check is made against
		// trimSize.
		String preference = CcmClient.getPreference("ccm.messageview.text.maximum");
		if (null != preference) {
			try {
				maxSize = Integer.parseInt(preference);
			} catch (NumberFormatException e) {
				// ignore exception
			}
		}
		
		// Number of characters to keep in the MessagePane's document model
		// after truncation occurs.
		int trimSize = 1000000; 
		String trimPreference = CcmClient.getPreference("ccm.messageview.text.trimto");
		if (null != trimPreference) {
			try {
				trimSize = Integer.parseInt(trimPreference);
			} catch (NumberFormatException e) {
				// ignore exception
			}
		}
		
		text.setMaximumTextSize(maxSize, trimSize); 
		
		JScrollPane pane = new JScrollPane(text);
		pane.setBorder(null);

		viewport = pane.getViewport();
		viewport.setBackground(Color.white);

		scrollbar = pane.getVerticalScrollBar();

		getContentPane().add(pane, BorderLayout.CENTER);

		saveClearMenu = new JPopupMenu();

		// Hook in the save messages and clear messages menu.
		try {
			SaveMessagesAction saveAction = CcmActionSet.getAction(SaveMessagesAction.class);
			ClearMessagesAction clearAction = CcmActionSet.getAction(ClearMessagesAction.class);
			saveClearMenu.add(clearAction.toContextComponent(text));
			saveClearMenu.add(saveAction.toContextComponent(text));
		} catch (UnknownActionException e) {
			// actions unavailable, the menu stays empty
		}
		
		MouseAdapter mouseListener = new MouseAdapter() {

			/**
			 * Method mousePressed.
			 * 
			 * @param event
			 *                MouseEvent
			 */
			public void mousePressed(MouseEvent event) {
				// The popup trigger is tested on press, click and release because platforms differ
				// on which mouse event carries it.
				if (event.isPopupTrigger()) {
					saveClearMenu.show(event.getComponent(), event.getX(), event.getY());
				}
			}

			/**
			 * Method mouseClicked.
			 * 
			 * @param event
			 *                MouseEvent
			 */
			public void mouseClicked(MouseEvent event) {
				if (event.isPopupTrigger()) {
					saveClearMenu.show(event.getComponent(), event.getX(), event.getY());
				}
			}

			/**
			 * Method mouseReleased.
			 * 
			 * @param event
			 *                MouseEvent
			 */
			public void mouseReleased(MouseEvent event) {
				if (event.isPopupTrigger()) {
					saveClearMenu.show(event.getComponent(), event.getX(), event.getY());
				}
			}
		};

		text.addMouseListener(mouseListener);
		pane.addMouseListener(mouseListener);
		
		// One-shot Swing timer that fires on the event dispatch thread 200 ms after the first
		// buffered message. Messages arriving in that window go into the text area as a single
		// append.
		swingTimer = new Timer(200, new ActionListener() {

			/**
			 * Pulls of the contents of the append buffer and adds it to the view.
			 * @param evt ActionEvent
			 */
			public void actionPerformed(ActionEvent evt) {
				// Append and reset happen under the same lock, so a message added from another
				// thread cannot land between toString and setLength and be lost.
				synchronized(messageBuffer) {
					if (messageBuffer.length() > 0) {
						unbufferedAppend(messageBuffer.toString());
						messageBuffer.setLength(0);
					}
				}
			}
			
		});
		// Fires once per start. Keeping it non-repeating means the timer runs only while messages
		// are waiting.
		swingTimer.setRepeats(false);

	}
	
	/**
	 * Actually appends the message to the view. This should be
	 * done only in the event dispatch thread.  
	 * @param message String
	 */
	public void unbufferedAppend(String message) {
		// Called directly, this text appears ahead of any messages still waiting in messageBuffer.
		text.append(message);		
	}

	/**
	 * Method append.
	 * 
	 * @param message
	 *            String
	 */
	public void append(String message) {		
		synchronized(messageBuffer) {
			// The timer is started only when the buffer goes from empty to non-empty. Later
			// appends ride on the pending timer, and the next append after a drain starts it
			// again.
			boolean startTimer = (messageBuffer.length() == 0);
			messageBuffer.append(message);
			if (startTimer) {
				swingTimer.start(); 
			}
		}
	}

	/**
	 * Method appendln.
	 * 
	 * @param message
	 *            String
	 */
	public void appendln(String message) {
		append(message + "\n");
	}

	/**
	 * Method gotoEnd.
	 */
	public void gotoEnd() {
		// Buffered messages reach the view up to 200 ms after append, so a call right after append
		// may stop short of them.
		scrollbar.setValue(scrollbar.getMaximum());
	}
	
	/**
	 * Method setFocus.
	 * @see com.torlavex.cm.ccm_client.panes.CcmPane#setFocus()
	 */
	public void setFocus() {
	}

}
