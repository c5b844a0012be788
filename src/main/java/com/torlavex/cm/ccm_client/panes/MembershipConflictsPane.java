/*
 * Shows the membership conflicts found for one project or project grouping in a single window that
 * the whole client shares. The first showInFrame call creates the static frame and pane pair.
 * Later calls point that same pair at a new object, and every call clears the table before showing
 * the window. The toolbar either reruns detection, handing this pane to
 * DetectMembershipConflictsAction, or opens an update popup. Choosing an update item sets a flag,
 * and the next update callback consumes that flag to rerun detection once. The inner table model
 * tracks every object its conflicts refer to: it removes rows on deletes, repaints rows on
 * changes, and marks parallel-change conflicts as actioned after a successful merge.
 */
package com.torlavex.cm.ccm_client.panes;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.PaneManager;
import com.torlavex.cm.ccm_client.CcmClient;
import com.torlavex.cm.ccm_client.CcmFrame;
import com.torlavex.cm.ccm_client.actions.AddToProjectGroupingAction;
import com.torlavex.cm.ccm_client.actions.CompareAction;
import com.torlavex.cm.ccm_client.actions.DetectMembershipConflictsAction;
import com.torlavex.cm.ccm_client.actions.HelpTopicsAction;
import com.torlavex.cm.ccm_client.actions.MergeAction;
import com.torlavex.cm.ccm_client.actions.RemoveFromProjectGroupingAction;
import com.torlavex.cm.ccm_client.actions.RerunMembershipConflictDetectionAction;
import com.torlavex.cm.ccm_client.actions.ShowHistoryAction;
import com.torlavex.cm.ccm_client.actions.ShowPropertiesAction;
import com.torlavex.cm.ccm_client.actions.UnknownActionException;
import com.torlavex.cm.ccm_client.actions.UpdateAction;
import com.torlavex.cm.ccm_client.actions.UpdateAndRerunDetectMembershipConflictsAction;
import com.torlavex.cm.ccm_client.actions.UseRecommendedVersionAction;
import com.torlavex.cm.ccm_client.components.AttributeTableColumnModel;
import com.torlavex.cm.ccm_client.components.BasicObjectTableModel;
import com.torlavex.cm.ccm_client.components.BasicObjectView;
import com.torlavex.cm.ccm_client.components.BasicObjectViewClientSelectionSet;
import com.torlavex.cm.ccm_client.components.BooleanRenderer;
import com.torlavex.cm.ccm_client.components.CcmToolBar;
import com.torlavex.cm.ccm_client.components.ClientCmObject;
import com.torlavex.cm.ccm_client.components.ClientObject;
import com.torlavex.cm.ccm_client.components.ClientProject;
import com.torlavex.cm.ccm_client.components.ClientProjectConflict;
import com.torlavex.cm.ccm_client.components.ClientProjectGrouping;
import com.torlavex.cm.ccm_client.components.ClientTask;
import com.torlavex.cm.ccm_client.components.ClientVersionedObject;
import com.torlavex.cm.ccm_client.components.ComparableJLabel;
import com.torlavex.cm.ccm_client.components.ComparableObjectLabel;
import com.torlavex.cm.ccm_client.components.DialogTitleMenuItem;
import com.torlavex.cm.ccm_client.components.IconCellRenderer;
import com.torlavex.cm.ccm_client.components.SimpleRetrieveTableModel;
import com.torlavex.cm.ccm_client.components.StatusLine;
import com.torlavex.cm.ccm_client.components.StripedTableCellRenderer;
import com.torlavex.cm.ccm_client.components.UpdateCallbackInterface;
import com.torlavex.cm.ccm_client.util.CcmActionSet;
import com.torlavex.cm.ccm_client.util.CcmSelection;
import com.torlavex.cm.ccm_client.util.ErrorSupport;
import com.torlavex.cm.ccm_client.util.GuiTools;
import com.torlavex.cm.ccm_client.util.events.ClientObjectEventHandler;
import com.torlavex.cm.ccm_client.util.events.ClientObjectEventListener;
import com.torlavex.cm.ccm_client.util.events.EventUtilities;
import com.torlavex.cm.ccm_client.util.events.MergeEvent;
import com.torlavex.cm.ccm_client.util.exceptions.MenuDoesNotExistException;
import com.torlavex.cm.ccm_client.util.listeners.ToolListener;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.eventservices.CcmObjectEvent;
import com.torlavex.cm.objectapi.exception.ServerResourceException;
import com.torlavex.cm.objectapi.update.ConflictType;
import com.torlavex.cm.util.Factories;
import com.torlavex.cm.util.JavaUtils;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.WindowEvent;
import java.security.InvalidParameterException;
import java.text.MessageFormat;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.EventObject;
import java.util.Iterator;
import java.util.ResourceBundle;
import java.util.Set;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;
import javax.swing.border.SoftBevelBorder;
import javax.swing.table.TableCellRenderer;

/**
 * UI to show project conflicts
 * 
 */
@Version("%full_filespec: MembershipConflictsPane.java,J#43:java:UJ#1 %")
public class MembershipConflictsPane extends CcmPane implements ActionListener, UpdateCallbackInterface
{
    public static final String               CONFLICT_INDEX          = "CONFLICT_INDEX";

