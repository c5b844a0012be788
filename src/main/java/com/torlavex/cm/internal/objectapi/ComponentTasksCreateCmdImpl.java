/*
 * Asks the server to create component tasks for one baseline and returns them as a list of Task.
 * execute() runs the inherited executeTemplate, which calls executeImpl with progress and message
 * listeners and a session id. executeImpl wraps these in a ServerCall and passes it to the
 * server-side executor. ServerCall is an inner class, so it reads baseline, context and
 * returnAttributes from this command when call runs; setReturnAttributes must therefore come
 * before execute to take effect.
 */
package com.torlavex.cm.internal.objectapi;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.internal.objectapi.command.StoppableProgressingMessagingCmd;
import com.torlavex.cm.internal.objectapi.longcall.SessionLocator;
import com.torlavex.cm.internal.objectapi.util.RemoteMessageListener;
import com.torlavex.cm.internal.objectapi.util.RemoteProgressListener;
import com.torlavex.cm.jrfc.RFC_Argument;
import com.torlavex.cm.jrfc.types.Acc_Integer;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.Task;
import com.torlavex.cm.objectapi.command.ComponentTasksCreateCmd;
import com.torlavex.cm.objectapi.update.Baseline;
import com.torlavex.cm.util.Factories;
import com.torlavex.cm.util.GenericsUtils;

import java.rmi.RemoteException;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

@Version("%full_filespec: ComponentTasksCreateCmdImpl.java,1:java:J#1 %")
public class ComponentTasksCreateCmdImpl extends StoppableProgressingMessagingCmd implements ComponentTasksCreateCmd
{
    private Baseline baseline;
    private ClientSessionContext context;
    /**
     * Starts empty, so executing without setReturnAttributes sends the normalized form of an empty
     * selection.
     */
    private Collection<String> returnAttributes = Collections.emptyList();
    
    public ComponentTasksCreateCmdImpl(ClientSessionContext aContext, Baseline aBaseline)
    {
        super(InternalCmRoot.sessionLocator());
        context = aContext;
        baseline = aBaseline;
    }

    private class ServerCall extends ServerOnlyCallable.WithProgressAndMessages
    {
        public static final long serialVersionUID = 1L;

        private final SessionLocator.SessionId sessionId;

        private ServerCall(RemoteProgressListener aProgressListener, RemoteMessageListener aMessageListener, SessionLocator.SessionId aSessionId)
        {
            super(aProgressListener, aMessageListener);
            sessionId = aSessionId;
        }

        public Object call(String aProgressAndMessageToken, Integer aStartOffset, Integer anEndOffset)
            throws BusinessLogicException, ServerCommunicationException
        {
            // The normalized list is used twice: it is sent to the server and also given to the
            // result decoder, so both sides agree on which attributes the returned objects carry.
            List returnAttributeNames = AccentCaller.getNormalizedAttributesWithType(returnAttributes);
            // Arguments are positional: baseline handle, attribute names, progress/message token,
            // then the start and end offsets wrapped as Acc_Integer.
            RFC_Argument[] args = new RFC_Argument[] {
                JrfcConverter.asCv(baseline),
                JrfcConverter.asAccStringArray(returnAttributeNames),
                JrfcConverter.asAccString(aProgressAndMessageToken),
                new Acc_Integer(aStartOffset),
                new Acc_Integer(anEndOffset)
            };
            // Passing sessionId to the cancellable variant ties this server call to the session
            // the command was started with.
            return AccentCaller.returnControlledObjectsListCancellable(context, "api_baseline", "api_create_component_tasks", args, sessionId, returnAttributeNames);
        }
    }

    protected Object executeImpl(RemoteProgressListener aProgressListener, RemoteMessageListener aMessageListener, SessionLocator.SessionId aSessionId)
        throws BusinessLogicException, ServerCommunicationException, RemoteException
    {
        return InternalCmRoot.serverSideExecutor().callOnServer(new ServerCall(aProgressListener, aMessageListener, aSessionId));
    }

    public List<Task> execute() throws BusinessLogicException, ServerCommunicationException
    {
        // executeTemplate returns Object; the cast assumes the list built by
        // returnControlledObjectsListCancellable holds Task objects, and no element is checked
        // here.
        return (List<Task>)GenericsUtils.uncheckedCast(executeTemplate());
    }

    public ComponentTasksCreateCmd setReturnAttributes(Collection<String> aReturnAttributes)
    {
        // Replaces the whole selection rather than adding to it, and returns this so calls can be
        // chained.
        returnAttributes = Factories.arrayList(aReturnAttributes);
        return this;
    }

}
