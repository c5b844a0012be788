/*
 * Lets a client register named request handlers and run jobs that a remote scheduler pushes to it.
 * setExecutor stores a handler and executor factory in the static executors map and creates the
 * singleton on first use; its RequestListener publishes a "schedule" method under the name
 * "executor" and returns the listener's local address. On schedule, the job is recorded in
 * pendingRequests and the named AccentRequestExecutor runs the handler on an Executor picked for
 * the caller's address. The handler may call back through a RequestCaller, the result goes back
 * via set_result_internal, and the entry is then removed, so dump() shows only jobs in progress.
 */
package com.torlavex.cm.jrfc.utils;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.errorapi.CcmIOException;
import com.torlavex.cm.errorapi.CcmIllegalFormatException;
import com.torlavex.cm.errorapi.CcmInvalidMethodException;
import com.torlavex.cm.jrfc.AccentCallable;
import com.torlavex.cm.jrfc.AccentInterpreter;
import com.torlavex.cm.jrfc.CcmJRFCErrorDef;
import com.torlavex.cm.jrfc.CcmJRFCException;
import com.torlavex.cm.jrfc.RFC_Address;
import com.torlavex.cm.jrfc.RFC_Argument;
import com.torlavex.cm.jrfc.RfcConstructor;
import com.torlavex.cm.jrfc.types.Acc_Boolean;
import com.torlavex.cm.jrfc.types.Acc_Generic;
import com.torlavex.cm.jrfc.types.Acc_Integer;
import com.torlavex.cm.jrfc.types.Acc_String;
import com.torlavex.cm.jrfc.types.Acc_Void;
import com.torlavex.cm.util.Factories;

import java.util.Hashtable;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.logging.Level;
import java.util.logging.Logger;

@Version("%full_filespec: RequestManager.java,23:java:J#1 %")
public class RequestManager
{
  /*
   * Manages call backs from the router back to the client
   */

  private static final Acc_Boolean ACC_TRUE = new Acc_Boolean(true);
  private static final Acc_Boolean ACC_FALSE = new Acc_Boolean(false);

  /**
   * Created lazily by getRequestManager; only the synchronized static methods assign it.
   */
  private static RequestManager defaultRequestManager = null;

  /**
   * Keyed by the name given to setExecutor; registering the same name again replaces the earlier
   * entry.
   */
  private static final Map<String, AccentRequestExecutor> executors = Factories
      .hashMap();
  /**
   * Field initializers run before the constructor body, so the listener, with "schedule" already
   * published, exists when ready() is called.
   */
  private RequestListener requestListener = new RequestListener();

  private static Logger logger = Logger
      .getLogger("com.torlavex.cm.jrfc.utils.RequestManager");

  /**
   * Handed to the handler so it can exchange data with the scheduler while its job is still
   * running.
   */
  public static interface RequestCaller
  {
    Object doCallBack(Object request) throws CcmIllegalFormatException,
        CcmIOException;
  }

  /**
   * executeRequest's return value becomes the job result and must be an RFC_Argument;
   * getRequestData supplies the text dump() prints.
   */
  public static interface RequestHandler
  {
    Object executeRequest(Object request, RequestCaller callback);

    String getRequestData(Object request);
  }

  /**
   * Chooses an Executor per remote address, so jobs from different schedulers may run on different
   * executors.
   */
  public static interface RequestExecutorFactory
  {
    Executor getExecutor(RFC_Address key);
  }

  /**
   * Keeps the executor name with the request so dump() can find the handler that formats it.
   */
  private static class Acc_Data
  {
    public final Acc_String executorName;
    public final Acc_Generic request;

    Acc_Data(Acc_String executorName, Acc_Generic request)
    {
      this.executorName = executorName;
      this.request = request;
    }
  }

  /**
   * Job id to executor name and request for every scheduled job. An entry is added on arrival and
   * removed after the result has been sent back or when the job cannot be scheduled, so dump()
   * lists jobs still in progress. All
   * access goes through a lock on this table.
   */
  private static Hashtable<Integer, Acc_Data> pendingRequests = new Hashtable<Integer, Acc_Data>();

  private RequestManager() throws CcmIOException, CcmJRFCException
  {
    requestListener.ready();
  }

  public static String dump()
  {
    // Builds one line per pending job; an empty table yields the single "No pending requests" line
    // instead.
    String result = "";
    synchronized (pendingRequests)
    {
      if (pendingRequests.isEmpty() == true)
      {
        logger.log(Level.FINE, "No pending requests");
        result = "No pending requests\n";
      }
      else
      {
        for (Integer jobId : pendingRequests.keySet())
        {
          String line = "";

          Acc_Data data = pendingRequests.get(jobId);
          // The name stored with the job selects the handler that turns the request into readable
          // text.
          AccentRequestExecutor executor = executors.get(data.executorName
              .getValue());
          line = "Outstanding job: " + jobId + " request data: "
              + executor.requestHandler.getRequestData(data.request);
          logger.log(Level.FINE, line);

          result += line + "\n";
        }
      }
    }
    return result;
  }

  /**
   * Synchronized so concurrent first calls create only one instance and one listener.
   */
  private static synchronized RequestManager getRequestManager()
      throws CcmIOException, CcmJRFCException
  {
    if (defaultRequestManager == null)
    {
      defaultRequestManager = new RequestManager();
    }
    return defaultRequestManager;
  }

