/*
 * Runs one RMI node per process so that processes of the same host and OS user can share client
 * objects. One node registers with the router and holds the real table of clients and their
 * reference counts. Every other node finds that node through the router and forwards each request
 * to it over RMI. The current behaviour comes from one of three state objects: ordinary operations
 * run on it under a read lock and state transitions run under the write lock. Each public call
 * wraps the locked state call first in a locate-failure handler and then in a timeout retry loop.
 */
package com.torlavex.cm.shared_client;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.commons.StringUtils;
import com.torlavex.cm.errorapi.CcmConnectException;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.errorapi.CcmFileException;
import com.torlavex.cm.errorapi.CcmIOException;
import com.torlavex.cm.errorapi.CcmTimeoutException;
import com.torlavex.cm.errorapi.UserCancelledException;
import com.torlavex.cm.jrfc.router.CcmRouter;
import com.torlavex.cm.jrfc.types.Acc_String;
import com.torlavex.cm.jrfc.utils.RfcAttrList;
import com.torlavex.cm.servicesenv.ServerProperties;
import com.torlavex.cm.util.Command;
import com.torlavex.cm.util.Factories;
import com.torlavex.cm.util.JavaUtils;
import com.torlavex.cm.util.LocalRegistry;
import com.torlavex.cm.util.ReadWriteLock;
import com.torlavex.cm.util.SynchronizedCommand;

import java.io.File;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.rmi.ConnectException;
import java.rmi.NotBoundException;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.rmi.server.UnicastRemoteObject;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Extending UnicastRemoteObject exports the object for RMI when it is constructed. Local code uses
 * it as a ClientTrackerNode, and other processes' nodes call its *Private methods as a
 * RemoteClientTrackerNode.
 */
@Version("%full_filespec: ClientTrackerNodeImpl.java,50:java:J#1 %")
class ClientTrackerNodeImpl extends UnicastRemoteObject implements ClientTrackerNode, RemoteClientTrackerNode {
  private static final long serialVersionUID = 1L;
  private static java.util.logging.Logger logger = Logger.getLogger(ClientTrackerNodeImpl.class.getName());
  /**
   * Router attribute holding the port of the local RMI registry where the registered node is
   * bound. findRegisteredNode only considers router entries that carry it, and unregistering
   * deletes it, so having this attribute is what marks a process as the registered tracker.
   */
  private static final Acc_String RMI_PORT_ATTR = new Acc_String("tracker_node_port");
  private static final Acc_String OS_USER_ATTR = new Acc_String("os_user");
  /**
   * Set as the router's process attribute before every registration attempt.
   */
  private static final Acc_String PROCESS_VALUE = new Acc_String("clnt_mgr");
  /**
   * Every process binds its node under this same name, so the port found in a router entry is
   * enough to look up the registered node.
   */
  private static final String RMI_REGISTRY_NAME = ClientTrackerNodeImpl.class.getName();
  /**
   * Holds the host name and OS user, filled in by the constructor. These attributes are the query
   * for finding registered nodes and the core of the uniqueness criterion when registering.
   */
  private final java.util.Map<Acc_String, Acc_String> commonRouterAttributes = com.torlavex.cm.util.Factories.hashMap();
  /**
   * The three state objects are created once per node; only the state field below changes.
   */
  private final ClientTrackerState REGISTERED_STATE = new RegisteredState();
  private final ClientTrackerState UNREGISTERED_STATE = new UnregisteredState();
  private final ClientTrackerState ZOMBIE_STATE = new ZombieState();
  /**
   * Starts unregistered. It is reassigned only inside the state transition methods, which
   * transitionToRegisteredState and transitionToZombieState run under the write lock (the
   * constructor reaches the registration path only through transitionToRegisteredState).
   */
  private ClientTrackerState state = UNREGISTERED_STATE;
  /**Constants for defining the timeout property*/
  private static final String TIMEOUT_PROPERTY = "ccm.clientsharing.timeout";
  /**
   * 180 * 1000 = 180000 ms.
   */
  private static final long DEFAULT_TIMEOUT = 180 * 1000;//3 mins
  /**
   * Total waiting period in ms. It bounds the wait for a creator's startup permit and, divided by
   * the time slice, gives the number of attempts TimeoutRetryCommand makes.
   */
  private static final long timeout;
  private static final String TIME_SLICE_PROPERTY = "ccm.clientsharing.timeslice";
  private static final long DEFAULT_TIME_SLICE = 8000;
  /**number of milliseconds in the
  * time slice*/
  private static final long timeSlice;
  /**number of time slices in
  * waiting period*/
  private static final long timeSliceCount;
  /**
   * Meaningful on the registered node: the other nodes that announced themselves to it. This
   * node's own identifier is kept out by state_addAuxiliaryNode and assimilatePrivate.
   */
  private final Collection<AuxiliaryNode> auxiliaryNodes = com.torlavex.cm.util.Factories.linkedList();
  /**
   * Maps each creation strategy to its creator and list of shared clients. Lookups go through
   * SoftMatchMapDecorator, which is why getClientInParallel creates new clients with the creator
   * stored in a matching entry instead of the caller's. Every access is synchronized on the map
   * itself.
   */
  private final Map<ClientCreationStrategy, CreatorListPair> creatorToClientMap =
      SoftMatchMapDecorator.create(new HashMap<ClientCreationStrategy, CreatorListPair>());
  /**
   * Identifiers of clients this process obtained non-anonymously. releaseClient removes one
   * matching entry after a successful release, and the zombie transition releases whatever is
   * left.
   */
  private final List<SharedClient.Identifier> locallyRequestedClientIdentifiers = com.torlavex.cm.util.Factories.linkedList();
  /**
   * Compared against auxiliary node identifiers so that this node never keeps or hands over a
   * reference to itself.
   */
  private final RemoteClientTrackerNode.Identifier nodeIdentifier = new RemoteClientTrackerNode.Identifier();
  /**
   * Read lock for ordinary operations, write lock for state transitions.
   */
  private final ReadWriteLock stateLock = new ReadWriteLock();
  /**
   * Guarded by the synchronized getInstance.
   */
  private static ClientTrackerNodeImpl instance;
  static {
    // Reads both settings once per class load. A CcmFileException from the properties falls back
    // to both defaults. Example with the defaults: 180000 / 8000 = 22 by integer division, so
    // calls get up to 22 time slices.
    long time_out;
    long time_slice;
    try {
      time_out = ServerProperties.getInstance().getLongProperty(TIMEOUT_PROPERTY, DEFAULT_TIMEOUT);
      time_slice = ServerProperties.getInstance().getLongProperty(TIME_SLICE_PROPERTY, DEFAULT_TIME_SLICE);
    } catch (CcmFileException e) {
      //The properties could not be read; fall back to the default values.
      time_out = DEFAULT_TIMEOUT;
      time_slice = DEFAULT_TIME_SLICE;
    }
    //Invalid values are replaced with the default values.
    time_out = time_out >= 0 ? time_out : DEFAULT_TIMEOUT;
    // The slice must be strictly positive because it is the divisor in the next lines; zero would
    // divide by zero.
    time_slice = time_slice > 0 ? time_slice : DEFAULT_TIME_SLICE;
    timeout = time_out;
    timeSlice = time_slice;
    long time_slice_count = timeout / timeSlice;
    // Example: timeout 5000 with slice 8000 gives 0, which is raised to 1. TimeoutRetryCommand
    // always makes at least one attempt, so its assertion holds.
    timeSliceCount = time_slice_count > 1 ? time_slice_count : 1;
    //There is always at least one time slice.
  }

