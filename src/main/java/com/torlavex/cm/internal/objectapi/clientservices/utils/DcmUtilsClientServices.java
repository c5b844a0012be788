/*
 * Gives the client a DcmUtils implementation that does three kinds of work. Most query and setting
 * calls pass unchanged to the DcmUtils proxy supplied at construction, and that proxy is the only
 * state the class holds. The command getters make no remote call: they build command objects bound
 * to the server-side executor from InternalCmRoot, and some also to the session locator, so
 * nothing happens on the server until a caller runs the command. The privilege check and the two
 * event-log file fetches are done locally. The fetches pair a standard file receive service and
 * the local temp directory with the internal DCM utilities.
 */
package com.torlavex.cm.internal.objectapi.clientservices.utils;

import java.util.Map;
import java.util.Date;
import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.internal.objectapi.InternalCmRoot;
import com.torlavex.cm.internal.objectapi.dcm.ConvertObjectsToNewDatabaseIdentifierCmdImpl;
import com.torlavex.cm.internal.objectapi.dcm.DcmGenerateCmdImpl;
import com.torlavex.cm.internal.objectapi.dcm.DcmGeneratePreviewCmdImpl;
import com.torlavex.cm.internal.objectapi.dcm.DcmInitializeCmdImpl;
import com.torlavex.cm.internal.objectapi.dcm.DcmReceiveCmdImpl;
import com.torlavex.cm.internal.objectapi.dcm.DcmReinitializeCmdImpl;
import com.torlavex.cm.internal.objectapi.dcm.DcmTransferCmdImpl;
import com.torlavex.cm.internal.objectapi.dcm.MarkTransferSetAndDatabaseAsUpToDateCmdImpl;
import com.torlavex.cm.internal.objectapi.dcm.ModifyDcmDelimiterCmdImpl;
import com.torlavex.cm.internal.objectapi.dcm.TransferPackageLocatorImpl;
import com.torlavex.cm.internal.security.CcmSecurityException;
import com.torlavex.cm.internal.security.CmUserRegistry;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.access.CmUser;
import com.torlavex.cm.objectapi.access.UserPrivilegeSet;
import com.torlavex.cm.objectapi.dcm.DcmDatabaseInformation;
import com.torlavex.cm.objectapi.dcm.DcmEventLogEntry;
import com.torlavex.cm.objectapi.dcm.DcmUtils;
import com.torlavex.cm.objectapi.dcm.TransferPackageInformation;
import com.torlavex.cm.objectapi.dcm.TransferPackageLocator;
import com.torlavex.cm.objectapi.dcm.command.ConvertObjectsToNewDatabaseIdentifierCmd;
import com.torlavex.cm.objectapi.dcm.command.DcmGenerateCmd;
import com.torlavex.cm.objectapi.dcm.command.DcmGeneratePreviewCmd;
import com.torlavex.cm.objectapi.dcm.command.DcmInitializeCmd;
import com.torlavex.cm.objectapi.dcm.command.DcmReceiveCmd;
import com.torlavex.cm.objectapi.dcm.command.DcmReinitializeCmd;
import com.torlavex.cm.objectapi.dcm.command.DcmTransferCmd;
import com.torlavex.cm.objectapi.dcm.command.MarkTransferSetAndDatabaseAsUpToDateCmd;
import com.torlavex.cm.objectapi.dcm.command.ModifyDcmDelimiterCmd;
import com.torlavex.cm.service.ServiceException;
import com.torlavex.cm.service.util.FileReceiveService;
import com.torlavex.cm.service.util.FileTransferUtils;
import com.torlavex.cm.util.Environment;

import java.io.File;
import java.util.Collection;
import java.util.List;

@Version("%full_filespec: DcmUtilsClientServices.java,BJ#2:java:J#1 %")
public class DcmUtilsClientServices implements DcmUtils {
	
	private static final long serialVersionUID = 1L;

