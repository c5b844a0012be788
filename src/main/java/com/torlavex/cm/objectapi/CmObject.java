package com.torlavex.cm.objectapi;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.objectapi.helper.Attribute;

import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * Represents configuration management objects in
 * general, CM objects can be interpreted differently according to 
 * context. For example, if a newly checked out EF is viewed in the 
 * workarea, it might have a state of 'working', whereas checked in it 
 * will have a state of 'development.'
 * 
 */
@Version(value="%full_filespec: CmObject.java,BJ#12:java:UJ#1 %")
public interface CmObject extends ControlledObject {
    
    /**
     * returns the object's state at the time of invocation
     * @param context
     * @return the object's state at the time of invocation
     * @throws BusinessLogicException
     * @throws ServerCommunicationException
     */
    String getState(ClientSessionContext context)
        throws BusinessLogicException, ServerCommunicationException;

    /**
     * Return the required attributes for this object.
     * 
     * @param context
     * @return a list of the required attribute names for this object.
     * @throws BusinessLogicException
     * @throws ServerCommunicationException
     */
    List<String> getRequiredAttributes(ClientSessionContext context)
		throws BusinessLogicException, ServerCommunicationException;

    /**
     * Determine if the CM Object is missing required attribute values or not
     * 
     * @param context
     * @return <code>true</code> if this object is missing required attribute
     *         values otherwise <code>false</code>
     * @throws BusinessLogicException
     * @throws ServerCommunicationException
     */
    boolean hasMissingRequiredAttributes(ClientSessionContext context)
		throws BusinessLogicException, ServerCommunicationException;

    /**
     * Determine which CM object name to version, until you are back in config 
     * space this object will return the name attribute of the "connected 
     * version" of the object. Connected version is defined as the view from 
     * the starting node of the program. If only a CM object is passed as the 
     * starting point, connected version = latest submitted until set by the 
     * above method.
     * 
     * @param context
     * @return the versioning name of this object
     * @throws ServerCommunicationException
     */
    String getName(ClientSessionContext context) 
		throws BusinessLogicException, ServerCommunicationException;

    /**
     * Retrieves the attribute 'display_name' from this object.
     * 
     * @param context
     * @return a more user-friendly name describing this object, if one exists.
     * @throws ServerCommunicationException
     */
    String getDisplayName(ClientSessionContext context) 
		throws BusinessLogicException, ServerCommunicationException;

    /**
     * Delete this object
     * 
     * @param context
     * @throws BusinessLogicException
     * @throws ServerCommunicationException
     */
    void delete(ClientSessionContext context) 
		throws BusinessLogicException, ServerCommunicationException;

    /**
     * Return whether or not this object is modifiable from the client
     * 
     * @param context
     * @return <code>true</code> if this object is modifiable otherwise
     *         <code>false</code>
     * @throws BusinessLogicException
     * @throws ServerCommunicationException
     */
    boolean isModifiable(ClientSessionContext context)
    		throws BusinessLogicException, ServerCommunicationException;

    /**
     * Return whether or not this ControlledObject is modifiable from the client
     * 
     * NOTE: The provided attributes are expected to be the computed
     * attributes
     * 
     * @see #computeAttributes(ClientSessionContext) 
     * @see #computeAndGetAttributes(ClientSessionContext, Collection)
     * 
     * 
     * @param context
     * @param attributes - a map of the object's {@link Attribute}s
     * @return
     * @throws BusinessLogicException
     * @throws ServerCommunicationException
     */
    boolean isModifiable(ClientSessionContext context, Map<String, Attribute> attributes) 
    	throws BusinessLogicException, ServerCommunicationException;
    
    /**
     * Return whether or not the named attribute of this object is modifiable
     * 
     * @param context
     * @param attributeName - the name of an <code>Attribute</code>
     * @return
     * @throws BusinessLogicException
     * @throws ServerCommunicationException
     */
    boolean isAttributeModifiable(ClientSessionContext context, String attributeName) 
		throws BusinessLogicException, ServerCommunicationException;
    
    /**
     * Return whether or not the named attribute of this object is modifiable,
     * using the provided attributes
     * 
     * @param context
     * @param attributeName
     * @return
     * @throws BusinessLogicException
     * @throws ServerCommunicationException
     */
    boolean isAttributeModifiable(ClientSessionContext context, String attributeName, Map<String, Attribute> attributes) 
		throws BusinessLogicException, ServerCommunicationException;
    
