/*
 * Connects to an LDAP directory server named by a URI and uses it to check user passwords, change
 * passwords, describe the password policy as localized text, and list users and group members. A
 * connection is tried once in the constructor and otherwise opened lazily: each public operation
 * calls initTDSConnection when tdsCntx is null, and on a CommunicationException reconnects once
 * and repeats the call. Directory errors become Ccm exception types through
 * getCcmExceptionForTDSException, with a fallback chosen by each operation. User searches build an
 * escaped filter, run it through tdssearch and turn the TDSUser results into RDSUserInfo objects.
 */
package com.torlavex.cm.sessionmgr;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.errorapi.CcmErrorDef;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.errorapi.CcmInvalidCredentialsException;
import com.torlavex.cm.errorapi.CcmInvalidLoginException;
import com.torlavex.cm.errorapi.CcmPasswordChangeException;
import com.torlavex.cm.errorapi.CcmPasswordExpiredException;
import com.torlavex.cm.errorapi.CcmPasswordLockOutException;
import com.torlavex.cm.errorapi.CcmPasswordPolicyException;
import com.torlavex.cm.errorapi.CcmResourceException;
import com.torlavex.cm.util.Factories;
import com.torlavex.tds.common.TDSException;
import com.torlavex.tds.common.TDSInvalidCredentialsException;
import com.torlavex.tds.common.TDSNoSuchObjectException;
import com.torlavex.tds.common.TDSPasswordExpiredException;
import com.torlavex.tds.common.TDSPasswordInHistoryException;
import com.torlavex.tds.common.TDSPasswordLockOutException;
import com.torlavex.tds.common.TDSPasswordPolicyException;
import com.torlavex.tds.common.TDSPasswordResetException;
import com.torlavex.tds.common.TDSPrivilegeException;
import com.torlavex.tds.engine.ldap.jndi.PasswordPolicy;
import com.torlavex.tds.engine.ldap.jndi.TDSGroup;
import com.torlavex.tds.engine.ldap.jndi.TDSManager;
import com.torlavex.tds.engine.ldap.jndi.TDSNamingEnumeration;
import com.torlavex.tds.engine.ldap.jndi.TDSUser;
import com.torlavex.tds.engine.ldap.jndi.TLSClient_Info;

import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.naming.AuthenticationException;
import javax.naming.CommunicationException;
import javax.naming.NamingException;
import javax.naming.directory.InvalidSearchFilterException;
import javax.naming.ldap.LdapContext;

/**
 * Authenticates users and queries users and groups through an RDS (LDAP) server.
 */
@Version( "%full_filespec: RDSServer.java,10.1.2:java:J#2 %" )
public class RDSServer implements MultiUserSessionManagerFactory.UserAuthenticator, UserLdapQueries
{
    private final Logger logger;
    /**
     * Scheme, host and port come from the parsed URI; when the URI cannot be parsed they stay
     * null, null and 0, and the null scheme makes every later connect attempt fail.
     */
    private final String scheme;
    private final String ldapHost;
    private final int ldapPort;

    private final String ccmHome;

    /**
     * The raw URI text, passed into the TDS_CONN_FAILURE errors so they name the server.
     */
    private final String ldapServer;

    /**
     * Both are replaced on each reconnect; a null tdsCntx is what the public methods check to
     * decide whether to connect first.
     */
    private TDSManager tdsMgr;
    private LdapContext tdsCntx;
    
