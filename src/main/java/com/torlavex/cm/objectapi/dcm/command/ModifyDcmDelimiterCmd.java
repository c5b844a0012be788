/*
 * Declares a command with no settings whose execute returns a DcmConvertStatus, so callers read
 * the outcome from that value while progress and messages flow through the broadcaster interfaces
 * it extends.
 */
package com.torlavex.cm.objectapi.dcm.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.dcm.DcmConvertStatus;
import com.torlavex.cm.util.event.MessageBroadcaster;
import com.torlavex.cm.util.event.ProgressBroadcaster;

/**
 * Modify DCM Delimiter.
 *
 */

@Version("%full_filespec: ModifyDcmDelimiterCmd.java,3:java:UJ#1 %")
public interface ModifyDcmDelimiterCmd extends
        ProgressBroadcaster, MessageBroadcaster {

	DcmConvertStatus execute() throws ServerCommunicationException,
            BusinessLogicException;
}
