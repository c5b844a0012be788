package com.torlavex.cm.jrfc.router;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmIOException;
import com.torlavex.cm.errorapi.CcmIllegalAddressException;
import com.torlavex.cm.errorapi.CcmIllegalFormatException;
import com.torlavex.cm.errorapi.CcmInvalidParameterException;
import com.torlavex.cm.jrfc.CcmJRFCException;
import com.torlavex.cm.jrfc.RFC_Address;
import com.torlavex.cm.jrfc.types.Acc_String;
import com.torlavex.cm.jrfc.utils.RfcAttrList;
import com.torlavex.cm.util.Monitorable;

import java.io.File;
import java.util.Collection;
import java.util.Map;

/**
 * The connection of this process to Router: registers this process with its
 * attributes, queries and locates other registered processes, and reads
 * Router bulletins and patch information. {@link CcmRouterImpl} implements it;
 * {@link CcmRouterFactory} hands out the instances.
 */
@Version("%full_filespec: CcmRouter.java,39:java:J#1 %")
public interface CcmRouter extends Monitorable {

    /**
     * Identifies the {@code String} representation of the local {@code RFC_Address} used in
     * communicating with Router.
     */
    Acc_String RFC_ADDRESS_ATTR = CcmRouterAttributeNames.RFC_ADDRESS_ATTR;
    /**
     * The process name attribute.
     */
    Acc_String PROCESS_ATTR = CcmRouterAttributeNames.PROCESS_ATTR;
    /**
     * The process id attribute.
     */
    Acc_String PID_ATTR = CcmRouterAttributeNames.PID_ATTR;
    /**
     * The local host name attribute.
     */
    Acc_String HOST_ATTR = CcmRouterAttributeNames.HOST_ATTR;
    /**
     * The user name attribute.
     */
    Acc_String USER_ATTR = CcmRouterAttributeNames.USER_ATTR;
    /**
     * The database attribute.
     */
    Acc_String DATABASE_ATTR = CcmRouterAttributeNames.DATABASE_ATTR;
    /**
     * Status code used in monitor notification indicating loss of connection
     * to Router.
     */
    int LOST_CONNECTION_TO_ROUTER = 1;
    /**
     * Status code used in monitor notification indicating that Router has
     * come back online.
     */
    int RECONNECTED_TO_ROUTER = 2;

    /**
     * The differences returned by {@link CcmRouter#comparePatches(String, int, int)}.
     */
    interface AccPatchDifferences extends com.torlavex.cm.jrfc.router.AccPatchDifferences {
    }

    /**
     * Returns the router of the current context for the default CCM_HOME.
     * @return the router
     * @throws CcmJRFCException if the local router address cannot be read
     * @see CcmRouterFactory#getCcmRouter()
     */
    static CcmRouter getCcmRouter() throws CcmJRFCException {
        return CcmRouterFactory.getCcmRouter();
    }

    /**
     * Returns the router of the current context.
     * @param ccmHome The folder holding the server properties, or null for the default location.
     * @return the router
     * @throws CcmJRFCException if the local router address cannot be read
     * @see CcmRouterFactory#getCcmRouter(File)
     */
    static CcmRouter getCcmRouter(File ccmHome) throws CcmJRFCException {
        return CcmRouterFactory.getCcmRouter(ccmHome);
    }

    /**
     * @return a read-only view of the attributes this process has registered
     */
    Map<Acc_String, Acc_String> getAttributes();

    /**
     * Adds attributes to the registration of this process.
     * @param attributes the attributes; the process attribute is rejected
     * @return {@code true} if Router accepted them
     * @throws CcmIOException If an I/O error occurs
     * @throws CcmInvalidParameterException if the process attribute is given
     */
    boolean setAttributes(Map<Acc_String, Acc_String> attributes) throws CcmIOException, CcmInvalidParameterException;

    /**
     * Adds one attribute to the registration of this process.
     * @param name the attribute name; the process attribute is rejected
     * @param value the value
     * @return {@code true} if Router accepted it
     * @throws CcmIOException If an I/O error occurs
     * @throws CcmInvalidParameterException if the process attribute is given
     */
    boolean setAttribute(Acc_String name, Acc_String value) throws CcmIOException, CcmInvalidParameterException;

