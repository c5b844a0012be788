/*
 * Implements the DcmUtils interface with methods whose bodies are each a single throw of
 * UnsupportedOperationException, so no call returns a value, builds a command object or changes
 * anything. The class has no fields and keeps no state between calls, so the order in which its
 * methods are called makes no difference to what happens. Most messages are the class name, a dot,
 * a method name and a fixed suffix, though several use a name that differs from the method they
 * sit in. The last four methods pass no message at all. Paired getters and setters, such as those
 * for the event log size, delimiter or receive directory, never carry a value from one to the
 * other.
 */
package com.torlavex.cm.objectapi.adapters;

import java.util.Map;
import java.util.Date;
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

import java.io.File;
import java.util.Collection;
import java.util.List;

/**
 * Every method of this class throws UnsupportedOperationException before reading any argument, so
 * null, empty or out-of-range input never changes the outcome and no session or server is
 * contacted. The exception is unchecked, so callers that catch only ServerCommunicationException
 * or BusinessLogicException will let it propagate.
 */
@com.torlavex.cm.annotations.Version(value = "%full_filespec: DcmUtilsAdapter.java,BJ#9:java:UJ#1 %")
public class DcmUtilsAdapter implements DcmUtils {

    /**
     * The signature lists ServerCommunicationException and BusinessLogicException, so the compiler
     * makes every caller catch or declare them even though this body raises neither. A normal
     * return never happens, so a caller cannot take reaching its next statement as proof that the
     * identifier changed.
     */
    @Override
    public void changeDcmDatabaseIdentifierWithoutUpdatingObjects(ClientSessionContext context, String newDatabaseId) throws ServerCommunicationException,
            BusinessLogicException {
        throw new UnsupportedOperationException("DcmUtilsAdapter.changeDcmDatabaseIdentifierWithoutUpdatingObjects not yet implemented");    
    }

    /**
     * Neither boolean is read, so all four flag combinations give the same exception. With both
     * flags false the caller still gets an exception, not an empty list.
     */
    @Override
    public List<String> getAllDatabaseIds(ClientSessionContext context, boolean includeLocal, boolean includeRemote) throws ServerCommunicationException,
            BusinessLogicException {
        // The message names getAllDcmDatabaseIds rather than getAllDatabaseIds, so a log search
        // for this failure has to use the message text.
        throw new UnsupportedOperationException("DcmUtilsAdapter.getAllDcmDatabaseIds not yet implemented");    
    }

    /**
     * No String, not even null, comes back, so a caller that null-checks the result never reaches
     * that check.
     */
    @Override
    public String getBroadcastDatabaseId(ClientSessionContext context) throws ServerCommunicationException, BusinessLogicException {
        throw new UnsupportedOperationException("DcmUtilsAdapter.getBroadcastDatabaseId not yet implemented");    
    }

    /**
     * The command factories in this class declare no checked exceptions, so
     * UnsupportedOperationException is the only outcome a caller sees from them, and no command
     * object is ever returned.
     */
    @Override
    public ConvertObjectsToNewDatabaseIdentifierCmd getConvertObjectsToNewDcmDatabaseIdentifierCmd(ClientSessionContext context, String oldDatabaseId, String newDatabaseId) {
        // Equal old and new ids, null ids or a null context all reach this same throw.
        throw new UnsupportedOperationException("DcmUtilsAdapter.getConvertObjectsToNewDcmDatabaseIdentifierCmd not yet implemented");    
    }

    /**
     * The message says getDcmDatabaseIdsForGenerate, which is not the method's own name.
     */
    @Override
    public List<String> getDatabaseIdsForGenerate(ClientSessionContext context) throws ServerCommunicationException, BusinessLogicException {
        throw new UnsupportedOperationException("DcmUtilsAdapter.getDcmDatabaseIdsForGenerate not yet implemented");    
    }

    /**
     * A caller that loops over the returned ids never enters the loop, because the exception
     * leaves the call first.
     */
    @Override
    public List<String> getDatabaseIdsForHandover(ClientSessionContext context) throws ServerCommunicationException, BusinessLogicException {
        throw new UnsupportedOperationException("DcmUtilsAdapter.getDcmDatabaseIdsForHandover not yet implemented");    
    }

