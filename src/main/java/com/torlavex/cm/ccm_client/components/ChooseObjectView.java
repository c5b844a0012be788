package com.torlavex.cm.ccm_client.components;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.panes.SelectDialog;
import com.torlavex.cm.ccm_client.util.ErrorSupport;
import com.torlavex.cm.ccm_client.util.listeners.WeakReferenceEventListenerSupport;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.util.Collection;
import java.util.EventListener;
import java.util.EventObject;

import javax.swing.ListSelectionModel;

/**
 * The Class ChooseObjectView provides a View of Objects whose selection mode
 * follows the given selection mode and which fires an action on double click.
 */
@Version("%full_filespec: ChooseObjectView.java,18:java:J#1 %")
public class ChooseObjectView<T extends ClientObject> extends BasicObjectView<T> {
    private static final long serialVersionUID = 1L;
    /**
     * Action command carried by the event fired on a double click in the table; listeners can
     * compare against it.
     */
    private static final String DOUBLE_CLICK_COMMAND = "doubleClick";
    private WeakReferenceEventListenerSupport chooseObjectViewActionWRELS;
    private WeakReferenceEventListenerSupport.EventHandler chooseObjectViewActionEventHandler;
    private final SelectDialog.SelectionMode selectionMode;
    
    /**
     * Instantiates a new choose object view with the given fields.
     * 
     * @param name
     *            The name
     * @param title
     *            The title
     * @param headerKey
     *            The header key
     * @param tooltip
     *            The tooltip
     * @param emptyMessage
     *            The empty message
     * @param errorMessage
     *            The error message
     * @param helpKey
     *            The help key
     * @param iconName
     *            The path for the icon image
     * @param allowEdit
     *            Whether the editor should be allowed.
     * @param errorSupport
     *            The error listener for errors from this object
     * @param selectionMode
     *            The selection mode for the view
     */
    public ChooseObjectView(String name, String title, String headerKey, String tooltip, String emptyMessage,
            String errorMessage, String helpKey, String iconName, boolean allowEdit, ErrorSupport errorSupport,
            SelectDialog.SelectionMode selectionMode) {
        // The base constructor runs before initialize, so the listener support and its handler are
        // still null while it runs.
        super(name, title, headerKey, tooltip, emptyMessage, errorMessage, helpKey, iconName, allowEdit, errorSupport);
        this.selectionMode = selectionMode;
        initialize();
    }
    
    /**
     * Initializes member fields of the class.
     */
    private void initialize() {
        chooseObjectViewActionWRELS = new WeakReferenceEventListenerSupport();
        // The handler casts without checking, so every registered listener must be an
        // ActionListener and every fired event an ActionEvent; addActionListener and
        // fireActionPerformed keep that true.
        chooseObjectViewActionEventHandler = new WeakReferenceEventListenerSupport.EventHandler(
                chooseObjectViewActionWRELS) {
            @Override
            public void sendEvent(EventListener listener, EventObject eventObject) {
                ActionListener actionListener = (ActionListener) listener;
                actionListener.actionPerformed((ActionEvent) eventObject);
            }
        };
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.torlavex.cm.ccm_client.components.BasicObjectView#mouseClicked(java
     * .awt.event.MouseEvent)
     */
    @Override
    public void mouseClicked(MouseEvent e) {
        super.mouseClicked(e);
        // Popup-trigger clicks are left to the base handling and never fire the action.
        if (e.isPopupTrigger()) {
            return;
        }
        if (e.getComponent() == getTable()) {
            // Exactly two clicks: a third rapid click reports a count of 3 and fires nothing
            // further.
            if (e.getClickCount() == 2) {
                fireActionPerformed(new ActionEvent(this, ActionEvent.ACTION_FIRST, DOUBLE_CLICK_COMMAND));
            }
            return;
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.torlavex.cm.ccm_client.components.BasicObjectView#displayObjects(java
     * .lang.Object[])
     */
    @Override
    public void displayObjects(T[] objectArray) {
        super.displayObjects(objectArray);
        // Reapplied after every display so the mode holds for each newly shown set of objects.
        setAllowMultipleSelection(selectionMode);
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.torlavex.cm.ccm_client.components.BasicObjectView#displayObjects(
     * java.util.Collection)
     */
    @Override
    public void displayObjects(Collection<? extends T> objectCollection) {
        super.displayObjects(objectCollection);
        setAllowMultipleSelection(selectionMode);
    }

    /**
     * Sets the allowMultipleSelection field by translating the {@link SelectDialog.SelectionMode} into a
     * {@link ListSelectionModel} value.
     * 
     * @param selectionMode The  mode determining whether the view should allow multiple selection
     */
    private void setAllowMultipleSelection(final SelectDialog.SelectionMode selectionMode) {
        // Only SINGLE changes the table mode; any other mode, or null, leaves the mode set by the
        // base view.
        if (selectionMode == SelectDialog.SelectionMode.SINGLE) {
            setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        }
    }
    
    
    /**
     * Add an ActionListener to view.
     * 
     * @param actionListener The ActionListener
     * 
     */
    public void addActionListener(ActionListener actionListener) {
        // Listeners added here receive the double-click ActionEvent sent by fireActionPerformed.
        chooseObjectViewActionWRELS.addListener(actionListener);
    }
    
    /**
     * Remove an ActionListener from the view.
     * 
     * @param actionListener The ActionListener
     * 
     */
    public void removeActionListener(ActionListener actionListener) {
        chooseObjectViewActionWRELS.removeListener(actionListener);
    }
    
    /**
     * Fires the specified ActionEvent.
     * 
     * @param e Current action event.
     */
    protected void fireActionPerformed(ActionEvent e) {
        // Delivery goes through the handler built in initialize, which casts each listener to
        // ActionListener.
        chooseObjectViewActionEventHandler.fireEvent(e);
    }
}
