/*
 * An IOException subtype carrying only a message, so any handler already catching IOException also
 * catches it.
 */
package com.torlavex.cm.vm_util.exception;

import com.torlavex.cm.annotations.Version;

import java.io.IOException;

@Version("%full_filespec: BinaryDataDetectedException.java,2:java:J#1 %")
public class BinaryDataDetectedException extends IOException {
    public BinaryDataDetectedException(String message) {
        super(message);
    }
}
