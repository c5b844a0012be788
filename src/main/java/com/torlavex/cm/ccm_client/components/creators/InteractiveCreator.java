package com.torlavex.cm.ccm_client.components.creators;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.PaneManager;
import com.torlavex.cm.ccm_client.CcmClient;
import com.torlavex.cm.ccm_client.actions.HelpTopicsAction;
import com.torlavex.cm.ccm_client.actions.UnknownActionException;
import com.torlavex.cm.ccm_client.components.ClientObject;
import com.torlavex.cm.ccm_client.components.ClientProcessRule;
import com.torlavex.cm.ccm_client.components.ClientTask;
import com.torlavex.cm.ccm_client.components.ClientVersionedObject;
import com.torlavex.cm.ccm_client.components.ModalWhenNecessaryDialog;
import com.torlavex.cm.ccm_client.components.StatusLine;
import com.torlavex.cm.ccm_client.panes.CcmPane;
import com.torlavex.cm.ccm_client.panes.WorkPane;
import com.torlavex.cm.ccm_client.util.CcmActionSet;
import com.torlavex.cm.ccm_client.util.ErrorSupport;
import com.torlavex.cm.ccm_client.util.GuiTools;
import com.torlavex.cm.ccm_client.util.cache.ClientObjectCache;
import com.torlavex.cm.ccm_client.util.indicators.AbstractBusyIndicator;
import com.torlavex.cm.ccm_client.util.indicators.BusyIndicator;
import com.torlavex.cm.ccm_client.util.listeners.WeakReferenceEventListenerSupport;
import com.torlavex.cm.ccm_client.util.threadpool.CcmSwingWorker;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.objectapi.ControlledObject;
import com.torlavex.cm.objectapi.update.ProcessRule;
import com.torlavex.cm.util.Cleanable;
import com.torlavex.cm.util.EmptyRunnable;
import com.torlavex.cm.util.WindowUtilities;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.io.Serializable;
import java.util.EventListener;
import java.util.EventObject;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ActionMap;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.border.EmptyBorder;

/**
 * This is the base for create dialogs. A subclass builds its controls in buildCreatePanel and must
 * call buildMainPanel before showDialog. performCreate runs on a worker thread, and a non-null
 * result closes the dialog.
 */
@Version("%full_filespec: InteractiveCreator.java,BJ#77:java:UJ#1 %")
public abstract class InteractiveCreator implements Serializable {
	/**
	 * These names are the keys shared by the input map and the action map in setKeyBindings, so
	 * both sides must use the same constants.
	 */
	private static final String OK_ACTION_NAME = "OK Action";
	private static final String CANCEL_ACTION_NAME = "Cancel Action";
		
    /** The dialog. */
    protected ModalWhenNecessaryDialog dialog;
    
    /** The busy indicator. */
    private final DialogBusyIndicator busyIndicator = new DialogBusyIndicator();
    
    /** A runnable to run when an object is created. */
    protected Runnable runOnCreate = EmptyRunnable.instance;
    
    /** The status line. */
    private final StatusLine statusLine = new StatusLine();
    
    /** The panel on which to put the status line and any other status lines. */
    private final JPanel statusPanel = new JPanel();
    
    /** The main component of the dialog that holds all the content. */
	private JComponent contentPanel;
    
    /** The default button. */
    private JButton defaultButton;
    
    /** Width user preference key. */
    private final String widthUserPreference;
    
    /** Height user preference key. */
    private final String heightUserPreference;
    
    /** The warning support. */
    private final ErrorSupport warningSupport;
    
    /** The help button topic. */
    private final String helpButtonTopic;
    
    /** Flag to show on work pane or not. */
    private boolean showOnWorkPane = true;
	
	/**
	 * Action for OK button.
	 */
	protected final Action okAction = new AbstractAction() {
		private static final long serialVersionUID = 1L;

		{
			putValue(Action.NAME, GuiTools.getLabel("OkButtonLabel"));
			// OK starts disabled. showDialogToUser sets it from shouldOKButtonBeEnabled.
			this.setEnabled(false);
		}
		public void actionPerformed(final ActionEvent e) {
			okActionPerformed();
		}
	};

