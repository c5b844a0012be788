package com.torlavex.cm.objectapi.access;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.util.Bitmap;

import java.io.Serializable;
import java.util.List;

/**
 * Represents a set of user privileges types.
 * 
 */
@Version("%full_filespec: UserPrivilegeSet.java,17:java:J#1 %")
public class UserPrivilegeSet implements Serializable {

    /**
     * Unique ID for serialization.
     */
    private static final long serialVersionUID = 1L;

    // Privilege bits.
    private final Bitmap privilegeBits = new Bitmap(0);

    /**
     * Constructs a user privilege set based on a list of user privileges.
     * 
     * @param privileges the list of user privileges
     */
    public UserPrivilegeSet(List<UserPrivilege> privileges) {
        // A null list throws NullPointerException here, and so does a null element on the next
        // line. An empty list leaves the set with no privileges.
        for (UserPrivilege privilege : privileges) {
            int bits = privilege.getPrivilegeBits();
            // Each privilege's bits are merged in with orWith, so order and duplicates make no
            // difference. For example, [TESTER, BUILD_MGR] merges 0x10 and 0x20 into 0x30. Adding
            // ADMIN_PRIVILEGES merges both the PT and CCM admin bits at once.
            privilegeBits.orWith(new Bitmap(bits));
        }
    }

    /**
     * Gets the bit mask value representing this privilege set.
     * 
     * @return the bit mask value representing this privilege set
     */
    public int getBitMask() {

        return privilegeBits.toInt();
    }

    /**
     * Checks whether the specified privilege is in this user privilege set.
     * 
     * @param privilege the specified user privilege
     * @return true if the specified user privilege is in this user privilege
     *         set, false otherwise
     */
    public boolean hasPrivilege(UserPrivilege privilege) {

        // A null privilege throws NullPointerException here. The bits may hold two bits
        // (ADMIN_PRIVILEGES, 0x3000) or none (PRIVILEGE_NONE, 0), so for those the result depends
        // on how includes treats such a mask.
        int bits = privilege.getPrivilegeBits();
        return privilegeBits.includes(bits);
    }

    /**
     * Checks if this user privilege set contains traditional CCM administrator
     * privilege.
     * 
     * @return true if this user privilege set contains traditional CCM
     *         administrator privilege, false otherwise
     */
    public boolean hasAdminPrivilege() {

        // This checks only the CCM admin bit, 0x2000. A set holding only
        // PRIVILEGE_TRADITIONAL_PT_ADMIN returns false here.
        return hasPrivilege(UserPrivilege.PRIVILEGE_TRADITIONAL_CCM_ADMIN);
    }

    /**
     * Checks if this user privilege set contains traditional build manager
     * privilege.
     * 
     * @return true if this user privilege set contains traditional build
     *         manager privilege, false otherwise
     */
    public boolean hasBuildMgrPrivilege() {

        return hasPrivilege(UserPrivilege.PRIVILEGE_TRADITIONAL_BUILD_MGR);
    }

    /**
     * Checks if this user privilege set contains traditional component
     * developer privilege.
     * 
     * @return true if this user privilege set contains traditional component
     *         developer privilege, false otherwise
     */
    public boolean hasComponentDeveloperPrivilege() {

        return hasPrivilege(UserPrivilege.PRIVILEGE_TRADITIONAL_COMPONENT_DEVELOPER);
    }

    /**
     * Checks if this user privilege set contains traditional tester privilege.
     * 
     * @return true if this user privilege set contains traditional tester
     *         privilege, false otherwise
     */
    public boolean hasTesterPrivilege() {

        return hasPrivilege(UserPrivilege.PRIVILEGE_TRADITIONAL_TESTER);
    }

    /**
     * Checks if this user privilege set contains traditional PT
     * administrator privilege.
     * 
     * @return true if this user privilege set contains traditional PT
     *         administrator privilege, false otherwise
     */
    public boolean hasPtAdminPrivilege() {

        return hasPrivilege(UserPrivilege.PRIVILEGE_TRADITIONAL_PT_ADMIN);
    }

    /**
     * Checks if this user privilege set contains traditional DCM manager
     * privilege.
     * 
     * @return true if this user privilege set contains traditional DCM manager
     *         privilege, false otherwise
     */
    public boolean hasDcmMgrPrivilege() {

        return hasPrivilege(UserPrivilege.PRIVILEGE_TRADITIONAL_DCM_MGR);

    }

