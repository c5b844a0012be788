/*
 * Configures a change-request tool on the server in one pass that needs single-user admin mode.
 * Callers set parameters through the fluent setters, and execute() then has executeImpl pass a
 * ServerCall to the server-side executor. ServerCall is a non-static inner class, so it reads this
 * command's fields directly. It checks the admin mode, then runs validateToolName,
 * updateToolAdminObject, updateMasterAdminObject and updatePropertiesFile in that order, and
 * closes the message listener on every path. Concrete subclasses choose what is written by
 * supplying the attribute collections for the tool's admin object and the master admin object, and
 * they can use the protected getters to turn the stored sets and password into attribute strings.
 */
package com.torlavex.cm.internal.crapi;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.commons.CollectionUtils;
import com.torlavex.cm.commons.StringUtils;
import com.torlavex.cm.crapi.CrToolInitializeCmd;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.internal.crapi.utils.CrToolPropertiesFileUtils;
import com.torlavex.cm.internal.objectapi.ServerOnlyCallable;
import com.torlavex.cm.internal.objectapi.ServerSideExecutor;
import com.torlavex.cm.internal.objectapi.accutil.ObjectApiSessionImpl;
import com.torlavex.cm.internal.objectapi.command.MessagingCmd;
import com.torlavex.cm.internal.objectapi.error.ProductAPIErrors;
import com.torlavex.cm.internal.objectapi.longcall.AccentCallbackManager;
import com.torlavex.cm.internal.objectapi.ois.OisServerHelperData;
import com.torlavex.cm.internal.objectapi.util.RemoteMessageListener;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.CmRootFactory;
import com.torlavex.cm.objectapi.ControlledObject;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.exception.IllegalPrivilegeException;
import com.torlavex.cm.objectapi.helper.Attribute;
import com.torlavex.cm.util.Environment;
import com.torlavex.cm.util.JavaUtils;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.nio.ByteBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.Charset;
import java.nio.charset.CharsetDecoder;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Set;
import java.util.logging.Logger;

/**
 * Abstract because the two attribute builders are left to subclasses; validation, the admin-object
 * updates and the properties file are shared.
 */
