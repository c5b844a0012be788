package com.torlavex.cm.ccm_client;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.components.DialogMenu;
import com.torlavex.cm.ccm_client.components.FindMenu;
import com.torlavex.cm.ccm_client.components.StatusLine;
import com.torlavex.cm.ccm_client.panes.CcmPane;
import com.torlavex.cm.ccm_client.util.BusyIndicatorFactory;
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
import java.awt.event.KeyEvent;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.swing.JMenu;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

/**
 An abstract class which manages the panes of the CCM Client GUI. A
 pane is a fixed display area, contained within the CCM Client GUI, which is
 intended to display some form of information in a WYSIWYG format.

 */
@Version("%full_filespec: PaneManager.java,88:java:J#1 %")
public abstract class PaneManager extends CcmFrame 
{
    /**
     * Ids passed as paneName to showPane, hidePane, getPane and the busy-indicator methods.
     * Related ids share a block of hundreds.
     */
    public static final int LOGIN_PANE = 1;
    public static final int HISTORY_PANE = 2;
    public static final int QUERY_PANE = 3;
    public static final int WORK_PANE = 4;
    public static final int PROJECT_PANE = 4;
    public static final int MAKE_PANE = 5;
    public static final int TASKTOOLBAR_PANE = 6;

    //active panes
    public static final int PARALLELS_PANE = 100;
    public static final int WORK_AREA_CONFLICTS_PANE = 101;
    public static final int MEMBERSHIP_CONFLICTS_PANE = 102;

    public static final int PROJECT_EXPLORER_PANE = 200;
    public static final int TASK_EXPLORER_PANE = 201;
    public static final int CHANGE_REQUEST_EXPLORER_PANE = 202;
    public static final int RELEASES_EXPLORER_PANE = 203;

    public static final int TASK_PROPERTY_PANE = 300;
    public static final int OBJECT_PROPERTY_PANE = 301;
    public static final int PROJECT_GROUPING_PROPERTY_PANE = 302;
    public static final int BASELINE_PROPERTY_PANE = 303;
    public static final int FOLDER_PROPERTY_PANE = 304;
    public static final int FOLDER_TEMPLATE_PROPERTY_PANE = 305;
    public static final int PROCESS_PROPERTY_PANE = 306;
    public static final int PROCESS_RULE_PROPERTY_PANE = 307;
    public static final int RELEASE_PROPERTY_PANE = 308;
    public static final int TRANSFER_SET_PROPERTY_PANE = 309;

    public static final int COMPARE_DIALOGS =400;
    public static final int PROJECT_COMPARE_DIALOG =401;
    public static final int DIRECTORY_COMPARE_DIALOG =402;
    public static final int BASELINE_COMPARE_DIALOG =403;
    public static final int FOLDER_COMPARE_DIALOG =404;
    public static final int PROJECTGROUPING_COMPARE_DIALOG = 405;
    
    public static final int CREATE_BASELINE_PANE = 500;
    public static final int CREATE_FOLDER_PANE = 501;
    public static final int CREATE_RELEASE_PANE = 502;
    public static final int COPY_PROJECT_PANE = 503;
    public static final int CREATE_FOLDER_TEMPLATE_PANE = 504;
    public static final int CREATE_PROCESSRULE_PANE = 505;
    
    public static final int GENERIC_PANE = 999; 
    
    public static final int CREATE_COMPONENT_FOLDER_PANE = 525;    

    //new work tab ids
    public static final int TASK_WORK_TAB = 600;
    public static final int PROJECT_WORK_TAB = 602;
    public static final int PROJECT_GROUPING_WORK_TAB = 601;//I know, hack.
    public static final int BASELINE_WORK_TAB = 603;
    public static final int FOLDER_WORK_TAB = 604;
    public static final int FOLDER_TEMPLATE_WORK_TAB = 605;
    public static final int PROCESS_WORK_TAB = 606;
    public static final int PROCESS_RULE_WORK_TAB = 607;
    public static final int RELEASE_WORK_TAB = 608;
    public static final int TRANSFER_SET_WORK_TAB = 609;
    public static final int PROCESSRULES_TREE = 701;

    /**
     * Below every id defined here.
     */
    public static final int NO_PANE = Integer.MIN_VALUE;

    /**
     * Depth of nested busy requests. The cursor turns busy on the step from 0 to 1 and idle on the
     * return to 0. It never goes below 0.
     */
    private int busyCursorCount;

