/*
 * Forwards each DCM utility request to the server as a remote call through AccentCaller, naming a
 * server module ("apigen" or "api_dcm") and a function, and wrapping the arguments as RFC_Argument
 * values built by JrfcConverter, Acc_Boolean or Acc_Integer. Getters hand back AccentCaller's
 * converted reply, and some map a returned attribute string to an enum via valueOfAttribute.
 * Setters send one value and return nothing. The class holds no fields, so a call's session comes
 * only from the ClientSessionContext it is given. The file-returning overloads of getEventSummary
 * and getEventMessages first fetch a server path, then stream that file through a
 * FileReceiveService with a private copy helper. getValidToStates builds on getValidFromStates,
 * making one further remote call per from-state.
 */
package com.torlavex.cm.internal.objectapi.dcm;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.internal.objectapi.AccentCaller;
import com.torlavex.cm.internal.objectapi.JrfcConverter;
import com.torlavex.cm.internal.objectapi.accutil.ObjectApiSessionImpl;
import com.torlavex.cm.internal.objectapi.dbconfig.DcmUtilsCache;
import com.torlavex.cm.internal.objectapi.error.ProductAPIErrors;
import com.torlavex.cm.jrfc.RFC_Argument;
import com.torlavex.cm.jrfc.types.Acc_Boolean;
import com.torlavex.cm.jrfc.types.Acc_Integer;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.ServerCommunicationException;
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
import com.torlavex.cm.objectapi.exception.IllegalPrivilegeException;
import com.torlavex.cm.service.ServiceException;
import com.torlavex.cm.service.util.FileReceiveService;
import com.torlavex.cm.service.util.FileTransferUtils;
import com.torlavex.cm.util.UtilErrorDef;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Has no instance fields, so nothing here carries data between calls or between sessions; each
 * method works only from its arguments and the context passed in.
 */
@Version("%full_filespec: DcmUtilsImpl.java,28:java:UJ#1 %")
public class DcmUtilsImpl implements InternalDcmUtils {

    public boolean isDcmConfigured(ClientSessionContext clientSessionContext) throws ServerCommunicationException, BusinessLogicException {
        // Goes to the "apigen" module rather than "api_dcm", like getDelimiter and
        // getAllDatabaseIds, and sends no arguments; the boolean reply is returned unchanged.
        return AccentCaller.returnBoolean(clientSessionContext, "apigen", "Api_IsDcmConfigured", RFC_Argument.NO_ARGUMENTS);
    }

    public String getDelimiter(ClientSessionContext clientSessionContext) throws ServerCommunicationException, BusinessLogicException {
        // The delimiter is read from the server on each call; nothing is cached here, so repeated
        // calls cost repeated round trips.
        return AccentCaller.returnString(clientSessionContext, "apigen", "Api_get_dcm_delimiter", RFC_Argument.NO_ARGUMENTS);
    }

    /**
     * Both flags are booleans, so their order in the argument array is the only thing that tells
     * them apart on the server: ignoreCmidPrefix goes first and ignoreOffLineDatabases second.
     * Swapping the two would change the meaning without any compile error.
     */
    public List<String> getAllDatabaseIds(ClientSessionContext clientSessionContext, boolean ignoreCmidPrefix, boolean ignoreOffLineDatabases) throws ServerCommunicationException, BusinessLogicException {
        return AccentCaller.returnStringList(clientSessionContext, "apigen", "Api_getValidDcmIds",
                new RFC_Argument[] { Acc_Boolean.getBoolean(ignoreCmidPrefix), Acc_Boolean.getBoolean(ignoreOffLineDatabases)});
    }

