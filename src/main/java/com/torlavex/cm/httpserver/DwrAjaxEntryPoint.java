package com.torlavex.cm.httpserver;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.httpserver.helper.WebContextManager;
import com.torlavex.cm.internal.security.CmUserRegistry;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.CmRootFactory;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.util.Factories;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.naming.CommunicationException;
import javax.servlet.http.HttpServletRequest;

import org.directwebremoting.WebContextFactory;

/**
 * This class provides entry points to allow JavaScript to invoke User Administration services through AJAX calls.
 * 
 *
 */
@Version("%full_filespec: DwrAjaxEntryPoint.java,13:java:J#1 %")
public class DwrAjaxEntryPoint
{
	/**
	 * Checks if a user session is valid.
	 * 
	 * @throws AjaxException If the user session is invalid.
	 */
	private void checkForValidSession() throws AjaxException
	{
		// Checks without forwarding, so an AJAX caller gets an AjaxException with the
		// expired-session message instead of a redirect.
		HttpServletRequest req = WebContextFactory.get().getHttpServletRequest();
		if ( !WebSessionManager.checkUserSessionNoForwarding( req ) )
		{
			throw new AjaxException( WebSessionManager.getSessionExpiredMessage( req ) );
		}
	}
	
	/**
	 * Returns the request locale.
	 * 
	 * @return The request locale.
	 */
	private Locale getLocale()
	{
		return WebContextFactory.get().getHttpServletRequest().getLocale();
	}
	
	/**
	 * Queries for all users based on user id, full name, and roles.
	 * 
	 * @param userIdFilter A filter for user id.
	 * @param fullNameFilter A filter for first/last name.
	 * @param roleNames A list of role names representing roles to query.
	 * 
	 * @return A list of users meeting the filter criteria.
	 * 
	 * @throws AjaxException
	 */
	public List<UserAdministrationUserInfo> queryAllUsers( String userIdFilter, String fullNameFilter, List<String> roleNames ) throws AjaxException
	{
		// Every public entry point checks the session first, so no query runs for an expired
		// session.
		checkForValidSession();
		
		// A new query service is built on each call from the server's LDAP queries.
		UserQueryService userQueryService = new UserQueryService( CmServer.getUserLdapQueries() );	
		
		try
		{
			return userQueryService.queryAllUsers( WebContextFactory.get().getHttpServletRequest(), userIdFilter, fullNameFilter, roleNames );
		}
		catch ( CommunicationException ex )
		{
			// A CommunicationException is mapped to the localized RDS_SERVER_UNAVAILABLE message;
			// any other failure is wrapped unchanged.
			throw new AjaxException( AuthenticatedServlet.getResourceString( "RDS_SERVER_UNAVAILABLE", getLocale() ) );
		}
		catch ( Exception ex )
		{
			throw new AjaxException( ex );
		}
	}
	
	/**
	 * Returns a list of CM users for the given roles.
	 * 
	 * @param roleNames A list of names of roles to query.
	 * 
	 * @return A list of CM users.
	 * 
	 * @throws AjaxException
	 */
	public List<UserAdministrationUserInfo> getAllCMUsers( List<String> roleNames ) throws AjaxException
	{
		checkForValidSession();
		
		UserQueryService userQueryService = new UserQueryService( CmServer.getUserLdapQueries() );
		
		try
		{
			return userQueryService.getAllCMUsers( WebContextFactory.get().getHttpServletRequest(), roleNames );
		}
		catch ( CommunicationException ex )
		{
			throw new AjaxException( AuthenticatedServlet.getResourceString( "RDS_SERVER_UNAVAILABLE", getLocale() ) );
		}
		catch ( Exception ex )
		{
			throw new AjaxException( ex );
		}
	}

	/**
	 * Queries the LDAP server for a list of all users.
	 * 
	 * @return A list of all LDAP users.
	 * 
	 * @throws AjaxException
	 */
	public List<UserAdministrationUserInfo> getAllLDAPUsers( List<String> roleNames ) throws AjaxException
	{
		checkForValidSession();
		
		UserQueryService userQueryService = new UserQueryService( CmServer.getUserLdapQueries() );
		
		try
		{
			return userQueryService.getAllLDAPUsers( WebContextFactory.get().getHttpServletRequest(), roleNames );
		}
		catch ( CommunicationException ex )
		{
			throw new AjaxException( AuthenticatedServlet.getResourceString( "RDS_SERVER_UNAVAILABLE", getLocale() ) );
		}
		catch ( Exception ex )
		{
			throw new AjaxException( ex );
		}
	}
	