    /**
     * Neither a malformed URI nor a failed first connect makes construction fail; both are only
     * logged, and the failure surfaces on the first operation instead.
     */
    public RDSServer(String rdsURI, String ccmHome, Logger logger)
    {
        this.logger = logger;
        this.ldapServer = rdsURI;
        this.ccmHome = ccmHome;
        URI u = null;
        try {
            u = new URI(rdsURI);
        } catch (URISyntaxException e1) {
            logger.log(Level.CONFIG, "Illegal TDS address: "+rdsURI, e1);
        }
        if ( u == null ) {
            this.scheme = null;
            this.ldapHost = null;
            this.ldapPort = 0;
            return;
        }
        this.scheme   = u.getScheme();
        this.ldapHost = u.getHost();
        // java.net.URI reports -1 when the URI has no port, and that value is passed to
        // getTDSContext as is.
        this.ldapPort = u.getPort();
        // Points the directory client at ccmHome/etc for its configuration; this is a JVM-wide
        // system property, set before the first connect attempt.
        System.setProperty("com.torlavex.tds.configfile.location", new File(ccmHome, "etc").getAbsolutePath());
        // try connect, but if it fails, it's not fatal (it might become available later)...
        try {
            // On failure tdsCntx stays null, so the first public call tries to connect again.
            initTDSConnection();
        } catch (Exception e) {
            logger.log(Level.CONFIG, "RDS connect failed", e);
        }
    }
    
    /**
     * Opens a fresh directory context with the admin id and key from RDSConfiguration. It throws
     * CcmResourceException with TDS_CONN_FAILURE when the URI was unusable, the configuration file
     * is missing, or an IOException or AuthenticationException occurs; other NamingException and
     * TDSException errors propagate unchanged. tdsCntx is only assigned once getTDSContext
     * succeeds, so a failure keeps the previous context.
     */
    private void initTDSConnection() throws TDSException, NamingException, CcmResourceException {
        if ( scheme == null ) {
            throw new CcmResourceException(new CcmError(CcmSessionMgrErrorDef.TDS_CONN_FAILURE, ldapServer, null, null));
        }
        this.tdsMgr = TDSManager.getInstance();
        tdsMgr.initClientLib();
        RDSConfiguration rdsConfig = new RDSConfiguration(ccmHome);
        rdsConfig.setLogger(logger);
        try {
            if (!rdsConfig.isRdsConfigurationFileExist()) {
                logger.severe("RDS Configuration file does not exist");
                throw new CcmResourceException(new CcmError(CcmSessionMgrErrorDef.TDS_CONN_FAILURE, ldapServer, null, null));
            }
            TLSClient_Info tci = new TLSClient_Info();
            logger.config("RDS: Creating LDAP context...");
            // TLS is chosen from the scheme suffix: "ldaps" gives true, "ldap" gives false.
            tdsCntx = tdsMgr.getTDSContext(ldapHost, ldapPort,
                    rdsConfig.getRdsAdminId(),
                    rdsConfig.getRdsAdminKey(),
                    tci, "com.torlavex.tds.engine.ldap.jndi.TDSDirObjectFactory",
                    scheme.endsWith("s"));
            logger.config("Connected to RDS server.");
        } catch (IOException e) {
            throw new CcmResourceException(new CcmError(CcmSessionMgrErrorDef.TDS_CONN_FAILURE, ldapServer, null, null), e);
        } catch (AuthenticationException e) {
            throw new CcmResourceException(new CcmError(CcmSessionMgrErrorDef.TDS_CONN_FAILURE, ldapServer, null, null), e);
        }
    }

