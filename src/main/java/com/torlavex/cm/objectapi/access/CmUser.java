package com.torlavex.cm.objectapi.access;

import com.torlavex.cm.internal.security.Role;
import com.torlavex.cm.annotations.Version;

import java.util.List;

/**
 * A user of the CM system.
 * 
 */
@Version("%full_filespec: CmUser.java,8:java:J#2 %")
public interface CmUser {

    /**
     * Obtain the user's name.
     * 
     * @return the user's name
     */
    public String getName();

    /**
     * Obtain the set of permanent privileges which this user possesses.
     * 
     * @return privileges which this user possesses
     */
    public UserPrivilegeSet getPermanentPrivilegeSet();

    /**
     * Obtain the set of privileges which this user possesses currently based on
     * the user's assigned role.
     * 
     * @return privileges which this user currently possesses based on the
     *         user's assigned role
     */
    public UserPrivilegeSet getActivePrivilegeSet();

    /**
     * Obtain a list of user group names to which this user belongs.
     * 
     * @return user group names
     */
    public List<String> getGroups();

    /**
     * The roles this user has in the database.
     */
    public List<Role> getRoles();

    /**
     * Indicates whether named role is assigned to this user.
     * 
     * @param name the name of the role
     * @return true if the role is assigned, otherwise false
     */
    public boolean isValidRole(String name);

    /**
     * Obtains the name of the default role for this user.
     * 
     * @return name of default role
     */
    public String getDefaultRole();

}
