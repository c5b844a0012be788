/*
 * Declares a command that is set up with a force flag and a date and then run by execute, which
 * returns nothing. Each setter returns the command so the settings can be chained, and progress
 * and messages are reported through the broadcaster interfaces it extends.
 */
package com.torlavex.cm.objectapi.dcm.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.util.event.MessageBroadcaster;
import com.torlavex.cm.util.event.ProgressBroadcaster;

import java.util.Date;

/**
 * Mark Transfer Set and Database As Up To Date.
 *
 */

@Version("%full_filespec: MarkTransferSetAndDatabaseAsUpToDateCmd.java,J#2:java:UJ#1 %")
public interface MarkTransferSetAndDatabaseAsUpToDateCmd extends
        ProgressBroadcaster, MessageBroadcaster {

    MarkTransferSetAndDatabaseAsUpToDateCmd setForce(boolean force);

    MarkTransferSetAndDatabaseAsUpToDateCmd setDate(Date date);

    void execute() throws ServerCommunicationException,
            BusinessLogicException;

}
