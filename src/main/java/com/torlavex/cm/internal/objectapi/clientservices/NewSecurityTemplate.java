/*
 * Reusable fast/slow security check: doCheck asks the context's NewSecurityStatus whether new
 * security is on and, if so, tries the subclass's doFastCheck against a prefetched attribute map.
 * A CcmSecurityException from the fast check is recorded on that status and doSlowCheck answers
 * instead. When new security is off, only doSlowCheck runs.
 */
package com.torlavex.cm.internal.objectapi.clientservices;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.internal.objectapi.NewSecurityStatus;
import com.torlavex.cm.internal.security.CcmSecurityException;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.helper.Attribute;

import java.util.Map;

/**
 * Subclasses implement just the two checks; doCheck fixes the order in which they run and the
 * fallback between them.
 */
@Version("%full_filespec: NewSecurityTemplate.java,9:java:J#1 %")
abstract class NewSecurityTemplate
{
	//----------------------------------------------------------------------
	// Abstract methods
	//----------------------------------------------------------------------
	
	protected
		abstract
			boolean
			doFastCheck
				( ClientSessionContext context, Map<String,Attribute> initAttrMap )
					throws BusinessLogicException, ServerCommunicationException, CcmSecurityException
	;
	
	/**
	 * The slow check takes no attribute map and cannot throw CcmSecurityException, so doCheck's
	 * fallback cannot end in a second security exception.
	 */
	protected
		abstract
			boolean
			doSlowCheck( ClientSessionContext context )
				throws BusinessLogicException, ServerCommunicationException
	;
	
	//----------------------------------------------------------------------
	// Public methods
	//----------------------------------------------------------------------
	public
		boolean
		doCheck
			( ClientSessionContext context, Map<String,Attribute> initAttrMap )
				throws BusinessLogicException, ServerCommunicationException
	{
	    NewSecurityStatus nss = NewSecurityStatus.forContext( context );
	    if( nss.isNewSecurityOn() == true )
	    {
	    	try
	    	{
		    	return doFastCheck( context, initAttrMap );
	    	}
	    	catch( CcmSecurityException se )
	    	{
	    		// Recording happens before the fallback, so the failure stays visible on the
	    		// status even though the caller gets a normal answer.
	    		nss.recordSecurityException( se );
	    		return doSlowCheck( context );
	    	}
	    }
	    else
	    {
	    	return doSlowCheck( context );
	    }
	}
}
