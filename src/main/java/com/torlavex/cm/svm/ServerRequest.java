package com.torlavex.cm.svm;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmIOException;
import com.torlavex.cm.errorapi.CcmIllegalFormatException;
import com.torlavex.cm.jrfc.RFC_Argument;
import com.torlavex.cm.jrfc.types.Acc_Generic;
import com.torlavex.cm.jrfc.types.Acc_Object;
import com.torlavex.cm.jrfc.types.Acc_String;
import com.torlavex.cm.jrfc.types.RFCType;
import com.torlavex.cm.jrfc.utils.JGen_Array;
import com.torlavex.cm.jrfc.utils.RequestManager;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds data on a single SVM request.
 */
@Version("%full_filespec: ServerRequest.java,8:java:J#1 %")
public class ServerRequest {

	private final RequestManager.RequestCaller requester;
	private final Object requestIdentifier;

	/**
	 * A shared, static map from requester hash codes to request identifiers.
	 */
	private static Map<Integer, Object> requestIdentifiers = new HashMap<Integer, Object>();
	
	/**
	 * Gets the identifier for the given requester, creating one if none exists yet. The same requester hash code
	 * always yields the same identifier object.
	 */
	private Object getIdentifier(RequestManager.RequestCaller requester) {
		
		// Keyed by hash code, so two requesters with equal hash codes share one identifier object;
		// entries are never removed, so one stays for every distinct hash code seen.
		synchronized (requestIdentifiers) {
			if (!requestIdentifiers.containsKey(requester.hashCode())) {
				requestIdentifiers.put(requester.hashCode(), new Object());
			}
			
			return requestIdentifiers.get(requester.hashCode());
		}
	}
	
	/**
	 * Create the request with the actual stub to call back to
	 * @param requester the Stub to call back to
	 */
	ServerRequest(RequestManager.RequestCaller requester) {
		this.requester = requester;
		this.requestIdentifier = getIdentifier(requester);
	}

	/**
	 * Gets the identifier for this request's requester.
	 */
	public Object getRequestIdentifier() {
		return requestIdentifier;
	}

	/**
	 * Does the callback request to the requester and returns the result as the given Acc_Object type
	 * @param callBackMethod
	 * @param callbackCompName
	 * @param callbackArgs
	 * @param returnType
	 * @return return of type Acc_Object
	 * @throws CcmIOException
	 * @throws CcmIllegalFormatException
	 */
	public <T extends Acc_Object> T doCallback(String callBackMethod, String callbackCompName,
			RFC_Argument[] callbackArgs, RFCType<T> returnType) throws CcmIOException, CcmIllegalFormatException {
		
		// The callback always sends three arguments in this order: method name, component name,
		// then the caller's arguments wrapped as a single array.
		RFC_Argument[] args = new RFC_Argument[3];
		args[0] = new Acc_String(callBackMethod);
		args[1] = new Acc_String(callbackCompName);
		args[2] = new JGen_Array(callbackArgs);
		
		// The reply must be an Acc_Generic or the cast throws ClassCastException.
		Acc_Generic returnValue = (Acc_Generic) requester.doCallBack(new Acc_Generic(new JGen_Array(args)));
		
		// The reply is converted with the constructor of the requested type, so the caller chooses
		// the result type.
		return returnValue.getValue(returnType.getConstructor()); 
	}	

}
