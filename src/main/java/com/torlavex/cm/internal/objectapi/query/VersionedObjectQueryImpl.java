/*
 * Runs a versioned-object query by passing only the inherited query string and the extra attribute
 * names to versionedObjectUtils().queryObjects on the CmRootImpl singleton. The list is returned
 * as is, with no convertList step, because that call already yields a List of VersionedObject.
 */
package com.torlavex.cm.internal.objectapi.query;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.CmRootImpl;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.VersionedObject;
import com.torlavex.cm.objectapi.query.VersionedObjectQuery;

import java.util.Collection;
import java.util.List;

/*****************************************************************************
 * 
 * Description: Defines a versioned object query
 *
 *****************************************************************************/
@Version("%full_filespec: VersionedObjectQueryImpl.java,BJ#10:java:J#1 %")
public class VersionedObjectQueryImpl extends QueryImpl<ClientSessionContext, VersionedObject> 
    implements VersionedObjectQuery
{
    private static final long serialVersionUID = 1L;

    /**
     * Package-private; QueryUtilsImpl.getVersionedObjectQuery is how other packages get one.
     */
    VersionedObjectQueryImpl()
    {
    }

    public List<VersionedObject> execute(ClientSessionContext cscx, Collection<String> extraAttrspec) 
        throws BusinessLogicException, ServerCommunicationException
    {
        // Clauses set through setQueryClauses are not passed, and a query string that was never
        // set goes through as null.
        return ((CmRootImpl)CmRootImpl.getInstance())
                    .versionedObjectUtils()
                        .queryObjects(cscx, getQueryString(), extraAttrspec);
    }

    /**
     * Element type of the list that execute returns.
     */
    public Class<VersionedObject> getReturnType()
    {
        return VersionedObject.class;
    }
}
