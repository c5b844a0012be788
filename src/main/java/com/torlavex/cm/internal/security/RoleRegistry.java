/*
 * Keeps one registry per database name. The first forContext call for a database loads its roles
 * through the root factory's security utilities, and later calls for that name return the same
 * object without reloading. Names keep the order the roles came back in, and lookups go through an
 * unmodifiable name-to-role map. If two roles share a name, the map keeps the last one while the
 * name list holds both.
 */
package com.torlavex.cm.internal.security;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.CmRootFactory;
import com.torlavex.cm.objectapi.ServerCommunicationException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * This registry holds all roles for a given database.
 */
@Version("%full_filespec: RoleRegistry.java,UJ#20:java:J#1 %")
public final class RoleRegistry {
	/**
	 * Entries are never removed, and access is guarded only by the synchronized forContext.
	 */
	private static final Map<String, RoleRegistry> DATABASES_TO_ROLES = new HashMap<String, RoleRegistry>(2);

	/**
	 * Because the method is synchronized, two threads asking for a new database cause only one
	 * load. If the constructor throws, nothing is stored and the next call tries again.
	 */
	public static synchronized RoleRegistry forContext(final ClientSessionContext context) throws BusinessLogicException, ServerCommunicationException, CcmSecurityException {
		RoleRegistry reg;

		reg = DATABASES_TO_ROLES.get(context.getDatabase());

		if (null == reg) {
			reg = new RoleRegistry(context);
			DATABASES_TO_ROLES.put(context.getDatabase(), reg);
		}

		return reg;
	}

	/**
	 * Unlike the map's keys, this list keeps the source order and any duplicate names.
	 */
	private final List<String> roleNames;
	private final Map<String, Role> namesToRoles;

	private RoleRegistry(final ClientSessionContext context) throws ServerCommunicationException, BusinessLogicException {
		final List<Role> roles;
		final Map<String, Role> mapList;

		roles = CmRootFactory.getCmRoot().securityUtils().getAvailableRoles(context);
		mapList = new HashMap<String, Role>(20);
		roleNames = new ArrayList<String>();

		for (Role role : roles) {
			roleNames.add(role.getName());
			mapList.put(role.getName(), role);
		}

		namesToRoles = Collections.unmodifiableMap(mapList);
	}

	/**
	 * @return a list of all roles available in this database.
	 */
	public List<Role> getAllRoles() {
		// A fresh copy is made on each call, in hash order rather than source order.
		return new ArrayList<Role>(namesToRoles.values());
	}

	/**
	 * @return a list of all roles, by names.
	 */
	public List<String> getAllRoleNames() {
		return roleNames;
	}

	public Role getRole(final String name) {
		// Returns null for a name with no role.
		return namesToRoles.get(name);
	}

	@Override
	public String toString() {
		return namesToRoles.keySet().toString();
	}
}