    /**
     * The panes whose busy indicators are switched off when the busy cursors
     * are reset.
     */
    private final List<CcmPane> paneBusyCursorList = Factories.arrayList();

    /**
     * A Set, so a Refreshable registered twice is refreshed once. It is guarded by its own monitor
     * rather than this, so refreshing does not wait on the synchronized busy-cursor methods.
     */
    private final Set<Refreshable> refreshList = Factories.hashSet();
    private Component component;
    
    /**
    Method that implements the specifics of initializing the CCM Client.

    */
    abstract public void initialize();

    /**
     * Method to set the visibility state of specific panes. Panes are, of course,
     * classes that implement
     * the com.torlavex.cm.ccm_client.panes.CcmPane Interface.
         @param value the new visibility value.
         @param paneName the unique name associated with the pane.
     */
    public void setPaneVisible(boolean value, int paneName) 
    {
        if (value == true)
        {
             showPane(paneName);
        }
        else
        {
            hidePane(paneName);
        }
    }

    /**
     * Method to show specific panes. Panes are, of course, classes that implement
     * the com.torlavex.cm.ccm_client.panes.CcmPane Interface.
         @param paneName The unique name associated with the pane.
     */
    public abstract void showPane(int paneName);

    /**     
         @param paneName The unique name associated with the pane.
     */
    public abstract void hidePane(int paneName);

    public abstract void forcefulShowPane(int paneName);

    /**
     * Method to update specific panes.
     */
    public void refreshPanes() 
    {    
        // The lock is held during refresh(). A Refreshable that registers another from inside
        // refresh() on this thread changes the HashSet mid-iteration and makes the iterator throw.
        synchronized (this.refreshList)
        {
            Iterator it = this.refreshList.iterator();
            while (it.hasNext()) 
            {
                Refreshable refreshable = (Refreshable) it.next();
                refreshable.refresh();
            }
        }
    }
    
    /**
     * Conceals every registered Refreshable and then hides every visible frame of the application,
     * this one included.
     */
    public void hideAllDialogs() 
    {    
        synchronized (this.refreshList)
        {
            Iterator it = this.refreshList.iterator();
            while (it.hasNext()) 
            {
                Refreshable refreshable = (Refreshable) it.next();
                refreshable.conceal();
            }
        }
        //big brute force
        Frame[] frames = Frame.getFrames();
        for (Frame frame : frames) {
            if (frame.isVisible()) {
                frame.setVisible(false);
            }
        }
    };

    /**
     * Method to determine the visibility state of a pane.
         @param paneName the unique name associated with the pane.
         @return the visibility state of specific panes.
     */
    public abstract boolean isPaneVisible(int paneName);

    /**
     * Method to retrieve specific panes. Panes are, of course, classes that implement
     * the com.torlavex.cm.ccm_client.panes.CcmPane Interface.
         @param paneName The unique name associated with the pane.
         @return com.torlavex.cm.ccm_client.panes.CcmPane
     */
    public abstract CcmPane getPane(int paneName) throws PaneDoesNotExistException;

    /**
     * Method to retrieve the global status line. Its purpose is to provide
     * information about the current status of a command.
     * @return The global status line.
     */
    public abstract StatusLine getStatusLine();

    /**
     * Method to retrieve specific menus. Menus must implement the
     * javax.swing.JMenu Class.
         @param path The path associated with the menu to be retrieved.
         @return javax.swing.JMenu
     */
    public abstract JMenu getMenu(String path) throws MenuDoesNotExistException;
    public abstract DialogMenu getDialogMenu() throws MenuDoesNotExistException;

    /**
     * Method to retrieve the File Find Menu.
         @return the find menu
     */
    public abstract FindMenu getFindMenu() throws MenuDoesNotExistException;

    /**
     * This method sets the value of the busy cursor
     * @param value boolean value indicating whether to turn on or off
     * the busy cursor
     */
    public synchronized void showWaitCursor(boolean value) 
    {
        // Calls nest. For example true, true, false leaves the cursor busy, and the next false
        // clears it. An extra false clamps the count to 0 and applies the idle state again.
        boolean shouldUpdate = false;
        if (value) 
        {
            if (this.busyCursorCount==0) 
            {
                shouldUpdate = true;
            }
            this.busyCursorCount++;
        } 
        else 
        {
            this.busyCursorCount--;
            if (this.busyCursorCount<=0) 
            {
                this.busyCursorCount = 0;
                shouldUpdate = true;
            }
        }
        
        if (shouldUpdate) 
        {
            // Swing components are touched only on the event dispatch thread. From other threads
            // the change is queued and takes effect later.
            if (SwingUtilities.isEventDispatchThread()) 
            {
                this.setBusyState(value);
            } 
            else 
            {
                // value is captured by the inner class, so it must stay effectively final.
                SwingUtilities.invokeLater(new Runnable() 
                    {                        
                        public void run() 
                        {
                            synchronized (PaneManager.this) 
                            {
                                if ((busyCursorCount > 0) == value) 
                                {
                                    setBusyState(value);
                                }
                            }
                        }
                    }
                );
            }
        }
    }

