/*
 * Runs remote calls against a backend by asking its "requests" service to create a request that
 * invokes the target function. The backend reports the outcome by calling back into a receiver
 * that this client publishes under a per-instance module name. uiCall builds the request, clears
 * the receiver and sends create_request. It then blocks in ResultReceiver.getResult until putdata
 * delivers a value, or until errHandler or reportConnectionFailure stores an exception. The public
 * uiCall variants only pick the reentrant and switch-user options, while stopSession chains three
 * calls: take the command lock, send quit, release the lock.
 */
package com.torlavex.cm.jrfc.utils;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.errorapi.CcmIOException;
import com.torlavex.cm.errorapi.CcmInvalidMethodException;
import com.torlavex.cm.errorapi.CcmInvalidParameterException;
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
import com.torlavex.cm.jrfc.types.Acc_MapTable;
import com.torlavex.cm.jrfc.types.Acc_Object;
import com.torlavex.cm.jrfc.types.Acc_String;
import com.torlavex.cm.jrfc.types.Acc_StringArray;
import com.torlavex.cm.jrfc.types.Acc_Void;
import com.torlavex.cm.jrfc.types.RFCType;
import com.torlavex.cm.servicesenv.ServerProperties;
import com.torlavex.cm.util.LogWriterImpl;

import java.io.PushbackInputStream;

import javax.swing.SwingUtilities;

/**
 * Each instance owns its own receiver and callback names, so separate instances can wait on
 * separate calls at once, while calls on one instance are serialized by its monitor because one
 * receiver holds only one result.
 */
@Version("%full_filespec: AccentUserInterface.java,20:java:J#1 %")
public class AccentUserInterface extends AccentInterpreter
{
    /**
     * These switches are static, so every new instance re-reads them from the server properties
     * and the latest reading applies to all instances; the mere presence of a property turns its
     * switch on.
     */
    private static boolean logAccentCallTimes = false;
    private static boolean logEDTTimesOnly    = false;
    private static boolean logEDTTraces       = false;
    
    /**
     * Guards the counter that makes module names unique, since instances may be built on several
     * threads at once.
     */
    private static final Object ID_LOCK = new Object();
    private static int          id      = 0;

    /**
     * Option keys are stored as separate entries in the options table sent with create_request;
     * they are not combined into one mask here.
     */
    private static final int REQ_DISABLE_GUI         = 0x00000010;
    private static final int REQ_DISABLE_OR_EVENT    = 0x00000020;
    private static final int REQ_USE_ROLE_PRIVILEGES = 0x00000040;
    private static final int REQ_SWITCH_USER         = 0x00000100;
    private static final int REQ_ERR_HANDLER         = 0x00000200;
    /**
     * Sent as the priority argument of create_request, not as an option key.
     */
    private static final int REQ_JCLIENT_PRIORITY    = 0x00000008;
    /**
     * Every request carries this option, put into the table first in uiCall.
     */
    private static final int BASE_REQUEST_OPTIONS    = REQ_DISABLE_GUI;

    /**
     * The receiver publishes these names and the request refers to them; they must match the
     * method names putdata and errHandler on ResultReceiver, or publishing fails with
     * CcmInvalidMethodException.
     */
    private static final String CB_FUNCTION  = "putdata";
    private static final String ERR_FUNCTION = "errHandler";
    /**
     * HANDLE_WHERE locates the target function and CB_WHERE locates the callback functions when
     * JFunction values are built.
     */
    private static final String HANDLE_WHERE = "self";
    private static final String CB_WHERE     = "rfc_caller";

    /**
     * All four are built once in the constructor from the unique module name: the receiver listens
     * under it, and callback and errHandler address its putdata and errHandler functions.
     */
    private final String                uniqueModuleName;
    private final ResultReceiver        resultReceiver;
    private final JFunction             callback;
    private final JFunction             errHandler;

