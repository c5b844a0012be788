/*
 * Loads the object-identification helper settings from the server once and answers lookups on
 * them: delimiters, separators, form prefixes, restricted characters and whether delimiters may
 * appear in names or versions. The constructor passes this object to the executor and keeps the
 * returned map; call() fetches four maps, keeping string settings in one map and splitting
 * per-type flags into two boolean tables. The getters read keys defined in OisHelperDataConstants,
 * and the delimiter checks combine a global flag with those per-type tables.
 */
package com.torlavex.cm.internal.objectapi.ois;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.commons.StringUtils;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.internal.objectapi.AccentCaller;
import com.torlavex.cm.internal.objectapi.ServerSideExecutor;
import com.torlavex.cm.internal.objectapi.error.ProductAPIErrors;
import com.torlavex.cm.jrfc.RFC_Argument;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.util.GenericsUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Version("%full_filespec: OisServerHelperDataImpl.java,J#13:java:BJ#1 %")
public final class OisServerHelperDataImpl implements OisServerHelperData
{

  private static final long serialVersionUID = 1L;

  /**
   * Holds the merged string settings from maps 0 and 3 of the server reply; the constructor
   * assigns it from the executor result.
   */
  private Map<String, String> helperDataMap;

  /**
   * Session used by call() for the server request.
   */
  private ClientSessionContext context;

  //map for allow_delimiter_in_name value for every field
  //for eg map contains key as 'component',value as 'TRUE' for allowing the delimiter in component name
  //If attribute is true for any field(for eg 'component') we care only about that field
  private Map<String, Boolean> allowDelimiterInNameDetails;

  //map for allow_delimiter_in_version value for all fields
  //for eg map contains key as 'component',value as 'TRUE' for allowing the delimiter in component version
  private Map<String, Boolean> allowDelimiterInVersionDetails;

  /**
   * @param pc must not be null
   * @param executor must not be null
   * @throws ServerCommunicationException
   * @throws BusinessLogicException
   */
  public OisServerHelperDataImpl(ClientSessionContext pc, ServerSideExecutor executor) throws ServerCommunicationException, BusinessLogicException
  {
    this.context = pc;
    // The executor result is cast unchecked to a string map, so it relies on call() returning
    // helperDataMap.
    this.helperDataMap = GenericsUtils.uncheckedCast(executor.callOnServer(this));
  }

  @Override
  public Object call() throws BusinessLogicException, ServerCommunicationException
  {
    List<Map<String, String>> serverData = AccentCaller.returnAsListOfStringStringMap(context, "api_identify_objects", //$NON-NLS-1$
        "get_ois_helper_data", new RFC_Argument[0]); //$NON-NLS-1$

    // The reply must hold exactly four maps in a fixed order: general settings, per-type name
    // flags, per-type version flags, and further settings.
    if (serverData == null || serverData.size() != 4)
    {
      throw new BusinessLogicException(new CcmError(ProductAPIErrors.OIS_FAILED_TO_GET_HELPER_DATA));
    }

    helperDataMap = new HashMap<String, String>();
    helperDataMap.putAll(serverData.get(0));

    allowDelimiterInNameDetails = new HashMap<String, Boolean>();
    for (Map.Entry<String, String> entry : serverData.get(1).entrySet())
    {
      // Boolean.valueOf yields true only for "true" in any letter case, so a null, empty or
      // misspelled value becomes false.
      allowDelimiterInNameDetails.put(entry.getKey(), Boolean.valueOf(entry.getValue()));
    }

    allowDelimiterInVersionDetails = new HashMap<String, Boolean>();
    for (Map.Entry<String, String> entry : serverData.get(2).entrySet())
    {
      allowDelimiterInVersionDetails.put(entry.getKey(), Boolean.valueOf(entry.getValue()));
    }

    // Merged after map 0, so a key present in both ends up with the value from map 3.
    helperDataMap.putAll(serverData.get(3));

    return helperDataMap;
  }

  @Override
  public String getFieldDelimiter()
  {
    return helperDataMap.get(OisHelperDataConstants.FIELD_DELIMITER);
  }

  @Override
  public String getSpecialDelimiter()
  {
    return helperDataMap.get(OisHelperDataConstants.SPECIAL_DELIMITER);
  }

  @Override
  public String getDatabaseVersionDelimiter()
  {
    return helperDataMap.get(OisHelperDataConstants.DB_VERSION_DELIMITER);
  }

  @Override
  public String getRangeSeparator()
  {
    return helperDataMap.get(OisHelperDataConstants.RANGE_SEPARATOR);
  }

  @Override
  public String getMultipleItemSeparator()
  {
    return helperDataMap.get(OisHelperDataConstants.MULTIPLE_ITEM_SEPARATOR);
  }

  @Override
  public String getDcmDelimiter()
  {
    String dcmDelimiter = helperDataMap.get(OisHelperDataConstants.DCM_DELIMITER);
    // A missing, empty or blank value is returned as null, so callers test for null only.
    dcmDelimiter = StringUtils.isNullOrBlank(dcmDelimiter) ? null : dcmDelimiter;
    return dcmDelimiter;
  }