    public void changeDcmDatabaseIdentifierWithoutUpdatingObjects(ClientSessionContext clientSessionContext, String newDatabaseIdentifier) throws ServerCommunicationException, BusinessLogicException {
        // The privilege check runs before anything is sent. Outside single-user admin mode the
        // method throws IllegalPrivilegeException and makes no server call at all.
        if (!ObjectApiSessionImpl.isSingleUserAdminMode(clientSessionContext)) {
            throw new IllegalPrivilegeException(new CcmError(ProductAPIErrors.SINGLE_USER_ADMIN_MODE_NOT_SET, null, "", null));
        }
        // Only the identifier string is sent, and the method name indicates that existing objects
        // keep their old identifier.
        AccentCaller.returnVoid(clientSessionContext, "api_dcm", "api_change_dbid", new RFC_Argument[] { JrfcConverter.asAccString(newDatabaseIdentifier)});
        // Refreshes the cached DCM values for this context so later readers see the new
        // identifier. If the remote call throws, this line is never reached and the cache is left
        // as it was.
        DcmUtilsCache.refreshForContext(clientSessionContext);
    }

    public String getBroadcastDatabaseId(ClientSessionContext clientSessionContext) throws ServerCommunicationException, BusinessLogicException {
        // Returns the server's broadcast identifier string with no client-side check of its
        // content.
        return AccentCaller.returnString(clientSessionContext, "api_dcm", "api_get_broadcast_dbid", RFC_Argument.NO_ARGUMENTS);
    }

    public List<String> getDatabaseIdsForGenerate(ClientSessionContext clientSessionContext) throws ServerCommunicationException, BusinessLogicException {
        // The generate and handover lists come from two separate server functions, so one list is
        // never derived from the other.
        return AccentCaller.returnStringList(clientSessionContext, "api_dcm", "api_get_dbids_for_generate", RFC_Argument.NO_ARGUMENTS);
    }

    public List<String> getDatabaseIdsForHandover(ClientSessionContext clientSessionContext) throws ServerCommunicationException, BusinessLogicException {
        return AccentCaller.returnStringList(clientSessionContext, "api_dcm", "api_get_dbids_for_handover", RFC_Argument.NO_ARGUMENTS);
    }

    public List<DcmEventLogEntry> getDcmEventLogEntries(ClientSessionContext clientSessionContext, String timeFrom, String timeTo) throws ServerCommunicationException, BusinessLogicException {
        // Both bounds are sent as plain strings in from/to order. Nothing is parsed or
        // range-checked here, so any required time format is whatever the server accepts.
        RFC_Argument[] arguments = { JrfcConverter.asAccString(timeFrom), JrfcConverter.asAccString(timeTo) };
        return AccentCaller.returnDcmEventLogEntryList(clientSessionContext, "api_dcm", "api_get_event_log_entries",
                arguments);
    }

    public DcmEventLogEntry getDcmEventLogEntry(ClientSessionContext clientSessionContext, int entryNumber) throws ServerCommunicationException, BusinessLogicException {
        // The entry number is wrapped as an Acc_Integer and sent as is, with no client-side range
        // check. getEventMessages and getEventSummary address entries with the same kind of
        // number.
        return AccentCaller
                .returnDcmEventLogEntry(clientSessionContext, "api_dcm", "api_get_event_log_entry", new RFC_Argument[]{new Acc_Integer(entryNumber)});
    }

    public int getEventLogMaximumSize(ClientSessionContext clientSessionContext) throws ServerCommunicationException, BusinessLogicException {
        // This reads back the value that setEventLogMaximumSize writes, through the paired "get"
        // and "set" server functions.
        return AccentCaller.returnInteger(clientSessionContext, "api_dcm", "api_get_event_log_size", RFC_Argument.NO_ARGUMENTS);
    }

    public List<TransferPackageInformation> getTransferPackageInformations(ClientSessionContext clientSessionContext, Collection<TransferPackageLocator> locators) throws ServerCommunicationException, BusinessLogicException {
        // The whole locator collection becomes a single array argument, so the information for all
        // locators arrives in one round trip instead of one call per locator.
        RFC_Argument[] arguments = { JrfcConverter.asJTransferPackageLocatorArray(locators) };
        return AccentCaller.returnTransferPackageInformationList(clientSessionContext, "api_dcm", "api_get_transfer_package_informations",
                arguments);
    }

    public Collection<String> getPreviewAttributes(ClientSessionContext clientSessionContext) throws ServerCommunicationException, BusinessLogicException {
        // Reads back the attribute names that setPreviewAttributes stores.
        return AccentCaller.returnStringList(clientSessionContext, "api_dcm", "api_get_preview_attributes", RFC_Argument.NO_ARGUMENTS);
    }