	/**
	 * Returns the users with the given CM role; currently always an empty list.
	 * 
	 * @param roleName The role for which to query users.
	 * 
	 * @return An empty list.
	 * 
	 * @throws AjaxException
	 */
	public List<UserAdministrationUserInfo> getUsersWithCmRole( String roleName ) throws AjaxException
	{
		checkForValidSession();
		
		List<UserAdministrationUserInfo> memberProfiles = Factories.arrayList();
		
		return memberProfiles;		
	}
	
	/**
	 * Fetches all of the role information for the given user.
	 * 
	 * @param userName The fully qualified userName for which to fetch role information.
	 * 
	 * @return All of the role information for the given user.
	 * 
	 * @throws AjaxException
	 */
	public List<UserAdministrationUserInfo> getMemberProfiles( String userName ) throws AjaxException
	{
		checkForValidSession();
		
		UserQueryService userQueryService = new UserQueryService( CmServer.getUserLdapQueries() );
		
		try
		{
			return userQueryService.getMemberProfiles( WebContextFactory.get().getHttpServletRequest(), userName );
		}
		catch ( CommunicationException ex )
		{
			throw new AjaxException( AuthenticatedServlet.getResourceString( "RDS_SERVER_UNAVAILABLE", getLocale() ) );
		}
		catch ( Exception ex )
		{
			throw new AjaxException( ex );
		}
	}

	/**
	 * Saves an array of modified database users changes back to the respective databases.
	 * 
	 * @param modifiedDatabases An array of users modified, representing the modified role information to be saved
	 * @return A DwrSaveUsersResponse indicating the results of the save operation.
	 * 
	 * @throws AjaxException
     */
	public DwrSaveUsersResponse saveUserRoles( DwrModifiedDatabase[] modifiedDatabases ) throws AjaxException
	{
		checkForValidSession();
	
		// One context manager per request supplies the session context for each database.
		WebContextManager contextManager = WebContextManager.getWebContextManagerFromRequest( WebContextFactory.get().getHttpServletRequest() );

		// Databases are handled in array order. The first failure throws, and later databases are
		// not processed.
		for ( DwrModifiedDatabase modifiedDatabase : modifiedDatabases )
		{
			String db = modifiedDatabase.getDatabase();			
			List<DwrModifiedDatabaseUser> modifiedUsers = modifiedDatabase.getModifiedUsers();

			try
			{
				ClientSessionContext ccmContext = contextManager.getContextForDatabase( db );
				updateUsers( modifiedUsers, ccmContext );
				// The cache for this context is cleared only after the batch update returns.
				CmUserRegistry.clearCacheForContext(ccmContext);
			}
			catch ( Exception ex )
			{				
				ex.printStackTrace();
				throw new AjaxException( ex instanceof CcmException ? ((CcmException) ex).getErrorStackAsString() : ex.getMessage(), ex );
			}		
		}
					
		// Reaching this line means every database was processed. Failures throw and never produce
		// a false response.
		return new DwrSaveUsersResponse( true, AuthenticatedServlet.getResourceString("SAVE_USERS_SUCCESS", getLocale() ) );
	}

	/**
	 * Saves the roles of the given modified users to the database of the given context.
	 * 
	 * @param modifiedUsers A list of database users modified.
	 * @param ccmSessionContext A ClientSessionContext representing the database to save changes to.
	 * 
	 * @throws BusinessLogicException
	 * @throws ServerCommunicationException
	 */
	private void updateUsers( 
			final List<DwrModifiedDatabaseUser> modifiedUsers,
			ClientSessionContext ccmSessionContext ) 
	throws BusinessLogicException, ServerCommunicationException 
	{																		
		// Keyed by user id, so if a user appears twice, the later role list replaces the earlier
		// one.
		final Map<String, List<String>> updatedMembers = new HashMap<String, List<String>>();

		for ( DwrModifiedDatabaseUser modifiedUser : modifiedUsers )
    	{    				    			    		 
    		updatedMembers.put( modifiedUser.getUserId(), modifiedUser.getRoles() );
    	}		

		// One batch call per database carries the role lists of all its modified users.
		CmRootFactory.getCmRoot().cmUserUtils().batchUpdateUsers( ccmSessionContext, updatedMembers );				
	}

}
