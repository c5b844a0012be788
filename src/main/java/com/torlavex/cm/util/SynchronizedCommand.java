package com.torlavex.cm.util;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.errorapi.CcmTimeoutException;

/**
 * Wraps a underlying command into a command that synchronously
 * performs the command execution.
 */
@Version("%full_filespec: SynchronizedCommand.java,10:java:J#1 %")
public class SynchronizedCommand<T>
        implements Command<T> {

    private final ThreadAcquirable synchObject;
    private final Command<? extends T> command;
    private final long timeout;

    /**
     * Create a synchronized command wrapper.
     * 
     * @param command
     *            The command which execute() shall be invoked synchronously.
     * @param synchObject
     *            The object to lock and unlock.
     */
    public SynchronizedCommand(Command<? extends T> command, ThreadAcquirable synchObject) {
        this(command, synchObject, 0);
    }

    /**
     * Create a synchronized command wrapper with specified waiting timeout
     * period.
     * 
     * @param command
     *            The command which execute() shall be invoked synchronously.
     * @param synchObject
     *            The object to wait for. It will be released after the command
     *            was finished.
     * @param timeout
     *            The amount of milliseconds that this command shall wait for
     *            the
     *            given synchronize object.
     */
    public SynchronizedCommand(Command<? extends T> command, ThreadAcquirable synchObject, long timeout) {
        this.synchObject = synchObject;
        this.command = command;
        this.timeout = timeout;
    }

    /**
     * To be invoked when ready to start the command execution.
     * It waits (retrying when interrupted, until timeout) for the synchronize
     * object before executing the encapsulated command. The synch object is
     * released after the command has finished.
     * 
     * @return The object returned from the encapsulated command object.
     * @throws CcmTimeoutException
     *             Will be thrown if the timeout expires before the synch
     *             object could be acquired.
     */
    public T execute() throws CcmException {
        while (true)
            try {
                if (!synchObject.attempt(timeout))
                    throw new CcmTimeoutException(new CcmError(UtilErrorDef.WAIT_TIMEOUT));
                break;
            } catch (InterruptedException e) {
                // Retry the attempt when interrupted.
            }
        try {
            return command.execute();
        } finally {
            synchObject.release();
        }
    }
}
