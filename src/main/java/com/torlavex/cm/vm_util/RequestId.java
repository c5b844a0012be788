/*
 * Wraps an integer job id in a serializable value; getId returns the number passed to the
 * constructor.
 */
package com.torlavex.cm.vm_util;

import com.torlavex.cm.annotations.Version;

import java.io.Serializable;

@Version("%full_filespec: RequestId.java,5:java:J#1 %")
public class RequestId implements Serializable {
	private static final long serialVersionUID = 1L;
	
	private int jobId;

    public RequestId(int jobId) {
        this.jobId = jobId;
    }

    public int getId() {
        return this.jobId;
    }
}
