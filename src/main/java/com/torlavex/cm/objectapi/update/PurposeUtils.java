package com.torlavex.cm.objectapi.update;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.ServerCommunicationException;

import java.util.Collection;
import java.util.List;

/**
 * Provides utilities for a CM Purpose
 */
@Version("%full_filespec: PurposeUtils.java,9:java:J#1 %")
public interface PurposeUtils 
{
	/**
	 * Boolean value that tells if the user can create a new purpose
	 * @param context
	 * @return true if the user can create a new purpose
	 * @throws ServerCommunicationException
	 * @throws BusinessLogicException
	 */
	public boolean canCreate(ClientSessionContext context) throws ServerCommunicationException, BusinessLogicException;
		
	/**
	 * List of the purposes that are valid for the provided release
	 * 
	 * @param context
	 * @param release
	 * @return the list of the valid purposes
	 * @throws ServerCommunicationException
	 * @throws BusinessLogicException
	 */
	public List<Purpose> getValidPurposes(ClientSessionContext context, String release) throws ServerCommunicationException, BusinessLogicException;
    
    /**
     * Get all of the purposes
     * @param context
     * @return purposes
     * @throws ServerCommunicationException
     * @throws BusinessLogicException
     */
    public Collection<Purpose> getAllPurposes(ClientSessionContext context) throws ServerCommunicationException, BusinessLogicException;
	/**
	 * List of purposes that are mapped to the provided release, regardless of the purpose being personal or not
	 * @param context contains credentials
	 * @param release
	 * @return the list of the purposes
	 * @throws ServerCommunicationException
	 * @throws BusinessLogicException
	 */
	public List<Purpose> getPurposesForRelease(ClientSessionContext context, String release) throws ServerCommunicationException, BusinessLogicException;
	
	/**
	 * List of purposes that are mapped to the provided release and are viewable to the user logged in regardless of status.
	 * @param context contains credentials
	 * @param release
	 * @return the list of the purposes
	 * @throws ServerCommunicationException
	 * @throws BusinessLogicException
	 */
	public List<Purpose> getPurposesForReleaseForUser(ClientSessionContext context, String release) throws ServerCommunicationException, BusinessLogicException;

	/**
	 * List of purposes that are mapped to the provided release and have both 
	 * purpose status and purposemember status set to the provided state.
	 * @param context contains credentials
	 * @param release
	 * @param state used by both pppurposestatus and pppurposememberstatus to filter the purposes to return.
	 * @return the list of the purposes and may be empty if non were found.
	 * @throws ServerCommunicationException
	 * @throws BusinessLogicException
	 */
	public List<Purpose> getPurposesForReleaseForState(ClientSessionContext context, String release, String state) throws ServerCommunicationException, BusinessLogicException;
	
	/**
	 * Returns a Collection of releases for the provided purpose
	 * @param context contains the credentials
	 * @param purpose the name of the purpose.
	 * @return the list of releases or an empty list if there are none.
	 * @throws ServerCommunicationException
	 * @throws BusinessLogicException
	 */
	public Collection<String> getReleasesForPurpose(ClientSessionContext context, String purpose) throws ServerCommunicationException, BusinessLogicException;
	
	/**
	 * Checks if a purpose exists and returns it if it does. If it does not exist then it will return null.
	 * @param context contains the credentials
	 * @param name name of the purpose to check for.
	 * @return null or the Purpose with the given name.
	 * @throws ServerCommunicationException
	 * @throws BusinessLogicException
	 */
	public Purpose getPurposeByName(ClientSessionContext context, String name) throws ServerCommunicationException, BusinessLogicException;

	/**
	 * Creates a new Purpose with the provided name and associates it to the provided release.
	 * @param context contains the credentials
	 * @param name of the new Purpose.
	 * @param release is the name of the release under which the new purpose is mapped.
	 * @param state is the purpose and purpose member state and must be valid for the given release.
	 * @return the newly created purpose.
	 * @throws ServerCommunicationException
	 * @throws BusinessLogicException
	 */
	public Purpose createPurpose(ClientSessionContext context, String name, String release, String state) throws ServerCommunicationException, BusinessLogicException;
	
	/**
	 * Creates a new Purpose with the provided name and associates it to the provided release and 
	 * creates a new GenericProcessRule with the same prefix as the new purpose and with the suffix of "Rule" 
	 * and associates it to the provided release.
	 * @param context contains the credentials
	 * @param name name of the new Purpose.
	 * @param release is the name of the release under which the new purpose is mapped.
	 * @param status is the purpose and purpose member state and must be valid for the given release.
	 * @return the newly created purpose.
	 * @throws ServerCommunicationException
	 * @throws BusinessLogicException
	 */
	public Purpose createPurposeWithGenericProcessRule(ClientSessionContext context, String name, String release, String status) throws ServerCommunicationException, BusinessLogicException;
}
