package com.torlavex.cm.internal.security;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.internal.objectapi.AccentCaller;
import com.torlavex.cm.internal.objectapi.InternalCmRoot;
import com.torlavex.cm.internal.objectapi.JrfcConverter;
import com.torlavex.cm.internal.objectapi.accutil.SimpleAccentCaller;
import com.torlavex.cm.internal.objectapi.dbconfig.DcmUtilsCache;
import com.torlavex.cm.internal.security.command.GroupModifyCmdImpl;
import com.torlavex.cm.internal.security.helper.KeyListEntry;
import com.torlavex.cm.internal.security.helper.LineEntry;
import com.torlavex.cm.internal.security.helper.RoleEntryReader;
import com.torlavex.cm.jrfc.RFC_Argument;
import com.torlavex.cm.jrfc.utils.JApiTypeTable;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.CmObject;
import com.torlavex.cm.objectapi.Directory;
import com.torlavex.cm.objectapi.Project;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.VersionedObject;
import com.torlavex.cm.objectapi.access.CmUser;
import com.torlavex.cm.objectapi.helper.Attribute;
import com.torlavex.cm.objectapi.security.GroupModifyCmd;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * This class contains utility methods used by the classes in this package.
 * 
 */
@Version("%full_filespec: InternalSecurityUtilsImpl.java,BJ#12:java:J#1 %")
public class InternalSecurityUtilsImpl implements InternalSecurityUtils
{
    /**
     * Suffix that marks a group name as a read source group, as in "dev:readsource".
     */
    public static final String READSOURCE = ":readsource";
    
    public static enum READ_SECURITY_RIGHTS
    {
    	NO_RIGHTS, READ_RIGHTS, 
    	ALL_RIGHTS
    };

    /**
     * All three checks must pass; the first failing one returns false. A missing or empty "groups"
     * attribute does not block the change.
     */
    public static boolean evalReleasedefModify(ClientSessionContext context, CmUser user, Map<String,Attribute> attributes)
        throws BusinessLogicException, ServerCommunicationException
    {
        // - You cannot modify a release_def if you are not a manage_releases user
        if (! user.getActivePrivilegeSet().hasManageReleasesPrivilege()) return false;

        // - You cannot modify the release_def if it does not exists in the same
        // database where you run create/modify.
        if (! isDcmModifiable(context, attributes)) return false;

        // - You cannot modify a release_def if you are not a member of any of the groups in the groups attribute.
        if (! isUserMemberOfGroups(user, attributes)) return false;

        return true;
    }

    static public String getRequiredString(String attribName, Map<String,Attribute> attributes)
        throws SecurityMissingAttributeException
    {
        // An empty string counts as present and is returned; only an absent key is an error.
        String s = getOptionalString(attribName, attributes);
        if (null == s)
        {
            CcmError err = new CcmError(SecurityErrorDefs.MISSING_ATTRIBUTE, new String[] {attribName}, null, null);         
            SecurityMissingAttributeException e = new SecurityMissingAttributeException(err);
            e.setAttributeName(attribName);
            throw e;
        }
        return s;
    }

    static public String getOptionalString(String attribName, Map<String,Attribute> attributes)
    {
    	// The stored value is cast to String, so a non-String value throws ClassCastException.
    	Attribute value = attributes.get(attribName);
    	
        if (null == value) return null;

        return (String)value.getValue();
    }

    public static boolean groupsAttributeExists(Map<String,Attribute> attributes)
    {
    	
    	String groups = getOptionalString("groups", attributes);
    	
        // A present but empty "groups" value is treated the same as no groups at all.
        if ( null == groups || groups.equals("") ) return false;
        return true;
    }
    
    public static boolean getOptionalBoolean(String attribName, Map<String,Attribute> attributes, boolean defaultValue)
    {
    	// The default applies only when the key is absent; a present value that is not a Boolean
    	// throws ClassCastException.
    	Attribute value  = attributes.get(attribName);
    	
    	if (null == value)
    		return defaultValue;
    	return (Boolean)value.getValue();
    }

    public static Boolean getOptionalBooleanObject(String attribName, Map<String,Attribute> attributes)
    {
    	Attribute value = attributes.get(attribName);
    	
        // Returns null rather than a default so callers can tell "not set" apart from false.
        return (value == null) ? null : (Boolean)value.getValue();
        
    }

