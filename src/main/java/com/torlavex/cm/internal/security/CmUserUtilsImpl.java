/*
 * Reads the whole stored user list with UserEntryReader, changes it in memory, and writes it back
 * in one UserEntryWriter call. A user is a KeyListEntry whose key is the username and whose values
 * are role names. Other LineEntry kinds pass through untouched. Usernames are matched ignoring
 * case. In addUsers and batchUpdateUsers, requested roles are checked against the names of the
 * available roles before the write, so an unknown or repeated role aborts the operation with
 * nothing written.
 */
package com.torlavex.cm.internal.security;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.internal.objectapi.InternalCmRoot;
import com.torlavex.cm.internal.objectapi.error.AccentErrorHelper;
import com.torlavex.cm.internal.objectapi.error.ProductAPIErrors;
import com.torlavex.cm.internal.security.command.UsersModifyCmdImpl;
import com.torlavex.cm.internal.security.helper.KeyListEntry;
import com.torlavex.cm.internal.security.helper.LineEntry;
import com.torlavex.cm.internal.security.helper.UserEntryReader;
import com.torlavex.cm.internal.security.helper.UserEntryWriter;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.CmRootFactory;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.access.CmUser;
import com.torlavex.cm.objectapi.exception.DuplicateException;
import com.torlavex.cm.objectapi.exception.SecurityUpdateException;
import com.torlavex.cm.objectapi.helper.Attribute;
import com.torlavex.cm.objectapi.security.CmUserUtils;
import com.torlavex.cm.objectapi.security.command.UsersModifyCmd;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

@Version( "%full_filespec: CmUserUtilsImpl.java,14:java:J#1 %" )
public class CmUserUtilsImpl implements CmUserUtils {

	/**
	 * Builds one CmUser per KeyListEntry from the entry's values, that user's groups from the
	 * group security info (looked up by exact key) and the available roles; users for which
	 * createUser returns null are left out.
	 */
	public List<CmUser> getAllUsers( ClientSessionContext context ) throws BusinessLogicException, ServerCommunicationException {
		List<CmUser> returnValue = new ArrayList<CmUser>();	
		
		List<Role> roles = CmRootFactory.getCmRoot().securityUtils().getAvailableRoles( context );
		
		Map<String, List<String>> usernamesToGroups = InternalCmRoot.internalModelUtils().getGroupSecurityInfo( context ).getUsernamesToGroups();
		
		for(LineEntry lineEntry : UserEntryReader.getUserEntries( context ) ){
			if(lineEntry instanceof KeyListEntry){
				KeyListEntry kle = (KeyListEntry)lineEntry;
				String username = kle.getKey();
				CmUser user = CmUserImpl.createUser( username, kle.getValues(), usernamesToGroups.get(username), roles );
				if(user != null){
					returnValue.add(user);
				}	
			}
		}
		
		return returnValue;
	}

	/**
	 * Adds each name with its roles, failing with DuplicateException if any name already exists
	 * ignoring case.
	 */
	public void addUsers( ClientSessionContext context, Map<String, List<String>> usernamesToRoles ) throws BusinessLogicException, ServerCommunicationException {
		List<LineEntry> userEntryArray = UserEntryReader.getUserEntries( context );
		
		List<String> roles = getAvailableRolesAsStrings( context );		

		StringBuffer duplicateErrorMessage = new StringBuffer();
		boolean oneFailed = false;

		// Duplicates are collected rather than thrown at once so the error lists all of them;
		// adding "Bob" and "amy" when "bob" is stored reports only "Bob".
		for ( String username : usernamesToRoles.keySet() ) {
			boolean match = false;
			for ( LineEntry  lineEntry: userEntryArray) {
				if ( lineEntry instanceof KeyListEntry ) {
					if (username.equalsIgnoreCase(((KeyListEntry)lineEntry).getKey())) { 						
						match = true; 
					} 
				}
			}
			
			if ( match ) {
				oneFailed = true;
				if ( duplicateErrorMessage.length() != 0 ) {
					duplicateErrorMessage.append( ", " );
				}
				
				duplicateErrorMessage.append( username );				
			}
			
			List<String> apUsernameRoles = usernamesToRoles.get( username );

			// An unknown or repeated role throws here, before anything is written.
			verifyRolesExist( apUsernameRoles, roles );
			
			// The new entry joins the working list, so two map keys differing only in case ("Amy",
			// "amy") make the second one count as a duplicate.
			userEntryArray.add( new KeyListEntry( username, apUsernameRoles ) );
		}
		
		// Thrown only after every name has been checked, and before the write, so no user is added
		// when any name is duplicated.
		if( oneFailed )
			throw new DuplicateException( new CcmError(  ProductAPIErrors.USER_ALREADY_EXISTS, 
						new String[] {}, 
						AccentErrorHelper.getAccentMarkedString( new String[]{ duplicateErrorMessage.toString() } ), 
						new String[] {} ) );
		
		UserEntryWriter.setUserEntries( context, userEntryArray );
	}
	