    /**
     * Default toolbar layout, used only when the preference ccm.membershipconflictspane.toolbar is
     * unset. It is a "|"-joined list of action simple class names and "-" entries. buildToolBar
     * later finds two buttons by their class names, so a layout without
     * RerunMembershipConflictDetectionAction or UpdateAndRerunDetectMembershipConflictsAction
     * leaves that button null and its listener unattached.
     */
    private static final String              TOOLBAR_ACTIONS_DEFAULT = JavaUtils.join(Arrays.asList(RerunMembershipConflictDetectionAction.class.getSimpleName(), "-", CompareAction.class
                                                                             .getSimpleName(), MergeAction.class.getSimpleName(), "-",
                                                                             AddToProjectGroupingAction.class.getSimpleName(), RemoveFromProjectGroupingAction.class.getSimpleName(), "-",
                                                                             ShowPropertiesAction.class.getSimpleName(), ShowHistoryAction.class.getSimpleName(), "-",
                                                                             UpdateAndRerunDetectMembershipConflictsAction.class.getSimpleName(), UseRecommendedVersionAction.class.getSimpleName(),
                                                                             "-", HelpTopicsAction.class.getSimpleName()), "|");

    private static final long                serialVersionUID        = 1L;

    /**
     * frame and pane form one shared window. showInFrame sets both together, and
     * MembershipConflictsFrame.cleanupFrame clears both together, so the next showInFrame builds a
     * fresh pair.
     */
    private static MembershipConflictsFrame  frame;
    private static MembershipConflictsPane   pane;
    /**
     * Lock object that showInFrame holds while deciding whether to create the shared frame and
     * pane or reuse them.
     */
    private static final Boolean             FRAME_SYNC              = Boolean.FALSE;

    /**
     * Set by UpdateMenuItem just before it starts an update. updateCallback consumes it to rerun
     * detection exactly once, and updateCancel clears it. Updates started elsewhere therefore
     * trigger no rerun, even though this pane is registered with the shared UpdateAction.
     */
    private boolean                          rerunConflictDetectionAfterUpdate;

    /**
     * Must run on the event dispatch thread. On first use it creates the frame and pane, builds
     * the pane, and sets the frame's title and listener through setPaneObject. Closing disposes
     * the window, and a Window-menu entry is registered for it. Later calls retarget the existing
     * frame and pane instead. Either way the table is emptied and any filter is cancelled before
     * the window is shown, so conflicts belonging to the previously shown object never remain
     * visible.
     */
    public static MembershipConflictsPane showInFrame(ClientCmObject paneObject, boolean recurse)
    {
        GuiTools.assertEventDispatchThread();
        assert (paneObject != null) : "MembershipConflictsPane.showInFrame called with null paneObject";

        synchronized (FRAME_SYNC)
        {
            if (frame == null)
            {
                frame = new MembershipConflictsFrame();

                pane = new MembershipConflictsPane(frame, paneObject, recurse);
                // build must run before anything touches the table, because tableModel is assigned
                // only through the createTableModel override used by buildMainPanel, and
                // populateConflicts below dereferences it.
                pane.build();
                frame.getContentPane().add(pane);
                // Sets the window title from the object's display name and registers the frame for
                // that object's events. A null object, or one that is neither a ClientProject nor
                // a ClientProjectGrouping, gets an empty title and trips an assertion.
                frame.setPaneObject(paneObject, recurse);
                frame.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
                // add Window menu item
                try
                {
                    // If the dialog menu does not exist, the error is reported and the window
                    // still opens, just without a menu entry.
                    DialogTitleMenuItem menuItem = new DialogTitleMenuItem(frame, CcmClient.getPaneManager().getDialogMenu(), PaneManager.PARALLELS_PANE);
                    CcmClient.getPaneManager().getDialogMenu().add(menuItem);
                }
                catch (MenuDoesNotExistException mdnee)
                {
                    CcmClient.getMessageManager().reportError(mdnee);
                }
            }
            else
            {
                // Both halves need the new object: the frame uses it for its title and event
                // listener, and the pane uses it for rerunning detection, for updates and for the
                // update button's enabled state.
                frame.setPaneObject(paneObject, recurse);
                pane.setPaneObject(paneObject, recurse);
            }
        }

        // An empty set clears the previous rows and their event registrations in setObjects. A
        // null argument would make setObjects throw InvalidParameterException.
        Set<ClientProjectConflict> conflicts = Collections.emptySet();
        pane.populateConflicts(conflicts);
        pane.cancelFilter();

        // The overridden show also restores an iconified window to normal state and raises it.
        frame.show();
        return pane;
    }

    /**
     * Reference to the paneObject we currently display
     */
    private ClientCmObject          paneObject;
    /**
     * Passed on to detection reruns and chosen by the frame for the recursive title variant.
     */
    private boolean                 recurse;
    /**
     * Assigned only in the createTableModel override inside buildMainPanel, so it stays null until
     * build has run.
     */
    private MembershipConflictsTableModel tableModel;
    private BasicObjectView<ClientProjectConflict> objectView;
    /**
     * Found by action class name in buildToolBar. It is null when the toolbar layout lacks this
     * action, and it is set back to null by cleanupPane, after which actionPerformed no longer
     * matches it as an event source.
     */
    private AbstractButton          rerunDetectionButton;
    private AbstractButton          updateMembersButton;
    /**
     * Shared UpdateAction obtained in build. It is null if the action is unknown, and in that case
     * UpdateMenuItem does nothing.
     */
    private UpdateAction            updateAction;
    private CcmToolBar              toolBar;

    /**
     * Constructor
     */
    public MembershipConflictsPane(CcmFrame frame, ClientCmObject paneObject, boolean recurse)
    {
        super("membershipconflicts");
        this.paneObject = paneObject;
        this.recurse = recurse;
        // Only stores state. The UI is created later by build, which callers must invoke before
        // populating conflicts.
        listenToWindow(frame);
    }

    /**
     * Get pane for the specified object
     */
    public static MembershipConflictsPane getPaneForObject(ClientObject o)
    {
        // Compares by identity: this returns the shared pane only if it currently shows that exact
        // instance. An equal but distinct object, or no open window, yields null.
        MembershipConflictsPane result = null;
        if (pane != null && pane.getPaneObject() == o)
            result = pane;
        return result;
    }

