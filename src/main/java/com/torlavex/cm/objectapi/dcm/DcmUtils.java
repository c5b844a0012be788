package com.torlavex.cm.objectapi.dcm;

import java.util.Map;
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

/** Generic methods for DCM (Distributed Change Management).
 */
@Version("%full_filespec: DcmUtils.java,BJ#13:java:UJ#1 %")
public interface DcmUtils
{
    /** A {@link Date} object with time value equal to zero (epoch).
     */
    public static final Date SINCE_NEVER = new Date(0);


    /** Defines how to handle needed updates of releases (cm_update_release) during receive.
     */
    public static enum UpdateReleasesActionSetting
    {
        /**
         * The attribute strings are lower-case while the constant names are upper-case.
         * valueOf("none") throws, so use valueOfAttribute to parse stored values and
         * getAttributeValue to write them.
         */
        NONE( "none" ), ACTIVE( "active" ), INACTIVE( "inactive" );


        /**
         * Assigned once per constant in the constructor and not changed afterwards.
         */
        private String attributeValue;

        
        /**
         * An enum constructor is implicitly private, so the three constants above are the only
         * instances.
         */
        UpdateReleasesActionSetting( String attributeValue )
        {
            this.attributeValue = attributeValue;
        }

        
        /** Returns the attribute value representing this enum object. */
        public String getAttributeValue()
        {
            return this.attributeValue;
        }

        
        /** Returns the enum object corresponding to the given attribute value.
         *
         * @param attributeValue an attribute value
         * @return the UpdateReleasesActionSetting corresponding to the given value
         * @throws IllegalArgumentException if no UpdateReleasesActionSetting exists corresponding to the given value
         */
        public static UpdateReleasesActionSetting valueOfAttribute( String attributeValue )
        {
            // Checks the constants in declaration order and returns the first whose string
            // matches. The strings are distinct, so at most one can match.
            for (UpdateReleasesActionSetting cc : values()) {
                // The comparison runs on the constant's value, so a null argument never throws
                // here and falls through to the exception. "None" or "ACTIVE" do not match,
                // because the comparison is case-sensitive.
                if (cc.getAttributeValue().equals(attributeValue)) {
                    return cc;
                }
            }

            // Reached for null and for every unknown or differently cased string. The exception
            // carries no message.
            throw new IllegalArgumentException();
        }
    } // end enum UpdateReleasesActionSetting


    /** Defines the event condition for parallel checking during receive.
     */
    public static enum ReceiveParallelCheckSetting
    {
        /**
         * Same mapping rule as UpdateReleasesActionSetting: lower-case stored strings, upper-case
         * constant names. valueOf and valueOfAttribute are not interchangeable.
         */
        NONE( "none" ), CREATED( "created" ), UPDATED( "updated" );


        private String attributeValue;


        /**
         * Implicitly private, so only NONE, CREATED and UPDATED can exist.
         */
        ReceiveParallelCheckSetting( String attributeValue )
        {
            this.attributeValue = attributeValue;
        }

        /** Returns the attribute value representing this enum object. */
        public String getAttributeValue()
        {
            return this.attributeValue;
        }

        
        /** Returns the enum object corresponding to the given attribute value.
         *
         * @param attributeValue an attribute value
         * @return the ReceiveParallelCheckSetting corresponding to the given value
         * @throws IllegalArgumentException if no ReceiveParallelCheckSetting exists corresponding to the given value
         */
        public static ReceiveParallelCheckSetting valueOfAttribute( String attributeValue )
        {
            // Linear scan over a fresh copy of the constants. Case-sensitive, and a null argument
            // matches nothing.
            for (ReceiveParallelCheckSetting cc : values()) {
                if (cc.getAttributeValue().equals(attributeValue)) {
                    return cc;
                }
            }

            // Thrown for null and for any string other than "none", "created" or "updated".
            throw new IllegalArgumentException();
        }
    } // end enum ReceiveParallelCheckSetting


    /** Defines a pair of {fromState, toState}.
     */
    public static class ReceiveControlTransition implements Serializable
    {
        /**
         * This fixes the serialized form's identifier. The serialization-computed default would
         * otherwise change with unrelated edits to the class. Adding, removing or renaming fields
         * still changes what older serialized instances can restore.
         */
        private static final long serialVersionUID = 1L;

        
        /** The 'from' state in the transition.
         */
        private String fromState;