    public static boolean isUserMemberOfGroups(CmUser user, Map<String,Attribute> attributes)
    {
    	String groups = getOptionalString("groups", attributes);
    	
    	// No groups, or an empty groups value, means no restriction, so every user passes.
    	if ( null == groups || groups.equals("") ) return true;
        
        return isUserMemberOfGroups(user, groups);
    }

    /**
     * Checks the groups string to see if it contains any of the user's groups.
     * @param user the user whose groups are to be checked.
     * @param groupNames space, tab, comma, or newline
     * separated list of group names.
     * @return true if the user belongs to any of the groups, or if no
     * groups other than :readsource groups are named.
     */
    static boolean isUserMemberOfGroups(CmUser user, String groupNames)
    {
        if(groupNames == null) return true;

        boolean hasExplicitRights = false;
        // Runs of separators collapse. For example, "a, b\tc" gives ["a", "b", "c"]. A leading
        // separator yields an empty first name.
        String[] splitGroups = groupNames.split("[ \n\t,]+");
        List<String> usersGroups = user.getGroups();
        for (int i = 0; i < splitGroups.length; i++)
        {
            // ignore groups with :readsource
            if (!(splitGroups[i].endsWith(READSOURCE)))
            {
            	hasExplicitRights = true;
            	if (usersGroups.contains(splitGroups[i]))
                    return true;
            }
        }
        // True only when every named group is a read source group.
        if (hasExplicitRights) return false;
        else return true; // no explicit rights given, so all ok.
    }

    /**
     * Determines the user's rights from the provided groups string.
     * 
     * The string is split on spaces, tabs, commas and newlines. Group names
     * ending in :readsource are read source groups; all others are normal groups.
     * Membership in a normal group gives all rights. If there are no normal groups,
     * membership in a read source group (or the absence of any group) gives all
     * rights. If normal groups are named but the user is in none of them, the user
     * has read rights unless read source groups are named and the user is in none
     * of those either.
     * 
     * @param user the CM user
     * @param groupNamesStr groups listed for read security
     * @return the rights the user has.
     */
    	
    private static READ_SECURITY_RIGHTS
    determineUsersReadSecurityRights(CmUser user,
                                     String groupNamesStr)
    {
        // groupNamesStr must be non-null; the caller reaches this only for source objects.
        List<String> usersGroups =  user.getGroups();
        String[] splitGroups = groupNamesStr.split("[ \n\t,]+");

        List<String> groupNamesList = new ArrayList<String>();
        List<String> readSourceGroupNamesList = new ArrayList<String>();

        boolean groupsExist = false;
        boolean readSourceGroupsExist = false;

        for (int i = 0; i < splitGroups.length; i++)
        {
            if (splitGroups[i].endsWith(READSOURCE))
            {
                // Strips the suffix, so "qa:readsource" is matched against group "qa".
                int endIndex = splitGroups[i].lastIndexOf(READSOURCE);

                readSourceGroupNamesList.add(splitGroups[i].substring(0, endIndex));
            }
            else groupNamesList.add(splitGroups[i]);
        }

        // Loop through normal groups and see if user belongs to any of these groups
        Iterator<String> groupsIter = groupNamesList.iterator();
        while (groupsIter.hasNext())
        {
            if (usersGroups.contains(groupsIter.next()))
            {
                groupsExist = true;
                break;
            }
        }

        // Loop through readsource groups and see if user belongs to any of these groups
        groupsIter = readSourceGroupNamesList.iterator();
        while (groupsIter.hasNext())
        {
            if (usersGroups.contains(groupsIter.next()))
            {
                readSourceGroupsExist = true;
                break;
            }
        }

        // Worked cases for groups "dev qa:readsource": a user in both gets ALL_RIGHTS, a user in
        // qa only gets READ_RIGHTS, and a user in dev only or in neither gets NO_RIGHTS.
        if (readSourceGroupNamesList.size() > 0 && (readSourceGroupsExist == true) && 
            groupNamesList.size() > 0 && (groupsExist == true)) 
        {
            return READ_SECURITY_RIGHTS.ALL_RIGHTS;
        }
        else if ( readSourceGroupNamesList.size() == 0 && groupNamesList.size() > 0 && (groupsExist == true))
        {
            return READ_SECURITY_RIGHTS.ALL_RIGHTS;
        }
        else if ( readSourceGroupNamesList.size() > 0 && (readSourceGroupsExist == true) &&
                  groupNamesList.size() == 0)
        {
            return READ_SECURITY_RIGHTS.ALL_RIGHTS;    
        }
        else if ( readSourceGroupNamesList.size() == 0 && 
                  groupNamesList.size() == 0)
        {
            // No groups at all
            return READ_SECURITY_RIGHTS.ALL_RIGHTS;    
        }
        else if ((readSourceGroupNamesList.size() == 0 && groupNamesList.size() > 0 && (groupsExist == false)) ||
                 (readSourceGroupNamesList.size() > 0 && (readSourceGroupsExist == true) && groupNamesList.size() > 0 && (groupsExist == false))) 
        {
            return READ_SECURITY_RIGHTS.READ_RIGHTS;    
        }
        else if ((readSourceGroupNamesList.size() > 0 && (readSourceGroupsExist == false) && groupNamesList.size() == 0) ||
                 (groupNamesList.size() > 0 && (groupsExist == false)))
        {
            return READ_SECURITY_RIGHTS.NO_RIGHTS;
        }

        // Reached when the user is in a normal group but in none of the named read source groups.
        return READ_SECURITY_RIGHTS.NO_RIGHTS;
    }

