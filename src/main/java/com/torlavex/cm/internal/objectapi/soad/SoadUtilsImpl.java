/*
 * Answers saved-scope queries and updates by forwarding each call to a named remote procedure in
 * one module through AccentCaller. It uses the AccentCaller method named for the expected result:
 * string, string list, boolean, saved scope, or none. The class holds no state besides the module
 * name, so every call takes the session context as its own argument. String inputs such as scope,
 * rule and path names are wrapped with JrfcConverter.asAccString as the single argument, and calls
 * that take no input pass RFC_Argument.NO_ARGUMENTS. Checked business and communication exceptions
 * from AccentCaller pass straight through.
 */
package com.torlavex.cm.internal.objectapi.soad;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.internal.objectapi.AccentCaller;
import com.torlavex.cm.internal.objectapi.InternalSavedSoadScopeUtils;
import com.torlavex.cm.internal.objectapi.JrfcConverter;
import com.torlavex.cm.jrfc.RFC_Argument;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.soad.SavedSoadScope;
import com.torlavex.cm.objectapi.soad.SoadScope;
import com.torlavex.cm.objectapi.soad.command.SavedSoadScopeCreateCmd;

import java.util.List;

/**
 * An implementation of the {@link InternalSavedSoadScopeUtils} interface.
 */
@Version("%full_filespec: SoadUtilsImpl.java,1:java:BJ#1 %")
public class SoadUtilsImpl implements InternalSavedSoadScopeUtils {

	/**
	 * Module under which every procedure name below is resolved. Changing it redirects all calls
	 * at once.
	 */
	private static final String ACCENT_MODULE = "api_soad";

