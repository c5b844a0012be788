package com.torlavex.cm.objectapi.dcm;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.CmObject;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.dcm.command.DcmDatabaseDefinitionModifyCmd;

/**
 * Provides information about a database that can be either a local or remote database. All attributes and directory
 * entries can be queried. Only a local database can have directory entries added, updated or removed. Attributes for a local
 * database can be updated but 'cm_key' is not updatable.
 *
 * @see com.torlavex.cm.objectapi.dcm.DcmUtils
 * @see com.torlavex.cm.objectapi.query.DcmDatabaseDefinitionQuery
 */
@Version("%full_filespec: DcmDatabaseDefinition.java,13:java:J#1 %")
public interface DcmDatabaseDefinition extends CmObject {
    /**
     * Returns a DcmDatabaseInformation object with information about the DCM database.
     *
     * @return a DcmDatabaseInformation object with information about the DCM database
     */
    public DcmDatabaseInformation getDcmDatabaseInformation(ClientSessionContext ctx) throws ServerCommunicationException,
            BusinessLogicException;

    /**
     * Returns the database identifier that identifies the database.
     *
     * @return the database identifier that identifies the database
     */
    public String getId(ClientSessionContext ctx) throws ServerCommunicationException, BusinessLogicException;

    /**
     * Returns a text describing this database.
     *
     * @return a text describing this database
     */
    public String getDescription(ClientSessionContext ctx) throws ServerCommunicationException, BusinessLogicException;

    /**
     * Returns information about where the database is located.
     *
     * @return information about where the database is located
     */
    public String getLocation(ClientSessionContext ctx) throws ServerCommunicationException, BusinessLogicException;

    /**
     * Returns information about who to contact regarding administration of this database.
     *
     * @return information about who to contact regarding administration of this database
     */
    public String getAdminInfo(ClientSessionContext ctx) throws ServerCommunicationException, BusinessLogicException;

    /**
     * Returns the host name or IP address of the server where this database is located.
     *
     * @return the host name or IP address of the server where this database is located
     */
    public String getHost(ClientSessionContext ctx) throws ServerCommunicationException, BusinessLogicException;

    /**
     * Returns the operating system of the server where this database is located.
     *
     * @return the operating system of the server where this database is located
     */
    public DcmDatabaseInformation.DcmOperatingSystem getOperatingSystem(ClientSessionContext ctx) throws ServerCommunicationException,
            BusinessLogicException;

    /**
     * Returns the pathname of the database on the server the database belongs to.
     *
     * @return the pathname of the database on the server the database belongs to
     */
    public String getPath(ClientSessionContext ctx) throws ServerCommunicationException, BusinessLogicException;

    /**
     * Returns the pathname of the directory where DCM packages that will be received into the database are expected to be
     * located.
     * <p>
     * The name of this attribute is 'cm_transfer_path'.
     * </p>
     *
     * @return the pathname of the directory where DCM packages that will be received into the database are expected to be
     *         located
     */
    public String getTransferPath(ClientSessionContext ctx) throws ServerCommunicationException, BusinessLogicException;

    /**
     * Returns the path to the CCM Home directory for this database.
     *
     * @return the path to the CCM Home directory for this database
     */
    public String getCcmHome(ClientSessionContext ctx) throws ServerCommunicationException, BusinessLogicException;

    /**
     * Returns how the database should be transferred.
     * <p>
     * The name of this attribute is 'cm_transfer_mode'.
     * </p>
     *
     * @return how the database should be transferred
     */
    public DcmDatabaseInformation.TransferMode getTransferMode(ClientSessionContext ctx) throws ServerCommunicationException, BusinessLogicException;

    /**
     * Returns <code>true</code> if the DCM package sent to this database should be compressed.
     * <p>
     * The name of this attribute is 'cm_compressed'.
     * </p>
     *
     * @return <code>true</code> if the DCM package sent to this database should be compressed
     */
    public boolean isCompressed(ClientSessionContext ctx) throws ServerCommunicationException, BusinessLogicException;

    /**
     * Returns <code>true</code> if the database is hidden, i.e. does not show up in various places.
     *
     * @return <code>true</code> if the database is hidden, i.e. does not show up in various places
     */
    public boolean isHidden(ClientSessionContext ctx) throws ServerCommunicationException, BusinessLogicException;

    /**
     * Returns <code>true</code> if control handover is allowed on this database.
     *
     * @return <code>true</code> if control handover is allowed on this database
     */
    public boolean isHandoverAllowed(ClientSessionContext ctx) throws ServerCommunicationException, BusinessLogicException;

    /**
     * Returns <code>true</code> if generating to this database is allowed.
     *
     * @return <code>true</code> if generating to this database is allowed
     */
    public boolean isGenerateAllowed(ClientSessionContext ctx) throws ServerCommunicationException, BusinessLogicException;

    /**
     * Returns <code>true</code> if automatic receive setting is turned on for this database.
     * <p>
     * The name of this attribute is 'cm_automatic_receive'.
     * </p>
     *
     * @return <code>true</code> if automatic receive setting is turned on for this database
     */
    public boolean isAutomaticReceive(ClientSessionContext ctx) throws ServerCommunicationException, BusinessLogicException;

    /**
     * Returns <code>true</code> if receive is enabled on this database.
     * <p>
     * The name of this attribute is 'cm_asynchronous_receive'.
     * </p>
     *
     * @return <code>true</code> if receive is enabled on this database
     */
    public boolean isAsynchronousReceive(ClientSessionContext ctx) throws ServerCommunicationException, BusinessLogicException;

    /**
     * Returns a {@link com.torlavex.cm.objectapi.dcm.command.DcmDatabaseDefinitionModifyCmd} object which can be used to modify
     * this DCM database definition.
     *
     * @return a {@link com.torlavex.cm.objectapi.dcm.command.DcmDatabaseDefinitionModifyCmd} object
     */
    public DcmDatabaseDefinitionModifyCmd getDcmDatabaseDefinitionModifyCmd(ClientSessionContext ctx);
} // end interface DcmDatabaseDefinition
