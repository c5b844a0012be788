package com.torlavex.cm.internal.objectapi;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.internal.objectapi.accutil.ObjectApiSessionImpl;
import com.torlavex.cm.internal.objectapi.command.StoppableProgressingMessagingCmd;
import com.torlavex.cm.internal.objectapi.error.ProductAPIErrors;
import com.torlavex.cm.internal.objectapi.helper.RemoteMessageListenerWrapper;
import com.torlavex.cm.internal.objectapi.helper.RemoteProgressListenerWrapper;
import com.torlavex.cm.internal.objectapi.longcall.AccentCallbackManager;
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
import com.torlavex.cm.objectapi.exception.IllegalPrivilegeException;
import com.torlavex.cm.objectapi.helper.ReleaseRenamePreviewResults;
import com.torlavex.cm.objectapi.update.Release;
import com.torlavex.cm.objectapi.update.command.ReleaseRenameCmd;
import com.torlavex.cm.util.GenericsUtils;

import java.io.Serializable;
import java.rmi.RemoteException;
import java.util.List;

/**
 * <p><b>What is this Class?</b></p>
 * <p>This class implements a remote command to rename a release. This class is a subtype of
 * the StoppableProgressingMessagingCmd which gives it the ability to notify a listener of the
 * progress made towards its completion.</p>
 * <p>
 * <p>It is expected that this command will only be used via the ReleaseRenameCmd interface
 * and system classes should never have a direct dependency on this subtype.</p>
 * <p>
 * <b>Function</b>:<br>
 * Rename a release from old release name to new release name.
 */
@Version("%full_filespec: ReleaseRenameCmdImpl.java,6:java:BJ#1 %")
@SuppressWarnings("PMD.LocalVariableCouldBeFinal")
public class ReleaseRenameCmdImpl extends StoppableProgressingMessagingCmd implements ReleaseRenameCmd {
    /**
     * Serial version for this command object's own serialized form; the parameter holders and
     * server calls below each carry their own.
     */
    public static final long serialVersionUID = 1L;

    /**
     * Handed by reference to both server calls, so it must stay Serializable. Each constructor
     * fills only one of release and oldReleaseName, and the other stays null but is still sent.
     */
    @SuppressWarnings("PMD.AtLeastOneConstructor")
    private static final class RequiredParameters implements Serializable {
        public static final long serialVersionUID = 1L;
        @com.torlavex.cm.annotations.SuppressWarnings
        private Release release;
        private String oldReleaseName;
        private String newReleaseName;
    }

    /**
     * Defaults: force and noCheck off, single-user admin mode required, scope All, databaseIds
     * null. Both server calls send these values unchanged when no setter is called.
     */
    @SuppressWarnings("PMD.AtLeastOneConstructor")
    private static final class OptionalParameters implements Serializable {
        public static final long serialVersionUID = 1L;
        private boolean force = false;
        private boolean noCheck = false;
        /**
         * Has no setter. Only execute() clears it, and only when noCheck is set and the preview
         * shows that process rules are the only objects affected.
         */
        private boolean requireSingleUserMode = true;
        /**
         * Sent to the server as its ordinal, so reordering the RenameScope constants changes what
         * the server receives.
         */
        private RenameScope scope = RenameScope.All;
        private List<String> databaseIds;
    }

    /**
     * Required parameters
     */
    private RequiredParameters required = new RequiredParameters();

    /**
     * Optional parameters
     */
    private OptionalParameters optionals = new OptionalParameters();

    private final ClientSessionContext context;

    @com.torlavex.cm.annotations.SuppressWarnings
    private final ServerSideExecutor serverSide;

    /**
     * Constructor
     *
     * @param context       The client-side call context
     * @param release       The Release to rename
     * @param newReleaseName The desired name of the Release
     * @param serverSide    The server side access
     * @param remoteSessionLocator The remote session locator for canceling
     */
    public ReleaseRenameCmdImpl(final ClientSessionContext context,
                                final Release release,
                                final String newReleaseName,
                                final ServerSideExecutor serverSide,
                                final RemoteSessionLocator remoteSessionLocator) {
        // This form leaves oldReleaseName null; the release is named by the Release object.
        super(remoteSessionLocator);
        this.context = context;
        this.required.release = release;
        this.required.newReleaseName = newReleaseName;
        this.serverSide = serverSide;
    }

