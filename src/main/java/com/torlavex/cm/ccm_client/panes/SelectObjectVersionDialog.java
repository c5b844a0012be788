/*
 * Abstract chooser window that lists versions of an object and lets the user pick exactly one. The
 * constructor builds the panel once and wires its table view, OK and Cancel buttons to this object
 * as listener. showDialog wraps that panel in a new window, restores a saved location for
 * parentless windows, starts a background worker that fetches the versions from the subclass, and
 * shows the window. OK or a table action records the single selected row and sets returnValue to
 * 1, while Cancel or Escape leaves it at 0. Both dispose the window, whose close cleanup empties
 * the table and passes returnValue to any notifier.
 */
package com.torlavex.cm.ccm_client.panes;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.CcmClient;
import com.torlavex.cm.ccm_client.components.ChooseObjectView;
import com.torlavex.cm.ccm_client.components.ClientVersionedObject;
import com.torlavex.cm.ccm_client.components.SaveSizeDialog;
import com.torlavex.cm.ccm_client.components.SaveSizeFrame;
import com.torlavex.cm.ccm_client.components.StatusLine;
import com.torlavex.cm.ccm_client.remote.CompletionNotifier;
import com.torlavex.cm.ccm_client.util.CcmSelectionSet;
import com.torlavex.cm.ccm_client.util.ErrorSupport;
import com.torlavex.cm.ccm_client.util.GuiTools;
import com.torlavex.cm.ccm_client.util.indicators.BusyIndicator;
import com.torlavex.cm.ccm_client.util.threadpool.CcmSwingWorker;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.util.Cleanable;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.KeyEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.Serializable;
import java.rmi.RemoteException;
import java.util.Collection;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.RootPaneContainer;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

@Version(value = { "%full_filespec: SelectObjectVersionDialog.java,BJ#30.2.3:java:J#1 %" })
public abstract class SelectObjectVersionDialog implements PropertyChangeListener, ComponentListener, ActionListener, TableModelListener, Serializable {

	private static final long serialVersionUID = 1L;
	
	// Pixel gap used for the button grid spacing and the GridBag insets.
	private static final int COMPONENT_PAD = 5;
	private final Component contentPanel;
    private final StatusLine statusLine = new StatusLine();
    private final ErrorSupport errorSupport = new ErrorSupport();
    private ChooseObjectView<ClientVersionedObject> tablePanel;
    private final JPanel buttonPanel = new JPanel(new GridLayout(1, 0, COMPONENT_PAD, 0));
    private final JButton okButton = new JButton(GuiTools.getLabel("OkButtonLabel")); //$NON-NLS-1$
    private final JButton cancelButton = new JButton(GuiTools.getLabel("CancelButtonLabel")); //$NON-NLS-1$
    // Replaced on each showDialog call; the listeners and the Cancel action always act on the most
    // recent window.
    private Window dialog;
    // 0 = cancelled, 1 = a version was chosen
    private int returnValue = 0;
    // Set only by actionPerformed, so it stays null when the user cancels or never confirms a
    // single row.
    private ClientVersionedObject selectedVersion;
    // Null until showDialog runs, because it is the window itself cast to BusyIndicator.
    private BusyIndicator busyIndicator;
    
    // Shared by the Cancel button and the Escape key binding, so both close the window with a
    // result of 0.
    private final Action cancelButtonAction = new AbstractAction() {
        public void actionPerformed(ActionEvent e) {
            returnValue = 0;
            dialog.dispose();
        }
    };

    protected abstract String getWindowWidthKey();
    protected abstract String getWindowHeightKey();
    protected abstract String getWindowLocationXKey();
    protected abstract String getWindowLocationYKey();
    protected abstract ChooseObjectView<ClientVersionedObject> createChooseObjectView(ErrorSupport errorSupport);
    	
    // buildContentPanel calls the abstract createChooseObjectView while this constructor is still
    // running, so subclass implementations cannot rely on their own instance fields being
    // initialised yet. Errors are routed both to the status line and to the client message
    // manager.
    public SelectObjectVersionDialog(String labelText) {
        this.contentPanel = buildContentPanel(labelText);
        errorSupport.addErrorListener(statusLine);
        errorSupport.addErrorListener(CcmClient.getMessageManager());
    }

    public int showDialog(Frame parent, String title) {
        return showDialog(parent, title, null);
    }
    
    /**
     * Display in a frame without a parent
     * @param title
     * @param notifier
     */
    public void showDialog(String title, final CompletionNotifier notifier) {
        showDialog(null, title, notifier);
    }

