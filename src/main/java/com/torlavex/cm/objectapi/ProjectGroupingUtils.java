package com.torlavex.cm.objectapi;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.objectapi.helper.Attribute;
import com.torlavex.cm.objectapi.helper.Comparison;
import com.torlavex.cm.objectapi.update.Baseline;

import java.util.Collection;
import java.util.List;

/**
 *  Interface for project-grouping utility functions.
 */

@Version("%full_filespec: ProjectGroupingUtils.java,BJ#21:java:J#1 %")
public interface ProjectGroupingUtils {

    /**
     *  Get the different states a project-grouping can be in.
     *
     *  @param context Context that identifies connection to server.
     *  @return Collection of all possible states for a project-grouping
     *  @throws BusinessLogicException
     *  @throws ServerCommunicationException
     */
    List<String> getAllProjectGroupingStates(ClientSessionContext context)
            throws BusinessLogicException, ServerCommunicationException;

    /**
     * Reads the include-required-tasks flag through the given context. It declares
     * ServerCommunicationException like the query methods, so treat it as a call that can fail on
     * a lost connection, not as a local field read. It is a separate method from
     * isIncludeRequiredTasksDefault, so the current value and the default can differ.
     */
    boolean isIncludeRequiredTasks(ClientSessionContext context) throws BusinessLogicException,
            ServerCommunicationException;

    /**
     * Returns the default for the include-required-tasks flag, kept apart from the current value
     * that isIncludeRequiredTasks reports. Callers that offer a reset should read this method
     * rather than cache the current value. It is a server call and can throw either declared
     * exception.
     */
    boolean isIncludeRequiredTasksDefault(ClientSessionContext context) throws BusinessLogicException,
            ServerCommunicationException;

    /**
     * Returns the default for replacing subprojects. No current-value getter or setter for this
     * flag is declared here, only the default. It is read through the context and can throw either
     * declared exception.
     */
    boolean isReplaceSubprojectsDefault(ClientSessionContext context) throws BusinessLogicException,
            ServerCommunicationException;

    /**
     * Writes the include-required-tasks flag through the given context. It returns nothing, so
     * call isIncludeRequiredTasks to see the value afterwards. A BusinessLogicException or
     * ServerCommunicationException gives no guarantee about whether the value changed.
     */
    void setIncludeRequiredTasks(ClientSessionContext context, boolean include)
            throws BusinessLogicException, ServerCommunicationException;

    /**
     *  Execute a CM query to return matching project-groupings.
     *  <p/>
     *  The fields parameter can be used reduce the number and type of client-server round trips needed to fetch
     *  information about the project-groupings. Fields specified in this collection will be efficiently pre-fetched
     *  and stored in the project-grouping objects.
     *
     *  @param context Context that identifies connection to server.
     *  @param whereClause CM query where clause.
     *  @param prefetchFields Fields to be pre-fetched and stored in the project-grouping objects to avoid additional
     *                   retrieval round-trips.
     *  @return List of project-grouping objects
     *  @throws BusinessLogicException
     *  @throws ServerCommunicationException
     */
    List<ProjectGrouping> queryProjectGroupings(ClientSessionContext context, String whereClause,
                                                Collection<String> prefetchFields)
            throws BusinessLogicException, ServerCommunicationException;

    /**
     * Create a comparison between two project-groupings, using two-way compare mode. Information to be prefetched can be
     * specified with a field set parameter to reduce the number of server round trips needed.
     *
     * @param context   Context that identifies connection to server.
     * @param grouping  First project-grouping object to compare.
     * @param grouping2 Second project-grouping object to compare.
     * @param fields    Field set indicating which information should be prefetched.
     * @return Comparison object identifying additional information and parameters for comparison.
     * @throws BusinessLogicException
     * @throws ServerCommunicationException
     */
    Comparison<Task, Task> compareTasks(ClientSessionContext context, ProjectGrouping grouping,
            ProjectGrouping grouping2, Collection<String> fields)  throws BusinessLogicException, ServerCommunicationException;

    /**
     * Create a comparison between two project-groupings, using two-way compare mode. Information to be prefetched can be
     * specified with a field set parameter to reduce the number of server round trips needed.
     *
     * @param context       Context that identifies connection to server.
     * @param pg    First project-grouping object to compare.
     * @param pg2   Second project-grouping object to compare.
     * @param fields         Field set indicating which information should be prefetched.
     * @return Comparison object identifying additional information and parameters for comparison.
     * @throws BusinessLogicException
     * @throws ServerCommunicationException
     */
    Comparison<Project, Project> compareProjects( ClientSessionContext context, ProjectGrouping pg, ProjectGrouping pg2, Collection<String> fields )
            throws BusinessLogicException, ServerCommunicationException;

    /**
     * Create a comparison between a project-grouping and a baseline, using two-way compare mode. Information to be
     * prefetched can be specified with a field set parameter to reduce the number of server round trips needed.
     *
     * @param context Context that identifies connection to server.
     * @param pg      ProjectGrouping to compare.
     * @param bl      Baseline to compare.
     * @param fields  Field set indicating which information should be prefetched.
     * @return Comparison object identifying additional information and parameters for comparison.
     * @throws BusinessLogicException
     * @throws ServerCommunicationException
     */
    Comparison<Project, Project> compareProjects( ClientSessionContext context, ProjectGrouping pg, Baseline bl, Collection<String> fields )
            throws BusinessLogicException, ServerCommunicationException;

    /**
     * Create a comparison between two project-groupings, using two-way compare mode. Information to be prefetched can be
     * specified with a field set parameter to reduce the number of server round trips needed.
     *
     * @param context        Context that identifies connection to server.
     * @param pg    First project-grouping object to compare.
     * @param pg2   Second project-grouping object to compare.
     * @param fields         Field set indicating which information should be prefetched.
     * @return Comparison object identifying additional information and parameters for comparison.
     * @throws BusinessLogicException
     * @throws ServerCommunicationException
     */
    Comparison<Attribute, Attribute> compareAttributes( ClientSessionContext context, ProjectGrouping pg, ProjectGrouping pg2, Collection<String> fields )
            throws BusinessLogicException, ServerCommunicationException;
    
    /**
     * Create a comparison between a project-grouping and a baseline, using two-way compare mode. Information to be
     * prefetched can be specified with a field set parameter to reduce the number of server round trips needed.
     *
     * @param context Context that identifies connection to server.
     * @param pg      ProjectGrouping to compare.
     * @param bl      Baseline to compare.
     * @param fields  Field set indicating which information should be prefetched.
     * @return Comparison object identifying additional information and parameters for comparison.
     * @throws BusinessLogicException
     * @throws ServerCommunicationException
     */
    Comparison<Task, Task> compareTasks(ClientSessionContext context, ProjectGrouping pg, Baseline bl, Collection<String> fields) throws BusinessLogicException, ServerCommunicationException;

    /**
     * Create a comparison between a project-grouping and a baseline, using two-way compare mode. Information to be
     * prefetched can be specified with a field set parameter to reduce the number of server round trips needed.
     *
     * @param context Context that identifies connection to server.
     * @param pg      ProjectGrouping to compare.
     * @param bl      Baseline to compare.
     * @param fields  Field set indicating which information should be prefetched.
     * @return Comparison object identifying additional information and parameters for comparison.
     * @throws BusinessLogicException General Business Logic Exception
     * @throws ServerCommunicationException Connection error
     */
    Comparison<Attribute, Attribute> compareAttributes(ClientSessionContext context, ProjectGrouping pg,
            Baseline bl, Collection<String> fields) throws BusinessLogicException, ServerCommunicationException;
}