    /**
     * The message names getDcmDelimiter, so it reads like the getter behind
     * getModifyDcmDelimiterCmd below. Both throw, so a delimiter can be neither read nor changed
     * through this class.
     */
    @Override
    public String getDelimiter(ClientSessionContext context) throws ServerCommunicationException, BusinessLogicException {
        throw new UnsupportedOperationException("DcmUtilsAdapter.getDcmDelimiter not yet implemented");    
    }

    /**
     * The two time strings are never parsed, so a malformed value or a range whose end comes
     * before its start fails exactly like a valid range.
     */
    @Override
    public List<DcmEventLogEntry> getDcmEventLogEntries(ClientSessionContext context, String fromTime, String toTime) throws ServerCommunicationException,
            BusinessLogicException {
        throw new UnsupportedOperationException("DcmUtilsAdapter.getDcmEventLogEntries not yet implemented");    
    }

    /**
     * Any id, including zero or a negative number, gives the same exception; no lookup is
     * attempted.
     */
    @Override
    public DcmEventLogEntry getDcmEventLogEntry(ClientSessionContext context, int id) throws ServerCommunicationException, BusinessLogicException {
        throw new UnsupportedOperationException("DcmUtilsAdapter.getDcmEventLogEntry not yet implemented");    
    }

    /**
     * The matching setter, setEventLogMaximumSize, also throws, so no size can be set and then
     * read back. A caller cannot rely on a default such as 0.
     */
    @Override
    public int getEventLogMaximumSize(ClientSessionContext context) throws ServerCommunicationException, BusinessLogicException {
        throw new UnsupportedOperationException("DcmUtilsAdapter.getDcmEventLogMaximumSize not yet implemented");    
    }

    /**
     * The directory name is not checked against the file system, so a missing or null directory
     * makes no difference.
     */
    @Override
    public DcmGenerateCmd getDcmGenerateCmd(ClientSessionContext context, String databaseId, String directoryName) {
        throw new UnsupportedOperationException("DcmUtilsAdapter.getDcmGenerateCmd not yet implemented");    
    }

    /**
     * The preview factory takes the same arguments as getDcmGenerateCmd above and fails the same
     * way, so the preview path gives no way around it.
     */
    @Override
    public DcmGeneratePreviewCmd getDcmGeneratePreviewCmd(ClientSessionContext context, String databaseId, String directoryName) {
        throw new UnsupportedOperationException("DcmUtilsAdapter.getDcmGeneratePreviewCmd not yet implemented");    
    }

    /**
     * No database id is validated before the throw, so an unknown id and a known one look alike to
     * the caller.
     */
    @Override
    public DcmInitializeCmd getDcmInitializeCmd(ClientSessionContext context, String databaseId) {
        throw new UnsupportedOperationException("DcmUtilsAdapter.getDcmInitializeCmd not yet implemented");    
    }

    /**
     * An empty or null collection of locators still throws instead of giving an empty list. The
     * message names getDcmPackagesInformation.
     */
    @Override
    public List<TransferPackageInformation> getTransferPackageInformations(ClientSessionContext context, Collection<TransferPackageLocator> transferPackages) throws ServerCommunicationException,
            BusinessLogicException {
        throw new UnsupportedOperationException("DcmUtilsAdapter.getDcmPackagesInformation not yet implemented");    
    }

    /**
     * The message uses getDcmPreviewAttributes, and the setter at setPreviewAttributes uses the
     * matching set form, so both show up in logs under those names.
     */
    @Override
    public Collection<String> getPreviewAttributes(ClientSessionContext context) throws ServerCommunicationException, BusinessLogicException {
        throw new UnsupportedOperationException("DcmUtilsAdapter.getDcmPreviewAttributes not yet implemented");    
    }

    /**
     * The file is passed as a String path, not a java.io.File, and it is never opened or checked.
     */
    @Override
    public DcmReceiveCmd getDcmReceiveCmd(ClientSessionContext context, String databaseId, String file) {
        throw new UnsupportedOperationException("DcmUtilsAdapter.getDcmReceiveCmd not yet implemented");    
    }

    /**
     * The message names getDcmReceiveParallelChecking, so searching by the method name alone will
     * not match the log text.
     */
    @Override
    public ReceiveParallelCheckSetting getReceiveParallelChecking(ClientSessionContext context) throws ServerCommunicationException, BusinessLogicException {
        throw new UnsupportedOperationException("DcmUtilsAdapter.getDcmReceiveParallelChecking not yet implemented");    
    }

