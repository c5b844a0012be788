package com.torlavex.cm.migrate.plugin;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.migrate.MigrateValue;

/**
 * Migration task's source option.
 * <br/>
 * Migration options are used to choose the migration behaviour.
 */
@Version("%full_filespec: SourceOption.java,4:java:J#1 %")
public interface SourceOption extends MigrateValue {
}