    /**
     * Adds attributes, failing if another process has registered the unique attributes.
     * @param attributes the attributes to add
     * @param uniqueAttributes the attributes no other process may hold
     * @return {@code true} if Router accepted them
     * @throws CcmIOException If an I/O error occurs
     * @throws CcmInvalidParameterException if the process attribute is given after registration
     */
    boolean setUniqueAttributes(Map<Acc_String, Acc_String> attributes, Map<Acc_String, Acc_String> uniqueAttributes) throws CcmIOException, CcmInvalidParameterException;

    /**
     * Deletes attributes of this process.
     * @param attributeNames the names
     * @return {@code true} if the operation was successful
     * @throws CcmIOException If an I/O error occurs
     */
    boolean deleteAttributes(Collection<Acc_String> attributeNames) throws CcmIOException;

    /**
     * Deletes attributes of the process registered under the address.
     * @param attributeNames the names
     * @param address the address of the process
     * @return {@code true} if the operation was successful
     * @throws CcmIOException If an I/O error occurs
     */
    boolean deleteAttributes(Collection<Acc_String> attributeNames, Acc_String address) throws CcmIOException;

    /**
     * @param messageId the category
     * @return the message in the category
     * @throws CcmIOException If an I/O error occurs
     */
    String getMessage(String messageId) throws CcmIOException;

    /**
     * @param query a query on the attributes
     * @return the attributes matching
     * @throws CcmIOException If an I/O error occurs
     * @throws CcmIllegalFormatException If the reply cannot be read
     */
    RfcAttrList query(Acc_String query) throws CcmIOException, CcmIllegalFormatException;

    /**
     * @param query the attributes to match
     * @return the attributes of every matching process, each with its address
     * @throws CcmIOException If an I/O error occurs
     */
    RfcAttrList[] queryAll(Map<Acc_String, Acc_String> query) throws CcmIOException;

    /**
     * @param query the attributes to match
     * @return the addresses of the matching processes
     * @throws CcmIOException If an I/O error occurs
     * @throws CcmIllegalAddressException If Router returns an illegal address
     */
    RFC_Address[] locate(Map<Acc_String, Acc_String> query) throws CcmIOException, CcmIllegalAddressException;

    /**
     * Compares two sets of patches and returns the differences.
     * @param releaseName The name of the local system being patched.
     * @param clientVersion The id held by the local system.
     * @param serverVersion The desired id.
     * @return The differences.
     * @throws CcmIOException If an I/O error occurs
     */
    AccPatchDifferences comparePatches(String releaseName, int clientVersion, int serverVersion) throws CcmIOException;

    /**
     * @param productVersions The names of the patches
     * @return The URL, or {@code null} if Router returned an empty one
     * @throws CcmIOException If an I/O error occurs
     */
    String getUpdateUrl(String[] productVersions) throws CcmIOException;

    /**
     * Sets the process attribute if it has not been set already. Does not check with Router.
     * @param processText the process name
     * @return {@code true} if the attribute had not been set
     */
    boolean setProcessAttribute(Acc_String processText);

    /**
     * @param database the database whose directory checks the trust
     * @param user the user
     * @return true if Router and the directory trust the user
     * @throws CcmIOException If an I/O error occurs
     */
    boolean isClientTrusted(String database, String user) throws CcmIOException;

    /**
     * @return the address of the directory server
     * @throws CcmIOException If an I/O error occurs
     */
    String getRDSAddress() throws CcmIOException;

    /**
     * @return the address of the directory server
     * @throws CcmIOException If an I/O error occurs
     */
    String getTDSAddress() throws CcmIOException;

    /**
     * @param name The type of bulletins to read
     * @return the bulletins
     * @throws CcmIOException If an I/O error occurs
     */
    String readBulletin(String name) throws CcmIOException;

    /**
     * @param bulletinType The type of bulletins to read
     * @return the bulletins
     * @throws CcmIOException If an I/O error occurs
     */
    String read_bulletin(String bulletinType) throws CcmIOException;

    /**
     * @return the local RFC address used with Router
     */
    String getLocalAddressAsString();

    /**
     * @return the default port of the server
     * @throws CcmIOException If an I/O error occurs
     */
    int getDefaultServerPort() throws CcmIOException;

    /**
     * @return the address of Router
     */
    RFC_Address getRouterAddr();
}
