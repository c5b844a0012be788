/*
 * Command that writes attribute values to one or more server-side objects in one remote call.
 * execute delegates to the inherited executeTemplate. executeImpl, given progress and message
 * listeners and a session id, wraps the work in an inner ServerCall and passes it to the
 * ServerSideExecutor. ServerCall.call flattens the attributes into parallel name, value and type
 * arrays and calls the collection function along with the progress and message settings.
 * setFailIfAttributeAlreadyExists must be called before execute for its flags to be sent.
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
import com.torlavex.cm.jrfc.types.Acc_Boolean;
import com.torlavex.cm.jrfc.types.Acc_Integer;
import com.torlavex.cm.jrfc.types.Acc_StringArray;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.ControlledObject;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.command.ControlledObjectSetAttributesCmd;
import com.torlavex.cm.objectapi.exception.CollectionOperationException;
import com.torlavex.cm.objectapi.helper.Attribute;
import com.torlavex.cm.objectapi.helper.AttributeUtils;

import java.rmi.RemoteException;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

@Version("%full_filespec: ControlledObjectSetAttributesCmdImpl.java,5:java:BJ#1 %")
public class ControlledObjectSetAttributesCmdImpl
extends StoppableProgressingMessagingCmd 
implements ControlledObjectSetAttributesCmd 
{
    public static final long serialVersionUID = 1L; // Must always be explicitly set! See "Serializable" 

    private ClientSessionContext context;

    @com.torlavex.cm.annotations.SuppressWarnings
    private final ServerSideExecutor serverSide;
    /**
     * Both constructors overwrite these empty defaults.
     */
    private Collection<? extends ControlledObject> controlledObjects = Collections.emptyList();
    private Collection<? extends Attribute> attributes = Collections.emptyList();
    /**
     * setFail holds the requested fail-if-exists value, and isSetFail becomes true once
     * setFailIfAttributeAlreadyExists has been called. An explicit false therefore goes out
     * differently from the untouched default.
     */
    private boolean setFail = false;
    private boolean isSetFail = false;
       
    /**
     * The single-object form wraps the object in an immutable one-element list, and execute passes
     * that list along when it handles a collection failure.
     */
    public ControlledObjectSetAttributesCmdImpl(
            final ClientSessionContext context,
            final ControlledObject controlledObject,
            final Collection<? extends Attribute> attributes,
            final ServerSideExecutor serverSide,
            final RemoteSessionLocator remoteSessionLocator) 
    {
        super(remoteSessionLocator);
        this.context = context;
        this.serverSide = serverSide;
        this.controlledObjects = Collections.singletonList(controlledObject);
        this.attributes = attributes;
    }
    
    /**
     * The collection form keeps the caller's collection reference, so changes made to it before
     * the call runs are seen by ServerCall.
     */
    public ControlledObjectSetAttributesCmdImpl(
            final ClientSessionContext context,
            final Collection<? extends ControlledObject> controlledObjects,
            final Collection<? extends Attribute> attributes,
            final ServerSideExecutor serverSide,
            final RemoteSessionLocator remoteSessionLocator) 
    {
        super(remoteSessionLocator);
        this.context = context;
        this.serverSide = serverSide;
        this.controlledObjects = controlledObjects;
        this.attributes = attributes;
    }

    /**
     * As an inner class, call reads the objects, attributes, context and both flags from the
     * enclosing command's fields; only the listeners and the session id are stored here.
     */
    private class ServerCall extends ServerOnlyCallable.WithProgressAndMessages {
        
        public static final long serialVersionUID = 1L;
        
        private final SessionLocator.SessionId sessionId;
        
        public ServerCall(
                ClientSessionContext context,
                Collection<? extends ControlledObject> controlledObjects,
                Collection<? extends Attribute> attributes,
                RemoteProgressListener progressListener,
                RemoteMessageListener messageListener,
                SessionLocator.SessionId sessionId)
        {
            super(progressListener, messageListener);
            this.sessionId = sessionId;
        }
        
        /**
         * The three arguments fill the last three slots of the argument array.
         */
        @Override
        public Object call(
                String withProgress,
                Integer progressReportingIntervalInMiliseconds,
                Integer messageReportingIntervalInMiliseconds
                ) throws BusinessLogicException, ServerCommunicationException 
        {
            // get default attributes
            final List newAttribNames =
                    AccentCaller.getNormalizedAttributesWithType(null);

            // setup arrays
            String[] attributeNames = new String[attributes.size()];
            String[] values = new String[attributes.size()];
            String[] types = new String[attributes.size()];
            // Each pass fills all three arrays at the same index, so position i in names, values
            // and types always describes one attribute.
            int i = 0;
            for(Attribute attribute: attributes)
            {
                attributeNames[i] = attribute.getName();
                
                // Binary values become a String decoded with the platform default charset. Time
                // values are milliseconds divided by 1000 with truncation, so 1500 ms is sent as
                // "1". Any other value is converted by AttributeUtils.validateAttributeValue using
                // the attribute's declared type.
                if(attribute instanceof AttributeBinary)
                {
                    byte[] attributeValue = (byte[]) attribute.getValue();
                    values[i] = new String(attributeValue);
                }
                else if (attribute instanceof AttributeTime)
                {
                    // time values are sent as seconds
                    values[i] = String.valueOf(((AttributeTime) attribute).getTimeValue().getTime() / 1000L);
                }
                else
                {
                    values[i] = AttributeUtils.validateAttributeValue(attribute.getValue(), attribute.getType());
                }
                types[i] = attribute.getType();
                i++;
            }

            // build arguments
            final RFC_Argument[] rfcArguments = new RFC_Argument[10];
            
            // Slot 4 carries the normalized default name list obtained with a null request, slots
            // 5 and 6 the fail-if-exists flags, and slots 7 to 9 the progress settings passed into
            // call.
            rfcArguments[0] = JrfcConverter.asCvArray(controlledObjects);
            rfcArguments[1] = new Acc_StringArray(attributeNames);
            rfcArguments[2] = new Acc_StringArray(values);        
            rfcArguments[3] = new Acc_StringArray(types);        
            rfcArguments[4] = JrfcConverter.asAccStringArray(newAttribNames);
            rfcArguments[5] = Acc_Boolean.getBoolean(setFail);
            rfcArguments[6] = Acc_Boolean.getBoolean(isSetFail);
            rfcArguments[7] = JrfcConverter.asAccString(withProgress);
            rfcArguments[8] = new Acc_Integer(progressReportingIntervalInMiliseconds);
            rfcArguments[9] = new Acc_Integer(messageReportingIntervalInMiliseconds);
            
            // call and return
            AccentCaller.returnVoidCollectionOperationCancellable(
                context, "api_obj_collection", "api_set_controlled_objects_attributes", rfcArguments, 
                controlledObjects, sessionId);
            
            // Nothing is returned: the void call either completes or throws, and executeImpl also
            // returns null.
            return null;            
        }
    }

    @Override
    protected Object executeImpl(
            RemoteProgressListener remoteProgressListener,
            RemoteMessageListener remoteMessageListener,
            SessionLocator.SessionId sessionId
            ) throws BusinessLogicException, ServerCommunicationException, RemoteException 
    {
        // Runs ServerCall through the executor given at construction, with the listeners and
        // session id that executeImpl received.
        serverSide.runOnServer(
            new ServerCall(
                context,
                controlledObjects,
                attributes,
                remoteProgressListener,
                remoteMessageListener,
                sessionId
                )
            );

        return null;
    }

    @Override
    public void execute() throws BusinessLogicException, ServerCommunicationException {
        // A CollectionOperationException goes to throwSpecificExceptionIfSingleTon along with the
        // object collection. Whatever that helper throws propagates, and if it returns normally,
        // execute returns too.
        try{
            executeTemplate();
        }
        catch(CollectionOperationException cOE)
        {
            CollectionOperationCommandUtils.throwSpecificExceptionIfSingleTon(cOE, controlledObjects);
        }
    }

    /**
     * Records the choice and marks it as explicitly set, then returns this so the call can be
     * chained before execute.
     */
    @Override
    public ControlledObjectSetAttributesCmd setFailIfAttributeAlreadyExists(boolean setFail) {
        this.setFail = setFail;
        this.isSetFail = true;
        return this;
    }

}
