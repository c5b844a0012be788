/*
 * Opens property views for selected or supplied objects, either as separate tracked frames or on a
 * work pane, and opens change requests through a URL instead. actionPerformed and the
 * performAction overloads wrap each object in a ShowPropertiesItem and hand the list to a
 * ShowPropertiesWorker, which runs off the event dispatch thread, unwraps wrappers and conflicts,
 * and queues the Swing work back onto the dispatch thread. A static map from client object to
 * frame is shared by every instance and guarded by synchronizing on itself. It tracks open frames,
 * holds a placeholder frame while a pane is being built so repeat requests are skipped, and loses
 * entries through FrameRemover when windows close. The same map drives reuse of open frames,
 * cascade placement of new ones, refresh, conceal and getPropertyPane.
 */
package com.torlavex.cm.ccm_client.actions;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.CcmClient;
import com.torlavex.cm.ccm_client.CcmFrame;
import com.torlavex.cm.ccm_client.components.ClientBaseline;
import com.torlavex.cm.ccm_client.components.ClientChangeRequest;
import com.torlavex.cm.ccm_client.components.ClientCmObject;
import com.torlavex.cm.ccm_client.components.ClientDcmDatabaseDefinition;
import com.torlavex.cm.ccm_client.components.ClientFolder;
import com.torlavex.cm.ccm_client.components.ClientFolderTemplate;
import com.torlavex.cm.ccm_client.components.ClientObject;
import com.torlavex.cm.ccm_client.components.ClientProcess;
import com.torlavex.cm.ccm_client.components.ClientProcessRule;
import com.torlavex.cm.ccm_client.components.ClientProject;
import com.torlavex.cm.ccm_client.components.ClientProjectConflict;
import com.torlavex.cm.ccm_client.components.ClientProjectGrouping;
import com.torlavex.cm.ccm_client.components.ClientRelease;
import com.torlavex.cm.ccm_client.components.ClientTask;
import com.torlavex.cm.ccm_client.components.ClientTransferSet;
import com.torlavex.cm.ccm_client.components.ClientVersionedObject;
import com.torlavex.cm.ccm_client.components.ClientWorkAreaConflict;
import com.torlavex.cm.ccm_client.components.DialogTitleMenuItem;
import com.torlavex.cm.ccm_client.components.StatusLine;
import com.torlavex.cm.ccm_client.panes.BaselinePropertyPane;
import com.torlavex.cm.ccm_client.panes.DcmDatabaseDefinitionPropertyPane;
import com.torlavex.cm.ccm_client.panes.FolderPropertyPane;
import com.torlavex.cm.ccm_client.panes.FolderTemplatePropertyPane;
import com.torlavex.cm.ccm_client.panes.ObjectPropertyPane;
import com.torlavex.cm.ccm_client.panes.ProcessPropertyPane;
import com.torlavex.cm.ccm_client.panes.ProcessRulePropertyPane;
import com.torlavex.cm.ccm_client.panes.ProjectGroupingPropertyPane;
import com.torlavex.cm.ccm_client.panes.PropertyPane;
import com.torlavex.cm.ccm_client.panes.ReleasePropertyPane;
import com.torlavex.cm.ccm_client.panes.TaskPropertyPane;
import com.torlavex.cm.ccm_client.panes.TransferSetPropertyPane;
import com.torlavex.cm.ccm_client.panes.WorkPane;
import com.torlavex.cm.ccm_client.util.BusyIndicatorFactory;
import com.torlavex.cm.ccm_client.util.CcmSelection;
import com.torlavex.cm.ccm_client.util.ErrorSupport;
import com.torlavex.cm.ccm_client.util.GuiTools;
import com.torlavex.cm.ccm_client.util.PerformanceMonitor;
import com.torlavex.cm.ccm_client.util.Refreshable;
import com.torlavex.cm.ccm_client.util.events.ClientObjectEventListener;
import com.torlavex.cm.ccm_client.util.events.EventUtilities;
import com.torlavex.cm.ccm_client.util.exceptions.CcmToolException;
import com.torlavex.cm.ccm_client.util.exceptions.MenuDoesNotExistException;
import com.torlavex.cm.ccm_client.util.exceptions.PaneDoesNotExistException;
import com.torlavex.cm.ccm_client.util.listeners.EmptyListener;
import com.torlavex.cm.ccm_client.util.threadpool.CcmSwingWorker;
import com.torlavex.cm.ccm_client.util.threadpool.SwingHelper;
import com.torlavex.cm.ccm_client.util.tools.ChangeRequestTool;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.eventservices.CcmObjectEvent;
import com.torlavex.cm.util.Factories;

import java.awt.Frame;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.net.URL;
import java.text.MessageFormat;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JFrame;

/**
 * ShowPropertiesAction shows properties of versioned objects, tasks, change
 * requests, baselines, releases, project groupings, folders, folder
 * templates, process rules, processes, transfer sets and database definitions.
 * The show properties for a ClientObject in the selection list yields
 * a properties dialog.
 */