    public DcmUtils.ReceiveParallelCheckSetting getReceiveParallelChecking(ClientSessionContext clientSessionContext) throws ServerCommunicationException, BusinessLogicException {
        // The server returns the setting as an attribute string, and valueOfAttribute maps it back
        // to the enum. setReceiveParallelChecking sends getAttributeValue, so the two form a round
        // trip through the same string form.
        return DcmUtils.ReceiveParallelCheckSetting.valueOfAttribute(AccentCaller.returnString(clientSessionContext, "api_dcm", "api_get_parallel_check", RFC_Argument.NO_ARGUMENTS));
    }

    public String getDefaultReceiveDirectory(ClientSessionContext clientSessionContext) throws ServerCommunicationException, BusinessLogicException {
        // Returns the path exactly as the server reports it; no check is made here that the
        // directory exists.
        return AccentCaller.returnString(clientSessionContext, "api_dcm", "api_get_default_receive_directory", RFC_Argument.NO_ARGUMENTS);
    }

    public File getEventMessages(ClientSessionContext clientSessionContext, int entryNumber) throws ServerCommunicationException, BusinessLogicException {
        RFC_Argument[] arguments = { new Acc_Integer(entryNumber) };
        // Only wraps the returned path in a File; nothing checks that the file exists. The
        // overload that takes a FileReceiveService does that check before copying.
        return new File(AccentCaller.returnString(clientSessionContext, "api_dcm", "api_get_event_messages", arguments));
    }

    public File getEventSummary(ClientSessionContext clientSessionContext, int entryNumber) throws ServerCommunicationException, BusinessLogicException {
        RFC_Argument[] arguments = { new Acc_Integer(entryNumber) };
        // Same pattern as getEventMessages: the server hands back a path string for the entry's
        // summary, which becomes a File without any existence check.
        return new File(AccentCaller.returnString(clientSessionContext, "api_dcm", "api_get_event_summary", arguments));
    }

    public DcmDatabaseInformation getLocalDcmDatabaseInformation(ClientSessionContext clientSessionContext) throws ServerCommunicationException, BusinessLogicException {
        // AccentCaller converts the server reply into a DcmDatabaseInformation, so this class does
        // no field mapping of its own.
        return AccentCaller.returnDcmDatabaseInformation(clientSessionContext, "api_dcm", "api_get_local_dcm_db_info", RFC_Argument.NO_ARGUMENTS);
    }

    public int getNumberOfGenerateTimes(ClientSessionContext clientSessionContext) throws ServerCommunicationException, BusinessLogicException {
        // The three integer settings read here and just below each have a matching setter that
        // writes through a "set" server function of the same stem.
        return AccentCaller.returnInteger(clientSessionContext, "api_dcm", "api_get_no_of_generate_times", RFC_Argument.NO_ARGUMENTS);
    }

    public int getNumberOfOldGenerateTimes(ClientSessionContext clientSessionContext) throws ServerCommunicationException, BusinessLogicException {
        return AccentCaller.returnInteger(clientSessionContext, "api_dcm", "api_get_no_of_old_generate_times", RFC_Argument.NO_ARGUMENTS);
    }

    public int getOldGenerateTimeResolutionDays(ClientSessionContext clientSessionContext) throws ServerCommunicationException, BusinessLogicException {
        // The value is returned as a plain int. The name gives the unit as days, but no conversion
        // happens here.
        return AccentCaller.returnInteger(clientSessionContext, "api_dcm", "api_get_old_gen_time_resolution", RFC_Argument.NO_ARGUMENTS);
    }

    public List<DcmUtils.ReceiveControlTransition> getReceiveControlTransitions(ClientSessionContext clientSessionContext) throws ServerCommunicationException, BusinessLogicException {
        // AccentCaller turns the reply into ReceiveControlTransition objects.
        // setReceiveControlTransitions sends a list of the same type back through JrfcConverter.
        return AccentCaller.returnReceiveControlTransitionList(clientSessionContext, "api_dcm", "api_get_receive_control_transitions", RFC_Argument.NO_ARGUMENTS);
    }

