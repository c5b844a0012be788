/*
 * Shows command-line messages in a window: a toolbar with a close button on top, a MessagePane in
 * the centre and, when the action can be found, a button for ExploreLogsAction at the bottom. Text
 * written to the frame goes straight to the pane. The window's size and position are restored from
 * preferences when it is built and written back by the inner listener on every move or resize.
 */
package com.torlavex.cm.ccm_client;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.actions.ExploreLogsAction;
import com.torlavex.cm.ccm_client.actions.UnknownActionException;
import com.torlavex.cm.ccm_client.components.CcmToolBar;
import com.torlavex.cm.ccm_client.panes.CcmPane;
import com.torlavex.cm.ccm_client.panes.MessagePane;
import com.torlavex.cm.ccm_client.util.CcmActionSet;
import com.torlavex.cm.ccm_client.util.GuiTools;
import com.torlavex.cm.ccm_client.util.Refreshable;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JPanel;

/**
 * MessageFrame.java Class Description: A message frame. To display command line messages to the end user.
 *
 */
@Version("%full_filespec: MessageFrame.java,27:java:J#1 %")
public class MessageFrame extends CcmFrame implements ActionListener, Refreshable {
    /**
     * Created in the constructor; the append and navigation methods delegate to it.
     */
    private MessagePane messagePane = null;

    public MessageFrame() {
        super();
        setTitle(GuiTools.getLabel("MessageTitle"));
        JPanel mainPanel = new JPanel();
        mainPanel.setLayout(new BorderLayout());

        // Create the toolbar and buttons.
        CcmToolBar toolbar = new CcmToolBar();
        toolbar.addCloseButton(this);
        mainPanel.add(toolbar, BorderLayout.NORTH);
        messagePane = new MessagePane();
        mainPanel.add(messagePane, BorderLayout.CENTER);

        // Create the buttons.
        try {
            // If ExploreLogsAction is not registered, the whole bottom panel is left out and the
            // frame still opens.
            JPanel buttonPanel = new JPanel(new BorderLayout());
            buttonPanel.setBorder(BorderFactory.createCompoundBorder(CcmPane.getTopCcmPaneBorder(), BorderFactory
                    .createEmptyBorder(5, 5, 5, 5)));
            buttonPanel.add(new JButton(CcmActionSet.getAction(ExploreLogsAction.class)), BorderLayout.WEST);
            mainPanel.add(buttonPanel, BorderLayout.SOUTH);
        } catch (UnknownActionException exception) {
            ; // Ignore this if we can't find the action for the button.
        }

        getContentPane().add(mainPanel);
        // pack lays out the children, then the size is replaced with the saved width and height,
        // which default to 500 by 300.
        pack();
        setSize(GuiTools.getValidatedSize(500, 300, "ccm.message.window.width", "ccm.message.window.height"));
        GuiTools.setValidatedLocation(this, "ccm.message.window.location.x", "ccm.message.window.location.y");
        addComponentListener(new MessageFrameListener());
    }

    /**
     * Handles all action events.
     *
     * @param event
     *        The ActionEvent to handle.
     */
    public void actionPerformed(ActionEvent event) {
        if (event.getActionCommand().equals("CcmToolBar.close.action")) {
            // A WINDOW_CLOSING event is sent first so window listeners run before dispose releases
            // the frame.
            dispatchEvent(new WindowEvent(this, WindowEvent.WINDOW_CLOSING));
            dispose();
        }
    }

    public void append(String text) {
        messagePane.append(text);
    }

    public void appendln(String text) {
        messagePane.appendln(text);
    }

    public MessagePane getMessagePane() {
        return messagePane;
    }

    public void gotoEnd() {
        messagePane.gotoEnd();
    }

    @Override
    public void refresh() {
        // Repaints immediately only while shown; a hidden frame is left alone.
        if (isVisible()) {
            paintAll(getGraphics());
        }
    }

    @Override
    public void conceal() {
        setVisible(false);
    }

    /**
     * MessageFrameListener
     *
     * Class Description: The listener for moving and resizing the frame.
     *
     */
    private class MessageFrameListener implements ComponentListener {
        public void componentResized(ComponentEvent event) {
            // The source check limits the handler to this frame's own events; sizes are stored as
            // decimal strings.
            if (event.getSource() == MessageFrame.this) {
                CcmClient.setPreference("ccm.message.window.width", Integer.toString(getWidth()));
                CcmClient.setPreference("ccm.message.window.height", Integer.toString(getHeight()));
            }
        }

        public void componentMoved(ComponentEvent event) {
            if (event.getSource() == MessageFrame.this) {
                // Coordinates are truncated to int before being stored.
                CcmClient.setPreference("ccm.message.window.location.x",
                        Integer.toString((int) getLocation().getX()));
                CcmClient.setPreference("ccm.message.window.location.y",
                        Integer.toString((int) getLocation().getY()));
            }
        }

        public void componentShown(ComponentEvent event) {}

        public void componentHidden(ComponentEvent event) {}
    }
}
