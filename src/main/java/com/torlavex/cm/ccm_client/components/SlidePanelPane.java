package com.torlavex.cm.ccm_client.components;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.PaneManager;
import com.torlavex.cm.ccm_client.CcmClient;
import com.torlavex.cm.ccm_client.actions.ShowExplorerPaneAction;
import com.torlavex.cm.ccm_client.actions.ShowExplorerSubMenuAction;
import com.torlavex.cm.ccm_client.actions.UnknownActionException;
import com.torlavex.cm.ccm_client.components.SlidePanel.SlidePanelContent;
import com.torlavex.cm.ccm_client.external.splitter.SplitterBar;
import com.torlavex.cm.ccm_client.panes.CcmPane;
import com.torlavex.cm.ccm_client.util.CcmActionSet;
import com.torlavex.cm.ccm_client.util.exceptions.PaneDoesNotExistException;
import com.torlavex.cm.ccm_client.util.listeners.WeakReferenceEventListenerSupport;
import com.torlavex.cm.util.Factories;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.lang.reflect.InvocationTargetException;
import java.util.EventListener;
import java.util.EventObject;
import java.util.HashMap;
import java.util.Map;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JLayeredPane;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.JToolBar;
import javax.swing.OverlayLayout;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.MatteBorder;

/**
 * A <code>SlidePanelPane</code> is a component that paints a main
 * component to the [center] area. Slide components are controlled
 * from the [left] edge of the [center] pane.
 * 
 * <h3>[left] slide component</h3>
 * Clicking on the slide component control will open the component over
 * the [center] pane in the [left] edge of the [center] pane.
 * 
 * <h3> [center] pane or "main" component</h3>
 * This is the component that is displayed in the middle of the 
 * pane.
 */
