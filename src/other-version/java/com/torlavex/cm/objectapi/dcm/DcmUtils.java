package com.torlavex.cm.objectapi.dcm;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.dcm.command.ConvertObjectsToNewDatabaseIdentifierCmd;
import com.torlavex.cm.objectapi.dcm.command.DcmGenerateCmd;
import com.torlavex.cm.objectapi.dcm.command.DcmGeneratePreviewCmd;
import com.torlavex.cm.objectapi.dcm.command.DcmInitializeCmd;
import com.torlavex.cm.objectapi.dcm.command.DcmReceiveCmd;
import com.torlavex.cm.objectapi.dcm.command.DcmReinitializeCmd;
import com.torlavex.cm.objectapi.dcm.command.DcmTransferCmd;
import com.torlavex.cm.objectapi.dcm.command.MarkTransferSetAndDatabaseAsUpToDateCmd;
import com.torlavex.cm.objectapi.dcm.command.ModifyDcmDelimiterCmd;
import com.torlavex.cm.util.JavaUtils;

import java.io.File;
import java.io.Serializable;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Provides information and management for a database that is participating in DCM. The information includes DCM configuration data as well as a local/remote list of known peers.
 *
 */
@Version("%full_filespec: DcmUtils.java,17:java:UJ#1 %")
public interface DcmUtils {

    // Utility constants
    public static final Date SINCE_NEVER = new Date(0L);

    /**
     * The Update Releases action setting.
     *
     */
    public static enum UpdateReleasesActionSetting {

        /** Do not update the to_be_built or installed_in attributes for Tasks when updating Releases */
        NONE("none"),

        /**
         * For Releases that are active (exists, released, enabled), add the name of the Release to the to_be_built attribute for Tasks when updating Releases
         */
        ACTIVE("active"),
        /**
         * For Releases that are inactive (disabled, completed), add the name of the Release to the installed_in attribute for Tasks when updating Releases
         */
        INACTIVE("inactive");

        /**
         * This field is set only by the constructor and has no setter. Each constant's attribute
         * value is therefore fixed, which valueOfAttribute depends on.
         */
        private String attributeValue;

        /**
         * The attribute value is the lower-case string stored in CM Synergy, for example "active"
         * for ACTIVE. It is distinct from the constant name.
         */
        UpdateReleasesActionSetting(final String attributeValue) {
            this.attributeValue = attributeValue;
        }

        /**
         * Returns this setting's attribute value in CM Synergy.
         * @return this setting's attribute value in CM Synergy.
         */
        public String getAttributeValue() {
            // This returns the stored string, not name(). ACTIVE gives "active" here but "ACTIVE"
            // from name() and toString(), because toString is not overridden.
            return attributeValue;
        }

        /**
         * Returns the UpdateReleasesActionSetting with the specified attribute value.
         * @param attributeValue
         * @return the UpdateReleasesActionSetting with the specified attribute value.
         */
        public static UpdateReleasesActionSetting valueOfAttribute(final String attributeValue) {
            // This is the inverse of getAttributeValue. Use it rather than valueOf, because
            // valueOf("none") throws: constant names are upper case. The match is exact and case
            // sensitive.
            for (UpdateReleasesActionSetting setting : values()) {
                // equals is called on the constant's string, so a null argument matches nothing
                // and reaches the throw below instead of causing a NullPointerException.
                if (setting.getAttributeValue().equals(attributeValue)) {
                    return setting;
                }
            }
            // An unknown, null or differently cased attribute value ends here. The exception has
            // no message.
            throw new IllegalArgumentException();
        }
    }

    /**
     * This enum has the same shape as UpdateReleasesActionSetting: a lower-case CM Synergy
     * attribute value per constant, read back with valueOfAttribute. For example, UPDATED maps to
     * "updated".
     */
    public static enum ReceiveParallelCheckSetting {

        /**
         * No parallel version creation checking
         */
        NONE("none"),

        /**
         * Only check for parallel version creation from transfer packages containing objects that are being created for the first time in the receiving
         * database from Dcm.
         */
        CREATED("created"),

        /**
         * Check for parallel version creation from transfer packages containing updated objects as well as when replacing the baseline of an object marked as
         * not being in baseline.
         */
        UPDATED("updated");

        /**
         * This field is set only by the constructor and has no setter, so valueOfAttribute always
         * sees the same strings.
         */
        private String attributeValue;

