/*
 * Extends ProjectGrouping with three operations that take a session context and a grouping
 * explicitly and declare both BusinessLogicException and ServerCommunicationException. The refresh
 * and its preview share the recurseSubGroups flag.
 */
package com.torlavex.cm.internal.objectapi;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.internal.objectapi.util.RemoteMessageListener;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.ProjectGrouping;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.helper.BaselineAndTasksPreview;

import java.util.Collection;

@Version("%full_filespec: InternalProjectGrouping.java,18:java:J#1 %")
public interface InternalProjectGrouping extends ProjectGrouping {
    /**
     * Reports through a RemoteMessageListener, which the preview does not take.
     */
    void refreshBaselineAndTasksInternal(ClientSessionContext ctx, ProjectGrouping group, boolean recurseSubGroups, RemoteMessageListener rml) throws BusinessLogicException,
            ServerCommunicationException;

    /**
     * Only the preview takes baseline and task criteria, and it returns a BaselineAndTasksPreview.
     */
    BaselineAndTasksPreview previewRefreshBaselineAndTasksInternal(ClientSessionContext ctx, ProjectGrouping group, boolean recurseSubGroups, Collection<String> baselineCriteria,
            Collection<String> taskCriteria) throws BusinessLogicException, ServerCommunicationException;

    void setAutoRefresh(ClientSessionContext ctx, ProjectGrouping project, boolean autoRefresh, RemoteMessageListener progressListener) throws BusinessLogicException,
            ServerCommunicationException;
}