	/**
	 * Action for Cancel button.
	 */
	protected final Action cancelAction = new AbstractAction() {
		private static final long serialVersionUID = 1L;

		{
			putValue(Action.NAME, GuiTools.getLabel("CancelButtonLabel"));
			this.setEnabled(true);
		}
		public void actionPerformed(final ActionEvent e) {
			cancelActionPerformed();
		}
	};
    
    /** The <code>WeakReferenceEventListenerSupport</code> for create events. */
    private final WeakReferenceEventListenerSupport createWRELS = new WeakReferenceEventListenerSupport();

    /** The <code>WeakReferenceEventListenerSupport.EventHandler</code> for create events. */
    private final WeakReferenceEventListenerSupport.EventHandler createEventHandler = new WeakReferenceEventListenerSupport.EventHandler(
    		createWRELS) {
    	private static final long serialVersionUID = 1L;
    	
    	@Override
    	public void sendEvent(final EventListener wrels, final EventObject event) {
    		// Other event types are ignored. The listener cast holds because createWRELS only gets
    		// listeners through addInteractiveCreatorListener.
    		if(event instanceof InteractiveCreatorEvent == false) {
    			return;
    		}
    		InteractiveCreatorEvent createEvent = (InteractiveCreatorEvent)event;
    		((InteractiveCreatorListener)wrels).created(createEvent.getCreatedObject());
    	}
    };
	
	/**
	 * Constructor for <code>InteractiveCreator</code>.
	 * 
	 * @param widthPreference    The key to use for remembering dialog width.
	 * @param heightPreference   The key to use for remembering dialog height.
     * @param errorSupport       The <code>ErrorSupport</code> object to use for reporting warnings and errors.
	 */
	public InteractiveCreator(final String widthPreference, final String heightPreference, final ErrorSupport errorSupport) {
	    // An empty help topic means no Help button is added (see the length check in
	    // buildBottomPanel).
	    this(widthPreference, heightPreference, errorSupport, "");
	}
	
    /**
     * Constructor for <code>InteractiveCreator</code>.
     * 
     * @param widthPreference  The key to use for remembering dialog width.
     * @param heightPreference The key to use for remembering dialog height.
     * @param errorSupport     The <code>ErrorSupport</code> object to use for reporting warnings and errors.
     * @param helpTopic        The help topic to save on the dialog. Only applies when a dialog is used.
     */
    public InteractiveCreator(final String widthPreference, final String heightPreference,
            final ErrorSupport errorSupport, final String helpTopic) {
        // Creators must be constructed on the event dispatch thread.
        GuiTools.assertEventDispatchThread();
        widthUserPreference = widthPreference;
        heightUserPreference = heightPreference;
        warningSupport = errorSupport;
        // A topic that is only whitespace counts as none. A null topic throws here.
        helpButtonTopic = helpTopic.trim();

        // The ErrorSupport may be null. In that case nothing is forwarded to the status line.
        if(getWarningSupport() != null) {
            errorSupport.addErrorListener(statusLine);
        }

	}

    /**
     * Build the main panel to show.
     * <p>
     * This method is final. Subclasses must implement <code>buildCreatePanel()</code> instead.
     * </p>
     */
	protected final void buildMainPanel() {
		GuiTools.assertEventDispatchThread();

    	// contentPanel must be assigned before buildBottomPanel runs, because that method
    	// registers F1 on contentPanel's maps.
    	contentPanel = new JPanel(new BorderLayout());
		contentPanel.add(buildCreatePanel(), BorderLayout.CENTER);
		contentPanel.add(buildBottomPanel(), BorderLayout.SOUTH);
		
		setKeyBindings();
	}
	
	/**
	 * Get the main component of this dialog. <code>buildMainPanel</code> must first be called. If it is not, then
	 * this method returns null.
	 * 
	 * @return the main component of this dialog or null if not set yet.
	 */
	protected Component getContentPanel() {
		return contentPanel;
	}
	
    /**
     * Cleanup all the existing object listeners. Subclasses should override this method to cleanup any
     * property change listeners and weak reference listeners they have added.
     */
    protected void cleanupObjectListeners() {
        // This removes the listener added in the constructor. Overrides should call this so the
        // status line is detached.
        if(getWarningSupport() != null) {
            getWarningSupport().removeErrorListener(statusLine);
        }
    }
    