  /**
   * Fills the router attributes and then announces this node as an auxiliary node. In the initial
   * unregistered state the announcement goes to whichever node the router names as registered. If
   * none can be located, this node registers itself, and a failed registration propagates to
   * getInstance as StateTransitionException.
   */
  private ClientTrackerNodeImpl() throws RemoteException, StateTransitionException {
    logger.finest("creating ClientTrackerNode");
    Acc_String hostName;
    try {
      hostName = new Acc_String(InetAddress.getLocalHost().getHostName());
    } catch (UnknownHostException ex) {
      logger.log(Level.WARNING, "unable to determine local host name; clients will not be shared", ex);
      // The fallback name includes the current time, so the router query is unlikely to match any
      // other process's entries, and this node ends up registering on its own.
      hostName = new Acc_String("NoIP_" + System.currentTimeMillis());
    }
    commonRouterAttributes.put(CcmRouter.HOST_ATTR, hostName);
    commonRouterAttributes.put(OS_USER_ATTR, new Acc_String(System.getProperty("user.name")));
    try {
      // Runs under the read lock. The state is still unregistered here, so state_addAuxiliaryNode
      // forwards to the registered node and throws LocateNodeException when none is found.
      new StateReadSynchronizedCommand<Void>(new Command<Void>() {
        public Void execute() throws LocateNodeException {
          state.state_addAuxiliaryNode(new AuxiliaryNode(ClientTrackerNodeImpl.this, nodeIdentifier));
          return null;
        }
      }).execute();
    } catch (LocateNodeException ex) {
      // Unique registration only: if another process registered in the meantime, this throws
      // StateTransitionException out of the constructor.
      transitionToRegisteredState(false);
    } catch (CcmException ex) {
      // No other CcmException is expected here. With assertions off it still surfaces as an
      // unchecked exception.
      assert (false) : ex.getErrorStackAsString();
      throw new RuntimeException(ex);
    }
    logger.finest("created ClientTrackerNode");
  }

  /**
   * Lazily creates the single node. If the first construction fails to register, which typically
   * means another process won the registration race, it waits two seconds and constructs once
   * more, expecting to find that process's node this time. A second failure propagates.
   */
  public synchronized static ClientTrackerNode getInstance() throws StateTransitionException, RemoteException {
    if (instance == null) {
      try {
        instance = new ClientTrackerNodeImpl();
      } catch (StateTransitionException ex) {
        try {
          // An interrupt only shortens the pause; the retry still happens.
          Thread.sleep(2000);
          logger.log(Level.FINER, "failed to register node", ex);
        } catch (InterruptedException ignore) {
        }
        instance = new ClientTrackerNodeImpl();
      }
    }
    return instance;
  }

  /**
   * Local entry point. Each time slice reruns the whole chain: read-locked state call,
   * register-and-retry on a locate failure, and recording of the identifier.
   */
  public SharedClientInfo getClient(final ClientCreationStrategy creator, final GetClientOptions options) throws
      UserCancelledException, ClientCreationException, CcmTimeoutException {
    logger.entering(ClientTrackerNodeImpl.class.getName(), "getClient", new Object[] {creator, options});
    Command<SharedClientInfo> command = new Command<SharedClientInfo>() {
      public SharedClientInfo execute() throws UserCancelledException, ClientCreationException, CcmTimeoutException {
        return getClientPrivate(creator, options, false);
      }
    };
    SharedClientInfo result;
    try {
      // Only CcmTimeoutException causes another attempt; any other CcmException leaves at once and
      // is narrowed to the declared types.
      result = new TimeoutRetryCommand<SharedClientInfo>(command).execute();
    } catch (CcmException ex) {
      logger.exiting(ClientTrackerNodeImpl.class.getName(), "getClient", ex);
      // downCastToGetClientException always throws, so this return only satisfies the compiler.
      return downCastToGetClientException(ex);
    }
    logger.exiting(ClientTrackerNodeImpl.class.getName(), "getClient", result);
    return result;
  }

  /**
   * Also called over RMI by unregistered nodes with remote set to true. The registered node then
   * does not record the identifier; the requesting node records it in its own call.
   */
  public SharedClientInfo getClientPrivate(final ClientCreationStrategy creator, final GetClientOptions options,
      final boolean remote) throws
      UserCancelledException, ClientCreationException, CcmTimeoutException {
    logger.entering(ClientTrackerNodeImpl.class.getName(), "getClientPrivate", new Object[] {
                    creator, options, Boolean.valueOf(remote)});
    logger.log(Level.FINEST, "requesting client from registered tracker ({0})", creator);
    logCreatorToClientMap();
    Command<SharedClientInfo> command = new Command<SharedClientInfo>() {
      public SharedClientInfo execute() throws CcmException {
        // The registered state answers from the local map; the unregistered and zombie states
        // forward to the registered node.
        SharedClientInfo result = state.state_getClient(creator, options);
        //If the client is local and it is not meant to be anonymous
        //then add it to the invoking client list
        if (!remote && !options.isAnonymous() && result != null) {
          // The list is locked separately from the state lock because releaseClient changes it
          // outside any state lock. A client requested twice is recorded twice and needs two
          // releases.
          synchronized (locallyRequestedClientIdentifiers) {
            locallyRequestedClientIdentifiers.add(result.getIdentifier());
          }
        }
        return result;
      }
    };
    SharedClientInfo result;
    try {
      // The state call sits inside the retry wrapper, so between the two attempts the wrapper can
      // call transitionToRegisteredState, which runs under the write lock.
      result = new RegisterAndRetryOnLocateErrorCommand<SharedClientInfo>(
          new StateReadSynchronizedCommand<SharedClientInfo>(command)).execute();
    } catch (CcmException ex) {
      logger.log(Level.FINE, "Exception requesting client", ex);
      return downCastToGetClientException(ex);
    }
    logger.exiting(ClientTrackerNodeImpl.class.getName(), "getClientPrivate", result);
    return result;
  }//end  public SharedClientInfo getClientPrivate

  /**
   * Rethrows the three exception types getClient declares unchanged and wraps anything else in a
   * ClientCreationException. It never returns normally.
   */
  private final SharedClientInfo downCastToGetClientException(CcmException ex) throws UserCancelledException,
      ClientCreationException, CcmTimeoutException {
    if (ex instanceof UserCancelledException) {
      throw (UserCancelledException) ex;
    } else if (ex instanceof ClientCreationException) {
      throw (ClientCreationException) ex;
    } else if (ex instanceof CcmTimeoutException) {
      throw (CcmTimeoutException) ex;
    } else {
      // Example: a LocateNodeException that survived the retry wrappers ends up here as the cause
      // of a ClientCreationException.
      throw new ClientCreationException(null, ex);
    }
  }

  /**
   * Same layering as getClient, but adds an externally created client instead of looking one up.
   */
  public SharedClientInfo addClient(final ClientCreationStrategy creator, final SharedClient newClient) throws
      ClientSharingException, CcmTimeoutException {
    Command<SharedClientInfo> command = new Command<SharedClientInfo>() {
      public SharedClientInfo execute() throws ClientSharingException, CcmTimeoutException {
        return addClientPrivate(creator, newClient);
      }
    };
    try {
      return new TimeoutRetryCommand<SharedClientInfo>(command).execute();
    } catch (CcmException ex) {
      return downCastToClientSharingException(ex);
    }
  }

