/*
 * Reports client, server and database version details for a command-line request. executeCommand
 * resolves which detail options apply, expanding the "all" options and falling back to the three
 * client details. It then fetches only the version maps those options need: client versions come
 * from the local root, while server and database versions need a session. It builds a format from
 * preference templates, one line per option, and hands it with a property-keyed adapter to
 * DataFormatter. CcmException and PropertyFetchException are reported on the command, while
 * FailedCommandException, such as a missing session, propagates to the caller.
 */
package com.torlavex.cm.cli.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.cli.CliError;
import com.torlavex.cm.cli.CliErrorDef;
import com.torlavex.cm.cli.CliUtils;
import com.torlavex.cm.cli.PreferencesManager;
import com.torlavex.cm.cli.parser.ParsedCommand;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.format.DataFormatter;
import com.torlavex.cm.format.FetchableByPropertyKey;
import com.torlavex.cm.format.FormatOptions;
import com.torlavex.cm.format.PropertyFetchException;
import com.torlavex.cm.format.PropertyKey;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.database.DatabaseUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Executes the productinfo command
 */
@Version("%full_filespec: ProductInfoCommandExecutor.java,UJ#5:java:BJ#1 %")
public class ProductInfoCommandExecutor implements CommandExecutor
  {

  // The productinfo command can handle many options that provide all or a part of
  // the available information. This class specifies the information that is available
  // and, for each option to provide product information, what formatting properties to use.

  private static final String PRODUCT_ALL_INFO_OPTION_ID     = "product_all_info";

  /**
   * The three specific client ids are grouped in CLIENT_INFO_OPTION_IDS below; client_all_info is
   * never formatted itself and only expands to that group.
   */
  private static final String CLIENT_RELEASE_INFO_OPTION_ID = "client_release_info";
  private static final String CLIENT_PATCH_LEVEL_INFO_OPTION_ID = "client_patch_level_info";
  private static final String CLIENT_BUILD_NUMBER_INFO_OPTION_ID = "client_build_number_info";
  private static final String CLIENT_ALL_INFO_OPTION_ID   = "client_all_info";

  /**
   * Same pattern as the client ids: server_all_info expands to the three specific server ids.
   */
  private static final String SERVER_RELEASE_INFO_OPTION_ID = "server_release_info";
  private static final String SERVER_PATCH_LEVEL_INFO_OPTION_ID = "server_patch_level_info";
  private static final String SERVER_BUILD_NUMBER_INFO_OPTION_ID = "server_build_number_info";
  private static final String SERVER_ALL_INFO_OPTION_ID   = "server_all_info";

  /**
   * database_all_info expands to all four ids, so model_info is part of the database group.
   */
  private static final String DATABASE_SCHEMA_INFO_OPTION_ID = "database_schema_info";
  private static final String DATABASE_VERSION_INFO_OPTION_ID = "database_version_info";
  private static final String MODEL_INFO_OPTION_ID = "model_info";
  private static final String DATABASE_INFO_OPTION_ID   = "database_info";
  private static final String DATABASE_ALL_INFO_OPTION_ID = "database_all_info";

  /**
   * The order of each group list fixes the order of output lines, because
   * getSpecificFormatOptionIds copies the lists into an insertion-ordered set.
   */
  private static final List<String> CLIENT_INFO_OPTION_IDS = Arrays.asList(CLIENT_RELEASE_INFO_OPTION_ID,
      CLIENT_PATCH_LEVEL_INFO_OPTION_ID,
      CLIENT_BUILD_NUMBER_INFO_OPTION_ID);

  private static final List<String> SERVER_INFO_OPTION_IDS = Arrays.asList(SERVER_RELEASE_INFO_OPTION_ID,
      SERVER_PATCH_LEVEL_INFO_OPTION_ID,
      SERVER_BUILD_NUMBER_INFO_OPTION_ID);

  private static final List<String> DATABASE_INFO_OPTION_IDS = Arrays.asList(DATABASE_SCHEMA_INFO_OPTION_ID,
      DATABASE_VERSION_INFO_OPTION_ID,
      MODEL_INFO_OPTION_ID,
      DATABASE_INFO_OPTION_ID);

  /**
   * Maps each specific option id to the preference key of its template for multi-option output;
   * every id in the three group lists needs an entry here and in the single-option map, because
   * getFormat looks keys up without a null check.
   */
  private static final Map<String, String> FORMAT_PREFERENCE_FOR_OPTION_ID = new HashMap<String,String>();
  static
    { //These constants represent the syntax of formatting for multiple options.
    FORMAT_PREFERENCE_FOR_OPTION_ID.put(CLIENT_RELEASE_INFO_OPTION_ID,          "ccm.cli.productinfo.client.release.format");
    FORMAT_PREFERENCE_FOR_OPTION_ID.put(CLIENT_PATCH_LEVEL_INFO_OPTION_ID,   "ccm.cli.productinfo.client.patch.format");
    FORMAT_PREFERENCE_FOR_OPTION_ID.put(CLIENT_BUILD_NUMBER_INFO_OPTION_ID,     "ccm.cli.productinfo.client.build.format");
    FORMAT_PREFERENCE_FOR_OPTION_ID.put(SERVER_RELEASE_INFO_OPTION_ID, "ccm.cli.productinfo.server.release.format");
    FORMAT_PREFERENCE_FOR_OPTION_ID.put(SERVER_PATCH_LEVEL_INFO_OPTION_ID,  "ccm.cli.productinfo.server.patch.format");
    FORMAT_PREFERENCE_FOR_OPTION_ID.put(SERVER_BUILD_NUMBER_INFO_OPTION_ID,    "ccm.cli.productinfo.server.build.format");
    FORMAT_PREFERENCE_FOR_OPTION_ID.put(DATABASE_INFO_OPTION_ID,      "ccm.cli.productinfo.database.info.format");
    FORMAT_PREFERENCE_FOR_OPTION_ID.put(DATABASE_SCHEMA_INFO_OPTION_ID, "ccm.cli.productinfo.database.schema.format");
    FORMAT_PREFERENCE_FOR_OPTION_ID.put(DATABASE_VERSION_INFO_OPTION_ID,   "ccm.cli.productinfo.database.version.format");
    FORMAT_PREFERENCE_FOR_OPTION_ID.put(MODEL_INFO_OPTION_ID,      "ccm.cli.productinfo.database.modelinfo.format");
    }

  /**
   * Used instead of the map above only when exactly one option id was resolved, so a lone detail
   * can use its own template.
   */
  private static final Map<String, String> FORMAT_PREFERENCE_FOR_SINGLE_OPTION_ID;
  static
    { //These constants represent the syntax of formatting for a single option.
    FORMAT_PREFERENCE_FOR_SINGLE_OPTION_ID = new HashMap<String,String>();
    FORMAT_PREFERENCE_FOR_SINGLE_OPTION_ID.put(CLIENT_RELEASE_INFO_OPTION_ID,       "ccm.cli.productinfo.client.release.single.format");
    FORMAT_PREFERENCE_FOR_SINGLE_OPTION_ID.put(CLIENT_PATCH_LEVEL_INFO_OPTION_ID,  "ccm.cli.productinfo.client.patch.single.format");
    FORMAT_PREFERENCE_FOR_SINGLE_OPTION_ID.put(CLIENT_BUILD_NUMBER_INFO_OPTION_ID, "ccm.cli.productinfo.client.build.single.format");
    FORMAT_PREFERENCE_FOR_SINGLE_OPTION_ID.put(SERVER_RELEASE_INFO_OPTION_ID,      "ccm.cli.productinfo.server.release.single.format");
    FORMAT_PREFERENCE_FOR_SINGLE_OPTION_ID.put(SERVER_PATCH_LEVEL_INFO_OPTION_ID,  "ccm.cli.productinfo.server.patch.single.format");
    FORMAT_PREFERENCE_FOR_SINGLE_OPTION_ID.put(SERVER_BUILD_NUMBER_INFO_OPTION_ID, "ccm.cli.productinfo.server.build.single.format");
    FORMAT_PREFERENCE_FOR_SINGLE_OPTION_ID.put(DATABASE_INFO_OPTION_ID,            "ccm.cli.productinfo.database.info.single.format");
    FORMAT_PREFERENCE_FOR_SINGLE_OPTION_ID.put(DATABASE_SCHEMA_INFO_OPTION_ID,     "ccm.cli.productinfo.database.schema.single.format");
    FORMAT_PREFERENCE_FOR_SINGLE_OPTION_ID.put(DATABASE_VERSION_INFO_OPTION_ID,    "ccm.cli.productinfo.database.version.single.format");
    FORMAT_PREFERENCE_FOR_SINGLE_OPTION_ID.put(MODEL_INFO_OPTION_ID,               "ccm.cli.productinfo.database.modelinfo.single.format");
    }

  /*
   * This product information maps the property name to system information. It contains
   * the fetchable for all product information. The DataFormatter class will only output those
   * properties that correspond to the format string we passed to it.
   */
  private static class ProductInformation implements FetchableByPropertyKey
    {
    /**
     * Keys are the property names that format templates refer to; DataFormatter asks for them
     * through getProperty.
     */
    private static final Map<PropertyKey, DatabaseUtils.ProductSubsystem> PROPERTY_KEY_TO_PRODUCT_SUBSYSTEM = new HashMap<PropertyKey, DatabaseUtils.ProductSubsystem>();
    static
      { //These property names match the format specification.
      PROPERTY_KEY_TO_PRODUCT_SUBSYSTEM.put(new PropertyKey("client_release"),       DatabaseUtils.ProductSubsystem.CLIENT_RELEASE);
      PROPERTY_KEY_TO_PRODUCT_SUBSYSTEM.put(new PropertyKey("client_patch_level"),   DatabaseUtils.ProductSubsystem.CLIENT_PATCH_LEVEL);
      PROPERTY_KEY_TO_PRODUCT_SUBSYSTEM.put(new PropertyKey("client_build_number"),  DatabaseUtils.ProductSubsystem.CLIENT_BUILD_NUMBER);
      PROPERTY_KEY_TO_PRODUCT_SUBSYSTEM.put(new PropertyKey("server_release"),       DatabaseUtils.ProductSubsystem.SERVER_RELEASE);
      PROPERTY_KEY_TO_PRODUCT_SUBSYSTEM.put(new PropertyKey("server_patch_level"),   DatabaseUtils.ProductSubsystem.SERVER_PATCH_LEVEL);
      PROPERTY_KEY_TO_PRODUCT_SUBSYSTEM.put(new PropertyKey("server_build_number"),  DatabaseUtils.ProductSubsystem.SERVER_BUILD_NUMBER);
      PROPERTY_KEY_TO_PRODUCT_SUBSYSTEM.put(new PropertyKey("database_schema"),      DatabaseUtils.ProductSubsystem.DATABASE_SCHEMA_VERSION);
      PROPERTY_KEY_TO_PRODUCT_SUBSYSTEM.put(new PropertyKey("database_version"),     DatabaseUtils.ProductSubsystem.DATABASE_VERSION);
      PROPERTY_KEY_TO_PRODUCT_SUBSYSTEM.put(new PropertyKey("model_info"),           DatabaseUtils.ProductSubsystem.MODEL_INFORMATION);
      PROPERTY_KEY_TO_PRODUCT_SUBSYSTEM.put(new PropertyKey("database_info"),        DatabaseUtils.ProductSubsystem.DATABASE_INFORMATION);
      }

    private Map<DatabaseUtils.ProductSubsystem, String> productInfo;

    ProductInformation(Map<DatabaseUtils.ProductSubsystem, String> productVersions)
      {
      // HashMap's copy constructor makes a copy, so later changes to the caller's map do not
      // affect this object.
      productInfo = new HashMap<DatabaseUtils.ProductSubsystem, String>(productVersions);
      }

    public Object getProperty(PropertyKey propertyName) throws PropertyFetchException
      {
      // Two lookups: a property name not in the table gives a null subsystem, and a subsystem
      // absent from productInfo gives null. For example, a server key asked for when only client
      // options were given returns null rather than throwing.
      return this.productInfo.get(PROPERTY_KEY_TO_PRODUCT_SUBSYSTEM.get(propertyName));
      }
    }

  /**
   * {@inheritDoc}
   */
  public void executeCommand(ParsedCommand command) throws FailedCommandException
    {
    try
      {
      // The resolved option ids drive both the data fetch and the format string, so they are
      // computed first and passed to both.
      Set<String> specificFormatOptionIds = getSpecificFormatOptionIds(command);
      ProductInformation productInformation = getProductInformation(command, specificFormatOptionIds);
      String format = getFormat(specificFormatOptionIds);

      FormatOptions options;
      // The reassigned results of the setters are used; the '|' separator and no numbering
      // override whatever the defaults chose.
      options = new FormatOptionsFactory().getDefaultFormatOptions(command, format);
      options = options.setSeparator('|').setNumbered(false);

      DataFormatter formatter = new DataFormatter(options);
      // A single adapter in the list, so the output describes one item laid out by the combined
      // format.
      String formattedData = formatter.getFormattedData(Arrays.asList(productInformation));
      command.getClientOut().print(formattedData);
      }
    catch (CcmException ex)
      {
      // Reported through the command instead of rethrown; FailedCommandException is not caught
      // here and leaves the method.
      command.reportError(ex);
      }
    catch (PropertyFetchException ex)
      {
      command.reportError(ex);
      }
    }

  private ProductInformation getProductInformation(ParsedCommand command, Set<String> specifiedOptionIds)
      throws FailedCommandException, CcmException
    {
    Map<DatabaseUtils.ProductSubsystem, String> productVersions = new HashMap<DatabaseUtils.ProductSubsystem, String>();

    // Client versions are read from the local root, so client-only requests work without a
    // session.
    if (isAnyOptionSpecified(specifiedOptionIds, CLIENT_INFO_OPTION_IDS))
      {
      Map<DatabaseUtils.ProductSubsystem, String> clientVersions = CliUtils.getCmRoot().getClientProductVersionExpanded();
      productVersions.putAll(clientVersions);
      }

    // Server and database details both come from the same session-based call, so either group
    // triggers it once.
    if (isAnyOptionSpecified(specifiedOptionIds, SERVER_INFO_OPTION_IDS)
        || isAnyOptionSpecified(specifiedOptionIds, DATABASE_INFO_OPTION_IDS))
      {
      ClientSessionContext ccmSession = command.getClientSessionContext();

      // Fails with a session-required error before any server access is attempted.
      if (ccmSession == null)
        {
        throw new FailedCommandException(CliError.ErrorCode.FAILED, new CcmError(CliErrorDef.SERVER_INFO_REQUIRES_SESSION));
        }

      Map<DatabaseUtils.ProductSubsystem, String> serverVersions = CliUtils.getCmRoot().databaseUtils().getProductVersionExpanded(ccmSession);
      productVersions.putAll(serverVersions);
      }

    return new ProductInformation(productVersions);
    }

  private Set<String> getSpecificFormatOptionIds(ParsedCommand command)
    {
    // Ids are added group by group: client, then server, then database. For example,
    // server_release with client_build_number gives [client_build_number, server_release],
    // whatever order the user typed them in.
    Set<String> optionIds = new LinkedHashSet<String>(); //retains insertion order
    optionIds.addAll(getSpecifiedOptions(command, CLIENT_INFO_OPTION_IDS,   CLIENT_ALL_INFO_OPTION_ID));
    optionIds.addAll(getSpecifiedOptions(command, SERVER_INFO_OPTION_IDS,   SERVER_ALL_INFO_OPTION_ID));
    optionIds.addAll(getSpecifiedOptions(command, DATABASE_INFO_OPTION_IDS, DATABASE_ALL_INFO_OPTION_ID));
    // Nothing specific and no "all" option given means the three client details are shown.
    if (optionIds.isEmpty())
      { //if none of the specific options were specified, default to all client product info
      optionIds.addAll(CLIENT_INFO_OPTION_IDS);
      }
    return optionIds;
    }

  private List<String> getSpecifiedOptions(ParsedCommand command, List<String> optionIds, String allOptionId)
    {
    // product_all_info selects every group, while a group's own "all" option selects just that
    // group; the shared constant list is returned, and callers only read it through addAll.
    if (command.isOptionSpecified(PRODUCT_ALL_INFO_OPTION_ID) || command.isOptionSpecified(allOptionId))
      {
      return optionIds;
      }
    // Otherwise only the individually specified ids of this group are kept, in list order.
    List<String> specifiedOptions = new ArrayList<String>();
    for (String optionId : optionIds)
      {
      if (command.isOptionSpecified(optionId))
        {
        specifiedOptions.add(optionId);
        }
      }
    return specifiedOptions;
    }

  private String getFormat(Set<String> specifiedOptionIds) throws FailedCommandException
    {
    Map<String, String> formatPreferenceForOptionId;
    // A set of one selects the single-option templates; two or more, for example client_release
    // plus server_release, use the multi-option ones.
    if (specifiedOptionIds.size() == 1)
      {
      formatPreferenceForOptionId = FORMAT_PREFERENCE_FOR_SINGLE_OPTION_ID;
      }
    else
      {
      formatPreferenceForOptionId = FORMAT_PREFERENCE_FOR_OPTION_ID;
      }

    StringBuilder format = new StringBuilder();
    for (String specifiedOptionId : specifiedOptionIds)
      {
      String preferenceId = formatPreferenceForOptionId.get(specifiedOptionId);
      // A newline is added only between templates, so one line per option with no leading or
      // trailing break.
      if (format.length() > 0)
        {
        format.append("\n");
        }
      // The template text comes from preferences, so output layout can be changed without touching
      // this class.
      String attributeFormat = PreferencesManager.getProperty(preferenceId);
      format.append(attributeFormat);
      }

    return format.toString();
    }

  /**
   * True as soon as any id of the group is in the resolved set; an empty group or set gives false.
   */
  private boolean isAnyOptionSpecified(Set<String> specifiedOptionIds, List<String> optionIds)
    {
    for (String optionId : optionIds)
      {
      if (specifiedOptionIds.contains(optionId))
        {
        return true;
        }
      }
    return false;
    }

  }
