/*
 * Declares one callback, setServiceData, through which an implementer is handed an arbitrary data
 * object.
 */
package com.torlavex.cm.service;

import com.torlavex.cm.annotations.Version;

@Version("%full_filespec: ServiceDataReceiver.java,2:java:J#1 %")
public interface ServiceDataReceiver {
	void setServiceData(Object data);
}
