package com.torlavex.cm.sessionmgr;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmIOException;
import com.torlavex.cm.errorapi.CcmInvalidLoginException;
import com.torlavex.cm.errorapi.commons.CcmAccessException;

/**
 * Contract for putting one session into single user mode and taking it out again. Every method
 * except isOwnerOfSingleUserMode can also throw CcmIOException, which the javadoc throws lists
 * leave out, so callers must handle it alongside the listed exceptions.
 */
@Version("%full_filespec: SingleSessionModeProvider.java,3:java:J#1 %")
public interface SingleSessionModeProvider {

	/**
	 * Enter single user mode for a session.
	 * 
	 * @param session session to enter single user mode
	 * @param dbId database identifier
	 * 
	 * @throws CcmInvalidLoginException database communication failure
	 * @throws CcmAccessException user not allowed to enter single user mode
	 * @throws StateTransitionException state problem, for instance if the owner is different
	 */
	void enterSingleUserMode(SessionContext session, String dbId) throws CcmInvalidLoginException, CcmAccessException, StateTransitionException, CcmIOException;
	
	/**
	 * Leave single user mode for a session.
	 * 
	 * @param session session to leave single user mode
	 * 
	 * @throws StateTransitionException - failed to leave single user mode, called on wrong session
	 */
	void leaveSingleUserMode(SessionContext session) throws StateTransitionException, CcmIOException;
	
	/**
	 * Reset single session mode.
	 * 
	 * @param session session that wants to reset to not being in single user mode
	 * 
	 * @throws CcmInvalidLoginException impossible to refresh session, user no longer valid
	 * @throws CcmAccessException user not allowed to reset single user mode
	 */
	void resetSingleUserMode(SessionContext session) throws CcmInvalidLoginException, CcmAccessException, CcmIOException;
	
	/**
	 * Determines if the provided session is in single user mode and is owning this somehow.
	 * 
	 * @param session session to determine if it's single user
	 * 
	 * @return true if the provided session is in single user mode
	 */
	boolean isOwnerOfSingleUserMode(SessionContext session);
}