    public static boolean isSourceObject(CmObject obj)
    {
    	// Projects and directories are versioned but do not count as source objects.
    	if ((obj instanceof VersionedObject)  && !(obj instanceof Project) && !(obj instanceof Directory))
    		return true;
        return false;
    }

    static public boolean hasReadRights(CmUser user,
                                        CmObject obj,
                                        String groupNamesStr)
    {
        // Objects that are not source objects are always readable, whatever the groups say.
        if (! isSourceObject(obj)) return true;
        READ_SECURITY_RIGHTS ret = determineUsersReadSecurityRights(user, groupNamesStr);
        if (ret == READ_SECURITY_RIGHTS.ALL_RIGHTS || ret == READ_SECURITY_RIGHTS.READ_RIGHTS) return true;
        else return false;
    }

    static public boolean hasAllRights(CmUser user,
                                       CmObject obj,
                                       String groupNamesStr)
    {
        // Objects that are not source objects use plain membership, in which read source groups
        // are ignored.
        if (! isSourceObject(obj)) return isUserMemberOfGroups(user, groupNamesStr);
        if (determineUsersReadSecurityRights(user, groupNamesStr) == READ_SECURITY_RIGHTS.ALL_RIGHTS) return true;
        else return false;
    }

    static public boolean hasAllRights(CmUser user,
            CmObject obj,
            Map<String,Attribute> attributes)
    {
    	String groupNamesStr = getOptionalString("groups", attributes);
		// Unlike the String overload, a missing or empty groups attribute grants all rights before
		// the object type is checked.
		if ( null == groupNamesStr || groupNamesStr.equals("") ) return true;
		if (! isSourceObject(obj)) return isUserMemberOfGroups(user, groupNamesStr);
		if (determineUsersReadSecurityRights(user, groupNamesStr) == READ_SECURITY_RIGHTS.ALL_RIGHTS) return true;
		else return false;
    }


    static public boolean hasNoRights(CmUser user,
                                      CmObject obj,
                                      String groupNamesStr)
    {
        // Objects that are not source objects have no rights exactly when the membership check
        // fails.
        if (!isSourceObject(obj)) return !isUserMemberOfGroups(user, groupNamesStr);
        if (determineUsersReadSecurityRights(user, groupNamesStr) == READ_SECURITY_RIGHTS.NO_RIGHTS) return true;
        else return false;
    }

    public static boolean isDcmModifiable(ClientSessionContext context, Map<String,Attribute> attributes)
        throws BusinessLogicException, ServerCommunicationException
    {
        // The checks run in order of precedence: no DCM means modifiable, then the explicit local
        // flag, then the database id, then the created_in attributes.
        DcmUtilsCache dcmCache = DcmUtilsCache.forContext(context);
        if (!dcmCache.isDcmConfigured()) {
            return true;
        }
        
        Boolean isLocal = getOptionalBooleanObject("modifiable_in_is_local_dbid", attributes);
        if (isLocal != null) {
        	// The explicit flag wins over any "modifiable_in" database id.
        	return isLocal;
        }
        String ddb = getOptionalString("modifiable_in",attributes);
        if (ddb != null) {
        	// Exact, case-sensitive comparison against this database's id.
        	return ddb.equals(dcmCache.getDatabaseId());
        } else {
            // Without "modifiable_in", fall back to the created_in attributes.
            isLocal = getOptionalBooleanObject("created_in_is_local_dbid", attributes);
            if (isLocal != null) {
            	return isLocal;
            }
        	ddb = getOptionalString("created_in",attributes);
        	if (ddb != null) {
            	return ddb.equals(dcmCache.getDatabaseId());
        	}
        	// None of the four attributes is set, so the object is treated as local and
        	// modifiable.
        	return true;
        }
    }


