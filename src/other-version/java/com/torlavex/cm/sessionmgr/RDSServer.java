/*
 * Authenticates users, changes passwords, reads the password policy and looks up users and group
 * members in a TDS LDAP directory through TDSManager. The constructor splits the server address
 * into scheme, host and port and tries to open an admin context; a failure there is only logged
 * and leaves tdsCntx null. Each public operation opens the context when tdsCntx is null and, on a
 * CommunicationException, reconnects and retries once. TDS exceptions are turned into Ccm
 * exception types by two shared mapping helpers. Searches build escaped filters, collect TDSUser
 * results and convert them into RDSUserInfo objects, dropping excluded or blank user names.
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
import javax.naming.ldap.LdapContext;

/**
 * One admin context is shared by every operation: scheme, ldapHost and ldapPort are fixed at
 * construction, while tdsMgr and tdsCntx are reassigned each time initTDSConnection succeeds.
 */
@Version("%full_filespec: RDSServer.java,10.1.1:java:J#2 %")
public class RDSServer implements MultiUserSessionManagerFactory.UserAuthenticator, UserLdapQueries
{
    private final String ccmHome;
    private final String ldapServer;
    /**
     * Null only when ldapServer did not parse as a URI; initTDSConnection then refuses to connect
     * on every call.
     */
    private final String scheme;
    private final String ldapHost;
    /**
     * URI.getPort gives -1 for an address without an explicit port, and that value goes to
     * getTDSContext unchanged; 0 is set only on a parse failure.
     */
    private final int ldapPort;
    private final Logger logger;

    private TDSManager tdsMgr;
    /**
     * Null until a connection succeeds; the public methods test it to decide whether to connect
     * first.
     */
    private LdapContext tdsCntx;

    public RDSServer(String ldapServer, String ccmHome, Logger logger)
    {
        this.logger = logger;
        this.ldapServer = ldapServer;
        this.ccmHome = ccmHome;

        URI uri;
        try
        {
            uri = new URI(ldapServer);
        }
        catch (URISyntaxException e)
        {
            // All final fields must be assigned before this early return; the null scheme is what
            // later makes initTDSConnection throw TDS_CONN_FAILURE.
            logger.log(Level.CONFIG, "Illegal TDS address: " + ldapServer, e);
            scheme = null;
            ldapHost = null;
            ldapPort = 0;
            return;
        }

        scheme = uri.getScheme();
        ldapHost = uri.getHost();
        ldapPort = uri.getPort();

        // Point the TDS client at the configuration directory.
        System.setProperty(
            "com.torlavex.tds.configfile.location", new File(ccmHome, "etc").getAbsolutePath()
        );

        // The property is set before this first connection attempt, so the ccmHome/etc path is
        // already in place when the client library is initialized; it is JVM-wide, not per
        // instance.
        try
        {
            initTDSConnection();
        }
        catch (Exception e)
        {
            // Construction never fails on a connection error; tdsCntx stays null, so the first
            // public call tries to connect again.
            logger.log(Level.CONFIG, "TDS connect failed", e);
        }
    }