  @Override
  public String getDcmIdentifier()
  {
    String dcmIdentifier = helperDataMap.get(OisHelperDataConstants.DCM_IDENTIFIER);
    dcmIdentifier = StringUtils.isNullOrBlank(dcmIdentifier) ? null : dcmIdentifier;
    return dcmIdentifier;
  }

  @Override
  public String getDefaultInstance()
  {
    return helperDataMap.get(OisHelperDataConstants.DEFAULT_INSTANCE);
  }

  @Override
  public String getCvIdFormPrefix()
  {
    return helperDataMap.get(OisHelperDataConstants.CV_ID_FORM_PREFIX);
  }

  @Override
  public String getFileContentsFormPrefix()
  {
    return helperDataMap.get(OisHelperDataConstants.FILE_CONTENTS_FORM_PREFIX);
  }

  @Override
  public String getDirectorySeparatorForUnix()
  {
    return helperDataMap.get(OisHelperDataConstants.DIRECTORY_SEPARATOR_UNIX);
  }

  @Override
  public String getDirectorySeparatorForWindows()
  {
    return helperDataMap.get(OisHelperDataConstants.DIRECTORY_SEPARATOR_WINDOWS);
  }

  @Override
  public String getDefaultChangeRequestToolName()
  {
    return helperDataMap.get(OisHelperDataConstants.DEFAULT_CHANGE_REQUEST_TOOL_NAME);
  }

  @Override
  public synchronized Map<String, String> getOisClientHelperData()
  {
    // Always returns a new map, empty if no data was loaded, never null.
    Map<String, String> result = new HashMap<String, String>();

    if (helperDataMap != null)
    {
      // Copies only the nine listed keys, whose values may be null; DCM, range, multiple-item,
      // default-instance and restricted-character settings are left out.
      result.put(OisHelperDataConstants.FIELD_DELIMITER, getFieldDelimiter());
      result.put(OisHelperDataConstants.SPECIAL_DELIMITER, getSpecialDelimiter());
      result.put(OisHelperDataConstants.DB_VERSION_DELIMITER, getDatabaseVersionDelimiter());
      result.put(OisHelperDataConstants.FILE_CONTENTS_FORM_PREFIX, getFileContentsFormPrefix());
      result.put(OisHelperDataConstants.CV_ID_FORM_PREFIX, getCvIdFormPrefix());
      result.put(OisHelperDataConstants.DIRECTORY_SEPARATOR_UNIX, getDirectorySeparatorForUnix());
      result.put(OisHelperDataConstants.DIRECTORY_SEPARATOR_WINDOWS, getDirectorySeparatorForWindows());
      // Passes the raw global flag string rather than a parsed boolean.
      result.put(OisHelperDataConstants.ALLOW_DELIMITER_IN_NAME, helperDataMap.get(OisHelperDataConstants.ALLOW_DELIMITER_IN_NAME));
      result.put(OisHelperDataConstants.DEFAULT_CHANGE_REQUEST_TOOL_NAME, getDefaultChangeRequestToolName());
    }

    return result;
  }

  @Override
  public boolean allowDelimiterInName()
  {
    // Boolean.parseBoolean turns a missing key into false.
    return Boolean.parseBoolean(helperDataMap.get(OisHelperDataConstants.ALLOW_DELIMITER_IN_NAME));
  }

  @Override
  public boolean allowDelimiterInName(String type)
  {
    // A true global flag allows the delimiter for every type, ignoring the per-type table.
    if (allowDelimiterInName())
    {
      return true;
    }

    // Example: global "false" and table {component=TRUE} give true for "component" and false for
    // "folder".
    if (type != null && allowDelimiterInNameDetails.containsKey(type))
    {
      return allowDelimiterInNameDetails.get(type);
    }
    else
    {
      // Reached only when the global flag is false, so this always returns false here.
      return allowDelimiterInName();
    }
  }

  @Override
  public boolean allowDelimiterInVersion(String type)
  {
    // Unlike names, there is no global fallback: an unknown or null type gives false.
    if (type != null && allowDelimiterInVersionDetails.containsKey(type))
    {
      return allowDelimiterInVersionDetails.get(type);
    }
    else
    {
      return false;
    }
  }

  @Override
  public List<Character> getRestrictedCharacters()
  {
    List<Character> restrictedCharacters = new ArrayList<Character>();

    char[] restrictedCharactersArray = helperDataMap.get(OisHelperDataConstants.RESTRICTED_CHARS).toCharArray();

    if (restrictedCharactersArray != null)
    {
      for (char character : restrictedCharactersArray)
      {
        restrictedCharacters.add(character);
      }
    }
    return restrictedCharacters;
  }

  /*
   * (non-Javadoc)
   *
   * @see com.torlavex.cm.internal.objectapi.ois.OisServerHelperData#getLoggingInformation()
   */
  @Override
  public String getLoggingInformation()
  {
    // Shows only the merged string settings, not the two per-type flag tables.
    return helperDataMap.toString();
  }

}