        /** The 'to' state in the transition.
         */
        private String toState;


        /** Constructor.
         */
        public ReceiveControlTransition( String fromState, String toState )
        {
            // Neither state is checked, so null is accepted for either one. hashCode and equals
            // both handle a null state. No setter exists, so the pair keeps these values once
            // built, and its hash stays the same while it sits in a hash-based collection.
            this.fromState = fromState;
            this.toState = toState;
        }


        /** Returns the 'from' state in the transition.
         */
        public String getFromState()
        {
            return this.fromState;
        }

        /** Returns the 'to' state in the transition.
         */
        public String getToState()
        {
            return this.toState;
        }

        /**
         * hashCode and equals use the same two fields in the same from/to order. A change to one
         * of them needs the matching change to the other, or lists and sets of transitions will
         * stop finding equal pairs.
         */
        @Override
        public int hashCode()
        {
            // This is the usual 31-based combination. Int overflow wraps silently, which is
            // expected here. Both states null gives 31 * (31 * 1 + 0) + 0 = 961. fromState "a"
            // (hash 97) with toState null gives 31 * (31 + 97) + 0 = 3968.
            final int prime = 31;
            int result = 1;
            // A null state contributes 0, so two transitions whose states are both null get the
            // same hash, as equals requires.
            result = prime * result + ((this.fromState == null) ? 0 : this.fromState.hashCode());
            // Because the from hash is multiplied by 31 and the to hash is not, a transition and
            // its reverse generally hash differently. {A, B} and {B, A} are distinct pairs.
            result = prime * result + ((this.toState == null) ? 0 : this.toState.hashCode());
            return result;
        }

        @Override
        public boolean equals( Object obj )
        {
            // Identity short-circuit: an object always equals itself, even when both states are
            // null.
            if (this == obj) return true;
            if (obj == null) return false;
            // instanceof also accepts subclass instances. Equality then rests only on the two
            // states declared here.
            if (obj instanceof ReceiveControlTransition == false) return false;

            ReceiveControlTransition other = (ReceiveControlTransition) obj;

            // Both states must match, with from compared to from and to compared to to. The
            // reverse of a transition is never equal to it unless both states are the same.
            return (JavaUtils.nullSafeEquals(this.fromState,other.fromState) && JavaUtils.nullSafeEquals(this.toState,other.toState));
        }
    } // end class ReceiveControlTransition


    /** Returns <code>true</code> if DCM is configured at this database.
     *
     * @return <code>true</code> if DCM is configured at this database
     */
    public boolean isDcmConfigured( ClientSessionContext ctx )
        throws ServerCommunicationException,BusinessLogicException;

    /** Returns the delimiter that separates the database identifier from the Change repository database object part when the
     * Unique Object Identifier (UOID) is used as Package Reference Identifier (PRI) in a distributed environment.
     *
     * @return the delimiter
     */
    public String getDelimiter( ClientSessionContext ctx )
        throws ServerCommunicationException,BusinessLogicException;

    /** Gets the database identifier that will be substituted when a transfer set is broadcast.
     *
     * @return the database identifier that will be substituted when a transfer set is broadcast
     */
    public String getBroadcastDatabaseId( ClientSessionContext ctx )
        throws ServerCommunicationException,BusinessLogicException;

    /** Returns a list of the DCM database identifiers of the users with scope, i.e. the user can generate objects to these DCM
     * databases, and handover control of data objects to them.
     * The remote database is included in the list only if allowed.
     *
     * @param includeOwn <code>true</code> if the local database is to be included in the list.
     * @return a list of the DCM database identifiers of the users with scope
     */
    public List<String> getAllDatabaseIds( ClientSessionContext ctx, boolean includeBroadcastDatabase, boolean includeOwn )
        throws ServerCommunicationException,BusinessLogicException;

    /** Returns a list of the DCM database identifiers of the reachable users with scope, i.e. the control role, and the handover
     * settings of both local and remote database allow for the user of the local database to generate objects to the database in
     * question.
     * If the the user is User Administrator (cm_role_user) only the local DCM database identifier will be returned.
     *
     * @return a list of the DCM database identifiers of the reachable users with scope
     */
    public List<String> getDatabaseIdsForGenerate( ClientSessionContext ctx )
        throws ServerCommunicationException,BusinessLogicException;

