package com.torlavex.cm.crapi;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.command.Stoppable;
import com.torlavex.cm.util.event.MessageBroadcaster;
import com.torlavex.cm.util.event.ProgressBroadcaster;

/**
 * Command for renaming the CLM server associated with Problem and Work Item objects.
 */

@Version("%full_filespec: ChangeCLMServerRenameCmd.java,J#4:java:BJ#1 %")
public interface ChangeCLMServerRenameCmd extends ProgressBroadcaster, MessageBroadcaster, Stoppable {

    /**
     * Selects which object kinds execute renames. PROBLEM_AND_WORK_ITEM covers both kinds in one
     * run, so a caller does not need to set PROBLEM and WORK_ITEM in turn and call execute twice.
     */
    public enum ObjectTypeScope {
        PROBLEM, WORK_ITEM, PROBLEM_AND_WORK_ITEM
    }

    /**
     * @param value the kinds of objects to rename
     * @return this
     */
    public ChangeCLMServerRenameCmd setObjectTypeScope(ObjectTypeScope value);

    /**
     * @param value name identifying the CLM server
     * @return this
     */
    public ChangeCLMServerRenameCmd setRTCToolName(String value);

    /**
     * Renames Problems and work items with CLM Ids associated to this database
     * to the CLM server name set with {@link #setRTCToolName(String)}.
     */
    public boolean execute() throws BusinessLogicException, ServerCommunicationException;

}