        ReceiveParallelCheckSetting(final String attributeValue) {
            this.attributeValue = attributeValue;
        }

        /**
         * Returns this setting's attribute value in CM Synergy.
         * @return this setting's attribute value in CM Synergy.
         */
        public String getAttributeValue() {
            return attributeValue;
        }

        /**
         * Returns the ReceiveParallelCheckSetting with the specified attribute value.
         * @param attributeValue
         * @return the ReceiveParallelCheckSetting with the specified attribute value.
         */
        public static ReceiveParallelCheckSetting valueOfAttribute(final String attributeValue) {
            // The scan is exact and case sensitive. valueOf cannot replace it, because "created"
            // is not a constant name.
            for (ReceiveParallelCheckSetting setting : values()) {
                // Null matches nothing, because equals is called on the constant's string, so null
                // ends at the throw below.
                if (setting.getAttributeValue().equals(attributeValue)) {
                    return setting;
                }
            }
            // An unknown, null or differently cased value ends here, with no message in the
            // exception.
            throw new IllegalArgumentException();
        }
    }

    /**
     * A serializable value pair of task states, used as an element of the ordered list given to
     * setReceiveControlTransitions. Two instances are equal when both states match, so ("a", "b")
     * differs from ("b", "a"). Either state may be null.
     */
    public static class ReceiveControlTransition implements Serializable {

        /**
         * The serialVersionUID is fixed at 1L, so adding or removing a field still lets earlier
         * serialized forms load, with missing fields left null.
         */
        private static final long serialVersionUID = 1L;

        private String fromState;
        private String toState;

        /**
         * The states are stored unchecked, and nulls are kept. hashCode treats a null state as 0.
         */
        public ReceiveControlTransition(final String fromState, final String toState) {
            super();
            this.fromState = fromState;
            this.toState = toState;
        }

        public String getFromState() {
            return fromState;
        }

        public String getToState() {
            return toState;
        }

        /**
         * hashCode and equals use the same two fields. This keeps equal transitions in the same
         * HashMap or HashSet bucket. A field added to one method must be added to the other.
         */
        @Override
        public int hashCode() {
            final int prime = 31;
            int result = 1;
            // A null state contributes 0. With both states null, the result is 31 * (31 * 1 + 0) +
            // 0 = 961. int overflow on long state strings wraps silently, which is harmless for a
            // hash.
            result = prime * result + ((fromState == null) ? 0 : fromState.hashCode());
            result = prime * result + ((toState == null) ? 0 : toState.hashCode());
            return result;
        }

        /**
         * This compares by value. It accepts any ReceiveControlTransition, including a subclass
         * instance, since instanceof is used rather than a class comparison.
         */
        @Override
        public boolean equals(final Object obj) {
            // Identity is checked first, so comparing an instance with itself returns true without
            // comparing fields.
            if (this == obj) {
                return true;
            } else if (obj != null && obj instanceof ReceiveControlTransition) {
                final ReceiveControlTransition other = (ReceiveControlTransition) obj;
                // Both states must match, and fromState is compared before toState. Order matters
                // for equality: ("a", "b") is not equal to ("b", "a").
                return JavaUtils.nullSafeEquals(fromState, other.fromState) && JavaUtils.nullSafeEquals(toState, other.toState);
            } else {
                return false;
            }
        }

    }

    // ================== DcmUtils methods =====================

    /** Test if Dcm is configured for the current database. */
    boolean isDcmConfigured(final ClientSessionContext sessionContext) throws ServerCommunicationException, BusinessLogicException;

    /** The delimiter separating a virtual release from the database alias. */
    String getDelimiter(final ClientSessionContext sessionContext) throws ServerCommunicationException, BusinessLogicException;

    String getBroadcastDatabaseId(final ClientSessionContext sessionContext) throws ServerCommunicationException, BusinessLogicException;

    /**
     * The two boolean flags are adjacent. Passing them in the wrong order still compiles, so
     * callers must keep excludeBroadcastAdminDatabaseId before excludeDownstreamActivities.
     */
    List<String> getAllDatabaseIds(final ClientSessionContext sessionContext, final boolean excludeBroadcastAdminDatabaseId,
            final boolean excludeDownstreamActivities) throws ServerCommunicationException, BusinessLogicException;

    List<String> getDatabaseIdsForGenerate(final ClientSessionContext sessionContext) throws ServerCommunicationException, BusinessLogicException;

    List<String> getDatabaseIdsForHandover(final ClientSessionContext sessionContext) throws ServerCommunicationException, BusinessLogicException;

