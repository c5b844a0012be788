package com.torlavex.cm.ccm_client.panes.worktabs.elements;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.CcmClient;
import com.torlavex.cm.ccm_client.components.ChangeableComponent;
import com.torlavex.cm.ccm_client.components.ChangeablePanel;
import com.torlavex.cm.ccm_client.components.ClientObject;
import com.torlavex.cm.ccm_client.components.StatusLine;
import com.torlavex.cm.ccm_client.panes.CcmPane;
import com.torlavex.cm.ccm_client.panes.PropertyPane;
import com.torlavex.cm.ccm_client.util.BusyIndicatorFactory;
import com.torlavex.cm.ccm_client.util.ErrorSupport;
import com.torlavex.cm.ccm_client.util.GuiTools;
import com.torlavex.cm.ccm_client.util.events.ClientObjectEventListener;
import com.torlavex.cm.ccm_client.util.events.EventUtilities;
import com.torlavex.cm.ccm_client.util.indicators.BusyIndicator;
import com.torlavex.cm.ccm_client.util.threadpool.CcmSwingWorker;
import com.torlavex.cm.ccm_client.util.threadpool.SwingHelper;
import com.torlavex.cm.ccm_client.util.threadpool.ThreadPool;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.eventservices.CcmObjectChangeEvent;
import com.torlavex.cm.eventservices.CcmObjectEvent;
import com.torlavex.cm.objectapi.exception.ServerResourceException;
import com.torlavex.cm.resource.bundles.CcmNotificationResourceBundle;
import com.torlavex.cm.util.Cleanable;
import com.torlavex.cm.util.EmptyRunnable;
import com.torlavex.cm.util.Factories;
import com.torlavex.cm.util.JavaUtils;

import java.awt.Component;
import java.awt.EventQueue;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Map.Entry;
import java.util.concurrent.Callable;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * Abstraction of the properties dialog properties
 */
