/*
 * Loads controlled objects together with requested attributes through a cancellable server
 * operation that reports progress and messages, and returns the objects as a list. The
 * constructors store the objects and attribute names, and execute runs the base template. The
 * executeImpl override sends an inner ServerCall to the server-side executor. That call normalizes
 * the attribute names, packs them with the objects and progress range into positional arguments,
 * and returns the collection operation's result. A CollectionOperationException is passed to a
 * helper together with the requested objects.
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
import com.torlavex.cm.objectapi.command.ControlledObjectGetCachedAttributesCmd;
import com.torlavex.cm.objectapi.exception.CollectionOperationException;

import java.rmi.RemoteException;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * This class is to implement ControlledObjectGetCachedAttributesCmd To Get
 * cached Attributes information of Object
 */
@Version("%full_filespec: ControlledObjectGetCachedAttributesCmdImpl.java,1:java:BJ#1 %")
public class ControlledObjectGetCachedAttributesCmdImpl extends StoppableProgressingMessagingCmd implements ControlledObjectGetCachedAttributesCmd {
    public static final long serialVersionUID = 1L;

    private ClientSessionContext context;
    @com.torlavex.cm.annotations.SuppressWarnings
    private final ServerSideExecutor serverSide;
    /**
     * Empty defaults; each constructor replaces both, the single-object one with an immutable
     * one-element list.
     */
    private Collection<? extends ControlledObject> controlledObjects = Collections.emptyList();
    private Collection<String> attributes = Collections.emptyList();

    /**
     * Wraps the one object so it takes the same path as a batch.
     */
    public ControlledObjectGetCachedAttributesCmdImpl(ClientSessionContext context, ControlledObject controlledObject, Collection<String> attributes, ServerSideExecutor serverSide,
            RemoteSessionLocator remoteSessionLocator) {
        super(remoteSessionLocator);
        this.context = context;
        this.serverSide = serverSide;
        this.controlledObjects = Collections.singletonList(controlledObject);
        this.attributes = attributes;
    }

    /**
     * Collections are kept without copying, so call reads whatever they hold when it runs.
     */
    public ControlledObjectGetCachedAttributesCmdImpl(ClientSessionContext context, Collection<? extends ControlledObject> controlledObjects, Collection<String> attributes,
            ServerSideExecutor serverSide, RemoteSessionLocator remoteSessionLocator) {
        super(remoteSessionLocator);
        this.context = context;
        this.serverSide = serverSide;
        this.controlledObjects = controlledObjects;
        this.attributes = attributes;
    }

    /**
     * Inner class, so call reads the objects and attributes from the enclosing command; only the
     * session id is stored here.
     */
    private class ServerCall extends ServerOnlyCallable.WithProgressAndMessages {
        public static final long serialVersionUID = 1L;

        private final SessionLocator.SessionId remoteSessionId;

        public ServerCall(ClientSessionContext context, Collection<? extends ControlledObject> controlledObjects, Collection<String> attributes, RemoteProgressListener progressListener,
                RemoteMessageListener messageListener, SessionLocator.SessionId remoteSessionId) {
            super(progressListener, messageListener);
            this.remoteSessionId = remoteSessionId;
        }

        @Override
        public Object call(String actionId, Integer progressMin, Integer progressMax) throws BusinessLogicException, ServerCommunicationException {
            // Attribute names are normalized before sending, while the object list goes as it is.
            List attrVals = AccentCaller.getNormalizedAttributesWithType(ControlledObjectGetCachedAttributesCmdImpl.this.attributes);
            // Positional order: objects, normalized attributes, actionId, then the progress
            // minimum and maximum.
            RFC_Argument[] args = new RFC_Argument[] { JrfcConverter.asCvArray((Collection) ControlledObjectGetCachedAttributesCmdImpl.this.controlledObjects), JrfcConverter.asAccStringArray(attrVals),
                    JrfcConverter.asAccString(actionId), new Acc_Integer(progressMin), new Acc_Integer(progressMax) };

            // The requested objects and the remote session id are passed as well, and the
            // operation's result becomes executeImpl's return value.
            return AccentCaller.returnCollectionOperationResultsCancellable(ControlledObjectGetCachedAttributesCmdImpl.this.context, "api_obj_collection", "api_get_controlled_objects_with_attributes",
                    args, ControlledObjectGetCachedAttributesCmdImpl.this.controlledObjects, this.remoteSessionId);
        }
    }

    @Override
    protected Object executeImpl(RemoteProgressListener progressListener, RemoteMessageListener messageListener, SessionLocator.SessionId remoteSessionId) throws BusinessLogicException,
            ServerCommunicationException, RemoteException {
        ServerCall serverCall = new ServerCall(this.context, this.controlledObjects, this.attributes, progressListener, messageListener, remoteSessionId);
        return this.serverSide.callOnServer(serverCall);
    }

    /**
     * The unchecked cast checks only the List type at run time. If a CollectionOperationException
     * is caught and the helper returns instead of throwing, retList is still null and execute
     * returns null.
     */
    @SuppressWarnings("unchecked")
    @Override
    public List<? extends ControlledObject> execute() throws BusinessLogicException, ServerCommunicationException {
        List<? extends ControlledObject> retList = null;
        try {
            retList = (List<? extends ControlledObject>) executeTemplate();
        } catch (CollectionOperationException e) {
            // The helper receives the objects as requested, such as the one-element list from the
            // single-object constructor.
            CollectionOperationCommandUtils.throwSpecificExceptionIfSingleTon(e, this.controlledObjects);
        }
        return retList;
    }
}