    DcmDatabaseInformation getLocalDcmDatabaseInformation(final ClientSessionContext sessionContext) throws ServerCommunicationException,
            BusinessLogicException;

    /**
     * Takes migrateCR first and targetDatabase second. Both are Strings, so a swapped call
     * compiles without error.
     */
    DcmGenerateCmd getDcmGenerateCmd(final ClientSessionContext sessionContext, final String migrateCR, final String targetDatabase);

    DcmGeneratePreviewCmd getDcmGeneratePreviewCmd(final ClientSessionContext sessionContext, final String migrateCR, final String targetDatabase);

    /**
     * Here targetDatabase comes before migrateCR, the reverse of getDcmGenerateCmd and
     * getDcmGeneratePreviewCmd. A swap between these String arguments is not caught by the
     * compiler.
     */
    DcmTransferCmd getDcmTransferCmd(final ClientSessionContext sessionContext, final String targetDatabase, final String migrateCR);

    /**
     * This takes no session context and declares no checked exceptions. A locator can be built
     * without reaching the server, unlike getTransferPackageInformations below.
     */
    TransferPackageLocator getTransferPackageLocator(final String databaseId, final String databaseInstance, final String transferSetName,
            final String extension);

    List<TransferPackageInformation> getTransferPackageInformations(final ClientSessionContext sessionContext,
            final Collection<TransferPackageLocator> transferPackageLocators) throws ServerCommunicationException, BusinessLogicException;

    void removeDcmPackages(final ClientSessionContext sessionContext, final Collection<TransferPackageLocator> transferPackageLocators)
            throws ServerCommunicationException, BusinessLogicException;

    /**
     * transferSetName comes first and targetDatabase second. Both are Strings, so a swapped call
     * still compiles.
     */
    DcmReceiveCmd getDcmReceiveCmd(final ClientSessionContext sessionContext, final String transferSetName, final String targetDatabase);

    String getReceiveLockInfo(final ClientSessionContext sessionContext) throws ServerCommunicationException, BusinessLogicException;

    // ================== Settings on the local database =====================

    /**
     * Sets the description of this database. Corresponds to the Description field of Remote Databases > Edit dialog. Used for reporting.
     */
    void setLocalDatabaseDescription(final ClientSessionContext sessionContext, final String description) throws ServerCommunicationException,
            BusinessLogicException;

    /**
     * Sets the location of this database. Corresponds to the Location number field of Remote Databases > Edit dialog. Used for reporting.
     */
    void setLocalDatabaseLocation(final ClientSessionContext sessionContext, final String location) throws ServerCommunicationException,
            BusinessLogicException;

    /**
     * Sets the administrative information for this database. Corresponds to the Administrative information field of Remote Databases > Edit dialog. Used for
     * reporting.
     */
    void setLocalDatabaseAdminInfo(final ClientSessionContext sessionContext, final String adminInfo) throws ServerCommunicationException,
            BusinessLogicException;

    /** Gets the directory where transfer sets will be received. Corresponds to the Default receive directory field of Remote Databases > Options dialog. */
    String getDefaultReceiveDirectory(final ClientSessionContext sessionContext) throws ServerCommunicationException, BusinessLogicException;

    /** Sets the directory where transfer sets will be received. Corresponds to the Default receive directory field of Remote Databases > Options dialog. */
    void setDefaultReceiveDirectory(final ClientSessionContext sessionContext, final String directory) throws ServerCommunicationException,
            BusinessLogicException;

    /** Gets whether generated transfer sets will include history. Corresponds to the Include history on generate field of Remote Databases > Options dialog. */
    boolean isDefaultAddHistory(final ClientSessionContext sessionContext) throws ServerCommunicationException, BusinessLogicException;

    /** Sets whether generated transfer sets will include history. Corresponds to the Include history on generate field of Remote Databases > Options dialog. */
    void setDefaultAddHistory(final ClientSessionContext sessionContext, final boolean addHistory) throws ServerCommunicationException, BusinessLogicException;

    /**
     * Gets whether generated transfer sets will automatically include the baselines that are associated with requests included in the transfer set or that
     * contain systems included in the transfer set. Corresponds to the Automatically include associated baselines field of Remote Databases > Options dialog.
     */
    boolean isDefaultIncludeAssociatedBaselines(final ClientSessionContext sessionContext) throws ServerCommunicationException, BusinessLogicException;

