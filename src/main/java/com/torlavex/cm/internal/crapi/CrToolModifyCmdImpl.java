/*
 * Changes settings of an existing change-request tool, writing only what the caller set. The
 * constructor normalizes the name (trimmed, lower case) and requires that the tool's admin object
 * already exists. The fluent setters and inherited fields hold the new values, and each attribute
 * builder includes only the settings that are non-null, so unset settings keep their stored
 * values. updatePropertiesFile rewrites just the admin user and password lines of the tool's
 * properties file. If that file is missing, it falls back to the inherited full write.
 */
package com.torlavex.cm.internal.crapi;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.commons.StringUtils;
import com.torlavex.cm.crapi.CrToolModifyCmd;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.internal.crapi.utils.CrToolPropertiesFileUtils;
import com.torlavex.cm.internal.objectapi.ServerSideExecutor;
import com.torlavex.cm.internal.objectapi.error.ProductAPIErrors;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.helper.Attribute;
import com.torlavex.cm.util.Factories;
import com.torlavex.cm.util.io.FileUtils;

import java.io.File;
import java.io.IOException;
import java.util.Collection;
import java.util.List;

/**
 * Command that modifies an existing change-request tool.
 */
@Version("%full_filespec: CrToolModifyCmdImpl.java,5:java:J#1 %")
public class CrToolModifyCmdImpl extends AbstractCrToolCmdImpl
		implements CrToolModifyCmd {
	
	
	public CrToolModifyCmdImpl(ClientSessionContext context, String toolName,
			ServerSideExecutor serverSide) throws BusinessLogicException,
			ServerCommunicationException {
		this.context = context;
		this.toolName = toolName;
		this.serverSide = serverSide;
        if (StringUtils.isNullOrBlank(toolName)) {
            throw new BusinessLogicException(new CcmError(
				ProductAPIErrors.CRTOOL_CREATE_OR_MODIFY_FAILED, toolName,
                    "Change-request tool name can not be empty.", null));
		}
        this.toolName = toolName.trim().toLowerCase();
		
		// This is the reverse of the create command: the tool must already exist, or the command
		// fails.
		if (queryAdminObject(this.toolName) == null) {
            throw new BusinessLogicException(new CcmError(
				ProductAPIErrors.CRTOOL_CREATE_OR_MODIFY_FAILED, toolName,
                    "Change-request tool with the name '" + this.toolName + "' does not exist.", null));
		}
		
	}
	
	@Override
	Collection<Attribute> getAttributesForToolAdmin()
			throws ServerCommunicationException, BusinessLogicException {
		
		// Null means "leave unchanged". For example, if only setCrToolUrl was called, the list
		// holds just pt_app.
		Collection<Attribute> attrs = Factories.arrayList();
		if (enabled != null) {
			attrs.add(Attribute.buildAttribute("integration_enabled", "boolean",
					enabled.booleanValue()));
		}
		// The guard tests the raw display name, but the value sent is whatever getDisplayName
		// derives from it.
		if (toolDisplayName != null) {
			attrs.add(Attribute.buildAttribute("tool_displayname", "string",
					getDisplayName()));
		}
		if (toolUrl != null) {
			attrs.add(Attribute.buildAttribute("pt_app", "string", toolUrl));
		}
		if (toolDb != null) {
			attrs.add(Attribute.buildAttribute("rtc_project_area", "string",
					toolDb));
		}
		if (allowedStates != null) {
			attrs.add(Attribute.buildAttribute("rtc_allowed_wi_states_to_link",
					"text", getAllowedStates()));
		}
		if (allowedTypes != null) {
			attrs.add(Attribute.buildAttribute("rtc_allowed_wi_types_to_link",
					"text", getAllowedTypes()));
		}
		// The presence of custom mapped attributes decides whether the cached attribute name list
		// is resent.
		if (customMappedAttrs != null) {
			attrs.add(Attribute.buildAttribute("cached_attribute_names", "text",
					getCachedAttributeNames()));
		}
		
		return attrs;
	}
	
	@Override
	Collection<Attribute> getAttributesForMatserToolAdmin()
			throws ServerCommunicationException, BusinessLogicException {
		Collection<Attribute> attrs = Factories.arrayList();
		// The null check guards the unboxing. Because null and false both add nothing, this
		// command can make a tool the default but cannot remove that setting.
		if (defaultTool != null && defaultTool) {
            LOGGER.info("Set the change-request tool '" + toolName + "' as database default tool.");
            attrs.add(Attribute.buildAttribute("default_tool", "string",
                    toolName));
		}
		return attrs;
	}
	
	/**
	 * Overrides the super class method so that only the admin user entries of
	 * an existing properties file are rewritten and all other settings in it
	 * are kept.
	 */
	@Override
	void updatePropertiesFile() throws CcmException, IOException {
		// With neither a user name nor a password given, there is nothing to write, so the file is
		// left alone.
		if (StringUtils.isNullOrBlank(toolAdminUserName)
				&& StringUtils.isNullOrBlank(toolAdminUserPwd)) {
			return;
		}
		File propFile = CrToolPropertiesFileUtils.getPropertiesFile(toolName);
		if (!propFile.exists()) {
			LOGGER.warning("Properties file with name '" + propFile.getName()
                    + "' is not found. A new file shall be created.");
			// The inherited implementation writes a whole new file instead of patching lines.
			super.updatePropertiesFile();
			return;
		}
        LOGGER.info("Update change-request tool admin user information in the properties file.");
		
		String usrPrpKey = CrToolPropertiesFileUtils.getUserPropertyKey(toolName);
		String pwdPrpKey = CrToolPropertiesFileUtils
				.getPasswordPropertyKey(toolName);
		String encryptedPwdPrpKey = CrToolPropertiesFileUtils
				.getEncryptedPasswordPropertyKey(toolName);
		// \Q...\E quotes the key so that dots or other regex characters in it match literally.
		// Because String.matches must match the whole line, ".*" absorbs the value. Example: "
		// tool.user = bob" matches.
		String usrPrpMatchPattern = String.format("\\s*\\Q%s\\E\\s*=.*",
				usrPrpKey);
		// Either the plain or the encrypted password key matches. Both are replaced below with the
		// encrypted key, so a plain-text password line is converted to an encrypted one.
		String pwdPrpMatchPattern = String
				.format("\\s*(?:(?:\\Q%s\\E)|(?:\\Q%s\\E))\\s*=.*", pwdPrpKey,
						encryptedPwdPrpKey);
		
		boolean hasPropertiesFileBeenModified = false;
		List<String> lines = FileUtils.readFile(propFile);
		// Every matching line is replaced, duplicates included. Keys that are absent from the file
		// are not added.
		for (int i = 0; i < lines.size(); i++) {
			String line = lines.get(i);
			if (line.matches(usrPrpMatchPattern)) {
				// A blank user name keeps the existing user line, even when the password is being
				// changed.
				if (!StringUtils.isNullOrBlank(toolAdminUserName)) {
					lines.set(i, String.format("%s = %s", usrPrpKey,
							toolAdminUserName));
					hasPropertiesFileBeenModified = true;
				}
			} else if (line.matches(pwdPrpMatchPattern)) {
				// The password is encoded again for each matching line. A blank result leaves that
				// line unchanged.
				String encyptedPassword = getEncodedPassword();
				if (!StringUtils.isNullOrBlank(encyptedPassword)) {
					lines.set(i, String.format("%s = %s", encryptedPwdPrpKey,
							encyptedPassword));
					hasPropertiesFileBeenModified = true;
				}
			}
		}
		
		// The file is rewritten only when at least one line changed; otherwise it is not touched.
		if (hasPropertiesFileBeenModified) {
			FileUtils.writeFile(lines, propFile);
		}
        LOGGER.fine("Updated change-request tool admin user information in the properties file.");
	}
	
	@Override
	public CrToolModifyCmd setCrToolAdminUserName(String username) {
		// This value is read only in updatePropertiesFile, and a blank value there leaves the
		// stored user unchanged.
		toolAdminUserName = username;
		return this;
	}
	
	@Override
	public CrToolModifyCmd setCrToolAdminUserPwd(String password) {
		toolAdminUserPwd = password;
		return this;
	}
	
	@Override
	public CrToolModifyCmd setCrToolDb(String db) {
		// Null keeps the stored database, because getAttributesForToolAdmin skips null settings.
		toolDb = db;
		return this;
	}
	
	@Override
	public CrToolModifyCmd setCrToolUrl(String url) {
		toolUrl = url;
		return this;
	}
	
}
