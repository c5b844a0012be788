/*
 * A button that shows the label and icon of one client object and whose drop-down menu is built by
 * the global context-menu manager after this object is published as the current selection. The
 * label and icon are read on a pool thread, since the server may be contacted, and are then
 * applied on the event thread. Listener registrations follow the object: setClientObject
 * unregisters from the old object, swaps the field, registers with the new one, fires a property
 * change and refreshes the button. Events on the object either refresh the button or disable it on
 * deletion, and cleanup drops the registrations and clears the selection.
 */
package com.torlavex.cm.ccm_client.components;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.CcmClient;
import com.torlavex.cm.ccm_client.panes.CcmPane;
import com.torlavex.cm.ccm_client.util.CcmSelection;
import com.torlavex.cm.ccm_client.util.GuiTools;
import com.torlavex.cm.ccm_client.util.events.ClientObjectEventListener;
import com.torlavex.cm.ccm_client.util.events.EventUtilities;
import com.torlavex.cm.ccm_client.util.listeners.EmptyListener;
import com.torlavex.cm.ccm_client.util.threadpool.ThreadPool;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.eventservices.CcmObjectChangeEvent;
import com.torlavex.cm.eventservices.CcmObjectEvent;
import com.torlavex.cm.objectapi.exception.ServerResourceException;
import com.torlavex.cm.util.Cleanable;
import com.torlavex.cm.util.Factories;
import com.torlavex.cm.util.JavaUtils;
import com.torlavex.cm.util.WindowUtilities;

import java.awt.Component;
import java.awt.EventQueue;
import java.util.Collection;
import java.util.Map;

import javax.swing.Icon;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JSeparator;
import javax.swing.SwingUtilities;
import javax.swing.plaf.PanelUI;

/**
 * An object selection menu element.
 */
@Version("%full_filespec: ObjectButtonMenu.java,20:java:J#1 %")
public class ObjectButtonMenu extends ButtonMenu implements Cleanable {

    private static final long serialVersionUID = 1L;

    /**
     * Property fired by setClientObject with the previous and new object as old and new values.
     */
    public static final String CLIENT_OBJECT_PROPERTY_NAME = "clientObject";

    private ClientObject obj;
    /**
     * Every entry is copied into each selection that setSelection publishes; the constructor seeds
     * the key "SelectionObjectButtonMenu" with true.
     */
    private final Map<String, Object> selectionContext = Factories.hashMap();
    /**
     * One listener instance is passed to every add and remove call, so removal finds the same
     * reference that was registered.
     */
    private final ClientObjectEventListener myObjectEventListener = new ObjectEventListener();

    /**
     * Set by updateMenu and cleared by cleanMenu and cleanup; decides whether setSelection
     * publishes this object or null.
     */
    private boolean needSelection;

    public ObjectButtonMenu(ClientObject obj) {
        this.obj = obj;

        setContext("SelectionObjectButtonMenu", true);
        // The label and icon arrive asynchronously, so right after construction the button does
        // not yet show this object's text.
        updateButton();
        startListeningToChanges();
    }

    @Override
    public void setUI(PanelUI ui) {
        super.setUI(ui);
        // Re-applies the label and icon after the UI delegate is replaced.
        updateButton();
    }

    /**
     * Sets custom context for popup menu.
     * 
     * @param key
     *            context key
     * @param value
     *            context object
     */
    public void setContext(String key, Object value) {
        // A later call with the same key replaces the earlier value; it takes effect the next time
        // the menu opens, because setSelection reads the map only then.
        selectionContext.put(key, value);
    }

    public synchronized void setClientObject(ClientObject obj) {
        // Passing the object already held, or null when the field is null, does nothing: no
        // listener changes, no event, no refresh.
        if (!JavaUtils.nullSafeEquals(this.obj, obj)) {
            ClientObject previousObject = this.obj;
            // Must run before the field is replaced, because stopListeningToChanges unregisters
            // whatever obj holds at that moment.
            stopListeningToChanges();
            this.obj = obj;
            startListeningToChanges();
            // Off the event thread the event is queued, so listeners may see it after this method
            // has returned.
            firePropertyChangeAnyThread(CLIENT_OBJECT_PROPERTY_NAME, previousObject, this.obj);
            updateButton();
        }
    }

    public final synchronized ClientObject getClientObject() {
        return obj;
    }

    /**
     * Returns the current label for the client object. This method (potentially)
     * invokes CCM server.
     * 
     * @see ClientObject#getDisplayName()
     */
    protected synchronized String getObjectLabel() throws CcmException {
        // getDisplayName may contact the server, so this must not block the event thread;
        // updateButton calls it from a pool thread.
        GuiTools.assertNotEventDispatchThread();

        return obj != null ? obj.getDisplayName() : "...";
    }

    /**
     * On failure the error goes to the nearest enclosing CcmPane, or is dropped if there is none,
     * and the "..." placeholder is returned either way.
     */
    private String getObjectLabelWrapper() {
        try {
            return getObjectLabel();
        } catch (CcmException e) {
            CcmPane pane = WindowUtilities.getAncestorOfClass(CcmPane.class, this);
            if (pane != null) {
                pane.getErrorSupport().reportError(e);
            }
        }
        return "...";
    }

