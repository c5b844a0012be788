package com.torlavex.cm.ccm_client.panes;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.PaneManager;
import com.torlavex.cm.ccm_client.CcmClient;
import com.torlavex.cm.ccm_client.actions.UnknownActionException;
import com.torlavex.cm.ccm_client.components.CcmToolBar;
import com.torlavex.cm.ccm_client.components.ChangeableComponent;
import com.torlavex.cm.ccm_client.components.ClientObject;
import com.torlavex.cm.ccm_client.components.ObjectButtonMenu;
import com.torlavex.cm.ccm_client.components.RequiredAttributeTabbedPane;
import com.torlavex.cm.ccm_client.components.StatusLine;
import com.torlavex.cm.ccm_client.panes.worktabs.elements.PropertyPaneElements;
import com.torlavex.cm.ccm_client.util.GuiTools;
import com.torlavex.cm.ccm_client.util.events.ClientObjectEventListener;
import com.torlavex.cm.ccm_client.util.exceptions.PaneDoesNotExistException;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.eventservices.CcmObjectEvent;
import com.torlavex.cm.objectapi.exception.ServerResourceException;
import com.torlavex.cm.util.Cleanable;
import com.torlavex.cm.util.WindowUtilities;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Map;

import javax.swing.AbstractButton;
import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;
import javax.swing.border.EmptyBorder;

/**
 * Abstract superclass for property panes.
 */
