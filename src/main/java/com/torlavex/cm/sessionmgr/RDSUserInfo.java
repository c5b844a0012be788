package com.torlavex.cm.sessionmgr;

import com.torlavex.cm.annotations.Version;

/**
 * Class used to represent a user read from the RDS database.
 */
@Version("%full_filespec: RDSUserInfo.java,2:java:J#1 %")
public class RDSUserInfo
{
    /**
     * Fields are set only by the constructor and have no setters; nothing here rejects null
     * values.
     */
    private String uid; // User ID

    /**
     * First name of user. See ldap schema attribute <i>givenName</i>.
     */
    private String givenName;
    /**
     * Last name of user. See ldap schema attribute <i>sn</i>.
     */
    private String sn;
    /**
     * Common name of user. See ldap schema attribute <i>cn</i>.
     */
    private String cn;

    /**
     * Create a user object with the specified attributes.
     *
     * @param uid The user id
     * @param cn The common name of the user
     * @param givenName The given name of the user
     * @param sn The surname of the user
     */
    public RDSUserInfo(String uid, String cn, String givenName, String sn)
    {
        // The parameter order is uid, cn, givenName, sn; callers must pass cn second even though
        // it is stored last.
        this.uid = uid;
        this.givenName = givenName;
        this.sn = sn;
        this.cn = cn;
    }

    /**
     * Get the user id.
     *
     * @return the user id
     */
    public String getUid()
    {
        return uid;
    }

    /**
     * Get the user's first name.
     *
     * @return the users given name
     */
    public String getGivenName()
    {
        return givenName;
    }

    /**
     * Get the user's last name.
     *
     * @return the users surname
     */
    public String getSn()
    {
        return sn;
    }

    /**
     * Get the user's common name.
     *
     * @return the users common name
     */
    public String getCn()
    {
        return cn;
    }
}
