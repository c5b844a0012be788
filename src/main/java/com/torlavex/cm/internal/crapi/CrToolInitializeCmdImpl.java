/*
 * Validates and records a new change-request tool, then supplies the attribute lists that set it
 * up. The constructor stores the inputs and turns the tool name into its trimmed, lower-case form.
 * It rejects a blank name, or a name whose admin object already exists. getAttributesForToolAdmin
 * first gets the tool's admin object created and then returns every tool setting.
 * getAttributesForMatserToolAdmin returns only the master-level changes: the installed-tools list
 * and, if requested, the default tool.
 */
package com.torlavex.cm.internal.crapi;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.commons.StringUtils;
import com.torlavex.cm.crapi.CrRootFactory;
import com.torlavex.cm.crapi.NoChangeRequestToolException;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.internal.objectapi.ServerSideExecutor;
import com.torlavex.cm.internal.objectapi.error.ProductAPIErrors;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.CmRootFactory;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.helper.Attribute;
import com.torlavex.cm.util.Factories;
import com.torlavex.cm.util.JavaUtils;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

/**
 * Command that initializes a new change-request tool.
 */
@Version("%full_filespec: CrToolInitializeCmdImpl.java,7:java:J#1 %")
public class CrToolInitializeCmdImpl extends AbstractCrToolCmdImpl {
	
	
	/**
	 * Fields are assigned before validation, and toolName is then overwritten with its normalized
	 * form. Both failures throw BusinessLogicException with CRTOOL_CREATE_OR_MODIFY_FAILED.
	 */
	public CrToolInitializeCmdImpl(ClientSessionContext context, String toolName,
			String toolUrl, String toolDb, String toolAdminUserName,
			String toolAdminUserPwd, ServerSideExecutor serverSide)
			throws BusinessLogicException, ServerCommunicationException {
		this.context = context;
		this.toolName = toolName;
		this.toolUrl = toolUrl;
		this.toolDb = toolDb;
		this.toolAdminUserName = toolAdminUserName;
		this.toolAdminUserPwd = toolAdminUserPwd;
		this.serverSide = serverSide;
        if (StringUtils.isNullOrBlank(toolName)) {
            throw new BusinessLogicException(new CcmError(
				ProductAPIErrors.CRTOOL_CREATE_OR_MODIFY_FAILED, toolName,
                    "Change-request tool name can not be empty.", null));
		}
        // Example: " MyTool " becomes "mytool", so every later lookup and attribute uses the
        // normalized name.
        this.toolName = toolName.trim().toLowerCase();
		
		// Because the check uses the normalized name, "MyTool" and "mytool" count as the same
		// tool. A non-null result means an admin object already exists.
		if (queryAdminObject(this.toolName) != null) {
            throw new BusinessLogicException(new CcmError(
				ProductAPIErrors.CRTOOL_CREATE_OR_MODIFY_FAILED, toolName,
                    "A change-request tool with the name '" + this.toolName + "' already exists.", null));
		}
	}
	
	/**
	 * Requests the tool's home URL so that its admin object gets created, then
	 * checks that the admin object exists.
	 */
	private void causeAdminObjCreate(String name) throws BusinessLogicException,
			ServerCommunicationException {
		LOGGER.info("Create change-request tool admin object with name '" + name + "'.");
		try {
			// The returned URL is discarded, because the call is made only so that the admin
			// object gets created. If NoChangeRequestToolException is thrown, it is caught below,
			// the existence check is skipped and the method returns normally.
			CrRootFactory.getCrRoot().changeRequestUtils().getHomeUrl(context, name);
			if (queryAdminObject(toolName) == null) {
				throw new BusinessLogicException(new CcmError(
					ProductAPIErrors.CRTOOL_CREATE_OR_MODIFY_FAILED, toolName,
						"Failed to create admin object for change-request tool with the name '"
								+ toolName + "'.", null));
			}
		} catch (NoChangeRequestToolException e) {
			// ignored
		}
	}
	
	@Override
	Collection<Attribute> getAttributesForToolAdmin()
			throws ServerCommunicationException, BusinessLogicException {
		
		// This must run before the attributes are built, so that the admin object exists to
		// receive them.
		causeAdminObjCreate(toolName);
		
		// All seven tool attributes are always included, unlike in the modify command. The
		// unboxing of enabled means it must be non-null by this point.
		Collection<Attribute> attrs = Factories.arrayList();
		attrs.add(Attribute.buildAttribute("integration_enabled", "boolean",
				enabled.booleanValue()));
		attrs.add(Attribute.buildAttribute("tool_displayname", "string",
				getDisplayName()));
		attrs.add(Attribute.buildAttribute("pt_app", "string", toolUrl));
		attrs.add(Attribute.buildAttribute("rtc_project_area", "string", toolDb));
		attrs.add(Attribute.buildAttribute("rtc_allowed_wi_states_to_link",
				"text", getAllowedStates()));
		attrs.add(Attribute.buildAttribute("rtc_allowed_wi_types_to_link",
				"text", getAllowedTypes()));
		attrs.add(Attribute.buildAttribute("cached_attribute_names", "text",
				getCachedAttributeNames()));
		
		return attrs;
	}
	
	@Override
	Collection<Attribute> getAttributesForMatserToolAdmin()
			throws ServerCommunicationException, BusinessLogicException {
		Collection<Attribute> attrs = Factories.arrayList();
		
		// The configured names are copied into a mutable set so the new name can be added. The
		// joined order therefore follows hash order, not configuration order.
		Set<String> installedTools = new HashSet<String>();
		installedTools.addAll(CmRootFactory.getCmRoot()
				.databaseUtils().getCrToolConfiguration(context)
				.getInstalledToolNames());
		// The attribute is only sent when the name is new. For example, installed {"a","b"} plus
		// "c" gives some ordering of "a|b|c". If the name is already listed, the stored list stays
		// as it is.
		if (!installedTools.contains(toolName)) {
			installedTools.add(toolName);
			attrs.add(Attribute.buildAttribute("installed_tools", "string",
					JavaUtils.join(installedTools, "|")));
		}
        // default_tool is only added when defaultTool is true; false adds nothing.
        if (defaultTool) {
            LOGGER.info("Set the change-request tool '" + toolName + "' as database default tool.");
            attrs.add(Attribute.buildAttribute("default_tool", "string",
                    toolName));
        }
		return attrs;
	}
	
}
