package com.torlavex.cm.shared_client;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.util.Factories;

import java.io.Serializable;
import java.util.List;

/**
 * A simple bean that pairs a Strategy for client
 * creation with a list of clients created with the
 * strategy.
 */
@Version("%full_filespec: CreatorListPair.java,8:java:J#1 %")
final class CreatorListPair implements Serializable
{
    private final ClientCreationStrategy creator;
    /**
     * Made once per pair and never replaced.
     */
    private final List<SharedClientInfo> list = Factories.<SharedClientInfo>linkedList();

    /**
     * Ctor
     * @param strategy a *unique* strategy for creating clients
     */
    public CreatorListPair(ClientCreationStrategy strategy) {
        creator = strategy;
    }

    /**
     * Get the creation strategy for the clients in the list
     * @return the strategy
     */
    public ClientCreationStrategy getCreator() {
        return creator;
    }

    /**
     * Get the associated list
     * @return the list
     */
    public List<SharedClientInfo> getList() {
        // Returns the live list, not a copy, so callers change it directly and must arrange any
        // locking themselves.
        return list;
    }
}
