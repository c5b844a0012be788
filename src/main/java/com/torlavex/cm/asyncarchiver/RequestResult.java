package com.torlavex.cm.asyncarchiver;

import com.torlavex.cm.annotations.Version;

/**
 * Indicates the result of an archiver request
 */
@Version("%full_filespec: RequestResult.java,1:java:J#1 %")
public enum RequestResult {
    /**
     * indicates that the request was completed successfully
     */
    OK,
    /**
     * indicates that there was a problem with the request that prevented it from completing
     */
    ERROR,
    /**
     * indicates that the archiver was asked to shut down before the request could be completed
     */
    STOPPED;
}