    public AccentUserInterface(RFC_Address address) throws CcmJRFCException
    {
        this("JRFC_SYNCREQUEST", address);
    }

    AccentUserInterface(String moduleName, RFC_Address address) throws CcmJRFCException
    {
        super(address);
        
        try
        {
            // A failure to read the properties is ignored, leaving the switches as they were.
            ServerProperties props=ServerProperties.getInstance();
            logAccentCallTimes=props.propertyExists("ccm.log.accent.call.times");
            logEDTTimesOnly=props.propertyExists("ccm.log.times.on.EDT.only");
            logEDTTraces=props.propertyExists("ccm.log.traces.on.EDT");
        }
        catch(Exception e)
        {            
        }
        
        try
        {
            // Example: with the default prefix the first instance gets JRFC_SYNCREQUEST0 and the
            // next JRFC_SYNCREQUEST1; reading and incrementing under one lock keeps two threads
            // from taking the same number.
            synchronized (ID_LOCK)
            {
                this.uniqueModuleName = moduleName + id;
                AccentUserInterface.id++;
            }

            // Creating the receiver publishes its functions and marks it ready; an I/O failure
            // there becomes a CcmJRFCException reporting a server start error.
            resultReceiver = new ResultReceiver(uniqueModuleName);
            callback = new JFunction(uniqueModuleName, CB_FUNCTION, CB_WHERE);
            errHandler = new JFunction(uniqueModuleName, ERR_FUNCTION, CB_WHERE);
        }
        catch (CcmIOException e)
        {
            throw new CcmJRFCException(new CcmError(CcmJRFCErrorDef.CcmJRFCError, new String[] { "Server Start Error" }, null,
                    null), e);
        }
    }

    /**
     * Core call path. reentrant leaves out the option that disables OR events, roleprivileges adds
     * the role-privilege option, and a non-null switchUserName adds a switch-user option carrying
     * that name. nowait only goes to Call for the create_request step; the method still blocks
     * until the receiver gets the outcome.
     */
    private synchronized <T extends Acc_Object> T uiCall(String testsystem, String testfunction, RFC_Argument[] arguments,
            boolean nowait, RFCType<T> returntype, boolean reentrant, boolean roleprivileges, String switchUserName)
            throws CcmIOException
    {

        JFunction function = new JFunction(testsystem, testfunction, HANDLE_WHERE);

        // Flag options get boolean true as their value through REQ_CREATE_OPTS.put; the error
        // handler option carries the callback that routes backend errors into the receiver.
        REQ_CREATE_OPTS opts = new REQ_CREATE_OPTS();
        opts.put(BASE_REQUEST_OPTIONS, null);
        opts.put(REQ_ERR_HANDLER, errHandler);

        if (!reentrant)
        {
            opts.put(REQ_DISABLE_OR_EVENT, null);
        }

        if (roleprivileges)
        {
            opts.put(REQ_USE_ROLE_PRIVILEGES, null);
        }

        RFC_Argument[] args;
        if (switchUserName != null)
        {
            opts.put(REQ_SWITCH_USER, new Acc_String(switchUserName));
        }
        args = arguments;

        // Argument order for create_request: target function, priority, the call's arguments, the
        // callback that receives the result, and the options table.
        Acc_Object[] createcall = new Acc_Object[] {
                // open_request
                function,
                // priority
                new Acc_Integer(REQ_JCLIENT_PRIORITY),
                // args
                new JGen_Array(args),
                // where
                callback,
                // options
                opts };

        try
        {
            long starttime=0;
            // The attempt is logged, with a stack trace, only when the call starts on the Swing
            // event dispatch thread.
            if(logEDTTraces && SwingUtilities.isEventDispatchThread())
            {
                Exception e=new Exception("attempting to call "+testsystem +":"+testfunction+" on event dispatch thread.");
                LogWriterImpl.writeMessageToDefault("AccentUserInterface", e.getMessage(), null);
                e.printStackTrace();
            }
            // Timing runs when it is enabled and either the EDT-only switch is off or the call is
            // on the event dispatch thread; the same test after the call pairs the end time with
            // the start.
            if(logAccentCallTimes && (!logEDTTimesOnly || (logEDTTimesOnly && SwingUtilities.isEventDispatchThread())))
            {
                starttime=System.currentTimeMillis();
            }
            // Clearing before sending keeps a leftover value from being taken as this call's
            // result; the value Call returns is not used, because the real result arrives through
            // putdata.
            resultReceiver.clearResult();
            // create the request
            Call("requests", "create_request", createcall, nowait, Acc_Integer.getRfcType());
            Acc_Generic result = resultReceiver.getResult();
            if(logAccentCallTimes && (!logEDTTimesOnly || (logEDTTimesOnly && SwingUtilities.isEventDispatchThread())))
            {
                long endtime=System.currentTimeMillis();
                String prefix=SwingUtilities.isEventDispatchThread()?"(AWTEventThread)":"";
                LogWriterImpl.writeMessageToDefault("AccentUserInterface", prefix+"accent call "+testsystem +":"+testfunction+" took "+(endtime-starttime)+" ms.", null);
            }
            // The generic value is converted with the constructor of the requested return type.
            return result.getValue(returntype.getConstructor());
        }
        finally
        {
            // After a completed or failed call, a dead backend is logged unless the call was the
            // quit command sent by stopSession, where the backend ending is expected:
            // ciserver:recv_cmd_str_capture with three arguments whose third is "quit".
            if (!isAlive() && !(testsystem.equals("ciserver") && testfunction.equals("recv_cmd_str_capture") && arguments.length == 3 && new Acc_String("quit").equals(arguments[2])))
            {
                LogWriterImpl.writeMessageToDefault("AccentUserInterface", "backend died on call to " + testsystem + ":" + testfunction, null);
            }
        }
    }

