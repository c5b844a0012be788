/*
 * RequestManager runs a single Accent service, named "executor", that accepts jobs from remote
 * schedulers and hands them to locally registered handlers. setExecutor registers a handler and
 * its thread factory under an action name and returns the address of a single shared
 * RequestListener. The listener's "schedule" method looks that name up, records the job in
 * pendingRequests and submits it to an Executor. The worker runs the handler, reports the result
 * back through the caller's "scheduler.set_result_internal", and always removes the pending entry
 * afterwards. While the handler runs, getRequestCaller lets its code find the callback for the
 * current job, and dump lists the jobs still pending, oldest first.
 */
package com.torlavex.cm.jrfc.utils;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.errorapi.CcmIOException;
import com.torlavex.cm.errorapi.CcmInvalidMethodException;
import com.torlavex.cm.jrfc.AccentCallable;
import com.torlavex.cm.jrfc.AccentInterpreter;
import com.torlavex.cm.jrfc.CcmJRFCErrorDef;
import com.torlavex.cm.jrfc.CcmJRFCException;
import com.torlavex.cm.jrfc.RFC_Address;
import com.torlavex.cm.jrfc.RFC_Argument;
import com.torlavex.cm.jrfc.RfcConstructor;
import com.torlavex.cm.jrfc.router.CcmRouterFactory;
import com.torlavex.cm.jrfc.types.Acc_Boolean;
import com.torlavex.cm.jrfc.types.Acc_Generic;
import com.torlavex.cm.jrfc.types.Acc_Integer;
import com.torlavex.cm.jrfc.types.Acc_StrStrTable;
import com.torlavex.cm.jrfc.types.Acc_String;
import com.torlavex.cm.jrfc.types.Acc_TableEntry;
import com.torlavex.cm.jrfc.types.Acc_Void;
import com.torlavex.cm.util.CallerContext;
import com.torlavex.cm.util.Factories;
import com.torlavex.cm.util.JavaUtils;
import com.torlavex.cm.util.SynergyContextManager;

import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.concurrent.Executor;
import java.util.logging.Level;
import java.util.logging.Logger;

/** A RequestManager schedules requests and returns the result with a callback mechanism */
@Version("%full_filespec: RequestManager.java,31:java:J#1 %")
public final class RequestManager {
    public static final String API_REMOTE_LOG_INFO_KEY = "RemoteLogging";
    /**
     * Shared reply values: schedule returns them to the remote caller, and ACC_FALSE is also sent
     * as the result when a handler fails.
     */
    private static final Acc_Boolean ACC_TRUE = new Acc_Boolean(true);
    private static final Acc_Boolean ACC_FALSE = new Acc_Boolean(false);
    /**
     * doCallBack compares the string in a do_callback reply with this value to detect that the
     * scheduler could not run a callback.
     */
    private static final String CALLBACK_FAILURE = "Callback Failer";
    /**
     * Created lazily by getRequestManager under the class lock, so that one listener serves every
     * registered action.
     */
    private static RequestManager defaultRequestManager;
    /**
     * Keyed by the action name passed to setExecutor; schedule and dump look handlers up by the
     * executor id string a job carries.
     */
    private static final Map<String, AccentRequestExecutor> executors = Factories.hashMap();
    private static final Logger logger;

    /**
     * Every access synchronizes on this map itself. An entry lives from schedule until
     * requestWorker finishes, or until handing the job to its Executor throws.
     */
    private static final Map<RequestCallerID, RequestData> pendingRequests = Factories.hashMap();

    private final RequestListener requestListener;

    /** Define a factory to abstract thread creation from the programmer. */
    public static interface RequestExecutorFactory {
        /**
         * Called once for each job with the address of the job's sender, so a factory can choose
         * or create a thread pool per caller.
         */
        Executor getExecutor(RFC_Address caller);
    }

    /** Defines a request */
    public static interface RequestHandler {
        /**
         * The returned object is cast to RFC_Argument and sent back as the job's result, so a
         * handler must return an Accent type.
         */
        public Object executeRequest(Object request, RequestCaller caller);

        /**
         * Used only by dump, to describe a job that is still pending.
         */
        public String getRequestData(Object request);
    }

    /** Used to call the requester back with results. */
    public static interface RequestCaller {
        /**
         * The argument is cast to Acc_Generic before it is sent to the scheduler's do_callback.
         */
        Object doCallBack(Object arg1) throws CcmIOException;
    }

    /**
     * Readying the listener here means the address returned by setExecutor belongs to a listener
     * that is already set up.
     */
    private RequestManager() throws CcmJRFCException {
        this.requestListener = new RequestListener();
        requestListener.ready();
    }

    static {
        logger = Logger.getLogger("com.torlavex.cm.jrfc.utils.RequestManager");
    }

