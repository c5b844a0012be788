package com.torlavex.cm.shared_client;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.UserCancelledException;

import java.io.File;
import java.io.Serializable;

/**
 * Policy for starting a client
 * Objects of implementing classes must be serializable
 */
@Version("%full_filespec: ClientCreationStrategy.java,13:java:J#2 %")
public interface ClientCreationStrategy extends Serializable {
    /**
     * Create a the client to be shared. Returned
     * clients *must* implement {@link Serializable}.
     * @return an instance that implements SharedClient.
     * @throws UserCancelledException Most likely, the user cancelled
     * @throws ClientCreationException creating a client failed
     */
    SharedClient create() throws UserCancelledException, ClientCreationException;

    /**
     * An identifier that identifies this client with the *local* system. If two
     * strategies return the same value here, their creation mechanisms *must*
     * be functionally equivalent.
     * @return an identifier that identifies this Strategy.
     */
    String getTargetClientName();

    /**
     * <i>Must</i> implement equals()
     */
    @Override
    boolean equals(Object obj);

    /**
     * <i>Must</i> implement hashCode()
     */
    @Override
    int hashCode();

    /**
     * Indicates whether the instance matches another Strategy instance.
     * 
     * @param otherStrategy - the Strategy to evaluate
     * @return true if the instance matches the otherStrategy instance, otherwise, return false
     */
    boolean matches(ClientCreationStrategy otherStrategy);

    /**
     * Indicates whether strategy will accept a matched strategy.
     * 
     * @return true if strategy will accept a matched strategy, otherwise, return false
     */
    boolean acceptsMatches();

    /**
     * Return the installation directory to start the client with.
     * @return File or null
     */
    File getCmsHome();
}
