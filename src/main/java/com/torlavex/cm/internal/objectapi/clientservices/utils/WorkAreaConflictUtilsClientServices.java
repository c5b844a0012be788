/*
 * Supplies the WorkAreaConflictUtils implementation that builds a conflict-resolve command from
 * the session context, the conflict collection and the chosen strategy, returning a new
 * WorkAreaConflictResolveCmdImpl on each call.
 */
package com.torlavex.cm.internal.objectapi.clientservices.utils;

import com.torlavex.cm.internal.objectapi.WorkAreaConflictResolveCmdImpl;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.command.WorkAreaConflictResolutionStrategy;
import com.torlavex.cm.objectapi.command.WorkAreaConflictResolveCmd;
import com.torlavex.cm.objectapi.workarea.WorkAreaConflict;
import com.torlavex.cm.objectapi.workarea.WorkAreaConflictUtils;

import java.util.Collection;

public class WorkAreaConflictUtilsClientServices implements WorkAreaConflictUtils
{
    /**
     * Performs no checks of its own; a null or empty conflict collection reaches the command
     * constructor exactly as given.
     */
    public WorkAreaConflictResolveCmd getWorkAreaConflictResolveCmd(ClientSessionContext context, Collection<WorkAreaConflict> conflicts, WorkAreaConflictResolutionStrategy workAreaConflictResolutionStrategy)
    {
        return new WorkAreaConflictResolveCmdImpl(context, conflicts, workAreaConflictResolutionStrategy);
    }
}