@Version(value = { "%full_filespec: SlidePanelPane.java,BJ#36.1.1:java:J#1 %" })
public class SlidePanelPane extends JComponent implements ActionListener,
        PropertyChangeListener {

    private static final long serialVersionUID = 1L;

    private static final Color BORDER_DARK_SHADOW = UIManager
            .getColor("InternalFrame.borderDarkShadow");

    private static final int MIN_STEPS = 1;
    private static final int DEFAULT_STEPS = 10;
    private static final int MAX_STEPS = 64;

    // Read once when the class loads. Preference changes made afterwards have no effect until
    // restart.
    private static final int slideSteps = getSlideSteps();

    /**
     * Layout location to add slide panel nagivation buttons in the left hand edge
     * of components that slide their view in.
     * 
     * @see #addSlideControl(SlideControl, int)
     */
    public static final int LEFT_EDGE = 0;

    private SlidePanelToolBar leftToolbar;
    private final boolean slideOverDock;
    private final MultiSplitPane dockedPanel;
    private int targetDividerLocation = -1;

    private final JLayeredPane contentPane;

    private final JSplitPane mainSplitPane;

    private final JSplitPane slideSplitPane;

    private JComponent mainComponent;

    private SlidePanel overlayedPanel;

    /**
     * key - JComponent being added to slide pane<br>
     * value - slide panel associated with key<br>
     */
    private final Map<JComponent, SlidePanel> slideComponents = new HashMap<JComponent, SlidePanel>();

    private final WeakReferenceEventListenerSupport slidePanelActionWRELS = new WeakReferenceEventListenerSupport();

    private final WeakReferenceEventListenerSupport.EventHandler slidePanelActionEventHandler;

    private final WeakReferenceEventListenerSupport slidePanelDividerLocationWRELS = new WeakReferenceEventListenerSupport();

    private final WeakReferenceEventListenerSupport.EventHandler slidePanelDividerLocationEventHandler;

    private final Map<Component, SlideControl> slideControls = Factories.hashMap();

    /**
     * Creates a slide overlay panel that slides over the main component. Calling this constructor is 
     * equivalent to:
     * 
     * <pre>
     * SlidePanelPane pane = new SlidePanelPane(true);
     * </pre>
     * 
     */
    public SlidePanelPane() {
        this(true);
    }

    /**
     * Creates a slide overlay panel.
     * 
     * @param slideOverDock - when true slide panel slides over the docked panel,
     * when false the docked panel is closed when a slide panel is opened
     */
    public SlidePanelPane(boolean slideOverDock) {
        this.slideOverDock = slideOverDock;
        this.dockedPanel = new MultiSplitPane();
        this.mainSplitPane = new CcmSplitPane(SwingConstants.VERTICAL,
                true);
        this.mainSplitPane.setBorder(new MatteBorder(1, 0, 0, 0,
                BORDER_DARK_SHADOW));
        this.mainSplitPane.addPropertyChangeListener(
                JSplitPane.DIVIDER_LOCATION_PROPERTY, this);

        // The left side is filled by SlidingContainer when a panel opens. The right side is a
        // transparent panel that closes the overlay on a mouse press. The pane stays hidden until
        // something slides in.
        this.slideSplitPane = new CcmSplitPane(
                SwingConstants.VERTICAL, true, null,
                new OverlayDismisserPanel());
        this.slideSplitPane.setOpaque(false);
        this.slideSplitPane.setVisible(false);
        this.slideSplitPane.setBorder(new MatteBorder(1, 0, 0, 0,
                BORDER_DARK_SHADOW));

        this.contentPane = new JLayeredPane();
        // OverlayLayout stacks both split panes over the same area. The layered pane draws the
        // slide split pane, on POPUP_LAYER, above the main one.
        this.contentPane.setLayout(new OverlayLayout(contentPane));
        this.contentPane.add(mainSplitPane,
                JLayeredPane.DEFAULT_LAYER);
        this.contentPane.add(slideSplitPane,
                JLayeredPane.POPUP_LAYER);
        setLayout(new BorderLayout());

        this.add(contentPane, BorderLayout.CENTER);

        // Each handler casts to its own listener and event types. The typed add methods are the
        // only way listeners reach each support object.
        this.slidePanelActionEventHandler = new WeakReferenceEventListenerSupport.EventHandler(
                this.slidePanelActionWRELS) {
            @Override
            public void sendEvent(EventListener listener, EventObject e) {
                ((SlidePanelActionListener) listener)
                        .slideActionPerformed((SlidePanelActionEvent) e);
            }
        };

        this.slidePanelDividerLocationEventHandler = new WeakReferenceEventListenerSupport.EventHandler(
                this.slidePanelDividerLocationWRELS) {
            @Override
            public void sendEvent(EventListener listener, EventObject e) {
                ((SlidePanelDividerLocationListener) listener)
                        .slideDividerLocationChange((SlidePanelDividerLocationEvent) e);
            }
        };
    }

    /**
     * Adds a listener that will be signaled when a slide panel state changes. 
     * 
     * @param listener the listener to add
     */
    public void addSlidePanelActionListener(
            SlidePanelActionListener listener) {
        this.slidePanelActionWRELS.addListener(listener);
    }

    public void removeSlidePanelActionListener(
            SlidePanelActionListener listener) {
        this.slidePanelActionWRELS.removeListener(listener);
    }

    public void addSlidePanelDividerLocationListener(
            SlidePanelDividerLocationListener listener) {
        this.slidePanelDividerLocationWRELS.addListener(listener);
    }

    public void removeSlidePanelDividerLocationListener(
            SlidePanelDividerLocationListener listener) {
        this.slidePanelDividerLocationWRELS.removeListener(listener);
    }

    /**
     * Signal all listeners that the divider location has changed.
     * 
     * This method must be called on the event dispatching thread.
     * 
     * @param evt event describing the new divider location
     */
    protected void fireSlidePanelDividerLocationChange(
            SlidePanelDividerLocationEvent evt) {
        // Checked only when assertions are enabled. Otherwise, calls from other threads go through
        // unchecked.
        assert (EventQueue.isDispatchThread()) : "SlidePanelPane.fireSlidePanelDividerLocationChange() must be called on event dispatch thread.";

        this.slidePanelDividerLocationEventHandler.fireEvent(evt);
    }

    /**
     * Get the target divider location. This is the last non-zero location
     * of the main divider, or the minimum divider location if not yet set.
     * 
     * @return divider location or minimum divider location if not
     * yet set.
     */
    public int getTargetDividerLocation() {
        // -1 means the value is not set yet, so the first read falls back to the split pane's
        // minimum. Setting -1 again brings back this lazy default.
        if (this.targetDividerLocation == -1 && this.mainSplitPane != null) {
            this.targetDividerLocation = this.mainSplitPane
                    .getMinimumDividerLocation();
        }

        return this.targetDividerLocation;
    }

    public void setTargetDividerLocation(int location) {
        this.targetDividerLocation = location;
    }

    /**
     * Adds the main component (center)
     * 
     * @param component
     */
    public void setMainComponent(JComponent component) {
        // Setting the same component again does nothing. Passing null removes the current main
        // component.
        if (this.mainComponent != component) {
            if (this.mainComponent != null) {
                this.mainSplitPane.remove(this.mainComponent);
            }
            this.mainComponent = component;
            if (this.mainComponent != null) {
                this.mainSplitPane.add(this.mainComponent,
                        JSplitPane.RIGHT);
            }
        }
    }

    /**
     * Opens a slide component in its own docked panel 
     * 
     * @param component
     * @param obj - constraints to use on the docked panel
     */
    public void addDockedComponent(JComponent component, Integer obj) {
        addDockedPanel(getSlideControl(getSlidePanel(component)), obj);
    }

    /**
     * Gets the component weight for a docked component.
     * 
     * @see #addDockedComponent
     * @param component
     * @return weight
     */
    public String getComponentWeight(JComponent component) {
        return String.valueOf(this.dockedPanel.getComponentWeight(component));
    }

    /**
     * Sets a control to its docked state.</br> This method must be called on the event
     * dispatching thread.
     * 
     * @param control - the panel controller for the slide panel
     * @param constraints - constraints for the docked panel
     */
    private void addDockedPanel(SlideControl control, Integer constraints) {
        if (control != null) {
            // Closing the overlay first keeps a panel from being shown in the overlay and the dock
            // at once. dockOverlayed relies on this.
            closeOverlayedPanel();
            control.setSelected(true);

            SlidePanel controlledPanel = control.getControlledPanel();

            Component content = controlledPanel.getContent();
            if (content instanceof SlidePanelContent) {
                SlidePanelContent slideContent = (SlidePanelContent) content;
                // show undock button on docked panel
                slideContent.getToolBar().showUndockButton(control);
                // show close button on docked panel
                slideContent.getToolBar().showCloseButton(control,
                        this.dockedPanel);
            }

            this.dockedPanel.add(content, constraints);

            // The dock container is added to the split pane only once. Later docks go into the
            // same MultiSplitPane.
            if (this.mainSplitPane.getLeftComponent() != this.dockedPanel) {
                this.mainSplitPane.add(dockedPanel, JSplitPane.LEFT);
            }

            // The width is restored only when the dock is collapsed, as after closeDockedPanel. A
            // dock that is already open keeps the width the user dragged it to.
            if (this.mainSplitPane.getDividerLocation() <= 0) {
                this.mainSplitPane.setDividerLocation(//
                        getTargetDividerLocation());
            }

            fireSlidePanelAction(new SlidePanelActionEvent(this,
                    controlledPanel,
                    SlidePanelActionEvent.DOCKED));

            // closeDockedPanel sets the divider size to 0, so the look-and-feel size is put back
            // on every dock.
            this.mainSplitPane.setDividerSize(UIManager
                    .getInt("SplitPane.dividerSize"));
            this.mainSplitPane.validate();
        }
    }

    /**
     * Sets a control to its undocked state.</br> This method must be called on the event
     * dispatching thread.
     * 
     * @param control - the panel controller for the slide panel
     */
    private void undockSlideControl(SlideControl control) {
        if (control != null) {
            SlidePanel controlledPanel = control.getControlledPanel();

            // Before removing the content, make a hidden neighbour next to its
            // splitter bar visible again.
            Component content = controlledPanel.getContent();
            // The tree lock keeps the component array and count stable while neighbours are
            // inspected and made visible.
            synchronized (this.dockedPanel.getTreeLock()) {
                // Runs only if the content really is in the dock. Otherwise the remove below does
                // the rest.
                if (content.getParent() == dockedPanel) {
                    Component[] components = this.dockedPanel.getComponents();
                    int count = this.dockedPanel.getComponentCount();
                    // Scans from the end for the content's index. Splitter bars sit between docked
                    // components, so a hidden neighbour is two slots away.
                    while (--count >= 0) {
                        if (components[count] == content) {
                            // count > 1 keeps count - 2 in range. The check on the left neighbour
                            // wins, and the right one is looked at only if that check fails.
                            if (count > 1
                                    && components[count - 1] instanceof SplitterBar
                                    && !components[count - 2].isVisible()) {
                                components[count - 2].setVisible(true);
                            } else if (count + 2 < this.dockedPanel
                                    .getComponentCount()
                                    && components[count + 1] instanceof SplitterBar
                                    && !components[count + 2].isVisible()) {
                                components[count + 2].setVisible(true);
                            }
                            break;
                        }
                    }
                }
            }
            this.dockedPanel.remove(content);

            if (content instanceof SlidePanelContent) {
                // hide close button on docked panel
                ((SlidePanelContent) content).getToolBar()
                        .hideCloseButton();
                // restore dock button on slide panel
                ((SlidePanelContent) content).getToolBar()
                        .showDockButton(control);
            }

            control.setSelected(false);

            sendSlidePanelEvent(controlledPanel,
                    "SlidePanel.state_closed");

            fireSlidePanelAction(new SlidePanelActionEvent(this,
                    controlledPanel,
                    SlidePanelActionEvent.UNDOCKED));
        }
    }

    /**
     * Undock a docked slide panel.  
     * 
     * Must be called on the event dispatch thread.
     * 
     * @param component
     */
    public void undockComponent(JComponent component) {
        if (isPaneDocked(component)) {
            undockSlideControl(getSlideControl(getSlidePanel(component)));

            // As in actionPerformed, removing the last docked panel collapses the dock.
            if (this.dockedPanel.getDockedCount() == 0) {
                closeDockedPanel();
            }

            validate();
        }
    }

    /**
     * Opens a slide component in its overlay panel
     * 
     * @param component - the slide component to open
     */
    public void openOverlayedPanel(JComponent component) {
        SlideControl slideControl = getSlideControl(getSlidePanel(component));
        // Opening goes through actionPerformed with the control as the source, so it follows the
        // same path as a click on the control.
        actionPerformed(new ActionEvent(slideControl, -1,
                "SlideControl.open.action"));
    }

    private void openOverlayedPanel(SlideControl control,
            boolean sendBackCloseEvent) {
        // When slide-over-dock is off, opening an overlay closes every docked panel first.
        if (!this.slideOverDock && isPanelDocked()) {
            closeDockedPanel();
        }

        SlidePanel controlledPanel = control.getControlledPanel();
        // Captured before overlayedPanel is reassigned, so the closed event below goes to the
        // panel that was showing.
        SlidePanel oldPanel = this.overlayedPanel;

        if (controlledPanel != null) {
            // updateContent is called even if the panel is already opened
            controlledPanel.updateContent();

            Component content = controlledPanel.getContent();
            if (content instanceof SlidePanelContent) {
                // show dock button on slide panel
                ((SlidePanelContent) content).getToolBar()
                        .showDockButton(control);
                // show close button on slide panel
                ((SlidePanelContent) content).getToolBar()
                        .showCloseButton(control);
            }
        }

        // The field is updated at once on this thread, while the animation runs on its own thread.
        // Later calls see the new panel even before it has finished sliding in.
        if (this.overlayedPanel != controlledPanel) {
            new SetOverlayPanelThread(this.slideSplitPane,
                    this.overlayedPanel,
                    controlledPanel, sendBackCloseEvent).start();
            this.overlayedPanel = controlledPanel;
        }

        // Opened events fire even when the same panel is opened again. Closed events for the old
        // panel fire only when it differs from the new one.
        sendSlidePanelOpenedEvent(oldPanel, controlledPanel);
    }

    private void sendSlidePanelOpenedEvent(SlidePanel oldPanel,
            SlidePanel newPanel) {
        if (oldPanel != null && oldPanel != newPanel) {
            sendSlidePanelEvent(oldPanel, "SlidePanel.state_closed");

            fireSlidePanelAction(new SlidePanelActionEvent(this, oldPanel,
                    SlidePanelActionEvent.CLOSED));
        }

        sendSlidePanelEvent(newPanel, "SlidePanel.state_opened");

        fireSlidePanelAction(new SlidePanelActionEvent(this, newPanel,
                SlidePanelActionEvent.OPENED));
    }

    /**
     * Sends the closed events for the given slide panel. When called off the
     * event dispatching thread, the events are sent later on that thread.
     * 
     * @param overlayPanel
     */
    private void sendSlidePanelClosedEvent(final SlidePanel overlayPanel) {
        // The animation thread calls this method. The events are re-posted because
        // sendSlidePanelEvent and fireSlidePanelAction assert that they run on the event dispatch
        // thread.
        if (!EventQueue.isDispatchThread()) {
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    sendSlidePanelClosedEvent(overlayPanel);
                }
            });
        } else {
            sendSlidePanelEvent(overlayPanel,
                    "SlidePanel.state_closed");

            fireSlidePanelAction(new SlidePanelActionEvent(this,
                    overlayPanel,
                    SlidePanelActionEvent.CLOSED));
        }
    }

    /**
     * This method must be called on the event dispatching thread.
     * 
     * @param panel
     * @param actionCommand
     */
    private void sendSlidePanelEvent(SlidePanel panel, String actionCommand) {
        assert (EventQueue.isDispatchThread()) : "SlidePanelPane.sendSlidePanelEvent() must be called on event dispatch thread.";
        panel.fireActionPerformed(new ActionEvent(panel, -1, actionCommand));
    }

    /**
     * Hide any overlay panel.</br> This method must be called on the event dispatching
     * thread.
     */
    private void closeOverlayedPanel() {
        if (isPanelOverlayed()) {
            // remember the width before removing the panel
            this.overlayedPanel.setLastDisplayedWidth(overlayedPanel
                    .getSize().width);

            this.slideSplitPane.remove(this.overlayedPanel);
            this.slideSplitPane.setVisible(false);

            // The closed event is sent before the field is cleared, while the panel reference is
            // still held.
            sendSlidePanelClosedEvent(this.overlayedPanel);

            this.overlayedPanel = null;
        }
    }

    /**
     * This method must be called on the event dispatching thread.
     */
    private void slideCloseOverlayedPanel() {
        if (isPanelOverlayed()) {
            // The thread slides the old panel out, sends its closed events itself
            // (sendBackCloseEvent true) and hides the split pane. The field is cleared
            // immediately.
            new SetOverlayPanelThread(this.slideSplitPane,
                    this.overlayedPanel, null, true).start();
            this.overlayedPanel = null;
        }
    }

    /**
     * Adds a slide component to the slide pane. The component will be controlled by a
     * slide control hosted on specified edge. </br> This method must be called
     * on the event dispatching thread.
     * 
     * @param component - component to add
     * @param title - menu title for the pane
     * @param icon - icon for buttons
     * @param tooltip - button tooltip mouseover text
     * @param edge - edge to add slide controlls to (one of the static final constants)
     * @param openWidth - default divider location for vertical slider bar to open to
     * @param lastWidth remembered last open static location of vertical slide bar
     */
    public void addSlideComponent(JComponent component, String title, Icon icon, String tooltip,
            int edge, int openWidth, int lastWidth) {
        // Any edge other than LEFT_EDGE is rejected here, so the edge checks below always see
        // LEFT_EDGE.
        if (edge != SlidePanelPane.LEFT_EDGE) {
            String reasonVal = "Only left edge slide components are available now.";
            throw new RuntimeException(reasonVal);
        }

        // Registering the main component, or a component that is already registered, is silently
        // ignored.
        if (component != this.mainComponent
                && !slideComponents.containsKey(component)) {
            int orientation;

            // Always 2 here, since other edges were rejected above.
            if (edge == SlidePanelPane.LEFT_EDGE) {
                orientation = 2;
            } else {
                orientation = 1;
            }

            SlidePanel panel = new SlidePanel(component, edge);

            SlideControl control = new SlideControl(panel, icon, tooltip,
                    orientation, openWidth, lastWidth);
            this.slideControls.put(component, control);
            this.slideComponents.put(component, panel);

            addSlideControl(control, edge);

            control.addActionListener(this);

            if (component instanceof CcmPane) {
                // The pane identity must parse as an int. A NumberFormatException propagates after
                // the control has already been added.
                int topic = Integer.parseInt(((CcmPane) component)
                        .getIdentity());
                try {
                    // The menu item is registered as a listener, so it receives this pane's open,
                    // close, dock and undock events.
                    this.addSlidePanelActionListener((ShowExplorerSubMenuAction) //
                            CcmActionSet.getAction(
                                    ShowExplorerPaneAction.class)
                                    .addMenuItem(title, topic));
                } catch (UnknownActionException e) {
                    CcmClient.getMessageManager().reportError(e);
                }
            }
        }
    }

    /**
     * Removes a slide components slide controlls
     * 
     * @param component
     */
    public void removeSlideComponent(Component component, String title) {
        // Unregistered components are ignored.
        if (this.slideComponents.containsKey(component)) {
            this.slideComponents.remove(component);

            SlideControl control = this.slideControls.get(component);
            removeSlideControl(control);
            control.removeActionListener(this);

            // Closes whatever overlay is showing, not only this component's.
            closeOverlayedPanel();

            if (component instanceof CcmPane) {
                int topic = Integer.parseInt(((CcmPane) component)
                        .getIdentity());
                try {
                    CcmActionSet.getAction(
                            ShowExplorerPaneAction.class)
                            .removeMenuItem(topic);
                } catch (UnknownActionException e) {
                    CcmClient.getMessageManager().reportError(e);
                }
            }
        }
    }

    /**
     * Adds a control to the specified edge</br> This method must be called on the event
     * dispatching thread.
     * 
     * @param control
     * @param edge
     */
    private void addSlideControl(SlideControl control, int edge) {
        if (edge == SlidePanelPane.LEFT_EDGE) {
            if (this.leftToolbar == null) {
                this.leftToolbar = new SlidePanelToolBar(SwingConstants.VERTICAL,
                        BorderLayout.WEST);
                this.add(this.leftToolbar,
                        this.leftToolbar.getLayoutLocation());
            }
            this.leftToolbar.add(control);
        }
    }

    /**
     * Removes a slide control from its edge </br> This method must be called on the event
     * dispatching thread.
     * 
     * @param control
     */
    private void removeSlideControl(SlideControl control) {
        this.leftToolbar.remove(control);
    }

    /**
     * Finds the toggle control for a slide panel.
     * 
     * @param panel
     * @return SlideControl, or null if none is found
     */
    public SlideControl getSlideControl(SlidePanel panel) {
        // Searches the toolbar on the panel's edge. The first control found for the panel is
        // returned, or null if there is none.
        Component[] components = getSlidePanelToolBar(panel).getComponents();
        for (int i = 0; i < components.length; i++) {
            if (components[i] instanceof SlideControl
                    && ((SlideControl) components[i])
                            .getControlledPanel() == panel) {
                return (SlideControl) components[i];
            }
        }

        return null;
    }

    public SlidePanel getSlidePanel(JComponent masterComponent) {
        return this.slideComponents.get(masterComponent);
    }

    /**
     * Handles the actions of the slide controls.
     * 
     * @param event - the event to process
     */
    public void actionPerformed(ActionEvent event) {
        String command = event.getActionCommand();

        // The open action passes sendBackCloseEvent false. See openOverlayedPanel for why.
        if (command.equals("SlideControl.open.action")) {
            openOverlayedPanel((SlideControl) event.getSource(), false);
        } else if (command.equals("SlideControl.close.action")) {
            if (isPanelOverlayed()) {
                slideCloseOverlayedPanel();
            }
        } else if (command.equals("SlideControl.close_all.action")) {
            // Close-all closes an open overlay first. Docked panels are closed only when no
            // overlay is showing. If the work pane does not exist, focusing it is skipped.
            if (isPanelOverlayed()) {
                slideCloseOverlayedPanel();
            } else {
                closeDockedPanel();
                validate();
                try {
                    CcmClient.getPaneManager().getPane(PaneManager.WORK_PANE)
                        .requestFocus();
                } catch (PaneDoesNotExistException e) {
                } 
            }
        } else if (command.equals("SlideControl.dock.action")) {
            addDockedPanel((SlideControl) event.getSource(), null);
        } else if (command.equals("SlideControl.undock.action")) {
            undockSlideControl((SlideControl) event.getSource());
            // When the last docked panel is undocked, the dock is collapsed and its divider
            // hidden.
            if (this.dockedPanel.getDockedCount() == 0) {
                closeDockedPanel();
            }
            validate();
        }
    }

    /**
     * Tracks divider location changes of the main split pane.
     * 
     * @param event - the event to process
     */
    public void propertyChange(PropertyChangeEvent event) {
        Object newValue = event.getNewValue();

        if (event.getPropertyName().equals(JSplitPane.DIVIDER_LOCATION_PROPERTY)) {
            int location = ((Integer) newValue).intValue();
            // Zero comes from closeDockedPanel collapsing the dock. Ignoring it keeps the last
            // real width as the target, for reopening and for listeners.
            if (location != 0) {
                this.targetDividerLocation = location;
                fireSlidePanelDividerLocationChange(//
                        new SlidePanelDividerLocationEvent(this,
                                getTargetDividerLocation()));
            }
        }
    }

    private SlidePanelToolBar getSlidePanelToolBar(SlidePanel panel) {
        if (panel.getPanelLocation() == SlidePanelPane.LEFT_EDGE) {
            return this.leftToolbar;
        } else {
            return null;
        }
    }

    private boolean isPanelDocked() {
        return this.mainSplitPane.getLeftComponent() == this.dockedPanel;
    }

    private boolean isPanelOverlayed() {
        return this.overlayedPanel != null;
    }

    /** 
     * This method requires that it be called on the event-dispatching thread.
     * 
     * @see #dockOverlayed()
     */
    public void closeDockedPanel() {
        // Each pass must remove component 0, either by undocking its slide control, which also
        // restores its buttons and fires events, or directly when it is not a registered slide
        // component.
        while (this.dockedPanel.getDockedCount() > 0) {
            Component component = this.dockedPanel.getComponent(0);
            if (component instanceof JComponent) {
                SlidePanel slidePanel = getSlidePanel((JComponent) component);
                if (slidePanel != null) {
                    undockSlideControl(getSlideControl(slidePanel));
                } else {
                    this.dockedPanel.remove(component);
                }
            } else {
                this.dockedPanel.remove(component);
            }
        }

        // Collapses the divider to 0 and hides it. propertyChange ignores a 0 location, so the
        // last non-zero width is kept for the next dock.
        this.mainSplitPane.setDividerLocation(0);
        this.mainSplitPane.remove(dockedPanel);
        this.mainSplitPane.setDividerSize(0);
    }

    public boolean isPaneShowing(JComponent component) {
        return isPaneOverlayed(component) || isPaneDocked(component);
    }

    private boolean isPaneOverlayed(JComponent component) {
        return isPanelOverlayed()
                && component == this.overlayedPanel.getContent();
    }

    // Compared by identity against the dock's direct children.
    private boolean isPaneDocked(JComponent component) {
        Component paneContent = getSlidePanel(component).getContent();
        Component[] components = this.dockedPanel.getComponents();
        for (int i = 0; i < components.length; i++) {
            if (components[i] == paneContent) {
                return true;
            }
        }
        return false;
    }

    /**
     * Switches the overlayed component to the docked state.
     * 
     * This method requires that it be called on the
     * event-dispatching thread.
     */
    public void dockOverlayed() {
        if (isPanelOverlayed()) {
            // addDockedPanel closes the overlayed panel first
            addDockedPanel(getSlideControl(this.overlayedPanel),
                    null);
        }
    }

    // This fills the right side of the overlay split pane. Pressing the mouse anywhere beside the
    // open overlay slides it closed.
    private class OverlayDismisserPanel extends JPanel {
        private static final long serialVersionUID = 1L;

        public OverlayDismisserPanel() {
            setOpaque(false);
            addMouseListener(new MouseAdapter() {
                @Override
                public void mousePressed(MouseEvent e) {
                    slideCloseOverlayedPanel();
                }
            });
        }
    }

    /**
     * Thread that slides an overlay panel out and another one in.
     */
    private class SetOverlayPanelThread extends Thread {

        private final JSplitPane splitPane;

        private final SlidePanel oldSlidePanel;

        private final SlidePanel newSlidePanel;

        private final boolean sendBackCloseEvent;

        private boolean isSliding = false;

        public SetOverlayPanelThread(JSplitPane splitPane,
                final SlidePanel oldSlidePanel, final SlidePanel newSlidePanel,
                boolean sendBackCloseEvent) {
            this.splitPane = splitPane;
            this.oldSlidePanel = oldSlidePanel;
            this.newSlidePanel = newSlidePanel;
            this.sendBackCloseEvent = sendBackCloseEvent;
        }

        /**
         * This is the thread that may slide one panel out and slide another
         * one in.  
         */
        @Override
        public void run() {
            try {
                if (this.oldSlidePanel != null) {
                    // remember the width before removing the panel
                    this.oldSlidePanel.setLastDisplayedWidth(oldSlidePanel
                            .getSize().width);
                    // The old panel is collapsed in a single step instead of being animated out.
                    // Its width is recorded first, so the next slide-in reuses it.
                    setSplitPaneDividerLocationInvokeAndWait(this.splitPane,
                            0, 1);
                    if (this.sendBackCloseEvent) {
                        sendSlidePanelClosedEvent(this.oldSlidePanel);
                    }
                    this.splitPane.remove(this.oldSlidePanel);
                }

                if (this.newSlidePanel != null) {
                    // The SlidingContainer's layout is fixed at the panel's last displayed width.
                    // The divider is then animated out to that same width.
                    this.splitPane.add(new SlidingContainer(
                            this.newSlidePanel), JSplitPane.LEFT);
                    setSplitPaneDividerLocationInvokeAndWait(this.splitPane,
                            this.newSlidePanel.getLastDisplayedWidth(),
                            slideSteps);
                } else {
                    // With no new panel the overlay split pane is hidden, so the main component
                    // receives input again.
                    setVisibleInvokeAndWait(this.splitPane, false);
                }
            } catch (InvocationTargetException e) {
                System.err.println(e.toString());
            } catch (InterruptedException e) {
                System.err.println(e.toString());
            }
        }

        private void setVisibleInvokeAndWait(
                final JSplitPane splitPane, final boolean visible)
                throws InterruptedException,
                InvocationTargetException {
            SwingUtilities.invokeAndWait(new Runnable() {
                public void run() {
                    splitPane.setVisible(visible);
                }
            });
        }

        private void setSplitPaneDividerLocationInvokeAndWait(
                final JSplitPane splitPane, final int location,
                final int steps) throws InterruptedException,
                InvocationTargetException {
            // Same bounds as MIN_STEPS and MAX_STEPS. slideSteps is already clamped to them, so
            // only the literal 1 used for closing and the configured value reach here.
            if (steps < 1 || steps > 64) {
                String reasonVal = "steps must be an integer from 1 to 64";
                throw new IllegalArgumentException(reasonVal);
            }

            // With steps == 1 this is 0, and the division below becomes 0.0 / 0.0 = NaN, which
            // casts to 0. The single step therefore relies on visibleLocation being forced to
            // location further down.
            long maxCount = steps - 1;
            int lastLocation = -1;

            // The panel's toolbar buttons are disabled for the length of the slide. They are
            // re-enabled and the content gets focus only after the last step.
            final Component panelContent = (this.newSlidePanel != null)
                    ? this.newSlidePanel.getContent()
                    : null;
            if (panelContent instanceof SlidePanelContent) {
                SwingUtilities.invokeAndWait(new Runnable() {
                    public void run() {
                        ((SlidePanelContent) panelContent).getToolBar()
                                .disableButtons();
                    }
                });
            }

            for (int counter = 0; counter < steps; counter++) {
                // Linear interpolation from 0 to location. For location 200 and 10 steps this
                // gives 0, 22, 44, 66, 88, 111, 133, 155, 177, 200. The last step always lands
                // exactly on location.
                int thisLocation = (int) ((((double) location) * (double) counter) / (double) maxCount);
                // A repeated value means the distance is smaller than the step count. For location
                // 5 and 10 steps, 0 comes out twice. The loop then jumps straight to the final
                // location and ends after this pass instead of repeating frames.
                if (thisLocation == lastLocation) {
                    counter = steps; // last step
                    thisLocation = location;
                }
                lastLocation = thisLocation;
                // With a single step the interpolated value is 0, from the NaN case above, so the
                // target is used directly.
                final int visibleLocation = steps == 1 ? location
                        : thisLocation;
                // SlidingLayout reads this flag. Layouts triggered by setDividerLocation inside
                // invokeAndWait place the panel at its sliding offset. Layouts at any other time
                // fill the container.
                this.isSliding = true;
                SwingUtilities.invokeAndWait(new Runnable() {
                    public void run() {
                        // A zero divider hides the whole split pane. Otherwise the transparent
                        // OverlayDismisserPanel on its right side would stay on the popup layer
                        // over the main component and take its mouse presses.
                        if (visibleLocation == 0) {
                            if (splitPane.isVisible()) {
                                splitPane.setVisible(false);
                            }
                        } else {
                            if (splitPane.isVisible() == false) {
                                splitPane.setVisible(true);
                            }
                        }
                        splitPane.setDividerLocation(visibleLocation);
                    }
                });
                this.isSliding = false;
            }

            if (panelContent instanceof SlidePanelContent) {
                SwingUtilities.invokeAndWait(new Runnable() {
                    public void run() {
                        ((SlidePanelContent) panelContent).getToolBar()
                                .enableButtons();
                        panelContent.requestFocus();
                    }
                });
            }

        }

        /**
         * This panel houses the slide panel while it is slid in and out.
         */
        private class SlidingContainer extends JPanel {

            private static final long serialVersionUID = 1L;

            private SlidingContainer(SlidePanel panel) {
                super(new SlidingLayout(panel.getLastDisplayedWidth()));
                add(panel);
            }
        }

        /**
         * Lays out the slide panel at an offset position while the slide
         * animation runs, and over the full container width otherwise.
         */
        private class SlidingLayout implements LayoutManager {

            private final int fullWidth;

            private SlidingLayout(int width) {
                this.fullWidth = width;
            }

            public void addLayoutComponent(String name, Component comp) {
                // no-op
            }

            public void layoutContainer(Container parent) {
                synchronized (parent.getTreeLock()) {
                    int parentWidth = parent.getWidth();
                    int parentHeight = parent.getHeight();
                    // While sliding, a panel at least as wide as the container is shifted left so
                    // that its right edge meets the container's right edge. With fullWidth 300 and
                    // a container 120 wide, x is -180 and the rightmost 120 pixels show. When not
                    // sliding, the panel starts at 0.
                    int xLoc = isSliding
                            ? this.fullWidth < parentWidth
                                    ? parentWidth
                                    : parentWidth - this.fullWidth
                            : 0;
                    // Keeps the panel at its remembered width during the slide, so it is revealed
                    // rather than squeezed. Otherwise it takes the container width.
                    int width = isSliding
                            && this.fullWidth >= parentWidth ? this.fullWidth
                            : parentWidth;

                    // Only one child is ever added, in the SlidingContainer constructor, so index
                    // 0 is the slide panel.
                    parent.getComponent(0).setBounds(xLoc, 0, width,
                            parentHeight);
                }
            }

            /**
             * The minimum and preferred sizes are the child's sizes plus the container insets.
             */
            public Dimension minimumLayoutSize(Container parent) {
                synchronized (parent.getTreeLock()) {
                    Insets i = parent.getInsets();
                    Dimension minDim = parent.getComponent(0)
                            .getMinimumSize();

                    return new Dimension(i.left + i.right + minDim.width, i.top
                            + i.bottom + minDim.height);
                }
            }

            public Dimension preferredLayoutSize(Container parent) {
                synchronized (parent.getTreeLock()) {
                    Insets i = parent.getInsets();
                    Dimension prefDim = parent.getComponent(0)
                            .getPreferredSize();

                    return new Dimension(i.left + i.right + prefDim.width, i.top
                            + i.bottom + prefDim.height);
                }
            }

            public void removeLayoutComponent(Component comp) {
                // no-op
            }
        }
    }

    /**
     * This toolbar is used to host slide panel controls
     */
    private static class SlidePanelToolBar extends JToolBar {

        private static final long serialVersionUID = 1L;

        private final String layoutLocation;

        public SlidePanelToolBar(int orientation, String location) {
            super(orientation);
            setRollover(true);
            setFloatable(false);
            setMargin(new Insets(0, 0, 0, 0));

            setBorder(new MatteBorder(1, 0, 0, 1, BORDER_DARK_SHADOW));

            this.layoutLocation = location;
        }

        /**
         * @return the layoutLocation
         */
        public String getLayoutLocation() {
            return this.layoutLocation;
        }
    }

    // getActionCommand returns one of the four constants below.
    public static class SlidePanelActionEvent extends EventObject {

        private static final long serialVersionUID = 1L;

        public static final String OPENED = "SlidePanelActionEvent.opened";
        public static final String CLOSED = "SlidePanelActionEvent.closed";
        public static final String DOCKED = "SlidePanelActionEvent.docked";
        public static final String UNDOCKED = "SlidePanelActionEvent.undocked";
        private final SlidePanel slidePanel;

        private final String actionCommand;

        public SlidePanelActionEvent(Object source,
                SlidePanel slidePanel, String actionCommand) {
            super(source);
            this.slidePanel = slidePanel;
            this.actionCommand = actionCommand;
        }

        public SlidePanel getSlidePanel() {
            return this.slidePanel;
        }

        /**
        * This event type should be one of slide panel static final strings.
        * 
        * @return the type of operation this event represents.
        */
        public String getActionCommand() {
            return this.actionCommand;
        }

    }

    /**
     * Signal all listeners that the slide panel has changed state.
     * 
     * This method must be called on the event dispatching thread.
     * 
     * @param evt event describing the slide panel state change
     */
    protected void fireSlidePanelAction(SlidePanelActionEvent evt) {
        assert (EventQueue.isDispatchThread()) : "SlidePanelPane.fireSlidePanelAction() must be called on event dispatch thread.";

        this.slidePanelActionEventHandler.fireEvent(evt);
    }

    // The user preference overrides the ccm preference, and the result is clamped to 1..64. For
    // example "100" becomes 64, "0" becomes 1, and a value that does not parse, including a
    // missing one, becomes 10.
    private static int getSlideSteps() {
        int slideSteps;
        String slideStepsPref = CcmClient
                .getPreference("ccm.explorers.slidesteps");
        try {
            slideSteps = Integer.parseInt(CcmClient.getPreference(
                    "user.explorers.slidesteps", null, slideStepsPref));

            if (slideSteps < MIN_STEPS) {
                slideSteps = MIN_STEPS;
            } else if (slideSteps > MAX_STEPS) {
                slideSteps = MAX_STEPS;
            }
        } catch (NumberFormatException e) {
            slideSteps = DEFAULT_STEPS;
        }
        return slideSteps;
    }

    /**
     * Event describing a new location of the main divider.
     */
    public static class SlidePanelDividerLocationEvent extends EventObject {

        private static final long serialVersionUID = 1L;

        private final int location;

        public SlidePanelDividerLocationEvent(Object source, int location) {
            super(source);
            this.location = location;
        }

        public int getLocation() {
            return this.location;
        }
    }

    public interface SlidePanelDividerLocationListener extends EventListener {

        public void slideDividerLocationChange(SlidePanelDividerLocationEvent event);
    }

    public interface SlidePanelActionListener extends EventListener {

        /**
         * Handle a slide panel event such as the slide panel being opened, closed, docked, undocked.
         * 
         * @param event the event that just fired
         */
        public void slideActionPerformed(SlidePanelActionEvent event);

    }

}
