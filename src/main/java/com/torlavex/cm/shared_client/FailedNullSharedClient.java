/*
 * Provides one shared placeholder SharedClient that stands for a failed acquisition. It reports
 * itself as not alive and refuses to exit.
 */
package com.torlavex.cm.shared_client;

import com.torlavex.cm.annotations.Version;

import java.io.Serializable;

/**
 * A SharedClient instance to be returned if 
 * SharedClient instance acquisition should 
 * fail.
 */
@Version("%full_filespec: FailedNullSharedClient.java,5:java:J#1 %")
class FailedNullSharedClient implements SharedClient,Serializable
{
    private static final FailedNullSharedClient instance = new FailedNullSharedClient();

    private FailedNullSharedClient() { }
    
    public static SharedClient getInstance() {
        return instance;
    }

    @Override
    public final boolean isAlive() {
        return false;
    }

    @Override
    public final String toString() {
        return "Null Shared Client - failed";
    }

    @Override
    public final boolean exit() {
        return false;
    }
}