    /**
     * Returns true when the directory accepts the password and false for rejected credentials, so
     * invalid credentials never reach the exception mapping here. A lost connection is retried
     * once after reconnecting; if the retry loses it again, the outer CommunicationException
     * handler turns that into CcmInvalidLoginException with TDS_CONN_FAILURE. Other TDS errors
     * become lock-out, expiry or reset exceptions, else TDS_AUTH_UNKNOWN_ERROR.
     */
    @Override
    public boolean authenticateUser(String user, String password)
            throws NamingException, CcmException, CcmResourceException
    {
        try
        {
            if (tdsCntx == null) {
                initTDSConnection(); // will throw an exception if it fails
            }
            // tdsCntx != null
            try {
                tdsMgr.authenticateTDSUser(tdsCntx, user, password);
                return true;
            } catch (CommunicationException ce) {
                // Try once more by getting Directory context...
                logger.log(Level.WARNING, "Lost connection with RDS server, retry ...");
                logger.log(Level.FINE, "Exception stack trace", ce);
                initTDSConnection();
                tdsMgr.authenticateTDSUser(tdsCntx, user, password);
                logger.log(Level.INFO, "Reconnected with TDS server.");
                return true;            
            }
        }
        catch (TDSInvalidCredentialsException e)
        {
            // user credentials are invalid
            return false;
        }
        catch (AuthenticationException e)
        {
            logger.log(Level.FINE, "Authentication failed for user '" + user + "'.", e.getLocalizedMessage());
            return false;
        }
        catch (CommunicationException e)
        {
            // server unavailable
            logger.log(Level.WARNING, "Authentication failed.", e.getMessage());
            logger.log(Level.FINE, "Exception stack trace", e);
            throw new CcmInvalidLoginException(new CcmError(
                    CcmSessionMgrErrorDef.TDS_CONN_FAILURE, ldapServer, null, null));
        }
        catch (TDSException e)
        {
            // other TDS error
            logger.log(Level.WARNING, "Authentication failed.", e.getMessage());
            logger.log(Level.FINE, "Exception stack trace", e);
            // A null result means no specific mapping exists, so the generic exception below
            // carries the TDS error text instead.
            CcmException ce = getCcmExceptionForTDSException(e);
            if ( ce!=null )
                throw ce;
            throw new CcmInvalidLoginException(new CcmError(
                    CcmSessionMgrErrorDef.TDS_AUTH_UNKNOWN_ERROR, null, e.toString(),
                    null));
        }
    }
    
    /**
     * A lost connection is retried once after reconnecting; a second CommunicationException
     * escapes as a NamingException because the inner handler catches only TDSException. Every
     * TDSException from either attempt is rethrown as a Ccm exception through
     * throwCcmExceptionForTDSException.
     */
    @Override
    public void changePassword(String userName, String oldPassword,
            String newPassword) throws NamingException, CcmException
    {
        try
        {
            if (tdsCntx == null) {
                initTDSConnection(); // will throw an exception if it fails
            }
            // tdsCntx != null
            if(oldPassword.isEmpty())
                tdsMgr.changeUserPassword(tdsCntx, userName, "", newPassword);
            else
                tdsMgr.changeUserPassword(tdsCntx, userName, oldPassword, newPassword);
        }
        catch (CommunicationException e)
        {
            // Try once more by getting Directory context...
            logger.log(Level.WARNING, "Lost connection with TDS server, retry ...", e);
            try {
                initTDSConnection();
                tdsMgr.changeUserPassword(tdsCntx, userName, oldPassword, newPassword);
            } catch (TDSException e1) {
                throwCcmExceptionForTDSException(e1);
            }
        } catch (TDSException e)
        {
            throwCcmExceptionForTDSException(e);
        }
    }

    /**
     * Maps the four TDS errors shared by login and password change and returns null for anything
     * else, letting each caller pick its own fallback. Only the error definition is kept; the TDS
     * exception is not attached as cause.
     */
    private CcmException getCcmExceptionForTDSException(TDSException e)
    {
        if (e instanceof TDSInvalidCredentialsException)
            return new CcmInvalidCredentialsException(getCcmError(CcmSessionMgrErrorDef.LOGIN_ERROR));
        else if (e instanceof TDSPasswordLockOutException)
            return new CcmPasswordLockOutException(getCcmError(CcmSessionMgrErrorDef.TDS_USER_LOCKDOUT_ERROR));
        else if (e instanceof TDSPasswordExpiredException)
            return new CcmPasswordExpiredException(getCcmError(CcmSessionMgrErrorDef.TDS_PASSWORD_EXPIRED_ERROR));
        else if (e instanceof TDSPasswordResetException)
            return new CcmInvalidCredentialsException(getCcmError(CcmSessionMgrErrorDef.LOGIN_ERROR_PASSWORD_RESET));
        else
            return null;
    }