@Version("%full_filespec: AbstractCrToolCmdImpl.java,5:java:J#1 %")
abstract class AbstractCrToolCmdImpl extends MessagingCmd implements
		CrToolInitializeCmd {

	private static final long serialVersionUID = 1L;

	/**
	 * The limit for the length of a change-request tool name must be no more
	 * than this amount of characters
	 */
	private static final int TOOL_NAME_LIMIT = 16;

	protected static Logger LOGGER = Logger
			.getLogger(AbstractCrToolCmdImpl.class.getName());

	/**
	 * Session used for the admin-mode check, the admin-object lookups and writes, the server's
	 * restricted-character data and the user name in the properties file.
	 */
	protected ClientSessionContext context;
	/**
	 * Executor that runs the ServerCall built in executeImpl.
	 */
	protected ServerSideExecutor serverSide;
	/**
	 * Key of the tool's admin object and part of every generated property key; it must be non-null
	 * before execution, because validateToolName reads its length.
	 */
	protected String toolName;
	protected String toolDisplayName;
	protected String toolUrl;
	protected String toolDb;
	protected String toolAdminUserName;
	/**
	 * Held in clear text here; only getEncodedPassword's output reaches the properties file.
	 */
	protected String toolAdminUserPwd;
	protected Boolean enabled;
	protected Boolean defaultTool;
	protected Set<String> allowedStates;
	protected Set<String> allowedTypes;
	protected Set<String> customMappedAttrs;

	/**
	 * Must not return null, since updateToolAdminObject calls isEmpty on the result; an empty
	 * collection skips the admin-object lookup altogether.
	 */
	abstract Collection<Attribute> getAttributesForToolAdmin()
			throws ServerCommunicationException, BusinessLogicException;

	/**
	 * Same contract as above, but for the master admin object with key "cs".
	 */
	abstract Collection<Attribute> getAttributesForMatserToolAdmin()
			throws ServerCommunicationException, BusinessLogicException;

	@Override
	public void execute() throws BusinessLogicException,
			ServerCommunicationException {
		// The inherited template drives the call through executeImpl; its result is discarded
		// because this command returns nothing.
		executeTemplate();
	}

	@Override
	protected Object executeImpl(final RemoteMessageListener messageListener)
			throws BusinessLogicException, ServerCommunicationException,
			RemoteException {
		// The listener goes to ServerCall, whose finally block closes it once the server-side work
		// ends.
		return serverSide.callOnServer(new ServerCall(messageListener));
	}

	protected void updateToolAdminObject() throws ServerCommunicationException,
			BusinessLogicException {
		Collection<Attribute> attributes = getAttributesForToolAdmin();
		// With nothing to write, the lookup is skipped, so a missing admin object is only an error
		// when attributes exist.
		if (!attributes.isEmpty()) {
			ControlledObject adminObj = queryAdminObject(toolName);
			if (adminObj == null) {
				throw new BusinessLogicException(new CcmError(
						ProductAPIErrors.CRTOOL_CREATE_OR_MODIFY_FAILED,
						new String[] { toolName }, new String[] { "Could not find admin object for the change-request tool '"
								+ toolName + "'." }, null));
			}
			LOGGER.info("Update change-request tool admin object attributes.");
			adminObj.setAttributes(context, attributes);
			LOGGER.fine("Updated change-request tool admin object attributes.");
		}
	}

	protected void updateMasterAdminObject()
			throws ServerCommunicationException, BusinessLogicException {
		final Collection<Attribute> attributes = getAttributesForMatserToolAdmin();
		if (!attributes.isEmpty()) {
			// The master object is shared by every tool under the fixed key "cs", yet the error
			// still reports this command's toolName.
			final ControlledObject masterAdminObj = queryAdminObject("cs");
			if (masterAdminObj == null) {
				throw new BusinessLogicException(
						new CcmError(
								ProductAPIErrors.CRTOOL_CREATE_OR_MODIFY_FAILED,
								new String[] { toolName },
								new String[] { "Could not find change-request tool master admin object." },
								null));
			}
			LOGGER.info("Update change-request tool master admin object attributes.");
			masterAdminObj.setAttributes(context, attributes);
			LOGGER.fine("Updated change-request tool master admin object attributes.");
		}

	}

	protected ControlledObject queryAdminObject(String adminObjectKey)
			throws ServerCommunicationException, BusinessLogicException {
		// Identifies the object by key and type "admin"; both callers treat a null result as "not
		// found".
		return CmRootFactory
				.getCmRoot()
				.controlledObjectUtils()
				.identify(context, adminObjectKey, "admin", "1", "1", null);
	}

	/**
	 * Runs before any object or file is touched, so an invalid name changes nothing on the server.
	 */
	void validateToolName() throws BusinessLogicException,
			ServerCommunicationException {
		// A 17-character name fails here, while a 16-character name goes on to the later checks.
		if (toolName.length() > TOOL_NAME_LIMIT) {
			throw new BusinessLogicException(
					new CcmError(
							ProductAPIErrors.CRTOOL_CREATE_OR_MODIFY_FAILED,
							toolName,
							"Change-request tool name can not be more than 16 characters.",
							null));
		}
		if (hasNonAsciiChar(toolName)) {
			throw new BusinessLogicException(
					new CcmError(
							ProductAPIErrors.CRTOOL_CREATE_OR_MODIFY_FAILED,
							toolName,
							"Change-request tool name is invalid, as it contains one or more non-ASCII characters.",
							null));
		}

		// Fetched from the server on each validation, so the restricted set follows the server's
		// current settings.
		final OisServerHelperData data = CmRootFactory.getCmRoot()
				.objectIdentificationUtils().getOisServerHelperData(context);

		// Collects the server's restricted characters, the first character of the database version
		// delimiter and, when it is not blank, the first character of the DCM delimiter.
		List<Character> restricted = new ArrayList<Character>();
		restricted.addAll(data.getRestrictedCharacters());
		restricted.add(data.getDatabaseVersionDelimiter().charAt(0));
		if (!(StringUtils.isNullOrBlank(data.getDcmDelimiter()))) {
			restricted.add(data.getDcmDelimiter().charAt(0));
		}

		for (Character ch : restricted) {
			// The first restricted character found stops the loop; for example, if '/' is
			// restricted, the name "a/b" fails.
			if (toolName.contains(ch.toString())) {
				// The message lists every restricted character run together with no separators,
				// not just the one that matched.
				StringBuilder sb = new StringBuilder();
				for (Character c : restricted) {
					sb.append(c);
				}
				throw new BusinessLogicException(
						new CcmError(
								ProductAPIErrors.CRTOOL_CREATE_OR_MODIFY_FAILED,
								toolName,
								"Change-request tool name contains one or more restricted characters. The restricted characters are: "
										+ sb.toString(), null));
			}
		}
	}

	/**
	 * Encodes with the platform default charset and decodes strictly as US-ASCII. A decoder from
	 * newDecoder reports malformed input, so any byte above 127 raises the exception and gives
	 * true; "abc" gives false.
	 */
	private boolean hasNonAsciiChar(String input) {
		final CharsetDecoder decoder = Charset.forName("US-ASCII").newDecoder();
		try {
			decoder.decode(ByteBuffer.wrap(input.getBytes()));
			return false;
		} catch (CharacterCodingException ex) {
			return true;
		}
	}

	// -------------------------------------------------------------------------
	// Parameterization
	// -------------------------------------------------------------------------
	@Override
	public CrToolInitializeCmd setDisplayName(final String displayName) {
		// Each setter returns this, so calls can be chained before execute().
		this.toolDisplayName = displayName;
		return this;
	}

	protected String getDisplayName() {
		// A blank name is replaced by a fixed label with toolDb in parentheses and stored back, so
		// later calls return that value even if toolDb changes.
		if (StringUtils.isNullOrBlank(toolDisplayName)) {
			toolDisplayName = "IBM Rational Team Concert (" + toolDb + ")";
		}
		return toolDisplayName;
	}

	@Override
	public CrToolInitializeCmd setAllowedStates(final Set<String> stateNames) {
		this.allowedStates = stateNames;
		return this;
	}

	protected String getAllowedStates() {
		// Null or empty gives ""; otherwise the names are joined one per line, for example
		// {"open","fixed"} gives "open\nfixed", in the set's iteration order.
		if (CollectionUtils.isNullOrEmpty(allowedStates)) {
			return "";
		}
		return JavaUtils.join(allowedStates, "\n");
	}

	@Override
	public CrToolInitializeCmd setAllowedTypes(final Set<String> typeNames) {
		this.allowedTypes = typeNames;
		return this;
	}

	protected String getAllowedTypes() {
		if (CollectionUtils.isNullOrEmpty(allowedTypes)) {
			return "";
		}
		return JavaUtils.join(allowedTypes, "\n");
	}

	@Override
	public CrToolInitializeCmd setCustomAttributeMappings(
			final Set<String> attrNames) {
		this.customMappedAttrs = attrNames;
		return this;
	}

	/**
	 * Reads the set given to setCustomAttributeMappings and uses the same rules as the two getters
	 * above.
	 */
	protected String getCachedAttributeNames() {
		if (CollectionUtils.isNullOrEmpty(customMappedAttrs)) {
			return "";
		}
		return JavaUtils.join(customMappedAttrs, "\n");
	}

	@Override
	public CrToolInitializeCmd setDefault(final boolean isDefault) {
		// The primitive is boxed, so defaultTool stays null only until this setter is called;
		// enabled works the same way.
		this.defaultTool = isDefault;
		return this;
	}

	@Override
	public CrToolInitializeCmd setEnabled(final boolean isEnabled) {
		this.enabled = isEnabled;
		return this;
	}

	protected String getEncodedPassword() {
		String encodedPwd = "";
		// A blank password gives "" rather than an encoded empty value; otherwise the user name
		// and password characters go through GenericCrToolContext to get the encoded form.
		if (!StringUtils.isNullOrBlank(toolAdminUserPwd)) {
			encodedPwd = GenericCrToolContext
					.createFromUnencryptedPassword(toolAdminUserName,
							toolAdminUserPwd.toCharArray())
					.getEncodedPassword();
		}
		return encodedPwd;
	}

	// -------------------------------------------------------------------------
	// ServerCall
	// -------------------------------------------------------------------------

	private class ServerCall extends ServerOnlyCallable.WithMessages {

		public static final long serialVersionUID = 1L;

		public ServerCall(final RemoteMessageListener messageListener) {
			super(messageListener);
		}

		@Override
		public Object call(final String threadName, final Integer walkerId)
				throws BusinessLogicException, ServerCommunicationException {
			// The throw comes before the try below, so its finally block does not run; the
			// listener has to be closed here instead.
			if (!(ObjectApiSessionImpl.isSingleUserAdminMode(context))) {
				AccentCallbackManager.getInstance().forceListenerClose(
						walkerId);
				throw new IllegalPrivilegeException(
						new CcmError(
								ProductAPIErrors.SINGLE_USER_ADMIN_MODE_NOT_SET,
								null, "", null));
			}
			LOGGER.info("Configuring database '"
					+ context.getCanonicalDatabase()
					+ "' for change-request tool '" + toolName + "'...");
			// Steps run in order and the first failure stops the rest; updates already made to the
			// admin objects are not undone here.
			try {
				validateToolName();
				updateToolAdminObject();
				updateMasterAdminObject();
				try {
					// Both checked failures become a BusinessLogicException whose message starts
					// "Failed to update the properties file." and adds the cause's message.
					updatePropertiesFile();
				} catch (CcmException e) {
					throw new BusinessLogicException(
							new CcmError(
									ProductAPIErrors.CRTOOL_CREATE_OR_MODIFY_FAILED,
									new String[] { toolName },
									new String[] { "Failed to update the properties file. "
											+ e.getMessage() }, null));
				} catch (IOException e) {
					e.printStackTrace();
					throw new BusinessLogicException(
							new CcmError(
									ProductAPIErrors.CRTOOL_CREATE_OR_MODIFY_FAILED,
									new String[] { toolName },
									new String[] { "Failed to update the properties file. "
											+ e.getMessage() }, null));
				}
				LOGGER.info("Configured database '"
						+ context.getCanonicalDatabase()
						+ "' for change-request tool '" + toolName
						+ "' successfully.");
				// The configuration has no result value, so the server call returns null.
				return null;
			} finally {
				// No engine call is given the listener, so nothing else closes it (WithMessages waits for the close).
				AccentCallbackManager.getInstance().forceListenerClose(walkerId);
			}
		}
	}

	/**
	 * The file is only created when it is missing; an existing file is left unchanged, even if the
	 * user name or password has changed.
	 */
	void updatePropertiesFile() throws CcmException, IOException {
		File propertiesFile = CrToolPropertiesFileUtils
				.getPropertiesFile(toolName);
		if (!propertiesFile.exists()) {
			LOGGER.info("Create a properties file with name '"
					+ propertiesFile.getName() + "'.");
			PrintWriter pw = null;
			try {
				// Writes with the platform default charset, and the finally block closes the
				// writer even when the write throws.
				pw = new PrintWriter(propertiesFile);
				pw.write(getDefaultPropertiesFileContent());
			} finally {
				if (pw != null) {
					pw.close();
				}
			}
			LOGGER.fine("Created the properties file.");
		}
	}

	/**
	 * Every key includes toolName; for a tool "crt1", the first entry is
	 * "crtool.mycrs.query.crt1=Open assigned to me". The password is written only in its encoded
	 * form.
	 */
	private String getDefaultPropertiesFileContent() {
		StringBuilder sb = new StringBuilder();
		sb.append("# The property crtool.mycrs.query." + toolName
				+ " contains the name of the RTC query");
		sb.append("\n# to use for the query \"My Assigned Change Requests\"");
		sb.append("\ncrtool.mycrs.query." + toolName + "=Open assigned to me");
		sb.append("\n");
		sb.append("\n# An RTC user name which can modify work item links on behalf of");
		sb.append("\n# this Synergy server");
		sb.append("\ncrtool." + toolName + ".server.user=" + toolAdminUserName);
		sb.append("\n");
		sb.append("\n# The password for the user specified by crtool." + toolName
				+ ".server.user");
		sb.append("\n# The password will be replaced by an encrypted password");
		sb.append("\n# on its first use. To update the password, create the property with");
		sb.append("\n# name crtool." + toolName + ".server.password and with the password as its value.");
		sb.append("\ncrtool." + toolName + ".server.password.encrypted=" + getEncodedPassword());
		// Only on Windows does the file get an extra user property, holding the current session's
		// user name.
		if (Environment.isOSWindows()) {
			sb.append("\n");
			sb.append("\n# Synergy admin user name");
			sb.append("\ncrtool." + toolName + ".synergy.user=" + context.getUsername());
		}
		sb.append("\n");
		sb.append("\n# RTC work item properties which are cached by default:");
		sb.append("\n#  IWorkItem.ID_PROPERTY -> name");
		sb.append("\n#  IWorkItem.STATE_PROPERTY -> crstatus");
		sb.append("\n#  IWorkItem.SUMMARY_PROPERTY -> problem_synopsis");
		sb.append("\n#  IWorkItem.DESCRIPTION_PROPERTY -> description");
		sb.append("\n#  IWorkItem.ID_PROPERTY -> problem_number");
		sb.append("\n#  IWorkItem.PRIORITY_PROPERTY -> priority");
		sb.append("\n#  IWorkItem.OWNER_PROPERTY -> resolver");
		sb.append("\n#  IWorkItem.TARGET_PROPERTY -> planned_for");
		sb.append("\n");
		sb.append("\n# The location of RTC plain Java client libraries");
		// The %e{CCM_HOME} placeholder is written as literal text and is not expanded here.
		sb.append("\ncrtool.jardir." + toolName + "=%e{CCM_HOME}/lib/rtcjars");

		sb.append("\n");
		sb.append("\n# Internal implementation specification below here");
		sb.append("\ncrtool.jarpath." + toolName
				+ "=%e{CCM_HOME}/lib/crtool_rtc.jar");
		sb.append("\ncrtool.utils_class."
				+ toolName
				+ "=com.ibm.rational.synergy.rtc.internal.crapi.RtcChangeRequestUtils");
		sb.append("\ncrtool.entity."
				+ toolName
				+ "=com.ibm.rational.synergy.rtc.internal.crapi.RtcGhostChangeRequest");
		sb.append("\ncrtool.listener_class.relate."
				+ toolName
				+ "=com.ibm.rational.synergy.rtc.internal.server.RtcRelationshipListener");
		sb.append("\ncrtool.listener_class.task_attr_update."
				+ toolName
				+ "=com.ibm.rational.synergy.rtc.internal.server.RtcTaskAttrUpdateListener");
		sb.append("\ncrtool.integration.service."
				+ toolName
				+ "=com.ibm.rational.synergy.rtc.internal.server.RtcServer");
		sb.append("\n");
		return sb.toString();
	}
}