    /**
     * Each call repeats the whole sequence: fetch the TDSManager instance, initialize its client
     * library, read admin credentials from RDSConfiguration under ccmHome, and open a new context
     * that replaces tdsCntx. IOException and AuthenticationException become CcmResourceException
     * with TDS_CONN_FAILURE; other TDSException and NamingException types propagate unchanged.
     */
    private void initTDSConnection()
    throws TDSException, NamingException, CcmResourceException
    {
        if (scheme == null)
        {
            throw new CcmResourceException(
                new CcmError(CcmSessionMgrErrorDef.TDS_CONN_FAILURE, ldapServer, null, null)
            );
        }

        tdsMgr = TDSManager.getInstance();
        tdsMgr.initClientLib();

        RDSConfiguration rdsConfig = new RDSConfiguration(ccmHome);
        rdsConfig.setLogger(logger);

        try
        {
            // The admin id and key come from this file, so a missing file fails with
            // TDS_CONN_FAILURE before any context is requested.
            if (!rdsConfig.isRdsConfigurationFileExist()) {
                logger.severe("RDS Configuration file does not exist");
                throw new CcmResourceException(new CcmError(CcmSessionMgrErrorDef.TDS_CONN_FAILURE, ldapServer, null, null));
            }

            TLSClient_Info tlsInfo = new TLSClient_Info();

            logger.config("RDS: Creating LDAP context...");
            // The last argument is true when the scheme ends in 's', so "ldaps" asks for a secure
            // connection and "ldap" does not.
            tdsCntx = tdsMgr.getTDSContext(ldapHost,
                                        ldapPort,
                                        rdsConfig.getRdsAdminId(),
                                        rdsConfig.getRdsAdminKey(),
                                        tlsInfo,
                                        "com.torlavex.tds.engine.ldap.jndi.TDSDirObjectFactory",
                                        (scheme.endsWith("s"))
                                );

            logger.config("Connected to RDS server.");
        }
        catch (IOException e)
        {
            throw new CcmResourceException(
                new CcmError(CcmSessionMgrErrorDef.TDS_CONN_FAILURE, ldapServer, null, null), e
            );
        }
        catch (AuthenticationException e)
        {
            throw new CcmResourceException(
                new CcmError(CcmSessionMgrErrorDef.TDS_CONN_FAILURE, ldapServer, null, null), e
            );
        }
    }

    /**
     * Returns true when the directory accepts the credentials and false for invalid credentials or
     * an AuthenticationException; every other failure is thrown. A CommunicationException during
     * the first lazy connect skips the retry and goes straight to the outer catch, as does one
     * from the retry itself, becoming CcmInvalidLoginException with TDS_CONN_FAILURE.
     */
    public boolean authenticateUser(String userName, String password)
    throws NamingException, CcmException, CcmResourceException
    {
        try
        {
            if (tdsCntx == null)
            {
                initTDSConnection();
            }

            try
            {
                tdsMgr.authenticateTDSUser(tdsCntx, userName, password);
                return true;
            }
            catch (CommunicationException e)
            {
                // Failed to contact LDAP server, re-int connection and try again
                logger.log(Level.WARNING, "Lost connection with TDS server, retry ...");
                logger.log(Level.FINE, "Exception stack trace", e);
                // Only one retry; a TDSException raised here is mapped by the outer catch like one
                // from the first attempt.
                initTDSConnection();
                tdsMgr.authenticateTDSUser(tdsCntx, userName, password);
                logger.log(Level.INFO, "Reconnected with TDS server.");
                return true;
            }
        }
        catch (TDSInvalidCredentialsException e)
        {
            // This catch comes before the general TDSException catch, so wrong credentials return
            // false instead of being mapped to CcmInvalidCredentialsException.
            return false;
        }
        catch (AuthenticationException e)
        {
            logger.log(
                Level.WARNING, "Authentication failed for user '" + userName + "'.",
                e.getLocalizedMessage()
            );
            return false;
        }
        catch (CommunicationException e)
        {
            logger.log(Level.WARNING, "Authentication failed.", e);
            throw new CcmInvalidLoginException(
                new CcmError(CcmSessionMgrErrorDef.TDS_CONN_FAILURE, ldapServer, null,null)
            );
        }
        catch (TDSException e)
        {
            logger.log(Level.WARNING, "Authentication failed.", e);
            // Lockout, expiry and reset map to their own Ccm types; anything else becomes
            // TDS_AUTH_UNKNOWN_ERROR carrying the exception text.
            CcmException ae = getCcmExceptionForTDSException(e);
            if (ae == null)
                throw new CcmInvalidLoginException(
                    new CcmError(CcmSessionMgrErrorDef.TDS_AUTH_UNKNOWN_ERROR, null, e.toString(), null)
                );
            throw ae;
        }
    }
    
