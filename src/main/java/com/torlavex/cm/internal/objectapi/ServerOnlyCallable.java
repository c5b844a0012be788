package com.torlavex.cm.internal.objectapi;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.internal.objectapi.longcall.AccentCallbackManager;
import com.torlavex.cm.internal.objectapi.util.RemoteMessageListener;
import com.torlavex.cm.internal.objectapi.util.RemoteProgressListener;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ServerCommunicationException;

import java.io.Serializable;

/**
 * A serializable task that is executed on the server side.
 */
@Version("%full_filespec: ServerOnlyCallable.java,8:java:J#1 %")
public interface ServerOnlyCallable extends Serializable {

    /**
     * Execute the task.
     *
     * @return the result of the task
     * @throws BusinessLogicException
     *             if an exception occurs processing the task
     */
    public Object call() throws BusinessLogicException, ServerCommunicationException;

    /**
     * This Callable has a listener to progress events, so intended to be used for long running calls.
     */
    public abstract static class WithProgress implements ServerOnlyCallable {

        /**
         * Registered with the callback manager afresh on every call(), so each invocation gets its
         * own listener id.
         */
        final RemoteProgressListener progressListener;

        public WithProgress(RemoteProgressListener pl) {
            progressListener = pl;
        }

        @Override
        public Object call() throws BusinessLogicException,
                ServerCommunicationException {
            // The listener is registered before the remote call so it can receive progress from
            // the start.
            AccentCallbackManager callbackManager = AccentCallbackManager.getInstance();
            Integer progressListenerId = callbackManager.addProgressListener(progressListener);
            try {
                // The subclass gets the callback address and the listener id; both must be passed
                // on to the server for progress to reach this listener.
                return call(AccentCallbackManager.getInstance().getRfcAddress(), progressListenerId);
            } catch (ServerCommunicationException e) {
                // make sure the listener is closed before the exception is passed on
                callbackManager.forceListenerClose(progressListenerId);
                throw e; //rethrow
            } finally {
                // Runs on every exit path, so call() returns or throws only after the listener is
                // closed. Only ServerCommunicationException gets a forced close first; other
                // exceptions wait for a normal close.
                callbackManager.waitForClose(progressListenerId);
            }
        }

        /**
         * Performs the call with the callback address and the id of the registered progress listener.
         *
         * @param rfcAddress
         * @param progressListenerId
         * @return the result of the call
         * @throws BusinessLogicException
         * @throws ServerCommunicationException
         */
        public abstract Object call(String rfcAddress, Integer progressListenerId) throws BusinessLogicException, ServerCommunicationException;
    }

    /**
     * Same as WithProgress except for messages.
     */
    public abstract static class WithMessages implements ServerOnlyCallable {

        final RemoteMessageListener messageListener;

        public WithMessages(RemoteMessageListener ml) {
            super();
            messageListener = ml;
        }

        @Override
        public final Object call() throws BusinessLogicException,
                ServerCommunicationException {
            AccentCallbackManager callbackManager = AccentCallbackManager.getInstance();
            // Same register, force-close and wait sequence as WithProgress, for a message
            // listener. Unlike WithProgress, call() is final here, so subclasses only implement
            // the two-argument form.
            Integer mli = callbackManager.addMessageListener(messageListener);
            try {
                return call(AccentCallbackManager.getInstance().getRfcAddress(), mli);
            } catch (ServerCommunicationException e) {
                // make sure the listener is closed before the exception is passed on
                callbackManager.forceListenerClose(mli);
                throw e; //rethrow
            } finally {
                callbackManager.waitForClose(mli);
            }
        }

        /**
         * @param rfcAddress
         * @param messageListenerId
         * @throws BusinessLogicException
         * @throws ServerCommunicationException
         */
        public abstract Object call(String rfcAddress, Integer messageListenerId) throws BusinessLogicException, ServerCommunicationException;

    }

    /**
     * This Callable has a listener to progress events and message events.
     */
    public abstract static class WithProgressAndMessages extends WithProgress {

        final RemoteMessageListener messageListener;

        public WithProgressAndMessages(RemoteProgressListener pl, RemoteMessageListener ml) {
            super(pl);
            messageListener = ml;
        }

        /**
         * Runs inside WithProgress.call(), so the message listener is registered after the
         * progress listener and closed before it on every path.
         */
        @Override
        public final Object call(String rfcAddress, Integer progressListenerId)
                throws BusinessLogicException, ServerCommunicationException {
            AccentCallbackManager callbackManager = AccentCallbackManager.getInstance();
            Integer mli = callbackManager.addMessageListener(messageListener);
            try {
                return call(rfcAddress, progressListenerId, mli);
            } catch (ServerCommunicationException e) {
                // make sure the listener is closed before the exception is passed on
                callbackManager.forceListenerClose(mli);
                throw e; //rethrow
            } finally {
                callbackManager.waitForClose(mli);
            }
        }

        /**
         * Execute the task.
         *
         * @return the result of the task
         * @throws BusinessLogicException
         *             if an exception occurs processing the task
         */
        public abstract Object call(String rfcAddress, Integer progressListenerId, Integer messageListenerId) throws BusinessLogicException, ServerCommunicationException;

    }

    /**
     * This Callable has two message listeners: one for plain messages and one for progress
     * reported as messages. Both are registered for the length of the call.
     */
    public abstract static class WithProgressMessagesAndMessages implements ServerOnlyCallable {

        final RemoteMessageListener messageListener;
        final RemoteMessageListener progressMessageListener;

        public WithProgressMessagesAndMessages(RemoteMessageListener ml, RemoteMessageListener pml) {
            messageListener = ml;
            progressMessageListener = pml;
        }

        @Override
        public final Object call() throws BusinessLogicException,
                ServerCommunicationException {
            // Same register, force-close and wait sequence as WithMessages, for both listeners;
            // the progress listener is closed first.
            AccentCallbackManager callbackManager = AccentCallbackManager.getInstance();
            Integer mli = callbackManager.addMessageListener(messageListener);
            try {
                Integer pmli = callbackManager.addMessageListener(progressMessageListener);
                try {
                    return call(callbackManager.getRfcAddress(), mli, pmli);
                } catch (ServerCommunicationException e) {
                    callbackManager.forceListenerClose(pmli);
                    throw e; //rethrow
                } finally {
                    callbackManager.waitForClose(pmli);
                }
            } catch (ServerCommunicationException e) {
                // make sure the listener is closed before the exception is passed on
                callbackManager.forceListenerClose(mli);
                throw e; //rethrow
            } finally {
                callbackManager.waitForClose(mli);
            }
        }

        /**
         * @param rfcAddress
         * @param messageListenerId
         * @param progressMessageListenerId
         * @throws BusinessLogicException
         * @throws ServerCommunicationException
         */
        public abstract Object call(String rfcAddress, Integer messageListenerId, Integer progressMessageListenerId) throws BusinessLogicException, ServerCommunicationException;
    }

}
