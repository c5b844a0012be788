/*
 * Implements each DcmDatabaseDefinition accessor declared here by throwing
 * UnsupportedOperationException with a detail message; anything else comes from CmObjectAdapter,
 * which this class extends. The class adds no fields, and none of these methods reads its context
 * or calls another, so none depends on state from an earlier call. A subclass can override single
 * accessors while the rest keep failing on first use. The checked exceptions they declare never
 * arise from these bodies, though callers must still handle them.
 */
package com.torlavex.cm.objectapi.adapters;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.dcm.DcmDatabaseDefinition;
import com.torlavex.cm.objectapi.dcm.DcmDatabaseInformation;
import com.torlavex.cm.objectapi.dcm.command.DcmDatabaseDefinitionModifyCmd;

@Version( "%full_filespec: DcmDatabaseDefinitionAdapter.java,J#7:java:UJ#1 %" )
public class DcmDatabaseDefinitionAdapter extends CmObjectAdapter
    implements
    DcmDatabaseDefinition {

    /**
     * No server round trip happens, so ServerCommunicationException cannot come from here, even
     * though the signature makes callers catch it.
     */
    @Override
    public String getAdminInfo( ClientSessionContext context ) throws
        ServerCommunicationException,
        BusinessLogicException {
        throw new UnsupportedOperationException( "DcmDatabaseDefinitionAdapter.getAdminInfo not yet implemented" );
    }


    @Override
    public String getCcmHome( ClientSessionContext context ) throws
        ServerCommunicationException,
        BusinessLogicException {
        throw new UnsupportedOperationException( "DcmDatabaseDefinitionAdapter.getCcmHome not yet implemented" );
    }


    /**
     * No aggregate information object is built, and the separate getters below do not derive from
     * one either; each throws on its own.
     */
    @Override
    public DcmDatabaseInformation getDcmDatabaseInformation(
        ClientSessionContext context ) throws
        ServerCommunicationException,
        BusinessLogicException {
        throw new UnsupportedOperationException( "DcmDatabaseDefinitionAdapter.getDcmDatabaseInformation not yet implemented" );
    }


    @Override
    public String getDescription( ClientSessionContext context ) throws
        ServerCommunicationException,
        BusinessLogicException {
        throw new UnsupportedOperationException( "DcmDatabaseDefinitionAdapter.getDescription not yet implemented" );
    }


    /**
     * The host, id and location getters resolve nothing and return no value, not even an empty
     * string.
     */
    @Override
    public String getHost( ClientSessionContext context ) throws
        ServerCommunicationException,
        BusinessLogicException {
        throw new UnsupportedOperationException( "DcmDatabaseDefinitionAdapter.getHost not yet implemented" );
    }


    @Override
    public String getId( ClientSessionContext context ) throws
        ServerCommunicationException,
        BusinessLogicException {
        throw new UnsupportedOperationException( "DcmDatabaseDefinitionAdapter.getId not yet implemented" );
    }


    @Override
    public String getLocation( ClientSessionContext context ) throws
        ServerCommunicationException,
        BusinessLogicException {
        throw new UnsupportedOperationException( "DcmDatabaseDefinitionAdapter.getLocation not yet implemented" );
    }


    /**
     * This is the only method in the class without a throws clause, so callers have no checked
     * exceptions to handle, though the unchecked one still propagates.
     */
    @Override
    public DcmDatabaseDefinitionModifyCmd getDcmDatabaseDefinitionModifyCmd(
        ClientSessionContext context ) {
        throw new UnsupportedOperationException( "DcmDatabaseDefinitionAdapter.getModifyDcmDatabaseDefinitionCmd not yet implemented" );
    }


    /**
     * The result type is nested in DcmDatabaseInformation, but no value of it, whether a default
     * or null, is ever returned.
     */
    @Override
    public DcmDatabaseInformation.DcmOperatingSystem getOperatingSystem( ClientSessionContext context ) throws
        ServerCommunicationException,
        BusinessLogicException {
        throw new UnsupportedOperationException( "DcmDatabaseDefinitionAdapter.getOperatingSystem not yet implemented" );
    }


    @Override
    public String getPath( ClientSessionContext context ) throws
        ServerCommunicationException,
        BusinessLogicException {
        throw new UnsupportedOperationException( "DcmDatabaseDefinitionAdapter.getPath not yet implemented" );
    }


    /**
     * As with the operating system getter, no transfer mode is chosen, so callers cannot rely on a
     * default mode.
     */
    @Override
    public DcmDatabaseInformation.TransferMode getTransferMode( ClientSessionContext context ) throws
        ServerCommunicationException,
        BusinessLogicException {
        throw new UnsupportedOperationException( "DcmDatabaseDefinitionAdapter.getTransferMode not yet implemented" );
    }


    /**
     * The transfer path is independent of getPath above; neither derives from the other, and both
     * throw.
     */
    @Override
    public String getTransferPath( ClientSessionContext context ) throws
        ServerCommunicationException,
        BusinessLogicException {
        throw new UnsupportedOperationException( "DcmDatabaseDefinitionAdapter.getTransferPath not yet implemented" );
    }


    /**
     * The flag getters from here to the end return primitive booleans, so there is no null
     * "unknown" state; each throws instead of defaulting to false.
     */
    @Override
    public boolean isAsynchronousReceive( ClientSessionContext context ) throws
        ServerCommunicationException,
        BusinessLogicException {
        throw new UnsupportedOperationException( "DcmDatabaseDefinitionAdapter.isAsynchronousReceive not yet implemented" );
    }


    @Override
    public boolean isAutomaticReceive( ClientSessionContext context ) throws
        ServerCommunicationException,
        BusinessLogicException {
        throw new UnsupportedOperationException( "DcmDatabaseDefinitionAdapter.isAutomaticReceive not yet implemented" );
    }


    @Override
    public boolean isCompressed( ClientSessionContext context ) throws
        ServerCommunicationException,
        BusinessLogicException {
        throw new UnsupportedOperationException( "DcmDatabaseDefinitionAdapter.isCompressed not yet implemented" );
    }


    /**
     * The generate and handover flags are separate checks, and neither is inferred from the other.
     */
    @Override
    public boolean isGenerateAllowed( ClientSessionContext context ) throws
        ServerCommunicationException,
        BusinessLogicException {
        throw new UnsupportedOperationException( "DcmDatabaseDefinitionAdapter.isGenerateAllowed not yet implemented" );
    }


    @Override
    public boolean isHandoverAllowed( ClientSessionContext context ) throws
        ServerCommunicationException,
        BusinessLogicException {
        throw new UnsupportedOperationException( "DcmDatabaseDefinitionAdapter.isHandoverAllowed not yet implemented" );
    }


    /**
     * Like every flag above, the hidden flag is never read from the context, so no definition is
     * reported as hidden or visible.
     */
    @Override
    public boolean isHidden( ClientSessionContext context ) throws
        ServerCommunicationException,
        BusinessLogicException {
        throw new UnsupportedOperationException( "DcmDatabaseDefinitionAdapter.isHidden not yet implemented" );
    }
}
