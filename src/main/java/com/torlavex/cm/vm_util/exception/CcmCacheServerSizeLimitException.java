/*
 * An IOException subtype holding only a message, so callers can catch this case apart from other
 * I/O failures.
 */
package com.torlavex.cm.vm_util.exception;

import com.torlavex.cm.annotations.Version;

import java.io.IOException;

@Version("%full_filespec: CcmCacheServerSizeLimitException.java,1:java:J#1 %")

public class CcmCacheServerSizeLimitException extends IOException {

    public CcmCacheServerSizeLimitException(String msg) {
        super(msg);
    }
}
