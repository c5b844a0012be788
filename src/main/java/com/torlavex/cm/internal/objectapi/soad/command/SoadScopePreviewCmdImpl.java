/*
 * Previews a SOAD scope on the server and turns the outcome into a follow-up command that can
 * execute from that preview. The setters collect options into one OptionalParameters holder.
 * executeImpl wraps that holder with the context, scope, listeners and session id into a
 * ServerCall and passes it to serverSide.callOnServer. ServerCall.call normalizes the ten
 * attribute collections and packs seventeen positional RFC arguments for api_soad_preview. execute
 * casts the result to SoadPreviewResults, stamps it with the scope and two flags, and returns a
 * SoadScopeExecuteFromPreviewCmdImpl built on it, so options must be set before execute is called.
 */
package com.torlavex.cm.internal.objectapi.soad.command;

import com.torlavex.cm.annotations.SuppressWarnings;
import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.internal.objectapi.AccentCaller;
import com.torlavex.cm.internal.objectapi.InternalCmRoot;
import com.torlavex.cm.internal.objectapi.JrfcConverter;
import com.torlavex.cm.internal.objectapi.ServerOnlyCallable;
import com.torlavex.cm.internal.objectapi.ServerSideExecutor;
import com.torlavex.cm.internal.objectapi.command.StoppableProgressingMessagingCmd;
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
import com.torlavex.cm.objectapi.helper.SoadPreviewResults;
import com.torlavex.cm.objectapi.soad.SoadScope;
import com.torlavex.cm.objectapi.soad.command.SoadScopeExecuteFromPreviewCmd;
import com.torlavex.cm.objectapi.soad.command.SoadScopePreviewCmd;

import java.io.Serializable;
import java.rmi.RemoteException;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

@Version("%full_filespec: SoadScopePreviewCmdImpl.java,1:java:BJ#1 ")
public class SoadScopePreviewCmdImpl extends StoppableProgressingMessagingCmd implements SoadScopePreviewCmd {
    public static final long serialVersionUID = 1l;

    @SuppressWarnings
    private final ServerSideExecutor serverSide;
    private ClientSessionContext context;

    @SuppressWarnings
    private final SoadScope scope;

    /**
     * Serializable so all options can travel as one object inside ServerCall. arguments starts as
     * null and both booleans start as false until their setters run. Every attribute collection
     * starts as an immutable empty list, so a category that is never set still hands a collection
     * to normalization.
     */
    private static class OptionalParameters implements Serializable {
        public static final long serialVersionUID = 1l;

        private List<String> arguments;
        private boolean saveOffline;
        private boolean verbose;

        private Collection<String> changeRequestReturnAttributes = Collections.emptyList();
        private Collection<String> taskReturnAttributes = Collections.emptyList();
        private Collection<String> folderReturnAttributes = Collections.emptyList();
        private Collection<String> baselineReturnAttributes = Collections.emptyList();
        private Collection<String> projectGroupingReturnAttributes = Collections.emptyList();
        private Collection<String> releaseReturnAttributes = Collections.emptyList();
        private Collection<String> processRuleReturnAttributes = Collections.emptyList();
        private Collection<String> folderTemplateReturnAttributes = Collections.emptyList();
        private Collection<String> versionedObjectReturnAttributes = Collections.emptyList();
        private Collection<String> defaultReturnAttributes = Collections.emptyList();
    }
    /**
     * A single holder per command, changed in place by every setter. executeImpl passes this same
     * instance to each new ServerCall, so settings changed between two executions apply to the
     * second.
     */
    private OptionalParameters optionals = new OptionalParameters();

    public SoadScopePreviewCmdImpl(ClientSessionContext context, SoadScope scope, ServerSideExecutor serverSide,
        RemoteSessionLocator sessionLocator) {
        super(sessionLocator);
        this.context = context;
        this.scope = scope;
        this.serverSide = serverSide;
    }

    /**
     * Self-contained callable holding everything needed for the preview. The constructor hands
     * both listeners to the base class. call receives cmSubId and the progress and message task
     * ids as parameters and sends them as the last three RFC arguments.
     */
    private static class ServerCall extends ServerOnlyCallable.WithProgressAndMessages {