    /**
     * Sets whether generated transfer sets will automatically include the baselines that are associated with requests included in the transfer set or that
     * contain systems included in the transfer set. Corresponds to the Automatically include associated baselines field of Remote Databases > Options dialog.
     */
    void setDefaultIncludeAssociatedBaselines(final ClientSessionContext sessionContext, final boolean defaultIncludeAssociatedBaselines)
            throws ServerCommunicationException, BusinessLogicException;

    /** Gets the maximum size of the DCM event log. Corresponds to the Maximum size of event log in Kb field of Remote Databases > Options dialog. */
    int getEventLogMaximumSize(final ClientSessionContext sessionContext) throws ServerCommunicationException, BusinessLogicException;

    /** Sets the maximum size of the DCM event log. Corresponds to the Maximum size of event log in Kb field of Remote Databases > Options dialog. */
    void setEventLogMaximumSize(final ClientSessionContext sessionContext, final int eventLogMaximumSize) throws ServerCommunicationException,
            BusinessLogicException;

    /** Gets the number of generate times to display. Corresponds to the No of times for each DB field in the New Generate dialog. */
    int getNumberOfGenerateTimes(final ClientSessionContext sessionContext) throws ServerCommunicationException, BusinessLogicException;

    /** Sets the number of generate times to display. Corresponds to the No of times for each DB field in the New Generate dialog. */
    void setNumberOfGenerateTimes(final ClientSessionContext sessionContext, final int number) throws ServerCommunicationException, BusinessLogicException;

    /** Gets the number of generate times older than the resolution to display. Corresponds to the No of older times for each DB field in New Generate dialog. */
    int getNumberOfOldGenerateTimes(final ClientSessionContext sessionContext) throws ServerCommunicationException, BusinessLogicException;

    /** Sets the number of generate times older than the resolution to display. Corresponds to the No of older times for each DB field in New Generate dialog. */
    void setNumberOfOldGenerateTimes(final ClientSessionContext sessionContext, final int number) throws ServerCommunicationException, BusinessLogicException;

    /**
     * Gets the number of days to use for not displaying older generate times. Corresponds to the Time resolution in days field in the New Generate dialog.
     */
    int getOldGenerateTimeResolutionDays(final ClientSessionContext sessionContext) throws ServerCommunicationException, BusinessLogicException;

    /**
     * Sets the number of days to use for not displaying older generate times. Corresponds to the Time resolution in days field in the New Generate dialog.
     */
    void setOldGenerateTimeResolutionDays(final ClientSessionContext sessionContext, final int number) throws ServerCommunicationException,
            BusinessLogicException;

    /** Gets whether work area maintenance should be ignored while receiving. Corresponds to the Ignore WA maintenance on receive field of Remote Databases > Options dialog. */
    boolean isIgnoreWorkAreaMaintenanceOnReceive(final ClientSessionContext sessionContext) throws ServerCommunicationException, BusinessLogicException;

    /** Sets whether work area maintenance should be ignored while receiving. Corresponds to the Ignore WA maintenance on receive field of Remote Databases > Options dialog. */
    void setIgnoreWorkAreaMaintenanceOnReceive(final ClientSessionContext sessionContext, final boolean ignoreWorkAreaMaintenanceOnReceive)
            throws ServerCommunicationException, BusinessLogicException;

    /**
     * Gets whether the receiving database should update the DCM database information when receiving. Corresponds to the Update database information when receiving field of Remote Databases > Options dialog.
     */
    boolean isUpdateDcmDatabaseInformation(final ClientSessionContext sessionContext) throws ServerCommunicationException, BusinessLogicException;

    /**
     * Sets whether the receiving database should update the DCM database information when receiving. Corresponds to the Update database information when receiving field of Remote Databases > Options dialog.
     */
    void setUpdateDcmDatabaseInformation(final ClientSessionContext sessionContext, final boolean updateDcmDatabaseInformation)
            throws ServerCommunicationException, BusinessLogicException;

    /** Gets the Update Releases action. Corresponds to the Update Releases Action field of Remote Databases > Options dialog. */
    UpdateReleasesActionSetting getUpdateReleasesAction(final ClientSessionContext sessionContext) throws ServerCommunicationException, BusinessLogicException;

    /** Sets the Update Releases action. Corresponds to the Update Releases Action field of Remote Databases > Options dialog. */
    void setUpdateReleasesAction(final ClientSessionContext sessionContext, final UpdateReleasesActionSetting updateReleasesAction)
            throws ServerCommunicationException, BusinessLogicException;