    /**
     * This factory takes only the context, yet it fails just like the factories that take database
     * ids.
     */
    @Override
    public DcmReinitializeCmd getDcmReinitializeCmd(ClientSessionContext context) {
        throw new UnsupportedOperationException("DcmUtilsAdapter.getDcmReinitializeCmd not yet implemented");    
    }

    /**
     * As with generate, the database id and directory name are ignored.
     */
    @Override
    public DcmTransferCmd getDcmTransferCmd(ClientSessionContext context, String databaseId, String directoryName) {
        throw new UnsupportedOperationException("DcmUtilsAdapter.getDcmTransferCmd not yet implemented");    
    }

    /**
     * No directory path is returned or created on disk.
     */
    @Override
    public String getDefaultReceiveDirectory(ClientSessionContext context) throws ServerCommunicationException, BusinessLogicException {
        throw new UnsupportedOperationException("DcmUtilsAdapter.getDefaultReceiveDirectory not yet implemented");    
    }

    /**
     * The return type is java.io.File, but no file is created, read or located for any event id.
     */
    @Override
    public File getEventMessages(ClientSessionContext context, int eventId) throws ServerCommunicationException, BusinessLogicException {
        throw new UnsupportedOperationException("DcmUtilsAdapter.getEventMessages not yet implemented");    
    }

    /**
     * Like getEventMessages, any event id, valid or not, gives the same exception and no summary
     * file is produced.
     */
    @Override
    public File getEventSummary(ClientSessionContext context, int eventId) throws ServerCommunicationException, BusinessLogicException {
        throw new UnsupportedOperationException("DcmUtilsAdapter.getEventSummary not yet implemented");    
    }

    /**
     * The setters for the local database's admin info, description and location below also throw,
     * so this information can be neither read nor written here.
     */
    @Override
    public DcmDatabaseInformation getLocalDcmDatabaseInformation(ClientSessionContext context) throws ServerCommunicationException, BusinessLogicException {
        throw new UnsupportedOperationException("DcmUtilsAdapter.getLocalDcmDatabaseInformation not yet implemented");    
    }

    /**
     * Unlike the other command factories, this one declares the two checked exceptions, so callers
     * must wrap it in a try even though only the unchecked exception ever leaves it.
     */
    @Override
    public MarkTransferSetAndDatabaseAsUpToDateCmd getMarkTransferSetAndDatabaseAsUpToDateCmd(ClientSessionContext context, String transferSetId, String databaseId)
            throws ServerCommunicationException, BusinessLogicException {
        throw new UnsupportedOperationException("DcmUtilsAdapter.getMarkTransferSetAndDatabaseAsUpToDateCmd not yet implemented");    
    }

    /**
     * The new delimiter is not checked for being empty, null or the same as the current one.
     */
    @Override
    public ModifyDcmDelimiterCmd getModifyDcmDelimiterCmd(ClientSessionContext context, String newDelimiter) {
        throw new UnsupportedOperationException("DcmUtilsAdapter.getModifyDcmDelimiterCmd not yet implemented");    
    }

    /**
     * No count comes back, so 0 can never be mistaken for a real setting.
     */
    @Override
    public int getNumberOfGenerateTimes(ClientSessionContext context) throws ServerCommunicationException, BusinessLogicException {
        throw new UnsupportedOperationException("DcmUtilsAdapter.getNumberOfGenerateTimes not yet implemented");    
    }

    /**
     * Paired with setNumberOfOldGenerateTimes, which also throws, so the value cannot round-trip.
     */
    @Override
    public int getNumberOfOldGenerateTimes(ClientSessionContext context) throws ServerCommunicationException, BusinessLogicException {
        throw new UnsupportedOperationException("DcmUtilsAdapter.getNumberOfOldGenerateTimes not yet implemented");    
    }

    /**
     * Any resolution in days, including zero, is never computed or stored.
     */
    @Override
    public int getOldGenerateTimeResolutionDays(ClientSessionContext context) throws ServerCommunicationException, BusinessLogicException {
        throw new UnsupportedOperationException("DcmUtilsAdapter.getOldGenerateTimeResolutionDays not yet implemented");    
    }

