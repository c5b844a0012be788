/*
 * Opens the selected change request's page. The action is offered only when the change server is
 * enabled and exactly one modifiable ClientChangeRequest is selected. When triggered, it builds
 * the request's show URL from the client context and hands it to a ChangeRequestTool on a
 * background worker. Failures are reported through an ErrorSupport wired to the message manager
 * and the selection-set listeners.
 */
package com.torlavex.cm.ccm_client.actions;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.CcmClient;
import com.torlavex.cm.ccm_client.components.ClientChangeRequest;
import com.torlavex.cm.ccm_client.util.CcmSelectionSet;
import com.torlavex.cm.ccm_client.util.ErrorSupport;
import com.torlavex.cm.ccm_client.util.threadpool.TempCcmSwingWorker;
import com.torlavex.cm.ccm_client.util.tools.ChangeRequestTool;
import com.torlavex.cm.errorapi.CcmException;

import java.awt.event.ActionEvent;
import java.net.URL;

@Version("%full_filespec: ResolveAction.java,J#13:java:UJ#1 %")
public class ResolveAction extends CcmAction{

	private static final long serialVersionUID = 1L;
	/**
	 * Created on first use by getChangeRequestTool and reused after that; transient, so it is not
	 * serialized with the action.
	 */
	private transient ChangeRequestTool changeRequestTool = null;
	  
	@Override
	public boolean isOperationalInOS() {
		return CcmClient.getContext().isChangeServerEnabled();
	}

	@Override
	public boolean shouldBeEnabled() {
		final CcmSelectionSet selection = CcmClient.getCcmSelectionSet();
		if (selection.size() != 1)
		   return false;
		final Object selectedObject = selection.iterator().next().getObject();
		return (CcmClient.getContext().isChangeServerEnabled()	
				    && (selectedObject instanceof ClientChangeRequest)
					&& ((ClientChangeRequest)selectedObject).isModifiable());
	}
    
	private ChangeRequestTool getChangeRequestTool() {
		if (changeRequestTool == null)
			changeRequestTool = new ChangeRequestTool();
		return changeRequestTool;
	}

	@Override
	public void actionPerformed(final ActionEvent event) {
		final CcmSelectionSet selection = CcmClient.getCcmSelectionSet();
		if (selection.isEmpty()) {
			return;
		}
		
		// A fresh ErrorSupport is built on every invocation, so listeners from earlier runs are
		// not carried over.
		errorSupport = new ErrorSupport();
		errorSupport.addErrorListener(CcmClient
				.getMessageManager());
		errorSupport
				.addSelectionSetErrorListeners();        
		
		
		// The cast relies on shouldBeEnabled having allowed only a single ClientChangeRequest
		// selection; any other selected type would fail here.
		final ClientChangeRequest clientChangeRequest = (ClientChangeRequest) selection
				.iterator().next().getObject();
		final TempCcmSwingWorker<Void> worker = new TempCcmSwingWorker<Void>() {
			@Override
			public Void doInBackground() {
		                try {
		                final URL url = clientChangeRequest.getChangeRequest().getShowChangeRequestUrl(CcmClient.getContext());                                
		                getChangeRequestTool().openURL(url);
		                } catch (CcmException e) {errorSupport.reportError(e); }
						return null;
			} 
		};
		worker.execute();
	}
}