    /**
     * Cleanup pane and release references
     */
    public void cleanupPane()
    {
        // Reverses what build registered: the view's table, the update callback and the toolbar.
        // The button fields are nulled so they no longer match as event sources in
        // actionPerformed.
        super.cleanupPane();

        objectView.removeTable();
        updateAction.removeUpdateCallback(this);
        if (toolBar != null)
        {
            toolBar.cleanup();
            toolBar = null;
        }
        rerunDetectionButton = null;
        updateMembersButton = null;
    }

    /**
     * Set the pane objected of this MembershipConflictsPane
     */
    public void setPaneObject(ClientCmObject newPaneObject, boolean newRecurse)
    {
        // Only the fields and the update button change here. Callers such as showInFrame clear the
        // table separately.
        assert (newPaneObject != null) : "MembershipConflictsPane.setPaneObject passed null paneObject";
        paneObject = newPaneObject;
        recurse = newRecurse;
        if (updateMembersButton != null)
        {
            // Modifiability belongs to the new object, so the enabled state set in buildToolBar
            // must be re-evaluated whenever the object changes.
            updateMembersButton.setEnabled(paneObject.isModifiable());
        }
    }

    /**
     * Get the object associated with this MembershipConflictsPane
     */
    public ClientObject getPaneObject()
    {
        return paneObject;
    }

    /**
     * Build UI components
     */
    public void build()
    {
        // Lays out a status line at the bottom, the toolbar at the top and the conflict view in
        // the centre. It then registers for update callbacks.
        GuiTools.assertEventDispatchThread();
        Container contentPane = this.getContentPane();
        contentPane.setLayout(new BorderLayout());

        // create status line
        StatusLine statusLine = new StatusLine();
        statusLine.setBorder(
            BorderFactory.createCompoundBorder(
            new SoftBevelBorder(SoftBevelBorder.LOWERED),
            BorderFactory.createEmptyBorder(0, 5, 0, 5)));
        // The status line must be set before buildMainPanel runs, because that method hands
        // getStatusLine() to the view's filter manager.
        setStatusLine(statusLine);
        contentPane.add(statusLine, BorderLayout.SOUTH);

        toolBar = buildToolBar();
        contentPane.add(toolBar, BorderLayout.NORTH);
        contentPane.add(buildMainPanel(), BorderLayout.CENTER);

        // set help properties
        putClientProperty("HelpTopic", "Membership_Conflicts_Dialog");
        // listen to updates
        try
        {
            updateAction = CcmActionSet.getAction(UpdateAction.class);
            // Registering here is what makes updateCallback and updateCancel fire. If the action
            // is unknown, the error is reported and updateAction stays null.
            updateAction.addUpdateCallback(this);
        }
        catch (UnknownActionException uae)
        {
            getErrorSupport().reportError(uae);
        }
    }

    private CcmToolBar buildToolBar()
    {
        CcmToolBar toolBar = new CcmToolBar();
        // use set functions from preferences
        String order = CcmClient.getPreference("ccm.membershipconflictspane.toolbar");
        // A user preference string replaces the default layout entirely. It is not merged with the
        // default.
        if (order == null)
            order = TOOLBAR_ACTIONS_DEFAULT;
        try
        {
            toolBar.addActions(order, "Membership_Conflicts_Dialog", this);
        }
        catch (UnknownActionException uae)
        {
            getErrorSupport().reportError(uae);
        }
        // The close button is also given this pane as listener. actionPerformed recognises the
        // command "CcmToolBar.close.action".
        toolBar.addCloseButton(this);
        // This pane adds its own listener alongside whatever the button's action does.
        // actionPerformed then tells the two buttons apart by comparing the event source.
        rerunDetectionButton = toolBar.getButtonForAction("RerunMembershipConflictDetectionAction");
        if (rerunDetectionButton != null)
        {
            rerunDetectionButton.addActionListener(this);
        }
        updateMembersButton = toolBar.getButtonForAction("UpdateAndRerunDetectMembershipConflictsAction");
        if (updateMembersButton != null)
        {
            updateMembersButton.addActionListener(this);
            // paneObject can only be null here if the constructor received null, in which case the
            // button starts disabled.
            updateMembersButton.setEnabled(paneObject != null && paneObject.isModifiable());
        }
        return toolBar;
    }