    /**
     * Get a <code>CCMPane</code> that shows a selection list. This is for creators that use such a list. The returned
     * pane only reports to this creator's status line. Subclasses that use a selection list should override this method.
     * 
     * @param rows The number of rows to use in the list.
     * @return The <code>CCMPane</code> for a selection list.
     */
    protected CcmPane getSelectionPane(final int rows) {
        // The pane ignores focus requests and reports to this creator's status line, not its own.
        return new CcmPane(String.valueOf(999)) {
            private static final long serialVersionUID = 1L;

            @Override
            public void setFocus() {}

            @Override
            public StatusLine getStatusLine() {
                return statusLine;
            }
        };
    }
	
	/**
	 * Set key bindings.
	 */
	private void setKeyBindings() {
		GuiTools.assertEventDispatchThread();
		
		InputMap inputMap = contentPanel.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
		// Parent maps let keys not bound here fall back to the shared bindings.
		inputMap.setParent(GuiTools.getInputMap());
		
		// enter is same as OK button.
		inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), OK_ACTION_NAME);

		// esc is same as cancel button.
		inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), CANCEL_ACTION_NAME);
		
	    // Ctrl+Enter triggers the same OK action as plain Enter.
	    inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, InputEvent.CTRL_MASK), OK_ACTION_NAME);

		ActionMap actionMap = contentPanel.getActionMap();
		actionMap.setParent(GuiTools.getActionMap());
		
		// The keys use the same action objects as the buttons, so a disabled OK also ignores Enter
		// and Ctrl+Enter.
		actionMap.put(OK_ACTION_NAME, okAction);
		actionMap.put(CANCEL_ACTION_NAME, cancelAction);
	}
	
	private void okActionPerformed() {
		actionOKButton();
	}
	
	private void cancelActionPerformed() {
        // Disposing closes the window, which runs the cleanup listener registered in
        // showDialogToUser. dialog must already exist.
        dialog.getWindow().dispose();
	}
	
	/**
	 * Show the create dialog. <br>
	 * Subclasses should pass a Runnable to this method, which will be run when create succeeded.
	 * 
	 * @param windowToCenterOn The Window to center this dialog on.
	 * @param title            The title logical title to use for the created dialog.
	 * @param runOnCreate      The runnable to run on a successful create. Can be <code>null</code>.
	 */
	protected final void showDialog(final Component windowToCenterOn, final String title, final Runnable runOnCreate) {
	    // A null runnable is replaced so updateInterface can call run without a null check.
	    this.runOnCreate = (runOnCreate != null) ? runOnCreate : EmptyRunnable.instance;
	    
	    showDialogToUser(windowToCenterOn, title);
	}
	
	private void showDialogToUser(final Component windowToCenterOn, final String title) {
		// contentPanel must already be built by buildMainPanel. The two preference keys are used
		// to remember the dialog size.
		dialog = ModalWhenNecessaryDialog.createDialog(windowToCenterOn, contentPanel, title, 
				widthUserPreference, heightUserPreference);
		dialog.getWindow().addWindowListener(GuiTools.createCleanupOnCloseListener(
				new Cleanable() {
		                public void cleanup() {
		                    cleanupObjectListeners();
		                    WindowUtilities.deepCleanup(dialog.getWindow());
		                }
		            }));
		// OK was created disabled, so its state is worked out here before the dialog appears.
		okAction.setEnabled(shouldOKButtonBeEnabled());
		dialog.getRootPane().setDefaultButton(defaultButton);
		// This applies a busy state that was switched on before the dialog existed.
		busyIndicator.dialogSet();
		dialog.getWindow().setVisible(true);
	}
	
	/**
	 * Get this dialog.
	 * 
	 * @return This dialog.
	 */
	public final Window getDialog() {
		if (dialog != null) {
			return dialog.getWindow();
		}
		return null;
	}
    
    /**
     * Build the button panel.
     * 
     * @return The button panel.
     */
	private JPanel buildBottomPanel() {
        // There is one row with a 5 pixel gap. Because the row count is fixed, GridLayout adds a
        // third column when the Help button is added.
        JPanel grid = new JPanel(new GridLayout(1, 2, 5, 0));
        grid.setBorder(new EmptyBorder(5, 5, 5, 5));

        JButton button = new JButton(okAction);
        grid.add(button);
        // This is made the root pane's default button in showDialogToUser.
        defaultButton = button;

        button = new JButton(cancelAction);
        // Cancel is not default-capable, so focusing it does not make it the default.
        button.setDefaultCapable(false);
        grid.add(button);

        if(helpButtonTopic.length() > 0) {
            try {
                final JButton helpButton = (JButton)CcmActionSet.getAction(HelpTopicsAction.class)
                        .toWindowComponent(this);
                helpButton.setDefaultCapable(false);
                helpButton.putClientProperty("HelpTopic", helpButtonTopic);
                grid.add(helpButton);
                // The help topic string is the key in both maps. F1 clicks the Help button.
                contentPanel.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(
                        KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0), helpButtonTopic);
                contentPanel.getActionMap().put(helpButtonTopic, new AbstractAction() {
                    private static final long serialVersionUID = 1L;
                    {
                        this.setEnabled(true);
                    }
                    @Override
                    public void actionPerformed(final ActionEvent event) {
                        helpButton.doClick();
                    }
                });
            }
            catch(final UnknownActionException exception) {
                // If the help action is unknown, the error is reported and the dialog is built
                // without Help.
                statusLine.reportError(exception);
                CcmClient.getMessageManager().reportError(exception);
            }
        }
        JPanel panel = new JPanel(new BorderLayout());
        panel.add(grid, BorderLayout.EAST);
        statusPanel.setLayout(new BoxLayout(statusPanel, BoxLayout.X_AXIS));
        statusPanel.setBorder(BorderFactory.createEmptyBorder());
        statusPanel.add(statusLine);
		panel.add(statusPanel, BorderLayout.SOUTH);
		return panel;
	}
    
    /**
     * Add a component at the bottom of the GUI.
     * 
     * @param component The component to add to the bottom of the GUI.
     */
    protected final void addToStatusPanel(final Component component) {
        // A 5 pixel strut goes in front of each added component to separate it from the one
        // before.
        statusPanel.add(Box.createHorizontalStrut(5));
        statusPanel.add(component);
    }
	
	/**
	 * Get the <code>BusyIndicator</code> for this creator.
	 * 
	 * @return The <code>BusyIndicator</code> for this creator.
	 */
	public final BusyIndicator getBusyIndicator() {
		return busyIndicator;
	}
    
    /**
     * Get the warning support object.
     * 
     * @return The warning support object.
     */
    public final ErrorSupport getWarningSupport() {
    	return warningSupport;
    }
	
	/**
	 * Get the <code>StatusLine</code> for this creator.
	 * 
	 * @return The <code>StatusLine</code> for this creator.
	 */
	public StatusLine getStatusLine() {
		return statusLine;
	}
	
	/**
	 * Set the status line text.
	 * 
	 * @param text The text to show.
	 */
	protected final void setStatusLineText(final String text) {
		statusLine.setStatusLineText(text);
	}
	
	/**
	 * Create an <code>ErrorSupport</code> that redirects messages to the console and status line.
	 * 
	 * @return The <code>ErrorSupport</code> that redirects messages to the console and status line.
	 */
	protected final ErrorSupport getErrorSupport() {
		// Each call builds a new ErrorSupport. It sends to both the message manager and the status
		// line.
		ErrorSupport tempErrorSupport = new ErrorSupport();
		tempErrorSupport.addErrorListener(CcmClient.getMessageManager());
		tempErrorSupport.addErrorListener(getStatusLine());
		return tempErrorSupport;
	}
	
	/**
	 * Set whether the OK button should be enabled.
	 * <p>
	 * This method must be called on the event dispatch thread.
	 * </p>
	 * 
	 * @param enable true if the OK button should be enabled.
	 */
	protected final void setOkButtonEnabled(final boolean enable) {
	    okAction.setEnabled(enable);
	}
	
	/**
	 * Build the main panel which has the controls for creation.
	 * <p>
	 * This method must be called on the event dispatch thread.
	 * </p>
	 */
	protected abstract JPanel buildCreatePanel();
	
	/**
	 * Indicate whether the OK button should be enabled or disabled. Note that this only needs to return false if an operation
	 * is not in progress.
	 * <p>
	 * This method must be called on the event dispatch thread.
	 * </p>
	 * 
	 * @return true if the OK button should be enable, which is only applicable when an create operation is not in progress.
	 */
	protected abstract boolean shouldOKButtonBeEnabled();	
	
	/**
	 * Actually create the object and return it.
	 * <p>
	 * This method must be called on a worker thread.
	 * </p>
	 * 
	 * @return The new object or <code>null</code> if it could not be created.
	 * @throws CcmException if something goes wrong during create.
	 */
	protected abstract Object performCreate() throws CcmException;

	/**
	 * User clicked OK button.
	 * <p>
	 * This method is run on the Event Dispatch Thread. It delegates to <code>performCreate</code>, which is run on a worker thread.
	 * </p>
	 */
    protected void actionOKButton() {
	    // Both buttons are disabled at once, so a second OK or Enter while the create runs is
	    // ignored.
	    if(okAction.isEnabled()) {
	    	okAction.setEnabled(false);
	    	cancelAction.setEnabled(false);
	    	// The busy indicator is on while the worker runs. Turning it off also re-enables the
	    	// buttons.
	    	new CcmSwingWorker<Object>(getBusyIndicator(), getErrorSupport()) {
	    		@Override
	    		public Object doInBackground() throws CcmException {
	    			return performCreate();
	    		}
	    		@Override
	    		public void updateInterface(final Object objectFromBackgroundRun) {
	    		    // Buttons are restored even when nothing was created. A null result leaves the
	    		    // dialog open for another try.
	    		    okAction.setEnabled(shouldOKButtonBeEnabled());
	    			cancelAction.setEnabled(true);
	    			if(objectFromBackgroundRun != null) {
	    			    // Order: runOnCreate runs while the dialog is still there, then the dialog
	    			    // is disposed, then the object is shown on the work pane.
	    			    runOnCreate.run();
	                	
	                    dialog.getWindow().dispose();
	    				
	    				addToWorkPane(objectFromBackgroundRun);
	    			}
	    		}
	    	}.execute();
	    }
	}
    
    protected void addToWorkPane(Object objectFromBackgroundRun) {
        // setShowOnWorkPane(false) skips showing the created object.
        if (!showOnWorkPane) return;

        try {
            ClientObject clientObjectToBeShown = null;
            if (objectFromBackgroundRun instanceof ClientObject) {
                if (checkForClientObjectType((ClientObject) objectFromBackgroundRun)) {
                    clientObjectToBeShown = (ClientObject) objectFromBackgroundRun;
                }
            }
            // a hack for process rule, cause it's not a ClientObject
            else if (objectFromBackgroundRun instanceof ControlledObject &&
                    objectFromBackgroundRun instanceof ProcessRule) {
                ProcessRule processRule = (ProcessRule) objectFromBackgroundRun;
                clientObjectToBeShown = ClientObjectCache.getClientObject(ClientProcessRule.class, processRule);
            }
            
            if (clientObjectToBeShown != null) {
                ((WorkPane) CcmClient.getPaneManager().getPane(PaneManager.WORK_PANE)).showObject(
                        clientObjectToBeShown);
            }
        }
        catch(CcmException exc) {
            // A failure here only gets reported; the object has already been created.
            getWarningSupport().reportError(exc);

        }
    }


    /**
     * Check if the given object is not either a <code>ClientTask</code> or a <code>ClientVersionedObject</code>.
     * 
     * @param clientObjectToBeShown The Object to be checked.
     * 
     * @return <code>True</code> if the given object is not either a <code>ClientTask</code> or a <code>ClientVersionedObject</code>.
     */
    private boolean checkForClientObjectType(ClientObject clientObjectToBeShown) {
        
        // The result is true only when the object is neither a task nor a versioned object. Those
        // two types are not shown on the work pane.
        return !((clientObjectToBeShown instanceof ClientTask)  || (clientObjectToBeShown instanceof ClientVersionedObject) );
    }

	/**
	 * Get the <code>InteractiveCreator</code> create end <code>EventHandler</code>.
	 * 
	 * @return The <code>InteractiveCreator</code> create end <code>EventHandler</code>.
	 */
	public final WeakReferenceEventListenerSupport.EventHandler getCreateEventHandler() {
		return createEventHandler;
	}
	
	/**
	 * Add an <code>InteractiveCreatorListener</code> that will be notified when the create as ended.
	 * 
	 * @param listener The <code>InteractiveCreatorListener</code> to add.
	 */
	public final void addInteractiveCreatorListener(InteractiveCreatorListener listener) {
		createWRELS.addListener(listener);
	}

	/**
	 * Remove an <code>InteractiveCreatorListener</code> that will be notified when the create as ended.
	 * 
	 * @param listener The <code>InteractiveCreatorListener</code> to remove.
	 */
	public final void removeInteractiveCreatorListener(InteractiveCreatorListener listener) {
		createWRELS.removeListener(listener);
	}
	
	/**
	 * Brings the dialog for this item to the front.
	 */
	public final void bringToFront() {
	    // This is only valid after showDialog, because dialog is null until then.
	    dialog.getWindow().requestFocus();
	    dialog.getWindow().setVisible(true);
	}

	/**
     * <code>BusyIndicator</code> for this creator.
     */
    private class DialogBusyIndicator extends AbstractBusyIndicator {
    	/* Are we busy? */
        private boolean isBusy;
    
        /**
         * Called when the dialog is set, so a busy state set before the dialog existed is applied to it.
         */
        public void dialogSet() {
            // If the indicator was turned on before the dialog existed, the busy state is applied
            // now.
            if(isBusy) {
                updateBusyState();
            }
        }
    
    	/**
    	 * Update the busy state of the dialog.
    	 */
        private void updateBusyState() {
            // Before the dialog exists, the state is held only in isBusy.
            if(dialog != null) {
                dialog.setBusy(isBusy);
            }
        }
        
    	@Override
    	protected void turnIndicatorOff() {
    		isBusy = false;
    		updateBusyState();
    		// OK is re-checked and Cancel is re-enabled when work ends. Turning the indicator on
    		// leaves Cancel as it is.
    		setOkButtonEnabled(shouldOKButtonBeEnabled());
    		cancelAction.setEnabled(true);
    	}
    
    	@Override
    	protected void turnIndicatorOn() {
    		isBusy = true;
    		updateBusyState();
    		setOkButtonEnabled(false);
    	}
    }
	
	/**
	 * Event used for <code>InteractiveCreator</code> listeners.
	 */
	public static class InteractiveCreatorEvent extends EventObject {
        private static final long serialVersionUID = 1L;
        
		/** The created object. */
		private final Object createdObject;
		
		/**
		 * Constructor for <code>InteractiveCreatorEvent</code>.
		 * <p>
		 * One should always pass the <code>createdObject</code>, though it is likely the "source" will also be the <code>createdObject</code>.
		 * </p>
		 * 
		 * @param source        The object on which the Event occurred.
		 * @param createdObject The created object.
		 */
		public InteractiveCreatorEvent(final Object source, final Object createdObject) {
			super(source);
			this.createdObject = createdObject;
		}
		
		/**
		 * Get the created object.
		 * <p>
		 * This can be <code>null</code>, depending on the creator.
		 * </p>
		 * 
		 * @return The object that was created.
		 */
		public Object getCreatedObject() {
			return createdObject;
		}
	}
	
	/**
	 * Listener interface for the interactive creators.
	 */
	public interface InteractiveCreatorListener extends EventListener {
		/**
		 * Indicates that the creator is done creating the object.
		 * 
		 * @param newObject The object that was created or <code>null</code> if none was created.
		 */
		public void created(final Object newObject);
	}
	
	/**
	 * This class is a FocusListener that hides the combo box popup when focus is lost.
	 */
	public static class HideComboPopupFocusListener extends FocusAdapter implements Serializable {
		private static final long serialVersionUID = 1L;
		
		@Override
		public void focusLost(final FocusEvent e) {
			Component c = e.getComponent();
			// Focus loss on anything other than a combo box is ignored.
			if (c instanceof JComboBox) {
				((JComboBox)c).hidePopup();
			}
		}
	}
    
    /**
     * This must be set before a create finishes for it to affect addToWorkPane.
     */
    public void setShowOnWorkPane(boolean showOnWorkPane) {
        this.showOnWorkPane = showOnWorkPane;
    }
}
