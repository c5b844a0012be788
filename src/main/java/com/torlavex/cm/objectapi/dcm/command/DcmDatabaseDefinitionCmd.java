package com.torlavex.cm.objectapi.dcm.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.objectapi.command.CmObjectCmd;
import com.torlavex.cm.objectapi.dcm.DcmDatabaseInformation;

import java.util.Collection;

/**
 * Base interface for creating and modifying a DCM database definition object.
 */
@Version("%full_filespec: DcmDatabaseDefinitionCmd.java,1:java:BJ#1 %")
public interface DcmDatabaseDefinitionCmd extends CmObjectCmd {
	/**
	 * Sets the database description.
	 * 
	 * @param description description
	 * @return this command
	 */
	DcmDatabaseDefinitionCmd setDescription(String description);
	
	/**
	 * Sets the database location.
	 * 
	 * @param location location
	 * @return this command
	 */
	DcmDatabaseDefinitionCmd setLocation(String location);

	/**
	 * Sets the database administrator information.
	 * 
	 * @param adminInfo administrator information
	 * @return this command
	 */
	DcmDatabaseDefinitionCmd setAdminInfo(String adminInfo);

	/**
	 * Sets the host name for the database.
	 * 
	 * @param host host name for the database
	 * @return this command
	 */
	DcmDatabaseDefinitionCmd setHost(String host);

	/**
	 * Sets the operating system of the host.
	 * 
	 * @param operatingSystem operating system of the host
	 * @return this command
	 */
	DcmDatabaseDefinitionCmd setOperatingSystem(DcmDatabaseInformation.DcmOperatingSystem operatingSystem);

	/**
	 * Sets the path where the database resides.
	 * 
	 * @param path the path where the database resides
	 * @return this command
	 */
	DcmDatabaseDefinitionCmd setPath(String path);

	/**
	 * Sets the transfer path for this database.
	 * 
	 * @param transferPath transfer path
	 * @return this command
	 */
	DcmDatabaseDefinitionCmd setTransferPath(String transferPath);

	/**
	 * Sets the <code>CCM_HOME</code> for this database.
	 * 
	 * @param ccmHome <code>CCM_HOME</code>
	 * @return this command
	 */
	DcmDatabaseDefinitionCmd setCcmHome(String ccmHome);

	/**
	 * Sets the transfer mode.
	 * 
	 * @param transferMode transfer mode
	 * @return this command
	 */
	DcmDatabaseDefinitionCmd setTransferMode(DcmDatabaseInformation.TransferMode transferMode);

	/**
	 * Sets whether the transfer should use compression.
	 * 
	 * @param compressed whether the transfer should use compression
	 * @return this command
	 */
	DcmDatabaseDefinitionCmd setCompressed(boolean compressed);

	/**
	 * Sets whether the database is considered to be hidden.
	 * 
	 * @param hidden whether the database is considered to be hidden
	 * @return this command
	 */
	DcmDatabaseDefinitionCmd setHidden(boolean hidden);

	/**
	 * Sets whether the generation procedure is allowed for this database.
	 * 
	 * @param generateAllowed whether the generation procedure is allowed for this
	 *            database
	 * @return this command
	 */
	DcmDatabaseDefinitionCmd setGenerateAllowed(boolean generateAllowed);

	/**
	 * Sets whether the handover procedure is allowed for this database.
	 * 
	 * @param handoverAllowed whether the handover procedure is allowed for this
	 *            database
	 * @return this command
	 */
	DcmDatabaseDefinitionCmd setHandoverAllowed(boolean handoverAllowed);

	/**
	 * Sets whether receiving is automatic for this database.
	 * 
	 * @param automaticReceive whether receiving is automatic for this database
	 * @return this command
	 */
	DcmDatabaseDefinitionCmd setAutomaticReceive(boolean automaticReceive);

	/**
	 * Sets whether receiving is allowed asynchronously for this database.
	 * 
	 * @param asynchronousReceive whether receiving is allowed asynchronously for
	 *            this database
	 * @return this command
	 */
	DcmDatabaseDefinitionCmd setAsynchronousReceive(boolean asynchronousReceive);

	/**
	 * Sets internal attribute names to be queried.
	 * 
	 * @param attributeNames internal attribute names to be queried
	 * @return this command
	 */
	DcmDatabaseDefinitionCmd setAttributeNames(Collection<String> attributeNames);
}