  /**
   * Also called remotely by unregistered nodes. In the registered state, state_addClient is asked
   * to add a reference, so the new client starts with a count of one.
   */
  public SharedClientInfo addClientPrivate(final ClientCreationStrategy creator, final SharedClient newClient) throws
      ClientSharingException, CcmTimeoutException {
    logger.entering(ClientTrackerNodeImpl.class.getName(), "addClientPrivate", new Object[] {creator, newClient});
    logger.log(Level.FINEST, "adding client to registered tracker ({0})", creator);
    Command<SharedClientInfo> command = new Command<SharedClientInfo>() {
      public SharedClientInfo execute() throws ClientSharingException, LocateNodeException, CcmTimeoutException {
        return state.state_addClient(creator, newClient, true);
      }
    };
    SharedClientInfo result;
    try {
      result = new RegisterAndRetryOnLocateErrorCommand<SharedClientInfo>(
          new StateReadSynchronizedCommand<SharedClientInfo>(command)).execute();
    } catch (CcmException ex) {
      return downCastToClientSharingException(ex);
    }
    logger.exiting(ClientTrackerNodeImpl.class.getName(), "addClientPrivate", result);
    return result;
  }

  /**
   * Counterpart of downCastToGetClientException for the add path; it always throws.
   */
  private final SharedClientInfo downCastToClientSharingException(CcmException ex) throws ClientSharingException,
      CcmTimeoutException {
    if (ex instanceof ClientSharingException) {
      throw (ClientSharingException) ex;
    } else if (ex instanceof CcmTimeoutException) {
      throw (CcmTimeoutException) ex;
    } else {
      throw new ClientSharingException(null, ex);
    }
  }

  /**
   * Returns false on any CcmException after all retries, or when exit fails remotely. Otherwise it
   * returns whatever exit() reports for the object that releaseClientPrivate produced: the real
   * client once its count has dropped to zero, or a null placeholder object when references remain
   * or the release failed.
   */
  public boolean releaseClient(final SharedClient.Identifier identifier) {
    Command<SharedClient> command = new Command<SharedClient>() {
      public SharedClient execute() throws ClientSharingException, CcmTimeoutException {
        return releaseClientPrivate(identifier);
      }
    };
    SharedClient result;
    try {
      result = new TimeoutRetryCommand<SharedClient>(command).execute();
    } catch (CcmException ex) {
      return false;
    }
    try {
      // Removes only the first matching identifier, because one release accounts for one recorded
      // request. It runs only after the release call returned, so the zombie transition does not
      // release the same request again.
      synchronized (locallyRequestedClientIdentifiers) {
        Iterator<SharedClient.Identifier> iter = locallyRequestedClientIdentifiers.iterator();
        while (iter.hasNext()) {
          if (iter.next().equals(identifier)) {
            iter.remove();
            break;
          }
        }
      }
      return result.exit();
    } catch (RemoteException ex) {
      return false;
    }
  }

  /**
   * Unlike the get and add paths, a locate failure here is not retried. Registration is attempted,
   * the LocateNodeException is still thrown, and it ends up as FailedNullSharedClient below.
   */
  public SharedClient releaseClientPrivate(final SharedClient.Identifier identifier) throws CcmTimeoutException {
    Command<SharedClient> command = new Command<SharedClient>() {
      public SharedClient execute() throws ClientSharingException, CcmTimeoutException, LocateNodeException {
        return state.state_releaseClient(identifier, false);
      }
    };
    SharedClient result;
    try {
      result = new RegisterOnLocateErrorCommand<SharedClient>(
          new StateReadSynchronizedCommand<SharedClient>(command)).execute();
    } catch (CcmTimeoutException ex) {
      // Timeouts are passed up so that releaseClient's TimeoutRetryCommand can try the next time
      // slice.
      throw ex;
    } catch (CcmException ex) {
      logger.log(Level.FINER, "Exception releasing client", ex);
      // Every other failure becomes the failure placeholder instead of an exception.
      return FailedNullSharedClient.getInstance();
    }
    logCreatorToClientMap();
    return result;
  }

  /**
   * Leaves a single reference on the identified client. All errors, including a timeout in every
   * slice, are swallowed.
   */
  public final void releaseOtherReferences(final SharedClient.Identifier identifier) {
    Command<Void> command = new Command<Void>() {
      public Void execute() {
        releaseOtherReferencesPrivate(identifier);
        return null;
      }
    };
    try {
      new TimeoutRetryCommand<Void>(command).execute();
    } catch (CcmException ex) {
    }
  }

  /**
   * Called locally through releaseOtherReferences and remotely by unregistered nodes. Errors are
   * swallowed here as well.
   */
  public void releaseOtherReferencesPrivate(final SharedClient.Identifier identifier) {
    Command<Void> command = new Command<Void>() {
      public Void execute() throws ClientSharingException, LocateNodeException {
        state.state_releaseOtherReferences(identifier);
        return null;
      }
    };
    try {
      new RegisterOnLocateErrorCommand<Void>(
          new StateReadSynchronizedCommand<Void>(command)).execute();
    } catch (CcmException ex) {
    }
  }

  /**
   * Removes the client regardless of its reference count. Every CcmException, including the final
   * timeout, is caught here, so nothing reaches the caller.
   */
  public void removeClient(final SharedClient.Identifier identifier) throws CcmTimeoutException {
    Command<Void> command = new Command<Void>() {
      public Void execute() throws CcmTimeoutException {
        removeClientPrivate(identifier);
        return null;
      }
    };
    try {
      new TimeoutRetryCommand<Void>(command).execute();
    } catch (CcmException ex) {
    }
  }

  /**
   * remove = true makes the registered state drop the entry and return SuccessfulNullSharedClient.
   * Any CcmException here, timeouts included, yields FailedNullSharedClient.
   */
  public SharedClient removeClientPrivate(final SharedClient.Identifier identifier) throws CcmTimeoutException {
    Command<SharedClient> command = new Command<SharedClient>() {
      public SharedClient execute() throws ClientSharingException, CcmTimeoutException, LocateNodeException {
        return state.state_releaseClient(identifier, true);
      }
    };
    try {
      return new RegisterOnLocateErrorCommand<SharedClient>(
          new StateReadSynchronizedCommand<SharedClient>(command)).execute();
    } catch (CcmException ex) {
      return FailedNullSharedClient.getInstance();
    }
  }

  /**
   * Remote target of a constructor's announcement. In the registered state it appends to
   * auxiliaryNodes; in the other states it forwards to the registered node.
   */
  public void addAuxiliaryNodePrivate(final AuxiliaryNode auxiliaryNode) {
    Command<Void> command = new Command<Void>() {
      public Void execute() throws ClientSharingException, LocateNodeException {
        state.state_addAuxiliaryNode(auxiliaryNode);
        return null;
      }
    };
    try {
      new RegisterAndRetryOnLocateErrorCommand<Void>(
          new StateReadSynchronizedCommand<Void>(command)).execute();
    } catch (CcmException ex) {
    }
  }

  /**
   * Remote target of an unregistered node that is shutting down. Locate failures trigger a
   * registration attempt but no retry, and every error is swallowed.
   */
  public void removeAuxiliaryNodePrivate(final RemoteClientTrackerNode.Identifier auxiliaryNode) {
    Command<Void> command = new Command<Void>() {
      public Void execute() throws ClientSharingException, LocateNodeException {
        state.state_removeAuxiliaryNode(auxiliaryNode);
        return null;
      }
    };
    try {
      new RegisterOnLocateErrorCommand<Void>(
          new StateReadSynchronizedCommand<Void>(command)).execute();
    } catch (CcmException ex) {
    }
  }

