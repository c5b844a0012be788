/*
 * Runs a metadata check on the server, configured through chainable setters before execute is
 * called. The setters write into one serializable OptionalParameters holder. execute rejects
 * option combinations with nothing to check, then runs the base class's executeTemplate.
 * executeImpl wraps the holder, the message and progress listeners and the session id in a
 * ServerCall and hands it to the ServerSideExecutor. The ServerCall packs the options into
 * positional RFC arguments and makes a cancellable, void call to "api_meta_data_check" in
 * "apigen".
 */
package com.torlavex.cm.internal.objectapi.database;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.commons.CollectionUtils;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.internal.objectapi.AccentCaller;
import com.torlavex.cm.internal.objectapi.JrfcConverter;
import com.torlavex.cm.internal.objectapi.ServerOnlyCallable;
import com.torlavex.cm.internal.objectapi.ServerSideExecutor;
import com.torlavex.cm.internal.objectapi.command.StoppableMessagingProgressMessagingCmd;
import com.torlavex.cm.internal.objectapi.error.ProductAPIErrors;
import com.torlavex.cm.internal.objectapi.longcall.RemoteSessionLocator;
import com.torlavex.cm.internal.objectapi.longcall.SessionLocator;
import com.torlavex.cm.internal.objectapi.util.RemoteMessageListener;
import com.torlavex.cm.jrfc.RFC_Argument;
import com.torlavex.cm.jrfc.types.Acc_Boolean;
import com.torlavex.cm.jrfc.types.Acc_Integer;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.ControlledObject;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.database.command.MetaDataCheckCmd;
import com.torlavex.cm.objectapi.exception.MetaDataCheckException;

import java.io.Serializable;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

@Version("%full_filespec: MetaDataCheckCmdImpl.java,1:java:BJ#1 %")
public class MetaDataCheckCmdImpl extends StoppableMessagingProgressMessagingCmd implements MetaDataCheckCmd {
    public static final long serialVersionUID = 1;
    private ClientSessionContext context;

    /**
     * Holds every user-settable option. A fresh command checks multiply used objects only, has no
     * explicit objects, and uses the non-static project scope.
     */
    private static final class OptionalParameters implements Serializable {
        public static final long serialVersionUID = 1;
        /**
         * Starts as an empty list rather than null, so the server call and the emptiness checks in
         * execute work even if setObjects is never called.
         */
        private List<ControlledObject> controlledObjects = Collections.emptyList();
        // so that we can differentiate between method never called and set to empty collection...
        private boolean setObjectsCalled = false;
        private boolean checkMultiplyReferencedObjects = false;
        /**
         * Because this defaults to true, a command with untouched options passes the no-checks
         * test in execute.
         */
        private boolean checkMultiplyUsedObjects = true;
        private MetaDataCheckCmd.ProjectScope projectScope = MetaDataCheckCmd.ProjectScope.NON_STATIC_PROJECTS_ONLY;
    }

    /**
     * ServerCall receives this same instance, not a copy, so the options it sends are those in
     * place when executeImpl runs.
     */
    private OptionalParameters optionals = new OptionalParameters();

    @com.torlavex.cm.annotations.SuppressWarnings("Se")
    private final ServerSideExecutor serverSide;

    /**
     * The session locator goes to the base class; the context and executor are kept for building
     * and running the ServerCall.
     */
    public MetaDataCheckCmdImpl(ClientSessionContext ctx, ServerSideExecutor serverSide, RemoteSessionLocator remoteCallable) {
        super(remoteCallable);
        this.context = ctx;
        this.serverSide = serverSide;
    }

    /**
     * Carries the options and listeners to the server side and turns them into the remote call's
     * argument list.
     */
    private static class ServerCall extends ServerOnlyCallable.WithProgressMessagesAndMessages {
        public static final long serialVersionUID = 1;
        private final ClientSessionContext context;
        private final OptionalParameters optionals;
        private final SessionLocator.SessionId sessionId;

        public ServerCall(ClientSessionContext ctx, OptionalParameters opts, RemoteMessageListener  messageListener, RemoteMessageListener  progressListener, SessionLocator.SessionId sessionId) {
            super(messageListener, progressListener);
            this.context = ctx;
            this.optionals = opts;
            this.sessionId = sessionId;
        }

