package com.torlavex.cm.ccm_client.components;

import com.torlavex.cm.annotations.Version;

/**
 * Visibility enum for the filetable filter; involves three constants, to say
 * whether projects only, project/makefiles only, or all objects should be
 * displayed.
 */
@Version("%full_filespec: VisibilityFilter.java,2:java:J#1 %")
public enum VisibilityFilter {
  FILTER_SHOW_PROJECTS_ONLY,
  FILTER_SHOW_MAKEFILES_ONLY,
  FILTER_SHOW_ALL;
  
  /**
   * @return the ordinal position of this constant as a string, as read by
   * {@link #decode(String)}
   */
  @Override
  public String toString() {
    // The string is the ordinal, e.g. FILTER_SHOW_ALL gives "2". Reordering the constants changes
    // what stored strings decode to.
    for (int i = 0; i < values().length; i++) {
      if (values()[i] == this) {
        return String.valueOf(i);
      }
    }
    return this.name();
  }
  
  /**
   * @return true if the passed class is allowed to be visible in the file table
   * model.
   */
  static boolean isClassAllowed(Class<? extends ClientVersionedObject> objectClass, VisibilityFilter filter) {
    if (filter == FILTER_SHOW_PROJECTS_ONLY) {
      // Exact class match; subclasses of the listed classes are not allowed.
      return objectClass == ClientProject.class;
    } else if (filter == FILTER_SHOW_MAKEFILES_ONLY) {
      return objectClass == ClientProject.class
      || objectClass == ClientDirectory.class
      || objectClass == ClientVersionedMakefile.class;
    } else {
      return true;
    }
  }
  
  /**
   * Decode the visibility filter from a string
   */
  public static VisibilityFilter decode(String toDecode) {
    try {
      // Null, non-numeric, negative or too-large input such as "5" decodes to FILTER_SHOW_ALL.
      return values()[Integer.valueOf(toDecode).intValue()];
    } catch (NumberFormatException | ArrayIndexOutOfBoundsException e) {
      return FILTER_SHOW_ALL;
    }
  }
}