  /**
   * Called remotely by a registered node that is shutting down, just before it tells this node to
   * register. Both collections are replaced wholesale, each under its own monitor rather than the
   * state lock.
   */
  public void assimilatePrivate(Map<? extends ClientCreationStrategy, ? extends CreatorListPair> sourceClients,
                                Collection<? extends AuxiliaryNode> sourceAuxiliaryNodes) {
    logger.finest("assimilating shared clients");
    synchronized (creatorToClientMap) {
      // Clearing first means entries this node held before are not merged with the incoming ones.
      creatorToClientMap.clear();
      creatorToClientMap.putAll(sourceClients);
    }
    synchronized (auxiliaryNodes) {
      logger.finest("assimilating auxiliary nodes");
      auxiliaryNodes.clear();
      //need to remove this node from the assimilated list, because otherwise we'll end up storing a duplicate reference
      //to this node from the local state, and a non-local reference sent to us from the ZOMBIE one
      for (AuxiliaryNode aux : sourceAuxiliaryNodes) {
        if (!aux.getIdentifier().equals(nodeIdentifier)) {
          logger.finest("adding auxiliary node");
          auxiliaryNodes.add(aux);
        }
      }
    }
  }

  /**
   * Reached from the constructor and the register wrappers with false, and remotely from a
   * shutting-down registered node with true. It does nothing in the registered state. Any
   * non-StateTransitionException from the locked command is wrapped in one.
   */
  public void transitionToRegisteredState(final boolean allowMultipleRegistrations) throws
      StateTransitionException {
    Command<Void> command = new Command<Void>() {
      public Void execute() throws StateTransitionException {
        state.state_transitionToRegisteredState(allowMultipleRegistrations);
        return null;
      }
    };
    try {
      new StateWriteSynchronizedCommand<Void>(command).execute();
    } catch (CcmException ex) {
      if (ex instanceof StateTransitionException) {
        throw (StateTransitionException) ex;
      } else {
        throw new StateTransitionException(null, ex);
      }
    }
  }

  /**
   * In one write-locked command, it releases every locally recorded request and then switches
   * state. Only afterwards, outside the lock, does it call exit on the clients the releases
   * returned. Failures are only logged and asserted.
   */
  public void transitionToZombieState() {
    logger.fine("this tracker is shutting down");
    Command<java.util.List<SharedClient>> command = new Command<java.util.List<SharedClient>>() {
      public java.util.List<SharedClient> execute() throws CcmException {
        java.util.List<SharedClient> result = com.torlavex.cm.util.Factories.arrayList();
        synchronized (locallyRequestedClientIdentifiers) {
          Iterator<SharedClient.Identifier> iter = locallyRequestedClientIdentifiers.iterator();
          while (iter.hasNext()) {
            // Each recorded entry gives back one reference. The returned object is the real client
            // only when that release brought the count to zero; otherwise it is a placeholder. The
            // registered state decides this locally, while other states ask the registered node.
            SharedClient locallyRequestedClient = state.state_releaseClient(iter.next(), false);
            result.add(locallyRequestedClient);
            iter.remove();
          }
        }
        // Runs after the releases, because in the registered state this hands the whole map to a
        // successor.
        state.state_transitionToZombieState();
        return result;
      }
    };
    java.util.List<SharedClient> locallyRequestedClients;
    try {
      logger.finest("transition locally requested clients to zombie state");
      // The timeout loop is outermost. A locate failure is retried once, without any attempt to
      // register, since this node is shutting down.
      locallyRequestedClients =
          new TimeoutRetryCommand<java.util.List<SharedClient>>(
          new RetryOnLocateErrorCommand<java.util.List<SharedClient>>(
          new StateWriteSynchronizedCommand<java.util.List<SharedClient>>(command))).execute();
    } catch (CcmException ex) {
      logger.log(Level.FINER, "Unexpected exception while moving to zombie state");
      assert (false) : "Unexpected exception while moving to zombie state";
      return;
    }
    //Once we move to ZOMBIE state, we can call EXIT on the safe shared clients.
    //This is because we no longer hold references in the main map.
    Iterator<SharedClient> iter = locallyRequestedClients.iterator();
    // A RemoteException from one client is ignored so that the remaining clients still get exit.
    while (iter.hasNext()) {
      try {
        SharedClient nextClient = iter.next();
        logger.fine("releasing a shared client (exit if needed)");
        nextClient.exit();
      } catch (RemoteException ignore) {
      }
    }//end while (iter.hasNext()) {
    logger.finer("this tracker is now a zombie");
  }//end public void transitionToZombieState()

  /**
   * Always returns true; a node that cannot be reached makes the remote call fail instead.
   */
  public boolean isAlive() {
    return true;
  }

  /**
   * Publishes this process's host, OS user, RMI port and user to the router. With multiple
   * registrations allowed, the attributes are simply set. Otherwise setUniqueAttributes must
   * accept them against a criterion of host, OS user and a port pattern in place of this node's
   * own port. A rejection raises StateTransitionException, which is wrapped in CcmConnectException
   * just like any router failure.
   */
  private void registerWithRouter(LocalRegistry localRegistry, boolean allowMultipleRegistrations) throws
      CcmConnectException {
    logger.fine("registering self with router");
    try {
      CcmRouter router = CcmRouter.getCcmRouter();
      router.setProcessAttribute(PROCESS_VALUE);
      //uniqueness statement--looking for a existing tracker node that has the same ip, user, and process
      //but we allow multiple trackers for the same ip, user, and process so long as the rmi port value is unique.
      Map<Acc_String, Acc_String> properties = com.torlavex.cm.util.Factories.hashMap();
      properties.putAll(commonRouterAttributes);
      // Ties the router entry to the local registry where state_transitionToRegisteredState has
      // just bound this node; findRegisteredNode reads it back.
      properties.put(RMI_PORT_ATTR, new Acc_String(String.valueOf(localRegistry.getPort())));
      // USER_ATTR is published but is not part of the uniqueness criterion or the lookup query.
      properties.put(CcmRouter.USER_ATTR, new Acc_String(System.getProperty("user.name")));
      if (allowMultipleRegistrations) {
        router.setAttributes(properties);
        logger.finer("multi-register successful");
      } else {
        Map<Acc_String, Acc_String> criterion = com.torlavex.cm.util.Factories.hashMap();
        criterion.putAll(commonRouterAttributes);
        criterion.put(RMI_PORT_ATTR, new Acc_String("?.*"));
        if (router.setUniqueAttributes(properties, criterion)) {
          logger.finer("register successful");
        } else {
          logger.finer("another tracker process is already registered with the router for this host");
          throw new StateTransitionException();
        }
      }
    } catch (StateTransitionException ex) {
      // The caller, state_transitionToRegisteredState, wraps this again in a
      // StateTransitionException.
      throw new CcmConnectException(
          null,
          ex);
    } catch (CcmException ex) {
      logger.log(Level.FINE, "unable to communicate with router", ex);
      throw new CcmConnectException(
          null,
          ex);
    }
  }

  private RemoteClientTrackerNode findRegisteredNode() throws LocateNodeException {
    return findRegisteredNode(null);
  }

