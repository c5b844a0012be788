/*
 * Fetches attribute information for a set of controlled objects in one blocking server call, with
 * no progress or cancellation. The constructor stores the objects and attribute names, and execute
 * runs the base template. The executeImpl override sends an inner ServerCall to the server-side
 * executor, which converts both collections to arguments and returns the mapped result.
 */
package com.torlavex.cm.internal.objectapi;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.internal.objectapi.command.BasicCmd;
import com.torlavex.cm.jrfc.RFC_Argument;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.ControlledObject;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.command.ControlledObjectGetAttributeListCmd;
import com.torlavex.cm.objectapi.helper.AttributeInfo;

import java.rmi.RemoteException;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * This class is to implement ControlledObjectGetAttributeListCmd To get the
 * Attribute information of Object
 */
@Version("%full_filespec: ControlledObjectGetAttributeListCmdImpl.java,2:java:BJ#1 %")
public class ControlledObjectGetAttributeListCmdImpl extends BasicCmd implements ControlledObjectGetAttributeListCmd {
    public static final long serialVersionUID = 1L;

    private ClientSessionContext context;
    @com.torlavex.cm.annotations.SuppressWarnings
    private final ServerSideExecutor serverSide;
    /**
     * Both default to empty lists, but the only constructor replaces them with the caller's
     * collections, uncopied.
     */
    private Collection<? extends ControlledObject> controlledObjects = Collections.emptyList();
    private Collection<String> attributeNames = Collections.emptyList();

    public ControlledObjectGetAttributeListCmdImpl(ClientSessionContext context, Collection<? extends ControlledObject> controlledObjects, Collection<String> attributeNames,
            ServerSideExecutor serverSide) {
        this.context = context;
        this.serverSide = serverSide;
        this.controlledObjects = controlledObjects;
        this.attributeNames = attributeNames;
    }

    /**
     * Inner class: it reads the enclosing command's fields when call runs, so it sees their values
     * at that moment.
     */
    private final class ServerCall implements ServerOnlyCallable {

        private static final long serialVersionUID = 1L;

        @Override
        public Object call() throws BusinessLogicException, ServerCommunicationException {
            // Two positional arguments: the objects as an array, then the requested attribute
            // names.
            RFC_Argument[] args = new RFC_Argument[] { JrfcConverter.asCvArray((Collection) ControlledObjectGetAttributeListCmdImpl.this.controlledObjects),
                    JrfcConverter.asAccStringArray(ControlledObjectGetAttributeListCmdImpl.this.attributeNames) };
            return AccentCaller.returnAsObjectAttributeInfoArrayMap(ControlledObjectGetAttributeListCmdImpl.this.context, "apiobj", "Api_getAttributeInfo_of_requested_attributes", args);
        }
    }

    @Override
    protected Object executeImpl() throws BusinessLogicException, ServerCommunicationException, RemoteException {
        ServerCall serverCall = new ServerCall();
        return this.serverSide.callOnServer(serverCall);
    }

    /**
     * The unchecked cast checks only the Map type at run time; keys or values of another type fail
     * only when entries are read.
     */
    @SuppressWarnings("unchecked")
    @Override
    public Map<ControlledObject, List<AttributeInfo>> execute() throws BusinessLogicException, ServerCommunicationException {
        return (Map<ControlledObject, List<AttributeInfo>>) executeTemplate();
    }

}
