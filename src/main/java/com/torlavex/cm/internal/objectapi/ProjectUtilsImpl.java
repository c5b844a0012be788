/*
 * Implements the stateless ProjectUtils operations for projects. Each operation either calls
 * apiproj remote functions through AccentCaller or delegates to the shared controlled-object and
 * versioned-object utilities reached through CmRootImpl.getInstance(). Results that come back as
 * generic controlled objects are narrowed to Project lists with
 * ObjectWithAttributesListUtils.convertList. The formatted query path builds its own query text,
 * adding a project-type filter to the caller's condition.
 */
package com.torlavex.cm.internal.objectapi;

import com.torlavex.cm.objectapi.CmRootFactory;
import com.torlavex.cm.objectapi.Directory;
import com.torlavex.cm.objectapi.command.ProjectRefreshBaselineAndTasksCmd;
import com.torlavex.cm.objectapi.command.WorkAreaDbPathCmd;
import com.torlavex.cm.objectapi.command.WorkAreaPathFindCmd;
import com.torlavex.cm.objectapi.command.WorkAreaSnapshotCmd;
import com.torlavex.cm.util.TypeAndIgnoreEvaluator;
import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.jrfc.RFC_Argument;
import com.torlavex.cm.jrfc.types.Acc_Boolean;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.CmRootImpl;
import com.torlavex.cm.objectapi.Project;
import com.torlavex.cm.objectapi.ProjectUtils;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.VersionedObject;
import com.torlavex.cm.objectapi.command.ProjectCreateCmd;
import com.torlavex.cm.objectapi.command.ProjectGetWorkAreaConflictsCmd;
import com.torlavex.cm.objectapi.command.ProjectMultipleCopyCmd;
import com.torlavex.cm.objectapi.query.ProjectQuery;
import com.torlavex.cm.util.Factories;

import java.util.Collection;
import java.util.Collections;
import java.util.List;

@Version("%full_filespec: ProjectUtilsImpl.java,BJ#62:java:J#1 %")
public class ProjectUtilsImpl implements ProjectUtils {

    /**
     * This base condition limits results to objects whose cvtype is project. Tabs separate its
     * tokens, and buildProjectQueryString continues that style.
     */
    static final private String QUERY_FOR_PROJECT = "cvtype =\t'project'";

    /* (non-Javadoc)
     * @see com.torlavex.cm.objectapi.ProjectUtils#getAllProjectStates(com.torlavex.cm.objectapi.ClientSessionContext)
     */
    @Override
    public List<String> getAllProjectStates(final ClientSessionContext context) throws BusinessLogicException, ServerCommunicationException {
        // Takes no arguments and returns the server's list of state names unchanged.
        return AccentCaller.returnStringList(context, "apiproj", "api_get_all_project_states", RFC_Argument.NO_ARGUMENTS);
    }

    /**
     * Adds project filter to the condition.
     * 
     * @param condition
     * @return customized condition for project query
     */
    private static String buildProjectQueryString(final String condition) {
        // An empty condition yields the base filter alone. The condition status='x' yields the
        // base filter followed by tab, and, tab and (status='x'). The parentheses keep an or
        // inside the caller's condition from bypassing the project filter.
        return "".equals(condition) ? QUERY_FOR_PROJECT : QUERY_FOR_PROJECT + "\tand\t(" + condition + ")";
    }

    @Override
    public List<Project> queryObjects(final ClientSessionContext context, final String condition, final Collection<String> attributes) throws BusinessLogicException,
            ServerCommunicationException {
        final ProjectQuery query = CmRootImpl.getInstance().queryUtils().getProjectQuery();
        // Unlike queryObjectsFormatted, this passes the caller's condition straight to the
        // ProjectQuery, without buildProjectQueryString.
        query.setQueryString(condition);
        
        // The generic controlled-object results are narrowed to a Project list here.
        return ObjectWithAttributesListUtils.convertList(CmRootImpl.getInstance().controlledObjectUtils().query(context, query, attributes));
    }