    public BusyIndicator getBusyIndicator() 
    {
        // Each call returns a new indicator, but all of them drive the same frame-wide counter.
        return new BusyIndicatorFactory() 
                {
                    public void setBusy(boolean b) 
                    {
                        PaneManager.this.showWaitCursor(b);
                    }
                };
    }
        
    /**
     * Gets the busy indicator for a specific pane
     * @return BusyIndicator, or a default one if the pane is not found
     * @param name the name as defined by the static variables in this class
     */
    public BusyIndicator getBusyIndicator(int name) 
    {
        try 
        {
            return this.getPane(name).getBusyIndicator();
        } 
        catch (PaneDoesNotExistException ex) 
        {
            // Unknown pane ids fall back to a default indicator instead of throwing.
            return BusyIndicatorFactory.get();
        }
    }
    
    /**
     * Busy: remembers the focus owner, shows the glass pane with a wait cursor and a mouse
     * listener over the window, and blocks keys when the restricted focus manager is installed.
     * Idle: reverses these steps and returns focus to the remembered component.
     */
    private void setBusyState(boolean b) 
    {
        if (b) 
        {
            KeyboardFocusManager key = KeyboardFocusManager.
                    getCurrentKeyboardFocusManager();
            component = key.getFocusOwner();
            this.getGlassPane().setCursor(Cursor.
                getPredefinedCursor(Cursor.WAIT_CURSOR));
            this.getGlassPane().addMouseListener(SingletonMouseAdapter.getInstance());
            this.getGlassPane().setVisible(true);
            // Key blocking only takes effect if RestrictedKeyboardFocusManager was installed as
            // the current focus manager.
            if (key instanceof RestrictedKeyboardFocusManager) 
            {
                RestrictedKeyboardFocusManager restrictedKey = (  RestrictedKeyboardFocusManager)key;
                restrictedKey.disallowFocusTraversal(this.getRootPane());
            }
        } 
        else 
        {
            this.getGlassPane().setVisible(false);
            KeyboardFocusManager key = KeyboardFocusManager.
                    getCurrentKeyboardFocusManager();
            if (key instanceof RestrictedKeyboardFocusManager) 
            {
                ((RestrictedKeyboardFocusManager)key).allowFocusTraversal(this.getRootPane());
                
            }  
            if (component!=null) 
            {
                component.requestFocusInWindow();
            }
        }
    }    
    /**
    * This method sets the busy panes to off
    */
    protected synchronized void resetBusyCursors() 
    {
        //first reset the main cursor
        try 
        {
            // Goes through showWaitCursor first, with the count set to 1 so the cursor turns idle.
            // Failures are ignored so that the panes below are still reset.
            this.busyCursorCount = 1;
            this.showWaitCursor(false);
        } 
        catch (Exception ex) 
        {
            //best effort
        }
        // Forces the counter to zero so the next busy request starts a new cycle.
        this.busyCursorCount = 0;
        //now reset the pane cursors
        Iterator it = this.paneBusyCursorList.iterator();
        while (it.hasNext()) 
        {
            CcmPane pane = (CcmPane)it.next();
            if (pane!=null) 
            {
                try 
                {
                    pane.getBusyIndicator().setBusy(false);
                } 
                catch (Exception ex) 
                {
                    //best effort
                }
            }
        }
        // Panes have to register again after a reset.
        this.paneBusyCursorList.clear();
    }
    
    /**
     * This method sets busy state of a pane
     * @param name the name as defined by the static variables in this class
     * @param value boolean value indicating whether to turn on or off
     * the busy cursor
     * @deprecated 
     */
    @Deprecated
    public synchronized void showWaitCursor(int name, boolean value) 
    {
        //only set if it is a valid pane
        try 
        {
            // Ids without a pane are ignored.
            this.getPane(name).getBusyIndicator().setBusy(value);
        } 
        catch (PaneDoesNotExistException ex) 
        {
            ;
        }
    }
    
