package com.torlavex.cm.sessionmgr;

import com.torlavex.cm.annotations.Version;

import java.io.Serializable;

/**
 * The SessionContext instance is used by the SessionManager and SessionFactory to
 * initiate the startup sequence of a session.
 */
@Version("%full_filespec: SessionContext.java,23:java:J#1 %")
public final class SessionContext implements Serializable
{
    /**
     * Fixed so serialized contexts stay readable after compatible changes to the class.
     */
    private static final long serialVersionUID = 1L;

    private final CcmUserCredentials credential;
    private final long sessionQualifier;
    private final String traceDir;
    /**
     * The volatile fields can be changed through setters after construction, so each read sees the
     * latest write from any thread.
     */
    private volatile String userHome;
    private volatile String logHome;
    private volatile boolean useLinkWorkArea;
    private volatile String localDBPath;
    /**
     * Set and read only through the package-private accessors; unlike its neighbours it is not
     * volatile.
     */
    private String logicalUser;

    /**
     * The only constructor that sets sessionQualifier and traceDir; the public constructors pass 0
     * and null.
     */
    SessionContext(CcmUserCredentials credential, String userHome,
            String localDBPath, boolean useLinkWorkArea, long sessionQualifier, String traceDir)
    {
        this.credential = credential;
        this.userHome = userHome;
        this.localDBPath = localDBPath;
        this.useLinkWorkArea = useLinkWorkArea;
        this.sessionQualifier = sessionQualifier;
        this.traceDir = traceDir;
    }

    /**
     * Constructs a new <code>SessionContext</code> instance
     * @param userName the login name
     * @param password the user's database password or server verification token
     * @param domain the Windows domain the user belongs to, if any
     * @param userHome the CCM_HOME to use when creating the session
     * @param localDBPath the local database location to use when creating the session
     * @param useLinkWorkArea tell the session to prioritize using its link workarea
     */
    public SessionContext(String userName, String password, String domain,
            String userHome, String localDBPath, boolean useLinkWorkArea)  {
        // Builds the credential from the raw login parts; the session qualifier is 0 and there is
        // no trace directory.
        this(new CcmUserCredentials(userName, password, domain),
                userHome, localDBPath, useLinkWorkArea, 0, null);
    }

    /**
     * Constructs a new <code>SessionContext</code> instance
     * @param credentials CcmUserCredentials obtained using an appropriate
     * security mechanism
     * @param userHome the CCM_HOME to use when creating the session
     * @param localDBPath the local database location to use when creating the session
     * @param useLinkWorkArea tell the session to prioritize using its link workarea
     */
    public SessionContext(CcmUserCredentials credentials, String userHome,
            String localDBPath, boolean useLinkWorkArea) {
        this(credentials, userHome, localDBPath, useLinkWorkArea, 0, null);
    }

    public CcmUserCredentials getCredential()
    {
        return credential;
    }

    public void setUserHome(String userHome) {
        this.userHome = userHome;
    }

    public String getUserHome()
    {
        return userHome;
    }

    public void setLogHome(String logHome) {
        this.logHome = logHome;
    }

    /**
     * Falls back to the user home while no log home is set, so setLogHome(null) restores that
     * default.
     */
    public String getLogHome() {
        return logHome != null ? logHome : userHome;
    }

    public void setLocalDBPath(String localDBPath) {
        this.localDBPath = localDBPath;
    }

    public void setUseLinkWorkArea(boolean useLinkWorkArea) {
        this.useLinkWorkArea = useLinkWorkArea;
    }

    public boolean getUseLinkWorkArea() {
        return useLinkWorkArea;
    }

    public String getLocalDBPath() {
        return localDBPath;
    }

    public byte[] getPassword()
    {
        return credential.getPassword();
    }

    @Override
    public boolean equals(Object o)
    {
        if (o != null && getClass().equals(o.getClass()))
        {
            // The class check comes first, so null and foreign types return false before any field
            // is read.
            if (o == this) {
                return true;
            }
            SessionContext ctx = (SessionContext) o;
            if (useLinkWorkArea != ctx.useLinkWorkArea) {
                return false;
            }
            if (!this.credential.equals(ctx.credential)) {
                return false;
            }
            if (!this.userHome.equals(ctx.userHome)) {
                return false;
            }
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        return this.credential.hashCode();
    }

    @Override
    public String toString()
    {
        return credential + " using " + userHome + " with useLinkWorkArea = " + useLinkWorkArea;
    }

    String getLogicalUser() {
        return logicalUser;
    }

    void setLogicalUser(String logicalUser) {
        this.logicalUser = logicalUser;
    }

    long getSessionQualifier() {
        return sessionQualifier;
    }

    String getTraceDir() {
        return traceDir;
    }
}
