/*
 * Modifies an existing purpose, identified by the name given to the constructor, by renaming it
 * and/or changing its member status. setName and setMemberStatus record the new values, which stay
 * null when unset and are sent that way. execute calls the inherited executeTemplate and casts its
 * result to Purpose. The overridden executeImpl passes an inner ServerCall to the server-side
 * executor. ServerCall calls api_modify_purpose in api_purpose and returns the first purpose of
 * the reply.
 */
package com.torlavex.cm.internal.objectapi;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.internal.objectapi.command.ProgressingMessagingCmd;
import com.torlavex.cm.internal.objectapi.util.RemoteMessageListener;
import com.torlavex.cm.internal.objectapi.util.RemoteProgressListener;
import com.torlavex.cm.jrfc.RFC_Argument;
import com.torlavex.cm.jrfc.types.Acc_Integer;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.update.Purpose;
import com.torlavex.cm.objectapi.update.command.PurposeModifyCmd;

import java.rmi.RemoteException;

@Version("%full_filespec: PurposeModifyCmdImpl.java,1:java:BJ#1 %")
public class PurposeModifyCmdImpl extends ProgressingMessagingCmd implements PurposeModifyCmd {

    public static final long serialVersionUID = 1L;
    private final ClientSessionContext context;

    /**
     * Identifies which purpose to modify; it is set once in the constructor and never changed.
     */
    private String originalPurposeName;
    private String newPurposeName;
    private String newMemberStatus;

    public PurposeModifyCmdImpl(final ClientSessionContext context, String originalPurposeName) {
        super();
        this.context = context;
        this.originalPurposeName = originalPurposeName;
    }

    /**
     * This is a non-static inner class, so it reads the current name and status fields of the
     * enclosing command when call runs.
     */
    private class ServerCall extends ServerOnlyCallable.WithProgressAndMessages {

        public static final long serialVersionUID = 1L;

        public ServerCall(final RemoteProgressListener progressListener, final RemoteMessageListener messageListener) {
            super(progressListener, messageListener);
        }

        public Object call(final String inputMessage, final Integer currentProgressCount, final Integer finalProgressCount) throws BusinessLogicException,
                ServerCommunicationException {

            // The order is positional: original name, new name, new member status, input message,
            // then the two progress counts.
            final RFC_Argument[] arguments =
            { JrfcConverter.asAccString(originalPurposeName), JrfcConverter.asAccString(newPurposeName), JrfcConverter.asAccString(newMemberStatus),
                    JrfcConverter.asAccString(inputMessage), new Acc_Integer(currentProgressCount), new Acc_Integer(finalProgressCount) };
            // Only the first purpose in the returned list is used, so the reply must hold at least
            // one element.
            return AccentCaller.callAccentReturnPurposeList(context, "api_purpose", "api_modify_purpose", arguments).get(0);
        }
    }

    @Override
    protected Object executeImpl(RemoteProgressListener progressListener, RemoteMessageListener messageListener) throws BusinessLogicException, ServerCommunicationException,
            RemoteException {
        return InternalCmRoot.serverSideExecutor().callOnServer(new ServerCall(progressListener, messageListener));
    }

    @Override
    public Purpose execute() throws BusinessLogicException, ServerCommunicationException {
        // The cast assumes that the object executeTemplate hands back is the Purpose produced by
        // ServerCall.
        return (Purpose) executeTemplate();
    }

    @Override
    public PurposeModifyCmd setMemberStatus(String status) {
        this.newMemberStatus = status;
        return this;
    }

    @Override
    public PurposeModifyCmd setName(String name) {
    	this.newPurposeName = name;
        return this;
    }

}
