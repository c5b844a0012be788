/*
 * Builds a URL query string of name=value pairs joined by '&'. Pairs come from the constructor's
 * varargs or from chained add calls, kept in the order supplied. Each value is encoded with
 * CrapiWebServletConnection.urlEncode, while names are appended as given.
 */
package com.torlavex.cm.internal.crapi;

class UrlQuery {
    public static final String SCCS_ID = "@(#) %full_filespec: UrlQuery.java,1:java:J#1 %";
  private final StringBuilder query = new StringBuilder();

  public UrlQuery(String...nameValuePairs) {
    // An odd count, such as three strings, would leave the last name without a value.
    if (nameValuePairs.length % 2 != 0) {
      throw new IllegalArgumentException("mismatched name value pairs");
    }
    for (int i = 0; i < nameValuePairs.length; i += 2) {
      add(nameValuePairs[i], nameValuePairs[i + 1]);
    }
  }

  public UrlQuery add(String name, String value) {
    // The separator goes before every pair except the first, so join("a","1","b","2") yields
    // a=…&b=… with no leading or trailing '&'.
    if (query.length() != 0) {
      query.append('&');
    }
    query.append(name)
      .append('=')
      .append(CrapiWebServletConnection.urlEncode(value));
    return this;
  }

  public String toString() {
    return query.toString();
  }

  public static String join(String...nameValuePairs) {
    return new UrlQuery(nameValuePairs).toString();
  }
}