  /**
   * Asks the router for every entry with this host and OS user, and returns the stub bound in the
   * first local registry that answers at an entry's port. Entries whose registry is unreachable or
   * has nothing bound lose their port attribute and are skipped. Any other RMI failure ends the
   * search. Running out of entries throws REGISTERED_NODE_NOT_FOUND, which the register wrappers
   * treat as a cue to register this node.
   */
  private RemoteClientTrackerNode findRegisteredNode(File workspaceRoot) throws LocateNodeException {
    logger.finer("looking for registered tracker");
    CcmRouter router;
    RfcAttrList[] regdTrackerNodes;
    try {
      router = CcmRouter.getCcmRouter(workspaceRoot);
      if (logger.isLoggable(Level.FINEST)) {
        logger.finest("Router attributes:");
        for (Map.Entry<Acc_String, Acc_String> element : commonRouterAttributes.entrySet()) {
          logger.finest("  " + element.getKey() + " -> \"" +
                        StringUtils.blankNull(element.getValue().getValue()) + "\"");
        }
      }
      // A router failure is reported as LocateNodeException, so it also leads the callers to a
      // registration attempt.
      regdTrackerNodes = router.queryAll(commonRouterAttributes);
    } catch (CcmException ex) {
      logger.log(Level.FINER, "exception getting registered tracker from router", ex);
      throw new LocateNodeException(null, ex);
    }
    logger.finest("Found " + regdTrackerNodes.length + " possible nodes");
    for (RfcAttrList node : regdTrackerNodes) {
      Acc_String nodeAttr = node.getValue(RMI_PORT_ATTR);
      if (nodeAttr != null) {
        logger.finest("Node " + node + ": " + nodeAttr.getValue());
        // The port comes from exceptionSafeParseInt, with 0 as its default value.
        int rmiPort = JavaUtils.exceptionSafeParseInt(nodeAttr.getValue(), 0);
        try {
          Registry rmiRegistry = LocateRegistry.getRegistry(rmiPort);
          Remote node_ = rmiRegistry.lookup(RMI_REGISTRY_NAME);
          logger.finer("found registered node via router");
          return (RemoteClientTrackerNode) node_;
        }//end try {
        catch (NotBoundException ex) {
          logger.log(Level.FINER, "unbound router value; deleting", ex);
          // Deleting the stale port means later searches skip this entry, because entries without
          // a port value are ignored.
          deleteRmiPortAttribute(router, node.getValue(CcmRouter.RFC_ADDRESS_ATTR));
        }//end } catch (NotBoundException ex) {
        catch (ConnectException ex) {
          logger.log(Level.FINER, "bad router value; deleting", ex);
          deleteRmiPortAttribute(router, node.getValue(CcmRouter.RFC_ADDRESS_ATTR));
        }//end catch (ConnectException ex) {
        catch (RemoteException ex) {
          // Only RemoteExceptions other than ConnectException reach here, since ConnectException
          // is a subclass caught above. This case aborts the search instead of cleaning up the
          // entry.
          logger.log(Level.FINER, "exception from RMI registry", ex);
          throw new LocateNodeException(new CcmError(SharedClientCcmErrorDefs.LOCATE_NODE_EXCEPTION,
              null, new String[] {ex.getMessage()}, null));
        }//end catch (RemoteException ex) {
      }//end if (nodeAttr != null) {
      else {
        logger.finest("Node " + node + ": no RMI port value");
      }
    }//end for (RfcAttrList node : regdTrackerNodes) {
    logger.finer("No registered tracker found; will register self");
    throw new LocateNodeException(new CcmError(SharedClientCcmErrorDefs.REGISTERED_NODE_NOT_FOUND));
  }//end private RemoteClientTrackerNode findRegisteredNode(File workspaceRoot) throws LocateNodeException

  /**
   * Deletes only the port attribute, from the router entry named by that node's RFC address.
   * Failure leaves the entry in place, so the next search meets it again.
   */
  private void deleteRmiPortAttribute(CcmRouter router, Acc_String nodeRfcAddressAttr) {
    java.util.Collection<Acc_String> attrsToDelete = com.torlavex.cm.util.Factories.arrayList();
    attrsToDelete.add(RMI_PORT_ATTR);
    try {
      if (!router.deleteAttributes(attrsToDelete, nodeRfcAddressAttr)) {
        logger.finer("could not delete attribute from router");
      }
    } catch (CcmIOException ignore) {
    }
  }

  /**
   * Deletes this process's port attribute, which removes it from what findRegisteredNode treats as
   * registered. Unlike deleteRmiPortAttribute, no entry address is passed. A failure is only
   * logged.
   */
  private void unregisterWithRouter() {
    logger.fine("unregistering self with router");
    try {
      CcmRouter router = CcmRouter.getCcmRouter();
      router.deleteAttributes(Collections.singletonList(RMI_PORT_ATTR));
      logger.finer("unregister successful");
    } catch (CcmException ex) {
      logger.log(Level.FINER, "unable to unregister with router", ex);
      return;
    }
  }

  /**
   * Does nothing unless FINEST logging is enabled. It holds the map monitor while walking the map
   * so the listing stays consistent.
   */
  private void logCreatorToClientMap() {
    Level level = Level.FINEST;
    if (logger.isLoggable(level)) {
      logger.log(level, "creatorToClientMap:");
      synchronized (creatorToClientMap) {
        for (Map.Entry<ClientCreationStrategy, CreatorListPair> mapEntry : creatorToClientMap.entrySet()) {
          logger.log(level, "  Key: " + mapEntry.getKey());
          CreatorListPair valuePair = mapEntry.getValue();
          logger.log(level, "    creator=" + valuePair.getCreator());
          List<SharedClientInfo> clientList = valuePair.getList();
          logger.log(level, "    list (size=" + clientList.size() + "):");
          for (SharedClientInfo clientInfo : clientList) {
            logger.log(level, "      " + clientInfo);
          }
        }
      }
    }
  }

  /**
   * Behaviour of the node that owns the client table: every operation works on the local
   * collections.
   */
  private class RegisteredState implements ClientTrackerState {
    public String toString() {
      return "registered State";
    }

    /**
     * Waits up to timeout ms for the creator's startup permit, and releases it in finally even if
     * creation fails. A permit timeout is raised as ClientCreationException rather than
     * CcmTimeoutException, so the outer timeout loop does not retry it.
     */
    public SharedClientInfo state_getClient(
        final ClientCreationStrategy creator,
        final GetClientOptions options) throws UserCancelledException, ClientCreationException {
      StartupGuard.Permit permit = StartupGuard.getInstance().locatePermitForCreator(creator);
      if (!permit.attemptUninterruptible(timeout)) {
        throw new ClientCreationException(new CcmError(SharedClientCcmErrorDefs.TIMEOUT));
      }
      try {
        return getClientInParallel(creator, options);
      } finally {
        permit.release();
      }
    }

