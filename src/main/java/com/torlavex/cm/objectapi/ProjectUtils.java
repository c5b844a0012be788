package com.torlavex.cm.objectapi;

import com.torlavex.cm.objectapi.command.ProjectRefreshBaselineAndTasksCmd;
import com.torlavex.cm.objectapi.command.WorkAreaDbPathCmd;
import com.torlavex.cm.objectapi.command.WorkAreaPathFindCmd;
import com.torlavex.cm.objectapi.command.WorkAreaSnapshotCmd;
import com.torlavex.cm.util.TypeAndIgnoreEvaluator;
import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.objectapi.command.ProjectCreateCmd;
import com.torlavex.cm.objectapi.command.ProjectGetWorkAreaConflictsCmd;
import com.torlavex.cm.objectapi.command.ProjectMultipleCopyCmd;

import java.util.Collection;
import java.util.List;

/**
 *  Interface for project utility functions.
 */

@Version("%full_filespec: ProjectUtils.java,BJ#43:java:J#1 %")
public interface ProjectUtils
{
    /**
     *  Create a command object for creating one or more projects.
     *
     *  @param context Context that identifies connection to server.
     *  @return ProjectCreateCmd object initialized with the specified session context.
     *  @deprecated Replaced by {@link com.torlavex.cm.objectapi.ProjectUtils#getProjectCreateCmd(ClientSessionContext)}
     */
    @Deprecated
    ProjectCreateCmd getCreateProjectCmd( ClientSessionContext context );

    /**
     *  Create a command object for creating one or more projects.
     *
     *  @param context Context that identifies connection to server.
     *  @return ProjectCreateCmd object initialized with the specified session context.
     */
    ProjectCreateCmd getProjectCreateCmd( ClientSessionContext context );

    /**
     *  Create a command object for creating one or more projects using an existing project structure as a template.
     *
     *  @param context Context that identifies connection to server.
     *  @param projects List of project objects that serve as a template for the new project.
     *  @return ProjectMultipleCopyCmd object initialized with the specified session context and project list.
     */
    public ProjectMultipleCopyCmd getProjectMultipleCopyCmd( ClientSessionContext context, List<Project> projects );
    
    /**
     *  Retrieve all possible project states used in CM/Synergy.
     *
     *  You can use it to avoid hard coding state names in your scripts.
     *
     *  @param context Context that identifies connection to server.
     *  @return A list of states
     *  @throws BusinessLogicException
     *  @throws ServerCommunicationException
     */
    List<String> getAllProjectStates( ClientSessionContext context )
        throws BusinessLogicException, ServerCommunicationException;

    /**
     *  Execute a CM query to return matching projects.
     *  <p/>
     *  The fields parameter can be used reduce the number and type of client-server round trips needed to fetch
     *  information about the projects. Fields specified in this collection will be efficiently pre-fetched and stored
     *  in the project objects.
     *
     *  @param context Context that identifies connection to server.
     *  @param whereClause CM query where clause.
     *  @param prefetchFields Fields to be pre-fetched and stored in the project objects to avoid additional retrieval round-trips.
     *  @return List of project objects
     *  @throws BusinessLogicException
     *  @throws ServerCommunicationException
     */
    List<Project> queryObjects( ClientSessionContext context, String whereClause, Collection<String> prefetchFields )
        throws BusinessLogicException, ServerCommunicationException;

    /**
     * Execute a CM query to return formatted output for matched projects.
     *  The format parameter can be used to specify the output format.
     *
     * @param context Context that identifies connection to server.
     * @param whereClause CM query where clause.
     * @param format display format string.
     * @return Formatted output of the matched projects
     * @throws BusinessLogicException
     * @throws ServerCommunicationException
     *  
     * @deprecated Replaced by {@link com.torlavex.cm.objectapi.ProjectUtils#getMatchingProjects(ClientSessionContext, String, Collection)}
     */
    @Deprecated
    String[] queryObjectsFormatted( ClientSessionContext context, String whereClause, String format )
            throws BusinessLogicException, ServerCommunicationException;

    /**
     *  Execute a CM query to return matching projects.
     *  <p/>
     *  The fields parameter can be used reduce the number and type of client-server round trips needed to fetch
     *  information about the projects. Fields specified in this collection will be efficiently pre-fetched and stored
     *  in the project objects.
     *
     *  @param context Context that identifies connection to server.
     *  @param whereClause CM query where clause.
     *  @param prefetchFields Fields to be pre-fetched and stored in the project objects to avoid additional retrieval round-trips.
     *  @return List of project objects
     *  @throws BusinessLogicException
     *  @throws ServerCommunicationException
     */
    List<Project> getMatchingProjects( ClientSessionContext context, String whereClause, Collection<String> prefetchFields )
        throws BusinessLogicException, ServerCommunicationException;

    /**
     *  Return a list of projects associated with a specific purpose as well as a specific type.
     *  You can also specify whether you want to include sub-projects.
     *
     * @param context Context which identifies user session
     * @param Purpose Purpose name associated projects to find
     * @param projecttype Type of project
     * @param includeSubprojects Boolean value which specifies if you want to include sub-projects
     * @param fields fields to prefetch
     * @return List of projects which are associated with the specified purpose
     * @throws BusinessLogicException
     * @throws ServerCommunicationException
     */
    List<Project> getProjectsForPurpose( ClientSessionContext context, String Purpose, String projecttype,
        boolean includeSubprojects, Collection<String> fields ) throws BusinessLogicException, ServerCommunicationException;

    /**
     * Construct a command that finds work area conflicts for a list of projects.
     *
     * @param context        Context that identifies connection to server.
     * @param projectList a list of projects
     * @return ProjectGetWorkAreaConflictsCmd object initialized with the list of projects
     */
    ProjectGetWorkAreaConflictsCmd getProjectGetWorkAreaConflictsCmd( ClientSessionContext context, List<? extends Project> projectList );    


    
    /**
     * Takes the same arguments as getWorkAreaPathFindCmd below and differs only in the command
     * type returned. parentProject is a list, and the wildcard lets callers pass a list of any
     * Project subtype. In turn, an implementation cannot add any element other than null to that
     * list. No checked exceptions are declared, so failures cannot surface from this call.
     */
    public WorkAreaDbPathCmd getWorkAreaDbPathCmd(
                   ClientSessionContext context, 
                   List<? extends Project> parentProject, String subDirectory);

    /**
     * Same parameters as getWorkAreaDbPathCmd above; the two are told apart only by name and
     * return type. No checked exceptions are declared here either.
     */
    public WorkAreaPathFindCmd getWorkAreaPathFindCmd(
                   ClientSessionContext context,
                   List<? extends Project> parentProject, String subDirectory);

    
    /**
     * Returns a WorkAreaSnapshotCmd for the given list of projects, to set
     * the source and target before creating the snapshot/s.
     * 
     * @param context
     * @param projectList
     * @return WorkAreaSnapshotCmd
     */
    public WorkAreaSnapshotCmd getWorkAreaSnapshotCmd(
            ClientSessionContext context, List<? extends Project> projectList);

    
	/**
	 * Returns a project refresh baseline and tasks command for the given list of projects to
	 * refresh the baseline and tasks for the given projects.
	 * 
	 * @param context
	 * @param projects
	 * @return the project refresh baseline and tasks command
	 */
	public ProjectRefreshBaselineAndTasksCmd getProjectRefreshBaselineAndTasksCmd(
	        ClientSessionContext context, List<? extends Project> projects);
}
