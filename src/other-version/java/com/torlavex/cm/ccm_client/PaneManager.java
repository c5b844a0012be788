package com.torlavex.cm.ccm_client;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.actions.ShowHistoryForSpecifiedObjectAction;
import com.torlavex.cm.ccm_client.actions.UnknownActionException;
import com.torlavex.cm.ccm_client.components.DialogMenu;
import com.torlavex.cm.ccm_client.components.FindMenu;
import com.torlavex.cm.ccm_client.components.StatusLine;
import com.torlavex.cm.ccm_client.panes.CcmPane;
import com.torlavex.cm.ccm_client.util.BusyIndicatorFactory;
import com.torlavex.cm.ccm_client.util.CcmActionSet;
import com.torlavex.cm.ccm_client.util.Refreshable;
import com.torlavex.cm.ccm_client.util.SingletonMouseAdapter;
import com.torlavex.cm.ccm_client.util.exceptions.MenuDoesNotExistException;
import com.torlavex.cm.ccm_client.util.exceptions.PaneDoesNotExistException;
import com.torlavex.cm.ccm_client.util.indicators.BusyIndicator;
import com.torlavex.cm.util.Factories;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.DefaultKeyboardFocusManager;
import java.awt.FocusTraversalPolicy;
import java.awt.Frame;
import java.awt.KeyboardFocusManager;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.List;
import java.util.Set;

import javax.swing.JMenu;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

/**
 * Manages all the graphical components of the application: work panes, tabs,
 * menus, etc. All application views must extend this class. Extending this
 * allows for control not only of the views but also overlying components such
 * as status bar items, etc.
 */
@Version( "%full_filespec: PaneManager.java,94:java:J#1 %" )
public abstract class PaneManager extends CcmFrame
{

    /**
     * The minimized login pane.
     */
    public static final int LOGIN_PANE = 1;

    /**
     * Object history pane.
     */
    public static final int HISTORY_PANE = 2;

    /**
     * General query pane.
     */
    public static final int QUERY_PANE = 3;

    /**
     * The "workarea" used for changes
     */
    public static final int WORK_PANE = 4;

    /**
     * The project pane; shares its id with WORK_PANE.
     */
    public static final int PROJECT_PANE = 4;

    /**
     * Pane for gathering build details and showing results
     */
    public static final int MAKE_PANE = 5;
    
    /**
     * Where tasks vs CRs are shown
     */
    public static final int TASKTOOLBAR_PANE = 6;

    public static final int PARALLELS_PANE = 100;

    public static final int WORK_AREA_CONFLICTS_PANE = 101;

    public static final int MEMBERSHIP_CONFLICTS_PANE = 102;
    
    /**
     * The pane to browse the project tree.
     */
    public static final int PROJECT_EXPLORER_PANE = 200;
    
    /**
     * Pane to browse tasks
     */
    public static final int TASK_EXPLORER_PANE = 201;
    
    /**
     * Change Request explorer
     */
    public static final int CHANGE_REQUEST_EXPLORER_PANE = 202;
    
    /**
     * Release explorer
     */
    public static final int RELEASES_EXPLORER_PANE = 203;
    
    /**
     * Task properties pane.
     */
    public static final int TASK_PROPERTY_PANE = 300;

    /**
     * Object properties pane.
     */
    public static final int OBJECT_PROPERTY_PANE = 301;

    /**
     * Project grouping properties.
     */
    public static final int PROJECT_GROUPING_PROPERTY_PANE = 302;

    /**
     * Baseline properties.
     */
    public static final int BASELINE_PROPERTY_PANE = 303;

    /**
     * Folder object properties.
     */
    public static final int FOLDER_PROPERTY_PANE = 304;

    /**
     * Folder template object properties.
     */
    public static final int FOLDER_TEMPLATE_PROPERTY_PANE = 305;

    /**
     * Process object properties.
     */
    public static final int PROCESS_PROPERTY_PANE = 306;

    /**
     * Process rule object properties.
     */
    public static final int PROCESS_RULE_PROPERTY_PANE = 307;

    /**
     * Release object properties.
     */
    public static final int RELEASE_PROPERTY_PANE = 308;

    /**
     * Transfer set properties.
     */
    public static final int TRANSFER_SET_PROPERTY_PANE = 309;

    /**
     * DCM Database Definition object properties.
     */
    public static final int DCM_DATABASE_DEFINITION_PROPERTY_PANE = 310;
    
