package com.torlavex.cm.objectapi.access;

import com.torlavex.cm.annotations.Version;

import java.io.Serializable;

/**
 * User privilege types which can be enforced.<br>
 */
@Version("%full_filespec: UserPrivilege.java,19:java:J#1 %")
public enum UserPrivilege implements Serializable {

    /**
     * Mask representing absence of all privileges
     */
    PRIVILEGE_NONE(0),

    /**
     * Traditional developer privilege
     */
    PRIVILEGE_TRADITIONAL_DEVELOPER(0x00000001),

    /**
     * Traditional component developer privilege
     */
    PRIVILEGE_TRADITIONAL_COMPONENT_DEVELOPER(0x00000002),

    /**
     * Traditional type developer privilege
     */
    PRIVILEGE_TRADITIONAL_TYPE_DEVELOPER(0x00000004),

    /**
     * Traditional writer privilege
     */
    PRIVILEGE_TRADITIONAL_WRITER(0x00000008),

    /**
     * Traditional tester privilege
     */
    PRIVILEGE_TRADITIONAL_TESTER(0x00000010),

    /**
     * Traditional build manager privilege
     */
    PRIVILEGE_TRADITIONAL_BUILD_MGR(0x00000020),

    /**
     * Traditional DCM manager privilege
     */
    PRIVILEGE_TRADITIONAL_DCM_MGR(0x00000040),

    /**
     * Traditional group manager privilege
     */
    PRIVILEGE_TRADITIONAL_GROUP_MGR(0x00000080),

    /**
     * Traditional assigner privilege
     */
    PRIVILEGE_TRADITIONAL_ASSIGNER(0x00000100),

    /**
     * Traditional PT administrator privilege
     */
    PRIVILEGE_TRADITIONAL_PT_ADMIN(0x00001000),

    /**
     * Traditional CCM administrator privilege
     */
    PRIVILEGE_TRADITIONAL_CCM_ADMIN(0x00002000),

    /**
     * Mask representing various types of administration privileges
     */
    ADMIN_PRIVILEGES(0x00003000),

    /**
     * Privilege to change read-only attributes
     */
    PRIVILEGE_MODIFY_RO_ATTR(0x00004000),

    /**
     * Reserved privilege
     */
    PRIVILEGE_RESERVED_1(0x00008000),

    /**
     * Privilege to manage process rules
     */
    PRIVILEGE_MANAGE_PROCESS_RULES(0x00010000),

    /**
     * Privilege to manage releases
     */
    PRIVILEGE_MANAGE_RELEASES(0x00020000),

    /**
     * Privilege to manage workflows
     */
    PRIVILEGE_MANAGE_WORKFLOWS(0x00040000),

    /**
     * Privilege to create objects
     */
    PRIVILEGE_CREATE_OBJECTS(0x00080000),

    /**
     * Privilege to manage project purposes
     */
    PRIVILEGE_MANAGE_PROJECT_PURPOSES(0x00100000),

    /**
     * Privilege to create and assign tasks
     */
    PRIVILEGE_CREATE_AND_ASSIGN_TASKS(0x00200000),

    /**
     * Privilege to assign foreign tasks (tasks assigned to another user)
     */
    PRIVILEGE_ASSIGN_FOREIGN_TASKS(0x00400000);

    /**
     * Most constants carry one bit. PRIVILEGE_NONE is 0, and ADMIN_PRIVILEGES is 0x3000, which is
     * PT admin (0x1000) plus CCM admin (0x2000). Bits 0x200 to 0x800 belong to no constant.
     */
    private int privilege;

    /**
     * Constructs a user privilege for the given privilege bit.
     * 
     * @param bits indicates the privilege
     */
    private UserPrivilege(int bits) {

        privilege = bits;
    }

    /**
     * Get the privilege bits for this user privilege.
     * 
     * @return the privilege bits for this user privilege
     */

    public int getPrivilegeBits() {

        return privilege;
    }

    /**
     * Obtains the access privilege specific to a privilege name.
     * 
     * @param name the name of this access privilege
     * @return the access privilege specific to a privilege name, or null if there is none
     */
    public static final UserPrivilege getPrivilegeForName(String name) {
        // values() returns a fresh array on every call, so each lookup copies and scans all
        // constants in turn.
        UserPrivilege[] privileges = UserPrivilege.values();
        for (UserPrivilege one : privileges) {
            // This must match the exact constant name, with case, such as
            // "PRIVILEGE_MANAGE_RELEASES". A null name matches no constant, so it returns null and
            // does not throw.
            if (one.name().equals(name)) {
                return one;
            }
        }
        // Unknown names give null, not an exception, so callers must check the result.
        return null;
    }

}
