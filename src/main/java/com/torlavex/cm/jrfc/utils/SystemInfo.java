/*
 * Reads named settings from the router's bulletin board. Each getter passes one fixed key to
 * getValue, which fetches the router singleton and returns the string from read_bulletin. No value
 * is cached, so each call reads from the router again, and router exceptions reach the caller.
 */
package com.torlavex.cm.jrfc.utils;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmIOException;
import com.torlavex.cm.jrfc.CcmJRFCException;
import com.torlavex.cm.jrfc.router.CcmRouter;

@Version("%full_filespec: SystemInfo.java,2:java:J#1 %")
public class SystemInfo
{
  public static final String SYSTEM_INFO_FILENAME = "system_info.txt";

  /**
   * Bulletin names passed to the router; they must match the names under which the values were
   * posted.
   */
  public static final String PROBLEM_SUBMIT_EMAIL = "PROBLEM_SUBMIT_EMAIL";

  public static final String PROBLEM_SUBMIT_ICN = "PROBLEM_SUBMIT_ICN";

  public static final String PRODUCT_SUPPORT_URL = "PRODUCT_SUPPORT_URL";

  public static final String PRODUCT_DOCUMENTATION_URL = "PRODUCT_DOCUMENTATION_URL";

  public static final String PRODUCT_HOME_URL = "PRODUCT_HOME_URL";

  public static final String COMPANY_HOME_URL = "COMPANY_HOME_URL";

  public static final String VIDEO_RECORDING_DISALLOWED = "VIDEO_RECORDING_DISALLOWED";

  public static final String LICENSE_SERVER = "LICENSE_SERVER";

  public static String getProblemSubmitEmailAddress() throws CcmIOException,
      CcmJRFCException
  {
    String email = getValue(PROBLEM_SUBMIT_EMAIL);
    return email;
  }

  public static String getProblemSubmitICN() throws CcmIOException,
      CcmJRFCException
  {
    String icn = getValue(PROBLEM_SUBMIT_ICN);
    return icn;
  }

  public static String getProductSupportURL() throws CcmIOException,
      CcmJRFCException
  {
    String url = getValue(PRODUCT_SUPPORT_URL);
    return url;
  }

  public static String getProductDocumentsURL() throws CcmIOException,
      CcmJRFCException
  {
    String url = getValue(PRODUCT_DOCUMENTATION_URL);
    return url;
  }

  public static String getProductHomeURL() throws CcmIOException,
      CcmJRFCException
  {
    String url = getValue(PRODUCT_HOME_URL);
    return url;
  }

  public static String getCompanyHomeURL() throws CcmIOException,
      CcmJRFCException
  {
    String url = getValue(COMPANY_HOME_URL);
    return url;
  }

  public static String getVideoRecordingSetting() throws CcmIOException,
      CcmJRFCException
  {
    // The raw bulletin string is returned without any conversion to a boolean.
    String disabled = getValue(VIDEO_RECORDING_DISALLOWED);
    return disabled;
  }

  /**
   * Returns the license server specification (port@host) posted with the router.
   */
  public static String getLicenseServer() throws CcmIOException,
      CcmJRFCException
  {
    String spec = getValue(LICENSE_SERVER);
    return spec;
  }

  /**
   * Accepts any bulletin name, so settings beyond the named getters can be read directly.
   */
  public static String getValue(String name) throws CcmIOException,
      CcmJRFCException
  {
    CcmRouter router = CcmRouter.getCcmRouter();
    String url = router.read_bulletin(name);
    return url;
  }
}