    /**
     * Compare dialog ids run from 400 to 405.
     */
    public static final int COMPARE_DIALOGS = 400;
    
    public static final int PROJECT_COMPARE_DIALOG = 401;
    
    public static final int DIRECTORY_COMPARE_DIALOG = 402;
    
    public static final int BASELINE_COMPARE_DIALOG = 403;
    
    public static final int FOLDER_COMPARE_DIALOG = 404;
    
    public static final int PROJECTGROUPING_COMPARE_DIALOG = 405;
    
    /**
     * Create Baseline pane.
     */
    public static final int CREATE_BASELINE_PANE = 500;

    /**
     * Create Folder pane.
     */
    public static final int CREATE_FOLDER_PANE = 501;

    /**
     * Create Release pane.
     */
    public static final int CREATE_RELEASE_PANE = 502;

    /**
     * Copy/delete/purge project pane.
     */
    public static final int COPY_PROJECT_PANE = 503;

    /**
     * Create Folder Template pane.
     */
    public static final int CREATE_FOLDER_TEMPLATE_PANE = 504;

    /**
     * Create Process Rule pane.
     */
    public static final int CREATE_PROCESSRULE_PANE = 505;

    /**
     * Shows a newly obtained dbid (during copy).
     */
    public static final int DCM_SHOW_DBID_PANE = 506;

    /**
     * For all generic dialogs
     */
    public static final int GENERIC_PANE = 999;

    /**
     * Create Component Folder Template pane.
     */
    public static final int CREATE_COMPONENT_FOLDER_PANE = 525;

    /**
     * The Tasks tab - a work pane to manage tasks
     */
    public static final int TASK_WORK_TAB = 600;

    /**
     * The project work tab is used to manage/maintain a project tree.
     */
    public static final int PROJECT_WORK_TAB = 602;

    /**
     * The project grouping work tab.
     */
    public static final int PROJECT_GROUPING_WORK_TAB = 601;

    /**
     * The baseline work tab.
     */
    public static final int BASELINE_WORK_TAB = 603;

    /**
     * The folder work tab.
     */
    public static final int FOLDER_WORK_TAB = 604;

    /**
     * The folder template work tab.
     */
    public static final int FOLDER_TEMPLATE_WORK_TAB = 605;

    /**
     * The process work tab.
     */
    public static final int PROCESS_WORK_TAB = 606;

    /**
     * The process rule work tab.
     */
    public static final int PROCESS_RULE_WORK_TAB = 607;

    /**
     * The release work tab.
     */
    public static final int RELEASE_WORK_TAB = 608;

    /**
     * The transfer set work tab.
     */
    public static final int TRANSFER_SET_WORK_TAB = 609;

    /**
     * The DCM database definition work tab.
     */
    public static final int DCM_DATABSE_DEFINITION_WORK_TAB = 700;

    /**
     * The DCM process rule tree.
     */
    public static final int PROCESSRULES_TREE = 701;
    
    /**
     * This is Integer.MIN_VALUE, the most negative int. It cannot clash with any of the positive
     * pane ids above.
     */
    public static final int NO_PANE = 0x80000000;
    
    /**
     * This is the nesting depth of frame-wide busy requests. It never stays below zero.
     */
    private int busyCursorCount;

    /** Holds all the panes that have registered as busy. */
    private final List<CcmPane> paneBusyCursorList = Factories.arrayList();

    /** registered dialogs to refresh */
    private final Set<Refreshable> refreshList = Factories.hashSet();
    
    /**
     * The initialization method that runs after window creation and before
     * window showing. Override if you need to create GUI elements.
     */
    public abstract void initialize();

    /**
     * Sets the visibility of a pane.
     * 
     * @param argOn
     *            true for on, false for off
     * @param argPane
     *            the California Pane
     */
    public void setPaneVisible( boolean argOn, int argPane )
    {
        if ( argOn )
        {
            showPane( argPane );
        }
        else
        {
            hidePane( argPane );
        }
    }

    /**
     * Makes a pane visible. Subclasses override this.
     * 
     * @param argPane
     *            the California pane.
     */
    public abstract void showPane( int argPane );

    /**
     * Makes a pane hidden or invisible. Subclasses override this.
     * 
     * @param argPane
     *            the California pane.
     */
    public abstract void hidePane( int argPane );

    /**
     * Forcefully shows an already visible pane. This is useful for tab work
     * panes, when the user wants to force the current tab to be present over
     * other tabs
     * 
     * @param argPane
     *            the California pane.
     */
    public abstract void forcefulShowPane( int argPane );
    
