package com.torlavex.cm.migrate;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmErrorDef;

/**
 * This class contains the error definitions specific for migrate.
 */
@Version("%full_filespec: MigrateErrorDef.java,16:java:BJ#1 %")
public final class MigrateErrorDef {

  /**
   * Private constructor.
   */
  private MigrateErrorDef() {
    // constructor not needed, since all members are constant
  }

  /**
   * This class contains the constants used by this class.
   */
  private static final class Constants {
    /** The Migrate original API exception prefix. */
    static final String PREFIX = "CRCCH";
    /** The Migrate exception config module name. */
    static final String MODULE = "migrate";
  }

  /** Migrate rules class loading failed error. */
  public static final CcmErrorDef RULES_CLASS_LOADING_FAILED =
      new CcmErrorDef(Constants.PREFIX + "3000", "E", 1,
          Constants.MODULE,
          "Migrate rules class could not be loaded.", "", "");

  /** Migrate rules class parsing failed error. */
  public static final CcmErrorDef RULES_CLASS_PARSING_FAILED =
      new CcmErrorDef(Constants.PREFIX + "3001", "E", 1,
          Constants.MODULE,
          "Migrate rules class could not be parsed.", "", "");

  /** Migrate rules class translator initialisation failed error. */
  public static final CcmErrorDef RULES_CLASS_TRANSLATOR_INITIALIZATION_FAILED =
      new CcmErrorDef(Constants.PREFIX + "3002", "E", 1,
          Constants.MODULE,
          "Migrate rules class translator initialisation failed for rules file ''{0}''.", "", "");

  /** Migrate rule translations writing failed error. */
  public static final CcmErrorDef RULES_TRANSLATION_FAILED =
      new CcmErrorDef(Constants.PREFIX + "3003", "E", 1,
          Constants.MODULE,
          "Migrate rules translation file could not be written.", "", "");

  /** File system object is neither a directory nor a file.  */
  public static final CcmErrorDef IRREGULAR_FILE_TYPE =
      new CcmErrorDef(Constants.PREFIX + "3004", "E", 1,
          Constants.MODULE,
          "The object at ''{0}'' is neither a directory nor a file.", "", "");

  /** Migrate source file not found.  */
  public static final CcmErrorDef SOURCE_FILE_NOT_FOUND =
      new CcmErrorDef(Constants.PREFIX + "3005", "E", 1,
          Constants.MODULE,
          "The migrate source file ''{0}'' could not be found.", "", "");

  /** Plain source location is invalid.  */
  public static final CcmErrorDef INVALID_PLAIN_SOURCE_LOCATION =
      new CcmErrorDef(Constants.PREFIX + "3006", "E", 1,
          Constants.MODULE,
          "The path ''{0}'' is not a valid plain source location to migrate.", "", "");

  /** Source URI is not specified.  */
  public static final CcmErrorDef SOURCE_URI_NOT_SPECIFIED =
      new CcmErrorDef(Constants.PREFIX + "3007", "E", 1,
          Constants.MODULE,
          "Source URI need to be specified before attempting to run migrate.", "", "");

  /** Import package file could not be created.  */
  public static final CcmErrorDef IMPORT_PACKAGE_FILE_CREATION_FAILED =
      new CcmErrorDef(Constants.PREFIX + "3008", "E", 1,
          Constants.MODULE,
          "The import package file could not be created.", "", "");

  /** Export to temporary source location failed. */
  public static final CcmErrorDef TEMP_SOURCE_EXPORT_FAILED =
      new CcmErrorDef(Constants.PREFIX + "3009", "E", 1,
          Constants.MODULE,
          "Failed to export the source to the specified temporary location ''{0}''.", "", "");

  /** Errors while reading the source file. */
  public static final CcmErrorDef SOURCE_FILE_READ_FAILED =
      new CcmErrorDef(Constants.PREFIX + "3010", "E", 1,
          Constants.MODULE,
          "Errors while reading the file ''{0}''.", "", "");

  /** Preference loading failed. */
  public static final CcmErrorDef PREFERENCE_LOADING_FAILED =
      new CcmErrorDef(Constants.PREFIX + "3011", "E", 1,
          Constants.MODULE,
          "Could not load preferences.", "", "");

  /** Preference fetching failed. */
  public static final CcmErrorDef PREFERENCE_FETCHING_FAILED =
      new CcmErrorDef(Constants.PREFIX + "3012", "E", 1,
          Constants.MODULE,
          "The preference ''{0}'' could not be fetched.", "", "");

  /** Preference value missing. */
  public static final CcmErrorDef PREFERENCE_MISSING =
      new CcmErrorDef(Constants.PREFIX + "3013", "E", 1,
          Constants.MODULE,
          "Missing preference value for property ''{0}''.", "", "");

