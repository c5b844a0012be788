package com.torlavex.cm.ccm_client.components;

import com.torlavex.cm.annotations.Version;

/**
 * The QueryCallbackInterface provides two callback methods, which are called upon button presses in the query dialogs.
 * 
 * 
 */
@Version("%full_filespec: QueryCallbackInterface.java,4:java:J#1 %")
public interface QueryCallbackInterface {

	/**
	 * Called when the "OK" button is pressed.
	 */
	void queryCallback();

	/**
	 * Called when the "Cancel" button is pressed.
	 */
	void queryCancel();

}
