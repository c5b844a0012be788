package com.torlavex.cm.objectapi;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.objectapi.helper.Attribute;
import com.torlavex.cm.objectapi.security.ReadSecureObject;

import java.util.Collection;
import java.util.Map;

/**
 * Basic interface for all versioned objects in CM/Synergy that may have source and support the
 * use of attributes.
 * <p>
 * Note that Task does not implement this interface, although it does implement CmObject.
 *
 */
@Version("%full_filespec: SourceObject.java,BJ#7:java:J#2 %")
public interface SourceObject extends VersionedObject, ReadSecureObject {

	/**
	 * Check if this object has source access.  If so source accessors are assumed to work. 
	 * @param context The associated client session context in which this method should be executed.
	 * @return true If this object can read source.
	 * @throws BusinessLogicException 
	 */
	boolean canReadSource(ClientSessionContext context) throws BusinessLogicException, ServerCommunicationException;
	
	/**
	 * Check if this object has source access.  If so source accessors are assumed to work. 
	 * @param context The associated client session context in which this method should be executed.
	 * @param prefetchedAttributes Map of prefetched attributes.
	 * @return true If this object can read source.
	 * @throws BusinessLogicException 
	 */
	boolean canReadSource(ClientSessionContext context, Map<String, Attribute> prefetchedAttributes) 
		throws BusinessLogicException, ServerCommunicationException;
	
	/**
	 * Get the object's source to a temporary file.
	 * <p>
	 * This method will copy the specified object to a temporary file and return
	 * a string with the file name.
	 *   
	 * @param context The associated client session context in which this method should be executed.
	 * @return Absolute path of temporary file.
	 * @throws BusinessLogicException May be thrown if this object does not support source access.
	 */	
	String getTempSourcePath(ClientSessionContext context) 
		throws BusinessLogicException, ServerCommunicationException;
	
	/**
	 * Get the object's source to a temporary file.
	 * <p>
	 * This method will copy the specified object to a temporary file and return
	 * a string with the file name.
	 *   
	 * @param context The associated client session context in which this method should be executed.
	 * @param project The project from which you want to acquire the source.
	 * @return Absolute path of temporary file.
	 * @throws BusinessLogicException May be thrown if this object does not support source access.
	 */	
	String getTempSourcePath(ClientSessionContext context, Project project) 
		throws BusinessLogicException, ServerCommunicationException;	
		
	/**
	 * Set source for the controlled object from the specified file.
	 * 
	 * @param context The associated client session context in which this method should be executed.
	 * @param fileName The full path name of the file you want to use as the source.
	 * @throws ServerCommunicationException
	 */
    void setSourceFromFile(ClientSessionContext context, String fileName) 
		throws BusinessLogicException, ServerCommunicationException;
    
    /**
	 * Whether or not the source object is defined to be a binary.
	 * @param context The associated client session context in which this method should be executed.
	 * @throws ServerCommunicationException
	 */
	boolean isBinary(ClientSessionContext context) 
		throws BusinessLogicException, ServerCommunicationException;
		
	/**
	 * Retrieve the specified attribute value.
	 * @param context The associated client session context in which this method should be executed.
	 * @param attributeName Name of attribute to retrieve.
	 * @return Attribute value object.
	 * @throws ServerCommunicationException
	 * @throws BusinessLogicException
	 */
	@Override
	Attribute getAttribute(ClientSessionContext context, String attributeName) 
		throws BusinessLogicException, ServerCommunicationException ;
	
    /**
	 * Retrieve the collection of specified attribute values.
	 * @param context The associated client session context in which this method should be executed.
	 * @param attrnames Collection of names identifying the attributes to retrieve.
	 * @return Collection of attribute objects.
	 * @throws ServerCommunicationException
	 * @throws BusinessLogicException
	 */
	@Override
	Map<String,Attribute> getAttributes(ClientSessionContext context, Collection<String> attrnames) 
		throws ServerCommunicationException, BusinessLogicException ;

    /**
     * Retrieves an object from the database and returns its temporary path.
     * 
     * @param cxt
     * @param p
     * @return the temporary path
     * @throws BusinessLogicException
     * @throws ServerCommunicationException
     */
    public String getTempSourcePathFromDatabase(ClientSessionContext cxt,Project p)
    	throws BusinessLogicException,ServerCommunicationException;

    
    /**
     * Returns the mime type of this object.
     * 
     * @param clientSession
     * @return the mime type or null if the object has no mime type
     */
    public String getMimeType(ClientSessionContext clientSession)
            throws BusinessLogicException, ServerCommunicationException;

    
    /**
     * Returns the file encoding to be used for this object on the client.
     * 
     * @return The file encoding or null if unknown.
     */
    public String getClientFileEncoding(ClientSessionContext clientSession) 
            throws BusinessLogicException, ServerCommunicationException;

    
    /**
     * Compares this object with the given object in the parameter and returns a String 
     * representation of the difference. The String may be empty if there is no difference.
     * 
     * @param clientSession
     * @param anotherObject
     * @return difference or empty string if no difference.
     * @throws BusinessLogicException
     * @throws ServerCommunicationException
     */
    public String compare(ClientSessionContext clientSession, SourceObject anotherObject) throws BusinessLogicException, ServerCommunicationException;
}