        public static final long serialVersionUID = 1l;

        private final ClientSessionContext context;

        @SuppressWarnings
        private final SoadScope scope;
        private final OptionalParameters optionals;
        private final SessionLocator.SessionId sessionId;

        public ServerCall(
            ClientSessionContext context, SoadScope scope, OptionalParameters optionals, RemoteProgressListener progressListener,
                RemoteMessageListener messageListener, SessionLocator.SessionId sessionId) {

            super(progressListener, messageListener);
            this.context = context;
            this.scope = scope;
            this.optionals = optionals;
            this.sessionId = sessionId;
        }

        @Override
        public Object call(String cmSubId, Integer progressTaskId, Integer messageTaskId)
                throws BusinessLogicException, ServerCommunicationException {

            // Each of the ten attribute collections goes through
            // AccentCaller.getNormalizedAttributesWithType before conversion. The raw List it
            // returns is what asAccStringArray later converts.
            List changeRequestReturnAttributes =
                AccentCaller.getNormalizedAttributesWithType(optionals.changeRequestReturnAttributes);

            List taskReturnAttributes = AccentCaller.getNormalizedAttributesWithType(optionals.taskReturnAttributes);

            List folderReturnAttributes = AccentCaller.getNormalizedAttributesWithType(optionals.folderReturnAttributes);

            List baselineReturnAttributes =
                AccentCaller.getNormalizedAttributesWithType(optionals.baselineReturnAttributes);

            List projectGroupingReturnAttributes =
                AccentCaller.getNormalizedAttributesWithType(optionals.projectGroupingReturnAttributes);

            List releaseReturnAttributes =
                AccentCaller.getNormalizedAttributesWithType(optionals.releaseReturnAttributes);

            List processRuleReturnAttributes =
                AccentCaller.getNormalizedAttributesWithType(optionals.processRuleReturnAttributes);

            List folderTemplateReturnAttributes =
                AccentCaller.getNormalizedAttributesWithType(optionals.folderTemplateReturnAttributes);

            List versionedObjectReturnAttributes =
                AccentCaller.getNormalizedAttributesWithType(optionals.versionedObjectReturnAttributes);

            List defaultReturnAttributes = AccentCaller.getNormalizedAttributesWithType(optionals.defaultReturnAttributes);

            // Array order fixes each argument's position: scope, free arguments, saveOffline,
            // verbose, then ten attribute lists, then sub id, progress task id and message task
            // id, for seventeen in all. The attribute lists run change request, task, folder,
            // baseline, project grouping, release, process rule, folder template, versioned
            // object, default, which is not the setter order. Inserting or swapping an entry
            // shifts every later position.
            RFC_Argument[] args = new RFC_Argument[] { JrfcConverter.asAccSoadScope(scope),
                JrfcConverter.asAccStringArray(optionals.arguments),
                Acc_Boolean.getBoolean(optionals.saveOffline),
                Acc_Boolean.getBoolean(optionals.verbose),
                JrfcConverter.asAccStringArray(changeRequestReturnAttributes),
                JrfcConverter.asAccStringArray(taskReturnAttributes),
                JrfcConverter.asAccStringArray(folderReturnAttributes),
                JrfcConverter.asAccStringArray(baselineReturnAttributes),
                JrfcConverter.asAccStringArray(projectGroupingReturnAttributes),
                JrfcConverter.asAccStringArray(releaseReturnAttributes),
                JrfcConverter.asAccStringArray(processRuleReturnAttributes),
                JrfcConverter.asAccStringArray(folderTemplateReturnAttributes),
                JrfcConverter.asAccStringArray(versionedObjectReturnAttributes),
                JrfcConverter.asAccStringArray(defaultReturnAttributes),
                JrfcConverter.asAccString(cmSubId),
                new Acc_Integer(progressTaskId),
                new Acc_Integer(messageTaskId),
            };

            // sessionId is passed along with the arguments. execute later casts whatever this
            // returns to SoadPreviewResults.
            return AccentCaller.returnSoadPreviewResultsCancellable(
                context, "api_soad", "api_soad_preview", args, sessionId);
        }
    }