    /**
     * Changes the password through the shared admin context. Both lazy connection and the
     * directory call sit in one try, so a CommunicationException from either leads to a single
     * reconnect and retry.
     */
    public void changePassword(String userName, String oldPassword, String newPassword)
        throws NamingException, CcmException
    {
        try
        {
            if (tdsCntx == null)
            {
                initTDSConnection();
            }
            // oldPassword must not be null; isEmpty would throw NullPointerException before any
            // directory call.
            if (oldPassword.isEmpty()) {
                tdsMgr.changeUserPassword(tdsCntx, userName, "", newPassword);
            }else {
                tdsMgr.changeUserPassword(tdsCntx, userName, oldPassword, newPassword);
            }
        }
        catch (CommunicationException e)
        {
            // A TDSException from the retry is translated like the first one, but a second
            // CommunicationException propagates to the caller as the NamingException it is.
            logger.log(Level.WARNING, "Lost connection with TDS server, retry ...", e);
            try
            {
                initTDSConnection();
                tdsMgr.changeUserPassword(tdsCntx, userName, oldPassword, newPassword);
            }
            catch (TDSException e1)
            {
                throwCcmExceptionForTDSException(e1);
            }
        }
        catch (TDSException e)
        {
            throwCcmExceptionForTDSException(e);
        }
    }

    /**
     * Covers the four cases shared by login and password change and returns null for the rest, so
     * each caller picks its own fallback: authenticateUser uses TDS_AUTH_UNKNOWN_ERROR,
     * throwCcmExceptionForTDSException checks further types.
     */
    private CcmException getCcmExceptionForTDSException(TDSException e) {
        CcmException ae;
        if(e instanceof TDSInvalidCredentialsException)
        {
            ae = new CcmInvalidCredentialsException(
                getCcmError(CcmSessionMgrErrorDef.LOGIN_ERROR)
            );
        }
        else if (e instanceof TDSPasswordLockOutException)
        {
            ae = new CcmPasswordLockOutException(
                getCcmError(CcmSessionMgrErrorDef.TDS_USER_LOCKDOUT_ERROR)
            );
        }
        else if (e instanceof TDSPasswordExpiredException)
        {
            ae = new CcmPasswordExpiredException(
                getCcmError(CcmSessionMgrErrorDef.TDS_PASSWORD_EXPIRED_ERROR)
            );
        }
        else if (e instanceof TDSPasswordResetException)
        {
            ae = new CcmInvalidCredentialsException(
                getCcmError(CcmSessionMgrErrorDef.LOGIN_ERROR_PASSWORD_RESET)
            );
        }
        else
        {
            ae = null;
        }
        return ae;
    }

    /**
     * Always ends by throwing, so code after a call to it is never reached. Order: the shared
     * mapping, then policy, missing user, history and privilege cases, and finally a generic
     * CcmPasswordChangeException that keeps the original as its cause.
     */
    private void throwCcmExceptionForTDSException(TDSException e) throws CcmException {
        logger.log(Level.WARNING, "TDS Password Change Failed", e);
        CcmException ae = getCcmExceptionForTDSException(e);
        if (ae != null)
            throw ae;
        if(e instanceof TDSPasswordPolicyException)
        {
            throw new CcmPasswordPolicyException(
                getCcmError(CcmSessionMgrErrorDef.TDS_PASSWORD_POLICY_ERROR)
            );
        }
        else if (e instanceof TDSNoSuchObjectException)
        {
            throw new CcmPasswordChangeException(
                getCcmError(CcmSessionMgrErrorDef.TDS_USER_NOT_EXIST_ERROR)
            );
        }
        else if (e instanceof TDSPasswordInHistoryException)
        {
            throw new CcmPasswordChangeException(
                getCcmError(CcmSessionMgrErrorDef.TDS_PASSWORD_IN_HISTORY_ERROR)
            );
        }
        else if (e instanceof TDSPrivilegeException)
        {
            throw new CcmPasswordChangeException(
                getCcmError(CcmSessionMgrErrorDef.TDS_INSUFFICIENT_PRIVILEGE_ERROR)
            );
        }
        throw new CcmPasswordChangeException(
            new CcmError(CcmSessionMgrErrorDef.TDS_PASSWORD_CHANGE_ERROR), e
        );
    }

