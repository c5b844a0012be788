/*
 * Copies named attributes from one controlled object onto a collection of target objects through
 * the server function api_copy_controlled_object_attributes. The constructor fills
 * RequiredParameters, and setAttributeCopyMode fills the append flag in OptionalParameters; both
 * holders are Serializable. ServerCall is a static nested class, so it carries context, both
 * parameter holders and the session id as its own fields instead of an outer reference.
 * executeImpl hands the ServerCall to the injected ServerSideExecutor. execute() runs the
 * inherited template and routes a CollectionOperationException, together with the targets, to
 * CollectionOperationCommandUtils.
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
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.ControlledObject;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.command.ControlledObjectCopyAttributesCmd;
import com.torlavex.cm.objectapi.exception.CollectionOperationException;
import com.torlavex.cm.objectapi.helper.AttributeMode;

import java.io.Serializable;
import java.rmi.RemoteException;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

@Version("%full_filespec: ControlledObjectCopyAttributesCmdImpl.java,2:java:BJ#1 %")
public class ControlledObjectCopyAttributesCmdImpl extends StoppableProgressingMessagingCmd implements
        ControlledObjectCopyAttributesCmd
{
    public final static long serialVersionUID = 1L;

    private ClientSessionContext context;

    @com.torlavex.cm.annotations.SuppressWarnings
    final private ServerSideExecutor serverSide;

    private static class RequiredParameters implements Serializable
    {
        public final static long serialVersionUID = 1L;

        @com.torlavex.cm.annotations.SuppressWarnings
        private ControlledObject fromControlledObject;

        /**
         * Default empty collection; the constructor always overwrites it with the caller's
         * targets.
         */
        private Collection<? extends ControlledObject> targetControlledObjects = Collections.emptyList();

        /**
         * Names of the attributes to copy; they are sent as a string array in the third argument
         * position.
         */
        private Collection<String> attributeNames;
    };

    /**
     * The same holder object is later passed by reference into ServerCall, so its values are read
     * when the call is built, not copied at construction.
     */
    private RequiredParameters required = new RequiredParameters();

    private static class OptionalParameters implements Serializable
    {
        public final static long serialVersionUID = 1L;

        /**
         * False unless setAttributeCopyMode was given AttributeMode.Append.
         */
        private boolean append;
    };

    /**
     * Shared with ServerCall by reference; a mode set before execute is what the server receives.
     */
    private OptionalParameters optionals = new OptionalParameters();

    public ControlledObjectCopyAttributesCmdImpl(ClientSessionContext aContext,
    									ControlledObject aFromControlledObject,
    									Collection<? extends ControlledObject> aTargetControlledObjects,
    									Collection<String> aAttributeNames,
                                         ServerSideExecutor aServerSide,
                                         RemoteSessionLocator aSessionLocator)
    {
        super(aSessionLocator);
        this.context = aContext;
        serverSide = aServerSide;

        required.fromControlledObject = aFromControlledObject;
        required.targetControlledObjects = aTargetControlledObjects;
        required.attributeNames = aAttributeNames;
    }

    private static class ServerCall extends ServerOnlyCallable.WithProgressAndMessages
    {
        public static final long serialVersionUID = 1L;

        private final ClientSessionContext context;

        private final RequiredParameters required;

        private final OptionalParameters optionals;

        private final SessionLocator.SessionId sessionId;

        public ServerCall(ClientSessionContext aContext,
                          RequiredParameters aRequired,
                          OptionalParameters aOptionals,
                          RemoteProgressListener aProgressListener, RemoteMessageListener aMessageListener,
                          SessionLocator.SessionId aSessionId)
        {
            super(aProgressListener, aMessageListener);
            context = aContext;
            required = aRequired;
            optionals = aOptionals;
            sessionId = aSessionId;
        }

        @Override
        public Object call(String aProgressAndMessageToken, Integer aStartOffset, Integer anEndOffset)
                throws BusinessLogicException, ServerCommunicationException
        {
            // The normalized return-attribute list is built from null, meaning no caller
            // selection; it fills the fifth argument.
            List normalizedAttributesWithType = AccentCaller.getNormalizedAttributesWithType(null);
            // Positional order: source handle, target handles, attribute names, append flag,
            // return attributes, progress/message token, start offset, end offset.
            RFC_Argument[] args = new RFC_Argument[] {
                JrfcConverter.asCv(required.fromControlledObject),
                JrfcConverter.asCvArray(required.targetControlledObjects),
                JrfcConverter.asAccStringArray(required.attributeNames),
                Acc_Boolean.getBoolean(optionals.append),
                JrfcConverter.asAccStringArray(normalizedAttributesWithType),
                JrfcConverter.asAccString(aProgressAndMessageToken),
                new Acc_Integer(aStartOffset),
                new Acc_Integer(anEndOffset)
            };

            // The targets are passed alongside the arguments and the call has no result, so call
            // returns null.
            AccentCaller.returnVoidCollectionOperationCancellable(context, "api_obj_collection",
                "api_copy_controlled_object_attributes", args, required.targetControlledObjects, sessionId);
            return null;
        }
    }

    @Override
    protected Object executeImpl(RemoteProgressListener aProgressListener,
                                 RemoteMessageListener aMessageListener,
                                 SessionLocator.SessionId aSessionId) throws BusinessLogicException,
            ServerCommunicationException, RemoteException
    {
        // runOnServer is used rather than callOnServer because no value is expected; executeImpl
        // then returns null to the template.
        serverSide.runOnServer(new ServerCall(context, required, optionals, aProgressListener,
            aMessageListener, aSessionId));
        return null;
    }

    @com.torlavex.cm.annotations.SuppressWarnings("unchecked")
    @Override
    public void execute() throws BusinessLogicException, ServerCommunicationException
    {
        try
        {
            executeTemplate();
        }
        catch (CollectionOperationException e)
        {
            // The exception is not rethrown here; what reaches the caller depends on
            // throwSpecificExceptionIfSingleTon given the target collection.
            CollectionOperationCommandUtils.throwSpecificExceptionIfSingleTon(e, required.targetControlledObjects);
        }
    }

    @Override
    public ControlledObjectCopyAttributesCmd setAttributeCopyMode(AttributeMode aAttributeCopyMode)
    {
        // Any mode other than Append, including null, sets append to false; == compares references
        // and cannot throw on null.
        optionals.append = aAttributeCopyMode == AttributeMode.Append;
        return this;
    }

}