    /**
     * Checks if this user privilege set contains traditional assigner
     * privilege.
     * 
     * @return true if this user privilege set contains traditional assigner
     *         privilege, false otherwise
     */
    public boolean hasAssignerPrivilege() {
        return hasPrivilege(UserPrivilege.PRIVILEGE_TRADITIONAL_ASSIGNER);

    }

    /**
     * Checks if this user privilege set contains traditional group manager
     * privilege.
     * 
     * @return true if this user privilege set contains traditional group
     *         manager privilege, false otherwise
     */
    public boolean hasGroupMgrPrivilege() {

        return hasPrivilege(UserPrivilege.PRIVILEGE_TRADITIONAL_GROUP_MGR);
    }

    /**
     * Checks if this user privilege set contains assign foreign tasks
     * privilege.
     * 
     * @return true if this user privilege set contains assign foreign tasks
     *         privilege, false otherwise
     */
    public boolean hasAssignForeignTasksPrivilege() {

        return hasPrivilege(UserPrivilege.PRIVILEGE_ASSIGN_FOREIGN_TASKS);
    }

    /**
     * Checks if this user privilege set contains manage project purposes
     * privilege.
     * 
     * @return true if this user privilege set contains manage project purposes
     *         privilege, false otherwise
     */
    public boolean hasManageProjectPurposesPrivilege() {

        return hasPrivilege(UserPrivilege.PRIVILEGE_MANAGE_PROJECT_PURPOSES);
    }

    /**
     * Checks if this user privilege set contains manage releases privilege.
     * 
     * @return true if this user privilege set contains manage releases
     *         privilege, false otherwise
     */
    public boolean hasManageReleasesPrivilege() {

        return hasPrivilege(UserPrivilege.PRIVILEGE_MANAGE_RELEASES);
    }

    /**
     * Checks if this user privilege set contains traditional developer
     * privilege.
     * 
     * @return true if this user privilege set contains traditional developer
     *         privilege, false otherwise
     */
    public boolean hasDeveloperPrivilege() {

        return hasPrivilege(UserPrivilege.PRIVILEGE_TRADITIONAL_DEVELOPER);
    }

    /**
     * Checks if this user privilege set contains manage process rule privilege.
     * 
     * @return true if this user privilege set contains manage process rule
     *         privilege, false otherwise
     */
    public boolean hasManageProcessRulesPrivilege() {

        return hasPrivilege(UserPrivilege.PRIVILEGE_MANAGE_PROCESS_RULES);
    }

    /**
     * Checks if this user privilege set contains traditional writer privilege.
     * 
     * @return true if this user privilege set contains traditional writer
     *         privilege, false otherwise
     */
    public boolean hasWriterPrivilege() {

        return hasPrivilege(UserPrivilege.PRIVILEGE_TRADITIONAL_WRITER);
    }

    /**
     * Checks if this object is <i>equal</i> to the specified object. This is
     * true if the specified object is also a <code>UserPrivilegeSet</code> and
     * the included privileges are the same.
     * 
     * @param object the specified object to compare
     * @return true if this object is <i>equal</i> to the specified object,
     *         false otherwise
     */
    @Override
    public boolean equals(Object object) {

        // instanceof is false for null, so equals(null) returns false. Instances of subclasses
        // pass this check.
        if (object instanceof UserPrivilegeSet == false) {
            return false;
        }

        UserPrivilegeSet set = (UserPrivilegeSet)object;
        // Equality depends only on the merged bits, not on the list the set was built from. Sets
        // built from [ADMIN_PRIVILEGES] and from [PT_ADMIN, CCM_ADMIN] hold the same bits.
        return privilegeBits.equals(set.privilegeBits);
    }

    /**
     * Returns the hash code value of this object.
     * 
     * @return the hash code value of this object
     */
    @Override
    public int hashCode() {

        // The hash comes from the same bitmap that equals compares, so equal sets get equal
        // hashes. Any change to equals must be matched here.
        return privilegeBits.hashCode() * 31;
    }

    /**
     * Returns a printable representation of this object. This includes a
     * representation of the privileges and the bit vector.
     * 
     * @return printable representation of this object
     */
    @Override
    public String toString() {

        StringBuffer buffer = new StringBuffer();
        buffer.append(privilegeBits.toString());
        buffer.append("/");
        buffer.append("0x");
        // Integer.toString with radix 16 prints lowercase hex with no leading zeros. A mask of
        // 0x30 prints as "0x30" and an empty set as "0x0". A negative int prints with a minus sign
        // rather than as an unsigned mask.
        buffer.append(Integer.toString(privilegeBits.toInt(), 16));
        return buffer.toString();
    }

}
