/*
 * Renames a server from an old name to a new name, together with a collection of attribute names,
 * by running a remote call on the server side. The constructor stores the context and the three
 * rename inputs. executeImpl wraps them in a ServerCall and hands it to the ServerSideExecutor.
 * execute casts the Boolean result of the base class's executeTemplate. On the server,
 * ServerCall.call first requires single-user admin mode. It then converts the inputs into RFC
 * arguments and makes a cancellable boolean call that carries the session id.
 */
package com.torlavex.cm.internal.crapi;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.crapi.ChangeCLMServerRenameCmd;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.internal.objectapi.AccentCaller;
import com.torlavex.cm.internal.objectapi.JrfcConverter;
import com.torlavex.cm.internal.objectapi.ServerOnlyCallable;
import com.torlavex.cm.internal.objectapi.ServerSideExecutor;
import com.torlavex.cm.internal.objectapi.accutil.ObjectApiSessionImpl;
import com.torlavex.cm.internal.objectapi.command.StoppableProgressingMessagingCmd;
import com.torlavex.cm.internal.objectapi.error.ProductAPIErrors;
import com.torlavex.cm.internal.objectapi.longcall.AccentCallbackManager;
import com.torlavex.cm.internal.objectapi.longcall.RemoteSessionLocator;
import com.torlavex.cm.internal.objectapi.longcall.SessionLocator;
import com.torlavex.cm.internal.objectapi.util.RemoteMessageListener;
import com.torlavex.cm.internal.objectapi.util.RemoteProgressListener;
import com.torlavex.cm.jrfc.RFC_Argument;
import com.torlavex.cm.jrfc.types.Acc_Integer;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.exception.IllegalPrivilegeException;

import java.io.Serializable;
import java.rmi.RemoteException;
import java.util.Collection;

@Version("%full_filespec: ChangeCLMServerRenameCmdImpl.java,J#2:java:BJ#1 %")
public class ChangeCLMServerRenameCmdImpl extends StoppableProgressingMessagingCmd implements ChangeCLMServerRenameCmd {
    
    public static final long serialVersionUID = 1L;

    private ClientSessionContext context;
    
    @com.torlavex.cm.annotations.SuppressWarnings
    private final ServerSideExecutor serverSide;
    
    /**
     * Groups the three rename inputs into one Serializable object so that ServerCall can carry
     * them as a single field.
     */
    private static final class RequiredParameters implements Serializable {
        
        public static final long serialVersionUID = 1L;

        private String oldServerName;
        private String newServerName;
        
        @com.torlavex.cm.annotations.SuppressWarnings("Se")
        private Collection<String> attributeNames;

    }
    
    /**
     * Created when the field is initialised and filled by the constructor. The same instance is
     * passed by reference to each ServerCall.
     */
    private RequiredParameters required = new RequiredParameters();
    
    public ChangeCLMServerRenameCmdImpl(ClientSessionContext context,
            String oldServerName,
            String newServerName,
            Collection<String> attributeNames,
            ServerSideExecutor serverSide,
            RemoteSessionLocator sessionLocator) {
        // The session locator is used only by the base class.
        super(sessionLocator);
        this.context = context;
        this.serverSide = serverSide;
        required.oldServerName = oldServerName;
        required.newServerName = newServerName;
        required.attributeNames = attributeNames;
    }

    /**
     * A static nested class holds no reference to the enclosing command. Only the context, the
     * parameters and the session id travel with it.
     */
    private static class ServerCall extends ServerOnlyCallable.WithProgressAndMessages {
        
        public static final long serialVersionUID = 1L;
        
        private final SessionLocator.SessionId sessionId;
        
        private ClientSessionContext context;
        private final RequiredParameters required;
        
        public ServerCall(ClientSessionContext context, 
                RequiredParameters required,
                RemoteProgressListener progressListener,
                RemoteMessageListener messageListener, 
                SessionLocator.SessionId sessionId) {
            super(progressListener, messageListener);
            this.context = context;
            this.required = required;
            this.sessionId = sessionId;
        }
        
        @Override
        public Object call(String jobTitlePrefix, Integer progressListenerId, Integer messageListenerId)
                throws BusinessLogicException, ServerCommunicationException{
            // The call throws before the listener ids reach the server, so both listeners are
            // force-closed here.
            if(!ObjectApiSessionImpl.isSingleUserAdminMode(context)){
                AccentCallbackManager.getInstance().forceListenerClose(progressListenerId);
                AccentCallbackManager.getInstance().forceListenerClose(messageListenerId);
		throw new IllegalPrivilegeException(new CcmError(ProductAPIErrors.SINGLE_USER_ADMIN_MODE_NOT_SET, null, "", null));
            }
            // The arguments are passed in this order: old name, new name, attribute names, job
            // title prefix, progress id, message id. In the old name, a backslash is inserted
            // before each of + ? ( ) [ ] * ^ $ . | and backslash, so "srv.a" becomes "srv\.a". In
            // the new name, only backslashes are doubled, so "a\b" becomes "a\\b". A null name
            // throws NullPointerException at replaceAll.
            RFC_Argument[] arguments = new RFC_Argument[] {
                JrfcConverter.asAccString(required.oldServerName.replaceAll("[\\+\\?\\(\\)\\[\\]\\*\\^\\$\\.\\|\\\\]", "\\\\$0")),
                JrfcConverter.asAccString(required.newServerName.replaceAll("\\\\", "\\\\$0")),
                JrfcConverter.asAccStringArray(required.attributeNames),
                JrfcConverter.asAccString(jobTitlePrefix),
                new Acc_Integer(progressListenerId),
                new Acc_Integer(messageListenerId)
            };
            return AccentCaller.returnBooleanCancellable(context, "crapi", "Crapi_oslc_server_rename", arguments, sessionId);
        }
        
    }
    
    @Override
    protected Object executeImpl(RemoteProgressListener progressListener,
	    RemoteMessageListener messageListener,
	    SessionLocator.SessionId sessionId) throws BusinessLogicException, ServerCommunicationException, RemoteException {
	// A new ServerCall is built on each execution, with the listeners and session id supplied for
	// that run.
	return serverSide.callOnServer(new ServerCall(context, required, progressListener, messageListener, sessionId));
    }
    
    @Override
    public boolean execute() throws BusinessLogicException, ServerCommunicationException {
        // The result comes from the ServerCall's boolean remote call and is unboxed here.
        return (Boolean)executeTemplate();
    }
    
}
