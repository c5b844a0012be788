package com.torlavex.cm.objectapi;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.objectapi.command.ProjectCreateCmd;
import com.torlavex.cm.objectapi.command.ProjectGetWorkAreaConflictsCmd;
import com.torlavex.cm.objectapi.command.ProjectMultipleCopyCmd;
import com.torlavex.cm.objectapi.command.ProjectRefreshBaselineAndTasksCmd;
import com.torlavex.cm.objectapi.command.WorkAreaDbPathCmd;
import com.torlavex.cm.objectapi.command.WorkAreaPathFindCmd;
import com.torlavex.cm.objectapi.command.WorkAreaSnapshotCmd;
import com.torlavex.cm.util.TypeAndIgnoreEvaluator;

import java.util.Collection;
import java.util.List;

/**
 * A set of utility functions related to Project functionality.
 * 
 */
@Version("%full_filespec: ProjectUtils.java,53:java:J#1 %")
public interface ProjectUtils
{
    /**
     * Returns a project create command.
     * 
     * @deprecated
     */
    @Deprecated
    public ProjectCreateCmd getCreateProjectCmd(ClientSessionContext clientSession);
    
    /**
     * Returns a project create command.
     * 
     * @param clientSession
     * @return a project create command
     */
    public ProjectCreateCmd getProjectCreateCmd(ClientSessionContext clientSession);
    
    /**
     * Returns a copy command associated with the project.  This copy command
     * may also be used to copy subprojects from other parent projects.
     * 
     * @param ctx
     * @param projectList
     * @return a copy command
     */
    public ProjectMultipleCopyCmd getProjectMultipleCopyCmd(
                                      ClientSessionContext ctx,
                                      List<Project> projectList);
    
    /**
     * Returns the list of project states.
     * 
     * @param clientSession The current client session.
     * @return List containing the project states.
     * 
     * @throws BusinessLogicException 
     */
    public List<String> getAllProjectStates(ClientSessionContext clientSession) 
        throws BusinessLogicException, ServerCommunicationException;
    
    /**
     * Queries the server for projects that match the query and return attributes specified.
     * 
     * @param clientSession The current client session.
     * @param query the query to query by
     * @param attributeNames The field list to include.
     * @return list of matching projects
     * 
     * @throws BusinessLogicException if the query fails against the server.
     * @throws ServerCommunicationException if the query fails against the server.
     */
    public List<Project> queryObjects(ClientSessionContext clientSession, String query,
                               Collection<String> attributeNames)
        throws BusinessLogicException, ServerCommunicationException;

    /**
     * Queries the server for the query provided. (see {@link ProjectUtils#queryObjects(ClientSessionContext, String, Collection)})
     * 
     * @param clientSession The current client session.
     * @param query the query to query by
     * @param customFormat info about creating the list 
     * 
     * @return String[] of matching results
     * 
     * @deprecated
     * 
     * @throws BusinessLogicException if the query fails against the server.
     * @throws ServerCommunicationException if the query fails against the server.
     */
    @Deprecated
    public String[] queryObjectsFormatted(ClientSessionContext clientSession, String query,
                                String customFormat)
        throws BusinessLogicException, ServerCommunicationException;

    /**
     * Returns a list of projects that match the provided name
     * @param clientSession client session - not null
     * @param name - not null or empty
     * @param requested attributes
     * @return list of matching projects
     * @throws BusinessLogicException
     * @throws ServerCommunicationException 
     */
    public List<Project> getMatchingProjects(ClientSessionContext clientSession, String name,
                                             Collection<String> requested)
            throws BusinessLogicException, ServerCommunicationException;
    
    /**
     * Returns a list of projects matching the purpose and name provided.
     * 
     * @param clientSession client session, not null
     * @param purpose a valid purpose, not null
     * @param name the name of the project to match
     * @param checked_out true for checked_out or false, with which returned
     *                    values they match.
     * @param requested attributes
     * @return a list of matching projects
     * @throws BusinessLogicException
     * @throws ServerCommunicationException
     */
    public List<Project> getProjectsForPurpose(ClientSessionContext clientSession, 
                                               String purpose,
                                               String name,
                                               boolean checked_out,
                                               Collection<String> requested)
            throws BusinessLogicException, ServerCommunicationException;
    
    /**
     * Returns a get work area conflict command for the given projects.
     * 
     * @param context the client session
     * @param parentProject the projects to check
     * @param toTypeMap - map from extension to type or ignore
     * @return a get work area conflict command
     */
    public ProjectGetWorkAreaConflictsCmd getProjectGetWorkAreaConflictsCmd(
    		ClientSessionContext context,List<? extends Project> parentProject, 
    		TypeAndIgnoreEvaluator toTypeMap);
    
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
     * Returns a project create command to create a project members of a directory.
     * 
     * @param context the client session
     * @param dir the directory
     * @return a project create command that can be used to build Project objects from existing Directories
     * 
     * @see Directory
     * 
     */
    public ProjectCreateCmd getProjectCreateFromDirectoryCmd(
                    ClientSessionContext context, Directory dir);
    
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
