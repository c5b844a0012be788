/*
 * Queries ProcessRule objects. Criteria are set through the setters inherited from QueryImpl, and
 * execute then passes this object, not just its string, to the controlled-object utilities of the
 * CmRootImpl singleton. The answer is converted to a List of ProcessRule.
 */
package com.torlavex.cm.internal.objectapi.query;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.internal.objectapi.ObjectWithAttributesListUtils;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.CmRootImpl;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.query.ProcessRuleQuery;
import com.torlavex.cm.objectapi.update.ProcessRule;

import java.util.Collection;
import java.util.List;

/*****************************************************************************
 * 
 * Description: Defines a controlled query for the ProcessRule object
 *
 *****************************************************************************/
@Version("%full_filespec: ProcessRuleQueryImpl.java,BJ#9:java:J#1 %")
public class ProcessRuleQueryImpl extends QueryImpl<ClientSessionContext, ProcessRule> implements ProcessRuleQuery {

    private static final long serialVersionUID = 1L;

    /**
     * Package-private; QueryUtilsImpl.getProcessRuleQuery supplies instances to callers in other
     * packages.
     */
    ProcessRuleQueryImpl()
    {
    }

    public List<ProcessRule> execute(ClientSessionContext cscx, Collection<String> extraAttrspec) 
        throws BusinessLogicException, ServerCommunicationException
    {
        // The session context and extraAttrspec go through unchanged. A BusinessLogicException or
        // ServerCommunicationException from the query call propagates to the caller.
        return ObjectWithAttributesListUtils.convertList(
                ((CmRootImpl)CmRootImpl.getInstance())
                    .controlledObjectUtils().query(cscx, this, extraAttrspec));
    }

    /**
     * Reports the element type of the list that execute returns.
     */
    public Class<ProcessRule> getReturnType()
    {
        return ProcessRule.class;
    }

}
