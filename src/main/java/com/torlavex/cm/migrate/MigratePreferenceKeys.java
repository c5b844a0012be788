package com.torlavex.cm.migrate;

import com.torlavex.cm.annotations.Version;

/**
 * The preference keys that are related to migrate.
 */
@Version("%full_filespec: MigratePreferenceKeys.java,6:java:BJ#1 %")
public final class MigratePreferenceKeys {

  /**
   * Private constructor as it is just a constants holder.
   */
  private MigratePreferenceKeys() {
    // Not required as this class is just a constants holder.
  }

  /** Migrate preference keys starts with this prefix. */
  public static final String PREFIX = "ccm.migrate.";

  /** The path to export the migrate source. */
  public static final String TEMP_SOURCE_EXPORT_PATH = PREFIX + "source.export";

  /** The default type for files for which type is not inferred. */
  public static final String DEFAULT_TYPE =  PREFIX + "default.type";

  /** The list of non-static statuses of the migrate project purpose release tree. */
  public static final String NON_STATIC_STATUS_LIST = PREFIX + "nonstatic.status.list";

  /** The purpose of the underlying projects while creating new ones. */
  public static final String PROJECT_PURPOSE = PREFIX + "new_project.purpose";

  /** The character to replace when a database object name contains the slash. */
  public static final String REPLACEMENT_CHARACTER = PREFIX + "replacement.character";

  /** The warning flag to indicate whether a warning message is to be displayed for all ignored objects. */
  public static final String IGNORED_OBJECT_WARNING = PREFIX + "ignored.object.warning";

  /** The encoding used for the rules file. */
  public static final String RULES_ENCODING = PREFIX + "rules.encoding";
}
