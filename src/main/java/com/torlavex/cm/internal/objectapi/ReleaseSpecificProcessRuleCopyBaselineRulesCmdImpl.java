/*
 * Copies the baseline rules of one source release-specific process rule onto a list of target
 * rules, running the work on the server with progress and message reporting. The constructor and
 * setters fill a serializable parameter holder. executeReturnList first rejects an empty target
 * list, then runs executeTemplate. executeImpl, given listeners and a session id, wraps the holder
 * in a ServerCall and hands it to serverSide. On the server, ServerCall packs the parameters into
 * remote call arguments and requests the collection-operation results for the targets. A
 * CollectionOperationException is passed, together with the targets, to a helper before the method
 * returns.
 */
package com.torlavex.cm.internal.objectapi;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.commons.CollectionUtils;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.internal.objectapi.command.StoppableProgressingMessagingCmd;
import com.torlavex.cm.internal.objectapi.error.ProductAPIErrors;
import com.torlavex.cm.internal.objectapi.helper.CollectionOperationCommandUtils;
import com.torlavex.cm.internal.objectapi.longcall.RemoteSessionLocator;
import com.torlavex.cm.internal.objectapi.longcall.SessionLocator;
import com.torlavex.cm.internal.objectapi.util.RemoteMessageListener;
import com.torlavex.cm.internal.objectapi.util.RemoteProgressListener;
import com.torlavex.cm.jrfc.RFC_Argument;
import com.torlavex.cm.jrfc.types.Acc_Integer;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.exception.CollectionOperationException;
import com.torlavex.cm.objectapi.exception.ModifyException;
import com.torlavex.cm.objectapi.update.ReleaseSpecificProcessRule;
import com.torlavex.cm.objectapi.update.command.ReleaseSpecificProcessRuleCopyBaselineRulesCmd;

import java.io.Serializable;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

