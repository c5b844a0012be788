package com.torlavex.cm.migrate.xml;

import com.torlavex.cm.annotations.Version;

/**
 * Thrown when migrate XML output cannot be built, written, or validated.
 */
@Version("%full_filespec: XmlException.java,1:java:J#1 %")
public class XmlException extends Exception {

    private static final long serialVersionUID = 1L;

    public XmlException(String message) {
        super(message);
    }

    public XmlException(String message, Throwable cause) {
        super(message, cause);
    }
}
