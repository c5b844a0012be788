/*
 * Forwards every call made on a dynamic proxy to the current RemoteClient. When that call fails
 * with a RemoteException, it gets a fresh client from SharedClientManager through the stored
 * startup strategy and repeats the call once. RealSubject owns the current client and a flag that
 * allows one reconnect per fetch, so callers that failed on the same stale client share a single
 * reconnect. An exported exit listener is registered on each client. Both its callback and a
 * failed reconnect clear the listener identifier and tell the reconnect listeners that the
 * connection is gone.
 */
package com.torlavex.cm.ccm_client.remote;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.errorapi.UserCancelledException;
import com.torlavex.cm.shared_client.ClientCreationException;
import com.torlavex.cm.shared_client.SharedClientManager;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.util.Arrays;
import java.util.List;
import java.util.logging.Logger;

@Version("%full_filespec: AutoReconnectRemoteClientProxy.java,14:java:J#1 %")
class AutoReconnectRemoteClientProxy implements InvocationHandler {    
    
    private final static Logger log = Logger.getLogger(AutoReconnectRemoteClientProxy.class.getName().toLowerCase());
                            
    private final RealSubject realSubject;

    /**
     * Receives the starting, finished and not-connected notifications from refresh, and the
     * not-connected notification from the exit callback.
     */
    private ReconnectListenerSupport reconnectListeners = new ReconnectListenerSupport();
    
    // If true, a weak reference to the RemoteClient is requested when reconnecting.
    private final boolean getWeakReference;

    private ExitListener exitListener;
    /**
     * Identifier returned when exitListener was registered on the current client. It is null when
     * registration failed, after the exit callback or after a failed reconnect, and then
     * removeRemoteExitListenerSelf does nothing.
     */
    private RemoteExitListener.Identifier listenerIdentifier;

    private static class ExitListener extends UnicastRemoteObject implements RemoteExitListener {
        /**
         * Transient, so it is not serialized with the exported object; the callback runs in this
         * JVM and updates the owning proxy directly.
         */
        private transient AutoReconnectRemoteClientProxy autoReconnectRemoteClientProxy;

		public ExitListener(AutoReconnectRemoteClientProxy autoReconnectRemoteClientProxy) throws RemoteException {
			this.autoReconnectRemoteClientProxy = autoReconnectRemoteClientProxy;
		}
    	
    	public void exiting() {
    		autoReconnectRemoteClientProxy.listenerIdentifier = null;
    		autoReconnectRemoteClientProxy.reconnectListeners.notifyNotConnected();
    	}
    }

    /**
     * Registration failures are swallowed. If exporting the ExitListener fails, exitListener stays
     * null and reconnects never register one; if only adding it fails, the listener is kept and
     * refresh registers it again.
     */
    AutoReconnectRemoteClientProxy(RemoteClient subject, CcmClientStartupStrategy creator, boolean useWeakReferenceIfPossible) throws UserCancelledException, ClientCommunicationException {
        this.realSubject = new RealSubject(subject, creator);
        this.getWeakReference = useWeakReferenceIfPossible;
    	try {
			exitListener = new ExitListener(this);
			listenerIdentifier = subject.addRemoteExitListener(exitListener);
		} catch (RemoteException e) {
			// oh well - no exit notification
		} 
    }
    
    /**
     * getRawSubject clears the refreshed flag first, so a failed ping here always leads to a real
     * reconnect.
     */
    public synchronized void explicitRefresh() throws UserCancelledException, ClientCommunicationException {
    	// test connection explicitly and reconnect if it is lost
    	try {
			realSubject.getRawSubject().ping();
			log.finer("explicit refresh unnecessary");
		} catch (RemoteException e) {
			log.finer("explicit refresh required");
			realSubject.refresh();
		}    	
    }

    /**
     * A non-remote failure is rethrown unwrapped. A remote one triggers refresh and a single
     * retry, and whatever the retry throws, remote or not, is thrown as is.
     */
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        try {
            return method.invoke(realSubject.getRawSubject(), args);
        }  
        catch (InvocationTargetException e) {
            Throwable targetException = e.getTargetException();
            if (targetException instanceof RemoteException) {
            	try {
            		realSubject.refresh();
            	}
            	catch (CcmException ccme) {
            		// throw back an exception matching those declared on the method
            		throw coerceExceptionForMethod(ccme, method);
            	}
                // try again after refreshing connection
                
                try {
                	return method.invoke(realSubject.getRawSubject(), args);
                }  
                catch (InvocationTargetException e2) {
                	throw e2.getTargetException();
                }
            }
            else {
                throw targetException;
            }
        }
    }
    
    /**
     * Matching uses List.contains on the declared types, so only an exact CcmException or
     * RemoteException declaration counts. An undeclared checked exception returned here makes the
     * proxy throw UndeclaredThrowableException.
     */
    private Throwable coerceExceptionForMethod(CcmException ccme, Method method) {
        List exceptions = Arrays.asList(method.getExceptionTypes());
        if (exceptions.contains(CcmException.class)) {
        	return ccme;
        }
        else if (exceptions.contains(RemoteException.class)) {
        	// we will wrap the CcmException in a RemoteException
        	return new RemoteException(ccme.getErrorStackAsString());
        }
        else {
            // no choice - return the original exception
            return ccme;
        }
    }
    
    private class RealSubject {
        
        private RemoteClient subject;

        private final CcmClientStartupStrategy creator;
        /**
         * Set by refresh and cleared by every getRawSubject. While it is set, further refresh
         * calls return at once, so a caller that failed on the stale client retries on the client
         * just obtained instead of reconnecting again.
         */
        private boolean refreshed = false;

        private RealSubject(RemoteClient subject, CcmClientStartupStrategy creator) throws ClientCommunicationException {
            this.subject = subject;
            this.creator = creator;
        }

        public synchronized RemoteClient getRawSubject() {
            refreshed = false;
            return subject;
        }
        
        public synchronized void refresh() throws UserCancelledException, ClientCommunicationException {
            
            log.fine("refreshing connection to RemoteClient");
            
            if (refreshed) return;
            
            refreshed = true;
            try {
            	reconnectListeners.notifyReconnectStarting();
            	if (getWeakReference) {
            		subject = (RemoteClient) (SharedClientManager.getInstance().getClientWeakReference(creator, true));
            	}
            	else {
            		subject = (RemoteClient) SharedClientManager.getInstance().getClient(creator, true).getClient();
            	}
				try {
					if (exitListener != null) {
						listenerIdentifier = subject.addRemoteExitListener(exitListener);
					}
				} catch (RemoteException e) {
					// oh well
				} 
				// Finished is reported even when re-registering the exit listener failed.
				reconnectListeners.notifyReconnectFinished();
            }
            catch (ClientCreationException e) {
            	listenerIdentifier = null;
            	reconnectListeners.notifyNotConnected();
                throw new ClientCommunicationException(null, e);
            }
        }

    }
    
    /**
     * The identifier is not cleared afterwards, and the removal goes to whichever client subject
     * holds now.
     */
    public void removeRemoteExitListenerSelf() {
    	if (listenerIdentifier != null) {
			try {
				realSubject.subject.removeRemoteExitListener(listenerIdentifier);
			} catch (RemoteException e) {
				// it can't be helped
			}
		} 
    }

    public void addReconnectListener(ReconnectListener listener) {
        reconnectListeners.addReconnectListener(listener);
    }
    

    public void removeReconnectListener(ReconnectListener listener) {
        reconnectListeners.removeReconnectListener(listener);
    }

}