    private JComponent buildMainPanel()
    {
        // Attribute names starting with % are fields of the conflict itself. task and task_release
        // are derived from the conflict's tasks, and any other configured name is read from the
        // conflicting object in getNonDecoratedValueAt. The first "|" list names all offered
        // columns, and the second is the smaller default set.
        objectView = new BasicObjectViewClientSelectionSet<ClientProjectConflict>("ccm.membershipconflicts.attributes.all",
            "%membership_conflict_actioned" + 
            "|%membership_conflict_file" + 
            "|%membership_conflict_object" + 
            "|%membership_conflict_project" +
            "|task" +
            "|task_release" +
            "|%membership_conflict_category" +
            "|%membership_conflict_message",
            "ccm.membershipconflicts.attributes.dcm",
            "ccm.membershipconflicts.attributes.default",
            "%membership_conflict_actioned" +
            "|%membership_conflict_file" +
            "|%membership_conflict_object" +
            "|task" +
            "|%membership_conflict_category",
            "db.ccm.membershipconflictsdialog.attributes",
            "db.ccm.membershipconflictsdialog.additionalproperties",
            "ccm.membershipconflictsdialog.column.sizes",
            false, getErrorSupport())
        {
            protected BasicObjectTableModel<ClientProjectConflict> createTableModel(AttributeTableColumnModel columnModel, ErrorSupport es)
            {
                // The created model is captured here so the pane can reach it through
                // populateConflicts and refreshDisplayOfConflict.
                MembershipConflictsPane.this.tableModel = new MembershipConflictsTableModel(columnModel, es);
                return MembershipConflictsPane.this.tableModel;
            }

            protected TableCellRenderer getTableCellRenderer(int column, String attributeName)
            {
                // These three columns receive label objects from getValueAt, so they use the
                // icon-aware ObjectCellRenderer. The actioned column shows a Boolean, and every
                // other column is striped text.
                if (attributeName.equals("%membership_conflict_object") || 
                    attributeName.equals("task") || 
                    attributeName.equals("%membership_conflict_project"))
                {
                    return new ObjectCellRenderer();
                }
                else if(attributeName.equals("%membership_conflict_actioned"))
                    return new BooleanRenderer(false);
                else
                {
                    return new  StripedTableCellRenderer();
                }
            }

            /**
             * Implement this method to prevent columns from being included in the column menu.
             * @param column - value by which the columns are numbered
             * @param attributeName
             * @return whether the column is listed in the column menu
             */
            protected boolean isColumnInMenu(int column, String attributeName)
            {
                boolean inMenu = true;

                // The actioned, object and task columns stay out of the column menu. The project
                // column and all other columns can be toggled there.
                if(attributeName.equals("%membership_conflict_actioned") ||
                   attributeName.equals("%membership_conflict_object") ||
                   attributeName.equals("task"))
                {
                    inMenu = false;
                }

                return inMenu;
            }

        };

        objectView.useHierarchicalView(false);

        objectView.setBorder(CcmPane.getTopCcmPaneBorder());
        // Filtering reports through the status line, which build has already set.
        objectView.addFilterManager(getStatusLine(), 25);

        // The initial sort falls back from file to project to object, choosing the first of these
        // columns that is currently displayed.
        if (objectView.isColumnDisplayed("%membership_conflict_file"))
        {
            objectView.setSortColumn("%membership_conflict_file", true);
        }
        else if (objectView.isColumnDisplayed("%membership_conflict_project"))
        {
            objectView.setSortColumn("%membership_conflict_project", true);
        }
        else
        {
            objectView.setSortColumn("%membership_conflict_object", true);
        }
        // Context entries let actions started from the view locate this pane, its pane type and
        // its frame.
        objectView.setContext("selectionPane", PaneManager.MEMBERSHIP_CONFLICTS_PANE);
        objectView.setContext("selectionPaneInstance", this);
        objectView.setContext("selectionFrame", selectionFrame);

        return objectView;
    }

    public void setFocus() {
    	// there is no separate focus on this view
    }

    /**
     * Load all conflicts from the collection
     */
    public void populateConflicts(Collection<? extends ClientProjectConflict> conflicts)
    {
        // Must run on the event dispatch thread. The collection replaces all current rows, so
        // passing an empty set clears the table. Afterwards the window is raised.
        GuiTools.assertEventDispatchThread();

        tableModel.setObjects(conflicts);

        selectionFrame.toFront();
    }

    /**
     * Update the row in the table that contains this conflict.
     * This is typically called after its "actioned" attribute has changed.
     */
    public void refreshDisplayOfConflict(ClientProjectConflict conflict)
    {
        // A conflict that is not in the table is silently ignored, because refreshConflict
        // repaints only when a row index is found.
        GuiTools.assertEventDispatchThread();

        tableModel.refreshConflict(conflict);
    }

    public void cancelFilter()
    {
        objectView.cancelFilter();
    }

    /**
     * Display update menu
     */
    private void showUpdatePopup()
    {
        // Offers a non-recursive item and a recursive item. Their labels and mnemonics come from
        // the bundle under keys such as UpdateMembers.MENU_TEXT. The MNEMONIC entries must be
        // stored as Character objects, or the cast fails. For any other object type, no popup
        // appears.
        JPopupMenu updatePopupMenu = new JPopupMenu();
        String key;
        String menuText;
        char mnemonic;
        ResourceBundle bundle = CcmClient.getBundleManager().getBundle("actions.UpdateAndRerunDetectMembershipConflictsActionBundle");
        if (paneObject instanceof ClientProject)
        {
            key = "UpdateMembers";
            menuText = bundle.getString(key + "." + "MENU_TEXT");
            mnemonic = (Character) bundle.getObject(key + "." + "MNEMONIC");
            updatePopupMenu.add(new UpdateMenuItem(menuText, mnemonic, false));
            key = "UpdateMembersAndSubprojects";
            menuText = bundle.getString(key + "." + "MENU_TEXT");
            mnemonic = (Character) bundle.getObject(key + "." + "MNEMONIC");
            updatePopupMenu.add(new UpdateMenuItem(menuText, mnemonic, true));
        }
        else if (paneObject instanceof ClientProjectGrouping)
        {
            key = "UpdateProjects";
            menuText = bundle.getString(key + "." + "MENU_TEXT");
            mnemonic = (Character) bundle.getObject(key + "." + "MNEMONIC");
            updatePopupMenu.add(new UpdateMenuItem(menuText, mnemonic, false));
            key = "UpdateProjectsAndSubprojects";
            menuText = bundle.getString(key + "." + "MENU_TEXT");
            mnemonic = (Character) bundle.getObject(key + "." + "MNEMONIC");
            updatePopupMenu.add(new UpdateMenuItem(menuText, mnemonic, true));
        }
        else
        {
            return;
        }
        // The popup opens just below the update button, at its left edge.
        updatePopupMenu.show(updateMembersButton, 0, updateMembersButton.getSize().height);
    }

    private void rerunMembershipConflictDetection()
    {
        try
        {
            DetectMembershipConflictsAction action = CcmActionSet.getAction(DetectMembershipConflictsAction.class);
            // Reruns detection with the pane's current object and recurse flag, passing this pane
            // so the action can report back to it. An unknown action is reported instead.
            action.detectConflicts(this, this.paneObject, this.recurse, getErrorSupport(), false);
        }
        catch (UnknownActionException e)
        {
            getErrorSupport().reportError(e);
        }
    }

