/*
 * Runs a task query. Unlike most queries here, execute sends only the inherited query string, not
 * the query object, to taskUtils().queryTasks on the CmRootImpl singleton. The result is then
 * converted to a List of Task, and clauses set through setQueryClauses are not passed on.
 */
package com.torlavex.cm.internal.objectapi.query;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.internal.objectapi.ObjectWithAttributesListUtils;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.CmRootImpl;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.Task;
import com.torlavex.cm.objectapi.query.TaskQuery;

import java.util.Collection;
import java.util.List;

/*****************************************************************************
 * 
 * Description: Defines a controlled query for the Task object
 *
 *****************************************************************************/
@Version("%full_filespec: TaskQueryImpl.java,9:java:J#1 %")
public class TaskQueryImpl extends QueryImpl<ClientSessionContext, Task> implements TaskQuery
{

    private static final long serialVersionUID = 1L;

    /**
     * Package-private; QueryUtilsImpl.getTaskQuery supplies instances to other packages.
     */
    TaskQueryImpl()
    {
    }

    public List<Task> execute(ClientSessionContext cscx, Collection<String> extraAttrspec) 
        throws BusinessLogicException, ServerCommunicationException
    {
        // getQueryString is null unless setQueryString was called, and that value is passed on as
        // is.
        return ObjectWithAttributesListUtils.convertList(
                ((CmRootImpl)CmRootImpl.getInstance())
                    .taskUtils().queryTasks(cscx, getQueryString(), extraAttrspec));
    }

    public Class<Task> getReturnType()
    {
        return Task.class;
    }
}
