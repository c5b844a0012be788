/*
 * Builds a DCM generate request on the client and runs it on the server. The constructor records
 * the database id and transfer set name. Fluent setters fill the optional last-generate time and
 * the boolean options. execute() delegates to the inherited executeTemplate. executeImpl wraps the
 * parameter holders, listeners and session id in a serializable ServerCall and passes it to the
 * ServerSideExecutor. On the server, call packs eight RFC arguments in a fixed order and invokes
 * api_dcm_generate in the api_dcm module through AccentCaller.returnVoidCancellable.
 */
package com.torlavex.cm.internal.objectapi.dcm;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.internal.objectapi.AccentCaller;
import com.torlavex.cm.internal.objectapi.JrfcConverter;
import com.torlavex.cm.internal.objectapi.ServerOnlyCallable;
import com.torlavex.cm.internal.objectapi.ServerSideExecutor;
import com.torlavex.cm.internal.objectapi.command.StoppableProgressingMessagingCmd;
import com.torlavex.cm.internal.objectapi.longcall.RemoteSessionLocator;
import com.torlavex.cm.internal.objectapi.longcall.SessionLocator;
import com.torlavex.cm.internal.objectapi.util.RemoteMessageListener;
import com.torlavex.cm.internal.objectapi.util.RemoteProgressListener;
import com.torlavex.cm.jrfc.RFC_Argument;
import com.torlavex.cm.jrfc.types.Acc_Boolean;
import com.torlavex.cm.jrfc.types.Acc_Integer;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.dcm.command.DcmGenerateCmd;
import com.torlavex.cm.objectapi.dcm.command.DcmGenerateOptions;

import java.io.Serializable;
import java.rmi.RemoteException;
import java.util.Date;

/**
 * DCM Generate command stores objects which are controlled by the CM database to a specified DCM database
 */

@Version("%full_filespec: DcmGenerateCmdImpl.java,J#2:java:BJ#1 %")
public class DcmGenerateCmdImpl extends StoppableProgressingMessagingCmd implements DcmGenerateCmd {
    /**
     * Version id for serializing the command itself.
     */
    public static final long serialVersionUID = 1L;

    //instance variables
    private ClientSessionContext context;
    /**
     * Runs each ServerCall built by executeImpl; it is fixed at construction.
     */
    private final ServerSideExecutor serverSide;

    /**
     * The required parameters needed by the command.
     */
    private static class RequiredParameters implements Serializable {
        /**
         * Needed because the holder travels inside ServerCall, which is serialized.
         */
        public static final long serialVersionUID = 1L;

        // Instance variables
        private String transferSetName;
        /**
         * Both required values are stored as given, with no check; a null reaches
         * JrfcConverter.asAccString unchanged.
         */
        private String dbId;
    }

    /**
     * Filled by the constructor and never replaced, so every ServerCall built later sees the same
     * database id and transfer set name.
     */
    private RequiredParameters required = new RequiredParameters();

    /**
     * The optional parameters allowed by the command.
     */
    private static class OptionalParameters implements Serializable {
        /**
         * Serializable for the same reason as RequiredParameters.
         */
        public static final long serialVersionUID = 1L;

        // Instance variables
        private DcmGenerateOptionsImpl generateOptions;
        /**
         * Stays null until setSinceLastGenerateTime is called.
         */
        private Date lastGenerateTime;
        /**
         * Separates "never set" (false) from "set", including set to null, because the setter
         * raises it whatever value is passed; the server receives both the time and this flag.
         */
        private boolean lastGenerateTimeIsSet;
    }

    /**
     * Filled by the constructor and changed by the setters; executeImpl passes this same object
     * into each ServerCall.
     */
    private OptionalParameters optionals = new OptionalParameters();

    /**
     * Starts with an empty options map, so no boolean attributes are sent unless setNoWait or
     * setTransfer is called.
     */
    public DcmGenerateCmdImpl(ClientSessionContext context, String dbId, String transferSetName, ServerSideExecutor serverSide,
            RemoteSessionLocator remoteSessionLocator) {
        super(remoteSessionLocator);
        this.context = context;
        this.serverSide = serverSide;

        //set info in required and optional
        required.dbId = dbId;
        required.transferSetName = transferSetName;
        optionals.generateOptions = new DcmGenerateOptionsImpl();
    }

