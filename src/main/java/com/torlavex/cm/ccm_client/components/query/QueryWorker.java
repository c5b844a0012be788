package com.torlavex.cm.ccm_client.components.query;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.CcmClient;
import com.torlavex.cm.ccm_client.components.ClientObject;
import com.torlavex.cm.ccm_client.util.ErrorSupport;
import com.torlavex.cm.ccm_client.util.cache.ClientObjectCache;
import com.torlavex.cm.ccm_client.util.indicators.BusyIndicator;
import com.torlavex.cm.ccm_client.util.threadpool.BusyIndicatorWorker;
import com.torlavex.cm.ccm_client.util.threadpool.SwingHelper;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.ControlledObject;
import com.torlavex.cm.objectapi.query.Query;

import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;

/**
 * A worker for executing queries in a background thread.
 * 
 * @param <T> type of the objects to be queried
 * @param <U> type of the client objects to be returned
 */
@Version("%full_filespec: QueryWorker.java,1:java:J#1 %")
public abstract class QueryWorker<T extends ControlledObject, U extends ClientObject> extends
                                                                                      BusyIndicatorWorker<Collection<U>, T> {
  private final Class<U> clientType;
  private final Query<ClientSessionContext, T> query;
  private final Collection<String> attributeNames;
  private final ErrorSupport errorSupport;

  /**
   * Creates a new instance.
   * 
   * @param busyIndicator an instance of BusyIndicator that must be notified when the query starts
   *          and completes
   * @param clientType type of the client objects to be returned
   * @param query query to execute in the background thread
   * @param attributeNames attributes to prefetch while the query runs
   * @param errorSupport error support for displaying exceptions.
   */
  public QueryWorker(Class<U> clientType, Query<ClientSessionContext, T> query,
                     Collection<String> attributeNames, BusyIndicator busyIndicator,
                     ErrorSupport errorSupport) {
    super(busyIndicator);
    this.clientType = clientType;
    this.query = query;
    this.attributeNames = attributeNames;
    this.errorSupport = errorSupport;
  }

  /**
   * Called on the EDT from done() only when the query succeeded; cancellation goes to
   * updateInterfaceOnCancel instead.
   */
  protected abstract void updateInterface(Collection<U> result);

  /**
   * The client-object conversion also runs off the EDT, so done() only hands the result over.
   */
  @Override
  protected Collection<U> doInBackground() throws CcmException {
    // background thread
    List<T> objects = query.execute(CcmClient.getContext(), attributeNames);
    // After a cancel the fetched objects are dropped; get() then throws CancellationException, so
    // updateInterface never sees this empty set.
    if (isCancelled()) {
      return Collections.emptySet();
    } else {
      // Convert to client objects here in the background thread rather than in the EDT.
      return ClientObjectCache.getClientObjects(clientType, objects);
    }
  }

  @Override
  protected void done() {
    // hop over to EDT to update the interface
    try {
      // get() does not block here because done() runs after the background work has finished.
      updateInterface(get());
    }
    catch (CancellationException e) {
      this.updateInterfaceOnCancel();
    }
    catch (InterruptedException e) {
      // won't happen, done will not execute until background has completed
    }
    catch (ExecutionException e) {
      // Unchecked causes go to throwIfUnchecked first. Only a CcmException is reported to the
      // user; any other checked cause ends in an AssertionError.
      SwingHelper.throwIfUnchecked(e.getCause());
      if (e.getCause() instanceof CcmException) {
        errorSupport.reportError((CcmException) e.getCause());
      } else {
        // should not happen
        e.printStackTrace();
        throw new AssertionError("Exception of unexpected type: "
                                 + e.getClass().getName());
      }
    }
  }

  /**
   * Performs updates to the interface after canceling the worker.
   */
  protected void updateInterfaceOnCancel() {
    // empty method
  }
}
