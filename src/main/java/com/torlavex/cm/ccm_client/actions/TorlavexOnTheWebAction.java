/*
 * Opens the browser at the address stored under the COMPANY_HOME_URL system-info key, on a pool
 * thread so the event thread is not held. A missing or malformed entry is logged and reported as
 * an invalid entry in the system-info file. Other errors from the lookup or the browser are
 * reported as they are.
 */
package com.torlavex.cm.ccm_client.actions;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.util.CcmClientErrorDef;
import com.torlavex.cm.ccm_client.util.GuiTools;
import com.torlavex.cm.ccm_client.util.threadpool.ThreadPool;
import com.torlavex.cm.ccm_client.util.tools.BrowserTool;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.jrfc.utils.SystemInfo;

import java.awt.event.ActionEvent;
import java.io.IOException;
import java.net.URL;
import java.util.logging.Logger;

/**
 * Open the web browser with the company home URL.
 */
@Version( "%full_filespec: TorlavexOnTheWebAction.java,14:java:J#1 %")
public class TorlavexOnTheWebAction extends CcmActionNoSelectionListeners {

	public static final long serialVersionUID = 1L;

	/**
	 * One browser tool is shared by every click, and transient keeps it out of the action's
	 * serialized form.
	 */
	private transient BrowserTool tool = new BrowserTool();

	@Override
	public void actionPerformed(ActionEvent e) {
		ThreadPool.instance().execute(new Runnable() {

			public void run( ) {
				URL url;

				try {
					String urlString = SystemInfo.getValue("COMPANY_HOME_URL");
					// A null entry is treated like a malformed address, which also arrives as an
					// IOException.
					if (urlString == null) {
						throw new IOException();
					}
					url = new URL(urlString);
					tool.openURL(url);
				} catch (IOException ioe) {
					// Incomplete URL entry in the URL file:
					Logger.getLogger(TorlavexOnTheWebAction.class.getName()).warning(ioe.getMessage());
					// The key and file name fill the placeholders of the description and
					// recommendation texts.
					Object[] args = new Object[] {
						"COMPANY_HOME_URL", "system_info.txt"
					};
					CcmError ccme = new CcmError(CcmClientErrorDef.PREF_FILE_ENTRY_INVALID, new String[] {
						GuiTools.getNotification("PREF_FILE_ENTRY_INVALID_SYN")
					}, new String[] {
							GuiTools.getNotification("PREF_FILE_ENTRY_INVALID_DESC", args)
					}, new String[] {
							GuiTools.getNotification("PREF_FILE_ENTRY_INVALID_REC", args)
					});
					errorSupport.reportError(new CcmException(ccme));
				} catch (CcmException cce) {
					errorSupport.reportError(cce);
				}
			}
		});

	}
}
