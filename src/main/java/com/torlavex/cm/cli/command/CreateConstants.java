/*
 * Holds the option identifiers read by the create executors, so project and versioned-object
 * creation use the same option keys.
 */
package com.torlavex.cm.cli.command;

import com.torlavex.cm.annotations.Version;

@Version("%full_filespec: CreateConstants.java,9:java:BJ#1 %")
final class CreateConstants {

    private CreateConstants() {}
    
    // options...
    static final String TYPE_OPTION_ID = "create_type";
    static final String VERSION_OPTION_ID = "create_version";
    static final String RELEASE_OPTION_ID = "create_release";

}