  /** Preference saving failed. */
  public static final CcmErrorDef PREFERENCE_SAVE_FAILED =
      new CcmErrorDef(Constants.PREFIX + "3014", "E", 1,
          Constants.MODULE,
          "Preference could not be saved.", "", "");

  /** Data could not be copied from source location to target location. */
  public static final CcmErrorDef SOURCE_COPY_FAILED =
      new CcmErrorDef(Constants.PREFIX + "3015", "E", 1,
          Constants.MODULE,
          "Data could not be copied from ''{0}''.", "", "");

  /** File creation failed error. */
  public static final CcmErrorDef FILE_CREATION_FAILED =
      new CcmErrorDef(Constants.PREFIX + "3016", "E", 1,
          Constants.MODULE,
          "File ''{0}'' could not be created.", "", "");

  /** Directory creation failed error. */
  public static final CcmErrorDef DIRECTORY_CREATION_FAILED =
      new CcmErrorDef(Constants.PREFIX + "3017", "E", 1,
          Constants.MODULE,
          "Directory ''{0}'' could not be created.", "", "");

  /** Target content writing failed. */
  public static final CcmErrorDef TARGET_WRITE_FAILED =
      new CcmErrorDef(Constants.PREFIX + "3018", "E", 1,
          Constants.MODULE,
          "Data could not be written to the file ''{0}''.", "", "");

  /** Non-static members in a project excluding subprojects. */
  public static final CcmErrorDef NON_STATIC_MEMBER_OTHER_THAN_SUBPROJECT =
      new CcmErrorDef(Constants.PREFIX + "3019", "E", 1,
          Constants.MODULE,
          "Project member ''{0}'' is in non-static state.",
          "Incremental migrate requires that all non-project members of "
              + "the specified top level project to be in static state.",
          "Transition all non-project members of the specified top level project to "
              + "static state before performing incremental migrate.");

  /** Migration is canceled. */
  public static final CcmErrorDef MIGRATION_INTERRUPTED =
      new CcmErrorDef(Constants.PREFIX + "3020", "E", 1,
          Constants.MODULE, "The migrate operation was canceled.", "", "");

  /** Migrate output file should have zip suffix. */
  public static final CcmErrorDef MIGRATE_OUTPUT_FILE_WITHOUT_ZIP_SUFFIX =
      new CcmErrorDef(Constants.PREFIX + "3021", "E", 1,
          Constants.MODULE,
          "The migrate output file name should end with a .zip suffix.", "", "");

  /** Migrate output file already exists. */
  public static final CcmErrorDef MIGRATE_OUTPUT_FILE_ALREADY_EXISTS =
      new CcmErrorDef(Constants.PREFIX + "3022", "E", 1,
          Constants.MODULE,
          "The specified migrate output file already exists.", "",
          "Specify a different migrate output file name.");

  /** Migrate rules evaluation failed. */
  public static final CcmErrorDef MIGRATE_RULES_EVALUATION_ERROR =
      new CcmErrorDef(Constants.PREFIX + "3023", "E", 1,
          Constants.MODULE, "The mapping rules could not be evaluated: {0}", "", "");

  /** Migrate rules class syntax error. */
  public static final CcmErrorDef RULES_CLASS_SYNTAX_ERROR =
      new CcmErrorDef(Constants.PREFIX + "3024", "E", 1,
          Constants.MODULE, "Migrate rules class syntax error: {0}",  "", "");

  /** Specified source directory does not exist. */
  public static final CcmErrorDef PLAIN_SOURCE_LOCATION_NOT_FOUND =
      new CcmErrorDef(Constants.PREFIX + "3025", "E", 1,
          Constants.MODULE,
          "The specified source directory ''{0}'' does not exist.", "",
          "Specify an existing directory in order to migrate it.");

  /** User tries to specify an invalid active file type. */
  public static final CcmErrorDef NON_EXISTING_ACTIVE_FILE_TYPE =
      new CcmErrorDef(Constants.PREFIX + "3026", "E", 1,
          Constants.MODULE,
          "The specified file type ''{0}'' is not an active file type.", "",
          "Correct your mapping rules to specify the active file type.");

  /** Migrate output file could not be created. */
  public static final CcmErrorDef MIGRATE_OUTPUT_FILE_NOT_CREATED =
      new CcmErrorDef(Constants.PREFIX + "3027", "E", 1,
          Constants.MODULE,
          "The specified migrate output file could not not be created.", "",
          "Make sure that the output path is writable by the user, "
              + "if not specify a location that is writable by the user.");
}
