/*
 * Opens the property view of the release that belongs to a single selected release-specific
 * process rule or project grouping. actionPerformed starts a worker that captures the selection,
 * reads its release value in the background and, in done, resolves it to a ClientRelease and hands
 * it to ShowPropertiesAction, or reports an error when no release is set. Visibility comes from a
 * build-manager privilege combined with a user preference. It is re-evaluated when the client
 * fires "DevloperMenuChanged" and is applied to the last menu component this action built.
 */
package com.torlavex.cm.ccm_client.actions;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.CcmClient;
import com.torlavex.cm.ccm_client.components.ClientProcessRule;
import com.torlavex.cm.ccm_client.components.ClientProjectGrouping;
import com.torlavex.cm.ccm_client.components.ClientRelease;
import com.torlavex.cm.ccm_client.components.StatusLine;
import com.torlavex.cm.ccm_client.util.CcmActionSet;
import com.torlavex.cm.ccm_client.util.CcmClientErrorDef;
import com.torlavex.cm.ccm_client.util.CcmSelectionSet;
import com.torlavex.cm.ccm_client.util.ErrorSupport;
import com.torlavex.cm.ccm_client.util.GuiTools;
import com.torlavex.cm.ccm_client.util.exceptions.PaneDoesNotExistException;
import com.torlavex.cm.ccm_client.util.threadpool.TempCcmSwingWorker;
import com.torlavex.cm.commons.StringUtils;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.objectapi.access.UserPrivilege;

import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.util.Collections;

import javax.swing.JComponent;

@Version("%full_filespec: ShowReleasePropertiesAction.java,13:java:J#1 %")
public class ShowReleasePropertiesAction extends CcmAction {

	private static final long serialVersionUID = 1L;
    /**
     * The last component returned by toMenuComponent, kept so propertyChange can update its
     * visibility later; it stays null until a menu component has been built.
     */
    private JComponent component;
	
	public ShowReleasePropertiesAction() {
		super( false );
        // Registers with the client so the developer-menu event reaches propertyChange below.
        CcmClient.addPropertyChangeListener(this);         
	}

    @Override    
    public void propertyChange( PropertyChangeEvent event ) {
        if(event.getPropertyName().equals("DevloperMenuChanged")) {
            firePropertyChange("visible",true,true);
            if(component!=null) {
                component.setVisible(canBeShown());
            }            
        } else {
            super.propertyChange(event);
        }
    }    
	
	@Override
	public void actionPerformed(ActionEvent e) {
		// Each invocation gets its own ErrorSupport, so worker errors go to the message manager
		// and to the selection-set error listeners.
		ErrorSupport errorSupport = new ErrorSupport();
		errorSupport.addErrorListener( CcmClient.getMessageManager() );
		errorSupport.addSelectionSetErrorListeners();
		new ShowReleasePropertiesWorker(errorSupport).execute();
	}	

	@Override
	public boolean shouldBeEnabled() {
		boolean shouldBeEnabled = false;
		CcmSelectionSet ccmSelectionSet = CcmClient.getCcmSelectionSet();
		// Enabled only for exactly one selected object: a release-specific process rule or any
		// project grouping. An empty selection, two objects or a non-release-specific rule all
		// leave it disabled.
		if (ccmSelectionSet.size()==1) {
			Object selectedObject = ccmSelectionSet.iterator().next().getObject();
			if (selectedObject instanceof ClientProcessRule && ((ClientProcessRule)selectedObject).isReleaseSpecificRule()) shouldBeEnabled = true;
			else if (selectedObject instanceof ClientProjectGrouping) shouldBeEnabled = true;
            else shouldBeEnabled=false;
		}
		return shouldBeEnabled;
	}

    @Override
    public JComponent toMenuComponent() {
        // Stored so later developer-menu events can show or hide this same component.
        component = super.toMenuComponent();
        component.setVisible(canBeShown());
        return component;
    }
	
	private static class ShowReleasePropertiesWorker extends TempCcmSwingWorker<Object> {
		
		private final ErrorSupport threadErrorSupport;
		private final Object selectedObject;
		
		public ShowReleasePropertiesWorker(ErrorSupport errorSupport) {
			this.threadErrorSupport = errorSupport;
			try {
				// Runs on the calling thread before the worker is executed; a missing status pane
				// is reported but does not stop the worker.
				StatusLine.clearFromSelectionSet();
			} catch (PaneDoesNotExistException e) {
				threadErrorSupport.reportError(e);
			}
			// The selection is captured now because it may change before doInBackground runs. This
			// relies on at least one selected object, which shouldBeEnabled requires.
			selectedObject = CcmClient.getCcmSelectionSet().iterator().next().getObject();
		}
	

 	    @Override
 	    public String doInBackground() {
	    	// Starts empty, so an object of neither type yields a blank release that done reports
	    	// as missing.
	    	String release="";
	    	try {

	    		if (selectedObject instanceof ClientProcessRule) {
		    		release = ((ClientProcessRule)selectedObject).getRelease();
		    	} else if (selectedObject instanceof ClientProjectGrouping) {
		    		release = ((ClientProjectGrouping)selectedObject).getRelease();
		    	}
		    	} catch (CcmException e) {
					threadErrorSupport.reportError(e);
					// A failed lookup returns null, which done also treats as blank, so the
					// no-release error is reported as well.
					return null;
				}
	        return release;
	    }	
 	    
 	    @Override
 	    public void done() {
 	    	String release = (String)get();
 	    	try {
	 	    	// For a blank release the error names the object's display name; anything that is
	 	    	// not a project grouping is cast as a process rule.
	 	    	if (StringUtils.isNullOrBlank(release)) {
		    		CcmError rule;
		    		if (selectedObject instanceof ClientProjectGrouping) {
		    			rule = new CcmError(CcmClientErrorDef.NO_ASSOCIATED_RELEASE_FOR_PROJECTGROUPING,null,new String[] {((ClientProjectGrouping)this.selectedObject).getDisplayName()}, null);
		    		} else {
		    			rule = new CcmError(CcmClientErrorDef.NO_ASSOCIATED_RELEASE_FOR_PROCESSRULE,null,new String[] {((ClientProcessRule)this.selectedObject).getDisplayName()}, null);
		    		}
		    		throw new CcmException (rule);
		    	} 
		    	ClientRelease clientRelease = ClientRelease.getReleaseForReleaseValue(release);
		 	    // The resolved release is passed as a one-element collection so the generic
		 	    // properties action shows just that release.
		 	    CcmActionSet.getAction(ShowPropertiesAction.class).performAction(Collections.singleton(clientRelease));
 	    	}catch (CcmException e) {
 	    		threadErrorSupport.reportError(e);
 	    		return;
 	    	}
 	    }

	}

    @Override    
    public boolean shouldBeVisible() {
        return canBeShown();
    }
    
    @Override    
    public boolean canBeShown() {
        // GuiTools decides from the traditional build-manager privilege together with the
        // releases-explorer preference key; errors during the check go to this action's error
        // support.
        return GuiTools.getUserPermissionForPrivilegeAndPreferencekey(UserPrivilege.PRIVILEGE_TRADITIONAL_BUILD_MGR,"db.user.options.showreleasesexplorer", getErrorSupport());
    }    	

}
