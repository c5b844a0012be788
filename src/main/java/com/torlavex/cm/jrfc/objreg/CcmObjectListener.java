package com.torlavex.cm.jrfc.objreg;

import com.torlavex.cm.annotations.Version;

/**
 *
 * A simple interface to be implemented for an object registrar listener.
 *
 */
@Version("%full_filespec: CcmObjectListener.java,9:java:J#1 %")
public interface CcmObjectListener
{

	/**
	 * This method is called when an object has been modified on the server side.
	 * @param event The events that have occured.
	 */
	void reportObjectEvents(JEvent[] event);


}
