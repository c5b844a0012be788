/*
 * Queries Project objects. Callers fill in the string and clauses inherited from QueryImpl;
 * execute then hands this object to controlledObjectUtils().query on the CmRootImpl singleton and
 * converts the returned list to a List of Project.
 */
package com.torlavex.cm.internal.objectapi.query;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.internal.objectapi.ObjectWithAttributesListUtils;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.CmRootImpl;
import com.torlavex.cm.objectapi.Project;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.query.ProjectQuery;

import java.util.Collection;
import java.util.List;

/*****************************************************************************
 * 
 * Description: Defines a controlled query for the Project object
 *
 *****************************************************************************/
@Version("%full_filespec: ProjectQueryImpl.java,BJ#9:java:J#1 %")
public class ProjectQueryImpl extends QueryImpl<ClientSessionContext, Project> implements ProjectQuery {

    private static final long serialVersionUID = 1L;

    /**
     * Package-private; QueryUtilsImpl.getProjectQuery is how other packages obtain one.
     */
    ProjectQueryImpl()
    {
    }

    public List<Project> execute(ClientSessionContext cscx, Collection<String> extraAttrspec) 
        throws BusinessLogicException, ServerCommunicationException
    {
        // The cast requires the singleton to be a CmRootImpl. Exceptions from the query call
        // propagate unchanged.
        return ObjectWithAttributesListUtils.convertList(
                ((CmRootImpl)CmRootImpl.getInstance())
                    .controlledObjectUtils().query(cscx, this, extraAttrspec));
    }

    /**
     * Element type of the list that execute returns.
     */
    public Class<Project> getReturnType()
    {
        return Project.class;
    }

}
