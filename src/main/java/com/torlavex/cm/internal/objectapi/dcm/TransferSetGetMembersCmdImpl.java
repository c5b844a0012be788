/*
 * Lists the members of one transfer set, optionally including indirect members, with separate
 * return-attribute lists for ten member kinds. The setters store those lists in an
 * OptionalParameters holder. executeImpl packs the command's context, transfer set, flag and
 * holder, together with the message hub and session id it receives, into a ServerCall and runs it
 * through the ServerSideExecutor. That call normalizes each list, builds fourteen positional
 * arguments and calls api_get_tset_members through a cancellable caller keyed by the session id.
 * execute casts the result of executeTemplate to the member list type.
 */
package com.torlavex.cm.internal.objectapi.dcm;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.internal.objectapi.AccentCaller;
import com.torlavex.cm.internal.objectapi.JrfcConverter;
import com.torlavex.cm.internal.objectapi.ServerOnlyCallable;
import com.torlavex.cm.internal.objectapi.ServerSideExecutor;
import com.torlavex.cm.internal.objectapi.command.StoppableProgressMessagingCmd;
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
import com.torlavex.cm.objectapi.dcm.TransferSet;
import com.torlavex.cm.objectapi.dcm.TransferSetMemberBasicInfo;
import com.torlavex.cm.objectapi.dcm.command.TransferSetGetMembersCmd;

import java.io.Serializable;
import java.rmi.RemoteException;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

@Version("%full_filespec: TransferSetGetMembersCmdImpl.java,J#3:java:BJ#1 %")
public class TransferSetGetMembersCmdImpl extends StoppableProgressMessagingCmd implements TransferSetGetMembersCmd
{
    public static final long serialVersionUID = 1L;

    /**
     * Holds the ten per-kind return-attribute lists. It is Serializable because ServerCall keeps
     * it as a field. Each list defaults to an empty list rather than null, so a kind whose setter
     * is never called still yields a list to normalize.
     */
    private static class OptionalParameters implements Serializable
    {
        public static final long serialVersionUID = 1L;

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
     * Created once per command and shared by reference. The setters change it in place, and
     * ServerCall receives this same object, not a copy.
     */
    private OptionalParameters optionals = new OptionalParameters();
    private TransferSet transferSet;
    private boolean includeIndirectMembers;
    private ClientSessionContext context;

    private final ServerSideExecutor serverSide;

    /**
     * sessionLocator goes to the StoppableProgressMessagingCmd superclass. The other values are
     * stored for executeImpl to hand to ServerCall.
     */
    public TransferSetGetMembersCmdImpl(ClientSessionContext context, TransferSet transferSet,
            boolean includeIndirectMembers, ServerSideExecutor serverSide, RemoteSessionLocator sessionLocator)
    {
        super(sessionLocator);
        this.context = context;
        this.transferSet = transferSet;
        this.includeIndirectMembers = includeIndirectMembers;
        this.serverSide = serverSide;
    }

    /**
     * Static nested class, so it holds only what its constructor is given rather than a reference
     * to the whole command. messageHub is passed up to the WithMessages superclass.
     */
    private static class ServerCall extends ServerOnlyCallable.WithMessages
    {
        public static final long serialVersionUID = 1L;

        private final ClientSessionContext context;
        private final TransferSet transferSet;
        private boolean includeIndirectMembers;
        private final OptionalParameters optionals;
        private final SessionLocator.SessionId sessionId;

        public ServerCall(ClientSessionContext context, TransferSet transferSet, boolean includeIndirectMembers,
                OptionalParameters optionals, RemoteMessageListener messageHub, SessionLocator.SessionId sessionId)
        {
            super(messageHub);
            this.context = context;
            this.transferSet = transferSet;
            this.includeIndirectMembers = includeIndirectMembers;
            this.optionals = optionals;
            this.sessionId = sessionId;
        }

