package com.torlavex.cm.ccm_client.panes.worktabs;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.PaneManager;
import com.torlavex.cm.ccm_client.CcmClient;
import com.torlavex.cm.ccm_client.actions.ShowPropertiesAction;
import com.torlavex.cm.ccm_client.actions.UnknownActionException;
import com.torlavex.cm.ccm_client.components.CardPanel;
import com.torlavex.cm.ccm_client.components.CcmTab;
import com.torlavex.cm.ccm_client.components.CcmToolBar;
import com.torlavex.cm.ccm_client.components.ChangeableComponent;
import com.torlavex.cm.ccm_client.components.ChangeablePanel;
import com.torlavex.cm.ccm_client.components.ClientObject;
import com.torlavex.cm.ccm_client.components.ObjectButtonMenu;
import com.torlavex.cm.ccm_client.components.RadioBar;
import com.torlavex.cm.ccm_client.components.TabEffectBar;
import com.torlavex.cm.ccm_client.panes.CcmPane;
import com.torlavex.cm.ccm_client.panes.PropertyPane;
import com.torlavex.cm.ccm_client.panes.worktabs.elements.PropertyPaneElements;
import com.torlavex.cm.ccm_client.util.CcmActionSet;
import com.torlavex.cm.ccm_client.util.ErrorSupport;
import com.torlavex.cm.ccm_client.util.GuiTools;
import com.torlavex.cm.ccm_client.util.exceptions.PaneDoesNotExistException;
import com.torlavex.cm.util.Cleanable;
import com.torlavex.cm.util.Factories;
import com.torlavex.cm.util.WindowUtilities;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.Box;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JToggleButton;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;

/**
 * This class represents a tab in the work pane that displays information about a particular object. CMS tab pages
 * inherit from this class.
 * For instance, the information about a CMS folder object is displayed - in a single window tab - using an
 * object of this class.
 * 
 * Visually, an object tab page has the same structure as a property window for a CMS object.
 *
 * @param <T> The type of ClientObject held by this tab
 * @param <U> the type of PropertyPaneElements to use in this tab 
 * @see ClientObject
 * @see PropertyPaneElements
 */
@Version("%full_filespec: ObjectInfoTab.java,37:java:J#1 %")
public abstract class ObjectInfoTab<T extends ClientObject, U extends PropertyPaneElements<T>> extends CcmTab implements Cleanable {

    private static final long serialVersionUID = 1L;
    
    private static final String UNSAVED_CHANGES_ICON_PATH = "/com/torlavex/cm/resource/images/unsavedChangesIndicator.gif";

    private final U propertyElements;
    
    /**
     * One listener instance is registered with both the elements and the client object. cleanup()
     * must remove this same instance, so it is kept in a field.
     */
    private final transient PropertyChangeListener myEventListener = new ObjectPropertyListener();

    private final CardPanel contents = new CardPanel();
    
    private final ObjectButtonMenu objectButton;
    
    private final ErrorSupport errorSupport;

    /**
     * Set only by tabShown(), so the GUI is built once, on first show rather than at construction.
     */
    private boolean tabInitialized;
    
    /**
     * Keyed by page label. If a label repeats, the later button replaces the earlier one here.
     */
    private final Map<String, JToggleButton> pageButtons = Factories.hashMap();
    
    
    /**
     * Creates a new object tab.
     * <p/>
     * The GUI to be displayed for the tab is build:
     * <ul>
     * <li>The supplied elements <code>propertiesElements</code>
     * <li>ApplyButtons for all {@link ChangeablePanel} components given in
     *     the <code>propertiesElements</code>
     * </ul>
     * The GUI structure is built on first access to the tab, e.g. when tab is shown.
     * 
     * @param propertyElements The elements that build up the panes displayed on the tab
     * @param errorSupport Handler for errors
     */
    public ObjectInfoTab(U propertyElements, ErrorSupport errorSupport) {
        // Must run on the event dispatch thread, like every other GUI entry point in this class.
        GuiTools.assertEventDispatchThread();
        this.propertyElements = propertyElements;
        this.errorSupport = errorSupport;
        this.objectButton = new ObjectButtonMenu(propertyElements.getClientObject());
        propertyElements.addPropertyChangedListener(myEventListener);
        // Only the "ClientObject.modified" property of the object is watched. All other changes
        // arrive through the elements.
        getClientObject().addPropertyChangeListener("ClientObject.modified", myEventListener);        
    }
    
