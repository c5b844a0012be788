/*
 * Represents a user that never changes after it is built, made from a name, an ordered list of
 * roles and a list of group names. The constructor computes the hash once from all three and
 * flattens every role's privileges into a permanent set and an active set. The two factory methods
 * first turn role names into Role objects: one looks them up in a registry, the other searches a
 * supplied list. Every later read returns these precomputed values.
 */
package com.torlavex.cm.internal.security;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.objectapi.access.CmUser;
import com.torlavex.cm.objectapi.access.UserPrivilege;
import com.torlavex.cm.objectapi.access.UserPrivilegeSet;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

@Version("%full_filespec: CmUserImpl.java,15:java:J#1 %")
final class CmUserImpl implements CmUser, Serializable
{
    private static final long serialVersionUID = 1L;
    private static final Logger LOGGER = Logger.getLogger(CmUser.class.getName());

    private final String username;
    private final List<Role> roles;
    private final List<String> groupNames;
    private final UserPrivilegeSet permanentPrivileges;
    private final UserPrivilegeSet activePrivileges;
    /**
     * Cached because the fields it is built from never change after construction; the lists are
     * only wrapped unmodifiable around the caller's lists.
     */
    private final int hashCode;

    private CmUserImpl(final String username, final List<Role> roles, final List<String> groupNames)
    {
        this.hashCode = calculateHashCode(username, roles, groupNames);
        this.username = username;
        this.groupNames = Collections.unmodifiableList(groupNames);
        this.roles = Collections.unmodifiableList(roles);

        // Starts with room for about four privileges per role; the list grows past that as needed.
        final List<UserPrivilege> permanentPrivilegesList = new ArrayList<UserPrivilege>(roles.size() * 4);
        final List<UserPrivilege> activePrivilegesList = new ArrayList<UserPrivilege>(permanentPrivilegesList.size());

        // Privileges are gathered in role order, and a privilege shared by two roles is added
        // twice; how UserPrivilegeSet treats such repeats decides the final sets.
        for (final Role role : roles) {
            for (final UserPrivilege privilege : role.getUserPrivileges()) {
                permanentPrivilegesList.add(privilege);
                // traditional admin privileges are left out of the active set
                if (privilege.equals(UserPrivilege.PRIVILEGE_TRADITIONAL_CCM_ADMIN)) {
                    continue;
                }
                if (privilege.equals(UserPrivilege.PRIVILEGE_TRADITIONAL_PT_ADMIN)) {
                    continue;
                }
                activePrivilegesList.add(privilege);
            }
        }
        this.permanentPrivileges = new UserPrivilegeSet(permanentPrivilegesList);
        this.activePrivileges = new UserPrivilegeSet(activePrivilegesList);
    }

    /**
     * Unlike createUser, this returns a user even when no role name resolves, and logs each
     * unknown name at FINE. groupNames must not be null, because the hash loop iterates it.
     */
    static CmUser createSkippingUnknownRoles(final String username, final List<String> roleNames, final List<String> groupNames, final RoleRegistry roleRegistry)
    {
        final ArrayList<Role> roles = new ArrayList<Role>(roleNames.size());
        for (final String roleName : roleNames) {
            final Role role = roleRegistry.getRole(roleName);
            if (null == role) {
                LOGGER.log(Level.FINE, "for user ''{0}'', skipping unknown role ''{1}''", new Object[] {username, roleName});
            }
            else {
                roles.add(role);
            }
        }
        // Drops the spare capacity left by skipped roles, since the list is kept for the user's
        // whole life.
        roles.trimToSize();
        return new CmUserImpl(username, roles, groupNames);
    }

    /**
     * Builds the user from role names looked up in the given roles. Unknown role names are
     * dropped; a user left with no role is not a user, and null is returned. A null group list
     * means no groups.
     */
    static CmUser createUser(final String username, final List<String> roleNames, final List<String> groupNames, final List<Role> availableRoles)
    {
        final ArrayList<Role> roles = new ArrayList<Role>(roleNames.size());
        for (final String roleName : roleNames) {
            // Linear search where the first role with a matching name wins; a role name given
            // twice adds that role twice.
            for (final Role role : availableRoles) {
                if (role.getName().equals(roleName)) {
                    roles.add(role);
                    break;
                }
            }
        }
        if (roles.isEmpty()) {
            return null;
        }
        roles.trimToSize();
        return new CmUserImpl(username, roles, groupNames == null ? Collections.<String>emptyList() : groupNames);
    }

    private static int calculateHashCode(final String username2, final List<Role> roles2, final List<String> groupNames2)
    {
        // For a username whose hashCode is 97, with no roles or groups, the result is 31 * 97 =
        // 3007. Each role and group then folds in as 31 * result + hash, so order matters and
        // overflow wraps silently in int arithmetic.
        int result = 31 * username2.hashCode();
        for (final Role role : roles2) {
            result = 31 * result + role.hashCode();
        }
        for (final String gName : groupNames2) {
            result = 31 * result + gName.hashCode();
        }
        return result;
    }

    @Override
    public String getName()
    {
        return this.username;
    }

    @Override
    public UserPrivilegeSet getPermanentPrivilegeSet()
    {
        return this.permanentPrivileges;
    }

    @Override
    public UserPrivilegeSet getActivePrivilegeSet()
    {
        return this.activePrivileges;
    }

    public List<Role> getRoles()
    {
        return this.roles;
    }

    @Override
    public List<String> getGroups()
    {
        return this.groupNames;
    }

    @Override
    public int hashCode()
    {
        return this.hashCode;
    }

    @Override
    public boolean equals(final Object obj)
    {
        if (obj != null) {
            // Compares the cached hashes first as a cheap way to reject; equal users always share
            // a hash, because it comes from the same fields compared below.
            if (this.hashCode() != obj.hashCode()) {
                return false;
            }
            if (!(obj instanceof CmUserImpl)) {
                return false;
            }
            final CmUserImpl o = (CmUserImpl) obj;
            // activePrivileges is not compared because it is derived from the roles. List equality
            // depends on order, so the same roles in another order make two users unequal.
            return this.username.equals(o.username) && this.roles.equals(o.roles) && this.groupNames.equals(o.groupNames) && this.permanentPrivileges.equals(o.permanentPrivileges);
        }
        return false;
    }

    @Override
    public String toString()
    {
        return username;
    }

    @Override
    public String getDefaultRole()
    {
        // Only reachable for users from createSkippingUnknownRoles where no role name resolved;
        // createUser returns null instead.
        if (roles.isEmpty()) {
            return "";
        }
        // The default role is simply the first role, so it follows the order of the role names
        // given at creation.
        return roles.get(0).getName();
    }

    @Override
    public boolean isValidRole(final String aRole)
    {
        for (Role r : roles) {
            // Exact, case-sensitive name match; aRole must not be null, since equals is called on
            // it.
            if (aRole.equals(r.getName())) {
                return true;
            }
        }
        return false;
    }
}