	/**
	 * <p>
	 * Checks whether all roles in <code>rolesToBeAssociated</code> point to actual
	 * roles in <code>availableRoles</code>.  If there are any values in <code>rolesToBeAssociated</code>
	 * that do not point to any available role, or any value occurs twice, then an exception will be thrown.
	 * 
	 * @param rolesToBeAssociated the roles that the user requesting validation want to
	 * 		  associate with a user
	 * @param availableRoles the roles that can possibly be associated with a user
	 * @throws BusinessLogicException 
	 */
	
	public static void verifyRolesExist( Collection<String> rolesToBeAssociated, List<String> availableRoles ) throws BusinessLogicException {
		
		Set<String> duplicatesTest = new HashSet<String>();
		
		StringBuffer nonExistantRoles = new StringBuffer();
		
		for ( String currentRole : rolesToBeAssociated ) {
			// A repeated role throws at once, even if unknown roles were already seen;
			// ["a","x","a"] with only "a" available throws DUPLICATE_ROLE_DEFINED for "a". An
			// empty collection passes.
			if ( !duplicatesTest.add( currentRole ) ) {
				throw new BusinessLogicException( new CcmError( ProductAPIErrors.DUPLICATE_ROLE_DEFINED, 
																AccentErrorHelper.getAccentMarkedString( currentRole ), 
																null, 
																null ) );
			}
			
			if ( !availableRoles.contains( currentRole ) ) {
				if ( nonExistantRoles.length() > 0 ) {
					nonExistantRoles.append( ", " );
				}
				
				nonExistantRoles.append( currentRole );
			} 
		}
		
		// Unknown roles are joined with ", " so one error names them all.
		if ( nonExistantRoles.length() > 0 ) {
			throw new SecurityUpdateException( new CcmError( ProductAPIErrors.ROLE_DOES_NOT_EXIST, 
					new String[] {}, 
					AccentErrorHelper.getAccentMarkedString( new String[] {nonExistantRoles.toString()} ), 
					new String[] {} ) );

		}
		
	}
	
	/**
	 * Removes every entry whose key equals a given name ignoring case, including several matching
	 * entries; names not found are ignored and the list is written back regardless.
	 */
	public void removeUsers( ClientSessionContext context, Collection<String> usernames ) throws BusinessLogicException, ServerCommunicationException {
		
		List<LineEntry> userEntryArray = UserEntryReader.getUserEntries( context );

		for ( String username : usernames ) {
			for ( Iterator<LineEntry> iter = userEntryArray.iterator(); iter.hasNext(); ){
				LineEntry  lineEntry = iter.next();
				if ( lineEntry instanceof KeyListEntry ) {
					if (username.equalsIgnoreCase(((KeyListEntry)lineEntry).getKey()) ) { 						
						iter.remove();
					} 
				}
			}
		}
		
		UserEntryWriter.setUserEntries( context, userEntryArray );
		
	}
	
	/**
	 * Only builds the command; nothing is read or written here.
	 */
	public UsersModifyCmd getUsersModifyCmd( ClientSessionContext context, Collection<String> usernames ) {
		return new UsersModifyCmdImpl( context, usernames );
	}
	
	/**
	 * Role names in the order getAvailableRoles returns them; the membership list for
	 * verifyRolesExist and getUsersNonCmRoles.
	 */
	public static List<String> getAvailableRolesAsStrings( ClientSessionContext context ) throws BusinessLogicException, ServerCommunicationException {
		List<Role> roles = CmRootFactory.getCmRoot().securityUtils().getAvailableRoles( context );
		List<String> roleStrings = new ArrayList<String>();
		
		for ( Role currentRole : roles ) {
			roleStrings.add( currentRole.getName() );
		}
		
		return roleStrings;
	}

	/**
	 * Returns the raw stored value of the users attribute, fetched through getModel with only that
	 * attribute requested.
	 */
	public String exportUsers( ClientSessionContext context, String charset ) throws BusinessLogicException, ServerCommunicationException {
		
		Attribute usersAttribute = CmRootFactory.getCmRoot().databaseUtils().getModel( context, 
				Collections.singletonList( CmUserRegistry.USERS_ATTRIBUTE_NAME ) ).getCachedAttributes().get( CmUserRegistry.USERS_ATTRIBUTE_NAME );
		
		// A missing attribute is reported as a SecurityMissingAttributeException wrapped in a
		// BusinessLogicException.
		if ( null == usersAttribute ) {
			throw new BusinessLogicException( null, new SecurityMissingAttributeException( new CcmError( SecurityErrorDefs.MISSING_ATTRIBUTE,
					AccentErrorHelper.getAccentMarkedString( new String[] { CmUserRegistry.USERS_ATTRIBUTE_NAME } ), new String[] {}, new String[] {}   ) ) );
		}
		
		return (String) usersAttribute.getValue();
	}
	
	/**
	 * Replaces the whole stored list with the entries parsed from the string; roles are not
	 * checked here.
	 */
	public void importUsers( ClientSessionContext context, String usersToImport ) throws BusinessLogicException, ServerCommunicationException {
		List<LineEntry> users = UserEntryReader.parseUsersString( usersToImport );
		UserEntryWriter.setUserEntries( context, users );
	}
	