    /**
     * Returns the first client in the creator's list that answers isAlive, adding a reference
     * unless the request is anonymous. Dead or unreachable clients met on the way are removed. If
     * no client is found and options allow creation, a new client is created outside the map lock
     * and added through state_addClient. Example: for the list [dead, live], the dead client is
     * removed and the live one is returned with one more reference.
     */
    public SharedClientInfo getClientInParallel(final ClientCreationStrategy creator,
        final GetClientOptions options) throws UserCancelledException, ClientCreationException {
      logger.log(Level.FINE, "getting shared client ({0})", creator);
      ClientCreationStrategy creatorCopy = creator;//replaced by the stored creator when a matching entry exists
      synchronized (creatorToClientMap) {
        CreatorListPair creatorPair = creatorToClientMap.get(creator);
        if (creatorPair != null) {
          List<SharedClientInfo> clientList = creatorPair.getList();
          logger.log(Level.FINEST, "There are {0} matching clients", clientList.size());
          Iterator<SharedClientInfo> iter = clientList.iterator();
          while (iter.hasNext()) {
            SharedClientInfo next = iter.next();
            try {
              // isAlive is a remote call; a RemoteException takes the catch below and drops the
              // entry as well.
              if (!next.getClient().isAlive()) {
                logger.finer("Removed a terminated client");
                iter.remove();
                continue;
              }
              if (!options.isAnonymous()) {//non-anonymous clients [that is, those that will add to the shared client manager] will always add reference count.
                next.addReference();
              }
              logger.log(Level.FINE, "Found existing client ({0})", next);
              return next;
            } catch (RemoteException ignored) {
              //the client could not be reached, so it is dropped from the list
              logger.finer("Removed a stale client");
              iter.remove();
            }
          }
          // Reached only when every listed client was dropped; the stored creator is then used for
          // creation.
          creatorCopy = creatorPair.getCreator();
        }
      }

      // Without createOnFail the caller gets null, not an exception.
      if (!options.isCreateOnFail()) {
        logger.fine("Existing client not found");
        return null;//we do not auto-create new clients, so return null
      }

      logger.log(Level.FINE, "No existing clients, creating a new client ({0})", creator);
      SharedClientInfo result;
      //If this is an anonymous client, then there will not be a refcount of 1.
      result = this.state_addClient(creatorCopy, creatorCopy.create(), !options.isAnonymous());
      logger.log(Level.FINE, "new client successfully created ({0})", result);
      return result;
    }

    /**
     * Searches every creator's list for the identifier. With remove set, the entry is dropped
     * whatever its count. Otherwise one reference is released and the entry is dropped only when
     * the count is no longer above zero. The real client is returned only in that last case, for
     * the caller to exit. Emptied lists stay in the map under their creator.
     */
    public SharedClient state_releaseClient(SharedClient.Identifier identifier, boolean remove) {
      logger.log(Level.FINER, "releasing a client ({0})", identifier);
      SharedClient result;
      synchronized (creatorToClientMap) {
        for (Iterator<CreatorListPair> creatorIter = creatorToClientMap.values().iterator();
            creatorIter.hasNext(); ) {
          CreatorListPair creatorListPair = creatorIter.next();
          for (Iterator<SharedClientInfo> clientInfoIter = creatorListPair.getList().iterator();
              clientInfoIter.hasNext(); ) {
            SharedClientInfo clientInfo = clientInfoIter.next();
            if (clientInfo.getIdentifier().equals(identifier)) {
              if (remove) {
                logger.finer("removed shared client (ignore ref count)");
                clientInfoIter.remove();
                return SuccessfulNullSharedClient.getInstance();
              }//end if (remove) {
              // Example: a count of 2 becomes 1, and SuccessfulNullSharedClient is returned. A
              // second release brings it to 0, so the entry is removed and its client returned.
              long refCount = clientInfo.releaseReference();
              if (refCount > 0) {
                logger.finer("release successful");
                return SuccessfulNullSharedClient.getInstance();
              }
              logger.finer("release successful; exiting shared client");
              clientInfoIter.remove();
              result = clientInfo.getClient();
              return result;
            }//end if (clientInfo.getIdentifier().equals(identifier)) {
          }//end for (Iterator clientInfoIter = creatorListPair

        }//end for (Iterator creatorIter = creatorToClientMap.values().iterator();
      }//end syncronized (creatorToClientMap)
      logger.finer("release failed; client not found");
      return FailedNullSharedClient.getInstance();
    }//end public SharedClient state_releaseClient

    /**
     * Unlike a release, this does not stop at the first match: every entry with the identifier is
     * cut down to one reference.
     */
    public void state_releaseOtherReferences(SharedClient.Identifier identifier) throws
        LocateNodeException {
      synchronized (creatorToClientMap) {
        for (Iterator<CreatorListPair> creatorIter = creatorToClientMap.values().iterator();
            creatorIter.hasNext(); ) {
          CreatorListPair creatorListPair = creatorIter.next();
          for (Iterator<SharedClientInfo> clientInfoIter = creatorListPair.getList().iterator();
              clientInfoIter.hasNext(); ) {
            SharedClientInfo clientInfo = clientInfoIter.next();
            if (clientInfo.getIdentifier().equals(identifier)) {
              clientInfo.keepOneReference();
            }
          }//end for (Iterator clientInfoIter = creatorListPair
        }//end for (Iterator creatorIter = creatorToClientMap.values().iterator();
      }//end syncronized (creatorToClientMap)
    }//end public void state_releaseOtherReferences

    /**
     * Wraps the client in a new SharedClientInfo named after the creator's target client, and
     * appends it under the creator's key, creating the key if needed. Adding the same client twice
     * produces two entries.
     */
    public SharedClientInfo state_addClient(
        final ClientCreationStrategy creator,
        final SharedClient newClient,
        final boolean addReference) {
      logger.log(Level.FINE, "Adding a shared client ({0})", creator);
      SharedClientInfo clientInfo = new SharedClientInfo(newClient, creator.getTargetClientName());
      if (addReference) {//if this is an anonymous client, the reference count is 0 and this is the expected behavior.
        clientInfo.addReference();
      }
      //All clients are added to our data structure, both anonymous and non-anonymous clients.
      synchronized (creatorToClientMap) {
        CreatorListPair creatorPair = creatorToClientMap.get(creator);
        List<SharedClientInfo> clientList;
        if (creatorPair != null) {
          logger.finer("Matched existing creator");
          clientList = creatorPair.getList();
        } else {
          logger.finer("No matching creators; adding new list");
          CreatorListPair cl = new CreatorListPair(creator);
          // The new pair is stored under the caller's creator, which later lookups return through
          // getCreator.
          creatorToClientMap.put(creator, cl);
          clientList = cl.getList();
        }
        clientList.add(clientInfo);
      }
      logger.finer("Add successful");
      logCreatorToClientMap();
      return clientInfo;
    }//end public SharedClientInfo state_addClient

    /**
     * Registration succeeded earlier, so a second request, such as the multi-registration sent by
     * a shutting-down node, changes nothing.
     */
    public final void state_transitionToRegisteredState(boolean allowMultipleRegistrations) throws
        StateTransitionException {
      //already registered, so there is nothing to do here.
    }

    /**
     * Hands the table to the first reachable auxiliary node other than this one: the successor
     * receives the map and node list, and is then told to register. Nodes that throw are removed
     * and the next one is tried. The successor must register with multiple registrations allowed,
     * because this node's router entry is deleted only afterwards.
     */
    public void state_transitionToZombieState() {
      logger.finest("registered transitioning to zombie");
      // Switched first, so from here on this node acts like an unregistered one.
      state = ZOMBIE_STATE;
      //send our assimilated collections to other trackers
      synchronized (auxiliaryNodes) {
        for (Iterator<AuxiliaryNode> iter = auxiliaryNodes.iterator(); iter.hasNext(); ) {
          logger.finest("contacting auxiliary tracker");
          AuxiliaryNode next = iter.next();
          try {
            if (!next.getIdentifier().equals(nodeIdentifier)) {
//registered nodes cannot include this node when sent to an Auxillary node
              logger.finest("tell assimilate nodes");
              synchronized (creatorToClientMap) {
                // The shared list still contains the successor itself; assimilatePrivate on that
                // node filters out its own identifier.
                next.getNode().assimilatePrivate(creatorToClientMap, auxiliaryNodes);
              }
              logger.finest("tell register");
              next.getNode().transitionToRegisteredState(true);
              // One successor is enough. If none accepts, the table is not passed on.
              break;
            }
          } catch (Exception ex) {
            logger.log(Level.FINEST, "node to register was bad", ex);
            iter.remove();
          }
        }//for (Iterator iter = auxiliaryNodes.iterator(); iter.hasNext(); ) {
      }//end synchronized (auxiliaryNodes) {
      unregisterWithRouter();
      logger.finest("zombie transition successful");
    }//end public void state_transitionToZombieState()