	/**
	 * Target for every forwarding method below. Nothing checks it for null, so a null here shows
	 * up as a NullPointerException on the first forwarded call, not at construction.
	 */
	@com.torlavex.cm.annotations.SuppressWarnings
	private DcmUtils serviceProxy;
	

	
	/**
	 * Every call this class does not handle itself goes to this proxy. It is assigned only here
	 * and never replaced by this class.
	 */
	public DcmUtilsClientServices(DcmUtils serviceProxy) {
		// No call is made through the proxy here, so constructing this object costs nothing and
		// contacts no server.
		this.serviceProxy = serviceProxy;
	}

	/**
	 * Only the caller's active privilege set is consulted. A CcmSecurityException during the user
	 * lookup is printed and turned into false rather than thrown, so a caller cannot tell a failed
	 * lookup from a missing privilege.
	 */
	public boolean canDcmGenerate(ClientSessionContext context) 
			throws ServerCommunicationException,
			BusinessLogicException {
		CmUser user;
		try {
			// The user registry is resolved for this context, and the user is looked up by the
			// session's user name.
			user = CmUserRegistry.forContext(context).getUser(context.getUsername());
		} catch (CcmSecurityException e) {
			// The trace goes to standard error only and the exception is not rethrown or wrapped,
			// so callers see only the false result.
			e.printStackTrace();
			return false;
		}
		// The user from the registry is used without a null check, so this relies on getUser
		// always returning a user for the session name.
		UserPrivilegeSet priv = user.getActivePrivilegeSet();
		// Either privilege alone is enough.
		return (priv.hasDcmMgrPrivilege() || priv.hasAdminPrivilege());
	}

	/**
	 * The identifier is forwarded as given. The command from
	 * getConvertObjectsToNewDcmDatabaseIdentifierCmd is the one that takes both the old and the
	 * new identifier.
	 */
	public void changeDcmDatabaseIdentifierWithoutUpdatingObjects(ClientSessionContext context,
			String newDatabaseIdentifier) 
			throws ServerCommunicationException,
			BusinessLogicException {
		serviceProxy.changeDcmDatabaseIdentifierWithoutUpdatingObjects(context, newDatabaseIdentifier);
	}

	/**
	 * Both flags are passed through unchanged, including the case where both are false.
	 */
	public List<String> getAllDatabaseIds(ClientSessionContext context,
			boolean includeLocal, 
			boolean includeRemote)
			throws ServerCommunicationException,
			BusinessLogicException {
		return serviceProxy.getAllDatabaseIds(context,includeLocal,includeRemote);
	}

	/**
	 * Forwarded unchanged. This class does no caching anywhere, so each call reaches the proxy
	 * again and reflects the current server value.
	 */
	public String getBroadcastDatabaseId(ClientSessionContext context)
			throws ServerCommunicationException,
			BusinessLogicException {
		return serviceProxy.getBroadcastDatabaseId(context);
	}

	/**
	 * Built locally without the session locator. The old and new identifiers go to the command in
	 * that order and are not compared, so equal identifiers are not caught here.
	 */
	public ConvertObjectsToNewDatabaseIdentifierCmd getConvertObjectsToNewDcmDatabaseIdentifierCmd(
			ClientSessionContext context, String oldDatabaseIdentifier,
			String newDatabaseIdentifier) {
		return new ConvertObjectsToNewDatabaseIdentifierCmdImpl(context, oldDatabaseIdentifier,
				newDatabaseIdentifier, InternalCmRoot.serverSideExecutor());
	}

	/**
	 * The generate and handover lists are separate proxy calls. Neither is filtered or derived
	 * from getAllDatabaseIds here.
	 */
	public List<String> getDatabaseIdsForGenerate(ClientSessionContext context)
			throws ServerCommunicationException, BusinessLogicException {
		return serviceProxy.getDatabaseIdsForGenerate(context);
	}

	public List<String> getDatabaseIdsForHandover(ClientSessionContext context)
	throws ServerCommunicationException, BusinessLogicException {
		return serviceProxy.getDatabaseIdsForHandover(context);
	}


