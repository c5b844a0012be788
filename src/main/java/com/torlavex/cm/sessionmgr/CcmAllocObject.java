package com.torlavex.cm.sessionmgr;

import com.torlavex.cm.annotations.Version;

/**
 * Base interface for Session Manager API objects with an associated
 * <code>free()</code> method. 
 */
@Version("%full_filespec: CcmAllocObject.java,7:java:J#1 %")
public interface CcmAllocObject {
	/**
	 * This frees any
	 * backend resources associated with this object. Calls to other methods in
	 * this interface after <code>free</code> has been called are unspecified.
	 */
	public void free();
}
