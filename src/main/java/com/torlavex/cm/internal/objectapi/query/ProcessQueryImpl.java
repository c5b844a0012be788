/*
 * Runs a query for Process objects: callers set the query string and clauses inherited from
 * QueryImpl, then execute sends the whole query object to the controlled-object utilities of the
 * CmRootImpl singleton. The answer comes back as a typed list.
 */
package com.torlavex.cm.internal.objectapi.query;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.internal.objectapi.ObjectWithAttributesListUtils;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.CmRootImpl;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.query.ProcessQuery;
import com.torlavex.cm.objectapi.update.Process;

import java.util.Collection;
import java.util.List;

/*****************************************************************************
 * 
 * Description: Defines a controlled query for the Process object
 *
 *****************************************************************************/
@Version("%full_filespec: ProcessQueryImpl.java,BJ#7:java:J#1 %")
public class ProcessQueryImpl extends QueryImpl<ClientSessionContext, Process> implements ProcessQuery {

    private static final long serialVersionUID = 1L;

    /**
     * Package-private, so code outside this package obtains instances through
     * QueryUtilsImpl.getProcessQuery.
     */
    ProcessQueryImpl()
    {
    }

    public List<Process> execute(ClientSessionContext cscx, Collection<String> extraAttrspec) 
        throws BusinessLogicException, ServerCommunicationException
    {
        // The cast assumes the singleton is a CmRootImpl. convertList turns the returned list into
        // the List of Process that the signature promises, and exceptions from the query call pass
        // straight to the caller.
        return ObjectWithAttributesListUtils.convertList(
                ((CmRootImpl)CmRootImpl.getInstance())
                    .controlledObjectUtils().query(cscx, this, extraAttrspec));
    }

    public Class<Process> getReturnType()
    {
        return Process.class;
    }

}
