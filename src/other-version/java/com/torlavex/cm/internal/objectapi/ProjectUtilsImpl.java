/*
 * Answers project queries for a client session by handing them to the server. It does this either
 * through AccentCaller remote calls in the "apiproj" module or through the query and
 * controlled-object utilities of the root factory. Result lists come back typed as Project,
 * through ObjectWithAttributesListUtils.convertList or directly from AccentCaller.
 * getMatchingProjects first tries to identify a single object and only searches more broadly when
 * nothing is identified.
 */
package com.torlavex.cm.internal.objectapi;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.jrfc.RFC_Argument;
import com.torlavex.cm.jrfc.types.Acc_Boolean;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.CmRootFactory;
import com.torlavex.cm.objectapi.Directory;
import com.torlavex.cm.objectapi.Project;
import com.torlavex.cm.objectapi.ProjectUtils;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.VersionedObject;
import com.torlavex.cm.objectapi.command.ProjectCreateCmd;
import com.torlavex.cm.objectapi.command.ProjectGetWorkAreaConflictsCmd;
import com.torlavex.cm.objectapi.command.ProjectMultipleCopyCmd;
import com.torlavex.cm.objectapi.command.ProjectRefreshBaselineAndTasksCmd;
import com.torlavex.cm.objectapi.command.WorkAreaDbPathCmd;
import com.torlavex.cm.objectapi.command.WorkAreaPathFindCmd;
import com.torlavex.cm.objectapi.command.WorkAreaSnapshotCmd;
import com.torlavex.cm.objectapi.query.ProjectQuery;
import com.torlavex.cm.util.Factories;
import com.torlavex.cm.util.TypeAndIgnoreEvaluator;

import java.util.Collection;
import java.util.Collections;
import java.util.List;

@Version(value = { "%full_filespec: ProjectUtilsImpl.java,73:java:J#1 %" })
public class ProjectUtilsImpl implements ProjectUtils{

    public List<String> getAllProjectStates(ClientSessionContext sessionContext) throws BusinessLogicException, ServerCommunicationException {
        // Takes no arguments and returns the server's list of project state names as plain
        // strings.
        return AccentCaller.returnStringList(sessionContext, "apiproj", "api_get_all_project_states", RFC_Argument.NO_ARGUMENTS);
    }

    // Base filter that limits any query to objects of type project; the tab characters are part of
    // the query text sent to the server.
    private static final String QUERY_FOR_PROJECT = "cvtype =\t'project'";

    private static String buildProjectQueryString(String query) {
        // An empty filter yields the base filter alone, while "status='x'" yields the base filter
        // + "\tand\t(status='x')". The parentheses stop an "or" inside the caller's filter from
        // escaping the project-type restriction.
        return "".equals(query) ? QUERY_FOR_PROJECT : QUERY_FOR_PROJECT + "\tand\t" + "(" + query + ")";
    }

    public List<Project> queryObjects(ClientSessionContext sessionContext, String query, Collection<String> returnAttributes) throws BusinessLogicException,
            ServerCommunicationException {
        // The query text is set unchanged. Unlike queryObjectsFormatted, it is not wrapped by
        // buildProjectQueryString.
        ProjectQuery pquery = CmRootFactory.getCmRoot().queryUtils().getProjectQuery();
        pquery.setQueryString(query);
        return ObjectWithAttributesListUtils.convertList(CmRootFactory.getCmRoot().controlledObjectUtils().query(sessionContext, pquery, returnAttributes));
    }

    @Deprecated
    public String[] queryObjectsFormatted(ClientSessionContext sessionContext, String filter, String fmt) throws BusinessLogicException, ServerCommunicationException {
        // The filter is wrapped with the project-type restriction before the formatted query. The
        // raw list is then copied into a String array of the same size.
        List res = CmRootFactory.getCmRoot().controlledObjectUtils().queryFormatted(sessionContext, buildProjectQueryString(filter), fmt);
        return (String[])res.toArray(new String[res.size()]);
    }

    public List<Project> getMatchingProjects(ClientSessionContext sessionContext, String id, Collection<String> returnAttributes) throws BusinessLogicException,
            ServerCommunicationException {
        // An exact identification wins when it yields an object with a nonzero id. Such an object
        // that is not a Project gives an empty list rather than falling through to the wider
        // search.
        VersionedObject vo = VersionedObjectUtilsImpl.identifyObject(sessionContext, id, returnAttributes);
        if (vo != null && vo.getObjectId() != 0) {
            return vo instanceof Project ? Collections.singletonList((Project)vo) : Factories.<Project> arrayList();
        }
        // Reached when identification finds nothing or an object id of 0; the match is restricted
        // to the type "project".
        return ObjectWithAttributesListUtils.convertList(VersionedObjectUtilsImpl.getMatchingObjects(sessionContext, id, "project",
                returnAttributes));
    }

    public List<Project> getProjectsForPurpose(ClientSessionContext sessionContext, String project_phase, String purpose, boolean deliver, Collection<String> returnAttributes)
            throws BusinessLogicException, ServerCommunicationException {
        // The same normalized attribute list is sent to the server and used to read the returned
        // objects, so requested and parsed attributes line up.
        List<String> modRet = AccentCaller.getNormalizedAttributesWithType(returnAttributes);
        // Remote argument order is phase, purpose, deliver flag, then attribute names; it must
        // match the server function's parameter list.
        return AccentCaller.returnControlledObjectsList(sessionContext,"apiproj","Api_getProjectsForPurpose",
        		new RFC_Argument[] {JrfcConverter.asAccString(project_phase), 
        							JrfcConverter.asAccString(purpose),Acc_Boolean.getBoolean(deliver),JrfcConverter.asAccStringArray(modRet)},null, modRet );
    }

    public ProjectCreateCmd getCreateProjectCmd(ClientSessionContext sessionContext) {
        throw new UnsupportedOperationException("ProjectUtilsImpl.getCreateProjectCmd not yet implemented");
    }

    public com.torlavex.cm.objectapi.command.ProjectCreateCmd getProjectCreateCmd(ClientSessionContext sessionContext) {
        throw new UnsupportedOperationException("ProjectUtilsImpl.getProjectCreateCmd not yet implemented");
    }

    public ProjectMultipleCopyCmd getProjectMultipleCopyCmd(ClientSessionContext sessionContext, List<Project> projects) {
        throw new UnsupportedOperationException("ProjectUtilsImpl.getProjectMultipleCopyCmd not yet implemented");
    }

    public ProjectGetWorkAreaConflictsCmd getProjectGetWorkAreaConflictsCmd(ClientSessionContext sessionContext, List<? extends Project> projects, TypeAndIgnoreEvaluator ignore) {
    	// TODO implement it
    	throw new UnsupportedOperationException();
	}

	public ProjectCreateCmd getProjectCreateFromDirectoryCmd(ClientSessionContext sessionContext, Directory sourceDir) {
        throw new UnsupportedOperationException("ProjectUtils.getProjectCreateFromDirectoryCmd not yet implemented");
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