    /**
     * Ignores this node's own identifier. Nothing stops the same node from being added more than
     * once.
     */
    public void state_addAuxiliaryNode(final AuxiliaryNode newNode) {
      logger.log(Level.FINEST, "adding auxiliary node ({0})", newNode);
      if (!newNode.getIdentifier().equals(nodeIdentifier)) {
        synchronized (auxiliaryNodes) {
          auxiliaryNodes.add(newNode);
        }
      }
    }//end public void state_addAuxiliaryNode

    /**
     * Removes every entry with that identifier, not just the first.
     */
    public void state_removeAuxiliaryNode(final RemoteClientTrackerNode.Identifier oldNode) {
      logger.log(Level.FINEST, "removing auxiliary node ({0})", oldNode);
      synchronized (auxiliaryNodes) {
        for (Iterator<AuxiliaryNode> iter = auxiliaryNodes.iterator(); iter.hasNext(); ) {
          AuxiliaryNode next = iter.next();
          if (next.getIdentifier().equals(oldNode)) {
            iter.remove();
            logger.finest("auxiliary node removed");
          }
        }
      }
    }//end public void state_removeAuxiliaryNode
  }//end private class RegisteredState

  /**
   * Behaviour of a node that is not registered: every operation locates the registered node
   * through the router on each call and forwards it there. RMI failures become
   * LocateNodeException, which the wrappers use to trigger registration.
   */
  private class UnregisteredState implements ClientTrackerState {
    public String toString() {
      return "Auxiliary State";
    }

    public SharedClientInfo state_getClient(
        final ClientCreationStrategy creator,
        final GetClientOptions options) throws UserCancelledException, ClientCreationException,
        CcmTimeoutException, LocateNodeException {
      logger.log(Level.FINE, "requesting registered client to get client ({0})", creator);
      RemoteClientTrackerNode registeredNode = findRegisteredNode();
      SharedClientInfo result;
      try {
        // remote = true keeps the registered node from recording this request; this node records
        // it in its own getClientPrivate.
        result = registeredNode.getClientPrivate(creator, options, true);
        logger.fine("client retieved: " + result);
        return result;
      } catch (RemoteException ex) {
        throw new LocateNodeException(
            new CcmError(SharedClientCcmErrorDefs.LOCATE_NODE_EXCEPTION,
            null, new String[] {ex.getMessage()}, null), ex);
      }
    }//end public SharedClientInfo state_getClient

    public SharedClient state_releaseClient(final SharedClient.Identifier identifier, final boolean remove) throws
        LocateNodeException, CcmTimeoutException {
      logger.log(Level.FINE, "requesting registered client to release client ({0})", identifier);
      try {
        // Forwarding picks the remote method that matches the remove flag: unconditional removal
        // or a counted release.
        return remove ? findRegisteredNode().removeClientPrivate(identifier) : findRegisteredNode().
            releaseClientPrivate(identifier);
      } catch (RemoteException ex) {
        throw new LocateNodeException(
            new CcmError(SharedClientCcmErrorDefs.LOCATE_NODE_EXCEPTION,
            null, new String[] {ex.getMessage()}, null), ex);
      }
    }//end public SharedClient state_releaseClient

    public void state_releaseOtherReferences(SharedClient.Identifier identifier) throws
        LocateNodeException {
      try {
        findRegisteredNode().releaseOtherReferencesPrivate(identifier);
      } catch (RemoteException ex) {
        throw new LocateNodeException(
            new CcmError(SharedClientCcmErrorDefs.LOCATE_NODE_EXCEPTION,
            null, new String[] {ex.getMessage()}, null), ex);
      }
    }//end public void state_releaseOtherReferences

    /**
     * The reference flag is not forwarded: the registered node's addClientPrivate always adds one
     * reference.
     */
    public SharedClientInfo state_addClient(
        final ClientCreationStrategy creator,
        final SharedClient newClient,
        final boolean addToSharedClientList) throws ClientSharingException,
        LocateNodeException, CcmTimeoutException {
      logger.log(Level.FINE, "requesting registered client to add client ({0})", creator);
      RemoteClientTrackerNode registeredNode = findRegisteredNode();
      try {
        return registeredNode.addClientPrivate(creator, newClient);
      } catch (RemoteException ex) {
        throw new LocateNodeException(
            new CcmError(SharedClientCcmErrorDefs.LOCATE_NODE_EXCEPTION,
            null, new String[] {ex.getMessage()}, null), ex);
      }
    }//end public SharedClientInfo state_addClient

    /**
     * Binds this node in the local RMI registry and then registers the registry's port with the
     * router. Any failure restores the unregistered state, undoes the binding and surfaces as
     * StateTransitionException. A CcmConnectException from the router step is wrapped with
     * REGISTERED_STATE_TRANSITION.
     */
    public void state_transitionToRegisteredState(boolean allowMultipleRegistrations) throws
        StateTransitionException {
      logger.finer("Registering self");
      // Switched before binding, so the node is already in the registered state when other
      // processes can first look it up.
      state = REGISTERED_STATE;
      LocalRegistry localRegistry = null;
      try {
        localRegistry = LocalRegistry.getInstance();
        localRegistry.rebind(RMI_REGISTRY_NAME, ClientTrackerNodeImpl.this);
        registerWithRouter(localRegistry, allowMultipleRegistrations);
        logger.finer("register successful");
      } catch (Exception ex) {
        logger.log(Level.FINER, "Could not register self", ex);
        //Transition back to the unregistered state.
        state = UNREGISTERED_STATE;
        // The unbind is attempted only if the registry was obtained, and its own failure is
        // ignored so that the original cause is reported.
        try {
          if (localRegistry != null) {
            localRegistry.unbind(RMI_REGISTRY_NAME);
          }
        } catch (Exception ignore) {
        }
        if (ex instanceof StateTransitionException) {
          throw (StateTransitionException) ex;
        } else {
          throw new StateTransitionException(new CcmError(
              SharedClientCcmErrorDefs.REGISTERED_STATE_TRANSITION),
              ex);
        }
      }
    }//end public void state_transitionToRegisteredState

    /**
     * Asks the registered node to forget this node, so it is not chosen as a successor later.
     * Failures are only logged.
     */
    public void state_transitionToZombieState() {
      logger.finest("Unregistered transitioning to zombie");
      state = ZOMBIE_STATE;//before any operations part of the state transition
      try {
        RemoteClientTrackerNode registeredNode = findRegisteredNode();
        registeredNode.removeAuxiliaryNodePrivate(nodeIdentifier);
      } catch (Exception ex) {
        logger.log(Level.FINEST, "removeAuxiliaryNodePrivate failed", ex);
      }
      logger.finest("Zombie transition successful");
    }//end public void state_transitionToZombieState()

    /**
     * Used by the constructor's announcement: the registered node, not this one, records the new
     * node.
     */
    public void state_addAuxiliaryNode(final AuxiliaryNode newNode) throws LocateNodeException {
      try {
        findRegisteredNode().addAuxiliaryNodePrivate(newNode);
      } catch (RemoteException ex) {
        throw new LocateNodeException(
            new CcmError(SharedClientCcmErrorDefs.LOCATE_NODE_EXCEPTION,
            null, new String[] {ex.getMessage()}, null), ex);
      }
    }

