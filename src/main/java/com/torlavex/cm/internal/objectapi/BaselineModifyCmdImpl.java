/*
 * Prepares and runs a modify request for one baseline. Callers set options through the chaining
 * setters, and executeImpl packs the inherited serializable parameters, these options, the
 * listeners and the session id into a ServerCall. That call is handed to the ServerSideExecutor.
 * On the server, ServerCall turns everything into the ordered argument list for
 * api_modify_baseline and returns the controlled objects read back from a cancellable call.
 */
package com.torlavex.cm.internal.objectapi;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.internal.objectapi.longcall.RemoteSessionLocator;
import com.torlavex.cm.internal.objectapi.longcall.SessionLocator;
import com.torlavex.cm.internal.objectapi.util.RemoteMessageListener;
import com.torlavex.cm.internal.objectapi.util.RemoteProgressListener;
import com.torlavex.cm.jrfc.RFC_Argument;
import com.torlavex.cm.jrfc.types.Acc_Boolean;
import com.torlavex.cm.jrfc.types.Acc_Integer;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.update.Baseline;
import com.torlavex.cm.objectapi.update.command.BaselineModifyCmd;

import java.io.Serializable;
import java.rmi.RemoteException;
import java.util.List;

@Version("%full_filespec: BaselineModifyCmdImpl.java,3:java:BJ#1 %")
public class BaselineModifyCmdImpl extends BaselineCmdImpl implements 
		BaselineModifyCmd {

    private static final long serialVersionUID = 1L;

    /**
     * Options set by the chaining setters, all false until set; this same instance is handed to
     * each ServerCall built by executeImpl.
     */
    private static class OptionalParameters implements Serializable {
        
        private static final long serialVersionUID = 1L;
        
        private boolean modifyVersions;
        
        private boolean skipNonVisibleProjects;
        
        /**
         * Becomes true on the first modifyVersions call and stays true, so an explicit
         * modifyVersions(false) can be told apart from never calling it.
         */
        private boolean isModifyVersions;
        
    }
    
    private OptionalParameters optionals = new OptionalParameters();
    
    @com.torlavex.cm.annotations.SuppressWarnings
    private ServerSideExecutor serverSide;
    
    private ClientSessionContext context;
    
    @com.torlavex.cm.annotations.SuppressWarnings
    private Baseline baseline;
    
    public BaselineModifyCmdImpl(ClientSessionContext context, Baseline baseline, ServerSideExecutor serverSide, RemoteSessionLocator locator) {
        super(locator);
        this.context = context;
        this.baseline = baseline;
        this.serverSide = serverSide;
    }

    private static class ServerCall extends ServerOnlyCallable.WithProgressAndMessages {

        private static final long serialVersionUID = 1L;

        private final ClientSessionContext serverContext;

        @com.torlavex.cm.annotations.SuppressWarnings
        private final Baseline serverBaseline;

        private final SessionLocator.SessionId serverSessionId;

        private final SerializableParameters parameters;

        private final OptionalParameters serverOptionals;

        public ServerCall(ClientSessionContext context,
                Baseline serverBaseline, SerializableParameters parameters, 
                OptionalParameters optionals, 
                RemoteProgressListener serverProgressListener,
                RemoteMessageListener messageListener,
                SessionLocator.SessionId serverSessionId) {
            super(serverProgressListener, messageListener);
            this.serverContext = context;
            this.serverBaseline = serverBaseline;
            this.serverSessionId = serverSessionId;
            this.parameters = parameters;
            this.serverOptionals = optionals;
        }

        @Override
        public Object call(String serverSessionUdi, Integer listenerId,
                Integer messageListenerId)
                throws BusinessLogicException,
                ServerCommunicationException {

            // The normalized names are both sent as an argument and used to read back the returned
            // objects, keeping the two in step.
            List<String> attribsToReturn = AccentCaller
                    .getNormalizedAttributesWithType(parameters
                            .getReturnAttributeNames());
            // The remote function receives these eleven arguments in exactly this order, so
            // inserting or moving one shifts every later position; the last three tie the call to
            // the session and to the progress and message listeners.
            RFC_Argument[] args = new RFC_Argument[] {
                    JrfcConverter.asCv(serverBaseline),
                    JrfcConverter.asAccString(parameters.getVersionTemplate()),
                    JrfcConverter.asAccString(parameters.getName()),
                    JrfcConverter.asAccString(parameters.getBuild()),
                    Acc_Boolean.getBoolean(serverOptionals.modifyVersions),
                    Acc_Boolean.getBoolean(serverOptionals.isModifyVersions),
                    Acc_Boolean.getBoolean(serverOptionals.skipNonVisibleProjects),
                    JrfcConverter.asAccStringArray(attribsToReturn),
                    JrfcConverter.asAccString(serverSessionUdi),
                    new Acc_Integer(listenerId),
                    new Acc_Integer(messageListenerId)
            };
            return AccentCaller.returnControlledObjectsCancellable(serverContext, "api_baseline",
                    "api_modify_baseline", args, attribsToReturn, serverSessionId);
        }

    }

    @Override
    public Baseline execute() throws ServerCommunicationException,
            BusinessLogicException {
        // Whatever executeTemplate returns is cast to Baseline; a non-null result of another type
        // raises ClassCastException here.
        Baseline baseline = (Baseline)executeTemplate();
        return baseline;
    }
    
    @Override
    public BaselineModifyCmd modifyVersions(boolean enable) {
        optionals.modifyVersions = enable;
        // Setting this flag is what separates modifyVersions(false) from no call, since
        // modifyVersions alone stays false by default.
        optionals.isModifyVersions = true;
        return this;
    }
    
    @Override
    public BaselineModifyCmd skipNonVisibleProjects(boolean enable) {
        // Unlike modifyVersions, this option has no companion flag, so false and never set are
        // sent alike.
        optionals.skipNonVisibleProjects = enable;
        return this;
    }

	@Override
	protected synchronized Object executeImpl(
			RemoteProgressListener progressListener,
			RemoteMessageListener messageListener, SessionLocator.SessionId sessionId)
			throws BusinessLogicException, ServerCommunicationException,
			RemoteException {
		// Parameters and options are read at this point, so only setters called before execution
		// take effect; because the method is synchronized, two threads running the same command
		// take turns.
		SerializableParameters parameters = getSerializableParameters();
        Object newBaseline = serverSide.callOnServer(new ServerCall(
                context, baseline, parameters, optionals, progressListener, messageListener, sessionId));
		return newBaseline;
	}
    
}
