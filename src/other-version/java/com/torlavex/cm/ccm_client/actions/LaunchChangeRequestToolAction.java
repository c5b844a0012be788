/*
 * Provides an action that opens the change request tool's home page, with the tool's name in its
 * label. The constructor fills the name pattern with that tool name, and it creates the tool only
 * when the change server is enabled. actionPerformed then resolves the home URL and opens it on a
 * background worker.
 */
package com.torlavex.cm.ccm_client.actions;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.CcmClient;
import com.torlavex.cm.ccm_client.util.ErrorSupport;
import com.torlavex.cm.ccm_client.util.threadpool.CcmSwingWorker;
import com.torlavex.cm.ccm_client.util.tools.ChangeRequestTool;
import com.torlavex.cm.commons.StringUtils;
import com.torlavex.cm.errorapi.CcmException;

import java.awt.event.ActionEvent;
import java.net.URL;
import java.text.MessageFormat;

/**
 * This encapsulates the launching of the change request tool into an action.
 */
@Version("%full_filespec: LaunchChangeRequestToolAction.java,23:java:J#1 %")
public class LaunchChangeRequestToolAction extends CcmActionNoSelectionListeners
{
	// For Serializable
	private static final long serialVersionUID = 1L;

	/**
	 * Transient, so it is not serialized; it stays null when the change server is disabled.
	 */
	private transient ChangeRequestTool changeRequestTool;

	public LaunchChangeRequestToolAction()
	{
		// The superclass receives the change-server-enabled flag, and the same flag decides
		// whether the tool is created.
		super( CcmClient.getContext().isChangeServerEnabled());
		if ( CcmClient.getContext().isChangeServerEnabled()) {
			changeRequestTool = new ChangeRequestTool();
		}

		// The existing name is used as a MessageFormat pattern; a pattern such as "Open {0}" with
		// tool name T becomes "Open T".
		final String oldText = (String)getValue( "Name");
		final Object[] changeToolArray = { getChangeToolName() };
		final MessageFormat mf = new MessageFormat( oldText);
		putValue( "Name", mf.format( changeToolArray));
	}

	private String getChangeToolName()
	{
		// Uses the context's display name unless it is blank or "cs"; those cases, and a
		// CcmException, fall back to the name preference.
		String retVal = null;
		try {
		    
			retVal = CcmClient.getContext().getDefaultCrToolDisplayName();
			if(!StringUtils.isNullOrBlank(retVal)){
			  if(!retVal.equals("cs")){
			    return retVal;
			  }
			  else{//cs here means the id is "cs"
			    return CcmClient.getPreference("ccm.changerequesttool.name");
			  }
			}
		} catch (final CcmException e) {
		 e.printStackTrace();
		}
		return CcmClient.getPreference("ccm.changerequesttool.name"); 
	}

	public void actionPerformed( final ActionEvent event)
	{
		// A new ErrorSupport is made on each call, sending errors to the message manager and the
		// status line.
		errorSupport = new ErrorSupport();
		errorSupport.addErrorListener( CcmClient.getMessageManager());
		errorSupport.addErrorListener( CcmClient.getPaneManager().getStatusLine());

		CcmSwingWorker worker = new CcmSwingWorker<Void>(
				CcmClient.getPaneManager().getBusyIndicator(), errorSupport)
		{
			public Void doInBackground()
			throws CcmException
			{
				// The URL lookup and the open both run on the worker, keeping them off the event
				// thread.
				URL changeLinkUrl = CcmClient.getCrRoot().changeRequestUtils().getHomeUrl( CcmClient.getContext());
				changeRequestTool.openURL( changeLinkUrl);
				return null;
			}
		};
		worker.execute();
	}
}
