/*
 * Declares a command that collects task information for a project grouping: callers choose which
 * task categories and return attributes to include, then call execute for the result.
 */
package com.torlavex.cm.objectapi.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ProjectGrouping;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.util.event.MessageBroadcaster;

import java.util.Collection;

@Version("%full_filespec: ProjectGroupingGetTasksInfoCmd.java,2:java:BJ#1 %")
public interface ProjectGroupingGetTasksInfoCmd extends MessageBroadcaster, Stoppable
{
    /**
     * Each setter returns the command type, so options can be chained before execute.
     */
    public ProjectGroupingGetTasksInfoCmd setIncludeSavedTasks(boolean flag);
    public ProjectGroupingGetTasksInfoCmd setIncludeAddedTasks(boolean flag);
    public ProjectGroupingGetTasksInfoCmd setIncludeRemovedTasks(boolean flag);
    public ProjectGroupingGetTasksInfoCmd setIncludeTasksOnTopOfBaseline(boolean flag);

    public ProjectGroupingGetTasksInfoCmd setReturnAttributes(final Collection<String> returnAttrs);

    /**
     * Callers must handle both declared checked failures, business-logic and server-communication.
     */
    public ProjectGrouping.ProjectGroupingTasksInfo execute()  throws BusinessLogicException, ServerCommunicationException;

}