    /**
     * Registers a pane whose busy indicator is switched off by resetBusyCursors
     * @param pane the pane in question
     */
    public synchronized void registerBusyPane(CcmPane pane) 
    {
        // Kept free of duplicates so each pane is reset once.
        if (!this.paneBusyCursorList.contains(pane)) 
        {
            this.paneBusyCursorList.add(pane);
        }
    }
    
    public synchronized void unregisterBusyPane(CcmPane pane) 
    {
        this.paneBusyCursorList.remove(pane);
    }            

    public void registerRefreshable(Refreshable refreshable) 
    {
        synchronized (this.refreshList) 
        {
            this.refreshList.add(refreshable);
        }
    }
    
    /**
     * Focus manager that, for components inside a restricted root pane, consumes all keys except
     * Escape and skips traversal. Outside restricted panes, traversal passes over JTables that
     * have no rows.
     */
    public static class RestrictedKeyboardFocusManager 
            extends DefaultKeyboardFocusManager 
    {
        
        
        /**
         * Changed only by setBusyState, which runs on the event dispatch thread.
         */
        private final List<Component> restrictedPanes = Factories.arrayList();
        private FocusTraversalPolicy focusTraversalPolicy;        
        
        public void processKeyEvent(Component target, KeyEvent anEvent) 
        {
            // Escape still gets through while the pane is restricted.
            if (anEvent.getKeyCode()!=KeyEvent.VK_ESCAPE &&
                isComponentsPaneRestricted(target)) 
            {
                anEvent.consume();
            } 
            else 
            {
                super.processKeyEvent(target, anEvent);
            }
        }        

        public void focusPreviousComponent(Component component) 
        {
            if (this.isComponentsPaneRestricted(component)==false) 
            {
                if (component.getFocusCycleRootAncestor()!=null) 
                {
                    this.focusTraversalPolicy = component.getFocusCycleRootAncestor().getFocusTraversalPolicy();
                } 
                else 
                {
                    this.focusTraversalPolicy = null;
                }
                if (this.focusTraversalPolicy!=null) 
                {
                    Component cmp = this.focusTraversalPolicy.
                        getComponentBefore(component.getFocusCycleRootAncestor(), component);
                    // An empty table is skipped by moving on from it, so the component after it is
                    // checked the same way.
                    if (cmp instanceof JTable) 
                    {
                        JTable table = (JTable)cmp;
                        if (table.getRowCount()<=0) 
                        {
                            this.focusPreviousComponent(cmp);
                            return;
                        }
                    }
                 }
                 super.focusPreviousComponent(component);
            }   
            
        }
        
        public void focusNextComponent(Component component) 
        {
            if (this.isComponentsPaneRestricted(component)==false) 
            {
                if (component.getFocusCycleRootAncestor()!=null) 
                {
                    this.focusTraversalPolicy = component.getFocusCycleRootAncestor().getFocusTraversalPolicy();
                } 
                else 
                {
                    this.focusTraversalPolicy = null;
                }
                if (this.focusTraversalPolicy!=null) 
                {
                    Component cmp = this.focusTraversalPolicy.
                        getComponentAfter(component.getFocusCycleRootAncestor(), component);
                    // Same empty-table skip as focusPreviousComponent, in the forward direction.
                    if (cmp instanceof JTable) 
                    {
                        JTable table = (JTable)cmp;
                        if (table.getRowCount()<=0) 
                        {
                            this.focusNextComponent(cmp);
                            return;
                        }
                    }
                 }
                 super.focusNextComponent(component);
            }   
            
        }
        
        private boolean isComponentsPaneRestricted(Component component) 
        {
            boolean descendingFromRestrictedPane = false;
            Iterator it = this.restrictedPanes.iterator();
            while (it.hasNext()) 
            {
                Component cmp = (Component)it.next();
                
                // isDescendingFrom is also true when component is the restricted pane itself.
                if (SwingUtilities.isDescendingFrom(component, cmp)) 
                {
                    descendingFromRestrictedPane = true;
                    break;
                }
            }
            return descendingFromRestrictedPane;
        }            
        
        /**
         * Adds a component to the restricted set; adding the same component again has no effect.
         */
        public void disallowFocusTraversal(Component table) 
        {
            if (this.restrictedPanes.contains(table)==false) 
            {
                this.restrictedPanes.add(table);
            }
        }
        public void allowFocusTraversal(Component table) 
        {
            this.restrictedPanes.remove(table);
        }
        
    }
}