	/*
	 * (non-Javadoc)
	 * 
	 * @seecom.torlavex.cm.objectapi.SavedSoadScopeUtils#
	 * getDefaultServerPackagePath()
	 */
	@Override
	public String getDefaultServerPackagePath(final ClientSessionContext ctx) throws BusinessLogicException,
			ServerCommunicationException {
		// Called with no arguments; the reply is read back as a single string.
		return AccentCaller.returnString(ctx, ACCENT_MODULE, "api_get_default_server_package_path",
				RFC_Argument.NO_ARGUMENTS);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @seecom.torlavex.cm.objectapi.SavedSoadScopeUtils#
	 * getExclusionRuleNames()
	 */
	@Override
	public List<String> getExclusionRuleNames(final ClientSessionContext ctx) throws BusinessLogicException,
			ServerCommunicationException {
		// The server returns the rule list, read back as a list of strings.
		return AccentCaller.returnStringList(ctx, ACCENT_MODULE, "api_get_exclusion_rule_names",
				RFC_Argument.NO_ARGUMENTS);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @seecom.torlavex.cm.objectapi.SavedSoadScopeUtils#
	 * getExecutableSavedScopeNames()
	 */
	@Override
	public List<String> getExecutableSavedScopeNames(final ClientSessionContext ctx) throws BusinessLogicException,
			ServerCommunicationException {
		// Listing is decided on the server for the given context, so different users may get
		// different names.
		return AccentCaller.returnStringList(ctx, ACCENT_MODULE, "api_get_executable_saved_scope_names",
				RFC_Argument.NO_ARGUMENTS);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @seecom.torlavex.cm.objectapi.SavedSoadScopeUtils#
	 * getExpansionRuleNames()
	 */
	@Override
	public List<String> getExpansionRuleNames(final ClientSessionContext ctx) throws BusinessLogicException,
			ServerCommunicationException {
		return AccentCaller.returnStringList(ctx, ACCENT_MODULE, "api_get_expansion_rule_names",
				RFC_Argument.NO_ARGUMENTS);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @seecom.torlavex.cm.objectapi.SavedSoadScopeUtils#getSavedScope(java.lang
	 * .String)
	 */
	@Override
	public SavedSoadScope getSavedScope(final ClientSessionContext ctx, final String scopeName)
			throws BusinessLogicException, ServerCommunicationException {
		// The scope name is converted to the remote string form and sent as the only argument; the
		// reply is turned into a SavedSoadScope.
		return AccentCaller.returnSoadScope(ctx, ACCENT_MODULE, "api_get_saved_scope",
				new RFC_Argument[] { JrfcConverter.asAccString(scopeName) });
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @seecom.torlavex.cm.objectapi.SavedSoadScopeUtils#getSavedScopeNames()
	 */
	@Override
	public List<String> getSavedScopeNames(final ClientSessionContext ctx) throws BusinessLogicException,
			ServerCommunicationException {
		// Like the other list queries, this sends no arguments and reads back a string list.
		return AccentCaller.returnStringList(ctx, ACCENT_MODULE, "api_get_saved_scope_names",
				RFC_Argument.NO_ARGUMENTS);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @seecom.torlavex.cm.objectapi.SavedSoadScopeUtils#getSoadScope()
	 */
	@Override
	public SoadScope getSoadScope() {

		throw new UnsupportedOperationException("SoadUtilsImpl.getSoadScope not yet implemented");
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @seecom.torlavex.cm.objectapi.SavedSoadScopeUtils#
	 * getSavedSoadScopeCreateCmd (java.lang.String,
	 * com.torlavex.cm.objectapi.soad.SoadScope)
	 */
	@Override
	public SavedSoadScopeCreateCmd getSavedSoadScopeCreateCmd(ClientSessionContext context, String name,
			SoadScope soadScope) {

		throw new UnsupportedOperationException("SoadUtilsImpl.getSavedSoadScopeCreateCmd not yet implemented");
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @seecom.torlavex.cm.objectapi.SavedSoadScopeUtils#
	 * isDefinedExclusionRule (java.lang.String)
	 */
	@Override
	public boolean isDefinedExclusionRule(final ClientSessionContext ctx, final String ruleName)
			throws BusinessLogicException, ServerCommunicationException {
		// Sends the rule name as the only argument and reads the reply as a boolean.
		return AccentCaller.returnBoolean(ctx, ACCENT_MODULE, "api_is_defined_exclusion_rule",
				new RFC_Argument[] { JrfcConverter.asAccString(ruleName) });

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @seecom.torlavex.cm.objectapi.SavedSoadScopeUtils#
	 * isDefinedExpansionRule (java.lang.String)
	 */
	@Override
	public boolean isDefinedExpansionRule(final ClientSessionContext ctx, final String ruleName)
			throws BusinessLogicException, ServerCommunicationException {
		// Mirrors the exclusion-rule check but names the expansion-rule procedure.
		return AccentCaller.returnBoolean(ctx, ACCENT_MODULE, "api_is_defined_expansion_rule",
				new RFC_Argument[] { JrfcConverter.asAccString(ruleName) });
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @seecom.torlavex.cm.objectapi.SavedSoadScopeUtils#savedScopeExists(java.
	 * lang.String)
	 */
	@Override
	public boolean savedScopeExists(final ClientSessionContext ctx, final String scopeName)
			throws BusinessLogicException, ServerCommunicationException {
		// The procedure name differs in form from the Java method name; both must stay in step
		// with the server module.
		return AccentCaller.returnBoolean(ctx, ACCENT_MODULE, "api_is_saved_scope_exists",
				new RFC_Argument[] { JrfcConverter.asAccString(scopeName) });
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @seecom.torlavex.cm.objectapi.SavedSoadScopeUtils#
	 * setDefaultServerPackagePath (java.lang.String)
	 */
	@Override
	public void setDefaultServerPackagePath(final ClientSessionContext ctx, final String packagePath)
			throws BusinessLogicException, ServerCommunicationException {
		// No value comes back; failures surface only as the declared exceptions.
		AccentCaller.returnVoid(ctx, ACCENT_MODULE, "api_set_default_server_package_path",
				new RFC_Argument[] { JrfcConverter.asAccString(packagePath) });
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @seecom.torlavex.cm.objectapi.SavedSoadScopeUtils#delete(java.
	 * lang.String)
	 */
	@Override
	public void delete(final ClientSessionContext ctx, final String scopeName) throws ServerCommunicationException,
			BusinessLogicException {
		// Deletes by name on the server; like the setter, it uses the void call and returns
		// nothing.
		AccentCaller.returnVoid(ctx, ACCENT_MODULE, "api_delete_saved_scope",
				new RFC_Argument[] { JrfcConverter.asAccString(scopeName) });
	}
}