    // A Frame or Dialog parent gets a child dialog owned by it; null, or any other component type,
    // gets a standalone frame. Both use the subclass keys for the remembered size.
    private Window makeDialog(Component parent, String title) {
    	if (parent instanceof Frame) {
    		return new SaveSizeDialog((Frame)parent, title, true, getWindowWidthKey(), getWindowHeightKey());
    	}
    	if (parent instanceof Dialog) {
    		return new SaveSizeDialog((Dialog)parent, title, true, getWindowWidthKey(), getWindowHeightKey());
    	}
    	return new SaveSizeFrame(title, getWindowWidthKey(), getWindowHeightKey()); 
    }
    
    /**
     * private shared implementation
     * 
     * @param parent
     * @param title
     * @param notifier
     * @return 1 if a version was chosen, otherwise 0
     */
    private int showDialog(Component parent, String title, final CompletionNotifier notifier) {
    	
        // The same contentPanel instance is reused on every call; adding it here detaches it from
        // any earlier window's panel.
        Container glassPane = new JPanel(); // holds the content and the status line
        glassPane.setLayout(new BorderLayout());
        glassPane.add(contentPanel, BorderLayout.CENTER);
        glassPane.add(statusLine, BorderLayout.SOUTH);
        
        // either a frame or dialog based on what is passed in
        dialog = makeDialog(parent, title);
        
        ((RootPaneContainer)dialog).getContentPane().add(glassPane);
        dialog.pack();
        
        // Requires that both window types returned by makeDialog implement BusyIndicator, or this
        // cast throws ClassCastException.
        busyIndicator = (BusyIndicator)dialog;
        
        // Cleanup runs when the window closes: the table is emptied and the notifier receives the
        // final returnValue, 0 or 1. This is the only way a parentless caller learns the result.
        dialog.addWindowListener(GuiTools.createCleanupOnCloseListener(new Cleanable() {
            public void cleanup() {
                if (tablePanel != null) {
                    tablePanel.removeTable();
                }
                if (notifier != null) {
                    try {
                        notifier.completed(returnValue);
                    } catch (RemoteException e) {
                        // ignored
                    }
                }
            }
        }));
  
        // Only parentless windows restore the position saved by componentMoved; a null location
        // keeps the default placement.
        if (parent == null) {
        	Point location = GuiTools.getValidatedLocation(getWindowLocationXKey(), getWindowLocationYKey());
        	if (location != null) {
        		dialog.setLocation(location);
        	}
        }

        // OK is disabled again on every show and is re-enabled only by propertyChange once the
        // selection is non-empty.
        okButton.setEnabled(false);
        ((RootPaneContainer)dialog).getRootPane().setDefaultButton(okButton);
        ((RootPaneContainer)dialog).getRootPane().registerKeyboardAction(cancelButtonAction, "Exit", //$NON-NLS-1$
                KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
        cancelButton.requestFocus();
        
        dialog.addComponentListener(this);
        
        // The worker is started before setVisible, so versions load while the window is being
        // shown.
        GetVersionsWorker versionsWorker = new GetVersionsWorker();
        versionsWorker.execute();

        dialog.setVisible(true);        
        // Read immediately after setVisible returns, so it is meaningful only if that call waited
        // for the window to close; otherwise it is still 0.
        return returnValue;
    }
    
    protected ErrorSupport getErrorSupport() {
		return errorSupport;
	}
    
    protected BusyIndicator getBusyIndicator() {
		return busyIndicator;
	}
    
    protected JPanel getButtonPanel() {
		return buttonPanel;
	}

    /**
     * ActionListener
     */
    public void actionPerformed(ActionEvent e) {
        // Triggered by the OK button and by the table view's own action. With zero or several rows
        // selected nothing happens and the window stays open, even though OK is enabled for any
        // non-empty selection.
        Collection<ClientVersionedObject> c = tablePanel.getSelectedObjects();
        if (c.size()==1) {
            @SuppressWarnings("unchecked")
            ClientVersionedObject version = c.iterator().next();
			this.selectedVersion = version;
            this.returnValue = 1;
            dialog.dispose();
        }
    }

    /**
     * @return the selected ClientVersionedObject (can be null)
     */
    public ClientVersionedObject getSelectedVersion() {
        return selectedVersion;
    }

    /**
     * PropertyChangeListener - detects selection events from tableview
     */
    public void propertyChange(PropertyChangeEvent evt) {
        // Only the "selection" property matters, and its source must be a CcmSelectionSet.
        if (evt.getPropertyName().equals("selection")) { //$NON-NLS-1$
            CcmSelectionSet sel = (CcmSelectionSet)evt.getSource();
            okButton.setEnabled(!sel.isEmpty());
        }
    }
    
    //
    // GUI creation stuff
    //
    
    private JPanel buildContentPanel(String labelText) {
		GridBagConstraints gbc = new GridBagConstraints();
        JPanel panel = new JPanel(new GridBagLayout());
        JLabel label = new JLabel(labelText);
        
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		gbc.insets = new Insets(COMPONENT_PAD, COMPONENT_PAD, COMPONENT_PAD, COMPONENT_PAD);
		gbc.anchor = GridBagConstraints.LINE_START;
		gbc.fill = GridBagConstraints.NONE;
        panel.add(label, gbc);
        
		gbc.insets = new Insets(0, COMPONENT_PAD, 0, COMPONENT_PAD);
		gbc.anchor = GridBagConstraints.CENTER;
		gbc.fill = GridBagConstraints.BOTH;
		gbc.weightx = 1.0;
		gbc.weighty = 1.0;
        
        // The view is created here so that GetVersionsWorker can later take its busy indicator.
        tablePanel = createChooseObjectView(errorSupport);
        tablePanel.getTable().getModel().addTableModelListener(this); 
        tablePanel.getCcmSelectionSet().addPropertyChangeListener(this);
        tablePanel.addActionListener(this);
        
        panel.add(tablePanel, gbc);
        
        okButton.setEnabled(false);
        okButton.addActionListener(this);
        buttonPanel.add(okButton);
        buttonPanel.add(cancelButton);
        cancelButton.addActionListener(cancelButtonAction);

		// The button row keeps its natural size and sits at the trailing edge, below the table,
		// which takes all extra space.
		gbc.insets = new Insets(COMPONENT_PAD, COMPONENT_PAD, COMPONENT_PAD, COMPONENT_PAD);
		gbc.anchor = GridBagConstraints.LINE_END;
		gbc.fill = GridBagConstraints.NONE;
		gbc.weightx = 0.0;
		gbc.weighty = 0.0;
        
        panel.add(buttonPanel, gbc);

        return panel;
    }
    
    /**
     * Subclass builds list of versions
     * 
     * @return the versions to display
     * @throws CcmException
     */
    protected abstract Collection<ClientVersionedObject> getVersions() throws CcmException;

    /**
     * Selects the first table row whose version matches the given object's version
     * 
     * @param object
     * @throws CcmException
     */
    protected void selectObject(ClientVersionedObject object) throws CcmException {
        // View row i is mapped to its model index before reading the version, but the selection is
        // made on the view row. For example, if sorting puts model row 2 at view row 0 and it
        // matches, row 0 is selected. Rows with a null version are skipped, a null target version
        // matches nothing, and only the first match is selected.
        if (object != null) {
            List<ClientVersionedObject> objects = tablePanel.getRowObjects();
            String thisVersion = object.getVersion();
            for (int i = 0; i < objects.size(); ++i) {
                String selectVersion = objects.get(tablePanel.getModelRowIndex(i)).getVersion();
                if (selectVersion != null && selectVersion.equals(thisVersion)) {
                    tablePanel.addRowSelection(i);
                    return;
                }
            }
        }
    }

    public void componentResized(ComponentEvent e) {
    	// no significance here
    }    
    
    /**
     * Method called when the dialog is moved.
     */
    public void componentMoved(ComponentEvent e) {
        // Saves the location as integer strings under the subclass keys on every move, for example
        // x=120.7 is stored as "120". Moves of other components are ignored.
        if (e.getSource() == dialog) {
            CcmClient.setPreference(getWindowLocationXKey(), 
                    Integer.toString((int)dialog.getLocation().getX()));
            CcmClient.setPreference(getWindowLocationYKey(), 
                    Integer.toString((int)dialog.getLocation().getY()));
        }
    }    

    public void componentShown(ComponentEvent e) {
    }

    public void componentHidden(ComponentEvent e) {
    }
    
    /**
     * Table listener
     */
    
    public void tableChanged(TableModelEvent evt) {
        // no action needed
    }
    
    
   /**
    * separate thread for bulk loading
    *
    */
   
   private class GetVersionsWorker extends CcmSwingWorker<Collection<ClientVersionedObject>> {

    	public GetVersionsWorker() {
    		// Shows busy state through the table view's indicator and reports loading failures
    		// through the shared errorSupport.
    		super(tablePanel.getBusyIndicator(), errorSupport);
    	}
    	
    	@Override()
		public Collection<ClientVersionedObject> doInBackground() throws CcmException {
			// Runs the subclass query off the event thread; a CcmException is left to the worker
			// base class to handle.
			return getVersions();
    	}
		
		@Override()
		public void updateInterface(Collection<ClientVersionedObject> versions) {
			tablePanel.displayObjects(versions);
			// With no versions, Enter activates Cancel, since OK can never become enabled.
			// Otherwise focus moves on from the table panel.
			if (versions.isEmpty()) {
		        ((RootPaneContainer)dialog).getRootPane().setDefaultButton(cancelButton); // default button
			} else {
				tablePanel.transferFocus();
			}
		}
    }

}
