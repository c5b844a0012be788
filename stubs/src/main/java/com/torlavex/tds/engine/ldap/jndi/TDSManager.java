// Stand-in for the directory-server client library's TDSManager (the maker's library, not
// served). It hands on to JNDI LDAP: the context is an LDAP connection bound as the
// administrator; users are found by their tdsSYNERGYUserName under the directory's first naming
// context; a user is authenticated by binding as the user's entry; the password policy is read
// from the entry cn=pwdpolicy,cn=ibmpolicies.
package com.torlavex.tds.engine.ldap.jndi;

import com.torlavex.tds.common.TDSException;
import com.torlavex.tds.common.TDSInvalidCredentialsException;
import com.torlavex.tds.common.TDSNoSuchObjectException;
import com.torlavex.tds.common.TDSPasswordExpiredException;
import com.torlavex.tds.common.TDSPasswordInHistoryException;
import com.torlavex.tds.common.TDSPasswordLockOutException;
import com.torlavex.tds.common.TDSPasswordPolicyException;
import com.torlavex.tds.common.TDSPasswordResetException;
import com.torlavex.tds.common.TDSPrivilegeException;

import java.util.Hashtable;
import java.util.Vector;

import javax.naming.AuthenticationException;
import javax.naming.Context;
import javax.naming.NameNotFoundException;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.NoPermissionException;
import javax.naming.directory.Attribute;
import javax.naming.directory.Attributes;
import javax.naming.directory.BasicAttribute;
import javax.naming.directory.DirContext;
import javax.naming.directory.InvalidAttributeValueException;
import javax.naming.directory.ModificationItem;
import javax.naming.directory.SearchControls;
import javax.naming.directory.SearchResult;
import javax.naming.ldap.InitialLdapContext;
import javax.naming.ldap.LdapContext;

public class TDSManager
{
	private static final String USER_NAME_ATTRIBUTE = "tdsSYNERGYUserName";

	private static final String PASSWORD_ATTRIBUTE = "userPassword";

	private static final String PASSWORD_POLICY_ENTRY = "cn=pwdpolicy,cn=ibmpolicies";

	private static final short SEARCH_GROUPS = 1;

	private static final TDSManager INSTANCE = new TDSManager();

	private TDSManager()
	{
	}

	public static TDSManager getInstance()
	{
		return INSTANCE;
	}

	/**
	 * Prepares the client library. JNDI needs no preparation, so this does nothing.
	 */
	public void initClientLib()
	{
	}

	/**
	 * Connects to the directory at host:port (ldaps when secure; the default port when port is
	 * negative) and binds as the administrator. The object factory is not used: the stand-in
	 * makes its TDSUser and TDSGroup objects itself.
	 */
	public LdapContext getTDSContext(String host, int port, String adminId, String adminKey, TLSClient_Info tlsInfo,
		String objectFactory, boolean secure) throws TDSException, NamingException
	{
		Hashtable<String, Object> env = new Hashtable<String, Object>();
		env.put(Context.INITIAL_CONTEXT_FACTORY, "com.sun.jndi.ldap.LdapCtxFactory");
		env.put(Context.PROVIDER_URL, providerUrl(host, port, secure));
		env.put(Context.SECURITY_AUTHENTICATION, "simple");
		env.put(Context.SECURITY_PRINCIPAL, adminId);
		env.put(Context.SECURITY_CREDENTIALS, adminKey);
		if (secure)
			env.put(Context.SECURITY_PROTOCOL, "ssl");
		return new InitialLdapContext(env, null);
	}

	/**
	 * Connects to the directory at host:port (ldaps when secure) without binding as anyone.
	 */
	public LdapContext getTDSContext(String host, int port, boolean secure) throws TDSException, NamingException
	{
		Hashtable<String, Object> env = new Hashtable<String, Object>();
		env.put(Context.INITIAL_CONTEXT_FACTORY, "com.sun.jndi.ldap.LdapCtxFactory");
		env.put(Context.PROVIDER_URL, providerUrl(host, port, secure));
		env.put(Context.SECURITY_AUTHENTICATION, "none");
		if (secure)
			env.put(Context.SECURITY_PROTOCOL, "ssl");
		return new InitialLdapContext(env, null);
	}

	/**
	 * Checks the user's password by binding as the user's entry.
	 */
	public void authenticateTDSUser(LdapContext context, String userName, String password) throws TDSException, NamingException
	{
		if (password == null || password.length() == 0)
			throw new TDSInvalidCredentialsException("No password given for user " + userName);
		String dn = findUserDn(context, userName);
		if (dn == null)
			throw new TDSInvalidCredentialsException("Unknown user " + userName);
		try {
			bindAs(context, dn, password).close();
		} catch (AuthenticationException e) {
			throw loginFailure(e);
		}
	}

	/**
	 * Sets a new password. With an old password the change is made as the user (which also
	 * checks the old password); with an empty one the administrator resets it.
	 */
	public void changeUserPassword(LdapContext context, String userName, String oldPassword, String newPassword)
		throws TDSException, NamingException
	{
		String dn = findUserDn(context, userName);
		if (dn == null)
			throw new TDSNoSuchObjectException("Unknown user " + userName);
		ModificationItem[] change = { new ModificationItem(DirContext.REPLACE_ATTRIBUTE,
			new BasicAttribute(PASSWORD_ATTRIBUTE, newPassword)) };
		DirContext target = context;
		try {
			if (oldPassword != null && oldPassword.length() > 0)
				target = bindAs(context, dn, oldPassword);
			target.modifyAttributes(dn, change);
		} catch (AuthenticationException e) {
			throw loginFailure(e);
		} catch (NameNotFoundException e) {
			throw new TDSNoSuchObjectException(e.getMessage(), e);
		} catch (NoPermissionException e) {
			throw new TDSPrivilegeException(e.getMessage(), e);
		} catch (InvalidAttributeValueException e) {
			if (String.valueOf(e.getMessage()).toLowerCase().contains("history"))
				throw new TDSPasswordInHistoryException(e.getMessage(), e);
			throw new TDSPasswordPolicyException(e.getMessage(), e);
		} finally {
			if (target != context)
				target.close();
		}
	}

