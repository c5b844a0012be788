package com.torlavex.cm.objectapi.dcm;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.dcm.command.DcmDatabaseDefinitionCreateCmd;
import com.torlavex.cm.objectapi.query.DcmDatabaseDefinitionQuery;

import java.util.Collection;
import java.util.List;

/** Provides utility methods for dcm_database_definition objects.

 @see com.torlavex.cm.objectapi.dcm.DcmDatabaseDefinition
 */
@Version("%full_filespec: DcmDatabaseDefinitionUtils.java,BJ#4:java:UJ#1 %")
public interface DcmDatabaseDefinitionUtils
{
    /** Returns an {@link com.torlavex.cm.objectapi.dcm.command.DcmDatabaseDefinitionCreateCmd} command object.
     *
     * @param databaseId the database identifier of the dcm_database_definition to be created
     * @return an {@link com.torlavex.cm.objectapi.dcm.command.DcmDatabaseDefinitionCreateCmd}
     */
    public DcmDatabaseDefinitionCreateCmd getDcmDatabaseDefinitionCreateCmd( ClientSessionContext ctx, String databaseId );

    /** Returns a list of DCM database definitions defined in the Change repository database.
     *
     * @return a list of DCM database definitions defined in the Change repository database
     */
    public List<DcmDatabaseInformation> queryDcmDatabaseInformation( ClientSessionContext ctx, DcmDatabaseDefinitionQuery query )
        throws BusinessLogicException,ServerCommunicationException;

    /** Gets the DcmDatabaseDefinition object corresponding to the databaseId
     *
     * @param ctx The session context
     * @param databaseId The databaseId of the DcmDatabaseDefinition to be holded.
     * @param projections A list of attribute names to be fetched.
     * @return The corresponding DcmDatabaseDefinition
     * @throws BusinessLogicException
     * @throws ServerCommunicationException
     */
    public DcmDatabaseDefinition getDcmDatabaseDefinition( ClientSessionContext ctx, String databaseId, Collection<String> projections )
        throws BusinessLogicException,ServerCommunicationException;
    
    /** Gets the DCM database information holded by this DcmDatabaseDefinition
     *
     * @param ctx The session context
     * @param databaseId The databaseId of the DcmDatabaseDefinition to get its DcmDatabaseInformation
     * @return The resultant DcmDatabaseInformation
     * @throws BusinessLogicException
     * @throws ServerCommunicationException
     */
    public DcmDatabaseInformation getDcmDatabaseInformation( ClientSessionContext ctx, String databaseId )
    	throws BusinessLogicException,ServerCommunicationException;
} // end interface DcmDatabaseDefinitionUtils
