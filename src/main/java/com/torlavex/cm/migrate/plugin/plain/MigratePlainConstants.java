/*
 * Holds constants for the plain migrate plug-in; the private constructor stops instantiation.
 */
package com.torlavex.cm.migrate.plugin.plain;

import com.torlavex.cm.annotations.Version;

@Version("%full_filespec: MigratePlainConstants.java,J#4:java:BJ#1 %")
final class MigratePlainConstants {

    static final String ATTRNAME_FILE_SIZE = "file_size";
    
    private MigratePlainConstants() {
    }

}
