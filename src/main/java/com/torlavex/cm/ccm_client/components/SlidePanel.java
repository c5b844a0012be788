package com.torlavex.cm.ccm_client.components;

import com.torlavex.cm.annotations.Version;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Box;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.UIManager;

/**
 * The panel that holds a slide component of a {@link SlidePanelPane} while it is slid in over
 * the main component. Its state changes ("SlidePanel.state_opened", "SlidePanel.state_closed")
 * are sent to its action listeners, such as its {@link SlideControl}.
 */
@Version("%full_filespec: SlidePanel.java,1:java:J#1 %")
public class SlidePanel extends JPanel {

    private static final long serialVersionUID = 1L;

    /** Width used until the panel has been shown or a width is set. */
    private static final int DEFAULT_WIDTH = 300;

    private final JComponent content;
    private final int panelLocation;
    private int lastDisplayedWidth = -1;

    /**
     * @param content the slide component
     * @param panelLocation the edge of the pane, e.g. {@link SlidePanelPane#LEFT_EDGE}
     */
    public SlidePanel(JComponent content, int panelLocation) {
        super(new BorderLayout());
        this.content = content;
        this.panelLocation = panelLocation;
        add(content, BorderLayout.CENTER);
    }

    /**
     * @return the slide component
     */
    public Component getContent() {
        return content;
    }

    /**
     * Takes the slide component back into this panel, e.g. after it was docked elsewhere.
     */
    public void updateContent() {
        if (content.getParent() != this) {
            if (content.getParent() != null) {
                content.getParent().remove(content);
            }
            content.setVisible(true);
            add(content, BorderLayout.CENTER);
            revalidate();
        }
    }

    /**
     * @return the edge of the pane the panel slides from
     */
    public int getPanelLocation() {
        return panelLocation;
    }

    /**
     * @return the width the panel had when last shown, or its preferred width if never shown
     */
    public int getLastDisplayedWidth() {
        if (lastDisplayedWidth <= 0) {
            int preferred = getPreferredSize().width;
            return preferred > 0 ? preferred : DEFAULT_WIDTH;
        }
        return lastDisplayedWidth;
    }

    public void setLastDisplayedWidth(int width) {
        // A collapsed (0 wide) panel keeps the width it had before.
        if (width > 0) {
            lastDisplayedWidth = width;
        }
    }

    public void addActionListener(ActionListener listener) {
        listenerList.add(ActionListener.class, listener);
    }

    public void removeActionListener(ActionListener listener) {
        listenerList.remove(ActionListener.class, listener);
    }

    /**
     * Sends the event to every action listener.
     * @param event the state change
     */
    public void fireActionPerformed(ActionEvent event) {
        for (ActionListener listener : listenerList.getListeners(ActionListener.class)) {
            listener.actionPerformed(event);
        }
    }

    /**
     * A slide component that has a tool bar for the dock, undock and close buttons.
     */
    public interface SlidePanelContent {

        /**
         * @return the tool bar of the slide component
         */
        DockingToolBar getToolBar();
    }

    /**
     * The tool bar of a slide component: its actions, then at the right the dock (or undock)
     * button and the close button. The buttons send the {@link SlideControl} actions to the
     * control of the panel.
     */
    public static class DockingToolBar extends CcmToolBar {

        private static final long serialVersionUID = 1L;

        private static final Icon CLOSE_ICON = new ImageIcon(
            DockingToolBar.class.getResource("/com/torlavex/cm/resource/images/close.gif"));

        private final Component glue = Box.createGlue();
        private final JButton dockButton = createButton(UIManager.getIcon("InternalFrame.maximizeIcon"));
        private final JButton closeButton = createButton(CLOSE_ICON);

        /** The command the dock button sends: dock or undock. */
        private String dockCommand;
        private SlideControl dockControl;
        private SlideControl closeControl;
        /** The docking pane when the close button closes a docked panel; else null. */
        private MultiSplitPane dockedPane;

        public DockingToolBar() {
            dockButton.addActionListener(e -> dockControl.actionPerformed(new ActionEvent(this, -1, dockCommand)));
            closeButton.addActionListener(e -> close());
        }

        private static JButton createButton(Icon icon) {
            JButton button = new JButton(icon);
            button.setMargin(new Insets(0, 0, 0, 0));
            button.setRequestFocusEnabled(false);
            return button;
        }

        /**
         * Shows the button that docks the panel.
         * @param control the control of the panel
         */
        public void showDockButton(SlideControl control) {
            showDockingButton(control, SlideControl.DOCK_ACTION, "InternalFrame.maximizeIcon");
        }

        /**
         * Shows the button that undocks the docked panel.
         * @param control the control of the panel
         */
        public void showUndockButton(SlideControl control) {
            showDockingButton(control, SlideControl.UNDOCK_ACTION, "InternalFrame.minimizeIcon");
        }

        private void showDockingButton(SlideControl control, String command, String iconKey) {
            dockControl = control;
            dockCommand = command;
            dockButton.setIcon(UIManager.getIcon(iconKey));
            placeButtons();
        }

        /**
         * Shows the close button of the slid-in panel.
         * @param control the control of the panel
         */
        public void showCloseButton(SlideControl control) {
            showCloseButton(control, null);
        }

        /**
         * Shows the close button of a docked panel: it hides the panel while other docked panels
         * show, and closes the docking area when it is the last one.
         * @param control the control of the panel
         * @param dockedPane the pane of the docked panels
         */
        public void showCloseButton(SlideControl control, MultiSplitPane dockedPane) {
            closeControl = control;
            this.dockedPane = dockedPane;
            placeButtons();
            closeButton.setVisible(true);
        }

        public void hideCloseButton() {
            closeButton.setVisible(false);
        }

        /** Disables the dock and close buttons, e.g. while the panel slides. */
        public void disableButtons() {
            dockButton.setEnabled(false);
            closeButton.setEnabled(false);
        }

        public void enableButtons() {
            dockButton.setEnabled(true);
            closeButton.setEnabled(true);
        }

        /** Puts the glue and buttons at the end of the bar, once. */
        private void placeButtons() {
            if (dockButton.getParent() != this) {
                add(glue);
                add(dockButton);
                add(closeButton);
            }
            closeButton.setVisible(closeControl != null);
            revalidate();
        }

        private void close() {
            if (dockedPane == null) {
                closeControl.actionPerformed(new ActionEvent(this, -1, SlideControl.CLOSE_ACTION));
                return;
            }
            int visibleDocked = 0;
            for (Component component : dockedPane.getComponents()) {
                if (!(component instanceof com.torlavex.cm.ccm_client.external.splitter.SplitterBar)
                        && component.isVisible()) {
                    visibleDocked++;
                }
            }
            Component panel = getContentOf(dockedPane);
            if (visibleDocked > 1 && panel != null) {
                panel.setVisible(false);
                dockedPane.revalidate();
            } else {
                closeControl.actionPerformed(new ActionEvent(this, -1, SlideControl.CLOSE_ALL_ACTION));
            }
        }

        /** The child of the docking pane that holds this tool bar. */
        private Component getContentOf(MultiSplitPane pane) {
            Component component = this;
            while (component != null && component.getParent() != pane) {
                component = component.getParent();
            }
            return component;
        }
    }
}