    /**
     * Refreshes all registered dialogs
     */
    public void refreshPanes()
    {
    	// Registration and iteration both lock refreshList. This keeps the set from being changed
    	// while a refresh walks over it.
    	synchronized(refreshList)
    	{
    		for(Refreshable item : refreshList)
    		{
    			item.refresh();
    		}
    	}
    }
    
    /**
     * Conceals all registered dialogs and hides all visible frames
     */
    public void hideAllDialogs()
    {
    	synchronized(refreshList)
    	{
    		for(Refreshable item : refreshList)
    		{
    			item.conceal();
    		}
    	}
    	// Frame.getFrames returns every frame the application created, so this frame is hidden
    	// too, not only the dialogs.
    	for(Frame frame : Frame.getFrames())
    	{
    		if(frame.isVisible())
    		{
    			frame.setVisible(false);
    		}
    	}
    }
    
    /**
     * Returns whether the requested pane is visible. Subclasses must implement.
     * 
     * @return true if pane exists and is visible. Returns false if the pane is
     *         hidden or invisible.
     * @param argPane
     *            the California pane.
     */
    public abstract boolean isPaneVisible( int argPane );

    /**
     * Gets a pane. Subclasses must override and implement this method to point
     * to the correct pane.
     * 
     * @param argPane
     *            the California pane.
     * @return the pane
     * @exception PaneDoesNotExistException
     *                throws if invalid pane is requested.
     */
    public abstract CcmPane getPane( int argPane ) throws PaneDoesNotExistException;

    /**
     * Gets the status line component. Subclasses must override and implement
     * this method.
     * 
     * @return the status line component.
     */
    public abstract StatusLine getStatusLine();

    /**
     * Gets the specified menu.
     * 
     * @param argMenuName
     *            the menu name
     * @return the menu.
     * @exception MenuDoesNotExistException
     *                if no menu can be found with name specified.
     */
    public abstract JMenu getMenu( String argMenuName ) throws MenuDoesNotExistException;

    /**
     * Gets the Dialog menu.
     * 
     * @return the Menu
     * @exception MenuDoesNotExistException
     *                if menu does not exist
     */
    public abstract DialogMenu getDialogMenu() throws MenuDoesNotExistException;

    public abstract FindMenu getFindMenu() throws MenuDoesNotExistException;

    // ********** Begin wait cursor helper methods **********

