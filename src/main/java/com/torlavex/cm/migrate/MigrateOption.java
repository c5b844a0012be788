package com.torlavex.cm.migrate;

import com.torlavex.cm.annotations.Version;

/**
 * <p>Represents an option that will determine the action for a given source object.</p>
 */
@Version("%full_filespec: MigrateOption.java,2:java:J#2 %")
public interface MigrateOption extends MigrateValue {

}