    /**
     * Holds the pendingRequests lock for the whole dump, router queries included, so scheduling
     * and job completion block until it returns.
     */
    public static String dump() {
        StringBuilder sb = new StringBuilder();
        synchronized (pendingRequests) {
            if (pendingRequests.isEmpty()) {
                logger.info("No pending requests");
                sb.append("No pending requests\n");

            } else {
                List<Map.Entry<RequestCallerID, RequestData>> entries =
                        new Vector<Map.Entry<RequestCallerID, RequestData>>(pendingRequests.entrySet());
                Collections.sort(entries, new Comparator<Map.Entry<RequestCallerID, RequestData>>() {
                    @Override
                    public int compare(Map.Entry<RequestCallerID, RequestData> e1, Map.Entry<RequestCallerID, RequestData> e2) {
                        // The comparator compares signs instead of casting the long difference to
                        // int; a gap of 5,000,000,000 ms truncated to an int could flip the order.
                        long difference = e1.getValue().requestCreateTime - e2.getValue().requestCreateTime;
                        if (difference > 0)
                            return 1;
                        else if (difference < 0)
                            return -1;
                        else
                            return 0;
                    }
                });
                for (Map.Entry<RequestCallerID, RequestData> entry : entries) {
                    RequestData requestData = entry.getValue();
                    // Looked up by the executor name stored with the job at schedule time.
                    AccentRequestExecutor requestExecutor = executors.get(requestData.executorName.getValue());
                    String uiAddress = null;
                    try {
                        // Asks the router about the caller's address and keeps the value of its
                        // "ui_address" entry; if the query fails, it is logged and the line is
                        // printed without it.
                        for (Acc_TableEntry te : CcmRouterFactory.getCcmRouter().query(new Acc_String(requestData.getCallerAddr().toString())).getContents())
                            if (((Acc_String) te.getKey()).getValue().equals("ui_address"))
                                uiAddress = ((Acc_String) te.getValue()).getValue();
                    } catch (Exception ex) {
                        logger.log(Level.WARNING, "router query failed.", ex);
                    }

                    String string = "Outstanding job: ["
                            + requestData.getCallerAddr()
                            + (uiAddress == null ? "" : " (ui_addr = " + uiAddress + ")")
                            + ", jobId = " + requestData.getJobId() + "], received at: "
                            + new Date(requestData.requestCreateTime)
                            + "\n"
                            + "request data: "
                            + requestExecutor.requestHandler.getRequestData(requestData.request);

                    logger.info(string);
                    sb.append(string);
                    sb.append("\n");
                }
            }
        }
        return sb.toString();
    }

    private static synchronized RequestManager getRequestManager() throws CcmJRFCException {
        if (defaultRequestManager == null) defaultRequestManager = new RequestManager();
        return defaultRequestManager;
    }

    /**
     * Add another request sink to accept requests.
     * 
     * @param action The name of the action the request should contain in order to be allow for that consumer
     * @param executor Object that will perform the action on the request
     * @param executorFactory Factory supplying the executor that runs the requests
     * @return RFC_Address to for mailing requests to this sink
     * @throws CcmIOException - On error while sending packages
     * @throws CcmJRFCException - if the request listener cannot be created
     */
    public static synchronized RFC_Address setExecutor(String action, RequestHandler executor, RequestExecutorFactory executorFactory) throws CcmIOException, CcmJRFCException {
        // A second registration for the same action replaces the first handler. Every action is
        // reached through the same listener address.
        executors.put(action, new AccentRequestExecutor(executor, executorFactory));
        return getRequestManager().requestListener.getLocalAddress();
    }

    /**
     * Holds one scheduled job: when it arrived, its context key, the callback to its sender, the
     * executor name and the request payload.
     */
    private static final class RequestData {
        private final long requestCreateTime;
        private final RequestCallerID requestCallerId;
        private final RequestCallBackCaller callbackCaller;
        private final Acc_String executorName;
        private final Acc_Generic request;

        private RequestData(RequestCallerID requestCallerId,
                RFC_Address caller,
                Acc_Integer jobId,
                Acc_String executerName,
                Acc_Generic request)
                        throws CcmJRFCException {
            // Set when schedule builds the record, so dump's "received at" time is the job's
            // arrival time.
            this.requestCreateTime = System.currentTimeMillis();
            this.requestCallerId = requestCallerId;
            // One interpreter, bound to the sender's address, carries both the callbacks and the
            // final set_result_internal call for this job.
            final AccentInterpreter intepreter = new AccentInterpreter(caller);
            this.callbackCaller = new RequestCallBackCaller(intepreter, jobId);
            this.executorName = executerName;
            this.request = request;
        }

        private RFC_Address getCallerAddr() {
            return this.callbackCaller.requester.getRemoteAddress();
        }

        private int getJobId() {
            return this.callbackCaller.jobId.getValue();
        }