    public String getReceiveLockInfo(ClientSessionContext clientSessionContext) throws ServerCommunicationException, BusinessLogicException {
        // The lock information comes back as one string with no parsing, so its layout is whatever
        // the server produces.
        return AccentCaller.returnString(clientSessionContext, "api_dcm", "api_get_receive_lock_info", RFC_Argument.NO_ARGUMENTS);
    }

    public DcmDatabaseInformation.DcmOperatingSystem getServerOperatingSystem(ClientSessionContext clientSessionContext) throws ServerCommunicationException, BusinessLogicException {
        // Same string-to-enum mapping as getReceiveParallelChecking, here through
        // DcmOperatingSystem.valueOfAttribute.
        return DcmDatabaseInformation.DcmOperatingSystem.valueOfAttribute(AccentCaller.returnString(clientSessionContext, "api_dcm", "api_get_server_os", RFC_Argument.NO_ARGUMENTS));
    }

    public boolean isUpdateDcmDatabaseInformation(ClientSessionContext clientSessionContext) throws ServerCommunicationException, BusinessLogicException {
        // This boolean getter and the ones after it each read one server flag with no arguments.
        // Each is paired with a setter that sends an Acc_Boolean to the matching "set" function.
        return AccentCaller.returnBoolean(clientSessionContext, "api_dcm", "api_get_update_dbinfo", RFC_Argument.NO_ARGUMENTS);
    }

    public boolean isDefaultAddHistory(ClientSessionContext clientSessionContext) throws ServerCommunicationException, BusinessLogicException {
        return AccentCaller.returnBoolean(clientSessionContext, "api_dcm", "api_get_default_add_history", RFC_Argument.NO_ARGUMENTS);
    }

    public boolean isDefaultIncludeAssociatedBaselines(ClientSessionContext clientSessionContext) throws ServerCommunicationException, BusinessLogicException {
        return AccentCaller.returnBoolean(clientSessionContext, "api_dcm", "api_get_default_include_baselines", RFC_Argument.NO_ARGUMENTS);
    }

    public boolean isIgnoreWorkAreaMaintenanceOnReceive(ClientSessionContext clientSessionContext) throws ServerCommunicationException, BusinessLogicException {
        return AccentCaller.returnBoolean(clientSessionContext, "api_dcm", "api_get_ignore_maintain_wa", RFC_Argument.NO_ARGUMENTS);
    }

    public boolean isKeepTypedefsAfterReceive(ClientSessionContext clientSessionContext) throws ServerCommunicationException, BusinessLogicException {
        return AccentCaller.returnBoolean(clientSessionContext, "api_dcm", "api_get_keep_typedefs", RFC_Argument.NO_ARGUMENTS);
    }

    public boolean isUpdateProcessRules(ClientSessionContext clientSessionContext) throws ServerCommunicationException, BusinessLogicException {
        return AccentCaller.returnBoolean(clientSessionContext, "api_dcm", "api_get_update_process_rules", RFC_Argument.NO_ARGUMENTS);
    }

    public DcmUtils.UpdateReleasesActionSetting getUpdateReleasesAction(ClientSessionContext clientSessionContext) throws ServerCommunicationException, BusinessLogicException {
        // Same round-trip pattern as the parallel-check setting: the server's attribute string is
        // mapped by valueOfAttribute, and setUpdateReleasesAction sends getAttributeValue back.
        return DcmUtils.UpdateReleasesActionSetting.valueOfAttribute(AccentCaller.returnString(clientSessionContext, "api_dcm", "api_get_update_releases_action",
                RFC_Argument.NO_ARGUMENTS));
    }

    public void removeDcmPackages(ClientSessionContext clientSessionContext, Collection<TransferPackageLocator> locators) throws ServerCommunicationException, BusinessLogicException {
        // The locators are packed exactly as in getTransferPackageInformations, so a whole
        // collection is removed in one remote call.
        RFC_Argument[] arguments = { JrfcConverter.asJTransferPackageLocatorArray(locators) };
        AccentCaller.returnVoid(clientSessionContext, "api_dcm", "api_remove_dcm_packages", arguments);
    }