    /** Returns a list of the DCM database identifiers of the users the user of the local database can handover control to.
     * If the the user is User Administrator (cm_role_user) only the local DCM database identifier will be returned.
     *
     * @return a list of the DCM database identifiers of the users the user of the local database can handover control to
     */
    public List<String> getDatabaseIdsForHandover( ClientSessionContext ctx )
        throws ServerCommunicationException,BusinessLogicException;

    /** Returns an object with information about the DCM database the current user is logged into.
     *
     * @return an object with information about the DCM database the current user is logged into
     */
    public DcmDatabaseInformation getLocalDcmDatabaseInformation( ClientSessionContext ctx )
        throws ServerCommunicationException,BusinessLogicException;


    /** Returns a command object for the 'Generate' command.
     *
     * @param destinationDatabaseId the database identifier of the destination database
     * @param transferSetName the name of the transfer set to generate
     * @return a command object for the 'Generate' command
     */
    public DcmGenerateCmd getDcmGenerateCmd( ClientSessionContext ctx, String destinationDatabaseId, String transferSetName );

    /** Returns a command object for the "Generate Preview" command.
     *
     * @param destinationDatabaseId the database identifier of the destination database
     * @param transferSetName the name of the transfer set to generate
     * @return a command object for the "Generate Preview" command
     */
    public DcmGeneratePreviewCmd getDcmGeneratePreviewCmd( ClientSessionContext ctx, String destinationDatabaseId, String transferSetName );

    /** Returns a command object for the 'Transfer' command.
     *
     * @param destinationDatabaseId the database identifier of the destination database
     * @param transferSetName the name of the transfer set to transfer
     * @return a command object for the 'Transfer' command.
     */
    public DcmTransferCmd getDcmTransferCmd( ClientSessionContext ctx, String destinationDatabaseId, String transferSetName );


    /** Returns a TransferPackageLocator for use with other methods in this class.
     *
     * @param transferPackageDirectory the directory
     * @param sourceDatabaseId the database identifier of the generating database
     * @param destinationDatabaseId the database identifier of the receiving database
     * @param transferSetName the name of the transfer set
     * @return a TransferPackageLocator for use with other methods in this class
     */
    public TransferPackageLocator getTransferPackageLocator( String transferPackageDirectory, String sourceDatabaseId, String destinationDatabaseId, String transferSetName );


    /** Returns a list of TransferPackageInfo objects.
     *
     * @param transferPackages a list of TransferPackageLocator objects
     * @return a list of TransferPackageInfo objects
     */
    public List<TransferPackageInformation> getTransferPackageInformations( ClientSessionContext ctx, Collection<TransferPackageLocator> transferPackages )
        throws ServerCommunicationException,BusinessLogicException;


    /** Deletes DCM transfer packages.
     *
     * @param transferPackages a list of TransferPackageLocator objects
     */
    public void removeDcmPackages( ClientSessionContext ctx, Collection<TransferPackageLocator> transferPackages )
        throws ServerCommunicationException,BusinessLogicException;


    /** Returns a command object for the 'Receive' command.
     *
     * @param transferPackageDirectory the directory of the transfer package
     * @param transferSetName the name of the transfer set
     * @return a command object for the 'Receive' command
     */
    public DcmReceiveCmd getDcmReceiveCmd( ClientSessionContext ctx, String transferPackageDirectory, String transferSetName );


    /** Retrieves receive lock information.
     * <p>
     * This retrieves and returns the content of the 'receive.trl' file located in 'psetup\trl' directory of the 'CCM Home'
     * directory of the local database.
     * </p>
     *
     * @return the content of the 'receive.trl' file, or <code>null</code> if the file doesn't exist.
     */
    public String getReceiveLockInfo( ClientSessionContext ctx )
        throws ServerCommunicationException,BusinessLogicException;


    /** Set the description for the local database.
     *
     * @param description a descriptive text
     */
    public void setLocalDatabaseDescription( ClientSessionContext ctx, String description )
        throws ServerCommunicationException,BusinessLogicException;


    /** Sets the location of the local database.
     *
     * @param location the name, address etc. of the place where the database is located
     */
    public void setLocalDatabaseLocation( ClientSessionContext ctx, String location )
        throws ServerCommunicationException,BusinessLogicException;


