/*
 * A StringBasedObjectParseException subtype that only classes in this package can construct,
 * because its sole constructor is package-private.
 */
package com.torlavex.cm.internal.objectapi;

import com.torlavex.cm.annotations.Version;

@Version("%full_filespec: CvidParseException.java,11:java:J#1 %")
public class CvidParseException extends StringBasedObjectParseException {
    CvidParseException() {
        super();
    }
}