	/**
	 * The directory's password policy, or null if the directory holds none.
	 */
	public PasswordPolicy getPasswordPolicy(LdapContext context) throws TDSException, NamingException
	{
		Attributes policy;
		try {
			policy = context.getAttributes(PASSWORD_POLICY_ENTRY);
		} catch (NameNotFoundException e) {
			return null;
		}
		return new PasswordPolicy(Boolean.parseBoolean(value(policy, "passwordCheckSyntax")),
			number(policy, "passwordMinLength"), number(policy, "passwordMinNumbers"),
			number(policy, "passwordMinSymbols"), number(policy, "passwordMinDiffChars"),
			number(policy, "passwordMaxRepeatedChars"));
	}

	/**
	 * Searches the directory's naming context for users (type 0) or groups (type 1) matching the
	 * filter, returning the given attributes.
	 */
	public TDSNamingEnumeration tdssearch(LdapContext context, String filter, String[] attributes, short type)
		throws NamingException
	{
		SearchControls controls = new SearchControls();
		controls.setSearchScope(SearchControls.SUBTREE_SCOPE);
		controls.setReturningAttributes(attributes);
		String search = type == SEARCH_GROUPS
			? "(&(|(objectClass=groupOfNames)(objectClass=groupOfUniqueNames))" + parenthesized(filter) + ")"
			: filter;
		return new TDSNamingEnumeration(context.search(baseDn(context), search, controls), type == SEARCH_GROUPS);
	}

	/**
	 * The users named by the group's member and uniqueMember attributes.
	 */
	public Vector getUsersOfGroup(LdapContext context, TDSGroup group) throws NamingException
	{
		Vector<TDSUser> users = new Vector<TDSUser>();
		Attributes groupAttributes = context.getAttributes(group.dn, new String[] { "member", "uniqueMember" });
		for (String memberAttribute : new String[] { "member", "uniqueMember" }) {
			Attribute members = groupAttributes.get(memberAttribute);
			if (members == null)
				continue;
			NamingEnumeration<?> dns = members.getAll();
			while (dns.hasMore()) {
				String dn = String.valueOf(dns.next());
				try {
					users.add(new TDSUser(dn, context.getAttributes(dn)));
				} catch (NameNotFoundException e) {
					// a member entry that no longer exists is not a user of the group
				}
			}
		}
		return users;
	}

	private static String providerUrl(String host, int port, boolean secure)
	{
		return (secure ? "ldaps://" : "ldap://") + host + (port < 0 ? "" : ":" + port);
	}

	private static String parenthesized(String filter)
	{
		return filter.startsWith("(") ? filter : "(" + filter + ")";
	}

	/**
	 * The directory's first naming context, read from its root entry.
	 */
	private static String baseDn(LdapContext context) throws NamingException
	{
		Attribute contexts = context.getAttributes("", new String[] { "namingContexts" }).get("namingContexts");
		return contexts == null || contexts.size() == 0 ? "" : String.valueOf(contexts.get());
	}

	private static String findUserDn(LdapContext context, String userName) throws NamingException
	{
		SearchControls controls = new SearchControls();
		controls.setSearchScope(SearchControls.SUBTREE_SCOPE);
		controls.setReturningAttributes(new String[0]);
		NamingEnumeration<SearchResult> found = context.search(baseDn(context), "(" + USER_NAME_ATTRIBUTE + "={0})",
			new Object[] { userName }, controls);
		try {
			return found.hasMore() ? found.next().getNameInNamespace() : null;
		} finally {
			found.close();
		}
	}

	private static DirContext bindAs(LdapContext context, String dn, String password) throws NamingException
	{
		Hashtable<?, ?> adminEnv = context.getEnvironment();
		Hashtable<Object, Object> env = new Hashtable<Object, Object>(adminEnv);
		env.put(Context.SECURITY_AUTHENTICATION, "simple");
		env.put(Context.SECURITY_PRINCIPAL, dn);
		env.put(Context.SECURITY_CREDENTIALS, password);
		return new InitialLdapContext(env, null);
	}

	/**
	 * The failed bind as the TDS error its diagnostic text names.
	 */
	private static TDSException loginFailure(AuthenticationException e)
	{
		String text = String.valueOf(e.getMessage()).toLowerCase();
		if (text.contains("locked"))
			return new TDSPasswordLockOutException(e.getMessage(), e);
		if (text.contains("expired"))
			return new TDSPasswordExpiredException(e.getMessage(), e);
		if (text.contains("must be changed") || text.contains("reset"))
			return new TDSPasswordResetException(e.getMessage(), e);
		return new TDSInvalidCredentialsException(e.getMessage(), e);
	}

	private static String value(Attributes attributes, String id) throws NamingException
	{
		Attribute attribute = attributes.get(id);
		return attribute == null || attribute.size() == 0 ? null : String.valueOf(attribute.get());
	}

	private static int number(Attributes attributes, String id) throws NamingException
	{
		String value = value(attributes, id);
		return value == null ? 0 : Integer.parseInt(value.trim());
	}
}