    /**
     * Frees up memory.
     * 
     * @see com.torlavex.cm.util.Cleanable#cleanup()
     */
    public void cleanup() {
        // Listeners are detached before the elements are cleaned up, so no event reaches this tab
        // while it is being torn down.
        getClientObject().removePropertyChangeListener("ClientObject.modified", myEventListener);
        getPropertyElements().removePropertyChangedListener(myEventListener);
        getPropertyElements().cleanup();
        // Changes are reverted only when no property pane shows the same object, so edits still
        // open elsewhere are kept.
        if (isOnlyDisplayOfObject()) {
        	// (Technical) Undo all changes in this tab
        	getClientObject().revert();
        }
        // Deep cleanup runs last because the steps above still need the elements and the client
        // object.
        WindowUtilities.deepCleanup(this);
    }

    /**
     * Checks if this tab displays the given object.
     * 
     * @param clientObject A client object
     * @return Flag indicating whether this tab is for the supplied object, i.e. the client object of this tab
     *         equals the supplied <code>clientObject</code>.
     */
    public boolean isTabForObject(Object clientObject) {
        return getPropertyElements().getClientObject().equals(clientObject);
    }

    /**
     * {@inheritDoc}
     * @see com.torlavex.cm.ccm_client.components.CcmTab#getAssociatedObject()
     */
    public T getAssociatedObject() {
        return getClientObject();
    }

    /**
     * {@inheritDoc}
     * @see com.torlavex.cm.ccm_client.components.CcmTab#getAdditionalInfo()
     */
    public List<String> getAdditionalInfo() {
        return Collections.emptyList();
    }


    /**
     * {@inheritDoc}
     * Checks whether the tab content is already initialized,
     * which occurs on first access to the tab. 
     * If yes, nothing is done
     * 
     * @see com.torlavex.cm.ccm_client.components.CcmTab#tabShown()
     */
    public void tabShown() {
        GuiTools.assertEventDispatchThread();
        // The flag is set only after building returns. If building throws, the flag stays false
        // and the next showing builds again.
        if (! tabInitialized) {
            initializeGui();
            tabInitialized = true;
        }
    }

    /**
     * Gets the error support of this tab for handling errors.
     * It is used in method {@link #initializeGui()} to report a missing pane.
     * 
     * @see #initializeGui()
     */
    protected ErrorSupport getErrorSupport() {
		return errorSupport;
	}

	/**
     * Builds the GUI structure of this tab.
     * <p/>
     * The GUI to be displayed for the tab is build:
     * <ul>
     * <li>The supplied elements <code>propertiesElements</code>
     * <li>ApplyButtons for all {@link ChangeablePanel} components given in
     *     the <code>propertiesElements</code>
     * </ul>
     * The GUI structure is built on first access to the tab, e.g. when tab is shown.
     * The very tab contents is based on the elements given in construction of this tab.
     * These elements are of type {@link PropertyPaneElements}.
     * <p/>
     * This method should not be called explicitly, but implicitly by {@link #tabShown()}
     * 
     * @see #tabShown()
     */
    protected void initializeGui() {
    	try {
    		// If the pane does not exist, the error is reported and building still goes on with
    		// whatever page entries the elements hold.
    		CcmPane ccmPane = CcmClient.getPaneManager().getPane(PaneManager.WORK_PANE);
    		propertyElements.build(new PropertyPaneElements.ContextAdaptor(ccmPane) {
    			// allow property value components to display
    			public void displayPage(Component c) {
    				// Lets the elements switch this tab to one of its own page components.
    				showPage(c);
    			}	
    		});
    	}
    	catch (PaneDoesNotExistException exp) {
    		// report error to error support
    		errorSupport.reportError(exp);
    	}
        
    	// build the tab gui and add the page buttons to that structure
        CcmToolBar buttonBar = new RadioBar();
        // Doubles as the "a page was already added" marker, so spacing is placed only between
        // buttons.
        JToggleButton firstButton = null;
        
        for(Map.Entry<String, Component> entry : getPropertyElements().getPageEntries()) {
            if (firstButton != null) {
                // Puts a 4-pixel gap between neighbouring buttons, with none before the first one.
                buttonBar.add(Box.createHorizontalStrut(4));
            }
            String label = entry.getKey(); // the button label 
            JToggleButton button = makePageButton(label);
            buttonBar.add(button);
            pageButtons.put(label, button);
            Component contentComponent = addApplyButtons(entry.getValue());
            // The card is stored under the same label as its button, so showPage(label) from the
            // button finds it.
            contents.addCard(contentComponent, label);
            // The listener goes on the unwrapped page, because the unsaved-change event comes from
            // the page itself, not from the scroll wrapper.
            entry.getValue().addPropertyChangeListener(new UpdateButtonOnUnsavedChangeListener(button));
            if (firstButton == null) {
                firstButton = button;
            }
        }

        if (firstButton != null) { // There is at least one page
            // Clicking selects the first button and runs its action, which shows the first page.
            // With no pages, no card is chosen.
            firstButton.doClick();
        }
            
        TabEffectBar effectBar = new TabEffectBar();
        effectBar.setBackgroundItem(objectButton);
        effectBar.setTabItem(buttonBar);

        // build up the complete GUI for the tab (the parent CcmTab is the root)
        JPanel mainPanel = new JPanel(new BorderLayout(),false);
        add(mainPanel);
        mainPanel.add(effectBar, BorderLayout.NORTH);
        mainPanel.add(contents, BorderLayout.CENTER);
        
        // setup the ObjectButtonMenu to know what object is being shown and where
        objectButton.setContext("selectionPane", getPropertyElements().getSelectionPaneId());
        objectButton.setContext("selectionPaneInstance", getPropertyElements().getContextPane());
        objectButton.setContext("selectionPaneSubject", getPropertyElements().getClientObject());
    }


    
    /**
     * The button's action name is the page name, so the label and the card key are the same
     * string.
     */
    private JToggleButton makePageButton(final String pageName) {
        JToggleButton button =
            new JToggleButton(new AbstractAction(pageName) {
                public void actionPerformed(ActionEvent e) {
                    showPage(pageName);
                }
            });
        // Places the text before the icon, so the unsaved-changes icon appears after the page
        // label.
        button.setHorizontalTextPosition(SwingConstants.LEADING);
        button.setIconTextGap(0);
        return button;
    }