	/**
	 * Both strings are forwarded as given. This class gives neither any meaning, and null is
	 * passed on unchanged.
	 */
	public List<DcmEventLogEntry> getDcmEventLogEntries(ClientSessionContext context,
			String databaseIdentifierForEntriesToGet, String actionInProgress)
	throws ServerCommunicationException, BusinessLogicException {
		return serviceProxy.getDcmEventLogEntries(context, databaseIdentifierForEntriesToGet, actionInProgress);
	}

	/**
	 * Returns the entry object through the proxy. The same int id is what getEventMessages and
	 * getEventSummary take, but those reach the server by a different path.
	 */
	public DcmEventLogEntry getDcmEventLogEntry(ClientSessionContext context,
			int eventLogEntryId) throws ServerCommunicationException,
	BusinessLogicException {
		return serviceProxy.getDcmEventLogEntry(context, eventLogEntryId);
	}

	/**
	 * Command getters make no call through serviceProxy. The returned command keeps the context
	 * and runs through the server-side executor. Generate, preview and receive also get the
	 * session locator; the other commands are built without it.
	 */
	public DcmGenerateCmd getDcmGenerateCmd(ClientSessionContext context,
			String targetDatabaseIdentifier, String name) {
		return new DcmGenerateCmdImpl(context, targetDatabaseIdentifier, name, InternalCmRoot.serverSideExecutor(),InternalCmRoot.sessionLocator());
	}

	/**
	 * Same arguments and the same two InternalCmRoot services as getDcmGenerateCmd; only the
	 * command class differs.
	 */
	public DcmGeneratePreviewCmd getDcmGeneratePreviewCmd(
			ClientSessionContext context, String targetDatabaseIdentifier,
			String name) {
		return new DcmGeneratePreviewCmdImpl(context, targetDatabaseIdentifier, name,
				InternalCmRoot.serverSideExecutor(), InternalCmRoot.sessionLocator());
	}

	/**
	 * Only the database identifier and the executor are captured. Like the other commands without
	 * the session locator, it cannot reach it through this constructor.
	 */
	public DcmInitializeCmd getDcmInitializeCmd(ClientSessionContext context,
			String dcmDatabaseIdentifier) {
		return new DcmInitializeCmdImpl(context, dcmDatabaseIdentifier, InternalCmRoot.serverSideExecutor());
	}

	/**
	 * Takes a source identifier where generate and transfer take a target, and adds the session
	 * locator like generate.
	 */
	public DcmReceiveCmd getDcmReceiveCmd(ClientSessionContext context,
			String sourceDatabaseIdentifier, String receiveName) {
		return new DcmReceiveCmdImpl(context, sourceDatabaseIdentifier, receiveName,
				InternalCmRoot.serverSideExecutor(), InternalCmRoot.sessionLocator());
	}

	/**
	 * The only command built from the context alone, with no identifier or name.
	 */
	public DcmReinitializeCmd getDcmReinitializeCmd(
			ClientSessionContext context) {
		return new DcmReinitializeCmdImpl(context, InternalCmRoot.serverSideExecutor());
	}

	/**
	 * Same argument list as getDcmGenerateCmd, but built without the session locator.
	 */
	public DcmTransferCmd getDcmTransferCmd(ClientSessionContext context,
			String targetDatabaseIdentifier, String name) {
		return new DcmTransferCmdImpl(context, targetDatabaseIdentifier, name,
				InternalCmRoot.serverSideExecutor());
	}

	/**
	 * The event file fetches below do not use this directory. They always receive into the local
	 * temp directory from Environment.
	 */
	public String getDefaultReceiveDirectory(ClientSessionContext context)
	throws ServerCommunicationException, BusinessLogicException {
		return serviceProxy.getDefaultReceiveDirectory(context);
	}

	public String getDelimiter(ClientSessionContext context)
			throws ServerCommunicationException,
			BusinessLogicException {
		return serviceProxy.getDelimiter(context);
	}

	/**
	 * Read counterpart of setEventLogMaximumSize. Both values pass through the proxy with no local
	 * conversion.
	 */
	public int getEventLogMaximumSize(ClientSessionContext context)
	throws ServerCommunicationException, BusinessLogicException {
		return serviceProxy.getEventLogMaximumSize(context);
	}

