/*
 * A process-wide singleton front end that forwards client lookup, sharing, release and unsharing
 * to the ClientTrackerNodeImpl instance. Its lookup and sharing methods turn the tracker's
 * RemoteException and CcmException failures into ClientCreationException or
 * ClientSharingException. The instance is built on the first getInstance() call through the holder
 * class. Building it touches the tracker node first and registers a shutdown hook that calls
 * prepareForExit. The release, release-others and unshare calls swallow every exception, so the
 * only failure signal callers get from them is releaseClient returning false.
 */
package com.torlavex.cm.shared_client;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.errorapi.UserCancelledException;

import java.rmi.RemoteException;
import java.util.logging.Level;
import java.util.logging.Logger;

@Version("%full_filespec: SharedClientManager.java,23:java:J#1 %")
public class SharedClientManager {

    /**
     * Getting the tracker node here brings it into existence before any request; a failure is
     * ignored so the manager itself is still created.
     */
    private SharedClientManager() {
        try {
            ClientTrackerNodeImpl.getInstance();
        } catch (Exception e) {
        	// ignore
        }

        // The hook runs only at JVM shutdown, long after INSTANCE is assigned, so getInstance()
        // inside it returns this same object; prepareForExit therefore runs even if nobody calls
        // it explicitly.
        Runtime.getRuntime().addShutdownHook(new Thread() {
            public void run() {
                SingletonHolder.logger.finest("Executing prepareForExit in shutdown hook.");
                SharedClientManager.getInstance().prepareForExit();
            }
        });
    }

    public static final SharedClientManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Moves the tracker node into its zombie state; may run twice, once explicitly and once from
     * the hook, and any error is dropped.
     */
    public void prepareForExit() {
        SingletonHolder.logger.finest("Preparing for exit.");
        try {
            ClientTrackerNodeImpl.getInstance().transitionToZombieState();
        } catch (Exception e) {
        	// ignore
        }
    }

    /**
     * The create flag becomes the setCreateOnFail option; the tracker's SharedClientInfo is
     * returned as is.
     */
    public SharedClientInfo getClient(ClientCreationStrategy strategy, boolean create) throws UserCancelledException, ClientCreationException {
        return getClient(strategy,
                new ClientTrackerNode.GetClientOptions().setCreateOnFail(create));
    }

    /**
     * Same lookup but marked anonymous, and only the SharedClient is handed back, or null when the
     * tracker returns no info.
     */
    public SharedClient getClientWeakReference(ClientCreationStrategy strategy, boolean create) throws UserCancelledException, ClientCreationException {
        SharedClientInfo scinfo = getClient(strategy,
                new ClientTrackerNode.GetClientOptions().setCreateOnFail(create).setAnonymous(true));
        return scinfo == null ? null : scinfo.getClient();
    }

    /**
     * A RemoteException becomes a LOCAL_REMOTE_EXCEPTION error carrying the target client name and
     * the remote message. A cancel is rethrown as is. Any other CcmException is wrapped with no
     * error of its own.
     */
    private SharedClientInfo getClient(ClientCreationStrategy strategy, ClientTrackerNode.GetClientOptions options) throws UserCancelledException, ClientCreationException {
        Logger l = Logger.getLogger(SharedClientManager.class.getName());
        l.entering(SharedClientManager.class.getName(), "getClient", new Object[] { strategy, options });
        try {
            SharedClientInfo scinfo = ClientTrackerNodeImpl.getInstance().getClient(strategy, options);
            l.exiting(SharedClientManager.class.getName(), "getClient", scinfo);
            return scinfo;
        } catch (RemoteException e) {
            l.log(Level.FINER, "Error searching for client", e);
            throw new ClientCreationException(new CcmError(
                    SharedClientCcmErrorDefs.LOCAL_REMOTE_EXCEPTION, new String[] {
                        strategy.getTargetClientName() }, new String[] { e.getMessage() },
                    null), e);
        } catch (UserCancelledException e) {
            l.log(Level.FINEST, "Cancelled", e);
            throw e;
        } catch (CcmException e) {
            l.log(Level.FINER, "Error searching for client", e);
            throw new ClientCreationException(null, e);
        }
    }

    /**
     * Registers sc with the tracker under the given strategy. The exit log sits in finally so it
     * is written on failure too; a RemoteException becomes a CLIENT_SHARING error naming the
     * target client.
     */
    public SharedClientInfo shareClient(ClientCreationStrategy strategy, SharedClient sc)
            throws ClientSharingException {
        SingletonHolder.logger.entering(SharedClientManager.class.getName(), "shareClient", new Object[] { strategy, sc });
        SharedClientInfo scinfo;
        try {
            scinfo = ClientTrackerNodeImpl.getInstance().addClient(strategy, sc);

        } catch (CcmException e) {
            throw new ClientSharingException(null, e);
        } catch (RemoteException e) {
            throw new ClientSharingException(new CcmError(SharedClientCcmErrorDefs.CLIENT_SHARING, new String[] {
                strategy.getTargetClientName() }, new String[] { e.getMessage() }, null), e);
        } finally {
            SingletonHolder.logger.exiting(SharedClientManager.class.getName(), "shareClient");
        }

        return scinfo;
    }

    /**
     * Returns the tracker's answer for the info's identifier, or false when any exception occurs.
     */
    public boolean releaseClient(SharedClientInfo scinfo) {
        SingletonHolder.logger.finest("Releasing client " + scinfo);
        try {
            return ClientTrackerNodeImpl.getInstance().releaseClient(scinfo.getIdentifier());
        } catch (Exception e) {
        	// ignore
        }
        return false;
    }
    
    /**
     * Forwards the identifier to the tracker; failures are ignored and nothing is reported.
     */
    public void releaseOtherReferences(SharedClientInfo scinfo) {
        try {
        	ClientTrackerNodeImpl.getInstance().releaseOtherReferences(scinfo.getIdentifier());
        } catch (Exception e) {
        	// ignore
        }
    }

    /**
     * Removes the client from the tracker by identifier; errors are swallowed.
     */
    public void unshareClient(SharedClientInfo scinfo) {
        SingletonHolder.logger.finest("Unsharing client " + scinfo);
        try {
            ClientTrackerNodeImpl.getInstance().removeClient(scinfo.getIdentifier());
        } catch (Exception e) {
        	// ignore
        }
    }

    /**
     * JVM class initialization makes INSTANCE lazy and built once; logger is declared first, so it
     * is already set when the constructor runs.
     */
    private static final class SingletonHolder {
        final static Logger logger = Logger.getLogger(SharedClientManager.class.getName());
        final static SharedClientManager INSTANCE = new SharedClientManager();
    }
}
