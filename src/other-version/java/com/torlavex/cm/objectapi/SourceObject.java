package com.torlavex.cm.objectapi;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.objectapi.helper.Attribute;
import com.torlavex.cm.objectapi.security.ReadSecureObject;

import java.util.Collection;
import java.util.Map;

/**
 * A source object represents one versioned file.
 */
@Version("%full_filespec: SourceObject.java,12:java:J#2 %")
public interface SourceObject extends VersionedObject, ReadSecureObject
{
    /**
     * If the source can be read from the client
     * @param clientSessionContext client session
     * @return true if the source can be read from the client.
     */
    public boolean canReadSource(ClientSessionContext clientSessionContext)
        throws BusinessLogicException, ServerCommunicationException;
    
    /**
     * Returns if the source can be read from client
     * @param clientSessionContext
     * @param attrMap
     * @return true if the source can be read from the client.
     * @throws BusinessLogicException
     * @throws ServerCommunicationException
     */
    public boolean canReadSource(ClientSessionContext clientSessionContext,
                                 Map<String,Attribute> attrMap)
        throws BusinessLogicException, ServerCommunicationException;
    
    /**
     * Returns the path of a temporary copy of this object's source.
     * 
     * @param clientSession
     * @return temp source directory
     */
    public String getTempSourcePath(ClientSessionContext clientSession)
        throws BusinessLogicException, ServerCommunicationException;
    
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
     * Returns an absolute path of a location for putting temporary client source. 
     * 				 
     * @param clientSession client session
     * @param proj the project of this object
     * @return a path to the temp location of this object
     */
    public String getTempSourcePath(ClientSessionContext clientSession,Project proj) 
        throws BusinessLogicException, ServerCommunicationException;
    
    /**
     * Uploads the contents of the given file to the server as the
     * source of this object.
     * 
     * @param clientSession client session
     * @param uploadPath temporary path of the contents to upload
     * @throws BusinessLogicException
     */
    void setSourceFromFile(ClientSessionContext clientSession,String uploadPath) 
        throws BusinessLogicException, ServerCommunicationException;
    
    /**
     * Returns a boolean value that determines whether or not this object
     * is a binary object.
     * 
     * @param clientSession the client session.
     * @return boolean value that determines whether or not this object is a binary object.
     * @throws BusinessLogicException
     * @throws ServerCommunicationException 
     */
    public boolean isBinary(ClientSessionContext clientSession)
        throws BusinessLogicException, ServerCommunicationException;
    
    /** 
     * Returns the attribute with the given name.
     */
    @Override
    public Attribute getAttribute(ClientSessionContext clientSession, String attrName) 
        throws BusinessLogicException, ServerCommunicationException;
    
    /** 
     * 
     * @see #getAttribute(ClientSessionContext, String)
     * 
     * @param names
     * @return A list of attributes in a hash map or an empty map if none of them are found. 
     */
    @Override
    public Map<String,Attribute> getAttributes(ClientSessionContext clientSession, Collection<String> names) 
        throws BusinessLogicException, ServerCommunicationException;
    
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