	/**
	 * Fetches the messages of one event log entry as a local file. The receive service is obtained
	 * first, and a ServiceException is rethrown as ServerCommunicationException. That keeps the
	 * failure within the two checked exceptions the interface declares.
	 */
	public File getEventMessages(ClientSessionContext context, int eventLogId)
			throws ServerCommunicationException,
			BusinessLogicException {
		
		// Declared outside the try so it is definitely assigned after it. The catch always throws,
		// so the code below never sees it unassigned.
		FileReceiveService fileReceiveService;
		try {
			fileReceiveService = FileTransferUtils.getStandardFileReceiveService();
		} catch (ServiceException e) {
			throw new ServerCommunicationException(e);
		}
		// The receive directory is handed over with a trailing separator, so a temp dir of /tmp is
		// passed as "/tmp/".
		String remoteReceiveDir = Environment.getTempDir() + File.separator;
		// This goes through internalDcmUtils rather than serviceProxy because the call also needs
		// the receive directory and the FileReceiveService. The returned string is the path of the
		// received file, which is wrapped as a File unchanged.
		String file = InternalCmRoot.internalDcmUtils().getEventMessages(context,remoteReceiveDir, fileReceiveService, eventLogId);
		// java.io.File rejects a null pathname with NullPointerException, so a null path from the
		// internal call fails here, not later.
		return new File(file);
	}

	/**
	 * Same steps as getEventMessages, but it fetches the summary of the entry instead of its
	 * messages. A ServiceException is wrapped the same way, and the file lands in the same temp
	 * directory.
	 */
	public File getEventSummary(ClientSessionContext context, int eventLogId)
			throws ServerCommunicationException,
			BusinessLogicException {
		
		FileReceiveService fileReceiveService;
		try {
			fileReceiveService = FileTransferUtils.getStandardFileReceiveService();
		} catch (ServiceException e) {
			throw new ServerCommunicationException(e);
		}
		// Computed on every call, so a change of the temp directory between calls is picked up.
		// The trailing separator matches getEventMessages.
		String remoteReceiveDir = Environment.getTempDir() + File.separator;
		// Same argument order as the messages call: context, receive directory, receive service,
		// then the entry id.
		String file = InternalCmRoot.internalDcmUtils().getEventSummary(context,remoteReceiveDir,fileReceiveService, eventLogId);
		return new File(file);
	}

	/**
	 * Local database details come only from the proxy. The local setters further down also go
	 * through the proxy, so a read after a set sees whatever the server stored.
	 */
	public DcmDatabaseInformation getLocalDcmDatabaseInformation(
			ClientSessionContext context) 
			throws ServerCommunicationException,
			BusinessLogicException {
		return serviceProxy.getLocalDcmDatabaseInformation(context);
	}

	/**
	 * The checked exceptions come from the signature. The body itself only constructs the command
	 * and contacts nothing.
	 */
	public MarkTransferSetAndDatabaseAsUpToDateCmd getMarkTransferSetAndDatabaseAsUpToDateCmd(
			ClientSessionContext context, String targetDatabaseIdentifier,
			String transferSetName) 
			throws ServerCommunicationException,
			BusinessLogicException {
		return new MarkTransferSetAndDatabaseAsUpToDateCmdImpl(context, targetDatabaseIdentifier, transferSetName,
				InternalCmRoot.serverSideExecutor());
	}

	/**
	 * Neither the delimiter nor null is checked here. Calling this changes nothing by itself, and
	 * getDelimiter keeps returning the server's current value.
	 */
	public ModifyDcmDelimiterCmd getModifyDcmDelimiterCmd(
			ClientSessionContext context, String delimiterToUse) {
		return new ModifyDcmDelimiterCmdImpl(context, delimiterToUse, InternalCmRoot.serverSideExecutor());
	}