    public void setEventLogMaximumSize(ClientSessionContext clientSessionContext, int maximumSize) throws ServerCommunicationException, BusinessLogicException {
        // The size is sent unchecked. Whether zero or a negative value is accepted is decided by
        // the server, not here.
        AccentCaller.returnVoid(clientSessionContext, "api_dcm", "api_set_event_log_size", new RFC_Argument[]{new Acc_Integer(maximumSize)});
    }

    public void setPreviewAttributes(ClientSessionContext clientSessionContext, Collection<String> previewAttributes) throws ServerCommunicationException, BusinessLogicException {
        // The collection is sent as one string array, so the server receives the full attribute
        // set in one call rather than as separate additions.
        RFC_Argument[] arguments = { JrfcConverter.asAccStringArray(previewAttributes) };
        AccentCaller.returnVoid(clientSessionContext, "api_dcm", "api_set_preview_attributes", arguments);
    }

    public void setReceiveParallelChecking(ClientSessionContext clientSessionContext, DcmUtils.ReceiveParallelCheckSetting setting) throws ServerCommunicationException, BusinessLogicException {
        // setting is dereferenced before the call, so a null setting throws NullPointerException
        // and nothing reaches the server.
        RFC_Argument[] arguments = { JrfcConverter.asAccString(setting.getAttributeValue()) };
        AccentCaller.returnVoid(clientSessionContext, "api_dcm", "api_set_parallel_check", arguments);
    }

    public void setDefaultAddHistory(ClientSessionContext clientSessionContext, boolean addHistory) throws ServerCommunicationException, BusinessLogicException {
        // Each boolean setter from here on wraps its flag with Acc_Boolean.getBoolean and sends it
        // as the only argument.
        AccentCaller.returnVoid(clientSessionContext, "api_dcm", "api_set_default_add_history", new RFC_Argument[]{Acc_Boolean.getBoolean(addHistory)});
    }

    public void setDefaultIncludeAssociatedBaselines(ClientSessionContext clientSessionContext, boolean includeAssociatedBaselines) throws ServerCommunicationException, BusinessLogicException {
        AccentCaller.returnVoid(clientSessionContext, "api_dcm", "api_set_default_include_baselines", new RFC_Argument[]{Acc_Boolean.getBoolean(includeAssociatedBaselines)});
    }

    public void setDefaultReceiveDirectory(ClientSessionContext clientSessionContext, String defaultDirectory) throws ServerCommunicationException,
            BusinessLogicException {
        // The directory string is passed through unchanged; it is not checked locally and no
        // separator is normalised.
        AccentCaller.returnVoid(clientSessionContext, "api_dcm", "api_set_default_receive_directory", new RFC_Argument[]{JrfcConverter.asAccString(defaultDirectory)});
    }

    public void setIgnoreWorkAreaMaintenanceOnReceive(ClientSessionContext clientSessionContext, boolean ignoreWorkAreaMaintenance) throws ServerCommunicationException,
            BusinessLogicException {
        AccentCaller.returnVoid(clientSessionContext, "api_dcm", "api_set_ignore_maintain_wa", new RFC_Argument[]{Acc_Boolean.getBoolean(ignoreWorkAreaMaintenance)});
    }

    public void setKeepTypedefsAfterReceive(ClientSessionContext clientSessionContext, boolean keepTypedefs) throws ServerCommunicationException, BusinessLogicException {
        AccentCaller.returnVoid(clientSessionContext, "api_dcm", "api_set_keep_typedefs", new RFC_Argument[]{Acc_Boolean.getBoolean(keepTypedefs)});
    }

    public void setNumberOfGenerateTimes(ClientSessionContext clientSessionContext, int numberOfGenerateTimes) throws ServerCommunicationException, BusinessLogicException {
        // The integer setters send their value as a single Acc_Integer; any limits on these counts
        // are left to the server.
        AccentCaller.returnVoid(clientSessionContext, "api_dcm", "api_set_no_of_generate_times", new RFC_Argument[]{new Acc_Integer(numberOfGenerateTimes)});
    }

