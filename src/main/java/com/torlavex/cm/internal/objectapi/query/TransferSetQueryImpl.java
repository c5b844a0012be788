/*
 * Queries TransferSet objects. The string and clauses inherited from QueryImpl travel inside this
 * object to controlledObjectUtils().query on the CmRootImpl singleton, and the returned list is
 * converted to a List of TransferSet.
 */
package com.torlavex.cm.internal.objectapi.query;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.internal.objectapi.ObjectWithAttributesListUtils;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.CmRootImpl;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.dcm.TransferSet;
import com.torlavex.cm.objectapi.query.TransferSetQuery;

import java.util.Collection;
import java.util.List;

@Version("%full_filespec: TransferSetQueryImpl.java,1:java:BJ#1 %")

public class TransferSetQueryImpl extends QueryImpl<ClientSessionContext, TransferSet> implements TransferSetQuery {
	
	private static final long serialVersionUID = 1L;

	/**
	 * Package-private, so other packages obtain instances from QueryUtilsImpl.getTransferSetQuery.
	 */
	TransferSetQueryImpl()
	{}

	public List<TransferSet> execute(ClientSessionContext cscx, Collection<String> extraAttrspec) 
        throws BusinessLogicException, ServerCommunicationException
    {
        // Exceptions from the query call propagate unchanged to the caller.
        return ObjectWithAttributesListUtils.convertList(
                ((CmRootImpl)CmRootImpl.getInstance())
                    .controlledObjectUtils().query(cscx, this, extraAttrspec));
    }
	

	public Class<TransferSet> getReturnType()
    {
        return TransferSet.class;
    }

}