    /**
     * Non-reentrant, without role privileges, as the current user.
     */
    public synchronized <T extends Acc_Object> T uiCall(String testsystem, String testfunction, RFC_Argument[] arguments,
            boolean nowait, RFCType<T> returntype) throws CcmIOException
    {
        return uiCall(testsystem, testfunction, arguments, nowait, returntype, false, false, null);
    }

    /**
     * Same as uiCall, but the request switches to the given user.
     */
    public synchronized <T extends Acc_Object> T uiCallAs(String username, String testsystem, String testfunction,
            RFC_Argument[] arguments, boolean nowait, RFCType<T> returntype) throws CcmIOException
    {
        return uiCall(testsystem, testfunction, arguments, nowait, returntype, false, false, username);
    }

    /**
     * Leaves out the option that disables OR events while the call runs.
     */
    public synchronized <T extends Acc_Object> T uiReentrantCall(String testsystem, String testfunction,
            RFC_Argument[] arguments, boolean nowait, RFCType<T> returntype) throws CcmIOException
    {
        return uiCall(testsystem, testfunction, arguments, nowait, returntype, true, false, null);
    }

    public synchronized <T extends Acc_Object> T uiReentrantCallAs(String username, String testsystem, String testfunction,
            RFC_Argument[] arguments, boolean nowait, RFCType<T> returntype) throws CcmIOException
    {
        return uiCall(testsystem, testfunction, arguments, nowait, returntype, true, false, username);
    }

