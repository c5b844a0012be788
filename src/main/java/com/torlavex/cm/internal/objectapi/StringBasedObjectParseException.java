package com.torlavex.cm.internal.objectapi;

import com.torlavex.cm.annotations.Version;

/**
 * Thrown when a string which should contain CV data (a string description of
 * a CmObject) does not parse properly.
 *
 */
@Version("%full_filespec: StringBasedObjectParseException.java,11:java:J#1 %")
class StringBasedObjectParseException
        extends Exception {
}