@Version("%full_filespec: PropertyPane.java,110:java:J#2 %")
public abstract class PropertyPane<T extends ClientObject, U extends PropertyPaneElements<T>> extends CcmPane
    implements Cleanable
{
    public static final int MODE_DEFAULT = 0;

    private final JButton okButton;
    
    private final JButton applyButton;
    
    /**
     * The elements that define the behavior of this property pane.
     * Derived classes supply them with the constructor.
     */
    protected final U propertyElements;
    
    /**
     * Tab pane holding one tab per page of the property elements.
     */
    protected RequiredAttributeTabbedPane tabPane;

    protected final TitleBar titleBar;
    
    /**
     * Construct a property pane for displaying the object of the given
     * property elements.
     */
    public PropertyPane(U propertyElements)
    {
        super("property");
        
        // Must be assigned before the buttons and the title bar are created, because both read
        // from the elements; the title bar also calls getPaneId and getToolbarActionsKey while it
        // is being built.
        this.propertyElements = propertyElements;
        
        okButton = new JButton(this.propertyElements.getOkAction());
        applyButton = new JButton(this.propertyElements.getApplyAction());
        titleBar = new TitleBar();
        this.propertyElements.setAdditionalOkAction(new Runnable() {
            
            public void run() {
                performAdditionalOkAction();
            }
        });
        // myEventListener is a field initializer, which has already run here, so the listener
        // registered is not null. cleanup removes this registration.
        getClientObject().addPropertyChangeListener("ClientObject.modified", myEventListener);
    }

    /**
     * The width of dialog to use when the dialog is modeless.
     */
    public abstract int getDefaultDialogWidth();

    /**
     * Get the user preference key to use when displaying this pane
     * to keep track of its width. Specific property panes will want to
     * use different values.
     */
    public abstract String getWidthUserPreferenceKey();

    /**
     * Get the help topic to display when the pane's help button is
     * used. It is taken from the property elements.
     */
    protected final String getHelpTopic()
    {
        return propertyElements.getHelpTopic();
    }

    /**
     * Add the title bar to the content pane and a tab for each page
     * of the property elements.
     */
    protected void addPanes()
    {
        // Make the title banner prominent
        //
        getContentPane().add(titleBar, BorderLayout.NORTH);
        
        // Pages become tabs in the order the elements return them. tabPane must already exist, so
        // this works only when called from build after the tab pane is created.
        for (Map.Entry<String, Component> entry : propertyElements.getPageEntries())
        {
            tabPane.addTab(entry.getKey(), entry.getValue());
        }
    }

    /**
     * Build the rest of the property pane: tabs, buttons and status line.
     */
    public void build()
    {
        StatusLine statusLine = new StatusLine();
        setStatusLine(statusLine);

        getContentPane().setLayout(new BorderLayout(0, 0));

        tabPane = new RequiredAttributeTabbedPane();
        tabPane.setBorder(CcmPane.getTopCcmPaneBorder());
        
        // Make the tabbed pane display the tabs along the top
        //
        tabPane.setTabPlacement(SwingConstants.TOP);
        // Runs after the tab pane is created, since addPanes adds the pages to it.
        addPanes();

        // With a nonzero row count GridLayout ignores the column count, so the three buttons below
        // share one row of three equal cells with 5 pixel gaps.
        JPanel lowerButtonPanel = new JPanel(new GridLayout(1, 2, 5, 0));
        JButton cancelButton = new JButton(propertyElements.getCancelAction());
        // OK and apply buttons are at instance level

        lowerButtonPanel.setBorder(new EmptyBorder(3, 5, 5, 5));

        lowerButtonPanel.add(okButton);
        lowerButtonPanel.add(cancelButton);
        lowerButtonPanel.add(applyButton);

        JPanel lowerPane = new JPanel(new BorderLayout());
        lowerPane.add(lowerButtonPanel, BorderLayout.EAST);
        lowerPane.add(statusLine, BorderLayout.SOUTH);

        getContentPane().add(lowerPane, BorderLayout.SOUTH);

        // Selecting index 0 needs at least one page; JTabbedPane throws here if the tab pane is
        // empty.
        tabPane.setSelectedIndex(0);
        getContentPane().add(tabPane, BorderLayout.CENTER);
        
        // Only from here on does the pane receive the closed and value-changed events from the
        // elements.
        propertyElements.addPropertyChangedListener(myEventListener);
    }

    /**
     * Get rid of any resources allocated to this pane - both GUI
     * and other. Override to get rid of any resources allocated
     * by the subclass.
     */
    @Override
    public void cleanup()
    {
        // Undoes the registration made in the constructor.
        getClientObject().removePropertyChangeListener("ClientObject.modified", myEventListener);
        getClientObject().removePropertyChangeListener(myEventListener);
        selectionFrame.removeWindowListener(this);
        
        // Disconnect action from button
        //
        okButton.setAction(null);

        // Release listeners
        //
        propertyElements.setAdditionalOkAction(null);
        propertyElements.cleanup();        
        titleBar.cleanup();
        
        // Get rid of the pane entirely
        //
        WindowUtilities.deepCleanup(this);
    }

    /**
     * A property pane intercepts the "clean up pane" action. If there
     * are user changes that have not been committed, the user is given
     * a chance to discard them or commit them.
     */
    @Override
    public void cleanupPane()
    {
        // The superclass handling runs first, whatever the answer about changes.
        super.cleanupPane();
        
        // A result of 1 discards and closes, and 0 commits through the OK button. Any other value
        // leaves the pane open and untouched.
        int checkForChanges = propertyElements.checkForChanges();
        if (checkForChanges == 1)
        {
            // Discard the changes unless a work pane tab still shows the object.
            //
            if (isOnlyDisplayOfObject() == true)
            {
                getClientObject().revert();
            }
            
            // Listeners are detached before the frame is disposed, so the window events from the
            // disposal no longer reach this pane.
            cleanup();
            
            selectionFrame.dispose();
        }
        else if (checkForChanges == 0)
        {
            // Goes through the OK action exactly as a user click would, including the additional
            // OK action.
            okButton.doClick();
        }
    }

    /**
     * Determine if this property pane is the only place where the
     * object is being displayed, i.e. the work pane has no tab for it.
     * 
     * This is used to determine if closing should revert changes to the
     * object of this property pane.
     */
    private boolean isOnlyDisplayOfObject() {
        try
        {
            // A missing work pane surfaces as PaneDoesNotExistException and counts as the only
            // display.
            WorkPane workPane = (WorkPane) CcmClient.getPaneManager().getPane(PaneManager.WORK_PANE);
            return !workPane.containsTabForObject(getClientObject());
        }
        catch (PaneDoesNotExistException e)
        {
            // No work pane, so nothing else displays the object
        }
        
        return true;
    }
    
    public int getPaneId()
    {
        // Also used as the object button's selectionPane context in the title bar.
        return propertyElements.getSelectionPaneId();
    }
    
    /**
     * Act like the apply button was pressed.
     */
    protected void doApplyButton() {
        applyButton.doClick();
    }
    
    /**
     * The client object associated with this pane.
     */
    public final T getClientObject() {
        return propertyElements.getClientObject();
    }

    /**
     * The mode in which this pane works. This is either "default" or a value
     * supplied to the {@link #setMode(int)} method.
     */
    public int getMode()
    {
        return propertyElements.getMode();
    }

    /**
     * There is no designated id.
     */
    public String getToolbarActionsKey()
    {
        // With a null key the title bar skips user preferences and uses its default action list.
        return null;
    }

    /**
     * Listen to events on the given window.
     * 
     * We tell the frame not to close when the close button is pressed,
     * so that the pane can handle the closing itself.
     */
    @Override
    public void listenToWindow(JFrame frame)
    {
        frame.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        super.listenToWindow(frame); 
    }

    /**
     * Additional action run by the property elements when OK is used.
     * The default does nothing and returns <code>true</code>.
     */
    protected boolean performAdditionalOkAction() {
        return true;
    }

    /**
     * Deal with property changes of the property elements, of changeable
     * components and of the client object.
     */
    private void doPropertyChange(PropertyChangeEvent evt)
    {
        // Events are expected only on the event dispatch thread, because the handling below
        // touches Swing components.
        GuiTools.assertEventDispatchThread();
        
        String propertyName = evt.getPropertyName();

        if (propertyName.equals("PropertyPaneElements.closed"))
        {
            // Closed events from other elements are ignored.
            if (evt.getSource() == propertyElements)
            {
                // The frame is hidden first, then the pane releases its listeners and resources,
                // then the frame is disposed.
                selectionFrame.setVisible(false);
                cleanup();
                selectionFrame.dispose();
            }
        }
        else if (propertyName.equals("ComponentValueChangedByUser"))
        {
            if (evt.getSource() instanceof ChangeableComponent)
            {
                // Any user edit in a changeable component enables Apply; nothing here disables it
                // again.
                applyButton.getAction().setEnabled(true);
            }
        }
        else if (propertyName.equals("ClientObject.modified"))
        {
            // Modification of client object can take place asynchronously.
            // Hence we use the following listener mechanism:
            //
            propertyElements.setContentsModified((Boolean)evt.getNewValue());
        }
    }

    /**
     * Select the default page to be displayed for this type of pane.
     * The default does nothing.
     */
    protected void selectDefaultTab()
    {
    }

    /**
     * The default does nothing.
     */
    @Override
    public void setFocus()
    {
    }

    /**
     * Set the "mode" of operation of this property pane.
     */
    public void setMode(int newValue)
    {
        propertyElements.setMode(newValue);
    }

    /**
     * Set a custom label on the OK button; <code>null</code> restores the default label.
     */
    public void setOkButtonLabel(String newLabel)
    {
        String label = newLabel != null ? newLabel : GuiTools.getLabel("OkButtonLabel");
        okButton.setText(label);
    }

    /**
     * Update the data for the components in this property pane as a result of a change in data.
     */
    public void updateData(CcmObjectEvent event) throws ServerResourceException
    {
        // We don't process delete notifications because they would lead to exceptions
        // when the user tries to close the pane or press OK button.
        //
        if (!event.isDeleteEvent())
        {
            // updating the components of the content pane
            updateDataInComponents(event, getContentPane().getComponents());
            // updating the components in the tab pane
            updateDataInComponents(event, tabPane.getComponents());
        }
    }

    /**
     * Only the direct children of each container are checked, so listeners nested deeper are not
     * reached. The tab pane is created in build, so updateData needs build to have run.
     */
    private void updateDataInComponents(CcmObjectEvent event, Component[] components) throws ServerResourceException
    {
        for (Component component : components)
        {
            if (component instanceof ClientObjectEventListener)
            {
                ClientObjectEventListener clientObjectEventListener = (ClientObjectEventListener) component;
                clientObjectEventListener.updateData(event);
            }
        }
    }

    /**
     * Title bar holding a tool bar with an object button and the
     * configured actions.
     */
    protected class TitleBar extends JPanel implements ActionListener, Cleanable
    {
        private static final long serialVersionUID = 1L;
        
        /** Displays the object's menu */
        private ObjectButtonMenu objectButton;
        
        /** Make use of the standard tool bar */
        private final CcmToolBar toolbar = new CcmToolBar();
        
        /**
         * Construct the banner displayed above the tabs.
         */
        public TitleBar()
        {
            setLayout(new BorderLayout());
            add(buildToolBar(), BorderLayout.NORTH);
        }
        
        

        /**
         * One of the actions of the toolbar is the close action.
         * 
         * @param evt the action which was performed.
         */
        @Override
        public void actionPerformed(ActionEvent evt)
        {
            String actionCommand = evt.getActionCommand();
            if (actionCommand.equals("CcmToolBar.close.action"))
            {
                // Posting WINDOW_CLOSING takes the same path as the frame's close button, so the
                // pane's window handling runs instead of the frame closing directly.
                Window w = getWindow();

                w.dispatchEvent(new WindowEvent(w, WindowEvent.WINDOW_CLOSING));
            }
        }

        /**
         * Set up the tool bar for the property pane: the object button
         * followed by the actions from the user preference, or the help
         * action by default.
         */
        private CcmToolBar buildToolBar()
        {
            // The label comes from the elements, not from the button's own client object.
            objectButton = new ObjectButtonMenu(propertyElements.getClientObject()) {
                
                @Override
                protected String getObjectLabel() throws CcmException {
                    
                    return getUpdatedObjectNameLabel();
                }
            };
            objectButton.setContext("selectionPaneInstance", PropertyPane.this);
            objectButton.setContext("selectionPaneSubject", propertyElements.getClientObject());
            objectButton.setContext("selectionPane", getPaneId());

            toolbar.add(objectButton);
            toolbar.add(Box.createHorizontalStrut(5));
            
            {
                // Used unless a subclass returns a toolbar actions key and the user preference for
                // that key is set.
                String toolBarActionsKey = "-|HelpTopicsAction";

                String key = getToolbarActionsKey();
                if (key != null)
                {
                    String userActionList = CcmClient.getPreference(key);
                    if (userActionList != null)
                    {
                        toolBarActionsKey = userActionList;
                    }
                }

                try
                {
                    toolbar.addActions(toolBarActionsKey, PropertyPane.this.getHelpTopic(), PropertyPane.this);
                }
                catch (UnknownActionException e)
                {
                    // An unknown action is reported, and the toolbar is still returned.
                    getErrorSupport().reportError(e);
                }
            }           
            return toolbar;
        }

        @Override
        public void cleanup()
        {
            toolbar.cleanup();
        }



        public AbstractButton getButtonForAction(String id)
        {
            return toolbar.getButtonForAction(id);
        }

        /**
         * Extract label to use for the object button.
         */
        protected final String getUpdatedObjectNameLabel()
        {
            return propertyElements.getObjectLabel();
        }
    }

    /**
     * The context available to the pane elements of a property pane.
     */
    protected class PropertyPaneContext extends PropertyPaneElements.ContextAdaptor
    {
        public PropertyPaneContext()
        {
            super(PropertyPane.this);
        }

        /**
         * Show the indicated component by selecting its tab, if any.
         */
        @Override
        public void displayPage(Component p)
        {
            // A component that is not a tab of this pane gives -1 and leaves the selection
            // unchanged.
            int index = tabPane.indexOfComponent(p);
            if (index != -1)
            {
                tabPane.setSelectedIndex(index);
            }
        }
        
    }
    
    /**
     * Handler for property change/listener events.
     */
    private class ObjectChangeListener implements PropertyChangeListener
    {
        @Override
        public void propertyChange(PropertyChangeEvent evt) {
            doPropertyChange(evt);     
        }
    }
    
    // Members
    
    private final transient PropertyChangeListener myEventListener = new ObjectChangeListener();
}