  // Registers a request executor under the given name and returns the
  // address of the local request listener.
  public static synchronized RFC_Address setExecutor(
      String executorName, RequestHandler requestHandler,
      RequestExecutorFactory executorFactory) throws CcmIOException,
      CcmJRFCException
  {
    executors.put(executorName, new AccentRequestExecutor(requestHandler,
        executorFactory));

    // The first registration triggers creation of the manager and its listener.
    return getRequestManager().requestListener.getLocalAddress();
  }

  /**
   * Pairs a handler with the factory that supplies the executor its jobs run on.
   */
  private static final class AccentRequestExecutor
  {
    private final RequestHandler requestHandler;
    private final RequestExecutorFactory executor;

    private AccentRequestExecutor(RequestHandler requestHandler,
        RequestExecutorFactory executor)
    {
      this.requestHandler = requestHandler;
      this.executor = executor;
    }

    // Called by RequestManager to execute request
    private void executeRequest(final Acc_Generic request,
        final Acc_Integer jobId, final AccentInterpreter requester)
    {
      // Each callback sends "do_callback" with this job's id and the given object to the
      // scheduler; the object must be an Acc_Generic or the cast throws.
      final RequestCaller requestCaller = new RequestCaller()
      {
        public Object doCallBack(Object request)
            throws CcmIllegalFormatException, CcmIOException
        {
          return requester.Call("scheduler", "do_callback",
              new RFC_Argument[]
              { jobId, (Acc_Generic) request }, true, Acc_Generic.getRfcType());
        }

        // Identifies the caller by the requester's remote address.
        public int hashCode()
        {
          return requester.getRemoteAddress().hashCode();
        }

        public boolean equals(Object remote)
        {
          return requester.getRemoteAddress().equals(remote);
        }
      };

      // The factory is asked per job, using the scheduler's address as the key.
      Executor asyncExecutor = executor.getExecutor(requester
          .getRemoteAddress());

      // Only hands the work off, so schedule can return before the handler has run.
      asyncExecutor.execute(new Runnable()
      {

        public void run()
        {
          try
          {
            // If the result is not an RFC_Argument, the cast below throws and the catch block
            // reports false instead.
            Object result = requestHandler.executeRequest(request,
                requestCaller);

            requester.Call("scheduler", "set_result_internal",
                new RFC_Argument[]
                { jobId, (RFC_Argument) result }, false, Acc_Void.getRfcType());

            // We are done with this request - remove it from
            // pendingRequests
            synchronized (pendingRequests)
            {
              pendingRequests.remove(jobId.getValue());
            }
          }
          catch (Throwable e)
          {
            // Any Throwable, from the handler or from sending the result, is logged and answered
            // with a generic false result so the scheduler still gets a reply.
            logger.log(Level.SEVERE, "URE when running request "
                + jobId.getValue(), e);
            try
            {
              requester.Call("scheduler", "set_result_internal",
                  new RFC_Argument[]
                  { jobId, new Acc_Generic(ACC_FALSE) }, false,
                  Acc_Void.getRfcType());

            }
            catch (Exception e1)
            {
              // If even the failure report cannot be sent, it is only logged.
              logger.log(Level.SEVERE, "Failed to sent ReqestManager"
                  + " results for " + jobId.getValue(), e1);
            }
            // Removed on the failure path too, so a failed job does not stay listed by dump().
            synchronized (pendingRequests)
            {
              pendingRequests.remove(jobId.getValue());
            }
          }
        }
      });
    }
  }

  /**
   * Remote-callable object named "executor" whose only published method is schedule(integer,
   * string, generic) returning boolean.
   */
  public final class RequestListener extends AccentCallable
  {
    private RequestListener() throws CcmJRFCException
    {
      super("executor");

      try
      {
        publish("schedule", new RfcConstructor[]
        { Acc_Integer.SEED, Acc_String.SEED, Acc_Generic.SEED }, Acc_Boolean
            .getRfcType());
      }
      catch (CcmInvalidMethodException e)
      {
        // A publish failure becomes an INVALID_METHOD error and aborts construction of the
        // listener and the manager.
        CcmError error = new CcmError(CcmJRFCErrorDef.INVALID_METHOD);
        throw new CcmJRFCException(error, e);

      }
    }

    /**
     * Returns true once the job is handed to an executor, and false if the name is unknown or
     * setup throws; the actual result is sent later.
     */
    public Acc_Boolean schedule(Acc_Integer jobId, Acc_String executorName,
        Acc_Generic request)
    {

      // Recorded before the job is handed off, so it shows in dump() as soon as it has arrived.
      synchronized (pendingRequests)
      {
        pendingRequests.put(jobId.getValue(), new Acc_Data(executorName,
            request));
      }

      try
      {
        // Interpreter pointed back at the calling scheduler; it carries both callbacks and the
        // final result.
        AccentInterpreter interpreter = new AccentInterpreter(super
            .getCallerAddress());
        AccentRequestExecutor messenger = executors.get(executorName.getValue());
        if (messenger == null)
        {
          logger.log(Level.SEVERE, "Cannot find the executor for "
              + executorName.getValue());
          // An unknown executor name is reported as false, and the job's entry is removed from
          // pendingRequests.
          synchronized (pendingRequests)
          {
            pendingRequests.remove(jobId.getValue());
          }
          return ACC_FALSE;
        }

        messenger.executeRequest(request, jobId, interpreter);
      }
      catch (Exception e)
      {
        // Covers failures such as creating the interpreter or an executor rejecting the task; the
        // job is dropped from pendingRequests and false is returned.
        logger.log(Level.SEVERE,
            "Unhandled exception when execute RequestManager requests", e);
        synchronized (pendingRequests)
        {
          pendingRequests.remove(jobId.getValue());
        }
        return ACC_FALSE;
      }
      return ACC_TRUE;
    }
  }
}