    private CcmError getCcmError(CcmErrorDef def) {
        return new CcmError(def);
    }

    /**
     * Builds one line per positive limit, in the order length, digits, symbols, distinct
     * characters, repetition, each a localized label followed by the number. Example: minimum
     * length 8 and minimum numbers 2 with the rest 0 give the length label plus "8", a newline,
     * then the numeric label plus "2". Returns an empty string when the policy is null, syntax
     * checking is off, or no limit is above zero.
     */
    private String getPasswordPolicyString(PasswordPolicy policy, Locale locale)
    {
        if (policy != null && policy.getPasswordCheckSyntax()) {
            String str = "";
            if (policy.getPasswordMinLength() > 0) {
                str += SessionMgrResource.getResourceString("password.minimum.length", locale) +policy.getPasswordMinLength();
            }
            if (policy.getPasswordMinNumbers() > 0) {
                // The separator is added only when text already exists, so the result never starts
                // with a newline.
                if (str.length() > 0) str += "\n";
                str += SessionMgrResource.getResourceString("password.minimum.numeric", locale) +policy.getPasswordMinNumbers();
            }
            if (policy.getPasswordMinSymbols() > 0) {
                if (str.length() > 0) str += "\n";
                str += SessionMgrResource.getResourceString("password.minimum.symbolic", locale) + policy.getPasswordMinSymbols();
            }
            if (policy.getPasswordMinDiffChars() > 0) {
                if (str.length() > 0) str += "\n";
                str += SessionMgrResource.getResourceString("password.minimum.unique", locale) + policy.getPasswordMinDiffChars();
            }
            if (policy.getPasswordMaxRepeatedChars() > 0) {
                if (str.length() > 0) str += "\n";
                str += SessionMgrResource.getResourceString("password.maximum.repetition", locale) + policy.getPasswordMaxRepeatedChars();
            }
            return str;
        } else {
            return "";
        }
    }

    /* (non-Javadoc)
     * @see com.torlavex.cm.sessionmgr.UserLdapQueries#getPasswordPolicy(java.util.Locale)
     */
    public String getPasswordPolicy(Locale locale)
        throws NamingException, TDSException, CcmResourceException
    {
        try
        {
            if (tdsCntx == null)
            {
                initTDSConnection();
            }
            return getPasswordPolicyString(tdsMgr.getPasswordPolicy(tdsCntx), locale);
        }
        catch(CommunicationException e)
        {
            // Failed to contact LDAP server, re-int connection and try again
            logger.log(Level.WARNING, "Lost connection with TDS server, retry ...", e);
            // Only one retry: a CommunicationException from this reconnect or second read reaches
            // the caller.
            initTDSConnection();
            return getPasswordPolicyString(tdsMgr.getPasswordPolicy(tdsCntx), locale);
        }
    }

    /* (non-Javadoc)
     * @see com.torlavex.cm.sessionmgr.UserLdapQueries#getUsers(java.util.List)
     */
    public List<RDSUserInfo> getUsers(List<String> excludedUsers)
        throws NamingException, TDSException, CcmResourceException
    {
        // With "*" left unescaped the filter reads tdsSYNERGYUserName=*, an LDAP presence match
        // for every entry that has that attribute.
        return getUsers("tdsSYNERGYUserName", "*", excludedUsers);
    }
    