    public void setNumberOfOldGenerateTimes(ClientSessionContext clientSessionContext, int numberOfOldGenerateTimes) throws ServerCommunicationException, BusinessLogicException {
        AccentCaller.returnVoid(clientSessionContext, "api_dcm", "api_set_no_of_old_generate_times", new RFC_Argument[]{new Acc_Integer(numberOfOldGenerateTimes)});
    }

    public void setOldGenerateTimeResolutionDays(ClientSessionContext clientSessionContext, int oldGenerateTimeResolutionDays) throws ServerCommunicationException,
            BusinessLogicException {
        AccentCaller.returnVoid(clientSessionContext, "api_dcm", "api_set_old_gen_time_resolution", new RFC_Argument[]{new Acc_Integer(oldGenerateTimeResolutionDays)});
    }

    public void setReceiveControlTransitions(ClientSessionContext clientSessionContext, List<DcmUtils.ReceiveControlTransition> transitions) throws ServerCommunicationException,
            BusinessLogicException {
        // JrfcConverter turns the transition list into one array argument, the form that
        // getReceiveControlTransitions returns.
        AccentCaller.returnVoid(clientSessionContext, "api_dcm", "api_set_receive_control_transitions", new RFC_Argument[]{JrfcConverter.asJReceiveControlTransitionArray(transitions)});
    }

    public void setLocalDatabaseAdminInfo(ClientSessionContext clientSessionContext, String localDatabaseAdminInfo) throws ServerCommunicationException, BusinessLogicException {
        // The three local-database setters each send one string to their own server function, with
        // no local validation.
        AccentCaller.returnVoid(clientSessionContext, "api_dcm", "api_set_local_db_admin_info", new RFC_Argument[]{JrfcConverter.asAccString(localDatabaseAdminInfo)});
    }

    public void setLocalDatabaseDescription(ClientSessionContext clientSessionContext, String localDatabaseDescription) throws ServerCommunicationException, BusinessLogicException {
        AccentCaller.returnVoid(clientSessionContext, "api_dcm", "api_set_local_db_desc", new RFC_Argument[]{JrfcConverter.asAccString(localDatabaseDescription)});
    }

    public void setLocalDatabaseLocation(ClientSessionContext clientSessionContext, String localDatabaseLocation) throws ServerCommunicationException, BusinessLogicException {
        AccentCaller.returnVoid(clientSessionContext, "api_dcm", "api_set_local_db_location", new RFC_Argument[]{JrfcConverter.asAccString(localDatabaseLocation)});
    }

    public void setUpdateDcmDatabaseInformation(ClientSessionContext clientSessionContext, boolean updateDcmDatabaseInformation) throws ServerCommunicationException,
            BusinessLogicException {
        AccentCaller.returnVoid(clientSessionContext, "api_dcm", "api_set_update_dbinfo", new RFC_Argument[]{Acc_Boolean.getBoolean(updateDcmDatabaseInformation)});
    }

    public void setUpdateProcessRules(ClientSessionContext clientSessionContext, boolean updateProcessRules) throws ServerCommunicationException, BusinessLogicException {
        AccentCaller.returnVoid(clientSessionContext, "api_dcm", "api_set_update_process_rules", new RFC_Argument[]{Acc_Boolean.getBoolean(updateProcessRules)});
    }

    public void setUpdateReleasesAction(ClientSessionContext clientSessionContext, DcmUtils.UpdateReleasesActionSetting setting) throws ServerCommunicationException,
            BusinessLogicException {
        // As with setReceiveParallelChecking, a null setting fails with NullPointerException
        // before anything is sent.
        AccentCaller.returnVoid(clientSessionContext, "api_dcm", "api_set_update_releases_action", new RFC_Argument[]{JrfcConverter.asAccString(setting
                .getAttributeValue())});
    }

    public boolean canDcmGenerate(ClientSessionContext clientSessionContext) throws ServerCommunicationException, BusinessLogicException {
        throw new UnsupportedOperationException("DcmUtilsImpl.canDcmGenerate not yet implemented");
    }

    public ConvertObjectsToNewDatabaseIdentifierCmd getConvertObjectsToNewDcmDatabaseIdentifierCmd(ClientSessionContext clientSessionContext, String oldId, String newId) {
        throw new UnsupportedOperationException("DcmUtilsImpl.getConvertObjectsToNewDcmDatabaseIdentifierCmd not yet implemented");
    }

