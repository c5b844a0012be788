/*
 * Extends the public DcmUtils contract with two overloads that take a target directory and a
 * FileReceiveService. With them, event summaries and messages are delivered to a client as copied
 * files instead of server-side paths, and each returns the destination name as a string.
 */
package com.torlavex.cm.internal.objectapi.dcm;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.dcm.DcmUtils;
import com.torlavex.cm.service.util.FileReceiveService;

@Version("%full_filespec: InternalDcmUtils.java,1:java:BJ#1 %")
public interface InternalDcmUtils extends DcmUtils {

	public String getEventSummary(ClientSessionContext session_p, String directory, FileReceiveService file_receiver_p, int internal_event_id_p)
	throws ServerCommunicationException, BusinessLogicException;


	public String getEventMessages(ClientSessionContext session_p, String directory, FileReceiveService file_receiver_p, int internal_event_id_p)
	throws ServerCommunicationException, BusinessLogicException;
}