    /** The method which will be executed on the server */
    private static class ServerCall extends ServerOnlyCallable.WithProgressAndMessages {
        /** The class is serialized as part of the server side execution */
        public static final long serialVersionUID = 1L;

        /** The client session context */
        final private ClientSessionContext context;

        /** Required parameters required for the DCM generate command */
        final private RequiredParameters required;

        /** Optional parameters for the DCM generate command */
        final private OptionalParameters optionals;

        /** The session identifier to use */
        final private SessionLocator.SessionId sessionId;

        public ServerCall(ClientSessionContext context, RequiredParameters required, OptionalParameters optionals,
                RemoteProgressListener progressListener, RemoteMessageListener messageListener,
                SessionLocator.SessionId sessionId) {
            super(progressListener, messageListener);
            this.context = context;
            this.required = required;
            this.optionals = optionals;
            this.sessionId = sessionId;
        }

        /**
         * tempFile and the two chunk numbers come from the caller and pass straight through as the
         * last three arguments.
         */
        @Override
        public Object call(String tempFile, Integer overallOpChunk, Integer thisOpChunk)
                throws BusinessLogicException, ServerCommunicationException {
            // The server function reads these arguments by position, so the order must not change.
            // For example, index 3 is the last generate time and index 4 is its set flag.
            final RFC_Argument[] args = {
                    JrfcConverter.asAccString(required.dbId),
                    JrfcConverter.asAccString(required.transferSetName),
                    JrfcConverter.asJStrBooleanTbl(optionals.generateOptions.getChangedBooleanAttributes()),
                    JrfcConverter.asAccTime(optionals.lastGenerateTime) ,
                    Acc_Boolean.getBoolean(optionals.lastGenerateTimeIsSet),
                    JrfcConverter.asAccString(tempFile),
                    new Acc_Integer(overallOpChunk),
                    new Acc_Integer(thisOpChunk)
                    };
            AccentCaller.returnVoidCancellable(context, "api_dcm", "api_dcm_generate", args, sessionId);
            // The server function returns nothing, so the callable yields null.
            return null;
        }
    } // end ServerCall

    /**
     * synchronized makes concurrent executeImpl calls on the same instance run one at a time. The
     * options are read when the ServerCall is built here, so changes made after this point are not
     * in that call.
     */
    @Override
    protected synchronized Object executeImpl(RemoteProgressListener progressListener, RemoteMessageListener messageListener,
            SessionLocator.SessionId sessionId) throws BusinessLogicException, ServerCommunicationException, RemoteException {
        //Invoke the call on the Server
        serverSide.runOnServer(new ServerCall(context, required, optionals, progressListener, messageListener, sessionId));
        return null;

    }

    /**
     * Starts the command through the inherited template, which owns listener and session handling.
     */
    @Override
    public void execute() throws ServerCommunicationException, BusinessLogicException {
        //execute the generate command
        executeTemplate();

    }

    /**
     * Raises the set flag even when sinceLastGenerateTime is null, and returns the command so
     * calls can be chained.
     */
    @Override
    public DcmGenerateCmd setSinceLastGenerateTime(final Date sinceLastGenerateTime) {
        optionals.lastGenerateTime = sinceLastGenerateTime;
        optionals.lastGenerateTimeIsSet = true;

        return this;
    }

    /**
     * Returns the options object, not the command, so a chain continues on DcmGenerateOptions.
     */
    @Override
    public DcmGenerateOptions setNoWait(boolean setNoWait) {
        return optionals.generateOptions.setNoWait(setNoWait);
    }

    /**
     * Same chaining as setNoWait; stores the value under auto_transfer.
     */
    @Override
    public DcmGenerateOptions setTransfer(boolean autoTransfer) {
        return optionals.generateOptions.setTransfer(autoTransfer);
    }
}
