package com.torlavex.cm.cvm;

import com.torlavex.cm.annotations.Version;

/**
 * Central VM Interface. The service for the client's. A client could be 
 * both a local client to client to the server and a remote client connecting over 
 * rfc connection. Immediately after creation this object will be connected to
 * the service. The service connected will be the service matching the cvm 
 * identifier.
 *  
 */
@Version("%full_filespec: CVM.java,8:java:J#1 %")
public interface CVM {

	/**
	 * Get the CVM Context for this cvm
	 * 
	 * @return The CVM context
	 */
	public abstract CVMContext getCVMContext();

	/**
	 * Get the cvm identifier
	 * 
	 * @return The unique identifier for this CVM
	 */
	public abstract String getCVMIdentifier();

}
