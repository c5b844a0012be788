/*
 * Deletes named attributes from one or more controlled objects through the server function
 * api_delete_controlled_objects_attributes. One constructor wraps a single object in a one-element
 * list, and the other takes a whole collection, so the rest of the command always works on a
 * collection. ServerCall is an inner class that reads context, controlledObjects and
 * attributeNames from this command when call runs. executeImpl hands it to the injected
 * ServerSideExecutor. execute() runs the inherited template and routes a
 * CollectionOperationException, with the objects, to CollectionOperationCommandUtils.
 */
package com.torlavex.cm.internal.objectapi;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.internal.objectapi.command.StoppableProgressingMessagingCmd;
import com.torlavex.cm.internal.objectapi.helper.CollectionOperationCommandUtils;
import com.torlavex.cm.internal.objectapi.longcall.RemoteSessionLocator;
import com.torlavex.cm.internal.objectapi.longcall.SessionLocator;
import com.torlavex.cm.internal.objectapi.util.RemoteMessageListener;
import com.torlavex.cm.internal.objectapi.util.RemoteProgressListener;
import com.torlavex.cm.jrfc.RFC_Argument;
import com.torlavex.cm.jrfc.types.Acc_Integer;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.ControlledObject;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.command.ControlledObjectDeleteAttributesCmd;
import com.torlavex.cm.objectapi.exception.CollectionOperationException;

import java.rmi.RemoteException;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

@Version("%full_filespec: ControlledObjectDeleteAttributesCmdImpl.java,2:java:BJ#1 %")
public class ControlledObjectDeleteAttributesCmdImpl extends StoppableProgressingMessagingCmd implements
        ControlledObjectDeleteAttributesCmd
{
    public final static long serialVersionUID = 1L;

    private ClientSessionContext context;

    @com.torlavex.cm.annotations.SuppressWarnings
    final private ServerSideExecutor serverSide;

    /**
     * Default empty list; both constructors always replace it.
     */
    private Collection<? extends ControlledObject> controlledObjects = Collections.emptyList();

    /**
     * Default empty list; both constructors replace it with the caller's names.
     */
    private Collection<String> attributeNames = Collections.emptyList();

    /**
     *Delete controlledObject's attributes cmd constructor
     * 
     * @param aContext
     * @param aControlledObject - the controlledObject whose attributes can be deleted
     * @param aAttributeNames   - the attributes(names) that have to be deleted     
     * @param aServerSide
     * @param aSessionLocator
     */
    public ControlledObjectDeleteAttributesCmdImpl(ClientSessionContext aContext, 
    												ControlledObject aControlledObject,
    												Collection<String> aAttributeNames,
    												ServerSideExecutor aServerSide,
    												RemoteSessionLocator aSessionLocator)
    {
        super(aSessionLocator);
        this.context = aContext;
        serverSide = aServerSide;
        
        // Collections.singletonList gives an immutable one-element list, so a single object
        // follows the same collection path as the other constructor. The error helper also sees
        // exactly one element.
        this.controlledObjects = Collections.singletonList(aControlledObject);
        this.attributeNames = aAttributeNames;
    }

    /**
     * Delete CollectionOfControlledObject's attributes constructor  
     * 
     * @param aContext
     * @param aControlledObjects
     * @param aAttributeNames
     * @param aServerSide
     * @param aSessionLocator
     */
    public ControlledObjectDeleteAttributesCmdImpl(ClientSessionContext aContext, 
    												Collection<? extends ControlledObject> aControlledObjects,
    												Collection<String> aAttributeNames,
    												ServerSideExecutor aServerSide,
    												RemoteSessionLocator aSessionLocator)
    {
        super(aSessionLocator);
        this.context = aContext;
        serverSide = aServerSide;
        
        // Only the reference is stored, so changes the caller makes to the collection before
        // execute are what the server receives.
        this.controlledObjects = aControlledObjects;
        this.attributeNames = aAttributeNames;
    }

    
    private class ServerCall extends ServerOnlyCallable.WithProgressAndMessages
    {
        public static final long serialVersionUID = 1L;

        private final SessionLocator.SessionId sessionId;

        public ServerCall(ClientSessionContext aContext, 
        				  Collection<? extends ControlledObject> aControlledObjects,
        				  Collection<String> aAttributeNames,        		
        				  RemoteProgressListener aProgressListener, RemoteMessageListener aMessageListener,
                          SessionLocator.SessionId aSessionId)
        {
            super(aProgressListener, aMessageListener);           
            sessionId = aSessionId;
        }

        /**
         * Unlike the copy command there is no source object: the arguments start with the target
         * handles, followed by attribute names, return attributes, token and offsets.
         */
        public Object call(String aProgressAndMessageToken, Integer aStartOffset, Integer anEndOffset)
                throws BusinessLogicException, ServerCommunicationException
        {
            // Built from null, so no caller-chosen return attributes are requested.
            List normalizedAttributesWithType = AccentCaller.getNormalizedAttributesWithType(null);
            RFC_Argument[] args = new RFC_Argument[] {

                JrfcConverter.asCvArray(controlledObjects),
                JrfcConverter.asAccStringArray(attributeNames),
                JrfcConverter.asAccStringArray(normalizedAttributesWithType),
                JrfcConverter.asAccString(aProgressAndMessageToken),
                new Acc_Integer(aStartOffset),
                new Acc_Integer(anEndOffset)
            };

            // A void, cancellable collection call; the objects are passed alongside the arguments
            // and sessionId links it to the running session.
            AccentCaller.returnVoidCollectionOperationCancellable(context, "api_obj_collection",
            	"api_delete_controlled_objects_attributes", args, controlledObjects, sessionId);
            
            return null;
        }
    }

    @Override
    protected Object executeImpl(RemoteProgressListener aProgressListener, RemoteMessageListener aMessageListener,
                                 SessionLocator.SessionId aSessionId) throws BusinessLogicException,
            ServerCommunicationException, RemoteException
    {
        // runOnServer expects no value, so executeImpl returns null to the template.
        serverSide.runOnServer(new ServerCall(context, controlledObjects, attributeNames, aProgressListener,
            aMessageListener, aSessionId));
        return null;
    }

    @com.torlavex.cm.annotations.SuppressWarnings("unchecked")
    public void execute() throws BusinessLogicException, ServerCommunicationException
    {
        try
        {
            executeTemplate();
        }
        catch (CollectionOperationException e)
        {
            // The exception is not rethrown here; the outcome for the caller depends on
            // throwSpecificExceptionIfSingleTon given the object collection, which has one element
            // when the single-object constructor was used.
            CollectionOperationCommandUtils.throwSpecificExceptionIfSingleTon(e, controlledObjects);
        }
    }

}
