/*
 * Opens the engine host's "/admin" page in a browser on a pooled thread, so the event thread is
 * not blocked. A malformed URL or browser failure is only logged as a warning, while a
 * CcmException goes to errorSupport.
 */
package com.torlavex.cm.ccm_client.actions;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.CcmClient;
import com.torlavex.cm.ccm_client.util.threadpool.ThreadPool;
import com.torlavex.cm.ccm_client.util.tools.BrowserTool;
import com.torlavex.cm.errorapi.CcmException;

import java.awt.event.ActionEvent;
import java.io.IOException;
import java.net.URL;
import java.util.logging.Logger;

/**
 * An action that controls the access to the Synergy/CM Server
 * Administration web interface.
 */
@Version("%full_filespec: SynergyServerAdministrationAction.java,1:java:J#1 %")
public class SynergyServerAdministrationAction extends
	CcmActionNoSelectionListeners {

    /**
     * Created once in the constructor and reused for every launch; transient keeps it out of
     * serialized state.
     */
    private transient BrowserTool tool;

    /**
     * Constructs a SynergyServerAdministrationAction
     */
    public SynergyServerAdministrationAction() {
	super();
	this.tool = new BrowserTool();
    }

    @Override
    public void actionPerformed(ActionEvent e) {
	ThreadPool.instance().execute(new Runnable() {
	    @Override
	    public void run() {
		try {
		    URL url = new URL(CcmClient.getContext().getEngineHost()
			    + "/admin");
		    tool.openURL(url);
		}
		catch (IOException ioe) {
		    // MalformedURLException is an IOException, so a bad host string ends up here too.
		    Logger
			    .getLogger(
				    SynergyServerAdministrationAction.class
					    .getName()).warning(
				    ioe.getMessage());

		} catch (CcmException ce) {
		    errorSupport.reportError(ce);
		}
	    }
	});

    }

}
