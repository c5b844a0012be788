/*
 * Final class declaring no members; it can be instantiated but not extended.
 */
package com.torlavex.cm.migrate.internal;

import com.torlavex.cm.annotations.Version;

@Version("%full_filespec: MigrateConstants.java,5:java:BJ#1 %")
public final class MigrateConstants {
}