    /** Sets the information about who to contact regarding administration of the local database.
     *
     * @param adminInfo information about who to contact regarding administration of the local database
     */
    public void setLocalDatabaseAdminInfo( ClientSessionContext ctx, String adminInfo )
        throws ServerCommunicationException,BusinessLogicException;


    /** Returns the current default receive directory (cm_dm <code>'receive'</code> attribute, 'Change repository database Default Properties' in the DCM tool options) for this database.
     *
     * @return the current default receive directory for this database.
     */
    public String getDefaultReceiveDirectory( ClientSessionContext ctx )
        throws ServerCommunicationException,BusinessLogicException;


    /** Sets the default receive directory (cm_dm <code>'receive'</code> attribute, 'Change repository database Default Properties' in the DCM tool options) for this database.
     *
     * @param directory directory to be set
     */
    public void setDefaultReceiveDirectory( ClientSessionContext ctx, String directory )
        throws ServerCommunicationException,BusinessLogicException;


    /** Returns the current default setting for if package transfer history is to be maintained for this database.
     * (cm_dm <code>'add_history'</code> attribute, 'Change repository database Default Properties' in the DCM tool options)
     *
     * @return the current default setting for if package transfer history is to be maintained
     */
    public boolean isDefaultAddHistory( ClientSessionContext ctx )
        throws ServerCommunicationException,BusinessLogicException;


    /** Sets the current default setting for if package transfer history is to be maintained for this database.
     * (cm_dm <code>'add_history'</code> attribute, 'Change repository database Default Properties' in the DCM tool options)
     *
     * @param addHistory if <code>true</code> then package transfer history is to be maintained
     */
    public void setDefaultAddHistory( ClientSessionContext ctx, boolean addHistory )
        throws ServerCommunicationException,BusinessLogicException;


    /** Returns the current default setting for if baselines associated with data objects in generated packages should be
     * sent to the destination database.
     * (cm_dm <code>'include_associated_baselines'</code> attribute, 'Change repository database Default Properties' in the DCM tool options)
     *
     * @return the current default setting for if baselines associated with data objects in generated packages should be sent
     */
    public boolean isDefaultIncludeAssociatedBaselines( ClientSessionContext ctx )
        throws ServerCommunicationException,BusinessLogicException;


    /** Sets the current default setting for if baselines associated with data objects in generated packages should be sent to
     * the destination database.
     * (cm_dm <code>'include_associated_baselines'</code> attribute, 'Change repository database Default Properties' in the DCM tool options)
     *
     * @param assocBaselines if <code>true</code> then baselines associated with data objects in generated packages should be sent
     */
    public void setDefaultIncludeAssociatedBaselines( ClientSessionContext ctx, boolean assocBaselines )
        throws ServerCommunicationException,BusinessLogicException;


    /** Returns the current size limit for the Event Log on this database, which is the maximum number of event entries.
     *
     * @return the current size limit for the Event Log on this database, which is the maximum number of event entries
     */
    public int getEventLogMaximumSize( ClientSessionContext ctx )
        throws ServerCommunicationException,BusinessLogicException;


    /** Sets the size limit for the Event Log on this database, which is the maximum number of event entries.
     *
     * @param maxEntries the size limit for the Event Log on this database, which is the maximum number of event entries.
     */
    public void setEventLogMaximumSize( ClientSessionContext ctx, int maxEntries )
        throws ServerCommunicationException,BusinessLogicException;


    /** Returns the current number of generate times that are preserved for PBL purposes.
     * This value is a positive integer, indicating that deletion of older generate times will occur automatically.
     *
     * @return the current number of generate times that are preserved for PBL purposes, or <code>-1</code> if no automatic deletion will occur
     */
    public int getNumberOfGenerateTimes( ClientSessionContext ctx )
        throws ServerCommunicationException,BusinessLogicException;


    /** Sets the number of generate times that should be preserved for PBL purposes.
     *
     * @param noOfGenerateTimes the number of generate times that should be preserved, or <code>-1</code> if no automatic deletion should occur
     */
    public void setNumberOfGenerateTimes( ClientSessionContext ctx, int noOfGenerateTimes )
        throws ServerCommunicationException,BusinessLogicException;