    /** Gets whether to update process rules. Corresponds to the Update process rules field of Remote Databases > Options dialog. */
    boolean isUpdateProcessRules(final ClientSessionContext sessionContext) throws ServerCommunicationException, BusinessLogicException;

    /** Sets whether to update process rules. Corresponds to the Update process rules field of Remote Databases > Options dialog. */
    void setUpdateProcessRules(final ClientSessionContext sessionContext, final boolean updateProcessRules) throws ServerCommunicationException,
            BusinessLogicException;

    /** Gets whether to keep the expanded transfer packages after receive. Corresponds to the Keep typedef files after receive field of Remote Databases > Options dialog. */
    boolean isKeepTypedefsAfterReceive(final ClientSessionContext sessionContext) throws ServerCommunicationException, BusinessLogicException;

    /** Sets whether to keep the expanded transfer packages after receive. Corresponds to the Keep typedef files after receive field of Remote Databases > Options dialog. */
    void setKeepTypedefsAfterReceive(final ClientSessionContext sessionContext, final boolean keepTypedefsAfterReceive) throws ServerCommunicationException,
            BusinessLogicException;

    /**
     * Gets the attributes to use for displaying seemingly missing and seemingly extra objects. Corresponds to the Preview comparison attributes field of
     * Remote Databases > Options dialog.
     */
    Collection<String> getPreviewAttributes(final ClientSessionContext sessionContext) throws ServerCommunicationException, BusinessLogicException;

    /**
     * Sets the attributes to use for displaying seemingly missing and seemingly extra objects. Corresponds to the Preview comparison attributes field of
     * Remote Databases > Options dialog.
     */
    void setPreviewAttributes(final ClientSessionContext sessionContext, final Collection<String> previewAttributes) throws ServerCommunicationException,
            BusinessLogicException;

    /** Gets the Parallel version creation checking. Corresponds to the Parallel version creation checking field of Remote Databases > Options dialog. */
    ReceiveParallelCheckSetting getReceiveParallelChecking(final ClientSessionContext sessionContext) throws ServerCommunicationException, BusinessLogicException;

    /** Sets the Parallel version creation checking. Corresponds to the Parallel version creation checking field of Remote Databases > Options dialog. */
    void setReceiveParallelChecking(final ClientSessionContext sessionContext, final ReceiveParallelCheckSetting receiveParallelChecking)
            throws ServerCommunicationException, BusinessLogicException;

    /**
     * Gets an ordered list of the Task transitions that will be performed on all Tasks when receiving from this database. Corresponds to the Receive control transitions field of Remote Databases > Options.
     */
    List<ReceiveControlTransition> getReceiveControlTransitions(final ClientSessionContext sessionContext) throws ServerCommunicationException,
            BusinessLogicException;

    /**
     * Sets the Task transitions that will be performed on all Tasks when receiving from a remote database. Corresponds to the Receive control transitions
     * field of Remote Databases > Options. Only transitions defined for the Task type may be specified.
     */
    void setReceiveControlTransitions(final ClientSessionContext sessionContext, final List<ReceiveControlTransition> receiveControlTransitions)
            throws ServerCommunicationException, BusinessLogicException;

    /** Returns the event log entry with the corresponding id or null if it doesn't exist. */
    DcmEventLogEntry getDcmEventLogEntry(final ClientSessionContext sessionContext, final int eventId) throws ServerCommunicationException, BusinessLogicException;

    /**
     * Returns a List of {@link DcmEventLogEntry} objects limited to those between the given date range. Start and End will be converted into java.util.Date if non-null using the syntax for {@link com.torlavex.cm.metadata.attribute.base.Date}. If start
     * and end are not null, start must proceed end.
     */
    List<DcmEventLogEntry> getDcmEventLogEntries(final ClientSessionContext sessionContext, final String start, final String end) throws ServerCommunicationException,
            BusinessLogicException;

    /** Returns the summary file for the given event log entry id. If non-null, caller must delete the resulting file when done. */
    File getEventSummary(final ClientSessionContext sessionContext, final int eventId) throws ServerCommunicationException, BusinessLogicException;

    /** Returns the messages file for the given event log entry id. If non-null, caller must delete the resulting file when done. */
    File getEventMessages(final ClientSessionContext sessionContext, final int eventId) throws ServerCommunicationException, BusinessLogicException;