@Version("%full_filespec: PropertyPaneElements.java,57:java:J#1 %")
public abstract class PropertyPaneElements<T extends ClientObject>
                implements Serializable,Cleanable
{
/**
 * The property name for the closed pane value
 */
public static final String CLOSED_PROPERTY_NAME =
    "PropertyPaneElements.closed"; 

/**
 * The property name for refreshing the pane value
 */
public static final String REFRESH_PROPERTY_NAME =
    "PropertyPaneElements.refreshObject"; 

/**
 * The property name for the changed pane value
 */
public static final String CHANGED_EVENT_PROPERTY_NAME =
    "PropertyPaneElements.changed"; 

/**
 * The property name for the modified pane value
 */
public static final String MODIFIED_PROPERTY_NAME =
    "PropertyPaneElements.modified"; 

/**
 * The property name for the displayName property
 */
public static final String DISPLAY_NAME_PROPERTY_NAME = "displayName";

/**
 * The property name for the tool tip property
 */
public static final String TOOL_TIP_PROPERTY_NAME = "toolTip";

/**
 * The property name for the icon property
 */
public static final String ICON_PROPERTY_NAME = "icon";

/**
 * The property name for the extra icon property
 */
public static final String EXTRA_ICON_PROPERTY_NAME = "extraIcon";

/**
 * The property name for the mode property
 */
public static final String MODE_PROPERTY_NAME = "mode";

/**
 * Preference value to store the selected Table object.
 */
public static final String TABLE_CONTEXT_KEY = "TABLE_KEY"; 

/**
 * The default mode for the PropertyPaneElements class.
 * When the mode is set to a non zero value, subclasses can
 * determine how the PropertyPaneElements class is presenting
 * information by using the {@link #getMode()} accessor.
 */
public static final int MODE_DEFAULT = 0;

/**
 * Version control serial version unique identifier.
 */
private static final long serialVersionUID = 1L;

/**
 * The icon used to indicate if a pane has unsaved changes
 */
private static final String UNSAVED_CHANGES_ICON_PATH = 
                "/com/torlavex/cm/resource/images/unsavedChangesIndicator.gif";
/**
 * The client object being represented by the elements in this class. 
 */
private final T clientObject;

/**
 * The selection pane id of the selection pane that
 * the object belongs too.
 * @see CcmSelectionPane
 */
private final int selectionPaneId;

private int mode = MODE_DEFAULT;

/**
 * The owner in which the elements are contained within.
 */
private ContextOwner owner;

/**
 * The cached display name of the client object.
 * This should only be access via a sync method.
 */
private String displayName = "";

/**
 * The cached tool tip of the client object
 */
private String toolTip;

/**
 * The cached icon of the client object
 */
private Icon icon;

/**
 * The extra icon drawn with the client object
 */
private Icon extraIcon;

/**
 * Storage for changeable values that need to be saved upon applying changes.
 */
private final Collection<ChangeableComponent> changeableValues = 
                Factories.hashSet();

/**
 * Changed notification support.
 */
private final PropertyChangeSupport notifier;

/**
 * The listener for the object.
 */
private final ClientObjectEventListener myObjectEventListener = 
                new ObjectEventListener();

/**
 * The event listener for change events
 */
private final PropertyChangeListener myChangeEventListener = 
                new ObjectChangeListener();

/**
 * A collection of the pages that owns components in the property 
 */
private final Map<String,Component> pages = 
    new LinkedHashMap<String,Component>();

/**
 * If this flag is true, 
 * then all changes are discarded when a cancel is pressed.
 */
private boolean ignoreChanges;

/**
 * A flag used by cleanup() that records whether cleanup() has been called;
 * this allows ignoring extra calls.
 */
private boolean cleanupCalled ;

/**
 * Any additional actions to be performed when the user presses OK.
 */
private Runnable additionalOkAction = EmptyRunnable.instance;

/**
 * Action for the apply button within the dialog.
 */
private final Action myApplyAction =
                new AbstractAction( GuiTools.getLabel( "ApplyButtonLabel" ) )
    {
        public void actionPerformed( ActionEvent event )
        {
            performApplyAction( event );
        }
    };

/**
 * Action for the Discard button within the dialog.
 */
private final Action myDiscardAction =
                new AbstractAction( GuiTools.getLabel( "DiscardChangesButtonLabel" ) )
    {
        public void actionPerformed( ActionEvent event )
        {
            performDiscardAction( event );
        }
    };

/**
 * Action for the Ok button within the dialog.
 */
private final Action myOkAction =
                new AbstractAction( GuiTools.getLabel( "OkButtonLabel" ) )
    {
        public void actionPerformed( ActionEvent event )
        {
            performOkAction( event );
        }
    };

/**
 * Action for the Cancel button within the dialog.
 */
private final Action myCancelAction =
                new AbstractAction( GuiTools.getLabel( "CancelButtonLabel" ) )
    {
        public void actionPerformed( ActionEvent event )
        {
            performCancelAction( event );
        }
    };

/**
 * Constructor for a PropertyPaneElements.
 * @param clientObject The client 
 *      object that the component is dealing with.
 * @param selectionPaneId 
 *      Id of the selection pane that the object belongs too.
 *      @see CcmSelectionPane#getPaneId()
 */
public PropertyPaneElements(final T clientObject,
                               final int selectionPaneId)
{
    // The constructor must run on the EDT.
    GuiTools.assertEventDispatchThread();
    this.clientObject = clientObject;
    this.selectionPaneId = selectionPaneId;
    // The null context answers owner calls made before build() supplies the real owner.
    this.owner = new NullContext();
    this.notifier = new PropertyChangeSupport(this);
    // These three registrations are undone in reverse order in cleanup(). The event handler keeps
    // this instance reachable through the inner listener until then.
    clientObject.addObjectUser(myObjectEventListener);
    CcmClient.getEventHandler().addClientObjectEventListener(myObjectEventListener);
    CcmClient.getEventHandler().addObjectToListener(myObjectEventListener,clientObject);
    // The Apply and Discard buttons start in step with the object's modified state.
    // setContentsModified later treats the Discard state as the current value.
    boolean modified = clientObject.isModified();
    myApplyAction.setEnabled(modified);
    myDiscardAction.setEnabled(modified);
    // Update the icon and display name on a separate thread; listeners
    // are notified through change events once the values are known.
    ThreadPool.instance().execute(new Runnable()
    {
        public void run()
        {
            // Both calls may ask the client object for data, so they run on a pool thread. Any
            // changed value reaches listeners as an event on the EDT.
            getIcon();
            updateDisplayName();
        }
    });
    // Enabling or disabling Apply fires an "enabled" change here, which doPropertyChange turns
    // into the unsaved-changes icon and tooltip.
    myApplyAction.addPropertyChangeListener(getMyChangeEventListener());
}

/**
 * Sets the owner in which the elements are contained within.
 */
public void build(ContextOwner owner)
{
    this.owner = owner;
}

/**
 * This is called when the properties dialog is closed.
 */
public void cleanup()
{
    // Cleanup may be reached more than once, for example from Cancel and then from the owner. Only
    // the first call does any work.
    if (cleanupCalled)
        return;

    myApplyAction.removePropertyChangeListener(getMyChangeEventListener());
    
    // After cleanup, owner calls go to the null context: pages are not displayed, and error
    // support and panes are fresh throwaway instances.
    owner = new NullContext();
    CcmClient.getEventHandler().removeObjectFromListener(myObjectEventListener,clientObject);
    CcmClient.getEventHandler().removeClientObjectEventListener(myObjectEventListener);
    clientObject.removeObjectUser(myObjectEventListener);
    
    // getPageEntries asserts the EDT, so cleanup must run there.
    for(Entry<String,Component> entry : getPageEntries())
    {
        Component component = entry.getValue();
        component.removePropertyChangeListener(getMyChangeEventListener());
    }
    pages.clear();
    
    // The copy lets each component's cleanup run without iterating the live set.
    for(ChangeableComponent component : getChangeableValues())
    {
        component.cleanup();
        component.removePropertyChangeListener(getMyChangeEventListener());
    }
    
    changeableValues.clear();
    
    this.cleanupCalled = true;
}

/**
 * Accessor for the waiting element.
 */
public final BusyIndicator getWaitingElement()
{
    return this.owner.getWaitingElement();
}

/**
 * Tests whether the required attributes have been satisified.
 * Subclasses may override this to check their fields before
 * committing changes to the server. The default is to allow whatever 
 * happens to be in the fields.
 * 
 * @return 
 *      If all required fields are set or editable, this method
 *          should return true.
*/
protected boolean areRequiredAttributesSatisfied()
{
    // The default accepts any input. An override that can return false should also override
    // getNameOfPageWithFirstMissingAttribute so the matching page can be shown.
    GuiTools.assertEventDispatchThread();
    return true;
}

/**
 * Tests whether any of the required attributes are unspecified. This is
 * used by subclasses that override {@link #areRequiredAttributesSatisfied()},
 * to determine which element to set the focus to.
 * 
 * @return 
 *      the name of the first page if any of its required fields are NOT set
 *      or editable; if each required fields has a value, null is returned.
 * 
 * @see #areRequiredAttributesSatisfied()
 * @see #showPageWithFirstMissingAttribute()
 */
protected String getNameOfPageWithFirstMissingAttribute()
{
    GuiTools.assertEventDispatchThread();
    return null;
}

/**
 * Allows additional processing when OK is pressed. If this method returns
 * false then the dialog will not close.
 * 
 * @return Return true to close the dialog as an OK action, false
 *  to prevent the dialog being closed.
 */
protected boolean performAdditionalOkAction()
{
    // Subclasses overriding this run on a worker thread and may contact the server.
    GuiTools.assertNotEventDispatchThread();
    this.additionalOkAction.run();
    return true;
}

public abstract String getHelpTopic();

/**
 * This tool bar is added to the Element dialogs toolbar.
 * @return The string indicating the Toolbar class that
 *          should be added to the Element Dialog toolbar
 *          when this Properties Pane is asked, to paint.
 * @see ElementDialog
 * @see ToolbarManager
 */
abstract public String getToolBar();

/**
 * Returns the display name of the client object, or an empty
 * string if it could not be retrieved.
 */
public String getObjectLabel()
{
    try
    {
        return clientObject.getDisplayName();
    }
    catch (CcmException ex)
    {
        getErrorSupport().reportError(ex);
    }
    // After the error is reported, an empty label is returned instead of throwing.
    return ("");
}

/**
 * Returns the selection pane's Id
 * @return The selection pane id associated with 
 *      the client object being represented.
 */    
public final int getSelectionPaneId()
{
    return this.selectionPaneId;
}

/**
 * Adds a property changed listener to this panel.
 * @param listener PropertyChangeListener a listener.
 */
public final void addPropertyChangedListener(PropertyChangeListener listener)
{
    notifier.addPropertyChangeListener(listener);
}

/**
 * Removes a property changed listener from this panel.
 * @param listener PropertyChangeListener a listener.
 */
public final void removePropertyChangedListener(PropertyChangeListener listener)
{
    notifier.removePropertyChangeListener(listener);
}

/**
 * Fires a property changed notification.
 * @param event PropertyChangeEvent an event.
 */
private void notifyListeners(final PropertyChangeEvent event)
{
    if (EventQueue.isDispatchThread())
    {
        this.notifier.firePropertyChange(event);
    }
    else
    {
        // Events raised on worker threads are re-posted to the EDT, so registered listeners only
        // ever receive events there. Events posted from one thread keep their order because
        // invokeLater runs tasks first in, first out.
        SwingUtilities.invokeLater(new Runnable()
        {
            public void run()
            {
                notifyListeners(event);
            }
        });
    }
}

/**
* Methods to get clientObject from PropertyPaneElements.
* @return The client object that this properties pane structure 
* is referencing.
*/
public final T getClientObject()
{
    return this.clientObject;
}

/**
* Methods to get the error support from the containing context
* @return The ErrorSupport for the managing context
*/
public final ErrorSupport getErrorSupport()
{
    return this.owner.getErrorSupport();
}

/**
 * Accessor for the display name property.
 */
public final synchronized String getDisplayName()
{
    // Synchronized because updateDisplayName writes the field from a pool thread.
    return this.displayName;
}

/**
 * Accessor for the tool tip property.
 */
public final String getToolTip()
{
    GuiTools.assertEventDispatchThread();
    // With no unsaved-changes tooltip, which is reset to null when Apply is disabled, the display
    // name is used as the tooltip.
    if (this.toolTip == null)
        return getDisplayName();
    return this.toolTip;
}

/**
* Get the icon for this objects properties pane.
* @return The largeImageIcon for the object being represented.
*/
public final synchronized Icon getIcon()
{
    // Synchronized because it is called from pool threads as well. An event fires only when the
    // icon differs from the cached one, with two nulls counting as equal.
    Icon icon = clientObject.getIcon();
    if(!JavaUtils.nullSafeEquals(icon,this.icon))
    {
        final Icon previousIcon = this.icon;
        this.icon = icon;
        notifyListeners(new PropertyChangeEvent(
            this,
            ICON_PROPERTY_NAME,
            previousIcon,
            icon));
    }
    return this.icon;
}

/**
 * Retrieve the extra icon accessor.
 */
public final Icon getExtraIcon()
{
    GuiTools.assertEventDispatchThread();
    return this.extraIcon;
}

/**
 * Accessor for the mode. Changes of the mode are fired
 * with MODE_PROPERTY_NAME.
 */
public final int getMode()
{
    return this.mode;
}

/**
* Collects the Changeable values.
* @return A collection of changeable components that
* 		are owned by instances of this class (ie. are changable)
* 		and have a property save/revert support.
*/
private Collection<ChangeableComponent> getChangeableValues()
{
    synchronized(this.changeableValues)
    {
        // The copy is taken under the set's own monitor, and callers iterate the copy.
        return Factories.arrayList(this.changeableValues);
    }
}

/**
 * Protected accesor for the change event really.
 */
protected PropertyChangeListener getMyChangeEventListener()
{
    return myChangeEventListener;
}

/**
 * Prints out this calls class and the object id from the 
 * client object.
 */
public String toString()
{
    return this.getClass().getName()
           + "["
           + this.clientObject.getObjectID()
           + "]";
}

/**
 * Make the changes that have been made but not saved yet to take affect.
 */
public void applyChanges()
{
    GuiTools.assertEventDispatchThread();
    doApplyChanges(false);
}

/**
 * Checks if the change resulted in a modified state.
 * 
 * @param event
 *            A property change event.
 * 
 * @see PropertyChangeEvent
 */
private void doPropertyChange(PropertyChangeEvent event)
{
    GuiTools.assertEventDispatchThread();
    // Only the Apply action's events set the extra icon and tooltip. Events from pages and other
    // sources are passed on unchanged to this pane's listeners.
    if(event.getSource().equals(this.myApplyAction))
    {
        setExtraIcon(this.myApplyAction.isEnabled()
                        ? new ImageIcon(PropertyPane.class.getResource(UNSAVED_CHANGES_ICON_PATH))
                        : null);
        setToolTip(this.myApplyAction.isEnabled() ? GuiTools
                                                        .getNotification("ObjectHasUnsavedChanges")
                                                  : null);
    }
    else
    {
        notifyListeners(event);
    }
}

/**
 * Called through from the listener. It should honor
 * the same interface as ClientObjectEventListener.
 * 
 * @param event The CcmObjectEvent to update.
 * @throws ServerResourceException
 * @see ClientObjectEventListener
 */
protected void doUpdateData(CcmObjectEvent event)
    throws ServerResourceException
{
    // Runs off the EDT, so pages may contact the server in updateData. getPages fetches the page
    // list from the EDT.
    GuiTools.assertNotEventDispatchThread();
    // Pass the update on to the pages that implement
    // the event listener interface.
    for(Component component : getPages())
    {
        if(component instanceof ClientObjectEventListener)
        {
            ((ClientObjectEventListener)component).updateData(event);
        }
    }
}

/**
 * Accessor to the pages collection in a thread safe fashion. This method
 * may be invoked off the event dispatch thread in order to facilitate access
 * to pages necessary to transfer to the server state.
 */
private Collection<Component> getPages()
{
    if(SwingUtilities.isEventDispatchThread())
    {
        GuiTools.assertEventDispatchThread();
        return Factories.arrayList(this.pages.values());
    }
    else
    {
        // Off the event dispatch thread the copy is built by a task on the EDT, which re-enters
        // this method and takes the branch above. The pages map is therefore only ever read on the
        // EDT, and the caller gets back a snapshot list it can iterate freely.
        return SwingHelper.submit(new Callable<Collection<Component>>()
        {
            public Collection<Component> call()
            {
                return getPages();
            }
        });
    }
}

/**
 * Called by the EventHandler, just before calling
 * doUpdateData(). Should not contact the server.
 * Use reportEvents() in contained classes.
 * 
 * @param events
 *        The set of CcmObjectEvent objects to report.
 */
private void doReportEvents(Collection<CcmObjectEvent> events)
{
    GuiTools.assertEventDispatchThread();
    // find out what type of event it is
    for(CcmObjectEvent event : events)
    {
        if(event.isChangeEvent())
        {
            // The cast holds because isChangeEvent was checked first.
            doObjectChangeEvent((CcmObjectChangeEvent)event);
        }
        else if(event.isDeleteEvent())
        {
            // This is a delete event
            // since the object is deleted
            // notify listeners that this pane is closed
            notifyListeners(new PropertyChangeEvent(
                this,
                CLOSED_PROPERTY_NAME,
                Boolean.FALSE,
                Boolean.TRUE));
        }
        else if(EventUtilities.isRefreshObjectEvent(event))
        {
            notifyListeners(new PropertyChangeEvent(
                this,
                REFRESH_PROPERTY_NAME,
                Boolean.FALSE,
                Boolean.TRUE));
        }
    }
    // Call reportEvents for classes that 
    // implement the ClientObjectEventListener
    // interface.
    this.reportEventsToComponents(events,getPages());
}

/**
 * A utility method to distribute an event collection 
 * to a set of components.
 * @param events The collection of events to report.
 * @param pageComponents The components to report the events to.
 */
private void reportEventsToComponents(Collection<CcmObjectEvent> events,
                                      Collection<? extends Component> pageComponents)
{
    GuiTools.assertEventDispatchThread();
    for(Component component : pageComponents)
    {
        if(component instanceof ClientObjectEventListener)
        {
            ((ClientObjectEventListener)component).reportEvents(events);
        }
    }
}

/**
 * Runs on the EDT through doReportEvents. Server-bound refreshes of the icon and name are handed
 * to the pool, while the notification of changed attributes is sent straight away.
 */
private void doObjectChangeEvent(CcmObjectChangeEvent event)
{
    // Update the icon
    if(event.hasAttributeChanged("status") || 
       event.hasAttributeChanged("member_status") || 
       event.hasAttributeChanged("purpose") ||
       EventUtilities.isRefreshObjectEvent(event))
    {
        ThreadPool.instance().execute(new Runnable()
        {
            public void run()
            {
                getIcon();
            }
        });
    }
    
    // Update the name
    if(event.hasAttributeChanged("displayname") ||
       EventUtilities.isRefreshObjectEvent(event))
    {
        ThreadPool.instance().execute(new Runnable()
        {
            public void run()
            {
                updateDisplayName();
            }
        });
    }
    // Notify listeners of the changed attributes
    this.notifyListeners(new PropertyChangeEvent(
        this,
        CHANGED_EVENT_PROPERTY_NAME,
        null,
        event.getChangedAttributeNames()));
}

public void setAdditionalOkAction(Runnable additionalOkAction)
{
    // The runnable runs on a worker thread during OK, never on the EDT, and is called without a
    // null check.
    this.additionalOkAction = additionalOkAction;
}

/**
 * Sets the modified state of the contents of this pane.  
 * 
 * @param contentsModified  True enables the apply and discard buttons;
 *                          false disables them.
 */
public void setContentsModified( boolean contentsModified )
{
    GuiTools.assertEventDispatchThread();
    // Apply and Discard are always enabled together, so Discard's state stands for the current
    // modified state. An event fires only on an actual change.
    boolean originalModifiedState = getDiscardAction().isEnabled();
    if(originalModifiedState != contentsModified)
    {
        getApplyAction().setEnabled(contentsModified);
        getDiscardAction().setEnabled(contentsModified);
        // Notify the state listeners that there is a modification state
        notifyListeners(new PropertyChangeEvent(
            this, 
            MODIFIED_PROPERTY_NAME, 
            originalModifiedState, 
            contentsModified));
    }
}

/**
 * Display a different type of context pane. This depends upon the 
 * subclass as to what these modes might actually be used for.
 * @param mode The unique identifier of the mode to set.
 * @see PropertyPaneElements#MODE_DEFAULT
 */
public void setMode(int mode)
{
    final int previousMode = this.mode;
    this.mode = mode;
    // PropertyChangeSupport drops events whose old and new values are equal and non-null. Setting
    // the current mode again, for example 0 to 0, therefore notifies nobody.
    notifyListeners(new PropertyChangeEvent(
        this,
        MODE_PROPERTY_NAME,
        Integer.valueOf(previousMode),
        Integer.valueOf(this.mode)));
}

/**
 * Display the page indicated by the given name in the owner's context pane.
 * @param pageName    The name of the page to display.  
 */
private void showPage( String pageName )
{
    GuiTools.assertEventDispatchThread();
    // A name with no page gives null, which is passed to the owner as is.
    this.owner.displayPage( this.pages.get( pageName ) );
}

/**
 * Displays the page containing the first missing attribute.
 */
private void showPageWithFirstMissingAttribute()
{
    GuiTools.assertEventDispatchThread();
    String nameOfPageWithFirstMissingAttribute = 
        getNameOfPageWithFirstMissingAttribute();
    // Null means every required attribute has a value, so no page is shown.
    if ( nameOfPageWithFirstMissingAttribute != null )
    {
        showPage( nameOfPageWithFirstMissingAttribute );
    }
}

/**
 * Let the user decide whether to continue if changeable
 * pages have changes that would be lost if continued.  
 * 
 * @return 
 *      NO_OPTION if there are no unsaved changes, otherwise
 *      the option chosen by the user, one of the JOptionPane values:<ul>
 *      <li>YES_OPTION</li>
 *      <li>NO_OPTION</li>
 *      <li>CANCEL_OPTION</li></ul>
 */
public int checkForChanges()
{
    GuiTools.assertEventDispatchThread();
    
    if(this.ignoreChanges)
    {
        return JOptionPane.NO_OPTION;
    }
    // Pages are checked in the order they were added. The first page with changes is shown and is
    // the only one prompted for.
    Iterator pageNames = this.pages.entrySet().iterator();
    for(Component page; pageNames.hasNext();)
    {
        Entry entry = (Entry)pageNames.next();
        page = (Component)entry.getValue();
        if(page instanceof ChangeablePanel)
        {
            ChangeablePanel modalPane = (ChangeablePanel)page;
            if(modalPane.hasChanges())
            {
                // The page with the changes is brought into view before the prompt appears.
                showPage((String)entry.getKey());
                String displayName;
                try
                {
                    displayName = this.getClientObject().getDisplayName();
                }
                catch (CcmException e)
                {
                    getErrorSupport().reportError(e);
                    // A null name selects the warning text that has no name in it.
                    displayName = null;
                }
                String unsavedChanges; 
                if (displayName != null)
                    unsavedChanges = GuiTools.getNotification("UnsavedChangesWarningWithname", displayName);
                else
                    unsavedChanges = GuiTools.getNotification("UnsavedChangesWarning");
                
                String message = unsavedChanges;
                String title = GuiTools.getNotification("UnsavedChangesTitle" );
                // If the prompt is closed without choosing, JOptionPane returns CLOSED_OPTION.
                int logOffStatus =
                    JOptionPane.showOptionDialog(
                        getContextPane().getWindow(),
                        message,
                        title,
                        JOptionPane.YES_NO_CANCEL_OPTION,
                        JOptionPane.WARNING_MESSAGE,
                        null,
                        null,
                        null);
                return logOffStatus;
            }
        }
    }
    return JOptionPane.NO_OPTION;
}

/**
 * Update the display name with the most recent
 * data from the client object.
 */
private void updateDisplayName()
{
    GuiTools.assertNotEventDispatchThread();
    try
    {
        String name = this.clientObject.getDisplayName();
        // This check runs only when assertions are enabled.
        assert name != null;
        final String previousDisplayName;
        // The lock covers only the swap of the cached name. The server call above and the
        // notification below run outside it.
        synchronized(this)
        {
            previousDisplayName = this.displayName;
            this.displayName = name;
        }
        notifyListeners(new PropertyChangeEvent(
            this,
            DISPLAY_NAME_PROPERTY_NAME,
            previousDisplayName,
            name));
    }
    catch(CcmException ex)
    {
        getErrorSupport().reportError(ex);
    }
}

/**
 * Setter for the toolTipProperty
 * @param tip The new tool tip to use
 */
private void setToolTip(String tip)
{
    GuiTools.assertEventDispatchThread();
    if(!JavaUtils.nullSafeEquals(this.toolTip,tip))
    {
        final String previousToolTip = this.toolTip;
        this.toolTip = tip;
        notifyListeners(new PropertyChangeEvent(
            this,
            TOOL_TIP_PROPERTY_NAME,
            previousToolTip,
            tip));
    }
}


/**
 * Set the extra icon drawn with the label.
 * @param icon the extra icon.
 */
private void setExtraIcon(Icon icon)
{
    GuiTools.assertEventDispatchThread();
    if(!JavaUtils.nullSafeEquals(this.extraIcon,icon))
    {
        final Icon previousExtraIcon = this.extraIcon;
        this.extraIcon = icon;
        notifyListeners(new PropertyChangeEvent(
            this,
            EXTRA_ICON_PROPERTY_NAME,
            previousExtraIcon,
            icon));
    }
}


/**
 * Add a page to this macro controller
 * @param pageName The name of the page to use
 * @param component The component to display
 */
protected final void addPage(String pageName, Component component)
{
    GuiTools.assertEventDispatchThread();
    component.addPropertyChangeListener(getMyChangeEventListener());
    // The LinkedHashMap keeps pages in the order they were added, and that order is used for
    // prompting, saving and event delivery. Reusing a name replaces the stored component.
    this.pages.put(pageName, component);
}

/**
 * Return a collection of the entries that refer to each page in this instance
 * @return the entries that refer to the pages in this instance; the returned
 *          collection is immutable.
 */
public final Collection<Entry<String,Component>> getPageEntries()
{
    GuiTools.assertEventDispatchThread();
    // This is a read-only view of the live map, not a copy, so it must also be used on the EDT.
    return Collections.unmodifiableCollection(this.pages.entrySet());
}

/**
 * Accessor to get the context pane from this components owner.
 * @return This components owning pane
 */
public final CcmPane getContextPane()
{
    return this.owner.getContextPane();
}

/**
 * Action for the Ok button within the dialog.
 * @return
 *      The action for the Ok button.
 */
public final Action getOkAction()
{
    return this.myOkAction;
}

/**
 * Action for the Apply button within the dialog.
 * @return
 *      The action for the Apply button.
 */
public final Action getApplyAction()
{
    return this.myApplyAction;
}

/**
 * Action for the Cancel button within the dialog.
 * @return
 *      The action for the Cancel button.
 */
public final Action getCancelAction()
{
    return this.myCancelAction;
}

/**
 * Action for the Discard button within the dialog.
 * @return
 *      The action for the Discard button.
 */
public final Action getDiscardAction()
{
    return this.myDiscardAction;
}

/**
 * Save the changes after it has been established that a 
 * save is required.
 * @param changes The pending changes to save with the client object.
 * @return The result of the save operation. The result will
 *          be false if any of the Changeable panels
 *          return false to the call to saveProperties()
 * @see ClientObject#saveChanges(Map)
 * @see ChangeablePanel#saveProperties()
 */
private boolean saveChanges(Map<String,Object> changes)
    throws CcmException
{
    GuiTools.assertNotEventDispatchThread();
    // The client object's pending attribute changes are saved first, then each changeable page
    // saves its own properties.
    this.getClientObject().saveChanges(changes);
    boolean result = true;
    // Get the changeable pages to save any changes.
    for(Component component : this.getPages())
    {
        if(component instanceof ChangeablePanel)
        {
            // The non-short-circuit &= asks every page to save, even after an earlier one has
            // returned false. For example, results true, false, true give false, and all three
            // pages are saved.
            result &= ((ChangeablePanel)component).saveProperties();
        }
    }
    return result;
}

/**
 * Inform the Changeable components held by this instance to discard
 * any temporary changes.
 * @return false if any of the Changeable panels failed to discard
 */
private boolean discardChanges()
{
    GuiTools.assertNotEventDispatchThread();
    boolean result = true;
    for(Component component : this.getPages())
    {
        if(component instanceof ChangeablePanel)
        {
            // As with saving, every page is asked to discard, whatever the result of the pages
            // before it.
            result &= ((ChangeablePanel)component).discardChanges();
        }
    }
    return result;
}

/**
 * Perform the action necessary to expedite changes within this component
 * to the server. When performOkAction is set, this also runs the additional
 * OK action and closes the dialog on success.
 * 
 * @param performOkAction
 *            Whether this is an OK action.
 */
private void doApplyChanges(final boolean performOkAction)
{
    GuiTools.assertEventDispatchThread();
    // Save changes only if there are changes that haven't been applied.
    final boolean dialogContentsDirty = this.myApplyAction.isEnabled();
    // The status line is cleared before saving, so an earlier message does not outlive this
    // attempt.
    this.getContextPane().getStatusLine().statusLineClear();
    final Map changes = this.getClientObject().getPendingChanges();
    // Now save the properties on a separate thread
    // displaying a busy indicator on the component that
    // owns the busy pane
    new CcmSwingWorker<Boolean>(
        getWaitingElement(),
        getErrorSupport())
    {
        @Override
        public Boolean doInBackground()
            throws CcmException
        {
            // With nothing pending, no server save is made, but an OK action still runs the
            // additional OK step below.
            boolean result = dialogContentsDirty ? saveChanges(changes) :
                                                   true;
            if(performOkAction)
            {
                // The additional OK step runs on the worker thread. Returning false keeps the
                // dialog open even after a successful save.
                if(!performAdditionalOkAction())
                {
                    result = false;
                }
            }
            return result;
        }
        
        @Override
        protected void updateInterface(Boolean result)
        {
            if(result.booleanValue())
            {
                setContentsModified( false );
            }
            // Apply leaves the window open. Only a successful OK closes it.
            if(result.booleanValue() && performOkAction)
            {
                closeParentWindow();
            }
        }
    }.execute();
}

/**
 * The code that gets executed from the apply action. It is
 * responsible for transferring all changes that are registered
 * with this instance to the server.
 * @param event
 *            The action event to handle.
 */
private void performApplyAction(ActionEvent event)
{
    GuiTools.assertEventDispatchThread();
    doApplyChanges(false);
}

/**
 * The code that gets executed from the discard action. It is
 * responsible for discarding all changes that have been made
 * to the client object corresponding to this instance.
 * @param event
 *            The action event to handle.
 */
private void performDiscardAction(ActionEvent event)
{
    GuiTools.assertEventDispatchThread();
    // Clearing the status line here has the same purpose as in doApplyChanges.
    this.getContextPane().getStatusLine().statusLineClear();
    // Rollback all of the changes on a separate thread.
    new CcmSwingWorker<Void>(this.getWaitingElement(),this.getErrorSupport())
    {
        @Override
        public Void doInBackground()
        {
            discardChanges();
            return null;
        }
    
        @Override
        public void updateInterface(Void nothing)
        {
            // Revert the client object and clear the modified
            // state on the swing thread.
            getClientObject().revert();
            // Disabling Apply also clears the unsaved-changes icon and tooltip through the Apply
            // action's listener.
            setContentsModified( false );
        }
    }.execute();
}

/**
 * The code that gets executed from the ok action. If the required
 * attributes are satisfied, the changes are applied and the parent
 * window is closed on success.
 * @param event
 *            The action event to handle.
 */
private void performOkAction(ActionEvent event)
{
    GuiTools.assertEventDispatchThread();

    // Guard against certain fields that are required to have values specified
    // before
    // the dialog may be committed.
    if ( !areRequiredAttributesSatisfied() )
    {
        // While required fields are missing, nothing is saved and the dialog stays open. The user
        // is sent to the first incomplete page.
        String msg =
            CcmClient.getBundleManager().getBundle(
                CcmNotificationResourceBundle.class).getString(
                "SpecifyRequiredFieldsBeforeCompletingTask");
        this.getContextPane().getStatusLine().reportError( msg );
        showPageWithFirstMissingAttribute();
    }
    else
    {
        doApplyChanges(true);
    }
}

/**
 * This method is invoked from the cancel button.
 * @param event
 *            For action events.
 */
private void performCancelAction(ActionEvent event)
{
    GuiTools.assertEventDispatchThread();
    // The flag is set before the window closes. Any checkForChanges call made while the
    // WINDOW_CLOSING event is handled then returns NO_OPTION without prompting.
    this.ignoreChanges = true;
    closeParentWindow();
    // Cleanup comes after the close. A second cleanup call from the closing window does nothing
    // because of the cleanupCalled guard.
    this.cleanup();
}

/**
 * Called by the OK and Cancel button to close the parent dialog containing
 * this instance. This method runs on the GUI thread, generates a closing 
 * window system event in the parent dialog, hides it,
 * and then disposes of the parent window.
 */
private void closeParentWindow()
{
    GuiTools.assertEventDispatchThread();
    Window window = this.getContextPane().getWindow();
    // When the context pane has no window, there is nothing to close.
    if(window != null)
    {
        // Window listeners get WINDOW_CLOSING, and with it their close handling, before the window
        // is hidden and disposed. Disposing alone does not deliver that event.
        window.dispatchEvent(new WindowEvent(window,WindowEvent.WINDOW_CLOSING));
        window.setVisible(false);
        window.dispose();
    }
}

/**
 * A non-static inner class, so it holds this instance. While registered, events reach the
 * doReportEvents and doUpdateData methods.
 */
private class ObjectEventListener implements ClientObjectEventListener
{
    public void reportEvents(Collection<CcmObjectEvent> events)
    {
        doReportEvents(events);
    }

    public void updateData(CcmObjectEvent event)
        throws ServerResourceException
    {
        doUpdateData(event);
    }
}

private class ObjectChangeListener implements PropertyChangeListener
{
    public void propertyChange(PropertyChangeEvent event)
    {
        doPropertyChange(event);
    }
}

/**
 * An interface for context owners of the PropertyPaneElements
 */
public static interface ContextOwner
{
    /**
     * Accessor retrieve the component registered with this owner
     *	that has the waiting support.
     * @return The waiting element that the 
     * 		owner is using. 
     */
    BusyIndicator getWaitingElement();

    /**
     * Abstracts the handling of errors.
     * 
     * @return 
     *      The error support is returned.
     */
    ErrorSupport getErrorSupport();

    /**
     * Returns the context pane that contains the usage of the properties
     *	mechanism.
     * @return The pane that the properties elements managed
     *		that contains the components with the indicator
     *		or errors support
     */
    CcmPane getContextPane();

    /**
     * Displays the given component on the context pane's client area.
     * @param page    The component to display.
     */
    void displayPage(Component page);
}

/**
 * Takes the busy indicator and error support from the given pane. Subclasses supply displayPage.
 */
public static abstract class ContextAdaptor implements ContextOwner
{
    /**
     * The context pane for this adaptor, which should be the most highly
     * qualified CcmPane that contains all page components and where indicators
     * are expected to be displayed.
     */
    private final CcmPane contextPane;

    /**
     * Constructor for a ContextAdaptor
     * @param contextPane The most highly qualified context pane.
     */
    public ContextAdaptor(CcmPane contextPane)
    {
        super();
        this.contextPane = contextPane;
    }

    public BusyIndicator getWaitingElement()
    {
        return this.contextPane.getBusyIndicator();
    }

    public ErrorSupport getErrorSupport()
    {
        return this.contextPane.getErrorSupport();
    }

    /**
     * @return The most highly qualified CcmPane that contains all page
     *      components and where indicators are expected to be displayed.
     */
    public CcmPane getContextPane()
    {
        return this.contextPane;
    }
}

/**
 * This class represent a null object for the root of the pane owner
 * hierarchy.
 */
private static class NullContext implements ContextOwner
{
    public void displayPage(Component page)
    {
    }

    public BusyIndicator getWaitingElement()
    {
        // The null context hands out a new or factory-supplied object on every call, and keeps no
        // state between calls.
        return BusyIndicatorFactory.get();
    }

    public ErrorSupport getErrorSupport()
    {
        return new ErrorSupport();
    }

    public CcmPane getContextPane()
    {
        return new NullCcmPane();
    }
}

private static class NullCcmPane extends CcmPane
{
    private static final long serialVersionUID = 1L;

    /**
     * Constructor for a NullCcmPane
     */
    NullCcmPane()
    {
        super( "NullCcmPane" );
    }

    /**
     * Sets the focus as appropriate to the current selection.
     */
    public void setFocus()
    {
    }

    public StatusLine getStatusLine()
    {
        // A fresh status line that ignores messages is returned on each call.
        return new NullStatusLine();
    }
}

private static class NullStatusLine extends StatusLine
{
    private static final long serialVersionUID = 1L;

    /**
     * Set the text that is shown at the bottom of the owner.
     * @param message A message 
     * 		set the status to be.
     */
    public void setStatusLineText(String message)
    {
    }

    /**
     * Report an error and set the text that is shown.
     * @param message A message
     * 		to describe the error to the user.
     */
    public void reportError(String message)
    {
    }
}
}
