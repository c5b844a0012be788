/*
 * Builds a command that creates a new process on the server from a name, an optional diagram URL
 * and the process rules collected in the inherited command state. The constructor registers the
 * two attribute names and stores the process name. execute returns the result of the inherited
 * executeTemplate, cast to Process. executeImpl rejects a missing name and then hands an inner
 * ServerCall to the ServerSideExecutor. ServerCall packs the attributes into positional RFC
 * arguments for api_create_process and turns the reply into a controlled object.
 */
package com.torlavex.cm.internal.objectapi;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.internal.objectapi.error.ProductAPIErrors;
import com.torlavex.cm.jrfc.RFC_Argument;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.exception.CreateException;
import com.torlavex.cm.objectapi.update.command.ProcessCreateCmd;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.List;

@Version("%full_filespec: ProcessCreateCmdImpl.java,BJ#9:java:J#1 %")
public class ProcessCreateCmdImpl extends ProcessCmdImpl implements ProcessCreateCmd
{
    private static final long serialVersionUID = 1L;
    
    /**
     * Read later by ServerCall when it makes the remote call, so it must belong to the session the
     * process is created in.
     */
    private final ClientSessionContext context;
    @com.torlavex.cm.annotations.SuppressWarnings
    private final ServerSideExecutor serverSide;
    
    public ProcessCreateCmdImpl(ClientSessionContext context, String processName, ServerSideExecutor serverSide)
    {
        this.context = context;
        this.serverSide = serverSide;
        
        // Registers the attribute names that ServerCall later reads through
        // getWellKnownAttributeValueString.
        List<String> attributeNames = new ArrayList<String>();
        attributeNames.add("name");
        attributeNames.add("diagram_url");
        addKnownAttributeNames(attributeNames);
        
        setName(processName);
    }
    
    @Override
    public com.torlavex.cm.objectapi.update.Process execute() throws BusinessLogicException, ServerCommunicationException
    {
        // If the server returns anything other than a Process, this cast throws
        // ClassCastException.
        return (com.torlavex.cm.objectapi.update.Process)executeTemplate();
    }
    
    @Override
    protected Object executeImpl() throws BusinessLogicException, ServerCommunicationException, RemoteException
    {
        // Only null is rejected here and fails with CreateException carrying BlankObjectName; an
        // empty string passes this check and goes to the server.
        if (getWellKnownAttributeValueString("name") == null)
            throw new CreateException(new CcmError(ProductAPIErrors.BlankObjectName, null, new String[0], null));
        
        // Arguments are built inside the callable when the executor runs it, so they reflect the
        // attribute values at that moment.
        ServerOnlyCallable callable = new ServerCall();
        return serverSide.callOnServer(callable);
    }
    
    /**
     * As an inner class it reads the enclosing command's returnAttributes, processRulesInProcess
     * and attribute values directly.
     */
    private final class ServerCall implements ServerOnlyCallable
    {
        private static final long serialVersionUID = 1L;
        
        @Override
        public Object call() throws BusinessLogicException, ServerCommunicationException
        {
            List<String> normalizedAttributes = AccentCaller.getNormalizedAttributesWithType(returnAttributes);
            // The server function takes its arguments by position: name, diagram URL, rule array,
            // then the list of attributes to return.
            RFC_Argument[] sendValues = new RFC_Argument[] {
                    JrfcConverter.asAccString(getWellKnownAttributeValueString("name")),
                    JrfcConverter.asAccString(getWellKnownAttributeValueString("diagram_url")),
                    JrfcConverter.asCvArray(processRulesInProcess),
                    JrfcConverter.asAccStringArray(normalizedAttributes)
            };
            
            // The same normalized list goes to the server and to the result conversion, so the
            // returned object carries exactly the attributes that were requested.
            return AccentCaller.returnControlledObject(
                    context,
                    "api_process",
                    "api_create_process",
                    sendValues,
                    null,
                    normalizedAttributes);
        }
    }
}
