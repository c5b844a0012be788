/*
 * Queries Release objects. Criteria set through the inherited QueryImpl setters travel inside this
 * object to controlledObjectUtils().query on the CmRootImpl singleton, and the answer is converted
 * to a List of Release. No constructor is declared, so the class can be created directly as well
 * as via QueryUtilsImpl.
 */
package com.torlavex.cm.internal.objectapi.query;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.internal.objectapi.ObjectWithAttributesListUtils;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.CmRootImpl;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.query.ReleaseQuery;
import com.torlavex.cm.objectapi.update.Release;

import java.util.Collection;
import java.util.List;

/*****************************************************************************
 * 
 * Description: Defines a controlled query for the Release object
 *
 *****************************************************************************/
@Version("%full_filespec: ReleaseQueryImpl.java,BJ#9:java:J#1 %")
public class ReleaseQueryImpl extends QueryImpl<ClientSessionContext, Release> 
    implements ReleaseQuery
{

    private static final long serialVersionUID = 1L;

    /**
     * The session context and extraAttrspec are forwarded unchanged, along with this query object.
     * Exceptions from the query call propagate to the caller.
     */
    public List<Release> execute(ClientSessionContext cscx, Collection<String> extraAttrspec) 
        throws BusinessLogicException, ServerCommunicationException
    {
        return ObjectWithAttributesListUtils.convertList(
                ((CmRootImpl)CmRootImpl.getInstance())
                    .controlledObjectUtils().query(cscx, this, extraAttrspec));
    }

    /**
     * Element type of the list that execute returns.
     */
    public Class<Release> getReturnType()
    {
        return Release.class;
    }

}