    /**
     * Ends a backend session in three role-privileged steps; the command lock is taken before the
     * quit command and released afterwards if the backend is still alive.
     */
    public synchronized CmdResult stopSession(String user, String session) throws CcmIOException
    {
        try
        {
            Acc_Integer status = uiCall("ciserver", "get_lock", new RFC_Argument[] { new Acc_String(session),
                new Acc_String(session), new Acc_String(ServerProperties.getCcmHostName()) }, true, Acc_Integer.getRfcType(),
                false, true, null);
            // A nonzero status means the lock was not taken; that failure and any other exception
            // from get_lock reach the caller as a CcmIOException built from the exception's text.
            if (status.getValue() != 0)
            {
                throw new CcmIOException(new CcmError(CcmJRFCErrorDef.CcmIOError, new String[] { "failed to get ccm command lock." },
                        new String[] { "failed to get ccm command lock." }, null));
            }
        }
        catch (Exception e)
        {
            throw new CcmIOException(new CcmError(CcmJRFCErrorDef.CcmIOError, new String[] { e.toString() }, new String[] { e.getMessage() },
                    null));
        }

        CmdResult result = new CmdResult();
        try
        {
            try
            {
                // Example: "ccm quit" without its first four characters, trimmed, gives "quit",
                // the exact third argument uiCall checks before logging a dead backend.
                String command = "ccm quit";
                command = command.substring(4).trim();

                Acc_StringArray messages = uiCall("ciserver", "recv_cmd_str_capture", new RFC_Argument[] { new Acc_String(user),
                    new Acc_String(session), new Acc_String(command) }, true, Acc_StringArray.RFC_TYPE, false, true, null);

                // The reply holds the status text at index 0 and the captured output at index 1; a
                // non-numeric status throws NumberFormatException.
                result.status = Integer.parseInt(messages.getValue()[0]);
                result.output = messages.getValue()[1];
            }
            catch (CcmException e)
            {
                throw new CcmIOException(new CcmError(CcmJRFCErrorDef.CcmIOError, new String[] { e.toString() }, new String[] { e
                        .getMessage() }, null));
            }
        }
        finally
        {
            try
            {
                // After quit the backend may have exited, so the lock is released only while it is
                // alive.
                if (isAlive())
                {
                    uiCall("ciserver", "release_lock", new RFC_Argument[0], true, Acc_Void.getRfcType(), false, true, null);
                }
            }
            catch (CcmException e)
            {
                throw new CcmIOException(new CcmError(CcmJRFCErrorDef.CcmIOError, new String[] { e.toString() }, new String[] { e
                        .getMessage() },
                        null));
            }
        }

        return result;
    }

    /**
     * Hands a connection failure to the receiver so that a call waiting in getResult wakes and
     * reports it as a CcmIOException.
     */
    public void reportConnectionFailure(RFC_Address address, Exception cause)
    {
        resultReceiver.setException(cause);
    }

    /**
     * Status and output are filled in only by stopSession; otherwise they stay 0 and null.
     */
    public static class CmdResult
    {
        private int    status;
        private String output;

        public int getStatus()
        {
            return status;
        }

        public String getOutput()
        {
            return output;
        }
    }

    /**
     * Callback target published under the instance's unique name; result holds either the
     * delivered Acc_Generic or an Exception, and null means nothing has arrived yet.
     */
    public static final class ResultReceiver extends AccentCallable
    {
        private Object result;

        private ResultReceiver(String identifier) throws CcmIOException, CcmJRFCException
        {
            super(identifier);
            try
            {
                // Publishes putdata with one Acc_Generic parameter and errHandler with one
                // Acc_String parameter; ready is called only after both are published.
                super.publish(CB_FUNCTION, new RfcConstructor[] { Acc_Generic.SEED }, null);
                super.publish(ERR_FUNCTION, new RfcConstructor[] { Acc_String.SEED }, null);
            }
            catch (CcmInvalidMethodException e)
            {
                throw new CcmIOException(new CcmError(CcmJRFCErrorDef.CcmIOError, new String[] { "No such method!! ResultReceiver."
                        + CB_FUNCTION }, null, null));
            }
            super.ready();
        }

        /**
         * The backend calls this with the call's result, and notify wakes the thread blocked in
         * getResult; it returns null because the callback sends nothing back.
         */
        public synchronized RFC_Argument putdata(Acc_Generic result)
        {
            this.result = result;
            notify();
            return null;
        }