    /**
     * Only ChangeablePanel pages get a scroll pane and the Discard and Apply buttons. Any other
     * page is returned unchanged.
     */
    private Component addApplyButtons(Component pageComponent) {
        if (pageComponent instanceof ChangeablePanel) {
            // Horizontal scrolling is off, so the page has to fit the width of the tab.
            JScrollPane scrollPane = new JScrollPane(pageComponent, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);

            // One row with any number of columns gives both buttons the same width, with 5 pixels
            // between them.
            JPanel buttonPanel = new JPanel(new GridLayout(1, 0, 5, 0));
            buttonPanel.setBorder(new EmptyBorder(3, 5, 5, 5));
            
            JButton applyButton = new JButton(getPropertyElements().getApplyAction());
            // The Apply button's text always comes from the label resource, whatever name the
            // action has.
            applyButton.setText(GuiTools.getLabel("ApplyChangesButtonLabel"));
            
            // Discard is added before Apply, so Apply ends up rightmost.
            buttonPanel.add(new JButton(getPropertyElements().getDiscardAction()));
            buttonPanel.add(applyButton);

            JPanel buttonBottomRightPanel = new JPanel(new BorderLayout());
            buttonBottomRightPanel.add(buttonPanel, BorderLayout.EAST);

            // Visibility set on the wrapper is passed on to the wrapped page, so the page follows
            // the wrapper when cards are switched.
            final JPanel pagePanel = new JPanel(new BorderLayout()) {
                @Override
                public void setVisible(boolean aFlag) {
                    super.setVisible(aFlag);
                    pageComponent.setVisible(aFlag);
                }
            };
            pagePanel.add(scrollPane, BorderLayout.CENTER);
            pagePanel.add(buttonBottomRightPanel, BorderLayout.SOUTH);

            return pagePanel;
        } else {
            return pageComponent;
        }
    }

    /**
     * Gets the client object this object tab is for.
     * 
     * @return The client object
     */
    public T getClientObject() {
        return getPropertyElements().getClientObject();
    }
    
    /**
     * {@inheritDoc}
     * @see com.torlavex.cm.ccm_client.components.CcmTab#getTitle()
     */
    public String getTitle() {
        int titleLengthMax = CcmClient.getIntPreference("user.workpane.title.length.max", 20);
        // Keeps only the start of the display name, up to the preferred length. The default is 20
        // when the preference is unset.
        return GuiTools.stringHead(getPropertyElements().getDisplayName(),titleLengthMax);
    }

    /**
     * {@inheritDoc}
     * @see com.torlavex.cm.ccm_client.components.CcmTab#getToolTip()
     */
    public String getToolTip() {
        return getPropertyElements().getToolTip();
    }

    /**
     * {@inheritDoc}
     * @see com.torlavex.cm.ccm_client.components.CcmTab#getIcon()
     */
    public Icon getIcon() {
    		return getPropertyElements().getIcon();
    }
    
