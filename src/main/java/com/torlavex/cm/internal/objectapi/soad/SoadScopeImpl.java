/*
 * Holds the settings of a scope (object spec, query string, exclusion query, roles, parameters,
 * expansion and exclusion rule names, package name) as a mutable bean whose setters return the
 * same instance for chaining. The preview and execute commands are built around this instance
 * together with the executor and session locator taken from InternalCmRoot. isExecutableByUser
 * reads the session user's active privilege set and compares it with the privileges of each role
 * this scope names.
 */
package com.torlavex.cm.internal.objectapi.soad;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.internal.objectapi.InternalCmRoot;
import com.torlavex.cm.internal.objectapi.command.BasicCmd;
import com.torlavex.cm.internal.objectapi.soad.command.SoadScopeExecuteCmdImpl;
import com.torlavex.cm.internal.objectapi.soad.command.SoadScopePreviewCmdImpl;
import com.torlavex.cm.internal.security.CcmSecurityException;
import com.torlavex.cm.internal.security.CmUserRegistry;
import com.torlavex.cm.internal.security.RoleRegistry;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.access.UserPrivilege;
import com.torlavex.cm.objectapi.access.UserPrivilegeSet;
import com.torlavex.cm.objectapi.query.Query;
import com.torlavex.cm.objectapi.soad.SoadScope;
import com.torlavex.cm.objectapi.soad.SoadScopeParameter;
import com.torlavex.cm.objectapi.soad.command.SoadScopeExecuteCmd;
import com.torlavex.cm.objectapi.soad.command.SoadScopePreviewCmd;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * An implementation of the {@link SoadScope} interface.
 */
@Version("%full_filespec: SoadScopeImpl.java,2:java:BJ#1 %")
public class SoadScopeImpl extends BasicCmd implements SoadScope, Cloneable {

	public static final long serialVersionUID = 1L;

	/**
	 * Starts null until set. The string fields, unlike the lists, are given no default in the
	 * constructor.
	 */
	private String objectSpec;
	private String queryString;

	/**
	 * Kept as whatever collection setRoles received. Only getRoles copies it, and it does so on
	 * each read.
	 */
	private Collection<String> roles;
	/**
	 * Stored and returned as the same list instance, so edits a caller makes to the returned list
	 * change this scope.
	 */
	private List<SoadScopeParameter> parameters;
	private List<String> expansionRuleNames;
	private List<String> exclusionRuleNames;
	private String exclusionQueryString;
	private String packageName;