        /**
         * Turns a backend error message into a CANNOT_EXECUTE CcmIOException and hands it to the
         * waiting thread.
         */
        public synchronized RFC_Argument errHandler(Acc_String error)
        {
            setException(new CcmIOException(new CcmError(CcmJRFCErrorDef.CANNOT_EXECUTE, error.getValue(), "", "")));
            return null;
        }

        private synchronized void clearResult()
        {
            result = null;
        }

        private synchronized void setException(Exception e)
        {
            result = e;
            notify();
        }

        /**
         * Blocks until a value or exception is present, re-checking after every wake-up. An
         * interrupt restores the thread's interrupt flag and throws an operation-canceled error. A
         * stored exception is not cleared here; uiCall clears it before the next call.
         */
        private synchronized Acc_Generic getResult() throws CcmIOException
        {
            while (result == null)
            {
                try
                {
                    wait();
                }
                catch (InterruptedException e)
                {
                    Thread.currentThread().interrupt();
                    throw new CcmIOException(new CcmError(CcmJRFCErrorDef.CcmIOError, new String[] { "Operation canceled." },
                            new String[] { "The operation's thread was interrupted." }, null));
                }
            }

            // A CcmIOException passes through unchanged; any other exception is wrapped with its
            // text.
            if (result instanceof CcmIOException)
            {
                throw (CcmIOException) result;
            }
            else if (result instanceof Exception)
            {
                Exception exc = (Exception) result;

                throw new CcmIOException(new CcmError(CcmJRFCErrorDef.CcmIOError, new String[] { exc.toString() }, new String[] { exc
                        .getMessage() }, null));
            }
            else
            {
                Acc_Generic result = (Acc_Generic) this.result;

                // Clearing after a successful read lets the next call start with nothing present.
                clearResult();
                return result;
            }
        }
    }

    /**
     * Options table for create_request, mapping option keys to generic values.
     */
    private static final class REQ_CREATE_OPTS extends Acc_MapTable<Acc_Integer, Acc_Generic> implements RfcConstructor<REQ_CREATE_OPTS>
    {
        private REQ_CREATE_OPTS()
        {
            super(Acc_Integer.getRfcType(), Acc_Generic.getRfcType());
        }

        @Override
        public RFCType<REQ_CREATE_OPTS> getType()
        {
            return RFCType.createTableType(Acc_Integer.getRfcType(), Acc_Generic.getRfcType(), SEED);
        }

        @Override
        public REQ_CREATE_OPTS getUninitializedValue()
        {
            return new REQ_CREATE_OPTS();
        }

        @Override
        public Class<REQ_CREATE_OPTS> getTargetClass()
        {
            return REQ_CREATE_OPTS.class;
        }

        /**
         * Example: put(REQ_DISABLE_GUI, null) stores key 0x10 with boolean true, while
         * put(REQ_ERR_HANDLER, errHandler) stores the callback wrapped as a generic value; a
         * rejected entry is rethrown unchecked.
         */
        private void put(int key, Acc_Object value)
        {
            try
            {
                if (value != null)
                {
                    super.put(new Acc_Integer(key), new Acc_Generic(value));
                }
                else
                {
                    super.put(new Acc_Integer(key), new Acc_Generic(Acc_Boolean.getBoolean(true)));
                }
            }
            catch (CcmInvalidParameterException e)
            {
                e.printStackTrace();
                throw new RuntimeException(e);
            }
        }

        @Override
        public REQ_CREATE_OPTS createfromRFC(PushbackInputStream stream) throws CcmIOException
        {
            return (REQ_CREATE_OPTS) super.createfromRFC(stream);
        }

        /**
         * Constructor seed used by getType to build the table type.
         */
        private static final RfcConstructor<REQ_CREATE_OPTS> SEED = new REQ_CREATE_OPTS();
    }
}