    /**
     * Method that will display or remove the wait cursor based on the input to
     * it.
     * 
     * @param argOn
     *            boolean that turns on or off the wait cursor where true turns
     *            on the wait cursor and false removes the wait cursor
     */
    private synchronized void showWaitCursor( final boolean argOn )
    {
        // The wait cursor is reference counted so that nested busy periods share one cursor. Only
        // the change from zero to one turns it on, and only the return to zero turns it off. For
        // example, three on calls followed by two off calls leave the count at one and the cursor
        // still busy.
        boolean needsUpdate = false;
        
        if ( argOn )
        {
            if ( busyCursorCount == 0 )
            {
                needsUpdate = true;
            }
            busyCursorCount++;
        }
        else
        {
            // An off call with no matching on call would drive the count negative. The count is
            // clamped to zero, and the off state is applied again, which is harmless.
            busyCursorCount--;
            if ( busyCursorCount <= 0 )
            {
                needsUpdate = true;
                busyCursorCount = 0;
            }
        }

        if (needsUpdate)
        {
            // setBusyState touches Swing components and focus, so it must run on the Event
            // Dispatch Thread. Callers on other threads have the change queued instead. argOn is
            // final so the queued Runnable can capture it.
            if (SwingUtilities.isEventDispatchThread())
            {
                setBusyState(argOn);
            }
            else
            {
                SwingUtilities.invokeLater(new Runnable()
                {
                    public void run()
                    {
                        synchronized (PaneManager.this)
                        {
                            if ((busyCursorCount > 0) == argOn)
                            {
                                setBusyState(argOn);
                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * Each call returns a new indicator, but every one of them drives the same frame-wide counter.
     * On and off calls from different indicators must still balance.
     */
    public BusyIndicator getBusyIndicator()
    {
        return new BusyIndicatorFactory()
        {
            public void setBusy( boolean value )
            {
                showWaitCursor( value );
            }
        };
    }
    /**
     * Returns a busy indicator, scoped to a given pane.
     * @param argPaneId the unique identifier of the pane
     * @return the busy indicator.
     */
    public BusyIndicator getBusyIndicator(int argPaneId)
    {
    	// An unknown pane id does not raise an error. It falls back to the indicator from
    	// BusyIndicatorFactory.get().
    	try
    	{
    		return getPane(argPaneId).getBusyIndicator();
    	} catch (PaneDoesNotExistException ex)
    	{
    		return BusyIndicatorFactory.get();
    	}
    }
    
    /** The component that owned focus before the wait state. */
    private Component component;
    
    /**
     * Busy state capable of disabling focus traversal on all subcomponents
     * as long as the KeyboardFocusManager is a RestrictedKeyboardFocusManager.
     * Note that this method must only be called on the Event Dispatching Thread.
     * @param busy turn busy cursor on if true, off if false.
     */
    private void setBusyState(boolean busy)
    {
        if (busy)
        {
            // The focus owner is saved before the glass pane takes over. It is given focus back
            // when the busy state ends.
            KeyboardFocusManager manager = KeyboardFocusManager.getCurrentKeyboardFocusManager();
            component = manager.getFocusOwner();
            getGlassPane().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
            // The visible glass pane, with its mouse listener, covers the frame's content while
            // busy. This keeps clicks from reaching the components underneath.
            getGlassPane().addMouseListener(SingletonMouseAdapter.getInstance());
            getGlassPane().setVisible(true);
            
            // Keyboard blocking only happens when the installed focus manager is a
            // RestrictedKeyboardFocusManager. With any other manager, only the cursor and the
            // glass pane change.
            if (manager instanceof RestrictedKeyboardFocusManager)
            {
                ((RestrictedKeyboardFocusManager)manager).disallowFocusTraversal(getRootPane());
            }
        }
        else
        {
            // The glass pane is hidden first, then traversal is allowed again, and only then is
            // focus requested. The request is made on the component saved when the busy state
            // began.
            getGlassPane().setVisible(false);
            KeyboardFocusManager manager = KeyboardFocusManager.getCurrentKeyboardFocusManager();
            if (manager instanceof RestrictedKeyboardFocusManager)
            {
                ((RestrictedKeyboardFocusManager)manager).allowFocusTraversal(getRootPane());
            }
            // The focus owner may have been null when the busy state began. In that case no
            // component gets focus back.
            if (component != null)
            {
                component.requestFocusInWindow();
            }
        }
    }

    protected synchronized void resetBusyCursors()
    {
        // Exceptions are swallowed so that a failing frame indicator cannot stop the panes below
        // from being reset. Forcing the count to zero first discards any nesting that remains, so
        // the off call clears the busy state.
        busyCursorCount = 0;
        try
        {
            getBusyIndicator().setBusy(false);
        }
        catch (final Exception e)
        {
            // ignored
        }
        busyCursorCount = 0;

        // Each pane is reset on its own. A failure in one pane is ignored so the rest are still
        // reset. Null entries are skipped.
        for (CcmPane pane  : paneBusyCursorList)
        {
            if (pane != null)
            {
                try
                {
                    pane.getBusyIndicator().setBusy( false );
                }
                catch (final Exception e)
                {
                    // ignored
                }
            }
        }

        // After a reset, panes must call registerBusyPane again to be reset next time.
        paneBusyCursorList.clear();
    }

    /**
     * The given pane wants to show busy cursors. The PaneManager keeps a list of
     * all the panes whose busy cursors are reset by resetBusyCursors.
     * 
     * @param argPane the pane.
     */
    public synchronized void registerBusyPane( CcmPane argPane )
    {
        // The list holds each pane at most once, so a single unregisterBusyPane call removes it.
        if ( !paneBusyCursorList.contains( argPane ) )
        {
            paneBusyCursorList.add( argPane );
        }
    }

    /**
     * Removes the pane from the list of busy panes.
     * 
     * @param argPane the pane.
     */
    public synchronized void unregisterBusyPane( CcmPane argPane )
    {
        paneBusyCursorList.remove( argPane );
    }
    
    /**
     * Registers a component to be refreshed
     * @param argRefreshable the component to refresh
     */
    public void registerRefreshable(Refreshable argRefreshable)
    {
    	synchronized(refreshList)
    	{
    		refreshList.add(argRefreshable);
    	}
    }
    
    /**
     * This focus manager can lock out keyboard input and focus traversal for whole component
     * trees. While busy, PaneManager locks its root pane here. It also lets Ctrl+H open object
     * history.
     */
    public static class RestrictedKeyboardFocusManager extends DefaultKeyboardFocusManager
    {
        private final List<Component> restrictedPanes;
        private FocusTraversalPolicy focusTraversalPolicy;
        
        public RestrictedKeyboardFocusManager()
        {
            restrictedPanes = Factories.arrayList();
        }
        
        public void processKeyEvent(Component component, KeyEvent keyEvent)
        {
            // Escape is the only key let through for components inside a restricted pane. Every
            // other key is consumed and goes nowhere.
            if ( keyEvent.getKeyCode() != KeyEvent.VK_ESCAPE )
            {
                if ( isComponentsPaneRestricted(component) )
                {
                    keyEvent.consume();
                    return;
                }
            }
            
            super.processKeyEvent(component, keyEvent);
            // Ctrl+H is handled only if normal dispatch left the event unconsumed. Checking
            // KEY_PRESSED alone keeps the release and typed events from firing the action again.
            if (!keyEvent.isConsumed())
            {
                if ( keyEvent.getID() == KeyEvent.KEY_PRESSED
                        && keyEvent.getKeyCode() == KeyEvent.VK_H
                        && keyEvent.isControlDown() )
                {
                    try
                    {
                        CcmActionSet.getAction( 
                                ShowHistoryForSpecifiedObjectAction.class.getSimpleName() )
                                    .actionPerformed(
                                            new ActionEvent(
                                                    keyEvent.getSource(),
                                                    keyEvent.getID(),
                                                    ShowHistoryForSpecifiedObjectAction.class.getSimpleName()));
                        // The event is consumed only after the action runs. If the action is not
                        // registered, the key stays unconsumed.
                        keyEvent.consume();
                    }
                    catch (UnknownActionException e)
                    {
                        // The show history action is not registered.
                    }
                }
            }
        }
        
        public void focusPreviousComponent(Component component)
        {
            // Inside a restricted pane, Shift+Tab and similar requests do nothing.
            if ( isComponentsPaneRestricted(component) )
            {
                return;
            }
            
            // Components without a focus cycle root have no policy to consult. They go straight to
            // the default traversal.
            if (component.getFocusCycleRootAncestor() != null)
                focusTraversalPolicy = component.getFocusCycleRootAncestor().getFocusTraversalPolicy();
            else
                focusTraversalPolicy = null;

            if(focusTraversalPolicy != null)
            {
            	Component componentBefore = focusTraversalPolicy.getComponentBefore(component.getFocusCycleRootAncestor(), component);

            	//Skip all JTables with no rows
            	if (componentBefore instanceof JTable)
            	{
            		// An empty table is skipped by recursing from the table's own position. This
            		// repeats until a table with rows, or a component that is not a table, is
            		// reached.
            		if (((JTable)componentBefore).getRowCount() <= 0)
            		{
            			focusPreviousComponent(componentBefore);
            			return;
            		}
            	}
            }
            super.focusPreviousComponent(component);
        }

        public void focusNextComponent(Component component)
        {
            if ( isComponentsPaneRestricted(component) )
            {
                return;
            }
            if (component.getFocusCycleRootAncestor() != null)
                focusTraversalPolicy = component.getFocusCycleRootAncestor().getFocusTraversalPolicy();
            else
                focusTraversalPolicy = null;

            if(focusTraversalPolicy != null)
            {
            	Component componentAfter = focusTraversalPolicy.getComponentAfter(component.getFocusCycleRootAncestor(), component);

            	//Skip all JTables with no rows
            	if (componentAfter instanceof JTable)
            	{
            		if (((JTable)componentAfter).getRowCount() <= 0)
            		{
            			// This is the same skip for empty tables as in focusPreviousComponent,
            			// moving forward instead.
            			focusNextComponent(componentAfter);
            			return;
            		}
            	}
            }
            super.focusNextComponent(component);
        }

        private boolean isComponentsPaneRestricted(Component component)
        {
            for (Component restrictedPane : restrictedPanes)
            {
                // A restriction covers every descendant of the registered component, not only the
                // component itself.
                if (SwingUtilities.isDescendingFrom(component, restrictedPane))
                {
                    return true;
                }
            }
            return false;
        }
        
        public void disallowFocusTraversal(Component component)
        {
            // Each component is stored once, so a single allowFocusTraversal call lifts the
            // restriction.
            if ( !restrictedPanes.contains(component) )
            {
                restrictedPanes.add(component);
            }
        }
        
        public void allowFocusTraversal(Component component)
        {
            restrictedPanes.remove(component);
        }
    }
}