    /**
     * Each setter overwrites one field in optionals and returns this for chaining. When a setter
     * is called repeatedly, only the last value is kept.
     */
    @Override
    public SoadScopePreviewCmd setArguments(List<String> arguments) {
        this.optionals.arguments = arguments;
        return this;
    }

    @Override
    public SoadScopePreviewCmd setSaveOffline(boolean saveOffline) {
        this.optionals.saveOffline = saveOffline;
        return this;
    }

    @Override
    public SoadScopePreviewCmd setVerbose(boolean verbose) {
        this.optionals.verbose = verbose;
        return this;
    }

    /**
     * The attribute setters store the caller's collection itself, not a copy. Changes the caller
     * makes to it before execute are therefore what gets sent. Passing null replaces the
     * empty-list default.
     */
    @Override
    public SoadScopePreviewCmd setBaselineAttributes(Collection<String> attributes) {
        this.optionals.baselineReturnAttributes = attributes;
        return this;
    }

    @Override
    public SoadScopePreviewCmd setChangeRequestAttributes(Collection<String> attributes) {
        this.optionals.changeRequestReturnAttributes = attributes;
        return this;
    }

    @Override
    public SoadScopePreviewCmd setDefaultAttributes(Collection<String> attributes) {
        this.optionals.defaultReturnAttributes = attributes;
        return this;
    }

    @Override
    public SoadScopePreviewCmd setFolderAttributes(Collection<String> attributes) {
        this.optionals.folderReturnAttributes = attributes;
        return this;
    }

    @Override
    public SoadScopePreviewCmd setFolderTemplateAttributes(Collection<String> attributes) {
        this.optionals.folderTemplateReturnAttributes = attributes;
        return this;
    }

    @Override
    public SoadScopePreviewCmd setProcessRuleAttributes(Collection<String> attributes) {
        this.optionals.processRuleReturnAttributes = attributes;
        return this;
    }

    @Override
    public SoadScopePreviewCmd setProjectGroupingAttributes(Collection<String> attributes) {
        this.optionals.projectGroupingReturnAttributes = attributes;
        return this;
    }

    @Override
    public SoadScopePreviewCmd setReleaseAttributes(Collection<String> attributes) {
        this.optionals.releaseReturnAttributes = attributes;
        return this;
    }

    @Override
    public SoadScopePreviewCmd setTaskAttributes(Collection<String> attributes) {
        this.optionals.taskReturnAttributes = attributes;
        return this;
    }

    @Override
    public SoadScopePreviewCmd setVersionedObjectAttributes(Collection<String> attributes) {
        this.optionals.versionedObjectReturnAttributes = attributes;
        return this;
    }

    /**
     * synchronized, so concurrent executions on one instance build and submit their ServerCall one
     * at a time. Each run gets a fresh ServerCall carrying the current options plus the listeners
     * and session id given to this method.
     */
    @Override
    protected synchronized Object executeImpl(
        RemoteProgressListener progressListener, RemoteMessageListener messageListener, SessionLocator.SessionId sessionId)
            throws BusinessLogicException, ServerCommunicationException, RemoteException {
        return serverSide.callOnServer(new ServerCall(context, scope, optionals, progressListener, messageListener, sessionId));
    }

    @Override
    public SoadScopeExecuteFromPreviewCmd execute() throws ServerCommunicationException, BusinessLogicException {
        // The result comes from the inherited executeTemplate. A result of any other type fails
        // here with ClassCastException.
        SoadPreviewResults previewResults = (SoadPreviewResults) executeTemplate();

        // Only the scope, saveOffline and verbose are copied onto the preview result for the
        // follow-up command. The free arguments and attribute lists are not copied.
        previewResults.setSoadScope(scope);
        previewResults.setSaveOffline(optionals.saveOffline);
        previewResults.setVerbose(optionals.verbose);

        // The follow-up command reuses this context. Its executor and session locator come from
        // InternalCmRoot, not from the serverSide and locator given to this instance.
        return new SoadScopeExecuteFromPreviewCmdImpl(
            context, previewResults, InternalCmRoot.serverSideExecutor(), InternalCmRoot.sessionLocator());
    }
}