        @Override
        public Object call(String module, Integer pid) throws BusinessLogicException, ServerCommunicationException
        {

            // Each of the ten lists is normalized separately, in the same kind order that
            // arguments 2 to 11 use below.
            List<String> change_request_return_attrs = AccentCaller.getNormalizedAttributesWithType(optionals.changeRequestReturnAttributes);
            List<String> task_return_attrs = AccentCaller.getNormalizedAttributesWithType(optionals.taskReturnAttributes);
            List<String> folder_return_attrs = AccentCaller.getNormalizedAttributesWithType(optionals.folderReturnAttributes);
            List<String> baseline_return_attrs = AccentCaller.getNormalizedAttributesWithType(optionals.baselineReturnAttributes);
            List<String> project_grouping_return_attrs = AccentCaller.getNormalizedAttributesWithType(optionals.projectGroupingReturnAttributes);
            List<String> release_return_attrs = AccentCaller.getNormalizedAttributesWithType(optionals.releaseReturnAttributes);
            List<String> process_rule_return_attrs = AccentCaller.getNormalizedAttributesWithType(optionals.processRuleReturnAttributes);
            List<String> folder_template_return_attrs = AccentCaller.getNormalizedAttributesWithType(optionals.folderTemplateReturnAttributes);
            List<String> versioned_object_return_attrs = AccentCaller.getNormalizedAttributesWithType(optionals.versionedObjectReturnAttributes);
            List<String> default_return_attrs = AccentCaller.getNormalizedAttributesWithType(optionals.defaultReturnAttributes);


            // Positional layout: 0 is the transfer set and 1 the indirect-members flag. 2 to 11
            // are the normalized lists for change request, task, folder, baseline, project
            // grouping, release, process rule, folder template, versioned object and default. 12
            // is module and 13 is pid. Reordering any of these changes which list the server
            // receives for which kind.
            RFC_Argument[] args = new RFC_Argument[14];
            args[0] = JrfcConverter.asCv(this.transferSet);
            args[1] = Acc_Boolean.getBoolean(this.includeIndirectMembers);
            args[2] = JrfcConverter.asAccStringArray(change_request_return_attrs);
            args[3] = JrfcConverter.asAccStringArray(task_return_attrs);
            args[4] = JrfcConverter.asAccStringArray(folder_return_attrs);
            args[5] = JrfcConverter.asAccStringArray(baseline_return_attrs);
            args[6] = JrfcConverter.asAccStringArray(project_grouping_return_attrs);
            args[7] = JrfcConverter.asAccStringArray(release_return_attrs);
            args[8] = JrfcConverter.asAccStringArray(process_rule_return_attrs);
            args[9] = JrfcConverter.asAccStringArray(folder_template_return_attrs);
            args[10] = JrfcConverter.asAccStringArray(versioned_object_return_attrs);
            args[11] = JrfcConverter.asAccStringArray(default_return_attrs);
            args[12] = JrfcConverter.asAccString(module);
            args[13] = new Acc_Integer(pid);

            // The cancellable variant takes the session id that executeImpl received from the
            // stoppable superclass.
            return AccentCaller.returnTransferSetMembersListCancellable(this.context, "api_dcm", "api_get_tset_members",
                    args, this.sessionId);
        }
    }

    /**
     * messageHub and sessionId come from the superclass's execution path. The ServerCall built
     * here carries them with the command's current field values, and optionals is passed by
     * reference.
     */
    @Override
    protected Object executeImpl(RemoteMessageListener messageHub, SessionLocator.SessionId sessionId)
            throws BusinessLogicException, ServerCommunicationException, RemoteException
    {
        ServerCall c = new ServerCall(this.context, this.transferSet, this.includeIndirectMembers, this.optionals,
                messageHub, sessionId);
        Object r = this.serverSide.callOnServer(c);
        return r;
    }

    @Override
    public List<TransferSetMemberBasicInfo<ControlledObject>> execute() throws BusinessLogicException,
            ServerCommunicationException
    {
        // The raw List cast leaves element types unchecked. They depend on what
        // returnTransferSetMembersListCancellable returns.
        return (List) executeTemplate();
    }

    /**
     * Each setter replaces the stored reference with the caller's collection without copying it.
     * Later changes to that collection before execution are therefore what the server call
     * normalizes. Returning this allows chained calls.
     */
    @Override
    public TransferSetGetMembersCmd setBaselineAttributes(Collection<String> attrNames)
    {
        this.optionals.baselineReturnAttributes = attrNames;
        return this;
    }

    @Override
    public TransferSetGetMembersCmd setChangeRequestAttributes(Collection<String> attrNames)
    {
        this.optionals.changeRequestReturnAttributes = attrNames;
        return this;
    }

    @Override
    public TransferSetGetMembersCmd setDefaultAttributes(Collection<String> attrNames)
    {
        this.optionals.defaultReturnAttributes = attrNames;
        return this;
    }

    @Override
    public TransferSetGetMembersCmd setFolderAttributes(Collection<String> attrNames)
    {
        this.optionals.folderReturnAttributes = attrNames;
        return this;
    }

    @Override
    public TransferSetGetMembersCmd setFolderTemplateAttributes(Collection<String> attrNames)
    {
        this.optionals.folderTemplateReturnAttributes = attrNames;
        return this;
    }

    @Override
    public TransferSetGetMembersCmd setProcessRuleAttributes(Collection<String> attrNames)
    {
        this.optionals.processRuleReturnAttributes = attrNames;
        return this;
    }

    @Override
    public TransferSetGetMembersCmd setProjectGroupingAttributes(Collection<String> attrNames)
    {
        this.optionals.projectGroupingReturnAttributes = attrNames;
        return this;
    }

    @Override
    public TransferSetGetMembersCmd setReleaseAttributes(Collection<String> attrNames)
    {
        this.optionals.releaseReturnAttributes = attrNames;
        return this;
    }

    @Override
    public TransferSetGetMembersCmd setTaskAttributes(Collection<String> attrNames)
    {
        this.optionals.taskReturnAttributes = attrNames;
        return this;
    }

    /**
     * Like the other nine setters, this only assigns a field in the shared holder and does not
     * contact the server.
     */
    @Override
    public TransferSetGetMembersCmd setVersionedObjectAttributes(Collection<String> attrNames)
    {
        this.optionals.versionedObjectReturnAttributes = attrNames;
        return this;
    }

}
