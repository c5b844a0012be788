package com.torlavex.cm.objectapi;

import java.util.Map;
import com.torlavex.cm.objectapi.helper.Attribute;
import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.objectapi.helper.HistoryNode;

import java.util.Collection;
import java.util.List;

/**
 * Uniquely identified configuration management objects that can be versioned or
 * otherwise have a history.
 * 
 */
@Version(value="%full_filespec: CmObjectWithHistory.java,BJ#4:java:J#1 %")
public interface CmObjectWithHistory<T extends CmObject> extends CmObject {

    /**
     * Get the history of this object
     * @param context
     * @return A List containing the HistoryNodes for the object
     * @throws BusinessLogicException
     * @throws ServerCommunicationException
     */
    List<HistoryNode<T>> getHistory(ClientSessionContext context, Collection<String> attributeNames) 
    	throws BusinessLogicException, ServerCommunicationException;
    
    /**
     * Returns the full history as a flat list
     * @param context
     * @param attributeNames
     * @return A <code>List</code> of T
     * @throws BusinessLogicException
     * @throws ServerCommunicationException
     */
    List<T> getFlatHistory(ClientSessionContext context, Collection<String> attributeNames) throws BusinessLogicException, ServerCommunicationException;    
    
    /**
     * Get the predecessors of this object.
     * @throws ServerCommunicationException, BusinessLogicException
     */
    List<T> getPredecessors(ClientSessionContext context, Collection<String> attributeNames) throws BusinessLogicException, ServerCommunicationException;
    
    /**
     * Get the successors of this object.
     * @param context
     * @param attributeNames
     * @return A <code>List</code> of T representing the successors of this object.
     * @throws ServerCommunicationException, BusinessLogicException
     */
    List<T> getSuccessors(ClientSessionContext context, Collection<String> attributeNames) throws BusinessLogicException, ServerCommunicationException;
    
    /**
     * Get the common predecessor of this object and otherObject.
     * @param context
     * @param otherObject the object for which to find the common predecessor node
     * @param attributeNames
     * @return The predecessor
     * @throws BusinessLogicException 
     * @throws ServerCommunicationException 
     */
    public T getCommonPredecessor(ClientSessionContext context, T otherObject, 
									Collection<String> attributeNames) 
		throws BusinessLogicException, ServerCommunicationException;
    

    /**
     * Adds a history link that makes other a predecessor of this object.
     */
    void addLink(ClientSessionContext context, CmObjectWithHistory<T> other) throws BusinessLogicException, ServerCommunicationException;

    /**
     * Removes the history link between this object and its predecessor other.
     */
    void removeLink(ClientSessionContext context, CmObjectWithHistory<T> other) throws BusinessLogicException, ServerCommunicationException;

    /**
     * Whether addLink(context, other) is allowed.
     */
    boolean canAddLink(ClientSessionContext context, CmObjectWithHistory<T> other) throws BusinessLogicException, ServerCommunicationException;

    /**
     * Whether addLink(context, other) is allowed; attributes are the caller's known attributes of
     * this object.
     */
    boolean canAddLink(ClientSessionContext context, CmObjectWithHistory<T> other, Map<String, Attribute> attributes) throws BusinessLogicException, ServerCommunicationException;

    /**
     * Whether removeLink(context, other) is allowed.
     */
    boolean canRemoveLink(ClientSessionContext context, CmObjectWithHistory<T> other) throws BusinessLogicException, ServerCommunicationException;

    /**
     * Whether removeLink(context, other) is allowed; attributes are the caller's known attributes
     * of this object.
     */
    boolean canRemoveLink(ClientSessionContext context, CmObjectWithHistory<T> other, Map<String, Attribute> attributes) throws BusinessLogicException, ServerCommunicationException;
}