    /**
     * Constructor
     *
     * @param context       The client-side call context
     * @param oldReleaseName The old name of the release using string argument.
     * @param newReleaseName The new name of the release using string argument.
     * @param serverSide    The server side access
     * @param remoteSessionLocator The remote session locator for canceling
     */
    public ReleaseRenameCmdImpl(final ClientSessionContext context,
                                final String oldReleaseName,
                                final String newReleaseName,
                                final ServerSideExecutor serverSide,
                                final RemoteSessionLocator remoteSessionLocator) {
        // This form leaves release null; the release is named by oldReleaseName.
        super(remoteSessionLocator);
        this.context = context;
        this.required.oldReleaseName = oldReleaseName;
        this.required.newReleaseName = newReleaseName;
        this.serverSide = serverSide;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public ReleaseRenameCmd setForce(final boolean force) {
        optionals.force = force;
        return this;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public ReleaseRenameCmd setNoCheck(final boolean noCheck) {
        optionals.noCheck = noCheck;
        return this;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public ReleaseRenameCmd setScope(final RenameScope scope) {
        optionals.scope = scope;
        return this;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public ReleaseRenameCmd setDatabaseIds(final List<String> databaseIds) {
        // The list is stored by reference and not copied. Null is allowed and is the default.
        optionals.databaseIds = databaseIds;
        return this;
    }


    /**
     * Server-side call that performs the rename.
     */
    private static class ServerCall extends ServerOnlyCallable.WithProgressAndMessages {
        public static final long serialVersionUID = 1L;

        private final ClientSessionContext context;
        private final RequiredParameters required;
        private final OptionalParameters optionals;
        private final SessionLocator.SessionId sessionId;

        /**
         * Constructor
         *
         * @param context          The client-side call context
         * @param required         Required user input parameters
         * @param optionals        Optional user input parameters
         * @param progressListener Progress listener to notify
         * @param messageListener  handle catching messages since long jobs can generate many
         * @param sessionId        The uniquely generated session id for progress and cancellation
         */
        public ServerCall(final ClientSessionContext context,
                          final RequiredParameters required,
                          final OptionalParameters optionals,
                          final RemoteProgressListener progressListener,
                          final RemoteMessageListener messageListener,
                          final SessionLocator.SessionId sessionId) {
            super(progressListener, messageListener);

            this.context = context;
            this.required = required;
            this.optionals = optionals;
            this.sessionId = sessionId;
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public Object call(final String progressPrefix, final Integer progressId, final Integer messageId)
                throws BusinessLogicException, ServerCommunicationException {

            // Checked before any arguments are built. Both callback listeners are closed before
            // throwing, so the progress and message registrations for these ids do not stay open
            // after the call is refused.
            if (optionals.requireSingleUserMode && !ObjectApiSessionImpl.isSingleUserAdminMode(context)) {
                AccentCallbackManager.getInstance().forceListenerClose(progressId);
                AccentCallbackManager.getInstance().forceListenerClose(messageId);
                throw new IllegalPrivilegeException(new CcmError(ProductAPIErrors.SINGLE_USER_ADMIN_MODE_NOT_SET, null,
                        "", null));
            }

            // Positions must match the server function's parameters. The preview call builds the
            // same list in the same order, so change both together.
            final RFC_Argument[] arguments = new RFC_Argument[]{
                    JrfcConverter.asCv(required.release),
                    JrfcConverter.asAccString(required.oldReleaseName),
                    JrfcConverter.asAccString(required.newReleaseName),
                    Acc_Boolean.getBoolean(optionals.force),
                    Acc_Boolean.getBoolean(optionals.noCheck),
                    new Acc_Integer(optionals.scope.ordinal()),
                    JrfcConverter.asAccStringArray(optionals.databaseIds),
                    JrfcConverter.asAccString(progressPrefix),
                    new Acc_Integer(progressId),
                    new Acc_Integer(messageId)
            };

            // Passing sessionId lets a cancel request reach this long-running call.
            AccentCaller.returnVoidCancellable(context, "api_release", "api_release_rename", arguments, sessionId);

            return null;
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected Object executeImpl(final RemoteProgressListener progressListener,
                                 final RemoteMessageListener messageListener,
                                 final SessionLocator.SessionId sessionLocator)
            throws BusinessLogicException, ServerCommunicationException, RemoteException {
        // Any result from the server is discarded; the rename reports back only through the
        // listeners or an exception.
        this.serverSide.runOnServer(
                new ServerCall(this.context, this.required, this.optionals, progressListener, messageListener, sessionLocator));
        return null;
    }

    /**
     * {@inheritDoc}
     */
    @SuppressWarnings("PMD.EmptyStatementBlock")
    @Override
    public void execute() throws BusinessLogicException, ServerCommunicationException {
        // With noCheck set, the preview counts decide the single-user requirement before the
        // rename runs. This costs an extra server round trip before the rename itself.
        if (optionals.noCheck) {
            final ReleaseRenamePreviewResults previewCounts = previewCounts();
            final long totalCount = previewCounts.getTotalCount();
            final long processRuleCount = previewCounts.getProcessRulesCount();

            // Example: total 5 and process rules 5 gives 0, so the requirement is dropped. Total 7
            // and process rules 5 gives 2, so it stays. The change persists on this command, so
            // later executions also skip the check.
            if ( totalCount - processRuleCount == 0) {
                // NoCheck is emulated by turning off the single user mode requirement
                // when only process rules are affected.
                optionals.requireSingleUserMode = false;
            }
        }
        executeTemplate();
    }

    /**
     * Sends the same arguments as the rename call but runs the preview function. It has no
     * single-user mode check, so a preview works in any mode.
     */
    private static final class ReleaseRenamePreviewServerCall extends ServerOnlyCallable.WithProgressAndMessages {
        private static final long serialVersionUID = 1L;

        private final ClientSessionContext context;
        private final RequiredParameters required;
        private final OptionalParameters optionals;
        private final SessionLocator.SessionId sessionId;

        /**
         * Constructor.
         *
         * @param context          The client-side call context.
         * @param required         Required user input parameters.
         * @param optionals        Optional user input parameters.
         * @param progressListener Progress listener to notify.
         * @param messageListener  Handle catching messages since long jobs can generate many.
         * @param sessionId        The uniquely generated session id for progress and cancellation.
         */
        private ReleaseRenamePreviewServerCall(final ClientSessionContext context,
                                               final RequiredParameters required,
                                               final OptionalParameters optionals,
                                               final RemoteProgressListener progressListener,
                                               final RemoteMessageListener messageListener,
                                               final SessionLocator.SessionId sessionId) {
            super(progressListener, messageListener);

            this.context = context;
            this.required = required;
            this.optionals = optionals;
            this.sessionId = sessionId;
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public Object call(final String progressPrefix, final Integer progressId, final Integer messageId)
                throws ServerCommunicationException, BusinessLogicException {

            final RFC_Argument[] arguments = new RFC_Argument[]{
                    JrfcConverter.asCv(required.release),
                    JrfcConverter.asAccString(required.oldReleaseName),
                    JrfcConverter.asAccString(required.newReleaseName),
                    Acc_Boolean.getBoolean(optionals.force),
                    Acc_Boolean.getBoolean(optionals.noCheck),
                    new Acc_Integer(optionals.scope.ordinal()),
                    JrfcConverter.asAccStringArray(optionals.databaseIds),
                    JrfcConverter.asAccString(progressPrefix),
                    new Acc_Integer(progressId),
                    new Acc_Integer(messageId)
            };

            // Unlike the rename call, the server result is returned, as the preview counts.
            return AccentCaller.returnReleaseRenamePreviewResultsCancellable(context,
                    "api_release",
                    "api_release_rename_preview",
                    arguments,
                    sessionId);

        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public ReleaseRenamePreviewResults previewCounts() throws BusinessLogicException, ServerCommunicationException {
        // Builds the listener wrappers itself, because previewCounts runs outside executeTemplate.
        final RemoteMessageListenerWrapper messageListener = new RemoteMessageListenerWrapper(getMessageListeners(), getClass().getName());
        final RemoteProgressListenerWrapper progressListener = new RemoteProgressListenerWrapper(getProgressListeners(), getClass().getName());
        // Uses the cancellable helper's session id, so a cancel on this command also stops the
        // preview. The unchecked cast assumes callOnServer returns the preview results object.
        return GenericsUtils.uncheckedCast(serverSide.callOnServer(new ReleaseRenamePreviewServerCall(context, required, optionals, progressListener, messageListener, getCancellableHelper().getSessionId())));
    }
}