        @Override
        public Object call(String destination, Integer dataMessageOffset, Integer progressMessageOffset) throws BusinessLogicException, ServerCommunicationException {
            // The server reads these arguments by position, so their order must not change. The
            // scope is sent as its enum ordinal, so reordering ProjectScope constants would change
            // the value the server receives.
            RFC_Argument[] args = {
                    JrfcConverter.asCvArray(optionals.controlledObjects),
                    new Acc_Integer(optionals.projectScope.ordinal()),
                    Acc_Boolean.getBoolean(optionals.checkMultiplyUsedObjects),
                    Acc_Boolean.getBoolean(optionals.checkMultiplyReferencedObjects),
                    JrfcConverter.asAccString(destination),
                    new Acc_Integer(dataMessageOffset),
                    new Acc_Integer(progressMessageOffset)
            };
            // The session id is passed so the call can be cancelled through it. The check returns
            // nothing, so call yields null.
            AccentCaller.returnVoidCancellable(context, "apigen", "api_meta_data_check", args, sessionId);
            return null;
        }
    }

    @Override
    protected Object executeImpl(RemoteMessageListener messageListener, RemoteMessageListener progressListener, SessionLocator.SessionId sessionId) throws BusinessLogicException, ServerCommunicationException, RemoteException {
        serverSide.runOnServer(new ServerCall(context, optionals, messageListener, progressListener, sessionId));
        return null;
    }

    @Override
    public void execute() throws BusinessLogicException, ServerCommunicationException {
        // With both check flags false there is nothing to run. For example,
        // setCheckMultiplyUsedObjects(false) on a fresh command fails here, because the other flag
        // defaults to false.
        if ((!optionals.checkMultiplyReferencedObjects && !optionals.checkMultiplyUsedObjects)) {
            throw new MetaDataCheckException(new CcmError(ProductAPIErrors.NO_CHECKS_ENABLED, null, "", null));
        }

        // A NO_PROJECTS scope is rejected unless objects were set explicitly.
        if ((!optionals.checkMultiplyReferencedObjects && !optionals.checkMultiplyUsedObjects)
                || (optionals.projectScope == ProjectScope.NO_PROJECTS && CollectionUtils.isNullOrEmpty(optionals.controlledObjects))) {
            // Reached only for a NO_PROJECTS scope with no objects, because both-flags-off has
            // already thrown above.
            throw new MetaDataCheckException(new CcmError(ProductAPIErrors.NO_OBJECTS_TO_CHECK, null, "", null));
        }

        // Setting an explicitly empty collection is an error under any scope. Never calling
        // setObjects leaves the same empty list, but that is accepted unless the scope is
        // NO_PROJECTS.
        if (optionals.setObjectsCalled && CollectionUtils.isNullOrEmpty(optionals.controlledObjects)) {
            throw new MetaDataCheckException(new CcmError(ProductAPIErrors.NO_OBJECTS_TO_CHECK, null, "", null));
        }

        executeTemplate();
    }

    @Override
    public MetaDataCheckCmd setCheckMultiplyReferencedObjects(boolean enabled) {
        this.optionals.checkMultiplyReferencedObjects = enabled;
        return this;
    }

    @Override
    public MetaDataCheckCmd setCheckMultiplyUsedObjects(boolean enabled) {
        this.optionals.checkMultiplyUsedObjects = enabled;
        return this;
    }

    @Override
    public MetaDataCheckCmd setObjects(Collection<? extends ControlledObject> objects) {
        // Copies the argument into a new list, so later changes to the caller's collection do not
        // reach the server call. A null argument makes the ArrayList constructor throw
        // NullPointerException.
        this.optionals.controlledObjects = new ArrayList<ControlledObject>(objects);
        this.optionals.setObjectsCalled = true;
        return this;
    }

    @Override
    public MetaDataCheckCmd setProjectScope(MetaDataCheckCmd.ProjectScope projectScope) {
        // Only the NO_PROJECTS value is checked, in execute. Every scope is sent to the server as
        // its ordinal.
        this.optionals.projectScope = projectScope;
        return this;
    }
}
