/*
 * IOException subtype that carries only a detail message, so callers that catch IOException also
 * catch it.
 */
package com.torlavex.cm.cacheservice.util;

import com.torlavex.cm.annotations.Version;

import java.io.IOException;

@Version("%full_filespec: CcmCacheServerSizeLimitException.java,1:java:J#2 %")
public class CcmCacheServerSizeLimitException extends IOException {

    public CcmCacheServerSizeLimitException(String detailMessage) {
	    super(detailMessage);
    }
    
}
