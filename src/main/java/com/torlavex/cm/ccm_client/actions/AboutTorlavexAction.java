package com.torlavex.cm.ccm_client.actions;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.CcmClient;
import com.torlavex.cm.ccm_client.panes.AboutDialog;
import com.torlavex.cm.ccm_client.util.threadpool.CcmSwingWorker;
import com.torlavex.cm.client_util.CcmBranding;

import java.awt.event.ActionEvent;
import java.text.MessageFormat;
import java.util.MissingResourceException;

import javax.swing.Action;

/**
 * Opens an "about" dialog containing information about CM Synergy and the CCM client.
 * 
 */
@Version("%full_filespec: AboutTorlavexAction.java,UJ#29:java:UJ#1 %")
public class AboutTorlavexAction extends CcmActionNoSelectionListeners  {

	private static final long serialVersionUID = 1L;

	/**
	 * Constructor with no parameters
	 */
	public AboutTorlavexAction() {
		super(true);
        try {
            // The product name is passed to MessageFormat as the first argument. A missing key
            // leaves NAME unset and does not fail construction.
            putValue(Action.NAME, MessageFormat.format(resourceBundle.getString("Name"), CcmBranding.getProductName()));
        } catch (MissingResourceException e) {
            // Leave the value unset when the resource is missing.
        }
        try {
            putValue(Action.SHORT_DESCRIPTION, MessageFormat.format(resourceBundle.getString("ShortDescription"), CcmBranding.getProductName()));
        } catch (MissingResourceException e) {
            // Leave the value unset when the resource is missing.
        }
	}

	/* (non-Javadoc)
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
		new CcmSwingWorker<AboutDialog>(CcmClient.getPaneManager().getBusyIndicator()) {

			// The dialog is constructed in doInBackground. It is shown only in updateInterface,
			// which receives the instance built here.
			@Override public AboutDialog doInBackground() {
				return new AboutDialog(CcmClient.getPaneManager());
			}

			@Override public void updateInterface(AboutDialog dialog) {
				dialog.setVisible(true);
			}
		}.execute();
	}
}