    /**
     * Every path throws: first the shared mapping, then the policy, missing-user, history and
     * privilege cases, and last a generic TDS_PASSWORD_CHANGE_ERROR, the only branch that keeps
     * the TDS exception as cause. Its log text names a password change, matching changePassword,
     * which calls it.
     */
    private void throwCcmExceptionForTDSException(TDSException e1)
            throws CcmException
    {
        logger.log(Level.WARNING, "TDS Password Change Failed", e1);
        CcmException exc = getCcmExceptionForTDSException(e1);
        if (exc != null)
            throw exc;
        else if (e1 instanceof TDSPasswordPolicyException)
            throw new CcmPasswordPolicyException(getCcmError(CcmSessionMgrErrorDef.TDS_PASSWORD_POLICY_ERROR));
        else if (e1 instanceof TDSNoSuchObjectException)
            throw new CcmPasswordChangeException(getCcmError(CcmSessionMgrErrorDef.TDS_USER_NOT_EXIST_ERROR));
        else if (e1 instanceof TDSPasswordInHistoryException)
            throw new CcmPasswordChangeException(getCcmError(CcmSessionMgrErrorDef.TDS_PASSWORD_IN_HISTORY_ERROR));
        else if (e1 instanceof TDSPrivilegeException)
            throw new CcmPasswordChangeException(getCcmError(CcmSessionMgrErrorDef.TDS_INSUFFICIENT_PRIVILEGE_ERROR));
        else
            throw new CcmPasswordChangeException(new CcmError(CcmSessionMgrErrorDef.TDS_PASSWORD_CHANGE_ERROR), e1);
    }
    
    private CcmError getCcmError(CcmErrorDef errorDef)
    {
        return new CcmError(errorDef);
    }
    
    /**
     * Reconnects and retries once on a lost connection; a second CommunicationException propagates
     * to the caller.
     */
    @Override
    public String getPasswordPolicy(Locale locale) throws NamingException, TDSException, CcmResourceException
    {
        try {
            if (tdsCntx == null) {
                initTDSConnection(); // will throw an exception if it fails
            }
            // tdsCntx != null
            return getPasswordPolicyString(tdsMgr.getPasswordPolicy(tdsCntx), locale);
        } catch (CommunicationException ce) {
            // Try once more by getting Directory context...
            logger.log(Level.WARNING, "Lost connection with TDS server, retry ...", ce);
            initTDSConnection();
            return getPasswordPolicyString(tdsMgr.getPasswordPolicy(tdsCntx), locale);
        }
    }

    /**
     * Emits one entry per rule whose value is positive, each a localized label followed by the
     * number. For example, min length 8, min numbers 2 and all else 0 gives the length label plus
     * 8, a newline, then the numeric label plus 2. Null policy or syntax checking off yields an
     * empty string even if limits are set.
     */
    private String getPasswordPolicyString(PasswordPolicy pObj, Locale locale)
    {
        String passwordPolicy = "";
        if (pObj != null)
        {
            if (pObj.getPasswordCheckSyntax())
            {
                if (pObj.getPasswordMinLength() > 0)
                    passwordPolicy += SessionMgrResource.getResourceString(
                            "password.minimum.length", locale)
                            + pObj.getPasswordMinLength();

                if (pObj.getPasswordMinNumbers() > 0)
                {
                    // A newline goes in only when an entry already precedes it, so the text never
                    // starts or ends with one.
                    if (passwordPolicy.length() > 0)
                        passwordPolicy += "\n";
                    passwordPolicy += SessionMgrResource.getResourceString(
                            "password.minimum.numeric", locale)
                            + pObj.getPasswordMinNumbers();
                }

                if (pObj.getPasswordMinSymbols() > 0)
                {
                    if (passwordPolicy.length() > 0)
                        passwordPolicy += "\n";
                    passwordPolicy += SessionMgrResource.getResourceString(
                            "password.minimum.symbolic", locale)
                            + pObj.getPasswordMinSymbols();
                }

                if (pObj.getPasswordMinDiffChars() > 0)
                {
                    if (passwordPolicy.length() > 0)
                        passwordPolicy += "\n";
                    passwordPolicy += SessionMgrResource.getResourceString(
                            "password.minimum.unique", locale)
                            + pObj.getPasswordMinDiffChars();
                }

                if (pObj.getPasswordMaxRepeatedChars() > 0)
                {
                    if (passwordPolicy.length() > 0)
                        passwordPolicy += "\n";
                    passwordPolicy += SessionMgrResource.getResourceString(
                            "password.maximum.repetition", locale)
                            + pObj.getPasswordMaxRepeatedChars();
                }
            }
        }
        return passwordPolicy;
    }