    /**
     * The returned list type holds transitions, but no list, empty or otherwise, is ever created.
     */
    @Override
    public List<ReceiveControlTransition> getReceiveControlTransitions(ClientSessionContext context) throws ServerCommunicationException, BusinessLogicException {
        throw new UnsupportedOperationException("DcmUtilsAdapter.getReceiveControlTransitions not yet implemented");    
    }

    /**
     * A caller that checks for an empty or null lock string never gets that far.
     */
    @Override
    public String getReceiveLockInfo(ClientSessionContext context) throws ServerCommunicationException, BusinessLogicException {
        throw new UnsupportedOperationException("DcmUtilsAdapter.getReceiveLockInfo not yet implemented");    
    }

    /**
     * The return type is an enum nested in DcmDatabaseInformation, but no constant of it is ever
     * chosen.
     */
    @Override
    public DcmDatabaseInformation.DcmOperatingSystem getServerOperatingSystem(ClientSessionContext context) throws ServerCommunicationException, BusinessLogicException {
        throw new UnsupportedOperationException("DcmUtilsAdapter.getServerOperatingSystem not yet implemented");    
    }

    /**
     * Unlike the other methods, this one takes no ClientSessionContext, yet it throws the same way
     * for any combination of ids.
     */
    @Override
    public TransferPackageLocator getTransferPackageLocator(String sourceDatabaseId, String destinationDatabaseId, String tsid, String subDirectory) {
        // The message text matches the method name, so logs for this call can be found under it.
        throw new UnsupportedOperationException("DcmUtilsAdapter.getTransferPackageLocator not yet implemented");    
    }

    /**
     * The method is named isUpdateDcmDatabaseInformation, but the message says
     * getUpdateDcmDatabaseInformation.
     */
    @Override
    public boolean isUpdateDcmDatabaseInformation(ClientSessionContext context) throws ServerCommunicationException, BusinessLogicException {
        throw new UnsupportedOperationException("DcmUtilsAdapter.getUpdateDcmDatabaseInformation not yet implemented");    
    }

    /**
     * A caller that uses this as a guard before other calls gets the exception, not false, so the
     * guard does not skip anything and the exception moves up the call stack.
     */
    @Override
    public boolean isDcmConfigured(ClientSessionContext context) throws ServerCommunicationException, BusinessLogicException {
        throw new UnsupportedOperationException("DcmUtilsAdapter.isDcmConfigured not yet implemented");    
    }

    /**
     * Like the other boolean getters here, this gives neither true nor false, so no default is
     * reported.
     */
    @Override
    public boolean isDefaultAddHistory(ClientSessionContext context) throws ServerCommunicationException, BusinessLogicException {
        throw new UnsupportedOperationException("DcmUtilsAdapter.isDefaultAddHistory not yet implemented");    
    }

    /**
     * The setter setDefaultIncludeAssociatedBaselines also throws, so this flag cannot be turned
     * on or off.
     */
    @Override
    public boolean isDefaultIncludeAssociatedBaselines(ClientSessionContext context) throws ServerCommunicationException, BusinessLogicException {
        throw new UnsupportedOperationException("DcmUtilsAdapter.isDefaultIncludeAssociatedBaselines not yet implemented");    
    }

    /**
     * The matching setter throws as well.
     */
    @Override
    public boolean isIgnoreWorkAreaMaintenanceOnReceive(ClientSessionContext context) throws ServerCommunicationException, BusinessLogicException {
        throw new UnsupportedOperationException("DcmUtilsAdapter.isIgnoreWorkAreaMaintenanceOnReceive not yet implemented");    
    }

    /**
     * No typedef setting is looked up.
     */
    @Override
    public boolean isKeepTypedefsAfterReceive(ClientSessionContext context) throws ServerCommunicationException, BusinessLogicException {
        throw new UnsupportedOperationException("DcmUtilsAdapter.isKeepTypedefsAfterReceive not yet implemented");    
    }

    /**
     * No process-rule setting is looked up.
     */
    @Override
    public boolean isUpdateProcessRules(ClientSessionContext context) throws ServerCommunicationException, BusinessLogicException {
        throw new UnsupportedOperationException("DcmUtilsAdapter.isUpdateProcessRules not yet implemented");    
    }

    /**
     * No UpdateReleasesActionSetting value is chosen or returned.
     */
    @Override
    public UpdateReleasesActionSetting getUpdateReleasesAction(ClientSessionContext context) throws ServerCommunicationException, BusinessLogicException {
        throw new UnsupportedOperationException("DcmUtilsAdapter.getUpdateReleasesAction not yet implemented");    
    }