    public DcmGenerateCmd getDcmGenerateCmd(ClientSessionContext clientSessionContext, String generateDirectory, String failIfAlreadySentTo) {
        throw new UnsupportedOperationException("DcmUtilsImpl.getDcmGenerateCmd not yet implemented");
    }

    public DcmGeneratePreviewCmd getDcmGeneratePreviewCmd(ClientSessionContext clientSessionContext, String generateDirectory, String failIfAlreadySentTo) {
        throw new UnsupportedOperationException("DcmUtilsImpl.getDcmGeneratePreviewCmd not yet implemented");
    }

    public DcmInitializeCmd getDcmInitializeCmd(ClientSessionContext clientSessionContext, String dcmId) {
        throw new UnsupportedOperationException("DcmUtilsImpl.getDcmInitializeCmd not yet implemented");
    }

    public DcmReceiveCmd getDcmReceiveCmd(ClientSessionContext clientSessionContext, String directory, String fromDatabaseId) {
        throw new UnsupportedOperationException("DcmUtilsImpl.getDcmReceiveCmd not yet implemented");
    }

    public DcmReinitializeCmd getDcmReinitializeCmd(ClientSessionContext clientSessionContext) {
        throw new UnsupportedOperationException("DcmUtilsImpl.getDcmReinitializeCmd not yet implemented");
    }

    public DcmTransferCmd getDcmTransferCmd(ClientSessionContext clientSessionContext, String generateDirectory, String transferDirectory) {
        throw new UnsupportedOperationException("DcmUtilsImpl.getDcmTransferCmd not yet implemented");
    }

    public MarkTransferSetAndDatabaseAsUpToDateCmd getMarkTransferSetAndDatabaseAsUpToDateCmd(ClientSessionContext clientSessionContext, String dbLocation, String dbId) throws ServerCommunicationException, BusinessLogicException {
        throw new UnsupportedOperationException("DcmUtilsImpl.getMarkTransferSetAndDatabaseAsUpToDateCmd not yet implemented");
    }

    public ModifyDcmDelimiterCmd getModifyDcmDelimiterCmd(ClientSessionContext clientSessionContext, String delimiter) {
        throw new UnsupportedOperationException("DcmUtilsImpl.getModifyDcmDelimiterCmd not yet implemented");
    }

    public ModifyDcmDelimiterCmd getModifyDcmDelimiterCmd(ClientSessionContext clientSessionContext, String oldDelimiter, String newDelimiter) {
        throw new UnsupportedOperationException("DcmUtilsImpl.getModifyDcmDelimiterCmd not yet implemented");
    }

    public TransferPackageLocator getTransferPackageLocator(String generateDatabaseLocation, String generateDatabaseId, String transferDirectory, String packageId) {
        throw new UnsupportedOperationException("DcmUtilsImpl.getTransferPackageLocator not yet implemented");
    }

    // Sends the server file through the receive service; returns the client file name, or "" if the server file does not exist.
    private String copyFileFromServerToClient(ClientSessionContext clientSessionContext, String targetFile, FileReceiveService fileReceiveService, File serverFile)
            throws ServerCommunicationException {
        // An empty string is the signal for "nothing copied": it is returned when the server file
        // is absent, instead of throwing.
        String fileName = "";
        // The existence check runs against the file system this code runs on, using the path the
        // server returned.
        if (serverFile.exists()) {
            // The target is joined to the file name by plain concatenation, with no separator
            // added. For example, "out/" plus "summary.txt" gives "out/summary.txt", but "out"
            // gives "outsummary.txt", so callers must supply any trailing separator.
            fileName = targetFile + serverFile.getName();
            FileInputStream fileInputStream = null;
            try {
                fileInputStream = new FileInputStream(serverFile);
                // The file info records the client file name, the session's user name and the
                // current time. The open stream is handed to the receive service, which reads the
                // content from it.
                fileReceiveService.sendFile(FileTransferUtils.createFileIno(fileName, clientSessionContext.getUsername(), new Date()), fileInputStream);
            } catch (ServiceException e) {
                // Service failures are rewrapped so callers see only ServerCommunicationException,
                // the exception this method declares.
                throw new ServerCommunicationException(e);
            } catch (IOException e) {
                // I/O failures, including a failure to open the file after the existence check,
                // become a GENERIC_IO_ERROR CcmError with the exception message repeated in all
                // three string arrays.
                throw new ServerCommunicationException(new CcmError(UtilErrorDef.GENERIC_IO_ERROR, new String[]{e.getMessage()}, new String[]{e.getMessage()}, new String[]{e.getMessage()}));
            } finally {
                // The stream is closed only if it was opened. A failure on close is ignored so it
                // cannot replace the result or an exception already being thrown.
                if (fileInputStream != null) {
                    try {
                        fileInputStream.close();
                    } catch (IOException e) {
                        //  IGNORE
                    }
                }
            }
        }
        // Returns either "" or the full client name built above; callers cannot tell an empty
        // target plus name from any other success except by the content.
        return fileName;
    }