        private AccentInterpreter getCaller() {
            return this.callbackCaller.requester;
        }
    }

    /**
     * Pairs a registered handler with the factory that supplies the threads running its jobs.
     */
    private static final class AccentRequestExecutor {
        private final RequestHandler requestHandler;
        private final RequestExecutorFactory executorFactory;

        private AccentRequestExecutor(RequestHandler handler, RequestExecutorFactory executorFactory) {
            this.requestHandler = handler;
            this.executorFactory = executorFactory;
        }

        private void executeRequest(final RequestData requestData) {
            final Executor executor = executorFactory.getExecutor(requestData.getCallerAddr());
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    // The job runs inside SynergyContextManager with its RequestCallerID, which is
                    // how getRequestCaller on that thread finds this job.
                    SynergyContextManager.run(requestData.requestCallerId, new Runnable() {
                        @Override
                        public void run() {
                            // The thread is renamed for the job's duration and restored in the
                            // finally block, so a pooled thread does not keep the job's name.
                            String originalName = Thread.currentThread().getName();
                            logger.fine("Running request "
                                    + requestData.getJobId() + " on " + requestData.getCallerAddr());
                            try {
                                Thread.currentThread().setName(originalName
                                        + " [executing request: "
                                        + requestData.getJobId()
                                        + " for "
                                        + requestData.getCallerAddr()
                                        + "]");
                                requestWorker(requestData);
                            } finally {
                                Thread.currentThread().setName(originalName);
                                logger.finer("Completed request "
                                        + requestData.getJobId() + " on " + requestData.getCallerAddr());
                            }
                        }
                    });
                }
            });
        }

        /**
         * Reports either the handler's result or ACC_FALSE to the scheduler, then removes the
         * pending entry in the finally block whatever happened.
         */
        private void requestWorker(RequestData requestData) {
            try {
                Object result;
                try {
                    result = requestHandler.executeRequest(requestData.request, requestData.callbackCaller);
                    logger.finer("Setting result for request "
                            + requestData.getJobId() + " on " + requestData.getCallerAddr());
                    // The cast to RFC_Argument throws if the handler returns another type; the
                    // catch below then reports failure instead of a result.
                    requestData.getCaller().call("scheduler", "set_result_internal",
                            new RFC_Argument[] {new Acc_Integer(requestData.getJobId()), (RFC_Argument) result},
                            false, Acc_Void.getRfcType());
                    logger.finest("Set result for request "
                            + requestData.getJobId() + " on " + requestData.getCallerAddr());
                    return;
                } catch (Throwable e) {
                    logger.log(Level.SEVERE, "URE when running request "
                            + requestData.getJobId() + " on " + requestData.getCallerAddr(), e);
                    try {
                        requestData.getCaller().call("scheduler", "set_result_internal",
                                new RFC_Argument[] {new Acc_Integer(requestData.getJobId()), new Acc_Generic(ACC_FALSE)},
                                false, Acc_Void.getRfcType());
                        logger.finest("Set error result "
                                + "for request " + requestData.getJobId() + " on " + requestData.getCallerAddr());
                        return;
                    } catch (Throwable e1) {
                        logger.log(Level.SEVERE, "Failed to sent ReqestManager results for "
                                + requestData.getJobId() + " on " + requestData.getCallerAddr(), e1);
                        // Even when this path is taken, the outer finally still removes the job
                        // from pendingRequests.
                        JavaUtils.throwUncheckedExceptions(e1);
                        return;
                    }
                }
            } finally {
                synchronized (pendingRequests) {
                    pendingRequests.remove(requestData.requestCallerId);
                }
            }
        }
    }

    /**
     * The callback given to a handler; it forwards intermediate results for one job to its
     * sender's scheduler.
     */
    private static final class RequestCallBackCaller implements RequestCaller {
        private final AccentInterpreter requester;
        private final Acc_Integer jobId;

        private RequestCallBackCaller(AccentInterpreter interpreter, Acc_Integer jobId) {
            this.requester = interpreter;
            this.jobId = jobId;
        }

        @Override
        public Object doCallBack(Object intermediateResult) throws CcmIOException {
            logger.finer("Performing callback for request " + jobId.getValue() + " on " + requester.getRemoteAddress());
            Acc_Generic result;
            try {
                result = (Acc_Generic) requester.call("scheduler", "do_callback",
                        new RFC_Argument[] {jobId, (Acc_Generic) intermediateResult},
                        true, Acc_Generic.getRfcType());
            } catch (CcmIOException ex) {
                throw ex;
            } finally {
                logger.finest("Completed callback for request "
                        + jobId.getValue() + " on " + requester.getRemoteAddress());
            }
            // the scheduler answers with CALLBACK_FAILURE when no callback is possible
            if (result.getBaseType() == 12 &&
                    RequestManager.CALLBACK_FAILURE.equals(result.getValue(Acc_String.SEED).getValue())) {
                throw new CcmIOException(new CcmError(CcmJRFCErrorDef.CANNOT_EXECUTE,
                        "Request callback failed",
                        "Either the submitter does not specify a callback handler for this request or the request is already terminated.",
                        ""));
            }
            return result;
        }

        /**
         * Hash and equality use only the sender's remote address, so callbacks for two jobs from
         * one address compare equal; the two methods agree with each other.
         */
        @Override
        public int hashCode() {
            return requester.getRemoteAddress().hashCode();
        }

        @Override
        public boolean equals(Object other) {
            if (other == null) return false;
            if (other == this) return true;
            if (other instanceof RequestCallBackCaller) {
                final RequestCallBackCaller caller = (RequestCallBackCaller) other;
                return requester.getRemoteAddress().equals(caller.requester.getRemoteAddress());
            }
            return false;
        }
    }

    /**
     * A RequestListener is always running as an Accent service. It will accept requests only for registered Executors
     * that can handle that job.
     */
    public static final class RequestListener extends AccentCallable { // only to call schedule
        /**
         * Publishes "schedule" with argument types in the same order as the method's parameters:
         * integer, string, string table, generic. A publish failure is rethrown as
         * CcmJRFCException.
         */
        private RequestListener() throws CcmJRFCException {
            super("executor");
            RfcConstructor params[] = {Acc_Integer.SEED, Acc_String.SEED, Acc_StrStrTable.SEED, Acc_Generic.SEED};
            try {
                publish("schedule", params, Acc_Boolean.getRfcType());
            } catch (CcmInvalidMethodException ex) {
                CcmError error = new CcmError(CcmJRFCErrorDef.INVALID_METHOD);
                throw new CcmJRFCException(error, ex);
            }
        }

        /** Called by Remote. Do not make private. */
        public Acc_Boolean schedule(Acc_Integer jobId,
                Acc_String executerId,
                Acc_StrStrTable jobAttrs,
                Acc_Generic request) {
            try {
                AccentRequestExecutor requestExecutor = executors.get(executerId.getValue());
                if (requestExecutor == null) {
                    logger.severe("Cannot find the executor for " + executerId.getValue());
                    return ACC_FALSE;
                } else {
                    logger.finer("Scheduling request "
                            + jobId.getValue() + " for " + executerId.getValue() + " from " + getCallerAddress());
                    // The key is the caller address followed by the job id; address A with job 7
                    // gives "A, job = 7". A repeat with the same pair replaces the earlier entry.
                    final RequestCallerID callerId =
                            new RequestCallerID(getCallerAddress().toString()
                                    + ", job = " + jobId.getValue()
                                    );

                    RequestData requestData = new RequestData(callerId, getCallerAddress(), jobId, executerId, request);
                    // The entry is stored before the job is handed off, so the worker and
                    // getRequestCaller find it even when the Executor runs the job at once.
                    synchronized (pendingRequests) {
                        pendingRequests.put(callerId, requestData);
                    }
                    try {
                        requestExecutor.executeRequest(requestData);
                    } catch (RuntimeException ex) {
                        synchronized (pendingRequests) {
                            // Removes the entry only if it is still this same RequestData, so a
                            // newer job under the same key is left in place.
                            if (pendingRequests.get(callerId) == requestData) pendingRequests.remove(callerId);
                        }
                        throw ex;
                    }
                    return ACC_TRUE;
                }
            } catch (Exception e) {
                logger.log(Level.SEVERE, "Unhandled exception when execute RequestManager requests", e);
                return ACC_FALSE;
            }
        }
    }

    /**
     * The job key, compared by its string. It serves both as the pendingRequests key and as the
     * SynergyContextManager context.
     */
    private static final class RequestCallerID implements CallerContext {
        private final String id;

        private RequestCallerID(String id) {
            this.id = id;
        }

        @Override
        public boolean equals(Object obj) {
            if (obj instanceof RequestCallerID) {
                return id.equals(((RequestCallerID) obj).id);
            } else
                return false;
        }

        @Override
        public int hashCode() {
            return id.hashCode();
        }

        @Override
        public String toString() {
            return id;
        }
    }

    /**
     * Returns null when the current thread is not running a job, or once that job's entry has been
     * removed from pendingRequests.
     */
    public static RequestCaller getRequestCaller() {
        RequestCallerID callerID = SynergyContextManager.getContext(RequestCallerID.class);
        if (callerID == null)
            return null;
        RequestCallBackCaller callbackCaller;
        synchronized (pendingRequests) {
            RequestData reqData = pendingRequests.get(callerID);
            callbackCaller = (reqData == null ? null : reqData.callbackCaller);
        }

        return callbackCaller;
    }

}