	// Constructor
	public SoadScopeImpl() {
		// The four collections start as empty lists, so their getters return empty lists rather
		// than null until a setter passes null.
		roles = new ArrayList<String>();
		parameters = new ArrayList<SoadScopeParameter>();
		expansionRuleNames = new ArrayList<String>();
		exclusionRuleNames = new ArrayList<String>();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.torlavex.cm.objectapi.soad.SoadScope#getExclusionQueryString()
	 */
	@Override
	public String getExclusionQueryString() {
		return exclusionQueryString;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.torlavex.cm.objectapi.soad.SoadScope#getExclusionRuleNames()
	 */
	@Override
	public List<String> getExclusionRuleNames() {
		// Returns the stored list itself, not a copy. This differs from getRoles.
		return exclusionRuleNames;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.torlavex.cm.objectapi.soad.SoadScope#getExpansionRuleNames()
	 */
	@Override
	public List<String> getExpansionRuleNames() {
		return expansionRuleNames;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.torlavex.cm.objectapi.soad.SoadScope#getObjectSpec()
	 */
	@Override
	public String getObjectSpec() {
		return objectSpec;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.torlavex.cm.objectapi.soad.SoadScope#getPackageName()
	 */
	@Override
	public String getPackageName() {
		return packageName;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.torlavex.cm.objectapi.soad.SoadScope#getParameters()
	 */
	@Override
	public List<SoadScopeParameter> getParameters() {
		// Returns the live list held by this scope; the setter also stores the caller's list
		// without copying.
		return parameters;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.torlavex.cm.objectapi.soad.SoadScope#getPrivileges()
	 */
	@Override
	public List<String> getPrivileges() {

		throw new UnsupportedOperationException("SoadScopeImpl.getPrivileges not yet implemented");
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.torlavex.cm.objectapi.soad.SoadScope#getQuery()
	 */
	@Override
	public Query<?, ?> getQuery() {

		throw new UnsupportedOperationException("SoadScopeImpl.getQuery not yet implemented");
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.torlavex.cm.objectapi.soad.SoadScope#getSoadScopeExecuteCmd(com
	 * .torlavex.cm.objectapi.ClientSessionContext)
	 */
	@Override
	public SoadScopeExecuteCmd getSoadScopeExecuteCmd(ClientSessionContext context) {
		// Builds a new command on each call and hands it this scope instance itself, plus the
		// server-side executor and session locator from InternalCmRoot.
		return new SoadScopeExecuteCmdImpl(context, this, InternalCmRoot.serverSideExecutor(),
				InternalCmRoot.sessionLocator());
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.torlavex.cm.objectapi.soad.SoadScope#getSoadScopePreviewCmd(com
	 * .torlavex.cm.objectapi.ClientSessionContext)
	 */
	@Override
	public SoadScopePreviewCmd getSoadScopePreviewCmd(ClientSessionContext context) {
		// Same wiring as the execute command: a fresh preview command per call, bound to this
		// instance and the shared executor and locator.
		return new SoadScopePreviewCmdImpl(context, this, InternalCmRoot.serverSideExecutor(),
				InternalCmRoot.sessionLocator());
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.torlavex.cm.objectapi.soad.SoadScope#isExecutableByUser(com.torlavex
	 * .cm.objectapi.ClientSessionContext)
	 */
	@Override
	public boolean isExecutableByUser(ClientSessionContext context) throws ServerCommunicationException,
			BusinessLogicException {

		// Only check against the user's already existing roles.
		try {
			// Looks up the session's own user in the registry for this context and takes the
			// privileges currently active for that user.
			UserPrivilegeSet privilegeSet = CmUserRegistry.forContext(context).getUser(context.getUsername())
					.getActivePrivilegeSet();
			// The traditional admin privilege short-circuits the role check, so an admin passes
			// even when the scope lists no roles.
			if (privilegeSet.hasPrivilege(UserPrivilege.PRIVILEGE_TRADITIONAL_CCM_ADMIN)) {
				return true;
			}

			// executable if the user has all privileges of one of the scope's roles
			boolean hasPrivilege = false;
			// getRoles returns a copy, so the loop is unaffected if roles are replaced meanwhile.
			// With no roles the loop does nothing and the method returns false.
			for (String roleName : getRoles()) {
				for (UserPrivilege privilege : RoleRegistry.forContext(context).getRole(roleName).getUserPrivileges()) {
					// One missing privilege clears the flag and abandons this role. Example: roles
					// A and B, where A needs P1 and P2, B needs P1, and the user holds only P1.
					// For A, P2 is missing, so the flag is false; for B, P1 is held, so the flag
					// becomes true and the method returns true.
					if (!privilegeSet.hasPrivilege(privilege)) {
						hasPrivilege = false;
						break;
					} else {
						hasPrivilege = true;
					}
				}

				// A role with an empty privilege list never enters the inner loop. The flag keeps
				// its value from the previous role, which is false here because a true value would
				// already have returned, so such a role grants nothing.
				if (hasPrivilege) {
					return true;
				}
			}
			// Reached only when no role matched, so this returns false.
			return hasPrivilege;
		} catch (CcmSecurityException e) {

			// A security failure while reading users or roles is printed to standard error and
			// answered as not executable, instead of being thrown to the caller.
			e.printStackTrace();
			return false;
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.torlavex.cm.objectapi.soad.SoadScope#setExclusionQueryString(java.
	 * lang.String)
	 */
	@Override
	public SoadScope setExclusionQueryString(String exclusionQueryString) {
		this.exclusionQueryString = exclusionQueryString;
		return this;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.torlavex.cm.objectapi.soad.SoadScope#setExclusionRuleNames(java.
	 * util.List)
	 */
	@Override
	public SoadScope setExclusionRuleNames(List<String> exclusionRuleNames) {
		// Stores the caller's list by reference; passing null makes the getter return null.
		this.exclusionRuleNames = exclusionRuleNames;
		return this;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.torlavex.cm.objectapi.soad.SoadScope#setExpansionRuleNames(java.
	 * util.List)
	 */
	@Override
	public SoadScope setExpansionRuleNames(List<String> expansionRuleNames) {
		this.expansionRuleNames = expansionRuleNames;
		return this;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.torlavex.cm.objectapi.soad.SoadScope#setObjectSpec(java.lang.String)
	 */
	@Override
	public SoadScope setObjectSpec(String objectSpec) {
		this.objectSpec = objectSpec;
		return this;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.torlavex.cm.objectapi.soad.SoadScope#setPackageName(java.lang.String
	 * )
	 */
	@Override
	public SoadScope setPackageName(String packageName) {
		this.packageName = packageName;
		return this;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.torlavex.cm.objectapi.soad.SoadScope#setParameters(java.util.List)
	 */
	@Override
	public SoadScope setParameters(List<SoadScopeParameter> parameters) {
		// No copy and no null check, so later edits to the passed list show through getParameters.
		this.parameters = parameters;
		return this;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.torlavex.cm.objectapi.soad.SoadScope#setPrivileges(java.util.Collection
	 * )
	 */
	@Override
	public SoadScope setPrivileges(Collection<String> roles) {

		throw new UnsupportedOperationException("SoadScopeImpl.setPrivileges not yet implemented");
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.torlavex.cm.objectapi.soad.SoadScope#setQuery(com.torlavex.cm.objectapi
	 * .query.Query)
	 */
	@Override
	public SoadScope setQuery(Query<?, ?> query) {

		throw new UnsupportedOperationException("SoadScopeImpl.setQuery not yet implemented");
	}

	@Override
	public Object clone() throws CloneNotSupportedException {

		// TBD NOT implemented properly. The parameters will point to the same
		// objects.
		return super.clone();
	}

	@Override
	protected Object executeImpl() throws BusinessLogicException, ServerCommunicationException, RemoteException {

		throw new UnsupportedOperationException("SoadScopeImpl.executeImpl not yet implemented");
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.torlavex.cm.objectapi.soad.SoadScope#getQueryString()
	 */
	@Override
	public String getQueryString() {
		return queryString;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.torlavex.cm.objectapi.soad.SoadScope#getRoles()
	 */
	@Override
	public List<String> getRoles() {

		// A fresh ArrayList on each call: callers may modify the result without affecting the
		// stored roles, and any Collection given to setRoles comes back as a List.
		return new ArrayList<String>(roles);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.torlavex.cm.objectapi.soad.SoadScope#setQueryString(java.lang
	 * .String)
	 */
	@Override
	public SoadScope setQueryString(String queryString) {
		this.queryString = queryString;
		return this;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.torlavex.cm.objectapi.soad.SoadScope#setRoles(java.util.Collection)
	 */
	@Override
	public SoadScope setRoles(Collection<String> roles) {
		// Keeps the given collection as is; a null here makes the next getRoles call fail when the
		// copy is made.
		this.roles = roles;
		return this;
	}

}