    /**
     * No package is removed for any collection, including null or empty, so nothing about stored
     * packages changes.
     */
    @Override
    public void removeDcmPackages(ClientSessionContext context, Collection<TransferPackageLocator> transferPackages) throws ServerCommunicationException,
            BusinessLogicException {
        throw new UnsupportedOperationException("DcmUtilsAdapter.removeDcmPackages not yet implemented");    
    }

    /**
     * A zero or negative maximum size is not rejected separately; it meets the same throw. The
     * message uses setDcmEventLogMaximumSize.
     */
    @Override
    public void setEventLogMaximumSize(ClientSessionContext context, int maximumSize) throws ServerCommunicationException, BusinessLogicException {
        throw new UnsupportedOperationException("DcmUtilsAdapter.setDcmEventLogMaximumSize not yet implemented");    
    }

    /**
     * The attribute collection is neither copied nor stored, since this class has no field to hold
     * it.
     */
    @Override
    public void setPreviewAttributes(ClientSessionContext context, Collection<String> attributes) throws ServerCommunicationException, BusinessLogicException {
        throw new UnsupportedOperationException("DcmUtilsAdapter.setDcmPreviewAttributes not yet implemented");    
    }

    /**
     * The message names setDcmReceiveParallelChecking, not the method's own name.
     */
    @Override
    public void setReceiveParallelChecking(ClientSessionContext context, ReceiveParallelCheckSetting newSetting) throws ServerCommunicationException, BusinessLogicException {
        throw new UnsupportedOperationException("DcmUtilsAdapter.setDcmReceiveParallelChecking not yet implemented");    
    }

    /**
     * The boolean is ignored, so true and false both throw.
     */
    @Override
    public void setDefaultAddHistory(ClientSessionContext context, boolean newSetting) throws ServerCommunicationException, BusinessLogicException {
        throw new UnsupportedOperationException("DcmUtilsAdapter.setDefaultAddHistory not yet implemented");    
    }

    /**
     * Either value of the flag leads to the same exception.
     */
    @Override
    public void setDefaultIncludeAssociatedBaselines(ClientSessionContext context, boolean newSetting) throws ServerCommunicationException, BusinessLogicException {
        throw new UnsupportedOperationException("DcmUtilsAdapter.setDefaultIncludeAssociatedBaselines not yet implemented");    
    }

    /**
     * The directory string is not checked for existence or emptiness.
     */
    @Override
    public void setDefaultReceiveDirectory(ClientSessionContext context, String newDefaultDirectory) throws ServerCommunicationException, BusinessLogicException {
        throw new UnsupportedOperationException("DcmUtilsAdapter.setDefaultReceiveDirectory not yet implemented");    
    }

    /**
     * Either boolean value fails identically.
     */
    @Override
    public void setIgnoreWorkAreaMaintenanceOnReceive(ClientSessionContext context, boolean newSetting) throws ServerCommunicationException, BusinessLogicException {
        throw new UnsupportedOperationException("DcmUtilsAdapter.setIgnoreWorkAreaMaintenanceOnReceive not yet implemented");    
    }

    /**
     * Either boolean value fails identically.
     */
    @Override
    public void setKeepTypedefsAfterReceive(ClientSessionContext context, boolean newSetting) throws ServerCommunicationException, BusinessLogicException {
        throw new UnsupportedOperationException("DcmUtilsAdapter.setKeepTypedefsAfterReceive not yet implemented");    
    }

    /**
     * The new count is not range-checked before the throw.
     */
    @Override
    public void setNumberOfGenerateTimes(ClientSessionContext context, int newSetting) throws ServerCommunicationException, BusinessLogicException {
        throw new UnsupportedOperationException("DcmUtilsAdapter.setNumberOfGenerateTimes not yet implemented");    
    }

    /**
     * A negative or zero count throws exactly like a positive one.
     */
    @Override
    public void setNumberOfOldGenerateTimes(ClientSessionContext context, int newSetting) throws ServerCommunicationException, BusinessLogicException {
        throw new UnsupportedOperationException("DcmUtilsAdapter.setNumberOfOldGenerateTimes not yet implemented");    
    }