    protected synchronized Icon getObjectIcon() {
        GuiTools.assertNotEventDispatchThread();

        return obj != null ? obj.getIcon() : null;
    }

    @Override
    protected void updateMenu() {
        needSelection = true;
        setSelection();

        JPopupMenu menu = CcmClient.getContextMenuManager().buildContextMenu();

        // Drops the items left from the previous time the menu was opened.
        removeAll();
        for (Component c : menu.getComponents()) {
            if (c instanceof JSeparator) {
                addSeparator();
            } else if (c instanceof JMenuItem) {
                add((JMenuItem) c);
            }
        }
    }

    @Override
    protected void cleanMenu() {
        needSelection = false;
        // needSelection is cleared at once, but the global selection is cleared only in a later
        // event-thread task, so code that runs before that task still sees this object selected.
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                setSelection();
            }
        });
    }

    @Override
    public void cleanup() {
        // Unlike cleanMenu, the selection is cleared immediately.
        stopListeningToChanges();
        needSelection = false;
        setSelection();
    }

    private synchronized void startListeningToChanges() {
        // Registers in three places, and stopListeningToChanges undoes them in reverse order; a
        // null object registers nothing.
        if (obj != null) {
            obj.addObjectUser(myObjectEventListener);
            CcmClient.getEventHandler().addClientObjectEventListener(myObjectEventListener);
            CcmClient.getEventHandler().addObjectToListener(myObjectEventListener, obj);
        }
    }

    private synchronized void stopListeningToChanges() {
        if (obj != null) {
            CcmClient.getEventHandler().removeObjectFromListener(myObjectEventListener, obj);
            CcmClient.getEventHandler().removeClientObjectEventListener(myObjectEventListener);
            obj.removeObjectUser(myObjectEventListener);
        }
    }

    /**
     * Updates the text and icon used for the button. This method performs the I/O
     * in other threads but make sure the call to setText is on the AWT event thread.
     */
    private void updateButton() {
        // Both reads run on a pool thread and only setText is posted to the event thread.
        ThreadPool.instance().execute(new Runnable() {
            @Override
            public void run() {
                final String label = getObjectLabelWrapper();
                // getObjectIcon takes the same lock as getObjectLabel, so both reads wait for a
                // setClientObject already in progress.
                final Icon icon = getObjectIcon();

                SwingUtilities.invokeLater(new Runnable() {
                    @Override
                    public void run() {
                        setText(label, icon);
                    }
                });
            }
        });
    }

    private void firePropertyChangeAnyThread(final String propertyName, final Object oldValue, final Object newValue) {
        // Off the event thread the call re-posts itself once through invokeLater; on the event
        // thread it fires directly.
        if (!EventQueue.isDispatchThread()) {
            SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() {
                    firePropertyChangeAnyThread(propertyName, oldValue, newValue);
                }
            });
            return;
        }
        firePropertyChange(propertyName, oldValue, newValue);
    }

    /**
     * Sets the selection in the global selection model.
     */
    private void setSelection() {
        // With needSelection true the selection wraps the current object plus every context entry,
        // for example "SelectionObjectButtonMenu"=true; otherwise null is published, which clears
        // it.
        if (needSelection) {
            CcmSelection selection = new CcmSelection(getClientObject());
            for (Map.Entry<String, Object> contextItem : selectionContext.entrySet()) {
                selection.setContext(contextItem.getKey(), contextItem.getValue());
            }
            CcmClient.getCcmSelectionSet().setSelection(selection, EmptyListener.INSTANCE);
        } else {
            CcmClient.getCcmSelectionSet().setSelection(null, EmptyListener.INSTANCE);
        }
    }

    /**
     * Call back when data is received
     */
    protected void doUpdateData(CcmObjectEvent event) {
        // Does nothing beyond the thread check; subclasses can override it to handle data on the
        // non-event thread.
        GuiTools.assertNotEventDispatchThread();
    }

    /**
     * As a callback after data is received though doUpdateData, this method handles
     * the events.
     */
    private void doReportEvents(Collection<CcmObjectEvent> events) {
        // Event batches are handled on the event thread.
        GuiTools.assertEventDispatchThread();

        for (CcmObjectEvent event : events) {
            if (event.isChangeEvent()) {
                doObjectChangeEvent((CcmObjectChangeEvent) event);
            } else if (event.isDeleteEvent()) {
                // A delete leaves the button disabled; this class never re-enables it, not even
                // through setClientObject.
                setEnabled(false);
            }
        }
    }

    /**
     * Called from doReportEvents to process a particular change event.
     */
    private void doObjectChangeEvent(CcmObjectChangeEvent event) {
        // Only these four attributes, or a refresh event, cause the label and icon to be reloaded.
        if (event.hasAttributeChanged("status") || event.hasAttributeChanged("member_status")
                || event.hasAttributeChanged("purpose") || event.hasAttributeChanged("displayname")
                || EventUtilities.isRefreshObjectEvent(event)) {
            updateButton();
        }
    }

    /**
     * Forwards both callbacks to the outer methods, which check which thread they run on.
     */
    private class ObjectEventListener implements ClientObjectEventListener {
        @Override
        public void reportEvents(Collection<CcmObjectEvent> eventList) {
            doReportEvents(eventList);
        }

        @Override
        public void updateData(CcmObjectEvent event) throws ServerResourceException {
            doUpdateData(event);
        }
    }
}