    /**
     * The '*' is kept as a wildcard, giving the filter tdsSYNERGYUserName=*, which matches every
     * user with that attribute.
     */
    @Override
    public List<RDSUserInfo> getUsers(List<String> excludedNames) throws NamingException, TDSException, CcmResourceException
    {
        return getUsers("tdsSYNERGYUserName", "*", excludedNames);
    }
    
    /**
     * Characters that would change the filter's structure are escaped in value while '*' stays a
     * wildcard; excluded and nameless users are dropped. An invalid attribute name or another
     * non-communication search failure yields an empty list rather than an exception.
     */
    @Override
    public List<RDSUserInfo> getUsers(String attribute, String value, List<String> excludedNames) throws NamingException,
            TDSException, CcmResourceException
    {
        try {
            if (tdsCntx == null) {
                initTDSConnection(); // will throw an exception if it fails
            }
            // We have tdsCntx != null
            return convertTDSUsersToRdsUserInfos(getLdapUsers(attribute, value), excludedNames);
        } catch (CommunicationException e)
        {
            // Try once more by getting Directory context...
            logger.log(Level.WARNING, "Lost connection with TDS server, retry ...", e);
            initTDSConnection();
            return convertTDSUsersToRdsUserInfos(getLdapUsers(attribute, value), excludedNames);
        }
    }
    
    /**
     * Only CommunicationException leaves this method, so callers can reconnect and retry; any
     * other NamingException, including the one raised for a bad attribute name, is logged at INFO
     * and becomes an empty list.
     */
    private List<TDSUser> getLdapUsers(String attribute, String value) throws CommunicationException
    {
        // The filter is built before the attribute is checked, but it is used only after the check
        // below passes.
        String ldapFilter = attribute + "=" + escapeFilterValue(value, true);
        List<TDSUser> ldapUserList = Factories.arrayList();
        TDSNamingEnumeration nameEnum = null;
        // convertTDSUsersToRdsUserInfos reads exactly these four attributes.
        String attrs[] = {
                "tdsSYNERGYUserName",
                "sn",
                "givenName",
                "cn",
        };
        try
        {
            // Attribute names must start with a letter or digit, then use only letters, digits,
            // '.', ';' or '-'; "cn" passes, but "cn)(uid" is rejected before it can alter the
            // filter.
            if (attribute == null || !attribute.matches("[A-Za-z0-9][A-Za-z0-9.;-]*")) {
                throw new InvalidSearchFilterException("Invalid attribute name: " + attribute);
            }
            // search type 0: users
            nameEnum = tdsMgr.tdssearch(tdsCntx, ldapFilter, attrs, (short) 0);
            while (nameEnum.hasMore())
            {
                ldapUserList.add((TDSUser) nameEnum.next());
            }
        }
        catch (CommunicationException e)
        {
            throw e;
        }
        catch (NamingException e)
        {
            logger.log(Level.INFO, "Failed to search LDAP for users.", e);
            return Factories.arrayList();
        }

        return ldapUserList;
    }
    
    /**
     * Matches groups by exact cn and applies no exclusions; it reconnects and retries once on a
     * lost connection.
     */
    @Override
    public List<RDSUserInfo> getGroupMembers(String groupName) throws NamingException, TDSException,
            CcmResourceException
    {
        List<String> excludedNames = Collections.emptyList();
        try {
            if (tdsCntx == null) {
                initTDSConnection(); // will throw an exception if it fails
            }
            // We have tdsCntx != null
            return convertTDSUsersToRdsUserInfos(getLdapGroupMembers(groupName), excludedNames);
        } catch (CommunicationException e) {
            // Try once more by getting Directory context...
            logger.log(Level.WARNING, "Lost connection with TDS server, retry ...", e);
            initTDSConnection();
            return convertTDSUsersToRdsUserInfos(getLdapGroupMembers(groupName), excludedNames);
        }
    }
    
