/*
 * Base class for the SCM URI handlers. For each request it opens a client session from the call's
 * auth headers and the parent "database" id. It also reads OSLC queries, which must carry a where
 * clause. A shared static key, set through setShakehandKey, is passed only to the non-Windows
 * log-on.
 */
package com.torlavex.cm.objectapi.oslc.handlers;

import com.ibm.rational.oslc2.controller.RestCall;
import com.ibm.rational.oslc2.exceptions.RestException;
import com.ibm.rational.oslc2.utils.OslcQuery;
import com.ibm.rational.oslc2.utils.RestUtils;
import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.ObjectApiEntryPoint;
import com.torlavex.cm.util.Environment;

@Version("%full_filespec: SynergyScmURIHandler.java,4:java:J#1 %")
public abstract class SynergyScmURIHandler extends BasicAuthenticationURIHandler{

	/**
	 * The field is static, so one value is shared by every handler instance; it stays null until
	 * setShakehandKey is called.
	 */
	private static Object shakehandKey;

	public static void setShakehandKey(Object shakehandKey) {
		SynergyScmURIHandler.shakehandKey = shakehandKey;
	}
	
	protected ClientSessionContext getClientSessionContext(final RestCall call) throws RestException{
		String[] authHeaders = call.readAuthHeaders();
		
		// A missing database segment is rejected with HTTP 400 before any log-on attempt.
		String ccmDatabase = super.getParentResourceId(call, "database");
		
		if(ccmDatabase == null){
			throw new RestException(400, "missingDatabaseInUrl");
		}
		
		try {
			ClientSessionContext clientSession;
			// The Windows log-on receives null in place of the shared key; only the other branch
			// uses it.
			if(Environment.isOSWindows()){
				clientSession = ObjectApiEntryPoint.logOnForWindowsClient(ccmDatabase, "http://web_server_only_context", authHeaders[0], authHeaders[1], null);
			}
			else{
				clientSession = ObjectApiEntryPoint.logOnForUnixClient(ccmDatabase, "http://web_server_only_context", authHeaders[0], authHeaders[1], shakehandKey);
			}
			
			return clientSession;
		} catch (CcmException e) {
			// Log-on failures are reported as HTTP 400, with the error stack as the message.
			throw new RestException(400, e.getErrorStackAsString());
		}
	}
	
    protected OslcQuery getOslcQuery(final RestCall call) {
        final OslcQuery query = RestUtils.getOslcQuery(call);
        // Queries without oslc.where are refused with an unchecked exception rather than an HTTP
        // status.
        if (query.getWhereClause() == null) {
            throw new UnsupportedOperationException("An 'oslc.where' clause must be supplied in the query.");
        }

        return query;
    }
	
}