	/**
	 * The three generate-time settings, count, old count and resolution in days, each round-trip
	 * through the proxy with no local arithmetic.
	 */
	public int getNumberOfGenerateTimes(ClientSessionContext context)
	throws ServerCommunicationException, BusinessLogicException {
		return serviceProxy.getNumberOfGenerateTimes(context);
	}

	public int getNumberOfOldGenerateTimes(ClientSessionContext context)
	throws ServerCommunicationException, BusinessLogicException {
		return serviceProxy.getNumberOfOldGenerateTimes(context);
	}

	public int getOldGenerateTimeResolutionDays(ClientSessionContext context)
	throws ServerCommunicationException, BusinessLogicException {
		return serviceProxy.getOldGenerateTimeResolutionDays(context);
	}

	/**
	 * The returned collection is whatever the proxy gives back. This class keeps no copy of it.
	 */
	public Collection<String> getPreviewAttributes(ClientSessionContext context) 
	throws ServerCommunicationException, BusinessLogicException {
		return serviceProxy.getPreviewAttributes(context);
	}

	/**
	 * The list is returned as received from the proxy, in the proxy's order.
	 */
	public List<ReceiveControlTransition> getReceiveControlTransitions(ClientSessionContext context) 
	throws ServerCommunicationException, BusinessLogicException {
		return serviceProxy.getReceiveControlTransitions(context);
	}

	public String getReceiveLockInfo(ClientSessionContext context)
			throws ServerCommunicationException,
			BusinessLogicException {
		return serviceProxy.getReceiveLockInfo(context);
	}

	/**
	 * Forwarded unchanged. The matching setter also passes the setting object through untouched.
	 */
	public ReceiveParallelCheckSetting getReceiveParallelChecking(
			ClientSessionContext context) 
			throws ServerCommunicationException,
			BusinessLogicException {
		return serviceProxy.getReceiveParallelChecking(context);
	}

	public DcmDatabaseInformation.DcmOperatingSystem getServerOperatingSystem(ClientSessionContext context) 
	throws ServerCommunicationException, BusinessLogicException {
		return serviceProxy.getServerOperatingSystem(context);
	}

	/**
	 * Locators from getTransferPackageLocator can be passed here. The collection is forwarded as
	 * given, including an empty or null one.
	 */
	public List<TransferPackageInformation> getTransferPackageInformations(
			ClientSessionContext context,
			Collection<TransferPackageLocator> packageLocators)
			throws ServerCommunicationException,
			BusinessLogicException {
		return serviceProxy.getTransferPackageInformations(context, packageLocators);
	}

	/**
	 * Plain value built from the four parts. It needs no session context and makes no server call.
	 */
	public TransferPackageLocator getTransferPackageLocator(
			String targetDatabaseIdentifier, String transferSetName,
			String packageName, String packageVersion) {
		// None of the four parts is validated, so empty or null parts are kept in the locator as
		// given.
		return new TransferPackageLocatorImpl(targetDatabaseIdentifier, transferSetName, packageName, packageVersion);
	}

	public UpdateReleasesActionSetting getUpdateReleasesAction(
			ClientSessionContext context) 
			throws ServerCommunicationException,
			BusinessLogicException {
		return serviceProxy.getUpdateReleasesAction(context);
	}

	/**
	 * Forwarded. No method in this class calls it first, so the other calls do not depend on it.
	 */
	public boolean isDcmConfigured(ClientSessionContext context)
			throws ServerCommunicationException,
			BusinessLogicException {
		return serviceProxy.isDcmConfigured(context);
	}

	public boolean isDefaultAddHistory(ClientSessionContext context)
			throws ServerCommunicationException,
			BusinessLogicException {
		return serviceProxy.isDefaultAddHistory(context);
	}

	/**
	 * Like the other boolean getters below, this returns the proxy's answer directly, and each has
	 * a setter further down that also forwards directly.
	 */
	public boolean isDefaultIncludeAssociatedBaselines(
			ClientSessionContext context) 
			throws ServerCommunicationException,
			BusinessLogicException {
		return serviceProxy.isDefaultIncludeAssociatedBaselines(context);
	}

