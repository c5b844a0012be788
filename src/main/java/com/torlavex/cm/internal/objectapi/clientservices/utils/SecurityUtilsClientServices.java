/*
 * Client-side SecurityUtils that passes every group and role query, and both createGroup
 * overloads, straight to the service proxy given at construction, returning its answers unchanged.
 * Only getGroupModifyCmd stays local and builds a command for the named group without a proxy
 * call.
 */
package com.torlavex.cm.internal.objectapi.clientservices.utils;

import com.torlavex.cm.internal.security.command.GroupModifyCmdImpl;
import com.torlavex.cm.objectapi.security.GroupModifyCmd;
import com.torlavex.cm.internal.security.Role;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.security.SecurityUtils;

import java.util.List;

public class SecurityUtilsClientServices implements SecurityUtils {

	private static final long serialVersionUID = 1L;

	private SecurityUtils serviceProxy;
	/**
	 * The proxy is stored without a null check, so a null proxy shows up as a NullPointerException
	 * only on the first forwarded call. getGroupModifyCmd never reads this field.
	 */
	public SecurityUtilsClientServices(SecurityUtils serviceProxy) {
		this.serviceProxy = serviceProxy;
	}

	/**
	 * @see SecurityUtils#getAllAvailableGroups(ClientSessionContext)
	 */
	public List<String> getAllAvailableGroups(ClientSessionContext context)
			throws BusinessLogicException, ServerCommunicationException {
		// Asked from the server for the caller's own session, so groups created or refreshed
		// since an earlier call are included.
		return serviceProxy.getAllAvailableGroups(context);
	}

	/**
	 * @see SecurityUtils#createGroup(ClientSessionContext, String)
	 */
	public boolean createGroup(ClientSessionContext context, String groupName)
			throws BusinessLogicException,
			ServerCommunicationException {
		// The proxy's boolean is returned as is. The group name is not checked here and nothing is
		// cached.
		return serviceProxy.createGroup(context, groupName);
	}

	/**
	 * @see SecurityUtils#refreshGroups(ClientSessionContext)
	 */
	public boolean refreshGroups(ClientSessionContext context)
			throws BusinessLogicException, ServerCommunicationException {
		return serviceProxy.refreshGroups(context);
	}

	public List<String> getGroupUsers(ClientSessionContext context, String groupName)
			throws BusinessLogicException, ServerCommunicationException {
		return serviceProxy.getGroupUsers(context, groupName);
	}

	/**
	 * Roles come back as the proxy's own list, neither copied nor filtered here.
	 */
	public List<Role> getAvailableRoles(ClientSessionContext context)
			throws BusinessLogicException, ServerCommunicationException {
		return serviceProxy.getAvailableRoles(context);
	}

	/**
	 * This overload also names the group's users. The list is handed over as given, so an empty or
	 * null list gets whatever treatment the proxy applies.
	 */
	public boolean createGroup(ClientSessionContext context, String groupName, List<String> userNames)
			throws BusinessLogicException, ServerCommunicationException {
		return serviceProxy.createGroup(context, groupName, userNames);
	}

	public GroupModifyCmd getGroupModifyCmd(ClientSessionContext context, String groupName) {
		// Built locally; the command makes its own server calls when executed.
		return new GroupModifyCmdImpl(context, groupName);
	}
}