    /**
     * The command factories here (get...Cmd) declare no checked exceptions.
     * getMarkTransferSetAndDatabaseAsUpToDateCmd is the exception: it declares both checked
     * exceptions.
     */
    DcmInitializeCmd getDcmInitializeCmd(final ClientSessionContext sessionContext, final String databaseAlias);

    DcmReinitializeCmd getDcmReinitializeCmd(final ClientSessionContext sessionContext);

    void changeDcmDatabaseIdentifierWithoutUpdatingObjects(final ClientSessionContext sessionContext, final String newId) throws ServerCommunicationException,
            BusinessLogicException;

    /**
     * The argument order is oldId then newId. Both are Strings, so reversing them compiles but
     * asks for the opposite conversion.
     */
    ConvertObjectsToNewDatabaseIdentifierCmd getConvertObjectsToNewDcmDatabaseIdentifierCmd(final ClientSessionContext sessionContext, final String oldId,
            final String newId);

    /**
     * This overload takes no databaseId. The overload below adds one as the third argument.
     */
    ModifyDcmDelimiterCmd getModifyDcmDelimiterCmd(final ClientSessionContext sessionContext, final String newDelimiter);

    ModifyDcmDelimiterCmd getModifyDcmDelimiterCmd(final ClientSessionContext sessionContext, final String newDelimiter, final String databaseId);

    /**
     * This factory, unlike the other get...Cmd methods here, declares ServerCommunicationException
     * and BusinessLogicException. Callers must handle both.
     */
    MarkTransferSetAndDatabaseAsUpToDateCmd getMarkTransferSetAndDatabaseAsUpToDateCmd(final ClientSessionContext sessionContext,
            final String endingDatabaseIdOrAlias, final String transferSetName) throws ServerCommunicationException, BusinessLogicException;

    /**
     * The return type is the nested DcmOperatingSystem type of DcmDatabaseInformation, so callers
     * import or qualify it through that class.
     */
    DcmDatabaseInformation.DcmOperatingSystem getServerOperatingSystem(final ClientSessionContext sessionContext) throws ServerCommunicationException, BusinessLogicException;

    /**
     * Will query the Coordinator and return true if it is likely that a generation is possible. Generations will not be possible due to a variety of reasons,
     * including that a source database is not participating in DCM or a coordinator is not available.
     * 
     * @param sessionContext
     * @return a flag indicating likelihood that generation is possible
     * @throws ServerCommunicationException
     * @throws BusinessLogicException
     */
    boolean canDcmGenerate(final ClientSessionContext sessionContext) throws ServerCommunicationException, BusinessLogicException;

    /**
     * migrateCR comes first and targetDatabase second, the same order as getDcmGenerateCmd and the
     * reverse of getDcmTransferCmd.
     */
    List<Date> getGenerateTimes(final ClientSessionContext sessionContext, final String migrateCR, final String targetDatabase) throws ServerCommunicationException,
            BusinessLogicException;

    /**
     * Returns the default generate directory for CM Synergy. This directory should reside on the server machine if an engine is being used in a client/server architecture.
     * @param sessionContext the session to use for this API call
     * @return the default generate directory for CM Synergy
     * @throws ServerCommunicationException
     * @throws BusinessLogicException
     */
    String getDefaultGenerateDirectory(final ClientSessionContext sessionContext) throws ServerCommunicationException, BusinessLogicException;

    /**
     * Returns all names of states that can be used in a basic Dcm rule. A basic Dcm rule (for pre, post, or verify rules) does not have a from state, so
     * only these from states are valid.
     * @param sessionContext the session to use for this API call
     * @return List of names of Task states that are allowed in a basic Dcm rule
     * @throws ServerCommunicationException
     * @throws BusinessLogicException
     */
    List<String> getValidFromStates(final ClientSessionContext sessionContext) throws ServerCommunicationException, BusinessLogicException;

    /**
     * Returns the names of the to states for each allowed from state for this database that can be used in a Dcm rule. Different
     * {@link com.torlavex.cm.metadata.type.promotion.base.rule_def} types require different from states so the correct to states will depend on the rule that is being validated.
     * @param sessionContext the session to use for this API call
     * @return Map mapping of allowed from state to list of corresponding allowed to state names
     * @throws ServerCommunicationException
     * @throws BusinessLogicException
     */
    Map<String, List<String>> getValidToStates(final ClientSessionContext sessionContext) throws ServerCommunicationException, BusinessLogicException;

}