	/**
	 * Sets the CM roles of the named users, updating existing entries and appending new ones, then
	 * writes the result in one call.
	 */
	public void batchUpdateUsers( ClientSessionContext context, Map<String,List<String>> usernamesToRoles ) throws BusinessLogicException, ServerCommunicationException {
		List<LineEntry> newUserDefintions = computeNewDefinitions( context, usernamesToRoles );
		UserEntryWriter.setUserEntries( context, newUserDefintions );
	}
	
	/**
	 * Existing entries keep their order, and new users go at the end; e.g. stored [amy, bob] with
	 * map {bob, cy} gives [amy, bob', cy].
	 */
	private List<LineEntry> computeNewDefinitions( ClientSessionContext context, Map<String,List<String>> usernamesToRoles ) throws ServerCommunicationException, BusinessLogicException {
		List<LineEntry> userEntryArray = UserEntryReader.getUserEntries( context );
		
		List<LineEntry> newUserDefinitionEntries = null;
		
		newUserDefinitionEntries = getNewUserEntries( userEntryArray, usernamesToRoles );
		
		List<String> roles = getAvailableRolesAsStrings( context );
		
		List<LineEntry> newDefinition = new ArrayList<LineEntry>();
		for ( LineEntry newEntry : newUserDefinitionEntries ) {
			// The cast holds because getNewUserEntries creates only KeyListEntry objects.
			verifyRolesExist( ((KeyListEntry)newEntry).getValues(), roles );
		}
		for ( LineEntry lineEntry : userEntryArray ) {
			KeyListEntry modified = null;
			if ( lineEntry instanceof KeyListEntry) {
				KeyListEntry keyListEntry = (KeyListEntry)lineEntry;
				
				// When two map keys match the same entry ignoring case, the one iterated last
				// wins.
				for ( String username : usernamesToRoles.keySet() ) {
					if (username.equalsIgnoreCase(keyListEntry.getKey()) ) {
						modified = getUpdatedLineEntry( roles, keyListEntry, username, usernamesToRoles.get( username ) );
					}
				}				
			}
			
			// Entries not named in the map, and lines that are not KeyListEntry, are kept
			// unchanged.
			if ( modified == null ) {
				newDefinition.add( lineEntry );
			}
			else{
				// An updated user keeps any values that are not available roles: stored
				// ["dev","custom"], available ["dev","build"], requested [] gives ["custom"], so
				// the user stays.
				if(modified.getValues().size() > 0){//Don't bother adding users with no roles
					newDefinition.add( modified );
				}
			}
		}

		if ( newUserDefinitionEntries != null ) {
			newDefinition.addAll( newUserDefinitionEntries );
		}
		
		return newDefinition;
	}
	
	/**
	 * Requested roles come first, then old values that are not available roles; stored
	 * ["dev","custom"] updated with ["build"] becomes ["build","custom"], keyed with the map's
	 * spelling of the name.
	 */
	private KeyListEntry getUpdatedLineEntry( List<String> roles, KeyListEntry entry, String username,
												List<String> usersMod ) throws BusinessLogicException {
		verifyRolesExist( usersMod, roles );

		List<String> newRoles = new ArrayList<String>();
		
		newRoles.addAll( usersMod );
		newRoles.addAll( getUsersNonCmRoles( entry, roles ) );

		return new KeyListEntry( username, newRoles ); 

	}
	
	/**
	 * Keeps, in their stored order, the values that are not in roles, which lets a role update
	 * leave other values intact.
	 */
	public static List<String> getUsersNonCmRoles( KeyListEntry entry, List<String> roles ) {
		List<String> oldValues = entry.getValues();
		List<String> returnValue = new ArrayList<String>();
		
		for( String value : oldValues ){
			if( !roles.contains( value ) ){
				returnValue.add( value );
			}
		}
		
		return returnValue;
	}
	
	/**
	 * A name is new when no KeyListEntry key matches it ignoring case; new names with an empty
	 * role list are dropped.
	 */
	public static List<LineEntry> getNewUserEntries( List<LineEntry> oldEntries, Map<String, List<String>> usernamesToRoles ) {
		List<LineEntry> newEntries = new ArrayList<LineEntry>();
		
		//If the user is not in old list, it is new.
		for( String username : usernamesToRoles.keySet() ) {
			boolean isNewUser = true;
			for( LineEntry lineEntry : oldEntries ) {
				if ( lineEntry instanceof KeyListEntry) {
					if ( username.equalsIgnoreCase( ((KeyListEntry)lineEntry).getKey() ) ) {
						isNewUser = false;
					} 
				}
			}
			
			if ( isNewUser ) {
				List<String> values = usernamesToRoles.get( username );
				if(values.size() > 0){// Don't bother adding users with no roles
					newEntries.add( new KeyListEntry( username, values ) );
				}
			}
		}
		
		return newEntries;
	}
}
