package com.torlavex.cm.internal.security;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.CmObject;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.helper.Attribute;

import java.util.Map;

/**
 * The result part of a SecurityRule.
 */
@Version("%full_filespec: SecurityRuleResult.java,BJ#17:java:J#1 %")
interface SecurityRuleResult 
{

   /**
    * Evaluates this result for the given operation, target object and rule.
    */
   public EvaluationResult evaluate( ClientSessionContext executionContext, SecurityOperation theOperation, 
                                     CmObject theTarget, SecurityRule theRule, SecurityArguments theArguments,
                                     Map<String,Attribute> theAttributes
                                   ) 
      throws BusinessLogicException, ServerCommunicationException, CcmSecurityException;

	
}
