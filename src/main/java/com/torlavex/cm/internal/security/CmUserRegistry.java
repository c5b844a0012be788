/*
 * Keeps one user registry per database name in a static map shared by all callers. The
 * synchronized static methods guard that map. A registry is built by reading the model's
 * user-to-role-names map, making sure the database admin user holds the admin role, and attaching
 * each user's groups. Each entry then becomes a user whose unknown roles are skipped. forContext
 * reuses the cached registry, forWebAdminContext always rebuilds and replaces it, and
 * clearCacheForContext drops it so the next lookup rebuilds.
 */
package com.torlavex.cm.internal.security;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.internal.objectapi.InternalCmRoot;
import com.torlavex.cm.internal.objectapi.InternalModelUtils;
import com.torlavex.cm.internal.objectapi.InternalModelUtilsImpl;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.CmRootImpl;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.access.CmUser;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Version("%full_filespec: CmUserRegistry.java,37:java:J#1 %")
public final class CmUserRegistry
{
    public static final String USERS_ATTRIBUTE_NAME = "users";
    private static final String ADMIN_ROLE_NAME = "ccm_admin";

    /**
     * Keyed by ClientSessionContext.getDatabase(). Every read and write here goes through a
     * synchronized static method, because HashMap does not synchronize by itself.
     */
    private static Map<String, CmUserRegistry> databasesToCmUsersObjects = new HashMap<String, CmUserRegistry>();

    private final Map<String, CmUser> namesToCmUsers;

    /**
     * Taken from the group security info when the registry is built and fixed afterwards.
     */
    private final boolean usingGroupSecurity;

    private CmUserRegistry(final List<CmUser> users, final boolean usingGroupSecurity)
    {
        this.usingGroupSecurity = usingGroupSecurity;

        // Initial capacity is 1.3 times the user count, truncated by the cast: 7 users give 9.
        final Map<String, CmUser> namesToUsers = new HashMap<String, CmUser>((int) (users.size() * 1.3));
        for (final CmUser user : users) {
            // A later user with the same name would replace an earlier one. The only caller builds
            // users from map keys, so names are unique there.
            namesToUsers.put(user.getName(), user);
        }
        this.namesToCmUsers = Collections.unmodifiableMap(namesToUsers);
    }

    /**
     * Changes the given map in place, so that map must accept put.
     */
    private static void normalizeAdminUser(ClientSessionContext connection, Map<String, List<String>> userNamesToRoleNames) throws BusinessLogicException, ServerCommunicationException, CcmSecurityException
    {
        CmRootImpl rootImpl = (CmRootImpl) CmRootImpl.getInstance();
        String databaseAdminName = rootImpl.databaseUtils().getAdminUsername(connection);
        // An admin user missing from the model is added with every role name the role registry
        // knows.
        if (!userNamesToRoleNames.containsKey(databaseAdminName)) {
            userNamesToRoleNames.put(databaseAdminName, RoleRegistry.forContext(connection).getAllRoleNames());
        }
        else {
            List<String> roleNames = userNamesToRoleNames.get(databaseAdminName);
            // Already an admin, so the entry is left exactly as it is.
            if (roleNames.contains(ADMIN_ROLE_NAME)) {
                return;
            }
            // The existing list is copied rather than changed, and ccm_admin is added at the end.
            // The user's first role, and so the default role, stays the same.
            List<String> newRoleList = new ArrayList<String>(roleNames.size() + 1);
            newRoleList.addAll(roleNames);
            newRoleList.add(ADMIN_ROLE_NAME);
            userNamesToRoleNames.put(databaseAdminName, Collections.unmodifiableList(newRoleList));
        }
    }

    private static CmUserRegistry createFromModelAttribute(final ClientSessionContext connection) throws BusinessLogicException, ServerCommunicationException,
        CcmSecurityException
    {
        final RoleRegistry roleRegistry = RoleRegistry.forContext(connection);
        Map<String, List<String>> userNamesToRoleNames = InternalModelUtilsImpl.getInstance().getUserNamesToRoleNames(connection);
        // Must run before the loop below so that the added or updated admin entry becomes a user
        // too.
        normalizeAdminUser(connection, userNamesToRoleNames);
        final InternalModelUtils.GroupSecurityInfo groupSecurityInfo = InternalCmRoot.internalModelUtils().getGroupSecurityInfo(connection);
        final Map<String, List<String>> usernamesToGroups = groupSecurityInfo.getUsernamesToGroups();
        List<CmUser> users = new ArrayList<CmUser>(userNamesToRoleNames.size());
        for (Map.Entry<String, List<String>> entry : userNamesToRoleNames.entrySet()) {
            final String username = entry.getKey();
            final List<String> roleNames = entry.getValue();
            // Users with no group entry get an empty list, which createSkippingUnknownRoles needs
            // because the hash loop iterates it.
            List<String> groupNames = usernamesToGroups.get(username);
            if (null == groupNames) {
                groupNames = Collections.emptyList();
            }
            users.add(CmUserImpl.createSkippingUnknownRoles(username, roleNames, groupNames, roleRegistry));
        }

        return new CmUserRegistry(users, groupSecurityInfo.isGroupSecurityEnabled());
    }

    public static synchronized CmUserRegistry forContext(final ClientSessionContext connection) throws CcmSecurityException, BusinessLogicException, ServerCommunicationException
    {
        // If building throws, nothing is cached, and the next call tries again.
        CmUserRegistry result = databasesToCmUsersObjects.get(connection.getDatabase());
        if (result == null) {
            result = createFromModelAttribute(connection);
            databasesToCmUsersObjects.put(connection.getDatabase(), result);
        }
        return result;
    }

    /**
     * For the web administration pages, which must show the users and roles as they are now: the
     * registry is read again and replaces the cached one.
     */
    public static synchronized CmUserRegistry forWebAdminContext(final ClientSessionContext connection) throws CcmSecurityException, BusinessLogicException, ServerCommunicationException
    {
        CmUserRegistry result = createFromModelAttribute(connection);
        databasesToCmUsersObjects.put(connection.getDatabase(), result);
        return result;
    }

    /**
     * Drops the cached registry of the context's database, so the next forContext reads it again.
     */
    public static synchronized void clearCacheForContext(final ClientSessionContext connection)
    {
        databasesToCmUsersObjects.remove(connection.getDatabase());
    }

    @Override
    public String toString()
    {
        // Shows only the user names, in HashMap iteration order, for example "[u1, u2]".
        return new ArrayList<String>(namesToCmUsers.keySet()).toString();
    }

    public CmUser getUser(final String username)
    {
        // Returns null for a name that is not in the registry.
        return namesToCmUsers.get(username);
    }

    public Collection<CmUser> getAllUsers()
    {
        // A view of the unmodifiable map's values, so callers cannot add or remove users through
        // it.
        return namesToCmUsers.values();
    }

    public boolean isUsingGroupSecurity()
    {
        return this.usingGroupSecurity;
    }
}