    public void actionPerformed(ActionEvent ae)
    {
        String cmd = ae.getActionCommand();
        if (cmd != null && cmd.equals("CcmToolBar.close.action"))
        {
            // The update callback is dropped before closing, so a later update cannot rerun
            // detection on a closed pane.
            if (updateAction != null) updateAction.removeUpdateCallback(this);
            // WINDOW_CLOSING is dispatched first so the frame's window listeners run, and only
            // then is the frame disposed.
            selectionFrame.dispatchEvent(new WindowEvent(selectionFrame, WindowEvent.WINDOW_CLOSING));
            selectionFrame.dispose();
        }
        else
        {
            Object source = ae.getSource();
            if (source == rerunDetectionButton)
            {
                rerunMembershipConflictDetection();
            }
            else
            if (source == updateMembersButton)
            {
                showUpdatePopup();
            }
        }
    }

    public void updateCallback(boolean reload)
    {
        // The reload argument is ignored. The flag is cleared before rerunning, so each update
        // chosen from the popup causes at most one rerun.
        if (rerunConflictDetectionAfterUpdate)
        {
            rerunConflictDetectionAfterUpdate = false;
            rerunMembershipConflictDetection();
        }
    }

    public void updateCancel(boolean somethingChanged)
    {
        // A cancelled update, whether or not something changed, leaves the conflict list as it is.
        rerunConflictDetectionAfterUpdate = false;
    }

    /**
     * Inner class -- a CcmFrame for ClientProjectConflicts
     */
    static class MembershipConflictsFrame extends CcmFrame implements ClientObjectEventListener
    {
        private static final long serialVersionUID = 1L;
        private ClientObject clientObject;
        /**
         * MessageFormat pattern whose {0} is the object's display name. It is kept so reportEvents
         * can rebuild the title when the name changes, and it is empty when the object was
         * rejected.
         */
        private String titleFormat;

        /**
         * The frame watches its single clientObject to keep the title in step with its display
         * name and to close when that object is deleted.
         */
        public MembershipConflictsFrame()
        {
            super();
            // Every resize is written to preferences, so the next window opens at the last size.
            this.addComponentListener(new ComponentAdapter()
            {
                public void componentResized(ComponentEvent e)
                {
                    CcmClient.setPreference("ccm.membershipconflictsdialog.window.width", Integer.toString(MembershipConflictsFrame.this.getWidth()),
                                            null);
                    CcmClient.setPreference("ccm.membershipconflictsdialog.window.height", Integer.toString(MembershipConflictsFrame.this.getHeight()),
                                            null);
                }
            });
            // The saved size is restored, falling back to 1000 by 450 when no preference exists.
            this.setSize(
                CcmClient.getIntPreference("ccm.membershipconflictsdialog.window.width", 1000),
                CcmClient.getIntPreference("ccm.membershipconflictsdialog.window.height", 450));
        }

        /**
         * setState(NORMAL) restores an iconified window before it is shown and raised.
         */
        public void show()
        {
            this.setState(Frame.NORMAL);
            super.show();
            this.toFront();
        }

        /**
         * Do all additional clean up
         */
        protected void cleanupFrame()
        {
            // Unregisters from events and clears both static references. After this, showInFrame
            // creates a new frame and pane instead of reusing disposed ones.
            super.cleanupFrame();

            if (clientObject != null)
            {
                CcmClient.getEventHandler().removeObjectFromListener(this, clientObject);
                CcmClient.getEventHandler().removeClientObjectEventListener(this);
                clientObject = null;
            }
            // forget current frame;
            MembershipConflictsPane.frame = null;
            MembershipConflictsPane.pane = null;
        }

        public void setTitle(String newTitle)
        {
            String oldTitle = this.getTitle();
            super.setTitle(newTitle);
            // Fires WindowTitleProperty with the old and new titles, so listeners on that property
            // see every title change.
            firePropertyChange("WindowTitleProperty", oldTitle, newTitle);
        }

        public void setPaneObject(ClientObject paneObject, boolean recurse)
        {
            // The previous object is unregistered first, so the frame listens to at most one
            // object at a time.
            if (this.clientObject != null)
            {
                CcmClient.getEventHandler().removeObjectFromListener(this, clientObject);
                CcmClient.getEventHandler().removeClientObjectEventListener(this);
                this.clientObject = null;
            }
            if (paneObject == null)
            {
                titleFormat = "";
                setTitle(titleFormat);
                assert (false) : "MembershipConflictsFrame.setPaneObject: null paneObject";
                return;
            }
            // Only projects and project groupings are accepted. Any other type leaves the frame
            // with an empty title and no listener.
            if (!(paneObject instanceof ClientProject) && !(paneObject instanceof ClientProjectGrouping))
            {
                titleFormat = "";
                setTitle(titleFormat);
                assert (false) : "MembershipConflictsFrame.setPaneObject: paneObject is not a ClientProject or a ClientProjectGrouping";
                return;
            }
            
            String objectDisplayName;
            try
            {
                objectDisplayName = paneObject.getDisplayName();
            }
            catch (CcmException ce)
            {
                CcmClient.getMessageManager().reportError(ce);
                // A display-name failure is reported and the title is built with an empty name.
                objectDisplayName = "";
            }
            String titleKey;
            // Four title patterns exist. For example, a ClientProject with recurse set uses
            // MEMBERSHIP_CONFLICTS_PROJECT_RECURSE_TITLE, while a grouping without recurse uses
            // MEMBERSHIP_CONFLICTS_PROJECT_GROUPING_TITLE.
            if (paneObject instanceof ClientProject)
            {
                titleKey = recurse ? "MEMBERSHIP_CONFLICTS_PROJECT_RECURSE_TITLE" : "MEMBERSHIP_CONFLICTS_PROJECT_TITLE";
            }
            else
            {
                titleKey = recurse ? "MEMBERSHIP_CONFLICTS_PROJECT_GROUPING_RECURSE_TITLE" : "MEMBERSHIP_CONFLICTS_PROJECT_GROUPING_TITLE";
            }
            titleFormat = GuiTools.getLabel(titleKey);
            setTitle(MessageFormat.format(titleFormat, new Object[] { objectDisplayName }));

            // Listening starts only after the title is set, and only for accepted objects.
            this.clientObject = paneObject;
            CcmClient.getEventHandler().addClientObjectEventListener(this);
            CcmClient.getEventHandler().addObjectToListener(this, this.clientObject);
        }