	public boolean isIgnoreWorkAreaMaintenanceOnReceive(
			ClientSessionContext context) throws ServerCommunicationException,
			BusinessLogicException {
		return serviceProxy.isIgnoreWorkAreaMaintenanceOnReceive(context);
	}

	public boolean isKeepTypedefsAfterReceive(ClientSessionContext context)
			throws ServerCommunicationException,
			BusinessLogicException {
		return serviceProxy.isKeepTypedefsAfterReceive(context);
	}

	public boolean isUpdateDcmDatabaseInformation(ClientSessionContext context)
			throws ServerCommunicationException,
			BusinessLogicException {
		return serviceProxy.isUpdateDcmDatabaseInformation(context);
	}

	public boolean isUpdateProcessRules(ClientSessionContext context)
			throws ServerCommunicationException,
			BusinessLogicException {
		return serviceProxy.isUpdateProcessRules(context);
	}

	/**
	 * Removal is delegated entirely to the proxy. Unlike the command getters, this acts when
	 * called, not when a command is run later.
	 */
	public void removeDcmPackages(ClientSessionContext context,
			Collection<TransferPackageLocator> packageLocators)
			throws ServerCommunicationException,
			BusinessLogicException {
		serviceProxy.removeDcmPackages(context, packageLocators);
	}

	public void setDefaultAddHistory(ClientSessionContext context,
			boolean defaultAddHistory) throws ServerCommunicationException,
			BusinessLogicException {
		serviceProxy.setDefaultAddHistory(context, defaultAddHistory);
	}

	public void setDefaultIncludeAssociatedBaselines(
			ClientSessionContext context, boolean includeBaselines) 
			throws ServerCommunicationException,
			BusinessLogicException {
		serviceProxy.setDefaultIncludeAssociatedBaselines(context, includeBaselines);
	}

	/**
	 * The directory string is forwarded without a check that it exists or ends with a separator.
	 * It does not affect where getEventMessages and getEventSummary receive files.
	 */
	public void setDefaultReceiveDirectory(ClientSessionContext context,
			String receiveDirectory) throws ServerCommunicationException,
			BusinessLogicException {
		serviceProxy.setDefaultReceiveDirectory(context, receiveDirectory);
	}

	/**
	 * No argument is checked here. Counts, sizes and day resolutions in this and the following
	 * setters reach the server exactly as given.
	 */
	public void setEventLogMaximumSize(ClientSessionContext context,
			int newMaximumSize) throws ServerCommunicationException,
			BusinessLogicException {
		serviceProxy.setEventLogMaximumSize(context, newMaximumSize);
	}

	public void setIgnoreWorkAreaMaintenanceOnReceive(
			ClientSessionContext context, boolean ignoreMaint)
			throws ServerCommunicationException,
			BusinessLogicException {
		serviceProxy.setIgnoreWorkAreaMaintenanceOnReceive(context, ignoreMaint);
	}

	public void setKeepTypedefsAfterReceive(ClientSessionContext context,
			boolean keepTypedefs) throws ServerCommunicationException,
			BusinessLogicException {
		serviceProxy.setKeepTypedefsAfterReceive(context, keepTypedefs);
	}

	/**
	 * These three local-database setters each forward one string, and their values can be read
	 * back through getLocalDcmDatabaseInformation.
	 */
	public void setLocalDatabaseAdminInfo(ClientSessionContext context,
			String administratorInformation) throws ServerCommunicationException,
			BusinessLogicException {
		serviceProxy.setLocalDatabaseAdminInfo(context, administratorInformation);
	}

	public void setLocalDatabaseDescription(ClientSessionContext context,
			String description) throws ServerCommunicationException,
			BusinessLogicException {
		serviceProxy.setLocalDatabaseDescription(context, description);
	}

	public void setLocalDatabaseLocation(ClientSessionContext context,
			String description) throws ServerCommunicationException,
			BusinessLogicException {
		serviceProxy.setLocalDatabaseLocation(context, description);
	}

