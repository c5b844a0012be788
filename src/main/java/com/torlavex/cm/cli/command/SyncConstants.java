/*
 * Holds the option id that SyncCommandExecutor checks for the static sync option.
 */
package com.torlavex.cm.cli.command;

import com.torlavex.cm.annotations.Version;

@Version("%full_filespec: SyncConstants.java,1:java:BJ#1 %")
final class SyncConstants {

    static final String STATIC_OPTION_ID = "sync_static";

    // can't be instantiated
    private SyncConstants() {}

}
