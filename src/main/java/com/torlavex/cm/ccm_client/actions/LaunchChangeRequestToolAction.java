/*
 * Opens the change request tool's home page. The action is enabled only when the context reports
 * the change server as enabled. Its construction creates the tool and fills the action name from a
 * preference. When fired, it looks up the home URL and opens it on a background worker, and errors
 * go to the message manager and the main status line.
 */
package com.torlavex.cm.ccm_client.actions;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.CcmClient;
import com.torlavex.cm.ccm_client.util.ErrorSupport;
import com.torlavex.cm.ccm_client.util.threadpool.TempCcmSwingWorker;
import com.torlavex.cm.ccm_client.util.tools.ChangeRequestTool;
import com.torlavex.cm.errorapi.CcmException;

import java.awt.event.ActionEvent;
import java.net.URL;
import java.text.MessageFormat;

/**
 * Launches the change request management tool.
 */
@Version("%full_filespec: LaunchChangeRequestToolAction.java,19:java:J#1 %")
public class LaunchChangeRequestToolAction extends CcmActionNoSelectionListeners {

	/** Required for serialization. */
	private static final long	serialVersionUID	= 1L;

    /**
     * Created only when the change server is enabled, so actionPerformed relies on the action
     * being disabled otherwise.
     */
    private transient ChangeRequestTool changeRequestTool;
    
	/** Initializes the action. */
	public LaunchChangeRequestToolAction()
    {
		super((CcmClient.getContext()).isChangeServerEnabled());
        if ((CcmClient.getContext()).isChangeServerEnabled())
        {
            changeRequestTool = new ChangeRequestTool();
        }
        // The current name is used as a MessageFormat pattern; a name such as "Launch {0}" has {0}
        // replaced by the "ccm.changerequesttool.name" preference.
        String currentName = (String)getValue(NAME);

        Object [] args = 
        {
            CcmClient.getPreference("ccm.changerequesttool.name")
        };
        MessageFormat formatter = new MessageFormat(currentName);
        putValue(NAME, formatter.format(args));
    }
    
	/**
	 * Executes an <tt>action</tt>.
	 * 
	 * @param actionEvent
	 *            An <tt>ActionEvent</tt> object describing the event.
	 */
	@Override
	public void actionPerformed(final ActionEvent actionEvent) {
        // A new ErrorSupport is built on each firing, so listeners do not build up across repeated
        // launches.
        errorSupport = new ErrorSupport();
        errorSupport.addErrorListener(CcmClient.getMessageManager());
        errorSupport.addErrorListener(CcmClient.getPaneManager().getStatusLine());
        new TempCcmSwingWorker<Void>(CcmClient.getPaneManager().getBusyIndicator())
        {

            @Override
            public Void doInBackground()
            {
                try
                {
                    // The URL lookup and browser launch run off the event thread; a CcmException
                    // from either is reported and the worker still returns null.
                    final URL homeUrl = CcmClient.getCrRoot().changeRequestUtils().getHomeUrl(CcmClient.getContext());
                    LaunchChangeRequestToolAction.this.changeRequestTool.openURL(homeUrl);
                }
                catch (final CcmException e)
                {
                    LaunchChangeRequestToolAction.this.errorSupport.reportError(e);
                }

                return null;
            }
            
        }.execute();
    }

    
}