    @Override
    @Deprecated
    public String[] queryObjectsFormatted(final ClientSessionContext context, final String queryString, final String attributeFormat) throws BusinessLogicException,
            ServerCommunicationException {
        // The condition is wrapped with the project filter before being sent with the caller's
        // attribute format.
        final List<?> result = CmRootImpl.getInstance().controlledObjectUtils().queryFormatted(context, buildProjectQueryString(queryString), attributeFormat);
        // The result list is copied into a String array sized to match it.
        return result.toArray(new String[result.size()]);
    }

    @Override
    public List<Project> getMatchingProjects(final ClientSessionContext context, final String objectSpec, final Collection<String> attributes) throws BusinessLogicException,
            ServerCommunicationException {
        // First tries to resolve the spec to one exact object. Only a non-null result with a
        // non-zero object id counts as identified.
        VersionedObject identity = VersionedObjectUtilsImpl.identifyObject(context, objectSpec, attributes);
        if (identity != null && identity.getObjectId() != 0) {
            // An identified project is returned as a one-element list, while an identified object
            // of any other type yields no project.
            if (identity instanceof Project) {
                return Collections.singletonList((Project) identity);
            } else {
                return Factories.arrayList();
            }
        } else {
            // When nothing is identified, the spec is matched as a pattern restricted to the
            // project type, and the matches are converted to Projects.
            return ObjectWithAttributesListUtils.convertList(VersionedObjectUtilsImpl.getMatchingObjects(context, objectSpec, "project", attributes));
        }
    }

    @Override
    public List<Project> getProjectsForPurpose(final ClientSessionContext context, final String purposeName, final String modifiedRevisionId, final boolean objectType,
            Collection<String> attributes) throws BusinessLogicException, ServerCommunicationException {
        // The same normalized attribute list is sent to the server and also passed on to decode
        // the returned objects' attribute values.
        List<String> attributeValuesWithType = AccentCaller.getNormalizedAttributesWithType(attributes);

        // The order is positional: purpose name, modified revision id, the objectType flag, and
        // the normalized attributes.
        final RFC_Argument arguments[] =
        { JrfcConverter.asAccString(purposeName), JrfcConverter.asAccString(modifiedRevisionId), Acc_Boolean.getBoolean(objectType),
                JrfcConverter.asAccStringArray(attributeValuesWithType) };
        return AccentCaller.returnControlledObjectsList(context, "apiproj", "Api_getProjectsForPurpose", arguments, null, attributeValuesWithType);
    }

    @Override
    public ProjectCreateCmd getCreateProjectCmd(final ClientSessionContext context) {
        throw new UnsupportedOperationException("ProjectUtilsImpl.getCreateProjectCmd not yet implemented");
    }

    @Override
    public ProjectCreateCmd getProjectCreateCmd(final ClientSessionContext context) {
        throw new UnsupportedOperationException("ProjectUtilsImpl.getProjectCreateCmd not yet implemented");
    }

    @Override
    public ProjectMultipleCopyCmd getProjectMultipleCopyCmd(final ClientSessionContext context, List<Project> projectList) {
        throw new UnsupportedOperationException("ProjectUtilsImpl.getProjectMultipleCopyCmd not yet implemented");
    }

    @Override
	public ProjectGetWorkAreaConflictsCmd getProjectGetWorkAreaConflictsCmd(ClientSessionContext context, List<? extends Project> projectList) {
		throw new UnsupportedOperationException();
	}


	
	public WorkAreaDbPathCmd getWorkAreaDbPathCmd(ClientSessionContext sessionContext, List<? extends Project> projects, String oswork) {
		// TODO implement it
		throw new UnsupportedOperationException();
	}

	public WorkAreaPathFindCmd getWorkAreaPathFindCmd(ClientSessionContext sessionContext, List<? extends Project> projects, String oswork) {
		// TODO implement it
		throw new UnsupportedOperationException();
	}

	public WorkAreaSnapshotCmd getWorkAreaSnapshotCmd(ClientSessionContext sessionContext, List<? extends Project> projects) {
        throw new UnsupportedOperationException("ProjectUtils.getWorkAreaSnapshotCmd not yet implemented");
	}

	public ProjectRefreshBaselineAndTasksCmd getProjectRefreshBaselineAndTasksCmd(ClientSessionContext sessionContext, List<? extends Project> projects) {
        throw new UnsupportedOperationException("ProjectUtils.getProjectRefreshBaselineAndTasksCmd not yet implemented");
	}
}