        // implement ClientObjectEventListener
        public void updateData(CcmObjectEvent event) throws ServerResourceException
        {
        }

        /**
         * A change event reporting a new display name rebuilds the title from titleFormat and then
         * returns at once, so later events in the same batch are not examined. Any delete event
         * reaching this listener disposes the frame.
         */
        public void reportEvents(Collection<CcmObjectEvent> events)
        {
            for (CcmObjectEvent ev : events)
            {
                if (ev.isChangeEvent())
                {
                    if (clientObject != null)
                    {
                        if (EventUtilities.hasAttributeChanged(ev, "displayname"))
                        {
                            String newDisplayName;
                            try
                            {
                                newDisplayName = clientObject.getDisplayName();
                                setTitle(MessageFormat.format(titleFormat, new Object[] { newDisplayName }));
                            }
                            catch (CcmException exp)
                            {
                                CcmClient.getMessageManager().reportError(exp);
                            }
                            return;
                        }
                    }
                }
                else if (ev.isDeleteEvent())
                {
                    // frame must close if clientobject deleted
                    dispose();
                }
            }
        }
    }


    /**
     * Inner class of the pane: it reports errors through the pane's ErrorSupport. It is registered
     * as a general object-event listener, as a listener on each conflict's objects, and as a merge
     * listener when MergeAction is available.
     */
    class MembershipConflictsTableModel extends BasicObjectTableModel<ClientProjectConflict>
        implements
        ClientObjectEventListener,
        SimpleRetrieveTableModel,
        ToolListener
    {
        private static final long serialVersionUID = 1L;

        /**
         * Holds the objects of every row's getObjectSet, each listed once. The same list is
         * registered with the event handler and as object users, so it must be unregistered before
         * it is cleared.
         */
        private final Collection<ClientObject> listenToObjects;

        /**
         * Null when MergeAction is unknown. In that case merges never mark conflicts as actioned.
         */
        private MergeAction mergeAction;

        public MembershipConflictsTableModel(AttributeTableColumnModel columnModel, ErrorSupport es)
        {
            super(columnModel, es);
            listenToObjects = Factories.arrayList();
            // listen to all events
            CcmClient.getEventHandler().addClientObjectEventListener(this);
            // listen to merges so that merged parallel changes can be marked as actioned
            try
            {
                this.mergeAction = CcmActionSet.getAction(MergeAction.class);
                mergeAction.addMergeListener(this);
            }
            catch(UnknownActionException uae)
            {
                // non-fatal: merged parallel changes are just not marked as actioned
            }
        }

        /**
         * Undoes every registration made in the constructor and in setObjects before handing off
         * to the superclass cleanup.
         */
        public void cleanup()
        {
            ClientObjectEventHandler eventHandler = CcmClient.getEventHandler();
            eventHandler.removeObjectsFromListener(this, listenToObjects);
            eventHandler.removeClientObjectEventListener(this);

            GuiTools.removeObjectUser(listenToObjects, this);

            listenToObjects.clear();
            if(mergeAction != null)
            {
                mergeAction.removeMergeListener(this);
            }

            super.cleanup();
        }

        /**
         * Add all conflicts from the collection
         */
        public void setObjects(Collection<? extends ClientProjectConflict> conflicts)
        {
            // Null is rejected with InvalidParameterException. To clear the table, pass an empty
            // collection.
            if (conflicts == null)
            {
                throw new InvalidParameterException();
            }

            ClientObjectEventHandler eventHandler = CcmClient.getEventHandler();
            // The old objects are unregistered and released before the list is cleared, because
            // the list is the only record of what was registered.
            eventHandler.removeObjectsFromListener(this, listenToObjects);

            GuiTools.removeObjectUser(listenToObjects, this);
            listenToObjects.clear();

            super.setObjects(conflicts);

            // Rows 0 to size-1 are read back after super.setObjects stores them. Objects shared by
            // several conflicts are added only once: for example, two conflicts in the same
            // project add that project a single time.
            for(int row=0; row < conflicts.size(); row++)
            {
                ClientProjectConflict conflict = getRowObject(row);
                for (ClientObject cco : conflict.getObjectSet())
                {
                    if (!listenToObjects.contains(cco))
                    {
                        listenToObjects.add(cco);
                    }
                }
            }

            eventHandler.addObjectsToListener(this, listenToObjects);

            GuiTools.addObjectUser(listenToObjects, this);
        }

        /**
         * Update the row in the table that contains this conflict.
         * This is typically called after its "actioned" attribute has changed.
         */
        public void refreshConflict(ClientProjectConflict conflict)
        {
            // indexOfRowObject returns a negative value when the conflict is not shown, and then
            // nothing is repainted.
            int row = indexOfRowObject(conflict);
            if (row >= 0)
                fireTableRowsUpdated(row, row);
        }

        /**
         * Returns "" when there are no tasks, and an icon label for the single task when there is
         * one. With several tasks it returns their task IDs joined with ", "; for example, IDs 12
         * and 15 give "12, 15".
         */
        private Object getConflictTasks(ClientProjectConflict conflict) throws CcmException
        {
            Collection<ClientTask> tasks = conflict.getTasksInConflict();
            if (tasks.isEmpty())
            {
                return "";
            }
            else if (tasks.size() == 1)
            {
                ClientTask clientTask = tasks.iterator().next();
                String str = clientTask.getDisplayName();
                ComparableObjectLabel cObj = new ComparableObjectLabel(clientTask, str, clientTask.getIcon(), SwingConstants.LEFT);
                return cObj;
            }
            else  // multiple tasks
            {
                StringBuilder builder = new StringBuilder();
                for (ClientTask clientTask : tasks)
                {
                    if (builder.length() > 0)
                        builder.append(", ");
                    builder.append(clientTask.getTaskID());
                }
                return builder.toString();
            }
        }

        /**
         * Returns display values. The object, project and task columns become labels, using an
         * empty label when the object is missing so the renderer and sorting still receive a
         * label. All other columns come from getNonDecoratedValueAt, with Dates formatted using
         * the table date format. A CcmException is reported and yields null.
         */
        public Object getValueAt(int row, int col)
        {
            Object result = null;
            String attributeName = columnModel.getAttributeNameForModelIndex(col);
            ClientProjectConflict conflict = getRowObject(row);
            try
            {
                if (attributeName.equals("%membership_conflict_object"))
                {
                    ClientVersionedObject vObj = conflict.getObjectInConflict();
                    if (vObj == null)
                    {
                        result = new ComparableJLabel("", null, SwingConstants.LEFT);
                    }
                    else
                    {
                        String str = vObj.getDisplayName();
                        ComparableObjectLabel cObj = new ComparableObjectLabel(vObj, str, vObj.getIcon(), SwingConstants.LEFT);
                        result = cObj;
                    }
                }
                else if (attributeName.equals("%membership_conflict_project"))
                {
                    ClientProject project = conflict.getParentClientProject();
                    if (project == null)
                    {
                        result = new ComparableJLabel("", null, SwingConstants.LEFT);
                    }
                    else
                    {
                        String str = project.getDisplayName();
                        ComparableObjectLabel cObj = new ComparableObjectLabel(project, str, project.getIcon(), SwingConstants.LEFT);
                        result = cObj;
                    }
                }
                else if (attributeName.equals("task"))
                {
                    result = getConflictTasks(conflict);
                    // A plain string result, either empty or a list of task IDs, is wrapped so
                    // every task cell holds a label.
                    if (result instanceof String)
                    {
                        result = new ComparableJLabel((String)result, null, SwingConstants.LEFT);
                    }
                }
                else
                {
                    result = getNonDecoratedValueAt(row, col);
                    if (result != null && result instanceof Date)
                    {
                        result = GuiTools.getTableDateFormat().format((Date)result);
                    }
                }
            }
            catch (CcmException exp)
            {
                MembershipConflictsPane.this.getErrorSupport().reportError(exp);
                result = null;
            }
            return result;
        }

        /**
         * Returns plain values: display names instead of labels, and the label text for a single
         * task. The file and task_release columns return directly. task_release yields null when
         * there are no tasks and otherwise the releases joined with ", ". An unrecognised
         * attribute name is read from the conflicting object, giving null when there is no such
         * object.
         */
        public Object getNonDecoratedValueAt(int row, int col)
        {
            Object result = null;
            String attributeName = columnModel.getAttributeNameForModelIndex(col);
            ClientProjectConflict conflict = getRowObject(row);
            try
            {
                if (attributeName.equals("%membership_conflict_actioned"))
                {
                    result = conflict.isActioned();
                }
                else if (attributeName.equals("%membership_conflict_file"))
                {
                    return conflict.getFilePath();
                }
                else if (attributeName.equals("%membership_conflict_object"))
                {
                    ClientVersionedObject object = conflict.getObjectInConflict();
                    result = (object == null) ? null : object.getDisplayName();
                }
                else if (attributeName.equals("%membership_conflict_project"))
                {
                    ClientProject project = conflict.getParentClientProject();
                    result = (project == null) ? null : project.getDisplayName();
                }
                else if (attributeName.equals("task"))
                {
                    result = getConflictTasks(conflict);
                    if (result instanceof ComparableObjectLabel)
                    {
                        ComparableObjectLabel label = (ComparableObjectLabel)result;
                        result = label.getText();
                    }
                }
                else if (attributeName.equals("task_release"))
                {
                    Collection<ClientTask> tasks = conflict.getTasksInConflict();
                    if (tasks.size() == 0)
                    {
                        return null;
                    }
                    else
                    {
                        StringBuilder builder = new StringBuilder();
                        for(ClientTask task : tasks)
                        {
                            if (builder.length() > 0)
                            {
                                builder.append(", ");
                            }
                            builder.append(task.getRelease());
                        }
                        return builder.toString();
                    }
                }
                else if (attributeName.equals("%membership_conflict_category"))
                {
                    result = conflict.getCategoryDescription();
                }
                else if (attributeName.equals("%membership_conflict_message"))
                {
                    result = conflict.getConflictDescription();
                }
                else
                {
                    ClientVersionedObject object = conflict.getObjectInConflict();
                    if (object == null)
                    {
                        return null;
                    }
                    result = object.getAttributeValue(attributeName);
                }
            }
            catch (CcmException exp)
            {
                MembershipConflictsPane.this.getErrorSupport().reportError(exp);
                result = null;
            }
            return result;
        }

        // implement ClientObjectEventListener
        public void updateData(CcmObjectEvent event) throws ServerResourceException
        {
        }

        /**
         * For delete events, the rows are walked with an iterator while currentRow tracks the
         * model index. A row is dropped when the conflicting object or the parent project was
         * deleted. When only one of its tasks was deleted, a task conflict is dropped, while any
         * other conflict loses that task and its row is repainted. For change events, every row
         * referring to the changed object is repainted.
         */
        public void reportEvents(Collection<CcmObjectEvent> events)
        {
            for (CcmObjectEvent ev : events)
            {
                if (ev.isDeleteEvent())
                {
                    int currentRow = 0;
                    // will modify collection during iteration
                    for (Iterator<ClientProjectConflict> it = getRowIterator(); it.hasNext();)
                    {
                        ClientProjectConflict conflict = it.next();
                        // remove conflict if object or project was deleted;
                        // the object in conflict may be null
                        boolean removeRow = false;
                        if (conflict.getObjectInConflict() != null)
                        {
                            if (ev.isEventOnObject(conflict.getObjectInConflict().getObjectID()))
                            {
                                removeRow = true;
                            }
                        }
                        if (ev.isEventOnObject(conflict.getParentClientProject().getObjectID()))
                        {
                            removeRow = true;
                        }
                        if (!removeRow)
                        {
                            // remove task from the conflict we are currently modifying if it has
                            // been deleted
                            ClientTask deletedTask = null;
                            for (ClientTask task : conflict.getTasksInConflict())
                            {
                                if (ev.isEventOnObject(task.getObjectID()))
                                {
                                    deletedTask = task;
                                }
                            }
                            if (deletedTask != null)
                            {
                                // remove conflict if task conflict
                                if (conflict.isTaskConflict())
                                {
                                    removeRow = true;
                                }
                                // or update the task column removing deleted task
                                else
                                {
                                    conflict.getTasksInConflict().remove(deletedTask);
                                    fireTableRowsUpdated(currentRow, currentRow);
                                }
                            }
                        }
                        if (removeRow)
                        {
                            it.remove();
                            fireTableRowsDeleted(currentRow, currentRow);
                        }
                        else
                        {
                            // The index advances only for kept rows, because a removal shifts the
                            // following rows up. For example, with rows 0 to 2 and row 1 removed,
                            // the next conflict becomes row 1 and currentRow stays at 1.
                            ++currentRow;
                        }
                    }
                }
                else if (ev.isChangeEvent())
                {
                    int currentRow = 0;
                    for (ClientProjectConflict conflict : getRowIterable())
                    {
                        for (ClientObject clientObject : conflict.getObjectSet())
                        {
                            if (ev.isEventOnObject(clientObject.getObjectID()))
                            {
                                // A row referring to the changed object through several entries of
                                // its object set is repainted once per match.
                                fireTableRowsUpdated(currentRow, currentRow);
                            }
                        }
                        ++currentRow;
                    }
                }
            }
        }

        public void toolExecuted(EventObject eventObject)
        {
            if(eventObject instanceof MergeEvent)
            {
                MergeEvent mergeEvent = (MergeEvent)eventObject;
                if(mergeEvent.hasSucceeded())
                {
                    // Starting at -1 and incrementing at the top of the loop keeps row equal to
                    // the current conflict's index.
                    int row = -1;
                    for(ClientProjectConflict conflict : getRowIterable())
                    {
                        ++row;
                        ClientVersionedObject conflictObject = conflict.getObjectInConflict();
                        // Only conflicts in the PARALLEL_CHANGES category are marked. The
                        // conflicting object must be the same instance as the merge's left or
                        // right object; an equal but distinct object does not count.
                        if((conflict.getCategory() == ConflictType.ConflictCategory.PARALLEL_CHANGES)
                          &&((conflictObject == mergeEvent.getLeftObject())
                          || (conflictObject == mergeEvent.getRightObject())))
                        {
                            conflict.setActioned(true);
                            // refresh the row later on the event dispatch thread
                            final int refreshIndex = row;
                            SwingUtilities.invokeLater(new Runnable()
                            {
                                public void run()
                                {
                                    fireTableRowsUpdated(refreshIndex,refreshIndex);
                                }
                            });
                        }
                    }
                }
            }
        }
    }

