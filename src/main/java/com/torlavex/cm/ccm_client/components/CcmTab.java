/*
 * Abstract Swing panel that a subclass turns into a tab by supplying its title, icons, tooltip,
 * context menu, help topic and associated object. It tells registered StatusChangedListener
 * objects when the tab closes or when its title, tooltip, icon or extra icon changes. All
 * listeners sit in one EventListenerList. Each fire method reads the current value from the
 * subclass getter once and passes that same value to every listener. The constructor, closeTab and
 * the fire methods assert they run on the event dispatch thread; adding and removing listeners do
 * not check this.
 */
package com.torlavex.cm.ccm_client.components;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.util.GuiTools;

import java.awt.GridLayout;
import java.util.EventListener;
import java.util.List;

import javax.swing.Icon;
import javax.swing.JPanel;
import javax.swing.event.EventListenerList;

/**
 * Base class that CCM Client uses for tab component definition.
 * 
 */
@Version( "%full_filespec: CcmTab.java,11:java:J#1 %" )
public abstract class CcmTab extends JPanel {

    /**
     * EventListenerList stores entries as flat pairs, the listener class followed by the listener
     * instance, which is why the loops below step by two.
     */
    private final EventListenerList listenerList = new EventListenerList();
    
    /**
     * Base class constructor.
     */
    public CcmTab() {
        // A no-argument GridLayout gives one row and one column per child, so a single child fills
        // the tab; false turns off double buffering for this panel.
        super( new GridLayout(), false );
        GuiTools.assertEventDispatchThread();
    }
    
    public abstract boolean isTabForObject( Object o );
    
    public abstract String getTitle();
    
    public abstract Icon getIcon();
    
    public abstract Icon getExtraIcon();
    
    public abstract String getContextMenu();
    
    public abstract String getHelpTopic();
    
    public abstract String getToolTip();
    
    public abstract Object getAssociatedObject();
    
    public abstract List< String > getAdditionalInfo();

    public abstract void tabShown();
    
    /**
     * Only notifies listeners through tabClosed; it does not remove the panel from any container
     * itself.
     */
    public void closeTab() {
        GuiTools.assertEventDispatchThread();
        
        Object[] listeners = listenerList.getListenerList();
        // Walks the pairs from last to first, so listeners added later are called first. For
        // example, with two listeners the array has length 4 and i takes 2, then 0.
        for ( int i = listeners.length - 2; i >= 0; i -= 2 ) {
            if ( listeners[ i ] == StatusChangedListener.class ) {
                ( ( StatusChangedListener ) listeners[ i + 1 ] ).tabClosed( this );
            }
        }
    }
    
    public void addStatusChangedListener( StatusChangedListener listener ) {
        listenerList.add( StatusChangedListener.class, listener );
    }
    
    public void removeStatusChangedListener( StatusChangedListener listener ) {
        listenerList.remove( StatusChangedListener.class, listener );
    }
    
    protected final void fireTitleChanged() {
        GuiTools.assertEventDispatchThread();
        
        // Reading the title before the loop means every listener gets the same string, even if a
        // listener's callback changes the tab's state.
        String title = getTitle();
        Object[] listeners = listenerList.getListenerList();
        for ( int i = listeners.length - 2; i >= 0; i -= 2 ) {
            if ( listeners[ i ] == StatusChangedListener.class ) {
                ( ( StatusChangedListener ) listeners[ i + 1 ] ).titleChanged( this, title );
            }
        }
    }
    
    protected final void fireToolTipChanged() {
        GuiTools.assertEventDispatchThread();
        
        String tip = getToolTip();
        Object[] listeners = listenerList.getListenerList();
        for ( int i = listeners.length - 2; i >= 0; i -= 2 ) {
            if ( listeners[ i ] == StatusChangedListener.class ) {
                ( ( StatusChangedListener ) listeners[ i + 1 ] ).toolTipChanged( this, tip );
            }
        }
    }
    
    protected final void fireIconChanged() {
        GuiTools.assertEventDispatchThread();
        
        Icon icon = getIcon();
        Object[] listeners = listenerList.getListenerList();
        for ( int i = listeners.length - 2; i >= 0; i -= 2 ) {
            if ( listeners[ i ] == StatusChangedListener.class ) {
                ( ( StatusChangedListener ) listeners[ i + 1 ] ).iconChanged( this, icon );
            }
        }
    }
    
    protected final void fireExtraIconChanged() {
        GuiTools.assertEventDispatchThread();
        
        Icon icon = getExtraIcon();
        Object[] listeners = listenerList.getListenerList();
        for ( int i = listeners.length - 2; i >= 0; i -= 2 ) {
            if ( listeners[ i ] == StatusChangedListener.class ) {
                ( ( StatusChangedListener ) listeners[ i + 1 ] ).extraIconChanged( this, icon );
            }
        }
    }
        
    /**
     * Every callback receives the tab, so one listener can be registered on several tabs and still
     * tell them apart.
     */
    public interface StatusChangedListener extends EventListener {
        
        void titleChanged( CcmTab tab, String newTitle );
        
        void toolTipChanged( CcmTab tab, String newToolTip );
        
        void iconChanged( CcmTab tab, Icon newIcon );
        
        void extraIconChanged( CcmTab tab, Icon newIcon );
        
        void tabClosed( CcmTab tab );
        
    }
    
}
