/*
 * A stateless shared-client placeholder that reports itself not alive yet reports exit as
 * successful. It is exposed through one static instance, its methods are final, and its
 * constructor is protected.
 */
package com.torlavex.cm.shared_client;

import com.torlavex.cm.annotations.Version;

import java.io.Serializable;

@Version("%full_filespec: SuccessfulNullSharedClient.java,5:java:J#1 %")
class SuccessfulNullSharedClient implements SharedClient, Serializable {
	
    private final static SuccessfulNullSharedClient instance = new SuccessfulNullSharedClient();

    protected SuccessfulNullSharedClient() {
	}
    
    public static SharedClient getInstance() {
        return instance;
    }

    public final boolean isAlive() {
	    return false;
	}

    public final boolean exit() {
        return true;
    }
    
    public final String toString() {
        return "Null Shared Client - successful";
    }

}