    public void state_removeAuxiliaryNode(final RemoteClientTrackerNode.Identifier oldNode) throws
        LocateNodeException {
      try {
        findRegisteredNode().removeAuxiliaryNodePrivate(oldNode);
      } catch (RemoteException ex) {
        throw new LocateNodeException(
            new CcmError(SharedClientCcmErrorDefs.LOCATE_NODE_EXCEPTION,
            null, new String[] {ex.getMessage()}, null), ex);
      }
    }
  }

  /**
   * Inherits every unregistered behaviour, including registering again if a later call hits a
   * locate failure; only toString differs.
   */
  private class ZombieState extends UnregisteredState {
    public String toString() {
      return "Zombie State";
    }
  }

  /**
   * Operations that each state implements. ClientTrackerNodeImpl dispatches to the current state
   * object under the state lock.
   */
  private static interface ClientTrackerState {
    void state_transitionToZombieState();

    SharedClient state_releaseClient(SharedClient.Identifier identifier, boolean remove) throws
        LocateNodeException, CcmTimeoutException;

    void state_releaseOtherReferences(SharedClient.Identifier identifier) throws LocateNodeException;

    SharedClientInfo state_getClient(ClientCreationStrategy creator, GetClientOptions options) throws
        UserCancelledException, ClientCreationException, CcmTimeoutException, LocateNodeException;

    void state_addAuxiliaryNode(AuxiliaryNode newNode) throws LocateNodeException;

    void state_removeAuxiliaryNode(RemoteClientTrackerNode.Identifier oldNode) throws LocateNodeException;

    SharedClientInfo state_addClient(ClientCreationStrategy creator, SharedClient newClient, boolean addToSharedClientList) throws
        ClientSharingException, LocateNodeException, CcmTimeoutException;

    void state_transitionToRegisteredState(boolean allowMultipleRegistrations) throws StateTransitionException;
  }

  /**
   * A command that runs under the state write lock
   */
  private final class StateWriteSynchronizedCommand<T> extends SynchronizedCommand<T> {
    public StateWriteSynchronizedCommand(Command<? extends T> actualCommand) {
      // The write lock excludes all read-locked state calls while a transition runs.
      super(actualCommand, stateLock.getWriteLock(), timeSlice);
    }
  }

  /**
   * A command that runs under the state read lock
   */
  private final class StateReadSynchronizedCommand<T> extends SynchronizedCommand<T> {
    public StateReadSynchronizedCommand(Command<? extends T> actualCommand) {
      // Many ordinary operations can hold the read lock at the same time; they exclude only
      // transitions.
      super(actualCommand, stateLock.getReadLock(), timeSlice);
    }
  }

  /**
   * A command which, upon receiving a LocateNodeException, attempts to register self with the router and
   * then attempts the command one last time, whether or not the registration succeeded.
   */
  private final class RegisterAndRetryOnLocateErrorCommand<T> implements Command<T> {
    private final Command<? extends T> actualCommand;

    public RegisterAndRetryOnLocateErrorCommand(Command<? extends T> actualCommand) {
      this.actualCommand = actualCommand;
    }

    /**
     * Any exception other than LocateNodeException passes straight through. After one registration
     * attempt, whose failure is ignored, the command runs again. A second locate failure becomes a
     * ClientCreationException, even on the add path, where downCastToClientSharingException then
     * wraps it once more.
     */
    public final T execute() throws CcmException {
      T result;
      try {
        result = actualCommand.execute();
      } catch (LocateNodeException ex) {
        logger.finer("could not find registered tracker; attempting to register self");
        try {
          transitionToRegisteredState(false);
        } catch (StateTransitionException ignore) {
          //do nothing here
        }
        logger.finer("registration failed; retrying operation");
        try {
          result = actualCommand.execute();
        } catch (LocateNodeException ex2) {
          logger.log(Level.FINER, "retry failed", ex2);
          // The message comes from the first failure, and the second failure is the cause.
          throw new ClientCreationException(
              new CcmError(SharedClientCcmErrorDefs.LOCATE_NODE_EXCEPTION,
              null, new String[] {ex.getMessage()}, null), ex2);
        }
      }
      return result;
    }
  }

  /**
   * A command which tries to register self with the router if it is unable to locate a registered
   * tracker and then rethrows the {@link LocateNodeException}; a failed registration is also reported
   * as a {@link LocateNodeException}
   */
  private final class RegisterOnLocateErrorCommand<T> implements Command<T> {
    private final Command<? extends T> actualCommand;

    public RegisterOnLocateErrorCommand(Command<? extends T> actualCommand) {
      this.actualCommand = actualCommand;
    }

    /**
     * Even when registration succeeds, the original LocateNodeException is rethrown and the
     * command is not rerun. The callers' error handling then decides the result.
     */
    public final T execute() throws CcmException {
      try {
        return actualCommand.execute();
      } catch (LocateNodeException ex) {
        logger.
            finer("couldn't find registered tracker; attempting to register self");
        try {
          transitionToRegisteredState(false);
        } catch (StateTransitionException ief) {
          logger.log(Level.FINER, "register failed", ief);
          throw new LocateNodeException(
              new CcmError(SharedClientCcmErrorDefs.LOCATE_NODE_EXCEPTION,
              null, new String[] {ex.getMessage()}, null), ief);
        }
        // A successful registration still ends in this rethrow.
        throw ex;
      }
    }//end public T execute
  }//end private class RegisterOnLocateErrorCommand

  /**
   * Reruns the command up to timeSliceCount times, and only when it throws CcmTimeoutException. A
   * result or any other exception ends the loop at once. Example: with the defaults, 22 timeouts
   * in a row rethrow the last one.
   */
  private static class TimeoutRetryCommand<T> implements Command<T> {
    final Command<? extends T> command;

    TimeoutRetryCommand(Command<? extends T> command) {
      this.command = command;
    }

    public T execute() throws CcmException {
      CcmTimeoutException lastException = null;
      for (int i = 0; i < timeSliceCount; i++) {
        try {
          return (T) command.execute();
        } catch (CcmTimeoutException ex) {
          lastException = ex;
          logger.log(Level.FINEST, "time slice expired (count={0}) ", i);
        }
      }
      logger.finer("operation timed out");
      // Holds because timeSliceCount is at least 1, so the loop ran and stored an exception.
      assert (null != lastException) : "timeout command failed with no exception";
      throw lastException;
    }
  }

  /**
   * A command which runs a command and only retries the command on a {@link LocateNodeException}
   */
  private static class RetryOnLocateErrorCommand<T> implements Command<T> {
    /**
     * Makes exactly one extra attempt; a second LocateNodeException becomes a
     * ClientCreationException carrying the first one's message.
     */
    private final Command<? extends T> actualCommand;

    public RetryOnLocateErrorCommand(Command<? extends T> actualCommand) {
      this.actualCommand = actualCommand;
    }

    public final T execute() throws CcmException {
      try {
        return actualCommand.execute();
      } catch (LocateNodeException ex) {
        logger.finer("Could not find registered tracker; retrying");
        try {
          return actualCommand.execute();
        } catch (LocateNodeException ex2) {
          logger.log(Level.FINER, "Retry failed", ex2);
          throw new ClientCreationException(new CcmError(SharedClientCcmErrorDefs.LOCATE_NODE_EXCEPTION,
              null, new String[] {ex.getMessage()}, null), ex2);
        }
      }
    }
  }

}//end class ClientTrackerNodeImpl