    public Icon getExtraIcon() {
		return getPropertyElements().getExtraIcon();
    }
    
    /**
     * {@inheritDoc}
     * @see com.torlavex.cm.ccm_client.components.CcmTab#getContextMenu()
     */
    public String getContextMenu() {
        return "ccm.workpane.context.menu";
    }

	/**
     * <p>Checks if the concerned tab is the only display of the object, which means no PropertyPane for the same
     * object is open.
     * After closing of the tab, the object will be reverted, possibly losing all changes.</p>
     * 
     * @return <code>true</code> if no PropertyPane shows the object
     */
    public boolean isOnlyDisplayOfObject() {
        // A property pane opened through ShowPropertiesAction for this object means the tab is not
        // the only display.
        try {
            return CcmActionSet.getAction(ShowPropertiesAction.class).getPropertyPane(getClientObject()) == null;
        } catch (UnknownActionException e) {
            // With assertions off, a missing action counts as "only display", so cleanup() reverts
            // the object.
            assert false : "Missing action";
            return true;
        }
    }

    public String toString() {
        return getClass().getSimpleName() + "[" + getPropertyElements().getClientObject().getObjectID() + "]";
    }

    /**
     * Events with any other property name are ignored.
     */
    private void doPropertyChange(PropertyChangeEvent e) {
        GuiTools.assertEventDispatchThread();
        String propName = e.getPropertyName();
        if (propName.equals("displayName")) {
            // A display name change affects both the title and the tool tip.
            fireTitleChanged();
            fireToolTipChanged();
        } else if (propName.equals("toolTip")) {
            fireToolTipChanged();
        } else if (propName.equals("icon")) {
            fireIconChanged();
        }
        else if (propName.equals("extraIcon")) {
            fireExtraIconChanged();
        } else if (propName.equals("PropertyPaneElements.closed")) {
            closeTab();
        } else if (propName.equals("ComponentValueChangedByUser")) {
            if (e.getSource() instanceof ChangeableComponent) {
                // Only user edits made through a ChangeableComponent mark the contents as
                // modified.
                getPropertyElements().setContentsModified(true);
            }
        } else if (propName.equals("ClientObject.modified")) {
            // The new value must be a Boolean. It mirrors the object's modified state in both
            // directions.
            getPropertyElements().setContentsModified((Boolean) e.getNewValue());
        }
    }

    public void showPage(String pageName) {
        GuiTools.assertEventDispatchThread();
        this.contents.showCard(pageName);
    }
    
    /**
     * Gets the button displaying the page of the given name
     * 
     * @param pageName The name of the page
     * 
     * @return Button displaying the page with the given page name
     */
    public JToggleButton getButtonForPage(String pageName) {
        // Returns null for an unknown page name, and for every name before the GUI is built.
        return pageButtons.get(pageName);
    }

    /**
     * Shows a page by component rather than by label. This is used by the elements through
     * displayPage().
     */
    protected void showPage(Component page){
    	GuiTools.assertEventDispatchThread();
    	this.contents.showCard(page);
    }
    
    protected U getPropertyElements() {
        return this.propertyElements;
    }

    private final class ObjectPropertyListener implements PropertyChangeListener {
        public void propertyChange(PropertyChangeEvent e) {
            doPropertyChange(e);
        }
    }



    /**
	 * {@link PropertyChangeListener} class that sets the contents of the button
	 * according to the information if some changes occurred. 
	 * This class listens to the "ChangeablePanel.AttributeChanged"
	 * event and sets the icon and hint for the button accordingly.
	 */
	private static final class UpdateButtonOnUnsavedChangeListener implements PropertyChangeListener {

		private final JToggleButton button;

		public UpdateButtonOnUnsavedChangeListener(JToggleButton button) {
			this.button = button;
		}

		public void propertyChange(PropertyChangeEvent evt) {
			if (evt.getPropertyName().equals("ChangeablePanel.AttributeChanged")) {
				// The new value must be a non-null Boolean, because it is unboxed here.
				boolean attributeChanged = (Boolean)evt.getNewValue(); 
				// set tool tip
				button.setToolTipText(attributeChanged ? GuiTools.getNotification("ObjectHasUnsavedChanges") : null);
				// set icon
				Icon icon = null;
				if (attributeChanged) {
					// The icon is loaded again each time the flag turns true. When the flag is
					// false, both the icon and the tool tip are cleared.
					icon = new ImageIcon(PropertyPane.class.getResource(UNSAVED_CHANGES_ICON_PATH));
				}
				button.setIcon(icon);
			}
		}		
	}
}