@Version(value = "%full_filespec: ShowPropertiesAction.java,121:java:J#1 %")
public class ShowPropertiesAction
extends
CcmAction
implements
Refreshable {
    /**
     * When wrapping a ClientObject in a Collection{@code <ShowPropertiesClientObjectWrapper>} for
     * performAction, this wrapper holds additional information needed to set the
     * ok button's label along with the mode in which the object should be
     * shown and a message to display when the properties dialog appears.
     */
    private static class ShowPropertiesClientObjectWrapper {
        /**
         * The real object to show; doInBackground replaces the wrapper with it before the map
         * lookup and the type dispatch.
         */
        private final ClientObject clientObject;
        private final String okButtonLabel;
        /**
         * Passed unchanged to PropertyPane.setMode; items that arrive without a wrapper use 0
         * instead.
         */
        private final int mode;
        /**
         * When non-null it is reported through the pane's status line as an error; when null a
         * reused frame has its status line cleared and a new frame shows nothing.
         */
        private final String message;
        /**
         * Creates a new instance of ShowPropertiesClientObjectWrapper
         * @param clientObject the object to be wrapped
         * @param okButtonLabel the new label for the ok button
         * @param mode the mode in which the object should be shown
         * @param message a message to display in the Properties dialog
         */
        public ShowPropertiesClientObjectWrapper(
                                ClientObject clientObject,
                                    String okButtonLabel,
                                        int mode,
                                            String message) {
            this.clientObject = clientObject;
            this.okButtonLabel = okButtonLabel;
            this.mode = mode;
            this.message = message;
        }

        /**
         * Returns the ClientObject wrapped by this instance.
         */
        public ClientObject getClientObject() {
            return clientObject;
        }
        
        /**
         * Gets the label for the ok button, possibly null
         */
        public String getOkButtonLabel() {
            return okButtonLabel;
        }
        
        /**
         * Returns the mode in which this object is to be shown
         */
        public int getMode() {
            return mode;
        }
        
        /**
         * Gets a message to be displayed in the Properties dialog when it
         * appears.
         */
        public String getMessage() {
            return message;
        }
    }

    /**
     * ShowPropertiesItem associates the object to show properties for with
     * its parent project.
     */
    private static class ShowPropertiesItem {
        /**
         * Either a client object, a work area or project conflict, or a
         * ShowPropertiesClientObjectWrapper; doInBackground resolves it to the object whose
         * properties are shown.
         */
        private final Object object;
        /**
         * Only versioned objects use it, passing it to ObjectPropertyPane; actionPerformed takes
         * it from the selection's "selectionProject" context and performAction always passes null.
         */
        private final ClientProject parentProject;

        /**
         * Creates a new instance of ShowPropertiesItem.
         *
         * @param object
         * @param parentProject
         */
        public ShowPropertiesItem(final Object object, final ClientProject parentProject) {
            this.object = object;
            this.parentProject = parentProject;
        }

        /**
         * Returns the object to show properties for.
         */
        public Object getObject() {
            return object;
        }

        /**
         * Returns the parent project of the object, possibly null.
         */
        public ClientProject getParentProject() {
            return parentProject;
        }
    }

    /**
     * Class ShowPropertiesWorker is run as a Worker Thread to show the
     * properties for the objects it was given.
     */
    private class ShowPropertiesWorker
    extends
    CcmSwingWorker<Void> {
        /**
         * Added to the frame's preferred height in showSomething before that height is clamped to
         * the maximum for the default screen.
         */
        private static final int NONCLIENT_HEIGHT_ALLOWANCE = 30;
        /**
         * Iterated once, in order, by doInBackground; each item is handled fully (skipped, reused,
         * opened or queued) before the next one.
         */
        private final Collection<ShowPropertiesItem> showPropertiesItems;
        /**
         * This field, mode and messageToBeShown are reassigned for every item in doInBackground,
         * from the wrapper or reset to null, 0 and null, and are read by showSomething and by the
         * Runnable that updates an existing frame.
         */
        private String okButtonLabel;
        private int mode;
        private String messageToBeShown;
        /**
         * When true the pane is built and shown on the work pane, no frame is created and the map
         * is not given a placeholder for the object.
         */
        private final boolean showOnWorkPane;

        /**
         * Creates a new instance of ShowPropertiesWorker.
         *
         * @param showPropertiesItems
         * @param errorSupport
         * @param showOnWorkPane
         */
        ShowPropertiesWorker(final Collection<? extends ShowPropertiesItem> showPropertiesItems,
                             final ErrorSupport errorSupport,
                             final boolean showOnWorkPane) {
            // The error support passed here is what the worker's getErrorSupport calls use to
            // report change request and frame title failures.
            super(BusyIndicatorFactory.get(), errorSupport);
            this.showPropertiesItems = Factories.<ShowPropertiesItem>arrayList(showPropertiesItems);
            this.showOnWorkPane = showOnWorkPane;
        }

        /**
         * Gets the width from a user preference variable.
         */
        private int getWidth(final String widthUserPreferenceKey, final int defaultDialogWidth) {
            // Falls back to the pane's default when the preference is missing or not a whole
            // number, so "640" gives 640 while "wide" gives the default; a stored zero or negative
            // value is used as it is.
            int width = defaultDialogWidth;
            final String widthValue = CcmClient.getPreference(widthUserPreferenceKey);
            if (widthValue != null) {
                try {
                    width = Integer.parseInt(widthValue);
                }
                catch (final NumberFormatException e) {
                    // Do nothing
                }
            }
            return width;
        }

        /**
         * Shows a generic something in the properties window
         *
         * @param propertyPane
         * @param titleGuiKey
         */
        private void showSomething(final PropertyPane<?, ?> propertyPane, final String titleGuiKey) {
            // Builds Swing components, so it must run on the dispatch thread; every caller is
            // reached through a Runnable passed to SwingHelper.doUpdate.
            GuiTools.assertEventDispatchThread();
            // The label and mode from the current item are applied to the pane before build() is
            // called.
            propertyPane.setOkButtonLabel(okButtonLabel);
            propertyPane.setMode(mode);

            propertyPane.build();
            // Work pane path: the built pane is not displayed itself; its client object is passed
            // to the work pane fetched with id 4, and no frame, map entry or dialog menu item is
            // made.
            if (showOnWorkPane) {
                try {
                    final WorkPane workPane = ((WorkPane)CcmClient.getPaneManager().getPane(4));
                    workPane.showObject(propertyPane.getClientObject());
                }
                catch (PaneDoesNotExistException e) {
                    e.printStackTrace();
                }
                return;
            }
            // The frame is keyed by the pane's client object, which is the same object
            // doInBackground resolved and marked with the placeholder.
            final ClientObject clientObject = propertyPane.getClientObject();
            // The frame title is the GuiTools label for titleGuiKey used as a MessageFormat
            // pattern, and the width preference key lets the frame store its width whenever it is
            // resized.
            final ClientObjectPropertyFrame frame = new ClientObjectPropertyFrame(clientObject,
                                                                                  getErrorSupport(),
                                                                                  propertyPane.getWidthUserPreferenceKey(),
                                                                                  GuiTools.getLabel(titleGuiKey));
            frame.setContentPane(propertyPane);
            // Set size and position of frame
            int preferredHeight = frame.getPreferredHeight() + NONCLIENT_HEIGHT_ALLOWANCE;
            // Height example: a preferred frame height of 500 becomes 530; if the screen maximum
            // is 480 the frame gets 480. Because getPreferredHeight never returns less than 350,
            // the unclamped height is at least 380.
            final int maximumHeight = GuiTools.getMaximumHeightForDefaultScreen();
            if (preferredHeight > maximumHeight) {
                preferredHeight = maximumHeight;
            }
            // Width comes from the pane's user preference, written by an earlier frame of the same
            // pane kind when it was resized, or the pane's default width.
            frame.setSize(getWidth(propertyPane.getWidthUserPreferenceKey(), propertyPane.getDefaultDialogWidth()),
                          preferredHeight);
            // Called while this object's map entry is still the placeholder, which
            // getNextAvailablePoint skips, so only frames already on screen are avoided.
            final Point nextAvailablePoint = ShowPropertiesAction.getNextAvailablePoint();
            frame.setLocation(GuiTools.getValidatedLocation(nextAvailablePoint));
            // Show current frame
            frame.show();
            // Listen to and account for future changes
            propertyPane.listenToWindow(frame);
            // The item's message is shown only after the frame is visible and listening to its
            // window.
            if (messageToBeShown != null) {
                propertyPane.getStatusLine().reportError(messageToBeShown);
            }
            // Add frame to map for tracking purposes
            synchronized (frameForObjectMap) {
                // Replaces the placeholder put by doInBackground, which makes the frame visible to
                // getPropertyPane, refresh, conceal and later requests that reuse it.
                frameForObjectMap.put(clientObject, frame);
            }
            // The single shared FrameRemover drops this entry again when the window closes or is
            // disposed.
            frame.addWindowListener(removeFrameOnClose);
            try {
                // Adds an entry for the frame to the dialog menu; since the frame is already
                // shown, a missing menu is only reported through the action's error support.
                final DialogTitleMenuItem dialogTitleMenuItem = new DialogTitleMenuItem(frame, CcmClient.getPaneManager().getDialogMenu(), propertyPane.getPaneId());
                CcmClient.getPaneManager().getDialogMenu().add(dialogTitleMenuItem);
            }
            catch (MenuDoesNotExistException e) {
                ShowPropertiesAction.this.errorSupport.reportError(e);
            }
        } // showSomething

        /**
         * Shows versioned object properties.
         */
        private void showVersionedObject(final ClientVersionedObject versionedObject, final ClientProject parentProject) {
            GuiTools.assertEventDispatchThread();
            // Only versioned objects pass a parent project to their pane; baselines and project
            // groupings share the same "PropertiesTitle" key.
            showSomething(new ObjectPropertyPane(versionedObject, parentProject), "PropertiesTitle");
        }

        /**
         * Shows baseline properties.
         */
        private void showBaseline(final ClientBaseline baseline) {
            GuiTools.assertEventDispatchThread();
            showSomething(new BaselinePropertyPane(baseline), "PropertiesTitle");
        }

        /**
         * Shows folder properties.
         */
        private void showFolder(final ClientFolder clientFolder) {
            showSomething(new FolderPropertyPane(clientFolder), "FolderPropertiesTitle");
        }

        /**
         * Shows folder template properties.
         */
        private void showFolderTemplate(final ClientFolderTemplate clientFolderTemplate) {
            showSomething(new FolderTemplatePropertyPane(clientFolderTemplate), "FolderTemplatePropertiesTitle");
        }

        /**
         * Shows process rule properties.
         */
        private void showProcessRule(final ClientProcessRule clientProcessRule) {
            showSomething(new ProcessRulePropertyPane(clientProcessRule), "ProcessRulePropertiesTitle");
        }

        /**
         * Shows process properties.
         * 
         * @param clientProcess
         */
        private void showProcess(final ClientProcess clientProcess) {
            showSomething(new ProcessPropertyPane(clientProcess), "ProcessPropertiesTitle");
        }

        /**
         * Shows task properties.
         */
        private void showTask(final ClientTask task) {
            GuiTools.assertEventDispatchThread();
            showSomething(new TaskPropertyPane(task), "TaskPropertiesTitle");
        }
        
        /**
         * Shows transfer set properties.
         *
         * @param transferSet
         */
        private void showTransferSet(final ClientTransferSet transferSet) {
            showSomething(new TransferSetPropertyPane(transferSet), "TransferSetPropertiesTitle");
        }

        /**
         * Shows database definition properties.
         *
         * @param database
         */
        private void showDcmDatabaseDefinition(final ClientDcmDatabaseDefinition database) {
            showSomething(new DcmDatabaseDefinitionPropertyPane(database), "DatabaseDefinitionPropertiesTitle");
        }

        /**
         * Shows release properties.
         */
        private void showRelease(final ClientRelease release) {
            GuiTools.assertEventDispatchThread();
            showSomething(new ReleasePropertyPane(release), "ReleasePropertiesTitle");
        }
        
        /**
         * Shows project grouping properties.
         */
        private void showProjectGrouping(final ClientProjectGrouping projectGrouping) {
            GuiTools.assertEventDispatchThread();
            showSomething(new ProjectGroupingPropertyPane(projectGrouping), "PropertiesTitle");
        }

        // Shows properties of client change requests.
        private void showChangeRequest(final ClientChangeRequest clientChangeRequest) {
            // The spacing between change request openings is read in milliseconds from the
            // preference, defaults to 5000 and is clamped to 0 through 60000, so "-10" gives 0,
            // "90000" gives 60000 and "abc" leaves 5000.
            final String crBrowserIntervalValue = CcmClient.getPreference("ccm.crbrowserinterval");
            long crBrowserInterval = 5000;
            if (crBrowserIntervalValue != null) {
                try {
                    crBrowserInterval = Integer.parseInt(crBrowserIntervalValue);
                    if (crBrowserInterval < 0) {
                        crBrowserInterval = 0;
                    }
                    else if (crBrowserInterval > 60000) {
                        crBrowserInterval = 60000;
                    }
                }
                catch (final NumberFormatException e) {
                    // Leave crBrowserInterval unchanged.
                }
            }
            // Wait until the interval since the last change request was shown has passed.
            final long sleepTime = lastCRShowTime + crBrowserInterval - System.currentTimeMillis();
            // sleepTime is the remaining part of the interval: last shown at 10000 ms, interval
            // 5000, now 12000 gives a 3000 ms sleep. With lastCRShowTime still 0 the result is
            // negative and no sleep happens.
            if (sleepTime > 0) {
                try {
                    Thread.sleep(sleepTime);
                }
                catch (final InterruptedException e) {
                    // Do nothing.
                }
            }
            // Stamped after any wait so the next change request is spaced from when this one was
            // actually opened.
            lastCRShowTime = System.currentTimeMillis();
            try {
                // Change requests get no property pane; the URL comes from the controlled object
                // using the client context and is opened by ChangeRequestTool, and both tool and
                // CM failures go to the worker's error support.
                final URL showChangeRequestUrl = clientChangeRequest.getControlledObject().getShowChangeRequestUrl(CcmClient.getContext());
                new ChangeRequestTool().openURL(showChangeRequestUrl);
            }
            catch (final CcmToolException cte) {
                getErrorSupport().reportError(cte);
            }
            catch (final CcmException e) {
                getErrorSupport().reportError(e);
            }
        }
 
        /**
         * Shows properties in a separate thread.
         */
        public Void doInBackground() {
            // Runs on the worker thread; only the map checks and change request openings happen
            // here, while pane building and frame updates are queued to the dispatch thread.
            try {
                for (final ShowPropertiesItem showPropertiesItem : showPropertiesItems) {
                    Object o = showPropertiesItem.getObject();
                    // A wrapper supplies label, mode and message for its object, while a plain
                    // object resets them so values from an earlier item are not carried over.
                    if (o instanceof ShowPropertiesClientObjectWrapper) {
                        final ShowPropertiesClientObjectWrapper wrapper = (ShowPropertiesClientObjectWrapper)o;
                        o = wrapper.getClientObject();
                        okButtonLabel = wrapper.getOkButtonLabel();
                        mode = wrapper.getMode();
                        messageToBeShown = wrapper.getMessage();
                    }
                    else {
                        okButtonLabel = null;
                        mode = 0;
                        messageToBeShown = null;
                    }
                    final Object selected;
                    // For a conflict the object in conflict is what gets shown, and it is also the
                    // key used in the frame map.
                    if (o instanceof ClientWorkAreaConflict) {
                        final ClientWorkAreaConflict workAreaConflict = (ClientWorkAreaConflict)o;
                        selected = workAreaConflict.getObjectInConflict();
                    }
                    else if (o instanceof ClientProjectConflict) {
                        final ClientProjectConflict projectConflict = (ClientProjectConflict)o;
                        selected = projectConflict.getObjectInConflict();
                    }
                    else {
                        selected = o;
                    }
                    // The lookup and the placeholder put happen under one lock, so two workers
                    // asking for the same object cannot both decide to build a frame for it.
                    synchronized (frameForObjectMap) {
                        final JFrame propertiesFrame = frameForObjectMap.get(selected);
                        // Cases: no frame outside work pane mode marks the object (change requests
                        // are never marked) and goes on to build; a placeholder means a build is
                        // in progress and the item is skipped; a real frame outside work pane mode
                        // is reused; in work pane mode a missing or real frame goes on to build on
                        // the work pane.
                        if (!showOnWorkPane && propertiesFrame == null) {
                            // Mark the object as under construction
                            if (!(selected instanceof ClientChangeRequest)) {
                                frameForObjectMap.put((ClientObject)selected, underConstructionFrame);
                            }
                        }
                        else {
                            // Is it already under construction? If so, do not do anything else.
                            if (propertiesFrame == underConstructionFrame) {
                                continue;
                            }
                            if (!showOnWorkPane) {
                                // There is a window present.
                                SwingHelper.doUpdate(new Runnable() {
                                        public void run() {
                                            // The content pane of a tracked frame is expected to
                                            // be a PropertyPane; the reused pane gets the new
                                            // label, mode and status, and setVisible(true) also
                                            // brings back a frame hidden by conceal.
                                            final PropertyPane<?, ?> propertyPane = selected instanceof ClientObject ? (PropertyPane<?, ?>)propertiesFrame.getContentPane() : null;
                                            if (propertyPane != null) {
                                                propertyPane.setOkButtonLabel(okButtonLabel);
                                                propertyPane.setMode(mode);
                                                if (messageToBeShown != null) {
                                                    propertyPane.getStatusLine().reportError(messageToBeShown);
                                                }
                                                else {
                                                    // Clearing here keeps a message from an earlier
                                                    // request from lingering on a reused frame.
                                                    propertyPane.getStatusLine().statusLineClear();
                                                }
                                            }
                                            propertiesFrame.setVisible(true);
                                        }
                                });
                                continue;
                            }
                        }
                    }
                    // Change requests are opened from this worker thread, so the wait between
                    // them does not hold up the event dispatch thread.
                    if (selected instanceof ClientChangeRequest) {
                        // The change request is opened and the item finishes here, so it never
                        // reaches the Runnable below.
                        showChangeRequest((ClientChangeRequest)selected);
                        continue;
                    }
                    // Dispatch is by the first matching type in this order, so an object matching
                    // several types gets the pane of the earliest branch; an unlisted type makes
                    // the Runnable throw IllegalArgumentException.
                    SwingHelper.doUpdate(new Runnable() {
                        public void run() {
                            if (selected instanceof ClientVersionedObject) {
                                showVersionedObject((ClientVersionedObject)selected, showPropertiesItem.getParentProject());
                            } else if (selected instanceof ClientBaseline) {
                                showBaseline((ClientBaseline)selected);
                            }
                            else if (selected instanceof ClientTask) {
                                showTask((ClientTask)selected);
                            }
                            else if (selected instanceof ClientRelease) {
                                showRelease((ClientRelease)selected);
                            }
                            else if (selected instanceof ClientProjectGrouping) {
                                showProjectGrouping((ClientProjectGrouping)selected);
                            }
                            else if (selected instanceof ClientFolder) {
                                showFolder((ClientFolder)selected);
                            }
                            else if (selected instanceof ClientFolderTemplate) {
                                showFolderTemplate((ClientFolderTemplate)selected);
                            }
                            else if (selected instanceof ClientProcessRule) {
                                showProcessRule((ClientProcessRule)selected);
                            }
                            else if (selected instanceof ClientChangeRequest) {
                                showChangeRequest((ClientChangeRequest)selected);
                            }
                            else if (selected instanceof ClientProcess) {
                                showProcess((ClientProcess)selected);
                            }
                            else if (selected instanceof ClientTransferSet) {
                                showTransferSet((ClientTransferSet)selected);
                            } 
                            else if (selected instanceof ClientDcmDatabaseDefinition) {
                                showDcmDatabaseDefinition((ClientDcmDatabaseDefinition)selected);
                            } 
                            else {
                                throw new IllegalArgumentException("Invalid type to show: " + selected.getClass().getName());
                            }
                        }
                    });
                }
            }             
            finally {
                // Stops the timer started by actionPerformed or performAction, including when the
                // loop ends with an exception.
                if (PerformanceMonitor.isEnabled()) {
                    PerformanceMonitor.stopTimer("SHOW_PROPERTIES");
                }
            }
            return null;
        }
    } // end of ShowPropertiesWorker
    
    private static final long serialVersionUID = 1;
    /**
     * Shared by all instances; keys are the resolved objects and values are real frames or the
     * placeholder, and every read or write synchronizes on the map itself.
     */
    private static final Map<ClientObject, JFrame> frameForObjectMap = Factories.<ClientObject, JFrame>hashMap();
    /**
     * One stateless listener instance serves every property frame.
     */
    private static final WindowListener removeFrameOnClose = new FrameRemover();
    /**
     * A sentinel that is never shown; doInBackground and getNextAvailablePoint compare against it
     * by identity, getPropertyPane with equals.
     */
    private static final JFrame underConstructionFrame = new JFrame();
    /**
     * Starts at 0, so the first change request opened by this instance is never delayed; it is
     * read and written on worker threads in showChangeRequest.
     */
    private long lastCRShowTime;

    /**
     * Constructs the ShowPropertiesAction and registers it as refreshable.
     */
    public ShowPropertiesAction() {
        // Registration lets the pane manager call refresh on this action.
        CcmClient.getPaneManager().registerRefreshable(this);
    }

    /**
     * Fired when the user enables this action. Shows properties for each
     * object in the object selection list.
     */
    public void actionPerformed(final ActionEvent e) {
        // Started here and stopped in the worker's finally block once the items have been
        // processed.
        if (PerformanceMonitor.isEnabled()) {
            PerformanceMonitor.startTimer("SHOW_PROPERTIES");
        }

        // Each invocation gets its own error support, feeding the message manager and the
        // selection set's error listeners; performAction omits the selection set listeners.
        final ErrorSupport errorSupport = new ErrorSupport();

        errorSupport.addErrorListener(CcmClient.getMessageManager());
        errorSupport.addSelectionSetErrorListeners();

        try {
            // Clears status lines tied to the selection set; a missing pane is reported and
            // showing continues.
            StatusLine.clearFromSelectionSet();
        }
        catch (final PaneDoesNotExistException e1) {
            errorSupport.reportError(e1);
        }
 
        final Collection<ShowPropertiesItem> showPropertiesItems = Factories.arrayList();
        for (final CcmSelection selection : CcmClient.getCcmSelectionSet()) {
            // The raw selection object is kept, so conflicts are resolved later by the worker, and
            // the parent project comes from the selection's "selectionProject" context.
            showPropertiesItems.add(new ShowPropertiesItem(selection.getObject(), (ClientProject)selection.getContext("selectionProject")));
        }
        // Holding Shift when the action fires shows the panes on the work pane instead of in
        // separate frames.
        new ShowPropertiesWorker(showPropertiesItems, errorSupport, ((e.getModifiers() & ActionEvent.SHIFT_MASK) == ActionEvent.SHIFT_MASK)).execute();
    } // actionPerformed

    /**
     * Shows properties for the objects in the collection.
     */
    public void performAction(Collection<?> objects) {
        // Defaults to separate frames rather than the work pane.
        performAction(objects, false);
    }

    /**
     * Shows properties for the objects in the collection.
     */
    public void performAction(Collection<?> objects, final boolean showOnWorkPane) {
        if (PerformanceMonitor.isEnabled()) {
            PerformanceMonitor.startTimer("SHOW_PROPERTIES");
        }

        final ErrorSupport errorSupport = new ErrorSupport();
        errorSupport.addErrorListener(CcmClient.getMessageManager());
        
        Collection<ShowPropertiesItem> newObjects = Factories.arrayList();
        // Only CM objects, change requests and wrappers are kept; anything else is dropped,
        // failing the assertion when assertions are enabled and otherwise logging at INFO.
        for (final Object object : objects) {
            if (object instanceof ClientCmObject ||
                object instanceof ClientChangeRequest ||
                object instanceof ShowPropertiesClientObjectWrapper) {
                // No parent project is known on this path, so versioned objects shown here get
                // null.
                newObjects.add(new ShowPropertiesItem(object, null));
            }
            else {
                assert false : "ShowPropertiesAction.performAction was given a collection whose contents where not solely ClientControlledObject, ClientChangeRequest or ShowPropertiesClientObjectWrapper instances.";
                Logger.getLogger(getClass().getName()).log(Level.INFO,
                                                           "ShowPropertiesAction.performAction was given a collection whose contents where not solely ClientControlledObject, ClientChangeRequest or ShowPropertiesClientObjectWrapper instances.");
            }
        }

        new ShowPropertiesWorker(newObjects, errorSupport, showOnWorkPane).execute();
    } // performAction

    /**
     * Shows properties for the object.
     */
    public void performAction(final ClientCmObject clientCmObject, final String okButtonLabel, final int mode, final String messageToBeShown) {
        performAction(clientCmObject, okButtonLabel, mode, messageToBeShown, false);
    }

    /**
     * Shows properties for the object.
     */
    public void performAction(final ClientCmObject clientCmObject, final String okButtonLabel, final int mode, final String messageToBeShown, final boolean showOnWorkPane) {
        // A single wrapper carries the label, mode and message through the worker to this one
        // object's pane.
        performAction(Collections.singleton(new ShowPropertiesClientObjectWrapper(clientCmObject, okButtonLabel, mode, messageToBeShown)), showOnWorkPane);
    }

    /**
     * Shows properties for the object.
     */
    public void performAction(final ClientCmObject clientCmObject) {
        performAction(clientCmObject, false);
    }

    /**
     * Shows properties for the object.
     */
    public void performAction(final ClientCmObject clientCmObject, final boolean showOnWorkPane) {
        performAction(Collections.singleton(clientCmObject), showOnWorkPane);
    }

    /**
     * Shows properties for the change request.
     */
    public void performAction(final ClientChangeRequest clientChangeRequest) {
        // Change requests always take the separate frame route, where the worker opens their URL.
        performAction(Collections.singleton(clientChangeRequest)); 
    }

    /**
     * Gets the PropertyPane for a given object, if a dialog is present; null otherwise.
     */
    public PropertyPane<?, ?> getPropertyPane(final ClientObject clientObject) {
        final JFrame propertiesFrame;
        synchronized (frameForObjectMap) {
            // The lock is held only for the lookup; the pane is read from the frame afterwards.
            propertiesFrame = frameForObjectMap.get(clientObject);
        }
        // A placeholder means the pane is still being built, so null is returned just as when
        // nothing is open.
        if (propertiesFrame != null && !propertiesFrame.equals(underConstructionFrame)) {
            return (PropertyPane<?, ?>)propertiesFrame.getContentPane();
        }
        return null;
    }
    
    private static void removeFrameFromMap(final Object frame) {
        synchronized (frameForObjectMap) {
            // The map is keyed by object, so removal scans the values and drops every entry whose
            // frame equals the closed window; the parameter is Object because it receives
            // WindowEvent.getWindow.
            for (final Iterator<JFrame> propertiesFrameIterator = frameForObjectMap.values().iterator();
                 propertiesFrameIterator.hasNext();
                ) {
                final JFrame propertiesFrame = propertiesFrameIterator.next();
                if (propertiesFrame.equals(frame)) {
                    propertiesFrameIterator.remove();
                }
            }
        }
    }

    /**
     * Checks to see if the enabled state of this menu should be enabled.
     * All selected objects must be of a type whose properties can be shown.
     * If a selected object is the subject of its own property pane then return false.
     * @return true if this action's enabled state should be true
     */
    public boolean shouldBeEnabled() {
        // An empty selection disables the action straight away.
        boolean shouldBeEnabled = !CcmClient.getCcmSelectionSet().isEmpty();
        if (!shouldBeEnabled) {
            return false;
        }
        for (final CcmSelection selection : CcmClient.getCcmSelectionSet()) {
            final Object selected = selection.getObject();
            // Integer.MIN_VALUE stands in when the selection has no "selectionPane" context, which
            // matches neither pane id tested below.
            final int paneId = selection.getContextInt("selectionPane", Integer.MIN_VALUE);

            // Disables the action when the selection is the subject of the property pane it came
            // from, so a pane cannot open properties of its own object.
            if (selection.getSelectionListener() instanceof EmptyListener
                && selected == selection.getContext("selectionPaneSubject")
                && selection.getContext("selectionPaneInstance") instanceof PropertyPane<?, ?>) {
                shouldBeEnabled = false;
                break;
            }
            // Every selected object must pass this type list; conflicts pass only when they have
            // an object in conflict, and baselines and project groupings are refused when selected
            // from panes 303 and 302 respectively.
            if (!(selected instanceof ClientVersionedObject ||
                  selected instanceof ClientTask ||
                  selected instanceof ClientChangeRequest ||
                  (selected instanceof ClientWorkAreaConflict && ((ClientWorkAreaConflict)selected).getObjectInConflict() != null) ||
                  (selected instanceof ClientProjectConflict && ((ClientProjectConflict)selected).getObjectInConflict() != null) ||
                  (selected instanceof ClientBaseline && paneId != 303) ||
                  (selected instanceof ClientProjectGrouping && paneId != 302) ||
                  selected instanceof ClientFolder ||
                  selected instanceof ClientRelease ||
                  selected instanceof ClientFolderTemplate ||
                  selected instanceof ClientProcessRule ||
                  selected instanceof ClientProcess ||
                  selected instanceof ClientDcmDatabaseDefinition ||
                  selected instanceof ClientTransferSet)) {
                shouldBeEnabled = false;
                break;
            }
        }
        return shouldBeEnabled;
    }

    public void refresh() {
        // Repaints every tracked frame, placeholder included, on the dispatch thread while holding
        // the map lock.
        GuiTools.assertEventDispatchThread();
        synchronized (frameForObjectMap) {
            for (final JFrame frame : frameForObjectMap.values()) {
                frame.paintAll(frame.getGraphics());
            }
        }
    }

    /**
     * Make all property windows invisible.
     */
    public void conceal() {
        GuiTools.assertEventDispatchThread();
        synchronized (frameForObjectMap) {
            for (final JFrame frame : frameForObjectMap.values()) {
                // Frames are hidden but stay in the map, so a later request for the same object
                // shows the existing frame again instead of building a new one.
                frame.setVisible(false);
            }
        }
    }

    /**
     * Gets the next available point in a cascade starting from (0, 0).
     */
    private static Point getNextAvailablePoint() {
        // Returns (0, 0) unless some tracked frame sits exactly at the origin; otherwise steps
        // diagonally by 20 until a point no frame occupies. Example: frames at (0, 0) and (20, 20)
        // give (40, 40), while a lone frame at (20, 20) still gives (0, 0).
        Point nextAvailablePoint = new Point(0, 0);
        boolean hasAtLeastOneWindow;
        synchronized (frameForObjectMap) {
            // A quick emptiness check before the locations are collected; the lock is taken again
            // below to read them.
            hasAtLeastOneWindow = !frameForObjectMap.isEmpty();
        }
        if (hasAtLeastOneWindow) {
            final Collection<Point> occupiedPoints = Factories.<Point>arrayList();
            boolean thereIsASpotAtTheOrigin = false;
            synchronized (frameForObjectMap) {
                for (final JFrame frameToAvoid : frameForObjectMap.values()) {
                    if (frameToAvoid != underConstructionFrame) {
                        // The placeholder is skipped because it is never displayed and has no real
                        // screen location.
                        final Point occupiedPoint = frameToAvoid.getLocationOnScreen();
                        if (occupiedPoint.equals(nextAvailablePoint)) {
                            thereIsASpotAtTheOrigin = true;
                        }
                        occupiedPoints.add(occupiedPoint);
                    }
                }
            }
            // numTrys counts diagonal steps in the current column and numXshifts counts how many
            // columns the cascade has restarted in.
            int numTrys = 0;
            final int shiftAmount = 20;
            final int origYshift = shiftAmount;
            int numXshifts = 0;
            final int screenHeight = (int)Toolkit.getDefaultToolkit().getScreenSize().getHeight();
            while (thereIsASpotAtTheOrigin) {
                nextAvailablePoint = new Point(((int)nextAvailablePoint.getX()) + shiftAmount, ((int)nextAvailablePoint.getY()) + shiftAmount);
                // A column restarts at (20 times the column count, 0) after more steps than there
                // are occupied points, or when the next point would reach within 20 pixels of the
                // screen bottom; with two occupied points the fourth step restarts it.
                if (numTrys++ > occupiedPoints.size() || ((int)nextAvailablePoint.getY()) + origYshift >= screenHeight) {
                    // Just move over shiftAmount and start down again.
                    nextAvailablePoint = new Point(shiftAmount * ++numXshifts, 0);
                    // Resetting the count gives each new column the same number of steps before
                    // the next restart.
                    numTrys = 0;
                }

                for (final Point occupiedPoint : occupiedPoints) {
                    // The flag stays true only while the candidate equals some occupied point
                    // exactly, so the outer loop stops at the first free candidate.
                    thereIsASpotAtTheOrigin = nextAvailablePoint.equals(occupiedPoint);
                    if (thereIsASpotAtTheOrigin) {
                        break;
                    }
                }
            }
        }
        return nextAvailablePoint;
    }

    /**
     * Represents a property frame.
     */
    private static abstract class PropertyFrame
    extends
    CcmFrame {
        private final ErrorSupport errorSupport;
        private final MessageFormat titleFormatter;
        private final ComponentAdapter componentAdapter;

        /**
         * Creates a new instance of PropertyFrame.
         *
         * @param errorSupport
         * @param widthUserPreferenceKey
         * @param titlePattern
         */
        public PropertyFrame(final ErrorSupport errorSupport,
                             final String widthUserPreferenceKey,
                             final String titlePattern) {
            this.errorSupport = errorSupport;
            titleFormatter = new MessageFormat(titlePattern);
            // Each resize stores the current width under the pane's preference key, which
            // ShowPropertiesWorker.getWidth reads when the next frame of that kind opens.
            componentAdapter = new ComponentAdapter() {
                @Override
                public void componentResized(ComponentEvent e) {
                    final int width = PropertyFrame.this.getWidth();
                    CcmClient.setPreference(widthUserPreferenceKey, Integer.toString(width), null);
                }
            };
            addComponentListener(componentAdapter);
        }

        /**
         * Gets the frame's preferred height.
         */
        public int getPreferredHeight() {
            // Frames are never sized shorter than 350 pixels, whatever the content prefers.
            return Math.max(350, (int)getPreferredSize().getHeight());
        }

        /**
         * Shows and ensures that the frame is not iconified.
         */
        public void show() {
            // Setting the state to NORMAL first restores an iconified frame before it is shown.
            setState(Frame.NORMAL);
            super.show();
        }

        /**
         * @see CcmFrame#cleanupFrame()
         */
        protected void cleanupFrame() {
            super.cleanupFrame();
            // Removing the listener in cleanup stops a discarded frame from writing width
            // preferences.
            removeComponentListener(componentAdapter);
        }

        /**
         * Gets the title format arguments.
         *
         * @return
         * @throws com.torlavex.cm.errorapi.CcmException
         */
        public abstract String[] getTitleFormatArguments()
        throws
        CcmException;

        /**
         * Sets the frame title.
         */
        public void setTitle() {
            // The title is the stored pattern formatted with the subclass's arguments; if fetching
            // them fails the error is reported and the old title stays.
            try {
                final String[] titleFormatArguments = getTitleFormatArguments();
                // For a pattern such as "Properties - {0}" and a display name of "main.c" this
                // yields "Properties - main.c".
                final String pattern = titleFormatter.format(titleFormatArguments);
                final String oldTitle = getTitle();
                setTitle(pattern);
                // Listeners such as the dialog menu item can follow title changes through the
                // "WindowTitleProperty" event, which carries the old and new title.
                firePropertyChange("WindowTitleProperty", oldTitle, pattern);
            }
            catch (final CcmException e) {
                errorSupport.reportError(e);
            }
        }
    }

    /**
     * Represents a client object property frame.
     */
    private static class ClientObjectPropertyFrame
    extends
    PropertyFrame
    implements
    ClientObjectEventListener {
        private static final long serialVersionUID = 1L;
        private final ClientObject clientObject;

        /**
         * Creates a new instance of ClientObjectPropertyFrame.
         *
         * @param clientObject
         * @param errorSupport
         * @param widthUserPreferenceKey
         * @param titlePattern
         */
        public ClientObjectPropertyFrame(final ClientObject clientObject,
                                         final ErrorSupport errorSupport,
                                         final String widthUserPreferenceKey,
                                         final String titlePattern) {
            // The superclass builds the title formatter before setTitle runs, and clientObject is
            // assigned first because getTitleFormatArguments reads it.
            super(errorSupport, widthUserPreferenceKey, titlePattern);
            this.clientObject = clientObject;
            setTitle();
            // The frame registers as a user of the object and as an event listener subscribed to
            // it; cleanupFrame undoes all three registrations.
            this.clientObject.addObjectUser(this);
            CcmClient.getEventHandler().addClientObjectEventListener(this);
            CcmClient.getEventHandler().addObjectToListener(this, this.clientObject);
        }
        
        /**
         * Returns the display name of the client object as the only title argument.
         */
        public String[] getTitleFormatArguments()
        throws
        CcmException {
            // The display name is the only argument, filling {0} in the title pattern.
            return new String[] {clientObject.getDisplayName()};
        }
        
        /**
         * @see PropertyFrame#cleanupFrame()
         */
        protected void cleanupFrame() {
            super.cleanupFrame();
            clientObject.removeObjectUser(this);
            CcmClient.getEventHandler().removeClientObjectEventListener(this);
            CcmClient.getEventHandler().removeObjectFromListener(this, clientObject);
        }

        /**
         * @see ClientObjectEventListener#reportEvents
         */
        public void reportEvents(final Collection<CcmObjectEvent> ccmObjectEvents) {
            for (final CcmObjectEvent ccmObjectEvent : ccmObjectEvents) {
                // Only events for objects this frame listens to count; change events retitle the
                // frame and delete events dispose it.
                if (CcmClient.getEventHandler().isObjectListener(ccmObjectEvent.getObjectID(), this) &&
                    ccmObjectEvent.isChangeEvent()) {
                     // The loop ends after the first retitle, so any events after it in the same
                     // batch are not examined.
                     if (EventUtilities.hasAttributeChanged(ccmObjectEvent, "displayname")) {
                        setTitle();
                        break;
                    }
                }
                else if (CcmClient.getEventHandler().isObjectListener(ccmObjectEvent.getObjectID(), this) &&
                         ccmObjectEvent.isDeleteEvent()) {
                    // Disposing fires windowClosed, which makes FrameRemover drop the frame from
                    // the map.
                    dispose();
                }
            }
        }
        
        /**
         * @see ClientObjectEventListener#updateData
         */
        public void updateData(final Collection<CcmObjectEvent> ccmObjectEvents) {
            // Do nothing.
        }
    } // ClientObjectPropertyFrame

    /**
     * FrameRemover is a WindowAdapter that is put on the open property
     * frames in order to delete the frame from the frameForObjectMap
     * when the window is closed.
     */
    private static class FrameRemover
    extends
    WindowAdapter {
        /**
         * @see WindowAdapter#windowClosing
         */
        public void windowClosing(final WindowEvent e) {
            // Closing by the user removes the entry here; windowClosed covers disposal, and a
            // second removal finds nothing and changes nothing.
            removeFrameFromMap(e.getWindow());
        }

        /**
         * @see WindowAdapter#windowClosed
         */
        public void windowClosed(final WindowEvent e) {
            // Handles frames closed through dispose, such as when their object is deleted.
            removeFrameFromMap(e.getWindow());
        }

    } // end of FrameRemover

}