    /**
     * No resolution in days is validated or stored.
     */
    @Override
    public void setOldGenerateTimeResolutionDays(ClientSessionContext context, int newSetting) throws ServerCommunicationException, BusinessLogicException {
        throw new UnsupportedOperationException("DcmUtilsAdapter.setOldGenerateTimeResolutionDays not yet implemented");    
    }

    /**
     * Neither the list nor its entries are read, so a null list or null entries change nothing.
     */
    @Override
    public void setReceiveControlTransitions(ClientSessionContext context, List<ReceiveControlTransition> newSetting) throws ServerCommunicationException,
            BusinessLogicException {
        throw new UnsupportedOperationException("DcmUtilsAdapter.setReceiveControlTransitions not yet implemented");    
    }

    /**
     * The message says setThisDatabaseAdminInfo rather than setLocalDatabaseAdminInfo. The two
     * setters after this one follow the same setThis pattern.
     */
    @Override
    public void setLocalDatabaseAdminInfo(ClientSessionContext context, String adminInfo) throws ServerCommunicationException, BusinessLogicException {
        throw new UnsupportedOperationException("DcmUtilsAdapter.setThisDatabaseAdminInfo not yet implemented");    
    }

    /**
     * Whatever description is given, nothing is stored.
     */
    @Override
    public void setLocalDatabaseDescription(ClientSessionContext context, String databaseDescription) throws ServerCommunicationException, BusinessLogicException {
        throw new UnsupportedOperationException("DcmUtilsAdapter.setThisDatabaseDescription not yet implemented");    
    }

    /**
     * The location string is never parsed or checked.
     */
    @Override
    public void setLocalDatabaseLocation(ClientSessionContext context, String databaseLocation) throws ServerCommunicationException, BusinessLogicException {
        throw new UnsupportedOperationException("DcmUtilsAdapter.setThisDatabaseLocation not yet implemented");    
    }

    /**
     * This setter is paired with isUpdateDcmDatabaseInformation, and neither keeps a value.
     */
    @Override
    public void setUpdateDcmDatabaseInformation(ClientSessionContext context, boolean newSetting) throws ServerCommunicationException, BusinessLogicException {
        throw new UnsupportedOperationException("DcmUtilsAdapter.setUpdateDcmDatabaseInformation not yet implemented");    
    }

    /**
     * This setter is paired with isUpdateProcessRules, and neither keeps a value.
     */
    @Override
    public void setUpdateProcessRules(ClientSessionContext context, boolean newSetting) throws ServerCommunicationException, BusinessLogicException {
        throw new UnsupportedOperationException("DcmUtilsAdapter.setUpdateProcessRules not yet implemented");    
    }

    /**
     * No UpdateReleasesActionSetting is recorded.
     */
    @Override
    public void setUpdateReleasesAction(ClientSessionContext context, UpdateReleasesActionSetting newSetting) throws ServerCommunicationException, BusinessLogicException {
        throw new UnsupportedOperationException("DcmUtilsAdapter.setUpdateReleasesAction not yet implemented");    
    }

    /**
     * The caller gets the exception instead of false, so code that branches on this result never
     * reaches either branch.
     */
    @Override
    public boolean canDcmGenerate(ClientSessionContext context) throws ServerCommunicationException, BusinessLogicException {
        throw new UnsupportedOperationException("DcmUtilsAdapter.canDcmGenerate not yet implemented");    
    }

    public List<Date> getGenerateTimes(ClientSessionContext context, String migrateCR, String targetDatabase) throws ServerCommunicationException, BusinessLogicException {
        // The no-argument constructor leaves the message null, so only the stack trace shows which
        // method threw.
        throw new UnsupportedOperationException();
    }

    public String getDefaultGenerateDirectory(ClientSessionContext context) throws ServerCommunicationException, BusinessLogicException {
        // As with getGenerateTimes, the exception carries no message.
        throw new UnsupportedOperationException();
    }

    public List<String> getValidFromStates(ClientSessionContext context) throws ServerCommunicationException, BusinessLogicException {
        throw new UnsupportedOperationException();
    }

    /**
     * The map type would key lists of strings by a string, but no map is ever created, and the
     * exception carries no message.
     */
    public Map<String, List<String>> getValidToStates(ClientSessionContext context) throws ServerCommunicationException, BusinessLogicException {
        throw new UnsupportedOperationException();
    }
}
