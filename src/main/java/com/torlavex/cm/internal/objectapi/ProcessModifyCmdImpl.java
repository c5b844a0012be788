/*
 * Builds a command that updates an existing process on the server. The constructor stores the
 * target process and registers the attribute names but sets no values, so only what the caller
 * sets is meant to change. executeImpl checks the name only when the inherited setName flag is
 * true, then hands an inner ServerCall to the ServerSideExecutor. ServerCall sends the process,
 * name, diagram URL, rule array, return attributes and the setProcessRules flag to
 * api_modify_process. execute casts the returned object to Process.
 */
package com.torlavex.cm.internal.objectapi;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.internal.objectapi.error.ProductAPIErrors;
import com.torlavex.cm.jrfc.RFC_Argument;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.exception.ModifyException;
import com.torlavex.cm.objectapi.update.command.ProcessModifyCmd;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.List;

@Version("%full_filespec: ProcessModifyCmdImpl.java,BJ#11:java:J#1 %")
public class ProcessModifyCmdImpl extends ProcessCmdImpl implements ProcessModifyCmd
{
    private static final long serialVersionUID = 1L;
    
    private final ClientSessionContext context;
    /**
     * The process being modified; ServerCall sends it first so the server knows which process to
     * update.
     */
    @com.torlavex.cm.annotations.SuppressWarnings
    private final com.torlavex.cm.objectapi.update.Process process;
    @com.torlavex.cm.annotations.SuppressWarnings
    private final ServerSideExecutor serverSide;
    
    public ProcessModifyCmdImpl(ClientSessionContext context, com.torlavex.cm.objectapi.update.Process process, ServerSideExecutor serverSide)
    {
        this.context = context;
        this.process = process;
        this.serverSide = serverSide;
    
        // The same names as the create command, read back by ServerCall when building the
        // arguments.
        List<String> attributeNames = new ArrayList<String>();
        attributeNames.add("name");
        attributeNames.add("diagram_url");
        addKnownAttributeNames(attributeNames);
    }
    
    @Override
    public com.torlavex.cm.objectapi.update.Process execute() throws BusinessLogicException, ServerCommunicationException
    {
        return (com.torlavex.cm.objectapi.update.Process)executeTemplate();
    }
    
    @Override
    protected Object executeImpl() throws BusinessLogicException, ServerCommunicationException, RemoteException
    {
        // The name is checked only if it was set on this command; when setName is false the name
        // value goes to the server unchecked.
        if (setName)
        {
            // A null name fails with ModifyException carrying BlankObjectName; an empty string is
            // not caught here.
            if (getWellKnownAttributeValueString("name") == null)
                throw new ModifyException(new CcmError(ProductAPIErrors.BlankObjectName, null, new String[0], null));
        }
        
        ServerOnlyCallable callable = new ServerCall();
        return serverSide.callOnServer(callable);
    }
    
    private final class ServerCall implements ServerOnlyCallable
    {
        private static final long serialVersionUID = 1L;
        
        @Override
        public Object call() throws BusinessLogicException, ServerCommunicationException
        {
            List<String> normalizedAttributes = AccentCaller.getNormalizedAttributesWithType(returnAttributes);
            // Positional arguments: process, name, diagram URL, rule array, return attributes,
            // then the setProcessRules flag taken from the inherited command state.
            RFC_Argument[] sendValues = new RFC_Argument[] {
                    JrfcConverter.asCv(process),
                    JrfcConverter.asAccString(getWellKnownAttributeValueString("name")),
                    JrfcConverter.asAccString(getWellKnownAttributeValueString("diagram_url")),
                    JrfcConverter.asCvArray(processRulesInProcess),
                    JrfcConverter.asAccStringArray(normalizedAttributes),
                    JrfcConverter.asAccBoolean(setProcessRules)
            };
            
            // Returns the updated process built with the normalized attribute list.
            return AccentCaller.returnControlledObject(
                    context,
                    "api_process",
                    "api_modify_process",
                    sendValues,
                    null,
                    normalizedAttributes);
        }
    }

}