    /* (non-Javadoc)
     * @see com.torlavex.cm.sessionmgr.UserLdapQueries#getUsers(java.lang.String, java.lang.String, java.util.List)
     */
    public List<RDSUserInfo> getUsers(String attr, String val, List<String> excludedUsers)
        throws NamingException, TDSException, CcmResourceException
    {
        try
        {
            if (tdsCntx == null)
            {
                initTDSConnection();
            }

            // getLdapUsers turns other NamingExceptions into an empty list, so only a
            // CommunicationException reaches the retry below.
            return convertTDSUsersToRdsUserInfos(getLdapUsers(attr, val), excludedUsers);
        }
        catch(CommunicationException e)
        {
            // Failed to contact LDAP server, re-int connection and try again
            logger.log(Level.WARNING, "Lost connection with TDS server, retry ...", e);
            initTDSConnection();
            return convertTDSUsersToRdsUserInfos(getLdapUsers(attr, val), excludedUsers);
        }
    }
    
    /**
     * Search the RDS database for users whose attribute matches the given value.
     * @param attr the attribute to match.
     * @param val the value (or pattern) to match.
     * @return the users found, an empty list if the search fails.
     * @throws CommunicationException if the connection to the server is lost.
     */
    private List<TDSUser> getLdapUsers(String attr, String val) throws CommunicationException
    {
        // No surrounding parentheses are added. Example: attr "cn" and val "a(b)*" give
        // cn=a\28b\29*, so the wildcard still matches while the parentheses cannot alter the
        // filter.
        String filter = escapeFilterValue(attr) + "=" + escapeFilterValue(val);
        List<TDSUser> tdsUsers = Factories.arrayList();
        TDSUser retTDSUser = null;
        // These are the four attributes later read by convertTDSUsersToRdsUserInfos; any other
        // attribute is not available on the results.
        String[] reqAttributes = new String[4];
        
        reqAttributes[0] = "tdsSYNERGYUserName";
        reqAttributes[1] = "sn";
        reqAttributes[2] = "givenName";
        reqAttributes[3] = "cn";
        
        try
        {
            TDSNamingEnumeration ne = tdsMgr.tdssearch(tdsCntx, filter, reqAttributes, (short) 0);
            while (ne.hasMore())
            {
                // Every returned entry is cast to TDSUser; an entry of another type would throw
                // ClassCastException.
                TDSUser tdsUser = (TDSUser)ne.next();
                tdsUsers.add(tdsUser);
            }
            return tdsUsers;
        }
        catch(CommunicationException e)
        {
            // Rethrown so the public caller can reconnect; this catch must stay before the
            // NamingException catch, which would otherwise absorb it.
            throw e;
        }
        catch(NamingException namingEx)
        {
            // A failed search and a search with no match both give an empty list to the caller.
            logger.log(Level.INFO, "Failed to search LDAP for users.", namingEx);
            return Factories.arrayList();
        }
    }
    
    /**
     * Returns the members of every group whose cn matches groupName, each user once, with no
     * exclusions applied.
     */
    public List<RDSUserInfo> getGroupMembers(String groupName)
        throws NamingException, TDSException, CcmResourceException
    {
        List<String> excludedUsers = Collections.emptyList();
        try
        {
            if (tdsCntx == null)
            {
                initTDSConnection();
            }

            return convertTDSUsersToRdsUserInfos(getLdapGroupMembers(groupName), excludedUsers);
        }
        catch(CommunicationException e)
        {
            // Failed to contact LDAP server, re-int connection and try again
            logger.log(Level.WARNING, "Lost connection with TDS server, retry ...", e);
            initTDSConnection();
            return convertTDSUsersToRdsUserInfos(getLdapGroupMembers(groupName), excludedUsers);
        }
    }