    private static class ObjectCellRenderer extends IconCellRenderer
    {
        private static final long serialVersionUID = 1L;
        public ObjectCellRenderer()
        {
            super();
        }

        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
        {

            // The base renderer draws the cell first. Only unselected cells holding an object
            // label then get the decoration, so selected rows and empty labels keep their normal
            // look.
            JComponent jc = (JComponent) super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

            // apply color mask if unselected row
            if (value instanceof ComparableObjectLabel && !isSelected)
            {
                ComparableObjectLabel cobj = (ComparableObjectLabel) value;
                boolean modifiable = cobj.getClientObject().isModifiable();
                // The decoration depends on whether the object shown in the cell can be modified.
                GuiTools.decorator(jc, modifiable);
            }
            return jc;
        }
    }

    /**
     * Menu item used to invoke an update from the membership conflict dialog.
     */
    private class UpdateMenuItem extends JMenuItem implements ActionListener
    {
        private static final long serialVersionUID = 1L;

        /**
         * Chooses between the plain update and the update that includes subprojects.
         * showUpdatePopup creates one item of each kind.
         */
        private final boolean recursive;
        public UpdateMenuItem(String label, char mnemonic, boolean recursive)
        {
            super(label);
            this.setMnemonic(mnemonic);
            // Each item listens to itself, so choosing it runs actionPerformed below.
            this.addActionListener(this);
            this.recursive = recursive;
        }

        /**
         * Invoke the update action
         */
        public void actionPerformed(ActionEvent e)
        {
            // With no UpdateAction nothing happens and the flag stays unset. Otherwise the flag is
            // set before starting the update, so the following updateCallback reruns detection.
            if (updateAction != null)
            {
                rerunConflictDetectionAfterUpdate = true;
                CcmSelection sel = new CcmSelection(MembershipConflictsPane.this.getPaneObject());
                // paneObject is cast to UpdateAction.Updatable. showUpdatePopup only offers these
                // items for projects and project groupings. The selection wraps the pane's current
                // object.
                updateAction.performUpdate(false, (UpdateAction.Updatable) paneObject, null, recursive, getErrorSupport(), sel);
            }
        }
    }

}
