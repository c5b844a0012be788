/*
 * IOException subtype whose only constructor passes its message up, so IOException handlers also
 * catch it.
 */
package com.torlavex.cm.vm_util.exception;

import com.torlavex.cm.annotations.Version;

import java.io.IOException;

@Version("%full_filespec: ZeroLengthFileException.java,1:java:J#1 %")
public class ZeroLengthFileException extends IOException {
    public ZeroLengthFileException(String message) {
        super(message);
    }
}