    /**
     * Return whether or not this object is static - i.e. it can not be modified
     * 
     * @param context
     * @return <code>true</code> if this object is static, otherwise 
     *         <code>false</code>
     * @throws BusinessLogicException
     * @throws ServerCommunicationException
     */
    boolean isStatic(ClientSessionContext context)
			throws BusinessLogicException, ServerCommunicationException;

    /**
     * Return whether or not this object is static - i.e. it can not be modified
     * 
     * NOTE: The provided attributes are expected to be the computed
     * attributes
     * 
     * @see #computeAttributes(ClientSessionContext) 
     * @see #computeAndGetAttributes(ClientSessionContext, Collection)
     * 
     * @param context
     * @param attributes
     * @return <code>true</code> if this object is static, otherwise 
     *         <code>false</code>
     * @throws BusinessLogicException
     * @throws ServerCommunicationException
     */
    boolean isStatic(ClientSessionContext context, Map<String,Attribute> attributes)
			throws BusinessLogicException, ServerCommunicationException;

    /**
     * Return whether or not this object is private - i.e. created outside of a
     * public context and can't be shared.
     * 
     * private objects:
     * 
     * <li>Belong to a WorkArea</li>
     * <li>Are InvocationModels</li>
     * <li>Are Find Convenience/History</li>
     * <li>Have public visibility set to false</li>
     * <li>Are PendingTasks</li>
     * <li>Belong to a private project that does not contain any public pieces.
     * (this includes WorkAreaFolders and WorkAreaFiles)</li>
     * 
     * @param context
     * @return <code>true</code> if this object is private, otherwise 
     *         <code>false</code>
     * @throws BusinessLogicException
     * @throws ServerCommunicationException
     */
    boolean isPrivate(ClientSessionContext context)
    	throws BusinessLogicException, ServerCommunicationException;
    
    /**
     * Return whether or not this object is private - i.e. created outside of a
     * public context and can't be shared.
     * 
     * 
     * private objects:
     * 
     * <li>Belong to a WorkArea</li>
     * <li>Are InvocationModels</li>
     * <li>Are Find Convenience/History</li>
     * <li>Have public visibility set to false</li>
     * <li>Are PendingTasks</li>
     * <li>Belong to a private project that does not contain any public pieces.
     * (this includes WorkAreaFolders and WorkAreaFiles)</li>
     * 
     * NOTE: The provided attributes are expected to be the computed
     * attributes
     * 
     * @see #computeAttributes(ClientSessionContext) 
     * @see #computeAndGetAttributes(ClientSessionContext, Collection)
     * @param context
     * @param attributes
     * @return <code>true</code> if this object is private, otherwise 
     *         <code>false</code>
     * @throws BusinessLogicException
     * @throws ServerCommunicationException
     */
    boolean isPrivate(ClientSessionContext context, Map<String, Attribute> attributes)
    	throws BusinessLogicException, ServerCommunicationException;
    
    
    
    /**
     * Return whether or not this object is deletable from the client
     * 
     * 
     * @param context
     * @return <code>true</code> if this object is deletable otherwise
     *         <code>false</code>
     * @throws BusinessLogicException
     * @throws ServerCommunicationException
     */
    boolean isDeletable(ClientSessionContext context)
    		throws BusinessLogicException, ServerCommunicationException;
    
    /**
     * Return whether or not this object is deletable from the client
     * 
     * NOTE: The provided attributes are expected to be the computed
     * attributes
     * 
     * @see #computeAttributes(ClientSessionContext) 
     * @see #computeAndGetAttributes(ClientSessionContext, Collection)
     * 
     * @param context
     * @return <code>true</code> if this object is deletable otherwise
     *         <code>false</code>
     * @throws BusinessLogicException
     * @throws ServerCommunicationException
     */
    boolean isDeletable(ClientSessionContext context, Map<String, Attribute> attributes)
    		throws BusinessLogicException, ServerCommunicationException;
    
    
    
    /**
     * Query the object
     * @param context
     * @param query
     * @param attributeNames
     * @return A List containing the CM objects matching the query
     * @throws BusinessLogicException
     * @throws ServerCommunicationException
     */
    List<CmObject> query(ClientSessionContext context, String query, Collection<String> attributeNames) throws BusinessLogicException, ServerCommunicationException;    
}
