package com.torlavex.cm.ccm_client.actions;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.CcmClient;
import com.torlavex.cm.ccm_client.components.ClientRelease;
import com.torlavex.cm.ccm_client.util.CcmSelectionSet;
import com.torlavex.cm.ccm_client.util.ErrorSupport;
import com.torlavex.cm.ccm_client.util.threadpool.CcmSwingWorker;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.resource.bundles.CcmActivityResourceBundle;

import java.awt.event.ActionEvent;
import java.text.MessageFormat;

import javax.swing.Action;
import javax.swing.JComponent;

/**
 * Activate a release.
 * 
 */
@Version("%full_filespec: ActivateAction.java,BJ#13:java:J#1 %")
public class ActivateAction extends CcmAction {
	
    private static final long serialVersionUID = 1L;

    public JComponent toMenuComponent() {
    	final JComponent rv = super.toMenuComponent();
    	// Visibility is fixed when the menu component is built. A failed privilege lookup is
    	// reported and hides the item.
    	rv.setVisible(hasPrivilegeToShow());
    	return rv;
    }

    /**
     * Return if we have the privilege to activate
     * @return true or false
     */
    private boolean hasPrivilegeToShow() {
        try {
            return CcmClient.hasBuildManagerPrivilege();
        } catch (CcmException e) {
        	errorSupport.reportError(e);
        	return false;
		}
    }
    
	/**
	 * Use the first selected release. Must be modifiable.
	 */
	public boolean shouldBeEnabled() {
		boolean rv = false;
		String title = "";
		
		CcmSelectionSet selSet = CcmClient.getCcmSelectionSet();
		
		// Determine the correct label for when nothing's selected
		if (selSet.isEmpty()) {
			// No releases to active / inactivate
	    	title = resourceBundle.getString("NameActivateInActivateRelease");
	    	// With nothing selected the label shows the combined activate/inactivate wording, and
	    	// the action stays disabled.
	    	putValue(Action.NAME, title);
	    	putValue("MENU_TEXT", title);
		}

		// With more than one selection the label is left as it was and the action is disabled.
		if (selSet.size() == 1) {
			// Only a single ClientRelease can enable the action; any other object leaves rv false.
			Object o = selSet.toArray()[0].getObject();
			
			if (o instanceof ClientRelease) {
				ClientRelease rel = (ClientRelease) o;
				try {
					// If the release is already active, then this actions
					// purpose changes to make the release inactive.
					if (rel.isActive()) {
                        title = resourceBundle.getString("NameInActivateRelease");
                        putValue(Action.NAME, title);
                        putValue("MENU_TEXT", title);
					} else {
						// Purpose is to make the release active
				    	title = resourceBundle.getString("NameActivateRelease");
				    	putValue("MENU_TEXT", title);
				    	putValue(Action.NAME, title);
					}
					
					// Does the current user have modification privileges?
					if (rel.isModifiable()) {
						// The label already reflects the active state, even when the release is
						// not modifiable and the action stays disabled.
						rv = true;
					}
				} catch (CcmException e) {
					// On error the action stays disabled, though the label may already have
					// changed.
					errorSupport.reportError(e);
				}
			}
		}
		return rv;
	}
	
	/**
	 * Make the release active or not, based on if it was active at the
	 * time the action was requested.
	 */
	public void actionPerformed(ActionEvent e) {
		
		CcmSelectionSet selSet = CcmClient.getCcmSelectionSet();
		// Anything selected?
		if (selSet.isEmpty()) {
			// The selection count is not checked again here; only the first element of the
			// selection set is used.
			return;
		}
		// Should be a release
		Object selected = selSet.toArray()[0].getObject();

		ErrorSupport threadErrorSupport = new ErrorSupport();
		threadErrorSupport.addErrorListener( CcmClient.getMessageManager() );
		threadErrorSupport.addSelectionSetErrorListeners();

		if (selected instanceof ClientRelease) {
			final ClientRelease selectedRelease = (ClientRelease) selected;
			new CcmSwingWorker<Void>(threadErrorSupport) {
			    private boolean isActivateMode;
			    
				@Override public Void doInBackground() throws CcmException {
					// Active state is read again in the background, so the operation follows the
					// release's current state, not the label.
					if (selectedRelease.isActive()) {
					    // Deactivate
						selectedRelease.inactivate();
						// The cache is updated only if inactivate returns without throwing.
						CcmClient.getDBCache().removeActiveRelease(selectedRelease.getReleaseName());
						isActivateMode = false;
					} else if (!selectedRelease.isActive()) {
					    // Activate
						selectedRelease.activate();
						CcmClient.getDBCache().addActiveRelease(selectedRelease.getReleaseName());
						// This flag chooses which activity message updateInterface reports.
						isActivateMode = true;
					}
					return null;
				}
				
				@Override public void updateInterface(Void result) {
				    String displayName = "";
				    try {
                        // If the display name cannot be fetched, the report uses an empty string
                        // in its place.
                        displayName = selectedRelease.getDisplayName();
                    }
                    catch (CcmException ex) {
                        threadErrorSupport.reportError(ex);
                    }
				    
					CcmClient.getActivitySupport().fireActivityReport(MessageFormat.format(CcmClient.getBundleManager()
							.getBundle(CcmActivityResourceBundle.class).getString(isActivateMode ?
							"ActivateRelease" : "InActivateRelease"), displayName), ActivateAction.this);
				}
			}.execute();
		}
	}
}