    public static void checkForMissingAttribute(Object obj, String objStr)
        throws SecurityMissingAttributeException
    {
        // Only null is rejected; an empty string passes.
        if (obj == null) {
            SecurityMissingAttributeException sme =
                new SecurityMissingAttributeException(new CcmError(SecurityErrorDefs.MISSING_ATTRIBUTE,
                                                                         new String[]{objStr}, null,
                                                                         null));
            sme.setAttributeName(objStr);
            throw sme;
        }
    }

	@Override
	public FileSystemPrivilegesTable getCvTypeTable(ClientSessionContext session, StateTable stateTable) throws ServerCommunicationException, CcmSecurityException
	{
		// Server call with no arguments; the returned table is paired with the caller's state
		// table.
		JApiTypeTable typeTable = SimpleAccentCaller.call(session, "apigen", "Api_getCvtypeTable",
				RFC_Argument.NO_ARGUMENTS, JApiTypeTable.RFC_TYPE);
		return new FileSystemPrivilegesTable(stateTable, typeTable.getReturnValue());

	}

	@Override
	public List<String> getAllAvailableGroups(
			ClientSessionContext clientContext)
			throws BusinessLogicException, ServerCommunicationException {
		return AccentCaller.returnStringList(clientContext, "apigen", "Api_get_available_groups",
                RFC_Argument.NO_ARGUMENTS);
	}

	@Override
	public boolean createGroup(ClientSessionContext clientContext, String label)
			throws BusinessLogicException, ServerCommunicationException {
		return AccentCaller.returnBoolean(clientContext, "apigen", "Api_create_group",
                new RFC_Argument[] {
                        JrfcConverter.asAccString(label)});
	}

	/**
	 * Sets the users of the group to exactly the given list.
	 */
	@Override
	public boolean modifyGroup(ClientSessionContext clientContext, String groupName, List<String> users)
			throws BusinessLogicException, ServerCommunicationException {
		return AccentCaller.returnBoolean(clientContext, "apigen", "Api_modify_group",
                new RFC_Argument[] {
                        JrfcConverter.asAccString(groupName),
                        JrfcConverter.asAccStringArray(users)});
	}

	/**
	 * Creates the group, then gives it the users.
	 */
	@Override
	public boolean createGroup(ClientSessionContext clientContext, String label, List<String> userNames)
			throws BusinessLogicException, ServerCommunicationException {
		return createGroup(clientContext, label) && modifyGroup(clientContext, label, userNames);
	}

	/**
	 * The users of the group; none for a group that does not exist.
	 */
	@Override
	public List<String> getGroupUsers(ClientSessionContext clientContext, String groupName)
			throws BusinessLogicException, ServerCommunicationException {
		List<String> users = InternalCmRoot.internalModelUtils().getGroupSecurityInfo(clientContext).getGroupsToUsernames().get(groupName);
		return users == null ? new ArrayList<String>() : users;
	}

	/**
	 * The roles of the database's "role_definitions" attribute, each with its privileges.
	 */
	@Override
	public List<Role> getAvailableRoles(ClientSessionContext clientContext)
			throws BusinessLogicException, ServerCommunicationException {
		List<Role> roles = new ArrayList<Role>();
		for (LineEntry entry : RoleEntryReader.getRoleDefinitions(clientContext)) {
			if (entry instanceof KeyListEntry) {
				KeyListEntry definition = (KeyListEntry) entry;
				roles.add(Role.createSkippingUnknownPrivileges(definition.getKey(), definition.getValues()));
			}
		}
		return roles;
	}

	@Override
	public GroupModifyCmd getGroupModifyCmd(ClientSessionContext clientContext, String groupName) {
		return new GroupModifyCmdImpl(clientContext, groupName);
	}

	@Override
	public boolean refreshGroups(ClientSessionContext clientContext)
			throws BusinessLogicException, ServerCommunicationException {
		return AccentCaller.returnBoolean(clientContext, "apigen", "Api_refresh_groups",
                RFC_Argument.NO_ARGUMENTS);
	}

}