    /** Returns the number of old generate times that are to be preserved in addition to the latest generate time.
     * An old generate time is a generate time for another database identifier.
     *
     * @return the number of old generate times, or <code>-1</code> if only the latest generate time is to be preserved
     */
    public int getNumberOfOldGenerateTimes( ClientSessionContext ctx )
        throws ServerCommunicationException,BusinessLogicException;


    /** Sets the number of old generate times that are to be preserved in addition to the latest generate time.
     * An old generate time is a generate time for another database identifier.
     * To exclude any old generate times, use the value -1.
     *
     * @param noOfOldGenerateTimes the number of old generate times that are to be preserved in addition to the latest generate time, or -1 if only latest generate time for each database identifier is to be preserved
     */
    public void setNumberOfOldGenerateTimes( ClientSessionContext ctx, int noOfOldGenerateTimes )
        throws ServerCommunicationException,BusinessLogicException;


    /** Returns the number of days that old generate times are preserved, i.e. the resolution in days when more than the latest
     * generate time for a database identifier is preserved for PBL purposes.
     *
     * @return the number of days that old generate times are preserved, or <code>-1</code> if eliminations of old generate times is not controlled by age
     */
    public int getOldGenerateTimeResolutionDays( ClientSessionContext ctx )
        throws ServerCommunicationException,BusinessLogicException;


    /** Sets the number of days that old generate times are preserved, i.e. the resolution in days when more than the latest
     * generate time for a database identifier is preserved for PBL purposes.
     *
     * @param noOfDays the number of days that old generate times are preserved, or -1 if no elimination of old generate times is to be controlled by age
     */
    public void setOldGenerateTimeResolutionDays( ClientSessionContext ctx, int noOfDays )
        throws ServerCommunicationException,BusinessLogicException;


    /** Returns the current state of the 'Ignore Work Area Properties when Receiving Packages' option for this database.
     *
     * @return the current state of the 'Ignore Work Area Properties when Receiving Packages' option for this database
     */
    public boolean isIgnoreWorkAreaMaintenanceOnReceive( ClientSessionContext ctx )
        throws ServerCommunicationException,BusinessLogicException;


    /** Turns on or off the 'Ignore Work Area Properties when Receiving Packages' option for this database.
     *
     * @param ignore if <code>true</code> then 'Ignore Work Area Properties when Receiving Packages' will be turned on
     */
    public void setIgnoreWorkAreaMaintenanceOnReceive( ClientSessionContext ctx, boolean ignore )
        throws ServerCommunicationException,BusinessLogicException;


    /** Returns <code>true</code> if this database is to update the cm_dcm_database information of the default DCM Database Definition.
     *
     * @return <code>true</code> if this database is to update the cm_dcm_database information of the default DCM Database Definition
     */
    public boolean isUpdateDcmDatabaseInformation( ClientSessionContext ctx )
        throws ServerCommunicationException,BusinessLogicException;


    /** Sets the action to be taken when the database is to update the cm_dcm_database information of the default DCM Database Definition.
     * This can be either inserting the local DCM Database Information in receive control messages, or in generated transfer packages.
     *
     * @param updateDefinition <code>true</code> if this database is to update the cm_dcm_database information of the default DCM Database Definition
     */
    public void setUpdateDcmDatabaseInformation( ClientSessionContext ctx, boolean updateDefinition )
        throws ServerCommunicationException,BusinessLogicException;


    /** Returns how needed updates of releases (<code>cm_update_release</code>) during receive are to be handled for this database.
     *
     * @return how needed updates of releases (cm_update_release) during receive are to be handled for this database
     */
    public UpdateReleasesActionSetting getUpdateReleasesAction( ClientSessionContext ctx )
        throws ServerCommunicationException,BusinessLogicException;


    /** Defines how needed updates of releases (<code>cm_update_release</code>) during receive are to be handled for this database.
     *
     * @param action how needed updates of releases (<code>cm_update_release</code>) during receive are to be handled for this database
     */
    public void setUpdateReleasesAction( ClientSessionContext ctx, UpdateReleasesActionSetting action )
        throws ServerCommunicationException,BusinessLogicException;