    /**
     * Merges the members of all matching groups and keeps the first entry per tdsSYNERGYUserName,
     * so a user in two groups appears once; members without that name are skipped. The duplicate
     * check is a linear list lookup, so the cost grows with the square of the member count.
     */
    private List<TDSUser> getLdapGroupMembers(String grpName) throws CommunicationException
    {
        // If group lookup failed for a reason other than communication, this list is empty and so
        // is the result.
        List<TDSGroup> groups = getGroups(grpName);
        List<TDSUser> members = Factories.arrayList();
        List<String> userNames = Factories.arrayList();
        try
        {
            for (TDSGroup grp : groups)
            {
                Vector usrs = tdsMgr.getUsersOfGroup(tdsCntx, grp);
                for (Object obj : usrs)
                {
                    TDSUser usr = (TDSUser) obj;
                    String userName = usr.getAttrIdVal("tdsSYNERGYUserName");
                    if (userName != null && !userNames.contains(userName))
                    {
                        userNames.add(userName);
                        members.add(usr);
                    }
                }
            }
        }
        catch (CommunicationException e)
        {
            throw e;
        }
        catch (NamingException e)
        {
            logger.log(Level.INFO, "Failed to search LDAP for group members.", e);
            return Factories.arrayList();
        }
        return members;
    }
    
    /**
     * The name is escaped with wildcards disabled, so "dev*" finds only a group literally named
     * "dev*", not every name starting with "dev".
     */
    private List<TDSGroup> getGroups(String attribute) throws CommunicationException
    {
        String ldapFilter = "cn=" + escapeFilterValue(attribute, false);
        List<TDSGroup> groupList = Factories.arrayList();
        TDSNamingEnumeration nameEnum = null;
        String attrs[] = { "cn" };
        try
        {
            // search type 1: groups
            nameEnum = tdsMgr.tdssearch(tdsCntx, ldapFilter, attrs,
                    (short) 1);
            while (nameEnum.hasMore())
            {
                groupList.add((TDSGroup) nameEnum.next());
            }
        }
        catch (CommunicationException e)
        {
            throw e;
        }
        catch (NamingException e)
        {
            logger.log(Level.INFO, "Failed to search LDAP for groups.", e);
            return Factories.arrayList();
        }
        return groupList;
    }

    /**
     * Applies the LDAP filter hex escapes: backslash, parentheses and NUL become \5c, \28, \29 and
     * \00, and '*' becomes \2a unless keepWildcards is set. Example: "a*(b)" becomes
     * "a\2a\28b\29", or "a*\28b\29" with keepWildcards. Null input returns null.
     */
    private static String escapeFilterValue(String value, boolean keepWildcards)
    {
        if (value == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder(value.length());
        for (char c : value.toCharArray()) {
            switch (c) {
                case '\\': sb.append("\\5c"); break;
                case '(':  sb.append("\\28"); break;
                case ')':  sb.append("\\29"); break;
                case '\0': sb.append("\\00"); break;
                case '*':  sb.append(keepWildcards ? "*" : "\\2a"); break;
                default:   sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * Skips users whose tdsSYNERGYUserName is null, empty or listed in excludedNames, which
     * therefore must not be null. The rest keep input order and take cn as full name, givenName as
     * first name and sn as last name.
     */
    private List<RDSUserInfo> convertTDSUsersToRdsUserInfos(List<TDSUser> users, List<String> excludedNames)
        throws NamingException
    {
        List<RDSUserInfo> rdsUsers = Factories.arrayList();
        for (TDSUser u : users) {
            String userName = u.getAttrIdVal("tdsSYNERGYUserName");
            if (excludedNames.contains(userName) || userName == null || "".equals(userName)) {
                continue;
            }
            String firstName = u.getAttrIdVal("givenName");
            String lastName = u.getAttrIdVal("sn");
            String fullName = u.getAttrIdVal("cn");
            rdsUsers.add(new RDSUserInfo(userName, fullName, firstName, lastName));
        }
        return rdsUsers;
    }

}