    public String getEventSummary(ClientSessionContext clientSessionContext, String targetFile, FileReceiveService fileReceiveService, int entryNumber) throws ServerCommunicationException,
            BusinessLogicException {
        // Two steps run in order: a remote call gets the summary's server path, then the helper
        // copies that file. A missing file yields "" rather than an error.
        return copyFileFromServerToClient(clientSessionContext, targetFile, fileReceiveService, getEventSummary(clientSessionContext, entryNumber));
    }

    public String getEventMessages(ClientSessionContext clientSessionContext, String targetFile, FileReceiveService fileReceiveService, int entryNumber) throws ServerCommunicationException,
            BusinessLogicException {
        // Same two-step flow as the summary overload, using the messages path for the same entry
        // number.
        return copyFileFromServerToClient(clientSessionContext, targetFile, fileReceiveService, getEventMessages(clientSessionContext, entryNumber));
    }

    public List<Date> getGenerateTimes(ClientSessionContext clientSessionContext, String directory, String fromDatabaseId) throws ServerCommunicationException, BusinessLogicException {
        // The directory and source database id are sent as strings in that order, and AccentCaller
        // converts the reply into Date values.
        return AccentCaller
                .returnDateList(clientSessionContext, "api_dcm", "api_get_generate_times",
                        new RFC_Argument[] {JrfcConverter.asAccString(directory), JrfcConverter.asAccString(fromDatabaseId) });
    }

    public String getDefaultGenerateDirectory(ClientSessionContext clientSessionContext) throws ServerCommunicationException, BusinessLogicException {
        // Returns the server's default generate directory, the counterpart of
        // getDefaultReceiveDirectory, with no local check.
        return AccentCaller.returnString(clientSessionContext, "api_dcm", "api_get_default_generate_directory", RFC_Argument.NO_ARGUMENTS);
    }

    public List<String> getValidFromStates(ClientSessionContext clientSessionContext) throws ServerCommunicationException, BusinessLogicException {
        // These from-states become the keys of the map that getValidToStates builds.
        return AccentCaller.returnStringList(clientSessionContext, "api_dcm", "api_get_valid_from_states", RFC_Argument.NO_ARGUMENTS);
    }

    public Map<String, List<String>> getValidToStates(ClientSessionContext clientSessionContext) throws ServerCommunicationException, BusinessLogicException {
        // A HashMap does not keep the order in which getValidFromStates returned the states, so
        // callers must not rely on key order.
        Map<String, List<String>> stateMap = new HashMap<String, List<String>>();
        // Each from-state costs one more remote call, so N from-states mean N + 1 calls in total;
        // for example, 3 from-states make 4 round trips. An empty from-state list returns an empty
        // map after one call.
        for (String fromState : getValidFromStates(clientSessionContext)) {
            List<String> states = AccentCaller.returnStringList(clientSessionContext, "api_dcm", "api_get_valid_to_states",
                    new RFC_Argument[] { JrfcConverter.asAccString(fromState) });
            // If a from-state appears twice, the later reply replaces the earlier one, so the map
            // has one entry per distinct from-state.
            stateMap.put(fromState, states);
        }
        return stateMap;
    }
}