    /** Returns <code>true</code> if the database identifier of the release value of the cm_dcm_source attribute differs from
     * the database identifier of the transfer package. If this is the case, it is possible that the cm_dcm_source contains erroneous
     * information about the parent version used in <code>cm_change_task</code> objects. If the value of cm_add_history is the same,
     * there will also be an error in the transfer package. This error will result in the part being received as an actual part rather
     * than the desired draft part.
     * In this case, if the <code>isUpdateProcessRules</code> setting is <code>true</code> DCM will update the cm_change_task fields
     * of all change tasks submitted in the package.
     *
     * @return <code>true</code> if this database will update the release values if premature release YYPs are detected.
     */
    public boolean isUpdateProcessRules( ClientSessionContext ctx )
        throws ServerCommunicationException,BusinessLogicException;


    /** Sets whether the release value is to be updated if the database identifier of the release value differs from the database
     * identifier of the transfer package.
     * In this case, if <code>isUpdateProcessRules</code> is set to <code>true</code> DCM will update the cm_change_task fields
     * of all change tasks submitted in the package.
     *
     * @param updateProcessRules <code>true</code> if this database will update the release values if premature release YYPs are detected
     */
    public void setUpdateProcessRules( ClientSessionContext ctx, boolean updateProcessRules )
        throws ServerCommunicationException,BusinessLogicException;


    /** Returns <code>true</code> if this database will keep type definitions after the receive operation.
     *
     * @return <code>true</code> if this database will keep type definitions after the receive operation
     */
    public boolean isKeepTypedefsAfterReceive( ClientSessionContext ctx )
        throws ServerCommunicationException,BusinessLogicException;


    /** Sets whether type definitions should be kept after receive or not.
     *
     * @param keep if <code>true</code> then type definitions will be kept after receive
     */
    public void setKeepTypedefsAfterReceive( ClientSessionContext ctx, boolean keep )
        throws ServerCommunicationException,BusinessLogicException;


    /** Returns the attributes of objects in the transfer package that will be displayed by the 'Preview' command, which makes it
     * possible to examine the objects to be transferred without having to generate the transfer packages. The attributes are
     * defined in a comma-separated list.
     *
     * @return the attributes of objects in the transfer package that will be displayed by the 'Preview' command
     */
    public Collection<String> getPreviewAttributes( ClientSessionContext ctx )
        throws ServerCommunicationException,BusinessLogicException;


    /** Sets the attributes of objects in the transfer package that will be displayed by the 'Preview' command, which makes it
     * possible to examine the objects to be transferred without having to generate the transfer packages. The attributes are
     * defined in a comma-separated list.
     *
     * @param previewAttributes the attributes of objects in the transfer package that will be displayed by the 'Preview' command
     */
    public void setPreviewAttributes( ClientSessionContext ctx, Collection<String> previewAttributes )
        throws ServerCommunicationException,BusinessLogicException;


    /** Get the event condition for checking for parallel development during receive for this database.
     *
     * @return the event condition for checking for parallel development during receive for this database
     */
    public ReceiveParallelCheckSetting getReceiveParallelChecking( ClientSessionContext ctx )
        throws ServerCommunicationException,BusinessLogicException;


    /** Enables checking for parallel development during receive for this database.
     *
     * @param check the event condition for checking for parallel development
     */
    public void setReceiveParallelChecking( ClientSessionContext ctx, ReceiveParallelCheckSetting check )
        throws ServerCommunicationException,BusinessLogicException;


    /** Returns the defined receive control transitions for this database.
     *
     * @return the defined receive control transitions for this database
     */
    public List<ReceiveControlTransition> getReceiveControlTransitions( ClientSessionContext ctx )
        throws ServerCommunicationException,BusinessLogicException;


    /** Set the receive control transitions for this database.
     *
     * @param transitions a list of ReceiveControlTransition objects
     */
    public void setReceiveControlTransitions( ClientSessionContext ctx, List<ReceiveControlTransition> transitions )
        throws ServerCommunicationException,BusinessLogicException;


    /** Gets a DcmEventLogEntry object giving information about the specified event.
     *
     * @param eventNumber the number of the event to get
     * @return a DcmEventLogEntry object
     */
    public DcmEventLogEntry getDcmEventLogEntry( ClientSessionContext ctx, int eventNumber )
        throws ServerCommunicationException,BusinessLogicException;