	/**
	 * Negative or zero counts are not rejected here, as the comment on setEventLogMaximumSize
	 * notes for all these numeric setters.
	 */
	public void setNumberOfGenerateTimes(ClientSessionContext context,
			int numberOfGenerateTimes) throws ServerCommunicationException,
			BusinessLogicException {
		serviceProxy.setNumberOfGenerateTimes(context, numberOfGenerateTimes);
	}

	public void setNumberOfOldGenerateTimes(ClientSessionContext context,
			int numberOfOldGenerateTimes) throws ServerCommunicationException,
			BusinessLogicException {
		serviceProxy.setNumberOfOldGenerateTimes(context, numberOfOldGenerateTimes);
	}

	public void setOldGenerateTimeResolutionDays(ClientSessionContext context,
			int oldGenerateTimeResolutionDays) throws ServerCommunicationException,
			BusinessLogicException {
		serviceProxy.setOldGenerateTimeResolutionDays(context, oldGenerateTimeResolutionDays);
	}
	
	/**
	 * The caller's collection is handed to the proxy directly. This class keeps no copy, so later
	 * changes to it are not tracked here.
	 */
	public void setPreviewAttributes(ClientSessionContext context,
			Collection<String> previewAttributesToSet) 
	throws ServerCommunicationException, BusinessLogicException {
		serviceProxy.setPreviewAttributes(context, previewAttributesToSet);
	}

	/**
	 * The transitions list is forwarded as given, in the caller's order, without local checks for
	 * duplicates.
	 */
	public void setReceiveControlTransitions(ClientSessionContext context,
			List<ReceiveControlTransition> receiveControlTransitionsToSet)
	throws ServerCommunicationException, BusinessLogicException {
		serviceProxy.setReceiveControlTransitions(context, receiveControlTransitionsToSet);
	}

	public void setReceiveParallelChecking(ClientSessionContext context,
			ReceiveParallelCheckSetting parallelChecking)
			throws ServerCommunicationException,
			BusinessLogicException {
		serviceProxy.setReceiveParallelChecking(context, parallelChecking);
	}

	public void setUpdateDcmDatabaseInformation(ClientSessionContext context,
			boolean updateDcmDatabaseInformation)
			throws ServerCommunicationException,
			BusinessLogicException {
		serviceProxy.setUpdateDcmDatabaseInformation(context, updateDcmDatabaseInformation);
	}

	public void setUpdateProcessRules(ClientSessionContext context,
			boolean updateProcessRules) throws ServerCommunicationException,
			BusinessLogicException {
		serviceProxy.setUpdateProcessRules(context, updateProcessRules);
	}

	/**
	 * The setting object is forwarded unchanged and read back through getUpdateReleasesAction.
	 */
	public void setUpdateReleasesAction(ClientSessionContext context,
			UpdateReleasesActionSetting updateReleasesAction)
			throws ServerCommunicationException,
			BusinessLogicException {
		serviceProxy.setUpdateReleasesAction(context, updateReleasesAction);
	}

	/**
	 * Both strings are forwarded in the same order. The dates come back as the proxy's list, with
	 * no sorting applied here.
	 */
	public List<Date> getGenerateTimes(ClientSessionContext context, String migrateCR, String targetDatabase) throws ServerCommunicationException, BusinessLogicException {
		return serviceProxy.getGenerateTimes(context, migrateCR, targetDatabase);
	}

	/**
	 * Separate from getDefaultReceiveDirectory. Both are plain proxy reads.
	 */
	public String getDefaultGenerateDirectory(ClientSessionContext context) throws ServerCommunicationException, BusinessLogicException {
		return serviceProxy.getDefaultGenerateDirectory(context);
	}

	/**
	 * The from-states come back as a list; the to-states below come back as a map from each state
	 * to a list of strings.
	 */
	public List<String> getValidFromStates(ClientSessionContext context) throws ServerCommunicationException, BusinessLogicException {
		return serviceProxy.getValidFromStates(context);
	}

	public Map<String, List<String>> getValidToStates(ClientSessionContext context) throws ServerCommunicationException, BusinessLogicException {
		return serviceProxy.getValidToStates(context);
	}
}