@Version("%full_filespec: ReleaseSpecificProcessRuleCopyBaselineRulesCmdImpl.java,1:java:BJ#1 %")
public class ReleaseSpecificProcessRuleCopyBaselineRulesCmdImpl extends StoppableProgressingMessagingCmd
		implements ReleaseSpecificProcessRuleCopyBaselineRulesCmd {
	private static final long serialVersionUID = 1L;
	private final ClientSessionContext context;

    @com.torlavex.cm.annotations.SuppressWarnings
    private final ServerSideExecutor serverSide;

    /**
     * Groups every value the server call needs into one serializable object, so ServerCall carries
     * them as a single field; the lists default to empty, while sourceProcessRule is only set by
     * the constructor.
     */
    private static final class SerializedParameters implements Serializable {
        private static final long serialVersionUID = 1L;
        private ReleaseSpecificProcessRule sourceProcessRule;
        private List<? extends ReleaseSpecificProcessRule> targetProcessRules = Collections.emptyList();
        private Collection<String> returnAttributes = Collections.emptyList();
    }
    
    /**
     * Created once in the constructor and shared by reference with each ServerCall, so the values
     * set before execution are the ones the call sees.
     */
    private SerializedParameters parameters;

    /**
     * Server-side body of the command; it keeps the client context, the parameters and the session
     * id, and passes the progress and message listeners to its superclass.
     */
    private static class ServerCall extends ServerOnlyCallable.WithProgressAndMessages {

        private static final long serialVersionUID = 1L;
        private final ClientSessionContext context;
        private SerializedParameters parameters;
        private final SessionLocator.SessionId sessionId;

        public ServerCall(ClientSessionContext context, SerializedParameters parameters,
                RemoteProgressListener progressListener, RemoteMessageListener messageListener,
                SessionLocator.SessionId sessionId) {
            super(progressListener, messageListener);
            this.context = context;
            this.parameters = parameters;
            this.sessionId = sessionId;
        }

        @Override
        public Object call(String comment, Integer progressHandle, Integer messageHandle) throws BusinessLogicException, ServerCommunicationException {
        	List<String> normalizedAttributesWithType = AccentCaller.getNormalizedAttributesWithType(parameters.returnAttributes);

        	// Argument order is source rule, target rules, normalized attribute names, comment,
        	// progress handle, message handle; the array positions are what the remote routine
        	// receives, so reordering changes their meaning.
        	RFC_Argument args[] = new RFC_Argument[] {
        	        JrfcConverter.asCv(parameters.sourceProcessRule),
        			JrfcConverter.asCvArray(parameters.targetProcessRules),
        			JrfcConverter.asAccStringArray(normalizedAttributesWithType),
        			JrfcConverter.asAccString(comment),
        	        new Acc_Integer(progressHandle),
        	        new Acc_Integer(messageHandle)

        	};

        	// The target list is passed along so the results can be related to the targets, and
        	// sessionId goes to the cancellable variant of the call.
        	return AccentCaller.returnCollectionOperationResultsCancellable(this.context, "api_obj_collection", "api_copy_baseline_rules_to_rsprs", args, parameters.targetProcessRules, sessionId);


        }
    };

    @Override
    protected Object executeImpl(RemoteProgressListener pl, RemoteMessageListener ml, SessionLocator.SessionId sessionId) throws BusinessLogicException,
            ServerCommunicationException, RemoteException {
        // A fresh ServerCall is built on every execution from the current parameters, the supplied
        // listeners and the session id.
        return serverSide.callOnServer(new ServerCall(context, parameters, pl, ml, sessionId));
    }

    @SuppressWarnings("unchecked")
	@Override
	public List<ReleaseSpecificProcessRule> executeReturnList()
			throws BusinessLogicException, ServerCommunicationException {
        // A null or empty target list is rejected with a ModifyException before any server call is
        // made.
        if(CollectionUtils.isNullOrEmpty(parameters.targetProcessRules))
        	throw new ModifyException(new CcmError(ProductAPIErrors.TARGET_PROCESS_RULES_NULL_OR_EMPTY, null, new String[0], null));

        // Starts as an empty list, so if the catch below returns without throwing, the caller gets
        // an empty list instead of null.
        List<ReleaseSpecificProcessRule> response = new ArrayList<ReleaseSpecificProcessRule>();

        try {
        	// Unchecked cast: the list returned through executeTemplate is assumed to hold
        	// ReleaseSpecificProcessRule entries.
        	response = (List<ReleaseSpecificProcessRule>) executeTemplate();
        }
        catch (CollectionOperationException e) {
            // The helper receives both the failure and the targets; if it returns normally, the
            // failure ends here and the empty list is returned.
            CollectionOperationCommandUtils.throwSpecificExceptionIfSingleTon(e, parameters.targetProcessRules);
        }
        return response;
	}

	public ReleaseSpecificProcessRuleCopyBaselineRulesCmdImpl(
			ClientSessionContext context,
			ReleaseSpecificProcessRule sourceProcessRule,
			ServerSideExecutor serverSide, RemoteSessionLocator sessionLocator) {
		// sessionLocator is handed only to the superclass; this class never reads it directly.
		super(sessionLocator);
		this.context = context;
        parameters = new SerializedParameters();
		parameters.sourceProcessRule = sourceProcessRule;
		this.serverSide = serverSide;
	}

    @Override
    public ReleaseSpecificProcessRuleCopyBaselineRulesCmd setReturnAttributes(
            Collection<String> returnAttributes) {
        parameters.returnAttributes = returnAttributes;
        return this;
    }

	@Override
	public ReleaseSpecificProcessRuleCopyBaselineRulesCmd setTargetProcessRules(
			List<? extends ReleaseSpecificProcessRule> targetProcessRules) {
		// Stored as given; a null or empty list is rejected only when executeReturnList runs.
		parameters.targetProcessRules = targetProcessRules;
		return this;
	}

}