    private List<TDSUser> getLdapGroupMembers(String groupName) throws CommunicationException {
        // getGroups runs outside the try; its CommunicationException propagates from here, and its
        // other failures already yield an empty list, making this method return empty too.
        List<TDSGroup> groups = getGroups(groupName);
        List<TDSUser> userList = Factories.arrayList();
        List<String> userNames = Factories.arrayList();

        try
        {
            // A user in several matching groups is kept once, by first occurrence of
            // tdsSYNERGYUserName; members without that attribute are skipped. userNames is a list,
            // so each check scans all names kept so far.
            for (TDSGroup group : groups)
            {
                @SuppressWarnings("unchecked")
                Vector<TDSUser> vector = (Vector<TDSUser>)tdsMgr.getUsersOfGroup(tdsCntx, group);
                for (TDSUser user : vector)
                {				
                    String userName = (String) user.getAttrIdVal("tdsSYNERGYUserName");
                    if (userName != null && !userNames.contains(userName))
                    {
                        userNames.add(userName);
                        userList.add(user);
                    }
                }
            }
            return userList;
        }
        catch(CommunicationException e)
        {
            throw e;
        }
        catch(NamingException namingEx)
        {
            logger.log(Level.INFO, "Failed to search LDAP for group members.", namingEx);
            return Factories.arrayList();
        }
    }
    
    private List<TDSGroup> getGroups(String groupName) throws CommunicationException
    {
        // Only the parentheses, backslash and NUL are escaped, so a groupName containing '*' can
        // match several groups, all of which are walked.
        String filter = "cn" + "=" + escapeFilterValue(groupName);
        List<TDSGroup> groups = Factories.arrayList();
        TDSGroup retTDSGroup = null;
        String[] reqAttributes = new String[1];
        
        reqAttributes[0] = "cn";
                
        try
        {
            TDSNamingEnumeration ne = tdsMgr.tdssearch(tdsCntx, filter, reqAttributes, (short) 1);
            while (ne.hasMore())
            {
                TDSGroup group = (TDSGroup)ne.next();
                groups.add(group);
            }
            return groups;
        }
        catch(CommunicationException e)
        {
            throw e;
        }
        catch(NamingException namingEx)
        {
            logger.log(Level.INFO, "Failed to search LDAP for groups.", namingEx);
            return Factories.arrayList();
        }
    }
    
    /**
     * Escape the characters that delimit an LDAP search filter (RFC 4515),
     * leaving the '*' wildcard in place so that patterns keep matching.
     */
    private static String escapeFilterValue(String value)
    {
        // A null input stays null, and string concatenation then puts the text "null" into the
        // filter.
        if (value == null)
        {
            return null;
        }
        // Example: "a\b" becomes "a\5cb"; each escaped character becomes a backslash and two hex
        // digits, while '*' and '=' pass through unchanged.
        StringBuilder sb = new StringBuilder(value.length());
        for (int i = 0; i < value.length(); i++)
        {
            char c = value.charAt(i);
            switch (c)
            {
                case '\\': sb.append("\\5c"); break;
                case '(':  sb.append("\\28"); break;
                case ')':  sb.append("\\29"); break;
                case '\0': sb.append("\\00"); break;
                default:   sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * Builds one RDSUserInfo per user whose tdsSYNERGYUserName is non-null, non-empty and not
     * excluded, keeping search order; name attributes missing from an entry stay null in the
     * result.
     */
    private List<RDSUserInfo> convertTDSUsersToRdsUserInfos(List<TDSUser> ldapUsers, List<String> excludedUsers)
        throws NamingException
    {
        List<RDSUserInfo> users = Factories.arrayList();
        for (TDSUser ldapUser : ldapUsers)
        {
            String uid = (String) ldapUser.getAttrIdVal("tdsSYNERGYUserName");
            
            // contains(uid) runs before the null check, so excludedUsers must be non-null and must
            // accept contains(null); a list from List.of would throw here for an entry without a
            // user name.
            if (!excludedUsers.contains(uid) && uid != null && !"".equals(uid))
            {
                String givenName = (String) ldapUser.getAttrIdVal("givenName");
                String sn = (String) ldapUser.getAttrIdVal("sn");
                String cn = (String) ldapUser.getAttrIdVal("cn");

                // The constructor takes uid, cn, givenName, sn in that order, not the order the
                // attributes are read above.
                users.add(new RDSUserInfo(uid, cn, givenName, sn));
            }
        }
        
        return users;
    }
}