    /** Gets a list of {@link DcmEventLogEntry} objects, optionally filtered by event type.
     *
     * @param eventType the event type to filter by, or <code>null</code> if no filtering by event type is to be performed
     * @param host the host to filter by, or <code>null</code> if no filtering by host is to be performed
     * @return a list of DcmEventLogEntry objects
     */
    public List<DcmEventLogEntry> getDcmEventLogEntries( ClientSessionContext ctx, String eventType, String host )
        throws ServerCommunicationException,BusinessLogicException;


    /** Gets the summary of the specified event from the DCM Event Log.
     *
     * @param eventNumber the number of the event to get the summary for
     * @return the summary of the specified event from the DCM Event Log
     */
    public File getEventSummary( ClientSessionContext ctx, int eventNumber )
        throws ServerCommunicationException,BusinessLogicException;


    /** Gets the messages of the specified event from the DCM Event Log.
     *
     * @param eventNumber the number of the event to get the messages for
     * @return the messages of the specified event from the DCM Event Log
     */
    public File getEventMessages( ClientSessionContext ctx, int eventNumber )
        throws ServerCommunicationException,BusinessLogicException;


    /** Returns a command object for the 'Initialize' command.
     *
     * @param newDatabaseId the database identifier of the new database to initialize
     * @return a command object for the 'Initialize' command
     */
    public DcmInitializeCmd getDcmInitializeCmd( ClientSessionContext ctx, String newDatabaseId );


    /** Returns a command object for the 'Reinitialize' command.
     *
     * @return a command object for the 'Reinitialize' command
     */
    public DcmReinitializeCmd getDcmReinitializeCmd( ClientSessionContext ctx );


    /** Changes the DCM database identifier without updating objects.
     *
     * @param newDatabaseId the new DCM database identifier
     */
    public void changeDcmDatabaseIdentifierWithoutUpdatingObjects( ClientSessionContext ctx, String newDatabaseId )
        throws ServerCommunicationException,BusinessLogicException;


    /** Returns a command object for the 'Convert to New Database Identifier' command.
     *
     * @param finalDatabaseId the new DCM database identifier
     * @param fromDatabaseId the DCM database identifier to substitute in the Change repository database objects
     * @return a command object for the 'Convert to New Database Identifier' command
     */
    public ConvertObjectsToNewDatabaseIdentifierCmd getConvertObjectsToNewDcmDatabaseIdentifierCmd( ClientSessionContext ctx, String finalDatabaseId, String fromDatabaseId );


    /** Returns a command object for the 'Modify DCM Delimiter' command.
     *
     * @param newDelimiter the new delimiter to be set
     * @return a command object for the 'Modify DCM Delimiter' command
     */
    public ModifyDcmDelimiterCmd getModifyDcmDelimiterCmd( ClientSessionContext ctx, String newDelimiter );


    /** Returns a command object for the 'Mark Transfer Set and Database as up-to-date' command.
     *
     * @param destinationDatabaseId the database identifier of the transfer package. If <code>null</code> the database identifier of the transfer set name is used.
     * @param transferSetName the transfer set name of the transfer package
     * @return a command object for the 'Mark Transfer Set and Database as up-to-date' command
     */
    public MarkTransferSetAndDatabaseAsUpToDateCmd getMarkTransferSetAndDatabaseAsUpToDateCmd( ClientSessionContext ctx, String destinationDatabaseId, String transferSetName )
        throws ServerCommunicationException,BusinessLogicException;


    /** Returns the operating system information of the server where the Change repository database is located.
     *
     * @return the operating system information of the server where the Change repository database is located
     */
    public DcmDatabaseInformation.DcmOperatingSystem getServerOperatingSystem( ClientSessionContext ctx )
        throws ServerCommunicationException,BusinessLogicException;


    /** Returns whether the current user can perform the 'Generate' command or not. Since using the 'Generate' command makes it
     * necessary to lock the local database (generating sets the cm_last_transfer_set attribute of the local database, which
     * requires a transaction), the method is also checking if the user can perform a database lock.
     *
     * @return <code>true</code> if the user is allowed to perform the 'Generate' command
     */
    public boolean canDcmGenerate( ClientSessionContext ctx )
        throws ServerCommunicationException,BusinessLogicException;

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
} // end interface DcmUtils
